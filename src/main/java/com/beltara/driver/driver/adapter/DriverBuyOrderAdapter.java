/*
 * Shows a driver's fuel purchase orders in a RecyclerView, one item_oil_order row per
 * GasOrderBean. The owner loads the first page with refresh and appends later pages with more.
 * Each bind picks a status label, a colour and an action button from the order's status and
 * pay_status. Row taps and the action button start other activities, passing values copied from
 * the bound order as intent extras.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.beltara.driver.bean.OilType;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.driver.activity.DriverOilDetailActivity;
import com.beltara.driver.driver.activity.GasPurchaseDetailActivity;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.AppConstantUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description:
 * 司机中心加油购油adapter
 */
public class DriverBuyOrderAdapter extends RecyclerView.Adapter<DriverBuyOrderAdapter.ViewHolder> {
    /**
     * Used to start activities and to read colours and drawables, so every click listener and
     * every bind depends on it.
     */
    private final Context context;
    /**
     * Backing list, created empty by the constructor and changed in place by refresh and more;
     * callers that change this public field directly must notify the adapter themselves.
     */
    public List<GasOrderBean> mList;

    /**
     * Overwritten on each onCreateViewHolder call; onBindViewHolder works on its own holder
     * parameter, which shadows this field.
     */
    private ViewHolder holder;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_order,parent,false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        GasOrderBean gasOrderBean = mList.get(i);

        holder.tv_gasName.setText(gasOrderBean.getStore_name());
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(gasOrderBean.getLogo()),holder.img_gas_pic);
        holder.tv_oilName.setText(gasOrderBean.getSpec());
        // Concatenating with an empty string hands setText text rather than a number; if the
        // getter returns an int, setText(int) would instead treat the value as a string resource
        // id.
        holder.tv_oilPrice.setText(gasOrderBean.getPrice()+"");
        holder.tv_money.setText(gasOrderBean.getMoney()+"");
        holder.tv_weight.setText(gasOrderBean.getNum()+"");
        holder.tv_add_time.setText(gasOrderBean.getAdd_time());
        holder.tv_purchase_time.setText(gasOrderBean.getJy_time());

        // Status 0 means the order is still waiting to be used; any other status falls through to
        // the pay_status checks below. Each of the three branches sets both the status label and
        // the button visibility, so a recycled row never keeps the previous order's label or
        // button state.
        if (gasOrderBean.getStatus() == 0) {
            //待使用
            holder.tv_status.setText("待使用");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
            holder.btn_operate.setText("去使用");
            holder.btn_operate.setTextColor(context.getResources().getColor(R.color.warn_yellow));
            holder.btn_operate.setBackground(context.getDrawable(R.drawable.bg_btn_warn));
            holder.btn_operate.setVisibility(View.VISIBLE);

            // Opens the order detail screen keyed by the order number, the same target as a tap on
            // the whole row.
            holder.btn_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DriverOilDetailActivity.class);
                    intent.putExtra("oilOrderNumber",gasOrderBean.getOil_order());
                    context.startActivity(intent);
                }
            });


        } else {

            // pay_status 2 is an on-site payment, and a non-empty refund time marks it as
            // refunded. For example, a refund amount of 50 shows "已退款50元". Neither case offers an
            // action, so the button is hidden.
            if (gasOrderBean.getPay_status() == 2) {
                //现场付款
                if (!TextUtils.isEmpty(gasOrderBean.getRefund_time())){
                    //已退款
                    holder.tv_status.setText("已退款"+gasOrderBean.getRefund_gas_money()+"元");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_home));
                }else {
                    //正常未退款
                    holder.tv_status.setText("现场付款");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_home));
                }
                holder.btn_operate.setVisibility(View.GONE);

            } else {
                //已使用
                holder.tv_status.setText("已使用");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_home));
                holder.btn_operate.setVisibility(View.VISIBLE);
                holder.btn_operate.setText("再次购买");
                holder.btn_operate.setTextColor(context.getResources().getColor(R.color.blue_home));
                holder.btn_operate.setBackground(context.getDrawable(R.drawable.bg_btn_normal));

                // Buy again: opens the purchase screen pre-filled with this order's station and
                // fuel; the extra key names here are what that activity receives.
                holder.btn_operate.setOnClickListener(v->{
                    Intent intent = new Intent(context, GasPurchaseDetailActivity.class);
                    intent.putExtra("id",gasOrderBean.getStore_id());
                    intent.putExtra("gas_name", gasOrderBean.getStore_name());
                    intent.putExtra("address", gasOrderBean.getAddress());
                    intent.putExtra("oil_price", "" + gasOrderBean.getPrice());
                    intent.putExtra("oil_numberId", gasOrderBean.getOil_number_id());
                    // The price and the coordinates are passed as strings built by concatenation,
                    // not as numeric extras.
                    intent.putExtra("lat", "" + gasOrderBean.getLat());
                    intent.putExtra("lng", "" + gasOrderBean.getLng());
                    // The unit and display name come from a lookup by oil number id, not from
                    // fields of the order itself.
                    OilType oilTypeBySpec = AppConstantUtils.getOilTypeBySpec(gasOrderBean.getOil_number_id());
                    intent.putExtra("oil_unit",oilTypeBySpec.getUnit());
                    intent.putExtra("oil_name",oilTypeBySpec.getName());
                    context.startActivity(intent);
                });


            }

        }

        // A tap anywhere on the row opens the order detail in every state, including refunded and
        // used orders.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverOilDetailActivity.class);
                intent.putExtra("oilOrderNumber",gasOrderBean.getOil_order());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reports zero rows if the public list field has been set to null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Static holder that resolves every row view once, when the row is created, so binds only set
     * values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_gasName;
        TextView tv_status;
        ImageView img_gas_pic;
        TextView tv_oilName;
        TextView tv_oilPrice;
        TextView tv_money;
        TextView tv_weight;
        TextView btn_operate;
        TextView tv_add_time;
        TextView tv_purchase_time;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_gasName = itemView.findViewById(R.id.tv_gasName);
            tv_status = itemView.findViewById(R.id.tv_status);
            img_gas_pic = itemView.findViewById(R.id.img_gas_pic);
            tv_oilName = itemView.findViewById(R.id.tv_oilName);
            tv_oilPrice = itemView.findViewById(R.id.tv_oilPrice);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            btn_operate = itemView.findViewById(R.id.btn_operate);
            tv_add_time = itemView.findViewById(R.id.tv_add_time);
            tv_purchase_time = itemView.findViewById(R.id.tv_purchase_time);
        }
    }

    public DriverBuyOrderAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * A null list leaves the current rows untouched, while an empty list clears them. Elements are
     * copied into mList, so later structural changes to the argument don't reach the adapter.
     */
    public void refresh(List<GasOrderBean> list){
        if (null != list){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page and ignores null or empty pages silently; the whole list is redrawn rather
     * than only the new range.
     */
    public void more(List<GasOrderBean> list){
        if (null != list && list.size() > 0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

}
