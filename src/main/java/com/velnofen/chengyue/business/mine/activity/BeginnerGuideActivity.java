/*
 * Shows a static beginner guide screen: BaseActivity takes the inflated guide layout as content,
 * and the title is set once it is added.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

public class BeginnerGuideActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_beginner_guide);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.beginner_guide);
    }
}
