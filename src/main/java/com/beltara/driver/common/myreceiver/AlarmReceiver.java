/*
 * Broadcast receiver that accepts any delivered intent and does nothing with it.
 */
package com.beltara.driver.common.myreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
