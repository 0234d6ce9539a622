/*
 * Screen that sets a payment password after checking an SMS code sent to the phone of the cached
 * user. initView must run before initListener, because the listeners attach to views that initView
 * looks up. initData reads the cached "user", keeps the full phone for requests and shows a masked
 * copy. The code button calls sendCode, which posts the phone and starts a countdown on success.
 * The confirm button checks the three fields and then calls changePsw, which posts the new
 * password, phone and code and closes the screen on success.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.CountDownTimerUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码页面
 */
public class SetPayPswActivity extends BaseActivity {

    private Button bt_back;
    private Button bt_confirm;
    private int user_id;
    private TextView tv_title;
    TextView tv_getcode, tv_phone;
    /**
     * Full phone from the cached user. sendCode sends it as "phone" and changePsw sends it as
     * "mobile"; only the masked form is shown.
     */
    String phone;
    EditText et_code, et_pass, et_again_pass;
    private SetPayPswActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_set_pay_psw);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置支付密码");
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
        // Each control gets its own listener instance, but onClick picks its branch by view id, so
        // one instance would behave the same.
        bt_back.setOnClickListener(new MyOnClickListener());
        bt_confirm.setOnClickListener(new MyOnClickListener());
        tv_getcode.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // If the cache returns null here, the next line throws NullPointerException.
        User user = (User) CacheUtils.getObject(this, "user");
        user_id = user.getUser_id();
        phone = user.getPhone();
        // Keeps characters 0–2 and 7–10 and masks the middle, so "abcdefghijk" shows as
        // "abc****hijk". A phone shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_confirm:
                    // The keyboard is closed through et_again_pass's window token before any check
                    // runs, so it closes even when a check fails.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_again_pass.getWindowToken(), 0);

                    // Unlike the password checks, this one does not trim, so a code of only spaces
                    // passes here and is sent by changePsw as an empty string.
                    if (TextUtils.isEmpty(et_code.getText().toString())) {
                        UIUtils.toast("请输入验证码", true);
                        return;
                    }
                    // The empty checks use the trimmed text, as changePsw sends trimmed values.
                    // Input made only of spaces is rejected here.
                    if (TextUtils.isEmpty(et_pass.getText().toString().trim())) {
                        UIUtils.toast("请输入密码", true);
                        return;
                    }
                    if (TextUtils.isEmpty(et_again_pass.getText().toString().trim())) {
                        UIUtils.toast("请重复输入密码", true);
                        return;
                    }
                    // The texts are compared untrimmed, so "abc " and "abc" count as different
                    // even though changePsw would send "abc" for both.
                    if (!TextUtils.equals(et_again_pass.getText().toString(), et_pass.getText().toString())) {
                        UIUtils.toast("两次密码不一致", true);
                        return;
                    }
                    changePsw();
                    break;
                case R.id.tv_getcode:
                    // The countdown starts only in the success callback, so a failed send leaves
                    // tv_getcode as it was.
                    sendCode();

                    break;
                case R.id.bt_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void changePsw() {
        Map<String, Object> map = new HashMap<>();
        // Password and code are trimmed before sending; the phone goes as cached.
        map.put("newpwd", et_pass.getText().toString().trim());
        map.put("mobile", phone);
        map.put("code", et_code.getText().toString().trim());
        HttpUtils.doPOST("https://api.logistics.example/api/common/setPayPassword", map,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        UIUtils.toastShort("设置密码成功");
                        finish();
                    }

                    // Failure is ignored, so the screen stays open with no message.
                    @Override
                    public void fail(HttpUtils.HttpError error) {

                    }
                });
    }

    private void sendCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", 17);
        // The dialog is dismissed in both callbacks, so it closes whatever the outcome.
        DialogUtil.showDialog(this, "发送中");
        HttpUtils.doPOST("https://api.logistics.example/api/sendMsg/send", map,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        UIUtils.toastShort("短信发送成功");
                        // A new countdown bound to tv_getcode is built on each successful send,
                        // with arguments 60000 and 1000.
                        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_getcode, 60000, 1000);
                        countDownTimerUtils.start();
                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {
                        DialogUtil.dismissDialog();
                    }
                });
    }
}
