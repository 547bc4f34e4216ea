package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 主播收费设置
 */
public class ChargeBean extends BaseModel {
    public int t_video_gold;
}
