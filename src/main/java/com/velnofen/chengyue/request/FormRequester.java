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
 * 发布动态：提交表单参数，成功回调 onSuccess，失败提示服务端消息，结束后总是回调 onFinish
 */
public abstract class FormRequester {
    private final Map<String, Object> params = new HashMap<>();

    public abstract void onSuccess(BaseResponse response);

    public abstract void onFinish();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void send() {
        params.put("userId", AppManager.getInstance().getUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.POST_DYNAMIC)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            onSuccess(response);
                        } else if (response != null) {
                            ToastUtils.showToast(response.m_strMessage);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        onFinish();
                    }
                });
    }
}
