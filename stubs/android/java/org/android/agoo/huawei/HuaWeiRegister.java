// Stand-in for Umeng's Huawei push channel (org.android.agoo.huawei), a vendor AAR that Maven Central
// does not serve. There is no Huawei push service here, so registering only logs that the channel is
// skipped; the app goes on with Umeng's own channel.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Context context) {
        Log.i("HuaWeiRegister", "Huawei push channel not available here; registration skipped");
    }
}
