package com.velnofen.chengyue.actor;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;
import backend.CallApi;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.ChargeActivity;
import com.velnofen.chengyue.activity.ImChatActivity;
import com.velnofen.chengyue.activity.ReportActivity;
import com.velnofen.chengyue.activity.VideoChatOneActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.dialog.ShareActivity;
import com.velnofen.chengyue.socket.ConnectService;
import com.velnofen.chengyue.util.DensityUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's profile page: its header, and follow, menu, chat, call, reward and guard actions. */
@RunWith(RobolectricTestRunner.class)
public class ActorProfileTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
        JMessageClient.logout();
    }

    /** Opens the profile as the signed-in user (no extra: one's own) and waits for it. */
    static ActorActivity open(Integer actorId) {
        Intent intent = new Intent();
        if (actorId != null) {
            intent.putExtra("actor_id", actorId);
        }
        ActorActivity screen = Robolectric.buildActivity(ActorActivity.class, intent).setup().get();
        await(() -> screen.getActorInfoBean() != null);
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Intent started(Activity screen, Class<?> type) {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lays a list out and taps its row at position. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        click(list.getLayoutManager().findViewByPosition(position));
    }

    private int gold(int userId) {
        return server.store.user(userId).getIntValue("t_gold");
    }

    @Test
    public void profileShowsTheUserAndRecordsTheVisit() {
        signIn(server, 4);
        ActorActivity screen = open(1);
        assertEquals("小雨", text(screen, R.id.title_nick_tv));
        assertEquals("粉丝1", text(screen, R.id.fans_tv));
        assertEquals("100橙汁/分钟", text(screen, R.id.video_price_tv));
        assertEquals("视频(1)", text(screen, R.id.video_rb));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.actor_tv).getVisibility());
        assertNull(((ImageView) screen.findViewById(R.id.default_iv)).getDrawable());
        JSONObject visit = server.store.find("browses", "t_user_id", 4);
        assertEquals(1, visit.getIntValue("t_cover_user_id"));
        assertEquals(View.GONE, screen.findViewById(R.id.protect_rb).getVisibility());

        signIn(server, 3);
        ActorActivity man = open(4);
        assertEquals(View.GONE, man.findViewById(R.id.gift_rl).getVisibility());
        assertNotNull(((ImageView) man.findViewById(R.id.default_iv)).getDrawable());

        signIn(server, 2);
        ActorActivity own = open(null);
        assertEquals("晴晴", text(own, R.id.nick_tv));
        assertEquals(View.GONE, own.findViewById(R.id.btns_ll).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.attention_tv).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.protect_rb).getVisibility());
        assertNull(server.store.find("browses", "t_user_id", 2));
    }

    @Test
    public void followThenUnfollowCountsTheFan() {
        signIn(server, 4);
        ActorActivity screen = open(1);
        click(screen.findViewById(R.id.attention_tv));
        await(() -> "粉丝2".equals(text(screen, R.id.fans_tv)));
        assertEquals(screen.getString(R.string.have_focus), text(screen, R.id.attention_tv));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.findAll("follows", "t_cover_user_id", 1).size());
        click(screen.findViewById(R.id.attention_tv));
        await(() -> "粉丝1".equals(text(screen, R.id.fans_tv)));
        assertEquals(1, server.store.findAll("follows", "t_cover_user_id", 1).size());
    }

    @Test
    public void menuSharesReportsAndBlocks() throws Exception {
        signIn(server, 3);
        ActorActivity screen = open(1);
        click(screen.findViewById(R.id.dian_fl));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_tv));
        Intent share = started(screen, ShareActivity.class);
        Object params = share.getSerializableExtra("share_params");
        Field url = params.getClass().getDeclaredField("contentUrl");
        url.setAccessible(true);
        assertTrue(((String) url.get(params)).endsWith("inviteCode=10003&type=2"));
        Robolectric.buildActivity(ShareActivity.class, share).setup();

        click(screen.findViewById(R.id.dian_fl));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report_tv));
        Intent report = started(screen, ReportActivity.class);
        assertEquals(1, report.getIntExtra("actor_id", 0));
        Robolectric.buildActivity(ReportActivity.class, report).setup();

        click(screen.findViewById(R.id.dian_fl));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.black_add_name));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定将小雨加入黑名单吗？", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        click(confirm.findViewById(R.id.ok));
        await(() -> !confirm.isShowing());
        assertEquals(screen.getString(R.string.black_add_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.find("blacks", "t_user_id", 3).getIntValue("t_cover_user_id"));

        signIn(server, 1);
        ActorActivity own = open(null);
        click(own.findViewById(R.id.dian_fl));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.report_tv).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.black_add_name).getVisibility());
    }

    @Test
    public void chatAndVideoCallReachTheUser() {
        // A fresh start with a stored user: IM's kept sign-in from the last launch, none in this process.
        JMessageClient.register("10002", "10002", null);
        AppManager app = AppManager.getInstance();
        app.getSharedPreferences("jmessage", Context.MODE_PRIVATE).edit()
                .putString("userName", "10003").putString("password", "10003").commit();
        signIn(server, 3);
        ServiceController<ConnectService> connection = TestBackend.startConnected(server);
        ActorActivity screen = open(2);
        click(screen.findViewById(R.id.message_rl));
        Intent chat = started(screen, ImChatActivity.class);
        assertEquals("10002", chat.getStringExtra("targetId"));
        ImChatActivity chatScreen = Robolectric.buildActivity(ImChatActivity.class, chat).setup().get();
        assertEquals("晴晴", chatScreen.getTitle().toString());
        for (String text : new String[]{"你好", "在吗"}) {
            ((EditText) chatScreen.findViewById(R.id.input_et)).setText(text);
            click(chatScreen.findViewById(R.id.send_tv));
        }
        List<?> rows = ((AbsRecycleAdapter) ((RecyclerView) chatScreen.findViewById(R.id.content_rv)).getAdapter()).getData();
        assertEquals(Arrays.asList("我：你好", "我：在吗"), rows.subList(Math.max(0, rows.size() - 2), rows.size()));
        JMessageClient.login("10002", "10002", null);
        List<Message> hers = JMessageClient.getSingleConversation("10003", null).getAllMessage();
        assertEquals("你好", ((TextContent) hers.get(hers.size() - 2).getContent()).getText());
        assertEquals("在吗", ((TextContent) hers.get(hers.size() - 1).getContent()).getText());

        click(screen.findViewById(R.id.video_chat_rl));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv));
        Intent call = started(screen, VideoChatOneActivity.class);
        assertEquals("2", call.getStringExtra("actor_id"));
        JSONObject room = server.store.find("rooms", "t_id", call.getIntExtra("room_id", 0));
        assertEquals(CallApi.RINGING, room.getIntValue("t_state"));
        assertEquals(3, room.getIntValue("t_user_id"));

        // the anchor refuses on her phone; the message server tells this app, whose call screen ends
        VideoChatOneActivity calling = Robolectric.buildActivity(VideoChatOneActivity.class, call).setup().get();
        TestBackend.post("app/hangUp", "{\"userId\":\"2\",\"roomId\":\"" + room.getIntValue("t_id") + "\"}");
        await(calling::isFinishing);
        assertEquals(calling.getString(R.string.peer_hang_up), ShadowToast.getTextOfLatestToast());
        assertEquals(CallApi.ENDED, room.getIntValue("t_state"));
        connection.destroy();
    }

    /** Opens the reward sheet and waits for the balance in it. */
    private Dialog rewardSheet(ActorActivity screen) {
        click(screen.findViewById(R.id.gift_rl));
        Dialog sheet = ShadowDialog.getLatestDialog();
        View bar = (View) sheet.findViewById(R.id.charge_tv).getParent();
        await(() -> ((TextView) bar.findViewById(R.id.gold_tv)).getText().toString().equals("可用橙汁：" + gold(3)));
        return sheet;
    }

    @Test
    public void giftsAndRedPacketsMoveGold() {
        signIn(server, 3);
        ActorActivity screen = open(1);
        Dialog sheet = rewardSheet(screen);
        click(sheet.findViewById(R.id.reward_tv));
        assertEquals(screen.getString(R.string.please_select_gift), ShadowToast.getTextOfLatestToast());
        RecyclerView pages = sheet.findViewById(R.id.gift_rv);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 600);
        tapRow((RecyclerView) pages.getChildAt(0), 0);
        click(sheet.findViewById(R.id.reward_tv));
        await(() -> gold(1) == 210);
        assertEquals(490, gold(3));
        assertEquals(4, server.store.findAll("giftRecords", "t_cover_user_id", 1).size());

        Dialog red = rewardSheet(screen);
        click(red.findViewById(R.id.red_tv));
        tapRow(red.findViewById(R.id.red_rv), 0);
        click(red.findViewById(R.id.reward_tv));
        await(() -> gold(1) == 309);
        assertEquals(391, gold(3));
        assertEquals(screen.getString(R.string.reward_success), ShadowToast.getTextOfLatestToast());

        Dialog tooDear = rewardSheet(screen);
        click(tooDear.findViewById(R.id.red_tv));
        tapRow(tooDear.findViewById(R.id.red_rv), 3);
        click(tooDear.findViewById(R.id.reward_tv));
        started(screen, ChargeActivity.class);
        assertEquals(screen.getString(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(391, gold(3));
    }

    /** The guard icon takes one tap a second; the last tap's time outlives a test, so wait it out. */
    private static void tapGuard(ActorActivity screen) {
        while (!DensityUtil.allowClick()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(screen.findViewById(R.id.protect_iv));
    }

    @Test
    public void guardPurchaseMovesGoldAndRefreshesTheGuardTab() {
        server.store.user(2).put("t_gold", 300);
        signIn(server, 2);
        ActorActivity screen = open(1);
        assertEquals("守护(0)", text(screen, R.id.protect_rb));
        click(screen.findViewById(R.id.protect_rb));
        await(() -> "无".equals(text(screen, R.id.rank_top1_tv)));
        tapGuard(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ok));
        await(() -> "守护(1)".equals(text(screen, R.id.protect_rb)));
        assertEquals(200, gold(2));
        assertEquals(300, gold(1));
        await(() -> "晴晴".equals(text(screen, R.id.rank_top1_tv)));
        assertEquals("守护符：1", text(screen, R.id.actor_protect1_count_tv));

        server.store.user(2).put("t_gold", 10);
        tapGuard(screen);
        Dialog poor = ShadowDialog.getLatestDialog();
        click(poor.findViewById(R.id.ok));
        await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(poor.isShowing());
        assertEquals("守护(1)", text(screen, R.id.protect_rb));
    }
}
