/*
 * Shows goods-name suggestions as plain single-line rows, colouring the first place the current
 * keyword occurs in each name. The caller sets the keyword with setSearchName and then passes the
 * matching suggestions to refresh, which copies them into the adapter's own list and redraws. A
 * tap on a row passes that row's bean to the registered ClickListener.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.bean.SearchGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods-name suggestions of SearchCargoActivity, one line each, with the typed keyword picked out
 * in colour. A tap hands the suggestion to ClickListener.select.
 */
public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.ViewHolder> {

    private final Context context;
    private List<SearchGoodsBean> mList;
    private String searchName = "";
    private ClickListener clickListener;

    public SearchGoodsAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the platform's single-line list item, whose only TextView has the id text1 that
        // ViewHolder looks up.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SearchGoodsBean bean = mList.get(position);
        // A null name is shown as empty text, so indexOf below never sees null.
        String name = bean.getGoods_name() == null ? "" : bean.getGoods_name();
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(searchName)) {
            // Only the first, case-sensitive match is coloured. For example, the name "steel coil"
            // with the keyword "coil" gives start 6 and colours characters 6 to 10, while a name
            // without the keyword stays plain.
            int start = name.indexOf(searchName);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#163DD2")), start,
                        start + searchName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tv_name.setText(text);
        // This is set on every bind because rows are recycled. The lambda captures this row's
        // bean, and with no listener registered a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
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
     * Replaces the suggestions with the latest answer.
     */
    public void refresh(List<SearchGoodsBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The keyword the suggestions answer; it is highlighted in each name.
     */
    public void setSearchName(String searchName) {
        // The keyword is only stored and nothing is redrawn: rows pick it up when they are next
        // bound, so set it before calling refresh.
        this.searchName = searchName == null ? "" : searchName;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void select(SearchGoodsBean searchGoods);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(android.R.id.text1);
        }
    }
}
