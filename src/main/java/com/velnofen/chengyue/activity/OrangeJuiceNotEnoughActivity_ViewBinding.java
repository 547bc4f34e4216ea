/*
 * Connects the recharge screen's views to the activity: it stores the WeChat and Alipay icons in
 * the activity's fields and routes clicks from seven views to its single onClick. Each clicked
 * view is kept in a field so that unbind can remove its listener and drop the reference. After
 * that, a second unbind throws.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class OrangeJuiceNotEnoughActivity_ViewBinding<T extends OrangeJuiceNotEnoughActivity> implements Unbinder {
  protected T target;

  private View viewWeChatRl;

  private View viewAlipayRl;

  private View viewChargeTv;

  private View viewUpgradeTv;

  private View viewMoreTv;

  private View viewGetGoldTv;

  private View viewTopV;

  public OrangeJuiceNotEnoughActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id or the view is not an
    // ImageView, so a layout change shows up at once.
    target.mWeChatIv = Utils.findRequiredViewAsType(source, R.id.we_chat_iv, "field 'mWeChatIv'", ImageView.class);
    target.mAlipayIv = Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'mAlipayIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.we_chat_rl, "method 'onClick'");
    viewWeChatRl = view;
    // The debouncing listener drops repeat clicks that come in quick succession before forwarding
    // to onClick. This matters for the charge button, which starts an order request.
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
    // target is cleared at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the icon fields keeps the activity from reaching views after unbinding.
    target.mWeChatIv = null;
    target.mAlipayIv = null;

    // Removing each listener breaks the link from the views back to the activity.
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

    this.target = null;
  }
}
