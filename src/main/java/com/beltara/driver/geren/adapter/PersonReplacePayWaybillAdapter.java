/*
 * Binds a list of ProductDriverBean waybill records to RecyclerView rows inflated from
 * item_replace_pay_waybill. Each row shows the record's name, plate, times, weights, price and id,
 * and gets its click handlers. Times arrive as stamps and are formatted with DateUtilHjd before
 * display. The constructor's list is shared by reference and rewritten in place by refresh and
 * more, which call notifyDataSetChanged so all rows rebind. A card tap reports the row position to
 * the OnThreeClick listener, and the travel text opens TrackAmapActivity. A private helper fetches
 * a link over HTTP and shows it in WebActivity.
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
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonReplacePayWaybillAdapter extends RecyclerView.Adapter<PersonReplacePayWaybillAdapter.ViewHolder> {
    /**
     * Same object the caller passed in; refresh and more mutate it directly, so it must be a
     * mutable list and changes are visible to the caller.
     */
    private List<ProductDriverBean> mList;
    /**
     * Starts TrackAmapActivity and WebActivity and shows toasts; no FLAG_ACTIVITY_NEW_TASK is
     * added to those intents, so an Activity context is expected.
     */
    private final Context context;

    String cph;

    public void setGetCph(String cph) {
        this.cph = cph;
    }

    public PersonReplacePayWaybillAdapter(Context context, List<ProductDriverBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, since
        // RecyclerView handles attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replace_pay_waybill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final by the listeners below, as is position, which remains accurate because
        // every data change here goes through notifyDataSetChanged.
        final ProductDriverBean productDriverBean = mList.get(position);
        holder.txtName.setText(productDriverBean.getSjxm());
        holder.tv_cph.setText(productDriverBean.getCph());
        // Each of add_time, th_time and dd_time is a stamp turned into readable text by
        // stampToDate before display.
        holder.tv_jdTime.setText(DateUtilHjd.stampToDate(productDriverBean.getAdd_time()));
        holder.tv_thTime.setText(DateUtilHjd.stampToDate(productDriverBean.getTh_time()));
        holder.tv_ddTime.setText(DateUtilHjd.stampToDate(productDriverBean.getDd_time()));

        // Even empty, this listener marks the view clickable, so taps are swallowed with no
        // effect.
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Overwritten later in this method by the listener that forwards to onThreeClick; only the
        // later one takes effect.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands id and status to the track screen; this starts an activity and makes no
                // network call.
                httpToLookCarTravel(productDriverBean.getId(), productDriverBean.getStatus());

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
            }
        });


        // Fallback label for statuses with no case, for example 4; status 3 replaces it with the
        // 运输中 label.
        String mark = "待审核";
        switch (productDriverBean.getStatus()) {
            case 0:
                mark = "待提货";
                break;
            case 1:
                mark = "拒绝";
                break;
            case 2:
                mark = "确认";
                break;
            case 3:
                mark = "运输中";
                break;
            case 5:
                mark = "待结算";
                break;
            case 6:
                mark = "已结算";
                break;
        }
        // Hidden on every bind, though its text is still filled in.
        holder.tv_mark.setVisibility(View.GONE);
        holder.tv_mark.setText(mark);
        // Prefixing an empty string makes the argument a String, so setText shows the id rather
        // than looking it up as a resource.
        holder.tv_id.setText("" + productDriverBean.getId());
        // The kg value is appended to a unit suffix as is; concatenation would print a null as the
        // word null.
        String kg = productDriverBean.getKg();
        holder.tv_weight.setText(kg + " 吨");
        String loadingWeight = productDriverBean.getUnloading_weight();
        // Unlike the weight above, a null unloading weight shows a placeholder text instead of a
        // number with the unit.
        if (loadingWeight != null) {
            holder.tv_unloadWeight.setText(loadingWeight + " 吨");
        } else {
            holder.tv_unloadWeight.setText("暂无数据");
        }
        // Price is shown as returned, with the yuan sign prefixed and no formatting.
        holder.tv_money.setText("¥" + productDriverBean.getPrice());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the bind-time position; setOnThreeClick must have been called first,
                // since onThreeClick is used directly.
                onThreeClick.getClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, giving zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Row action callback; a card tap reports the position through getClick.
     */
    public interface OnThreeClick {
        void addClick(int position);
        void agreeClick(int position);

        void getClick(int position);

        void rejectClick(int position);
    }

    public OnThreeClick onThreeClick;

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }


    /**
     * Caches the row's views once at creation so binding avoids repeated findViewById; any id
     * absent from the layout leaves its field null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tv_id;
        TextView tv_ship_address;
        TextView tv_to_address;
        private ImageView iv_photo;
        TextView tv_weight;
        TextView tv_unloadWeight;
        TextView tv_mark;
        TextView txtName;
        TextView tv_money;
        TextView txtErWeiMa;//二维码
        TextView txtHeTong;//合同
        TextView txtCarTravel;//行车轨迹
        TextView tvShenHe;//审核
        TextView tvpay;//完成支付
        TextView tvTouSu;//我要投诉
        TextView tvPj;//评价
        ImageView iv_phone;
        TextView tv_cph;
        TextView tv_jdTime;
        TextView tv_thTime;
        TextView tv_ddTime;
        ImageView iv_mon;

        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            tv_id = view.findViewById(R.id.tv_id);
            tv_ship_address = view.findViewById(R.id.tv_ship_address);
            tv_to_address = view.findViewById(R.id.tv_to_address);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_unloadWeight = view.findViewById(R.id.tv_unloadWeight);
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
            tv_jdTime = view.findViewById(R.id.tv_jdTime);
            tv_thTime = view.findViewById(R.id.tv_thTime);
            tv_ddTime = view.findViewById(R.id.tv_ddTime);
            iv_mon = view.findViewById(R.id.iv_mon);
        }
    }

    public void refresh(List<ProductDriverBean> list) {
        // Empty lists pass and clear all rows, while null changes nothing; passing mList itself
        // empties it at clear before addAll runs, leaving zero rows.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<ProductDriverBean> list) {
        // A null or empty page keeps the current rows and shows the no-more-data toast, so a final
        // page of 0 records triggers it.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    //查看合同
    private void httpToLookHeTong(String id) {
        // The request carries hth set to the given id and a constant type of 1; the client is
        // built by HttpUtils from the params and the current USERID.
        RequestParams params = new RequestParams();
        params.put("hth", id);
        params.put("type", "1");
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight-platform.example/api/driver/getLink", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The response bytes become a String using the platform default charset.
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------------------json: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing or non-numeric code reads as 0 through optInt, sending the
                            // reply to the else branch, which toasts msg.
                            if (jsonObject.optInt("code") == 200) {
                                // Parsing data from its string form accepts a nested object or an
                                // encoded JSON string; absent or malformed data raises
                                // JSONException, handled below.
                                JSONObject jsonObjectUrl = new JSONObject(jsonObject.optString("data"));
                                String url = jsonObjectUrl.optString("url");
                                // Shows the returned url in WebActivity with a fixed title, under
                                // the getTitle and getUrl extras.
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("getTitle", "合同");
                                intent.putExtra("getUrl", url);
                                context.startActivity(intent);
                            } else {
                                String msg = jsonObject.optString("msg");
                                ShowToast.ShowShorttoast(context, msg);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only recorded and printed; no message reaches the
                            // user.
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // On a failed request the status code and cause are recorded and a failure
                        // toast is shown.
                        EventRecordHelper.enterError(statusCode, error);
                        UIUtils.toast("确认失败", false);
                    }
                });
    }

    //查看行车轨迹
    private void httpToLookCarTravel(int id, int status) {
        // Opens the track screen for this waybill, with status as an int extra and the id
        // converted to a String under subId.
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("subId", "" + id);
        context.startActivity(intent);
    }
}
