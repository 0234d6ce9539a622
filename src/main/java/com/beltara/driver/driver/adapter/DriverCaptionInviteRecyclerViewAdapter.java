/*
 * Lists car-group invitation entries (CaptionInviteBean) in item_car_group rows, showing the
 * controls that the usage value fixed at construction calls for. Usage 0 shows the add control.
 * Usage 1 shows agree and reject controls for pending entries and a coloured result label
 * otherwise. Usage 2 shows a status label for statuses 1 to 3. Taps on the row and its controls
 * are forwarded, with the bound position, to one OnThreeClick listener set through
 * setOnThreeClick, and the caller's list is held directly and changed in place by refresh and
 * more.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CaptionInviteBean;
import com.beltara.driver.utils.UIUtils;

import java.util.List;

public class DriverCaptionInviteRecyclerViewAdapter extends RecyclerView.Adapter<DriverCaptionInviteRecyclerViewAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied: refresh and more change the caller's list, and getItemCount
     * reads its size directly.
     */
    private List<CaptionInviteBean> captionInviteBeanList;
    private LayoutInflater layoutInflater;
    /**
     * Selects the row mode in onBindViewHolder: 0, 1 or 2. Any other value changes no control
     * visibility, so the layout defaults apply.
     */
    private Integer usage;//用途

    public DriverCaptionInviteRecyclerViewAdapter(Context context, List<CaptionInviteBean> captionInviteBeanList, Integer usage) {
        this.context = context;
        this.captionInviteBeanList = captionInviteBeanList;
        this.layoutInflater = LayoutInflater.from(context);
        this.usage = usage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_car_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CaptionInviteBean captionInviteBean = captionInviteBeanList.get(position);
        // Unboxes usage on each bind. Only the views named in the matching case are touched; all
        // others keep the visibility they already have.
        switch (usage) {
            case 0:
                holder.tv_add.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Status 1 is pending, so the label is hidden and the agree/reject group is shown.
                // Status 2 (passed, green) and status 3 (rejected, fail colour) hide the group and
                // show the label. Any other status changes nothing here.
                if (captionInviteBean.getStatus() == 1) {
                    holder.tv_status.setVisibility(View.GONE);
                    holder.rl_operate.setVisibility(View.VISIBLE);
                }
                if (captionInviteBean.getStatus() == 2) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("已通过");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_home));
                    holder.rl_operate.setVisibility(View.GONE);
                }
                if (captionInviteBean.getStatus() == 3) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("已拒绝");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.fail));
                    holder.rl_operate.setVisibility(View.GONE);
                }
                break;
            case 2:
                // In this mode the get control is hidden for statuses 1 to 3, and status 1 reads
                // "等待审核" in warning yellow.
                if (captionInviteBean.getStatus() == 1) {
                    holder.tv_status.setText("等待审核");
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.warn_yellow));
                    holder.tv_get.setVisibility(View.GONE);
                }
                if (captionInviteBean.getStatus() == 2) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("已通过");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.green_home));
                    holder.tv_get.setVisibility(View.GONE);
                }
                if (captionInviteBean.getStatus() == 3) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("已拒绝");
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.fail));
                    holder.tv_get.setVisibility(View.GONE);

                }
                break;
        }

        holder.tv_cph.setText(captionInviteBean.getCph());
        // The plate text is filled in, but the view is hidden in every mode.
        holder.tv_cph.setVisibility(View.GONE);
        holder.tv_tel.setText(captionInviteBean.getOwner_tel());
        holder.tv_personName.setText(captionInviteBean.getOwner_name());
        // Each listener captures the position at bind time and calls onThreeClick without a null
        // check, so setOnThreeClick must run before the first tap. Row taps and get taps both
        // report getClick.
        holder.rl_carItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.getClick(position);
            }
        });
        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.getClick(position);
            }
        });
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.addClick(position);
            }
        });
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.agreeClick(position);
            }
        });
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.rejectClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor.
        return captionInviteBeanList.size();
    }

    public void refresh(List<CaptionInviteBean> list) {
        // size() >= 0 always holds, so any non-null list, including an empty one, replaces the
        // contents.
        if (null != list && list.size() >= 0) {
            captionInviteBeanList.clear();
            captionInviteBeanList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<CaptionInviteBean> list) {
        // Appends non-empty pages. A null or empty page instead shows a toast saying there is no
        // more data, which acts as the end-of-paging signal for the user.
        if (null != list && list.size() > 0) {
            captionInviteBeanList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Non-static inner class, so every holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_carItem;
        TextView tv_cph;
        TextView tv_tel;
        TextView tv_personName;
        TextView tv_add;
        TextView tv_get;
        TextView tv_agree;
        TextView tv_reject;
        TextView tv_status;
        LinearLayout rl_operate;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_carItem = (RelativeLayout) itemView.findViewById(R.id.rl_carItem);
            tv_cph = (TextView) itemView.findViewById(R.id.tv_cph);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_personName = (TextView) itemView.findViewById(R.id.tv_personName);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            tv_get = (TextView) itemView.findViewById(R.id.tv_get);
            tv_agree = (TextView) itemView.findViewById(R.id.tv_agree);
            tv_reject = (TextView) itemView.findViewById(R.id.tv_reject);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            rl_operate = (LinearLayout) itemView.findViewById(R.id.rl_operate);
        }
    }

    /**
     * Callback for the four row actions; each method receives the position captured when the row
     * was bound.
     */
    public interface OnThreeClick {
        void getClick(int i);

        void addClick(int i);

        void agreeClick(int i);

        void rejectClick(int i);
    }

    public OnThreeClick onThreeClick;

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
