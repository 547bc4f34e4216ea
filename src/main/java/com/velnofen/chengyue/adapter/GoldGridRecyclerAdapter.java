package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.GoldBean;

/**
 * 打赏红包金额：图片和橙汁数，单选
 */
public class GoldGridRecyclerAdapter extends SelectRecyclerAdapter<GoldBean> {
    private GoldBean mSelectedBean;

    public GoldGridRecyclerAdapter(Context context) {
        super(context, R.layout.item_gift_grid);
    }

    public GoldBean getSelectedBean() {
        return getSelectBean();
    }

    @Override
    protected boolean isSelected(GoldBean bean) {
        return bean == mSelectedBean;
    }

    @Override
    protected void setSelected(GoldBean bean, boolean selected) {
        if (selected) {
            mSelectedBean = bean;
        }
    }

    @Override
    protected void bindRow(View itemView, GoldBean bean) {
        ((ImageView) itemView.findViewById(R.id.content_iv)).setImageResource(bean.resourceId);
        ((TextView) itemView.findViewById(R.id.name_tv)).setText(bean.goldNumber + mContext.getString(R.string.gold_bill));
    }
}
