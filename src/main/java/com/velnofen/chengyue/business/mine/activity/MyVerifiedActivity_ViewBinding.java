/*
 * Butter Knife binding that fills userTv from the inflated view by id and clears it on unbind; a
 * second unbind throws because target is nulled after the first.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class MyVerifiedActivity_ViewBinding<T extends MyVerifiedActivity> implements Unbinder {
    protected T target;

    public MyVerifiedActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Fails with the field name in the message if user_tv is absent or not a TextView.
        target.userTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'userTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.userTv = null;
        this.target = null;
    }
}
