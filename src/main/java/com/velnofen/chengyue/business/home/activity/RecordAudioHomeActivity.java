/*
 * Lets the user record an audio clip, play it back with a frame animation and a countdown, and
 * post it with topic text. Tapping post_rl checks storage permission and opens
 * RecordDialogActivity with request code 288. onActivityResult stores the path and duration, fills
 * postFileBean and shows the playback panel. play_iv starts and stops AudioPlayer, whose callbacks
 * update mDurationTv. post_tv runs uploadRecord, whose success calls commit, which sends the form
 * and finishes the screen; musicPath, recordDuration and postFileBean carry state between these
 * steps.
 */
package com.velnofen.chengyue.business.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.request.AudioPlayer;
import com.velnofen.chengyue.request.FormRequester;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PostFileBean;
import com.velnofen.chengyue.image.FileUploader;
import com.velnofen.chengyue.util.AudioRecorder;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.TagEditTextView;
import com.velnofen.chengyue.view.animation.XFrameAnimation;

import java.io.File;
import java.util.Arrays;

public class RecordAudioHomeActivity extends BaseActivity {


    @BindView(R.id.audio_fl)
    RelativeLayout audioPanel;
    @BindView(R.id.play_iv)
    ImageView mPlay;
    @BindView(R.id.animation_iv)
    ImageView animation_iv;
    @BindView(R.id.duration_tv)
    TextView mDurationTv;
    @BindView(R.id.post_rl)
    RelativeLayout post_rl;
    @BindView(R.id.topic_ev)
    TagEditTextView topicEv;
    private AudioPlayer player;
    /**
     * The one attachment sent by commit: onActivityResult sets its type and time, and the upload
     * callback sets fileUrl, so by the time of commit all three come from the latest recording.
     */
    private PostFileBean postFileBean = new PostFileBean();
    /**
     * Both stay null until a recording comes back in onActivityResult. recordDuration holds the duration
     * string that every time display parses.
     */
    String musicPath,recordDuration;
    /**
     * Drawable on animation_iv that plays while audio plays; play_iv clicks, onComplete and the
     * close dialog start or stop it.
     */
    XFrameAnimation xFrameAnimation;
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.post_audio);
    }

    /**
     * Frames cycled by xFrameAnimation in this order, at the 350L interval passed in
     * onContentAdded.
     */
    int[] RES_IDS = {R.drawable.play_animation1,
            R.drawable.play_animation2 , R.drawable.play_animation3 ,
    R.drawable.play_animation4,   };

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_record_audio_home);
    }

    @Override
    protected void onContentAdded() {
        // Created before the player so that any later callback or click finds it non-null, and set
        // as the image so that start and stop on it animate animation_iv.
        xFrameAnimation = new XFrameAnimation(350L, RES_IDS, getResources());

        animation_iv.setImageDrawable(xFrameAnimation);

        player = new AudioPlayer() {
            @Override
            public void onProgress(String duration) {
                LogUtil.log("==--",TimeUtils.parseDuration(duration)+duration);
                // Parsed on every tick. This works only after a recording set recordDuration, which holds
                // because play_iv sits in the panel that initView reveals.
                int totalTime = (int) TimeUtils.parseDuration(TimeUtils.formatDuration(Long.parseLong(recordDuration)));
                int currentTime = (int) TimeUtils.parseDuration(duration);
                // Remaining seconds: with totalTime 15 and currentTime 4 the label reads "11S".
                int finalTime = totalTime - currentTime;
                mDurationTv.setText(finalTime + "S");
            }

            @Override
            public void onComplete(String duration) {

                LogUtil.log("==--",duration+"aa");

                xFrameAnimation.stop();
                // Restores the full-length label, the same text initView shows, and deselects the
                // button so the next tap starts playback again.
                mDurationTv.setText(TimeUtils.parseDuration(TimeUtils.formatDuration(Long.parseLong(recordDuration))) + "S");
                mPlay.setSelected(false);
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and frees the player, so the clip does not go on after the screen closes.
        player.stop();
    }

    @OnClick({R.id.post_rl, R.id.close_iv, R.id.play_iv,R.id.post_tv})
    void OnClick(View v) {
        // One handler for four views; the generated binding routes each click here and the view id
        // picks the branch.
        switch (v.getId()){
            case R.id.post_rl:
                //录音
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE )!= PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,"请在应用管理中打开“读写存储”访问权限！",Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(RecordAudioHomeActivity.this, RecordDialogActivity.class);
                    // 288 must match the check in onActivityResult, or the recording is ignored.
                    startActivityForResult(intent, 288);
                }
                break;
            case R.id.close_iv:
                showAlert(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirmed discard resets the recorder, stops playback and animation, and
                        // clears musicPath so that post_tv refuses to post. It then swaps back to
                        // the record button; recordDuration and postFileBean keep their old values
                        // until the next recording overwrites them.
                        AudioRecorder.reset();
                        player.stop();
                        mPlay.setSelected(false);
                        xFrameAnimation.stop();
                        musicPath = null;
                        audioPanel.setVisibility(View.GONE);
                        post_rl.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.play_iv:
                // The boolean from play becomes the button's selected state, and the animation
                // follows that state.
                boolean b = player.play(musicPath);
                mPlay.setSelected(b);
                if(mPlay.isSelected()){
                    xFrameAnimation.start();
                }else{
                    xFrameAnimation.stop();
                }
                break;
            case R.id.post_tv:
                // musicPath is the only guard: it is null before any recording and after the close
                // dialog clears it.
                if(musicPath!=null){
                    uploadRecord();
                }else{
                    ToastUtils.showToast(getApplicationContext(),"请先添加音频");
                }
                break;

        }

    }

    /**
     * Two-step post: upload the file under "/audio/", then commit with the returned URL. The
     * loading dialog opened here is closed by onError or by commit's onFinish, not on upload
     * success, so it stays up across both steps.
     */
    private void uploadRecord() {
        showLoadingDialog();
        FileUploader uploader = new FileUploader().setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(File file, String url) {
                postFileBean.fileUrl = url;
                commit();
            }

            @Override
            public void onError(File file) {
                dismissLoadingDialog();
                ToastUtils.showToastResource(getApplicationContext(), R.string.upload_fail);
            }
        });
        uploader.upload(new File(musicPath), "/audio/");
    }

    private void commit() {
        FormRequester requester = new FormRequester() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showToastResource(getApplicationContext(), R.string.post_success);
                finish();
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        };

        // The same value 2 is set on postFileBean.fileType in onActivityResult.
        requester.addParam("t_file_type", "2");
        requester.addParam("t_is_private", "0");  //是否私密
        requester.addParam("isVisible", "0");
        requester.addParam("content", topicEv.getEditText());  // 内容
        requester.addParam("address", "");  // 所在位置
        // A one-element list holding postFileBean, serialized by fastjson.
        requester.addParam("files", JSON.toJSON(Arrays.asList(postFileBean)));
        requester.send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 288 is used; a cancelled recorder leaves the screen
        // as it was.
        if (requestCode == 288 && resultCode == Activity.RESULT_OK) {

            musicPath = data.getStringExtra("filePath");

            recordDuration = data.getStringExtra("recordDuration");

            postFileBean.fileType = 2;
            // Integer division: a recordDuration of "15300" gives t_video_time "15".
            postFileBean.t_video_time = (Integer.parseInt(recordDuration) / 1000) + "";
            initView();
        }
    }

    /**
     * Swaps the record button for the playback panel and shows the clip's full length.
     */
    private void initView() {
        audioPanel.setVisibility(View.VISIBLE);
        post_rl.setVisibility(View.GONE);
        mDurationTv.setText(TimeUtils.parseDuration(TimeUtils.formatDuration(Integer.parseInt(recordDuration))) + "S");

    }

    /**
     * Confirmation dialog: oKListner runs only from the ok button, before the dialog is dismissed,
     * while the no button, back, or a tap outside just dismisses it.
     */
    private void showAlert(View.OnClickListener oKListner) {
        final Dialog dialog = new Dialog(this, R.style.activity_dialog);
        RelativeLayout contentView = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_isok_no, null);
        dialog.setContentView(contentView);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        contentTv.setText(getString(R.string.audio_alert_msg));

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oKListner != null) {
                    oKListner.onClick(null);
                }
                dialog.dismiss();
            }
        });

        // Full width, wrapped height, centered, with a transparent window background so only the
        // inflated layout shows.
        Window dialogWindow = dialog.getWindow();
        //设置window背景
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
