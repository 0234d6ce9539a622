/*
 * Shows a driver's wallet records in a RecyclerView using the item_bill layout. Each row shows the
 * title, a signed and colored amount, purpose, bank name, bank number and formatted time. Tapping
 * the row or its detail view opens PurseRecordDetailActivity with the record attached, but only
 * when no user is logged in or the user's level is 1. The host feeds data through refresh
 * (replace) and more (append), and both ignore null or empty input.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.DriverPurseRecordBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.PurseRecordDetailActivity;
import com.beltara.driver.tools.MyLogUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverPurseAdapter extends RecyclerView.Adapter<DriverPurseAdapter.ViewHolder> {
    private Context mContext;
    private List<DriverPurseRecordBean> mList;

    public DriverPurseAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    @Override
    public DriverPurseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //钱包明细
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(final DriverPurseAdapter.ViewHolder holder, int position) {
        final DriverPurseRecordBean driverPurseBean = mList.get(position);
        holder.tv_status.setText(driverPurseBean.getTitle());
        // Status 0 shows a minus sign in the fail color, status 1 a plus sign in blue, and any
        // other status no sign in dark text. For example, status 0 with price "12.50" shows
        // "-12.50". An empty or null price prints the word "null" after any sign.
        if (driverPurseBean.getStatus() == 0) {//消费/提现
            holder.tv_money.setText("-" + (!TextUtils.isEmpty(driverPurseBean.getPrice())
                    ? driverPurseBean.getPrice() : "null"));
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.fail));
        } else if (driverPurseBean.getStatus() == 1) {//收入/充值
            holder.tv_money.setText("+" + (!TextUtils.isEmpty(driverPurseBean.getPrice())
                    ? driverPurseBean.getPrice() : "null"));
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.blue_home));
        } else {
            holder.tv_money.setText(!TextUtils.isEmpty(driverPurseBean.getPrice())
                    ? driverPurseBean.getPrice() : "null");
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.txt_color_33));
        }
        holder.tv_mark.setText(driverPurseBean.getMark());
        holder.tv_name.setText(driverPurseBean.getYh_name());
        holder.tv_num.setText(driverPurseBean.getYh_num());
        // add_time is formatted by MyLogUtils.transForDate1 with the pattern "yyyy-MM-dd HH:mm".
        holder.tv_time.setText(MyLogUtils.transForDate1(driverPurseBean.getAdd_time(), "yyyy-MM-dd HH:mm"));

        holder.ll_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves only when a user exists with a level other than 1; a null current user
                // falls through and opens the detail screen.
                if (MyApplication.CurrentUser() != null &&
                        MyApplication.CurrentUser().getLevel() != 1) {
                    return;
                }
                Intent intent = new Intent(mContext, PurseRecordDetailActivity.class);
                // The record goes in as an extra, which Intent accepts only for Serializable or
                // Parcelable values.
                intent.putExtra("purseRecord", driverPurseBean);
                mContext.startActivity(intent);
            }
        });
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.CurrentUser() != null &&
                        MyApplication.CurrentUser().getLevel() != 1) {
                    return;
                }
                Intent intent = new Intent(mContext, PurseRecordDetailActivity.class);
                intent.putExtra("purseRecord", driverPurseBean);
                mContext.startActivity(intent);
            }
        });
    }

    //设置图片及其位置
    private void setDrawableLeft(TextView textView, int resId) {
        // setCompoundDrawables draws with the drawable's current bounds rather than its intrinsic
        // size, so the bounds are set to its minimum width and height first.
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Returning the position makes every row its own view type, so a holder is reused only for the
     * same position; onCreateViewHolder ignores the type and inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Null or empty input returns early, so this method cannot clear rows that are already shown.
     */
    public void refresh(List<DriverPurseRecordBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void more(List<DriverPurseRecordBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up the item_bill child views once per inflated row; tv_type is found but never written
     * during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_record;
        private TextView tv_status;//状态
        private TextView tv_type;//金额类型
        private TextView tv_money;//金额
        private TextView tv_time;//时间
        private TextView tv_mark;//用途
        private TextView tv_name;//银行名称
        private TextView tv_num;//银行卡号
        private TextView tv_detail;

        public ViewHolder(View v) {
            super(v);
            ll_record = v.findViewById(R.id.ll_record);
            tv_status = v.findViewById(R.id.tv_status);
            tv_type = v.findViewById(R.id.tv_type);
            tv_money = v.findViewById(R.id.tv_money);
            tv_time = v.findViewById(R.id.tv_time);
            tv_mark = v.findViewById(R.id.tv_mark);
            tv_name = v.findViewById(R.id.tv_name);
            tv_num = v.findViewById(R.id.tv_num);
            tv_detail = v.findViewById(R.id.tv_detail);
        }
    }
}
