/*
 * Driver profile tab. It builds the view and wires buttons that open identity, vehicle, purse,
 * address, fleet, contract, waybill, fuel-order and gas-station screens; two of them first request
 * coarse location permission. On first load, intDate reads the cached user and approval flag,
 * requests the count and amount of unsettled waybills, fetches the fleet list to put a count badge
 * on the fleet button, and queues a guided tour over four buttons. onResume skips its first call
 * and afterwards repeats the approval and waybill refresh each time the tab resumes. The scan
 * button opens a full-screen QR scanner, whose text is parsed as a query string to find a waybill
 * id.
 */
package com.beltara.driver.driver.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.CaptionInviteBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.ContractListActivity;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.driver.activity.DriverAuthActivity;
import com.beltara.driver.driver.activity.DriverBuyOilOrderActivity;
import com.beltara.driver.driver.activity.DriverCaptainActivity;
import com.beltara.driver.driver.activity.DriverCarListActivity;
import com.beltara.driver.driver.activity.DriverHouseActivity;
import com.beltara.driver.driver.activity.DriverPurseActivity;
import com.beltara.driver.driver.activity.GasStationsActivity;
import com.beltara.driver.driver.activity.WaybillHistoryActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.ShowRouteViewModel;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.ShowRouteUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNScanCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.viewbadger.BadgeView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Fragment whose lifecycle hooks come from BaseFragment. initView must run before intDate,
 * refreshPage and the click handlers, because they all use the view fields it assigns.
 */
public class MineFragment extends BaseFragment {

    private static final String TAG = "MineFragment";
    private RatingBar ratingBar;
    private Button bt_authenticated_identity;
    private Button bt_my_car;
    private Button bt_mine_my_purse;
    private Button bt_mine_driver_house;
    private Button bt_common_address;
    private Button btn_myfleet;
    private Button btn_contract;
    private Button btn_waybill;
    private Button readyLoad;
    private Button startLoad;
    private Button stopLoad;
    private Button continueLoad;
    private Button btn_scanning;
    private TextView tv_name;
    private TextView tv_car;
    private TextView tv_phone;
    private TextView tv_setting;
    private ImageView iv_avatar;
    /**
     * Reloaded from the cache key "approve" in both refreshPage and intDate. Only the value 1
     * changes the avatar. It is also passed to getAuthInfo, which opens the same screen whatever
     * the value is.
     */
    private int approve;//实名标识，0：未审核，1：已审核

    private String getMoney = "";
    private TextView tv_order_num;

    private TextView tv_order_money;
    private int userId;
    private ImageView iv_refresh;
    /**
     * Both scan fields stay null until the first scan. scanQRCode then builds the config once and
     * reuses it for every later scan.
     */
    private MNScanConfig.Builder scanBuilder;
    private MNScanConfig mnScanConfig;

    TextView tv_id_status;
    /**
     * Created in intDate and attached to btn_myfleet. showTip and dismissTip call it directly, so
     * they must not run before intDate has created it.
     */
    BadgeView badgeView;

