/*
 * Builds navigation grid cells in code from a list of NavItem objects, each cell being a vertical
 * LinearLayout with an icon above a label. getView reuses recycled cells, loads each icon by
 * drawable name, and repaints it onto a new bitmap with the red text "66" near its top-right
 * corner. It then sets the label and routes clicks to the listener passed to the constructor.
 */
package com.beltara.driver.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.NavItem;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so getCount and getView see later changes to the caller's list.
     */
    private List<NavItem> mItemList;

    private OnItemClickListener listener;

    public GridViewAdapter(Context context, List<NavItem> itemList, OnItemClickListener listener) {
        mContext = context;
        mItemList = itemList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        ImageView imageView;
        TextView textView;
        // Children exist only after this branch runs. Recycled cells keep the icon at index 0 and
        // the label at index 1, as the lookups below assume.
        if (convertView == null) {
            layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);

            imageView = new ImageView(mContext);
            textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(14);
            textView.setTextColor(mContext.getResources().getColor(R.color.txt_color_33));

            layout.addView(imageView);
            layout.addView(textView);
            layout.setPadding(0, 0, 0, 80);
        } else {
            layout = (LinearLayout) convertView;
        }

        imageView = (ImageView) layout.getChildAt(0);

        final NavItem navItem = mItemList.get(position);
        // This must come before the compositing below, because getDrawable then returns the plain
        // icon. On a recycled cell it would otherwise return the previous badged bitmap, which
        // would gain a second badge.
        imageView.setImageResource(mContext.getResources().getIdentifier(
                navItem.getImageResName(), "drawable", mContext.getPackageName()));
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageView.measure(w, h);
        Bitmap bitmap = Bitmap.createBitmap(imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        imageView.getDrawable().setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageView.getDrawable().draw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(20);
        Rect textBounds = new Rect();
        String dstText = "66";
        paint.getTextBounds(dstText, 0, dstText.length(), textBounds);
        // Right-aligns the text 10 px from the edge. For example, an icon 96 px wide and text 22
        // px wide give x = 96 - 22 - 10 = 64. The value of y is the text baseline.
        int x = imageView.getMeasuredWidth() - textBounds.width() - 10;
        int y = 10;
        canvas.drawText(dstText, x, y, paint);
        imageView.setImageBitmap(bitmap);

        textView = (TextView) layout.getChildAt(1);
        textView.setText(navItem.getText());

        // Rebound on every call so that a recycled cell reports its current item. The listener is
        // null-checked at click time.
        layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(navItem);
            }
        });

        return layout;
    }

    public interface OnItemClickListener {
        void onItemClick(NavItem item);
    }
}
