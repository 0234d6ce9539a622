// Stand-in for the Qiniu Android SDK (com.qiniu.android), which is not on the class path: where
// resumable uploads keep their progress records.
package com.qiniu.android.storage;

public interface Recorder {
    void set(String key, byte[] data);

    byte[] get(String key);

    void del(String key);

    String getFileName();
}
