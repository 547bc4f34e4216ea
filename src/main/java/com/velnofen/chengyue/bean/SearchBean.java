/*
 * Search result row with profile fields, an image URL, public, online and like flags, and a like
 * count, all as public fields.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class SearchBean extends BaseModel {
    public int t_id;
    public String t_handImg;
    public String t_nickName;
    public int t_sex;
    public int t_role;
    public String t_autograph;
    public int t_idcard;
    public String t_img_url;
    public int t_is_public;//私照是否公开
    public int t_online;//用户是否上线
    public int isLaud;//是否点赞
    public int laudtotal;//点赞数量
}
