package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.VideoRecommedViewHolder2;

/**
 * 活跃用户表格，每条数据一行（VideoRecommedViewHolder2）
 */
public class ActiveItemBinder3 extends VoiceRowBinder<VideoRecommedViewHolder2> {

    private boolean enabled = true;

    public ActiveItemBinder3(Activity activity) {
        super(activity, R.layout.item_video_recommend2_layout);
    }

    /**
     * 行内标签是否可点，对之后新建的行生效
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final VideoRecommedViewHolder2 holder = new VideoRecommedViewHolder2(ViewHolder.inflate(parent, viewType), activity, null);
        holder.setOnStateChange(new VideoRecommedViewHolder2.OnStateChangeListener() {
            @Override
            public void onPlayStart(VideoRecommedViewHolder2 vh) {
                stopOthers(vh);
            }
        });
        holder.labelClickAble = enabled;
        holder.setRecycleView((RecyclerView) parent);
        holders.add(holder);
        return holder;
    }

    @Override
    protected void stop(VideoRecommedViewHolder2 holder) {
        if (holder.player != null) {
            holder.stopPlay();
        }
    }
}
