/*
 * Package option with cost and money as doubles, duration, gold, name, and a selection flag
 * starting false.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class VipBean extends BaseModel {
    public int t_id;
    public double t_cost_price;
    public int t_duration;
    public int t_gold;
    public String t_setmeal_name;
    public double t_money;
    public boolean isSelected = false;
}
