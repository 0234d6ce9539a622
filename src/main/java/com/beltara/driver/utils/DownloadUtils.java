/*
 * Downloads a URL to a directory on external storage with one shared OkHttp client, streaming the
 * body to a file named after the last URL segment. download enqueues the request, so
 * OnDownloadListener receives progress and the final success or failure on an OkHttp worker
 * thread, not the UI thread. Failures of the connection, the HTTP status or the file writes all
 * end in onDownloadFailed after being logged through EventRecordHelper.
 */
package com.beltara.driver.utils;

import android.os.Environment;
import android.util.Log;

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

public class DownloadUtils {

    private static DownloadUtils downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Creates the single instance on the first call and hands back that same instance afterwards,
     * so every download shares one client and its connection pool.
     */
    public static DownloadUtils get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtils();
        }
        return downloadUtil;
    }

    private DownloadUtils() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Data is copied in 2048-byte chunks, with progress reported after each one.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null; //存储下载文件的地址
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is turned into an IOException so the catch below reports it
                    // like a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    // 储存下载文件的目录
                    String savePath = isExistDir(saveDir);
                    // contentLength is -1 when the server sends no length.
                    long total = response.body().contentLength();
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the percentage of bytes written so far: after 1024 of 4096
                        // bytes it is (int) (1024 / 4096 * 100) = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        listener.onDownloading(progress);
                        Log.d("4564", "onResponse: "+progress);
                    }
                    // Flushed before onDownloadSuccess so the file holds every byte when the
                    // listener is told.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(response);
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    listener.onDownloadFailed(e);
                } finally {
                    // The two streams are closed in separate try blocks, so a failure closing one
                    // still lets the other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    }
                }
            }
        });
    }

    /**
     * @param saveDir
     * @return
     * @throws IOException 判断下载目录是否存在
     *                     Environment.getExternalStorageDirectory() 获取外部存储目录 即 SDCard
     */
    private String isExistDir(String saveDir) throws IOException {
        // SD卡目录
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        // The returned path is absolute, rooted at the external storage directory.
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    public static String getNameFromUrl(String url) {
        // Everything after the last slash is the name, so a/b/c.apk gives c.apk; a string with no
        // slash is returned whole because lastIndexOf gives -1.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(Response response);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(IOException e);
    }
}
