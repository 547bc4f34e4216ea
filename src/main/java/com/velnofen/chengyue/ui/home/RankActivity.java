/*
 * Shows the activity_rank layout as its content and hides the inherited header once that content
 * is added.
 */
package com.velnofen.chengyue.ui.home;

import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

public class RankActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_rank);
    }

    @Override
    protected void onContentAdded() {
        mHeadLayout.setVisibility(View.GONE);
    }
}
