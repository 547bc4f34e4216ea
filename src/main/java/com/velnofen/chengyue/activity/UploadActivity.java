package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.widget.TextView;

import com.velnofen.chengyue.R;

/**
 * 上传视频：发布动态界面，extra "onlyVideo" 为 true 时只能选视频
 */
public class UploadActivity extends PostActiveActivity {

    private boolean mOnlyVideo;

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        mOnlyVideo = getIntent().getBooleanExtra("onlyVideo", false);
        if (mOnlyVideo) {
            setTitle(R.string.upload_video);
            ((TextView) findViewById(R.id.add_tv)).setText(R.string.upload_pick_video);
        }
    }

    @Override
    protected void openChooser() {
        if (!mOnlyVideo) {
            super.openChooser();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CHOOSE_FILE);
    }
}
