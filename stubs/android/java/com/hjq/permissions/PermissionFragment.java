// Stand-in for XXPermissions (com.hjq.permissions), which Maven Central does not serve: the headless
// fragment that asks the system for the permissions and receives the answers (the system dialog's
// result, then the return from the settings page) for its activity.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int CODE_RUNTIME = 1025;
    private static final int CODE_SPECIAL = 1026;
    private static final int CODE_PAGE = 1027;

    private final List<String> permissions = new ArrayList<>();
    private OnPermissionCallback callback;
    private OnPermissionPageCallback pageCallback;
    private boolean started;
    private boolean done;

    public PermissionFragment() {
    }

    static void request(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions.addAll(permissions);
        fragment.callback = callback;
        fragment.attach(activity);
    }

    static void openSettings(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions.addAll(permissions);
        fragment.pageCallback = callback;
        fragment.attach(activity);
    }

    private void attach(Activity activity) {
        activity.getFragmentManager().beginTransaction().add(this, "XXPermissions" + System.identityHashCode(this)).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            return;
        }
        started = true;
        if (callback == null && pageCallback == null) {
            // Re-created by the system without its request: nothing to answer.
            detach();
            return;
        }
        if (pageCallback != null) {
            if (!startSettings(CODE_PAGE)) {
                finishPage();
            }
            return;
        }
        List<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            if (!XXPermissions.isSpecial(permission) && !XXPermissions.isGrantedPermission(getActivity(), permission)) {
                runtime.add(permission);
            }
        }
        if (runtime.isEmpty()) {
            specialStep();
        } else {
            requestPermissions(runtime.toArray(new String[0]), CODE_RUNTIME);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CODE_RUNTIME) {
            specialStep();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_SPECIAL) {
            finishRequest();
        } else if (requestCode == CODE_PAGE) {
            finishPage();
        }
    }

    /** Sends the user to the settings page of a permission not granted through the dialog. */
    private void specialStep() {
        boolean specialMissing = false;
        for (String permission : permissions) {
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGrantedPermission(getActivity(), permission)) {
                specialMissing = true;
            }
        }
        if (!specialMissing || !startSettings(CODE_SPECIAL)) {
            finishRequest();
        }
    }

    private boolean startSettings(int requestCode) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        boolean special = false;
        for (String permission : permissions) {
            special |= XXPermissions.isSpecial(permission);
        }
        List<Intent> intents = new ArrayList<>();
        if (special && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intents.add(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri));
        }
        intents.add(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
        for (Intent intent : intents) {
            try {
                startActivityForResult(intent, requestCode);
                return true;
            } catch (ActivityNotFoundException e) {
                // try the next page
            }
        }
        return false;
    }

    private void finishRequest() {
        if (done) {
            return;
        }
        done = true;
        Activity activity = getActivity();
        OnPermissionCallback cb = callback;
        detach();
        if (cb != null && activity != null) {
            XXPermissions.deliver(activity, activity, permissions, cb);
        }
    }

    private void finishPage() {
        if (done) {
            return;
        }
        done = true;
        Activity activity = getActivity();
        OnPermissionPageCallback cb = pageCallback;
        detach();
        if (cb == null) {
            return;
        }
        if (activity != null && !permissions.isEmpty() && XXPermissions.getDenied(activity, permissions).isEmpty()) {
            cb.onGranted();
        } else {
            cb.onDenied();
        }
    }

    private void detach() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
