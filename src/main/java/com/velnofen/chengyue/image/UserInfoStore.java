package com.velnofen.chengyue.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.bean.ChatUserInfo;

/**
 * 本地保存的登录用户信息（SharedPreferences）
 */
public class UserInfoStore {

    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_IM_AVATAR = "im_avatar";
    private static final String KEY_CAMERA_OFF = "camera_off";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 读取本地用户，未登录时返回 t_id 为 0 的空用户
     */
    public static ChatUserInfo getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        ChatUserInfo userInfo = json == null ? null : JSON.parseObject(json, ChatUserInfo.class);
        return userInfo == null ? new ChatUserInfo() : userInfo;
    }

    public static void saveUserInfo(Context context, ChatUserInfo userInfo) {
        prefs(context).edit().putString(KEY_USER, JSON.toJSONString(userInfo)).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void saveRole(Context context, int role) {
        ChatUserInfo userInfo = getUserInfo(context);
        userInfo.t_role = role;
        saveUserInfo(context, userInfo);
    }

    public static void saveGender(Context context, int sex) {
        ChatUserInfo userInfo = getUserInfo(context);
        userInfo.t_sex = sex;
        saveUserInfo(context, userInfo);
    }

    public static void saveNickName(Context context, String nickName) {
        ChatUserInfo userInfo = getUserInfo(context);
        userInfo.nickName = nickName;
        saveUserInfo(context, userInfo);
    }

    public static void saveHeadUrl(Context context, String headUrl) {
        ChatUserInfo userInfo = getUserInfo(context);
        userInfo.headUrl = headUrl;
        saveUserInfo(context, userInfo);
    }

    public static void saveVipState(Context context, int vip) {
        ChatUserInfo userInfo = getUserInfo(context);
        userInfo.t_is_vip = vip;
        saveUserInfo(context, userInfo);
    }

    /**
     * 最近一次成功设置为 IM 头像的地址
     */
    public static void saveImAvatar(Context context, String url) {
        prefs(context).edit().putString(KEY_IM_AVATAR, url).apply();
    }

    public static String getCachedHeadUrl(Context context) {
        return prefs(context).getString(KEY_IM_AVATAR, "");
    }

    public static void setCameraOff(Context context, boolean off) {
        prefs(context).edit().putBoolean(KEY_CAMERA_OFF, off).apply();
    }

    public static boolean isCameraOff(Context context) {
        return prefs(context).getBoolean(KEY_CAMERA_OFF, false);
    }
}
