/*
 * Binds the views of a withdrawal detail screen into the activity's fields and routes taps on the
 * year row to the activity's onClick. The constructor looks up each view by id in the source view.
 * unbind reverses that work: it clears the fields, detaches the listener and drops the target, so
 * it can run only once.
 */
package com.velnofen.chengyue.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithDrawDetailActivity_ViewBinding<T extends WithDrawDetailActivity> implements Unbinder {
    protected T target;
    private View yearLayoutView;

    public WithDrawDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another class, and the
        // quoted text names the field in that error.
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mNoHistoryTv = Utils.findRequiredViewAsType(source, R.id.no_history_tv, "field 'mNoHistoryTv'", TextView.class);
        target.mYearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'mYearTv'", TextView.class);
        target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonthTv'", TextView.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.year_ll, "method 'onClick'");
        // Kept so that unbind can detach the listener later.
        this.yearLayoutView = view;
        // The debouncing listener suppresses rapid repeat taps, so onClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // target is null only after an earlier unbind, so a second call fails here.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mContentRv = null;
        t.mRefreshLayout = null;
        t.mNoHistoryTv = null;
        t.mYearTv = null;
        t.mMonthTv = null;
        t.mNumberTv = null;
        // Removing the listener drops the anonymous class's reference to the target.
        this.yearLayoutView.setOnClickListener(null);
        this.yearLayoutView = null;
        this.target = null;
    }
}
