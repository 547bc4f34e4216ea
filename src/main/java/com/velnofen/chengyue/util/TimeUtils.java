package com.velnofen.chengyue.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 小于此值的时间戳按秒处理，否则按毫秒
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * 按出生年份判断是否年满 18 岁
     */
    public static boolean isAdult(int birthYear) {
        return Calendar.getInstance().get(Calendar.YEAR) - birthYear >= 18;
    }

    /**
     * 时长（毫秒）格式化为 HH:mm:ss
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 解析 HH:mm:ss 或 mm:ss，返回总秒数
     */
    public static long parseDuration(String text) {
        long seconds = 0;
        for (String part : text.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    /**
     * 时间戳（秒或毫秒均可）格式化为 yyyy-MM-dd HH:mm
     */
    public static String formatTimestamp(long time) {
        long millis = time < SECONDS_LIMIT ? time * 1000 : time;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 剩余秒数显示为“X天X小时X分X秒”，只列出非零部分
     */
    public static String formatDurationChinese(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        if (minutes > 0) {
            builder.append(minutes).append("分");
        }
        if (rest > 0 || builder.length() == 0) {
            builder.append(rest).append("秒");
        }
        return builder.toString();
    }
}
