/*
 * Opens the package installer for a finished download, but only when the broadcast's download id
 * equals the id stored under "is" in the "dialog" shared preferences.
 */
package com.beltara.driver.driver.recvcier;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class DialogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //下载完成的广播
        long longExtra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        //获取下载任务id
        SharedPreferences dialog = context.getSharedPreferences("dialog", Context.MODE_PRIVATE);
        // The stored id defaults to 0 and the broadcast's to -1, so a missing extra can never
        // match a missing stored id.
        long is = dialog.getLong("is", 0);
        //判断是不是我的下载任务
        if (is == longExtra) {
            DownloadManager systemService = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // DownloadManager returns null when the download did not complete successfully, and
            // then nothing is launched.
            Uri uri = systemService.getUriForDownloadedFile(longExtra);
            if (uri == null) {
                return;
            }
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because a receiver's context is not an Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
