/*
 * Binds a list of waybill records to cards showing the plate number, times, route, cargo, weights,
 * amounts, a status label and action buttons, and routes taps to detail, review, pay, tracking,
 * settlement and deep-link screens. Callers fill the list through refresh (replace) or more
 * (append). RecyclerView then calls onBindViewHolder for each visible row, which reads one
 * WaybillFollowBean plus the logged-in user from MyApplication. The waybill status (0–6), user
 * level and server flags on the bean decide which buttons are visible. Visibility is recomputed on
 * every bind because views are recycled between rows.
 */
package com.beltara.driver.common.adapter;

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
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.CheckOrderEasyActivity;
import com.beltara.driver.consignor.activity.ConsignorGetSubWaybillActivity;
import com.beltara.driver.consignor.activity.FleetCheckOrderActivity;
import com.beltara.driver.consignor.activity.PayWaybillActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillFollowAdapter extends RecyclerView.Adapter<WaybillFollowAdapter.ViewHolder> {


    private final Context context;
    /**
     * Owned by the adapter: refresh and more copy items in with addAll, so the caller's list
     * object is never kept.
     */
    private List<WaybillFollowBean> mList = new ArrayList<WaybillFollowBean>();
    String cph;

    public void setGetCph(String getCph) {
        this.cph = getCph;
    }

    public WaybillFollowAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<WaybillFollowBean>();
    }

    private int mLevel;

    private float temp_yunfei_price;
    private int pageType;

    /**
     * Stores the page type, user level and freight price alongside the context. The shown binding
     * code reads only temp_yunfei_price from these.
     */
    public WaybillFollowAdapter(Context context, int pageType, int level, float temp_yunfei_price) {
        this.context = context;
        this.pageType = pageType;
        this.mLevel = level;
        this.temp_yunfei_price = temp_yunfei_price;
        mList = new ArrayList<WaybillFollowBean>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (false) because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_driver_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WaybillFollowBean waybillList = mList.get(position);
        // The share icon marks rows assigned to another user: assign_user_id must be non-empty and
        // not "0". For example, "0" and "" both hide it and "57" shows it.
        if (!TextUtils.isEmpty(waybillList.getAssign_user_id()) && !"0".equals(waybillList.getAssign_user_id())) {
            holder.iv_share.setVisibility(View.VISIBLE);
        } else {
            holder.iv_share.setVisibility(View.GONE);
        }
        // The action-record icon appears only for a level-2 user while MyApplication.hasSection is
        // set. The null check comes first because CurrentUser() can return null.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2 && MyApplication.hasSection) {
            holder.img_record.setVisibility(View.VISIBLE);
        } else {
            holder.img_record.setVisibility(View.GONE);
        }

        holder.img_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a popup of the action log for this waybill, keyed by its add_id and
                // sub_id.
                PopViewUtils.showActionLogView(context, waybillList.getAdd_id(), waybillList.getSub_id());
            }
        });

        holder.tv_cph.setText(waybillList.getCph());
        holder.tv_jdTime.setText(TextUtil.getValue(waybillList.getAdd_time(), "暂无"));
        holder.tv_thTime.setText(TextUtil.getValue(waybillList.getTh_time(), "暂无"));
        holder.tv_ddTime.setText(TextUtil.getValue(waybillList.getDd_time(), "暂无"));
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                //注意这里是tel不是telphone
                callIntent.setData(Uri.parse("tel:" + waybillList.getMobile()));
                context.startActivity(callIntent);
            }
        });


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "" + prefix turns the numeric ids into strings, so the detail screen
                // receives String extras; mainId is add_id and subId is this row's id.
                Intent intent = new Intent(context, ConsignorGetSubWaybillActivity.class);
                intent.putExtra("mainId", "" + waybillList.getAdd_id());
                intent.putExtra("subId", "" + waybillList.getId());
                context.startActivity(intent);
            }

        });

        CacheUtils.getCacheInt("level", context);

        //查看位置
        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row id and current status on to the tracking map screen.
                httpToLookCarTravel(waybillList.getId(), waybillList.getStatus());
            }
        });


        //审核
        holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the server supplied an error detail, review is blocked: the dialog only
                // informs, and both callbacks do nothing beyond closing it.
                if (!TextUtils.isEmpty(waybillList.getError_status_detail())) {
                    Tip tipParam = new Tip("无法核对", waybillList.getError_status_detail(), "知道了", null);
                    PopViewUtils.showButtonConfirmOption(tipParam, new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    // Level-2 users get the full review screen in "change" mode with weights,
                    // prices, images and status. Every other user gets the fleet review screen,
                    // which is sent add_id and the row id rather than main_id and sub_id.
                    if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2) {

                        Intent intent = new Intent(context, CheckOrderEasyActivity.class);
                        intent.putExtra("addId", waybillList.getMain_id());
                        intent.putExtra("subId", waybillList.getSub_id());
                        intent.putExtra("id", waybillList.getId());
                        intent.putExtra("pageType", "change");
                        intent.putExtra("danjia", waybillList.getDanjia());
                        intent.putExtra("dun", waybillList.getKg());
                        intent.putExtra("price", waybillList.getPrice());
                        intent.putExtra("pic", waybillList.getFh_pic());
                        intent.putExtra("yun_price", waybillList.getHuo_price());
                        intent.putExtra("shd", waybillList.getShd());
                        intent.putExtra("xh_img", waybillList.getXh_img());
                        intent.putExtra("price_auto", waybillList.getPrice_auto());
                        intent.putExtra("temp_yunfei_price", temp_yunfei_price);
                        intent.putExtra("temp_yunfei_price", TextUtil.getFloatValue(waybillList.getHuo_price()));
                        intent.putExtra("unloading_weight", waybillList.getUnloading_weight());
                        intent.putExtra("status", waybillList.getStatus());
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(context, FleetCheckOrderActivity.class);
                        intent.putExtra("addId", waybillList.getAdd_id());
                        intent.putExtra("subId", waybillList.getId());
                        context.startActivity(intent);
                    }
                }
            }
        });
        //支付
        holder.tvpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The pay screen receives only the row id and loads the rest itself.
                Intent intent = new Intent(context, PayWaybillActivity.class);
                intent.putExtra("id", waybillList.getId());
                context.startActivity(intent);

            }
        });
        holder.tv_tax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.tv_sendApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.handleJump("zh://waybill/apply?main_id=" + waybillList.getAdd_id() + "&sub_id=" + waybillList.getSub_id(), context);
            }
        });

        holder.tv_seeApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The apply URL is URL-encoded so its own ?, & and = characters stay inside the
                // outer url parameter instead of splitting the deep link's query.
                JumpHelper.handleJump("zh://web/open?url=" + URLEncoder.encode(waybillList.getApply_url()), context);
            }
        });


        // The QR-code button shows only when qrcode is non-empty and not "0", the same rule the
        // share icon uses.
        if (TextUtils.isEmpty(waybillList.getQrcode()) || "0".equals(waybillList.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.GONE);
        } else {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        }




        //获得二维码图片
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the visibility test at tap time, so a "0" or empty code does nothing.
                // Otherwise MediaService fetches the bill code for add_id.
                if (TextUtils.isEmpty(waybillList.getQrcode()) || "0".equals(waybillList.getQrcode())) {

                } else {
                    MediaService.getInstance().getBillCode(String.valueOf(waybillList.getAdd_id()), null);
                }
            }
        });
        // These defaults apply to any status the switch does not rename. Status 4 therefore keeps
        // the "待审核" text and only changes the colour to green, while 1, 2 and 6 keep the grey
        // #666666.
        String wlztText = "待审核";
        String color = "#666666";


        //根据运单状态设置颜色和文字
        int wlzt = waybillList.getStatus();
        // Maps the status code to a label and colour. For example, status 3 yields "运输中" in
        // #FE4848, and status 7 falls through to the defaults.
        switch (wlzt) {
            case 0:
                wlztText = "待提货";
                color = "#D0AB83";
                break;
            case 1:
                wlztText = "拒绝";
                break;
            case 2:
                wlztText = "确认";
                break;
            case 3:
                wlztText = "运输中";
                color = "#FE4848";
                break;
            case 4:
                color = "#38894F";
                break;
            case 5:
                wlztText = "待结算";
                color = "#F34F85";
                break;
            case 6:
                wlztText = "已结算";
                break;
        }
        // A transferred order overrides the status label entirely with a fixed green text,
        // whatever its status.
        if (waybillList.getIs_transfer_order() == 1) {
            holder.tv_mark.setText("司机已转单");
            holder.tv_mark.setTextColor(Color.parseColor("#38894F"));
        } else {
            holder.tv_mark.setText(wlztText);
            holder.tv_mark.setTextColor(Color.parseColor(color));
        }

        // Shows the combined id as add_id-id. For example, add_id 12 and id 34 display as "12-34".
        holder.tv_id.setText(waybillList.getAdd_id() + "-" + waybillList.getId());
        //图片
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(waybillList.getPic()), holder.iv_photo);

        //发地
        holder.tv_ship_address.setText(waybillList.getShip_address());
        //目的地
        holder.tv_to_address.setText(waybillList.getTo_address());
        //货物信息
        holder.tv_cargoInfo.setText(waybillList.getGoods() + " | " + TextUtil.getValue(waybillList.getUnit_price(), waybillList.getHuo_price()) + "元/吨");

        holder.tv_weight.setText("装:" + waybillList.getKg() + "吨");
        // An unload weight exists only after transport, so statuses 4–6 show it and 0–3 show
        // "未卸货".
        if (waybillList.getStatus() > 3) {
            holder.tv_unloadWeight.setText("卸:" + waybillList.getUnloading_weight() + "吨");
        } else {
            holder.tv_unloadWeight.setText("未卸货");
        }

        // The tax-inclusive amount appears only when money_bill parses to a number above zero.
        if (TextUtil.getNumberValue(waybillList.getMoney_bill()) > 0) {
            holder.tv_taxMoney.setVisibility(View.VISIBLE);
            holder.tv_taxMoney.setText("含税:¥" + TextUtil.getValue(waybillList.getMoney_bill(), ""));
        } else {
            holder.tv_taxMoney.setVisibility(View.GONE);
        }

        // The error strip shows only when error_status_text is set. Missing colour and icon fall
        // back to #48FE48 and the ic_icon_yichang resource name.
        if (TextUtils.isEmpty(waybillList.getError_status_text())) {
            holder.ll_errorWaybill.setVisibility(View.GONE);
        } else {
            holder.ll_errorWaybill.setVisibility(View.VISIBLE);
            holder.tv_errorTip.setText(TextUtil.getValue(waybillList.getError_status_text(), "运单异常"));
            holder.tv_errorTip.setTextColor(Color.parseColor(TextUtil.getValue(waybillList.getError_status_color(), "#48FE48")));
            MediaService.getInstance().displayIcon(context, TextUtil.getValue(waybillList.getError_status_icon(), "ic_icon_yichang"), holder.img_errorIcon);
        }

        //费用
        if (TextUtils.isEmpty(waybillList.getPrice()) || TextUtil.getNumberValue(waybillList.getPrice()) <= 0) {
            holder.tv_money.setVisibility(View.GONE);
        } else {
            holder.tv_money.setVisibility(View.VISIBLE);
            holder.tv_money.setText("¥ " + waybillList.getPrice());
        }

        holder.txtName.setText(waybillList.getSj_name());


        // Tracking is offered from status 3 (in transit) onward.
        if (waybillList.getStatus() > 2) {
            holder.txtCarTravel.setVisibility(View.VISIBLE);
        } else {
            holder.txtCarTravel.setVisibility(View.GONE);
        }

        // Up to and while in transit, the complaint, rating, review and pay buttons are all hidden.
        if (waybillList.getStatus() <= 3) {
            holder.tvTouSu.setVisibility(View.GONE);
            holder.tvPj.setVisibility(View.GONE);
            holder.tvShenHe.setVisibility(View.GONE);
            holder.tvpay.setVisibility(View.GONE);

        }

        // At status 4 the review button depends on assignment. Assigned rows need a level-7 user,
        // and unassigned rows need a level-2 user or waybill_verification == 1. In both cases
        // is_check_button must be 1. Binding stops here when no user is logged in.
        if (waybillList.getStatus() == 4) {
            if (MyApplication.CurrentUser() == null) {
                return;
            }
            if (!TextUtils.isEmpty(waybillList.getAssign_user_id()) && !"0".equals(waybillList.getAssign_user_id())) {
                if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 7) {
                    if (waybillList.getIs_check_button() == 1) {
                        holder.tvShenHe.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvShenHe.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvShenHe.setVisibility(View.GONE);
                }
            } else {
                if ((MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2) || MyApplication.authority.getWaybill_verification() == 1) {
                    if (waybillList.getIs_check_button() == 1) {
                        holder.tvShenHe.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvShenHe.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvShenHe.setVisibility(View.GONE);
                }
            }
            holder.tvpay.setVisibility(View.GONE);
        }


        // At status 5 a level-10 user without waybill_settlement permission never sees pay.
        // Everyone else sees it only when the server sets is_pay_button to 1.
        if (waybillList.getStatus() == 5) {
            if (MyApplication.CurrentUser() == null) {
                return;
            }
            if (MyApplication.CurrentUser().getLevel() == 10 && MyApplication.authority.getWaybill_settlement() != 1) {
                holder.tvpay.setVisibility(View.GONE);
            } else if (waybillList.getIs_pay_button() == 1) {
                holder.tvpay.setVisibility(View.VISIBLE);
            } else {
                holder.tvpay.setVisibility(View.GONE);
            }
            holder.tvShenHe.setVisibility(View.GONE);
        }


        // 已结算
        if (waybillList.getStatus() == 6) {
            holder.tvTouSu.setVisibility(View.GONE);
            holder.tvPj.setVisibility(View.GONE);
            holder.tv_settlement.setVisibility(View.VISIBLE);
            holder.tvShenHe.setVisibility(View.GONE);
            holder.tvpay.setVisibility(View.GONE);
            holder.tvTouSu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TSActyivity.class);
                    intent.putExtra("pageType", "owner");
                    intent.putExtra("getId", waybillList.getId());
                    context.startActivity(intent);

                }
            });
            holder.tv_settlement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the callback form of handleJump, and both callbacks are left empty.
                    JumpHelper.handleJump("zh://waybill/settlement/progress?mainId=" + waybillList.getMain_id() + "&subId=" + waybillList.getSub_id(), new JumpHelper.JumpCallback() {
                        @Override
                        public void success(String param) {

                        }

                        @Override
                        public void fail() {

                        }
                    }, context);
                }
            });
            holder.tvPj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PJActivity.class);
                    intent.putExtra("mainId", "" + waybillList.getMain_id());
                    intent.putExtra("subId", "" + waybillList.getSub_id());
                    context.startActivity(intent);
                }
            });
        } else {
            // For every status other than 6, these three buttons are hidden so a recycled view
            // from a settled row does not leak them.
            holder.tvTouSu.setVisibility(View.GONE);
            holder.tvPj.setVisibility(View.GONE);
            holder.tv_settlement.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        // Returns 0 if the list is null. Both constructors assign a new list, so mList starts
        // non-null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces all rows with the new list. A null list leaves the current rows unchanged, while an
     * empty list clears them.
     */
    public void refresh(List<WaybillFollowBean> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        // notifyDataSetChanged rebinds every visible row because the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Appends a page of results. A null or empty page shows a "no more data" toast and leaves the
     * list unchanged.
     */
    public void more(List<WaybillFollowBean> list) {
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
            return;
        } else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up each child view once per inflated item so onBindViewHolder can reuse the references
     * when the view is recycled.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_cph;
        TextView tv_jdTime;
        TextView tv_thTime;
        TextView tv_ddTime;
        ImageView iv_phone;
        ImageView img_record;

        CardView cardView;
        TextView tv_id, tv_ship_address, tv_to_address, tv_cargoInfo, tv_weight, tv_unloadWeight, txtName, tv_mark, tv_taxMoney;
        TextView tv_money;
        private ImageView iv_photo, img_errorIcon, iv_share;
        LinearLayout ll_errorWaybill;
        TextView tv_errorTip;

        TextView txtErWeiMa;
        TextView txtHeTong;
        TextView txtCarTravel;
        TextView tvShenHe, tvpay, tv_tax;
        TextView tvTouSu;//投诉
        TextView tvPj;//评价
        TextView tv_settlement, tv_seeApply, tv_sendApply;//查看结算进度
        ImageView iv_mon;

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
            tvShenHe = itemView.findViewById(R.id.tvShenHe);

            tvpay = itemView.findViewById(R.id.tvpay);
            tv_tax = itemView.findViewById(R.id.tv_tax);
            tvTouSu = itemView.findViewById(R.id.tvTouSu);
            tvPj = itemView.findViewById(R.id.tvPj);

            tv_settlement = itemView.findViewById(R.id.tv_settlement);
            tv_seeApply = itemView.findViewById(R.id.tv_seeApply);
            tv_sendApply = itemView.findViewById(R.id.tv_sendApply);

            iv_mon = itemView.findViewById(R.id.iv_mon);
            tv_cph = itemView.findViewById(R.id.tv_cph);
            tv_jdTime = itemView.findViewById(R.id.tv_jdTime);
            tv_thTime = itemView.findViewById(R.id.tv_thTime);
            tv_ddTime = itemView.findViewById(R.id.tv_ddTime);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            img_record = itemView.findViewById(R.id.img_record);
            iv_share = itemView.findViewById(R.id.iv_share);


        }
    }







    /*
     *
     * 查看合同链接
     * */
    private void httpToLookHeTong(final String hth) {
        RequestParams params = new RequestParams();
        params.put("hth", hth);
        params.put("type", "1");

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight-service.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        String url = jsonObject.optString("url");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", url);
                        context.startActivity(intent);
                    } else {
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("确认失败", false);
            }
        });

    }

    /*
     *
     * 跳转到车辆轨迹地图界面
     * */
    private void httpToLookCarTravel(int subId, int status) {
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("subId", "" + subId);
        context.startActivity(intent);
    }

}
