/*
 * Wires the five brand entries of the phone menu to the activity's onClick through debouncing
 * listeners, and keeps each view so unbind can detach it. No views are stored in the activity's
 * fields, so unbind only clears listeners and the saved references.
 */
package com.velnofen.chengyue.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class PhoneNaviActivity_ViewBinding<T extends PhoneNaviActivity> implements Unbinder {
  protected T target;

  private View viewPhoneVivo;

  private View viewPhoneMeizu;

  private View viewPhoneHuawei;

  private View viewPhoneXiaomi;

  private View viewPhoneOppo;

  public PhoneNaviActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each entry is a required view, so a missing id fails the bind instead of leaving a button
    // that does nothing.
    view = Utils.findRequiredView(source, R.id.phone_vivo, "method 'onClick'");
    viewPhoneVivo = view;
    // Forwards to the shared onClick, which tells the entries apart by view id; rapid repeat taps
    // are filtered out before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_meizu, "method 'onClick'");
    viewPhoneMeizu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_huawei, "method 'onClick'");
    viewPhoneHuawei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_xiaomi, "method 'onClick'");
    viewPhoneXiaomi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_oppo, "method 'onClick'");
    viewPhoneOppo = view;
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
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // With no bound fields to clear, unbinding only detaches listeners and drops the saved views.
    viewPhoneVivo.setOnClickListener(null);
    viewPhoneVivo = null;
    viewPhoneMeizu.setOnClickListener(null);
    viewPhoneMeizu = null;
    viewPhoneHuawei.setOnClickListener(null);
    viewPhoneHuawei = null;
    viewPhoneXiaomi.setOnClickListener(null);
    viewPhoneXiaomi = null;
    viewPhoneOppo.setOnClickListener(null);
    viewPhoneOppo = null;

    this.target = null;
  }
}
