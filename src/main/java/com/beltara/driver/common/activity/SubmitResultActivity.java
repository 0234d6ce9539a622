/*
 * Shows a fixed result screen after a submission. initData hides the title and operate views and
 * fills in the message and both action labels. The back button and the redirect label both return
 * result code 64 with "redirect" set to "BACK" and then finish. The back label instead opens
 * ConsignorMainActivity without finishing this screen.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.consignor.ConsignorMainActivity;

public class SubmitResultActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_resultMsg)
    TextView tv_resultMsg;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_redirect)
    TextView tv_redirect;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_submit_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Identical to the redirect handler below, so the caller gets the same result and cannot
        // tell which of the two was pressed.
        bt_back.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("redirect", "BACK");
            setResult(64, intent);
            finish();
        });
        tv_redirect.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("redirect", "BACK");
            setResult(64, intent);
            finish();
        });
        // Starts the main screen without finishing, so this result screen stays beneath it in the
        // stack.
        tv_back.setOnClickListener(view -> {
            startActivity(new Intent(this, ConsignorMainActivity.class));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // GONE also removes the hidden views from layout, so they take up no space.
        tv_title.setVisibility(View.GONE);
        tv_operate.setVisibility(View.GONE);
        tv_resultMsg.setText("开票申请已提交");
        tv_back.setText("返回首页");
        tv_redirect.setText("开票历史");
    }

    @Override
    protected void goback() {
        super.goback();
    }


}
