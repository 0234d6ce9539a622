package com.beltara.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltara.driver.common.MyApplication;
import com.beltara.driver.services.MyUploadLocationService;
import com.beltara.driver.tools.MyLogUtils;

/**
 * Registered by the driver home screen for the screen turning off (and on): while a driver has a
 * waybill whose track is uploaded, it makes sure the upload service keeps running, so the track
 * goes on with the screen off.
 */
public class AppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_SCREEN_OFF.equals(action) && !Intent.ACTION_SCREEN_ON.equals(action)) {
            return;
        }
        // Only a logged-in driver (level 1) with a waybill in upload and the upload switched on.
        if (MyApplication.CurrentUser() == null || MyApplication.CurrentUser().getLevel() != 1) {
            return;
        }
        if (TextUtils.isEmpty(MyApplication.WaybillId) || !MyApplication.uploadStateLocation) {
            return;
        }
        Intent serviceIntent = new Intent(context, MyUploadLocationService.class);
        // No operateType: the service resumes the upload only when it is not running.
        serviceIntent.putExtra("transId", MyApplication.WaybillId);
        try {
            context.startService(serviceIntent);
        } catch (IllegalStateException e) {
            MyLogUtils.e("AppBroadcastReceiver", "keep upload service failed: " + e);
        }
    }
}
