// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: the map's
// view. It has no map tiles: it draws a plain background with the map's overlays (markers, lines)
// and location dot where they fall, and pans with a drag; taps and touches go to the BaiduMap's
// listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        setWillNotDraw(false);
        setClickable(true);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) {
            map.onViewLaidOut();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag is handled, and it only pans. Unlike the SDK's MapView, there is
        // no pinch zoom, rotation or overlook gesture, whatever UiSettings is set to.
        map.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    map.pan(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paused || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Projection projection = map.getProjection();
        float density = getResources().getDisplayMetrics().density;
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                Point previous = null;
                for (LatLng latLng : line.points) {
                    Point p = projection.toScreenLocation(latLng);
                    if (previous != null) {
                        canvas.drawLine(previous.x, previous.y, p.x, p.y, paint);
                    }
                    previous = p;
                }
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Point p = projection.toScreenLocation(marker.position);
                Bitmap icon = marker.icon == null ? null : BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
                if (icon != null) {
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y, 6 * density, paint);
                }
            }
        }
        MyLocationData me = map.myLocationToDraw();
        if (me != null) {
            Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
            MyLocationConfiguration config = map.myLocationConfiguration();
            paint.setStyle(Paint.Style.FILL);
            // Unlike the SDK, the location dot ignores the configuration's custom marker, its
            // stroke colour and the data's direction. Its accuracy circle is a fixed 20 dp rather
            // than the reported accuracy in metres.
            paint.setColor(config != null && config.accuracyCircleFillColor != 0 ? config.accuracyCircleFillColor : 0x220000FF);
            canvas.drawCircle(p.x, p.y, 20 * density, paint);
            paint.setColor(Color.rgb(0x3C, 0x65, 0xDB));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }
}
