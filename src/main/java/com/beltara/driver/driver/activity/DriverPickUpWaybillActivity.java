/*
 * Handles grabbing a freight order. The Intent supplies the source ID, owner ID and price mode,
 * and mode 2 shows an extra tip block. Tapping the car row opens DriverCarListActivity in select
 * mode. A result with code 15 for request 14 fills in the plate, type and load limit. Submit posts
 * the form to orderGrabbing with the current user's phone number, behind a progress dialog that is
 * closed whether the request succeeds or fails.
 */
package com.beltara.driver.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class DriverPickUpWaybillActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_pickTip)
    LinearLayout ll_pickTip;
    @BindView(R.id.ll_selectCar)
    LinearLayout ll_selectCar;
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;//车牌号
    @BindView(R.id.tv_carType)
    TextView tv_carType;//车辆类型简述
    @BindView(R.id.tv_submit)
    TextView tv_submit;//提交
    @BindView(R.id.et_weight)
    EditText et_weight;//载重
    @BindView(R.id.et_unitPrice)
    EditText et_unitPrice;//单价

    /**
     * Both are read from the Intent and sent unchanged as source_id and owner_id.
     */
    private String mainId, ownerId;
    private int mode;//货物报价类型
    private int carId;//车辆id
    /**
     * Stored in tonnes, after onActivityResult divides the returned figure by 1000.
     */
    private float maxLoad;
    private String carType, cph;//车辆类型、车牌号

    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_pick_waybill);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mainId = getIntent().getStringExtra("mainId");
        ownerId = getIntent().getStringExtra("ownerId");
        mode = getIntent().getIntExtra("priceMode", 0);
        tv_title.setText("抢单");
        // Only price mode 2 shows the tip. The default of 0 keeps it hidden.
        if (mode == 2) {
            ll_pickTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> {
            goback();
        });
        ll_selectCar.setOnClickListener(view -> {
            Intent intent = new Intent(this, DriverCarListActivity.class);
            intent.putExtra("pageType", "select");
            // Request code 14 must match the check in onActivityResult.
            startActivityForResult(intent, 14);//选择车辆
        });

        tv_submit.setOnClickListener(view -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the custom result code 15 must match; cancelling or any other
        // result leaves the fields as they were.
        if (requestCode == 14 && resultCode == 15) {
            //显示车辆型号
            carId = data.getIntExtra("car_id", 0);
            // The default of 40_000 applies when the extra is missing and becomes 40.0. Float
            // division keeps fractions: 25500 becomes 25.5, shown as "限重25.5吨".
            maxLoad = data.getFloatExtra("maxLoad", 40_000) / 1000;
            carType = data.getStringExtra("carType");
            cph = data.getStringExtra("cph");
            tv_carInfo.setText(cph);
            tv_carType.setText(carType + "，" + "限重" + maxLoad + "吨");
            tv_carType.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends the form with no checks on this screen. The weight and price are sent as the raw text
     * from the fields, and the plate is sent as cph, which stays null until a car has been picked.
     */
    private void submit() {
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("source_id", mainId);//货源id
        params.put("price", et_unitPrice.getText().toString());//裸价
        params.put("car_name", cph);
        params.put("weight", et_weight.getText().toString());
        params.put("owner_id", ownerId);
        params.put("tel", MyApplication.CurrentUser().getPhone());
        params.put("user_name", MyApplication.CurrentUser().getPhone());

        HttpUtils.doPOST("https://api.freight-app.example/api/driver/orderGrabbing", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // The response is not examined. Both outcomes only close the dialog opened at the
                // top of submit.
                DialogUtil.dismissDialog();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
