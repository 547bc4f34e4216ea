package com.velnofen.chengyue.util;

import java.util.regex.Pattern;

/**
 * 手机号校验：中国大陆 11 位手机号
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
