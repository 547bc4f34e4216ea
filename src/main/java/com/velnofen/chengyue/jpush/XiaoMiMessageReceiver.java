/*
 * Handles Xiaomi push SDK callbacks for a logged-in user and turns push content into screen
 * launches. Clicked or arrived content is JSON: a socket_data object describes a call (room,
 * caller, device and message id mid), and otherwise a txt_data object describes a chat message. On
 * arrival, call data opens WaitActorActivity directly. On click, it goes through getRoomState,
 * which asks the server for the room's state while the app is in the background. Registration and
 * alias results are kept in instance fields, and permission requests are forwarded to
 * PermissionActivity.
 */
package com.velnofen.chengyue.jpush;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ImChatActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.activity.WaitActorActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseModel;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.base.PermissionActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.socket.domain.SocketResponse;
import com.velnofen.chengyue.socket.domain.TextResponse;
import com.velnofen.chengyue.socket.SocketManager;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives Xiaomi push callbacks and opens the call waiting screen or the chat screen
 * for the pushed socket or text data.
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {
    /**
     * Registration id from the last successful register result, set by both onCommandResult and
     * onReceiveRegisterResult.
     */
    private String mRegId;
    /**
     * Topic or alias of the last pass-through or clicked message; a message that carries a topic
     * leaves mAlias unchanged.
     */
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    /**
     * Only records the topic, or the alias when no topic is set; the message content is not parsed
     * here.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v("小米", "onReceivePassThroughMessage is called. " + message.toString());

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v("小米", "onNotificationMessageClicked is called. " + message.toString());

        // A user id of 0 is treated as logged out, so nothing is parsed or launched.
        if (AppManager.getInstance().getUserInfo().t_id ==0){
            LogUtil.log("小米", "未登录");
            return;
        }

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        try {
            // Every backslash is removed before parsing, so the content must be valid JSON once
            // unescaped; any exception in this block, such as malformed socket_data or txt_data,
            // is only printed.
            String json = message.getContent().replace("\\", "");
            JSONObject jo = JSON.parseObject(json);
            LogUtil.log("小米",json+"1"+jo);
            LogUtil.log("" + jo);
            // Call payloads go through the room-state path; any other payload is handled as a chat
            // message read from txt_data.
            if ( jo.containsKey("socket_data")){
                SocketResponse response = JSON.parseObject(jo.getString("socket_data"), SocketResponse.class);
                if (response.sendTime-System.currentTimeMillis()>3500){
                    return;
                }
                // satisfy is passed on as userMoney and is only attached for mid 30008.
                int roomId = response.roomId;
                int connectUserId = response.connectUserId;
                int satisfy = response.satisfy;
                int deviceId = response.deviceId;
                getRoomState(roomId, context, connectUserId, deviceId, response,satisfy);
            }else {
                Intent intent = new Intent();
                // The context of a receiver callback is not an Activity, and starting an activity
                // from such a context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!AppManager.getInstance().isActivityVisible()){
                    intent.setClass(context,ImChatActivity.class);
                }else {
                    intent.setClass(context, SplashActivity.class);
                }
                // Supplies the sender id and nickname used for the conversation target and title.
                TextResponse chatResponse = JSON.parseObject(jo.getString("txt_data"), TextResponse.class);

                // IM account ids are the user id offset by 10000
                String targetId = "" + (chatResponse.getSendUserId() + 10000);
                JMessageClient.getSingleConversation(targetId, "YOUR_JPUSH_APP_KEY");

                intent.putExtra("conv_title",chatResponse.getSendUserNickName());
                // For example, a sendUserId of 42 gives targetId "10042", the same id used for the
                // conversation lookup above.
                intent.putExtra("targetId", targetId);
                intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                intent.putExtra("oppo", "oppo");
                context.startActivity(intent);
            }

            LogUtil.log("name " + jo +",age ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.log("onNotifyMessageArrived: " + message.toString());

        // Same logged-out guard as in onNotificationMessageClicked.
        if (AppManager.getInstance().getUserInfo().t_id ==0){
            LogUtil.log("小米", "未登录");
            return;
        }

        try {
            // Empty content skips everything; otherwise the socket connection check runs before
            // parsing, even when the payload turns out to be a chat message.
            if (!TextUtils.isEmpty(message.getContent())) {
                SocketManager.getInstance().checkConnection();
                String json = message.getContent().replace("\\", "");
                JSONObject jo = JSON.parseObject(json);
                LogUtil.log("小米",json+"1"+jo);
                if (jo.containsKey("socket_data")){
                    SocketResponse response = JSON.parseObject(jo.getString("socket_data"), SocketResponse.class);
                    // Drops call data older than 3500 ms: sent at 10000 and handled at 14000 gives
                    // 4000, which returns.
                    if (System.currentTimeMillis()-response.sendTime>3500){
                        return;
                    }
                    // Only these two message ids open the waiting screen on arrival; other
                    // socket_data and any txt_data are ignored here.
                    if (response.mid==30004||response.mid==30008){
                        int roomId = response.roomId;
                        int connectUserId = response.connectUserId;
                        int satisfy = response.satisfy;
                        int deviceId = response.deviceId;
                        Intent intent = new Intent(context, WaitActorActivity.class);
                        // CLEAR_TOP closes the activities above an existing WaitActorActivity in
                        // the task so that activity comes to the front instead of a second one
                        // being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("room_id", roomId);
                        intent.putExtra("pass_user_id", connectUserId);
                        intent.putExtra("deviceId", deviceId);
                        if (response.mid == 30008)
                            intent.putExtra("user_have_money", satisfy);

                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // replaces its extras with the newest call; a CanceledException from send
                        // falls to the outer catch.
                        PendingIntent pendingIntent =
                                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        pendingIntent.send();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result code 0 means success for each command; on success the first argument is stored, in
     * mRegId for register and in mAlias for set-alias and unset-alias.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        Log.v("小米", "onCommandResult is called. " + commandMessage.toString());
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // The argument list may be null or empty, and then cmdArg1 is null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                String log = context.getString(R.string.register_success);
            } else {
                String log = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            } else {
                commandMessage.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            } else {
                commandMessage.getReason();
            }
        } else {
            commandMessage.getReason();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage registerMessage) {
        Log.v("小米", "onReceiveRegisterResult is called. " + registerMessage.toString());
        String command = registerMessage.getCommand();
        List<String> arguments = registerMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (registerMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                String log = context.getString(R.string.register_success);
            } else {
                String log = context.getString(R.string.register_fail);
            }
        } else {
            registerMessage.getReason();
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // Runtime permissions exist only from API 23, and only when the app also targets 23 or
        // higher; below that only the superclass call runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.putExtra("permissions", permissions);
            // The component is built from the package name and the class's canonical name;
            // EXCLUDE_FROM_RECENTS keeps this screen out of the recent-apps list, and NEW_TASK is
            // required from a non-Activity context.
            intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * In the background, asks the server for the room's state and launches only when m_istatus is
     * 1; in the foreground, starts SplashActivity with the call extras at once, without the server
     * request.
     */
    public void getRoomState(int roomId, Context context, int connectUserId, int deviceId, SocketResponse socketResponse,int userMoney) {

        if (!AppManager.getInstance().isActivityVisible()) {

            Map<String, String> map = new HashMap<>();
            // Both ids go in as strings, and the map is serialized into the single form field
            // param; for user 7 and room 12 the map holds "7" and "12".
            map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
            map.put("roomId", "" + roomId);
            String param = JsonUtil.toJson(map);
            OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_ROOM_STATE).addParams("param", param).build().execute(new JsonCallback<BaseResponse<BaseModel>>() {
                @Override
                public void onResponse(BaseResponse<BaseModel> response, int id) {
                    onRoomStateResponse(response, id);
                }

                public void onRoomStateResponse(BaseResponse<BaseModel> response, int id) {
                    // A null response ends handling with no launch, as does any m_istatus other
                    // than 1 or -1.
                    if (response == null ) {
                        return;
                    }
                    if (response.m_istatus == 1) {
                        Intent intent = new Intent();
                        // Visibility is read again here because the app may have come to the
                        // foreground while the request was pending.
                        if (!AppManager.getInstance().isActivityVisible()){
                            intent.setClass(context,WaitActorActivity.class);
                        }else {
                            intent.setClass(context, SplashActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("room_id",roomId);
                        intent.putExtra("pass_user_id",connectUserId);
                        intent.putExtra("deviceId",deviceId);
                        if (socketResponse.mid == 30008)
                            intent.putExtra("user_have_money",userMoney);
                        PendingIntent pendingIntent =
                                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    } else if (response.m_istatus == -1) {
                        // A status of -1 shows a toast and launches nothing.
                        ToastUtils.showToast("对方已挂断");
                    }


                }
            });
        } else {
            Intent intent = new Intent();
            intent.setClass(context,SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("room_id",roomId);
            intent.putExtra("pass_user_id",connectUserId);
            intent.putExtra("deviceId",deviceId);
            // user_have_money is attached only for mid 30008, as in the other two call launch
            // paths.
            if (socketResponse.mid == 30008)
                intent.putExtra("user_have_money",userMoney);
            context.startActivity(intent);

        }

    }

}
