/*
 * Lets the signed-in driver confirm their current phone number with an SMS code before moving on
 * to enter a new number. initData reads the number on record into the phone field and shows it.
 * The send button checks that number, starts a one-minute countdown on itself and posts a code
 * request. The submit button posts the number and the typed code, and on success opens
 * NewPhoneActivity for a result. When that screen returns result code 64 with an extra
 * "resultCode" of 200, the driver is logged out and this screen closes.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    Button bt_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_oldPhone)
    TextView tv_oldPhone;

    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_contact)
    TextView tv_contact;

    @BindView(R.id.et_validCode)
    EditText et_validCode;

    /**
     * Filled once in initData from the current user and read by both the send and submit handlers,
     * so both requests always carry the number on record rather than anything typed.
     */
    String phone;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_change_phone);

        // Fills the @BindView fields through ChangePhoneActivity_ViewBinding. It has to follow
        // setContentView, because each lookup is required and throws if the id is not in the
        // inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        super.initData();

        tv_title.setText("验证旧手机号");
        phone = MyApplication.CurrentUser().getPhone();
        tv_oldPhone.setText(phone);
    }

    @Override
    protected void initListener() {
        super.initListener();

        bt_back.setOnClickListener(view -> goback());

        tv_send.setOnClickListener(view -> {
            // Sends the stored number; sendCode checks it before any request goes out.
            sendCode(phone);
        });

        tv_contact.setOnClickListener(view -> {
            // Shows a confirm popup built from the configured service telephone. Confirm dials
            // that same number and cancel does nothing.
            PopViewUtils.showButtonConfirmOption(
                    ChangePhoneActivity.this,
                    new Tip("是否拨打", ConfigUtils.getAppConfig().getTel(),
                            "拨打", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            SystemUtil.callPhoneNumber(ChangePhoneActivity.this, ConfigUtils.getAppConfig().getTel());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        });

        tv_submit.setOnClickListener(view -> {
            String code = SystemUtil.getEditTextValue(et_validCode);
            // An empty code stops here with a toast before any request is made; the code's format
            // is not checked.
            if (TextUtils.isEmpty(code)) {
                UIUtils.toastShort("请填写短信验证码");
                return;
            }
            submit(phone, code);
        });

    }

    @Override
    protected void goback() {
        super.goback();
    }

    //验证码
    private void sendCode(String phone) {
        // Checks for an empty number first and then its format, each failure ending in its own
        // toast with no request.
        if (!TextUtils.isEmpty(phone)) {
            if (PhonePswFormatCheckUtils.isPhoneLegal(phone)) {
                // A total of 60000 ms with a 1000 ms tick drives the countdown on tv_send, 60
                // one-second steps. It starts before requestCode, so it runs whatever the
                // request's outcome.
                CountDownTimerUtils utils = new CountDownTimerUtils(tv_send, 60000, 1000);
                utils.start();

                requestCode(phone);
            } else {
                UIUtils.toastShort("手机号格式有误");
            }
        } else {
            UIUtils.toastShort("手机号不能为空");
        }
    }

    private void requestCode(String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        // The fixed type value 17 is sent with the phone number in the code request.
        param.put("type", 17);

        HttpUtils.doPOST("https://api.freight-app.example/api/sendMsg/send", param, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                    UIUtils.toastShort("发送成功,请注意查收短信");


            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    private void submit(String phone, String code) {
        // Repeats sendCode's empty and format checks, since the stored number may be empty or
        // malformed if the user record holds such a value.
        if (!TextUtils.isEmpty(phone)) {
            if (PhonePswFormatCheckUtils.isPhoneLegal(phone)) {


                Map<String, Object> param = new HashMap<>();
                param.put("old_phone", phone);
                param.put("old_code", code);
                HttpUtils.doPOST("https://api.freight-app.example/api/driver/checkOldTel", param, new HttpUtils.RequestCallback() {

                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        Intent intent = new Intent(ChangePhoneActivity.this, NewPhoneActivity.class);

                        // The next screen receives the verified number and code under the keys
                        // oldPhone and oldPhoneCode.
                        intent.putExtra("oldPhone", phone);
                        intent.putExtra("oldPhoneCode", code);

                        // Request code 63 is passed along, but onActivityResult looks only at the
                        // result code.
                        startActivityForResult(intent,63);

                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {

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

        // Only result code 64 is handled. The int extra "resultCode" defaults to 0 when absent,
        // and only 200 logs out and finishes; any other value leaves the driver on this screen.
        if (resultCode==64){
            //修改成功后,重新登录
            int resultCode1 = data.getIntExtra("resultCode", 0);
            if (resultCode1==200){
                Account.logout(this);
                finish();
            }
        }
    }
}
