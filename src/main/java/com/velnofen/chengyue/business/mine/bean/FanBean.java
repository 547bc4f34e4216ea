package com.velnofen.chengyue.business.mine.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * Plain data holder extending BaseModel for one user: id, profile fields, state, city and an
 * average score, with age held as a String.
 */
public class FanBean extends BaseModel{

    public int t_id;
    public int t_create_time;
    public int t_sex;
    public int t_state;
    public String t_autograph;
    public String t_handImg;
    public String t_nickName;
    public String t_age;
    public String t_city;
    public int avgScore;
}
