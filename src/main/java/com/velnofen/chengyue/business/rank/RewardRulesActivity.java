/*
 * Displays the reward rules screen: a static layout with its title set, and no other logic.
 */
package com.velnofen.chengyue.business.rank;

import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

public class RewardRulesActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_reward_rules);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.release_rule);

    }

}
