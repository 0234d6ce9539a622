/*
 * Lets the user choose the app language through the MultiLanguages library: follow the system,
 * simplified Chinese, traditional Chinese (Taiwan) or English. On creation it shows the
 * current-language string twice, as the application resources give it and as the system locale
 * would render it. It then marks the radio button matching the stored choice, and only after that
 * starts listening. A new selection is saved by the library, and when the library reports success
 * the activity relaunches itself so its resources load in the new language.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.hjq.language.MultiLanguages;

import java.util.Locale;

public class SettingLanguageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RelativeLayout title;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvOperate;
    private TextView tvMainLanguageActivity;
    private TextView tvMainLanguageApplication;
    private TextView tvMainLanguageSystem;
    private RadioGroup rgMainLanguages;
    private RadioButton rbMainLanguageAuto;
    private RadioButton rbMainLanguageCn;
    private RadioButton rbMainLanguageTw;
    private RadioButton rbMainLanguageEn;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_language_setting);

        title = (RelativeLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOperate = (TextView) findViewById(R.id.tv_operate);
        tvMainLanguageActivity = (TextView) findViewById(R.id.tv_main_language_activity);
        tvMainLanguageApplication = (TextView) findViewById(R.id.tv_main_language_application);
        tvMainLanguageSystem = (TextView) findViewById(R.id.tv_main_language_system);
        rgMainLanguages = (RadioGroup) findViewById(R.id.rg_main_languages);
        rbMainLanguageAuto = (RadioButton) findViewById(R.id.rb_main_language_auto);
        rbMainLanguageCn = (RadioButton) findViewById(R.id.rb_main_language_cn);
        rbMainLanguageTw = (RadioButton) findViewById(R.id.rb_main_language_tw);
        rbMainLanguageEn = (RadioButton) findViewById(R.id.rb_main_language_en);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btBack.setOnClickListener(v -> goback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
          初始化界面
         */
        tvMainLanguageApplication.setText(getApplication().getResources().getString(R.string.current_language));
        // 获取系统语言
        Locale systemLanguage = MultiLanguages.getSystemLanguage();
        // 通过资源 ID 返回对应语言内容
        tvMainLanguageSystem.setText(MultiLanguages.getLanguageString(this, systemLanguage, R.string.current_language));
        // When following the system is stored, the auto button is checked whatever the current
        // locale is.
        if (MultiLanguages.isSystemLanguage()) {
            // 如果设置了跟随系统
            rgMainLanguages.check(R.id.rb_main_language_auto);
        } else {
            // 获取 App 语言
            Locale appLocale = MultiLanguages.getAppLanguage();
            // Locale.equals compares language, country and variant, so only an exact zh_CN, zh_TW
            // or plain "en" locale matches. An app locale of en_US, for example, falls through to
            // the auto button.
            if (Locale.CHINA.equals(appLocale)) {
                rgMainLanguages.check(R.id.rb_main_language_cn);
            } else if (Locale.TAIWAN.equals(appLocale)) {
                rgMainLanguages.check(R.id.rb_main_language_tw);
            } else if (Locale.ENGLISH.equals(appLocale)) {
                rgMainLanguages.check(R.id.rb_main_language_en);
            } else {
                rgMainLanguages.check(R.id.rb_main_language_auto);
            }
        }
        // Attached after the initial check so that marking the stored choice does not fire
        // onCheckedChanged and relaunch the page over and over.
        rgMainLanguages.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("设置语言");
        tvOperate.setVisibility(View.GONE);
    }

    @Override
    protected void goback() {
        // finish runs after the base goback, so this page closes here in every case.
        super.goback();
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays false for any id not listed, so such a selection changes nothing.
        boolean result = false;
        if (checkedId == R.id.rb_main_language_auto) {
            result = MultiLanguages.clearAppLanguage(this);
        } else if (checkedId == R.id.rb_main_language_cn) {
            result = MultiLanguages.setAppLanguage(this, Locale.CHINA);
        } else if (checkedId == R.id.rb_main_language_tw) {
            result = MultiLanguages.setAppLanguage(this, Locale.TAIWAN);
        } else if (checkedId == R.id.rb_main_language_en) {
            result = MultiLanguages.setAppLanguage(this, Locale.ENGLISH);
        }
        // On false nothing is relaunched, and the radio button simply stays as the user changed
        // it.
        if (result) {
            // 语言已变更，重新打开当前页面使其生效
            startActivity(new Intent(this, SettingLanguageActivity.class));
            // Replaces the default transition with a fade, so relaunching this same page looks
            // like an in-place refresh.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Finishing the old instance leaves only the new one, built in the new language, on
            // the back stack.
            finish();
        }
    }
}
