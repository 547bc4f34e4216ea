package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

/**
 * 广告位
 */
public class AdBean extends BaseModel {
    public int t_id;
    public int status;
    public String t_dict_name;
    public String t_dict_remark;
    public List<String> t_banner_all_time;
}
