/*
 * Profile data with contact, body and background fields; height and weight are ints, and the label
 * list is generic, so its element type is chosen where the bean is used.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

public class UserInfoBean<T> extends BaseModel {
    public int t_onLine;
    public String t_autograph;
    public String t_nickName;
    public String t_city;
    public int t_idcard;
    public String t_handImg;
    public String t_login_time;
    public int t_height;
    public int t_role;
    public int t_weight;
    public String t_phone;
    public String t_weixin;
    public String t_reception;
    public String t_constellation;
    public String t_vocation;
    public List<T> lable;
}
