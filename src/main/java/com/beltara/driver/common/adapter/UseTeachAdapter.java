/*
 * Keeps its own copy of the tutorial BannerBeans and binds each into an item_use_teach row: title
 * text, picture through MediaService, and a tap on ll_teach passed to the ClickListener. refresh
 * copies a new list in and redraws every row. setClickListener can come before or after binding,
 * because the row's listener reads the field only at tap time.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.BannerBean;
import com.beltara.driver.serve.MediaService;

import java.util.ArrayList;
import java.util.List;

/**
 * Tutorial list of UseTeachActivity: each tutorial banner (/api/driver/getBanner) with its picture
 * and title. Tapping one hands it to the ClickListener, which opens its link.
 */
public class UseTeachAdapter extends RecyclerView.Adapter<UseTeachAdapter.ViewHolder> {

    private final Context context;
    /**
     * Created in the constructor and afterwards only cleared and refilled; refresh copies the
     * caller's items rather than keeping the caller's list.
     */
    private final List<BannerBean> mList;
    /**
     * Null until setClickListener is called; taps on rows are dropped while it is null.
     */
    private ClickListener clickListener;

    public UseTeachAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use_teach, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BannerBean bean = mList.get(position);
        holder.tv_teach_title.setText(bean.getTitle());
        MediaService.getInstance().displayPic(context, bean.getUrl(), holder.iv_teach);
        // Only the ll_teach layout takes taps, not the whole itemView; bean is captured per bind,
        // so a recycled row reports the tutorial it now shows.
        holder.ll_teach.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.select(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the tutorials; a null list is ignored.
     */
    public void refresh(List<BannerBean> list) {
        // An empty list passes this check and clears every row; only null keeps the current rows.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the row's tappable layout, picture and title once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_teach;
        ImageView iv_teach;
        TextView tv_teach_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_teach = itemView.findViewById(R.id.ll_teach);
            iv_teach = itemView.findViewById(R.id.iv_teach);
            tv_teach_title = itemView.findViewById(R.id.tv_teach_title);
        }
    }

    public interface ClickListener {
        void select(BannerBean bean);
    }
}
