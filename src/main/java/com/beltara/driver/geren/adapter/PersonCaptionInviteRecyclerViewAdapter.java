/*
 * Binds a list of CaptionInviteBean records into rows of the item_car_group layout, filling plate
 * number, phone and name, and choosing which controls and status labels to show from the usage
 * mode fixed at construction together with each bean's status. Row taps and the get, add, agree
 * and reject controls look up the bean at the bound position and hand it to the OnThreeClick
 * listener installed through setOnThreeClick. refresh replaces the list contents in place and more
 * appends to them, and each calls notifyDataSetChanged so visible rows rebind. The list passed to
 * the constructor is the one these methods modify, so the caller and the adapter share it.
 */
package com.beltara.driver.geren.adapter;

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

/**
 * DESC:车队我的人员RecyclerView适配
 */

public class PersonCaptionInviteRecyclerViewAdapter extends RecyclerView.Adapter<PersonCaptionInviteRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list held by reference; refresh and more change this same instance through clear and
     * addAll instead of swapping in a new list.
     */
    private List<CaptionInviteBean> captionInviteBeanList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Display mode fixed for the adapter's lifetime; onBindViewHolder switches on it after
     * unboxing, so it must be non-null when rows bind.
     */
    private Integer usage;

    /**
     * Caches the views of one inflated row so each rebind reuses the lookups instead of repeating
     * findViewById.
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
            rl_carItem = itemView.findViewById(R.id.rl_carItem);
            tv_cph = itemView.findViewById(R.id.tv_cph);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_personName = itemView.findViewById(R.id.tv_personName);

            tv_add = itemView.findViewById(R.id.tv_add);
            tv_get = itemView.findViewById(R.id.tv_get);

            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_status = itemView.findViewById(R.id.tv_status);
            rl_operate = itemView.findViewById(R.id.rl_operate);

        }
    }

    public PersonCaptionInviteRecyclerViewAdapter(Context context, List<CaptionInviteBean> captionInviteBeanList, Integer usage) {
        this.mContext = context;
        this.captionInviteBeanList = captionInviteBeanList;
        // The inflater is built once from the constructor context and reused for every row
        // created.
        this.layoutInflater = LayoutInflater.from(context);
        this.usage = usage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        View view = layoutInflater.inflate(R.layout.item_car_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CaptionInviteBean bean = captionInviteBeanList.get(position);
        /*0=添加，1=操作，2=邀请，3=领取*/
        switch (usage) {
            // Mode 0 only reveals the add control; a usage value outside 0 to 3 matches no case
            // and changes no visibility.
            case 0:
                holder.tv_add.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Mode 1: status 1 shows the agree/reject container and hides the label, while 2
                // and 3 hide the container and show a coloured label; for example status 3 gives
                // "已拒绝" in the fail colour. Other status values leave the views untouched.
                if (bean.getStatus() == 1) {
                    holder.tv_status.setVisibility(View.GONE);
                    holder.rl_operate.setVisibility(View.VISIBLE);
                }
                if (bean.getStatus() == 2) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("已通过");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.green_home));
                    holder.rl_operate.setVisibility(View.GONE);
                }
                if (bean.getStatus() == 3) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("已拒绝");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.fail));
                    holder.rl_operate.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Mode 2 hides the get control for statuses 1 to 3 and shows a matching label;
                // status 2, for instance, shows "司机已同意" in green_home.
                if (bean.getStatus() == 1) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("等待司机同意");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.warn_yellow));
                    holder.tv_get.setVisibility(View.GONE);
                }
                if (bean.getStatus() == 2) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("司机已同意");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.green_home));
                    holder.tv_get.setVisibility(View.GONE);
                }
                if (bean.getStatus() == 3) {
                    holder.tv_status.setVisibility(View.VISIBLE);
                    holder.tv_status.setText("司机已拒绝");
                    holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.fail));
                    holder.tv_get.setVisibility(View.GONE);
                }
                break;
            // Mode 3 only reveals the get control.
            case 3:
                holder.tv_get.setVisibility(View.VISIBLE);
                break;
        }
        holder.tv_cph.setText(bean.getCph());
        holder.tv_tel.setText(bean.getUser_tel());
        holder.tv_personName.setText(bean.getUser_name());


        // Each handler reads the list at the position captured during this bind; a row tap and the
        // get control both lead to getClick.
        holder.rl_carItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptionInviteBean lookBean = captionInviteBeanList.get(position);
                // The listener is called without a null check, so setOnThreeClick must have been
                // called before any row can be tapped.
                onThreeClick.getClick(lookBean);
            }
        });

        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptionInviteBean lookBean = captionInviteBeanList.get(position);
                onThreeClick.getClick(lookBean);
            }
        });
        // The add control reports the row's bean through addClick.
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptionInviteBean lookBean = captionInviteBeanList.get(position);
                onThreeClick.addClick(lookBean);
            }
        });
        // agreeClick and rejectClick below receive the bean whose row held the tapped control.
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptionInviteBean lookBean = captionInviteBeanList.get(position);
                onThreeClick.agreeClick(lookBean);
            }
        });
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptionInviteBean lookBean = captionInviteBeanList.get(position);
                onThreeClick.rejectClick(lookBean);
            }
        });


    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list's size, so any change to it must be followed by a
        // notify call.
        return captionInviteBeanList.size();
    }

    /**
     * 下拉刷新
     */
    public void refresh(List<CaptionInviteBean> mList) {
        // Any non-null list is accepted, including an empty one, which clears every row; null
        // leaves the current contents as they are.
        if (mList != null && mList.size() >= 0) {
            captionInviteBeanList.clear();
            captionInviteBeanList.addAll(mList);
            notifyDataSetChanged();//刷新数据
        }
    }

    /**
     * 更多
     */
    public void more(List<CaptionInviteBean> mList) {
        // Only a non-empty page is appended; null or empty shows the "no more data" toast and
        // leaves the list unchanged.
        if (mList != null && mList.size() > 0) {
            captionInviteBeanList.addAll(mList);
            notifyDataSetChanged();//刷新数据
        } else {
            UIUtils.toast("无更多数据", false);

        }
    }

    public OnThreeClick onThreeClick;

    /**
     * Callbacks that receive the CaptionInviteBean of the row whose control was tapped.
     */
    public interface OnThreeClick {
        void getClick(CaptionInviteBean bean);

        void addClick(CaptionInviteBean bean);

        void agreeClick(CaptionInviteBean bean);

        void rejectClick(CaptionInviteBean bean);

    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

}
