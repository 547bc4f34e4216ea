/*
 * Connects RecordAudioHomeActivity to its layout. The constructor looks up each required view in
 * source, assigns it to the target's field, and hooks play_iv, post_rl, close_iv and post_tv to
 * target.OnClick through debouncing listeners. Those four views are kept so that unbind can detach
 * their listeners. unbind then clears the target's fields and the binding's own references, and it
 * can succeed once.
 */
package com.velnofen.chengyue.business.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.TagEditTextView;

public class RecordAudioHomeActivity_ViewBinding<T extends RecordAudioHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Views that receive a listener here, kept only so that unbind can remove it.
   */
  private View playView;

  private View postView;

  private View closeView;

  private View postTextView;

  /**
   * Each findRequired call throws if the id is missing from source, and castView throws if the
   * view has the wrong type; the description strings name the field or method in that error.
   */
  public RecordAudioHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.audioPanel = Utils.findRequiredViewAsType(source, R.id.audio_fl, "field 'audioPanel'", RelativeLayout.class);
    View playIv;
    playIv = Utils.findRequiredView(source, R.id.play_iv, "field 'mPlay' and method 'OnClick'");
    target.mPlay = Utils.castView(playIv, R.id.play_iv, "field 'mPlay'", ImageView.class);
    playView = playIv;
    // DebouncingOnClickListener ignores a click that follows too soon after the last one, so a
    // fast double tap does not run OnClick twice.
    playIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.animation_iv = Utils.findRequiredViewAsType(source, R.id.animation_iv, "field 'animation_iv'", ImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    View postRl;
    postRl = Utils.findRequiredView(source, R.id.post_rl, "field 'post_rl' and method 'OnClick'");
    target.post_rl = Utils.castView(postRl, R.id.post_rl, "field 'post_rl'", RelativeLayout.class);
    postView = postRl;
    postRl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.topicEv = Utils.findRequiredViewAsType(source, R.id.topic_ev, "field 'topicEv'", TagEditTextView.class);
    closeView = Utils.findRequiredView(source, R.id.close_iv, "method 'OnClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    postTextView = Utils.findRequiredView(source, R.id.post_tv, "method 'OnClick'");
    postTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws instead of
    // clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.audioPanel = null;
    target.mPlay = null;
    target.animation_iv = null;
    target.mDurationTv = null;
    target.post_rl = null;
    target.topicEv = null;

    // Listeners are removed before the references are dropped so that the views no longer call
    // back into the activity.
    playView.setOnClickListener(null);
    playView = null;
    postView.setOnClickListener(null);
    postView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    postTextView.setOnClickListener(null);
    postTextView = null;

    this.target = null;
  }
}
