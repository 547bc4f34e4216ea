/*
 * Plain data holder extending BaseModel, with public fields only; unlike DynamicBean, its
 * t_file_type is an int.
 */
package com.velnofen.chengyue.business.home.bean;

import com.velnofen.chengyue.base.BaseModel;

public class HotDynamicBean extends BaseModel {
    public int t_id;
    public String t_content;
    public int dynamicId;
    public String t_age;
    public int t_file_type;
    public String t_address;
    public int t_create_time;
    public int t_sex;
    public String t_lable_dynamic_value;
    public String t_nickName;
    public String t_handImg;
}
