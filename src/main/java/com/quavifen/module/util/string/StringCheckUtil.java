/*
 * Accepts only a string of exactly 11 ASCII digits starting with 1. Null or empty input returns
 * false.
 */
package com.quavifen.module.util.string;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringCheckUtil {

    /**
     * 手机号校验: 1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return Pattern.matches("^1\\d{10}$", mobile);
    }
}
