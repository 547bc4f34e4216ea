package com.velnofen.chengyue.business.home.fragment;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.*;
import com.velnofen.chengyue.business.MineTesting;
import com.velnofen.chengyue.business.home.activity.*;
import com.velnofen.chengyue.ui.MainActivity;
import com.velnofen.chengyue.ui.home.HomeSameCityUserFragment;
import com.velnofen.chengyue.ui.home.RankActivity;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The home tab (MainHomeFragment and its two lists) as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {
    private BackendServer server;
    private MainActivity main;
    private MainHomeFragment home;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the user in and opens the main screen, whose first tab is home; waits for the verify state. */
    private void openHome(int userId) {
        MineTesting.signIn(server, userId);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainHomeFragment) {
                home = (MainHomeFragment) fragment;
            }
        }
        await(() -> !home.verifyStateLoading);
    }

    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static View row(RecyclerView list, int count, int position) {
        await(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(position);
    }

    private Dialog greet() {
        click(main.findViewById(R.id.greet_sb));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void hotDynamicsAndTheMenStripOpenTheirScreens() {
        JSONObject dynamic = new JSONObject();
        dynamic.put("t_user_id", 2);
        dynamic.put("t_file_type", 1);
        server.store.insert("dynamics", dynamic);
        server.store.user(3).put("t_handImg", server.baseUrl() + "files/3.png");
        openHome(1);
        View hot = row(main.findViewById(R.id.main_home_hot_rlv), 1, 0);
        assertTrue(hot.findViewById(R.id.item_recycle_hot_tv).isSelected());
        click(hot);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(dynamic.getIntValue("t_id"), details.getIntExtra("dynamicId", 0));
        assertEquals(2, details.getIntExtra("actorId", 0));

        RecyclerView men = main.findViewById(R.id.home_man_list);
        click(row(men, 3, 0));
        Intent actor = shadowOf(main).getNextStartedActivity();
        assertEquals(ActorActivity.class.getName(), actor.getComponent().getClassName());
        assertEquals(3, actor.getIntExtra("actor_id", 0));
        click(row(men, 3, 2));
        assertEquals(ManListActivity.class.getName(), started());

        Object[][] shortcuts = {{R.id.home_top1, ShortVideoActivity.class}, {R.id.home_top2, AudioDynamicActivity.class},
                {R.id.home_top3, RankActivity.class}, {R.id.home_top4, BeautyActorActivity.class},
                {R.id.search_layout, SearchActivity.class}};
        for (Object[] shortcut : shortcuts) {
            click(main.findViewById((Integer) shortcut[0]));
            assertEquals(((Class<?>) shortcut[1]).getName(), started());
        }
    }

    @Test
    public void womanWhoIsNoAnchorIsAskedToApplyInsteadOfGreeting() throws java.io.IOException {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            SplashActivity.SERVERs = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        MineTesting.signIn(server, 2);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.greet_sb));
        assertEquals(main.getString(R.string.data_getting), ShadowToast.getTextOfLatestToast());

        SplashActivity.SERVERs = server.baseUrl();
        server.store.user(2).put("t_role", 0);
        JSONObject apply = new JSONObject();
        apply.put("t_user_id", 2);
        apply.put("t_certification_type", 0);
        server.store.insert("actorApplies", apply);
        openHome(2);
        click(main.findViewById(R.id.greet_sb));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv));
        assertEquals(ActorVerifyingActivity.class.getName(), started());

        server.store.table("actorApplies").remove(apply);
        openHome(2);
        click(row(main.findViewById(R.id.home_man_list), 3, 0));
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.submit_tv));
        assertEquals(ApplyActorActivity.class.getName(), started());
        assertFalse(ask.isShowing());
    }

    @Test
    public void anchorGreetsEveryManWithANewRandomGreeting() {
        openHome(1);
        Dialog dialog = greet();
        EditText text = dialog.findViewById(R.id.t_centent);
        assertFalse(text.isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.refresh_ll).getVisibility());
        server.store.table("greetTemplates").removeIf(t -> t.getIntValue("t_id") == 1);
        click(dialog.findViewById(R.id.refresh_ll));
        await(() -> {
            idleFor(1000);
            return "在吗？一起聊聊天吧".equals(text.getText().toString());
        });

        SwipeRefreshLayout refresh = main.findViewById(R.id.main_sr);
        refresh.setRefreshing(true);
        click(dialog.findViewById(R.id.submit_tv));
        await(() -> !dialog.isShowing());
        assertEquals("已向2位男士打招呼", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
        List<JSONObject> greets = server.store.table("greets");
        assertEquals(2, greets.size());
        assertEquals("在吗？一起聊聊天吧", greets.get(0).getString("t_centent"));
    }

    @Test
    public void anchorAddsBuysAndDeletesGreetingTemplates() {
        openHome(1);
        server.store.user(1).put("t_gold", 10);
        Dialog dialog = greet();
        click(dialog.findViewById(R.id.add_template_ll));
        EditText text = dialog.findViewById(R.id.t_centent);
        click(dialog.findViewById(R.id.submit_tv));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        text.setText("周末一起看电影吗");
        click(dialog.findViewById(R.id.submit_tv));
        await(() -> "保存成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(1000);
        assertFalse(dialog.isShowing());

        Dialog second = greet();
        click(second.findViewById(R.id.add_template_ll));
        ((EditText) second.findViewById(R.id.t_centent)).setText("今天心情不错");
        click(second.findViewById(R.id.submit_tv));
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("是否花费50橙汁购买并创建模板", ((TextView) buy.findViewById(R.id.content_tv)).getText().toString());
        click(buy.findViewById(R.id.ok1));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(GoldNotEnoughActivity.class.getName(), started());
        server.store.user(1).put("t_gold", 200);
        click(second.findViewById(R.id.submit_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok1));
        await(() -> server.store.findAll("greetTemplates", "t_user_id", 1).size() == 2);
        assertEquals(150, server.store.user(1).getIntValue("t_gold"));

        for (JSONObject template : server.store.findAll("greetTemplates", "t_user_id", 1)) {
            template.put("t_state", 1);
        }
        await(() -> {
            idleFor(1000);
            return !second.isShowing();
        });
        Dialog own = greet();
        EditText shown = own.findViewById(R.id.t_centent);
        await(() -> "周末一起看电影吗".equals(shown.getText().toString()));
        View first = row(own.findViewById(R.id.dialog_recycler), 2, 0);
        first.findViewById(R.id.content_ll).performLongClick();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (window.findViewById(R.id.complain_tv) != null) {
                click(window.findViewById(R.id.complain_tv));
            }
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除周末一起看电影吗", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        click(confirm.findViewById(R.id.ok));
        await(() -> server.store.findAll("greetTemplates", "t_user_id", 1).size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dynamicsAndSameCityTabsListAndTheFilterNarrowsTheUsers() {
        JSONObject dynamic = new JSONObject();
        dynamic.put("t_user_id", 1);
        dynamic.put("t_content", "今天去了西湖");
        server.store.insert("dynamics", dynamic);
        openHome(3);
        HomeDynamicFragment dynamics = (HomeDynamicFragment) home.fragmentAdapter.getCurrentFragment();
        await(() -> dynamics.recyclerView.getAdapter().getItemCount() == 1);

        ((RadioButton) main.findViewById(R.id.main_home_same_city_rb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        HomeSameCityUserFragment users = (HomeSameCityUserFragment) home.fragmentAdapter.getCurrentFragment();
        assertEquals("晴晴", ((TextView) row(users.recyclerView, 3, 1).findViewById(R.id.nick_tv)).getText().toString());

        click(main.findViewById(R.id.filter_tv));
        Dialog filter = ShadowDialog.getLatestDialog();
        RadioGroup sex = filter.findViewById(R.id.sex_rg);
        ((RadioButton) sex.getChildAt(2)).setChecked(true);
        click(filter.findViewById(R.id.confirm_tv));
        click(row(users.recyclerView, 2, 1));
        Intent actor = shadowOf(main).getNextStartedActivity();
        assertEquals(ActorActivity.class.getName(), actor.getComponent().getClassName());
        assertEquals(2, actor.getIntExtra("actor_id", 0));
    }
}
