/*
 * Collects a consignor's identity, company and bank details plus five document photos, and submits
 * them for verification. initData reads the "approve" extra: 2 loads the rejection reasons and the
 * saved record, 1 loads the record and hides submit, and any other value restores a draft cached
 * locally for this user. Tapping a photo stores its slot in imageIndex and opens a chooser popup;
 * camera, album and crop results come back through onActivityResult and are written into the view
 * for that slot. Submitting validates the form, then uploads the five bitmaps one after another
 * with the token fetched in onCreate, collects their URLs in urlMap, and only after the last
 * upload succeeds posts the form and caches the entered fields per user.
 */
package com.beltara.driver.consignor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.FileUtilsHjd;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsignorInformationAuthentication extends BaseActivity {
    /**
     * Fixed path of one shared temp file at the external storage root. It becomes imageUri, which
     * both crop intents use as EXTRA_OUTPUT, and the CROP_RESULT_CODE branch decodes the cropped
     * picture back from it.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";

    private ImageView iv_id_card_front;
    EditText et_bank_name,et_bank_id;
    private ImageView iv_id_card_reverse;
    private ImageView iv_business_license;
    /**
     * Parsed once from IMAGE_FILE_LOCATION. The crop launchers and the crop result branch must all
     * use this same Uri, because the cropped image is read from here and not from the returned
     * intent.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Request codes for startActivityForResult. onActivityResult switches on these values, so each
     * launch must use the code whose branch knows how to read its result. CAMERA_RESULT_CODE
     * shares the value 0 with REQUEST_PERMISSIONS; the two never meet, because permission results
     * arrive through onRequestPermissionsResult instead.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int EXTERNAL_RESULT_CODE = 3;
    private final int CAMERA_WITH_DATA = 4;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * Absolute path of the file most recently created by createOriImageFile.
     */
    private String imgPathOri;
    private Uri imgUriOri;
    /**
     * Slot 0 to 4 of the photo view the user last tapped: front ID, reverse ID, business license,
     * opening permit, road transport permit. Every result branch and the enlarge action read it to
     * pick the target view. Values outside 0..4 match no case and are ignored.
     */
    private int imageIndex;
    /**
     * file is the capture target handed to the system camera. tempFile is set in the camera result
     * branch to imgName under the external storage root.
     */
    private File file, tempFile;
    /**
     * Name used for fallback files at the external storage root, both in the camera result branch
     * and as the capture target before createOriImageFile replaces it.
     */
    private String imgName = "wudi.jpg";
    /**
     * Request code for the camera and storage permission requests made by initPermission and
     * initCameraPermission. onRequestPermissionsResult matches on it.
     */
    private final int REQUEST_PERMISSIONS = 0;
    private ImageView iv_opening_permit;
    private Button bt_submit;
    private ImageView iv_road_transport_permit;
    private EditText et_name;
    private EditText et_phone;
    private TextView tv_title;
    private Button bt_back;
    /**
     * Read from the launching intent in initData, with -1 when the extra is absent. Besides
     * choosing the start-up branch, it picks the endpoint at submission time: 2 posts to the edit
     * endpoint and any other value posts to the set endpoint.
     */
    private int approve;
    /**
     * Copied from MyApplication.USERID in initData. It prefixes every cache key, so drafts are
     * kept separately for each user on the device.
     */
    private int user_id;
    /**
     * Spinner shown while a submission runs. It is created only in the submit permission callback.
     * The submit validation failure, the upload tip and fail callbacks, and both outcomes of the
     * final post each dismiss it.
     */
    private ProgressDialog dialog;

    private EditText et_company_name;
    private EditText et_social_credit_code;
    private EditText et_id_number;
    private RadioGroup rgZuZhi;
    /**
     * Tip labels under the five photos. httpAuthFailReason overwrites them with rejection reasons
     * in red.
     */
    private TextView tv_tip1, tv_tip2, tv_tip3, tv_tip4, tv_tip5;//理由
    private RadioButton rbZuZhiQi, rbZuZhiGe;
    private RadioGroup rgCertificates;
    private RadioButton rbCertificatesYi, rbCertificatesNo;
    /**
     * Assigned in initView and used as the Context for permission requests, dialogs, Glide, the
     * cache and the upload helper.
     */
    private ConsignorInformationAuthentication context = null;
    /**
     * Stays null until the token request's success callback runs. submit passes whatever it holds
     * at that moment, and each later upload in the chain reads the field again.
     */
    private String QiNiuToken;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the upload token request at creation. The token is stored only when success
        // fires, so a submit made before then hands a null token to the uploader.
        getQiNiuToken();
    }

    private void getQiNiuToken() {
        QiNiuUploadUtils.getQiNiuToken(context, new QiNiuUploadUtils.OnQiNiuCallback() {
            // tip and fail leave QiNiuToken unchanged and show nothing to the user.
            @Override
            public void tip(String code, String msg) {
            }

            @Override
            public void success(String code, String token) {
                QiNiuToken = token;
            }

            @Override
            public void fail(String code, String msg) {
            }
        });
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below. Assigning context here makes
        // the callbacks and helpers that use it work from this point on.
        setContentView(R.layout.activity_consignor_information_authentication);
        context=this;
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("信息认证");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        iv_id_card_front = findViewById(R.id.iv_id_card_front);
        iv_id_card_reverse = findViewById(R.id.iv_id_card_reverse);
        iv_business_license = findViewById(R.id.iv_business_license);
        iv_opening_permit = findViewById(R.id.iv_opening_permit);
        iv_road_transport_permit = findViewById(R.id.iv_road_transport_permit);
        bt_submit = findViewById(R.id.bt_submit);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_social_credit_code = (EditText) findViewById(R.id.et_social_credit_code);
        et_id_number = (EditText) findViewById(R.id.et_id_number);
        rgZuZhi = (RadioGroup) findViewById(R.id.rgZuZhi);
        rbZuZhiQi = (RadioButton) findViewById(R.id.rbZuZhiQi);
        rbZuZhiGe = (RadioButton) findViewById(R.id.rbZuZhiGe);
        rgCertificates = (RadioGroup) findViewById(R.id.rgCertificates);
        rbCertificatesYi = (RadioButton) findViewById(R.id.rbCertificatesYi);
        rbCertificatesNo = (RadioButton) findViewById(R.id.rbCertificatesNo);
        // Selects the "Yi" funding-proof option by default, so submission sends zj_type 1 unless
        // the cached draft or the server record changes the selection.
        rbCertificatesYi.setChecked(true);

        et_bank_name=findViewById(R.id.et_bank_name);
        et_bank_id=findViewById(R.id.et_bank_id);

        tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        tv_tip3 = (TextView) findViewById(R.id.tv_tip3);
        tv_tip4 = (TextView) findViewById(R.id.tv_tip4);
        tv_tip5 = (TextView) findViewById(R.id.tv_tip5);

        // Builds the chooser popup once here. showPopPicChoose reuses the same instance for every
        // slot.
        initPopPicChoose();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All five image views and the submit button share MyOnClickListener, which dispatches on
        // the view id. Each view gets its own instance, but the instances hold no state of their
        // own.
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
        user_id = MyApplication.USERID;
        // Case 2 fetches the rejection reasons and the saved record. Their responses arrive
        // independently and in any order, because they write to different views.
        approve = getIntent().getIntExtra("approve", -1);
        if (approve == 2) {
            // 拒绝
            UIUtils.toast("认证被拒绝，请核对信息后认证",false);
            httpAuthFailReason();
            httpGetMes();
        } else if (approve == 1) {
            // Approved records are loaded for viewing with the submit button hidden, so no new
            // submission can start from this screen.
            bt_submit.setVisibility(View.GONE);
            httpGetMes();

        } else {
            // 未认证
            UIUtils.toast("未认证，请认证",false);
            // Not yet submitted: restores the draft that the last submission cached for this user.
            initPic();
        }
    }

   
    /**
     * Asks the server why the verification was rejected and shows each non-empty reason on the tip
     * under its photo. It runs only when approve is 2.
     */
    private void httpAuthFailReason() {
        RequestParams params = new RequestParams();
        // Reason type 3 is sent. The response is parsed only when its code is 200; any other code
        // leaves the tips as laid out.
        params.put("type", 3);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());
        HttpUtils.getAsyncHttpClient(params,MyApplication.USERID).get("https://api.freight.example/api/driver/getReason", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // optString returns an empty string for a missing key, so a missing reason
                        // and an empty reason both leave that tip's default text and colour. The
                        // five keys fill tv_tip1 to tv_tip5 in order.
                        String idFrontTip = dataObj.optString("idFront");
                        String idBackTip = dataObj.optString("idBack");
                        String driverFrontTip = dataObj.optString("driverFront");
                        String driverBackTip = dataObj.optString("driverBack");
                        String driverLicenseTip = dataObj.optString("driverLicense");
                        dataObj.optString("practice");
                        if (!idFrontTip.isEmpty()) {
                            tv_tip1.setText(idFrontTip);
                            tv_tip1.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!idBackTip.isEmpty()) {
                            tv_tip2.setText(idBackTip);
                            tv_tip2.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!driverFrontTip.isEmpty()) {
                            tv_tip3.setText(driverFrontTip);
                            tv_tip3.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!driverBackTip.isEmpty()) {
                            tv_tip4.setText(driverBackTip);
                            tv_tip4.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!driverLicenseTip.isEmpty()) {
                            tv_tip5.setText(driverLicenseTip);
                            tv_tip5.setTextColor(getResources().getColor(R.color.red1));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is logged, and the tips already updated keep their
                    // text.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network failure is recorded and toasted. The tips are left untouched.
                EventRecordHelper.enterError(i, throwable);
                Log.e("", "onFailure: ");
                UIUtils.toast("获取认证信息接口请求失败",false);
            }
        });
    }

    private File createOriImageFile() throws IOException {
        // Builds a name from a timestamp to the second. createTempFile then adds its own random
        // part, so two captures in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // The directory is the app-specific external Pictures folder plus /OriPicture, and it is
        // created on first use.
        File albumF = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!albumF.exists()) {
            albumF.mkdirs();
        }
        File imageF = File.createTempFile(imageFileName, ".jpg", albumF);
        // Records the path before returning, so imgPathOri always names the latest capture file.
        imgPathOri = imageF.getAbsolutePath();
        return imageF;
    }

    private void openSysAlbum() {
        // ACTION_PICK over external images. The chosen image comes back as a content Uri in data
        // on ALBUM_RESULT_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    private void cropPic(Uri uri) {
        // A null source makes the method return without launching anything.
        if (uri == null) {
            return;
        }
        // Asks a crop activity for a 598:500 frame with 790x500 output. return-data is false and
        // EXTRA_OUTPUT is imageUri, so the crop result branch must read the file at imageUri
        // rather than the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 598);//裁剪框比例X
        intent.putExtra("aspectY", 500);//裁剪框比例Y
        intent.putExtra("outputX", 790);//输出图片X
        intent.putExtra("outputY", 500);//输出图片Y
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    private void startPhotoCrop(String path, Uri uri) {
        // Deletes and recreates the file at path, leaving an empty file there before the crop
        // starts. An IOException is logged, and the crop is launched anyway.
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 158:100 equals the 790:500 output scaled down by 5 (158 × 5 = 790, 100 × 5 = 500), so
        // the crop frame matches the output size exactly.
        intent.putExtra("aspectX", 158);//裁剪框比例X
        intent.putExtra("aspectY", 100);//裁剪框比例Y
        intent.putExtra("outputX", 790);//输出图片X
        intent.putExtra("outputY", 500);//输出图片Y
        intent.putExtra("scale", true);

        // From Android N onward the crop activity gets read and write grants, so it can open the
        // source Uri and write the output Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Branches on requestCode; only the crop checks resultCode. For the camera, album and in-app
     * camera branches, a missing data URI shows a toast and leaves the view as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
        Bitmap bitmapDef = null;
        // Request code 3 (EXTERNAL_RESULT_CODE), used by the settings screen launch, has no case
        // here, so that result has no effect.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                // Points tempFile at imgName under the external storage root. The branch then
                // reads the image only from the intent's data Uri.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                if (data != null && data.getData() != null) {
                    try {
                        // decodeUriAndClose returns null for content it cannot decode.
                        // setImageBitmap(null) then clears that slot's view, and submit later
                        // counts the slot as empty.
                        bitmapDef = decodeUriAndClose(data.getData());//由地址获取图片
                        switch (imageIndex) {
                            case 0:
                                iv_id_card_front.setImageBitmap(bitmapDef);
                                break;
                            case 1:
                                iv_id_card_reverse.setImageBitmap(bitmapDef);
                                break;
                            case 2:
                                iv_business_license.setImageBitmap(bitmapDef);
                                break;
                            case 3:
                                iv_opening_permit.setImageBitmap(bitmapDef);
                                break;
                            case 4:
                                iv_road_transport_permit.setImageBitmap(bitmapDef);
                                break;
                        }
                    } catch (FileNotFoundException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            case CROP_RESULT_CODE:
                // A cancelled crop leaves the view as it was. On success the image is decoded from
                // imageUri, the EXTRA_OUTPUT target of both crop launchers.
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    bitmapDef = decodeUriAndClose(imageUri);//由地址获取图片
                    switch (imageIndex) {
                        case 0:
                            iv_id_card_front.setImageBitmap(bitmapDef);
                            break;
                        case 1:
                            iv_id_card_reverse.setImageBitmap(bitmapDef);
                            break;
                        case 2:
                            iv_business_license.setImageBitmap(bitmapDef);
                            break;
                        case 3:
                            iv_opening_permit.setImageBitmap(bitmapDef);
                            break;
                        case 4:
                            iv_road_transport_permit.setImageBitmap(bitmapDef);
                            break;
                    }
                } catch (FileNotFoundException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:
                // The album picker's result carries a content Uri in data. It is decoded through
                // the ContentResolver and placed in the slot chosen by imageIndex.
                if (data != null && data.getData() != null) {
                    try {
                        bitmapDef = decodeUriAndClose(data.getData());//由地址获取图片
                        switch (imageIndex) {
                            case 0:
                                iv_id_card_front.setImageBitmap(bitmapDef);
                                break;
                            case 1:
                                iv_id_card_reverse.setImageBitmap(bitmapDef);
                                break;
                            case 2:
                                iv_business_license.setImageBitmap(bitmapDef);
                                break;
                            case 3:
                                iv_opening_permit.setImageBitmap(bitmapDef);
                                break;
                            case 4:
                                iv_road_transport_permit.setImageBitmap(bitmapDef);
                                break;
                        }
                    } catch (FileNotFoundException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            case CAMERA_WITH_DATA:
                if (data != null && data.getData() != null) {
                    try {
                        // MCameraActivity must return the captured image's Uri as the result data.
                        // This branch handles it the same way as an album pick.
                        MyLogUtils.debug("自定义相机图片路径："+data.getData().toString());
                        bitmapDef = decodeUriAndClose(data.getData());//由地址获取图片
                        switch (imageIndex) {
                            case 0:
                                iv_id_card_front.setImageBitmap(bitmapDef);
                                break;
                            case 1:
                                iv_id_card_reverse.setImageBitmap(bitmapDef);
                                break;
                            case 2:
                                iv_business_license.setImageBitmap(bitmapDef);
                                break;
                            case 3:
                                iv_opening_permit.setImageBitmap(bitmapDef);
                                break;
                            case 4:
                                iv_road_transport_permit.setImageBitmap(bitmapDef);
                                break;
                        }
                    } catch (FileNotFoundException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
        }
    }

    private void initPermission() {
        // Requests camera, write and read storage only when the camera permission is missing. Both
        // branches send the same request; the rationale branch shows a toast first. The outcome
        // arrives in onRequestPermissionsResult under REQUEST_PERMISSIONS.
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(ConsignorInformationAuthentication.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(ConsignorInformationAuthentication.this, Manifest.permission.CAMERA)) {
                Toast.makeText(ConsignorInformationAuthentication.this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(ConsignorInformationAuthentication.this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(ConsignorInformationAuthentication.this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    private void initCameraPermission() {
        // Requests the same three permissions unconditionally, in a different order but with
        // CAMERA still first.
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(ConsignorInformationAuthentication.this, permissions, REQUEST_PERMISSIONS);
    }

    private void initStoragePermission() {
        // On Android R and later, opens this package's all-files-access settings page. On M
        // through Q it requests read and write storage at runtime under code 3. Below M it does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            startActivityForResult(intent, EXTERNAL_RESULT_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(ConsignorInformationAuthentication.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_RESULT_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Only the first result is checked. CAMERA is first in both request arrays, so the
                // toast reflects the camera grant alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ConsignorInformationAuthentication.this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ConsignorInformationAuthentication.this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case EXTERNAL_RESULT_CODE:
                if (requestCode == EXTERNAL_RESULT_CODE) {
                    // On R and later, checks all-files access again and calls writeFile when it is
                    // granted. Below R this branch does nothing, whatever was granted.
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

    private void openSysCamera() {
        // Asks XXPermissions for MANAGE_EXTERNAL_STORAGE. The camera is launched only when every
        // requested permission is granted; a partial grant returns silently.
        XXPermissions.with(this.context).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // file gets this path first. If createOriImageFile throws, file keeps the
                // external-root path and the capture still targets it.
                file = new File(Environment.getExternalStorageDirectory(), imgName);
                try {
                    file = createOriImageFile();
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                if (file != null) {
                    // Below Android N a file Uri is used. From N on, a content Uri comes from
                    // FileProvider, whose authority string must match a provider declared for the
                    // app.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(file);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(context, "com.beltara.driver.provider", file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // The result comes back on CAMERA_RESULT_CODE.
                    startActivityForResult(intent, CAMERA_RESULT_CODE);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Only a permanent denial shows the alert, and its button listener does nothing. A
                // denial that can still be asked again returns with no message.
                if (never) {
                    DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                }
            }
        });
    }

    private void openDefCamera() {
        XXPermissions.with(this.context).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                // Launches the in-app camera. Its result is handled under CAMERA_WITH_DATA.
                Intent intent = new Intent(context, MCameraActivity.class);
                startActivityForResult(intent, CAMERA_WITH_DATA);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                }
            }
        });
    }


    private void writeFile() {
        // Only shows a toast. It is called from onRequestPermissionsResult once all-files access
        // is confirmed.
        UIUtils.toast("获取外部媒体权限成功",false);
    }

    private Bitmap decodeUriAndClose(Uri uri) throws FileNotFoundException {
        // Opens through the ContentResolver, so both content and file Uris work. It throws
        // FileNotFoundException when the Uri cannot be opened. The stream is closed in finally
        // even if decoding throws, and an error while closing is only printed. The return value is
        // decodeStream's result, which is null for undecodable data.
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One popup instance, built in initPopPicChoose and shown for every slot. Which slot an action
     * applies to is decided by imageIndex, not by the popup.
     */
    private PopupWindow popPicChoose;

    private void initPopPicChoose() {
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        // The system camera button is wired but hidden. The in-app camera, album, cancel and
        // enlarge actions are shown, and each routes through MyOnClickListener by id.
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_take).setVisibility(View.GONE);
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
        // A full-window popup that does not take focus, so the activity keeps key input while it
        // is shown.
        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    private void showPopPicChoose() {
        // bt_submit only supplies the window token. With gravity 0 at offset 0,0 and MATCH_PARENT
        // size, the popup covers the window.
        popPicChoose.showAtLocation(bt_submit, 0, 0, 0);
    }

    private void submit() {
        // Checks the phone, the name, all five photos and both bank fields. The click handler
        // checks only the first three photos, so a missing permit photo gets this generic toast.
        // The dialog shown by the caller is dismissed before returning.
        if (!isNotPhoneEmpty() || !isNotNameEmpty() || !isNotAllBitmapEmpty() || !isBankName() || !isBankId()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            UIUtils.toast("有信息未填写，请填写后提交！", false);
            return;
        }

        // Collects the bitmaps in slot order 0..4. That order decides which server field each
        // upload fills.
        bitmaps = new ArrayList<>();
        urls = new ArrayList<>();
        uploadPicNum = 0;
        // uploadPicNum counts the non-null bitmaps. After the check above, all five are present,
        // so it ends at 5.
        for (int i = 0; i < 5; i++) {
            Bitmap bitmap = null;
            switch (i) {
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
                default:
                    bitmap = getBitmap(iv_road_transport_permit);
                    break;
            }
            bitmaps.add(bitmap);
            if (bitmap != null) {
                uploadPicNum++;
            }
        }
        // Resets progress before each run, so entries from an earlier failed run do not count.
        // This must happen before the first upload, because the upload method picks the next
        // bitmap by urlMap.size().
        urlMap.clear();
        uploadIndex = 0;
        uploadImgListQiNiu(QiNiuToken);
    }

    /**
     * Shared upload state, written by submit and read by uploadImgListQiNiu. Completion is
     * urlMap.size() == uploadPicNum. urlMap keys run "img1" to "img5" in upload order.
     */
    ArrayList<Bitmap> bitmaps;
    private ArrayList<String> urls;
    Map<String, String> urlMap = new HashMap<>();
    int uploadIndex = 0;
    int uploadPicNum = 0;

    // 依次上传图片，全部上传完成后提交认证信息
    private void uploadImgListQiNiu(String token) {
        boolean isNewFile = false;
        boolean isShowLoading = false;
        // The next bitmap is chosen by the number of finished uploads. For example, with two done
        // it uploads bitmaps.get(2) from img2temp.jpg. Each entry must be non-null, because
        // getFile compresses it.
        File file = getFile(bitmaps.get(urlMap.size()), urlMap.size());
        QiNiuUploadUtils.uploadByForm(file, token, isNewFile, isShowLoading, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void tip(String code, String msg) {
                // tip dismisses the dialog and shows code and message. It neither deletes the temp
                // file nor starts the next upload, so the chain stops here.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UIUtils.toast(code + ":" + msg, false);
            }

            @Override
            public void success(String code, String msg) {
                // The temp file is removed once uploaded. The stored URL is a fixed host prefix
                // plus the key returned in msg.
                file.delete();
                String url = "http://img.freight.example/" + msg;
                // uploadIndex is incremented before the key is built, so the first success is
                // stored as img1. For example, the third success stores img3, which submitAllNew
                // sends as license_pic.
                uploadIndex = uploadIndex + 1;
                String fileName = "img" + uploadIndex;
                urlMap.put(fileName, url);
                // Each upload starts only after the previous one succeeds, so uploads run strictly
                // in sequence. Later uploads read the QiNiuToken field, not the token parameter.
                if (urlMap.size() == uploadPicNum) {
                    UIUtils.toast("正在提交", false);
                    submitAllNew();
                } else {
                    uploadImgListQiNiu(QiNiuToken);
                }
            }

            @Override
            public void fail(String code, String msg) {
                // A failure deletes the temp file and ends the chain. urlMap keeps the partial
                // entries until the next submit clears it.
                file.delete();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UIUtils.toast(code + ":" + msg, false);
            }
        });
    }

    private void initPic() {
        // Restores the draft that submitAllNew cached, under keys prefixed with the user id. For
        // example, user 57 reads "57consignorAuth_name".
        et_name.setText(CacheUtils.getCache(user_id + "consignorAuth_name", context));
        et_phone.setText(CacheUtils.getCache(user_id + "consignorAuth_phone", context));
        et_company_name.setText(CacheUtils.getCache(user_id + "consignorAuth_company", context));
        et_social_credit_code.setText(CacheUtils.getCache(user_id + "consignorAuth_shxydm", context));
        et_id_number.setText(CacheUtils.getCache(user_id + "consignorAuth_sfzh", context));
        et_bank_name.setText(CacheUtils.getCache(user_id + "consignorAuth_bank_name", context));
        et_bank_id.setText(CacheUtils.getCache(user_id + "consignorAuth_bank_num", context));

        // A cached zz_type of 0 selects Qi and 1 selects Ge. Any other value leaves the radios as
        // set in the layout.
        if (CacheUtils.getCacheInt(user_id + "consignorAuth_zz_type", context) == 0) {
            rbZuZhiQi.setChecked(true);
            rbZuZhiGe.setChecked(false);
        } else if (1 == CacheUtils.getCacheInt(user_id + "consignorAuth_zz_type", context)) {
            rbZuZhiQi.setChecked(false);
            rbZuZhiGe.setChecked(true);
        }
        // In the cache, zj_type stores 0 when Yi was checked (certificatesNo), so here 0 restores
        // Yi. This matches how the value was cached, not the value the server received.
        if (CacheUtils.getCacheInt(user_id + "consignorAuth_zj_type", context) == 0) {
            rbCertificatesYi.setChecked(true);
            rbCertificatesNo.setChecked(false);
        } else if (1 == CacheUtils.getCacheInt(user_id + "consignorAuth_zj_type", context)) {
            rbCertificatesYi.setChecked(false);
            rbCertificatesNo.setChecked(true);
        }

        // The cached pictures use keys consignorAuth0 to consignorAuth4 in slot order. A null
        // result leaves that view unchanged; otherwise Glide places the bitmap, with download_fail
        // as placeholder and error image.
        Bitmap bitmap0 = FileUtilsHjd.readBitmap2Cache(context, "consignorAuth" + 0, false);
        if (bitmap0 != null) {
            Glide.with(context).load(bitmap0).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_front);
        }
        Bitmap bitmap1 = FileUtilsHjd.readBitmap2Cache(context, "consignorAuth" + 1, false);
        if (bitmap1 != null) {
            Glide.with(context).load(bitmap1).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_reverse);
        }
        Bitmap bitmap2 = FileUtilsHjd.readBitmap2Cache(context, "consignorAuth" + 2, false);
        if (bitmap2 != null) {
            Glide.with(context).load(bitmap2).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_business_license);
        }
        Bitmap bitmap3 = FileUtilsHjd.readBitmap2Cache(context, "consignorAuth" + 3, false);
        if (bitmap3 != null) {
            Glide.with(context).load(bitmap3).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_opening_permit);
        }
        Bitmap bitmap4 = FileUtilsHjd.readBitmap2Cache(context, "consignorAuth" + 4, false);
        if (bitmap4 != null) {
            Glide.with(context).load(bitmap4).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_road_transport_permit);
        }
    }

    private void submitAll(ArrayList<String> list) {
        // Builds the form from a list of five uploaded URLs, with indices 0 to 4 in slot order. A
        // list shorter than five makes list.get throw IndexOutOfBoundsException.
        RequestParams params = new RequestParams();
        params.put("username", getName());
        params.put("id_pic", list.get(0));
        params.put("id_pic2", list.get(1));
        params.put("license_pic", list.get(2));
        params.put("user_id", MyApplication.USERID);
        params.put("phone", getPhone());
        params.put("khxkz", list.get(3));
        params.put("dlys", list.get(4));

        //银行账户和银行名称
        params.put("company_name", et_company_name.getText().toString().trim());
        params.put("shxydm", et_social_credit_code.getText().toString().trim());
        params.put("sfzh", et_id_number.getText().toString().trim());
        params.put("bank", et_bank_id.getText().toString().trim());
        params.put("bank_name", et_bank_name.getText().toString().trim());
        // zz_type is 0 when Qi is checked and 1 otherwise. The same value is sent and cached.
        int zztype = 1;
        if (rbZuZhiQi.isChecked()) {
            zztype = 0;
        }
        params.put("zz_type", zztype);
        //资金证明
        int certificatesNo = 1;
        if (rbCertificatesYi.isChecked()) {
            certificatesNo = 0;
        }
        params.put("zj_type", rbCertificatesYi.isChecked() ? 1 : 0);


        // 缓存
        CacheUtils.saveCache(user_id + "consignorAuth_name", context, getName());
        CacheUtils.saveCache(user_id + "consignorAuth_phone", context, getPhone());
        CacheUtils.saveCache(user_id + "consignorAuth_company", context, et_company_name.getText().toString().trim());
        CacheUtils.saveCache(user_id + "consignorAuth_shxydm", context, et_social_credit_code.getText().toString().trim());
        CacheUtils.saveCache(user_id + "consignorAuth_sfzh", context, et_id_number.getText().toString().trim());
        CacheUtils.saveCache(user_id + "consignorAuth_bank_name", context, et_bank_name.getText().toString().trim());
        CacheUtils.saveCache(user_id + "consignorAuth_bank_num", context, et_bank_id.getText().toString().trim());
        CacheUtils.saveCacheInt(user_id + "consignorAuth_zz_type", context, zztype);
        CacheUtils.saveCacheInt(user_id + "consignorAuth_zj_type", context, certificatesNo);

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        // approve 2 edits an earlier rejected record; any other value creates a new one.
        String url = approve == 2 ? "https://api.freight.example/api/owner/editIdenAuth" : "https://api.freight.example/api/owner/setIdenAuth";
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                Log.d("465487asd", "onFailure: ettor:" + throwable.toString() + "responseBody:" + (responseBody == null ? "" : new String(responseBody)));
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    // This response is judged by status == 1. The message is toasted either way,
                    // and the screen closes only on 1.
                    if (status == 1) {
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                        finish();
                    } else {
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }
        });
    }

    private void submitAllNew() {

        RequestParams params = new RequestParams();
        params.put("username", getName());
        params.put("user_id", MyApplication.USERID);
        params.put("phone", getPhone());
        params.put("id_pic", urlMap.get("img1"));
        params.put("id_pic2", urlMap.get("img2"));
        params.put("license_pic", urlMap.get("img3"));
        params.put("khxkz", urlMap.get("img4"));
        params.put("dlys", urlMap.get("img5"));

        //银行账户和银行名称
        params.put("company_name", et_company_name.getText().toString().trim());
        params.put("shxydm", et_social_credit_code.getText().toString().trim());
        params.put("sfzh", et_id_number.getText().toString().trim());
        params.put("bank", et_bank_id.getText().toString().trim());
        params.put("bank_name", et_bank_name.getText().toString().trim());
        // zz_type is 0 when Qi is checked and 1 otherwise, for both the request and the cache.
        int zztype = 1;
        if (rbZuZhiQi.isChecked()) {
            zztype = 0;
        }
        params.put("zz_type", zztype);
        //资金证明
        int certificatesNo = 1;
        if (rbCertificatesYi.isChecked()) {
            certificatesNo = 0;
        }
        params.put("zj_type", rbCertificatesYi.isChecked() ? 1 : 0);


        // 缓存
        CacheUtils.saveCache(user_id + "consignorAuth_name", context, getName());
        CacheUtils.saveCache(user_id + "consignorAuth_phone", context, getPhone());
        CacheUtils.saveCache(user_id + "consignorAuth_company", context, et_company_name.getText().toString().trim());
        CacheUtils.saveCache(user_id + "consignorAuth_shxydm", context, et_social_credit_code.getText().toString().trim());
        CacheUtils.saveCache(user_id + "consignorAuth_sfzh", context, et_id_number.getText().toString().trim());
        CacheUtils.saveCache(user_id + "consignorAuth_bank_name", context, et_bank_name.getText().toString().trim());
        CacheUtils.saveCache(user_id + "consignorAuth_bank_num", context, et_bank_id.getText().toString().trim());
        CacheUtils.saveCacheInt(user_id + "consignorAuth_zz_type", context, zztype);
        CacheUtils.saveCacheInt(user_id + "consignorAuth_zj_type", context, certificatesNo);

        // Unlike submitAll, the client is built from the params and the user id.
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params,MyApplication.USERID);
        String url = approve == 2 ? "https://api.freight.example/api/owner/editIdenAuth" : "https://api.freight.example/api/owner/setIdenAuth";
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                Log.d("465487asd", "onFailure: ettor:" + throwable.toString() + "responseBody:" + (responseBody == null ? "" : new String(responseBody)));
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // The dialog is dismissed before parsing, so a JSON error also leaves the screen
                // usable.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("code");
                    // Success here is code 200: a toast, then the screen closes. Any other code
                    // shows the code and server message and keeps the form for another try.
                    if (status == 200) {
                        UIUtils.toastShort("提交成功");
                        finish();
                    } else {
                        String msg = jsonObject.optString("msg");
                        UIUtils.toastShort(status, msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }
        });
    }

    //手机
    private boolean isNotPhoneEmpty() {
        // Trimmed before the check, so whitespace-only input counts as empty. The same holds for
        // the bank and name checks below.
        return !TextUtils.isEmpty(getPhone());
    }
