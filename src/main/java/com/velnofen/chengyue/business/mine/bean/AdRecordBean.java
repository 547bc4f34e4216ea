/*
 * Plain data holder extending BaseModel: a record id, a user id and that user's nickname, image,
 * sex, age and signature, a creation time, and several banner and dictionary values.
 */
package com.velnofen.chengyue.business.mine.bean;

import com.velnofen.chengyue.base.BaseModel;

public class AdRecordBean extends BaseModel {
    public int t_id;
    public int t_user_id;
    public String t_nickName;
    public String t_handImg;
    public int t_sex;
    public int t_age;
    public String t_autograph;
    public long t_create_time;
    public String t_down_floor;
    public String t_banner_time;
    public int t_banner_type;
    public double t_dict_remark;
    public String t_dict_name;
    public int t_dict_mark;
}
