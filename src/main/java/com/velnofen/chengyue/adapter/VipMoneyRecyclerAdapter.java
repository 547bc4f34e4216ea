package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.VipBean;

import java.math.BigDecimal;

/**
 * 会员套餐：名称和价格，单选
 */
public class VipMoneyRecyclerAdapter extends SelectRecyclerAdapter<VipBean> {

    public VipMoneyRecyclerAdapter(Context context) {
        super(context, R.layout.item_money_option);
    }

    @Override
    protected boolean isSelected(VipBean bean) {
        return bean.isSelected;
    }

    @Override
    protected void setSelected(VipBean bean, boolean selected) {
        bean.isSelected = selected;
    }

    @Override
    protected void bindRow(View itemView, VipBean bean) {
        ((TextView) itemView.findViewById(R.id.money_tv)).setText(
                mContext.getString(R.string.vip_for_money, bean.t_setmeal_name, BigDecimal.valueOf(bean.t_money).stripTrailingZeros().toPlainString()));
    }
}
