/*
 * Connects the phone login screen's views to the activity: the verification button and the mobile
 * and code inputs become fields, and five views forward clicks to onClick. The send button is both
 * a field and a click target, so it is looked up once and then cast. unbind clears the fields and
 * listeners and rejects a second call.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  protected T target;

  private View viewSendVerifyTv;

  private View viewLoginTv;

  private View viewAgreeTv;

  private View viewWxLoginRl;

  private View viewQqLoginLayout;

  public PhoneLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain view first, so the same reference gets the listener, then cast to
    // TextView for the field; a view of the wrong type fails the cast at bind time.
    view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'mSendVerifyTv' and method 'onClick'");
    target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'", TextView.class);
    viewSendVerifyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two inputs are fields only and get no click handling.
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    viewLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    viewAgreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_rl, "method 'onClick'");
    viewWxLoginRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login_layout, "method 'onClick'");
    viewQqLoginLayout = view;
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
    // target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSendVerifyTv = null;
    target.mMobileEt = null;
    target.mCodeEt = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    viewSendVerifyTv.setOnClickListener(null);
    viewSendVerifyTv = null;
    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewAgreeTv.setOnClickListener(null);
    viewAgreeTv = null;
    viewWxLoginRl.setOnClickListener(null);
    viewWxLoginRl = null;
    viewQqLoginLayout.setOnClickListener(null);
    viewQqLoginLayout = null;

    this.target = null;
  }
}
