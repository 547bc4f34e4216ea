/*
 * Wires a SearchActivity's view fields and clicks to the views under a given root, and later
 * releases them. The constructor finds each view by id, casts it into the matching target field,
 * and gives four views a debouncing click listener that forwards to target.onClick. It keeps those
 * four views privately so unbind can detach their listeners. unbind clears every field and
 * listener, and because it nulls target at the end, a second call throws.
 */
package com.velnofen.chengyue.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.lzt.flowviews.view.FlowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T lets the same binding fill the fields of SearchActivity or any subclass of it.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View viewSearchTv;

    private View viewSearchClose;

    private View viewBack;

    private View viewDeleteHistory;

    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, or a listener alone.
        View view;
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // The description names both the field and the method, so a lookup failure for a missing
        // id reports everything that depended on it.
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onClick'");
        target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
        viewSearchTv = view;
        // The debouncing listener drops a click that arrives right after one that was already
        // handled, so rapid taps do not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same onClick, which must tell the views apart by the
                // id of v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_close_iv, "field 'mClose' and method 'onClick'");
        target.mClose = Utils.castView(view, R.id.search_close_iv, "field 'mClose'", ImageView.class);
        viewSearchClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.labelFv = Utils.findRequiredViewAsType(source, R.id.search_fv, "field 'labelFv'", FlowView.class);
        target.mHisLayout = Utils.findRequiredViewAsType(source, R.id.his_lv, "field 'mHisLayout'", LinearLayout.class);
        target.mRecyclerHot = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'mRecyclerHot'", RecyclerView.class);
        target.mHistorylayout = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'mHistorylayout'", RelativeLayout.class);
        // This view gets no field on the target; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.back_fl, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.detele_his_iv, "method 'onClick'");
        viewDeleteHistory = view;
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
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContentRv = null;
        target.mRefreshLayout = null;
        target.mSearchEt = null;
        target.mSearchTv = null;
        target.mClose = null;
        target.labelFv = null;
        target.mHisLayout = null;
        target.mRecyclerHot = null;
        target.mHistorylayout = null;

        // The target's fields are already cleared, so these private references are the only way
        // left to reach the views and detach their listeners.
        viewSearchTv.setOnClickListener(null);
        viewSearchTv = null;
        viewSearchClose.setOnClickListener(null);
        viewSearchClose = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDeleteHistory.setOnClickListener(null);
        viewDeleteHistory = null;

        this.target = null;
    }
}
