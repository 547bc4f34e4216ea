/*
 * Handles the results of Heytap push SDK calls, and only registration is acted on. A response code
 * of 0 stores the register id in the shared static AppManager.pushToken for other code to read.
 * Any other code is logged with the returned value as the message. The remaining callbacks are
 * empty.
 */
package com.velnofen.chengyue.jpush;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.util.LogUtil;

public class HeytapPushCallback implements ICallBackResultService {
    @Override
    public void onRegister(int responseCode, String registerId) {
        if (0 == responseCode){
            AppManager.pushToken = registerId;
            LogUtil.log("注册成功" + "registerId:" + registerId);
        }else {
            LogUtil.log("注册失败" + "code=" + responseCode + ",msg=" + registerId);
        }
    }

    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {

    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {

    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {

    }
}
