/*
 * Binds AudioDynamicActivity's post_audio_iv to its onClick through a debounced listener and keeps
 * the view so unbind() can detach it. unbind() clears the target, so a second call throws
 * IllegalStateException.
 */
package com.velnofen.chengyue.business.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class AudioDynamicActivity_ViewBinding<T extends AudioDynamicActivity> implements Unbinder {
  protected T target;

  private View viewPostAudioIv;

  public AudioDynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view is looked up only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.post_audio_iv, "method 'onClick'");
    viewPostAudioIv = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewPostAudioIv.setOnClickListener(null);
    viewPostAudioIv = null;

    this.target = null;
  }
}
