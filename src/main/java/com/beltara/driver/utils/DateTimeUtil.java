/*
 * Converts between date strings and Unix timestamps in seconds or milliseconds, and formats
 * elapsed time as short Chinese phrases. Parsing uses SimpleDateFormat with the default locale and
 * time zone, and parse failures are logged through EventRecordHelper.
 */
package com.beltara.driver.utils;

import android.text.TextUtils;

import com.beltara.driver.helper.EventRecordHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeUtil {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_PATTERN_YMD = "yyyyMMdd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    public static void main(String[] args) {
        Long tsStr = 1650937800L;
    }

    /**
     * 字符串转时间戳
     */
    public static String dateStr2Mills(String dateStr) {
        // Despite the name, this returns seconds as a string: an empty input gives the current
        // time, and a parse failure is logged and leaves "".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";

        if (!"".equals(dateStr)) {
            try {
                date = String.valueOf(formatter.parse(dateStr).getTime() / 1000);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            date = String.valueOf(System.currentTimeMillis() / 1000);
        }

        return date;
    }

    public static long dateStr2Mills(String timeStamp, String dateTimePattern) {
        // Returns seconds since the epoch; an empty input, an empty pattern or a parse failure
        // gives 0.
        if (TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(dateTimePattern)) {
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(dateTimePattern);
        long date = 0;

        try {
            date = formatter.parse(timeStamp).getTime() / 1000;
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 时间戳转字符串
     */
    public static String timeStamptoDateStr(String timeStamp, String dateTimePattern) {
        if (timeStamp == null) {
            return "";
        }

        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }

        // A value containing "-" is taken as already formatted and returned unchanged.
        if (timeStamp.contains("-")) {
            return timeStamp;
        }

        String dateStr;
        try {
            long time = TextUtil.getLongValue(timeStamp);
            SimpleDateFormat sdf1 = new SimpleDateFormat(dateTimePattern);
            int length = String.valueOf(time).length();
            // Ten digits, e.g. "1650937800", are read as seconds and scaled to milliseconds; any
            // other length is treated as milliseconds.
            if (length == 10) {
                dateStr = sdf1.format(time * 1000);// 时间戳转换成时间
            } else {
                dateStr = sdf1.format(time);// 时间戳转换成时间
            }
        } catch (NumberFormatException e) {
            // A NumberFormatException returns the input unchanged.
            dateStr = timeStamp;
        }

        return dateStr;
    }


    /**
     * 转换为多少时间前
     */
    public static String getFriendlyTimeSpanByNow(long time) {
        // time is in epoch milliseconds. A future time gives the full %tc date string; otherwise a
        // span of 90,000 ms gives "1分钟前", 5 days gives "5天前", 8 days gives "1周前", and 10 days or
        // more gives the yyyy-MM-dd date.
        long timeMillis = System.currentTimeMillis();
        long span = timeMillis - time;
        long minute = 60 * 1000;// 1分钟
        long hour = 60 * minute;// 1小时
        long day = 24 * hour;// 1天
        if (span < 0) {
            return String.format("%tc", time);
        }
        if (span < 1000) {
            return "刚刚";
        } else if (span < minute) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < hour) {
            return String.format(Locale.getDefault(), "%d分钟前", span / minute);
        } else if (span < day) {
            return String.format(Locale.getDefault(), "%d小时前", span / hour);
        } else if (span / day < 1) {
            return "今天";
        } else if (span / day < 2) {
            return "昨天";
        } else if (span / day < 3) {
            return "前天";
        } else if (span / day < 7) {
            return String.format("%d天前", span / day);
        } else if (span / day < 10) {
            return String.format("1周前", span / day);
        } else {
            return String.format("%tF", time);
        }
    }
}
