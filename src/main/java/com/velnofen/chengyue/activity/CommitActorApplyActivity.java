package com.velnofen.chengyue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.FileUploader;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.SubmitCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;


/**
 * 提交主播认证：上传自拍照后提交申请，成功后进入审核中页面
 */
public class CommitActorApplyActivity extends BaseActivity {

    private String mSelfiePath;

    public static void start(Activity activity, String selfiePath) {
        Intent intent = new Intent(activity, CommitActorApplyActivity.class);
        intent.putExtra("selfie_path", selfiePath);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_commit_actor_apply);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.verify_apply);
        mSelfiePath = getIntent().getStringExtra("selfie_path");
        int size = DensityUtil3.dp2px(this, 200);
        ImageLoader.loadImage(this, Uri.fromFile(new File(mSelfiePath)), (ImageView) findViewById(R.id.selfie_iv), size, size);
        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        File file = new File(mSelfiePath);
        if (!file.exists()) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.file_not_exist);
            return;
        }
        showLoadingDialog();
        new FileUploader().setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(File file, String url) {
                submitApply(url);
            }

            @Override
            public void onError(File file) {
                dismissLoadingDialog();
                ToastUtils.showToastResource(getApplicationContext(), R.string.upload_fail);
            }
        }).upload(file, "/verify/");
    }

    private void submitApply(String selfieUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("t_user_photo", selfieUrl);
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.APPLY_ACTOR)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new SubmitCallback(this) {
                    @Override
                    protected void onSubmitted() {
                        startActivity(new Intent(getApplicationContext(), ActorVerifyingActivity.class));
                        finish();
                    }
                });
    }
}
