package com.beltara.driver.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.manager.MyActivityManager;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Runs the track upload of a waybill in transit (UploadTransportWaybillServiceHelper): the
 * positions sent to the app's own server on a timer, and the freight platform's location SDK.
 * Extras: "transId" (the waybill being carried) and "operateType":
 * START begins the upload, SEND resumes it (the SDK is restarted), STOP ends it; without an
 * operateType the upload is resumed unless it is already running.
 * When the service goes away while an upload is still wanted, it broadcasts
 * "com.android.ServiceStopped" (MyBroadcastReceiver starts it again).
 */
public class MyUploadLocationService extends Service {

    public static final String ACTION_SERVICE_STOPPED = "com.android.ServiceStopped";
    public static final String OPERATE_START = "START";
    public static final String OPERATE_SEND = "SEND";
    public static final String OPERATE_STOP = "STOP";

    private String transId;
    private boolean stopRequested = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String id = intent.getStringExtra("transId");
        String operateType = intent.getStringExtra("operateType");
        if (TextUtils.isEmpty(id)) {
            id = MyApplication.WaybillId;
        }
        if (TextUtils.isEmpty(id)) {
            MyLogUtils.debug("MyUploadLocationService", "没有需要上报的运单");
            if (OPERATE_STOP.equals(operateType) || !UploadTransportWaybillServiceHelper.uploadIsRunning()) {
                stopRequested = true;
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        transId = id;

        // The helper works through a screen (dialogs, SDK calls), so the current one is used.
        Activity activity = currentActivity();
        if (activity == null) {
            MyLogUtils.debug("MyUploadLocationService", "没有可用的页面，无法处理运单上报：" + id);
            return START_REDELIVER_INTENT;
        }

        UploadTransportWaybillServiceHelper helper = UploadTransportWaybillServiceHelper.getInstance();
        if (OPERATE_STOP.equals(operateType)) {
            stopRequested = true;
            helper.resetOutSide();
            helper.stopLocalUpload(activity, id);
            helper.stopUploadLocation(activity, id);
            stopSelf();
            return START_NOT_STICKY;
        }

        stopRequested = false;
        if (OPERATE_START.equals(operateType)) {
            helper.resetOutSide();
            helper.uploadLocationToState(activity, id);
            helper.uploadLocationByLocal(activity, id);
            helper.startUploadLocation(activity, id);
        } else if (OPERATE_SEND.equals(operateType) || !UploadTransportWaybillServiceHelper.uploadIsRunning()) {
            helper.resetOutSide();
            helper.uploadLocationToState(activity, id);
            helper.uploadLocationByLocal(activity, id);
            helper.sendUploadLocation(activity, id);
        }
        return START_REDELIVER_INTENT;
    }

    private static Activity currentActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            activity = MyActivityManager.getInstance().getCurrentActivity();
        }
        if ((activity == null || activity.isFinishing()) && MyApplication.jtbActivity != null
                && !MyApplication.jtbActivity.isFinishing()) {
            activity = MyApplication.jtbActivity;
        }
        return activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped on purpose (STOP, or the helper ended the local upload): nothing to restart.
        if (stopRequested || TextUtils.isEmpty(transId) || !UploadTransportWaybillServiceHelper.uploadIsRunning()) {
            return;
        }
        Intent stopped = new Intent(ACTION_SERVICE_STOPPED);
        stopped.setPackage(getPackageName());
        stopped.putExtra("transId", transId);
        stopped.putExtra("operateType", OPERATE_SEND);
        sendBroadcast(stopped);
    }
}
