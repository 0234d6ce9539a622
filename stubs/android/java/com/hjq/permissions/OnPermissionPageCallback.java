// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve: the callback
// of the settings page opened by XXPermissions.startPermissionActivity.
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    /** The permission is granted after the settings page is closed. */
    void onGranted();

    /** The permission is still not granted after the settings page is closed. */
    void onDenied();
}
