/*
 * Activity shell whose initView is empty, so it builds no views.
 */
package com.beltara.driver.common.activity;

import com.beltara.driver.base.BaseActivity;

public class SelectCityActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

}
