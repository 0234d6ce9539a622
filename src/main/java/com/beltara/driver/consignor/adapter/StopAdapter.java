/*
 * Lists the stop records of a track, one row per TrackBean, with the place and a single text line
 * for the stay. refresh copies the given records into the adapter's own list and redraws every
 * row.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.TrackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops of a vehicle's track (MapActivity's stop panel): for each stop the place, the time from
 * arrival to departure and how long the vehicle stood there.
 */
public class StopAdapter extends RecyclerView.Adapter<StopAdapter.ViewHolder> {

    private final Context context;
    private List<TrackBean> mList;

    public StopAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrackBean stop = mList.get(position);
        // With no address, the raw coordinates are shown instead; for example, lat 30.5 and lon
        // 114.3 give "30.5,114.3".
        String address = stop.getAdr();
        if (TextUtils.isEmpty(address)) {
            address = stop.getLat() + "," + stop.getLon();
        }
        holder.tv_address.setText(address);
        // e.g. "2024-05-01 08:00 ~ 2024-05-01 08:40  停留40分钟"
        StringBuilder time = new StringBuilder();
        // Missing times become empty text, so a stop without a departure time reads as the arrival
        // time followed by " ~ " with nothing after it.
        time.append(stop.getBte() == null ? "" : stop.getBte());
        time.append(" ~ ");
        time.append(stop.getEte() == null ? "" : stop.getEte());
        // The stay length is appended only when the record carries one. It is used as given, not
        // computed from the two times.
        if (!TextUtils.isEmpty(stop.getParkMins())) {
            time.append("  停留").append(stop.getParkMins()).append("分钟");
        }
        holder.tv_time.setText(time.toString());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the stops; null (no stop in the reply) clears the panel.
     */
    public void refresh(ArrayList<TrackBean> list) {
        // The caller's list is copied, not kept, so later changes to it do not reach the panel.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_address;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_address = view.findViewById(R.id.tv_address);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
