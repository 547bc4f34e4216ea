/*
 * Flat profile and account summary for one user: counts, gold amounts, identity and contact text,
 * price and switch settings, and guild state, all as public fields that callers read directly.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class UserCenterBean extends BaseModel {
    public int isCps;
    public int dynamCount;
    public int amount;
    public int extractGold;
    /**
     * Both t_idcard and t_id_card exist here as separate strings, so each is set on its own.
     */
    public String t_idcard;
    public String t_id_card;
    public String t_nam;
    public String t_phone;
    public int isApplyGuild;
    public String nickName;
    public int praiseCount;
    public String handImg;
    public int followCount;
    /**
     * Defaults to 1, not 0, until assigned.
     */
    public int t_is_vip = 1;
    public String isRealName;
    public int browseCount;
    public String endTime;
    public int spprentice;
    public String guildName;
    public String t_autograph;
    public int t_age;
    public int fansCount;
    public int t_is_not_disturb;
    /**
     * Defaults to 2 until assigned.
     */
    public int t_sex = 2;
    public int t_role;
    public int t_text_gold;
    public int t_video_gold;
    public int t_video_switch;
    public int t_text_switch;
    public int isGuild;
    public int albumCount;
    public int t_paper_strip;
}
