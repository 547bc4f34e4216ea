/*
 * Confirms and buys an ad placement for one dynamic. Callers use start to pass the dynamic id and
 * an AdBean as intent extras. onContentAdded reads them back, closes the screen if either is
 * missing, then fills the summary views and wires the confirm button. confirmAd posts the chosen
 * dates, the ad id, the dynamic id and a banner type of 1 as one JSON form field, and closes the
 * screen on a success status.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.AdBean;
import com.velnofen.chengyue.bean.AdTypeBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ConfirmAdActivity extends BaseActivity {
    private int dynamicId;
    private AdBean adBean;

    /**
     * The bean is read back with getSerializableExtra, so AdBean must be Serializable. A pid of 0
     * is later treated as missing.
     */
    public static void start(Context mContext, int pid, AdBean bean) {
        Intent intent = new Intent(mContext, ConfirmAdActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("dynamicId", pid);
        mContext.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_confirm_ad);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.confirm_ad);
        dynamicId = getIntent().getIntExtra("dynamicId", 0);
        adBean = (AdBean) getIntent().getSerializableExtra("data");

        // Zero is the default when the extra is absent, so it counts as no dynamic. Returning here
        // keeps setUI from reading a null bean.
        if (adBean == null || dynamicId == 0) {
            finish();
            return;
        }

        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               confirmAd();
            }
        });

        setUI();
    }

    private void setUI() {
        ((TextView)findViewById(R.id.ad_type)).setText("动态");
        ((TextView)findViewById(R.id.ad_position)).setText(adBean.t_dict_name);
        List<String> times = adBean.t_banner_all_time;
        int len = times.size();
        // Price is the per-date remark, parsed as a float, times the number of dates. For example,
        // 3 dates at "12.5" give 37.5, and 2 dates at "15" display as 30.0 because of the
        // float-to-string conversion. A non-numeric remark throws NumberFormatException.
        float sumPrice = len * Float.parseFloat(adBean.t_dict_remark);
        String str = "";
        // Joins the dates with 、 and leaves no separator after the last one.
        for (int i = 0; i < times.size(); i++) {
            String s = times.get(i);
            if (i == len -1) {
                str += s;
            } else {
                str += s + "、";
            }
        }
        ((TextView)findViewById(R.id.price_tv)).setText(sumPrice+"");
        ((TextView)findViewById(R.id.ad_date)).setText(str);
    }

    // 确认购买广告
    private void confirmAd() {
        // Every value goes into one map, which JsonUtil serializes into the single "param" form
        // field.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("t_id", adBean.t_id);
        // 购买广告位日期集合
        JSONArray array = new JSONArray();
        for (String s : adBean.t_banner_all_time) {
            array.add(s);
        }
        // The dates go in as a fastjson array so that they serialize as a JSON list rather than a
        // single string.
        params.put("t_banner_time", array);
        // 购买动态投放id
        params.put("t_down_floor", dynamicId);

        params.put("t_banner_type", 1);

        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.CONFIRM_AD).addParams("param", JsonUtil.toJson(params)).build().execute(new JsonCallback<BaseResponse<AdTypeBean>>() {
            @Override
            public void onResponse(BaseResponse<AdTypeBean> response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToastResource(AppManager.getInstance(), R.string.system_error);
            }

            public void handleResponse(BaseResponse<AdTypeBean> response, int id) {
                // An m_istatus of 1 shows the success toast and closes the screen. Any other
                // status shows the server's message, and a null body falls back to the generic
                // error.
                if (response != null) {
                    if (response.m_istatus == 1) {
                        ToastUtils.showToastResource(AppManager.getInstance(), R.string.confirm_ad_ok);
                        finish();
                    } else {
                        ToastUtils.showToast(AppManager.getInstance(), response.m_strMessage);
                    }
                } else {
                    ToastUtils.showToastResource(AppManager.getInstance(), R.string.system_error);
                }
            }
        });
    }
}
