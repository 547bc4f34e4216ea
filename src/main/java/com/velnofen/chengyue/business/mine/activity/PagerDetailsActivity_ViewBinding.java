/*
 * Butter Knife binding that fills the tab layout and the pager from the inflated view and clears
 * both on unbind.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velnofen.chengyue.R;

public class PagerDetailsActivity_ViewBinding<T extends PagerDetailsActivity> implements Unbinder {
    protected T target;

    public PagerDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with the field name in the message if the view is missing or of
        // another type.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_main, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind nulls target at its end, so a second call reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.slidingTabLayout = null;
        target.contentVp = null;

        this.target = null;
    }
}
