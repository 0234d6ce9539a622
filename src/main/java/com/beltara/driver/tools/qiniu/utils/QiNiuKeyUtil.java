package com.beltara.driver.tools.qiniu.utils;

import com.beltara.driver.VersionUtils;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.DateUtilHjd;

import java.util.Date;
import java.util.Random;

/**
 * 七牛上传用key
 */
public class QiNiuKeyUtil {
    public static String getKey(){
        // Seeded from the clock, so two calls in the same millisecond draw the same number.
        Random r = new Random(System.currentTimeMillis());
        int x = r.nextInt(100);

        // The random part is 0 to 99 with no padding, so 7 adds one digit and 42 adds two; the
        // parts are joined with no separator.
        String key="2" +
                VersionUtils.getVersionCode() +
                MyApplication.USERID +
                String.valueOf(x) +
                DateUtilHjd.date2UnixTimeStr(new Date()) +
                ".jpg";
        return key;
    }
}
