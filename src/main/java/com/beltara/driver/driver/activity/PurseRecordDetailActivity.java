/*
 * Shows one purse record passed in the purseRecord extra: the account holder, a signed amount, the
 * time, bank account, waybill mark, driver, code and deal number. All of the work happens in
 * initView, which sets the layout, header and back button, then fills each field from the record
 * once.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.DriverPurseRecordBean;
import com.beltara.driver.tools.MyLogUtils;

public class PurseRecordDetailActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private TextView tv_del;
    private DriverPurseRecordBean driverPurseRecordBean;
    private TextView tv_name;
    private TextView tv_name_detail;
    private TextView tv_account_detail;
    private TextView tv_waybill_detail;
    private TextView tv_driver_detail;
    private TextView tv_code_detail;
    private TextView tv_dealNo_detail;
    private TextView tv_time_detail;
    private TextView tv_money;
    private TextView tv_money_detail;

    @Override
    protected void initView() {

        setContentView(R.layout.layout_purse_record_detail_driver);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_del = findViewById(R.id.tv_del);
        tv_title.setText("收款详情");
        // The header's tv_del view is hidden on this screen.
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
        tv_name_detail = findViewById(R.id.tv_name_detail);
        tv_account_detail = findViewById(R.id.tv_account_detail);
        tv_waybill_detail = findViewById(R.id.tv_waybill_detail);
        tv_driver_detail = findViewById(R.id.tv_driver_detail);
        tv_code_detail = findViewById(R.id.tv_code_detail);
        tv_dealNo_detail = findViewById(R.id.tv_dealNo_detail);

        // The extra is required: without it the cast gives null and the next line throws.
        driverPurseRecordBean = (DriverPurseRecordBean) getIntent().getSerializableExtra("purseRecord");
        String add_time = driverPurseRecordBean.getAdd_time();
        // add_time is converted by MyLogUtils.transForDate1 with the pattern yyyy-MM-dd HH:mm, so
        // the time shown goes down to the minute.
        String date = MyLogUtils.transForDate1(add_time, "yyyy-MM-dd HH:mm");
        int status = driverPurseRecordBean.getStatus();

        // Status 0 puts - before the amount, status 1 puts +, and any other status shows it
        // unsigned; for example, price 150 with status 0 reads -150.
        String prefixStr = "";
        if (status == 0) {
            prefixStr = "-";
        } else if (status == 1) {
            prefixStr = "+";
        }
        tv_name.setText(driverPurseRecordBean.getYh_name());
        tv_money.setText(prefixStr + driverPurseRecordBean.getPrice());
        // The detail line shows the same price without a sign, followed by 元.
        tv_money_detail.setText(driverPurseRecordBean.getPrice() + "元");
        tv_time_detail.setText(date);
        // The holder and bank names are joined with a bar, so holder A and bank B read A|B.
        String realName = driverPurseRecordBean.getYh_name() + "|" + driverPurseRecordBean.getBank_name();
        tv_name_detail.setText(realName);
        tv_account_detail.setText(driverPurseRecordBean.getYh_num());
        tv_waybill_detail.setText(driverPurseRecordBean.getMark());
        tv_driver_detail.setText(driverPurseRecordBean.getUser_name());
        tv_code_detail.setText(driverPurseRecordBean.getCode());
        tv_dealNo_detail.setText(driverPurseRecordBean.getDealNo());
    }
}
