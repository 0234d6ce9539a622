/*
 * Lets a consignor change their password using a form with the phone number, old password and new
 * password. The phone is filled in from the cached user when one is present. Confirm requires all
 * three trimmed fields to be non-empty, then changePsw posts them as form parameters. A response
 * code of 200 shows success and closes the screen, any other code shows the server's msg, and an
 * unparseable body shows a warning and records the error. Transport failures are only recorded
 * through EventRecordHelper.
 */
package com.beltara.driver.consignor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsignorChangePswActivity extends BaseActivity {
    private Button bt_back,bt_confirm;
    private TextView tv_title;
    private EditText et_y_psw,et_n_psw,et_phone;
    private int user_id;
    /**
     * Initialised at construction to the activity itself, so it already points to a valid object
     * when initView uses it for the cache lookup.
     */
    private ConsignorChangePswActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_consignor_change_psw);
        bt_back=findViewById(R.id.bt_back);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
        et_y_psw=findViewById(R.id.et_y_psw);
        et_n_psw=findViewById(R.id.et_n_psw);
        bt_confirm=findViewById(R.id.bt_confirm);
        et_phone = findViewById(R.id.et_phone);
        User user = (User) CacheUtils.getObject(context, "user");
        // Fills the field only when a cached user exists and its phone is non-empty; a null phone
        // would throw at isEmpty.
        if (user!=null && !user.getPhone().isEmpty()){
            et_phone.setText(user.getPhone());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
        bt_confirm.setOnClickListener(new MyOnClickListener());
    }

    //判断EditText中是否有值
    private boolean isNotEmpty(EditText et) {
        // Whitespace-only input counts as empty: "   " trims to "" and returns false.
        return !TextUtils.isEmpty(et.getText().toString().trim());
    }
    /*
        从EditText中获取去除首尾空白后的文本
         */
    private String getText(EditText et) {
        return et.getText().toString().trim();
    }
    @Override
    protected void initData() {
        super.initData();
        User user =(User) CacheUtils.getObject(this, "user");
        // Throws a NullPointerException if no user is cached.
        user_id = user.getUser_id();
    }

    private void changePsw(int user_id){
        RequestParams params = new RequestParams();
        params.put("phone",getText(et_phone));
        // "password" carries the old password and "passwords" the new one.
        params.put("password",getText(et_y_psw));
        params.put("passwords",getText(et_n_psw));

        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        String url = "https://api.freight-app.example/api/common/updatePassword";
        httpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String json = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt yields 0 when "code" is missing or not numeric, so such replies take
                    // the error branch.
                    int code = jsonObject.optInt("code");
                    if (code==200 ){
                        UIUtils.toast("修改成功",false);
                        // The screen closes only on success, so on any other outcome the user can
                        // edit and retry.
                        finish();
                    } else {
                        UIUtils.toastShort(code,jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // The body could not be parsed, so the change may or may not have been
                    // applied; the toast asks the user to check later.
                    UIUtils.toast("服务器返回异常，请稍后确认密码是否已修改",false);
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // No toast here, so the form stays open with no message to the user.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.bt_confirm:
                    // All three fields must be non-empty after trimming; otherwise one combined
                    // toast is shown and nothing is sent.
                    if (isNotEmpty(et_phone) && isNotEmpty(et_y_psw) && isNotEmpty(et_n_psw)){
                        changePsw(user_id);
                    }else {
                        UIUtils.toast("手机号和密码不能为空",false);
                    }
                    break;
            }
        }
    }
}
