/*
 * Shows a selectable list in a popup. init inflates the layout, wires a ListView to a
 * SpinnerListAdapter and registers this popup as the row-click handler. Callers feed rows through
 * refreshData and get the tapped row's position through the IOnItemSelectListener.
 */
package com.beltara.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beltara.driver.R;
import com.beltara.driver.common.adapter.SpinnerListAdapter;

import java.util.List;

/**
 * The drop-down list of MySpinnerListView: a popup with one row per item. Tapping a row closes
 * the popup and reports the row to the item listener.
 */
public class MySpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final Context mContext;
    private ListView mListView;
    private SpinnerListAdapter mAdapter;
    private SpinnerListAdapter.IOnItemSelectListener mItemSelectListener;

    public MySpinerPopWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_my_spiner_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable and touchable outside, with a background drawable set, so a tap
        // outside it or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        mListView = (ListView) view.findViewById(R.id.lv_spiner);
        mAdapter = new SpinnerListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    public void setItemListener(SpinnerListAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    /**
     * Replaces the rows and marks selIndex as the selected one.
     */
    public void refreshData(List list, int selIndex) {
        // Scrolls to the selected row only when the index lies inside the list; -1 means no
        // selection. The adapter receives the list and index in either case.
        if (list != null && selIndex != -1 && selIndex < list.size()) {
            mListView.setSelection(selIndex);
        }
        mAdapter.refreshData(list, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The popup closes before the listener runs, so the listener finds it already dismissed.
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemSelected(pos);
        }
    }
}
