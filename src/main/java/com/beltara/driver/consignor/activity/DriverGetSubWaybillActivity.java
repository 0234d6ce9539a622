/*
 * Shows a waybill detail screen for a driver and lets them act on it. It reads the main id, sub
 * id, owner id, price and price mode from the launching intent. On every resume it fetches the
 * waybill from the server, fills the labels and works out distances from the current location. It
 * then builds action buttons that depend on the waybill status, and each button sends its key to
 * handleKey. PickWaybillPopup calls back into pickWaybill, grappingWaybill and selectCar, which
 * post to the server and then refetch or open the contract page. The address, cargo, car and
 * car-list screens send their results back through onActivityResult.
 */
package com.beltara.driver.consignor.activity;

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
import com.beltara.driver.bean.SupplyDetailBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillDetailBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.driver.activity.DriverCarListActivity;
import com.beltara.driver.driver.activity.DriverPickWaybillMessageActivity;
import com.beltara.driver.driver.activity.ProductDetailActivity;
import com.beltara.driver.driver.activity.UpImgActivity;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.popup.PickWaybillPopup;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.serve.SystemService;
import com.beltara.driver.services.MyUploadLocationService;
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
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机-接单 活动页面
 */
public class DriverGetSubWaybillActivity extends BaseActivity implements PickWaybillPopup.PopupSelectCallBack {

    /**
     * The activity itself, captured when the field is initialised; it serves as the Context for
     * intents, permission checks and the phone service inside anonymous callbacks, where this
     * would refer to the callback.
     */
    private Context context = this;
    /**
     * State of the agreement toggle, starting as agreed; rl_signSwitch flips it and
     * switchAgreeSign shows it on the two icons.
     */
    private boolean agreeSign = true;

    //发货地址、联系人信息
    private AddressNewBean startAddress = new AddressNewBean();
    /**
     * Filled from the address picker result for request 56; the start bean above is filled the
     * same way for request 55.
     */
    private AddressNewBean endAddress = new AddressNewBean();
    private String startContactName;
    private String startContactPhone;
    private String takeWhere;
    private String takeAddress;
    /**
     * Start coordinates are kept as strings, copied from the picker result and passed unchanged to
     * MapUtils.getDistance together with the end pair.
     */
    private String startLatitude;
    private String startLongitude;
    //收货地址、联系人信息
    private String endContactName;
    private String endContactPhone;
    private String unloadWhere;
    private String unloadAddress;
    private String endLatitude;
    private String endLongitude;

    //货物信息
    private String cargoName;
    private String cargoType;
    private String cargoWeight;
    private String cargoPrice;
    private String cargoUnit;
    /**
     * Image values sent to the cargo editor and taken back from it; the editor gets these empty
     * defaults until a first edit returns.
     */
    private String img1 = "";
    private String img2 = "";
    /**
     * Defaults shown as the car summary by onResume when no mainId was supplied, until the car
     * editor returns new values.
     */
    private String carType = "半挂";
    private String carLength = "不限车长";

    private boolean prepay = false;

    private boolean bidding = false;

    /**
     * Start-to-end distance from the address pickers, recomputed whenever either end changes.
     */
    private String distance;//起点、终点gps距离

    /**
     * Latest detail from getProductDetail; handleKey reads this field, and it is set before
     * loadDetail builds any button that could reach handleKey.
     */
    private WaybillDetailBean waybill;
    private String price;
    private int cargoTypeKey;
    private String loadWeight;

    /**
     * Taken from the intent; pickWaybill success replaces subId, and initButton and the cancel key
     * both test it.
     */
    private String mainId;//主单ID
    private String subId;//子运单ID
    private String ownerId;//货主ID
    private String carInfoId;//车辆ID
    private String grappingPrice = "";
    private String grappingUnit = "";
    private String grappingMark = "";
    private Map<String, Object> params = new HashMap<>();
    private int getDriverId;
    private String deliveryDate = "";
    private String deadline = "";

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    //装货信息
    @BindView(R.id.ll_takeInfo)
    LinearLayout ll_takeInfo;
    @BindView(R.id.tv_takeWhere)
    TextView tv_takeWhere;
    @BindView(R.id.tv_takeAddress)
    TextView tv_takeAddress;
    @BindView(R.id.tv_takeContact)
    TextView tv_takeContact;
    @BindView(R.id.ll_startNavi)
    LinearLayout ll_startNavi;
    @BindView(R.id.tv_loadTime)
    TextView tv_loadTime;

