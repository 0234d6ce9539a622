/*
 * Converts dp lengths to whole pixels using the screen's display density.
 */
package com.beltara.driver.utils;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DisplayUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }
}
