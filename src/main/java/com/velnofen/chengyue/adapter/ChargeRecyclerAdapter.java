package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.ChargeListBean;

/**
 * 充值套餐：每格显示橙汁数和价格，单选
 */
public class ChargeRecyclerAdapter extends SelectRecyclerAdapter<ChargeListBean> {

    public ChargeRecyclerAdapter(Context context) {
        super(context, R.layout.item_money_option);
    }

    @Override
    protected boolean isSelected(ChargeListBean bean) {
        return bean.isSelected;
    }

    @Override
    protected void setSelected(ChargeListBean bean, boolean selected) {
        bean.isSelected = selected;
    }

    @Override
    protected void bindRow(View itemView, ChargeListBean bean) {
        ((TextView) itemView.findViewById(R.id.money_tv)).setText(
                mContext.getString(R.string.gold_for_money, bean.t_gold, bean.t_money));
    }
}
