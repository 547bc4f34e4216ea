/*
 * Binds one followed-user card: name, age, a "city/constellation" line, the cover image and a
 * voice clip that plays with a countdown and an animated icon. Tapping the card stops playback and
 * opens ActorActivity for that user. Playback is stopped when the holder is rebound to another
 * item, and also when a scroll leaves the holder detached from its RecyclerView. stopPlay and
 * updateAudioView read bean, so convert must have bound a non-null item before playback or a tap.
 */
package com.velnofen.chengyue.viewholder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.FocusBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.AudioPlayer;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.view.animation.XFrameAnimation;
import com.velnofen.chengyue.view.recycle.ViewHolder;

public class VideoRecommedViewHolder4 extends ViewHolder {

    ImageView mAudioAnimationIv;
    ImageView mAudioAnimationIv2;
    TextView mVoiceTimeTv;
    ImageView goddess_iv;
    TextView  online_state_tv,name_tv,age,item_address;
    Activity mContext;
    View mAudio;
    FocusBean bean;

    public AudioPlayer player;

    private OnStateChangeListener onStateChange;
    AnimationDrawable animationDrawable;


    public VideoRecommedViewHolder4(View itemView, Activity context, OnStateChangeListener onStateChangeListener) {
        super(itemView);
        this.mContext = context;
        // Stored here, so toggleAudio notifies this listener whenever the clip button is pressed,
        // unless setOnStateChange later replaces it.
        this.onStateChange = onStateChangeListener;
        mAudioAnimationIv = itemView.findViewById(R.id.animation_iv);
        mAudioAnimationIv2 = itemView.findViewById(R.id.animation_iv2);
        mVoiceTimeTv = itemView.findViewById(R.id.item_voice_length);
        mAudio = itemView.findViewById(R.id.paly_ok);
        online_state_tv=itemView.findViewById(R.id.online_state_tv);
        name_tv=itemView.findViewById(R.id.name_tv);
        age=itemView.findViewById(R.id.item_age);
        goddess_iv=itemView.findViewById(R.id.goddess_iv);
        item_address=itemView.findViewById(R.id.item_address);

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
                // Playback is stopped before the next page opens, and the tap never checks
                // verification.
                stopPlay();
                ActorActivity.start(mContext, bean.t_id, bean.t_cover_img);
            }
        });
    }

    /**
     * Re-registered on each bind, so the clip button plays the item bound last. A tap does nothing
     * when t_voice_url is empty.
     */
    private void dealContent(final FocusBean item, int position) {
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
        // Stops the clip before bean is replaced, so the playing flag is cleared on the old item
        // rather than the new one.
        if (player != null) {
            stopPlay();
        }
        bean = (FocusBean) data;

        if(bean!=null){

            name_tv.setText(bean.t_nickName);
            // Joins city and constellation. "A" and "B" give "A/B", a city alone gives "A/", a
            // constellation alone gives "B", and both empty give an empty line.
            StringBuffer sb=new StringBuffer();
            if(!TextUtils.isEmpty(bean.t_city)){
                sb.append(bean.t_city+"/");
            }
            if(!TextUtils.isEmpty(bean.t_constellation)){
                sb.append(bean.t_constellation);
            }
            item_address.setText(sb);
            mVoiceTimeTv.setText(bean.t_voice_time+"″");
            age.setText(bean.t_age+"岁");
            dealContent(bean, getRealPosition());

            String img=bean.t_cover_img;
            if(!TextUtils.isEmpty(img)){
                ImageLoader.loadImage(mContext,img,goddess_iv);
            }else{
                goddess_iv.setImageResource(R.drawable.default_image);
            }

            if(TextUtils.isEmpty(bean.t_voice_url)){
                mAudio.setVisibility(View.GONE);
            }else{
                mAudio.setVisibility(View.VISIBLE);
            }
        }
    }

    private void toggleAudio(final FocusBean item, final int position) {
        if (onStateChange != null) {
            onStateChange.onStateChanged(this);
        }
        // The player is created lazily and nulled by stopPlay, so each play after a stop builds a
        // new player. onProgress counts down from t_voice_time, which must parse as an int.
        if (player == null) {
            player = new AudioPlayer() {
                @Override
                public void onProgress(String elapsed) {
                    int time = Integer.parseInt(item.t_voice_time) - (int) TimeUtils.parseDuration(elapsed);
                    mVoiceTimeTv.setText(time + "″");
                }

                @Override
                public void onComplete(String duration) {
                    // Completion puts the static icon back in place of the animated one and resets
                    // the countdown through stopPlay.
                    mAudioAnimationIv2.setVisibility(View.VISIBLE);
                    mAudioAnimationIv.setVisibility(View.GONE);
                    stopPlay();
                }
            };
        }
        // Playing state comes from play's result, and the icon follows it.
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
                    // Only a holder that is currently playing scans the RecyclerView's attached
                    // children to see whether it is still among them.
                    if (player != null && bean.isPlaying) {
                        boolean curIsNotVisiable = true;
                        for (int i = 0, l = recyclerView.getChildCount(); i < l; i++) {
                            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                            if (childViewHolder instanceof VideoRecommedViewHolder4) {
                                if (childViewHolder == VideoRecommedViewHolder4.this) {
                                    curIsNotVisiable = false;
                                }
                            }
                        }
                        if (curIsNotVisiable) {
                            // Clearing the flag before posting stops repeated scroll events from
                            // queueing extra stops. stopPlay itself runs after the scroll callback
                            // returns.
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
     * Stops and drops the player, clears the playing flag, and redraws the icon and the
     * full-length time text.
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
        // Uses the drawable type installed by the constructor for this SDK level. It stops the
        // animation only if it is running.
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
        // Resets the text to the full length. For a t_voice_time of "15" it shows "15″".
        mVoiceTimeTv.setText(bean.t_voice_time + "″");
    }


    /**
     * StateChangeListener
     */
    public interface OnStateChangeListener {
        void onStateChanged(VideoRecommedViewHolder4 viewHolder);
    }

    public void setOnStateChange(OnStateChangeListener onStateChange) {
        this.onStateChange = onStateChange;
    }
    public FocusBean getBean() {
        return bean;
    }
}
