/*
 * Shows a waybill's goods, transport and money details for a payment made on another party's
 * behalf, and lets the user pay or answer the request. The "usage" intent extra picks which panel
 * appears. A pay or accept/reject action posts to the freight API, and on success it sets an
 * activity result and returns through goback(). The screen also has a camera/album/crop flow that
 * writes into fixed image URIs, a nine-photo grid whose taps open a full-screen preview, and three
 * sections that collapse and expand. initView must run before initListener, because the listener
 * setup uses views that initView finds.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragmentActivity;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.LookImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.PayPassDialog;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BGANinePhotoLayout.Delegate so that taps on photoNine come back to
 * onClickNinePhotoItem once loadDetail has registered this activity as the delegate.
 */
public class PersonReplacePayActivity extends BaseFragmentActivity implements BGANinePhotoLayout.Delegate {

    private ImageView imgBack;
    private TextView tv_departure;
    private TextView tv_destination;
    private TextView tv_id;
    private TextView tv_deadline;
    private TextView tv_hw_name;
    private TextView tv_hw_type;
    private TextView tv_hw_danwei;
    private TextView tv_car_model;
    private TextView tv_car_length;
    private TextView tv_consignee;
    private TextView tv_consignee_phone;
    private TextView tv_money_bill;
    private TextView tv_hw_unit;
    private TextView tv_hw_unit_price;
    private TextView tv_yunfei_price;
    private TextView tv_hw_price;
    private TextView tv_hw_loss_ratio;
    private TextView tv_remark;
    private ImageView iv_photo;
    private ImageView iv_qr;

    private PopupWindow popPicChoose;

    /**
     * File URI of temp.jpg in the root of external storage. It is parsed once into imageUri, which
     * both crop intents use as their output and the CROP_RESULT_CODE branch reads back.
     */
    private final static String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    private File file;
    private File tempFile;
    private Uri imgUriOri;
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * The four request codes 0, 3, 1 and 2 are distinct, so onActivityResult can tell the
     * returning activities apart. REQUEST_PERMISSIONS is also 0, but it only reaches
     * onRequestPermissionsResult and never onActivityResult, so the two do not clash.
     */
    private final static int CHOOSE_CAR = 0;//选择车辆
    private final int CAMERA_RESULT_CODE = 3;//opensy_camera_code
    private final int CROP_RESULT_CODE = 1;//crop tailor_code
    private final int ALBUM_RESULT_CODE = 2;//alum tailor_code

    /**
     * Absolute path of the timestamped capture file, assigned by createOriImageFile.
     */
    private String imgPathOri;//oriPicture' path
    private String imgName = "wudi.jpg";
    /**
     * Set to 0 or 1 by the iv_send and iv_send1 clicks before the picker is requested.
     */
    private int imageIndex;

