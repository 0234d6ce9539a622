// Stand-in for the Qiniu Android SDK (com.qiniu.android), which is not on the class path: names the
// progress record of a resumable upload.
package com.qiniu.android.storage;

import java.io.File;

public interface KeyGenerator {
    String gen(String key, File file);
}
