// Stand-in for the DateUtil of Alibaba's NUI speech SDK (com.alibaba.idst.nui), a vendor AAR that
// Maven Central does not serve: formats and parses dates with a SimpleDateFormat pattern.
package com.alibaba.idst.nui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The date written in the pattern, e.g. "yyyy-MM-dd"; "" for a null date. */
    public static String dateFormat(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The date the text gives in the pattern; null when it does not parse. */
    public static Date getDateByFormat(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
