package com.velnofen.chengyue.request;

import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前用户对另一用户的操作（关注、拉黑）：成功时回调操作后的状态，失败提示服务端消息
 */
abstract class RelationRequester {

    abstract void onChanged(BaseResponse response, boolean state);

    void send(String api, String userKey, int userId, final boolean state) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserId());
        params.put(userKey, userId);
        OkHttpUtils.post().url(SplashActivity.SERVERs + api)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            onChanged(response, state);
                        } else if (response != null) {
                            ToastUtils.showToast(response.m_strMessage);
                        }
                    }
                });
    }
}
