/*
 * Hosts the user's own posts screen. onContentAdded sets the title and turns the right-hand title
 * icon into an add button that opens PostActiveActivity. showPop builds a drop-down with audio,
 * text and topic choices once and reuses it; each choice checks VIP or role permission before it
 * starts the matching post flow.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.PostActiveActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.business.home.activity.PostTopicActivity;
import com.velnofen.chengyue.business.home.activity.SelectTopicActivity;
import com.velnofen.chengyue.listener.ResultCallback;
import com.velnofen.chengyue.constants.Permissions;
import com.velnofen.chengyue.dialog.TipDialog;
import com.velnofen.chengyue.util.DensityUtil3;

/**
 * 我的动态
 */

public class MyDynamicActivity extends BaseActivity {


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_dynamic_fragment);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_dynamic);
        mRightIv.setImageResource(R.mipmap.add_black);
        mRightIv.setVisibility(View.VISIBLE);
        // Tapping add opens the post editor directly, with no VIP check, unlike the text choice in
        // showPop.
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostActiveActivity.class);
                startActivity(intent);
            }
        });
    }






    /**
     * Created on the first showPop and reused afterwards, so the layout and listeners are set up
     * only once per activity.
     */
    private PopupWindow popupWindow;

    private void showPop(View anchor){
        if (popupWindow == null) {
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.audio_tv:
                            TipDialog.showVipTip(MyDynamicActivity.this, "Vip用户才能发布语音动态哦");
                            break;
                        case R.id.text_tv:
                            // The post editor opens only when showVipTip returns false. The audio
                            // choice ignores the return value and never opens an editor.
                            if (!TipDialog.showVipTip(MyDynamicActivity.this, "Vip用户才能发布图文动态哦")) {
                                startActivity(new Intent(MyDynamicActivity.this,PostActiveActivity.class));
                            }
                            break;
                        case R.id.topic_tv:
                            // Without topic permission the method returns before dismiss, so the
                            // popup stays open.
                            if (!Permissions.RolePermission.canPostTopic()) {
                                return;
                            }
                            // Topic posting takes two steps: SelectTopicActivity reports the
                            // chosen KeyValueBean through the callback, which then opens
                            // PostTopicActivity with it.
                            SelectTopicActivity.start(MyDynamicActivity.this, new ResultCallback<KeyValueBean>() {
                                @Override
                                public void onSuccess(KeyValueBean bean) {
                                    PostTopicActivity.start(MyDynamicActivity.this, bean);
                                }
                            });
                            break;
                    }
                    // Reached by the audio and text cases and after topic selection starts; it
                    // closes the popup.
                    popupWindow.dismiss();
                }
            };

            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View contentView = View.inflate(this, R.layout.pop_post_active, null);
            popupWindow.setContentView(contentView);
            // Outside touch and focus let a tap elsewhere or the back key close the popup.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            contentView.findViewById(R.id.audio_tv).setOnClickListener(click);
            contentView.findViewById(R.id.topic_tv).setOnClickListener(click);
            contentView.findViewById(R.id.text_tv).setOnClickListener(click);
        }

        popupWindow.showAsDropDown(anchor, DensityUtil3.dp2px(10.0F), 0);
    }



}
