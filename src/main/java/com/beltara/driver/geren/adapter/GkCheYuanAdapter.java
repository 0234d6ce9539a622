/*
 * Binds a list of CheYuan records to RecyclerView rows that show route, vehicle and loading-time
 * fields, plus an optional picture loaded through Glide. Callers replace the data with refresh or
 * append to it with more, and both redraw the whole list. Each row's two buttons post the record's
 * id as a JSON body to the same get endpoint. On a success flag the returned data object is parsed
 * with Gson and opens either a detail screen or a purchase screen. Other private helpers post
 * take-down or delete requests that drop the row from the shared list, open a re-create screen, or
 * show and dismiss a spinner through one dialog field.
 */
package com.beltara.driver.geren.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.geren.activity.GetGKCheYuanActivity;
import com.beltara.driver.geren.activity.PurchaseCheYuanActivity;
import com.beltara.driver.geren.activity.ReCreateCheYuanActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.CheYuan;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源列表适配器
 */
public class GkCheYuanAdapter extends RecyclerView.Adapter<GkCheYuanAdapter.ViewHolder> {
    /**
     * Used for Glide requests, for building and starting Intents, and as the owner of the progress
     * dialog.
     */
    private final Context context;
    /**
     * Backing list that positions index into; it is created in the constructor and afterwards only
     * mutated by refresh, more and the removal callbacks, never replaced.
     */
    private List<CheYuan> mList;
    /**
     * Holds the most recent dialog created by showDialog so dismissDialog can close it; it stays
     * null until showDialog runs.
     */
    private ProgressDialog dialog;

    public GkCheYuanAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so the row gets layout params from the RecyclerView while the
        // RecyclerView itself adds the view.
        View mView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cheyuan_list_gk, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        CheYuan httpCheYuanModel = mList.get(i);

        // getId, getCar_length and getCar_weight are turned into text with toString, so each must
        // be non-null for the row to bind.
        viewHolder.id.setText(mList.get(i).getId().toString());
        viewHolder.ship_address.setText(mList.get(i).getShip_address());
        viewHolder.to_address.setText(mList.get(i).getTo_address());
        viewHolder.car_length.setText(mList.get(i).getCar_length().toString());
        // Car and cargo types are stored as numeric codes and mapped to display text by
        // EnumTypeUtils.
        viewHolder.car_type.setText(EnumTypeUtils.getCarTypeByNum(mList.get(i).getCar_type()));
        viewHolder.cargo_type.setText(EnumTypeUtils.getCargoTypeByNum(mList.get(i).getCargo_type()));
        viewHolder.car_weight.setText(mList.get(i).getCar_weight().toString());
        // The loading time is formatted with a date-only pattern, so any time of day is not shown.
        viewHolder.zh_time.setText(MyLogUtils.transForDate1(mList.get(i).getZh_time(), "yyyy-MM-dd"));

        // Labels and visibility are set on every bind because holders are reused across rows and
        // may carry state from another row.
        viewHolder.detail.setVisibility(View.VISIBLE);
        viewHolder.detail.setText("查看");
        viewHolder.purchase.setText("购买");
        viewHolder.purchase.setVisibility(View.VISIBLE);

        // getCar_pic1 must not be null. An empty path clears the image view. A non-empty path is
        // treated as relative and appended to the server host.
        if(!httpCheYuanModel.getCar_pic1().isEmpty()) {
            Glide.with(context)
                    .load(MediaService.buildGlideUrl("http://server.example:20032"+httpCheYuanModel.getCar_pic1()))
                    .into(viewHolder.car_pic1);
        } else {
            Glide.with(context).clear(viewHolder.car_pic1);
            viewHolder.car_pic1.setImageDrawable(null);
        }


