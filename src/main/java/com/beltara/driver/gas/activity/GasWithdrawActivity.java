/*
 * Lets a gas station user withdraw balance to a bank card. On resume it fetches the withdrawal
 * terms: the note, the balance, the minimum and maximum, and whether a pay password is set. At
 * start it loads the card list and preselects a card, which the card package screen (through an
 * activity result) or a SelectCardEvent can replace. A TextWatcher parses the typed amount into
 * withdrawMoney and enables submit only while a positive balance covers it. Submit checks the
 * card, the text and the limits, then either offers to set a pay password or opens a pay view
 * whose password callback posts the withdrawal.
 */
package com.beltara.driver.gas.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankCard;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.activity.SetPayPswActivity;
import com.beltara.driver.event.SelectCardEvent;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GasWithdrawActivity extends BaseActivity {

    /**
     * Card the withdrawal goes to, written by getGasBankList, onActivityResult or selectCardEvent,
     * whichever runs last; submit refuses to go on while any of the four is null or empty.
     */
    String bankId, bankName, personName, bankNumber;
    boolean isSetPayPassword; // 是否已设置支付密码
    private EditText et_money;
    private TextView tv_title, tv_del;
    private ProgressDialog dialog;
    private Button bt_back, btn_submit1;
    private int user_id;

    private GasWithdrawActivity context = this;
    TextView tv_all_money, tv_mark;
    /**
     * Limits from getWithdrawDesc; they stay 0 until that reply arrives, and submit rejects
     * amounts above maxMoney or below minMoney.
     */
    double maxMoney, minMoney;
    /**
     * Starts at 0 and is used by "withdraw all" and the balance check until getWithdrawDesc
     * overwrites it with the server balance.
     */
    double restMoney = 0;
    /**
     * Amount parsed from the input by setSubmitEnable, or reset to 0 by the TextWatcher for text
     * not starting with a digit; it is the value posted as money, not the raw text.
     */
    double withdrawMoney = 0;
    private LinearLayout ll_tip;

    RelativeLayout rl_bank;
    TextView tv_bank, tv_card, tv_withdrawAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw);
        // Registered here and unregistered in onDestroy, so selectCardEvent is delivered only
        // while this screen exists.
        EventBus.getDefault().register(this);
        findViewById(R.id.tv_del).setVisibility(View.GONE);
        et_money = (EditText) findViewById(R.id.et_money);
        // Digits with one decimal point.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_del = (TextView) findViewById(R.id.tv_del);
        bt_back = (Button) findViewById(R.id.bt_back);
        btn_submit1 = (Button) findViewById(R.id.btn_submit1);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        ll_tip = (LinearLayout) findViewById(R.id.ll_tip);
        rl_bank = findViewById(R.id.rl_bank);
        tv_bank = findViewById(R.id.tv_bank_name);
        tv_card = findViewById(R.id.tv_card_id);
        tv_withdrawAll = findViewById(R.id.tv_withdrawAll);

        tv_title.setText("余额提现");
        tv_del.setText("提现记录");
        tv_del.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so balance and is_pay_password are read again
        // after SetPayPswActivity closes, and a newly set password takes effect without reopening
        // this screen.
        getWithdrawDesc();
    }

    @Override
    protected void initListener() {
        // Dereferences the views looked up in initView, so it must run after initView.
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_bank.setOnClickListener(new View.OnClickListener() {// 选择提现现行卡
            @Override
            public void onClick(View v) {
                // Opens the card package in selection mode; the chosen card comes back through
                // onActivityResult under result code 62.
                Intent intent = new Intent(GasWithdrawActivity.this, GasCardPackageActivity.class);
                intent.putExtra("select", true);// 选择
                startActivityForResult(intent, 61);
            }
        });
        tv_del.setOnClickListener(v -> {
            startActivity(new Intent(this, GasWithdrawRecodeActivity.class));
        });
        tv_withdrawAll.setOnClickListener(v->{
            // Does nothing until a positive balance has arrived. The text is the double's string
            // form, e.g. 150.5 gives "150.5" and 100 gives "100.0"; setting it fires the
            // TextWatcher, which recomputes withdrawMoney and the button state, and the cursor is
            // then put at the end.
            if (restMoney > 0) {
                String text = String.valueOf(restMoney);
                et_money.setText(text);
                et_money.setSelection(text.length());
            }
        });
        btn_submit1.setOnClickListener(new View.OnClickListener() {// 提交
            @Override
            public void onClick(View v) {
                SystemUtil.hideInput(GasWithdrawActivity.this, et_money);
                // Checks run in order: card fields, empty text, the limits, then the pay password;
                // the pay view opens only when all pass.
                if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(personName) || TextUtils.isEmpty(bankNumber)) {
                    UIUtils.toast("请选择银行卡", true);
                    return;
                }
                String money = et_money.getText().toString().trim();
                if (money.isEmpty()) {
                    UIUtils.toast("请输入数据", false);
                } else {
                    // Compares withdrawMoney, already parsed by the TextWatcher, not the trimmed
                    // text; with minMoney 10 and maxMoney 5000, an input of 5 stops here and 5000
                    // passes.
                    if (withdrawMoney > maxMoney) {
                        UIUtils.toastShort("提现金额不能大于" + maxMoney);
                    } else if (withdrawMoney < minMoney) {
                        UIUtils.toastShort("提现金额不能低于" + minMoney);
                    } else {
                        // Without a pay password the user is offered SetPayPswActivity instead of
                        // withdrawing; getWithdrawDesc in onResume refreshes the flag when they
                        // come back.
                        if (!isSetPayPassword) {
                            PopViewUtils.showButtonConfirmOption(GasWithdrawActivity.this, new Tip("请先设置支付密码", "您还未设置支付密码，是否前往设置?", "设置密码", "暂不提现"), new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(GasWithdrawActivity.this, SetPayPswActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        } else {
                            // The label shows the bank name with the last four characters of the
                            // card number; the password entered in the pay view is handed to
                            // gasWithdraw.
                            PopViewUtils.showPayView(GasWithdrawActivity.this, money, bankName + "(" + bankNumber.substring(bankNumber.length() - 4) + ")", "提现到", "提现", new PopViewUtils.OnPayFinishCallback() {
                                @Override
                                public void finish(String password) {
                                    gasWithdraw(password);
                                }

                                @Override
                                public void cancel() {
                                    UIUtils.toastShort("取消提现");
                                }
                            });
                        }
                    }
                }
            }
        });
        et_money.addTextChangedListener(new TextWatcher() {// 监听输入金额
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strs = s.toString();
                // Only text starting with a digit or empty text reaches setSubmitEnable. Input
                // such as ".5" clears withdrawMoney and disables the button.
                if (strs.matches("\\d.*") || TextUtils.isEmpty(strs)) {
                    setSubmitEnable(strs);
                } else {
                    withdrawMoney = 0;
                    setSubmitEnable("");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCardEvent(SelectCardEvent event) {
        // Delivered on the main thread by EventBus; the id is turned into a String by
        // concatenation, then all four card fields are replaced and shown.
        bankId = event.getCardBean().getId() + "";
        bankName = event.getCardBean().getName();
        personName = event.getCardBean().getTrue_name();
        bankNumber = event.getCardBean().getYinhang();
        showCard();
    }

    /**
     * @Description: 提现
     */
    private void gasWithdraw(String password) {

        // Posts the card fields, the pay password and withdrawMoney. On success the screen closes;
        // on failure only the progress dialog is dismissed and the user stays on the form.
        DialogUtil.showDialog(this,"正在提交申请");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("password", password);
        params.put("bank_name", bankName);
        params.put("person_name", personName);
        params.put("bank_number", bankNumber);
        // The parsed withdrawMoney is sent, not the text shown in the pay view.
        params.put("money", withdrawMoney);

        HttpUtils.doPOST("https://api.gasapp.example/api/gas_station/gasWithdrawal", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提现成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });

    }

    private void setMoney(String money, String max) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    private void getWithdrawDesc() {
        Map<String, Object> params = new HashMap<>();
        // Requests the terms with no query parameters and updates the note, balance, limits and
        // password flag from the reply; a failure changes nothing.
        HttpUtils.doGET("https://api.gasapp.example/api/gas_station/gasWithdrawalExplain", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                // desc, max_money, min_money,money,is_pay_password
                tv_mark.setText(xtHttpResponse.getData().optString("desc"));
                String money = xtHttpResponse.getData().optString("money");
                maxMoney = TextUtil.getNumberValue(xtHttpResponse.getData().optString("max_money"));
                minMoney = TextUtil.getNumberValue(xtHttpResponse.getData().optString("min_money"));
                // Any value other than 1 counts as no pay password.
                isSetPayPassword = xtHttpResponse.getData().optInt("is_pay_password") == 1;

                restMoney = TextUtil.getNumberValue(money);
                tv_all_money.setText("可用余额" + restMoney + "元，");
                // Checks the current input again against the new balance, since anything typed
                // before the balance arrived left the button disabled with restMoney at 0; input
                // not starting with a digit keeps the state the TextWatcher gave it.
                String input = et_money.getText().toString();
                if (input.matches("\\d.*") || TextUtils.isEmpty(input)) {
                    setSubmitEnable(input);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    /**
     * Enables submit only when a positive balance is known, the text is non-empty and the parsed
     * amount does not exceed the balance; e.g. with restMoney 150.5, "200" shows the over-balance
     * tip and disables, "100" hides it and enables. The disabled branch leaves withdrawMoney and
     * ll_tip as they were.
     */
    private void setSubmitEnable(String moneyString) {
        if (restMoney > 0 && !TextUtils.isEmpty(moneyString)) {
            withdrawMoney = TextUtil.getNumberValue(moneyString);
            if (withdrawMoney > restMoney) {
                ll_tip.setVisibility(View.VISIBLE);
                btn_submit1.setEnabled(false);
                btn_submit1.setAlpha(0.5f);
            } else {
                ll_tip.setVisibility(View.GONE);
                btn_submit1.setEnabled(true);
                btn_submit1.setAlpha(1f);
            }
        } else {
            btn_submit1.setEnabled(false);
            btn_submit1.setAlpha(0.5f);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // 用户id;
        user_id = ((User) CacheUtils.getObject(this, "user")).getUser_id();
        getGasBankList();
    }

    /**
     * Shows the bank name and the last four characters of bankNumber, e.g. 12345678 appears as
     * (5678); bankNumber must hold at least four characters or substring throws.
     */
    private void showCard() {
        tv_bank.setText(bankName);
        tv_card.setText("(" + bankNumber.substring(bankNumber.length() - 4) + ")");
    }

    /**
     * Requests only page 1 and preselects the first card whose status is 1, falling back to the
     * first card listed; an empty list keeps the current selection and a failure is ignored.
     */
    private void getGasBankList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        HttpUtils.doGET("https://api.gasapp.example/api/gas_station/getGasBankList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                List<BankCard> tempList = ObjectTransUtils.toList(xtHttpResponse.getList(), BankCard.class);
                if (!tempList.isEmpty()) {
                    for (BankCard card : tempList) {
                        if (card.getStatus() == 1) {
                            bankId = card.getId();
                            bankName = card.getBank_name();
                            personName = card.getPerson_name();
                            bankNumber = card.getBank_number();
                            showCard();
                            // Leaves success here so the fallback below does not overwrite the
                            // card just chosen.
                            return;
                        }
                    }
                    BankCard card = tempList.get(0);
                    bankId = card.getId();
                    bankName = card.getBank_name();
                    personName = card.getPerson_name();
                    bankNumber = card.getBank_number();
                    showCard();
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not request code 61; data must be non-null whenever the
        // code is 62, since its extras are read directly.
        if (resultCode == 62 ) {
            bankId = data.getStringExtra("bankId");
            bankName = data.getStringExtra("bankName");
            personName = data.getStringExtra("personName");
            bankNumber = data.getStringExtra("bankNumber");
            showCard();
        }
    }
}
