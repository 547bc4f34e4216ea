package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

/**
 * 广告位列表
 */
public class AdTypeBean extends BaseModel {
    public List<AdBean> banner_dynamic_buy;
}
