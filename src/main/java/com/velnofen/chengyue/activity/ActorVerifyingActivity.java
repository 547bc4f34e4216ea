package com.velnofen.chengyue.activity;

import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

/**
 * 主播认证审核中
 */
public class ActorVerifyingActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_verifying);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.actor_ing);
    }
}
