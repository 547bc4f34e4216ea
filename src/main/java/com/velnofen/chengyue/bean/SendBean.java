/*
 * Sender ranking row with id, total, image, nickname, goldfiles, grade and a VIP code.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class SendBean extends BaseModel {
    public int t_id;
    public int total;
    public String t_handImg;
    public String t_nickName;
    public int goldfiles;
    public int grade;
    public int t_is_vip;
}
