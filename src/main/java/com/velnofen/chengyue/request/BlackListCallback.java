package com.velnofen.chengyue.request;

import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉黑 / 取消拉黑用户：成功时回调拉黑后的状态，失败提示服务端消息
 */
public abstract class BlackListCallback {

    public abstract void onBlackResult(BaseResponse response, boolean black);

    public void changeBlack(int userId, final boolean black) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserId());
        params.put("coverUserId", userId);
        OkHttpUtils.post().url(SplashActivity.SERVERs + (black ? ApiUrls.ADD_BLACK : ApiUrls.CANCEL_BLACK))
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            onBlackResult(response, black);
                        } else if (response != null) {
                            ToastUtils.showToast(response.m_strMessage);
                        }
                    }
                });
    }
}
