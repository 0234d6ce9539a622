package com.beltara.driver.driver;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltara.driver.ActivityRefHolder;
import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.BankCardBean;
import com.beltara.driver.bean.CarInfoBean;
import com.beltara.driver.bean.DriverLicenseBean;
import com.beltara.driver.bean.MessageBean;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.enums.DriverApproveStatusEnum;
import com.beltara.driver.driver.fragment.MatchFragment;
import com.beltara.driver.driver.fragment.MineWaybillFragment;
import com.beltara.driver.driver.fragment.SupplyFragment;
import com.beltara.driver.driver.fragment.WaybillNewFragment;
import com.beltara.driver.helper.AppVersionHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.helper.PushHelper;
import com.beltara.driver.receivers.AppBroadcastReceiver;
import com.beltara.driver.receivers.MyBroadcastReceiver;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.NewsUtil;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.WaybillUtils;
import com.haohaohu.cachemanage.CacheUtil;
import com.hjq.window.EasyWindow;
import com.hjq.window.draggable.SpringBackDraggable;
import com.luck.picture.lib.tools.ToastUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the driver's home screen. It hosts the four tab fragments, runs the identity, car,
 * license and bank-card checks before scanning, manages the floating ball, and turns back presses
 * into a move to the launcher.
 */
public class DriverMainActivity extends FragmentActivity {

    private Fragment mContent;
    private int position;

    private List<BaseFragment> mBaseFragments;

    private RadioGroup rg_driver_main;
    private RadioButton rb_supply_hall;
    private RadioButton rb_consignor_match;
    private RadioButton rb_consignor_release;
    private RadioButton rb_consignor_msg;
    private RadioButton rb_consignor_me;

    private ImageView iv_scan;

    private Button btn_msg;

    private Button btn_my;

    private final int EXTERNAL_RESULT_CODE = 0x03;

    private static final String START_MAIN = "start_main";

    private List<ProductDriverBean> driverManifestBeanList;
    private String targetFragment = null;
    private int identityStatus;
    private int licenseStatus;
    private int isNeedLicense;

    private BadgeView unreadBadgeView;

    private ActivityRefHolder activityRefHolder;

    private boolean isFirstEnter = true;

