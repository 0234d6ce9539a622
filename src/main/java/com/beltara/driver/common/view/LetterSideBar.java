/*
 * Draws the 27 entries of LETTERS in equal cells over the view's height less its padding, and maps
 * a touch's y back to the same cells. onDraw and letterIndexAt compute the cell height the same
 * way, so the letter drawn under the finger is the one reported. touchedIndex is the only touch
 * state: onTouchEvent sets it on down and move, reports and shows a letter only when it changes,
 * and resets it to -1 on up or cancel.
 */
package com.beltara.driver.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A–Z index bar beside the city list. Touching or sliding over it reports the letter under the
 * finger to the listener (once per letter change) and shows that letter in the overlay TextView
 * while the finger is down.
 */
public class LetterSideBar extends View {

    /**
     * Array order is the drawing order from top to bottom, and its length sets the number of
     * cells.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterListener {
        void onLetterSelected(String letter);
    }

    private OnTouchLetterListener onTouchLetterListener;
    private TextView overLayTextView;
    /**
     * One paint for every letter; onDraw changes only its colour per letter.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Index of the letter under the finger, -1 when not touched. */
    private int touchedIndex = -1;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12sp is converted to pixels with the display metrics so the letters follow the font
        // scale; centre alignment makes x the middle of each glyph.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.onTouchLetterListener = listener;
    }

    /**
     * The view that shows the touched letter large while the bar is touched.
     */
    public void setOverLayTextView(TextView textView) {
        this.overLayTextView = textView;
        // The overlay starts hidden and is shown only while onTouchEvent has a letter under the
        // finger.
        if (overLayTextView != null) {
            overLayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or less before layout or when padding fills the view; drawing stops then rather
        // than making empty cells.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float cellHeight = height / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#163DD2") : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            // Ascent is negative, so (ascent + descent) / 2 is the offset from baseline to glyph
            // middle. Example: ascent -28, descent 8 gives -10, so the baseline is centerY + 10
            // and the glyph is centred in its cell.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = letterIndexAt(event.getY());
                // Sliding within one cell repeats no callback and no redraw; the first down after
                // a release always differs because touchedIndex was reset to -1.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    String letter = LETTERS[index];
                    if (overLayTextView != null) {
                        overLayTextView.setText(letter);
                        overLayTextView.setVisibility(View.VISIBLE);
                    }
                    if (onTouchLetterListener != null) {
                        onTouchLetterListener.onLetterSelected(letter);
                    }
                    invalidate();
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Back to -1 so touching the same letter again reports it again and the highlight
                // goes away.
                touchedIndex = -1;
                if (overLayTextView != null) {
                    overLayTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Uses the same padded height as onDraw and clamps, so a finger that slides above or below the
     * bar still gives A or #. Example: height 540, no padding, y 110: 110 / 540 * 27 = 5.5,
     * truncated to 5, letter F.
     */
    private int letterIndexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a height there are no cells; 0 returns A rather than dividing by a zero height.
        if (height <= 0) {
            return 0;
        }
        int index = (int) ((y - getPaddingTop()) / height * LETTERS.length);
        if (index < 0) {
            index = 0;
        } else if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        return index;
    }
}
