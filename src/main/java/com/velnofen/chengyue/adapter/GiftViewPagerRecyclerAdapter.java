package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.GiftBean;
import com.velnofen.chengyue.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物分页：每页一个 4 列礼物格，全部页里只有一个礼物被选中
 */
public class GiftViewPagerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<List<GiftBean>> mPages = new ArrayList<>();

    public GiftViewPagerRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void loadData(List<List<GiftBean>> pages) {
        this.mPages = pages;
        notifyDataSetChanged();
    }

    public GiftBean getSelectBean() {
        for (List<GiftBean> page : mPages) {
            for (GiftBean bean : page) {
                if (bean.isSelected) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView pageView = new RecyclerView(mContext);
        pageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageView.setLayoutManager(new GridLayoutManager(mContext, 4));
        return new RecyclerView.ViewHolder(pageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectRecyclerAdapter<GiftBean> giftAdapter = new SelectRecyclerAdapter<GiftBean>(mContext, R.layout.item_gift_grid) {
            @Override
            protected boolean isSelected(GiftBean bean) {
                return bean.isSelected;
            }

            @Override
            protected void setSelected(GiftBean bean, boolean selected) {
                bean.isSelected = selected;
            }

            @Override
            protected void bindRow(View itemView, GiftBean bean) {
                ImageLoader.loadImage(mContext, bean.t_gift_still_url, (ImageView) itemView.findViewById(R.id.content_iv));
                ((TextView) itemView.findViewById(R.id.name_tv)).setText(bean.t_gift_name);
                ((TextView) itemView.findViewById(R.id.gold_tv)).setText(bean.t_gift_gold + mContext.getString(R.string.gold_bill));
            }

            @Override
            protected void onSelect(GiftBean bean) {
                // 其它页的选中一并取消
                for (List<GiftBean> page : mPages) {
                    for (GiftBean other : page) {
                        other.isSelected = other == bean;
                    }
                }
                GiftViewPagerRecyclerAdapter.this.notifyDataSetChanged();
            }
        };
        giftAdapter.loadData(mPages.get(position));
        ((RecyclerView) holder.itemView).setAdapter(giftAdapter);
    }

    @Override
    public int getItemCount() {
        return mPages.size();
    }
}
