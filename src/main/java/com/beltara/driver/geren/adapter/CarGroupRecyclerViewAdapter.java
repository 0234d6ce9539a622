/*
 * Shows CarGroupBean rows (cph, tel and person name) in a RecyclerView and passes taps to an
 * OnThreeClick listener by row position. The usage value fixed at construction decides which
 * action control each row reveals. For usage 0 the control's label also depends on the current
 * user's level. The adapter shares the caller's list: refresh clears and refills it, more appends
 * to it, and each is followed by a full rebind.
 */
package com.beltara.driver.geren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CarGroupBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.UIUtils;

import java.util.List;

public class CarGroupRecyclerViewAdapter extends RecyclerView.Adapter<CarGroupRecyclerViewAdapter.ViewHolder> {

    private List<CarGroupBean> carGroupBeanList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Boxed mode read by the switch in onBindViewHolder, which unboxes it, so it must not be null.
     */
    private Integer usage;


    public CarGroupRecyclerViewAdapter(Context context, List<CarGroupBean> carGroupBeanList, Integer usage) {
        this.context = context;
        this.carGroupBeanList = carGroupBeanList;
        layoutInflater = LayoutInflater.from(context);
        this.usage = usage;
    }

    @NonNull
    @Override
    public CarGroupRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_car_group, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CarGroupRecyclerViewAdapter.ViewHolder holder, int position) {
        CarGroupBean carGroupBean = carGroupBeanList.get(position);
        // usage selects which action controls are shown: 0 add/invite, 1 agree/reject, 2 get
        switch (usage) {
            case 0:
                holder.tv_add.setVisibility(View.VISIBLE);
                // Level 1 users see the join label and all others the invite label; CurrentUser()
                // must be non-null in this case.
                if(MyApplication.CurrentUser().getLevel() == 1){
                    holder.tv_add.setText("加入");
                }else {
                    holder.tv_add.setText("邀请");
                }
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
        // The row body and tv_get both report getClick, so both taps are handled alike. Each
        // listener captures the bind-time position, which stays current because refresh and more
        // rebind every row. A tap before setOnThreeClick is called throws NullPointerException.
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


    /**
     * Looks up every control once per inflated row. item_car_group must contain all nine ids,
     * since onBindViewHolder sets listeners on each one whatever usage is.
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
        LinearLayout rl_operate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_carItem = itemView.findViewById(R.id.rl_carItem);
            tv_cph = itemView.findViewById(R.id.tv_cph);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_personName = itemView.findViewById(R.id.tv_personName);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_get = itemView.findViewById(R.id.tv_get);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            rl_operate = itemView.findViewById(R.id.rl_operate);
        }
    }

    /**
     * Any non-null list, even an empty one, replaces the shared list's contents, and null is
     * ignored. Passing the adapter's own list would clear it before copying and leave it empty.
     */
    public void refresh(List<CarGroupBean> carGroupBeanList) {
        if (carGroupBeanList != null && carGroupBeanList.size() >= 0) {
            this.carGroupBeanList.clear();
            this.carGroupBeanList.addAll(carGroupBeanList);
            notifyDataSetChanged();
        }
    }


    /**
     * Appends a non-empty page and rebinds. Null or empty input shows the no-more-data toast and
     * changes nothing.
     */
    public void more(List<CarGroupBean> carGroupBeanList) {
        if (carGroupBeanList != null && carGroupBeanList.size() > 0) {
            this.carGroupBeanList.addAll(carGroupBeanList);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Row callbacks, each given the tapped row's adapter position. agreeClick and rejectClick come
     * from the rl_operate buttons, addClick from tv_add, and getClick from tv_get or the row body.
     */
    public interface OnThreeClick {
        void agreeClick(int position);

        void rejectClick(int position);

        void addClick(int position);

        void getClick(int position);
    }

    /**
     * Public and not null-checked; it must be set before the first tap.
     */
    public OnThreeClick onThreeClick;

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
