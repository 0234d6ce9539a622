/*
 * Runs the consignor's form for creating a new waybill or editing an existing one. initData reads
 * the "id" extra; a nonzero id switches to edit mode and fetches the bill, which loadDetail copies
 * into fields and views. Each form row starts a sub-screen for a result (address picker, cargo
 * editor, vehicle editor, fleet search), and onActivityResult copies the returned extras into the
 * same fields and refreshes the summaries and distance. The submit handler checks those fields,
 * fills the shared params map and posts it to the create or edit endpoint through submit.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.geren.activity.FleetListSearchActivity;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.ObjectTransUtils;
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

public class ReleaseWaybillActivity extends BaseActivity {

    /**
     * Alias for this activity, used for intents, dialogs and selectors, including inside callbacks
     * where this would mean the anonymous class.
     */
    private Context context = this;
    /**
     * Verb used in the progress dialog and success toast; initData sets it to 修改 or 发布, so submit
     * relies on initData having run first.
     */
    private String subTip;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    Button btn_back;
    /**
     * Waybill id from the "id" extra; 0 means creating, any other value means editing, which
     * decides the title, the endpoint and whether success opens the waybill list.
     */
    private int mainId;
    /**
     * Starts true, so the contract counts as agreed by default; the submit handler refuses to send
     * while it is false.
     */
    private boolean agreeSign = true;
    @BindView(R.id.img_signOff)
    ImageView img_signOff;
    @BindView(R.id.img_signOn)
    ImageView img_signOn;
    @BindView(R.id.rl_signSwitch)
    RelativeLayout rl_signSwitch;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    /**
     * 出发地
     */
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
    /**
     * 目的地
     */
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
    /**
     * 货物信息
     */
    @BindView(R.id.ll_waybill)
    LinearLayout ll_waybill;
    @BindView(R.id.tv_waybillInfo)
    TextView tv_waybillInfo;
    /**
     * 车辆信息
     */
    @BindView(R.id.ll_car)
    LinearLayout ll_car;
    @BindView(R.id.tv_carInfo)
    TextView tv_carInfo;


    /**
     * Filled either by the address-picker results (55/56) or by loadDetail; the submit handler
     * sends them only in the edit branch.
     */
    private String startContactName,startContactPhone,endContactName,endContactPhone;
    /**
     * Cargo state set by the cargo editor's result or by loadDetail, and passed back to
     * WaybillCargoEditActivity so the editor reopens prefilled.
     */
    private String cargoName,cargoWeight,cargoType,cargoPrice,freightUnit,cargoUnit,isRoad,loseWeight,huoPrice;
    /**
     * Stays -1 until cargo is chosen or a bill is loaded. At submit, 1 sends cargoPrice as
     * car_price and 0 as huo_price; any other value sends them the other way round.
     */
    private int loadType = -1;
    /**
     * Start empty; the submit handler still maps null to "" because the cargo editor's result can
     * overwrite them with null extras.
     */
    private String img1 = "",img2 = "";
    /**
     * Defaults shown in the vehicle row for a new waybill until the vehicle editor returns other
     * values.
     */
    private String carType = "半挂", carLength = "不限车长";

    @BindView(R.id.cb_prepay)
    CheckBox cb_prepay;
    @BindView(R.id.switch_prepay)
    Switch switch_prepay;
    @BindView(R.id.ll_prePayRate)
    LinearLayout ll_prePayRate;
    @BindView(R.id.tv_prepayRate)
    TextView tv_prepayRate;
    @BindView(R.id.cb_bidding)
    CheckBox cb_bidding;
    @BindView(R.id.switch_bidding)
    Switch switch_bidding;
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;
    @BindView(R.id.tv_distance)
    TextView tv_distance;

    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.tv_dateInfo)
    TextView tv_dateInfo;

    /**
     * Whether advance payment is on; sent as is_advance, and only when true is payment_tax added.
     */
    boolean prepay = false;
    private boolean bidding = false;

    @BindView(R.id.bt_submit)
    Button bt_submit;
    /**
     * "0" means no fleet is assigned; the remove icon resets it to "0" and the submit handler
     * sends it as assign_user_id.
     */
    private String fleetId = "0";
    /**
     * Lives across submit taps, so a key put on one tap stays for the next unless it is
     * overwritten or removed, which is why sj_id is removed explicitly when no driver is chosen.
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * takeWhere and unloadWhere hold "province-city-area" joined by hyphens; the views show them
     * with the hyphens stripped, and the submit handler treats an empty value as "no address
     * chosen".
     */
    private String takeWhere, takeAddress, unloadWhere, unloadAddress;
    private String startLongitude,startLatitude,endLongitude,endLatitude;
    /**
     * Text from MapUtils.getDistance; null hides the distance row, and the value is sent to the
     * server unchanged.
     */
    private String distance;
    /**
     * Address ids from the picker; sent only when non-empty and not "0".
     */
    private String fromAddressId, toAddressId;
    private AddressNewBean startAddress = new AddressNewBean();
    private AddressNewBean endAddress = new AddressNewBean();

    /**
     * Empty for a new bill, so the submit handler fills them with today and a date from
     * DateUtilHjd.getNextMonth(12, ...), both converted to milliseconds; loadDetail sets them from
     * the bill when editing.
     */
    private String deliveryDate = "", deadline = "";
    @BindView(R.id.tv_mark)
    TextView tv_mark;

    /**
     * 1 allows opening the address picker; loadDetail replaces it with the server's value, and any
     * other value shows updateAddressText, or a default message when that is absent.
     */
    int isUpdateAddress = 1;
    String updateAddressText;

    /**
     * True for a new bill and false when editing; passed to the cargo editor as updateLoadType.
     */
    boolean updateLoadType = true;
    /**
     * Name-to-key map in config order; paymentTaxList holds the names in that order, so a selector
     * index maps to a name and then, through the map, to the integer key kept in
     * paymentTaxSelected.
     */
    Map<String, Integer> paymentTaxMap = new LinkedHashMap<>();
    int paymentTaxSelected = 0;
    List<String> paymentTaxList = new ArrayList<>();
    AppConfigBean appConfigBean;
    private String fleetName;
    /**
     * Driver id from the vehicle editor; a value above 0 adds sj_id to the request.
     */
    private int getDriverId;
    @BindView(R.id.tv_assign_fleet)
    TextView tv_assign_fleet;
    @BindView(R.id.iv_removeFleet)
    ImageView iv_removeFleet;
    /**
     * Set at submit from the fee checkbox, but forced false when all five fee fields read as zero,
     * so an empty fee panel sends is_cost 0.
     */
    boolean isCost;
    @BindView(R.id.ll_transFleet)
    LinearLayout ll_transFleet;
    @BindView(R.id.cb_transPrice)
    CheckBox cb_transPrice;


    @BindView(R.id.ll_transPrice)
    LinearLayout ll_transPrice;
    @BindView(R.id.et_loadPrice)
    EditText et_loadPrice;
    @BindView(R.id.et_unloadPrice)
    EditText et_unloadPrice;
    @BindView(R.id.et_infoPrice)
    EditText et_infoPrice;
    @BindView(R.id.et_insurancePrice)
    EditText et_insurancePrice;
    @BindView(R.id.et_depositPrice)
    EditText et_depositPrice;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_release_waybill);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The fleet row is shown for both new and edited waybills.
        ll_transFleet.setVisibility(View.VISIBLE);

        // A missing extra gives 0, which selects create mode.
        mainId = getIntent().getIntExtra("id", 0);
        // Runs before any listener can open the rate selector, which reads paymentTaxList and
        // paymentTaxMap.
        initTypeList();

        if(mainId != 0) {
            updateLoadType = false;
            txtTitle.setText("修改运单");
            bt_submit.setText("立即修改");
            subTip = "修改";
            // The detail arrives asynchronously; until loadDetail runs, the address and cargo
            // fields are null, so a submit tap is rejected by the validation.
            getBillDetail(mainId);

        }
        else {
            txtTitle.setText("发布运单");
            bt_submit.setText("立即发布");
            subTip = "发布";
            tv_carInfo.setText(carType + "，" + carLength);
            // The prepay rate row stays hidden until prepay is confirmed through the checkbox.
            ll_prePayRate.setVisibility(View.GONE);
        }

        // Syncs the sign icons with agreeSign's initial true.
        switchAgreeSign();

    }

    /**
     * Builds the rate choices from ConfigUtils.getAppConfig() once per screen; later selections
     * read paymentTaxList and paymentTaxMap.
     */
    private void initTypeList() {
        appConfigBean = ConfigUtils.getAppConfig();
        // When the config has no tax entries, paymentTaxList stays empty. The prepay confirm path
        // then sets no rate.
        if(!appConfigBean.getPaymentTax().isEmpty()) {
            for(AppConfigBean.PaymentTaxDTO dto : appConfigBean.getPaymentTax()) {
                paymentTaxMap.put(dto.getName(), dto.getKey());
            }
            paymentTaxList = new ArrayList<>(paymentTaxMap.keySet());
        }
    }

    /**
     * Shows exactly one of the two sign icons so the icons match agreeSign.
     */
    private void switchAgreeSign() {
        if(agreeSign) {
            img_signOn.setVisibility(View.VISIBLE);
            img_signOff.setVisibility(View.GONE);
        } else {
            img_signOn.setVisibility(View.GONE);
            img_signOff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request codes 55 and 56 come from the two address rows and need result 54; the cargo,
     * vehicle and fleet branches are matched on resultCode alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 55 && resultCode == 54) {
            fromAddressId = data.getStringExtra("addressId");
            startAddress.setProvince(data.getStringExtra("province"));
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
            // Stored with hyphens in the same format the server returns in ship_address, so edit
            // submits send the same shape.
            takeWhere = startAddress.getProvince() + "-" +startAddress.getCity() + "-" + startAddress.getArea();
            takeAddress = startAddress.getDetail();

            tv_takeWhere.setText(takeWhere.replace("-", ""));
            tv_takeAddress.setText(takeAddress);
            tv_takeContact.setText(startContactName + " " + startContactPhone);

            ll_takeInfo.setVisibility(View.VISIBLE);
            // Recomputed whenever either end changes, using whatever coordinates the other end has
            // so far; a null result hides the row.
            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            if(distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }
        }
        else if (requestCode == 56 && resultCode == 54) {
            toAddressId = data.getStringExtra("addressId");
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

            unloadWhere = endAddress.getProvince() + "-" +endAddress.getCity() + "-" + endAddress.getArea();
            unloadAddress = endAddress.getDetail();

            tv_unloadWhere.setText(unloadWhere.replace("-", ""));
            tv_unloadAddress.setText(unloadAddress);
            tv_unloadContact.setText(endContactName + " " + endContactPhone);

            ll_unloadInfo.setVisibility(View.VISIBLE);
            distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
            if(distance != null) {
                tv_distance.setText(distance + "km");
                ll_distance.setVisibility(View.VISIBLE);
            } else {
                ll_distance.setVisibility(View.GONE);
                tv_distance.setText(null);
            }
        }
        else if (resultCode == 34) {
            cargoName = data.getStringExtra("cargoName");
            cargoType = data.getStringExtra("cargoType");
            cargoWeight = data.getStringExtra("cargoWeight");
            cargoPrice = data.getStringExtra("cargoPrice");
            isRoad = data.getStringExtra("isRoad");
            huoPrice = data.getStringExtra("huoPrice");
            loseWeight = data.getStringExtra("loseWeight");
            cargoUnit = data.getStringExtra("cargoUnit");
            // Defaults to 0 when the extra is missing, which selects per-weight pricing at submit.
            loadType = data.getIntExtra("loadType", 0);
            freightUnit = data.getStringExtra("freightUnit");
            img1 = data.getStringExtra("img1");
            img2 = data.getStringExtra("img2");

            // For example "钢材", "普货", "30", "吨", "120" and "吨" give "钢材，普货，30吨，¥120/吨".
            tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit + "，¥" + cargoPrice + "/" + freightUnit);
        }
        else if (resultCode == 36) {
            carType = data.getStringExtra("carType");
            carLength = data.getStringExtra("carLength");
            getDriverId = data.getIntExtra("getDriverId", 0);
            fleetId = data.getStringExtra("fleetId");
            fleetName = data.getStringExtra("fleetName");
            tv_carInfo.setText(carType + "，" + carLength);
        }
        else if(resultCode == 58) {
            Bundle bundle = data.getExtras();
            fleetId = bundle.getString("fleetId");
            fleetName = bundle.getString("fleetName");
            tv_assign_fleet.setText(fleetName);
            iv_removeFleet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the shared params map behind a progress dialog. On success a new bill opens the
     * consignor waybill list before finishing, while an edit just finishes. On failure only the
     * dialog is dismissed, so the form and params remain for another try.
     */
    private void submit(String url) {
        DialogUtil.showDialog(context, subTip+"中");
        HttpUtils.doPOST(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toast(subTip + "成功", false);

                if(mainId == 0) {
                    Intent intent = new Intent(context, ConsignorWaybillActivity.class);
                    context.startActivity(intent);
                }
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * Uses a local map that shadows the params field, so the id here never enters the submit map.
     * A failure leaves the form empty.
     */
    private void getBillDetail(int billId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", billId);
        HttpUtils.doGET("https://api.freight-app.example/api/driver/getBillDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                WaybillBean billBean = ObjectTransUtils.toObject(response.getData(), WaybillBean.class);
                loadDetail(billBean);
            }

            @Override
            public void fail(HttpUtils.HttpError e) {

            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();

        btn_back.setOnClickListener(view -> {
            goback();
        });

        // Address rows are blocked when the loaded bill disallows address changes.
        ll_take.setOnClickListener(view -> {
            if(isUpdateAddress != 1) {
                UIUtils.toastShort(TextUtil.getValue(updateAddressText, "无法修改地址"));
                return;
            }
            Intent intent = new Intent(context, AddressNewActivity.class);
            startActivityForResult(intent, 55);
        });

        ll_unload.setOnClickListener(view -> {
            if(isUpdateAddress != 1) {
                UIUtils.toastShort(TextUtil.getValue(updateAddressText, "无法修改地址"));
                return;
            }
            Intent intent = new Intent(context, AddressNewActivity.class);
            startActivityForResult(intent, 56);
        });

        // Returns the fleet state to the same defaults a new bill starts with.
        iv_removeFleet.setOnClickListener(view -> {
            fleetId = "0";
            fleetName = "";
            tv_assign_fleet.setText("");
            iv_removeFleet.setVisibility(View.GONE);
        });

        // Opens the cargo editor prefilled with the current cargo state; its result is handled by
        // the 34 branch.
        ll_waybill.setOnClickListener(view -> {
            Intent intent = new Intent(context, WaybillCargoEditActivity.class);
            intent.putExtra("cargoName", cargoName);
            intent.putExtra("cargoType", cargoType);
            intent.putExtra("cargoWeight", cargoWeight);
            intent.putExtra("cargoPrice", cargoPrice);
            intent.putExtra("isRoad", isRoad);
            intent.putExtra("huoPrice", huoPrice);
            intent.putExtra("loseWeight", loseWeight);
            intent.putExtra("updateLoadType", updateLoadType);

            intent.putExtra("cargoUnit", cargoUnit);
            intent.putExtra("loadType", loadType);
            intent.putExtra("freightUnit", freightUnit);
            intent.putExtra("img1", img1);
            intent.putExtra("img2", img2);
            startActivityForResult(intent, 33);
        });

        // Only the type and length are passed; the editor's result, including driver and fleet, is
        // handled by the 36 branch.
        ll_car.setOnClickListener(view -> {
            Intent intent = new Intent(context, WaybillCarEditActivity.class);
            intent.putExtra("carType", carType);
            intent.putExtra("carLength", carLength);
            startActivityForResult(intent, 35);
        });

        // Fleet search; its result is handled by the 58 branch.
        ll_transFleet.setOnClickListener(view -> {
            Intent intent = new Intent(context, FleetListSearchActivity.class);
            startActivityForResult(intent, 57);
        });

        // Turning prepay on needs the confirm dialog, and confirm flips the flag; turning it off
        // is immediate. Only the flag changes here: the checkbox and the rate row are not touched.
        switch_prepay.setOnClickListener(view -> {
            if(!prepay) {
                Tip tip = new Tip("确定为本运单开启预支付？", "开启后，司机可提前按预付比例从您的账户获取部分运费，无需您额外同意", "保持开启", "不开启");
                PopViewUtils.showButtonConfirmOption(this, tip, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        prepay = !prepay;
                    }
                    @Override
                    public void cancel() {

                    }
                });
            }
            else {
                prepay = false;
            }
        });

        // By the time the click fires, isChecked already shows the new state. On confirm, an
        // earlier rate is kept and shown as its number plus "%", otherwise the first config
        // entry's name is shown and its key stored. On cancel the box is unchecked again.
        cb_prepay.setOnClickListener(view -> {
            if(cb_prepay.isChecked()) {
                Tip tip = new Tip("确定为本运单开启预支付？", "开启后，司机可提前按预付比例从您的账户获取部分运费，无需您额外同意", "保持开启", "不开启");
                PopViewUtils.showButtonConfirmOption(this, tip, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        prepay = true;
                        cb_prepay.setChecked(true);
                        ll_prePayRate.setVisibility(View.VISIBLE);
                        if(paymentTaxSelected > 0) {
                            tv_prepayRate.setText(paymentTaxSelected+"%");
                        } else if(!paymentTaxList.isEmpty()) {
                            tv_prepayRate.setText(paymentTaxList.get(0));
                            paymentTaxSelected = paymentTaxMap.get(paymentTaxList.get(0));
                        }
                    }

                    @Override
                    public void cancel() {
                        prepay = false;
                        cb_prepay.setChecked(false);
                        ll_prePayRate.setVisibility(View.GONE);
                    }
                });
            }
            else {
                cb_prepay.setChecked(false);
                prepay = false;
                ll_prePayRate.setVisibility(View.GONE);
            }
        });

        // Shows or hides the fee panel; whether fees are sent is decided again at submit.
        cb_transPrice.setOnClickListener(view -> {
            if(cb_transPrice.isChecked()) {
                ll_transPrice.setVisibility(View.VISIBLE);
            } else {
                ll_transPrice.setVisibility(View.GONE);
            }
        });

        // Both bidding controls write the same flag: the checkbox copies its own state, the switch
        // flips it.
        cb_bidding.setOnClickListener(view -> {
            bidding = cb_bidding.isChecked();
        });

        // The chosen index is looked up in paymentTaxList and then in paymentTaxMap, so
        // paymentTaxSelected holds the config key, not the index.
        ll_prePayRate.setOnClickListener(view -> {
            PopViewUtils.showOpinionSelector(context, paymentTaxList, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int index) {
                    String selected = paymentTaxList.get(index);
                    tv_prepayRate.setText(selected);
                    paymentTaxSelected = paymentTaxMap.get(selected);
                }

                @Override
                public void cancel() {

                }
            });
        });

        switch_bidding.setOnClickListener(view -> {
            bidding = !bidding;
        });

        // Flips contract agreement and redraws the icons.
        rl_signSwitch.setOnClickListener(view -> {
            agreeSign = !agreeSign;
            switchAgreeSign();
        });

        // Opens the transport contract page in WebActivity.
        tv_sign.setOnClickListener(view -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("getTitle", "运输管理合同");
            intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
            context.startActivity(intent);
        });


        // Checks run in this order: start, destination, cargo, contract. The first failure shows a
        // toast and sends nothing.
        bt_submit.setOnClickListener(view -> {
            if(takeWhere == null || takeWhere.isEmpty()) {
                UIUtils.toastShort("请选择出发地");
                return;
            }
            if(unloadWhere == null || unloadWhere.isEmpty()) {
                UIUtils.toastShort("请选择目的地");
                return;
            }
            if(cargoName == null || cargoName.isEmpty()) {
                UIUtils.toastShort("请填写货物信息");
                return;
            }
            if(!agreeSign) {
                UIUtils.toastShort("请同意合同签署");
                return;
            }

            // The weight is sent under both weight and car_load.
            params.put("goods", cargoName);
            params.put("weight", cargoWeight);
            params.put("car_load", cargoWeight);
            params.put("danwei", cargoUnit);
            params.put("is_road", isRoad);
            // Road-loss values are added only when isRoad is "1".
            if("1".equals(isRoad)) {
                params.put("goods_price", huoPrice);
                params.put("road_consumption", loseWeight);
            }
            params.put("models", carType);
            params.put("chechang", carLength);
            // The unit-price key is always sent as "0"; the actual price goes in car_price or
            // huo_price below.
            params.put("danjia", "0");
            params.put("type", cargoType);

            params.put("hpic", img1==null?"":img1);
            params.put("hpic2", img2==null?"":img2);

            // Removing the key keeps a driver from an earlier tap from being sent again.
            if(getDriverId > 0) {
                params.put("sj_id", getDriverId);
            } else {
                params.remove("sj_id");
            }
            params.put("remark", tv_mark.getText().toString());
            params.put("qrcode", 1);
            params.put("is_advance", prepay?1:0);
            params.put("is_bidding", bidding?1:0);
            if(prepay) {
                params.put("payment_tax", paymentTaxSelected);
            }
            params.put("distance", distance);

            // Empty dates are replaced once and then kept in the fields, so a second tap reuses
            // them; when editing, loadDetail has already set both.
            deliveryDate = deliveryDate.isEmpty() ? DateTimeUtil.dateStr2Mills(DateUtilHjd.getNowTime("yyyy-MM-dd")) : deliveryDate;
            deadline = deadline.isEmpty() ? DateTimeUtil.dateStr2Mills(DateUtilHjd.getNextMonth(12, "yyyy-MM-dd")) : deadline;
            params.put("date", deliveryDate);//期望发车日期
            params.put("xh_time", deadline);//运单到期时间
            params.put("last_xh_time", deadline);//运单到期时间
            params.put("last_time", deadline);//运单抢单到期时间

            // Falls back to "0" when fleetId is empty, for example after a fleet search returned
            // no id.
            params.put("assign_user_id", TextUtil.getValue(fleetId, "0"));

            String url;
            // A new bill goes to the create endpoint. An edit also sends addresses, contacts,
            // coordinates and a computed total price.
            if(mainId == 0) {
                url = "https://api.freight-app.example/api/owner/releaseWayNewBillV3";
            }
            else {
                //编辑
                url = "https://api.freight-app.example/api/owner/editWayBill";
                params.put("id", mainId);
                params.put("ship_address", takeWhere);
                params.put("detail_address", takeAddress);
                params.put("name", startContactName);
                params.put("phone", startContactPhone);
                params.put("to_address", unloadWhere);
                params.put("to_detail_address", unloadAddress);
                params.put("con_name", endContactName);
                params.put("con_phone", endContactPhone);
                params.put("startLongitude", TextUtil.getNumberValue(startLongitude));
                params.put("startLatitude", TextUtil.getNumberValue(startLatitude));
                params.put("endLongitude", TextUtil.getNumberValue(endLongitude));
                params.put("endLatitude", TextUtil.getNumberValue(endLatitude));
                // The total is weight times unit price, rounded HALF_UP to two places: 30 × 120.5
                // gives 3615.00, and 12.345 × 1 gives 12.35.
                BigDecimal bigPrice = BigDecimal.valueOf(TextUtil.getNumberValue(cargoWeight)).multiply(BigDecimal.valueOf(TextUtil.getNumberValue(cargoPrice))).setScale(2, RoundingMode.HALF_UP);
                params.put("price", bigPrice.toString());
            }

            // Address ids are sent only when a real one was picked.
            if(!TextUtils.isEmpty(fromAddressId) && !"0".equals(fromAddressId)) {
                params.put("from_address_id", fromAddressId);
            }
            if(!TextUtils.isEmpty(toAddressId) && !"0".equals(toAddressId)) {
                params.put("to_address_id", toAddressId);
            }

            // Even when the box is checked, all-zero fee fields turn is_cost off and leave the fee
            // keys unset.
            isCost = cb_transPrice.isChecked();
            if(TextUtil.isEditTextValueZero(et_loadPrice) && TextUtil.isEditTextValueZero(et_unloadPrice) && TextUtil.isEditTextValueZero(et_infoPrice) && TextUtil.isEditTextValueZero(et_insurancePrice) && TextUtil.isEditTextValueZero(et_depositPrice)) {
                isCost = false;
            }
            params.put("is_cost", isCost?1:0);
            if(isCost) {
                params.put("loading_charge", TextUtil.getEditTextValue(et_loadPrice, "0"));
                params.put("unloading_charge", TextUtil.getEditTextValue(et_unloadPrice, "0"));
                params.put("information_cost", TextUtil.getEditTextValue(et_infoPrice, "0"));
                params.put("insurance_expense", TextUtil.getEditTextValue(et_insurancePrice, "0"));
                params.put("deposit_charge", TextUtil.getEditTextValue(et_depositPrice, "0"));
            }

            // For example loadType 1 and price "800" send car_price "800" and huo_price 0;
            // loadType 0 sends car_price 0 and huo_price "800".
            params.put("is_carload", loadType);
            params.put("car_price", loadType==1?cargoPrice:0);
            params.put("huo_price", loadType==1?0:cargoPrice);//货物单价

            submit(url);

        });

    }

    /**
     * Copies a fetched bill into the same fields and views that onActivityResult fills, so an
     * unchanged edit submits the bill's own values.
     */
    private void loadDetail(WaybillBean billBean) {

        // Server flag and message that gate the two address rows.
        isUpdateAddress = billBean.getIs_update_address();
        updateAddressText = billBean.getAddress_text();

        takeWhere = billBean.getShip_address();
        takeAddress = billBean.getDetail_address();
        startContactName = billBean.getName();
        startContactPhone = billBean.getPhone();
        unloadWhere = billBean.getTo_address();
        unloadAddress = billBean.getTo_detail_address();
        endContactName = billBean.getCon_name();
        endContactPhone = billBean.getCon_phone();

        tv_takeWhere.setText(takeWhere.replace("-", ""));
        tv_takeAddress.setText(takeAddress);
        tv_takeContact.setText(startContactName + " " + startContactPhone);

        tv_unloadWhere.setText(unloadWhere.replace("-", ""));
        tv_unloadAddress.setText(unloadAddress);
        tv_unloadContact.setText(endContactName + " " + endContactPhone);

        ll_takeInfo.setVisibility(View.VISIBLE);
        ll_unloadInfo.setVisibility(View.VISIBLE);

        cargoName = billBean.getGoods();
        cargoWeight = billBean.getWeight();
        cargoUnit = billBean.getDanwei();
        cargoType = billBean.getType();
        // 1 means priced per vehicle, shown as "车" and read from car_price; anything else means
        // priced per ton, shown as "吨" and read from huo_price.
        loadType = billBean.getIs_carload();
        if(loadType == 1) {
            freightUnit = "车";
            cargoPrice = billBean.getCar_price();
        }
        else {
            freightUnit = "吨";
            cargoPrice = billBean.getHuo_price().toString();
        }
        tv_waybillInfo.setText(cargoName + "，" + cargoType + "，" + cargoWeight + cargoUnit + "，¥" + cargoPrice + "/" + freightUnit);

        carType = billBean.getModels();
        carLength = billBean.getChechang();
        tv_carInfo.setText(carType + "，" + carLength);

        // The server flags are integers, and 1 means on.
        prepay = TextUtil.getIntValue(billBean.getIs_advance()) == 1;
        bidding = TextUtil.getIntValue(billBean.getIs_bidding()) == 1;
        isCost = TextUtil.getIntValue(billBean.getIs_cost()) == 1;
        isRoad = billBean.getIs_road();
        loseWeight = TextUtil.getValue(billBean.getRoad_consumption(),"0");
        huoPrice = TextUtil.getValue(billBean.getGoods_price().toString(), "0");
        cb_transPrice.setChecked(isCost);
        cb_prepay.setChecked(prepay);
        cb_bidding.setChecked(bidding);
        // The stored rate is the config key, shown as the number plus "%", the same way the
        // checkbox confirm path shows a rate chosen earlier.
        if(prepay) {
            ll_prePayRate.setVisibility(View.VISIBLE);
            paymentTaxSelected = billBean.getPayment_tax();
            tv_prepayRate.setText(paymentTaxSelected + "%");
        }

        // Fee fields are filled only when costs were on, with "0" for each absent value.
        if(isCost) {
            ll_transPrice.setVisibility(View.VISIBLE);
            et_loadPrice.setText(TextUtil.getValue(billBean.getLoading_charge(),"0"));
            et_unloadPrice.setText(TextUtil.getValue(billBean.getUnloading_charge(),"0"));
            et_infoPrice.setText(TextUtil.getValue(billBean.getInformation_cost(),"0"));
            et_insurancePrice.setText(TextUtil.getValue(billBean.getInsurance_expense(),"0"));
            et_depositPrice.setText(TextUtil.getValue(billBean.getDeposit_charge(),"0"));
        }

        // Full image addresses are built here so the cargo editor receives displayable images.
        img1 = AppNetConfig.getImageBaseUrl(billBean.getHpic());
        img2 = AppNetConfig.getImageBaseUrl(billBean.getHpic2());

        startLongitude = billBean.getStartLongitude();
        startLatitude = billBean.getStartLatitude();
        endLongitude = billBean.getEndLongitude();
        endLatitude = billBean.getEndLatitude();
        // Distance comes from the stored coordinates with the same show-or-hide rule as the
        // address picker.
        distance = MapUtils.getDistance(startLatitude, startLongitude, endLatitude, endLongitude);
        if(distance != null) {
            tv_distance.setText(distance + "km");
            ll_distance.setVisibility(View.VISIBLE);
        } else {
            ll_distance.setVisibility(View.GONE);
            tv_distance.setText(null);
        }

        // add_time becomes the delivery date and last_time the deadline; when non-empty, the
        // submit handler keeps them instead of computing new ones.
        deliveryDate = billBean.getAdd_time();
        deadline = billBean.getLast_time();
        tv_mark.setText(billBean.getRemark());

        // The fleet label and remove icon appear only when a fleet other than "0" is assigned.
        fleetId = TextUtil.getValue(billBean.getAssign_user_id(), "0");
        fleetName = TextUtil.getValue(billBean.getAssign_user_name(), "");
        if(!"0".equals(fleetId)) {
            iv_removeFleet.setVisibility(View.VISIBLE);
            tv_assign_fleet.setText(fleetName);
        }
    }
}
