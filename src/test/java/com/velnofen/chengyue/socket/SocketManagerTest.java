package com.velnofen.chengyue.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.TestBackend;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;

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

    @Test
    public void keepAliveServiceWritesItsSilenceIntoAPlayingTrack() {
        List<Integer> states = new ArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> states.add(track.getPlayState()));
        ServiceController<ConnectService> service = Robolectric.buildService(ConnectService.class).create().startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestBackend.await(() -> !states.isEmpty());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, (int) states.get(0));
        service.destroy();
    }
}
