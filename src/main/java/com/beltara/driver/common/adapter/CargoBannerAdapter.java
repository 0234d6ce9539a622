/*
 * Renders each Cargo as a banner card and opens a cargo detail screen when a card is tapped.
 * onBindView fills in the route, vehicle and goods text. It then picks the badge, button colour
 * and button label from the price type and the bid or grab state, and shows distances when start
 * coordinates are present. A tap with no current user opens the code login screen; otherwise
 * getCargo starts the driver or consignor detail activity and refreshCount raises the stored view
 * count and rebinds. The holder keeps every view reference, so binding does no lookups.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.Cargo;
import com.beltara.driver.bean.LastFixedWaybillBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.consignor.activity.ConsignorGetCargoActivity;
import com.beltara.driver.driver.activity.DriverGetCargoActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.TextUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Banner适配器
 */
public class CargoBannerAdapter extends BannerAdapter<Cargo, CargoBannerAdapter.BannerViewHolder> {
    private Context context;
    /**
     * Same list handed to the superclass; refreshCount changes its elements in place so the banner
     * sees the new counts.
     */
    private List<Cargo> mList;

    public CargoBannerAdapter(Context context, List<Cargo> mList) {
        super(mList);
        this.context = context;
        this.mList = mList;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cargo_card, parent, false);
        // Banner pages must fill the pager, so the card's layout params are replaced with
        // MATCH_PARENT in both directions, whatever the size of the XML root.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        BannerViewHolder holder = new BannerViewHolder(view);
        MyLogUtils.debug("LOG_VIEW", "view:" + view.toString() + "\n" + "holder:" + holder.toString());
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never binds a holder made for one
        // position to another position, and views left unset by a branch below cannot show another
        // position's values.
        return position;
    }

    @Override
    public void onBindView(final BannerViewHolder holder, Cargo item, final int position, int subPosition) {
        // The cargo is read from mList by position rather than from item; refreshCount writes to
        // that same element.
        final Cargo cargo = mList.get(position);
        String countUnit;
        // Hyphens are removed from both addresses, e.g. "A-B" becomes "AB", and the route line
        // joins the two with "---".
        holder.tv_address.setText(cargo.getShip_address().replace("-", "") + "---" + cargo.getTo_address().replace("-", ""));
        holder.tv_startAddress.setText(cargo.getShip_address().replace("-", ""));
        holder.tv_endAddress.setText(cargo.getTo_address().replace("-", ""));
        // A missing unit falls back to 吨; the unit follows the weight here and also forms the
        // fixed-price unit label, e.g. weight 30 gives "… 30吨".
        if (cargo.getDanwei() == null) {
            countUnit = "吨";
        } else {
            countUnit = cargo.getDanwei();
        }
        holder.tv_carInfo.setText(cargo.getChechang() + " | " + cargo.getModels());
        holder.tv_cargoInfo.setText(cargo.getGoods() + " " + cargo.getWeight() + countUnit);

        // The price type picks the card mode: 0 negotiable, 2 bidding, 1 fixed price. Any other
        // value matches no case, so the badge, button colour and label keep their layout defaults.
        switch (cargo.getHuo_price_type()) {
            case 0: {
                //议价
                holder.iv_mode.setImageResource(R.drawable.icon_cargoitem_bg_yi);
                holder.ll_operate.setBackgroundColor(Color.parseColor("#3C65DB"));
                holder.tv_detail.setText("联系货主");
            }
            break;
            case 2: {
                //竞价
                holder.iv_mode.setImageResource(R.drawable.icon_cargoitem_bg_jing);
                // When is_grapping is 0 the button is red: a driver_grapping_number of 0 asks for
                // a first quote and a positive one for another quote; a negative count leaves the
                // label unset.
                if (cargo.getIs_grapping() == 0) {
                    holder.ll_operate.setBackgroundColor(Color.parseColor("#FE4848"));
                    switch (cargo.getDriver_grapping_number()) {
                        //未报价
                        case 0:
                            holder.tv_detail.setText("立即报价");
                            break;
                        default: {
                            if (cargo.getDriver_grapping_number() > 0) {
                                //已报价
                                holder.ll_operate.setBackgroundColor(Color.parseColor("#FE4848"));
                                holder.tv_detail.setText("再次报价");
                            }
                        }
                        break;
                    }
                } else {
                    // Otherwise the label comes from overrides applied in order: green 查看报价 by
                    // default, blue 去接单 when add_id is not "0", then blue 查看运单 when yund_id is not
                    // "0", which wins over the previous one. A null id also counts as not "0".
                    holder.ll_operate.setBackgroundColor(Color.parseColor("#16AA68"));
                    holder.tv_detail.setText("查看报价");
                    if (!"0".equals(cargo.getAdd_id())) {
                        holder.ll_operate.setBackgroundColor(Color.parseColor("#3C65DB"));
                        holder.tv_detail.setText("去接单");
                    }
                    if (!"0".equals(cargo.getYund_id())) {
                        holder.ll_operate.setBackgroundColor(Color.parseColor("#3C65DB"));
                        holder.tv_detail.setText("查看运单");
                    }
                }
            }
            break;
            case 1: {
                //一口价
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                // Two decimals are always shown, e.g. 1234.5 becomes "1234.50", followed by the
                // count unit, giving 元/吨 by default.
                String price = df.format(TextUtil.getNumberValue(cargo.getHuo_price()));
                holder.tv_price.setText(price);
                holder.tv_priceUnit.setText("元/" + countUnit);
                // The fixed-price card shows no mode badge, so the image is set to the transparent
                // colour.
                holder.iv_mode.setImageResource(R.color.transparent);
                holder.ll_operate.setBackgroundColor(Color.parseColor("#3C65DB"));
                LastFixedWaybillBean fixedOwnerBillList = cargo.getFixed_owner_bill_list();
                // A last fixed waybill takes precedence over the grab count: status 4 offers
                // grabbing again and any other status links to the waybill.
                if (fixedOwnerBillList != null) {
                    if (fixedOwnerBillList.getStatus() == 4) {
                        holder.tv_detail.setText("再次抢单");
                    } else {
                        holder.tv_detail.setText("查看运单");
                    }
                } else {
                    // Without a waybill, a count of 0 means never grabbed and a positive count
                    // means grab again; a negative count sets no label.
                    switch (cargo.getFixed_owner_number()) {
                        //未抢单
                        case 0:
                            holder.tv_detail.setText("立即抢单");
                            break;
                        //再次抢单
                        default: {
                            if (cargo.getFixed_owner_number() > 0) {
                                holder.tv_detail.setText("再次抢单");
                            }
                        }
                        break;

                    }
                }
            }
        }

        // Distances need both start coordinates to be non-null and non-empty; the end coordinates
        // are passed on unchecked. The distance to the loading point also needs
        // MyApplication.aMapLocation, and without it the to-start views keep their current
        // visibility.
        if (cargo.getStartLatitude() != null && cargo.getStartLongitude() != null && !cargo.getStartLatitude().isEmpty() && !cargo.getStartLongitude().isEmpty()) {
            String distance = MapUtils.getDistance(cargo.getStartLatitude(), cargo.getStartLongitude(), cargo.getEndLatitude(), cargo.getEndLongitude());
            holder.tv_distance.setText("总里程约" + distance + "KM");
            holder.tv_distance.setVisibility(View.VISIBLE);
            if (MyApplication.aMapLocation != null) {
                String distanceToStart = MapUtils.getDistance(cargo.getStartLatitude(), cargo.getStartLongitude(), String.valueOf(MyApplication.aMapLocation.getLatitude()), String.valueOf(MyApplication.aMapLocation.getLongitude()));
                holder.ll_toStart.setVisibility(View.VISIBLE);
                holder.tv_toStart.setText("距装货地约" + distanceToStart + "KM");
                holder.tv_toStart.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ll_toStart.setVisibility(View.GONE);
            holder.tv_toStart.setVisibility(View.GONE);
            holder.tv_distance.setVisibility(View.GONE);
        }

        // Without a logged-in user the tap goes to code login and the count is left alone.
        // Otherwise the count is read back from the shown text, which this method's last line sets
        // from view_volume, e.g. "12" becomes 13, so the text must hold an integer.
        holder.cardView.setOnClickListener(v -> {
            if (MyApplication.CurrentUser() == null) {
                Intent intent = new Intent(context, LoginByCodeActivity.class);
                context.startActivity(intent);
            } else {
                getCargo(cargo);
                int newCount = Integer.parseInt(holder.tv_bowerCount.getText().toString()) + 1;
                refreshCount(position, newCount);
            }

        });
        holder.tv_bowerCount.setText(cargo.getView_volume() + "");
    }

    private void refreshCount(int position, int newCount) {

        // Stores the count on the shared element and rebinds everything, so the card shows it
        // through view_volume.
        mList.get(position).setView_volume(newCount);
        this.notifyDataSetChanged();
    }

    private void getCargo(Cargo cargo) {
        Intent intent;
        // Level 1 users get the driver screen; every other user, and the case of no user, gets the
        // consignor screen.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 1) {
            intent = new Intent(context, DriverGetCargoActivity.class);
        } else {
            intent = new Intent(context, ConsignorGetCargoActivity.class);
        }
        intent.putExtra("id", cargo.getId());
        intent.putExtra("ownerId", cargo.getOwner_id());
        intent.putExtra("priceMode", cargo.getHuo_price_type());
        intent.putExtra("price", cargo.getHuo_price());
        context.startActivity(intent);
    }

    private String fitTimeDifferent(String longTimeSeconds) {
        // Seconds are turned into milliseconds before the span to now is computed, e.g. "90"
        // becomes 90000.
        long timeLong = TextUtil.getLongValue(longTimeSeconds) * 1000L;
        return DateTimeUtil.getFriendlyTimeSpanByNow(timeLong);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout cardView;
        //地址、车辆与货物信息
        private TextView tv_address, tv_startAddress, tv_endAddress, tv_carInfo, tv_cargoInfo;
        //货主报价、单位、总里程、车距装货地距离、点击进入下级界面
        private TextView tv_price, tv_unit, tv_distance, tv_toStart, tv_detail;
        //图标
        private ImageView iv_mode;
        //报价布局
        private LinearLayout ll_price;
        //浏览量
        private TextView tv_bowerCount;
        private LinearLayout ll_operate;
        private LinearLayout ll_toStart;
        private TextView tv_priceUnit;

        /**
         * Each view is looked up once here, so binding only sets values.
         */
        public BannerViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            tv_address = view.findViewById(R.id.tv_address);
            tv_startAddress = view.findViewById(R.id.tv_startAddress);
            tv_endAddress = view.findViewById(R.id.tv_endAddress);
            tv_carInfo = view.findViewById(R.id.tv_carInfo);
            tv_cargoInfo = view.findViewById(R.id.tv_cargoInfo);
            tv_price = view.findViewById(R.id.tv_price);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_toStart = view.findViewById(R.id.tv_toStart);
            tv_detail = view.findViewById(R.id.tv_detail);
            iv_mode = view.findViewById(R.id.iv_mode);
            ll_price = view.findViewById(R.id.ll_price);
            tv_bowerCount = view.findViewById(R.id.tv_bowerCount);
            ll_operate = view.findViewById(R.id.ll_operate);
            ll_toStart = view.findViewById(R.id.ll_toStart);
            tv_priceUnit = view.findViewById(R.id.tv_priceUnit);

        }
    }
}
