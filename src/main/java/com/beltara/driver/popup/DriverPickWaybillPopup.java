/*
 * Bottom sheet where a driver accepts a WaybillDetailBean at its own freight price by choosing a
 * vehicle and entering a load weight in tons. Tapping the vehicle row calls selectCar, and the
 * caller answers by passing the chosen vehicle's name, type and weight limit to refresh, which
 * also stores the maximum load in kilograms. On submit, the weight is converted to kilograms and
 * checked against that maximum unless the waybill allows overloading. pickWaybill then receives
 * the waybill's price, company name, vehicle text and the weight as typed, and the sheet closes.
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
import com.beltara.driver.bean.WaybillDetailBean;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.math.BigDecimal;

public class DriverPickWaybillPopup extends BottomPopupView {
    int priceMode;

    ImageView bt_back;
    TextView tv_title;
    TextView tv_submit;
    TextView tv_carType;
    TextView tv_carInfo;
    EditText et_unitPrice;
    EditText et_weight;
    LinearLayout ll_pickTip;
    LinearLayout ll_selectCar;

    TextView tv_carTip;
    TextView tv_weightTip;

    /**
     * Both values are in kilograms; maxLoad stays zero until refresh receives a vehicle, and a
     * zero maxLoad switches the load check off.
     */
    private BigDecimal loadWeight = BigDecimal.ONE;
    private BigDecimal maxLoad = BigDecimal.ZERO;

    private PopupSelectCallBack popupSelectCallBack;
    private WaybillDetailBean waybill;
    public interface PopupSelectCallBack{
        void selectCar();
        void pickWaybill(String huoPrice,String comapyName,String carInfo,String weight,WaybillDetailBean waybill);
    }

    public DriverPickWaybillPopup(Context context) {
        super(context);
    }

    /**
     * onCreate fills the price field from this waybill and submit reads it, so those paths need
     * the waybill passed here.
     */
    public DriverPickWaybillPopup(Context context, WaybillDetailBean waybill) {
        super(context);
        this.waybill = waybill;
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

        tv_carTip = findViewById(R.id.tv_carTip);
        tv_weightTip = findViewById(R.id.tv_weightTip);
        tv_carTip.setText("您将使用该车辆进行运输");
        tv_weightTip.setText("装货重量不可超过车辆最大载重");

        bt_back.setOnClickListener(view -> {
            dismiss();
        });

        // Only asks the caller to pick a vehicle; the sheet changes when the caller calls refresh.
        ll_selectCar.setOnClickListener(view -> {
            popupSelectCallBack.selectCar();
        });

        tv_submit.setOnClickListener(view -> {
            String weight = et_weight.getText().toString();
            String carInfo = tv_carInfo.getText().toString();
            if(TextUtils.isEmpty(weight)){
                UIUtils.toastShort("请填写接单重量");
                return;
            }
            if(TextUtils.isEmpty(carInfo)){
                UIUtils.toastShort("请选择装货车辆");
                return;
            }
            // 吨换算为千克
            loadWeight = BigDecimal.valueOf( Double.parseDouble(TextUtil.getValue(et_weight.getText().toString(), "0")) *1000);
            // The limit applies only when is_overload is 0 and a positive maxLoad is known. For
            // example, 30 tons typed (30000) against a 25-ton vehicle (25000) is refused, while
            // any nonzero is_overload or a zero limit lets the same weight through.
            if ((waybill.getIs_overload()==0)&&((maxLoad.doubleValue() > 0) && (loadWeight.doubleValue() > maxLoad.doubleValue()))){
                UIUtils.toastShort("装货重量不可超过车辆最大载重，请修改装货吨数");
                return;
            }
            // The price comes from the waybill, not the disabled field, and weight is the typed
            // ton text rather than loadWeight.
            popupSelectCallBack.pickWaybill( waybill.getHuo_price(),waybill.getCompany_name(),carInfo,weight,waybill);
            dismiss();
        });

        // The field only displays the waybill's price; disabling it keeps the driver from changing
        // a value that submit ignores anyway.
        et_unitPrice.setText(waybill.getHuo_price());
        et_unitPrice.setEnabled(false);

        ll_pickTip.setVisibility(View.GONE);
        tv_title.setText("接单");
        tv_submit.setText("立即接单");
    }

    public void setPopupSelectCallBack(PopupSelectCallBack popupSelectCallBack) {
        this.popupSelectCallBack = popupSelectCallBack;
    }

    public void refresh(String carInfo,String carType,String weightLimit){
        // An empty carInfo is ignored, so the previous vehicle and maxLoad stay in place;
        // otherwise the limit in tons becomes kilograms, e.g. "25" gives 25000.
        if(!TextUtils.isEmpty(carInfo)){
            tv_carType.setVisibility(View.VISIBLE);
            tv_carInfo.setText(carInfo); // 车辆名称
            tv_carType.setText(carType); // 车辆类型
            maxLoad = BigDecimal.valueOf( Double.parseDouble(TextUtil.getValue(weightLimit,"0")) *1000);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_driver_pick_waybill;
    }
}
