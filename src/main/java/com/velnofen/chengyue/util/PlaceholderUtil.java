package com.velnofen.chengyue.util;

import android.content.Context;
import android.text.TextUtils;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;

/**
 * 列表与资料页的默认图和显示文字
 */
public class PlaceholderUtil {

    private static Context context() {
        return AppManager.getInstance();
    }

    /**
     * 没有头像/图片时显示的默认图
     */
    public static int getDefaultHeadRes() {
        return R.drawable.default_head;
    }

    /**
     * 当前登录用户还没有头像
     */
    public static boolean needHeadPlaceholder() {
        return TextUtils.isEmpty(AppManager.getInstance().getUserInfo().headUrl);
    }

    /**
     * 年龄显示为“N岁”，空时为空串
     */
    public static String formatAge(String age) {
        return TextUtils.isEmpty(age) ? "" : context().getString(R.string.age_format, age);
    }

    public static String formatAge(int age) {
        return formatAge(String.valueOf(age));
    }

    /**
     * t_sex：0 女，其他 男
     */
    public static String formatSex(int sex) {
        return context().getString(sex == 0 ? R.string.sex_female : R.string.sex_male);
    }

    /**
     * t_onLine：0 空闲，1 忙碌，2 离线
     */
    public static String formatOnline(int onLine) {
        int[] states = {R.string.free, R.string.busy, R.string.offline};
        return onLine >= 0 && onLine < states.length ? context().getString(states[onLine]) : "";
    }

    /**
     * 关注按钮文字：未关注、已关注、互相关注（isCoverFollow 为对方也关注了我）
     */
    public static String followLabel(int isFollow, int isCoverFollow) {
        if (isFollow != 1) {
            return context().getString(R.string.follow);
        }
        return context().getString(isCoverFollow == 1 ? R.string.follow_each_other : R.string.followed);
    }

    /**
     * 签名，空时显示默认签名
     */
    public static String formatAutograph(String autograph) {
        return TextUtils.isEmpty(autograph) ? context().getString(R.string.default_sign) : autograph;
    }

    public static String formatVocation(String vocation) {
        return TextUtils.isEmpty(vocation) ? context().getString(R.string.default_vocation) : vocation;
    }

    /**
     * “谁看过”后面的称呼：自己的主页为“我”，否则按性别“她/他”
     */
    public static String formatWhoSaw(int sex, int userId) {
        if (userId == AppManager.getInstance().getUserId()) {
            return context().getString(R.string.who_saw_me);
        }
        return context().getString(sex == 0 ? R.string.who_saw_her : R.string.who_saw_him);
    }

    /**
     * 关键词文字，null 显示为空串
     */
    public static String getPlaceholder(String keyword) {
        return keyword == null ? "" : keyword;
    }

    /**
     * 话题文字，显示为 #话题#
     */
    public static String formatText(String topic) {
        return context().getString(R.string.topic_format, getPlaceholder(topic));
    }

    /**
     * 分享摘要：动态正文，空时用默认文字
     */
    public static String getShareSummary(String content) {
        return TextUtils.isEmpty(content) ? context().getString(R.string.default_share_summary) : content;
    }

    /**
     * 计数：一万及以上显示为“1.2万”
     */
    public static String formatCount(int count) {
        return count >= 10000 ? context().getString(R.string.count_ten_thousand, count / 10000f) : String.valueOf(count);
    }
}
