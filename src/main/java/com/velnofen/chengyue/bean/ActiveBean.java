package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

/**
 * 动态
 */
public class ActiveBean<T> extends BaseModel {
    public int dynamicId;
    public int t_id;
    public String t_nickName;
    public String t_handImg;
    public String t_content;
    public long t_create_time;
    public int t_share_count;
    public int t_commentCount;
    public int praiseCount;
    public int t_see_count;
    public int isPraise;
    public int isFollow;
    public int t_file_type;
    public List<T> dynamicFiles;
    public String t_dict_key;
    public String t_dict_name;
    public String t_dict_value;
    public boolean isPlaying;
    public boolean isSelected;
}
