/*
 * Fills TopicActivity's content_rv RecyclerView, refreshLayout SmartRefreshLayout and empty_tv
 * TextView fields from the source view; Utils.findRequiredViewAsType fails if one is missing or of
 * the wrong type. unbind nulls the three fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.velnofen.chengyue.business.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicActivity_ViewBinding<T extends TopicActivity> implements Unbinder {
  protected T target;

  public TopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mEmptyTv = null;

    this.target = null;
  }
}
