package com.velnofen.chengyue.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dalravik.TaskExecutor;
import com.dalravik.recorder.encoder.AudioEncoder;
import com.velnofen.chengyue.constants.ResourcePaths;

import java.io.File;
import java.io.IOException;

/**
 * 录音页的录音器：麦克风录成 PCM（com.dalravik.AudioRecorder），可同时播放背景音乐，
 * 结束后编码为 ResourcePaths.recordDir 下的 audio.mp3。同一时刻只有一段录音，状态是共享的
 */
public class AudioRecorder {

    private static final int SAMPLE_RATE = 44100;
    /**
     * 采集线程每 500 ms 检查一次停止标志，停止后等它关闭文件
     */
    private static final long CLOSE_WAIT_MS = 1000;

    private static com.dalravik.AudioRecorder engine;
    private static boolean started;
    private static long stopTime;
    private static MediaPlayer music;
    private static String musicPath;
    private static float volume = 1f;

    public AudioRecorder() {
        if (engine == null) {
            engine = new com.dalravik.AudioRecorder();
        }
    }

    private static String getPcmPath() {
        return ResourcePaths.recordDir + "record.pcm";
    }

    private static String getOutputPath() {
        return ResourcePaths.recordDir + "audio.mp3";
    }

    /**
     * 背景音乐音量 0..1
     */
    public void setVolume(float volume) {
        AudioRecorder.volume = volume;
        if (music != null) {
            music.setVolume(volume, volume);
        }
    }

    public void setRecordListener(com.dalravik.AudioRecorder.RecordListener listener) {
        engine.setListener(listener);
    }

    /**
     * 开始新的一段录音
     */
    public void start() {
        started = engine.startRecording(getPcmPath());
    }

    /**
     * 结束采集（录音文件保留，可编码），并停掉背景音乐
     */
    public void stop() {
        if (engine.isRunning()) {
            engine.release();
            stopTime = System.currentTimeMillis();
        }
        releaseMusic();
    }

    /**
     * 有一段录音在采集（含暂停中）；stop() 之后可重新开始
     */
    public boolean isStarted() {
        return started && engine.isRunning();
    }

    public boolean isPaused() {
        return engine.isPaused();
    }

    public void setPaused(boolean paused) {
        engine.setPaused(paused);
    }

    /**
     * 有已录下的数据
     */
    public boolean hasRecording() {
        return started && new File(getPcmPath()).length() > 0;
    }

    /**
     * 把录音编码为 audio.mp3（同步）
     */
    public void saveRecording() throws IOException {
        save(null);
    }

    /**
     * 后台编码，回调在工作线程
     */
    public void encode(final AudioEncoder.Callback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    save(callback);
                    callback.onFinish();
                } catch (IOException e) {
                    callback.onError();
                }
            }
        });
    }

    private void save(AudioEncoder.Callback callback) throws IOException {
        stop();
        long wait = stopTime + CLOSE_WAIT_MS - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        if (!hasRecording()) {
            throw new IOException("no recording");
        }
        new AudioEncoder(SAMPLE_RATE).encode(getPcmPath(), getOutputPath(), callback);
    }

    public boolean hasMusic() {
        return musicPath != null;
    }

    /**
     * 背景音乐已开始（含暂停中）
     */
    public boolean isMusicPlaying() {
        return music != null;
    }

    public void setMusicPaused(boolean paused) {
        if (music == null) {
            return;
        }
        if (paused) {
            music.pause();
        } else {
            music.start();
        }
    }

    /**
     * 设置并循环播放背景音乐；无法播放时不播放
     */
    public void setMusicPath(String path) {
        releaseMusic();
        musicPath = path;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setLooping(true);
            player.setVolume(volume, volume);
            player.prepare();
            player.start();
            music = player;
        } catch (IOException | RuntimeException e) {
            player.release();
        }
    }

    private static void releaseMusic() {
        if (music != null) {
            music.release();
            music = null;
        }
    }

    /**
     * 删除录音临时文件与生成的音频
     */
    public static void cleanTemp() {
        FileUtil.clearDir(ResourcePaths.recordDir);
    }

    /**
     * 放弃当前录音：停止采集和背景音乐，删除已录内容，回到未开始
     */
    public static void reset() {
        if (engine != null && engine.isRunning()) {
            engine.release();
            stopTime = System.currentTimeMillis();
        }
        releaseMusic();
        musicPath = null;
        started = false;
        cleanTemp();
    }
}
