/*
 * Shows a short toast each time the observed lifecycle owner resumes or pauses, telling the user
 * whether the app came to the foreground or went to the background.
 */
package com.beltara.driver.receivers;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.beltara.driver.utils.UIUtils;

public class MyFullLifeObserver implements DefaultLifecycleObserver {

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        UIUtils.toastShort("状态：已返回前台");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        UIUtils.toastShort("状态：已进入后台");
    }

}