    /**
     * Inflates the layout, looks up the views and attaches listeners. Most buttons use
     * MyOnClickListener, which picks its action from the view id. The refresh icon, the name and
     * car labels and the four load buttons get their own anonymous handlers instead.
     */
    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_driver_mine_new, null);
        ratingBar = view.findViewById(R.id.ratingBar);
        bt_mine_driver_house = view.findViewById(R.id.bt_mine_driver_house);
        bt_mine_my_purse = view.findViewById(R.id.bt_mine_my_purse);
        bt_common_address = view.findViewById(R.id.bt_common_address);
        bt_authenticated_identity = view.findViewById(R.id.bt_authenticated_identity);
        bt_my_car = view.findViewById(R.id.bt_my_car);
        // Each button gets its own MyOnClickListener instance. The listener keeps no state, so the
        // view id alone decides what a click does.
        bt_authenticated_identity.setOnClickListener(new MyOnClickListener());
        bt_my_car.setOnClickListener(new MyOnClickListener());
        bt_mine_my_purse.setOnClickListener(new MyOnClickListener());
        bt_mine_driver_house.setOnClickListener(new MyOnClickListener());
        bt_common_address.setOnClickListener(new MyOnClickListener());
        tv_name = view.findViewById(R.id.tv_name);
        tv_car = view.findViewById(R.id.tv_car);
        tv_phone = view.findViewById(R.id.tv_phone);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_setting = view.findViewById(R.id.tv_setting);
        tv_setting.setOnClickListener(new MyOnClickListener());

        btn_myfleet = view.findViewById(R.id.btn_myfleet);
        btn_myfleet.setOnClickListener(new MyOnClickListener());

        btn_contract = view.findViewById(R.id.btn_contract);
        btn_contract.setOnClickListener(new MyOnClickListener());

        btn_scanning = view.findViewById(R.id.btn_scanning);
        btn_scanning.setOnClickListener(new MyOnClickListener());


        btn_waybill = view.findViewById(R.id.btn_waybill);
        btn_waybill.setOnClickListener(new MyOnClickListener());


        iv_refresh = view.findViewById(R.id.iv_refresh);
        tv_id_status = view.findViewById(R.id.tv_id_status);
        // Manual refresh. It rereads the approval flag and requests the unsettled waybill figures
        // again through refreshPage.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshPage();
            }
        });

        // Tapping the name label opens identity verification, the same screen the identity button
        // opens.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthInfo(approve);
            }
        });
        // Tapping the car label opens the vehicle list, the same screen the my-car button opens.
        tv_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCarInfo();
            }
        });

        //        未结  金额
        tv_order_money = view.findViewById(R.id.tv_order_money);
        tv_order_num = view.findViewById(R.id.tv_order_num);

        readyLoad = view.findViewById(R.id.readyLoad);
        startLoad = view.findViewById(R.id.startLoad);
        stopLoad = view.findViewById(R.id.stopLoad);
        continueLoad = view.findViewById(R.id.continueLoad);

        readyLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button shows a toast and does nothing else.
                UIUtils.toast("模拟状态中，暂时无法创建轨迹", false);
            }
        });
        startLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) CacheUtils.getObject(context, "user");
                CacheUtils.getCacheInt(user.getUser_id() + "lieying_trid", context);
            }
        });

        continueLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) CacheUtils.getObject(context, "user");
                Integer.valueOf(CacheUtils.getCacheInt(user.getUser_id() + "lieying_trid", context));
            }
        });
        stopLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = (User) CacheUtils.getObject(context, "user");
                Integer.valueOf(CacheUtils.getCacheInt(user.getUser_id() + "lieying_trid", context));
            }
        });

        // These two views are not kept in fields. The shared listener matches their ids as
        // b_history and b_station in its switch.
        view.findViewById(R.id.b_history).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.b_station).setOnClickListener(new MyOnClickListener());

        return view;
    }

    /**
     * Lets onResume skip its first call. After that, refreshPage runs each time the fragment
     * resumes.
     */
    private boolean isFirstLoading = true;

    /**
     * Builds a MaterialShowcaseSequence over the identity, car, purse and scan buttons, with a 500
     * ms delay between steps. The current millisecond time is appended to the sequence id, so each
     * call uses a different id.
     */
    private void showCaseViewQueue() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "SHOWCASE_ID" + System.currentTimeMillis());
        sequence.setConfig(config);

        sequence.addSequenceItem(bt_authenticated_identity, "点这里身份认证", "我知道了");
        sequence.addSequenceItem(bt_my_car, "点这里车辆认证", "我知道了");
        sequence.addSequenceItem(bt_mine_my_purse, "点这里绑定银行卡", "我知道了");
        sequence.addSequenceItem(btn_scanning, "点这里也可以扫码接单", "我知道了");
        sequence.start();
    }

    /**
     * On the first resume the flag is only cleared. Each later resume calls refreshPage so the
     * approval state and the waybill totals are up to date.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoading) {
            refreshPage();
        }
        isFirstLoading = false;
    }

    /**
     * Reads the cached "user" object and the approval flag. When the flag is 1, it sets both the
     * verified avatar image and its background, then requests the unsettled waybill figures for
     * the cached user's id. The cached user must be present, because its id is read directly.
     */
    private void refreshPage() {
        User user = (User) CacheUtils.getObject(context, "user");
        approve = CacheUtils.getCacheInt("approve", getActivity());
        userId = MyApplication.USERID;
        if (approve == 1) {
            iv_avatar.setImageResource(R.drawable.ic_c_avatar);
        }
        approve = CacheUtils.getCacheInt("approve", getActivity());
        userId = MyApplication.USERID;
        if (approve == 1) {
            iv_avatar.setBackgroundResource(R.drawable.ic_d_v_avatar);
        }
        MyLogUtils.debug("TAG", "--------------------intDate: " + approve);
        //司机未结运单信息
        getWaitOrder(user.getUser_id());
    }

    /**
     * First-load setup. It follows the same approval and waybill steps as refreshPage, but sets
     * only the avatar background. It creates the badge before getCarGroupData, because that
     * request's callback may call showTip. It ends by queuing the guided tour.
     */
    @Override
    protected void intDate() {
        super.intDate();
        User user = (User) CacheUtils.getObject(context, "user");
        approve = CacheUtils.getCacheInt("approve", getActivity());
        userId = MyApplication.USERID;
        if (approve == 1) {
            iv_avatar.setBackgroundResource(R.drawable.ic_d_v_avatar);
        }
        MyLogUtils.debug("TAG", "--------------------intDate: " + approve);
        //司机未结运单信息
        getWaitOrder(user.getUser_id());
        badgeView = new BadgeView(context, btn_myfleet);
        getCarGroupData();

        initShowRouteData();
    }


    /**
     * Lists the four tour targets, each with its hint text and close label. It hands them to
     * ShowRouteUtils along with the user id, a fixed queue key and the value 500.
     */
    private void initShowRouteData() {
        LinkedList<ShowRouteViewModel> showRouteViewModelList = new LinkedList<>();
        showRouteViewModelList.add(new ShowRouteViewModel(bt_authenticated_identity, "点这里身份认证", "关闭"));
        showRouteViewModelList.add(new ShowRouteViewModel(bt_my_car, "点这里车辆认证", "关闭"));
        showRouteViewModelList.add(new ShowRouteViewModel(bt_mine_my_purse, "点这里绑定银行卡", "关闭"));
        showRouteViewModelList.add(new ShowRouteViewModel(btn_scanning, "点这里也可以扫码接单", "关闭"));
        ShowRouteUtils.showCaseViewQueue(getActivity(), showRouteViewModelList, MyApplication.USERID, "DRIVER_MINE_ROUTE_QUEUE", 500);

    }

    /**
     * Shows the count at the top-right of the fleet button with text size 12. For example, a size
     * of 3 shows "3". Calling it again replaces the text.
     */
    private void showTip(int size) {
        badgeView.setTextSize(12);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setText(String.valueOf(size));
        badgeView.show();
    }

    /**
     * Hides the badge only while it is visible, so calls made when no badge is showing do nothing.
     */
    private void dismissTip() {
        if (badgeView.isShown()) {
            badgeView.hide();
        }
    }

    /**
     * Inner class, so it can use the fragment's context, fields and private methods. A single
     * switch on the view id routes every shared button; ids with no matching case fall to default
     * and are ignored.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_my_car:
                    getCarInfo();
                    break;
                case R.id.bt_authenticated_identity:
                    getAuthInfo(approve);
                    break;
                case R.id.bt_mine_my_purse:
                    context.startActivity(new Intent(context,
                            DriverPurseActivity.class));
                    break;
                // Passes the displayed name and phone text, trimmed, to the settings screen.
                case R.id.tv_setting:
                    Intent intent = new Intent(context,
                            SettingActivity.class);
                    intent.putExtra("name", tv_name.getText().toString().trim());
                    intent.putExtra("phone", tv_phone.getText().toString().trim());
                    startActivity(intent);
                    break;
                case R.id.bt_mine_driver_house:
                    // Asks for coarse location first. The driver house screen opens only when
                    // every requested permission is granted. If the user has denied it
                    // permanently, an alert points them to the settings page, and the alert's
                    // button only closes the dialog.
                    XXPermissions.with(context).permission("android.permission.ACCESS_COARSE_LOCATION").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Intent intent = new Intent(context,
                                        DriverHouseActivity.class);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                            }
                        }
                    });

                    break;
                case R.id.bt_common_address:
                    Intent intent1 = new Intent(context,
                            AddressNewActivity.class);
                    context.startActivity(intent1);

                    break;
                case R.id.btn_myfleet:
                    //清除车队私信提示
                    dismissTip();
                    Intent intent2 = new Intent(context,
                            DriverCaptainActivity.class);
                    context.startActivity(intent2);
                    break;
                case R.id.btn_contract:
                    Intent intent3 = new Intent(context,
                            ContractListActivity.class);
                    // The contract list gets type 0 and the waybill history below gets type 1. The
                    // receiving screens read these values.
                    intent3.putExtra("type", 0);
                    context.startActivity(intent3);
                    break;
                case R.id.btn_scanning:
                    scanQRCode();
                    break;

                case R.id.btn_waybill:
                    Intent intent4 = new Intent(context, WaybillHistoryActivity.class);
                    intent4.putExtra("type", 1);
                    context.startActivity(intent4);
                    break;
                case R.id.b_history:
                    context.startActivity(new Intent(context, DriverBuyOilOrderActivity.class));
                    break;
                case R.id.b_station:
                    // Same permission flow as driver house. Here the gas station screen is started
                    // from the fragment rather than from the context.
                    XXPermissions.with(context).permission("android.permission.ACCESS_COARSE_LOCATION").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Intent intent3a = new Intent(context,
                                        GasStationsActivity.class);
                                startActivity(intent3a);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转实名认证
     *
     * @param approve 1：已审核，0：未审核
     */
    private void getAuthInfo(int approve) {
        // Starts identity verification with request code 12. The approve argument does not change
        // which screen opens. onActivityResult only forwards to super, so the result gets no
        // handling in this class.
        Intent intent = new Intent(context,
                DriverAuthActivity.class);
        startActivityForResult(intent, 12);

    }

    /**
     * 跳转车辆认证
     */
    private void getCarInfo() {
        // Opens the vehicle list with a plain start; no result is expected.
        Intent intent = new Intent(context,
                DriverCarListActivity.class);
        context.startActivity(intent);

    }

    /**
     * 扫码接单
     */
    public void scanQRCode() {
        // The config is built only on the first call, so the full-screen setting is fixed from
        // then on.
        if (mnScanConfig == null) {
            scanBuilder = new MNScanConfig.Builder()
                    .setFullScreenScan(true);
            mnScanConfig = scanBuilder.builder();
        }
        // The context is cast to Activity, so the fragment must be attached to an Activity host
        // when the scan button is pressed.
        MNScanManager.startScan((Activity) context, mnScanConfig, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                switch (resultCode) {
                    // 扫码成功
                    case MNScanManager.RESULT_SUCCESS:
                        String result = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                        // The scanned text is turned into a key-value map. If the text is null,
                        // TextUtil.getValue supplies an empty string instead. ydid is checked
                        // before main_id, so a code that carries both uses ydid.
                        Map<String, String> paramsMap = ActionUtils.queryToMap(TextUtil.getValue(result, ""));
                        if (paramsMap.containsKey("ydid")) {
                            String ydid = paramsMap.get("ydid");
                            // An id that TextUtil.getIntValue reads as 0 is rejected with a toast,
                            // and isBillCan is not called.
                            if (TextUtil.getIntValue(ydid) == 0) {
                                UIUtils.toastShort("接单码错误");
                                return;
                            }
                            isBillCan(ydid);
                        } else if (paramsMap.containsKey("main_id")) {
                            String main_id = paramsMap.get("main_id");
                            if (TextUtil.getIntValue(main_id) == 0) {
                                UIUtils.toastShort("接单码错误");
                                return;
                            }
                            isBillCan(main_id);
                        } else {
                            UIUtils.toastShort("未扫描出运单编号，检查二维码是否正确");
                        }
                        break;
                    // 扫码失败
                    case MNScanManager.RESULT_FAIL:
                        // On a failed scan, the scanner's error text is shown with a failure
                        // suffix appended.
                        String errorMessage = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        ShowToast.ShowShorttoast(context, errorMessage + "扫描失败");
                        break;
                    // 取消扫码
                    case MNScanManager.RESULT_CANCLE:
                        ShowToast.ShowShorttoast(context, "已取消扫码操作");
                        break;

                }
            }
        });
    }

    /**
     * Called with the waybill id from a scan. It shows a toast and writes a debug log.
     */
    public void isBillCan(String id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * 司机未结运单信息
     */
    public void getWaitOrder(int userId) {
        // Sends user_id and type 0 as query parameters in a GET request. A status of 1 fills the
        // two labels from the data object. For example, count 3 and money "120.50" show as 3
        // orders and ¥120.50. Any other status shows the server's msg together with the status.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("type", 0);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.freight.example/api/driver/getBillCount", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "----------司机------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        // optJSONObject returns null when "data" is absent, so a reply with status
                        // 1 must carry a data object.
                        JSONObject data = jsonObject.optJSONObject("data");
                        int count = data.optInt("count");
                        String money = data.optString("money");
                        tv_order_num.setText("未结：" + count + "单");
                        tv_order_money.setText("金额：¥" + money);
                    } else {
                        UIUtils.toastShort(status, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is recorded through EventRecordHelper, and the labels keep
                    // whatever text they had before.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network and HTTP failures are recorded with their status code, logged, and
                // followed by a generic request-failed toast.
                EventRecordHelper.enterError(statusCode, error);
                Log.e("error", error.toString());
                UIUtils.toastShort("请求失败");
            }
        });
    }

    /**
     * 获取司机的综合评价
     */
    private void getStar(int id) {
        // Requests the driver's overall rating with an empty parameter set; the id is only written
        // to the log. Unlike getWaitOrder, this endpoint signals success with code 200. The data
        // string is converted to a float and set on the RatingBar.
        RequestParams params = new RequestParams();
        Log.e("getStar: ", "" + id);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.freight.example/api/driver/getStar", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                Log.e("ratingBar", json);
                try {
                    JSONObject jsonOBJ = new JSONObject(json);
                    int code = jsonOBJ.optInt("code");
                    if (code == 200) {
                        // TextUtil.getFloatValue turns the "data" text into the rating value; the
                        // RatingBar then shows whatever float it returns.
                        float score = TextUtil.getFloatValue(jsonOBJ.optString("data"));
                        ratingBar.setRating(score);
                    } else {
                        UIUtils.toastShort(code, jsonOBJ.optString("msg"));
                    }
                } catch (JSONException e1) {
                    // A malformed reply is recorded and leaves the current rating unchanged.
                    EventRecordHelper.enterError(e1, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toastShort("请求失败");
            }
        });
    }


    /**
     * Only forwards to the base class, including the result of request code 12 started by
     * getAuthInfo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a loading dialog and fetches the driver list with no parameters. The dialog is closed
     * on both success and failure. Entries with type 1 and status 1 are counted onto the fleet
     * badge. For example, five entries of which two match show "2". If nothing matches, the badge
     * is left as it was.
     */
    public void getCarGroupData() {
        DialogUtil.showDialog(context, "");
        Map<String, Object> maps = new HashMap<>();
        HttpUtils.doGET("https://api.freight.example/api/driver/driverList", maps, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // Converts the response list into CaptionInviteBean objects. Only beans that have
                // both type 1 and status 1 are collected for the count below.
                List<CaptionInviteBean> driverBeans = ObjectTransUtils.toList(response.getList(), CaptionInviteBean.class);
                if (!driverBeans.isEmpty()) {
                    List<CaptionInviteBean> haveCheckedBeans = new ArrayList<>();
                    if (!driverBeans.isEmpty()) {
                        for (CaptionInviteBean bean : driverBeans) {
                            if (bean.getType() == 1 && bean.getStatus() == 1) {
                                haveCheckedBeans.add(bean);
                            }
                        }
                    }

                    // The badge is shown only when at least one entry matches, so an earlier badge
                    // is not cleared here; dismissTip clears it when the fleet button is tapped.
                    if (!haveCheckedBeans.isEmpty()) {
                        //有未读消息
                        showTip(haveCheckedBeans.size());
                    }

                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }


}
