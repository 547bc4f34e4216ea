/*
 * Binds CloseRankActivity's mContentRv to the content_rv RecyclerView found in source and clears
 * that field on unbind; a second unbind throws IllegalStateException.
 */
package com.velnofen.chengyue.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class CloseRankActivity_ViewBinding<T extends CloseRankActivity> implements Unbinder {
  protected T target;

  public CloseRankActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming mContentRv if content_rv is absent or is not a RecyclerView.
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
