/*
 * Connects the post_topic_iv view in the source to the activity's onClick through a debouncing
 * listener, and unbind detaches that listener and drops both references. unbind works once; a
 * second call throws.
 */
package com.velnofen.chengyue.business.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class KeyvalueDynamicActivity_ViewBinding<T extends KeyvalueDynamicActivity> implements Unbinder {
    protected T target;

    private View topicView;

    public KeyvalueDynamicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails if the layout has no post_topic_iv, and the description names the
        // bound method in that error.
        topicView = Utils.findRequiredView(source, R.id.post_topic_iv, "method 'onClick'");
        topicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: null means unbind has already run.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.topicView.setOnClickListener(null);
            this.topicView = null;

            this.target = null;
        }
    }
}
