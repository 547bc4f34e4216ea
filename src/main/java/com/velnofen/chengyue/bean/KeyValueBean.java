package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 字典项
 */
public class KeyValueBean extends BaseModel {
    public String t_dict_key;
    public String t_dict_name;
    public String t_dict_value;
    public String t_dict_mark;
    public String t_dict_remark;
    public String t_dict_file_url;
    public boolean selected;
}
