package com.velnofen.chengyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.AccountBean;
import com.velnofen.chengyue.bean.WithDrawBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.CustomerServiceHelper;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 微信提现账号：已绑定时只显示实名，未绑定时填写实名并保存（t_type 1）
 */
public class WeChatAccountActivity extends BaseActivity {
    EditText mRealNameEt;
    TextView mSubmitTv;
    TextView mWxContent;
    ImageView clear2_iv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_we_chat_account);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.we_chat_account);
        mWxContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceHelper.open(WeChatAccountActivity.this);
            }
        });
        getMyAccountInfo();
    }

    private void getMyAccountInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_ACCOUNT_INFO)
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new JsonCallback<BaseResponse<WithDrawBean>>() {
            @Override
            public void onResponse(BaseResponse<WithDrawBean> response, int id) {
                if (isFinishing() || response == null || response.m_istatus != 1) {
                    return;
                }
                AccountBean wx = response.m_object == null ? null : response.m_object.wxdata;
                // 已绑定的账号在此不能修改
                boolean editable = wx == null;
                if (wx != null) {
                    mRealNameEt.setText(wx.t_real_name);
                } else {
                    mSubmitTv.setText(R.string.finish);
                }
                mRealNameEt.setEnabled(editable);
                mSubmitTv.setEnabled(editable);
                clear2_iv.setVisibility(editable ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_tv:
                if (mSubmitTv.getText().toString().equals(getString(R.string.save_safely))) {
                    mRealNameEt.setEnabled(true);
                    mSubmitTv.setText(R.string.finish);
                } else {
                    saveInfo();
                }
                break;
            case R.id.clear_iv:
            case R.id.clear2_iv:
                mRealNameEt.setText("");
                break;
        }
    }

    private void saveInfo() {
        String realName = mRealNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_we_chat_name);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        map.put("t_real_name", realName);
        map.put("t_nick_name", UserInfoStore.getUserInfo(this).nickName);
        map.put("t_account_number", "");
        map.put("t_type", "1");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.MODIFY_ACCOUNT_INFO)
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.save_success);
                    finish();
                } else if (response != null) {
                    ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToastResource(getApplicationContext(), R.string.save_fail);
            }
        });
    }
}
