package com.velnofen.chengyue.adapter;

import android.content.Context;

import com.velnofen.chengyue.bean.ChargeListBean;

/**
 * 提现金额选项（同充值套餐格），点选后通知页面
 */
public class WithDrawRecyclerAdapter extends ChargeRecyclerAdapter {
    private OnItemSelectListener mOnItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(ChargeListBean bean);
    }

    public WithDrawRecyclerAdapter(Context context) {
        super(context);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mOnItemSelectListener = listener;
    }

    @Override
    protected void onSelect(ChargeListBean bean) {
        if (mOnItemSelectListener != null) {
            mOnItemSelectListener.onItemSelect(bean);
        }
    }
}
