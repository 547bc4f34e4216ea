package com.velnofen.chengyue.util;

import java.util.Calendar;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 按出生年份判断是否年满 18 岁
     */
    public static boolean isAdult(int birthYear) {
        return Calendar.getInstance().get(Calendar.YEAR) - birthYear >= 18;
    }
}
