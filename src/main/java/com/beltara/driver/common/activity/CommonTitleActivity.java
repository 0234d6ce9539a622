/*
 * Activity whose only content is the shared common title layout.
 */
package com.beltara.driver.common.activity;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;

public class CommonTitleActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.layout_common_title);

    }
}
