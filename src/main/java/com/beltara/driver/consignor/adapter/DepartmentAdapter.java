/*
 * Lists departments with each one's name, member count and a permission summary built by
 * EnumUtils, and forwards taps to an OnThreeClick listener. A tap on the row body or the manage
 * button calls select, and the edit button calls editClick, each with the position the row was
 * bound at. getmList exposes the backing list itself, so the caller can look up the section behind
 * a reported position.
 */
package com.beltara.driver.consignor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.SectionBean;
import com.beltara.driver.utils.EnumUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.ViewHolder> {
    private final Context context;
    private List<SectionBean> mList;
    public OnThreeClick onThreeClick;

    public DepartmentAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }
    /**
     * Returns the live list, not a copy; changing it without refresh or more leaves the rows out
     * of step with it.
     */
    public List<SectionBean> getmList(){
        return mList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_departments, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SectionBean bean = mList.get(position);
        holder.tv_name.setText(bean.getSection_name());
        // The member total is wrapped as (N人), so a total of 5 shows (5人).
        holder.tv_memberCount.setText("(" + bean.getTotal() + "人)");
        String permissionDesc = EnumUtils.getPermissionDesc(bean);
        holder.tv_desc.setText(permissionDesc);

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onThreeClick must be set before any tap, since it is used without a null check.
                // The position is captured at bind time, and because refresh and more redraw every
                // row it stays current after either call.
                onThreeClick.select(position);
            }
        });
        holder.bt_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThreeClick.select(position);
            }
        });

        // The edit button reports through editClick, separate from the select used by the row body
        // and the manage button.
        holder.bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThreeClick.editClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_memberCount;
        TextView bt_manage;
        TextView bt_edit;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            bt_manage = itemView.findViewById(R.id.bt_manage);
            bt_edit = itemView.findViewById(R.id.bt_edit);
            tv_memberCount = itemView.findViewById(R.id.tv_memberCount);

        }
    }

    /**
     * Replaces the rows with a copy of the list and redraws; null is ignored and an empty list
     * clears them.
     */
    public void refresh(List<SectionBean> list) {
        if (list == null || list.size() < 0) return;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void more(List<SectionBean> list) {
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Implementers must supply all three methods; the rows call select and editClick with the
     * adapter position.
     */
    public interface OnThreeClick {
        void select(int position);
        void deleteClick(int position);
        void editClick(int position);
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
