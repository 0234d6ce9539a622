/*
 * Lets a driver edit or delete a bank card whose id, holder, number, bank and status arrive as
 * Intent extras injected by ARouter. The form is prefilled from those extras. The bank can be
 * picked in SelectBankCardActivity or filled by OCR of an uploaded card photo, and supported bank
 * names are fetched in the background for checking. Submitting runs hard checks, overridable soft
 * checks and then a summary dialog; confirming it, or confirming deletion, opens a popup that
 * texts a code to the user's phone. The entered code then goes with the update or delete request,
 * and success finishes the activity.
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
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.ValidUtils;
import com.alibaba.android.arouter.launcher.ARouter;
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
 * 修改银行卡页面
 */
public class EditBankCardActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_back;
    private TextView tv_title,tv_del, tv_bankDesc;
    private EditText et_name,et_bankcard_name;
    private TextView et_bank_name;
    private Button btn_select, btn_add_card,sbRemove;
    private TextView tv_camera;
    private LinearLayout ll_bank;
    private EditText etVerificationCode;

    /**
     * Supported bank names, filled only from getBankList's response. While this list is empty,
     * every bank fails the check in onClick and OCR never sets the bank field.
     */
    List<String> bankCardList = new ArrayList<>();
    // 由 EditBankCardActivity$$ARouter$$Autowired 从 Intent 中注入（bankDesc 除外）
    String bankCardId,username,bankNumber,bank,status,bankDesc;
    /**
     * Read from the form in onClick; the submit handler in showValidCode reuses them later, so
     * they must be set before the edit popup opens.
     */
    private String bankName, name, bankCardNum,code;
    /**
     * Single resend countdown, replaced in startCountDown and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private VerificationCodeView icv;
    /**
     * Holds the most recently opened code popup so the request callbacks can dismiss it on
     * success.
     */
    PopupWindow popupWindowLogout;
    private StringBuilder verificationCode = new StringBuilder();
    /**
     * Read from the current user once, when the activity object is constructed, and used both as
     * the SMS target and as the number shown in the popup.
     */
    private final String phone = MyApplication.CurrentUser().getPhone();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from updating a button whose activity is being
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_bank_card);
        // Must run before the status check below, which reads the injected field; without it
        // status stays null and the remove button always shows.
        ARouter.getInstance().inject(this);

        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_del = findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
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

        // Only the exact string "1" hides the remove button; null or any other value shows it.
        if("1".equals(status)){
            sbRemove.setVisibility(View.GONE);
        }else{
            sbRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The bank row and btn_select both launch SelectBankCardActivity with request code 41,
        // whose result is read in onActivityResult.
        ll_bank.setOnClickListener(view ->
                startActivityForResult(new Intent(this, SelectBankCardActivity.class), 41));
        btn_add_card.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        tv_camera.setOnClickListener(v -> {
            MediaService.getInstance().showCameraOption(this);
        });
        // Deletion asks for confirmation first, then goes through the same code popup as editing,
        // with tag 2.
        sbRemove.setOnClickListener((v)->{
            PopViewUtils.showButtonConfirmOption(new Tip("删除银行卡","确定要删除"+bankNumber + "这张卡吗","确定","取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    showValidCode(2);
                }

                @Override
                public void cancel() {
                }
            });
        });
    }

    @Override
    protected void initData() {
        super.initData();

        tv_title.setText("修改银行卡");
        btn_add_card.setText("立即修改");

        bankDesc=TextUtil.getValue(ConfigUtils.getConfigByName("bankDesc"));
        // Config text holding a backslash followed by n becomes a real line break before bankDesc
        // is shown in showBankInfo.
        if(!TextUtils.isEmpty(bankDesc)){
            bankDesc=bankDesc.replace("\\n","\n");
        }
        // Prefills the form from the injected extras.
        et_name.setText(TextUtil.getValue(username));
        et_bankcard_name.setText(TextUtil.getValue(bankNumber));
        et_bank_name.setText(TextUtil.getValue(bank));

        // Started last; until its response arrives, bankCardList stays empty.
        getBankList();
    }

    /**
     * Only appends and never clears the list; a failed request leaves it as it was.
     */
    public void getBankList(){
        HttpUtils.doGET("https://api.freight.example/api/common/getBankList",null, new HttpUtils.RequestCallback(){

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankBean> list = ObjectTransUtils.toList(response.getList(),BankBean.class);
                if(!list.isEmpty()){
                    for (BankBean bean : list){
                        bankCardList.add(bean.getBank_name());
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select:

                startActivityForResult((new Intent(this, SelectBankCardActivity.class)), 41);

                break;
            // Hard checks run in this order: holder name, bank name, supported bank, card number.
            // Each one stops with a toast or dialog. Soft checks on name format and card number
            // follow and can be overridden, and every path that continues ends in showBankInfo.
            case R.id.btn_add_card:

                //持卡人姓名
                name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ShowToast.ShowShorttoast(this, "请输入持卡人姓名");
                    return;
                }

                //开户银行
                bankName = et_bank_name.getText().toString().trim();
                if (TextUtils.isEmpty(bankName)) {
                    ShowToast.ShowShorttoast(this, "请选择开户银行");
                    return;
                }
                //平台是否支持该开户银行
                if(bankCardList.isEmpty() || !bankCardList.contains(bankName)){
                    // Both callbacks are empty; returning here means the user must change the bank
                    // before submitting again.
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


                //银行卡卡号
                bankCardNum = et_bankcard_name.getText().toString().trim();
                if (TextUtils.isEmpty(bankCardNum)) {
                    ShowToast.ShowShorttoast(this, "请输入银行卡卡号");
                    return;
                }

                // Requires one to three characters in the range U+4E00 to U+9FA5. A four-character
                // name or one with Latin letters fails, but the user may confirm it anyway.
                if (!ValidUtils.validStr("^[\\u4e00-\\u9fa5]{1,3}$", name)) {
                    PopViewUtils.showButtonConfirmOption(new Tip("姓名可能有误，请确认是否填写正确", name, "确认无误", "返回修改"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {

                            // The card-number check still runs inside the name override, so a name
                            // and number that both fail need two confirmations before the summary.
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
                            } else {
                                showBankInfo(name, bankCardNum, bankName);
                            }

                        }

                        @Override
                        public void cancel() {


                        }
                    });
                    // Returning here keeps the card check below from opening a second dialog
                    // alongside the name dialog.
                    return;
                }

                // Reached only when the name passed; a card number that fails validation can still
                // be confirmed by the user.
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
                break;
        }

    }

    /**
     * Shows bankDesc in #FE4848 above a summary of the three values. Confirming opens the code
     * popup with tag 1, which later calls editBankCard.
     */
    private void showBankInfo( String name, String bankCardNum, String bankName) {
        PopViewUtils.showButtonConfirmOption(bankDesc, "#FE4848",new Tip("核对绑卡信息,确认无误后添加", "姓名：" + name + "\n卡号：" + bankCardNum + "\n银行：" + bankName, "确认无误", "返回修改"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
              showValidCode(1);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Posts the edit with the injected bankCardId as id; yinhang receives the card number passed
     * from showValidCode. The progress dialog stays up until either callback dismisses it. Success
     * also closes the code popup and finishes the activity, while failure keeps the popup open so
     * a code can be entered again.
     */
    private void editBankCard( String trueName, String yinhang,String bankName,String code) {

        Map<String,Object> map = new HashMap<>();
        map.put("true_name", trueName);
        map.put("yinhang", yinhang);
        map.put("name", bankName);
        map.put("code", code);
        map.put("id", bankCardId);
        DialogUtil.showDialog(this,"提交中");
        HttpUtils.doPOST("https://api.freight.example/api/driver/updateNewBank",map, new HttpUtils.RequestCallback(){

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                if(popupWindowLogout!=null){
                    popupWindowLogout.dismiss();
                }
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
     * Same flow as editBankCard, but sends only the card id and the SMS code.
     */
    private void deleteBankCard( String id,String code) {

        Map<String,Object> map = new HashMap<>();
        map.put("id", id);
        map.put("code", code);
        DialogUtil.showDialog(this,"删除中");
        HttpUtils.doPOST("https://api.freight.example/api/driver/deleteNewBank",map, new HttpUtils.RequestCallback(){

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                if(popupWindowLogout!=null){
                    popupWindowLogout.dismiss();
                }
                UIUtils.toastShort("银行卡已删除");
                finish();

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
    /**
     * Uploads with the token kept on MyApplication. On success the returned key is appended to the
     * image host prefix and the URL goes to ocrBankCard; fail and tip do nothing.
     */
    private void uploadImg(File file) {
        String qiniuToken = MyApplication.QiNiuToken;
        QiNiuUploadUtils.uploadByForm(this, file, qiniuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String info, String key) {
                String url="http://img.freight.example/"+key;
                ocrBankCard(url);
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
     * The card number is always overwritten with the recognized value. The bank name is set only
     * when it appears in bankCardList and is cleared otherwise, so the field never holds a bank
     * that the submit check would reject.
     */
    private void ocrBankCard(String imgUrl) {
        DialogUtil.showDialog(this,"识别中");
        Map<String, Object> params = new HashMap<>();
        params.put("img", imgUrl);
        HttpUtils.doGET("https://api.freight.example/api/driver/BankLicense", params,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        BankCardOCR bankCardOCR = ObjectTransUtils.toObject(response.getData(), BankCardOCR.class);
                        et_bankcard_name.setText(bankCardOCR.getCardNumber());
                        if(!bankCardList.isEmpty() && bankCardList.contains(bankCardOCR.getBankName())){
                            et_bank_name.setText(bankCardOCR.getBankName());
                        }else{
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
        switch (requestCode) {
            // No data is read from the result here; the file comes from the shared URI
            // MyApplication.IMAGECREATEURI.
            case 0://调用相机后返回
                //用相机返回的uri取出路径
                if (resultCode == RESULT_OK) {
                    uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                }
                break;
            case 2://调用相册后返回
                // Unlike the camera case, resultCode is not checked; a missing Uri is what leads
                // to the no-image toast.
                if (data != null && data.getData() != null) {
                    //用相册返回的照片地址取出路径
                    uploadImg(UriUtils.uri2File(data.getData()));
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            case 41:
                // Only result code 42 is handled. An empty bank_name only sets a hint, so any text
                // already in the field stays visible.
                if (resultCode == 42) {
                    Bundle extras = data.getExtras();
                    String bankName = extras.getString("bank_name");
                    if (StringUtils.isEmpty(bankName)) {
                        et_bank_name.setHint("请选择");
                    } else {
                        et_bank_name.setText(bankName);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any earlier timer so two countdowns never write to the same button. Over 60 seconds
     * it ticks each second, keeping the button disabled and showing whole seconds by integer
     * division (59500 ms shows 59). When it finishes, the button is re-enabled.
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
     * Posts the phone with type 17 behind a progress dialog. The countdown starts only after a
     * successful send, so a failed send leaves the resend button enabled for another try.
     */
    private void sendValidCode(ShapeButton sbResend,String phone) {

        Map<String, Object> bean = new HashMap<>();
        bean.put("phone", phone);
        bean.put("type", 17);
        DialogUtil.showDialog(this,"");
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
     * Builds a new full-screen focusable popup on each call and sends a code right away. Tag 1
     * submits the edit with the name, card number and bank fields set in onClick, and tag 2
     * deletes the card by bankCardId. Any other tag sends a code but submits nothing.
     */
    final void showValidCode(int tag) {
        View pop = View.inflate(this, R.layout.pop_receive_code, null);
        TextView tvPhone = pop.findViewById(R.id.tvPhone);
        VerificationCodeView icv = pop.findViewById(R.id.icv);
        ShapeButton sbSubmit = pop.findViewById(R.id.sbSubmit);
        ShapeButton sbResend = pop.findViewById(R.id.sbResend);
        ShapeButton sbClose = pop.findViewById(R.id.sbClose);
        tvPhone.setText(phone);

        popupWindowLogout = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sendValidCode(sbResend,phone);
        sbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered code is stored in the field before the checks run, even when a check
                // then stops the submit.
                code = icv.getInputContent();
                // The phone is checked on submit, not before sending, so an empty or malformed
                // number only surfaces here after a send was already attempted.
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
                if(tag==1){
                    editBankCard( name,  bankCardNum, bankName,code);
                }
                if(tag==2){
                    deleteBankCard(bankCardId,code);
                }
            }
        });
        sbResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendValidCode(sbResend,phone);
            }
        });
        sbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowLogout.dismiss();
            }
        });

        popupWindowLogout.setFocusable(true);

        EditText et = icv.getEditText();
        et.setTextSize(50);
        et.requestFocus();
        // Touches outside do not dismiss the popup; sbClose or a successful request closes it.
        popupWindowLogout.setOutsideTouchable(false);

        popupWindowLogout.showAtLocation(pop, Gravity.CENTER, 0, 0);
        // Focus was requested above so that the keyboard opened here targets the code input.
        SystemUtil.showInputSoftWare(et, 100, this);
    }

}
