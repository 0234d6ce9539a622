/*
 * A RecyclerView adapter showing the wallet bill rows of one list. The screen hands pages of
 * DriverPurseRecordBean to refresh (replace the rows) or more (append), and onBindViewHolder turns
 * each bean into its four text views. The adapter owns its row list, which exists from
 * construction on, so getItemCount only reports its size.
 */
package com.beltara.driver.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.DriverPurseRecordBean;
import com.beltara.driver.tools.MyLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet bill rows (/api/driver/driverRecord): title, signed amount, time and remark. Status 0 is
 * an expense, 1 an income.
 */
public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Created once in the constructor and changed only by refresh and more.
     */
    private final List<DriverPurseRecordBean> mList;

    public BillListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DriverPurseRecordBean bean = mList.get(position);
        // An empty amount shows as "0.00", so the sign and color below always have a number to go
        // with.
        String money = TextUtils.isEmpty(bean.getMoney()) ? "0.00" : bean.getMoney();
        // Status picks the sign and color: status 0 with "12.50" shows "-12.50" in red1, status 1
        // shows "+12.50" in blue1, any other status shows "12.50" unsigned in txt_color_33.
        if (bean.getStatus() == 0) {
            holder.tv_bill_money.setText("-" + money);
            holder.tv_bill_money.setTextColor(context.getResources().getColor(R.color.red1));
        } else if (bean.getStatus() == 1) {
            holder.tv_bill_money.setText("+" + money);
            holder.tv_bill_money.setTextColor(context.getResources().getColor(R.color.blue1));
        } else {
            holder.tv_bill_money.setText(money);
            holder.tv_bill_money.setTextColor(context.getResources().getColor(R.color.txt_color_33));
        }
        String title = bean.getTitle();
        if (TextUtils.isEmpty(title)) {
            // With no title from the server, the status decides the label: 0 gives 支出, 1 gives 收入,
            // anything else 其他.
            title = bean.getStatus() == 0 ? "支出" : bean.getStatus() == 1 ? "收入" : "其他";
        }
        holder.tv_bill_title.setText(title);
        // add_time is formatted by MyLogUtils.transForDate1 with the pattern yyyy-MM-dd HH:mm.
        holder.tv_bill_time.setText(MyLogUtils.transForDate1(bean.getAdd_time(), "yyyy-MM-dd HH:mm"));
        holder.tv_bill_mark.setText(bean.getMark());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null page leaves the current rows alone, while an empty page clears them, because clear
     * runs before addAll.
     */
    public void refresh(List<DriverPurseRecordBean> data) {
        if (data != null) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty page changes nothing, so an empty last page does not redraw; otherwise rows
     * are appended and every row is redrawn.
     */
    public void more(List<DriverPurseRecordBean> data) {
        if (data != null && !data.isEmpty()) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bill_title, tv_bill_money, tv_bill_time, tv_bill_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bill_title = itemView.findViewById(R.id.tv_bill_title);
            tv_bill_money = itemView.findViewById(R.id.tv_bill_money);
            tv_bill_time = itemView.findViewById(R.id.tv_bill_time);
            tv_bill_mark = itemView.findViewById(R.id.tv_bill_mark);
        }
    }
}
