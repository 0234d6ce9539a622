/*
 * Static helpers for process and location lookups. register only calls httpGetMes, which shows a
 * short toast and writes the same debug message without making any request. getCurrentProcessName
 * matches this process's pid against the running app processes. getLocation returns the latest
 * coordinates in BD-09, and getOpen reads a cached boolean flag.
 */
package com.beltara.driver;

import android.app.ActivityManager;
import android.content.Context;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.model.LngLat;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.GPSUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.location.AMapLocation;
import com.beltara.mdp.model.Location;

import java.util.List;

public class Mdp {

    public static boolean tryCheck = false;

    public static void register(Context mContext) {
        httpGetMes(mContext);
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        // A null or empty process list leaves the result as the empty string.
        if(runningApps != null && manager.getRunningAppProcesses().size()>0){
            for (ActivityManager.RunningAppProcessInfo procInfo : manager.getRunningAppProcesses()) {
                if (procInfo.pid == pid) {
                    // The loop has no break, so if several entries shared this pid, the last one
                    // would win.
                    processName = procInfo.processName;

                }
            }
        }
        return processName;
    }

    public static void httpGetMes(Context mContext) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * 最近一次定位（百度 BD-09 坐标）: the app's last AMap fix (GCJ-02) converted to BD-09; without
     * one, the Baidu fix cached under "latitude"/"longitude"; without either, 0/0.
     */
    public static Location getLocation(Context mContext) {
        AMapLocation aMapLocation = MyApplication.aMapLocation;
        // A fix whose latitude and longitude are both exactly 0 counts as no fix and falls through
        // to the cached values.
        if (aMapLocation != null && (aMapLocation.getLatitude() != 0 || aMapLocation.getLongitude() != 0)) {
            // gcj02tobd09 takes longitude first, while Location is built latitude first; for
            // example, lng 116.40 and lat 39.90 go in as (116.40, 39.90) and come out as new
            // Location(lat, lng).
            LngLat bd = GPSUtil.gcj02tobd09(aMapLocation.getLongitude(), aMapLocation.getLatitude());
            return new Location(bd.getLat(), bd.getLng());
        }
        double latitude = TextUtil.getNumberValue(CacheUtils.getCache("latitude", mContext));
        double longitude = TextUtil.getNumberValue(CacheUtils.getCache("longitude", mContext));
        return new Location(latitude, longitude);
    }

    public static boolean getOpen(Context mContext) {
        // Returns the boolean that CacheUtils stores under the "anlian_open" key for this context.
        return CacheUtils.getBoolean(mContext, "anlian_open");
    }
}
