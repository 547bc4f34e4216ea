/*
 * Binds an ActorActivity's layout by looking up each required view in source by id and storing it
 * in the activity's fields. Seven views get debounced click listeners, and all of them forward to
 * the activity's single onClick(View). Those click views are also kept in private fields so that
 * unbind() can detach their listeners later. unbind() may run only once, after the constructor: it
 * nulls the activity's view fields, clears the listeners and then the target, so a second call
 * throws IllegalStateException.
 */
package com.velnofen.chengyue.business.home.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.banner.MZBannerView;

public class ActorActivity_ViewBinding<T extends ActorActivity> implements Unbinder {
  /**
   * The activity being bound, set to null by unbind(); that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The click views are held here only so that unbind() can remove the listeners set in the
   * constructor; the plain view fields are written straight into the target instead.
   */
  private View viewVideoChatRl;

  private View viewBackFl;

  private View viewDianFl;

  private View viewAttentionTv;

  private View viewMessageRl;

  private View viewProtectIv;

  private View viewGiftRl;

  /**
   * Each required lookup throws if the id is missing from source or has the wrong type, and the
   * quoted string names the field or method in that error. A failure part way through leaves the
   * fields assigned before it already set on the target.
   */
  public ActorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.title_tb, "field 'mTitleTb'", Toolbar.class);
    target.mDianWhiteIv = Utils.findRequiredViewAsType(source, R.id.dian_white_iv, "field 'mDianWhiteIv'", ImageView.class);
    target.mDianBlackIv = Utils.findRequiredViewAsType(source, R.id.dian_black_iv, "field 'mDianBlackIv'", ImageView.class);
    target.mBackWhiteIv = Utils.findRequiredViewAsType(source, R.id.back_white_iv, "field 'mBackWhiteIv'", ImageView.class);
    target.mBackBlackIv = Utils.findRequiredViewAsType(source, R.id.back_black_iv, "field 'mBackBlackIv'", ImageView.class);
    // protect_iv is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.protect_iv, "field 'mProtectIv' and method 'onClick'");
    target.mProtectIv = Utils.castView(view, R.id.protect_iv, "field 'mProtectIv'", ImageView.class);
    viewProtectIv = view;
    // A debounced listener drops a repeat click that arrives before the previous one has been
    // handled. Every click view forwards to the same onClick, which has to tell the views apart by
    // v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTitleNickTv = Utils.findRequiredViewAsType(source, R.id.title_nick_tv, "field 'mTitleNickTv'", TextView.class);
    target.mMZBannerView = Utils.findRequiredViewAsType(source, R.id.my_banner, "field 'mMZBannerView'", MZBannerView.class);
    target.mFansNumberTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'mFansNumberTv'", TextView.class);
    target.mActorTv = Utils.findRequiredViewAsType(source, R.id.actor_tv, "field 'mActorTv'", TextView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'mSignTv'", TextView.class);
    target.mDefaultIv = Utils.findRequiredViewAsType(source, R.id.default_iv, "field 'mDefaultIv'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_sr, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The next six views are click targets only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'onClick'");
    viewBackFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dian_fl, "method 'onClick'");
    viewDianFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_rl, "method 'onClick'");
    viewMessageRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_rl, "method 'onClick'");
    viewGiftRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_chat_rl, "method 'onClick'");
    viewVideoChatRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_tv, "method 'onClick'");
    viewAttentionTv = view;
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
    // A cleared target means unbind already ran, so this second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTb = null;
    target.mDianWhiteIv = null;
    target.mDianBlackIv = null;
    target.mBackWhiteIv = null;
    target.mBackBlackIv = null;
    target.mProtectIv = null;
    target.mAppBarLayout = null;
    target.mTitleNickTv = null;
    target.mMZBannerView = null;
    target.mFansNumberTv = null;
    target.mActorTv = null;
    target.mSignTv = null;
    target.mDefaultIv = null;
    target.swipeRefreshLayout = null;

    // Removing each listener stops the view from referencing the anonymous class that captures
    // target; the view reference is dropped after that.
    viewProtectIv.setOnClickListener(null);
    viewProtectIv = null;
    viewBackFl.setOnClickListener(null);
    viewBackFl = null;
    viewDianFl.setOnClickListener(null);
    viewDianFl = null;
    viewMessageRl.setOnClickListener(null);
    viewMessageRl = null;
    viewGiftRl.setOnClickListener(null);
    viewGiftRl = null;
    viewVideoChatRl.setOnClickListener(null);
    viewVideoChatRl = null;
    viewAttentionTv.setOnClickListener(null);
    viewAttentionTv = null;

    this.target = null;
  }
}
