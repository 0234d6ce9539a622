/*
 * Screen whose initView sets no layout and binds no views.
 */
package com.beltara.driver.driver.activity;

import com.beltara.driver.base.BaseActivity;

/**
 * 运单详情
 */
public class WaybillDetailActivity extends BaseActivity {

    @Override
    protected void initView() {

    }
}