    private final int REQUEST_PERMISSIONS = 0x00;
    private boolean flag1 = true;
    /**
     * Assigned to this in initView. It serves as the Context for the dialogs, the permission
     * helper and the LookImgActivity intent.
     */
    private PersonReplacePayActivity context;
    private CheckBox cb_choose;
    private LinearLayout llErWeiCode;
    private String getUrlCode;
    private double latitude;
    private double longitude;
    /**
     * userId and addId come from the intent in initView. loadDetail later replaces addId with the
     * bean's id, and the QR-code click sends whichever value is current.
     */
    private int userId;
    private int addId;
    private int car_id;
    private int type;
    int stauts;
    private String usage;
    private String money;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.btn_accept)
    Button btn_accept;
    @BindView(R.id.btn_reject)
    Button btn_reject;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;

    @BindView(R.id.tv_goodsDetail)
    TextView tv_goodsDetail;
    @BindView(R.id.ll_goodsDetail)
    LinearLayout ll_goodsDetail;
    @BindView(R.id.tv_transDetail)
    TextView tv_transDetail;
    @BindView(R.id.ll_transDetail)
    LinearLayout ll_transDetail;
    @BindView(R.id.tv_moneyDetail)
    TextView tv_moneyDetail;
    @BindView(R.id.ll_moneyDetail)
    LinearLayout ll_moneyDetail;
    /**
     * payType, bankId and payPass are filled from the pay dialog's callback just before pay()
     * runs. Of the three, pay() only sends payPass.
     */
    int payType;
    int bankId;
    String payPass;
    @BindView(R.id.tv_sj_name)
    TextView tv_sj_name;
    @BindView(R.id.v_photo)
    View v_photo;
    @BindView(R.id.tv_jy)
    TextView tv_jy;
    /**
     * Stays null until loadDetail stores a bean. onPhoneClick returns without doing anything while
     * it is null.
     */
    ProductOwnerBean mDetail;
    @BindView(R.id.tv_th_time)
    TextView tv_th_time;
    @BindView(R.id.tv_dd_time)
    TextView tv_dd_time;
    @BindView(R.id.rl_dd_time)
    RelativeLayout rl_dd_time;
    @BindView(R.id.v_dd_time)
    View v_dd_time;
    String companyName;
    String begin;
    String end;
    @BindView(R.id.ll_look)
    LinearLayout ll_look;
    /**
     * Waybill id from the intent extra "id", defaulting to 0. It is sent by pay() and
     * checkInvitation() and handed to LookImgActivity.
     */
    int yund_id;
    private BGANinePhotoLayout photoNine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
    }

    /**
     * Wires one header TextView to collapse or expand its section. The current state is read from
     * the button's own text: "收起" hides the content and switches the label to "展开", and the
     * reverse shows it. Any other text makes the click do nothing, so the layout must start with
     * one of these two labels.
     */
    private void switchDisplay(final TextView btn, final View content){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if("收起".equals(btn.getText())) {
                    btn.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_show);
                    // setCompoundDrawables draws a drawable only within bounds that are already
                    // set, so the bounds are fixed to the icon's minimum size first; without this
                    // the arrow would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn.setCompoundDrawables(null, null, drawable, null);
                    content.setVisibility(View.GONE);
                } else if("展开".equals(btn.getText())) {
                    btn.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_dismiss);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn.setCompoundDrawables(null, null, drawable, null);
                    content.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void initView() {
        // The layout has to be set before ButterKnife.bind and the findViewById calls, otherwise
        // the @BindView fields and lookups find no views.
        setContentView(R.layout.activity_person_waybill_detail);
        ButterKnife.bind(this);
        context = this;
        imgBack = (ImageView) findViewById(R.id.img_back);
        tv_departure = (TextView) findViewById(R.id.tv_departure);
        tv_destination = (TextView) findViewById(R.id.tv_destination);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_hw_name = (TextView) findViewById(R.id.tv_hw_name);
        tv_hw_type = (TextView) findViewById(R.id.tv_hw_type);
        tv_hw_danwei = (TextView) findViewById(R.id.tv_hw_danwei);
        tv_hw_unit = (TextView) findViewById(R.id.tv_hw_unit);
        tv_car_model = (TextView) findViewById(R.id.tv_car_model);
        tv_car_length = (TextView) findViewById(R.id.tv_car_length);
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_consignee_phone = (TextView) findViewById(R.id.tv_consignee_phone);
        tv_hw_unit_price = (TextView) findViewById(R.id.tv_hw_unit_price);
        tv_money_bill = (TextView) findViewById(R.id.tv_money_bill);
        tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
        tv_hw_price = (TextView) findViewById(R.id.tv_hw_price);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_hw_loss_ratio = (TextView) findViewById(R.id.tv_hw_loss_ratio);
        llErWeiCode = (LinearLayout) findViewById(R.id.llErWeiCode);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        cb_choose = (CheckBox) findViewById(R.id.cb_choose);
        // The picker popup's own buttons get their listeners here, separately from initListener.
        initPopPicChoose();
        usage = getIntent().getStringExtra("usage");
        userId = getIntent().getIntExtra("user_id", 0);
        addId = getIntent().getIntExtra("add_id", 0);
        yund_id = getIntent().getIntExtra("id", 0);
        money = getIntent().getStringExtra("money");
        // Chooses which action panel to show and attaches its handlers, depending on the "usage"
        // extra.
        initButton(usage);
        rl_photo.setVisibility(View.VISIBLE);
        v_photo.setVisibility(View.VISIBLE);
        tv_jy.setVisibility(View.GONE);
        // Receives the add, user and waybill ids read from the intent just above.
        getProductDetail(addId, userId, yund_id);
        photoNine = findViewById(R.id.photoNine);


    }

    /**
     * "REPLACE_PAY" shows the pay panel, and its button opens the password dialog. "REPLACE_CHECK"
     * shows accept and reject buttons, which send status 2 and 3 to checkInvitation after a
     * confirmation. "REPLACE_DETAIL" and any other value attach no action.
     */
    public void initButton(String usage) {
        switch (usage) {
            case "REPLACE_PAY":
                ll_pay.setVisibility(View.VISIBLE);
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets the current user's id and the waybill id. Only its
                        // replacePayPass callback does anything here; the plain payPass callback
                        // is left empty.
                        DialogUtil.showReplacePayPassDialog(getSupportFragmentManager(), MyApplication.USERID, yund_id, new PayPassDialog.payPassInterface() {
                            @Override
                            public void payPass(String pass, int status, int bank_id) {

                            }

                            @Override
                            public void replacePayPass(String pass, int status, int bank_id, String zyf) {
                                // The password must be stored before pay(zyf) is called, because
                                // pay() reads payPass from the field rather than taking it as a
                                // parameter.
                                payPass = pass;
                                payType = status;
                                bankId = bank_id;
                                pay(zyf);

                            }
                        });
                    }
                });
                break;
            case "REPLACE_CHECK":
                ll_check.setVisibility(View.VISIBLE);
                btn_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation first. Only the positive button sends status 2,
                        // which checkBack later maps to "AcceptOK".
                        DialogUtils.showAlert(PersonReplacePayActivity.this, "操作确认",
                                "是否同意代付该运单?",
                                "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        checkInvitation(yund_id, 2);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
                btn_reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same confirmation pattern for rejection: status 3, which checkBack maps
                        // to "RejectOK". The cancel button only dismisses the dialog.
                        DialogUtils.showAlert(PersonReplacePayActivity.this, "操作确认", "是否拒绝代付该运单？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                checkInvitation(yund_id, 3);
                            }
                        }, "取消", (dialog, which) -> dialog.dismiss());


                    }
                });
                break;
            case "REPLACE_DETAIL":

                break;
        }
    }

    /**
     * Posts user_id, yund_id, the stored password and the zyf value from the dialog to the checkO
     * endpoint. A loading dialog covers the request and is dismissed in both the success and
     * failure callbacks, so it does not stay on screen after a response.
     */
    private void pay(String zyf) {
        UIUtils.showLoadingDialog("支付中", context);
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("yund_id", yund_id);
        params.put("password", payPass);
        params.put("zyf",zyf);
        MyLogUtils.debug("TAG", "------------yund_id: " + yund_id);

        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient();

        // Raises the socket and connection timeouts to 80000 ms (80 seconds) on the client that
        // HttpUtils returns, before posting.
        asyncHttpClient.getHttpClient().getParams().setParameter("http.socket.timeout", 80000);
        asyncHttpClient.getHttpClient().getParams().setParameter("http.connection.timeout", 80000);
        asyncHttpClient.post("https://api.freight-app.example/api/broker/checkO", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                UIUtils.dismissLoadingDialog();
                // Decodes the body with the platform default charset.
                String json = new String(responseBody);  //字节转为字符串
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    // Only status 1 counts as paid. optInt returns 0 for a missing or non-numeric
                    // field, so such responses take the failure branch, which shows the server's
                    // "msg" text.
                    if (status == 1) {
                        UIUtils.toast("支付成功", false);
                        DialogUtils.showAlert(context, "支付返回结果", "支付成功",
                                "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The activity result is set only after the user confirms
                                        // the success dialog. If the dialog is not confirmed, no
                                        // result is set and the screen stays open.
                                        payBack();

                                    }
                                }, null, null);

                    } else {
                        String msg = jsonObject.optString("msg");
                        UIUtils.toast("后台请求返回信息：" + msg, false);
                        DialogUtils.showAlert(context, "支付返回结果", "支付失败" + msg,
                                "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                }, null, null);
                    }
                } catch (JSONException e) {
                    // An unparseable body gets no result code and the screen stays open. The toast
                    // only tells the user that the outcome is unknown.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    UIUtils.toast("支付结果未知，请稍后查看", false);
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                UIUtils.dismissLoadingDialog();
                // Network or HTTP failure: the error is recorded with its status code, and the raw
                // status and throwable are shown in a toast.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("后台接口发布失败，statusCode: " + statusCode + "---error: " + error, false);
            }
        });

    }


    /**
     * Sends the user's decision on the payment invitation: 2 accepts and 3 rejects, as the buttons
     * in initButton use them. No loading dialog is shown, and only status 1 in the response leads
     * to checkBack.
     */
    public void checkInvitation(int yund_id, int status) {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("yund_id", yund_id);
        params.put("status", status);
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient();
        asyncHttpClient.post("https://api.freight-app.example/api/broker/examineInvite", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);  //字节转为字符串
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    MyLogUtils.debug("TAG", "-------------------json: " + jsonObject.toString());
                    int resultStatus = jsonObject.optInt("status");
                    // The server's "msg" field is kept and appended to the failure toast.
                    String yunDanNum = jsonObject.optString("msg");
                    if (resultStatus == 1) {
                        UIUtils.toast("审核提交成功", false);
                        // Passes the status that was sent, not the one received, so checkBack can
                        // report whether an accept or a reject succeeded.
                        checkBack(status);
                    } else {

                        UIUtils.toast("审核提交失败," + yunDanNum, false);


                    }


                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("提交请求失败", false);
            }
        });

    }

    /**
     * Maps the sent status to a result string: 3 becomes "RejectOK", 2 becomes "AcceptOK", and
     * anything else stays "OK". The string goes out under "CheckResult" with result code 50 before
     * goback() leaves the screen.
     */
    public void checkBack(int check) {
        Intent intent = new Intent();
        String result = "OK";
        if(check==3){
            result = "RejectOK";
        }else if(check==2){
            result = "AcceptOK";
        }
        intent.putExtra("CheckResult", result);
        setResult(50, intent);
        goback();

    }
    /**
     * Reports a finished payment as "PayResult" = "Success" with result code 48, then leaves
     * through goback().
     */
    public void payBack(){
        Intent intent = new Intent();
        String result = "Success";
        intent.putExtra("PayResult", result);
        setResult(48, intent);
        goback();
    }
    /**
     * Uses imgBack and llErWeiCode, which initView assigns, so it must run after initView or these
     * calls hit null references.
     */
    @Override
    protected void initListener() {
        super.initListener();
        imgBack.setOnClickListener(new MyOnClickListener());

        llErWeiCode.setOnClickListener(new MyOnClickListener());

        // Each header gets its own toggle for the section below it: goods, money and transport
        // details.
        switchDisplay(tv_goodsDetail,ll_goodsDetail);
        switchDisplay(tv_moneyDetail,ll_moneyDetail);
        switchDisplay(tv_transDetail,ll_transDetail);
    }


    private void getProductDetail(int addId, int userId, int yundetailId) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Builds the preview intent with a download folder in external storage, so the preview offers
     * saving. With one photo it previews the clicked item; with more it passes the full list and
     * starts at the tapped index.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position,
                                     String model, List<String> models) {
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(downloadDir); // 保存图片的目录，如果传 null，则没有保存图片功能
        if (ninePhotoLayout.getItemCount() == 1) {
            // 预览单张图片
            photoPreviewIntentBuilder.previewPhoto(ninePhotoLayout.getCurrentClickItem());
        } else if (ninePhotoLayout.getItemCount() > 1) {
            // 预览多张图片
            photoPreviewIntentBuilder.previewPhotos(ninePhotoLayout.getData())
                    .currentPosition(ninePhotoLayout.getCurrentClickItemPosition()); // 当前预览图片的索引
        }
        startActivity(photoPreviewIntentBuilder.build());
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position,
                              String model, List<String> models) {

    }

    /**
     * ACTION_DIAL only opens the dialer with the driver's number filled in and does not place a
     * call, so no call permission is needed.
     */
    @OnClick(R.id.tv_phone)
    public void onPhoneClick() {
        if (mDetail == null) return;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mDetail.getSj_phone());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Copies a waybill bean into the views and keeps it in mDetail for the phone button. It also
     * keeps the company name, both detail addresses and the bean id, which replaces addId.
     */
    private void loadDetail(ProductOwnerBean bean) {
        mDetail = bean;
        MyLogUtils.debug("TAG", "-------------------add: " + bean.getShip_address() + bean.getDetail_address());

        tv_departure.setText("aa");
        tv_departure.setText(bean.getShip_address() + bean.getDetail_address());
        tv_destination.setText(bean.getTo_address() + bean.getTo_detail_address());
        // Shows the bean id and the waybill id joined by a dash; for example, ids 12 and 345
        // display as "12-345".
        tv_id.setText(bean.getId() + "-"+yund_id);
        String format = "";
        // The deadline is formatted through transForDate1 with "yyyy-MM-dd" only when last_time is
        // non-empty and has no '-'. Otherwise format stays "", and an empty deadline is shown.
        if (!TextUtils.isEmpty(bean.getLast_time())) {
            if (!bean.getLast_time().contains("-")) {
                format = MyLogUtils.transForDate1(bean.getLast_time(), "yyyy-MM-dd");

            }
        }
        tv_deadline.setText(format);
        tv_hw_name.setText(bean.getGoods());
        tv_hw_type.setText(bean.getType() + "");
        tv_hw_danwei.setText(bean.getWeight());
        tv_car_model.setText(bean.getModels());
        tv_car_length.setText(bean.getChechang());
        tv_consignee.setText(bean.getCon_name());
        tv_consignee_phone.setText(bean.getCon_phone());
        tv_hw_unit_price.setText(bean.getDanjia());
        tv_yunfei_price.setText(bean.getPrice() + "");
        tv_hw_price.setText(bean.getHuo_price() + "");
        // A null money_bill shows the placeholder "暂无" instead of the text "null".
        if (bean.getMoney_bill() != null) {
            tv_money_bill.setText(bean.getMoney_bill() + "");

        } else {
            tv_money_bill.setText("暂无");
        }
        String imageBaseUrl = AppNetConfig.getImageBaseUrl(bean.getHpic());
        Glide.with(this).load(MediaService.buildGlideUrl(imageBaseUrl)).into(iv_photo);
        tv_hw_loss_ratio.setText(bean.getFraction() + "");
        tv_remark.setText(bean.getRemark());
        getUrlCode = AppNetConfig.getImageBaseUrl(bean.getQrcode());
        // The QR row is shown only when the qrcode field is non-empty and not "0"; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(bean.getQrcode()) && !"0".equals(bean.getQrcode())) {
            Glide.with(this).load(MediaService.buildGlideUrl(getUrlCode)).into(iv_qr);
            llErWeiCode.setVisibility(View.VISIBLE);
        } else {
            llErWeiCode.setVisibility(View.GONE);
        }
        String imageBaseUrl2 = AppNetConfig.getImageBaseUrl(bean.getHpic());

        String imgBaseUrl2 = AppNetConfig.getImageBaseUrl(bean.getHpic2());
        ArrayList<String> ls = new ArrayList<>();
        // Builds the grid list from up to two photos, skipping any field that is empty or "0". For
        // example, hpic "a.jpg" with hpic2 "0" gives a one-item list.
        if (!TextUtils.isEmpty(bean.getHpic()) && !"0".equals(bean.getHpic())) {
            ls.add(imageBaseUrl2);
        }
        if (!TextUtils.isEmpty(bean.getHpic2()) && !"0".equals(bean.getHpic2())) {
            ls.add(imgBaseUrl2);
        }
        // The delegate is set before the data, so any tap on the grid reaches
        // onClickNinePhotoItem.
        photoNine.setDelegate(this);
        photoNine.setData(ls);
        if (bean.getStatus() == 5 && TextUtils.isEmpty(bean.getFd_num())) {//状态为5且没有返单号
            tv_jy.setVisibility(View.VISIBLE);
        } else {
            tv_jy.setVisibility(View.GONE);
        }
        ll_look.setVisibility(View.VISIBLE);
        tv_sj_name.setText(bean.getSj_name());
        tv_th_time.setText(bean.getTh_time());
        tv_dd_time.setText(bean.getDd_time());
        companyName = bean.getName();
        begin = bean.getDetail_address();
        end = bean.getTo_detail_address();
        // From here on addId holds the bean's id, which the QR-code click sends.
        addId = bean.getId();
    }

    /**
     * Opens LookImgActivity with the waybill id as its "id" extra.
     */
    @OnClick(R.id.ll_look)
    public void onLookClick() {
        Intent intent = new Intent(context, LookImgActivity.class);
        intent.putExtra("id", yund_id);
        context.startActivity(intent);
    }

    /**
     * One listener type serves the back button, the QR row, the image-slot clicks and the picker
     * popup's buttons, dispatching by view id. It keeps no state of its own and only writes the
     * outer imageIndex and calls outer methods.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.iv_send:
                    imageIndex = 0;
                    showPopPicChoose();
                    break;
                case R.id.llErWeiCode:
                    // Requests the bill code for the current addId and passes null as the second
                    // argument.
                    MediaService.getInstance().getBillCode(String.valueOf(addId), null);
                    break;
                case R.id.iv_send1:
                    imageIndex = 1;
                    showPopPicChoose();
                    break;
//系统相册及摄像
                case R.id.bt_take:
                    // The popup is dismissed before the permission check, so the permission prompt
                    // or the camera appears without the picker behind it.
                    popPicChoose.dismiss();
                    // The camera opens only from the accept callback. A rejection just shows a
                    // toast.
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            openSysCamera();
                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });

                    break;

                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    // Same permission gate, but for picking from the system album.
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            openSysAlbum();

                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });
                    break;

                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.tv_contract:
                    UIUtils.toast("查看合同", false);
                    break;
            }
        }
    }


    //处理选车、拍照、相册和裁剪的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than RESULT_OK is ignored, so a cancelled camera, album or crop
        // leaves the state as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case CHOOSE_CAR:
                    // Stores the chosen vehicle id in the field, defaulting to 0 when the extra is
                    // absent.
                    int car_id = data.getIntExtra("car_id", 0);
                    data.getStringExtra("carType");
                    this.car_id = car_id;
                    MyLogUtils.debug("", "-------------------car_id: " + car_id);
                    break;
                case CAMERA_RESULT_CODE:
                    // Points tempFile at imgName in the external-storage root. startPhotoCrop then
                    // deletes and recreates that file and crops the captured imgUriOri into
                    // imageUri.
                    tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                    startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                    break;
                case ALBUM_RESULT_CODE://album
                    // A picker can return without an Intent. That case shows a toast instead of
                    // cropping.
                    if (data == null) {
                        UIUtils.toastShort("未获取到图片");
                    } else {
                        cropPic(data.getData());
                    }
                    break;
                case CROP_RESULT_CODE://crop
                    try {
                        // Both crop paths write their output to imageUri, so the cropped image is
                        // read back from there. An IOException is recorded through
                        // EventRecordHelper.
                        InputStream in = getContentResolver().openInputStream(imageUri);
                        BitmapFactory.decodeStream(in);
                        in.close();

                    } catch (IOException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }

                    break;
            }
        }

    }


    /**
     * start system camera
     */
    private void openSysCamera() {

        // file is first set to imgName in the storage root and then replaced by the timestamped
        // file. If createOriImageFile throws, the first value remains, so file is still non-null
        // and the camera launches with it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);

        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * Creates a unique capture file in the app-specific Pictures/OriPicture folder, making the
     * folder if needed. The name is "HomePic_" plus a yyyyMMdd_HHmmss stamp; createTempFile
     * appends extra characters before ".jpg", so two shots in the same second do not collide.
     */
    private File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */);
        // Records the path of the new file as a side effect, in addition to returning it.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Opens the image picker on the external media store. Its result comes back under
     * ALBUM_RESULT_CODE.
     */
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * 系统裁剪图片
     */
    private void cropPic(Uri uri) {
        // A null URI is ignored. The request is a 158:100 crop scaled to 505x320 (505/320 ≈ 1.578,
        // close to 1.58). Because return-data is false, the result goes to imageUri instead of
        // coming back as a bitmap extra.
        if (uri == null) {
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 158);
        intent.putExtra("aspectY", 100);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 505);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * start system crop
     *
     * @param path source
     * @param uri  cat file
     */
    private void startPhotoCrop(String path, Uri uri) {
        // Deletes and recreates the file at path as an empty file, then crops uri into imageUri
        // with the same 158:100 ratio and 505x320 size as cropPic. Any failure to recreate the
        // file is only logged, and the crop still starts.
        try {
            File imgOri = new File(path);
            if (imgOri.exists()) {
                imgOri.delete();
            }
            imgOri.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 158);
        intent.putExtra("aspectY", 100);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 505);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);

        // The source is a FileProvider content URI from Android N on, so the cropping app needs
        // temporary read and write grants to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将剪切的图片保存到目标Uri中
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // face detection
        startActivityForResult(intent, CROP_RESULT_CODE);

    }

    /**
     * Checks only CAMERA. When it is missing, camera and both storage permissions are requested
     * together with code REQUEST_PERMISSIONS; when a rationale is due, a toast is shown first.
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }

    }

    //请求权限回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only grantResults[0] is checked, which is CAMERA as the first entry of the requested
        // array; the storage results are not examined.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Picks the JPEG quality from the bitmap's in-memory size: above 1 MiB gives 30, above 512 KiB
     * gives 60, and anything else gives 100. For example, a 1080x1920 ARGB_8888 bitmap uses
     * 8,294,400 bytes, so it is saved at quality 30.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 512 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // Writes to temp.jpg in the external-storage root, replacing its contents on each call.
        // The compressed bytes are copied through a 100 KiB buffer.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len;
            byte[] buffer = new byte[100 * 1024];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }


    //选取图片pop
    private void initPopPicChoose() {
        // Builds a full-screen popup whose take, choose and cancel buttons each get a new
        // MyOnClickListener. It is not focusable, so key events are not handled by the popup.
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    private void showPopPicChoose() {

    }

}
