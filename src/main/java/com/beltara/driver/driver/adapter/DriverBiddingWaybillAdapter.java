/*
 * Shows the driver's bids on waybills, each row with status, bid price and three timestamps, plus
 * an operation panel the user can expand or collapse. onBindViewHolder picks colors, labels and
 * visible buttons from the bid's status and is_receiving values and wires the buttons to their
 * actions. Accept and reject show a progress dialog and call appoint, which posts the choice to
 * the server, updates the bean in place on success and redraws the list. refresh replaces the rows
 * and forgets the expanded state, while more appends rows and keeps it.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.BiddingWaybillBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.ProductOwnerActivity;
import com.beltara.driver.driver.DriverMainActivity;
import com.beltara.driver.driver.activity.ProductDetailActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机竞价运单板块适配器
 */

public class DriverBiddingWaybillAdapter extends RecyclerView.Adapter<DriverBiddingWaybillAdapter.ViewHolder> {
    private final Context context;
    private List<BiddingWaybillBean> mList;
    private final int mType;
    /**
     * Holds the beans whose panel is expanded, compared by object identity rather than equals, so
     * the state follows the bean object; it survives the in-place updates made by appoint but not
     * a refresh, which brings in new objects and clears the set.
     */
    private final Set<BiddingWaybillBean> mExpanded =
            Collections.newSetFromMap(new IdentityHashMap<BiddingWaybillBean, Boolean>());

