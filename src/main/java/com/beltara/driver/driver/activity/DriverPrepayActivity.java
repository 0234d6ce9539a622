/*
 * Shows a driver's freight prepayment for one waybill and lets the driver apply for it. The
 * waybill ids arrive either through ARouter injection or as plain Intent extras, and initData
 * resolves them before loading the prepayment detail. initPrepayDetail fills the labels from that
 * detail, picks the status title and colour from statusMap, and sets the bank card, either from
 * the detail or from a fetched card list. The chosen card is held in selectedBank; the detail, the
 * card list and the card-package result can each overwrite it, and submit reads it once the
 * password popup confirms. getShowData and showData build a sample screen from DataModel objects.
 */
package com.beltara.driver.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankCardInfo;
import com.beltara.driver.bean.ButtonViewModel;
import com.beltara.driver.bean.PrePayDetail;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.model.DataModel;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 司机预支付
 */
public class DriverPrepayActivity extends BaseActivity {

    /**
     * The last detail loaded from the server. initPrepayDetail reads its bill status back from
     * this field, so the field must be set before that method runs.
     */
    PrePayDetail prePayDetail;


    /**
     * Filled by ARouter injection from the "main_id" extra. When it is non-empty, initData prefers
     * it over the plain "mainId" extra.
     */
    @Autowired
    String main_id;
    @Autowired
    String sub_id;
    /**
     * The resolved ids that every request sends. Each comes from the injected field when that is
     * non-empty, otherwise from the "mainId" or "subId" extra, and is null when neither is
     * present.
     */
    private String mainId;
    private String subId;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.sv_content)
    ScrollView sv_content;

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.ll_prePayBank)
    LinearLayout ll_prePayBank;
    @BindView(R.id.tv_bankInfo)
    TextView tv_bankInfo;

    @BindView(R.id.tv_prepayMoneyBig)
    TextView tv_prepayMoneyBig;
    @BindView(R.id.tv_orderNum)
    TextView tv_orderNum;
    @BindView(R.id.tv_prePayFreight)
    TextView tv_prePayFreight;
    @BindView(R.id.tv_prePayPercent)
    TextView tv_prePayPercent;
    @BindView(R.id.tv_prePayReceive)
    TextView tv_prePayReceive;
    @BindView(R.id.tv_prepayTime)
    TextView tv_prepayTime;
    @BindView(R.id.tv_prepayBankCard)
    TextView tv_prepayBankCard;
    @BindView(R.id.tv_prepayPayment)
    TextView tv_prepayPayment;

    @BindView(R.id.tv_loadWeight)
    TextView tv_loadWeight;
    @BindView(R.id.tv_unitPrice)
    TextView tv_unitPrice;

    @BindView(R.id.tv_prepayStatus)
    TextView tv_prepayStatus;
    @BindView(R.id.iv_prepayStatus)
    ImageView iv_prepayStatus;
    @BindView(R.id.ll_prepayDetail)
    LinearLayout ll_prepayDetail;
    @BindView(R.id.tv_prepayMoney)
    TextView tv_prepayMoney;
    @BindView(R.id.ll_prepayMoneyInfo)
    LinearLayout ll_prepayMoneyInfo;
    @BindView(R.id.tv_prepayMark)
    TextView tv_prepayMark;

    private String bankCardId = "";
    /**
     * The card the prepayment will be paid to. It stays null until the detail, the card list or
     * the card-package result sets it, and submit refuses to send while it is null.
     */
    private BankCardInfo selectedBank;
    /**
     * Section models that showData renders. Only getShowData adds to this list, and each call
     * appends its six sections after whatever is already there.
     */
    private List<DataModel> dataModelList = new LinkedList<>();

    /**
     * Maps the server's prepayment status code to the label and hex colour used for the title and
     * status text: 0 and 3 are in-progress blue, 1 is success green, and 2, 4 and 5 are red. It is
     * built as an anonymous HashMap subclass with an instance initializer. Codes outside 0 to 5,
     * such as -1 before any application, have no entry.
     */
    Map<Integer, ButtonViewModel> statusMap = new HashMap<Integer, ButtonViewModel>() {
        {
            put(0, new ButtonViewModel("平台处理中", "#3C65DB"));
            put(1, new ButtonViewModel("到账成功", "#16AA68"));
            put(2, new ButtonViewModel("结算失败", "#FE4848"));
            put(3, new ButtonViewModel("货主审核中", "#3C65DB"));
            put(4, new ButtonViewModel("货主拒绝", "#FE4848"));
            put(5, new ButtonViewModel("已过期", "#FE4848"));
        }
    };

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife binds, because bind looks up the @BindView ids
        // in the inflated views. ARouter injection then fills main_id and sub_id, which initData
        // reads afterwards.
        setContentView(R.layout.activity_prepay);
        ButterKnife.bind(this);
        //出事化路由
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // TextUtils.isEmpty treats null and an empty string alike, so a missing or blank routed id
        // falls back to the Intent extra.
        if (TextUtils.isEmpty(main_id)) {
            mainId = getIntent().getStringExtra("mainId");
        } else {
            mainId = main_id;
        }
        if (TextUtils.isEmpty(sub_id)) {
            subId = getIntent().getStringExtra("subId");
        } else {
            subId = sub_id;
        }
        // Loads the prepayment detail using the ids just resolved; everything else on the screen
        // is driven from that request's callback.
        getDataPage();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener((v) -> goback());
        ll_prePayBank.setOnClickListener((v) -> selectBank());
        // The payment popup shows the amount and card text currently on screen. submit runs only
        // after the user enters a password, and cancelling does nothing.
        ll_submit.setOnClickListener(view -> {
            PopViewUtils.showPayView(this, tv_prepayMoneyBig.getText().toString(), tv_bankInfo.getText().toString(), "", "申请运费预支付", new PopViewUtils.OnPayFinishCallback() {
                @Override
                public void finish(String password) {
                    submit(password);
                }

                @Override
                public void cancel() {
                }
            });
        });

    }

    /**
     * 预支付申请
     */
    final void submit(String password) {
        // A card is required here. It can come from the detail, from the first status-1 card in
        // the fetched list, or from the card-package screen.
        if (selectedBank == null) {
            UIUtils.toastShort("请选择银行卡");
            return;
        }
        // Both callbacks dismiss the loading dialog, so the dialog closes on every path out of the
        // request.
        DialogUtil.showDialog(this, "提交中");
        Map<String, Object> maps = new HashMap<>();
        // add_id and yund_id carry the resolved mainId and subId. The four bank fields are copied
        // from selectedBank, with getYinhang supplying the card number.
        maps.put("add_id", mainId);
        maps.put("yund_id", subId);
        maps.put("password", password);
        maps.put("bank_id", selectedBank.getId());
        maps.put("bankcard_name", selectedBank.getTrue_name());
        maps.put("bankcard_number", selectedBank.getYinhang());
        maps.put("bank_name", selectedBank.getName());
        HttpUtils.doPOST("https://api.freight.example/api/driver/applyAdvancePayment", maps, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("请求成功");
                // A successful application closes the screen. The failure callback only dismisses
                // the dialog, which leaves the screen open for another attempt.
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 选择银行卡
     */
    private void selectBank() {
        // Opens the card list in selection mode with request code 61. The picked card comes back
        // through onActivityResult with result code 62.
        Intent intent = new Intent(this, CardPackageActivity.class);
        intent.putExtra("select", true);
        startActivityForResult(intent, 61);
    }

    /**
     * 获取银行卡列表信息
     */
    private void getUserBankCardList() {
        Map maps = new HashMap();
        maps.put("add_id", mainId);
        maps.put("yund_id", subId);
        // This callback runs after the request returns, so selectedBank may still be null if the
        // user taps submit before the list arrives.
        HttpUtils.doGET("https://api.freight.example/api/driver/bankList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankCardInfo> cardInfoList = ObjectTransUtils.toList(response.getList(), BankCardInfo.class);
                if (!cardInfoList.isEmpty()) {
                    // Takes the first card whose status is 1 as the default and shows it. If the
                    // list is empty or no card has status 1, selectedBank and the bank label are
                    // left as they were.
                    for (BankCardInfo item : cardInfoList) {
                        if (item.getStatus() == 1) {
                            selectedBank = item;
                            showBankInfo(selectedBank);
                            break;
                        }
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {

            }
        });
    }

    /**
     * Fetches the prepayment detail for mainId and subId behind a loading dialog. A null parsed
     * detail and a failed request both show a one-button popup, and both confirm and cancel finish
     * the activity, since the screen has nothing to display without the detail.
     */
    private void getDataPage() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("add_id", mainId);
        maps.put("yund_id", subId);
        DialogUtil.showDialog(this, "请求中");
        HttpUtils.doGET("https://api.freight.example/api/driver/advancePaymentTax", maps, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // The parsed detail is stored in the field before initPrepayDetail runs, which
                // matters because that method reads the bill status from the field.
                prePayDetail = ObjectTransUtils.toObject(response.getData(), PrePayDetail.class);
                if (prePayDetail == null) {
                    PopViewUtils.showButtonConfirmOption(DriverPrepayActivity.this, new Tip("未获取到预付数据", "返回"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            finish();
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                } else {
                    //显示预付数据
                    initPrepayDetail(prePayDetail);
                }

            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
                PopViewUtils.showButtonConfirmOption(DriverPrepayActivity.this, new Tip(e.getMsg(), "返回"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Fills every label from the detail, then decides which blocks are visible. In the formula
     * note, %% prints a literal percent sign. For example, real money 135.40, price 468, rate 30
     * and commission 5.00 produce the last line "135.40 = 468 X 30% - 5.00". Per-status visibility
     * is set only when bill_status is 3; for any other bill status the submit bar is hidden and
     * the other blocks keep their layout defaults.
     */
    @SuppressLint("SetTextI18n")
    private void initPrepayDetail(PrePayDetail detail) {
//        状态 0 处理中  1 成功  2 失败 3 货主待审核 4 货主失败
        tv_prepayMark.setText(String.format("预估运费 = 接单吨数 X 运费单价\n预付运费 = 预估运费 X 预付比例 - 服务费\n%s = %s X %s%% - %s",
                detail.getReal_money(), detail.getPrice(), detail.getPayment_tax(), detail.getCommission()));
        tv_prepayMoneyBig.setText(detail.getReal_money());

        // The order number is the main id and sub id joined by a dash; for example, 6358 and
        // 566896 give "6358-566896".
        tv_orderNum.setText(detail.getAdd_id() + "-" + detail.getYund_id());
        tv_prePayFreight.setText(detail.getPrice() + "元");
        tv_prePayPercent.setText(detail.getPayment_tax() + "%");
        tv_prepayMoney.setText(detail.getApply_money() + "元");
        tv_prepayPayment.setText(detail.getCommission() + "元");
        tv_loadWeight.setText(detail.getWeight() + "吨");
        tv_unitPrice.setText(detail.getUnit_price() + "元/吨");
        // Status -1 has no entry in statusMap, so the title falls back to the default apply text,
        // and the status label keeps its layout text and colour.
        int status = detail.getStatus();
        ButtonViewModel buttonViewModel = getTargetButton(status);
        if (buttonViewModel != null) {
            tv_title.setText(buttonViewModel.getText());
            tv_prepayStatus.setText(buttonViewModel.getText());
            tv_prepayStatus.setTextColor(Color.parseColor(buttonViewModel.getTextColor()));
        } else {
            tv_title.setText("申请预支付");
        }
        // A bank id in the detail means a card is already attached to this prepayment. That card
        // becomes selectedBank, reusing the existing object if there is one, and each field passes
        // through TextUtil.getValue before it is stored.
        if (!TextUtils.isEmpty(detail.getBank_id())) {
            if (selectedBank == null) {
                selectedBank = new BankCardInfo();
            }
            selectedBank.setId(TextUtil.getValue(detail.getBank_id()));
            selectedBank.setYinhang(TextUtil.getValue(detail.getBankcard_number()));
            selectedBank.setName(TextUtil.getValue(detail.getBank_name()));
            selectedBank.setTrue_name(TextUtil.getValue(detail.getBankcard_name()));
            tv_prePayReceive.setText(TextUtil.getValue(detail.getReal_money()));
            tv_prepayTime.setText(DateTimeUtil.timeStamptoDateStr(detail.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            String bankName = detail.getBank_name();
            String bankCardNum = detail.getBankcard_number();
            if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankCardNum)) { //银行卡信息
                // Both labels show the bank name with the last four characters of the card number,
                // so a number ending in 7240 shows "(7240)". The second label puts a line break
                // before the bracket.
                tv_bankInfo.setText(bankName + "(" + bankCardNum.substring(bankCardNum.length() - 4) + ")");
                tv_prepayBankCard.setText(bankName + "\n(" + bankCardNum.substring(bankCardNum.length() - 4) + ")");
            }
        } else {
            // The detail has no card, so the default card is fetched asynchronously and shown when
            // the list arrives.
            getUserBankCardList();
        }
        // Reads the field rather than the parameter; when called from getDataPage, both refer to
        // the same object.
        if (prePayDetail.getBill_status() == 3) {
            switch (status) {
                // Nothing has been applied for yet, so the apply button and card picker are shown
                // and the status icon and detail block are hidden.
                case -1:
                    tv_submit.setText("立即申请");
                    ll_submit.setVisibility(View.VISIBLE);
                    ll_prePayBank.setVisibility(View.VISIBLE);
                    iv_prepayStatus.setVisibility(View.GONE);
                    ll_prepayDetail.setVisibility(View.GONE);
                    break;
                // Platform processing or shipper reviewing: the review icon and details are shown,
                // and the driver has no way to apply again.
                case 0:
                case 3:
                    iv_prepayStatus.setImageResource(R.drawable.ic_icon_review);
                    iv_prepayStatus.setVisibility(View.VISIBLE);
                    ll_submit.setVisibility(View.GONE);
                    ll_prePayBank.setVisibility(View.GONE);
                    ll_prepayDetail.setVisibility(View.VISIBLE);
                    break;
                // Paid: only the success icon and the details are shown.
                case 1:
                    iv_prepayStatus.setImageResource(R.drawable.ic_icon_success);
                    iv_prepayStatus.setVisibility(View.VISIBLE);
                    ll_submit.setVisibility(View.GONE);
                    ll_prePayBank.setVisibility(View.GONE);
                    ll_prepayDetail.setVisibility(View.VISIBLE);
                    break;
                // Settlement failed or shipper rejected: the failure icon and details are shown,
                // along with the card picker and the submit bar relabelled for a new application.
                case 2:
                case 4:
                    iv_prepayStatus.setImageResource(R.drawable.ic_icon_fail);
                    iv_prepayStatus.setVisibility(View.VISIBLE);
                    ll_submit.setVisibility(View.VISIBLE);
                    ll_prePayBank.setVisibility(View.VISIBLE);
                    ll_prepayDetail.setVisibility(View.VISIBLE);
                    tv_submit.setText("再次申请");
                    break;
                // Expired: the card picker stays visible, while the submit bar, status icon and
                // detail block are hidden.
                case 5:
                    tv_submit.setText("再次申请");
                    ll_submit.setVisibility(View.GONE);
                    ll_prePayBank.setVisibility(View.VISIBLE);
                    iv_prepayStatus.setVisibility(View.GONE);
                    ll_prepayDetail.setVisibility(View.GONE);
                    break;
                // Any other code hides the actions, the icon and the details entirely.
                default:
                    ll_submit.setVisibility(View.GONE);
                    ll_prePayBank.setVisibility(View.GONE);
                    iv_prepayStatus.setVisibility(View.GONE);
                    ll_prepayDetail.setVisibility(View.GONE);
                    break;
            }
        } else {
            ll_submit.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the model for the status code, or null when the code has no entry, as with -1.
     * initPrepayDetail uses that null to choose the default title.
     */
    private ButtonViewModel getTargetButton(int key) {
        if (statusMap.containsKey(key)) {
            return statusMap.get(key);
        }
        return null;
    }

    /**
     * Shows the bank name with the last four characters of the card number on the next line, so a
     * number ending in 7240 shows as the name followed by "(7240)".
     */
    @SuppressLint("SetTextI18n")
    private void showBankInfo(BankCardInfo selectedBank) {
        String number = selectedBank.getYinhang();
        tv_bankInfo.setText(selectedBank.getName() + "\n(" + number.substring(number.length() - 4) + ")");
    }

    /**
     * Only result code 62 is handled, whatever the request code. The returned extras overwrite
     * selectedBank, which is created if no card was chosen yet, so the next submit uses the new
     * card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 62) {
            if (selectedBank == null) {
                selectedBank = new BankCardInfo();
            }
            selectedBank.setId(data.getStringExtra("bankId"));
            selectedBank.setName(data.getStringExtra("bankName"));
            selectedBank.setTrue_name(data.getStringExtra("personName"));
            selectedBank.setYinhang(data.getStringExtra("bankNumber"));
            showBankInfo(selectedBank);
        }
    }

    /**
     * 构建示例展示数据
     */
    private void getShowData() {
        // Builds six hard-coded sample sections: the formula note, the amount, the card, the order
        // number, the freight breakdown and the submit button. Unlike initPrepayDetail, none of
        // this text comes from the server.
        DataModel model = new DataModel("prepayMark", "", 0, 10, 0, "#11F2A900");
        model.gravity(Gravity.CENTER_HORIZONTAL);
        List<DataModel.ItemModel> itemModels = new LinkedList<>();
        itemModels.add(new DataModel.ItemModel("Data", "",
                "预估运费 = 接单吨数 X 运费单价\n预付到账金额 = 预估运费 X 预付比例 - 服务费\n135.40 = 468 X 30% - 5.00")
                .valueTextColor("#F2A900").gravity(Gravity.CENTER_HORIZONTAL));
        model.setItemModelList(itemModels);

        DataModel model4 = new DataModel("prepayMoney", "", 0, 10, 0, "#00000000").gravity(Gravity.CENTER);
        List<DataModel.ItemModel> itemModels4 = new LinkedList<>();
        itemModels4.add(new DataModel.ItemModel("Title", "", "预付到账金额").gravity(Gravity.CENTER_HORIZONTAL));
        itemModels4.add(new DataModel.ItemModel("Value", "", "1.25").gravity(Gravity.CENTER_HORIZONTAL));
        model4.setItemModelList(itemModels4);


        DataModel model5 = new DataModel("prepayBank", "到账银行卡", 10, 10, 20, "#ffffff").gravity(Gravity.CENTER).orientation(LinearLayout.VERTICAL);
        List<DataModel.ItemModel> itemModels5 = new LinkedList<>();
        itemModels5.add(new DataModel.ItemModel("Title", "", "交通银行股份有限公司\n(7240)").select(true).gravity(Gravity.CENTER_VERTICAL));
        model5.setItemModelList(itemModels5);

        DataModel model1 = new DataModel("prepayOrderInfo", "", 10, 10, 20, "#ffffff").gravity(Gravity.CENTER).orientation(LinearLayout.VERTICAL);
        List<DataModel.ItemModel> itemModels1 = new LinkedList<>();
        itemModels1.add(new DataModel.ItemModel("OrderId", "运单编号", "6358-566896").gravity(Gravity.CENTER_VERTICAL));
        model1.setItemModelList(itemModels1);

        DataModel model2 = new DataModel("prepayOrderInfo", "", 10, 10, 20, "#ffffff").gravity(Gravity.CENTER).orientation(LinearLayout.VERTICAL);
        List<DataModel.ItemModel> itemModels2 = new LinkedList<>();
        itemModels2.add(new DataModel.ItemModel("preMoneyAll", "预估运费", "20.00元").gravity(Gravity.CENTER_VERTICAL));
        itemModels2.add(new DataModel.ItemModel("prePercent", "预估比例", "30%").gravity(Gravity.CENTER_VERTICAL));
        itemModels2.add(new DataModel.ItemModel("preMoney", "预估金额", "6.00元").gravity(Gravity.CENTER_VERTICAL));
        itemModels2.add(new DataModel.ItemModel("prePayment", "服务费", "5.00元").gravity(Gravity.CENTER_VERTICAL));
        model2.setItemModelList(itemModels2);

        DataModel model3 = new DataModel("prepaySubmit", "", 10, 10, 0, "#3c65db").gravity(Gravity.CENTER);
        List<DataModel.ItemModel> itemModels3 = new LinkedList<>();
        itemModels3.add(new DataModel.ItemModel("Apply", "", "立即申请").valueTextColor("#ffffff").gravity(Gravity.CENTER_HORIZONTAL));
        model3.setItemModelList(itemModels3);

        // The list order is the on-screen order, because showData adds the groups top to bottom as
        // it iterates.
        dataModelList.add(model);
        dataModelList.add(model4);
        dataModelList.add(model5);
        dataModelList.add(model1);
        dataModelList.add(model2);
        dataModelList.add(model3);
        showData();
    }

    /**
     * 根据 dataModelList 动态生成内容视图
     */
    private void showData() {
        // A ScrollView holds only one direct child, so the old content is removed before the new
        // container is added. With an empty list, the scroll view is left empty.
        sv_content.removeAllViews();
        if (!dataModelList.isEmpty()) {
            LinearLayout container = new LinearLayout(this);
            ViewGroup.MarginLayoutParams containerParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setBackgroundColor(Color.parseColor("#00000000"));
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(containerParams);
            sv_content.addView(container);
            // Each DataModel becomes a vertical group styled with its margins, padding, corner
            // radius and background colour. Each of its ItemModels becomes a horizontal row inside
            // that group.
            for (DataModel item : dataModelList) {
                LinearLayout group = new LinearLayout(this);
                ViewGroup.MarginLayoutParams groupParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                groupParams.setMargins(item.getMarginStart(), item.getMarginTop(), item.getMarginEnd(), item.getMarginBottom());
                GradientDrawable groupDrawable = new GradientDrawable();
                groupDrawable.setCornerRadius(item.getConnerRadius());
                group.setBackground(groupDrawable);
                // Color.parseColor throws for a string it cannot parse, so every colour in the
                // models must use #RRGGBB or #AARRGGBB form.
                group.setBackgroundColor(Color.parseColor(item.getBackgroundColor()));
                group.setLayoutParams(groupParams);
                group.setOrientation(LinearLayout.VERTICAL);
                group.setPadding(item.getPaddingStart(), item.getPaddingTop(), item.getPaddingEnd(), item.getPaddingBottom());
                for (DataModel.ItemModel itemModel : item.getItemModelList()) {
                    LinearLayout row = new LinearLayout(this);
                    ViewGroup.MarginLayoutParams rowParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    GradientDrawable rowDrawable = new GradientDrawable();
                    groupDrawable.setCornerRadius(item.getConnerRadius());
                    row.setBackground(rowDrawable);
                    row.setLayoutParams(rowParams);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(itemModel.getGravity());
                    // Rows reuse the section's padding values, so the same padding applies both
                    // around the group and inside each row.
                    row.setPadding(item.getPaddingStart(), item.getPaddingTop(), item.getPaddingEnd(), item.getPaddingBottom());
                    // The title and value views are added only when their text is non-empty, so a
                    // row can hold one TextView, both or none. The 50-pixel right padding on the
                    // title keeps it apart from the value.
                    if (!TextUtils.isEmpty(itemModel.getTitle())) {
                        TextView titleView = new TextView(this);
                        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        titleView.setText(itemModel.getTitle());
                        titleView.setTextColor(Color.parseColor(itemModel.getTitleTextColor()));
                        if (itemModel.isBold()) {
                            titleView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        }
                        titleView.setTextSize(itemModel.getTitleTextSize());
                        titleView.setPadding(0, 0, 50, 0);
                        row.addView(titleView);
                    }
                    if (!TextUtils.isEmpty(itemModel.getValue())) {
                        TextView valueView = new TextView(this);
                        valueView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        valueView.setText(itemModel.getValue());
                        valueView.setTextColor(Color.parseColor(itemModel.getValueTextColor()));
                        valueView.setTextSize(itemModel.getValueTextSize());
                        if (itemModel.isBold()) {
                            valueView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        }
                        row.addView(valueView);
                    }
                    group.addView(row);
                }
                // The click listener captures this section's model, so handleKey knows which group
                // was tapped.
                group.setOnClickListener(v -> handleKey(item));
                container.addView(group);
            }
        }
    }

    private void handleKey(DataModel item) {
        // Only shows a toast with the section's key and title joined by a comma.
        UIUtils.toastShort("点击了" + item.getKey() + "," + item.getTitle());
    }
}
