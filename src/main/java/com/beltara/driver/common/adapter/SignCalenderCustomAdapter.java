/*
 * Supplies the day cells for a sign-in calendar grid through Android's BaseAdapter. The caller
 * fills the day list with refresh or more, and sets the signed date strings with setSignList.
 * getView then compares each day's date with today's date and styles the cell as past, today or
 * future, and as signed or not. Both lists are read only when a cell is drawn, so a new signed
 * list shows up on the next redraw.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.IntegralSignBean;
import com.beltara.driver.utils.DateUtilHjd;

import java.util.ArrayList;
import java.util.List;

public class SignCalenderCustomAdapter extends BaseAdapter {

    /**
     * Day items in display order. getCount, getItem and getView all index into this list, and
     * refresh and more are the only methods that change it.
     */
    private List<IntegralSignBean> mList = new ArrayList<>();
    /**
     * Dates already signed. getView matches them by exact string equality against each item's
     * date, so both sides must use the same text form.
     */
    private List<String> signList = new ArrayList<>();
    private Context context;

    public List<String> getSignList() {
        return signList;
    }

    /**
     * Keeps the given list itself and calls no notify method. Callers must trigger
     * notifyDataSetChanged or a refresh to redraw cells with the new marks.
     */
    public void setSignList(List<String> signList) {
        this.signList = signList;
    }

    public SignCalenderCustomAdapter(Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_calender_sign_day, parent, false);
        LinearLayout layMenu = view.findViewById(R.id.layMenu);
        RelativeLayout rlSign = view.findViewById(R.id.rl_sign);
        TextView tvSignIntegral = view.findViewById(R.id.tv_signIntegral);
        TextView tvToday = view.findViewById(R.id.tv_today);
        // Every cell's container and text views are marked disabled, whatever its sign state.
        layMenu.setEnabled(false);
        rlSign.setEnabled(false);
        tvSignIntegral.setEnabled(false);

        IntegralSignBean bean = mList.get(position);
        // Today's date is formatted again on each call, so a grid left open across midnight ranks
        // its days afresh on the next redraw.
        String today = DateUtilHjd.getNowTime("yyyy-MM-dd");
        tvSignIntegral.setText(bean.getTitle());
        //0 相等 1 date在today后面 -1 date在today前面
        int compare = DateUtilHjd.compareDates(bean.getDate(),today);
        // A past day gets the orange signed background with white text if its date is in signList.
        // Otherwise it gets the gray background with dark text. For example, a day before today
        // that is missing from signList shows gray, and no past day shows the today label.
        if (compare < 0) {
            if (signList.contains(bean.getDate())) {
                tvSignIntegral.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_signed));
                tvSignIntegral.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvSignIntegral.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_sign));
                tvSignIntegral.setTextColor(context.getResources().getColor(R.color.txt_color_33));
            }
            tvToday.setVisibility(View.GONE);
        } else if (compare == 0) {
            // For today, a signed day uses the same orange signed style as a signed past day. An
            // unsigned day uses the orange sign background with dark text, and the today label is
            // shown in both cases.
            if (signList.contains(bean.getDate())) {
                tvSignIntegral.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_signed));
                tvSignIntegral.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvSignIntegral.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_sign));
                tvSignIntegral.setTextColor(context.getResources().getColor(R.color.txt_color_33));
            }
            tvToday.setVisibility(View.VISIBLE);
        } else {
            // Future days ignore signList and always use the unsigned orange style, so a future
            // date that is listed as signed still looks unsigned.
            tvSignIntegral.setBackground(context.getResources().getDrawable(R.drawable.bg_orange_sign));
            tvSignIntegral.setTextColor(context.getResources().getColor(R.color.txt_color_33));
            tvToday.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Replaces every item with the given list and redraws. A null list leaves the current items
     * alone, while an empty list clears the calendar.
     */
    public void refresh(List<IntegralSignBean> list) {
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends items for paging. Null or empty input is ignored and triggers no redraw.
     */
    public void more(List<IntegralSignBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
