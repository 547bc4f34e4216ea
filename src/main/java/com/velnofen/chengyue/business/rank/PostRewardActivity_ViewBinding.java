/*
 * Binds PostRewardActivity's clicks: the constructor finds right_text and release_tv in the source
 * view and sends their clicks to target.onClick through debouncing listeners. It keeps both views
 * so that unbind can remove the listeners, and it sets no activity fields. unbind detaches both
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.velnofen.chengyue.business.rank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class PostRewardActivity_ViewBinding<T extends PostRewardActivity> implements Unbinder {
  protected T target;

  private View viewRightText;

  private View viewReleaseTv;

  public PostRewardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if either id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_tv, "method 'onClick'");
    viewReleaseTv = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewReleaseTv.setOnClickListener(null);
    viewReleaseTv = null;

    this.target = null;
  }
}
