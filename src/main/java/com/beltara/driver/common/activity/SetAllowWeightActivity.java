/*
 * Lets the user edit a road-loss allowance value and save it to the server. The current value
 * arrives as the "allowWeight" intent extra and fills the input. Tapping submit checks the text,
 * posts it, and on success hands the same string back to the caller as the activity result before
 * leaving.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class SetAllowWeightActivity extends BaseActivity {

    @BindView(R.id.et_allowWeight)
    EditText et_allowWeight;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_back)
    Button bt_back;

    /**
     * Value received from the launching screen; it is only used to prefill the input.
     */
    private String allowWeight;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_allow_weight);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        tv_submit.setOnClickListener(v -> {
            String editTextValue = SystemUtil.getEditTextValue(et_allowWeight, "0");
            // Rejects input that begins or ends with a dot, such as ".5" or "5.", with a toast
            // asking for a correct number; "5.5" passes on to submit.
            if (editTextValue.startsWith(".") || editTextValue.endsWith(".")){
                UIUtils.toastShort("请输入正确数值");
                return;
            }
            submit(editTextValue);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("路耗设置");
        allowWeight = getIntent().getStringExtra("allowWeight");
        et_allowWeight.setText(allowWeight);
    }

    @Override
    protected void goback() {
        super.goback();
    }

    private void submit(final String weight){
        Map<String, Object> map = new HashMap<>();
        map.put("road_consumption",weight);
        // The flag is sent as 1 on every submit, next to the entered amount under
        // "road_consumption".
        map.put("is_road",1);
        DialogUtil.showDialog(SetAllowWeightActivity.this,"请求中");
        HttpUtils.doPOST("https://api.example/api/shipper/setRoad", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                Intent intent = new Intent();
                intent.putExtra("allowWeight",weight);
                // The caller receives result code 66 with the submitted string under
                // "allowWeight"; the value is the one that was posted, not anything read from the
                // server reply.
                setResult(66,intent);
                goback();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                // On failure only the progress dialog is closed, so the screen stays open with the
                // input unchanged for another try.
                DialogUtil.dismissDialog();
            }
        });

    }

}
