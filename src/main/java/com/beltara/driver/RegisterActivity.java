/*
 * Runs the sign-up screen: phone, SMS code, password, a show/hide password toggle and three
 * agreement links. Sending a code only needs a legal phone; it starts a 60-second countdown and
 * posts the phone to the SMS endpoint. Registering needs the agreement box ticked, all three
 * fields filled, a legal phone and an empty result from pswCheck. It then posts level, phone,
 * password and code. On success it calls login with the current field values. That login posts
 * them to the password-login endpoint, gives the returned user to Account.login and finishes the
 * screen. A progress dialog covers each request and is dismissed in both callbacks.
 */
package com.beltara.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.DialogUtil;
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
 * initView must run before initListener and initData, since both use the views it finds.
 */
public class RegisterActivity extends BaseActivity {
    private TextView textView;
    private EditText ed_register_phone, ed_register_v_code, ed_register_psw;
    private TextView tv_register_send_code;
    private ImageView imgBack;
    private String phone;
    private int level;
    private Button bt_register_register;
    private RegisterActivity context = this;
    private TextView txtUserProtocol, txtPrivacyProtocol, txtXiYi;
    private CheckBox cb_agree;
    private LinearLayout view11;
    private LinearLayout view12;
    private ImageView iv_seePwd;
    /**
     * Tracks the toggle's own idea of the field state: false means the next tap will show the
     * password, true means it will mask it.
     */
    private boolean showPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        //初始化TitleBar
        StatusBarUtils.setTransparent(this);
        textView = findViewById(R.id.textView);
        ed_register_phone = findViewById(R.id.ed_register_phone);
        ed_register_v_code = findViewById(R.id.ed_register_v_code);
        ed_register_psw = findViewById(R.id.ed_register_psw);
        tv_register_send_code = findViewById(R.id.tv_register_send_code);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        bt_register_register = findViewById(R.id.bt_register_register);
        txtXiYi = findViewById(R.id.txtXiYi);
        txtUserProtocol = findViewById(R.id.txtUserProtocol);
        txtPrivacyProtocol = findViewById(R.id.txtPrivacyProtocol);
        cb_agree = findViewById(R.id.cb_agree);
        // Reset to unchecked whenever the view is built, so each visit needs a fresh tick before
        // register proceeds.
        cb_agree.setChecked(false);
        view11 = findViewById(R.id.view11);
        view12 = findViewById(R.id.view12);
        iv_seePwd = findViewById(R.id.iv_seePwd);
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtXiYi.setOnClickListener(new MyClickListener());
        txtUserProtocol.setOnClickListener(new MyClickListener());
        txtPrivacyProtocol.setOnClickListener(new MyClickListener());
        tv_register_send_code.setOnClickListener(new MyClickListener());
        imgBack.setOnClickListener(new MyClickListener());
        bt_register_register.setOnClickListener(new MyClickListener());
        // The lambda flips the input type between visible and masked password variations and flips
        // showPassword with it.
        iv_seePwd.setOnClickListener(v -> {
            if (!showPassword) {
                //显示密码
                ed_register_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPassword = true;
            } else {
                //隐藏密码
                ed_register_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPassword = false;
            }
            //保证光标在最后
            ed_register_psw.setSelection(ed_register_psw.getText().length());
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The "level" extra is kept in level, 1 when absent, and sent as level by both register and
        // login.
        level = intent.getIntExtra("level", 1);
        phone = intent.getStringExtra("phone");
        String roleTitle = intent.getStringExtra("roleTitle");
        textView.setText(" 注册 - " + TextUtil.getValue(roleTitle, ""));
        ed_register_phone.setText(TextUtil.getValue(phone, ""));
        // Logs only the level read from the intent, to trace which role opened the screen.
        MyLogUtils.debug("selectRole level = " + level);
    }

    /**
     * Takes phone and password as arguments; register's success callback passes getPhone() and
     * getPsw(), read again when the register response arrives.
     */
    private void login(String phone, String password) {
            // The "logging in" dialog stays up until either callback dismisses it.
            DialogUtil.showDialog(this, "登录中...");
            Map<String, Object> params = new HashMap<>();
            params.put("level", level);
            params.put("phone", phone);
            params.put("password", password);
            HttpUtils.doPOST("https://api.freight-platform.example/api/user/userLogin", params,
                    new HttpUtils.RequestCallback() {
                        @Override
                        public void success(HttpUtils.XTHttpResponse response) {
                            DialogUtil.dismissDialog();
                            // The returned data becomes a User for Account.login, and finish then
                            // closes the sign-up screen.
                            Account.login(ObjectTransUtils.toObject(response.getData(), User.class));
                            finish();
                        }

                        @Override
                        public void fail(HttpUtils.HttpError e) {
                            // Only the dialog is closed on failure, so the user stays on the
                            // filled-in form.
                            DialogUtil.dismissDialog();
                        }
                });
    }

    private void register() {
        // The agreement box is the first gate; unticked, none of the field checks run and only the
        // agreement toast appears.
        if (cb_agree.isChecked()) {
            if (isNotPhoneEmpty() && isNotPswEmpty() && isNotVCodeEmpty()) {
                boolean phoneLegal = PhonePswFormatCheckUtils.isPhoneLegal(getPhone());
                String pswCheck = PhonePswFormatCheckUtils.pswCheck(getPsw());
                // Both conditions must hold. For example, a legal phone with pswCheck returning ""
                // submits, while any non-empty pswCheck result shows the format toast.
                if (phoneLegal && "".equals(pswCheck)) {
                    // The dialog opened here is closed by either callback below.
                    DialogUtil.showDialog(this, "注册中");
                    Map<String, Object> params = new HashMap<>();
                    params.put("level", level);
                    params.put("phone", getPhone());
                    params.put("password", getPsw());
                    params.put("code",getVCode());//验证码
                    // The debug line includes level and phone but not the password or code.
                    MyLogUtils.debug("TAG", "----------params: level=" + level + ", phone=" + getPhone());
                    HttpUtils.doPOST("https://api.freight-platform.example/api/user/register", params,
                            new HttpUtils.RequestCallback() {
                                @Override
                                public void success(HttpUtils.XTHttpResponse response) {
                                    // This dialog is dismissed before login, which then shows its
                                    // own "logging in" dialog.
                                    DialogUtil.dismissDialog();
                                    // Registration alone does not sign the user in; a successful
                                    // register always leads to a password login with the same
                                    // credentials.
                                    login(getPhone(),getPsw());

                                }

                                @Override
                                public void fail(HttpUtils.HttpError e) {
                                    DialogUtil.dismissDialog();
                                }
                            });
                } else {
                    //手机号或密码格式有误
                    Toast.makeText(this, "手机号或密码格式有误", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "手机号 验证码 密码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(RegisterActivity.this, "请先同意下方注册协议、用户协议和隐私政策", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendCode() {
        // Unlike register, sending a code here does not depend on the agreement box.
        if (isNotPhoneEmpty()) {
            boolean phoneLegal = PhonePswFormatCheckUtils.isPhoneLegal(getPhone());
            if (phoneLegal) {
                // 60000 ms with a 1000 ms tick gives a 60-step countdown on the send-code text,
                // started before the request goes out.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_register_send_code, 60000, 1000);
                countDownTimerUtils.start();//开始计时

                //发送验证码
                RequestParams params = new RequestParams();
                params.put("phone", getPhone());
                // type is the integer 17, the same value the code-login screen sends.
                params.put("type", 17);
                AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
                client.post("https://api.freight-platform.example/api/sendMsg/send", params, new AsyncHttpResponseHandler() {
                    // 当请求成功时调用此方法
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    // 当请求失败时调用此方法
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The status code and throwable are recorded before the failure toast is
                        // shown.
                        EventRecordHelper.enterError(statusCode, error);

                        Toast.makeText(RegisterActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(this, "手机号格式有误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNotPhoneEmpty() {
        return !TextUtils.isEmpty(getPhone());
    }

    private boolean isNotPswEmpty() {
        return !TextUtils.isEmpty(getPsw());
    }

    private boolean isNotVCodeEmpty() {
        return !TextUtils.isEmpty(getVCode());
    }

    private String getPhone() {
        // The phone is read through TextUtil.getEditTextValue, while the code and password fields
        // are trimmed directly below.
        return TextUtil.getEditTextValue(ed_register_phone);
    }

    private String getVCode() {
        return ed_register_v_code.getText().toString().trim();
    }

    private String getPsw() {
        // Surrounding spaces are dropped before both the format check and the request, so "
        // abc123 " is checked and sent as "abc123".
        return ed_register_psw.getText().toString().trim();
    }

    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBack:
                    finish();
                    break;
                case R.id.txtUserProtocol://协议
                    Intent intent3 = new Intent(RegisterActivity.this, WebActivity.class);
                    intent3.putExtra("getTitle",  "用户协议");
                    intent3.putExtra("getUrl",  ConfigUtils.getConfigByName(RegisterActivity.this, ConfigUtils.user_agreement));
                    startActivity(intent3);
                    break;
                case R.id.txtPrivacyProtocol://隐私政策
                    Intent intent4 = new Intent(RegisterActivity.this, WebActivity.class);
                    intent4.putExtra("getTitle", "隐私协议");
                    intent4.putExtra("getUrl", ConfigUtils.getConfigByName(RegisterActivity.this, ConfigUtils.privacy_agreement));
                    startActivity(intent4);
                    break;
                case R.id.txtXiYi://协议
                    Intent intent5 = new Intent(RegisterActivity.this, WebActivity.class);
                    intent5.putExtra("getTitle", "注册协议");
                    // The registration agreement opens a fixed URL, while the user and privacy
                    // agreements get theirs from ConfigUtils.
                    intent5.putExtra("getUrl", "http://app.freight-platform.example/reg.html");
                    startActivity(intent5);
                    break;
                case R.id.tv_register_send_code:
                    sendCode();
                    break;
                case R.id.bt_register_register:
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the password field's window token to hide the keyboard before register
                    // runs its checks.
                    imm.hideSoftInputFromWindow(ed_register_psw.getWindowToken(), 0);
                    register();
                    break;
                default:
                    break;
            }
        }
    }
}
