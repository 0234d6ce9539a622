/*
 * Lets the logged-in user add a bank card, step by step. The bank field is filled from
 * SelectBankCardActivity (request 41) or from OCR of a card photo, which is uploaded to Qiniu and
 * read by /api/driver/BankLicense. Submitting checks name and bank, requires the bank to be in
 * bankCardList from getBankList, then runs soft checks on the name and number and shows a final
 * review. Only after that does the SMS popup send a code and post the card. The fields bankName,
 * name and bankCardNum are set in onClick and read by every later step, so the steps must run in
 * that order.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankBean;
import com.beltara.driver.bean.BankCardOCR;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.ValidUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.shape.view.ShapeButton;
import com.tuo.customview.VerificationCodeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 添加银行卡
 * <p>
 * Started by CardPackageActivity (and FleetCardPackageActivity) with request code 19. The card is
 * checked like on EditBankCardActivity (supported bank, soft name and number checks, a last
 * confirmation), then an SMS code is asked for and the card is posted. On success the screen
 * answers result code 20, which makes the opener reload its list.
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_back;
    private TextView tv_title, tv_del, tv_bankDesc;
    private EditText et_name, et_bankcard_name;
    private TextView et_bank_name;
    private Button btn_select, btn_add_card, sbRemove;
    private TextView tv_camera;
    private LinearLayout ll_bank;

    /**
     * Names of the banks the platform supports, filled by getBankList. While it is empty every
     * bank is refused and OCR never fills the bank field.
     */
    List<String> bankCardList = new ArrayList<>();
    /**
     * Config text with its escaped newlines turned into real ones; it is shown under the form and
     * passed into the final review popup.
     */
    String bankDesc;
    /**
     * Set when the submit button passes validation; the SMS popup reads them when the code is
     * submitted.
     */
    private String bankName, name, bankCardNum, code;
    /**
     * At most one countdown runs: startCountDown cancels the old one, and onDestroy cancels the
     * last.
     */
    private CountDownTimer countDownTimer;
    /**
     * The SMS code popup; it is created anew on each review confirmation and closed after a
     * successful add.
     */
    PopupWindow popupWindowLogout;
    /**
     * The SMS code goes to the current user's phone.
     */
    private final String phone = MyApplication.CurrentUser().getPhone();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout is set here rather than in onCreate, so every findViewById below depends on
        // this line coming first.
        setContentView(R.layout.activity_add_bank_card);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));

        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        // Leaving this way sets no result, so the opener does not reload its list.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_del = findViewById(R.id.tv_del);
        tv_del.setVisibility(View.GONE);

        et_bank_name = findViewById(R.id.et_bank_name);
        et_name = findViewById(R.id.et_name);
        et_bankcard_name = findViewById(R.id.et_bankcard_name);
        btn_add_card = findViewById(R.id.btn_add_card);
        sbRemove = findViewById(R.id.sbRemove);
        btn_select = findViewById(R.id.btn_select);
        ll_bank = findViewById(R.id.ll_bank);
        tv_camera = findViewById(R.id.tv_camera);
        tv_bankDesc = findViewById(R.id.tv_bankDesc);

        // A new card has nothing to delete.
        sbRemove.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The bank row and btn_select both open the picker with request 41; the answer is read in
        // onActivityResult.
        ll_bank.setOnClickListener(view ->
                startActivityForResult(new Intent(this, SelectBankCardActivity.class), 41));
        btn_add_card.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        // The photo comes back to onActivityResult as request 0 (camera) or request 2 (gallery).
        tv_camera.setOnClickListener(v -> MediaService.getInstance().showCameraOption(this));
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("添加银行卡");
        btn_add_card.setText("立即添加");

        // The config text stores line breaks as a backslash followed by n.
        bankDesc = TextUtil.getValue(ConfigUtils.getConfigByName("bankDesc"));
        if (!TextUtils.isEmpty(bankDesc)) {
            bankDesc = bankDesc.replace("\\n", "\n");
            tv_bankDesc.setText(bankDesc);
        }
        // Loaded on every start, because the submit check and OCR both refuse banks while the list
        // is empty.
        getBankList();
    }

    /**
     * Replaces bankCardList with the bank names of /api/common/getBankList. On failure it offers a
     * retry, which simply calls this method again; cancelling leaves the list empty, so every bank
     * is refused until the screen is reopened.
     */
    public void getBankList() {
        HttpUtils.doGET("https://api.freight.example/api/common/getBankList", null, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankBean> list = ObjectTransUtils.toList(response.getList(), BankBean.class);
                // Cleared before adding, so a retry or a second load does not duplicate names.
                bankCardList.clear();
                for (BankBean bean : list) {
                    bankCardList.add(bean.getBank_name());
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                PopViewUtils.showButtonConfirmOption(new Tip("获取银行列表失败", "请检查网络后重试", "重试", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        getBankList();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_select) {
            startActivityForResult(new Intent(this, SelectBankCardActivity.class), 41);
        } else if (id == R.id.btn_add_card) {
            // Checks run in order: holder name, bank, supported bank, card number. Each failure
            // shows a toast or popup and stops, and each passing value is stored in a field that
            // later steps read.
            name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ShowToast.ShowShorttoast(this, "请输入持卡人姓名");
                return;
            }
            bankName = et_bank_name.getText().toString().trim();
            if (TextUtils.isEmpty(bankName)) {
                ShowToast.ShowShorttoast(this, "请选择开户银行");
                return;
            }
            // The bank must match a loaded name exactly. This popup has only an OK button, so an
            // unsupported bank cannot be submitted.
            if (bankCardList.isEmpty() || !bankCardList.contains(bankName)) {
                PopViewUtils.showButtonConfirmOption(new Tip("请绑定其他银行卡", "(" + bankName + ")平台暂不支持，请更换", "好的", null), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
                return;
            }
            bankCardNum = et_bankcard_name.getText().toString().trim();
            if (TextUtils.isEmpty(bankCardNum)) {
                ShowToast.ShowShorttoast(this, "请输入银行卡卡号");
                return;
            }

            // Soft checks: a doubtful name or card number only asks for confirmation.
            if (!ValidUtils.validStr("^[\\u4e00-\\u9fa5]{1,3}$", name)) {
                // The pattern accepts one to three CJK ideographs, so a four-character or
                // Latin-letter name lands here. Confirming goes on to the number check, and
                // cancelling leaves the form open.
                PopViewUtils.showButtonConfirmOption(new Tip("姓名可能有误，请确认是否填写正确", name, "确认无误", "返回修改"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        checkCardNumber();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                return;
            }
            // Reached when the name matched; the confirm path above joins here.
            checkCardNumber();
        }
    }

    /**
     * Runs the same soft check on bankCardNum with ValidUtils.validateBankCard, and both the
     * passing path and the confirmed path continue to showBankInfo.
     */
    private void checkCardNumber() {
        if (!ValidUtils.validateBankCard(bankCardNum)) {
            PopViewUtils.showButtonConfirmOption(new Tip("银行卡号可能有误，请核实", bankCardNum, "确认无误", "返回修改"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    showBankInfo(name, bankCardNum, bankName);
                }

                @Override
                public void cancel() {
                }
            });
            return;
        }
        showBankInfo(name, bankCardNum, bankName);
    }

    /**
     * The final review shows the name, number and bank, together with bankDesc and the color
     * #FE4848. Only its confirm button opens the SMS popup, so no code is sent before the user has
     * reviewed the card.
     */
    private void showBankInfo(String name, String bankCardNum, String bankName) {
        PopViewUtils.showButtonConfirmOption(bankDesc, "#FE4848", new Tip("核对绑卡信息,确认无误后添加", "姓名：" + name + "\n卡号：" + bankCardNum + "\n银行：" + bankName, "确认无误", "返回修改"), new PopViewUtils.OnConfirmResultCallback() {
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
     * Posts the new card. Field mapping as on EditBankCardActivity: yinhang is the card number and
     * name the bank name.
     */
    private void addBankCard(String trueName, String yinhang, String bankName, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("true_name", trueName);
        map.put("yinhang", yinhang);
        map.put("name", bankName);
        map.put("code", code);
        // The dialog is dismissed on both success and failure.
        DialogUtil.showDialog(this, "提交中");
        HttpUtils.doPOST("https://api.freight.example/api/driver/addNewBank", map, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // Closes the SMS popup before the activity finishes, so the window is not left
                // attached to a finished activity.
                if (popupWindowLogout != null) {
                    popupWindowLogout.dismiss();
                }
                UIUtils.toastShort("添加成功");
                // Result code 20 makes the card list (request code 19) reload.
                setResult(20, new Intent());
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Uploads the photo with MyApplication.QiNiuToken and starts OCR on the resulting image URL.
     * Failure and tip callbacks do nothing here, so a failed upload leaves the form unchanged.
     */
    private void uploadImg(File file) {
        QiNiuUploadUtils.uploadByForm(this, file, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String info, String key) {
                ocrBankCard("http://img.freight.example/" + key);
            }

            @Override
            public void fail(String info, String key) {
            }

            @Override
            public void tip(String info, String key) {
            }
        });
    }

    /**
     * Sends the image URL to /api/driver/BankLicense. The card number field is always overwritten
     * with the result. The bank field takes the recognized bank only when it is in bankCardList;
     * otherwise it is cleared, so an unsupported bank never reaches submit through OCR.
     */
    private void ocrBankCard(String imgUrl) {
        DialogUtil.showDialog(this, "识别中");
        Map<String, Object> params = new HashMap<>();
        params.put("img", imgUrl);
        HttpUtils.doGET("https://api.freight.example/api/driver/BankLicense", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                BankCardOCR bankCardOCR = ObjectTransUtils.toObject(response.getData(), BankCardOCR.class);
                et_bankcard_name.setText(bankCardOCR.getCardNumber());
                // The bank is kept only when the platform supports it.
                if (!bankCardList.isEmpty() && bankCardList.contains(bankCardOCR.getBankName())) {
                    et_bank_name.setText(bankCardOCR.getBankName());
                } else {
                    et_bank_name.setText("");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0://调用相机后返回
                if (resultCode == RESULT_OK) {
                    // The camera writes its photo to MyApplication.IMAGECREATEURI, so only
                    // RESULT_OK is needed here and no Intent data.
                    uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                }
                break;
            case 2://调用相册后返回
                // The gallery returns the picked image as the Intent's data Uri; without one, the
                // user is told no picture was received.
                if (data != null && data.getData() != null) {
                    uploadImg(UriUtils.uri2File(data.getData()));
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            case 41:
                // Result code 42 carries the bank picked in SelectBankCardActivity.
                if (resultCode == 42 && data != null && data.getExtras() != null) {
                    String pickedBank = data.getExtras().getString("bank_name");
                    // An empty pick only resets the hint, so text chosen earlier stays in the
                    // field.
                    if (StringUtils.isEmpty(pickedBank)) {
                        et_bank_name.setHint("请选择");
                    } else {
                        et_bank_name.setText(pickedBank);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disables the resend button and counts down once per second for 60000 ms, showing the seconds
     * left (e.g. 45秒后重新发送). When it finishes, the button reads 重新发送 and is enabled again.
     */
    private void startCountDown(ShapeButton sbResend) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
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

    /**
     * Asks /api/sendMsg/send for a code to this phone with type 17. The countdown starts only on
     * success, so after a failed send the resend button stays usable.
     */
    private void sendValidCode(ShapeButton sbResend, String phone) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("phone", phone);
        bean.put("type", 17);
        DialogUtil.showDialog(this, "发送中");
        HttpUtils.doPOST("https://api.freight.example/api/sendMsg/send", bean, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                startCountDown(sbResend);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Full-screen SMS code popup. A code is sent at once; submitting posts the card with it.
     */
    private void showValidCode() {
        // Each opening builds a new popup and sends a new code at once, so backing out of the
        // review and confirming again sends another SMS.
        View pop = View.inflate(this, R.layout.pop_receive_code, null);
        TextView tvPhone = pop.findViewById(R.id.tvPhone);
        VerificationCodeView icv = pop.findViewById(R.id.icv);
        ShapeButton sbSubmit = pop.findViewById(R.id.sbSubmit);
        ShapeButton sbResend = pop.findViewById(R.id.sbResend);
        ShapeButton sbClose = pop.findViewById(R.id.sbClose);
        tvPhone.setText(phone);

        // The last argument makes the window focusable, so the code field can take keyboard input.
        popupWindowLogout = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sendValidCode(sbResend, phone);
        sbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read on submit, after checks that the user's phone is present and
                // well formed. The card is then posted with the values stored in onClick.
                code = icv.getInputContent();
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
                addBankCard(name, bankCardNum, bankName, code);
            }
        });
        sbResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendValidCode(sbResend, phone);
            }
        });
        sbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing leaves the countdown running; if the popup is opened again,
                // startCountDown cancels the old timer when the new code is sent.
                popupWindowLogout.dismiss();
            }
        });

        popupWindowLogout.setFocusable(true);
        EditText et = icv.getEditText();
        // Large text so the digits fill the code boxes.
        et.setTextSize(50);
        et.requestFocus();
        // Touches outside do not close the popup; only sbClose or a successful add does.
        popupWindowLogout.setOutsideTouchable(false);
        popupWindowLogout.showAtLocation(pop, Gravity.CENTER, 0, 0);
        // Raises the soft keyboard for the code field, passing a value of 100.
        SystemUtil.showInputSoftWare(et, 100, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer, so its ticks no longer update the popup's button after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
