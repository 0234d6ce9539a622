/*
 * Shows vehicle-source orders (CheYuanOrder) in a RecyclerView and turns each row's buttons into
 * network requests. The rows come from one in-memory list that refresh replaces and more appends
 * to, and every change redraws the whole view. Each bind fills the route, vehicle, cargo and date
 * fields, loads the first car picture, and wires three buttons. The view button fetches the linked
 * vehicle-source record and opens a detail screen. The purchase button fetches a cargo-source
 * record from a second service and opens a purchase screen. The delete button asks for
 * confirmation, posts a removal, and drops the order from the list only when the reply reports
 * success.
 */
package com.beltara.driver.geren.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.activity.GetGMCheYuanActivity;
import com.beltara.driver.geren.activity.PurchaseHuoYuanActivity;
import com.beltara.driver.geren.activity.ReCreateCheYuanActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.CheYuan;
import com.beltara.driver.model.CheYuanOrder;
import com.beltara.driver.model.HuoYuan;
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

public class GmCheYuanAdapter extends RecyclerView.Adapter<GmCheYuanAdapter.ViewHolder> {

    private final Context context;
    /**
     * Created empty in the constructor and only ever changed in place, so it is never null here.
     * Callers' lists are copied into it element by element, and the adapter does not keep a
     * reference to them.
     */
    private List<CheYuanOrder> mList;
    /**
     * Set by showDialog each time it runs and read by dismissDialog, so the two must be paired to
     * close the dialog that is actually showing.
     */
    private ProgressDialog dialog;

