package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 钱包明细
 */
public class AccountBalanceBean extends BaseModel {
    public int t_id;
    public String t_change_type;
    public int t_value;
    public long t_create_time;
}
