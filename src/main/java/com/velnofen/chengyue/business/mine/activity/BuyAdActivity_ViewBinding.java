/*
 * Connects the annotated fields and click handler of BuyAdActivity to views in its layout, and
 * undoes that on unbind. The constructor looks up the three fields and the two clickable views and
 * routes both clicks to onView. The two click views are kept so that unbind can remove their
 * listeners after it nulls the fields.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuyAdActivity_ViewBinding<T extends BuyAdActivity> implements Unbinder {
  protected T target;

  private View promotionView;

  private View rightTextView;

  public BuyAdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the member in that error.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promotion_tv, "method 'onView'");
    promotionView = view;
    // The debouncing listener drops rapid repeat taps before it forwards the clicked view to
    // onView, which tells the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onView'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mEmptyTv = null;

    promotionView.setOnClickListener(null);
    promotionView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
