/*
 * Stand-in for the CJT2325 camera library's ScreenUtils (the library is not served here; the app
 * uses only this helper): the screen's width in pixels.
 */
package com.cjt2325.cameralibrary.util;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
