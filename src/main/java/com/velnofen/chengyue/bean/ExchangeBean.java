package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 纸条兑换套餐
 */
public class ExchangeBean extends BaseModel {
    public int t_id;
    public int t_gold;
    public String t_money;
    public boolean isSelected;
}
