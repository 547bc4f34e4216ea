/*
 * Binds one recommended-profile list row: a cover image, a name, a city, a sex/age/constellation
 * label, a like toggle, a voice-clip player, a video-call button and a row tap that opens the
 * profile. convert fills the views and re-attaches the click listeners, then fetches the current
 * user's verification state over HTTP into verifyState and verifyStateLoading. The call button and
 * row tap read that state when clicked. Voice playback is owned by a lazily created AudioPlayer
 * kept in player. A click, the end of the clip or the row scrolling off screen ends in stopPlay,
 * which clears player and syncs the animation and length text through updateAudioView.
 */
package com.velnofen.chengyue.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ActorVerifyingActivity;
import com.velnofen.chengyue.activity.ActorVideoPlayActivity;
import com.velnofen.chengyue.activity.ApplyActorActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.AudioPlayer;
import com.velnofen.chengyue.request.FollowCallback;
import com.velnofen.chengyue.request.VideoCallHelper;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.GirlListBean;
import com.velnofen.chengyue.bean.VerifyBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.animation.XFrameAnimation;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds view references and the bound GirlListBean between convert calls, so every listener reads
 * the bean from the latest bind.
 */
public class VideoRecommedViewHolder extends ViewHolder{
    View mAudio;
    TextView mVoiceTimeTv;
    TextView mName;
    TextView mAddress;
    TextView mSex;
    ImageView mLike;
    ImageView mVoide;
    ImageView goddess_iv;
    View view;
    ImageView mAudioAnimationIv;
    ImageView mAudioAnimationIv2;
    /**
     * Set only on Lollipop and later; updateAudioView uses the same SDK check, so it is never read
     * when null.
     */
    AnimationDrawable animationDrawable;

    public boolean labelClickAble = true;

    /**
     * Non-null only while a clip has been started and not yet stopped; stopPlay resets it so the
     * next tap builds a fresh player.
     */
    public AudioPlayer player;
    Activity mContext;
    private OnStateChangeListener onStateChange;
    GirlListBean bean;
    private String musicPath;

