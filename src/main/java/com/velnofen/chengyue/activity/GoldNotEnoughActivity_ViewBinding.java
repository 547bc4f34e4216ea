/*
 * Connects GoldNotEnoughActivity to its inflated layout. The constructor stores two ImageViews in
 * the activity's fields and puts a debounced click listener on seven views. Every listener
 * forwards to the activity's one onClick method, so that method must tell the views apart by their
 * ids. The listener views are kept in fields only so that unbind can detach them later. unbind
 * clears the fields and listeners and then drops target, so a second call throws.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class GoldNotEnoughActivity_ViewBinding<T extends GoldNotEnoughActivity> implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null, and the null check in unbind relies on
   * that.
   */
  protected T target;

  private View viewWeChatRl;

  private View viewAlipayRl;

  private View viewChargeTv;

  private View viewUpgradeTv;

  private View viewMoreTv;

  private View viewGetGoldTv;

  private View viewTopV;

  public GoldNotEnoughActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into ButterKnife's error message when the id is not found or the
    // view is not of the given type.
    target.mWeChatIv = Utils.findRequiredViewAsType(source, R.id.we_chat_iv, "field 'mWeChatIv'", ImageView.class);
    target.mAlipayIv = Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'mAlipayIv'", ImageView.class);
    // The local view variable is reused for each lookup, and each view is also saved in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.we_chat_rl, "method 'onClick'");
    viewWeChatRl = view;
    // DebouncingOnClickListener drops a click that comes straight after another one, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_rl, "method 'onClick'");
    viewAlipayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_tv, "method 'onClick'");
    viewChargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade_tv, "method 'onClick'");
    viewUpgradeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_tv, "method 'onClick'");
    viewMoreTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_gold_tv, "method 'onClick'");
    viewGetGoldTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_v, "method 'onClick'");
    viewTopV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeChatIv = null;
    target.mAlipayIv = null;

    // Removing each listener also drops the anonymous class's reference to target, so the views no
    // longer keep the activity alive.
    viewWeChatRl.setOnClickListener(null);
    viewWeChatRl = null;
    viewAlipayRl.setOnClickListener(null);
    viewAlipayRl = null;
    viewChargeTv.setOnClickListener(null);
    viewChargeTv = null;
    viewUpgradeTv.setOnClickListener(null);
    viewUpgradeTv = null;
    viewMoreTv.setOnClickListener(null);
    viewMoreTv = null;
    viewGetGoldTv.setOnClickListener(null);
    viewGetGoldTv = null;
    viewTopV.setOnClickListener(null);
    viewTopV = null;

    // Cleared last, so any later call fails the check above.
    this.target = null;
  }
}
