package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 红包金额选项
 */
public class GoldBean extends BaseModel {
    public int goldNumber;
    public int resourceId;
}
