// Stand-in for CacheManage's CacheUtil (com.haohaohu.cachemanage), which Maven Central does not
// serve: a key-value cache persisted in SharedPreferences, objects stored as Gson JSON. The app
// calls no init, so the application is taken from the framework's AppGlobals at each use. The
// "encrypt" flag is stored beside each value (no encryption is done); a value reads back whichever
// flag it is asked with. As in the library, get(key, Class) answers a new instance of the class
// (its no-argument constructor) for a key never written, and null where the class has no such
// constructor (Boolean, Integer); get(key, Class, default, encrypt) answers the default instead;
// put(key, null) stores JSON null, which reads back as null.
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
        prefs.edit()
                .putString(key, GSON.toJson(value))
                .putBoolean(key + FLAG_SUFFIX, encrypt)
                .apply();
    }

    public static <T> T get(String key, Class<T> classOfT) {
        return get(key, classOfT, true);
    }

    /** The stored value of key as classOfT; for a key never written a new instance of classOfT, or null when
     * classOfT has no public no-argument constructor or the stored text does not read as classOfT. */
    public static <T> T get(String key, Class<T> classOfT, boolean encrypt) {
        if (key == null || key.isEmpty() || classOfT == null) {
            return null;
        }
        String json = stored(key);
        try {
            if (json != null) {
                return GSON.fromJson(json, classOfT);
            }
            return classOfT.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** The stored value of key as classOfT, or defaultValue when nothing (readable) is stored. */
    public static <T> T get(String key, Class<T> classOfT, T defaultValue, boolean encrypt) {
        if (key == null || key.isEmpty() || classOfT == null) {
            return defaultValue;
        }
        String json = stored(key);
        if (json == null) {
            return defaultValue;
        }
        try {
            return GSON.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            return defaultValue;
        }
    }

    private static String stored(String key) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return null;
        }
        String json = prefs.getString(key, null);
        return json == null || json.isEmpty() ? null : json;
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
