/*
 * Loads one waybill's detail from the server for the add and waybill ids passed in the intent,
 * then fills the freight fields and shows each nonzero extra charge. Edits to weight, unit price
 * or the adjustments recompute the total, and an edited total is turned back into an addition or
 * deduction. When the waybill is marked for advance payment, a second request fetches the prepaid
 * amount. Submitting shows a confirmation dialog, checks the total against that prepaid amount,
 * then posts the amounts and ends the screen. The string amount fields are shared state: the input
 * handlers and the submit click write them, and submit sends them.
 */
package com.beltara.driver.consignor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.PrePayDetail;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillBean;
import com.beltara.driver.driver.activity.LookImgActivity;
import com.beltara.driver.event.CheckPayEvent;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 审核运单并核对运费
 */
public class FleetCheckOrderActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.btn_submit)
    Button btn_submit;


    @BindView(R.id.et_moneyAdd)
    EditText et_moneyAdd;
    @BindView(R.id.et_moneySub)
    EditText et_moneySub;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.et_priceUnit)
    EditText et_priceUnit;
    @BindView(R.id.et_weight)
    EditText et_weight;


    @BindView(R.id.iv_money)
    ImageView iv_money;
    @BindView(R.id.iv_moneyAdd)
    ImageView iv_moneyAdd;
    @BindView(R.id.iv_moneySub)
    ImageView iv_moneySub;
    @BindView(R.id.iv_priceUnit)
    ImageView iv_priceUnit;
    @BindView(R.id.iv_weight)
    ImageView iv_weight;


    @BindView(R.id.img_unloadOrder)
    ImageView img_unloadOrder;
    @BindView(R.id.tv_prePay)
    TextView tv_prePay;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_removeZero)
    TextView tv_removeZero;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_priceUnit)
    TextView tv_priceUnit;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_loadPrice)
    TextView tv_loadPrice;
    @BindView(R.id.tv_unloadPrice)
    TextView tv_unloadPrice;
    @BindView(R.id.tv_insurancePrice)
    TextView tv_insurancePrice;
    @BindView(R.id.tv_infoPrice)
    TextView tv_infoPrice;
    @BindView(R.id.tv_depositPrice)
    TextView tv_depositPrice;

    @BindView(R.id.ll_transPrice)
    LinearLayout ll_transPrice;
    @BindView(R.id.ll_loadPrice)
    LinearLayout ll_loadPrice;
    @BindView(R.id.ll_unloadPrice)
    LinearLayout ll_unloadPrice;
    @BindView(R.id.ll_insurancePrice)
    LinearLayout ll_insurancePrice;
    @BindView(R.id.ll_infoPrice)
    LinearLayout ll_infoPrice;
    @BindView(R.id.ll_depositPrice)
    LinearLayout ll_depositPrice;
    @BindView(R.id.ll_prePay)
    LinearLayout ll_prePay;

    /**
     * Both ids come from intent extras and default to 0. They are sent to the detail and
     * prepayment requests, and a subId of 0 makes getPicture do nothing.
     */
    int addId = 0;
    int subId = 0;
    /**
     * These strings are the values submit sends. The submit click refreshes them from the edit
     * texts first, so they match what is on screen.
     */
    String weight = "0.00";
    String money = "0.00";
    String unitPrice = "0.00";
    /**
     * handleMoneyInput reads these two strings rather than the edit texts, so it sees the values
     * from the last handleMainInput or submit click.
     */
    String moneySub = "0.00";
    String moneyAdd = "0.00";
    String moneyPrePay = "0.00";
    String loadOrderImg = "";
    String unloadOrderImg = "";
    String unloadImg = "";

    BigDecimal weightBig = BigDecimal.ZERO;
    BigDecimal moneyBig = BigDecimal.ZERO;
    /**
     * moneyTempBig means different things per handler: in handleMainInput it is the total before
     * deduction, and in handleMoneyInput it is the total the user typed.
     */
    BigDecimal moneyTempBig = BigDecimal.ZERO;
    BigDecimal unitPriceBig = BigDecimal.ZERO;
    BigDecimal prePayBig = BigDecimal.ZERO;
    BigDecimal priceAddBig = BigDecimal.ZERO;
    BigDecimal priceSubBig = BigDecimal.ZERO;
    BigDecimal moneyPrePayBig = BigDecimal.ZERO;
    /**
     * Placeholder unit until the detail response replaces it. It is used in the unit labels and in
     * the confirmation text.
     */
    private String unit = "吨";

    /**
     * initRequestParams seeds this map with the waybill id and image fields, and submit adds the
     * amounts. The same map is reused, so a repeated submit overwrites the same keys.
     */
    private Map<String, Object> requestParamss = new HashMap<>();
    /**
     * Only decides whether the transport-cost block is visible.
     */
    boolean isCost;
    /**
     * getPrePay sets these. When the prepayment is never fetched, or its status is not 1,
     * taxMoneyWithCom stays zero and the submit check compares the total against zero.
     */
    BigDecimal realMoneyBig = BigDecimal.ZERO;
    BigDecimal tax = BigDecimal.ZERO;
    BigDecimal commission = BigDecimal.ZERO;
    BigDecimal taxMoney = BigDecimal.ZERO;
    BigDecimal taxMoneyWithCom = BigDecimal.ZERO;
    /**
     * Sum of the nonzero loading, unloading, information, insurance and deposit charges, built in
     * the detail callback.
     */
    double transExpense = 0;//运输费用汇总
    /**
     * Replaced by the charge sum when the detail response arrives. The confirmation dialog shows
     * its double value as the transport cost deduction.
     */
    BigDecimal bigTransExpense = BigDecimal.ONE;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up each annotated
        // view in it.
        setContentView(R.layout.activity_fleet_check_order);
        ButterKnife.bind(this);
        tv_title.setText("审核");
        tv_del.setText("查看回单");

    }

    @Override
    protected void initData() {
        super.initData();
        addId = getIntent().getIntExtra("addId", 0);
        subId = getIntent().getIntExtra("subId", 0);
        // The text watchers are attached inside this request's success callback, so no
        // recalculation runs before the server values are filled in.
        getWaybillDetail(addId, subId);

    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_removeZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rounds the total down to a multiple of 10.
                removeZero(10);
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicture();
            }
        });
        img_unloadOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookPicture();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies every field into the string state, with "0.00" for empty input, so the
                // dialog and submit use what is currently shown.
                money = SystemUtil.getEditTextValue(et_money, "0.00");
                unitPrice = SystemUtil.getEditTextValue(et_priceUnit, "0.00");
                weight = SystemUtil.getEditTextValue(et_weight, "0.00");
                moneyAdd = SystemUtil.getEditTextValue(et_moneyAdd, "0.00");
                moneySub = SystemUtil.getEditTextValue(et_moneySub, "0.00");
                //核对货运单中的运费情况
                PopViewUtils.showButtonConfirmOption(FleetCheckOrderActivity.this, new Tip("请核对运费信息", "总运费：" + money + "元\n运费单价：" + unitPrice + "元/" + unit + "\n卸货重量：" + weight + unit + "\n运费增补：" + moneyAdd + "元\n运费扣减：" + moneySub + "元\n运输成本扣减：" + bigTransExpense.doubleValue()+"元\n", "确定", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        //核对运费信息
                        submit();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    /**
     * True when the total is at least the prepaid amount after commission. For example, 1000
     * against 970 passes and 900 against 970 fails.
     */
    private boolean comparePrePayAndMoney() {
        if (TextUtil.getNumberValue(money) >= taxMoneyWithCom.doubleValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches advance-payment data for this waybill. Only a status of 1 updates the amounts and
     * reveals the prepay row; a failure changes nothing.
     */
    private void getPrePay() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("add_id", addId);
        requestParams.put("yund_id", subId);
        HttpUtils.doGET("https://api.freight-app.example/api/driver/advancePaymentTax", requestParams, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                PrePayDetail prePayDetail = ObjectTransUtils.toObject(xtHttpResponse.getData(), PrePayDetail.class);
                if (prePayDetail.getStatus() == 1) {
                    realMoneyBig = BigDecimal.valueOf(TextUtil.getNumberValue(prePayDetail.getReal_money()));
                    tax = BigDecimal.valueOf(TextUtil.getNumberValue(prePayDetail.getPayment_tax()));
                    commission = BigDecimal.valueOf(TextUtil.getNumberValue(prePayDetail.getCommission()));

                    // Tax amount is real money times the tax percentage, truncated to 2 places.
                    // For example, 1234.56 × 3 / 100 = 37.0368 becomes 37.03, and a commission of
                    // 5 leaves 32.03.
                    taxMoney = realMoneyBig.multiply(tax).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
                    taxMoneyWithCom = taxMoney.subtract(commission);
                    tv_prePay.setText(taxMoneyWithCom.setScale(2, RoundingMode.DOWN).toString());
                    ll_prePay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    /**
     * Adds the fields submit needs that come from the waybill rather than from user input.
     */
    private void initRequestParams(WaybillBean waybillBean) {
        requestParamss.put("yund_id", subId);
        requestParamss.put("shd", waybillBean.getShd());
        requestParamss.put("fhds", waybillBean.getFhd());
        requestParamss.put("xh_img", waybillBean.getXh_img());
    }

    /**
     * Requests the waybill detail and, on success, fills the form, totals the extra charges,
     * optionally triggers the prepayment fetch, and then wires the input watchers. A failed
     * request leaves the form empty.
     */
    private void getWaybillDetail(int add_id, int yund_id) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", add_id);
        requestParams.put("yund_id", yund_id);

        HttpUtils.doGET("https://api.freight-app.example/api/driver/getBillDetail", requestParams, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                WaybillBean waybillBean = ObjectTransUtils.toObject(xtHttpResponse.getData(), WaybillBean.class);

                // Server values replace the "0.00" defaults in the shared string state.
                weight = waybillBean.getUnloading_weight();
                money = waybillBean.getPrice();
                unitPrice = waybillBean.getUnit_price().toString();
                unloadOrderImg = waybillBean.getShd();
                unit = waybillBean.getDanwei();
                tv_priceUnit.setText("元/" + unit);
                tv_unit.setText(unit);

                isCost = "1".equals(waybillBean.getIs_cost());
                if (isCost) {
                    ll_transPrice.setVisibility(View.VISIBLE);
                }else{
                    ll_transPrice.setVisibility(View.GONE);
                }
                // Each charge row is hidden when TextUtil.getValue returns exactly "0". Otherwise
                // the row is shown and the charge is added to transExpense. For example, loading
                // 50 and unloading 30 give 80. A string such as "0.00" does not match "0", so its
                // row is shown.
                if ("0".equals(TextUtil.getValue(waybillBean.getLoading_charge(), "0"))) {
                    ll_loadPrice.setVisibility(View.GONE);
                } else {
                    ll_loadPrice.setVisibility(View.VISIBLE);
                    tv_loadPrice.setText(TextUtil.getValue(waybillBean.getLoading_charge()));
                    double loadPrice = TextUtil.getNumberValue(waybillBean.getLoading_charge());
                    transExpense += loadPrice;
                }
                if ("0".equals(TextUtil.getValue(waybillBean.getUnloading_charge(), "0"))) {
                    ll_unloadPrice.setVisibility(View.GONE);
                } else {
                    ll_unloadPrice.setVisibility(View.VISIBLE);
                    tv_unloadPrice.setText(TextUtil.getValue(waybillBean.getUnloading_charge()));
                    double unloadPrice = TextUtil.getNumberValue(TextUtil.getValue(waybillBean.getUnloading_charge()));
                    transExpense += unloadPrice;
                }
                if ("0".equals(TextUtil.getValue(waybillBean.getInformation_cost(), "0"))) {
                    ll_infoPrice.setVisibility(View.GONE);
                } else {
                    ll_infoPrice.setVisibility(View.VISIBLE);
                    tv_infoPrice.setText(TextUtil.getValue(waybillBean.getInformation_cost()));
                    double infoPrice = TextUtil.getNumberValue(TextUtil.getValue(waybillBean.getInformation_cost()));
                    transExpense += infoPrice;
                }
                if ("0".equals(TextUtil.getValue(waybillBean.getInsurance_expense(), "0"))) {
                    ll_insurancePrice.setVisibility(View.GONE);
                } else {
                    ll_insurancePrice.setVisibility(View.VISIBLE);
                    tv_insurancePrice.setText(TextUtil.getValue(waybillBean.getInsurance_expense()));
                    double insurancePrice = TextUtil.getNumberValue(TextUtil.getValue(waybillBean.getInsurance_expense()));
                    transExpense += insurancePrice;
                }
                if ("0".equals(TextUtil.getValue(waybillBean.getDeposit_charge(), "0"))) {
                    ll_depositPrice.setVisibility(View.GONE);
                } else {
                    ll_depositPrice.setVisibility(View.VISIBLE);
                    tv_depositPrice.setText(TextUtil.getValue(waybillBean.getDeposit_charge()));
                    double depositPrice = TextUtil.getNumberValue(TextUtil.getValue(waybillBean.getDeposit_charge()));
                    transExpense += depositPrice;
                }
                // Converted only after all five charges have been added.
                bigTransExpense = BigDecimal.valueOf(transExpense);
                initRequestParams(waybillBean);

                // Runs asynchronously. Until its response arrives, taxMoneyWithCom is still zero
                // for the submit check.
                if (!TextUtils.isEmpty(waybillBean.getIs_advance()) && waybillBean.getIs_advance().equals("1")) {
                    getPrePay();
                }
                if (weight != null && !weight.isEmpty()) {
                    et_weight.setText(weight);
                    weightBig = BigDecimal.valueOf(TextUtil.getNumberValue(weight));
                }
                if (money != null && !money.isEmpty()) {
                    moneyBig = BigDecimal.valueOf(TextUtil.getNumberValue(money));
                    // The total is shown truncated to 2 places. For example, 123.456 is shown as
                    // 123.45.
                    et_money.setText(moneyBig.setScale(2, RoundingMode.DOWN).toString());
                }
                if (unitPrice != null && !unitPrice.isEmpty()) {
                    et_priceUnit.setText(unitPrice);
                    unitPriceBig = BigDecimal.valueOf(TextUtil.getNumberValue(unitPrice));
                }
                if (unloadOrderImg != null) {
                    // Shows the unloading receipt image when its path is not null.
                    MediaService.getInstance().displayPic(FleetCheckOrderActivity.this, unloadOrderImg, img_unloadOrder);
                }
                // Adjustments start at the field defaults of "0.00".
                et_moneySub.setText(moneySub);
                et_moneyAdd.setText(moneyAdd);

                // Watchers are added after the setText calls above, so filling the form does not
                // trigger them. Each watcher acts only when its own field has focus, so text that
                // other code writes into an unfocused field does not start another recalculation.
                et_priceUnit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Changing the unit price resets both adjustments and then recomputes the
                        // total.
                        if(et_priceUnit.hasFocus()) {
                            clearChange();
                            handleMainInput();
                        }
                    }
                });
                et_weight.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(et_weight.hasFocus()) {
                            clearChange();
                            handleMainInput();
                        }
                    }
                });
                et_moneySub.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Changing an adjustment recomputes the total but keeps the other
                        // adjustment.
                        if(et_moneySub.hasFocus()) {
                            handleMainInput();
                        }
                    }
                });
                et_moneyAdd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(et_moneyAdd.hasFocus()) {
                            handleMainInput();
                        }
                    }
                });
                et_money.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing a total clears both adjustments, then turns the gap from weight ×
                        // unit price into one adjustment.
                        if(et_money.hasFocus()) {
                            clearChange();
                            handleMoneyInput();
                        }
                    }
                });
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });

    }
    /**
     * Both fields lack focus while another field is being edited, so their watchers skip this
     * write.
     */
    private void clearChange() {
        this.et_moneySub.setText("0.00");
        this.et_moneyAdd.setText("0.00");
    }
    /**
     * Compares weight × unit price with the typed total and writes the absolute difference,
     * truncated to 2 places, into the deduction when the product is larger, or into the addition
     * when it is smaller. When they are equal, neither field is written.
     */
    private void handleMoneyInput() {
        weight = SystemUtil.getEditTextValue(et_weight, "0.00");
        unitPrice = SystemUtil.getEditTextValue(et_priceUnit, "0.00");
        String money1 = SystemUtil.getEditTextValue(et_money, "0.00");
        weightBig = BigDecimal.valueOf(TextUtil.getNumberValue(weight));
        unitPriceBig = BigDecimal.valueOf(TextUtil.getNumberValue(unitPrice));
        priceSubBig = BigDecimal.valueOf(TextUtil.getNumberValue(moneySub));
        priceAddBig = BigDecimal.valueOf(TextUtil.getNumberValue(moneyAdd));
        moneyTempBig = BigDecimal.valueOf(TextUtil.getNumberValue(money1));

        // For example, 10 × 50 = 500. A typed 480 gives a deduction of 20.00, and a typed 520
        // gives an addition of 20.00.
        moneyBig = weightBig.multiply(unitPriceBig);
        BigDecimal diff = BigDecimal.ZERO;
        double number = Math.abs(moneyBig.subtract(moneyTempBig).doubleValue());
        diff = BigDecimal.valueOf(Double.valueOf(number).doubleValue());

        if (moneyBig.doubleValue() > moneyTempBig.doubleValue()) {
            et_moneySub.setText(diff.setScale(2, RoundingMode.DOWN).toString());
        } else if (moneyBig.doubleValue() < moneyTempBig.doubleValue()){
            et_moneyAdd.setText(diff.setScale(2, RoundingMode.DOWN).toString());
        }

    }
    /**
     * Total = weight × unit price + addition − deduction. For example, 10 × 50 + 15 − 5 = 510.00.
     */
    private void handleMainInput() {
        weight = SystemUtil.getEditTextValue(et_weight, "0.00");
        unitPrice = SystemUtil.getEditTextValue(et_priceUnit, "0.00");
        moneySub = SystemUtil.getEditTextValue(et_moneySub, "0.00");
        moneyAdd = SystemUtil.getEditTextValue(et_moneyAdd, "0.00");
        weightBig = BigDecimal.valueOf(TextUtil.getNumberValue(weight));
        unitPriceBig = BigDecimal.valueOf(TextUtil.getNumberValue(unitPrice));
        priceSubBig = BigDecimal.valueOf(TextUtil.getNumberValue(moneySub));
        priceAddBig = BigDecimal.valueOf(TextUtil.getNumberValue(moneyAdd));
        moneyTempBig = weightBig.multiply(unitPriceBig).add(priceAddBig);
        moneyBig = moneyTempBig.subtract(priceSubBig);
        // A negative total leaves et_money unchanged and opens a dialog instead. Confirming that
        // dialog caps the deduction at the pre-deduction total.
        if (moneyBig.doubleValue() < 0) {
            PopViewUtils.showButtonConfirmOption(FleetCheckOrderActivity.this,
                    new Tip("扣减金额不能大于运费金额", "当前运费金额：" + moneyTempBig.setScale(2, RoundingMode.DOWN).toString(), "修改金额", ""),
                    new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    // With this deduction, the next recalculation gives a total of exactly zero.
                    et_moneySub.setText(moneyTempBig.setScale(2, RoundingMode.DOWN).toString());
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            // et_money has no focus here, so its watcher does not start handleMoneyInput in
            // return.
            et_money.setText(moneyBig.setScale(2, RoundingMode.DOWN).toString());
        }
    }

    // 将金额的整数部分向下取整到 divisor 的倍数
    private void removeZero(final int divisor) {
        // Works on the typed text, or on the hint when nothing is typed, and writes the result
        // back to the same one.
        String s = et_money.getText().toString();
        if (!s.isEmpty()) {
            moneyBig = BigDecimal.valueOf(TextUtil.getNumberValue(s));
            // intValue drops the fraction first. For example, 1234.56 gives 1234, and 1234 − 1234
            // % 10 = 1230.
            int value = moneyBig.intValue() - moneyBig.intValue() % divisor;
            et_money.setText(String.valueOf(value));
        } else {
            moneyBig = BigDecimal.valueOf(TextUtil.getNumberValue(this.et_money.getHint().toString()));
            int value = moneyBig.intValue() - moneyBig.intValue() % divisor;
            et_money.setHint(String.valueOf(value));
        }
    }

    /**
     * Opens the receipt viewer for this waybill only when subId is nonzero.
     */
    private void getPicture() {
        if (subId != 0) {
            Intent intent = new Intent(this, LookImgActivity.class);
            intent.putExtra("id", subId);
            startActivity(intent);
        }
    }

    /**
     * Sends the reviewed amounts. On success it posts CheckPayEvent and finishes; on failure it
     * only closes the progress dialog, so the user can retry.
     */
    private void submit() {
        if (!comparePrePayAndMoney()) {
            // Stops when the total is below the prepaid amount after commission; nothing is sent.
            UIUtils.toastShort("运费金额不能小于预付金额");
            return;
        }
        // These are the strings refreshed by the submit click just before the confirmation dialog.
        requestParamss.put("shkg", weight);
        requestParamss.put("yfzb", moneyAdd);
        requestParamss.put("yfkj", moneySub);
        requestParamss.put("zyf", money);
        requestParamss.put("yfdj", unitPrice);


        DialogUtil.showDialog(FleetCheckOrderActivity.this, "提交中");
        HttpUtils.doPOST("https://api.freight-app.example/api/fleet/verifyWaybillApp", requestParamss, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                // Posted before finish so any screen subscribed to CheckPayEvent can refresh.
                EventBus.getDefault().post(new CheckPayEvent());
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Shows the unloading receipt in a full-screen popup, which closes when the image is tapped.
     */
    private void lookPicture() {
        View view = getLayoutInflater().inflate(R.layout.pop_big_pic, null, false);
        ImageView imageView = view.findViewById(R.id.img_picture);
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Overrides the focusable flag passed to the constructor before the popup is shown, so the
        // popup does not take focus, and touches outside it do not dismiss it.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        if (unloadOrderImg != null) {
            // Glide loads the image only when the path is not null; otherwise the popup shows an
            // empty image view.
            Glide.with(this).load(unloadOrderImg).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

}
