/*
 * Record with id, role code, image, nickname, creation time and an int spreadMoney amount.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class TudiBean extends BaseModel {
    public int t_id;
    public int t_role;
    public String t_handImg;
    public int spreadMoney;
    public String t_nickName;
    public String t_create_time;
}
