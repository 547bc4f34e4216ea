/*
 * Profile and reward details with both t_id and t_user_id; update time is a long, video gold is
 * text, and count is a plain int.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class RewardDetails extends BaseModel {
    public String t_city;
    public int t_onLine;
    public String t_handImg;
    public long t_update_time;
    public int t_id ;
    public int t_user_id ;
    public String t_nickName;
    public int t_sex ;
    public int t_age ;
    public int t_gold_percent ;
    public int t_is_del ;
    public String t_video_gold ;
    public int count  ;
}
