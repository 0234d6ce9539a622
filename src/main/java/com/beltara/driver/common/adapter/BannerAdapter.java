/*
 * Shows BannerBean images in a RecyclerView, loading each URL into iv_banner through MediaService
 * and passing the tapped bean to a ClickListener. ButterKnife binds the views in
 * onCreateViewHolder, filling the holder's @BindView fields. refresh replaces the list, and an
 * empty list clears it; more appends non-empty pages.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.BannerBean;
import com.beltara.driver.serve.MediaService;

import java.util.ArrayList;
import java.util.List;

/**
 * banner轮播图
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
    private List<BannerBean> mList;
    private final Context context;
    private ClickListener clickListener;

    public BannerAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_banner, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Must run before the holder is bound, since onBindViewHolder reads iv_banner.
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BannerBean bean = mList.get(position);
        MediaService.getInstance().displayPic(context, bean.getUrl(), holder.iv_banner);
        // clickListener is read when the banner is tapped, so it must be set through
        // setClickListener before any tap.
        holder.iv_banner.setOnClickListener(v -> clickListener.select(bean));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<BannerBean> list) {
        // size() is never negative, so any non-null list, including an empty one, replaces the
        // current banners.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<BannerBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_card)
        LinearLayout ll_card;
        @BindView(R.id.iv_banner)
        ImageView iv_banner;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the position itself, so every row has its own view type and RecyclerView only reuses
     * a holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface ClickListener {
        void select(BannerBean item);
    }
}
