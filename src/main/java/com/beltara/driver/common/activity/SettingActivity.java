/*
 * Builds a settings screen whose rows, toggle images and checkboxes are set from cached per-user
 * values, application-wide flags in MyApplication and server responses, and whose clicks open
 * other screens, flip those settings or start an app update. initView inflates and binds the views
 * and must run before initListener, because every listener is attached to a field that initView
 * assigns; initData then fetches the road-loss setting. Server-backed toggles post the new value
 * and put the checkbox back if the request fails. The update path runs getVersionDownloadApp, then
 * ShowPopWindow, a storage permission request, onUpdateClick and DownloadTask. The task writes the
 * package to currentPath, and onPostExecute either installs that file or deletes it after
 * comparing its signature with the installed app.
 */
package com.beltara.driver.common.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.VersionUtils;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfobean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.SetLoginPswActivity;
import com.beltara.driver.consignor.activity.SetPayPswActivity;
import com.beltara.driver.driver.activity.UserBaseInfoActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SoundPoolUtil;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.haohaohu.cachemanage.CacheUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen setup happens in the BaseActivity hooks initView, initListener and initData rather than
 * in onCreate; some fields are found by hand with findViewById and others are filled by
 * ButterKnife.
 */
public class SettingActivity extends BaseActivity {


    private Button bt_back;
    private PopupWindow popupWindow;
    private TextView txtTitle, bt_version;
    TextView bt_yhxy, bt_switch_account;
    TextView bt_yszc;
    TextView bt_Dou;
    private Button bt_sign_out;
    private TextView tv_callUs, tv_change_password, txtAppNum, tv_info, tv_testFunction;
    TextView tv_complain, tv_setNotification, tv_setPermission, tv_pay_password, bt_delete_account, bt_chat, btTestFun;
    /**
     * Read from the cache in initView; the chat click dereferences it, so it must be non-null by
     * the time that row is pressed.
     */
    User user = null;
    private String phone, name;
    private LinearLayout llAbout, ll_version, ll_testFunction;
    private ConstraintLayout title;
    private TextView tv_upload_switch, tv_personal_push;
    private RelativeLayout rl_upload_switch, rl_personal_push;
    private ImageView img_switch_on, img_switch_off, img_personal_push_on, img_personal_push_off;
    private Button btn_load_play, btn_unload_play, btn_load_pause, btn_unload_pause;
    /**
     * Mirror the server road-loss setting. roadConsumption stays "0" until getTransLoseStatus
     * succeeds, and setTransLoseStatus sends whatever value it holds at that moment.
     */
    boolean isRoad = false;
    private String roadConsumption = "0";
    /**
     * These ButterKnife fields stay null until ButterKnife.bind runs in initView.
     */
    @BindView(R.id.cb_transLose)
    CheckBox cb_transLose;
    @BindView(R.id.cb_checkPrepay)
    CheckBox cb_checkPrepay;
    @BindView(R.id.ll_transLose)
    LinearLayout ll_transLose;
    @BindView(R.id.ll_allowWeight)
    LinearLayout ll_allowWeight;
    @BindView(R.id.rl_transLose)
    RelativeLayout rl_transLose;
    @BindView(R.id.rl_checkPrepay)
    RelativeLayout rl_checkPrepay;
    @BindView(R.id.tv_allowWeight)
    TextView tv_allowWeight;
    @BindView(R.id.tv_changePhone)
    TextView tv_changePhone;
    @BindView(R.id.cb_floatBall)
    CheckBox cb_floatBall;
    @BindView(R.id.rl_floatBall)
    RelativeLayout rl_floatBall;
    @BindView(R.id.tvLanguage)
    TextView tvLanguage;

