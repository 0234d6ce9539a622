/*
 * Renders waybill rows for an approval workflow. Each row shows the plate, three timestamps, the
 * route, cargo and weights, the tax amount, error markers, the price and an approval-status label.
 * Row controls dial the driver, open the sub-waybill detail screen or the track map, request a QR
 * code, and show the action log. The approval button is routed to ClickListener.check, apply or
 * see depending on approve_status. Many elements are shown or hidden by numeric status thresholds,
 * and every branch sets visibility both ways because holders are recycled. refresh replaces mList
 * and more appends to it.
 */
package com.beltara.driver.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.consignor.activity.ConsignorGetSubWaybillActivity;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ShenPiWaybillAdapter extends RecyclerView.Adapter<ShenPiWaybillAdapter.ViewHolder> {

    private final Context context;
    String cph;
    private List<WaybillFollowBean> mList;
    private int pageType;
    private int mLevel;
    //临时运费
    private float temp_yunfei_price;

    /**
     * Stores the value passed in. The binding code does not read it.
     */
    public void setGetCph(String get_cph) {
        this.cph = get_cph;
    }

    public ShenPiWaybillAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    public ShenPiWaybillAdapter(Context context, int pageType, int level, float yunPrice) {
        this.context = context;
        this.pageType = pageType;
        this.mLevel = level;
        this.temp_yunfei_price = yunPrice;
        mList = new ArrayList<>();
    }

    @Override
    public ShenPiWaybillAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shenpi_waybill_list, parent, false);
        return new ViewHolder(v);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ShenPiWaybillAdapter.ViewHolder holder, int i) {
        final WaybillFollowBean waybillList = mList.get(i);
        //分享标识
        if (!TextUtils.isEmpty(waybillList.getAssign_user_id()) && !"0".equals(waybillList.getAssign_user_id())) {
            holder.iv_share.setVisibility(View.VISIBLE);
        } else {
            holder.iv_share.setVisibility(View.GONE);
        }

        //生成记录
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2 && MyApplication.hasSection) {
            holder.img_record.setVisibility(View.VISIBLE);
        } else {
            holder.img_record.setVisibility(View.GONE);
        }

        //生成记录查看
        holder.img_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopViewUtils.showActionLogView(context, waybillList.getAdd_id(), waybillList.getSub_id());
            }
        });

        holder.tv_cph.setText(waybillList.getCph());
        // Each timestamp falls back to the same placeholder text through TextUtil.getValue.
        holder.tv_jdTime.setText(TextUtil.getValue(waybillList.getAdd_time(), "暂无"));

        holder.tv_thTime.setText(TextUtil.getValue(waybillList.getTh_time(), "暂无"));

        holder.tv_ddTime.setText(TextUtil.getValue(waybillList.getDd_time(), "暂无"));


        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + waybillList.getMobile()));
                context.startActivity(intent);
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are sent as strings through "" + concatenation. For example, add_id 12
                // and id 3 become "12" and "3".
                Intent intent = new Intent(context, ConsignorGetSubWaybillActivity.class);
                intent.putExtra("mainId", "" + waybillList.getAdd_id());
                intent.putExtra("subId", "" + waybillList.getId());
                context.startActivity(intent);
            }
        });
        int state = waybillList.getStatus();
        CacheUtils.getCacheInt("level", context);
        //查看轨迹
        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpToLookCarTravel(waybillList.getId(), waybillList.getStatus());
            }
        });
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(waybillList.getQrcode()) && !"0".equals(waybillList.getQrcode())) {
                    MediaService.getInstance().getBillCode(String.valueOf(waybillList.getAdd_id()),null);
                }

            }
        });

        if (!TextUtils.isEmpty(waybillList.getQrcode()) && !"0".equals(waybillList.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        } else {
            holder.txtErWeiMa.setVisibility(View.GONE);
        }

        // These defaults cover approve_status 0 and any unlisted value. Case 1 keeps the default
        // label but turns it green. Case 2 changes the label and turns it pink. Case 3 changes the
        // label and keeps the default grey.
        String markStatus = "待审核";
        String ColorStr = "#666666";
        switch (waybillList.getApprove_status()) {
            case 1:
                ColorStr = "#38894F";
                break;
            case 2:
                markStatus = "待提交";
                ColorStr = "#F34F85";
                break;
            case 3:
                markStatus = "已提交";
                break;
        }
        holder.tv_mark.setText(markStatus);
        holder.tv_mark.setTextColor(Color.parseColor(ColorStr));
        /**运单编号*/
        holder.tv_id.setText(waybillList.getAdd_id() + "-" + waybillList.getId());
        /*运单头像*/
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(waybillList.getPic()),
                holder.iv_photo);
        /*起始地*/
        holder.tv_ship_address.setText(waybillList.getShip_address());
        /*目的地*/
        holder.tv_to_address.setText(waybillList.getTo_address());
        /*货物信息*/
        holder.tv_cargoInfo.setText(waybillList.getGoods() + " | " + TextUtil.getValue(waybillList.getUnit_price(), waybillList.getHuo_price()) + "元/吨");
        /*装货重量*/
        holder.tv_weight.setText("装:" + waybillList.getKg() + "吨");
        /*卸货重量*/
        if (waybillList.getStatus() > 3) {
            holder.tv_unloadWeight.setText("卸:" + waybillList.getUnloading_weight() + "吨");
        } else {
            holder.tv_unloadWeight.setText("未卸货");
        }
        // Tax is shown only when status is above 4 and money_bill converts to a number greater
        // than zero.
        if (waybillList.getStatus() > 4 && TextUtil.getNumberValue(waybillList.getMoney_bill()) > 0) {
            holder.tv_taxMoney.setVisibility(View.VISIBLE);
            holder.tv_taxMoney.setText("含税:¥" + TextUtil.getValue(waybillList.getMoney_bill(), ""));
        } else {
            holder.tv_taxMoney.setVisibility(View.GONE);
        }

        // The error block depends only on whether the error text is empty. Its colour comes from
        // the server value, which must be a string Color.parseColor accepts, since it throws
        // otherwise.
        if (TextUtils.isEmpty(waybillList.getError_status_text())) {
            holder.ll_errorWaybill.setVisibility(View.GONE);
        } else {
            holder.ll_errorWaybill.setVisibility(View.VISIBLE);
            holder.tv_errorTip.setText(TextUtil.getValue(waybillList.getError_status_text(), "运单异常"));
            holder.tv_errorTip.setTextColor(Color.parseColor(TextUtil.getValue(waybillList.getError_status_color(), "#48FE48")));
            MediaService.getInstance().displayIcon(context, TextUtil.getValue(waybillList.getError_status_icon(), "ic_icon_yichang"), holder.img_errorIcon);
        }
        //订单金额展示

        if (TextUtils.isEmpty(waybillList.getPrice()) || TextUtil.getNumberValue(waybillList.getPrice()) <= 0) {
            holder.tv_money.setVisibility(View.GONE);
        } else {
            holder.tv_money.setVisibility(View.VISIBLE);
            holder.tv_money.setText("¥ " + waybillList.getPrice());
        }

        holder.txtName.setText(waybillList.getSj_name());

        if (state > 2) {
            holder.txtCarTravel.setVisibility(View.VISIBLE);
        } else {
            holder.txtCarTravel.setVisibility(View.GONE);
        }

        //运单货主管理
        if (MyApplication.CurrentUser().getLevel() == 2 && waybillList.getApprove_status() >= 1 && waybillList.getApprove_status() <= 3) {
            holder.tv_sendApply.setVisibility(View.VISIBLE);

            //待审核
            if (waybillList.getApprove_status() == 1) {
                holder.tv_sendApply.setText("核对金额");
                holder.tv_sendApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.check(waybillList);
                    }
                });
            }
            //待提交
            if (waybillList.getApprove_status() == 2) {
                holder.tv_sendApply.setText("提交审批");
                holder.tv_sendApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.apply(waybillList);
                    }
                });
            }
            //已提交
            if (waybillList.getApprove_status() == 3) {
                holder.tv_sendApply.setText("查看审批");
                holder.tv_sendApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.see(waybillList);
                    }
                });
            }
        } else {
            holder.tv_sendApply.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<WaybillFollowBean> newList) {
        // size() is never negative, so any non-null list replaces the contents, including an empty
        // one.
        if (newList != null && newList.size() >= 0) {
            mList.clear();
            mList.addAll(newList);
            notifyDataSetChanged();
        }
    }

    public void more(List<WaybillFollowBean> newList) {
        // A null or empty page leaves the data unchanged and shows a no-more-data toast, which
        // marks the end of paging.
        if (newList != null && newList.size() > 0) {
            mList.addAll(newList);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    private void httpToLookCarTravel(int subId, int trackStatus) {
        // Starts the track map activity with the status as an int extra and the sub id as a string
        // extra.
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", trackStatus);
        intent.putExtra("subId", "" + subId);
        context.startActivity(intent);

    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ClickListener clickListener;

    /**
     * check, apply and see are called by the approval button for approve_status 1, 2 and 3.
     */
    public interface ClickListener {
        void checkApply(WaybillFollowBean waybill); // 申请

        void check(WaybillFollowBean waybill); // 核对

        void see(WaybillFollowBean waybill); // 查看

        void apply(WaybillFollowBean waybill);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView tv_id;
        TextView tv_ship_address;
        TextView tv_to_address;
        private ImageView iv_photo;
        TextView tv_cargoInfo;
        TextView tv_weight;
        TextView tv_unloadWeight;
        LinearLayout ll_errorWaybill;
        ImageView img_errorIcon;
        TextView tv_errorTip;
        TextView tv_taxMoney;
        TextView tv_mark;
        TextView txtName, tv_cph;
        TextView tv_money;
        ImageView iv_mon;
        TextView tv_jdTime, tv_thTime, tv_ddTime;

        TextView txtErWeiMa;  //二维码展示
        TextView txtHeTong;
        TextView txtCarTravel;//查看轨迹
        TextView tv_sendApply;
        ImageView iv_phone, img_record, iv_share;


        /**
         * Looks up every row view once per holder, so binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            tv_id = itemView.findViewById(R.id.tv_id);
            tv_ship_address = itemView.findViewById(R.id.tv_ship_address);
            tv_to_address = itemView.findViewById(R.id.tv_to_address);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_cargoInfo = itemView.findViewById(R.id.tv_cargoInfo);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_unloadWeight = itemView.findViewById(R.id.tv_unloadWeight);
            ll_errorWaybill = itemView.findViewById(R.id.ll_errorWaybill);
            img_errorIcon = itemView.findViewById(R.id.img_errorIcon);
            tv_errorTip = itemView.findViewById(R.id.tv_errorTip);
            tv_taxMoney = itemView.findViewById(R.id.tv_taxMoney);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            txtName = itemView.findViewById(R.id.txtName);
            tv_money = itemView.findViewById(R.id.tv_money);
            txtErWeiMa = itemView.findViewById(R.id.txtErWeiMa);
            txtHeTong = itemView.findViewById(R.id.txtHeTong);
            txtCarTravel = itemView.findViewById(R.id.txtCarTravel);
            tv_sendApply = itemView.findViewById(R.id.tv_sendApply);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            tv_cph = itemView.findViewById(R.id.tv_cph);
            tv_jdTime = itemView.findViewById(R.id.tv_jdTime);
            tv_thTime = itemView.findViewById(R.id.tv_thTime);
            tv_ddTime = itemView.findViewById(R.id.tv_ddTime);
            iv_mon = itemView.findViewById(R.id.iv_mon);

            img_record = itemView.findViewById(R.id.img_record);
            iv_share = itemView.findViewById(R.id.iv_share);
        }
    }
}
