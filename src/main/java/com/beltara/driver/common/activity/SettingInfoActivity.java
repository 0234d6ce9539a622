/*
 * Shows one of two simple info pages chosen by the "pageType" extra. "info" shows an avatar with
 * the name and phone passed in as extras. "aboutUs" shows the app icon, the installed version
 * name, and two support phone rows that are hidden otherwise. Tapping either phone row opens the
 * dialer with that row's text, and back closes the page.
 */
package com.beltara.driver.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

public class SettingInfoActivity extends BaseActivity {
    private Button bt_back;

    private ConstraintLayout title;
    private TextView txtTitle;

    private ImageView imgTip;
    private TextView txt1;
    private TextView txt2;
    private TextView channel;
    private TextView contact_us_morning;
    private TextView phone_morning;
    private TextView contact_us_night;
    private TextView phone_night;
    private TextView tv_del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting_info);
        // Paints the status bar white to match the title area that is extended beneath it just
        // below.
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));
        bt_back = (Button)findViewById(R.id.bt_back);
        title = (ConstraintLayout)findViewById(R.id.title);
        //获取控件原来的下内边距数值
        int bottomPadding = title.getPaddingBottom();
        // Top padding becomes the status bar height plus 5dp converted to px, which pushes the
        // title content below the status bar. Left and right are set to 0 and the saved bottom
        // padding is put back, because setPadding replaces all four sides.
        title.setPadding(0,StatusBarUtils.getHeight(this)+UIUtils.dp2px(5),0,bottomPadding); //px

        txtTitle = title.findViewById(R.id.tv_title);
        imgTip = (ImageView)findViewById(R.id.imgTip);
        txt1 = (TextView)findViewById(R.id.txt1);
        txt2 = (TextView)findViewById(R.id.txt2);
        channel = (TextView)findViewById(R.id.channel);
        contact_us_morning = (TextView)findViewById(R.id.contact_us_morning);
        phone_morning = (TextView)findViewById(R.id.phone_morning);
        contact_us_night = (TextView)findViewById(R.id.contact_us_night);
        phone_night = (TextView)findViewById(R.id.phone_night);
        tv_del = (TextView)findViewById(R.id.tv_del);

        // Any value other than the two handled leaves every view with its layout contents, and the
        // contact rows keep their layout visibility.
        String pageType = getIntent().getStringExtra("pageType");
        if(pageType.equals("info")){ //个人信息
            txtTitle.setText("基本信息");
            imgTip.setImageDrawable(getResources().getDrawable(R.drawable.ic_c_avatar));
            txt1.setText(getIntent().getStringExtra("name"));
            txt2.setText(getIntent().getStringExtra("phone"));
        }else if(pageType.equals("aboutUs")){ //关于我们
            txtTitle.setText("关于我们");
            imgTip.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            String appVersionName = getAppVersionName(this);
            // The label is followed by "V" and the version name; when the name cannot be read, the
            // line ends right after "V".
            txt1.setText("版本号  V"+appVersionName);
            // The four contact views are made visible only on the about page; their phone numbers
            // are whatever text the layout gives them.
            contact_us_morning.setVisibility(View.VISIBLE);
            phone_morning.setVisibility(View.VISIBLE);
            contact_us_night.setVisibility(View.VISIBLE);
            phone_night.setVisibility(View.VISIBLE);
        }
    }

    //获取应用的版本号
    public static String getAppVersionName(Context context) {
        // Starts empty so that both a missing version name and any exception from the package
        // lookup yield an empty string; the error is recorded and logged but not rethrown.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            MyLogUtils.debug("TAG", "-------------VersionInfo---Exception: " + e);
        }
        return versionName;
    }

    @Override
    protected void initListener() {
        super.initListener();

        MyOnClickListener myOnClickListener = new MyOnClickListener();
        bt_back.setOnClickListener(myOnClickListener);
        phone_morning.setOnClickListener(myOnClickListener);
        phone_night.setOnClickListener(myOnClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * One listener serves the back button and both phone rows, telling them apart by view id.
     */
    class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.bt_back:  //返回
                    finish();
                    break;
                case R.id.phone_morning:  //白天客服
                    // Uses the DIAL action, which opens the dialer with the number filled in but
                    // does not place the call. The text is trimmed so that surrounding spaces do
                    // not end up in the tel: URI.
                    Uri uri2 = Uri.parse("tel:" + phone_morning.getText().toString().trim());
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.DIAL");//调用系统的拨号方式
                    intent2.setData(uri2);
                    startActivity(intent2);
                    break;
                case R.id.phone_night:  //夜间客服
                    Uri uri3 = Uri.parse("tel:" + phone_night.getText().toString().trim());
                    Intent intent3 = new Intent();
                    intent3.setAction("android.intent.action.DIAL");//调用系统的拨号方式
                    intent3.setData(uri3);
                    startActivity(intent3);
                    break;
            }
        }
    }

}
