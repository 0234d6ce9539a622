/*
 * Drives the shipper identity-verification screen: it loads the stored verification record, shows
 * its fields, images and review status, lets the user replace the business-license picture, and
 * posts the form back to the server. initData calls httpGetMes, which fills the form, sets approve
 * (remapping 0 to 4 when a name already exists) and hands off to renderAuthStatus; a rejected
 * status also pulls per-document reasons through httpAuthFailReason. Tapping an image records the
 * slot key in imgTypeName and opens either the picture-source popup or the MediaService dialog.
 * Camera or album results come back through onActivityResult into uploadImg, which stores the
 * remote URL under that key, refreshes the matching view and, for the license, runs OCR to prefill
 * company fields. Submit asks for storage permission, shows a spinner and calls submitAllNew;
 * approve decides whether it creates or edits the record.
 */
package com.beltara.driver.consignor.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper.LoggerEventEnum;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.beltara.driver.helper.EventRecordHelper.enterError;

/**
 * The listeners set in initListener and the requests started in initData both use views bound in
 * initView, so initView has to run before either of them.
 */
public class ConsignorAuthActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private Button bt_submit;
    private EditText et_phone, et_company_name, et_social_credit_code, et_id_number;
    private EditText et_name;
    private ImageView iv_id_card_front, iv_id_card_reverse, iv_business_license, iv_opening_permit, iv_road_transport_permit;
    // 进行或查看
    private TextView tv_desc_iv_business_license;
    /**
     * A full-screen popup built once in initPopPicChoose and reused. Every image slot except the
     * business license opens it.
     */
    private PopupWindow popPicChoose;
    private RadioGroup rgZuZhi;
    private RadioGroup rgCertificates;
    private RadioButton rbZuZhiQi, rbZuZhiGe, rbCertificatesYi, rbCertificatesNo;
    EditText et_bank_name;
    EditText et_bank_id;

    private File file;
    /**
     * Built once when the class loads, from the external storage root. The crop intents write
     * their output to this path through imageUri.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" +
            Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file

    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);//The Uri to store the big bitmap
    /**
     * The CAMERA, ALBUM and CAMERA_WITH_DATA codes are routed in onActivityResult.
     * REQUEST_PERMISSIONS shares the value 0 with CAMERA_RESULT_CODE, but permission results
     * arrive in onRequestPermissionsResult, so the two never meet in one switch.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * Used in two ways. On API 30+ it is the request code of the settings screen, whose result
     * goes to onActivityResult; on API 23–29 it is the code of the runtime permission request.
     */
    private final int EXTERNAL_RESULT_CODE = 3;
    private File tempFile;
    /**
     * Set by createOriImageFile to the absolute path of the capture file it has just created.
     */
    private String imgPathOri;
    private Uri imgUriOri;
    private String imgName = "wudi.jpg";
    private int user_id;
    private ProgressDialog dialog;
    private TextView tv_approve;
    /**
     * Review status from getIdenAuth, as rendered by renderAuthStatus: 1 passed, 2 rejected, 4
     * under review, anything else unverified. It stays 0 until httpGetMes succeeds. submitAllNew
     * uses it to pick an endpoint, and the license tap uses it to choose between a view-only
     * dialog and an upload dialog.
     */
    private int approve;
    private final int REQUEST_PERMISSIONS = 0;
    String picOperateDesc;
    /**
     * Assigned in initView; the anonymous callbacks use it as their Context and stay null-unsafe
     * until then.
     */
    private ConsignorAuthActivity context = null;
    /**
     * Chooses which ImageView the enlarge button shows. The ID-front, ID-back, opening-permit and
     * road-permit taps set it to 0, 1, 3 and 4; the license tap leaves it unchanged. Its default
     * of 0 means the ID front.
     */
    private int imageIndex;
    Map<String, String> urlMap = new HashMap<>();
    private ArrayList<String> urls;
    int uploadIndex = 0;
    int uploadPicNum = 3;
    ArrayList<Bitmap> bitmaps;
    private MediaService mediaService;
    /**
     * Key of the image slot tapped most recently. uploadImg reads it when the upload finishes, not
     * when it starts, so tapping another slot before the upload completes files the result under
     * the new key.
     */
    private String imgTypeName;
    private final int CAMERA_WITH_DATA = 4;
    /**
     * Maps a slot key to a remote image URL. httpGetMes fills it when approve is non-zero and
     * uploadImg fills it after each upload. submitAllNew reads only the "license_pic" entry.
     */
    Map<String, String> uploadImgPath = new HashMap<>();
    /**
     * Only the license tap registers entries here and in tvMap. uploads for any other key are
     * stored in uploadImgPath, but uploadImg finds no view to refresh for them.
     */
    private Map<String, ImageView> ivMap = new HashMap<>();
    private Map<String, TextView> tvMap = new HashMap<>();
    /**
     * Receive the per-document rejection texts from httpAuthFailReason, in red.
     */
    private TextView tv_tip1, tv_tip2, tv_tip3, tv_tip4, tv_tip5;


    private boolean idCardFrontLoad = false, idCardBackLoad = false, lincenceLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout has to be inflated before any findViewById call, or each lookup returns null.
        setContentView(R.layout.activity_consignor_auth);
        context = this;
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_approve = (TextView) findViewById(R.id.tv_approve);
        tv_title.setText("信息认证");

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        iv_id_card_front = (ImageView) findViewById(R.id.iv_id_card_front);
        iv_id_card_reverse = (ImageView) findViewById(R.id.iv_id_card_reverse);
        iv_business_license = (ImageView) findViewById(R.id.iv_business_license);
        iv_opening_permit = (ImageView) findViewById(R.id.iv_opening_permit);
        iv_road_transport_permit = (ImageView) findViewById(R.id.iv_road_transport_permit);
        tv_desc_iv_business_license = (TextView) findViewById(R.id.tv_desc_iv_business_license);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_social_credit_code = (EditText) findViewById(R.id.et_social_credit_code);
        et_id_number = (EditText) findViewById(R.id.et_id_number);
        rgZuZhi = findViewById(R.id.rgZuZhi);
        rbZuZhiQi = findViewById(R.id.rbZuZhiQi);
        rbZuZhiGe = findViewById(R.id.rbZuZhiGe);
        // Default radio choices for a fresh form; httpGetMes overrides them from the server record
        // when approve is non-zero.
        rbZuZhiQi.setChecked(true);

        rgCertificates = findViewById(R.id.rgCertificates);
        rbCertificatesYi = (RadioButton) findViewById(R.id.rbCertificatesYi);
        rbCertificatesNo = findViewById(R.id.rbCertificatesNo);
        rbCertificatesYi.setChecked(true);
        et_bank_name = findViewById(R.id.et_bank_name);
        et_bank_id = findViewById(R.id.et_bank_id);

        tv_tip1 = findViewById(R.id.tv_tip1);
        tv_tip2 = findViewById(R.id.tv_tip2);
        tv_tip3 = findViewById(R.id.tv_tip3);
        tv_tip4 = findViewById(R.id.tv_tip4);
        tv_tip5 = findViewById(R.id.tv_tip5);
        // Prefills the phone from the logged-in user. httpGetMes replaces it with the stored phone
        // once a record with non-zero approve loads.
        et_phone.setText(MyApplication.CurrentUser().getPhone());
        // Built here so that the popup exists before any image tap can call showPopPicChoose.
        initPopPicChoose();

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own MyOnClickListener instance. The class holds no state and
        // dispatches on the view id, so the instances behave identically.
        iv_id_card_front.setOnClickListener(new MyOnClickListener());
        iv_id_card_reverse.setOnClickListener(new MyOnClickListener());
        iv_business_license.setOnClickListener(new MyOnClickListener());
        iv_opening_permit.setOnClickListener(new MyOnClickListener());
        iv_road_transport_permit.setOnClickListener(new MyOnClickListener());
        bt_submit.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the status query. Labels, submit visibility, the license-tap behaviour and the
        // submit endpoint all stay at their defaults until this response arrives.
        user_id = MyApplication.USERID;
        // 查询认证结果
        httpGetMes();

    }

    /**
     * Asks for rejection reasons with type 3; renderAuthStatus calls it only for approve == 2. On
     * code 200, each non-empty reason replaces the text of one tip and turns it red. A missing key
     * yields "" from optString, so that tip keeps its layout text. Example: {"idFront":"blurry"}
     * changes only tv_tip1.
     */
    private void httpAuthFailReason() {
        // 查询失败原因
        RequestParams params = new RequestParams();
        params.put("type", 3);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        asyncHttpClient.get("https://api.logistics.example/api/driver/getReason", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    switch (code) {
                        case 200:
                            // getJSONObject throws when "data" is absent; the catch below logs the
                            // error and every tip stays unchanged.
                            JSONObject data = jsonObject.getJSONObject("data");
                            String idFront = data.optString("idFront");
                            String idBack = data.optString("idBack");
                            String driverFront = data.optString("driverFront");
                            String driverBack = data.optString("driverBack");
                            String driverLicense = data.optString("driverLicense");
                            String operate = data.optString("practice");
                            if (!idFront.isEmpty()) {
                                tv_tip1.setText(idFront);
                                tv_tip1.setTextColor(getResources().getColor(R.color.red1));
                            }
                            if (!idBack.isEmpty()) {
                                tv_tip2.setText(idBack);
                                tv_tip2.setTextColor(getResources().getColor(R.color.red1));
                            }
                            if (!driverFront.isEmpty()) {
                                tv_tip3.setText(driverFront);
                                tv_tip3.setTextColor(getResources().getColor(R.color.red1));
                            }
                            if (!driverBack.isEmpty()) {
                                tv_tip4.setText(driverBack);
                                tv_tip4.setTextColor(getResources().getColor(R.color.red1));
                            }
                            if (!driverLicense.isEmpty()) {
                                tv_tip5.setText(driverLicense);
                                tv_tip5.setTextColor(getResources().getColor(R.color.red1));
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    enterError(e, LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is logged and toasted; the tips keep their layout text.
                enterError(i, error);
                UIUtils.toast("获取认证信息接口请求失败",false);
            }
        });
    }

    /**
     * 识别图片
     */
    private void ocrImg(String img) {
        DialogUtil.showDialog(this, "证件识别中");
        Map<String, Object> map = new HashMap<>();
        map.put("img", img);
        HttpUtils.doGET("https://api.logistics.example/api/driver/BusinessLicense", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                String companyName = response.getData().optString("companyName");
                String registerNumber = response.getData().optString("registerNumber");
                String userName = response.getData().optString("userName");
                et_company_name.setText(companyName);
                et_social_credit_code.setText(registerNumber);
                et_name.setText(userName);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * 识别图片
     */
    private void ocrImg(String img, int type) {
        DialogUtil.showDialog(this, "证件识别中");
        Map<String, Object> map = new HashMap<>();
        map.put("img", img);
        map.put("type", type);
        HttpUtils.doGET("https://api.logistics.example/api/common/idCardIdentification", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                if (type == 0) {
                    String name = response.getData().optString("Name");
                    String IDNumber = response.getData().optString("IDNumber");
                    String BirthDate = response.getData().optString("BirthDate");
                    String Address = response.getData().optString("Address");
                    et_name.setText(name);
                    et_id_number.setText(IDNumber);
                }
                if (type == 1) {
                    String startDate = response.getData().optString("StartDate");
                    String endDate = response.getData().optString("EndDate");
                    String issue = response.getData().optString("Issue");
                }

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * Sends the form as POST parameters. Text fields are trimmed, apart from the ID number, which
     * is sent as typed.
     */
    private void submitAllNew() {
        RequestParams params = new RequestParams();
        params.put("username", getName());
        params.put("user_id", MyApplication.USERID);
        params.put("phone", getPhone());
        params.put("id_pic", "");//身份证正面
        params.put("id_pic2", "");//身份证反面
        // The license URL comes from the initial load or from the latest upload, whichever wrote
        // to uploadImgPath last.
        params.put("license_pic", uploadImgPath.get("license_pic"));
        params.put("company_name", et_company_name.getText().toString().trim());
        params.put("shxydm", et_social_credit_code.getText().toString().trim());
        params.put("sfzh", "" + et_id_number.getText().toString());
        params.put("zz_type", rbZuZhiQi.isChecked() ? 0 : 1);//组织机构类型  0企业 1个人
        // The reverse of the radio mapping in httpGetMes: a checked rbCertificatesYi sends 1,
        // otherwise 0.
        params.put("zj_type", rbCertificatesYi.isChecked() ? 1 : 0);
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        // A rejected record (approve 2) goes to the edit endpoint and every other status goes to
        // the set endpoint. If httpGetMes has not returned yet, approve is still 0 and the set
        // endpoint is used.
        String url = approve == 2 ? "https://api.logistics.example/api/owner/editIdenAuth" : "https://api.logistics.example/api/owner/setIdenAuth";
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // The spinner is dismissed before parsing, so it clears even when the body turns
                // out not to be valid JSON.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    switch (code) {
                        case 200:
                            // Only code 200 closes the screen. Any other code shows the server's
                            // msg and leaves the form in place for correction.
                            UIUtils.toastShort("提交成功");
                            // 结束页面
                            finish();
                            break;
                        default:
                            UIUtils.toastShort(code, jsonObject.optString("msg"));
                            break;
                    }
                } catch (JSONException e) {
                    enterError(e, LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                enterError(i, error);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * This and the following checks test trimmed text, so a field holding only spaces counts as
     * empty: "  " becomes "" and isNotPhoneEmpty returns false.
     */
    private boolean isNotPhoneEmpty() {
        return !TextUtils.isEmpty(getPhone());
    }

    private boolean isBankName(){
        return !TextUtils.isEmpty(et_bank_name.getText().toString().trim());
    }

    private boolean isBankId(){
        return !TextUtils.isEmpty(et_bank_id.getText().toString().trim());
    }

    private boolean isNotNameEmpty() {
        return !TextUtils.isEmpty(getName());
    }

    private String getPhone() {
        return et_phone.getText().toString().trim();
    }

    private String getName() {
        return et_name.getText().toString().trim();
    }

    /**
     * True only when all three ImageViews hold a drawable. Glide placeholders count, since they
     * also set a drawable.
     */
    private boolean isNotAllBitmapEmpty() {

        return getBitmap(iv_id_card_front) != null && getBitmap(iv_id_card_reverse) != null && getBitmap(iv_business_license) != null;
    }

    /**
     * Returns null when the view has no drawable. Otherwise it casts to BitmapDrawable, so the
     * view must be holding a bitmap-backed drawable.
     */
    private Bitmap getBitmap(ImageView imgId) {
        if (imgId.getDrawable() == null) {
            return null;
        }
        BitmapDrawable drawable = (BitmapDrawable) imgId.getDrawable();
        return drawable.getBitmap();
    }

    /**
     * 动态获取相机权限  和 外部储存权限
     */
    private void initCameraPermission() {
        ActivityCompat.requestPermissions(ConsignorAuthActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
    }

    /**
     * On API 30+ it opens the system all-files-access screen for this package; that result goes to
     * onActivityResult. On API 23–29 it makes a runtime request that lands in
     * onRequestPermissionsResult. Below API 23 nothing is requested.
     */
    private void initStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 及以上，请求所有文件管理的权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            startActivityForResult(intent, EXTERNAL_RESULT_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 至 Android 10，请求读写权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, EXTERNAL_RESULT_CODE);
        }
    }

    /**
     * Once MANAGE_EXTERNAL_STORAGE is fully granted, it creates a capture file, wraps it in a URI
     * the camera app can write to, and starts the system camera. The URI is also kept in a global
     * so that onActivityResult can find the photo.
     */
    private void openSysCamera() {
        XXPermissions.with(context)
                // 申请单个权限
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all == false) returns without any message, so the
                        // camera does not open.
                        if (!all) {
                            return;
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // This value is the fallback: if createOriImageFile throws, file keeps it
                        // and the capture targets this file in the storage root.
                        file = new File(Environment.getExternalStorageDirectory(), imgName);
                        try {
                            file = createOriImageFile();
                        } catch (IOException e) {
                            enterError(e, LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }

                        if (file != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                imgUriOri = Uri.fromFile(file);
                            } else {
                                imgUriOri = FileProvider.getUriForFile(context, "com.beltara.driver.provider", file);
                            }
                            // onActivityResult reads the capture from MyApplication.IMAGECREATEURI.
                            MyApplication.IMAGECREATEURI = imgUriOri;
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                            // 指定存储路径，这样就可以保存原图了
                            startActivityForResult(intent, CAMERA_RESULT_CODE);
                        }


                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial shows the settings hint; an ordinary denial
                        // closes silently.
                        if (never) {
                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    }
                });
    }


    /**
     * After the storage grant it opens the in-app camera. onActivityResult handles its result
     * under CAMERA_WITH_DATA, the same way it handles an album pick.
     */
    private void openDefCamera() {
        XXPermissions.with(context)
                // 申请单个权限
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        Intent intent = new Intent(ConsignorAuthActivity.this, MCameraActivity.class);
                        startActivityForResult(intent, CAMERA_WITH_DATA);

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * 创建用于保存原图文件路径
     */
    private File createOriImageFile() throws IOException {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String suffix = ".jpg";
        String prefix = "HomePic_";

        File picFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!picFile.exists()) {
            picFile.mkdirs();
        }
        File file = File.createTempFile(prefix + time, suffix, picFile);
        imgPathOri = file.getAbsolutePath();
        return file;
    }

    /**
     * Opens the gallery picker for images; the chosen item comes back as the data Uri under
     * ALBUM_RESULT_CODE.
     */
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);

    }

    /**
     * Returns at once on a null source. Otherwise it asks the system crop activity to write a JPEG
     * to imageUri, and the result comes back under CROP_RESULT_CODE.
     */
    private void cropPic(Uri data) {
        if (data == null) return;
        //调用系统裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 598);
        intent.putExtra("aspectY", 500);
        //输出的尺寸
        intent.putExtra("outputX", 790);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        //指定输出到 imageUri 文件中（因为有的时候直接返回data的时候尺寸很小）
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Deletes and recreates an empty file at fileName, then starts the system crop. An IOException
     * is only logged, and the crop still launches. The aspect of 158:100 equals the output of
     * 790:500, since both are 1.58.
     */
    private void startPhotoCrop(String fileName, Uri source) {
        //使用android自带的图片裁剪功能 裁剪时有黑屏现象

        try {
            File destinationFile = new File(fileName);
            if (destinationFile.exists()) {
                destinationFile.delete();
            }
            destinationFile.createNewFile();
        } catch (IOException e) {
            enterError(e, LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }


        //使用android自带的图片裁剪功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        // crop为true是设置在开启的Intent中设置显示的view可以剪裁
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");// 裁剪框比例
        intent.putExtra("aspectX", 158);
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 790);
        // 宽高，如果尺寸太大会导致无法加载出图片，保存的为空。
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);// 设置是否保留原始图像的长宽比
        // 是否返回bitmap给你
        intent.putExtra("return-data", false);
        // From API 24 the crop app needs explicit read and write grants on content URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 新建的imageUri

        // no face detection--无人脸检测
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Uploads the file through the upload helper with the stored token. On success the returned
     * path is prefixed with the image host and stored under imgTypeName. If that key has a view in
     * ivMap, the image is displayed and its caption switched to the re-upload text, and a license
     * upload also starts OCR. The fail and tip callbacks are empty, so a failed upload gives the
     * user no feedback.
     */
    private void uploadImg(File file) {
        Boolean isSystem = false;
        QiNiuUploadUtils.uploadByForm(context, file, MyApplication.QiNiuToken, isSystem, isSystem, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String key, String url) {
                String urlOri = "http://img.logistics.example/" + url;
                uploadImgPath.put(imgTypeName, urlOri);
                // Works as a key lookup: at most one entry matches, and the loop breaks on it.
                for (String s : ivMap.keySet()) {
                    if (imgTypeName.equals(s)) {
                        MediaService.getInstance().displayPic(ConsignorAuthActivity.this, urlOri, ivMap.get(s));
                        tvMap.get(s).setText("查看/重新上传");
                        if (imgTypeName.equals("license_pic")) {
                            ocrImg(urlOri);
                        }
                        break;
                    }
                }
            }

            @Override
            public void fail(String key, String url) {

            }

            @Override
            public void tip(String key, String url) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The system camera wrote to the EXTRA_OUTPUT URI, and the returned Intent need not
            // carry a data Uri. The photo is therefore read back through the URI saved in
            // openSysCamera.
            case CAMERA_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // 不裁剪
                uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                break;
            case ALBUM_RESULT_CODE:
            case CAMERA_WITH_DATA:
                // 不裁剪; the in-app camera hands back its photo as the data Uri, as the album does
                if (data != null && data.getData() != null) {
                    uploadImg(UriUtils.uri2File(data.getData()));
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            // CROP_RESULT_CODE and EXTERNAL_RESULT_CODE results end here and do nothing.
            default:
                break;
        }

    }

    /**
     * Acts only while CAMERA is not granted. Both branches request the same three permissions; the
     * rationale branch also shows a toast saying the user refused before.
     */
    private void initPermission() {
        //定义需要申请的权限
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // 检查当前Activity是否已经获取某个权限 PackageManager.PERMISSION_GRANTED=0    PERMISSION_DENIED=-1
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 判断用户是否曾经拒绝过某个权限  返回true表示用户曾经打开拒绝权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // 自己的一些处理，提示用户
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                // 然后去申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);

            } else {
                // 首次申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    private void writeFile() {
        UIUtils.toast("获取外部媒体权限成功",false);
    }


    /**
     * Reports the outcome of the runtime requests made in this class with a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated as denied, just like an explicit refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTERNAL_RESULT_CODE:
                if (requestCode == EXTERNAL_RESULT_CODE) {
                    // On API 30+ it reads the all-files-access state directly instead of relying
                    // on grantResults.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            writeFile();
                        } else {
                            UIUtils.toast("存储权限获取失败",false);
                        }
                    }
                }
                break;
        }
    }


    /**
     * The take-photo button is hidden and the in-app camera button is shown. The popup therefore
     * offers album, in-app camera, enlarge and cancel, and each button shares the click
     * dispatcher. The window fills the screen and accepts outside touches.
     */
    private void initPopPicChoose() {
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_take).setVisibility(View.GONE);
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        // 默认用默认相机
        view.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }


    /**
     * bt_submit is only the anchor that supplies the window token. With NO_GRAVITY at 0,0 and a
     * full-size window, the popup covers the whole screen.
     */
    private void showPopPicChoose() {
        popPicChoose.showAtLocation(bt_submit, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The single dispatcher for the image slots, popup buttons and submit. Camera and album
     * actions first pass an XXPermissions check and then call openSysCamera, openSysAlbum or
     * openDefCamera; those methods request storage access again, which passes immediately once it
     * has been granted.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    openSysCamera();


                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                    }
                                }
                            });
                    break;
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            // 申请单个权限
                            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    openSysAlbum();


                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                    }
                                }
                            });
                    break;

                case R.id.bt_def_carema:
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    openDefCamera();


                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                    }
                                }
                            });
                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                // imageIndex feeds the enlarge action; imgTypeName is the key under which the
                // eventual upload URL is stored.
                case R.id.iv_id_card_front:
                    imageIndex = 0;
                    imgTypeName = "imgUploadPath0";

                    showPopPicChoose();
                    break;
                case R.id.iv_id_card_reverse:
                    imageIndex = 1;
                    imgTypeName = "imgUploadPath1";
                    showPopPicChoose();
                    break;
                // Registers the license view and caption so that uploadImg can refresh them. It
                // then passes MediaService the current URL (null if none yet). Status 1 or 4
                // (passed or under review) opens a view-only dialog; any other status offers
                // camera options for re-uploading.
                case R.id.iv_business_license:
                    imgTypeName = "license_pic";
                    ivMap.put(imgTypeName, iv_business_license);
                    tvMap.put(imgTypeName, tv_desc_iv_business_license);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if (approve == 1 || approve == 4) {
                        mediaService.showUploadPic(ConsignorAuthActivity.this);

                    } else {

                        mediaService.showCameraOption(ConsignorAuthActivity.this, true, imgTypeName);
                    }
                    break;
                case R.id.iv_opening_permit:

                    imageIndex = 3;
                    imgTypeName = "imgUploadPath3";
                    showPopPicChoose();
                    break;
                case R.id.iv_road_transport_permit:
                    imageIndex = 4;
                    imgTypeName = "imgUploadPath4";
                    showPopPicChoose();
                    break;
                // Picks the bitmap for imageIndex and hands it to BigImgActivity through a static
                // field, which that screen reads on open. With no drawable nothing opens, but the
                // popup still closes.
                case R.id.tv_big:
                    Bitmap bitmap = null;
                    switch (imageIndex) {
                        case 0:
                            bitmap = getBitmap(iv_id_card_front);
                            break;
                        case 1:
                            bitmap = getBitmap(iv_id_card_reverse);
                            break;
                        case 2:
                            bitmap = getBitmap(iv_business_license);
                            break;
                        case 3:
                            bitmap = getBitmap(iv_opening_permit);
                            break;
                        case 4:
                            bitmap = getBitmap(iv_road_transport_permit);
                            break;
                    }
                    if (bitmap != null) {
                        BigImgActivity.img = bitmap;
                        startActivity(new Intent(context, BigImgActivity.class));
                    }
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_submit:

                    XXPermissions.with(context)
                            // 申请单个权限
                            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    // While a spinner from an earlier tap is still showing, the
                                    // tap is ignored, so a request already in flight is not sent
                                    // twice.
                                    if (dialog != null && dialog.isShowing()) {
                                    } else {

                                        dialog = new ProgressDialog(context);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        dialog.setMessage("请求中。。。");
                                        dialog.show();
                                        // Called only after the spinner is shown, because both
                                        // submit callbacks dismiss the dialog field.
                                        submitAllNew();
                                    }

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                    }
                                }
                            });

                    break;
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, then copies it in 102400-byte chunks
     * (1024 × 100) to img<pos>temp.jpg under the storage root; pos 2 gives img2temp.jpg.
     * FileOutputStream truncates an existing file, so older contents are replaced. Any exception
     * is logged, and the File is returned even if it was written partly or not at all.
     */
    public File getFile(Bitmap bitmap, int pos) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        File file = new File(Environment.getExternalStorageDirectory() + "/img" + pos + "temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            ByteArrayInputStream isBm = new ByteArrayInputStream(
                    out.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while ((len = isBm.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            enterError(e, LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return file;

    }


    /**
     * Maps the status to a label, colour, license caption and submit visibility. 2 (rejected)
     * keeps submit visible and fetches the reasons; 4 and 1 hide submit; every other value, for
     * example 0 or 3, counts as unverified and sets the three load flags.
     */
    private void renderAuthStatus(int approve) {

        if (approve == 2) {
            // 审核未通过
            tv_approve.setText("审核未通过");
            picOperateDesc = "查看/重传证件";
            tv_approve.setTextColor(getResources().getColor(R.color.red1));
            UIUtils.toast("认证被拒绝，请核对信息后认证",false);
            httpAuthFailReason();
        } else if (approve == 4) {
            // 审核中
            tv_approve.setText("审核中");
            picOperateDesc = "查看证件";
            tv_approve.setTextColor(getResources().getColor(R.color.gray));
            bt_submit.setVisibility(View.GONE);
        } else if (approve == 1) {
            // 审核通过
            tv_approve.setText("审核通过");
            picOperateDesc = "查看证件";
            tv_approve.setTextColor(getResources().getColor(R.color.green));
            bt_submit.setVisibility(View.GONE);
        } else {
            tv_approve.setText("未认证");
            picOperateDesc = "点击上传";
            tv_approve.setTextColor(getResources().getColor(R.color.color_orange));
            UIUtils.toast("未认证，请认证",false);
            lincenceLoad = true;
            idCardBackLoad = true;
            idCardFrontLoad = true;
        }
        tv_desc_iv_business_license.setText(picOperateDesc);
    }

    /**
     * Fetches the record with level 2. Only code 200 is handled; any other code leaves the form
     * untouched and approve at its previous value. Parse errors are logged, and transport failures
     * show a toast.
     */
    private void httpGetMes() {
        RequestParams params = new RequestParams();
        params.put("level", 2);
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        asyncHttpClient.get("https://api.logistics.example/api/owner/getIdenAuth", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------货主------json: " + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    switch (code) {
                        case 200:
                            JSONObject data = jsonObject.getJSONObject("data");
                            String username = data.optString("username");
                            approve = data.optInt("approve");
                            // A record with approve 0 but any non-empty username is treated as
                            // submitted and waiting, so it becomes 4. That hides submit and makes
                            // the license tap view-only.
                            if (approve == 0) {
                                if (!username.isEmpty()) {
                                    approve = 4;// 审核中
                                }
                            }
                            et_name.setText(username);
                            et_company_name.setText(data.optString("company_name"));
                            et_social_credit_code.setText(data.optString("shxydm"));
                            et_id_number.setText(data.optString("sfzh"));
                            // Each stored picture value goes through AppNetConfig.getImageBaseUrl
                            // before loading. The placeholder and error drawables show the
                            // template image while loading or when the value cannot load.
                            String idPic = AppNetConfig.getImageBaseUrl(data.optString("id_pic"));
                            Glide.with(context)
                                    .load(idPic)
                                    .placeholder(R.drawable.auth_idcard_front)
                                    .error(R.drawable.auth_idcard_front)
                                    .into(iv_id_card_front);
                            String id_pic2 = AppNetConfig.getImageBaseUrl(data.optString("id_pic2"));
                            Glide.with(context)
                                    .load(id_pic2)
                                    .placeholder(R.drawable.auth_idcard_back)
                                    .error(R.drawable.auth_idcard_back)
                                    .into(iv_id_card_reverse);
                            String businessLicense = AppNetConfig.getImageBaseUrl(data.optString("license_pic"));
                            Glide.with(context)
                                    .load(businessLicense)
                                    .placeholder(R.drawable.yyzz)
                                    .error(R.drawable.yyzz)
                                    .into(iv_business_license);
                            // Tested after the remap above, so 0 here means an empty record. Only
                            // records with non-zero approve seed uploadImgPath, the stored phone
                            // and the radio choices. An empty record resets the radios to the
                            // first option of each group.
                            if (approve != 0) {
                                uploadImgPath.put("imgUploadPath0", idPic);
                                uploadImgPath.put("imgUploadPath1", id_pic2);
                                uploadImgPath.put("license_pic", businessLicense);
                                et_phone.setText(data.optString("phone"));
                                if (data.optInt("zz_type") == 0) {
                                    rbZuZhiQi.setChecked(true);
                                    rbZuZhiGe.setChecked(false);
                                } else if (1 == data.optInt("zz_type")) {
                                    rbZuZhiQi.setChecked(false);
                                    rbZuZhiGe.setChecked(true);
                                }
                                // A zj_type of 1 checks rbCertificatesYi and 0 checks
                                // rbCertificatesNo; any other value leaves both buttons as they
                                // were.
                                if (1 == data.optInt("zj_type")) {
                                    rbCertificatesYi.setChecked(true);
                                    rbCertificatesNo.setChecked(false);
                                } else if (data.optInt("zj_type") == 0) {
                                    rbCertificatesYi.setChecked(false);
                                    rbCertificatesNo.setChecked(true);
                                }
                            } else {
                                rbZuZhiQi.setChecked(true);
                                rbZuZhiGe.setChecked(false);
                                rbCertificatesYi.setChecked(true);
                                rbCertificatesNo.setChecked(false);
                            }
                            et_bank_name.setText(data.optString("bank_name"));
                            et_bank_id.setText(data.optString("bank"));
                            // Runs last, after every field is filled, so the labels and toasts
                            // reflect the remapped status.
                            renderAuthStatus(approve);
                            break;
                    }
                } catch (JSONException e) {
                    enterError(e, LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                enterError(i, error);
                UIUtils.toastShort("请求失败");
            }
        });
    }
}
