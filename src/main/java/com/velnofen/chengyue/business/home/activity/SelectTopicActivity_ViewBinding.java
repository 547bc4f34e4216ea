/*
 * Connects a SelectTopicActivity to its inflated layout. The constructor puts the topic_fv
 * FlowView into topicFv and sends clicks on confirm_topic_tv to target.onClick through a
 * DebouncingOnClickListener. unbind removes the listener, nulls the field and drops the target, so
 * a second unbind throws IllegalStateException.
 */
package com.velnofen.chengyue.business.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.lzt.flowviews.view.FlowView;

public class SelectTopicActivity_ViewBinding<T extends SelectTopicActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  public SelectTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topicFv = Utils.findRequiredViewAsType(source, R.id.topic_fv, "field 'topicFv'", FlowView.class);
    view = Utils.findRequiredView(source, R.id.confirm_topic_tv, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.topicFv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
