/*
 * The constructor binds MyFootprintActivity's ViewPager, NestedRadioGroup and back RelativeLayout
 * by id, and unbind clears those same fields again.
 */
package com.velnofen.chengyue.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;

public class MyFootprintActivity_ViewBinding<T extends MyFootprintActivity> implements Unbinder {
    protected T target;

    public MyFootprintActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view is not of the given type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'viewPager'", ViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rank_nrg, "field 'radioGroup'", NestedRadioGroup.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.left_rl, "field 'mBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind nulls target at its end, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.radioGroup = null;
        target.mBack = null;

        this.target = null;
    }
}
