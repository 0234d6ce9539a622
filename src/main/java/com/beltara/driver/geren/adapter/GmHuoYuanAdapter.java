/*
 * Adapter for a RecyclerView list of HuoYuan cargo-source records, held in its own list that
 * refresh replaces and more extends. Binding fills each row's text views and picture and attaches
 * click handlers for take-down, delete, purchase and view. Every action reads the item at the
 * row's bound position, sends an asynchronous HTTP request, and in the response callback either
 * drops that item from the list and redraws, or parses a detail object with Gson and opens an
 * activity with it. The list is shared by binding, getItemCount and the callbacks.
 */
package com.beltara.driver.geren.adapter;

import android.app.AlertDialog;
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
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.activity.GetGMHuoYuanActivity;
import com.beltara.driver.geren.activity.PurchaseHuoYuanActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货源列表 adapter
 */
public class GmHuoYuanAdapter extends RecyclerView.Adapter<GmHuoYuanAdapter.ViewHolder> {

    /**
     * Backing data for every row: created empty, replaced by refresh, extended by more, and shrunk
     * by the take-down and delete callbacks, each of which then calls notifyDataSetChanged.
     */
    private List<HuoYuan> mList;
    /**
     * Used for confirmation dialogs, image loading and startActivity; Intents are started from it
     * with no extra flags.
     */
    private final Context context;

