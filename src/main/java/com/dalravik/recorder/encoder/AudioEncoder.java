package com.dalravik.recorder.encoder;

import com.dalravik.AudioConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * 16 位单声道 PCM 编码为 MP3（LAME 的 Java 移植 jump3r）
 *
 */
public class AudioEncoder {

    public interface Callback {
        /**
         * 进度 0..100
         */
        void onProgress(int value);

        void onFinish();

        void onError();
    }

    private static final int BIT_RATE = 128;
    private final int sampleRate;

    public AudioEncoder(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 同步编码，过程中回调 onProgress（callback 可为 null）；完成与出错由调用方处理
     */
    public void encode(String pcmPath, String mp3Path, Callback callback) throws IOException {
        File pcm = new File(pcmPath);
        LameEncoder encoder = new LameEncoder(new AudioFormat(sampleRate, 16, 1, true, AudioConfig.bigEndian),
                BIT_RATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        try (InputStream in = new FileInputStream(pcm);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(mp3Path))) {
            byte[] input = new byte[encoder.getPCMBufferSize()];
            byte[] output = new byte[encoder.getMP3BufferSize()];
            long total = Math.max(1, pcm.length());
            long done = 0;
            int read;
            while ((read = readFully(in, input)) > 0) {
                out.write(output, 0, encoder.encodeBuffer(input, 0, read, output));
                done += read;
                if (callback != null) {
                    callback.onProgress((int) (done * 100 / total));
                }
            }
            out.write(output, 0, encoder.encodeFinish(output));
        } finally {
            encoder.close();
        }
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int filled = 0;
        int read;
        while (filled < buffer.length && (read = in.read(buffer, filled, buffer.length - filled)) != -1) {
            filled += read;
        }
        return filled;
    }
}
