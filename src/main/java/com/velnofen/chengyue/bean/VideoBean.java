/*
 * Video item with owner, price, media URLs, file type, visibility and payment flags, title, and
 * like state.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class VideoBean extends BaseModel {
    public int t_id;
    public int t_user_id ;
    public String t_handImg;
    public String t_nickName;
    public int t_money;
    /**
     * Audit type defaults to 3 until assigned.
     */
    public int t_auditing_type = 3 ;
    public String t_video_img;
    public String t_addres_url;
    public int t_file_type;
    public int t_is_private ; //是否公开
    public int is_see ; //该用户是否付费
    public String t_title;

    public int isPraise;
    public int laudtotal;
}
