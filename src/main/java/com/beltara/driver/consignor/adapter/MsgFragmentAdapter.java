/*
 * A RecyclerView adapter for a message list: each row shows the message's description and its
 * formatted add time, and a tap opens NewsActivity for that message. refresh replaces the rows for
 * a first or reloaded page, and more appends rows for the next page. Both call
 * notifyDataSetChanged, so the whole list rebinds after either call.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.MsgBean;
import com.beltara.driver.common.activity.NewsActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 消息页面
 */
public class MsgFragmentAdapter extends RecyclerView.Adapter<MsgFragmentAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts as an empty list and is only mutated, never replaced, so the null check in
     * getItemCount does not trigger.
     */
    private List<MsgBean> mList;

    public MsgFragmentAdapter(Context context) {
        this.context = context;
        mList = new ArrayList();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fargment_msglist,parent,false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Captured by the click listener, so a tap always refers to the message bound to this
        // holder at its last bind.
        final MsgBean msgBean = mList.get(position);
        //内容
        holder.xiaoxi_sm.setText(msgBean.getDesc());
        //时间
        String addTime = msgBean.getAdd_time();
        String format = "yyyy-MM-dd HH:mm:ss";
        // The raw add_time string and this pattern go to MyLogUtils.transForDate1, and the text it
        // returns is shown as is.
        holder.xiaoxi_time.setText(MyLogUtils.transForDate1(addTime, format));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // NewsActivity is started with extras "id" (the message id) and "type" (the
                    // message status). Renaming either key breaks the receiving screen's lookup.
                    Intent intent=new Intent(context, NewsActivity.class);
                    intent.putExtra("id",msgBean.getId());
                Log.e("msgBean.getId() ", msgBean.getId()+"");
                intent.putExtra("type",msgBean.getStatus());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<MsgBean> list) {
        // A null or empty list is ignored, so the old rows stay on screen, and no toast is shown
        // here, unlike in more.
        if (list == null || list.size() <= 0) {
        } else {
            mList.clear();
            mList.addAll(list);

            notifyDataSetChanged();
        }
    }

    /**
     * Used for paging: rows are appended after the current ones. An empty or null page shows the
     * "无更多数据" toast and leaves the list unchanged.
     */
    public void more(List<MsgBean> list) {
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

/**
 * Looks up the description and time views once per inflated row.
 */
static  class ViewHolder extends RecyclerView.ViewHolder {
        TextView xiaoxi_sm;
        TextView xiaoxi_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            xiaoxi_sm=itemView.findViewById(R.id.xiaoxi_sm);
            xiaoxi_time=itemView.findViewById(R.id.xiaoxi_time);
        }
    }
}
