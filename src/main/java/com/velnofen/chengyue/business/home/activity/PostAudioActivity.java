/*
 * Lets the user post a recorded audio clip with text, an optional keyword, a location and an
 * optional cover image. start passes the record path, duration and volume in the Intent, and
 * onContentAdded reads them into postFileBean and sets up playback, the text counter and the hot
 * keyword list. Posting runs as a fixed chain: postAudio uploads the cover if one was picked,
 * uploadRecord uploads the audio, and commit sends the form once postFileBean holds the URLs. The
 * loading dialog opened in postAudio stays up across that chain until commit's request finishes or
 * the audio upload fails.
 */
package com.velnofen.chengyue.business.home.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SelectPositionActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.bean.PostFileBean;
import com.velnofen.chengyue.callback.CompressCallback;
import com.velnofen.chengyue.listener.ResultCallback;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.image.FileUploader;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.ImagePicker;
import com.velnofen.chengyue.request.AudioPlayer;
import com.velnofen.chengyue.request.FormRequester;
import com.velnofen.chengyue.request.ListRequester;
import com.velnofen.chengyue.util.AudioRecorder;
import com.velnofen.chengyue.util.DefaultImageUtil;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.TagEditTextView;
import com.velnofen.chengyue.view.animation.XFrameAnimation;
import com.lzt.flowviews.global.OnFlowClickListener;
import com.lzt.flowviews.view.FlowView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：发布音频界面
 */

public class PostAudioActivity extends BaseActivity {

