/*
 * Binds Cargo listings into item_cargo rows in a RecyclerView. Each row shows the route, a vehicle
 * and goods summary, the price mode, the owner's name and avatar, the distance to pickup, a
 * relative posting time and a view counter. Tapping a row starts a cargo detail screen chosen by
 * the current user's level, then adds one to that row's view count in the adapter's own list. That
 * list starts empty and is private, so callers fill it only through refresh, which replaces it,
 * and more, which extends it.
 */
package com.beltara.driver.geren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.Cargo;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.ConsignorGetCargoActivity;
import com.beltara.driver.driver.activity.DriverGetCargoActivity;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CargoListAdapter extends RecyclerView.Adapter<CargoListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Never null: created empty in the constructor and afterwards only cleared or extended.
     */
    private List<Cargo> mList;

    public CargoListAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    @Override
    public CargoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cargo, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CargoListAdapter.ViewHolder holder, int position) {
        final Cargo cargo = mList.get(position);
        // Hyphens are removed from both addresses before display, so ship and to addresses must be
        // non-null. For example, "A-B" shows as "AB", and the route line then reads "AB---CD".
        String startAddress = cargo.getShip_address().replace("-", "");
        String endAddress = cargo.getTo_address().replace("-", "");
        holder.tv_address.setText(startAddress + "---" + endAddress);
        holder.tv_startAddress.setText(startAddress);
        holder.tv_endAddress.setText(endAddress);
        // A null danwei falls back to 吨. The chosen unit follows the weight here and the price
        // unit below.
        String unit = "";
        if (cargo.getDanwei() == null) {
            unit = "吨";
        } else {
            unit = cargo.getDanwei();
        }
        holder.tv_carInfo.setText(cargo.getChechang() + " | " + cargo.getModels() + " | " + cargo.getWeight() + unit);
        holder.tv_cargoInfo.setText(cargo.getGoods() + " " + "一装一卸");
        // The price type picks the row mode. Types 0 and 2 clear the price, hide the price block
        // and show their own mode icon and label. Type 1 shows the price with its unit and hides
        // the icon; for example, price "120" with unit 吨 reads 120 元/吨. All three branches set the
        // same six views, so for these types a recycled holder keeps nothing from its previous
        // row.
        if (cargo.getHuo_price_type() == 0) {
            holder.tv_price.setText("");
            holder.tv_unit.setText("");
            holder.tv_detail.setText("联系货主");
            holder.iv_mode.setImageResource(R.drawable.icon_text_yi5);
            holder.iv_mode.setVisibility(View.VISIBLE);
            holder.ll_price.setVisibility(View.GONE);
        }
        if (cargo.getHuo_price_type() == 1) {
            holder.tv_price.setText(cargo.getHuo_price());
            holder.tv_unit.setText("元/" + unit);
            holder.tv_detail.setText("立即接单");
            holder.iv_mode.setImageResource(R.drawable.waybill1);
            holder.iv_mode.setVisibility(View.GONE);
            holder.ll_price.setVisibility(View.VISIBLE);
        }
        if (cargo.getHuo_price_type() == 2) {
            holder.tv_price.setText("");
            holder.tv_unit.setText("");
            holder.tv_detail.setText("立即报价");
            holder.iv_mode.setImageResource(R.drawable.icon_text_jing5);
            holder.iv_mode.setVisibility(View.VISIBLE);
            holder.ll_price.setVisibility(View.GONE);
        }
        holder.tv_name.setText(cargo.getCon_name());
        MediaService.getInstance().displayPic(context, cargo.getHead_pic(), holder.iv_avatar);
        // Distance shows only when both start coordinates are non-empty strings and
        // MyApplication.aMapLocation holds a location. Otherwise the view is hidden, so a recycled
        // row cannot keep a stale distance.
        if (cargo.getStartLatitude() != null && cargo.getStartLongitude() != null && !cargo.getStartLatitude().isEmpty() && !cargo.getStartLongitude().isEmpty()) {
            if (MyApplication.aMapLocation != null) {
                String distance = MapUtils.getDistance(cargo.getStartLatitude(), cargo.getStartLongitude(), String.valueOf(MyApplication.aMapLocation.getLatitude()), String.valueOf(MyApplication.aMapLocation.getLongitude()));
                holder.tv_distance.setText("约" + distance + "KM" + "装货");
                holder.tv_distance.setVisibility(View.VISIBLE);
            } else {
                holder.tv_distance.setVisibility(View.GONE);
            }
        } else {
            holder.tv_distance.setVisibility(View.GONE);
        }
        // add_time is taken as seconds and scaled to milliseconds for DateTimeUtil; for example,
        // "90" becomes 90000.
        holder.tv_releaseTime.setText(fitTimeDifferent(cargo.getAdd_time()));
        // The click reads the count currently displayed, not the Cargo field, so a row showing 7
        // stores 8. parseInt throws if tv_bower does not hold a plain integer. The detail screen
        // is started before the count is updated.
        holder.cardView.setOnClickListener((p1) -> {
            getCargo(cargo);
            // opening the cargo counts as one more view
            int bower = Integer.parseInt(holder.tv_bower.getText().toString()) + 1;
            refreshCount(position, bower);
        });
        // This text is what the click listener later parses and increments.
        holder.tv_bower.setText(cargo.getView_volume() + "");
    }

    /**
     * Writes the new count into the Cargo and rebinds every row so tv_bower shows it. The count
     * lives only in this list, so the next refresh replaces it with whatever the new data holds.
     */
    private void refreshCount(int position, int bower) {
        mList.get(position).setView_volume(bower);
        notifyDataSetChanged();
    }


    /**
     * Level 1 users open DriverGetCargoActivity. Any other level, or no signed-in user, opens
     * ConsignorGetCargoActivity. Both screens receive the same four extras: id, ownerId, priceMode
     * and price.
     */
    private void getCargo(Cargo cargo) {
        Intent i;
        if (MyApplication.CurrentUser() != null) {
            if (MyApplication.CurrentUser().getLevel() == 1) {
                i = new Intent(context, DriverGetCargoActivity.class);
            } else {
                i = new Intent(context, ConsignorGetCargoActivity.class);
            }
        } else {
            i = new Intent(context, ConsignorGetCargoActivity.class);
        }
        i.putExtra("id", cargo.getId());
        i.putExtra("ownerId", cargo.getOwner_id());
        i.putExtra("priceMode", cargo.getHuo_price_type());
        i.putExtra("price", cargo.getHuo_price());
        context.startActivity(i);
    }

    /**
     * TextUtil.getLongValue turns the seconds string into a number before scaling. The 1000L
     * literal keeps the multiplication in long arithmetic, so a large count of seconds cannot
     * overflow int.
     */
    private String fitTimeDifferent(String datetime) {
        long millis = TextUtil.getLongValue(datetime) * 1000L;
        String fitDate = DateTimeUtil.getFriendlyTimeSpanByNow(millis);
        return fitDate;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Static holder for the sixteen views looked up once per inflated row. item_cargo must provide
     * each id, since binding uses them all without null checks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout cardView;
        private TextView tv_address;
        private TextView tv_startAddress;
        private TextView tv_endAddress;
        private TextView tv_carInfo;
        private TextView tv_cargoInfo;
        private TextView tv_price;
        private TextView tv_unit;
        private TextView tv_releaseTime;
        private TextView tv_distance;
        private TextView tv_name;
        private TextView tv_detail;
        private ImageView iv_avatar;
        private ImageView iv_mode;
        private LinearLayout ll_price;
        private TextView tv_bower;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = (LinearLayout) itemView.findViewById(R.id.cardView);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_startAddress = itemView.findViewById(R.id.tv_startAddress);
            tv_endAddress = itemView.findViewById(R.id.tv_endAddress);
            tv_carInfo = (TextView) itemView.findViewById(R.id.tv_carInfo);
            tv_cargoInfo = (TextView) itemView.findViewById(R.id.tv_cargoInfo);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_releaseTime = (TextView) itemView.findViewById(R.id.tv_releaseTime);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            iv_mode = (ImageView) itemView.findViewById(R.id.iv_mode);
            ll_price = (LinearLayout) itemView.findViewById(R.id.ll_price);
            tv_bower = (TextView) itemView.findViewById(R.id.tv_bower);
        }
    }

    /**
     * Non-null input, including an empty list, replaces every row, and null is ignored. Because
     * mList is private and created here, the argument can never be that same list.
     */
    public void refresh(List<Cargo> list) {
        if (list != null && list.size() >= 0) {
            this.mList.clear();
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Appends a non-empty page and rebinds. Null or empty input leaves the rows unchanged and
     * shows the no-more-data toast.
     */
    public void more(List<Cargo> list) {
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }
}