    public GmCheYuanAdapter(Context context) {
       this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // the layout params for the item layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cheyuan_list_gm, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // This is the same object that the mList.get(position) calls below return; it is kept so
        // the picture and click handlers can use it.
        final CheYuanOrder chueYuan = mList.get(position);

        // The id, car length and car weight must be non-null, because toString is called on them
        // directly.
        holder.id.setText(mList.get(position).getId().toString());
        holder.ship_address.setText(mList.get(position).getShip_address());
        holder.to_address.setText(mList.get(position).getTo_address());
        holder.car_length.setText(mList.get(position).getCar_length().toString());
        // The stored car type and cargo type are numbers, which EnumTypeUtils maps to display
        // text.
        holder.car_type.setText(EnumTypeUtils.getCarTypeByNum(mList.get(position).getCar_type()));
        holder.cargo_type.setText(EnumTypeUtils.getCargoTypeByNum(mList.get(position).getCargo_type()));
        holder.car_weight.setText(mList.get(position).getCar_weight().toString());
        // Only the date part is shown; the pattern drops any time of day.
        holder.zh_time.setText(MyLogUtils.transForDate1(mList.get(position).getZh_time(), "yyyy-MM-dd"));

        holder.detail.setVisibility(View.VISIBLE);
        holder.detail.setText("查看");

        holder.remove.setText("删除");
        holder.remove.setVisibility(View.VISIBLE);

        // car_pic1 holds a server-relative path, so it must be non-null, and an empty string means
        // the order has no photo. The path is prefixed with the server base and wrapped by
        // MediaService.buildGlideUrl before Glide loads it.
        if (!chueYuan.getCar_pic1().isEmpty()) {
            Glide.with(context)
                    .load(MediaService.buildGlideUrl("http://www.cargo-server.example:20032" + chueYuan.getCar_pic1()))
                    .into(holder.car_pic1);
        } else {
            // A recycled row would otherwise keep the previous order's picture.
            Glide.with(context).clear(holder.car_pic1);
        }

        //查看车源详情
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the one used when the click happens.
                getYunDan(position);
            }
        });

        //购买货源详情
        holder.purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseYunDan(position);
            }
        });

        //删除车源订单
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the positive button triggers the delete request; the negative button has an
                // empty handler and just lets the dialog close.
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
                localBuilder.setMessage("确定删除该货源吗？");
                localBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt){
                        removeYunDan(position);
                    }
                });
                localBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface paramDialogInterface, int paramInt){
                            }
                        });
                localBuilder.show();

            }

        });

    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list, so RecyclerView sees zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 刷新
     */
    public void refresh(List<CheYuanOrder> list) {
        // A null list is ignored, but an empty list still clears every row, so refresh can be used
        // to empty the screen.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 加载更多
     */
    public void more(List<CheYuanOrder> list) {
        // Appends one page after the current rows. A null or empty page leaves the list untouched
        // and shows a "no more data" toast instead.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Looks up each row's child views once, when the row is inflated, so binding only sets text,
     * images and listeners.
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
        private ImageView car_pic1;

        private TextView huoYuanStatus;

        private TextView detail;
        private TextView remove;
        private TextView xiajia;
        private TextView shangjia;
        private TextView purchase;

        public ViewHolder(View v) {
            super(v);
            id = (TextView) v.findViewById(R.id.id);
            ship_address = (TextView) v.findViewById(R.id.ship_address);
            to_address = (TextView) v.findViewById(R.id.to_address);
            car_length = (TextView) v.findViewById(R.id.car_length);
            car_type = (TextView) v.findViewById(R.id.car_type);
            cargo_type = (TextView) v.findViewById(R.id.cargo_type);
            car_weight = (TextView) v.findViewById(R.id.car_weight);
            zh_time = (TextView) v.findViewById(R.id.zh_time);
            zt = (TextView) v.findViewById(R.id.zt);
            car_pic1 = (ImageView) v.findViewById(R.id.car_pic1);

            detail = (TextView) v.findViewById(R.id.detail);
            remove = (TextView) v.findViewById(R.id.remove);
            xiajia = (TextView) v.findViewById(R.id.xiajia);
            shangjia = (TextView) v.findViewById(R.id.shangjia);
            purchase = (TextView) v.findViewById(R.id.purchase);

        }
    }

    //下架
    private void xiaJiaYunDan(final int position) {
        // Takes an order off sale. It posts the order id and, when the reply's success flag is
        // true, removes that order object from the list.
        final CheYuanOrder chueYuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("id", chueYuan.getId());
        // Sends the parameters as a JSON body instead of form fields.
        params.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient().post("http://www.cargo-server.example:20032/api/zhonghao/xiajia/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset; the text is logged and then parsed as
                // JSON.
                String strJson = new String(responseBody);
                MyLogUtils.debug("TAG", "-------xjcy------success!!!------json:\n" + strJson);
                try {
                    JSONObject json = new JSONObject(strJson);
                    boolean success = json.optBoolean("success");
                    json.optInt("status");
                    UIUtils.toast("下架成功", false);

                    if (success) {
                        // The captured object is removed with List.remove(Object) rather than by
                        // index. This works even if rows moved while the request was in flight.
                        mList.remove(chueYuan);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("请求失败", false);
            }
        });
    }


    //删除订单
    private void removeYunDan(final int position) {
        // Posts the order id for deletion and reports the result from the reply's success flag.
        // The row is dropped only when that flag is true; a malformed reply is only logged.
        final CheYuanOrder chueYuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("id", chueYuan.getId());
        params.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient().post("http://www.cargo-server.example:20032/api/zhonghao/remove/cheYuanOrder", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String strJson = new String(responseBody);
                MyLogUtils.debug("TAG", "-------"+ this.getClass().getName() + "------success!!!------json:\n" + strJson);
                try {
                    JSONObject json = new JSONObject(strJson);
                    boolean success = json.optBoolean("success");
                    json.optInt("status");
                    // The toast text follows the success flag, so a reply that arrives but is
                    // rejected still reports failure to the user.
                    UIUtils.toast(success ? "删除订单成功" : "删除订单失败", false);

                    if (success) {
                        mList.remove(chueYuan);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                // Covers transport errors and non-success HTTP statuses; the list is left as it
                // was.
                UIUtils.toast("删除订单失败", false);
            }
        });
    }

    //挂上车源
    private void shangJiaYunDan(int position) {
        // Hands the whole order to ReCreateCheYuanActivity as an extra. This compiles only because
        // CheYuanOrder is Serializable or Parcelable.
        CheYuanOrder chueYuan = mList.get(position);
        Intent intent = new Intent(context, ReCreateCheYuanActivity.class);
        intent.putExtra("shangJiaCheYuan",chueYuan);
        context.startActivity(intent);
    }

    /**
     * 查询车源详情
     */
    private void getYunDan(int position) {
        final CheYuanOrder chueYuan = mList.get(position);
        RequestParams params = new RequestParams();
        // Queries by getCy_id, the linked vehicle-source id, whereas delete and take-down send the
        // order's own getId.
        params.put("id", chueYuan.getCy_id());
        params.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient().post("http://www.cargo-server.example:20032/api/zhonghao/get/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String strJson = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + strJson);
                try {
                    JSONObject json = new JSONObject(strJson);
                    // On success, the data field holds the record as JSON for Gson to parse;
                    // otherwise the same field is shown as the error text.
                    String data = json.optString("data");
                    boolean status = json.optBoolean("success");
                    if (status) {
                        // The parsed CheYuan goes to GetGMCheYuanActivity as an extra, so the
                        // detail screen needs no second request.
                        CheYuan cheYuan = new Gson().fromJson(data, CheYuan.class);
                        Intent intent = new Intent(context, GetGMCheYuanActivity.class);
                        intent.putExtra("cheYuanDetail", cheYuan);
                        MyLogUtils.debug("cheYuanDetail : " + cheYuan.toString());
                        context.startActivity(intent);
                    } else {
                        UIUtils.toast(data, false);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("请求失败", false);
            }
        });
    }

    /**
     * 购买货源
     */
    private void purchaseYunDan(int position) {
        final CheYuanOrder chueYuan = mList.get(position);
        RequestParams params = new RequestParams();
        // Sends the order's own id as hyid plus a fixed sf value. The request is a GET through the
        // HttpUtils client built with these params and MyApplication.USERID.
        params.put("hyid", chueYuan.getId());
        params.put("sf","cs");
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID)
                .get("https://api.freight-platform.example/api/driver/sourceDetails", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String strJson = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + strJson);
                        try {
                            JSONObject json = new JSONObject(strJson);
                            String msg = json.optString("msg");
                            String data = json.optString("data");
                            int code = json.optInt("code");
                            // This service signals success with code 200 in the body rather than a
                            // success flag. Any other code shows its msg through toastShort.
                            if (code == 200) {
                                // The data field is parsed into HuoYuan and passed to
                                // PurchaseHuoYuanActivity under the key huoYuanDetail.
                                HuoYuan hy = new Gson().fromJson(data, HuoYuan.class);
                                Intent i = new Intent(context, PurchaseHuoYuanActivity.class);
                                i.putExtra("huoYuanDetail", hy);
                                MyLogUtils.debug("huoYuanDetail : " + hy.toString());
                                context.startActivity(i);
                            } else {
                                UIUtils.toastShort(code, msg);
                            }
                        } catch (JSONException e) {
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);
                        UIUtils.toast("请求失败", false);
                    }
                });
    }

    /**
     * Builds a fresh spinner dialog on every call and replaces the field, so an earlier dialog
     * still showing is no longer reachable through dialog.
     */
    private void showDialog() {
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(1);
        // Touching outside the dialog does not close it, so it stays up until dismissDialog runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求中。。。");
        dialog.show();
    }

    /**
     * 消除dialog
     */
    private void dismissDialog(){
        // The null and isShowing checks let this run before any dialog was created, or after one
        // closed, without throwing.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

    }
}
