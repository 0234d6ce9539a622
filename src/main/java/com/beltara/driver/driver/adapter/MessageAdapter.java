/*
 * Shows message categories in a RecyclerView, each row with icon, title, latest text and an unread
 * badge. Tapping a row zeroes that row's count locally, then routes by the current user's level,
 * with level 1 taking the driver paths and level 2 the owner paths. For those levels the message
 * type is posted to the server to clear its count, and the tap then either goes to JumpHelper or
 * opens a pick-waybill message screen, depending on whether the message has a jump value. refresh
 * replaces and more appends to mList.
 */
package com.beltara.driver.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.MessageBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.OwnerPickWaybillMessageActivity;
import com.beltara.driver.driver.activity.DriverPickWaybillMessageActivity;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private final Context context;
    private List<MessageBean> mList;

    public MessageAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        MessageAdapter.ViewHolder holder = new ViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MessageBean msg = mList.get(position);
        // Icon loading is left to MediaService with the image reference from the message.
        MediaService.getInstance().displayPic(context, msg.getType_img(), (holder.iv_icon));
        holder.tv_title.setText(msg.getType_name());
        holder.tv_msg.setText(msg.getMsg());
        String countTxt = "";
        // Any count above zero shows the badge with the full number, so 5 shows 5 and 150 shows
        // 150; zero or less hides the badge and blanks its text.
        if(msg.getCount()>0 && msg.getCount()<=99){
            countTxt = String.valueOf(msg.getCount());
            holder.tv_unload.setVisibility(View.VISIBLE);
        }else if(msg.getCount()>99){
            countTxt = String.valueOf(msg.getCount());
            holder.tv_unload.setVisibility(View.VISIBLE);
        }else{
            holder.tv_unload.setVisibility(View.GONE);
        }
        holder.tv_unload.setText(countTxt);
        // The local count is cleared before handling, so the badge is gone on the redraw whatever
        // the server call returns.
        holder.ll_card.setOnClickListener(view -> {
            refreshCount(position,0);
            handleMessage(msg);
        });
    }

    /**
     * Changes the bean held in mList, then redraws every row.
     */
    private void refreshCount(int position,int count){
        MessageBean item = mList.get(position);
        item.setCount(count);
        notifyDataSetChanged();
    }

    private void handleMessage(MessageBean msg) {
        // With a jump value the count is cleared for level 1 or 2, and JumpHelper runs for any
        // user, even none; without one, a screen opens only for level 1 or 2.
        if (!TextUtils.isEmpty(msg.getJump())) {
            if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 1) {
                cleanDriverMessageCount(msg);
            } else if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2) {
                cleanOwnerMessageCount(msg);
            }
            JumpHelper.handleJump(msg.getJump(), context);
        } else {
            if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 1) {
                cleanDriverMessageCount(msg);
                Intent intent = new Intent(context, DriverPickWaybillMessageActivity.class);
                context.startActivity(intent);
            } else if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2) {
                cleanOwnerMessageCount(msg);
                Intent intent = new Intent(context, OwnerPickWaybillMessageActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Sends the message type to the driver endpoint; both callbacks are empty, so the result is
     * not checked and nothing retries.
     */
    private void cleanDriverMessageCount(MessageBean msg) {
        Map<String,Object> map = new HashMap<>();
        map.put("type", msg.getType());
        HttpUtils.doPOST("https://api.logistics.example/api/driver/cleanViews", map, new HttpUtils.RequestCallback() {
            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }

            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
            }
        });
    }

    /**
     * Same request as the driver version, sent to the owner endpoint.
     */
    private void cleanOwnerMessageCount(MessageBean msg) {
        Map<String,Object> map = new HashMap<>();
        map.put("type", msg.getType());
        HttpUtils.doPOST("https://api.logistics.example/api/owner/cleanViews", map, new HttpUtils.RequestCallback() {
            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }

            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<MessageBean> list) {
        // Null leaves the rows as they are; an empty list passes and clears them.
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty page appends nothing and shows a toast that the end was reached.
     */
    public void more(List<MessageBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("已经到底了", false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so holders are pooled per position and
        // onCreateViewHolder, which ignores viewType, inflates a new row for each position not yet
        // seen.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_card)
        LinearLayout ll_card;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_msg)
        TextView tv_msg;

        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        @BindView(R.id.iv_get)
        ImageView iv_get;

        @BindView(R.id.tv_unload)
        TextView tv_unload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
