/*
 * Shows toasts from any thread and limits the decimal places typed into EditText fields. Both
 * toast methods go through show, which posts the toast to the UI thread and prefers the
 * application context. The decimal limiters append an InputFilter after the field's existing ones,
 * so calling one twice on a field stacks two filters.
 */
package com.beltara.driver.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import com.beltara.driver.utils.UIUtils;

/**
 * 吐司与输入框小数位限制
 */
public class ShowToast {

    public static void ShowShorttoast(final Context context, final String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void ShowLongtoast(final Context context, final String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        // A null message shows nothing; an empty one still shows an empty toast.
        if (msg == null) {
            return;
        }
        UIUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Falls back to UIUtils.getContext when no context is given, and to the given
                // context if that is null too.
                Context c = context != null ? context.getApplicationContext() : UIUtils.getContext();
                if (c == null) {
                    c = context;
                }
                Toast.makeText(c, msg, duration).show();
            }
        });
    }

    /**
     * 限制输入框最多三位小数
     */
    public static void afterDotThree(EditText editText) {
        addDecimalFilter(editText, 3);
    }

    /**
     * 限制输入框最多两位小数
     */
    public static void afterDotTwo(EditText editText) {
        addDecimalFilter(editText, 2);
    }

    /**
     * Adds a filter (keeping the field's other filters) that keeps at most the given number of digits
     * after the point and a single point; a leading "." becomes "0.".
     */
    private static void addDecimalFilter(EditText editText, final int digits) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit: dest before the replaced range,
                // the new characters, then the rest of dest.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                if (dot < 0) {
                    // For an InputFilter, null keeps the edit as typed and "" drops the new
                    // characters.
                    return null;
                }
                // A second point anywhere rejects the whole edit.
                if (result.indexOf('.', dot + 1) >= 0) {
                    return "";
                }
                // Example with 2 digits: pasting "12.34567" into an empty field gives dot 2 and
                // excess 8 − 2 − 1 − 2 = 3; 8 characters were inserted at the end, so "12.34" is
                // kept.
                int excess = result.length() - dot - 1 - digits;
                if (excess > 0) {
                    // Text set or pasted at the end (e.g. "12.34567" from the server) is cut to the
                    // allowed digits; a key typed in the middle is refused.
                    int inserted = end - start;
                    if (dend == dest.length() && inserted >= excess) {
                        return source.subSequence(start, end - excess);
                    }
                    return "";
                }
                // Typing "." into an empty field gives "0." instead.
                if (dot == 0 && dstart == 0 && end > start && source.charAt(start) == '.') {
                    return "0" + source.subSequence(start, end);
                }
                return null;
            }
        };
        // The new filter goes after the old ones, so a length limit set before still applies.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
