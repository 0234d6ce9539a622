/*
 * Shows a list of CheDuiBean entries in a RecyclerView, one row per entry with its company text
 * and phone number, and lets the user open the phone dialer from the row's phone icon. The adapter
 * owns its list: refresh replaces the contents, more appends to them, and both redraw every row
 * through notifyDataSetChanged. onBindViewHolder reads from that list by position.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CheDuiBean;
import com.beltara.driver.utils.UIUtils;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFletAdapter extends RecyclerView.Adapter<MyFletAdapter.ViewHolder> {
    private Context context;
    /**
     * Created once in the constructor and afterwards only cleared or appended to in place.
     */
    private List<CheDuiBean> mList;

    public MyFletAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myflet, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final CheDuiBean supplyBean = mList.get(position);

        // Rows are recycled, so both branches set the text; if the empty case were left unset, the
        // row would keep the previous entry's company.
        if (!TextUtils.isEmpty(supplyBean.getGongsi())){
            viewHolder.tv_flet.setText(supplyBean.getGongsi());
        }else {
            viewHolder.tv_flet.setText("");
        }


        // Held as final so the click listener dials the number read at bind time.
        final String serverPhone=supplyBean.getPhone();

        if (!TextUtils.isEmpty(serverPhone)) {
            viewHolder.tv_phone.setText(supplyBean.getPhone());
            viewHolder.imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!android.text.TextUtils.isEmpty(serverPhone)) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverPhone));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "联系电话错误", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            viewHolder.tv_phone.setText("无");
            // Clearing the listener stops a recycled holder from dialing the number of the row it
            // showed before.
            viewHolder.imgPhone.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void  refresh(List<CheDuiBean> list) {
        // A null or empty list leaves the current rows untouched and shows a toast instead of
        // clearing them.
        if (list == null || list.size() <= 0) {
            UIUtils.toast("数据为空", false);
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored without any message.
     */
    public void more(List<CheDuiBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_flet, tv_phone;
        private ImageView imgPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_flet = itemView.findViewById(R.id.tv_flet);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            imgPhone=itemView.findViewById(R.id.imgPhone);
        }
    }
}
