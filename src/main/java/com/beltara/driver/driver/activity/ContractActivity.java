/*
 * Screen that sets the contract layout with a white status bar, reads the cached user's id and
 * then calls getContract. getContract loads no contract; it only shows a toast and writes a debug
 * log line saying the endpoint is no longer in use.
 */
package com.beltara.driver.driver.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

public class ContractActivity extends BaseActivity {

    private ContractActivity context = this;
    private WebView wv_show;
    private int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contract);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires a User cached under the key "user" before this screen opens; the cast and the
        // getUser_id call run without any check.
        user_id = ((User) CacheUtils.getObject(this, "user")).getUser_id();
        getContract();
        wv_show = (WebView) findViewById(R.id.wv_show);
    }

    private void getContract() {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }
}
