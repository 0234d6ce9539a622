/*
 * A ListView adapter for a list of named switches: each row shows a name and either an "on" or an
 * "off" icon, chosen by the bean's status. Tapping the visible icon swaps the two icons at once
 * and reports the row position and the new code to the OnThreeClick listener. The adapter never
 * writes the new status back into the bean, so a later redraw shows the bean's stored status
 * unless the listener updates it. refresh replaces the rows, and more appends a page.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.PermissionBean;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    private List<PermissionBean> mList = new ArrayList<>();
    private Context context;
    /**
     * Must be set with setOnThreeClick before any toggle is tapped, because both icon listeners
     * call it without a null check.
     */
    public OnThreeClick onThreeClick;

    public PermissionAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=convertView;
        ViewHolder viewHolder;
        // A null convertView means a new row: it is inflated against the parent without being
        // attached, and its lookups are cached in the tag.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_permission,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.img_status_on = view.findViewById(R.id.img_status_on);
            viewHolder.img_status_off = view.findViewById(R.id.img_status_off);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PermissionBean mBean = mList.get(position);
        viewHolder.tv_name.setText(mBean.getName());

        // Only 1 counts as on. Any other value, such as 0, shows the off icon.
        if (mBean.getStatus() == 1) {//开
            viewHolder.img_status_on.setVisibility(View.VISIBLE);
            viewHolder.img_status_off.setVisibility(View.GONE);
        } else {//关 0
            viewHolder.img_status_on.setVisibility(View.GONE);
            viewHolder.img_status_off.setVisibility(View.VISIBLE);
        }

        // The anonymous listeners need a final reference, so the holder is copied into one.
        final ViewHolder viewHolder1=viewHolder;

        // Listeners are set again on every getView, so a recycled row reports the position it
        // currently shows, not the one it was created for.
        viewHolder.img_status_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder1.img_status_on.setVisibility(View.GONE);
                viewHolder1.img_status_off.setVisibility(View.VISIBLE);
                // Code 0 means the switch was turned off. position is the adapter index at the
                // time of binding.
                onThreeClick.setStatus(position, 0);
            }
        });

        viewHolder.img_status_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder1.img_status_on.setVisibility(View.VISIBLE);
                viewHolder1.img_status_off.setVisibility(View.GONE);
            onThreeClick.setStatus(position,1);


            }
        });
        return view;
    }

    public void refresh(List<PermissionBean> list) {
        // size() is never below zero, so any non-null list, including an empty one, replaces the
        // rows; null is ignored.
        if (list == null || list.size() < 0) {

        } else {
            mList.clear();
            mList.addAll(list);

            notifyDataSetChanged();
        }
    }

    /**
     * Appends the next page; null or empty shows the "无更多数据" toast and leaves the rows unchanged.
     */
    public void more(List<PermissionBean> list) {
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    /**
     * Of these four callbacks, only setStatus is called from this adapter.
     */
    public interface OnThreeClick {
        void select(int position);

        void setStatus(int position, int code);

        void editClick(int position);

        void deleteClick(int position);
    }

    static class ViewHolder {
        TextView tv_name;
        ImageView img_status_on;
        ImageView img_status_off;
    }
}
