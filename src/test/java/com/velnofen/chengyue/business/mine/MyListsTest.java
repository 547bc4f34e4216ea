package com.velnofen.chengyue.business.mine;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.business.MineTesting.host;
import static com.velnofen.chengyue.business.MineTesting.rows;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.MyFootprintActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.business.home.TopicListActivity;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.home.activity.KeyvalueDynamicActivity;
import com.velnofen.chengyue.business.mine.activity.MyBrowedActivity;
import com.velnofen.chengyue.business.mine.activity.MyFansActivity;
import com.velnofen.chengyue.business.mine.activity.MyFocusActivity;
import com.velnofen.chengyue.business.mine.activity.MyGotLikeActivity;
import com.velnofen.chengyue.business.mine.activity.WhoSawTaActivity;
import com.velnofen.chengyue.request.FollowCallback;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's lists: footprints (browsed, who saw me), fans, follows, likes, and the topic list. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void relation(String table, int from, int to, long time) {
        JSONObject row = new JSONObject();
        row.put("t_user_id", from);
        row.put("t_cover_user_id", to);
        row.put("t_create_time", time);
        server.store.insert(table, row);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the row and gives the actor id of the profile page it started. */
    private static int tapOpensActor(Activity activity, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra("actor_id", 0);
    }

    private static <T extends Fragment> T tab(MyFootprintActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void follow(int from, int to) {
        signIn(server, from);
        boolean[] done = new boolean[1];
        new FollowCallback() {
            @Override
            public void onFollowResult(BaseResponse response, boolean follow) {
                done[0] = true;
            }
        }.follow(to, true);
        await(() -> done[0]);
    }

    @Test
    public void footprintsOpenOnTheTabTheOpenerAsks() {
        relation("browses", 1, 3, 1700000400);
        signIn(server, 3);
        MyFootprintActivity browsed = open(MyFootprintActivity.class, new Intent().putExtra("type", "1"));
        assertEquals(0, ((ViewPager) browsed.findViewById(R.id.content_vp)).getCurrentItem());
        RecyclerView browsedList = tab(browsed, MyBrowedFragment.class).getView().findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("晴晴", "小雨"), rows(browsedList, 2, R.id.nick_tv));
        RecyclerView sawMe = tab(browsed, WhoSawTaFragment.class).getView().findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("小雨"), rows(sawMe, 1, R.id.nick_tv));

        MyFootprintActivity saw = open(MyFootprintActivity.class, new Intent().putExtra("type", "2"));
        assertEquals(1, ((ViewPager) saw.findViewById(R.id.content_vp)).getCurrentItem());
        click(saw.findViewById(R.id.left_rl));
        assertTrue(saw.isFinishing());
    }

    @Test
    public void whoSawMeCountsEveryViewerButListsFourUnlessVip() {
        for (int viewer : new int[]{2, 3, 4, 5}) {
            relation("browses", viewer, 1, 1700000400 + viewer);
        }
        JSONObject girl = (JSONObject) server.store.user(2).clone();
        girl.remove("t_phone");
        server.store.insert("users", girl);
        relation("browses", girl.getIntValue("t_id"), 1, 1700000500);

        signIn(server, 1);
        WhoSawTaFragment free = new WhoSawTaFragment();
        Activity host = host(free);
        RecyclerView list = free.getView().findViewById(R.id.content_rv);
        assertEquals(4, rows(list, 4, R.id.nick_tv).size());
        assertEquals("5", text(free.getView().findViewById(R.id.select_headcount)));
        assertEquals("2", text(free.getView().findViewById(R.id.younger_count)));
        click(free.getView().findViewById(R.id.vip_btn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        server.store.user(1).put("t_is_vip", 0);
        signIn(server, 1);
        WhoSawTaFragment vip = new WhoSawTaFragment();
        host = host(vip);
        list = vip.getView().findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("晴晴", "违规用户", "大伟", "阿杰", "晴晴"), rows(list, 5, R.id.nick_tv));
        assertEquals(View.GONE, vip.getView().findViewById(R.id.vip_btn).getVisibility());
        assertEquals(girl.getIntValue("t_id"), tapOpensActor(host, list, 0));

        WhoSawTaActivity screen = open(WhoSawTaActivity.class, new Intent());
        RecyclerView screenList = screen.findViewById(R.id.content_rv);
        rows(screenList, 5, R.id.nick_tv);
        assertEquals(5, tapOpensActor(screen, screenList, 1));

        signIn(server, 4);
        WhoSawTaFragment nobody = new WhoSawTaFragment();
        host(nobody);
        View empty = nobody.getView().findViewById(R.id.empty_tv);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nobody.getView().findViewById(R.id.refreshLayout).getVisibility());

        server.route("app/getWhoSawMe", request -> BackendServer.fail(0, "busy"));
        host(new WhoSawTaFragment());
        await(() -> "系统异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fansListShowsWhoFollowedMeNewestFirst() {
        follow(4, 1);
        signIn(server, 1);
        MyFansActivity fans = open(MyFansActivity.class, new Intent());
        RecyclerView list = fans.findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("大伟", "阿杰"), rows(list, 2, R.id.nick_tv));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.sign_tv).getVisibility());
        assertEquals(4, tapOpensActor(fans, list, 0));

        signIn(server, 2);
        View empty = open(MyFansActivity.class, new Intent()).findViewById(R.id.no_data_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void followsShowFollowBackAndUnfollowFromTheRow() {
        relation("follows", 1, 4, 1700000100);
        follow(1, 3);
        MyFocusActivity focus = open(MyFocusActivity.class, new Intent());
        RecyclerView list = focus.findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("阿杰", "大伟"), rows(list, 2, R.id.nick_tv));
        View followBack = list.getChildAt(0).findViewById(R.id.attention_tv);
        assertEquals("互相关注", text(followBack));
        assertEquals("已关注", text(list.getChildAt(1).findViewById(R.id.attention_tv)));

        followBack.performClick();
        await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.findAll("follows", "t_user_id", 1).size());
        rows(list, 2, R.id.nick_tv);
        assertEquals("关注", text(list.getChildAt(0).findViewById(R.id.attention_tv)));
        assertEquals(4, tapOpensActor(focus, list, 1));
    }

    @Test
    public void likesIGotListTheUsersNewestFirst() {
        relation("lauds", 4, 1, 1700000100);
        signIn(server, 1);
        MyGotLikeActivity likes = open(MyGotLikeActivity.class, new Intent());
        RecyclerView list = likes.findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("大伟", "阿杰"), rows(list, 2, R.id.nick_tv));
        assertEquals(3, tapOpensActor(likes, list, 1));

        signIn(server, 2);
        Activity none = open(MyGotLikeActivity.class, new Intent());
        View empty = none.findViewById(R.id.no_data_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("还没有人喜欢你", text(none.findViewById(R.id.empty_tv)));
    }

    @Test
    public void browsedScreenFollowsFromTheRowAndOpensTheProfile() {
        signIn(server, 3);
        MyBrowedActivity browsed = open(MyBrowedActivity.class, new Intent());
        RecyclerView list = browsed.findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("晴晴", "小雨"), rows(list, 2, R.id.nick_tv));
        list.getChildAt(0).findViewById(R.id.attention_tv).performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.findAll("follows", "t_user_id", 3).size());
        assertEquals(1, tapOpensActor(browsed, list, 1));
    }

    @Test
    public void topicListCountsPostsAndOpensTheTopic() {
        JSONObject dynamic = new JSONObject();
        dynamic.put("t_user_id", 2);
        dynamic.put("t_dict_key", "lable_dynamic");
        dynamic.put("t_dict_value", "2");
        server.store.insert("dynamics", dynamic);
        signIn(server, 1);
        TopicListActivity topics = open(TopicListActivity.class, new Intent());
        RecyclerView list = topics.findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("#周末去哪儿#", "#晒晒今天的穿搭#"), rows(list, 2, R.id.topic_tv));
        assertEquals("1", text(list.getChildAt(1).findViewById(R.id.dynamic_count_tv)));
        assertEquals("0", text(list.getChildAt(0).findViewById(R.id.user_count_tv)));

        list.getChildAt(1).performClick();
        Intent started = shadowOf(topics).getNextStartedActivity();
        KeyValueBean bean = (KeyValueBean) started.getSerializableExtra("bean");
        assertEquals("2", bean.t_dict_value);
        KeyvalueDynamicActivity topic = open(KeyvalueDynamicActivity.class, started);
        assertEquals("#晒晒今天的穿搭#", topic.getTitle().toString());
    }
}
