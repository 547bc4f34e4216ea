/*
 * A bottom-anchored, dialog-style screen that records up to three minutes of audio, encodes it,
 * offers playback and hands the file path and duration back to its caller. Every click goes
 * through OnClick, which moves the recorder through start, pause, resume, re-record and encode.
 * The recorder's onTime callback drives the countdown text and stops at the cap, while a Handler
 * separately advances the progress ring once per second. After encoding succeeds,
 * showRecordedAudio swaps the recording controls for playback controls and stores filePath, which
 * the confirm button returns through setResult. The delete and re-record paths reset the shared
 * fields recordFull, progressSeconds and the views.
 */
package com.velnofen.chengyue.business.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalravik.recorder.encoder.AudioEncoder;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.request.AudioPlayer;
import com.velnofen.chengyue.util.AudioRecorder;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.PermissionManager;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.CircleProgressBar;
import com.velnofen.chengyue.view.animation.XFrameAnimation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RecordDialogActivity extends Activity {

    @BindView(R.id.circleProgressBar)
    CircleProgressBar mProgressBar;
    @BindView(R.id.record_state)
    ImageView record_state;
    @BindView(R.id.record_state_tv)
    TextView record_state_tv;
    @BindView(R.id.record_time_tv)
    TextView record_time_tv;
    @BindView(R.id.play_iv)
    ImageView mPlay;
    @BindView(R.id.duration_tv)
    TextView mDurationTv;

    @BindView(R.id.animation_iv)
    ImageView animation_iv;

    @BindView(R.id.record_state_tv2)
    TextView record_state_tv2;
    @BindView(R.id.voice_ok)
    ImageView ok;
    @BindView(R.id.voice_delete)
    ImageView voice_delete;

    @BindView(R.id.audio_fl)
    RelativeLayout relativeLayout;

    @BindView(R.id.record_fl)
    FrameLayout record_fl;
    @BindView(R.id.record_ok)
    LinearLayout record_ok;

    /**
     * Set when onTime reports the maximum length; the record button then only shows a toast until
     * delete or re-record clears it.
     */
    private boolean recordFull;
    @BindView(R.id.record_rename)
    LinearLayout record_rename;

    private String musicPath;
    private AudioPlayer player;
    /**
     * Latest elapsed recording time in milliseconds from onTime; checked against minDurationMs
     * before encoding and returned to the caller as a string.
     */
    private long recordDuration;
    /**
     * Set on the first start and not cleared anywhere in this class, so once recording has begun
     * the back key always asks for confirmation.
     */
    private boolean isRecording;
    /**
     * Written only by the permission callback; the record button requests permission again on each
     * press while this is false.
     */
    private boolean hasPermission;
    private AudioRecorder recorder;
    /**
     * 180000 ms, the three-minute cap that matches the 180S countdown text and the 180-step
     * progress ring.
     */
    private final int maxDurationMs = 1000 * 60 * 3;
    /**
     * 30000 ms; record_ok refuses to encode anything shorter.
     */
    private final int minDurationMs = 1000 * 30;
    private Date maxDate = new Date(maxDurationMs);
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private float volume = 0.5f;
    XFrameAnimation frameAnimation;

    /**
     * Progress ring position in seconds, starting at 1; delete and re-record put it back to this
     * value.
     */
    int progressSeconds=1;
    /**
     * All three are requested together, and hasPermission becomes true only through the manager's
     * onGranted callback.
     */
    private final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionManager can call the callback registered in
        // checkPermissions.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void checkPermissions() {
        // The flag changes only inside this callback, so code that needs permission reads
        // hasPermission rather than the result of this call.
        PermissionManager.getInstance().requestPermissions(this, permissions, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
                hasPermission = true;
            }

            @Override
            public void onDenied() {
                hasPermission = false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_dialog);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Zero decor padding plus full width and bottom gravity lay the window flat along the
        // bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;// 设置布局位置
        window.setAttributes(layoutParams);
        checkPermissions();

        // Hardware volume keys adjust the music stream while this window is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        record_time_tv.setText("180S");

        // Needs to happen before the first onTime so elapsed times are not shifted by the device's
        // time zone offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        recorder = new AudioRecorder();
        recorder.setVolume(volume);
        AudioRecorder.cleanTemp();
        recorder.setRecordListener(new com.dalravik.AudioRecorder.RecordListener() {
            @Override
            public void onStatus(byte status) {

            }

            @Override
            public void onTime(final long time) {
                // View updates are posted with runOnUiThread, and the isFinishing check drops them
                // once the activity has begun closing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        Date date = new Date(time);

                        String elapsedText = timeFormat.format(date);
                        // Example: time 65000 ms formats as 00:01:05 and parses to 65 seconds, so
                        // the countdown below shows 115S.
                        long elapsedSeconds = parseDuration(elapsedText);

                        int recordTime = 180-(int) elapsedSeconds;

                        record_time_tv.setText(recordTime+"S");


                        recordDuration = time;

                        // At 180000 ms or more the take is stopped and saved, recordFull blocks
                        // further recording, and the finish and re-record buttons appear.
                        if (time >= maxDurationMs) {
                            recordFull = true;

                            recorder.stop();
                            saveRecordingIfAny();

                            record_ok.setVisibility(View.VISIBLE);
                            record_rename.setVisibility(View.VISIBLE);

                            record_state.setImageResource(R.mipmap.record_stop);
                        }
                    }
                });
            }

        });

        // 得到加载frame动画
         frameResources = new int[]{R.drawable.play_animation1, R.drawable.play_animation2, R.drawable.play_animation3, R.drawable.play_animation4};
        // Cycles the four frames with a frame value of 350; play_iv starts and stops it, and
        // onComplete stops it.
        frameAnimation = new XFrameAnimation(350, frameResources, getResources());
        animation_iv.setImageDrawable(frameAnimation);

        player = new AudioPlayer() {
            @Override
            public void onProgress(String time) {
                LogUtil.log("==--", TimeUtils.parseDuration(time)+time);
                // Remaining time shown is the recorded length minus the played position, each
                // converted through TimeUtils.parseDuration before subtracting.
                int s = (int)TimeUtils.parseDuration(TimeUtils.formatDuration(recordDuration))- (int) TimeUtils.parseDuration(time);
                mDurationTv.setText(s+"S");
            };

            @Override
            public void onComplete(String s) {
                LogUtil.log("==--", s+"aa");
                frameAnimation.stop();
                // On completion the label returns to the full recorded length and the play button
                // to its unselected state.
                mDurationTv.setText( TimeUtils.parseDuration(TimeUtils.formatDuration(recordDuration))+"S");
                mPlay.setSelected(false);
            };

        };
    }

    @OnClick (value = {R.id.voice_delete, R.id.record_fl, R.id.record_ok, R.id.record_rl, R.id.record_rename, R.id.voice_ok, R.id.play_iv})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.record_rl:
                finish();
                break;
            case R.id.voice_ok:
                // Stops the recorder, then returns filePath as set by showRecordedAudio, plus the
                // duration in milliseconds as a string, before closing.
                recorder.stop();
                Intent intent = new Intent();
                intent.putExtra("filePath",filePath);
                intent.putExtra("recordDuration", recordDuration+"");
                setResult(RESULT_OK, intent);

                finish();
                break;

            case R.id.play_iv:

                // The boolean that play returns becomes the button's selected state, and that
                // state decides whether the frame animation runs.
                mPlay.setSelected(player.play(filePath));
                if(mPlay.isSelected()){
                    frameAnimation.start();
                }else{
                    frameAnimation.stop();
                }
                break;

            case R.id.voice_delete:

                // Runs only after confirmation, which has already reset and cleaned the recorder's
                // temporary data; it restores the initial recording layout and clears recordFull
                // and the ring.
                showConfirmDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relativeLayout.setVisibility(View.GONE);
                        record_state_tv2.setVisibility(View.GONE);
                        ok.setVisibility(View.GONE);
                        voice_delete.setVisibility(View.GONE);

                        record_time_tv.setVisibility(View.VISIBLE);
                        record_fl.setVisibility(View.VISIBLE);
                        record_state_tv.setVisibility(View.VISIBLE);

                        record_time_tv.setText("180S");
                        record_state.setImageResource(R.mipmap.play_record);

                        record_fl.setBackground(getResources().getDrawable(R.drawable.audio_circle_drawable));
                        record_ok.setVisibility(View.GONE);
                        record_rename.setVisibility(View.GONE);
                        recordFull = false;
                        progressSeconds = 1;
                        mProgressBar.setProgress(0);

                    }
                });

                break;


            case R.id.record_fl:

                // Without permission a press only requests it again, so the user has to press once
                // more after granting.
                if (!hasPermission) {
                    checkPermissions();
                    return;
                }

                if (recordFull) {
                    ToastUtils.showToast(this,String.format(getString(R.string.record_max_minutes), "3"));
                    return;
                }

                // Three-way toggle: not started starts, paused resumes, and recording pauses; each
                // branch starts or removes the 0X110 ticks so the ring moves only while audio is
                // being captured.
                if (!recorder.isStarted()) {
                    recorder.start();
                    record_state.setImageResource(R.mipmap.record_zhong);

                    resumeMusic();
                    isRecording = true;
                    handler.sendEmptyMessage(0X110);
                    record_state_tv.setText("录音中");
                } else if (recorder.isPaused()) {
                    handler.sendEmptyMessage(0X110);
                    recorder.setPaused(false);
                    record_state.setImageResource(R.mipmap.record_zhong);
                    record_state_tv.setText("录音中");
                    resumeMusic();
                } else {
                    handler.removeMessages(0X110);
                    recorder.setPaused(true);
                    record_state_tv.setText("暂停");
                    record_state.setImageResource(R.mipmap.record_stop);

                    pauseMusic();
                }
                // Whichever branch ran, the finish and re-record buttons are visible only while
                // the recorder is paused.
                record_fl.setBackground(getResources().getDrawable(R.drawable.audio_circle_drawable2));
                record_ok.setVisibility(recorder.isPaused() ? View.VISIBLE : View.GONE);
                record_rename.setVisibility(recorder.isPaused() ? View.VISIBLE : View.GONE);
                break;

            case R.id.record_ok:
                // recordDuration is in milliseconds, so any take under 30000 ms is rejected with a
                // toast before encoding starts.
                if (recordDuration < minDurationMs) {
                    ToastUtils.showToast(this,String.format(this.getString(R.string.record_min_second), "30"));
                    return;
                }

                // Success leads to showRecordedAudio, which still checks that the output file
                // exists; failure returns the controls to their start state through onRecordError.
                generateAudio(new AudioEncoder.Callback() {
                    @Override
                    public void onProgress(int value) {

                    }

                    @Override
                    public void onFinish() {
                        showRecordedAudio();
                    }

                    @Override
                    public void onError() {
                        onRecordError();
                    }
                });
                break;

            case R.id.record_rename:
                showConfirmDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-record throws away the current take and starts a new one right away
                        // instead of returning to the idle state.
                        recordFull = false;
                        recorder.reset();
                        recorder.start();
                        progressSeconds = 1;
                        mProgressBar.setProgress(0);
                        // Removing pending ticks before sending a new one keeps a single
                        // self-rescheduling chain; two chains would move the ring twice per
                        // second.
                        handler.removeMessages(0X110);
                        handler.sendEmptyMessage(0X110);
                        pauseMusic();

                        record_time_tv.setText("180S");

                        record_state.setImageResource(R.mipmap.record_zhong);
                        record_fl.setBackground(getResources().getDrawable(R.drawable.audio_circle_drawable2));
                        record_state_tv.setText("录音中");
                        record_ok.setVisibility(View.GONE);
                        record_rename.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }

    /**
     * Replaced on every showConfirmDialog call; the buttons' listeners dismiss whichever dialog
     * this field holds when they run.
     */
    Dialog confrimDialog;
    /**
     * Builds a new dialog on each call: cancel only dismisses it, while confirm cleans up the
     * recorder, runs onConfirm with a null view if one was given, and then dismisses.
     */
    private void showConfirmDialog(final View.OnClickListener onConfirm) {
        confrimDialog = new Dialog(this, R.style.activity_dialog);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_isok_no, null);
        confrimDialog.setContentView(layout);

        ((TextView) confrimDialog.findViewById(R.id.content_tv)).setText(getString(R.string.audio_alert_msg));

        confrimDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.dismiss();
            }
        });

        confrimDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs for every confirmed action, the back-key exit included, so temporary
                // recording data is cleared before onConfirm runs.
                AudioRecorder.reset();
                AudioRecorder.cleanTemp();

                if (onConfirm != null) onConfirm.onClick(null);

                confrimDialog.dismiss();
            }
        });

        // Full width, centred, with a transparent window background so only the inflated layout is
        // visible.
        Window window = confrimDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        confrimDialog.setCancelable(true);
        confrimDialog.setCanceledOnTouchOutside(true);

        confrimDialog.show();
    }

    int[] frameResources;

    /**
     * Expects the encoder's output at recordDir + "audio.mp3", joined with no separator; if that
     * file is missing, the error path runs instead of the playback view.
     */
    private void showRecordedAudio() {
        String audioTempPath = ResourcePaths.recordDir;

        String audioPath = audioTempPath + "audio.mp3";
        final File file = new File(audioPath);

        if (!file.exists()) {
            onRecordError();
            return;
        }

        relativeLayout.setVisibility(View.VISIBLE);

        record_state_tv2.setVisibility(View.VISIBLE);
        ok.setVisibility(View.VISIBLE);
        voice_delete.setVisibility(View.VISIBLE);

        record_time_tv.setVisibility(View.GONE);
        record_fl.setVisibility(View.GONE);
        record_state_tv.setVisibility(View.GONE);
        record_ok.setVisibility(View.GONE);
        record_rename.setVisibility(View.GONE);

        // Absolute path used both for playback and as the result the confirm button returns.
        filePath = file.getAbsolutePath();
        mDurationTv.setText( TimeUtils.parseDuration(TimeUtils.formatDuration(recordDuration))+"S");
    }
    String filePath;


    /**
     * Shows a progress dialog that cannot be dismissed, stops the recorder, then encodes; each
     * encoder callback moves to the UI thread before the dialog is closed and callback, which may
     * be null, is called.
     */
    private void generateAudio(final AudioEncoder.Callback callback) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("正在生成音频，请勿退出");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        recorder.stop();

        recorder.encode(new AudioEncoder.Callback() {
            @Override
            public void onProgress(final int value) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onProgress(value);
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onFinish posts once more through record_state's message queue, so the
                        // dialog closes and the caller is notified only after the current UI
                        // message completes.
                        record_state.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (callback != null)
                                    callback.onFinish();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (callback != null)
                            callback.onError();
                    }
                });
            }
        });


    }

    /**
     * Shows an error toast, puts back the start icon, hides the finish buttons and stops the
     * recorder; the countdown text is reset only when musicPath is non-empty.
     */
    private void onRecordError() {

        ToastUtils.showToast(this, "录制出错，请重新录音");

        if (!TextUtils.isEmpty(musicPath)) {

            record_time_tv.setText("180S");
        }

        record_state.setImageResource(R.mipmap.play_record);
        record_fl.setBackground(getResources().getDrawable(R.drawable.audio_circle_drawable2));
        record_ok.setVisibility(View.GONE);
        record_rename.setVisibility(View.GONE);
        recorder.stop();
    }

    // Advances the progress ring once per second up to 180 seconds
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The count goes up before drawing, so the first message, which is sent at once, moves
            // the ring from 1 to 2, then one more each second until it is pinned at 180 and the
            // chain ends.
            progressSeconds++;
            mProgressBar.setProgress(progressSeconds);
            if (progressSeconds >= 180) {
                handler.removeMessages(0X110);
                mProgressBar.setProgress(180);
            } else {
                handler.sendEmptyMessageDelayed(0X110, 1000);
            }
        }
    };



    /**
     * Both music helpers do nothing when musicPath is empty.
     */
    private void pauseMusic() {
        if (!TextUtils.isEmpty(musicPath)) {
            recorder.setMusicPaused(true);
        }
    }

    /**
     * When the recorder already has music, it is unpaused only if isMusicPlaying reports true;
     * when it has none, the path is handed over first.
     */
    private void resumeMusic() {
        if (!TextUtils.isEmpty(musicPath)) {
            if (recorder.hasMusic()) {
                if (recorder.isMusicPlaying()) {
                    recorder.setMusicPaused(false);
                }
            } else {
                recorder.setMusicPath(musicPath);
            }
        }
    }

    // Parses "HH:mm:ss" and returns minutes and seconds as seconds; the hour part is not counted
    public long parseDuration(String time) {
        int start = time.indexOf(":");
        int end = time.indexOf(":", start + 1);

        Integer.parseInt(time.substring(0, start));
        // Example: "00:02:07" gives colon indexes 2 and 5, minutes 2 and seconds 7, so 127 is
        // returned; a string with fewer than two colons makes substring throw.
        int minutes = Integer.parseInt(time.substring(start + 1, end));
        int seconds = Integer.parseInt(time.substring(end + 1));

        return minutes * 60 + seconds;
    }

    private void saveRecordingIfAny() {
        // Save failures are printed and swallowed, so the onTime update can still go on to show
        // the finish buttons.
        if (recorder.hasRecording()) {
            try {
                recorder.saveRecording();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While isRecording is set the back key asks for confirmation, and confirming also clears
        // the recorder's temporary data before the activity finishes.
        if (isRecording) {
            showConfirmDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the recorder and drops every pending handler message, so no progress tick runs
        // after the activity is gone.
        recorder.stop();
        handler.removeCallbacksAndMessages(null);
    }
}
