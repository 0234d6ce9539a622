/*
 * Validation and formatting helpers for user input. A bank card number can be grouped into fours
 * or checked with the Luhn sum, and phone numbers and Chinese-character strings are matched
 * against regular expressions. An eight-digit yyyyMMdd string is compared with the current time
 * and the result returned in a DateExpire holder. Every method is static and keeps no state.
 */
package com.beltara.driver.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：数据校验工具类
 */
public class ValidUtils {

    /**
     * 格式化输出银行卡号，4位分开显示
     */
    public static String getHandleBankCardNum(String cardNum) {

        if (TextUtils.isEmpty(cardNum)) {
            return "";
        }

        // The lookahead matches each position followed by a whole number of four-digit groups.
        // Example: 6222021234 reverses to 4321202226, spaces go in at offsets 2 and 6, and
        // reversing back gives 6222 0212 34. When the length is divisible by 4, offset 0 also
        // matches, and trim removes that leading space.
        final String regex = "(?=(\\d{4})+$)";
        cardNum = new StringBuilder(cardNum).reverse().toString();
        cardNum = cardNum.replaceAll(regex, " ").trim();
        return new StringBuilder(cardNum).reverse().toString();
    }

    public static boolean validStr(String regex, String value) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static boolean validPhone(String str) {
        // The first branch matches 11-digit mobile numbers starting with 1 and a second digit from
        // 3 to 9. The second matches a 0-prefixed area code of 1 to 3 more digits, an optional
        // hyphen, a 7 to 8 digit number and an optional 1 to 5 digit extension.
        final String regex = "(^1[3-9]\\d{9}$)|(^0\\d{1,3}[-]?\\d{7,8}([-]?\\d{1,5})?$)";
        return validStr(regex, str);
    }

    /**
     * 描述：校验汉字
     *
     * @param str 要校验的str
     * @param min 汉字最少长度
     * @param max 汉字最大长度
     */
    public static boolean validateChinese(String str, int min, int max) {
        // min and max become the regex quantifier, so a min greater than max makes Pattern.compile
        // throw; only characters from U+4E00 to U+9FA5 count.
        String regex = "^[\u4e00-\u9fa5]{" + min + "," + max + "}$";
        return validStr(regex, str);
    }

    /**
     * Result of isDateExpired: whenever the input is rejected, date and dateFormat stay null and
     * expire stays false.
     */
    public static class DateExpire {
        private String date;
        private String dateFormat;
        private boolean expire;

        public DateExpire() {
            this.expire = false;
        }

        public DateExpire(boolean expire) {
            this.expire = expire;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public void setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
        }

        public boolean isExpire() {
            return expire;
        }

        public void setExpire(boolean expire) {
            this.expire = expire;
        }
    }

    /**
     * 校验日期（yyyyMMdd）是否早于当前时间
     */
    public static DateExpire isDateExpired(String date) {

        if (TextUtils.isEmpty(date)) {
            return new DateExpire();
        }

        if (date.length() < 8) return new DateExpire();

        final String regex = "\\d{8}";
        if (!date.matches(regex)) {
            return new DateExpire();
        }

        DateExpire dateExpire = new DateExpire();
        // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
        // instead of throwing. The parsed value is local midnight, so today's date already
        // compares as expired.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfCN = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date d = sdf.parse(date);
            long dateMillSec = d.getTime();
            long nowTime = new Date().getTime();
            dateExpire.setDate(date);
            dateExpire.setDateFormat(sdfCN.format(d));
            dateExpire.setExpire(dateMillSec < nowTime);
            return dateExpire;
        } catch (ParseException e) {
            return new DateExpire();
        }
    }

    /**
     * luhn银行卡校验方法
     *
     * @param bankCardNums 银行卡
     * @return 校验成功 true
     */
    public static boolean validateBankCard(String bankCardNums) {
        int sumofOddPositions = 0;
        int nloop = bankCardNums.length();
        boolean isDouble = false;
        int subDigit = 0;
        // Walks from the rightmost digit and doubles every second one, subtracting 9 from a
        // doubled digit over 9; for 18, the 8 stays, the 1 doubles to 2, the sum is 10 and the
        // number is valid. An empty string sums to 0 and passes, and a non-digit makes parseInt
        // throw NumberFormatException.
        for (int index = nloop - 1; index >= 0; index--) {
            subDigit = Integer.parseInt(bankCardNums.substring(index, index + 1));
            if (isDouble) {
                subDigit *= 2;
                if (subDigit > 9) {
                    subDigit -= 9;
                }
            }
            sumofOddPositions += subDigit;
            isDouble = !isDouble;
        }
        return sumofOddPositions % 10 == 0;
    }
}
