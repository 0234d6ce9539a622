/*
 * Screen where the driver asks to expedite an existing withdrawal, identified by an id injected
 * from the "id" intent extra. Each resume reloads the terms and amounts for that withdrawal and
 * the pay-password flag. The withdraw button is enabled when the terms load and disabled when they
 * fail. Pressing it sends a driver without a pay password to set one; otherwise it shows the fee
 * and, on confirmation, posts the approval request and closes on success. initView, initListener
 * and initData override BaseActivity hooks.
 */
package com.beltara.driver.driver.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.consignor.activity.SetPayPswActivity;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExpeditedWithdrawActivity extends BaseActivity {
    private RelativeLayout title;

    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private ProgressDialog dialog;

    /**
     * Filled from the "id" extra during injection in initView. Both the terms request and the
     * submit request send it as withdrawal_id.
     */
    String id;
    /**
     * Starts true, so a press before the state has loaded goes straight to the fee confirmation.
     */
    boolean isSetPayPassword = true;
    private ExpeditedWithdrawActivity context = this;
    private TextView tvMark;
    private TextView tvWithdrawMoney;
    private TextView tvFeeMoney;
    private TextView tvAcceptMoney;
    private ShapeButton sbWithdraw;
    /**
     * Amounts are kept as the response's strings. Only feeMoney is read again, in the confirmation
     * text.
     */
    String withdrawMoney;
    String feeMoney;
    String acceptMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_expedited_withdraw);
        // Injection has to run before onResume's requests read id.
        ARouter.getInstance().inject(this);
        title = findViewById(R.id.title);
        btBack = findViewById(R.id.bt_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDel = findViewById(R.id.tv_del);
        tvMark = findViewById(R.id.tvMark);
        tvWithdrawMoney = findViewById(R.id.tvWithdrawMoney);
        tvFeeMoney = findViewById(R.id.tvFeeMoney);
        tvAcceptMoney = findViewById(R.id.tvAcceptMoney);
        sbWithdraw = findViewById(R.id.sbWithdraw);

        tvTitle.setText("申请加急提现");
        tvDel.setText("提现记录");
        tvDel.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The terms and the pay password flag are reloaded on every resume, so they refresh after
        // returning from another screen such as pay password setup.
        getExpeditedWithdrawDesc();
        getPayPasswordState();
    }

    @Override
    protected void initListener() {
        super.initListener();
        //返回
        btBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        sbWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a pay password, the driver is sent to SetPayPswActivity, and the flag is
                // reloaded on return through onResume.
                if (isSetPayPassword == false) {
                    PopViewUtils.showButtonConfirmOption(ExpeditedWithdrawActivity.this, new Tip("请先设置支付密码", "您还未设置支付密码，是否前往设置?", "设置密码", "暂不提现"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(ExpeditedWithdrawActivity.this, SetPayPswActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    // The dialog shows the fee from the most recently loaded terms, and only
                    // confirming it sends the request.
                    PopViewUtils.showButtonConfirmOption(ExpeditedWithdrawActivity.this, new Tip("加急审核提示", "本次加急提现将收取" + feeMoney + "元服务费，请知悉", "确认加急", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            withdraw();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void withdraw() {
        driverWithdraw();
    }

    private void driverWithdraw() {
        DialogUtil.showDialog(this, "正在提交申请");
        Map<String, Object> params = new HashMap<>();
        // Only the withdrawal id is posted. The amounts shown on screen are not sent.
        params.put("withdrawal_id", id);
        HttpUtils.doPOST("https://api.freight.example/api/driver/expeditedWithdrawalApprove", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void getExpeditedWithdrawDesc() {
        Map<String, Object> params = new HashMap<>();
        params.put("withdrawal_id", id);
        HttpUtils.doGET("https://api.freight.example/api/driver/expeditedWithdrawalInstructions", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                tvMark.setText(response.getData().optString("expedited_desc"));
                withdrawMoney = response.getData().optString("money");
                tvWithdrawMoney.setText(withdrawMoney + "元");
                feeMoney = response.getData().optString("withdrawal_fee");
                tvFeeMoney.setText(feeMoney + "元");
                acceptMoney = response.getData().optString("driver_money");
                tvAcceptMoney.setText(acceptMoney + "元");
                // The button is usable only after the terms and fee have loaded. A failed load
                // disables it, so no request goes out with an unknown fee.
                sbWithdraw.setEnabled(true);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                sbWithdraw.setEnabled(false);
            }


        });
    }

    /**
     * Whether the driver has set a pay password, read from the withdrawal terms as the wallet's
     * 提现 (WithdrawActivity) reads it. On failure the flag keeps its value.
     */
    private void getPayPasswordState() {
        HttpUtils.doGET("https://api.freight.example/api/driver/expeditedInstructions", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Only the value 1 counts as set. Any other value leaves the driver on the
                // set-password path.
                isSetPayPassword = response.getData().optInt("is_pay_password") == 1;
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
