/*
 * Plain data holder extending BaseModel with four public fields and no behavior.
 */
package com.velnofen.chengyue.business.home.bean;

import com.velnofen.chengyue.base.BaseModel;

public class ManListBean extends BaseModel {

    public String t_age;
    public String t_handImg;
    public int t_id;
    public String t_nickName;
}
