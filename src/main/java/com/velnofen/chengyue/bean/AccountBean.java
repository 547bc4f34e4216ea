package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 提现账号
 */
public class AccountBean extends BaseModel {
    public int t_id;
    public String t_real_name;
    public String t_account_number;
    public String t_head_img;
    public String t_nick_name;
}
