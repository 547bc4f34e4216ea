/*
 * Binds a recycler item that shows one active entry, built on ActiveViewHolder with its default
 * click handling turned off. createViewHolder inflates the item, wires the comment area to the
 * overridable onCommentClick hook and keeps the holder in a field. stopPlay then acts on that kept
 * holder, so only the most recently created one is reached.
 */
package com.velnofen.chengyue.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.List;

public class ActiveItemBindViewHolder extends ListTypeAdapter.BindViewHolder {

    private Activity activity;
    private String comment;
    private ActiveViewHolder activeHolder;

    public ActiveItemBindViewHolder(List datas, Activity activity, String comment) {
        super(datas, R.layout.item_active_recycler_layout, true);
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_recycler_layout, parent, false);
        // The third argument is null, and the item and expand-text click listeners are cleared
        // right after, so taps on those views do nothing here.
        activeHolder = new ActiveViewHolder(contentView, activity, null);
        activeHolder.itemView.setOnClickListener(null);
        activeHolder.mExpandTv.setOnClickListener(null);
        // The comment row is only made visible; a null comment leaves the layout's own visibility
        // in place.
        if (comment != null) {
            activeHolder.comment_rl.setVisibility(View.VISIBLE);
        }
        activeHolder.mCommentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick();
            }
        });
        return activeHolder;
    }

    /**
     * 停止播放视频
     */
    public final void stopPlay() {
        if (activeHolder != null) {
            activeHolder.stopPlay();
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to taps on the comment area.
     */
    public void onCommentClick() {
    }


}
