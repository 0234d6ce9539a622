// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve: the permission
// names the app uses, as the platform's permission strings.
package com.hjq.permissions;

public final class Permission {

    private Permission() {
    }

    /** All-files access (Android 11+); granted through its own settings page, not the runtime dialog. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public static final String CAMERA = "android.permission.CAMERA";

    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
}
