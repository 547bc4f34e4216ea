/*
 * Holds one entry's data as public fields with matching get/set pairs, and derives a single value
 * from them in isWomen; it extends BaseModel.
 */
package com.velnofen.chengyue.business.rank.bean;

import com.velnofen.chengyue.base.BaseModel;

public class RewardBean extends BaseModel {

    public String t_cover_img;
    /**
     * Sex code. isWomen reads 0 as women, and an int field starts at 0, so a new instance counts
     * as women until this is set.
     */
    public int t_sex;
    public int t_age;
    public int t_id;
    public int t_gold_percent;
    public String t_nickName;
    public String t_handImg;
    public int t_onLine;
    public int t_video_gold;
    public int video_Count;
    /**
     * These last two fields have no accessors, so callers read and write them directly as public
     * fields.
     */
    public int t_anchor_reward_id;
    public int t_redpacket_gold;

    public String getT_cover_img() {
        return t_cover_img;
    }

    public void setT_cover_img(String t_cover_img) {
        this.t_cover_img = t_cover_img;
    }

    public int getT_sex() {
        return t_sex;
    }

    public void setT_sex(int t_sex) {
        this.t_sex = t_sex;
    }

    public int getT_age() {
        return t_age;
    }

    public void setT_age(int t_age) {
        this.t_age = t_age;
    }

    public int getT_id() {
        return t_id;
    }

    public void setT_id(int t_id) {
        this.t_id = t_id;
    }

    public int getT_gold_percent() {
        return t_gold_percent;
    }

    public void setT_gold_percent(int t_gold_percent) {
        this.t_gold_percent = t_gold_percent;
    }

    public String getT_nickName() {
        return t_nickName;
    }

    public void setT_nickName(String t_nickName) {
        this.t_nickName = t_nickName;
    }

    public String getT_handImg() {
        return t_handImg;
    }

    public void setT_handImg(String t_handImg) {
        this.t_handImg = t_handImg;
    }

    public int getT_onLine() {
        return t_onLine;
    }

    public void setT_onLine(int t_onLine) {
        this.t_onLine = t_onLine;
    }

    public int getT_video_gold() {
        return t_video_gold;
    }

    public void setT_video_gold(int t_video_gold) {
        this.t_video_gold = t_video_gold;
    }

    public int getVideo_Count() {
        return video_Count;
    }

    public void setVideo_Count(int video_Count) {
        this.video_Count = video_Count;
    }
    /**
     * True only when t_sex is exactly 0; 1, 2 or a negative code all give false. An instance whose
     * sex was never set also returns true, because the field defaults to 0.
     */
    public boolean isWomen() {
        return t_sex == 0;
    }
}
