package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 公会邀请
 */
public class CompanyInviteBean extends BaseModel {
    public int t_id;
    public String t_admin_name;
    public String t_guild_name;
}
