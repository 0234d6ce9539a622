package com.beltara.driver.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread, immediately if the caller is already there, otherwise by
 * posting it to a shared main-looper Handler.
 */
public class ZhLooper {
    public static Handler uiHandle = new Handler(Looper.getMainLooper());

    public interface LooperCallback {
        void run();
    }

    public static void post(LooperCallback run) {
        // On the main thread the callback finishes before post returns. From other threads it runs
        // later, asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            uiHandle.post(new Runnable() {
                @Override
                public void run() {
                    run.run();
                }
            });
        }
    }
}
