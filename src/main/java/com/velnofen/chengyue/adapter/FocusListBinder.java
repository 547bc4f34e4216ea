package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.VideoRecommedViewHolder4;

/**
 * 关注的人表格，每条数据一行（VideoRecommedViewHolder4）
 */
public class FocusListBinder extends VoiceRowBinder<VideoRecommedViewHolder4> {

    private boolean focusMode;

    public FocusListBinder(Activity activity) {
        super(activity, R.layout.item_video_recommend2_layout);
    }

    /**
     * 关注模式下隐藏在线状态（关注列表没有在线状态）
     */
    public void setFocusMode(boolean focusMode) {
        this.focusMode = focusMode;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final VideoRecommedViewHolder4 holder = new VideoRecommedViewHolder4(ViewHolder.inflate(parent, viewType), activity, null);
        holder.setOnStateChange(new VideoRecommedViewHolder4.OnStateChangeListener() {
            @Override
            public void onStateChanged(VideoRecommedViewHolder4 vh) {
                stopOthers(vh);
            }
        });
        holder.itemView.findViewById(R.id.online_state_tv).setVisibility(focusMode ? View.GONE : View.VISIBLE);
        holder.setRecycleView((RecyclerView) parent);
        holders.add(holder);
        return holder;
    }

    @Override
    protected void stop(VideoRecommedViewHolder4 holder) {
        if (holder.player != null) {
            holder.stopPlay();
        }
    }
}
