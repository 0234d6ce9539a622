package com.beltara.driver.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * A wheel picker of DatassBean entries: shows their names, the selected one large in the middle, and
 * tells the listener which entry the wheel settled on after a drag.
 */
public class PickerScrollsView extends WheelPickerView<DatassBean> {

    public interface onSelectListener {
        void onSelect(DatassBean pickers);
    }

    private onSelectListener mSelectListener;

    public PickerScrollsView(Context context) {
        this(context, null);
    }

    public PickerScrollsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerScrollsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<DatassBean> datas) {
        setDataList(datas);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected String textOf(DatassBean item) {
        return item == null ? "" : item.getName();
    }

    @Override
    protected void performSelect(DatassBean item) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(item);
        }
    }
}
