package com.velnofen.chengyue.adapter;

import android.content.Context;

/**
 * 橙汁不足弹窗里的充值套餐（同充值页的套餐格）
 */
public class GoldItemRecycler2Adapter extends ChargeRecyclerAdapter {

    public GoldItemRecycler2Adapter(Context context) {
        super(context);
    }
}
