package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 充值/提现套餐
 */
public class ChargeListBean extends BaseModel {
    public int t_id;
    public int t_gold;
    public String t_money;
    public String t_describe;
    public boolean isSelected;
}
