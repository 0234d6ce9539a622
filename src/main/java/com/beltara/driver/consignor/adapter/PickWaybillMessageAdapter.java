/*
 * A RecyclerView adapter for waybill bids: each row shows the load and unload addresses, the
 * driver's offered price per ton, the vehicle, weight and goods, the add time and a status label.
 * The status decides which action buttons appear, and taps on them go to the ClickListener with
 * the row's bean. Holder fields are filled by ButterKnife in onCreateViewHolder. refresh replaces
 * the rows and more appends a page, and both trigger a full rebind.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.PickWaybillBean;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PickWaybillMessageAdapter extends RecyclerView.Adapter<PickWaybillMessageAdapter.ViewHolder> {
    private final Context context;
    private List<PickWaybillBean> mList;

    private MediaService mediaService;
    /**
     * Must be set with setClickListener before any action button is tapped; the button lambdas
     * call it without a null check.
     */
    private ClickListener clickListener;

    public PickWaybillMessageAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        mediaService = MediaService.getInstance();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_waybill, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // The ViewHolder constructor leaves the @BindView fields null, and this call fills them
        // through the generated binding class.
        ButterKnife.bind(viewHolder, inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PickWaybillBean pickWaybillBean = mList.get(position);
        // replace removes every hyphen, so "A-B-C" is shown as "ABC". Both addresses must be
        // non-null.
        holder.tv_route.setText("装：" + pickWaybillBean.getShip_address().replace("-","")
                + "\n"
                + "卸：" + pickWaybillBean.getTo_address().replace("-",""));

        holder.tv_price.setText("司机已出价" + pickWaybillBean.getPrice() + "元/吨");

        holder.tv_waybill.setText(pickWaybillBean.getCar_name() + " | " + pickWaybillBean.getLoading_weight() + "吨 | "
                + pickWaybillBean.getGoods());

        holder.tv_date.setText(pickWaybillBean.getAdd_time());

        String statusByCode = getStatusByCode(pickWaybillBean.getStatus());

        holder.tv_mark.setText(statusByCode);

        // Status 0 shows accept and refuse. Status 1 hides both and may show follow. Any other
        // value, including 2, 3 or an unknown code, hides all three buttons.
        if (pickWaybillBean.getStatus() == 0) {// 0 申请 1 同意  2 拒绝 3 取消
            holder.tv_accept.setVisibility(View.VISIBLE);
            holder.tv_refuse.setVisibility(View.VISIBLE);
            holder.tv_follow.setVisibility(View.GONE);
        } else if (pickWaybillBean.getStatus() == 1) {
            holder.tv_accept.setVisibility(View.GONE);
            holder.tv_refuse.setVisibility(View.GONE);

            // Follow shows for any add_id other than the string "0", including null, because the
            // constant is on the left of equals.
            if (!"0".equals(pickWaybillBean.getAdd_id())) {
                holder.tv_follow.setVisibility(View.VISIBLE);
            } else {
                holder.tv_follow.setVisibility(View.GONE);
            }
        } else {
            holder.tv_accept.setVisibility(View.GONE);
            holder.tv_refuse.setVisibility(View.GONE);
            holder.tv_follow.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind, so a recycled holder passes the bean for its
        // current position.
        holder.tv_follow.setOnClickListener(v -> {
            clickListener.follow(pickWaybillBean);
        });
        holder.tv_accept.setOnClickListener(v -> {
            clickListener.accept(pickWaybillBean);
        });
        holder.tv_refuse.setOnClickListener(v -> {
            clickListener.refuse(pickWaybillBean);
        });
    }

    private String buildTransaction(final String type) {
        // Returns the current time in milliseconds as a string, prefixed by type when type is
        // non-null; for example, type "share" gives "share" followed by those digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<PickWaybillBean> list) {
        // size() is never negative, so any non-null list, including an empty one, replaces the
        // rows; null is ignored.
        if (list == null || list.size() < 0) {

        } else {
            mList.clear();
            mList.addAll(list);

            notifyDataSetChanged();
        }
    }

    public void more(List<PickWaybillBean> list) {
        // Appends the next page; null or empty shows the "无更多数据" toast and leaves the rows
        // unchanged.
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_route)
        TextView tv_route;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_waybill)
        TextView tv_waybill;
        @BindView(R.id.tv_mark)
        TextView tv_mark;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_refuse)
        TextView tv_refuse;
        @BindView(R.id.tv_accept)
        TextView tv_accept;
        @BindView(R.id.tv_follow)
        TextView tv_follow;

        @BindView(R.id.cardView)
        LinearLayout cardView;
        public ViewHolder(@NonNull View inflate) {
            super(inflate);

        }
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each callback receives the bean of the row whose button was tapped, not its position.
     */
    public interface ClickListener {
        void refuse(PickWaybillBean pickWaybillBean);

        void accept(PickWaybillBean pickWaybillBean);

        void follow(PickWaybillBean pickWaybillBean);
    }

    /**
     * Maps 0 to 3 to the request, accepted, refused and cancelled labels; any other code gives an
     * empty label.
     */
    public String getStatusByCode(int status) {
        String msg;
        switch (status) {
            case 0:
                msg = "申请中";
                break;
            case 1:
                msg = "已同意";
                break;
            case 2:
                msg = "已拒绝";
                break;
            case 3:
                msg = "已取消";
                break;
            default:
                msg = "";
                break;
        }
        return msg;
    }
}
