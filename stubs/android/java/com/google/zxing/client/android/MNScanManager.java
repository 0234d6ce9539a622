// Stand-in for MNZXingCode's MNScanManager (com.google.zxing.client.android), which Maven Central does
// not serve. There is no camera here: startScan opens CaptureActivity, where the code's text is typed
// in; the text comes back to the callback as a successful scan (INTENT_KEY_RESULT_SUCCESS), and
// leaving the screen comes back as a cancel. The callback is held while the scan screen is open.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNScanCallback;

public class MNScanManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_CANCLE = 2;
    public static final String INTENT_KEY_RESULT_SUCCESS = "INTENT_KEY_RESULT_SUCCESS";
    public static final String INTENT_KEY_RESULT_ERROR = "INTENT_KEY_RESULT_ERROR";

    private static MNScanCallback pendingCallback;

    public static void startScan(Activity activity, MNScanCallback callback) {
        if (activity == null) {
            return;
        }
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    /** The config only styles the camera view, which this stand-in has none of. */
    public static void startScan(Activity activity, MNScanConfig config, MNScanCallback callback) {
        startScan(activity, callback);
    }

    /** Hands the scan screen's outcome to the callback of the scan it belongs to (once). */
    static void deliver(int resultCode, Intent data) {
        MNScanCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
