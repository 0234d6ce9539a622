/*
 * Computes an MD5 digest of a string and renders it as 32 lowercase hexadecimal characters.
 */
package com.beltara.driver.utils;

import com.beltara.driver.helper.EventRecordHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要算法
 */
public class MD5Utils {

    /**
     * 对字符串采用MD5算法计算摘要，返回小写十六进制串
     */
    public static String MD5(String tagString) {
        String md5Tagstring = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that setting.
            md5.update(tagString.getBytes());
            byte[] b = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Bytes are signed, so -1 becomes 255 and prints as ff.
                if (i < 0) {
                    i += 256;
                }
                // Pads values below 16, e.g. 10 becomes 0a, keeping two digits per byte.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            md5Tagstring = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            System.out.println(e);
        }
        return md5Tagstring;
    }
}
