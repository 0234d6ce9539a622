package com.beltara.driver.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.beltara.driver.bean.Tip;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限申请工具（带说明弹窗）
 */
public class PermissionsUtils {

    public interface PermissionCallback {
        /**
         * 全部权限已授予
         */
        void accept();

        /**
         * 用户拒绝（说明弹窗里拒绝，或系统弹窗里有权限未授予）
         */
        void reject();
    }

    /**
     * Same as {@link #checkPermissionGranted(boolean, PermissionCallback, Context, String, String, String...)}
     * with the explanation shown first.
     */
    public static void checkPermissionGranted(PermissionCallback callback, Context context, String title,
                                              String content, String... permissions) {
        checkPermissionGranted(true, callback, context, title, content, permissions);
    }

    /**
     * 检查并申请权限. When every permission is granted already, accept() runs at once. Otherwise,
     * with showTip, a dialog first explains why (title and content, "同意"/"拒绝"): refusing there
     * calls reject() without asking the system; agreeing (or showTip false) asks the system, and
     * accept() runs when all are granted, reject() when any is not.
     */
    public static void checkPermissionGranted(boolean showTip, final PermissionCallback callback, final Context context,
                                              String title, String content, final String... permissions) {
        if (isGranted(context, permissions)) {
            callback.accept();
            return;
        }
        if (!showTip) {
            request(callback, context, permissions);
            return;
        }
        PopViewUtils.showButtonConfirmOptionByContext(context, new Tip(title, content, "同意", "拒绝"),
                new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        request(callback, context, permissions);
                    }

                    @Override
                    public void cancel() {
                        callback.reject();
                    }
                });
    }

    /**
     * 引导用户去系统设置页手动开启权限: when some of the permissions are still refused, a dialog
     * explains it and "去开启" opens the app's page in the system settings.
     */
    public static void setPermissionByUser(final Activity activity, String... permissions) {
        if (activity == null || isGranted(activity, permissions)) {
            return;
        }
        PopViewUtils.showButtonConfirmOption(activity,
                new Tip("需手动开启权限",
                        "请点击下方 ’去开启‘，在 '权限' 里面将所需权限设置为允许",
                        "去开启",
                        "暂不开启"),
                new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        openAppSettings(activity);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    private static void request(final PermissionCallback callback, Context context, String... permissions) {
        XXPermissions.with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant is followed by onDenied for the rest, which rejects.
                        if (all) {
                            callback.accept();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        callback.reject();
                    }
                });
    }

    static boolean isGranted(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!XXPermissions.isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
