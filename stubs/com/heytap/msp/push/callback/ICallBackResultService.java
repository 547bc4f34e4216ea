/*
 * Plain stand-in for HeyTap (OPPO) push's ICallBackResultService (the msp push SDK is not served
 * here): the results an app's callback is told; nothing calls it on this host.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
