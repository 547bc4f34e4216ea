/*
 * Connects a WeChatAccountActivity's views to its fields and routes clicks on three views to its
 * onClick. The constructor finds each view in the source view and throws if one is missing. It
 * keeps the three clickable views so unbind can remove their listeners, and unbind may run only
 * once.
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

public class WeChatAccountActivity_ViewBinding<T extends WeChatAccountActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View clearView;

  private View clear2View;

  public WeChatAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mRealNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled this one,
    // so a fast double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mWxContent = Utils.findRequiredViewAsType(source, R.id.wx_content, "field 'mWxContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear2_iv, "field 'clear2_iv' and method 'onClick'");
    target.clear2_iv = Utils.castView(view, R.id.clear2_iv, "field 'clear2_iv'", ImageView.class);
    clear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // clear_iv has no activity field, so clearView is its only reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the last line of the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRealNameEt = null;
    target.mSubmitTv = null;
    target.mWxContent = null;
    target.clear2_iv = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    submitView.setOnClickListener(null);
    submitView = null;
    clear2View.setOnClickListener(null);
    clear2View = null;
    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
