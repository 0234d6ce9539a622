/*
 * Shows wallet transaction rows. Each DriverPurseBean supplies a title, an amount with a sign and
 * colour, a formatted time and a remark. Status 0 is shown as money out, 1 as money in, and any
 * other value without a sign. refresh replaces the rows and more appends to them, and both redraw
 * the whole list.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.DriverPurseBean;
import com.beltara.driver.tools.MyLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsignorPurseAdapter extends RecyclerView.Adapter<ConsignorPurseAdapter.ViewHolder> {
    private Context context;
    private List<DriverPurseBean> mList;

    public ConsignorPurseAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DriverPurseBean bean = mList.get(position);
        // When money is empty, source is shown in its place. For example, status 0 with an empty
        // money and a source of 12.5 shows -12.5 in the fail colour.
        if (bean.getStatus() == 0){
            holder.tv_status.setText(bean.getTitle());
            holder.tv_money.setText("-" + (TextUtils.isEmpty(bean.getMoney()) ? bean.getSource() : bean.getMoney()));
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.fail));
        } else if (bean.getStatus() ==1) {
            holder.tv_status.setText(bean.getTitle());
            holder.tv_money.setText("+" + (TextUtils.isEmpty(bean.getMoney()) ? bean.getSource() : bean.getMoney()));
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.blue_home));
        } else {
            holder.tv_status.setText(bean.getTitle());
            // In this branch an empty money shows the literal text null and does not fall back to
            // source.
            holder.tv_money.setText(TextUtils.isEmpty(bean.getMoney()) ? "null" : bean.getMoney());
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.txt_color_33));
        }
        // add_time goes straight to the formatter, with no check for "0".
        holder.tv_time.setText(MyLogUtils.transForDate1(bean.getAdd_time(), "yyyy-MM-dd HH:mm"));
        holder.tv_mark.setText(bean.getMark());

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * A null or empty list returns early, so an empty result leaves the previous rows on screen; a
     * non-empty one replaces them.
     */
    public void refresh(List<DriverPurseBean> list) {
        if (list == null || list.size() <= 0) return;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends and redraws; a null or empty page does nothing, with no toast.
     */
    public void more(List<DriverPurseBean> list) {
        if (list == null || list.size() <= 0) return;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status, tv_type, tv_money, tv_time, tv_mark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_mark = itemView.findViewById(R.id.tv_mark);

        }
    }


    /**
     * setCompoundDrawables draws nothing until bounds are set, so the drawable is given its
     * minimum width and height first.
     */
    private void setDrawableLeft(TextView tv, int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }
}
