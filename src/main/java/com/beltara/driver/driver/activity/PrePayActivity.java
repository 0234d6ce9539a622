/*
 * Declares an activity whose initView builds no content or views.
 */
package com.beltara.driver.driver.activity;

import com.beltara.driver.base.BaseActivity;

public class PrePayActivity extends BaseActivity {

    @Override
    protected void initView() {

    }
}
