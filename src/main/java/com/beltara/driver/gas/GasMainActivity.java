/*
 * Main screen for a gas-station account: it shows the user's name, wallet balance, avatar and
 * station address, and sends taps to other screens. Each time the window gains focus it fetches
 * the user profile, and only after that succeeds does it request the station detail that fills the
 * location text. Scanning waits for the permission check, then starts the scanner: text starting
 * with "zh-" opens the oil payment setting screen, and any other text is looked up as an order
 * code. A back press needs a second press within two seconds, tracked by isExit and reset through
 * exitHandler, and then sends the user to the home screen instead of closing this activity.
 */
package com.beltara.driver.gas;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.GasApprove;
import com.beltara.driver.bean.GasOrderBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.driver.activity.GasStationsActivity;
import com.beltara.driver.gas.activity.GasCheckOilOrderActivity;
import com.beltara.driver.gas.activity.GasInformationAuthenticationActivity;
import com.beltara.driver.gas.activity.GasOilOrderActivity;
import com.beltara.driver.gas.activity.GasPurseActivity;
import com.beltara.driver.gas.activity.GasReleaseActivity;
import com.beltara.driver.gas.activity.OilPaySettingActivity;
import com.beltara.driver.helper.AppVersionHelper;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.ViewBgUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.other.MNScanCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.tools.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class GasMainActivity extends BaseActivity {
    private static final String TAG = "GasMainActivity";
    /**
     * Cache key set to true in initView, recording that this main screen has been built.
     */
    private static final String START_MAIN = "start_main";
    private Context context = this;
    /**
     * user_id is filled in initData from the current user; approve is passed on as the "approve"
     * extra in onInformationClick.
     */
    private int user_id, approve;
    private ImageView iv_setting, iv_avatar;
    private RelativeLayout rl_wallet;
    private TextView tv_name, tv_wallet;
    ProgressDialog dialog;
    /**
     * True during the two seconds after the first back press; another press while it is true
     * leaves to the home screen.
     */
    private boolean isExit;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    /**
     * Any message delivered here ends the double-back window; exit() posts one 2000 ms after the
     * first press.
     */
    Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }

    };
    @BindView(R.id.tv_loc)
    TextView tv_loc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground: saves the current user locally, then runs the
        // app version check.
        Account.saveUserToLocal(MyApplication.CurrentUser());
        AppVersionHelper.getVersionDownloadApp(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshes profile and station data on every focus gain, so the screen picks up changes
        // made elsewhere, such as a new wallet balance; losing focus does nothing.
        if (hasFocus) {
            getUserInfo();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gas_main);
        // Must follow setContentView, because tv_loc and iv_vip are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        CacheUtils.putBoolean(this, START_MAIN, true);
        StatusBarUtils.setTransparent(this);
        rl_wallet = findViewById(R.id.rl_wallet);
        tv_wallet = findViewById(R.id.tv_wallet);
        tv_name = findViewById(R.id.tv_name);
        iv_setting = findViewById(R.id.iv_setting);
        iv_avatar = findViewById(R.id.iv_avatar);
        ViewBgUtils.setBg(iv_avatar, "#ffffff", 40);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // initListener depends on initView having assigned iv_setting and rl_wallet; if it ran
        // first, these calls would throw NullPointerException.
        iv_setting.setOnClickListener(new MyOnClickListener());
        rl_wallet.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Dispatches by view id: the wallet row opens GasPurseActivity and the settings icon opens
     * SettingActivity; any other id is ignored.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.rl_wallet:
                    intent = new Intent(GasMainActivity.this, GasPurseActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_setting:
                    intent = new Intent(GasMainActivity.this, SettingActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Starts the scanner and handles its outcome in a callback; result codes other than success
     * and fail are ignored.
     */
    public void scanQRCode() {
        MNScanManager.startScan(this, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                switch (resultCode) {
                    // 扫码成功
                    case MNScanManager.RESULT_SUCCESS:
                        String result = TextUtil.getValue(data.getStringExtra("INTENT_KEY_RESULT_SUCCESS"), "");
                        try {
                            // An empty scan result shows a toast and returns before any navigation
                            // or request.
                            if (TextUtils.isEmpty(result)) {
                                UIUtils.toastShort("未扫描出二维码，请确认二维码是否正确");
                                return;
                            }
                            // Example: "zh-123" is passed whole, prefix included, to
                            // OilPaySettingActivity as oilPayCode, while "123" is sent to
                            // getGasOrder as an order code.
                            if (result.startsWith("zh-")) {
                                Intent intent = new Intent(GasMainActivity.this, OilPaySettingActivity.class);
                                intent.putExtra("oilPayCode", result);
                                GasMainActivity.this.startActivity(intent);
                            } else {
                                getGasOrder(result);
                            }

                        } catch (Exception e) {
                            // Any exception from this branch is recorded and swallowed, so the
                            // scan callback does not throw.
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                        break;
                    // 扫码失败
                    case MNScanManager.RESULT_FAIL:
                        // On failure the scanner's own error text is shown in a toast.
                        String errorMsg = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        UIUtils.toast(errorMsg, true);
                        break;
                }
            }
        });
    }

    @OnClick(R.id.ll_scan)
    public void onScanClick() {
        // Scanning is started only from the accept callback; the reject callback only shows a
        // toast pointing to the permission settings.
        PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
            @Override
            public void accept() {
                scanQRCode();
            }

            @Override
            public void reject() {
                UIUtils.toastShort("未授权，无法扫码，请手动在设置-权限设置中开启");
            }
        }, context, "扫码前需同意系统权限", "我们想要获取您的相机和相册权限", Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Looks up a scanned code with a GET request that sends it as the "code" parameter, and opens
     * the order check screen when an order comes back.
     */
    private void getGasOrder(String code) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("code", code);
        HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID).get("https://api.fleet.example/api/gas_station/getCodeDetail", requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject = HttpUtils.getJson(responseBody);
                // Responses that HttpUtils.isSuccess rejects are dropped without telling the user.
                if (HttpUtils.isSuccess(jsonObject)) {
                    String data = jsonObject.optString("data");
                    // An empty data field means no order, and nothing changes on screen.
                    if (data != null && !data.isEmpty()) {
                        GasOrderBean gasOrderBean = new Gson().fromJson(data, new TypeToken<GasOrderBean>() {
                        }.getType());
                        Intent intent = new Intent(GasMainActivity.this, GasCheckOilOrderActivity.class);
                        Bundle bundle = new Bundle();
                        // The parsed order travels as a Serializable under the key "GasOrder", so
                        // the receiving screen must read that same key; the screen is started for
                        // a result with request code 0.
                        bundle.putSerializable("GasOrder", gasOrderBean);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network failures are only recorded; no message is shown.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    @OnClick(R.id.ll_release)
    public void onReleaseClick() {
        startActivity(new Intent(this, GasReleaseActivity.class));
    }

    @OnClick(R.id.ll_list)
    public void onListClick() {
        startActivity(new Intent(this, GasStationsActivity.class));
    }

    @OnClick(R.id.ll_oilOrderList)
    public void onOilOrderList() {
        startActivity(new Intent(this, GasOilOrderActivity.class));
    }

    @OnClick(R.id.ll_information)
    public void onInformationClick() {
        Intent intent = new Intent(this, GasInformationAuthenticationActivity.class);
        // approve goes out exactly as this field holds it, with no check on its value.
        intent.putExtra("approve", approve);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        User user = (User) CacheUtils.getObject(this, "user");
        // user_id is taken from the in-memory current user, not from the cached object read on the
        // line above.
        user_id = MyApplication.CurrentUser().getUser_id();
    }

    /**
     * The station request is chained from the success branch, so a failed profile call also leaves
     * the location text unchanged.
     */
    private void getUserInfo() {
        HttpUtils.doGET("https://api.fleet.example/api/user/getUserInfo", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse result) {
                UserInfo userInfo = ObjectTransUtils.toObject(result.getData(), UserInfo.class);
                tv_name.setText(userInfo.getName());
                // The balance is joined to the currency sign as given, with no formatting: a money
                // value of 12.5 shows as "¥ 12.5".
                tv_wallet.setText("¥ " + userInfo.getMoney());
                // With no head_pic the default avatar drawable is set, which replaces any image
                // loaded on an earlier refresh.
                if (!TextUtils.isEmpty(userInfo.getHead_pic())) {
                    showRadiusImage(GasMainActivity.this, AppNetConfig.getImageBaseUrl(userInfo.getHead_pic()), 50, iv_avatar);
                } else {
                    iv_avatar.setImageResource(R.drawable.ic_c_avatar);
                }

                getGasInfo();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Glide applies the transforms in the listed order, so the image is center-cropped to fill the
     * view before corners of radius dp, converted to pixels, are rounded.
     */
    private void showRadiusImage(Context context, String url, int radius, ImageView iv_id_back) {
        RequestOptions requestOptions = new RequestOptions();
        //设置图片圆角角度
        requestOptions.transform(new CenterCrop(), new RoundedCorners(UIUtils.dp2px(radius)));
        // 缓存全尺寸
        requestOptions.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        // The URL goes through MediaService.buildGlideUrl before loading instead of being passed
        // to Glide as a raw string.
        Glide.with(context).load(MediaService.buildGlideUrl(url)).apply(requestOptions).into(iv_id_back);
    }

    /**
     * 获取加油站信息
     */
    private void getGasInfo() {
        // Called only after getUserInfo succeeds; the address fills tv_loc, which ButterKnife
        // binds.
        HttpUtils.doGET("https://api.fleet.example/api/gas_station/gasDetail", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse result) {
                GasApprove gasApprove = ObjectTransUtils.toObject(result.getData(), GasApprove.class);
                tv_loc.setText(gasApprove.getAddress());
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Adds nothing to the base handling of permission results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here without calling super, so the default back handling never
        // runs and the screen is not closed by back; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //需要监听的按键
            //显示提示框
            exit();
            //不再执行后续操作
            return false;
        }
        return super.onKeyDown(keyCode, event); //对于不需要处理的按键,交由系统处理
    }


    /**
     * Example: presses at 0 s and 1.5 s leave to the home screen; presses at 0 s and 2.5 s just
     * show the toast twice, because the reset posted at 0 s has cleared isExit by then.
     */
    public void exit() {
        //设置一个变量来判断当前是否为退出状态
        if (!isExit) {
            isExit = true;
            ToastUtils.s(this, getResources().getString(R.string.continue_to_exit));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            exitApp();
        }
    }

    /**
     * 退回到桌面
     **/
    public void exitApp() {
        // Launches the home screen through ACTION_MAIN with CATEGORY_HOME; this activity is left
        // in its task, not finished.
        Intent backHome = new Intent(Intent.ACTION_MAIN);
        backHome.addCategory(Intent.CATEGORY_HOME);
        startActivity(backHome);
    }

}
