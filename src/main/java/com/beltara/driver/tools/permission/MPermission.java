/*
 * Requests Android runtime permissions and sends each outcome to an annotated method on the
 * activity. The builder collects the activity, request code and permissions, and request asks the
 * system only for those still missing. The activity must forward its result to the static
 * onRequestPermissionsResult, which decides between granted, never-ask-again and denied. invoke
 * then finds the matching method by reflection, walking up the activity's class chain.
 */
package com.beltara.driver.tools.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.permission.annotation.OnMPermissionDenied;
import com.beltara.driver.tools.permission.annotation.OnMPermissionGranted;
import com.beltara.driver.tools.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。
 * <pre>
 * MPermission.with(activity).addRequestCode(110).permissions(perms).request();
 * // in onRequestPermissionsResult:
 * MPermission.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
 * </pre>
 * The result goes to the activity's no-argument method annotated with the request code:
 * {@link OnMPermissionGranted} when all are granted, {@link OnMPermissionNeverAskAgain} when some
 * are refused with "don't ask again" (or {@link OnMPermissionDenied} if the activity has no such
 * method), {@link OnMPermissionDenied} otherwise.
 */
public class MPermission {

    private final Activity activity;
    /**
     * Stays 0 when addRequestCode is never called, so the result then goes to methods annotated
     * with 0.
     */
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        // A null array becomes empty. request then finds nothing missing and calls the granted
        // method at once.
        this.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    /**
     * Asks the system for the permissions not granted yet; when none is missing, the granted
     * method is called at once.
     */
    public void request() {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        // Only the missing permissions are requested. The answer arrives in the activity's
        // onRequestPermissionsResult under this code.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        if (permissions != null && grantResults != null) {
            // Entries are paired by index. If the arrays differ in length, the extra entries are
            // ignored.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
        // Checked after the loop, so an empty or null result always counts as refused, never as
        // granted.
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            // an interrupted request counts as refused
            invoke(activity, OnMPermissionDenied.class, requestCode);
            return;
        }
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        // After a refusal, shouldShowRequestPermissionRationale returns false only for "don't ask
        // again". For example, if CAMERA and LOCATION are asked and CAMERA is refused that way,
        // denied is [CAMERA] and the never-ask-again method runs.
        boolean neverAskAgain = !getNeverAskAgainPermissions(activity, denied.toArray(new String[0])).isEmpty();
        // invoke is tried only when neverAskAgain is true. If no matching method exists, control
        // falls through to the denied method.
        if (neverAskAgain && invoke(activity, OnMPermissionNeverAskAgain.class, requestCode)) {
            return;
        }
        invoke(activity, OnMPermissionDenied.class, requestCode);
    }

    /**
     * 未授予的权限
     */
    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions == null) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 未授予、但下次还可以再询问的权限
     */
    public static List<String> getDeniedPermissionsWithoutNeverAskAgain(Activity activity, String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : getDeniedPermissions(activity, permissions)) {
            // True means the user refused before but can still be asked.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * 未授予且系统不再询问的权限 (refused with "don't ask again")
     */
    public static List<String> getNeverAskAgainPermissions(Activity activity, String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : getDeniedPermissions(activity, permissions)) {
            // This is also false for a permission that was never requested. That is why
            // onRequestPermissionsResult calls it only after a refusal.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * Calls the activity's method carrying the annotation with this request code.
     *
     * @return whether such a method was found
     */
    private static boolean invoke(Activity activity, Class<? extends Annotation> annotationClass, int requestCode) {
        // The search starts at the runtime class and walks up through its superclasses, stopping
        // before Activity itself.
        Class<?> clazz = activity.getClass();
        while (clazz != null && clazz != Activity.class) {
            // getDeclaredMethods includes private methods, and setAccessible below lets them be
            // called. The order is not fixed, so when several methods match, which one runs is not
            // fixed either, and only one of them runs.
            for (Method method : clazz.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(annotationClass);
                // Methods that take parameters are skipped even when their annotation code
                // matches.
                if (annotation == null || codeOf(annotation) != requestCode || method.getParameterTypes().length != 0) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (IllegalAccessException e) {
                    // It still returns true, so the denied fallback is not tried.
                    MyLogUtils.e("MPermission", method.getName() + ": " + e.getMessage());
                } catch (InvocationTargetException e) {
                    // An exception thrown by the callback reaches the caller as the callback's own
                    // RuntimeException, or wrapped once if it is checked.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                }
                return true;
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }

    private static int codeOf(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        }
        if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        }
        if (annotation instanceof OnMPermissionNeverAskAgain) {
            return ((OnMPermissionNeverAskAgain) annotation).value();
        }
        // Any other annotation type gets Integer.MIN_VALUE, so it matches only a request code of
        // that value.
        return Integer.MIN_VALUE;
    }
}
