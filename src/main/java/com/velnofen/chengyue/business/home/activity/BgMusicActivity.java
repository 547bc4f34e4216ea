/*
 * Lists background-music entries from a paged list request and lets the user preview one entry at
 * a time through a single MediaPlayer. It can also hand a chosen track back to the calling screen.
 * The fields player and playIndex are shared by the adapter's bind and click code and by the
 * playback helpers; releasePlay clears both and redraws the row that was playing. Tapping the use
 * button stores the entry's name and checks for a cached copy of its file. If no copy exists, the
 * file is downloaded behind a progress dialog, and done() then returns filePath and fileName
 * extras with RESULT_OK and finishes.
 */
package com.velnofen.chengyue.business.home.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.request.ListRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class BgMusicActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AbsRecycleAdapter adapter;
    private ListRequester requester;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bg_music);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.bgmusic);
        initView();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);//激活音量控件
        // Results go straight to the adapter. When isRefresh is true they replace the list,
        // otherwise they are appended.
        requester = new ListRequester("background_music") {
            @Override
            public void onSuccess(List<KeyValueBean> dataList, boolean isRefresh) {
                if (isFinishing()) {
                    return;
                }
                adapter.setData(dataList, isRefresh);
            }
        };
        // Each page request asks for 15 entries; the first page is requested straight away.
        requester.setSize(15);
        requester.refresh();
        // Pull-to-refresh reloads the list and also stops any preview, because the row index held
        // in playIndex may point at different data after the reload.
        refreshLayout.setOnRefreshListener(new RequesterRefreshListener(requester) {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                releasePlay();
            }
        });
        // Load-more goes through the same requester as refresh, so new pages are appended by the
        // requester's onSuccess.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) new RequesterRefreshListener(requester));
        requester.setRefreshCallback(new RefreshCallback(refreshLayout));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen pauses, so a preview does not keep sounding
        // behind another screen.
        releasePlay();
    }


    private void initView() {
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        // A zero change duration makes notifyItemChanged swap the play icon at once, with no
        // cross-fade between the old and new drawable.
        contentRv.getItemAnimator()
                .setChangeDuration(0L);
        contentRv.setAdapter(adapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_bg_music, KeyValueBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object bean) {
                KeyValueBean musicBehavior = (KeyValueBean) bean;
                TextView musicName = (TextView) holder.getView(R.id.name_tv);
                musicName.setText(musicBehavior.t_dict_name);
                TextView duration = (TextView) holder.getView(R.id.duration_tv);
                // t_dict_mark is shown as a duration with an "s" suffix, so a value of 30 is
                // displayed as "30s".
                duration.setText(musicBehavior.t_dict_mark + "s");
                ImageView playAudio = (ImageView) holder.getView(R.id.play_iv);
                // Only the row at playIndex shows an icon: pause while the player is playing, play
                // otherwise. Every other row has its icon cleared.
                if (holder.getRealPosition() != playIndex) {
                    playAudio.setImageDrawable(null);
                } else {
                    if (player != null && player.isPlaying()) {
                        playAudio.setImageResource(R.drawable.audio_pause);
                    } else {
                        playAudio.setImageResource(R.drawable.audio_play);
                    }
                }

                ImageView contentIv = (ImageView) holder.getView(R.id.content_iv);
                // t_dict_remark is used as the cover image source, loaded at 100 by 100.
                ImageLoader.loadImage(contentIv.getContext(), musicBehavior.t_dict_remark, contentIv, 100, 100);
            }

            @Override
            public void setViewHolder(final ViewHolder holder) {
                holder.getView(R.id.use_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than when the holder
                        // was bound, so a recycled holder still maps to the row it shows now.
                        KeyValueBean musicBehavior = (KeyValueBean) adapter.getData().get(holder.getRealPosition());
                        // The name is stored before the file check because done() reads musicName
                        // whether the file was cached or has just been downloaded.
                        musicName = musicBehavior.t_dict_name;
                        checkMusicFile(musicBehavior.t_dict_file_url);
                    }
                });
                holder.getView(R.id.play_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView infoAudioIv = (ImageView) holder.getView(R.id.play_iv);
                        // A tap on a different row releases the current player, which also redraws
                        // the old row, and then starts streaming the new row's URL. A tap on the
                        // same row pauses or resumes playback. If that row has no player, for
                        // example after startPlayer skipped an empty URL, playback is started
                        // again.
                        if (playIndex != holder.getRealPosition()) {
                            releasePlay();
                            playIndex = holder.getRealPosition();
                            KeyValueBean musicBehavior = (KeyValueBean) adapter.getData().get(playIndex);
                            infoAudioIv.setImageResource(R.drawable.audio_pause);
                            startPlayer(musicBehavior.t_dict_file_url);
                        } else {
                            if (player != null) {
                                if (player.isPlaying()) {
                                    player.pause();
                                    infoAudioIv.setImageResource(R.drawable.audio_play);
                                } else {
                                    player.start();
                                    infoAudioIv.setImageResource(R.drawable.audio_pause);
                                }
                            } else {
                                KeyValueBean musicBehavior = (KeyValueBean) adapter.getData().get(playIndex);
                                infoAudioIv.setImageResource(R.drawable.audio_pause);
                                startPlayer(musicBehavior.t_dict_file_url);
                            }
                        }
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                return R.layout.item_bg_music;
            }

        });
    }


    public static final int IntentCode = 10001;

    /**
     * This is the only player instance; it is null whenever nothing is loaded.
     */
    private MediaPlayer player;
    /**
     * Adapter position of the row being previewed, or -1 when none is.
     */
    private int playIndex = -1;

    /**
     * Any existing player is stopped first, so at most one instance exists. An empty path returns
     * with player left null. The URL is prepared asynchronously and starts from the prepared
     * callback. An error or completion both call releasePlay, which resets the row icon and sets
     * playIndex back to -1.
     */
    private void startPlayer(String filePath) {
        if (player != null) {
            stopPlay();
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //开始播放
                    mp.start();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releasePlay();
                    return true;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlay();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The old row is notified before the index is cleared. The rebind runs on a later layout pass,
     * when playIndex is already -1, so that row is redrawn with no icon.
     */
    private void releasePlay() {
        if (playIndex >= 0) {
            adapter.notifyItemChanged(playIndex);
            playIndex = -1;
        }
        stopPlay();
    }

    private void stopPlay() {
        // Does nothing when no player exists. The sequence is stop, reset, release, then the
        // reference is dropped; a player in the error state fails stop() and is released at once.
        if (player != null) {
            try {
                player.stop();
                player.reset();
                player.release();
                player = null;
            } catch (Exception ex) {

                ex.printStackTrace();
                player.release();
                player = null;

            }
        }
    }

    private void checkMusicFile(String netPath) {
        // The cache file name is the URL's bytes in URL-safe Base64 with no line breaks, so the
        // name contains no slash or newline. The same URL always maps to the same file, which lets
        // a second pick of one track reuse the earlier download.
        String filePath = ResourcePaths.musicDir + Base64.encodeToString(netPath.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        File temp = new File(filePath);

        if (temp.exists()) { //文件已存在，直接使用
            done(filePath);
        } else { //下载
            dowloadFile(netPath);
        }
    }


    private String musicName;

    private void dowloadFile(String netPath) {
        // The dialog is shown at 0 before the request starts, so it is visible before the first
        // progress callback arrives.
        showProgress(0);
        OkHttpUtils.get().url(netPath)
                .build().execute(new FileCallBack(ResourcePaths.musicDir, Base64.encodeToString(netPath.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP)) {//设置文件位置

            @Override
            public void onResponse(File bean, int id) {
                onDownloaded(bean, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the screen stays open; only a toast is shown and the dialog is
                // dismissed.
                ToastUtils.showToastResource(getApplicationContext(), R.string.download_failure);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                //获取到进度改变进度条
                showProgress((int) (progress * 100));
            }

            // The dialog is dismissed first. The path is returned only if the callback supplied an
            // existing regular file; otherwise the failure toast is shown.
            public void onDownloaded(File file, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    //判断文件是否存在
                    if (file != null && file.exists() && file.isFile()) {
                        done(file.getPath());
                    } else {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.download_failure);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Returns the local path together with the name stored at the last use click, and closes the
     * screen.
     */
    private void done(String path) {
        Intent done = new Intent();
        done.putExtra("filePath", path);
        done.putExtra("fileName", musicName);
        setResult(RESULT_OK, done);
        finish();
    }

    /**
     * The dialog is created on the first call to showProgress and reused for every later call.
     */
    ProgressDialog progressDialog;

    private void showProgress(int progress) {


        // Nothing is shown once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (isFinishing()) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.dialog);
            progressDialog.setTitle("温馨提示");
            progressDialog.setMessage("正在下载,请稍后...");
            progressDialog.setCancelable(false);//是否可以按回退键取消
            progressDialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条

            progressDialog.setMax(100);//设置最大的进度
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置ProgressDialog 的进度条风格
        }
        // show() is called only while the dialog is hidden, so repeated progress updates reuse the
        // one visible dialog.
        if (progressDialog.isShowing() == false) progressDialog.show();
        progressDialog.setProgress(progress);
    }

}
