/*
 * Binds SelectAdServeActivity's four text views by id and routes clicks on example_tv,
 * select_time_tv and next_tv to its onClick. Each clickable view is kept so unbind can detach its
 * listener. Clicks go through ButterKnife's DebouncingOnClickListener, which drops rapid repeat
 * taps. unbind nulls the activity fields, removes the listeners and clears target; calling it a
 * second time throws.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class SelectAdServeActivity_ViewBinding<T extends SelectAdServeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose.
   */
  private View exampleTvView;

  private View selectTimeTvView;

  private View nextTvView;

  public SelectAdServeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, and castView then checks
    // the view's type.
    view = Utils.findRequiredView(source, R.id.example_tv, "field 'exampleTv' and method 'onClick'");
    target.exampleTv = Utils.castView(view, R.id.example_tv, "field 'exampleTv'", TextView.class);
    exampleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time_tv, "field 'selectTimeTv' and method 'onClick'");
    target.selectTimeTv = Utils.castView(view, R.id.select_time_tv, "field 'selectTimeTv'", TextView.class);
    selectTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onClick'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // datesTv has no click handler, so it is bound without keeping a separate reference.
    target.datesTv = Utils.findRequiredViewAsType(source, R.id.dates_tv, "field 'datesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exampleTv = null;
    target.selectTimeTv = null;
    target.nextTv = null;
    target.datesTv = null;

    // Removing the listeners means the views no longer call into the activity after unbinding.
    exampleTvView.setOnClickListener(null);
    exampleTvView = null;
    selectTimeTvView.setOnClickListener(null);
    selectTimeTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    this.target = null;
  }
}
