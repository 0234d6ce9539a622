// Stand-in for EasyWindow (com.hjq.window), which Maven Central does not serve: shows a floating view
// over an activity through its WindowManager, with the few setters the app chains.
package com.hjq.window;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hjq.window.draggable.SpringBackDraggable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class EasyWindow<X extends EasyWindow<?>> {

    /** Every window made and not yet recycled. */
    private static final List<EasyWindow<?>> WINDOWS = new ArrayList<>();

    private Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private FrameLayout decorView;
    private SpringBackDraggable draggable;
    private boolean showing;

    public static EasyWindow with(Activity activity) {
        return new EasyWindow(activity);
    }

    /**
     * Unlike EasyWindow, which ties each window to its activity's lifecycle and cancels and
     * recycles it when that activity is destroyed, this stub registers no lifecycle callback. A
     * window made here stays in WINDOWS and keeps its activity until recycle or recycleAll is
     * called.
     */
    public EasyWindow(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        this.decorView = new FrameLayout(activity);
        this.params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.packageName = activity.getPackageName();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        synchronized (WINDOWS) {
            WINDOWS.add(this);
        }
    }

    public X setContentView(int layoutId) {
        if (decorView == null) {
            return (X) this;
        }
        View content = LayoutInflater.from(activity).inflate(layoutId, decorView, false);
        decorView.removeAllViews();
        decorView.addView(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp != null) {
            params.width = lp.width;
            params.height = lp.height;
        }
        update();
        return (X) this;
    }

    public X setWindowFlags(int flags) {
        if (params != null) {
            params.flags = flags;
            update();
        }
        return (X) this;
    }

    public X addWindowFlags(int flags) {
        if (params != null) {
            params.flags |= flags;
            update();
        }
        return (X) this;
    }

    public X removeWindowFlags(int flags) {
        if (params != null) {
            params.flags &= ~flags;
            update();
        }
        return (X) this;
    }

    public boolean hasWindowFlags(int flags) {
        return params != null && (params.flags & flags) != 0;
    }

    /** true: touches outside the window go on to the windows below it. */
    public X setOutsideTouchable(boolean touchable) {
        if (touchable) {
            addWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            removeWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        return (X) this;
    }

    public X setDraggable(SpringBackDraggable draggable) {
        this.draggable = draggable;
        // a draggable window is laid out from the top-left corner
        if (params != null) {
            params.gravity = Gravity.TOP | Gravity.START;
        }
        if (showing && draggable != null) {
            draggable.start(this);
        }
        return (X) this;
    }

    public X setImageDrawable(int viewId, int drawableId) {
        View view = findViewById(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableId);
        }
        return (X) this;
    }

    public <V extends View> X setOnClickListener(int viewId, final OnClickListener<V> listener) {
        final View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(EasyWindow.this, (V) v);
                    }
                }
            });
        }
        return (X) this;
    }

    public <V extends View> V findViewById(int id) {
        return decorView == null ? null : (V) decorView.findViewById(id);
    }

    public X show() {
        if (decorView == null || activity == null || activity.isFinishing()) {
            return (X) this;
        }
        if (showing) {
            update();
            return (X) this;
        }
        windowManager.addView(decorView, params);
        showing = true;
        if (draggable != null) {
            draggable.start(this);
        }
        return (X) this;
    }

    public X cancel() {
        if (showing && decorView != null) {
            try {
                windowManager.removeViewImmediate(decorView);
            } catch (IllegalArgumentException e) {
                // the activity's window is already gone
            }
        }
        showing = false;
        return (X) this;
    }

    /** Cancels the window and lets go of the activity. */
    public void recycle() {
        cancel();
        synchronized (WINDOWS) {
            WINDOWS.remove(this);
        }
        activity = null;
        windowManager = null;
        decorView = null;
        params = null;
        draggable = null;
    }

    public boolean isShowing() {
        return showing;
    }

    public View getDecorView() {
        return decorView;
    }

    /** The window's layout parameters; null once the window is recycled. */
    public WindowManager.LayoutParams getWindowParams() {
        return params;
    }

    /** Applies changed layout parameters to a window that is showing. */
    public void update() {
        if (showing && decorView != null && params != null) {
            windowManager.updateViewLayout(decorView, params);
        }
    }

    public static void cancelAll() {
        for (EasyWindow<?> window : snapshot()) {
            window.cancel();
        }
    }

    public static void recycleAll() {
        for (EasyWindow<?> window : snapshot()) {
            window.recycle();
        }
    }

    private static List<EasyWindow<?>> snapshot() {
        synchronized (WINDOWS) {
            return new ArrayList<>(WINDOWS);
        }
    }

    public interface OnClickListener<V extends View> {
        void onClick(EasyWindow<?> window, V view);
    }
}