    @BindView(R.id.topic_ev)
    TagEditTextView topicEv;
    @BindView(R.id.edit_count_tv)
    TextView editCountTv;
    @BindView(R.id.key_words_fv)
    FlowView keyWordsFv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.animation_iv)
    ImageView animationIv;
    @BindView(R.id.bg_iv)
    ImageView playBgIv;
    @BindView(R.id.duration_tv)
    TextView durationTv;
    @BindView(R.id.location_tv)
    TextView locationTv;

    /**
     * Built from the four play_animation drawables; started and stopped together with playIv's
     * selected state.
     */
    private XFrameAnimation animationDrawable;
    /**
     * Applied to the text field in initView and used as the counter's denominator, so 37
     * characters show "37/200".
     */
    private int maxEditLength = 200;
    private String recordPath;
    /**
     * Divided by 1000 with integer division to fill t_video_time, so 65400 gives "65"; also
     * formatted as the idle duration text.
     */
    private long recordDuration;
    private float volumePercent;

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private final int PHOTO_REQUREST_CODE = 0xff00;
    /**
     * Flow view click positions index into this list, so it must stay in the same order as the
     * label array built from it.
     */
    private List<KeyValueBean> hotKeys;
    /**
     * Set from a flow view tap or from SelectKeywordActivity; while null, commit sends no
     * t_dict_key or t_dict_value.
     */
    private KeyValueBean hotKey;
    /**
     * One file entry filled in stages: type and time in onContentAdded, cover URL and fileUrl by
     * the uploads, then sent as a one-element list in commit.
     */
    private PostFileBean postFileBean = new PostFileBean();
    /**
     * Stays empty unless a position other than the not_show text is chosen, so commit sends an
     * empty address by default.
     */
    private String location = "";
    private final int REQUEST_SELECT_POSITION = 384;
    private ListRequester hotKeyRequester;
    /**
     * Path of the compressed cover image; while empty, postAudio skips the cover upload.
     */
    private String facePath;

    public static void start(Context context, String bgUrl, String recordPath, long recordDuration, float volumePercent) {
        Intent intent = new Intent(context, PostAudioActivity.class);
        intent.putExtra("bgUrl", bgUrl);
        intent.putExtra("recordPath", recordPath);
        intent.putExtra("recordDuration", recordDuration);
        intent.putExtra("volumePercent", volumePercent);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_post_audio);
    }

    @Override
    protected void onContentAdded() {
        int[] resIds = new int[]
                {
                        R.drawable.play_animation1, R.drawable.play_animation2, R.drawable.play_animation3, R.drawable.play_animation4
                };

        animationDrawable = new XFrameAnimation(350, resIds, mContext.getResources());
        animationIv.setImageDrawable(animationDrawable);
        recordPath = getIntent().getStringExtra("recordPath");
        recordDuration = getIntent().getLongExtra("recordDuration", 0);
        volumePercent = getIntent().getFloatExtra("volumePercent", 1);
        postFileBean.fileType = 2;
        // Whole seconds as a string, e.g. a duration of 65400 becomes "65".
        postFileBean.t_video_time = recordDuration / 1000 + "";
        setTitle(R.string.post_audio);
        initView();
        // The head URL fills both the blurred background and the avatar; an empty URL falls back
        // to the default head image.
        setImages(AppManager.getInstance().fetchHeadUrl());
        // Routes the title bar back button through onBackPressed so it also asks for confirmation.
        mLeftFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // onProgress shows the running position; onComplete stops the animation, restores the full
        // duration text and clears playIv's selected state so the icon shows as stopped.
        player = new AudioPlayer() {
            @Override
            public void onProgress(String progress) {
                durationTv.setText(progress);
            }

            @Override
            public void onComplete(String totalDuration) {
                animationDrawable.stop();
                durationTv.setText(TimeUtils.formatDuration(recordDuration));
                playIv.setSelected(false);
            }
        };
    }

    private void initView() {
        topicEv.setHintText("这一刻，你想说什么…");
        // Fetches keywords of type "key_word_dynamic"; the isFinishing check avoids touching views
        // after the activity has begun closing.
        hotKeyRequester = new ListRequester("key_word_dynamic") {
            @Override
            public void onSuccess(List<KeyValueBean> keyValueBeen, boolean finished) {
                if (isFinishing()) {
                    return;
                }
                // An empty result leaves any earlier labels and hotKeys as they were.
                if (keyValueBeen.size() > 0 && !keyWordsFv.isSelected()) {
                    hotKeys = keyValueBeen;
                    // Labels are built in list order so a click position maps to the same entry in
                    // hotKeys.
                    String[] lableNames = new String[keyValueBeen.size()];
                    int i = 0;
                    for (KeyValueBean bean : keyValueBeen) {
                        lableNames[i] = PlaceholderUtil.getPlaceholder(bean.t_dict_name);
                        i++;
                    }
                    keyWordsFv.setSelected(true);
                    keyWordsFv.setAttr(R.color.main, 0).
                            setAttrSpace(0, 0).
                            setAttrPadding(0, 0, 0, 0).
                            addViewCommon(lableNames, R.layout.item_flow_simple, 0, false).
                            setSelected(false);
                    keyWordsFv.setOnFlowClickListener(new OnFlowClickListener() {
                        @Override
                        public void onClickedView(View v, Object data, int position, int width) {
                            // position indexes hotKeys, while data is the label text that was
                            // clicked.
                            hotKey = hotKeys.get(position);
                            topicEv.setSingleLabel((String) data);
                        }
                    });
                }
            }
        };
        hotKeyRequester.refresh();
        topicEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole edit text's length after each change rather than the edited
                // span s.
                editCountTv.setText(topicEv.getEditText().length() + "/" + maxEditLength);
            }
        });
        topicEv.setMaxLength(maxEditLength);
        // Shows the full clip length before anything is played.
        durationTv.setText(TimeUtils.formatDuration(recordDuration));
    }

    @OnClick({R.id.post_tv, R.id.put_picture_tv, R.id.insert_tv, R.id.play_iv, R.id.location_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_tv:
                postAudio();
                break;
            case R.id.put_picture_tv:
                // The chosen image comes back through onActivityResult under PHOTO_REQUREST_CODE.
                ImagePicker.pickImage(this, PHOTO_REQUREST_CODE);
                break;
            case R.id.insert_tv:
                // A keyword picked here replaces hotKey and the shown label, the same as a flow
                // view tap.
                SelectKeywordActivity.start(this, new ResultCallback<KeyValueBean>() {
                    @Override
                    public void onSuccess(KeyValueBean bean) {
                        hotKey = bean;
                        topicEv.setSingleLabel(PlaceholderUtil.getPlaceholder(hotKey.t_dict_name));
                    }
                });
                break;
            case R.id.play_iv:
                // The icon's selected state and the animation follow the value play returns, not
                // the previous state.
                boolean isPlaying = player.play(recordPath);
                playIv.setSelected(isPlaying);
                if (playIv.isSelected()) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
                break;
            case R.id.location_tv:
                // The chosen address comes back through onActivityResult under
                // REQUEST_SELECT_POSITION.
                Intent intent = new Intent(getApplicationContext(), SelectPositionActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_POSITION);
                break;
            default:
                break;
        }
    }

    /**
     * Created in onContentAdded; onClick and onDestroy expect it to be set by then.
     */
    private AudioPlayer player;

    /**
     * Back always goes through the confirmation dialog instead of closing directly.
     */
    @Override
    public void onBackPressed() {
        showAlert();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; confirming resets AudioRecorder
     * and then finishes, cancelling keeps the screen.
     */
    private void showAlert() {
        new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.audio_alert_msg).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AudioRecorder.reset();
                finish();
            }
        }).create().show();
    }

    private void postAudio() {
        // The dialog opened here is closed by commit's onFinish or by uploadRecord's onError.
        showLoadingDialog();
        // A failed cover upload does not stop the post: t_cover_img_url is cleared and the audio
        // upload still runs.
        if (!TextUtils.isEmpty(facePath)) {
            new FileUploader().setCallback(new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(final File file, String coverUrl) {
                    postFileBean.t_cover_img_url = coverUrl;
                    uploadRecord();
                }

                @Override
                public void onError(final File file) {
                    postFileBean.t_cover_img_url = null;
                    uploadRecord();
                }
            }).upload(new File(facePath), "/cover/");
        } else {
            uploadRecord();
        }
    }

    /**
     * On success the audio URL is stored and commit runs; on failure only the dialog closes, so
     * nothing is posted and the screen stays open.
     */
    private void uploadRecord() {
        new FileUploader().setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(final File file, String fileUrl) {
                postFileBean.fileUrl = fileUrl;
                commit();
            }

            @Override
            public void onError(final File file) {
                dismissLoadingDialog();
            }
        }).upload(new File(recordPath), "/audio/");
    }

    /**
     * onSuccess shows a toast and finishes; onFinish closes the loading dialog opened in
     * postAudio.
     */
    private void commit() {
        FormRequester formRequester = new FormRequester() {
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
        formRequester.addParam("t_file_type", "2");
        formRequester.addParam("t_is_private", "0");
        formRequester.addParam("isVisible", "0");
        formRequester.addParam("content", topicEv.getEditText());
        formRequester.addParam("address", location);
        // files is a JSON array holding the single postFileBean.
        formRequester.addParam("files", JSON.toJSON(Arrays.asList(postFileBean)));
        // Keyword parameters are sent only when a keyword was picked.
        if (hotKey != null) {
            formRequester.addParam("t_dict_key", hotKey.t_dict_key);
            formRequester.addParam("t_dict_value", hotKey.t_dict_value);
        }
        formRequester.send();
    }

    /**
     * With an empty URL both views show the default head; otherwise the URL fills the background
     * and a 100dp square avatar with the default head as placeholder. After a cover is picked this
     * is called with the local file path, so the previews show the cover.
     */
    private void setImages(String url) {
        if (TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(mContext, DefaultImageUtil.getDefaultImage(this, PlaceholderUtil.getDefaultHeadRes()), playBgIv, 3);
            headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
        } else {
            int width = DensityUtil3.dp2px(this, 100);
            ImageLoader.loadImage(mContext, url, playBgIv, 3);
            ImageLoader.loadImage(mContext, url, headIv, 3, PlaceholderUtil.getDefaultHeadRes(), width, width);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked URI is used; an empty path shows a toast and stops, and facePath
        // is set only after compression succeeds into ResourcePaths.imageDir.
        if (requestCode == PHOTO_REQUREST_CODE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            String imagePath = FileUtil.getPathFromUri(this, uris.get(0));
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.showToast(R.string.choose_picture_failed);
                return;
            }
            ImagePicker.compressImage(getApplicationContext(), imagePath, ResourcePaths.imageDir, new CompressCallback() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(File file) {
                    facePath = file.getPath();
                    setImages(file.getPath());
                    dismissLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(R.string.choose_picture_failed);
                    dismissLoadingDialog();
                }
            });
        } else if (requestCode == REQUEST_SELECT_POSITION && data != null) {
            String addr = data.getStringExtra("choose_position");
            if (!TextUtils.isEmpty(addr) && !addr.equals(getResources().getString(R.string.not_show))) {
                locationTv.setText(addr);
                locationTv.setSelected(true);
                location = addr;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and clears imageDir, which also removes the compressed cover.
        player.stop();
        FileUtil.clearDir(ResourcePaths.imageDir);
    }
}
