/*
 * Wraps private SharedPreferences files chosen by name, reading with fixed defaults and writing
 * each value with a synchronous commit, and stores arbitrary objects as Gson JSON strings.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.google.gson.Gson;

public class SharedPreUtil {

    private static Gson gson = new Gson();

    private static SharedPreferences getSharedPreferences(String name) {

        Context context = MyApplication.getInstance();

        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Editor getEditor(String name) {
        return getSharedPreferences(name).edit();
    }

    public static String getString(String sharedName, String key) {
        // A missing key reads as "", so callers cannot tell an absent key from a stored empty
        // string.
        return getSharedPreferences(sharedName).getString(key, "");
    }

    public static void clear(String sharedName) {
        getEditor(sharedName).clear().commit();
    }

    public static int getInt(String sharedName, String key) {
        return getSharedPreferences(sharedName).getInt(key, 0);
    }

    /**
     * Defaults to -1 rather than 0, so callers can tell a missing key from a stored zero.
     */
    public static int getIntDown(String sharedName, String key) {
        return getSharedPreferences(sharedName).getInt(key, -1);
    }

    /**
     * Doubles are kept as floats: putValue with 0.1 stores 0.1f, which reads back as about
     * 0.10000000149, so only float precision survives a round trip.
     */
    public static double getDouble(String sharedName, String key) {
        return getSharedPreferences(sharedName).getFloat(key, 0);
    }

    public static boolean getBoolean(String sharedName, String key) {
        return getSharedPreferences(sharedName).getBoolean(key, false);
    }

    public static long getLong(String sharedName, String key) {
        return getSharedPreferences(sharedName).getLong(key, 0);
    }


    public static void putValue(String sharedName, String key, String value) {
        // commit writes synchronously on the calling thread; its boolean result is dropped here,
        // unlike in putObject.
        getEditor(sharedName).putString(key, value).commit();
    }

    public static void putValue(String sharedName, String key, int value) {
        getEditor(sharedName).putInt(key, value).commit();
    }

    public static void putValue(String sharedName, String key, double value) {

        getEditor(sharedName).putFloat(key, (float) value).commit();
    }

    public static void putValue(String sharedName, String key, boolean value) {
        getEditor(sharedName).putBoolean(key, value).commit();
    }

    public static void putValue(String sharedName, String key, long value) {
        getEditor(sharedName).putLong(key, value).commit();
    }

    /**
     * Returns the result of commit, or false after logging through EventRecordHelper if Gson
     * serialization throws.
     */
    public static boolean putObject(String sharedName, String key, Object value) {
        try {
            String json = gson.toJson(value);
            return getEditor(sharedName).putString(key, json).commit();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            return false;
        }
    }

    /**
     * A missing key reaches Gson as the empty string; malformed JSON or a type mismatch is logged
     * and null is returned rather than thrown.
     */
    public static <T> T getObject(String sharedName, String key, Class<T> clz) {
        String json = getString(sharedName, key);
        try {
            return gson.fromJson(json, clz);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            return null;
        }
    }
}
