package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.VideoRecommedViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户列表，每条数据一行（VideoRecommedViewHolder）；记下建过的行，一行开始播放语音时停掉其他行
 */
public class ActiveItemBinder2 extends ListTypeAdapter.BindViewHolder {

    private final List<VideoRecommedViewHolder> holders = new ArrayList<>();
    private final Activity activity;
    private boolean enabled = true;

    public ActiveItemBinder2(Activity activity) {
        super(null, R.layout.item_video_recommend_layout, true);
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
        final VideoRecommedViewHolder holder = new VideoRecommedViewHolder(ViewHolder.inflate(parent, viewType), activity, null);
        holder.setOnStateChange(new VideoRecommedViewHolder.OnStateChangeListener() {
            @Override
            public void onStateChanged(VideoRecommedViewHolder vh) {
                for (VideoRecommedViewHolder other : holders) {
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
        for (VideoRecommedViewHolder holder : holders) {
            if (holder.player != null) {
                holder.stopPlay();
            }
        }
    }
}
