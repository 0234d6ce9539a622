// Stand-in for BGAPhotoPicker 2.x (cn.bingoogolapple.photopicker), which Maven Central serves only as
// 1.1.9 without the API the app uses: a read-only grid of up to nine photos; a click on a photo is
// remembered (getCurrentClickItem/Position) and goes to the Delegate, and when there are more than
// nine the ninth cell shows "+n" and its click goes to onClickExpand.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends BGAPhotoGrid {

    private static final int MAX_SHOWN = 9;

    private ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;
    private int currentClickItemPosition;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        this.data = photos == null ? new ArrayList<String>() : photos;
        removeAllViews();
        setVisibility(data.isEmpty() ? GONE : VISIBLE);
        int shown = Math.min(data.size(), MAX_SHOWN);
        for (int i = 0; i < shown; i++) {
            final int position = i;
            final String path = data.get(i);
            FrameLayout cell = photoCell(path);
            final boolean expand = i == MAX_SHOWN - 1 && data.size() > MAX_SHOWN;
            if (expand) {
                TextView more = badge("+" + (data.size() - MAX_SHOWN + 1), Gravity.CENTER, 22, Color.parseColor("#66000000"));
                more.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cell.addView(more);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentClickItemPosition = position;
                    if (delegate == null) {
                        return;
                    }
                    if (expand) {
                        delegate.onClickExpand(BGANinePhotoLayout.this, v, position, path, data);
                    } else {
                        delegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, path, data);
                    }
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    /** The photo last clicked (the first one before any click). */
    public String getCurrentClickItem() {
        return currentClickItemPosition < data.size() ? data.get(currentClickItemPosition) : null;
    }

    public int getCurrentClickItemPosition() {
        return currentClickItemPosition;
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
