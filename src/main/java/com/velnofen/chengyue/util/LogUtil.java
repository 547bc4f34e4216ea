package com.velnofen.chengyue.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "chengyue";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(TAG, tag + " " + message);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + " " + message);
    }
}
