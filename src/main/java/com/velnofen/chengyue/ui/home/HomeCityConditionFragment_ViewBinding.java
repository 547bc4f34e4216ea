/*
 * Fills the fragment's refreshLayout and recyclerView fields from a source view by id; unbind
 * clears both fields and its own target reference.
 */
package com.velnofen.chengyue.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeCityConditionFragment_ViewBinding<T extends HomeCityConditionFragment> implements Unbinder {
    protected T target;

    public HomeCityConditionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, makes ButterKnife throw here instead of
        // leaving the field null.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_list_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.refreshLayout = null;
        target.recyclerView = null;

        this.target = null;
    }
}
