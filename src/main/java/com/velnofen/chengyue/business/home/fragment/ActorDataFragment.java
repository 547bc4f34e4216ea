/*
 * Fills an actor profile page from the ActorInfoBean held by the host ActorActivity: labels, body
 * details, received and sent gift grids, recent viewers and a voice intro section. onFirstVisible
 * fetches the bean, and setActiorBean binds every view, with setGiftData and setBorwedData
 * building the six-column grids. For the voice intro, the cover button opens RecordDialogActivity,
 * onActivityResult takes the recording, uploadRecord sends the file and commit posts its url and
 * length; the close button calls commit with both blanked. musicPath, t_voice_time, postFileBean
 * and isSubmit are shared across these steps, and the host must be an ActorActivity or the casts
 * throw.
 */
package com.velnofen.chengyue.business.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.GiftPackActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActorInfoBean;
import com.velnofen.chengyue.bean.ChargeBean;
import com.velnofen.chengyue.bean.CoverUrlBean;
import com.velnofen.chengyue.bean.GiftBean;
import com.velnofen.chengyue.bean.InfoRoomBean;
import com.velnofen.chengyue.bean.PostFileBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.home.activity.RecordDialogActivity;
import com.velnofen.chengyue.business.mine.activity.WhoSawTaActivity;
import com.velnofen.chengyue.business.mine.bean.BrowedBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.FileUploader;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.AudioPlayer;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.animation.XFrameAnimation;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.lzt.flowviews.view.FlowView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActorDataFragment extends BaseFragment {
    /**
     * Carries the voice url, length and file type from onActivityResult and uploadRecord into
     * commit; the close button blanks url and length before its own commit.
     */
    private PostFileBean postFileBean = new PostFileBean();
    /**
     * Set to true by uploadRecord and to false by the close button, before commit runs.
     */
    private boolean isSubmit;
    private ImageView playIv;
    private TextView duration_tv;
    /**
     * Holds the server voice url after setActiorBean and the local recorded file path after
     * onActivityResult; the play button plays whichever was set last.
     */
    private String musicPath;
    String recordDuration;
    private AudioPlayer player;
    /**
     * Total voice length in seconds as text; onProgress parses it as an int, so it must hold a
     * plain integer string whenever playback reports progress.
     */
    String t_voice_time;
    /**
     * Frames of the playing animation, shown in this order by xFrameAnimation.
     */
    int[] RES_IDS = {
            R.drawable.play_animation1, R.drawable.play_animation2,
            R.drawable.play_animation3, R.drawable.play_animation4
    };
    XFrameAnimation xFrameAnimation;

    @Override
    protected int initLayout() {
        return R.layout.fragment_actor_data;
    }

    /**
     * These five arrays are parallel: setGiftData's index picks slot 0 for the received gifts
     * section and slot 1 for the sent gifts section.
     */
    private final  int[] recycleViews = {R.id.gift_rv, R.id.send_gift_rv};
    private final  int[] arrowViews = {R.id.gift_arrow_iv, R.id.send_gift_arrow_iv};
    private final  int[] textCountViews = {R.id.actor_actor_receive_gift_tv, R.id.actor_actor_send_gift_tv};
    private final  int[] textCountStrs = {R.string.actor_receive_gift, R.string.actor_send_gift};
    private final  int[] textEmptyViews = {R.id.no_receive_gift_tv, R.id.no_send_gift_tv};

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        playIv = (ImageView) findViewById(R.id.play_iv);
        duration_tv = (TextView) findViewById(R.id.duration_tv);
        // One drawable shared by animation_iv, started and stopped by the play button and stopped
        // again by onComplete.
        xFrameAnimation = new XFrameAnimation(350, RES_IDS, getResources());
        ImageView animation_iv = (ImageView) findViewById(R.id.animation_iv);
        animation_iv.setImageDrawable(xFrameAnimation);
        player = new AudioPlayer() {

            @Override
            public void onProgress(String text) {
                LogUtil.log("==--", TimeUtils.parseDuration(text) + text);
                // Counts down rather than up: with t_voice_time "30" and text parsing to 12, the
                // label shows "18S".
                int remainingSeconds = Integer.parseInt(t_voice_time) - ((int) TimeUtils.parseDuration(text));
                duration_tv.setText(remainingSeconds + "S");
            }

            @Override
            public void onComplete(String text) {
                LogUtil.log("==--", text + "aa");
                xFrameAnimation.stop();
                // Restores the full length and clears the play button's selected state so the next
                // tap starts playback again.
                duration_tv.setText(t_voice_time + "S");
                playIv.setSelected(false);
            }
        };
        // Every channel other than 1 hides both gift headers, empty hints and layouts once here,
        // and setGiftData then skips those sections.
        if (AppManager.getInstance().getChannelId() != 1) {
            findViewById(R.id.actor_actor_receive_gift_tv).setVisibility(View.GONE);
            findViewById(R.id.no_receive_gift_tv).setVisibility(View.GONE);
            findViewById(R.id.actor_actor_send_gift_layout).setVisibility(View.GONE);
            findViewById(R.id.actor_actor_receive_gift_layout).setVisibility(View.GONE);
            findViewById(R.id.actor_actor_send_gift_tv).setVisibility(View.GONE);
            findViewById(R.id.no_send_gift_tv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFirstVisible() {
        // Binds the data once, the first time the fragment becomes visible, using the bean already
        // loaded by ActorActivity.
        setActiorBean(getActorInfoBean());
    }

    /**
     * Binds every profile view from the bean and wires the voice buttons; it returns early on a
     * null bean or a detached fragment, because findViewById and getString need an attached
     * fragment. It rewrites bean.lable, bean.t_character and bean.t_often_go_to_place in place, so
     * the host's bean is changed too.
     */
    public final void setActiorBean(ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean> bean) {
        if (bean == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        t_voice_time = bean.t_voice_time;
        ((TextView) findViewById(R.id.who_saw_tv)).setText(getString(R.string.actor_who_saw_ta) + PlaceholderUtil.formatWhoSaw(bean.t_sex, bean.t_id));
        if (!TextUtils.isEmpty(bean.lable)) {
            // Only one trailing comma is removed before splitting: "a,b," becomes "a,b" and then
            // the labels a and b.
            if (bean.lable.endsWith(",")) {
                bean.lable = bean.lable.substring(0, bean.lable.length() - 1);
            }
            String labels[] = bean.lable.split(",");
            FlowView activity_flow_layout_fv = (FlowView) findViewById(R.id.actor_ability_fv);
            activity_flow_layout_fv.setAttrPadding(0, 0, 0, 0);
            activity_flow_layout_fv.setAttr(R.color.white, R.drawable.corner3_solid_red);
            // 调用这个方法填充类似于HTML标签
            activity_flow_layout_fv.addViewCommon(labels, R.layout.item_flow_actor, 0, false);
            activity_flow_layout_fv.setUseSelected(false);
        }
        ((TextView) findViewById(R.id.actor_emotion_tv)).setText(bean.t_emotion);
        ((TextView) findViewById(R.id.actor_constellation_tv)).setText(bean.t_constellation);
        if (!TextUtils.isEmpty(bean.t_character)) {
            if (bean.t_character.endsWith(",")) {
                bean.t_character = bean.t_character.substring(0, bean.t_character.length() - 1);
            }
            String characterLabels[] = bean.t_character.split(",");
            LabelsView activity_labels_la = (LabelsView) findViewById(R.id.actor_character_la);
            List<String> labelsList = new ArrayList<>();
            for (int i = 0; i < characterLabels.length; i++) {
                labelsList.add(characterLabels[i]);
            }
            activity_labels_la.setLabels(labelsList);
        }
        ((TextView) findViewById(R.id.actor_blood_type_tv)).setText(bean.t_blood_group);
        ((TextView) findViewById(R.id.actor_height_tv)).setText(String.format(getString(R.string.high_des), bean.t_height == 0 ? "" : "" + bean.t_height));
        ((TextView) findViewById(R.id.actor_weight_tv)).setText(String.format(getString(R.string.body_des), bean.t_weight == 0 ? "" : "" + bean.t_weight));
        if (!TextUtils.isEmpty(bean.t_often_go_to_place)) {
            if (bean.t_often_go_to_place.endsWith(",")) {
                bean.t_often_go_to_place = bean.t_often_go_to_place.substring(0, bean.t_often_go_to_place.length() - 1);
            }
            String placeLabels[] = bean.t_often_go_to_place.split(",");
            LabelsView activity_labels_resort_fv_la = (LabelsView) findViewById(R.id.actor_resort_fv_la);
            List<String> placeList = new ArrayList<>();
            for (int i = 0; i < placeLabels.length; i++) {
                placeList.add(placeLabels[i]);
            }
            activity_labels_resort_fv_la.setLabels(placeList);
        }


        ((TextView) findViewById(R.id.actor_city)).setText(bean.t_city);
        // Index 0 fills the received gift section and index 1 the sent gift section, matching the
        // parallel arrays above.
        setGiftData(bean.giftList, bean.giftCount, 0);
        setGiftData(bean.sendGiftList, bean.sendGiftCount, 1);
        setBorwedData(bean.browseList);

        // Viewing someone else's profile gets no record or close controls; only the owner of the
        // profile gets them below.
        if (getActorId() != AppManager.getInstance().getUserInfo().t_id) {
            // Status 1 with a non-empty url shows the player; status 1 with an empty url falls
            // through to the final else branch.
            if (!TextUtils.isEmpty(bean.t_voice_url) && bean.t_voice_status == 1) {
                findViewById(R.id.audio_fl).setVisibility(View.VISIBLE);
                findViewById(R.id.close_iv).setVisibility(View.GONE);
                findViewById(R.id.voice_no).setVisibility(View.GONE);
                findViewById(R.id.cover_iv).setVisibility(View.GONE);
                duration_tv.setText(bean.t_voice_time + "S");
            } else if (bean.t_voice_status == 0) {
                findViewById(R.id.voice_audit).setVisibility(View.VISIBLE);
                findViewById(R.id.audio_fl).setVisibility(View.GONE);
                findViewById(R.id.cover_iv).setVisibility(View.GONE);
                findViewById(R.id.voice_no).setVisibility(View.GONE);
                findViewById(R.id.close_iv).setVisibility(View.GONE);
            } else {
                findViewById(R.id.audio_fl).setVisibility(View.GONE);
                findViewById(R.id.cover_iv).setVisibility(View.GONE);
                findViewById(R.id.voice_no).setVisibility(View.VISIBLE);
            }
        } else {
            // The owner sees the same player as other viewers, plus close_iv to clear the
            // recording.
            if (!TextUtils.isEmpty(bean.t_voice_url) && bean.t_voice_status == 1) {
                findViewById(R.id.audio_fl).setVisibility(View.VISIBLE);
                findViewById(R.id.voice_no).setVisibility(View.GONE);
                findViewById(R.id.cover_iv).setVisibility(View.GONE);
                duration_tv.setText(bean.t_voice_time + "S");
                findViewById(R.id.close_iv).setVisibility(View.VISIBLE);
            } else if (bean.t_voice_status == 0) {
                findViewById(R.id.voice_audit).setVisibility(View.VISIBLE);
                findViewById(R.id.audio_fl).setVisibility(View.GONE);
                findViewById(R.id.cover_iv).setVisibility(View.GONE);
                findViewById(R.id.voice_no).setVisibility(View.GONE);
                findViewById(R.id.close_iv).setVisibility(View.GONE);
            } else {
                findViewById(R.id.cover_iv).setVisibility(View.VISIBLE);
                findViewById(R.id.audio_fl).setVisibility(View.GONE);
                findViewById(R.id.voice_no).setVisibility(View.GONE);
            }
        }
        findViewById(R.id.cover_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecordDialogActivity.class);
                // Request code 288 must match the check in onActivityResult, or the recording is
                // never picked up.
                startActivityForResult(intent, 288);
            }
        });
        // Playback starts from the server url until a new recording replaces musicPath.
        musicPath = bean.t_voice_url;
        playIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // player.play returns the new playing state, which drives both the selected look
                // of the button and the animation.
                playIv.setSelected(player.play(musicPath));
                if (playIv.isSelected()) {
                    xFrameAnimation.start();
                } else {
                    xFrameAnimation.stop();
                }
            }
        });
        // Sends an empty url and length through commit; with isSubmit false, a successful reply
        // switches the section back to the record entry.
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSubmit =false;
                postFileBean.fileUrl = "";
                postFileBean.t_video_time = "";
                commit();
            }
        });
    }

    /**
     * Appends one line of des, value and def followed by a newline, and does nothing when value is
     * null or empty.
     */
    private void appendInfo(TextView tv, String des, String value, String def) {
        if (!TextUtils.isEmpty(value)) {
            tv.append(des + value + def + "\n");
        }
    }

    public int getActorId() {
        // Reads the actor id from the fragment arguments; if the key is missing, getInt gives 0,
        // and with no arguments bundle at all getArguments() is null and this throws.
        return getArguments().getInt("actor_id");
    }

    public final ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean> getActorInfoBean() {
        // Casts the host activity, so the fragment only works inside ActorActivity.
        return ((ActorActivity) getActivity()).getActorInfoBean();
    }

    /**
     * Builds one gift grid. It first resets the section to its empty state, with plain title text,
     * hidden arrow and card and a shown empty hint, so that a later call does not stack a second
     * count onto the title. Only a non-empty list then shows the card, sorted and cut down to six
     * items. The passed list itself is sorted and shortened.
     */
    private void setGiftData(List<GiftBean> list, int count, final int index) {
        // Every channel except 1 skips the whole section and leaves the views as initView set them.
        if (AppManager.getInstance().getChannelId() != 1) {
            return;
        }
        // A null list is treated as empty, which leaves the section showing the empty hint.
        if (list == null) {
            list = new ArrayList<>();
        }
        View arrow_iv = findViewById(arrowViews[index]);
        arrow_iv.setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(textCountViews[index]);
        textView.setText(textCountStrs[index]);
        RecyclerView recyclerView = (RecyclerView) findViewById(recycleViews[index]);
        View recycleCard = (View) recyclerView.getParent();
        recycleCard.setVisibility(View.GONE);
        View textView_conetnt = findViewById(textEmptyViews[index]);
        textView_conetnt.setVisibility(View.VISIBLE);
        if (list.size() > 0) {
            // Sorts by totalCount from highest to lowest: totals 3, 10 and 5 become 10, 5 and 3.
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByTotalCount((GiftBean) o1, (GiftBean) o2);
                }

                public int compareByTotalCount(GiftBean o1, GiftBean o2) {

                    return (o2.totalCount - o1.totalCount);
                }
            });
            // Shows the server's total, not the list size, so a count of 12 shows "(12)" even
            // though at most six icons appear.
            textView.append(String.format("(%s)", count + ""));
            textView_conetnt.setVisibility(View.GONE);
            recycleCard.setVisibility(View.VISIBLE);
            arrow_iv.setVisibility(View.VISIBLE);
            arrow_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full gift list with the same index, so it shows received gifts for
                    // 0 and sent gifts for 1.
                    GiftPackActivity.start(getActivity(), index, getActorId());
                }
            });

            // Removes items from the end until six remain: a list of nine drops the items at index
            // 8, 7 and 6.
            for (int i = list.size(); i > 6; i--) {
                list.remove(i - 1);
            }
            // Six columns and at most six items keep the grid to one row.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
            AbsRecycleAdapter adapter = new AbsRecycleAdapter(list, new AbsRecycleAdapter.Type(R.layout.item_imageview40, GiftBean.class)) {
                @Override
                public void convert(ViewHolder holder, Object item) {
                    GiftBean bean = (GiftBean) item;

                    ImageLoader.loadImage(mContext, bean.t_gift_still_url, (ImageView) holder.getView(R.id.content_iv));
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GiftPackActivity.start(getActivity(), index, getActorId());
                }
            });


        }
    }

    /**
     * Builds the recent viewers grid the same way as setGiftData, but without sorting, without the
     * channel check and without an empty hint; with an empty list only the arrow is hidden, and
     * the card keeps whatever visibility it already had.
     */
    private void setBorwedData(List<BrowedBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        View arrow_iv = findViewById(R.id.arrow_who_saw_iv);
        arrow_iv.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.who_saw_rv);
        View recycleCard = (View) recyclerView.getParent();
        if (list.size() > 0) {
            recycleCard.setVisibility(View.VISIBLE);
            arrow_iv.setVisibility(View.VISIBLE);
            arrow_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WhoSawTaActivity.start(getActivity(), getActorId());
                }
            });
            // Trims to six from the end, matching the six-column grid below.
            for (int i = list.size(); i > 6; i--) {
                list.remove(i - 1);
            }
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
            AbsRecycleAdapter adapter = new AbsRecycleAdapter(list, new AbsRecycleAdapter.Type(R.layout.item_imageview40, BrowedBean.class)) {
                @Override
                public void convert(ViewHolder holder, Object item) {
                    BrowedBean bean = (BrowedBean) item;
                    ImageLoader.loadImage(mContext, bean.t_handImg, (ImageView) holder.getView(R.id.content_iv));
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    WhoSawTaActivity.start(getActivity(), getActorId());
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 288 && resultCode == Activity.RESULT_OK) {
           musicPath = data.getStringExtra("filePath");
            recordDuration = data.getStringExtra("recordDuration");
            // Runs the duration through formatDuration and then parseDuration, so t_voice_time is
            // in the same form that onProgress subtracts from.
            t_voice_time = "" + TimeUtils.parseDuration(TimeUtils.formatDuration(Long.parseLong(recordDuration)));
            postFileBean.fileType = 2;
            // Integer division drops the remainder: a recordDuration of "15300" gives "15".
            postFileBean.t_video_time = Integer.parseInt(recordDuration) / 1000 + "";
            initView();
        }
    }

    /**
     * This no-argument overload differs from the lifecycle initView(View, Bundle): it shows the
     * player for the new recording, hides the record and no-voice views, and starts the upload.
     */
    private void initView() {
        findViewById(R.id.audio_fl).setVisibility(View.VISIBLE);
        findViewById(R.id.voice_no).setVisibility(View.GONE);
        findViewById(R.id.cover_iv).setVisibility(View.GONE);
        // Reads recordDuration again, so onActivityResult must have set it before this call.
        duration_tv.setText(TimeUtils.parseDuration(TimeUtils.formatDuration(Integer.parseInt(recordDuration))) + "S");
        uploadRecord();
    }

    private void uploadRecord() {
        // Marks the flow as an upload so commit's reply handler shows the review state instead of
        // the cleared state.
        isSubmit = true;
        ((ActorActivity) getActivity()).showLoadingDialog();
        // Uploads the local file under "/audio/"; on success the returned url goes into
        // postFileBean and commit posts it.
        new FileUploader().setCallback(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(File file, String audioUrl) {
                postFileBean.fileUrl = audioUrl;
                commit();
            }

            // On failure the dialog is closed and commit is never reached, so the server keeps its
            // previous voice.
            @Override
            public void onError(File file) {
                ((ActorActivity) getActivity()).dismissLoadingDialog();
                ToastUtils.showToastResource(AppManager.getInstance(), R.string.system_error);
            }
        }).upload(new File(musicPath), "/audio/");
    }

    /**
     * 提交音频
     */
    private void commit() {
        ((ActorActivity) getActivity()).dismissLoadingDialog();
        // Every value is built with "" + ..., so a null field is sent as the text "null", not left
        // out.
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + getActorId());
        map.put("t_voice_url", "" + postFileBean.fileUrl);
        map.put("t_voice_time", "" + postFileBean.t_video_time);
        // The whole map travels as one JSON string under the single form key "param".
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.SUBMIT_VOICE).addParams("param", JsonUtil.toJson(map)).build()
                .execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(BaseResponse response, int id) {
                // isSubmit is true after an upload and false after the close button was pressed.
                if (isSubmit) {
                    // m_istatus 1 counts as success; any other status, or a null response, only
                    // shows the generic error toast.
                    if (response != null && response.m_istatus == 1) {
                        findViewById(R.id.voice_audit).setVisibility(View.VISIBLE);
                        findViewById(R.id.audio_fl).setVisibility(View.GONE);
                        findViewById(R.id.cover_iv).setVisibility(View.GONE);
                        findViewById(R.id.voice_no).setVisibility(View.GONE);
                        findViewById(R.id.close_iv).setVisibility(View.GONE);
                        // Shows the server's own message from the response.
                        onSucess(response);
                    } else {
                        ToastUtils.showToastResource(AppManager.getInstance(), R.string.system_error);
                    }
                } else {
                    // Reached only after the close button; on success the section goes back to
                    // cover_iv so a new recording can be made.
                    if (response != null && response.m_istatus == 1) {
                        ToastUtils.showToast(AppManager.getInstance(), "删除成功");
                        findViewById(R.id.audio_fl).setVisibility(View.GONE);
                        findViewById(R.id.voice_no).setVisibility(View.GONE);
                        findViewById(R.id.cover_iv).setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToastResource(AppManager.getInstance(), R.string.system_error);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors only reach the parent callback; no view state is changed here.
                super.onError(call, e, id);
            }
        });
    }

    /**
     * Shows response.m_strMessage as a toast.
     */
    public void onSucess(BaseResponse response) {
        ToastUtils.showToast(AppManager.getInstance(), response.m_strMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
    }
}
