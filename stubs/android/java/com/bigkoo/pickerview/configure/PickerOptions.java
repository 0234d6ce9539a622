// Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve: the
// settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
    public boolean cyclic = false;
    public boolean centerLabel = true;

    public String textContentCancel;
    public String textContentConfirm;
    public String textContentTitle;
    public int textSizeContent = 18;
    public int textSizeTitle = 18;
    public int textColorTitle = 0xFF000000;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public boolean cancelable = true;
    public boolean isDialog = false;

    /**
     * This stub builds the options from the context. The library's constructor takes a build-type
     * int that chooses the options or time layout, and sets the context afterwards.
     */
    public PickerOptions(Context context) {
        this.context = context;
    }
}
