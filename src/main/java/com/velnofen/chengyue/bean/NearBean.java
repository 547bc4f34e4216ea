/*
 * Nearby-user record with id, online, role, age and sex codes, profile texts, and distance as a
 * double.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class NearBean extends BaseModel {
    public int t_id;
    public int t_onLine;
    public int t_role;
    public int t_age;
    public int t_sex;
    public String t_handImg;
    public String t_nickName;
    public String t_vocation;
    public String t_autograph;
    public double distance ;
}
