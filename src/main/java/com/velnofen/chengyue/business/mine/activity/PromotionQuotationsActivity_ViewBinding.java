/*
 * Looks up the list, refresh layout and empty label by id in the given root view and assigns them
 * to the activity's fields; unbind clears them again. Each id must exist with the expected type,
 * or the lookup fails, naming the field in the message.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromotionQuotationsActivity_ViewBinding<T extends PromotionQuotationsActivity> implements Unbinder {
  protected T target;

  public PromotionQuotationsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.emptyTv = null;

    this.target = null;
  }
}
