/*
 * Plain data holder extending BaseModel for one browse entry: a user's id, nickname, image, sex,
 * age and signature, a creation time, a browse user id and two follow-state ints.
 */
package com.velnofen.chengyue.business.mine.bean;

import com.velnofen.chengyue.base.BaseModel;

public class BrowedBean extends BaseModel{

    public int isCoverFollow;
    public long t_create_time;
    public int t_sex;
    public String t_autograph;
    public String t_handImg;
    public String t_nickName;
    public int isFollow;
    public int t_id;
    public int t_browse_user;
    public int t_age;
}
