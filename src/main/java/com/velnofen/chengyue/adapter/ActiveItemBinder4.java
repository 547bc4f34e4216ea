package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.VideoRecommedViewHolder3;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人表格，每条数据一行（VideoRecommedViewHolder3）；记下建过的行，一行开始播放语音时停掉其他行
 */
public class ActiveItemBinder4 extends ListTypeAdapter.BindViewHolder {

    private final List<VideoRecommedViewHolder3> holders = new ArrayList<>();
    private final Activity activity;
    private boolean enabled = true;

    public ActiveItemBinder4(Activity activity) {
        super(null, R.layout.item_video_recommend3_layout, true);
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
        final VideoRecommedViewHolder3 holder = new VideoRecommedViewHolder3(ViewHolder.inflate(parent, viewType), activity, null);
        holder.setOnStateChange(new VideoRecommedViewHolder3.OnStateChangeListener() {
            @Override
            public void onStateChanged(VideoRecommedViewHolder3 vh) {
                for (VideoRecommedViewHolder3 other : holders) {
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
        for (VideoRecommedViewHolder3 holder : holders) {
            if (holder.player != null) {
                holder.stopPlay();
            }
        }
    }
}
