/*
 * Wraps the app's default SharedPreferences in a singleton that is created lazily and holds only
 * the application context. putString writes synchronously and returns whether the write succeeded;
 * getString returns an empty string for a missing key.
 */
package com.velnofen.chengyue.jsbridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    private static PreferenceHelper instance;
    /**
     * Static and set when the singleton is first built, so a context passed to later getInstance
     * calls is ignored.
     */
    private static Context appContext;

    private PreferenceHelper(Context context) {
        //为了防止长期持有进程相关的context所造成的内存泄露， 在外部传入的context
        //转换为应用程序的context
        appContext = context.getApplicationContext();
    }

    /**
     * 单例模式
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public boolean putString(String key, String value) {
        //建议使用commit（），因为该方法会立即写入数据，同时有一个Boolean类型的返回值。
        return getPreferences().edit().putString(key, value).commit();

    }

    public String getString(String key) {
        return getPreferences().getString(key, "");
    }
}
