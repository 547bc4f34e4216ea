/*
 * Dialog for setting a per-minute video price with a SeekBar spanning minPrice to maxPrice.
 * onCreate seeds the bar, the label and selectedPrice from the initial price string, then lets the
 * bar drive selectedPrice and the label. Confirm checks the range and calls submitPrice.
 * submitPrice posts the price for the current user and, on a status-1 reply, dismisses the dialog
 * and calls onPriceSet for subclasses.
 */
package com.velnofen.chengyue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class SetPriceDialog extends Dialog {

    /**
     * 构造方法
     * 绑定theme样式,实现显示自定义弹框效果
     */
    public SetPriceDialog(Context context, String initialPrice) {
        super(context, R.style.HelpDialog);
        this.initialPrice = initialPrice;
    }


    /**
     * Starts at the initial price and then follows the SeekBar listener.
     */
    private int selectedPrice;
    /**
     * minPrice is the bar's zero point: price = progress + minPrice, so progress 0 means 75 and
     * progress 425 means 500.
     */
    private final int minPrice = 75;
    private final int maxPrice = 500;
    /**
     * Must be a decimal integer string; onCreate passes it to Integer.parseInt, which throws
     * NumberFormatException otherwise.
     */
    private String initialPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        // Looks up the platform title divider by name and clears its color when the theme provides
        // one.
        View divider = findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.dialog_set_price2);

        ///设置Dialog宽度充满屏幕
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度

        getWindow().setAttributes(lp);
        //设置dialog背景为透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView amountText = findViewById(R.id.amount_tv);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.confim_tv) {//确定
                    // An empty label stops the confirm before any range check.
                    if (TextUtils.isEmpty(amountText.getText().toString())) {
                        return;
                    }
                    // Both bounds are inclusive. A price outside 75..500 shows the formatted range
                    // message and sends nothing.
                    if (selectedPrice >= minPrice && selectedPrice <= maxPrice) {
                        submitPrice("" + selectedPrice);
                    } else {
                        ToastUtils.showToast(String.format(getContext()
                                .getString(R.string.set_price_info), minPrice, maxPrice));
                    }
                } else {
                    dismiss();
                }
            }
        };
        final android.widget.SeekBar bar = findViewById(R.id.age_ds);
        // Seeds the bar as an offset from minPrice; for an initial price of 100 this is progress
        // 25.
        bar.setProgress(Integer.parseInt(initialPrice) - minPrice);
        selectedPrice = Integer.parseInt(initialPrice);
        amountText.setText(String.format(context.getString(R.string.set_gold_minute), initialPrice));
        // The listener is attached in a posted runnable, so progress changes made before it runs
        // do not reach it. selectedPrice and the label are seeded directly above instead.
        bar.post(new Runnable() {
            @Override
            public void run() {
                bar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                        Log.e("xyh", "onProgressChanged:a " + progress);
                        // Recomputes the price from progress; progress 25 gives 100, and the label
                        // shows that value.
                        selectedPrice = progress + minPrice;
                        amountText.setText(String.format(context.getString(R.string.set_gold_minute), "" + selectedPrice));
                    }

                    @Override
                    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                        Log.e("xyh", "onStartTrackingTouch: 开始拖动");

                    }

                    @Override
                    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                        Log.e("xyh", "onStartTrackingTouch: 结束拖动");

                    }
                });
            }
        });
        findViewById(R.id.confim_tv).setOnClickListener(listener);
    }

    private void submitPrice(final String price) {
        Map<String, String> params = new HashMap<>();
        // Sends the logged-in user's t_id and the new price as one JSON object under the param
        // form field.
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("t_video_gold", price);
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.SET_VIDEO_GOLD)
                .addParams("param", JsonUtil.toJson(params))
                .build().execute(new JsonCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                parseResponse(response, id);
            }

            // Only m_istatus 1 shows success, dismisses the dialog and calls onPriceSet; any
            // other reply leaves the dialog open.
            public void parseResponse(BaseResponse response, int id) {
                if (response == null || response.m_istatus != 1) {
                    ToastUtils.showToast(R.string.system_error);
                    return;
                }
                ToastUtils.showToast(null, "设置成功");
                dismiss();
                // Runs after the dialog is dismissed, with the same string that was sent.
                onPriceSet(price);
            }
        });
    }

    /**
     * 价格设置成功回调方法
     *
     * @param price 回调值
     */
    public void onPriceSet(String price) {
    }
}
