package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 自定义消息：type "2" 为礼物
 */
public class CustomMessageBean extends BaseModel {
    public String type;
    public String gift_name;
}
