/*
 * Wires RecordDialogActivity's views in the Butter Knife style: the constructor looks up each view
 * by id in source, casts it and assigns it to the matching activity field. For clickable views it
 * also attaches a debouncing listener that forwards to target.OnClick, and keeps the view in a
 * private field. unbind later uses those fields to detach the listeners, then nulls every target
 * field and the target itself, so it can succeed only once.
 */
package com.velnofen.chengyue.business.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.CircleProgressBar;

public class RecordDialogActivity_ViewBinding<T extends RecordDialogActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  protected T target;

  /**
   * Each clickable view is kept in a field only so unbind can remove its listener.
   */
  private View recordFlView;

  private View recordOkView;

  private View recordRenameView;

  private View playView;

  private View voiceOkView;

  private View voiceDeleteView;

  private View recordRlView;

  /**
   * Each findRequired call throws if the id is missing from source, and the quoted text names the
   * field or method in the error message.
   */
  public RecordDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'mProgressBar'", CircleProgressBar.class);
    target.record_state = Utils.findRequiredViewAsType(source, R.id.record_state, "field 'record_state'", ImageView.class);
    target.record_state_tv = Utils.findRequiredViewAsType(source, R.id.record_state_tv, "field 'record_state_tv'", TextView.class);
    // record_fl both fills a field and takes clicks, so it is looked up once as a plain View, cast
    // for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.record_fl, "field 'record_fl' and method 'OnClick'");
    target.record_fl = Utils.castView(view, R.id.record_fl, "field 'record_fl'", FrameLayout.class);
    recordFlView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap cannot run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_ok, "field 'record_ok' and method 'OnClick'");
    target.record_ok = Utils.castView(view, R.id.record_ok, "field 'record_ok'", LinearLayout.class);
    recordOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_rename, "field 'record_rename' and method 'OnClick'");
    target.record_rename = Utils.castView(view, R.id.record_rename, "field 'record_rename'", LinearLayout.class);
    recordRenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.record_time_tv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'record_time_tv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.audio_fl, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'mPlay' and method 'OnClick'");
    target.mPlay = Utils.castView(view, R.id.play_iv, "field 'mPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.animation_iv = Utils.findRequiredViewAsType(source, R.id.animation_iv, "field 'animation_iv'", ImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.record_state_tv2 = Utils.findRequiredViewAsType(source, R.id.record_state_tv2, "field 'record_state_tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_ok, "field 'ok' and method 'OnClick'");
    target.ok = Utils.castView(view, R.id.voice_ok, "field 'ok'", ImageView.class);
    voiceOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_delete, "field 'voice_delete' and method 'OnClick'");
    target.voice_delete = Utils.castView(view, R.id.voice_delete, "field 'voice_delete'", ImageView.class);
    voiceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // record_rl has no field on the activity, only the click method, so its view is kept here
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.record_rl, "method 'OnClick'");
    recordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.record_state = null;
    target.record_state_tv = null;
    target.record_fl = null;
    target.record_ok = null;
    target.record_rename = null;
    target.record_time_tv = null;
    target.relativeLayout = null;
    target.mPlay = null;
    target.animation_iv = null;
    target.mDurationTv = null;
    target.record_state_tv2 = null;
    target.ok = null;
    target.voice_delete = null;

    // Clearing the listeners stops the views from keeping references to the anonymous listeners,
    // which hold target.
    recordFlView.setOnClickListener(null);
    recordFlView = null;
    recordOkView.setOnClickListener(null);
    recordOkView = null;
    recordRenameView.setOnClickListener(null);
    recordRenameView = null;
    playView.setOnClickListener(null);
    playView = null;
    voiceOkView.setOnClickListener(null);
    voiceOkView = null;
    voiceDeleteView.setOnClickListener(null);
    voiceDeleteView = null;
    recordRlView.setOnClickListener(null);
    recordRlView = null;

    this.target = null;
  }
}
