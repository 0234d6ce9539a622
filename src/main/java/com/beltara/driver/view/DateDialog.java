/*
 * Wraps the platform DatePickerDialog, opened on the current date, and turns the user's choice
 * into a zero-padded date string for a DateDialogListener. Closing the dialog without choosing a
 * date is reported as a negative click.
 */
package com.beltara.driver.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker dialog that reports the picked date as text to a DateDialogListener:
 * "yyyy-MM-dd" (type 0) or "yyyy-MM" (type 1). Cancelling reports onDialogNegativeClick.
 */
public class DateDialog {

    public static final int TYPE_DAY = 0;
    public static final int TYPE_MONTH = 1;

    public interface DateDialogListener {
        void onDialogPositiveClick(String date);

        void onDialogNegativeClick();
    }

    private final Context context;
    private DateDialogListener listener;

    public DateDialog(Context context) {
        this.context = context;
    }

    public void setDateDialogListener(DateDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the picker on today's date.
     *
     * @param type TYPE_DAY for a day ("yyyy-MM-dd"), TYPE_MONTH for a month ("yyyy-MM")
     */
    public void showDatePicker(final int type) {
        Calendar calendar = Calendar.getInstance();
        // A one-element array lets the anonymous listeners share a mutable flag. The dismiss
        // listener also fires after a date is set, and this flag stops that case from reporting a
        // cancel.
        final boolean[] answered = {false};
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                answered[0] = true;
                String date;
                if (type == TYPE_MONTH) {
                    // DatePicker months start at 0, hence month + 1: month index 0 becomes "01",
                    // and %04d pads the year to four digits. In month mode the day picked in the
                    // dialog is dropped.
                    date = String.format(Locale.CHINA, "%04d-%02d", year, month + 1);
                } else {
                    date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                }
                if (listener != null) {
                    listener.onDialogPositiveClick(date);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!answered[0] && listener != null) {
                    listener.onDialogNegativeClick();
                }
            }
        });
        dialog.show();
    }
}
