/*
 * Lets a gas-station operator view and submit a certification record: six document images, the
 * station name, the representative's name and ID number, and an address with coordinates. When the
 * view is set up, getData loads the stored record and renderAuthStatus locks or unlocks the form
 * according to the approve code. Tapping an image slot sets imgTypeName and registers that slot's
 * ImageView in ivMap before MediaService offers capture options. The picked file comes back
 * through onActivityResult to uploadImg, which stores the hosted URL in uploadImgPath under that
 * slot name. submit checks that every slot key and text field is filled, asks for the
 * file-management permission, and then submitAllNew posts the form.
 */
package com.beltara.driver.gas.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.bean.GasApprove;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.PicturlUtil;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.tools.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GasInformationAuthenticationActivity extends BaseActivity {
    // --- 七牛 Token 与批量上传状态 ---

    private String QiNiuToken;

    /**
     * Joined as province-city-area from the address picker result; only detailAddress is shown and
     * sent.
     */
    String address;
    /**
     * Review status from the server: 1 is approved, 4 is under review, 2 and 3 are rejected, and
     * anything else shows as not certified. 1 and 4 make back navigation skip the confirmation.
     */
    private int approve;
    String detailAddress;
    private ProgressDialog dialog;
    private EditText et_gas_name;
    private EditText et_idNum;
    private EditText et_name;
    private int imageIndex;
    /**
     * Slot key of the image last tapped, one of id_card, id_card_back, business_pic, kh_pic,
     * danger_pic or logo. uploadImg reads it when an upload starts.
     */
    private String imgTypeName;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_5;
    private ImageView iv_6;
    /**
     * Latitude and longitude are kept as strings, exactly as the server or the address picker
     * returned them, and are posted unchanged.
     */
    String lat;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    String lng;
    private MediaService mediaService;
    private PopupWindow popPicChoose;
    @BindView(R.id.tv_address)
    TextView tv_address;
    private TextView tv_approve;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Parallel six-slot arrays for the batch uploader: local paths or existing http URLs go in,
     * and the resulting hosted URLs come out at the same index.
     */
    String[] imgPath = {"", "", "", "", "", ""};
    String[] imgUrl = {"", "", "", "", "", ""};
    /**
     * Field initialisers run in order, so imgPath already exists here and the value is 6. The
     * batch uploader stops when urlMap reaches this size.
     */
    int uploadPicNum = imgPath.length;
    int uploadIndex = 0;
    /**
     * Batch progress keyed img1 to img6. Its size picks the next imgPath index, so it must be
     * cleared before a new batch starts.
     */
    Map<String, String> urlMap = new HashMap<>();
    int imgSize = 0;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Lets the anonymous callbacks pass this activity as a Context without writing the qualified
     * this.
     */
    private GasInformationAuthenticationActivity context = this;
    /**
     * Slot key to image URL. It is filled from the server record by getData and overwritten by
     * each successful single upload. submit requires all six keys to be non-empty, and
     * submitAllNew posts these values.
     */
    Map<String, String> uploadImgPath = new HashMap<>();
    /**
     * Slot key to the ImageView tapped for that slot. It is filled only on tap, so a successful
     * upload can find its view to refresh.
     */
    private Map<String, ImageView> ivMap = new HashMap<>();

    /**
     * Requests an upload token and stores it in QiNiuToken on success. Tip and fail results are
     * silently ignored, which leaves the token unchanged.
     */
    private void getQiNiuToken() {
        QiNiuUploadUtils.getQiNiuToken(context, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void tip(String code, String message) {

            }

            @Override
            public void success(String tag, String response) {
                QiNiuToken = response;
            }

            @Override
            public void fail(String code, String message) {

            }
        });
    }
    /**
     * Uploads the six imgPath entries one at a time by recursing from each success. The token
     * argument is used only for the current step; later steps read the QiNiuToken field. A tip or
     * fail stops the chain and dismisses the progress dialog.
     */
    private void uploadImgListQiNiu(String token){
        // The next index is the count already finished: with img1 and img2 stored, urlMap.size()
        // is 2, so imgPath[2] goes next.
        String imgPath = this.imgPath[urlMap.size()];
        Boolean aBoolean = false;
        // A value that already starts with http is treated as hosted and reused without uploading.
        // Anything else is decoded as a bitmap and wrapped in a file numbered by uploadIndex.
        if (!imgPath.startsWith("http")) {
            QiNiuUploadUtils.uploadByForm(QiNiuUploadUtils.getFile("gas_auth",ImageUtils.getBitmap(imgPath),uploadIndex), token, aBoolean, aBoolean, new QiNiuUploadUtils.OnQiNiuCallback() {



                @Override
                public void tip(String code, String message) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    UIUtils.toast(code + ":" + message, false);
                }

                /*七牛上传成功*/
                @Override
                public void success(String tag,String response) {
                    // The returned key is appended to the image host prefix to form the public
                    // URL.
                    String imgUrlTemp = "http://img.example/" + response;
                    imgUrl[uploadIndex] = imgUrlTemp;
                    uploadIndex++;
                    // uploadIndex has already been incremented, so the first image is stored as
                    // img1, not img0.
                    urlMap.put("img" + uploadIndex, imgUrlTemp);
                    // Example: after the sixth success, urlMap holds img1 to img6, its size equals
                    // uploadPicNum (6), and the form is submitted. Otherwise the next slot
                    // uploads.
                    if (urlMap.size() == uploadPicNum) {
                        UIUtils.toast("正在提交", false);
                        submitAllNew();
                    } else {
                        uploadImgListQiNiu(QiNiuToken);
                    }
                }

                @Override
                public void fail(String code, String message) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    UIUtils.toast(code +":"+message, false);
                }
            });
        }else {
            // An existing URL takes the same bookkeeping path as an upload, so mixed batches still
            // count to six.
            imgUrl[uploadIndex] = imgPath;
            uploadIndex++;
            urlMap.put("img" +uploadIndex, imgPath);
            if (urlMap.size() == uploadPicNum) {
                UIUtils.toast("正在提交", false);
                submitAllNew();
            } else {
                uploadImgListQiNiu(QiNiuToken);
            }
        }
    }

    // --- 生命周期方法 ---
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
    }

    // --- 初始化 ---
    @Override
    protected void initView() {
        setContentView(R.layout.activity_gas_information_authentication);
        // ButterKnife must bind before the annotated views are used, because tv_title is set on
        // the next line.
        ButterKnife.bind(this);
        tv_title.setText("信息认证");
        et_gas_name = findViewById(R.id.et_gas_name);
        et_name = findViewById(R.id.et_name);
        et_idNum = findViewById(R.id.et_idNum);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);
        iv_4 = findViewById(R.id.iv_4);
        iv_5 = findViewById(R.id.iv_5);
        iv_6 = findViewById(R.id.iv_6);
        tv_approve = findViewById(R.id.tv_approve);

        // The picker popup is built once here and reused. Its buttons share MyOnClickListener with
        // the image slots.
        initPopPicChoose();
        // Loads the stored record as soon as the views exist. Its callback writes into et_* and
        // iv_*, which must already be assigned.
        getData();
    }

    // --- 事件监听与点击 ---
    protected void initListener() {
        super.initListener();
        // Each slot gets its own listener instance, but all of them dispatch on the view id inside
        // MyOnClickListener.
        iv_1.setOnClickListener(new MyOnClickListener());
        iv_2.setOnClickListener(new MyOnClickListener());
        iv_3.setOnClickListener(new MyOnClickListener());
        iv_4.setOnClickListener(new MyOnClickListener());
        iv_5.setOnClickListener(new MyOnClickListener());
        iv_6.setOnClickListener(new MyOnClickListener());
        ll_address.setOnClickListener(new View.OnClickListener() {
            /*地址*/
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddressNewActivity.class);
                // Request code 55 pairs with the result code 54 check in onActivityResult that
                // reads the picked address.
                startActivityForResult(intent, 55);
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when it is torn down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The toolbar back button goes through goback, so it follows the same approve-based
     * confirmation rule as the system back key.
     */
    @OnClick(R.id.ntb_back)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackClick() {
        goback();
    }

    @OnClick(R.id.tv_submit)
    public void onSubimitClick() {
        submit();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    // --- 业务逻辑/工具方法 ---
    private void submit() {
        // Each of the six image slots is checked in turn. A key that is missing or maps to an
        // empty string stops submission with a toast naming the first missing document.
        boolean isSubmit = true;

        if (uploadImgPath.containsKey("id_card")) {
            if (uploadImgPath.get("id_card").isEmpty()) {
                isSubmit = false;
            }
        } else {
            isSubmit = false;
        }

        if (!isSubmit) {
            UIUtils.toast("请先上传身份证人像面", true);
            return;
        }
        isSubmit = true;

        if (uploadImgPath.containsKey("id_card_back")) {
            if (uploadImgPath.get("id_card_back").isEmpty()) {
                isSubmit = false;
            }
        } else {
            isSubmit = false;
        }

        if (!isSubmit) {
            UIUtils.toast("请先上传身份证国徽面", true);
            return;
        }
        isSubmit = true;

        if (uploadImgPath.containsKey("business_pic")) {
            if (uploadImgPath.get("business_pic").isEmpty()) {
                isSubmit = false;
            }
        } else {
            isSubmit = false;
        }

        if (!isSubmit) {
            UIUtils.toast("请先上传营业执照", true);
            return;
        }
        isSubmit = true;

        if (uploadImgPath.containsKey("kh_pic")) {
            if (uploadImgPath.get("kh_pic").isEmpty()) {
                isSubmit = false;
            }
        } else {
            isSubmit = false;
        }

        if (!isSubmit) {
            UIUtils.toast("请先上传开户许可证", true);
            return;
        }
        isSubmit = true;

        if (uploadImgPath.containsKey("danger_pic")) {
            if (uploadImgPath.get("danger_pic").isEmpty()) {
                isSubmit = false;
            }
        } else {
            isSubmit = false;
        }

        if (!isSubmit) {
            UIUtils.toast("请先上传危险品经营许可证", true);
            return;
        }
        isSubmit = true;

        if (uploadImgPath.containsKey("logo")) {
            if (uploadImgPath.get("logo").isEmpty()) {
                isSubmit = false;
            }
        } else {
            isSubmit = false;
        }

        if (!isSubmit) {
            UIUtils.toast("请先上传logo", true);
            return;
        }

        // Text checks come after the image checks, so the user is told about missing images first.
        // Only emptiness is tested here, not the format of the ID number.
        if (TextUtils.isEmpty(et_gas_name.getText().toString())) {
            UIUtils.toast("请填写油站名称", true);
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            UIUtils.toast("请填写代表人姓名", true);
            return;
        }
        if (TextUtils.isEmpty(et_idNum.getText().toString())) {
            UIUtils.toast("请填写身份证号", true);
            return;
        }
        if (TextUtils.isEmpty(tv_address.getText().toString())) {
            UIUtils.toast("请填写地址", true);
            return;
        }

        // The request runs against whichever activity is on top. Only a grant of every requested
        // permission proceeds; a partial grant just shows a toast.
        XXPermissions.with(ActivityUtils.getTopActivity())
                // 申请单个权限
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        if (all) {
                            // A dialog that is still showing means a submission is already in
                            // flight, so a second tap is ignored rather than posting twice.
                            if (dialog != null && dialog.isShowing())
                                return;
                            dialog = new ProgressDialog(GasInformationAuthenticationActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("请求中。。。");
                            dialog.show();
                            // Resets the batch-upload counters before posting, although this path
                            // calls submitAllNew directly with the URLs already in uploadImgPath.
                            urlMap.clear();
                            imgSize = 0;
                            uploadIndex = 0;
                            submitAllNew();
                        } else {
                            UIUtils.toastShort("文件管理权限未开启，部分功能无法正常使用，可手动在设置中开启");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            UIUtils.toastShort("文件管理权限未开启，部分功能无法正常使用，可手动在设置中开启");
                        }
                    }
                });
    }

    /**
     * Posts every form field plus the six image URLs from uploadImgPath. It finishes the activity
     * only when the response code is 200; any other code shows the server msg and keeps the form
     * open for correction.
     */
    private void submitAllNew() {


        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("name", et_gas_name.getText().toString().trim());
        params.put("user_name", et_name.getText().toString().trim());
        params.put("id_num", et_idNum.getText().toString().trim());
        params.put("id_card", uploadImgPath.get("id_card"));
        params.put("id_card_back", uploadImgPath.get("id_card_back"));
        params.put("business_pic", uploadImgPath.get("business_pic"));
        params.put("kh_pic", uploadImgPath.get("kh_pic"));
        params.put("danger_pic", uploadImgPath.get("danger_pic"));
        params.put("logo", uploadImgPath.get("logo"));
        params.put("address", tv_address.getText().toString().trim());
        // lng and lat come either from getData or from the address picker. If neither ran, they
        // are posted as null.
        params.put("lng", lng);
        params.put("lat", lat);

        // The client is built from the params and the user id, so it must be created after all
        // params are added.
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.example/api/gas_station/gasStationCertification", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                Log.e("onSuccess: ", result);

                // The dialog is dismissed before parsing, so a malformed body still clears the
                // spinner; the error is only recorded.
                if (dialog != null)
                    dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        finish();
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A transport failure records the status code and throwable, then shows the
                // throwable's message.
                EventRecordHelper.enterError(i, throwable);

                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.s(GasInformationAuthenticationActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * 退出编辑
     */
    protected void goback() {
        // An approved record (1) or one under review (4) is read-only, so there is nothing to lose
        // and back exits at once. Other states ask for confirmation, because leaving discards the
        // edits.
        if (approve == 1 || approve == 4) {
            finish();
        } else {
            PopViewUtils.showButtonConfirmOption(approve, new Tip("确定要返回吗", "返回后您填写的内容将被清空", "返回", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour without calling super, so the activity closes only
        // through finish in one of these branches.
        if (approve == 1 || approve == 4) {
            finish();
        } else {
            PopViewUtils.showButtonConfirmOption(approve, new Tip("确定要返回吗", "返回后您填写的内容将被清空", "返回", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /**
     * Maps the approve code to the status label, title and submit button. Codes 1 and 4 also
     * disable the three text fields and the address row; the image slots keep their listeners.
     */
    private void renderAuthStatus(int approve) {
        switch (approve) {
            // Rejected records (2 or 3) stay editable and relabel the button for resubmission.
            case 2:
            case 3:
                tv_approve.setText("审核未通过");
                tv_approve.setTextColor(getResources().getColor(R.color.red1));
                tv_title.setText("修改认证");
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setText("再次提交");
                break;
            case 1:
                et_gas_name.setEnabled(false);
                et_name.setEnabled(false);
                et_idNum.setEnabled(false);
                ll_address.setEnabled(false);
                tv_title.setText("车辆认证信息");
                tv_approve.setText("审核通过");
                tv_approve.setTextColor(getResources().getColor(R.color.green));
                tv_submit.setVisibility(View.GONE);
                break;
            case 4:
                et_gas_name.setEnabled(false);
                et_name.setEnabled(false);
                et_idNum.setEnabled(false);
                ll_address.setEnabled(false);
                tv_title.setText("车辆认证信息");
                tv_approve.setText("审核中");
                tv_approve.setTextColor(getResources().getColor(R.color.gray));
                tv_submit.setVisibility(View.GONE);
                break;
            // Code 0 and any unlisted value fall through to the not-certified layout with a plain
            // submit button.
            default:
                tv_approve.setText("未认证");
                tv_approve.setTextColor(getResources().getColor(R.color.red1));
                tv_title.setText("信息认证");
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setText("提交");
                break;
        }
    }

    /**
     * Fetches the station record for the current user, stores approve, and fills the form. The six
     * slot keys in uploadImgPath are set from the server values, so submit's key checks depend on
     * this call having succeeded.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.example/api/gas_station/gasDetail", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                Log.e("onSuccess: ", result);

                if (dialog != null)
                    dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        String optString = jsonObject.optString("data");
                        GasApprove gasApprove = new Gson().fromJson(optString, GasApprove.class);
                        // approve is stored before rendering, because goback and onBackPressed
                        // read the field later.
                        approve = gasApprove.getApprove();
                        renderAuthStatus(approve);
                        // Text fields are filled only for a record that has been submitted at
                        // least once (approve not 0).
                        if (gasApprove.getApprove() != 0) {
                            et_gas_name.setText(gasApprove.getName());
                            et_name.setText(gasApprove.getUser_name());
                            et_idNum.setText(gasApprove.getId_num());

                        }
                        // Coordinates are taken only together with a non-empty address, so an
                        // earlier picker choice is not overwritten by blanks.
                        if (!TextUtils.isEmpty(gasApprove.getAddress())) {
                            lng = gasApprove.getLng();
                            lat = gasApprove.getLat();
                            tv_address.setText(gasApprove.getAddress());
                        }
                        // Each server image value is passed through AppNetConfig.getImageBaseUrl
                        // before being kept, so a resubmission posts these resolved values unless
                        // the slot is re-uploaded.
                        uploadImgPath.put("id_card", AppNetConfig.getImageBaseUrl(gasApprove.getId_card()));
                        uploadImgPath.put("id_card_back", AppNetConfig.getImageBaseUrl(gasApprove.getId_card_back()));
                        uploadImgPath.put("business_pic", AppNetConfig.getImageBaseUrl(gasApprove.getBusiness_pic()));
                        uploadImgPath.put("kh_pic", AppNetConfig.getImageBaseUrl(gasApprove.getKh_pic()));
                        uploadImgPath.put("danger_pic", AppNetConfig.getImageBaseUrl(gasApprove.getDanger_pic()));
                        uploadImgPath.put("logo", AppNetConfig.getImageBaseUrl(gasApprove.getLogo()));

                        MediaService.getInstance().displayPic(GasInformationAuthenticationActivity.this, AppNetConfig.getImageBaseUrl(gasApprove.getId_card()), iv_1);
                        MediaService.getInstance().displayPic(GasInformationAuthenticationActivity.this, AppNetConfig.getImageBaseUrl(gasApprove.getId_card_back()), iv_2);
                        MediaService.getInstance().displayPic(GasInformationAuthenticationActivity.this, AppNetConfig.getImageBaseUrl(gasApprove.getBusiness_pic()), iv_3);
                        MediaService.getInstance().displayPic(GasInformationAuthenticationActivity.this, AppNetConfig.getImageBaseUrl(gasApprove.getKh_pic()), iv_4);
                        MediaService.getInstance().displayPic(GasInformationAuthenticationActivity.this, AppNetConfig.getImageBaseUrl(gasApprove.getDanger_pic()), iv_5);
                        MediaService.getInstance().displayPic(GasInformationAuthenticationActivity.this, AppNetConfig.getImageBaseUrl(gasApprove.getLogo()), iv_6);

                    } else {
                        UIUtils.toastShort(code + ":" + jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils.s(GasInformationAuthenticationActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * Uploads one picked image with the shared token in MyApplication.QiNiuToken. imgTypeName is
     * read when the upload starts, so the result is stored under the image slot tapped for this
     * upload. A failure is toasted by QiNiuUploadUtils itself; tips show nothing to the user.
     */
    private void uploadImg(File img) {
        final String typeName = imgTypeName;
        QiNiuUploadUtils.uploadByForm(context,img, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {

            @Override
            public void tip(String tip, String tag) {
            }

            @Override
            public void success(String tag,String response) {
                String ossBaseUrl = "http://img.example/" + response;
                // Overwrites the slot's entry, so a re-upload replaces the URL that getData
                // loaded.
                uploadImgPath.put(typeName, ossBaseUrl);
                // The view is found through ivMap, which the slot tap filled. If no entry matches,
                // the URL is still stored but no image is refreshed.
                for (String key :
                        ivMap.keySet()) {
                    if (typeName.equals(key)) {
                        MediaService.getInstance().displayPic(GasInformationAuthenticationActivity.this, ossBaseUrl, ivMap.get(key));
                        // Only the ID front image triggers recognition, with type 0, which fills
                        // the ID number field.
                        if (typeName.equals("id_card")) {
                            ocrImg(ossBaseUrl, 0);
                        }
                        break;
                    }
                }
            }

            @Override
            public void fail(String eType, String errorMsg) {
            }
        });
    }

    /**
     * Sends a hosted image URL to the server-side ID-card recognition endpoint. A type 0 response
     * overwrites et_idNum with the recognised number; other types have no visible effect. A
     * transport failure is only recorded.
     */
    private void ocrImg(String imgurl, int type) {
        RequestParams params = new RequestParams();
        params.put("img", imgurl);
        params.put("type", type);

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.example/api/common/idCardIdentification", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (HttpUtils.isSuccess(jsonObject)) {
                        if (type == 0) {
                            UIUtils.toast("身份证正面识别成功", false);
                            String optString = jsonObject.optString("data");
                            // data arrives as a JSON string, so it is parsed a second time to read
                            // IDNumber. A missing field gives an empty string.
                            JSONObject optJSONObject = new JSONObject(optString);
                            String idNo = optJSONObject.optString("IDNumber");
                            et_idNum.setText(idNo);
                        }
                    } else {
                        HttpUtils.getDesc(jsonObject);
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
            }
        });
    }

    // --- 页面/弹窗跳转 ---

    /**
     * 处理拍照、相册选图和地址选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result is read from
        // the file at MyApplication.IMAGECREATEURI rather than from the Intent. The gallery result
        // needs a URI in the Intent.
        if (requestCode == PicturlUtil.CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {// 拍照
            File file = UriUtils.uri2File(MyApplication.IMAGECREATEURI);
            uploadImg(file);
        } else if (requestCode == PicturlUtil.ALBUM_REQUEST_CODE) {// 相册
            // The gallery branch does not check resultCode, so cancelling the picker usually
            // arrives here with no data and shows the no-image toast.
            if (data == null || data.getData() == null) {
                UIUtils.toastShort("未获取到图片");
                return;
            }
            File img = UriUtils.uri2File(data.getData());
            uploadImg(img);
        }

        // The address picker signals success with the custom result code 54. Any other result
        // leaves the address untouched.
        if (requestCode == 55 && resultCode == 54) {
            AddressNewBean addressNewBean = new AddressNewBean();
            addressNewBean.setProvince(data.getStringExtra("province"));
            addressNewBean.setCity(data.getStringExtra("city"));
            addressNewBean.setArea(data.getStringExtra("area"));
            addressNewBean.setDetail(data.getStringExtra("detail"));
            addressNewBean.setLng(data.getStringExtra("lng"));
            addressNewBean.setLat(data.getStringExtra("lat"));
            // Example: province P, city C and area A give P-C-A. This value is kept only in
            // address; the visible and posted address is the detail string.
            address = addressNewBean.getProvince() + "-" + addressNewBean.getCity() + "-" + addressNewBean.getArea();
            detailAddress = addressNewBean.getDetail();
            tv_address.setText(detailAddress);
            lat = addressNewBean.getLat();
            lng = addressNewBean.getLng();
        }

    }

    /**
     * Builds a full-screen popup whose take, choose, cancel and view-large buttons all share
     * MyOnClickListener. The alternate camera button is wired up but hidden.
     */
    private void initPopPicChoose() {
        View inflate = View.inflate(this, R.layout.pop_pic_choose, null);
        inflate.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.bt_def_carema).setVisibility(View.GONE);
        popPicChoose = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        // Not focusable but outside-touchable, so a touch outside the content can dismiss it.
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    private void showPopPicChoose() {
        // Uses tv_submit only as a window token. The popup fills the screen from the top-left
        // corner.
        popPicChoose.showAtLocation(tv_submit, Gravity.NO_GRAVITY, 0, 0);
    }

    // --- 内部类（监听器/Handler等） ---
    class MyOnClickListener implements View.OnClickListener {
        /**
         * Handles both the popup buttons and the six image slots, chosen by view id. Slot taps
         * must come first, because they set imgTypeName and ivMap, which the later upload relies
         * on.
         */
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_cancel: // 取消弹出框
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_choose: // 图库
                    popPicChoose.dismiss();
                    // Both picker paths dismiss the popup first and open the picker only after the
                    // permission check accepts. The result returns through onActivityResult with
                    // the picker's request code.
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            PicturlUtil.selectPicterCute(GasInformationAuthenticationActivity.this, new ArrayList<>(), 1, 4, 3);
                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });
                    break;
                case R.id.bt_def_carema:
                case R.id.bt_take: // 照相
                    popPicChoose.dismiss();
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            PicturlUtil.selectCameraCute(GasInformationAuthenticationActivity.this, new ArrayList<>(), 1, 4, 3);
                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });
                    break;
                case R.id.tv_big: // 查看大图
                    // Shows the enlarged image only when imgUrl has a value at imageIndex. The
                    // popup is dismissed either way.
                    String url = imgUrl[imageIndex];
                    if (!TextUtils.isEmpty(url)) {
                        BigImgActivity.startBigImg(GasInformationAuthenticationActivity.this, url);
                    }

                    popPicChoose.dismiss();
                    break;
                // Each slot case sets its key, records its ImageView, and passes the slot's
                // current URL to MediaService. That URL is null if the slot has no entry yet.
                case R.id.iv_1:
                    imgTypeName = "id_card";
                    ivMap.put(imgTypeName, iv_1);
                    // The MediaService singleton is fetched lazily on the first slot tap and
                    // reused after that.
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(GasInformationAuthenticationActivity.this);
                    break;
                case R.id.iv_2:
                    imgTypeName = "id_card_back";
                    ivMap.put(imgTypeName, iv_2);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(GasInformationAuthenticationActivity.this);
                    break;
                case R.id.iv_3:
                    imgTypeName = "business_pic";
                    ivMap.put(imgTypeName, iv_3);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(GasInformationAuthenticationActivity.this);
                    break;
                case R.id.iv_4:
                    imgTypeName = "kh_pic";
                    ivMap.put(imgTypeName, iv_4);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(GasInformationAuthenticationActivity.this);
                    break;
                case R.id.iv_5:
                    imgTypeName = "danger_pic";
                    ivMap.put(imgTypeName, iv_5);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(GasInformationAuthenticationActivity.this);
                    break;
                case R.id.iv_6:
                    imgTypeName = "logo";
                    ivMap.put(imgTypeName, iv_6);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(GasInformationAuthenticationActivity.this);
                    break;
            }
        }
    }

}
