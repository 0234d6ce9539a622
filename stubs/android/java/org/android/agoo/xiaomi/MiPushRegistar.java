// Stand-in for Umeng's Xiaomi push channel (org.android.agoo.xiaomi), a vendor AAR that Maven Central
// does not serve. There is no Xiaomi push service here, so registering only logs that the channel is
// skipped; the app goes on with Umeng's own channel.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String xiaomiId, String xiaomiKey, boolean checkManifest) {
        Log.i("MiPushRegistar", "Xiaomi push channel not available here; registration skipped");
    }
}
