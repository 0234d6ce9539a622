/*
 * Binds the user's vehicle-source records to list rows and runs the row actions against the
 * server. onBindViewHolder decides from each record's status which buttons appear and wires them.
 * View posts the id to fetch the full record and opens the detail screen; take-down and delete
 * post the id and, on a success reply, drop the row from the shared list; list-again opens the
 * re-create form with the record. refresh replaces the list and more appends pages to it. Every
 * server reply is a JSON object whose success flag decides the outcome and whose data field
 * carries the record or the error text.
 */
package com.beltara.driver.geren.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.geren.activity.GetCheYuanActivity;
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
 * 我的车源 (ListCheYuanActivity01): the user's own vehicle sources, filtered there by status zt (0 on
 * sale, 1 taken down). Every row can be viewed; a listed one can be taken down, a withdrawn one can
 * be listed again (re-created from its data) or deleted.
 */
public class CheYuanAdapter extends RecyclerView.Adapter<CheYuanAdapter.ViewHolder> {
    /**
     * Base of both the API calls and the picture paths: car_pic1 is appended to it, so it must be
     * a path on that server.
     */
    private static final String HOST = "http://server.example:20032";

    private final Context context;
    /**
     * Rows in display order. The list is filled only through refresh and more, and it shrinks
     * after a successful take-down or delete.
     */
    private List<CheYuan> mList;

    public CheYuanAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cheyuan_list_gk, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CheYuan cheYuan = mList.get(position);

        holder.id.setText(String.valueOf(cheYuan.getId()));
        holder.ship_address.setText(cheYuan.getShip_address());
        holder.to_address.setText(cheYuan.getTo_address());
        // Length and weight are shown with their own toString; null shows as empty text instead of
        // throwing.
        holder.car_length.setText(cheYuan.getCar_length() == null ? "" : cheYuan.getCar_length().toString());
        holder.car_type.setText(EnumTypeUtils.getCarTypeByNum(cheYuan.getCar_type()));
        holder.cargo_type.setText(EnumTypeUtils.getCargoTypeByNum(cheYuan.getCargo_type()));
        holder.car_weight.setText(cheYuan.getCar_weight() == null ? "" : cheYuan.getCar_weight().toString());
        // The load date is formatted to day precision with the pattern yyyy-MM-dd.
        holder.zh_time.setText(MyLogUtils.transForDate1(cheYuan.getZh_time(), "yyyy-MM-dd"));

        // 0 is on sale; anything else counts as taken down.
        boolean onSale = cheYuan.getZt() != null && cheYuan.getZt() == 0;
        // Guarded because the row layout may lack a status view; the rest of the row works without
        // it.
        if (holder.zt != null) {
            holder.zt.setText(onSale ? "已上架" : "已下架");
        }
        // Every visibility is set on each bind, not only the changed ones, because a recycled row
        // keeps the buttons of the record it showed before. For example, zt 0 shows view and
        // take-down, while zt 1 or null shows view, list-again and delete; purchase is always
        // hidden.
        holder.detail.setText("查看");
        holder.detail.setVisibility(View.VISIBLE);
        holder.purchase.setVisibility(View.GONE);
        holder.xiajia.setText("下架");
        holder.xiajia.setVisibility(onSale ? View.VISIBLE : View.GONE);
        holder.shangjia.setText("上架");
        holder.shangjia.setVisibility(onSale ? View.GONE : View.VISIBLE);
        holder.remove.setText("删除");
        holder.remove.setVisibility(onSale ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(cheYuan.getCar_pic1())) {
            Glide.with(context)
                    .load(MediaService.buildGlideUrl(HOST + cheYuan.getCar_pic1()))
                    .into(holder.car_pic1);
        } else {
            // Clearing cancels a load still pending from this view's previous record and removes
            // its picture, so a source without a picture never shows another record's picture.
            Glide.with(context).clear(holder.car_pic1);
            holder.car_pic1.setImageDrawable(null);
        }

