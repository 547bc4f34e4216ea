package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 封面：t_first 0 为主封面
 */
public class CoverUrlBean extends BaseModel {
    public int t_id;
    public String t_img_url;
    public int t_first;
    public boolean click;
}
