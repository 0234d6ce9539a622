/*
 * Shows fleet drivers in a RecyclerView, one row per driver with the name and a masked phone
 * number. A tap on a row's select view passes that row's bean to OnThreeClick.threeClick. refresh
 * replaces the list and more appends a non-empty page. setOnThreeClick must be called before the
 * first tap, because the handler calls the listener without a null check.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.DriverSimpleInfoBean;
import com.beltara.driver.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车队
 */
public class DriverSimpleInfoAdapter extends RecyclerView.Adapter<DriverSimpleInfoAdapter.ViewHolder> {

    /**
     * The list is public, so outside code can swap it out or set it to null; getItemCount guards
     * against null for that reason.
     */
    public List<DriverSimpleInfoBean> mList;
    private Context context;
    public OnThreeClick onThreeClick;
    private DriverSimpleInfoBean bean;


    public DriverSimpleInfoAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fleet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean field is overwritten on every bind. The click handler captures the local item
        // instead, so a tap reports its own row and not the last row bound.
        bean = mList.get(position);
        final DriverSimpleInfoBean item = bean;
        holder.tv_name.setText(bean.getUser_name());
        // The phone number passes through TextUtil.encryptedPhoneNumber before it is displayed, so
        // the raw number is not shown.
        holder.tv_phone.setText(TextUtil.encryptedPhoneNumber(bean.getTel()));
        holder.tv_select.setOnClickListener(view -> onThreeClick.threeClick(item));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_fleet;
        TextView tv_name;
        TextView tv_phone;
        ImageView iv_avatar;
        TextView tv_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_fleet = itemView.findViewById(R.id.ll_fleet);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_select = itemView.findViewById(R.id.tv_select);
        }
    }


    /**
     * 刷新数据
     */
    public void refresh(List<DriverSimpleInfoBean> list) {
        // A null list is ignored here, so the old rows stay on screen.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 加载
     */
    public void more(List<DriverSimpleInfoBean> list) {
        // A null or empty page is ignored silently, with no toast and no redraw.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Every callback receives the whole bean rather than a position, so a receiver does not need
     * this adapter's list to find the driver.
     */
    public interface OnThreeClick {
        void threeClick(DriverSimpleInfoBean bean);

        void setDefault(DriverSimpleInfoBean bean);

        void onItemClick(DriverSimpleInfoBean bean);

    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
