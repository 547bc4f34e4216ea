/*
 * Finds the holder's text view in the item view by id and stores it on the holder. unbind clears
 * that field and drops the target, so calling it a second time throws IllegalStateException.
 */
package com.velnofen.chengyue.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class SearchHotRecyclerAdapter$MyViewHolder_ViewBinding<T extends SearchHotRecyclerAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public SearchHotRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or if that view is not a TextView.
    target.text_view = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text_view'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_view = null;

    this.target = null;
  }
}
