package com.beltara.driver.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 把 id 列表拼成逗号分隔的字符串, e.g. ["3", "5"] gives "3,5". Empty entries are left out; a null or
     * empty list gives "".
     */
    public static String idStrFromList(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids == null) {
            return "";
        }
        for (String id : ids) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
