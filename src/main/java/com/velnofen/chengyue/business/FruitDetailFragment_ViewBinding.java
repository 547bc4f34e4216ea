/*
 * Fills the fragment's view fields from a root view and wires the year_ll click, then undoes both
 * on unbind. The constructor looks up each id with findRequiredViewAsType, which throws if an id
 * is missing or the view has another type. Clicks on year_ll go through DebouncingOnClickListener
 * to target.onClick. unbind nulls every field and the listener.
 */
package com.velnofen.chengyue.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FruitDetailFragment_ViewBinding<T extends FruitDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from year_ll.
   */
  private View view;

  @UiThread
  public FruitDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'mYearTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonthTv'", TextView.class);
    target.mLeftNumberTv = Utils.findRequiredViewAsType(source, R.id.left_number_tv, "field 'mLeftNumberTv'", TextView.class);
    target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'mIncomeTv'", TextView.class);
    target.mOutComeTv = Utils.findRequiredViewAsType(source, R.id.out_come_tv, "field 'mOutComeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.year_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mYearTv = null;
    target.mMonthTv = null;
    target.mLeftNumberTv = null;
    target.mIncomeTv = null;
    target.mOutComeTv = null;

    view.setOnClickListener(null);
    view = null;

    // Clearing target last makes any later unbind throw at the check above.
    this.target = null;
  }
}
