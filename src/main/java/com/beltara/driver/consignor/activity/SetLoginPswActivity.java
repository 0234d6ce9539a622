/*
 * Lets the signed-in user set a new login password with an SMS verification code. initData reads
 * the cached user to get the id and phone number and shows the phone masked. A single listener
 * class routes the back, get-code and confirm clicks. Getting a code checks the phone from
 * MyApplication.CurrentUser(), starts a 60-second countdown on the get-code text and posts the
 * request. Confirming checks the three inputs in order and posts the code, mobile and new
 * password, and it closes the screen when the server answers with code 200.
 */
package com.beltara.driver.consignor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLoginPswActivity extends BaseActivity {
    private Button bt_back;
    private TextView tv_title, tv_phone, tv_getcode;
    private Button bt_confirm;
    private int user_id;
    EditText et_code, et_pass, et_again_pass;
    String phone;

    private SetLoginPswActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_login_psw);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置登录密码");
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pass = (EditText) findViewById(R.id.et_pass);
        et_again_pass = (EditText) findViewById(R.id.et_again_pass);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
        bt_confirm.setOnClickListener(new MyOnClickListener());
        tv_getcode.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        User user = (User) CacheUtils.getObject(this, "user");
        // The cached user must be present, since it is dereferenced at once.
        user_id = user.getUser_id();
        phone = user.getPhone();
        // Masks the middle digits, so 12345678901 becomes 123****8901; substring(7, 11) needs at
        // least 11 characters, and a shorter number throws here.
        tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
    }

    /**
     * Each of the three views gets its own instance, and each instance dispatches on the clicked
     * view's id; other ids are ignored.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.tv_getcode:
                    sendCode();
                    break;
                case R.id.bt_confirm:
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(et_again_pass.getWindowToken(), 0);
                    // Checks stop at the first failure: empty code, then empty password, then
                    // empty repeat, then a mismatch, so "abc" against "abd" gets the mismatch
                    // toast; changePsw runs only when all four pass.
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        UIUtils.toast("请输入验证码", true);
                    } else if (TextUtils.isEmpty(et_pass.getText().toString())) {
                        UIUtils.toast("请输入密码", true);
                    } else if (TextUtils.isEmpty(et_again_pass.getText().toString())) {
                        UIUtils.toast("请重复输入密码", true);
                    } else if (!TextUtils.equals(et_again_pass.getText().toString(), et_pass.getText().toString())) {
                        UIUtils.toast("两次密码不一致", true);
                    } else {
                        changePsw();
                    }
                    break;
            }

        }
    }

    private void changePsw() {
        // 修改密码
        RequestParams params = new RequestParams();
        params.put("code", et_code.getText());
        // The mobile sent is the cached user's phone read in initData, while sendCode reads the
        // phone from MyApplication.CurrentUser(); the two are read from separate sources.
        params.put("mobile", phone);
        params.put("newpwd", et_pass.getText());
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight.example/api/common/updatePassword", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // Only a body with code 200 counts as success and closes the screen; any other
                    // code shows the server's msg together with that code.
                    if (code == 200) {
                        UIUtils.toast("修改成功", false);
                        finish();
                    }else {
                        UIUtils.toastShort(code,jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport failures are recorded but show no toast, and the screen stays open.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    /**
     * 判断当前用户的手机号是否不为空
     */
    private boolean isNotPhoneEmpty() {
        // The phone is read again from MyApplication on every call, not from the field filled in
        // initData.
        return  !TextUtils.isEmpty(getPhone());
    }

    private String getPhone() {
        User user = MyApplication.CurrentUser();
        String phone = user.getPhone();
        return phone;
    }

    /**
     * 重置密码发送验证码
     */
    private void sendCode() {
        // The phone must be non-empty and then pass the format check before anything starts.
        if (isNotPhoneEmpty()) {
            if (PhonePswFormatCheckUtils.isPhoneLegal(getPhone())) {
                // The countdown runs 60000 ms in 1000 ms ticks on the get-code text, and it starts
                // before the request is sent, so it keeps running even if sending fails.
                CountDownTimerUtils down = new CountDownTimerUtils(tv_getcode, 60000, 1000);
                down.start();
                RequestParams params = new RequestParams();
                params.put("phone", getPhone());
                // 发送短信验证码类型
                params.put("type", 17);
                AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
                httpClient.post("https://api.freight.example/api/sendMsg/send", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        String message = null;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // The Message field is read only for the log line, and the success
                            // toast below appears for any HTTP success, even when parsing fails.
                            message = jsonObject.optString("Message");

                            Log.e("oneee: ", message);
                        } catch (Exception e) {
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                        Toast.makeText(SetLoginPswActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);
                        // An HTTP-level failure is recorded and shown as a send-failed toast, but
                        // the countdown started above keeps running.
                        Toast.makeText(SetLoginPswActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }

                });
            } else {
                Toast.makeText(this, "手机号格式有误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
