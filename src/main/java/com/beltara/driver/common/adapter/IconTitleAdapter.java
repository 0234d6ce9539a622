/*
 * Builds menu tiles for a list or grid widget from NavItem entries, each tile with a title, an
 * icon and an optional count badge. The icon comes from a local drawable when one matches the
 * item's image name, and otherwise Glide loads that same name as a remote address. Taps on a tile
 * go to the listener, which may be null.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.NavItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class IconTitleAdapter extends BaseAdapter {
    private List<NavItem> mList;
    private OnItemClickListener listener;
    private Context context;

    public IconTitleAdapter(Context context, OnItemClickListener listener) {
        this.mList = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_main_menu_item, parent, false);
        LinearLayout layMenu = v.findViewById(R.id.layMenu);
        TextView tv_name = v.findViewById(R.id.tv_name);
        TextView tv_count = v.findViewById(R.id.tv_count);
        ImageView img_icon = v.findViewById(R.id.img_icon);
        // The padding values are raw pixels, not dp, with less at the bottom than on the other
        // three sides.
        img_icon.setPadding(18, 18, 18, 10);
        final NavItem icon = mList.get(position);
        tv_name.setText(icon.getText());
        // 先按名称查找本地 drawable，找不到时按网络地址加载
        int resId = context.getResources().getIdentifier(icon.getImageResName(), "drawable", context.getPackageName());
        if (resId > 0) {
            img_icon.setImageResource(resId);
            img_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            // Loads at the image's original size and shows download_fail if the load fails.
            Glide.with(context)
                    .load(icon.getImageResName())
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.download_fail)
                    .into(img_icon);
        }
        // A zero or negative count hides the badge; for example, a count of 5 shows "5" and a
        // count of 150 shows "99+".
        if (icon.getCount() > 0) {
            tv_count.setVisibility(View.VISIBLE);
        } else {
            tv_count.setVisibility(View.GONE);
        }
        if (icon.getCount() > 99) {
            tv_count.setText("99+");
        } else {
            tv_count.setText(icon.getCount() + "");
        }
        layMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so a later setListener call also affects tiles
                // already on screen.
                if (listener != null) {
                    listener.onItemClick(icon);
                }
            }
        });
        return v;
    }

    public void refresh(List<NavItem> list) {
        // Any non-null list, even an empty one, replaces the items, while null is ignored.
        if ((list != null) && (list.size() >= 0)) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<NavItem> list) {
        // Null or empty lists are ignored without any message.
        if ((list != null) && (list.size() > 0)) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(NavItem icon);
    }
}
