package com.beltara.driver.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that host fragments: onCreate runs initView() (which sets the content
 * view), then initData(), then initListener(). goback() closes the screen.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
        initData();
        initListener();
    }

    /**
     * Sets the content view and looks up the views.
     */
    protected abstract void initView();

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void goback() {
        finish();
    }
}
