/*
 * Plain data holder extending BaseModel for one listed user: record id, creation time, sex as a
 * String, image, nickname and age.
 */
package com.velnofen.chengyue.business.mine.bean;

import com.velnofen.chengyue.base.BaseModel;

public class BlackBean extends BaseModel{

    public int t_id;
    public int t_create_time;
    public String t_sex;
    public String t_handImg;
    public String t_nickName;
    public int t_age;
}
