/*
 * Backs a ListView-style widget with CarGroupBean rows, each showing only its cph value in an
 * item_car_group layout. The constructor adopts the caller's list. refresh then clears and refills
 * that list, and more appends to it, so the caller sees every change. The list must therefore be
 * non-null and mutable.
 */
package com.beltara.driver.geren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CarGroupBean;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CarGroupAdapter extends BaseAdapter {


    /**
     * The initial empty list is always replaced by the constructor argument, so it is never used.
     */
    private List<CarGroupBean> carGroupBeanList = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public CarGroupAdapter(Context context, List<CarGroupBean> carGroupBeanList) {
        this.context = context;
        this.carGroupBeanList = carGroupBeanList;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return carGroupBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return carGroupBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the layout only when no recycled view is given and keeps the found views in a
     * tagged ViewHolder; a recycled view reuses the tagged holder. A tap on any row calls
     * UIUtils.toastDeveloping and does not use that row's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_car_group, parent, false);
            RelativeLayout rl_carItem = convertView.findViewById(R.id.rl_carItem);
            TextView tv_cph = convertView.findViewById(R.id.tv_cph);
            viewHolder.rl_carItem = rl_carItem;
            viewHolder.cph = tv_cph;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarGroupBean carGroupBean = carGroupBeanList.get(position);
        viewHolder.rl_carItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.toastDeveloping(false, 1);
            }
        });

        viewHolder.cph.setText(carGroupBean.getCph());

        return convertView;
    }

    class ViewHolder {
        private RelativeLayout rl_carItem;
        private TextView cph;
    }

    /**
     * Any non-null list, even an empty one, replaces the rows, and null is ignored. The argument
     * must not be the adapter's own list, because clearing it first would leave nothing to copy.
     */
    public void refresh(List<CarGroupBean> carGroupBeanList) {
        if (carGroupBeanList != null && carGroupBeanList.size() >= 0) {
            this.carGroupBeanList.clear();
            this.carGroupBeanList.addAll(carGroupBeanList);
            notifyDataSetChanged();
        }
    }


    /**
     * Appends a non-empty page. A null or empty page leaves the rows unchanged and shows the
     * no-more-data toast instead.
     */
    public void more(List<CarGroupBean> carGroupBeanList) {
        if (carGroupBeanList != null && carGroupBeanList.size() > 0) {
            this.carGroupBeanList.addAll(carGroupBeanList);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

}
