/*
 * Plain stand-in for HeyTap (OPPO) push's HeytapPushManager (the msp push SDK is not served here):
 * registration with the app's key, secret and result callback. This host has no OPPO push
 * service, so, as the SDK does on such a device, nothing is registered and the callback is not
 * called.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
