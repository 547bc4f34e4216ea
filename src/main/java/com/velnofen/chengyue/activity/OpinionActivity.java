package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.FileUploader;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.ImagePicker;
import com.velnofen.chengyue.net.SubmitCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PhoneValidator;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 意见反馈：问题描述、截图（最多 3 张，选中即上传）、联系电话
 */
public class OpinionActivity extends BaseActivity {

    @BindView(R.id.evidence_ll)
    LinearLayout mEvidenceLl;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.input_et)
    EditText mInputEt;

    private static final int PICK_EVIDENCE = 1;
    private static final int MAX_EVIDENCE = 3;

    private final List<String> mEvidenceUrls = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_opinion);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.feedback);
    }

    @OnClick({R.id.upload_iv, R.id.submit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_iv:
                if (mEvidenceUrls.size() >= MAX_EVIDENCE) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.evidence_most, MAX_EVIDENCE));
                    return;
                }
                ImagePicker.pickImage(this, PICK_EVIDENCE);
                break;
            case R.id.submit_tv:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_EVIDENCE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        String path = uris.isEmpty() ? null : FileUtil.getPathFromUri(this, uris.get(0));
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.file_not_exist);
            return;
        }
        showLoadingDialog();
        new FileUploader().setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(File file, String url) {
                dismissLoadingDialog();
                mEvidenceUrls.add(url);
                int size = DensityUtil3.dp2px(getApplicationContext(), 80);
                ImageView imageView = new ImageView(OpinionActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = DensityUtil3.dp2px(getApplicationContext(), 8);
                mEvidenceLl.addView(imageView, params);
                ImageLoader.loadImage(OpinionActivity.this, url, imageView, size, size);
            }

            @Override
            public void onError(File file) {
                dismissLoadingDialog();
                ToastUtils.showToastResource(getApplicationContext(), R.string.upload_fail);
            }
        }).upload(new File(path), "/opinion/");
    }

    private void submit() {
        String content = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.opinion_hint);
            return;
        }
        String phone = mMobileEt.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("t_content", content);
        params.put("t_phone", phone);
        params.put("t_img_url", TextUtils.join(",", mEvidenceUrls));
        showLoadingDialog();
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.ADD_FEEDBACK)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new SubmitCallback(this) {
                    @Override
                    protected void onSubmitted() {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.feedback_success);
                        finish();
                    }
                });
    }
}
