/*
 * Connects PagerFragment's annotated fields and click handler to views under a given root. The
 * constructor looks up the head image and name text as required views and routes clicks on the
 * withdraw and account detail views to target.OnClick. unbind undoes all of this.
 */
package com.velnofen.chengyue.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class PagerFragment_ViewBinding<T extends PagerFragment> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View withDrawView;
    private View accountDetailView;

    public PagerFragment_ViewBinding(final T target, View view) {
        this.target = target;
        target.mHead = Utils.findRequiredViewAsType(view, R.id.head_iv, "field 'mHead'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(view, R.id.tv_my_name, "field 'mTextView'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.with_draw_tv, "method 'OnClick'");
        withDrawView = view1;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // OnClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.account_detail_tv, "method 'OnClick'");
        accountDetailView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.mHead = null;
        t.mTextView = null;

        withDrawView.setOnClickListener(null);
        withDrawView = null;

        accountDetailView.setOnClickListener(null);
        accountDetailView = null;

        this.target = null;
    }

}
