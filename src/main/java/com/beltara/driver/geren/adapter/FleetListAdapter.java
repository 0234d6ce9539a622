/*
 * Shows the fleets in a list and forwards two kinds of taps to one OnThreeClick listener. The
 * select button passes the row's FleetBean, and a tap anywhere on the row passes its current
 * position. refresh replaces the rows in place, so the publicly readable list stays the same
 * object.
 */
package com.beltara.driver.geren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.FleetBean;
import com.beltara.driver.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车队: the fleets a waybill can be assigned to (FleetListActivity, FleetListSearchActivity). Each
 * row shows the fleet owner's name and masked phone; its select button hands the fleet to
 * OnThreeClick.threeClick, a tap on the row reports the position to onItemClick.
 */
public class FleetListAdapter extends RecyclerView.Adapter<FleetListAdapter.ViewHolder> {

    /**
     * Public and replaced in place by refresh, so a caller that keeps this reference always sees
     * the current rows. For example, a caller can use it to look up the fleet at the position
     * onItemClick reports.
     */
    public List<FleetBean> mList;
    private Context context;
    private OnThreeClick onThreeClick;

    public FleetListAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's. The parent is still passed
        // for the layout parameters, with attachment left to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fleet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FleetBean item = mList.get(position);
        holder.tv_name.setText(item.getPerson_name());
        holder.tv_phone.setText(TextUtil.encryptedPhoneNumber(item.getTel()));
        // Both handlers are set on every bind so that a recycled row reports its new fleet. With
        // no listener set, taps do nothing.
        holder.tv_select.setOnClickListener(view -> {
            if (onThreeClick != null) {
                onThreeClick.threeClick(item);
            }
        });
        holder.ll_fleet.setOnClickListener(view -> {
            if (onThreeClick != null) {
                // Read at tap time, not taken from the bound position, so it follows any moves
                // since the bind. It is RecyclerView.NO_POSITION (-1) if the row is being removed.
                onThreeClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 刷新数据
     */
    public void refresh(List<FleetBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_fleet;
        TextView tv_name;
        TextView tv_phone;
        ImageView iv_avatar;
        TextView tv_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_fleet = itemView.findViewById(R.id.ll_fleet);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_select = itemView.findViewById(R.id.tv_select);
        }
    }

    public interface OnThreeClick {
        /**
         * The select button of a row: the fleet picked.
         */
        void threeClick(FleetBean fleet);

        void setDefault(int position);

        /**
         * A tap on a row body; receives that row's adapter position at the time of the tap.
         */
        void onItemClick(int position);
    }
}
