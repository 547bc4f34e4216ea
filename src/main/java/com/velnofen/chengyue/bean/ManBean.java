/*
 * Plain data holder: image, nickname, id and a total count, all public fields.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class ManBean extends BaseModel {
    public String t_handImg;
    public String t_nickName;
    public int t_id ;
    public int totalCount ;
}
