/*
 * Binds the list, refresh layout and comment field of a DynamicDetailsActivity by id when
 * constructed, and routes clicks on the send button to the activity's onClick through a
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. unbind sets the three view
 * fields to null, removes the send listener and drops the button reference. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.velnofen.chengyue.business.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailsActivity_ViewBinding<T extends DynamicDetailsActivity> implements Unbinder {
  protected T target;

  private View sendButton;

  public DynamicDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'mCommentEt'", EditText.class);
    // The button is kept in a field so unbind can detach its listener.
    sendButton = Utils.findRequiredView(source, R.id.send_iv, "method 'onClick'");
    sendButton.setOnClickListener(new DebouncingOnClickListener() {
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
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.mCommentEt = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
