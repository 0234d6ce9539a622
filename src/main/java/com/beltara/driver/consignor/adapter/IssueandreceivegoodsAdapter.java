/*
 * A ListView adapter that shows one row per bean, displaying the value returned by getUser_name as
 * a phone number and letting the row's icon open the phone dialer with that number. getView
 * recycles rows: it inflates item_department only when no convertView is given, and otherwise
 * reuses the ViewHolder stored in the view's tag. refresh replaces the backing list and asks the
 * list view to redraw.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.driver.R;
import com.beltara.driver.bean.IssueandreceivegoodsBean;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class IssueandreceivegoodsAdapter extends BaseAdapter {
    /**
     * Created once in the constructor and never reassigned, so refresh changes its contents in
     * place and getCount never sees null.
     */
    private final ArrayList<IssueandreceivegoodsBean> mList;
    private final Context context;

    public IssueandreceivegoodsAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refresh(List<IssueandreceivegoodsBean> list) {
        // A size is never negative, so any non-null list replaces the rows, and an empty list
        // clears them; null leaves the current rows as they are.
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);

            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A null convertView means a new row, so the lookups are done once and cached in the tag
        // for later recycled calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            view = View.inflate(context, R.layout.item_department, null);
            viewHolder.tv_phone = view.findViewById(R.id.tv_phone);
            viewHolder.imgPhone = view.findViewById(R.id.imgPhone);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IssueandreceivegoodsBean mBean = mList.get(position);
        // Captured by the anonymous listener below, so each row's icon dials the number bound at
        // the time the row was last filled.
        String serverPhone = mBean.getUser_name();

        // An empty number shows "无" and clears the icon's click listener.
        if (!TextUtils.isEmpty(serverPhone)) {
            //电话
            viewHolder.tv_phone.setText(mBean.getUser_name());
            viewHolder.imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (android.text.TextUtils.isEmpty(serverPhone)) {
                        Toast.makeText(context, "联系电话错误", Toast.LENGTH_SHORT).show();
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverPhone));
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            viewHolder.tv_phone.setText("无");
            // A recycled row may still hold the listener of an earlier row that had a number;
            // clearing it stops a tap from dialing that stale number.
            viewHolder.imgPhone.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Caches the two child views so getView does not repeat findViewById for recycled rows.
     */
    static class ViewHolder {
        private TextView tv_phone;
        private ImageView imgPhone;
    }
}
