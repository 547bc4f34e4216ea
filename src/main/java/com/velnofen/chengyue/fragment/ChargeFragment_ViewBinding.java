/*
 * Connects ChargeFragment to its views. The constructor looks up eight views by id and stores them
 * in the fragment's fields. It also routes clicks on four more views to the fragment's onClick
 * through debouncing listeners. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once per instance.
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

public class ChargeFragment_ViewBinding<T extends ChargeFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks a binding that has already
     * been released.
     */
    protected T target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View alipayRlView;
    private View wechatRlView;
    private View accountDetailTvView;
    private View goPayTvView;

    public ChargeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field when the view is missing or has another
        // type, so the layout must contain every one of these ids.
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mGoldNumberTv = Utils.findRequiredViewAsType(source, R.id.gold_number_tv, "field 'mGoldNumberTv'", TextView.class);
        target.mWechatCheckIv = Utils.findRequiredViewAsType(source, R.id.wechat_check_iv, "field 'mWechatCheckIv'", ImageView.class);
        target.mAlipayCheckIv = Utils.findRequiredViewAsType(source, R.id.alipay_check_iv, "field 'mAlipayCheckIv'", ImageView.class);
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHead'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTextView'", TextView.class);
        target.mZfb = Utils.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mZfb'", TextView.class);
        target.mWxTv = Utils.findRequiredViewAsType(source, R.id.wx_tv, "field 'mWxTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.alipay_rl, "method 'onClick'");
        alipayRlView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // dispatched, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_rl, "method 'onClick'");
        wechatRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_detail_tv, "method 'onClick'");
        accountDetailTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onClick'");
        goPayTvView = view;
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
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mContentRv = null;
        target.mGoldNumberTv = null;
        target.mWechatCheckIv = null;
        target.mAlipayCheckIv = null;
        target.mHead = null;
        target.mTextView = null;
        target.mZfb = null;
        target.mWxTv = null;

        // Removing the listeners drops the references to target that they hold.
        alipayRlView.setOnClickListener(null);
        alipayRlView = null;
        wechatRlView.setOnClickListener(null);
        wechatRlView = null;
        accountDetailTvView.setOnClickListener(null);
        accountDetailTvView = null;
        goPayTvView.setOnClickListener(null);
        goPayTvView = null;

        this.target = null;
    }
}
