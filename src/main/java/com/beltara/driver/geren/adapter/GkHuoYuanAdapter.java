/*
 * Shows a list of cargo source records (HuoYuan) in a RecyclerView and handles the actions on each
 * row: take-down, delete, view details and purchase. One shared list, mList, backs every row;
 * refresh replaces its contents, more appends to it, and successful take-down or delete responses
 * remove one record from it. Row clicks go through a confirmation dialog where needed, then
 * through an asynchronous HTTP request. The response either changes the list and redraws it, or is
 * parsed with Gson into a HuoYuan that is passed to a detail or purchase activity. Failures are
 * recorded through EventRecordHelper and shown as a toast.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.activity.GetGKHuoYuanActivity;
import com.beltara.driver.geren.activity.PurchaseHuoYuanActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound rows read their data from mList by adapter position, and every action method looks its
 * record up again by the position captured at bind time.
 */
public class GkHuoYuanAdapter extends RecyclerView.Adapter<GkHuoYuanAdapter.ViewHolder> {
    /**
     * Created empty in the constructor and never reassigned, so callers mutate it only through
     * refresh, more and the removal callbacks.
     */
    private List<HuoYuan> mList;
    /**
     * Used to build dialogs, load images and call startActivity without FLAG_ACTIVITY_NEW_TASK, so
     * it needs to be an Activity context for those calls to work.
     */
    private final Context context;

    /**
     * Caches each row's views once, so binding does not repeat findViewById for every row shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_id holds only the fixed label text, and id holds the record's actual identifier
         * value.
         */
        private TextView tv_id, shipAddressDetail, toAddressDetail, goods, goodsType, weight, id;
        private TextView deadline;//截止日期
        private ImageView hpic; // 货源图片
        private TextView detail; //查看详情
        private TextView remove; //删除货源
        private TextView xiajia; //下架
        private TextView purchase; //购买使用
        private TextView shangjia; //上架
        private TextView huoPrice; //规定价格
        private TextView huoYuanStatus;
        private TextView danwei;
        private LinearLayout ll_item; // 整体item

