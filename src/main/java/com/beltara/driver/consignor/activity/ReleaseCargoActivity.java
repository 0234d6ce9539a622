/*
 * Collects the parts of a cargo-source posting on one screen and sends them in a single POST.
 * Tapping the pickup, unload, cargo and vehicle rows opens other activities for a result, and
 * onActivityResult copies what they return into this activity's fields and refreshes the matching
 * rows and the distance. initTypeList loads the validity choices from the app config, and the
 * picker on ll_data sets nextHour from them. On submit, the click handler checks the required
 * fields in turn, fills the shared params map from the fields, and submit() posts it. On success
 * it closes this screen and opens ListHuoYuanActivity01.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.geren.activity.ListHuoYuanActivity01;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 货主发布货源
 */
public class ReleaseCargoActivity extends BaseActivity {
    private Context context = this;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    @BindView(R.id.ll_takeInfo)
    LinearLayout ll_takeInfo;
    @BindView(R.id.tv_takeWhere)
    TextView tv_takeWhere;
    @BindView(R.id.tv_takeAddress)
    TextView tv_takeAddress;
    @BindView(R.id.tv_takeContact)
    TextView tv_takeContact;
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.ll_unload)
    LinearLayout ll_unload;
    @BindView(R.id.ll_unloadInfo)
    LinearLayout ll_unloadInfo;
    @BindView(R.id.tv_unloadWhere)
    TextView tv_unloadWhere;
    @BindView(R.id.tv_unloadAddress)
    TextView tv_unloadAddress;
    @BindView(R.id.tv_unloadContact)
    TextView tv_unloadContact;
    @BindView(R.id.ll_waybill)
    LinearLayout ll_waybill;
    @BindView(R.id.tv_waybillInfo)
    TextView tv_waybillInfo;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;
    @BindView(R.id.switch_prepay)
    Switch switch_prepay;
    @BindView(R.id.ll_switchGroup)
    LinearLayout ll_switchGroup;
    @BindView(R.id.switch_bidding)
    Switch switch_bidding;
    @BindView(R.id.rl_signSwitch)
    RelativeLayout rl_signSwitch;

    @BindView(R.id.img_signOn)
    ImageView img_signOn;
    @BindView(R.id.img_signOff)
    ImageView img_signOff;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.tv_dateInfo)
    TextView tv_dateInfo;
    /**
     * Read once in initTypeList, and only its validity-period list is used here.
     */
    AppConfigBean appConfigBean;
    /**
     * Label of the validity choice last picked in the ll_data selector.
     */
    String dateStr;

    /**
     * Stored as province, city and area joined by hyphens, and sent that way. The hyphens are
     * stripped only for display, and an empty or null value is what submit treats as no start
     * chosen.
     */
    private String takeWhere; // 出发地
    private String takeAddress;
    private String startContactName;
    private String startContactPhone;
    private String startLatitude; // 纬度 相当于Y
    private String startLongitude; // 经度 相当于X
    private String unloadWhere; // 目的地
    private String unloadAddress;
    private String endContactName;
    private String endContactPhone;
    private String endLatitude; // 纬度 相当于Y
    private String endLongitude; // 经度 相当于X
    /**
     * Text returned by MapUtils.getDistance; null hides the distance row instead of showing it.
     */
    private String distance; // 起点终点距离

    // 车源其他信息
    @BindView(R.id.tv_mark)
    TextView tv_mark;

    // 是否同意运输管理合同
    private boolean agreeSign = true;
    /**
     * Reused for every pickup pick, so each result overwrites its fields instead of creating a new
     * bean.
     */
    private AddressNewBean startAddress = new AddressNewBean();
    private AddressNewBean endAddress = new AddressNewBean();

    private int cargoTypeKey;
    private String cargoName; // 货物名称
    private String cargoType; // 货物类型
    private int cargoCode; // 类型编码
    private String cargoWeight; // 货物重量
    private String cargoPrice; // 运费单价
    private String cargoPriceMode; // 运费计价方式
    private String cargoUnit; // 单位
    /**
     * The value 1 marks a per-unit price: the price then becomes required at submit and is shown
     * as ¥price/unit. Any other code shows the cargoPriceMode text instead. It is sent as
     * huo_price_type.
     */
    private int cargoPriceModeCode; //货物价格类型

    private int mainId;
    private String img1 = "";
    private String img2 = "";

    // 车辆信息
    private int getDriverId;//修改联系车辆后传的司机id
    /**
     * Shown in the vehicle row at start when no source id came with the intent, and sent as models
     * and chechang unless the car editor replaces them.
     */
    private String carType = "半挂";
    private String carLength = "不限车长";

    // 是否开通担保支付
    private boolean prepay = false;

    // 是否需要竞价
    private boolean bidding = false;

    /**
     * Keeps config order, so dateList built from its keys matches the selector indices and index 0
     * is the first config entry. Entries with the same name collapse into one, and the later key
     * wins.
     */
    Map<String, Integer> validityPeriodTime = new LinkedHashMap<>();
    /**
     * params is reused across submit taps. Each tap overwrites the same keys, and sj_id is
     * added when a driver id exists and removed otherwise.
     */
    private Map<String, Object> params = new HashMap<>();
    List<String> dateList = new ArrayList<>();
    /**
     * Hours added to the current time to form the deadline. It stays 0 when the config has no
     * entries, which blocks submit.
     */
    int nextHour = 0;

    /**
     * 需要提交的时间
     */
    private String deliveryDate = "";
    /**
     * Empty means the deadline is computed at submit time. loadDetail can fill it with a stored
     * value.
     */
    private String deadline = "";

    @Override
    protected void initView() {
        // 所有布局，需要在初始化时候显示这个布局
        setContentView(R.layout.activity_release_waybill);
        ButterKnife.bind(this);
        ll_switchGroup.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        ll_data.setVisibility(View.VISIBLE);
        txtTitle.setText("发布货源");
        initTypeList();
        mainId = getIntent().getIntExtra("id", 0);//货源Id
        if (mainId != 0) {
            getProductDetail(mainId);
        } else {
            tv_carInfo.setText(carType + "，" + carLength);
        }
        // Applies the initial agreeSign value of true, so the checked icon is visible from the
        // start.
        switchAgreeSign();
    }

    /**
     * 同意不同意勾选的图标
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
     * 初始化有效时间列表
     */
    private void initTypeList() {
        // An empty list returns early, leaving dateList empty and nextHour at 0, so submit stops
        // at the validity check. Example: entries named A with key 24 and B with key 72 give
        // dateList [A, B], show A, and set nextHour to 24.
        appConfigBean = ConfigUtils.getAppConfig();
        if (appConfigBean.getValidityPeriodTime().isEmpty()) {
            return;
        }
        for (AppConfigBean.ValidityPeriodTimeDTO it : appConfigBean.getValidityPeriodTime()) {
            validityPeriodTime.put(it.getName(), it.getKey());
        }
        dateList = new ArrayList<>(validityPeriodTime.keySet());
        tv_dateInfo.setText(dateList.get(0));
        nextHour = validityPeriodTime.get(dateList.get(0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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

            // Example: province P, city C and area A become "P-C-A", shown as "PCA". The replace
            // also drops any hyphen that appears inside a name.
            takeWhere = startAddress.getProvince() + "-" + startAddress.getCity() + "-" + startAddress.getArea();
            takeAddress = startAddress.getDetail();

            tv_takeWhere.setText(takeWhere.replace("-", ""));
            tv_takeAddress.setText(takeAddress);
            tv_takeContact.setText(startContactName + " " + startContactPhone);

            ll_takeInfo.setVisibility(View.VISIBLE);

            // Recomputed after each address pick, because either end may change. Until both ends
            // are set, some coordinates are still null.
            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude,endLongitude);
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

            // Same recomputation as for the pickup branch, now with the new end coordinates.
            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude,
                    endLongitude);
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
            cargoCode = data.getIntExtra("cargoCode", 0);
            cargoWeight = data.getStringExtra("cargoWeight");
            cargoPrice = data.getStringExtra("cargoPrice");
            cargoPriceMode = data.getStringExtra("cargoPriceMode");
            cargoPriceModeCode = data.getIntExtra("cargoPriceModeCode", 0);
            cargoUnit = data.getStringExtra("cargoUnit");
            img1 = data.getStringExtra("img1");
            img2 = data.getStringExtra("img2");
            // Example with code 1, name N, type T, weight 10, unit t and price 50:
            // "N，T，10t，¥50/t". Other codes end with the price-mode text instead.
            if (cargoPriceModeCode == 1) {
                tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit +
                        "，¥" + cargoPrice + "/" + cargoUnit);
            } else {
                tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit + "，" +
                        cargoPriceMode);
            }
        } else if (resultCode == 36) {
            // Only the car editor result changes getDriverId. It reads 0 when the extra is absent,
            // which clears any driver picked earlier.
            carType = data.getStringExtra("carType");
            carLength = data.getStringExtra("carLength");
            getDriverId = data.getIntExtra("getDriverId", 0);
            tv_carInfo.setText(carType + "，" + carLength);
        }
    }


    //提交发布货源
    private void submit() {
        DialogUtil.showDialog(context, "发布中");
        HttpUtils.doPOST("https://api.freight-owner.example/api/owner/releaseGoods", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                UIUtils.toast("发布货源成功", false);
                ReleaseCargoActivity.this.finish();
                Intent intent = new Intent(context, ListHuoYuanActivity01.class);
                context.startActivity(intent);
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 获取货源详情，接口已停用
     */
    private void getProductDetail(int id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_back.setOnClickListener(v -> goback());

        //点击发货地
        ll_take.setOnClickListener(view -> startActivityForResult(new Intent(context, AddressNewActivity.class), 55));

        //点击目的地
        ll_unload.setOnClickListener(view -> startActivityForResult(new Intent(context, AddressNewActivity.class), 56));

        //货物详情
        ll_waybill.setOnClickListener(v -> {
            // Passes the current cargo values so the editor can prefill them. Before the first
            // edit, most of them are null or 0.
            Intent intent = new Intent(context, WaybillCargoEditActivity.class);
            intent.putExtra("isEditCargo", true); // 编辑信息类型
            intent.putExtra("cargoName", cargoName); // 货物名称
            intent.putExtra("cargoType", cargoType); // 货物类型
            intent.putExtra("cargoCode", cargoCode); // 货物编码
            intent.putExtra("cargoWeight", cargoWeight);// 重量
            intent.putExtra("cargoPrice", cargoPrice);// 运费单价
            intent.putExtra("cargoPriceMode", cargoPriceMode);// 运费计价方式
            intent.putExtra("cargoPriceModeCode", cargoPriceModeCode);// 运费计价类型
            intent.putExtra("cargoUnit", cargoUnit);// 计价单位
            intent.putExtra("img1", img1);// 实物图片1
            intent.putExtra("img2", img2);// 实物图片2
            intent.putExtra("showPriceMode", true);
            startActivityForResult(intent, 33);
        });

        //车辆信息
        ll_car.setOnClickListener(view -> {
            // Sends the current type and length so the car editor can start from them.
            Intent intent = new Intent(context, WaybillCarEditActivity.class);
            intent.putExtra("carType", carType);// 车型
            intent.putExtra("carLength", carLength);// 车长
            startActivityForResult(intent, 35);
        });

        //点击担保支付
        switch_prepay.setOnClickListener(view -> prepay = !prepay);

        //点击是否需要竞价
        switch_bidding.setOnClickListener(view -> bidding = !bidding);

        //点击同意服务合同
        rl_signSwitch.setOnClickListener(view -> {
            // Toggles the agreement and redraws the icons. Submit is refused while it is false.
            agreeSign = !agreeSign;
            switchAgreeSign();
        });

        //点击查看服务合同
        tv_sign.setOnClickListener(view -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("getTitle", "运输管理合同");
            intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
            context.startActivity(intent);
        });

        //发布货源事件
        bt_submit.setOnClickListener(view -> {
            // The checks run in this order, and the first one that fails shows its toast and
            // returns before params is touched.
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
            //判断是否有运费
            if (cargoPriceModeCode == 1 && TextUtils.isEmpty(cargoPrice)) {
                UIUtils.toastShort("请填写运费单价");
                return;
            }

            // Also catches a config with no validity entries, where nextHour was never set.
            if (nextHour <= 0) {
                UIUtils.toastShort("请选择有效时间");
                return;
            }
            if (!agreeSign) {
                UIUtils.toastShort("请同意合同签署");
                return;
            }

            // 货源地址信息
            params.put("ship_address", takeWhere);
            params.put("detail_address", takeAddress);
            params.put("name", startContactName);
            params.put("phone", startContactPhone);
            params.put("to_address", unloadWhere);
            params.put("to_detail_address", unloadAddress);
            params.put("con_name", endContactName);
            params.put("con_phone", endContactPhone);
            // Coordinates are held as text and converted to numbers here through
            // TextUtil.getNumberValue.
            params.put("startLongitude", TextUtil.getNumberValue(startLongitude));
            params.put("startLatitude", TextUtil.getNumberValue(startLatitude));
            params.put("endLongitude", TextUtil.getNumberValue(endLongitude));
            params.put("endLatitude", TextUtil.getNumberValue(endLatitude));
            // 货物信息
            params.put("goods", cargoName);
            params.put("weight", cargoWeight);
            // The load sent is the same value as the cargo weight.
            params.put("car_load", cargoWeight); // 使用货物的重量
            params.put("danwei", cargoUnit);
            params.put("huo_price", cargoPrice);
            // 车辆要求
            params.put("models", carType);
            params.put("chechang", carLength);

            // 运费总价
            if (TextUtils.isEmpty(cargoPrice)) {
                cargoPrice = "0.00";
            }
            // The total is weight times unit price, rounded half-up to two places. Example: 12.5 ×
            // 3.333 = 41.6625, which becomes 41.66. An empty price gives 0.00.
            BigDecimal totalPrice = BigDecimal
                    .valueOf(TextUtil.getNumberValue(cargoWeight))
                    .multiply(BigDecimal.valueOf(TextUtil.getNumberValue(cargoPrice)))
                    .setScale(2, RoundingMode.HALF_UP);
            params.put("price", totalPrice.toString());
            params.put("types", cargoCode);
            params.put("type", cargoType);

            //图片
            params.put("hpic", null == img1 ? "" : "" + img1);
            params.put("hpic2", null == img2 ? "" : "" + img2);
            //监听匹配车辆后获取司机id进行传值
            if (getDriverId > 0) {
                params.put("sj_id", getDriverId);
            } else {
                params.remove("sj_id");
            }
            // 备注
            params.put("remark", tv_mark.getText().toString());
            // Uses the stored add time when loadDetail supplied one. Otherwise it takes the
            // current time, formats it, and converts it to milliseconds through dateStr2Mills.
            String sendDate = deliveryDate.isEmpty() ? DateTimeUtil.dateStr2Mills(DateUtilHjd.getNowTime("yyyy-MM-dd HH:mm:ss")) : deliveryDate;
            // The deadline is the current time plus the chosen number of hours, turned into
            // milliseconds. It is computed at each submit while the field is empty, so a value
            // from loadDetail is kept and otherwise the current choice and time are used.
            String sendDeadline = deadline.isEmpty() ? DateTimeUtil.dateStr2Mills(DateUtilHjd.getNextHour(nextHour, "yyyy-MM-dd HH:mm:ss")) : deadline;
            // The same deadline value is sent under three keys.
            params.put("date", sendDate);
            params.put("xh_time", sendDeadline);
            params.put("end_time", sendDeadline);
            params.put("last_time", sendDeadline);
            // 运费计价方式
            params.put("huo_price_type", cargoPriceModeCode);
            // Called only after every key above is written, because submit sends the map as it
            // stands.
            submit();
        });


        ll_data.setOnClickListener(view -> {
            // The picked index selects a label, and the label selects the hours. Example: a label
            // with key 48 sets nextHour to 48. Cancel keeps the previous choice.
            PopViewUtils.showOpinionSelector(context, dateList, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int index) {
                    dateStr = dateList.get(index);
                    tv_dateInfo.setText(dateStr);
                    nextHour = validityPeriodTime.get(dateStr);
                }

                @Override
                public void cancel() {

                }
            });
        });

    }


    /**
     * 刷新数据
     */
    private void loadDetail(ProductOwnerBean data) {
        // 出发地址
        takeWhere = data.getShip_address();
        takeAddress = data.getDetail_address();
        startContactName = data.getName();
        startContactPhone = data.getPhone();

        unloadWhere = data.getTo_address();
        unloadAddress = data.getTo_detail_address();
        endContactName = data.getCon_name();
        endContactPhone = data.getCon_phone();

        // Same hyphen stripping as for picked addresses, so both paths display alike.
        tv_takeWhere.setText(takeWhere.replace("-", ""));
        tv_takeAddress.setText(takeAddress);
        tv_takeContact.setText(startContactName + " " + startContactPhone);
        tv_unloadWhere.setText(unloadWhere.replace("-", ""));
        tv_unloadAddress.setText(unloadAddress);
        tv_unloadContact.setText(endContactName + " " + endContactPhone);

        ll_takeInfo.setVisibility(View.VISIBLE);
        ll_unloadInfo.setVisibility(View.VISIBLE);

        // 货物信息
        cargoName = data.getGoods();
        cargoWeight = data.getWeight();
        cargoPrice = "" + data.getHuo_price();
        cargoUnit = data.getDanwei();
        cargoType = data.getType();
        cargoCode = data.getTypes();
        tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit +
                "，¥" + cargoPrice + "/" + cargoUnit);

        // 车辆信息
        carType = data.getModels();
        carLength = data.getChechang();
        tv_carInfo.setText(carType + "，" + carLength);

        // Only the value 1 turns a flag on. Setting the switches keeps them in step with the
        // fields that their taps flip.
        prepay = (data.getIs_advance() == 1);
        bidding = (data.getIs_bidding() == 1);
        switch_prepay.setChecked(prepay);
        switch_bidding.setChecked(bidding);

        // 图片信息
        img1 = AppNetConfig.getImageBaseUrl(data.getHpic());
        // Stored image names are turned into full image addresses before being kept, so later
        // submits send those values.
        img2 = AppNetConfig.getImageBaseUrl(data.getHpic2());

        // 起始地
        startLongitude = data.getStartLongitude();
        startLatitude = data.getStartLatitude();
        // 结束地
        endLongitude = data.getEndLongitude();
        endLatitude = data.getEndLatitude();
        // 计算距离
        distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude,
                endLongitude);
        if (distance != null) {
            tv_distance.setText(distance + "km");
            ll_distance.setVisibility(View.VISIBLE);
        } else {
            ll_distance.setVisibility(View.GONE);
            tv_distance.setText(null);
        }

        // 其他状态信息
        deliveryDate = data.getAdd_time();
        deadline = data.getLast_time();
        tv_mark.setText(data.getRemark());
    }
}
