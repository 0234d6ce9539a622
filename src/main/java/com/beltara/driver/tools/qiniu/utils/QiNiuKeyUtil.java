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
        // Uses the default seed, so calls in the same millisecond draw independent numbers.
        Random r = new Random();
        int x = r.nextInt(100);

        // The random part is 0 to 99, padded to two digits; the version and user id are
        // separated from the other parts.
        String key="2" +
                VersionUtils.getVersionCode() + "_" +
                MyApplication.USERID + "_" +
                String.format("%02d", x) +
                DateUtilHjd.date2UnixTimeStr(new Date()) +
                ".jpg";
        return key;
    }
}
