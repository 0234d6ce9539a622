/*
 * Signs a driver in for a chosen role, either by phone and password posted to the login endpoint
 * or by a WeChat authorization code exchanged with the server. The role arrives as an intent extra
 * and can be changed from a picker fed by ConfigUtils. selectRole supplies the "level" sent with
 * every login request and passed to the register, forgot-password, code-login and phone-binding
 * screens. A WeChat code reaches getWxAccessToken either through CacheUtils.wxcode, checked in
 * onResume, or through onActivityResult with result code 2. A successful login hands a User to
 * Account.login and finishes the activity, while backing out returns the current role to the
 * caller.
 */
package com.beltara.driver;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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
import com.beltara.driver.bean.AppConfigBean.RoleTypeDTO;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private TextView tv_forget_psw;
    private TextView tv_register_v_login;
    private Button bt_register_login;
    private EditText ed_register_phone;
    private EditText ed_register_psw;
    private TextView txtUserProtocol;
    private TextView txtPrivacyProtocol;
    private TextView txtRegister;
    private LinearLayout ll_wechat_login;//微信登录
    private CheckBox cb_agree;//同意
    private TextView tv_role;
    private LinearLayout llRoleSwitch;//角色切换
    /**
     * roleTypeList and roleTypeStr are parallel lists: the picker shows roleTypeStr and its chosen
     * index is looked up in roleTypeList, so both must keep the same order.
     */
    private List<RoleTypeDTO> roleTypeList = new ArrayList<>();
    private List<String> roleTypeStr = new ArrayList<>();
    /**
     * Set from the launching intent in initData and replaced by the role picker; every request,
     * every navigation and both back paths read it.
     */
    private RoleTypeDTO selectRole;
    private ImageView iv_seePwd;
    /**
     * True while the password field shows plain text; flipped on each tap of iv_seePwd.
     */
    private boolean showPassword = false;
    private ImageView ivBack;


    private void getRoleData() {
        // Labels are added in list order, so label index i always names roleTypeList element i; an
        // empty config list leaves the picker empty.
        roleTypeList = ConfigUtils.getRoleType();
        if (!roleTypeList.isEmpty()) {
            for (RoleTypeDTO roleTypeDTO : roleTypeList) {
                roleTypeStr.add(roleTypeDTO.getTitle());
            }
        }
    }


    private void showRoleListPop() {
        // The picker reports a position in roleTypeStr, which maps straight to roleTypeList
        // because of the shared order; cancel keeps the current role and label.
        PopViewUtils.showBigOpinionSelector(LoginActivity.this, roleTypeStr, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int index) {
                selectRole = roleTypeList.get(index);
                tv_role.setText(selectRole.getTitle());
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Created in onCreate by regToWx, so it is ready before the WeChat button can be tapped;
     * wechatLogin uses it to check for the client and send the request.
     */
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "";

    // 将应用注册到微信
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs once per activity instance, before initView and the listeners give the
        // user anything to tap.
        regToWx();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty CacheUtils.wxcode is treated as a pending authorization code. It is cleared
        // right after the request starts, so a later onResume does not send the same code again.
        // wxcode must not be null here.
        if (!CacheUtils.wxcode.isEmpty()) {
            getWxAccessToken(CacheUtils.wxcode);
            CacheUtils.wxcode = "";
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.layout_login);
        tv_forget_psw = (TextView) findViewById(R.id.tv_forget_psw);
        tv_register_v_login = (TextView) findViewById(R.id.tv_register_v_login);
        bt_register_login = (Button) findViewById(R.id.bt_register_login);
        txtRegister = (TextView) findViewById(R.id.txtRegister);
        ed_register_phone = (EditText) findViewById(R.id.ed_register_phone);
        ed_register_psw = (EditText) findViewById(R.id.ed_register_psw);
        txtUserProtocol = (TextView) findViewById(R.id.txtUserProtocol);
        txtPrivacyProtocol = (TextView) findViewById(R.id.txtPrivacyProtocol);
        ll_wechat_login = (LinearLayout) findViewById(R.id.ll_wechat_login);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_role = (TextView) findViewById(R.id.tv_role);
        llRoleSwitch = (LinearLayout) findViewById(R.id.llRoleSwitch);
        iv_seePwd = (ImageView) findViewById(R.id.iv_seePwd);
        ivBack = findViewById(R.id.ivBack);
        // The agreement box starts unchecked, so both loginNew and wechatLogin refuse to proceed
        // until the user ticks it.
        cb_agree.setChecked(false);
    }

    @Override
    protected void initData() {
        super.initData();
        ed_register_phone.setText(TextUtil.getValue(getIntent().getStringExtra("phone")));
        // The launching intent must carry a "selectRole" extra, because its title is read on the
        // next line.
        selectRole = (RoleTypeDTO) getIntent().getSerializableExtra("selectRole");
        tv_role.setText(selectRole.getTitle());
        ed_register_psw.setHint("请输入密码");
        getRoleData();
    }

    //微信登录
    private void wechatLogin() {
        //判断是否已经勾选复选框
        if (cb_agree.isChecked()) {
            //判断是否已经安装微信客户端
            if (!api.isWXAppInstalled()) {
                UIUtils.toastShort("您的设备未安装微信客户端");
            } else {
                // 发送授权登录信息给微信
                final SendAuth.Req req = new SendAuth.Req();
                // sendReq hands the request to the WeChat client; the resulting code does not come
                // back here but through CacheUtils.wxcode or onActivityResult.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
            }
        } else {
            UIUtils.toastShort("同意下方用户协议和隐私政策才能登录哦");
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_forget_psw.setOnClickListener(new MyClickListener());
        tv_register_v_login.setOnClickListener(new MyClickListener());
        bt_register_login.setOnClickListener(new MyClickListener());
        txtRegister.setOnClickListener(new MyClickListener());
        txtUserProtocol.setOnClickListener(new MyClickListener());
        txtPrivacyProtocol.setOnClickListener(new MyClickListener());
        llRoleSwitch.setOnClickListener(v -> showRoleListPop());
        // Uses the same result code and extra as onBackPressed, so the caller gets the current
        // role whichever way the user leaves.
        ivBack.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("selectRole", selectRole);
            setResult(0x4b, data);
            finish();
        });

        //微信登录
        ll_wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatLogin();//微信登录
            }
        });

        // Changing the input type resets the caret, so it is moved back to the end afterwards;
        // with "abc123" typed, setSelection(6) places it after the last character.
        iv_seePwd.setOnClickListener(v -> {
            if (!showPassword) {
                ed_register_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPassword = true;
            } else {
                ed_register_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPassword = false;
            }
            ed_register_psw.setSelection(ed_register_psw.getText().length());
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("selectRole", selectRole);
        setResult(0x4b, data);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with result code 11 carries a phone and password back, which go straight
        // to login without the checks in loginNew.
        if (requestCode == 10 && resultCode == 11) {
            login(data.getStringExtra("phone"), data.getStringExtra("password"));
        }
        // Result code 2 is taken as a WeChat result for any request code; data must then be
        // non-null and carry "code".
        if (resultCode == 2) {
            getWxAccessToken(data.getStringExtra("code"));
        }
    }

    /**
     * 发送请求access_token 方法
     */
    private void getWxAccessToken(String code) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        // The role level goes with the code so the server resolves the account for the selected
        // role.
        params.put("level", selectRole.getRole());
        AsyncHttpClient client = new AsyncHttpClient();
        DialogUtil.showDialog(LoginActivity.this, "正在请求微信登录Token...");
        client.get("https://api.logistics.example/api/mobile/wxlogin", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                DialogUtil.dismissDialog();
                JSONObject jsonObject = HttpUtils.getJson(responseBody);
                // When HttpUtils.isSuccess is false, only the dialog is dismissed and the activity
                // stays open.
                if (HttpUtils.isSuccess(jsonObject)) {
                    String dataStr = jsonObject.optString("data");
                    JSONObject data = null;
                    try {
                        // The "data" field arrives as a JSON string and is parsed a second time; a
                        // parse failure is logged, shown as a toast and ends the handler.
                        data = new JSONObject(dataStr);
                    } catch (JSONException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                        UIUtils.toastShort("请求失败");
                        return;
                    }
                    String openid = data.optString("openid");
                    // With is_tel equal to 1, the whole data string is deserialised as a User and
                    // logged in. Any other value, including a missing field (optInt gives 0),
                    // opens BindPhoneActivity. For example, {"is_tel":0,"openid":"abc"} opens it
                    // with level and wxopenid "abc".
                    if (data.optInt("is_tel") == 1) {
                        User user = new Gson().fromJson(dataStr, new TypeToken<User>() {
                        }.getType());
                        Account.login(user);
                        LoginActivity.this.finish();
                    } else {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("level", selectRole.getRole());
                        intent.putExtra("wxopenid", openid);
                        startActivity(intent);
                    }
                    // Reached after either branch, so the phone-binding screen replaces the login
                    // screen instead of stacking on it.
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                DialogUtil.dismissDialog();
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toastShort("请求失败");
            }
        });
    }

    /**
     * Shared by the form login and by the credentials returned in onActivityResult; the dialog is
     * dismissed on both outcomes.
     */
    private void login(String phone, String psw) {
        DialogUtil.showDialog(LoginActivity.this, "登录中...");
        Map<String, Object> params = new HashMap<>();
        params.put("level", selectRole.getRole());
        params.put("phone", phone);
        params.put("password", psw);
        HttpUtils.doPOST("https://api.logistics.example/api/user/userLogin", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // response.getData() is converted to a User and stored through Account.login
                // before the screen closes.
                Account.login(ObjectTransUtils.toObject(response.getData(), User.class));
                LoginActivity.this.finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Failure only closes the dialog; any message to the user depends on HttpUtils.
                DialogUtil.dismissDialog();
            }
        });
    }

    //登录
    private void loginNew() {//登录
        //判断是否已经勾选复选框
        if (cb_agree.isChecked()) {
            // Emptiness is checked before format, so an empty phone number gets the empty-field
            // message rather than the format message.
            if (!isNotPhoneEmpty() || !isNotPswEmpty()) {
                Toast.makeText(LoginActivity.this, "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            //判断手机号正则验证是否通过
            if (!PhonePswFormatCheckUtils.isPhoneLegal(getPhone())) {
                UIUtils.toastShort("手机号格式不正确，请核对手机号");
                return;
            }
            login(getPhone(), getPsw());
        } else {
            Toast.makeText(LoginActivity.this, "同意下方用户协议和隐私政策才能登录哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Separate from the DialogUtil dialog used by the login requests; only showDialog and
     * dismissDialog touch it.
     */
    private ProgressDialog dialog;

    private void showDialog() {
        // Returns early while a spinner is already showing, so repeated calls never stack a second
        // dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求中。。。");
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Posts the id as user_id and orderNo as type. A status of 0 shows the returned reason in a
     * long toast; any other status shows "查询失败！" followed by msg.
     */
    private void getRZFailedReason(Integer id, String orderNo) {
        showDialog();
        RequestParams params = new RequestParams();
        params.put("user_id", id);
        params.put("type", orderNo);
        HttpUtils.getAsyncHttpClient().post("https://api.logistics.example/api/Hyapi/cxyy", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissDialog();
                // Decodes with the platform default charset.
                String result = new String(responseBody);
                MyLogUtils.debug("查询认证成功：\n" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");
                    if (status == 0) {
                        String reason = jsonObject.optString("reason");
                        ShowToast.ShowLongtoast(LoginActivity.this, reason);
                    } else {
                        ShowToast.ShowLongtoast(LoginActivity.this, "查询失败！" + msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "请求查询认证拒绝原因失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                dismissDialog();
                // 网络异常时响应体可能为空
                String result = responseBody == null ? "" : new String(responseBody);
                MyLogUtils.debug("查询认证失败：\n" + result);
                Toast.makeText(LoginActivity.this, "请求查询认证拒绝原因接口失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getPhone() {
        // The phone value goes through TextUtil.getEditTextValue, while the password is read and
        // trimmed directly below.
        return TextUtil.getEditTextValue(ed_register_phone);

    }

    private String getPsw() {
        // Trimming makes a password of only spaces count as empty in isNotPswEmpty.
        return ed_register_psw.getText().toString().trim();
    }

    private boolean isNotPhoneEmpty() {
        return !TextUtils.isEmpty(getPhone());
    }

    private boolean isNotPswEmpty() {
        return !TextUtils.isEmpty(getPsw());
    }

    //点击监听
    class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each navigation passes the role level, the role title and the phone typed so far, so
            // the next screen starts with the same role and number.
            switch (v.getId()) {

                //跳转到注册页面
                case R.id.txtRegister:
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("level", selectRole.getRole());
                    intent.putExtra("roleTitle", selectRole.getTitle());
                    intent.putExtra("phone", getPhone());
                    startActivity(intent);
                    break;
                case R.id.tv_forget_psw:  //忘记密码
                    Intent intentForropsw = new Intent(LoginActivity.this, ForgetPswActivity.class);
                    intentForropsw.putExtra("level", selectRole.getRole());
                    intentForropsw.putExtra("phone", getPhone());
                    intentForropsw.putExtra("roleTitle",selectRole.getTitle());
                    startActivity(intentForropsw);
                    break;
                case R.id.tv_register_v_login://验证码登录页面
                    Intent loginCodeIntent = new Intent(LoginActivity.this, LoginCodeActivity.class);
                    loginCodeIntent.putExtra("level", selectRole.getRole());
                    loginCodeIntent.putExtra("phone", getPhone());
                    loginCodeIntent.putExtra("roleTitle",selectRole.getTitle());
                    startActivity(loginCodeIntent);
                    break;
                case R.id.bt_register_login: //登录
                    //取消软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_register_psw.getWindowToken(), 0);
                    loginNew();
                    break;
                case R.id.txtUserProtocol://用户协议
                    Intent userProtocolIntent = new Intent(LoginActivity.this, WebActivity.class);
                    userProtocolIntent.putExtra("getTitle", "用户协议");
                    // The agreement page URLs are read from config by name and shown in
                    // WebActivity under a fixed title.
                    userProtocolIntent.putExtra("getUrl", ConfigUtils.getConfigByName(LoginActivity.this, ConfigUtils.user_agreement));
                    startActivity(userProtocolIntent);
                    break;
                case R.id.txtPrivacyProtocol://隐私协议
                    Intent privacyProtocolIntent = new Intent(LoginActivity.this, WebActivity.class);
                    privacyProtocolIntent.putExtra("getTitle", "隐私协议");
                    privacyProtocolIntent.putExtra("getUrl", ConfigUtils.getConfigByName(LoginActivity.this, ConfigUtils.privacy_agreement));
                    startActivity(privacyProtocolIntent);
                    break;

            }
        }
    }
}
