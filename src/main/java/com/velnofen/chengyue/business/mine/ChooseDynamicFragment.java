/*
 * Lets the current user pick one of their own dynamics and go on to the ad-serve selection screen.
 * The rows are rebound so that a tap marks its bean selected and clears the flag on the other
 * beans, and the row's other actions are removed. The host activity's next button reads the choice
 * through getSelected. The selection lives only in the isSelected flags of the adapter's beans,
 * and after a tap exactly one of them is set.
 */
package com.velnofen.chengyue.business.mine;

import android.os.Bundle;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.business.home.fragment.DynamicFragment;
import com.velnofen.chengyue.business.mine.activity.SelectAdServeActivity;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.viewholder.ActiveAdapter;
import com.velnofen.chengyue.viewholder.ActiveViewHolder;

public class ChooseDynamicFragment extends DynamicFragment {

    @Override
    protected void initView(View source, Bundle savedInstanceState) {
        super.initView(source, savedInstanceState);
        refreshLayout.setEnableRefresh(true);
        // Requests the dynamics whose coverUserId is the logged-in user's id.
        requester.addParam("coverUserId", AppManager.getInstance().getUserId());
    }

    @Override
    protected ActiveRecyclerAdapter createAdapter() {
        return new ActiveRecyclerAdapter(null,new ActiveAdapter(getActivity()){
            @Override
            public void onConvert(ActiveViewHolder holder, ActiveBean<ActiveFileBean> item) {
                // A row tap picks that one dynamic; its share, expand, comment, heart and head views
                // lose their listeners, since rows here are for picking.
                holder.labelClickAble = false;
                holder.getView(R.id.share_tv).setOnClickListener(null);
                // The selector background draws the selected state set on the next line. Restoring
                // that state from the bean on every bind keeps recycled rows from showing another
                // row's selection.
                holder.itemView.setBackgroundResource(R.drawable.select_item_bg);
                holder.itemView.setSelected(item.isSelected);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets isSelected to true on the tapped bean and false on all others,
                        // compared by identity. A second tap on the same row therefore keeps it
                        // selected rather than toggling it off.
                        for (Object bean : adapter.getmBeans()) {
                            ((ActiveBean) bean).isSelected = bean == item;
                        }
                        // A full refresh is needed because the previously selected row, wherever
                        // it is, must redraw as unselected.
                        adapter.notifyDataSetChanged();
                    }
                });
                holder.mExpandTv.setOnClickListener(null);
                holder.mCommentLl.setOnClickListener(null);
                holder.mHeartLl.setOnClickListener(null);
                holder.mHeadIv.setOnClickListener(null);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().findViewById(R.id.next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View source) {
                ActiveBean activeBean = getSelected();
                // With no row tapped yet, a toast asks for a pick and the screen stays open.
                if(activeBean == null){
                    ToastUtils.showToast(R.string.select_ad_serve_please);
                }else{
                    // The chosen bean is passed to the next screen, and this activity finishes so
                    // that going back does not return here.
                    SelectAdServeActivity.start(getActivity(),activeBean);
                    getActivity().finish();
                }

            }
        });
    }

    /**
     * Returns the first bean with isSelected set. It returns null when the list is not loaded or
     * nothing is picked.
     */
    public ActiveBean getSelected(){
        if(adapter.getmBeans() != null){
            for(Object object : adapter.getmBeans()){
                ActiveBean active = (ActiveBean)object;
                if(active.isSelected){
                    return active;
                }
            }
        }
        return null;
    }
}
