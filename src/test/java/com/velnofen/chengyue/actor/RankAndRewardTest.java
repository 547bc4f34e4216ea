package com.velnofen.chengyue.actor;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.actor.ActorProfileTest.started;
import static com.velnofen.chengyue.actor.ActorProfileTest.tapRow;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.rank.ReceiveRewardActivity;
import com.velnofen.chengyue.ui.home.RankActivity;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ranking screen (received / consumed / courtesy boards by period, my place) and received rewards. */
@RunWith(RobolectricTestRunner.class)
public class RankAndRewardTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void gave(int from, int to, int gold, long time) {
        JSONObject record = new JSONObject();
        record.put("t_user_id", from);
        record.put("t_cover_user_id", to);
        record.put("t_gift_gold", gold);
        record.put("t_create_time", time);
        server.store.insert("giftRecords", record);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void boardsRankThePeriodsGoldAndShowMyPlace() {
        long now = System.currentTimeMillis() / 1000;
        gave(4, 2, 30000, now);
        gave(3, 1, 20000, now);
        gave(3, 4, 50, now);
        gave(1, 3, 12345, now);
        gave(2, 3, 1500, now);
        gave(4, 1, 50000, now - 40 * 86400);
        signIn(server, 3);
        RankActivity screen = Robolectric.buildActivity(RankActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.content_vp);
        RadioFragmentAdapter tabs = (RadioFragmentAdapter) pager.getAdapter();
        View received = tabs.getCurrentFragment().getView();
        await(() -> "未上榜".equals(text(received, R.id.my_rank_tv)));
        assertEquals("晴晴", text(received, R.id.rank_top1_tv));
        assertEquals("小雨", text(received, R.id.rank_top2_tv));
        assertEquals("无", text(received, R.id.rank_top3_tv));
        assertEquals(View.GONE, received.findViewById(R.id.no_more_tv).getVisibility());
        click(received.findViewById(R.id.rank_top2_tv));
        assertEquals(1, started(screen, ActorActivity.class).getIntExtra("actor_id", 0));

        click(received.findViewWithTag("4"));
        await(() -> "小雨".equals(text(received, R.id.rank_top1_tv)));

        click(screen.findViewById(R.id.rank_consumed_rb));
        View consumed = tabs.getCurrentFragment().getView();
        await(() -> "2".equals(text(consumed, R.id.my_rank_tv)));
        assertEquals("20050", text(consumed, R.id.my_rank_count));
        assertEquals("消费橙汁：", text(consumed, R.id.my_rank_tpye));
        assertEquals("大伟", text(consumed, R.id.rank_top1_tv));
        RecyclerView rows = consumed.findViewById(R.id.content_rv);
        tapRow(rows, 0);
        View fourth = rows.getChildAt(0);
        assertEquals("晴晴", text(fourth, R.id.nick_tv));
        assertEquals("1.5k", text(fourth, R.id.earn_tv));
        assertEquals(View.VISIBLE, consumed.findViewById(R.id.no_more_tv).getVisibility());
        assertEquals(2, started(screen, ActorActivity.class).getIntExtra("actor_id", 0));

        click(screen.findViewById(R.id.rank_courtesy_rb));
        View courtesy = tabs.getCurrentFragment().getView();
        await(() -> "1".equals(text(courtesy, R.id.my_rank_tv)));
        assertEquals("13845", text(courtesy, R.id.my_rank_count));
        assertEquals("大伟", text(courtesy, R.id.rank_top2_tv));

        click(screen.findViewById(R.id.left_image));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void receivedRewardsListTheAnchorsEarnedFrom() {
        JSONObject room = new JSONObject();
        room.put("t_anchor_id", 2);
        room.put("t_connect_time", System.currentTimeMillis());
        server.store.insert("rooms", room);
        signIn(server, 3);
        ReceiveRewardActivity screen = Robolectric.buildActivity(ReceiveRewardActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.content_rv);
        await(() -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        View row = rows.getChildAt(0);
        assertEquals("晴晴", text(row, R.id.nick_tv));
        assertEquals("30橙汁", text(row, R.id.get_tv));
        assertEquals("提成20% · 本月视频1次", text(row, R.id.brokerage_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_tv).getVisibility());
        assertEquals(2, started(screen, ActorActivity.class).getIntExtra("actor_id", 0));

        signIn(server, 4);
        ReceiveRewardActivity none = Robolectric.buildActivity(ReceiveRewardActivity.class).setup().get();
        await(() -> none.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
    }
}
