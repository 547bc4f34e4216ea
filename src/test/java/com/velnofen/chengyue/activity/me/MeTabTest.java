package com.velnofen.chengyue.activity.me;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.*;
import com.velnofen.chengyue.business.MineTesting;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.mine.activity.*;
import com.velnofen.chengyue.dialog.ConnectQqDialog;
import com.velnofen.chengyue.dialog.RedPackDialog;
import com.velnofen.chengyue.dialog.SetPriceDialog;
import com.velnofen.chengyue.ui.MainActivity;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab (MineFragment) as MainActivity hosts it, for users of the stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View root;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the user in, opens the main screen on the Me tab and waits for the profile. */
    private void openMe(int userId) {
        MineTesting.signIn(server, userId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        root = main.getWindow().getDecorView();
        click(root.findViewById(R.id.main_me_tv));
        String gold = server.store.user(userId).getString("t_gold");
        await(() -> gold.equals(text(R.id.buy_count)) && !text(R.id.become_tv).isEmpty());
    }

    /** Puts the other Me tab, MeFragment, where MainActivity shows its tabs, and waits for the profile. */
    private void openMeFragment(int userId) {
        MineTesting.signIn(server, userId);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = new MeFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_content_fl, me).commitNow();
        root = me.getView();
        ((TextView) root.findViewById(R.id.become_tv)).setText("");
        String gold = server.store.user(userId).getString("t_gold");
        await(() -> gold.equals(text(R.id.account_balance_count)) && !text(R.id.become_tv).isEmpty());
    }

    /** Reloads the tab as coming back to the screen does. */
    private void resume() {
        ((TextView) root.findViewById(R.id.buy_count)).setText("");
        ((TextView) root.findViewById(R.id.become_tv)).setText("");
        controller.pause().resume();
        await(() -> !text(R.id.buy_count).isEmpty() && !text(R.id.become_tv).isEmpty());
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 5000);
    }

    /** The grid menus' items by their names. */
    private Map<String, View> menu() {
        Map<String, View> items = new LinkedHashMap<>();
        for (int id : new int[]{R.id.mine_rv_ad, R.id.mine_rv}) {
            RecyclerView groups = root.findViewById(id);
            lay(groups);
            for (int g = 0; g < groups.getChildCount(); g++) {
                RecyclerView grid = groups.getChildAt(g).findViewById(R.id.item_mine_grid_menu_rv);
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View item = grid.getChildAt(i);
                    TextView name = item instanceof TextView ? (TextView) item : item.findViewById(R.id.content_tv);
                    items.put(name.getText().toString(), item);
                }
            }
        }
        return items;
    }

    @Test
    public void anchorSeesHerCountsAndSetsSwitchesAndPrice() {
        openMe(1);
        assertEquals("小雨", text(R.id.tv_my_name));
        assertEquals("1", text(R.id.fans_count));
        assertEquals("0", text(R.id.attention_count));
        assertEquals("1", text(R.id.like_count));
        await(() -> "2".equals(text(R.id.saw_count_tv)));
        assertEquals(main.getString(R.string.actor_verify_ok), text(R.id.become_tv));
        assertEquals(main.getString(R.string.set_gold_minute, "100"), text(R.id.video_price_tv));

        JSONObject user = server.store.user(1);
        View video = root.findViewById(R.id.video_disturb_tv);
        click(video);
        await(video::isSelected);
        assertEquals(1, user.getIntValue("t_video_switch"));
        View text = root.findViewById(R.id.private_tv);
        click(text);
        await(text::isSelected);
        click(text);
        await(() -> !text.isSelected());
        assertEquals(0, user.getIntValue("t_text_switch"));

        click(root.findViewById(R.id.video_price_tv));
        SetPriceDialog price = (SetPriceDialog) ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((SeekBar) price.findViewById(R.id.age_ds)).setProgress(125);
        click(price.findViewById(R.id.confim_tv));
        await(() -> main.getString(R.string.set_gold_minute, "200").equals(text(R.id.video_price_tv)));
        assertEquals(200, user.getIntValue("t_video_gold"));
        click(root.findViewById(R.id.video_price_tv));
        assertEquals(200 - 75, ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.age_ds)).getProgress());
    }

    @Test
    public void userWhoIsNoAnchorIsSentToApplyAndKeptFromAnchorSwitches() {
        openMe(3);
        assertEquals(main.getString(R.string.apply_actor), text(R.id.become_tv));
        click(root.findViewById(R.id.private_tv));
        assertEquals(main.getString(R.string.user_private_price_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(server.store.user(3).containsKey("t_text_switch"));
        click(root.findViewById(R.id.video_price_tv));
        assertEquals(main.getString(R.string.set_gold_alert),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(root.findViewById(R.id.become_tv));
        assertEquals(ApplyActorActivity.class.getName(), started());

        JSONObject apply = new JSONObject();
        apply.put("t_user_id", 3);
        apply.put("t_certification_type", 0);
        server.store.insert("actorApplies", apply);
        resume();
        assertEquals(main.getString(R.string.actor_ing), text(R.id.become_tv));
        click(root.findViewById(R.id.become_tv));
        assertEquals(ActorVerifyingActivity.class.getName(), started());

        click(menu().get("开工作室"));
        ConnectQqDialog studio = (ConnectQqDialog) ShadowDialog.getLatestDialog();
        click(studio.findViewById(R.id.confirm_tv));
        assertEquals(ApplyCompanyActivity.class.getName(), started());
        assertFalse(studio.isShowing());
    }

    @Test
    public void studioInviteIsAcceptedAndTheStudioMenuThenNamesTheStudio() {
        openMe(4);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("晴晴" + main.getString(R.string.invite_you) + "星光工作室" + main.getString(R.string.company),
                ((TextView) invite.findViewById(R.id.des_tv)).getText().toString());
        click(invite.findViewById(R.id.accept_tv));
        await(() -> main.getString(R.string.operate_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.find("guildInvites", "t_user_id", 4).getIntValue("t_state"));
        assertEquals(1, server.store.find("guildMembers", "t_user_id", 4).getIntValue("t_guild_id"));

        resume();
        click(menu().get("开工作室"));
        assertEquals("你已加入 星光工作室 工作室",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void redPacketBadgeOpensTheClaimAndClearsOnceReceived() {
        openMe(3);
        await(() -> main.redPacketCount() == 1);
        TextView badge = menu().get("我的红包").findViewById(R.id.count_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        click(menu().get("我的红包"));
        RedPackDialog dialog = (RedPackDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.open_iv));
        await(() -> "510".equals(text(R.id.buy_count)));
        assertEquals(0, main.redPacketCount());
        assertEquals(View.INVISIBLE, menu().get("我的红包").findViewById(R.id.count_tv).getVisibility());
        click(menu().get("我的红包"));
        assertEquals(main.getString(R.string.no_pack), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannersMenusAndShortcutsOpenTheirScreens() {
        openMe(2);
        ViewPager pages = (ViewPager) ((ViewGroup) root.findViewById(R.id.my_banner)).getChildAt(0);
        await(() -> pages.getAdapter() != null);
        ((View) pages.getAdapter().instantiateItem(pages, 0)).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("https://example.com/events", web.getStringExtra("url"));
        ((View) pages.getAdapter().instantiateItem(pages, 1)).performClick();
        assertEquals(InviteEarnActivity.class.getName(), started());

        Object[][] entries = {
                {"推荐有奖", InviteEarnActivity.class}, {"推广海报", PromotionPosterActivity.class},
                {"推广语录", PromotionQuotationsActivity.class}, {"购买广告", BuyAdActivity.class},
                {"我的主页", ActorActivity.class}, {"我的动态", MyDynamicActivity.class},
                {"我的相册", UserAlbumListActivity.class}, {"我的守护", MyProtectActivity.class},
                {"开工作室", MyActorActivity.class}, {"实名认证", ApplyVerifyActivity.class},
                {"美颜设置", SetBeautyActivity.class}, {"无来电设置", PhoneNaviActivity.class},
                {"新手指南", BeginnerGuideActivity.class}, {"常见问题", HelpCenterActivity.class},
                {"平台公约", CommonWebViewActivity.class}, {"意见反馈", OpinionActivity.class},
                {"我的客服", CommonWebViewActivity.class}};
        Map<String, View> menu = menu();
        for (Object[] entry : entries) {
            click(menu.get(entry[0]));
            assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), started());
        }
        click(menu.get("我的会员"));
        assertNull(started());
        assertEquals(main.getString(R.string.vip_endtime, "2030-06-30"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Object[][] shortcuts = {
                {R.id.setting_tv, SettingActivity.class}, {R.id.setting_tv2, SettingActivity.class},
                {R.id.modify_tv, ModifyUserInfoActivity.class}, {R.id.my_fans_ll, MyFansActivity.class},
                {R.id.my_footprint_ll, MyBrowedActivity.class}, {R.id.my_attention_ll, MyFocusActivity.class},
                {R.id.my_got_like_ll, MyGotLikeActivity.class}, {R.id.paper_tv, PagerActivity.class},
                {R.id.bill_tv, AccountBalanceActivity.class}, {R.id.charge_tv, ChargeActivity.class},
                {R.id.mine_withdraw_tv, WithDrawActivity.class}, {R.id.saw_ll, WhoSawTaActivity.class}};
        for (Object[] shortcut : shortcuts) {
            click(root.findViewById((Integer) shortcut[0]));
            assertEquals(((Class<?>) shortcut[1]).getName(), started());
        }
        click(root.findViewById(R.id.copy_tv));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void meFragmentShowsAWomanAnchorsPartsAndOpensItsEntries() {
        openMeFragment(2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.me_woman).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.me_man).getVisibility());
        await(() -> "1".equals(text(R.id.like_count)));
        assertEquals(main.getString(R.string.my_id, "10002"), text(R.id.id_tv));
        assertEquals(main.getString(R.string.actor_verify_ok), text(R.id.become_tv));

        click(root.findViewById(R.id.video_price_tv));
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.age_ds);
        assertEquals(150 - 75, bar.getProgress());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bar.setProgress(25);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confim_tv));
        await(() -> main.getString(R.string.set_gold_minute, "100").equals(text(R.id.video_price_tv)));
        assertEquals(100, server.store.user(2).getIntValue("t_video_gold"));

        Object[][] entries = {
                {R.id.my_account_balance, ChargeActivity.class}, {R.id.my_account_details, BillingDetailsActivity.class},
                {R.id.my_income_balance, WithDrawActivity.class}, {R.id.my_common_problem_layout, HelpCenterActivity.class},
                {R.id.my_customer_service_layout, CommonWebViewActivity.class}, {R.id.my_feedback_layout, OpinionActivity.class},
                {R.id.my_convention_layout, CommonWebViewActivity.class}, {R.id.fragment_me_setting, SettingActivity.class},
                {R.id.fragment_me_update, ModifyUserInfoActivity.class}, {R.id.my_home_layout, ActorActivity.class},
                {R.id.my_album_layout, UserAlbumListActivity.class}, {R.id.my_footprint_ll, MyFootprintActivity.class},
                {R.id.my_attention_ll, MyFocusActivity.class}, {R.id.my_fans_ll, MyFansActivity.class},
                {R.id.my_guard_layout, MyProtectActivity.class}, {R.id.saw_ll, MyGotLikeActivity.class},
                {R.id.my_dynamic_layout, MyDynamicActivity.class}, {R.id.my_beauty_setting_layout, SetBeautyActivity.class},
                {R.id.my_novice_guide_layout, BeginnerGuideActivity.class},
                {R.id.me_promotion_award_layout, InviteEarnActivity.class},
                {R.id.me_me_promotion_poster_icon_layout, PromotionPosterActivity.class},
                {R.id.my_authentication_layout, ApplyVerifyActivity.class}, {R.id.my_paper_strip, FruitActivity.class}};
        for (Object[] entry : entries) {
            click(root.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), started());
        }
        click(root.findViewById(R.id.my_got_like_ll));
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        click(root.findViewById(R.id.become_layout));
        click(root.findViewById(R.id.my_vip_layout));
        assertNull(started());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        assertEquals(ChargeVipActivity.class.getName(), started());

        ViewPager pages = (ViewPager) ((ViewGroup) root.findViewById(R.id.my_banner)).getChildAt(0);
        await(() -> pages.getAdapter() != null);
        ((View) pages.getAdapter().instantiateItem(pages, 1)).performClick();
        assertEquals(InviteEarnActivity.class.getName(), started());
    }

    @Test
    public void meFragmentKeepsAManFromAnchorSwitchesAndClaimsHisRedPacket() {
        openMeFragment(3);
        assertEquals(View.VISIBLE, root.findViewById(R.id.me_man).getVisibility());
        click(root.findViewById(R.id.private_tv));
        assertEquals(main.getString(R.string.user_private_price_alert), ShadowToast.getTextOfLatestToast());
        View video = root.findViewById(R.id.video_disturb_tv);
        click(video);
        await(video::isSelected);
        assertEquals(1, server.store.user(3).getIntValue("t_video_switch"));
        click(root.findViewById(R.id.video_price_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(root.findViewById(R.id.become_layout));
        assertEquals(ApplyActorActivity.class.getName(), started());

        await(() -> main.redPacketCount() == 1);
        click(root.findViewById(R.id.my_hongbao_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.open_iv));
        await(() -> "510".equals(text(R.id.account_balance_count)));
        assertEquals(0, main.redPacketCount());
        click(root.findViewById(R.id.my_hongbao_layout));
        assertEquals(main.getString(R.string.no_pack), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meFragmentRejectsAStudioInvite() {
        openMeFragment(4);
        await(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.reject_tv));
        await(() -> main.getString(R.string.operate_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.find("guildInvites", "t_user_id", 4).getIntValue("t_state"));
        assertNull(server.store.find("guildMembers", "t_user_id", 4));
    }
}
