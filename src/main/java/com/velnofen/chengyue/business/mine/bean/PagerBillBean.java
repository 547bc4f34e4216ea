/*
 * Plain data holder extending BaseModel for one balance-change entry: user id, change time, value,
 * category, type, after-change value and title.
 */
package com.velnofen.chengyue.business.mine.bean;

import com.velnofen.chengyue.base.BaseModel;

public class PagerBillBean extends BaseModel{

    public int t_user_id;
    public int t_change_time;
    public int t_value;
    public int t_change_category;
    public int t_change_after;
    public int t_change_type;
    public String t_title;
}
