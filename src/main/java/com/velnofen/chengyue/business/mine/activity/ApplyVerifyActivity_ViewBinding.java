/*
 * Binds the views of ApplyVerifyActivity's layout into the activity's fields and forwards taps on
 * the head image, the submit button and agree_tv to the activity's single onClick. The constructor
 * looks up each view in source, casts it to the field's type and keeps the three clickable views
 * so unbind can detach their listeners later. unbind nulls the fields, the listeners and target in
 * turn. A second call to unbind throws.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class ApplyVerifyActivity_ViewBinding<T extends ApplyVerifyActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listeners. agree_tv has no field on the activity,
     * so viewAgreeTv is the binding's only handle to it.
     */
    private View viewHeadImgIv;
    private View viewSubmitNowTv;
    private View viewAgreeTv;

    public ApplyVerifyActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // The description string names the field and method, so the error raised when head_img_iv
        // is absent from source says which binding failed.
        view = Utils.findRequiredView(source, R.id.head_img_iv, "field 'mHeadImgIv' and method 'onClick'");
        target.mHeadImgIv = Utils.castView(view, R.id.head_img_iv, "field 'mHeadImgIv'", ImageView.class);
        viewHeadImgIv = view;
        // The debouncing listener filters rapid repeated taps before calling target.onClick. That
        // one method must tell the three views apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mRealNameEt'", EditText.class);
        target.mIdCardEt = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'mIdCardEt'", EditText.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", LinearLayout.class);
        target.mWeChatEt = Utils.findRequiredViewAsType(source, R.id.we_chat_et, "field 'mWeChatEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_now_tv, "field 'mSubmitNowTv' and method 'onClick'");
        // The field mSubmitNowTv holds the submit_now_tv view, not agree_tv.
        target.mSubmitNowTv = Utils.castView(view, R.id.submit_now_tv, "field 'mSubmitNowTv'", TextView.class);
        viewSubmitNowTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a listener is attached here. No field is set, so unbind has no target field to
        // clear for agree_tv.
        view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
        viewAgreeTv = view;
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
        // Because target is cleared at the end, a repeated unbind fails here instead of calling
        // setOnClickListener on the already-nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mHeadImgIv = null;
        target.mRealNameEt = null;
        target.mIdCardEt = null;
        target.mScrollView = null;
        target.mWeChatEt = null;
        target.mSubmitNowTv = null;

        viewHeadImgIv.setOnClickListener(null);
        viewHeadImgIv = null;
        viewSubmitNowTv.setOnClickListener(null);
        viewSubmitNowTv = null;
        viewAgreeTv.setOnClickListener(null);
        viewAgreeTv = null;

        this.target = null;
    }
}
