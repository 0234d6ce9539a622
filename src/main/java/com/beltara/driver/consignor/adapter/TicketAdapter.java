/*
 * Shows invoice requests in a RecyclerView, one row each with date, company, tax field, amount and
 * a status label. On bind, getStatusMap turns the numeric status into the label text, its colour,
 * and which of the cancel, detail and download buttons appear. Each tap passes the row's bean to
 * the ClickListener. refresh replaces the rows and more appends a page.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.TicketBean;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {

    private List<TicketBean> mList;

    private MediaService mediaService;
    private final Context context;

    /**
     * Must be set before any row is tapped, since all four tap handlers call it without a null
     * check.
     */
    private ClickListener clickListener;

    public TicketAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mediaService = MediaService.getInstance();
    }

    @NonNull
    @Override
    public TicketAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_ticket, parent, false);
        TicketAdapter.ViewHolder viewHolder = new TicketAdapter.ViewHolder(view);
        // Fills the @BindView fields through the generated binding class before the holder is
        // first bound.
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TicketAdapter.ViewHolder holder, int position) {
        final TicketBean bean = mList.get(position);
        holder.tv_date.setText(bean.getAdd_time());
        holder.tv_head.setText(bean.getCompany());
        holder.tv_number.setText(bean.getTax());
        // The amount gets a currency suffix; for example, 150 becomes 150元.
        holder.tv_money.setText(bean.getMoney() + "元");
        Map<String, String> statusMap = getStatusMap(bean.getStatus());
        holder.tv_mark.setText(statusMap.get("statusMark"));
        // parseColor throws on a malformed string; both status branches assign a hex colour, so
        // the lookup always gets one.
        holder.tv_mark.setTextColor(Color.parseColor(statusMap.get("statusColor")));
        // The map stores flags as the strings true and false, so visibility comes from a string
        // comparison; any other value hides the button.
        holder.tv_cancel.setVisibility("true".equals(statusMap.get("visibleCancel")) ? View.VISIBLE : View.GONE);
        holder.tv_detail.setVisibility("true".equals(statusMap.get("visibleDetail")) ? View.VISIBLE : View.GONE);
        holder.tv_download.setVisibility("true".equals(statusMap.get("visibleDownload")) ? View.VISIBLE : View.GONE);

        // The card and the detail button both call accept, so the listener cannot tell them apart;
        // cancel calls refuse and download calls follow.
        holder.cardView.setOnClickListener(view -> {
            clickListener.accept(bean);
        });
        holder.tv_cancel.setOnClickListener(view -> {
            clickListener.refuse(bean);
        });
        holder.tv_detail.setOnClickListener(view -> {
            clickListener.accept(bean);
        });
        holder.tv_download.setOnClickListener(view -> {
            clickListener.follow(bean);
        });
    }

    /**
     * 设置发票状态
     */
    private Map<String, String> getStatusMap(int status) {
        // All three buttons start hidden, and each case turns on only the ones it allows.
        String statusColor = "";
        String statusMark = "";
        String visibleCancel = "false";
        String visibleDownload = "false";
        String visibleDetail = "false";

        // Only status 2 is singled out; every other value, including 0 or a negative one, falls to
        // default. For example, status 2 shows detail and download and hides cancel, while status
        // 1 shows only cancel.
        switch (status) {
            case 2:
                //开票后发票不可取消,可查看详情、下载发票
                statusMark = "已开票";
                statusColor = "#63d177";
                visibleDownload = "true";
                visibleDetail = "true";
                break;

            default:
                //待开票 可以取消
                statusMark = "申请中";
                statusColor = "#3C65DB";
                visibleCancel = "true";
                break;
        }

        // A fresh map is built for each bind, keyed by the names onBindViewHolder reads back. If a
        // key is renamed here but not there, the lookup returns null, and a null colour makes
        // parseColor fail.
        Map<String, String> map = new HashMap<>();
        map.put("statusMark", statusMark);
        map.put("statusColor", statusColor);
        map.put("visibleCancel", visibleCancel);
        map.put("visibleDetail", visibleDetail);
        map.put("visibleDownload", visibleDownload);
        return map;
    }

    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardView)
        LinearLayout cardView;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_mark)
        TextView tv_mark;
        @BindView(R.id.tv_head)
        TextView tv_head;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_money)
        TextView tv_money;


        @BindView(R.id.tv_cancel)
        TextView tv_cancel;
        @BindView(R.id.tv_detail)
        TextView tv_detail;
        @BindView(R.id.tv_download)
        TextView tv_download;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * A null list is ignored; an empty list clears every row.
     */
    public void refresh(List<TicketBean> list) {
        if (null != list && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page. A null or empty page leaves the rows unchanged and shows a no-more-data
     * toast.
     */
    public void more(List<TicketBean> list) {
        if (null != list && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    public interface ClickListener {
        void accept(TicketBean bean);

        void refuse(TicketBean bean);

        void follow(TicketBean bean);
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
