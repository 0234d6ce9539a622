/*
 * Lets a driver pay for fuel at a station. initData reads a store id and a GasBean.Price from the
 * intent extras and shows the price's spec and amount. ButterKnife binds the views and the cancel
 * and pay handlers in initView. Tapping pay requires a non-empty amount, then requests the user's
 * info to check whether a payment password is set, and shows a toast if it is not.
 */
package com.beltara.driver.driver.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.GasBean;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyOilActivity extends BaseActivity {

    @BindView(R.id.tv_price_name)
    TextView tv_price_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.et_price)
    EditText et_price;

    /**
     * Both values come from the launching intent in initData.
     */
    int store_id;
    GasBean.Price price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private BuyOilActivity context = this;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_buy_oil);
        // Binding must follow setContentView, because the lookups search the layout set on the
        // line above.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle extras = getIntent().getExtras();
        store_id = extras.getInt("store_id");
        // The "price" extra must hold a serializable GasBean.Price; its spec and price fill the
        // two labels.
        price = (GasBean.Price) extras.getSerializable("price");
        tv_price_name.setText(price.getSpec());
        tv_price.setText(price.getPrice());
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        finish();
    }

    private ProgressDialog dialog;

    @OnClick(R.id.tv_pay)
    public void onPayClick() {
        // Only emptiness is checked. The input is trimmed first, so an amount of only spaces
        // counts as empty.
        if (TextUtils.isEmpty(et_price.getText().toString().trim())) {
            UIUtils.toast("请输入金额", true);
            return;
        }
        isSettingPayPwd();


    }

    /**
     * Checks whether the user has set a payment password.
     */
    private void isSettingPayPwd() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        client.get("https://api.logistics.example/api/user/getUserInfo", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                String json = new String(response);
                MyLogUtils.debug("TAG", "----------货主my-----json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // HttpUtils.isSuccess decides success. On failure, the message from
                    // getFailureMes is shown instead.
                    boolean success = HttpUtils.isSuccess(jsonObject);
                    if (success) {
                        String data = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject object = new JSONObject(data);
                            // Per the inline note, 1 means a password is set. Any other value,
                            // including 0 when optInt finds no field, shows the prompt to set one.
                            int is_password = object.optInt("is_password");
                            if (is_password != 1) {//1已设置
                                UIUtils.toastShort("您还未设置支付密码，请先设置支付密码");
                            }
                        }
                    } else {
                        UIUtils.toastShort(HttpUtils.getFailureMes(jsonObject));
                    }
                } catch (JSONException e) {
                    // Parse errors and network failures (below) both record the error and show the
                    // same order-failure toast.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    UIUtils.toastShort("下单失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toastShort("下单失败");
            }
        });
    }

}
