/*
 * Null-tolerant string helpers: fallbacks for empty values, masking of phone, ID and bank card
 * numbers, number parsing that returns 0 or a default instead of throwing, and EditText readers.
 * The EditText helpers all go through getEditTextValue(EditText, String), which trims the text and
 * then applies getValue's empty check.
 */
package com.beltara.driver.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    /**
     * 获取字符串的第一个字符.
     *
     * @param value 字符串.
     * @return 空 返回null, 否则返回第一个字符.
     */
    public static String getFirstLetter(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.substring(0, 1);
    }

    public static String getBankAccount(String name, String cardNo) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
            return "";
        }
        // Keeps only the last four characters of the card, e.g. "A" and "6222020012345678" give
        // "A(5678)".
        return name + "(" + cardNo.substring(cardNo.length() - 4) + ")";
    }

    public static String encryptedPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return "";
        // 使用正则表达式将第四位到第七位替换为星号
        return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 证件号脱敏: the first four and last four characters stay and each one between becomes "*",
     * e.g. "110101199001011234" gives "1101**********1234". Eight characters or fewer keep only the
     * last two; empty gives "".
     */
    public static String encryptedIdentityNumber(String identityNumber) {
        if (TextUtils.isEmpty(identityNumber)) return "";
        // Whitespace-only input passes the empty check but trims to length 0, so head and tail are
        // 0 and the result is "".
        String value = identityNumber.trim();
        int length = value.length();
        int head = length > 8 ? 4 : 0;
        int tail = length > 8 ? 4 : Math.min(2, length);
        StringBuilder sb = new StringBuilder(value.substring(0, head));
        for (int i = head; i < length - tail; i++) {
            sb.append('*');
        }
        sb.append(value.substring(length - tail));
        return sb.toString();
    }

    /**
     * 获取字符串值.
     *
     * @param value        字符串.
     * @param defaultValue 默认值.
     * @return 空 返回默认值, 非空返回原字符串.
     */
    public static String getValue(String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    public static double getNumberValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Any non-numeric text falls back to 0, so a result of 0 cannot be told apart from a
            // parse failure.
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getFloatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLongValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // "1.5" or a value beyond the long range is not a long and also gives 0.
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getValue(String value) {
        return getValue(value, "");
    }

    public static boolean isNumber(String str) {
        // 定义整数正则表达式
        String regex = "^[-+]?\\d+$";
        // Accepts one optional sign followed by digits only, e.g. "+12" and "-7" match while "1.0"
        // and " 3" do not.
        Pattern pattern = Pattern.compile(regex);
        // 创建一个Matcher对象
        Matcher matcher = pattern.matcher(str);
        // 返回字符串是否匹配正则表达式
        return matcher.matches();
    }

    public static int getIntValue(String value) {
        return getIntValue(value, 0);
    }

    public static int getIntValue(String value, int defaultValue) {
        // No empty check is needed: null, "" and out-of-range text such as "2147483648" all throw
        // NumberFormatException and yield defaultValue.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getIntValue(int value) {
        return value;
    }

    public static String getEditTextValue(EditText editText) {
        return getEditTextValue(editText, "");
    }

    public static boolean isEditTextValueEmpty(EditText editText) {
        return TextUtils.isEmpty(getEditTextValue(editText, ""));
    }

    public static boolean isEditTextValueZero(EditText editText) {
        String value = getEditTextValue(editText, "");
        // After trimming, only exact "0" counts as zero; "00" or "0.0" do not.
        return TextUtils.isEmpty(value) || "0".equals(value);
    }

    public static String getEditTextValue(EditText editText, String defaultValue) {
        if (editText.getText() == null) {
            return defaultValue;
        }
        // The text is trimmed before the empty check, so "   " returns defaultValue.
        return TextUtil.getValue(editText.getText().toString().trim(), defaultValue);
    }
}
