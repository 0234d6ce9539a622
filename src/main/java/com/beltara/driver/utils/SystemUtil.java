package com.beltara.driver.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.DriverGetWaybillActivity;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.ShowToast;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.other.MNScanCallback;
import com.haohaohu.cachemanage.CacheUtil;
import com.hjq.window.EasyWindow;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SystemUtil {
    /**
     * 获取系统语言
     *
     * @return "en"
     */
    public static String getSystemLanguage() {
        // Returns the default locale's language code only, without region, so a zh_CN locale gives
        // "zh".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统语言列表
     *
     * @return [ar,ar_JO,ar_JO,th,th,th_TH]
     */
    public static Locale[] getSystemLanguageList() {
        // Lists every locale the runtime supports, not the languages the user picked in settings.
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     *
     * @return "8.1.0"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return Pixel 2 XL
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     *
     * @return Google
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    //关闭键盘事件
    public static void closeKeyBoard(Activity activity) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // activity holds focus; a null manager is skipped.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘
     *
     * @param et       输入框
     * @param activity context
     */
    public static void showInputSoftWare(EditText et, Activity activity) {
        showInputSoftWare(et, 0, activity);
    }

    /**
     * 打开软键盘
     *
     * @param et       输入框
     * @param delay    延迟多少时间 毫秒
     * @param activity context
     */
    public static void showInputSoftWare(final EditText et, int delay, Activity activity) {
        // Posts to the main looper so the focus and keyboard calls run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The keyboard is requested only if the field actually takes focus.
                if (et.requestFocus()) {
                    InputMethodManager imManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };
        // An extra 200 ms is always added, e.g. delay 0 waits 200 ms and delay 300 waits 500 ms.
        handler.postDelayed(runnable, delay + 200);
    }

    public static boolean isProvideGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if any one of the fused, GPS or network providers is on; the checks stop at the
        // first enabled one.
        return locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 读取剪贴板里的内容
     */
    public static String readClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a plain-text primary clip is read, and only its first item; an empty clipboard or
        // other content gives null.
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                java.lang.CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
                Log.d("Clipboard", "Text from clipboard: " + text);
                return text.toString();
            }
        }
        return null;
    }

    /**
     * 提示定位未开启，可前往设置打开
     */
    public static void checkLocationSetting(final Context context) {
        // The dialog changes no setting itself: the positive button opens the system location
        // source settings, the negative one only shows a toast.
        DialogUtils.showAlert(context, "系统提示", "定位(GPS)未开启，定位功能无法正常使用", "前往设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }

        }, "暂不开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                UIUtils.toast("定位功能未开启，定位功能无法使用", false);
            }
        });
    }

    public static void hideInput(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Unlike closeKeyBoard, this uses the EditText's own window token, so the field must be
        // attached to a window.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void scan(Activity context) {
        // The callback runs after the scanner returns; resultCode selects success, failure or
        // cancel, and any other code is ignored.
        MNScanManager.startScan(context, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                switch (resultCode) {
                    case MNScanManager.RESULT_SUCCESS: {
                        String scannedResult = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                        // A null or empty scan result becomes "", so the prefix and query checks
                        // below never see null.
                        scannedResult = TextUtil.getValue(scannedResult, "");
                        if (scannedResult.startsWith("zh://")) {
                            JumpHelper.handleJump(scannedResult, new JumpHelper.JumpCallback() {
                                @Override
                                public void fail() {

                                }

                                @Override
                                public void success(String uri) {

                                }
                            }, context);

                        } else {
                            // Any other scan is treated as a query string; ydid is checked before
                            // main_id, so a code carrying both uses ydid.
                            Map<String, String> queryMap = ActionUtils.queryToMap(scannedResult);
                            if (queryMap.containsKey("ydid")) {
                                String mainId = queryMap.get("ydid");
                                // getIntValue yields 0 for non-numeric or zero ids, e.g. "abc" or
                                // "0", which get the error toast; "007" passes, and the original
                                // string "007", not 7, is forwarded.
                                if (TextUtil.getIntValue(mainId) == 0) {
                                    UIUtils.toastShort("接单码错误");
                                    return;
                                }
                                isBillCan(context, mainId);
                            } else if (queryMap.containsKey("main_id")) {
                                String mainId = queryMap.get("main_id");
                                if (TextUtil.getIntValue(mainId) == 0) {
                                    UIUtils.toastShort("接单码错误");
                                    return;
                                }
                                isBillCan(context, mainId);
                            } else {
                                UIUtils.toastShort("未扫描出运单编号，检查二维码是否正确");
                            }
                        }
                        break;
                    }
                    case MNScanManager.RESULT_FAIL: {
                        String error = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        ShowToast.ShowShorttoast(context, error + "扫描失败");
                        break;
                    }
                    case MNScanManager.RESULT_CANCLE: {
                        ShowToast.ShowShorttoast(context, "已取消扫码操作");
                        break;
                    }
                }

            }
        });
    }

    public static void isBillCan(Activity activity, String mainId) {
        // Only starts DriverGetWaybillActivity with the id under the extra "mainId"; no check on
        // the waybill happens in this method.
        Intent intent = new Intent(activity, DriverGetWaybillActivity.class);
        intent.putExtra("mainId", mainId);
        activity.startActivity(intent);
    }

    public static boolean isAppOnDesktop(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // True only for a process whose package list holds packageName while that package also
        // owns the top activity of the most recent task; a null process list gives false.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (Arrays.asList(processInfo.pkgList).contains(packageName)) {
                    // Only the single most recent task is fetched, so the answer reflects what is
                    // in front at the moment of the call.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                    if (!runningTasks.isEmpty() && runningTasks.get(0).topActivity.getPackageName().equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void setNotification() {
        Intent intent = new Intent();
        // Picks the settings screen by OS level: from O the settings of the
        // "WaybillReleaseNotification" channel, from LOLLIPOP the app notification page with
        // package and uid extras, below that the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", MyApplication.context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", "WaybillReleaseNotification");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", MyApplication.context.getPackageName());
            intent.putExtra("app_uid", MyApplication.context.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", MyApplication.context.getPackageName(), null));
        }
        // Launched from whatever activity is on top, since the method takes no context of its own.
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    public static void callPhoneNumber(final Activity activity, String phone) {
        // Nothing is dialed until the user confirms in the popup; cancel does nothing.
        PopViewUtils.showButtonConfirmOption(activity, new Tip("是否拨打电话", phone, "拨打", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                //获取uri位置。
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(uri);
                activity.startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 联系客服
     */
    public static void contactCustomService(Activity activity) {
        String tel = ConfigUtils.getConfigByName("tel");
        if (tel.startsWith("zh://")) {
            JumpHelper.handleJump(tel, new JumpHelper.JumpCallback() {
                @Override
                public void fail() {

                }

                @Override
                public void success(String uri) {

                }
            }, activity);
        } else {
            // The dial popup is shown on the current top activity rather than on the activity
            // argument.
            callPhoneNumber(ActivityUtils.getTopActivity(), tel);
        }

    }

    /**
     * 复制文本到剪切板
     *
     * @param context 上下文
     * @param text    需要复制的文本
     */
    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip always carries the fixed label "label", and a success toast follows the copy.
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
        UIUtils.toastShort("复制成功");
    }

    public static String getEditTextValue(EditText editText) {
        // Unlike TextUtil.getEditTextValue, this version does not trim, so "  12 " comes back with
        // its spaces.
        if (editText.getText() == null) {
            return "";
        }
        return TextUtil.getValue(editText.getText().toString(), "");
    }

    public static String getEditTextValue(EditText editText, String defaultValue) {
        if (editText.getText() == null) {
            return defaultValue;
        }
        return TextUtil.getValue(editText.getText().toString(), defaultValue);
    }

    /**
     * 是否显示新手使用浮球
     *
     * @param show
     */
    public static void switchFloatBall(Boolean show) {
        // The flag is stored per user by prefixing MyApplication.USERID to the key, so each user
        // id keeps its own switch.
        CacheUtil.put(MyApplication.USERID + "isShowFloatBall", show, false);
        // Turning on only saves the flag and shows a toast; no ball is created here.
        if (show) {
            UIUtils.toastShort("已开启使用教程");
        } else {
            // Turning off tears the ball down only if it exists, has window params and carries
            // flag 10001; otherwise the flag is still saved but no toast appears.
            if (MyApplication.FloatBall != null && MyApplication.FloatBall.getWindowParams() != null && MyApplication.FloatBall.hasWindowFlags(10001)) {
                //正在悬浮窗中则优化关闭
                MyApplication.FloatBall.removeWindowFlags(10001);
                // Closes and recycles the EasyWindow windows, then clears MyApplication.FloatBall
                // so later checks find no ball.
                EasyWindow.cancelAll();
                EasyWindow.recycleAll();
                MyApplication.FloatBall = null;
                UIUtils.toastShort("已关闭使用教程");
            }
        }
    }

    /**
     * 重置新手浮球
     */
    public static void recycleFloatBall() {
        // Same teardown as switchFloatBall's off branch, but the saved show flag is left as it is
        // and no toast is shown.
        if (MyApplication.FloatBall != null && MyApplication.FloatBall.getWindowParams() != null && MyApplication.FloatBall.hasWindowFlags(10001)) {
            //正在悬浮窗中则优化关闭
            MyApplication.FloatBall.removeWindowFlags(10001);
            EasyWindow.cancelAll();
            EasyWindow.recycleAll();
            MyApplication.FloatBall = null;
        }
    }

    /**
     * 检查是否安装该地图应用程序
     *
     * @param context     上下文对象
     * @param packageName 要检查是否安装的应用程序的包名
     * @return 检查结果
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Flags 0 asks only whether the package is known; NameNotFoundException is the signal that
        // it is absent.
        final PackageManager packageManager = context.getPackageManager();
        try {
            // 通过应用程序的包名尝试获取对应的 PackageInfo
            packageManager.getPackageInfo(packageName, 0);
            // 如果成功获取 PackageInfo，说明应用已安装
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // 如果发生 NameNotFoundException 异常，说明应用未安装
            return false;
        }
    }

    /**
     * [[百度地图,com.baidu.BaiduMap],[高德地图,com.autonavi.minimap],[腾讯地图,com.tencent.map],[默认地图,com.beltara.driver]]
     *
     * @return 地图应用列表
     */
    private static Map<String, String> mapsAppList() {
        // 创建需要检查的应用程序列表
        Map<String, String> packageNames = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order: three map app packages first, then the app's own
        // package as the default entry last.
        packageNames.put("百度地图", "com.baidu.BaiduMap");
        packageNames.put("高德地图", "com.autonavi.minimap");
        packageNames.put("腾讯地图", "com.tencent.map");
        packageNames.put("默认地图", "com.beltara.driver");
        return packageNames;
    }

    /**
     * 获取地图应用列表
     *
     * @param context 上下文
     * @return [[百度地图,com.baidu.BaiduMap],[高德地图,com.autonavi.minimap],[腾讯地图,com.tencent.map],[默认地图,com.beltara.driver]]
     */
    public static Map<String, String> getMapAppList(Context context) {
        // A new map is built on every call, so a caller may change the result without affecting
        // later calls.
        return mapsAppList();
    }
}
