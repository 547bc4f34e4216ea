/*
 * Working replacement for JMessage's JMRTCInternalUse (see JMessageClient): the context the
 * client was initialised with.
 */
package cn.jpush.im.android.api.jmrtc;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;

public class JMRTCInternalUse {
    public static Context getApplicationContext() {
        return JMessageClient.getContext();
    }
}
