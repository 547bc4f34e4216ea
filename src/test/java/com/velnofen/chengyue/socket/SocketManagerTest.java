package com.velnofen.chengyue.socket;

import static com.velnofen.chengyue.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.ChatUserInfo;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message connection against a loopback server speaking the app's framing. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    /** What the app's encoder writes: length, body. */
    private static String readFrame(Socket peer) throws IOException {
        DataInputStream in = new DataInputStream(peer.getInputStream());
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    /** What the app's decoder reads: head, length, body, tail. */
    private static void send(Socket peer, String message) throws IOException {
        byte[] body = message.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(peer.getOutputStream());
        out.writeInt(0);
        out.writeInt(body.length);
        out.write(body);
        out.writeInt(0);
        out.flush();
    }

    @Test
    public void signsInThenTurnsCallsIntoTheCallScreenAndHangUpsIntoTheBroadcast() throws Exception {
        SplashActivity.SERVERs = "http://127.0.0.1:8080/";
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 3;
        AppManager.getInstance().setUserInfo(user);
        AppManager app = AppManager.getInstance();
        try (ServerSocket server = new ServerSocket(12566, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10_000);
            SocketManager.getInstance().connect();
            Socket peer = server.accept();
            assertEquals(3, JSON.parseObject(readFrame(peer)).getIntValue("userId"));

            send(peer, "{\"mid\":30008,\"roomId\":7,\"connectUserId\":2,\"deviceId\":1,\"satisfy\":1}");
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent call = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), call.getComponent().getClassName());
            assertEquals(7, call.getIntExtra("room_id", 0));
            assertEquals(2, call.getIntExtra("pass_user_id", 0));
            assertEquals(1, call.getIntExtra("user_have_money", 0));

            send(peer, "{\"mid\":30005,\"roomId\":7}");
            await(() -> shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(intent -> BaseActivity.ACTION_HANG_UP.equals(intent.getAction())));

            peer.close();
            server.setSoTimeout(100);
            Socket again = null;
            for (int i = 0; again == null && i < 100; i++) {
                SocketManager.getInstance().checkConnection();
                try {
                    again = server.accept();
                } catch (SocketTimeoutException stillConnected) {
                    // the closed session is not noticed yet
                }
            }
            assertEquals(3, JSON.parseObject(readFrame(again)).getIntValue("userId"));
        }
    }
}
