/*
 * Shows a RecyclerView list of HuoYuan records and lets the user change each record's listing
 * state, or delete it, from its row. The owner fills mList through refresh, which replaces the
 * rows, or more, which appends them. onBindViewHolder formats each record's fields and uses its zt
 * value to show either the xiajia button or the shangjia and remove buttons. Each of those buttons
 * asks for confirmation in an AlertDialog and then sends an async request through AsyncHttpClient;
 * a successful reply edits the same mList and calls notifyDataSetChanged so the row is redrawn.
 * Tapping detail or the whole row opens ConsignorGetCargoActivity with the record's id as a string
 * extra.
 */
package com.beltara.driver.geren.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.ConsignorGetCargoActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoYuanAdapter extends RecyclerView.Adapter<HuoYuanAdapter.ViewHolder> {
    /**
     * Callback the owner can set either directly or through setOnThreeClick.
     */
    public OnThreeClick onThreeClick;

    public HuoYuanAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * Used both to build AlertDialogs and to start activities, so show() needs it to be a window
     * context such as an Activity.
     */
    private final Context context;
    /**
     * Backing list shared by binding and by the request callbacks; it is created empty in the
     * constructor and afterwards only cleared, extended or edited in place, never reassigned.
     */
    private List<HuoYuan> mList;

    @Override
    public HuoYuanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row the layout params from the XML root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huo_yuan_list, parent, false);
        return new HuoYuanAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The detail and row click listeners keep this object; the action buttons instead keep
        // position and read mList again only when their dialog is confirmed.
        final HuoYuan huoYuan = mList.get(position);
        holder.id.setText(mList.get(position).getId().toString());
        // Hyphens are stripped from both addresses, so "A-B-C" is shown as "ABC".
        holder.shipAddressDetail.setText(mList.get(position).getShip_address().replace("-",""));
        holder.toAddressDetail.setText(mList.get(position).getTo_address().replace("-",""));
        holder.goods.setText(mList.get(position).getGoods());
        holder.goodsType.setText(EnumTypeUtils.getGoodsTypeByNum(mList.get(position).getTypes()));
        holder.weight.setText(mList.get(position).getWeight());
        // TextUtils.isEmpty also covers null, so a missing unit falls back to 吨, and the price
        // text below uses the same fallback.
        holder.danwei.setText(TextUtils.isEmpty(mList.get(position).getDanwei()) ? "吨" : mList.get(position).getDanwei());
        String huoprice = "";
        // The price is compared as text, so only exactly "0.00" gets the fixed 面议 label; "0" would
        // show as "0/吨". Worked example: price "150.00" with an empty unit gives "150.00/吨".
        if (mList.get(position).getHuo_price().equals("0.00")) {
            huoprice = "面议";
        } else {
            huoprice = mList.get(position).getHuo_price() + "/" + (!TextUtils.isEmpty(mList.get(position).getDanwei()) ? mList.get(position).getDanwei() : "吨");
        }
        holder.huoPrice.setText(huoprice);
        String xhTime = mList.get(position).getXh_time();
        // When xh_time is the string "0", end_time is formatted instead; any other value is passed
        // to transForDate1 as it is, with the yyyy-MM-dd pattern.
        String s = "0".equals(xhTime) ? mList.get(position).getEnd_time() : xhTime;
        holder.tv_deadline.setText(MyLogUtils.transForDate1(s, "yyyy-MM-dd"));
        holder.detail.setVisibility(View.VISIBLE);

        // zt 0 draws the status label green; any other value draws it gray.
        if (huoYuan.getZt() == 0) {
            holder.tv_zt.setTextColor(Color.GREEN);
            holder.tv_zt.setText("上架中");
        } else {
            holder.tv_zt.setTextColor(Color.GRAY);
            holder.tv_zt.setText("已下架");
        }

        // The buttons follow zt as well: 0 shows only xiajia, and 1 shows shangjia and remove. For
        // null or any other value the visibility is left as the recycled holder last had it.
        Integer zt = mList.get(position).getZt();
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
        // The listeners are set again on every bind, so a recycled holder never keeps the handlers
        // of the row it showed before.
        holder.xiajia.setOnClickListener(new View.OnClickListener() {//下架
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("确定下架该货源吗？");
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        xiaJiaYunDan(position);
                    }
                });
                // The negative button does nothing more, because AlertDialog dismisses itself when
                // either button is pressed.
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }
        });
        holder.shangjia.setOnClickListener(new View.OnClickListener() {//上架
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("确定重新上架该货源吗？");
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        shangJiaYunDan(position);
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }
        });
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsignorGetCargoActivity.class);
                intent.putExtra("id", String.valueOf(huoYuan.id));
                context.startActivity(intent);
            }
        });
        // The whole row opens the same screen with the same extra as the detail button.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsignorGetCargoActivity.class);
                intent.putExtra("id", String.valueOf(huoYuan.id));
                context.startActivity(intent);
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("确定删除该货源吗？");
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeYunDan(position);
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null list is ignored. Any other list, empty included, replaces all rows, since size() >= 0
     * is true for every list. addAll copies the elements, so later changes to the caller's list
     * show only after the next refresh.
     */
    public void refresh(List<HuoYuan> xList) {
        if (xList != null && xList.size() >= 0) {
            //刷新
            mList.clear();//先清空在刷新
            mList.addAll(xList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page after the current rows; null or empty input leaves the rows unchanged and
     * only shows a toast.
     */
    public void more(List<HuoYuan> xList) {
        if (xList != null && xList.size() > 0) {
            //刷新
            mList.addAll(xList);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Takes the cargo source at position off the shelf. On code 200, the same object is put back
     * at its current index with zt set to 1, so the row keeps its place. Any other code shows the
     * server's msg.
     */
    private void xiaJiaYunDan(int position) {
        // The item is captured before the request, so the reply updates this object even if the
        // rows shift while the request is running.
        final HuoYuan huoYuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("hyid", huoYuan.getId());
        // This client is built from params and USERID, unlike removeYunDan, which uses the
        // no-argument variant.
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight.example/api/owner/offShelf", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 when code is absent, so such a reply goes to the error
                    // toast branch.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // The index is looked up again because mList may have changed during the
                        // request. If the item is gone, zt is still set on the object but nothing
                        // is redrawn.
                        int idx = mList.indexOf(huoYuan);
                        huoYuan.setZt(1);
                        if (idx >= 0) {
                            // Putting the same object back at idx leaves the order unchanged; the
                            // full notify is what rebinds the row with zt 1 and switches it to the
                            // shangjia and remove buttons.
                            mList.remove(idx);
                            mList.add(idx, huoYuan);
                            notifyDataSetChanged();
                        }
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Connection errors and non-2xx replies both end here, and mList is left
                // untouched.
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("请求失败", false);
            }
        });
    }

    /**
     * Deletes the item at position. Unlike the two shelf calls, it sends user_id and hyid as GET
     * parameters and checks status rather than code in the reply. The server's msg is shown
     * whatever the status, and only status 1 removes the item.
     */
    private void removeYunDan(int position) {
        final HuoYuan huoYuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("user_id", huoYuan.getUser_id());
        params.put("hyid", huoYuan.getId());
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        client.get("https://api.freight.example/api/Hyapi/hysc", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------" + getClass().getName() + "------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    UIUtils.toast(msg, false);
                    if (status == 1) {
                        // Removing by object rather than by index keeps the right row even if
                        // positions moved during the request; List.remove(Object) matches with
                        // HuoYuan's equals.
                        mList.remove(huoYuan);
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
                UIUtils.toast("删除失败", false);
            }
        });
    }

    /**
     * Mirrors xiaJiaYunDan with the same request shape. On code 200 it sets zt to 0, so the rebind
     * shows xiajia again and hides shangjia and remove.
     */
    private void shangJiaYunDan(int position) {
        final HuoYuan huoYuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("hyid", huoYuan.getId());
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight.example/api/owner/grounding", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // As in xiaJiaYunDan, the item is found again by indexOf; if it is
                        // missing, only the object's zt changes.
                        int idx = mList.indexOf(huoYuan);
                        huoYuan.setZt(0);
                        if (idx >= 0) {
                            mList.remove(idx);
                            mList.add(idx, huoYuan);
                            notifyDataSetChanged();
                        }
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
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

    /**
     * Fetches one record with hyid and sf=cs. On code 200 it opens ConsignorGetCargoActivity using
     * the id of the list item that was captured, not an id read from the reply; any other code
     * toasts msg.
     */
    private void getYunDan(int position) {
        final HuoYuan huoYuan = mList.get(position);
        RequestParams params = new RequestParams();
        params.put("hyid", huoYuan.getId());
        params.put("sf", "cs");
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight.example/api/driver/sourceDetails", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    // optString hands the data field over as JSON text, which Gson then parses
                    // into a HuoYuan.
                    String data = jsonObject.optString("data");
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        HuoYuan hy = new Gson().fromJson(data, HuoYuan.class);
                        Intent intent = new Intent(context, ConsignorGetCargoActivity.class);
                        intent.putExtra("id", String.valueOf(huoYuan.id));
                        context.startActivity(intent);
                    } else {
                        UIUtils.toastShort(code, msg);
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

    /**
     * Inner class, so onBindViewHolder can read its private view fields directly; each view is
     * looked up once, when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView id, shipAddressDetail, toAddressDetail, goods, goodsType, weight, danwei, huoPrice, tv_zt, tv_deadline, xiajia, shangjia, detail, remove, huoYuanStatus;
        private ImageView hpic;
        private LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.tv_userId);
            shipAddressDetail = itemView.findViewById(R.id.tv_ship_address);
            toAddressDetail = itemView.findViewById(R.id.tv_to_address);
            goods = itemView.findViewById(R.id.tv_goods);
            goodsType = itemView.findViewById(R.id.tv_goodsType);
            weight = itemView.findViewById(R.id.tv_weight);
            danwei = itemView.findViewById(R.id.tv_danwei);
            huoPrice = itemView.findViewById(R.id.tv_huoPrice);
            tv_deadline = itemView.findViewById(R.id.tv_deadline);
            tv_zt = itemView.findViewById(R.id.tv_zt);
            hpic = itemView.findViewById(R.id.iv_hpic);
            ll_item = itemView.findViewById(R.id.ll_item);
            detail = itemView.findViewById(R.id.detail);
            remove = itemView.findViewById(R.id.remove);
            xiajia = itemView.findViewById(R.id.xiajia);
            shangjia = itemView.findViewById(R.id.shangjia);
        }
    }

    /**
     * Single-method callback with a no-argument refresh, registered by the owner.
     */
    public interface OnThreeClick {
        void refresh();
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
