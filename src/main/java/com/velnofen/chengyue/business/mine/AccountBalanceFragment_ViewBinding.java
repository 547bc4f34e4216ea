/*
 * Binds the views of an account balance layout onto the fragment's fields and wires one click
 * handler, then undoes both on unbind. The constructor looks up each required view in the source
 * view by id, casts it to the declared type and stores it into the target. The year row's click
 * goes through a debouncing listener to the target's onClick. unbind nulls every bound field,
 * detaches that click listener and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.velnofen.chengyue.business.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountBalanceFragment_ViewBinding<T extends AccountBalanceFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener it set, since the target has no field for
     * this view.
     */
    private View yearLayout;

    public AccountBalanceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mYearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'mYearTv'", TextView.class);
        target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonthTv'", TextView.class);
        target.mLeftNumberTv = Utils.findRequiredViewAsType(source, R.id.left_number_tv, "field 'mLeftNumberTv'", TextView.class);
        target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'mIncomeTv'", TextView.class);
        target.mOutComeTv = Utils.findRequiredViewAsType(source, R.id.out_come_tv, "field 'mOutComeTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.year_ll, "method 'onClick'");
        yearLayout = view;
        // The debouncing listener passes the year row itself as v to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mContentRv = null;
        target.mRefreshLayout = null;
        target.mYearTv = null;
        target.mMonthTv = null;
        target.mLeftNumberTv = null;
        target.mIncomeTv = null;
        target.mOutComeTv = null;

        // Detached before the reference is dropped, so the row no longer holds a listener that
        // points back at the target.
        yearLayout.setOnClickListener(null);
        yearLayout = null;

        this.target = null;
    }
}
