/*
 * Shows CaptionWaybillBean records as cards in the item_caption_waybill layout, with driver name,
 * plate, pickup and arrival times, waybill number, weight in tons, price and a status label mapped
 * from a numeric code. A card tap passes the bound position to OnThreeClick.getClick, the track
 * control starts TrackAmapActivity with the waybill's id and status, and the QR-code control asks
 * MediaService for the bill code. refresh and more replace or extend the shared list and rebind
 * every row. httpToLookHeTong posts a contract number to the getLink endpoint and opens the
 * returned url in WebActivity, or shows the server's message as a toast.
 */
package com.beltara.driver.geren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CaptionWaybillBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCaptionWaybillAdapter extends RecyclerView.Adapter<PersonCaptionWaybillAdapter.ViewHolder> {
    private List<CaptionWaybillBean> mList;
    private final Context context;
    String cph;

    /**
     * Stores the plate number in the package-visible cph field.
     */
    public void setGetCph(String cph) {
        this.cph = cph;
    }

    /**
     * Keeps the caller's list by reference; refresh and more modify that same instance.
     */
    public PersonCaptionWaybillAdapter(Context context, List<CaptionWaybillBean> list) {
        this.context = context;
        this.mList = list;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the stored one, with attachToRoot false
        // because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_caption_waybill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CaptionWaybillBean waybillList = mList.get(position);
        holder.txtName.setText(waybillList.getSjxm());
        holder.tv_cph.setText(waybillList.getCph());
        holder.tv_thTime.setText(waybillList.getTh_time());
        holder.tv_ddTime.setText(waybillList.getDd_time());
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        CacheUtils.getCacheInt("level", context);

        // Opens the track screen for this waybill using its numeric id and current status code.
        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpToLookCarTravel(waybillList.getId(), waybillList.getStatus());
            }
        });
        holder.tvShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the MediaService singleton for this waybill's code, passing the id as a
                // string and null as the second argument.
                MediaService.getInstance().getBillCode(String.valueOf(waybillList.getId()), null);

            }
        });

        // "待审核" stays as the label for any code without a case, such as 4 or 7; code 3 gives "运输中"
        // and code 6 gives "已结算".
        String status = "待审核";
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
        }
        holder.tv_mark.setText(status);
        holder.tv_id.setText(waybillList.getYun_id());
        // The weight's string form is followed by a space and the ton unit, so 30 shows as "30 吨".
        holder.tv_weight.setText(waybillList.getKg() + " 吨");
        // The price is prefixed with the yuan sign, so 1200 shows as "¥1200".
        holder.tv_money.setText("¥" + waybillList.getPrice());
        // This replaces the listener set on cardView earlier in the bind, so a card tap reaches
        // getClick with the bound position; onThreeClick must be set before then.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.getClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Static holder caching each card's views; several fields are looked up here without being
     * bound in onBindViewHolder.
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
        ImageView iv_phone;
        TextView tv_cph;
        TextView tv_thTime;
        TextView tv_ddTime;
        ImageView iv_mon;

        public ViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            tv_id = (TextView) view.findViewById(R.id.tv_id);
            tv_ship_address = (TextView) view.findViewById(R.id.tv_ship_address);
            tv_to_address = (TextView) view.findViewById(R.id.tv_to_address);
            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            tv_weight = (TextView) view.findViewById(R.id.tv_weight);
            tv_mark = (TextView) view.findViewById(R.id.tv_mark);
            txtName = (TextView) view.findViewById(R.id.txtName);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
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
            iv_mon = (ImageView) view.findViewById(R.id.iv_mon);
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh(List<CaptionWaybillBean> mList) {
        // Any non-null list, empty included, replaces the contents; an empty one clears the cards,
        // and null changes nothing.
        if (mList != null && mList.size() >= 0) {
            this.mList.clear();
            this.mList.addAll(mList);
            notifyDataSetChanged();//刷新数据
        }
    }

    /**
     * 更多
     */
    public void more(List<CaptionWaybillBean> mList) {
        // Only a non-empty page is appended; null or empty triggers the "no more data" toast and
        // leaves the list unchanged.
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
            notifyDataSetChanged();//刷新数据
        } else {
            UIUtils.toast("无更多数据", false);

        }
    }


    /**
     * Sends the contract number with type "1", using a client built by HttpUtils from the params
     * and the current user id.
     */
    private void httpToLookHeTong(String hth) {

        RequestParams params = new RequestParams();
        params.put("hth", hth);
        params.put("type", "1");
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset before parsing it as JSON.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 200 opens the contract page; any other code shows the server's msg
                    // as a short toast.
                    if (jsonObject.optInt("code") == 200) {
                        String data = jsonObject.optString("data");
                        // The data field holds JSON text that is parsed a second time; a missing
                        // or non-object value throws JSONException, which is recorded in the catch
                        // below.
                        JSONObject jsonData = new JSONObject(data);
                        String getUrl = jsonData.optString("url");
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
                // Transport or HTTP failures are recorded with their status code and reported by a
                // toast.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("确认失败", false);
            }
        });
    }


    /**
     * Makes no network call; it starts TrackAmapActivity with status as an int extra and subId as
     * a string, so id 57 becomes "57".
     */
    private void httpToLookCarTravel(int subId, int status) {
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("subId", "" + subId);
        context.startActivity(intent);
    }


    public OnThreeClick onThreeClick;

    /**
     * Callbacks that receive the adapter position of the tapped card; within this class only
     * getClick is invoked.
     */
    public interface OnThreeClick {
        void getClick(int position);

        void addClick(int position);

        void agreeClick(int position);

        void rejectClick(int position);

    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

}
