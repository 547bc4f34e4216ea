package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.VideoRecommedViewHolder;

/**
 * 推荐用户列表，每条数据一行（VideoRecommedViewHolder）
 */
public class ActiveItemBinder2 extends VoiceRowBinder<VideoRecommedViewHolder> {

    private boolean enabled = true;

    public ActiveItemBinder2(Activity activity) {
        super(activity, R.layout.item_video_recommend_layout);
    }

    /**
     * 行内标签是否可点，对之后新建的行生效
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final VideoRecommedViewHolder holder = new VideoRecommedViewHolder(ViewHolder.inflate(parent, viewType), activity, null);
        holder.setOnStateChange(new VideoRecommedViewHolder.OnStateChangeListener() {
            @Override
            public void onStateChanged(VideoRecommedViewHolder vh) {
                stopOthers(vh);
            }
        });
        holder.labelClickAble = enabled;
        holder.setRecycleView((RecyclerView) parent);
        holders.add(holder);
        return holder;
    }

    @Override
    protected void stop(VideoRecommedViewHolder holder) {
        if (holder.player != null) {
            holder.stopPlay();
        }
    }
}
