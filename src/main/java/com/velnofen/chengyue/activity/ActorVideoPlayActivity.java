package com.velnofen.chengyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.bean.VideoBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 播放视频（封面显示到第一帧出来）。extra "from_where" 为 5 时播放 "video_url"（封面 "cover_url"）；
 * 为 3 时只带 "actor_id"，播放该用户相册里第一个可看（免费或已购买）的视频
 */
public class ActorVideoPlayActivity extends BaseActivity {

    private PLVideoView mVideoView;
    private ImageView mCoverIv;
    private TextView mNickTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_video_play);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mVideoView = findViewById(R.id.video_view);
        mCoverIv = findViewById(R.id.cover_iv);
        mNickTv = findViewById(R.id.nick_tv);
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        mVideoView.setLooping(true);
        mVideoView.setCoverView(mCoverIv);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent().getIntExtra("from_where", 0) == 3) {
            getActorVideo(getIntent().getIntExtra("actor_id", 0));
        } else {
            play(getIntent().getStringExtra("video_url"), getIntent().getStringExtra("cover_url"));
        }
    }

    private void play(String videoUrl, String coverUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToastResource(this, R.string.no_video);
            return;
        }
        ImageLoader.loadImage(this, coverUrl, mCoverIv);
        mVideoView.setVideoPath(videoUrl);
        mVideoView.start();
    }

    /**
     * 取该用户的相册，播放第一个免费或已购买的视频
     */
    private void getActorVideo(int actorId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("coverUserId", String.valueOf(actorId));
        params.put("page", "1");
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.ACTOR_VIDEO_LIST)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse<PageBean<VideoBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<VideoBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response == null || response.m_istatus != 1 || response.m_object == null
                                || response.m_object.data == null) {
                            ToastUtils.showToastResource(mContext, R.string.system_error);
                            return;
                        }
                        for (VideoBean bean : response.m_object.data) {
                            if (bean.t_file_type == 1 && (bean.t_money == 0 || bean.is_see == 1)) {
                                mNickTv.setText(bean.t_nickName);
                                play(bean.t_addres_url, bean.t_video_img);
                                return;
                            }
                        }
                        ToastUtils.showToastResource(mContext, R.string.no_video);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(mContext, R.string.system_error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
