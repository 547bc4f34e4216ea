/*
 * Red packet record with sender nickname and image, type, gold amount, creation time and content.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class ReceiveRedBean extends BaseModel {
    public String t_nickName;
    public String t_handImg;
    public int t_redpacket_type;
    public int t_redpacket_gold;
    public String t_create_time;
    public String t_redpacket_content;
}
