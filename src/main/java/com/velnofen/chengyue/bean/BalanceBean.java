package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 余额
 */
public class BalanceBean extends BaseModel {
    public int amount;
}
