package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.VideoRecommedViewHolder3;

/**
 * 新人表格，每条数据一行（VideoRecommedViewHolder3）
 */
public class ActiveItemBinder4 extends VoiceRowBinder<VideoRecommedViewHolder3> {

    private boolean enabled = true;

    public ActiveItemBinder4(Activity activity) {
        super(activity, R.layout.item_video_recommend3_layout);
    }

    /**
     * 行内标签是否可点，对之后新建的行生效
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final VideoRecommedViewHolder3 holder = new VideoRecommedViewHolder3(ViewHolder.inflate(parent, viewType), activity, null);
        holder.setOnStateChange(new VideoRecommedViewHolder3.OnStateChangeListener() {
            @Override
            public void onStateChanged(VideoRecommedViewHolder3 vh) {
                stopOthers(vh);
            }
        });
        holder.labelClickAble = enabled;
        holder.setRecycleView((RecyclerView) parent);
        holders.add(holder);
        return holder;
    }

    @Override
    protected void stop(VideoRecommedViewHolder3 holder) {
        if (holder.player != null) {
            holder.stopPlay();
        }
    }
}
