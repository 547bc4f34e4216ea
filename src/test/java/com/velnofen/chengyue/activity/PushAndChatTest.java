package com.velnofen.chengyue.activity;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.activity.VideoCallTest.awaitStarted;
import static com.velnofen.chengyue.activity.VideoCallTest.insertRoom;
import static com.velnofen.chengyue.activity.VideoCallTest.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.BackendServer;
import backend.CallApi;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.PermissionActivity;
import com.velnofen.chengyue.jpush.XiaoMiMessageReceiver;
import com.velnofen.chengyue.ui.DeeplinkActivity;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.xiaomi.mipush.sdk.MiPushMessage;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Push clicks routed to the incoming-call screen or the chat, and the chat itself. */
@RunWith(RobolectricTestRunner.class)
public class PushAndChatTest {
    private BackendServer server;
    private final AppManager app = AppManager.getInstance();

    @Before
    public void setUp() {
        server = TestBackend.start();
        signIn(3, 0);
    }

    @After
    public void tearDown() {
        server.stop();
        JMessageClient.logout();
    }

    /** A pushed message as the MiPush SDK hands it over (the stand-in has no setter for it). */
    private static MiPushMessage push(String content) throws ReflectiveOperationException {
        MiPushMessage message = new MiPushMessage();
        Field field = MiPushMessage.class.getDeclaredField("content");
        field.setAccessible(true);
        field.set(message, content);
        return message;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(AppManager.getInstance(), type)).setup().get();
    }

    @Test
    public void pushClickOpensTheRingingCallWhichHangsUpOrSaysTheCallerHungUp() {
        int roomId = insertRoom(server, 3, 1, CallApi.RINGING);
        Intent click = new Intent().putExtra("room_id", "" + roomId).putExtra("pass_user_id", "1")
                .putExtra("user_have_money", "1");
        OppoActivity router = open(OppoActivity.class, click);
        Intent ringing = awaitStarted(router);
        assertEquals(WaitActorActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals(roomId, ringing.getIntExtra("room_id", 0));
        assertEquals("sa", ringing.getStringExtra("activity"));

        WaitActorActivity waiting = open(WaitActorActivity.class, ringing);
        await(() -> "小雨".contentEquals(waiting.mNameTv.getText()));
        click(waiting.findViewById(R.id.hang_up_tv));
        assertEquals(SplashActivity.class.getName(), awaitStarted(waiting).getComponent().getClassName());
        assertEquals(CallApi.ENDED, server.store.find("rooms", "t_id", roomId).getIntValue("t_state"));

        open(DeeplinkActivity.class, new Intent().putExtra("data",
                "{\"socket_data\":{\"roomId\":" + roomId + ",\"connectUserId\":1}}"));
        await(() -> "对方已挂断".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void xiaomiCallPushOpensTheRingingCallOnClickOrArrival() throws Exception {
        int roomId = insertRoom(server, 3, 1, CallApi.RINGING);
        new XiaoMiMessageReceiver().onNotificationMessageClicked(app,
                push("{\"socket_data\":{\"mid\":30008,\"roomId\":" + roomId + ",\"connectUserId\":1,\"satisfy\":1}}"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(WaitActorActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals(1, ringing.getIntExtra("pass_user_id", 0));
        assertEquals(1, ringing.getIntExtra("user_have_money", 0));

        String arrived = "{\"socket_data\":{\"mid\":30004,\"roomId\":" + roomId + ",\"connectUserId\":1,\"sendTime\":";
        new XiaoMiMessageReceiver().onNotificationMessageArrived(app, push(arrived + System.currentTimeMillis() + "}}"));
        ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(WaitActorActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals(roomId, ringing.getIntExtra("room_id", 0));

        // A push that arrives long after it was sent is for a call that is over.
        new XiaoMiMessageReceiver().onNotificationMessageArrived(app, push(arrived + (System.currentTimeMillis() - 60000) + "}}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chatPushesOpenTheChatDirectlyOrThroughTheStartPage() throws Exception {
        new XiaoMiMessageReceiver().onNotificationMessageClicked(app,
                push("{\"txt_data\":{\"sendUserId\":1,\"sendUserNickName\":\"小雨\"}}"));
        Intent xiaomi = shadowOf(app).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), xiaomi.getComponent().getClassName());
        assertEquals("10001", xiaomi.getStringExtra("targetId"));
        assertEquals("小雨", xiaomi.getStringExtra("conv_title"));

        Intent deeplink = new Intent().putExtra("data",
                "{\"txt_data\":{\"sendUserId\":1,\"sendUserNickName\":\"小雨\"}}");
        Intent cold = shadowOf(open(DeeplinkActivity.class, deeplink)).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), cold.getComponent().getClassName());

        Robolectric.buildActivity(AppCompatActivity.class).setup();
        Intent chat = shadowOf(open(DeeplinkActivity.class, deeplink)).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("targetId"));
        assertEquals("小雨", chat.getStringExtra("conv_title"));

        Intent click = new Intent().putExtra("conv_title", "小雨").putExtra("targetId", "10001");
        Intent start = shadowOf(open(OppoActivity.class, click)).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        Intent forwarded = shadowOf(open(SplashActivity.class, start)).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("10001", forwarded.getStringExtra("targetId"));
    }

    @Test
    public void chatShowsThePeersMessagesAndSendsText() {
        signIn(4, 0);
        signIn(2, 1);
        Conversation peer = Conversation.createSingleConversation("10004", null);
        JMessageClient.sendMessage(peer.createSendTextMessage("在吗"), new MessageSendingOptions());
        signIn(4, 0);

        ImChatActivity chat = open(ImChatActivity.class,
                new Intent().putExtra("conv_title", "晴晴").putExtra("targetId", "10002"));
        List<?> rows = ((AbsRecycleAdapter) ((RecyclerView) chat.findViewById(R.id.content_rv)).getAdapter()).getData();
        assertEquals("晴晴：在吗", rows.get(rows.size() - 1));
        ((EditText) chat.findViewById(R.id.input_et)).setText("你好");
        click(chat.findViewById(R.id.send_tv));
        assertEquals("我：你好", rows.get(rows.size() - 1));

        signIn(2, 1);
        List<Message> seen = JMessageClient.getSingleConversation("10004", null).getAllMessage();
        assertEquals("你好", ((TextContent) seen.get(seen.size() - 1).getContent()).getText());
    }

    @Test
    public void pushSdkPermissionRequestIsAskedThenCloses() {
        String[] wanted = {Manifest.permission.READ_PHONE_STATE};
        new XiaoMiMessageReceiver().onRequirePermissions(app, wanted);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity activity = open(PermissionActivity.class, ask);
        assertArrayEquals(wanted, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(1, wanted, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }
}
