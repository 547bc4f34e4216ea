package com.velnofen.chengyue.activity;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.CallApi;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.request.VideoCallHelper;
import com.velnofen.chengyue.socket.ConnectService;
import com.velnofen.chengyue.util.DensityUtil;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Placing, answering, holding and ending a 1-to-1 video call against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    static final String GOLD_PAGE = "com.velnofen.chengyue.activity.GoldNotEnoughActivity";
    private BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ServiceController<ConnectService> connection;
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        server = TestBackend.start();
        // the clock starts again with each test; the accept button's debounce must not remember the last one
        Field lastClick = DensityUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        if (connection != null) {
            connection.destroy();
        }
        server.stop();
        JMessageClient.logout();
    }

    static void signIn(int userId, int role) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        user.t_role = role;
        user.nickName = "u" + userId;
        AppManager.getInstance().setUserInfo(user);
        String imName = String.valueOf(userId + 10000);
        JMessageClient.register(imName, imName, null);
        JMessageClient.login(imName, imName, null);
    }

    static Intent awaitStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen of this type that the app starts; both phones' screens start in this one process. */
    private Intent awaitStarted(String type) {
        await(() -> {
            for (Intent next; (next = shadowOf(AppManager.getInstance()).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return started.stream().anyMatch(intent -> type.equals(intent.getComponent().getClassName()));
        });
        Intent found = started.stream().filter(intent -> type.equals(intent.getComponent().getClassName())).findFirst().get();
        started.remove(found);
        return found;
    }

    /** A call between a payer and an anchor, already in the given state. */
    static int insertRoom(BackendServer server, int payer, int anchor, int state) {
        JSONObject room = new JSONObject();
        room.put("t_user_id", payer);
        room.put("t_anchor_id", anchor);
        room.put("t_state", state);
        return server.store.insert("rooms", room).getIntValue("t_id");
    }

    private JSONObject room(int roomId) {
        return server.store.find("rooms", "t_id", roomId);
    }

    private int gold(int userId) {
        return server.store.user(userId).getIntValue("t_gold");
    }

    /** A user calls an anchor: the one-minute notice, then "yes". */
    private Intent callAnchor(int anchorId) {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new VideoCallHelper(host, anchorId, true).startCall();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv));
        return awaitStarted(VideoChatOneActivity.class.getName());
    }

    private Intent call(int targetId, boolean targetIsAnchor, String opens) {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new VideoCallHelper(host, targetId, targetIsAnchor).startCall();
        return awaitStarted(opens);
    }

    /** Opens a screen; tearDown destroys it, which leaves its media room. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(AppManager.getInstance(), type));
        opened.add(controller);
        return controller.setup().get();
    }

    /** The called side's app: the message server's call opens the start page, which shows the caller. */
    private WaitActorActivity ringing(int roomId, int callerId, int satisfy) {
        Intent incoming = awaitStarted(SplashActivity.class.getName());
        assertEquals(roomId, incoming.getIntExtra("room_id", 0));
        assertEquals(callerId, incoming.getIntExtra("pass_user_id", 0));
        assertEquals(satisfy, incoming.getIntExtra("user_have_money", 0));
        open(SplashActivity.class, incoming);
        WaitActorActivity waiting = open(WaitActorActivity.class, awaitStarted(WaitActorActivity.class.getName()));
        await(() -> server.store.user(callerId).getString("t_nickName").contentEquals(waiting.mNameTv.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return waiting;
    }

    /** The anchor answers the incoming call. */
    private Intent answer(int roomId, int callerId) {
        WaitActorActivity waiting = ringing(roomId, callerId, 1);
        click(waiting.findViewById(R.id.accept_tv));
        await(waiting::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return awaitStarted(VideoChatOneActivity.class.getName());
    }

    /** The anchor's app is up and connected; the user's call reaches it through the message server. */
    @Test
    public void userCallsAnchorWhoAnswersThenHangingUpMovesGoldPerStartedMinute() {
        signIn(1, 1);
        connection = TestBackend.startConnected(server);
        signIn(3, 0);
        Intent outgoing = callAnchor(1);
        assertEquals(VideoChatOneActivity.class.getName(), outgoing.getComponent().getClassName());
        assertEquals(0, outgoing.getIntExtra("from_type", -1));
        assertEquals("1", outgoing.getStringExtra("actor_id"));
        int roomId = outgoing.getIntExtra("room_id", 0);
        assertEquals(CallApi.RINGING, room(roomId).getIntValue("t_state"));

        VideoChatOneActivity caller = open(VideoChatOneActivity.class, outgoing);
        assertEquals(View.VISIBLE, caller.mSpreadView.getVisibility());

        signIn(1, 1);
        Intent answered = answer(roomId, 3);
        assertEquals(1, answered.getIntExtra("from_type", -1));
        assertEquals("3", answered.getStringExtra("deviceId"));
        assertEquals(CallApi.CONNECTED, room(roomId).getIntValue("t_state"));
        VideoChatOneActivity anchor = open(VideoChatOneActivity.class, answered);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, caller.mSpreadView.getVisibility());
        click(anchor.findViewById(R.id.camera_ll));
        assertEquals(View.VISIBLE, caller.mHaveOffCameraTv.getVisibility());

        room(roomId).put("t_connect_time", System.currentTimeMillis() - 61_000);
        signIn(3, 0);
        click(caller.mHangUpTv);
        await(caller::isFinishing);
        assertEquals(500 - 200, gold(3));
        assertEquals(200 + 200, gold(1));
        assertEquals(CallApi.ENDED, room(roomId).getIntValue("t_state"));

        await(anchor::isFinishing);
        assertEquals(anchor.getString(R.string.peer_hang_up), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anchorCallsUserShortOfGoldWhoAnswersAfterToppingUp() {
        server.store.user(3).put("t_gold", 100);
        signIn(3, 0);
        connection = TestBackend.startConnected(server);
        signIn(2, 1);
        Intent outgoing = call(3, false, VideoChatOneActivity.class.getName());
        assertEquals(2, outgoing.getIntExtra("from_type", -1));
        assertEquals("3", outgoing.getStringExtra("actor_id"));
        int roomId = outgoing.getIntExtra("room_id", 0);

        signIn(3, 0);
        WaitActorActivity waiting = ringing(roomId, 2, -2);
        click(waiting.findViewById(R.id.accept_tv));
        awaitStarted(GOLD_PAGE);

        server.store.user(3).put("t_gold", 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(waiting.findViewById(R.id.accept_tv));
        Intent answered = awaitStarted(VideoChatOneActivity.class.getName());
        assertEquals(0, answered.getIntExtra("from_type", -1));
        assertEquals(roomId, answered.getIntExtra("room_id", 0));
        assertEquals("2", answered.getStringExtra("actor_id"));
        assertEquals(CallApi.CONNECTED, room(roomId).getIntValue("t_state"));
    }

    @Test
    public void callsAreRefusedWhenTheAnchorIsBusyOrTheCallerShortOfGold() {
        insertRoom(server, 3, 1, CallApi.CONNECTED);
        signIn(2, 1);
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new VideoCallHelper(host, 3, false).startCall();
        await(() -> "对方忙线中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        Message notice = JMessageClient.getSingleConversation("10003", null).getAllMessage().get(0);
        assertTrue(((CustomContent) notice.getContent()).getStringValue("communicate").contains("忙线中"));

        signIn(4, 0);
        server.store.user(4).put("t_gold", 100);
        call(2, true, GOLD_PAGE);
    }

    @Test
    public void inCallTextGoesToTheChatGiftsMoveGoldAndTheHeadShowsThePeersCard() {
        int roomId = insertRoom(server, 3, 1, CallApi.CONNECTED);
        signIn(3, 0);
        VideoChatOneActivity screen = open(VideoChatOneActivity.class, new Intent().putExtra("from_type", 3)
                .putExtra("room_id", roomId).putExtra("actor_id", "3").putExtra("deviceId", "1"));
        await(() -> "杭州".contentEquals(screen.mCityTv.getText()));

        click(screen.findViewById(R.id.message_iv));
        assertEquals(View.VISIBLE, screen.mInputLl.getVisibility());
        ((EditText) screen.mInputEt).setText("你好");
        click(screen.findViewById(R.id.btn_send));
        assertEquals(1, screen.mTextListRv.getAdapter().getItemCount());
        List<Message> sent = JMessageClient.getSingleConversation("10001", null).getAllMessage();
        assertEquals("你好", ((TextContent) sent.get(sent.size() - 1).getContent()).getText());

        click(screen.findViewById(R.id.reward_iv));
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog gifts = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(gifts.getListView()).performItemClick(0);
        await(() -> screen.mGiftLl.getVisibility() == View.VISIBLE);
        assertEquals("玫瑰", screen.gift_name.getText().toString());
        assertEquals(500 - 10, gold(3));
        assertEquals(200 + 10, gold(1));

        screen.mHeadLl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = screen.getSupportFragmentManager().findFragmentByTag("user_info").getView();
        String received = String.valueOf(server.store.findAll("giftRecords", "t_cover_user_id", 1).stream()
                .mapToInt(record -> record.getIntValue("t_gift_gold")).sum());
        await(() -> received.contentEquals(((TextView) card.findViewById(R.id.gift_tv)).getText()));
        assertEquals("小雨", ((TextView) card.findViewById(R.id.nick_tv)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.fan_tv)).getText().toString());
    }

    @Test
    public void anUnansweredCallHangsUpAfterTheWait() {
        signIn(4, 0);
        Intent outgoing = callAnchor(1);
        VideoChatOneActivity caller = open(VideoChatOneActivity.class, outgoing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(caller::isFinishing);
        assertEquals(caller.getString(R.string.no_response), ShadowToast.getTextOfLatestToast());
        assertEquals(CallApi.ENDED, room(outgoing.getIntExtra("room_id", 0)).getIntValue("t_state"));
    }
}
