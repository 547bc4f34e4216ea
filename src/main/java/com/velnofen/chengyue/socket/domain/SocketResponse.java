package com.velnofen.chengyue.socket.domain;

import com.velnofen.chengyue.base.BaseModel;

/**
 * Filled by fastjson from the socket_data string. Fields missing from the JSON keep 0 or null.
 */
public class SocketResponse extends BaseModel {

    //**@param mid 消息ID
    //**@param roomId 房间号
    //**@param sendUserName 发送方的用户名
    //**@param msgContent 发送的消息
    //**@param userCount.....房间的用户人数
    //**@param satisfy.....用户的星币
    public int mid;
    public int roomId;
    public int connectUserId;
    public int deviceId;
    public String sendUserName;
    public String msgContent;
    public String message;
    public int state, activeUserId;
    public long sendTime;
    public int userCount;
    public int satisfy;


}
