/*
 * Shows a contact as an alert. beginShow stores the listener, checks the activity, and shows a
 * dialog whose text describe builds by turning the ContactBean into a Gson tree and listing its
 * simple values.
 */
package com.beltara.driver.tools.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beltara.driver.bean.ContactBean;
import com.beltara.driver.utils.ObjectTransUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 联系人信息对话框
 */
public class InfoDialog {

    private final Context context;
    /**
     * Overwritten by each beginShow call and read only when the button is clicked. A later call on
     * the same instance therefore changes which listener an earlier dialog calls.
     */
    private IDialogListener mListener;

    private InfoDialog(Context context) {
        this.context = context;
    }

    public static InfoDialog create(Context context) {
        return new InfoDialog(context);
    }

    /**
     * Shows every filled field of the contact, one "name：value" line each ("暂无联系人信息" when none
     * is filled). "确定" closes the dialog and calls onSure.
     */
    public void beginShow(ContactBean contactBean, Activity activity, IDialogListener listener) {
        mListener = listener;
        // For a missing or finishing activity no dialog is shown and onSure is never called, but
        // the listener is still stored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("联系人信息")
                .setMessage(describe(contactBean))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onSure();
                        }
                    }
                })
                .show();
    }

    private static String describe(ContactBean contactBean) {
        StringBuilder sb = new StringBuilder();
        if (contactBean != null) {
            // The keys are the names Gson gives the fields, listed in the order of the tree's
            // entries.
            JsonElement tree = ObjectTransUtils.getGson().toJsonTree(contactBean);
            if (tree.isJsonObject()) {
                JsonObject object = tree.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    JsonElement value = entry.getValue();
                    // Nested objects, arrays and nulls are left out, so only single values become
                    // lines.
                    if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
                        continue;
                    }
                    // Numbers and booleans become their text form; for example, true becomes
                    // "true".
                    String text = value.getAsString();
                    if (text.isEmpty()) {
                        continue;
                    }
                    // A newline goes only between lines, never at the start. For example,
                    // {name:"A", phone:""} gives "name：A".
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(entry.getKey()).append("：").append(text);
                }
            }
        }
        return sb.length() > 0 ? sb.toString() : "暂无联系人信息";
    }
}
