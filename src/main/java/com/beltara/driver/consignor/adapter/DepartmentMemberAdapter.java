/*
 * Shows department members in a RecyclerView, one row per member with the name and the phone
 * number, and passes taps on a row's manage button to an OnThreeClick listener as deleteClick with
 * that row's position. The adapter owns its list: refresh replaces the contents, more appends a
 * page or shows a toast when the page is empty, and both redraw every row. setOnThreeClick must be
 * called before any manage button is tapped, because the click handler calls the listener without
 * a null check.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.DepartmentMember;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DepartmentMemberAdapter extends RecyclerView.Adapter<DepartmentMemberAdapter.ViewHolder> {
    private List<DepartmentMember> mList;
    private final Context context;

    public OnThreeClick onThreeClick;

    /**
     * Returns the adapter's own list object, so a caller that changes it must notify the adapter
     * itself.
     */
    public List<DepartmentMember> getmList() {
        return mList;
    }

    public DepartmentMemberAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public DepartmentMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_department_member, parent, false);
        return new DepartmentMemberAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DepartmentMemberAdapter.ViewHolder holder, final int position) {
        // tv_desc is filled with the member's phone number from getUser_tel.
        DepartmentMember aux = mList.get(position);
        holder.tv_name.setText(aux.getUser_name());
        holder.tv_desc.setText(aux.getUser_tel());
        holder.bt_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Of the three OnThreeClick callbacks, only deleteClick is fired from this
                // adapter, with the position the row was bound at.
                onThreeClick.deleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public void refresh(List<DepartmentMember> list) {
        // size() >= 0 holds for every list, so any non-null list, even an empty one, replaces the
        // rows; a null list leaves them unchanged.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<DepartmentMember> list) {
        // A null or empty page leaves the rows as they are and only shows a toast, which ends
        // paging for the caller.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    public interface OnThreeClick {
        void editClick(int position);

        void deleteClick(int position);

        void select(int position);
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_desc;
        TextView bt_manage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            bt_manage = itemView.findViewById(R.id.bt_manage);
        }
    }
}
