/*
 * Date helpers that read the device clock through Calendar, shift it by months, days or hours, and
 * format or parse the result with SimpleDateFormat patterns such as the constants below. A second
 * group works from caller-supplied yyyyMM or yyyyMMdd strings by slicing out digits and passing
 * them to Calendar.set, which relies on Calendar's lenient roll-over when a month or day goes past
 * its range. Parse failures are handled per method: some log through EventRecordHelper and return
 * null, the current date or 0, and the compare methods return 0. The class holds only constants,
 * and formatters are created per call rather than shared.
 */
package com.beltara.driver.utils;

import android.text.TextUtils;

import com.beltara.driver.bean.IntegralSignBean;
import com.beltara.driver.helper.EventRecordHelper;

import cz.msebera.android.httpclient.client.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 日期工具类
 */
public class DateUtilHjd {


    //yyyy-MM-dd
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Compact form used by getNowTime and getMaxMonthDate, so isLastDayOfMonth can compare their
     * strings with plain equality.
     */
    public static final String DATE_PATTERN_YMD = "yyyyMMdd";

    //yyyy-MM-dd HH:mm:ss
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Same pattern as DATE_TIME_PATTERN; timeStamptoDateStr falls back to it when given an empty
     * format.
     */
    public static final String TIME_FORMAT_NORMAL = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * 判断当前时间是否已超过指定时间,无法解析时返回true
     */
    public static boolean overTime(String simpleFormat, String time) {
        // Today is cut to the precision of simpleFormat, so with "yyyy-MM-dd" a target equal to
        // today's date counts as not over.
        Date y = getTodayDate(simpleFormat);
        Date t = getTargetDate(simpleFormat, time);
        if (t == null) {
            return true;
        }
        int result = y.compareTo(t);
        // Only a today strictly later than the target returns true; an equal date returns false.
        if (result <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 时间戳格式化时间格式默认yyyy-MM-dd HH:mm:ss
     *
     * @param timeStamp
     * @param simpleFormat
     * @return
     */
    public static String timeStamptoDateStr(Long timeStamp, String simpleFormat) {
        // A null timestamp gives null, not an empty string.
        if (timeStamp == null) {
            return null;
        }
        if (StringUtils.isEmpty(simpleFormat)) {
            simpleFormat = TIME_FORMAT_NORMAL;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(simpleFormat);
        //如果是10位 说明是秒 这个是转成毫秒
        if (String.valueOf(timeStamp).length() == 10) {
            timeStamp = timeStamp * 1000;
        }
        // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds.
        return formatter.format(timeStamp);
    }

    /**
     * 格式化成yyyy-MM-dd HH:mm:ss
     *
     * @param timeStamp
     * @return
     */
    public static String getNormalDateStr(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        //如果是时间戳
        if (!timeStamp.contains("-") && !timeStamp.contains(":")) {
            return timeStamptoDateStr(Long.valueOf(TextUtil.getLongValue(timeStamp)), DATE_TIME_PATTERN);
        }
        return timeStamp;
    }

    /**
     * 判断当前时间加上指定月数后是否超过指定时间,无法解析时返回true
     */
    public static boolean willTime(int monAdd, String simpleFormat, String time) {
        // The shifted present is formatted and then reparsed, so both sides share simpleFormat's
        // precision. With "yyyy-MM" and monAdd 2, a time two months ahead compares equal and the
        // method returns false.
        String today = getNextMonth(monAdd, simpleFormat);
        Date y = getTargetDate(simpleFormat, today);
        Date t = getTargetDate(simpleFormat, time);
        if (t == null) {
            return true;
        }
        int result = y.compareTo(t);
        if (result <= 0) {
            return false;
        }
        return true;
    }


    /**
     * Parses time with simpleFormat. On ParseException it logs and returns null, which overTime
     * and willTime both treat as already over.
     */
    public static Date getTargetDate(String simpleFormat, String time) {
        DateFormat df2 = new SimpleDateFormat(simpleFormat);
        Date date2 = new Date();
        try {

            date2 = df2.parse(time);
        } catch (ParseException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            date2 = null;
        }
        return date2;
    }


    /**
     * Formats now with the httpclient DateUtils and reparses it with the same pattern, so fields
     * finer than the pattern are dropped; "yyyy-MM-dd" yields midnight today. Returns null if the
     * reparse fails.
     */
    public static Date getTodayDate(String simpleFormat) {
        DateFormat df2 = new SimpleDateFormat(simpleFormat);
        String today = DateUtils.formatDate(new Date(), simpleFormat);
        Date date2 = new Date();

        try {
            date2 = df2.parse(today);
        } catch (ParseException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            date2 = null;
        }
        return date2;
    }

    public static String getNowTime() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat(DATE_PATTERN_YMD);
        return simpleDate.format((c.getTime()));
    }

    public static String getNowTime(String simpleFormat) {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat(simpleFormat);
        return simpleDate.format((c.getTime()));
    }

    public static boolean isFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        boolean isFirstDay = 1 == calendar.get(Calendar.DAY_OF_MONTH); // 判断是否为本月的第一天
        return isFirstDay;
    }

    /**
     * Last day of the current month as yyyyMMdd; in a leap-year February this is day 29.
     */
    public static String getMaxMonthDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN_YMD);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // 设置为本月最后一天
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateFormat.format((cal.getTime()));
    }

    public static String getPerFirstDayOfMonth() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN_YMD);
        Calendar cal = Calendar.getInstance();
        // The month is moved first and the day is forced to 1 afterwards. When today is the 31st
        // and next month is shorter, add clamps to its last day, and the set still lands on the
        // 1st.
        cal.add(Calendar.MONTH, 1);
        // 设置为下个月第一天
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        return dateFormat.format((cal.getTime()));
    }

    /**
     * Same as the no-argument version, but the result is rendered in the caller's pattern.
     */
    public static String getPerFirstDayOfMonth(String simpleFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(simpleFormat);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 1);
        // 设置为下个月第一天
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        return dateFormat.format((cal.getTime()));
    }

    public static String getLastMaxMonthDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN_YMD);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Subtracting the month before taking the actual maximum gives the previous month's
        // length, e.g. from March it yields day 28 or 29 of February.
        cal.add(Calendar.MONTH, -1);
        // 设置为上个月最后一天
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        return dateFormat.format((cal.getTime()));
    }

    public static String getLastMonth() {
        Calendar c = Calendar.getInstance();
        // 上个月
        c.add(Calendar.MONTH, -1);
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMM");
        return simpleDate.format((c.getTime()));
    }

    public static String getLastMonthByFormat(String simpleFormat) {
        Calendar c = Calendar.getInstance();
        // 上个月
        c.add(Calendar.MONTH, -1);
        SimpleDateFormat simpleDate = new SimpleDateFormat(simpleFormat);
        return simpleDate.format((c.getTime()));
    }

    /**
     * Returns the month after the current one, as yyyyMM.
     */
    public static String getPreMonth() {
        Calendar c = Calendar.getInstance();
        // 下个月
        c.add(Calendar.MONTH, 1);
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMM");
        return simpleDate.format((c.getTime()));
    }

    /**
     * A negative monAdd goes back. Calendar.add carries into the year and clamps a day past the
     * target month's end, e.g. adding 1 on a 31st before a 30-day month lands on the 30th.
     */
    public static String getNextMonth(int monAdd, String simpleFormat) {
        Calendar c = Calendar.getInstance();
        // 增加月数
        c.add(Calendar.MONTH, monAdd);
        SimpleDateFormat simpleDate = new SimpleDateFormat(simpleFormat);
        return simpleDate.format((c.getTime()));
    }

    /**
     * A negative dayAdd goes back; adding on DAY_OF_YEAR still rolls across year boundaries.
     */
    public static String getNextDay(int dayAdd, String simpleFormat) {
        Calendar c = Calendar.getInstance();
        // 增加天数
        c.add(Calendar.DAY_OF_YEAR, dayAdd);
        SimpleDateFormat simpleDate = new SimpleDateFormat(simpleFormat);
        return simpleDate.format((c.getTime()));
    }

    public static String getNextHour(int hourAdd, String simpleFormat) {
        Calendar c = Calendar.getInstance();
        // 增加小时
        c.add(Calendar.HOUR_OF_DAY, hourAdd);
        SimpleDateFormat simpleDate = new SimpleDateFormat(simpleFormat);
        return simpleDate.format((c.getTime()));
    }

    public static String getLastDay(int day, String simpleFormat) {
        Calendar c = Calendar.getInstance();
        // 向前推指定天数,跨年时年份随之变化
        c.add(Calendar.DAY_OF_YEAR, -day);
        SimpleDateFormat dft = new SimpleDateFormat(simpleFormat);
        return dft.format(c.getTime());
    }

    /**
     * 判断今天是否是当前月的最后一天
     *
     * @return
     */
    public static boolean isLastDayOfMonth() {

        // Both strings are yyyyMMdd, so they are equal only on the final day of the current month.
        if (StringUtils.isNotBlank(getNowTime()) && StringUtils.isNotBlank(getMaxMonthDate())) {
            if (StringUtils.equals(getNowTime(), getMaxMonthDate())) {
                return true;
            }
        }
        return false;
    }

    /**
     * getPreMonth 取指定日期的下一个月返回(yyyyMM 返回)
     *
     * @return String
     */
    public static String getPreMonth(String nowDate) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMM");
        // nowDate needs at least six characters, with the year in positions 0-4 and the month in
        // 4-6; otherwise substring or parseInt throws.
        int year = Integer.parseInt(nowDate.substring(0, 4));
        String monthStr = nowDate.substring(4, 6);
        monthStr = "0".equals(monthStr.substring(0, 1)) ? monthStr.substring(1, 2) : monthStr.substring(0, 2);
        // Calendar months are 0-based, so passing the 1-based month number as the index lands on
        // the following month. Month 12 becomes index 12, which lenient Calendar rolls to January
        // of the next year. Day 5 exists in every month, so no day overflow shifts the month
        // again.
        c.set(year, Integer.parseInt(monthStr), 5);
        return simpleDate.format(c.getTime());
    }

    /**
     * getLastMonth 取指定日期的上一个月返回(yyyyMM 返回)
     *
     * @return String
     */
    public static String getLastMonth(String nowDate) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMM");
        int year = Integer.parseInt(nowDate.substring(0, 4));
        String monthStr = nowDate.substring(4, 6);
        monthStr = "0".equals(monthStr.substring(0, 1)) ? monthStr.substring(1, 2) : monthStr.substring(0, 2);
        // Subtracting 2 from the 1-based month gives the previous month's 0-based index; month 1
        // becomes -1, which rolls back to December of the prior year.
        c.set(year, Integer.parseInt(monthStr) - 2, 5);
        return simpleDate.format(c.getTime());
    }

    /**
     * Blank input or the literal "null" keeps the current date, and a logged parse failure also
     * keeps it. The day is then set to that month's maximum and returned as yyyyMMdd.
     */
    private static String getMaxMonthDate(String nowDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        try {
            if (StringUtils.isNotBlank(nowDate) && !"null".equals(nowDate)) {
                cal.setTime(dateFormat.parse(nowDate));
            }
        } catch (ParseException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // 设置为该月最后一天
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

        return dateFormat.format((cal.getTime()));
    }

    /**
     * Same input handling as getMaxMonthDate(String), but the day is set to the first of that
     * month.
     */
    private static String getMinMonthDate(String nowDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        try {
            if (StringUtils.isNotBlank(nowDate) && !"null".equals(nowDate)) {
                cal.setTime(dateFormat.parse(nowDate));
            }
        } catch (ParseException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // 设置为该月第一天
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));

        return dateFormat.format((cal.getTime()));
    }

    /**
     * Expects at least eight yyyyMMdd characters. month - 1 converts to the 0-based index, and day
     * - 1 lands one day before the given date; day 1 rolls back to the last day of the previous
     * month. Null or empty input gives two days before today.
     */
    public static String getModify2DaysAgo(String nowDate) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
        int year = 0;
        int month = 0;
        int day = 0;
        if (nowDate != null && !"".equals(nowDate)) {
            year = Integer.parseInt(nowDate.substring(0, 4));
            String monthStr = nowDate.substring(4, 6);
            month = "0".equals(monthStr.substring(0, 1)) ? Integer.parseInt(monthStr.substring(1, 2)) : Integer.parseInt(monthStr.substring(0, 2));
            String dayStr = nowDate.substring(6, 8);
            day = "0".equals(dayStr.subSequence(0, 1)) ? Integer.parseInt(dayStr.substring(1, 2)) : Integer.parseInt(dayStr.substring(0, 2));
            c.set(year, month - 1, day - 1);
            System.out.println(simpleDate.format(c.getTime()));
        } else {
            int i = c.get(Calendar.DATE);
            c.set(Calendar.DATE, i - 2);
        }
        return simpleDate.format(c.getTime());
    }

    /**
     * With a date, day - num + 1 lands num - 1 days before it, e.g. day 10 with num 3 gives day 8.
     * Null or empty input gives num days before today. Offsets past the month start roll back
     * through lenient Calendar.
     */
    public static String getModifyNumDaysAgo(String nowDate, int num) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
        int year = 0;
        int month = 0;
        int day = 0;
        if (nowDate != null && !"".equals(nowDate)) {
            year = Integer.parseInt(nowDate.substring(0, 4));
            String monthStr = nowDate.substring(4, 6);
            month = "0".equals(monthStr.substring(0, 1)) ? Integer.parseInt(monthStr.substring(1, 2)) : Integer.parseInt(monthStr.substring(0, 2));
            String dayStr = nowDate.substring(6, 8);
            day = "0".equals(dayStr.subSequence(0, 1)) ? Integer.parseInt(dayStr.substring(1, 2)) : Integer.parseInt(dayStr.substring(0, 2));
            c.set(year, month - 1, day - num + 1);
            System.out.println(simpleDate.format(c.getTime()));
        } else {
            int i = c.get(Calendar.DATE);
            c.set(Calendar.DATE, i - num);
        }
        return simpleDate.format(c.getTime());
    }

    /**
     * 将date类型转化为长整型
     *
     * @param date
     * @return long 返回类型
     */
    public static long date2UnixTime(Date date) {
        // Formatting and reparsing drops the milliseconds, so 12:00:00.789 becomes 12:00:00.000
        // and the result is epoch milliseconds on a whole second. Returns 0 if the reparse fails.
        SimpleDateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
        long timestamp = 0l;
        try {
            timestamp = df.parse(df.format(date)).getTime();
        } catch (ParseException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 将date类型转化为长整型字符串
     *
     * @param date
     * @return String 返回类型
     */
    public static String date2UnixTimeStr(Date date) {
        // Same truncation as date2UnixTime, returned as decimal text; on failure the text is "0".
        SimpleDateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN);
        long timestamp = 0l;
        try {
            timestamp = df.parse(df.format(date)).getTime();
        } catch (ParseException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return String.valueOf(timestamp);
    }

    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // s holds seconds parsed as an int, so a value outside int range throws
        // NumberFormatException. The value is widened to long before the multiplication, so the
        // factor of 1000 does not overflow.
        long lt = Integer.parseInt(s);
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * Starts at today and steps forward one day per entry, and LinkedHashMap keeps that order.
     * Keys use "M.d" without zero padding, e.g. "3.7", and each value is the full yyyy-MM-dd date.
     * An nDay of 0 or less gives an empty map.
     */
    public static Map<String, String> getSevenDaysMap(int nDay) {
        Map<String, String> map = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("M.d");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < nDay; i++) {
            map.put(sdf.format(c.getTime()), sdf2.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return map;
    }

    /**
     * The key is only the day of the month. Once the walk reaches the same day number in a later
     * month, that later date overwrites the value in the first slot, e.g. nDay 40 starting on the
     * 5th. The map never holds more than 31 entries.
     */
    public static Map<String, String> getLongDaysMap(int nDay) {
        Map<String, String> map = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < nDay; i++) {
            map.put(sdf.format(c.getTime()), sdf2.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return map;
    }

    public static String getCurrentMonthEN() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM");
        return simpleDate.format((c.getTime()));
    }

    public static String getCurrentMonthCH() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy年MM月");
        return simpleDate.format((c.getTime()));
    }

    /**
     * Expects "yyyy-MM" and returns the previous month in the same form; January rolls to December
     * of the prior year. Returns null for unparseable input.
     */
    public static String getPreviousMonth(String time) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM");
        try {
            Date beginDate = dft.parse(time);
            cal.setTime(beginDate);
            cal.add(Calendar.MONTH, -1);
            return dft.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects "yyyy-MM" and returns the next month in the same form; December rolls to January of
     * the next year. Returns null on failure.
     */
    public static String getNextMonth(String time) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM");
        try {
            Date beginDate = dft.parse(time);
            cal.setTime(beginDate);
            cal.add(Calendar.MONTH, 1);
            return dft.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<IntegralSignBean> getDaysInMonth(String month) {
        List<IntegralSignBean> list = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat dftMD = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing "yyyy-MM" leaves the day at 1, so getActualMaximum gives that month's
            // length. Each bean pairs the unpadded day number with its yyyy-MM-dd date.
            Date beginDate = dft.parse(month);
            cal.setTime(beginDate);
            int number = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= number; i++) {
                cal.set(Calendar.DAY_OF_MONTH, i);
                list.add(new IntegralSignBean(String.valueOf(i), dftMD.format(cal.getTime())));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the sign from Date.compareTo. If either string fails to parse, the result is 0, the
     * same as for equal dates.
     */
    public static int compareDates(String time1, String tiem2) {

        int result = 0;
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date beginDate = dft.parse(time1);
            Date endDate = dft.parse(tiem2);
            result = beginDate.compareTo(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as compareDates, but with the caller's pattern.
     */
    public static int compareDatesWithFormat(String time1, String tiem2, String format) {

        int result = 0;
        SimpleDateFormat dft = new SimpleDateFormat(format);
        try {
            Date beginDate = dft.parse(time1);
            Date endDate = dft.parse(tiem2);
            result = beginDate.compareTo(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares the parsed time with now, giving a negative result when it is earlier. Under a
     * date-only pattern, today's date parses to midnight, so it is already negative for the rest
     * of today.
     */
    public static int compareDatesIsExpire(String time1, String format) {

        int result = 0;
        SimpleDateFormat dft = new SimpleDateFormat(format);
        try {
            Date beginDate = dft.parse(time1);
            Date endDate = new Date();
            result = beginDate.compareTo(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
