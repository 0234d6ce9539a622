/*
 * Binds ProductOwnerBean waybill offers into item_order rows for a RecyclerView, reusing the
 * history layout but hiding its contract and action buttons. Each row shows the route, total and
 * remaining weight, price, the shipper photo, advance and bidding badges, and a bid button for
 * offers open to bidding. A tap on that button goes with the row position to the OnThreeClick
 * callback the host registers, while the QR button asks MediaService for the bill code. refresh
 * replaces the rows and more appends a page.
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
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class WaybillListAdapter extends RecyclerView.Adapter<WaybillListAdapter.ViewHolder> {

    /**
     * Rows in display order; created empty and changed only by refresh and more.
     */
    private List<ProductOwnerBean> mList;
    private final Context context; //上下文

    public WaybillListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductOwnerBean driverManifestBean = mList.get(position);
        holder.tv_id.setText(driverManifestBean.getId() + "");
        // UserUtil decides from the advance and bidding flags how each badge view is shown.
        UserUtil.showTextViewIcon(context, holder.tv_advance_icon, driverManifestBean.getIs_advance());
        UserUtil.showTextViewIcon(context, holder.tv_bidding_icon, driverManifestBean.getIs_bidding());

        // The contract link is never offered in this list.
        holder.txtHeTong.setVisibility(View.GONE);

        AppNetConfig.getImageBaseUrl(driverManifestBean.getHpic());
        // AppNetConfig expands the shipper photo path to a full URL, and MediaService loads it
        // into iv_photo.
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(driverManifestBean.getHpic()), holder.iv_photo);
        holder.tv_ship_address.setText(driverManifestBean.getShip_address());
        holder.tv_to_address.setText(driverManifestBean.getTo_address());

        holder.tv_weight.setText(driverManifestBean.getWeight() + "吨");
        // Remaining weight sits beside the total weight, and both carry a tonne suffix.
        holder.tv_rest_weight.setText(driverManifestBean.getSy_weight() + "吨");
        holder.tv_text2.setVisibility(View.GONE);
        holder.tv_text1.setVisibility(View.GONE);
        holder.txtName.setText(driverManifestBean.getName());
        holder.tv_money.setText("¥" + driverManifestBean.getPrice());
        // The bid button shows only when is_bidding is exactly 1.
        if (driverManifestBean.getIs_bidding() == 1) {
            holder.tv_bidding.setVisibility(View.VISIBLE);
        } else {
            holder.tv_bidding.setVisibility(View.GONE);
        }
        driverManifestBean.getStatus();

        // A QR code counts as present only when it is non-empty and not the string "0".
        if (!TextUtils.isEmpty(driverManifestBean.getQrcode()) && !"0".equals(driverManifestBean.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        } else {
            holder.txtErWeiMa.setVisibility(View.GONE);
        }
        // The tap handler rechecks the QR condition because the listener is also attached to
        // hidden buttons; the bill code is requested by the offer id.
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNetConfig.getImageBaseUrl(driverManifestBean.getQrcode());
                if (!TextUtils.isEmpty(driverManifestBean.getQrcode()) && !"0".equals(driverManifestBean.getQrcode())) {
                    MediaService.getInstance().getBillCode(String.valueOf(driverManifestBean.getId()), null);
                }
            }
        });

        // Passes the position captured at bind time to onThreeClick, which must be set through
        // setOnThreeClick before any bid button is tapped, since it is called without a null
        // check.
        holder.tv_bidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.threeClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<ProductOwnerBean> list) {
        // Any non-null list, empty included, replaces the rows; a null list is ignored without a
        // toast, unlike in more.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * Appends a further page after the current rows; null or empty input keeps the list and shows
     * the no-more-data toast.
     */
    public void more(List<ProductOwnerBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Caches the item_order child views once per inflated row, including the badge and bid views
     * this list uses.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_id, tv_mark, txtErWeiMa;
        ImageView iv_photo;
        TextView tv_ship_address, tv_to_address, tv_weight, tv_rest_weight;
        TextView tv_text1, tv_text2;
        TextView tv_money;
        TextView txtName, txtHeTong;

        ImageView iv_mon_icon;
        TextView tv_monthPay_icon, tv_advance_icon, tv_bidding, tv_bidding_icon;

        public ViewHolder(View view) {
            super(view);
            tv_id = view.findViewById(R.id.tv_id);
            tv_mark = view.findViewById(R.id.tv_mark);
            txtErWeiMa = view.findViewById(R.id.txtErWeiMa);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv_ship_address = view.findViewById(R.id.tv_ship_address);
            tv_to_address = view.findViewById(R.id.tv_to_address);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_rest_weight = view.findViewById(R.id.tv_rest_weight);
            tv_text1 = view.findViewById(R.id.tv_text1);
            tv_text2 = view.findViewById(R.id.tv_text2);
            tv_money = view.findViewById(R.id.tv_money);
            txtName = view.findViewById(R.id.txtName);
            txtHeTong = view.findViewById(R.id.txtHeTong);
            iv_mon_icon = view.findViewById(R.id.iv_mon_icon);
            tv_monthPay_icon = view.findViewById(R.id.tv_monthPay_icon);
            tv_advance_icon = view.findViewById(R.id.tv_advance_icon);
            tv_bidding = view.findViewById(R.id.tv_bidding);
            tv_bidding_icon = view.findViewById(R.id.tv_bidding_icon);
        }
    }

    /**
     * Receiver for bid taps; stays null until setOnThreeClick is called.
     */
    public OnThreeClick onThreeClick;

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    /**
     * Callback for bid button taps; i is the adapter position the row had when it was last bound.
     */
    public interface OnThreeClick{
        void threeClick(int i);
    }
}
