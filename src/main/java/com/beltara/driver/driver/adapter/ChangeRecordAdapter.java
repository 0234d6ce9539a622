/*
 * Shows a list of vehicle change records in a RecyclerView, one item_vehicle_change row per
 * record, with onBindViewHolder filling the three cached text views of a holder from the record at
 * its position.
 */
package com.beltara.driver.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.VehicleChangeRecord;

import java.util.List;

public class ChangeRecordAdapter extends RecyclerView.Adapter<ChangeRecordAdapter.ViewHolder> {

    /**
     * Stored by reference as passed in, so it must be non-null because getItemCount reads its
     * size, and callers that change it must notify the adapter.
     */
    private List<VehicleChangeRecord> data;

    public ChangeRecordAdapter(List<VehicleChangeRecord> list) {
        this.data = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicle_change, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VehicleChangeRecord record = data.get(position);
        // The original field shows cph, the new field shows car_name, and the time field shows
        // add_time exactly as given, without date formatting.
        holder.tvOriginal.setText(record.getCph());
        holder.tvNew.setText(record.getCar_name());
        holder.tvTime.setText(record.getAdd_time());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOriginal;
        TextView tvNew;
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOriginal = itemView.findViewById(R.id.tvOriginal);
            tvNew = itemView.findViewById(R.id.tvNew);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
