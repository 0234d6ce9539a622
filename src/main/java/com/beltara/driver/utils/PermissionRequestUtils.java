/*
 * Asks for the camera and storage pair or the location pair before a feature runs, and reports the
 * outcome through a two-method callback. Both public methods hand their pair to one private
 * helper. It first checks the current grants with PermissionsUtils.isGranted and, when all are
 * held, calls accept() without showing anything. Otherwise it asks XXPermissions and turns its
 * result into accept or reject. No state is kept between calls.
 */
package com.beltara.driver.utils;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 拍照/相册、定位权限申请
 */
public class PermissionRequestUtils {

    public interface RequestPermissionCallback {
        void accept();

        void reject();
    }

    /**
     * 相机和存储权限（拍照、相册选图前）. accept() runs when both are granted, reject() when either is
     * refused.
     */
    public static void checkPermission(Context context, RequestPermissionCallback callback) {
        request(context, callback, Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * 定位权限（粗略和精确定位）
     */
    public static void checkLocationPermission(Context context, RequestPermissionCallback callback) {
        request(context, callback, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void request(Context context, final RequestPermissionCallback callback, String... permissions) {
        // When everything is already granted, accept() runs synchronously, before request returns,
        // and no system dialog appears.
        if (PermissionsUtils.isGranted(context, permissions)) {
            callback.accept();
            return;
        }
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
                        // The never flag is ignored, so a permanent refusal rejects exactly like a
                        // one-time refusal.
                        callback.reject();
                    }
                });
    }
}
