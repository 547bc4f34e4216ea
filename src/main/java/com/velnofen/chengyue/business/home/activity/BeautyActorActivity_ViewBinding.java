/*
 * Fills BeautyActorActivity's two RecyclerView fields and its SmartRefreshLayout field from source
 * by id, throwing if any of them is missing. No click listeners are bound here. unbind() nulls
 * those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.velnofen.chengyue.business.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BeautyActorActivity_ViewBinding<T extends BeautyActorActivity> implements Unbinder {
  protected T target;

  public BeautyActorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopRc = Utils.findRequiredViewAsType(source, R.id.hot_topic_rv, "field 'mTopRc'", RecyclerView.class);
    target.mContentRc = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRc'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the already-unbound flag, since it is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopRc = null;
    target.mContentRc = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
