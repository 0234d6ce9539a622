/*
 * A RecyclerView adapter that shows evaluation records as cards with user name, submit time, star
 * rating and comment. It owns its list: refresh replaces the contents and more appends a page,
 * each followed by a full rebind. View references are found in onCreateViewHolder and stored on
 * the holder, so onBindViewHolder only copies bean fields into them, converting the star value to
 * a float for the rating bar.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.EvaluationBean;
import com.beltara.driver.bean.FeedbackBean;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import per.wsj.library.AndRatingBar;

/**
 * 评分记录列表数据适配器
 */
public class EvaluationRecordAdapter extends RecyclerView.Adapter<EvaluationRecordAdapter.ViewHolder> {

    /**
     * Created in the constructor and never replaced; callers' lists are copied into it, so later
     * changes to those lists do not show here.
     */
    private List<EvaluationBean> mList;
    private final Context context;

    public EvaluationRecordAdapter(Context context){
        this.context = context;
        mList = new ArrayList<>();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_evaluation, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder's constructor does no lookups, so its fields are assigned here right after
        // creation.
        holder.cardView = view.findViewById(R.id.cardView);
        holder.tvTitle = view.findViewById(R.id.tvTitle);
        holder.tvCommitTime = view.findViewById(R.id.tvCommitTime);
        holder.arbScore = view.findViewById(R.id.arbScore);
        holder.tvDesc = view.findViewById(R.id.tvDesc);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        EvaluationBean bean = mList.get(i);
        viewHolder.tvCommitTime.setText(bean.getAdd_time());
        viewHolder.tvDesc.setText(bean.getContent());
        viewHolder.tvTitle.setText(TextUtil.getValue(bean.getUser_name(), "用户"));
        viewHolder.arbScore.setRating(TextUtil.getFloatValue(bean.getStar()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tvTitle;
        TextView tvCommitTime;
        AndRatingBar arbScore;
        TextView tvDesc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private String buildTransaction(final String type) {
        // Builds a tag from the current time in milliseconds, with type as a prefix when given,
        // e.g. "share" followed by the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<EvaluationBean> data) {
        // A null list leaves the contents unchanged; an empty list clears them.
        if (data == null || data.size() < 0) {

            return;
        } else {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }

    }

    //更多
    public void more(List<EvaluationBean> data) {
        // A null or empty page marks the end of the data: a toast is shown and nothing is added or
        // rebound.
        if (data == null || data.size() <= 0) {
            UIUtils.toast("无更多数据", false);
            return;
        } else {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }


    /**
     * 设置点击监听
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ClickListener getClickListener() {

        return clickListener;
    }

    /**
     * Holds the listener last passed to setClickListener; null until then.
     */
    private ClickListener clickListener;

    public interface ClickListener {

        void click(FeedbackBean data);

    }
}
