package com.beltara.driver.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、密码格式校验
 */
public class PhonePswFormatCheckUtils {

    /**
     * 中国大陆手机号: 11 digits, starting 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static final int PSW_MIN_LENGTH = 6;
    public static final int PSW_MAX_LENGTH = 16;

    /**
     * 手机号是否合法 (surrounding spaces are ignored)
     */
    public static boolean isPhoneLegal(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 密码校验: 6 to 16 characters, letters and digits only, with at least one letter and one digit.
     *
     * @return "" when the password passes, otherwise the reason to show
     */
    public static String pswCheck(String psw) {
        if (TextUtils.isEmpty(psw)) {
            return "密码不能为空";
        }
        if (psw.length() < PSW_MIN_LENGTH || psw.length() > PSW_MAX_LENGTH) {
            return "密码长度需为" + PSW_MIN_LENGTH + "-" + PSW_MAX_LENGTH + "位";
        }
        if (!psw.matches("^[A-Za-z0-9]+$")) {
            return "密码只能包含字母和数字";
        }
        if (!psw.matches(".*[A-Za-z].*") || !psw.matches(".*\\d.*")) {
            return "密码需同时包含字母和数字";
        }
        return "";
    }
}
