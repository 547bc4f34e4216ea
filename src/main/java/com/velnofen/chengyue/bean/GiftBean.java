package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 礼物
 */
public class GiftBean extends BaseModel {
    public int t_gift_id;
    public String t_gift_name;
    public int t_gift_gold;
    public String t_gift_still_url;
    public int totalCount;
    public boolean isSelected;
}
