/*
 * Shows prepayment records in a RecyclerView, one row per PrepayBean. refresh replaces the
 * internal list and more appends to it, and each then rebinds every row. onBindViewHolder fills
 * the texts and status colour, and passes taps on the card or the detail text to
 * ClickListener.accept. Buttons that DisplayButtonUtils builds inside ll_operate report success
 * through ClickListener.follow. The listener is read only when a tap happens, so setClickListener
 * must be called before rows can be tapped.
 */
package com.beltara.driver.consignor.adapter;

import android.annotation.SuppressLint;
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
import com.beltara.driver.bean.PrepayBean;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.DisplayButtonUtils;
import com.beltara.driver.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrepayAdapter extends RecyclerView.Adapter<PrepayAdapter.ViewHolder> {

    private final Context context;
    private ClickListener clickListener;
    private MediaService mediaService;
    /**
     * The adapter owns this list; refresh and more copy elements into it with addAll rather than
     * keeping the caller's list object.
     */
    private List<PrepayBean> mList;

    public PrepayAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
        mediaService = MediaService.getInstance();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_prepay, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Fills the holder's @BindView fields from the inflated row; without this call every field
        // stays null and onBindViewHolder fails on its first setText.
        ButterKnife.bind(holder, view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PrepayBean ticketBean = mList.get(position);
        // Joins add_id and yund_id with a hyphen after the label, each passed through
        // TextUtil.getValue with an empty default; e.g. "12" and "5" give "运单编号：12-5".
        holder.tv_order.setText("运单编号：" + TextUtil.getValue(ticketBean.getAdd_id(), "") + "-" + TextUtil.getValue(ticketBean.getYund_id(), ""));
        getStatusMap(ticketBean.getStatus());
        holder.tv_mark.setText(ticketBean.getStatus_text());
        // status_color is expected as bare hex digits: "63d177" becomes "#63d177". An empty or
        // malformed value makes Color.parseColor throw IllegalArgumentException.
        holder.tv_mark.setTextColor(Color.parseColor("#" + ticketBean.getStatus_color()));
        holder.tv_prePayDetail.setText(TextUtil.getValue(ticketBean.getContent()));

        // Only a successful button action reaches the listener, as follow(ticketBean); fail is
        // ignored.
        DisplayButtonUtils.displayButton(ticketBean, holder.ll_operate, context, new DisplayButtonUtils.OnHandleCallback() {
            @Override
            public void success(String s) {
                clickListener.follow(ticketBean);
            }
            @Override
            public void fail(String s) {}
        });
        // Listeners are set again on every bind and replace the ones a recycled holder carried, so
        // a tap always reports the bean currently shown in that row.
        holder.cardView.setOnClickListener(view -> clickListener.accept(ticketBean));
        holder.tv_prePayDetail.setOnClickListener(view -> clickListener.accept(ticketBean));
    }

    /**
     * Maps a status code to a label, a colour and three visibility flags, all stored as strings.
     * Code 1 gives "支付成功" with "#63d177" and 2 gives "支付失败" with "#FE4848". Any other code,
     * including 0 or a negative one, gives "支付中" with "#3C65DB". The three flags come out the same
     * for every code.
     */
    private Map<String, String> getStatusMap(int status) {
        String statusMark;
        String statusColor;
        String visibleCancel;
        String visibleDetail;
        String visibleDownload;
        Map<String, String> map = new HashMap<>();
        switch (status) {
            case 2:
                statusMark = "支付失败";
                statusColor = "#FE4848";
                break;
            case 1:
                statusMark = "支付成功";
                statusColor = "#63d177";
                break;
            default:
                statusMark = "支付中";
                statusColor = "#3C65DB";
                break;
        }
        visibleCancel = "true";
        visibleDetail = "true";
        visibleDownload = "false";
        map.put("statusMark", statusMark);
        map.put("statusColor", statusColor);
        map.put("visibleCancel", visibleCancel);
        map.put("visibleDetail", visibleDetail);
        map.put("visibleDownload", visibleDownload);
        return map;
    }

    /**
     * Returns the current millisecond count as text, prefixed by op when op is not null. Two calls
     * with the same op in the same millisecond return equal strings.
     */
    private String buildTransaction(String op) {
        return op == null ? String.valueOf(System.currentTimeMillis()) : op + System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<PrepayBean> mList) {
        // Any non-null list, even an empty one, replaces the contents and redraws the rows; null
        // leaves everything as it was.
        if (mList != null && mList.size() >= 0) {
            this.mList.clear();
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void more(List<PrepayBean> mList) {
        // A null or empty page is ignored with no redraw; otherwise the rows are added after the
        // existing ones.
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * accept is fired by a tap on the card or the detail text, and follow by a successful operate
     * button.
     */
    public interface ClickListener {
        void accept(PrepayBean ticketBean);

        void follow(PrepayBean ticketBean);

        void refuse(PrepayBean ticketBean);
    }

    /**
     * ButterKnife.bind in onCreateViewHolder fills these fields, so every id below must exist in
     * item_prepay.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        LinearLayout cardView;

        @BindView(R.id.tv_order)
        TextView tv_order;

        @BindView(R.id.tv_applyDate)
        TextView tv_applyDate;

        @BindView(R.id.tv_driverName)
        TextView tv_driverName;

        @BindView(R.id.tv_applyMoney)
        TextView tv_applyMoney;

        @BindView(R.id.tv_mark)
        TextView tv_mark;

        @BindView(R.id.tv_prepayPercent)
        TextView tv_prepayPercent;

        @BindView(R.id.tv_cancel)
        TextView tv_cancel;

        @BindView(R.id.tv_detail)
        TextView tv_detail;

        @BindView(R.id.tv_prePayDetail)
        TextView tv_prePayDetail;

        @BindView(R.id.tv_download)
        TextView tv_download;

        @BindView(R.id.ll_operate)
        LinearLayout ll_operate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
