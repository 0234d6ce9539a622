// Stand-in for Umeng's Honor push channel (org.android.agoo.honor), a vendor AAR that Maven Central
// does not serve. There is no Honor push service here, so registering only logs that the channel is
// skipped; the app goes on with Umeng's own channel.
package org.android.agoo.honor;

import android.content.Context;
import android.util.Log;

public class HonorRegister {

    public static void register(Context context) {
        Log.i("HonorRegister", "Honor push channel not available here; registration skipped");
    }
}
