/*
 * Gift record: consume type code, amount, and a still image URL.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class ReceiveGiftBean extends BaseModel {
    public int t_consume_type;
    public int t_amount;
    public String t_gift_still_url;
}
