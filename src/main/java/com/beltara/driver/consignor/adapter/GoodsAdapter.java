/*
 * Shows a list of strings, one per row, in the platform's simple_list_item_1 layout, and binds
 * each row's text1 view to the string at its position.
 */
package com.beltara.driver.consignor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    /**
     * Held by reference, so changes made by the caller appear only after a notify call. It must
     * not be null, because getItemCount calls size() on it.
     */
    private List<String> goodsList;

    public GoodsAdapter(List<String> goodsList) {
        this.goodsList = goodsList;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //指定布局作为列表项的样式
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        //设置数据到列表项界面上
        String item = goodsList.get(position);
        holder.goodsTextView.setText(item);
    }

    @Override
    public int getItemCount() {
        //数据数目（列表项数目）
        return goodsList.size();
    }

    /**
     * Caches the single text1 view of the platform layout so that binding only sets its text.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView goodsTextView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            //实例化了列表项的文本控件，用来展示货物名称
            goodsTextView = itemView.findViewById(android.R.id.text1);
        }
    }
}
