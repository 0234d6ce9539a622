/*
 * Lists PickWaybillBean applications in a RecyclerView. Each row shows the route, the offered
 * price per ton, the vehicle, weight and goods, a date and a status label. The status code decides
 * which single action button is visible, and taps on the card or the buttons go to a
 * ClickListener, which the owner must set with setClickListener before any row is tapped.
 * ButterKnife binds the views once, when each holder is created. refresh replaces the list and
 * more appends a page, and both redraw all rows.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.PickWaybillBean;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PickWaybillApplyAdapter extends RecyclerView.Adapter<PickWaybillApplyAdapter.ViewHolder> {

    private ClickListener clickListener;
    private List<PickWaybillBean> mList;
    private final Context context;
    private MediaService mediaService;

    public PickWaybillApplyAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mediaService = MediaService.getInstance();
    }

    @Override
    public PickWaybillApplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_pick_waybill, parent, false);
        PickWaybillApplyAdapter.ViewHolder viewHolder = new PickWaybillApplyAdapter.ViewHolder(view);
        // Binding runs once per holder here, not on every bind, so the annotated fields are filled
        // before onBindViewHolder first reads them; the ViewHolder constructor assigns nothing
        // itself.
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PickWaybillApplyAdapter.ViewHolder holder, int position) {
        PickWaybillBean cwb = mList.get(position);

        // Dashes are removed from both addresses, so a ship address of "A-B" and a destination of
        // "C-D" show as "AB ——> CD".
        holder.tv_route.setText(cwb.getShip_address().replace("-", "") + " ——> " + cwb.getTo_address().replace("-", ""));
        holder.tv_price.setText("您已出价" + cwb.getPrice() + "元/吨");
        holder.tv_waybill.setText(cwb.getCar_name() + " | " + cwb.getLoading_weight() + "吨 | " + cwb.getGoods());
        holder.tv_date.setText(cwb.getAdd_time());
        holder.tv_mark.setText(getStatusByCode(cwb.getStatus()));

        // Status 0 shows only the refuse button, 1 only accept, 2 only follow, and any other code
        // hides all three; every branch sets all three buttons so a recycled row keeps no stale
        // visibility.
        if (cwb.getStatus() == 0) {
            holder.tv_accept.setVisibility(View.GONE);
            holder.tv_refuse.setVisibility(View.VISIBLE);
            holder.tv_follow.setVisibility(View.GONE);
        } else if (cwb.getStatus() == 1) {
            holder.tv_accept.setVisibility(View.VISIBLE);
            holder.tv_refuse.setVisibility(View.GONE);
            holder.tv_follow.setVisibility(View.GONE);
        } else if (cwb.getStatus() == 2) {
            holder.tv_accept.setVisibility(View.GONE);
            holder.tv_refuse.setVisibility(View.GONE);
            holder.tv_follow.setVisibility(View.VISIBLE);
        } else {
            holder.tv_accept.setVisibility(View.GONE);
            holder.tv_refuse.setVisibility(View.GONE);
            holder.tv_follow.setVisibility(View.GONE);
        }

        // The card and the follow button send the same follow action; clickListener is called
        // directly, so it must be set before the first tap.
        holder.cardView.setOnClickListener(v -> clickListener.follow(cwb));
        holder.tv_follow.setOnClickListener(v -> clickListener.follow(cwb));
        holder.tv_accept.setOnClickListener(v -> clickListener.accept(cwb));
        holder.tv_refuse.setOnClickListener(v -> clickListener.refuse(cwb));

    }

    /**
     * Appends the current time in milliseconds to type, or returns just the time when type is
     * null; for example "img" at 1000 ms gives "img1000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Only null is rejected here; an empty list passes the size test and clears the rows.
     */
    public void refresh(List<PickWaybillBean> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void more(List<PickWaybillBean> list) {
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void refuse(PickWaybillBean productDriverBean);

        void accept(PickWaybillBean productDriverBean);

        void follow(PickWaybillBean productDriverBean);
    }


    /**
     * Codes 0 to 4 have labels; any other code returns an empty string, so tv_mark is blanked
     * rather than left stale.
     */
    public String getStatusByCode(int code) {
        switch (code) {
            case 0: {
                return "待审核";
            }
            case 1: {
                return "待接单";
            }
            case 2: {
                return "已拒绝";
            }
            case 3: {
                return "已取消";
            }
            case 4: {
                return "已接单";
            }
            default:
                return "";
        }
    }


    /**
     * The fields are package-private and not final because the ButterKnife binding class assigns
     * and clears them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardView)
        LinearLayout cardView;
        @BindView(R.id.tv_route)
        TextView tv_route;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_waybill)
        TextView tv_waybill;
        @BindView(R.id.tv_mark)
        TextView tv_mark;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_refuse)
        TextView tv_refuse;
        @BindView(R.id.tv_accept)
        TextView tv_accept;
        @BindView(R.id.tv_follow)
        TextView tv_follow;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }


}
