/*
 * Butter Knife binding for PromotionPosterActivity: it fills the poster image, invite id and QR
 * views and routes clicks on share_tv to the activity's onClick through a
 * DebouncingOnClickListener. unbind clears all three fields and the listener, then nulls target,
 * so a second call throws IllegalStateException.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class PromotionPosterActivity_ViewBinding<T extends PromotionPosterActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the share listener, which holds a reference to the activity.
     */
    private View shareView;

    public PromotionPosterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.poster_view, "field 'imageView'", ImageView.class);
        target.invite_id_tv = Utils.findRequiredViewAsType(source, R.id.invite_id_tv, "field 'invite_id_tv'", TextView.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'mCode'", ImageView.class);
        // The share button has no field of its own; only its click is bound.
        view = Utils.findRequiredView(source, R.id.share_tv, "method 'onClick'");
        shareView = view;
        // Debouncing ignores repeat taps until the current one is handled, so one press triggers
        // at most one save and share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageView = null;
        target.invite_id_tv = null;
        target.mCode = null;

        // Detaching the listener keeps the view from holding the activity after unbind.
        shareView.setOnClickListener(null);
        shareView = null;
        this.target = null;
    }
}
