/*
 * Wires ChooseGenderActivity's layout views to its fields and click handler, following
 * ButterKnife's binding pattern. The constructor looks up each required view in source, stores it
 * in the target field when the activity has one, and attaches a DebouncingOnClickListener that
 * forwards to target.onClick. The five clickable views are also kept here so unbind can detach
 * their listeners. unbind reverses all of this and clears target.
 */
package com.velnofen.chengyue.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class ChooseGenderActivity_ViewBinding<T extends ChooseGenderActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View girlView;

  private View boyView;

  private View leftFlaView;

  private View loginView;

  private View timeLayoutView;

  public ChooseGenderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description when the id is missing from
    // source, so every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.girl_iv, "field 'mGirlIv' and method 'onClick'");
    target.mGirlIv = Utils.castView(view, R.id.girl_iv, "field 'mGirlIv'", ImageView.class);
    girlView = view;
    // The debouncing listener suppresses a second click that arrives right after the first, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy_iv, "field 'mBoyIv' and method 'onClick'");
    target.mBoyIv = Utils.castView(view, R.id.boy_iv, "field 'mBoyIv'", ImageView.class);
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mYear = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'mYear'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonth'", TextView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'mDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_fla, "field 'frameLayout' and method 'onClick'");
    target.frameLayout = Utils.castView(view, R.id.left_fla, "field 'frameLayout'", FrameLayout.class);
    leftFlaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // login_tv and time_layout have no field in the activity, only a click route to onClick.
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_layout, "method 'onClick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGirlIv = null;
    target.mBoyIv = null;
    target.mYear = null;
    target.mMonth = null;
    target.mDay = null;
    target.frameLayout = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the released activity.
    girlView.setOnClickListener(null);
    girlView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    leftFlaView.setOnClickListener(null);
    leftFlaView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;

    this.target = null;
  }
}
