package com.velnofen.chengyue.profile;

import static com.velnofen.chengyue.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.CloseRankActivity;
import com.velnofen.chengyue.activity.HelpCenterActivity;
import com.velnofen.chengyue.activity.UserAlbumListActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.business.mine.activity.WhoSawTaActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lists about the signed-in user 1: visitors, intimacy rank, album, help. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest {
    private BackendServer server;
    private final ChatUserInfo user = new ChatUserInfo();

    @Before
    public void setUp() {
        server = TestBackend.start();
        user.t_id = 1;
        user.t_is_vip = 1;
        AppManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void record(String table, int from, int to, int gold, long time) {
        JSONObject row = new JSONObject();
        row.put("t_gift_gold", gold);
        row.put("t_user_id", from);
        row.put("t_cover_user_id", to);
        row.put("t_create_time", time);
        server.store.insert(table, row);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private WhoSawTaActivity openWhoSaw(Intent intent) {
        WhoSawTaActivity activity = Robolectric.buildActivity(WhoSawTaActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        await(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void visitorsAreCountedAndOnlyVipSeesAllOfThem() {
        server.store.table("browses").clear();
        for (int viewer = 2; viewer <= 5; viewer++) {
            record("browses", viewer, 1, 0, 1700000000 + viewer);
        }
        record("browses", 3, 1, 0, 1700000100);
        record("browses", 1, 2, 0, 1700000200);
        JSONObject extra = (JSONObject) server.store.user(4).clone();
        extra.put("t_sex", 0);
        extra.remove("t_phone");
        server.store.insert("users", extra);
        record("browses", extra.getIntValue("t_id"), 1, 0, 1700000050);

        WhoSawTaActivity activity = openWhoSaw(new Intent());
        RecyclerView list = activity.findViewById(R.id.content_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("5", text(activity, R.id.select_headcount));
        assertEquals("2", text(activity, R.id.younger_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_btn).getVisibility());
        assertEquals("阿杰", rowText(list, 0, R.id.nick_tv));

        user.t_is_vip = 0;
        activity = openWhoSaw(new Intent().putExtra("actor_id", 1));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.content_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.vip_btn).getVisibility());
        activity = openWhoSaw(new Intent().putExtra("actor_id", 2));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.content_rv)).getAdapter().getItemCount());
    }

    @Test
    public void intimacyRankSumsTheGiftsSentToMe() {
        server.store.table("giftRecords").clear();
        record("giftRecords", 3, 1, 100, 1);
        record("giftRecords", 4, 1, 150, 2);
        record("giftRecords", 3, 1, 80, 3);
        record("giftRecords", 4, 2, 999, 4);
        CloseRankActivity rank = Robolectric.buildActivity(CloseRankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.content_rv);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("阿杰", rowText(list, 0, R.id.nick_tv));
        assertEquals(rank.getString(R.string.close_value, 180), rowText(list, 0, R.id.earn_tv));
        assertEquals("2", rowText(list, 1, R.id.number_tv));
    }

    @Test
    public void albumAndHelpListTheirRows() {
        UserAlbumListActivity album = Robolectric.buildActivity(UserAlbumListActivity.class).setup().get();
        RecyclerView albumList = album.findViewById(R.id.content_rv);
        await(() -> albumList.getAdapter().getItemCount() == 1);
        assertEquals("海边", rowText(albumList, 0, R.id.title_tv));

        user.t_id = 3;
        album = Robolectric.buildActivity(UserAlbumListActivity.class).setup().get();
        View empty = album.findViewById(R.id.no_data_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(album.getString(R.string.album_empty), text(album, R.id.empty_tv));

        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView helpList = help.findViewById(R.id.content_rv);
        await(() -> helpList.getAdapter().getItemCount() == 2);
        assertEquals("如何成为主播？", rowText(helpList, 0, R.id.question_tv));
    }
}
