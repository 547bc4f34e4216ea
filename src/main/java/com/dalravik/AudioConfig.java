package com.dalravik;

/**
 * 音频常量
 *
 */
public class AudioConfig {
    /**
     * Byte order for every 16-bit conversion. It is not final, so changing it affects all later
     * conversions.
     */
    public static boolean bigEndian = false;
}