        // Listeners are replaced on each bind and capture this record, so each button acts on the
        // record the row currently shows.
        holder.detail.setOnClickListener(v -> getYunDan(cheYuan));
        holder.xiajia.setOnClickListener(v -> xiaJiaYunDan(cheYuan));
        holder.shangjia.setOnClickListener(v -> shangJiaYunDan(cheYuan));
        // Delete asks first. Only the confirm button sends the request; the cancel button just
        // closes the dialog.
        holder.remove.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确定删除该车源吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeYunDan(cheYuan);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces all rows; null is ignored, an empty list clears them.
     */
    public void refresh(List<CheYuan> list) {
        // On null, the current rows are kept and no message is shown, unlike more, which shows a
        // message on an empty page.
        if (list == null) {
            return;
        }
        mList.clear();
        // Cleared and refilled in place, so the list object stays the same one that the request
        // callbacks remove rows from.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page; an empty page shows "无更多数据".
     */
    public void more(List<CheYuan> list) {
        // Zero or null both mean the last page was reached, and the list is left unchanged.
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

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
            car_pic1 = itemView.findViewById(R.id.car_pic1);
            detail = itemView.findViewById(R.id.detail);
            remove = itemView.findViewById(R.id.remove);
            xiajia = itemView.findViewById(R.id.xiajia);
            shangjia = itemView.findViewById(R.id.shangjia);
            purchase = itemView.findViewById(R.id.purchase);
        }
    }

    /**
     * Takes the source off sale; on success the row leaves this (on-sale) list.
     */
    private void xiaJiaYunDan(final CheYuan cheYuan) {
        // The id is sent as a JSON body through the JSON streamer, not as form fields.
        RequestParams params = new RequestParams();
        params.put("id", cheYuan.getId());
        params.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient().post(HOST + "/api/zhonghao/xiajia/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The whole body is parsed as one JSON object. A body that is not JSON is only
                    // logged, and the user sees no message.
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    if (jsonObject.optBoolean("success")) {
                        UIUtils.toast("下架成功", false);
                        // Removes the captured record from the list, so the row disappears without
                        // reloading; the whole list is then redrawn.
                        mList.remove(cheYuan);
                        notifyDataSetChanged();
                    } else {
                        // When the server refuses, its data text is shown; if the reply has no
                        // data field, the fixed failure text is used.
                        UIUtils.toast(jsonObject.optString("data", "下架失败"), false);
                    }
                } catch (JSONException e) {
                    // A parse failure is logged as an error event and printed, and the row is left
                    // as it is.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport or HTTP failures are logged with the status code and reported with a
                // generic message.
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败", false);
            }
        });
    }

    /**
     * Deletes a withdrawn source; on success the row is dropped.
     */
    private void removeYunDan(final CheYuan cheYuan) {
        RequestParams params = new RequestParams();
        params.put("id", cheYuan.getId());
        params.setUseJsonStreamer(true);
        // Same request and reply handling as the take-down, sent to the delete endpoint.
        HttpUtils.getAsyncHttpClient().post(HOST + "/api/zhonghao/remove/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    if (jsonObject.optBoolean("success")) {
                        UIUtils.toast("删除成功", false);
                        mList.remove(cheYuan);
                        notifyDataSetChanged();
                    } else {
                        UIUtils.toast(jsonObject.optString("data", "删除失败"), false);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                // Here a network failure shows the delete-specific message rather than the generic
                // one.
                UIUtils.toast("删除失败", false);
            }
        });
    }

    /**
     * Lists a withdrawn source again: the create form opens filled with its data.
     */
    private void shangJiaYunDan(CheYuan cheYuan) {
        Intent intent = new Intent(context, ReCreateCheYuanActivity.class);
        // The whole row record is passed as an extra, so CheYuan must stay Serializable or
        // Parcelable for this call to compile.
        intent.putExtra("shangJiaCheYuan", cheYuan);
        context.startActivity(intent);
    }

    /**
     * Loads the full record by id and shows it read-only in GetCheYuanActivity ("cheYuanDetail").
     */
    private void getYunDan(CheYuan cheYuan) {
        // Rather than receiving the row's record, the detail screen gets the record the server
        // returns for this id.
        RequestParams params = new RequestParams();
        params.put("id", cheYuan.getId());
        params.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient().post(HOST + "/api/zhonghao/get/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    // Read before the success check because both branches use it: as the record's
                    // JSON on success, and as the message to show otherwise.
                    String data = jsonObject.optString("data");
                    if (jsonObject.optBoolean("success")) {
                        // Gson maps the data JSON onto CheYuan by field name.
                        CheYuan cheYuanDetail = new Gson().fromJson(data, CheYuan.class);
                        Intent intent = new Intent(context, GetCheYuanActivity.class);
                        intent.putExtra("cheYuanDetail", cheYuanDetail);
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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败", false);
            }
        });
    }
}
