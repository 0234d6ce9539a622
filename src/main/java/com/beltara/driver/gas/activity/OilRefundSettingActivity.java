/*
 * Lets a station refund part of a driver's fuel payment on an existing order. Unlike the payment
 * screen, it fetches nothing: initData takes the order id, driver name, plate and refundable
 * amount from intent extras and shows them. Submit checks the entered amount against the
 * refundable amount and shows a confirmation dialog. Then submit() posts the refund and closes the
 * screen on success.
 */
package com.beltara.driver.gas.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.OilOrderInfo;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.hjq.shape.view.ShapeButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OilRefundSettingActivity extends BaseActivity {
    private Button btBack;
    private RelativeLayout title;
    private TextView tvTitle;
    private TextView tvDel;
    private TextView tvPayDriver;
    private TextView tvCar;
    private TextView tvRestMoney;
    private ShapeButton sbSubmit;
    private String money;
    private String cph;
    private String driverName;
    /**
     * Refundable amount from the "payMoney" extra. It is displayed and also parsed as the upper
     * bound in the submit check.
     */
    private String payMoney;
    private List<String> oilList = new ArrayList<>();
    private List<OilType> oilTypeList = new ArrayList<>();
    private List<OilOrderInfo.OilDTO> oilOpinions = new ArrayList<>();
    private String num;
    private int driverId;
    private EditText etMoney;
    /**
     * Order id from the intent, posted as "id" with the refund.
     */
    private String oilPayOrderId;
    private String spec;
    private String specName;
    private String unit;
    private String price;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_oil_refund_set);
        title = (RelativeLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);
        tvPayDriver = findViewById(R.id.tvPayDriver);
        tvCar = findViewById(R.id.tvCar);
        tvRestMoney = findViewById(R.id.tvRestMoney);
        etMoney = findViewById(R.id.etMoney);
        sbSubmit = findViewById(R.id.sbSubmit);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("油气收款");
        oilPayOrderId = getIntent().getStringExtra("oilPayOrderId");
        driverName = getIntent().getStringExtra("driverName");
        cph = getIntent().getStringExtra("cph");
        payMoney = getIntent().getStringExtra("payMoney");
        tvPayDriver.setText(driverName);
        tvCar.setText(cph);
        tvRestMoney.setText(payMoney + "元");
    }


    @Override
    protected void initListener() {
        super.initListener();
        sbSubmit.setOnClickListener(v -> {
            String s = TextUtil.getEditTextValue(etMoney);
            if(TextUtils.isEmpty(s)){
                UIUtils.toastShort("请填写退款金额");
                return;
            }
            // The amount must be positive and at most payMoney. For example, 30 with payMoney
            // "25.50" is rejected with a message that quotes the 25.50 limit.
            double value = TextUtil.getNumberValue(s);
            if(value <= 0.00){
                UIUtils.toastShort("退款金额需大于0");
                return;
            }
            if(value > Double.parseDouble(payMoney)){
                UIUtils.toastShort("最多可退" + payMoney + "元");
                return;
            }
            // String.valueOf turns an entry of "20" into "20.0". This string is shown for
            // confirmation and posted as refundMoney.
            money = String.valueOf(value);
            PopViewUtils.showOilPayMoneyConfirmOption(this, "请核实退款信息",
                    "购买人：" + driverName + "\n车牌号：" + cph,
                    "退款金额：","" + money + "元",
                    "立即退款","返回修改", new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            submit();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        });
        btBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void goback() {
        super.goback();
    }

    //立即退款
    final void submit() {
        // Only the amount and the order id are sent; the driver name and plate are used just for
        // display and in the dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("refundMoney", money);
        map.put("id", oilPayOrderId);
        // Dismissed in both callbacks. On failure the screen stays open so the amount can be
        // changed and resent.
        DialogUtil.showDialog(this, "请求中");
        HttpUtils.doPOST("https://api.freight-platform.example/api/gas_station/refundOilMoney", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("退款成功");
                finish();
            }
            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
