/*
 * Shows the detail of one waybill, identified by a main id and an optional sub id, and offers the
 * actions that fit its status and the current user's level. Each onResume fetches the bill from
 * the server. loadDetail then fills the views, keeps the bean in the shared waybill field, starts
 * a per-second expiry countdown for an unstarted sub bill, and rebuilds the action buttons. Each
 * button carries a string key that handleKey maps to a screen, a dialog or a request, and those
 * handlers read the waybill field, so they rely on a detail having loaded first. Taking an order
 * goes through DriverPickWaybillPopup, which calls selectCar and pickWaybill back; the car list
 * answers through onActivityResult, and a successful pick stores the new sub id so the next reload
 * shows the sub bill.
 */
package com.beltara.driver.consignor.activity;

import com.beltara.driver.common.AppNetConfig;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.bean.BankCardBean;
import com.beltara.driver.bean.CarInfoBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.bean.WaybillDetailBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.driver.activity.DriverCarListActivity;
import com.beltara.driver.driver.activity.DriverPickWaybillMessageActivity;
import com.beltara.driver.driver.activity.ProductDetailActivity;
import com.beltara.driver.driver.activity.UpImgActivity;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.model.StatusModel;
import com.beltara.driver.popup.DriverPickWaybillPopup;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.serve.SystemService;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DisplayUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.ModelUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.WaybillUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the popup callback so that DriverPickWaybillPopup can ask this activity to open the
 * car list (selectCar) and to submit the order (pickWaybill).
 */
