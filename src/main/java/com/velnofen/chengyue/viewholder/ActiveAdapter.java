/*
 * Builds the list rows for activity items as ActiveViewHolder instances and keeps every holder it
 * creates. That shared list lets audio starting in one row stop the players in all the others. A
 * follow change in one row is copied to every matching item, and then the whole list is redrawn.
 * Subclasses fill rows through onConvert, which each holder calls after its own convert.
 */
package com.velnofen.chengyue.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends ListTypeAdapter.BindViewHolder{
    /**
     * Grows by one on each createViewHolder call and is never trimmed here. Both onAudioStart and
     * stopAllPlayback walk it, so they reach every holder ever created, not only the visible ones.
     */
    private List<ActiveViewHolder> holders = new ArrayList<>();
    private boolean suppressPlayback = false;
    private boolean labelClickAble = true;
    private Activity activity;
    /**
     * Holds only the most recently created holder, because each createViewHolder call replaces it.
     */
    public ActiveViewHolder activeHolder;
    public ActiveAdapter(Activity activity) {
        super(null, R.layout.item_active_recycler_layout, true);
        this.activity=activity;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View contentView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_recycler_layout,parent,false);

        activeHolder= new ActiveViewHolder(contentView,activity, new ActiveViewHolder.StateChangeListener() {
            @Override
            public void onAudioStart(ActiveViewHolder viewHolder) {
                for (ActiveViewHolder holder : holders) {
                    if (holder == viewHolder) {
                        continue;
                    }
                    if (holder.player != null) {
                        holder.stopPlay();
                    }
                }
            }

            @Override
            public void onDataChanged(ActiveViewHolder viewHolder) {
                // Copies the holder's isFollow onto every item in data with the same t_id. Other
                // rows showing the same user then pick up the new value when notifyDataSetChanged
                // rebinds them.
                for (ActiveBean bean : (List<ActiveBean>) data) {
                    if(bean.t_id==viewHolder.getBean().t_id){
                        bean.isFollow=viewHolder.getBean().isFollow;
                    }
                }
                getCommonAdapter().notifyDataSetChanged();
            }
        }){
            @Override
            public void convert(Object item) {
                super.convert(item);
                ActiveAdapter.this.onConvert(this, (ActiveBean<ActiveFileBean>)item);
            }
        };
        // Read once, when the holder is created, so setLabelClickAble affects only holders created
        // after that call.
        activeHolder.labelClickAble = labelClickAble;
        activeHolder.setRecycleView((RecyclerView) parent);
        holders.add(activeHolder);
        return activeHolder;
    }

    public void setSuppressPlayback(boolean suppressPlayback) {
        this.suppressPlayback = suppressPlayback;
    }

    public void setLabelClickAble(boolean labelClickAble) {
        this.labelClickAble = labelClickAble;
    }


    public void stopAllPlayback() {
        for (ActiveViewHolder holder : holders) {
            if (holder.player != null) {
                holder.stopPlay();
            }
        }
    }
    /**
     * Empty hook that runs after ActiveViewHolder.convert on every bind. Override it to add
     * per-row binding.
     */
    public void onConvert(ActiveViewHolder holder, ActiveBean<ActiveFileBean> bean){
    }

}
