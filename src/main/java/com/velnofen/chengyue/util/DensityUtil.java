package com.velnofen.chengyue.util;

import android.os.SystemClock;

/**
 * 防重复点击
 */
public class DensityUtil {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    /**
     * 距上次放行的点击已过 1 秒时返回 true（放行并记下本次），否则返回 false
     */
    public static boolean allowClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
