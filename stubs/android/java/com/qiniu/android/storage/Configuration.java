// Stand-in for the Qiniu Android SDK (com.qiniu.android), which is not on the class path (7.5.2 lacks
// the resume-upload settings the app sets): the upload manager's settings. The stand-in always sends
// a file in one form request, so the resumable-upload settings (recorder, key generator, version,
// concurrency) are kept but have nothing to act on.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

public final class Configuration {

    public static final int RESUME_UPLOAD_VERSION_V1 = 0;
    public static final int RESUME_UPLOAD_VERSION_V2 = 1;

    public final Zone zone;
    public final int connectTimeout;
    public final int responseTimeout;
    public final boolean useHttps;
    public final boolean useConcurrentResumeUpload;
    public final int resumeUploadVersion;
    public final int concurrentTaskCount;
    public final Recorder recorder;
    public final KeyGenerator keyGen;

    private Configuration(Builder builder) {
        // An unset zone falls back to the fixed East China zone here, while the Qiniu SDK's
        // default zone finds its upload hosts automatically.
        this.zone = builder.zone == null ? FixedZone.zone0 : builder.zone;
        this.connectTimeout = builder.connectTimeout;
        this.responseTimeout = builder.responseTimeout;
        this.useHttps = builder.useHttps;
        this.useConcurrentResumeUpload = builder.useConcurrentResumeUpload;
        this.resumeUploadVersion = builder.resumeUploadVersion;
        this.concurrentTaskCount = builder.concurrentTaskCount;
        this.recorder = builder.recorder;
        this.keyGen = builder.keyGen;
    }

    public static class Builder {
        private Zone zone;
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean useHttps = true;
        private boolean useConcurrentResumeUpload = false;
        private int resumeUploadVersion = RESUME_UPLOAD_VERSION_V1;
        private int concurrentTaskCount = 3;
        private Recorder recorder;
        private KeyGenerator keyGen;

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        /** Seconds. */
        public Builder connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        /** Seconds. */
        public Builder responseTimeout(int timeout) {
            this.responseTimeout = timeout;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean useConcurrentResumeUpload) {
            this.useConcurrentResumeUpload = useConcurrentResumeUpload;
            return this;
        }

        public Builder resumeUploadVersion(int resumeUploadVersion) {
            this.resumeUploadVersion = resumeUploadVersion;
            return this;
        }

        public Builder concurrentTaskCount(int concurrentTaskCount) {
            this.concurrentTaskCount = concurrentTaskCount;
            return this;
        }

        public Builder recorder(Recorder recorder) {
            this.recorder = recorder;
            return this;
        }

        public Builder recorder(Recorder recorder, KeyGenerator keyGen) {
            this.recorder = recorder;
            this.keyGen = keyGen;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
