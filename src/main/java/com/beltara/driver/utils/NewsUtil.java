/*
 * Gives static access to the app-wide context, activity and handler held on MyApplication, and
 * posts or removes local notifications. Subscribe messages use notification id 2 and chat cancels
 * use id 1, so a new post replaces the previous one with the same id, and each cancel method
 * removes only its own id before deleting the given channel on Android 8.0 and later.
 */
package com.beltara.driver.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.beltara.driver.R;
import com.beltara.driver.common.MyApplication;

public class NewsUtil {
    public static Context getContext() {
        return MyApplication.context;
    }

    public static Activity getActivity() {
        return MyApplication.jtbActivity;
    }

    /**
     * Accepts a Fragment or an Activity; a Fragment not attached to an activity yields null, as
     * does any other type.
     */
    public static Activity getActivity(Object obj) {
        if (obj instanceof Fragment) {
            return ((Fragment) obj).getActivity();
        } else if (obj instanceof Activity) {
            return (Activity) obj;
        }
        return null;
    }

    public static Handler getHandler() {
        return MyApplication.handler;
    }

    public static void sendChatMsg(Context context, String id, String groupName, String title, String content) {

    }

    public static void sendChatMsg(Activity context, String id, String groupName, String title, String content) {

    }

    /**
     * On 8.0 and later a channel must exist before notify or nothing is shown, so it is created on
     * every call; if the user has already turned the existing channel off, its settings page opens
     * and a toast asks them to turn it back on, yet the notification is still posted below.
     */
    public static void sendSubscribeMsg(Activity context, String id, String groupName, String title, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0及以上设置通知频道
            NotificationChannel channel = new NotificationChannel(id, groupName, NotificationManager.IMPORTANCE_DEFAULT);
            //通知频道被关闭时跳转到设置页
            NotificationChannel current = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(id);
            if (current != null && current.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                context.startActivity(intent);
                UIUtils.toast("请手动将通知打开", false);
            }

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // The fixed id 2 makes each call replace the previous subscribe notification instead of
        // stacking; setAutoCancel removes it when tapped.
        Notification notification = new NotificationCompat.Builder(context, id)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);

    }

    public static void cancelChatMsg(Activity context, String id) {
        NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Removes only notification id 1, whatever channel id is passed in.
        manager.cancel(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0及以上删除通知频道
            manager.deleteNotificationChannel(id);
        }
    }

    public static void cancelSubscribeMsg(Activity context, String id) {
        NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        manager.cancel(2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0及以上删除通知频道
            manager.deleteNotificationChannel(id);
        }
    }
}
