/*
 * Lets a station collect a payment from a driver's fuel balance. initData reads the scanned code
 * from the intent, and getOilOrder fetches the driver's details and oil list for it. The response
 * fills the labels, the available balance and three index-aligned lists, then preselects the first
 * entry. The picker and the submit button both read those lists and the selected spec, price, unit
 * and name, so no payment can go through until the fetch has succeeded. Submit checks the amount
 * against the balance and asks for confirmation, then submit() computes the quantity and posts the
 * collection, closing the screen on success.
 */
package com.beltara.driver.gas.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.OilOrderInfo;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.utils.AppConstantUtils;
import com.beltara.driver.utils.BigDecimalMathUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.hjq.shape.view.ShapeButton;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OilPaySettingActivity extends BaseActivity {
    private Button btBack;
    private RelativeLayout title;
    private TextView tvTitle;
    private TextView tvDel;
    /**
     * Code taken from the intent extra; it is sent as "code" both when fetching the order and when
     * posting the payment.
     */
    private String oilPayCode;
    private TextView tvPayDriver;
    private TextView tvCar;
    private TextView tvRestMoney;
    /**
     * Driver's available balance as text. It stays "0.00" if the fetch fails or returns no oil, so
     * the submit check then rejects every positive amount (for example 5 > 0.00).
     */
    private String payMoney = "0.00";
    private LinearLayout llSelectOil;
    TextView tvOilName;
    /**
     * spec, specName, unit and price describe the chosen oil. They stay null until the fetch
     * preselects an oil or the picker sets one, and submit refuses to continue while price, unit
     * or spec is null.
     */
    String spec;
    String specName;
    String unit;
    String price;
    private ShapeButton sbSubmit;
    private String money;
    /**
     * oilList, oilTypeList and oilOpinions are parallel lists: getOilOrder only ever appends to
     * all three together, so one index names the same oil's label, type and price entry in each.
     */
    List<String> oilList = new ArrayList<>();
    List<OilType> oilTypeList = new ArrayList<>();
    List<OilOrderInfo.OilDTO> oilOpinions = new ArrayList<>();
    private String num;
    private int driverId;
    private OilOrderInfo oilOrderInfo;
    private EditText etMoney;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_oil_order_set_money);
        title = (RelativeLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);
        tvPayDriver = findViewById(R.id.tvPayDriver);
        tvCar = findViewById(R.id.tvCar);
        tvRestMoney = findViewById(R.id.tvRestMoney);
        llSelectOil = findViewById(R.id.llSelectOil);
        tvOilName = findViewById(R.id.tvOilName);
        etMoney = findViewById(R.id.etMoney);
        sbSubmit = findViewById(R.id.sbSubmit);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("油气收款");
        oilPayCode = getIntent().getStringExtra("oilPayCode");
        //获取过单信息
        getOilOrder();
    }


    @Override
    protected void initListener() {
        super.initListener();
        // The picker shows oilList, so the index it returns is applied to all three parallel
        // lists.
        llSelectOil.setOnClickListener(v -> {
            if(oilOrderInfo == null){
                UIUtils.toastShort("缺少付款人信息，请重新扫码");
                return;
            }
            if(oilOrderInfo.getOil() == null || oilOrderInfo.getOil().isEmpty()){
                UIUtils.toastShort("油品列表为空，请先在油品管理中添加油品");
                return;
            }
            PopViewUtils.showBigOpinionSelector(OilPaySettingActivity.this, oilList, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int index) {
                    tvOilName.setText(oilList.get(index));
                    spec = oilOpinions.get(index).getSpec();
                    specName = oilTypeList.get(index).getName();
                    unit = oilTypeList.get(index).getUnit();
                    price = oilOpinions.get(index).getPrice();
                }

                @Override
                public void cancel() {

                }
            });
        });
        sbSubmit.setOnClickListener(v -> {
            if(oilOrderInfo == null){
                UIUtils.toastShort("缺少付款人信息，请重新扫码");
                return;
            }
            if(price == null || unit == null || spec == null){
                UIUtils.toastShort("请选择油品");
                return;
            }
            String s = TextUtil.getEditTextValue(etMoney);
            if(TextUtils.isEmpty(s)){
                UIUtils.toastShort("请填写收款金额");
                return;
            }
            // The parsed entry must be positive and no larger than the balance loaded by
            // getOilOrder.
            double value = TextUtil.getNumberValue(s);
            if(value <= 0.00){
                UIUtils.toastShort("收款金额需大于0");
                return;
            }
            if(value > Double.parseDouble(payMoney)){
                UIUtils.toastShort("收款金额超过司机油气可用余额");
                return;
            }
            // money holds the double as text, so an entry of "100" becomes "100.0". This exact
            // string is shown in the dialog and posted.
            money = String.valueOf(value);
            PopViewUtils.showOilPayMoneyConfirmOption(this, "请核实收款信息",
                    "油气号：" + specName + "\n油气单价：" + price + "元/" + unit,
                    "收款金额：","" + money + "元",
                    "立即收款","返回修改", new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            // The request is sent only after the user confirms the dialog;
                            // cancelling leaves the entry as it is for editing.
                            submit();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        });
        btBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void goback() {
        super.goback();
    }

    //获取过单信息
    private void getOilOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", oilPayCode);
        HttpUtils.doGET("https://api.freight-platform.example/api/gas_station/getDriverOilDetail", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // The field is set before the null and empty checks. When the oil list is empty,
                // the click handlers therefore see a non-null order and stop at their own
                // empty-list check.
                OilOrderInfo oilOrderInfo = ObjectTransUtils.toObject(response.getData(), OilOrderInfo.class);
                OilPaySettingActivity.this.oilOrderInfo = oilOrderInfo;
                if(oilOrderInfo == null) {
                    UIUtils.toastShort("未查询到有效数据");
                    finish();
                    return;
                }
                // Returning here leaves the driver labels blank, driverId at 0 and payMoney at
                // "0.00".
                if(oilOrderInfo.getOil() == null || oilOrderInfo.getOil().isEmpty()){
                    UIUtils.toastShort("油品列表为空，请先在油品管理中添加油品");
                    return;
                }
                driverId = oilOrderInfo.getUser_id();
                tvPayDriver.setText(oilOrderInfo.getDriver_name());
                tvCar.setText(oilOrderInfo.getCph());
                payMoney = TextUtil.getValue(oilOrderInfo.getOil_money(), "0.00");
                tvRestMoney.setText(payMoney + "元");
                for (OilOrderInfo.OilDTO oilDTO : OilPaySettingActivity.this.oilOrderInfo.getOil()) {
                    // The spec string is parsed to an int to look up the oil type. An entry with
                    // no matching type is skipped in all three lists at once, which keeps them
                    // aligned.
                    OilType oilType = AppConstantUtils.getOilTypeBySpec(TextUtil.getIntValue(oilDTO.getSpec()));
                    if(oilType != null){
                        oilList.add(oilType.getName() + "（" + oilDTO.getPrice() + "元/" + oilType.getUnit() + "）");
                        oilOpinions.add(oilDTO);
                        oilTypeList.add(oilType);
                    }
                }
                // Preselects the first oil so the user can submit without opening the picker.
                if(!oilList.isEmpty()){
                    tvOilName.setText(oilList.get(0));
                    spec = oilOpinions.get(0).getSpec();
                    specName = oilTypeList.get(0).getName();
                    unit = oilTypeList.get(0).getUnit();
                    price = oilOpinions.get(0).getPrice();
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Nothing is done on failure beyond reading the code. The screen keeps its blank
                // labels and null selection, which the submit checks then reject.
                error.getCode();
            }
        });
    }

    //立即收款
    private void submit() {
        // Quantity is the amount divided by the unit price, truncated to two decimals: 100.0 /
        // 7.30 = 13.698… becomes "13.69".
        num = BigDecimalMathUtils.divide(money, price, 2, RoundingMode.DOWN);
        Map<String, Object> map = new HashMap<>();
        map.put("spec", spec);
        map.put("price", price);
        map.put("money", money);
        map.put("num", num);
        map.put("user_id", driverId);
        map.put("code", oilPayCode);
        // The loading dialog is dismissed in both callbacks. On failure the screen stays open with
        // the entered amount.
        DialogUtil.showDialog(OilPaySettingActivity.this, "请求中");
        HttpUtils.doPOST("https://api.freight-platform.example/api/gas_station/onSiteVerification", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("收款成功");
                finish();
            }
            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
