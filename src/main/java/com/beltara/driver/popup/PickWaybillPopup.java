/*
 * A bottom sheet in which a driver confirms a price, a loading weight and a vehicle for one
 * waybill, then passes the entered values to the host through PopupSelectCallBack. The
 * four-argument constructor captures the waybill and the mode before any view exists. onCreate
 * then binds the views, wires the clicks and fills the fields. The host opens its own vehicle
 * picker from selectCar and pushes the chosen vehicle back through refresh. When showPrice is
 * false, the price is locked to transPrice and the vehicle is fetched over HTTP. When it is true,
 * the driver types a quote.
 */
package com.beltara.driver.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CarInfoDetailBean;
import com.beltara.driver.bean.SupplyDetailBean;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.HashMap;
import java.util.Map;

public class PickWaybillPopup extends BottomPopupView {

    TextView tv_title;
    ImageView bt_back;
    LinearLayout ll_pickTip;
    LinearLayout ll_selectCar;
    TextView tv_submit;
    TextView tv_carInfo;
    TextView tv_carType;
    EditText et_unitPrice;
    EditText et_weight;
    String transPrice;
    /**
     * Taken from the waybill's huo_price_type. A value of 1 or 2 selects the title and button text
     * in fixed-price mode, and any other value keeps the layout's own text.
     */
    int priceMode;
    private String loading_weight;
    private SupplyDetailBean waybill;

    private PopupSelectCallBack popupSelectCallBack;
    boolean showPrice;  //是否显示报价提示

    public PickWaybillPopup(Context context) {
        super(context);
    }

    /**
     * The waybill is dereferenced here, so it must be non-null. The one-argument constructor
     * leaves these fields at their defaults.
     */
    public PickWaybillPopup(Context context, String transPrice, SupplyDetailBean waybill, boolean showPrice) {
        super(context);
        this.transPrice = transPrice;
        this.priceMode = waybill.getHuo_price_type();
        this.waybill = waybill;
        this.showPrice = showPrice;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_driver_pick_waybill;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        bt_back = findViewById(R.id.bt_back);
        ll_pickTip = findViewById(R.id.ll_pickTip);
        ll_selectCar = findViewById(R.id.ll_selectCar);
        tv_submit = findViewById(R.id.tv_submit);
        tv_carInfo = findViewById(R.id.tv_carInfo);
        tv_carType = findViewById(R.id.tv_carType);
        et_unitPrice = findViewById(R.id.et_unitPrice);
        et_weight = findViewById(R.id.et_weight);
        bt_back.setOnClickListener(v -> dismiss());
        // The callback must be set before this is tapped. The host is expected to answer by
        // calling refresh with the chosen vehicle.
        ll_selectCar.setOnClickListener(v -> popupSelectCallBack.selectCar());
        // Checks run in the order price, weight, vehicle, and only the first empty field is
        // toasted. A vehicle counts as chosen only when tv_carInfo has text, which comes from
        // refresh or getCarDetail.
        tv_submit.setOnClickListener(v -> {
            String weight = et_weight.getText().toString();
            String price = et_unitPrice.getText().toString();
            if (TextUtils.isEmpty(price)) {
                UIUtils.toastShort("请填写运费报价");
                return;
            }
            if (TextUtils.isEmpty(weight)) {
                UIUtils.toastShort("请填写接单重量");
                return;
            }
            if (TextUtils.isEmpty(tv_carInfo.getText().toString())) {
                UIUtils.toastShort("请选择装货车辆");
                return;
            }

            // Quote mode goes to grappingWaybill and fixed-price mode to pickWaybill. Both receive
            // the raw, unparsed strings.
            if (showPrice){
                popupSelectCallBack.grappingWaybill(price,weight,waybill);
            }else {
                popupSelectCallBack.pickWaybill(price,weight,waybill);
            }
        });

        // In quote mode the tip row is shown and the price field stays editable and empty for the
        // driver.
        if (showPrice){
            ll_pickTip.setVisibility(View.VISIBLE);
            tv_title.setText("报价");
            tv_submit.setText("提交报价");
        }else {
            //填充当前运费
            if (priceMode == 1) {
                tv_title.setText("抢单");
                tv_submit.setText("立即抢单");
            } else if (priceMode == 2) {
                tv_title.setText("接单");
                tv_submit.setText("立即接单");
            }

            // The price is filled and locked, so the submitted price always equals transPrice. An
            // empty transPrice is then rejected by the submit check.
            et_unitPrice.setText(transPrice);
            et_unitPrice.setEnabled(false);
            ll_pickTip.setVisibility(View.GONE);
        }

        if (!showPrice){
            // A loading weight of exactly "0" counts as unset and leaves the field blank. For
            // example, "12.5" is prefilled, while "0" is not.
            loading_weight = waybill.getDriver_grapping_user_detail().getLoading_weight();
            if (!"0".equals(loading_weight)) {
                //装货重量
                et_weight.setText(loading_weight);
            }
            //填充车辆信息
            getCarDetail(waybill.getGrappingCarId());
        }
    }

    /**
     * A car id of "0" means no car is bound. The type line is hidden and no request is made, so
     * tv_carInfo stays empty and submit asks for a vehicle. Otherwise the detail is fetched
     * asynchronously, and on success the plate and type fill the views. A failure leaves them
     * unchanged.
     */
    private void getCarDetail(String carId) {
        if ("0".equals(carId)) {
            //不存在
            tv_carType.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("car_id", carId);
        HttpUtils.doGET("https://api.freight.example/api/driver/getCarDetail", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                CarInfoDetailBean carInfoDetailBean = ObjectTransUtils.toObject(response.getData(), CarInfoDetailBean.class);
                tv_carInfo.setText(carInfoDetailBean.getCph());
                tv_carType.setText(carInfoDetailBean.getCar_lx());
                tv_carType.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Implemented by the host. The SupplyDetailBean handed back is the same waybill given to the
     * constructor.
     */
    public interface PopupSelectCallBack {
        void selectCar();

        void pickWaybill(String price, String weight, SupplyDetailBean grappingUserList);

        void grappingWaybill(String price, String weight, SupplyDetailBean grappingUserList);
    }

    public void setPopupSelectCallBack(PopupSelectCallBack popupSelectCallBack) {
        this.popupSelectCallBack = popupSelectCallBack;
    }

    /**
     * Applies a vehicle chosen by the host. An empty plate is ignored, so the earlier selection
     * stays. For example, ("A123", "van", "30") shows A123 and sets the type line to "van", the
     * limit label, 30 and the ton unit.
     */
    public void refresh(String cph, String carType, String limitweight) {
        if (!TextUtils.isEmpty(cph)){
            tv_carType.setVisibility(View.VISIBLE);
            tv_carInfo.setText(cph);
            tv_carType.setText(carType+" 限重:"+limitweight+"吨");
        }
    }
}
