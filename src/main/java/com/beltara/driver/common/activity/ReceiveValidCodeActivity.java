/*
 * Runs the SMS-code login step for a phone number passed in by the previous screen. initData reads
 * the role and the phone from the intent and requests a code right away. A successful send starts
 * a 60-second countdown that keeps the resend button disabled. The code is submitted either
 * automatically when the code view reports that input is complete or through the submit button,
 * and a successful response is turned into a User and handed to Account.login.
 */
package com.beltara.driver.common.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.hjq.shape.view.ShapeButton;
import com.tuo.customview.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;

public class ReceiveValidCodeActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvPhone;
    private EditText codeEdit;
    private EditText et1,et2,et3,et4;
    private ShapeButton sbSubmit;
    private ShapeButton sbResend;
    private VerificationCodeView icv;
    private StringBuilder verificationCode = new StringBuilder();
    private String phone;
    private String phoneWithSpace;
    private int role;
    private String roleText;
    private CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        setContentView(R.layout.login_receive_code);

        ivBack = findViewById(R.id.ivBack);
        tvPhone = findViewById(R.id.tvPhone);
        et1 = findViewById(R.id.et1);
        et2 = findViewById(R.id.et2);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        sbSubmit = findViewById(R.id.sbSubmit);
        sbResend = findViewById(R.id.sbResend);
        icv = findViewById(R.id.icv);

        // The code view's inner EditText is kept so the keyboard can be shown and hidden on it and
        // its text can be enlarged.
        codeEdit = icv.getEditText();
        codeEdit.setTextSize(50);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown stored in the field so its ticks stop touching the resend button
        // after the screen is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String content = icv.getInputContent();
                // Only the first four characters are sent; for example, "12345" logs in with
                // "1234". Input shorter than four characters does nothing here.
                if(content.length() >=4){
                    content = content.substring(0,4);
                    login(content);
                }
            }

            @Override
            public void deleteContent() {

            }
        });

        sbResend.setOnClickListener(view-> {
                sendValidCode();
        });

        // The manual path checks for empty input and a legal phone number before logging in. It
        // sends the content without cutting it to four characters.
        sbSubmit.setOnClickListener(view->{
            String verificationCode =  icv.getInputContent();
            if(TextUtils.isEmpty(verificationCode)){
                UIUtils.toastShort("请填写验证码");
                return;
            }
            if(!PhonePswFormatCheckUtils.isPhoneLegal(phone)){
                UIUtils.toastShort("手机号格式不正确，请核对手机号");
                return;
            }
            login(verificationCode);
        });

        ivBack.setOnClickListener(view -> goback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks SystemUtil to open the keyboard on the code field each time the screen resumes.
        SystemUtil.showInputSoftWare(codeEdit, 1000,this);

    }


    @Override
    protected void initData() {
        super.initData();
        // role defaults to 1 when the extra is missing and is sent as "level" in the login
        // request.
        role = getIntent().getIntExtra("role",1);
        roleText = getIntent().getStringExtra("roleText");
        phone =  getIntent().getStringExtra("phone");
        phoneWithSpace = getIntent().getStringExtra("phoneWithSpace");
        // Without a phone, nothing is displayed and no code is requested. The screen stays open
        // showing only the toast.
        if(TextUtils.isEmpty(phone)) {
            UIUtils.toastShort("手机号有误");
            return;
        }
        tvPhone.setText(phoneWithSpace);
        sendValidCode();
    }

    private void login(String content){
        // Hides the keyboard before the progress dialog appears. Both callbacks below dismiss that
        // dialog.
        SystemUtil.hideInput(this, codeEdit);
        Map<String, Object> params = new HashMap<>();
        params.put("level",role);
        params.put("phone",phone);
        params.put("code",content);
        DialogUtil.showDialog(this,"验证中");

        HttpUtils.doPOST("https://api.freight.example/api/user/codeLoginRegister", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse responseData) {
                DialogUtil.dismissDialog();
                // The response's data is converted into a User, and Account.login decides what
                // happens next. On failure only the dialog closes and the screen keeps the entered
                // code.
                User user = ObjectTransUtils.toObject(responseData.getData(), User.class);
                Account.login(user);
            }
            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void startCountDown(){
        // The timer runs 60,000 ms in 1,000 ms ticks. The label shows whole seconds by integer
        // division; for example, 45,800 ms remaining shows 45.
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long l) {
                sbResend.setText(l/1000+"秒后重新发送");
                // The button is disabled on every tick and is enabled again only in onFinish.
                sbResend.setEnabled(false);
            }
            @Override
            public void onFinish() {
                sbResend.setText("重新发送");
                sbResend.setEnabled(true);
            }
        }.start();
    }

    private void sendValidCode(){
        Map<String, Object> params = new HashMap<>();
        params.put("phone",phone);
        // Sends the phone number together with type 17.
        params.put("type", 17);
        DialogUtil.showDialog(this,"发送短信中");
        HttpUtils.doPOST("https://api.freight.example/api/sendMsg/send", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse responseData) {
                DialogUtil.dismissDialog();
                // The countdown starts only after a successful send. If the send fails, the resend
                // button stays usable.
                startCountDown();
            }
            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }
}
