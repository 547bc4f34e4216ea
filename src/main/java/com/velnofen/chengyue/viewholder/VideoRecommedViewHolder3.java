/*
 * Binds one recommended-user card: the online state, name, age, cover image and a voice clip that
 * plays with a countdown and an animated icon. Tapping the card opens either the video play page
 * or the actor page. When the current user's t_sex is 0, a verification state fetched from the
 * server gates that tap, and an apply dialog is shown instead while the user is not verified. A
 * scroll listener stops the clip once this holder is no longer attached to the RecyclerView.
 * stopPlay and updateAudioView read bean, so convert must have bound a non-null item before
 * playback or a tap.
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
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.GirlListBean;
import com.velnofen.chengyue.bean.VerifyBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.ResponseCallback;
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

public class VideoRecommedViewHolder3  extends ViewHolder {

    ImageView mAudioAnimationIv;
    ImageView mAudioAnimationIv2;
    TextView mVoiceTimeTv;
    ImageView goddess_iv;
    TextView  online_state_tv,name_tv,age;
    Activity mContext;
    View mAudio;
    GirlListBean bean;
    //是否可以点击"#话题"
    public boolean labelClickAble = true;
    /**
     * Indexed by t_state, so only 0, 1 and 2 map to a label; convert skips any other value.
     */
    private final int[] stateStrIds = {
            R.string.free, R.string.busy, R.string.offline
    };

    public AudioPlayer player;

    private OnStateChangeListener onStateChange;
    AnimationDrawable animationDrawable;

    int verifyState=-1;//1认证，0审核中，其他都不是
    /**
     * Starts true, so a tap before the first successful response only shows a toast and refetches.
     * Only onResponse sets it, to false, so a failed request leaves it true.
     */
    boolean verifyStateLoading=true;


    public VideoRecommedViewHolder3(View itemView, Activity context, OnStateChangeListener onStateChangeListener) {
        super(itemView);
        this.mContext = context;
        mAudioAnimationIv = itemView.findViewById(R.id.animation_iv);
        mAudioAnimationIv2 = itemView.findViewById(R.id.animation_iv2);
        mVoiceTimeTv = itemView.findViewById(R.id.item_voice_length);
        mAudio = itemView.findViewById(R.id.paly_ok);
        online_state_tv=itemView.findViewById(R.id.online_state_tv);
        name_tv=itemView.findViewById(R.id.name_tv);
        age=itemView.findViewById(R.id.item_age);
        goddess_iv=itemView.findViewById(R.id.goddess_iv);

        // From Lollipop onward the icon uses the AnimationDrawable from button_play_animation.
        // Older versions use a 1200 XFrameAnimation over five voice frames, and updateAudioView
        // casts the drawable to match this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAudioAnimationIv.setImageResource(R.drawable.button_play_animation);
            animationDrawable = (AnimationDrawable) mAudioAnimationIv.getDrawable();
        } else {
            final int[] drawableIds = new int[]{R.drawable.voice4, R.drawable.voice3, R.drawable.voice1,R.drawable.voice3,R.drawable.voice4};
            XFrameAnimation animation = new XFrameAnimation(1200, drawableIds, mContext.getResources());
            mAudioAnimationIv.setImageDrawable(animation);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when t_sex is 0 is the tap gated on verifyState. Any other value goes
                // straight to the same two destinations.
                if(UserInfoStore.getUserInfo(mContext).t_sex==0){
                    if(verifyStateLoading){
                        ToastUtils.showToastResource(mContext, R.string.data_getting);
                        getVerifyState();
                        return;
                    }
                    // A state of 0 (under review) or -1 (not verified) shows the apply dialog.
                    // Only 1 lets the tap through.
                    if(verifyState==0||verifyState==-1){
                        showApplyActorDialog();
                        return;
                    }
                    // When t_is_public is 1, the video play page opens with from_where 3 and the
                    // actor id. Otherwise ActorActivity opens with the id and cover image. Both
                    // paths stop playback first.
                    if(bean.t_is_public==1){
                        stopPlay();
                        Intent intent=new Intent(mContext, ActorVideoPlayActivity.class);
                        intent.putExtra("from_where",3);
                        intent.putExtra("actor_id",bean.t_id);
                        mContext.startActivity(intent);
                    }else{
                        stopPlay();
                        ActorActivity.start(mContext, bean.t_id, bean.t_cover_img);
                    }
                }else{
                    if(bean.t_is_public==1){
                        stopPlay();
                        Intent intent=new Intent(mContext, ActorVideoPlayActivity.class);
                        intent.putExtra("from_where",3);
                        intent.putExtra("actor_id",bean.t_id);
                        mContext.startActivity(intent);
                    }else{
                        stopPlay();
                        ActorActivity.start(mContext, bean.t_id, bean.t_cover_img);
                    }
                }

            }
        });

    }

    /**
     * Replaces the click listener on each bind, so the clip button always plays the item bound
     * last. A tap does nothing when t_voice_url is empty.
     */
    private void dealContent(final GirlListBean item, int position) {
        mAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.t_voice_url)) {
                    mAudioAnimationIv2.setVisibility(View.GONE);
                    mAudioAnimationIv.setVisibility(View.VISIBLE);
                    toggleAudio(item, position);
                }
            }
        });
    }


    @Override
    public void convert(Object data) {
        bean = (GirlListBean) data;

        if(bean!=null){

            // Sends a new verification request on every bind, so verifyState follows the latest
            // server answer.
            getVerifyState();

            // For an out-of-range t_state the text view keeps whatever it last showed.
            if(bean.t_state>=0&&bean.t_state<stateStrIds.length){
                online_state_tv.setText(mContext.getString(stateStrIds[bean.t_state]));
            }
            name_tv.setText(bean.t_nickName);
            mVoiceTimeTv.setText(bean.t_voice_time+"″");
            age.setText(bean.t_age+"岁");
            dealContent(bean, getRealPosition());

            String img=bean.t_cover_img;
            // When there is no cover URL, no image is loaded and goddess_iv keeps its previous
            // content.
            if(!TextUtils.isEmpty(img)){
                ImageLoader.loadImage(mContext,img,goddess_iv);
            }

            // The clip button is hidden when there is no voice URL, matching the check in
            // dealContent.
            if(TextUtils.isEmpty(bean.t_voice_url)){
                mAudio.setVisibility(View.GONE);
            }else{
                mAudio.setVisibility(View.VISIBLE);
            }
        }
    }

    private void toggleAudio(final GirlListBean item, final int position) {
        // onStateChange is only set through setOnStateChange, so this call runs only after a
        // listener has been attached there.
        if (onStateChange != null) {
            onStateChange.onStateChanged(this);
        }
        // The player is created lazily and set to null by stopPlay, so each play after a stop gets
        // a new player.
        if (player == null) {
            player = new AudioPlayer() {
                @Override
                public void onProgress(String elapsed) {
                    // Countdown = t_voice_time minus what parseDuration returns for elapsed. For "15"
                    // and a result of 4 it shows "11″". t_voice_time must parse as an int, or
                    // parseInt throws.
                    int time = Integer.parseInt(item.t_voice_time) - (int) TimeUtils.parseDuration(elapsed);
                    mVoiceTimeTv.setText(time + "″");
                }

                @Override
                public void onComplete(String duration) {
                    // On completion the static icon replaces the animated one, reversing the swap
                    // made by the clip button, and stopPlay resets the countdown text.
                    mAudioAnimationIv2.setVisibility(View.VISIBLE);
                    mAudioAnimationIv.setVisibility(View.GONE);
                    stopPlay();
                }
            };
        }
        // The result of play becomes the bean's playing flag, and the icon is redrawn from that
        // flag.
        item.isPlaying = player.play(item.t_voice_url);
        updateAudioView();
    }

    /**
     * 滑动时，如果不可见就停止播放
     */
    public void setRecycleView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                    // Only a holder whose player exists and whose bean is marked playing checks
                    // its visibility.
                    if (player != null && bean.isPlaying) {
                        boolean curIsNotVisiable = true;
                        // Sets the flag to false only if this holder is among the RecyclerView's
                        // current children. If it is not attached, it counts as scrolled out of
                        // view.
                        for (int i = 0, l = recyclerView.getChildCount(); i < l; i++) {
                            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                            if (childViewHolder instanceof VideoRecommedViewHolder3) {
                                if (childViewHolder == VideoRecommedViewHolder3.this) {
                                    curIsNotVisiable = false;
                                }
                            }
                        }
                        if (curIsNotVisiable) {
                            // Clearing the flag at once stops later scroll events from queueing
                            // more stops before the posted one runs.
                            bean.isPlaying = false;
                            // Posted to run after the scroll callback returns, not inside it.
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
     * Stops and drops the player, then clears the playing flag and redraws the icon.
     * updateAudioView also resets the countdown text to the full t_voice_time.
     */
    public void stopPlay() {
        if (player != null) {
            player.stop();
            player = null;
        }
        bean.isPlaying = false;
        updateAudioView();
    }

    /**
     * 配置语音icon
     */
    private void updateAudioView() {
        // Picks the same drawable type that the constructor installed for this SDK level. It
        // starts the animation while playing and otherwise stops it only if it is running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bean.isPlaying) {
                animationDrawable.start();
            } else {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        } else {
            XFrameAnimation xFrameAnimation = (XFrameAnimation) mAudioAnimationIv.getDrawable();
            if (bean.isPlaying) {
                xFrameAnimation.start();
            } else {
                if (xFrameAnimation.isRunning()) {
                    xFrameAnimation.stop();
                }
            }
        }
        // Restores the full clip length. For a t_voice_time of "15" the text shows "15″", whatever
        // countdown onProgress last wrote.
        mVoiceTimeTv.setText(bean.t_voice_time + "″");
    }


    /**
     * StateChangeListener
     */
    public interface OnStateChangeListener {
        void onStateChanged(VideoRecommedViewHolder3 viewHolder);
    }

    /**
     * Required for toggleAudio to notify a listener, because the constructor does not store its
     * listener argument.
     */
    public void setOnStateChange(OnStateChangeListener onStateChange) {
        this.onStateChange = onStateChange;
    }
    public GirlListBean getBean() {
        return bean;
    }



    //获取认证状态
    private void getVerifyState() {
        // Sends the logged-in user's t_id as a string under "userId", serialised to JSON in the
        // "param" field.
        Map<String,Object> stringMap=new HashMap<>();
        stringMap.put("userId",""+ AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_VERIFY_STATE).addParams("param", JsonUtil.toJson(stringMap)).build().execute(new ResponseCallback<BaseResponse<VerifyBean>>(){
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown, and verifyStateLoading keeps its current
                // value.
                ToastUtils.showToastResource(mContext, R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse<VerifyBean> response, int id) {
                // Any response, even a null one, ends the loading state, so later taps act on
                // whatever verifyState holds.
                verifyStateLoading=false;
                if(response!=null){
                    // A null m_object leaves verifyState unchanged, and a non-1 status resets it
                    // to -1. A null response changes only verifyStateLoading.
                    if(response.m_istatus==1){
                        VerifyBean verifyBean=response.m_object;
                        if(verifyBean!=null){
                            if(verifyBean.t_certification_type==0){
                                //审核中
                                verifyState=0;
                            }else if(verifyBean.t_certification_type==1){
                                //已认证
                                verifyState=1;
                            }else{
                                //未认证
                                verifyState=-1;
                            }
                        }
                    }else{
                        verifyState=-1;
                    }
                }
            }
        });
    }

    /**
     * Full-screen dialog that cannot be cancelled by back or an outside touch; only the close icon
     * or submit dismisses it. Submit opens the pending-review page when verifyState is 0 and the
     * apply page otherwise.
     */
    private void showApplyActorDialog(){
        final Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
        LayoutInflater factory = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = factory.inflate(R.layout.dialog_isman,null);
        dialog.setContentView(layout);

        dialog.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // If the state is still loading, Submit refetches and leaves the dialog open, the
                // same way the card tap does.
                if(verifyStateLoading){
                    ToastUtils.showToastResource(mContext, R.string.data_getting);
                    getVerifyState();
                    return;
                }
                // Only 0 opens the pending-review page. Both -1 and 1 lead to the apply page.
                if(verifyState==0){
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


        // The window is made full-screen with a transparent background, so the layout itself draws
        // all the visible content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Back and outside touches are disabled, so only the two click handlers above can dismiss
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