    public VideoRecommedViewHolder(View itemView, final Activity context, OnStateChangeListener onStateChangeListener) {
        super(itemView);
        this.mContext = context;
        this.onStateChange = onStateChangeListener;
        mAudio = itemView.findViewById(R.id.paly_ok);
        mVoiceTimeTv = itemView.findViewById(R.id.item_voice_length);
        mName = itemView.findViewById(R.id.item_name);
        mAddress = itemView.findViewById(R.id.item_address);
        mSex = itemView.findViewById(R.id.item_tag);
        mLike = itemView.findViewById(R.id.item_like_iv);
        mVoide = itemView.findViewById(R.id.video_chat_iv);
        goddess_iv = itemView.findViewById(R.id.goddess_iv);
        view = itemView.findViewById(R.id.item_rl);
        mAudioAnimationIv = itemView.findViewById(R.id.animation_iv);
        mAudioAnimationIv2 = itemView.findViewById(R.id.animation_iv2);
        // Picks the play-indicator animation by SDK: a drawable resource cast to AnimationDrawable
        // on Lollipop and later, otherwise a hand-built XFrameAnimation over five voice frames.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAudioAnimationIv.setImageResource(R.drawable.button_play_animation);
            animationDrawable = (AnimationDrawable) mAudioAnimationIv.getDrawable();
        } else {
            final int[] audioImages = {
                    R.drawable.voice4,
                    R.drawable.voice3,
                    R.drawable.voice1,
                    R.drawable.voice3,
                    R.drawable.voice4};
            // updateAudioView later casts mAudioAnimationIv's drawable back to XFrameAnimation on
            // this branch, so the image must stay this object.
            XFrameAnimation xFrameAnimation = new XFrameAnimation(1200, audioImages, mContext.getResources());
            mAudioAnimationIv.setImageDrawable(xFrameAnimation);
        }
    }

    /**
     * -1 until a status-1 response arrives; 0 and 1 mirror the server's t_certification_type, and
     * any other type maps back to -1.
     */
    int verifyState = -1;

    /**
     * A null item returns early and keeps the previous bean and listeners.
     */
    @Override
    public void convert(Object o) {
        bean = (GirlListBean) o;
        if (bean == null) {
            return;
        }
        // Runs on every bind, so each rebind sends another verification request and overwrites
        // verifyState when it answers.
        getVerifyState();

        String t_cover_img = bean.t_cover_img;
        if(!TextUtils.isEmpty(t_cover_img)){
            ImageLoader.loadImage(mContext, t_cover_img,goddess_iv);
        }

        // New listeners replace the previous bind's on each convert, so they always act on the
        // current bean.
        mVoide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the stored user's t_sex is 0, the call needs verifyState 1. While the
                // request is still pending, the user sees a waiting toast and the fetch is retried
                // instead of the call proceeding.
                if(UserInfoStore.getUserInfo(mContext).t_sex == 0){
                    if(verifyStateLoading){
                        ToastUtils.showToastResource(mContext,R.string.data_getting);
                        getVerifyState();
                    }else {
                        // Both 0 and -1 lead to the apply dialog; only 1 reaches the call.
                        if(verifyState == 0 || verifyState == -1) {
                            showApplyActorDialog();
                        }else{
                            new VideoCallHelper(mContext,bean.t_id,bean.t_role == 1).startCall();
                        }
                    }
                }else{
                    new VideoCallHelper(mContext,bean.t_id,bean.t_role == 1).startCall();
                }

            }
        });

        // The like state is flipped from isLaud: when isLaud is 1, follow is called with false,
        // otherwise with true.
        mLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean like = bean.isLaud == 1;
                FollowCallback callback = new FollowCallback() {
                    @Override
                    public void onFollowResult(BaseResponse response,boolean isSuccess) {
                        ToastUtils.showToast(mContext, response.m_strMessage);
                        // isLaud and the selected state follow isSuccess, not the requested
                        // direction.
                        bean.isLaud = isSuccess?1:0;
                        mLike.setSelected(isSuccess);
                    }
                };
                callback.follow(bean.t_id,!like);
            }
        });
        // Sets the selected state on every bind because recycled rows keep the previous item's
        // state.
        if (bean.isLaud == 0) {
            mLike.setSelected(false);
        } else {
            mLike.setSelected(true);
        }
        // Shows the full clip length, for example "15″" when t_voice_time is "15"; onProgress
        // counts down from this.
        mVoiceTimeTv.setText(bean.t_voice_time + "″");
        mName.setText(bean.t_nickName);
        //设置城市，为空不显示
        if(TextUtils.isEmpty(bean.t_city)) {
            mAddress.setVisibility(View.GONE);
        } else {
            mAddress.setVisibility(View.VISIBLE);
            mAddress.setText(bean.t_city);
        }

        // The label starts with the sex word and appends age and constellation with "/", for
        // example t_sex 0, t_age 22 and an empty constellation gives "女/22".
        String sex = bean.t_sex == 0 ? "女" : "男";
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(sex);
        if(!TextUtils.isEmpty(bean.t_age + "")) stringBuffer.append("/" + bean.t_age);
        if(!TextUtils.isEmpty(bean.t_constellation)) stringBuffer.append("/" + bean.t_constellation);
        mSex.setText(stringBuffer);

        // The play control is shown only when the item has a voice URL; dealContent also checks
        // the URL again on click.
        if (TextUtils.isEmpty(bean.t_voice_url)) {
            mAudio.setVisibility(View.GONE);
        } else {
            mAudio.setVisibility(View.VISIBLE);
        }

        // Same verification gate as the call button. Once it passes, the row opens the video
        // player screen for public items (t_is_public == 1) and the profile screen for all others,
        // stopping any clip first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfoStore.getUserInfo(mContext).t_sex == 0){
                    if(verifyStateLoading){
                        ToastUtils.showToastResource(mContext,R.string.data_getting);
                        getVerifyState();
                    }else {
                        if(verifyState == 0 || verifyState == -1) {
                            showApplyActorDialog();
                        }else{
                            if(bean.t_is_public == 1){
                                stopPlay();
                                Intent intent = new Intent(mContext, ActorVideoPlayActivity.class);
                                intent.putExtra("from_where", 3);
                                intent.putExtra("actor_id", bean.t_id);
                                mContext.startActivity(intent);
                            }else {
                                stopPlay();
                                ActorActivity.start(mContext, bean.t_id,bean.t_cover_img);
                            }
                        }
                    }


                }else{
                    if(bean.t_is_public == 1){
                        stopPlay();
                        Intent intent = new Intent(mContext, ActorVideoPlayActivity.class);
                        intent.putExtra("from_where", 3);
                        intent.putExtra("actor_id", bean.t_id);
                        mContext.startActivity(intent);
                    }else {
                        stopPlay();
                        ActorActivity.start(mContext, bean.t_id,bean.t_cover_img);
                    }
                }

            }
        });

        // Done last so the play listener captures the fully bound item.
        dealContent(bean, getRealPosition());
    }

    /**
     * 申请主播认证的弹窗
     */
    private void showApplyActorDialog() {
        // The dialog fills the window with a transparent background and can close only through its
        // two buttons, because cancel and outside-touch are disabled below.
        final Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_isman, null);
        dialog.setContentView(view);

        dialog.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // While the verification request is pending, returns before dismiss, so the dialog
                // stays open and the request is retried.
                if(verifyStateLoading){
                    ToastUtils.showToastResource(mContext,R.string.data_getting);
                    getVerifyState();
                    return;
                }else{
                    // State 0 opens the pending-review screen; 1 and -1 both fall to the
                    // application screen.
                    switch (verifyState){
                        case 0:
                            stopPlay();
                            intent.setClass(mContext, ActorVerifyingActivity.class);
                            mContext.startActivity(intent);
                            break;
                        default:
                            stopPlay();
                            intent.setClass(mContext, ApplyActorActivity.class);
                            mContext.startActivity(intent);
                            break;
                    }
                }
                dialog.dismiss();
            }
        });

        // Set after setContentView and before show so the window takes the full-size layout.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        p.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setAttributes(p);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * position is passed on to toggleAudio and not used there.
     */
    private void dealContent(final GirlListBean item, final int position) {
        mAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the two animation images, showing the animated one, before toggleAudio
                // starts playback.
                if (!TextUtils.isEmpty(item.t_voice_url)) {
                    mAudioAnimationIv2.setVisibility(View.GONE);
                    mAudioAnimationIv.setVisibility(View.VISIBLE);
                    toggleAudio(item, position);
                }
            }
        });
    }


    /**
     * The listener is notified with this holder before playback starts. A tap always calls play on
     * the current player; it does not stop a clip that is already running.
     */
    private void toggleAudio(final GirlListBean item, final int position) {
        if (onStateChange != null) {
            onStateChange.onStateChanged(this);
        }
        // The anonymous player keeps the item from the call that created it; while player stays
        // non-null, later taps reuse that player.
        if (player == null) {
            player = new AudioPlayer() {
                @Override
                public void onProgress(String time) {
                    // Remaining time is the clip length minus the elapsed time, for example a
                    // length of "15" and a parsed duration of 4 shows "11″". parseInt throws if
                    // t_voice_time is not an integer string.
                    int duration = (int) TimeUtils.parseDuration(time);
                    int t_voice_time = Integer.parseInt(item.t_voice_time);
                    int time1 = t_voice_time - duration;
                    mVoiceTimeTv.setText(time1 + "″");
                }

                @Override
                public void onComplete(String duration) {
                    // Restores the static image that the click hid before stopping.
                    mAudioAnimationIv2.setVisibility(View.VISIBLE);
                    mAudioAnimationIv.setVisibility(View.GONE);
                    stopPlay();
                }
            };
        }
        // The returned flag becomes the item's isPlaying, which drives updateAudioView.
        item.isPlaying = player.play(item.t_voice_url);
        updateAudioView();
    }

    /**
     * Attach once per holder; each call adds one more scroll listener. A null view adds nothing.
     */
    public void setRecycleView(RecyclerView recycleView) {
        if (recycleView != null) {
            recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Stops playback only when, after a scroll, this holder is no longer among the
                    // attached children. If the holder is still attached at any position, canStop
                    // stays false.
                    if (player != null && bean.isPlaying) {
                        boolean canStop = true;
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View childAt = recyclerView.getChildAt(i);
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
                            if (holder instanceof VideoRecommedViewHolder) {
                                if (holder == VideoRecommedViewHolder.this) {
                                    canStop = false;
                                }
                            }
                        }
                        // isPlaying is cleared right away so later scroll events skip this block,
                        // while stopPlay itself is posted to run after the scroll callback
                        // returns.
                        if (canStop) {
                            bean.isPlaying = false;
                            itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopPlay();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads bean without a null check, so it assumes convert has bound an item.
     */
    public void stopPlay() {
        if (player != null) {
            player.stop();
            // Dropping the reference makes the next toggleAudio build a new player tied to the
            // then-current item.
            player = null;
        }
        bean.isPlaying = false;
        updateAudioView();
    }

    /**
     * Starts or stops whichever animation the constructor installed, matching bean.isPlaying; stop
     * is called only when the animation is running.
     */
    private void updateAudioView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bean.isPlaying) {
                animationDrawable.start();
            } else {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        } else {
            XFrameAnimation drawable = (XFrameAnimation) mAudioAnimationIv.getDrawable();
            if (bean.isPlaying) {
                drawable.start();
            } else {
                if (drawable.isRunning()) {
                    drawable.stop();
                }
            }
        }
        // Resets the countdown text to the full length on every start and stop.
        mVoiceTimeTv.setText(bean.t_voice_time + "″");
    }

    public void setOnStateChange(OnStateChangeListener onStateChange) {
        this.onStateChange = onStateChange;
    }

    public GirlListBean getBean() {
        return bean;
    }

    /**
     * Starts true, turns false only in onVerifyResult and never goes back to true; after onError
     * it stays true, so the next tap fetches the state again.
     */
    boolean verifyStateLoading = true;

    /**
     * Posts the logged-in user's id as JSON in the "param" field to the verify-state endpoint. The
     * callback updates verifyState and verifyStateLoading, which the click handlers read later.
     */
    private void getVerifyState() {
        Map<String,String> map = new HashMap<>();
        map.put("userId",AppManager.getInstance().getUserInfo().t_id +"");

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_VERIFY_STATE)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<VerifyBean>>() {
                    @Override
                    public void onResponse(BaseResponse<VerifyBean> response, int id) {
                        onVerifyResult(response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToastResource(mContext, R.string.system_error);
                    }

                    public void onVerifyResult(BaseResponse<VerifyBean> response, int id) {
                        // Cleared before the null checks, so any delivered response, even a null
                        // one, ends the loading state.
                        verifyStateLoading = false;
                        // A null response or a null m_object leaves the previous verifyState
                        // untouched. A non-1 status resets it to -1.
                        if(response != null){
                            if(response.m_istatus == 1){
                                if(response.m_object != null){
                                    int certification_type = response.m_object.t_certification_type;
                                    if(certification_type == 0){
                                        verifyState = 0;
                                    }else if(certification_type == 1){
                                        verifyState = 1;
                                    }else{
                                        verifyState = -1;
                                    }
                                }
                            }else {
                                verifyState = -1;
                            }
                        }
                    }
        });

    }

    /**
     * Called with the holder that is about to start playback.
     */
    public interface OnStateChangeListener {
        void onStateChanged(VideoRecommedViewHolder vh);
    }
}
