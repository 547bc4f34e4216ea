/*
 * Fills one recycler row from a GirlListBean (status, name, age, city and constellation, cover and
 * a voice-intro button) and decides where a tap on the row leads. For users whose t_sex is 0, a
 * tap is gated by a verify state that is fetched from the server on each bind. Unverified users
 * get a dialog that leads to the apply or verifying screens, and everyone else goes to the actor
 * detail screen. The voice button notifies the listener, creates an AudioPlayer on demand and
 * plays the clip. bean.isPlaying, player and the animation are kept in step through toggleAudio,
 * stopPlay and updateAudioView, and an optional scroll listener stops playback once this row
 * leaves the screen.
 */
package com.velnofen.chengyue.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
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
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.GirlListBean;
import com.velnofen.chengyue.bean.VerifyBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.AudioPlayer;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.animation.XFrameAnimation;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VideoRecommedViewHolder2 extends ViewHolder {

    public boolean labelClickAble = true;
    Activity mContext;
    ImageView mAudioAnimationIv, mAudioAnimationIv2;
    TextView mVoiceTimeTv;
    View mAudio;
    TextView online_state_tv;
    TextView name_tv;
    TextView age;
    TextView item_address;
    ImageView goddess_iv;
    /**
     * Called at the start of every voice-button tap. setOnStateChange replaces the listener passed
     * to the constructor.
     */
    private OnStateChangeListener onStateChange;
    /**
     * Assigned only on API 21 and above, and updateAudioView reads it only under the same version
     * check.
     */
    AnimationDrawable animationDrawable;
    /**
     * Non-null only between a play in toggleAudio and the next stopPlay, which stops the player
     * and sets this back to null.
     */
    public AudioPlayer player;

    /**
     * Indexed by bean.t_state: 0 maps to free, 1 to busy and 2 to offline.
     */
    private final int[] stateStrIds = {R.string.free, R.string.busy, R.string.offline};        // 用户当前状态
    /**
     * Set by convert. stopPlay and updateAudioView read it without a null check, so they expect a
     * non-null item to have been bound first.
     */
    GirlListBean bean;

    public VideoRecommedViewHolder2(View itemView, final Activity context, OnStateChangeListener listener) {
        super(itemView);
        mContext = context;
        this.onStateChange = listener;
        this.mAudioAnimationIv = itemView.findViewById(R.id.animation_iv);
        this.mAudioAnimationIv2 = itemView.findViewById(R.id.animation_iv2);
        this.mVoiceTimeTv = itemView.findViewById(R.id.item_voice_length);
        this.mAudio = itemView.findViewById(R.id.paly_ok);
        this.online_state_tv = itemView.findViewById(R.id.online_state_tv);
        this.name_tv = itemView.findViewById(R.id.name_tv);
        this.age = itemView.findViewById(R.id.item_age);
        this.item_address = itemView.findViewById(R.id.item_address);
        this.goddess_iv = itemView.findViewById(R.id.goddess_iv);
        // Both branches attach the drawable that updateAudioView later casts back, so the version
        // check there must match this one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mAudioAnimationIv.setImageResource(R.drawable.button_play_animation);
            animationDrawable = (AnimationDrawable) mAudioAnimationIv.getDrawable();
        } else {
            int []resIds = new int[] {
                    R.drawable.voice4,
                    R.drawable.voice3,
                    R.drawable.voice1,
                    R.drawable.voice3,
                    R.drawable.voice4
            };
            XFrameAnimation frameAnimation = new XFrameAnimation(1200, resIds,
                    mContext.getResources());
            mAudioAnimationIv.setImageDrawable(frameAnimation);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only users whose t_sex is 0 are checked against the verify state. Any other
                // value goes straight to the detail screen.
                if (UserInfoStore.getUserInfo(mContext).t_sex==0) {
                    // Until the first verify response arrives, a tap shows a "loading" toast and
                    // fetches again instead of navigating.
                    if (verifyStateLoading){
                        ToastUtils.showToastResource(mContext,R.string.data_getting);
                        getVerifyState();
                        return;
                    }
                    // States 0 and -1 both open the dialog, which then picks verifying or apply.
                    // Only state 1 reaches the detail screen.
                    if (verifyState==0||verifyState==-1) {
                        showApplyActorDialog();
                    } else {
                        // Public actors open ActorVideoPlayActivity with from_where 3 and the
                        // actor id. Others open ActorActivity with the id and cover. Playback is
                        // stopped first in both cases.
                        if(bean.t_is_public==1) {
                            stopPlay();
                            //公开 详情
                            Intent intent1 = new Intent(mContext, ActorVideoPlayActivity.class);
                            intent1.putExtra("from_where", 3);
                            intent1.putExtra("actor_id", bean.t_id);
                            mContext.startActivity(intent1);
                        }else{
                            //非公开 详情
                            stopPlay();
                            ActorActivity.start(mContext, bean.t_id, bean.t_cover_img);
                        }
                    }
                }else{
                    if(bean.t_is_public==1) {
                        stopPlay();
                        //公开 详情
                        Intent intent1 = new Intent(mContext, ActorVideoPlayActivity.class);
                        intent1.putExtra("from_where", 3);
                        intent1.putExtra("actor_id", bean.t_id);
                        mContext.startActivity(intent1);
                    }else{
                        //非公开 详情
                        stopPlay();
                        ActorActivity.start(mContext, bean.t_id, bean.t_cover_img);
                    }
                }
            }
        });
    }

    /**
     * Sets the voice-button listener again on every bind so that it captures the item currently
     * shown in this recycled row.
     */
    private void dealContent(final GirlListBean item, final int position) {
        mAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without a voice URL ignores taps. Otherwise the static icon is hidden
                // and the animated one is shown before toggling.
                if (TextUtils.isEmpty(item.t_voice_url)) return;
                mAudioAnimationIv2.setVisibility(View.GONE);
                mAudioAnimationIv.setVisibility(View.VISIBLE);
                toggleAudio(item, position);
            }
        });
    }

    @Override
    public void convert(Object data) {
        bean = (GirlListBean)data;
        if (bean != null) {
            // The verify state is refetched on every bind. verifyStateLoading and verifyState are not reset
            // here, so values from an earlier bind stay in effect until the new response arrives.
            getVerifyState();
            int sta = bean.t_state;
            // Out-of-range states leave the text as it was from the previous bind of this recycled
            // row.
            if (sta >= 0 && sta < stateStrIds.length) {
                online_state_tv.setText(mContext.getString(stateStrIds[sta]));
            }
            name_tv.setText(bean.t_nickName);
            // t_voice_time is shown with a ″ suffix, so "15" displays as 15″.
            mVoiceTimeTv.setText(bean.t_voice_time + "″");
            age.setText(bean.t_age + "岁");
            // Builds "city/constellation" from whichever parts are present, for example a city and
            // a constellation give "city/constellation".
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(bean.t_city)){
                buffer.append(bean.t_city+"/");//城市
            }
            if (!TextUtils.isEmpty(bean.t_constellation)){
                buffer.append(bean.t_constellation);//星座
            }
            // The line is hidden only when both parts are empty.
            if (TextUtils.isEmpty(bean.t_city)&&TextUtils.isEmpty(bean.t_constellation)){
                item_address.setVisibility(View.GONE);
            }else {
                item_address.setVisibility(View.VISIBLE);
                item_address.setText(buffer);
            }
            int position = getRealPosition();
            dealContent(bean, position);
            String img = bean.t_cover_img;
            // An empty cover URL skips loading, so the image view keeps what it showed before.
            if (!TextUtils.isEmpty(img)){
                ImageLoader.loadImage(mContext,img,goddess_iv);
            }
            // Hides the voice button when there is no clip, which matches the early return in its
            // click listener.
            if(TextUtils.isEmpty(bean.t_voice_url)){
                mAudio.setVisibility(View.GONE);
            }else{
                mAudio.setVisibility(View.VISIBLE);
            }
        }
    }

    private void toggleAudio(final GirlListBean item, final int position) {
        // 通知上层当前项开始播放
        if (onStateChange != null) {
            onStateChange.onPlayStart(VideoRecommedViewHolder2.this);
        }

        // A player is reused while it exists. stopPlay discards it, so the next tap builds a new
        // one bound to that item.
        if (player == null) {
            player = new AudioPlayer() {
                @Override
                public void onProgress(String elapsed) {
                    // Counts down from t_voice_time. For "15" with a parsed elapsed value of 4,
                    // the label shows 11″. Integer.parseInt throws if t_voice_time is not numeric.
                    int time = (int)TimeUtils.parseDuration(elapsed);
                    int remain = Integer.parseInt(item.t_voice_time) - time;
                    mVoiceTimeTv.setText((remain) + "″");
                }

                @Override
                public void onComplete(String duration) {
                    mAudioAnimationIv2.setVisibility(View.VISIBLE);
                    mAudioAnimationIv.setVisibility(View.GONE);
                    stopPlay();
                }
            };

        }
        // The value returned by play becomes the playing flag, which drives the animation.
        item.isPlaying = player.play(item.t_voice_url);
        updateAudioView();
    }

    /**
     * Each call adds a new scroll listener. A null RecyclerView adds none.
     */
    public void setRecycleView(RecyclerView recycleView) {
        if (recycleView != null) {
            recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Returns early unless this row is actually playing, so scrolls cost nothing
                    // otherwise.
                    if (player == null || !bean.isPlaying) return;

                    boolean canStop = true;
                    // Playback continues while this holder is still among the attached child
                    // views, and stops only after it has scrolled off.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                        if (holder instanceof VideoRecommedViewHolder2) {
                            if (holder == VideoRecommedViewHolder2.this) {
                                canStop = false;
                            }
                        }
                    }

                    if (canStop) {
                        // Clearing the flag right away makes the scroll events that follow return
                        // early, before the posted stopPlay runs.
                        bean.isPlaying = false;
                        // stopPlay is posted to run after the current scroll callback rather than
                        // inside it.
                        itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                stopPlay();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Safe to call repeatedly: a missing player is skipped, but the flag and the view are still
     * reset.
     */
    public void stopPlay() {
        if (player!=null){
            player.stop();
            player = null;
        }
        bean.isPlaying = false;
        updateAudioView();
    }

    /**
     * Starts or stops whichever animation the constructor attached, according to bean.isPlaying,
     * then resets the label to the full clip length.
     */
    private void updateAudioView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (bean.isPlaying) {
                animationDrawable.start();
            } else {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        } else {
            XFrameAnimation animation = (XFrameAnimation) mAudioAnimationIv.getDrawable();
            if (bean.isPlaying) {
                animation.start();
            } else {
                if (animation.isRunning()) {
                    animation.stop();
                }
            }
        }
        mVoiceTimeTv.setText(bean.t_voice_time + "″");
    }

    public void setOnStateChange(OnStateChangeListener onStateChange) {
        this.onStateChange = onStateChange;
    }

    public GirlListBean getBean() {
        return bean;
    }

    /**
     * Lets the host track which holder is playing so it can stop the previous one.
     */
    public interface OnStateChangeListener {
        void onPlayStart(VideoRecommedViewHolder2 currentAudioHolder);
    }
    /**
     * -1 means unknown or not applied, 0 maps from certification type 0, and 1 from type 1.
     */
    int verifyState = -1;//是否申请了主播
    /**
     * Starts true, so taps are held back until a response has been received.
     */
    boolean verifyStateLoading = true;//是否正在获取认证状态
    private void getVerifyState(){
        // Takes the user id from AppManager, while the click handler reads t_sex from
        // UserInfoStore.
        int user_id = AppManager.getInstance().getUserInfo().t_id;
        Map<String,Object> map = new HashMap<>();
        map.put("userId",user_id+"");
        // Sends userId as JSON in "param". onError leaves verifyStateLoading true, so later taps keep
        // showing the toast and refetching.
        OkHttpUtils.post().url(SplashActivity.SERVERs+ ApiUrls.GET_VERIFY_STATE).addParams("param", JsonUtil.toJson(map)).build().execute(new JsonCallback<BaseResponse<VerifyBean>>(){
            @Override
            public void onResponse(BaseResponse<VerifyBean> object, int i) {
                onVerifyResponse(object,i);
            }
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showToastResource(mContext, R.string.system_error);
            }
            // Any response clears the loading flag. A status other than 1 sets -1. A null response
            // or a null m_object keeps the earlier state.
            public void onVerifyResponse(BaseResponse<VerifyBean> response, int id){
                verifyStateLoading = false;
                if (response!=null){
                    if (response.m_istatus==1){
                        VerifyBean verifyBean = response.m_object;
                        if (verifyBean!=null){
                            // Certification types other than 0 and 1 are treated as -1.
                            if (verifyBean.t_certification_type==0){
                                verifyState = 0;
                            }else if (verifyBean.t_certification_type==1){
                                verifyState = 1;
                            }else{
                                verifyState = -1;
                            }
                        }
                    }else{
                        verifyState = -1;
                    }
                }
            }

        });
    }

    private void showApplyActorDialog(){

        // The dialog is built fresh on every tap that reaches it.
        final Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_isman, null);
        dialog.setContentView(layout);

        final View close_tv = dialog.findViewById(R.id.close_iv);
        View submit_tv = dialog.findViewById(R.id.submit_tv);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // While still loading, submit refetches and leaves the dialog open.
                if (verifyStateLoading){
                    ToastUtils.showToastResource(mContext,R.string.data_getting);
                    getVerifyState();
                    return;
                }
                // State 0 opens the verifying screen. Any other state opens the apply screen. Both
                // stop playback and then dismiss the dialog.
                if (verifyState==0){
                    stopPlay();
                    intent.setClass(mContext, ActorVerifyingActivity.class);
                    mContext.startActivity(intent);
                }else{
                    stopPlay();
                    intent.setClass(mContext, ApplyActorActivity.class);
                    mContext.startActivity(intent);
                }
                dialog.dismiss();

            }
        });

        // Full-screen window with a transparent background. Back and outside touches do not cancel
        // it, so only the close or submit views dismiss it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

}
