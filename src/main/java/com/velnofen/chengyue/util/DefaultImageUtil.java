package com.velnofen.chengyue.util;

import android.content.ContentResolver;
import android.content.Context;

/**
 * 把本地图片资源当作图片地址交给图片加载器
 */
public class DefaultImageUtil {

    /**
     * android.resource://包名/资源 id
     */
    public static String getDefaultImage(Context context, int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}
