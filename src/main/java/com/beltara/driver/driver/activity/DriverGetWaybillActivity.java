/*
 * Shows one waybill to the signed-in user and offers the actions its status allows. onResume loads
 * the detail by main id and, once a driver has taken it, by sub id; loadDetail then fills the
 * views, starts a pickup countdown and measures distances from the current location. After that it
 * builds the status buttons, and their keys route through handleKey. The shared waybill field
 * holds the latest response and is read by the countdown and every button handler. subId moves
 * between "0" and a real id as a driver takes or cancels the order, and each reload changes the
 * screen to match.
 */
package com.beltara.driver.driver.activity;

import com.beltara.driver.common.AppNetConfig;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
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
import com.beltara.driver.consignor.activity.CheckOrderEasyActivity;
import com.beltara.driver.consignor.activity.ConsignorGetWaybillActivity;
import com.beltara.driver.consignor.activity.FleetCheckOrderActivity;
import com.beltara.driver.consignor.activity.PayWaybillActivity;
import com.beltara.driver.consignor.activity.TicketSelectDetailActivity;
import com.beltara.driver.consignor.activity.WaybillCarEditActivity;
import com.beltara.driver.consignor.activity.WaybillCargoEditActivity;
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
 * Implements the pick popup's callback, so the popup can ask for a car through selectCar and
 * submit the order through pickWaybill.
 */
public class DriverGetWaybillActivity extends BaseActivity implements DriverPickWaybillPopup.PopupSelectCallBack {
    /**
     * Alias of the activity, used as the Context inside anonymous callback classes, where this
     * names the callback object.
     */
    private Context context = this;
    /**
     * Last detail returned by getProductDetail; it stays null until the first successful load, and
     * the countdown and all button handlers read it.
     */
    private WaybillDetailBean waybill;
    /**
     * Starts true, so the "agree" icon shows on first display; each tap on rl_signSwitch flips it
     * and redraws through switchAgreeSign.
     */
    private boolean agreeSign = true;

    @BindView(R.id.btn_back)
    Button btn_back;//返回按钮
    @BindView(R.id.txtTitle)
    TextView txtTitle;//标题

    @BindView(R.id.ll_take)
    LinearLayout ll_take;//装货地点

    @BindView(R.id.ll_unload)
    LinearLayout ll_unload;//卸货地点

    @BindView(R.id.ll_waybill)
    LinearLayout ll_waybill;//货单信息 预览

    @BindView(R.id.ll_car)
    LinearLayout ll_car;//车辆要求 预览

    @BindView(R.id.ll_takeInfo)
    LinearLayout ll_takeInfo;//装货信息

    @BindView(R.id.ll_unloadInfo)
    LinearLayout ll_unloadInfo;//卸货信息
    @BindView(R.id.ll_loadInfo)
    LinearLayout ll_loadInfo;//装卸货信息
    @BindView(R.id.ll_grappingInfo)
    LinearLayout ll_grappingInfo;//运单竞价信息
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;

    @BindView(R.id.tv_waybillInfo)
    TextView tv_waybillInfo;//货单信息 预览内容
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;//车辆要求 预览内容

    @BindView(R.id.tv_takeWhere)
    TextView tv_takeWhere;//装货信息 预览内容
    @BindView(R.id.tv_takeAddress)
    TextView tv_takeAddress;//装货信息 预览内容
    @BindView(R.id.tv_takeContact)
    TextView tv_takeContact;//装货信息 预览内容

    @BindView(R.id.tv_unloadWhere)
    TextView tv_unloadWhere;//卸货信息 预览内容
    @BindView(R.id.tv_unloadAddress)
    TextView tv_unloadAddress;//卸货信息 预览内容
    @BindView(R.id.tv_unloadContact)
    TextView tv_unloadContact;//卸货信息 预览内容
    @BindView(R.id.tv_freight)
    TextView tv_freight;//运费金额
    @BindView(R.id.tv_price)
    TextView tv_price;//运费单价
    @BindView(R.id.tv_grappingPrice)
    TextView tv_grappingPrice;//竞价运费
    @BindView(R.id.tv_grappingUnit)
    TextView tv_grappingUnit;//单位
    @BindView(R.id.tv_grappingMark)
    TextView tv_grappingMark;//状态

    @BindView(R.id.ll_price)
    LinearLayout ll_price;//运费

