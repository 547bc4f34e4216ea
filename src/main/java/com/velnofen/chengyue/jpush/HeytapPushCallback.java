package com.velnofen.chengyue.jpush;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.util.LogUtil;

public class HeytapPushCallback implements ICallBackResultService {
    @Override
    public void onRegister(int i, String s) {
        // A code of 0 means registration succeeded; only then is the token stored in
        // AppManager.pushToken for later use.
        if (0 == i){
            AppManager.pushToken = s;
            LogUtil.log("注册成功" + "registerId:" + s);
        }else {
            LogUtil.log("注册失败" + "code=" + i + ",msg=" + s);
        }
    }

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onGetPushStatus(int i, int i1) {

    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }
}
