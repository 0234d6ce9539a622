// Stand-in for CacheManage's CacheUtil (com.haohaohu.cachemanage), which Maven Central does not
// serve: a key-value cache persisted in SharedPreferences, objects stored as Gson JSON. The app
// calls no init, so the application is taken from the framework's AppGlobals at each use. The
// "encrypt" flag is stored beside each value (no encryption is done); a value reads back whichever
// flag it is asked with.
package com.haohaohu.cachemanage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class CacheUtil {

    private static final String PREFS = "CacheUtil";
    private static final String FLAG_SUFFIX = "#encrypt";
    private static final Gson GSON = new Gson();


    private CacheUtil() {
    }

    public static void put(String key, Object value) {
        put(key, value, true);
    }

    public static void put(String key, Object value, boolean encrypt) {
        SharedPreferences prefs = prefs();
        if (prefs == null || key == null) {
            return;
        }
        if (value == null) {
            prefs.edit().remove(key).remove(key + FLAG_SUFFIX).apply();
            return;
        }
        prefs.edit()
                .putString(key, GSON.toJson(value))
                .putBoolean(key + FLAG_SUFFIX, encrypt)
                .apply();
    }

    public static <T> T get(String key, Class<T> classOfT) {
        return get(key, classOfT, true, null);
    }

    public static <T> T get(String key, Class<T> classOfT, boolean encrypt) {
        return get(key, classOfT, encrypt, null);
    }

    /** The stored value of key as classOfT, or defaultValue when nothing (readable) is stored. */
    public static <T> T get(String key, Class<T> classOfT, boolean encrypt, T defaultValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null || key == null) {
            return defaultValue;
        }
        String json = prefs.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            T value = GSON.fromJson(json, classOfT);
            return value == null ? defaultValue : value;
        } catch (JsonSyntaxException e) {
            return defaultValue;
        }
    }

    private static SharedPreferences prefs() {
        Context context = initialApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context initialApplication() {
        try {
            Object app = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
