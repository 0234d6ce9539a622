/*
 * Reports whether external storage is mounted read-write, by comparing its state to MEDIA_MOUNTED.
 */
package com.beltara.driver.tools;

import android.os.Environment;

/**
 * 图片存储工具
 */
public class ImageTools {

    /**
     * 外部存储（SD卡）是否可写
     */
    public static boolean checkSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