        // The listener captures the position passed to this bind and reads mList at that index
        // when tapped.
        viewHolder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYunDan(i);
            }
        });

        viewHolder.purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseYunDan(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        // mList is never null after construction, so this normally returns the list size.
        return mList == null ? 0 : mList.size();
    }


    public void refresh(List<CheYuan> list) {
        // A null list returns early and keeps the current rows, while an empty list passes the
        // check and clears them; for example, 5 rows refreshed with an empty list leave 0 rows.
        if (list == null || list.size() < 0) {
            return;
        }
        // Contents are copied into the adapter's own list, so the caller's list object is not
        // held.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page; for example, 10 rows plus a list of 3 give 13 rows, with the new ones at
     * positions 10 to 12. A null or empty page only shows a toast and leaves the rows as they are.
     */
    public void more(List<CheYuan> list) {
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据",false);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Looks up each row's child views once per inflated layout so binds do not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView id;
        private TextView ship_address;
        private TextView to_address;
        private TextView car_length;
        private TextView car_type;
        private TextView cargo_type;
        private TextView car_weight;
        private TextView zh_time;
        private TextView zt;
        private TextView huoYuanStatus;
        private ImageView car_pic1;
        private TextView detail;
        private TextView remove;
        private TextView xiajia;
        private TextView shangjia;
        private TextView purchase;

        public ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.id);
            ship_address = itemView.findViewById(R.id.ship_address);
            to_address = itemView.findViewById(R.id.to_address);
            car_length = itemView.findViewById(R.id.car_length);
            car_type = itemView.findViewById(R.id.car_type);
            cargo_type = itemView.findViewById(R.id.cargo_type);
            car_weight = itemView.findViewById(R.id.car_weight);
            zh_time = itemView.findViewById(R.id.zh_time);
            zt = itemView.findViewById(R.id.zt);
            car_pic1 = (ImageView) itemView.findViewById(R.id.car_pic1);

            detail = (TextView) itemView.findViewById(R.id.detail);
            remove = (TextView) itemView.findViewById(R.id.remove);
            xiajia = (TextView) itemView.findViewById(R.id.xiajia);
            shangjia = (TextView) itemView.findViewById(R.id.shangjia);
            purchase = (TextView) itemView.findViewById(R.id.purchase);
        }
    }

    /**
     * Posts the record's id to the take-down endpoint and removes row p locally when the response
     * reports success.
     */
    private void xiaJiaYunDan(final int p) {
        CheYuan cheYuan = mList.get(p);

        RequestParams params = new RequestParams();
        params.put("id", cheYuan.getId());

        // With the JSON streamer on, the params are sent as a JSON request body rather than
        // form-encoded fields.
        params.setUseJsonStreamer(true);


        HttpUtils.getAsyncHttpClient().post("http://server.example:20032/api/zhonghao/xiajia/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------"+"xjcy"+"------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.optBoolean("success");
                    jsonObject.optInt("status");
                    // The toast appears whenever the body parses as JSON, but the row is removed
                    // only when success is true; optBoolean yields false when the key is absent.
                    UIUtils.toast("下架成功",false);
                    if(success){
                        // Removing index p shifts later rows down by one, and the full notify
                        // rebinds them so the positions captured by their click listeners match
                        // again.
                        mList.remove(p);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or HTTP errors are logged with the status code and throwable before the
                // user sees the toast.
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败",false);
            }
        });
    }

    /**
     * Same request and response flow as the take-down call, but it targets the delete endpoint and
     * shows delete messages.
     */
    private void removeYunDan(final int p) {
        CheYuan cheYuan = mList.get(p);

        RequestParams params = new RequestParams();
        params.put("id", cheYuan.getId());

        params.setUseJsonStreamer(true);


        HttpUtils.getAsyncHttpClient().post("http://server.example:20032/api/zhonghao/remove/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------"+this.getClass().getName()+"------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.optBoolean("success");
                    jsonObject.optInt("status");
                    UIUtils.toast("删除成功",false);
                    if(success){
                        mList.remove(p);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("删除失败",false);
            }
        });
    }

    /**
     * No request is made here: the list item itself goes to the re-create screen as an extra,
     * which requires CheYuan to be Serializable or Parcelable.
     */
    private void shangJiaYunDan(final int p) {
        CheYuan cheYuan = mList.get(p);
        Intent intent = new Intent(context, ReCreateCheYuanActivity.class);
        intent.putExtra("shangJiaCheYuan", cheYuan);
        context.startActivity(intent);
    }


    /**
     * Fetches the full record for row p from the server and opens the detail screen with the
     * fetched copy, not the list item.
     */
    private void getYunDan(final int p) {
        CheYuan cheYuan = mList.get(p);

        RequestParams params = new RequestParams();
        params.put("id", cheYuan.getId());

        params.setUseJsonStreamer(true);


        HttpUtils.getAsyncHttpClient().post("http://server.example:20032/api/zhonghao/get/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------"+"HYLB"+"------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString gives an empty string when data is missing; on a failed flag this
                    // same string is shown as the toast message.
                    String data = jsonObject.optString("data");
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // data holds the record's JSON text, which Gson maps onto CheYuan fields
                        // by name.
                        CheYuan cheYuanDetail = new Gson().fromJson(data, CheYuan.class);
                        Intent intent = new Intent(context, GetGKCheYuanActivity.class);
                        intent.putExtra("cheYuanDetail", cheYuanDetail);
                        MyLogUtils.debug("cheYuanDetail : " + cheYuanDetail.toString());
                        context.startActivity(intent);
                    } else {
                        UIUtils.toast(data,false);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败",false);
            }
        });
    }

    /**
     * Sends the same get request as getYunDan and handles the reply the same way, except that the
     * fetched record opens the purchase screen.
     */
    private void purchaseYunDan(final int p) {
        CheYuan cheYuan = mList.get(p);

        RequestParams params = new RequestParams();
        params.put("id", cheYuan.getId());

        params.setUseJsonStreamer(true);


        HttpUtils.getAsyncHttpClient().post("http://server.example:20032/api/zhonghao/get/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------"+"HYLB"+"------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String data = jsonObject.optString("data");
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        CheYuan cheYuanDetail = new Gson().fromJson(data, CheYuan.class);
                        Intent intent = new Intent(context, PurchaseCheYuanActivity.class);
                        intent.putExtra("cheYuanDetail", cheYuanDetail);
                        MyLogUtils.debug("cheYuanDetail : " + cheYuanDetail.toString());
                        context.startActivity(intent);
                    } else {
                        UIUtils.toast(data,false);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败",false);
            }
        });
    }

    /**
     * Builds a new dialog on each call and overwrites the field, so dismissDialog can only reach
     * the latest one.
     */
    private void showDialog() {
        dialog = new ProgressDialog(context);
        // requestWindowFeature has to run before show, because window features cannot change once
        // the dialog is displayed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the spinner do not close it, so it stays up until dismissDialog runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求中。。。");
        dialog.show();
    }

    /**
     * The null and isShowing checks make this a no-op before showDialog has run or after the
     * dialog is already closed.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
