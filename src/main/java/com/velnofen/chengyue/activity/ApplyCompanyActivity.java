package com.velnofen.chengyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.SubmitCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PhoneValidator;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;


/**
 * 申请开工作室：工作室名称、负责人姓名、联系电话，提交后等待审核
 */
public class ApplyCompanyActivity extends BaseActivity {

    private EditText mCompanyNameEt;
    private EditText mRealNameEt;
    private EditText mPhoneEt;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_company);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.open_company);
        mCompanyNameEt = findViewById(R.id.company_name_et);
        mRealNameEt = findViewById(R.id.real_name_et);
        mPhoneEt = findViewById(R.id.phone_et);
        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String companyName = mCompanyNameEt.getText().toString().trim();
        String realName = mRealNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.company_name_hint);
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.verify_real_name);
            return;
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("t_guild_name", companyName);
        params.put("t_admin_name", realName);
        params.put("t_admin_phone", phone);
        showLoadingDialog();
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.APPLY_COMPANY)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new SubmitCallback(this) {
                    @Override
                    protected void onSubmitted() {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.apply_company_ing_des);
                        finish();
                    }
                });
    }
}
