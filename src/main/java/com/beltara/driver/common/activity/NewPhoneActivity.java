/*
 * Second half of a phone-number change: the old number and its code arrive as extras, the user
 * requests a code for a new number and submits both pairs in one request. checkPhone guards both
 * sending and submitting, so a code is requested only for a non-empty, well-formed number that
 * differs from the old one. The send button's countdown is kept in a field so that a new send
 * restarts it and onDestroy stops it.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Second step of changing the bound phone number. ChangePhoneActivity has verified the old number
 * and passes it with its code ("oldPhone", "oldPhoneCode"). Here the new number is verified with
 * an SMS code and the change is submitted. On success the screen answers result code 64 with the
 * extra "resultCode" 200, which makes ChangePhoneActivity log the user out.
 */
public class NewPhoneActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private EditText et_phone;
    private EditText et_validCode;
    private TextView tv_send;
    private TextView tv_submit;

    /**
     * Read from the intent in initData; if an extra is absent the field stays null, checkPhone
     * then treats every number as different, and submit puts the null into the request map
     * unchanged.
     */
    private String oldPhone;
    private String oldPhoneCode;
    private CountDownTimerUtils countDownTimer;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_phone);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        et_phone = findViewById(R.id.et_phone);
        et_validCode = findViewById(R.id.et_validCode);
        tv_send = findViewById(R.id.tv_send);
        tv_submit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("绑定新手机号");
        oldPhone = getIntent().getStringExtra("oldPhone");
        oldPhoneCode = getIntent().getStringExtra("oldPhoneCode");
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        // The number is read at tap time, so the code is requested for whatever the field holds at
        // that moment.
        tv_send.setOnClickListener(v -> sendCode(SystemUtil.getEditTextValue(et_phone)));
        tv_submit.setOnClickListener(v -> {
            String phone = SystemUtil.getEditTextValue(et_phone);
            String code = SystemUtil.getEditTextValue(et_validCode);
            // The number is checked before the code, so problems with the number are reported
            // first.
            if (!checkPhone(phone)) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                UIUtils.toastShort("请填写短信验证码");
                return;
            }
            submit(phone, code);
        });
    }

    /**
     * The new number must be given, well formed and different from the old one.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            UIUtils.toastShort("手机号不能为空");
            return false;
        }
        if (!PhonePswFormatCheckUtils.isPhoneLegal(phone)) {
            UIUtils.toastShort("手机号格式有误");
            return false;
        }
        // equals is called on the new value, so a null oldPhone simply gives false here.
        if (phone.equals(oldPhone)) {
            UIUtils.toastShort("新手机号不能与原手机号相同");
            return false;
        }
        return true;
    }

    private void sendCode(String phone) {
        if (!checkPhone(phone)) {
            return;
        }
        // The countdown starts before the request rather than on success, so the button is locked
        // for 60 seconds even when the send fails; cancelling first keeps two timers from writing
        // to tv_send.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimerUtils(tv_send, 60000, 1000);
        countDownTimer.start();

        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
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

    /**
     * Sends the old and new numbers with their codes together; the progress dialog is closed in
     * both callbacks.
     */
    private void submit(String phone, String code) {
        Map<String, Object> param = new HashMap<>();
        param.put("old_phone", oldPhone);
        param.put("old_code", oldPhoneCode);
        param.put("new_phone", phone);
        param.put("new_code", code);
        DialogUtil.showDialog(this, "提交中");
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/changeTel", param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("手机号修改成功,请重新登录");
                Intent intent = new Intent();
                // Result code 64 together with the extra 200 is the pair the opener reads before
                // logging the user out.
                intent.putExtra("resultCode", 200);
                setResult(64, intent);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating tv_send after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
