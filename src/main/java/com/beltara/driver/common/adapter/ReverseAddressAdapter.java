/*
 * Shows reverse-geocoded addresses as RecyclerView rows, each with a name, a region line built
 * from province, city and district, and a detail address, and passes taps to an optional listener.
 * setData gives the adapter the list it reads. That list is kept by reference and no change
 * notification is sent, so the caller has to set it before the list is shown and notify the
 * adapter itself when it changes.
 */
package com.beltara.driver.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.ReverseAddress;
import com.beltara.driver.utils.TextUtil;

import java.util.List;

public class ReverseAddressAdapter extends RecyclerView.Adapter<ReverseAddressAdapter.ViewHolder> {


    protected OnItemClickListener mItemClickListener;
    private List<ReverseAddress> list;
    /**
     * Used as the context for inflating each row layout.
     */
    private Activity mActivity;


    public ReverseAddressAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ReverseAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.map_item, parent, false));
    }

    /**
     * Each row is rebuilt from list.get(i), so a recycled holder shows only the entry at its new
     * position.
     */
    @Override
    public void onBindViewHolder(ReverseAddressAdapter.ViewHolder holder, final int i) {
        holder.mMapname.setText(list.get(i).getName());
        ReverseAddress rdess = list.get(i);
        // Province and city are joined directly. The third part goes through nested
        // TextUtil.getValue calls, with district first, then area, then city as the fallback
        // arguments.
        String address = rdess.getProvince() + rdess.getCity() + TextUtil.getValue(rdess.getDistrict(), TextUtil.getValue(rdess.getArea(), rdess.getCity()));
        holder.mMapAddress.setText(address);
        holder.mMapcontent.setText(list.get(i).getAddress());
        // The click handler captures index i and looks the entry up again when the tap happens, so
        // it reports whatever is at that index at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(list.get(i));
                }
            }
        });
    }

    public void setData(List<ReverseAddress> list) {
        // Only the reference is stored. getItemCount and binding read this list directly.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ReverseAddress address);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mMapname;
        private final TextView mMapAddress;
        private final TextView mMapcontent;
        private final ImageView img_selected;
        private final RelativeLayout relay;

        /**
         * Looks up the row views once per holder, so binding does not search the tree again.
         */
        public ViewHolder(View view) {
            super(view);
            relay = view.findViewById(R.id.relay);
            mMapname = view.findViewById(R.id.map_title);
            mMapAddress = view.findViewById(R.id.map_address);
            mMapcontent = view.findViewById(R.id.map_content);
            img_selected = view.findViewById(R.id.img_selected);
        }
    }

}
