/*
 * Creates a high-importance notification channel on Android 8.0 (API 26) and later; on earlier
 * versions it does nothing.
 */
package com.beltara.driver.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知帮助类
 */

public class NotificationHelper {

    /**
     * 用于在通知栏显示，手机连接悬浮窗的消息通知的渠道id
     */
    public static final String FLOATING_SERVICE_NOTIFICATION_CHANNEL_ID = "floating_service_notification_channel";

    /**
     * Registers the channel with id "WaybillReleaseNotification", lights, vibration and public
     * lock-screen visibility. Creating a channel whose id already exists does not add a second
     * one.
     */
    public static void createFloatingNotificationChannel(Context context){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null){
                NotificationChannel notificationChannel = new NotificationChannel("WaybillReleaseNotification", "货源通知", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }


}
