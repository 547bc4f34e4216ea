/*
 * Binds the RecyclerView with id content_rv into HelpCenterActivity.mContentRv when constructed.
 * unbind nulls that field and target, so calling it twice throws IllegalStateException.
 */
package com.velnofen.chengyue.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class HelpCenterActivity_ViewBinding<T extends HelpCenterActivity> implements Unbinder {
  protected T target;

  public HelpCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails if no view with that id exists or it is not a RecyclerView.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;

    this.target = null;
  }
}
