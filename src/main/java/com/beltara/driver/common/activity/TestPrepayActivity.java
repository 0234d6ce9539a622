/*
 * Test screen opened through ARouter with an "id" value, which fetches a layout description from
 * Zhcore.getSettingLayout and shows its children in an XTListView. onCreate injects and toasts the
 * id, initView inflates the layout and binds views with ButterKnife, and initData then sends the
 * request. On success the JSON is parsed into a PageDataModel and its children are passed to the
 * list; on error only a log line is written.
 */
package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.base.XTListView;
import com.beltara.driver.model.PageDataModel;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import java.util.Arrays;

import zhcore.Zhcore;

import zhcore_callback.BaseCallBack;

/**
 * 测试预付选择
 */

public class TestPrepayActivity extends BaseActivity {

    @Autowired(name = "id")
    public String id;
    @BindView(R.id.ll_testAdd)
    LinearLayout ll_testAdd;

    @BindView(R.id.xlv_content)
    XTListView xlv_content;


    private int page = 1;
    private int status = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills id, so it has to run before the toast reads it.
        ARouter.getInstance().inject(this);
        UIUtils.toastShort("id :"+id);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_test_prepay);
        // Fills the @BindView fields through the generated binding; it must follow setContentView
        // so the views exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Zhcore.getSettingLayout(new BaseCallBack() {
            @Override
            public void onError(long requestCode, String msg, String response) {
                // 请求失败
                MyLogUtils.debug("error/cargo/detail",msg);
            }
            @Override
            public void onSuccess(String str) {
                MyLogUtils.debug("success/cargo/detail",str);
               // getChildren returns an array, which Arrays.asList wraps as a fixed-size List for
               // setLayoutItems.
               PageDataModel data =  new Gson().fromJson(str,PageDataModel.class);
               xlv_content.setLayoutItems(Arrays.asList(data.getChildren()));
            }
        });
    }//结束 initData
}
