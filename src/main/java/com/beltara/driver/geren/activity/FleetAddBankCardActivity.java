/*
 * Collects a cardholder name, a bank and a card number, checks them in stages, and posts a new
 * fleet bank card to the server. On start it loads the supported bank names into bankCardList, and
 * both the submit checks and the OCR result depend on that list. The bank comes from
 * SelectBankCardActivity or from a photographed card: the image is uploaded to Qiniu, its URL is
 * sent to an OCR request, and the recognised number and bank fill the form. Submitting first runs
 * hard checks that stop with a toast or popup, then soft format checks whose warnings the user may
 * confirm past, then a summary popup whose confirmation sends the request. On success the screen
 * returns result code 20 and finishes.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankBean;
import com.beltara.driver.bean.BankCardOCR;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.SelectBankCardActivity;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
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
 */
public class FleetAddBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Supported bank names appended by getBankList; it starts empty, so until that request returns
     * every bank is refused at submit and OCR never fills the bank field.
     */
    List<String> bankCardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private Button bt_back;
    private TextView tv_title;
    private TextView tv_del;
    private TextView tv_bankDesc;
    /**
     * Held as a TextView; this code fills it only from the bank picker result or from OCR.
     */
    private TextView et_bank_name;
    private EditText et_name;
    private EditText et_bankcard_name;
    private Button btn_add_card;
    private Button btn_select;
    private LinearLayout ll_bank;
    private TextView tv_camera;
    private int user_id;


    @Override
    protected void initView() {
        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_add_bank_card);

        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("添加银行卡");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_del = findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
        // The shared title bar's right-hand action is hidden on this screen.
        tv_del.setVisibility(View.GONE);

        et_bank_name = findViewById(R.id.et_bank_name);
        et_name = findViewById(R.id.et_name);
        et_bankcard_name = findViewById(R.id.et_bankcard_name);
        btn_add_card = findViewById(R.id.btn_add_card);
        btn_select = findViewById(R.id.btn_select);
        ll_bank = findViewById(R.id.ll_bank);
        tv_camera = findViewById(R.id.tv_camera);
        tv_bankDesc = findViewById(R.id.tv_bankDesc);

    }

    @Override
    protected void initListener() {
        super.initListener();

        ll_bank.setOnClickListener(view -> {
            Intent intent = new Intent(FleetAddBankCardActivity.this, SelectBankCardActivity.class);
            // Request code 41 is matched in onActivityResult, where result code 42 carries the
            // chosen bank_name.
            startActivityForResult(intent, 41);
        });
        btn_add_card.setOnClickListener(this);
        btn_select.setOnClickListener(this);

        tv_camera.setOnClickListener(view -> {
                    // The chosen image is expected back through onActivityResult, which handles
                    // request code 0 as a camera capture and 2 as an album pick.
                    MediaService.getInstance().showCameraOption(FleetAddBankCardActivity.this);
                }
        );

    }


    @Override
    protected void initData() {
        super.initData();
        // Reads the id from the User object cached under "user", so that object has to be in the
        // cache before this screen opens.
        user_id = ((User) CacheUtils.getObject(FleetAddBankCardActivity.this, "user")).getUser_id();

        String bankDesc = TextUtil.getValue(ConfigUtils.getConfigByName("bankDesc"));
        if (!TextUtils.isEmpty(bankDesc)) {
            // The config text holds line breaks as the two characters backslash and n; e.g. "a\nb"
            // typed literally becomes two lines here.
            bankDesc = bankDesc.replace("\\n", "\n");
            tv_bankDesc.setText(bankDesc);
        }

        // Started here so the supported-bank list is usually loaded before the user submits; the
        // request is asynchronous and nothing waits for it.
        getBankList();

    }

    /**
     * Appends each returned bank_name to bankCardList; only contains() is used on the list, so a
     * name appearing twice has no further effect.
     */
    public void getBankList() {
        HttpUtils.doGET("https://api.freight-app.example/api/common/getBankList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankBean> list = ObjectTransUtils.toList(response.getList(), BankBean.class);
                if (!list.isEmpty()) {
                    for (BankBean bankBean : list) {
                        bankCardList.add(bankBean.getBank_name());
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each failed check returns before the next one runs: empty name, empty bank, unsupported
        // bank, empty card number; only after these come the soft format checks the user may
        // override.
        if (id == R.id.btn_add_card) {
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ShowToast.ShowShorttoast(this, "请输入持卡人姓名");
                return;
            }
            String bank = et_bank_name.getText().toString().trim();
            if (TextUtils.isEmpty(bank)) {
                ShowToast.ShowShorttoast(this, "请选择开户银行");
                return;
            }

            // The bank text must equal a name from the server list exactly; e.g. with the list [A,
            // B] and bank "C" the popup names C and submission stops, and an empty list rejects
            // every bank.
            if (bankCardList.isEmpty() || !bankCardList.contains(bank)) {
                // Single-button popup with no second label; both callbacks are empty, so closing
                // it just leaves the form for editing.
                Tip tip = new Tip("请绑定其他银行卡", "(" + bank + ")" + "平台暂不支持，请更换", "好的", null);
                PopViewUtils.showButtonConfirmOption(tip, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {

                    }
                });
                return;
            }

            String bankcard = et_bankcard_name.getText().toString().trim();
            if (TextUtils.isEmpty(bankcard)) {
                ShowToast.ShowShorttoast(this, "请输入银行卡卡号");
                return;
            }

            // The name must be 1 to 3 characters from the CJK range U+4E00 to U+9FA5; e.g. 张三
            // passes, while a four-character or Latin name opens a warning the user may confirm
            // past.
            if (!ValidUtils.validStr("^[\\u4e00-\\u9fa5]{1,3}$", name)) {

                Tip tip = new Tip("姓名可能有误，请确认是否填写正确", name, "确认无误", "返回修改");
                PopViewUtils.showButtonConfirmOption(tip, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {

                        // The card check runs inside the name warning's confirm, so the two
                        // warnings appear one after the other rather than at the same time.
                        if (!ValidUtils.validateBankCard(bankcard)) {

                            Tip tip = new Tip("银行卡号可能有误，请核实", bankcard, "确认无误", "返回修改");
                            PopViewUtils.showButtonConfirmOption(tip, new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    showBankInfo(name, bankcard, bank);

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            return;

                        } else {
                            showBankInfo(name, bankcard, bank);
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
                return;
            }

            // Reached only when the name format passed; the same card-number warning as above,
            // where confirming continues to the summary.
            if (!ValidUtils.validateBankCard(bankcard)) {
                Tip tip = new Tip("银行卡号可能有误，请核实", bankcard, "确认无误", "返回修改");
                PopViewUtils.showButtonConfirmOption(tip, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        showBankInfo(name, bankcard, bank);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                return;
            }

            // Both format checks passed, so the flow goes straight to the summary popup.
            showBankInfo(name, bankcard, bank);

        } else if (id == R.id.btn_select) {
            Intent intent = new Intent(FleetAddBankCardActivity.this, SelectBankCardActivity.class);
            startActivityForResult(intent, 41);
        }
    }

    /**
     * Final step shared by every path: shows name, card number and bank on three lines, and only
     * its confirm calls fleetAddBankCard; cancel leaves the form as it is.
     */
    private void showBankInfo(String name, String bankcard, String bank) {

        String tip = "姓名：" + name + "\n" + "卡号：" + bankcard + "\n" + "银行：" + bank;
        Tip bankinfo = new Tip("核对绑卡信息,确认无误后添加", tip, "确认无误", "返回修改");
        PopViewUtils.showButtonConfirmOption(bankinfo, new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                fleetAddBankCard(name, bankcard, bank);
            }

            @Override
            public void cancel() {

            }
        });

    }


    /**
     * Static helper that shows a full-screen popup built from pop_receive_code with the given
     * phone number and touches no activity state. The submit and resend buttons both report
     * confirm, the back icon reports cancel, and each closes the popup after calling the callback.
     */
    public static void showValidCode(Context context, String phone, PopViewUtils.OnConfirmResultCallback callback) {
        View view = View.inflate(context, R.layout.pop_receive_code, null);


        ImageView ivBack = view.findViewById(R.id.ivBack);
        TextView tvPhone = view.findViewById(R.id.tvPhone);
        EditText et1 = view.findViewById(R.id.et1);
        EditText et2 = view.findViewById(R.id.et2);
        EditText et3 = view.findViewById(R.id.et3);
        EditText et4 = view.findViewById(R.id.et4);
        VerificationCodeView verificationCodeView = view.findViewById(R.id.icv);
        ShapeButton sbSubmit = view.findViewById(R.id.sbSubmit);
        ShapeButton sbResend = view.findViewById(R.id.sbResend);
        tvPhone.setText(phone);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);

        // Keeps the background image as tall as the content block; the listener stays registered,
        // so the height is reapplied after every layout pass.
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                layoutParams.height = height;
                iv_bg.setLayoutParams(layoutParams);
            }
        });
        // The focusable flag set here lets the popup take touch and key input.
        PopupWindow popupWindowLogout = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        sbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.confirm();
                popupWindowLogout.dismiss();
            }
        });

        sbResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.confirm();
                popupWindowLogout.dismiss();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                popupWindowLogout.dismiss();
            }
        });


        popupWindowLogout.setFocusable(true);
        // Taps outside do not close it, so only the three buttons dismiss it.
        popupWindowLogout.setOutsideTouchable(false);
        popupWindowLogout.showAtLocation(view, Gravity.CENTER, 0, 0);

    }


    /**
     * @param name     持卡人姓名
     * @param bankcard 银行卡号
     * @param bank     银行
     */
    private void fleetAddBankCard(String name, String bankcard, String bank) {
        // The three values sent are the ones that passed the checks in onClick and were confirmed
        // in the summary.
        Map<String, Object> params = new HashMap<>();
        params.put("person_name", name);
        params.put("bank_number", bankcard);
        params.put("bank_name", bank);
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        DialogUtil.showDialog(this, "提交中");
        HttpUtils.doPOST("https://api.freight-app.example/api/fleet/addFleetBank", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                Intent intent = new Intent();
                // Result code 20 tells FleetCardPackageActivity, which starts this screen with
                // request code 19, to reload its card list; the intent carries no data.
                setResult(20, intent);
                finish();

            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();

            }
        });
    }

    /**
     * Uploads the photo with the app-wide Qiniu token; recognition starts only after the upload
     * succeeds, from its success callback.
     */
    private void uploadImg(File file) {
        QiNiuUploadUtils.uploadByForm(this, file, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String line, String uploadKey) {
                // The public image address is the fixed base URL with the returned upload key
                // appended, e.g. key "k1.jpg" gives the base followed by k1.jpg.
                String bankCardPath = "http://img.freight-app.example/" + uploadKey;
                ocrBankCard(bankCardPath);
            }

            @Override
            public void fail(String uploadKey, String errorInfo) {
            }

            @Override
            public void tip(String key, String percent) {

            }
        });

    }

    //识别银行卡
    private void ocrBankCard(String bankCardPath) {
        DialogUtil.showDialog(this, "识别中");
        Map<String, Object> params = new HashMap<>();
        params.put("img", bankCardPath);
        HttpUtils.doGET("https://api.freight-app.example/api/driver/BankLicense", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                BankCardOCR bankCardOCR = ObjectTransUtils.toObject(response.getData(), BankCardOCR.class);
                // The recognised number always replaces whatever was typed.
                et_bankcard_name.setText(bankCardOCR.getCardNumber());
                // The bank is filled only when the recognised name exactly matches a supported
                // bank; otherwise the field is cleared, so the user has to pick one from the list.
                if (!bankCardList.isEmpty() && bankCardList.contains(bankCardOCR.getBankName())) {
                    et_bank_name.setText(bankCardOCR.getBankName());
                } else {
                    et_bank_name.setText("");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 拍照
            case 0:
                // Only RESULT_OK proceeds, and the photo is then read from the URI kept in
                // MyApplication.IMAGECREATEURI.
                if (resultCode != RESULT_OK) break;
                File file = UriUtils.uri2File(MyApplication.IMAGECREATEURI);
                uploadImg(file);
                break;
            // 相册
            case 2:
                // Album results carry the image URI in the intent; without it a toast is shown and
                // nothing is uploaded.
                if (data == null || data.getData() == null) {
                    UIUtils.toastShort("未获取到图片");
                    return;
                }
                File imageFile = UriUtils.uri2File(data.getData());
                uploadImg(imageFile);

                break;
            case 41:
                // Only result code 42 from the bank picker carries a selection; an empty name
                // leaves the field empty and shows the 请选择 hint.
                if (resultCode == 42) {
                    String bankName = data.getExtras().getString("bank_name");
                    if (StringUtils.isEmpty(bankName)) et_bank_name.setHint("请选择");
                    else et_bank_name.setText(bankName);
                }
                break;
            default:
        }

    }


}
