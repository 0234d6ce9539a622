/*
 * Shows a consignor's product detail screen. It inflates the detail layout, keeps its text and
 * image views in public fields, reads an integer id from the launching intent and then runs the
 * detail request step. That step makes no network call and only shows a short toast saying the
 * endpoint is no longer in use, so the views keep whatever the layout defines.
 */
package com.beltara.driver.consignor.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.UIUtils;

public class ConsignorProductDetailActivity extends BaseActivity {


    private ConsignorProductDetailActivity context = ConsignorProductDetailActivity.this;
    private int user_id;

    public TextView tv_departure;
    public TextView tv_destination;
    public TextView tv_yundanid;
    public TextView tv_deadline;
    public TextView tv_hw_name;
    public TextView tv_hw_type;
    public TextView tv_hw_danwei;
    public TextView tv_hw_unit;
    public TextView tv_car_model;
    public TextView tv_car_length;
    public TextView tv_shr;
    public TextView tv_shr_phone;
    public TextView tv_yunfei_pay;
    public TextView tv_yunfei;
    public TextView tv_yunfei_all;
    public ImageView iv_hw;
    public TextView tv_loss_ratio;
    public TextView tv_sj_name;
    public TextView tv_see_location;
    public ImageView iv_pz1;
    public ImageView iv_pz2;
    private int id;

    /**
     * Adds nothing to the base class; view setup and data loading live in the initView and
     * initData overrides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or each lookup returns null
        // and the casts store null.
        setContentView(R.layout.activity_consignor_product_detail);
        tv_departure = (TextView) findViewById(R.id.tv_departure);
        tv_destination = (TextView) findViewById(R.id.tv_destination);
        tv_yundanid = (TextView) findViewById(R.id.tv_yundanid);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_hw_name = (TextView) findViewById(R.id.tv_hw_name);
        tv_hw_type = (TextView) findViewById(R.id.tv_hw_type);
        tv_hw_danwei = (TextView) findViewById(R.id.tv_hw_danwei);
        tv_hw_unit = (TextView) findViewById(R.id.tv_hw_unit);
        tv_car_model = (TextView) findViewById(R.id.tv_car_model);
        tv_car_length = (TextView) findViewById(R.id.tv_car_length);
        tv_shr = (TextView) findViewById(R.id.tv_shr);
        tv_shr_phone = (TextView) findViewById(R.id.tv_shr_phone);
        tv_yunfei_pay = (TextView) findViewById(R.id.tv_yunfei_pay);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_yunfei_all = (TextView) findViewById(R.id.tv_yunfei_all);
        iv_hw = (ImageView) findViewById(R.id.iv_hw);
        tv_loss_ratio = (TextView) findViewById(R.id.tv_loss_ratio);
        tv_sj_name = (TextView) findViewById(R.id.tv_sj_name);
        tv_see_location = (TextView) findViewById(R.id.tv_see_location);
        iv_pz1 =(ImageView) findViewById(R.id.iv_pz1);
        iv_pz2 =(ImageView) findViewById(R.id.iv_pz2);
    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to 0 when the launching intent carries no "id" extra.
        id = getIntent().getIntExtra("id",0);
        // Runs after the id is read, so the request step can use it.
        getWaybillList();
    }

    /**
     * Only toasts; nothing here fills the detail views with data.
     */
    private void getWaybillList() {
        UIUtils.toastShort("接口已停止使用");
    }

}