public class ConsignorGetSubWaybillActivity extends BaseActivity implements DriverPickWaybillPopup.PopupSelectCallBack {
    /**
     * Static and bound to the main looper, so one handler is shared by every instance of this
     * screen. Countdown ticks arrive on a Timer thread and are posted through it, because views
     * may only be changed on the main thread.
     */
    public static Handler uiHandle = new Handler(Looper.getMainLooper());
    /**
     * The activity itself, kept in a field so that anonymous callbacks, where this means the
     * callback object, can still start activities and build views.
     */
    private Context context = this;
    /**
     * Main bill id. It comes from the router-injected main_id when that is set, otherwise from the
     * "mainId" intent extra, and it is sent as "id" on every detail request.
     */
    private String mainId;
    /**
     * Sub bill id. Null, empty and "0" all mean no sub bill exists yet; in that case the detail
     * request omits yund_id and the load section is hidden. pickWaybill sets it after a successful
     * order and cancelPick resets it to "0".
     */
    private String subId;
    private String ownerId;
    /**
     * Starts true, so the agreement switch first shows the "on" image; rl_signSwitch flips it and
     * switchAgreeSign redraws it.
     */
    private boolean agreeSign = true;
    /**
     * Read from the "priceMode" extra, with -1 standing for an absent extra.
     */
    private int mode;
    private String price;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.ll_delay)
    LinearLayout ll_delay;
    @BindView(R.id.tv_delayTime)
    TextView tv_delayTime;
    @BindView(R.id.tv_delayStatus)
    TextView tv_delayStatus;
    @BindView(R.id.tv_delay)
    TextView tv_delay;
    @BindView(R.id.tv_orderId)
    TextView tv_orderId;
    @BindView(R.id.ll_loadInfo)
    LinearLayout ll_loadInfo;
    //装货数据
    @BindView(R.id.tv_driverInfo)
    TextView tv_driverInfo;//司机信息
    @BindView(R.id.tv_carCph)
    TextView tv_carCph;//车牌号
    @BindView(R.id.tv_loadWeight)
    TextView tv_loadWeight;
    @BindView(R.id.tv_unloadWeight)
    TextView tv_unloadWeight;
    @BindView(R.id.tv_loadTime)
    TextView tv_loadTime;
    @BindView(R.id.tv_unloadTime)
    TextView tv_unloadTime;
    @BindView(R.id.tv_ownerInfo)
    TextView tv_ownerInfo;//货主信息
    @BindView(R.id.ll_evaluate)
    LinearLayout ll_evaluate;//去评价
    @BindView(R.id.tv_takeAddress)
    TextView tv_takeAddress;
    @BindView(R.id.tv_takeWhere)
    TextView tv_takeWhere;
    @BindView(R.id.tv_takeContact)
    TextView tv_takeContact;
    @BindView(R.id.ll_takeInfo)
    LinearLayout ll_takeInfo;
    @BindView(R.id.tv_unloadAddress)
    TextView tv_unloadAddress;
    @BindView(R.id.tv_unloadWhere)
    TextView tv_unloadWhere;
    @BindView(R.id.tv_unloadContact)
    TextView tv_unloadContact;
    @BindView(R.id.ll_unloadInfo)
    LinearLayout ll_unloadInfo;
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    @BindView(R.id.ll_unload)
    LinearLayout ll_unload;

    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_receiverPhone)
    TextView tv_receiverPhone;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;//发货金额
    @BindView(R.id.ll_price)
    LinearLayout ll_price;//运费单价
    @BindView(R.id.tv_transMoney)
    TextView tv_transMoney;
    @BindView(R.id.tv_transPriceUnit)
    TextView tv_transPriceUnit;

    @BindView(R.id.tv_waybillInfo)
    TextView tv_waybillInfo;
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;
    @BindView(R.id.switch_prepay)
    Switch switch_prepay;
    @BindView(R.id.switch_bidding)
    Switch switch_bidding;


    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.rl_signSwitch)
    RelativeLayout rl_signSwitch;
    @BindView(R.id.img_signOn)
    ImageView img_signOn;
    @BindView(R.id.img_signOff)
    ImageView img_signOff;
    @BindView(R.id.tv_sign)
    TextView tv_sign;


    @BindView(R.id.ll_waybillStatusMark)
    LinearLayout ll_waybillStatusMark;
    @BindView(R.id.ll_grappingInfo)
    LinearLayout ll_grappingInfo;
    @BindView(R.id.tv_grappingMark)
    TextView tv_grappingMark;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_grappingPrice)
    TextView tv_grappingPrice;
    @BindView(R.id.tv_grappingUnit)
    TextView tv_grappingUnit;
    @BindView(R.id.tv_measureDistance)
    TextView tv_measureDistance;
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_waybillId)
    TextView tv_waybillId;
    @BindView(R.id.tv_waybillMark)
    TextView tv_waybillMark;

    //货物信息
    @BindView(R.id.tv_cargoName)
    TextView tv_cargoName;
    @BindView(R.id.tv_cargoType)
    TextView tv_cargoType;
    @BindView(R.id.tv_cargoWeight)
    TextView tv_cargoWeight;
    @BindView(R.id.tv_restWeight)
    TextView tv_restWeight;

    /**
     * Contact and address fields are filled from the server bean in loadDetail, or from the
     * address picker results in onActivityResult. The navigation, call and cargo-contact handlers
     * read them.
     */
    private String startContactName;
    private String startContactPhone;
    private String endContactName;
    private String endContactPhone;

    private String takeWhere;
    private String takeAddress;
    private String unloadWhere;
    private String unloadAddress;
    /**
     * Coordinates are kept as strings because MapUtils.getDistance takes string arguments.
     */
    private String startLongitude;
    private String startLatitude;
    private String endLongitude;
    private String endLatitude;
    private String cargoName;
    private String cargoType;
    private int cargoTypeKey;
    private String cargoWeight;
    private String cargoPrice;
    private String cargoUnit;
    private String loadWeight;
    /**
     * Default car description, shown in tv_carInfo by onResume when no main id is present, until
     * the car editor returns other values under result code 36.
     */
    private String carType = "半挂";
    private String carLength = "不限车长";
    /**
     * Initialised to empty strings rather than null, so string concatenation and comparisons do
     * not see null before any data arrives.
     */
    private String deliveryDate = "";
    private String deadline = "";
    private boolean prepay = false;
    private boolean bidding = false;
    private String grappingPrice = "";
    private String grappingUnit = "";
    private String grappingMark = "";
    /**
     * Last computed start-to-end distance, recomputed each time one of the two addresses comes
     * back from the picker.
     */
    private String distance;
    @BindView(R.id.ll_waybill)
    LinearLayout ll_waybill;
    @BindView(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.tv_carType)
    TextView tv_carType;
    @BindView(R.id.tv_carLength)
    TextView tv_carLength;
    @BindView(R.id.ll_navi)
    LinearLayout ll_navi;
    @BindView(R.id.tv_endDistance)
    TextView tv_endDistance;
    @BindView(R.id.tv_startDistance)
    TextView tv_startDistance;
    @BindView(R.id.ll_startNavi)
    LinearLayout ll_startNavi;
    @BindView(R.id.ll_endNavi)
    LinearLayout ll_endNavi;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_unloadPic)
    LinearLayout ll_unloadPic;
    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;
    /**
     * Filled by ARouter.inject in initView; when non-empty it takes precedence over the intent
     * extra in initData.
     */
    @Autowired
    String main_id;
    @Autowired
    String sub_id;
    @BindView(R.id.llTransWaybill)
    LinearLayout llTransWaybill;
    @BindView(R.id.tvOriginWaybill)
    TextView tvOriginWaybill;
    @BindView(R.id.llOriginWaybill)
    LinearLayout llOriginWaybill;

    /**
     * Read from the car editor result with a default of 0 when the extra is absent.
     */
    private int getDriverId;
    /**
     * Set in loadDetail when the bean's is_cost is "1"; it decides whether the freight row is
     * visible.
     */
    boolean isCost;//是否包含运费
    boolean isRoad;
    @BindView(R.id.ll_transPrice)
    LinearLayout ll_transPrice;
    @BindView(R.id.tv_freight)
    TextView tv_freight;//运费

    @BindView(R.id.tv_insurancePrice)
    TextView tv_insurancePrice;
    @BindView(R.id.ll_insurancePrice)
    LinearLayout ll_insurancePrice;
    @BindView(R.id.tv_infoPrice)
    TextView tv_infoPrice;
    @BindView(R.id.ll_infoPrice)
    LinearLayout ll_infoPrice;
    @BindView(R.id.tv_loadPrice)
    TextView tv_loadPrice;
    @BindView(R.id.ll_loadPrice)
    LinearLayout ll_loadPrice;
    @BindView(R.id.tv_unloadPrice)
    TextView tv_unloadPrice;
    @BindView(R.id.ll_unloadPrice)
    LinearLayout ll_unloadPrice;
    @BindView(R.id.ll_depositPrice)
    LinearLayout ll_depositPrice;
    @BindView(R.id.tv_depositPrice)
    TextView tv_depositPrice;
    @BindView(R.id.ll_deadLine)
    LinearLayout ll_deadLine;
    @BindView(R.id.tv_deadline)
    TextView tv_deadline;

    @BindView(R.id.llCarPrice)
    LinearLayout llCarPrice;
    @BindView(R.id.tvCarPrice)
    TextView tvCarPrice;


    /**
     * Created up front so the picker results in onActivityResult can be written into them without
     * a null check.
     */
    private AddressNewBean startAddress = new AddressNewBean();
    private AddressNewBean endAddress = new AddressNewBean();
    private String img1 = "";
    private String img2 = "";
    /**
     * Maximum load from the car list result, divided by 1000. With the default extra of 40000 this
     * gives 40, and it reaches the popup as the string "40.0".
     */
    private float maxLoad;
    private String carInfoId;
    /**
     * Chosen car id. It stays 0 until the car list returns a car, and pickWaybill refuses to
     * submit while it is 0.
     */
    private int carId;

    /**
     * Detail returned by the last successful getProductDetail call, and null before that. The
     * countdown, the button handlers and the check and pay screens all read it.
     */
    private WaybillDetailBean waybill;
    /**
     * Plate number of the car chosen in the car list, passed to the popup when it is refreshed.
     */
    private String cph;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Stops the countdown before the activity goes away, so the Timer thread stops posting ticks
     * that would update views of a finished screen.
     */
    @Override
    protected void onDestroy() {
        cancelCountDown();
        super.onDestroy();
    }

    /**
     * Refetches the detail every time the screen comes to the front, so status changes made in the
     * upload, pay or check screens show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mainId != null && !mainId.isEmpty()) {
            getProductDetail(mainId);
        } else {
            tv_carInfo.setText(carType + "，" + carLength);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_sub_waybill);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // Disabled views do not deliver clicks, so the address pickers wired in initListener stay
        // closed on this screen unless these rows are enabled again.
        ll_take.setEnabled(false);
        ll_unload.setEnabled(false);
    }

    /**
     * Resolves the ids, preferring router values over intent extras, reads the price extras, and
     * draws the starting state of the agreement switch.
     */
    @Override
    protected void initData() {
        super.initData();

        txtTitle.setText("接单详情");
        if (TextUtils.isEmpty(main_id)) {
            mainId = getIntent().getStringExtra("mainId");
        } else {
            mainId = main_id;
        }

        if (TextUtils.isEmpty(sub_id)) {
            subId = getIntent().getStringExtra("subId");
        } else {
            subId = sub_id;
        }
        ownerId = getIntent().getStringExtra("ownerId");
        mode = getIntent().getIntExtra("priceMode", -1);
        price = getIntent().getStringExtra("price");

        switchAgreeSign();

    }


    /**
     * Stops and drops both the timer and its task. A second call finds timer null and does
     * nothing, so it can be called from onDestroy, from a successful cancel, or anywhere else
     * without checks.
     */
    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
    }

    /**
     * Timer and task are always created and cleared together, which is why the code tests only
     * timer before cancelling task.
     */
    Timer timer;
    TimerTask task;

    /**
     * Resets the delay bar and stops any running countdown first, so each reload starts at most
     * one timer. The bar shows only for a bean that has a sub id and status 0. If the expiry time,
     * given in seconds, has already passed, the bar shows the auto-cancel text and no timer
     * starts. Otherwise the task runs at once and then every 1000 ms; with an expiry 90 s away,
     * the first tick shows "1分30秒".
     */
    public void startCountDown(WaybillDetailBean bean) {
        ll_delay.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getSub_id())) {
            return;
        }

        if (bean.getStatus() != 0) {
            return;
        }
        ll_delay.setVisibility(View.VISIBLE);
        // expireTime is in seconds, so the current time in milliseconds is divided by 1000 before
        // the comparison.
        if (bean.getExpireTime() < System.currentTimeMillis() / 1000) {
            tv_delayStatus.setText("运单已自动取消");
            tv_delayStatus.setTextColor(Color.parseColor("#333333"));
            return;
        }
        tv_delay.setVisibility(View.VISIBLE);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, whose myLooper() is not the
                // main looper, so in practice the tick is posted through uiHandle.
                Looper mainLooper = Looper.myLooper();
                if (mainLooper == Looper.getMainLooper()) {
                    timeSchedule();
                } else {
                    uiHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            timeSchedule();
                        }
                    });
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Runs on the main thread once per second and reads expireTime from the waybill field, which
     * is the bean that loadDetail passed to startCountDown. While time remains it updates the
     * text. When the result reaches zero or below, for example an expiry of 1000 at a current time
     * of 1000, it stops the timer, shows the auto-cancel text and asks the server to cancel the
     * pick.
     */
    private void timeSchedule() {
        long currentTime = System.currentTimeMillis() / 1000;
        long restTime = waybill.getExpireTime() - currentTime;
        if (restTime > 0) {
            showRestTime(restTime);
        } else {
            if (timer != null) {
                timer.cancel();
                task.cancel();
                timer = null;
                task = null;
            }
            tv_delay.setVisibility(View.GONE);
            tv_delayStatus.setText("运单已自动取消");
            tv_delayStatus.setTextColor(Color.parseColor("#333333"));
            // cancelPick posts the refusal, and on success it resets the ids and reloads the page
            // as an untaken main bill.
            cancelPick(waybill.getSub_id());
        }
    }

    private void showRestTime(long restTime) {
        StringBuilder builder = new StringBuilder();
        // Hours appear only from 3600 s and minutes only from 60 s. For example, 3725 gives
        // "1时2分5秒", 90 gives "1分30秒" and 45 gives "45秒".
        if (restTime >= 3600) {
            builder.append(restTime / 3600);
            builder.append("时");
        }
        if (restTime >= 60) {
            builder.append(restTime % 3600 / 60);
            builder.append("分");
        }
        // Seconds are always appended, even when zero: 3600 passes both earlier tests and gives
        // "1时0分0秒".
        builder.append(restTime % 60).append("秒");
        tv_delay.setText(builder.toString());
        // The status text switches to the warning colour while time remains; timeSchedule and
        // startCountDown set it back to grey once the bill has expired.
        tv_delayStatus.setText("后将自动取消,请及时开始运输");
        tv_delayStatus.setTextColor(Color.parseColor("#F2A900"));
    }


    /**
     * Keeps exactly one of the two switch images visible, matching agreeSign.
     */
    private void switchAgreeSign() {
        if (agreeSign) {
            img_signOn.setVisibility(View.VISIBLE);
            img_signOff.setVisibility(View.GONE);
        } else {
            img_signOn.setVisibility(View.GONE);
            img_signOff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes each returning screen by its request and result codes. The address branches require
     * request 55 or 56 together with result 54. The cargo (34) and car editor (36) branches match
     * on the result code alone. The car list branch requires request 14 with result 15.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pickup address from AddressNewActivity, which ll_take starts with request code 55.
        if (requestCode == 55 && resultCode == 54) {//装货
            startAddress.setProvince(data.getStringExtra("province"));
            startAddress.setCity(data.getStringExtra("city"));
            startAddress.setArea(data.getStringExtra("area"));
            startAddress.setDetail(data.getStringExtra("detail"));
            startAddress.setLng(data.getStringExtra("lng"));
            startAddress.setLat(data.getStringExtra("lat"));

            startContactName = data.getStringExtra("name");
            startContactPhone = data.getStringExtra("phone");
            startLongitude = startAddress.getLng();
            startLatitude = startAddress.getLat();

            // Stored with dashes between the parts and shown with every dash removed: province
            // "A", city "B" and area "C" are stored as "A-B-C" and shown as "ABC".
            takeWhere = startAddress.getProvince() + "-" + startAddress.getCity() + "-" + startAddress.getArea();
            takeAddress = startAddress.getDetail();

            tv_takeWhere.setText(takeWhere.replace("-", ""));
            tv_takeAddress.setText(takeAddress);
            tv_takeContact.setText(startContactName + " " + startContactPhone);
            ll_takeInfo.setVisibility(View.VISIBLE);


            // The end coordinates may still be null when only the pickup has been chosen; when
            // getDistance returns null the distance row is hidden and its text cleared.
            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            if (distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }

        } else if (requestCode == 56 && resultCode == 54) {
            endAddress.setProvince(data.getStringExtra("province"));
            endAddress.setCity(data.getStringExtra("city"));
            endAddress.setArea(data.getStringExtra("area"));
            endAddress.setDetail(data.getStringExtra("detail"));
            endAddress.setLng(data.getStringExtra("lng"));
            endAddress.setLat(data.getStringExtra("lat"));

            endContactName = data.getStringExtra("name");
            endContactPhone = data.getStringExtra("phone");

            endLongitude = endAddress.getLng();
            endLatitude = endAddress.getLat();

            unloadWhere = endAddress.getProvince() + "-" + endAddress.getCity() + "-" + endAddress.getArea();
            unloadAddress = endAddress.getDetail();

            tv_unloadWhere.setText(unloadWhere.replace("-", ""));
            tv_unloadAddress.setText(unloadAddress);
            tv_unloadContact.setText(endContactName + " " + endContactPhone);
            ll_unloadInfo.setVisibility(View.VISIBLE);

            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            if (distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }

        } else if (resultCode == 34) {
            cargoName = data.getStringExtra("cargoName");
            cargoType = data.getStringExtra("cargoType");
            cargoWeight = data.getStringExtra("cargoWeight");
            cargoPrice = data.getStringExtra("cargoPrice");
            cargoUnit = data.getStringExtra("cargoUnit");
            img1 = data.getStringExtra("img1");
            img2 = data.getStringExtra("img2");

            // Builds a one-line summary such as "coal，bulk，30吨，¥100/吨" from name, type, weight
            // with unit, and price per unit.
            tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit + "，¥" + cargoPrice + "/" + cargoUnit);
        } else if (resultCode == 36) {
            carType = data.getStringExtra("carType");
            carLength = data.getStringExtra("carLength");
            getDriverId = data.getIntExtra("getDriverId", 0);
            tv_carInfo.setText(carType + "，" + carLength);

        } else if (requestCode == 14 && resultCode == 15) {
            carId = data.getIntExtra("car_id", 0);
            // The extra is divided by 1000 before storage, so the default of 40000 becomes 40.
            maxLoad = data.getFloatExtra("maxLoad", 40000) / 1000;
            carType = data.getStringExtra("carType");
            cph = data.getStringExtra("cph");

            updatePickPopView();

        }
    }


    /**
     * Asks the server for the user profile and clears idenAuthPass when approve is not 1. It only
     * ever lowers the flag, and a failed request leaves it unchanged.
     */
    public void getUserInfo() {

        HttpUtils.doGET("https://api.freight.example/api/user/getUserInfo", new HashMap<>(), new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo userInfo = ObjectTransUtils.toObject(response.getData(), UserInfo.class);
                if (userInfo.getApprove() != 1) {
                    idenAuthPass = false;
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Requests page 0 of the driver's car list and clears carAuthPass when that page is empty;
     * failure leaves the flag as it was.
     */
    public void getCarCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 0);
        HttpUtils.doGET("https://api.freight.example/api/driver/carList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<CarInfoBean> carInfoBeans = ObjectTransUtils.toList(response.getList(), CarInfoBean.class);
                if (carInfoBeans.isEmpty()) {
                    carAuthPass = false;
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Requests the bank card list, closes the loading dialog on both outcomes, and clears
     * walletPass when the list is empty.
     */
    public void getBankCardCount() {
        HttpUtils.doGET("https://api.freight.example/api/driver/bankList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<BankCardBean> beans = ObjectTransUtils.toList(response.getList(), BankCardBean.class);
                if (beans.isEmpty()) {
                    walletPass = false;
                }

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();

            }
        });
    }


    /**
     * Called by the popup. The car list opens in "select" mode with request code 14, so its answer
     * arrives in the request 14, result 15 branch of onActivityResult.
     */
    @Override
    public void selectCar() {
        Intent intent1 = new Intent(this, DriverCarListActivity.class);
        intent1.putExtra("pageType", "select");
        startActivityForResult(intent1, 14);
    }

    /**
     * Called by the popup with the values the user entered. Nothing is sent until a car has been
     * picked; then a confirmation dialog shows the remark, plate, car type and weight. Confirming
     * posts the order with the main id, the current user id, carId as car_leixing and the weight
     * as kg. Choosing "返回修改" reopens the popup through updatePickPopView so the user can edit.
     */
    @Override
    public void pickWaybill(String price, String cph, String carType, String weight, WaybillDetailBean bean) {
        if (carId == 0) {
            UIUtils.toastShort("请选择车辆");
            return;
        }

        // The confirmation shows the cph, carType and weight arguments passed in by the popup, not
        // the fields of the same names.
        PopViewUtils.showWaybillInfoOption(this, TextUtil.getValue(bean.getRemark(), ""), "确认接单信息", "确认接单", "返回修改", cph, carType, weight, bean, new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {


                DialogUtil.showDialog(ConsignorGetSubWaybillActivity.this, "接单中");
                Map<String, Object> params = new HashMap<>();
                params.put("add_id", bean.getMain_id());
                params.put("user_id", MyApplication.USERID);
                params.put("car_leixing", carId);
                params.put("kg", weight);
                HttpUtils.doPOST("https://api.freight.example/api/driver/receivingOrders", params, new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        dismissPickPopView();
                        UIUtils.toast("已接单", false);
                        // Cleared once the order succeeds; other screens read this
                        // application-wide flag.
                        MyApplication.tempPickWaybillSuccess = false;
                        // Storing the new sub id means the next onResume requests the sub bill
                        // with yund_id, which then brings up the status-0 countdown and buttons.
                        subId = response.getData().optString("sub_id");
                        WaybillUtils.checkSdkCache(ConsignorGetSubWaybillActivity.this, subId);
                        // The response carries a contract page address, which is opened in
                        // WebActivity titled "合同".
                        String url = response.getData().optString("url");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", url);
                        startActivity(intent);
                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {

                        DialogUtil.dismissDialog();

                    }
                });
            }

            @Override
            public void cancel() {
                updatePickPopView();
            }
        });

    }

    /**
     * Sends the field this.mainId as "id", not the parameter, and adds yund_id only when a real
     * sub id exists, hiding the load section otherwise. On success the bean is kept in waybill and
     * rendered by loadDetail. On failure the activity finishes, so the screen never shows without
     * a loaded bill.
     */
    private void getProductDetail(String mainId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", this.mainId);
        if (TextUtils.isEmpty(subId) || "0".equals(subId)) {
            ll_loadInfo.setVisibility(View.GONE);
        } else {
            ll_loadInfo.setVisibility(View.VISIBLE);
            params.put("yund_id", subId);
        }

        HttpUtils.doGET("https://api.freight.example/api/driver/getBillDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                waybill = ObjectTransUtils.toObject(response.getData(), WaybillDetailBean.class);
                loadDetail(waybill);

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                finish();

            }
        });


    }

    /**
     * Opens the rating screen for this main and sub bill. It reads waybill, and ll_evaluate is
     * only made visible after a detail with status 6 has loaded.
     */
    private void evaluate() {
        Intent intent = new Intent(this, PJActivity.class);
        intent.putExtra("mainId", waybill.getMain_id());
        intent.putExtra("subId", waybill.getSub_id());
        startActivity(intent);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Stops the countdown before leaving, so no tick runs against a screen that is closing.
        btn_back.setOnClickListener(v -> {
            if (timer != null) {
                timer.cancel();
                task.cancel();
                timer = null;
                task = null;
            }
            goback();
        });
        ll_evaluate.setOnClickListener(v -> {
            evaluate();
        });
        // Request codes 55 and 56 must match the address branches in onActivityResult.
        ll_take.setOnClickListener(v -> {
            Intent intent1 = new Intent(context, AddressNewActivity.class);
            startActivityForResult(intent1, 55);
        });
        ll_unload.setOnClickListener(v -> {
            Intent intent2 = new Intent(context, AddressNewActivity.class);
            startActivityForResult(intent2, 56);
        });
        // Passes the current cargo values so the editor opens with them filled in; the answer
        // returns under result code 34.
        ll_waybill.setOnClickListener(v -> {
            Intent intent2 = new Intent(context, WaybillCargoEditActivity.class);
            intent2.putExtra("cargoName", cargoName);
            intent2.putExtra("cargoType", cargoType);
            intent2.putExtra("cargoWeight", cargoWeight);
            intent2.putExtra("cargoPrice", cargoPrice);
            intent2.putExtra("cargoUnit", cargoUnit);
            intent2.putExtra("img1", img1);
            intent2.putExtra("img2", img2);
            startActivityForResult(intent2, 33);
        });
        // Passes the current car type and length; the answer returns under result code 36.
        ll_car.setOnClickListener(v -> {
            Intent intent3 = new Intent(context, WaybillCarEditActivity.class);
            intent3.putExtra("carType", carType);
            intent3.putExtra("carLength", carLength);
            startActivityForResult(intent3, 35);
        });
        // These flags flip on every click and are tracked apart from the Switch's checked state,
        // so the two stay in step only if every change goes through a click.
        switch_prepay.setOnClickListener(v -> {
            prepay = !prepay;
        });
        switch_bidding.setOnClickListener(v -> {
            bidding = !bidding;
        });
        rl_signSwitch.setOnClickListener(v -> {
            agreeSign = !agreeSign;
            switchAgreeSign();
        });

        // Opens the transport management contract page, whose address comes from AppNetConfig.
        tv_sign.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("getTitle", "运输管理合同");
            intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
            context.startActivity(intent);
        });

    }


    /**
     * Renders a freshly loaded bean and wires the listeners that depend on it. It runs on every
     * successful reload, so each listener is replaced each time rather than added again. The
     * countdown starts first, and the buttons are rebuilt last, after the bill's status is known.
     */
    private void loadDetail(WaybillDetailBean bean) {
        startCountDown(bean);

        // A positive new_main_bill marks a transferred bill; its row opens that bill in
        // ConsignorGetWaybillActivity in "look" mode.
        if (TextUtil.getIntValue(bean.getNew_main_bill()) > 0) {
            llTransWaybill.setVisibility(View.VISIBLE);
            tvOriginWaybill.setText(TextUtil.getValue(bean.getNew_main_bill()));
            llOriginWaybill.setOnClickListener(v -> {
                Intent intent = new Intent(context, ConsignorGetWaybillActivity.class);
                intent.putExtra("id", TextUtil.getIntValue(bean.getNew_main_bill()));
                intent.putExtra("pageType", "look");
                context.startActivity(intent);
            });
        } else {
            llTransWaybill.setVisibility(View.GONE);
        }
        // Copies the addresses and contacts into fields, because the navigation and cargo-contact
        // handlers read the fields rather than the bean.
        this.takeWhere = bean.getShip_address();
        this.takeAddress = bean.getDetail_address();
        this.startContactName = bean.getName();
        this.startContactPhone = bean.getPhone();
        this.unloadWhere = bean.getTo_address();
        this.unloadAddress = bean.getTo_detail_address();
        this.endContactName = bean.getCon_name();
        this.endContactPhone = bean.getCon_phone();


        tv_takeWhere.setText(takeWhere);
        tv_takeAddress.setText(takeAddress);
        tv_takeContact.setText(startContactName + " " + startContactPhone);

        tv_unloadWhere.setText(unloadWhere);
        tv_unloadAddress.setText(unloadAddress);
        tv_unloadContact.setText(endContactName + " " + endContactPhone);

        tv_waybillId.setText(bean.getId());
        tv_deadline.setText(DateTimeUtil.timeStamptoDateStr(bean.getLast_time(), "yyyy-MM-dd"));
        tv_freight.setText(bean.getPrice());
        tv_carType.setText(bean.getModels());
        tv_carLength.setText(bean.getChechang());
        tv_cargoName.setText(bean.getGoods());
        tv_cargoType.setText(bean.getType());

        // Falls back to "吨" when the bean has no unit; every weight and per-unit price below uses
        // this suffix.
        String danwei;
        if (bean.getDanwei() == null) {
            danwei = "吨";
        } else {
            danwei = bean.getDanwei();
        }
        tv_cargoWeight.setText(bean.getWeight() + danwei);
        tv_restWeight.setText(bean.getSy_weight() + danwei);
        tv_mark.setText(bean.getRemark());
        tv_waybillMark.setText(bean.getRemark());
        if (TextUtils.isEmpty(bean.getRemark())) {
            tv_waybillMark.setVisibility(View.GONE);
        } else {
            tv_waybillMark.setVisibility(View.VISIBLE);
        }
        tv_receiverName.setText(bean.getCon_name());
        tv_receiverPhone.setText(bean.getCon_phone());

        // Builds the order number: main id 123 with sub id 45 gives "123-45", and with sub id "0"
        // or empty gives just "123".
        String yundId = "";
        if (TextUtils.isEmpty(subId) || "0".equals(subId)) {
        } else {
            yundId = "-" + subId;
        }

        int status = bean.getStatus();
        //评价
        ll_evaluate.setVisibility(status == 6 ? View.VISIBLE : View.GONE);


        tv_orderId.setText(bean.getMain_id() + yundId);
        tv_delayTime.setText(DateTimeUtil.timeStamptoDateStr(bean.getLast_time(), "yyyy-MM-dd"));
        cargoUnit = TextUtil.getValue(bean.getDanwei(), "吨");
        tv_driverInfo.setText(bean.getSj_name() + " " + bean.getSj_phone());
        tv_carCph.setText(bean.getCph());
        tv_loadWeight.setText(bean.getWeight() + danwei);
        // An empty unloading weight shows "暂无数据" ("no data") instead of a bare unit.
        tv_unloadWeight.setText(TextUtils.isEmpty(bean.getUnloading_weight()) ? "暂无数据" : bean.getUnloading_weight() + danwei);
        // A time is shown only if it parses as "yyyy-MM-dd HH:mm" to a positive value; anything
        // else shows "暂无数据".
        tv_loadTime.setText((DateTimeUtil.dateStr2Mills(bean.getTh_time(), "yyyy-MM-dd HH:mm") > 0) ? bean.getTh_time() : "暂无数据");
        tv_unloadTime.setText((DateTimeUtil.dateStr2Mills(bean.getDd_time(), "yyyy-MM-dd HH:mm") > 0) ? bean.getDd_time() : "暂无数据");

        tv_ownerInfo.setText(bean.getCompany_name());
        // The amount row is hidden when the price is empty or its numeric value is 0 or less, so
        // "0" and "-5" both hide it.
        if (TextUtils.isEmpty(bean.getPrice()) || TextUtil.getNumberValue(bean.getPrice()) <= 0) {
            ll_money.setVisibility(View.GONE);
        } else {
            ll_money.setVisibility(View.VISIBLE);
            tv_transMoney.setText(bean.getPrice() + "元");
        }
        // The unit price row is hidden for null, empty, or the placeholder "--".
        if (bean.getHuo_price() == null || TextUtils.isEmpty(bean.getHuo_price()) || "--".equals(bean.getHuo_price())) {
            ll_price.setVisibility(View.GONE);
        } else {
            ll_price.setVisibility(View.VISIBLE);
            tv_transPriceUnit.setText(bean.getHuo_price() + "元/" + danwei);
        }
        if (TextUtils.isEmpty(bean.getCar_price()) || TextUtil.getNumberValue(bean.getCar_price()) <= 0) {
            llCarPrice.setVisibility(View.GONE);
        } else {
            llCarPrice.setVisibility(View.VISIBLE);
            tvCarPrice.setText(bean.getCar_price() + "元");
        }

        // Both flags are true only for the exact string "1"; any other value, null included,
        // counts as false.
        isRoad = "1".equals(bean.getIs_road());
        isCost = "1".equals(bean.getIs_cost());
        if (isCost) {
            ll_transPrice.setVisibility(View.VISIBLE);
        } else {
            ll_transPrice.setVisibility(View.GONE);
        }

        // Only the exact string "0", or null, which getValue turns into "0", hides a fee row. A
        // value such as "0.00" still shows. The same rule applies to each fee below.
        if ("0".equals(TextUtil.getValue(bean.getLoading_charge(), "0"))) {
            ll_loadPrice.setVisibility(View.GONE);
        } else {
            ll_loadPrice.setVisibility(View.VISIBLE);
            tv_loadPrice.setText(TextUtil.getValue(bean.getLoading_charge()));
        }
        if ("0".equals(TextUtil.getValue(bean.getUnloading_charge(), "0"))) {
            ll_unloadPrice.setVisibility(View.GONE);
        } else {
            ll_unloadPrice.setVisibility(View.VISIBLE);
            tv_unloadPrice.setText(TextUtil.getValue(bean.getUnloading_charge()));
        }
        if ("0".equals(TextUtil.getValue(bean.getInformation_cost(), "0"))) {
            ll_infoPrice.setVisibility(View.GONE);
        } else {
            ll_infoPrice.setVisibility(View.VISIBLE);
            tv_infoPrice.setText(TextUtil.getValue(bean.getInformation_cost()));
        }

        if ("0".equals(TextUtil.getValue(bean.getInsurance_expense(), "0"))) {
            ll_insurancePrice.setVisibility(View.GONE);
        } else {
            ll_insurancePrice.setVisibility(View.VISIBLE);
            tv_insurancePrice.setText(TextUtil.getValue(bean.getInsurance_expense()));
        }
        if ("0".equals(TextUtil.getValue(bean.getDeposit_charge(), "0"))) {
            ll_depositPrice.setVisibility(View.GONE);
        } else {
            ll_depositPrice.setVisibility(View.VISIBLE);
            tv_depositPrice.setText(TextUtil.getValue(bean.getDeposit_charge()));
        }


        // Missing coordinates become "0" and then 0.0, so the route is still requested, towards
        // latitude and longitude zero.
        ll_startNavi.setOnClickListener(v -> {
            double start_latitude = TextUtil.getNumberValue(TextUtil.getValue(bean.getStartLatitude(), "0"));
            double start_longitude = TextUtil.getNumberValue(TextUtil.getValue(bean.getStartLongitude(), "0"));
            MapUtils.showRoute(new Poi(takeAddress, new LatLng(start_latitude, start_longitude), ""), this);
        });
        ll_endNavi.setOnClickListener(v -> {
            double end_latitude = TextUtil.getNumberValue(TextUtil.getValue(bean.getEndLatitude(), "0"));
            double end_longitude = TextUtil.getNumberValue(TextUtil.getValue(bean.getEndLongitude(), "0"));
            MapUtils.showRoute(new Poi(unloadAddress, new LatLng(end_latitude, end_longitude), ""), this);
        });


        ll_pic.setOnClickListener(v -> {
            // Uses hpic when it is non-null and falls back to hpic2 otherwise.
            String img_url = bean.getHpic() != null ? bean.getHpic() : bean.getHpic2();
            MediaService.getInstance().lookBigPic(this, img_url);
        });
        // Unloading photos are offered only from status 3 onwards.
        if (bean.getStatus() >= 3) {
            ll_unloadPic.setVisibility(View.VISIBLE);
        } else {
            ll_unloadPic.setVisibility(View.GONE);
        }
        ll_unloadPic.setOnClickListener(v -> {
            seeUnloadPic(bean);
        });
        ll_qrcode.setOnClickListener(v -> {
            MediaService.getInstance().getBillCode(bean.getId(), bean.getSub_id());
        });
        ll_call.setOnClickListener(v -> {
            new SystemService(context).callPhone(bean.getCon_phone());
        });

        // Uses the application's cached location when one exists. Without one, it first asks for
        // coarse location permission if that has not been granted, then fetches a location. A
        // failed fetch leaves the navigation row as it was.
        if (MyApplication.aMapLocation == null) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation location) {
                                showDistance(location, bean.getStartLatitude(), bean.getStartLongitude(), bean.getEndLatitude(), bean.getEndLongitude());
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }

                    @Override
                    public void reject() {
                        UIUtils.toastShort("未获取到位置权限，请手动在我的-设置-权限管理中开启");
                    }
                }, context, "为向您提供装货卸货距离", "我们想要获取您的位置信息", android.Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                    @Override
                    public void success(AMapLocation location) {
                        showDistance(location, bean.getStartLatitude(), bean.getStartLongitude(), bean.getEndLatitude(), bean.getEndLongitude());
                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        } else {
            showDistance(MyApplication.aMapLocation, bean.getStartLatitude(), bean.getStartLongitude(), bean.getEndLatitude(), bean.getEndLongitude());
        }


        // Keeps the built list in buttonModelList and renders it into ll_operate.
        buttonModelList = initButton(bean);

        displayButton(buttonModelList);

    }

    /**
     * Opens the photo screen in "get" mode with the shipping, receipt and unloading photos. Main
     * and sub ids are converted to ints and passed alongside the shipment code and unloading
     * weight.
     */
    private void seeUnloadPic(WaybillDetailBean bean) {
        Intent intent = new Intent(this, UpImgActivity.class);
        intent.putExtra("fh_pic", bean.getPic());
        intent.putExtra("sh_pic", bean.getShd());
        intent.putExtra("xh_pic", bean.getXh_img());
        intent.putExtra("id", TextUtil.getIntValue(bean.getMain_id()));
        intent.putExtra("yund_id", TextUtil.getIntValue(bean.getSub_id()));
        intent.putExtra("code", bean.getShipmentCode());
        intent.putExtra("type", "get");
        intent.putExtra("unloading_weight", bean.getUnloading_weight());
        startActivity(intent);
    }

    /**
     * Builds the action buttons for the current status and user level. As a side effect it sets
     * the status label and, for a sub bill, the page title. Level 1 users get the take, cancel,
     * start, arrive and receipt actions; any other level gets contact, track, check, pay,
     * settlement and invoice actions. With no current user both branches are skipped, the list
     * stays empty and the button bar is hidden.
     */
    private List<ButtonModel> initButton(WaybillDetailBean bean) {
        List<ButtonModel> buttonList = new ArrayList<>();
        int status = bean.getStatus();
        StatusModel waybillStatusModel = ModelUtils.getWaybillStatusModel(status);

        if (!TextUtils.isEmpty(subId) && !"0".equals(subId)) {
            txtTitle.setText(waybillStatusModel.getStatusText());//改标题
        }

        tv_grappingMark.setText(waybillStatusModel.getStatusText());
        tv_grappingMark.setTextColor(Color.parseColor(waybillStatusModel.getTextColor()));

        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 1) {
            // No sub bill yet, so the only action is to take the order.
            if (TextUtils.isEmpty(subId) || "0".equals(subId)) {
                buttonList.add(new ButtonModel("立即接单", "", "#3C65DB", "#FFFFFF", "driver_waybill_take"));
            } else {
                // For status 0 this also plays a sound and opens a prompt, each time the detail
                // loads, so each onResume at status 0 shows it again. The minutes in the prompt
                // come from the "del_bill_time" config entry.
                if (status == 0) {
                    buttonList.add(new ButtonModel("取消接单", "", "", "#666666", "driver_waybill_cancel"));
                    buttonList.add(new ButtonModel("开始运输", "", "#FE4848", "#FFFFFF", "driver_waybill_pick"));

                    MediaService.getInstance().playSound("Cache_PickingUpGoods");
                    PopViewUtils.showButtonConfirmOption(this,
                            new Tip("接单成功，等待运输", "请在" + ConfigUtils.getConfigByName(this, "del_bill_time") + "分钟内" + "完成装货并点击'开始运输'，超时后订单将自动取消，您需要重新接单哦", "开始运输", "还未装货")
                            , new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    // Confirming opens the start-transport screen with the same
                                    // extras that handleKey sends for "driver_waybill_pick".
                                    Intent intent = new Intent(context, ProductDetailActivity.class);
                                    intent.putExtra("id", TextUtil.getIntValue(bean.getMain_id()));
                                    intent.putExtra("sendId", TextUtil.getIntValue(bean.getSub_id()));
                                    intent.putExtra("area", bean.getArea());
                                    startActivity(intent);
                                }

                                @Override
                                public void cancel() {
                                    UIUtils.toastShort("装完货后别忘记点开始运输哦");
                                }
                            });
                }
                // Statuses 1 and 2 add no button for level 1, and neither does any status above 6.
                if (status == 3) {
                    buttonList.add(new ButtonModel("我已到达", "", "#FE4848", "#FFFFFF", "driver_waybill_deliver"));
                }
                if (status == 4) {
                    // Status 4 opens the receipt screen in editable "update" mode, while statuses
                    // 5 and 6 use read-only "get".
                    buttonList.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_edit"));
                }
                if (status == 5) {
                    buttonList.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_look"));
                }
                if (status == 6) {
                    buttonList.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_look"));
                }
            }
        }

        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() != 1) {//CurrentUser可能为空
            // Offered only while the bill is at status 0 and subId is not exactly "0".
            if (!"0".equals(subId) && status == 0) {
                buttonList.add(new ButtonModel("联系司机", "", "", "#3C65DB", "contact_driver"));
            }
            if (status == 3) {
                buttonList.add(new ButtonModel("运输轨迹", "", "", "#3C65DB", "waybill_track"));
            }
            if (status == 4) {
                buttonList.add(new ButtonModel("运输轨迹", "", "", "#3C65DB", "waybill_track"));
                // For a bill with no assigned user, && binds tighter than ||, so the test reads:
                // level 2, or waybill verification permission equal to 1, and in both cases
                // is_check_button equal to 1. For an assigned bill only level 7 users get the
                // button, and only when is_check_button is 1.
                if (TextUtils.isEmpty(waybill.getAssign_user_id()) || "0".equals(waybill.getAssign_user_id())) {
                    if ((MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2 ||
                            MyApplication.authority.getWaybill_verification() == 1) && waybill.getIs_check_button() == 1) {
                        buttonList.add(new ButtonModel("核对", "", "", "#3C65DB", "waybill_check"));
                    }
                } else {
                    if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 7) {
                        if (waybill.getIs_check_button() == 1) {
                            buttonList.add(new ButtonModel("核对", "", "", "#3C65DB", "waybill_check"));
                        }
                    }
                }
            }
            if (status == 5) {
                buttonList.add(new ButtonModel("运输轨迹", "", "", "#3C65DB", "waybill_track"));
                // The pay button appears only when the server marks the bill with is_pay_button 1.
                if (waybill.getIs_pay_button() == 1) {
                    buttonList.add(new ButtonModel("支付运费", "", "", "#FE4848", "waybill_pay"));
                }
            }
            if (status == 6) {
                buttonList.add(new ButtonModel("运输轨迹", "", "", "#3C65DB", "waybill_track"));
                buttonList.add(new ButtonModel("结算详情", "", "", "#FE4848", "waybill_settlement"));
                buttonList.add(new ButtonModel("开具发票", "", "", "#3C65DB", "waybill_tax"));
            }
        }


        return buttonList;

    }

    /**
     * Renders each model as a rounded, 46 dp high LinearLayout holding a bold title and an
     * optional subtitle. An empty list hides the bar and returns before the old views are removed;
     * otherwise old views are removed first, so reloads do not add duplicates.
     */
    private void displayButton(List<ButtonModel> buttonList) {
        if (buttonList.isEmpty()) {
            ll_operate.setVisibility(View.GONE);
            return;
        }
        ll_operate.setVisibility(View.VISIBLE);
        ll_operate.removeAllViews();//先移除

        for (ButtonModel buttonModel : buttonList) {

            LinearLayout btn = new LinearLayout(this);
            ViewGroup.MarginLayoutParams paramsBt = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(this, 46));
            // Margins, padding, corner radius and stroke width are raw pixel values; only the
            // height is converted from dp.
            paramsBt.setMargins(0, 18, 18, 0);
            GradientDrawable backGroundShape = new GradientDrawable();
            backGroundShape.setCornerRadius(20);//弧度
            btn.setBackground(backGroundShape);
            btn.setLayoutParams(paramsBt);
            btn.setOrientation(LinearLayout.VERTICAL);
            btn.setPadding(30, 2, 30, 2);
            btn.setGravity(Gravity.CENTER);
            //左标题
            TextView txtTitle = new TextView(this);
            ViewGroup.LayoutParams paramsTxtLeft1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            txtTitle.setLayoutParams(paramsTxtLeft1);
            txtTitle.setText(buttonModel.getTitle());
            txtTitle.setTextColor(Color.parseColor(buttonModel.getColor()));
            txtTitle.setTextSize(16);
            txtTitle.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            btn.addView(txtTitle);
            if (!TextUtils.isEmpty(buttonModel.getSubTitle())) {
                //左备注
                TextView txtSub = new TextView(this);
                ViewGroup.LayoutParams paramsTxtLeft2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                txtSub.setLayoutParams(paramsTxtLeft2);
                txtSub.setText(buttonModel.getSubTitle());
                txtSub.setTextColor(Color.parseColor(buttonModel.getColor()));
                txtSub.setTextSize(13);
                btn.addView(txtSub);
            }
            // A non-empty bgcolor gives a filled button. An empty one gives a white button
            // outlined in the text colour, and the empty string is never passed to
            // Color.parseColor.
            if (!TextUtils.isEmpty(buttonModel.getBgcolor())) {
                backGroundShape.setColor(Color.parseColor(buttonModel.getBgcolor()));
            } else {
                backGroundShape.setColor(Color.parseColor("#FFFFFF"));
                backGroundShape.setStroke(2, Color.parseColor(buttonModel.getColor()));
            }
            // Each listener captures its own model, so a click always dispatches the key of the
            // button that was tapped.
            btn.setOnClickListener(v -> {
                handleKey(buttonModel.getKey());
            });
            ll_operate.addView(btn);
        }
    }

    /**
     * Holds the last list built by loadDetail; it starts empty until a detail has loaded.
     */
    private List<ButtonModel> buttonModelList = new ArrayList<>();

    /**
     * Maps button keys to actions. The keys built in initButton must match these labels exactly,
     * and an unknown key falls through to default and does nothing. Most cases read the waybill
     * field, which is set by the load that produced the buttons.
     */
    private void handleKey(String key) {
        switch (key) {
            case "tou_driver":
                touDriver();
                break;
            case "contact_driver":
                contact();
                break;
            case "ping_driver":
                pingDriver();
                break;
            case "waybill_settlement"://结算详情
                getSettlement();
                break;
            case "waybill_track"://轨迹
                getTrack();
                break;
            case "waybill_pay"://支付
                payWaybill();
                break;
            case "waybill_check"://核对
                checkWaybill();
                break;
            case "waybill_tax":
                taxWaybill();
                break;
            case "driver_waybill_edit":
                unloadWaybill(waybill, "update");
                break;
            case "driver_waybill_look":
                unloadWaybill(waybill, "get");
                break;
            case "driver_waybill_deliver":
                // After the user confirms arrival, the upload screen opens in "upload" mode and
                // location reporting for this sub bill stops.
                PopViewUtils.showButtonConfirmOption(this,
                        new Tip("我已到达", "是否已到达目的地并完成卸货?", "确认到达", "取消"),
                        new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                unloadWaybill(waybill, "upload");
                                stopUploadLocation(waybill.getSub_id());//到达停止上报位置信息
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case "driver_waybill_cancel":
                // The confirmation appears only when a sub id is present; an empty subId does
                // nothing here.
                if (TextUtils.isEmpty(subId)) {//运单确认界面

                } else {//运单确认详情
                    PopViewUtils.showButtonConfirmOption(this,
                            new Tip("是否取消本次运输任务", "取消后，您需要重新接单", "取消接单", "返回"),
                            new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    cancelPick(subId);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
                break;
            // Taking an order and quoting a price both open the same popup.
            case "driver_waybill_take":
            case "driver_waybill_bidding"://司机本运单报价
                showPickPopView();
                break;
            case "driver_waybill_pick"://运单开始运输
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", TextUtil.getIntValue(waybill.getMain_id()));
                intent.putExtra("sendId", TextUtil.getIntValue(waybill.getSub_id()));
                intent.putExtra("area", waybill.getArea());
                startActivity(intent);
                break;
            case "driver_waybill_bidding_see"://已报价的运单查看
                Intent intent2 = new Intent(this, DriverPickWaybillMessageActivity.class);
                context.startActivity(intent2);
                break;
            // A bid can be withdrawn only while grappingId is non-empty.
            case "driver_waybill_bidding_cancel"://取消竞价
                if (!TextUtils.isEmpty(grappingId)) {
                    PopViewUtils.showButtonConfirmOption(this,
                            new Tip("是否取消本次报价申请", "取消后，您可以重新报价", "取消报价", "返回"),
                            new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    cancelGrabbing(grappingId);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
                break;

            case "driver_cargo_contact":
                // The contact request goes out before the dial dialog, whether or not the user
                // then dials. The dialog shows con_phone and dials endContactPhone, which
                // loadDetail copied from the same con_phone.
                contactOwner(mainId);
                PopViewUtils.showButtonConfirmOption(this,
                        new Tip("是否拨打", waybill.getCon_phone(), "拨打", "取消"),
                        new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                SystemUtil.callPhoneNumber(ConsignorGetSubWaybillActivity.this, endContactPhone);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            default:
                break;

        }
    }


    /**
     * Dials the driver's phone from the loaded bill.
     */
    private void contact() {
        //拨打电话
        SystemUtil.callPhoneNumber(this, waybill.getSj_phone());
    }

    /**
     * Opens the rating screen with the bill's main and sub ids.
     */
    private void pingDriver() {
        Intent intent = new Intent(this, PJActivity.class);
        intent.putExtra("mainId", waybill.getMain_id());
        intent.putExtra("subId", waybill.getSub_id());
        startActivity(intent);
    }

    /**
     * Opens TSActyivity in "owner" mode with the bill id converted to an int.
     */
    private void touDriver() {
        Intent intent = new Intent(this, TSActyivity.class);
        intent.putExtra("pageType", "owner");
        intent.putExtra("getId", TextUtil.getIntValue(waybill.getId()));
        startActivity(intent);
    }

    /**
     * Opens the payment screen with the sub bill id as an int.
     */
    private void payWaybill() {
        Intent intent = new Intent(this, PayWaybillActivity.class);
        intent.putExtra("id", TextUtil.getIntValue(waybill.getSub_id()));
        startActivity(intent);
    }

    /**
     * Opens the invoice selection screen with the amount, batch number, company name, unloading
     * weight as a float and the sub id, using request code 63.
     */
    private void taxWaybill() {
        Intent intent = new Intent(this, TicketSelectDetailActivity.class);
        intent.putExtra("money", waybill.getPrice());
        intent.putExtra("number", waybill.getBatch_number());
        intent.putExtra("taxTitle", waybill.getCompany_name());
        intent.putExtra("weight", TextUtil.getFloatValue(waybill.getUnloading_weight()));
        intent.putExtra("ids", waybill.getSub_id());
        startActivityForResult(intent, 63);
    }

    /**
     * If the server supplied an error detail, only an information dialog is shown and no check
     * screen opens. Otherwise level 2 users get the simple check screen with the full set of
     * amounts and photos, and every other user gets the fleet check screen with just the two ids.
     */
    private void checkWaybill() {
        if (!TextUtils.isEmpty(waybill.getError_status_detail())) {
            PopViewUtils.showButtonConfirmOption(new Tip("无法核对", waybill.getError_status_detail(), "知道了", null),
                    new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
            return;
        }
        Intent intent;
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2) {
            intent = new Intent(context, CheckOrderEasyActivity.class);
            intent.putExtra("addId", TextUtil.getIntValue(waybill.getMain_id()));
            intent.putExtra("subId", TextUtil.getIntValue(waybill.getSub_id()));
            // The sub bill id is passed both as "subId" and as "id".
            intent.putExtra("id", TextUtil.getIntValue(waybill.getSub_id()));
            intent.putExtra("pageType", "change");
            intent.putExtra("danjia", waybill.getDanjia());
            intent.putExtra("dun", waybill.getWeight());
            intent.putExtra("price", waybill.getPrice());
            intent.putExtra("pic", waybill.getPic());
            intent.putExtra("yun_price", waybill.getHuo_price());
            intent.putExtra("shd", waybill.getShd());
            intent.putExtra("xh_img", waybill.getXh_img());
            intent.putExtra("temp_yunfei_price", TextUtil.getFloatValue(waybill.getHuo_price()));
            intent.putExtra("unloading_weight", waybill.getUnloading_weight());
            intent.putExtra("status", waybill.getStatus());
        } else {
            intent = new Intent(context, FleetCheckOrderActivity.class);
            intent.putExtra("addId", TextUtil.getIntValue(waybill.getMain_id()));
            intent.putExtra("subId", TextUtil.getIntValue(waybill.getSub_id()));
        }

        startActivity(intent);
    }


    /**
     * Opens the track map with the bill status and sub id.
     */
    private void getTrack() {
        Intent mapIntent = new Intent(context, TrackAmapActivity.class);
        mapIntent.putExtra("status", waybill.getStatus());
        mapIntent.putExtra("subId", waybill.getSub_id());
        context.startActivity(mapIntent);
    }

    /**
     * Hands an in-app route carrying mainId and subId as query parameters to JumpHelper; both
     * callbacks ignore the outcome.
     */
    private void getSettlement() {
        JumpHelper.handleJump("zh://waybill/settlement/progress?mainId=" + waybill.getMain_id() + "&subId=" + waybill.getSub_id()
                , new JumpHelper.JumpCallback() {
                    @Override
                    public void success(String messageType) {

                    }

                    @Override
                    public void fail() {

                    }
                }, context);
    }


    /**
     * Opens the photo screen for this bill in the given mode: "upload", "update" or "get", as
     * chosen by handleKey.
     */
    private void unloadWaybill(WaybillDetailBean bean, String type) {
        Intent intent1 = new Intent(this, UpImgActivity.class);
        intent1.putExtra("id", TextUtil.getIntValue(bean.getMain_id()));
        intent1.putExtra("yund_id", TextUtil.getIntValue(bean.getSub_id()));
        intent1.putExtra("type", type);
        startActivity(intent1);

    }

    /**
     * Resets the helper's outside state, then stops local recording and then server reporting for
     * this sub bill, in that order.
     */
    private void stopUploadLocation(String sub_id) {
        //到达停止记录位置
        UploadTransportWaybillServiceHelper transportWaybillServiceHelper = UploadTransportWaybillServiceHelper.getInstance();
        transportWaybillServiceHelper.resetOutSide();
        //到达停止上报位置信息
        transportWaybillServiceHelper.stopLocalUpload(this, sub_id);
        transportWaybillServiceHelper.stopUploadLocation(this, sub_id);
    }


    /**
     * Records a contact click on the server for this main bill id; the response and any failure
     * are ignored.
     */
    private void contactOwner(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.doGET("https://api.freight.example/api/driver/clickTelContact", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }


    /**
     * Needs all four bill coordinates. It shows the start-to-end distance and the distances from
     * the current position to the start and to the end, converting the current position to strings
     * because getDistance takes strings. If any coordinate is null the navigation row is hidden.
     */
    private void showDistance(AMapLocation aMapLocation, String start_latitude, String start_longitude, String end_latitude, String end_longitude) {
        if (start_latitude != null && start_longitude != null && end_latitude != null && end_longitude != null) {
            String distance0 = MapUtils.getDistance(start_latitude, start_longitude, end_latitude, end_longitude);
            tv_measureDistance.setText(distance0 + "km");//起点到终点的距离

            String distance1 = MapUtils.getDistance(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), start_latitude, start_longitude);
            String distance2 = MapUtils.getDistance(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), end_latitude, end_longitude);
            tv_startDistance.setText(distance1 + "km");
            tv_endDistance.setText(distance2 + "km");
            ll_navi.setVisibility(View.VISIBLE);
        } else {
            ll_navi.setVisibility(View.GONE);
        }
    }


    /**
     * Returns early while a popup is already showing, so at most one is open. Otherwise it builds
     * a new popup for the current bill, registers this activity as its callback, and shows it
     * through XPopup.
     */
    private void showPickPopView() {
        if (pickWaybillPopup != null && pickWaybillPopup.isShown()) {
            return;
        }
        pickWaybillPopup = new DriverPickWaybillPopup(this, waybill);
        pickWaybillPopup.setPopupSelectCallBack(this);//设置popView操作回调
        new XPopup.Builder(this).asCustom(pickWaybillPopup).show();

    }

    /**
     * Refreshes the open popup with the chosen plate, car type and load, so 40f arrives as "40.0".
     * If no popup is showing it opens a new one.
     */
    private void updatePickPopView() {
        if (pickWaybillPopup != null && pickWaybillPopup.isShown()) {
            pickWaybillPopup.refresh(cph, carType, String.valueOf(maxLoad));
        } else {
            showPickPopView();
        }

    }

    private DriverPickWaybillPopup pickWaybillPopup;

    /**
     * Does nothing when no popup has been created yet.
     */
    private void dismissPickPopView() {
        if (pickWaybillPopup == null) {
            return;
        }
        pickWaybillPopup.dismiss();

    }

    /**
     * Id of a pending bid; while it is empty, withdrawing a bid is not offered.
     */
    private String grappingId = "";

    /**
     * Posts the bid withdrawal and, on success, reloads the detail so the buttons reflect the new
     * state; a failure only closes the loading dialog.
     */
    private void cancelGrabbing(String id) {
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.doPOST("https://api.freight.example/api/driver/cancelGrabbing", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                getProductDetail(mainId);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Posts the refusal for this sub bill with an empty reason. On success the countdown stops,
     * both the router field and subId become "0", and the reload fetches the main bill alone, so
     * the take button returns. A failure only closes the loading dialog.
     */
    private void cancelPick(String sub_id) {
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("id", sub_id);
        params.put("desc", "");
        HttpUtils.doPOST("https://api.freight.example/api/driver/refuseOrders", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("运单已取消");
                cancelCountDown();
                // Both ids are reset so that neither still holds the cancelled sub id.
                ConsignorGetSubWaybillActivity.this.sub_id = "0";
                subId = "0";
                getProductDetail(mainId);

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });

    }

    private String addId = "";
    /**
     * These flags start true and are only lowered by getUserInfo, getCarCount and
     * getBankCardCount.
     */
    private boolean idenAuthPass = true;
    private boolean carAuthPass = true;
    private boolean walletPass = true;


    private void checkIdenAuth() {

    }

    private Map<String, Object> params = new HashMap<>();


    /**
     * Describes one action button: its title, optional subtitle, background colour, text colour,
     * and the key that handleKey dispatches. An empty bgcolor makes displayButton draw an outlined
     * button instead of a filled one.
     */
    class ButtonModel {
        private String title;
        private String subTitle;
        private String bgcolor;
        private String color;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        private String key;

        /**
         * All five arguments are strings in the order title, subTitle, bgcolor, color, key, so
         * swapped arguments still compile.
         */
        public ButtonModel(String title, String subTitle, String bgcolor, String color, String key) {
            this.title = title;
            this.subTitle = subTitle;
            this.bgcolor = bgcolor;
            this.color = color;
            this.key = key;
        }

    }
}
