/*
 * Shows the advance freight payment detail for one waybill, identified by a main id and a sub id,
 * and lets the user apply for it. initView binds the views and runs ARouter injection. initData
 * resolves the ids and calls getDataPage, whose GET response fills the labels through
 * initPrepayDetail. selectedBank is the shared state: it is filled from the detail response, the
 * bank list request or the card picker result, and submit posts its fields once a password is
 * entered in the pay popup. Separately, getShowData and showData build cards inside the scroll
 * view from a list of DataModel entries holding hard-coded text.
 */
package com.beltara.driver.consignor.activity;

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

public class ConsignorPrepayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.ll_prepayMoneyInfo)
    LinearLayout ll_prepayMoneyInfo;
    @BindView(R.id.tv_prepayMoneyBig)
    TextView tv_prepayMoneyBig;
    @BindView(R.id.tv_prepayMark)
    TextView tv_prepayMark;
    @BindView(R.id.ll_prePayBank)
    LinearLayout ll_prePayBank;
    @BindView(R.id.tv_bankInfo)
    TextView tv_bankInfo;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;
    @BindView(R.id.ll_prepayDetail)
    LinearLayout ll_prepayDetail;
    @BindView(R.id.iv_prepayStatus)
    ImageView iv_prepayStatus;
    @BindView(R.id.tv_prepayStatus)
    TextView tv_prepayStatus;
    @BindView(R.id.tv_prepayBankCard)
    TextView tv_prepayBankCard;
    @BindView(R.id.tv_prePayReceive)
    TextView tv_prePayReceive;
    @BindView(R.id.tv_prepayTime)
    TextView tv_prepayTime;
    @BindView(R.id.tv_orderNum)
    TextView tv_orderNum;
    @BindView(R.id.tv_prePayFreight)
    TextView tv_prePayFreight;
    @BindView(R.id.tv_prePayPercent)
    TextView tv_prePayPercent;
    @BindView(R.id.tv_prepayMoney)
    TextView tv_prepayMoney;
    @BindView(R.id.tv_prepayPayment)
    TextView tv_prepayPayment;
    @BindView(R.id.tv_loadWeight)
    TextView tv_loadWeight;
    @BindView(R.id.tv_unitPrice)
    TextView tv_unitPrice;

    @BindView(R.id.sv_content)
    ScrollView sv_content;

    /**
     * Holds the detail parsed by getDataPage, and stays null until that request succeeds with
     * data.
     */
    PrePayDetail prePayDetail;

    private String bankCardId = "";
    /**
     * showData renders these cards in insertion order. getShowData appends six entries each time
     * it runs, and nothing in this class clears the list.
     */
    private List<DataModel> dataModelList = new LinkedList<>();

    /**
     * ARouter injection fills this from the "main_id" extra and leaves it null when that extra is
     * absent. In that case initData falls back to the plain "mainId" extra.
     */
    @Autowired(name = "main_id")
    String main_id;

    @Autowired(name = "sub_id")
    String sub_id;

    /**
     * These are the ids sent in every request: the injected value when it is non-empty, otherwise
     * the plain extra, which may itself be null.
     */
    private String mainId;
    private String subId;

    /**
     * submit reads the card fields from this object, so it must be non-null before the pay popup
     * is confirmed.
     */
    private BankCardInfo selectedBank;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife binds the @BindView fields, and the ARouter
        // injection that follows fills main_id and sub_id.
        setContentView(R.layout.activity_prepay);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // For example, an ARouter launch with main_id "12" gives mainId "12", while a plain Intent
        // carrying only "mainId" leaves main_id empty, so that extra is used instead.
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

        // Both rows are hidden here, and this class never sets them visible again.
        ll_prePayBank.setVisibility(View.GONE);
        ll_submit.setVisibility(View.GONE);
        getDataPage();
    }

    @Override
    protected void initListener() {
        super.initListener();

        bt_back.setOnClickListener(view -> {
            goback();
        });

        ll_prePayBank.setOnClickListener(view -> {
            selectBank();
        });

        // The popup shows the large prepay amount and the bank label as they currently read.
        // Entering a password calls submit, and cancelling does nothing.
        ll_submit.setOnClickListener(view -> {
            PopViewUtils.showPayView(this, tv_prepayMoneyBig.getText().toString(), tv_bankInfo.getText().toString(), "",
                    "申请运费预支付", new PopViewUtils.OnPayFinishCallback() {
                        @Override
                        public void finish(String pwd) {
                            submit(pwd);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        });
    }

    /**
     * Posts the application with both ids, the entered password and four bank fields taken from
     * selectedBank. On success it shows a toast and closes the screen; on failure it only
     * dismisses the progress dialog, so the user stays on this screen.
     */
    final void submit(String password) {
        DialogUtil.showDialog(this, "提交中");

        Map<String, Object> map = new HashMap<>();
        map.put("add_id", mainId);
        map.put("yund_id", subId);
        map.put("password", password);
        // selectedBank must be non-null here, otherwise getId throws a NullPointerException before
        // any request is sent.
        map.put("bank_id", selectedBank.getId());
        map.put("bankcard_name", selectedBank.getTrue_name());
        map.put("bankcard_number", selectedBank.getYinhang());
        map.put("bank_name", selectedBank.getName());

        HttpUtils.doPOST("https://api.freight-app.example/api/driver/applyAdvancePayment", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("请求成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Opens the card picker in selection mode with request code 61. onActivityResult checks only
     * the result code 62, not this request code.
     */
    private void selectBank() {
        Intent intent = new Intent(this, CardPackageActivity.class);
        intent.putExtra("select", true);
        startActivityForResult(intent, 61);
    }

    /**
     * Fetches the user's bank cards and selects the first one with status 1, showing it in the
     * bank row. An empty list or a failed request leaves selectedBank unchanged.
     */
    private void getUserBankCardList() {
        Map map = new HashMap();
        map.put("add_id", mainId);
        map.put("yund_id", subId);

        HttpUtils.doGET("https://api.freight-app.example/api/driver/bankList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankCardInfo> bankCardInfoList = ObjectTransUtils.toList(response.getList(), BankCardInfo.class);
                if (bankCardInfoList.isEmpty()) {
                    return;
                }

                // Pick the first card whose status is 1
                for (BankCardInfo bankCardInfo : bankCardInfoList) {
                    // When no card has status 1, the loop ends without selecting or showing
                    // anything.
                    if (bankCardInfo.getStatus() == 1) {
                        selectedBank = bankCardInfo;
                        showBankInfo(selectedBank);
                        break;
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Fetches the prepay detail for mainId and subId while a progress dialog shows. A parsed
     * detail fills the screen; a null detail or a failed request shows a one-button prompt, and
     * both its confirm and cancel close the activity.
     */
    private void getDataPage() {
        DialogUtil.showDialog(this, "请求中");

        Map<String, Object> map = new HashMap<>();
        map.put("add_id", mainId);
        map.put("yund_id", subId);
        HttpUtils.doGET("https://api.freight-app.example/api/driver/advancePaymentTax", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                prePayDetail = ObjectTransUtils.toObject(response.getData(), PrePayDetail.class);
                if (prePayDetail != null) {
                    initPrepayDetail(prePayDetail);
                } else {
                    PopViewUtils.showButtonConfirmOption(ConsignorPrepayActivity.this, new Tip("未获取到预付数据", "返回"), new PopViewUtils.OnConfirmResultCallback() {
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

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // The server's error message becomes the prompt text.
                PopViewUtils.showButtonConfirmOption(ConsignorPrepayActivity.this ,new Tip(error.getMsg(), "返回"), new PopViewUtils.OnConfirmResultCallback() {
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
     * First fills the formula note, the large amount, the order number and the unit-suffixed
     * figures. It then sets the title, status text, colour and icon from the status code. When the
     * response names a bank, it also sets the card labels, the received amount and the time.
     */
    private void initPrepayDetail(PrePayDetail data) {
        // The third line puts the real values into the formula in the order real_money = price X
        // payment_tax% - commission, where %% prints a literal percent sign. For example, 135.40,
        // 468, 30 and 5.00 print as "135.40 = 468 X 30% - 5.00", since 468 × 0.30 − 5.00 = 135.40.
        String mark = String.format("预估运费 = 接单吨数 X 运费单价\n预付运费 = 预估运费 X 预付比例 - 服务费\n%s = %s X %s%% - %s", data.getReal_money(), data.getPrice(), data.getPayment_tax(), data.getCommission());
        tv_prepayMark.setText(mark);

        tv_prepayMoneyBig.setText(data.getReal_money());

        // For example, add_id 6358 and yund_id 566896 display as "6358-566896".
        tv_orderNum.setText(data.getAdd_id() + "-" + data.getYund_id());
        tv_prePayFreight.setText(data.getPrice() + "元");
        tv_prePayPercent.setText(data.getPayment_tax() + "%");
        tv_prepayMoney.setText(data.getApply_money() + "元");
        tv_prepayPayment.setText(data.getCommission() + "元");
        tv_loadWeight.setText(data.getWeight() + "吨");
        tv_unitPrice.setText(data.getUnit_price() + "元/吨");

        int status = data.getStatus();
        // Only codes 0 to 5 have a label. Any other status leaves the title and status text as
        // they were.
        ButtonViewModel button = getTargetButton(status);
        if (button != null) {
            tv_title.setText(button.getText());
            tv_prepayStatus.setText(button.getText());
            // Color.parseColor reads the #RRGGBB strings stored in statusMap.
            tv_prepayStatus.setTextColor(Color.parseColor(button.getTextColor()));
        }

        // A non-empty bank_id means a card is already attached to this prepay. Its values create
        // or overwrite selectedBank, so submit posts that same card.
        if (!TextUtils.isEmpty(data.getBank_id())) {
            if (selectedBank == null) {
                selectedBank = new BankCardInfo();
            }

            selectedBank.setId(TextUtil.getValue(data.getBank_id()));
            selectedBank.setYinhang(TextUtil.getValue(data.getBankcard_number()));
            selectedBank.setName(TextUtil.getValue(data.getBank_name()));
            selectedBank.setTrue_name(TextUtil.getValue(data.getBankcard_name()));

            tv_prePayReceive.setText(TextUtil.getValue(data.getReal_money()));
            tv_prepayTime.setText(DateTimeUtil.timeStamptoDateStr(data.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));

            String bankName = data.getBank_name();
            String bankNumber = data.getBankcard_number();

            if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankNumber)) {
                // Shows the bank name with the card number's last four characters; for example, a
                // number "12347240" gives "name(7240)". The card label puts these on a second
                // line. The number needs at least four characters, or substring throws.
                tv_bankInfo.setText(bankName + "(" + bankNumber.substring(bankNumber.length() - 4) + ")");
                tv_prepayBankCard.setText(bankName + "\n(" + bankNumber.substring(bankNumber.length() - 4) + ")");
            }

        }

        // The icon follows the status: 1 shows success, 0 and 3 show under review, and 2 and 4
        // show failed. Status 5 and any unknown value hide the icon.
        switch (status) {
            case 1:
                iv_prepayStatus.setImageResource(R.drawable.ic_icon_success);
                iv_prepayStatus.setVisibility(View.VISIBLE);
                break;
            case 0:
            case 3:
                iv_prepayStatus.setImageResource(R.drawable.ic_icon_review);
                iv_prepayStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
                iv_prepayStatus.setImageResource(R.drawable.ic_icon_fail);
                iv_prepayStatus.setVisibility(View.VISIBLE);
                break;
            default:
                iv_prepayStatus.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Maps each status code to a label and a text colour, and is read only through
     * getTargetButton. The anonymous HashMap subclass runs these puts in its instance initializer.
     */
    Map<Integer, ButtonViewModel> statusMap = new HashMap<Integer, ButtonViewModel>() {{
        put(0, new ButtonViewModel("平台处理中", "#3C65DB"));
        put(1, new ButtonViewModel("支付成功", "#16AA68"));
        put(2, new ButtonViewModel("支付失败", "#FE4848"));
        put(3, new ButtonViewModel("等待审核", "#3C65DB"));
        put(4, new ButtonViewModel("已拒绝", "#FE4848"));
        put(5, new ButtonViewModel("已过期", "#FE4848"));
    }};

    /**
     * Returns null for any code outside 0 to 5, and initPrepayDetail checks for that null.
     */
    private ButtonViewModel getTargetButton(int status) {
        if (statusMap.containsKey(status)) {
            return statusMap.get(status);
        }

        return null;
    }

    /**
     * Writes the card name and, on a new line, the last four characters of its number into the
     * bank row. getYinhang must return at least four characters, or substring throws.
     */
    private void showBankInfo(BankCardInfo bankCardInfo) {
        String bankNumber = bankCardInfo.getYinhang();
        tv_bankInfo.setText(bankCardInfo.getName() + "\n(" + bankNumber.substring(bankNumber.length() - 4) + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 62: a bank card was picked in CardPackageActivity
        if (resultCode == 62) {
            // The four extras overwrite selectedBank field by field, so both selectedBank and data
            // must be non-null when result code 62 arrives.
            selectedBank.setId(data.getStringExtra("bankId"));
            selectedBank.setName(data.getStringExtra("bankName"));
            selectedBank.setTrue_name(data.getStringExtra("personName"));
            selectedBank.setYinhang(data.getStringExtra("bankNumber"));
            showBankInfo(selectedBank);
        }
    }

    /**
     * Builds six DataModel cards with hard-coded text and colours, in the order they will appear
     * on screen, then renders them through showData.
     */
    private void getShowData() {
        // Color.parseColor reads an eight-digit colour as #AARRGGBB, so the first two digits here
        // set the alpha. The "#00000000" used below is fully transparent.
        DataModel model1 = new DataModel("prepayMark", "", 0, 10, 0, "#11F2A900").gravity(Gravity.CENTER_HORIZONTAL);
        List<DataModel.ItemModel> list1 = new LinkedList<>();
        list1.add(new DataModel.ItemModel("Data", "", "预估运费 = 接单吨数 X 运费单价\n预付到账金额 = 预估运费 X 预付比例 - 服务费\n135.40 = 468 X 30% - 5.00").valueTextColor("#F2A900").gravity(Gravity.CENTER_HORIZONTAL));
        model1.setItemModelList(list1);

        DataModel model2 = new DataModel("prepayMoney", "", 0, 10, 0, "#00000000").gravity(Gravity.CENTER);
        List<DataModel.ItemModel> list2 = new LinkedList<>();
        list2.add(new DataModel.ItemModel("Title", "", "预付到账金额").gravity(Gravity.CENTER_HORIZONTAL));
        list2.add(new DataModel.ItemModel("Value", "", "1.25").gravity(Gravity.CENTER_HORIZONTAL));
        model2.setItemModelList(list2);

        DataModel model3 = new DataModel("prepayBank", "到账银行卡", 10, 10, 20, "#ffffff").gravity(Gravity.CENTER).orientation(LinearLayout.VERTICAL);
        List<DataModel.ItemModel> list3 = new LinkedList<>();
        list3.add(new DataModel.ItemModel("Title", "", "交通银行股份有限公司\n(7240)").select(true).gravity(Gravity.CENTER_VERTICAL));
        model3.setItemModelList(list3);

        DataModel model33 = new DataModel("prepayOrderInfo", "", 10, 10, 20, "#ffffff").gravity(Gravity.CENTER).orientation(LinearLayout.VERTICAL);
        List<DataModel.ItemModel> list33 = new LinkedList<>();
        list33.add(new DataModel.ItemModel("OrderId", "运单编号", "6358-566896").gravity(Gravity.CENTER_VERTICAL));
        model33.setItemModelList(list33);

        // This card reuses the key "prepayOrderInfo" from the previous card, and both titles are
        // empty, so handleKey's toast reads the same for both.
        DataModel model4 = new DataModel("prepayOrderInfo", "", 10, 10, 20, "#ffffff").gravity(Gravity.CENTER).orientation(LinearLayout.VERTICAL);
        List<DataModel.ItemModel> list4 = new LinkedList<>();
        list4.add(new DataModel.ItemModel("preMoneyAll", "预估运费", "20.00元").gravity(Gravity.CENTER_VERTICAL));
        list4.add(new DataModel.ItemModel("prePercent", "预估比例", "30%").gravity(Gravity.CENTER_VERTICAL));
        list4.add(new DataModel.ItemModel("preMoney", "预估金额", "6.00元").gravity(Gravity.CENTER_VERTICAL));
        list4.add(new DataModel.ItemModel("prePayment", "服务费", "5.00元").gravity(Gravity.CENTER_VERTICAL));
        model4.setItemModelList(list4);

        DataModel model5 = new DataModel("prepaySubmit", "", 10, 10, 0, "#3c65db").gravity(Gravity.CENTER);
        List<DataModel.ItemModel> list5 = new LinkedList<>();
        list5.add(new DataModel.ItemModel("Apply", "", "立即申请").valueTextColor("#ffffff").gravity(Gravity.CENTER_HORIZONTAL));
        model5.setItemModelList(list5);

        dataModelList.add(model1);
        dataModelList.add(model2);
        dataModelList.add(model3);
        dataModelList.add(model33);
        dataModelList.add(model4);
        dataModelList.add(model5);

        showData();
    }

    /**
     * Rebuilds the scroll view from dataModelList. It adds one vertical LinearLayout root, then a
     * rounded, coloured, padded vertical card for each DataModel, then a horizontal row for each
     * ItemModel with an optional title and an optional value TextView.
     */
    private void showData() {
        // The old content is removed first because a ScrollView accepts only one direct child and
        // throws when a second is added. An empty list leaves the view blank.
        sv_content.removeAllViews();
        if (dataModelList.isEmpty()) {
            return;
        }

        LinearLayout rootContainer = new LinearLayout(this);
        ViewGroup.MarginLayoutParams rootContainerParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootContainer.setBackgroundColor(Color.parseColor("#00000000"));
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        rootContainer.setLayoutParams(rootContainerParams);
        sv_content.addView(rootContainer);

        for (DataModel dataModel : dataModelList) {
            LinearLayout model_item_container = new LinearLayout(this);
            ViewGroup.MarginLayoutParams model_item_container_params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            model_item_container_params.setMargins(dataModel.getMarginStart(), dataModel.getMarginTop(), dataModel.getMarginEnd(), dataModel.getMarginBottom());

            // Setting the colour after setBackground still takes effect, because the card holds
            // this same drawable object.
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(dataModel.getConnerRadius());
            model_item_container.setBackground(gd);
            gd.setColor(Color.parseColor(dataModel.getBackgroundColor()));
            model_item_container.setLayoutParams(model_item_container_params);
            model_item_container.setOrientation(LinearLayout.VERTICAL);
            model_item_container.setPadding(dataModel.getPaddingStart(), dataModel.getPaddingTop(), dataModel.getPaddingEnd(), dataModel.getPaddingBottom());

            for (DataModel.ItemModel itemModel : dataModel.getItemModelList()) {
                LinearLayout item = new LinearLayout(this);
                ViewGroup.MarginLayoutParams item_params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                GradientDrawable item_gd = new GradientDrawable();
                gd.setCornerRadius(dataModel.getConnerRadius());
                item.setBackground(item_gd);
                item.setLayoutParams(item_params);
                item.setOrientation(LinearLayout.HORIZONTAL);
                item.setGravity(itemModel.getGravity());
                // Rows reuse the card's padding values, so a row's text is inset by the card's
                // padding plus its own.
                item.setPadding(dataModel.getPaddingStart(), dataModel.getPaddingTop(), dataModel.getPaddingEnd(), dataModel.getPaddingBottom());

                // TextUtils.isEmpty treats null as empty, so a row may hold zero, one or two
                // TextViews.
                if (!TextUtils.isEmpty(itemModel.getTitle())) {
                    TextView tv;
                    tv = new TextView(this);
                    ViewGroup.LayoutParams tv_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(tv_params);
                    tv.setText(itemModel.getTitle());
                    tv.setTextColor(Color.parseColor(itemModel.getTitleTextColor()));
                    if (itemModel.isBold()) {
                        tv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    }
                    tv.setTextSize(itemModel.getTitleTextSize());
                    // The 50-pixel right padding keeps the title apart from the value that follows
                    // it on the same row.
                    tv.setPadding(0, 0, 50, 0);

                    item.addView(tv);
                }

                if (!TextUtils.isEmpty(itemModel.getValue())) {
                    TextView tv2;
                    tv2 = new TextView(this);
                    LinearLayout.LayoutParams tv2_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv2.setLayoutParams(tv2_params);
                    tv2.setText(itemModel.getValue());
                    tv2.setTextColor(Color.parseColor(itemModel.getValueTextColor()));
                    tv2.setTextSize(itemModel.getValueTextSize());
                    if (itemModel.isBold()) {
                        tv2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    }

                    item.addView(tv2);
                }

                model_item_container.addView(item);
            }

            // The click is set on the whole card, not on each row, and the lambda captures that
            // card's own model.
            model_item_container.setOnClickListener(view -> {
                handleKey(dataModel);
            });

            rootContainer.addView(model_item_container);
        }
    }

    /**
     * Shows a toast with the clicked card's key and title; for example, the apply card shows
     * "点击了prepaySubmit," because its title is empty.
     */
    private void handleKey(DataModel dataModel) {
        UIUtils.toastShort("点击了" + dataModel.getKey() + "," + dataModel.getTitle());
    }

}
