/*
 * Lets a driver move some or all of a sub waybill's tonnage onto another vehicle. initView
 * inflates the layout and injects the route extras. initData shows the waybill number and original
 * tonnage and parses that tonnage. Tapping the car row opens a car list for selection, and its
 * result fills carId and newCph. The submit button checks the input, asks for confirmation in a
 * dialog, then POSTs the change; on success it pauses location upload for the sub waybill, plays a
 * sound and closes the screen.
 */
package com.beltara.driver.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 换车
 *
 */
@SuppressLint("NonConstantResourceId")
@Route(path = JumpHelper.sDriverChangeTransCarActivity)
public class DriverChangeTransCarActivity extends BaseActivity {

    /**
     * Filled from the route extra of the same name; only used in the displayed waybill number and
     * the dialog text, never in the request.
     */
    @Autowired()
    public String mainId;

    /**
     * Sent to the server as yund_id and passed on to pause location upload for this sub waybill.
     */
    @Autowired()
    public String subId;

    @Autowired()
    public String oriCph;

    /**
     * Original tonnage as a string; it is shown on screen, parsed into oriWeightLoad, and used as
     * the fallback for the tonnage input.
     */
    @Autowired()
    public String oriWeight;

    @Autowired()
    public String oriCarId;

    private ConstraintLayout title;
    private Button btBack;
    private TextView tvTitle;

    private TextView tvDel;
    private TextView tvWaybillNo;
    private TextView tvCarType;
    private TextView tvVin;
    private LinearLayout llCar;
    private TextView tvCar;
    private EditText tvWeight;
    private LinearLayout llCarLength;
    private TextView tvOriWeight;
    private TextView tvAllWeight;

    private ShapeButton sbSubmit;

    private float maxLoad;
    private String carType;
    /**
     * carId and newCph stay null until a car is chosen in onActivityResult; submit refuses to
     * continue while either is empty.
     */
    private String carId;
    private String newCph;

    /**
     * Upper bound for the tonnage that can be transferred, parsed once in initData.
     */
    private float oriWeightLoad;
    /**
     * Written by the submit click handler just before the confirm dialog, then read by submit()
     * when it builds the request.
     */
    private float transWeightLoad;

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_trans_car_layout);
        // Fills mainId, subId, oriCph, oriWeight and oriCarId from the Intent. Until this runs
        // those fields are null.
        ARouter.getInstance().inject(this);
        title = (ConstraintLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);
        tvWaybillNo = (TextView) findViewById(R.id.tvWaybillNo);
        tvCarType = (TextView) findViewById(R.id.tvCarType);
        tvVin = (TextView) findViewById(R.id.tvVin);
        llCar = (LinearLayout) findViewById(R.id.llCar);
        tvCar = (TextView) findViewById(R.id.tvCar);
        tvWeight = (EditText) findViewById(R.id.tvWeight);
        llCarLength = (LinearLayout) findViewById(R.id.llCarLength);
        tvOriWeight = (TextView) findViewById(R.id.tvOriWeight);
        tvAllWeight = (TextView) findViewById(R.id.tvAllWeight);
        sbSubmit = (ShapeButton) findViewById(R.id.sbSubmit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btBack.setOnClickListener((view) -> finish()); // 返回
        llCar.setOnClickListener((view) -> {// 重选车辆
            Intent intent = new Intent(this, DriverCarListActivity.class);
            intent.putExtra("pageType", "select");
            // Request code 14 is matched in onActivityResult together with result code 15.
            startActivityForResult(intent, 14);
        });
        // Tapping the total fills the input with the full original tonnage string, so the whole
        // load moves.
        tvAllWeight.setOnClickListener((view) -> tvWeight.setText(oriWeight));

        sbSubmit.setOnClickListener((view) -> {
            // Both values are set together in onActivityResult. carId is built as an int plus "",
            // so once a car is chosen it is never empty; a missing car_id extra gives "0".
            if (TextUtils.isEmpty(carId)) {
                UIUtils.toastShort("请选择运输车辆");
                return;
            }

            if (TextUtils.isEmpty(newCph)) {
                UIUtils.toastShort("请选择运输车辆");
                return;
            }

            // oriWeight is passed to getEditTextValue as the fallback value before the text is
            // parsed to a float.
            transWeightLoad = TextUtil.getFloatValue(TextUtil.getEditTextValue(tvWeight, oriWeight));

            // Zero and negative values are rejected, so an input of 0 shows a toast and stops
            // here.
            if (transWeightLoad <= 0) {
                UIUtils.toastShort("转货吨数不能少于0");
                return;
            }

            // For example, with oriWeight "30" an input of 35 is rejected, while 30 is accepted
            // and moves the whole load.
            if (transWeightLoad > oriWeightLoad) {
                UIUtils.toastShort("转货吨数不能大于接单吨数");
                return;
            }

            Tip tip = new Tip("确认换车信息", "运单编号：" + mainId + "-" + subId + "\n车辆换成：" + newCph + "\n转货吨数：" + transWeightLoad + "吨", "确认换车", "返回修改");

            PopViewUtils.showButtonConfirmOption(this, tip, new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    // The request is sent only on confirm; cancel does nothing, so the form stays
                    // as it was and can be edited.
                    submit();
                }

                @Override
                public void cancel() {

                }
            });

        });
    }

    /**
     * The request carries the new car id, its plate, the sub waybill id and the tonnage to transfer.
     */
    final void submit() {

        Map<String, Object> params = new HashMap<>();
        params.put("car_id", carId); // 新车辆ID
        params.put("cph", newCph); // 换成车辆牌照
        params.put("yund_id", subId); // 运单号
        params.put("weight", transWeightLoad); // 转货吨数

        // Sent only after the checks in the click handler, so carId, newCph and transWeightLoad
        // are already set.
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/updateCarBill", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                // Location reporting for the old sub waybill is paused before the screen closes.
                pauseUploadLocation(subId);
                MediaService.getInstance().playSound("Cache_ChangeCar");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a selection that returns result code 15 is applied. Any other result, such as
        // leaving the list with back, keeps the earlier selection.
        if (requestCode == 14 && resultCode == 15) {
            carId = data.getIntExtra("car_id", 0) + "";
            // Divided by 1000, so an extra of 40000 becomes 40. An absent extra also gives 40.
            maxLoad = data.getFloatExtra("maxLoad", 40000f) / 1000;
            carType = data.getStringExtra("carType");
            newCph = data.getStringExtra("cph");
            tvCar.setText(newCph);
        }

    }

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("换车");
        tvWaybillNo.setText(TextUtil.getValue(mainId + "-" + subId));
        // The parsed tonnage becomes the bound checked in the submit handler.
        oriWeightLoad = TextUtil.getFloatValue(oriWeight);
        tvOriWeight.setText(oriWeight + "吨");
    }

    /**
     * Resets the helper first, then pauses location upload for the given sub waybill.
     */
    private void pauseUploadLocation(String subId) {
        UploadTransportWaybillServiceHelper helper = UploadTransportWaybillServiceHelper.getInstance();
        helper.resetOutSide();
        helper.pauseUploadLocationByChangeCar(this, subId);
    }

}
