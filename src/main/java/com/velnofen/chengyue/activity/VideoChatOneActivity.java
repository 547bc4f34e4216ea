package com.velnofen.chengyue.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.CoverUrlBean;
import com.velnofen.chengyue.bean.GiftBean;
import com.velnofen.chengyue.bean.PersonBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.dialog.UserInfoDialogFragment;
import com.velnofen.chengyue.image.AuthNavigator;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.SpreadView;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;
import okhttp3.Call;
import videocall.VideoCallEngine;

/**
 * 一对一视频通话。from_type 0、2 为主叫（对方是 actor_id），1、3 为接听（对方是 deviceId）；
 * Duration 为 true 时先等待对方接听（最长 AppManager.callWaitTimeoutMs 毫秒）。接通后按分钟计时，
 * 挂断时由服务器按分钟扣费；通话中可送礼物、发文字消息（发到与对方的单聊会话），点头像看对方资料
 */
public class VideoChatOneActivity extends BaseActivity implements VideoCallEngine.Listener {

    @BindView(R.id.close_micro_iv)
    ImageView mCloseMicroIv;
    @BindView(R.id.gift_ll)
    LinearLayout mGiftLl;
    @BindView(R.id.gift_head_iv)
    ImageView mGiftHeadIv;
    @BindView(R.id.gift_des_tv)
    TextView mGiftDesTv;
    @BindView(R.id.gift_iv)
    ImageView mGiftIv;
    @BindView(R.id.gift_number_tv)
    TextView mGiftNumberTv;
    @BindView(R.id.remote_fl)
    ConstraintLayout mRemoteFl;
    @BindView(R.id.content_fl)
    ConstraintLayout mContentFl;
    @BindView(R.id.close_video_iv)
    ImageView mCloseVideoIv;
    @BindView(R.id.big_cover_black_v)
    View mBigCoverBlackV;
    @BindView(R.id.small_cover_black_v)
    View mSmallCoverBlackV;
    @BindView(R.id.have_off_camera_tv)
    TextView mHaveOffCameraTv;
    @BindView(R.id.input_ll)
    LinearLayout mInputLl;
    @BindView(R.id.input_et)
    EditText mInputEt;
    @BindView(R.id.text_list_rv)
    RecyclerView mTextListRv;
    @BindView(R.id.little_ll)
    LinearLayout mLittleLl;
    @BindView(R.id.camera_iv)
    ImageView mCameraIv;
    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.top_ll)
    View mTopLl;
    @BindView(R.id.hang_up_tv)
    ImageView mHangUpTv;
    @BindView(R.id.des_tv)
    TextView mDesTv;
    @BindView(R.id.rule_ll)
    View mRuleLl;
    @BindView(R.id.head_ll)
    View mHeadLl;
    @BindView(R.id.head_iv)
    ImageView mHeadIv;
    @BindView(R.id.spreadView)
    SpreadView mSpreadView;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.gift_name)
    TextView gift_name;
    @BindView(R.id.hintMessage)
    TextView mHintMessage;

    private final Handler mHandler = new Handler();
    private VideoCallEngine mEngine;
    private AbsRecycleAdapter mTextAdapter;
    private int mRoomId;
    private int mPeerId;
    private boolean mConnected;
    private boolean mClosed;
    private boolean mSwapped;
    private boolean mRemoteHidden;
    private long mConnectTime;

    /**
     * 等待接听超时
     */
    private final Runnable mWaitTimeout = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showToastResource(getApplicationContext(), R.string.no_response);
            hangUp();
        }
    };

    /**
     * 每秒刷新通话时长
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - mConnectTime) / 1000;
            mDesTv.setText(getString(R.string.call_duration, seconds / 60, seconds % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_video_chat_one);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        int fromType = getIntent().getIntExtra("from_type", 0);
        mRoomId = getIntent().getIntExtra("room_id", 0);
        String peer = fromType == 0 || fromType == 2 ? getIntent().getStringExtra("actor_id")
                : getIntent().getStringExtra("deviceId");
        mPeerId = TextUtils.isEmpty(peer) ? 0 : Integer.parseInt(peer);
        showPeer(getIntent().getStringExtra("nick_name"), getIntent().getStringExtra("user_head_url"));
        mTextListRv.setLayoutManager(new LinearLayoutManager(this));
        mTextAdapter = ImChatActivity.createLineAdapter();
        mTextListRv.setAdapter(mTextAdapter);

        mHeadLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPeerDialog();
            }
        });
        mEngine = new VideoCallEngine(this, this);
        mCameraIv.setSelected(!UserInfoStore.isCameraOff(getApplicationContext()));
        mEngine.muteLocalVideo(!mCameraIv.isSelected());
        layoutVideo();
        mEngine.joinRoom(mRoomId, AppManager.getInstance().getUserId());
        getPeerInfo();
        if (getIntent().getBooleanExtra("Duration", false)) {
            String ps = getIntent().getStringExtra("ps");
            mHintMessage.setText(TextUtils.isEmpty(ps) ? getString(R.string.call_waiting) : ps);
            int waitTimeoutMs = AppManager.getInstance().callWaitTimeoutMs;
            mHandler.postDelayed(mWaitTimeout, waitTimeoutMs > 0 ? waitTimeoutMs : 30000);
        } else {
            onConnected();
        }
    }

    @Override
    protected boolean needDestroyBroadcastOnStop() {
        return false;
    }

    @OnClick({R.id.close_micro_iv, R.id.remote_fl, R.id.content_fl, R.id.close_video_iv, R.id.hang_up_tv,
            R.id.reward_iv, R.id.change_iv, R.id.message_iv, R.id.btn_send, R.id.camera_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_micro_iv:
                mCloseMicroIv.setSelected(!mCloseMicroIv.isSelected());
                mEngine.muteLocalAudio(mCloseMicroIv.isSelected());
                break;
            case R.id.remote_fl:
                mInputLl.setVisibility(View.GONE);
                mLittleLl.setVisibility(View.VISIBLE);
                break;
            case R.id.content_fl:
                // 大小画面互换
                mSwapped = !mSwapped;
                layoutVideo();
                break;
            case R.id.close_video_iv:
                // 不看对方画面
                mRemoteHidden = !mRemoteHidden;
                mCloseVideoIv.setSelected(mRemoteHidden);
                layoutVideo();
                break;
            case R.id.camera_ll:
                mCameraIv.setSelected(!mCameraIv.isSelected());
                UserInfoStore.setCameraOff(getApplicationContext(), !mCameraIv.isSelected());
                mEngine.muteLocalVideo(!mCameraIv.isSelected());
                layoutVideo();
                break;
            case R.id.change_iv:
                mEngine.switchCamera();
                break;
            case R.id.hang_up_tv:
                hangUp();
                break;
            case R.id.message_iv:
                mLittleLl.setVisibility(View.GONE);
                mInputLl.setVisibility(View.VISIBLE);
                mInputEt.requestFocus();
                break;
            case R.id.btn_send:
                sendText();
                break;
            case R.id.reward_iv:
                getGiftList();
                break;
        }
    }

    /**
     * 本地画面默认在小窗，对方画面在大窗；关闭的一方盖上黑幕
     */
    private void layoutVideo() {
        moveTo(mEngine.getLocalView(), mSwapped ? mRemoteFl : mContentFl);
        moveTo(mEngine.getRemoteView(), mSwapped ? mContentFl : mRemoteFl);
        int localCover = mCameraIv.isSelected() ? View.GONE : View.VISIBLE;
        int remoteCover = mRemoteHidden ? View.VISIBLE : View.GONE;
        mSmallCoverBlackV.setVisibility(mSwapped ? remoteCover : localCover);
        mBigCoverBlackV.setVisibility(mSwapped ? localCover : remoteCover);
    }

    private void moveTo(View video, ConstraintLayout parent) {
        if (video.getParent() != parent) {
            if (video.getParent() != null) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            parent.addView(video, 0, new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void showPeer(String nickName, String headUrl) {
        if (!TextUtils.isEmpty(nickName)) {
            mNameTv.setText(nickName);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.loadHeadImage(this, headUrl, mHeadIv);
        }
    }

    /**
     * 对方资料卡
     */
    private void showPeerDialog() {
        UserInfoDialogFragment dialog = new UserInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actor_id", mPeerId);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "user_info");
    }

    /**
     * 对方的昵称、头像、城市
     */
    private void getPeerInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(mPeerId));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.userInfoUrl)
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new JsonCallback<BaseResponse<PersonBean<CoverUrlBean>>>() {
            @Override
            public void onResponse(BaseResponse<PersonBean<CoverUrlBean>> response, int id) {
                if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                PersonBean<CoverUrlBean> bean = response.m_object;
                showPeer(bean.t_nickName, bean.t_handImg);
                mCityTv.setText(bean.t_city);
            }
        });
    }

    @Override
    public void onRemoteJoined(int uid) {
        onConnected();
    }

    @Override
    public void onRemoteVideoMuted(boolean muted) {
        mHaveOffCameraTv.setVisibility(muted ? View.VISIBLE : View.GONE);
    }

    /**
     * 接通：停止等待，开始计时
     */
    private void onConnected() {
        if (mConnected || mClosed) {
            return;
        }
        mConnected = true;
        mHandler.removeCallbacks(mWaitTimeout);
        mSpreadView.setVisibility(View.GONE);
        mHintMessage.setVisibility(View.GONE);
        mConnectTime = SystemClock.elapsedRealtime();
        mTick.run();
    }

    /**
     * 挂断：通知服务器结算并关闭房间，然后离开
     */
    private void hangUp() {
        if (mClosed) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("roomId", String.valueOf(mRoomId));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.hangUpUrl)
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                close();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                close();
            }
        });
    }

    private void close() {
        if (mClosed) {
            return;
        }
        mClosed = true;
        mHandler.removeCallbacksAndMessages(null);
        mEngine.leaveRoom();
        finish();
    }

    @Override
    protected void onHangUp() {
        if (!mClosed) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.peer_hang_up);
            close();
        }
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    @Override
    protected void onDestroy() {
        mClosed = true;
        mHandler.removeCallbacksAndMessages(null);
        mEngine.leaveRoom();
        super.onDestroy();
    }

    /**
     * 文字消息发到与对方的单聊会话，发送成功后显示在消息列表
     */
    private void sendText() {
        final String text = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String targetId = String.valueOf(mPeerId + 10000);
        Conversation conversation = JMessageClient.getSingleConversation(targetId, "YOUR_JMESSAGE_APP_KEY");
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetId, "YOUR_JMESSAGE_APP_KEY");
        }
        Message message = conversation.createSendTextMessage(text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                if (code == 0) {
                    mInputEt.setText("");
                    mInputLl.setVisibility(View.GONE);
                    mLittleLl.setVisibility(View.VISIBLE);
                    mTextAdapter.getData().add(getString(R.string.chat_line, getString(R.string.chat_me), text));
                    mTextAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.send_fail, code, msg));
                }
            }
        });
        JMessageClient.sendMessage(message, new MessageSendingOptions());
    }

    private void getGiftList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GIFT_LIST)
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new JsonCallback<BaseListResponse<GiftBean>>() {
            @Override
            public void onResponse(BaseListResponse<GiftBean> response, int id) {
                if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                showGiftDialog(response.m_object);
            }
        });
    }

    private void showGiftDialog(final List<GiftBean> gifts) {
        String[] items = new String[gifts.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(R.string.gift_item, gifts.get(i).t_gift_name, gifts.get(i).t_gift_gold);
        }
        new AlertDialog.Builder(this).setTitle(R.string.gift_send)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rewardGift(gifts.get(which));
                    }
                }).show();
    }

    /**
     * 送对方一个礼物：成功后在礼物栏显示 3 秒，金币不足打开金币不足页
     */
    private void rewardGift(final GiftBean gift) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("coverConsumeUserId", String.valueOf(mPeerId));
        params.put("giftId", String.valueOf(gift.t_gift_id));
        params.put("giftNum", "1");
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.REWARD_GIFT)
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    showGift(gift);
                } else if (response != null && response.m_istatus == -1) {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.gold_not_enough);
                    AuthNavigator.openGoldNotEnough(VideoChatOneActivity.this);
                } else {
                    ToastUtils.showToastResource(getApplicationContext(), R.string.pay_fail);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
            }
        });
    }

    private void showGift(GiftBean gift) {
        ChatUserInfo me = AppManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(me.headUrl)) {
            ImageLoader.loadHeadImage(this, me.headUrl, mGiftHeadIv);
        }
        mGiftDesTv.setText(me.nickName);
        gift_name.setText(gift.t_gift_name);
        if (!TextUtils.isEmpty(gift.t_gift_still_url)) {
            ImageLoader.loadImage(this, gift.t_gift_still_url, mGiftIv);
        }
        mGiftNumberTv.setText("x1");
        mGiftLl.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGiftLl.setVisibility(View.GONE);
            }
        }, 3000);
    }
}
