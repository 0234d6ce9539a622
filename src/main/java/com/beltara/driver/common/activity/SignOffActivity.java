/*
 * Shows the first account-cancellation screen: initData sets its title, the back button calls
 * goback, and the submit button opens SignOffAccountActivity, where the code entry and the actual
 * request happen.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserList;

import java.util.List;

public class SignOffActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    UserList userList;
    private List<User> userData;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_sign_off_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("注销账号");
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without extras and without a request code, so this screen receives no
                // result back and stays in the stack beneath the next one.
                Intent intent =new Intent(SignOffActivity.this,SignOffAccountActivity.class);
                startActivity(intent);
            }
        });
    }

}
