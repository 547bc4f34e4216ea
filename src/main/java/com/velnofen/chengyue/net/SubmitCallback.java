package com.velnofen.chengyue.net;

import android.text.TextUtils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.util.ToastUtils;

import okhttp3.Call;

/**
 * 表单提交回调：关闭加载框，成功时 onSubmitted，失败提示服务器消息或系统异常
 */
public abstract class SubmitCallback extends JsonCallback<BaseResponse> {

    private final BaseActivity activity;

    public SubmitCallback(BaseActivity activity) {
        super(BaseResponse.class);
        this.activity = activity;
    }

    protected abstract void onSubmitted();

    @Override
    public void onResponse(BaseResponse response, int id) {
        activity.dismissLoadingDialog();
        if (response != null && response.m_istatus == 1) {
            onSubmitted();
        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
            ToastUtils.showToast(activity, response.m_strMessage);
        } else {
            ToastUtils.showToastResource(activity, R.string.system_error);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        activity.dismissLoadingDialog();
        ToastUtils.showToastResource(activity, R.string.system_error);
    }
}
