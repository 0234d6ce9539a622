/*
 * Lets a consignor fill in and publish a new waybill, or open an existing one by id to view its
 * details and send it back as an edit. initData reads the "id" extra into mainId. A nonzero id
 * fetches the record through getProductDetail(int), which hands it to loadDetail; that fills the
 * shared string fields and views, may fetch the origin waybill of a transfer, and works out
 * distances from the device location. Address, cargo and vehicle values come back from child
 * screens through onActivityResult. The submit button checks them, copies them into the shared
 * params map and calls submit, which posts to the edit or release endpoint depending on mainId.
 */
package com.beltara.driver.consignor.activity;

import com.beltara.driver.common.AppNetConfig;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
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
import com.beltara.driver.bean.WaybillDetailBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.JumpHelper;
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

public class ConsignorGetWaybillActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    /**
     * The activity itself, used to start screens, show dialogs and place calls; submit's success
     * callback still uses it after finish().
     */
    private Context context = this;

    //起点
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    //终点
    @BindView(R.id.ll_unload)
    LinearLayout ll_unload;
    @BindView(R.id.ll_evaluate)
    LinearLayout ll_evaluate;
    @BindView(R.id.ll_waybill)
    LinearLayout ll_waybill;
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.switch_prepay)
    Switch switch_prepay;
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
    //起点信息
    @BindView(R.id.ll_takeInfo)
    LinearLayout ll_takeInfo;
    @BindView(R.id.tv_takeWhere)
    TextView tv_takeWhere;
    @BindView(R.id.tv_takeAddress)
    TextView tv_takeAddress;
    @BindView(R.id.tv_takeContact)
    TextView tv_takeContact;
    //终点信息
    @BindView(R.id.ll_unloadInfo)
    LinearLayout ll_unloadInfo;
    @BindView(R.id.tv_unloadWhere)
    TextView tv_unloadWhere;
    @BindView(R.id.tv_unloadAddress)
    TextView tv_unloadAddress;
    @BindView(R.id.tv_unloadContact)
    TextView tv_unloadContact;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;
    //运单详情
    @BindView(R.id.tv_waybillId)
    TextView tv_waybillId;
    @BindView(R.id.tv_waybillInfo)
    TextView tv_waybillInfo;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tvFreightUnit)
    TextView tvFreightUnit;
    @BindView(R.id.ll_navi)
    LinearLayout ll_navi;
    @BindView(R.id.ll_startNavi)
    LinearLayout ll_startNavi;
    @BindView(R.id.ll_endNavi)
    LinearLayout ll_endNavi;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_deadline)
    TextView tv_deadline;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.tv_startDistance)
    TextView tv_startDistance;
    @BindView(R.id.tv_endDistance)
    TextView tv_endDistance;
    @BindView(R.id.llWeight)
    LinearLayout llWeight;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tv_cargoName)
    TextView tv_cargoName;
    @BindView(R.id.tv_cargoType)
    TextView tv_cargoType;
    @BindView(R.id.tv_cargoWeight)
    TextView tv_cargoWeight;
    @BindView(R.id.tv_restWeight)
    TextView tv_restWeight;
    @BindView(R.id.tv_fleet)
    TextView tv_fleet;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_receiverPhone)
    TextView tv_receiverPhone;
    //车辆要求
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;
    @BindView(R.id.tv_carType)
    TextView tv_carType;
    @BindView(R.id.tv_carLength)
    TextView tv_carLength;
    @BindView(R.id.llTransWaybill)
    LinearLayout llTransWaybill;
    @BindView(R.id.tvOriginDriver)
    TextView tvOriginDriver;
    @BindView(R.id.tvOriginCar)
    TextView tvOriginCar;
    @BindView(R.id.tvOriginWeight)
    TextView tvOriginWeight;
    @BindView(R.id.tvOriginWaybill)
    TextView tvOriginWaybill;


    @BindView(R.id.tv_isRoad)
    TextView tv_isRoad;
    @BindView(R.id.ll_loseWeight)
    LinearLayout ll_loseWeight;
    @BindView(R.id.tv_loseWeight)
    TextView tv_loseWeight;
    @BindView(R.id.tv_goodsPrice)
    TextView tv_goodsPrice;

    @BindView(R.id.ll_transPrice)
    LinearLayout ll_transPrice;
    @BindView(R.id.ll_depositPrice)
    LinearLayout ll_depositPrice;
    @BindView(R.id.ll_unloadPrice)
    LinearLayout ll_unloadPrice;
    @BindView(R.id.ll_infoPrice)
    LinearLayout ll_infoPrice;
    @BindView(R.id.ll_loadPrice)
    LinearLayout ll_loadPrice;
    @BindView(R.id.ll_insurancePrice)
    LinearLayout ll_insurancePrice;

    @BindView(R.id.tv_depositPrice)
    TextView tv_depositPrice;
    @BindView(R.id.tv_unloadPrice)
    TextView tv_unloadPrice;
    @BindView(R.id.tv_infoPrice)
    TextView tv_infoPrice;
    @BindView(R.id.tv_loadPrice)
    TextView tv_loadPrice;
    @BindView(R.id.tv_insurancePrice)
    TextView tv_insurancePrice;

    @BindView(R.id.txtTitle)
    TextView txtTitle;


    private String startLongitude;
    private String startLatitude;
    private String endLongitude;
    private String endLatitude;
    private String startContactName;
    private String startContactPhone;
    private String endContactName;
    private String endContactPhone;

    private String distance;
    /**
     * True only when the detail's is_cost field is the string "1"; it decides whether the
     * transport price row is shown.
     */
    boolean isCost;
    /**
     * Set by loadDetail from the transfer fields of the loaded waybill; the origin waybill is
     * fetched only when both ids are positive.
     */
    private String originWaybillMainId;
    private String originWaybillSubId;


    boolean isRoad;
    /**
     * Driver id returned by the vehicle screen; it stays 0 when none comes back, and it is sent as
     * sj_id only when greater than 0.
     */
    private int getDriverId;
    /**
     * Starts true, so the agreement icon shows as accepted; the submit button refuses to send
     * while it is false.
     */
    private boolean agreeSign = true;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_waybill);
        ButterKnife.bind(this);
        // A disabled view does not run its click listener, so the address pickers wired in
        // initListener do not open while these rows stay disabled.
        ll_take.setEnabled(false);
        ll_unload.setEnabled(false);

    }


    /**
     * Reused for every pick: each start-address result overwrites the fields of the same object
     * rather than creating a new one.
     */
    private AddressNewBean startAddress = new AddressNewBean();
    private AddressNewBean endAddress = new AddressNewBean();
    private String takeWhere;
    private String takeAddress;
    private String unloadWhere;
    private String unloadAddress;
    private String cargoName;
    private String cargoType;
    private String cargoWeight;
    private String cargoPrice;
    private String cargoUnit;
    /**
     * Defaults to an empty string but can become null when the cargo screen omits the extra;
     * submit sends null as "".
     */
    private String img1="";
    private String img2="";
    /**
     * These default vehicle strings are shown in publish mode and sent as models and chechang
     * unless the vehicle screen returns other values.
     */
    private String carType="半挂";
    private String carLength="不限车长";
    /**
     * Flipped on every click of the matching switch instead of being read from its checked state,
     * so they match the switch only when it starts unchecked.
     */
    private boolean prepay=false;
    private boolean bidding=false;
    /**
     * One map for the life of the activity. The submit listener fills it and submit adds "id" in
     * edit mode, so keys from an earlier attempt that are not written again stay in it.
     */
    private Map<String,Object> params=new HashMap<>();
    /**
     * Both hold date strings produced by DateTimeUtil.dateStr2Mills; the submit listener fills
     * them when deadline is still empty.
     */
    private String deliveryDate="";
    private String deadline="";
    /**
     * 0 means publish mode; any other value is the server id of the waybill being viewed or
     * edited.
     */
    private int mainId;



    @Override
    protected void initData() {
        super.initData();
        // A missing extra yields 0, which selects publish mode.
        mainId = getIntent().getIntExtra("id", 0);
        if (mainId != 0) {
            txtTitle.setText("运单详情");
            getProductDetail(mainId);
        } else {
            txtTitle.setText("发布运单");
            tv_carInfo.setText(carType+"，"+carLength);
        }

        // Brings the on/off icons in line with the initial agreeSign value before the user touches
        // the toggle.
        switchAgreeSign();

    }
    /**
     * Shows exactly one of the two agreement icons, matching agreeSign.
     */
    private void switchAgreeSign(){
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
        // Request 55 is the start-address picker and result 54 is what the address screen returns.
        // Request 56 below is the same flow for the destination.
        if(requestCode==55&&resultCode==54){
            startAddress.setProvince(data.getStringExtra("province"));
            startAddress.setCity(data.getStringExtra("city"));
            startAddress.setArea(data.getStringExtra("area"));
            startAddress.setDetail(data.getStringExtra("detail"));
            startAddress.setLng(data.getStringExtra("lng"));
            startAddress.setLat(data.getStringExtra("lat"));

            //保存其他起止信息
            startContactName = data.getStringExtra("name");
            startContactPhone = data.getStringExtra("phone");
            startLongitude=startAddress.getLng();
            startLatitude=startAddress.getLat();
            // The "-"-joined form is what submit sends as ship_address, while the view strips
            // every dash. For example, parts "A", "B", "C" are stored as "A-B-C" and shown as
            // "ABC".
            takeWhere =startAddress.getProvince()+"-"+startAddress.getCity()+"-"+startAddress.getArea();
            takeAddress=startAddress.getDetail();
            tv_takeWhere.setText(takeWhere.replace("-",""));
            tv_takeAddress.setText(takeAddress);
            tv_takeContact.setText(startContactName+" "+startContactPhone);
            ll_takeInfo.setVisibility(View.VISIBLE);

            // Recomputed after each address pick using whatever end coordinates are stored. A null
            // result hides the distance row and clears its text; otherwise the value is shown with
            // "km".
            distance = MapUtils.getDistance(startLatitude,startLongitude,endLatitude,endLongitude);
            if (distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }
        }else if (requestCode==56&&resultCode==54){
            endAddress.setProvince(data.getStringExtra("province"));
            endAddress.setCity(data.getStringExtra("city"));
            endAddress.setArea(data.getStringExtra("area"));
            endAddress.setDetail(data.getStringExtra("detail"));
            endAddress.setLng(data.getStringExtra("lng"));
            endAddress.setLat(data.getStringExtra("lat"));
            //保存其余起止信息
            endContactName = data.getStringExtra("name");
            endContactPhone = data.getStringExtra("phone");
            endLongitude=endAddress.getLng();
            endLatitude=endAddress.getLat();
            unloadWhere = endAddress.getProvince()+"-"+endAddress.getCity()+"-"+endAddress.getArea();
            unloadAddress=endAddress.getDetail();
            tv_unloadWhere.setText(unloadWhere.replace("-",""));
            tv_unloadAddress.setText(unloadAddress);
            tv_unloadContact.setText(endContactName+" "+endContactPhone);
            ll_unloadInfo.setVisibility(View.VISIBLE);

            distance = MapUtils.getDistance(startLatitude,startLongitude,endLatitude,endLongitude);
            if (distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }
        }else if (resultCode==34){
            cargoName = data.getStringExtra("cargoName");
            cargoType = data.getStringExtra("cargoType");
            cargoWeight = data.getStringExtra("cargoWeight");
            cargoPrice = data.getStringExtra("cargoPrice");
            cargoUnit = data.getStringExtra("cargoUnit");
            img1 = data.getStringExtra("img1");
            img2 = data.getStringExtra("img2");
            tv_waybillInfo.setText(cargoName+"，"+cargoType+"，"+cargoWeight+cargoUnit+"，¥"+cargoPrice+"/"+cargoUnit);
        }else if (resultCode==36){
            carType=data.getStringExtra("carType");
            carLength=data.getStringExtra("carLength");
            getDriverId = data.getIntExtra("getDriverId",0);
            tv_carInfo.setText(carType+"，"+carLength);
        }
    }

    /**
     * Shows a blocking dialog, then posts params. When mainId is nonzero, "id" is added and the
     * edit endpoint is used; otherwise the release endpoint is used.
     */
    private void submit(){
        DialogUtil.showDialog(context,"发布中");
        String url;
        if (mainId != 0) {
            params.put("id", mainId);
            url = "https://api.waybill.example/api/owner/editWayBill";
        } else {
            url = "https://api.waybill.example/api/owner/releaseWayBill";
        }
        HttpUtils.doPOST(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toast("发布运单成功",false);
                // finish() only schedules the close, so this activity can still launch the history
                // list right after it.
                finish();
                Intent intent = new Intent(context, ConsignorWaybillHistoryHzFdShActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure only the dialog closes, leaving the form and params in place for
                // another try.
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * Fetches the waybill by id, converts the response data to a WaybillBean and passes it to
     * loadDetail. A failed request does nothing, so the detail views keep their layout defaults.
     */
    private void getProductDetail(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.doGET("https://api.waybill.example/api/driver/getBillDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                WaybillBean detail = ObjectTransUtils.toObject(response.getData(), WaybillBean.class);
                loadDetail(detail);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        btn_back.setOnClickListener(view -> goback());

        ll_take.setOnClickListener(view -> {
            Intent intent=new Intent(context,AddressNewActivity.class);
            startActivityForResult(intent,55);
        });

        ll_unload.setOnClickListener(view -> {
            Intent intent=new Intent(context,AddressNewActivity.class);
            startActivityForResult(intent,56);
        });

        ll_evaluate.setOnClickListener(view -> {
            evaluate();
        });
        // Passes the current cargo values so the editor opens prefilled. It is started with
        // request 33, but onActivityResult matches only result code 34.
        ll_waybill.setOnClickListener(view -> {
            Intent intent=new Intent(context, WaybillCargoEditActivity.class);
            intent.putExtra("cargoName",cargoName);
            intent.putExtra("cargoType",cargoType);
            intent.putExtra("cargoWeight",cargoWeight);
            intent.putExtra("cargoPrice",cargoPrice);
            intent.putExtra("cargoUnit",cargoUnit);
            intent.putExtra("img1",img1);
            intent.putExtra("img2",img2);
            startActivityForResult(intent,33);
        });
        // Started with request 35; onActivityResult picks up the reply by result code 36.
        ll_car.setOnClickListener(view -> {
            Intent intent=new Intent(context, WaybillCarEditActivity.class);
            intent.putExtra("carType",carType);
            intent.putExtra("carLength",carLength);
            startActivityForResult(intent,35);
        });
        switch_prepay.setOnClickListener(view -> prepay=!prepay);
        switch_bidding.setOnClickListener(view -> bidding=!bidding);

        rl_signSwitch.setOnClickListener(V -> {
            agreeSign = !agreeSign;
            switchAgreeSign();
        });
        // Opens the transport contract page in the in-app web screen.
        tv_sign.setOnClickListener(V -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("getTitle", "运输管理合同");
            intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
            context.startActivity(intent);
        });

        // The checks run in order: start address, destination, cargo name, then agreement. The
        // first one that fails shows a toast and stops. In detail mode loadDetail has already
        // filled these fields from the server.
        bt_submit.setOnClickListener(view -> {
            if(takeWhere ==null||takeWhere.isEmpty()){
                UIUtils.toastShort("请选择出发地");
                return;
            }
            if(unloadWhere ==null||unloadWhere.isEmpty()){
                UIUtils.toastShort("请选择目的地");
                return;
            }
            if(cargoName ==null||cargoName.isEmpty()){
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
            // Missing coordinates become "0" before numeric conversion, so an end that was never
            // picked is sent as 0.
            params.put("startLongitude", TextUtil.getNumberValue(TextUtil.getValue(startLongitude,"0")));
            params.put("startLatitude", TextUtil.getNumberValue(TextUtil.getValue(startLatitude,"0")));
            params.put("endLongitude", TextUtil.getNumberValue(TextUtil.getValue(endLongitude,"0")));
            params.put("endLatitude", TextUtil.getNumberValue(TextUtil.getValue(endLatitude,"0")));

            params.put("goods",cargoName);
            params.put("weight",cargoWeight);
            // The same weight string is sent under both weight and car_load.
            params.put("car_load",cargoWeight);
            params.put("danwei",cargoUnit);
            params.put("huo_price",cargoPrice);
            params.put("models",carType);
            params.put("chechang",carLength);
            params.put("danjia","0");
            // Total price is weight times unit price, rounded to two decimals half up. For
            // example, 30.5 × 12.345 = 376.5225 gives "376.52"; a missing weight or price counts
            // as 0 and gives "0.00".
            BigDecimal price = BigDecimal.valueOf(TextUtil.getNumberValue(TextUtil.getValue(cargoWeight,"0")))
                    .multiply(BigDecimal.valueOf(TextUtil.getNumberValue(TextUtil.getValue(cargoPrice,"0"))))
                    .setScale(2,RoundingMode.HALF_UP);
            params.put("price",price.toString());
            params.put("type",cargoType);
            params.put("hpic", img1 == null ? "" : img1);
            params.put("hpic2", img2 == null ? "" : img2);
            // Added only when the vehicle screen returned a driver; a value put by an earlier
            // attempt stays in the shared map.
            if (getDriverId > 0) {
                params.put("sj_id", getDriverId);
            }

            // In detail mode, loadDetail shows a placeholder as a hint when there is no remark,
            // so an empty remark is sent here.
            params.put("remark",tv_mark.getText().toString());
            params.put("qrcode",1);
            params.put("is_advance",prepay?1:0);
            params.put("is_bidding",bidding?1:0);
            // The last distance computed from the stored coordinates; it can be null when MapUtils
            // returned null.
            params.put("distance", distance);

            // Checks deadline, not deliveryDate. On the first submit, deliveryDate becomes today
            // and deadline becomes the date from getNextMonth(12, ...), both through
            // dateStr2Mills. Later submits reuse the values already stored.
            deliveryDate=deadline.isEmpty()? DateTimeUtil.dateStr2Mills(DateUtilHjd.getNowTime("yyyy-MM-dd")):deliveryDate;
            deadline=deadline.isEmpty()?DateTimeUtil.dateStr2Mills(DateUtilHjd.getNextMonth(12,"yyyy-MM-dd")):deadline;
            // The same deadline value goes out under three keys.
            params.put("date",deliveryDate);
            params.put("xh_time", deadline );
            params.put("last_xh_time",deadline);
            params.put("last_time", deadline );
            submit();
        });
    }

    /**
     * Builds an in-app route carrying mainId and lets JumpHelper open the matching screen.
     */
    private void evaluate(){
        String url = "zh://user/evaluation/record?mainId="+mainId;
        JumpHelper.handleJump(url,this);
    }
    private String freightUnit;
    /**
     * 1 means the waybill is priced per truck; any other value means it is priced per unit of
     * weight.
     */
    private int loadType;
    /**
     * Fetches the origin waybill of a transferred one, using originWaybillMainId and
     * originWaybillSubId, so loadDetail must have set them first. Success fills the origin driver,
     * plate and weight rows; failure closes this whole activity.
     */
    private void getProductDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", originWaybillMainId);
        params.put("yund_id", originWaybillSubId);
        DialogUtil.showDialog(this,"");
        HttpUtils.doGET("https://api.waybill.example/api/driver/getBillDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                WaybillDetailBean detail = ObjectTransUtils.toObject(response.getData(), WaybillDetailBean.class);
                tvOriginDriver.setText(TextUtil.getValue(detail.getSj_name()) + " " + TextUtil.getValue(detail.getSj_phone()));
                tvOriginCar.setText(TextUtil.getValue(detail.getCph()));
                // The unit falls back to the ton string when the origin waybill has none.
                tvOriginWeight.setText(TextUtil.getValue(detail.getWeight()) + TextUtil.getValue(detail.getDanwei(), "吨"));
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                finish();
            }
        });
    }
    /**
     * Copies a fetched waybill into the same fields that submit sends, so an unchanged detail can
     * be posted back as an edit. It then fills every detail view, wires the navigation, picture,
     * QR and call rows, and starts the location-based distance display.
     */
    private void loadDetail(WaybillBean detail) {
        originWaybillMainId = detail.getTransfer_main_bill();
        originWaybillSubId = detail.getTransfer_bill();
        if (TextUtil.getIntValue(originWaybillMainId) > 0 && TextUtil.getIntValue(originWaybillSubId) > 0) {
            getProductDetail();
            // The origin request runs in the background, so the section becomes visible before its
            // text arrives.
            llTransWaybill.setVisibility(View.VISIBLE);
        } else {
            llTransWaybill.setVisibility(View.GONE);
        }

        startContactName = detail.getName();
        startContactPhone = detail.getPhone();
        takeWhere = detail.getShip_address();
        takeAddress = detail.getDetail_address();
        endContactName = detail.getCon_name();
        endContactPhone = detail.getCon_phone();
        unloadWhere = detail.getTo_address();
        unloadAddress = detail.getTo_detail_address();
        startLongitude = detail.getStartLongitude();
        startLatitude = detail.getStartLatitude();
        endLongitude = detail.getEndLongitude();
        endLatitude = detail.getEndLatitude();
        // Computed from the server coordinates so that submit sends a distance even when no
        // address was picked.
        distance = MapUtils.getDistance(startLatitude,startLongitude,endLatitude,endLongitude);
        //设置界面
        tvOriginWaybill.setText(TextUtil.getValue(originWaybillMainId) + "-" + TextUtil.getValue(originWaybillSubId));
        // Unlike the picker path, this shows the server address exactly as stored, with no dash
        // stripping.
        tv_takeWhere.setText(takeWhere);
        tv_takeAddress.setText(takeAddress);
        tv_takeContact.setText(startContactName+" "+startContactPhone );

        tv_unloadWhere.setText(unloadWhere);
        tv_unloadAddress.setText(unloadAddress);
        tv_unloadContact.setText(endContactName+" "+endContactPhone );

        tv_waybillId.setText(detail.getId());
        tv_deadline.setText(DateTimeUtil.timeStamptoDateStr(detail.getLast_time(),"yyyy-MM-dd"));
        // The freight row is hidden when the price is empty or not above zero.
        if (TextUtils.isEmpty(detail.getPrice()) || TextUtil.getNumberValue(detail.getPrice()) <= 0) {
            ll_money.setVisibility(View.GONE);
        } else {
            tv_freight.setText(detail.getPrice() + "元");
            ll_money.setVisibility(View.VISIBLE);
        }
        cargoUnit = TextUtil.getValue(detail.getDanwei(), "吨");
        loadType = detail.getIs_carload().intValue();
        // A per-truck waybill always shows car_price per truck. Otherwise huo_price per unit is
        // shown only when it is non-null, non-empty and above zero.
        if (loadType == 1) {
            ll_price.setVisibility(View.VISIBLE);
            freightUnit = "车";
            tvFreightUnit.setText("每车运费\n(不含税)");
            tv_price.setText(detail.getCar_price() + "元/车");
        } else {
            tvFreightUnit.setText("运费单价\n(不含税)");
            freightUnit = "吨";
            if (detail.getHuo_price() == null || TextUtils.isEmpty(detail.getHuo_price().toString()) || detail.getHuo_price().doubleValue() <= 0) {
                ll_price.setVisibility(View.GONE);
            } else {
                ll_price.setVisibility(View.VISIBLE);
                tv_price.setText(detail.getHuo_price() + "元/" + cargoUnit);
            }
        }
        tvCompanyName.setText(detail.getCompany_name());
        tv_cargoName.setText(detail.getGoods());
        tv_cargoType.setText(detail.getType());
        // car_load is preferred, with weight used when car_load is missing.
        tv_cargoWeight.setText(TextUtil.getValue(detail.getCar_load(), detail.getWeight())+cargoUnit);
        tv_restWeight.setText(detail.getSy_weight()+cargoUnit);
        tv_fleet.setText(TextUtil.getValue(detail.getAssign_user_name(), "未指派"));
        tv_mark.setText(TextUtil.getValue(detail.getRemark()));
        tv_mark.setHint("无备注");
        tv_receiverName.setText(detail.getCon_name());
        tv_receiverPhone.setText(detail.getCon_phone());
        tv_carType.setText(detail.getModels());
        tv_carLength.setText(TextUtil.getValue(detail.getChechang(), "不限车长") + " (m)");

        // Only the exact string "1" sets these flags; anything else, null included, leaves them
        // false.
        isRoad = "1".equals(detail.getIs_road());
        isCost = "1".equals(detail.getIs_cost());

        //设置显示内容
        if (isCost) {
            ll_transPrice.setVisibility(View.VISIBLE);
        } else {
            ll_transPrice.setVisibility(View.GONE);
        }

        // Each fee row hides when its value is null or exactly "0". For example, null becomes "0"
        // and hides the row, but "0.00" is not equal to "0" and shows it.
        if ("0".equals(TextUtil.getValue(detail.getLoading_charge(), "0"))) {
            ll_loadPrice.setVisibility(View.GONE);
        } else {
            ll_loadPrice.setVisibility(View.VISIBLE);
            tv_loadPrice.setText(TextUtil.getValue(detail.getLoading_charge()));
        }

        if ("0".equals(TextUtil.getValue(detail.getUnloading_charge(), "0"))) {
            ll_unloadPrice.setVisibility(View.GONE);
        } else {
            ll_unloadPrice.setVisibility(View.VISIBLE);
            tv_unloadPrice.setText(TextUtil.getValue(detail.getUnloading_charge()));
        }

        if ("0".equals(TextUtil.getValue(detail.getInformation_cost(), "0"))) {
            ll_infoPrice.setVisibility(View.GONE);
        } else {
            ll_infoPrice.setVisibility(View.VISIBLE);
            tv_infoPrice.setText(TextUtil.getValue(detail.getInformation_cost()));
        }

        if ("0".equals(TextUtil.getValue(detail.getInsurance_expense(), "0"))) {
            ll_insurancePrice.setVisibility(View.GONE);
        } else {
            ll_insurancePrice.setVisibility(View.VISIBLE);
            tv_insurancePrice.setText(TextUtil.getValue(detail.getInsurance_expense()));
        }

        if ("0".equals(TextUtil.getValue(detail.getDeposit_charge(), "0"))) {
            ll_depositPrice.setVisibility(View.GONE);
        } else {
            ll_depositPrice.setVisibility(View.VISIBLE);
            tv_depositPrice.setText(TextUtil.getValue(detail.getDeposit_charge()));
        }
        // Road-loss details and the goods price appear only when isRoad is set.
        if (isRoad) {
            tv_isRoad.setText("已设置");
            tv_loseWeight.setText(TextUtil.getValue(detail.getRoad_consumption()) + cargoUnit);
            tv_goodsPrice.setText(detail.getGoods_price() + "元/" + cargoUnit);
            ll_loseWeight.setVisibility(View.VISIBLE);
        } else {
            tv_isRoad.setText("未设置");
            ll_loseWeight.setVisibility(View.GONE);
        }


        //设置点击事件
        ll_startNavi.setOnClickListener(v -> {
            Poi poi = new Poi(takeAddress, new LatLng(TextUtil.getNumberValue(detail.getStartLatitude()), TextUtil.getNumberValue(detail.getStartLongitude())), "");
            MapUtils.showRoute(poi, this);
        });

        ll_endNavi.setOnClickListener(v -> {
            Poi poi = new Poi(unloadAddress, new LatLng(TextUtil.getNumberValue(detail.getEndLatitude()), TextUtil.getNumberValue(detail.getEndLongitude())), "");
            MapUtils.showRoute(poi, this);
        });

        //查看图片
        ll_pic.setOnClickListener(V -> {
            String picUrl = "";
            if (!TextUtils.isEmpty(detail.getHpic()) && (detail.getHpic().contains("jpg") || detail.getHpic().contains("png"))) {
                picUrl = detail.getHpic();
            } else if (!TextUtils.isEmpty(detail.getHpic2()) && (detail.getHpic2().contains("jpg") || detail.getHpic2().contains("png"))) {
                picUrl = detail.getHpic2();
            }
            MediaService.getInstance().lookBigPic(this, picUrl);
        });

        //获取二维码
        ll_qrcode.setOnClickListener(V -> {
            // Requests the QR code for this waybill id together with its yund_id.
            MediaService.getInstance().getBillCode(detail.getId(), detail.getYund_id());
        });

        //联系负责人
        ll_call.setOnClickListener(v -> {
            // Dials the consignee phone from the loaded detail.
            SystemService systemService=new SystemService(context);
            systemService.callPhone(detail.getCon_phone());
        });

        // A cached application-wide location is used directly. Otherwise the location is fetched,
        // asking for coarse location permission first if it is not yet granted. When permission is
        // refused or the fetch fails, the distance and navigation rows are left as they are.
        if (MyApplication.aMapLocation == null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
                            @Override
                            public void success(AMapLocation aMapLocation) {
                                showDistance(aMapLocation, detail.getStartLatitude(), detail.getStartLongitude(),
                                        detail.getEndLatitude(), detail.getEndLongitude());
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
                    public void success(AMapLocation aMapLocation) {
                        showDistance(aMapLocation, detail.getStartLatitude(), detail.getStartLongitude(),
                                detail.getEndLatitude(), detail.getEndLongitude());
                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        } else {
            showDistance(MyApplication.aMapLocation, detail.getStartLatitude(), detail.getStartLongitude(),
                    detail.getEndLatitude(), detail.getEndLongitude());
        }
    }

    /**
     * Shows three distances in km: start to end, current position to start, and current position
     * to end. It then reveals the distance and navigation rows. Its local distance variable
     * shadows the field, so the value submit sends does not change here.
     */
    private void showDistance(AMapLocation myLocation, String startLatitude, String startLongitude,
                              String endLatitude, String endLongitude) {
        String distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
        String distanceStart = MapUtils.getDistance(String.valueOf(myLocation.getLatitude()), String.valueOf(myLocation.getLongitude()),
                startLatitude, startLongitude);
        String distanceEnd = MapUtils.getDistance(String.valueOf(myLocation.getLatitude()), String.valueOf(myLocation.getLongitude()),
                endLatitude, endLongitude);

        tv_distance.setText(distance + "km");
        tv_startDistance.setText(distanceStart + "km");
        tv_endDistance.setText(distanceEnd + "km");
        ll_distance.setVisibility(View.VISIBLE);
        ll_navi.setVisibility(View.VISIBLE);
    }
}
