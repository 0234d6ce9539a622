// Stand-in for EasyWindow's SpringBackDraggable (com.hjq.window), which Maven Central does not
// serve: lets the user drag the floating window and, on release, springs it back to the nearest
// screen edge of the chosen orientation.
package com.hjq.window.draggable;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.hjq.window.EasyWindow;

public class SpringBackDraggable implements View.OnTouchListener {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private final int orientation;
    private boolean allowMoveToScreenNotch = true;

    private EasyWindow<?> window;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean moved;

    public SpringBackDraggable() {
        this(ORIENTATION_HORIZONTAL);
    }

    public SpringBackDraggable(int orientation) {
        if (orientation != ORIENTATION_HORIZONTAL && orientation != ORIENTATION_VERTICAL) {
            throw new IllegalArgumentException("orientation must be ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL");
        }
        this.orientation = orientation;
    }

    public void setAllowMoveToScreenNotch(boolean allow) {
        this.allowMoveToScreenNotch = allow;
    }

    public boolean isAllowMoveToScreenNotch() {
        return allowMoveToScreenNotch;
    }

    /** Called by EasyWindow when the window is shown with this draggable. */
    public void start(EasyWindow<?> window) {
        this.window = window;
        View root = window.getDecorView();
        if (root != null) {
            root.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = window == null ? null : window.getWindowParams();
        if (params == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                moved = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!moved && Math.abs(dx) < 8 && Math.abs(dy) < 8) {
                    return false;
                }
                moved = true;
                params.x = downX + (int) dx;
                params.y = downY + (int) dy;
                window.update();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    return false;
                }
                springBack(v, params);
                return true;
            default:
                return false;
        }
    }

    /**
     * The window jumps to the edge in a single update here. In EasyWindow the spring-back to the
     * edge is animated.
     */
    private void springBack(View v, WindowManager.LayoutParams params) {
        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = v.getResources().getDisplayMetrics().heightPixels;
        int top = allowMoveToScreenNotch ? 0 : Math.max(0, frame.top);
        if (orientation == ORIENTATION_HORIZONTAL) {
            int centerX = params.x + v.getWidth() / 2;
            params.x = centerX < screenWidth / 2 ? 0 : Math.max(0, screenWidth - v.getWidth());
            params.y = Math.max(top, Math.min(params.y, screenHeight - v.getHeight()));
        } else {
            int centerY = params.y + v.getHeight() / 2;
            params.y = centerY < screenHeight / 2 ? top : Math.max(top, screenHeight - v.getHeight());
            params.x = Math.max(0, Math.min(params.x, screenWidth - v.getWidth()));
        }
        params.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        window.update();
    }
}
