/*
 * Shows an incoming video-call invitation: it rings, loads the caller's profile with a cover photo
 * or a muted looping video, and waits up to 60 seconds for Accept or Hang up. onContentAdded reads
 * the intent extras, then starts the auto hang-up timer, the ringtone and the profile request, in
 * that order. Accept goes through answer() when mSatisfy is -2 and through requestAnchorChat()
 * otherwise. Their server replies lead on to userRequestChat(), jumpToVideoChatOne(), hangUp(), or
 * a swap to the second timer. The flags mSatisfyPause, mNeedPause and mPeerHungUp let the timers,
 * lifecycle callbacks and the peer's hang-up change what later steps do, and the call-starting and
 * hang-up paths cancel the timers before calling finish().
 */
package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.CoverUrlBean;
import com.velnofen.chengyue.bean.PersonBean;
import com.velnofen.chengyue.bean.VideoSignBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.AuthNavigator;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.pili.pldroid.player.widget.PLVideoView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One screen per invitation; the Accept and Hang up paths end by finishing it, and the two
 * CountDownTimers can end it without user action.
 */
public class WaitActorActivity extends BaseActivity {

    @BindView(R.id.invite_by_tv)
    TextView mInviteByTv;
    @BindView(R.id.head_iv)
    ImageView mHeadIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.content_iv)
    ImageView mContentIv;
    @BindView(R.id.camera_ll)
    LinearLayout mCameraLl;
    @BindView(R.id.camera_iv)
    ImageView mCameraIv;
    @BindView(R.id.camera_tv)
    TextView mCameraTv;
    @BindView(R.id.video_view)
    PLVideoView mVideoView;

    /**
     * Looping ringtone created once in playMusic(); it is stopped and released only in
     * onDestroy(), so it rings until the activity is destroyed rather than when a call is
     * accepted.
     */
    private MediaPlayer mPlayer;

    /**
     * Filled from the profile reply and falls back to "" when the server nickname is empty; it is
     * passed as nick_name only on the non-actor path.
     */
    private String mNickName = "";
    /**
     * Holds t_handImg from the profile reply, which may be null, and is forwarded as user_head_url
     * to VideoChatOneActivity.
     */
    private String mHandImg = "";
    /**
     * Peer id and room id from the intent; each defaults to 0 when its extra is missing.
     */
    private int mPassUserId;
    private int mRoomId;

    /**
     * Read from the user_have_money extra. A value of -2 routes Accept to answer() and enables the
     * second timer, and 0 shows a cover photo instead of the caller's video. The raw value is also
     * sent as onlineState in requestAnchorChat() and as type in hangUp().
     */
    private int mSatisfy;

    /**
     * Only the value "sa" changes where hangUp() navigates after a successful hang-up; a null
     * value is handled by the TextUtils.isEmpty check there.
     */
    private String activity;

    /**
     * Created in initAutoCountTimer(); after 60 seconds it hangs up with a no-response toast, but
     * only while mSatisfyPause is still true.
     */
    private CountDownTimer mAutoHangUpTimer;

    /**
     * Second 60-second timer, created only when a -2 caller receives onlineState -1; its onFinish
     * hangs up without checking any flag.
     */
    private CountDownTimer mmSatisfyTimer;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_wait_actor_layout);
    }

    @Override
    protected void onContentAdded() {
        mPassUserId = getIntent().getIntExtra("pass_user_id", 0);
        mRoomId = getIntent().getIntExtra("room_id", 0);
        // A missing extra reads as 0, which makes getPassUserInfo show the cover photo instead of
        // the caller's video.
        mSatisfy = getIntent().getIntExtra("user_have_money", 0);
        activity = getIntent().getStringExtra("activity");
        LogUtil.log("房间号: " + mRoomId + "  userId: " + mPassUserId + " 满足: " + mSatisfy);
        needHeader(false);
        // The timer starts before the ringtone and the network request, so the 60-second limit
        // counts from when the screen opens and not from when the profile arrives.
        initAutoCountTimer();
        playMusic();
        getPassUserInfo();
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean needDestroyBroadcastOnStop() {
        // Paired with the explicit destroyBroadcast() call in onDestroy().
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume so that, after returning from a screen opened with mNeedPause
        // cleared, the next pause stops the video again.
        mNeedPause = true;
    }

    /**
     * 初始话定时器
     */
    private void initAutoCountTimer() {
        //用户身份，显示是否关闭摄像头
        if (getUserRole() == 0) {
            // A selected camera icon means the camera is on, so the stored camera-off flag picks
            // the starting state; the camera_ll click later flips and saves it.
            boolean cameraOff = UserInfoStore.isCameraOff(getApplicationContext());
            if (cameraOff) {
                mCameraIv.setSelected(false);
                mCameraTv.setText(getResources().getString(R.string.off_camera));
            } else {
                mCameraIv.setSelected(true);
                mCameraTv.setText(getResources().getString(R.string.open_camera));
            }
        }

        // The null check keeps an already running timer instead of starting a second one;
        // cancelAutoTimer() nulls the field.
        if (mAutoHangUpTimer == null) {
            // 60000 ms with 1000 ms ticks; onTick is empty, so only onFinish has any effect.
            mAutoHangUpTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // This runs even when mSatisfyPause is false, before the hang-up check.
                    AppManager.getInstance().finishActivities(GoldNotEnoughActivity.class);
                    // mSatisfyPause is cleared when the onlineState -1 path hands timing to
                    // mmSatisfyTimer, so this timer then skips the hang-up.
                    if (mSatisfyPause) {
                        ToastUtils.showToastResource(getApplication(), R.string.no_response);
                        hangUp(2);
                    }
                }
            };
            mAutoHangUpTimer.start();
        }
    }

    /**
     * True until a -2 caller receives onlineState -1; only the auto hang-up timer reads it.
     */
    private boolean mSatisfyPause = true;

    /**
     * Called only from the onlineState -1 branches; the null check means a second Accept that gets
     * -1 again keeps the running countdown instead of restarting it.
     */
    private void initSatisfyTimer() {
        if (mmSatisfyTimer == null) {
            mmSatisfyTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ToastUtils.showToastResource(getApplication(), R.string.no_response);
                    AppManager.getInstance().finishActivities(GoldNotEnoughActivity.class);
                    hangUp(2);
                }
            };
            mmSatisfyTimer.start();
        }
    }


    /**
     * 取消定时器
     */
    private void cancelAutoTimer() {
        // Nulling the field after cancel lets initAutoCountTimer build a fresh timer and makes a
        // second cancel a no-op.
        if (mAutoHangUpTimer != null) {
            mAutoHangUpTimer.cancel();
            mAutoHangUpTimer = null;
        }
    }

    private void cancelSatisfyTimer() {
        if (mmSatisfyTimer != null) {
            mmSatisfyTimer.cancel();
            mmSatisfyTimer = null;
        }
    }

    /**
     * 获取对方信息，并展示
     */
    private void getPassUserInfo() {
        // The request body is a single form field "param" holding the JSON map; every request on
        // this screen uses the same pattern.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(mPassUserId));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.userInfoUrl)
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new JsonCallback<BaseResponse<PersonBean<CoverUrlBean>>>() {
            @Override
            public void onResponse(BaseResponse<PersonBean<CoverUrlBean>> body, int id) {
                handleResponse(body, id);
            }

            public void handleResponse(BaseResponse<PersonBean<CoverUrlBean>> response, int id) {
                // The reply can arrive after the screen has finished, and returning here avoids
                // touching its views then.
                if (isFinishing()) {
                    return;
                }
                // Any failure leaves the empty name, the layout's avatar and no cover, and nothing
                // retries the request.
                if (response == null || response.m_istatus != 1) {
                    return;
                }
                PersonBean<CoverUrlBean> personBean = response.m_object;
                if (personBean == null) {
                    return;
                }
                mNickName = TextUtils.isEmpty(personBean.t_nickName) ? "" : personBean.t_nickName;
                // The invite line is the nickname followed by the invite_by string, so an empty
                // nickname shows that string alone.
                String temp = mNickName + getResources().getString(R.string.invite_by);
                mInviteByTv.setText(temp);
                mNameTv.setText(mNickName);
                mHandImg = personBean.t_handImg;
                if (!TextUtils.isEmpty(mHandImg)) {
                    // The same 60 dp pixel value is passed as the radius and as both dimensions.
                    int radius = DensityUtil3.dp2px(WaitActorActivity.this, 60);
                    int size = DensityUtil3.dp2px(WaitActorActivity.this, 60);
                    ImageLoader.loadImage(WaitActorActivity.this, mHandImg, mHeadIv, radius, size, size);
                } else {
                    mHeadIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }
                //视频封面
                String video_img;
                String url;

                String t_addres_url = personBean.t_addres_url;
                //没有视频地址或者 mSatisfy 为 0 时，显示封面照片
                if (TextUtils.isEmpty(t_addres_url) || mSatisfy == 0) {
                    //显示图片
                    List<CoverUrlBean> coverList = personBean.coverList;
                    // Only the first cover is used; an empty list or an empty URL leaves
                    // mContentIv as it is.
                    if (coverList != null && coverList.size() > 0) {
                        CoverUrlBean coverUrlBean = coverList.get(0);
                        url = coverUrlBean.t_img_url;
                        if (!TextUtils.isEmpty(url)) {
                            int photoWidth = DensityUtil3.getScreenWidth(mContext);
                            int photoHeight = DensityUtil3.getScreenHeight(mContext);
                            // Screens wider than 800 px load the image at 70% of screen size,
                            // truncated to int: 1080x2340 becomes 756x1638, while 720x1280 stays
                            // at full size.
                            if (photoWidth > 800) {
                                photoWidth = (int) (photoWidth * 0.7);
                                photoHeight = (int) (photoHeight * 0.7);
                            }
                            ImageLoader.loadImage(mContext, url, mContentIv, photoWidth, photoHeight);
                        }
                    }
                } else {
                    // The preview frame is loaded into mContentIv, which playVideoWithUrl then
                    // sets to GONE straight away.
                    video_img = personBean.t_video_img;
                    if (!TextUtils.isEmpty(video_img)) {
                        int photoWidth = DensityUtil3.getScreenWidth(mContext);
                        int photoHeight = DensityUtil3.getScreenHeight(mContext);
                        if (photoWidth > 800) {
                            photoWidth = (int) (photoWidth * 0.7);
                            photoHeight = (int) (photoHeight * 0.7);
                        }
                        ImageLoader.loadImage(mContext, video_img, mContentIv, photoWidth, photoHeight);
                    }
                    // Runs whether or not a preview frame exists.
                    playVideoWithUrl(t_addres_url);
                }
            }
        });

    }

    /**
     * 播放视频
     *
     * @param videoUrl 视频的url
     */
    private void playVideoWithUrl(String videoUrl) {
        // mVideoView is nulled in onDestroy, so a call after that does nothing.
        if (mVideoView != null) {
            mContentIv.setVisibility(View.GONE);
            mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
            mVideoView.setVideoPath(videoUrl);
            // Muted so that only the ringtone is heard; looping keeps the preview running until
            // onPause or onDestroy stops playback.
            mVideoView.setVolume(0, 0);
            mVideoView.setLooping(true);
            mVideoView.start();
        }
    }


    @OnClick({R.id.hang_up_tv, R.id.accept_tv, R.id.camera_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hang_up_tv:
                // The screen closes only after the server confirms the hang-up; on failure a toast
                // shows and the screen stays open.
                hangUp(1);
                break;
            case R.id.accept_tv:
                // Accept proceeds only when DensityUtil.allowClick() returns true.
                if (!DensityUtil.allowClick()) {
                    return;
                }
                //同意接听
                if (mSatisfy == -2) {
                    // A value of -2 checks the other side's state before connecting. Any other
                    // value goes straight to requestAnchorChat().
                    answer();
                } else {
                    requestAnchorChat();
                }
                break;
            case R.id.camera_ll:
                boolean camera_iv_selected = mCameraIv.isSelected();
                //选中状态，调用关闭摄像头会变为没有选中状态
                if (camera_iv_selected) {
                    mCameraIv.setSelected(false);
                    mCameraTv.setText(getResources().getString(R.string.off_camera));
                    // Saved so that the next invitation screen starts with the same camera state
                    // through initAutoCountTimer.
                    UserInfoStore.setCameraOff(getApplicationContext(), true);
                } else {
                    mCameraIv.setSelected(true);
                    mCameraTv.setText(getResources().getString(R.string.open_camera));
                    UserInfoStore.setCameraOff(getApplicationContext(), false);
                }
                break;
        }
    }

    //看看对方是不是在线
    private void answer() {
        // Asks VIDEO_SIGN for the peer's onlineState, with this user as userId and the peer as
        // anthorId. A reply of -1 opens the gold-not-enough screen and swaps timers, 0 toasts and
        // hangs up, 1 continues to userRequestChat(), and any other value does nothing.
        String userId = getCurrentUserId();
        String anchorId = String.valueOf(mPassUserId);

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("anthorId", anchorId);

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.VIDEO_SIGN)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<VideoSignBean>>() {
                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // A network error only shows a toast; the timers keep running, so the auto
                        // hang-up can still end the invitation.
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse<VideoSignBean> body, int id) {
                        handleResponse(body, id);
                    }

                    public void handleResponse(BaseResponse<VideoSignBean> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            VideoSignBean mObject = response.m_object;
                            if (mObject != null) {
                                int onlineState = mObject.onlineState;
                                if (onlineState == -1) {
                                    // Opened on top of this screen, which stays alive; the timer
                                    // callbacks later finish GoldNotEnoughActivity along with this
                                    // one.
                                    AuthNavigator.openGoldNotEnough(WaitActorActivity.this);
                                    if (mSatisfy == -2) {
                                        // Clearing mSatisfyPause, starting mmSatisfyTimer and then
                                        // cancelling the auto timer hands the limit to a fresh
                                        // 60-second countdown.
                                        mSatisfyPause = false;
                                        initSatisfyTimer();
                                        cancelAutoTimer();
                                    }
                                    // Keeps onPause from stopping the preview video while the
                                    // gold-not-enough screen covers this one; onResume sets the
                                    // flag back to true.
                                    mNeedPause = false;
                                } else if (onlineState == 0) {
                                    ToastUtils.showToast(getApplication(), "主播正在通话中");
                                    // The type argument is 2 here, as it is for both timers; the
                                    // user button passes 1.
                                    hangUp(2);
                                } else if (onlineState == 1) {
                                    userRequestChat(mPassUserId);
                                }
                            } else {
                                // Status 1 without an object shows the server message; a null
                                // response shows nothing.
                                ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                            }
                        } else if (response != null) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        }
                    }
                });
    }

    private final void requestAnchorChat() {
        String coverLinkUserId;
        String actorId;
        // Role 1 sends the peer as userId and itself as anthorId, and every other role swaps the
        // two; onlineState carries the raw mSatisfy.
        if (AppManager.getInstance().getUserInfo().t_role == 1) {
            coverLinkUserId = String.valueOf(mPassUserId);
            actorId = getCurrentUserId();
        } else {
            coverLinkUserId = getCurrentUserId();
            actorId = String.valueOf(mPassUserId);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", coverLinkUserId);
        params.put("anthorId", actorId);
        params.put("onlineState", "" + mSatisfy);

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.ANCHOR_REQUEST)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<VideoSignBean>>() {
                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse<VideoSignBean> body, int id) {
                        handleResponse(body, id);
                    }

                    public void handleResponse(BaseResponse<VideoSignBean> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            VideoSignBean mObject = response.m_object;
                            if (mObject != null) {
                                int onlineState = mObject.onlineState;
                                if (onlineState == -1) {
                                    // Same handling as the onlineState -1 branch in answer().
                                    AuthNavigator.openGoldNotEnough(WaitActorActivity.this);
                                    if (mSatisfy == -2) {
                                        mSatisfyPause = false;
                                        initSatisfyTimer();
                                        cancelAutoTimer();
                                    }
                                    mNeedPause = false;
                                } else {
                                    // Any onlineState other than -1, including 0, opens the call;
                                    // role 0 opens it as actor.
                                    if (AppManager.getInstance().getUserInfo().t_role == 0) {
                                        jumpToVideoChatOne(true);
                                    } else {
                                        jumpToVideoChatOne(false);
                                    }
                                }

                            } else {
                                ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                            }
                        } else if (response != null) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        }
                    }
                });
    }

    /**
     * 跳转到视频聊天界面
     */
    private void jumpToVideoChatOne(boolean actor) {
        LogUtil.log(mRoomId + "是不是用户受到聊主邀请" + mPeerHungUp + mPassUserId);
        // mPeerHungUp is set by onHangUp, so a reply that arrives after the peer left only
        // finishes instead of starting a call.
        if (mPeerHungUp) {
            finish();
        } else {
            if (actor) {
                Intent intent = new Intent(WaitActorActivity.this, VideoChatOneActivity.class);
                // Actor path: from_type 3 with this user as actor_id and the peer as deviceId,
                // started immediately.
                intent.putExtra("from_type", 3);
                intent.putExtra("room_id", mRoomId);
                intent.putExtra("actor_id", getCurrentUserId());
                intent.putExtra("deviceId", mPassUserId + "");
                intent.putExtra("user_head_url", mHandImg);
                intent.putExtra("isActor", true);
                intent.putExtra("Duration", false);
                startActivity(intent);
            } else {
                final Intent intent = new Intent(WaitActorActivity.this, VideoChatOneActivity.class);
                // Non-actor path: from_type 1 with the same ids as the actor path, plus nick_name.
                intent.putExtra("from_type", 1);
                intent.putExtra("room_id", mRoomId);
                intent.putExtra("actor_id", getCurrentUserId());
                intent.putExtra("deviceId", mPassUserId + "");
                intent.putExtra("nick_name", mNickName);
                intent.putExtra("user_head_url", mHandImg);
                intent.putExtra("isActor", false);
                intent.putExtra("Duration", false);
                // The intent is started 500 ms later by a Handler, after the finish() below has
                // already run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WaitActorActivity.this.startActivity(intent);

                    }
                }, 500);
            }
            // Both timers are cancelled before finish() so that neither can send a hangUp() for a
            // call that has started.
            if (mSatisfy == -2) {
                cancelSatisfyTimer();
            }
            cancelAutoTimer();
            finish();

        }
    }

    /**
     * 挂断
     *
     * @param type 1 用户点击挂断  2 没人接听, 超时挂断.
     */
    private void hangUp(final int type) {
        // Ends the room on the server; the screen finishes only after a status-1 reply.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("roomId", String.valueOf(mRoomId));
        params.put("type", "" + mSatisfy);

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.hangUpUrl)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse body, int id) {
                        handleResponse(body, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            // Cancelling first stops a pending onFinish from sending a second
                            // hang-up.
                            cancelAutoTimer();
                            if (mSatisfy == -2) {
                                cancelSatisfyTimer();
                            }

                            // With activity "sa", if AppManager reports no visible activity the
                            // screen finishes and backs out, and otherwise it opens SplashActivity
                            // before finishing; any other origin just finishes.
                            if (!TextUtils.isEmpty(activity) && activity.equals("sa")) {
                                if (!AppManager.getInstance().isActivityVisible()) {
                                    finish();
                                    onBackPressed();
                                } else {
                                    Intent intent = new Intent(WaitActorActivity.this, SplashActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } else {
                            // After a failure the ringtone keeps playing and the screen stays
                            // open, so the user can tap Hang up again.
                            ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                        }
                    }
                });
    }

    private void playMusic() {
        try {
            if (mPlayer == null) {
                // create() returns null when it fails; the catch below then absorbs the resulting
                // exception, so the screen works without sound.
                mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.call_come);
                mPlayer.setLooping(true);
                mPlayer.start();
                // For role 1 only, it reads the music stream volume and shows a toast when it is
                // 0; it never changes the volume.
                if (AppManager.getInstance().getRole() == 1) {
                    AudioManager audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
                    int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (current == 0) {
                        ToastUtils.showToast(this, "当前音量为零");
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHangUp() {
        try {
            // Runs when the far side hangs up. The finishing check makes a second call do nothing.
            // mPeerHungUp makes a later jumpToVideoChatOne only finish.
            if (!isFinishing()) {
                finish();
                LogUtil.log("11111");
                mPeerHungUp = true;
                AppManager.getInstance().finishActivities(GoldNotEnoughActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopPlayback, not pause, so the preview does not restart when the screen returns.
        if (mVideoView != null && mNeedPause) {
            mVideoView.stopPlayback();
        }
    }

    /**
     * True by default and after each onResume; cleared only when the gold-not-enough screen is
     * opened.
     */
    private boolean mNeedPause = true;

    @Override
    protected void onDestroy() {
        // Timers are cancelled here as well because onHangUp finishes without cancelling them, and
        // a live timer would otherwise call hangUp() after the screen is gone.
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        destroyBroadcast();
        cancelAutoTimer();
        if (mSatisfy == -2) {
            cancelSatisfyTimer();
        }
    }

    /**
     * Set only in onHangUp and read only by jumpToVideoChatOne.
     */
    private boolean mPeerHungUp;

    /**
     * This is called with mPassUserId, which goes out as coverLinkUserId; roomId and the room_id
     * extra are mRoomId.
     */
    private void userRequestChat(final int peerUserId) {
        // Any non-null reply ends with both timers cancelled and finish(), whether or not the call
        // started; a null reply or a network error leaves the screen open.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("coverLinkUserId", String.valueOf(peerUserId));
        params.put("roomId", String.valueOf(mRoomId));

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.userRequestChatUrl)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse body, int id) {
                        handleResponse(body, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                // Unlike jumpToVideoChatOne, actor_id is the peer and deviceId is
                                // this user, with from_type 0 and Duration true.
                                Intent intent = new Intent(getApplicationContext(), VideoChatOneActivity.class);
                                intent.putExtra("room_id", mRoomId);
                                intent.putExtra("from_type", 0);
                                intent.putExtra("actor_id", mPassUserId + "");
                                intent.putExtra("deviceId", getCurrentUserId());
                                intent.putExtra("Duration", true);
                                intent.putExtra("ps", "正在连接主播,请耐心等待");
                                startActivity(intent);
                            } else if (response.m_istatus == -2) {
                                // Statuses -2, -1 and -3/-5 each prefer the server message and
                                // fall back to their own string resource.
                                String error_msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(error_msg)) {
                                    ToastUtils.showToast(getApplicationContext(), error_msg);
                                } else {
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.busy_actor);
                                }
                            } else if (response.m_istatus == -1) {
                                String error_msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(error_msg)) {
                                    ToastUtils.showToast(getApplicationContext(), error_msg);
                                } else {
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.not_online);
                                }
                            } else if (response.m_istatus == -3 || response.m_istatus == -5) {
                                String error_msg = response.m_strMessage;
                                if (!TextUtils.isEmpty(error_msg)) {
                                    ToastUtils.showToast(getApplicationContext(), error_msg);
                                } else {
                                    ToastUtils.showToastResource(getApplicationContext(), R.string.not_bother);
                                }
                            } else if (response.m_istatus == -4) {
                                // Status -4 opens the gold-not-enough screen without a toast, but
                                // finish() below still closes this screen.
                                AuthNavigator.openGoldNotEnough(WaitActorActivity.this);

                            } else {
                                // Any other status shows the raw server message.
                                ToastUtils.showToast(response.m_strMessage);
                            }
                            if (mSatisfy == -2) {
                                cancelSatisfyTimer();
                            }
                            cancelAutoTimer();
                            finish();
                        }
                    }
                });
    }

}
