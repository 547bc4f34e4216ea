package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 当前登录用户：t_id 为 0 表示未登录；t_sex 0 女 1 男 2 未选择；t_role 1 为聊主
 */
public class ChatUserInfo extends BaseModel {
    public int t_id;
    public int t_sex = 2;
    public int t_role;
    public int t_is_vip = 1;
    public String nickName;
    public String headUrl;
    public String phone;
    public String t_idcard;
}
