package com.dalravik.record.resample;

import com.dalravik.AudioConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * 采样率转换（带限 sinc 插值）：构造时即把 in 的整数 PCM 转换后写入 out
 *
 */
public class AudioResampler {

    /**
     * 插值核每侧的过零点数，与表的细分
     */
    private static final int ZERO_CROSSINGS = 16;
    private static final int TABLE_STEPS = 256;
    private static final float[] KERNEL = buildKernel();

    /**
     * @param length      最多读入的字节数
     * @param attenuation 衰减，单位 dB
     * @param dither      0 不加抖动，其他值加三角分布抖动
     * @param twoPass     先算一遍峰值，超出满幅时整体压低以免削波
     */
    public AudioResampler(InputStream in, OutputStream out, int srcRate, int dstRate, int srcBytesPerSample,
                          int dstBytesPerSample, int channels, int length, double attenuation, int dither,
                          boolean twoPass) throws IOException {
        float[][] input = read(in, srcBytesPerSample, channels, length);
        long frames = (long) input[0].length * dstRate / srcRate;
        double gain = Math.pow(10, -attenuation / 20);
        if (twoPass) {
            double peak = 0;
            for (long i = 0; i < frames; i++) {
                for (float[] channel : input) {
                    peak = Math.max(peak, Math.abs(sample(channel, i, srcRate, dstRate)));
                }
            }
            if (peak * gain > 1) {
                gain = 1 / peak;
            }
        }
        long full = 1L << (dstBytesPerSample * 8 - 1);
        Random random = new Random();
        byte[] bytes = new byte[dstBytesPerSample];
        for (long i = 0; i < frames; i++) {
            for (float[] channel : input) {
                double value = sample(channel, i, srcRate, dstRate) * gain * full;
                if (dither != 0) {
                    value += random.nextDouble() - random.nextDouble();
                }
                long quantized = Math.max(-full, Math.min(full - 1, Math.round(value)));
                for (int b = 0; b < dstBytesPerSample; b++) {
                    int shift = AudioConfig.bigEndian ? (dstBytesPerSample - 1 - b) * 8 : b * 8;
                    bytes[b] = (byte) (quantized >> shift);
                }
                out.write(bytes);
            }
        }
        out.flush();
    }

    /**
     * 读入交错的有符号整数采样，按声道拆开并归一到 [-1, 1)
     */
    private static float[][] read(InputStream in, int bytesPerSample, int channels, int length) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while (buffer.size() < length && (read = in.read(chunk, 0, (int) Math.min(chunk.length, (long) length - buffer.size()))) != -1) {
            buffer.write(chunk, 0, read);
        }
        byte[] data = buffer.toByteArray();
        int frames = data.length / (bytesPerSample * channels);
        float[][] samples = new float[channels][frames];
        double full = 1L << (bytesPerSample * 8 - 1);
        int offset = 0;
        for (int i = 0; i < frames; i++) {
            for (int c = 0; c < channels; c++) {
                long value = 0;
                for (int b = 0; b < bytesPerSample; b++) {
                    int index = AudioConfig.bigEndian ? offset + b : offset + bytesPerSample - 1 - b;
                    value = b == 0 ? data[index] : (value << 8) | (data[index] & 0xff);
                }
                samples[c][i] = (float) (value / full);
                offset += bytesPerSample;
            }
        }
        return samples;
    }

    /**
     * 输出第 i 个采样：在输入时刻 t = i·src/dst 处做 sinc 插值，降采样时截止频率随之降低
     */
    private static double sample(float[] x, long i, int srcRate, int dstRate) {
        double t = (double) i * srcRate / dstRate;
        double cutoff = Math.min(1.0, (double) dstRate / srcRate);
        double half = ZERO_CROSSINGS / cutoff;
        int first = Math.max(0, (int) Math.ceil(t - half));
        int last = Math.min(x.length - 1, (int) Math.floor(t + half));
        double sum = 0;
        for (int k = first; k <= last; k++) {
            double u = Math.abs(t - k) * cutoff * TABLE_STEPS;
            int index = (int) u;
            if (index < KERNEL.length - 1) {
                sum += x[k] * (KERNEL[index] + (KERNEL[index + 1] - KERNEL[index]) * (u - index));
            }
        }
        return sum * cutoff;
    }

    /**
     * Blackman 窗的 sinc，自变量 0..ZERO_CROSSINGS
     */
    private static float[] buildKernel() {
        float[] kernel = new float[ZERO_CROSSINGS * TABLE_STEPS + 1];
        kernel[0] = 1f;
        for (int i = 1; i < kernel.length; i++) {
            double u = (double) i / TABLE_STEPS;
            double window = 0.42 + 0.5 * Math.cos(Math.PI * u / ZERO_CROSSINGS) + 0.08 * Math.cos(2 * Math.PI * u / ZERO_CROSSINGS);
            kernel[i] = (float) (Math.sin(Math.PI * u) / (Math.PI * u) * window);
        }
        return kernel;
    }
}