//银行名

    private boolean isBankName() {
        return !TextUtils.isEmpty(et_bank_name.getText().toString().trim());
    }
    //银行卡号
    private boolean isBankId() {
        return !TextUtils.isEmpty(et_bank_id.getText().toString().trim());
    }
    //法人姓名
    private boolean isNotNameEmpty() {
        return !TextUtils.isEmpty(getName());
    }

    private String getPhone() {
        return et_phone.getText().toString().trim();
    }

    private String getName() {
        return et_name.getText().toString().trim();
    }

    //判空身份证正反面、营业执照、开户许可证、道路运输许可证
    private boolean isNotAllBitmapEmpty() {
        // True only when all five photo views hold a bitmap. The first missing one short-circuits
        // the rest.
        return (getBitmap(iv_id_card_front) != null && getBitmap(iv_id_card_reverse) != null && getBitmap(iv_business_license) != null && getBitmap(iv_opening_permit) != null&& getBitmap(iv_road_transport_permit) != null);
    }

    private Bitmap getBitmap(ImageView imageView) {
        // Returns null when the view has no drawable. Otherwise it casts to BitmapDrawable, so a
        // view holding any other drawable type throws ClassCastException.
        return imageView.getDrawable() == null ? null : ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    // 将图片压缩为JPEG并写入应用缓存目录的临时文件
    @SuppressLint({"LongLogTag", "DefaultLocale"})
    public File getFile(Bitmap bitmap, int i) {
        // Compresses to JPEG at quality 100 in memory, then copies the bytes into the cache
        // directory in 100 KB chunks (1024 × 100 = 102400 bytes).
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The name depends only on the slot, for example i = 3 gives img3temp.jpg. A leftover file
        // of that name is truncated and rewritten by FileOutputStream.
        File file = new File(getCacheDir(), "img" + i + "temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int byteCount = 0;
            while ((byteCount = bais.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Loads the saved verification record (level 2) and fills every field and photo when the code
     * is 200. Other codes leave the form as it was.
     */
    private void httpGetMes() {
        RequestParams params = new RequestParams();
        params.put("level", 2);
        HttpUtils.getAsyncHttpClient(params,MyApplication.USERID).get("https://api.freight.example/api/owner/getIdenAuth", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------货主------json: " + json);
                String username = "";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");

                        username = dataObj.optString("username");

                        et_name.setText(username);
                        et_phone.setText(dataObj.optString("phone"));

                        et_company_name.setText(dataObj.optString("company_name"));
                        et_social_credit_code.setText(dataObj.optString("shxydm"));
                        et_id_number.setText(dataObj.optString("sfzh"));
                        // The server's zz_type uses the same encoding as the cache: 0 selects Qi
                        // and 1 selects Ge.
                        if (dataObj.optInt("zz_type") == 0) {
                            rbZuZhiQi.setChecked(true);
                            rbZuZhiGe.setChecked(false);
                        } else if (1 == dataObj.optInt("zz_type")) {
                            rbZuZhiQi.setChecked(false);
                            rbZuZhiGe.setChecked(true);
                        }
                        // The server's zj_type uses 1 for Yi, matching what submitAllNew sends.
                        // Values other than 0 and 1 leave the radios as they were.
                        if (dataObj.optInt("zj_type") == 1) {
                            rbCertificatesYi.setChecked(true);
                            rbCertificatesNo.setChecked(false);
                        } else if (0 == dataObj.optInt("zj_type")) {
                            rbCertificatesYi.setChecked(false);
                            rbCertificatesNo.setChecked(true);
                        }

                        // Each picture field is passed through AppNetConfig.getImageBaseUrl. Glide
                        // then loads it asynchronously into its slot, showing download_fail until
                        // the load finishes and when it fails.
                        String id_pic = AppNetConfig.getImageBaseUrl(dataObj.optString("id_pic"));
                        Glide.with(context).load(id_pic)//定义当前activity为上下文
                                .placeholder(R.drawable.download_fail)//加载站位图
                                .error(R.drawable.download_fail)
                                .into(iv_id_card_front);
                        String id_pic2 = AppNetConfig.getImageBaseUrl(dataObj.optString("id_pic2"));
                        Glide.with(context).load(id_pic2)//定义当前activity为上下文
                                .placeholder(R.drawable.download_fail)//加载站位图
                                .error(R.drawable.download_fail)
                                .into(iv_id_card_reverse);
                        String license_pic = AppNetConfig.getImageBaseUrl(dataObj.optString("license_pic"));
                        Glide.with(context).load(license_pic)//定义当前activity为上下文
                                .placeholder(R.drawable.download_fail)//加载站位图
                                .error(R.drawable.download_fail)
                                .into(iv_business_license);
                        String khxkz = AppNetConfig.getImageBaseUrl(dataObj.optString("khxkz"));
                        Glide.with(context).load(khxkz)//定义当前activity为上下文
                                .placeholder(R.drawable.download_fail)//加载站位图
                                .error(R.drawable.download_fail)
                                .into(iv_opening_permit);
                        String dlys = AppNetConfig.getImageBaseUrl(dataObj.optString("dlys"));
                        Glide.with(context).load(dlys)//定义当前activity为上下文
                                .placeholder(R.drawable.download_fail)//加载站位图
                                .error(R.drawable.download_fail)
                                .into(iv_road_transport_permit);

                        //银行信息
                        et_bank_name.setText(dataObj.optString("bank_name"));
                        et_bank_id.setText(dataObj.optString("bank"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                // Failure is recorded and toasted, and the form keeps whatever it held.
                UIUtils.toastShort("请求失败");
                Log.e("", "onFailure: ");
            }
        });
    }

    /**
     * Handles the photo views, the submit button and every popup button, dispatching on the
     * clicked view's id. It holds no state of its own; it reads and writes the activity's fields.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
           
            switch (v.getId()) {
                case R.id.iv_id_card_front:
                    // The slot is stored before the popup opens, so whichever action the user
                    // picks next applies to this photo.
                    imageIndex = 0;
                    showPopPicChoose();
                  
                    break;
                case R.id.iv_id_card_reverse:
                    imageIndex = 1;
                    showPopPicChoose();
                   
                    break;
                case R.id.iv_business_license:
                    imageIndex = 2;
                    showPopPicChoose();
                    break;
                case R.id.iv_opening_permit:
                    imageIndex = 3;
                    showPopPicChoose();
                    break;
                case R.id.iv_road_transport_permit:
                    imageIndex = 4;
                    showPopPicChoose();
                    break;
                case R.id.bt_submit:
                   
                    // Checks run in order, and the first missing field shows its own toast and
                    // stops. Only the first three photos are checked here; submit checks the other
                    // two.
                    if (et_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写法人姓名", true);
                        return;
                    }
                    if (et_phone.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写手机号", true);
                        return;
                    }
                    if (et_company_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写公司名称", true);
                        return;
                    }
                    if (et_social_credit_code.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写社会信用代码", true);
                        return;
                    }
                    if (et_id_number.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写身份证号", true);
                        return;
                    }
                    if (et_bank_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写开户银行", true);
                        return;
                    }
                    if (et_bank_id.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写银行卡号", true);
                        return;
                    }
                    if (getBitmap(iv_id_card_front) == null) {
                        UIUtils.toast("请上传身份证人像面", false);
                        return;
                    }
                    if (getBitmap(iv_id_card_reverse) == null) {
                        UIUtils.toast("请上传身份证国徽面", false);
                        return;
                    }
                    if (getBitmap(iv_business_license) == null) {
                        UIUtils.toast("请上传营业执照", false);
                        return;
                    }
                    // MANAGE_EXTERNAL_STORAGE must be granted before anything is submitted. A
                    // partial grant returns silently.
                    XXPermissions.with(context).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            // A visible dialog means a submission is already running, so repeated
                            // taps return early instead of starting a second upload chain.
                            if (dialog != null && dialog.isShowing()) {
                                return;
                            }
                            // The dialog is shown before submit, which dismisses it again if its
                            // own validation fails.
                            dialog = new ProgressDialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            dialog.setMessage("请求中。。。");
                            dialog.show();
                            submit();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                            }
                        }
                    });
                    break;
                // initPopPicChoose hides this button, so this branch runs only if it is made
                // visible.
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    // Camera and storage permissions are requested together. openSysCamera then
                    // asks for storage again before launching.
                    XXPermissions.with(context).permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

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
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                            }
                        }
                    });
                    break;
                case R.id.bt_def_carema:
                    popPicChoose.dismiss();
                    // Same permission gate as the system camera, but it opens the in-app
                    // MCameraActivity.
                    XXPermissions.with(context).permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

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
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                            }
                        }
                    });
                    break;
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    // Picking from the album needs only the storage permission.
                    XXPermissions.with(context).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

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
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                            }
                        }
                    });
                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.tv_big:
                   
                    // Looks up the current slot's bitmap and hands it to BigImgActivity through
                    // its static img field before starting it. Nothing opens when the slot is
                    // empty, and the popup closes either way.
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
            }
        }
    }
}
