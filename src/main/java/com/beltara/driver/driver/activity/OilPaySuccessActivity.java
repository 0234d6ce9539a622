/*
 * Shows the result of a fuel payment, using the intent extras filled in by OilPayQrcodeActivity: a
 * status line and icon, then the time, amount, oil type, unit price and quantity. initData reads
 * the values once and writes them straight to the views; the back and close buttons both just
 * finish the screen.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.TextUtil;
import com.hjq.shape.view.ShapeButton;

public class OilPaySuccessActivity extends BaseActivity {
    private RelativeLayout title;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private TextView tvPayStatus;
    private TextView tvPayMoneyTop;
    private TextView tvPayTime;
    private TextView tvOilSpec;
    private TextView tvOilPrice;
    private TextView tvOilWeight;
    private TextView tvPayMoney;
    private ShapeButton btnClose;
    private ImageView imgPay;
    private int status;
    private String spec;
    private String unit;
    private String money;
    private String driver_name;
    private String number;
    private String jy_time;
    private String price;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_oil_pay_result);
        title = (RelativeLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);
        tvPayStatus = (TextView) findViewById(R.id.tv_payStatus);
        tvPayMoneyTop = (TextView) findViewById(R.id.tv_payMoneyTop);
        tvPayTime = (TextView) findViewById(R.id.tv_payTime);
        tvOilSpec = (TextView) findViewById(R.id.tv_oilSpec);
        tvOilPrice = (TextView) findViewById(R.id.tv_oilPrice);
        tvOilWeight = (TextView) findViewById(R.id.tv_oilWeight);
        tvPayMoney = (TextView) findViewById(R.id.tv_payMoney);
        btnClose = (ShapeButton) findViewById(R.id.btn_close);
        imgPay = (ImageView) findViewById(R.id.img_pay);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btBack.setOnClickListener(v -> {
            finish();
        });
        btnClose.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setVisibility(View.GONE);
        // A missing status extra defaults to 1, so the screen shows success unless a different
        // status is passed.
        status = getIntent().getIntExtra("status", 1);
        spec = getIntent().getStringExtra("spec");
        unit = getIntent().getStringExtra("unit");
        money = getIntent().getStringExtra("money");
        driver_name = getIntent().getStringExtra("driver_name");
        number = getIntent().getStringExtra("number");
        jy_time = getIntent().getStringExtra("jy_time");
        price = getIntent().getStringExtra("price");

        // Only status 1 gets the success text, green colour and visible icon; any other value
        // shows the failure text and hides the icon while keeping its layout space.
        if (status == 1) {
            tvPayStatus.setText("支付成功");
            tvPayStatus.setTextColor(getResources().getColor(R.color.green_home));
            imgPay.setVisibility(View.VISIBLE);
        } else {
            tvPayStatus.setText("支付失败");
            tvPayStatus.setTextColor(getResources().getColor(R.color.fail));
            imgPay.setVisibility(View.INVISIBLE);
        }
        // Each extra passes through TextUtil.getValue before display, because getStringExtra gives
        // null for any key the intent lacks.
        tvPayTime.setText(TextUtil.getValue(jy_time));
        tvPayMoneyTop.setText(TextUtil.getValue(money));
        tvOilSpec.setText(TextUtil.getValue(spec));
        // Unit price and quantity share the unit, which is passed with L as a second argument; for
        // example, price 7.5 and unit L read as 7.5元/L, and quantity 40 reads as 约 40L.
        tvOilPrice.setText(TextUtil.getValue(price) + "元/" + TextUtil.getValue(unit, "L"));
        tvOilWeight.setText("约 " + TextUtil.getValue(number) + TextUtil.getValue(unit, "L"));
        // The bottom total repeats the money value with a ¥ prefix, matching the amount at the
        // top.
        tvPayMoney.setText("¥" + TextUtil.getValue(money));
    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
