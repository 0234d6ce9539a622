/*
 * Binds bidding records to list rows for the consignor side. Each row's colour and its action
 * buttons come from the bid's status and, for won bids, from the driver's receiving state. Data
 * enters through refresh, which replaces the list, or through more, which appends a page, and both
 * redraw every row. Beside the rows the adapter keeps selectResult, a list of at most three ticked
 * bids that the screen reads back through getSelectResult. The accept and reject buttons open a
 * progress dialog and then call appoint, which closes it again and only reports a message.
 */
package com.beltara.driver.consignor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.BiddingWaybillBean;
import com.beltara.driver.consignor.activity.DriverListActivity;
import com.beltara.driver.consignor.activity.ProductOwnerActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ConBiddingWaybillAdapter extends RecyclerView.Adapter<ConBiddingWaybillAdapter.ViewHolder> {
    private final Context context;
    private List<BiddingWaybillBean> mList;
    private final int mType;
    public OnThreeClick onThreeClick;

    /**
     * Bids the user has ticked, in tick order. The checkbox listener caps it at three, and
     * onBindViewHolder reads it to restore each checkbox when a row is rebound, so a ticked bid
     * stays ticked after scrolling. Neither refresh nor more touches it.
     */
    private List<BiddingWaybillBean> selectResult = new ArrayList<>();

    public ConBiddingWaybillAdapter(Context context, int type) {
        this.context = context;
        this.mType = type;
        // Starts empty, so getItemCount returns 0 until the first refresh or more.
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_con_bidding_waybill, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listeners created below capture this bean and holder, so a tap acts on the data the
        // row held when it was bound.
        BiddingWaybillBean biddingWaybill = mList.get(position);
        // The status switch fills both strings, and they are written to tv_status and
        // tv_failReason after it.
        String operateMsg = "";
        String failReason = "";
        // tv_dismiss and tv_show work as a collapse/expand pair for ll_operate: each hides itself,
        // shows the other and sets ll_operate to match.
        holder.tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tv_show.setVisibility(View.VISIBLE);
                holder.tv_dismiss.setVisibility(View.GONE);
                holder.ll_operate.setVisibility(View.GONE);
            }
        });
        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tv_show.setVisibility(View.GONE);
                holder.tv_dismiss.setVisibility(View.VISIBLE);
                holder.ll_operate.setVisibility(View.VISIBLE);
            }
        });
        holder.tv_id.setText(biddingWaybill.getId());
        // Status drives the row: 0 is pending review with accept and reject, 1 is a bid won, 2 is
        // a bid lost, and any other value is shown as unknown. Every branch sets the background,
        // ll_failReason, tv_accept, tv_reject and tv_detail, so these views carry nothing over
        // from a recycled row.
        switch (biddingWaybill.getStatus()) {
            case 1:
                operateMsg = "竞价成功";
                holder.ll_failReason.setVisibility(View.VISIBLE);

                holder.ll_bidding.setBackground(context.getResources().getDrawable(R.drawable.draw_gradlient_green));
                holder.tv_accept.setVisibility(View.GONE);
                holder.tv_reject.setVisibility(View.GONE);
                // For a won bid, is_receiving gives the driver's response: 0 still waiting, 1
                // confirmed, 2 refused.
                if(biddingWaybill.getIs_receiving() == 0) {
                    failReason = "等待司机确认";
                    holder.tv_operate.setTextColor(context.getResources().getColor(R.color.blue_home));
                    holder.tv_operate.setVisibility(View.VISIBLE);
                    holder.tv_operate.setText("");
                    holder.tv_operate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.toast("", false);
                        }
                    });
                }
                if(biddingWaybill.getIs_receiving() == 1 ) {
                    // A yund_id that is non-empty and not "0" counts as a waybill existing, so the
                    // driver has taken the order and the view-waybill link is shown. For example,
                    // yund_id "0" gives the confirmed-but-not-taken text and hides tv_operate.
                    if (!TextUtils.isEmpty(biddingWaybill.getYund_id()) && !"0".equals(biddingWaybill.getYund_id())) {
                        failReason = "司机已接单";
                        holder.tv_operate.setTextColor(context.getResources().getColor(R.color.blue_home));
                        holder.tv_operate.setVisibility(View.VISIBLE);
                        holder.tv_operate.setText("查看运单");
                        holder.tv_operate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the driver list screen and passes add_id, converted with
                                // Integer.valueOf, under the key getId.
                                Intent intent = new Intent(context, DriverListActivity.class);
                                intent.putExtra("getId", Integer.valueOf(biddingWaybill.getAdd_id()));
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        failReason = "司机已确认，未接单";
                        holder.tv_operate.setVisibility(View.GONE);
                    }
                }
                if(biddingWaybill.getIs_receiving() == 2 ) {
                    failReason = "司机已拒绝";
                    holder.tv_operate.setVisibility(View.GONE);
                }
                holder.tv_detail.setVisibility(View.GONE);
                break;
            case 2:
                operateMsg = "竞价失败";
                holder.ll_failReason.setVisibility(View.VISIBLE);
                // A lost bid names the driver side only when is_receiving is 2; every other value
                // is shown as the consignor side refusing.
                if(biddingWaybill.getIs_receiving() == 2) {
                    failReason = "失败原因：司机端拒绝";
                } else {
                    failReason = "失败原因：货主端拒绝";
                }

                holder.ll_bidding.setBackground(context.getResources().getDrawable(R.drawable.draw_gradlient_red));
                holder.tv_accept.setVisibility(View.GONE);
                holder.tv_reject.setVisibility(View.GONE);
                holder.tv_operate.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
                break;
            case 0:
                // Pending review is the only state that shows the accept and reject buttons, and
                // it hides the reason row and clears its text.
                operateMsg = "待审核";
                holder.ll_failReason.setVisibility(View.GONE);
                failReason = "";
                holder.ll_bidding.setBackground(context.getResources().getDrawable(R.drawable.draw_gradlient_blue));
                holder.tv_accept.setTextColor(context.getResources().getColor(R.color.green));
                holder.tv_accept.setVisibility(View.VISIBLE);
                holder.tv_accept.setText("成交");
                holder.tv_reject.setTextColor(context.getResources().getColor(R.color.red1));
                holder.tv_reject.setVisibility(View.VISIBLE);
                holder.tv_reject.setText("拒绝");
                holder.tv_operate.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
                break;
            default:
                // Any status other than 0, 1 or 2 gets a purple background with no buttons and no
                // reason row.
                operateMsg = "未知状态";
                holder.ll_failReason.setVisibility(View.GONE);
                holder.ll_bidding.setBackground(context.getResources().getDrawable(R.drawable.draw_gradlient_purple));
                holder.tv_accept.setVisibility(View.GONE);
                holder.tv_reject.setVisibility(View.GONE);
                holder.tv_operate.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
                break;

        }
        holder.tv_status.setText(operateMsg + "");
        holder.tv_failReason.setText(failReason);
        holder.tv_bidding_add.setText(biddingWaybill.getAdd_id());
        holder.tv_bidding_name.setText(biddingWaybill.getDriver_name());

        // The price is printed as it is with the yuan sign appended, so a price of 350 shows 350元.
        holder.tv_price.setText(String.valueOf(biddingWaybill.getPrice()) + "元");
        // An add_time of "0" means the event has not happened and shows 暂无 (none yet). Any other
        // value goes to MyLogUtils.transForDate1 with a minute-precision pattern. The examine and
        // receiving times below follow the same rule.
        if("0".equals(biddingWaybill.getAdd_time())) {
            holder.tv_add_time.setText("暂无");
        } else {
            holder.tv_add_time.setText(MyLogUtils.transForDate1(biddingWaybill.getAdd_time(),"yyyy-MM-dd HH:mm"));
        }
        if ("0".equals(biddingWaybill.getExamine_time())) {
            holder.tv_examine_time.setText("暂无");
        } else {
            holder.tv_examine_time.setText(MyLogUtils.transForDate1(biddingWaybill.getExamine_time(), "yyyy-MM-dd HH:mm"));
        }
        if("0".equals(biddingWaybill.getReceiving_time())) {
            holder.tv_receiving_time.setText("暂无");
        } else {
            holder.tv_receiving_time.setText(MyLogUtils.transForDate1(biddingWaybill.getReceiving_time(),"yyyy-MM-dd HH:mm"));
        }
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product owner screen with no extras.
                Intent intent = new Intent(context, ProductOwnerActivity.class);
                context.startActivity(intent);
            }
        });

        // Both buttons show a progress dialog before calling appoint, and appoint is the only code
        // here that dismisses it. Accept passes status 1 and reject passes 2.
        holder.tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showDialog(context, "请求中");
                appoint(biddingWaybill, 1);
            }
        });
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showDialog(context, "请求中");
                appoint(biddingWaybill, 2);
            }
        });
        // The listener is removed before setChecked so that restoring a recycled checkbox does not
        // fire the previous row's listener and add or remove the wrong bean.
        holder.cb_waybill.setOnCheckedChangeListener(null);
        // contains compares by the bean's equals, so a bean from a later refresh is found only if
        // its equals matches it to the ticked one.
        holder.cb_waybill.setChecked(selectResult.contains(biddingWaybill));
        holder.cb_waybill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // at most three waybills can be selected
                if (holder.cb_waybill.isChecked() && selectResult.size() == 3) {
                    // Unticking here runs this listener again with the box unchecked. That call
                    // removes a bean that is not in the list, so the list stays at three. For
                    // example, with three bids ticked, ticking a fourth springs back unticked.
                    holder.cb_waybill.setChecked(false);
                    return;
                }
                if (holder.cb_waybill.isChecked()) {
                    selectResult.add(biddingWaybill);
                } else {
                    selectResult.remove(biddingWaybill);
                }
            }
        });
    }

    /**
     * Accept and reject end here. The dialog opened by the click is dismissed, and the same
     * message is shown as a toast and written to the debug log.
     */
    private void appoint(BiddingWaybillBean clickBiddingWaybill, int status) {
        DialogUtil.dismissDialog();
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns the live selection list itself, so the caller sees ticks as they happen, and any
     * change it makes shows up in the checkboxes on the next bind.
     */
    public List<BiddingWaybillBean> getSelectResult() {
        return selectResult;
    }

    /**
     * Finds every row view once, when the holder is created, so each bind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_checkGroup;
        LinearLayout ll_record;
        LinearLayout ll_bidding;
        LinearLayout ll_operate;
        //竞价ID
        TextView tv_id;
        LinearLayout ll_failReason;
        TextView tv_failReason;
        //竞价状态
        TextView tv_status;
        //承运商ID
        TextView tv_bidding_add;
        TextView tv_bidding_name;

        TextView tv_price;
        //竞价时间
        TextView tv_add_time;
        //审核时间
        TextView tv_examine_time;
        //接单时间
        TextView tv_receiving_time;
        //查看详情
        TextView tv_detail;
        //查看运单
        TextView tv_operate;
        //成交按钮
        TextView tv_accept;
        //拒绝按钮
        TextView tv_reject;

        TextView tv_dismiss;

        TextView tv_show;

        CheckBox cb_waybill;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_checkGroup = itemView.findViewById(R.id.ll_checkGroup);
            ll_record = itemView.findViewById(R.id.ll_record);
            ll_bidding = itemView.findViewById(R.id.ll_bidding);
            ll_operate = itemView.findViewById(R.id.ll_operate);
            tv_id = itemView.findViewById(R.id.tv_id);
            ll_failReason = itemView.findViewById(R.id.ll_failReason);
            tv_failReason = itemView.findViewById(R.id.tv_failReason);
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
            cb_waybill = itemView.findViewById(R.id.cb_waybill);
        }
    }

    /**
     * Replaces the rows with the given items, copied into mList, and redraws. A null list is
     * ignored, and an empty list clears the rows.
     */
    public void refresh(List<BiddingWaybillBean> list) {
        if (list == null || list.size() < 0) return;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void more(List<BiddingWaybillBean> list) {
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnThreeClick {
        void threeClick(int position);
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
