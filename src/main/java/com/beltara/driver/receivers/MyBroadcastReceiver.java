/*
 * Restarts the location upload service when a service-stopped broadcast arrives. It forwards the
 * trip id and operation type extras, and does nothing if an upload is already running.
 */
package com.beltara.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.services.MyUploadLocationService;
import com.beltara.driver.utils.UIUtils;

/**
 * 收到服务停止广播时重新开启上传服务
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this one action is handled. Any other intent delivered to the receiver is ignored.
        if ("com.android.ServiceStopped".equals(intent.getAction())) {
            String transId = intent.getStringExtra("transId");
            String operateType = intent.getStringExtra("operateType");
            UIUtils.toastShort("广播中开启上传服务");

            // This check avoids starting a second upload while one is still active. The toast
            // above is still shown in that case.
            if (UploadTransportWaybillServiceHelper.uploadIsRunning()) {
                return;
            }

            Intent stopServiceIntent = new Intent(context, MyUploadLocationService.class);
            stopServiceIntent.putExtra("transId",transId);
            stopServiceIntent.putExtra("operateType",operateType);
            context.startService(stopServiceIntent);
        }
    }

}
