/*
 * Checks the server for a newer version and, when one is flagged, shows a full-screen prompt whose
 * buttons either defer the update, exit the app for a forced update, open a link, or download and
 * install an APK. The download runs through the permission request, then onUpdateClick, then
 * DownloadTask writing to currentPath, then onPostExecute checking the package name and signatures
 * before installApk starts the system installer. Static fields carry state between these steps:
 * popupWindow is the one prompt, progressDialog is shared with the task's UI callbacks, and
 * currentPath names the APK file that is written, checked and installed or deleted.
 * MyApplication.UpdateAfter gates the check, so an optional update the user deferred is not
 * offered again.
 */
package com.beltara.driver.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.VersionUtils;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class AppVersionHelper {

    /**
     * The single update prompt; getVersionDownloadApp checks whether it is showing before building
     * another, and the button handlers and onUpdateClick dismiss it.
     */
    private static PopupWindow popupWindow;
    /**
     * Created in onUpdateClick and driven by DownloadTask's onPreExecute, onProgressUpdate and
     * onPostExecute, so it must be assigned before the task is executed.
     */
    private static ProgressDialog progressDialog;
    /**
     * Absolute path of the APK being downloaded; set in onUpdateClick before the task starts, then
     * written, verified, installed or deleted by DownloadTask.
     */
    private static String currentPath = "";

    // 获取更新版本
    public static void getVersionDownloadApp(Activity context) {
        // True once the user dismisses an optional update, so later checks skip the request until
        // the OK button clears it.
        if (MyApplication.UpdateAfter) {
            return;
        }
        HttpUtils.doGET("https://api.driver-app.example/api/common/getVersionNumber", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                String current_version = response.getData().optString("current_version");
                String android_link = response.getData().optString("android_link");
                String content = response.getData().optString("content");
                int is_update_new = response.getData().optInt("is_update_new");
                int is_force_updates = response.getData().optInt("is_force_updates");
                // is_update_new must be exactly 1 to prompt; any other value, including 0, does
                // nothing. Likewise only is_force_updates equal to 1 means forced.
                if (is_update_new == 1) {
                    // Keeps a second prompt from stacking when the check runs again while one is
                    // on screen.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        return;
                    }
                    ShowPopWindow(context, is_force_updates, current_version, content, android_link);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                MyLogUtils.debug("请求失败");
            }
        });
    }

    /**
     * Fills the prompt with the installed and offered versions, the notes and the update mode,
     * shows it over the activity window, then wires both buttons; is_force_updates == 1 selects
     * forced behaviour for both the label and the cancel button.
     */
    private static void ShowPopWindow(Activity context, int is_force_updates, String current_version, String content, String each_version_link) {
        // 加载弹出窗口布局
        View popupView = context.getLayoutInflater().inflate(R.layout.splash_tip, null, false);
        // 找到弹出窗口中的视图元素
        TextView tvtitle = popupView.findViewById(R.id.tv);
        TextView tvcancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvok = popupView.findViewById(R.id.tv_ok);
        TextView tvoldversion = popupView.findViewById(R.id.tv_oldVersion);
        TextView tvnewversion = popupView.findViewById(R.id.tv_newVersion);
        TextView tvway = popupView.findViewById(R.id.tv_way);
        TextView tvcontent = popupView.findViewById(R.id.tv_content);
        tvoldversion.setText(VersionUtils.getVersionName(context));
        tvnewversion.setText(current_version);
        tvcontent.setText(content);
        if (is_force_updates == 1) {// 更新方式
            tvway.setText("强制更新");
        } else {
            tvway.setText("非强制更新");
        }
        // 创建PopupWindow实例
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(popupView, width, height, true);
        // 设置PopupWindow的属性
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // 显示PopupWindow
        View rootView = context.getWindow().getDecorView();
        // Anchored to the decor view, so the activity window must be attached when this runs;
        // Gravity.CENTER with zero offsets centres it.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        tvcancel.setOnClickListener(v -> {
            if (is_force_updates == 1) {
                // For a forced update, cancel does not close the prompt directly; it asks for
                // confirmation first.
                PopViewUtils.showButtonConfirmOption(context, new Tip("退出APP", "本次为强制更新，不更新将退出软件", "我再想想", "退出软件"), new PopViewUtils.OnConfirmResultCallback() {
                    // confirm does nothing, which leaves the update prompt in place.
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {
                        // The cancel callback dismisses the prompt, tells the user, then goes home
                        // and ends the process through exitApp.
                        popupWindow.dismiss();
                        UIUtils.toast("已退出应用", false);
                        exitApp(context);
                    }
                });
            } else {
                // Deferring an optional update sets the flag that makes later
                // getVersionDownloadApp calls return early.
                MyApplication.UpdateAfter = true;
                popupWindow.dismiss();
            }
        });
        tvok.setOnClickListener(v -> {
            // Clears any deferral so a future check can prompt again.
            MyApplication.UpdateAfter = false;
            if (each_version_link.startsWith("http") && each_version_link.contains(".apk")) {
                XXPermissions.with(context)
                        // 申请文件管理权限
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Continues only when every requested permission was granted; a
                                // partial grant silently does nothing.
                                if (!all) {
                                    return;
                                }
                                onUpdateClick(context, each_version_link);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Only a permanent denial shows guidance toward the settings
                                // screen; an ordinary denial returns with no feedback and the
                                // prompt stays.
                                if (never) {
                                    DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", (dialog, which) -> {

                                    });
                                }
                            }
                        });
            } else {
                openAppStore(context, each_version_link);
            }
        });
    }

    // 打开下载页面
    private static void openAppStore(Activity activity, String uri) {
        // An empty link falls back to the default download page instead of giving the intent an
        // empty URI.
        if (TextUtils.isEmpty(uri)) {
            uri = "https://www.driver-app.example/appdown/";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        activity.startActivity(intent);
    }

    /**
     * Sends the user to the home screen first, then System.exit(0) ends the process at once, so
     * nothing after this call runs.
     */
    private static void exitApp(Activity context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
        System.exit(0);
    }
    // 更新版本
    private static void onUpdateClick(Activity context, String apkUrl) {
        // 下载逻辑
        popupWindow.dismiss();
        // A new dialog for each download; it stays indeterminate until DownloadTask reports the
        // first percentage and cannot be cancelled by back or outside taps.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        String destPath = Environment.DIRECTORY_DOWNLOADS;
        // Saves into the app-specific external Downloads directory under a fixed name, so each
        // download overwrites the previous file.
        File file = new File(context.getExternalFilesDir(destPath), "app-update.apk");

        String absolutePath = file.getAbsolutePath();
        // Must be set before execute, because doInBackground, onPostExecute and deleteApk all read
        // this shared field.
        currentPath = file.getAbsolutePath();
        DownloadTask downloadTask = new DownloadTask(context);
        downloadTask.execute(apkUrl);
        // Cancelling the dialog cancels the task; doInBackground notices through isCancelled
        // between reads.
        progressDialog.setOnCancelListener(dialog -> downloadTask.cancel(true));
    }

    // 安装
    private static void installApk(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(Uri.parse(url).getPath());
        // 判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.beltara.driver.provider", file);
            // 给目标文件临时授权
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below 7.0 the installer reads the plain file URI directly.
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }

    // 校验安装包与当前应用的包名及签名一致
    private static boolean isSignedLikeApp(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the downloaded archive's package name and signatures; null means the file
            // could not be parsed as an APK.
            PackageInfo apk = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (apk == null || !context.getPackageName().equals(apk.packageName)) {
                return false;
            }
            PackageInfo app = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Accepts only when the archive has at least one signature and both arrays match
            // element by element, order included; any exception counts as a failed check.
            return apk.signatures != null && apk.signatures.length > 0
                    && app.signatures != null && Arrays.equals(apk.signatures, app.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    // 下载失败删除安装包
    private static void deleteApk(Context context, String url) {
        File file = new File(Uri.parse(url).getPath());
        // The boolean from delete is ignored, so a file that cannot be removed stays in place.
        file.delete();
    }

    /**
     * Downloads the single URL argument into currentPath under a partial wake lock; a null result
     * means success, and any other string is the error text onPostExecute shows.
     */
    private static class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        /**
         * Keeps the CPU running during the download; acquired in onPreExecute and released in
         * onPostExecute.
         */
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 获取PowerManager实例来获取WakeLock
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            // Shows the dialog built in onUpdateClick, so progressDialog must already be assigned.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            URL url1;
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            {
                try {
                    url1 = new URL(arg0[0]);
                    Log.d("upgrade", "url1:" + url1 + "////url:" + arg0);
                    connection = (HttpURLConnection) url1.openConnection();
                    connection.connect();
                    // 连接失败
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        // Example result: Server returned HTTP 404 Not Found; being non-null, it
                        // makes onPostExecute report failure and delete the file.
                        return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                    }
                    // -1 when the server sends no length; then no progress is published and the
                    // dialog stays indeterminate.
                    int fileLength = connection.getContentLength();

                    input = connection.getInputStream();
                    // Opens currentPath for writing, truncating any earlier download with the same
                    // name.
                    output = new FileOutputStream(currentPath);


                    byte data[] = new byte[1024 * 4];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // 取消下载
                        if (isCancelled()) {
                            // Returning null here does not mean success, because AsyncTask calls
                            // onCancelled instead of onPostExecute once cancel has been requested.
                            input.close();
                            return null;
                        }
                        // total is a long, so total * 100 cannot overflow; for example 1,048,576
                        // of 4,194,304 bytes publishes 25.
                        total += count;
                        // 发布进度
                        if (fileLength > 0)
                            publishProgress((int) (total * 100 / fileLength));
                        // Writes only count bytes, since the last read may fill the buffer only
                        // partly.
                        output.write(data, 0, count);
                    }
                } catch (Exception e) {
                    // The failure is reported as an EVENT_ERROR event and returned as the
                    // exception's toString text.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    return e.toString();
                } finally {
                    // Close failures are ignored so disconnect still runs.
                    try {
                        if (output != null)
                            output.close();
                        if (input != null)
                            input.close();
                    } catch (IOException ignored) {
                    }

                    if (connection != null)
                        connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first update switches the dialog from indeterminate to a bar running from 0 to
            // 100.
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Releases the wake lock before any outcome is handled.
            mWakeLock.release();
            progressDialog.dismiss();
            // Three outcomes: an error string deletes the file, a file that fails the package-name
            // or signature check is deleted, and otherwise the installer is launched.
            if (result != null) {
                Toast.makeText(context, "下载失败: " + result, Toast.LENGTH_LONG).show();
                MyLogUtils.debug("DownloadE", "下载失败: " + result);
                deleteApk(context, currentPath);
            } else if (!isSignedLikeApp(context, currentPath)) {
                // The APK downloaded, but its package name or signatures differ from the installed
                // app, so it is removed instead of installed.
                Toast.makeText(context, "下载失败: 安装包校验失败", Toast.LENGTH_LONG).show();
                MyLogUtils.debug("DownloadE", "下载失败: 安装包校验失败");
                deleteApk(context, currentPath);
            } else {
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                installApk(context, currentPath);
            }
        }
    }
}
