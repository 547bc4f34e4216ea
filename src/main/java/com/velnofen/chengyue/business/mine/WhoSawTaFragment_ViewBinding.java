/*
 * Binds WhoSawTaFragment's view fields and click handlers. The constructor finds each required
 * view in source by id, casts it, and assigns it to the target's package-visible fields. It also
 * attaches debouncing click listeners to select_all and vip_btn that forward to target.OnClick.
 * unbind nulls those fields, removes both listeners and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.velnofen.chengyue.business.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhoSawTaFragment_ViewBinding<T extends WhoSawTaFragment> implements Unbinder {
  protected T target;

  private View selectAllView;

  private View vipBtnView;

  public WhoSawTaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    // One view serves both a field and the click method, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'OnClick'");
    target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", RelativeLayout.class);
    // Kept so unbind can remove the listener later.
    selectAllView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding a click to the
    // fragment's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_btn, "field 'mVipBtn' and method 'OnClick'");
    target.mVipBtn = Utils.castView(view, R.id.vip_btn, "field 'mVipBtn'", TextView.class);
    vipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.mSelectAllNumber = Utils.findRequiredViewAsType(source, R.id.select_all_number, "field 'mSelectAllNumber'", LinearLayout.class);
    target.mHeadCount = Utils.findRequiredViewAsType(source, R.id.select_headcount, "field 'mHeadCount'", TextView.class);
    target.mYounger = Utils.findRequiredViewAsType(source, R.id.younger_count, "field 'mYounger'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so unbinding twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.emptyTv = null;
    target.mSelectAll = null;
    target.mVipBtn = null;
    target.mSelectAllNumber = null;
    target.mHeadCount = null;
    target.mYounger = null;

    // Removing the listeners stops the views from holding the fragment through target after
    // unbinding.
    selectAllView.setOnClickListener(null);
    selectAllView = null;

    vipBtnView.setOnClickListener(null);
    vipBtnView = null;


    this.target = null;
  }
}
