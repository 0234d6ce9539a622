/*
 * Runs the fleet balance-withdrawal screen. initData loads the fleet's bank cards and preselects
 * one, and each onResume fetches the withdrawal text, balance, min/max limits and pay-password
 * flag. A text watcher and setSubmitEnable keep the submit button in step with the typed amount
 * versus the balance. On submit, the card, input, limits and pay-password flag are checked in
 * turn. The pay dialog then collects the password and fleetWithdraw posts the request. The
 * selected card lives in four shared string fields, which can be replaced by an EventBus
 * SelectCardEvent, by the card-package screen's result, or by the list load.
 */
package com.beltara.driver.geren.activity;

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

public class FleetWithdrawActivity extends BaseActivity {
    private FleetWithdrawActivity context = this;
    private TextView tv_title;
    private Button bt_back;
    private int user_id;
    private EditText et_money;
    private Button btn_submit1;
    private LinearLayout ll_tip;

    private ProgressDialog dialog;
    TextView tv_all_money;
    private TextView tv_del;
    TextView tv_mark;
    String bankName;
    String bankId;
    String personName;
    String bankNumber;
    RelativeLayout rl_bank;
    TextView tv_card;
    TextView tv_withdrawAll;
    TextView tv_bank;

    /**
     * Starts at 100 and is replaced by the server's balance when getWithdrawDesc succeeds, so
     * "withdraw all" tapped before that response fills in "100.0".
     */
    double restMoney = 100;
    /**
     * Set only by setSubmitEnable from the typed text; the submit handler and fleetWithdraw read
     * this value rather than re-parsing the field.
     */
    double withdrawMoney = 0;
    /**
     * Both limits stay 0 until the description request succeeds, so until then any positive amount
     * fails the maximum check on submit.
     */
    double maxMoney;
    double minMoney;
    /**
     * False until the server reports is_pay_password == 1, so submitting before that response
     * offers to set a password instead of withdrawing.
     */
    boolean isSetPayPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below; EventBus registration here
        // is undone in onDestroy.
        setContentView(R.layout.activity_withdraw);
        EventBus.getDefault().register(this);
        findViewById(R.id.tv_del).setVisibility(View.GONE);
        et_money = findViewById(R.id.et_money);
        // Requests a numeric keyboard that allows a decimal point, though other text can still
        // reach the watcher, for example by pasting.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tv_title =  findViewById(R.id.tv_title);
        tv_del = findViewById(R.id.tv_del);
        bt_back =  findViewById(R.id.bt_back);
        btn_submit1 =  findViewById(R.id.btn_submit1);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_mark = findViewById(R.id.tv_mark);
        ll_tip = findViewById(R.id.ll_tip);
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

