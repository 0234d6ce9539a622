/*
 * Lets the signed-in user cancel their account after confirming with an SMS code. initData reads
 * the phone number from the current user. The send button validates the number and requests a
 * code. The submit button checks that a code was typed, asks for confirmation in a popup, then
 * posts the code. On success the local user record is deleted; on failure only the progress dialog
 * closes. A result code of 64 returned to this activity logs out and finishes it.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class SignOffAccountActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_validCode)
    EditText et_validCode;
    /**
     * Set once in initData from the current user and shared by the send and submit handlers; both
     * check it again for emptiness and format before any request.
     */
    String phone;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_sign_off_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("注销账号");
        phone = MyApplication.CurrentUser().getPhone();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> goback());
        tv_send.setOnClickListener(view -> {
            sendCode(phone);
        });
        tv_submit.setOnClickListener(view -> {
            // An empty code stops here with a toast, so neither the popup nor the request happens
            // without one.
            String code = SystemUtil.getEditTextValue(et_validCode);
            if (TextUtils.isEmpty(code)) {
                UIUtils.toastShort("请填写短信验证码");
                return;
            }
            // submit runs only from the popup's confirm branch. cancel does nothing, leaving the
            // screen and the typed code as they were.
            PopViewUtils.showButtonConfirmOption(this, new Tip("注销后账号将无法继续使用", "确定注销", "我再想想"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    submit(phone, code);
                }

                @Override
                public void cancel() {

                }
            });


        });

    }

    @Override
    protected void goback() {
        super.goback();
    }

    /**
     * 发送短信
     */
    private void sendCode(String phone) {
        // An empty or malformed phone only shows a toast. Otherwise the request goes out, and the
        // send button starts a 60 s countdown (60000 ms, ticking every 1000 ms) once it succeeds.
        if (!TextUtils.isEmpty(phone)) {
            if (PhonePswFormatCheckUtils.isPhoneLegal(phone)) {
                requestCode(phone);
            } else {
                UIUtils.toastShort("手机号格式有误");
            }
        } else {
            UIUtils.toastShort("手机号不能为空");
        }
    }

    /**
     * 发送验证码请求
     */
    private void requestCode(String phone) {
        // The request carries the phone plus a fixed type value of 17.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", 17);
        HttpUtils.doPOST("https://api.driver-app.example/api/sendMsg/send", params,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        // The countdown starts only after a successful send, so after a failed
                        // one the user can send again.
                        new CountDownTimerUtils(tv_send, 60000L, 1000L).start();
                        UIUtils.toastShort("发送成功,请注意查收短信");
                    }

                    @Override
                    public void fail(HttpUtils.HttpError e) {

                    }
                });
    }

    /**
     * 提交注销申请
     */
    final void submit(String phone, String code) {
        // These phone checks mirror sendCode, but the request body itself carries only the code.
        if (!TextUtils.isEmpty(phone)) {
            if (PhonePswFormatCheckUtils.isPhoneLegal(phone)) {
                String url = "https://api.driver-app.example/api/user/logOff";
                Map<String, Object> params = new HashMap<>();
                params.put("code", code);
                // The progress dialog opens before the request and is dismissed in both callbacks,
                // so it closes whether the call succeeds or fails.
                DialogUtil.showDialog(this, "请求中");
                HttpUtils.doPOST(url, params, new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        // Deleting the local user is the only success step; this activity is not
                        // finished here.
                        Account.deleteLocalUser(SignOffAccountActivity.this);
                    }

                    @Override
                    public void fail(HttpUtils.HttpError e) {
                        DialogUtil.dismissDialog();
                    }
                });
            } else {
                UIUtils.toastShort("手机号格式有误");
            }
        } else {
            UIUtils.toastShort("手机号不能为空");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 64 together with an int extra "resultCode" of 200 leads to logout and
        // finish. A missing extra reads as 0, so, for example, result 64 with no extra or with
        // resultCode 500 leaves the screen open.
        if (resultCode == 64) {
            int respCode = data.getIntExtra("resultCode", 0);
            if (respCode == 200) {
                Account.logout(this);
                finish();
            }
        }
    }


}
