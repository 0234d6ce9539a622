/*
 * Shows one contact entry in an alert. Its copy button puts the value on the clipboard and then
 * calls the stored listener.
 */
package com.beltara.driver.tools.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.beltara.driver.utils.UIUtils;

/**
 * 客服联系方式对话框（可复制）
 */
public class KefuDialog {

    private final Context context;
    /**
     * Replaced by each beginShow call and read when the button is clicked.
     */
    private IDialogListener mListener;

    private KefuDialog(Context context) {
        this.context = context;
    }

    public static KefuDialog create(Context context) {
        return new KefuDialog(context);
    }

    /**
     * Shows "label：value" under the title. "复制" copies the value to the clipboard, closes the
     * dialog and calls onSure; "取消" only closes it.
     *
     * @param label 联系方式名称，如“微信号”
     * @param value 联系方式
     * @param title 标题，如“车险客服”
     */
    public void beginShow(String label, final String value, String title, final Activity activity, IDialogListener listener) {
        mListener = listener;
        // For a missing or finishing activity nothing is shown and the listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(label + "：" + value)
                .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The clipboard service is looked up through the activity that showed the
                        // dialog.
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // When there is no clipboard service, nothing is copied and no toast
                        // appears, but the dialog still closes and onSure still runs.
                        if (clipboard != null) {
                            // The label becomes the clip's description, and only the value is
                            // copied.
                            clipboard.setPrimaryClip(ClipData.newPlainText(label, value));
                            UIUtils.toastShort("已复制");
                        }
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onSure();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
