package com.velnofen.chengyue.activity;

import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;

/**
 * 设置：退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_setting);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.setting);
        findViewById(R.id.logout_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().logout("", false);
            }
        });
    }
}