    //卸货信息
    @BindView(R.id.ll_unloadInfo)
    LinearLayout ll_unloadInfo;
    @BindView(R.id.tv_unloadWhere)
    TextView tv_unloadWhere;
    @BindView(R.id.tv_unloadAddress)
    TextView tv_unloadAddress;
    @BindView(R.id.tv_unloadContact)
    TextView tv_unloadContact;
    @BindView(R.id.ll_endNavi)
    LinearLayout ll_endNavi;
    @BindView(R.id.tv_unloadTime)
    TextView tv_unloadTime;

    //下层输入框
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    @BindView(R.id.ll_unload)
    LinearLayout ll_unload;
    @BindView(R.id.ll_waybill)
    LinearLayout ll_waybill;
    @BindView(R.id.tv_waybillInfo)
    TextView tv_waybillInfo;
    @BindView(R.id.tv_cargoType)
    TextView tv_cargoType;
    @BindView(R.id.tv_cargoWeight)
    TextView tv_cargoWeight;

    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;

    @BindView(R.id.tv_transPriceUnit)
    TextView tv_transPriceUnit;
    @BindView(R.id.tv_mark)
    TextView tv_mark;

    @BindView(R.id.tv_grappingMark)
    TextView tv_grappingMark;

    //所有按钮，动态生成
    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;

    @BindView(R.id.ll_call)
    LinearLayout ll_call;

