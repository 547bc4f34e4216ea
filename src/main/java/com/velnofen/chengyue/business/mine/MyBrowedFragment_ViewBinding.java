/*
 * Binds the list, the refresh layout and the empty-data layout of the browse fragment's view into
 * its fields, and clears them on unbind. Each lookup is required, so a missing id or a wrong view
 * type fails in the constructor. unbind nulls the three fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.velnofen.chengyue.business.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBrowedFragment_ViewBinding<T extends MyBrowedFragment> implements Unbinder {
    protected T target;

    public MyBrowedFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The emptyTv field is bound to a LinearLayout, not to a text view.
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'emptyTv'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mContentRv = null;
        target.mRefreshLayout = null;
        target.emptyTv = null;

        this.target = null;
    }
}
