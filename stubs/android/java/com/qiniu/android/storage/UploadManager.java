// Stand-in for the Qiniu Android SDK (com.qiniu.android), which is not on the class path (7.5.2 lacks
// members the app uses). put really uploads: on a background thread, a multipart/form-data POST with
// the fields "key", "token", any extra params and "file" to https://<zone host>/qiniu/upload (the app
// backend's stand-in serves it), reporting progress and honouring cancellation, then calls the
// completion handler on the main thread with the server's JSON answer.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadManager {

    private static final String UPLOAD_PATH = "/qiniu/upload";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Configuration config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config == null ? new Configuration.Builder().build() : config;
    }

    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        final UploadOptions opts = options == null ? new UploadOptions(null, null, false, null, null) : options;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result result = upload(file, key, token, opts);
                finish(completionHandler, key, result);
            }
        });
    }

    private static final class Result {
        final ResponseInfo info;
        final JSONObject response;

        Result(ResponseInfo info, JSONObject response) {
            this.info = info;
            this.response = response;
        }
    }

    private Result upload(File file, String key, String token, UploadOptions opts) {
        long startTime = System.currentTimeMillis();
        // Only this one host is tried, and only once. The Qiniu SDK retries a failed upload and
        // can move on to backup hosts.
        String host = config.zone.upHost();
        if (file == null || !file.isFile()) {
            return failure(ResponseInfo.InvalidFile, host, "file not exist", startTime);
        }
        if (token == null || token.isEmpty()) {
            return failure(ResponseInfo.InvalidToken, host, "invalid token", startTime);
        }
        if (cancelled(opts)) {
            return failure(ResponseInfo.Cancelled, host, "cancelled by user", startTime);
        }
        String boundary = "----QiniuStandIn" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        try {
            if (key != null) {
                writeField(head, boundary, "key", key);
            }
            writeField(head, boundary, "token", token);
            // opts.checkCrc is never read, so no crc32 field is sent. The Qiniu SDK adds the
            // file's CRC32 as a form field when the check is on.
            for (Map.Entry<String, String> param : opts.params.entrySet()) {
                writeField(head, boundary, param.getKey(), param.getValue());
            }
            String fileName = key != null ? key : file.getName();
            head.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName.replace("\"", "") + "\"\r\n"
                    + "Content-Type: " + opts.mimeType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return failure(ResponseInfo.NetworkError, host, e.toString(), startTime);
        }
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] headBytes = head.toByteArray();
        // An empty file is posted like any other here. The Qiniu SDK refuses a zero-size file
        // before sending anything.
        long fileLength = file.length();

        HttpURLConnection connection = null;
        try {
            URL url = new URL((config.useHttps ? "https://" : "http://") + host + UPLOAD_PATH);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(config.connectTimeout * 1000);
            connection.setReadTimeout(config.responseTimeout * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(headBytes.length + fileLength + tail.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(headBytes);
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    long written = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled(opts)) {
                            connection.disconnect();
                            return failure(ResponseInfo.Cancelled, host, "cancelled by user", startTime);
                        }
                        out.write(buffer, 0, n);
                        written += n;
                        progress(opts, key, fileLength == 0 ? 1.0 : (double) written / fileLength);
                    }
                } finally {
                    in.close();
                }
                out.write(tail);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            String reqId = connection.getHeaderField("X-Reqid");
            InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = body == null ? "" : readAll(body);
            JSONObject json;
            try {
                json = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                json = new JSONObject();
                putQuietly(json, "error", text);
            }
            String error = null;
            if (status != 200) {
                error = json.optString("error", connection.getResponseMessage());
                if (error == null || error.isEmpty()) {
                    error = "HTTP " + status;
                }
                if (!json.has("error")) {
                    putQuietly(json, "error", error);
                }
            }
            String message = json.optString("message", connection.getResponseMessage());
            ResponseInfo info = new ResponseInfo(status, reqId, host, error, message, seconds(startTime));
            return new Result(info, json);
        } catch (SocketTimeoutException e) {
            return failure(ResponseInfo.TimedOut, host, e.toString(), startTime);
        } catch (UnknownHostException e) {
            return failure(ResponseInfo.UnknownHost, host, e.toString(), startTime);
        } catch (ConnectException e) {
            return failure(ResponseInfo.CannotConnectToHost, host, e.toString(), startTime);
        } catch (IOException e) {
            return failure(ResponseInfo.NetworkError, host, e.toString(), startTime);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void writeField(ByteArrayOutputStream out, String boundary, String name, String value) throws IOException {
        out.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static boolean cancelled(UploadOptions opts) {
        return opts.cancellationSignal != null && opts.cancellationSignal.isCancelled();
    }

    private void progress(UploadOptions opts, final String key, final double percent) {
        final UpProgressHandler handler = opts.progressHandler;
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.progress(key, percent);
            }
        });
    }

    /** The outcome of an upload that did not get a server answer; the JSON carries the error too. */
    private static Result failure(int code, String host, String error, long startTime) {
        JSONObject json = new JSONObject();
        putQuietly(json, "error", error);
        return new Result(new ResponseInfo(code, null, host, error, error, seconds(startTime)), json);
    }

    private static void putQuietly(JSONObject json, String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException ignored) {
            // a String value is always accepted
        }
    }

    private static double seconds(long startTime) {
        return (System.currentTimeMillis() - startTime) / 1000.0;
    }

    private void finish(final UpCompletionHandler handler, final String key, final Result result) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, result.info, result.response);
            }
        });
    }
}
