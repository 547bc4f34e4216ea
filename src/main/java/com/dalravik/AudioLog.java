package com.dalravik;

/**
 * 音频日志辅助类
 *
 */
public class AudioLog {
    /**
     * Both methods have empty bodies, so everything passed here is discarded.
     */
    public static void logError(String tag, Exception ex) {
    }


    public static void logMessage(String tag, String message) {
    }
}
