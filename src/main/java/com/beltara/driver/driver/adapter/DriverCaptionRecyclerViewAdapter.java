/*
 * Shows car-group members (CarGroupBean) in item_car_group rows with plate, phone and name, and
 * reveals one set of controls chosen by the usage value given at construction. Every tap is
 * forwarded with its bind-time position to a single OnThreeClick listener, which must be set
 * before any row is tapped. refresh and more rewrite the caller's list in place and then redraw
 * everything.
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
import com.beltara.driver.bean.CarGroupBean;
import com.beltara.driver.utils.UIUtils;

import java.util.List;

public class DriverCaptionRecyclerViewAdapter extends RecyclerView.Adapter<DriverCaptionRecyclerViewAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference and changed in place by refresh and more.
     */
    private List<CarGroupBean> carGroupBeanList;
    private LayoutInflater layoutInflater;
    private Integer usage;//用途

    public DriverCaptionRecyclerViewAdapter(Context context, List<CarGroupBean> carGroupBeanList, Integer usage) {
        this.context = context;
        this.carGroupBeanList = carGroupBeanList;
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
        CarGroupBean carGroupBean = carGroupBeanList.get(position);
        // Mode 0 shows add, mode 1 shows the agree/reject group and mode 2 shows get. No entry
        // status is checked and nothing is hidden here, so the other controls keep the visibility
        // they already had.
        switch (usage) {
            case 0:
                holder.tv_add.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.rl_operate.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tv_get.setVisibility(View.VISIBLE);
                break;
        }

        holder.tv_cph.setText(carGroupBean.getCph());
        holder.tv_tel.setText(carGroupBean.getTel());
        holder.tv_personName.setText(carGroupBean.getPerson_name());
        // Row taps and get taps both call getClick; with no listener set, any tap throws a
        // NullPointerException.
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
        return carGroupBeanList.size();
    }

    public void refresh(List<CarGroupBean> list) {
        // The size check always passes, so any non-null list is accepted, including an empty one
        // that clears the rows.
        if (null != list && list.size() >= 0) {
            // When the caller passes back the adapter's own list, clearing it first would also
            // empty the argument, and addAll would add nothing. Skipping the copy keeps the rows
            // and only redraws. Example: refresh with a different five-element list clears the
            // rows and copies all five; refresh with the same list keeps those five as they are.
            if (list != carGroupBeanList) {
                carGroupBeanList.clear();
                carGroupBeanList.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty pages show a no-more-data toast and leave the rows unchanged.
     */
    public void more(List<CarGroupBean> list) {
        if (null != list && list.size() > 0) {
            carGroupBeanList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_carItem;
        TextView tv_cph;
        TextView tv_tel;
        TextView tv_personName;
        TextView tv_add;
        TextView tv_get;
        TextView tv_agree;
        TextView tv_reject;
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
            rl_operate = (LinearLayout) itemView.findViewById(R.id.rl_operate);
        }
    }

    /**
     * Same four callbacks as the invitation adapter's interface, but a separate type, so a
     * listener written against one can't be passed to the other's setter.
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
