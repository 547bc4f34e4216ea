/*
 * Creates or modifies a reward listing by asking for a brokerage percent in a dialog and posting
 * it. start() opens the screen in modify mode with a listing id; without that extra, the screen
 * creates a new listing. In modify mode the percent dialog opens at once, otherwise it opens when
 * the release button is tapped. A success response dismisses the dialog, shows a toast and
 * finishes the screen; a failure shows the server's message and leaves the dialog open.
 */
package com.velnofen.chengyue.business.rank;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬赏
 */
public class PostRewardActivity extends BaseActivity {
    /**
     * Both bounds also fill the rule text, the dialog's limit text and the rejection toast, so
     * changing them changes what the user is told.
     */
    private final int BrokerageMinPercent = 10; //经纪人提成最低值
    private final int BrokerageMaxPercent = 50;//经纪人提成最大值
    private boolean isModify; //true:表示修改悬赏

    /**
     * The entry into modify mode; post() reads t_id back, with 0 as the fallback.
     */
    public static void start(Context context, int rewardId){
        Intent intent = new Intent(context, PostRewardActivity.class);
        intent.putExtra("modify", true);
        intent.putExtra("t_id", rewardId);
        context.startActivity(intent);
    }
    @Override
    protected View getContentView() {
        return inflate( R.layout.activity_release_reward);
    }

    @Override
    protected void onContentAdded() {
        // Read once here; post() and the success toast depend on it later.
        isModify = getIntent().getBooleanExtra("modify", false);
        setTitle(isModify ? R.string.release_reward_modify : R.string.release_reward);
        setRightText(R.string.release_rule);
        TextView ruleTv = (TextView) findViewById(R.id.rule_tv);
        // The rule text takes both bounds as two format arguments, here 10 and 50.
        ruleTv.setText(String.format(getString(R.string.release_rule_details),BrokerageMinPercent,BrokerageMaxPercent));
        if (isModify){
            // In modify mode the dialog opens straight away, on top of the form.
            showDialogSet();
        }
    }

    @OnClick({R.id.right_text, R.id.release_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                startActivity(new Intent(this, RewardRulesActivity.class));
                break;
            case R.id.release_tv:
                showDialogSet();
                break;
        }
    }

    /**
     * show() runs before setContentView, because an AlertDialog sets up its own content when it is
     * first shown and would replace a layout set earlier; the findViewById calls below need the
     * custom layout in place.
     */
    public void showDialogSet(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_set_brokerage);
        window.setGravity(Gravity.CENTER);
        // Clearing these flags lets the EditText take focus and bring up the keyboard, which the
        // next line asks to show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 清除之前加的标志位
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.confim_tv){
                    EditText amountEdt = (EditText) dialog.findViewById(R.id.amount_tv);
                    String text = amountEdt.getText().toString();
                    // Empty input is ignored without any message, and the dialog stays open.
                    if (TextUtils.isEmpty(text)){
                        return;
                    }
                    int percent = Integer.parseInt(text);
                    // The range check is inclusive: 10 and 50 pass, while 9 or 51 show the limit
                    // toast and keep the dialog open.
                    if (percent < BrokerageMinPercent || percent > BrokerageMaxPercent){
                        ToastUtils.showToast(PostRewardActivity.this, String.format(getString(R.string.reward_brokerage_limit),BrokerageMinPercent,BrokerageMaxPercent));
                        return;
                    }
                    // The dialog stays open during the request; post() dismisses it only on
                    // success.
                    post(dialog, percent);
                }else {
                    // The only other view with this listener is cancel_tv, which just closes the
                    // dialog.
                    dialog.dismiss();
                }
            }
        };
        // Shows the same limit message that the rejection toast uses.
        TextView percentTv = (TextView) dialog.findViewById(R.id.percent_limit);
        percentTv.setText(String.format(getString(R.string.reward_brokerage_limit), BrokerageMinPercent,BrokerageMaxPercent));
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(listener);
        dialog.findViewById(R.id.confim_tv).setOnClickListener(listener);
    }

    /**
     * Sends the current user id and the percent; t_id is added only in modify mode, so only a
     * modify request carries a listing id.
     */
    private void post(final AlertDialog dialog, int percent){
        Map<String, Object> params = new HashMap<>(  );
        params.put( "userId", getCurrentUserId());
        params.put("t_gold_percent", percent);
        if (isModify){
            // 0 is used when no t_id extra was passed.
            int rewardId = getIntent().getIntExtra("t_id", 0);
            params.put("t_id", rewardId);
        }

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.POST_REWARD).addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                handlePostResult(response, id);
            }

            private void handlePostResult(BaseResponse<String> response, int id){
                // A null response is dropped with no feedback, leaving the dialog open.
                if(response == null)
                    return;
                if (response.m_istatus == 1){
                    dialog.dismiss();
                    // The toast text depends on the mode; finish() then returns to the previous
                    // screen, for example MyRewardActivity, which fetches again in onResume.
                    ToastUtils.showToast(isModify ? R.string.release_reward_modify_success : R.string.release_reward_success);
                    finish();
                }else {
                    // On failure the server's message is shown and the dialog stays open for
                    // another try.
                    ToastUtils.showToast(response.m_strMessage);
                }

            }
        });
    }
}
