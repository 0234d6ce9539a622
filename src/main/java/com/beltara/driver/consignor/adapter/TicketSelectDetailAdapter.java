/*
 * Shows tickets as rows that can be chosen, marking a chosen row with a selected icon instead of a
 * checkbox, and reports each change to a ClickListener. refresh replaces the rows and more appends
 * to them. The adapter keeps chosen tickets in selectedList, and each holder caches its row's
 * state in isSelect. Without a getItemViewType override, holders are reused across positions, so
 * bind must rebuild both icons and isSelect from selectedList every time. Only a tap on the whole
 * row toggles selection.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.TicketDetailBean;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketSelectDetailAdapter extends RecyclerView.Adapter<TicketSelectDetailAdapter.ViewHolder> {

    private final Context context;
    private List<TicketDetailBean> mList;
    private ClickListener clickListener;
    /**
     * Not cleared by refresh. contains and remove compare by TicketDetailBean.equals, so a ticket
     * equal to one already chosen shows as chosen after new data arrives.
     */
    private final List<TicketDetailBean> selectedList = new ArrayList<>();

    private MediaService mediaService;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is the same one TicketSelectAdapter uses. Its checkbox is not bound here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_ticket_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TicketDetailBean bean = mList.get(position);
        holder.tv_id.setText(bean.getAdd_id() + "-" + bean.getId());
        String shipAddress = bean.getShip_address().replace("-", "");
        String toAddress = bean.getTo_address().replace("-", "");
        holder.tv_start.setText(shipAddress);
        holder.tv_end.setText(toAddress);

        holder.tv_weight.setText(bean.getKg() + "吨");
        holder.tv_driver.setText(bean.getSjxm());
        holder.tv_cph.setText(bean.getCph());
        holder.tv_loadTime.setText(DateTimeUtil.timeStamptoDateStr(bean.getTh_time(), "yyyy-MM-dd HH:mm:ss"));
        holder.tv_unloadTime.setText(DateTimeUtil.timeStamptoDateStr(bean.getDd_time(), "yyyy-MM-dd HH:mm:ss"));

        holder.tv_money.setText(bean.getPrice());
        // Selection is shown through img_selected and img_uncheck below, not through rl_select.
        holder.rl_select.setVisibility(View.GONE);

        // Selection state lives in selectedList and is copied to the holder's isSelect on each bind.
        // clickListener must be set before the first tap.
        holder.isSelect = selectedList.contains(bean);
        // Exactly one of the two icons is visible after these two lines.
        holder.img_selected.setVisibility(holder.isSelect ? View.VISIBLE : View.GONE);
        holder.img_uncheck.setVisibility(holder.isSelect ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind, so a reused holder always acts on the bean it
        // currently shows.
        holder.ll_item.setOnClickListener(view -> {
            if (holder.isSelect) {
                holder.img_selected.setVisibility(View.GONE);
                holder.img_uncheck.setVisibility(View.VISIBLE);

                selectedList.remove(bean);
                clickListener.remove(bean);
            } else {
                holder.img_selected.setVisibility(View.VISIBLE);
                holder.img_uncheck.setVisibility(View.GONE);

                selectedList.add(bean);
                clickListener.insert(bean);
            }
            // The flip comes after the branch, so the branch reads the state from before the tap.
            // A row that was not chosen goes through the add branch, then isSelect becomes true,
            // and the next tap removes it.
            holder.isSelect = !holder.isSelect;

        });

    }


    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }


    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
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

        /**
         * Set on each bind from whether the row's ticket is in the adapter's selected list.
         */
        boolean isSelect = false;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }

    public TicketSelectDetailAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mediaService = MediaService.getInstance();
    }

    public void refresh(List<TicketDetailBean> datas) {
        // A null list is ignored. An empty one clears every row.
        if (datas == null || datas.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * A null or empty page changes nothing and shows a "no more data" toast.
     */
    public void more(List<TicketDetailBean> datas) {
        if (null != datas && datas.size() > 0) {
            mList.addAll(datas);
            this.notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * insert and remove are called only after selectedList has been changed for that ticket.
     */
    public interface ClickListener {
        void insert(TicketDetailBean ticket);

        void remove(TicketDetailBean ticket);
    }

}
