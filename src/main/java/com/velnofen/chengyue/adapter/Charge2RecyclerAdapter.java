package com.velnofen.chengyue.adapter;

import android.content.Context;

/**
 * 果粒页的充值套餐（同充值页的套餐格）
 */
public class Charge2RecyclerAdapter extends ChargeRecyclerAdapter {

    public Charge2RecyclerAdapter(Context context) {
        super(context);
    }
}
