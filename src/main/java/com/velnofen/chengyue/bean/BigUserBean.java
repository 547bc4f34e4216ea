package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 用户资料卡
 */
public class BigUserBean extends BaseModel {
    public String t_handImg;
    public String t_nickName;
    public String t_vocation;
    public String t_city;
    public String t_autograph;
    public String t_idcard;
    public int t_age;
    public int followCount;
    public int t_role;
    public int totalMoney;
}
