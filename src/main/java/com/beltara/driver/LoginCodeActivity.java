/*
 * Runs a login screen where the user signs in with a phone number and an SMS code. initView binds
 * the widgets. initListener gives each clickable view its own MyClickListener. initData copies the
 * "phone", "level" and "roleTitle" intent extras into the phone field, the level field and the
 * title; both it and initListener use views that initView finds, so initView has to run first. The
 * send-code link checks the agreement box and the phone, starts a 60-second countdown and posts
 * the phone to the SMS endpoint. The login button hides the keyboard, checks the phone and code,
 * posts them with level, and passes the returned user to Account.login.
 */
package com.beltara.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields are filled by initView and initData; the requests read the edit texts at click time,
 * not the phone field.
 */
public class LoginCodeActivity extends BaseActivity {
    private TextView textView;
    private EditText ed_register_phone, ed_register_v_code, ed_register_psw;
    private TextView tv_register_send_code;
    private ImageView imgBack;
    /**
     * Holds only the "phone" extra used to prefill the field; getPhone reads the edit text, so
     * whatever the user typed is what gets sent.
     */
    private String phone;
    /**
     * Taken from the "level" extra with a default of 1, and sent unchanged as "level" in the
     * code-login request.
     */
    private int level;
    /**
     * Points at the activity itself; sendCode uses it as the toast context when the agreement box
     * is unchecked.
     */
    private LoginCodeActivity context = this;
    private Button btLoginCode;
    private CheckBox cb_agree;
    private TextView txtUserProtocol, txtPrivacyProtocol;
    private LinearLayout view11;
    private LinearLayout view12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_login_code);
        //初始化TitleBar
        StatusBarUtils.setTransparent(this);
        textView = findViewById(R.id.textView);
        ed_register_phone = findViewById(R.id.ed_register_phone);
        ed_register_v_code = findViewById(R.id.ed_register_v_code);
        ed_register_psw = findViewById(R.id.ed_register_psw);
        tv_register_send_code = findViewById(R.id.tv_register_send_code);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        btLoginCode = findViewById(R.id.btLoginCode);
        txtUserProtocol = findViewById(R.id.txtUserProtocol);
        txtPrivacyProtocol = findViewById(R.id.txtPrivacyProtocol);
        cb_agree = findViewById(R.id.cb_agree);
        // Forced to unchecked each time the view is built, so the user must tick it before
        // sendCode will request a code.
        cb_agree.setChecked(false);
        view11 = findViewById(R.id.view11);
        view12 = findViewById(R.id.view12);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets a separate listener instance, but they all share one switch on the view
        // id, so the id alone picks the action.
        tv_register_send_code.setOnClickListener(new MyClickListener());
        imgBack.setOnClickListener(new MyClickListener());
        btLoginCode.setOnClickListener(new MyClickListener());
        txtUserProtocol.setOnClickListener(new MyClickListener());
        txtPrivacyProtocol.setOnClickListener(new MyClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // When the caller passes no "level" extra, level becomes 1.
        level = intent.getIntExtra("level", 1);
        String roleTitle = intent.getStringExtra("roleTitle");
        textView.setText("验证码登录 - " + TextUtil.getValue(roleTitle, ""));
        ed_register_phone.setText(TextUtil.getValue(phone, ""));
    }

    /**
     * 登录
     */
    private void vLogin() {
        // Both checks work on trimmed text, so a field holding only spaces counts as empty and
        // gets the combined "cannot be empty" toast. The agreement box is not checked here; it
        // only gates sendCode.
        if (isNotPhoneEmpty() && isNotVCodeEmpty()) {
            // Format validity is left to PhonePswFormatCheckUtils; a false result stops the
            // request and shows the format-error toast.
            boolean phoneLegal = PhonePswFormatCheckUtils.isPhoneLegal(getPhone());
            if (phoneLegal) {
                Map<String, Object> params = new HashMap<>();
                // The map carries three keys, level, phone and code, and HttpUtils.doPOST sends
                // them to the code-login endpoint.
                params.put("level", level);
                params.put("phone", getPhone());
                params.put("code", getVCode());
                HttpUtils.doPOST("https://api.freight-platform.example/api/user/codeLogin", params,
                        new HttpUtils.RequestCallback() {
                            @Override
                            public void success(HttpUtils.XTHttpResponse response) {
                                // The response data is converted to a User with ObjectTransUtils
                                // and handed to Account.login; the rest of the login work happens
                                // there.
                                Account.login(ObjectTransUtils.toObject(response.getData(), User.class));
                            }

                            @Override
                            public void fail(HttpUtils.HttpError e) {
                            }
                        });
            } else {
                ShowToast.ShowShorttoast(this, "手机号格式有误");
            }
        } else {
            ShowToast.ShowShorttoast(this, "手机号 验证码 不能为空");
        }
    }

    private void sendCode() {
        if (cb_agree.isChecked()) {
            if (isNotPhoneEmpty()) {
                boolean phoneLegal = PhonePswFormatCheckUtils.isPhoneLegal(getPhone());
                if (phoneLegal) {
                    // 60000 ms total with a 1000 ms tick gives 60 one-second steps on the
                    // send-code text view. The timer starts before the request is sent, so it runs
                    // even if sending later fails.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_register_send_code, 60000, 1000);
                    countDownTimerUtils.start();//开始计时

                    //发送验证码
                    RequestParams params = new RequestParams();
                    params.put("phone", getPhone());
                    // type is sent as the integer 17, the same value RegisterActivity sends for
                    // its code.
                    params.put("type", 17);
                    // HttpUtils builds the loopj client from these params and
                    // MyApplication.USERID, and the post below uses that client.
                    AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
                    client.post("https://api.freight-platform.example/api/sendMsg/send", params, new AsyncHttpResponseHandler() {
                        // 当请求成功时调用此方法
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // The handler is created in a click callback on the main thread, so
                            // loopj delivers this callback there and the Toast can be shown
                            // directly.
                            Toast.makeText(LoginCodeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        }

                        // 当请求失败时调用此方法
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // The failure's status code and throwable are recorded with
                            // EventRecordHelper before the user sees the toast.
                            EventRecordHelper.enterError(statusCode, error);

                            Toast.makeText(LoginCodeActivity.this, "后台发送失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "手机号格式有误", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With the box unchecked, nothing else happens: no countdown and no request.
            Toast.makeText(context, "同意下方用户协议和隐私政策才能登录哦", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNotPhoneEmpty() {
        // TextUtils.isEmpty is true for null or zero length; getPhone has already trimmed, so "  "
        // counts as empty.
        return !TextUtils.isEmpty(getPhone());
    }

    private boolean isNotPswEmpty() {
        return !TextUtils.isEmpty(getPsw());
    }

    private boolean isNotVCodeEmpty() {
        return !TextUtils.isEmpty(getVCode());
    }

    private String getPhone() {
        // Surrounding whitespace is dropped, so " 13800000000 " is checked and sent without the
        // spaces.
        return ed_register_phone.getText().toString().trim();
    }

    private String getVCode() {
        return ed_register_v_code.getText().toString().trim();
    }

    private String getPsw() {
        return ed_register_psw.getText().toString().trim();
    }

    /**
     * An inner, non-static class, so its cases can call finish, startActivity and this activity's
     * private methods directly.
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBack:
                    finish();
                    break;
                case R.id.txtUserProtocol://协议
                    Intent intent3 = new Intent(LoginCodeActivity.this, WebActivity.class);
                    intent3.putExtra("getTitle", "用户协议");
                    // Both agreement links open WebActivity with a "getTitle" and a "getUrl"
                    // extra; the URL comes from ConfigUtils, looked up by name.
                    intent3.putExtra("getUrl", ConfigUtils.getConfigByName(LoginCodeActivity.this, ConfigUtils.user_agreement));
                    startActivity(intent3);
                    break;
                case R.id.txtPrivacyProtocol://隐私政策
                    Intent intent4 = new Intent(LoginCodeActivity.this, WebActivity.class);
                    intent4.putExtra("getTitle", "隐私协议");
                    intent4.putExtra("getUrl", ConfigUtils.getConfigByName(LoginCodeActivity.this, ConfigUtils.privacy_agreement));
                    startActivity(intent4);
                    break;
                case R.id.tv_register_send_code:
                    sendCode();
                    break;
                case R.id.btLoginCode:
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the code field's window token before the login
                    // checks run, so any toast is not covered by the keyboard.
                    imm.hideSoftInputFromWindow(ed_register_v_code.getWindowToken(), 0);
                    vLogin();
                    break;
                default:
                    break;
            }
        }
    }

}
