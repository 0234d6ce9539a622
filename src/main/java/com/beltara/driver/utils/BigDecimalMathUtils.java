package com.beltara.driver.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Every method returns "0" when either string is null or empty. Non-numeric text makes the
 * BigDecimal constructor throw NumberFormatException.
 */
public class BigDecimalMathUtils {
    /**
     * 【BigDecimal类】加法
     *
     * @param scale      结果保留小数点位数
     * @param roundRules 计算结果舍入规则
     * @return 保存结果后的字符串
     */
    public static String add(String numStr, String num, int scale, RoundingMode roundRules) {
        if (TextUtils.isEmpty(numStr) || TextUtils.isEmpty(num)){
            return "0";
        }
        BigDecimal b1 = new BigDecimal(numStr);
        BigDecimal b2 = new BigDecimal(num);
        // The result is rounded to the given scale, e.g. add("1.005", "0", 2, HALF_UP) gives
        // "1.01".
        return b1.add(b2).setScale(scale, roundRules).toString();
    }

    /**
     * 【BigDecimal类】减法
     *
     * @param scale      结果保留小数点位数
     * @param roundRules 计算结果舍入规则
     * @return 保存结果后的字符串
     */
    public static String subtract(String numStr, String num, int scale, RoundingMode roundRules) {
        if (TextUtils.isEmpty(numStr) || TextUtils.isEmpty(num)){
            return "0";
        }
        BigDecimal b1 = new BigDecimal(numStr);
        BigDecimal b2 = new BigDecimal(num);
        return b1.subtract(b2).setScale(scale, roundRules).toString();
    }

    /**
     * 【BigDecimal类】乘法
     *
     * @param scale      结果保留小数点位数
     * @param roundRules 计算结果舍入规则
     * @return 保存结果后的字符串
     */
    public static String multiply(String numStr, String num, int scale, RoundingMode roundRules) {
        if (TextUtils.isEmpty(numStr) || TextUtils.isEmpty(num)){
            return "0";
        }
        BigDecimal b1 = new BigDecimal(numStr);
        BigDecimal b2 = new BigDecimal(num);
        return b1.multiply(b2).setScale(scale, roundRules).toString();
    }

    /**
     * 【BigDecimal类】除法
     *
     * @param numStr     被除数
     * @param num        除数
     * @param scale      结果保留小数点位数
     * @param roundRules 计算结果舍入规则
     * @return 保存结果后的字符串
     */
    public static String divide(String numStr, String num, int scale, RoundingMode roundRules) {
        if (TextUtils.isEmpty(numStr) || TextUtils.isEmpty(num)){
            return "0";
        }
        // Here divisor holds numStr, the value being divided, and dividend holds num, the value
        // divided by.
        BigDecimal divisor = new BigDecimal(numStr); // 被除数
        BigDecimal dividend = new BigDecimal(num); // 除数
        // 除数为0时直接返回"0"
        if (dividend.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        // E.g. divide("10", "3", 2, HALF_UP) gives "3.33".
        return divisor.divide(dividend, scale,roundRules).toString();
    }
}
