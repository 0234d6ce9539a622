/*
 * Process-wide holder for the current Activity, reached through the eagerly created instance
 * returned by getInstance. The activity is held only through a weak reference, so keeping it here
 * does not keep it alive, and reads and writes share one lock.
 */
package com.beltara.driver.common.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {

    private static MyActivityManager sInstance = new MyActivityManager();
    private WeakReference sCurrentActivityWeakRef;
    private Object activityUpdateLock = new Object();

    private MyActivityManager() {

    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    /**
     * Returns null if no activity was ever set or the last one has been garbage collected.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        synchronized (activityUpdateLock) {
            if (sCurrentActivityWeakRef != null) {
                currentActivity = (Activity) sCurrentActivityWeakRef.get();
            }
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        synchronized (activityUpdateLock) {
            sCurrentActivityWeakRef = new WeakReference(activity);
        }
    }


}
