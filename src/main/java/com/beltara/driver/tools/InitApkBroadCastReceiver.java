/*
 * Deletes a downloaded APK from the app's external Downloads folder when a package add, remove or
 * replace broadcast arrives, and shows a toast when the deletion succeeds. The file name comes
 * from the static apkName field, which must be set before the broadcast.
 */
package com.beltara.driver.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class InitApkBroadCastReceiver extends BroadcastReceiver {
  /**
   * When null or blank, removeFile returns false and no toast appears.
   */
  public static String apkName;

  @Override
  public void onReceive(Context context, Intent intent) {
    // All three actions run the same deletion.
    if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
      if (removeFile(context,apkName)) {
        Toast.makeText(context, "安装包删除完成", Toast.LENGTH_SHORT).show();
      }
    }


    if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
      if (removeFile(context,apkName)) {
        Toast.makeText(context, "安装包删除完成", Toast.LENGTH_SHORT).show();
      }
    }
    if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
      if (removeFile(context,apkName)) {
        Toast.makeText(context, "安装包删除完成", Toast.LENGTH_SHORT).show();
      }
    }


  }

  public File getPathFile(Context context, String name) {
    File sdDir;
    // This is the app-specific Downloads directory, not the shared public one.
    sdDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    File file = new File(sdDir, name);
    return file;
  }

  public boolean removeFile(Context context, String name) {
    if (name == null || name.trim().length() == 0) {
      return false;
    }
    File file = getPathFile(context,name);
    // This returns false when the file is already gone, so repeated broadcasts show the toast at
    // most once per file.
    return file.delete();
  }

}
