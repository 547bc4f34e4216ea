/*
 * Shows GirlListBean items through an ActiveItemBinder3, which holds the list while this adapter
 * triggers redraws. Loading with isDown true, becoming invisible, pausing and destroying each call
 * release on the binder. An optional listener hears each position as it is bound.
 */
package com.velnofen.chengyue.adapter;

import com.velnofen.chengyue.bean.GirlListBean;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.List;

public class ActiveRecyclerAdapter3 extends ListTypeAdapter {

    /**
     * Owns the data; getmBeans reads it straight from here.
     */
    ActiveItemBinder3 activeBinder;

    public ActiveRecyclerAdapter3(BindViewHolder holder, ActiveItemBinder3 activeItemBinder) {
        super(holder, activeItemBinder);
        activeBinder = activeItemBinder;
    }

    private PositionListener onScrollPosition;

    public void setPositionListener(PositionListener listener){
        onScrollPosition = listener;
    }

    public void loadData(List<GirlListBean> models, boolean isDown){
        if(isDown){
            // release runs before setData, while the binder still holds the previous list.
            activeBinder.release();
        }
        activeBinder.setData(models,isDown);
        // The whole list is redrawn rather than only the changed rows.
        notifyDataSetChanged();
    }

    public void setUserVisibleHint(boolean isVisibleToUser){
        if(!isVisibleToUser){
            activeBinder.release();
        }
    }

    public final List<GirlListBean> getmBeans() {
        return activeBinder.getData();
    }

    /**
     * Pause and destroy reuse the invisible path, so both call release.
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
        // Fires on every bind, including rebinds when a row scrolls back into view.
        if(onScrollPosition != null){
            onScrollPosition.onPositionChanged(position);
        }
    }

    public interface PositionListener{
        void onPositionChanged(int position);
    }

}
