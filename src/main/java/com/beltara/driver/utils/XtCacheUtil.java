/*
 * Persists small values for the app. Primitives go into a private SharedPreferences file named
 * cache. Serializable objects are written as Java-serialized files in the app cache directory,
 * named by their key. init must run before any other call, because every method reads the static
 * context it stores.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class XtCacheUtil {

    /**
     * Null until init is called; every other method dereferences it.
     */
    private static Context context;

    public static void init(Context initContext) {
        context = initContext;
    }

    // 存放原始类型数据
    public static void saveString(String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public static String getString(String key) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        // A missing key yields null here, and 0, 0f, 0.0 or false in the other getters, so a
        // stored zero or false cannot be told apart from an absent key.
        return preferences.getString(key, null);
    }

    public static void saveInt(String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    public static void saveFloat(String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getFloat(String key) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        return preferences.getFloat(key, 0);
    }

    public static void saveDouble(String key, double value) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // SharedPreferences has no double type, so the exact bit pattern is stored as a long;
        // reading this key through getInt or getFloat throws ClassCastException.
        editor.putLong(key, Double.doubleToLongBits(value));
        editor.apply();
    }

    public static double getDouble(String key) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        // The default long 0 decodes to 0.0.
        return Double.longBitsToDouble(preferences.getLong(key, 0));
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    // 保存实体类
    public static <T extends Serializable> void saveObject(String key, T object) {
        // The key becomes the file name inside the cache directory, and the system may delete
        // cache files when storage runs low, so a saved object can disappear.
        File cacheFile = new File(context.getCacheDir(), key);
        try (FileOutputStream fos = new FileOutputStream(cacheFile);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write deletes the partial file, so getObject does not later read a
            // truncated stream.
            cacheFile.delete();
        }
    }

    public static <T extends Serializable> T getObject(String key, Class<T> clazz) {
        try {
            File cacheFile = new File(context.getCacheDir(), key);
            try (FileInputStream fis = new FileInputStream(cacheFile);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                // clazz.cast throws ClassCastException, which is not caught here, if the stored
                // object has another type.
                return clazz.cast(ois.readObject());
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            // A missing file surfaces as FileNotFoundException, an IOException, so an absent key
            // returns null.
            return null;
        }
    }
}