    MyBroadcastReceiver myReceiver = new MyBroadcastReceiver();
    AppBroadcastReceiver appBroadcastReceiver = new AppBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // initFragment makes new tab instances, so the tabs brought back from the saved state are dropped
            UIUtils.dropRestoredTabs(this, R.id.fl_consignor_main);
        }
        activityRefHolder = new ActivityRefHolder(this);
        // initView must run before setListener and before the badge, since both use the views it
        // finds. initFragment must run before onResume calls switchFragment.
        initView();
        initFragment();
        setListener();

        // The badge is attached to btn_my, so this must come after initView has looked up the
        // button.
        unreadBadgeView = new BadgeView(this, btn_my);
        registerBroadcast();

        getCarUser();

        authStatusWarn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getStorageAfter();
        Account.saveUserToLocal(MyApplication.CurrentUser());

        AppVersionHelper.getVersionDownloadApp(this);
        // This runs on every resume. targetFragment holds the last tab picked by hand; while it is
        // null, the supply tab is selected.
        switchFragment(mContent, this.targetFragment);
        ActionUtils.actionPickUpWaybill(this);
        ActionUtils.actionCargoDetail(this);
        WaybillUtils.checkWaybill(this);

        getMessageUnread();

        // The identity check runs only while driverFirstEnter() reports true. The DriverFirstEnter
        // key is written as soon as the request is sent, whatever the request's outcome.
        if (CacheUtils.driverFirstEnter()) {
            checkIdAuthStatus();
            CacheUtil.put("DriverFirstEnter", Boolean.TRUE);
        }
    }

    private void getStorageAfter() {

        showFloatBall();

        PushHelper.handlePushDataIfHas();
    }

    private void showFloatBall() {
        // The key is built from USERID, so each user has their own switch, and a missing value
        // reads as true. While it is true, the ball is created once or re-applied. Otherwise every
        // EasyWindow is cancelled and recycled, not just this one.
        if (CacheUtil.get(MyApplication.USERID + "isShowFloatBall", Boolean.class, true, false)) {

            // The draggable is built before the branch so that both setup paths share the same
            // settings.
            SpringBackDraggable draggable = new SpringBackDraggable(0);
            draggable.setAllowMoveToScreenNotch(false);
            CacheUtil.put(MyApplication.USERID + "isShowFloatBall", Boolean.TRUE, false);
            // FloatBall is a static on MyApplication. It outlives this activity and is created
            // with the first activity instance that reaches this point as its context.
            if (MyApplication.FloatBall == null) {
                MyApplication.FloatBall = EasyWindow.with(this);

                MyApplication.FloatBall.setContentView(R.layout.toast_hint)//设置布局
                        .setWindowFlags(10001)
                        .setOutsideTouchable(true)//触摸外层透传
                        .setDraggable(draggable)
                        .setImageDrawable(android.R.id.icon, R.drawable.bbook5)
                        .setOnClickListener(android.R.id.icon, (window, v) -> handleFloatBallClick())//点击事件
                        .removeWindowFlags(WindowManager.LayoutParams.FLAG_SECURE)
                        .show();//显示
            } else {
                // An existing ball without window params is left untouched.
                if (MyApplication.FloatBall.getWindowParams() == null) {
                    return;
                } else {
                    // 判断悬浮窗是否已设置，如果未设置就先设置并显示
                    if (!MyApplication.FloatBall.hasWindowFlags(10001)) {
                        MyApplication.FloatBall.setContentView(R.layout.toast_hint)//设置布局
                                .setWindowFlags(10001)
                                .setOutsideTouchable(true)//触摸外层透传
                                .setDraggable(draggable)
                                .setImageDrawable(android.R.id.icon, R.drawable.bbook5)
                                .setOnClickListener(android.R.id.icon, (window, v) -> handleFloatBallClick())//点击事件
                                .removeWindowFlags(WindowManager.LayoutParams.FLAG_SECURE)
                                .show();//显示
                    }
                }
            }
        } else {
            EasyWindow.cancelAll();
            EasyWindow.recycleAll();
        }
    }

    private void handleFloatBallClick() {

        String jumpUrl = "zh://web/open?url=" + URLEncoder.encode("http://app.freight.example/android/link.html?role=" + MyApplication.CurrentUser().getLevel());

        JumpHelper.handleJump(jumpUrl, new JumpHelper.JumpCallback() {
            @Override
            public void success(String url) {

            }

            @Override
            public void fail() {

            }
        }, this);
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter("com.android.ServiceStopped");
        IntentFilter intentFilter1 = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        IntentFilter intentFilter2 = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(myReceiver, intentFilter);
        registerReceiver(appBroadcastReceiver, intentFilter1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityRefHolder = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so getIntent() in the tab listener sees the latest
        // extras.
        setIntent(intent);
    }

    private void initView() {
        setContentView(R.layout.activity_driver_main_temp);
        StatusBarUtils.setTransparent(this);
        // The START_MAIN flag is set to true each time this screen is created.
        CacheUtils.putBoolean(this, START_MAIN, true);
        rg_driver_main = (RadioGroup) findViewById(R.id.rg_consignor_main);
        rb_supply_hall = (RadioButton) findViewById(R.id.rb_supply_hall);
        rb_consignor_match = (RadioButton) findViewById(R.id.rb_consignor_match);
        rb_consignor_release = (RadioButton) findViewById(R.id.rb_consignor_release);
        rb_consignor_msg = (RadioButton) findViewById(R.id.rb_consignor_msg);
        rb_consignor_me = (RadioButton) findViewById(R.id.rb_consignor_me);

        iv_scan = (ImageView) findViewById(R.id.iv_scan);

        btn_msg = (Button) findViewById(R.id.btn_msg);
        btn_my = (Button) findViewById(R.id.btn_my);
    }

    private final int REQUEST_PERMISSIONS = 0;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the location request and reads grantResults, which are empty when the request
        // is cancelled. EXTERNAL_RESULT_CODE checks the current storage permission state instead
        // of the result arrays.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权定位权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝定位权限，运单定位无法使用", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTERNAL_RESULT_CODE:
                if (requestCode == EXTERNAL_RESULT_CODE) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        UIUtils.toast("获取外部媒体权限成功", false);
                        MyLogUtils.debug("获取外部媒体权限成功");
                    } else {
                        UIUtils.toast("存储权限获取失败", false);
                        MyLogUtils.debug("获取外部媒体权限失败");
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From Android R, storage access is judged with isExternalStorageManager(). Below R, this
        // result shows nothing.
        if (requestCode == EXTERNAL_RESULT_CODE) {
            if (requestCode == EXTERNAL_RESULT_CODE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        UIUtils.toast("获取外部媒体权限成功", false);
                    } else {
                        UIUtils.toast("存储权限获取失败", false);
                    }
                }
            }
        }
    }

    /**
     * The order here defines positions 0 to 3. It must stay in step with switchFragment(String)
     * and MyOnCheckedChangeListener.
     */
    private void initFragment() {
        mBaseFragments = new ArrayList<>();
        mBaseFragments.add(new SupplyFragment());
        mBaseFragments.add(new MatchFragment());
        mBaseFragments.add(new WaybillNewFragment());
        mBaseFragments.add(new MineWaybillFragment());
    }

    private void setListener() {
        rg_driver_main.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        iv_scan.setOnClickListener(v -> {
            checkAuthStatus();
        });
    }

    private void checkIdAuthStatus() {
        DialogUtil.showDialog(this, "证件校验中");
        HttpUtils.doGET("https://api.freight.example/api/user/getUserInfo", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                UserInfo userInfo = ObjectTransUtils.toObject(xtHttpResponse.getData(), UserInfo.class);

                // Any approve value other than 1 sends the user to the identity auth page.
                if (userInfo.getApprove() != 1) {
                    String url = "zh://driver/Auth/identity";
                    JumpHelper.handleJump(url, DriverMainActivity.this);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * This is the gate before scanning, run as a chain of nested requests: identity status, then
     * car list, then the license (only when is_need_license is 1), then bank cards, then
     * scanCode(). The loading dialog stays up across the chained requests and is dismissed by
     * whichever branch ends the chain. Every blocking branch shows a tip and stops. A failed
     * status or car-list request just closes the dialog.
     */
    private void checkAuthStatus() {
        DialogUtil.showDialog(this, "正在判断是否符合接单资格");
        HttpUtils.doGET("https://api.freight.example/api/driver/getDriverLicenseStatus", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DriverLicenseBean driverLicenseBean = ObjectTransUtils.toObject(xtHttpResponse.getData(), DriverLicenseBean.class);

                // A null bean is handled as an identity that has never been submitted, and it is
                // offered the same auth list page.
                if (null == driverLicenseBean) {
                    DialogUtil.dismissDialog();

                    Tip tip = new Tip("无法接单", "身份认证未认证", "去上传", "取消");
                    PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            final String url = "zh://driver/auth/list";
                            JumpHelper.handleJump(url, DriverMainActivity.this);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }

                // These values go into fields, so the nested carList callback reads them after
                // this callback returns. authStatusWarn writes the same fields.
                identityStatus = driverLicenseBean.getId_card_status();
                licenseStatus = driverLicenseBean.getLicense_status();
                isNeedLicense = driverLicenseBean.getIs_need_license();
                if (identityStatus != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {

                    DialogUtil.dismissDialog();

                    DriverApproveStatusEnum identityStatusEnum = DriverApproveStatusEnum.getApproveStatusEnumByCode(identityStatus);

                    Tip tip = new Tip("无法接单", "身份认证" + identityStatusEnum.getText(), "去" + identityStatusEnum.getOperate(), "取消");
                    PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            final String url = "zh://driver/auth/list";
                            JumpHelper.handleJump(url, DriverMainActivity.this);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }

                HttpUtils.doGET("https://api.freight.example/api/driver/carList", null, new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                        List<CarInfoBean> carInfoBeans = ObjectTransUtils.toList(xtHttpResponse.getList(), CarInfoBean.class);

                        if (carInfoBeans.isEmpty()) {
                            DialogUtil.dismissDialog();

                            Tip tip = new Tip("无法接单", "添加车辆后才能接单", "去添加", "暂不添加");
                            PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    final String url = "zh://driver/car/list";
                                    JumpHelper.handleJump(url, DriverMainActivity.this);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {

                            // The license is only required when the server sends is_need_license
                            // == 1. Any other value skips straight to the bank-card check.
                            if (isNeedLicense == 1) {
                                if (licenseStatus != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {

                                    DialogUtil.dismissDialog();

                                    DriverApproveStatusEnum licenseStatusEnum = DriverApproveStatusEnum.getApproveStatusEnumByCode(licenseStatus);

                                    Tip tip = new Tip("无法接单", "从业资格证" + licenseStatusEnum.getText(), "去" + licenseStatusEnum.getOperate(), "取消");
                                    PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                                        @Override
                                        public void confirm() {
                                            final String url = "zh://driver/auth/list";
                                            JumpHelper.handleJump(url, DriverMainActivity.this);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                    return;
                                }
                            }

                            HttpUtils.doGET("https://api.freight.example/api/driver/bankList", null, new HttpUtils.RequestCallback() {
                                @Override
                                public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                                    DialogUtil.dismissDialog();
                                    List<BankCardBean> bankCardBeans = ObjectTransUtils.toList(xtHttpResponse.getList(), BankCardBean.class);
                                    if (bankCardBeans.isEmpty()) {
                                        Tip tip = new Tip("请添加默认银行卡后再接单", "未添加收款银行卡，无法接单，是否前往添加银行卡", "前往添加", "暂不添加");
                                        PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                                            @Override
                                            public void confirm() {
                                                final String url = "zh://bankcard/list";
                                                JumpHelper.handleJump(url, DriverMainActivity.this);
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                                    } else {
                                        // A card counts as the default when its status is 1, and
                                        // any single such card is enough. For example, statuses 0,
                                        // 1, 0 clear the flag at the second card.
                                        boolean isNoDefault = true;
                                        for (BankCardBean bankCardBean : bankCardBeans) {
                                            if (bankCardBean.getStatus() == 1) {
                                                isNoDefault = false;
                                                break;
                                            }
                                        }
                                        if (isNoDefault) {
                                            Tip tip = new Tip("请设置默认银行卡后再接单", "未设置默认银行卡，无法接单，是否前往添加银行卡", "前往设置", "暂不设置");
                                            PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                                                @Override
                                                public void confirm() {
                                                    final String url = "zh://bankcard/list";
                                                    JumpHelper.handleJump(url, DriverMainActivity.this);
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                            return;
                                        }
                                        // Reached only when a default card was found.
                                        scanCode();
                                    }
                                }

                                @Override
                                public void fail(HttpUtils.HttpError httpError) {
                                    DialogUtil.dismissDialog();

                                    // A failed bank-list request does not block; the scanner still
                                    // opens.
                                    scanCode();
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HttpUtils.HttpError httpError) {
                        DialogUtil.dismissDialog();
                    }
                });
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * This mirrors checkAuthStatus but only warns. There is no loading dialog, the titles read
     * "温馨提示", failures are silent, and it never opens the scanner. It is called once from
     * onCreate.
     */
    private void authStatusWarn() {
        HttpUtils.doGET("https://api.freight.example/api/driver/getDriverLicenseStatus", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DriverLicenseBean driverLicenseBean = ObjectTransUtils.toObject(xtHttpResponse.getData(), DriverLicenseBean.class);

                if (null == driverLicenseBean) {
                    Tip tip = new Tip("温馨提示", "身份认证未认证", "去上传", "我知道了");
                    PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            final String url = "zh://driver/auth/list";
                            JumpHelper.handleJump(url, DriverMainActivity.this);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }

                identityStatus = driverLicenseBean.getId_card_status();
                licenseStatus = driverLicenseBean.getLicense_status();
                isNeedLicense = driverLicenseBean.getIs_need_license();

                if (identityStatus != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {
                    DriverApproveStatusEnum identityStatusEnum = DriverApproveStatusEnum.getApproveStatusEnumByCode(identityStatus);

                    Tip tip = new Tip("温馨提示", "身份认证" + identityStatusEnum.getText(), "去" + identityStatusEnum.getOperate(), "我知道了");
                    PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            final String url = "zh://driver/auth/list";
                            JumpHelper.handleJump(url, DriverMainActivity.this);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }

                HttpUtils.doGET("https://api.freight.example/api/driver/carList", null, new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                        List<CarInfoBean> carInfoBeans = ObjectTransUtils.toList(xtHttpResponse.getList(), CarInfoBean.class);

                        if (carInfoBeans.isEmpty()) {
                            Tip tip = new Tip("温馨提示", "添加车辆后才能接单", "去添加", "暂不添加");
                            PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    final String url = "zh://driver/car/list";
                                    JumpHelper.handleJump(url, DriverMainActivity.this);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        } else {
                            if (isNeedLicense == 1) {
                                if (licenseStatus != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {
                                    DriverApproveStatusEnum licenseStatusEnum = DriverApproveStatusEnum.getApproveStatusEnumByCode(licenseStatus);

                                    Tip tip = new Tip("温馨提示", "从业资格证" + licenseStatusEnum.getText(), "去" + licenseStatusEnum.getOperate(), "我知道了");
                                    PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                                        @Override
                                        public void confirm() {
                                            final String url = "zh://driver/auth/list";
                                            JumpHelper.handleJump(url, DriverMainActivity.this);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                    return;
                                }
                            }

                            HttpUtils.doGET("https://api.freight.example/api/driver/bankList", null, new HttpUtils.RequestCallback() {
                                @Override
                                public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                                    List<BankCardBean> bankCardBeans = ObjectTransUtils.toList(xtHttpResponse.getList(), BankCardBean.class);
                                    if (bankCardBeans.isEmpty()) {
                                        Tip tip = new Tip("温馨提示", "未添加收款银行卡，无法接单，是否前往添加银行卡", "前往添加", "暂不添加");
                                        PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                                            @Override
                                            public void confirm() {
                                                final String url = "zh://bankcard/list";
                                                JumpHelper.handleJump(url, DriverMainActivity.this);
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                                    } else {
                                        boolean isNoDefault = true;
                                        for (BankCardBean bankCardBean : bankCardBeans) {
                                            if (bankCardBean.getStatus() == 1) {
                                                isNoDefault = false;
                                                break;
                                            }
                                        }
                                        if (isNoDefault) {
                                            Tip tip = new Tip("温馨提示", "未设置默认银行卡，无法接单，是否前往添加银行卡", "前往设置", "暂不设置");
                                            PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                                                @Override
                                                public void confirm() {
                                                    final String url = "zh://bankcard/list";
                                                    JumpHelper.handleJump(url, DriverMainActivity.this);
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void fail(HttpUtils.HttpError httpError) {

                                }
                            });
                        }
                    }

                    @Override
                    public void fail(HttpUtils.HttpError httpError) {
                    }
                });
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    /**
     * Asks for CAMERA and MANAGE_EXTERNAL_STORAGE together with the given prompt texts. On
     * refusal, the same two permissions are passed to setPermissionByUser.
     */
    private void scanCode() {
        PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
            @Override
            public void accept() {
                SystemUtil.scan(DriverMainActivity.this);
            }

            @Override
            public void reject() {
                PermissionsUtils.setPermissionByUser(DriverMainActivity.this, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        },this,"扫码前需同意系统权限","我们想要获取您的相机和相册权限",Manifest.permission.CAMERA,Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    private void showTip(BadgeView badgeView, int count) {
        badgeView.setTextSize(12.0F);
        badgeView.setBadgePosition(2);
        badgeView.setText(String.valueOf(count));
        badgeView.show();
    }

    private void dismissTip(BadgeView badgeView) {
        if (badgeView.isShown()) {
            badgeView.hide();
        }

    }

    private void getCarUser() {

        HttpUtils.doGET("https://api.freight.example/api/driver/getCarUser", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                // A missing is_improve reads as 0 through optInt, and missing cph or car_id read
                // as empty strings. So the prompt appears only when the car is not marked improved
                // and both values are present.
                if (xtHttpResponse.getData().optInt("is_improve") == 0) {

                    String cph = xtHttpResponse.getData().optString("cph");
                    String carId = xtHttpResponse.getData().optString("car_id");

                    if (!TextUtils.isEmpty(cph) && !TextUtils.isEmpty(carId)) {
                        Tip tip = new Tip("为了更好的为您推荐货源，请完善车辆" + " " + cph + " " + "的信息", "去完善", "暂不");
                        PopViewUtils.showButtonConfirmOption(DriverMainActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                // cph and carId are appended to the link as they arrive, without
                                // encoding.
                                String url = "zh://car/fill?cph=" + cph + "&carId=" + carId;
                                JumpHelper.handleJump(url, DriverMainActivity.this);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }

                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    /**
     * Runs on every resume behind a dialog with an empty message. The unread total is the sum of
     * count over all entries; for example, counts 2, 0, 3 give a badge of "5". A total of 0 hides
     * btn_my and the badge. An empty list or a failed request leaves both as they were.
     */
    private void getMessageUnread() {

        DialogUtil.showDialog(this, "");

        HttpUtils.doGET("https://api.freight.example/api/driver/grabbingMsgList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {

                DialogUtil.dismissDialog();

                List<MessageBean> messageBeans = ObjectTransUtils.toList(xtHttpResponse.getList(), MessageBean.class);

                if (!messageBeans.isEmpty()) {
                    int unreadCount = 0;
                    for (MessageBean messageBean : messageBeans) {
                        unreadCount += messageBean.getCount();
                    }
                    if (unreadCount > 0) {
                        btn_my.setVisibility(View.VISIBLE);
                        showTip(unreadBadgeView, unreadCount);
                    } else {
                        btn_my.setVisibility(View.INVISIBLE);
                        dismissTip(unreadBadgeView);
                    }

                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Returns null only before initFragment has run. A position outside 0 to 3 throws
     * IndexOutOfBoundsException.
     */
    private BaseFragment getFragment(int position) {
        if (mBaseFragments != null) {
            return mBaseFragments.get(position);
        }
        return null;
    }

    /**
     * Each tab fragment is added to fl_consignor_main once and afterwards only hidden or shown, so
     * its state survives tab changes. When the target is already mContent, no transaction is made,
     * so re-selecting the current tab is a no-op. mContent is updated before the transaction is
     * committed.
     */
    public void switchFragment(Fragment currentFragment, int position)//需要切换的Fragment 所在List中的位置
    {
        Fragment to = getFragment(position);
        if (mContent != to) {
            mContent = to;

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                if (currentFragment != null) {
                    transaction.hide(currentFragment); // 隐藏当前的fragment
                }
                if (to != null) {
                    transaction.add(R.id.fl_consignor_main, to).commit(); // 未add过则直接将该页面add并显示出来
                }
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment); // 隐藏当前的fragment
                }
                if (to != null) {
                    transaction.show(to).commit(); // 隐藏当前的fragment，显示下一个
                }
            }
        }
    }

    /**
     * Names map to list positions, and an empty or unknown name falls back to SupplyFragment at 0.
     * "WaybillFragment" selects WaybillNewFragment and "MineFragment" selects MineWaybillFragment.
     * Calling setChecked on a different button fires MyOnCheckedChangeListener, which re-enters
     * this method with the same name. On that second pass the button is already checked, so
     * nothing fires again, and switchFragment(int) does the switch. Back in the outer call, the
     * final switchFragment finds mContent already equal to the target and does nothing.
     */
    public void switchFragment(Fragment currentFragment, String toFragment) {//需要切换的Fragment 的名称
        if (TextUtils.isEmpty(toFragment)) {
            toFragment = "SupplyFragment";
        }
        switch(toFragment){
            case "SupplyFragment":
                position = 0;
                rb_supply_hall.setChecked(true);
                break;
            case "MatchFragment":
                position = 1;
                rb_consignor_match.setChecked(true);
                break;
            case "WaybillFragment":
                position = 2;
                rb_consignor_release.setChecked(true);
                break;
            case "MineFragment":
                position = 3;
                rb_consignor_me.setChecked(true);
                break;
            default:
                position = 0;
                rb_supply_hall.setChecked(true);
                break;
        }

        switchFragment(currentFragment,position);
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_supply_hall:
                    position = 0;
                    targetFragment = "SupplyFragment";
                    break;
                case R.id.rb_consignor_match:
                    position = 1;
                    targetFragment = "MatchFragment";
                    break;
                case R.id.rb_consignor_release:
                    position = 2;
                    targetFragment = "WaybillFragment";
                    break;
                case R.id.rb_consignor_me:
                    position = 3;
                    targetFragment = "MineFragment";
                    break;
                default:
                    position = 0;
                    targetFragment = "SupplyFragment";
                    break;
            }

            // Once a tab is picked, any targetFragment extra on the current intent is dropped.
            if (getIntent().getStringExtra("targetFragment") != null) {
                getIntent().removeExtra("targetFragment");
            }

            switchFragment(mContent, targetFragment);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes this activity. It is consumed by exit(), and false is returned
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isExit = false;

    /**
     * Clears the double-press flag; sendEmptyMessageDelayed in exit() posts to it after 2000 ms.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    /**
     * The first back press shows a toast and arms isExit for 2 seconds. A second press inside that
     * window leaves to the launcher. While a waybill is being located, a chat notification and a
     * longer toast come first.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            if (MyApplication.hasLocationed) {
                UIUtils.toast("运单正在定位中，确定要退出吗", false);
            } else {
                ToastUtils.s(this, getResources().getString(R.string.continue_to_exit));
            }
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            if (MyApplication.hasLocationed) {
                NewsUtil.sendChatMsg(this, "alctMsg", "物流星", "物流星App正在运行", "运单定位正在上传，请不要清理后台程序");
                UIUtils.toast("运单定位将为您在后台执行，请不要清理后台应用", true);
            }
            exitApp();
        }
    }

    /**
     * This starts the launcher's HOME intent instead of calling finish(), so the activity stays
     * alive behind the launcher.
     */
    public void exitApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
