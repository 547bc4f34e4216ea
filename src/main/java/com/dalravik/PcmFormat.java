package com.dalravik;

import android.media.AudioFormat;

/**
 * 支持的格式
 *
 */
public enum PcmFormat {
    /**
     * Pairs each sample width in bytes with the matching Android AudioFormat encoding constant.
     */
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private int bytesPerSample;
    private int audioFormat;

    PcmFormat(int bytesPerSample, int audioFormat) {
        this.bytesPerSample = bytesPerSample;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
