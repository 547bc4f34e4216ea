/*
 * Connects a WhoSawTaActivity to the views inside a given root view and wires its click handling.
 * The constructor looks up each view by resource id, casts it and stores it in a field of the
 * activity. It also gives the select-all and VIP button views debounced listeners that both
 * forward to the activity's OnClick. unbind reverses this and may run only once per binding.
 */
package com.velnofen.chengyue.business.mine.activity;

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

public class WhoSawTaActivity_ViewBinding<T extends WhoSawTaActivity> implements Unbinder {
   /**
    * Holds the bound activity; null marks bindings as cleared, which unbind checks.
    */
   protected T target;
   /**
    * Kept separately so unbind can still detach the listener after the activity's field is nulled.
    */
   private View selectAllView;
   private View vipButtonView;

   public WhoSawTaActivity_ViewBinding(final T target, View source) {
      this.target = target;
      target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
      target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
      target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
      // Throws if the id is absent; the description text only feeds that error message.
      View view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAll' and method 'OnClick'");
      target.mSelectAll = Utils.castView(view, R.id.select_all, "field 'mSelectAll'", RelativeLayout.class);
      this.selectAllView = view;
      // Debouncing drops clicks that arrive while an earlier debounced click is still pending.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.OnClick(clicked);
         }
      });
      // Shares OnClick with select-all, so the handler must tell the two apart by the clicked
      // view.
      view = Utils.findRequiredView(source, R.id.vip_btn, "field 'mVipBtn' and method 'OnClick'");
      target.mVipBtn = Utils.castView(view, R.id.vip_btn, "field 'mVipBtn'", TextView.class);
      this.vipButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.OnClick(clicked);
         }
      });
      target.mSelectAllNumber = Utils.findRequiredViewAsType(source, R.id.select_all_number, "field 'mSelectAllNumber'", LinearLayout.class);
      target.mHeadCount = Utils.findRequiredViewAsType(source, R.id.select_headcount, "field 'mHeadCount'", TextView.class);
      target.mYounger = Utils.findRequiredViewAsType(source, R.id.younger_count, "field 'mYounger'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second unbind lands here and fails.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mContentRv = null;
         target.mRefreshLayout = null;
         target.emptyTv = null;
         target.mSelectAll = null;
         target.mVipBtn = null;
         target.mSelectAllNumber = null;
         target.mHeadCount = null;
         target.mYounger = null;
         // Detaching listeners stops the views from keeping the activity reachable through the
         // anonymous classes.
         this.selectAllView.setOnClickListener(null);
         this.selectAllView = null;
         this.vipButtonView.setOnClickListener(null);
         this.vipButtonView = null;
         this.target = null;
      }
   }
}
