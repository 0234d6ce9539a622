package com.beltara.driver.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the drop-down list that MySpinnerListView opens (through MySpinerPopWindow): one text
 * per item, the selected one highlighted. The window reports a tapped row to an
 * IOnItemSelectListener.
 */
public class SpinnerListAdapter extends BaseAdapter {

    /**
     * Told which row was picked.
     */
    public interface IOnItemSelectListener {
        void onItemSelected(int pos);
    }

    private final Context context;
    private final List<Object> mObjects = new ArrayList<>();
    private int mSelectItem = -1;

    public SpinnerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items and marks selIndex as selected (-1 for none).
     */
    public void refreshData(List<?> objects, int selIndex) {
        mObjects.clear();
        if (objects != null) {
            mObjects.addAll(objects);
        }
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_list, parent, false);
            textView = convertView.findViewById(R.id.tv_spinner_item);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        Object item = mObjects.get(position);
        textView.setText(item == null ? "" : item.toString());
        textView.setTextColor(position == mSelectItem ? Color.parseColor("#3C65DB") : Color.parseColor("#333333"));
        return convertView;
    }
}
