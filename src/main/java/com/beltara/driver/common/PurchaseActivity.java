/*
 * Shows a fuel purchase confirmation screen filled from the launching Intent's extras and submits
 * the order to the server. onCreate sets the layout, then initView binds the views and calls
 * initPrice, which copies the extras into fields and onto the screen and shows a warning when the
 * amount exceeds the balance. initListener wires cancel to finish and pay to onSendClick.
 * onSendClick checks that an amount is present, isSettingPayPwd opens the payment-password dialog,
 * and its callback shows a progress dialog and calls buyOil. buyOil posts the order; a response
 * code of 200 opens the order list and closes this screen, and any other code toasts the server
 * message.
 */
package com.beltara.driver.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltara.driver.R;
import com.beltara.driver.bean.User;
import com.beltara.driver.driver.activity.DriverBuyOilOrderActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.PayPassCheckDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.tools.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 油卡
 */
public class PurchaseActivity extends FragmentActivity {
    /**
     * 设置上下文
     */
    private PurchaseActivity context = this;
    /**
     * 取消购买
     */
    TextView tv_cancel;
    /**
     * 确认购买
     */
    TextView tv_pay;
    /**
     * 油号规格名称
     */
    TextView tv_price_name;
    /**
     * 油号规格
     */
    TextView tv_price;
    /**
     * 油号名称
     */
    TextView tv_oilName;
    /**
     * 购买金额
     */
    EditText et_price;
    /**
     * 支付方式
     */
    TextView tv_payWay;
    /**
     * 当前账户余额
     */
    TextView tv_balance;
    /**
     * 小于金额购买提示
     */
    TextView tv_warn;
    /**
     * 接收传递过来的参数
     */
    String oilPrice;
    /**
     * These values come only from the Intent extras read in initPrice; oilNumberId and store_id
     * are later sent with the order.
     */
    String oilSpec;
    int oilNumberId;
    int store_id;
    String money;
    String balance;
    String payWay;

    /**
     * 是否设置过支付密码,1：设置过，0：未设置
     */
    int isPasswordPay;
    /**
     * A progress dialog that both buyOil callbacks dismiss when it is non-null.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls return null
        // without it.
        setContentView(R.layout.activity_buy_oil);
        initView();
        // Listeners are attached after initView, so tv_cancel and tv_pay are already bound.
        initListener();

    }

    private void initView() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        tv_price_name = (TextView) findViewById(R.id.tv_price_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_oilName = (TextView) findViewById(R.id.tv_oilName);
        et_price = (EditText) findViewById(R.id.et_price);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_payWay = (TextView) findViewById(R.id.tv_payWay);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_warn = (TextView) findViewById(R.id.tv_warn);

        initPrice();
    }

    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick();
            }
        });
    }

    private void initPrice() {
        // The launching Intent must carry extras, because the bundle is dereferenced without a
        // check.
        Bundle bundle = getIntent().getExtras();
        oilSpec = bundle.getString("oilSpec");
        oilPrice = bundle.getString("oilPrice");
        oilNumberId = bundle.getInt("oilNumberId");
        store_id = bundle.getInt("store_id");
        money = bundle.getString("money");
        store_id = bundle.getInt("store_id");
        balance = bundle.getString("balance");
        payWay = bundle.getString("payWay");
        isPasswordPay = bundle.getInt("is_password_pay");
        //给绑定数据
        tv_price_name.setText(oilSpec);
        tv_price.setText(oilPrice);
        et_price.setText(money);
        // The amount is shown but cannot be edited, so the money sent in buyOil is the value
        // passed in.
        et_price.setEnabled(false);
        tv_payWay.setText(payWay);
        //判断当前余额是否支持当前支付金额
        double price = Double.parseDouble(TextUtil.getValue(money, "0"));
        double mBalance = Double.parseDouble(TextUtil.getValue(balance, "0"));
        tv_balance.setText(balance);
        if (price > mBalance) {
            tv_warn.setVisibility(View.VISIBLE);
        } else {
            tv_warn.setVisibility(View.GONE);
        }

    }

    /**
     * 检测是否设置支付密码
     */
    private void isSettingPayPwd(int isPasswordPay) {
        // Only the value 1 opens the password dialog. Any other value, including 0, just shows the
        // toast.
        if (isPasswordPay == 1) {
            DialogUtil.payPassCheckDialog(getSupportFragmentManager(), context, et_price.getText().toString(),
                    payPass -> {
                        // The progress dialog is shown before the request and closed by
                        // DialogUtil.dismissDialog in both the success and failure callbacks.
                        DialogUtil.showDialog(context,"正在支付...");
                        buyOil(payPass);
                    });
        } else {
            UIUtils.toastShort("您还未设置支付密码，请先设置支付密码");
        }
    }


    private void withDrawal(String payPass) {
    }

    /**
     * 发送数据
     */
    private void buyOil(String payPass) {
        final User user = (User) CacheUtils.getObject(this, "user");
        String url = "https://api.logistics.example/api/gas_station/oilOrder";
        RequestParams params = new RequestParams();
        // The spec parameter carries the numeric oilNumberId, not the spec text shown on screen.
        params.put("spec", oilNumberId);
        params.put("store_id", store_id);
        params.put("money", et_price.getText().toString().trim());
        params.put("paypwd", payPass);
        // The client is built by HttpUtils from the params and MyApplication.USERID.
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dialogs are closed before parsing, so the spinner goes away even when the body
                // is not valid JSON.
                DialogUtil.dismissDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The bytes are decoded with the platform default charset.
                String json = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 when code is missing, so that case takes the error branch.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        UIUtils.toastShort("购买成功");
                        // The order list opens and this screen finishes, so pressing back does not
                        // return to the purchase form.
                        context.startActivity(new Intent(context, DriverBuyOilOrderActivity.class));
                        finish();
                    } else {
                        String msg = jsonObject.optString("msg");
                        UIUtils.toastShort(code,msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only recorded and printed, and the user sees no message.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network or HTTP failure the error is recorded and the spinner closed, but
                // no toast is shown.
                EventRecordHelper.enterError(statusCode, error);
                DialogUtil.dismissDialog();
                Log.e("error", error.toString());
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showLoad() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求中。。。");
        dialog.show();

    }

    private void dismissLoad() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public void onSendClick() {
        // The check runs on trimmed text; because the field is disabled, it is empty only when the
        // passed money was empty.
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            ToastUtils.s(this, "请输入金额");
            return;
        }
        isSettingPayPwd(isPasswordPay);
    }

    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
