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
 * 关注 / 取消关注用户：成功时回调关注后的状态，失败提示服务端消息
 */
public abstract class FollowCallback {

    public abstract void onFollowResult(BaseResponse response, boolean follow);

    public void follow(int userId, final boolean follow) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserId());
        params.put("coverFollowUserId", userId);
        OkHttpUtils.post().url(SplashActivity.SERVERs + (follow ? ApiUrls.FOLLOW : ApiUrls.CANCEL_FOLLOW))
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            onFollowResult(response, follow);
                        } else if (response != null) {
                            ToastUtils.showToast(response.m_strMessage);
                        }
                    }
                });
    }
}
