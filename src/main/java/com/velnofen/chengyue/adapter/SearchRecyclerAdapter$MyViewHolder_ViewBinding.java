/*
 * Finds the seven views of a search result card in the item view by id and stores each one on the
 * holder's fields. content_fl is taken as a plain View, and the other six are type-checked as
 * TextView or ImageView, so a missing id or a wrong type fails while binding. unbind sets every
 * field and the target to null, so a holder kept elsewhere no longer holds the views. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.velnofen.chengyue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnofen.chengyue.R;

public class SearchRecyclerAdapter$MyViewHolder_ViewBinding<T extends SearchRecyclerAdapter.MyViewHolder>
    implements Unbinder {
  protected T target;

  public SearchRecyclerAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Only content_fl is looked up without a type check, because it is only used for its click
    // listener.
    target.content_fl = Utils.findRequiredView(source, R.id.content_fl, "field 'content_fl'");
    target.mName = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mName'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.video_head, "field 'mHeadIv'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mContent'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'imageView'", ImageView.class);
    target.mLikeNumber = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'mLikeNumber'", TextView.class);
    target.item_like_iv = Utils.findRequiredViewAsType(source, R.id.item_like_iv, "field 'item_like_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content_fl = null;
    target.mName = null;
    target.mHeadIv = null;
    target.mContent = null;
    target.imageView = null;
    target.mLikeNumber = null;
    target.item_like_iv = null;

    this.target = null;
  }
}
