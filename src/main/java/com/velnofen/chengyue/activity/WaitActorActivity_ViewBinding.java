/*
 * Binds WaitActorActivity's views and click handlers. The constructor looks up each view by id,
 * failing with an exception when a required view is missing, and routes clicks on hang_up_tv,
 * accept_tv and camera_ll to the target's onClick. unbind() clears every bound field and listener
 * and can run only once.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class WaitActorActivity_ViewBinding<T extends WaitActorActivity> implements Unbinder {
  protected T target;

  private View cameraLlView;

  private View hangUpTvView;

  private View acceptTvView;

  public WaitActorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mInviteByTv = Utils.findRequiredViewAsType(source, R.id.invite_by_tv, "field 'mInviteByTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'mContentIv'", ImageView.class);
    // camera_ll is both a field and a click source, so one lookup serves both, and the view is
    // kept so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.camera_ll, "field 'mCameraLl' and method 'onClick'");
    target.mCameraLl = Utils.castView(view, R.id.camera_ll, "field 'mCameraLl'", LinearLayout.class);
    cameraLlView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
    target.mCameraTv = Utils.findRequiredViewAsType(source, R.id.camera_tv, "field 'mCameraTv'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", PLVideoView.class);
    // hang_up_tv and accept_tv have no fields; only their views are kept, for unbind().
    view = Utils.findRequiredView(source, R.id.hang_up_tv, "method 'onClick'");
    hangUpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_tv, "method 'onClick'");
    acceptTvView = view;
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
    // A second unbind() throws here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInviteByTv = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mContentIv = null;
    target.mCameraLl = null;
    target.mCameraIv = null;
    target.mCameraTv = null;
    target.mVideoView = null;

    cameraLlView.setOnClickListener(null);
    cameraLlView = null;
    hangUpTvView.setOnClickListener(null);
    hangUpTvView = null;
    acceptTvView.setOnClickListener(null);
    acceptTvView = null;

    this.target = null;
  }
}
