package com.velnofen.chengyue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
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
 * 守护主播：确定后用金币购买守护，成功后关闭，isProtectSuccess 为 true
 */
public class ProtectDialog extends Dialog {
    private final int actorId;
    private boolean protectSuccess;

    public ProtectDialog(Context context, int themeResId, int actorId) {
        super(context, themeResId);
        this.actorId = actorId;
        setContentView(R.layout.dialog_isok_no);
        ((TextView) findViewById(R.id.content_tv)).setText(R.string.protect_tip);
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyProtect();
            }
        });
    }

    public boolean isProtectSuccess() {
        return protectSuccess;
    }

    private void buyProtect() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserId());
        params.put("coverUserId", actorId);
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.BUY_PROTECT)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response == null) {
                            return;
                        }
                        ToastUtils.showToast(response.m_strMessage);
                        if (response.m_istatus == 1) {
                            protectSuccess = true;
                            dismiss();
                        }
                    }
                });
    }
}