        public ViewHolder(View view) {
            super(view);

            tv_id = (TextView) view.findViewById(R.id.tv_id);
            id = (TextView) view.findViewById(R.id.tv_userId);
            shipAddressDetail = (TextView) view.findViewById(R.id.tv_ship_address);
            toAddressDetail = (TextView) view.findViewById(R.id.tv_to_address);
            goods = (TextView) view.findViewById(R.id.tv_goods);
            goodsType = (TextView) view.findViewById(R.id.tv_goodsType);
            weight = (TextView) view.findViewById(R.id.tv_weight);
            danwei = (TextView) view.findViewById(R.id.tv_danwei);
            huoPrice = (TextView) view.findViewById(R.id.tv_huoPrice);
            deadline = (TextView) view.findViewById(R.id.tv_deadline);
            hpic = (ImageView) view.findViewById(R.id.iv_hpic);
            detail = (TextView) view.findViewById(R.id.detail);
            remove = (TextView) view.findViewById(R.id.remove);
            xiajia = (TextView) view.findViewById(R.id.xiajia);
            purchase = (TextView) view.findViewById(R.id.purchase);
            shangjia = (TextView) view.findViewById(R.id.shangjia);
            ll_item = view.findViewById(R.id.ll_item);

        }
    }

    public GkHuoYuanAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huo_yuan_list_gk, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // yuan is the same object that the later mList.get(position) calls return, so the two are
        // interchangeable within this method.
        final HuoYuan yuan = mList.get(position);
        // Logs the whole record on every bind, which happens each time a row scrolls into view.
        MyLogUtils.debug("huoyuanDetail is :\n" + yuan.toString());
        // 按照字段匹配方式展示item
        holder.tv_id.setText("货源编号：");
        // Calls toString on the id directly, so a record with a null id cannot be bound.
        holder.id.setText(mList.get(position).getId().toString());
        holder.shipAddressDetail.setText(mList.get(position).getShip_address());
        holder.toAddressDetail.setText(mList.get(position).getTo_address());
        holder.goods.setText(mList.get(position).getGoods());
        // The numeric types field is mapped to a display name through EnumTypeUtils.
        holder.goodsType.setText(EnumTypeUtils.getGoodsTypeByNum(mList.get(position).getTypes()));
        holder.weight.setText(mList.get(position).getWeight());
        // When danwei is null the unit falls back to 吨. For example, a huo_price of 350 with no
        // unit shows 350/吨, and the same unit is shown next to the weight.
        String danwei = mList.get(position).getDanwei() != null ? mList.get(position).getDanwei() : "吨";
        holder.danwei.setText(danwei);
        holder.huoPrice.setText(mList.get(position).getHuo_price() + "/" + danwei);
        // The xh_time value is formatted with the yyyy-MM-dd pattern through MyLogUtils.
        holder.deadline.setText(MyLogUtils.transForDate1(mList.get(position).getXh_time(), "yyyy-MM-dd"));
        holder.detail.setVisibility(View.VISIBLE);
        holder.detail.setText("查看");
        holder.purchase.setText("购买");
        holder.purchase.setVisibility(View.VISIBLE);

        // 若有货源图片，则显示
        if (!yuan.getHpic().isEmpty()) {
            // The stored picture path is turned into a full URL by AppNetConfig before
            // MediaService loads it into the row's ImageView.
            MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(yuan.getHpic()), holder.hpic);
        } else {
            // A recycled row would otherwise keep the previous item's picture.
            Glide.with(context).clear(holder.hpic);
        }

        // 处理上架、下架按钮：zt为0显示下架按钮，为1显示上架和删除按钮
        Integer zt = mList.get(position).getZt();
        // When zt is null, or is neither 0 nor 1, none of the three button visibilities is set, so
        // a recycled row keeps whatever state its previous item left.
        if (zt != null) {
            if (zt == 0) {
                holder.xiajia.setVisibility(View.VISIBLE);
                holder.shangjia.setVisibility(View.GONE);
                holder.remove.setVisibility(View.GONE);

            } else if (zt == 1) {
                holder.xiajia.setVisibility(View.GONE);
                holder.shangjia.setVisibility(View.VISIBLE);
                holder.remove.setVisibility(View.VISIBLE);

            }
        }

        // 设置下架按钮点击监听
        holder.xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming calls xiaJiaYunDan with the bound position. The negative button's
                // empty listener only lets the dialog close.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定下架该货源吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        xiaJiaYunDan(position);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.show();
            }
        });

        // The detail button and the whole-row click below both lead to the same getYunDan request.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getYunDan(position);
            }
        });

        // 点击item查看详情
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取详情接口，进入详情
                getYunDan(position);
            }
        });

        // This runs after the earlier VISIBLE call, so every bound row ends with the purchase
        // button hidden, though its listener is still attached.
        holder.purchase.setVisibility(View.GONE);
        holder.purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseYunDan(position);
            }
        });

        // 处理删除按钮功能
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirmation pattern as take-down. Only the positive button reaches
                // removeYunDan.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除该货源吗？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeYunDan(position);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {

        // Guards against a null list, although the constructor always assigns one.
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<HuoYuan> list) {
        // size() is never negative, so only a null list is ignored. An empty list passes the check
        // and clears the adapter.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            // Redraws every row rather than notifying a range, so row animations are not used.
            notifyDataSetChanged();
        }
    }

    public void more(List<HuoYuan> list) {
        // A null or empty page leaves the list untouched and tells the user there is no more data.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * 下架运单
     */
    private void xiaJiaYunDan(final int position) {
        // The record is read when the confirm button is pressed. Its id goes as hyid, and the
        // client is built from the params together with MyApplication.USERID.
        HuoYuan yuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("hyid", yuan.getId());
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.post("https://api.freight.example/api/owner/offShelf", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt yields 0 when code is missing or not numeric, so such responses fall
                    // into the toast branch with the server's msg.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // The item read at click time is removed, and the whole list is redrawn.
                        mList.remove(yuan);
                        notifyDataSetChanged();
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only recorded and printed; the list and UI stay unchanged.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                // Network or HTTP-status failures are recorded with their status code and shown as
                // a generic request-failed toast.
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败", false);
            }
        });
    }

    /**
     * 删除运单
     */
    private void removeYunDan(final int position) {
        // Unlike take-down, this client is built without params or USERID, the record's own
        // user_id is sent, and the request is a GET.
        HuoYuan yuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("user_id", yuan.getUser_id());
        params.put("hyid", yuan.getId());
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient();
        httpClient.get("https://api.freight.example/api/Hyapi/hysc", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------" + getClass().getName() + "------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    // This endpoint reports success through status rather than code, and optInt
                    // gives 0 when status is absent, which counts as not removed.
                    int status = jsonObject.optInt("status");
                    // The server's msg is toasted whatever the status, so the user sees the reason
                    // for both success and refusal.
                    UIUtils.toast(msg, false);

                    if (status == 1) {
                        // Removal uses List.remove(Object), which matches by equals, rather than
                        // the original position.
                        mList.remove(yuan);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("删除失败", false);
            }
        });
    }

    /**
     * 判断货源车主是否已经购买，做单个请求
     *
     * @param holder
     * @param position
     */
    private void hadPurchase(final ViewHolder holder, int position) {
        // Uses the same detail request as getYunDan but with sf set to gm, and writes the result
        // straight into the given holder's purchase button.
        HuoYuan yuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("hyid", yuan.getId());
        params.put("sf", "gm");
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.get("https://api.freight.example/api/driver/sourceDetails", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");

                    String data = jsonObject.optString("data");
                    int code = jsonObject.optInt("code");
                    // A code of 200 labels the button as already bought. Any other code, including
                    // a missing one, labels it as buy, and the button is shown in both cases.
                    if (code == 200) {
                        holder.purchase.setText("已购买");
                    } else {
                        holder.purchase.setText("购买");
                    }
                    holder.purchase.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败", false);
            }
        });
    }

    /**
     * 获取运单详情并进入详情页
     *
     * @param position
     */
    private void getYunDan(int position) {
        // A progress dialog is shown before the request, and both callbacks dismiss it before
        // doing anything else.
        DialogUtil.showDialog(context, "");
        HuoYuan yuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("hyid", yuan.getId());
        // sf is cs here, the same value purchaseYunDan sends, so both get the same detail payload.
        params.put("sf", "cs");
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.get("https://api.freight.example/api/driver/sourceDetails", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                DialogUtil.dismissDialog();
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");

                    // optString returns an empty string when data is absent.
                    String data = jsonObject.optString("data");
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // data is the detail object serialized as a JSON string and mapped field
                        // by field onto HuoYuan. The putExtra call compiles only because HuoYuan
                        // is Serializable or Parcelable.
                        HuoYuan huoYuanDetail = new Gson().fromJson(data, HuoYuan.class);
                        Intent intent = new Intent(context, GetGKHuoYuanActivity.class);
                        intent.putExtra("huoYuanDetail", huoYuanDetail);
                        MyLogUtils.debug("huoYuanDetail : " + huoYuanDetail.toString());
                        // The detail screen reads the record from the huoYuanDetail extra.
                        context.startActivity(intent);
                    } else {
                        // Non-200 codes show the server's msg instead of opening the detail
                        // screen.
                        UIUtils.toastShort(code, msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                // The dialog is dismissed on failure as well, so it does not stay on screen after
                // a network error.
                DialogUtil.dismissDialog();
                UIUtils.toast("请求失败", false);

            }
        });
    }

    /**
     * Sends the same detail request as getYunDan, without a progress dialog, and opens
     * PurchaseHuoYuanActivity instead of the detail screen.
     */
    private void purchaseYunDan(int position) {
        HuoYuan yuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("hyid", yuan.getId());
        params.put("sf", "cs");
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.get("https://api.freight.example/api/driver/sourceDetails", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");

                    String data = jsonObject.optString("data");
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // The parsed record goes to the purchase screen under the same
                        // huoYuanDetail key the detail screen uses.
                        HuoYuan huoYuanDetail = new Gson().fromJson(data, HuoYuan.class);
                        Intent intent = new Intent(context, PurchaseHuoYuanActivity.class);
                        intent.putExtra("huoYuanDetail", huoYuanDetail);
                        MyLogUtils.debug("huoYuanDetail : " + huoYuanDetail.toString());
                        context.startActivity(intent);
                    } else {
                        // On a non-200 code the purchase screen is not opened, and the server's
                        // msg is shown with the code.
                        UIUtils.toastShort(code, msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                // Failures are recorded and toasted the same way as in the other request methods.
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败", false);
            }
        });
    }
}
