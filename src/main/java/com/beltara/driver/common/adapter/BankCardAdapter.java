/*
 * Shows a list of BankBean rows in a RecyclerView, each with a Glide-loaded logo, bank name and
 * bank letter, and passes taps on the row, its delete text and its edit text to an OnThreeClick
 * callback. The list starts empty in the constructor and is filled only through refresh, which
 * replaces it, or more, which appends to it. Both show a toast instead when given a null or empty
 * list. onBindViewHolder reads onThreeClick at tap time, so the callback set through
 * setOnThreeClick serves every later click.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.BankBean;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {
    /**
     * Created once in the constructor; refresh and more change its contents in place.
     */
    private List<BankBean> mList;
    /**
     * Used for the Glide requests in onBindViewHolder; Glide.with ties each load to this context's
     * lifecycle.
     */
    private Context context;

    @Override
    public BankCardAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bank_card, viewGroup, false);
        return new BankCardAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BankBean bank = mList.get(position);

        // A recycled holder may still have a pending or finished load from the row it showed
        // before; clearing it stops that bitmap from landing in this row's icon.
        if (holder.logoTarget != null) {
            Glide.with(context).clear(holder.logoTarget);
        }
        // Loads the logo as a 100×100 bitmap into a CustomTarget that sets it on bank_icon; the
        // target is kept on the holder so the next bind can clear it.
        holder.logoTarget = Glide.with(context).asBitmap().load(bank.getLogo()).override(100, 100)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        holder.bank_icon.setImageBitmap(resource);
                    }

                    // Nothing is done when the load is cleared, so the icon keeps its last bitmap
                    // until a new one arrives.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

        holder.bank_name.setText(bank.getBank_name());
        holder.bank_letter.setText(bank.getBank_letter());
        // Each listener captures this row's bank and calls onThreeClick at tap time: the row calls
        // threeClick, delete calls deleteClick and edit calls editClick.
        holder.rl_Parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThreeClick.threeClick(bank);
            }
        });
        holder.txtCartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThreeClick.deleteClick(bank);
            }
        });
        holder.txtCartEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThreeClick.editClick(bank);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_Parent;
        private TextView bank_name, bank_letter,tv_name;
        private ImageView bank_icon;
        TextView txtCartDelete,txtCartEdit;
        /**
         * Last Glide target started for this holder; null until the first bind.
         */
        CustomTarget<Bitmap> logoTarget;

        public ViewHolder(View view) {
            super(view);
            rl_Parent = view.findViewById(R.id.rl_parent);
            bank_name = view.findViewById(R.id.bank_name);
            bank_letter = view.findViewById(R.id.bank_letter);
            bank_icon = view.findViewById(R.id.bank_icon);
            txtCartDelete = view.findViewById(R.id.txtCartDelete);
            txtCartEdit = view.findViewById(R.id.txtCartEdit);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Replaces the contents with list and redraws everything; a null or empty list leaves the
     * current rows and shows a toast saying the data is empty.
     */
    public void refresh(List<BankBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("数据为空", false);
        }
    }

    /**
     * Appends a page of rows; a null or empty page changes nothing and shows a toast saying there
     * is no more data.
     */
    public void more(List<BankBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    public BankCardAdapter(Context mContext) {
        this.context = mContext;
        mList = new ArrayList<>();

    }

    /**
     * Callback for the three tap targets of a row; each method receives the BankBean bound to that
     * row.
     */
    public interface OnThreeClick {
        void threeClick(BankBean bank);

        void deleteClick(BankBean bank);

        void editClick(BankBean bank);
    }

    public BankCardAdapter.OnThreeClick onThreeClick;

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
