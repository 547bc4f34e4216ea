/*
 * Shows ActiveBean items through an ActiveAdapter binder, which holds the list and controls
 * playback, while this adapter only triggers redraws. Loading with isDown true, becoming
 * invisible, pausing and destroying each call stopAllPlayback on the binder. An optional listener
 * is told each position as it is bound.
 */
package com.velnofen.chengyue.adapter;

import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.ActiveAdapter;

import java.util.List;

public class ActiveRecyclerAdapter extends ListTypeAdapter {

    /**
     * Owns the data; getmBeans reads it straight from here.
     */
    ActiveAdapter activeBinder;

    public ActiveRecyclerAdapter(BindViewHolder holder, ActiveAdapter activeItemBinder) {
        super(holder, activeItemBinder);
        activeBinder = activeItemBinder;
    }

    private PositionListener onScrollPosition;

    public void setPositionListener(PositionListener listener){
        onScrollPosition = listener;
    }

    public void loadData(List<ActiveBean<ActiveFileBean>> models, boolean isDown){
        if(isDown){
            // Playback is stopped before setData, while the binder still holds the previous list.
            activeBinder.stopAllPlayback();
        }
        activeBinder.setData(models,isDown);
        // The whole list is redrawn rather than only the changed rows.
        notifyDataSetChanged();
    }

    public void setUserVisibleHint(boolean isVisibleToUser){
        if(!isVisibleToUser){
            activeBinder.stopAllPlayback();
        }
    }

    public final List<ActiveBean<ActiveFileBean>> getmBeans() {
        return activeBinder.getData();
    }

    /**
     * Pause and destroy reuse the invisible path, so both stop playback.
     */
    public final void onPause() {
        setUserVisibleHint(false);
    }

    public final void onDestroy() {
        setUserVisibleHint(false);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Fires on every bind, so scrolling back over a row reports its position again.
        if(onScrollPosition != null){
            onScrollPosition.onPositionChanged(position);
        }
    }

    public interface PositionListener{
        void onPositionChanged(int position);
    }

}
