/*
 * Shows the current user's own reward listing and lets them open the rules, edit the listing or
 * delete it. Each onResume posts the current user id to the reward-info endpoint; a status of 1
 * fills the name, info and state texts and stores the details in rewardDetails, which the edit and
 * delete actions later read. Any other status, or a network error, reveals the retry text, which
 * runs the same fetch again. Deleting asks for confirmation, posts the listing's ids to the delete
 * endpoint and, on success, fetches again so the screen shows the server's new state.
 */
package com.velnofen.chengyue.business.rank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.RewardDetails;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyRewardActivity extends BaseActivity {
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.nick_tv)
    TextView nickTv;
    @BindView(R.id.info_tv)
    TextView infoTv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.retry_tv)
    TextView retryTv;
    @BindView(R.id.edit_tv)
    TextView editTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;

    /**
     * Set only when a load succeeds; edit and delete read its t_id and t_user_id, so both depend
     * on an earlier successful load.
     */
    private RewardDetails rewardDetails;
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_reward);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_reward);
        setRightText(R.string.release_rule);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means that when PostRewardActivity finishes after an edit, this
        // screen shows the updated values without any extra wiring.
        getRewardInfo();
    }

    private void getRewardInfo(){
        // Hide retry up front; it reappears only if this request fails or returns a status other
        // than 1.
        retryTv.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>(  );
        params.put( "userId", getCurrentUserId());
        // The body is a single form field named param that holds the JSON-encoded map, the same
        // format the other requests here use.
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.MY_REWARD_INFO).addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse<RewardDetails>>() {
            @Override
            public void onResponse(BaseResponse<RewardDetails> response, int id) {
                handleRewardInfo(( BaseResponse<RewardDetails>)response, id);
            }

            private void handleRewardInfo(BaseResponse<RewardDetails> response, int id) {
                // Status 1 is the only value treated as success; every other status falls through
                // to the retry branch.
                if (response.m_istatus == 1){
                    headIv.setVisibility(View.VISIBLE);
                    retryTv.setVisibility(View.GONE);
                    rewardDetails = response.m_object;
                    nickTv.setText(rewardDetails.t_nickName);
                    // Two placeholders, filled with the formatted sex and age.
                    infoTv.setText(String.format(getString(R.string.my_reward_info), PlaceholderUtil.formatSex(rewardDetails.t_sex), PlaceholderUtil.formatAge(rewardDetails.t_age)));
                    // The state line joins city, online status, the per-minute gold text, the
                    // percent with a sign appended and count as a string; for example,
                    // t_gold_percent 20 is shown as "20%".
                    stateTv.setText(String.format(getString(R.string.my_reward_state), rewardDetails.t_city, PlaceholderUtil.formatOnline(rewardDetails.t_onLine),
                            String.format(getString(R.string.reward_gold_minute), rewardDetails.t_video_gold), rewardDetails.t_gold_percent+"%", rewardDetails.count+""));

                    // When t_is_del is 1, t_update_time is treated as a deadline in epoch
                    // milliseconds: once it has passed the screen toasts and closes, and before
                    // that the remaining time is added to the state text.
                    if (rewardDetails.t_is_del == 1) {
                        // A negative difference means the deadline has passed, so the activity
                        // finishes and returns before the buttons or the avatar are touched.
                        if (rewardDetails.t_update_time - System.currentTimeMillis() < 0L) {
                            ToastUtils.showToast(R.string.my_reward_deleted);
                            finish();
                            return;
                        }
                        // Remaining milliseconds are divided by 1000 before formatting; for
                        // example, 90,000 ms left is passed to formatDurationChinese as 90
                        // seconds.
                        String timeText = String.format(getString(R.string.my_reward_delete_time), TimeUtils.formatDurationChinese((rewardDetails.t_update_time - System.currentTimeMillis()) / 1000));
                        // Appended on a new line, so it must run after the setText on stateTv
                        // above or it would be overwritten.
                        stateTv.append("\n" + timeText);
                    }
                    editTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.VISIBLE);
                    // Both buttons stay visible but are disabled whenever t_is_del is not 0, and
                    // onClick then ignores them.
                    editTv.setEnabled( rewardDetails.t_is_del==0);
                    deleteTv.setEnabled(rewardDetails.t_is_del==0);

                    // Loads the avatar at 100 by 100.
                    ImageLoader.loadImage(headIv.getContext(), rewardDetails.t_handImg, headIv, 100, 100);
                }else {
                    retryTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                retryTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.right_text, R.id.retry_tv, R.id.delete_tv, R.id.edit_tv})
    public void onClick(View view) {
        // Returns early for disabled views, which here means edit and delete while t_is_del is not
        // 0.
        if (!view.isEnabled()){
            return;
        }
        switch (view.getId()) {
            case R.id.retry_tv:
                getRewardInfo();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, RewardRulesActivity.class));
                break;
            case R.id.edit_tv:
                // Opens the editor in modify mode with the loaded listing id; once the editor
                // finishes, onResume fetches the updated data.
                PostRewardActivity.start(this, rewardDetails.t_id);
                break;
            case R.id.delete_tv:
                deleteReward();
                break;
        }
    }

    /**
     * Only the positive button sends the delete request; the negative button just closes the
     * dialog.
     */
    private void deleteReward(){
        new AlertDialog.Builder(this)
                .setMessage(R.string.my_reward_delete_alert)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Map<String, Object> params = new HashMap<>();
                        // Sends the listing's own t_user_id, not getCurrentUserId().
                        params.put("userId", rewardDetails.t_user_id);
                        // t_id picks which listing the server deletes.
                        params.put("t_id", rewardDetails.t_id);
                        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.DELETE_REWARD).addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse<RewardDetails>>() {
                            @Override
                            public void onResponse(BaseResponse<RewardDetails> response, int id) {
                                handleDeleteResult(response, id);
                            }

                            private void handleDeleteResult(BaseResponse<RewardDetails> response, int id){
                                // Nothing runs for a screen that is already closing, so no toast
                                // appears and no fetch starts.
                                if (isFinishing())return;
                                // A null body or any status other than 1 shows a generic error and
                                // leaves the screen unchanged.
                                if (response == null || response.m_istatus != 1){
                                    ToastUtils.showToast(R.string.system_error);
                                }else {
                                    // On success, fetches again so the screen shows what the
                                    // server now reports, such as t_is_del 1 with its countdown
                                    // and disabled buttons.
                                    getRewardInfo();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Lets the base callback handle the error first, then shows the
                                // generic error toast.
                                super.onError(call, e, id);
                                ToastUtils.showToast(R.string.system_error);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
