/*
 * Lists a driver's bill records, each shown as an expense, an income or another entry. The bind
 * step picks a label, an icon, a sign and a color from the record's status. It then formats the
 * record's add time and shows its remark. refresh() replaces the list only when given rows, and
 * more() appends.
 */
package com.beltara.driver.gas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
 * 司机账单明细
 */

public class GasPurseAdapter extends RecyclerView.Adapter<GasPurseAdapter.ViewHolder> {


    /**
     * Owned by the adapter and only changed in place by refresh() and more().
     */
    private List<DriverPurseRecordBean> mList;

    private Context context;

    public GasPurseAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        DriverPurseRecordBean recordBean = mList.get(position);
        // Status 0 shows as an expense with "-" in red, and status 1 as income with "+" in blue.
        // Any other value prints the amount unsigned and clears the icon.
        if (recordBean.getStatus() == 0) {
            holder.tv_status.setText("支出");
            setDrawableLeft(holder.tv_status, R.drawable.ic_square_2);
            // An empty or null amount is shown as the literal text "null", e.g. "-null".
            holder.tv_money.setText("-" + (!TextUtils.isEmpty(recordBean.getMoney()) ? recordBean.getMoney() : "null"));
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.red1));
        } else if (recordBean.getStatus() == 1) {
            holder.tv_status.setText("收入");
            setDrawableLeft(holder.tv_status, R.drawable.ic_square_1);
            holder.tv_money.setText("+" + (!TextUtils.isEmpty(recordBean.getMoney()) ? recordBean.getMoney() : "null"));
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.blue1));
        } else {
            holder.tv_status.setText("其他");
            // The icon must be cleared here because a recycled row may still carry one from an
            // expense or income record.
            holder.tv_status.setCompoundDrawables(null, null, null, null);
            holder.tv_money.setText(!TextUtils.isEmpty(recordBean.getMoney()) ? recordBean.getMoney() : "null");
            holder.tv_money.setTextColor(context.getResources().getColor(R.color.txt_color_33));
        }

        // MyLogUtils.transForDate1 turns the record's add_time into text in the "yyyy-MM-dd HH:mm"
        // pattern.
        String addTime = MyLogUtils.transForDate1(recordBean.getAdd_time(), "yyyy-MM-dd HH:mm");
        holder.tv_time.setText(addTime);
        holder.tv_mark.setText(recordBean.getMark());

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Null or empty data is ignored, so an empty first page keeps the old rows on screen.
     */
    public void refresh(List<DriverPurseRecordBean> data) {
        if (data != null && data.size() > 0) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the next page and redraws every row.
     */
    public void more(List<DriverPurseRecordBean> data) {
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 前方添加图标
     *
     * @param textView
     * @param resourseID
     */
    private void setDrawableLeft(TextView textView, int resourseID) {
        // setCompoundDrawables draws the drawable using its own bounds, so bounds are set to its
        // minimum size first. Without them the icon would have zero size.
        Drawable left = context.getResources().getDrawable(resourseID);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        textView.setCompoundDrawables(left, null, null, null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status, tv_type, tv_money, tv_time, tv_mark;

        public ViewHolder(View view) {
            super(view);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_mark = (TextView) view.findViewById(R.id.tv_mark);
        }
    }

}
