/*
 * Shows Cargo supply offers in a RecyclerView, one item_supply row per cargo, and opens a cargo
 * detail screen when a row is tapped. The owning screen supplies data through refresh, more and
 * update. Each of these changes the shared mList in place and then redraws every row with
 * notifyDataSetChanged. onCreateViewHolder inflates a row and binds its views through ButterKnife.
 * onBindViewHolder fills that row from the cargo at the same position: a progress bar, route and
 * distance texts, and an action button whose text, colors and counters depend on the price mode in
 * huo_price_type. A tap first checks for a logged-in user, then goes through getCargo and
 * refreshCount.
 */
package com.beltara.driver.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.Cargo;
import com.beltara.driver.bean.LastFixedWaybillBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.consignor.activity.ConsignorGetCargoActivity;
import com.beltara.driver.driver.activity.DriverGetCargoActivity;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplyItemAdapter extends RecyclerView.Adapter<SupplyItemAdapter.ViewHolder> {


    /**
     * Used to start the login and detail activities and to read colors and drawables while
     * binding.
     */
    private final Context context;
    /**
     * Data behind every position. It is created empty in the constructor and afterwards changed in
     * place by refresh, more, update and refreshCount, never reassigned.
     */
    private List<Cargo> mList;

    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }


    public SupplyItemAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // only so the layout params from item_supply take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supply, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Fills the holder's @BindView fields; without this call every field read in
        // onBindViewHolder would be null.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Cargo cargo = mList.get(position);

        // Progress is the share of the total weight already taken: (weight - sy_weight) / weight,
        // cut down to two decimals and scaled to percent. With weight "10" and sy_weight "4" this
        // gives 6 / 10 = 0.60, and times 100 that is 60.00.
        BigDecimal weight = BigDecimal.valueOf(Double.parseDouble(TextUtil.getValue(cargo.getWeight(), "0")));
        BigDecimal surWeight = BigDecimal.valueOf(Double.parseDouble(TextUtil.getValue(cargo.getSy_weight(), "0")));
        BigDecimal bigDecimal = weight.subtract(surWeight).divide(weight, 2, BigDecimal.ROUND_DOWN).multiply(BigDecimal.valueOf(100L));

        Double progress = bigDecimal.doubleValue();
        DecimalFormat format = new DecimalFormat("0");
        // DecimalFormat("0") turns the percent into whole-number text so it can be parsed as an
        // int; 60.00 becomes "60".
        int percent = Integer.parseInt(format.format(progress));
        // The bar never shows less than 60. With weight 10 and sy_weight 9 the computed 10 is
        // raised to 60, while a computed 85 stays 85.
        if (60 > percent) {
            percent = 60;
        }
        holder.progressBar.setProgress(percent);
        holder.tv_startAddress.setText(cargo.getShip_address());
        holder.tv_endAddress.setText(cargo.getTo_address());
        String dw;
        // A cargo without its own unit is shown in tons. dw is reused for the cargo text, the unit
        // price and the remaining-weight texts further down.
        if (cargo.getDanwei() == null) {
            dw = "吨";
        } else {
            dw = cargo.getDanwei();
        }

        holder.tv_carInfo.setText(cargo.getChechang() + " | " + cargo.getModels());

        holder.tv_cargoInfo.setText(cargo.getGoods() + " " + cargo.getWeight() + dw);


        // The total distance is computed only when both start coordinates are non-empty. Without
        // them, the total distance and both distance-to-start views are hidden.
        String distance = "";

        //总里程

        if (cargo.getStartLatitude() != null && cargo.getStartLongitude() != null && !cargo.getStartLatitude().isEmpty() && !cargo.getStartLongitude().isEmpty()) {
            distance = com.beltara.driver.utils.MapUtils.getDistance(cargo.getStartLatitude(), cargo.getStartLongitude(), cargo.getEndLatitude(), cargo.getEndLongitude());

            holder.tv_distance.setText("总里程约" + distance + "KM");
            // The distance-to-start part below runs only when MyApplication.aMapLocation is set;
            // when it is null those views keep whatever state they already had.
            holder.tv_distance.setVisibility(View.VISIBLE);
            //距离装车地
            if (MyApplication.aMapLocation != null) {
                String toStart = com.beltara.driver.utils.MapUtils.getDistance(cargo.getStartLatitude(), cargo.getStartLongitude(), String.valueOf(MyApplication.aMapLocation.getLatitude()), String.valueOf(MyApplication.aMapLocation.getLongitude()));
                // An empty distance to the loading point also hides the total distance, not just
                // the distance-to-start views.
                if (TextUtils.isEmpty(toStart)) {
                    holder.ll_toStart.setVisibility(View.GONE);
                    holder.tv_toStart.setVisibility(View.GONE);
                    holder.tv_distance.setVisibility(View.GONE);
                } else {
                    holder.ll_toStart.setVisibility(View.VISIBLE);
                    holder.tv_toStart.setText("距装货地约" + toStart + "KM");
                    holder.tv_toStart.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.ll_toStart.setVisibility(View.GONE);
            holder.tv_toStart.setVisibility(View.GONE);
            holder.tv_distance.setVisibility(View.GONE);
        }
        //相对发布时间
        holder.tv_releaseTime.setText(fitTimeDifferent(cargo.getAdd_time()));

        // Without a logged-in user the tap only opens the login screen. Otherwise it opens the
        // detail screen and adds one to the shown view count.
        holder.cardView.setOnClickListener(view -> {
            if (MyApplication.CurrentUser() == null) {
                Intent intent = new Intent(context, LoginByCodeActivity.class);
                context.startActivity(intent);
                return;
            }
            getCargo(cargo);
            // The new count is read back from the view-count text rather than from the cargo.
            // refreshCount then stores it on the cargo at the position captured when this row was
            // bound, and the row redraws with the incremented number.
            int bowerCount = Integer.parseInt(holder.tv_bowerCount.getText().toString()) + 1;
            refreshCount(position, bowerCount);
        });
        holder.tv_bowerCount.setText(cargo.getView_volume() + "");

        String operateType = "";
        int pickCount = 0;

        // huo_price_type picks the row mode: 1 is the fixed-price grab mode, 0 the contact-owner
        // mode and 2 the quotation mode. Any other value matches no case, so operateType stays
        // empty and pickCount stays 0. The status text then reads just "中" and the counter reads
        // "快来".
        switch (cargo.getHuo_price_type()) {
            case 1:
                // Price is shown with two decimals, with "0" passed as the fallback to
                // TextUtil.getValue; "12.5" becomes "12.50".
                holder.tv_price.setText(new DecimalFormat("0.00").format(Double.parseDouble(TextUtil.getValue(cargo.getHuo_price(), "0"))));
                holder.tv_priceUnit.setText("元/" + dw);

                holder.tv_operateDesc.setVisibility(View.VISIBLE);
                operateType = "抢单";
                pickCount = cargo.getFixed_total_number();
                holder.ll_pick.setVisibility(View.VISIBLE);
                holder.ll_chat.setVisibility(View.GONE);
                //背景
                holder.iv_mode.setImageResource(R.color.transparent);
                holder.ll_operate.setBackgroundColor(Color.parseColor("#3C65DB"));
                holder.tv_operate.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_operateDesc.setTextColor(context.getResources().getColor(R.color.white));
                // An existing fixed waybill decides the button first: status 4 offers another grab
                // along with the user's grab count, and any other status links to the waybill.
                // Only when there is no waybill does fixed_owner_number choose between a first
                // grab, which shows the remaining weight, and a repeat grab.
                LastFixedWaybillBean bill = cargo.getFixed_owner_bill_list();
                if (bill != null) {
                    if (bill.getStatus() == 4) {
                        holder.tv_operate.setText("再次抢单");
                        holder.tv_operateDesc.setText("您已抢" + cargo.getFixed_owner_number() + "次");
                    } else {
                        holder.tv_operate.setText("查看运单");
                        holder.tv_operateDesc.setText("抢单成功");
                    }
                } else if (cargo.getFixed_owner_number() == 0) {
                    holder.tv_operate.setText("立即抢单");
                    holder.tv_operateDesc.setText("剩余" + cargo.getSy_weight() + dw);
                } else if (cargo.getFixed_owner_number() > 0) {
                    holder.tv_operate.setText("再次抢单");
                    holder.tv_operateDesc.setText("您已抢" + cargo.getFixed_owner_number() + "次");
                }

                break;
            // Contact mode hides the grab counter area and the description, shows the chat counter
            // instead, and uses a bordered button rather than a filled color.
            case 0:
                operateType = "沟通";
                holder.tv_operateDesc.setVisibility(View.GONE);
                holder.ll_pick.setVisibility(View.GONE);
                holder.ll_chat.setVisibility(View.VISIBLE);

                holder.iv_mode.setImageResource(R.drawable.icon_cargoitem_bg_yi);
                holder.ll_operate.setBackground(context.getResources().getDrawable(R.drawable.btn_blank_border_blue));
                holder.tv_operate.setTextColor(context.getResources().getColor(R.color.blue_home));
                holder.tv_operateDesc.setTextColor(context.getResources().getColor(R.color.blue_home));
                holder.tv_operate.setText("联系货主");
                int callTime = cargo.getTel_contact_number();
                // A count of 0 or less shows an invitation instead of the number of users who have
                // already made contact.
                if (callTime > 0) {
                    holder.tv_chatCount.setText(callTime + "人已沟通");
                } else {
                    holder.tv_chatCount.setText("快来沟通");
                }
                break;
            case 2:
                operateType = "报价";
                holder.tv_operateDesc.setVisibility(View.VISIBLE);
                pickCount = cargo.getDriver_grapping_total_number();
                holder.ll_pick.setVisibility(View.VISIBLE);
                holder.ll_chat.setVisibility(View.GONE);
                //背景
                holder.iv_mode.setImageResource(R.drawable.icon_cargoitem_bg_jing);
                holder.tv_operate.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_operateDesc.setTextColor(context.getResources().getColor(R.color.white));
                // With is_grapping 0 the button is red, and driver_grapping_number decides between
                // a first quote, which shows the remaining weight, and a repeat quote with its
                // count.
                if (cargo.getIs_grapping() == 0) {
                    holder.ll_operate.setBackgroundColor(Color.parseColor("#FE4848"));
                    if (cargo.getDriver_grapping_number() == 0) {
                        holder.tv_operate.setText("立即报价");
                        holder.tv_operateDesc.setText("剩余" + cargo.getSy_weight() + dw);
                    } else if (cargo.getDriver_grapping_number() > 0) {
                        holder.ll_operate.setBackgroundColor(Color.parseColor("#FE4848"));
                        holder.tv_operate.setText("再次报价");
                        holder.tv_operateDesc.setText("您已报价" + cargo.getDriver_grapping_number() + "次");
                    }
                } else {

                    // A quoted row starts as a green "查看报价" button. The two checks below may
                    // override it in order, so a set yund_id wins over a set add_id. For example,
                    // add_id "5" with yund_id "0" shows "去接单", while yund_id "9" ends on "查看运单".
                    holder.ll_operate.setBackgroundColor(Color.parseColor("#16AA68"));
                    holder.tv_operate.setText("查看报价");
                    holder.tv_operateDesc.setText("您已报价");
                    if (!"0".equals(cargo.getAdd_id())) {
                        holder.ll_operate.setBackgroundColor(Color.parseColor("#3C65DB"));
                        holder.tv_operate.setText("去接单");
                        holder.tv_operateDesc.setText("报价通过");
                    }
                    if (!"0".equals(cargo.getYund_id())) {
                        holder.ll_operate.setBackgroundColor(Color.parseColor("#3C65DB"));
                        holder.tv_operate.setText("查看运单");
                        holder.tv_operateDesc.setText("接单成功");
                    }
                }

                break;

        }
        // operateType comes from the switch; in quotation mode the label reads "报价中".
        holder.tv_huoPriceType.setText(operateType + "中");

        // In contact mode pickCount stays 0, so this text becomes "快来沟通".
        if (pickCount > 0) {
            holder.tv_pickCount.setText(pickCount + "人已" + operateType);
        } else {
            holder.tv_pickCount.setText("快来" + operateType);
        }


    }

    /**
     * Stores the new count on the cargo and redraws every row, which rebinds tv_bowerCount from
     * view_volume.
     */
    private void refreshCount(int position, int count) {
        Cargo cargo = mList.get(position);
        cargo.setView_volume(count);
        notifyDataSetChanged();
    }

    /**
     * Only a logged-in user with level 1 gets the driver detail screen; a missing user or any
     * other level gets the consignor screen. Both screens receive the same four extras under the
     * keys id, ownerId, priceMode and price.
     */
    private void getCargo(Cargo cargo) {
        Intent intent;
        if (MyApplication.CurrentUser() == null || MyApplication.CurrentUser().getLevel() != 1) {
            intent = new Intent(context, ConsignorGetCargoActivity.class);

        } else {
            intent = new Intent(context, DriverGetCargoActivity.class);

        }
        intent.putExtra("id", cargo.getId());
        intent.putExtra("ownerId", cargo.getOwner_id());
        intent.putExtra("priceMode", cargo.getHuo_price_type());
        intent.putExtra("price", cargo.getHuo_price());
        context.startActivity(intent);
    }

    /**
     * addTime is a timestamp in seconds. Multiplying by 1000 gives the milliseconds passed to
     * DateTimeUtil.getFriendlyTimeSpanByNow.
     */
    private String fitTimeDifferent(String addTime) {

        return DateTimeUtil.getFriendlyTimeSpanByNow(TextUtil.getLongValue(addTime) * 1000L);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces all rows with the contents of list. A null list is ignored, while an empty list
     * clears the adapter, since size() is never negative.
     */
    public void refresh(List<Cargo> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. A null or empty page leaves the rows unchanged and shows a "no more
     * data" toast.
     */
    public void more(List<Cargo> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Merges fresh data into existing rows by id: each current cargo whose id appears in list
     * copies the new values through syncCargo. A cargo in list with no matching row is not added,
     * unless the adapter was empty, in which case refresh loads list first. If list holds
     * duplicate ids, the later entry is the one synced.
     */
    public void update(List<Cargo> list) {
        Map<Object, Cargo> map = new HashMap<>();
        for (Cargo cargo : list) {
            map.put(cargo.getId(), cargo);
        }
        if (mList.isEmpty()) {
            refresh(list);
        }
        for (Cargo cargo : mList) {
            if (map.get(cargo.getId()) == null) {
                continue;
            }
            cargo.syncCargo(map.get(cargo.getId()));
        }
        notifyDataSetChanged();
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Row views for item_supply. The fields are package-private so
     * SupplyItemAdapter$ViewHolder_ViewBinding can assign and clear them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_startAddress)
        TextView tv_startAddress;

        @BindView(R.id.tv_endAddress)
        TextView tv_endAddress;

        @BindView(R.id.tv_releaseTime)
        TextView tv_releaseTime;

        @BindView(R.id.tv_distance)
        TextView tv_distance;

        @BindView(R.id.tv_price)
        TextView tv_price;

        @BindView(R.id.tv_priceUnit)
        TextView tv_priceUnit;

        @BindView(R.id.tv_carInfo)
        TextView tv_carInfo;

        @BindView(R.id.tv_cargoInfo)
        TextView tv_cargoInfo;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.iv_hotStatus)
        ImageView iv_hotStatus;

        @BindView(R.id.tv_huoPriceType)
        TextView tv_huoPriceType;

        @BindView(R.id.tv_pickCount)
        TextView tv_pickCount;

        @BindView(R.id.tv_chatCount)
        TextView tv_chatCount;

        @BindView(R.id.ll_operate)
        LinearLayout ll_operate;

        @BindView(R.id.tv_operate)
        TextView tv_operate;

        @BindView(R.id.tv_operateDesc)
        TextView tv_operateDesc;

        @BindView(R.id.iv_mode)
        ImageView iv_mode;

        @BindView(R.id.cardView)
        LinearLayout cardView;

        @BindView(R.id.ll_toStart)
        LinearLayout ll_toStart;

        @BindView(R.id.ll_pick)
        LinearLayout ll_pick;

        @BindView(R.id.tv_toStart)
        TextView tv_toStart;

        @BindView(R.id.tv_bowerCount)
        TextView tv_bowerCount;

        @BindView(R.id.ll_chat)
        LinearLayout ll_chat;


        public ViewHolder(View view) {
            super(view);
        }
    }
}
