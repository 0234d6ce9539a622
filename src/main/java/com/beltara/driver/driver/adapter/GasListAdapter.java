/*
 * Lists gas stations in a RecyclerView with name, address, distance, travel time and the price of
 * an oil type the app knows. onBindViewHolder reads the app's last location from MyApplication to
 * compute a distance and scans the station's prices through AppConstantUtils to fill the price
 * views. A tap on a row opens GasPurchaseDetailActivity with that station and price in the intent,
 * and a tap on the route area hands the station's coordinates to MapUtils.showRoute. refresh
 * replaces and more appends to mList, and both ignore null or empty input.
 */
package com.beltara.driver.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.GasBean;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.GasPurchaseDetailActivity;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.utils.AppConstantUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.TextUtil;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

public class GasListAdapter extends RecyclerView.Adapter<GasListAdapter.ViewHolder> {
    private final Context context;

    private List<GasBean> mList;

    /**
     * Written during binding, so after a pass it holds the oil name of the last matching price of
     * the last row bound, not a value per row.
     */
    private String oilName;

    public String getOilName() {
        return oilName;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }

    private int oilNumberId;

    public int getOilNumberId() {
        return oilNumberId;
    }

    public void setOilNumberId(int oilNumberId) {
        this.oilNumberId = oilNumberId;
    }

    /**
     * Set next to oilName during binding and read back for the station price text.
     */
    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public GasListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GasBean gasBean = mList.get(position);
        holder.tv_name.setText(gasBean.getName());
        holder.tv_address.setText(gasBean.getAddress());
        // This distance and time come from the bean as supplied, apart from the location-based
        // distance computed below.
        holder.tv_juli.setText(gasBean.getJuli()+"公里");
        holder.tv_time.setText(gasBean.getJuliTime()+"分钟");
        String distance = "";
        // Without a known location the route label reads just km.
        if (MyApplication.aMapLocation != null) {
            distance = AmapHelper.getDistance(gasBean.getLat(), gasBean.getLng(), MyApplication.aMapLocation.getLatitude(), MyApplication.aMapLocation.getLongitude());
        }
        holder.tv_show_route.setText(distance+"km");
        List<GasBean.Price> prices = gasBean.getPrice();
        // Cleared first so a recycled holder whose new station has no known oil spec keeps no
        // listener from an earlier station.
        holder.rl_item.setOnClickListener(null);
        // Each price whose spec maps to an OilType overwrites the same views and listener, so the
        // last matching price is the one shown and opened.
        for (GasBean.Price price : prices) {
            OilType oilTypeBySpec = AppConstantUtils.getOilTypeBySpec(price.getSpec());
            if (oilTypeBySpec != null) {
                setOilName(oilTypeBySpec.getName());
                setUnit(oilTypeBySpec.getUnit());
                holder.tv_oil_name.setText(oilTypeBySpec.getName());
                holder.tv_unit.setText(oilTypeBySpec.getUnit());
                holder.tv_oil_price.setText(price.getPrice() + "");
                // getUnit returns the unit stored just above, so this equals the matched OilType's
                // unit; a station price of 7.5 with unit L gives 油站价7.5元/L.
                holder.tv_state_price.setText("油站价" + price.getStation_price() + "元/" + getUnit());
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, GasPurchaseDetailActivity.class);
                        intent.putExtra("id", "" + gasBean.getUser_id());
                        intent.putExtra("oil_name", oilTypeBySpec.getName());
                        intent.putExtra("gas_name", gasBean.getName());
                        intent.putExtra("address", gasBean.getAddress());
                        intent.putExtra("oil_price", price.getPrice());
                        // oil_numberId carries the price spec, the same value used to look up the
                        // OilType.
                        intent.putExtra("oil_numberId", price.getSpec());
                        intent.putExtra("distance", gasBean.getJuli());
                        intent.putExtra("lat", gasBean.getLat());
                        intent.putExtra("lng", gasBean.getLng());
                        intent.putExtra("oil_state_price", price.getStation_price());
                        intent.putExtra("oil_unit", oilTypeBySpec.getUnit());
                        context.startActivity(intent);
                    }
                });
            }
        }
        holder.ll_show_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coordinates are parsed from the bean's strings with "0" given to
                // TextUtil.getValue as the fallback; parseDouble throws on text that is not a
                // number.
                MapUtils.showRoute(new Poi(gasBean.getAddress(), new LatLng(Double.parseDouble(TextUtil.getValue(gasBean.getLat(), "0")), Double.valueOf(TextUtil.getValue(gasBean.getLng(), "0"))), ""), context);
            }
        });
        // tv_best is hidden on every bind.
        holder.tv_best.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<GasBean> list) {
        // Null or empty input keeps the current rows, so this method cannot clear the list.
        if (list == null || list.size() <= 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void more(List<GasBean> list) {
        if (list == null || list.size() <= 0) return;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_juli;
        TextView tv_address;
        TextView tv_oil_price;
        TextView tv_show_route;
        LinearLayout ll_show_route;
        RelativeLayout rl_item;
        TextView tv_best;
        TextView tv_time;
        LinearLayout ll_price;
        TextView tv_state_price;
        TextView tv_unit;
        TextView tv_oil_name;

        /**
         * Looks up each view once per holder, so binding does no id searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_juli = (TextView) itemView.findViewById(R.id.tv_juli);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_oil_name = (TextView) itemView.findViewById(R.id.tv_oil_name);
            tv_oil_price = (TextView) itemView.findViewById(R.id.tv_oil_price);
            tv_show_route = (TextView) itemView.findViewById(R.id.tv_show_route);
            ll_show_route = (LinearLayout) itemView.findViewById(R.id.ll_show_route);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_best = (TextView) itemView.findViewById(R.id.tv_best);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_price = (LinearLayout) itemView.findViewById(R.id.ll_price);
            tv_state_price = (TextView) itemView.findViewById(R.id.tv_state_price);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }
}
