package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.VideoRecommedViewHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * 活跃用户表格，每条数据一行（VideoRecommedViewHolder2）；记下建过的行，一行开始播放语音时停掉其他行
 */
public class ActiveItemBinder3 extends ListTypeAdapter.BindViewHolder {

    private final List<VideoRecommedViewHolder2> holders = new ArrayList<>();
    private final Activity activity;
    private boolean enabled = true;

    public ActiveItemBinder3(Activity activity) {
        super(null, R.layout.item_video_recommend2_layout, true);
        this.activity = activity;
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
                for (VideoRecommedViewHolder2 other : holders) {
                    if (other != vh && other.player != null) {
                        other.stopPlay();
                    }
                }
            }
        });
        holder.labelClickAble = enabled;
        holder.setRecycleView((RecyclerView) parent);
        holders.add(holder);
        return holder;
    }

    /**
     * 停止所有行的播放
     */
    public void release() {
        for (VideoRecommedViewHolder2 holder : holders) {
            if (holder.player != null) {
                holder.stopPlay();
            }
        }
    }
}
