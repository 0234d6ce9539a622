/*
 * Shows a freight source's details and lets the consignor build a waybill from it and post it.
 * When started with a non-empty "id" extra, getProductDetail fetches the record and loadDetail
 * copies it into both the display views and the editable fields. Without one, the screen starts
 * blank apart from the default car summary. Picker screens are started for a result, and
 * onActivityResult copies their extras into the same fields. The submit button checks those fields
 * and writes them into the shared params map; submit then posts that map to the edit endpoint when
 * mainId is set, or to the release endpoint otherwise.
 */
package com.beltara.driver.consignor.activity;

import com.beltara.driver.common.AppNetConfig;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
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
import com.beltara.driver.bean.WaybillBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.serve.SystemService;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class ConsignorGetCargoActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    @BindView(R.id.ll_unload)
    LinearLayout ll_unload;
    @BindView(R.id.ll_waybill)
    LinearLayout ll_waybill;
    @BindView(R.id.tv_waybillInfo)
    TextView tv_waybillInfo;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;
    @BindView(R.id.img_signOn)
    ImageView img_signOn;
    @BindView(R.id.img_signOff)
    ImageView img_signOff;
    @BindView(R.id.rl_signSwitch)
    RelativeLayout rl_signSwitch;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.ll_takeInfo)
    LinearLayout ll_takeInfo;
    @BindView(R.id.tv_takeWhere)
    TextView tv_takeWhere;
    @BindView(R.id.tv_takeAddress)
    TextView tv_takeAddress;
    @BindView(R.id.tv_takeContact)
    TextView tv_takeContact;
    @BindView(R.id.ll_unloadInfo)
    LinearLayout ll_unloadInfo;
    @BindView(R.id.tv_unloadWhere)
    TextView tv_unloadWhere;
    @BindView(R.id.tv_unloadAddress)
    TextView tv_unloadAddress;
    @BindView(R.id.tv_unloadContact)
    TextView tv_unloadContact;
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.switch_prepay)
    Switch switch_prepay;
    @BindView(R.id.switch_bidding)
    Switch switch_bidding;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_cargoName)
    TextView tv_cargoName;
    @BindView(R.id.tv_cargoType)
    TextView tv_cargoType;
    @BindView(R.id.tv_cargoWeight)
    TextView tv_cargoWeight;
    @BindView(R.id.tv_carType)
    TextView tv_carType;
    @BindView(R.id.tv_carLength)
    TextView tv_carLength;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_waybillId)
    TextView tv_waybillId;
    @BindView(R.id.tv_deadline)
    TextView tv_deadline;
    @BindView(R.id.tv_restWeight)
    TextView tv_restWeight;
    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_receiverPhone)
    TextView tv_receiverPhone;
    @BindView(R.id.tv_measureDistance)
    TextView tv_measureDistance;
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
    @BindView(R.id.ll_navi)
    LinearLayout ll_navi;
    @BindView(R.id.tv_startDistance)
    TextView tv_startDistance;
    @BindView(R.id.tv_endDistance)
    TextView tv_endDistance;

    /**
     * Alias for this activity, used as the Context in listeners and anonymous callbacks.
     */
    private Context context = this;
    /**
     * Starts true; the submit handler refuses to post while it is false, and switchAgreeSign
     * mirrors it in the two sign images.
     */
    private boolean agreeSign = true;

    // 起点信息
    private AddressNewBean startAddress = new AddressNewBean(); // 起点地址信息
    /**
     * Kept in "province-city-area" form. It is sent with the dashes and shown with them stripped;
     * the submit check treats null or empty as "no start chosen".
     */
    private String takeWhere;  // 省市区信息
    private String takeAddress;    // 详细地址信息
    private String startLongitude;     // 经度
    private String startLatitude;      // 纬度
    private String startContactName;    // 联系人
    private String startContactPhone;   // 联系电话

    // 终点信息
    private AddressNewBean endAddress = new AddressNewBean(); // 终点地址信息
    private String unloadWhere;    // 省市区
    private String unloadAddress;   // 详细地址信息
    private String endLongitude;     // 经度
    private String endLatitude;      // 纬度
    private String endContactName;    // 联系人
    private String endContactPhone;   // 联系电话

    // 运单信息
    private String cargoWeight;
    private String cargoType;
    private String cargoName;
    private String cargoPrice; // 货物单价
    private String cargoUnit; // 货物单位
    /**
     * Empty rather than null by default. They are passed to the cargo editor, and the submit
     * handler turns a null value back into "" before sending.
     */
    private String img1 = "";
    private String img2 = "";

    // 车辆信息
    private String carType = "半挂";
    /**
     * Together with carType, a default shown by initData and passed to the car editor until a car
     * result or loaded detail replaces it.
     */
    private String carLength = "不限车长";
    /**
     * Stays 0 unless the car editor returns a driver id; sj_id is only sent when this is above 0.
     */
    private int getDriverId;
    private int cargoTypeKey; // 货物编号

    /**
     * Inverted on each click of its switch; the Switch's own checked state is never read. Sent as
     * 1 or 0.
     */
    private boolean prepay = false;  // 预付款
    private boolean bidding = false; // 竞价

    // 公用参数
    private Map<String, Object> params = new HashMap<>();
    /**
     * Taken from the "id" extra. When non-null and non-empty, it selects edit mode: the detail is
     * loaded and submit posts to editWayBill with this id.
     */
    private String mainId;
    /**
     * Recomputed after each address pick and in loadDetail, and sent unchanged as the "distance"
     * parameter.
     */
    private String distance;
    /**
     * Both stay empty until the first submit press fills them in.
     */
    private String deliveryDate = ""; // 可用日期
    private String deadline = ""; // 截止日期

    /**
     * Both address rows start disabled. A disabled View does not dispatch its click listener, so
     * the address pickers wired in initListener do not open from these rows while they stay
     * disabled.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_cargo);
        ButterKnife.bind(this);
        ll_take.setEnabled(false);
        ll_unload.setEnabled(false);
    }

    /**
     * With an id, details load asynchronously and the views fill in when the response arrives.
     * Without one, only the car summary is written, using the default type and length.
     */
    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("货源详情");

        Intent intent = getIntent();
        mainId = intent.getStringExtra("id");
        if (mainId != null && !mainId.isEmpty()) getProductDetail(mainId);
        else tv_carInfo.setText(carType + "，" + carLength);

        // Brings the sign images in line with the initial agreeSign value of true.
        switchAgreeSign();
    }

    /**
     * Exactly one of the two images is visible at a time: the "on" image while agreeSign is true,
     * the "off" image otherwise.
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
     * Branches are tested in order. Request 55 or 56 together with result 54 carries a start or
     * end address from AddressNewActivity. Result 34 (cargo editor, request 33) and result 36 (car
     * editor, request 35) are matched on the result code alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 起点地址
        if (requestCode == 55 && resultCode == 54) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String area = data.getStringExtra("area");
            String detail = data.getStringExtra("detail");
            String lng = data.getStringExtra("lng");
            String lat = data.getStringExtra("lat");
            startAddress.setProvince(province);
            startAddress.setCity(city);
            startAddress.setArea(area);
            startAddress.setDetail(detail);
            startAddress.setLng(lng);
            startAddress.setLat(lat);
            startContactName = data.getStringExtra("name");
            startContactPhone = data.getStringExtra("phone");

            startLongitude = startAddress.getLng();
            startLatitude = startAddress.getLat();
            // Null parts become the text "null" through string concatenation. For example,
            // province A, city B and area C are stored as "A-B-C" and shown as "ABC".
            takeWhere = startAddress.getProvince() + "-" + startAddress.getCity() + "-" + startAddress.getArea();
            takeAddress = startAddress.getDetail();

            tv_takeWhere.setText(takeWhere.replace("-", ""));
            tv_takeAddress.setText(takeAddress);
            tv_takeContact.setText(startContactName + " " + startContactPhone);

            ll_takeInfo.setVisibility(View.VISIBLE);


            // 显示距离
            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            // A null result hides the distance row and clears its text; any other value is shown
            // with a km suffix. The same check runs after an end-address pick.
            if (distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }
        } else if (requestCode == 56 && resultCode == 54) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String area = data.getStringExtra("area");
            String detail = data.getStringExtra("detail");
            String lng = data.getStringExtra("lng");
            String lat = data.getStringExtra("lat");
            endAddress.setProvince(province);
            endAddress.setCity(city);
            endAddress.setArea(area);
            endAddress.setDetail(detail);
            endAddress.setLng(lng);
            endAddress.setLat(lat);
            endContactName = data.getStringExtra("name");
            endContactPhone = data.getStringExtra("phone");

            endLongitude = endAddress.getLng();
            endLatitude = endAddress.getLat();
            // Same dash-joined form as takeWhere. The submit check uses it to tell whether a
            // destination has been chosen.
            unloadWhere = endAddress.getProvince() + "-" + endAddress.getCity() + "-" + endAddress.getArea();
            unloadAddress = endAddress.getDetail();

            tv_unloadWhere.setText(unloadWhere.replace("-", ""));
            tv_unloadAddress.setText(unloadAddress);
            tv_unloadContact.setText(endContactName + " " + endContactPhone);

            ll_unloadInfo.setVisibility(View.VISIBLE);

            // 显示距离
            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            if (distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }
        }
        // 货物信息
        else if (resultCode == 34) {
            // Overwrites all cargo fields, including the images, with whatever the cargo editor
            // returned.
            cargoName = data.getStringExtra("cargoName");

            cargoType = data.getStringExtra("cargoType"); // 货物类型
            cargoWeight = data.getStringExtra("cargoWeight"); // 货物重量
            cargoPrice = data.getStringExtra("cargoPrice");
            cargoUnit = data.getStringExtra("cargoUnit");
            img1 = data.getStringExtra("img1");
            img2 = data.getStringExtra("img2");


            // Builds a one-line summary. For example, name N, type T, weight 30, unit t and price
            // 50 give "N，T，30t，¥50/t".
            tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit + "，¥" + cargoPrice + "/" + cargoUnit);
        }
        // 车辆信息
        else if (resultCode == 36) {
            carType = data.getStringExtra("carType"); // 车辆类型

            carLength = data.getStringExtra("carLength"); // 车长

            // Falls back to 0 when the extra is absent, which keeps sj_id out of the request.
            getDriverId = data.getIntExtra("getDriverId", 0);
            tv_carInfo.setText(carType + "，" + carLength);
        }
    }

    /**
     * Relies on the submit button handler having filled params first. params is a field that is
     * never cleared, so keys put by an earlier press, such as sj_id or id, stay in the map. On
     * failure, only the progress dialog is dismissed and the screen stays open for another try.
     */
    private void submit() {
        DialogUtil.showDialog(context, "发布中");
        String url;
        if (mainId != null && !mainId.isEmpty()) {
            url = "https://api.freight-service.example/api/owner/editWayBill";
            params.put("id", mainId);
        } else url = "https://api.freight-service.example/api/owner/releaseWayBill";
        HttpUtils.doPOST(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toast("发布运单成功", false);
                // finish() only marks the activity to close, so the history screen can still be
                // started from this context right after it.
                finish();
                Intent intent = new Intent(context, ConsignorWaybillHistoryHzFdShActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Sends the source id as "hyid" along with a fixed "sf" value. On success, the response data
     * is converted to a WaybillBean and passed to loadDetail. Failures are ignored, which leaves
     * the views empty.
     */
    private void getProductDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("hyid", id);
        map.put("sf", "cs");

        HttpUtils.doGET("https://api.freight-service.example/api/driver/sourceDetails", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                WaybillBean waybill = ObjectTransUtils.toObject(response.getData(), WaybillBean.class);
                loadDetail(waybill);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * The address rows start AddressNewActivity with request 55 or 56. The cargo and car rows pass
     * their current values, so the editors open prefilled; onActivityResult reads their replies.
     */
    @Override
    protected void initListener() {
        super.initListener();
        btn_back.setOnClickListener(v -> goback());
        ll_take.setOnClickListener(v -> startActivityForResult(new Intent(context, AddressNewActivity.class), 55));
        ll_unload.setOnClickListener(v -> startActivityForResult(new Intent(context, AddressNewActivity.class), 56));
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
        ll_car.setOnClickListener(v -> {
            Intent intent = new Intent(context, WaybillCarEditActivity.class);
            intent.putExtra("carType", carType);
            intent.putExtra("carLength", carLength);
            startActivityForResult(intent, 35);
        });
        // A click flips the flag whatever the switch shows, so the flag only tracks the switch
        // while both start false.
        switch_prepay.setOnClickListener(v -> prepay = !prepay);
        switch_bidding.setOnClickListener(v -> bidding = !bidding);
        rl_signSwitch.setOnClickListener(v -> {
            agreeSign = !agreeSign;
            switchAgreeSign();
        });
        // Opens the contract page from AppNetConfig in WebActivity, with a fixed title.
        tv_sign.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("getTitle", "运输管理合同");
            intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
            context.startActivity(intent);
        });
        // Checks run in this order: start address, destination, cargo name, agreement. The first
        // one that fails shows a toast and stops, so params is left untouched.
        bt_submit.setOnClickListener(v -> {
            if (takeWhere == null || takeWhere.isEmpty()) {
                UIUtils.toastShort("请选择出发地");
                return;
            }
            if (unloadWhere == null || unloadWhere.isEmpty()) {
                UIUtils.toastShort("请选择目的地");
                return;
            }
            if (cargoName == null || cargoName.isEmpty()) {
                UIUtils.toastShort("请填写货物信息");
                return;
            }
            if (!agreeSign) {
                UIUtils.toastShort("请同意合同签署");
                return;
            }

            params.put("ship_address", takeWhere);
            params.put("detail_address", takeAddress);
            params.put("name", startContactName);
            params.put("phone", startContactPhone);
            params.put("to_address", unloadWhere);
            params.put("to_detail_address", unloadAddress);
            params.put("con_name", endContactName);
            params.put("con_phone", endContactPhone);
            // A missing coordinate is replaced by "0" before the numeric conversion, so the server
            // gets 0 instead of null.
            params.put("startLongitude", TextUtil.getNumberValue(TextUtil.getValue(startLongitude, "0")));
            params.put("startLatitude", TextUtil.getNumberValue(TextUtil.getValue(startLatitude, "0")));
            params.put("endLongitude", TextUtil.getNumberValue(TextUtil.getValue(endLongitude, "0")));
            params.put("endLatitude", TextUtil.getNumberValue(TextUtil.getValue(endLatitude, "0")));

            params.put("goods", cargoName);
            params.put("weight", cargoWeight);
            // The cargo weight is sent twice, under "weight" and "car_load".
            params.put("car_load", cargoWeight);
            params.put("danwei", cargoUnit);
            params.put("huo_price", cargoPrice);
            params.put("models", carType);
            params.put("chechang", carLength);
            params.put("danjia", "0");
            // 总运费 = 重量 × 单价，保留两位小数
            BigDecimal multiply = BigDecimal.valueOf(TextUtil.getNumberValue(cargoWeight)).multiply(BigDecimal.valueOf(TextUtil.getNumberValue(cargoPrice))).setScale(2, RoundingMode.HALF_UP);
            params.put("price", multiply.toString());
            params.put("type", cargoType);
            // Null image paths are sent as empty strings.
            params.put("hpic", img1 == null ? "" : img1);
            params.put("hpic2", img2 == null ? "" : img2);
            if (getDriverId > 0) params.put("sj_id", getDriverId);
            // The remark is read straight from the tv_mark view rather than from a field.
            params.put("remark", tv_mark.getText().toString());
            params.put("qrcode", 1);


            params.put("is_advance", prepay ? 1 : 0);
            params.put("is_bidding", bidding ? 1 : 0);
            params.put("distance", distance);

            // 时间
            deliveryDate = deadline.isEmpty() ? DateTimeUtil.dateStr2Mills(DateUtilHjd.getNowTime("yyyy-MM-dd")) : deliveryDate;
            deadline = deadline.isEmpty() ? DateTimeUtil.dateStr2Mills(DateUtilHjd.getNextMonth(12, "yyyy-MM-dd")) : deadline;
            // The same deadline value is sent under three keys: xh_time, last_xh_time and
            // last_time.
            params.put("date", deliveryDate);
            params.put("xh_time", deadline);
            params.put("last_xh_time", deadline);
            params.put("last_time", deadline);

            submit();
        });
    }

    /**
     * Copies the loaded record into the same fields the pickers fill, so a submit in edit mode
     * resends the loaded values unless they are changed. It then wires the navigation, picture, QR
     * code and call rows, and finds a location for showDistance.
     */
    private void loadDetail(WaybillBean waybill) {
        takeWhere = waybill.getShip_address();
        takeAddress = waybill.getDetail_address();
        startContactName = waybill.getName();
        startContactPhone = waybill.getPhone();
        unloadWhere = waybill.getTo_address();
        unloadAddress = waybill.getTo_detail_address();
        endContactName = waybill.getCon_name();
        endContactPhone = waybill.getCon_phone();
        startLongitude = waybill.getStartLongitude();
        startLatitude = waybill.getStartLatitude();
        endLongitude = waybill.getEndLongitude();
        endLatitude = waybill.getEndLatitude();
        distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);

        tv_takeWhere.setText(takeWhere);
        tv_takeAddress.setText(takeAddress);
        tv_takeContact.setText(startContactName + " " + startContactPhone);

        tv_unloadWhere.setText(unloadWhere);
        tv_unloadAddress.setText(unloadAddress);
        tv_unloadContact.setText(endContactName + " " + endContactPhone);

        tv_waybillId.setText(waybill.getId());
        String last_time = waybill.getLast_time();
        // A null value, or one containing "-", is taken as already formatted and shown unchanged.
        // Any other value is treated as a timestamp and formatted as yyyy-MM-dd.
        if (last_time == null || last_time.contains("-")) {
            tv_deadline.setText(last_time);
        } else {
            tv_deadline.setText(DateTimeUtil.timeStamptoDateStr(last_time, "yyyy-MM-dd"));
        }
        tv_freight.setText(waybill.getPrice());
        tv_price.setText(waybill.getHuo_price() + "");
        tv_carType.setText(waybill.getModels());
        tv_carLength.setText(waybill.getChechang());
        tv_cargoName.setText(waybill.getGoods());
        tv_cargoType.setText(waybill.getType());
        // A fixed default unit is used when the record has none. The same unit is appended to both
        // the weight and the remaining weight.
        String unit = waybill.getDanwei() == null ? "吨" : waybill.getDanwei();
        // str keeps nulls as null and turns other values into text, so the null checks in the
        // submit handler still work.
        cargoName = str(waybill.getGoods());
        cargoType = str(waybill.getType());
        cargoWeight = str(waybill.getWeight());
        cargoPrice = str(waybill.getHuo_price());
        cargoUnit = unit;
        img1 = str(waybill.getHpic());
        img2 = str(waybill.getHpic2());
        carType = str(waybill.getModels());
        carLength = str(waybill.getChechang());
        tv_cargoWeight.setText(waybill.getWeight() + unit);
        tv_restWeight.setText(waybill.getSy_weight() + unit);
        tv_mark.setText(waybill.getRemark());
        tv_receiverName.setText(waybill.getCon_name());
        tv_receiverPhone.setText(waybill.getCon_phone());

        ll_startNavi.setOnClickListener(v -> {
            // A missing start coordinate falls back to "0" before the LatLng is built; the detail
            // address is used as the POI name.
            Poi poi = new Poi(takeAddress, new LatLng(TextUtil.getNumberValue(TextUtil.getValue(waybill.getStartLatitude(), "0")), TextUtil.getNumberValue(TextUtil.getValue(waybill.getStartLongitude(), "0"))), "");
            MapUtils.showRoute(poi, this);
        });
        ll_endNavi.setOnClickListener(v -> {
            Poi poi = new Poi(unloadAddress, new LatLng(TextUtil.getNumberValue(waybill.getEndLatitude()), TextUtil.getNumberValue(waybill.getEndLongitude())), "");
            MapUtils.showRoute(poi, this);
        });
        ll_pic.setOnClickListener(v -> {
            // Shows the first image when present, otherwise the second.
            MediaService.getInstance().lookBigPic(this, waybill.getHpic() != null ? waybill.getHpic() : waybill.getHpic2());
        });
        ll_qrcode.setOnClickListener(v -> {
            MediaService.getInstance().getBillCode(waybill.getId(), waybill.getYund_id());
        });
        ll_call.setOnClickListener(v -> {
            new SystemService(context).callPhone(waybill.getCon_phone());
        });

        // A cached application location is used directly. Without one, the coarse location
        // permission is checked: if granted, a fresh fix is requested at once; if not, it is asked
        // for first, and a refusal only shows a toast. A failed location request does nothing,
        // leaving ll_navi as it was.
        if (MyApplication.aMapLocation == null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation location) {
                                showDistance(location, waybill.getStartLatitude(), waybill.getStartLongitude(), waybill.getEndLatitude(), waybill.getEndLongitude());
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
                }, context, "为向您提供装货卸货距离", "我们想要获取您的位置信息", Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                    @Override
                    public void success(AMapLocation location) {
                        showDistance(location, waybill.getStartLatitude(), waybill.getStartLongitude(), waybill.getEndLatitude(), waybill.getEndLongitude());
                    }

                    @Override
                    public void fail() {
                    }
                });
            }
        } else
            showDistance(MyApplication.aMapLocation, waybill.getStartLatitude(), waybill.getStartLongitude(), waybill.getEndLatitude(), waybill.getEndLongitude());
    }

    /**
     * If any of the four coordinates is null, the navigation block is hidden and no distance is
     * computed.
     */
    private void showDistance(AMapLocation location, String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        if (startLatitude == null || startLongitude == null || endLatitude == null || endLongitude == null) {
            ll_navi.setVisibility(View.GONE);
            return;
        }
        // 显示装货与卸货地距离
        String measureDistance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
        tv_measureDistance.setText(measureDistance + "km");

        // 显示装货地与当前位置的距离
        // 显示卸货地与当前位置的距离
        String startDistance = MapUtils.getDistance(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), startLatitude, startLongitude);
        String endDistance = MapUtils.getDistance(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), endLatitude, endLongitude);
        tv_startDistance.setText(startDistance + "km");
        tv_endDistance.setText(endDistance + "km");
        ll_navi.setVisibility(View.VISIBLE);
    }

    /**
     * Converts any non-null value to its String.valueOf text and returns null for null, so loaded
     * fields can stay unset.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
