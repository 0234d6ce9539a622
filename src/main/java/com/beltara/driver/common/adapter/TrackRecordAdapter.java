/*
 * Shows a list of track points in a RecyclerView, one row per point with its description and
 * formatted time. The adapter owns mList: refresh replaces its contents, more appends to it, and
 * both then redraw every row. Each row is inflated from item_track_record, and its views are found
 * once in ViewHolder and filled in onBindViewHolder from the point at that position.
 */
package com.beltara.driver.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.TrackPointBean;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackRecordAdapter extends RecyclerView.Adapter<TrackRecordAdapter.ViewHolder> {


    private final Context context;
    /**
     * Always non-null because both the field and the constructor create a list, so refresh and
     * more can clear or append without checks.
     */
    private List<TrackPointBean> mList = new ArrayList<>();

    public TrackRecordAdapter(Context activity) {
        this.context = activity;
        mList = new ArrayList<TrackPointBean>();
    }


    @Override
    public TrackRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_record, parent, false);
        return new TrackRecordAdapter.ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(TrackRecordAdapter.ViewHolder holder, int position) {
        TrackPointBean item = mList.get(position);

        holder.tv_address.setText(TextUtil.getValue(item.getDes(), item.getLat() + item.getLng()));

        // The stored add_time is turned into a long and formatted with the year-to-seconds pattern
        // before it is shown.
        String time = TextUtil.getValue(DateUtilHjd.timeStamptoDateStr(
                TextUtil.getLongValue(item.getAdd_time()),"yyyy-MM-dd HH:mm:ss" ), "");
        holder.tv_time.setText(time);


    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }


    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<TrackPointBean> list) {
        // A null list leaves the current rows untouched, while an empty list clears every row.
        if (list == null || list.size() < 0) return;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void more(List<TrackPointBean> list) {
        // An empty or null page appends nothing and only shows a toast, so the rows already shown
        // stay.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据",false);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView tv_address;
        TextView tv_time;


        /**
         * Looks up the three row views once per inflated row so that binding can reuse them.
         */
        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            tv_address = view.findViewById(R.id.tv_address);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