    public DriverBiddingWaybillAdapter(Context context, int Type) {
        this.context = context;
        this.mType = Type;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_driver_bidding_waybill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final BiddingWaybillBean bean = mList.get(position);
        // The collapsed or expanded state is kept per bean in the adapter and applied on every
        // bind, so a reused holder shows the state of its own row. Listeners are reassigned on
        // every bind for that reason.
        boolean expanded = mExpanded.contains(bean);
        holder.tv_show.setVisibility(expanded ? View.GONE : View.VISIBLE);
        holder.tv_dismiss.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.ll_operate.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // The click handlers change the holder's views directly as well as the set, so the row
        // updates at once without waiting for a rebind.
        holder.tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExpanded.remove(bean);
                holder.tv_show.setVisibility(View.VISIBLE);
                holder.tv_dismiss.setVisibility(View.GONE);
                holder.ll_operate.setVisibility(View.GONE);
            }
        });
        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExpanded.add(bean);
                holder.tv_show.setVisibility(View.GONE);
                holder.tv_dismiss.setVisibility(View.VISIBLE);
                holder.ll_operate.setVisibility(View.VISIBLE);
            }
        });
        holder.tv_id.setText(bean.getId());
        int status = bean.getStatus();
        // The three strings are built by the switch and written after it; the status label joins
        // main and sub status, so status 1 with is_receiving 0 gives 成功[待确认].
        String bridingStatus = "";
        String status2 = "";
        String failReson = "";
        // The branches set both the background and the visibility of the action buttons, since a
        // recycled holder may still carry the settings of the previous row.
        switch (status) {
            case 0://竞价待审核
                bridingStatus = "待审核";
                status2 = "";
                holder.ll_failReason.setVisibility(View.GONE);
                holder.ll_bidding.setBackground(context.getResources().getDrawable(R.drawable.draw_gradlient_blue));
                holder.tv_accept.setVisibility(View.GONE);
                holder.tv_reject.setVisibility(View.GONE);
                holder.tv_operate.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
                break;
            // Success splits on is_receiving: 0 waits for the driver and offers confirm and
            // cancel, 1 means accepted and offers one operate button, and 2 means the driver
            // declined and shows the reject button relabelled 已拒绝.
            case 1://竞价成功
                bridingStatus = "成功";
                holder.ll_failReason.setVisibility(View.GONE);
                holder.ll_bidding.setBackground(context.getResources().getDrawable(R.drawable.draw_gradlient_green));
                if (bean.getIs_receiving() == 0) {
                    status2 = "[待确认]";
                    // The reason text is filled here, but its row was hidden just above, so it is
                    // not visible for successful bids.
                    failReson = "等待司机确认";
                    holder.tv_accept.setTextColor(context.getResources().getColor(R.color.green));
                    holder.tv_accept.setVisibility(View.VISIBLE);
                    holder.tv_accept.setText("确认");
                    holder.tv_reject.setTextColor(context.getResources().getColor(R.color.red1));
                    holder.tv_reject.setVisibility(View.VISIBLE);
                    holder.tv_reject.setText("我要取消");
                    holder.tv_operate.setVisibility(View.GONE);
                    holder.tv_detail.setVisibility(View.GONE);
                } else if (bean.getIs_receiving() == 1) {
                    status2 = "[已接受]";
                    failReson = "司机已确认";

                    holder.tv_accept.setVisibility(View.GONE);
                    holder.tv_reject.setVisibility(View.GONE);
                    holder.tv_operate.setTextColor(context.getResources().getColor(R.color.blue_home));
                    holder.tv_operate.setVisibility(View.VISIBLE);
                    // A yund_id that is empty or "0" means no waybill exists yet, so the button
                    // leads to taking the order; otherwise it opens the waybill tab of the main
                    // screen.
                    if (TextUtils.isEmpty(bean.getYund_id()) || "0".equals(bean.getYund_id())) {
                        holder.tv_operate.setText("立即接单");
                        holder.tv_operate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, ProductDetailActivity.class);
                                // add_id must be a decimal integer string, or Integer.valueOf
                                // throws NumberFormatException when the button is tapped.
                                intent.putExtra("id", Integer.valueOf(bean.getAdd_id()));
                                intent.putExtra("bidding_id", bean.getId());
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        holder.tv_operate.setText("查看运单");
                        holder.tv_operate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, DriverMainActivity.class);
                                intent.putExtra("targetFragment", "WaybillFragment");
                                context.startActivity(intent);
                            }
                        });
                    }
                    holder.tv_detail.setVisibility(View.GONE);

                } else if (bean.getIs_receiving() == 2) {
                    status2 = "[已取消]";
                    failReson = "司机已拒绝";
                    holder.tv_accept.setVisibility(View.GONE);
                    holder.tv_reject.setTextColor(context.getResources().getColor(R.color.txt_color_66));
                    holder.tv_reject.setVisibility(View.VISIBLE);
                    holder.tv_reject.setText("已拒绝");
                    holder.tv_operate.setVisibility(View.GONE);
                    holder.tv_detail.setVisibility(View.GONE);
                }
                break;
            case 2://竞价失败
                bridingStatus = "失败";
                status2 = "";
                holder.ll_failReason.setVisibility(View.VISIBLE);
                // A failure blames the driver side only when is_receiving is 2, which appoint also
                // sets on a reject; any other value is reported as a rejection by the cargo owner.
                if (bean.getIs_receiving() == 2) {
                    failReson = "失败原因：司机端拒绝";
                } else {
                    failReson = "失败原因：货主端拒绝";
                }
                holder.ll_bidding.setBackground(context.getResources().getDrawable(R.drawable.draw_gradlient_red));
                holder.tv_accept.setVisibility(View.GONE);
                holder.tv_reject.setVisibility(View.GONE);
                holder.tv_operate.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
                break;
            // Status values outside 0 to 2 get the red background with the reason row and all four
            // action buttons hidden, and empty sub status and reason.
            default://未知状态
                bridingStatus = "未知状态";
                holder.ll_failReason.setVisibility(View.GONE);
                holder.ll_bidding.setBackground(context.getResources().getDrawable(R.drawable.draw_gradlient_red));
                holder.tv_accept.setVisibility(View.GONE);
                holder.tv_reject.setVisibility(View.GONE);
                holder.tv_operate.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
                break;
        }
        holder.tv_status.setText(bridingStatus + status2);
        holder.tv_failReason.setText(failReson);
        holder.tv_bidding_add.setText(bean.getAdd_id());
        holder.tv_bidding_name.setText(bean.getDriver_name());
        holder.tv_price.setText(bean.getPrice() + "元");
        // A time of "0" means the event has not happened and shows 暂无; other values go through
        // MyLogUtils.transForDate1 with a minute pattern, and the examine and receiving times
        // follow the same rule.
        if ("0".equals(bean.getAdd_time())) {
            holder.tv_add_time.setText("暂无");
        } else {
            String addTime = MyLogUtils.transForDate1(bean.getAdd_time(), "yyyy-MM-dd HH:mm");
            holder.tv_add_time.setText(addTime);
        }
        if ("0".equals(bean.getExamine_time())) {
            holder.tv_examine_time.setText("暂无");
        } else {
            String examineTime = MyLogUtils.transForDate1(bean.getExamine_time(), "yyyy-MM-dd HH:mm");
            holder.tv_examine_time.setText(examineTime);
        }
        if ("0".equals(bean.getReceiving_time())) {
            holder.tv_receiving_time.setText("暂无");
        } else {
            String receivingTime = MyLogUtils.transForDate1(bean.getReceiving_time(), "yyyy-MM-dd HH:mm");
            holder.tv_receiving_time.setText(receivingTime);

        }
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductOwnerActivity.class);
                context.startActivity(intent);
            }
        });
        // Accept and reject share one path: the progress dialog is shown first, then appoint runs
        // with type 1 or 2, and the dialog is closed in appoint's callbacks.
        holder.tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//接受
                DialogUtil.showDialog(context, "请求中");
                appoint(bean, 1);
            }
        });
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//拒绝
                DialogUtil.showDialog(context, "请求中");
                appoint(bean, 2);
            }
        });
    }

    //司机对竞价详情的操作
    private void appoint(final BiddingWaybillBean bean, final int type) {
        // Sends the bid id and the choice, 1 to accept or 2 to reject, through a client that
        // HttpUtils builds from the params and the current user id.
        RequestParams params = new RequestParams();
        params.put("id", bean.getId());
        params.put("type", type);
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);

        httpClient.post("https://api.logistics.example/api/driver/isReceiving", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON.
                DialogUtil.dismissDialog();
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject object = new JSONObject(json);
                    int status = object.optInt("code");
                    String msg = object.optString("msg");
                    // Only code 200 counts as success; the bean is then changed in place and the
                    // whole list redrawn, so its row rebinds with the new state.
                    if (status == 200) {
                        UIUtils.toast(msg, false);
                        if (type == 2) {//如果选择拒绝
                            // Rejecting sets status 2 and is_receiving 2, so the row rebinds as
                            // failed with the driver-side reason.
                            bean.setStatus(2);
                            bean.setIs_receiving(type);
                            notifyDataSetChanged();
                        } else if (type == 1) {//如果选择接受
                            // Accepting sets is_receiving 1, so the row rebinds with the operate
                            // button, then the product detail screen opens for add_id with this
                            // bid's id.
                            bean.setIs_receiving(type);
                            notifyDataSetChanged();
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("id", Integer.valueOf(bean.getAdd_id()));
                            intent.putExtra("bidding_id", bean.getId());
                            context.startActivity(intent);
                        }
                    } else {
                        // Any other code shows the code and message from the response and leaves
                        // the bean unchanged.
                        UIUtils.toast("提交失败，status=" + status + ":" + msg, false);
                    }
                } catch (JSONException e) {
                    // A malformed body is recorded as an error event and no toast is shown.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport failures close the dialog, record the status code and error, and show
                // a generic failure toast.
                DialogUtil.dismissDialog();
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("请求失败", false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null list is ignored; any other list, empty included, replaces the rows and clears the
     * expanded set, since the new beans are different objects.
     */
    public void refresh(List<BiddingWaybillBean> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mExpanded.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page without touching the expanded set; an empty or null page only shows a
     * no-more-data toast.
     */
    public void more(List<BiddingWaybillBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Caches the row's views once per inflated item so binding does not search the layout again;
     * ll_operate is the panel toggled by tv_show and tv_dismiss.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_record;
        LinearLayout ll_bidding;
        LinearLayout ll_operate;
        LinearLayout ll_failReason;     //失败原因栏
        TextView tv_failReason;         //失败原因
        TextView tv_id;                 //竞价列表id
        TextView tv_status;             //状态
        TextView tv_bidding_add;        //竞价产品的产品id
        TextView tv_bidding_name;       //竞价代表的名字
        TextView tv_price;              //竞价价格
        TextView tv_add_time;           //竞价时间
        TextView tv_examine_time;       //审核时间
        TextView tv_receiving_time;     //接收时间
        TextView tv_detail;
        TextView tv_operate;
        TextView tv_accept;             //接收竞价
        TextView tv_reject;             //取消竞价
        TextView tv_dismiss;
        TextView tv_show;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_record = itemView.findViewById(R.id.ll_record);
            ll_bidding = itemView.findViewById(R.id.ll_bidding);
            ll_operate = itemView.findViewById(R.id.ll_operate);
            ll_failReason = itemView.findViewById(R.id.ll_failReason);
            tv_failReason = itemView.findViewById(R.id.tv_failReason);
            tv_id = itemView.findViewById(R.id.tv_id);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_bidding_add = itemView.findViewById(R.id.tv_bidding_add);
            tv_bidding_name = itemView.findViewById(R.id.tv_bidding_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_add_time = itemView.findViewById(R.id.tv_add_time);
            tv_examine_time = itemView.findViewById(R.id.tv_examine_time);
            tv_receiving_time = itemView.findViewById(R.id.tv_receiving_time);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_operate = itemView.findViewById(R.id.tv_operate);

            tv_accept = itemView.findViewById(R.id.tv_accept);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_dismiss = itemView.findViewById(R.id.tv_dismiss);
            tv_show = itemView.findViewById(R.id.tv_show);
        }
    }
}
