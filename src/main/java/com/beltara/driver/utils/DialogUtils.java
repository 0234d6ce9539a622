/*
 * Builds and immediately shows an AlertDialog from optional text, up to three buttons and
 * listeners. The shorter showAlert and showPrompt overloads all pass into the fourteen-argument
 * showAlert with fixed defaults. When the context is not an Activity, the dialog window is given
 * an overlay type so it can still appear. Every variant returns the dialog already showing, so the
 * caller can dismiss it later.
 */
package com.beltara.driver.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

public class DialogUtils {

    /**
     * Each null label leaves its button out. btn1 becomes the positive button, btn2 the neutral
     * one and btn3 the negative one, so Android lays them out by role rather than by argument
     * order.
     */
    public static AlertDialog showAlert(Context context, boolean cancelOutOfTouch, String title, String message, String btn1Str, DialogInterface.OnClickListener btn1Listener, String btn2Str, DialogInterface.OnClickListener btn2Listener, String btn3Str, DialogInterface.OnClickListener btn3Listener, DialogInterface.OnShowListener onShowListener, boolean cancelAble, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null)
            builder.setTitle(title);
        if (message != null)
            builder.setMessage(message);
        if (btn1Str != null)
            builder.setPositiveButton(btn1Str, btn1Listener);
        if (btn2Str != null)
            builder.setNeutralButton(btn2Str, btn2Listener);
        if (btn3Str != null)
            builder.setNegativeButton(btn3Str, btn3Listener);
        // Cancelable is fixed to true, so the back key cancels every dialog; cancelAble only
        // decides whether cancelListener is attached.
        builder.setCancelable(true);
        if (cancelAble){
            builder.setOnCancelListener(cancelListener);
        }
        AlertDialog dialog = builder.create();
        // A dialog shown from an application or service context has no activity window token, so
        // it needs an overlay window type: TYPE_APPLICATION_OVERLAY from API 26 onward and
        // TYPE_SYSTEM_ALERT before it; both require the overlay permission.
        if (!(context instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            else
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnShowListener(onShowListener);
        dialog.setCanceledOnTouchOutside(cancelOutOfTouch);
        dialog.show();

        return dialog;
    }

    public static AlertDialog showAlert(Context context, String title, String message, String btn1Str, DialogInterface.OnClickListener btn1Listener, String btn2Str, DialogInterface.OnClickListener btn2Listener) {

        // The second button goes into the btn3 slot, so it shows as the negative button, and the
        // neutral slot stays empty.
        return showAlert(context, false, title, message, btn1Str, btn1Listener, null, null, btn2Str, btn2Listener,null,true,null,null);
    }

    public static AlertDialog showAlert(Context context, String message, String btn1Str, DialogInterface.OnClickListener btn1Listener, String btn2Str, DialogInterface.OnClickListener btn2Listener) {

        return showAlert(context, false, "", message, btn1Str, btn1Listener, null, null, btn2Str, btn2Listener,null,true,null,null);
    }


    public static AlertDialog showAlert(Context context, String message, String btn1Str, DialogInterface.OnClickListener btn1Listener) {

        return showAlert(context, false, "", message, btn1Str, btn1Listener, null, null, null,null,null,true,null,null);
    }

    /**
     * Prompts close on an outside touch, and a null click listener makes the single button simply
     * dismiss the dialog.
     */
    public static AlertDialog showPrompt(Context context, String message, String btnStr) {

        return showAlert(context, true, null, message, btnStr, null, null, null, null, null,null,true,null,null);
    }

    public static AlertDialog showPrompt(Context context, String message) {
        // Same as the overload above, with 关闭 as the fixed button label.
        return showAlert(context, true, null, message, "关闭", null, null, null, null, null,null,true,null,null);
    }
}
