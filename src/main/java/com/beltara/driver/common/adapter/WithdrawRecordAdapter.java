/*
 * Shows a list of withdrawal records in a RecyclerView, one row per record with amount,
 * destination account, time and a colored status. Callers replace the data with refresh or append
 * to it with more; both copy the records into the adapter's own list and redraw every row.
 * onBindViewHolder reads the record at the row's position and turns its integer status into a
 * label and a color through getStatusByCode.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.OwnerDriverList;
import com.beltara.driver.bean.WithdrawRecord;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordAdapter.ViewHolder> {

    /**
     * Status codes 0, 1 and 2 each map to a label and a hex color string that Color.parseColor can
     * read; the map is built once per adapter through an anonymous HashMap subclass.
     */
    private Map<Integer, StatusBean> statusMap = new HashMap<Integer, StatusBean>() {{
        put(0, new StatusBean("审核中", "#3C65DB"));
        put(1, new StatusBean("已打款", "#16AA68"));
        put(2, new StatusBean("未通过", "#FE4848"));
    }};

    private final Context context;
    private List<WithdrawRecord> mList;
    private ClickListener clickListener;

    public WithdrawRecordAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_withdraw_record, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // Fills the holder's @BindView fields, which onBindViewHolder then uses without null
        // checks.
        ButterKnife.bind(viewHolder, itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        WithdrawRecord record = mList.get(position);

        viewHolder.tv_money.setText("提现" + record.getMoney() + "元");
        // Only the last four characters of the bank number are shown, e.g. "6222001234" gives
        // "(1234)"; the number must have at least four characters or substring throws.
        viewHolder.tv_account.setText("到账：" + record.getBank_name() + "(" + record.getBank_number().substring(record.getBank_number().length() - 4) + ")");
        viewHolder.tv_date.setText(record.getAdd_time());

        // An unknown code gives an empty label in the blue used for code 0, so setTextColor still
        // receives a parsable color.
        StatusBean statusByCode = getStatusByCode(record.getStatus());
        viewHolder.tv_status.setText(statusByCode.getStatusText());
        viewHolder.tv_status.setTextColor(Color.parseColor(statusByCode.getStatusColor()));
    }

    /**
     * Returns the shared bean for a known code, or a new fallback bean for any other code, never
     * null.
     */
    public StatusBean getStatusByCode(int code) {
        if (statusMap.containsKey(code)) {
            return statusMap.get(code);
        }
        return new StatusBean("", "#3C65DB");
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<WithdrawRecord> list) {
        // A null list leaves the current rows untouched, while an empty list clears them.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    public void more(List<WithdrawRecord> list) {

        // A null or empty page adds nothing and shows a no-more-data toast instead of redrawing.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void checkWaybill(OwnerDriverList ownerDriverList);//查看运单

        void payWaybill(OwnerDriverList ownerDriverList);//支付运费

        void pingJia(OwnerDriverList ownerDriverList);//评价

        void touSu(OwnerDriverList ownerDriverList);//投诉

        void getQrCode(OwnerDriverList ownerDriverList);//运单二维码

        void getActionLog(OwnerDriverList ownerDriverList);

        void getDetail(OwnerDriverList ownerDriverList);//运单详情

        void httpToLookHeTong(OwnerDriverList ownerDriverList);

        void callPhone(OwnerDriverList ownerDriverList);

        void httpToLookCarTravel(OwnerDriverList ownerDriverList);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tv_money;//提现金额
        @BindView(R.id.tv_account)
        TextView tv_account;//银行卡号
        @BindView(R.id.tv_date)
        TextView tv_date;//时间
        @BindView(R.id.tv_status)
        TextView tv_status;//提现状态

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Pairs a display text with a color string, with no setters; as an inner class each instance
     * keeps a reference to its adapter.
     */
    private class StatusBean {

        public String getStatusText() {
            return statusText;
        }

        private String statusText;//提现状态

        public String getStatusColor() {
            return statusColor;
        }

        private String statusColor;//状态字体颜色


        public StatusBean(String statusText, String statusColor) {
            this.statusText = statusText;

            this.statusColor = statusColor;
        }
    }
}
