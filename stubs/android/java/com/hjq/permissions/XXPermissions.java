// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve: asks for
// permissions through the platform (ContextCompat.checkSelfPermission, Activity.requestPermissions,
// and the settings page for all-files access) and reports the outcome to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !this.permissions.contains(permission)) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    /**
     * Reports at once when everything is already granted. Otherwise asks through the activity behind
     * the context (the system dialog, then the settings page for all-files access) and reports when
     * the answers are in. Without an activity nothing can be asked, and the current state is reported.
     */
    public void request(OnPermissionCallback callback) {
        if (callback == null || permissions.isEmpty()) {
            return;
        }
        List<String> requested = new ArrayList<>(permissions);
        if (getDenied(context, requested).isEmpty()) {
            callback.onGranted(requested, true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            deliver(activity, context, requested, callback);
            return;
        }
        PermissionFragment.request(activity, requested, callback);
    }

    /** True when every given permission is granted. */
    public static boolean isGranted(Context context, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGrantedPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when one of the given permissions is denied and the system will no longer show its
     * dialog for it (the user chose "don't ask again"). Permissions granted on a settings page
     * (all-files access) are never in that state.
     */
    public static boolean isDoNotAskAgainPermissions(Activity activity, String... permissions) {
        if (activity == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (isSpecial(permission)) {
                continue;
            }
            if (!isGrantedPermission(activity, permission)
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the settings page where the permission is granted (the app's details page, or the
     * all-files access page) and reports, once the user comes back, whether it is now granted.
     */
    public static void startPermissionActivity(Activity activity, String permission, OnPermissionPageCallback callback) {
        List<String> list = new ArrayList<>();
        if (permission != null) {
            list.add(permission);
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                if (activity != null && !list.isEmpty() && getDenied(activity, list).isEmpty()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            return;
        }
        PermissionFragment.openSettings(activity, list, callback);
    }

    // ---- shared with PermissionFragment ----

    static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    static boolean isGrantedPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return isExternalStorageManager()
                        || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isExternalStorageManager() {
        try {
            return Environment.isExternalStorageManager();
        } catch (RuntimeException e) {
            // no external storage volume to ask about
            return false;
        }
    }

    static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGrantedPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Checks every requested permission again and tells the callback which are granted and denied. */
    static void deliver(Activity activity, Context context, List<String> requested, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : requested) {
            if (isGrantedPermission(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        boolean never = activity != null && isDoNotAskAgainPermissions(activity, denied.toArray(new String[0]));
        callback.onDenied(Collections.unmodifiableList(denied), never);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    static Activity findActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (c instanceof ContextWrapper) {
                Context base = ((ContextWrapper) c).getBaseContext();
                if (base == c) {
                    return null;
                }
                c = base;
            } else {
                return null;
            }
        }
        return null;
    }
}
