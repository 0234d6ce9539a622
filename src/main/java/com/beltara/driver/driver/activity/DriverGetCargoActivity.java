/*
 * Shows one cargo source to a driver and runs the actions on it: quoting a price, taking the
 * order, starting transport, reporting arrival or cancelling. The source id comes from ARouter
 * injection or the intent, and getProductDetail fetches the detail on each resume. loadDetail then
 * fills the views, and initButton turns the server's status fields into ButtonModel entries that
 * displayButton renders. Taps on those buttons go through handleKey to popups, other screens or
 * POST requests, and most successful requests call getProductDetail again so the buttons follow
 * the new state. PickWaybillPopup reports back through the PopupSelectCallBack methods, and
 * onActivityResult copies the results of the address, cargo, car-type and car-list screens into
 * fields.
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
import android.os.Bundle;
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
import com.beltara.driver.bean.LastFixedWaybillBean;
import com.beltara.driver.bean.PickWaybillBean;
import com.beltara.driver.bean.SupplyDetailBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.WaybillCarEditActivity;
import com.beltara.driver.consignor.activity.WaybillCargoEditActivity;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.popup.PickWaybillPopup;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.serve.SystemService;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DisplayUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.WaybillUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.lxj.xpopup.XPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PickWaybillPopup.PopupSelectCallBack so the quote and take popup can ask for a car
 * and submit through selectCar, pickWaybill and grappingWaybill.
 */
public class DriverGetCargoActivity extends BaseActivity implements PickWaybillPopup.PopupSelectCallBack {
    private Context context = DriverGetCargoActivity.this;
    /**
     * Whether the agreement tick shows as on; it starts true, rl_signSwitch flips it, and
     * switchAgreeSign keeps the two icons in step with it.
     */
    private boolean agreeSign = true;

