package com.beltara.driver.utils;

import android.text.TextUtils;

import com.beltara.driver.helper.EventRecordHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 媒体文件（声音、json）下载到指定目录
 */
public class DownloadMediaUtils {

    private static DownloadMediaUtils downloadUtil;
    private final OkHttpClient okHttpClient;

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度 (0-100; -1 while the server sends no length)
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

    /**
     * Lazily creates one shared instance that holds one OkHttpClient.
     */
    public static synchronized DownloadMediaUtils get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadMediaUtils();
        }
        return downloadUtil;
    }

    private DownloadMediaUtils() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * 本地是否已有此文件: saveDir/fileName.fileTail (saveDir/fileName when fileTail is empty).
     */
    public static boolean fileIsExists(String fileName, String saveDir, String fileTail) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(saveDir)) {
            return false;
        }
        File file = new File(saveDir, TextUtils.isEmpty(fileTail) ? fileName : fileName + "." + fileTail);
        return file.isFile() && file.length() > 0;
    }

    /**
     * 下载文件 to saveDir/fileName plus the extension of the URL's file name ("…/voice.mp3?v=1" with
     * fileName "voice" gives saveDir/voice.mp3), so that {@link #fileIsExists} finds it afterwards.
     * The directory is created when missing. The download runs asynchronously and every listener
     * callback fires on an OkHttp worker thread. The file is written to a temporary name first, so a
     * broken download never leaves a partial file under the final name.
     *
     * @param url      下载连接
     * @param saveDir  储存目录（绝对路径）
     * @param fileName 文件名（不含后缀）
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                File target = null;
                File temp = null;
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败：HTTP " + response.code());
                    }
                    File dir = new File(saveDir);
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("无法创建目录：" + saveDir);
                    }
                    String tail = getTailFromUrl(url);
                    target = new File(dir, TextUtils.isEmpty(tail) ? fileName : fileName + "." + tail);
                    temp = new File(dir, target.getName() + ".tmp");
                    is = body.byteStream();
                    long total = body.contentLength();
                    fos = new FileOutputStream(temp);
                    byte[] buf = new byte[2048];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        listener.onDownloading(total > 0 ? (int) (sum * 100 / total) : -1);
                    }
                    fos.flush();
                    fos.close();
                    fos = null;
                    if (target.exists() && !target.delete()) {
                        throw new IOException("无法覆盖文件：" + target.getAbsolutePath());
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("无法保存文件：" + target.getAbsolutePath());
                    }
                    listener.onDownloadSuccess(target);
                } catch (IOException e) {
                    if (temp != null && temp.exists()) {
                        temp.delete();
                    }
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                        // already reported or finished
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                        // already reported
                    }
                    response.close();
                }
            }
        });
    }

    /**
     * 从下载连接中解析出后缀: the part after the last '.' of the last path segment, without query or
     * fragment; "" when there is none.
     */
    private static String getTailFromUrl(String url) {
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }
}
