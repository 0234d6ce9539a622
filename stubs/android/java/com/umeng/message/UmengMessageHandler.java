// Stand-in for Umeng Push's UmengMessageHandler (com.umeng.message); the served 6.0.1 AAR is not on
// the class path (its PushAgent lacks the API the app uses). Receives the push messages: notification
// messages go to dealWithNotificationMessage (which posts getNotification's notification), custom
// messages to dealWithCustomMessage.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** Called for a notification message: posts the notification getNotification makes for it. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && manager != null) {
            manager.notify((int) (System.currentTimeMillis() & 0x7FFFFFFF), notification);
        }
    }

    /** The notification shown for a message; null shows none. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    /** Called for a custom (pass-through) message. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
