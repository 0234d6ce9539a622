/*
 * Supplies price options as rounded text buttons for an AdapterView, each showing an entry of
 * items prefixed with a yuan sign. A tap reports the tapped position to the OnThreeClick callback,
 * which must be set before any tap.
 */
package com.beltara.driver.driver.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;

public class GasBuyOilDetailAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    public GasBuyOilDetailAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new TextView is styled and given its click listener only when there is no view to
        // reuse; a recycled view keeps both and only gets new text and tag.
        TextView textView = null;
        if (convertView == null) {
            textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 50, 0, 10);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.txt_color_33));
            // Text size is in sp, while padding and margins are in pixels.
            textView.setTextSize(20);
            textView.setPadding(60, 30, 60, 30);
            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_fill_radius));
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position from the tag, not a captured value, so a recycled view
                    // reports the row it shows now; with items 50 and 100, tapping the second
                    // shows ¥100 and passes 1.
                    onThreeClick.threeClick((Integer) view.getTag());
                }
            });
        } else {
            textView = (TextView) convertView;
        }
        textView.setText("¥" + items[position]);
        textView.setTag(position);

        return textView;
    }

    public OnThreeClick onThreeClick;

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    public interface OnThreeClick {
        public void threeClick(int id);
    }
}