    /**
     * Only delegates; the layout is set later in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * setContentView has to come first, because both ButterKnife.bind and every findViewById below
     * search the inflated layout.
     */
    @Override
    protected void initView() {

        //设置状态栏颜色和图标颜色
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));
        bt_back = (Button) findViewById(R.id.bt_back);
        title = (ConstraintLayout) findViewById(R.id.title);
        int statusBarHeight = title.getPaddingBottom();
        //title
        txtTitle = (TextView) title.findViewById(R.id.tv_title);
        txtTitle.setText("设置");
        /***上传定位开关****/
        rl_upload_switch = (RelativeLayout) findViewById(R.id.rl_upload_switch);
        tv_upload_switch = (TextView) findViewById(R.id.tv_upload_switch);
        img_switch_on = (ImageView) findViewById(R.id.img_switch_on);
        img_switch_off = (ImageView) findViewById(R.id.img_switch_off);
        /***个性化推荐****/
        rl_personal_push = (RelativeLayout) findViewById(R.id.rl_personal_push);
        tv_personal_push = (TextView) findViewById(R.id.tv_personal_push);
        img_personal_push_on = (ImageView) findViewById(R.id.img_personal_push_on);
        img_personal_push_off = (ImageView) findViewById(R.id.img_personal_push_off);

        /***货车移动中播放声音测试****/
        btn_load_play = (Button) findViewById(R.id.btn_load_play);
        btn_unload_play = (Button) findViewById(R.id.btn_unload_play);
        btn_load_pause = (Button) findViewById(R.id.btn_load_pause);
        btn_unload_pause = (Button) findViewById(R.id.btn_unload_pause);
        bt_version = (TextView) findViewById(R.id.bt_version);
        ll_version = (LinearLayout) findViewById(R.id.ll_version);

        tv_change_password = (TextView) findViewById(R.id.tv_change_password);
        llAbout = (LinearLayout) findViewById(R.id.llAbout);
        tv_callUs = (TextView) findViewById(R.id.tv_callUs);
        txtAppNum = (TextView) findViewById(R.id.txtAppNum);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_testFunction = (TextView) findViewById(R.id.tv_testFunction);
        ll_testFunction = (LinearLayout) findViewById(R.id.ll_testFunction);
        bt_sign_out = (Button) findViewById(R.id.bt_sign_out);
        tv_pay_password = (TextView) findViewById(R.id.tv_pay_password);
        tv_complain = (TextView) findViewById(R.id.tv_complain);
        tv_setNotification = (TextView) findViewById(R.id.tv_setNotification);
        tv_setPermission = (TextView) findViewById(R.id.tv_setPermission);
        bt_yszc = (TextView) findViewById(R.id.bt_yszc);
        bt_Dou = (TextView) findViewById(R.id.bt_Dou);
        bt_yhxy = (TextView) findViewById(R.id.bt_yhxy);
        bt_delete_account = (TextView) findViewById(R.id.bt_delete_account);
        bt_switch_account = (TextView) findViewById(R.id.bt_switch_account);
        btTestFun = (TextView) findViewById(R.id.btTestFun);
        bt_chat = (TextView) findViewById(R.id.bt_chat);

        // Builds the sign-out popup once here, so its two buttons can be handled by the shared
        // MyOnClickListener later.
        initPopSignOut();

        // Both extras are null when the starting Intent does not carry them.
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");

        // Joins the name and the code into one label; for example, versionName 2.3.1 and
        // versionCode 45 give "V\t2.3.1(45)". Either part falls back to an empty string if the
        // lookup fails.
        String versionName = getAppVersionName(this);
        String versionCode = getBuildVersionName(this);
        txtAppNum.setText("V\t" + versionName + versionCode);

        user = (User) CacheUtils.getObject(this, "user");

        // The key is prefixed with the current USERID, so each user account keeps its own
        // float-ball setting.
        Boolean showFloatBall = (Boolean) CacheUtil.get(MyApplication.USERID + "isShowFloatBall", Boolean.class, true, false);
        cb_floatBall.setChecked(showFloatBall);

        if (MyApplication.showUploadSetting == true) {
            rl_upload_switch.setVisibility(View.VISIBLE);
        } else {
            rl_upload_switch.setVisibility(View.GONE);
        }

        // Exactly one image of each on/off pair is visible at a time, and that image acts as the
        // button for the opposite action in initListener.
        if (!MyApplication.uploadStateLocation) {
            img_switch_on.setVisibility(View.GONE);
            img_switch_off.setVisibility(View.VISIBLE);
        } else {
            img_switch_on.setVisibility(View.VISIBLE);
            img_switch_off.setVisibility(View.GONE);
        }

        // Both -1 and 1 show the feature as on. Any other cached value, for example 0 written by
        // the off click, shows it as off.
        int personal_push_switch = CacheUtils.getCacheInt(MyApplication.USERID + "personal_push_switch", SettingActivity.this);

        if (personal_push_switch == -1 || personal_push_switch == 1) {
            img_personal_push_on.setVisibility(View.VISIBLE);
            img_personal_push_off.setVisibility(View.GONE);
        } else {
            img_personal_push_on.setVisibility(View.GONE);
            img_personal_push_off.setVisibility(View.VISIBLE);
        }


        // Only the row's visibility depends on isDevEnv; the click listener below is attached in
        // every environment.
        if (MyApplication.isDevEnv) {
            ll_testFunction.setVisibility(View.VISIBLE);

            tv_testFunction.setText("积分");

        } else {
            ll_testFunction.setVisibility(View.GONE);
        }
        tv_testFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both callbacks are empty, so the outcome of the jump is ignored.
                JumpHelper.handleJump("zh://driver/integral", new JumpHelper.JumpCallback() {
                    @Override
                    public void success(String result) {

                    }

                    @Override
                    public void fail() {

                    }
                }, context);
            }
        });
        // Hides the float-ball row only for a known user at level 3. When CurrentUser() is null
        // the row stays visible.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 3) {
            rl_floatBall.setVisibility(View.GONE);
        } else {
            rl_floatBall.setVisibility(View.VISIBLE);
        }
        // The prepay row is hidden for a known user whose level is not 2. For a level-2 user, and
        // also when CurrentUser() is null, the row is shown and its current state is fetched from
        // the server.
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() != 2) {
            rl_checkPrepay.setVisibility(View.GONE);
        } else {
            rl_checkPrepay.setVisibility(View.VISIBLE);
            getCheckPrepayStatus();
        }
    }
    //保存审核预付款状态
    final void setCheckPrepayStatus(boolean status) {
        // The loading dialog is closed in both callbacks. By the time this runs the click has
        // already toggled the checkbox, so on failure it is reset to !status. For example, a
        // failed attempt to turn it on (status true) leaves it unchecked.
        DialogUtil.showDialog(this, "请求中");
        Map<String, Object> params = new HashMap<>();
        int pre_payment_review = status ? 1 : 0;
        params.put("pre_payment_review", pre_payment_review);
        HttpUtils.doPOST("https://api.freightapp.example/api/shipper/updatePaymentReview", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("修改成功");
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                cb_checkPrepay.setChecked(!status);
            }
        });
    }

    /**
     * Sets the checkbox to checked only when pre_payment_review equals 1. If the request fails,
     * the checkbox keeps its layout default.
     */
    private void getCheckPrepayStatus() {
        Map<String, Object> params = new HashMap<>();
        HttpUtils.doGET("https://api.freightapp.example/api/owner/getOwnerInfo", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfobean mUserInfobean = ObjectTransUtils.toObject(response.getData(), UserInfobean.class);
                cb_checkPrepay.setChecked(mUserInfobean.getPre_payment_review() == 1);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * 获取路耗设置信息
     */
    private void getTransLoseStatus() {
        // Copies road_consumption and is_road into the fields, then updates the label, the
        // checkbox and the weight row. For example, road_consumption "5" with is_road 1 shows "5吨"
        // and makes the row visible. A missing road_consumption becomes an empty string through
        // optString.
        HttpUtils.doGET("https://api.freightapp.example/api/shipper/getSetRoadDetail", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                JSONObject optJSONObject = response.getData();
                roadConsumption = optJSONObject.optString("road_consumption");
                isRoad = optJSONObject.optInt("is_road") == 1;

                tv_allowWeight.setText(roadConsumption + "吨");
                cb_transLose.setChecked(isRoad);

                if (isRoad) {
                    ll_allowWeight.setVisibility(View.VISIBLE);
                } else {
                    ll_allowWeight.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * Sends the current roadConsumption together with the new flag. The weight row changes
     * visibility only after the server accepts the change; on failure the checkbox is put back to
     * !open.
     */
    private void setTransLoseStatus(boolean open) {
        Map<String, Object> params = new HashMap<>();
        params.put("road_consumption", roadConsumption);
        params.put("is_road", open ? 1 : 0);
        HttpUtils.doPOST("https://api.freightapp.example/api/shipper/setRoad", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                if (open) {
                    ll_allowWeight.setVisibility(View.VISIBLE);
                } else {
                    ll_allowWeight.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                cb_transLose.setChecked(!open);
            }
        });
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getAppVersionName(Context context) {
        // Returns an empty string when the package reports a null or empty versionName, and also
        // after any exception, because the local variable starts out empty and is only overwritten
        // on success.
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


    /**
     * 获取构建版本号
     */
    public static String getBuildVersionName(Context context) {
        // Wraps versionCode in parentheses; for example, 45 becomes "(45)". The lookup uses
        // MyApplication.context rather than the context parameter. On NameNotFoundException it
        // returns an empty string.
        String buildVersionName = "";
        try {
            PackageInfo packinfo = MyApplication.context.getPackageManager().getPackageInfo(MyApplication.context.getPackageName(), 0);
            buildVersionName = "" + "(" + packinfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return buildVersionName;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own MyOnClickListener instance. All of them dispatch on the clicked
        // view's id, so sharing one instance would behave the same.
        bt_back.setOnClickListener(new MyOnClickListener());
        tv_change_password.setOnClickListener(new MyOnClickListener());
        bt_sign_out.setOnClickListener(new MyOnClickListener());
        llAbout.setOnClickListener(new MyOnClickListener());
        tv_callUs.setOnClickListener(new MyOnClickListener());
        tv_info.setOnClickListener(new MyOnClickListener());
        // Looks up the same R.id.tv_pay_password view that initView stored in tv_pay_password.
        findViewById(R.id.tv_pay_password).setOnClickListener(new MyOnClickListener());
        tv_complain.setOnClickListener(new MyOnClickListener());
        tv_setNotification.setOnClickListener(new MyOnClickListener());
        tv_setPermission.setOnClickListener(new MyOnClickListener());
        bt_yszc.setOnClickListener(new MyOnClickListener());
        bt_Dou.setOnClickListener(new MyOnClickListener());
        bt_yhxy.setOnClickListener(new MyOnClickListener());
        bt_delete_account.setOnClickListener(new MyOnClickListener());
        bt_switch_account.setOnClickListener(new MyOnClickListener());
        bt_chat.setOnClickListener(new MyOnClickListener());

        /***车辆移动上报数据开关事件****/
        img_switch_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.uploadStateLocation = true;
                img_switch_off.setVisibility(View.GONE);
                img_switch_on.setVisibility(View.VISIBLE);
                UIUtils.toast("位置上传开关已开启", false);
            }
        });
        img_switch_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.uploadStateLocation = false;
                img_switch_off.setVisibility(View.VISIBLE);
                img_switch_on.setVisibility(View.GONE);
                UIUtils.toast("位置上传开关已关闭", false);
            }
        });

        // Writes 1 or 0 under the per-user key that initView reads, so the choice survives a
        // restart of this screen.
        img_personal_push_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_personal_push_off.setVisibility(View.GONE);
                img_personal_push_on.setVisibility(View.VISIBLE);
                CacheUtils.saveCacheInt(MyApplication.USERID + "personal_push_switch", SettingActivity.this, 1);
                UIUtils.toast("个性化推荐已开启", false);
            }
        });
        img_personal_push_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_personal_push_off.setVisibility(View.VISIBLE);
                img_personal_push_on.setVisibility(View.GONE);
                CacheUtils.saveCacheInt(MyApplication.USERID + "personal_push_switch", SettingActivity.this, 0);
                UIUtils.toast("个性化推荐已关闭", false);
            }
        });


        /***货车在移动中播放声音事件****/
        btn_load_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls init on the shared SoundPoolUtil before every play, so playback does not
                // depend on any earlier setup.
                SoundPoolUtil.getInstance().init(SettingActivity.this);
                SoundPoolUtil.getInstance().playLoadSound();
            }
        });
        btn_unload_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance().init(SettingActivity.this);
                SoundPoolUtil.getInstance().playUnloadSound();
            }
        });
        btn_load_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pause buttons run the same pair of calls: they stop take_goods and call
                // onDestroy for unload_goods.
                SoundPoolUtil.getInstance().stopSound(R.raw.take_goods);
                SoundPoolUtil.getInstance().onDestroy(R.raw.unload_goods);
            }
        });
        btn_unload_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPoolUtil.getInstance().stopSound(R.raw.take_goods);
                SoundPoolUtil.getInstance().onDestroy(R.raw.unload_goods);
            }
        });

        /***app 版本升级事件****/
        bt_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVersionDownloadApp();
            }
        });
        ll_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVersionDownloadApp();
            }
        });
        // The click listener runs after the checkbox has toggled, so isChecked() is already the
        // new state passed to switchFloatBall.
        cb_floatBall.setOnClickListener(view -> SystemUtil.switchFloatBall(cb_floatBall.isChecked()));
        // Turning review on posts at once. Turning it off first asks for confirmation: confirming
        // posts false, while cancelling re-checks the box, so the checkbox never shows off unless
        // the user has confirmed.
        cb_checkPrepay.setOnClickListener(view -> {
            if (cb_checkPrepay.isChecked()) {
                setCheckPrepayStatus(true);
            } else {
                PopViewUtils.showButtonConfirmOption(this, new Tip("确定要关闭吗", "关闭后，系统将自动同意司机的预付申请", "确认关闭", "保持开启"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        setCheckPrepayStatus(false);
                    }

                    @Override
                    public void cancel() {
                        cb_checkPrepay.setChecked(true);
                    }
                });
            }
        });
        // Passes the state after the toggle; setTransLoseStatus reverts it if the request fails.
        cb_transLose.setOnClickListener(view -> {
            setTransLoseStatus(cb_transLose.isChecked());
        });
        // Uses request code 65, which onActivityResult pairs with result code 66 to read the
        // edited value back.
        ll_allowWeight.setOnClickListener(view -> {
            Intent intent = new Intent(SettingActivity.this, SetAllowWeightActivity.class);
            intent.putExtra("allowWeight", roadConsumption);
            startActivityForResult(intent, 65);
        });
        tv_changePhone.setOnClickListener(view ->
        {
            startActivity(new Intent(this, ChangePhoneActivity.class));
        });
        btTestFun.setOnClickListener(v -> {
            JumpHelper.handleJump("zh://common/title", this);
        });
        tvLanguage.setOnClickListener(v -> {
            JumpHelper.handleJump("zh://user/setting/language", this);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getTransLoseStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair 65 and 66 is handled, and the returned Intent is expected to carry
        // allowWeight. The new value updates the field and the label, and it is sent to the server
        // the next time setTransLoseStatus runs.
        if (requestCode == 65 && resultCode == 66) {
            roadConsumption = data.getStringExtra("allowWeight");
            tv_allowWeight.setText(roadConsumption + "吨");
        }
    }

    /**
     * Holds the absolute path of the package file. onUpdateClick sets it before the task starts,
     * and DownloadTask, the signature check, install and delete all read it.
     */
    String currentPath = "";


    private void getVersionDownloadApp() {
        // The dialog is closed in both callbacks. A popup appears only when is_update_new equals
        // 1; any other value, including a missing field read as 0 by optInt, shows the
        // already-latest toast.
        DialogUtil.showDialog(this, "正在校验版本信息");
        HttpUtils.doGET("https://api.freightapp.example/api/common/getVersionNumber", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                String current_version = response.getData().optString("current_version");
                String android_link = response.getData().optString("android_link");
                String content = response.getData().optString("content");
                int isUpdate = response.getData().optInt("is_update_new");
                int isForceUpdates = response.getData().optInt("is_force_updates");

                String mDownLoadAppUrl = android_link;      //下载链接
                String mUpDataContent = content;
                int isUpdateVersion = isUpdate;                          //判断是否有最新版本  1  有   0 没有

                if (isUpdateVersion == 1) {                //有最新版本  去升级
                    ShowPopWindow(current_version, mUpDataContent, mDownLoadAppUrl);
                } else {
                    //已经是最新版本，无需更新
                    UIUtils.toastShort("当前已经是最新版", Gravity.CENTER);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Lets anonymous inner classes refer to the activity where a bare this would mean the inner
     * object.
     */
    private SettingActivity context = this;

    /**
     * Shows a full-screen popup that compares the installed version name with the server's version
     * and lists the update text. Outside touches are disabled, so only the two buttons close it.
     */
    private void ShowPopWindow(String versionNumber, String upDataContent, String mDownLoadAppUrl) {
        View contentView = this.getLayoutInflater().inflate(R.layout.splash_tip, null, false);
        TextView tv = contentView.findViewById(R.id.tv);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);

        TextView tv_oldVersion = contentView.findViewById(R.id.tv_oldVersion);
        TextView tv_newVersion = contentView.findViewById(R.id.tv_newVersion);
        TextView tv_way = contentView.findViewById(R.id.tv_way);
        TextView tv_content = contentView.findViewById(R.id.tv_content);

        tv_oldVersion.setText(VersionUtils.getVersionName(this));
        tv_newVersion.setText(versionNumber);
        tv_content.setText(upDataContent);
        tv_way.setVisibility(View.GONE);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Replaces the focusable value passed to the constructor with false.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDownLoadAppUrl.startsWith("http")&&mDownLoadAppUrl.contains(".apk")) {
                    XXPermissions.with(SettingActivity.this)
                            .permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // If only some of the requested permissions are granted, the
                                    // callback returns quietly without downloading.
                                    if (!all) {
                                        return;
                                    }
                                    onUpdateClick(mDownLoadAppUrl);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // The alert is shown only for a permanent denial. An ordinary
                                    // denial does nothing, and the popup stays open.
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                    }
                                }
                            });
                } else {
                    openAppStore(SettingActivity.this, mDownLoadAppUrl);
                }

            }
        });
    }

    /**
     * Substitutes a fixed download page when the link is empty, then hands the URI to any app that
     * handles ACTION_VIEW for it.
     */
    private void openAppStore(Activity context, String mDownLoadAppUrl) {

        if (android.text.TextUtils.isEmpty(mDownLoadAppUrl)) {
            mDownLoadAppUrl = "https://www.freightapp.example/appdown/";
        }
        Uri uri = Uri.parse(mDownLoadAppUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }

    private ProgressDialog progressDialog;

    private void onUpdateClick(String url) {

        // Closes the update popup opened by ShowPopWindow, so this method must only run after that
        // popup has been created.
        popupWindow.dismiss();

        // The dialog starts indeterminate and is switched to a 0..100 bar by the first progress
        // update.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        // Uses a fixed file name in the app-specific downloads directory, so each new download
        // overwrites the previous file.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "freightapp.apk");

        String apkPath = file.getAbsolutePath();
        // Must be set before execute, because doInBackground opens its output stream at
        // currentPath.
        currentPath = apkPath;
        final DownloadTask downloadTask = new DownloadTask(this);
        downloadTask.execute(url);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true);
            }
        });
    }

    /**
     * Returns null from doInBackground when the download completes or is cancelled, and an error
     * text otherwise. onPostExecute uses that value to choose between failing and verifying the
     * file.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // The wake lock taken here is released in onPostExecute, so the two calls must stay
            // paired.
            mWakeLock.acquire();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                Log.d("upgrade", "url1:" + url + "////url:" + sUrl);
                connection = (HttpURLConnection) url.openConnection();

                connection.connect();

                // 预期回复代码是 OK, 如果不是, 返回错误信息:
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // getContentLength returns -1 when the length is unknown. In that case no progress
                // is published and the dialog stays indeterminate.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(currentPath);
                // sum is a long so that sum * 100 cannot overflow. For example, 500000 bytes of a
                // 2000000-byte file gives 50000000 / 2000000 = 25 percent.
                long sum = 0;
                int count = 0;
                byte[] data = new byte[4096];
                while ((count = input.read(data)) != -1) {
                    // Cancellation is checked once per 4096-byte chunk, and a cancelled download
                    // returns null like a completed one.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    sum += count;
                    if (fileLength > 0) {
                        publishProgress((int) (sum * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                return e.toString();
            } finally {
                // Closes output before input and swallows close errors; the connection is then
                // disconnected whether or not closing succeeded.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        //Progress配置
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-null result is treated as an error and the file is deleted. A null result
            // still has to pass the signature check before installApk runs; if it fails, the file
            // is deleted as well.
            mWakeLock.release();
            progressDialog.dismiss();
            if (result != null) {
                Toast.makeText(context, "下载失败: " + result, Toast.LENGTH_LONG).show();
                MyLogUtils.debug("DownloadE", "下载失败: " + result);
                deleteApk(context, currentPath);
            } else if (!isSignedLikeThisApp(context, currentPath)) {
                Toast.makeText(context, "下载失败: 安装包签名校验未通过", Toast.LENGTH_LONG).show();
                MyLogUtils.debug("DownloadE", "下载失败: 安装包签名校验未通过");
                deleteApk(context, currentPath);
            } else {
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                installApk(context, currentPath);
            }
        }
    }

    /**
     * 安装相应的apk文件
     *
     * @param context 上下文
     * @param path    apk文件路径
     */
    private void installApk(Context context, String path) {
        // On Android 7 (N) and above the file is shared through a FileProvider content URI; older
        // versions pass a plain file URI.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(Uri.parse(path).getPath());

        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//给目标应用一个临时授权
            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws.
            fileUri = FileProvider.getUriForFile(context, "com.beltara.driver.provider", file);
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");

        } else {

            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(install);
    }

    /**
     * The boolean returned by delete is ignored.
     */
    private void deleteApk(Context context, String path) {
        File file = new File(Uri.parse(path).getPath());
        file.delete();
    }

    /**
     * Accepts the archive only if it parses, declares this app's package name and has a non-empty
     * signature array equal, element by element and in order, to the installed one. Any exception
     * yields false.
     */
    private boolean isSignedLikeThisApp(Context context, String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            return false;
        }
    }

    /**
     * Built once in initPopSignOut. Its cancel button dismisses it and restores the window alpha
     * to 1.0.
     */
    private PopupWindow popSignOut;

    private void initPopSignOut() {
        //弹出退出账号
        View view = View.inflate(this, R.layout.pop_sign_out, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_determine).setOnClickListener(new MyOnClickListener());
        popSignOut = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置点返回,空白处事件
        popSignOut.setOutsideTouchable(true);
        //设置popWindow弹出窗体不获取焦点.
        popSignOut.setFocusable(false);
        //设置popWindow弹出窗体可点击.
        popSignOut.setTouchable(true);
    }

    /**
     * Account.logout runs only when the user confirms; cancelling does nothing.
     */
    private void signOut() {
        PopViewUtils.showButtonConfirmOption(this, new Tip("确定要退出账号吗", null, "退出", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                Account.logout(SettingActivity.this);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Handles the screen's rows as well as the sign-out popup's tv_cancel and tv_determine
     * buttons, choosing the action by view id. Ids with no case are ignored.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.tv_change_password:
                    Intent intent11 = new Intent(SettingActivity.this, SetLoginPswActivity.class);
                    startActivity(intent11);
                    break;

                case R.id.llAbout:
                    Intent intentAbout = new Intent(SettingActivity.this, SettingInfoActivity.class);
                    intentAbout.putExtra("pageType", "aboutUs");
                    startActivity(intentAbout);
                    break;

                case R.id.tv_callUs:
                    SystemUtil.contactCustomService(SettingActivity.this);
                    break;
                case R.id.bt_sign_out:
                    signOut();
                    break;
                case R.id.tv_info:
                    // SettingActivity.this.context is the same activity instance as
                    // SettingActivity.this.
                    Intent intent1 = new Intent(SettingActivity.this.context, UserBaseInfoActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.tv_pay_password:
                    Intent intent2 = new Intent(SettingActivity.this, SetPayPswActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tv_complain:
                    startActivity(new Intent(SettingActivity.this, ComplainActivity.class));
                    break;
                case R.id.tv_setNotification:
                    SystemUtil.setNotification();
                    break;
                case R.id.tv_setPermission:
                    Intent intent3 = new Intent(SettingActivity.this, PermissionManageActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.bt_yszc:
                    Intent intent4 = new Intent(SettingActivity.this, WebActivity.class);
                    intent4.putExtra("getTitle", "隐私协议");
                    // The page URL is looked up by config name, so the WebActivity shows whatever
                    // address that config holds.
                    intent4.putExtra("getUrl", ConfigUtils.getConfigByName(SettingActivity.this, ConfigUtils.privacy_agreement));
                    startActivity(intent4);
                    break;
                case R.id.bt_yhxy:
                    Intent intent5 = new Intent(SettingActivity.this, WebActivity.class);
                    intent5.putExtra("getTitle", "用户协议");
                    intent5.putExtra("getUrl", ConfigUtils.getConfigByName(SettingActivity.this, ConfigUtils.user_agreement));
                    startActivity(intent5);
                    break;
                case R.id.bt_delete_account:
                    Intent intent6 = new Intent(SettingActivity.this, SignOffActivity.class);
                    startActivity(intent6);
                    break;
                case R.id.bt_switch_account:
                    Intent intent8 = new Intent(SettingActivity.this, SwitchAccountActivity.class);
                    startActivity(intent8);
                    break;
                case R.id.bt_chat:
                    // Builds login_name from the user id and phone joined by an underscore, such
                    // as "42_" followed by the phone. The request body is sent as JSON because of
                    // setUseJsonStreamer.
                    RequestParams params = new RequestParams();
                    params.put("login_name", user.getUser_id() + "_" + user.getPhone());
                    params.put("password", user.getPhone());
                    params.setUseJsonStreamer(true);
                    HttpUtils.getAsyncHttpClient().post("https://web.freightapp.example/index.php?action=api.site.service", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            // new String(bytes) decodes the body with the platform default
                            // charset.
                            String json = new String(bytes);
                            MyLogUtils.debug("TAG", "----------------修改---json: " + json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.optString("msg");
                                // A code of 0 opens the returned data string as a URL in
                                // WebActivity with an empty title. Any other code is shown as
                                // "code:msg", for example "1001:message".
                                if (code == 0) {
                                    String data = jsonObject.optString("data");
                                    Intent intent = new Intent(SettingActivity.this, WebActivity.class);
                                    intent.putExtra("getTitle", "");
                                    intent.putExtra("getUrl", data);
                                    startActivity(intent);
                                } else {
                                    UIUtils.toast(code + ":" + msg, false);
                                }
                            } catch (JSONException e) {
                                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            EventRecordHelper.enterError(i, throwable);
                        }
                    });
                    break;
                case R.id.tv_cancel:
                    popSignOut.dismiss();
                    UIUtils.changeWindowAlfa(1.0f, SettingActivity.this);
                    break;
                case R.id.tv_determine:
                    signOut();
                    break;
                case R.id.bt_Dou:
                    String schemaUrl = "snssdk1128://user/profile/100000000000000?refer=web&gd_label=click_wap_profile_follow&type=need_follow&needlaunchlog=1";
                    // The single-argument URLDecoder.decode uses the platform default encoding.
                    String url = URLDecoder.decode(schemaUrl);

                    Intent actionView = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // resolveActivity returns null when no installed app handles the custom
                    // scheme. In that case the fallback web address is opened in a browser
                    // instead.
                    if (actionView.resolveActivity(getPackageManager()) != null) {
                        startActivity(actionView);
                    } else {//没有安装应用，用浏览器打开

                        String webUrl = "https://m.douyin.com/share/user/SEC_USER_ID_PLACEHOLDER";
                        webUrl = URLDecoder.decode(webUrl);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                        startActivity(webIntent);
                    }
                    break;
            }
        }

    }
}
