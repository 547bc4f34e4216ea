/*
 * Reads a launch intent whose extras carry either a chat target (title and target id) or a room
 * (room id, other user id and user_have_money), copies the String extras into fields, and forwards
 * the user. When AppManager reports no visible activity, a chat opens ImChatActivity directly. In
 * that same case a room is first checked on the server by getRoomState, which opens
 * WaitActorActivity only when the room reports status 1. When an activity is visible, both cases
 * pass through SplashActivity with the same values as extras.
 */
package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseModel;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;


public class OppoActivity extends AppCompatActivity {
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";

    protected String mTargetId;
    protected String mTitle;
    private String mTargetAppKey;
    /**
     * Room, user and money values stay 0 when their extra is absent, and they are passed on as 0.
     */
    private int mRoomId;
    private int mPassUserId;
    private int mSatisfy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oppo);
        LogUtil.error("NPL", "getExtras" + getIntent().getStringExtra("S.data"));
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            Set<String> ks = bundle.keySet();
            // Every value is read with getString, so an extra that is not a String reads as null.
            // The numeric fields are parsed from these strings; for example, "12" under room_id
            // gives mRoomId 12. Null or non-numeric text makes Integer.parseInt throw
            // NumberFormatException.
            HashMap hm = new HashMap();
            if (ks != null) {
                for (String key : ks) {
                    hm.put(key, bundle.getString(key));
                }
            }
            LogUtil.error("NPL", "hm的值是：" + hm.toString());
            // When the extras bundle is empty, all routing is skipped and the activity stays open.
            if (hm.size() > 0) {
                if (ks.contains(TARGET_ID)) {
                    mTargetId = (String) hm.get(TARGET_ID);
                }
                if (ks.contains(TARGET_APP_KEY)) {
                    mTargetAppKey = (String) hm.get(TARGET_APP_KEY);
                }
                if (ks.contains("conv_title")) {
                    mTitle = (String) hm.get("conv_title");
                }
                if (ks.contains("pass_user_id")) {
                    mPassUserId = Integer.parseInt((String) hm.get("pass_user_id"));
                }
                if (ks.contains("room_id")) {
                    mRoomId = Integer.parseInt((String) hm.get("room_id"));
                }
                if (ks.contains("user_have_money")) {
                    mSatisfy = Integer.parseInt((String) hm.get("user_have_money"));
                }

                Intent intent = new Intent();
                if (!AppManager.getInstance().isActivityVisible()) {
                    // A non-empty conv_title selects the chat path. Without one, the room values
                    // are used even if all of them are 0.
                    if (!TextUtils.isEmpty(mTitle)) {
                        intent.setClass(this, ImChatActivity.class);
                        intent.putExtra("conv_title", mTitle);
                        intent.putExtra(TARGET_ID, mTargetId);
                        intent.putExtra(TARGET_APP_KEY, "YOUR_JMESSAGE_APP_KEY");
                        intent.putExtra("oppo", "oppo");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // There is no finish here, because getRoomState finishes the activity from
                        // its response callback.
                        getRoomState(mRoomId, mPassUserId, mSatisfy);
                    }

                } else {
                    intent.setClass(this, SplashActivity.class);
                    LogUtil.error("NPL", "hm的值是：" + mRoomId + mPassUserId);
                    if (!TextUtils.isEmpty(mTitle)) {
                        JMessageClient.getSingleConversation(mTargetId, "YOUR_JMESSAGE_APP_KEY");
                        intent.putExtra("conv_title", mTitle);
                        intent.putExtra(TARGET_ID, mTargetId);
                        intent.putExtra(TARGET_APP_KEY, "YOUR_JMESSAGE_APP_KEY");
                        intent.putExtra("oppo", "oppo");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("room_id", mRoomId);
                        intent.putExtra("pass_user_id", mPassUserId);
                        intent.putExtra("user_have_money", mSatisfy);
                        intent.putExtra("activity", "sa");
                        intent.putExtra("oppo", "oppo");
                    }
                    startActivity(intent);
                    finish();
                }
                // On the getRoomState path this intent never gets a class, so its component is
                // null and the log prints an empty class name.
                LogUtil.error("NPL", "hm的值是：" + (intent.getComponent() != null ? intent.getComponent().getClassName() : "") + intent.getIntExtra("room_id", 0));
            }
        } else if (getIntent().getData() != null) {
            LogUtil.error("NPL", "hm的值是：" + getIntent().getData().getQueryParameter("S.data"));
        }

    }

    /**
     * 检测主播室是否在线
     */
    public void getRoomState(final int roomId, final int passUserId, final int satisfy) {
        // Both ids are sent as strings inside one JSON object, which is posted as the single form
        // field "param".
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("roomId", "" + roomId);
        LogUtil.log(map.toString());
        String param = JsonUtil.toJson(map);
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_ROOM_STATE)
                .addParams("param", param)
                .build()
                .execute(new JsonCallback<BaseResponse<BaseModel>>() {
                    @Override
                    public void onResponse(BaseResponse<BaseModel> response, int id) {
                        // Status 1 opens WaitActorActivity with the room values and -1 shows a
                        // toast. A null response or any other status only closes this activity;
                        // finish runs in every case here, so the activity never stays behind the
                        // result.
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                Intent intent = new Intent(OppoActivity.this, WaitActorActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("room_id", roomId);
                                intent.putExtra("pass_user_id", passUserId);
                                intent.putExtra("user_have_money", satisfy);
                                intent.putExtra("activity", "sa");
                                startActivity(intent);
                            } else if (response.m_istatus == -1) {
                                ToastUtils.showToast("对方已挂断");
                            }
                        }
                        finish();
                    }
                });
    }

}
