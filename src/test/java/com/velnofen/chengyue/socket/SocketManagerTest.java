package com.velnofen.chengyue.socket;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message connection's sign-in and reconnection, against a loopback server reading the app's framing. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    /** What the app's encoder writes: length, body. */
    private static String readFrame(Socket peer) throws IOException {
        DataInputStream in = new DataInputStream(peer.getInputStream());
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    @Test
    public void signsInAndConnectsAgainAfterTheServerDropsTheSession() throws Exception {
        SplashActivity.SERVERs = "http://127.0.0.1:8080/";
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 3;
        AppManager.getInstance().setUserInfo(user);
        try (ServerSocket server = new ServerSocket(12566, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10_000);
            SocketManager.getInstance().connect();
            Socket peer = server.accept();
            assertEquals(3, JSON.parseObject(readFrame(peer)).getIntValue("userId"));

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
