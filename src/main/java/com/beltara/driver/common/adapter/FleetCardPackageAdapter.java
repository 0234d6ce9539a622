/*
 * Lists bank cards in a RecyclerView, showing the bank name, a formatted card number and the
 * holder name, and marking which card is the default. Each row sends taps to one of the four
 * callbacks on the OnThreeClick listener, passing the card of that row. refresh replaces the list
 * only when the new one is non-empty, more appends, and both redraw every row. The bankcard field
 * is shared scratch state that each bind and each tap overwrites with the card at that row's
 * position.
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
import com.beltara.driver.bean.BankCard;
import com.beltara.driver.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class FleetCardPackageAdapter extends RecyclerView.Adapter<FleetCardPackageAdapter.ViewHolder> {
    /**
     * Public so callers can read the current cards; it starts empty rather than null.
     */
    public List<BankCard> mList;
    private BankCard bankcard;
    private Context context;
    /**
     * Must be set before any row is tapped, since every click handler calls it directly.
     */
    public OnThreeClick onThreeClick;

    public FleetCardPackageAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's; the child views are
        // found in the ViewHolder constructor.
        View v = LayoutInflater.from(context).inflate(R.layout.item_bankcard_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
            bankcard = mList.get(position);
            holder.tv_bankcard_show.setText(bankcard.getBank_name());
            holder.tv_number.setText(ValidUtils.getHandleBankCardNum(bankcard.getBank_number()));
            holder.tv_name.setText(bankcard.getPerson_name());
            // Resets the icon first so a recycled row does not keep the ic_mr image from an
            // earlier card.
            holder.iv_default.setImageResource(R.drawable.ic_mr_false_new);
        // Status 1 marks the default card, which shows ic_mr and hides txtCartDefault; any other
        // status hides the icon with INVISIBLE, keeping its space in the layout, and shows
        // txtCartDefault instead.
        if(bankcard.getStatus()==1){
            holder.iv_default.setVisibility(View.VISIBLE);
            holder.iv_default.setImageResource(R.drawable.ic_mr);
            holder.txtCartDefault.setVisibility(View.GONE);
        }else{
            holder.iv_default.setVisibility(View.INVISIBLE);
            holder.txtCartDefault.setVisibility(View.VISIBLE);
        }
        // Each handler re-reads the card by the position captured at bind time; llRight and
        // txtCartDelete both go to threeClick, rlParent to onItemClick, iv_default and
        // txtCartDefault to setDefault, and txtCardEdit to edit.
        holder.llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankcard = mList.get(position);
                onThreeClick.threeClick(bankcard);

            }
        });
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankcard = mList.get(position);
                onThreeClick.onItemClick(bankcard);
            }
        });
        holder.iv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankcard = mList.get(position);
                onThreeClick.setDefault(bankcard);
            }
        });
        holder.txtCartDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankcard = mList.get(position);
                onThreeClick.setDefault(bankcard);

            }
        });
        holder.txtCartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankcard = mList.get(position);
                onThreeClick.threeClick(bankcard);
            }
        });
        holder.txtCardEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankcard = mList.get(position);
                onThreeClick.edit(bankcard);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public void refresh(List<BankCard> list) {
        // A null or empty list is ignored, so the previous cards stay listed; only a non-empty
        // list replaces them.
        if ((list != null) && (list.size() > 0)) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<BankCard> list) {
        // Null or empty pages are dropped without any message.
        if ((list != null) && (list.size() > 0)) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds all nine child views once, in the constructor, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bankcard_show;
        TextView tv_number;
        TextView tv_name;
        ImageView iv_default;
        LinearLayout llRight;
        LinearLayout rlParent;
        TextView txtCartDefault;
        TextView txtCartDelete;
        TextView txtCardEdit;

        public ViewHolder(View v) {
            super(v);
            tv_bankcard_show = v.findViewById(R.id.tv_bankcard_show);
            tv_number = v.findViewById(R.id.tv_number);
            rlParent = v.findViewById(R.id.rlParent);
            llRight = v.findViewById(R.id.llRight);
            tv_name = v.findViewById(R.id.tv_name);
            iv_default = v.findViewById(R.id.iv_default);
            txtCartDefault = v.findViewById(R.id.txtCartDefault);
            txtCartDelete = v.findViewById(R.id.txtCartDelete);
            txtCardEdit = v.findViewById(R.id.txtCardEdit);
        }
    }

    /**
     * One listener receives every row action, and each method gets the card of the tapped row.
     */
    public interface OnThreeClick {
        void threeClick(BankCard bankcard);

        void setDefault(BankCard bankcard);

        void edit(BankCard bankcard);

        void onItemClick(BankCard bankcard);
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
