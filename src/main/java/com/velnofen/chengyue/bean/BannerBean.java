package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 轮播图
 */
public class BannerBean extends BaseModel {
    public String t_img_url;
    public String t_link_url;
}
