package com.velnofen.chengyue.request;

import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.constants.ApiUrls;

/**
 * 关注 / 取消关注用户：成功时回调关注后的状态，失败提示服务端消息
 */
public abstract class FollowCallback extends RelationRequester {

    public abstract void onFollowResult(BaseResponse response, boolean follow);

    public void follow(int userId, boolean follow) {
        send(follow ? ApiUrls.FOLLOW : ApiUrls.CANCEL_FOLLOW, "coverFollowUserId", userId, follow);
    }

    @Override
    void onChanged(BaseResponse response, boolean state) {
        onFollowResult(response, state);
    }
}
