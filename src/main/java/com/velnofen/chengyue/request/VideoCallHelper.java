/*
 * Drives a one-to-one video call request from an Activity. startCall either asks a role-1 caller
 * to confirm or goes straight to requestVideoSign. requestVideoSign posts the two user ids to the
 * video-sign endpoint and, from the returned room id and online state, shows a one-minute prompt,
 * shows an alert, opens the gold-not-enough screen, or joins a room. Joining posts to one of two
 * join endpoints chosen by isCaller; on status 1 it starts VideoChatOneActivity with the room id,
 * otherwise it shows a toast for that status. One lazily created loading dialog is shared across
 * these steps: it appears before the sign request and, on a direct join, stays up until the join
 * callback hides it.
 */
package com.velnofen.chengyue.request;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ChargeActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.activity.VideoChatOneActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.CustomMessageBean;
import com.velnofen.chengyue.bean.VideoSignBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.AuthNavigator;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DialogUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 视频通话请求统一帮助类
 */
public class VideoCallHelper {

    /**
     * Held weakly so the anonymous network callbacks, which capture this helper, do not keep the
     * Activity alive; dialog creation, inflation and startActivity all read it through get().
     */
    private WeakReference<Activity> activityRef;
    /**
     * The other party's id: sent as userId or coverLinkUserId depending on the join path, and
     * passed to VideoChatOneActivity as the actor_id string extra.
     */
    private int actorId;
    /**
     * Sets both the id order in the sign request and the join endpoint: true joins through
     * joinRoomAsAnchor, false through joinRoomAsCaller.
     */
    private boolean isCaller;
    /**
     * Created on the first showLoading and reused afterwards, so one instance covers both the sign
     * request and the join that follows it.
     */
    private Dialog loadingDialog;
    /**
     * Holds the most recently built confirm dialog; its button listeners read this field when they
     * dismiss.
     */
    Dialog confirmDialog;

    /**
     * Only stores the arguments; no request or dialog happens until startCall.
     */
    public VideoCallHelper(Activity activity, int actorId, boolean isCaller) {
        this.activityRef = new WeakReference<>(activity);
        this.actorId = actorId;
        this.isCaller = isCaller;
    }

    /**
     * Turns the numeric user id into a string by concatenation, so 42 becomes "42"; every request
     * map and intent extra that carries the current user goes through this.
     */
    private String getCurrentUserId() {
        return AppManager.getInstance().getUserId() + "";
    }

    private Application getAppContext() {
        return AppManager.getInstance();
    }

