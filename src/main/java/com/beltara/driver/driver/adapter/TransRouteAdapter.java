/*
 * Lists transport routes, one row per TransRoute, showing the ship and receive addresses joined by
 * a dash, each with a remove icon. The adapter deletes nothing itself: a tap on the icon hands the
 * route to the registered OnClickListener. The list only changes through refresh or more.
 */
package com.beltara.driver.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.TransRoute;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TransRouteAdapter extends RecyclerView.Adapter<TransRouteAdapter.ViewHolder> {


    private final Context context;
    private List<TransRoute> mList;

    /**
     * Receiver of remove taps. It must be set through setOnClickListener before any remove icon is
     * tapped, because the click handler calls it without a null check.
     */
    private OnClickListener onClickListener;


    public TransRouteAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trans_route, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        TransRoute transRoute = mList.get(position);

        holder.tvLine.setText(transRoute.getShip_address() + "-" + transRoute.getReceive_address());

        // The route is looked up again from mList when the icon is tapped, using the position
        // captured when the row was bound.
        holder.ivRemove.setOnClickListener(v -> {
            TransRoute data = mList.get(position);
            onClickListener.remove(data);

        });


    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces all rows; a null list is ignored and an empty list clears them.
     */
    public void refresh(List<TransRoute> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends rows, or shows a "no more data" toast when the page is null or empty.
     */
    public void more(List<TransRoute> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout cardView;
        private ImageView ivSound;
        private TextView tvLine;
        private ImageView ivRemove;

        /**
         * Views are found by id here instead of through binding annotations.
         */
        public ViewHolder(View view) {
            super(view);
            cardView = (LinearLayout) view.findViewById(R.id.cardView);
            ivSound = (ImageView) view.findViewById(R.id.ivSound);
            tvLine = (TextView) view.findViewById(R.id.tvLine);
            ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
        }
    }


    /**
     * Callback for the remove icon; it receives the tapped route.
     */
    public interface OnClickListener {
        void remove(TransRoute bean);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
