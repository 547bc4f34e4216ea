package com.velnofen.chengyue.request;

import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.constants.ApiUrls;

/**
 * 拉黑 / 取消拉黑用户：成功时回调拉黑后的状态，失败提示服务端消息
 */
public abstract class BlackListCallback extends RelationRequester {

    public abstract void onBlackResult(BaseResponse response, boolean black);

    public void changeBlack(int userId, boolean black) {
        send(black ? ApiUrls.ADD_BLACK : ApiUrls.CANCEL_BLACK, "coverUserId", userId, black);
    }

    @Override
    void onChanged(BaseResponse response, boolean state) {
        onBlackResult(response, state);
    }
}
