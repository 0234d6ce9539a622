// Stand-in for the Qiniu Android SDK (com.qiniu.android), which is not on the class path (7.5.2 lacks
// members the app uses): an upload region, i.e. the host uploads go to.
package com.qiniu.android.common;

public abstract class Zone {

    /** The host an upload is sent to. */
    public abstract String upHost();
}
