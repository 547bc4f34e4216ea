/*
 * Reward entry holding an id, a gold total, an image and a nickname.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class RewardBean extends BaseModel {
    public int t_id;
    public int totalGold ;
    public String t_handImg ;
    public String t_nickName;
}
