/*
 * Message row with id, content, time text, nickname, unread count, an isText flag that starts
 * false, and a cn.jpush.im UserInfo reference.
 */
package com.velnofen.chengyue.bean;

import cn.jpush.im.android.api.model.UserInfo;

import com.velnofen.chengyue.base.BaseModel;

public class MessageBean extends BaseModel {
    public String t_id;
    public String t_message_content;
    public String t_create_time;
    public boolean isText ;
    public String nickName;
    public int unReadCount;
    public UserInfo userInfo ;
}
