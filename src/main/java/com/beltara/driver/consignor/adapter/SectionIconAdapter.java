/*
 * Builds menu entries from Futures items; each entry shows a title and an icon found by name.
 * refresh replaces the entries and more appends to them. more shows a "无更多数据" toast when the page
 * adds nothing. A tap passes the entry's key to handleFuture, which starts an activity from the
 * adapter's context.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.Futures;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.consignor.activity.ConsignorPurseActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillActivity;
import com.beltara.driver.consignor.activity.ConsignorWaybillFollowActivity;
import com.beltara.driver.consignor.activity.ReleaseWaybillActivity;
import com.beltara.driver.geren.activity.ListHuoYuanActivity01;
import com.beltara.driver.utils.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SectionIconAdapter extends BaseAdapter {

    private List<Futures> mList;
    private Context context;

    public SectionIconAdapter(Context context) {
        mList = new ArrayList<>();
        this.context = context;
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
    public long getItemId(int id) {
        // The position itself serves as the id, so ids change whenever entries are replaced or
        // reordered.
        return id;
    }

    /**
     * convertView is never used, so every call inflates a new row from activity_section_icon_item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //获得ListView中的xml布局
        View view = LayoutInflater.from(context).inflate(R.layout.activity_section_icon_item, parent, false);
        LinearLayout layMenu = (LinearLayout) view.findViewById(R.id.layMenu);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

        ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
        final Futures futures = mList.get(position);
        tv_name.setText(futures.getTitle());
        try {
            // Looks up the public static field of R.drawable whose name equals the icon string and
            // uses its int value as the image resource. getInt ignores its argument for a static
            // field. Any failure, such as an unknown name or a null icon, is swallowed and leaves
            // the image the layout already shows.
            Field field = R.drawable.class.getField(futures.getIcon());
            imgIcon.setImageResource(field.getInt(field.getName()));
        } catch (Exception e) {

        }
        layMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The key is read from this row's Futures when the tap happens and not when the
                // row is built.
                String key = futures.getKey();
                handleFuture(key);
            }
        });
        return view;
    }

    /**
     * Maps a key to a screen. "cargo" opens ListHuoYuanActivity01, "wallet" opens
     * ConsignorPurseActivity, "address" opens AddressNewActivity, "waybill" opens
     * ConsignorWaybillActivity and "waybillpub" opens ReleaseWaybillActivity. "check", "seller"
     * and "track" all open ConsignorWaybillFollowActivity. An unknown key does nothing, and a null
     * key throws NullPointerException because a switch on a String dereferences it.
     */
    private void handleFuture(String future) {
        switch (future) {
            case "cargo":
                Intent intent1 = new Intent(context, ListHuoYuanActivity01.class);
                context.startActivity(intent1);
                break;
            case "check":
                Intent intent2 = new Intent(context, ConsignorWaybillFollowActivity.class);
                context.startActivity(intent2);
                break;
            case "seller":
                Intent intent3 = new Intent(context, ConsignorWaybillFollowActivity.class);
                context.startActivity(intent3);
                break;
            case "wallet":
                Intent intent4 = new Intent(context, ConsignorPurseActivity.class);
                context.startActivity(intent4);
                break;
            case "address":
                Intent intent5 = new Intent(context, AddressNewActivity.class);
                context.startActivity(intent5);
                break;
            case "waybill":
                Intent intent6 = new Intent(context, ConsignorWaybillActivity.class);
                context.startActivity(intent6);
                break;
            case "waybillpub":
                Intent intent7 = new Intent(context, ReleaseWaybillActivity.class);
                context.startActivity(intent7);
                break;
            case "track":
                Intent intent8 = new Intent(context, ConsignorWaybillFollowActivity.class);
                context.startActivity(intent8);
                break;
            default:
                break;
        }
    }

    public void refresh(List<Futures> mList) {
        // Any non-null list, including an empty one, replaces the entries; null leaves them
        // unchanged.
        if (mList != null && mList.size() >= 0) {
            this.mList.clear();
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    public void more(List<Futures> mList) {
        // A null or empty page leaves the entries unchanged and shows the no-more-data toast
        // instead.
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

}
