/*
 * Confirms a PC-side login after a QR scan. initView calls ARouter to fill title, code and
 * expireTime from the intent. The login button first checks expiry and then posts the code to the
 * confirm endpoint. Expiry compares expireTime, in epoch seconds, with the current time; it is
 * checked on every resume and again on each click, so a stale code shows a closing dialog instead
 * of a request. On success the screen toasts and finishes. A 306 failure shows the server message
 * and closes on confirm.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.shape.view.ShapeButton;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 扫码登录
 */
public class LoginByScanActivity extends BaseActivity {
    private RelativeLayout rlTitle;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private ImageView ivLoginIcon;
    private TextView tvLoginTitle;
    private ShapeButton sbLogin;
    private ShapeButton sbCancel;
    /**
     * Package-private so the injector can assign them; all three start null until injection.
     */
    String title;
    String code;
    String expireTime;

    @Override protected void initView() {
        setContentView(R.layout.activity_login_by_scan);
        // Must run before initData and the click handlers, which read the injected fields.
        ARouter.getInstance().inject(this);
        rlTitle = findViewById(R.id.title);
        btBack = findViewById(R.id.bt_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDel = findViewById(R.id.tv_del);
        ivLoginIcon = findViewById(R.id.ivLoginIcon);
        tvLoginTitle = findViewById(R.id.tvLoginTitle);
        sbLogin = findViewById(R.id.sbLogin);
        sbCancel = findViewById(R.id.sbCancel);
    }

    @Override protected void initListener() {
        super.initListener();
        sbLogin.setOnClickListener(v->{
            if (isExpire()) {
                expire();
                return;
            }
            loginByScan();
        });
        sbCancel.setOnClickListener(v->finish());
        btBack.setOnClickListener(v->finish());
    }

    private boolean isExpire() {
        // Milliseconds are divided down to seconds to match expireTime; e.g. expireTime 100 with
        // now at 101 s counts as expired, while 101 does not.
        long currentTime = System.currentTimeMillis() / 1000;
        return TextUtil.getLongValue(expireTime) < currentTime;
    }

    private void expire() {
        // A single-button dialog; confirming closes the screen, so an expired code cannot be
        // retried from here.
        PopViewUtils.showButtonConfirmOption(LoginByScanActivity.this, new Tip("当前二维码已失效，请刷新二维码重新扫描", "关闭"), new PopViewUtils.OnConfirmResultCallback() {
            @Override public void confirm() {
                finish();
            }

            @Override public void cancel() {
            }
        });
    }
    @Override protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so coming back to the screen after the deadline shows the
        // dialog even without a click.
        if (isExpire()) {
            expire();
        }
    }

    @Override protected void initData() {
        super.initData();
        tvDel.setVisibility(View.GONE);
        tvTitle.setText("扫码登录");
        // Falls back to a default prompt when no title extra was supplied.
        tvLoginTitle.setText(TextUtil.getValue(title, "请求登录PC端后台"));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loginByScan(){
        // The loading dialog is dismissed in both callbacks, so it never outlives the request.
        DialogUtil.showDialog(this,"");
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        HttpUtils.doPOST("https://api.freight.example/api/appLogin/confirm", params, new HttpUtils.RequestCallback() {
            @Override public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("登录成功");
                finish();
            }

            @Override public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
                // 二维码错误，提示失效
                if (httpError.getCode() == 306) {
                    PopViewUtils.showButtonConfirmOption(LoginByScanActivity.this, new Tip(httpError.getMsg(), "关闭"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override public void confirm() {
                            finish();
                        }

                        @Override public void cancel() {
                        }
                    });
                }
            }
        });
    }

    @Override protected void goback() {
        super.goback();
    }

}
