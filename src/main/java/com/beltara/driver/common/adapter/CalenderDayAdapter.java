/*
 * Supplies the day cells of a sign-in calendar to an AdapterView. Each cell shows a day title and,
 * depending on IntegralSignBean.getStatus, a missed, pending or signed-in look with the day's
 * points. Items come only from refresh, which replaces the list, and more, which appends a
 * non-empty page; both call notifyDataSetChanged. The listener passed to the constructor or
 * setListener is stored and returned by getListener.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.IntegralSignBean;

import java.util.ArrayList;
import java.util.List;

public class CalenderDayAdapter extends BaseAdapter {
    /**
     * Initialised at declaration, so getCount and getView work before the first refresh.
     */
    private List<IntegralSignBean> mList = new ArrayList<>();
    private Context context;

    public CalenderDayAdapter(Context context,OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
    private OnItemClickListener listener;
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
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new cell is inflated on every call and convertView is not reused, so every style below
        // starts from the layout's defaults.
        View v = LayoutInflater.from(context).inflate(R.layout.item_calender_day, viewGroup, false);
        LinearLayout layMenu;
        LinearLayout llSign;
        TextView tvSignIntegral;
        ImageView ivSign;
        TextView tvDay;
        layMenu = v.findViewById(R.id.layMenu);
        llSign = v.findViewById(R.id.ll_sign);
        tvSignIntegral = v.findViewById(R.id.tv_signIntegral);
        ivSign = v.findViewById(R.id.iv_sign);
        tvDay = v.findViewById(R.id.tv_day);
        final IntegralSignBean bean = mList.get(position);
            // layMenu is disabled for every day, whatever its status.
            layMenu.setEnabled(false);
        // Only 0, 1 and 2 are styled; any other status leaves the cell as inflated, with only the
        // title set.
        int status = bean.getStatus();
        tvDay.setText(bean.getTitle());
        if (status == 2) {//断签
            llSign.setBackgroundColor(context.getResources().getColor(R.color.gray_default));
            ivSign.setVisibility(View.GONE);
            tvSignIntegral.setVisibility(View.VISIBLE);
            tvSignIntegral.setText("漏签");
            tvSignIntegral.setTextColor(context.getResources().getColor(R.color.txt_color_33));
            tvDay.setTextColor(context.getResources().getColor(R.color.txt_color_33));
            tvSignIntegral.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (status == 0) {//未签到
            llSign.setBackgroundColor(context.getResources().getColor(R.color.sign_orange_trans));
            ivSign.setVisibility(View.GONE);
            tvSignIntegral.setVisibility(View.VISIBLE);
            // Shows the points on offer, e.g. point 5 gives "+5".
            tvSignIntegral.setText("+" + bean.getPoint());
            tvSignIntegral.setTextColor(context.getResources().getColor(R.color.txt_color_33));
            tvDay.setTextColor(context.getResources().getColor(R.color.txt_color_33));
            tvSignIntegral.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (status == 1) {//已经签到
            llSign.setBackgroundColor(context.getResources().getColor(R.color.sign_orange));
            ivSign.setVisibility(View.VISIBLE);
            tvSignIntegral.setVisibility(View.GONE);
            // The text is still set while hidden; the check icon takes its place, and the day
            // title turns white on the solid orange background.
            tvSignIntegral.setText("+" + bean.getPoint());
            tvSignIntegral.setTextColor(context.getResources().getColor(R.color.white));
            tvDay.setTextColor(context.getResources().getColor(R.color.white));
            tvSignIntegral.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return v;
    }

    /**
     * Any non-null list replaces the days, so an empty list clears the calendar; null is ignored.
     */
    public void refresh(List<IntegralSignBean> list) {
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void more(List<IntegralSignBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    public interface OnItemClickListener {
        void onItemClick(IntegralSignBean bean);
    }
}
