package com.beltara.driver.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * A wheel picker of DatasBean entries: shows their names, the selected one large in the middle, and
 * tells the listener which entry the wheel settled on after a drag.
 */
public class PickerScrollView extends WheelPickerView<DatasBean> {

    public interface onSelectListener {
        void onSelect(DatasBean pickers);
    }

    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<DatasBean> datas) {
        setDataList(datas);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected String textOf(DatasBean item) {
        return item == null ? "" : item.getName();
    }

    @Override
    protected void performSelect(DatasBean item) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(item);
        }
    }
}
