/*
 * Linear layout manager with a start/stop switch around a repeating Handler task: startAutoScroll
 * sets the flag and posts a task that first runs after 1000 ms and then reposts itself every 50 ms
 * while the flag stays true.
 */
package com.beltara.driver.common.manager;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

public class AutoScrollLayoutManager extends LinearLayoutManager {

    private boolean isAutoScroll = false;
    private static final int SCROLL_SPEED = 100;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this manager.
     */
    private Handler handler = new Handler();

    public AutoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAutoScroll) {
                    handler.postDelayed(this, 50); // 下一次滚动delay
                }
            }
        },1000);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
    }

}
