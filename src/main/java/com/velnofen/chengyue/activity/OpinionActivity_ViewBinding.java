/*
 * Wires OpinionActivity to its layout. The constructor looks up the evidence container and two
 * text fields, then attaches click listeners to the upload image and the submit text. Both
 * listeners forward to the activity's single onClick, which receives the clicked view. unbind
 * reverses each step and can run only once.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept so that unbind can detach the listeners set on them without searching
     * the layout again.
     */
    private View uploadView;
    private View submitView;

    public OpinionActivity_ViewBinding(final T target, View view) {
        this.target = target;


        target.mEvidenceLl = Utils.findRequiredViewAsType(view, R.id.evidence_ll, "field 'mEvidenceLl'", LinearLayout.class);
        target.mMobileEt = Utils.findRequiredViewAsType(view, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
        target.mInputEt = Utils.findRequiredViewAsType(view, R.id.input_et, "field 'mInputEt'", EditText.class);


        uploadView = Utils.findRequiredView(view, R.id.upload_iv, "method 'onClick'");

        // DebouncingOnClickListener ignores further clicks until its pending reset has run, so a
        // quick double tap calls onClick only once.
        uploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        submitView = Utils.findRequiredView(view, R.id.submit_tv, "method 'onClick'");

        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEvidenceLl = null;
        target.mMobileEt = null;
        target.mInputEt = null;

        // Removing the listener also drops the view's reference to target, which the anonymous
        // listener holds.
        uploadView.setOnClickListener(null);
        uploadView = null;

        submitView.setOnClickListener(null);
        submitView = null;


        this.target = null;
    }
}
