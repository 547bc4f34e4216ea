package com.velnofen.chengyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.dialog.ShareActivity;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐有奖：显示自己的邀请码和邀请链接，可把链接分享给好友
 */
public class InviteEarnActivity extends BaseActivity {
    private TextView mLinkTv;
    private String mShareUrl;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_invite_earn);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.invite_earn);
        ((TextView) findViewById(R.id.invite_id_tv)).setText(AppManager.getInstance().getUserInfo().t_idcard);
        mLinkTv = findViewById(R.id.link_tv);
        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mShareUrl)) {
                    ToastUtils.showToastResource(mContext, R.string.data_getting);
                    getShareUrl();
                    return;
                }
                ShareActivity.start(mContext, new ShareActivity.ShareParams().typeTextImage()
                        .setTitle(getString(R.string.invite_earn))
                        .setContentUrl(mShareUrl)
                        .setSummary(getString(R.string.invite_earn_summary)));
            }
        });
        getShareUrl();
    }

    private void getShareUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        map.put("type", "1");
        map.put("t_anchor_reward_id", "0");
        map.put("dynamicId", "0");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_SHARE_URL)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response == null || response.m_istatus != 1 || TextUtils.isEmpty(response.m_object)) {
                            ToastUtils.showToastResource(mContext, R.string.system_error);
                            return;
                        }
                        mShareUrl = response.m_object;
                        mLinkTv.setText(mShareUrl);
                    }
                });
    }
}
