package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 第三方平台 AppKey：t_type 0 QQ，1 微信，2 其它
 */
public class AppKeyBean extends BaseModel {
    public int t_type;
    public String t_app_id;
    public String t_app_secret;
}
