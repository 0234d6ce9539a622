/*
 * Styles views at runtime. Backgrounds are new GradientDrawable objects with a solid colour,
 * parsed from a string or read from a colour resource, optionally with rounded corners and a
 * stroke; text views get colour and sp size setters. Most methods wrap their work in try/catch and
 * hand any exception to EventRecordHelper.enterError instead of throwing, so a bad colour string
 * leaves the view unchanged. The overloads that take the stroke colour as a string but no corner
 * array parse it before delegating, outside any try.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltara.driver.helper.EventRecordHelper;

public class ViewBgUtils {

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException otherwise, which the catch logs.
     */
    public static void setBg(View view, String color) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(color));
            view.setBackgroundDrawable(gd);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }

    public static void setTextColor(TextView textView, String color) {
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }

    public static void setBg(View view, String color, int radius) {

        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(color));
            gd.setGradientType(GradientDrawable.RECTANGLE); // 图形
            // The radius is given in dp and converted by UIUtils.dp2px, unlike the stroke width.
            gd.setCornerRadius(UIUtils.dp2px(radius)); // 设置控件的弧度
            view.setBackgroundDrawable(gd);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }

    /**
     * Delegates with a stroke width of 1; colorStock here is an already resolved colour int, not a
     * resource id.
     */
    public static void setBg(View view, String colorBg, int colorStock, int radius) {
        setBg(view, colorBg, colorStock, 1, radius);
    }

    public static void setBg(View view, String colorBg, String colorStock, int radius) {
        // parseColor runs here, before the try in the target overload, so an invalid stroke string
        // throws to the caller.
        setBg(view, colorBg, Color.parseColor(colorStock), 1, radius);
    }

    public static void setBg(View view, String colorBg, String colorStock, int dpStock, int radius) {
        setBg(view, colorBg, Color.parseColor(colorStock), dpStock, radius);
    }

    public static void setBg(View view, String colorBg, int colorStock, int dpStock, int radius) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(colorBg));
            // GradientDrawable.setStroke takes its width in pixels, so dpStock is passed on
            // without dp conversion.
            gd.setStroke(dpStock, colorStock);
            gd.setGradientType(GradientDrawable.RECTANGLE); // 图形
            gd.setCornerRadius(UIUtils.dp2px(radius)); // 设置控件的弧度
            view.setBackgroundDrawable(gd);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }

    public static void setBg(View view, String colorBg, String colorStock, int dpStock, float[] radius) {
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(colorBg));
            gd.setStroke(dpStock, Color.parseColor(colorStock));
            gd.setGradientType(GradientDrawable.RECTANGLE); // 图形
            // setCornerRadii expects eight values, an x/y pair for each corner in the order
            // top-left, top-right, bottom-right, bottom-left; this overload does no dp conversion.
            gd.setCornerRadii(radius);
            view.setBackgroundDrawable(gd);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }

    public static void setBg(Context context, View view, int resId) {
        try {
            GradientDrawable gd = new GradientDrawable();
            // resId is a colour resource id, resolved through the context's resources.
            gd.setColor(context.getResources().getColor(resId));
            view.setBackgroundDrawable(gd);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }

    /**
     * Replaces the background with an empty GradientDrawable that has no fill colour set.
     */
    public static void setBg(View view) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            view.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }

    public static void setTextSize(TextView view, float sp) {
        try {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }

    /**
     * color is a colour resource id resolved against the view's context, not an ARGB value; an
     * unknown id throws Resources.NotFoundException, which is logged.
     */
    public static void setTextColor(TextView view, int color) {
        try {
            view.setTextColor(ContextCompat.getColor(view.getContext(), color));
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        }
    }
}
