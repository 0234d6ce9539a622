// Stand-in for the Qiniu Android SDK (com.qiniu.android), which is not on the class path: asked while
// an upload runs; true stops it.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
