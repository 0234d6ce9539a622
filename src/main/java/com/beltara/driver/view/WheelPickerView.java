/*
 * Draws a scrollable vertical wheel of entries and turns drag gestures into a selected index. The
 * state is the selected index plus a pixel offset, mMoveLen. onTouchEvent adds drag distance to
 * the offset, normalizeMove turns whole item heights into index changes, and onDraw places entries
 * using both. On release, settle animates the offset back to zero and passes the entry at the
 * selected index to the subclass's performSelect. Subclasses supply textOf for each entry's label.
 */
package com.beltara.driver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts (the base of PickerScrollView and PickerScrollsView): the selected
 * entry is drawn large in the middle, its neighbours smaller and fainter above and below. Dragging
 * scrolls the wheel; on release it settles on the nearest entry and reports it.
 */
abstract class WheelPickerView<T> extends View {

    private static final float MAX_TEXT_SP = 20f;
    private static final float MIN_TEXT_SP = 13f;
    /**
     * Entries shown on each side of the selected one, so the view height is split into 2 * 3 + 1 =
     * 7 rows.
     */
    private static final int VISIBLE_EACH_SIDE = 3;

    protected final List<T> mDataList = new ArrayList<>();
    private int mCurrentSelected = 0;
    /** Scroll offset in px from the selected entry; positive moves the wheel down. */
    private float mMoveLen = 0;
    private float mLastDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize;
    private float mMinTextSize;
    private ValueAnimator mSettleAnimator;

    WheelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SP, getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SP, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
    }

    /** The text shown for an entry. */
    protected abstract String textOf(T item);

    /** Tells the listener which entry the wheel settled on. */
    protected abstract void performSelect(T item);

    /**
     * Copies the entries into the view's own list, so later changes to the caller's list do not
     * show. The selected index is kept while still valid; otherwise it moves to the last entry, or
     * to 0 when the list is empty.
     */
    protected void setDataList(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        if (mCurrentSelected >= mDataList.size()) {
            mCurrentSelected = mDataList.isEmpty() ? 0 : mDataList.size() - 1;
        }
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Shows the entry at this index as the selected one (no listener call).
     */
    public void setSelected(int selected) {
        if (mDataList.isEmpty()) {
            mCurrentSelected = 0;
        } else {
            mCurrentSelected = Math.max(0, Math.min(selected, mDataList.size() - 1));
        }
        stopSettle();
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Before measurement, the row height falls back to twice the largest text size. After
     * measurement, a view 700 px tall gives 100 px rows.
     */
    private float itemHeight() {
        int h = getMeasuredHeight();
        if (h <= 0) {
            return mMaxTextSize * 2f;
        }
        return h / (float) (VISIBLE_EACH_SIDE * 2 + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows, each twice the largest text size. With 20 sp at 60 px that is 60 *
        // 2 * 7 = 840 px, which resolveSize then fits to the parent's limit.
        int wantedHeight = (int) (mMaxTextSize * 2f * (VISIBLE_EACH_SIDE * 2 + 1));
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float itemH = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Runs one row past the visible three on each side, so an entry sliding in during a drag
        // is drawn before it reaches the middle band.
        for (int i = -VISIBLE_EACH_SIDE - 1; i <= VISIBLE_EACH_SIDE + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * itemH + mMoveLen;
            // Distance is 0 at the centre and reaches 1 four rows away, where the entry is
            // skipped. With no offset, the row at i = 1 has distance 0.25 and scale 0.75. Its size
            // is then min + (max - min) * 0.5625, and its alpha is 80 + 175 * 0.75 = 211.
            float distance = Math.abs(y - centerY) / (itemH * (VISIBLE_EACH_SIDE + 1));
            if (distance >= 1f) {
                continue;
            }
            float scale = 1f - distance;
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale * scale);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Moves the baseline by half of ascent plus descent so the text is centred vertically
            // on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            String text = textOf(mDataList.get(index));
            canvas.drawText(text == null ? "" : text, centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettle();
                mLastDownY = event.getY();
                // Stops a scrolling parent from taking over a drag that starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                normalizeMove();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Movement under one pixel counts as a tap and is reported as a click. The wheel
                // still settles and reports its entry.
                if (Math.abs(mMoveLen) < 1f) {
                    performClick();
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Turns whole item heights of scrolling into a change of the selected entry, without going
     * past the first or last entry.
     */
    private void normalizeMove() {
        float itemH = itemHeight();
        // With 100 px rows, an offset of 130 at index 5 becomes index 4 with an offset of 30.
        // After these loops and the clamps below, the offset stays within half a row either way.
        while (mMoveLen > itemH / 2f && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= itemH;
        }
        while (mMoveLen < -itemH / 2f && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += itemH;
        }
        if (mCurrentSelected == 0 && mMoveLen > itemH / 2f) {
            mMoveLen = itemH / 2f;
        }
        if (mCurrentSelected == mDataList.size() - 1 && mMoveLen < -itemH / 2f) {
            mMoveLen = -itemH / 2f;
        }
    }

    /** Scrolls back to the selected entry's centre, then reports it. */
    private void settle() {
        stopSettle();
        // With no offset there is nothing to animate, so the current entry is reported at once.
        if (mMoveLen == 0) {
            performSelect(mDataList.get(mCurrentSelected));
            return;
        }
        mSettleAnimator = ValueAnimator.ofFloat(mMoveLen, 0f);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still receives onAnimationEnd. This flag stops a cancel, such
            // as one from a new touch down, from reporting an entry, while the offset is still
            // reset.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mMoveLen = 0;
                invalidate();
                if (!cancelled && !mDataList.isEmpty()) {
                    performSelect(mDataList.get(mCurrentSelected));
                }
            }
        });
        mSettleAnimator.start();
    }

    private void stopSettle() {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
            mSettleAnimator = null;
        }
    }
}
