package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.bean.PostFileBean;
import com.velnofen.chengyue.image.FileUploader;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.FormRequester;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 发布动态：文字加最多 9 张图片或 1 个视频；带话题（extra "bean"）时发到该话题下。
 * 文件依次上传后一起提交
 */
public class PostActiveActivity extends BaseActivity {

    protected static final int REQUEST_CHOOSE_FILE = 273;
    private static final int MAX_IMAGES = 9;

    protected TextView postTv;
    private EditText mContentEt;
    private LinearLayout mFilesLl;
    private View mAddTv;
    private KeyValueBean mTopic;
    /**
     * 已选文件的本地路径；选了视频时只有这一个
     */
    private final List<String> mPaths = new ArrayList<>();
    private boolean mIsVideo;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_post_active);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.post_active);
        postTv = findViewById(R.id.post_tv);
        mContentEt = findViewById(R.id.content_et);
        mFilesLl = findViewById(R.id.files_ll);
        mAddTv = findViewById(R.id.add_tv);
        mTopic = (KeyValueBean) getIntent().getSerializableExtra("bean");
        if (mTopic != null) {
            TextView topicTv = findViewById(R.id.topic_tv);
            topicTv.setText(PlaceholderUtil.formatText(mTopic.t_dict_name));
            topicTv.setVisibility(View.VISIBLE);
        }
        mAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChooser();
            }
        });
        postTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
    }

    /**
     * 选择图片或视频
     */
    protected void openChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CHOOSE_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE_FILE || resultCode != RESULT_OK || data == null) {
            return;
        }
        for (Uri uri : Matisse.obtainResult(data)) {
            String path = FileUtil.getPathFromUri(this, uri);
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showToast(R.string.choose_picture_failed);
                continue;
            }
            boolean video = isVideo(uri, path);
            // 视频只能单独发，选了视频就替换已选的文件；再选图片时换掉视频
            if (video || mIsVideo) {
                mPaths.clear();
            }
            mIsVideo = video;
            if (mPaths.size() < MAX_IMAGES) {
                mPaths.add(path);
            }
        }
        showFiles();
    }

    private boolean isVideo(Uri uri, String path) {
        String type = getContentResolver().getType(uri);
        if (type != null) {
            return type.startsWith("video/");
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".mkv");
    }

    private void showFiles() {
        mFilesLl.removeAllViews();
        int size = DensityUtil3.dp2px(this, 80);
        for (String path : mPaths) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtil3.dp2px(this, 6);
            mFilesLl.addView(imageView, params);
            ImageLoader.loadImage(this, Uri.fromFile(new File(path)), imageView, size, size);
        }
        mAddTv.setVisibility(mIsVideo || mPaths.size() >= MAX_IMAGES ? View.GONE : View.VISIBLE);
    }

    private void post() {
        if (TextUtils.isEmpty(mContentEt.getText().toString().trim()) && mPaths.isEmpty()) {
            ToastUtils.showToastResource(this, R.string.post_active_empty);
            return;
        }
        showLoadingDialog();
        upload(0, new ArrayList<PostFileBean>());
    }

    /**
     * 依次上传第 index 个及以后的文件，全部传完后提交
     */
    private void upload(final int index, final List<PostFileBean> files) {
        if (index >= mPaths.size()) {
            commit(files);
            return;
        }
        new FileUploader().setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(File file, String url) {
                PostFileBean fileBean = new PostFileBean();
                fileBean.fileType = mIsVideo ? 1 : 0;
                fileBean.fileUrl = url;
                files.add(fileBean);
                upload(index + 1, files);
            }

            @Override
            public void onError(File file) {
                dismissLoadingDialog();
                ToastUtils.showToastResource(PostActiveActivity.this, R.string.upload_fail);
            }
        }).upload(new File(mPaths.get(index)), mIsVideo ? "/video/" : "/image/");
    }

    private void commit(List<PostFileBean> files) {
        FormRequester formRequester = new FormRequester() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.post_success);
                finish();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        };
        formRequester.addParam("t_file_type", mIsVideo ? "1" : "0");
        formRequester.addParam("t_is_private", "0");
        formRequester.addParam("isVisible", "0");
        formRequester.addParam("content", mContentEt.getText().toString().trim());
        formRequester.addParam("address", "");
        formRequester.addParam("files", JSON.toJSON(files));
        if (mTopic != null) {
            formRequester.addParam("t_dict_key", mTopic.t_dict_key);
            formRequester.addParam("t_dict_value", mTopic.t_dict_value);
        }
        formRequester.send();
    }
}