    /**
     * Package-visible so the generated ARouter injector can write the "id" extra into it; initData
     * prefers it over the plain intent extra.
     */
    String id;

    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.rl_signSwitch)
    RelativeLayout rl_signSwitch;
    @BindView(R.id.img_signOn)
    ImageView img_signOn;
    @BindView(R.id.img_signOff)
    ImageView img_signOff;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.switch_prepay)
    Switch switch_prepay;
    @BindView(R.id.switch_bidding)
    Switch switch_bidding;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_deadline)
    TextView tv_deadline;
    @BindView(R.id.tv_waybillId)
    TextView tv_waybillId;

    @BindView(R.id.tv_carType)
    TextView tv_carType;
    @BindView(R.id.tv_carLength)
    TextView tv_carLength;
    @BindView(R.id.tv_cargoName)
    TextView tv_cargoName;
    @BindView(R.id.tv_cargoType)
    TextView tv_cargoType;
    @BindView(R.id.tv_cargoWeight)
    TextView tv_cargoWeight;
    @BindView(R.id.tv_restWeight)
    TextView tv_restWeight;
    @BindView(R.id.tv_takeWhere)
    TextView tv_takeWhere;
    @BindView(R.id.tv_takeAddress)
    TextView tv_takeAddress;
    @BindView(R.id.tv_takeContact)
    TextView tv_takeContact;
    @BindView(R.id.tv_unloadWhere)
    TextView tv_unloadWhere;
    @BindView(R.id.tv_unloadAddress)
    TextView tv_unloadAddress;
    @BindView(R.id.tv_unloadContact)
    TextView tv_unloadContact;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_measureDistance)
    TextView tv_measureDistance;
    @BindView(R.id.tv_startDistance)
    TextView tv_startDistance;
    @BindView(R.id.tv_endDistance)
    TextView tv_endDistance;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_grappingPrice)
    TextView tv_grappingPrice;
    @BindView(R.id.tv_grappingUnit)
    TextView tv_grappingUnit;
    @BindView(R.id.tv_grappingMark)
    TextView tv_grappingMark;

    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_receiverPhone)
    TextView tv_receiverPhone;
    @BindView(R.id.tv_waybillInfo)
    TextView tv_waybillInfo;
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;

    @BindView(R.id.ll_waybill)
    LinearLayout ll_waybill;
    @BindView(R.id.ll_takeInfo)
    LinearLayout ll_takeInfo;
    @BindView(R.id.ll_unloadInfo)
    LinearLayout ll_unloadInfo;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    @BindView(R.id.ll_unload)
    LinearLayout ll_unload;
    @BindView(R.id.ll_navi)
    LinearLayout ll_navi;
    @BindView(R.id.ll_startNavi)
    LinearLayout ll_startNavi;
    @BindView(R.id.ll_endNavi)
    LinearLayout ll_endNavi;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;

    @BindView(R.id.ll_grappingInfo)
    LinearLayout ll_grappingInfo;
    /**
     * 操作表
     */
    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;

    /*按钮*/
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.bt_submit)
    Button bt_submit;

    /**
     * Source id used for every detail reload, bid and contact request; while it is null or empty,
     * onResume skips the fetch.
     */
    private String mainId;

    private String carInfoId;

    /*保存修改过的值*/
    private String cargoName;
    private String cargoType;
    private int cargoTypeKey;
    private String cargoWeight;
    private String cargoPrice;
    private String cargoUnit;
    private String loadWeight;
    /**
     * Load capacity of the chosen car after the car list's value is divided by 1000; it is passed
     * to the popup as text.
     */
    private float maxLoad;

    /**
     * Start and end address beans, filled only by the address picker results in onActivityResult.
     */
    private AddressNewBean startAddress = new AddressNewBean();
    private AddressNewBean endAddress = new AddressNewBean();
    private String takeWhere, takeAddress;
    private String unloadWhere, unloadAddress;
    private String distance;
    private String startContactName, startContactPhone, startLongitude, startLatitude;
    private String endContactName, endContactPhone, endLongitude, endLatitude;
    private String img1 = "";
    private String img2 = "";

    /**
     * Replaced on each successful fetch; handleKey and the popup read ids, area and phone numbers
     * from it.
     */
    private SupplyDetailBean waybill;

    /**
     * Defaults shown in tv_carInfo by onResume when there is no source id; a
     * WaybillCarEditActivity result (result code 36) overwrites them.
     */
    private String carType = "半挂";
    private String carLength = "不限车长";
    private int getDriverId;

    private boolean prepay = false;
    private boolean bidding = false;
    private String price;
    /**
     * Price of the driver's own bid, set by initButton from the bid detail and shown with two
     * decimals in the summary panel.
     */
    private String grappingPrice = "";
    private String grappingUnit = "";
    private String grappingMark = "";
    private int mode;

    private PickWaybillPopup pickWaybillPopup;

    private Map<String, Object> params = new HashMap<>();
    private String deliveryDate = "";
    private String deadline = "";

    private List<ButtonModel> buttonModelList = new ArrayList<>();

    private String cph;
    /**
     * Chosen car; 0 means none, and then pickWaybill and grappingWaybill stop with a toast. It is
     * set by the car list result or, failing that, from the car of the driver's existing bid.
     */
    private int carId;
    /**
     * Owner user id taken from the detail and sent with a bid.
     */
    private String ownerId;
    /**
     * Id of the driver's own bid, set only when the cancel-quote button is built; handleKey
     * ignores cancel-quote taps while it is empty.
     */
    private String grappingId = "";
    /**
     * addId and subId mirror add_id and subId of the latest detail; initButton compares them with
     * "0" to pick buttons, and cancelPick uses subId.
     */
    private String addId = "";
    private String subId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the caller passed excludeFromRecents, a home-screen intent is started right after
        // creation, so the user lands on the home screen while this activity still goes through
        // its normal setup.
        Boolean excludeFromRecents = getIntent().getBooleanExtra("excludeFromRecents", false);
        if (excludeFromRecents) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches on each resume so the buttons reflect changes made on screens started from
        // here, such as the contract page or the transport detail.
        if (mainId != null && !mainId.isEmpty()) {
            getProductDetail(mainId);
        } else {
            // Without a source id only the car summary is refreshed, from the carType and
            // carLength defaults or from the last car-edit result.
            tv_carInfo.setText(carType + "，" + carLength);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_cargo);
        // Views must be bound before anything touches them; the ARouter injection that follows
        // fills id, which initData reads.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // The pickup and unload rows are disabled, so the click listeners initListener sets on
        // them do not open the address picker while they stay disabled.
        ll_take.setEnabled(false);
        ll_unload.setEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("货源详情");
        // Both branches read the same "id" extra; the injected field wins, and the plain extra is
        // the fallback.
        if (TextUtils.isEmpty(id)) {
            mainId = getIntent().getStringExtra("id");
        } else {
            mainId = id;
        }
        // Brings the sign icons in line with the initial agreeSign value.
        switchAgreeSign();
    }

    /**
     * Shows exactly one of the two sign icons, chosen by agreeSign.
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
     * Dispatches on request and result codes in order. Result code 34 or 36 is accepted from any
     * request, while the address branches need both their request code and 54. Each branch reads
     * its values from the extras of data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 55 is the pickup address picker started from ll_take.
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
            // The region is stored as province-city-area joined by hyphens, e.g. "A-B-C", and
            // shown with the hyphens stripped as "ABC".
            takeWhere = startAddress.getProvince() + "-" + startAddress.getCity() + "-" + startAddress.getArea();
            takeAddress = startAddress.getDetail();
            tv_takeWhere.setText(takeWhere.replace("-", ""));
            tv_takeAddress.setText(takeAddress);
            tv_takeContact.setText(startContactName + " " + startContactPhone);
            ll_takeInfo.setVisibility(View.VISIBLE);
            // The distance is recomputed from both end points after each address change; a null
            // from MapUtils hides the distance row and clears its text.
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
            tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit + "，¥" + cargoPrice + "/" + cargoUnit);
        } else if (resultCode == 36) {
            carType = data.getStringExtra("carType");
            carLength = data.getStringExtra("carLength");
            getDriverId = data.getIntExtra("getDriverId", 0);
            tv_carInfo.setText(carType + "，" + carLength);
        } else if (requestCode == 14 && resultCode == 15) {
            carId = data.getIntExtra("car_id", 0);
            // Divides by 1000, so the default 40000 becomes 40.0 and 32500 becomes 32.5.
            maxLoad = data.getFloatExtra("maxLoad", 40000) / 1000;
            carType = data.getStringExtra("carType");
            cph = data.getStringExtra("cph");
            updatePickPopView();
        }
    }

    /**
     * Called by the popup to choose a car; the list opens in select mode and replies with result
     * code 15.
     */
    @Override
    public void selectCar() {
        Intent intent = new Intent(this, DriverCarListActivity.class);
        intent.putExtra("pageType", "select");
        startActivityForResult(intent, 14);
    }

    /**
     * Popup callback for taking an order. It needs a car, then shows a progress dialog and posts
     * the source's add_id, the user id, the car id and the weight. On success it closes the popup,
     * stores the returned sub_id, runs WaybillUtils.checkSdkCache for it and opens the returned
     * contract url in WebActivity.
     */
    @Override
    public void pickWaybill(String price, String weight, SupplyDetailBean waybill) {
        if (carId == 0) {
            UIUtils.toastShort("请选择车辆");
            return;
        }
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("add_id", waybill.getAdd_id());
        params.put("user_id", MyApplication.USERID);
        params.put("car_leixing", carId);
        params.put("kg", weight);
        HttpUtils.doPOST("https://api.freight.example/api/driver/receivingOrders", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse res) {
                DialogUtil.dismissDialog();
                dismissPickPopView();
                UIUtils.toast("已接单", false);
                MyApplication.tempPickWaybillSuccess = false;
                // Keeps sub_id in the field so a cancel can use it before the next reload replaces
                // it.
                subId = res.getData().optString("sub_id");
                WaybillUtils.checkSdkCache(DriverGetCargoActivity.this, subId);
                String getUrl = res.getData().optString("url");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("getTitle", "合同");
                intent.putExtra("getUrl", getUrl);
                startActivity(intent);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure only the progress dialog is closed; the popup stays open for another
                // try.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Popup callback for submitting a quote. Like pickWaybill it needs a car; it sends the source
     * id, plate, owner id, car id, price and weight, plus the current user's phone.
     */
    @Override
    public void grappingWaybill(String price, String weight, SupplyDetailBean waybill) {
        if (carId == 0) {
            UIUtils.toastShort("请选择车辆");
            return;
        }
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("source_id", mainId);
        params.put("car_name", cph);
        params.put("owner_id", ownerId);
        params.put("car_id", carId);
        params.put("price", price);
        params.put("weight", weight);
        params.put("tel", MyApplication.CurrentUser().getPhone());
        params.put("user_name", MyApplication.CurrentUser().getPhone());
        HttpUtils.doPOST("https://api.freight.example/api/driver/orderGrabbing", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse res) {
                DialogUtil.dismissDialog();
                // Reloads the detail by the source's id so initButton switches to the quoted-state
                // buttons, then closes the popup.
                getProductDetail(waybill.getId());
                dismissPickPopView();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Loads the source detail for id with sf fixed to "cs" and stores the parsed bean along with
     * its owner id, price type and price. It then hands the bean to loadDetail. A failed request
     * leaves the screen as it was.
     */
    private void getProductDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("hyid", id);
        params.put("sf", "cs");
        HttpUtils.doGET("https://api.freight.example/api/driver/sourceDetails", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse res) {
                waybill = ObjectTransUtils.toObject(res.getData(), SupplyDetailBean.class);
                ownerId = waybill.getUser_id();
                mode = waybill.getHuo_price_type();
                price = waybill.getHuo_price();
                loadDetail(waybill);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_back.setOnClickListener(v -> goback());
        // Request codes 55 and 56 tell the two address results apart in onActivityResult.
        ll_take.setOnClickListener(v -> {
            startActivityForResult(new Intent(context, AddressNewActivity.class), 55);
        });
        ll_unload.setOnClickListener(v -> {
            startActivityForResult(new Intent(context, AddressNewActivity.class), 56);
        });
        // Passes the current cargo values so the editor starts from them; the editor replies with
        // result code 34.
        ll_waybill.setOnClickListener(v -> {
            Intent intent = new Intent(context, WaybillCargoEditActivity.class);
            intent.putExtra("cargoName", cargoName);
            intent.putExtra("cargoType", cargoType);
            intent.putExtra("cargoWeight", cargoWeight);
            intent.putExtra("cargoPrice", cargoPrice);
            intent.putExtra("cargoUnit", cargoUnit);
            intent.putExtra("img1", img1);
            intent.putExtra("img2", img2);
            startActivityForResult(intent, 33);
        });
        // The car editor starts from the current type and length and replies with result code 36.
        ll_car.setOnClickListener(v -> {
            Intent intent = new Intent(context, WaybillCarEditActivity.class);
            intent.putExtra("carType", carType);
            intent.putExtra("carLength", carLength);
            startActivityForResult(intent, 35);
        });
        // Each tap flips the flag; the Switch's own checked state is never read.
        switch_prepay.setOnClickListener(v -> prepay = !prepay);
        switch_bidding.setOnClickListener(v -> bidding = !bidding);
        rl_signSwitch.setOnClickListener(v -> {
            agreeSign = !agreeSign;
            switchAgreeSign();
        });
        // Opens the transport management contract page whose address AppNetConfig holds.
        tv_sign.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("getTitle", "运输管理合同");
            intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
            context.startActivity(intent);
        });
    }

    /**
     * Fills the detail views from bean and rebinds the navigation, photo, QR code and call rows so
     * they use this bean. It then works out distances from the driver's location and finally
     * rebuilds the action buttons.
     */
    private void loadDetail(SupplyDetailBean bean) {
        // Overwrites the address and contact fields with the server's values, replacing anything
        // an address picker set earlier.
        takeWhere = bean.getShip_address();
        takeAddress = bean.getDetail_address();
        startContactName = bean.getName();
        startContactPhone = bean.getPhone();
        unloadWhere = bean.getTo_address();
        unloadAddress = bean.getTo_detail_address();
        endContactName = bean.getCon_name();
        endContactPhone = bean.getCon_phone();
        tv_takeWhere.setText(takeWhere);
        tv_takeAddress.setText(takeAddress);
        tv_takeContact.setText(startContactName + " " + startContactPhone);
        tv_unloadWhere.setText(unloadWhere);
        tv_unloadAddress.setText(unloadAddress);
        tv_unloadContact.setText(endContactName + " " + endContactPhone);

        tv_waybillId.setText(bean.getId());
        if (bean.getLast_time().contains("-")) {
            tv_deadline.setText(DateTimeUtil.timeStamptoDateStr(bean.getLast_time(), "yyyy-MM-dd"));
        }
        tv_deadline.setText(DateTimeUtil.timeStamptoDateStr(bean.getLast_time(), "yyyy-MM-dd"));
        tv_freight.setText(bean.getPrice());
        tv_price.setText(bean.getHuo_price() + "");
        tv_carType.setText(bean.getModels());
        tv_carLength.setText(bean.getChechang());
        tv_cargoName.setText(bean.getGoods());
        tv_cargoType.setText(bean.getType());
        // The unit defaults to 吨 when the detail has none, so a weight of 30 shows as 30吨.
        String unit = bean.getDanwei() == null ? "吨" : bean.getDanwei();
        tv_cargoWeight.setText(bean.getWeight() + unit);
        tv_restWeight.setText(bean.getSy_weight() + unit);
        tv_mark.setText(bean.getRemark());
        tv_receiverName.setText(bean.getCon_name());
        tv_receiverPhone.setText(bean.getCon_phone());
        // Coordinates arrive as strings and are converted with TextUtil.getNumberValue before the
        // route target is built.
        ll_startNavi.setOnClickListener(v -> {
            MapUtils.showRoute(new Poi(takeAddress, new LatLng(TextUtil.getNumberValue(bean.getStartLatitude()), TextUtil.getNumberValue(bean.getStartLongitude())), ""), DriverGetCargoActivity.this);
        });
        ll_endNavi.setOnClickListener(v -> {
            MapUtils.showRoute(new Poi(unloadAddress, new LatLng(TextUtil.getNumberValue(bean.getEndLatitude()), TextUtil.getNumberValue(bean.getEndLongitude())), ""), DriverGetCargoActivity.this);
        });
        // Shows hpic, or hpic2 when hpic is null.
        ll_pic.setOnClickListener(v -> {
            String bitmap;
            if (bean.getHpic() != null) {
                bitmap = bean.getHpic();
            } else {
                bitmap = bean.getHpic2();
            }
            MediaService.getInstance().lookBigPic(DriverGetCargoActivity.this, bitmap);
        });
        ll_qrcode.setOnClickListener(v -> {
            // The QR code request uses the source id together with its yund_id.
            MediaService.getInstance().getBillCode(bean.getId(), bean.getYund_id());
        });
        ll_call.setOnClickListener(v -> {
            SystemService systemService = new SystemService(context);
            systemService.callPhone(bean.getCon_phone());
        });
        // A location already cached in MyApplication is used directly; otherwise a fresh one is
        // requested, after asking for coarse location permission if it is not granted yet.
        if (MyApplication.aMapLocation == null) {

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation aMapLocation) {
                                showDistance(
                                        aMapLocation,
                                        bean.getStartLatitude(),
                                        bean.getStartLongitude(),
                                        bean.getEndLatitude(),
                                        bean.getEndLongitude()
                                );
                            }

                            @Override
                            public void fail() {
                            }
                        });
                    }

                    // If the user refuses, only a toast is shown and the navigation distances stay
                    // unfilled.
                    @Override
                    public void reject() {
                        UIUtils.toastShort("未获取到位置权限，请手动在我的-设置-权限管理中开启");
                    }
                }, context, "为向您提供装货卸货距离", "我们想要获取您的位置信息", Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                // With permission already granted, the location is requested right away.
                AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                    @Override
                    public void success(AMapLocation aMapLocation) {
                        showDistance(
                                aMapLocation,
                                bean.getStartLatitude(),
                                bean.getStartLongitude(),
                                bean.getEndLatitude(),
                                bean.getEndLongitude()
                        );
                    }

                    // A failed location lookup leaves the navigation row as it was.
                    @Override
                    public void fail() {
                    }
                });
            }


        } else {
            showDistance(MyApplication.aMapLocation, bean.getStartLatitude(), bean.getStartLongitude(), bean.getEndLatitude(), bean.getEndLongitude());
        }

        // Keeps the list in the field, and displayButton renders that same list.
        buttonModelList = initButton(bean);
        displayButton(buttonModelList);
    }

    /**
     * Turns the detail's status fields into the ordered list of action buttons. Along the way it
     * updates addId, subId, grappingPrice, grappingId and possibly carId, toggles the bid summary
     * panel, and may play a sound and show the start-transport prompt. Type 2 branches use the
     * bidding keys, type 1 the grab keys, and type 0 only adds the contact button.
     */
    private List<ButtonModel> initButton(SupplyDetailBean bean) {
        List<ButtonModel> buttonList = new ArrayList<>();
        String unit = bean.getDanwei() == null ? "吨" : bean.getDanwei();
        int haoPriceType = bean.getHuo_price_type();
        int isGrapping = bean.getIs_grapping();
        int selfGrappingNumber = bean.getDriver_grapping_number();
        int driverBillStatus = bean.getBill_status();
        addId = bean.getAdd_id();
        subId = bean.getSubId();
        int sourceStatus = bean.getStatus();
        PickWaybillBean selfGrapping = bean.getDriver_grapping_user_detail();
        // -1 stands for "no own bid", so it never matches the status checks below.
        int selfGrappingStatus = -1;
        if (selfGrapping != null) {
            selfGrappingStatus = selfGrapping.getStatus();
            grappingPrice = selfGrapping.getPrice();
            // When no car was picked on this screen, the car of the driver's existing bid is
            // reused; Integer.parseInt throws if that id is not numeric.
            if (carId == 0) {
                carId = Integer.parseInt(waybill.getGrappingCarId());
            }
        }
        LastFixedWaybillBean lastFixedWaybillBean = bean.getFixed_owner_bill_list();
        int selfFixedNumber = bean.getFixed_owner_number();
        // -1 likewise stands for no fixed-price order.
        int selfFixedStatus = -1;
        if (lastFixedWaybillBean != null) {
            selfFixedStatus = lastFixedWaybillBean.getStatus();
        }
        //货源摘要
        ll_grappingInfo.setVisibility(View.GONE);
        // The summary panel is hidden first, then shown only for a type 2 source whose own bid has
        // status 0 or 1, each status with its own color and label.
        if (haoPriceType == 2){
            DecimalFormat df = new DecimalFormat("0.00");
            // The bid price is formatted with two decimals, so "350" becomes "350.00".
            String grappingPriceFormat = df.format(TextUtil.getNumberValue(grappingPrice));
            if(selfGrapping!=null) {
                if (selfGrappingStatus == 0) {
                    ll_grappingInfo.setVisibility(View.VISIBLE);
                    ll_grappingInfo.setBackgroundColor(Color.parseColor("#16AA68"));
                    tv_grappingPrice.setText(grappingPriceFormat);
                    tv_grappingUnit.setText("元/" + unit);
                    tv_grappingMark.setText("货主审核中");
                }
                if (selfGrappingStatus == 1) {
                    ll_grappingInfo.setVisibility(View.VISIBLE);
                    ll_grappingInfo.setBackgroundColor(Color.parseColor("#3C65DB"));
                    tv_grappingPrice.setText(grappingPriceFormat);
                    tv_grappingUnit.setText("元/" + unit);
                    tv_grappingMark.setText("报价已通过");
                }
            }
        }

        // Example: type 2, is_grapping 0 and no earlier bids give the first-quote button with the
        // remaining weight, e.g. 剩余12吨; after two earlier bids the next check gives the
        // repeat-quote button reading 您已报价2次 instead.
        if (haoPriceType == 2 && isGrapping == 0 && selfGrappingNumber == 0) {
            buttonList.add(new ButtonModel("立即报价", "剩余" + bean.getSy_weight() + unit, "#FE4848", "#FFFFFF",  "driver_waybill_bidding"));
        }
        if (haoPriceType == 2 && isGrapping == 0 && selfGrappingNumber > 0) {
            buttonList.add(new ButtonModel("再次报价", "您已报价" + selfGrappingNumber + "次", "#F45544", "#FFFFFF", "driver_waybill_bidding"));
        }
        // is_grapping 1 with both ids "0" adds two buttons, cancel quote and then view quote, and
        // records the bid id the cancel needs.
        if (haoPriceType == 2 && isGrapping == 1 && "0".equals(addId)&& "0".equals(subId)) {
            grappingId = selfGrapping.getId();
            buttonList.add(new ButtonModel("取消报价", "", "", "#f45544",  "driver_waybill_bidding_cancel"));
        }
        if (haoPriceType == 2 && isGrapping == 1 && "0".equals(addId)&& "0".equals(subId)) {
            buttonList.add(new ButtonModel("查看报价", "您已报价", "#16AA68", "#FFFFFF",  "driver_waybill_bidding_see"));
        }
        // Once add_id is set but sub_id is still "0", the take button appears; it opens the popup
        // without a price field.
        if (haoPriceType == 2 && isGrapping == 1 && !"0".equals(addId)&& "0".equals(subId)) {
            buttonList.add(new ButtonModel("立即接单", "报价通过", "#3C65DB", "#FFFFFF",  "driver_waybill_take"));
        }
        // With both ids set and bill status 0, the list gets the cancel-order button and, through
        // the two checks below, the start-transport button, and the prompt is shown.
        if (haoPriceType == 2 && isGrapping == 1 && !"0".equals(addId)&& !"0".equals(subId) ) {
            if(driverBillStatus == 0){
                buttonList.add(new ButtonModel("取消接单", "", "", "#666666",  "driver_waybill_cancel"));
            }
        }
            // Shows the start-transport prompt with the configured del_bill_time minutes. Because
            // the detail reloads on each resume, the prompt comes back on each reload while the
            // status stays 0. Confirming opens ProductDetailActivity with the ids parsed as
            // integers.
            if (haoPriceType == 2 &&(isGrapping == 1 && !"0".equals(addId)&& !"0".equals(subId) && driverBillStatus == 0)) {
                MediaService.getInstance().playSound("Cache_PickingUpGoods");
                PopViewUtils.showButtonConfirmOption(this,
                        new Tip("接单成功，等待运输", "请在" + ConfigUtils.getConfigByName(this, "del_bill_time") + "分钟内完成装货并点击'开始运输'，超时后订单将自动取消，您需要重新接单哦", "开始运输", "还未装货"), new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(context, ProductDetailActivity.class);
                                intent.putExtra("id", Integer.parseInt(waybill.getAdd_id()));
                                intent.putExtra("sendId", Integer.parseInt(waybill.getSubId()));
                                intent.putExtra("area", waybill.getArea());
                                DriverGetCargoActivity.this.startActivity(intent);
                            }

                            @Override
                            public void cancel() {
                                UIUtils.toastShort("装完货后别忘记点开始运输哦");
                            }
                        });
            }

        if (haoPriceType == 2 &&(isGrapping == 1 && !"0".equals(addId)&& !"0".equals(subId) && driverBillStatus == 0)) {
            buttonList.add(new ButtonModel("开始运输", "", "#FE4848", "#FFFFFF",  "driver_waybill_pick"));
        }

        // A type 1 order with status 0 gets the same set: cancel button, sound and prompt, then
        // the start-transport button.
        if (haoPriceType == 1 && lastFixedWaybillBean != null && !"0".equals(addId) && lastFixedWaybillBean.getStatus() == 0) {
            buttonList.add(new ButtonModel("取消接单", "", "", "#666666", "driver_waybill_cancel"));
        }
        if (haoPriceType == 1 && lastFixedWaybillBean != null && !"0".equals(addId) && lastFixedWaybillBean.getStatus() == 0) {
            MediaService.getInstance().playSound("Cache_PickingUpGoods");
            PopViewUtils.showButtonConfirmOption(this,
                    new Tip("接单成功，等待运输", "请在" + ConfigUtils.getConfigByName(this, "del_bill_time") + "分钟内完成装货并点击'开始运输'，超时后订单将自动取消，您需要重新接单哦", "开始运输", "还未装货"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("id", Integer.parseInt(waybill.getAdd_id()));
                            intent.putExtra("sendId", Integer.parseInt(waybill.getSubId()));
                            intent.putExtra("area", waybill.getArea());
                            DriverGetCargoActivity.this.startActivity(intent);
                        }

                        @Override
                        public void cancel() {
                            UIUtils.toastShort("装完货后别忘记点开始运输哦");
                        }
                    });
        }

            if (haoPriceType == 1 && lastFixedWaybillBean != null && !"0".equals(addId) && lastFixedWaybillBean.getStatus() == 0) {
                buttonList.add(new ButtonModel("开始运输", "", "#FE4848", "#FFFFFF", "driver_waybill_pick"));
            }
            // Status 3 gives the arrived button, here for type 1 and in the next check for type 2.
            if (haoPriceType == 1 && lastFixedWaybillBean != null && !"0".equals(addId) && lastFixedWaybillBean.getStatus() == 3) {
                buttonList.add(new ButtonModel("我已到达", "", "#FE4848", "#FFFFFF", "driver_waybill_deliver"));
            }
        if (haoPriceType == 2 && isGrapping == 1 && !"0".equals(addId)&& !"0".equals(subId) && driverBillStatus == 3) {
            buttonList.add(new ButtonModel("我已到达", "", "#FE4848", "#FFFFFF", "driver_waybill_deliver"));
        }

        // Type 1 with no order and no earlier grabs offers contact and grab now. After earlier
        // grabs, the repeat button shows when there is no current order or its status is 4, e.g. a
        // count of 3 reads 您已抢3次.
        if (haoPriceType == 1 && lastFixedWaybillBean == null && selfFixedNumber == 0) {
            buttonList.add(new ButtonModel("联系货主", "", "", "#3C65DB", "driver_cargo_contact"));
            buttonList.add(new ButtonModel("立即抢单", "剩余" + bean.getSy_weight() + unit, "#3C65DB", "#FFFFFF", "driver_waybill_take"));
        }
        if (haoPriceType == 1 && (lastFixedWaybillBean == null || selfFixedStatus == 4) && selfFixedNumber > 0) {
            buttonList.add(new ButtonModel("再次抢单", "您已抢" + selfFixedNumber + "次", "#3C65DB", "#FFFFFF", "driver_waybill_take"));
        }
        // Type 0 only offers contacting the owner.
        if (haoPriceType == 0) {
            buttonList.add(new ButtonModel("联系货主", "", "", "#3C65DB", "driver_cargo_contact"));
        }
        return buttonList;
    }

    /**
     * Rebuilds ll_operate from buttonList. Old views are removed first so repeated reloads don't
     * stack buttons, and an empty list hides the container instead.
     */
    private void displayButton(List<ButtonModel> buttonList) {
        if (buttonList.isEmpty()) {
            ll_operate.setVisibility(View.GONE);
            return;
        }
        ll_operate.setVisibility(View.VISIBLE);
        ll_operate.removeAllViews();
        for (ButtonModel button : buttonList) {
            LinearLayout ll = new LinearLayout(this);
            // Each button is 46dp high; its margins, padding and corner radius are given in raw
            // pixels.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(this, 46));
            layoutParams.setMargins(0, 20, 20, 0);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(20);
            ll.setBackground(shape);
            ll.setLayoutParams(layoutParams);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setPadding(30, 5, 30, 5);
            ll.setGravity(Gravity.CENTER);
            //主标题文字
            TextView tv_title = new TextView(this);
            ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_title.setLayoutParams(titleParams);
            tv_title.setText(button.getTitle());
            tv_title.setTextColor(Color.parseColor(button.getColor()));
            tv_title.setTextSize(16);
            tv_title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            ll.addView(tv_title);
            //副标题文字
            if (!TextUtils.isEmpty(button.getSubTitle())) {
                TextView tv_subTitle = new TextView(this);
                ViewGroup.LayoutParams subtitleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv_subTitle.setLayoutParams(subtitleParams);
                tv_subTitle.setText(button.getSubTitle());
                tv_subTitle.setTextColor(Color.parseColor(button.getColor()));
                tv_subTitle.setTextSize(13);
                ll.addView(tv_subTitle);
            }
            //背景色 和边框色
            if (!TextUtils.isEmpty(button.getBgcolor())) {
                // An empty bgcolor gives an outlined button, with a white fill and a 2px stroke in
                // the text color, as the cancel and contact buttons use.
                shape.setColor(Color.parseColor(button.getBgcolor()));
            } else {
                shape.setColor(Color.parseColor("#FFFFFF"));
                shape.setStroke(2, Color.parseColor(button.getColor()));
            }
            //点击事件
            ll.setOnClickListener(v -> {
                // The key set in initButton decides the action in handleKey.
                handleKey(button.getKey());
            });
            //加入容器编辑表
            ll_operate.addView(ll);
        }
    }

    /**
     * Maps a button key to its action; unknown keys do nothing.
     */
    private void handleKey(String key) {
        switch (key) {
            case "driver_waybill_bidding":
                // true lets the popup take a price; driver_waybill_take passes false.
                showPickPopView(true);
                break;
            case "driver_waybill_bidding_cancel":
                // Without a recorded bid id the tap does nothing.
                if(!TextUtils.isEmpty(grappingId)){
                    PopViewUtils.showButtonConfirmOption(this,new Tip("是否取消本次报价申请", "取消后，您可以重新报价", "取消报价", "返回"),new PopViewUtils.OnConfirmResultCallback(){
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

            case "driver_waybill_bidding_see":
                Intent intent = new Intent(this, DriverPickWaybillMessageActivity.class);
                context.startActivity(intent);
                break;
            case "driver_waybill_pick":
                // Integer.parseInt throws if add_id or subId is not a whole number.
                Intent intent1 = new Intent(context, ProductDetailActivity.class);
                intent1.putExtra("id", Integer.parseInt(waybill.getAdd_id()));
                intent1.putExtra("sendId", Integer.parseInt(waybill.getSubId()));
                intent1.putExtra("area", waybill.getArea());
                startActivity(intent1);
                break;
            case "driver_waybill_take":
                showPickPopView(false);
                break;
            case "driver_waybill_deliver":
                PopViewUtils.showButtonConfirmOption(this, new Tip("我已到达", "是否已到达目的地并完成卸货?", "确认到达", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        // Confirming opens the unload screen and stops the location upload for
                        // this transport.
                        unloadWaybill(waybill);
                        stopUploadLocation(waybill.getSubId());
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case "driver_cargo_contact":
                // The tap is reported to the server before the dialog opens, whatever the user
                // then chooses.
                contactOwner(mainId);
                PopViewUtils.showButtonConfirmOption(this, new Tip("是否拨打", waybill.getCon_phone(), "拨打", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        // endContactPhone holds the con_phone that loadDetail stored, unless an
                        // unload address result replaced it later.
                        SystemUtil.callPhoneNumber(DriverGetCargoActivity.this, endContactPhone);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case "driver_waybill_cancel":
                //手動取消
                if(!TextUtils.isEmpty(subId)){
                    // Runs only when subId is set, from the latest detail or from a successful
                    // take.
                    PopViewUtils.showButtonConfirmOption(this,new Tip("是否取消本次运输任务", "取消后，您需要重新接单", "取消接单", "返回"),new PopViewUtils.OnConfirmResultCallback(){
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
            default:
                break;
        }
    }

    /**
     * Opens UpImgActivity in update mode with the source's add_id and subId as integers.
     */
    private void unloadWaybill(SupplyDetailBean bean) {
        //调用卸货模块
        Intent intent = new Intent(this, UpImgActivity.class);
        intent.putExtra("id", Integer.parseInt(bean.getAdd_id()));
        intent.putExtra("yund_id", Integer.parseInt(bean.getSubId()));
        intent.putExtra("type", "update");
        context.startActivity(intent);
    }

    /**
     * Uses the shared UploadTransportWaybillServiceHelper: resetOutSide first, then
     * stopLocalUpload and stopUploadLocation for sub_id.
     */
    private void stopUploadLocation(String sub_id) {
        UploadTransportWaybillServiceHelper uploadTransportWaybillServiceHelper = UploadTransportWaybillServiceHelper.getInstance();
        uploadTransportWaybillServiceHelper.resetOutSide();
        uploadTransportWaybillServiceHelper.stopLocalUpload(this, sub_id);
        uploadTransportWaybillServiceHelper.stopUploadLocation(this, sub_id);
    }

    /**
     * Reports the contact tap; the response and any failure are ignored.
     */
    private void contactOwner(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        HttpUtils.doGET("https://api.freight.example/api/driver/clickTelContact",
                params, new HttpUtils.RequestCallback() {

                    @Override
                    public void success(HttpUtils.XTHttpResponse res) {
                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {
                    }

                });
    }

    /**
     * Fills the navigation row with the trip length from start to end and the driver's distance
     * from aMapLocation to each end. If any coordinate is null, the row is hidden instead.
     */
    private void showDistance(AMapLocation aMapLocation, String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        if (startLatitude == null || startLongitude == null || endLatitude == null || endLongitude == null) {
            ll_navi.setVisibility(View.GONE);
            return;
        }
        String distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
        tv_measureDistance.setText(distance + "km");
        String beforeDistance = MapUtils.getDistance(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), startLatitude, startLongitude);
        String afterDistance = MapUtils.getDistance(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), endLatitude, endLongitude);
        tv_startDistance.setText(beforeDistance + "km");
        tv_endDistance.setText(afterDistance + "km");
        ll_navi.setVisibility(View.VISIBLE);
    }

    /**
     * 显示抢单popupwindow
     */
    private void showPickPopView(boolean showPrice) {
        // A new popup is built each time from the current price and waybill, and this activity
        // registers as its callback before XPopup shows it.
        pickWaybillPopup = new PickWaybillPopup(this, price, waybill, showPrice);
        if (pickWaybillPopup.isShown()) {
            return;
        }
        pickWaybillPopup.setPopupSelectCallBack(this);
        new XPopup.Builder(this)
                .asCustom(pickWaybillPopup)
                .show();
    }

    /**
     * Pushes the chosen car's plate, type and capacity into the open popup; a maxLoad of 40.0 is
     * sent as "40.0".
     */
    private void updatePickPopView() {
        if (pickWaybillPopup.isShown()) {
            pickWaybillPopup.refresh(cph, carType, String.valueOf(maxLoad));
        }
    }

    /**
     * Called after a successful take or quote.
     */
    private void dismissPickPopView() {
        pickWaybillPopup.dismiss();
    }

    /**
     * Withdraws the bid with the given id and reloads the detail on success, so the quote buttons
     * come back.
     */
    private void cancelGrabbing(String grappingId) {
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("id", grappingId);
        HttpUtils.doPOST("https://api.freight.example/api/driver/cancelGrabbing", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse res) {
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
     * Cancels the transport with the given sub id and an empty reason; success reloads the detail.
     */
    private void cancelPick(String subId) {
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("id", subId);
        params.put("desc", "");
        HttpUtils.doPOST("https://api.freight.example/api/driver/refuseOrders", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse res) {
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
     * One action button: title and subtitle text, background and text colors as strings for
     * Color.parseColor, and the key handleKey dispatches on. An empty subtitle is left out, and an
     * empty bgcolor makes an outlined button.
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
