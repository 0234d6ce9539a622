package com.beltara.driver.driver.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拒单/取消接单: opened by the link "zh://refuse/trans?mainId=…&subId=…" when the driver cancels a
 * waybill he took. The driver picks one of the configured cancel reasons (or writes his own), and
 * the sub-waybill is refused with that reason; the screen closes when the refusal went through.
 */
@Route(path = "/refuse/trans")
public class RefuseTransActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private TextView tv_waybillNo;
    private LinearLayout ll_reason;
    private EditText et_reason;
    private Button bt_submit;

    /**
     * Both arrive as string extras from the link.
     */
    String mainId;
    String subId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_refuse_trans);
        mainId = getIntent().getStringExtra("mainId");
        subId = getIntent().getStringExtra("subId");
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_waybillNo = findViewById(R.id.tv_waybillNo);
        ll_reason = findViewById(R.id.ll_reason);
        et_reason = findViewById(R.id.et_reason);
        bt_submit = findViewById(R.id.bt_submit);
        tv_title.setText("取消接单");
    }

    @Override
    protected void initData() {
        super.initData();
        tv_waybillNo.setText("运单号：" + TextUtil.getValue(mainId, ""));
        // One line per reason from the app config; a tap puts it into the reason box, replacing
        // what was typed there.
        List<String> reasons = ConfigUtils.getRefuseReason();
        for (final String reason : reasons) {
            TextView textView = new TextView(this);
            textView.setText(reason);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setPadding(UIUtils.dp2px(12), UIUtils.dp2px(10), UIUtils.dp2px(12), UIUtils.dp2px(10));
            textView.setOnClickListener(v -> et_reason.setText(reason));
            ll_reason.addView(textView);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        bt_submit.setOnClickListener(v -> refuse());
    }

    /**
     * Refuses the sub-waybill with the chosen reason.
     */
    private void refuse() {
        if (TextUtils.isEmpty(subId) || "0".equals(subId)) {
            UIUtils.toastShort("运单信息有误，无法取消");
            return;
        }
        String desc = TextUtil.getEditTextValue(et_reason);
        if (TextUtils.isEmpty(desc)) {
            UIUtils.toastShort("请选择或填写取消原因");
            return;
        }
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("id", subId);//子运单id
        params.put("desc", desc);//取消原因
        HttpUtils.doPOST("https://api.freight-host.example/api/driver/refuseOrders", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("运单已取消");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
