/*
 * Shows a list of fuel purchase orders for a gas station in a RecyclerView. Each row shows the
 * station, fuel spec, price, amount, driver and plate. The order's status, pay_status and
 * refund_time then pick one of four layouts: not redeemed, refunded, paid on site, or redeemed.
 * refresh() and more() replace or extend the backing list and redraw everything. Button clicks are
 * passed to an OnThreeClick callback that the caller sets.
 */
package com.beltara.driver.gas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.GasOrderBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.BigDecimalMathUtils;
import com.beltara.driver.utils.TextUtil;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class GasBuyOrderAdapter extends RecyclerView.Adapter<GasBuyOrderAdapter.ViewHolder>{
    public List<GasOrderBean> mList;
    public OnThreeClick onThreeClick;
    /**
     * Overwritten with the newest holder on every onCreateViewHolder; onBindViewHolder uses its
     * own parameter of the same name.
     */
    private ViewHolder holder;
    private final Context context;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_order_gas, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GasOrderBean gasOrderBean = mList.get(position);
        holder.tv_gasName.setText(gasOrderBean.getStore_name());
        // The logo path from the order is turned into a full URL by AppNetConfig before
        // MediaService loads it into the row image.
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(gasOrderBean.getLogo()), holder.img_gas_pic);
        holder.tv_oilName.setText(gasOrderBean.getSpec());
        holder.tv_oilPrice.setText(String.valueOf(gasOrderBean.getPrice()));
        holder.tv_money.setText("¥"+gasOrderBean.getMoney());
        holder.tv_weight.setText(String.valueOf(gasOrderBean.getNum()));
        holder.tv_oil_num.setText(gasOrderBean.getSpec());
        holder.tv_money_gas.setText("¥"+gasOrderBean.getMoney());
        // Prints the unit price per litre, e.g. price 7.5 shows as "¥7.5/L".
        holder.tv_price_gas.setText("¥"+gasOrderBean.getPrice()+"/L");
        holder.tv_driverName.setText(TextUtil.getValue(gasOrderBean.getUser_name()));
        holder.tv_cph.setText(TextUtil.getValue(gasOrderBean.getUser_car()));
        holder.tv_order_num.setText(gasOrderBean.getOil_order());

        // Rows are recycled, so each of the four branches below sets status text and color,
        // tvTime, btn_operate visibility and llRefuge visibility again. Status 0 is shown as not
        // yet redeemed: the button is hidden, yet it still gets its text, colors and a checkOrder
        // click handler.
        if (gasOrderBean.getStatus() == 0) {
            holder.tv_status.setText("未核销");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
            holder.btn_operate.setVisibility(View.GONE);
            holder.btn_operate.setText("核销券码");
            holder.btn_operate.setTextColor(context.getResources().getColor(R.color.blue_home));
            holder.btn_operate.setBackground(context.getDrawable(R.drawable.bg_btn_disable));
            // A missing redemption time is replaced with an empty string by TextUtil.getValue, so
            // the second line ends after the label.
            holder.tvTime.setText("购买时间：" + gasOrderBean.getAdd_time() + "\n" + "核销时间：" + TextUtil.getValue(gasOrderBean.getJy_time(), ""));
            holder.llRefuge.setVisibility(View.GONE);
            holder.btn_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onThreeClick.checkOrder(gasOrderBean);
                }
            });
        } else {
            // For a non-zero status, pay_status 2 means payment on site. A non-empty refund_time
            // marks the order as refunded; otherwise a refund button is offered.
            if (gasOrderBean.getPay_status() == 2) {
                if (!TextUtils.isEmpty(gasOrderBean.getRefund_time())) {
                    holder.tv_status.setText("已退款" + gasOrderBean.getRefund_gas_money() + "元");
                    holder.tvTime.setText("收款时间：" + gasOrderBean.getAdd_time() + "\n" + "退款时间：" + TextUtil.getValue(gasOrderBean.getRefund_time(), ""));
                    // Net amount is money minus refunded money, computed by BigDecimalMathUtils
                    // with scale 2 and RoundingMode.DOWN. For example, 100 minus 30.255 gives
                    // 69.745, which truncates to 69.74.
                    String realMoney = BigDecimalMathUtils.subtract(String.valueOf(gasOrderBean.getMoney()), gasOrderBean.getRefund_gas_money(),2, RoundingMode.DOWN);
                    holder.tvRefundMoney.setText(gasOrderBean.getRefund_gas_money() + "元");
                    // If the subtraction yields no value, TextUtil.getValue shows "0.00" instead.
                    holder.tvRealMoney.setText(TextUtil.getValue(realMoney,"0.00") + "元");
                    holder.llRefuge.setVisibility(View.VISIBLE);
                    holder.btn_operate.setVisibility(View.GONE);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.fail));
                }else {
                    holder.tv_status.setText("现场收款");
                    holder.tvTime.setText("收款时间：" + gasOrderBean.getAdd_time());
                    holder.btn_operate.setVisibility(View.VISIBLE);
                    holder.btn_operate.setText("退款");
                    holder.llRefuge.setVisibility(View.GONE);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_home));
                    // This is the only branch that leaves the button visible. Its click goes to
                    // threeClick, which the caller handles as the refund action.
                    holder.btn_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onThreeClick.threeClick(gasOrderBean);
                        }
                    });
                }
            }else {
                // Any other pay_status with a non-zero status is shown as redeemed, with no button
                // and no refund block.
                holder.tv_status.setText("已核销");
                holder.btn_operate.setVisibility(View.GONE);
                holder.tvTime.setText("购买时间：" + gasOrderBean.getAdd_time() + "\n" + "核销时间：" + TextUtil.getValue(gasOrderBean.getJy_time(), ""));
                holder.llRefuge.setVisibility(View.GONE);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_home));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against mList being set to null through the public field.
        return mList == null ? 0 : mList.size();
    }

    public GasBuyOrderAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so refresh() and more() can mutate it in place.
        mList = new ArrayList<>();
    }


    /**
     * A null argument is ignored. An empty list clears all rows, unlike more(), which ignores
     * empty input.
     */
    public void refresh(List<GasOrderBean> data){
        if (data != null){
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends a page of orders, then redraws the whole list rather than only the inserted range.
     */
    public void more(List<GasOrderBean> data){
        if (data!=null&&data.size()>0){
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    /**
     * Must be set before any row button is clicked, because the click handlers call it directly.
     */
    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    /**
     * Caches the row's view lookups once per inflated item. btn_operate is found as a TextView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_gasName, tv_status, tv_oilName, tv_oilPrice, tv_money, tv_weight, tv_oil_num, tv_money_gas, tv_price_gas, btn_operate, tv_order_num, tv_cph, tv_driverName, tvTime, tvRefundMoney, tvRealMoney;
        ImageView img_gas_pic;
        LinearLayout llRefuge;
        public ViewHolder(View view) {
            super(view);
            tv_gasName = (TextView) view.findViewById(R.id.tv_gasName);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            img_gas_pic = (ImageView) view.findViewById(R.id.img_gas_pic);
            tv_oilName = (TextView) view.findViewById(R.id.tv_oilName);
            tv_oilPrice = (TextView) view.findViewById(R.id.tv_oilPrice);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_weight = (TextView) view.findViewById(R.id.tv_weight);
            btn_operate = (TextView) view.findViewById(R.id.btn_operate);
            tv_oil_num = (TextView) view.findViewById(R.id.tv_oil_num);
            tv_money_gas = (TextView) view.findViewById(R.id.tv_money_gas);
            tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
            tv_price_gas = (TextView) view.findViewById(R.id.tv_price_gas);
            tv_driverName = (TextView) view.findViewById(R.id.tv_driverName);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvRefundMoney = (TextView) view.findViewById(R.id.tvRefundMoney);
            tvRealMoney = (TextView) view.findViewById(R.id.tvRealMoney);
            tv_cph = (TextView) view.findViewById(R.id.tv_cph);
            llRefuge = (LinearLayout) view.findViewById(R.id.llRefuge);
        }
    }

    /**
     * In this adapter, only checkOrder and threeClick are called. editClick and deleteClick are
     * left for implementers.
     */
    public interface OnThreeClick {
        void checkOrder(GasOrderBean gasOrderBean);
        void editClick(GasOrderBean gasOrderBean);
        void deleteClick(GasOrderBean gasOrderBean);
        void threeClick(GasOrderBean gasOrderBean);
    }
}
