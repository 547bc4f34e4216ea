/*
 * Connects VipCenterFragment's annotated view fields and its onClick method to the views of a
 * given root. The constructor looks up each view by id and fails if a view is missing or has the
 * wrong type. It then routes clicks on the four clickable views to target.onClick through
 * debouncing listeners. unbind reverses this: it nulls the fragment's view fields, removes the
 * listeners and clears target, so a second unbind throws.
 */
package com.velnofen.chengyue.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class VipCenterFragment_ViewBinding<T extends VipCenterFragment> implements Unbinder {
    /**
     * Non-null while bound. Null after unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * These clickable views are kept so that unbind() can detach their listeners.
     */
    private View alipayRl;
    private View wechatRl;
    private View goPayTv;
    private View accountDetailTv;

    public VipCenterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws when the id is not found under source or the view has another type. The string
        // names the field in that error.
        target.mMoneyRv = Utils.findRequiredViewAsType(source, R.id.money_rv, "field 'mMoneyRv'", RecyclerView.class);
        target.mAlipayCheckIv = Utils.findRequiredViewAsType(source, R.id.alipay_check_iv, "field 'mAlipayCheckIv'", ImageView.class);
        target.mWechatCheckIv = Utils.findRequiredViewAsType(source, R.id.wechat_check_iv, "field 'mWechatCheckIv'", ImageView.class);
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHead'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTextView'", TextView.class);
        target.mZfb = Utils.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mZfb'", TextView.class);
        target.mWxTv = Utils.findRequiredViewAsType(source, R.id.wx_tv, "field 'mWxTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.alipay_rl, "method 'onClick'");
        alipayRl = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_rl, "method 'onClick'");
        wechatRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Debouncing matters most here, because onClick for go_pay_tv sends a payment request.
        view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onClick'");
        goPayTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_detail_tv, "method 'onClick'");
        accountDetailTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }


    @Override
    public void unbind() {
        // Checking the copy first makes a repeated unbind fail fast instead of acting on cleared
        // fields.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mMoneyRv = null;
        target.mAlipayCheckIv = null;
        target.mWechatCheckIv = null;
        target.mHead = null;
        target.mTextView = null;
        target.mZfb = null;
        target.mWxTv = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the fragment.
        alipayRl.setOnClickListener(null);
        alipayRl = null;
        wechatRl.setOnClickListener(null);
        wechatRl = null;
        goPayTv.setOnClickListener(null);
        goPayTv = null;
        accountDetailTv.setOnClickListener(null);
        accountDetailTv = null;

        this.target = null;
    }

}
