/*
 * Binds a list of WaybillHistoryBean records into item_order rows for a RecyclerView and sends
 * taps on a row to other screens. mType is fixed at construction and picks the action buttons: 0
 * offers a shipper review only for settled (status 6) waybills, and 1 offers viewing a review.
 * Callers fill the list with refresh and add pages with more. Each bind writes the row's area into
 * the shared areaStatus field, and httpToLookHeTong sends that field with a contract lookup whose
 * returned URL opens in WebActivity.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.WaybillHistoryBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.SeePJActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.driver.activity.DriverGetWaybillActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillHistoryAdapter extends RecyclerView.Adapter<WaybillHistoryAdapter.ViewHolder> {

    /**
     * Rows in display order; created empty in the constructor and replaced or extended only
     * through refresh and more.
     */
    private List<WaybillHistoryBean> mList;
    private final Context context; //上下文
    /**
     * Display mode: 0 and 1 switch on the status-dependent buttons in onBindViewHolder, and any
     * other value leaves both buttons hidden.
     */
    private final int mType;
    /**
     * Area of the most recently bound item, or of the item whose contract was last tapped; starts
     * at -1 and is sent as the status parameter of the contract request.
     */
    int areaStatus = -1;


    public WaybillHistoryAdapter(Context context, int mType) {
        this.context = context;
        this.mType = mType;
        mList = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final WaybillHistoryBean waybillHistoryBean = mList.get(position);
        // Overwritten on every bind, so between binds it holds the area of whichever row the
        // RecyclerView bound last, not of the row the user taps.
        areaStatus = waybillHistoryBean.getArea();
        // The weight panel is hidden for every row in this list.
        holder.ll_show_wight.setVisibility(View.GONE);
        // Only settled waybills (status 6) in mode 0 get the review button; every other
        // combination hides both buttons here, and mode 1 may show tv_text2 again below.
        if (mType == 0 && waybillHistoryBean.getStatus() == 6) {
            holder.tv_text1.setVisibility(View.GONE);
            holder.tv_text2.setVisibility(View.VISIBLE);
            holder.tv_text1.setText("投诉");
            holder.tv_text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ts = new Intent(context, TSActyivity.class);
                    ts.putExtra("pageType", "driver");
                    ts.putExtra("getId", waybillHistoryBean.getAdd_id());
                    context.startActivity(ts);
                }
            });
            // Opens the shipper review screen, passing add_id and id as String extras because of
            // the "" prefix.
            holder.tv_text2.setText("评价货主");
            holder.tv_text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, PJActivity.class);
                    i.putExtra("mainId", "" + waybillHistoryBean.getAdd_id());
                    i.putExtra("subId", "" + waybillHistoryBean.getId());
                    context.startActivity(i);
                }
            });
        } else {
            holder.tv_text1.setVisibility(View.GONE);
            holder.tv_text2.setVisibility(View.GONE);
        }
        // Tapping anywhere on the card opens the waybill detail with the same mainId and subId
        // String pair that the review screens receive.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverGetWaybillActivity.class);
                intent.putExtra("mainId", "" + waybillHistoryBean.getAdd_id());
                intent.putExtra("subId", "" + waybillHistoryBean.getId());
                context.startActivity(intent);
            }
        });
        // Runs after the status branch, so for mType 1 this shows tv_text2 and its text and listener
        // replace whatever that branch set.
        if (mType == 1) {
            holder.tv_text1.setVisibility(View.GONE);
            holder.tv_text2.setVisibility(View.VISIBLE);
            holder.tv_text2.setText("查看评价内容");
            holder.tv_text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, SeePJActivity.class);
                    i.putExtra("mainId", "" + waybillHistoryBean.getAdd_id());
                    i.putExtra("subId", "" + waybillHistoryBean.getId());
                    context.startActivity(i);
                }
            });
        }

        // Shows the composite number as add_id, a dash, then id, so add_id 12 and id 3 read
        // "12-3".
        holder.tv_id.setText(waybillHistoryBean.getAdd_id() + "-" + waybillHistoryBean.getId());
        holder.tv_ship_address.setText(waybillHistoryBean.getShip_address());
        holder.tv_to_address.setText(waybillHistoryBean.getTo_address());

        // Weight gets a tonne suffix and price a yuan prefix; both are concatenated as the bean
        // returns them, with no formatting.
        holder.tv_weight.setText(waybillHistoryBean.getWeight() + "吨");
        holder.txtName.setText(waybillHistoryBean.getName());
        holder.tv_money.setText("¥" + waybillHistoryBean.getPrice());

        // Maps the status code to its label; a status outside 0 to 6 sets no text, leaving tv_mark
        // as it was.
        if (waybillHistoryBean.getStatus() == 0) {
            holder.tv_mark.setText("待提货");
        } else if (1 == waybillHistoryBean.getStatus()) {
            holder.tv_mark.setText("拒绝");
        } else if (2 == waybillHistoryBean.getStatus()) {
            holder.tv_mark.setText("确认");
        } else if (3 == waybillHistoryBean.getStatus()) {
            holder.tv_mark.setText("运输中");
        } else if (4 == waybillHistoryBean.getStatus()) {
            holder.tv_mark.setText("待审核");
        } else if (5 == waybillHistoryBean.getStatus()) {
            holder.tv_mark.setText("待结算");
        } else if (6 == waybillHistoryBean.getStatus()) {
            holder.tv_mark.setText("已结算");
        }

        // The contract link appears only when the bean carries a non-empty contract number, which
        // becomes the hth parameter on tap.
        if (!TextUtils.isEmpty(waybillHistoryBean.getHTsn())) {
            holder.txtHeTong.setVisibility(View.VISIBLE);
            holder.txtHeTong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // use the area of the clicked item, not of the last bound one
                    areaStatus = waybillHistoryBean.getArea();
                    httpToLookHeTong(waybillHistoryBean.getHTsn());
                }
            });
        } else {
            holder.txtHeTong.setVisibility(View.GONE);
        }

        // A QR code counts as present only when it is non-empty and not the string "0".
        if (!TextUtils.isEmpty(waybillHistoryBean.getQrcode()) && !"0".equals(waybillHistoryBean.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        } else {
            holder.txtErWeiMa.setVisibility(View.GONE);
        }
        // The listener is attached whether or not the button shows, so it repeats the presence
        // check before asking MediaService for the bill code by add_id.
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(waybillHistoryBean.getQrcode()) && !"0".equals(waybillHistoryBean.getQrcode())) {
                    MediaService.getInstance().getBillCode(String.valueOf(waybillHistoryBean.getAdd_id()), null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<WaybillHistoryBean> list) {
        // Any non-null list, empty included, replaces the contents and redraws every row; only
        // null leaves the data untouched and shows the no-data toast.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("暂无数据", false);
        }
    }

    /**
     * Appends a further page after the current rows; null or empty input keeps the list as it is
     * and shows the no-more-data toast.
     */
    public void more(List<WaybillHistoryBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }


    /**
     * Caches the item_order child views once per inflated row, so each rebind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text1, tv_text2;
        LinearLayout cardView;
        TextView tv_id, tv_mark, txtErWeiMa;
        private ImageView iv_photo;

        TextView tv_ship_address, tv_to_address, tv_weight;
        TextView txtName, tv_money, txtHeTong;
        LinearLayout ll_show_wight;

        public ViewHolder(View view) {
            super(view);
            tv_text1 = view.findViewById(R.id.tv_text1);
            tv_text2 = view.findViewById(R.id.tv_text2);
            cardView = view.findViewById(R.id.cardView);
            tv_id = view.findViewById(R.id.tv_id);
            tv_ship_address = view.findViewById(R.id.tv_ship_address);

            tv_to_address = view.findViewById(R.id.tv_to_address);
            iv_photo = view.findViewById(R.id.iv_photo);
            txtErWeiMa = view.findViewById(R.id.txtErWeiMa);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_mark = view.findViewById(R.id.tv_mark);
            txtName = view.findViewById(R.id.txtName);
            tv_money = view.findViewById(R.id.tv_money);
            txtHeTong = view.findViewById(R.id.txtHeTong);
            ll_show_wight = view.findViewById(R.id.ll_show_wight);
        }
    }


    /**
     * Posts the contract number with type "0" and the current areaStatus, which callers must set
     * first, as the click listener does.
     */
    private void httpToLookHeTong(String id) {
        RequestParams params = new RequestParams();
        params.put("hth", id);
        params.put("type", "0");
        params.put("status", areaStatus);
        // The client comes from HttpUtils, built from these params and the current user id.
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.logistics.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = null;
                try {
                    // Decodes the body with the platform default charset, UTF-8 on Android, before
                    // JSON parsing.
                    json = new String(responseBody);
                    MyLogUtils.debug("TAG", "-------------------json: " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("code");
                    // A body code of 200 means success apart from the HTTP status that onSuccess
                    // already accepted; any other code shows the server's msg as a toast.
                    if (status == 200) {
                        // data is read as a string and parsed again, which works both when the
                        // server sends a nested object, whose JSON text optString returns, and
                        // when it sends a JSON-encoded string.
                        JSONObject dataObj = new JSONObject(jsonObject.optString("data"));
                        String url = dataObj.optString("url");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", url);
                        context.startActivity(intent);
                    } else {
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                    }
                } catch (JSONException e) {
                    // A malformed body is only recorded as an error event; no screen opens and no
                    // toast appears.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport or HTTP failures are recorded with their status code, and a generic
                // failure toast is shown.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("确认失败", false);
            }
        });
    }
}
