package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 关注的人
 */
public class FocusBean extends BaseModel {
    public int t_id;
    public String t_nickName;
    public String t_handImg;
    public String t_autograph;
    public String t_cover_img;
    public String t_voice_url;
    public String t_city;
    public String t_constellation;
    public String t_voice_time;
    public int t_age;
    public int t_create_time;
    public int t_sex;
    public int isFollow;
    public int isCoverFollow;
    public boolean isPlaying;
}