        // Refetches on every resume, so returning from SetPayPswActivity refreshes the
        // pay-password flag and the balance.
        getWithdrawDesc();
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
        rl_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(FleetWithdrawActivity.this,FleetCardPackageActivity.class);
                intent.putExtra("select", true);
                // Request code 61; onActivityResult checks only the result code 62, not this
                // request code.
                startActivityForResult(intent, 61);
            }
        });
        tv_del.setOnClickListener(view -> {
            startActivity(new Intent(this,FleetWithdrawRecodeActivity.class));
        });
        tv_withdrawAll.setOnClickListener(view -> {
            // String.valueOf on a double gives text such as "250.5" or "100.0"; setText fires the
            // text watcher, which recomputes withdrawMoney and the button state, and setSelection
            // puts the cursor at the end.
            if (restMoney > 0) {
                String text = String.valueOf(restMoney);
                et_money.setText(text);
                et_money.setSelection(text.length());
            }
        });
        btn_submit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtil.hideInput(FleetWithdrawActivity.this, et_money);

                // All four card fields must be non-empty; they are filled by the list load, the
                // card event or the activity result.
                if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(personName) || TextUtils.isEmpty(bankNumber)) {
                    UIUtils.toast("请选择银行卡", true);
                    return;
                }

                final String unit_price = et_money.getText().toString().trim();
                if (unit_price.isEmpty()) {
                    UIUtils.toast("请输入数据",false);
                    return;
                }

                // Compares the value last parsed by setSubmitEnable; for example, with min 10 and
                // max 200, an entry of "50" passes both checks.
                if (withdrawMoney > maxMoney) {
                    UIUtils.toastShort("提现金额不能大于" + maxMoney);
                    return;
                }

                if (withdrawMoney < minMoney) {
                    UIUtils.toastShort("提现金额不能低于" + minMoney);
                    return;
                }

                // Without a pay password no request is sent; confirming only opens the
                // password-setting screen.
                if (!isSetPayPassword) {
                    Tip tip = new Tip("请先设置支付密码","您还未设置支付密码，是否前往设置?", "设置密码","暂不提现");
                    PopViewUtils.showButtonConfirmOption(FleetWithdrawActivity.this, tip, new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(FleetWithdrawActivity.this, SetPayPswActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                } else {
                    // The label shows the bank name plus the last four characters of bankNumber,
                    // so bankNumber must hold at least four characters.
                    PopViewUtils.showPayView(FleetWithdrawActivity.this, unit_price, bankName + "(" + bankNumber.substring(bankNumber.length() - 4) + ")" , "提现到", "提现", new PopViewUtils.OnPayFinishCallback() {
                        @Override
                        public void finish(String password) {
                            // The password entered in the pay view is passed on as the request's
                            // password parameter.
                            fleetWithdraw(password);
                        }

                        @Override
                        public void cancel() {
                            UIUtils.toastShort("取消提现");
                        }
                    });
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
                String content = s.toString();

                // Only empty text or text starting with a digit updates the state. Other text such
                // as ".5" disables the button.
                if (content.matches("\\d.*") || TextUtils.isEmpty(content)) {
                    // The regex must match the whole string, so any text beginning with a digit,
                    // such as "12.5", reaches setSubmitEnable.
                    setSubmitEnable(content);
                } else {
                    btn_submit1.setEnabled(false);
                    btn_submit1.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus stops delivering to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCardEvent(SelectCardEvent event) {
        // The card id is turned into a string by appending ""; the event's card bean uses
        // different getters from the BankCard list items.
        bankId = event.getCardBean().getId() + "";
        bankName = event.getCardBean().getName();
        personName = event.getCardBean().getTrue_name();
        bankNumber = event.getCardBean().getYinhang();
        showCard();

    }
    /**
     * 车队提现
     *
     * */
    private void fleetWithdraw(String pswStr) {
        // The progress dialog is dismissed in both the success and fail callbacks.
        DialogUtil.showDialog(this, "正在提交申请");
        Map<String, Object> map = new HashMap<>();

        map.put("password", pswStr);
        map.put("bank_name", bankName);
        map.put("person_name", personName);
        map.put("bank_number", bankNumber);
        // Sends the double parsed earlier from the input, not the raw text.
        map.put("money", withdrawMoney);

        HttpUtils.doPOST("https://api.fleetapp.example/api/fleet/fleetWithdrawal", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提现成功");
                // On success the screen closes; on failure only the dialog is dismissed and no
                // message is shown here.
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 提现说明
     * */
    private void getWithdrawDesc() {
        Map<String, Object> map = new HashMap<>();
        // Sent with no parameters; every value used below comes from the response's data object.
        HttpUtils.doGET("https://api.fleetapp.example/api/fleet/fleetWithdrawalExplain", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                tv_mark.setText(response.getData().optString("desc"));

                String money = response.getData().optString("money");
                maxMoney = TextUtil.getNumberValue(response.getData().optString("max_money"));
                minMoney = TextUtil.getNumberValue(response.getData().optString("min_money"));
                // Only the integer 1 counts as having a pay password; any other value, including a
                // missing key, gives false.
                isSetPayPassword = response.getData().optInt("is_pay_password") == 1;
                restMoney = TextUtil.getNumberValue(money);
                tv_all_money.setText("可用余额" + restMoney + "元，");
                // Re-checks text typed before the response against the real balance; for example,
                // "150" is disabled under the default 100 but becomes enabled if the server
                // reports 200.
                String content = et_money.getText().toString();
                if (content.matches("\\d.*") || TextUtils.isEmpty(content)) {
                    setSubmitEnable(content);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    private void setSubmitEnable(String content) {
        // Needs a positive balance and non-empty text; for empty text withdrawMoney keeps its
        // previous value, but the button is disabled.
        if (restMoney > 0 && !TextUtils.isEmpty(content)) {
            withdrawMoney = TextUtil.getNumberValue(content);
            // For example, with restMoney 80, "100" shows the over-balance tip and disables the
            // button, while "60" hides the tip and enables it.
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
        //得到缓存的用户编号
        User user = (User) CacheUtils.getObject(this, "user");
        // The cached "user" object is cast and used directly, so it must be present before this
        // screen starts.
        this.user_id = user.getUser_id();
        // Preselects a card, which the user can later replace through the bank row, the card event
        // or the activity result.
        getFleetBankList();

    }

    private void showCard() {
        tv_bank.setText(bankName);
        // Displays only the last four characters in parentheses, which again requires bankNumber
        // to have at least four characters.
        tv_card.setText("(" + bankNumber.substring(bankNumber.length() - 4) + ")");
    }

    /**
     * 获取车队银行卡列表
     * */
    private void getFleetBankList() {
        Map<String,Object> params =new HashMap<String,Object>();
        // Only the first page is requested, so the default card is chosen from that page alone.
        params.put("page",1);
        HttpUtils.doGET("https://api.fleetapp.example/api/fleet/getFleetBankList", params, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankCard> list = ObjectTransUtils.toList(response.getList(), BankCard.class);
                //默认获取状态为可用
                if(!list.isEmpty()) {
                    int status;
                    for (BankCard bean:list) {
                        status = bean.getStatus();
                        // The first card with status 1 is used and the method returns, so later
                        // cards are never considered.
                        if(status==1){
                            bankId = bean.getId();
                            bankName = bean.getBank_name();
                            personName = bean.getPerson_name();
                            bankNumber = bean.getBank_number();
                            showCard();
                            return;
                        }
                    }
                    // If no card has status 1, the first card in the list is used.
                    BankCard bean = list.get(0);
                    bankId = bean.getId();
                    bankName = bean.getBank_name();
                    personName = bean.getPerson_name();
                    bankNumber = bean.getBank_number();
                    showCard();
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts any request whose result code is 62 and reads the four card extras from data,
        // which must therefore be non-null.
        if (resultCode == 62) {
            bankId = data.getStringExtra("bankId");
            bankName = data.getStringExtra("bankName");
            personName = data.getStringExtra("personName");
            bankNumber = data.getStringExtra("bankNumber");
            showCard();
        }
    }
}
