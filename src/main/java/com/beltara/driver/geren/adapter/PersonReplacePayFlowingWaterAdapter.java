/*
 * Binds a list of ReplacePayFlowingWaterBean records to RecyclerView rows inflated from
 * item_replace_pay_flowing_water. Each row shows the record's name, plate, times, weight, amount
 * and id, and gets its click handlers. The list given to the constructor is kept by reference and
 * changed in place by refresh and more. Both call notifyDataSetChanged, so every row is rebound
 * with its current position. Tapping a row's card passes its position to the OnThreeClick listener
 * set with setOnThreeClick, and tapping the travel text opens TrackAmapActivity for that record. A
 * private helper posts a request for a link and opens the returned url in WebActivity.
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
import com.beltara.driver.bean.ReplacePayFlowingWaterBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonReplacePayFlowingWaterAdapter extends RecyclerView.Adapter<PersonReplacePayFlowingWaterAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: refresh and more clear and append to this same object, so it
     * must support clear and addAll, and the caller sees those changes.
     */
    private List<ReplacePayFlowingWaterBean> mList;
    /**
     * Used to start TrackAmapActivity and WebActivity and to show toasts; these intents add no
     * FLAG_ACTIVITY_NEW_TASK, so this should be an Activity context.
     */
    private final Context context;

    String cph;

    public void setGetCph(String cph) {
        this.cph = cph;
    }

    public PersonReplacePayFlowingWaterAdapter(Context context, List<ReplacePayFlowingWaterBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replace_pay_flowing_water, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listeners below can capture this record; position is captured at bind time
        // as well, which stays accurate because refresh and more rebind all rows.
        final ReplacePayFlowingWaterBean productDriverBean = mList.get(position);
        holder.txtName.setText(productDriverBean.getDriver_name());
        holder.tv_cph.setText(productDriverBean.getCph());
        holder.tv_jdTime.setText(productDriverBean.getAdd_time());
        holder.tv_thTime.setText(productDriverBean.getPaytime());
        holder.tv_ddTime.setText(productDriverBean.getPaytime());

        // An empty listener still makes the view clickable, so a tap on it is consumed and does
        // nothing.
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Replaced further down in this method by the listener that calls onThreeClick, so only
        // that later one fires.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.txtCarTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record id and status straight to the track screen; no request is made
                // here.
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


        // Default label, kept for any status without a case, such as 4 or a negative value; status
        // 5, for example, replaces it with the 待结算 label.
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
        // The label is hidden on every bind, yet its text is still set on the next line.
        holder.tv_mark.setVisibility(View.GONE);
        holder.tv_mark.setText(mark);
        // Concatenating with an empty string hands setText a String, so the id is shown as text
        // and not treated as a resource id.
        holder.tv_id.setText("" + productDriverBean.getYund_id());
        String kg = productDriverBean.getUnload();
        // The weight and unload-weight views both show getUnload; string concatenation renders a
        // null value as the word null, as in null 吨.
        holder.tv_weight.setText(kg + " 吨");
        holder.tv_unloadWeight.setText(productDriverBean.getUnload() + " 吨");
        // The amount is shown exactly as getZyf returns it, with only the yuan sign prefixed.
        holder.tv_money.setText("¥" + productDriverBean.getZyf());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position; onThreeClick must be set through setOnThreeClick
                // before any card is tapped, as it is called directly.
                onThreeClick.getClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Callback for row actions; the card tap reports the row's adapter position through getClick.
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
     * Looks up each view once per inflated row, so binding never repeats findViewById; an id
     * missing from the layout leaves its field null.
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

    public void refresh(List<ReplacePayFlowingWaterBean> list) {
        // An empty list passes this check and clears every row, while null leaves the data as it
        // was; if list is the same object as mList, clear empties it before addAll, leaving no
        // rows.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<ReplacePayFlowingWaterBean> list) {
        // A null or empty page leaves the rows untouched and shows a no-more-data toast, so a
        // final page of 0 records triggers the toast.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    //查看合同
    private void httpToLookHeTong(String id) {
        // Sends hth as the given id with type fixed at 1; HttpUtils builds the client from these
        // params and MyApplication.USERID.
        RequestParams params = new RequestParams();
        params.put("hth", id);
        params.put("type", "1");
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight-platform.example/api/driver/getLink", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decodes the body with the platform default charset.
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------------------json: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optInt yields 0 when code is missing or not numeric, so such replies
                            // take the else branch and toast msg.
                            if (jsonObject.optInt("code") == 200) {
                                // data is read as a string and parsed again, which accepts either
                                // a nested object or a JSON-encoded string; a missing or
                                // non-object data throws JSONException, handled below.
                                JSONObject jsonObjectUrl = new JSONObject(jsonObject.optString("data"));
                                String url = jsonObjectUrl.optString("url");
                                // Opens the url in WebActivity, passing the title and url under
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
                            // Parse errors are recorded and printed only, so the user gets no
                            // toast in that case.
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Network or HTTP failure: records the status code and cause, then shows a
                        // failure toast.
                        EventRecordHelper.enterError(statusCode, error);
                        UIUtils.toast("确认失败", false);
                    }
                });
    }

    //查看行车轨迹
    private void httpToLookCarTravel(int id, int status) {
        // Opens the track screen without any request; status goes as an int extra and the id as a
        // String extra named subId.
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("subId", "" + id);
        context.startActivity(intent);
    }
}