    /**
     * The code compares this role with 0 and 1 to choose the dialogs and the id order.
     */
    private int getUserType() {
        return AppManager.getInstance().getRole();
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(activityRef.get());
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoading has never created the dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A role-1 caller must first press OK on a type-1 dialog, whose OK button then calls
     * requestVideoSign; everyone else goes straight to the sign request.
     */
    public final void startCall() {
        if (isCaller&&getUserType() == 1) {
            // Clears any loading dialog left from an earlier attempt before the confirmation
            // appears.
            hideLoading();
            showConfirmDialog("聊主呼叫聊主，发起方扣费，\n确认呼叫对方吗？", 1, 0);
            return;
        }
        requestVideoSign();
    }

    /**
     * Type 0 shows a single OK button that only dismisses. Type 1 adds a title, relabels both
     * buttons and makes OK start requestVideoSign. The dialog fills the window on a transparent
     * background and ignores back and outside taps, so one of its buttons must be pressed.
     */
    private void showConfirmDialog(String content, int type, int isBusy) {
        confirmDialog = new Dialog(activityRef.get(), R.style.HelpDialog);
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) activityRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_isok_no,
                null);
        confirmDialog.setContentView(layout);// 设置弹出框加载的布局
        ((TextView) confirmDialog.findViewById(R.id.content_tv)).setText(content);
        TextView title = confirmDialog.findViewById(R.id.title);
        if (type == 0) {
            confirmDialog.findViewById(R.id.view1).setVisibility(View.GONE);
            confirmDialog.findViewById(R.id.no).setVisibility(View.GONE);
        } else {
            title.setText("温馨提示");
            title.setVisibility(View.VISIBLE);
            ((TextView) confirmDialog.findViewById(R.id.no)).setText("不呼叫了");
            ((TextView) confirmDialog.findViewById(R.id.ok)).setText("确定呼叫");
        }
        confirmDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestVideoSign shows the loading dialog synchronously before queuing the post,
                // so this dialog closes while loading is already visible.
                if (type == 1) { //聊主呼叫聊主
                    requestVideoSign();
                }
                confirmDialog.dismiss();
            }
        });
        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 透明底部阴影
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

        /**
         * Sends the two ids as one JSON string in a form field named param. If isCaller is true,
         * or the role is 0, the current user is userId and actorId is anthorId. Only a non-caller
         * whose role is not 0 gets them reversed: with current user 7 and actorId 12, that sends
         * userId "12" and anthorId "7".
         */
        private final void requestVideoSign() {
            showLoading();
            String callerId , anchor_id;
            if (getUserType() == 0&&!isCaller ) {  //普通用户视频通话
                callerId = getCurrentUserId();
                anchor_id =  String.valueOf(actorId);
            }else
                if(isCaller){
                callerId = getCurrentUserId();
                anchor_id = String.valueOf(actorId);
            } else {
                callerId = String.valueOf(actorId);
                anchor_id = getCurrentUserId();
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", callerId);
            map.put("anthorId", anchor_id);
            LogUtil.log(map.toString()+"视频签名");
            OkHttpUtils
                    .post()
                    .url(SplashActivity.SERVERs + ApiUrls.VIDEO_SIGN)
                    .addParams("param", JsonUtil.toJson(map))
                    .build()
                    .execute(new JsonCallback<BaseResponse<VideoSignBean>>() {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                        }

                        @Override
                        public void onResponse(BaseResponse<VideoSignBean> response, int id) {
                            handleResponse(response, id);
                        }

                        public void handleResponse(BaseResponse<VideoSignBean> response, int id) {
                            // Starts false, so every path except a direct join hides the loading
                            // dialog at the end; on a direct join the join callbacks hide it
                            // instead.
                            boolean stopLoading = false;
                            // A non-1 status shows the server message, while a null response just
                            // falls through to hiding the loading dialog.
                            if (response != null && response.m_istatus == 1) {
                                    VideoSignBean videoSignBean = response.m_object;
                                if (videoSignBean != null) {
                                    int roomId = videoSignBean.roomId;
                                    // Branch order matters: online state 1 with role 0 opens the
                                    // one-minute dialog, state -1 with role 0 opens the
                                    // gold-not-enough screen, and anything else either alerts a
                                    // role-0 non-caller or joins the room.
                                    int onlineState = videoSignBean.onlineState;
                                    // 对方在线且当前为普通用户时，先弹出一分钟提示框
                                    if (onlineState == 1 && getUserType() == 0) {
                                        // isCaller is passed on, and
                                        // bindOneMinuteButtons uses it to pick the same join
                                        // endpoint as the branch below.
                                        showOneMinuteDialog(roomId, isCaller);
                                    } else if (onlineState == -1 && getUserType() == 0) {
                                        // 未登录
                                            AuthNavigator.openGoldNotEnough(activityRef.get());
                                    } else {
                                        // A role-0 user who is not the caller only gets the
                                        // informational type-0 alert; loading is hidden here
                                        // because the return skips the check at the end of this
                                        // method.
                                        if (!isCaller && getUserType() == 0) {
                                            hideLoading();
                                            showConfirmDialog(activityRef.get().getString(R.string.user_video_chat_alert), 0, -1);
                                            return;
                                        }
                                        // Sets the shared wait timeout on the application object
                                        // to 30000 ms, that is 30 s, before the join request is
                                        // posted.
                                        AppManager.getInstance().callWaitTimeoutMs = 30000;
                                        // Leaves the loading dialog up; both join methods hide it
                                        // in onResponse for every status and in onError.
                                        stopLoading = true;
                                        if(isCaller){
                                            joinRoomAsAnchor(roomId);
                                        }else {
                                            joinRoomAsCaller(roomId);
                                        }
                                    }
                                } else {
                                    // Status 1 without a payload still surfaces whatever message
                                    // the server sent.
                                    ToastUtils.showToast(getAppContext(), response.m_strMessage);
                                }
                            } else if (response != null) {
                                ToastUtils.showToast(getAppContext(), response.m_strMessage);
                            }

                            if (!stopLoading) {
                                hideLoading();
                            }
                        }

                        // On request failure, loading is hidden and only the generic system_error
                        // string is shown, not any server text.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                            ToastUtils.showToastResource(getAppContext(), R.string.system_error);
                        }
                    });
    }

    /**
     * A full-window dialog that, unlike the confirm dialog, closes on back or an outside tap;
     * closing it that way neither joins nor clears the room.
     */
    private void showOneMinuteDialog(int roomId, boolean isCaller) {
        final Dialog dialog = new Dialog(activityRef.get(), R.style.DialogStyle_Dark_Background);
        RelativeLayout layout = (RelativeLayout) ((LayoutInflater) activityRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_one_minute_layout, null);

        // Listeners are attached to views found in the inflated layout before it becomes the
        // dialog's content view.
        bindOneMinuteButtons(layout, dialog, roomId, isCaller);

        dialog.setContentView(layout);// 设置弹出框加载的布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(winParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 透明底部阴影
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * yes_tv joins with the same endpoint choice as a direct join in requestVideoSign. charge_tv
     * and go_pay_tv do the same thing: ask the server to clear the room, then open ChargeActivity.
     */
    private void bindOneMinuteButtons(View layout, Dialog dialog, int roomId, boolean isCaller) {
        layout.findViewById(R.id.yes_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCaller) {
                    joinRoomAsAnchor(roomId);
                } else {
                    joinRoomAsCaller(roomId);
                }
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.charge_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearRoom is only queued, not awaited, so ChargeActivity opens whatever that
                // request returns.
                clearRoom();
                Intent intent = new Intent(getAppContext(), ChargeActivity.class);
                activityRef.get().startActivity(intent);
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.go_pay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRoom();
                Intent intent = new Intent(getAppContext(), ChargeActivity.class);
                activityRef.get().startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts only the current user id; success is logged, and since onError is not overridden here,
     * failures get no handling of their own.
     */
    private void clearRoom() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", getCurrentUserId());
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.CLEAR_ROOM)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            LogUtil.log("清空房间成功");
                        }
                    }
                });
    }

    /**
     * Join used when isCaller is false: the current user goes as anchorUserId and actorId as
     * userId. Status 1 opens VideoChatOneActivity with from_type 2. The other listed statuses show
     * the server message, or a string resource when that message is empty.
     */
    private void joinRoomAsCaller(int room_id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("anchorUserId", getCurrentUserId());
        map.put("userId", actorId + "");
        map.put("roomId", room_id + "");
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.JOIN_ROOM_CALLER)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        // Hidden first, so loading disappears on every status, including a null
                        // response, which otherwise does nothing.
                        hideLoading();
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                Intent intent = new Intent(getAppContext(), VideoChatOneActivity.class);
                                intent.putExtra("from_type", 2);
                                intent.putExtra("room_id", room_id);
                                intent.putExtra("actor_id", actorId + "");
                                intent.putExtra("deviceId", getCurrentUserId());
                                intent.putExtra("Duration", true);
                                activityRef.get().startActivity(intent);
                            } else if (response.m_istatus == -2) {
                                String msg = response.m_strMessage;
                                // Sends a busy notice over IM to the conversation named by actorId
                                // plus 10000 as a string, so actorId 5 gives "10005". This is the
                                // only status here that sends a message, and it goes out whether
                                // or not the toast text is empty.
                                sendCustomGiftMessage(String.valueOf(actorId + 10000), "忙线中");
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(getAppContext(), msg);
                                } else {
                                    ToastUtils.showToastResource(getAppContext(), R.string.busy_actor);
                                }

                            } else if (response.m_istatus == -1) {
                                String msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(getAppContext(), msg);
                                } else {
                                    ToastUtils.showToastResource(getAppContext(), R.string.not_online);
                                }

                            } else if (response.m_istatus == -3) {
                                String msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(getAppContext(), msg);
                                } else {
                                    ToastUtils.showToastResource(getAppContext(), R.string.not_bother);
                                }

                            } else if (response.m_istatus == -4) {
                                // 未登录
                                AuthNavigator.openGoldNotEnough(activityRef.get());
                            } else {
                                // Any status not listed above, for example 0, shows the raw server
                                // message.
                                ToastUtils.showToast(getAppContext(), response.m_strMessage);
                            }
                        }
                    }

                    // The sign callback left loading open for this request, so it must be hidden
                    // here as well as in onResponse.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getAppContext(), R.string.system_error);
                        hideLoading();
                    }
                });
    }

    /**
     * 作为主播的身份邀请用户
     * @param room_id  房间id
     */
    private void joinRoomAsAnchor(int room_id) {
        // Join used when isCaller is true: the current user goes as userId and actorId as
        // coverLinkUserId. It differs from joinRoomAsCaller in three ways: from_type is 0, status
        // -5 shares the not_bother handling, and status -2 sends no IM message.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", getCurrentUserId());
        map.put("coverLinkUserId", actorId + "");
        map.put("roomId", room_id + "");
        OkHttpUtils
                .post()
                .url(SplashActivity.SERVERs + ApiUrls.JOIN_ROOM_ANCHOR)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        // Hidden before any branch, so every status and a null response all end
                        // the loading state.
                        hideLoading();
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                Intent intent = new Intent(getAppContext(), VideoChatOneActivity.class);
                                intent.putExtra("room_id", room_id);
                                intent.putExtra("from_type", 0);
                                intent.putExtra("actor_id", actorId +"");
                                intent.putExtra("deviceId", getCurrentUserId());
                                intent.putExtra("Duration", true);
                                activityRef.get().startActivity(intent);
                            } else if (response.m_istatus == -2) {
                                String msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(getAppContext(), msg);
                                } else {
                                    ToastUtils.showToastResource(getAppContext(), R.string.busy_actor);
                                }

                            } else if (response.m_istatus == -1) {
                                String msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(getAppContext(), msg);
                                } else {
                                    ToastUtils.showToastResource(getAppContext(), R.string.not_online);
                                }

                            } else if (response.m_istatus == -3 || response.m_istatus == -5) {
                                // Statuses -3 and -5 share one toast, falling back to the
                                // not_bother string when the server message is empty.
                                String msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(getAppContext(), msg);
                                } else {
                                    ToastUtils.showToastResource(getAppContext(), R.string.not_bother);
                                }
                            } else if (response.m_istatus == -4) {
                                // 未登录
                                AuthNavigator.openGoldNotEnough(activityRef.get());
                            }  else {
                                // Unknown statuses show the raw server message through
                                // showToast, with no context argument.
                                ToastUtils.showToast(response.m_strMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Same failure handling as the caller join: a generic error toast, then
                        // loading is hidden.
                        ToastUtils.showToastResource(getAppContext(), R.string.system_error);
                        hideLoading();
                    }
                });
    }

    /**
     * Builds a CustomMessageBean with type "2" and the given text as gift_name, serialises it with
     * fastjson and stores it under the key communicate in a CustomContent. An existing single
     * conversation with that user name is reused, otherwise one is created under the same app key
     * string. Nothing is sent if creation returns null. The actorId parameter shadows the field;
     * callers pass the already offset string.
     */
    private void sendCustomGiftMessage(String actorId,String gift_name) {
        CustomMessageBean customMessage = new CustomMessageBean();
        customMessage.type = "2";
        customMessage.gift_name = gift_name;
        Conversation conversation = JMessageClient.getSingleConversation(String.valueOf(actorId), "YOUR_JMESSAGE_APP_KEY");
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(String.valueOf(actorId), "YOUR_JMESSAGE_APP_KEY");
        }
        if (conversation != null) {
            String customJson = JSON.toJSONString(customMessage);
            CustomContent content = new CustomContent();
            content.setStringValue("communicate", customJson);
            Message message = conversation.createSendMessage(content);
            sendMessage(message);
        }
    }
    /**
     * 发送自定义消息
     */
    private void sendMessage(Message message) {
        // A null message is ignored. The send result is only logged, with response code 0 counted
        // as success and any other code as failure.
        if (null != message) {
            message.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        LogUtil.log("发送自定义消息成功");
                    } else {
                        LogUtil.log("发送自定义消息失败");
                    }
                }
            });
            MessageSendingOptions option = new MessageSendingOptions();
            // Turns off the notification for this message before it is handed to
            // JMessageClient.sendMessage.
            option.setShowNotification(false);
            JMessageClient.sendMessage(message, option);
        }
    }
}
