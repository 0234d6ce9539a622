/*
 * Shows the form for adding a member to a department, with a name, a phone number and a login
 * password. initData reads the department id from the launching intent. The send button checks the
 * three fields in order and calls addGroupUser only when all are non-empty. addGroupUser posts
 * them with the id, and on success the activity returns result 200 and closes.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class DepartmentCreateMemberActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.bt_send)
    Button bt_send;

    /**
     * The department to add to; the intent extra's default is this field's own value, so it stays
     * 0 if the caller omits sectionId.
     */
    int sectionId;
    private Map<String, Object> params = new HashMap<>();//参数

    @Override
    protected void initView() {
        setContentView(R.layout.activity_department_member_create);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        sectionId = getIntent().getIntExtra("sectionId", sectionId);
        tv_title.setText("添加成员");
        tv_del.setVisibility(View.GONE);
        bt_send.setText("立即添加");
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

        // Checks stop at the first empty field, showing a single toast for it and sending nothing.
        bt_send.setOnClickListener(v -> {
            if (et_name.getText().toString().isEmpty()) {
                UIUtils.toastShort("请填写员工姓名");
                return;
            }
            if (et_account.getText().toString().isEmpty()) {
                UIUtils.toastShort("请填写员工手机号");
                return;
            }
            if (et_password.getText().toString().isEmpty()) {
                UIUtils.toastShort("请填写员工登录密码");
                return;
            }
            addGroupUser();
        });
    }

    /**
     * Refills params from the fields on each call, so another tap sends the current text under
     * section_id, user_name, user_tel and user_password.
     */
    private void addGroupUser() {
        params.put("section_id", sectionId);
        params.put("user_name", et_name.getText().toString());
        params.put("user_tel", et_account.getText().toString());
        params.put("user_password", et_password.getText().toString());
        HttpUtils.doPOST("https://api.freight.example/api/section/addGroupUser", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                // Result code 200 tells the caller a member was added.
                setResult(200);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }
}
