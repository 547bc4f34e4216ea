/*
 * Shows how many red packs are waiting, with a background picked by that number, and claims them
 * with one POST to the server when the open icon is tapped. A reply with status 1 sets received,
 * shows a success toast and dismisses. A null reply or any other status shows an error toast and
 * leaves the dialog open. getReceived reports whether a successful reply has arrived.
 */
package com.velnofen.chengyue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ReceiveRedBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class RedPackDialog extends Dialog {

    /**
     * Shown as text in count_tv and also used to choose the background image.
     */
    private int count;

    /**
     * Set to true only in the success branch of the reply handler, so it stays false if the dialog
     * is closed first or the claim fails.
     */
    private boolean received;

    public RedPackDialog(Context context, int count) {
        super(context, R.style.DialogStyle_Dark_Background);
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_red_pack_layout);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        ImageView backIV = findViewById(R.id.back_iv);
        // A count of 2 or more uses the multi background; 1, 0 or a negative count all use the
        // single one.
        if (count > 1)
            backIV.setImageResource(R.drawable.red_pack_background_multi);
        else
            backIV.setImageResource(R.drawable.red_pack_background_one);

        TextView countTV = findViewById(R.id.count_tv);
        countTV.setText(String.valueOf(count));

        final ImageView openIV = findViewById(R.id.open_iv);
        openIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevent sending the request more than once
                openIV.setEnabled(false);
                receiveRedPack();
            }
        });

        ImageView closeIV = findViewById(R.id.close_iv);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void receiveRedPack() {
        Map<String, Object> paramMap = new HashMap();
        // The user id is turned into a string by concatenation, and the whole map is sent as JSON
        // in a single form field named param.
        paramMap.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.RECEIVE_RED_PACK)
                .addParams("param", JsonUtil.toJson(paramMap))
                .build()
                .execute(new JsonCallback<BaseResponse<ReceiveRedBean>>() {
                    @Override
                    public void onResponse(BaseResponse<ReceiveRedBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<ReceiveRedBean> response, int id) {
                        // Success needs both a non-null response and m_istatus equal to 1; a
                        // status of 0 or 2 goes to the error toast.
                        if (response != null && response.m_istatus == 1) {
                            received = true;
                            ToastUtils.showToast(R.string.red_success);
                            dismiss();
                        } else {
                            ToastUtils.showToast(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * Reads the flag set by a successful claim; it is false while the request is still pending.
     */
    public boolean getReceived() {
        return received;
    }
}
