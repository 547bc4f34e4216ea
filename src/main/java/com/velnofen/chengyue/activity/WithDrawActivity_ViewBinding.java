/*
 * Connects WithDrawActivity's annotated view fields and its click handler to the views inside
 * source. The constructor looks up each id, casts the view to the field's type and stores it on
 * the target. Ids that also take clicks get a DebouncingOnClickListener that forwards to
 * target.onClick, and their views are kept in private fields. unbind undoes all of this and may
 * run only once per instance.
 */
package com.velnofen.chengyue.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * These views are kept only so unbind can detach their click listeners; three of them have no
   * matching field on the activity and are held solely for that.
   */
  private View alipayView;

  private View wechatView;

  private View bindView;

  private View zfbBindView;

  private View rulesView;

  private View withDrawView;

  private View rightTextView;

  private View accountDetailView;

  /**
   * Each lookup uses ButterKnife's required helpers, which throw with the given description,
   * naming the field or method, when the id is absent from source or the view has the wrong type.
   * Each binding is independent of the others, so their order does not matter.
   */
  public WithDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mGoldTv = Utils.findRequiredViewAsType(source, R.id.gold_tv, "field 'mGoldTv'", TextView.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mNeedGoldTv = Utils.findRequiredViewAsType(source, R.id.need_gold_tv, "field 'mNeedGoldTv'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHead'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mNameTv'", TextView.class);
    alipayView = Utils.findRequiredView(source, R.id.alipay_rl, "field 'mAlipayLayout' and method 'onClick'");
    target.mAlipayLayout = Utils.castView(alipayView, R.id.alipay_rl, "field 'mAlipayLayout'", RelativeLayout.class);
    // The debouncing wrapper drops rapid repeated taps so that onClick sees a single click; every
    // clickable id below uses the same wrapper.
    alipayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    wechatView = Utils.findRequiredView(source, R.id.wechat_rl, "field 'mWxChatLayout' and method 'onClick'");
    target.mWxChatLayout = Utils.castView(wechatView, R.id.wechat_rl, "field 'mWxChatLayout'", RelativeLayout.class);
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWxTv = Utils.findRequiredViewAsType(source, R.id.wx_tv, "field 'mWxTv'", TextView.class);
    target.mZfb = Utils.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mZfb'", TextView.class);
    target.mNoBindWx = Utils.findRequiredViewAsType(source, R.id.no_bind_wx, "field 'mNoBindWx'", RelativeLayout.class);
    target.wxImage = Utils.findRequiredViewAsType(source, R.id.wx_account_iv, "field 'wxImage'", ImageView.class);
    bindView = Utils.findRequiredView(source, R.id.bind_tv, "field 'mWxBindTv' and method 'onClick'");
    target.mWxBindTv = Utils.castView(bindView, R.id.bind_tv, "field 'mWxBindTv'", TextView.class);
    bindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWxAccount = Utils.findRequiredViewAsType(source, R.id.no_account_tv, "field 'mWxAccount'", TextView.class);
    target.mNoBindzfb = Utils.findRequiredViewAsType(source, R.id.no_bind_zfb, "field 'mNoBindzfb'", RelativeLayout.class);
    target.zfbImage = Utils.findRequiredViewAsType(source, R.id.zfb_account_iv, "field 'zfbImage'", ImageView.class);
    target.mZfbAccount = Utils.findRequiredViewAsType(source, R.id.zfb_no_account_tv, "field 'mZfbAccount'", TextView.class);
    zfbBindView = Utils.findRequiredView(source, R.id.zfb_bind_tv, "field 'mZfbBindTv' and method 'onClick'");
    target.mZfbBindTv = Utils.castView(zfbBindView, R.id.zfb_bind_tv, "field 'mZfbBindTv'", TextView.class);
    zfbBindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rulesView = Utils.findRequiredView(source, R.id.with_draw_rules, "field 'mRulesTv' and method 'onClick'");
    target.mRulesTv = Utils.castView(rulesView, R.id.with_draw_rules, "field 'mRulesTv'", TextView.class);
    rulesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // with_draw_tv, right_text and account_detail_tv have no field on the activity, so only a
    // listener is attached, and the view reference is kept for unbind.
    withDrawView = Utils.findRequiredView(source, R.id.with_draw_tv, "method 'onClick'");
    withDrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    rightTextView = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    rightTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    accountDetailView = Utils.findRequiredView(source, R.id.account_detail_tv, "method 'onClick'");
    accountDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoldTv = null;
    target.mContentRv = null;
    target.mNeedGoldTv = null;
    target.mHead = null;
    target.mNameTv = null;
    target.mAlipayLayout = null;
    target.mWxChatLayout = null;
    target.mWxTv = null;
    target.mZfb = null;
    target.mNoBindWx = null;
    target.wxImage = null;
    target.mWxBindTv = null;
    target.mWxAccount = null;
    target.mNoBindzfb = null;
    target.zfbImage = null;
    target.mZfbAccount = null;
    target.mZfbBindTv = null;
    target.mRulesTv = null;

    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    bindView.setOnClickListener(null);
    bindView = null;
    zfbBindView.setOnClickListener(null);
    zfbBindView = null;
    rulesView.setOnClickListener(null);
    rulesView = null;
    withDrawView.setOnClickListener(null);
    withDrawView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    accountDetailView.setOnClickListener(null);
    accountDetailView = null;

    this.target = null;
  }
}
