/*
 * Wires ToPagerFragment's layout into its annotated fields and sends clicks on four views to its
 * onClick. The constructor looks up each required view and fails if one is missing, and unbind
 * later clears the fields and listeners. The fragment creates it in onCreateView and calls unbind
 * once in onDestroyView.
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

public class ToPagerFragment_ViewBinding<T extends ToPagerFragment> implements Unbinder {
  protected T target;

  /**
   * These view references are kept only so that unbind can detach their click listeners.
   */
  private View alipayView;

  private View wechatView;

  private View accountDetailView;

  private View goPayView;

  public ToPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has the wrong type; the quoted
    // text names the field in that error.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mGoldNumberTv = Utils.findRequiredViewAsType(source, R.id.gold_number_tv, "field 'mGoldNumberTv'", TextView.class);
    target.mWechatCheckIv = Utils.findRequiredViewAsType(source, R.id.wechat_check_iv, "field 'mWechatCheckIv'", ImageView.class);
    target.mAlipayCheckIv = Utils.findRequiredViewAsType(source, R.id.alipay_check_iv, "field 'mAlipayCheckIv'", ImageView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHead'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTextView'", TextView.class);
    target.mZfb = Utils.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mZfb'", TextView.class);
    target.mWxTv = Utils.findRequiredViewAsType(source, R.id.wx_tv, "field 'mWxTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alipay_rl, "method 'onClick'");
    alipayView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap on go-pay does not
    // normally start two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_rl, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_detail_tv, "method 'onClick'");
    accountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onClick'");
    goPayView = view;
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
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mGoldNumberTv = null;
    target.mWechatCheckIv = null;
    target.mAlipayCheckIv = null;
    target.mHead = null;
    target.mTextView = null;
    target.mZfb = null;
    target.mWxTv = null;

    // Removing the listeners breaks the link from the views back to the fragment through the
    // anonymous listener classes.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    accountDetailView.setOnClickListener(null);
    accountDetailView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;

    this.target = null;
  }
}
