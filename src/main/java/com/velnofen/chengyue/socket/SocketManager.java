package com.velnofen.chengyue.socket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.socket.domain.SocketResponse;
import com.velnofen.chengyue.util.LogUtil;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;

/**
 * 消息服务器长连接（MINA）：主机取服务器地址的主机，连上后发送当前用户 id；
 * 收到来电（30004、30008）时带房间参数打开启动页，收到对方挂断（30005）时发送挂断广播
 */
public class SocketManager {
    /**
     * 来电
     */
    static final int MID_CALL = 30004;
    /**
     * 来电，satisfy 为用户的金币是否足够
     */
    static final int MID_CALL_SATISFY = 30008;
    /**
     * 对方挂断
     */
    static final int MID_HANG_UP = 30005;

    private static SocketManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NioSocketConnector connector;
    private volatile IoSession session;
    private boolean connecting;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * 在后台线程连接；已连接或正在连接时不做处理
     */
    public synchronized void connect() {
        if (connecting || isConnected()) {
            return;
        }
        connecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                openSession();
            }
        }, "socket-connect").start();
    }

    /**
     * 连接断开时重新连接
     */
    public void checkConnection() {
        if (!isConnected()) {
            connect();
        }
    }

    private boolean isConnected() {
        IoSession current = session;
        return current != null && current.isConnected();
    }

    private void openSession() {
        try {
            Context context = AppManager.getInstance();
            SocketConfig config = new SocketConfig.Builder(context)
                    .setHost(Uri.parse(SplashActivity.SERVERs).getHost())
                    .build();
            if (connector == null) {
                connector = new NioSocketConnector();
                connector.getSessionConfig().setReadBufferSize(config.getBufferSize());
                connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MessageCodecFactory()));
                connector.getFilterChain().addLast("heartbeat", new KeepAliveFilter(new HeartbeatFactory(), IdleStatus.BOTH_IDLE));
                connector.setHandler(new MessageHandler());
            }
            ConnectFuture future = connector.connect(new InetSocketAddress(config.getHost(), config.getPort()));
            future.awaitUninterruptibly();
            if (future.isConnected()) {
                session = future.getSession();
                JSONObject login = new JSONObject();
                login.put("userId", AppManager.getInstance().getUserId());
                session.write(login.toJSONString());
            } else {
                LogUtil.error("socket", "connect failed: " + future.getException());
            }
        } finally {
            synchronized (this) {
                connecting = false;
            }
        }
    }

    private void onMessage(String message) {
        SocketResponse response;
        try {
            response = JSON.parseObject(message, SocketResponse.class);
        } catch (RuntimeException e) {
            LogUtil.error("socket", "not a message: " + message);
            return;
        }
        if (response == null) {
            return;
        }
        Context context = AppManager.getInstance();
        if (response.mid == MID_CALL || response.mid == MID_CALL_SATISFY) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("room_id", response.roomId);
            intent.putExtra("pass_user_id", response.connectUserId);
            intent.putExtra("deviceId", response.deviceId);
            if (response.mid == MID_CALL_SATISFY) {
                intent.putExtra("user_have_money", response.satisfy);
            }
            context.startActivity(intent);
        } else if (response.mid == MID_HANG_UP) {
            context.sendBroadcast(new Intent(BaseActivity.ACTION_HANG_UP));
        }
    }

    private class MessageHandler extends IoHandlerAdapter {
        @Override
        public void messageReceived(IoSession ioSession, final Object message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onMessage(String.valueOf(message));
                }
            });
        }

        @Override
        public void sessionClosed(IoSession ioSession) {
            if (session == ioSession) {
                session = null;
            }
        }
    }
}
