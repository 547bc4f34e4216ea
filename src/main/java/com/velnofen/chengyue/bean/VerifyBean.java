package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class VerifyBean extends BaseModel {
    public int t_certification_type;
}
