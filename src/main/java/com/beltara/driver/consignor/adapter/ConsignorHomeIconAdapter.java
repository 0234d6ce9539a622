/*
 * Fills a list of home-menu entries: each row shows a HomeIcon's title and description plus an
 * icon found by resource name, and a tap is passed to the listener. Items come in through refresh,
 * which replaces them, or through more, which appends them, and both redraw the list.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.HomeIcon;
import com.beltara.driver.utils.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ConsignorHomeIconAdapter extends BaseAdapter {
    private Context context;
    private List<HomeIcon> mList = new ArrayList<>();
    private OnClickListener onClickListener;

    public ConsignorHomeIconAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_consignor_home_icon, viewGroup, false);
        LinearLayout layMenu = v.findViewById(R.id.layMenu);
        TextView tvIconTitle = v.findViewById(R.id.tvIconTitle);
        TextView tvIconDesc = v.findViewById(R.id.tvIconDesc);
        ImageView ivIcon = v.findViewById(R.id.ivIcon);
        final HomeIcon homeIcon = mList.get(i);
        tvIconTitle.setText(homeIcon.getTitle());
        tvIconDesc.setText(homeIcon.getDesc());
        // getIcon must match a field name of R.drawable exactly. The field is static, so the
        // argument to getInt has no effect. If no field matches, the exception is swallowed and
        // the row keeps whatever image the layout gives it.
        try {
            // look up the drawable resource by its name
            Field field = R.drawable.class.getField(homeIcon.getIcon());
            int resourceId = field.getInt(field.getName());
            ivIcon.setImageResource(resourceId);
        } catch (Exception exception) {
        }
        layMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClickListener must be called before any tap, because this field is used
                // without a null check.
                onClickListener.handleUrl(homeIcon);
            }
        });

        return v;
    }

    /**
     * Replaces the items with a copy of the list; a null list is ignored and an empty one clears
     * the rows.
     */
    public void refresh (List<HomeIcon> list) {
        if (list == null || list.size() < 0) return;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty page shows a no-more-data toast and keeps the current items.
     */
    public void more(List<HomeIcon> list) {
        if (list == null || list.size() <= 0) {
            UIUtils.toast("无更多数据", false);
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public interface OnClickListener {
        void handleUrl(HomeIcon homeIcon);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
