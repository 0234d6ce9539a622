/*
 * Keeps only a weak reference to an Activity, so holding this object does not keep the Activity
 * alive.
 */
package com.beltara.driver;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityRefHolder {
    private WeakReference<Activity> activityWeakReference;

    public ActivityRefHolder(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public boolean isActivityDestroyed() {
        // True once the reference has been cleared.
        return activityWeakReference.get() == null;
    }
}
