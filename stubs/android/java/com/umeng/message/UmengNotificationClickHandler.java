// Stand-in for Umeng Push's UmengNotificationClickHandler (com.umeng.message); the served 6.0.1 AAR is
// not on the class path (its PushAgent lacks the API the app uses). What a tap on a push notification
// does, by the message's after_open action.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Opens the app's launcher activity. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the activity the message names (the "activity" extra). */
    public void openActivity(Context context, UMessage msg) {
        String activity = msg == null || msg.extra == null ? null : msg.extra.get("activity");
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** For messages whose action is custom; the app decides. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /** The notification was swiped away. */
    public void dismissNotification(Context context, UMessage msg) {
    }
}
