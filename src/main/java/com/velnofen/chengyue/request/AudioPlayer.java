package com.velnofen.chengyue.request;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Locale;

/**
 * 播放一段语音（本地路径或 URL）：再次播放同一段时停止；播放中每秒回调已播时长，播完回调总时长（均为 HH:mm:ss）
 */
public abstract class AudioPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String source;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                onProgress(format(player.getCurrentPosition()));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public abstract void onProgress(String elapsed);

    public abstract void onComplete(String duration);

    /**
     * 播放 path；正在播放同一段时停止。返回播放后的状态（true 为正在播放）
     */
    public boolean play(String path) {
        boolean same = path != null && path.equals(source);
        stop();
        if (same) {
            return false;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            return false;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                handler.post(ticker);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                String duration = format(mp.getDuration());
                stop();
                onComplete(duration);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                onComplete(format(0));
                return true;
            }
        });
        player = mediaPlayer;
        source = path;
        mediaPlayer.prepareAsync();
        return true;
    }

    /**
     * 停止播放并释放播放器
     */
    public void stop() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        source = null;
    }

    private static String format(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
