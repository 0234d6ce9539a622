/*
 * Reviews one waybill before payment. It loads the bill detail for the addId and subId passed in
 * the intent, fills the weight, price and fee rows, and works out the total freight from the
 * unloading weight, the unit price and any goods loss beyond the allowed loss. handleMainInput
 * holds the pricing rule and writes its result into et_money. Edits to et_weight rerun it while
 * that field has focus, and the round-down button trims the result to a multiple of ten. A
 * separate request fills the prepayment row when the bill needs one, and its amount becomes the
 * lower bound the submit button checks; confirming the dialog posts the weight and freight,
 * broadcasts CheckPayEvent and closes the screen.
 */
package com.beltara.driver.consignor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import org.json.JSONObject;

public class CheckOrderEasyActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.img_unloadOrder)
    ImageView img_unloadOrder;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_goodsPrice)
    TextView tv_goodsPrice;
    @BindView(R.id.tv_loadingWeight)
    TextView tv_loadingWeight;
    @BindView(R.id.tv_loadWeight)
    TextView tv_loadWeight;
    @BindView(R.id.et_weight)
    EditText et_weight;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_reasonableLose)
    TextView tv_reasonableLose;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_transPrice)
    TextView tv_transPrice;  // 拉货费用的正文
    @BindView(R.id.tv_loadPrice)
    TextView tv_loadPrice;  // 装卸费用
    @BindView(R.id.tv_unloadPrice)
    TextView tv_unloadPrice;  // 装卸费用
    @BindView(R.id.tv_infoPrice)
    TextView tv_infoPrice;  // 信息费
    @BindView(R.id.tv_insurancePrice)
    TextView tv_insurancePrice;  // 意外险
    @BindView(R.id.tv_depositPrice)
    TextView tv_depositPrice;  // 定金
    @BindView(R.id.ll_weightLose)
    LinearLayout ll_weightLose;
    @BindView(R.id.ll_transPrice)
    LinearLayout ll_transPrice;   // 拉货费用
    @BindView(R.id.ll_loadPrice)
    LinearLayout ll_loadPrice;
    @BindView(R.id.ll_unloadPrice)
    LinearLayout ll_unloadPrice;
    @BindView(R.id.ll_infoPrice)
    LinearLayout ll_infoPrice;
    @BindView(R.id.ll_insurancePrice)
    LinearLayout ll_insurancePrice;
    @BindView(R.id.ll_depositPrice)
    LinearLayout ll_depositPrice;
    @BindView(R.id.tv_removeZero)
    TextView tv_removeZero;
    @BindView(R.id.ll_prePay)
    LinearLayout ll_prePay;
    @BindView(R.id.tv_prepayPercent)
    TextView tv_prepayPercent;
    @BindView(R.id.tv_prepayStatus)
    TextView tv_prepayStatus;

    /**
     * Set from is_cost in the bill detail, and it only decides whether the freight-fee row is
     * shown.
     */
    boolean isCost;   // 是否填报拉货费用

    /**
     * Bill ids taken from the intent extras; 0 means the extra was absent.
     */
    int addId = 0;
    int subId = 0;
    /**
     * Raw strings from the bill detail; weight and money are overwritten with the field contents
     * when the user presses submit, and those strings are what submit sends.
     */
    String weight = null;
    String money = null;
    String reasonableLose = null;
    String goodsPrice = null;

    /**
     * Loading weight as sent by the server; handleMainInput parses it on every run to get the
     * weight difference.
     */
    String loadingWeight = null;
    String loadOrderImg = null;
    String unloadOrderImg = null;
    String unloadImg = null;
    String unitPrice = null;
    private String unit = "吨";  // 单位，默认吨
    /**
     * Allowed loss and its on/off flag, filled by getWaybillDetail and also by getSetRodeDetail;
     * handleMainInput charges for loss only when isRoad is 1.
     */
    private String roadConsumption = "0";
    private int isRoad;

    /**
     * Grows with += once per non-zero fee row in getWaybillDetail, so it relies on starting from
     * 0.
     */
    double transExpense = 0;  // 装卸费 信息费 意外险 定金的总和
    /**
     * Replaced with the value of transExpense after all fee rows are read.
     */
    BigDecimal bigTransExpense = BigDecimal.ONE;  // 其他费用总和
    BigDecimal loadingWeightBig = BigDecimal.ZERO;  // 装货重量
    BigDecimal weightBig = BigDecimal.ZERO;  // 卸货重量
    BigDecimal loseWeightBig = BigDecimal.ZERO; // 吨差
    BigDecimal reasonableLoseWeightBig = BigDecimal.ZERO;  // 合理亏损
    BigDecimal goodsPriceBig = BigDecimal.ZERO;
    BigDecimal unitPriceBig = BigDecimal.ZERO;
    BigDecimal loseMoneyBig = BigDecimal.ZERO; // 亏损费用
    BigDecimal moneyBig = BigDecimal.ZERO; //总运费
    /**
     * Amount already prepaid to the driver, parsed from prepayMoney; the submit check rejects any
     * freight below it.
     */
    BigDecimal prePayMoneyBig = BigDecimal.ZERO;
    String prepayMoney = "0";


    /**
     * Amount dropped by the last removeZero call, e.g. 5.50 when 1445.50 becomes 1440.
     */
    BigDecimal removeZero = BigDecimal.ZERO; // 抹零

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView field in
        // it.
        setContentView(R.layout.activity_check_order_2);
        ButterKnife.bind(this);
        tv_title.setText("审核");
        tv_del.setText("查看回单");
    }

    @Override
    protected void initData() {
        super.initData();
        // Both ids fall back to 0 when the extra is missing, and the detail request is still sent.
        addId = getIntent().getIntExtra("addId", 0);
        subId = getIntent().getIntExtra("subId", 0);
        getWaybillDetail(addId, subId);
    }

    /**
     * Fetches the shipper's allowed-loss settings and overwrites roadConsumption and isRoad; the
     * new values only take effect on the next handleMainInput run, and a failure is ignored.
     */
    private void getSetRodeDetail() {
        HttpUtils.doGET("https://api.freight.example/api/shipper/getSetRoadDetail", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                JSONObject result = response.getData();
                roadConsumption = result.optString("road_consumption");
                isRoad = result.optInt("is_road");

            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Loads the bill and sets up the whole screen in its success callback: row visibility, the fee
     * total, the parsed weights and prices, and the receipt image, and last the focus-gated weight
     * watcher and a first price calculation. Nothing is done on failure, so the screen keeps its
     * empty layout.
     */
    private void getWaybillDetail(int addId, int subId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", addId);
        params.put("yund_id", subId);
        HttpUtils.doGET("https://api.freight.example/api/driver/getBillDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                WaybillBean bean = ObjectTransUtils.toObject(response.getData(), WaybillBean.class);
                tv_loadWeight.setText(TextUtil.getValue(bean.getWeight()) + TextUtil.getValue(bean.getDanwei(), "吨"));

                tv_transPrice.setText(TextUtil.getValue(bean.getHuo_price().toString()) + "元/" + TextUtil.getValue(bean.getDanwei(), "吨"));

                // When prepayment is required but is_pay is neither 1 nor 2, no prepay data is
                // requested and the row keeps whatever visibility the layout gives it.
                if ("1".equals(bean.getIs_advance())) { // 获取预付款 1-需要预付款
                    if (bean.getIs_pay() == 1 || bean.getIs_pay() == 2) {
                        getPrepayData();
                        ll_prePay.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_prePay.setVisibility(View.GONE);
                }

                roadConsumption = bean.getRoad_consumption(); // 合理亏损
                isRoad = TextUtil.getIntValue(TextUtil.getValue(bean.getIs_road(), "0"));

                weight = bean.getUnloading_weight();
                money = bean.getPrice(); // 运费
                unitPrice = bean.getUnit_price().toString();
                unloadOrderImg = bean.getShd();
                unit = TextUtil.getValue(bean.getDanwei(), "吨");

                tv_goodsPrice.setText("元/" + unit);
                tv_unit.setText(unit);

                goodsPrice = bean.getGoods_price() != null ? (bean.getGoods_price() + "") : "0";
                // Only controls whether the loss rows are shown. handleMainInput applies the loss
                // formula only when isRoad is 1.
                if (isRoad == 1 && (!"0".equals(goodsPrice))) {
                    ll_weightLose.setVisibility(View.VISIBLE);
                } else {
                    ll_weightLose.setVisibility(View.GONE);
                }
                isCost = ("1".equals(bean.getIs_cost())) ? true : false;
                if (isCost) {
                    ll_transPrice.setVisibility(View.VISIBLE);
                } else {
                    ll_transPrice.setVisibility(View.GONE);
                }

                // Each fee row is hidden when its value is missing or the string "0". Otherwise it
                // is shown and its parsed value is added to transExpense, e.g. loading 50 and
                // insurance 10 with the rest missing give 60.
                if ("0".equals(TextUtil.getValue(bean.getLoading_charge(), "0"))) {
                    ll_loadPrice.setVisibility(View.GONE);
                } else {
                    ll_loadPrice.setVisibility(View.VISIBLE);
                    tv_loadPrice.setText(TextUtil.getValue(bean.getLoading_charge()));
                    double tPrice = TextUtil.getNumberValue(TextUtil.getValue(bean.getLoading_charge(), "0"));
                    transExpense += tPrice;
                }
                if ("0".equals(TextUtil.getValue(bean.getUnloading_charge(), "0"))) {
                    ll_unloadPrice.setVisibility(View.GONE);
                } else {
                    ll_unloadPrice.setVisibility(View.VISIBLE);
                    tv_unloadPrice.setText(TextUtil.getValue(bean.getUnloading_charge()));
                    double tPrice = TextUtil.getNumberValue(TextUtil.getValue(bean.getUnloading_charge(), "0"));
                    transExpense += tPrice;
                }
                if ("0".equals(TextUtil.getValue(bean.getInformation_cost(), "0"))) {
                    ll_infoPrice.setVisibility(View.GONE);
                } else {
                    ll_infoPrice.setVisibility(View.VISIBLE);
                    tv_infoPrice.setText(TextUtil.getValue(bean.getInformation_cost()));
                    double tPrice = TextUtil.getNumberValue(TextUtil.getValue(bean.getInformation_cost(), "0"));
                    transExpense += tPrice;
                }
                if ("0".equals(TextUtil.getValue(bean.getInsurance_expense(), "0"))) {
                    ll_insurancePrice.setVisibility(View.GONE);
                } else {
                    ll_insurancePrice.setVisibility(View.VISIBLE);
                    tv_insurancePrice.setText(TextUtil.getValue(bean.getInsurance_expense()));
                    double tPrice = TextUtil.getNumberValue(TextUtil.getValue(bean.getInsurance_expense(), "0"));
                    transExpense += tPrice;
                }

                if ("0".equals(TextUtil.getValue(bean.getDeposit_charge(), "0"))) {
                    ll_depositPrice.setVisibility(View.GONE);
                } else {
                    ll_depositPrice.setVisibility(View.VISIBLE);
                    tv_depositPrice.setText(TextUtil.getValue(bean.getDeposit_charge()));
                    double tPrice = TextUtil.getNumberValue(TextUtil.getValue(bean.getDeposit_charge(), "0"));
                    transExpense += tPrice;
                }
                bigTransExpense = BigDecimal.valueOf(transExpense);


                loadingWeight = bean.getWeight();

                tv_reasonableLose.setText(roadConsumption + unit);
                tv_goodsPrice.setText(goodsPrice + "元/" + unit);
                tv_loadingWeight.setText(loadingWeight + unit);
                tv_mark.setText("吨差=装货吨数-卸货吨数\n" +
                        "货物亏损金额=(吨差-合理亏损)*货物单价\n" +
                        "总运费=运费单价*卸货重量-货物亏损金额");
                // Prefills the weight field with the unloading weight already recorded; this
                // setText runs before the focus-gated watcher below is attached.
                if (weight != null && !weight.isEmpty()) {
                    et_weight.setText(weight);
                    weightBig = BigDecimal.valueOf(TextUtil.getNumberValue(weight));
                }
                if (money != null && !money.isEmpty()) {
                    moneyBig = BigDecimal.valueOf(TextUtil.getNumberValue(money));
                }
                if (unitPrice != null && !unitPrice.isEmpty()) {
                    unitPriceBig = BigDecimal.valueOf(TextUtil.getNumberValue(unitPrice));
                }
                // The image is only requested when the receipt URL is present.
                if (unloadOrderImg != null) {
                    MediaService.getInstance().displayPic(CheckOrderEasyActivity.this, unloadOrderImg, img_unloadOrder);
                }

                // Recomputes only while the field has focus, so setText calls made by the code
                // itself do not rerun the calculation through this watcher.
                et_weight.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (et_weight.hasFocus()) {
                            handleMainInput();
                        }
                    }
                });
                // Runs the calculation once so et_money shows a total even if the user never edits
                // the weight.
                handleMainInput();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Loads the prepayment for this bill. The status text is set only for status 1 (arrived) or 2
     * (in progress); any other status leaves it unchanged, and a failure leaves prePayMoneyBig as
     * it was.
     */
    private void getPrepayData() {
        Map<String, Object> params = new HashMap<>();
        params.put("add_id", addId);
        params.put("yund_id", subId);
        HttpUtils.doGET("https://api.freight.example/api/driver/advancePaymentTax", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                PrePayDetail rspBean = ObjectTransUtils.toObject(response.getData(), PrePayDetail.class);
                tv_prepayPercent.setText(rspBean.getPayment_tax() + "%");
                prepayMoney = rspBean.getReal_money();
                prePayMoneyBig = BigDecimal.valueOf(TextUtil.getNumberValue(TextUtil.getValue(prepayMoney, "0")));
                if (rspBean.getStatus() == 1)
                    tv_prepayStatus.setText("预付司机" + prepayMoney + "元，已到账");
                if (rspBean.getStatus() == 2)
                    tv_prepayStatus.setText("预付司机" + prepayMoney + "元，预付中");
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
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

        // Runs on every change, whatever the focus, and shows the gross freight (unloading weight
        // times unit price, without the loss deduction) as the et_money hint, truncated to two
        // decimals, e.g. 29.5 × 50 gives 1475.00. It also overwrites moneyBig, while the net
        // figure shown as text comes from handleMainInput.
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sweight = TextUtil.getValue(et_weight.getText().toString(), "0");
                weightBig = BigDecimal.valueOf(TextUtil.getNumberValue(sweight));
                moneyBig = weightBig.multiply(unitPriceBig); // 总费用 运费单价*卸货重量
                et_money.setHint(moneyBig.setScale(2, RoundingMode.DOWN).toString());
            }
        });
        // 抹零
        tv_removeZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rounds the freight down to a multiple of 10.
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
                // Compares the text in et_money, which is what is actually submitted.
                // prePayMoneyBig stays 0 unless prepay data was loaded.
                if (TextUtil.getNumberValue(SystemUtil.getEditTextValue(et_money, "0.00")) < prePayMoneyBig.doubleValue()) {
                    UIUtils.toastShort("总运费不能小于预付金额");
                    return;
                }
                // The confirmation dialog and submit both read these strings, so they are captured
                // from the fields here, with "0.00" passed as the fallback.
                money = SystemUtil.getEditTextValue(et_money, "0.00");
                weight = SystemUtil.getEditTextValue(et_weight, "0.00");
                // The loss weight and loss amount come from the last handleMainInput run and are
                // not recalculated from a hand-edited et_money.
                Tip tip = new Tip("请核对运费信息", "总运费：" + money + "元\n运费单价：" + unitPrice + "元/" + unit + "\n装货重量：" + loadingWeight + unit + "\n卸货重量：" + weight + unit
                        + "\n货物亏损重量：" + loseWeightBig.doubleValue() + unit + "\n货物亏损金额：" + loseMoneyBig.doubleValue() + "元\n", "确定", "取消");
                PopViewUtils.showButtonConfirmOption(CheckOrderEasyActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {

                    @Override
                    public void confirm() {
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
     * Applies the pricing rule. The difference is loading weight minus unloading weight, floored
     * at 0. When isRoad is 1 and the difference exceeds the allowed loss, loss money is
     * (difference − allowed loss) × goods price. The total is unit price × unloading weight − loss
     * money, floored at 0 and truncated to two decimals. Example: loading 30, unloading 29.5,
     * allowed 0.2, goods price 100 and unit price 50 give difference 0.5, loss money 0.3 × 100 =
     * 30, and total 1475 − 30 = 1445.00.
     */
    private void handleMainInput() { // 总运费 运费单价*卸货重量-货物亏损金额
        weightBig = BigDecimal.valueOf(TextUtil.getNumberValue(SystemUtil.getEditTextValue(et_weight, "0.00")));
        loadingWeightBig = BigDecimal.valueOf(TextUtil.getNumberValue(loadingWeight));
        loseWeightBig = loadingWeightBig.subtract(weightBig);
        // Unloading more than was loaded counts as no loss rather than a credit.
        if (loseWeightBig.doubleValue() < 0) {
            loseWeightBig = BigDecimal.ZERO;
            loseMoneyBig = BigDecimal.ZERO;
        } else {
            // Parsed only on this branch, so after a negative difference it keeps its earlier
            // value.
            reasonableLoseWeightBig = BigDecimal.valueOf(TextUtil.getNumberValue(roadConsumption));
            if (isRoad == 1 && loseWeightBig.doubleValue() > reasonableLoseWeightBig.doubleValue()) {  // “超出合理亏损”部分才收费
                goodsPriceBig = BigDecimal.valueOf(TextUtil.getNumberValue(goodsPrice));
                // unitPriceBig is refreshed from unitPrice only on this branch; otherwise the
                // value parsed in getWaybillDetail is used.
                unitPriceBig = BigDecimal.valueOf(TextUtil.getNumberValue(unitPrice));
                loseMoneyBig = loseWeightBig.subtract(reasonableLoseWeightBig).multiply(goodsPriceBig);
            } else {
                loseMoneyBig = BigDecimal.ZERO; //合理亏损内不收费
            }
        }
        moneyBig = unitPriceBig.multiply(weightBig).subtract(loseMoneyBig);
        // Keeps a large loss from producing a negative freight.
        if (moneyBig.doubleValue() < 0) {
            moneyBig = BigDecimal.ZERO;
        }
        // RoundingMode.DOWN truncates, so 1445.678 shows as 1445.67.
        et_money.setText(moneyBig.setScale(2, RoundingMode.DOWN).toString());
    }

    /**
     * Drops the fractional part and the remainder modulo ints from the freight in et_money, and
     * records what was dropped in removeZero. With ints 10 and 1445.50, intValue gives 1445, and
     * 1445 % 10 = 5, so the field becomes 1440 and removeZero becomes 5.50.
     */
    private void removeZero(int ints) {
        String money = et_money.getText().toString();
        if (!money.isEmpty()) {
            moneyBig = BigDecimal.valueOf(TextUtil.getNumberValue(money));
            Integer integer = moneyBig.intValue();// 总运费减去余数
            int integerRemove = integer - (integer % ints);
            removeZero = moneyBig.subtract(BigDecimal.valueOf(integerRemove)); //抹零
            et_money.setText(String.valueOf(integerRemove));
        } else {
            // With an empty field the same steps run on the empty text and the result goes to the
            // hint, so the field itself stays empty.
            moneyBig = BigDecimal.valueOf(TextUtil.getNumberValue(et_money.getText().toString()));
            Integer integer = moneyBig.intValue(); //总运费减去余数
            int integerRemove = integer - (integer % ints);
            removeZero = moneyBig.subtract(BigDecimal.valueOf(integerRemove)); // 抹零
            et_money.setHint(String.valueOf(integerRemove));
        }
    }

    private void getPicture() {
        // Opens the receipt viewer for this waybill id, and does nothing while subId is 0.
        if (subId != 0) {
            Intent intent = new Intent(this, LookImgActivity.class);
            intent.putExtra("id", subId);
            startActivity(intent);
        }
    }

    /**
     * Posts the unloading weight as shkg and the freight as zyf, both as captured when submit was
     * pressed. On success it broadcasts CheckPayEvent to subscribers and closes the screen; on
     * failure it only closes the progress dialog and the screen stays open.
     */
    private void submit() {
        DialogUtil.showDialog(this, "提交中");
        Map<String, Object> params = new HashMap<>();
        params.put("shkg", weight);
        params.put("zyf", money);
        params.put("yund_id", subId);
        HttpUtils.doPOST("https://api.freight.example/api/owner/check", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                EventBus.getDefault().post(new CheckPayEvent());
                CheckOrderEasyActivity.this.finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Shows the receipt image full screen in a popup that is neither focusable nor closed by
     * outside touches. Tapping the image dismisses it.
     */
    private void lookPicture() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_big_pic, null, false);
        ImageView img_picture = contentView.findViewById(R.id.img_picture);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // Without a receipt URL the popup opens with an empty image view.
        if (unloadOrderImg != null) {
            Glide.with(CheckOrderEasyActivity.this).load(unloadOrderImg).into(img_picture);
        }
        img_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }
}
