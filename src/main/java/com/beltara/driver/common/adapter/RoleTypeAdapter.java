/*
 * Shows role types as selectable cards. Selection is stored on the DTOs themselves, not in the
 * adapter. Binding loads each card's avatar and bar images through MediaService, and shows the bar
 * image only while that DTO is marked selected. Tapping a card marks that entry as the only
 * selected one, reloads the list through refresh, which redraws every card, and then reports the
 * entry to the clickListener. refresh replaces the contents and more appends to them.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.serve.MediaService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RoleTypeAdapter extends RecyclerView.Adapter<RoleTypeAdapter.ViewHolder> {


    private final Context context;
    /**
     * Created empty in the constructor and never reassigned. refresh and more only copy entries
     * into it.
     */
    private List<AppConfigBean.RoleTypeDTO> mList;

    public RoleTypeAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
 
    }

    @Override
    public RoleTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // ButterKnife fills the @BindView fields of the holder. Without this call,
        // onBindViewHolder would find them null.
        ButterKnife.bind(holder, v);
        return holder;

    }


    @Override
    public void onBindViewHolder(final RoleTypeAdapter.ViewHolder holder, final int i) {
        AppConfigBean.RoleTypeDTO waybillList = mList.get(i);

        MediaService.getInstance().displayPicNew(context, waybillList.getAvatar(), holder.iv_avatarIcon);

        MediaService.getInstance().displayPicNew(context, waybillList.getBar(), holder.iv_roleBackground);

        holder.tv_role.setText(waybillList.getTitle());
        // The background bar is the selection marker. It shows only for the selected DTO and is
        // hidden otherwise.
        if (mList.get(i).isSelected()) {
            holder.iv_roleBackground.setVisibility(View.VISIBLE);
        } else {
            holder.iv_roleBackground.setVisibility(View.GONE);
        }
        // clickListener is called without a null check, so it has to be set before any card can be
        // tapped.
        holder.rl_card.setOnClickListener(v -> {
            // A separate list is needed because refresh clears mList before copying. Passing mList
            // itself would empty the adapter.
            List<AppConfigBean.RoleTypeDTO> lists = new LinkedList<>();
            for (int j = 0; j < mList.size(); j++) {
                AppConfigBean.RoleTypeDTO bean = mList.get(j);
                // Selection is exclusive. For example, tapping index 2 of 4 sets the flags to
                // false, false, true, false.
                bean.setSelected(i == j);
                lists.add(bean);
            }
            refresh(lists);
            clickListener.select(waybillList);
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<AppConfigBean.RoleTypeDTO> newList) {
        // size() is never negative, so any non-null list replaces the contents, including an empty
        // one. null leaves the contents untouched.
        if (newList != null && newList.size() >= 0) {
            mList.clear();
            mList.addAll(newList);
            notifyDataSetChanged();
        }
    }

    public void more(List<AppConfigBean.RoleTypeDTO> newList) {
        // null or empty pages are ignored, so nothing is redrawn.
        if (newList != null && newList.size() > 0) {
            mList.addAll(newList);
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
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private ClickListener clickListener;

    public interface ClickListener {

        void select(AppConfigBean.RoleTypeDTO waybill);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_card)
        RelativeLayout rl_card;
        @BindView(R.id.iv_roleBackground)
        ImageView iv_roleBackground;
        @BindView(R.id.iv_avatarIcon)
        ImageView iv_avatarIcon;

        @BindView(R.id.tv_role)
        TextView tv_role;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
