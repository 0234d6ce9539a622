/*
 * Displays ProductDriverBean orders in a RecyclerView. Each row shows the id, an image, the route,
 * the total and remaining weight in tons, a name, a price and a status label, plus a QR button and
 * an action button. The action button passes the row position to an OnThreeClick callback, which
 * the owner must set through setOnThreeClick before any tap, because the listener calls it
 * directly. The QR button asks MediaService for a bill code keyed by the order's add_id. refresh
 * replaces the list and more appends a page, and both redraw all rows.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class OrdersListAdapter extends RecyclerView.Adapter<OrdersListAdapter.ViewHolder> {
    private List<ProductDriverBean> mList;
    private final Context context;

    public OrdersListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductDriverBean data = mList.get(position);
        // Concatenating with an empty string turns the id into a String; an int passed to setText
        // would be read as a resource id.
        holder.tv_id.setText("" + data.getId());
        UserUtil.showMon(context, holder.iv_mon, data.getYuejie());
        // AppNetConfig turns the image field into a full URL before MediaService loads it into the
        // row's photo.
        String imgurl = AppNetConfig.getImageBaseUrl(data.getHpic());
        MediaService.getInstance().displayPic(context, imgurl, holder.iv_photo);
        holder.tv_ship_address.setText(data.getShip_address());
        holder.tv_to_address.setText(data.getTo_address());
        holder.tv_weight.setText(data.getWeight() + "吨");
        holder.tv_rest_weight.setText(data.getSy_weight() + "吨");

        // This list uses only one action button: the second is hidden and the first gets a fixed
        // label on every bind.
        holder.tv_text2.setVisibility(View.GONE);

        holder.tv_text1.setText("接单");


        holder.txtName.setText(data.getName());
        holder.tv_money.setText("¥" + data.getPrice());


        // Status codes 0 to 5 each map to a label; for any other code, tv_mark keeps whatever text
        // the recycled holder last had.
        if (data.getStatus() == 0) {
            holder.tv_mark.setText("未接单");
        } else if (1 == data.getStatus()) {
            holder.tv_mark.setText("部分接单");
        } else if (2 == data.getStatus()) {
            holder.tv_mark.setText("已接单");
        } else if (3 == data.getStatus()) {
            holder.tv_mark.setText("已提货");
        } else if (4 == data.getStatus()) {
            holder.tv_mark.setText("已完成");
        } else if (5 == data.getStatus()) {
            holder.tv_mark.setText("已结算");
        }

        // A qrcode that is null, empty or the string "0" counts as no QR code and hides the
        // button; the click handler repeats the same test.
        if (TextUtils.isEmpty(data.getQrcode()) || "0".equals(data.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.GONE);

        } else {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        }

        //点击显示二维码
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNetConfig.getImageBaseUrl(data.getQrcode());
                if (!TextUtils.isEmpty(data.getQrcode()) && !"0".equals(data.getQrcode())) {
                    // The bill code is requested by the order's add_id rather than by the qrcode
                    // value.
                    MediaService.getInstance().getBillCode(String.valueOf(data.getAdd_id()), null);
                }

            }
        });

        holder.tv_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Uses the position captured at bind time, and onThreeClick must already be set
               // when the tap happens.
               onThreeClick.threeClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public void refresh(List<ProductDriverBean> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void more(List<ProductDriverBean> list) {
        // A null or empty page shows the no-more-data toast and leaves the list as it is.
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_id;
        TextView tv_mark;
        TextView txtErWeiMa;
        ImageView iv_photo;
        TextView tv_ship_address;
        TextView tv_to_address;
        TextView tv_weight;
        TextView tv_rest_weight;
        TextView tv_text1;
        TextView tv_text2;
        TextView tv_money;
        TextView txtName;
        ImageView iv_mon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.tv_id);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            txtErWeiMa = itemView.findViewById(R.id.txtErWeiMa);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_ship_address = itemView.findViewById(R.id.tv_ship_address);
            tv_to_address = itemView.findViewById(R.id.tv_to_address);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_rest_weight = itemView.findViewById(R.id.tv_rest_weight);
            tv_text1 = itemView.findViewById(R.id.tv_text1);
            tv_text2 = itemView.findViewById(R.id.tv_text2);
            tv_money = itemView.findViewById(R.id.tv_money);
            txtName = itemView.findViewById(R.id.txtName);
            iv_mon = itemView.findViewById(R.id.iv_mon);

        }
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    public OnThreeClick onThreeClick;

    public interface OnThreeClick {
        void threeClick(int position);
    }

}
