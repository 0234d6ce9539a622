// Stand-in for MNZXingCode (com.google.zxing.client.android), which Maven Central does not serve:
// the scanner's settings (only full-screen scanning is set by the app).
package com.google.zxing.client.android.model;

import java.io.Serializable;

public class MNScanConfig implements Serializable {

    private final boolean fullScreenScan;

    private MNScanConfig(Builder builder) {
        this.fullScreenScan = builder.fullScreenScan;
    }

    public static class Builder {

        private boolean fullScreenScan;

        public Builder setFullScreenScan(boolean fullScreenScan) {
            this.fullScreenScan = fullScreenScan;
            return this;
        }

        public MNScanConfig builder() {
            return new MNScanConfig(this);
        }
    }
}
