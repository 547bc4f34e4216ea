/*
 * Butter Knife binding for PagerActivity: it fills the avatar and nickname fields and routes
 * clicks on with_draw_tv and account_detail_tv to the activity's OnClick, each through a
 * DebouncingOnClickListener. The clicked views are kept so unbind can remove their listeners.
 * unbind clears every field and listener and then nulls target, so calling it a second time throws
 * IllegalStateException.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class PagerActivity_ViewBinding<T extends PagerActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the listeners, which hold a reference to the target activity.
     */
    private View withDrawView;
    private View accountDetailView;

    public PagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHead'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.with_draw_tv, "method 'OnClick'");
        withDrawView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_detail_tv, "method 'OnClick'");
        accountDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mHead = null;
        target.mTextView = null;

        // Removing the listeners stops these views from keeping the activity reachable after
        // unbind.
        withDrawView.setOnClickListener(null);
        withDrawView = null;
        accountDetailView.setOnClickListener(null);
        accountDetailView = null;

        this.target = null;
    }
}
