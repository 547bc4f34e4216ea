/*
 * Shows the choose-dynamic layout under its title and has no other behavior of its own;
 * BuyAdActivity opens it.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

public class ChooseDynamicActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_choose_dynamic);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.choose_dynamic);
    }
}
