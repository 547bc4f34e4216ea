package com.velnofen.chengyue.socket.domain;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 文字消息推送（txt_data）：发送方用户 id 和昵称
 */
public class TextResponse extends BaseModel {
    public int sendUserId;
    public String sendUserNickName;

    public int getSendUserId() {
        return sendUserId;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }
}
