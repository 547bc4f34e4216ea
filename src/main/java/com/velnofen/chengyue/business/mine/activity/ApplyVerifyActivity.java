package com.velnofen.chengyue.business.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.CommonWebViewActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.FileUploader;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.ImagePicker;
import com.velnofen.chengyue.net.SubmitCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 实名认证：手持身份证照片、真实姓名、身份证号、微信号，提交后等待审核
 */
public class ApplyVerifyActivity extends BaseActivity {

    @BindView(R.id.head_img_iv)
    ImageView mHeadImgIv;
    @BindView(R.id.real_name_et)
    EditText mRealNameEt;
    @BindView(R.id.id_card_et)
    EditText mIdCardEt;
    @BindView(R.id.scrollView)
    LinearLayout mScrollView;
    @BindView(R.id.we_chat_et)
    EditText mWeChatEt;
    @BindView(R.id.submit_now_tv)
    TextView mSubmitNowTv;

    private static final int PICK_PHOTO = 1;

    private String mPhotoPath = "";

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_verify);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.real_name_verify);
    }

    @OnClick({R.id.head_img_iv, R.id.submit_now_tv, R.id.agree_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img_iv:
                ImagePicker.pickImage(this, PICK_PHOTO);
                break;
            case R.id.submit_now_tv:
                submit();
                break;
            case R.id.agree_tv:
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getString(R.string.green_agree));
                intent.putExtra("url", "file:///android_asset/green.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        String path = uris.isEmpty() ? null : FileUtil.getPathFromUri(this, uris.get(0));
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.file_not_exist);
            return;
        }
        mPhotoPath = path;
        int size = DensityUtil3.dp2px(getApplicationContext(), 120);
        ImageLoader.loadImage(this, Uri.fromFile(new File(path)), mHeadImgIv, size, size);
    }

    private void submit() {
        final String realName = mRealNameEt.getText().toString().trim();
        final String idCard = mIdCardEt.getText().toString().trim();
        final String weChat = mWeChatEt.getText().toString().trim();
        if (TextUtils.isEmpty(mPhotoPath)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.verify_photo_please);
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.verify_real_name);
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.verify_id_card);
            return;
        }
        if (TextUtils.isEmpty(weChat)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.verify_we_chat);
            return;
        }
        showLoadingDialog();
        new FileUploader().setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(File file, String url) {
                submitVerify(realName, idCard, weChat, url);
            }

            @Override
            public void onError(File file) {
                dismissLoadingDialog();
                ToastUtils.showToastResource(getApplicationContext(), R.string.upload_fail);
            }
        }).upload(new File(mPhotoPath), "/verify/");
    }

    private void submitVerify(String realName, String idCard, String weChat, String photoUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("t_nam", realName);
        params.put("t_id_card", idCard);
        params.put("t_weixin", weChat);
        params.put("t_user_photo", photoUrl);
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.REAL_NAME_VERIFY)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new SubmitCallback(this) {
                    @Override
                    protected void onSubmitted() {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.verify_submit_success);
                        finish();
                    }
                });
    }
}
