/*
 * Resets a user's password through an SMS code. initData fills the phone field and the title from
 * the intent and keeps the level. The code link validates the phone, starts a countdown and posts
 * an SMS request. The submit button posts level, phone, new password and code to resetPassword,
 * and closes the screen with a slide animation only when the reply code is 200. The eye icon
 * switches the password field between visible and hidden text.
 */
package com.beltara.driver;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 忘记密码：输入手机号及验证码重置密码，支持显示密码
 */

public class ForgetPswActivity extends BaseActivity {


    private EditText ed_phone, ed_new_psw, ed_v_code;
    private Button bt_submit;
    private ImageView imgBack, iv_seePwd;
    private TextView textView, txtToGetCode;
    /**
     * Records which input type the toggle last set; false means the next tap makes the password
     * visible.
     */
    private boolean showPassword = false;
    private String phone;
    /**
     * Set in initData from the level extra and sent with the reset request.
     */
    private int level;

    private ForgetPswActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forget_psw);
        textView = findViewById(R.id.textView);
        imgBack = findViewById(R.id.imgBack);
        ed_phone = findViewById(R.id.ed_1);
        ed_new_psw = findViewById(R.id.ed_2);
        ed_v_code = findViewById(R.id.ed_3);
        bt_submit = findViewById(R.id.bt_1);
        iv_seePwd = findViewById(R.id.iv_seePwd);
        txtToGetCode = findViewById(R.id.txtToGetCode);

        imgBack.setOnClickListener(new MyClickListener());
        // This listener is replaced when initListener sets txtToGetCode's listener again. Both are
        // MyClickListener, so taps behave the same either way.
        txtToGetCode.setOnClickListener(new MyClickListener());

        iv_seePwd.setOnClickListener(v -> {
            if (!showPassword) {
                //可见
                ed_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPassword = true;
            } else {
                //不可见
                ed_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                showPassword = false;
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text after each switch.
            ed_new_psw.setSelection(ed_new_psw.getText().length());
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // 获取传过来的用户等级，默认为1
        level = getIntent().getIntExtra("level", 1);
        phone = getIntent().getStringExtra("phone");
        // The phone extra may be absent, so it passes through TextUtil.getValue with an
        // empty-string second argument before filling the field.
        ed_phone.setText(TextUtil.getValue(phone, ""));
        String title = getIntent().getStringExtra("roleTitle");
        // The title is the fixed prefix followed by the roleTitle extra, handled the same way as
        // the phone extra.
        textView.setText("忘记密码 - " + TextUtil.getValue(title, ""));
        MyLogUtils.debug("selected user level = " + level);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_submit.setOnClickListener(new MyClickListener());
        txtToGetCode.setOnClickListener(new MyClickListener());

    }

    //验证码倒计时以及发送
    //使用类CountDownTimerUtils
    private void sendCode() {
        // The empty check runs before the format check, so each case gets its own toast.
        if (isNotPhoneEmpty()) {
            if (PhonePswFormatCheckUtils.isPhoneLegal(getPhone())) {
                // A new timer is started for each accepted tap, before the request, so the
                // countdown runs whatever the reply.
                CountDownTimerUtils c = new CountDownTimerUtils(txtToGetCode, 60000, 1000);
                c.start();


                RequestParams params = new RequestParams();
                params.put("phone", getPhone());
                params.put("type", 17);

                HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).post("https://api.freight-app.example/api/sendMsg/send", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String responseStr = new String(responseBody);
                        JSONObject jsonObject;
                        try {
                            // The body is parsed only to log its Message field. A parse failure is
                            // recorded through EventRecordHelper, but the success toast below
                            // still shows.
                            jsonObject = new JSONObject(responseStr);
                            String message = jsonObject.optString("Message");
                            Log.e("oneee: ", message);
                        } catch (Exception e) {
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);

                            e.printStackTrace();
                        }
                        Toast.makeText(ForgetPswActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);

                        Toast.makeText(ForgetPswActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });


            } else {
                Toast.makeText(this, "手机号格式有误", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    //判断手机号不为空
    private boolean isNotPhoneEmpty() {
        return !(TextUtils.isEmpty(getPhone()));
    }

    //判断验证码不为空
    private boolean isNotVCodeEmpty() {
        return !(TextUtils.isEmpty(getVCode()));
    }

    //获取验证码
    private String getVCode() {
        return ed_v_code.getText().toString().trim();
    }

    //获取手机号
    private String getPhone() {
        // Trimmed, so spaces around the number are ignored by the checks in sendCode.
        return ed_phone.getText().toString().trim();
    }

    //返回、重置密码及获取验证码的点击事件
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBack:
                    finish();
                    break;

                // No empty or format check runs before the reset request. The raw Editable values
                // from getText are put into the params, instead of the trimmed strings that
                // getPhone and getVCode return.
                case R.id.bt_1:
                    RequestParams params = new RequestParams();
                    params.put("level", level);
                    params.put("phone", ed_phone.getText());
                    params.put("password", ed_new_psw.getText());
                    params.put("code", ed_v_code.getText());
                    HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).post("https://api.freight-app.example/api/user/resetPassword", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            JSONObject json = HttpUtils.getJson(responseBody);
                            // optInt returns 0 when code is missing, so only an explicit 200
                            // counts as success. Any other value shows the code and msg and keeps
                            // the screen open.
                            int code = json.optInt("code");
                            if (code != 200) {
                                UIUtils.toastShort(code, json.optString("msg"));
                                return;
                            }
                            UIUtils.toastShort("修改密码成功");
                            finish();
                            // Called after finish to replace the default exit transition with the
                            // given animations.
                            overridePendingTransition(R.anim.push_xxxactivity_left_out_back, R.anim.push_xxxactivity_right_in_back);

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            EventRecordHelper.enterError(statusCode, error);

                            // Transport failures show a fixed message, unlike non-200 replies,
                            // which show the server's code and msg.
                            Toast.makeText(ForgetPswActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    });


                    break;
                case R.id.txtToGetCode:
                    sendCode();
                    break;
            }
        }
    }


}
