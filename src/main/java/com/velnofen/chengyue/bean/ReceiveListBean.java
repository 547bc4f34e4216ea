/*
 * Received-item row adding sender image, nickname and time text to consume type, amount and image.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class ReceiveListBean extends BaseModel {
    public String t_handImg;
    public String t_nickName;
    public String t_create_time;
    public int t_consume_type;
    public int t_amount;
    public String t_gift_still_url;
}
