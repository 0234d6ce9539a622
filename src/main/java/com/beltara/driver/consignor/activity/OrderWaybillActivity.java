/*
 * Lets the user assign a driver and vehicle to the waybill identified by mainId and send the load
 * weight. Tapping the driver row opens SearchOrderDriverActivity with request code 0x43. A result
 * of 0x44 fills driverId, carId, driverName and cph. The submit button checks the driver, the
 * vehicle and a positive weight, in that order. It then calls orderDriver, which posts all four
 * values and closes the screen on success.
 */
package com.beltara.driver.consignor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class OrderWaybillActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    public Button bt_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_del)
    public TextView tv_del;
    @BindView(R.id.tv_waybill)
    public TextView tv_waybill;
    @BindView(R.id.ll_orderDriver)
    public LinearLayout ll_orderDriver;
    @BindView(R.id.tv_orderDriver)
    public TextView tv_orderDriver;
    @BindView(R.id.et_orderWeight)
    public EditText et_orderWeight;
    @BindView(R.id.btn_submit)
    public Button btn_submit;

    @Autowired(name = "mainId")
    String mainId;

    String driverId;
    String carId;
    String driverName;
    String cph;
    String weight;
    BigDecimal weightBig = BigDecimal.ZERO;

    @Override
    protected void initView() {
        setContentView(R.layout.layout_order_driver);
        ButterKnife.bind(this);
        // Fills mainId from the launch extras; initData shows it and orderDriver sends it as
        // add_id.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> {
            finish();
        });
        ll_orderDriver.setOnClickListener(view -> {
            startActivityForResult(new Intent(this, SearchOrderDriverActivity.class), 0x43);
        });
        btn_submit.setOnClickListener(view -> {
            // Blank input becomes an empty string, which the weight check below rejects.
            weight = TextUtil.getEditTextValue(et_orderWeight, "");
            if (TextUtils.isEmpty(driverId)) {
                UIUtils.toastShort("请先选择司机");
                return;
            }
            if (TextUtils.isEmpty(carId)) {
                UIUtils.toastShort("请先选择车辆");
                return;
            }
            if (TextUtils.isEmpty(weight)) {
                UIUtils.toastShort("请填写装货重量");
                return;
            }
            // The text is turned into a number only for this check. For example, "12.5" passes,
            // while zero or a negative amount stops the submit.
            weightBig = BigDecimal.valueOf(TextUtil.getNumberValue(weight));
            if (weightBig.doubleValue() <= 0) {
                UIUtils.toastShort("装货重量需要大于0吨");
                return;
            }
            orderDriver();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("派单");
        tv_waybill.setText(TextUtil.getValue(mainId, ""));
    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as leaving the search screen without choosing,
        // keeps the earlier selection.
        if (0x43 == requestCode && resultCode == 0x44) {

            // data is read without a null check, so a 0x44 result must carry an Intent.
            driverId = data.getStringExtra("driverId");
            carId = data.getStringExtra("carId");
            driverName = data.getStringExtra("driverName");
            cph = data.getStringExtra("cph");
            tv_orderDriver.setText(driverName + " " + cph);
            UIUtils.toastShort("司机：" + driverName + "，车牌号：" + cph);
        }
    }


    private void orderDriver() {
        Map<String, Object> params = new HashMap<>();
        params.put("add_id", mainId);
        params.put("car_id", carId);
        params.put("driver_id", driverId);
        // kg carries the weight text as typed, not weightBig.
        params.put("kg", weight);

        // The progress dialog is dismissed in both callbacks. On failure the screen stays open
        // with its inputs, so the user can submit again.
        DialogUtil.showDialog(this, "指派中");
        HttpUtils.doPOST("https://api.freight.example/api/admin/assignDriverBill", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("指派成功");
                // Closing on success returns to the previous screen without setting a result.
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
