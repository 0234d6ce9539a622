/*
 * Downloads an APK with the system DownloadManager into the app's external downloads folder and
 * installs it when that download completes. download enqueues the request and stores its id and
 * the DownloadManager. registerReceiver listens for download-complete broadcasts, and checkStatus
 * reads those stored fields, so download must run before a matching broadcast is handled. On
 * success the installer is launched through a FileProvider content URI on Android N and later, or
 * through a file URI before that.
 */
package com.beltara.driver.tools;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.beltara.driver.utils.UIUtils;

import java.io.File;

public class VersionControl {

    private  BroadcastReceiver broadcastReceiver;
    private DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued; the receiver ignores every broadcast until download sets
     * it.
     */
    private long downloadId = -1;

    /**
     * 下载安装包
     */
    public void download(Context context, String url, String title, String desc, String apkName) {

        UIUtils.toast("开始下载新版本APP,请稍等",true);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//显示下载界面
        request.setTitle(title);
        request.setDescription(desc);
        // The file goes under the app-specific external downloads folder.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        request.setDestinationUri(Uri.fromFile(file));
        String fileName = file.getAbsolutePath();
        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only this id is acted on by the receiver; another call to download replaces it.
        downloadId = downloadManager.enqueue(request);
        // The file name is also published to InitApkBroadCastReceiver through its static field.
        InitApkBroadCastReceiver.apkName = apkName;
    }

    /**
     * 注册广播接收器
     */
    public void registerReceiver(Context context) {

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                long currentId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
                // Broadcasts without an id, or for other downloads, are ignored.
                if (currentId!=-1 && downloadId!=-1 && currentId==downloadId) {
                    checkStatus(context);
                }
            }
        };
        // unRegisterReceiver must be called on the same context to release this registration.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 取消广播的注册
     */
    public void unRegisterReceiver(Context context) {
        // Skipped when registerReceiver was never called.
        if(broadcastReceiver!=null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 检查下载状态
     */
    private void checkStatus(Context context) {

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // No row for the id means the download record is gone, so nothing is done.
        if(!c.moveToFirst()){
            c.close();
            return;
        }
        query.setFilterById(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID)));
        String uriString = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N?c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)): c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Only a successful download starts installation; paused, pending, running and failed
            // are just logged.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.d("fxHou", "下载暂停");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d("fxHou", "下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.d("fxHou", "正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk(context, uriString);
                    c.close();
                    //完成
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.d("fxHou", "下载失败");
                    c.close();
                    break;
            }
            c.close();
        }
    }

    /**
     * Opens the system package installer for the downloaded file.
     */
    private void installApk(Context context, String uriString) {

        Intent install = new Intent(Intent.ACTION_VIEW);
        //通过广播接收者接收广播时需要设置这个flags
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(Uri.parse(uriString).getPath());
        // From Android N on, the file must be shared as a content URI with read permission
        // granted. FileProvider only resolves it if a provider with this authority covering the
        // downloads folder is configured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 7.0及以上需通过FileProvider提供content://地址
            Uri contentUri;
            contentUri = FileProvider.getUriForFile(context,"com.beltara.driver.provider",apkFile);

            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // Runs from the receiver's context, which is why the new-task flag above is set.
        context.startActivity(install);
    }
}
