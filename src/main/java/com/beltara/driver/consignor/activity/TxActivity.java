/*
 * Runs a withdrawal screen: onCreate sets the layout, binds the views, hides the delete button and
 * calls getBank, and every onResume calls getMoney to fetch the balance into tv_je. Tapping send
 * checks that an amount was typed, then opens a pay-password dialog whose callback hands the
 * password to withDrawal. getBank and withDrawal send no request; each only shows a fixed toast
 * and logs the same text. The money field and the shared progress dialog are the only state kept
 * between calls.
 */
package com.beltara.driver.consignor.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.bean.ConsignorBank;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.PayPassUtilDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.tools.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class TxActivity extends FragmentActivity {
    private TxActivity context = this;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_je)
    TextView tv_je;
    ConsignorBank bank;
    /**
     * Last balance string taken from a successful getMoney response; overwritten on each resume.
     */
    String money;
    /**
     * One dialog reference shared by showLoad and dismissLoad, so a dismiss always targets the
     * most recently shown dialog.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignor_tx);
        initView();
    }

    private void initView() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        // Binding must come before any use of tv_del or the other bound fields, which stay null
        // until this call.
        ButterKnife.bind(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("提现");
        tv_del.setVisibility(View.GONE);
        getBank();
    }

    /**
     * 等待进度条
     */
    private void showLoad() {
        // Returns early while a dialog is visible, so repeated calls never stack a second spinner
        // on top of the first.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the box does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求中。。。");
        dialog.show();

    }

    private void dismissLoad() {
        // The null check lets this run before showLoad was ever called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick(R.id.tv_send)
    public void onSendClick() {
        // The text is trimmed only for this check, so input made only of spaces counts as empty
        // and stops here with a toast.
        if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
            ToastUtils.s(this, "请输入提现金额");
            return;
        }

        // The untrimmed text is shown in the dialog; once the user enters a password, the callback
        // forwards it to withDrawal.
        DialogUtil.payPassDialog(getSupportFragmentManager(), et_money.getText().toString(), new PayPassUtilDialog.PayPassInterface() {
            @Override
            public void payPass(String pass) {
                withDrawal(pass);
            }
        });

    }

    @OnClick(R.id.bt_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Sends nothing, so tv_name and tv_bank keep their layout text.
     */
    private void getBank() {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * The password is not used; only the toast and the log happen.
     */
    private void withDrawal(String pass) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again after returning from any other
        // screen.
        getMoney();
    }

    public void getMoney() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.freight-platform.example/api/owner/getMoney", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String result = new String(responseBody);
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    // optInt gives 0 when "code" is absent, which takes the else branch.
                    int code = json.optInt("code");
                    if (code == 200) {
                        // The "data" value is read as a string and parsed again; if it is missing,
                        // optString gives "" and the parse throws, landing in the catch.
                        JSONObject data = new JSONObject(json.optString("data"));
                        // optString gives "" when "money" is absent, which leaves the balance
                        // blank.
                        money = data.optString("money");
                        tv_je.setText(money);
                    } else {
                        UIUtils.toastShort(code, json.optString("msg"));
                        tv_je.setText("0.00");
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is only recorded; the screen is left as it was.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }
}
