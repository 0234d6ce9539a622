/*
 * Lets a driver transfer a sub waybill's full tonnage away. It shows the waybill number, tonnage
 * and cargo from the route extras, and loads the waybill detail to show the company name. After
 * the driver confirms in a dialog, it POSTs the transfer. On success it pauses location upload for
 * the sub waybill and opens the waybill QR-code screen through a route string.
 */
package com.beltara.driver.driver.activity;

import android.annotation.SuppressLint;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillDetailBean;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
@Route(path = JumpHelper.sDriverChangeTransWaybillActivity)
public class DriverChangeTransWaybillActivity extends BaseActivity {

    @Autowired()
    public String mainId;

    @Autowired()
    public String subId;

    @Autowired()
    public String oriWeight;

    @Autowired()
    public String owner;

    @Autowired()
    public String cargo;

    private ConstraintLayout title;
    private Button btBack;
    private TextView tvTitle;

    private TextView tvDel;
    private TextView tvWaybillNo;
    private TextView tvWeight;
    private TextView tvOwner;
    private TextView tvCargo;
    private ShapeButton sbSubmit;

    /**
     * Set only when the detail request succeeds; it supplies the company name shown in tvOwner.
     */
    private WaybillDetailBean waybill;

    private float maxLoad;
    private String carType;
    private String carId;
    private String newCph;

    private float oriWeightLoad;
    private float transWeightLoad;

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_trans_waybill_layout);
        // Fills the route fields, which initData and the click handler then read.
        ARouter.getInstance().inject(this);
        title = (ConstraintLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);
        tvWaybillNo = (TextView) findViewById(R.id.tvWaybillNo);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvOwner = (TextView) findViewById(R.id.tvOwner);
        tvCargo = (TextView) findViewById(R.id.tvCargo);
        sbSubmit = (ShapeButton) findViewById(R.id.sbSubmit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btBack.setOnClickListener((view) -> finish()); // 返回

        sbSubmit.setOnClickListener((view) -> {

            // The whole oriWeight is transferred; this screen has no input for a partial amount.
            Tip tip = new Tip("确认转单信息", "运单编号：" + mainId + "-" + subId + "\n转单吨数：" + oriWeight + "吨", "确认转单", "返回修改");

            PopViewUtils.showButtonConfirmOption(this, tip, new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    submit();
                }

                @Override
                public void cancel() {

                }
            });

        });
    }

    final void submit() {

        Map<String, Object> params = new HashMap<>();
        params.put("yund_id", subId); // 运单号
        // The weight is sent as the raw oriWeight string, whereas the change-car screen sends a
        // parsed float.
        params.put("weight", oriWeight); // 转单吨数

        HttpUtils.doPOST("https://api.freight-app.example/api/driver/transferOrder", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Location upload is paused first, then the QR-code route is opened, then the
                // screen closes.
                pauseUploadLocation(subId);
                openWaybillQrcode();
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("我要转单");

        // The detail call is asynchronous. The fields set below appear at once, while tvOwner
        // fills in only when the response arrives.
        getProductDetail();

        oriWeightLoad = TextUtil.getFloatValue(oriWeight);
        tvWeight.setText(oriWeight + " 吨");
        tvWaybillNo.setText(TextUtil.getValue(mainId + "-" + subId));
        tvCargo.setText(cargo);
    }

    /**
     * 获取运单详情
     */
    private void getProductDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mainId); // 订单ID
        params.put("yund_id", subId); // 运单ID
        HttpUtils.doGET("https://api.freight-app.example/api/driver/getBillDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                // Maps the response data into the bean. tvOwner then shows the bean's company name
                // rather than the owner route extra.
                waybill = ObjectTransUtils.toObject(response.getData(), WaybillDetailBean.class);
                tvOwner.setText(waybill.getCompany_name());

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // If the detail cannot be loaded, the screen closes rather than stay open without
                // the company name.
                finish();
            }
        });
    }

    private void pauseUploadLocation(String subId) {
        UploadTransportWaybillServiceHelper helper = UploadTransportWaybillServiceHelper.getInstance();
        helper.resetOutSide();
        helper.pauseUploadLocationByChangeCar(this, subId);
    }


    private void openWaybillQrcode() {
        // mainId and subId are appended as query parameters, and JumpHelper.handleJump resolves
        // the route to the QR-code screen.
        JumpHelper.handleJump("zh://driver/trans/qrcode?mainId=" + mainId + "&subId=" + subId, this);
        finish();
    }

}
