/*
 * Reads the installed app's version code and name from PackageManager, builds a dot-free form of
 * the name, and compares two dotted version strings. Each lookup logs a NameNotFoundException
 * through EventRecordHelper and falls back to its initial value: 0 for the code, null for the name
 * and an empty string for the dot-free name. compareVersions works on the strings alone and
 * returns true only when version1 is numerically later.
 */
package com.beltara.driver;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;

public class VersionUtils {

    /**
     * 获取当前应用程序的版本号
     *
     * @param context
     */
    public static int getVersionCode(Context context) {
        // Returned unchanged when the package lookup fails.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前应用程序的版本名称，如3.0.0
     *
     * @param context
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // 获取软件版本名称，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取去掉点号的版本名称，如3.0.0返回300
     */
    public static String getVersionCode() {
        // Uses the application-wide MyApplication.context instead of a parameter, so that static
        // must be set before the first call.
        String versionName = "";
        try {
            // 获取软件版本名称，对应AndroidManifest.xml下android:versionName
            versionName = MyApplication.context.getPackageManager().getPackageInfo(MyApplication.context.getPackageName(), 0).versionName;
            // Every dot is removed; for example, "3.1.10" becomes "3110".
            versionName = versionName.replace(".", "");
        } catch (PackageManager.NameNotFoundException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断版本号的大小
     *
     * @param version1
     * @param version2
     */
    public static boolean compareVersions(String version1, String version2) { //version1大返回true，小或者相等返回false
        // If either side is empty, the method returns false without parsing.
        if (TextUtils.equals(version1, "") || TextUtils.equals(version2, "")) {
            return false;
        }

        // The dot is escaped because split takes a regex. Each segment is then read with
        // Integer.parseInt, so a non-numeric part such as "2a" throws NumberFormatException out of
        // this method.
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");

        // Same number of segments: the first unequal pair decides. For example, "1.2.3" vs
        // "1.2.10" stops at 3 < 10 and returns false; when all segments are equal, control falls
        // through to the final false.
        if (vals1.length == vals2.length) {
            for (int i = 0; i < vals1.length; i++) {
                if (Integer.parseInt(vals1[i]) > Integer.parseInt(vals2[i])) {
                    return true;
                } else if (Integer.parseInt(vals1[i]) < Integer.parseInt(vals2[i])) {
                    return false;
                } else {
                    if (Integer.parseInt(vals1[i]) < Integer.parseInt(vals2[i])
                            && vals1.length != 1
                            && i == vals1.length - 1) {
                        return false;
                    }
                }
            }
        } else if (vals1.length > vals2.length) {
            for (int i = 0; i < vals2.length; i++) {
                if (Integer.parseInt(vals1[i]) > Integer.parseInt(vals2[i])) {
                    return true;
                } else if (Integer.parseInt(vals1[i]) < Integer.parseInt(vals2[i])) {
                    return false;
                } else {
                    if (Integer.parseInt(vals1[i]) == Integer.parseInt(vals2[i])
                            && i == vals2.length - 1) {
                        // 公共部分相等时，version1多出的部分有非0即更大
                        for (i++; i < vals1.length; i++) {
                            if (Integer.parseInt(vals1[i]) != 0) {
                                return true;
                            }
                            if (i == vals1.length - 1) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        } else {
            // version1 shorter: only its own segments are compared, so an equal prefix returns
            // false whatever version2 adds, for example "1.2" vs "1.2.5".
            for (int i = 0; i < vals1.length; i++) {
                if (Integer.parseInt(vals1[i]) > Integer.parseInt(vals2[i])) {
                    return true;
                } else if (Integer.parseInt(vals1[i]) < Integer.parseInt(vals2[i])) {
                    return false;
                } else {
                    if (Integer.parseInt(vals1[i]) == Integer.parseInt(vals2[i])
                            && vals1.length != 1
                            && i == vals1.length - 1) {
                        return false;
                    }
                }
            }
        }
        // Reached when all compared segments match, so equal versions count as not greater.
        return false;
    }
}
