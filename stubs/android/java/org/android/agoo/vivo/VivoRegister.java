// Stand-in for Umeng's vivo push channel (org.android.agoo.vivo), a vendor AAR that Maven Central
// does not serve. There is no vivo push service here, so registering only logs that the channel is
// skipped; the app goes on with Umeng's own channel.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {

    public static void register(Context context) {
        Log.i("VivoRegister", "vivo push channel not available here; registration skipped");
    }
}
