package com.dalravik.record.util;

/**
 * 16 位采样与字节的互转、双声道合成单声道
 *
 */
public class SampleConverter {

    public static byte[] shortsToBytes(short[] samples, int length, boolean bigEndian) {
        byte[] bytes = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            byte[] pair = shortToBytes(samples[i], bigEndian);
            bytes[i * 2] = pair[0];
            bytes[i * 2 + 1] = pair[1];
        }
        return bytes;
    }

    public static byte[] shortToBytes(short sample, boolean bigEndian) {
        byte high = (byte) (sample >> 8);
        byte low = (byte) sample;
        return bigEndian ? new byte[]{high, low} : new byte[]{low, high};
    }

    /**
     * first、second 为采样在数据中的先后两个字节
     */
    public static short bytesToShort(byte first, byte second, boolean bigEndian) {
        byte high = bigEndian ? first : second;
        byte low = bigEndian ? second : first;
        return (short) ((high << 8) | (low & 0xff));
    }

    /**
     * 左右声道各一个 16 位采样（各两字节）取平均，得到一个单声道采样
     */
    public static byte[] mixChannels(byte left1, byte left2, byte right1, byte right2, boolean bigEndian) {
        int left = bytesToShort(left1, left2, bigEndian);
        int right = bytesToShort(right1, right2, bigEndian);
        return shortToBytes((short) ((left + right) / 2), bigEndian);
    }

    public static boolean isValidPath(String path) {
        return path != null && path.length() > 0;
    }
}
