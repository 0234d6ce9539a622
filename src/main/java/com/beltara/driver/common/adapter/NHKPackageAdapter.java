/*
 * Shows the bound bank cards in a RecyclerView and reports taps back through OnThreeClick. refresh
 * refills the list. Each bind shows the branch, the masked number and the holder name, then
 * attaches three listeners that pass the holder's adapter position read at tap time, not at bind
 * time. A tap does nothing until setOnThreeClick has been called.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.NHKCardBean;
import com.beltara.driver.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 农行卡 rows of NHKPackageActivity: opening branch, masked card number and holder. The row, the
 * set-default button and the unbind button report the row's position to OnThreeClick.
 */
public class NHKPackageAdapter extends RecyclerView.Adapter<NHKPackageAdapter.ViewHolder> {

    /**
     * Read by NHKPackageActivity to hand a tapped card back to its caller.
     */
    public List<NHKCardBean> mList;
    private final Context context;
    private OnThreeClick onThreeClick;

    public NHKPackageAdapter(Context context) {
        this.context = context;
        // refresh fills this list and never replaces it, so the activity's reference to mList
        // stays valid.
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nhk_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NHKCardBean bean = mList.get(position);
        holder.tv_nhk_bank.setText(bean.getNhkhh());
        // A null card number shows as empty text instead of being passed to the masking helper.
        holder.tv_nhk_number.setText(bean.getNhk() == null ? "" : ValidUtils.getHandleBankCardNum(bean.getNhk()));
        holder.tv_nhk_name.setText(bean.getNhxm());
        holder.ll_nhk_card.setOnClickListener(v -> {
            if (onThreeClick != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or
                // rebound, so handlers must check the value before indexing mList.
                onThreeClick.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.txtCartDefault.setOnClickListener(v -> {
            if (onThreeClick != null) {
                onThreeClick.setDefault(holder.getAdapterPosition());
            }
        });
        holder.txtCartDelete.setOnClickListener(v -> {
            if (onThreeClick != null) {
                onThreeClick.threeClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the cards; a null list is ignored.
     */
    public void refresh(List<NHKCardBean> list) {
        // The elements are copied into the existing list, so later changes to the caller's list do
        // not reach the adapter.
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Can be set before or after binding, because each listener reads this field when tapped.
     */
    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_nhk_card;
        TextView tv_nhk_bank, tv_nhk_number, tv_nhk_name, txtCartDefault, txtCartDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_nhk_card = itemView.findViewById(R.id.ll_nhk_card);
            tv_nhk_bank = itemView.findViewById(R.id.tv_nhk_bank);
            tv_nhk_number = itemView.findViewById(R.id.tv_nhk_number);
            tv_nhk_name = itemView.findViewById(R.id.tv_nhk_name);
            txtCartDefault = itemView.findViewById(R.id.txtCartDefault);
            txtCartDelete = itemView.findViewById(R.id.txtCartDelete);
        }
    }

    public interface OnThreeClick {
        /**
         * The unbind button of the row at position.
         */
        void threeClick(int position);

        /**
         * The set-default button of the row at position.
         */
        void setDefault(int position);

        /**
         * A tap anywhere on the card row at position.
         */
        void onItemClick(int position);
    }
}
