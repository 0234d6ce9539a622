package com.beltara.driver.serve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

/**
 * Phone functions for a screen: calling a contact.
 */
public class SystemService {

    private final Context context;

    public SystemService(Context context) {
        this.context = context;
    }

    /**
     * Asks, then opens the dialer with the number filled in. Without a number only a toast shows.
     */
    public void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            UIUtils.toastShort("暂无联系电话");
            return;
        }
        if (context instanceof Activity) {
            SystemUtil.callPhoneNumber((Activity) context, phone);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
