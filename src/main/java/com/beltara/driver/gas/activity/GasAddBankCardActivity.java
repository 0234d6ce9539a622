/*
 * Collects a card holder name, a bank name and a card number, checks them, and posts them to add a
 * bank card for the gas station account. The supported bank names are fetched in initData into
 * bankCardList, and both the submit check and the card OCR result are compared against it.
 * Submitting walks a chain: required fields, supported bank, then soft checks on the name and card
 * number that the user may override, then a final confirmation before the POST. A card photo from
 * camera or gallery arrives in onActivityResult and is uploaded to Qiniu, and its OCR result fills
 * the card number and, when supported, the bank name.
 */
package com.beltara.driver.gas.activity;

import android.annotation.SuppressLint;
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

public class GasAddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_back;
    private TextView tv_title;
    private EditText et_bankcard_name;
    private TextView et_bank_name;
    private EditText et_name;
    private Button btn_add_card, btn_select;
    private int user_id;
    private LinearLayout ll_bank;
    private TextView tv_camera, tv_del, tv_bankDesc;
    /**
     * Filled asynchronously by getBankList; until its response arrives, or if it fails, the list
     * stays empty and every submit stops at the supported-bank check.
     */
    List<String> bankCardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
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
        // The bank row and btn_select both open SelectBankCardActivity with request code 41, and
        // its reply is handled in onActivityResult.
        ll_bank.setOnClickListener((v) -> {
            Intent intent = new Intent(GasAddBankCardActivity.this, SelectBankCardActivity.class);
            startActivityForResult(intent, 41);
        });
        btn_add_card.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        tv_camera.setOnClickListener((v) -> {
            MediaService.getInstance().showCameraOption(this);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Expects a User cached under the key "user"; if the cache returns null, the cast yields
        // null and getUser_id throws.
        User user = (User) CacheUtils.getObject(GasAddBankCardActivity.this, "user");
        user_id = user.getUser_id();


        String bankDescTxt = ConfigUtils.getConfigByName("bankDesc");
        String bankDesc = TextUtil.getValue(bankDescTxt);
        if (!TextUtils.isEmpty(bankDesc)){
            // The config stores line breaks as a backslash followed by n; replacing that pair with
            // a newline makes the description show on separate lines.
            bankDesc = bankDesc.replace("\\n","\n");
            tv_bankDesc.setText(bankDesc);
        }
        // Called once per initData; each successful response appends to bankCardList without
        // clearing it.
        getBankList();
    }

    public void getBankList() {
        String configs = "https://api.freight-app.example/api/common/getBankList";
        HttpUtils.doGET(configs, null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Only bank_name of each entry is kept; an empty list leaves bankCardList
                // unchanged, and a failure is ignored.
                List<BankBean> list = ObjectTransUtils.toList(response.getList(), BankBean.class);
                if (!list.isEmpty()) {
                    for (BankBean bankBean : list) {
                        bankCardList.add(bankBean.getBank_name());
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {

            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select:
                startActivityForResult(new Intent(this, SelectBankCardActivity.class), 41);
                break;
            case R.id.btn_add_card:
                // Checks run in this order, and each failure returns before the next: holder name,
                // bank name, supported bank, card number, then the two soft checks.
                String person_name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(person_name)) {
                    ShowToast.ShowShorttoast(this, "请输入持卡人姓名");
                    return;
                }
                // dizhi holds the chosen bank name text, which is also what gets sent as
                // bank_name.
                String dizhi = et_bank_name.getText().toString().trim();
                if (TextUtils.isEmpty(dizhi)) {
                    ShowToast.ShowShorttoast(this, "请选择开户银行");
                    return;
                }

                // The bank must equal an entry from getBankList exactly; the tip's callbacks are
                // empty, so it only informs and the submit ends here.
                if (bankCardList.isEmpty() || !bankCardList.contains(dizhi)) {
                    PopViewUtils.showButtonConfirmOption(new Tip("请绑定其他银行卡", "(" + dizhi + ")平台暂不支持，请更换", "好的",
                            null), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }

                String bankcard_name = et_bankcard_name.getText().toString().trim();
                if (TextUtils.isEmpty(bankcard_name)) {
                    ShowToast.ShowShorttoast(this, "请输入银行卡卡号");
                    return;
                }

                // Soft check: the name passes only as one to three characters from the pattern's
                // CJK ideograph range, so a four-character or Latin name opens a dialog.
                // Confirming goes on to the card check, and cancelling does nothing.
                if (!ValidUtils.validStr("^[\u4e00-\u9fa5]{1,3}$", person_name)) {
                    PopViewUtils.showButtonConfirmOption(new Tip("姓名可能有误，请确认是否填写正确", person_name, "确认无误", "返回修改"),
                            new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    // Same card-number check as below, run inside the name
                                    // confirmation so that a user who overrides the name still
                                    // sees it.
                                    if (!ValidUtils.validateBankCard(bankcard_name)) {
                                        PopViewUtils.showButtonConfirmOption(new Tip("银行卡号可能有误，请核实", bankcard_name, "确认无误", "返回修改"),
                                                new PopViewUtils.OnConfirmResultCallback() {
                                                    @Override
                                                    public void confirm() {
                                                        showBankInfo(person_name, bankcard_name, dizhi);
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                });
                                    } else {
                                        showBankInfo(person_name, bankcard_name, dizhi);
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    return;
                }
                // ValidUtils.validateBankCard decides; a failing number can still be accepted
                // through the confirm button, which leads to the final summary.
                if (!ValidUtils.validateBankCard(bankcard_name)) {
                    PopViewUtils.showButtonConfirmOption(new Tip("银行卡号可能有误，请核实", bankcard_name, "确认无误", "返回修改"),
                            new PopViewUtils.OnConfirmResultCallback() {
                                @Override
                                public void confirm() {
                                    showBankInfo(person_name, bankcard_name, dizhi);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                    return;
                }
                showBankInfo(person_name, bankcard_name, dizhi);

                break;
        }
    }

    /**
     * Last step before the request: shows name, card number and bank on three lines, and only its
     * confirm calls addBankCard.
     */
    private void showBankInfo(String person_name, String bankcard_name, String dizhi) {
        PopViewUtils.showButtonConfirmOption(new Tip("核对绑卡信息,确认无误后添加", "姓名：" + person_name +
                "\n卡号：" + bankcard_name + "\n银行：" + dizhi, "确认无误", "返回修改"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                addBankCard(person_name, bankcard_name, dizhi);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Shows a full-screen popup with the given phone number and code inputs, reporting back
     * through callback. The submit and resend buttons both call confirm and then dismiss, so the
     * caller cannot tell them apart. The back icon calls cancel and dismisses.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void  showValidCode(Context context, String phone, PopViewUtils.OnConfirmResultCallback callback) {
        //创建布局
        View view = View.inflate(context, R.layout.pop_receive_code, null);

        //初始化选项
        ImageView ivBack = view.findViewById(R.id.ivBack);
        TextView tvPhone = view.findViewById(R.id.tvPhone );
        EditText et1 = view.findViewById(R.id.et1);
        EditText et2 = view.findViewById(R.id.et2);
        EditText et3 = view.findViewById(R.id.et3);
        EditText et4 = view.findViewById(R.id.et4);
        VerificationCodeView icv = view.findViewById(R.id.icv);
        ShapeButton sbSubmit = view.findViewById(R.id.sbSubmit);
        ShapeButton sbResend = view.findViewById(R.id.sbResend);

        tvPhone.setText(phone);

        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        // Runs on every layout pass and stays registered, keeping iv_bg exactly as tall as
        // ll_content; e.g. content measured at 600 px makes the background 600 px.
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ll_content.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                layoutParams.height = height;
                iv_bg.setLayoutParams(layoutParams);
            }
        });

        // Matches the parent in width and height, so the popup covers the whole window.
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
        // Set before showAtLocation so it takes effect, keeping the popup focusable so its fields
        // can take input. Outside touches do not dismiss the popup.
        popupWindowLogout.setFocusable(true);
        popupWindowLogout.setOutsideTouchable(false);
        popupWindowLogout.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the holder name as person_name, the card number as bank_number and the bank name as
     * bank_name.
     */
    private void addBankCard(String person_name, String bankcard_name, String dizhi) {
        Map<String, Object> params = new HashMap<>();
        params.put("person_name", person_name);
        String configs = "https://api.freight-app.example/api/gas_station/addGasBank";
        params.put("bank_number", bankcard_name);
        params.put("bank_name", dizhi);

        DialogUtil.showDialog(this, "提交中");
        HttpUtils.doPOST(configs, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                Intent intent = new Intent();
                // Result code 20 with an empty Intent tells the calling screen a card was added;
                // on failure the dialog is only dismissed and the form stays filled for another
                // try.
                setResult(20, intent);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void uploadImg(File file) {
        // Uploads with the shared MyApplication.QiNiuToken; only success continues, and failure
        // and progress reports are ignored.
        QiNiuUploadUtils.uploadByForm(this, file, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String phoneNumber, String result) {
                // The returned key is appended to the image host base to form the address the OCR
                // request reads.
                String img = "http://img.freight-app.example/" + result;
                ocrBankCard(img);
            }
            @Override
            public void fail(String phoneNumber, String result) {

            }
            @Override
            public void tip(String phoneNumber, String percent) {

            }
        });
    }
    private void ocrBankCard(String img) {
        // Shows a progress dialog that both outcomes dismiss; a failure leaves the form unchanged.
        DialogUtil.showDialog(this, "识别中");
        Map<String, Object> params = new HashMap<>();
        params.put("img", img);
        HttpUtils.doGET("https://api.freight-app.example/api/driver/BankLicense", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                BankCardOCR bankCardOCR = ObjectTransUtils.toObject(response.getData(),BankCardOCR.class);

                // The recognised card number replaces whatever was typed in the card field before.
                et_bankcard_name.setText(bankCardOCR.getCardNumber());

                // An OCR bank name that is not in bankCardList clears the bank field, so the user
                // must pick a supported bank before submitting; a supported one is filled in.
                if (bankCardList.isEmpty() || !bankCardList.contains(bankCardOCR.getBankName())){
                    et_bank_name.setText("");
                }else {
                    et_bank_name.setText(bankCardOCR.getBankName());
                }

            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 0: // 拍照
                // Only a successful capture is uploaded; the photo file comes from
                // MyApplication.IMAGECREATEURI, not from the result Intent.
                if (resultCode == RESULT_OK) {
                    uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                }
                break;
            case 2: // 从系统查找图片返回后处理uri
                // The gallery branch checks the returned data URI instead of resultCode; a missing
                // Intent or URI shows a toast.
                if (intent != null && intent.getData() != null){
                    uploadImg(UriUtils.uri2File(intent.getData()));
                }else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            case 41:
                // Only result code 42 is handled; the chosen name is read from the bank_name
                // extra.
                if (resultCode == 42) {
                    Bundle bundle = intent.getExtras();
                    String title = bundle.getString("bank_name");
                    // An empty or missing name only resets the hint, leaving any bank name already
                    // in the field.
                    if (StringUtils.isEmpty(title)) {
                        et_bank_name.setHint("请选择");
                    } else {
                        et_bank_name.setText(title);
                    }
                }
                break;
            default:
                break;
        }
    }
}
