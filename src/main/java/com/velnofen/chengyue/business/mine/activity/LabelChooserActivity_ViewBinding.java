/*
 * Injects the FlowView field of LabelChooserActivity from its layout and clears it on unbind. The
 * lookup throws if label_fv is missing, and a second unbind throws IllegalStateException.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.lzt.flowviews.view.FlowView;

public class LabelChooserActivity_ViewBinding<T extends LabelChooserActivity> implements Unbinder {
  protected T target;

  public LabelChooserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.labelFv = Utils.findRequiredViewAsType(source, R.id.label_fv, "field 'labelFv'", FlowView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelFv = null;
  }
}
