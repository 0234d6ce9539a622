/*
 * Lets a user withdraw balance to a bank card. On every resume it fetches the withdrawal text, the
 * balance, the minimum and maximum amounts and whether a pay password is set. On data load it
 * picks a default card from a driver or a fleet card list, depending on the user's level. Typed
 * amounts pass through a TextWatcher into setSubmitEnable, which keeps withdrawMoney and the
 * submit button in step with the balance. Submit checks the card, the limits and the pay password
 * flag, then opens a password popup whose result drives the withdrawal POST. The card can also
 * change through the picker's activity result or a SelectCardEvent.
 */
package com.beltara.driver.driver.activity;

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
import com.beltara.driver.bean.BankCardBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.common.activity.WithdrawRecodeActivity;
import com.beltara.driver.consignor.activity.SetPayPswActivity;
import com.beltara.driver.event.SelectCardEvent;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

    private WithdrawActivity context = this;
    private Button bt_back;
    private EditText et_money;
    private ProgressDialog dialog;
    private TextView tv_title;
    private TextView tv_del;
    private int user_id;
    private Button btn_submit1;

    TextView tv_withdrawAll;
    /**
     * Available balance. It holds 100 until getWithdrawDesc's response replaces it with the server
     * value, and both setSubmitEnable and the withdraw-all link compare against it.
     */
    double restMoney = 100;
    /**
     * Set by setSubmitEnable, and reset to 0 when the input is non-empty and does not start with a
     * digit. Submit checks this value, not the raw text.
     */
    double withdrawMoney = 0;

    TextView tv_all_money;

    TextView tv_mark;
    private LinearLayout ll_tip;

    RelativeLayout rl_bank;
    TextView tv_bank;
    TextView tv_card;

    /**
     * Filled from is_pay_password in getWithdrawDesc. It stays false until that response arrives,
     * so submit offers the set-password dialog instead of the pay popup.
     */
    boolean isSetPayPassword;

    /**
     * Limits from max_money and min_money. Both stay 0 until getWithdrawDesc succeeds, and submit
     * compares withdrawMoney against them.
     */
    double maxMoney;
    double minMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw);
        // Registration here pairs with unregister in onDestroy; without it selectCardEvent would
        // receive nothing.
        EventBus.getDefault().register(this);
        findViewById(R.id.tv_del).setVisibility(View.GONE);
        et_money = (EditText) findViewById(R.id.et_money);
        // Number input with the decimal flag lets amounts such as 12.50 be typed; the TextWatcher
        // still handles text that does not start with a digit.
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
        getWithdrawDesc();
    }

    @Override
    protected void initListener() {
        super.initListener();

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawActivity.this, CardPackageActivity.class);
                intent.putExtra("select", true);
                // Request code 61 is not checked on return; onActivityResult reacts only to result
                // code 62.
                startActivityForResult(intent, 61);
            }
        });

        tv_del.setOnClickListener((view) ->
                startActivity(new Intent(WithdrawActivity.this, WithdrawRecodeActivity.class))
        );


        // Fills the field with the full balance as String.valueOf renders it; for example, 250.5
        // becomes "250.5" and 100 becomes "100.0". setText fires the TextWatcher, which recomputes
        // withdrawMoney. Nothing happens while the balance is 0 or less.
        tv_withdrawAll.setOnClickListener(v -> {
            if (restMoney > 0) {
                String all = String.valueOf(restMoney);
                et_money.setText(all);
                et_money.setSelection(all.length());
            }
        });

        btn_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtil.hideInput(WithdrawActivity.this, et_money);
                // All four card fields must be set, by the initial card list, the picker result or
                // a SelectCardEvent, before any amount checks run.
                if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bankName) ||
                        TextUtils.isEmpty(personName) || TextUtils.isEmpty(bankNumber)) {
                    UIUtils.toast("请选择银行卡", true);
                    return;
                }
                String content = et_money.getText().toString().trim();
                if (content.isEmpty()) {
                    UIUtils.toast("请输入数据", false);
                    return;
                } else {
                    // Limits are checked against withdrawMoney, not the text. Example: with
                    // maxMoney 5000 and minMoney 100, an amount of 6000 is rejected as too high
                    // and 50 as too low.
                    if (withdrawMoney > maxMoney) {
                        UIUtils.toastShort("提现金额不能大于" + maxMoney);
                        return;
                    }
                    if (withdrawMoney < minMoney) {
                        UIUtils.toastShort("提现金额不能低于" + minMoney);
                        return;
                    }

                    // Without a pay password the user is only offered the set-password screen.
                    // Coming back triggers onResume and getWithdrawDesc, which refreshes this
                    // flag.
                    if (!isSetPayPassword) {
                        PopViewUtils.showButtonConfirmOption(WithdrawActivity.this, new Tip("请先设置支付密码", "您还未设置支付密码，是否前往设置?", "设置密码", "暂不提现"), new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(WithdrawActivity.this, SetPayPswActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        // The popup shows the raw text as the amount and the card as its name plus
                        // the last four digits; a number ending 1234 shows as name(1234). Only a
                        // finished password entry reaches driverWithdraw.
                        PopViewUtils.showPayView(WithdrawActivity.this, content, bankName + "(" + bankNumber.substring(bankNumber.length() - 4) + ")", "提现到", "提现", new PopViewUtils.OnPayFinishCallback() {
                            @Override
                            public void finish(String pwd) {
                                driverWithdraw(pwd);
                            }

                            @Override
                            public void cancel() {
                                UIUtils.toastShort("取消提现");
                            }
                        });
                    }

                }
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String source = s.toString();
                // Input that is non-empty and does not start with a digit disables the button
                // and clears withdrawMoney.
                if (source.matches("\\d.*") || TextUtils.isEmpty(source)) { //为空或首位为数字
                    // Empty text reaches setSubmitEnable, which disables the button but leaves
                    // withdrawMoney at its last value; submit's empty-text check keeps that value
                    // from being sent.
                    setSubmitEnable(source);
                } else {
                    withdrawMoney = 0;
                    btn_submit1.setEnabled(false);
                    btn_submit1.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity stops receiving card
        // events.
        EventBus.getDefault().unregister(this);
    }

    String bankId;
    String bankName;
    String bankNumber;
    String personName;

    /**
     * Runs on the main thread because it writes the card fields and updates the card views through
     * showCard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCardEvent(SelectCardEvent event) {
        bankId = event.getCardBean().getId() + "";
        bankName = event.getCardBean().getName();
        personName = event.getCardBean().getTrue_name();
        bankNumber = event.getCardBean().getYinhang();
        showCard();
    }

    /**
     * Sends withdrawMoney rather than the field text, with type fixed at 1. On success the
     * activity closes. On failure only the progress dialog is dismissed, so the user stays on the
     * screen with the input intact.
     */
    private void driverWithdraw(String pwd) {
        DialogUtil.showDialog(this, "正在提交申请");
        Map<String, Object> params = new HashMap<>();
        params.put("password", pwd);
        params.put("bank_name", bankName);
        params.put("person_name", personName);
        params.put("bank_number", bankNumber);
        params.put("money", withdrawMoney);
        params.put("type", 1);
        HttpUtils.doPOST("https://api.logistics.example/api/driver/driverWithdrawal", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Called from onResume, so the limits, the balance and the password flag refresh each time the
     * screen returns to the foreground. After the balance updates, a digit-led input is run
     * through setSubmitEnable again so the button and the over-balance tip match the new balance.
     * A failed request leaves the previous values in place.
     */
    private void getWithdrawDesc() {
        HttpUtils.doGET("https://api.logistics.example/api/driver/expeditedInstructions", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                tv_mark.setText(response.getData().optString("desc"));
                String money = response.getData().optString("money");
                maxMoney = TextUtil.getNumberValue(response.getData().optString("max_money"));
                minMoney = TextUtil.getNumberValue(response.getData().optString("min_money"));
                isSetPayPassword = response.getData().optInt("is_pay_password")==1;

                restMoney = TextUtil.getNumberValue(money);
                tv_all_money.setText("可用余额" + restMoney + "元，");
                String input = et_money.getText().toString();
                if (input.matches("\\d.*")) {
                    setSubmitEnable(input);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Enables submit only when the balance is positive, the input is non-empty and its parsed
     * value does not exceed the balance. Example with restMoney 200: "250" sets withdrawMoney to
     * 250, shows the tip and disables the button, while "150" hides the tip and enables it. With a
     * balance of 0 or less the button is disabled and withdrawMoney keeps its last value.
     */
    private void setSubmitEnable(String input) {
        if (restMoney > 0 && !TextUtils.isEmpty(input)) {
            withdrawMoney = TextUtil.getNumberValue(input);
            if (withdrawMoney > restMoney) {
                ll_tip.setVisibility(View.VISIBLE);
                btn_submit1.setEnabled(false);
                btn_submit1.setAlpha(0.5f);
            } else {
                ll_tip.setVisibility(View.GONE);
                btn_submit1.setEnabled(true);
                btn_submit1.setAlpha(1);
            }
        } else {
            btn_submit1.setEnabled(false);
            btn_submit1.setAlpha(0.5f);

        }
    }

    @Override
    protected void initData() {
        super.initData();
        User user = (User) CacheUtils.getObject(this, "user");
        user_id = user.getUser_id();
        getCard();
    }


    /**
     * Shows the bank name and, in brackets, the last four characters of the card number.
     */
    private void showCard() {
        tv_bank.setText(bankName);
        tv_card.setText("(" + bankNumber.substring(bankNumber.length() - 4) + ")");
    }

    /**
     * A current user of level 1 uses the driver card list. Any other level, or no current user,
     * uses the fleet card list.
     */
    private void getCard() {
        if(MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 1){
            getDriverBankList();
        }else{
            getFleetBankList();
        }
    }


    /**
     * Calls the driver card list with a client set up by HttpUtils from the user id. Only a
     * response with code 200 is handled; other codes change nothing and show no message.
     */
    private void getDriverBankList(){
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.logistics.example/api/driver/bankList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            List<BankCardBean> cardList = new Gson().fromJson(data, new TypeToken<List<BankCardBean>>() {
                            }.getType());
                            if (cardList != null && cardList.size() > 0) {
                                // The first card with status 1 becomes the selection and the
                                // method returns, so later cards are not examined.
                                for (BankCardBean cardBean : cardList) {
                                    if (cardBean.getStatus() == 1) {//默认卡
                                        bankId = cardBean.getId() + "";
                                        bankName = cardBean.getName();
                                        personName = cardBean.getTrue_name();
                                        bankNumber = cardBean.getYinhang();
                                        showCard();
                                        return;
                                    }
                                }

                                // When no card has status 1, the first card in the list is used.
                                BankCardBean cardBean = cardList.get(0);
                                bankId = cardBean.getId() + "";
                                bankName = cardBean.getName();
                                personName = cardBean.getTrue_name();
                                bankNumber = cardBean.getYinhang();
                                showCard();
                            }
                        } else {
                            // A code 200 response with an empty data field shows a request-failed
                            // toast and leaves the card unset.
                            UIUtils.toast("请求失败", false);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged through EventRecordHelper and leaves the card
                    // fields unchanged.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode,error);
            }
        });
    }


    /**
     * Requests only page 1 of the fleet card list and picks a card by the same rule as the driver
     * list: the first with status 1, otherwise the first card. An empty list or a failed call
     * leaves the card unset, so submit asks for a card.
     */
    private void getFleetBankList(){
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        HttpUtils.doGET("https://api.logistics.example/api/fleet/getFleetBankList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankCard> cardList = ObjectTransUtils.toList(response.getList(), BankCard.class);
                if(!cardList.isEmpty()){
                    for (BankCard cardBean : cardList) {
                        if (cardBean.getStatus() == 1) {//默认卡
                            bankId = cardBean.getId();
                            bankName = cardBean.getBank_name();
                            personName = cardBean.getPerson_name();
                            bankNumber = cardBean.getBank_number();
                            showCard();
                            return;
                        }
                    }

                    BankCard cardBean = cardList.get(0);
                    bankId = cardBean.getId();
                    bankName = cardBean.getBank_name();
                    personName = cardBean.getPerson_name();
                    bankNumber = cardBean.getBank_number();
                    showCard();
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {


            }
        });

    }

    /**
     * Result code 62 carries the picked card in four string extras. Any other result keeps the
     * current card.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 62) {
            bankId =data.getStringExtra("bankId");
            bankName =data.getStringExtra("bankName");
            personName =data.getStringExtra("personName");
            bankNumber =data.getStringExtra("bankNumber");
            showCard();
        }
    }
}
