// Stand-in for BGAPhotoPicker 2.x (cn.bingoogolapple.photopicker), which Maven Central serves only as
// 1.1.9 without the API the app uses: the square-cell grid (3 columns) under the nine-photo views,
// with the thumbnail cell they share (images loaded with Glide from a path or URL).
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public abstract class BGAPhotoGrid extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int spacing;

    protected BGAPhotoGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes in attrs are never read, so the column count and spacing are fixed here.
        // The library lets layout XML set them.
        spacing = dp(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = COLUMNS * dp(100) + (COLUMNS - 1) * spacing + getPaddingLeft() + getPaddingRight();
        }
        int item = itemSize(width);
        int count = visibleCount();
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(item, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(spec, spec);
            }
        }
        int height = rows == 0 ? 0 : rows * item + (rows - 1) * spacing;
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int item = itemSize(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int row = index / COLUMNS;
            int column = index % COLUMNS;
            int left = getPaddingLeft() + column * (item + spacing);
            int top = getPaddingTop() + row * (item + spacing);
            child.layout(left, top, left + item, top + item);
            index++;
        }
    }

    private int itemSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * spacing;
        return Math.max(0, inner / COLUMNS);
    }

    private int visibleCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    /** A cell showing the photo at path (a file path or a URL). */
    protected FrameLayout photoCell(String path) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            // Images always go through Glide here. The library loads them with whichever image
            // loader the app configures for it.
            Glide.with(getContext()).load(path).centerCrop().into(image);
        } catch (RuntimeException e) {
            // no loader for this context (e.g. its activity is gone): the cell stays blank
        }
        return cell;
    }

    /** A text badge laid on a cell (delete mark, "+n", ...). */
    protected TextView badge(String text, int gravity, int sizeSp, int background) {
        TextView badge = new TextView(getContext());
        badge.setText(text);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        badge.setGravity(Gravity.CENTER);
        badge.setBackgroundColor(background);
        badge.setPadding(dp(6), 0, dp(6), 0);
        badge.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return badge;
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
