/*
 * Shows the short-video screen and turns the title bar's right view into a camera button with only
 * an icon and no text; mView1 from the base layout is hidden. A tap first calls
 * TipDialog.showVipTip, and only when that returns false does it open UploadActivity with the
 * onlyVideo extra set to true.
 */
package com.velnofen.chengyue.business.home.activity;

import android.content.Intent;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.UploadActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.dialog.TipDialog;

/**
 * 短视频
 */
public class ShortVideoActivity extends BaseActivity {
  @Override
  protected View getContentView() {
    return inflate(R.layout.activity_short_video);
  }

  @Override
  protected void onContentAdded() {
    setTitle("短视频");

    mRightTv.setBackgroundResource(R.mipmap.active_camera);
    mRightTv.setVisibility(View.VISIBLE);
    mRightTv.setText("");

    mView1.setVisibility(View.GONE);

    mRightTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // true when the tip dialog was shown instead of allowing the upload
        if (TipDialog.showVipTip(ShortVideoActivity.this, "只有会员用户才能发布短视频哦")) {
          return;
        }
        Intent intent = new Intent(ShortVideoActivity.this, UploadActivity.class);
        intent.putExtra("onlyVideo", true);
        startActivity(intent);
      }
    });
  }
}
