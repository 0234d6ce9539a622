/*
 * Binds the openid passed in as wxopenid to a phone number through an SMS code, then logs the user
 * in. The send-code tap validates the phone, starts a countdown on the send-code view and posts an
 * SMS request. The submit tap hides the keyboard and posts openid, level, phone and code to
 * bindTel. On a successful reply, the returned User is merged into the cached login list. Its id,
 * approve, level and token are cached and copied to MyApplication, Account.login is called and the
 * screen closes.
 */
package com.beltara.driver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserList;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定手机号：通过验证码将微信账号与手机号绑定并登录
 */

public class BindPhoneActivity extends BaseActivity {

    private TextView tv_title;
    private EditText ed_register_phone, ed_register_v_code;
    private TextView tv_register_send_code;
    private Button bt_back, btn_submit;
    /**
     * Starts at -1, but initView overwrites it from the level extra, which falls back to 0 when
     * absent; bindTel sends it unchanged.
     */
    private int level = -1;
    /**
     * initView replaces this with the wxopenid extra, which is null rather than the empty string
     * when the extra is absent; bindTel sends it as openid.
     */
    private String wxopenid = "";

    private BindPhoneActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_phone);
        StatusBarUtils.setTransparent(this);

        level = getIntent().getIntExtra("level", 0);
        wxopenid = getIntent().getStringExtra("wxopenid");
        tv_title = findViewById(R.id.tv_title);
        ed_register_phone = findViewById(R.id.ed_register_phone);
        ed_register_v_code = findViewById(R.id.ed_register_v_code);
        tv_register_send_code = findViewById(R.id.tv_register_send_code);
        bt_back = findViewById(R.id.bt_back);
        btn_submit = findViewById(R.id.btn_submit);
        tv_title.setText("绑定手机号");
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_register_send_code.setOnClickListener(new MyClickListener());
        bt_back.setOnClickListener(new MyClickListener());
        btn_submit.setOnClickListener(new MyClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    //验证码倒计时以及发送
    //使用类CountDownTimerUtils
    private void sendCode() {
        // Emptiness is checked before format, so an empty field gets its own message. Only a
        // non-empty, legal number starts the timer and the request.
        if (isNotPhoneEmpty()) {
            if (PhonePswFormatCheckUtils.isPhoneLegal(getPhone())) {
                // A new timer is created and started for every accepted tap, before the request is
                // sent. The send-code view therefore counts down even if the request later fails.
                CountDownTimerUtils c = new CountDownTimerUtils(tv_register_send_code, 60000, 1000);
                c.start();


                RequestParams params = new RequestParams();
                params.put("phone", getPhone());
                // The same type value 17 is sent by the code request in ForgetPswActivity.
                params.put("type", 17);

                // Unlike bindTel, this client is built from the params and the current
                // MyApplication.USERID.
                HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).post("https://api.freight-app.example/api/sendMsg/send", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Reports success for any reply that reaches onSuccess, without reading
                        // the body.
                        Toast.makeText(BindPhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);

                        Toast.makeText(BindPhoneActivity.this, "后台发送失败", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                Toast.makeText(BindPhoneActivity.this, "手机号格式有误", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(BindPhoneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the fields as they are. No empty or format check runs here, so an empty code or phone,
     * or a null openid, still reaches the server.
     */
    private void bindTel() {
        RequestParams params = new RequestParams();
        params.put("openid", wxopenid);
        params.put("level", level);
        params.put("tel", getPhone());
        params.put("code", getVCode());
        HttpUtils.getAsyncHttpClient().post("https://api.freight-app.example/api/mobile/bindTel", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject json = HttpUtils.getJson(responseBody);
                // When the reply is not a success, nothing is shown and the screen stays open.
                if (HttpUtils.isSuccess(json)) {

                    String data = json.optString("data");
                    Gson gson = new Gson();
                    User user = gson.fromJson(data, User.class);
                    int approve = user.getApprove();
                    //缓存登录过的用户列表
                    UserList userLoginInfos = CacheUtils.getUserListObject(BindPhoneActivity.this, "userLoginList");
                    List<User> userLoginInfo = new ArrayList<>();


                    // A user counts as already stored only when both phone and level match. For
                    // example, a stored entry with phone P at level 1 does not stop P at level 2
                    // from being appended.
                    boolean isNeedAdd = true;
                    List<User> userList = userLoginInfos.getUserList();
                    for (User u : userList) {
                        // Requires the parsed user to carry a non-null phone, since equals is
                        // called on it.
                        if (user.getPhone().equals(u.getPhone()) && user.getLevel() == u.getLevel()) {
                            isNeedAdd = false;
                            break;
                        }
                    }
                    // The list is written back only when an entry is appended; an existing
                    // matching entry keeps its earlier cached data.
                    if (isNeedAdd) {
                        userList.add(user);
                        userLoginInfos.setUserList(userList);
                        CacheUtils.setUserListObject(BindPhoneActivity.this, "userLoginList", userLoginInfos);
                    }
                    // The token and user id go both to the cache and to the static MyApplication
                    // fields, so later calls such as getAsyncHttpClient(params,
                    // MyApplication.USERID) read the new id.
                    CacheUtils.setObject(BindPhoneActivity.this, "user", user);
                    CacheUtils.saveCacheInt("userId", BindPhoneActivity.this, user.getUser_id());
                    CacheUtils.saveCacheInt("approve", BindPhoneActivity.this, user.getApprove());
                    CacheUtils.saveCacheInt("level", BindPhoneActivity.this, user.getLevel());
                    MyApplication.LOGIN_TOKEN = user.getToken();
                    CacheUtils.saveCache("LOGIN_TOKEN", BindPhoneActivity.this, user.getToken());
                    MyApplication.USERID = user.getUser_id();

                    Account.login(user);
                    // Closes the screen only after the login state is stored.
                    finish();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);

                // Logs the body text, or an empty string when the reply had no body.
                MyLogUtils.e("fail", responseBody == null ? "" : new String(responseBody));
            }
        });
    }

    //判断手机号为不为空
    private boolean isNotPhoneEmpty() {
        return !(TextUtils.isEmpty(getPhone()));
    }

    //判断验证码为不为空
    private boolean isNotVCodeEmpty() {
        return !(TextUtils.isEmpty(getVCode()));
    }

    //获取手机号
    private String getPhone() {
        // Trimmed, so a field holding only spaces counts as empty in isNotPhoneEmpty.
        return ed_register_phone.getText().toString().trim();
    }

    //获取验证码
    private String getVCode() {
        return ed_register_v_code.getText().toString().trim();
    }

    //绑定点击监听器,实现接口
    //重写onClick方法
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each view gets its own MyClickListener instance, so the handler branches on the
            // clicked view's id.
            switch (v.getId()) {

                case R.id.bt_back:
                    finish();
                    break;

                case R.id.tv_register_send_code:
                    sendCode();
                    break;

                case R.id.btn_submit:
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_register_v_code.getWindowToken(), 0);
                    bindTel();
                    break;

            }
        }
    }

}
