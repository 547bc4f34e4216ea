package com.velnofen.chengyue.util;

import android.app.Activity;
import android.content.Intent;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.CommonWebViewActivity;
import com.velnofen.chengyue.base.AppManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服与渠道：打开客服页；登录时附带的渠道参数
 */
public class CustomerServiceHelper {

    private static final Map<String, String> pending = new HashMap<>();

    /**
     * 进入登录页时记下本次登录要附带的渠道参数
     */
    public static void init() {
        pending.clear();
        pending.put("channelId", String.valueOf(AppManager.getInstance().getChannelId()));
    }

    public static void addParams(Map<String, String> params) {
        params.putAll(pending);
    }

    /**
     * 登录成功后清除
     */
    public static void reset() {
        pending.clear();
    }

    /**
     * 打开客服页（地址取自设置 customer_service_url）
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("title", activity.getString(R.string.customer_service));
        intent.putExtra("url", activity.getString(R.string.customer_service_url));
        activity.startActivity(intent);
    }
}
