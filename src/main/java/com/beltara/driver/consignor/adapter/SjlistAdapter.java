/*
 * Lists drivers in a RecyclerView, showing each one's name, a line with phone and plate, and a
 * phone icon that opens the dialer. onBindViewHolder fills a row from the bean at its position. It
 * installs click and long-click handlers that pass the view and row position on to listeners the
 * caller may set. It also installs a dial handler. refresh replaces the rows and more appends a
 * page, and both notify a change to the whole list.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.SJListBean;
import com.beltara.driver.utils.UIUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SjlistAdapter extends RecyclerView.Adapter<SjlistAdapter.ViewHolder> {

    /**
     * Public backing list, non-null after construction; refresh and more change it in place.
     */
    public List<SJListBean> mList;
    private final Context context;

    public SjlistAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, int position);
    }

    /**
     * Optional; a tap with no listener set does nothing.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemLongClickListener
    {
        void onItemLongClick(View view, int position);
    }

    /**
     * Optional; a long press is still consumed even when this is null.
     */
    public OnRecyclerViewItemLongClickListener mOnItemLongClickListener = null;

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener)
    {
        this.mOnItemLongClickListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.driverlist_adapter, parent, false);
        // Views are looked up in the ViewHolder constructor rather than through ButterKnife, so no
        // bind call is needed here.
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SjlistAdapter.ViewHolder holder, int position) {

        final SJListBean bean = mList.get(position);

        // A missing plate leaves the line ending in the separator; for example, phone 555 with no
        // plate gives 555 | .
        holder.driverlist_adapter_sjh.setText(bean.getPhone() + " | " + (TextUtils.isEmpty(bean.getPlate()) ? "" : bean.getPlate()));
        holder.driverlist_adapter_name.setText(bean.getSj_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null)
                {
                    // position is the value captured at this bind, so it is the index the row had
                    // when it was last bound.
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if (mOnItemLongClickListener != null)
                {
                    mOnItemLongClickListener.onItemLongClick(v , position);
                }
                // Returning true consumes the press, so a long press does not also fire the click
                // handler.
                return true;
            }
        });

        final String serverPhone = bean.getPhone();
        // Only rows that have a phone number get a dial handler.
        if (!TextUtils.isEmpty(serverPhone)) {
            holder.imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (android.text.TextUtils.isEmpty(serverPhone)) {
                        Toast.makeText(context, "联系电话错误", Toast.LENGTH_SHORT).show();
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves the
                        // user to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverPhone));
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // Clears any handler left from the holder's previous bean, so a recycled row without a
            // phone cannot dial another driver's number.
            holder.imgPhone.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView driverlist_adapter_name;
        TextView driverlist_adapter_sjh;
        ImageView imgPhone;
        RelativeLayout rlParent;

        public ViewHolder(View itemView) {
            super(itemView);

            driverlist_adapter_name = (TextView) itemView.findViewById(R.id.driverlist_adapter_name);
            driverlist_adapter_sjh = (TextView) itemView.findViewById(R.id.driverlist_adapter_sjh);
            imgPhone = (ImageView) itemView.findViewById(R.id.imgPhone);
            rlParent = (RelativeLayout)itemView.findViewById(R.id.rlParent);
        }

    }

    /**
     * A null list is ignored; an empty list clears every row.
     */
    public void refresh(List<SJListBean> list) {
        if (null != list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page. A null or empty page leaves the rows unchanged and shows a no-more-data
     * toast.
     */
    public void more(List<SJListBean> list) {
        if (null != list && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("没有更多数据", false);
        }
    }

}
