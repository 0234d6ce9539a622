// Stand-in for Umeng's OPPO push channel (org.android.agoo.oppo), a vendor AAR that Maven Central
// does not serve. There is no OPPO push service here, so registering only logs that the channel is
// skipped; the app goes on with Umeng's own channel.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "OPPO push channel not available here; registration skipped");
    }
}
