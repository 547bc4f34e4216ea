package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.VideoRecommedViewHolder4;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的人表格，每条数据一行（VideoRecommedViewHolder4）；记下建过的行，一行开始播放语音时停掉其他行
 */
public class FocusListBinder extends ListTypeAdapter.BindViewHolder {

    private final List<VideoRecommedViewHolder4> holders = new ArrayList<>();
    private final Activity activity;
    private boolean focusMode;

    public FocusListBinder(Activity activity) {
        super(null, R.layout.item_video_recommend2_layout, true);
        this.activity = activity;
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
                for (VideoRecommedViewHolder4 other : holders) {
                    if (other != vh && other.player != null) {
                        other.stopPlay();
                    }
                }
            }
        });
        holder.itemView.findViewById(R.id.online_state_tv).setVisibility(focusMode ? View.GONE : View.VISIBLE);
        holder.setRecycleView((RecyclerView) parent);
        holders.add(holder);
        return holder;
    }

    /**
     * 停止所有行的播放
     */
    public void release() {
        for (VideoRecommedViewHolder4 holder : holders) {
            if (holder.player != null) {
                holder.stopPlay();
            }
        }
    }
}
