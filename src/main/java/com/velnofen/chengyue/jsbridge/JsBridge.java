/*
 * Exposes three methods to page JavaScript: one finishes the host activity, one stores a string
 * under the key js in the default shared preferences, and one returns that stored string.
 */
package com.velnofen.chengyue.jsbridge;

import android.app.Activity;

public class JsBridge {
    private Activity activity;
    private PreferenceHelper prefs;

    public JsBridge(Activity activity) {

        this.activity = activity;
    }



    @android.webkit.JavascriptInterface
    public void openAndroid(String userId) {
        activity.finish();
    }

    @android.webkit.JavascriptInterface
    public void writeData(final String dataJson) {
        prefs = PreferenceHelper.getInstance(activity);
        prefs.putString("js", dataJson);
    }

    @android.webkit.JavascriptInterface
    public String giveInformation(final String userId) {
        prefs = PreferenceHelper.getInstance(activity);
        return prefs.getString("js");
    }
}
