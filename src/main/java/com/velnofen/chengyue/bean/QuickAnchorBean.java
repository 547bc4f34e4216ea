/*
 * Anchor card data: stream address, profile fields, room id and follow flag, all public and unset
 * by default.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class QuickAnchorBean extends BaseModel {
    public String rtmp;
    public String t_handImg;
    public String t_city;
    public int t_id;
    public String t_nickName;
    public int t_age;
    public String t_autograph;
    public String t_vocation;
    public int t_idcard;
    public int roomId;
    public int isFollow ;
}
