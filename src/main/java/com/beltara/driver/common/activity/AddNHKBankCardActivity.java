/*
 * Collects the card holder's name, the card number and the opening branch, then leads the user
 * through a review popup and an SMS-code popup before posting the card. submit reads and checks
 * the three inputs into shared fields. showCardInfo echoes them for review, showValidCode opens
 * the code popup and requests a code at once, and addCard posts the fields with the typed code.
 * The countdown and the popup are kept in fields so that a resend can restart the timer, a
 * successful add can close the popup and onDestroy can stop the timer.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.ValidUtils;
import com.hjq.shape.view.ShapeButton;
import com.tuo.customview.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加农行卡
 * <p>
 * Started by NHKPackageActivity with request code 19. The holder's name, the card number and the
 * opening branch are entered; the card is bound as an Agricultural Bank card of the user's bank
 * cards after an SMS code check. Result code 20 tells the opener that a card was added (it then
 * opens the bank card list).
 */
public class AddNHKBankCardActivity extends BaseActivity {

    /**
     * 农行卡 is always a card of this bank.
     */
    private static final String NHK_BANK_NAME = "中国农业银行";

    private Button bt_back;
    private TextView tv_title;
    private EditText et_name;
    private EditText et_bankcard_name;
    private EditText et_bank_branch;
    private Button btn_add_card;

    /**
     * Filled by submit and read later by showCardInfo and addCard, so the values sent are those
     * captured at the last submit tap, not whatever the inputs hold when the code is entered.
     */
    private String name, cardNumber, branch;
    /**
     * At most one countdown runs: sendValidCode cancels the previous one before starting another,
     * and onDestroy cancels it so its ticks stop writing to the popup's button.
     */
    private CountDownTimer countDownTimer;
    /**
     * Replaced on each showValidCode call; addCard dismisses it on success and the popup's close
     * button dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Read once when the activity object is constructed; it is both the number the code is
     * requested for and the number shown in the popup.
     */
    private final String phone = MyApplication.CurrentUser().getPhone();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_nhk_bank_card);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        et_name = findViewById(R.id.et_name);
        et_bankcard_name = findViewById(R.id.et_bankcard_name);
        et_bank_branch = findViewById(R.id.et_bank_branch);
        btn_add_card = findViewById(R.id.btn_add_card);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("添加农行卡");
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        btn_add_card.setOnClickListener(v -> submit());
    }

    private void submit() {
        name = TextUtil.getEditTextValue(et_name);
        if (TextUtils.isEmpty(name)) {
            UIUtils.toastShort("请输入持卡人姓名");
            return;
        }
        cardNumber = TextUtil.getEditTextValue(et_bankcard_name);
        if (TextUtils.isEmpty(cardNumber)) {
            UIUtils.toastShort("请输入农行卡卡号");
            return;
        }
        branch = TextUtil.getEditTextValue(et_bank_branch);
        if (TextUtils.isEmpty(branch)) {
            UIUtils.toastShort("请输入开户行");
            return;
        }
        // A doubtful card number only asks for confirmation.
        if (!ValidUtils.validateBankCard(cardNumber)) {
            // Confirming the doubtful number leads to the same review step a valid number reaches;
            // cancel does nothing and leaves the form as typed.
            PopViewUtils.showButtonConfirmOption(new Tip("银行卡号可能有误，请核实", cardNumber, "确认无误", "返回修改"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    showCardInfo();
                }

                @Override
                public void cancel() {
                }
            });
            // Without this return the review popup would open straight after the warning, whatever
            // the user chose.
            return;
        }
        showCardInfo();
    }

    private void showCardInfo() {
        // Puts the three values on separate lines for a final check; only confirm goes on to the
        // SMS step.
        PopViewUtils.showButtonConfirmOption(new Tip("核对绑卡信息,确认无误后添加", "姓名：" + name + "\n卡号：" + cardNumber + "\n开户行：" + branch, "确认无误", "返回修改"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                showValidCode();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * The bank name is the fixed constant rather than user input; the map keys are the field names
     * the request carries.
     */
    private void addCard(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("true_name", name);
        map.put("yinhang", cardNumber);
        map.put("name", NHK_BANK_NAME);
        map.put("nhkhh", branch);
        map.put("code", code);
        // Both callbacks close this progress dialog, so it never stays up after the request ends.
        DialogUtil.showDialog(this, "提交中");
        HttpUtils.doPOST("https://api.freight.example/api/driver/addNewBank", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                UIUtils.toastShort("添加成功");
                // Result code 20 with an empty intent is the signal the opener checks; finish then
                // returns to it.
                setResult(20, new Intent());
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure only the progress dialog closes; the code popup stays open so the
                // user can retype the code or resend.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Requests an SMS code for the current user's number with type 17, and only after that request
     * succeeds starts the resend countdown on the popup's button.
     */
    private void sendValidCode(ShapeButton sbResend) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", 17);
        DialogUtil.showDialog(this, "发送中");
        HttpUtils.doPOST("https://api.freight.example/api/sendMsg/send", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // Cancelling first keeps a timer from an earlier send from overwriting the text
                // and state of the new one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // 60000 ms in 1000 ms steps: the first tick shows about 60 or 59 seconds, the
                // button stays disabled for the whole run, and onFinish re-enables it with the
                // resend label.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sbResend.setText(millisUntilFinished / 1000 + "秒后重新发送");
                        sbResend.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        sbResend.setText("重新发送");
                        sbResend.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Builds a full-screen focusable popup, sends the first code as it opens, and wires the
     * submit, resend and close buttons.
     */
    private void showValidCode() {
        View pop = View.inflate(this, R.layout.pop_receive_code, null);
        TextView tvPhone = pop.findViewById(R.id.tvPhone);
        VerificationCodeView icv = pop.findViewById(R.id.icv);
        ShapeButton sbSubmit = pop.findViewById(R.id.sbSubmit);
        ShapeButton sbResend = pop.findViewById(R.id.sbResend);
        ShapeButton sbClose = pop.findViewById(R.id.sbClose);
        tvPhone.setText(phone);

        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Sent before the popup is shown; the countdown that starts on success writes into this
        // popup's resend button.
        sendValidCode(sbResend);
        sbSubmit.setOnClickListener(v -> {
            String code = icv.getInputContent();
            // The phone checks run on each submit tap because the number comes from the current
            // user, not from input on this screen.
            if (TextUtils.isEmpty(phone)) {
                UIUtils.toastShort("未获取到手机号，请退出后重新登录");
                return;
            }
            if (!PhonePswFormatCheckUtils.isPhoneLegal(phone)) {
                UIUtils.toastShort("手机号格式不正确，请核对手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                UIUtils.toastShort("请填写验证码");
                return;
            }
            addCard(code);
        });
        // Resend goes through the same path, so it also waits for a successful request before the
        // countdown restarts.
        sbResend.setOnClickListener(v -> sendValidCode(sbResend));
        sbClose.setOnClickListener(v -> popupWindow.dismiss());

        popupWindow.setFocusable(true);
        EditText et = icv.getEditText();
        et.setTextSize(50);
        et.requestFocus();
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(pop, Gravity.CENTER, 0, 0);
        // Raises the soft keyboard on the code input so the code can be typed at once.
        SystemUtil.showInputSoftWare(et, 100, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks do not keep updating a popup of a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
