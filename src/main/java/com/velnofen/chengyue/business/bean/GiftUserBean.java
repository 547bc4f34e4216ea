/*
 * Public fields for a user's id, sex, age, follow flags, a count and three text values:
 * t_nickName, t_handImg and t_autograph.
 */
package com.velnofen.chengyue.business.bean;

import com.velnofen.chengyue.base.BaseModel;

public class GiftUserBean extends BaseModel{
    public int t_id;
    public int t_sex;
    public int t_age;
    public int isCoverFollow;
    public int isFollow;
    public int count;
    public String t_nickName;
    public String t_handImg;
    public String t_autograph;

}
