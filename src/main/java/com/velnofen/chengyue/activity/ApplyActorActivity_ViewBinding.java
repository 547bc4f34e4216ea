/*
 * Connects ApplyActorActivity's photo view to its mClickShootIv field and sends clicks on it, the
 * submit text and the agreement text to the activity's onClick. The constructor looks up each view
 * by id, and the lookup fails if a view is missing. It keeps all three views so unbind can detach
 * their listeners. unbind may run only once.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class ApplyActorActivity_ViewBinding<T extends ApplyActorActivity> implements Unbinder {
  protected T target;

  private View viewClickShootIv;

  private View viewSubmitNowTv;

  private View viewAgreeTv;

  public ApplyActorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.click_shoot_iv, "field 'mClickShootIv' and method 'onClick'");
    target.mClickShootIv = Utils.castView(view, R.id.click_shoot_iv, "field 'mClickShootIv'", ImageView.class);
    viewClickShootIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // submit_now_tv and agree_tv get only click listeners and no fields, so unbind clears just
    // mClickShootIv on the activity.
    view = Utils.findRequiredView(source, R.id.submit_now_tv, "method 'onClick'");
    viewSubmitNowTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    viewAgreeTv = view;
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
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClickShootIv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    viewClickShootIv.setOnClickListener(null);
    viewClickShootIv = null;
    viewSubmitNowTv.setOnClickListener(null);
    viewSubmitNowTv = null;
    viewAgreeTv.setOnClickListener(null);
    viewAgreeTv = null;

    this.target = null;
  }
}
