package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;
import com.velnofen.chengyue.business.mine.bean.BrowedBean;

import java.util.List;

/**
 * 主播主页
 */
public class ActorInfoBean<T, K, V> extends BaseModel {
    public List<T> lunbotu;
    public List<K> anchorSetup;
    public List<GiftBean> giftList;
    public List<GiftBean> sendGiftList;
    public List<BrowedBean> browseList;
    public int giftCount;
    public int sendGiftCount;
    public int totalCount;
    public int dynamicCount;
    public int albumCount;
    public int protectCount;
    public int isFollow;
    public int t_role;
    public int t_sex;
    public int t_id;
    public int t_voice_status;
    public int t_height;
    public int t_weight;
    public int t_age;
    public String t_nickName;
    public String t_handImg;
    public String t_reception;
    public String t_vocation;
    public String t_autograph;
    public String t_city;
    public String t_emotion;
    public String t_constellation;
    public String t_blood_group;
    public String lable;
    public String t_character;
    public String t_often_go_to_place;
    public String t_voice_url;
    public String t_voice_time;
    public String t_idcard;
}
