/*
 * Feeds wallet records into a RecyclerView: refresh replaces the rows with a first page, more
 * appends later pages, and each then redraws the whole list. onBindViewHolder fills one row from
 * its record. The amount falls back from price to money to "0.00", and its sign and colour come
 * from the status; any status other than 0 or 1 shows the amount unsigned in the neutral text
 * colour. The bank name and card number views are optional in the layout and are filled only when
 * the row has them.
 */
package com.beltara.driver.geren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.DriverPurseRecordBean;
import com.beltara.driver.tools.MyLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet records of the fleet owner (GerenPurseActivity), one item_bill row per record. The sign
 * and colour of the amount follow the record's status: 0 spent/withdrawn, 1 income/recharge.
 */
public class GerenPurseAdapter extends RecyclerView.Adapter<GerenPurseAdapter.ViewHolder> {
    /**
     * Used only to resolve the three amount colours in onBindViewHolder.
     */
    private Context context;
    /**
     * Created empty in the constructor and never reassigned, so refresh and more change this same
     * list in place.
     */
    private List<DriverPurseRecordBean> mList;

    public GerenPurseAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DriverPurseRecordBean bean = mList.get(position);
        holder.tv_status.setText(bean.getTitle());
        // The record carries its amount in price; money is the fallback when price is empty.
        String amount = !TextUtils.isEmpty(bean.getPrice()) ? bean.getPrice() : bean.getMoney();
        // With both price and money null or "", the row still shows "0.00" rather than a blank
        // amount.
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        // Example: status 0, price "" and money "12.5" give "-12.5" in the fail colour; status 1
        // with price "30" gives "+30" in blue_home.
        if (bean.getStatus() == 0) {//消费/提现
            holder.tv_money.setText("-" + amount);
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.fail));
        } else if (bean.getStatus() == 1) {//收入/充值
            holder.tv_money.setText("+" + amount);
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.blue_home));
        } else {
            // A status such as 2 falls here and shows the amount as it came, with no sign.
            holder.tv_money.setText(amount);
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.txt_color_33));
        }
        holder.tv_time.setText(MyLogUtils.transForDate1(bean.getAdd_time(), "yyyy-MM-dd HH:mm"));
        holder.tv_mark.setText(bean.getMark());
        // findViewById returns null when item_bill has no such id, so these checks let a layout
        // without bank fields bind without a crash.
        if (holder.tv_name != null) {
            holder.tv_name.setText(bean.getYh_name());
        }
        if (holder.tv_num != null) {
            holder.tv_num.setText(bean.getYh_num());
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null list just empties the rows.
     */
    public void refresh(List<DriverPurseRecordBean> list) {
        // The first page replaces the rows, even when it is empty (another month may have none).
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void more(List<DriverPurseRecordBean> list) {
        // An empty later page changes nothing.
        if (list == null || list.size() <= 0) {
            return;
        }
        // New rows go after the existing ones, so earlier positions stay the same.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks each view up once per inflated row, so binding does not search the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status;//标题
        private TextView tv_money;//金额
        private TextView tv_time;//时间
        private TextView tv_mark;//用途
        private TextView tv_name;//银行名称
        private TextView tv_num;//银行卡号

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
