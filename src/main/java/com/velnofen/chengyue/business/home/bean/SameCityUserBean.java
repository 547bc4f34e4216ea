/*
 * Plain data holder extending BaseModel with public fields and no behavior.
 */
package com.velnofen.chengyue.business.home.bean;

import com.velnofen.chengyue.base.BaseModel;

public class SameCityUserBean extends BaseModel {

    public int t_id;
    public int t_onLine;
    public String t_nickName;
    public String t_handImg;
    public int t_sex;
    public String t_age;
    public String t_city;
    public int t_role;
    public String t_cover_img;
    public String t_autograph;
    /**
     * Starts at 1, not 0, so an instance whose field is never assigned reports 1.
     */
    public int t_is_vip = 1;
}
