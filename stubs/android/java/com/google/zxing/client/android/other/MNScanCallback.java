// Stand-in for MNZXingCode (com.google.zxing.client.android), which Maven Central does not serve:
// the scan result callback (resultCode MNScanManager.RESULT_SUCCESS / RESULT_FAIL / RESULT_CANCLE).
package com.google.zxing.client.android.other;

import android.content.Intent;

public interface MNScanCallback {
    void onActivityResult(int resultCode, Intent data);
}
