package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

/**
 * 无来电设置指引：Meizu 手机
 */
public class PhoneMeizuActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_phone_guide);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.phone_meizu);
        ((TextView) findViewById(R.id.guide_tv)).setText(R.string.phone_meizu_guide);
    }
}
