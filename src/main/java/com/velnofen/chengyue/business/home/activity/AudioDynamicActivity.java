/*
 * Shows the screen for posting a voice post. A tap on post_audio_iv first goes through
 * TipDialog.showVipTip, and RecordAudioHomeActivity opens only when that call returns false.
 */
package com.velnofen.chengyue.business.home.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.dialog.TipDialog;

/**
 * 带有语音的动态
 */
public class AudioDynamicActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_audio_dynamic);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.audio_dynamic);
    }

    @OnClick(R.id.post_audio_iv)
    public void onClick(View v) {
        // A true result means the VIP tip was shown instead, so nothing else happens.
        boolean intercept = TipDialog.showVipTip(this,"Vip用户才能发布语音动态哦");
        if (!intercept) {
            Intent intent = new Intent(this,RecordAudioHomeActivity.class);
            startActivity(intent);
        }
    }
}
