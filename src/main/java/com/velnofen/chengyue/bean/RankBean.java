/*
 * Ranking row with profile fields and gold; age is text, and t_is_vip starts at 1.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class RankBean extends BaseModel {
    public int t_id;
    public String t_nickName;
    public int t_sex;
    public String t_age;
    public int gold;
    public String t_handImg;
    public int t_idcard;
    public int t_is_vip = 1 ;
}
