/*
 * Shows waybill rows in a RecyclerView and lets the user tick or untick each one. refresh replaces
 * the rows and more appends a page. onBindViewHolder fills each recycled holder from the bean at
 * its position, sets the check marks from mSelected, and installs a tap handler. That handler
 * flips the set and the holder flag, then tells the ClickListener. Nothing here clears mSelected,
 * so it keeps its entries across refresh and more.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for waybill rows the user can tick. Each tap reports the row's bean to ClickListener,
 * and the caller keeps the selected set. The adapter itself keeps a per-row checked flag on
 * the holder, restored on bind from the beans it has seen ticked.
 */
public class ShenPiSelectDetailAdapter extends RecyclerView.Adapter<ShenPiSelectDetailAdapter.ViewHolder> {

    private List<WaybillFollowBean> mList;

    /**
     * Ticked beans, matched through the bean's equals and hashCode because this is a HashSet.
     */
    private final Set<WaybillFollowBean> mSelected = new HashSet<>();

    private MediaService mediaService;
    private final Context context;

    /**
     * Gets insert or remove on every tap. It must be set before the first row is tapped, because
     * the tap handler calls it without a null check.
     */
    private ClickListener clickListener;

    public ShenPiSelectDetailAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mediaService = MediaService.getInstance();
    }

    @NonNull
    @Override
    public ShenPiSelectDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.select_ticket_item, parent, false);
        ShenPiSelectDetailAdapter.ViewHolder viewHolder = new ShenPiSelectDetailAdapter.ViewHolder(view);
        // Fills the @BindView fields through the generated binding class; without this call every
        // view field would still be null in onBindViewHolder.
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShenPiSelectDetailAdapter.ViewHolder holder,  int position) {
        final WaybillFollowBean bean = mList.get(position);

        // The row id is the two bean ids joined by a hyphen; for example, 12 and 345 give 12-345.
        holder.tv_id.setText(bean.getAdd_id() + "-" + bean.getId());
        String address_ship = bean.getShip_address();
        String address_to = bean.getTo_address();
        holder.tv_start.setText(address_ship);
        holder.tv_end.setText(address_to);
        holder.tv_weight.setText(bean.getKg() + "吨");
        holder.tv_driver.setText(bean.getSj_name());
        holder.tv_cph.setText(bean.getCph());
        // Both timestamps use the same pattern: a date, then a 24-hour time to the second.
        holder.tv_loadTime.setText(DateTimeUtil.timeStamptoDateStr(bean.getTh_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.tv_unloadTime.setText(DateTimeUtil.timeStamptoDateStr(bean.getDd_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.tv_money.setText(bean.getPrice());

        mediaService.displayPic(context, bean.getShd(), holder.img_pic);

        // The select area is hidden on every bind; ticking shows through the two check images that
        // ll_item taps toggle.
        holder.rl_select.setVisibility(View.GONE);

        // Recomputed from mSelected on each bind, because the holder may last have shown a
        // different bean. Reusing the old flag would carry one row's tick onto another.
        holder.isSelect = mSelected.contains(bean);
        holder.img_selected.setVisibility(holder.isSelect ? View.VISIBLE : View.GONE);
        holder.img_uncheck.setVisibility(holder.isSelect ? View.GONE : View.VISIBLE);

        // Each bind replaces the previous listener with one that holds this bind's bean, so a tap
        // always acts on the bean the row currently shows.
        holder.ll_item.setOnClickListener(v -> {
            if (holder.isSelect) {
                holder.img_selected.setVisibility(View.GONE);
                holder.img_uncheck.setVisibility(View.VISIBLE);
                mSelected.remove(bean);
                clickListener.remove(bean);
            } else {
                holder.img_selected.setVisibility(View.VISIBLE);
                holder.img_uncheck.setVisibility(View.GONE);
                mSelected.add(bean);
                clickListener.insert(bean);
            }
            // Flipped only after the images, set and listener are updated, so the branch above
            // sees the state from before the tap.
            holder.isSelect = !holder.isSelect;
        });
    }

    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;
        @BindView(R.id.rl_select)
        RelativeLayout rl_select;
        @BindView(R.id.img_uncheck)
        ImageView img_uncheck;
        @BindView(R.id.img_selected)
        ImageView img_selected;

        @BindView(R.id.img_pic)
        ImageView img_pic;
        @BindView(R.id.tv_weight)
        TextView tv_weight;
        @BindView(R.id.tv_driver)
        TextView tv_driver;
        @BindView(R.id.tv_cph)
        TextView tv_cph;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_loadTime)
        TextView tv_loadTime;
        @BindView(R.id.tv_unloadTime)
        TextView tv_unloadTime;

        boolean isSelect = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * A null list is ignored; an empty list clears every row.
     */
    public void refresh(List<WaybillFollowBean> list) {
        if (null != list && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page. A null or empty page leaves the rows unchanged and shows a no-more-data
     * toast instead.
     */
    public void more(List<WaybillFollowBean> list) {
        if (null != list && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * One call per tap: insert when a row becomes ticked, remove when it becomes unticked.
     */
    public interface ClickListener {

        void insert(WaybillFollowBean bean);

        void remove(WaybillFollowBean bean);

    }
}
