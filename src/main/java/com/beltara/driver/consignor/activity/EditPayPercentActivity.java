/*
 * Lets a shipper turn a per-waybill payment ratio on or off, pick its percentage, and post the
 * choice to the server. Injected extras supply the waybill id, the current percentage and whether
 * the ratio is open. initData turns these into the checkbox state and the rate label, and
 * initTypeList builds the selectable ratios from the app config. The checkbox and rate-row
 * listeners keep payOpen, paymentTaxSelected and the visible row in step. submit sends the
 * checkbox state and paymentTaxSelected, and closes the screen only on success.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.shape.view.ShapeButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditPayPercentActivity extends BaseActivity {
    private RelativeLayout title;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private TextView tvWaybillId;
    private LinearLayout llSwitchGroup;
    private LinearLayout rlReplacePay;
    private ShapeButton sbSubmit;
    CheckBox cbPrepay;
    LinearLayout llPrePayRate;
    TextView tvPrepayRate;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_pay_percent);
        // Fills id, percent and isOpen from the intent extras; initData reads those fields, so it
        // depends on this having run first.
        ARouter.getInstance().inject(this);
        title = (RelativeLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);
        tvWaybillId = (TextView) findViewById(R.id.tvWaybillId);
        llSwitchGroup = (LinearLayout) findViewById(R.id.llSwitchGroup);
        rlReplacePay = (LinearLayout) findViewById(R.id.rl_replacePay);
        cbPrepay = (CheckBox) findViewById(R.id.cbPrepay);
        llPrePayRate = (LinearLayout) findViewById(R.id.llPrePayRate);
        tvPrepayRate = (TextView) findViewById(R.id.tvPrepayRate);
        sbSubmit = (ShapeButton) findViewById(R.id.sbSubmit);
    }

    @Autowired
    String id;
    @Autowired
    String percent;
    @Autowired
    String isOpen;
    AppConfigBean appConfigBean;
    /**
     * Maps each ratio's display name to its integer key in config order; a repeated name keeps its
     * first position but takes the last key.
     */
    Map<String, Integer> paymentTaxMap = new LinkedHashMap<>();
    /**
     * Percentage sent on submit; 0 means none chosen yet, which the confirm handler takes as a cue
     * to pick the first configured ratio.
     */
    int paymentTaxSelected = 0;
    /**
     * Ratio names in map order, so a selector position indexes straight into it and back into
     * paymentTaxMap.
     */
    List<String> paymentTaxList = new ArrayList<>();
    String selectData;
    private void initTypeList() {
        appConfigBean = ConfigUtils.getAppConfig();
        // With an empty config list both the map and the list stay empty, so the confirm handler
        // leaves the label as it is and the selector has nothing to offer.
        if(!appConfigBean.getPayment_ratio().isEmpty()){
            for(AppConfigBean.PaymentRatioDTO paymentRatio : appConfigBean.getPayment_ratio()) {
                paymentTaxMap.put(paymentRatio.getName(), paymentRatio.getKey());
            }
            paymentTaxList = new ArrayList<String>(paymentTaxMap.keySet());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btBack.setOnClickListener(v -> goback());
        sbSubmit.setOnClickListener(v -> submit());

        // By the time this runs the click has already toggled the box, so isChecked reports the
        // new state: turning it on asks for confirmation, turning it off applies at once.
        cbPrepay.setOnClickListener(v -> {
            if(cbPrepay.isChecked()){
                PopViewUtils.showButtonConfirmOption(EditPayPercentActivity.this,
                        new Tip("确定为本运单开启支付比例？",
                        "开启后，运费将按支付比例付款到司机钱包和银行卡",
                        "保持开启","不开启"),
                        new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                payOpen = true;
                                cbPrepay.setChecked(true);
                                llPrePayRate.setVisibility(View.VISIBLE);
                                // Keeps a previously chosen or injected value, e.g. 30 shows
                                // "30%"; otherwise the first configured name is shown and its key
                                // stored.
                                if(paymentTaxSelected > 0){
                                    tvPrepayRate.setText(paymentTaxSelected + "%");
                                }else if(!paymentTaxList.isEmpty()){
                                    tvPrepayRate.setText(paymentTaxList.get(0));
                                    paymentTaxSelected = paymentTaxMap.get(paymentTaxList.get(0));
                                }
                            }

                            @Override
                            public void cancel() {
                                // Declining reverts the toggle the click already made.
                                payOpen = false;
                                cbPrepay.setChecked(false);
                                llPrePayRate.setVisibility(View.GONE);
                            }
                        });
            }else{
                cbPrepay.setChecked(false);
                payOpen = false;
                llPrePayRate.setVisibility(View.GONE);
            }
        });

        llPrePayRate.setOnClickListener(v -> {
            PopViewUtils.showOpinionSelector(EditPayPercentActivity.this, paymentTaxList, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int selection) {
                    // selection is a position in paymentTaxList; the label shows the ratio's name
                    // while paymentTaxSelected takes its key.
                    selectData = paymentTaxList.get(selection);
                    tvPrepayRate.setText(selectData);
                    paymentTaxSelected = paymentTaxMap.get(selectData);
                }

                @Override
                public void cancel() {

                }
            });
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initTypeList();
        tvTitle.setText("设置支付比例");
        tvWaybillId.setText(TextUtil.getValue(id));
        // Only the exact string "1" opens the ratio; null or any other value leaves it closed.
        payOpen = "1".equals(isOpen);
        cbPrepay.setChecked(payOpen);
        llPrePayRate.setVisibility(payOpen?View.VISIBLE:View.GONE);
        // The label shows this number with a percent sign even while the row is hidden, so a later
        // confirm keeps it if it is above 0.
        paymentTaxSelected = TextUtil.getIntValue(percent);
        tvPrepayRate.setText(paymentTaxSelected + "%");
    }

    /**
     * Mirrors the checkbox; submit reads the checkbox itself, not this flag.
     */
    boolean payOpen;

    @Override
    protected void goback() {
        super.goback();
    }

    private void submit() {
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        // paymentTaxSelected is sent even when the ratio is off.
        params.put("is_oil",cbPrepay.isChecked() ? "1" : "0");
        params.put("proportion_oil_price", paymentTaxSelected);
        DialogUtil.showDialog(this, "");
        String url = "https://api.freight.example/api/shipper/setUpOil";
        HttpUtils.doPOST(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                EditPayPercentActivity.this.finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

}