    @BindView(R.id.tv_grappingPrice)
    TextView tv_grappingPrice;
    @BindView(R.id.tv_grappingUnit)
    TextView tv_grappingUnit;
    @BindView(R.id.tv_deadline)
    TextView tv_deadline;
    @BindView(R.id.tv_waybillId)
    TextView tv_waybillId;

    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_transMoney)
    TextView tv_transMoney;
    @BindView(R.id.tv_carType)
    TextView tv_carType;
    @BindView(R.id.tv_carLength)
    TextView tv_carLength;
    @BindView(R.id.tv_cargoName)
    TextView tv_cargoName;
    @BindView(R.id.tv_restWeight)
    TextView tv_restWeight;
    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_receiverPhone)
    TextView tv_receiverPhone;
    @BindView(R.id.tv_orderId)
    TextView tv_orderId;
    @BindView(R.id.tv_delayTime)
    TextView tv_delayTime;
    @BindView(R.id.tv_driverInfo)
    TextView tv_driverInfo;
    @BindView(R.id.tv_carCph)
    TextView tv_carCph;
    @BindView(R.id.tv_loadWeight)
    TextView tv_loadWeight;
    @BindView(R.id.tv_ownerInfo)
    TextView tv_ownerInfo;
    @BindView(R.id.switch_prepay)
    Switch switch_prepay;
    @BindView(R.id.switch_bidding)
    Switch switch_bidding;
    @BindView(R.id.rl_signSwitch)
    RelativeLayout rl_signSwitch;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.img_signOff)
    ImageView img_signOff;
    @BindView(R.id.img_signOn)
    ImageView img_signOn;
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.ll_grappingInfo)
    LinearLayout ll_grappingInfo;

    @BindView(R.id.ll_navi)
    LinearLayout ll_navi;
    @BindView(R.id.tv_measureDistance)
    TextView tv_measureDistance;
    @BindView(R.id.tv_startDistance)
    TextView tv_startDistance;
    @BindView(R.id.tv_endDistance)
    TextView tv_endDistance;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_qrcode)
    LinearLayout ll_qrcode;


    private PickWaybillPopup pickWaybillPopup;
    /**
     * Car chosen in the car list (request 14). A value of 0 means none is chosen, and pickWaybill
     * and grappingWaybill both refuse to post while it is 0.
     */
    private int carId;

    private String cph;
    private int mode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Only delegates; the layout, intent data and listeners are set up in the initView,
        // initData and initListener overrides.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the editors, the contract page or the upload
        // page refetches the waybill and rebuilds the buttons. Without a mainId only the car
        // summary is shown; with the defaults it reads "半挂，不限车长".
        if (mainId == null || mainId.isEmpty()) {
            tv_carInfo.setText(carType + "，" + carLength);
        } else {
            getProductDetail(mainId);
        }

    }

    @Override
    protected void initView() {
        // Binding has to happen before any @BindView field is used, and every other method here
        // reads those fields.
        setContentView(R.layout.activity_get_sub_waybill);
        ButterKnife.bind(this);


        // These layouts get click listeners in initListener, but Android does not deliver clicks
        // to disabled views, so the address pickers cannot be reached unless these layouts are
        // enabled again.
        ll_take.setEnabled(false);
        ll_unload.setEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();

        txtTitle.setText("接单详情");

        // mainId read here is what onResume tests to decide whether to fetch; "priceMode" falls
        // back to -1 when the extra is absent.
        Intent i = getIntent();
        mainId = i.getStringExtra("mainId");
        subId = i.getStringExtra("subId");
        ownerId = i.getStringExtra("ownerId");
        mode = i.getIntExtra("priceMode", -1);
        price = i.getStringExtra("price");

        /** 设置协议签订 */
        switchAgreeSign();
    }

    /**
     * 设置协议签订切换
     */
    private void switchAgreeSign() {
        // true--同意   false--不同意
        if (agreeSign) {
            // Exactly one of the two sign icons is visible at any time.
            img_signOn.setVisibility(View.VISIBLE);
            img_signOff.setVisibility(View.GONE);
        } else {
            img_signOn.setVisibility(View.GONE);
            img_signOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The codes must match the launchers: 55 and 56 for the two address pickers (answered with
        // 54), result 34 for cargo, result 36 for the car editor, and request 14 with result 15
        // for the car list.
        if (requestCode == 55 && resultCode == 54) {
            // Copies each returned extra into the start address bean, then copies its coordinates
            // into the string fields used for the distance.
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
            // The region parts are joined with "-" for the stored field, and the dashes are
            // removed for display. For example, parts "A", "B" and "C" give takeWhere "A-B-C" and
            // show "ABC".
            takeWhere = startAddress.getProvince() + "-" + startAddress.getCity() + "-" + startAddress.getArea();
            takeAddress = startAddress.getDetail();
            tv_takeWhere.setText(takeWhere.replace("-", ""));
            tv_takeAddress.setText(takeAddress);
            tv_takeContact.setText(startContactName + " " + startContactPhone);
            ll_takeInfo.setVisibility(View.VISIBLE);

            // The distance needs both ends. When MapUtils returns null, the row is hidden and its
            // text cleared so that an older value does not stay on screen.
            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            if (distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }
        } else if (requestCode == 56 && resultCode == 54) {
            // Same steps as the start branch, applied to the unloading side; the distance uses
            // whatever start values are currently held.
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
            // Summary example: name "Steel", type "Coil", weight "30", unit "吨" and price "500"
            // show "Steel，Coil，30吨，¥500/吨".
            tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit + "，¥" + cargoPrice + "/" + cargoUnit);

        } else if (resultCode == 36) {
            carType = data.getStringExtra("carType");
            carLength = data.getStringExtra("carLength");
            // getDriverId falls back to 0 when the extra is absent.
            getDriverId = data.getIntExtra("getDriverId", 0);
            tv_carInfo.setText(carType + "，" + carLength);
        } else if (requestCode == 14 && resultCode == 15) {
            carId = data.getIntExtra("car_id", 0);
            // A missing "maxLoad" extra defaults to 40000, which becomes 40.0 after the division;
            // the popup refresh then receives it as text such as "40.0".
            maxLoad = data.getFloatExtra("maxLoad", 40000) / 1000;
            carType = data.getStringExtra("carType");
            cph = data.getStringExtra("cph");
            // The new car reaches the pick popup only while the popup is showing.
            updatePickPopView();
        }
    }

    /**
     * Load value from the car list result after division; it stays 0.0 until a car is chosen.
     */
    private float maxLoad;

    /**
     * 选择车辆
     */
    @Override
    public void selectCar() {
        // The list is opened in "select" mode, and its answer returns through request 14 in
        // onActivityResult.
        Intent jump = new Intent(this, DriverCarListActivity.class);
        jump.putExtra("pageType", "select");
        startActivityForResult(jump, 14);
    }

    /**
     * 接单
     */
    @Override
    public void pickWaybill(String price, String weight, SupplyDetailBean waybill) {
        // carId is set only by the car list result, so the driver has to choose a car before
        // taking an order.
        if (carId == 0) {
            UIUtils.toastShort("请选择车辆");
            return;
        }

        DialogUtil.showDialog(DriverGetSubWaybillActivity.this, "正在提交");
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("add_id", waybill.getAdd_id());
        requestParam.put("user_id", MyApplication.USERID);
        requestParam.put("car_leixing", carId);
        requestParam.put("kg", weight);
        // On success the popup closes, the app-wide pick flag is reset, and the returned sub_id
        // replaces subId before the contract page opens. On failure only the progress dialog is
        // closed.
        HttpUtils.doPOST("https://api.freight.example/api/driver/receivingOrders", requestParam, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                //接单成功，跳转签署页面
                dismissPickPopView();
                UIUtils.toast("已接单", false);
                //重置标记
                MyApplication.tempPickWaybillSuccess = false;
                // Later reloads and initButton depend on this new subId, so it is stored before
                // anything else reads it.
                subId = response.getData().optString("sub_id");
                //检查是否存在SDK合同缓存文件
                WaybillUtils.checkSdkCache(DriverGetSubWaybillActivity.this, subId);

                // The contract URL from the response opens in WebActivity; coming back from it
                // triggers onResume and a refetch.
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

    /**
     * 参与抢单
     *
     * @param price
     * @param weight
     * @param waybill
     */
    @Override
    public void grappingWaybill(String price, String weight, SupplyDetailBean waybill) {
        if (carId == 0) {
            UIUtils.toastShort("请选择车辆");
            return;
        }

        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> requestParam = new HashMap<>();
        // The bid is tied to mainId and ownerId from the intent, plus the chosen car id and the
        // plate number held in cph.
        requestParam.put("source_id", mainId);
        requestParam.put("car_name", cph);
        requestParam.put("owner_id", ownerId);
        requestParam.put("car_id", carId);
        requestParam.put("price", price);
        requestParam.put("weight", weight);
        requestParam.put("tel", MyApplication.CurrentUser().getPhone());
        requestParam.put("user_name", MyApplication.CurrentUser().getPhone());

        HttpUtils.doPOST("https://api.freight.example/api/driver/orderGrabbing", requestParam, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // A successful bid refetches the detail so that loadDetail redraws the labels and
                // buttons; the popup is closed afterwards.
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
     * 获取详细信息
     *
     * @param id
     */
    private void getProductDetail(String id) {
        // The query is built from the mainId and subId fields held by the activity.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("id", mainId);
        requestParam.put("yund_id", subId);
        HttpUtils.doGET("https://api.freight.example/api/driver/getBillDetail", requestParam, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // The parsed bean is stored in the field before loadDetail runs, so the button
                // handlers see the same object.
                waybill = ObjectTransUtils.toObject(response.getData(), WaybillDetailBean.class);
                loadDetail(waybill);
            }

            // A failed fetch changes nothing, so the screen keeps whatever the previous load
            // showed.
            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        // 返回
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });

        // 装货
        ll_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker answers with request 55 and result 54, which fills the start side.
                Intent intent = new Intent(context, AddressNewActivity.class);
                startActivityForResult(intent, 55);
            }
        });

        // 卸货
        ll_unload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker answers with request 56 and result 54, which fills the unloading
                // side.
                Intent intent = new Intent(context, AddressNewActivity.class);
                startActivityForResult(intent, 56);
            }
        });

        // 货物
        ll_waybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current cargo values are sent so that the editor opens pre-filled; the reply
                // is handled by the result-34 branch.
                Intent intent = new Intent(context, WaybillCargoEditActivity.class);
                intent.putExtra("cargoName", cargoName);
                intent.putExtra("cargoType", cargoType);
                intent.putExtra("cargoWeight", cargoWeight);
                intent.putExtra("cargoPrice", cargoPrice);
                intent.putExtra("cargoUnit", cargoUnit);
                intent.putExtra("img1", img1);
                intent.putExtra("img2", img2);
                startActivityForResult(intent, 33);
            }
        });

        //车辆信息
        ll_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current car type and length pre-fill the editor; the reply is handled by the
                // result-36 branch.
                Intent intent = new Intent(context, WaybillCarEditActivity.class);
                intent.putExtra("carType", carType);
                intent.putExtra("carLength", carLength);
                startActivityForResult(intent, 35);
            }
        });

        //预付油卡
        switch_prepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch state is tracked only in this boolean, which is flipped on each
                // click.
                prepay = !prepay;
            }
        });

        //竞价
        switch_bidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidding = !bidding;
            }
        });


        // 签字
        rl_signSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip the flag, then redraw the icons; without the redraw the visible icon would
                // not change.
                agreeSign = !agreeSign;
                switchAgreeSign();
            }
        });

        // 查看协议条款
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WebActivity.class);
                i.putExtra("getTitle", "运输管理合同");
                // Opens the fixed contract page from AppNetConfig, not the per-order URL returned
                // by pickWaybill.
                i.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                context.startActivity(i);

            }
        });

    }


    /**
     * Buttons built by the most recent loadDetail.
     */
    private List<ButtonModel> buttonModelList = new ArrayList<>();
    /**
     * The bid-cancel key needs this to be non-empty; it stays "" unless it is assigned.
     */
    private String grappingId = "";//抢单id
    /**
     * The sub id for which the pick-success prompt has already played. It stops the prompt from
     * repeating on every refetch triggered by onResume.
     */
    private String promptedSubId;//已提示接单成功的子运单ID
    private String addId = "";

    private void loadDetail(final WaybillDetailBean waybill) {

        // Server values overwrite anything entered through the address pickers, because loadDetail
        // runs after each fetch.
        takeWhere = waybill.getShip_address();
        takeAddress = waybill.getDetail_address();
        startContactName = waybill.getName();
        startContactPhone = waybill.getPhone();

        unloadWhere = waybill.getTo_address();
        unloadAddress = waybill.getTo_detail_address();
        endContactName = waybill.getCon_name();
        endContactPhone = waybill.getCon_phone();

        tv_takeWhere.setText(takeWhere);
        tv_takeAddress.setText(takeAddress);
        tv_takeContact.setText(startContactName + " " + startContactPhone);
        tv_unloadWhere.setText(unloadWhere);
        tv_unloadAddress.setText(unloadAddress);
        tv_unloadContact.setText(endContactName + " " + endContactPhone);

        tv_waybillId.setText(waybill.getId());
        if (waybill.getLast_time().contains("-")) {
            tv_deadline.setText(DateTimeUtil.timeStamptoDateStr(waybill.getLast_time(), "yyyy-MM-dd"));
        }
        tv_deadline.setText(DateTimeUtil.timeStamptoDateStr(waybill.getLast_time(), "yyyy-MM-dd"));
        tv_freight.setText(waybill.getPrice());
        tv_price.setText(waybill.getHuo_price() + "");
        tv_carType.setText(waybill.getModels());
        tv_carLength.setText(waybill.getChechang());
        tv_cargoName.setText(waybill.getGoods());
        tv_cargoType.setText(waybill.getType());
        // The unit defaults to "吨" when the server sends none. For example, weight "30" shows
        // "30吨" and unit price "200" shows "200元/吨".
        String unit = waybill.getDanwei() == null ? "吨" : waybill.getDanwei();
        tv_cargoWeight.setText(waybill.getWeight() + unit);
        tv_restWeight.setText(waybill.getSy_weight() + unit);
        tv_mark.setText(waybill.getRemark());
        tv_receiverName.setText(waybill.getCon_name());
        tv_receiverPhone.setText(waybill.getCon_phone());
        // The order id shows the main and sub ids joined by "-", for example "12-3".
        tv_orderId.setText(waybill.getMain_id() + "-" + waybill.getSub_id());
        tv_delayTime.setText(DateTimeUtil.timeStamptoDateStr(waybill.getLast_time(), "yyyy-MM-dd"));
        tv_transMoney.setText(waybill.getPrice() + "元");
        tv_transPriceUnit.setText(waybill.getUnit_price() + "元/" + unit);
        tv_driverInfo.setText(waybill.getSj_name() + " " + waybill.getSj_phone());
        tv_carCph.setText(waybill.getCph());
        tv_loadWeight.setText(waybill.getWeight() + unit);
        tv_loadTime.setText(waybill.getTh_time());
        tv_unloadTime.setText(waybill.getDd_time());
        tv_ownerInfo.setText(waybill.getCon_name());

        // 起始地导航
        ll_startNavi.setOnClickListener(v -> {
            // Coordinates are turned into numbers by TextUtil.getNumberValue. The lambda reads
            // takeAddress when it is clicked, so the Poi label reflects that field at click time.
            LatLng latLng = new LatLng(
                    TextUtil.getNumberValue(waybill.getStartLatitude()),
                    TextUtil.getNumberValue(waybill.getStartLongitude()));
            MapUtils.showRoute(new Poi(takeAddress, latLng, ""), this);
        });

        // 目的地导航
        ll_endNavi.setOnClickListener(v -> {
            LatLng latLng = new LatLng(
                    TextUtil.getNumberValue(waybill.getEndLatitude()),
                    TextUtil.getNumberValue(waybill.getEndLongitude()));
            MapUtils.showRoute(new Poi(unloadAddress, latLng, ""), this);
        });

        //点击查看货物图片
        ll_pic.setOnClickListener(v -> {
            // Uses getHpic, and falls back to getHpic2 only when the first is null.
            MediaService.getInstance().lookBigPic(this,
                    waybill.getHpic() != null ? waybill.getHpic() : waybill.getHpic2());
        });

        //点击展示运单二维码
        ll_qrcode.setOnClickListener(v -> {
            MediaService.getInstance().getBillCode(waybill.getId(), waybill.getSub_id());
        });

        //呼叫
        ll_call.setOnClickListener(v -> {
            // Dials the consignee phone of the bean that was captured when this load ran.
            new SystemService(context).callPhone(waybill.getCon_phone());
        });

        //起终点距离
        if (MyApplication.aMapLocation == null) {
            if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        //重新获取定位
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation aMapLocation) {
                                showDistance(aMapLocation,
                                        waybill.getStartLatitude(),
                                        waybill.getStartLongitude(),
                                        waybill.getEndLatitude(),
                                        waybill.getEndLongitude());
                            }

                            // A failed fix leaves the distance row as it was.
                            @Override
                            public void fail() {

                            }
                        });

                    }

                    @Override
                    public void reject() {
                        // After a rejection no location is requested, so the distances stay unset.
                        UIUtils.toastShort("未获取到位置权限，请手动在我的-设置-权限管理中开启");
                    }
                }, context, "为向您提供装货卸货距离", "我们想要获取您的位置信息", Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                    @Override
                    public void success(AMapLocation aMapLocation) {
                        showDistance(aMapLocation,
                                waybill.getStartLatitude(),
                                waybill.getStartLongitude(),
                                waybill.getEndLatitude(),
                                waybill.getEndLongitude());
                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        } else {
            showDistance(MyApplication.aMapLocation,
                    waybill.getStartLatitude(),
                    waybill.getStartLongitude(),
                    waybill.getEndLatitude(),
                    waybill.getEndLongitude());
        }

        // The buttons are built last because initButton also sets the status label and its
        // background.
        buttonModelList = initButton(waybill);
        displayButton(buttonModelList);
    }

    private List<ButtonModel> initButton(WaybillDetailBean waybill) {
        List<ButtonModel> models = new ArrayList<>();

        String unit = waybill.getDanwei() == null ? "吨" : waybill.getDanwei();
        // Only statuses 0, 3, 4, 5 and 6 add buttons. Any other status returns an empty list,
        // which displayButton turns into a hidden action row.
        int status = waybill.getStatus();

        // 状态0：等待运输
        if (!"0".equals(subId) && status == 0) {
            tv_grappingMark.setText("等待运输");
            ll_grappingInfo.setBackgroundColor(Color.parseColor("#FE4848"));
            models.add(new ButtonModel("取消接单", "", "", "#666666", "driver_waybill_cancel"));
            models.add(new ButtonModel("开始运输", "", "#FE4848", "#FFFFFF", "driver_waybill_pick"));
            // The prompt plays once per subId. The first load with subId "7" sets promptedSubId to
            // "7" and plays the sound and dialog, and later resumes with "7" skip both. When both
            // values are null, TextUtils.equals returns true and no prompt is shown.
            if (!TextUtils.equals(promptedSubId, subId)) {
            promptedSubId = subId;
            //接单成功语音提示
            MediaService.getInstance().playSound("Cache_PickingUpGoods");
            //弹框提示
            PopViewUtils.showButtonConfirmOption(this, new Tip("接单成功，等待运输", "请在" + ConfigUtils.getConfigByName(this, "del_bill_time") + "分钟内完成装货并点击'开始运输'，超时后订单将自动取消，您需要重新接单哦", "开始运输", "还未装货"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    // Confirming opens the same screen with the same extras as the
                    // driver_waybill_pick key.
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("id", TextUtil.getIntValue(waybill.getMain_id()));
                    intent.putExtra("sendId", TextUtil.getIntValue(waybill.getSub_id()));
                    intent.putExtra("area", waybill.getArea());
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                    // Declining only shows a reminder toast; nothing is sent.
                    UIUtils.toastShort("装完货后别忘记点开始运输哦");
                }
            });
            }
        }

        // 状态3：运输中
        if (status == 3) {
            tv_grappingMark.setText("运输中");
            ll_grappingInfo.setBackgroundColor(Color.parseColor("#FE4848"));
            models.add(new ButtonModel("我已到达", "", "#FE4848", "#FFFFFF", "driver_waybill_deliver"));
        }

        // 状态4：待审核
        if (status == 4) {
            tv_grappingMark.setText("待审核");
            ll_grappingInfo.setBackgroundColor(Color.parseColor("#666666"));
            models.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_edit"));
        }

        // 状态5：待支付运费
        if (status == 5) {
            tv_grappingMark.setText("待支付运费");
            // Color.parseColor reads an eight-digit colour as alpha followed by RGB, so this
            // background is translucent.
            ll_grappingInfo.setBackgroundColor(Color.parseColor("#22F2A900"));
            models.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_look"));
        }

        // 状态6：已支付运费
        if (status == 6) {
            tv_grappingMark.setText("已支付运费");
            ll_grappingInfo.setBackgroundColor(Color.parseColor("#3C65DB"));
            models.add(new ButtonModel("查看回单", "", "#3C65DB", "#FFFFFF", "driver_waybill_look"));
        }

        return models;
    }

    private void displayButton(List<ButtonModel> buttonModelList) {
        // An empty list only hides the row. The next non-empty list clears the old children before
        // adding new ones.
        if (buttonModelList.isEmpty()) {
            ll_operate.setVisibility(View.GONE);
        } else {
            ll_operate.setVisibility(View.VISIBLE);
            // Clearing first stops repeated loads, one per onResume, from stacking duplicate
            // buttons.
            ll_operate.removeAllViews();
            for (ButtonModel m : buttonModelList) {
                LinearLayout linearLayout = new LinearLayout(this);
                // The height is 46dp converted to pixels, while the margins, padding, corner
                // radius and stroke width are raw pixels that do not scale with screen density.
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dp2px(this, 46));
                lp.setMargins(0, 20, 20, 0);
                GradientDrawable gradientDrawablenormal = new GradientDrawable();//获取GradientDrawable对象
                gradientDrawablenormal.setCornerRadius(20);//设置圆角
                linearLayout.setBackground(gradientDrawablenormal);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(30, 5, 30, 5);
                linearLayout.setGravity(Gravity.CENTER);

                //第一行title
                TextView lineOne = new TextView(this);
                lineOne.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lineOne.setText(m.getTitle());
                // Color.parseColor throws IllegalArgumentException on a malformed string, so every
                // model needs a valid text colour.
                lineOne.setTextColor(Color.parseColor(m.getColor()));
                lineOne.setTextSize(16);
                lineOne.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                linearLayout.addView(lineOne);


                // 第二行subTitle,根据是否有内容显示
                if (!TextUtils.isEmpty(m.getSubTitle())) {
                    TextView lineTwo = new TextView(this);
                    lineTwo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    lineTwo.setText(m.getSubTitle());
                    lineTwo.setTextColor(Color.parseColor(m.getColor()));
                    lineTwo.setTextSize(13);
                    linearLayout.addView(lineTwo);
                }


                //根据传值设置背景色
                if (!TextUtils.isEmpty(m.getBgcolor())) {
                    gradientDrawablenormal.setColor(Color.parseColor(m.getBgcolor()));
                } else {
                    gradientDrawablenormal.setColor(Color.parseColor("#FFFFFF"));
                    gradientDrawablenormal.setStroke(2, Color.parseColor(m.getColor()));//边框
                }

                linearLayout.setOnClickListener(v -> {
                    handleKey(m.getKey());
                });
                ll_operate.addView(linearLayout);
            }
        }
    }

    private void handleKey(String key) {
        switch (key) {
            // The contact is logged through contactOwner before the confirm dialog appears. The
            // dialog shows getCon_phone, and the call dials endContactPhone, which loadDetail set
            // from that same value.
            case "driver_cargo_contact":
                //埋点，保存信息
                contactOwner(mainId);
                //确认后拨打电话
                PopViewUtils.showButtonConfirmOption(this, new Tip("是否拨打", waybill.getCon_phone(), "拨打", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        SystemUtil.callPhoneNumber(DriverGetSubWaybillActivity.this, endContactPhone);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            // Same target and extras as the confirm action of the pick-success prompt.
            case "driver_waybill_pick":
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", TextUtil.getIntValue(waybill.getMain_id()));
                intent.putExtra("sendId", TextUtil.getIntValue(waybill.getSub_id()));
                intent.putExtra("area", waybill.getArea());
                startActivity(intent);
                break;
            case "driver_waybill_deliver":
                // After confirmation, the upload screen opens in "upload" mode and the location
                // service is then asked to stop for this sub id.
                PopViewUtils.showButtonConfirmOption(this, new Tip("我已到达", "是否已到达目的地并完成卸货?", "确认到达", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        unloadWaybill(waybill, "upload");
                        //停止后台上报位置服务
                        stopUploadLocation(waybill.getSub_id());
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case "driver_waybill_cancel":
                // Without a subId this key does nothing.
                if (!TextUtils.isEmpty(subId)) {
                    PopViewUtils.showButtonConfirmOption(this,
                            new Tip("是否取消本次运输任务", "取消后，您需要重新接单", "取消接单", "返回")
                            , new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    cancelPick(waybill);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
                break;
            // "update" and "get" open the same upload screen in its editing and viewing modes.
            case "driver_waybill_edit":
                unloadWaybill(waybill, "update");
                break;
            case "driver_waybill_look":
                unloadWaybill(waybill, "get");
                break;
            // The boolean tells the popup whether to show taking (false) or bidding (true).
            case "driver_waybill_take":
                showPickPopView(false);
                break;
            case "driver_waybill_bidding":
                showPickPopView(true);
                break;
            case "driver_waybill_bidding_see":
                //查看司机自己的
                Intent intent1 = new Intent(this, DriverPickWaybillMessageActivity.class);
                context.startActivity(intent1);
                break;
            case "driver_waybill_bidding_cancel":
                // Without a grappingId this key does nothing.
                if (!TextUtils.isEmpty(grappingId)) {
                    PopViewUtils.showButtonConfirmOption(this,
                            new Tip("是否取消本次报价申请", "取消后，您可以重新报价", "取消报价", "返回")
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
            default:
                break;
        }
    }

    private void unloadWaybill(WaybillDetailBean waybill, String type) {
        // The ids are converted to ints by TextUtil.getIntValue; "type" tells UpImgActivity which
        // mode to use: "upload", "update" or "get".
        Intent intent = new Intent(DriverGetSubWaybillActivity.this, UpImgActivity.class);
        intent.putExtra("id", TextUtil.getIntValue(waybill.getMain_id()));
        intent.putExtra("yund_id", TextUtil.getIntValue(waybill.getSub_id()));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void stopUploadLocation(String transId) {
        // Returns without sending anything while the helper reports an upload running. Otherwise a
        // STOP command with the given id goes to MyUploadLocationService.
        if (UploadTransportWaybillServiceHelper.uploadIsRunning()) return;
        Intent serviceIntent = new Intent(context, MyUploadLocationService.class);
        serviceIntent.putExtra("transId", transId);
        serviceIntent.putExtra("operateType", "STOP");
        context.startService(serviceIntent);
    }

    /**
     * 联系货主接口
     *
     * @param id
     */
    private void contactOwner(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Both callbacks are empty, so the result is ignored and dialing never waits for this
        // request.
        HttpUtils.doGET("https://api.freight.example/api/driver/clickTelContact", params, new HttpUtils.RequestCallback() {
            @Override
            public void fail(HttpUtils.HttpError error) {

            }

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
            }
        });
    }

    private void showDistance(AMapLocation aMapLocation, String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        // If any coordinate is missing, the whole navigation row is hidden, even when a current
        // location is available.
        if (startLatitude == null || startLongitude == null || endLatitude == null || endLongitude == null) {
            ll_navi.setVisibility(View.GONE);
        } else {
            // Three distances are shown, each with "km": start to end, current position to start,
            // and current position to end.
            String measureDistance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            tv_measureDistance.setText(measureDistance + "km");

            String startDistance = MapUtils.getDistance(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), startLatitude, startLongitude);
            String endDistance = MapUtils.getDistance(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), endLatitude, endLongitude);
            tv_startDistance.setText(startDistance + "km");
            tv_endDistance.setText(endDistance + "km");
            ll_navi.setVisibility(View.VISIBLE);
        }
    }

    private void updatePickPopView() {
        // Refreshes only a popup that exists and is showing, using the latest plate, car type and
        // load text.
        if (pickWaybillPopup != null && pickWaybillPopup.isShown()) {
            pickWaybillPopup.refresh(cph, carType, maxLoad + "");
        }
    }

    private void showPickPopView(boolean isGrapping) {
    }

    private void dismissPickPopView() {
        // No popup may exist yet, so a null popup is skipped.
        if (pickWaybillPopup == null) {
            return;
        }
        pickWaybillPopup.dismiss();
    }

    private void cancelGrabbing(String id) {
        // The progress dialog closes in both callbacks; only success shows a toast and reloads the
        // detail.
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
     * 取消接单，跳转拒单页面
     *
     * @param waybill 运单详情
     */
    private void cancelPick(WaybillDetailBean waybill) {
        JumpHelper.handleJump("zh://refuse/trans?mainId=" + waybill.getMain_id() + "&subId=" + waybill.getSub_id(), this);
    }

    /**
     * Describes one dynamic action button: a title, an optional subtitle, an optional fill colour,
     * a text colour that also serves as the border colour, and a key that handleKey dispatches on.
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

        /**
         * Arguments come in the order title, subTitle, bgcolor, color, key. So in initButton,
         * "#FE4848" followed by "#FFFFFF" means a red fill with white text.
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
