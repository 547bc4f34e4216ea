package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 主播列表：t_state 0 空闲 1 忙碌 2 离线
 */
public class GirlListBean extends BaseModel {
    public int t_id;
    public int t_sex;
    public int t_role;
    public int t_state;
    public int t_is_public;
    public int isLaud;
    public int isPraise;
    public int laudtotal;
    public String t_nickName;
    public String t_handImg;
    public String t_autograph;
    public String t_cover_img;
    public String t_city;
    public String t_constellation;
    public String t_voice_url;
    public String t_voice_time;
    public String t_age;
    public boolean isPlaying;
}
