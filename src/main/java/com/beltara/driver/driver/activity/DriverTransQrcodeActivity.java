/*
 * Shows the transfer code for one waybill. After ARouter fills mainId and subId, initData requests
 * the bill's code data and renders the company, the loading and unloading addresses, a summed
 * cost, a cargo line, the bill numbers and a QR image. A loading dialog opens before the request
 * and is dismissed on both success and failure. The save card asks for a storage permission and,
 * only when every requested permission is granted, hides the operation row and passes rlDetermine
 * to MediaService.saveBitmapToLocal. A permanent denial shows an alert pointing to the app's
 * permission settings.
 */
package com.beltara.driver.driver.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.WaybillBean;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.QrcodeUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverTransQrcodeActivity extends BaseActivity {
    private RelativeLayout title;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private RelativeLayout rlDetermine;
    private LinearLayout llCxt;
    private TextView tvCompanyName;
    private TextView tvBegin;
    private Spinner spTo;
    private TextView tvEnd;
    private TextView tvTransExpense;
    private TextView tvCargo;
    private ImageView imgCode;
    private TextView tvAddID;
    private ImageView imgClose;
    /**
     * Kept non-private because the injector class in this package assigns both ids directly from
     * intent extras.
     */
    public String mainId;
    public String subId;
    private LinearLayout llOperate;
    //分享到微信
    private CardView cvShareToWechat;
    private TextView tvShareToWechat;

    //保存运单二维码
    private CardView cvSaveWaybillQrcode;
    private TextView tvSavePic;
    private WaybillBean waybillBean;
    private String companyNameStr;
    private String beginStr;
    private String endStr;
    private String imgUrl;
    private int addID;

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_trans_qrcode);
        // Injection fills mainId and subId from the intent; getBillCode in initData reads them, so
        // this must happen before that call.
        ARouter.getInstance().inject(this);
        title = findViewById(R.id.title);
        btBack = findViewById(R.id.bt_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDel = findViewById(R.id.tv_del);
        rlDetermine = findViewById(R.id.rl_determine);
        llCxt = findViewById(R.id.llCxt);
        tvCompanyName = findViewById(R.id.tv_company_name);
        tvBegin = findViewById(R.id.tv_begin);
        spTo = findViewById(R.id.sp_to);
        tvEnd = findViewById(R.id.tv_end);
        tvTransExpense = findViewById(R.id.tv_transExpense);
        tvCargo = findViewById(R.id.tv_cargo);
        imgCode = findViewById(R.id.imgCode);
        tvAddID = findViewById(R.id.tv_addID);
        llOperate = findViewById(R.id.llOperate);
        cvShareToWechat = findViewById(R.id.cvShareToWechat);
        tvShareToWechat = findViewById(R.id.tvShareToWechat);
        cvSaveWaybillQrcode = findViewById(R.id.cvSaveWaybillQrcode);
        tvSavePic = findViewById(R.id.tv_savePic);
        imgClose = findViewById(R.id.imgClose);
    }

    @Override
    protected void initListener() {
        super.initListener();
        cvSaveWaybillQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(DriverTransQrcodeActivity.this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant returns without saving.
                        if (!allGranted) {
                            return;
                        }
                        llOperate.setVisibility(View.GONE);
                        MediaService.saveBitmapToLocal(DriverTransQrcodeActivity.this, rlDetermine);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Only a "don't ask again" denial shows the alert; an ordinary denial does
                        // nothing, so the next tap asks again.
                        if (doNotAskAgain) {
                            DialogUtils.showAlert(DriverTransQrcodeActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    }
                });
            }
        });


        btBack.setOnClickListener(view1 -> finish());
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("转单码");
        getBillCode(mainId, subId);
    }

    public void getBillCode(String billId, String subId) {
        // The dialog is attached to the top activity and is closed in both the success and fail
        // callbacks, so it never outlives the request.
        DialogUtil.showDialog(ActivityUtils.getTopActivity(), "接单码加载中");
        Map<String, Object> parms = new HashMap<>();
        parms.put("id", billId);
        // The server receives the main bill id as "id" and the sub id as "yund_id".
        parms.put("yund_id", subId);
        HttpUtils.doGET("https://api.freight.example/api/driver/getBillCode", parms, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                // If the data does not convert to a WaybillBean, every view keeps its layout
                // default.
                WaybillBean waybillBean = ObjectTransUtils.toObject(xtHttpResponse.getData(), WaybillBean.class);
                if (waybillBean != null) {
                    companyNameStr = waybillBean.getCompany_name();
                    beginStr = waybillBean.getShip_address();
                    endStr = waybillBean.getTo_address();
                    // The company name appears only when present; the loading and unloading
                    // addresses appear only when both are non-null.
                    if (companyNameStr != null) {
                        tvCompanyName.setText(companyNameStr);
                        tvCompanyName.setVisibility(View.VISIBLE);
                    }
                    if (beginStr != null && endStr != null) {
                        tvBegin.setText(String.format("装：%s", beginStr));
                        tvEnd.setText(String.format("卸：%s", endStr));
                        tvBegin.setVisibility(View.VISIBLE);
                        tvEnd.setVisibility(View.VISIBLE);
                    }
                    // Adds five fees, each parsed as a double, with "0" passed as the fallback to
                    // TextUtil.getValue. For example, loading 100 and unloading 50 with the rest
                    // absent gives 150.0, shown as "运输成本：150.0元". A fee string that is not numeric
                    // makes parseDouble throw NumberFormatException.
                    double spend_total = Double.parseDouble(TextUtil.getValue(waybillBean.getLoading_charge(), "0"))
                            + 0
                            + Double.parseDouble(TextUtil.getValue(waybillBean.getUnloading_charge(), "0"))
                            + Double.parseDouble(TextUtil.getValue(waybillBean.getInformation_cost(), "0"))
                            + Double.parseDouble(TextUtil.getValue(waybillBean.getInsurance_expense(), "0"))
                            + Double.parseDouble(TextUtil.getValue(waybillBean.getDeposit_charge(), "0"));
                    // A total of zero or less hides the cost line entirely.
                    if (spend_total > 0) {
                        tvTransExpense.setText("运输成本：" + spend_total + "元");
                        tvTransExpense.setVisibility(View.VISIBLE);
                    } else {
                        tvTransExpense.setVisibility(View.GONE);
                    }
                    // Builds "goods | chechang | weight" followed by the unit, with "吨" passed as
                    // the unit fallback.
                    tvCargo.setText(TextUtil.getValue(waybillBean.getGoods()) + " | "
                            + TextUtil.getValue(waybillBean.getChechang()) + " | "
                            + TextUtil.getValue(waybillBean.getWeight())
                            + TextUtil.getValue(waybillBean.getDanwei(), "吨"));
                    tvAddID.setText(String.format("运单编号:%s,原运单编号:%s", TextUtil.getValue(waybillBean.getTransfer_bill_id()), waybillBean.getMain_id() + "-" + waybillBean.getSub_id()));
                    String qrCodeContent = null;
                    if (waybillBean.getQrcode_content() != null) {
                        qrCodeContent = waybillBean.getQrcode_content();
                    }
                    if (qrCodeContent != null) {
                        // The QR image is drawn only when the content is non-null and
                        // ActionUtils.queryToMap finds at least one entry in it; either failed
                        // check shows the same "暂无照片" toast instead.
                        if (!ActionUtils.queryToMap(qrCodeContent).isEmpty()) {
                            // Encodes a 300×300 bitmap; Glide then shows download_fail both while
                            // loading and if loading fails.
                            Bitmap qrCode = QrcodeUtils.encodeQRCode(qrCodeContent, 300, 300);
                            Glide.with(DriverTransQrcodeActivity.this).load(qrCode)
                                    .placeholder(R.drawable.download_fail)
                                    .error(R.drawable.download_fail)
                                    .into(imgCode);
                        } else {
                            UIUtils.toastShort("暂无照片");
                        }
                    } else {
                        UIUtils.toastShort("暂无照片");
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                // A failed request only closes the dialog; the fields stay as laid out, with no
                // message.
                DialogUtil.dismissDialog();
            }
        });
    }

}
