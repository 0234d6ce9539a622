/*
 * Bottom sheet for bidding on or grabbing a SupplyDetailBean, with its layout chosen by the
 * waybill's price type. With type 2 the driver types a freight quote and the tip row is shown.
 * With type 1 the price passed to the constructor is shown read-only. The vehicle comes from the
 * caller through selectCar and refresh. Submit hands the price and weight texts to grappingWaybill
 * without closing the sheet.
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
import com.beltara.driver.bean.SupplyDetailBean;
import com.beltara.driver.utils.UIUtils;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 抢单弹框
 */
public class GrappingWaybillPopup extends BottomPopupView {
    /**
     * Copied from the waybill at construction and used only for the setup at the end of onCreate;
     * the submit listener reads the waybill's type again.
     */
    int priceMode;
    String transPrice;

    ImageView bt_back;
    TextView tv_title;
    TextView tv_submit;
    TextView tv_carType;
    TextView tv_carInfo;
    EditText et_unitPrice;
    EditText et_weight;
    LinearLayout ll_pickTip;
    LinearLayout ll_selectCar;

    private PopupSelectCallBack popupSelectCallBack;
    private SupplyDetailBean waybill;
    public interface PopupSelectCallBack{
        void selectCar();
        void pickWaybill(String comapyName,String carInfo,SupplyDetailBean waybill);
        void grappingWaybill(String price,String weight,SupplyDetailBean waybill);
    }

    public GrappingWaybillPopup(Context context) {
        super(context);
    }

    /**
     * Calls waybill.getHuo_price_type() at once, so the waybill must be non-null when this
     * constructor runs.
     */
    public GrappingWaybillPopup(Context context, String transPrice,SupplyDetailBean waybill){
        super(context);
        this.transPrice = transPrice;
        this.priceMode = waybill.getHuo_price_type();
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

        bt_back.setOnClickListener(view -> {
            dismiss();
        });

        ll_selectCar.setOnClickListener(view -> {
            popupSelectCallBack.selectCar();
        });

        // Only huo_price_type 2 or 1 submits, and any other type makes the tap do nothing. Checks run
        // in order: price, vehicle, weight.
        tv_submit.setOnClickListener(view -> {
            if(waybill.getHuo_price_type() == 2 || waybill.getHuo_price_type() == 1) { // 一车一价 / 定价
                String huoPrice = et_unitPrice.getText().toString();
                String weight = et_weight.getText().toString();
                if(TextUtils.isEmpty(huoPrice)){
                    UIUtils.toastShort("请填写运费报价");
                    return;
                }
                if(TextUtils.isEmpty(tv_carInfo.getText().toString())){
                    UIUtils.toastShort("请选择装货车辆");
                    return;
                }
                if(TextUtils.isEmpty(weight)){
                    UIUtils.toastShort("请填写接单重量");
                    return;
                }
                // The sheet stays open after this call; closing it is left to the caller.
                popupSelectCallBack.grappingWaybill(huoPrice,weight,waybill);
            }
        });

        // With type 2 the price field stays editable and empty for the driver's own quote.
        if(priceMode == 2){ // 一车一价
            ll_pickTip.setVisibility(View.VISIBLE);
            tv_title.setText("报价");
            tv_submit.setText("提交报价");
        }else {
            // Type 1 fills in the fixed price and locks it. Any other type keeps the layout's own
            // title and button text, and it still hides the tip row.
            if(priceMode == 1){ // 定价
                tv_title.setText("抢单");
                tv_submit.setText("提交抢单");
                et_unitPrice.setText(transPrice);
                et_unitPrice.setEnabled(false);
            }
            ll_pickTip.setVisibility(View.GONE);
        }
    }

    public void setPopupSelectCallBack(PopupSelectCallBack popupSelectCallBack) {
        this.popupSelectCallBack = popupSelectCallBack;
    }

    /**
     * An empty carInfo leaves the old vehicle shown. Here the limit is only displayed beside the
     * type, e.g. "25" becomes "限重:25吨", and no maximum load is stored.
     */
    public void refresh(String carInfo,String carType,String weightLimit){
        if(!TextUtils.isEmpty(carInfo)){
            tv_carType.setVisibility(View.VISIBLE);
            tv_carInfo.setText(carInfo); // 车辆名称
            tv_carType.setText(carType+" 限重:"+weightLimit+"吨"); // 车辆类型
        }
    }

    @Override
    protected int getImplLayoutId() {
        // Shares this layout with DriverPickWaybillPopup, so both look up the same view ids.
        return R.layout.activity_driver_pick_waybill;
    }
}
