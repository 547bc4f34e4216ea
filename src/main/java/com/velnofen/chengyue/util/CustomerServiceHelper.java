package com.velnofen.chengyue.util;

import com.velnofen.chengyue.base.AppManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服与渠道：登录时附带的渠道参数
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
}
