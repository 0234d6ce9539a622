/*
 * Binds waybill rows for a RecyclerView list. Each OwnerDriverList item becomes text, colours and
 * visibility on a card, and taps are routed to a ClickListener set by the host. onBindViewHolder
 * decides which labels and action buttons appear from the waybill's status code, assignment and
 * error fields. It also reads the current user's level and the shared authority flags on
 * MyApplication. Items arrive through refresh, which replaces the list, or more, which appends a
 * page. Every click handler calls the listener without a null check, so setClickListener must run
 * before a row can be tapped.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.OwnerDriverList;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SubWaybillAdapter extends RecyclerView.Adapter<SubWaybillAdapter.ViewHolder> {
    /**
     * Backing list for all rows. After construction, refresh and more are the only shown methods
     * that change it.
     */
    private List<OwnerDriverList> mList = new ArrayList<>();
    private final Context context;
    private int mLevel;
    private float temp_yunfei_price;
    private ClickListener clickListener;
    private int pageType;
    public void setGetCph(String cph) {
        this.cph = cph;
    }

    String cph;

    public SubWaybillAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    public SubWaybillAdapter(Context context, int pageType, int temp_mLevel, float temp_yunfei_price) {
        this.context = context;
        this.pageType = pageType;
        mLevel = temp_mLevel;
        this.temp_yunfei_price = temp_yunfei_price;
        mList = new ArrayList<>();
    }

    @Override
    public  ViewHolder  onCreateViewHolder( ViewGroup   parent, int viewType) {
        // Every row uses the same card layout, so there is a single view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_driver_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OwnerDriverList waybillList = mList.get(position);
        // The share icon appears only for assigned waybills. An assign user id that is empty or
        // the text "0" counts as unassigned, and the same test picks the review rule for status 4
        // further down.
        if (TextUtils.isEmpty(waybillList.getAssign_user_id()) || "0".equals(waybillList.getAssign_user_id())) {
            holder.iv_share.setVisibility(View.GONE);
        } else {
            holder.iv_share.setVisibility(View.VISIBLE);
        }
        // The cargo line joins goods, unit price and the per-ton unit. For example, goods "coal"
        // with price 50 gives "coal | 50元/吨".
        holder.tv_cargoInfo.setText(waybillList.getGoods() + " | " + waybillList.getDanjia() + "元/吨");
        holder.tv_weight.setText("装:" + waybillList.getKg() + "吨");
        // Status above 3 shows the unloaded weight, otherwise "未卸货". Status above 4 also shows the
        // tax-inclusive amount. So a status-4 row shows the unload weight but no tax line, and a
        // status-5 or status-6 row shows both.
        if (waybillList.getStatus() > 3) {
            holder.tv_unloadWeight.setText("卸:" + waybillList.getUnloading_weight() + "吨");
        } else {
            holder.tv_unloadWeight.setText("未卸货");
        }
        if (waybillList.getStatus() > 4) {
            holder.tv_taxMoney.setVisibility(View.VISIBLE);
            holder.tv_taxMoney.setText("含税:¥"+ TextUtil.getValue(waybillList.getMoney_bill(), ""));
        } else {
            holder.tv_taxMoney.setVisibility(View.GONE);
        }
        // The error strip appears only when the error text is non-empty, and its colour and icon
        // fall back to defaults when those fields are empty. Color.parseColor throws
        // IllegalArgumentException for text it can't parse, so the colour field must hold a valid
        // colour string.
        if (TextUtils.isEmpty(waybillList.getError_status_text())) {
            holder.ll_errorWaybill.setVisibility(View.GONE);
        } else {
            holder.ll_errorWaybill.setVisibility(View.VISIBLE);
            holder.tv_errorTip.setText(TextUtil.getValue(waybillList.getError_status_text(), "运单异常"));
            holder.tv_errorTip.setTextColor(Color.parseColor(TextUtil.getValue(waybillList.getError_status_color(), "#48FE48")));
            MediaService.getInstance().displayIcon(context,TextUtil.getValue(waybillList.getError_status_icon(), "ic_icon_yichang"), holder.img_errorIcon);
        }

        // The action-log icon needs a logged-in level-2 user and the app-wide hasSection flag.
        // Both are read at bind time, so a row keeps its old state until it is bound again.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2 && MyApplication.hasSection) {
            holder.img_record.setVisibility(View.VISIBLE);
        } else {
            holder.img_record.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even when the icon is hidden.
        holder.img_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.getActionLog(waybillList);
            }
        });

        holder.tv_cph.setText(waybillList.getCph());
        holder.tv_thTime.setText(waybillList.getTh_time());
        holder.tv_ddTime.setText(waybillList.getDd_time());

        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.callPhone(waybillList);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.getDetail(waybillList);
            }
        });

        CacheUtils.getCacheInt("level", context);
        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.httpToLookCarTravel(waybillList);
            }
        });

        holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.checkWaybill(waybillList);
            }
        });
        holder.tvpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.payWaybill(waybillList);
            }
        });
        // The QR-code entry shows when the qrcode field is neither empty nor "0", the same test
        // used for the assign user id.
        if (!TextUtils.isEmpty(waybillList.getQrcode()) && !"0".equals(waybillList.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        } else {
            holder.txtErWeiMa.setVisibility(View.GONE);
        }
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.getQrCode(waybillList);
            }
        });

        // These defaults cover any status not listed in the switch. Status 4 sets only a colour,
        // so it keeps the "待审核" label in green. An unlisted status such as 7 shows that label in
        // gray.
        String strMark = "待审核";
        String color = "#666666";
        switch (waybillList.getStatus()) {
            case 0:
                strMark = "待提货";
                color = "#D0AB83";
                break;
            case 1:
                strMark = "拒绝";
                color = "#666666";
                break;
            case 2:
                strMark = "确认";
                color = "#666666";
                break;
            case 3:
                strMark = "运输中";
                color = "#635C5E";
                break;
            case 4:
                color = "#38894F";
                break;
            case 5:
                strMark = "待结算";
                color = "#F34F85";
                break;
            case 6:
                strMark = "已结算";
                color = "#666666";
                break;
        }
        holder.tv_mark.setText(strMark);
        holder.tv_mark.setTextColor(Color.parseColor(color));
        // The row id joins the add id and the waybill id with a hyphen. For example, add id 12 and
        // id 345 give "12-345".
        holder.tv_id.setText(waybillList.getAdd_id() + "-" + waybillList.getId());
        // AppNetConfig turns the photo path into a full image URL before MediaService loads it
        // into the card.
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(waybillList.getPic()), holder.iv_photo);
        holder.tv_ship_address.setText(waybillList.getShip_address());
        holder.tv_to_address.setText(waybillList.getTo_address());
        // Replaces the "装:" text set near the top of the method, so the weight view ends up
        // showing only the load weight and its unit.
        holder.tv_weight.setText(waybillList.getKg() + " 吨");
        holder.tv_money.setText("¥" + waybillList.getPrice());
        holder.txtName.setText(waybillList.getSj_name());

        // The vehicle track entry is offered from status 3 upwards.
        if (waybillList.getStatus() > 2) {
            holder.txtCarTravel.setVisibility(View.VISIBLE);
        } else {
            holder.txtCarTravel.setVisibility(View.GONE);
        }
        // Hides all four action buttons before the status branches run. RecyclerView reuses
        // holders, so without this reset a row could keep buttons shown for a previous item's
        // status. The status-5 early return also relies on it to leave the buttons hidden.
        holder.tvTouSu.setVisibility(View.GONE);
        holder.tvPj.setVisibility(View.GONE);
        holder.tvShenHe.setVisibility(View.GONE);
        holder.tvpay.setVisibility(View.GONE);


        if (waybillList.getStatus() == 3) {
            holder.tvTouSu.setVisibility(View.GONE);
            holder.tvPj.setVisibility(View.GONE);
            holder.tvShenHe.setVisibility(View.GONE);
            holder.tvpay.setVisibility(View.GONE);
        } else if (waybillList.getStatus() == 4) {
            // At status 4, an unassigned waybill shows the review button to level-2 users or to
            // users whose waybill verification authority is 1. An assigned waybill shows it only
            // to level-7 users.
            if (TextUtils.isEmpty(waybillList.getAssign_user_id()) || "0".equals(waybillList.getAssign_user_id())) {
                if ((MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2) || MyApplication.authority.getWaybill_verification() == 1) {
                    holder.tvShenHe.setVisibility(View.VISIBLE);
                } else {
                    holder.tvShenHe.setVisibility(View.GONE);
                }
            } else {
                if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 7) {
                    holder.tvShenHe.setVisibility(View.VISIBLE);
                } else {
                    holder.tvShenHe.setVisibility(View.GONE);
                }
            }
        } else if (waybillList.getStatus() == 5) {
            // With no current user the method returns here, after every display field is already
            // set. The action buttons stay hidden from the reset above.
            if(MyApplication.CurrentUser()==null)return;
            // At status 5, the pay button needs a level-2 user or a waybill settlement authority
            // of 1.
            if (MyApplication.CurrentUser().getLevel() == 2 || MyApplication.authority.getWaybill_settlement() == 1) {
                holder.tvpay.setVisibility(View.VISIBLE);
            } else {
                holder.tvpay.setVisibility(View.GONE);
            }
            holder.tvShenHe.setVisibility(View.GONE);
        } else if (waybillList.getStatus() == 6) {
            holder.tvTouSu.setVisibility(View.VISIBLE);
            holder.tvPj.setVisibility(View.VISIBLE);
            holder.tvShenHe.setVisibility(View.GONE);
            holder.tvpay.setVisibility(View.GONE);
            // The complaint and rating listeners are attached only in this branch. When a holder
            // is reused for another status these buttons are hidden, so a listener left from an
            // earlier bind can't be reached.
            holder.tvTouSu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.touSu(waybillList);
                }
            });

            holder.tvPj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.pingJia(waybillList);
                }
            });
        } else {
            holder.tvTouSu.setVisibility(View.GONE);
            holder.tvPj.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Replaces all rows and redraws. A null list changes nothing, and an empty list clears the
     * rows.
     */
    public void refresh(List<OwnerDriverList> list) {
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of rows. Null or empty input leaves the rows unchanged and shows a
     * no-more-data toast instead.
     */
    public void more(List<OwnerDriverList> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Looks up every view once per inflated card, so binding avoids repeated findViewById calls.
     */
    static class ViewHolder  extends  RecyclerView.ViewHolder {
        CardView cardView;
        TextView tv_id;
        TextView tv_ship_address;
        TextView tv_to_address;
        private ImageView iv_photo;
        TextView tv_weight;
        TextView tv_mark;
        TextView txtName;
        TextView tv_money;
        TextView tv_cargoInfo;
        TextView txtErWeiMa;
        TextView txtHeTong;
        TextView txtCarTravel;
        TextView tvShenHe;
        TextView tvpay;
        TextView tvTouSu;
        TextView tvPj;
        ImageView iv_phone;
        TextView tv_cph;
        TextView tv_thTime;
        TextView tv_ddTime;
        ImageView iv_mon;
        ImageView img_record;
        ImageView iv_share;
        TextView tv_unloadWeight;
        LinearLayout ll_errorWaybill;
        ImageView img_errorIcon;
        TextView tv_errorTip;
        TextView tv_taxMoney;

        public ViewHolder(View  itemView) {
            super(itemView);

            cardView = ( CardView) itemView.findViewById(R.id.cardView);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            tv_ship_address = (TextView) itemView.findViewById(R.id.tv_ship_address);
            tv_to_address = (TextView) itemView.findViewById(R.id.tv_to_address);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_weight = (TextView) itemView.findViewById(R.id.tv_weight);
            tv_mark = (TextView) itemView.findViewById(R.id.tv_mark);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_cargoInfo = (TextView) itemView.findViewById(R.id.tv_cargoInfo);
            txtErWeiMa = (TextView) itemView.findViewById(R.id.txtErWeiMa);
            txtHeTong = (TextView) itemView.findViewById(R.id.txtHeTong);
            txtCarTravel = (TextView) itemView.findViewById(R.id.txtCarTravel);
            tvShenHe = (TextView) itemView.findViewById(R.id.tvShenHe);
            tvpay = (TextView) itemView.findViewById(R.id.tvpay);
            tvTouSu = (TextView) itemView.findViewById(R.id.tvTouSu);
            tvPj = (TextView) itemView.findViewById(R.id.tvPj);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            tv_cph = (TextView) itemView.findViewById(R.id.tv_cph);
            tv_thTime = (TextView) itemView.findViewById(R.id.tv_thTime);
            tv_ddTime = (TextView) itemView.findViewById(R.id.tv_ddTime);
            iv_mon = (ImageView) itemView.findViewById(R.id.iv_mon);
            img_record = (ImageView) itemView.findViewById(R.id.img_record);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_unloadWeight = (TextView) itemView.findViewById(R.id.tv_unloadWeight);
            ll_errorWaybill = (LinearLayout) itemView.findViewById(R.id.ll_errorWaybill);
            img_errorIcon = (ImageView) itemView.findViewById(R.id.img_errorIcon);
            tv_errorTip = (TextView) itemView.findViewById(R.id.tv_errorTip);
            tv_taxMoney = (TextView) itemView.findViewById(R.id.tv_taxMoney);
        }
    }


    /**
     * Host callbacks, each given the waybill object bound to the tapped row rather than its
     * position, so they get the right item even if positions shift later.
     */
    public interface ClickListener {
        void callPhone(OwnerDriverList waybillList);

        void httpToLookCarTravel(OwnerDriverList waybillList);

        void getQrCode(OwnerDriverList waybillList);

        void getDetail(OwnerDriverList waybillList);

        void payWaybill(OwnerDriverList waybillList);

        void checkWaybill(OwnerDriverList waybillList);

        void httpToLookHeTong(OwnerDriverList waybillList);

        void pingJia(OwnerDriverList waybillList);

        void touSu(OwnerDriverList waybillList);

        void getActionLog(OwnerDriverList waybillList);
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