    @BindView(R.id.tv_distance)
    TextView tv_distance;//装卸货距离

    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;//装货 图片按钮
    @BindView(R.id.ll_unloadPic)
    LinearLayout ll_unloadPic;//卸货 图片按钮
    @BindView(R.id.ll_call)
    LinearLayout ll_call;//一键联系按钮
    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.ll_deadLine)
    LinearLayout ll_deadLine;
    @BindView(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @BindView(R.id.ll_complaint)
    LinearLayout ll_complaint;//投诉
    @BindView(R.id.ll_evaluate)
    LinearLayout ll_evaluate;//评价

    @BindView(R.id.tv_cargoName)
    TextView tv_cargoName;//货物名称

    @BindView(R.id.tv_waybillId)
    TextView tv_waybillId;//运单id

    @BindView(R.id.tv_cargoType)
    TextView tv_cargoType;//货物种类

    @BindView(R.id.tv_mark)
    TextView tv_mark;//运输备注

    @BindView(R.id.tv_waybillMark)
    TextView tv_waybillMark;//运输备注

    @BindView(R.id.tv_cargoWeight)
    TextView tv_cargoWeight;//货物重量

    @BindView(R.id.tv_restWeight)
    TextView tv_restWeight;//剩余货物重量

    @BindView(R.id.tv_deadline)
    TextView tv_deadline;//截止时间

    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;//收货人名称

    @BindView(R.id.tv_receiverPhone)
    TextView tv_receiverPhone;//收货人电话

    @BindView(R.id.tv_orderId)
    TextView tv_orderId;//订单号

    @BindView(R.id.tv_transMoney)
    TextView tv_transMoney;//运费

    @BindView(R.id.tv_transPriceUnit)
    TextView tv_transPriceUnit;//运输单价+单位

    @BindView(R.id.tv_driverInfo)
    TextView tv_driverInfo;//司机信息

    @BindView(R.id.tv_carCph)
    TextView tv_carCph;//装卸车牌

    @BindView(R.id.tv_carType)
    TextView tv_carType;//车辆类型

    @BindView(R.id.tv_carLength)
    TextView tv_carLength;//车长

    @BindView(R.id.tv_loadWeight)
    TextView tv_loadWeight;//装货重量

    @BindView(R.id.tv_unloadWeight)
    TextView tv_unloadWeight;//卸货重量

    @BindView(R.id.tv_loadTime)
    TextView tv_loadTime;//装货时间

    @BindView(R.id.tv_unloadTime)
    TextView tv_unloadTime;//卸货时间

    @BindView(R.id.tv_ownerInfo)
    TextView tv_ownerInfo;//货主信息

    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;

    @BindView(R.id.rl_signSwitch)
    RelativeLayout rl_signSwitch;//切换同意签署电子合同
    @BindView(R.id.img_signOn)
    ImageView img_signOn;
    @BindView(R.id.img_signOff)
    ImageView img_signOff;
    @BindView(R.id.ll_waybillStatusMark)
    LinearLayout ll_waybillStatusMark;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.switch_prepay)
    Switch switch_prepay;//预付款开关
    @BindView(R.id.switch_bidding)
    Switch switch_bidding;//竞价开关

    @BindView(R.id.ll_navi)
    LinearLayout ll_navi;

    @BindView(R.id.ll_transPrice)
    LinearLayout ll_transPrice;

    @BindView(R.id.ll_loadPrice)
    LinearLayout ll_loadPrice;
    @BindView(R.id.ll_unloadPrice)
    LinearLayout ll_unloadPrice;
    @BindView(R.id.ll_infoPrice)
    LinearLayout ll_infoPrice;
    @BindView(R.id.ll_insurancePrice)
    LinearLayout ll_insurancePrice;
    @BindView(R.id.ll_depositPrice)
    LinearLayout ll_depositPrice;
    @BindView(R.id.tv_loadPrice)
    TextView tv_loadPrice;
    @BindView(R.id.tv_unloadPrice)
    TextView tv_unloadPrice;
    @BindView(R.id.tv_infoPrice)
    TextView tv_infoPrice;
    @BindView(R.id.tv_insurancePrice)
    TextView tv_insurancePrice;
    @BindView(R.id.tv_depositPrice)
    TextView tv_depositPrice;

    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;//运营操作

    @BindView(R.id.bt_submit)
    Button bt_submit;//提交订单

    @BindView(R.id.tv_delayStatus)
    TextView tv_delayStatus;//运输状态

    @BindView(R.id.ll_delay)
    LinearLayout ll_delay;//等待区域
    @BindView(R.id.tv_delay)
    TextView tv_delay;//倒计时
    @BindView(R.id.tv_delayTime)
    TextView tv_delayTime;//截止日期

    @BindView(R.id.tv_startDistance)
    TextView tv_startDistance;//装车距离

    @BindView(R.id.tv_measureDistance)
    TextView tv_measureDistance;//测量距离

    @BindView(R.id.tv_endDistance)
    TextView tv_endDistance;//卸车距离

    private String takeAddress;
    private String unloadAddress;
    private String takeWhere;
    private String unloadWhere;
    /**
     * Distance string from MapUtils.getDistance, appended with "km" for display; a null result
     * hides the distance row.
     */
    private String distance;

    private String startLongitude; //装货地点经度
    private String startLatitude;  //装货地点纬度

    private String endLongitude; //卸货地点经度
    private String endLatitude;  //卸货地点纬度

    private String startContactName;
    private String startContactPhone;

    private String endContactName;
    private String endContactPhone;

    private String cargoPrice;
    private String cargoType;
    private String cargoName;
    private String cargoWeight;
    private String cargoUnit;

    /**
     * Default car type and length shown in tv_carInfo when no main id is present; a car-edit
     * result (result code 36) replaces both.
     */
    private String carType = "半挂";
    private String carLength = "不限车长";

    /**
     * Read from the "priceMode" extra in initData; it is -1 when the extra is absent.
     */
    private int mode; //价格计算模式
    private String price;

    private boolean prepay = false;
    private boolean bidding = false;

    private String grappingPrice = "";
    private String grappingUnit = "";
    private String grappingMark = "";

    /**
     * Set from the "getDriverId" extra of a car-edit result, and 0 when that extra is missing.
     */
    private int getDriverId;

    /**
     * Plate of the car chosen in the car list (request 14); it is passed to the pick popup on
     * refresh.
     */
    private String cph;
    /**
     * 0 until a car is chosen, and pickWaybill refuses to submit while it is still 0.
     */
    private int carId;
    /**
     * Chosen car's load divided by 1000 when the car result arrives, e.g. "30000" becomes 30.0,
     * shown in the popup as "30.0".
     */
    private float maxLoad; //司机车辆最大载重

    /**
     * Only getUserInfo touches this flag, and only to clear it when the account's approve value is
     * not 1.
     */
    private boolean idenAuthPass = true; //实名认证
    private boolean carAuthPass = true; //车辆认证
    private boolean walletPass = true; //钱包认证

    private Map<String, Object> params = new HashMap<>();

    private AddressNewBean startAddress = new AddressNewBean();
    private AddressNewBean endAddress = new AddressNewBean();

    private String img1 = "";
    private String img2 = "";

    /**
     * Rebuilt from the current status on every loadDetail, then rendered by displayButton.
     */
    private List<ButtonModel> buttonModelList = new ArrayList<>();
    /**
     * A new instance is created on every showPickPopView; it stays null until the first pick
     * request.
     */
    private DriverPickWaybillPopup pickWaybillPopup;
    private String grappingId = "";
    private String addId = "";
    private String deliveryDate = "";
    private String deadline = "";

    private int cargoTypeKey;

    LocationManager lm;

    /**
     * Main-thread handler; countdown ticks coming from the Timer's own thread are posted through
     * it, so view updates run on the UI thread.
     */
    public static Handler uiHandle = new Handler(Looper.getMainLooper());

    /**
     * Effective main id: the routed main_id if it is non-empty, otherwise the "mainId" extra.
     */
    private String mainId;

    /**
     * Effective sub id; empty or "0" means no driver has taken this waybill yet, which decides the
     * query, the order number and which buttons appear.
     */
    private String subId;

    /**
     * Written by ARouter injection in initView, and takes priority over the plain extras in
     * initData.
     */
    @Autowired
    String main_id;

    @Autowired
    String sub_id;

    /**
     * Timer and task are non-null only while a countdown runs, and every stop path cancels and
     * clears them together.
     */
    Timer timer;
    TimerTask task;

    private String ownerId;
    private String loadWeight;
    boolean isCost;

    @BindView(R.id.llOriginWaybill)
    LinearLayout llOriginWaybill;

    @BindView(R.id.tvOriginWaybill)
    TextView tvOriginWaybill;

    @BindView(R.id.llTransWaybill)
    LinearLayout llTransWaybill;

    @BindView(R.id.llCarPrice)
    LinearLayout llCarPrice;

    @BindView(R.id.tvCarPrice)
    TextView tvCarPrice;

    @BindView(R.id.ll_endNavi)
    LinearLayout ll_endNavi;

    @BindView(R.id.ll_startNavi)
    LinearLayout ll_startNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so the timer thread stops posting ticks to a
        // destroyed activity.
        cancelCountDown();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Reloads on every resume, so changes made in screens started from here (contract, upload,
        // start transport) show up on return.
        super.onResume();
        if (mainId != null && !mainId.isEmpty()) {
            getProductDetail(mainId);
        } else {
            // Without a main id there is nothing to fetch, so only the default car description is
            // shown.
            tv_carInfo.setText(carType + "，" + carLength);
        }
    }


    @Override
    protected void initView() {
        // Layout must be set before ButterKnife binds the annotated views.
        setContentView(R.layout.activity_get_sub_waybill);
        ButterKnife.bind(this);
        // Fills main_id and sub_id from the route, and initData reads them, so this must have run
        // before that.
        ARouter.getInstance().inject(this);
        //地址不可点击
        ll_take.setEnabled(false);
        ll_unload.setEnabled(false);
    }


    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("接单详情");
        // Route value wins over plain extras, e.g. a route carrying main_id "88" with no sub_id
        // gives mainId "88" and takes subId from the "subId" extra, or null if absent.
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
        // Applies the initial agreeSign state to the two icons.
        switchAgreeSign();
    }

    /**
     * Does nothing when no countdown runs, so onDestroy and cancelPick can call it whether or not
     * one started.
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
     * Runs a one-second countdown to the pickup deadline, but only for a waybill that has a sub id
     * and status 0.
     */
    public void startCountDown(WaybillDetailBean supplyDetailBean) {
        // Hidden first so any waybill that fails the checks below shows no waiting area.
        ll_delay.setVisibility(View.GONE);
        // loadDetail runs on every resume, so a countdown left from an earlier load is stopped
        // before a new one can start.
        if (timer != null) {
            timer.cancel();
            task.cancel();
            timer = null;
            task = null;
        }

        if (supplyDetailBean == null) {
            return;
        } else if (TextUtils.isEmpty(supplyDetailBean.getSub_id())) {
            return;
        } else if (supplyDetailBean.getStatus() != 0) {
            return;
        }

        ll_delay.setVisibility(View.VISIBLE);
        // Expire time is in seconds, so it is compared with milliseconds divided by 1000; a
        // waybill already past it shows the cancelled text with no timer and no cancel request.
        if (supplyDetailBean.getExpireTime() < System.currentTimeMillis() / 1000) {
            tv_delayStatus.setText("运单已自动取消");
            tv_delayStatus.setTextColor(Color.parseColor("#333333"));
            return;
        }

        tv_delay.setVisibility(View.VISIBLE);

        timer = new Timer();

        // TimerTask runs on the Timer's background thread, so the posting branch is the one
        // normally taken.
        task = new TimerTask() {
            @Override
            public void run() {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    //更新ui操作。
                    timeSchedule();
                } else {
                    uiHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            //Update UI operation.
                            timeSchedule();
                        }
                    });
                }
            }
        };
        // First tick fires at once, then every 1000 ms, so the text appears without a one-second
        // blank.
        timer.schedule(task, 0, 1000);
    }

    /**
     * Reads the waybill field rather than the bean given to startCountDown; loadDetail passes that
     * same field, so both hold the same deadline. For a deadline 1000 s away, rest is 1000 and the
     * text reads "16分40秒".
     */
    private void timeSchedule() {
        long restSeconds = waybill.getExpireTime() - System.currentTimeMillis() / 1000;
        if (restSeconds > 0) {
            showRestTime(restSeconds);
        } else {
            // Timer is stopped before cancelPick, so the expiry request is sent once instead of on
            // every later tick.
            if (timer != null) {
                timer.cancel();
                task.cancel();
                timer = null;
                task = null;
            }
            tv_delay.setVisibility(View.GONE);
            tv_delayStatus.setText("运单已自动取消");
            tv_delayStatus.setTextColor(Color.parseColor("#333333"));
            // Asks the server to cancel with the reason "超时自动取消"; on success cancelPick resets the
            // ids and reloads the screen.
            cancelPick(waybill.getSub_id(), "超时自动取消");
        }

    }

    /**
     * Splits the seconds into hours, minutes and seconds, leaving out a unit only when rest is
     * below it, e.g. 3725 gives "1时2分5秒", 59 gives "59秒" and 3600 gives "1时0分0秒".
     */
    private void showRestTime(long rest) {
        StringBuilder sb = new StringBuilder();
        if (rest >= 3600) {
            sb.append(rest / 3600);
            sb.append("时");
        }
        if (rest >= 60) {
            // Modulo 3600 first, so the hours already shown are not counted again as minutes.
            sb.append(rest % 3600 / 60);
            sb.append("分");
        }
        sb.append(rest % 60).append("秒");
        tv_delay.setText(sb.toString());
        tv_delayStatus.setText("后将自动取消,请及时开始运输");
        tv_delayStatus.setTextColor(Color.parseColor("#F2A900"));
    }


    /**
     * Shows exactly one of the two sign icons, matching agreeSign.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 55 and 56 are the load and unload address requests started in initListener, each
        // answered with result code 54 from the address picker.
        if (requestCode == 55 && resultCode == 54) {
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

            // Stored with dashes and shown without them, e.g. "A-B-C" becomes "ABC" in
            // tv_takeWhere.
            takeWhere = startAddress.getProvince() + "-" + startAddress.getCity() + "-" + startAddress.getArea();
            takeAddress = startAddress.getDetail();
            tv_takeWhere.setText(takeWhere.replace("-", ""));
            tv_takeAddress.setText(takeAddress);
            tv_takeContact.setText(startContactName + " " + startContactPhone);
            ll_takeInfo.setVisibility(View.VISIBLE);
            // Uses both ends, so when the unload point has not been chosen yet its coordinates are
            // still null; a null distance hides the row.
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
            // Same computation as for the load point, now with the new unload coordinates.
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

            // Joins the cargo fields, e.g. name "Coal", weight "30", unit "吨", price "120" gives
            // "Coal，<type>，30吨，¥120/吨".
            tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit + "，¥" + cargoPrice + "/" + cargoUnit);
        } else if (resultCode == 36) {
            carType = data.getStringExtra("carType");
            carLength = data.getStringExtra("carLength");
            getDriverId = data.getIntExtra("getDriverId", 0);
            tv_carInfo.setText(carType + "，" + carLength);
        } else if (requestCode == 14 && resultCode == 15) {
            carId = data.getIntExtra("car_id", 0);
            // E.g. a "maxLoad" of "49000" becomes 49.0.
            maxLoad = TextUtil.getFloatValue(data.getStringExtra("maxLoad")) / 1000;
            carType = data.getStringExtra("carType");
            cph = data.getStringExtra("cph");
            // Refreshes the open pick popup with the chosen car, or opens it again if it was
            // closed.
            updatePickPopView();
        }
    }

    /**
     * Fetches the user's profile and clears idenAuthPass when approve is not 1; failures leave the
     * flag unchanged.
     */
    public void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        HttpUtils.doGET("https://api.freight-host.example/api/user/getUserInfo", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo userinfo = ObjectTransUtils.toObject(response.getData(), UserInfo.class);
                if (userinfo.getApprove() != 1) {
                    idenAuthPass = false;
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * Requests the first page (page 0) of the driver's cars and converts the list to CarInfoBean.
     */
    public void getCarCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 0);
        HttpUtils.doGET("https://api.freight-host.example/api/driver/carList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<CarInfoBean> carList = ObjectTransUtils.toList(response.getList(), CarInfoBean.class);
                if (carList.isEmpty()) {
                    carAuthPass = true;
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * Fetches the driver's bank cards, clearing walletPass when the list is empty; the loading
     * dialog is dismissed on both success and failure.
     */
    public void getBankCardCount() {
        HttpUtils.doGET("https://api.freight-host.example/api/driver/bankList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<BankCardBean> bankCardList = ObjectTransUtils.toList(response.getList(), BankCardBean.class);
                if (bankCardList.isEmpty()) {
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
     * Request code 14 matches the onActivityResult branch, which expects result code 15 with the
     * car's id, load, type and plate.
     */
    @Override
    public void selectCar() {
        Intent intent = new Intent(this, DriverCarListActivity.class);
        intent.putExtra("pageType", "select");
        startActivityForResult(intent, 14);
    }

    /**
     * The waybill parameter shadows the field; the order is placed for the popup's waybill, using
     * the carId chosen through selectCar.
     */
    @Override
    public void pickWaybill(String hsMark, String mark, String contactType, String weight, final WaybillDetailBean waybill) {
        //提交确认接单
        if (carId == 0) {
            UIUtils.toastShort("请选择车辆");
            return;
        }
        // Shows a summary of the chosen options; confirm submits the order and cancel returns to
        // the pick popup to edit.
        PopViewUtils.showWaybillInfoOption(this, TextUtil.getValue(waybill.getRemark(), ""), "确认接单信息", "确认接单", "返回修改", mark, contactType, weight, waybill, new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                DialogUtil.showDialog(DriverGetWaybillActivity.this, "接单中");
                Map<String, Object> params = new HashMap<>();
                // Order body: the waybill's main id, the current user, the chosen car id and the
                // weight entered in the popup.
                params.put("add_id", waybill.getMain_id());
                params.put("user_id", MyApplication.USERID);
                params.put("car_leixing", carId);
                params.put("kg", weight);
                HttpUtils.doPOST("https://api.freight-host.example/api/driver/receivingOrders", params, new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        dismissPickPopView();
                        UIUtils.toast("已接单", false);
                        MyApplication.tempPickWaybillSuccess = false;
                        // New sub id from the response; returning from the contract page triggers
                        // onResume, which reloads with it and so moves the screen to the taken
                        // state.
                        subId = response.getData().optString("sub_id");
                        WaybillUtils.checkSdkCache(DriverGetWaybillActivity.this, subId);
                        // Contract URL from the response is opened in a WebActivity titled "合同".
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
                // Back to editing: refreshes the popup if it is open, otherwise shows it again.
                updatePickPopView();
            }
        });
    }

    /**
     * The query is built from the mainId and subId fields. yund_id is sent only once the order is
     * taken, and only then is the load section shown. A failed request closes the screen.
     */
    private void getProductDetail(final String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", mainId);

        if (TextUtils.isEmpty(subId) || "0".equals(subId)) {
            ll_loadInfo.setVisibility(View.GONE);
        } else {
            ll_loadInfo.setVisibility(View.VISIBLE);
            params.put("yund_id", subId);
        }
        HttpUtils.doGET("https://api.freight-host.example/api/driver/getBillDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                waybill = ObjectTransUtils.toObject(response.getData(), WaybillDetailBean.class);
                // Return value not used; the call has no effect on what follows.
                waybill.getCompany_name();

                loadDetail(waybill);
            }


            @Override
            public void fail(HttpUtils.HttpError error) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Stops the countdown before leaving so no tick runs against a closing screen.
        btn_back.setOnClickListener(view -> {
            if (timer != null) {
                timer.cancel();
                task.cancel();
                timer = null;
                task = null;
            }
            goback();
        });

        ll_take.setOnClickListener(view -> {
            startActivityForResult(new Intent(context, AddressNewActivity.class), 55);
        });

        ll_unload.setOnClickListener(view -> {
            startActivityForResult(new Intent(context, AddressNewActivity.class), 56);
        });

        ll_waybill.setOnClickListener(view -> {
            Intent intent = new Intent(context, WaybillCargoEditActivity.class);
            intent.putExtra("cargoName", cargoName);
            intent.putExtra("cargoType", cargoType);
            intent.putExtra("cargoWeight", cargoWeight);
            intent.putExtra("cargoPrice", cargoPrice);
            intent.putExtra("cargoUnit", cargoUnit);
            intent.putExtra("img1", img1);
            intent.putExtra("img2", img2);
            // Sends the current cargo fields to the editor; its reply comes back with result code
            // 34.
            startActivityForResult(intent, 33);
        });

        ll_car.setOnClickListener(view -> {
            Intent intent = new Intent(context, WaybillCarEditActivity.class);
            intent.putExtra("carType", carType);
            intent.putExtra("carLength", carLength);
            // Sends the current car requirements; the reply comes back with result code 36.
            startActivityForResult(intent, 35);
        });

        // These toggles only flip local flags; nothing on this screen sends them anywhere.
        switch_prepay.setOnClickListener(v -> prepay = !prepay);

        switch_bidding.setOnClickListener(v -> bidding = !bidding);

        rl_signSwitch.setOnClickListener(v -> {
            agreeSign = !agreeSign;
            switchAgreeSign();
        });

        tv_sign.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("getTitle", "运输管理合同");
            intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
            context.startActivity(intent);
        });

        ll_evaluate.setOnClickListener(v -> {
            evaluate();
        });

        ll_complaint.setOnClickListener(v -> {
            complaint();
        });
    }

    /**
     * Fills every section from one detail response. It also wires the click handlers that capture
     * this bean, starts the countdown and works out distances, then rebuilds the status buttons
     * last.
     */
    private void loadDetail(final WaybillDetailBean waybillDetailBean) {

        // Runs first, so the countdown reflects the new status even before the remaining fields
        // are filled.
        startCountDown(waybillDetailBean);
        // A new_main_bill value above 0 links to another waybill, opened read-only ("look") in the
        // consignor detail screen.
        if (TextUtil.getIntValue(waybillDetailBean.getNew_main_bill()) > 0) {
            llTransWaybill.setVisibility(View.VISIBLE);
            tvOriginWaybill.setText(TextUtil.getValue(waybillDetailBean.getNew_main_bill()));
            llOriginWaybill.setOnClickListener(v -> {
                Intent intent = new Intent(context, ConsignorGetWaybillActivity.class);
                intent.putExtra("id", TextUtil.getIntValue(waybillDetailBean.getNew_main_bill()));
                intent.putExtra("pageType", "look");
                context.startActivity(intent);
            });
        } else {
            llTransWaybill.setVisibility(View.GONE);
        }

        takeWhere = waybillDetailBean.getShip_address();
        takeAddress = waybillDetailBean.getDetail_address();
        startContactName = waybillDetailBean.getName();
        startContactPhone = waybillDetailBean.getPhone();

        unloadWhere = waybillDetailBean.getTo_address();
        unloadAddress = waybillDetailBean.getTo_detail_address();
        endContactName = waybillDetailBean.getCon_name();
        endContactPhone = waybillDetailBean.getCon_phone();

        tv_takeWhere.setText(takeWhere);
        tv_takeAddress.setText(takeAddress);
        tv_takeContact.setText(startContactName + " " + startContactPhone);

        tv_unloadWhere.setText(unloadWhere);
        tv_unloadAddress.setText(unloadAddress);
        tv_unloadContact.setText(endContactName + " " + endContactPhone);

        tv_waybillId.setText(waybillDetailBean.getId());
        tv_deadline.setText(DateTimeUtil.timeStamptoDateStr(waybillDetailBean.getLast_time(), "yyyy-MM-dd"));
        tv_freight.setText(waybillDetailBean.getPrice());
        tv_price.setText(waybillDetailBean.getHuo_price() + "");
        tv_carType.setText(waybillDetailBean.getModels());
        tv_carLength.setText(waybillDetailBean.getChechang());
        tv_cargoName.setText(waybillDetailBean.getGoods());
        tv_cargoType.setText(waybillDetailBean.getType());
        // Falls back to "吨" when the response has no unit; the same unit is used for every weight
        // and per-unit price below.
        String weightUnit = waybillDetailBean.getDanwei() == null ? "吨" : waybillDetailBean.getDanwei();
        tv_cargoWeight.setText(waybillDetailBean.getWeight() +
               weightUnit);
        tv_restWeight.setText(waybillDetailBean.getSy_weight() +
                weightUnit);
        tv_mark.setText(waybillDetailBean.getRemark());
        tv_waybillMark.setText(waybillDetailBean.getRemark());
        if (TextUtils.isEmpty(waybillDetailBean.getRemark())) {
            tv_waybillMark.setVisibility(View.GONE);
        } else {
            tv_waybillMark.setVisibility(View.VISIBLE);
        }

        tv_receiverName.setText(waybillDetailBean.getCon_name());
        tv_receiverPhone.setText(waybillDetailBean.getCon_phone());

        // E.g. main id "120" with subId "7" shows "120-7"; subId "0" or empty shows just "120".
        String subNumber = TextUtils.isEmpty(subId) || "0".equals(subId) ? "" : "-" + subId;
        tv_orderId.setText(waybillDetailBean.getMain_id() + subNumber);

        tv_delayTime.setText(DateTimeUtil.timeStamptoDateStr(waybillDetailBean.getLast_time(), "yyyy-MM-dd"));

        // Row is hidden when the amount is empty or parses to zero or less.
        if (TextUtils.isEmpty(waybillDetailBean.getPrice()) || TextUtil.getNumberValue(waybillDetailBean.getPrice()) <= 0.0) {
            ll_money.setVisibility(View.GONE);
        } else {
            ll_money.setVisibility(View.VISIBLE);
            tv_transMoney.setText(waybillDetailBean.getPrice() + "元");
        }
        if (TextUtils.isEmpty(waybillDetailBean.getHuo_price()) || TextUtil.getNumberValue(waybillDetailBean.getHuo_price()) <= 0.0) {
            ll_price.setVisibility(View.GONE);
        } else {
            ll_price.setVisibility(View.VISIBLE);
            tv_transPriceUnit.setText(waybillDetailBean.getHuo_price() + "元/" + weightUnit);
        }

        if (TextUtils.isEmpty(waybillDetailBean.getCar_price()) || TextUtil.getNumberValue(waybillDetailBean.getCar_price()) <= 0.0) {
            llCarPrice.setVisibility(View.GONE);
        } else {
            llCarPrice.setVisibility(View.VISIBLE);
            tvCarPrice.setText(waybillDetailBean.getCar_price() + "元");
        }

        tv_driverInfo.setText(waybillDetailBean.getSj_name() + " " + waybillDetailBean.getSj_phone());
        tv_carCph.setText(waybillDetailBean.getCph());
        tv_loadWeight.setText(waybillDetailBean.getWeight() +
                weightUnit);
        tv_unloadWeight.setText(TextUtils.isEmpty(waybillDetailBean.getUnloading_weight()) ?
                "暂无数据" : waybillDetailBean.getUnloading_weight() + weightUnit);
        // A non-positive parsed time means no time is recorded, and "暂无数据" is shown instead.
        tv_loadTime.setText(DateTimeUtil.dateStr2Mills(waybillDetailBean.getTh_time(), "yyyy-MM-dd HH:mm") <= 0 ?
                "暂无数据" : waybillDetailBean.getTh_time());
        tv_unloadTime.setText(DateTimeUtil.dateStr2Mills(waybillDetailBean.getDd_time(), "yyyy-MM-dd HH:mm") <= 0 ?
                "暂无数据" : waybillDetailBean.getDd_time());
        tv_ownerInfo.setText(waybillDetailBean.getCompany_name());

        // Only the exact string "1" turns on the cost section.
        isCost = "1".equals(waybillDetailBean.getIs_cost());
        if (isCost) {
            ll_transPrice.setVisibility(View.VISIBLE);
        } else {
            ll_transPrice.setVisibility(View.GONE);
        }

        // Null counts as "0", but only the exact string "0" hides a row, so a value like "0.00" is
        // still shown.
        if ("0".equals(TextUtil.getValue(waybillDetailBean.getLoading_charge(), "0"))) {
            ll_loadPrice.setVisibility(View.GONE);
        } else {
            ll_loadPrice.setVisibility(View.VISIBLE);
            tv_loadPrice.setText(TextUtil.getValue(waybillDetailBean.getLoading_charge()));
        }

        if ("0".equals(TextUtil.getValue(waybillDetailBean.getUnloading_charge(), "0"))) {
            ll_unloadPrice.setVisibility(View.GONE);
        } else {
            ll_unloadPrice.setVisibility(View.VISIBLE);
            tv_unloadPrice.setText(TextUtil.getValue(waybillDetailBean.getUnloading_charge()));
        }

        if ("0".equals(TextUtil.getValue(waybillDetailBean.getInformation_cost(), "0"))) {
            ll_infoPrice.setVisibility(View.GONE);
        } else {
            ll_infoPrice.setVisibility(View.VISIBLE);
            tv_infoPrice.setText(TextUtil.getValue(waybillDetailBean.getInformation_cost()));
        }

        if ("0".equals(TextUtil.getValue(waybillDetailBean.getInsurance_expense(), "0"))) {
            ll_insurancePrice.setVisibility(View.GONE);
        } else {
            ll_insurancePrice.setVisibility(View.VISIBLE);
            tv_insurancePrice.setText(TextUtil.getValue(waybillDetailBean.getInsurance_expense()));
        }

        if ("0".equals(TextUtil.getValue(waybillDetailBean.getDeposit_charge(), "0"))) {
            ll_depositPrice.setVisibility(View.GONE);
        } else {
            ll_depositPrice.setVisibility(View.VISIBLE);
            tv_depositPrice.setText(TextUtil.getValue(waybillDetailBean.getDeposit_charge()));
        }


        // Missing coordinates become "0" and parse to 0.0, so navigation still opens, just with a
        // zero point.
        ll_startNavi.setOnClickListener(v -> {
            MapUtils.showRoute(new Poi(takeAddress, new LatLng(
                    Double.parseDouble(TextUtil.getValue(waybillDetailBean.getStartLatitude(), "0")),
                    Double.valueOf(TextUtil.getValue(waybillDetailBean.getStartLongitude(), "0"))), ""), this);
        });
        ll_endNavi.setOnClickListener(v -> {
            MapUtils.showRoute(new Poi(unloadAddress, new LatLng(
                    Double.parseDouble(TextUtil.getValue(waybillDetailBean.getEndLatitude(), "0")),
                    Double.valueOf(TextUtil.getValue(waybillDetailBean.getEndLongitude(), "0"))), ""), this);
        });


        ll_pic.setOnClickListener(v -> {
            // Shows hpic, or hpic2 when hpic is null.
            MediaService.getInstance().lookBigPic(this, waybillDetailBean.getHpic() != null ? waybillDetailBean.getHpic() : waybillDetailBean.getHpic2());
        });
        // Unload pictures are offered from status 3 onward.
        if (waybillDetailBean.getStatus() >= 3) {
            ll_unloadPic.setVisibility(View.VISIBLE);
        } else {
            ll_unloadPic.setVisibility(View.GONE);
        }
        ll_unloadPic.setOnClickListener(v -> {
            seeUnloadPic(waybillDetailBean);
        });
        ll_qrcode.setOnClickListener(v -> {
            MediaService.getInstance().getBillCode(waybillDetailBean.getId(), waybillDetailBean.getSub_id());
        });

        ll_call.setOnClickListener(v -> {
            new SystemService(context).callPhone(waybillDetailBean.getCon_phone());
        });

        // A cached app-wide location is used right away. Otherwise a one-shot location is
        // requested, first asking for coarse-location permission if it is not yet granted. A
        // failed fix leaves the distance rows unchanged.
        if (MyApplication.aMapLocation == null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation location) {
                                showDistance(location, waybillDetailBean.getStartLatitude(), waybillDetailBean.getStartLongitude(), waybillDetailBean.getEndLatitude(), waybillDetailBean.getEndLongitude());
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
                }, context, "为向您提供装货卸货距离", "我们想要获取您的位置信息", Manifest.permission.ACCESS_COARSE_LOCATION
                );
            } else {
                AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                    @Override
                    public void success(AMapLocation location) {
                        showDistance(location, waybillDetailBean.getStartLatitude(), waybillDetailBean.getStartLongitude(), waybillDetailBean.getEndLatitude(), waybillDetailBean.getEndLongitude());
                    }

                    @Override
                    public void fail() {
                    }
                });
            }
        } else {
            showDistance(MyApplication.aMapLocation, waybillDetailBean.getStartLatitude(), waybillDetailBean.getStartLongitude(), waybillDetailBean.getEndLatitude(), waybillDetailBean.getEndLongitude());
        }

        // Built after all fields are set, since initButton also rewrites the title and the status
        // mark.
        buttonModelList = initButton(waybillDetailBean);
        displayButton(buttonModelList);
    }

    /**
     * Opens the picture screen in "get" mode with the stored shipment, receipt and unload images,
     * ids converted to int and the unload weight.
     */
    private void seeUnloadPic(WaybillDetailBean supplyDetailBean) {
        Intent _intent = new Intent(this, UpImgActivity.class);
        _intent.putExtra("fh_pic", supplyDetailBean.getPic());
        _intent.putExtra("sh_pic", supplyDetailBean.getShd());
        _intent.putExtra("xh_pic", supplyDetailBean.getXh_img());
        _intent.putExtra("id", TextUtil.getIntValue(supplyDetailBean.getMain_id()));
        _intent.putExtra("yund_id", TextUtil.getIntValue(supplyDetailBean.getSub_id()));
        _intent.putExtra("code", supplyDetailBean.getShipmentCode());
        _intent.putExtra("type", "get");
        _intent.putExtra("unloading_weight", supplyDetailBean.getUnloading_weight());
        startActivity(_intent);
    }

    /**
     * Returns the action buttons for the current status and user level. It also sets the evaluate
     * entry, the status mark and, for taken orders, the title. Level 1 users get driver actions:
     * "立即接单" before the order is taken, status-specific actions after. Other levels get tracking,
     * checking, payment and invoice actions.
     */
    private List<ButtonModel> initButton(final WaybillDetailBean supplyDetailBean) {
        List<ButtonModel> buttonModels = new ArrayList<>();

        int status = supplyDetailBean.getStatus();

        // Evaluation is offered only at status 6.
        ll_evaluate.setVisibility(status == 6 ? View.VISIBLE : View.GONE);

        StatusModel statusModel = ModelUtils.getWaybillStatusModel(status);
        // Title switches to the status text only once the order is taken; before that it stays
        // "接单详情".
        if (!TextUtils.isEmpty(subId) && !"0".equals(subId)) {
            txtTitle.setText(statusModel.getStatusText());
        }
        tv_grappingMark.setText(statusModel.getStatusText());
        tv_grappingMark.setTextColor(Color.parseColor(statusModel.getTextColor()));

        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 1) {
            if (!TextUtils.isEmpty(subId) && !"0".equals(subId)) {
                // Status 0 (taken, not started) plays a sound and shows the start-transport prompt
                // on every load, so each resume shows it again.
                if (status == 0) {
                    buttonModels.add(new ButtonModel("取消接单", "", "", "#666666", "driver_waybill_cancel"));
                    buttonModels.add(new ButtonModel("开始运输", "", "#FE4848", "#FFFFFF", "driver_waybill_pick"));

                    //接单成功，开始装货
                    MediaService.getInstance().playSound("Cache_PickingUpGoods");
                    // The minute count in the message is read from config entry "del_bill_time".
                    PopViewUtils.showButtonConfirmOption(this, new Tip("接单成功，等待运输", "请在" + ConfigUtils.getConfigByName(this, "del_bill_time") + "分钟内完成装货并点击'开始运输'，超时后运单将自动取消，您需要重新接单", "开始运输", "还未装货")
                            , new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(context, ProductDetailActivity.class);
                                    // Integer.parseInt throws on a non-numeric or null id, so
                                    // starting transport needs numeric main and sub ids.
                                    intent.putExtra("id", Integer.parseInt(supplyDetailBean.getMain_id()));
                                    intent.putExtra("sendId", Integer.parseInt(supplyDetailBean.getSub_id()));
                                    intent.putExtra("area", supplyDetailBean.getArea());
                                    startActivity(intent);
                                }

                                @Override
                                public void cancel() {
                                    // Declining the start shows only a reminder with no follow-up
                                    // action.
                                    PopViewUtils.showButtonConfirmOption(DriverGetWaybillActivity.this, new Tip("请留意剩余提货时间，装完货后别忘记点开始运输哦", "好的")
                                            , new PopViewUtils.OnConfirmResultCallback() {
                                                @Override
                                                public void confirm() {
                                                }

                                                @Override
                                                public void cancel() {
                                                }
                                            });
                                }
                            });
                }
                if (status == 3) {
                    buttonModels.add(new ButtonModel("我已到达", "", "#FE4848", "#FFFFFF", "driver_waybill_deliver"));
                }
                if (status == 4) {
                    buttonModels.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_edit"));
                }
                if (status == 5) {
                    buttonModels.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_look"));
                }
                if (status == 6) {
                    buttonModels.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_look"));
                }

            } else {
                buttonModels.add(new ButtonModel("立即接单", "", "#3C65DB", "#FFFFFF", "driver_waybill_take"));
            }
        }

        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() != 1) {
            // Any subId other than exactly "0", including null or empty, passes this check at
            // status 0.
            if (!"0".equals(subId) && status == 0) {
                buttonModels.add(new ButtonModel("联系司机", "", "", "#3C65DB", "contact_driver"));
            }
            if (status == 3) {
                buttonModels.add(new ButtonModel("运输轨迹", "", "", "#3C65DB", "waybill_track"));
            }
            if (status == 4) {
                buttonModels.add(new ButtonModel("运输轨迹", "", "", "#3C65DB", "waybill_track"));
                buttonModels.add(new ButtonModel("核对", "", "", "#3C65DB", "waybill_check"));
            }
            if (status == 5) {
                buttonModels.add(new ButtonModel("运输轨迹", "", "", "#3C65DB", "waybill_track"));
                buttonModels.add(new ButtonModel("支付运费", "", "", "#FE4848", "waybill_pay"));
            }
            if (status == 6) {
                buttonModels.add(new ButtonModel("运输轨迹", "", "", "#3C65DB", "waybill_track"));
                buttonModels.add(new ButtonModel("开具发票", "", "", "#3C65DB", "waybill_tax"));
            }
        }
        return buttonModels;
    }


    /**
     * Each model becomes a rounded LinearLayout 46dp tall with a bold 16sp title and an optional
     * 13sp subtitle. A set bgcolor fills the button; an empty one gives white with a 2px border in
     * the text color, e.g. "取消接单" gets a white button outlined in #666666.
     */
    private void displayButton(List<ButtonModel> buttonModels) {
        if (buttonModels.isEmpty()) {
            ll_operate.setVisibility(View.GONE);
        } else {
            ll_operate.setVisibility(View.VISIBLE);
            // Old buttons are removed first, because this runs on every reload and would otherwise
            // stack duplicates.
            ll_operate.removeAllViews();

            for (ButtonModel item : buttonModels) {
                LinearLayout btnLayout = new LinearLayout(this);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(this, 46));
                params.setMargins(0, 18, 18, 0);
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(20);
                btnLayout.setBackground(shape);
                btnLayout.setLayoutParams(params);
                btnLayout.setOrientation(LinearLayout.VERTICAL);
                btnLayout.setPadding(30, 2, 30, 2);
                btnLayout.setGravity(Gravity.CENTER);
                TextView tv2 = new TextView(this);
                tv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv2.setText(item.getTitle());
                tv2.setTextColor(Color.parseColor(item.getColor()));
                tv2.setTextSize(16);
                tv2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                btnLayout.addView(tv2);
                if (!TextUtils.isEmpty(item.getSubTitle())) {
                    TextView tv3 = new TextView(this);
                    tv3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv3.setText(item.getSubTitle());
                    tv3.setTextColor(Color.parseColor(item.getColor()));
                    tv3.setTextSize(13);
                    btnLayout.addView(tv3);
                }
                //动态设置背景
                if (!TextUtils.isEmpty(item.getBgcolor())) {
                    //设置背景
                    shape.setColor(Color.parseColor(item.getBgcolor()));
                } else {
                    shape.setColor(Color.parseColor("#FFFFFF"));
                    shape.setStroke(2, Color.parseColor(item.getColor()));
                }
                // Each listener captures its own item, so a tap passes that button's key to
                // handleKey.
                btnLayout.setOnClickListener(v -> handleKey(item.getKey()));
                ll_operate.addView(btnLayout);
            }
        }
    }

    /**
     * Maps a button key to its action; keys not matched fall through to default and do nothing.
     */
    private void handleKey(String key) {
        switch (key) {
            //司机申请
            case "driver_waybill_bidding_see":
                Intent intent = new Intent(this, DriverPickWaybillMessageActivity.class);
                context.startActivity(intent);
                break;
            //司机开始运输
            case "driver_waybill_pick":
                lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Any one of the fused, gps or network providers counts as location being on.
                boolean ok = lm.isProviderEnabled("fused") || lm.isProviderEnabled("gps") || lm.isProviderEnabled("network");
                // With location off, a toast and a prompt that can open the system location
                // settings appear, and transport is not started.
                if (!ok) {
                    UIUtils.toast("定位未开启，请在设置中打开定位开关", false);
                    PopViewUtils.showButtonConfirmOption(this, new Tip("请先开启定位服务", "未开启定位服务开关，请前往开启", "去开启", "暂不开启")
                            , new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    //开启定位
                                    Intent locationIntent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 设置定位的选项
                                    startActivity(locationIntent);

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    return;
                }
                // Hands the taken order, as int main and sub ids plus its area, to the transport
                // screen.
                Intent _intent = new Intent(context, ProductDetailActivity.class);
                _intent.putExtra("id", Integer.parseInt(waybill.getMain_id()));
                _intent.putExtra("sendId", Integer.parseInt(waybill.getSub_id()));
                _intent.putExtra("area", waybill.getArea());
                startActivity(_intent);
                break;
            case "driver_waybill_edit":

                unloadWaybill(waybill);
                break;

            case "driver_waybill_look":
                unloadWaybill(waybill);
                break;

            case "tou_driver":
                complaint();
                break;

            case "ping_driver":
                evaluate();
                break;

            case "waybill_track":
                getTrack();
                break;

            case "waybill_check":
                checkWaybill();
                break;

            case "waybill_pay":
                payWaybill();
                break;

            case "waybill_tax":
                taxWaybill();
                break;

            case "contact_driver":
                contact();
                break;

            case "driver_cargo_contact":
                // Sends the click to the server, then offers to dial; endContactPhone holds the
                // same con_phone that loadDetail stored unless an unload address result replaced
                // it.
                contactOwner(mainId);
                PopViewUtils.showButtonConfirmOption(this, new Tip("是否拨打", waybill.getCon_phone(), "拨打", "取消")
                        , new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                SystemUtil.callPhoneNumber(DriverGetWaybillActivity.this, endContactPhone);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            // Same location check as starting transport, then a confirmation before opening the
            // unload upload screen.
            case "driver_waybill_deliver":
                lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean ok1 = lm.isProviderEnabled("fused") || lm.isProviderEnabled("gps") || lm.isProviderEnabled("network");
                if (!ok1) {
                    UIUtils.toast("定位未开启，请在设置中打开定位开关", false);
                    PopViewUtils.showButtonConfirmOption(this, new Tip("请先开启定位服务", "未开启定位服务开关，请前往开启", "去开启", "暂不开启")
                            , new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    //开启定位
                                    Intent locationIntent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 设置定位的选项
                                    startActivity(locationIntent);

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    return;
                }
                PopViewUtils.showButtonConfirmOption(this, new Tip("我已到达", "是否已到达目的地并完成卸货?", "确认到达", "取消")
                        , new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                unloadWaybill(waybill);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;

            case "driver_waybill_bidding":
                showPickPopView();
                break;

            case "driver_waybill_take":
                showPickPopView();
                break;

            case "driver_waybill_bidding_cancel":
                // Does nothing unless a bid id is known.
                if (!TextUtils.isEmpty(grappingId)) {
                    PopViewUtils.showButtonConfirmOption(this, new Tip("是否取消本次报价申请", "取消后，您可以重新报价", "取消报价", "返回")
                            , new PopViewUtils.OnConfirmResultCallback() {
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

            case "driver_waybill_cancel":
                //确定取消接单
                if (!TextUtils.isEmpty(subId)) {
                    PopViewUtils.showButtonConfirmOption(this, new Tip("是否取消本次运输任务", "取消后，您需要重新接单", "取消接单", "返回")
                            , new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    cancelPick(waybill.getSub_id(), "用户取消接单");
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
                break;

            default:
                break;

        }
    }

    private void contact() {
        // Dials the driver's phone from the loaded waybill.
        SystemUtil.callPhoneNumber(this, waybill.getSj_phone());
    }

    /**
     * Opens the rating screen with the waybill's main and sub ids.
     */
    private void evaluate() {
        Intent intent = new Intent(this, PJActivity.class);
        intent.putExtra("mainId", waybill.getMain_id());
        intent.putExtra("subId", waybill.getSub_id());
        startActivity(intent);
    }

    private void complaint() {
        Intent intent = new Intent(this, TSActyivity.class);
        intent.putExtra("pageType", "owner");
        // Integer.parseInt throws on a non-numeric id, so a complaint needs a numeric waybill id.
        intent.putExtra("getId", Integer.parseInt(waybill.getId()));
        startActivity(intent);
    }

    private void payWaybill() {
        Intent intent = new Intent(this, PayWaybillActivity.class);
        // Payment is keyed by the sub id as an int.
        intent.putExtra("id", Integer.parseInt(waybill.getSub_id()));
        startActivity(intent);
    }

    private void taxWaybill() {
        Intent intent = new Intent(this, TicketSelectDetailActivity.class);
        intent.putExtra("money", waybill.getPrice());
        intent.putExtra("number", waybill.getBatch_number());
        intent.putExtra("taxTitle", waybill.getCompany_name());
        intent.putExtra("weight", TextUtil.getFloatValue(waybill.getUnloading_weight()));
        intent.putExtra("ids", waybill.getSub_id());
        // Opens invoice selection with amount, batch number, company title, unload weight as float
        // and the sub id, under request code 63.
        startActivityForResult(intent, 63);
    }

    /**
     * Level 2 users get the simple check screen with the full set of amounts, pictures, weights
     * and status; all others get the fleet check screen with only the two ids.
     */
    private void checkWaybill() {
        Intent intent;

        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2) {
            intent = new Intent(context, CheckOrderEasyActivity.class);
            // TextUtil.getIntValue and Integer.parseInt are both used here, so a non-numeric sub
            // id still throws at the "id" extra.
            intent.putExtra("addId", TextUtil.getIntValue(waybill.getMain_id()));
            intent.putExtra("subId", TextUtil.getIntValue(waybill.getSub_id()));
            intent.putExtra("id", Integer.parseInt(waybill.getSub_id()));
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
            intent.putExtra("addId", Integer.parseInt(waybill.getMain_id()));
            intent.putExtra("subId", Integer.parseInt(waybill.getSub_id()));
        }
        startActivity(intent);
    }

    private void getTrack() {
        Intent intent = new Intent(context, TrackAmapActivity.class);
        // Track screen receives the status and sub id.
        intent.putExtra("status", waybill.getStatus());
        intent.putExtra("subId", waybill.getSub_id());
        context.startActivity(intent);

    }

    /**
     * Opens the picture upload screen for this order; both ids must parse as ints.
     */
    private void unloadWaybill(WaybillDetailBean waybillDetailBean) {
        Intent intent = new Intent(this, UpImgActivity.class);
        intent.putExtra("id", Integer.parseInt(waybillDetailBean.getMain_id()));
        intent.putExtra("yund_id", Integer.parseInt(waybillDetailBean.getSub_id()));
        startActivity(intent);
    }

    /**
     * Clears the upload helper's out-of-area state, then stops local and remote location upload
     * for the given id, in that order.
     */
    private void stopUploadLocation(String idCode) {
        UploadTransportWaybillServiceHelper.getInstance().resetOutSide();
        UploadTransportWaybillServiceHelper.getInstance().stopLocalUpload(this, idCode);
        UploadTransportWaybillServiceHelper.getInstance().stopUploadLocation(this, idCode);
    }


    /**
     * Records a contact click on the server; both the result and any failure are ignored.
     */
    private void contactOwner(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        HttpUtils.doGET("https://api.freight-host.example/api/driver/clickTelContact", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
            }


            @Override
            public void fail(HttpUtils.HttpError error) {


            }
        });
    }

    /*
     * 显示距离
     * */
    private void showDistance(AMapLocation location, String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        // All four waybill coordinates are needed. The route length and the distances from the
        // current position to each end are then shown, each with "km"; if any coordinate is null
        // the navigation block is hidden.
        if (startLatitude != null && startLongitude != null && endLatitude != null && endLongitude != null) {

            String dis = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            tv_measureDistance.setText(dis + "km");
            String start = MapUtils.getDistance(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), startLatitude, startLongitude);
            String end = MapUtils.getDistance(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), endLatitude, endLongitude);
            tv_startDistance.setText(start + "km");
            tv_endDistance.setText(end + "km");
            ll_navi.setVisibility(View.VISIBLE);
        } else {
            ll_navi.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a popup bound to the current waybill, with this activity as its callback, and shows
     * it through XPopup.
     */
    private void showPickPopView() {
        pickWaybillPopup = new DriverPickWaybillPopup(this, waybill);
        if (!pickWaybillPopup.isShown()) {
            pickWaybillPopup.setPopupSelectCallBack(this);
            new XPopup.Builder(this)
                    .asCustom(pickWaybillPopup)
                    .show();
        }
    }

    /**
     * Updates the plate, car type and load in a visible popup, e.g. maxLoad 30.0 as "30.0";
     * otherwise opens a new popup.
     */
    private void updatePickPopView() {
        if (pickWaybillPopup != null && pickWaybillPopup.isShown()) {
            pickWaybillPopup.refresh(cph, carType, String.valueOf(maxLoad));
        } else {
            showPickPopView();
        }
    }

    /**
     * No-op when no popup was ever created.
     */
    private void dismissPickPopView() {
        if (pickWaybillPopup == null) {
            return;
        }
        pickWaybillPopup.dismiss();
    }


    /*
     * 取消竞价
     * */
    private void cancelGrabbing(String id) {
        DialogUtil.showDialog(DriverGetWaybillActivity.this, "正在提交");

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        HttpUtils.doPOST("https://api.freight-host.example/api/driver/cancelGrabbing", params, new HttpUtils.RequestCallback() {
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

    /*
     * 取消接单
     * */
    private void cancelPick(String id, String desc) {
        DialogUtil.showDialog(DriverGetWaybillActivity.this, "正在提交");

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("desc", desc);

        HttpUtils.doPOST("https://api.freight-host.example/api/driver/refuseOrders", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("运单已取消");
                cancelCountDown();
                // Reset along with subId so the routed value and the effective value stay in
                // agreement.
                sub_id = "0";
                subId = "0";
                getProductDetail(mainId);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /*
     * 取消接单
     * */
    private void cancelPick(WaybillDetailBean waybillDetailBean) {
        // Builds a refuse-transport route string from the two ids and lets JumpHelper decide where
        // it leads.
        String js = "zh://refuse/trans?mainId=" + waybillDetailBean.getMain_id() + "&subId=" + waybillDetailBean.getSub_id();
        //交给跳转枢纽处理
        JumpHelper.handleJump(js, DriverGetWaybillActivity.this);
    }

    private void checkIdenAuth() {
    }

    /**
     * Describes one action button: title, optional subtitle, background color, text color and the
     * key handleKey switches on. An empty background color means an outlined white button, and the
     * key decides the action on tap.
     */
    class ButtonModel {
        private String title;

        private String subTitle;

        private String bgcolor;

        private String color;

        private String key;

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

        public ButtonModel(String title, String subTitle, String bgcolor, String color, String key) {
            this.title = title;
            this.subTitle = subTitle;
            this.bgcolor = bgcolor;
            this.color = color;
            this.key = key;
        }
    }
}
