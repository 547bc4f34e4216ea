/*
 * Routes on a JSON string passed in the launching intent's "data" extra. A payload with
 * "socket_data" is read as a room event: on a warm start getRoomState asks the server for the
 * room's state and opens WaitActorActivity only when it reports status 1, while a cold start hands
 * the room id, connecting user id and coin balance to SplashActivity instead. Any other payload is
 * read from "txt_data" as a text message and opens either ImChatActivity or SplashActivity with
 * the sender's chat target. Missing or unparsable payloads close the activity at once.
 */
package com.velnofen.chengyue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ImChatActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.activity.WaitActorActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseModel;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.socket.domain.SocketResponse;
import com.velnofen.chengyue.socket.domain.TextResponse;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class DeeplinkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink);
        Intent intent = getIntent();
        // With no intent nothing below runs, and the activity is not finished here.
        if (intent != null) {
            String data = intent.getStringExtra("data");
            JSONObject jsonObject;
            try {
                // A missing extra and malformed JSON both end up as null, so the single check
                // below finishes the activity in both cases.
                jsonObject = data == null ? null : JSON.parseObject(data);
            } catch (JSONException e) {
                jsonObject = null;
            }
            if (jsonObject == null) {
                finish();
                return;
            }
            Intent intent1 = new Intent();
            // Only the presence of "socket_data" is checked; every other object, even one without
            // "txt_data", takes the text-message branch.
            if (jsonObject.containsKey("socket_data")) {
                SocketResponse response = JSON.parseObject(jsonObject.getString("socket_data"), SocketResponse.class);
                if (response == null) {
                    finish();
                    return;
                }
                int roomId = response.roomId;
                int passUserId = response.connectUserId;
                int userHaveMoney = response.satisfy;
                // On a warm start the activity stays open until the room-state request answers,
                // because finish() for this branch is called from that callback.
                if (!AppManager.getInstance().isColdStart()) {
                    getRoomState(roomId, passUserId, userHaveMoney);
                } else {
                    intent1.setClass(this, SplashActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    //房间号
                    intent1.putExtra("room_id", roomId);

                    //进入房间的用户Id
                    intent1.putExtra("pass_user_id", passUserId);

                    //用户星币
                    intent1.putExtra("user_have_money", userHaveMoney);
                    intent1.putExtra("activity", "sa");
                    intent1.putExtra("oppo", "oppo");

                    startActivity(intent1);
                    finish();
                }

            } else {
                // The target class is set first, so the extras added below reach whichever screen
                // was chosen.
                if (!AppManager.getInstance().isColdStart()) {
                    intent1.setClass(this, ImChatActivity.class);
                } else {
                    intent1.setClass(this, SplashActivity.class);
                }
                TextResponse response = JSON.parseObject(jsonObject.getString("txt_data"), TextResponse.class);
                if (response == null) {
                    finish();
                    return;
                }
                // The chat target id is the sender id plus 10000, as text; sender 25 becomes
                // "10025".
                String targetId = (response.getSendUserId() + 10000) + "";
                String targetAppKey = "YOUR_JPUSH_APP_KEY";
                JMessageClient.getSingleConversation(targetId, targetAppKey);
                intent1.putExtra("conv_title", response.getSendUserNickName());
                intent1.putExtra("targetId", targetId);
                intent1.putExtra("targetAppKey", targetAppKey);
                intent1.putExtra("oppo", "oppo");
                startActivity(intent1);
                finish();
            }

            // Only paths that did not return early reach this log; finish() does not stop
            // execution, so it still runs after navigation has started.
            LogUtil.log("name " + data + ",age ");
        }
    }

    /**
     * Posts the current user id and room id, then acts on the reply's m_istatus: 1 opens
     * WaitActorActivity with the same room extras, -1 shows a hang-up toast, and any other value
     * shows nothing. The room arguments are final so the callback can capture them.
     */
    public void getRoomState(final int roomId, final int connectUserId, final int satisfy) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        paramsMap.put("roomId", "" + roomId);
        LogUtil.log(paramsMap.toString());
        // Both ids are strings in the map, so the single "param" field carries JSON such as
        // {"userId":"7","roomId":"42"}.
        String param = JsonUtil.toJson(paramsMap);

        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_ROOM_STATE)
                .addParams("param", param)
                .build()
                .execute(new JsonCallback<BaseResponse<BaseModel>>() {
                    @Override
                    public void onResponse(BaseResponse<BaseModel> response, int i) {
                        if (response != null && response.m_istatus == 1) {
                            Intent intent = new Intent(DeeplinkActivity.this, WaitActorActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            //房间号
                            intent.putExtra("room_id", roomId);

                            //进入房间的用户Id
                            intent.putExtra("pass_user_id", connectUserId);

                            //用户星币
                            intent.putExtra("user_have_money", satisfy);
                            intent.putExtra("activity", "sa");
                            startActivity(intent);
                        } else if (response != null && response.m_istatus == -1) {
                            ToastUtils.showToast("对方已挂断");
                        }
                        // Every response reaching this callback closes the activity, including a
                        // null response and unrecognised statuses.
                        finish();
                    }
                });
    }
}
