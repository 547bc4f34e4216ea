/*
 * Wires MyRewardActivity's views and clicks. The constructor looks up seven views by id in the
 * given source, assigns them to the activity's fields, and routes clicks on retry, edit, delete
 * and right_text to target.onClick through debouncing listeners. Each clickable view is also kept
 * in a private field so that unbind can detach its listener. unbind clears the activity fields,
 * removes the four listeners and drops target, so a second call throws IllegalStateException.
 */
package com.velnofen.chengyue.business.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class MyRewardActivity_ViewBinding<T extends MyRewardActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null in unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  private View viewRetryTv;

  private View viewEditTv;

  private View viewDeleteTv;

  private View viewRightText;

  public MyRewardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type, so
    // layout changes must keep these ids and types.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    // retry_tv is looked up once and used for both the field and the click listener; the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.retry_tv, "field 'retryTv' and method 'onClick'");
    target.retryTv = Utils.castView(view, R.id.retry_tv, "field 'retryTv'", TextView.class);
    viewRetryTv = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not start two fetches
    // or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onClick'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", TextView.class);
    viewEditTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onClick'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    viewDeleteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // right_text has no activity field; only the view is kept so that its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIv = null;
    target.nickTv = null;
    target.infoTv = null;
    target.stateTv = null;
    target.retryTv = null;
    target.editTv = null;
    target.deleteTv = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through these listeners.
    viewRetryTv.setOnClickListener(null);
    viewRetryTv = null;
    viewEditTv.setOnClickListener(null);
    viewEditTv = null;
    viewDeleteTv.setOnClickListener(null);
    viewDeleteTv = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;

    this.target = null;
  }
}
