package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.SubmitCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;


/**
 * 举报用户：extra actor_id 为被举报人，选择原因并可补充说明
 */
public class ReportActivity extends BaseActivity {

    private RadioGroup mReasonRg;
    private EditText mContentEt;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_report);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.report);
        mReasonRg = findViewById(R.id.reason_rg);
        mContentEt = findViewById(R.id.content_et);
        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        RadioButton reason = findViewById(mReasonRg.getCheckedRadioButtonId());
        if (reason == null) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.report_reason_please);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("coverReportUserId", String.valueOf(getIntent().getIntExtra("actor_id", 0)));
        params.put("t_comment", reason.getText().toString());
        params.put("t_content", mContentEt.getText().toString().trim());
        showLoadingDialog();
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.ADD_REPORT)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new SubmitCallback(this) {
                    @Override
                    protected void onSubmitted() {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.report_success);
                        finish();
                    }
                });
    }
}
