/*
 * Lists a shipper's waybills as cards in a RecyclerView and turns each card's status and the
 * current user's role into a set of action buttons. onBindViewHolder reads one OwnerDriverList
 * row, fills the text and image fields, shows or hides each button, and attaches click handlers.
 * Each handler starts another activity and passes the row's ids and price fields as intent extras.
 * The QR button is the exception: it hands the main id to MediaService. Button visibility depends
 * on shared global state in MyApplication (the current user's level, hasSection and authority), so
 * that state must be loaded before rows are bound. refresh and more are the only ways the list
 * changes.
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
import com.beltara.driver.consignor.activity.PayWaybillActivity;
import com.beltara.driver.driver.activity.DriverGetWaybillActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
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

public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.ViewHolder> {
    private List<OwnerDriverList> mList;
    private final Context context;
    private int mLevel;
    int getId;
    private int pageType;
    private float temp_yunfei_price;

    public void setGetId(int getId) {
        this.getId = getId;
    }

    /**
     * Only this constructor sets pageType, mLevel and temp_yunfei_price; the one-argument
     * constructor leaves all three at 0.
     */
    public DriverListAdapter(Context context, int pageType, int mLevel, float temp_yunfei_price) {
        this.context = context;
        this.pageType = pageType;
        this.mLevel = mLevel;
        this.temp_yunfei_price = temp_yunfei_price;
        mList = new ArrayList<>();
    }

    public DriverListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_driver_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every visibility below is set in both branches because RecyclerView reuses holders, so a
        // button shown for one row would otherwise stay visible on the next row bound to the same
        // holder.
        final OwnerDriverList waybillList = mList.get(position);

        // Hands the row's yuejie value to UserUtil.showMon, which updates iv_mon.
        UserUtil.showMon(context, holder.iv_mon, waybillList.getYuejie());
        holder.tv_cph.setText(waybillList.getCph());
        holder.tv_thTime.setText(waybillList.getTh_time());
        holder.tv_ddTime.setText(waybillList.getDd_time());

        // The action-log icon appears only when a user is logged in, that user's level is 2, and
        // MyApplication.hasSection is true.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2 && MyApplication.hasSection) {
            holder.img_record.setVisibility(View.VISIBLE);
        } else {
            holder.img_record.setVisibility(View.GONE);
        }
        holder.img_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the action-log popup for this card, keyed by the main id (add_id) and the
                // sub id (id).
                PopViewUtils.showActionLogView(context, waybillList.getAdd_id(), waybillList.getId());

            }
        });

        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户确认后再拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + waybillList.getMobile()));
                context.startActivity(intent);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are turned into strings with "" + so that the receiving activity reads
                // string extras. For example, add_id 12 becomes "12".
                Intent intent = new Intent(context, DriverGetWaybillActivity.class);
                intent.putExtra("mainId", "" + waybillList.getAdd_id());
                intent.putExtra("subId", "" + waybillList.getId());
                context.startActivity(intent);
            }
        });
        // The track button is shown for any status above 2, so for 3, 4, 5, 6 and 7 but not for 0,
        // 1 or 2.
        if (waybillList.getStatus() > 2) {
            holder.txtCarTravel.setVisibility(View.VISIBLE);
        } else {
            holder.txtCarTravel.setVisibility(View.GONE);
        }
        CacheUtils.getCacheInt("level", context);

        // With && binding tighter than ||, the approval button shows for status 4 when any of
        // three checks passes: the user is level 2 and assign_user_id is empty or "0"; or the user
        // is level 7 and assign_user_id is "0"; or authority grants waybill_verification 1. For
        // example, a level 7 user with an empty assign_user_id fails the second check.
        if (waybillList.getStatus() == 4) {
            if ((MyApplication.CurrentUser().getLevel() == 2) && (TextUtils.isEmpty(waybillList.getAssign_user_id()) || "0".equals(waybillList.getAssign_user_id()))
                    || (MyApplication.CurrentUser().getLevel() == 7) && (!TextUtils.isEmpty(waybillList.getAssign_user_id()) && "0".equals(waybillList.getAssign_user_id()))
                    || MyApplication.authority.getWaybill_verification() == 1) {
                holder.tvShenHe.setVisibility(View.VISIBLE);
            } else {
                holder.tvShenHe.setVisibility(View.GONE);
            }
        } else {
            holder.tvShenHe.setVisibility(View.GONE);
        }

        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpToLookCarTravel(waybillList.getId(), waybillList.getStatus());
            }
        });
        holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The approval screen gets addId and subId as ints parsed by TextUtil.getIntValue,
                // the raw id as well, and the row's price, weight, image and unloading fields, all
                // opened in "change" mode.
                Intent intent1 = new Intent(context, CheckOrderEasyActivity.class);
                intent1.putExtra("addId", TextUtil.getIntValue(waybillList.getAdd_id()));
                intent1.putExtra("subId", TextUtil.getIntValue(waybillList.getId()));
                intent1.putExtra("id", waybillList.getId());
                intent1.putExtra("pageType", "change");
                intent1.putExtra("danjia", waybillList.getDanjia());
                intent1.putExtra("dun", waybillList.getKg());
                intent1.putExtra("price", waybillList.getPrice());
                intent1.putExtra("pic", waybillList.getFh_pic());
                intent1.putExtra("yun_price", waybillList.getHuo_price());
                intent1.putExtra("shd", waybillList.getShd());
                intent1.putExtra("xh_img", waybillList.getXh_img());
                intent1.putExtra("price_auto", waybillList.getPrice_auto());
                // This extra is taken from the row's huo_price, not from the adapter's
                // temp_yunfei_price field.
                intent1.putExtra("temp_yunfei_price", TextUtil.getFloatValue(waybillList.getHuo_price()));
                intent1.putExtra("unloading_weight", waybillList.getUnloading_weight());
                intent1.putExtra("status", waybillList.getStatus());
                context.startActivity(intent1);
            }
        });

        // The QR button is hidden when qrcode is empty or "0"; the tap handler below repeats this
        // check and returns early in the same cases.
        if (TextUtils.isEmpty(waybillList.getQrcode()) || "0".equals(waybillList.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.GONE);
        } else {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        }
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNetConfig.getImageBaseUrl(waybillList.getQrcode());

                if (TextUtils.isEmpty(waybillList.getQrcode()) || "0".equals(waybillList.getQrcode())) {
                    return;
                }

                // Asks MediaService for the bill code of the main waybill, using add_id as a
                // string and null as the second argument.
                MediaService.getInstance().getBillCode(String.valueOf(waybillList.getAdd_id()), null);
            }
        });

        String status = "";
        // Status codes 0, 1, 2, 3, 5 and 6 each get their own label. 7, 4 and any unlisted code
        // fall through to the default label, so status 4 shows the same text as 7.
        switch (waybillList.getStatus()) {
            case 0:
                status = "待提货";
                break;
            case 1:
                status = "拒绝";
                break;
            case 2:
                status = "确认";
                break;
            case 3:
                status = "运输中";
                break;
            case 5:
                status = "待结算";
                break;
            case 6:
                status = "已结算";
                break;
            case 7:
            default:
                status = "待审核";
                break;
        }
        holder.tv_mark.setText(status);

        // Shows the main id and sub id joined by a hyphen; for example, add_id 12 and id 34
        // display as "12-34".
        holder.tv_id.setText(waybillList.getAdd_id() + "-" + waybillList.getId());
        // The photo URL is built from the row's pic path through AppNetConfig.getImageBaseUrl
        // before MediaService loads it into iv_photo.
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(waybillList.getPic()), holder.iv_photo);
        holder.tv_ship_address.setText(waybillList.getShip_address());
        holder.tv_to_address.setText(waybillList.getTo_address());
        // The weight and the price are shown as the raw row values, with a unit suffix and a
        // currency prefix added.
        holder.tv_weight.setText(waybillList.getKg() + " 吨");
        holder.tv_money.setText("¥" + waybillList.getPrice());
        holder.txtName.setText(waybillList.getSj_name());

        //待结算
        if (waybillList.getStatus() == 5) {
            // Status 5 always shows both pay and approval, whatever the outcome of the role check
            // above. It also attaches a new approval listener that starts the same activity with
            // the same extras.
            holder.tvpay.setVisibility(View.VISIBLE);
            holder.tvShenHe.setVisibility(View.VISIBLE);
            holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(context, CheckOrderEasyActivity.class);
                    intent1.putExtra("addId", TextUtil.getIntValue(waybillList.getAdd_id()));
                    intent1.putExtra("subId", TextUtil.getIntValue(waybillList.getId()));
                    intent1.putExtra("id", waybillList.getId());
                    intent1.putExtra("pageType", "change");
                    intent1.putExtra("danjia", waybillList.getDanjia());
                    intent1.putExtra("dun", waybillList.getKg());
                    intent1.putExtra("price", waybillList.getPrice());
                    intent1.putExtra("pic", waybillList.getFh_pic());
                    intent1.putExtra("yun_price", waybillList.getHuo_price());
                    intent1.putExtra("shd", waybillList.getShd());
                    intent1.putExtra("xh_img", waybillList.getXh_img());
                    intent1.putExtra("price_auto", waybillList.getPrice_auto());
                    intent1.putExtra("temp_yunfei_price", TextUtil.getFloatValue(waybillList.getHuo_price()));
                    intent1.putExtra("unloading_weight", waybillList.getUnloading_weight());
                    intent1.putExtra("status", waybillList.getStatus());
                    context.startActivity(intent1);
                }
            });
            holder.tvpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payment screen receives only the sub id, under the key "id".
                    Intent intent = new Intent(context, PayWaybillActivity.class);
                    intent.putExtra("id", waybillList.getId());
                    context.startActivity(intent);
                }
            });
        } else {
            // A hidden pay button keeps any listener set in an earlier bind, but it cannot be
            // tapped while it is GONE.
            holder.tvpay.setVisibility(View.GONE);
        }

        if (waybillList.getStatus() == 6) {
            // Complaint and review are offered only for status 6; every other status hides both.
            holder.tvTouSu.setVisibility(View.VISIBLE);
            holder.tvPj.setVisibility(View.VISIBLE);


            holder.tvTouSu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TSActyivity.class);
                    // The complaint screen is opened in "owner" mode with the sub id under
                    // "getId".
                    intent.putExtra("pageType", "owner");
                    intent.putExtra("getId", waybillList.getId());

                    context.startActivity(intent);
                }
            });
            holder.tvPj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the card tap, the review screen gets both ids as string extras.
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
        // size() >= 0 holds for every list, so any non-null list, even an empty one, replaces the
        // rows; a null list is ignored.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<OwnerDriverList> list) {
        // An empty or null page leaves the list unchanged and only shows a toast.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * The views are looked up once per holder, so binding a recycled row does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView tv_id;
        TextView tv_ship_address;
        TextView tv_to_address;
        private ImageView iv_photo;
        TextView tv_weight;
        TextView tv_mark;
        TextView txtName;
        TextView tv_money;
        TextView txtErWeiMa;
        TextView txtHeTong;
        TextView txtCarTravel;
        TextView tvShenHe;
        TextView tvpay;
        TextView tvTouSu;
        TextView tvPj;
        ImageView iv_phone, iv_mon;
        TextView tv_cph;
        TextView tv_thTime;
        TextView tv_ddTime;
        ImageView img_record;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            tv_id = itemView.findViewById(R.id.tv_id);
            tv_ship_address = itemView.findViewById(R.id.tv_ship_address);
            tv_to_address = itemView.findViewById(R.id.tv_to_address);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_weight = itemView.findViewById(R.id.tv_weight);
            tv_mark = itemView.findViewById(R.id.tv_mark);
            txtName = itemView.findViewById(R.id.txtName);
            tv_money = itemView.findViewById(R.id.tv_money);
            txtErWeiMa = itemView.findViewById(R.id.txtErWeiMa);
            txtHeTong = itemView.findViewById(R.id.txtHeTong);
            txtCarTravel = itemView.findViewById(R.id.txtCarTravel);
            tvShenHe = itemView.findViewById(R.id.tvShenHe);
            tvpay = itemView.findViewById(R.id.tvpay);
            tvTouSu = itemView.findViewById(R.id.tvTouSu);
            tvPj = itemView.findViewById(R.id.tvPj);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            tv_cph = itemView.findViewById(R.id.tv_cph);
            tv_thTime = itemView.findViewById(R.id.tv_thTime);
            tv_ddTime = itemView.findViewById(R.id.tv_ddTime);
            iv_mon = itemView.findViewById(R.id.iv_mon);
            img_record = itemView.findViewById(R.id.img_record);
        }
    }

    /**
     * Posts hth=subId and type=1 with a client from HttpUtils built from the params and
     * MyApplication.USERID. On code 200, the data field is read as a string and parsed as its own
     * JSON object, and its url opens in WebActivity. Any other code shows the server's msg as a
     * toast. If data is missing, optString yields "" and parsing throws a JSONException, which is
     * caught and recorded through EventRecordHelper.
     */
    private void httpToLookHeTong(String subId) {
        RequestParams params = new RequestParams();
        params.put("hth", subId);
        params.put("type", "1");

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resp) {
                String json = new String(resp);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int getCode = jsonObject.optInt("code");
                    if (getCode == 200) {
                        JSONObject jsonObjectGetValue = new JSONObject(jsonObject.optString("data"));
                        String url = jsonObjectGetValue.optString("url");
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
            public void onFailure(int statusCode, Header[] headers, byte[] resp, Throwable error) {
                // A transport or HTTP failure is recorded with its status code, and a fixed
                // failure toast is shown.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("确认失败", false);
            }
        });
    }


    /**
     * Makes no network call; it only opens the map track screen with the status as an int and the
     * sub id as a string.
     */
    private void httpToLookCarTravel(int subId, int orderStatus) {
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", orderStatus);
        intent.putExtra("subId", "" + subId);
        context.startActivity(intent);
    }


}
