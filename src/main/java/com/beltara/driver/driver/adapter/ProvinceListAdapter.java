/*
 * Feeds a list of strings to an AdapterView, showing one Button per string with the string as its
 * text. Inflated rows are reused through a ViewHolder kept in each row's tag. refresh adds the
 * given strings to the end of the current list rather than replacing it, then redraws.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.beltara.driver.R;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListAdapter extends BaseAdapter {
    private final Context context;
    private List<String> mList;

    public ProvinceListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    public void refresh(List<String> list) {
        // A null list is rejected with a toast; an empty list passes and only triggers a redraw.
        if (list == null || list.size() < 0) {
            UIUtils.toast("午安，更多数据", false);
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's position is used as its id, so ids do not stay stable across refreshes.
        return position;
    }

    static class ViewHolder {
        private Button btn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its Button looked up only when there is no recycled view; a
        // recycled view already holds its holder in the tag, which avoids another findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params of the row's root are not resolved
            // against the list.
            convertView = View.inflate(context, R.layout.activity_select_jiaoyunguan_info, null);
            holder.btn = convertView.findViewById(R.id.submit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.btn.setText(mList.get(position));

        return convertView;
    }
}
