/*
 * Background service that keeps a connection to the message server while playing continuous
 * silence. onCreate opens a streaming AudioTrack and, on Android O and later, runs the service in
 * the foreground with an empty notification. The first onStartCommand starts a handler thread
 * whose handler writes a block of zero samples every five seconds and re-posts itself. Every start
 * command also connects the socket and initialises JMessage when the user's t_id is non-zero.
 * onDestroy quits the thread and stops playback.
 */
package com.velnofen.chengyue.socket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import cn.jpush.im.android.api.JMessageClient;

import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.util.LogUtil;

/**
 * 无声音乐
 */

public class ConnectService extends Service {
    private SocketThread socketThread;
    private final int flags = 0;
    /**
     * Interval between silent writes, 5000 ms. The same delay is used before the first write.
     */
    private final long writeDelayMs = 5*1000;

    /**
     * volatile because it is set on the thread running onStartCommand and read on the handler
     * thread inside handleMessage.
     */
    private volatile AudioWriteHandler writeHandler;

    private AudioTrack audioTrack ;

    @Override
    public void onCreate() {
        super.onCreate();
        int stream = AudioManager.STREAM_MUSIC;
        int sampleRate = 44100;
        int channel = AudioFormat.CHANNEL_OUT_MONO;
        int format = AudioFormat.ENCODING_PCM_16BIT;
        int runModel = AudioTrack.MODE_STREAM;
        // Uses 44100 Hz mono 16-bit audio with the smallest buffer the device allows. MODE_STREAM
        // means samples are supplied by later write calls.
        audioTrack = new AudioTrack(stream,sampleRate,channel,format,AudioTrack.getMinBufferSize(sampleRate,channel,format),runModel);
        audioTrack.play();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = getPackageName()+".channelid";
            String channelName = getPackageName()+".channel";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification notification = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                    .build();
            // On O and later, a service started with startForegroundService must call
            // startForeground soon after. This call does so once per creation, with notification
            // id 1.
            startForeground(1, notification);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This guard makes repeated start commands reuse one thread and one write loop.
        // socketThread is reset to null in onDestroy.
        if (socketThread == null) {
            socketThread = new SocketThread("socket");
            socketThread.start();
            // getLooper waits until the started thread has prepared its looper, so the handler is
            // bound to that thread.
            writeHandler = new AudioWriteHandler(socketThread.getLooper());
            writeHandler.sendEmptyMessageDelayed(0,writeDelayMs);
        }

        LogUtil.log(" -------------服务 onStartCommand");
        // Runs on every start command, including restarts after START_STICKY, so the connection is
        // attempted each time.
        connectSocket();
        return START_STICKY;
    }


    private void connectSocket() {
        if (0 != AppManager.getInstance().getUserInfo().t_id) {
            LogUtil.log("startConnect");
            SocketManager.getInstance().connect();//连接消息服务器
            JMessageClient.init(AppManager.getInstance(), false);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socketThread != null) {
            // Quitting the looper drops the pending delayed write, which ends the silent-audio
            // loop.
            socketThread.quit();
            socketThread = null;
        }
        if (audioTrack != null) {
            audioTrack.stop();
        }
    }


    class SocketThread extends HandlerThread {

        SocketThread(String name) {
            super(name);
        }
    }

    class AudioWriteHandler extends Handler {

        AudioWriteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 2048 zero bytes are 1024 silent 16-bit mono samples, about 23 ms of audio at 44100
            // Hz.
            byte[] bytes = new byte[2048];
            audioTrack.write(bytes,0,bytes.length);

            // Re-posting from inside the handler keeps one write queued every five seconds until
            // the looper quits.
            writeHandler.sendEmptyMessageDelayed(0,writeDelayMs);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind. The service runs only through start commands.
        return null;
    }


}
