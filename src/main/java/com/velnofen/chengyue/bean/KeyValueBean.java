package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 字典项：t_dict_key 为字典名，t_dict_name 为显示名，t_dict_value 为值
 */
public class KeyValueBean extends BaseModel {
    public String t_dict_key;
    public String t_dict_name;
    public String t_dict_value;
    /**
     * 备注，如背景音乐时长
     */
    public String t_dict_mark;
    /**
     * 说明或图片地址
     */
    public String t_dict_remark;
    public String t_dict_file_url;
    /**
     * 本地选中状态
     */
    public boolean selected;
}
