/*
 * Plain data holder extending BaseModel, with public fields only and no behavior; commentList and
 * dynamicFiles are typed as List<Object>, so readers must cast their elements, and t_file_type is
 * a String here.
 */
package com.velnofen.chengyue.business.home.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

public class DynamicBean extends BaseModel {

    public int t_id;
    public String t_content;
    public String t_address;
    public String t_handImg;
    public String t_nickName;
    public int t_sex;
    public int t_commentCount;
    public int isGift;
    public int t_create_time;
    public int isPraise;
    public int isFollow;
    public int praiseCount;
    public int dynamicId;
    public String t_dict_key;
    public String t_dict_value;
    public String t_age;
    public int t_see_count;
    public int t_share_count;
    public String t_file_type;
    /**
     * Elements are untyped Object, so code that reads this list must cast each element to the type
     * it expects.
     */
    public List<Object> commentList;
    public List<Object> dynamicFiles;
}
