/*
 * Edits the vehicle part of a waybill: car type and length arrive as intent extras, and a missing
 * value falls back to the first entry in the app config. Users pick a type or length from
 * config-backed selectors, a driver through SjListActivity and a fleet through FleetListActivity.
 * Those results come back through onActivityResult. submit returns what is on screen with result
 * code 36. initData must fill carTypeList before loadDetail reads it.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.geren.activity.FleetListActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.PopViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 修改运单里的用车信息
 */
public class WaybillCarEditActivity extends BaseActivity {
    private Context context = this;

    @BindView(R.id.bt_back)
    Button bt_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_carType)
    LinearLayout ll_carType;

    @BindView(R.id.ll_carLength)
    LinearLayout ll_carLength;

    @BindView(R.id.ll_send)
    LinearLayout ll_send;

    @BindView(R.id.ll_fleet)
    LinearLayout ll_fleet;

    @BindView(R.id.tv_carType)
    TextView tv_carType;

    @BindView(R.id.tv_carLength)
    TextView tv_carLength;

    @BindView(R.id.tv_assign_driver)
    TextView tv_assign_driver;

    @BindView(R.id.tv_assign_fleet)
    TextView tv_assign_fleet;

    @BindView(R.id.iv_removeDriver)
    ImageView iv_removeDriver;

    @BindView(R.id.iv_removeFleet)
    ImageView iv_removeFleet;

    @BindView(R.id.bt_submit)
    Button bt_submit;

    /**
     * Filled once from the config; a selector index maps straight into this list.
     */
    List<String> carTypeList = new ArrayList<>();  //车型
    String carType = "";  //车型
    String carLength= ""; //车长

    /**
     * 0 means no driver is chosen; it starts there and the remove icon resets it to 0.
     */
    private int getDriveId;//用来表示司机id
    /**
     * null when no fleet is chosen.
     */
    private String fleetId;//用来表示车队id
    /**
     * null until a fleet is picked; the remove icon sets it to "".
     */
    private String fleetName;//用来表示车队name
    AppConfigBean appConfigBean;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_waybill_car_edit);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Must run before loadDetail, which reads carTypeList.get(0) and appConfigBean.
        initTypeList();
        tv_title.setText("用车信息");
        loadDetail();
    }

    private void initTypeList(){
        appConfigBean = ConfigUtils.getAppConfig();
        // An empty config list leaves carTypeList empty; loadDetail then needs an incoming car
        // type, since it reads index 0 otherwise.
        if (!appConfigBean.getCarType().isEmpty()){
            for (AppConfigBean.CarTypeDTO carTypeDTO : appConfigBean.getCarType()) {
                carTypeList.add(carTypeDTO.getName());
            }
        }
    }


    public void submit() {
        Intent intent = new Intent();
        // Sends the displayed text, not the carType or carLength fields, though the selector
        // callbacks keep the two in step.
        intent.putExtra("carType", tv_carType.getText().toString());
        intent.putExtra("carLength", tv_carLength.getText().toString());
        // Sent under the key "getDriverId": 0 when no driver is chosen; for the fleet, null id and
        // null or "" name when none is chosen.
        intent.putExtra("getDriverId", getDriveId);
        intent.putExtra("fleetId", fleetId);
        intent.putExtra("fleetName", fleetName);
        // Callers tell this result apart by code 36.
        setResult(36, intent);
        goback();
    }


    //加载详情
    private void loadDetail() {
        Intent intent = getIntent();
        carType = intent.getStringExtra("carType");
        carLength = intent.getStringExtra("carLength");

        // A null or empty extra falls back to the first config entry; with no "carType" extra the
        // screen shows carTypeList's first name.
        if (carType == null || carType.isEmpty()){
            carType = carTypeList.get(0);
        }
        if (carLength == null || carLength.isEmpty()){
            // Same fallback for length, which needs getCarLong to have at least one entry.
            carLength = appConfigBean.getCarLong().get(0);
        }

        tv_carType.setText(carType);
        tv_carLength.setText(carLength);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> goback());
        bt_submit.setOnClickListener(view -> submit());
        iv_removeDriver.setOnClickListener(view -> {
            getDriveId = 0;
            tv_assign_driver.setText("");
            iv_removeDriver.setVisibility(View.GONE);
        });

        iv_removeFleet.setOnClickListener(view -> {
            // After removal submit sends a null fleet id and an empty name.
            fleetId = null;
            fleetName = "";
            tv_assign_fleet.setText("");
            iv_removeFleet.setVisibility(View.GONE);
        });

        //选择车型
        ll_carType.setOnClickListener(view -> {
            PopViewUtils.showOpinionSelector(context, carTypeList, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int index) {
                    // The index refers to the same list passed to the selector, so it always picks
                    // the tapped name.
                    carType = carTypeList.get(index);
                    tv_carType.setText(carType);
                }

                @Override
                public void cancel() {

                }
            });
        });
        //选择车长
        ll_carLength.setOnClickListener(view -> {
            // Reads the lengths from appConfigBean on each tap rather than from a copied list.
            PopViewUtils.showOpinionSelector(context, appConfigBean.getCarLong(), new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int index) {
                    carLength = appConfigBean.getCarLong().get(index);
                    tv_carLength.setText(carLength);
                }

                @Override
                public void cancel() {

                }
            });
        });
        //司机
        ll_send.setOnClickListener(view -> {
            Intent intent = new Intent(context, SjListActivity.class);
            intent.putExtra("pageType", "searchSj");
            // Opened with request 8, but the reply is matched only by result code 9 in
            // onActivityResult.
            startActivityForResult(intent, 8);
        });
        //车队
        ll_fleet.setOnClickListener(view -> {
            Intent intent = new Intent(context, FleetListActivity.class);
            startActivityForResult(intent, 57);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result coded 9 is treated as a driver pick whatever the request code, and its data
        // is used without a null check.
        if (resultCode == 9) {

            Bundle b = data.getExtras();
            // Bundle.getInt gives 0 when "getDriveId" is absent, the same as no driver.
            getDriveId = b.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);

            String name = b.getString("getDriveName");
            tv_assign_driver.setText(name);
            iv_removeDriver.setVisibility(View.VISIBLE);

        }


        // Both the request code 57 and the result code 58 must match before the fleet is taken.
        if (requestCode == 57 && resultCode == 58) {

            Bundle b = data.getExtras();
            fleetId = b.getString("fleetId");
            fleetName = b.getString("fleetName");
            tv_assign_fleet.setText(fleetName);

            iv_removeFleet.setVisibility(View.VISIBLE);
        }
    }

}