    public GmHuoYuanAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public GmHuoYuanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huo_yuan_list_gm, parent, false);
        return new GmHuoYuanAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GmHuoYuanAdapter.ViewHolder holder, final int i) {
        // Same object that mList.get(i) returns on the lines below; only the debug log and the
        // picture check use this local.
        HuoYuan huoyuanDetail = mList.get(i);
        MyLogUtils.debug("huoyuanDetail is :\n" + huoyuanDetail.toString());

        holder.tv_id.setText("货源订单编号：");
        // getId and getHyid must be non-null here, since toString is called on them directly.
        holder.id.setText(mList.get(i).getId().toString());
        holder.val_hyid.setText(mList.get(i).getHyid().toString());
        // Joined with one space, so ship address "A" and detail "B" show as "A B"; the destination
        // line is built the same way.
        holder.shipAddressDetail.setText(mList.get(i).getShip_address() + " " + mList.get(i).getDetail_address());
        holder.toAddressDetail.setText(mList.get(i).getTo_address() + " " + mList.get(i).getTo_detail_address());
        holder.goods.setText(mList.get(i).getGoods());
        holder.goodsType.setText(EnumTypeUtils.getGoodsTypeByNum(mList.get(i).getTypes()));
        holder.weight.setText(mList.get(i).getWeight());
        holder.danwei.setText(mList.get(i).getDanwei());
        // Price is shown per unit, e.g. price "120" and unit "吨" give "120/吨".
        holder.huoPrice.setText(mList.get(i).getHuo_price() + "/" + mList.get(i).getDanwei());
        // The unloading time is formatted by transForDate1 into the year-month-day pattern.
        holder.deadline.setText(MyLogUtils.transForDate1(mList.get(i).getXh_time(), "yyyy-MM-dd"));
        // Every bind sets visibility and text again, because holders are reused and may carry
        // another row's state.
        holder.detail.setVisibility(View.VISIBLE);
        holder.detail.setText("查看");
        // Purchase is hidden in this list, yet its click listener is still attached below.
        holder.purchase.setVisibility(View.GONE);
        holder.purchase.setText("购买");

        // 判断是否有照片
        String hpic = huoyuanDetail.getHpic();
        // getHpic must not be null; an empty string means the record has no photo.
        if (!hpic.isEmpty()) {
            // 有照片
            MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(hpic), holder.hpic);
        } else {
            // Clearing the drawable keeps a recycled holder from showing the previous row's
            // picture.
            holder.hpic.setImageDrawable(null);
        }

        mList.get(i).getZt();
        // The delete button is shown on every row.
        holder.remove.setVisibility(View.VISIBLE);

        // 下架
        holder.xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定下架该货源吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // i is the position captured when the row was bound, so the request acts
                        // on whatever item sits at that index when the user confirms.
                        xiaJiaYunDan(i);
                    }
                });
                // Cancel only dismisses the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 此处取消不需要执行任何逻辑
                    }
                });
                builder.show();

            }
        });

        // 购买
        holder.purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchase fetches full details first and opens the purchase screen only if that
                // succeeds.
                purchaseYunDan(i);
            }
        });
        // 查看
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing uses the same detail request as purchase but opens a different activity.
                getYunDan(i);
            }
        });

        // 移除该货源订单
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is irreversible on the server side per the message, so it is also
                // guarded by a confirmation dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("删除后无法找回，确定删除该货源订单吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeYunDan(i);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 此处取消不需要执行任何逻辑
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-guarded, though the constructor always creates the list and no method shown sets it
        // to null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces contents in place (clear then addAll), keeping the same list instance; a null
     * argument leaves the list unchanged, and an empty one empties it.
     */
    public void refresh(List<HuoYuan> data) {
        if (data == null || data.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; null or empty input shows a "no more data" toast and changes
     * nothing.
     */
    public void more(List<HuoYuan> data) {
        if (data == null || data.size() <= 0) {
            UIUtils.toast("无更多数据", false);
            return;
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once when the row is inflated so binding needs no further
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_id;
        private TextView id;
        private TextView val_hyid;
        private TextView shipAddressDetail;
        private TextView toAddressDetail;
        private TextView goods;
        private TextView goodsType;
        private TextView weight;
        private TextView danwei;
        private TextView huoPrice;
        private TextView deadline;
        private ImageView hpic;
        private TextView detail;
        private TextView remove;
        private TextView huoYuanStatus;
        private TextView xiajia;
        private TextView shangjia;
        private TextView purchase;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            // The id field is bound to the view with id tv_userId; binding writes the record id
            // into it.
            id = (TextView) itemView.findViewById(R.id.tv_userId);
            val_hyid = (TextView) itemView.findViewById(R.id.val_hyid);
            shipAddressDetail = (TextView) itemView.findViewById(R.id.tv_ship_address);
            toAddressDetail = (TextView) itemView.findViewById(R.id.tv_to_address);
            goods = (TextView) itemView.findViewById(R.id.tv_goods);
            goodsType = (TextView) itemView.findViewById(R.id.tv_goodsType);
            weight = (TextView) itemView.findViewById(R.id.tv_weight);
            danwei = (TextView) itemView.findViewById(R.id.tv_danwei);
            huoPrice = (TextView) itemView.findViewById(R.id.tv_huoPrice);
            deadline = (TextView) itemView.findViewById(R.id.tv_deadline);
            hpic = (ImageView) itemView.findViewById(R.id.iv_hpic);
            detail = (TextView) itemView.findViewById(R.id.detail);
            remove = (TextView) itemView.findViewById(R.id.remove);
            xiajia = (TextView) itemView.findViewById(R.id.xiajia);
            shangjia = (TextView) itemView.findViewById(R.id.shangjia);
            purchase = (TextView) itemView.findViewById(R.id.purchase);
        }
    }

    //    货主-下架-货源
    private void xiaJiaYunDan(int i) {
        // The item object is captured before the async call, so the callback removes it by equals
        // rather than by index, which may have shifted while the request was in flight.
        HuoYuan huoyuan = mList.get(i);
        RequestParams requestParams = new RequestParams();
        requestParams.put("hyid", huoyuan.getId());
        // POST to the owner take-down endpoint, with a client built from the params and
        // MyApplication.USERID.
        HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID).post("https://api.freight.example/api/owner/offShelf", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int jsonObjectInt = jsonObject.optInt("code");
                    // Only code 200 counts as success; optInt returns 0 when "code" is absent, so
                    // such a response takes the error branch.
                    if (jsonObjectInt == 200) {
                        // 下架该货源订单
                        mList.remove(huoyuan);
                        notifyDataSetChanged();
                    } else {
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        // The server code and msg are passed to toastShort for display.
                        UIUtils.toastShort(code, msg);
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is recorded through EventRecordHelper and no toast is
                    // shown.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP-status failures are recorded with their status code and the user
                // sees a toast.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("请求失败", false);
            }
        });
    }

    // 移除货源订单
    private void removeYunDan(int i) {
        HuoYuan huoyuan = mList.get(i);
        RequestParams requestParams = new RequestParams();
        // Delete sends the record's touid as user_id and its id as hyddid, over GET with the
        // no-argument client.
        requestParams.put("user_id", huoyuan.getTouid());
        requestParams.put("hyddid", huoyuan.getId());
        HttpUtils.getAsyncHttpClient().get("https://api.freight.example/api/Hyapi/hyddsc", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------" + getClass().getName() + "------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    // This endpoint signals success with status == 1 rather than code 200; its msg
                    // is toasted whatever the status.
                    int status = jsonObject.optInt("status");
                    UIUtils.toast(msg, false);
                    if (status == 1) {
                        // Removed by object, matching the take-down path, so the list stays in
                        // step with the server.
                        mList.remove(huoyuan);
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
                // On failure the item stays in the list.
                UIUtils.toast("删除失败", false);
            }
        });
    }

    // 购买货源
    private void purchaseYunDan(int i) {
        HuoYuan huoyuan = mList.get(i);
        RequestParams requestParams = new RequestParams();
        requestParams.put("hyid", huoyuan.getId());
        // sf is fixed to "gm" for both detail requests from this adapter.
        requestParams.put("sf", "gm");
        HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID).get("https://api.freight.example/api/driver/sourceDetails", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("msg");
                    // data holds the detail object as JSON text, which Gson turns into a HuoYuan
                    // below.
                    String data = jsonObject.optString("data");
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // A new HuoYuan is built from the response; the list item itself is not
                        // updated.
                        HuoYuan huoYuanDetail = new Gson().fromJson(data, HuoYuan.class);
                        Intent intent = new Intent(context, PurchaseHuoYuanActivity.class);
                        // Passed under the key "huoYuanDetail", which the receiving activity
                        // reads; putExtra accepting a HuoYuan means the class is Serializable or
                        // Parcelable.
                        intent.putExtra("huoYuanDetail", huoYuanDetail);
                        MyLogUtils.debug("huoYuanDetail : " + huoYuanDetail.toString());
                        context.startActivity(intent);
                    } else {
                        // Any code other than 200 shows the server's code and message and opens
                        // nothing.
                        UIUtils.toastShort(code, message);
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

    // 获取货源订单
    private void getYunDan(int i) {
        // 拼接参数
        HuoYuan huoyuan = mList.get(i);
        RequestParams requestParams = new RequestParams();
        requestParams.put("hyid", huoyuan.getId());
        requestParams.put("sf", "gm");
        HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID).get("https://api.freight.example/api/driver/sourceDetails", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.optString("msg");
                    String data = jsonObject.optString("data");
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        HuoYuan huoYuanDetail = new Gson().fromJson(data, HuoYuan.class);
                        // Opens the view screen instead of the purchase screen.
                        Intent intent = new Intent(context, GetGMHuoYuanActivity.class);
                        intent.putExtra("huoYuanDetail", huoYuanDetail);
                        MyLogUtils.debug("huoYuanDetail : " + huoYuanDetail.toString());
                        context.startActivity(intent);
                    } else {
                        UIUtils.toastShort(code, message);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure is recorded and toasted; no screen is opened.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("请求失败", false);
            }
        });
    }
}
