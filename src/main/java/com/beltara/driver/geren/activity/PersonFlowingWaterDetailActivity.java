/*
 * Displays the details of one payment, taking every value from string extras of the launching
 * intent instead of loading anything. initView sets the layout, looks up the views by id, hides
 * the delete text, makes the back button finish the screen and copies the extras into the text
 * views.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;

public class PersonFlowingWaterDetailActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_del;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_money;
    private TextView tv_money_detail;
    private TextView tv_time_detail;
    private TextView tv_receive_detail;
    private TextView tv_name_detail;
    private TextView tv_account_detail;
    private TextView tv_waybill_detail;
    private TextView tv_driver_detail;
    private TextView tv_dealNo_detail;
    private TextView tv_code_detail;
    @Override
    protected void initView() {
        setContentView(R.layout.layout_person_flowing_water_detail);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_del = findViewById(R.id.tv_del);
        tv_title.setText("支付详情");
        tv_del.setVisibility(View.GONE);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_name = findViewById(R.id.tv_name);
        tv_money = findViewById(R.id.tv_money);
        tv_money_detail = findViewById(R.id.tv_money_detail);
        tv_time_detail = findViewById(R.id.tv_time_detail);
        tv_receive_detail = findViewById(R.id.tv_receive_detail);
        tv_name_detail = findViewById(R.id.tv_name_detail);
        tv_account_detail = findViewById(R.id.tv_account_detail);
        tv_waybill_detail = findViewById(R.id.tv_waybill_detail);
        tv_driver_detail = findViewById(R.id.tv_driver_detail);
        tv_code_detail = findViewById(R.id.tv_code_detail);
        tv_dealNo_detail = findViewById(R.id.tv_dealNo_detail);

        // money_bill is shown twice: unchanged in the header amount, and with a 元 suffix in the
        // detail row.
        tv_money.setText(getIntent().getStringExtra("money_bill"));
        tv_money_detail.setText(getIntent().getStringExtra("money_bill") + "元");
        tv_time_detail.setText(getIntent().getStringExtra("add_time"));
        // pay_time fills the receive row.
        tv_receive_detail.setText(getIntent().getStringExtra("pay_time"));
        // The extra key is the literal string "add_id-yund_id", so the launching screen must put
        // the value under exactly that name.
        tv_waybill_detail.setText(getIntent().getStringExtra("add_id-yund_id"));
        tv_driver_detail.setText(getIntent().getStringExtra("driver_name"));


    }
}
