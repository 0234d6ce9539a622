// Stand-in for the Qiniu Android SDK (com.qiniu.android), which is not on the class path (7.5.2 lacks
// members the app uses): a region with fixed upload hosts. Here every region's uploads go to the app
// backend's upload endpoint host (the stand-in backend serves /qiniu/upload there).
package com.qiniu.android.common;

public final class FixedZone extends Zone {

    /** East China, the region the app uses. */
    public static final Zone zone0 = new FixedZone(new String[]{"api.freight.example"});

    private final String[] upDomains;

    public FixedZone(String[] upDomains) {
        if (upDomains == null || upDomains.length == 0) {
            throw new IllegalArgumentException("no upload host");
        }
        this.upDomains = upDomains.clone();
    }

    @Override
    public String upHost() {
        return upDomains[0];
    }
}
