package com.beltara.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.ShowPrivacyActivity;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.visitor.VisitorMainActivity;
import com.blankj.utilcode.util.CacheDiskStaticUtils;

import org.json.JSONObject;

/**
 * The launcher. Without an agreed privacy consent it asks for it first (ShowPrivacyActivity,
 * result 0 agree, 1 decline; declining ends the app). Then it loads the app config and goes on:
 * on the very first start to the welcome guide (which leads to the visitor home), with a saved
 * login to the user's home screen (Account), otherwise to the visitor home.
 */
public class SplashActivity extends BaseActivity {

    private static final int REQUEST_PRIVACY = 100;
    /** The longest the splash waits for the app config before going on with the defaults. */
    private static final long CONFIG_WAIT_MILLIS = 3000;

    private final Handler splashHandler = new Handler(Looper.getMainLooper());
    private boolean routed = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initData() {
        super.initData();
        // A link that opened the app (…?action=waybill&main_id=… / action=cargo&id=…) is kept for
        // the home screen (ActionUtils.actionPickUpWaybill / actionCargoDetail).
        Uri data = getIntent() != null ? getIntent().getData() : null;
        if (data != null) {
            ActionUtils.initAction(data.getQuery());
        }

        if (MyApplication.isPrivacyAgreed()) {
            loadConfigAndRoute();
        } else {
            startActivityForResult(new Intent(this, ShowPrivacyActivity.class), REQUEST_PRIVACY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PRIVACY) {
            return;
        }
        // Result 0 is also what leaving the consent screen with Back gives, so the stored flag
        // (set only by agreeing) decides too.
        if (resultCode == 0 && MyApplication.isPrivacyAgreed()) {
            MyApplication.initAfterPrivacyAgreed();
            loadConfigAndRoute();
        } else {
            // Declined: the app cannot run without the consent.
            finish();
        }
    }

    /**
     * Fetches the app config (roles, keys, links) and goes on when it answers, or after
     * CONFIG_WAIT_MILLIS with the bundled defaults (ConfigUtils falls back to them).
     */
    private void loadConfigAndRoute() {
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                route();
            }
        }, CONFIG_WAIT_MILLIS);
        ConfigUtils.requestAppConfig(new ConfigUtils.RequestConfigCallBack() {
            @Override
            public void success(JSONObject data) {
                route();
            }

            @Override
            public void fail() {
                route();
            }
        });
    }

    private void route() {
        if (routed || isFinishing()) {
            return;
        }
        routed = true;
        splashHandler.removeCallbacksAndMessages(null);

        if (!CacheUtils.isFirstEnter()) {
            // First start: the guide is shown once; "isFirst" marks it as seen.
            CacheDiskStaticUtils.put("isFirst", Boolean.TRUE);
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        } else {
            User user = MyApplication.CurrentUser();
            if (user != null && !TextUtils.isEmpty(MyApplication.LOGIN_TOKEN)) {
                // Saved login: Account opens the home screen of the user's role.
                Account.login(user);
            } else {
                startActivity(new Intent(this, VisitorMainActivity.class));
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
