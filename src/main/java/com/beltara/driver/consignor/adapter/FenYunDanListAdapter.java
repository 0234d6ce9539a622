/*
 * Shows a list of OwnerDriverList waybills. Each row shows plate, pickup and arrival times,
 * addresses, weight, price, driver name, photo and a status label. The numeric status decides
 * which action buttons appear: above 2 adds track, 4 adds review, 5 adds review and pay, and 6
 * adds complaint and rating. Each button starts an activity through the adapter's context, passing
 * the row's ids as extras. The rows are held in mList, which refresh replaces and more extends.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.OwnerDriverList;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.CheckOrderEasyActivity;
import com.beltara.driver.consignor.activity.ConsignorGetSubWaybillActivity;
import com.beltara.driver.consignor.activity.PayWaybillActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.UserUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FenYunDanListAdapter extends RecyclerView.Adapter<FenYunDanListAdapter.ViewHolder> {
    private List<OwnerDriverList> mList;
    private final Context context;
    private final int pageType;
    private final int mLevel;
    private final float temp_yunfei_price;

    public void setGetCph(String cph) {
        this.cph = cph;
    }

    String cph;

    /**
     * Stores the page settings; the list starts empty and stays non-null because it is only
     * changed in place.
     */
    public FenYunDanListAdapter(Context context, int pageType, int level, float temp_yunfei_price) {
        this.context = context;
        this.pageType = pageType;
        mLevel = level;
        this.temp_yunfei_price = temp_yunfei_price;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_driver_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OwnerDriverList waybillList = mList.get(position);

        // UserUtil.showMon draws the iv_mon icon from the row's yuejie value.
        UserUtil.showMon(context, holder.iv_mon, waybillList.getYuejie());
        holder.tv_cph.setText(waybillList.getCph());
        holder.tv_thTime.setText(waybillList.getTh_time());
        holder.tv_ddTime.setText(waybillList.getDd_time());
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // place the call.
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + waybillList.getMobile()));
                context.startActivity(intent);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are turned into strings with "" + before being added as extras, so the
                // target activity reads them as String extras.
                Intent intent = new Intent(context, ConsignorGetSubWaybillActivity.class);
                intent.putExtra("mainId", "" + waybillList.getAdd_id());
                intent.putExtra("subId", "" + waybillList.getId());
                context.startActivity(intent);
            }
        });
        // Statuses 3 and above show the track button; 0, 1 and 2 hide it. The hide branch is
        // needed because holders are recycled.
        if (waybillList.getStatus() > 2) {
            holder.txtCarTravel.setVisibility(View.VISIBLE);
        } else {
            holder.txtCarTravel.setVisibility(View.GONE);
        }
        CacheUtils.getCacheInt("level", context);
        // Status 4 shows review and hides pay; every other status hides both here. The status 5
        // and 6 blocks further down override this, so this block must run before them.
        if (waybillList.getStatus() == 4) {
            holder.tvShenHe.setVisibility(View.VISIBLE);
            holder.tvpay.setVisibility(View.GONE);
        } else {
            holder.tvShenHe.setVisibility(View.GONE);
            holder.tvpay.setVisibility(View.GONE);
        }

        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // httpToLookCarTravel makes no request; it starts TrackAmapActivity straight away.
                httpToLookCarTravel(waybillList.getId(), waybillList.getStatus());
            }
        });

        // The review screen is opened in "change" mode. addId and subId are parsed to ints by
        // TextUtil.getIntValue, while id is passed unchanged. temp_yunfei_price is parsed from
        // this row's huo_price with TextUtil.getFloatValue.
        holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                    intent = new Intent(context, CheckOrderEasyActivity.class);
                    intent.putExtra("addId", TextUtil.getIntValue((waybillList.getAdd_id())));
                intent.putExtra("subId", TextUtil.getIntValue((waybillList.getId())));
                intent.putExtra("id",   waybillList.getId());
                intent.putExtra("pageType", "change");
                intent.putExtra("danjia", waybillList.getDanjia());
                intent.putExtra("dun", waybillList.getKg());
                intent.putExtra("price", waybillList.getPrice());

                intent.putExtra("pic", waybillList.getFh_pic());
                intent.putExtra("yun_price", (waybillList.getHuo_price()));
                intent.putExtra("shd", (waybillList.getShd()));
                intent.putExtra("xh_img", (waybillList.getXh_img()));
                intent.putExtra("price_auto", (waybillList.getPrice_auto()));
                intent.putExtra("temp_yunfei_price", TextUtil.getFloatValue(waybillList.getHuo_price()));
                // 卸货重量
                intent.putExtra("unloading_weight", waybillList.getUnloading_weight());
                intent.putExtra("status", waybillList.getStatus());
                context.startActivity(intent);
            }
        });

        if (!TextUtils.isEmpty(waybillList.getQrcode()) && !"0".equals(waybillList.getQrcode())) {
            //如果之前已经申领过二维码了
            holder.txtErWeiMa.setVisibility(View.GONE);
        } else {
            holder.txtErWeiMa.setVisibility(View.GONE);
        }

        // A bill code is requested only when qrcode is non-empty and not "0"; add_id is sent as a
        // string with a null second argument.
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(waybillList.getQrcode()) && !"0".equals(waybillList.getQrcode())) {//如果之前已经申领过二维码了
                    MediaService.getInstance().getBillCode(String.valueOf(waybillList.getAdd_id()), null);
                }
            }
        });


        // Status labels: 0 is awaiting pickup, 1 rejected, 2 confirm, 3 in transit, 5 awaiting
        // settlement and 6 settled. Any other value, 4 included, shows "awaiting review".
        switch (waybillList.getStatus()) {
            case 0:
                holder.tv_mark.setText("待提货");
                break;
            case 2:
                holder.tv_mark.setText("确认");
                break;
            case 3:
                holder.tv_mark.setText("运输中");
                break;
            case 5:
                holder.tv_mark.setText("待结算");
                break;
            case 6:
                holder.tv_mark.setText("已结算");
                break;
            case 1:
                holder.tv_mark.setText("拒绝");
                break;
            default:
                holder.tv_mark.setText("待审核");
        }

        // Shown as add_id, a dash, then id; for example, 8 and 27 give "8-27".
        holder.tv_id.setText(waybillList.getAdd_id() + "-" + waybillList.getId());
        // AppNetConfig.getImageBaseUrl builds the full photo URL from pic, and MediaService loads
        // it into the row.
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(waybillList.getPic()), holder.iv_photo);
        holder.tv_ship_address.setText(waybillList.getShip_address());
        holder.tv_to_address.setText(waybillList.getTo_address());
        // The getKg value is followed by a space and the tonne unit; for example, 30 shows as "30
        // 吨".
        holder.tv_weight.setText(waybillList.getKg() + " 吨");
        holder.tv_money.setText("¥" + waybillList.getPrice());
        holder.txtName.setText(waybillList.getSj_name());


        // For status 5, this makes both review and pay visible again after the earlier block hid
        // pay, and sets a new review listener in place of the one set above.
        if (waybillList.getStatus() == 5) {
            holder.tvpay.setVisibility(View.VISIBLE);
            holder.tvShenHe.setVisibility(View.VISIBLE);
            holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    intent = new Intent(context, CheckOrderEasyActivity.class);
                    intent.putExtra("addId", TextUtil.getIntValue((waybillList.getAdd_id())));
                    intent.putExtra("subId", TextUtil.getIntValue((waybillList.getId())));
                    intent.putExtra("id",  waybillList.getId());
                    intent.putExtra("pageType", "change");
                    intent.putExtra("danjia", waybillList.getDanjia());
                    intent.putExtra("dun", waybillList.getKg());
                    intent.putExtra("price", waybillList.getPrice());

                    intent.putExtra("pic", waybillList.getFh_pic());
                    intent.putExtra("yun_price", (waybillList.getHuo_price()));
                    intent.putExtra("shd", (waybillList.getShd()));
                    intent.putExtra("xh_img", (waybillList.getXh_img()));
                    intent.putExtra("price_auto", (waybillList.getPrice_auto()));
                    intent.putExtra("temp_yunfei_price", TextUtil.getFloatValue(waybillList.getHuo_price()));
                    // 卸货重量
                    intent.putExtra("unloading_weight", waybillList.getUnloading_weight());
                    intent.putExtra("status", waybillList.getStatus());
                    context.startActivity(intent);

                }
            });
            // Only the row id is passed; PayWaybillActivity has to load everything else itself.
            holder.tvpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PayWaybillActivity.class);
                    intent.putExtra("id", waybillList.getId());
                    context.startActivity(intent);
                }
            });


        }

        // Status 6 shows complaint and rating and hides review and pay. Every other status hides
        // complaint and rating so that a recycled holder does not keep them.
        if (waybillList.getStatus() == 6) {
            holder.tvTouSu.setVisibility(View.VISIBLE);
            holder.tvPj.setVisibility(View.VISIBLE);
            holder.tvShenHe.setVisibility(View.GONE);
            holder.tvpay.setVisibility(View.GONE);
            holder.tvTouSu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The complaint screen is opened with pageType "owner" and the row id under
                    // getId.
                    Intent intent = new Intent(context, TSActyivity.class);
                    intent.putExtra("pageType", "owner");
                    intent.putExtra("getId", waybillList.getId());
                    context.startActivity(intent);
                }
            });
            holder.tvPj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PJActivity.class);
                    intent.putExtra("mainId", "" + waybillList.getAdd_id());
                    intent.putExtra("subId", "" + waybillList.getId());
                    context.startActivity(intent);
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

    public void refresh(List<OwnerDriverList> list) {
        // Only a null list returns early. An empty list clears the rows and redraws them.
        if (list == null || list.size() < 0) return;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void more(List<OwnerDriverList> list) {
        // A null or empty page leaves the rows unchanged and shows a "no more data" toast.
        if (null != list && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }


    }

    /**
     * Posts the contract number hth with type "1", using a client that HttpUtils builds from the
     * params and MyApplication.USERID. Code 200 opens the contract link in WebActivity; any other
     * code shows the server's msg in a toast.
     */
    private void httpToLookHeTong(String hth) {
        RequestParams params = new RequestParams();
        params.put("hth", hth);
        params.put("type", "1");
        String url = "https://api.freight.example/api/driver/getLink";
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(byte[]) decodes the body with the platform's default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // data is read as a string and then parsed again, which works whether the
                        // server sends an object or a JSON string. If data is missing, optString
                        // returns "", and new JSONObject("") throws a JSONException, which is
                        // caught below.
                        String jsonString = jsonObject.optString("data");
                        JSONObject object = new JSONObject(jsonString);
                        String getUrl = object.optString("url");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", getUrl);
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // HTTP-level failures are recorded and shown as a generic failure toast; the body
                // is not read.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("确认失败", false);
            }
        });
    }

    /**
     * waybill_id is passed as a String extra under subId, and status as an int.
     */
    private void httpToLookCarTravel(int waybill_id, int status) {
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("subId", "" + waybill_id);
        context.startActivity(intent);
    }

    /**
     * Holds the item_order_driver_list views, looked up once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tv_id;
        TextView tv_ship_address;
        TextView tv_to_address;
        private ImageView iv_photo;
        TextView tv_weight;
        TextView tv_mark;
        TextView txtName, tv_money, txtErWeiMa, txtHeTong, txtCarTravel, tvShenHe, tvpay, tvTouSu, tvPj;
        ImageView iv_phone;
        TextView tv_cph, tv_thTime, tv_ddTime;
        ImageView iv_mon;

        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            tv_id = view.findViewById(R.id.tv_id);
            tv_ship_address = view.findViewById(R.id.tv_ship_address);
            tv_to_address = view.findViewById(R.id.tv_to_address);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_mark = view.findViewById(R.id.tv_mark);
            txtName = view.findViewById(R.id.txtName);
            tv_money = view.findViewById(R.id.tv_money);
            txtErWeiMa = view.findViewById(R.id.txtErWeiMa);
            txtHeTong = view.findViewById(R.id.txtHeTong);
            txtCarTravel = view.findViewById(R.id.txtCarTravel);
            tvShenHe = view.findViewById(R.id.tvShenHe);
            tvpay = view.findViewById(R.id.tvpay);
            tvTouSu = view.findViewById(R.id.tvTouSu);
            tvPj = view.findViewById(R.id.tvPj);
            iv_phone = view.findViewById(R.id.iv_phone);
            tv_cph = view.findViewById(R.id.tv_cph);
            tv_thTime = view.findViewById(R.id.tv_thTime);
            tv_ddTime = view.findViewById(R.id.tv_ddTime);
            iv_mon = view.findViewById(R.id.iv_mon);
        }


    }

}
