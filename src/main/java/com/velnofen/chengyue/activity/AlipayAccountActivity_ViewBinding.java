/*
 * Connects AlipayAccountActivity's layout views to its fields and sends clicks on the submit
 * button and both clear icons to its onClick. The constructor looks up each required view by id
 * and casts it to the field's type. It keeps the three clickable views so unbind can detach their
 * listeners. unbind reverses the work and may run only once.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class AlipayAccountActivity_ViewBinding<T extends AlipayAccountActivity> implements Unbinder {
  /**
   * This is null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View viewSubmitTv;

  private View viewClear2Iv;

  private View viewClearIv;

  public AlipayAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the string names the field for that error.
    target.mAlipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'mAlipayAccountEt'", EditText.class);
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mRealNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    viewSubmitTv = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the activity, so a
    // double tap on submit does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mWxContent is bound without a click listener; its clickable part comes from the span set in
    // the activity.
    target.mWxContent = Utils.findRequiredViewAsType(source, R.id.wx_content, "field 'mWxContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear2_iv, "field 'clear2_iv' and method 'onClick'");
    target.clear2_iv = Utils.castView(view, R.id.clear2_iv, "field 'clear2_iv'", ImageView.class);
    viewClear2Iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clear_iv' and method 'onClick'");
    target.clear_iv = Utils.castView(view, R.id.clear_iv, "field 'clear_iv'", ImageView.class);
    viewClearIv = view;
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
    // A second unbind call throws here instead of failing on the listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAlipayAccountEt = null;
    target.mRealNameEt = null;
    target.mSubmitTv = null;
    target.mWxContent = null;
    target.clear2_iv = null;
    target.clear_iv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
    viewClear2Iv.setOnClickListener(null);
    viewClear2Iv = null;
    viewClearIv.setOnClickListener(null);
    viewClearIv = null;

    this.target = null;
  }
}
