// Stand-in for the Qiniu Android SDK (com.qiniu.android), which is not on the class path (7.5.2 lacks
// members the app uses): the outcome of an upload, the HTTP status or one of the SDK's negative codes.
package com.qiniu.android.http;

public final class ResponseInfo {

    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public static final int InvalidFile = -3;
    public static final int InvalidToken = -5;
    public static final int TimedOut = -1001;
    public static final int UnknownHost = -1003;
    public static final int CannotConnectToHost = -1004;

    public final int statusCode;
    public final String reqId;
    public final String host;
    /** Why the upload failed; null when it did not. */
    public final String error;
    /** The server's or the SDK's text about the outcome. */
    public final String message;
    public final double duration;

    public ResponseInfo(int statusCode, String reqId, String host, String error, String message, double duration) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.host = host;
        this.error = error;
        this.message = message;
        this.duration = duration;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo:statusCode:" + statusCode + ", reqId:" + reqId + ", host:" + host
                + ", duration:" + duration + " s, error:" + error + ", message:" + message + "}";
    }
}
