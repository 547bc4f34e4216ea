/*
 * Withdrawal row with money as a BigDecimal, int type and order state, and time as text.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.math.BigDecimal;

public class WithDrawDetailBean extends BaseModel {
    public BigDecimal t_money;
    public int t_type;
    public String tTime;
    public int t_order_state;
}
