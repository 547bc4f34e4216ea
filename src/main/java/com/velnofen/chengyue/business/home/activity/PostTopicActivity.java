/*
 * Reuses PostActiveActivity's posting screen for a topic. start passes the KeyValueBean under
 * "bean", onContentAdded runs the parent setup first and then retitles the screen and its post
 * button, and openChooser sends file choosing through ImagePicker.pickImage with the parent's
 * REQUEST_CHOOSE_FILE code.
 */
package com.velnofen.chengyue.business.home.activity;

import android.content.Context;
import android.content.Intent;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.PostActiveActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.image.ImagePicker;

/**
 * 描述：发布话题界面
 */

public class PostTopicActivity extends PostActiveActivity {

    public static void start(Context context, KeyValueBean bean) {
        Intent intent = new Intent(context, PostTopicActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onContentAdded() {
        // The parent's setup must run first so postTv and the title exist before they are renamed.
        super.onContentAdded();
        setPostTopicView();
    }

    private void setPostTopicView() {
        setTitle(R.string.post_topic);
        postTv.setText(R.string.post_topic);
    }

    @Override
    protected void openChooser() {
        // The picked image comes back under the parent's REQUEST_CHOOSE_FILE code.
        ImagePicker.pickImage(this, REQUEST_CHOOSE_FILE);
    }
}
