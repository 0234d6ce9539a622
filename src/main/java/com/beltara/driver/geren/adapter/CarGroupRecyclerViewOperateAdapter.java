/*
 * Shows CarGroupBean rows from item_caption_operate in a RecyclerView, with cph, tel and person
 * name plus agree and reject buttons. Taps go to an OnThreeClick listener by row position. The
 * caller's list is shared, so refresh and more change it in place and then rebind every row.
 */
package com.beltara.driver.geren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CarGroupBean;
import com.beltara.driver.utils.UIUtils;

import java.util.List;

public class CarGroupRecyclerViewOperateAdapter extends RecyclerView.Adapter<CarGroupRecyclerViewOperateAdapter.ViewHolder> {

    private List<CarGroupBean> carGroupBeanList;
    private Context context;
    private LayoutInflater layoutInflater;
    private Integer usage;


    public CarGroupRecyclerViewOperateAdapter(Context context, List<CarGroupBean> carGroupBeanList, Integer usage) {
        this.context = context;
        this.carGroupBeanList = carGroupBeanList;
        layoutInflater = LayoutInflater.from(context);
        this.usage = usage;
    }

    @NonNull
    @Override
    public CarGroupRecyclerViewOperateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_caption_operate, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * No control visibility is toggled: the agree and reject buttons are bound on every row, and a
     * tap on the row body calls get. Listeners capture the bind-time position, which the full
     * rebind in refresh and more keeps current. onThreeClick must be set before the first tap, or
     * the click throws NullPointerException.
     */
    @Override
    public void onBindViewHolder(@NonNull CarGroupRecyclerViewOperateAdapter.ViewHolder holder, int position) {
        CarGroupBean carGroupBean = carGroupBeanList.get(position);
        holder.tv_cph.setText(carGroupBean.getCph());
        holder.tv_tel.setText(carGroupBean.getTel());
        holder.tv_personName.setText(carGroupBean.getPerson_name());
        holder.rl_carItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.get(position);
            }
        });
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.agree(position);
            }
        });
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.reject(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return carGroupBeanList.size();
    }


    /**
     * Holds the six views found once per inflated row. item_caption_operate must contain every id,
     * because onBindViewHolder uses each one without a null check.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_carItem;
        TextView tv_cph;
        TextView tv_tel;
        TextView tv_personName;
        TextView tv_agree;
        TextView tv_reject;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_carItem = itemView.findViewById(R.id.rl_carItem);
            tv_cph = itemView.findViewById(R.id.tv_cph);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_personName = itemView.findViewById(R.id.tv_personName);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_reject = itemView.findViewById(R.id.tv_reject);
        }
    }

    /**
     * Non-null input, including an empty list, replaces the rows, and null is ignored. The
     * argument must be a different list object from the adapter's own, or clearing first would
     * empty both.
     */
    public void refresh(List<CarGroupBean> carGroupBeanList) {
        if (carGroupBeanList != null && carGroupBeanList.size() >= 0) {
            this.carGroupBeanList.clear();
            this.carGroupBeanList.addAll(carGroupBeanList);
            notifyDataSetChanged();
        }
    }


    /**
     * A non-empty page is appended. Null or empty input shows the no-more-data toast and leaves
     * the rows as they are.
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
     * Each callback receives the tapped row's position. agree and reject come from the buttons of
     * those names, and get comes from the row body.
     */
    public interface OnThreeClick {
        void agree(int position);

        void reject(int position);

        void get(int position);
    }

    public OnThreeClick onThreeClick;

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
