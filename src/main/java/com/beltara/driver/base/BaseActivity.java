package com.beltara.driver.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: onCreate runs initView() (which sets the content view), then
 * initData(), then initListener(). goback() closes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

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
