/*
 * Validates Chinese resident ID numbers and derives birth-based attributes from them.
 * idCardNumberCheck first widens a 15-digit number to 18 digits via get18Ic. It then recomputes
 * the weighted mod-11 check character and compares it with the last one, filling the shared check
 * map lazily under a class lock. The string overloads of getConstellation and getZodica cut the
 * yyyyMMdd birth date out of positions 6 to 13, parse it and delegate to their Date overloads,
 * which index fixed name tables.
 */
package com.beltara.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class IdCardCheckUtils {

    /**
     * Weights applied to the first 17 digits in order; get18Ic keeps its own copy of the same
     * values.
     */
    public final static Integer[] idCardWeight = new Integer[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Check characters indexed by the weighted sum modulo 11, so a remainder of 2 yields X.
     */
    public final static String[] idCardCheck = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
    /**
     * Filled from idCardCheck on the first validation and shared by every caller, which is why the
     * fill below holds the class lock.
     */
    private static Map<Integer, String> idCardMap = new HashMap<>();

    /***
     * 判断身份证的合法性，公民身份号码由十七位数字本体码和一位数字校验码组成。
     * 十七位数字本体码加权求和公式 S = Sum(Ai* Wi), i = 0, ... , 16 ，先对前17位数字的权求和 Wi: 7 9 10 5 8 4 2 1 6 3
     * 7 9 10 5 8 4 2 ， Ai:表示第i位置上的身份证号码数字值
     * 计算模 Y = mod(S, 11) 根据模的值得到对应的校验码 用户根据数字和校验码的对应关系 Y值: 0 1 2 3 4 5 6 7 8 9 10 校验码: 1 0 X 9 8 7 6 5
     * 4 3 2
     *
     * @param idNumber 身份证号码
     */
    public static Boolean idCardNumberCheck(String idNumber) {
        // Uppercasing lets a trailing lowercase x match the X check character; a null argument
        // throws here.
        String UpCase = idNumber.toUpperCase();//将18位身份证号转换成大写
        if (idNumber.length() == 15) {
            //校验15位字符合法性;
            if (idNumber.matches("[0-9]{17}[0-9|x]|[0-9]{15}")) {
                //在出生年份前补上"19"
                UpCase = get18Ic(idNumber).toUpperCase();
            } else {
                System.out.println("请输入正确格式的15位身份证号码");
                return false;
            }
        }

        // Anything that is neither 18 characters nor an accepted 15-character number is rejected
        // here.
        if (UpCase.length() != 18) {
            return false;
        }
        String lastNumber = UpCase.substring(UpCase.length() - 1);//最后一位
        //前17位是数字
        if (!Pattern.matches("^\\d{17}", UpCase.substring(0, 17))) {
            return false;
        }

        //生成校验码
        synchronized (IdCardCheckUtils.class) {
            if (idCardMap.isEmpty()) {
                for (int idx = 0; idx <= 10; idx++) {
                    idCardMap.put(idx, idCardCheck[idx]);
                }
            }
        }

        char[] chars = UpCase.toCharArray();
        Integer sum = 0;
        // Stops before the last character, so exactly the 17 body digits are weighted; the digit
        // check above guarantees getNumericValue sees only 0 to 9.
        for (int i = 0; i < chars.length - 1; i++) {
            sum += Character.getNumericValue(chars[i]) * idCardWeight[i];
        }
        //根据模的值得到对应的校验码
        Integer modNum = sum % 11;
        //返回校验码
        if (idCardMap.containsKey(modNum)) {
            return idCardMap.get(modNum).equals(lastNumber);
        } else {
            return false;
        }

    }

    /**
     * 获取星座
     */
    public static final String[] CONSTELLATION_ARR = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
    public static final int[] CONSTELLATION_EDGE_DAY = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

    public static String getConstellation(Date date) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Days before a month's edge day belong to the previous sign: 25 February gives month 1,
        // and 25 >= 19, so index 1; 10 January gives month -1, which falls through to index 11.
        if (day < CONSTELLATION_EDGE_DAY[month]) {
            month = month - 1;
        }
        if (month >= 0) {
            return CONSTELLATION_ARR[month];
        }
        return CONSTELLATION_ARR[11];
    }

    /***
     *  通过身份证获取星座
     *
     */
    public static String getConstellation(String idcard) {
        // Characters 6 to 13 of an 18-digit number hold the birth date; a shorter string throws
        // here, and an unparsable date returns null rather than the empty string used for a null
        // Date.
        String birthday = idcard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return getConstellation(date);
    }

    /**
     * 生肖列表
     */
    public static final String[] ZODIAC_ARR = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};

    /***
     * 获取生肖
     */
    public static String getZodica(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // The table starts at the sign whose year leaves remainder 0, e.g. 2020 % 12 = 4 selects
        // 鼠.
        return ZODIAC_ARR[year % 12];
    }

    /**
     * 通过身份证获取生肖
     */
    public static String getZodica(String idcard) {
        String birthday = idcard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return getZodica(date);
    }


    /**
     * 15位身份证转18
     */

    public static String get18Ic(String Ic15) {

        int[] Rc = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};//加权因子数组

        String[] jym = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};//校验码数组

        //如果身份证不是15位则原样返回
        if (Ic15.length() != 15) {
            return Ic15;
        }

        String Ic18 = "";
        Ic18 = Ic15.substring(0, 6);
        // Inserting the century gives 6 + 2 + 9 = 17 body digits, which the loop weights with Rc;
        // a non-digit character throws NumberFormatException.
        Ic18 += "19";//出生年份补上"19"
        Ic18 += Ic15.substring(6);
        int sum = 0;//加权
        for (int i = 0; i < Ic18.length(); i++) {

            sum += Integer.valueOf(Ic18.substring(i, i + 1)) * Rc[i];

        }

        String JYM = jym[(sum % 11)];    //取模  对照校验码

        Ic18 += JYM;
        return Ic18;
    }
}
