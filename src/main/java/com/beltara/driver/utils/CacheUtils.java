/*
 * Persists small app settings and objects through Android SharedPreferences and two third-party
 * cache libraries. Booleans and serialized objects share the "freight" preferences file, user
 * lists go to "freightUserList", and the saveCache/getCache family gives each key its own file.
 * Objects are stored with Java serialization and Base64-encoded into a string entry, then decoded
 * and deserialized on read. Most methods fall back to MyApplication.context when given a null
 * Context. Write failures are logged through EventRecordHelper and swallowed. Read failures do the
 * same and return a fallback value.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.beltara.driver.bean.UserList;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.haohaohu.cachemanage.CacheUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class CacheUtils {

    /**
     * Reads from the same "freight" file that putBoolean, setObject and getObject use. A key that
     * was never written reads as false.
     */
    public static boolean getBoolean(Context c, String valueName) {
        if (c == null)
            c = MyApplication.context;
        SharedPreferences settings = c
                .getSharedPreferences("freight", Context.MODE_PRIVATE);
        return settings.getBoolean(valueName, false);
    }

    public static boolean isFirstEnter() {

        // Returns true only when the disk cache holds some serializable value under "isFirst",
        // whatever that value is.
        return CacheDiskStaticUtils.getSerializable("isFirst") != null;
    }

    public static boolean driverFirstEnter() {
        //记录是否进入活容组界面（司机端），第一次进入时候弹框
        Boolean result = CacheUtil.get("DriverFirstEnter", Boolean.class);
        // Returns true when nothing is cached under this key or the cached value is false, so only
        // a stored true makes this return false.
        if (result == null || !result)
            return true;
        else
            return false;
    }

    //货主端是否进入活动组界面
    public static boolean userFirstEnter() {
        //记录是否进入活容组界面（货主端），第一次进入时候弹框
        Boolean result = CacheUtil.get("UserFirstEnter", Boolean.class);
        // Same rule as driverFirstEnter, read from the separate "UserFirstEnter" key.
        if (result == null || !result)
            return true;
        else
            return false;
    }

    public static void putBoolean(Context c, String valueName, boolean value) {
        if (c == null)
            c = MyApplication.context;
        SharedPreferences settings = c
                .getSharedPreferences("freight", Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, so the value is on disk before this
        // method returns.
        settings.edit().putBoolean(valueName, value).commit();
    }

    /**
     * Mutable static shared across the whole process; it starts empty until some other code
     * assigns it.
     */
    public static String UmengDeviceToken = "";

    /**
     * Mutable static shared across the whole process; it starts empty until some other code
     * assigns it.
     */
    public static String wxcode = "";

    // 对Preference设置数据
    public static void setObject(Context ctx, String key, Object object) {
        if (ctx == null)
            ctx = MyApplication.context;
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                "freight", Context.MODE_PRIVATE);

        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Declared outside the try so the finally block can close it even when writeObject fails.
        ObjectOutputStream out = null;
        // The object must implement Serializable. Otherwise writeObject throws
        // NotSerializableException, which is an IOException, so it is logged and nothing is
        // stored.
        try {
            // 创建对象输出流，并封装字节流
            out = new ObjectOutputStream(baos);
            // 将对象写入字节流
            out.writeObject(object);
            // 将字节流编码成base64的字符串
            String objectBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Entries share one file with the putBoolean values, so keys must not collide.
            // getString on a boolean entry would throw ClassCastException when read back through
            // getObject.
            editor.putString(key, objectBase64);
            editor.commit();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        } finally {
            try {
                // Closing happens in finally so both streams are released on both the success and
                // the failure path.
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        }
    }

    // 对Preference设置数据
    public static void setObjectByFileName(Context ctx, String key, Object object, String fileName) {
        if (ctx == null)
            ctx = MyApplication.context;
        // Same serialization scheme as setObject, but the caller picks the preferences file.
        // Values written here can only be read back with getObjectByFileName and the same
        // fileName.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);

        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            // 创建对象输出流，并封装字节流
            out = new ObjectOutputStream(baos);
            // 将对象写入字节流
            out.writeObject(object);
            // 将字节流编码成base64的字符串
            String objectBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectBase64);
            editor.commit();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes to the separate "freightUserList" file that getUserListObject reads from, so these
     * entries never clash with keys in "freight".
     */
    public static void setUserListObject(Context ctx, String key, Object object) {
        if (ctx == null)
            ctx = MyApplication.context;
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                "freightUserList", Context.MODE_PRIVATE);

        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            // 创建对象输出流，并封装字节流
            out = new ObjectOutputStream(baos);
            // 将对象写入字节流
            out.writeObject(object);
            // 将字节流编码成base64的字符串
            String objectBase64 = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectBase64);
            editor.commit();

            SharedPreferences.Editor editor1 = sharedPreferences.edit();
            editor1.putString(key, objectBase64);
            editor1.commit();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null in two cases: the key is absent, or deserialization fails with any caught
     * exception. Callers cannot tell the two apart.
     */
    public static <T> T getObject(Context ctx, String key) {
        if (ctx == null)
            ctx = MyApplication.context;
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                "freight", Context.MODE_PRIVATE);
        // contains() guards the read, so getString here is expected to be non-null for keys
        // written by setObject.
        if (sharedPreferences.contains(key)) {
            ObjectInputStream ois = null;
            String objectBase64 = sharedPreferences.getString(key, null);
            // 将base64格式字符串还原成byte数组
            byte[] objectBytes = Base64.decode(objectBase64.getBytes(),
                    Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
            try {
                // 将byte 数组写入此输入流
                ois = new ObjectInputStream(bais);
                // 转换为对象
                T objectVal = (T) ois.readObject();
                return objectVal;
            } catch (StreamCorruptedException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            } catch (IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                // Raised when the stored bytes name a class that is no longer on the classpath,
                // for example after the class is renamed. The method then falls through to return
                // null.
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Mirror of getObject for a caller-chosen preferences file. It pairs with setObjectByFileName
     * and has the same null-on-absence or failure rule.
     */
    public static <T> T getObjectByFileName(Context ctx, String key, String fileName) {
        if (ctx == null)
            ctx = MyApplication.context;
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            ObjectInputStream ois = null;
            String objectBase64 = sharedPreferences.getString(key, null);
            // 将base64格式字符串还原成byte数组
            byte[] objectBytes = Base64.decode(objectBase64.getBytes(),
                    Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
            try {
                // 将byte 数组写入此输入流
                ois = new ObjectInputStream(bais);
                // 转换为对象
                T objectVal = (T) ois.readObject();
                return objectVal;
            } catch (StreamCorruptedException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            } catch (IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Unlike the other methods, a null Context does not fall back to the application context. It
     * shows a toast and skips the read entirely.
     */
    public static UserList getUserListObject(Context ctx, String key) {
        if (ctx != null) {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                    "freightUserList", Context.MODE_PRIVATE);
            if (sharedPreferences.contains(key)) {
                ObjectInputStream ois = null;
                String objectBase64 = sharedPreferences.getString(key, null);
                // 将base64格式字符串还原成byte数组
                byte[] objectBytes = Base64.decode(objectBase64.getBytes(),
                        Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
                try {
                    // 将byte 数组写入此输入流
                    ois = new ObjectInputStream(bais);
                    // 转换为对象
                    UserList objectVal = (UserList) ois.readObject();
                    return objectVal;
                } catch (StreamCorruptedException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                } finally {
                    try {
                        bais.close();
                        if (ois != null) {
                            ois.close();
                        }
                    } catch (IOException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                }
            }
        } else {
            UIUtils.toast("context为null", false);
        }
        // Reached when the context is null, the key is missing, or deserialization failed. The
        // method never returns null, only an empty UserList.
        UserList userList = new UserList();
        return userList;

    }

    /**
     * The key is used both as the preferences file name and as the entry key. For example,
     * saveCache("token", ctx, "abc") creates a file named "token" holding token="abc".
     */
    public static void saveCache(String key, Context ctx, String value) {
        if (ctx == null) {
            ctx = MyApplication.context;
        }
        if ("cardinforstr".equals(key)) {
            ctx.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        } else {
            ctx.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    /**
     * Uses the same one-file-per-key layout as saveCache. Int and string values saved under the
     * same key share a file and the same entry name.
     */
    public static void saveCacheInt(String key, Context ctx, int value) {
        if (ctx == null) {
            ctx = MyApplication.context;
        }
        if ("cardinforstr".equals(key)) {
            ctx.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
        } else {
            ctx.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
        }
    }

    public static String getCache(String key, Context ctx) {
        if (ctx == null) {
            ctx = MyApplication.context;
        }
        SharedPreferences preferences = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        // A missing entry reads as the empty string.
        return preferences.getString(key, "");
    }

    public static int getCacheInt(String key, Context ctx) {
        if (ctx == null) {
            ctx = MyApplication.context;
        }
        SharedPreferences preferences = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        // A missing entry reads as -1, so a stored -1 looks the same as a value that was never
        // saved.
        return preferences.getInt(key, -1);
    }

}
