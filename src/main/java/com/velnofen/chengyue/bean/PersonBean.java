package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

/**
 * 可编辑的个人资料：data_status 0 为审核中
 */
public class PersonBean<T> extends BaseModel {
    public String t_nickName;
    public String t_handImg;
    public String t_addres_url;
    public String t_video_img;
    public String t_vocation;
    public String t_weixin;
    public String t_constellation;
    public String t_city;
    public String t_autograph;
    public String lable;
    public String t_character;
    public String t_blood_group;
    public String t_often_go_to_place;
    public String t_emotion;
    public int t_height;
    public int t_age;
    public int data_status;
    public double t_weight;
    public List<T> coverList;
}
