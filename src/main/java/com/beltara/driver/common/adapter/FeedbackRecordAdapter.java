/*
 * Shows a list of feedback records in a RecyclerView, one card per record. Each card gets an icon
 * chosen by the record type and a status label set by whether a reply time is present. Callers
 * replace the data with refresh or append a page with more; both copy into the adapter's own list
 * and redraw every row. Tapping a card passes its record to the listener given through
 * setClickListener, which must be set before any card is tapped.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.FeedbackBean;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecordAdapter extends RecyclerView.Adapter<FeedbackRecordAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never replaced, since refresh and more copy into it, so later
     * changes to a caller's list do not show here.
     */
    private List<FeedbackBean> mList;
    private final Context context;

    public FeedbackRecordAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    // 创建 ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once here and cached on the holder, so binding only sets text, icon,
        // status and listener.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);
        ViewHolder item = new ViewHolder(itemView);
        item.cardView = itemView.findViewById(R.id.cardView);
        item.ivIcon = itemView.findViewById(R.id.ivIcon);
        item.tvTitle = itemView.findViewById(R.id.tvTitle);
        item.tvCommitTime = itemView.findViewById(R.id.tvCommitTime);
        item.tvDesc = itemView.findViewById(R.id.tvDesc);
        item.llOperate = itemView.findViewById(R.id.llOperate);
        item.tvStatus = itemView.findViewById(R.id.tvStatus);

        return item;
    }

    // 绑定数据到 ViewHolder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FeedbackBean bean = mList.get(position);
        holder.tvCommitTime.setText(bean.getAdd_time());
        holder.tvDesc.setText(bean.getDesc());
        holder.tvTitle.setText(bean.getTitle());
        // 投诉 类型 1 反馈 2 举报
        if (bean.getType() == 1) {
            MediaService.getInstance().displayIcon(context, "fankui", holder.ivIcon);
        }
        if (bean.getType() == 2) {
            MediaService.getInstance().displayIcon(context, "jubao", holder.ivIcon);
        }
        // Status text and color share one test: a null or empty reply time gives "处理中" in #3c65db,
        // and any other value gives "已处理" in #16AA68.
        holder.tvStatus.setText(TextUtils.isEmpty(bean.getReply_time()) ? "处理中" : "已处理");
        holder.tvStatus.setTextColor(Color.parseColor(TextUtils.isEmpty(bean.getReply_time()) ? "#3c65db" : "#16AA68"));
        // The lambda captures this record, so a tap reports the record that was bound to the card
        // at that moment.
        holder.cardView.setOnClickListener(v ->clickListener.click(bean));
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 获取数据的总数
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    // ViewHolder 静态内部类
    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView ivIcon;
        TextView tvTitle;
        LinearLayout llOperate;
        TextView tvCommitTime;
        TextView tvDesc;
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    public void refresh(List<FeedbackBean> list) {
        // The size check passes for any non-null list, so an empty list clears the adapter, while
        // a null list leaves it unchanged.
        if ((list != null) && (list.size() >= 0)) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<FeedbackBean> list) {
        // A null or empty page adds nothing and shows the "无更多数据" toast instead, so the user sees
        // that paging has reached its end.
        if ((list != null) && (list.size() > 0)) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Read by every card tap bound in onBindViewHolder.
     */
    private ClickListener clickListener;

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void click(FeedbackBean bean);

    }

}
