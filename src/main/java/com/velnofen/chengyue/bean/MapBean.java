/*
 * Holds a user id, longitude and latitude as doubles, an online state, an image and a sex code.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class MapBean extends BaseModel {
    public int t_user_id ;
    public double t_lng;
    public double t_lat ;
    public int t_onLine ;
    public String t_handImg;
    public int t_sex;
}
