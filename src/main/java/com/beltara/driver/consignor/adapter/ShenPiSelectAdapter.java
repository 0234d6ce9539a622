/*
 * Lists waybills in a RecyclerView with a check box on each row so several can be picked. refresh
 * and more load the internal list. onBindViewHolder fills each row, sets the box from the bean and
 * wires both the row and the box to toggle it. selectAll marks every bean in one pass and redraws
 * the rows. insert and remove are called without a null check, so setClickListener must come
 * before any tap.
 */
package com.beltara.driver.consignor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import java.util.List;

/**
 * Selectable waybill list. A tap toggles the CheckBox, stores the new state in bean.isSelected
 * and reports insert/remove; selectAll also sets bean.isSelected. The listener keeps the
 * tap-driven selection, and a rebind restores the box from the bean.
 */
public class ShenPiSelectAdapter extends RecyclerView.Adapter<ShenPiSelectAdapter.ViewHolder> {

    private final Context context;
    private ClickListener clickListener;
    private MediaService mediaService;
    /**
     * Owned by the adapter; refresh and more copy beans into it with addAll, but the beans
     * themselves are shared with the caller, so setSelected changes are visible there.
     */
    private List<WaybillFollowBean> mList;

    public ShenPiSelectAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mediaService = MediaService.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.select_ticket_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WaybillFollowBean t = mList.get(position);
        // Shows add_id and id joined by a hyphen, e.g. 30 and 1024 give "30-1024".
        holder.tv_id.setText(t.getAdd_id() + "-" + t.getId());
        String ship_address = t.getShip_address();
        String to_address = t.getTo_address();
        holder.tv_start.setText(ship_address);
        holder.tv_end.setText(to_address);
        // Appends the tonne unit to the weight, e.g. kg "20" shows as "20吨".
        holder.tv_weight.setText(t.getKg() + "吨");
        holder.tv_driver.setText(t.getSj_name());

        holder.tv_cph.setText(t.getCph());

        // th_time and dd_time are timestamps formatted down to the second by DateTimeUtil.
        holder.tv_loadTime.setText(DateTimeUtil.timeStamptoDateStr(t.getTh_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.tv_unloadTime.setText(DateTimeUtil.timeStamptoDateStr(t.getDd_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.tv_money.setText(t.getPrice());

        // Setting the box from the bean on every bind makes a redrawn row show the bean's current
        // choice, including one made by selectAll.
        holder.cb_select.setChecked(t.isSelected());

        // A tap on the row reads the box's current state and flips the box, the bean and the
        // listener together. A checked box becomes unchecked and calls remove; an unchecked box
        // becomes checked and calls insert.
        holder.ll_item.setOnClickListener(view -> {
            if (holder.cb_select.isChecked()) {
                holder.cb_select.setChecked(false);
                t.setSelected(false);
                clickListener.remove(t);
            } else {
                holder.cb_select.setChecked(true);
                t.setSelected(true);
                clickListener.insert(t);
            }
        });
        holder.cb_select.setOnClickListener(view -> {
            // A CheckBox has already toggled itself when its click listener runs, so isChecked
            // here is the new state. It is copied into the bean before the listener is told.
            t.setSelected(holder.cb_select.isChecked());
            if (holder.cb_select.isChecked())
                clickListener.insert(t);
            else
                clickListener.remove(t);
        });
    }

    /**
     * Returns the current millisecond count as text, prefixed by op unless op is null; the same op
     * in the same millisecond gives the same string.
     */
    private String buildTransaction(String op) {
        return op == null ? String.valueOf(System.currentTimeMillis()) : op + System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<WaybillFollowBean> mList) {
        // Any non-null list, including an empty one, replaces the rows; null leaves them as they
        // are.
        if (mList != null && mList.size() >= 0) {
            this.mList.clear();
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void more(List<WaybillFollowBean> mList) {
        // Appends a non-empty page; a null or empty page only shows the no-more-data toast.
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean isSelected) {
        if (mList != null && mList.size() > 0) {
            for (WaybillFollowBean t : this.mList) {
                t.setSelected(isSelected);
            }
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type. RecyclerView pools holders by type, so a holder
        // made for position 3 is only ever reused for position 3.
        return position;
    }

    /**
     * Called once for each tap that checks or unchecks a row: insert when the box becomes checked,
     * remove when it becomes unchecked.
     */
    public interface ClickListener {
        void insert(WaybillFollowBean t);

        void remove(WaybillFollowBean t);
    }

    /**
     * ButterKnife.bind in onCreateViewHolder fills these fields, so each id must exist in
     * select_ticket_item.
     */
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

        @BindView(R.id.cb_select)
        CheckBox cb_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
