/*
 * Feeds an AdapterView, such as a ListView, from an in-memory list of DriverInfo records,
 * inflating item_che_yuan_list rows and filling their text fields from the record at each
 * position. The owner replaces the data with refresh or appends a page with more; both call
 * notifyDataSetChanged, so the widget calls getCount and getView again. Rows use the holder
 * pattern: views are found once per inflated row and cached in the row's tag.
 */
package com.beltara.driver.geren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.model.DriverInfo;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ListCheYuanAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<DriverInfo> mList;

    public ListCheYuanAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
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
        // The row id is just the position, so ids are not stable, and after refresh the same id
        // can belong to a different record.
        return position;
    }

    /**
     * A null list is ignored; any other list, including an empty one, replaces all rows, since
     * size() >= 0 is true for every list.
     */
    public void refresh(List<DriverInfo> xList) {
        if (xList != null && xList.size() >= 0) {
            //刷新
            mList.clear();//先清空在刷新
            mList.addAll(xList);
            notifyDataSetChanged();
        }
    }

    /**
     * A non-empty page is appended and followed by a toast; null or empty input leaves the rows
     * unchanged and shows the no-more-data toast instead.
     */
    public void more(List<DriverInfo> xList) {
        if (xList != null && xList.size() > 0) {
            //刷新
            mList.addAll(xList);
            notifyDataSetChanged();
            UIUtils.toast("加载中", false);
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated. A recycled convertView reuses its
        // tagged holder; either way the row is filled from this position below.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params declared on the XML root are not
            // applied to the row.
            convertView = View.inflate(context, R.layout.item_che_yuan_list, null);
            holder.id = convertView.findViewById(R.id.id);
            holder.cph = convertView.findViewById(R.id.cph);
            holder.sj_name = convertView.findViewById(R.id.sj_name);
            holder.user_name = convertView.findViewById(R.id.user_name);
            holder.car_lx = convertView.findViewById(R.id.car_lx);
            holder.add_time = convertView.findViewById(R.id.add_time);
            holder.zt = convertView.findViewById(R.id.zt);
            holder.cy_pic = convertView.findViewById(R.id.cy_pic);

            Integer zt = 0;
            if (zt != null) {
                if (zt == 0) {
                }
            } else {
                holder.zt.setText("发布中");
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DriverInfo chehuo = mList.get(position);
        holder.id.setText(chehuo.getId().toString());
        holder.cph.setText(chehuo.getCph());
        holder.sj_name.setText(chehuo.getSj_name());
        holder.user_name.setText(chehuo.getUser_name());
        holder.car_lx.setText(chehuo.getCar_lx());
        holder.add_time.setText(chehuo.getAdd_time());

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance is kept in each inflated row's
     * tag.
     */
    static
    class ViewHolder {
        private TextView id;
        private ImageView cy_pic;
        private TextView cph;
        private TextView sj_name;
        private TextView user_name;
        private TextView car_lx;
        private TextView add_time;
        private TextView zt;  //状态
    }

}
