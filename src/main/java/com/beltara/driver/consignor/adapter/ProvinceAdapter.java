/*
 * Shows a list of plain strings for a spinner or list, where each row's root view is a TextView
 * inflated from the layout passed to the constructor.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ProvinceAdapter extends ArrayAdapter {

    public List<String> dataList;
    public int resourceId;

    public ProvinceAdapter(Context context, int resource, List list) {
        super(context, resource, list);
        resourceId = resource;
        dataList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates only when there is no view to reuse, and uses no parent; the root of the
            // layout must be a TextView because it is cast below.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            convertView.setTag(convertView);
        }
        viewHolder = new ViewHolder();
        viewHolder.province_item = (TextView) convertView;
        // Reads the text from the list given to the constructor, so the position must be below
        // that list's size.
        viewHolder.province_item.setText(dataList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView province_item;
    }
}
