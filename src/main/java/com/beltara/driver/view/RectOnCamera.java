/*
 * Draws a card-shaped guide frame and a touch-focus ring over a camera preview, and passes taps on
 * as focus requests. The frame is recomputed whenever the view size changes. The ring position is
 * stored on touch down and drawn on the next pass. Focus requests go to the hosting context, and
 * only when that context implements IAutoFocus.
 */
package com.beltara.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The overlay drawn over the camera preview: a frame to place the document in, and a focus ring
 * where the screen is touched. A touch asks the screen (which implements IAutoFocus) to focus.
 */
public class RectOnCamera extends View {

    public interface IAutoFocus {
        void autoFocus();
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    /**
     * -1 marks that no touch has happened yet, so onDraw draws no ring until the first touch.
     */
    private float focusX = -1;
    private float focusY = -1;
    private final float focusRadius;
    private IAutoFocus autoFocus;

    public RectOnCamera(Context context) {
        this(context, null);
    }

    public RectOnCamera(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectOnCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 2 dp stroke and a 30 dp ring radius are converted to pixels; at a density of 3 these
        // are 6 px and 90 px.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        focusRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(stroke);
        framePaint.setColor(Color.WHITE);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(stroke);
        focusPaint.setColor(Color.GREEN);
        if (context instanceof IAutoFocus) {
            autoFocus = (IAutoFocus) context;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A card-shaped frame (about 85.6 x 54 mm) across 80% of the width, centred.
        float frameWidth = w * 0.8f;
        // For a 1000 x 1600 view, the frame is 800 px wide and 800 * 54 / 85.6 ≈ 504.7 px tall. It
        // spans x 100 to 900 and y ≈ 547.7 to 1052.3.
        float frameHeight = frameWidth * 54f / 85.6f;
        frame.set((w - frameWidth) / 2f, (h - frameHeight) / 2f, (w + frameWidth) / 2f, (h + frameHeight) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(frame, framePaint);
        if (focusX >= 0 && focusY >= 0) {
            canvas.drawCircle(focusX, focusY, focusRadius, focusPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusX = event.getX();
            focusY = event.getY();
            invalidate();
            if (autoFocus != null) {
                autoFocus.autoFocus();
            }
            // Returning true on touch down is what makes the view receive the later up event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The up event is routed to performClick so accessibility services see the tap as a
            // click.
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
