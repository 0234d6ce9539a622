/*
 * Reads string resources, and whole UTF-8 text files from the app's assets, turning read failures
 * into an empty string plus a log line.
 */
package com.beltara.driver.utils;

import android.content.Context;

import com.beltara.driver.tools.MyLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源读取工具
 */
public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 读取 assets 下的文本文件 (UTF-8)。A missing or unreadable file gives "".
     */
    public static String readStringFromAssert(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            MyLogUtils.e("ResourceUtils", "readStringFromAssert " + path + ": " + e.getMessage());
            return "";
        } finally {
            // in stays null when open itself throws, so only a stream that was actually opened
            // gets closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
