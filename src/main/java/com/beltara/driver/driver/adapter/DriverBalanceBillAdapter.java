/*
 * Lists balance bills as income or expense rows with a signed amount, withdrawal progress, running
 * balance and time, and sends a tap on a row to the matching detail screen. Callers load the first
 * page through refresh and append later pages through more; both copy the given items into the
 * adapter's own list and redraw everything. onBindViewHolder fills a holder from the bill at its
 * position and attaches a click listener that reads the bill's type at click time to choose a deep
 * link handled by JumpHelper or an explicit oil detail activity.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.BalanceBill;
import com.beltara.driver.driver.activity.DriverOilDetailActivity;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverBalanceBillAdapter extends RecyclerView.Adapter<DriverBalanceBillAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Owned by the adapter: created empty in the constructor and only filled from copies of caller
     * lists, so it is not null after construction.
     */
    private List<BalanceBill> mList;

    public DriverBalanceBillAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BalanceBill item = mList.get(position);
        // Type 1 reads as income and any other value as expense in this label, while the amount
        // below handles only types 1 and 2.
        holder.tv_status.setText(item.getBill_identification_type() == 1 ? "收入" : "支出");
        if (item.getBill_identification_type() == 2) {
            // An outgoing amount gets a minus sign and two decimals through
            // TextUtil.getFloatValue, so "12.5" shows as -12.50; an empty money string leaves the
            // word null after the sign.
            holder.tv_money.setText("-" + (!TextUtils.isEmpty(item.getMoney()) ? String.format("%.2f", TextUtil.getFloatValue(item.getMoney())) : "null"));
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.fail));
        } else if (item.getBill_identification_type() == 1) {
            holder.tv_money.setText("+" + (!TextUtils.isEmpty(item.getMoney()) ? String.format("%.2f", TextUtil.getFloatValue(item.getMoney())) : "null"));
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.blue_home));
        }
        // A progress label appears only for expense bills of type 3, the withdrawals;
        // withdraw_status 1 to 6 maps to under review, approved, bank processing, succeeded,
        // rejected and failed, with 2 to 4 sharing one color and 5 and 6 sharing another.
        if (item.getBill_identification_type() == 2 && item.getType() == 3) {
            switch (item.getWithdraw_status()) {
                case 1:
                    holder.tvDesc.setText("审核中");
                    holder.tvDesc.setTextColor(Color.parseColor("#3c65db"));
                    break;
                case 2:
                    holder.tvDesc.setText("审核通过");
                    holder.tvDesc.setTextColor(Color.parseColor("#16AA68"));
                    break;
                case 3:
                    holder.tvDesc.setText("银行处理中");
                    holder.tvDesc.setTextColor(Color.parseColor("#16AA68"));
                    break;
                case 4:
                    holder.tvDesc.setText("提现成功");
                    holder.tvDesc.setTextColor(Color.parseColor("#16AA68"));
                    break;
                case 5:
                    holder.tvDesc.setText("审核拒绝");
                    holder.tvDesc.setTextColor(Color.parseColor("#f45544"));
                    break;
                case 6:
                    holder.tvDesc.setText("提现失败");
                    holder.tvDesc.setTextColor(Color.parseColor("#f45544"));
                    break;
            }
        } else {
            // Other bills clear the label so text from a previously bound bill does not stay on
            // the row.
            holder.tvDesc.setText("");
        }
        holder.tv_mark.setText(item.getDesc());
        holder.tv_time.setText(item.getAdd_time());
        // The add_time formatted to minutes replaces the raw value written on the line above.
        String timeDate = MyLogUtils.transForDate1(item.getAdd_time(), "yyyy-MM-dd HH:mm");
        holder.tv_time.setText(timeDate);
        // The balance after this bill is shown only when oil_user_money is present, for example
        // 余额:100元; otherwise the field is cleared.
        if (!TextUtils.isEmpty(item.getOil_user_money())) {
            holder.tvAccountMoney.setText("余额:" + item.getOil_user_money() + "元");
        } else {
            holder.tvAccountMoney.setText("");
        }
        //更多详情
        holder.ll_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bill is looked up again at click time using the position captured when the
                // row was bound.
                BalanceBill billBean = mList.get(position);
                //交易账单
                if (billBean.getType() == 1) {
                    // Trade bills open the settlement progress deep link with add_id as mainId and
                    // yund_id as subId; the callback ignores both outcomes.
                    String url = "zh://waybill/settlement/progress?mainId=" + billBean.getAdd_id() + "&subId=" + billBean.getYund_id();
                    JumpHelper.handleJump(url, new JumpHelper.JumpCallback() {
                        @Override
                        public void success(String message) {

                        }

                        @Override
                        public void fail() {

                        }
                    }, mContext);
                }
                //提现账单
                if (billBean.getType() == 3) {
                    // Withdrawal bills open the withdrawal progress deep link keyed by
                    // withdraw_id.
                    String url = "zh://driver/withdraw/progress?id=" + billBean.getWithdraw_id();
                    JumpHelper.handleJump(url, mContext);
                }
                //加油账单
                if (billBean.getType() == 4) {
                    // Oil bills start DriverOilDetailActivity directly with oil_number as the
                    // oilOrderNumber extra; bill types other than 1, 3 and 4 do nothing on tap.
                    Intent intent = new Intent(mContext, DriverOilDetailActivity.class);
                    intent.putExtra("oilOrderNumber", billBean.getOil_number());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only hands a
        // recycled holder back to the same position.
        return position;
    }

    /**
     * Replaces the contents with a new first page; a null or empty list is ignored and the current
     * rows stay shown.
     */
    public void refresh(List<BalanceBill> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page and redraws; null or empty input changes nothing.
     */
    public void more(List<BalanceBill> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_record;     //单个账单
        private TextView tv_status;         //收入 支出
        private TextView tv_type;
        private TextView tv_money;          //金额
        private TextView tv_time;           //时间
        private TextView tvAccountMoney;    //账户余额
        private TextView tv_mark;           //备注
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_detail;
        private TextView tvDesc;        //描述


        public ViewHolder(View itemView) {
            super(itemView);
            ll_record = itemView.findViewById(R.id.ll_record);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvAccountMoney = itemView.findViewById(R.id.tvAccountMoney);
        }
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with the
     * bounds already on the drawable; the image goes on the left and the other sides are cleared.
     */
    private void setDrawableLeft(TextView tv, int drawable) {
        Drawable img = mContext.getResources().getDrawable(drawable);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(img, null, null, null);
    }
}
