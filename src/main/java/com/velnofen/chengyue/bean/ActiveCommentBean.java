package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 动态评论：t_com_type 1 为回复
 */
public class ActiveCommentBean extends BaseModel {
    public int t_id;
    public String t_nickName;
    public String t_handImg;
    public String t_comment;
    public int t_com_type;
    public int t_cover_id;
    public String t_cover_nickName;
    public long t_create_time;
    public int comId;
}
