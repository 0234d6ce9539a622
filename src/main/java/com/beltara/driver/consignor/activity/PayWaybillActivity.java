/*
 * Shows the payment details of one waybill and pays its freight once the user enters a password.
 * initData reads the waybill id from the intent extra "id" and loads the pay info. The success
 * callback fills the screen and parses the freight amount and balance into applyMoney and
 * restMoney, which the pay button compares before opening the password pop-up. The pop-up's finish
 * callback posts the payment, and on success it closes the pop-up, posts a CheckPayEvent on the
 * default EventBus and finishes. When the current user's level is 7, both requests go to other
 * endpoints and the payment also sends the payee's user id.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.WayBillPayInfo;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.LookImgActivity;
import com.beltara.driver.event.CheckPayEvent;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayWaybillActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_look)
    RelativeLayout rl_look;
    //basic
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_cph)
    TextView tv_cph;
    @BindView(R.id.tv_waybill)
    TextView tv_waybill;
    //money
    @BindView(R.id.tv_receiveName)
    TextView tv_receiveName;
    @BindView(R.id.tv_receiveAccount)
    TextView tv_receiveAccount;
    @BindView(R.id.tv_receiveBank)
    TextView tv_receiveBank;
    @BindView(R.id.tv_payBank)
    TextView tv_payBank;
    @BindView(R.id.tv_payAccount)
    TextView tv_payAccount;
    @BindView(R.id.tv_restCharge)
    TextView tv_restCharge;
    @BindView(R.id.tv_waybill2)
    TextView tv_waybill2;
    //pay
    @BindView(R.id.btn_pay)
    Button btn_pay;

    /**
     * Waybill id from the intent, or -1 when the extra is missing; the info request and the image
     * screen are only reached for other values.
     */
    private int subId;
    /**
     * Both start at zero so the balance check passes before info arrives, leaving the null-info
     * check to reject the payment.
     */
    private BigDecimal applyMoney = BigDecimal.ZERO;
    private BigDecimal restMoney = BigDecimal.ZERO;

    private WayBillPayInfo wayBillPayInfo;

    private Context context = this;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_waybill);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("支付运费");

        subId = getIntent().getIntExtra("id", -1);
        if (subId != -1) {
            getPayInfo(subId);
        } else {
            UIUtils.toastShort("获取运单支付信失败");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares freight with balance as doubles, e.g. freight 1500.50 against balance
                // 1000 stops here with an insufficient-balance toast.
                if (applyMoney.doubleValue() > restMoney.doubleValue()) {
                    UIUtils.toastShort("余额不足，无法支付");
                    return;
                }
                if (wayBillPayInfo != null) {
                    String account = wayBillPayInfo.getAccount();
                    if (account == null) account = "";
                    // The payer account shows only its last four characters, e.g. "6222001234"
                    // becomes "(1234)"; Math.max keeps shorter strings whole, and a null account
                    // shows as "()".
                    PopViewUtils.showPayView(context,
                            wayBillPayInfo.getZyf(),
                            "余额:" + wayBillPayInfo.getTotal_money() + "元",
                            wayBillPayInfo.getBank() + "(" + account.substring(Math.max(0, account.length() - 4)) + ")",
                            "支付运费", new PopViewUtils.OnPayFinishCallback() {
                                @Override
                                public void finish(String password) {
                                    payWaybill(password);
                                }

                                @Override
                                public void cancel() {
                                    UIUtils.toastShort("取消支付");
                                }
                            });
                } else {
                    UIUtils.toastShort("暂无支付信息，无法支付");
                }
            }
        });
        rl_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image screen for the same waybill id; without an id the tap does
                // nothing.
                if (subId != -1) {
                    Intent intent = new Intent(context, LookImgActivity.class);
                    intent.putExtra("id", subId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a progress dialog, then sends yund_id as a GET parameter; level-7 users query a
     * different endpoint.
     */
    private void getPayInfo(int yund_id) {
        DialogUtil.showDialog(context, "正在获取运单支付信息");
        Map<String, Object> params = new HashMap<>();
        params.put("yund_id", yund_id);

        String waybillUrl = "https://api.freight.example/api/owner/getPayInfo";
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 7) {
            waybillUrl = "https://api.freight.example/api/owner/getPayFleetInfo";
        }

        HttpUtils.doGET(waybillUrl, params, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // Amounts are read with "0" passed as the default to TextUtil.getValue, then
                // converted to BigDecimal from the parsed number.
                wayBillPayInfo = ObjectTransUtils.toObject(response.getData(), WayBillPayInfo.class);
                applyMoney = BigDecimal.valueOf(TextUtil.getNumberValue(TextUtil.getValue(wayBillPayInfo.getZyf(), "0")));
                restMoney = BigDecimal.valueOf(TextUtil.getNumberValue(TextUtil.getValue(wayBillPayInfo.getTotal_money(), "0")));
                initPayInfo(wayBillPayInfo);
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                // Only the dialog is closed; wayBillPayInfo stays null and both amounts stay zero,
                // so the pay button reports that no info is available.
                DialogUtil.dismissDialog();
            }
        });
    }

    private void initPayInfo(WayBillPayInfo wayBillPayInfo) {
        tv_order.setText(wayBillPayInfo.getYund_id());
        tv_cph.setText(wayBillPayInfo.getCph());
        // The first freight field adds a "不含税" (tax excluded) suffix; the second shows the raw
        // amount.
        tv_waybill.setText(wayBillPayInfo.getZyf() + "(不含税)");
        tv_waybill2.setText(wayBillPayInfo.getZyf());
        tv_receiveName.setText(wayBillPayInfo.getTrue_name());
        tv_receiveAccount.setText(wayBillPayInfo.getYinhang());
        tv_receiveBank.setText(wayBillPayInfo.getName());
        tv_payBank.setText(wayBillPayInfo.getBank());
        tv_payAccount.setText(wayBillPayInfo.getAccount());
        tv_restCharge.setText(wayBillPayInfo.getTotal_money() + "元");
    }

    /**
     * Sends the waybill id and the entered password; the dialog text tells the user to expect
     * about 30 seconds.
     */
    private void payWaybill(String password) {
        DialogUtil.showDialog(context, "正在支付，大约需要30秒");
        Map<String, Object> params = new HashMap<>();
        params.put("yund_id", subId);
        params.put("password", password);
        String waybillUrl = "https://api.freight.example/api/owner/payDriver";
        // The pop-up only opens when wayBillPayInfo is non-null, so reading the user id here
        // relies on that earlier check.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 7) {
            params.put("user_id", wayBillPayInfo.getUser_id());
            waybillUrl = "https://api.freight.example/api/fleet/payAppBill";
        }

        HttpUtils.doPOST(waybillUrl, params, 60L, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // On success the password pop-up is closed before the event is posted and the
                // screen finishes.
                PopViewUtils.dismissPayView();
                UIUtils.toastShort("支付成功！");
                EventBus.getDefault().post(new CheckPayEvent());
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                // Only the progress dialog is closed here; unlike the success path, the pay pop-up
                // is left as it is.
                DialogUtil.dismissDialog();
            }
        });
    }
}
