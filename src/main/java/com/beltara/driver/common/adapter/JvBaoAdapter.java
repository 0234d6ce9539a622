package com.beltara.driver.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.model.JvBao;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the 聚宝 list (ListJvBaoActivity): the cargo sources returned by /api/Hyapi/hylb, with
 * route, goods, price and listing state.
 */
public class JvBaoAdapter extends RecyclerView.Adapter<JvBaoAdapter.ViewHolder> {

    private final Context context;
    private final List<JvBao> mList;

    public JvBaoAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jv_bao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JvBao jvBao = mList.get(position);
        holder.tv_jb_id.setText(String.valueOf(jvBao.getId()));
        // Hyphens separate province, city and district; they are dropped for display.
        holder.tv_jb_address.setText(strip(jvBao.getShip_address()) + " → " + strip(jvBao.getTo_address()));
        String unit = TextUtils.isEmpty(jvBao.getDanwei()) ? "吨" : jvBao.getDanwei();
        holder.tv_jb_goods.setText(textOf(jvBao.getGoods()) + " " + textOf(jvBao.getWeight()) + unit);
        String price = textOf(jvBao.getHuo_price());
        // A price of zero means the price is negotiated.
        if (TextUtils.isEmpty(price) || "0".equals(price) || "0.00".equals(price)) {
            holder.tv_jb_price.setText("面议");
        } else {
            holder.tv_jb_price.setText(price + "/" + unit);
        }
        // zt 0 is listed, anything else is taken off.
        if ("0".equals(String.valueOf(jvBao.getZt()))) {
            holder.tv_jb_zt.setText("上架中");
            holder.tv_jb_zt.setTextColor(Color.GREEN);
        } else {
            holder.tv_jb_zt.setText("已下架");
            holder.tv_jb_zt.setTextColor(Color.GRAY);
        }
    }

    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String strip(String address) {
        return address == null ? "" : address.replace("-", "");
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * First page: replaces the rows. A null list is ignored.
     */
    public void refresh(List<JvBao> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Later pages are appended; an empty page only says there is nothing more.
     */
    public void more(List<JvBao> list) {
        if (list == null || list.isEmpty()) {
            UIUtils.toast("无更多数据", false);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jb_id, tv_jb_address, tv_jb_goods, tv_jb_price, tv_jb_zt;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_jb_id = itemView.findViewById(R.id.tv_jb_id);
            tv_jb_address = itemView.findViewById(R.id.tv_jb_address);
            tv_jb_goods = itemView.findViewById(R.id.tv_jb_goods);
            tv_jb_price = itemView.findViewById(R.id.tv_jb_price);
            tv_jb_zt = itemView.findViewById(R.id.tv_jb_zt);
        }
    }
}
