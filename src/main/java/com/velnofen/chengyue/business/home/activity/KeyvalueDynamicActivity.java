/*
 * Shows the dynamic feed for one KeyValueBean passed in the launch Intent, choosing a topic feed
 * or a keyword feed by the bean's t_dict_key. start puts the bean under "bean", and onContentAdded
 * reads it back, sets the title, hides the post button for keywords and swaps the matching
 * fragment into content_fl. The post button opens PostTopicActivity with the same bean when the
 * role check passes.
 */
package com.velnofen.chengyue.business.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.business.home.fragment.KeywordDynamicFragment;
import com.velnofen.chengyue.business.home.fragment.TopicDynamicFragment;
import com.velnofen.chengyue.constants.Permissions;
import com.velnofen.chengyue.util.PlaceholderUtil;

/**
 * 描述：话题或关键词动态详情Activity
 */

public class KeyvalueDynamicActivity extends BaseActivity {
    /**
     * Read from the Intent in onContentAdded; isHotTopic and onClick rely on it being set there
     * first.
     */
    private KeyValueBean bean;

    public static void start(Context context, KeyValueBean bean) {
        Intent intent = new Intent(context, KeyvalueDynamicActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_topic_details);
    }

    @Override
    protected void onContentAdded() {
        bean = (KeyValueBean) getIntent().getSerializableExtra("bean");
        // With no bean there is nothing to show, and isHotTopic would dereference null, so the
        // screen closes at once.
        if (bean == null) {
            finish();
            return;
        }
        setTitle(isHotTopic() ? PlaceholderUtil.formatText(bean.t_dict_name) : PlaceholderUtil.getPlaceholder(bean.t_dict_name));
        // Keyword screens hide the post button, so onClick can only be reached from a topic
        // screen.
        if (!isHotTopic()) {
            findViewById(R.id.post_topic_iv).setVisibility(View.GONE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_fl, isHotTopic() ? new TopicDynamicFragment() : new KeywordDynamicFragment());
        transaction.commit();
    }

    @OnClick(R.id.post_topic_iv)
    public void onClick(View view) {
        if (!Permissions.RolePermission.canPostTopic()) {
            return;
        }
        PostTopicActivity.start(this, bean);
    }

    /**
     * True only when t_dict_key equals "lable_dynamic"; a null key gives false because equals is
     * called on the literal.
     */
    private final boolean isHotTopic() {
        return "lable_dynamic".equals(bean.t_dict_key);
    }
}
