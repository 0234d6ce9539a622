/*
 * Shows a driver's withdrawal history in a RecyclerView, one row per record with amount, the tail
 * of the bank account, time and a colored status label. Records live in mList, which refresh
 * replaces and more appends to; each accepted change redraws all rows. onBindViewHolder turns the
 * record's status code into text and color through statusMap, and a tap on a row hands the record
 * at that position to the registered ClickListener.
 */
package com.beltara.driver.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.DriverWithdrawRecord;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverWithdrawRecordAdapter extends RecyclerView.Adapter<DriverWithdrawRecordAdapter.ViewHolder> {
    private final Context context;
    private List<DriverWithdrawRecord> mList;
    private ClickListener clickListener;

    /**
     * Pairs a status label with its color, kept as a hex string that Color.parseColor accepts.
     */
    private class StatusBean {
        private String statusText;
        private String statusColor;

        public String getStatusText() {
            return statusText;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public StatusBean(String statusText, String statusColor) {
            this.statusText = statusText;
            this.statusColor = statusColor;
        }
    }

    /**
     * Maps status codes 0 to 5 to a label and color; code 0 is blue, codes 1 to 3 share green, and
     * 4 and 5 share red.
     */
    private Map<Integer, StatusBean> statusMap = new HashMap<Integer, StatusBean>() {
        {
            put(0, new StatusBean("审核中", "#3C65DB"));
            put(1, new StatusBean("审核通过", "#16AA68"));
            put(2, new StatusBean("银行处理中", "#16AA68"));
            put(3, new StatusBean("提现成功", "#16AA68"));
            put(4, new StatusBean("审核拒绝", "#f45544"));
            put(5, new StatusBean("提现失败", "#f45544"));
        }
    };

    public DriverWithdrawRecordAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_record, parent, false);
        DriverWithdrawRecordAdapter.ViewHolder holder = new ViewHolder(view);
        // Fills the holder's annotated fields through the generated binding class before the
        // holder is handed back.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DriverWithdrawRecord driverWithdrawRecord = mList.get(position);
        holder.tv_money.setText("提现"+driverWithdrawRecord.getMoney()+"元");
        // Shows only the last four characters of the bank number, so the number must have at least
        // four, or substring throws; for 6222001234 the text ends with the bank name and (1234).
        holder.tv_account.setText("到账："+driverWithdrawRecord.getBank_name()+"("+driverWithdrawRecord.getBank_number().substring(driverWithdrawRecord.getBank_number().length()-4)+")");
        holder.tv_date.setText(driverWithdrawRecord.getAdd_time());
        StatusBean statusBean=getStatusByCode(driverWithdrawRecord.getStatus());
        holder.tv_status.setText(statusBean.getStatusText());
        // Both statusMap entries and the fallback hold valid hex strings, so parseColor gets a
        // color it can read for any code.
        holder.tv_status.setTextColor(Color.parseColor(statusBean.getStatusColor()));
        // The click reads mList at the bound position, and clickListener must be set before any
        // tap, or this throws.
        holder.llItem.setOnClickListener(view -> {
            DriverWithdrawRecord item = mList.get(position);
            clickListener.onClick(item);
        });
    }

    /**
     * Returns the mapped bean, or for a code outside 0 to 5, such as 9, a new bean with empty text
     * and the blue of code 0.
     */
    public DriverWithdrawRecordAdapter.StatusBean getStatusByCode(int code){
        if (statusMap.containsKey(code)){
            return statusMap.get(code);
        }else{
            return new DriverWithdrawRecordAdapter.StatusBean("","#3C65DB");
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<DriverWithdrawRecord> list) {
        // A null list leaves the rows unchanged; an empty list passes this check and clears them.
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page; a null or empty page adds nothing and shows a toast instead.
     */
    public void more(List<DriverWithdrawRecord> list) {
        if(list!=null&&list.size()>0){
            mList.addAll(list);
            notifyDataSetChanged();
        }else{
            UIUtils.toast("无更多数据", false);
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tv_money;

        @BindView(R.id.tv_account)
        TextView tv_account;

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface ClickListener{
        void onClick(DriverWithdrawRecord model);
    }
    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
