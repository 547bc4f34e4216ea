/*
 * Shows the logged-in user's own protect list by reusing the ActorProtectFragment declared in this
 * screen's layout and handing it the current user's id.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.business.home.fragment.ActorProtectFragment;

public class MyProtectActivity extends BaseActivity{
    /**
     * 进入内容
     */
    @Override
    protected void onContentAdded() {
        setTitle(R.string.protect_mine);
        // The fragment comes from the layout inflated by getContentView, so that layout must
        // contain R.id.fragment of this type, or the cast or the setArguments call fails.
        ActorProtectFragment fragment_usual_actor = (ActorProtectFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        Bundle mbundle = new Bundle();
        // Passed under the key "actor_id" as the current user's t_id.
        mbundle.putInt("actor_id", AppManager.getInstance().getUserInfo().t_id);
        fragment_usual_actor.setArguments(mbundle);
    }
    /**
     * 内容布局
     *
     * @return view
     */
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_protect);
    }

}
