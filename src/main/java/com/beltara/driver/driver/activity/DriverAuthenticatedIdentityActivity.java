/*
 * Runs a driver identity-verification screen. On load it fetches the driver's saved certification,
 * fills the name, ID, licence and expiry fields, loads six document photos into image views, and
 * sets a status label from the approve code. Tapping a photo slot records that slot in imageIndex,
 * Type_Image and imgTypeName and opens a popup to enlarge, shoot or pick a picture. The returned
 * image is uploaded with the token fetched in onCreate, its URL is stored in uploadImgPath under
 * the slot key, and for the first three slots it is also sent for recognition, which overwrites
 * form text. Submit checks the text fields and uploadImgPath, asks for storage permission, shows a
 * spinner and posts everything to one of two endpoints chosen by approve.
 */
package com.beltara.driver.driver.activity;

import android.app.Dialog;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ImageResource;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ImageResourceUtil;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.tools.ToastUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.params.CoreConnectionPNames;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView, initListener and initData override BaseActivity hooks; initView must run before the
 * other two because they use the views it looks up. The slot fields set by a tap are read later by
 * asynchronous callbacks, so each result lands in whichever slot was tapped last.
 */
public class DriverAuthenticatedIdentityActivity extends BaseActivity {
    /**
     * A file Uri string for temp.jpg at the root of external storage, parsed once into imageUri.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    /**
     * Request codes for startActivityForResult. onActivityResult handles 0, 1, 2 and 4 the same
     * way, as a returned image, and 3 as the all-files-access check.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int EXTERNAL_RESULT_CODE = 3;
    private final int CAMERA_WITH_DATA = 4;
    /**
     * Matched only in onRequestPermissionsResult. Its value 0 equals CAMERA_RESULT_CODE, but the
     * two are compared in different callbacks.
     */
    private final int REQUEST_PERMISSIONS = 0;
    private boolean mJudgeRenzhengBeiJuFlag = false;
    /**
     * Set by each slot tap, e.g. IdCardFront. ImageResourceUtil uses it to pick the sample artwork
     * and caption in the shoot and pick tip dialogs.
     */
    String Type_Image;
    /**
     * These six fields are filled from the ID-front recognition result; of them, only name and
     * idNumber are written into the form.
     */
    String name;
    String idNumber;
    String nationality;
    String gender;
    String birthDate;
    String address;
    /**
     * Filled from the ID-back and licence-front recognition results; of these, only sfzEndDate,
     * jszLicenseNumber, jszIssueUnit and jszEndDate reach an EditText.
     */
    public String sfzStartDate;
    public String sfzEndDate;
    public String sfzIssue;
    public String jszLicenseNumber;
    public String jszStartDate;
    public String jszEndDate;
    public String jszIssueDate;
    public String jszIssueUnit;
    private TextView tv_tip1;
    private TextView tv_tip2;
    private TextView tv_tip3;
    private TextView tv_tip4;
    private TextView tv_tip5;
    private TextView tv_tip6;
    private TextView tv_approve;
    /**
     * Status from the certification fetch; it stays at the int default 0 until that call succeeds.
     * renderAuthStatus labels 1, 2 and 4, and submitAllNew picks its endpoint by whether it equals
     * 2.
     */
    private int approve;
    /**
     * Assigned in initView and used by dialogs, Glide and permission requests as this activity.
     */
    private DriverAuthenticatedIdentityActivity context = null;
    private Button bt_back;
    private TextView tv_title;
    private EditText et_name;
    private EditText et_id_card;
    private EditText et_driver;

    private EditText ed_idIssueUnit;
    private EditText ed_idSuitTime;
    private EditText ed_driverIssueUnit;
    private EditText ed_driverSuitTime;

    private ImageView iv_id_card_front;
    private ImageView iv_id_card_reverse;
    private ImageView iv_driving_license_front;
    private ImageView iv_driving_license_front_t;
    private ImageView iv_driving_license_reverse_t;
    private ImageView iv_qualification_certificate;
    private Button bt_submit;
    private ProgressDialog dialog;
    private PopupWindow popPicChoose;
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Set by openSysCamera and createOriImageFile when the system camera is launched.
     */
    private Uri imgUriOri;
    private File file;
    private String imgPathOri;
    private File tempFile;
    /**
     * Only names the fallback file in openSysCamera; createOriImageFile uses its own local
     * imgName.
     */
    private String imgName = "wudi.jpg";
    /**
     * Active slot, 0 to 5: ID front, ID back, licence front, licence secondary front, licence
     * secondary back, qualification certificate. The enlarge button and the upload callback use it
     * to pick the view.
     */
    private int imageIndex;
    /**
     * The uploadImgPath key for the active slot, e.g. sfzimgz; submitAllNew uses the same names as
     * parameter names, except that jszb is sent as jszfb.
     */
    private String imgTypeName;
    String userId = "";

    private ArrayList<Bitmap> bitmaps;
    Map<String, Object> paramMap = new HashMap<String, Object>();

    /**
     * Starts at 6 and is lowered to 5 on submit when the secondary-back view has no drawable.
     */
    int uploadPicNum = 6;
    /**
     * Upload token stored by getQiNiuToken's success callback. It is null until that callback runs
     * and is passed as-is to every upload.
     */
    private String QiNiuToken;
    /**
     * Slot key to image URL. It is filled from the server on load when approve is not 0, and
     * overwritten by each successful upload. Submit requires five keys to be non-empty and sends
     * six.
     */
    Map<String, String> uploadImgPath = new HashMap<>();
    Map<String, String> urlMap = new HashMap<>();
    int uploadIndex = 0;

    /**
     * The token is requested at creation so it is normally ready before the first upload; an
     * upload started before the callback arrives passes a null token.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getQiNiuToken();
    }

    @Override
    protected void initView() {
        // Every view lookup below depends on this layout being set first.
        setContentView(R.layout.activity_driver_authenticated_identity);
        context = this;
        // String form of the global user id; requests below pass MyApplication.USERID directly.
        userId = String.valueOf(MyApplication.USERID);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("身份认证");
        et_name = (EditText) findViewById(R.id.et_name);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_driver = (EditText) findViewById(R.id.et_driver);
        iv_id_card_front = (ImageView) findViewById(R.id.iv_id_card_front);
        iv_id_card_reverse = (ImageView) findViewById(R.id.iv_id_card_reverse);
        iv_driving_license_front = (ImageView) findViewById(R.id.iv_driving_license_front);
        iv_driving_license_front_t = (ImageView) findViewById(R.id.iv_driving_license_front_t);
        iv_driving_license_reverse_t = (ImageView) findViewById(R.id.iv_driving_license_reverse_tb);
        iv_qualification_certificate = (ImageView) findViewById(R.id.iv_qualification_certificate);
        bt_submit = (Button) findViewById(R.id.bt_submit);

        ed_idIssueUnit = (EditText) findViewById(R.id.ed_idIssueUnit);
        ed_idSuitTime = (EditText) findViewById(R.id.ed_idSuitTime);
        ed_driverIssueUnit = (EditText) findViewById(R.id.ed_driverIssueUnit);
        ed_driverSuitTime = (EditText) findViewById(R.id.ed_driverSuitTime);

        tv_tip1 = findViewById(R.id.tv_tip1);
        tv_tip2 = findViewById(R.id.tv_tip2);
        tv_tip3 = findViewById(R.id.tv_tip3);
        tv_tip4 = findViewById(R.id.tv_tip4);
        tv_tip5 = findViewById(R.id.tv_tip5);
        tv_tip6 = findViewById(R.id.tv_tip6);

        tv_approve = findViewById(R.id.tv_approve);

        // Builds the picture popup once. Its buttons get the same MyOnClickListener as the form,
        // so one switch handles both.
        initPopPicChoose();

    }

    /**
     * Maps approve to the status label. 2 shows the rejected text in red, toasts and fetches
     * per-slot rejection reasons. 4 (in review) and 1 (passed) hide the submit button. Any other
     * value, including 0, shows not-certified in orange and keeps submit visible. Example: approve
     * 4 keeps the form filled but sets bt_submit to GONE, so the driver cannot resubmit from this
     * screen.
     */
    private void renderAuthStatus(int approve) {
        if (approve == 2) {
            tv_approve.setText("审核未通过");
            tv_approve.setTextColor(getResources().getColor(R.color.red1));
            UIUtils.toast("认证被拒绝，请核对信息后认证", false);
            // Reasons are fetched only on rejection, after httpGetMes has already filled the form.
            httpAuthFailReason();
        } else if (approve == 4) {
            tv_approve.setText("审核中");
            tv_approve.setTextColor(getResources().getColor(R.color.gray));
            bt_submit.setVisibility(View.GONE);
        } else if (approve == 1) {
            tv_approve.setText("审核通过");
            tv_approve.setTextColor(getResources().getColor(R.color.green));
            bt_submit.setVisibility(View.GONE);
        } else {
            tv_approve.setText("未认证");
            tv_approve.setTextColor(getResources().getColor(R.color.color_orange));
            UIUtils.toast("未认证，请认证", false);
        }
    }

    /**
     * Each view gets its own MyOnClickListener; the listener holds no state, so all of them
     * dispatch through the same switch on the view id.
     */
    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
        iv_id_card_front.setOnClickListener(new MyOnClickListener());
        iv_id_card_reverse.setOnClickListener(new MyOnClickListener());
        iv_driving_license_front.setOnClickListener(new MyOnClickListener());
        iv_driving_license_front_t.setOnClickListener(new MyOnClickListener());
        iv_driving_license_reverse_t.setOnClickListener(new MyOnClickListener());
        iv_qualification_certificate.setOnClickListener(new MyOnClickListener());
        bt_submit.setOnClickListener(new MyOnClickListener());
    }


    /**
     * httpGetMes is asynchronous, so the approve logged on the next line is the field's value
     * before the fetch, 0 on first load. The real status is applied in the fetch callback.
     */
    @Override
    protected void initData() {
        super.initData();
        httpGetMes();
        MyLogUtils.debug("TAG", "------------approve: " + approve);
    }

    /**
     * Returns the bitmap shown in the view, or null when the view has no drawable. The cast
     * requires the drawable to be a BitmapDrawable.
     */
    private Bitmap getBitmap(ImageView iv) {
        if (iv.getDrawable() == null) {
            return null;
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) iv.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            return bitmap;
        }
    }

    /**
     * Dispatcher for the form buttons, the photo slots and the popup buttons, keyed on view id. A
     * slot tap only records the active slot and opens the popup; the popup buttons then act on
     * that recorded slot.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Bitmap bitmap;
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.bt_submit:
                    // Checks run in a fixed order and only the first failure is toasted: the three
                    // text fields, then five image URLs (the secondary-back key jszb is not
                    // required), then the two expiry fields.
                    if (et_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写姓名", true);
                    } else if (et_id_card.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写身份证号信息", true);
                    } else if (et_driver.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写驾驶证号信息", true);
                    } else if (!uploadImgPath.containsKey("sfzimgz") || uploadImgPath.get("sfzimgz").isEmpty()) {
                        UIUtils.toast("请先上传身份证人像面", true);
                    } else if (!uploadImgPath.containsKey("sfzimgb") || uploadImgPath.get("sfzimgb").isEmpty()) {
                        UIUtils.toast("请先上传身份证国徽面", true);

                    } else if (!uploadImgPath.containsKey("jszz") || uploadImgPath.get("jszz").isEmpty()) {
                        UIUtils.toast("请先上传驾驶证正面", true);
                    } else if (!uploadImgPath.containsKey("jszfz") || uploadImgPath.get("jszfz").isEmpty()) {
                        UIUtils.toast("请先上传驾驶证副页", true);

                    } else if (!uploadImgPath.containsKey("cyzgz") || uploadImgPath.get("cyzgz").isEmpty()) {
                        UIUtils.toast("请先上传从业资格证", true);
                    } else if (ed_idSuitTime.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("未识别到身份证国徽面，请填写身份证到期时间", true);
                    } else if (ed_driverSuitTime.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("未识别到驾驶证，请填写驾驶证到期时间", true);
                    } else {

                        // This only adjusts uploadPicNum; submission goes ahead whether or not
                        // this image exists.
                        if (getBitmap(iv_driving_license_reverse_t) == null) {
                            uploadPicNum = 5;
                        }

                        // If not every requested permission is granted, the callback returns and
                        // nothing is sent, and no message is shown.
                        XXPermissions.with(context).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (!all) {
                                    return;
                                }
                                // Guards against a double tap: a new spinner and a submit start
                                // only when no progress dialog is showing, and submitAllNew's
                                // callbacks dismiss it.
                                if (dialog == null || !dialog.isShowing()) {
                                    dialog = new ProgressDialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog.setMessage("请求中。。。");
                                    dialog.show();
                                    submitAllNew();
                                }
                            }
                        });
                    }
                    break;
                case R.id.iv_id_card_front:
                    // imageIndex later picks the target view, Type_Image the tip artwork, and
                    // imgTypeName the uploadImgPath key. All three stay set until the next slot
                    // tap.
                    imageIndex = 0;
                    Type_Image = "IdCardFront";
                    imgTypeName = "sfzimgz";
                    showPopPicChoose();
                    break;
                case R.id.iv_id_card_reverse:
                    imageIndex = 1;
                    Type_Image = "IdCardBack";
                    imgTypeName = "sfzimgb";
                    showPopPicChoose();
                    break;
                case R.id.iv_driving_license_front:
                    imageIndex = 2;
                    Type_Image = "DriverCardFront";
                    imgTypeName = "jszz";
                    showPopPicChoose();
                    break;

                case R.id.iv_driving_license_front_t:
                    imageIndex = 3;
                    Type_Image = "DriverCardSecFront";
                    imgTypeName = "jszfz";
                    showPopPicChoose();
                    break;
                case R.id.iv_driving_license_reverse_tb:
                    imgTypeName = "jszb";
                    imageIndex = 4;
                    Type_Image = "DriverCardSecBack";
                    showPopPicChoose();
                    break;
                case R.id.iv_qualification_certificate:
                    imgTypeName = "cyzgz";
                    imageIndex = 5;
                    Type_Image = "PracticeCardFront";
                    showPopPicChoose();
                    break;
                // Enlarge: shows the active slot's current bitmap. If that view has no drawable
                // nothing opens, but the popup still closes.
                case R.id.tv_big:
                    bitmap = null;
                    // The default label sits among the cases; Java matches by value, so its
                    // position has no effect.
                    switch (imageIndex) {
                        case 0:
                            bitmap = getBitmap(iv_id_card_front);
                            break;
                        case 1:
                            bitmap = getBitmap(iv_id_card_reverse);
                            break;
                        case 2:
                            bitmap = getBitmap(iv_driving_license_front);
                            break;
                        default:
                            break;
                        case 3:
                            bitmap = getBitmap(iv_driving_license_front_t);
                            break;
                        case 4:
                            bitmap = getBitmap(iv_driving_license_reverse_t);
                            break;
                        case 5:
                            bitmap = getBitmap(iv_qualification_certificate);
                            break;
                    }
                    if (bitmap != null) {
                        // The bitmap is handed over through a static field, set before the
                        // activity starts, rather than through the Intent.
                        BigImgActivity.img = bitmap;
                        startActivity(new Intent(context, BigImgActivity.class));
                    }
                    popPicChoose.dismiss();
                    break;
                // In-app camera path: cameraType 1 makes cameraPicTip open MCameraActivity.
                case R.id.bt_def_carema:
                    popPicChoose.dismiss();
                    XXPermissions.with(DriverAuthenticatedIdentityActivity.this).permission(Permission.CAMERA).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            cameraPicTip(Type_Image, 1);
                        }
                    });

                    break;
                // System-camera path with cameraType 0. initPopPicChoose hides this button but
                // still wires it.
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    XXPermissions.with(DriverAuthenticatedIdentityActivity.this).permission(Permission.CAMERA).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            cameraPicTip(Type_Image, 0);
                        }
                    });

                    break;
                // Gallery path. Storage permission is requested here, so selectPicTip opens the
                // album without asking again.
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    XXPermissions.with(DriverAuthenticatedIdentityActivity.this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            selectPicTip(Type_Image);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                DialogUtils.showAlert(DriverAuthenticatedIdentityActivity.this, "需要获取相册权限，请前往设置-应用管理(权限管理)-车运通-允许相册权限", "知道了", new DialogInterface.OnClickListener() {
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
            }
        }
    }

    /**
     * Creates a unique file under the app's external Pictures/OriPicture folder and asks the
     * system camera to write the photo into it. If createOriImageFile throws, file keeps the
     * fallback path built from imgName, and the camera is still launched with that path.
     */
    private void openSysCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            // Android 7.0 及以上需通过 FileProvider 提供文件 URI
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                // FileProvider.getUriForFile throws IllegalArgumentException if this authority or
                // the file's folder is not configured for the provider.
                imgUriOri = FileProvider.getUriForFile(DriverAuthenticatedIdentityActivity.this, "com.beltara.driver.provider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            // The result comes back under CAMERA_RESULT_CODE. onActivityResult reads the image
            // from the returned intent's data Uri, not from imgUriOri or imgPathOri.
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * The in-app camera's result comes back under CAMERA_WITH_DATA and is handled like the other
     * image results, through the intent's data Uri.
     */
    private void openDefCamera() {
        Intent intent = new Intent(context, MCameraActivity.class);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    private File createOriImageFile() throws IOException {
        // The timestamp pattern is yyyyMMdd_HHmmss. createTempFile also adds random digits before
        // .jpg, so two shots in the same second still get distinct files.
        String imgTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imgName = "HomePic_" + imgTime;
        File storageOriImgDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageOriImgDir.exists()) {
            // mkdirs' result is not checked. If the folder still doesn't exist, createTempFile
            // throws IOException, which openSysCamera catches.
            storageOriImgDir.mkdirs();
        }
        File image = File.createTempFile(imgName, ".jpg", storageOriImgDir);
        // The absolute path is kept alongside the returned File.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * ACTION_PICK over MediaStore images. The chosen item's content Uri comes back as the intent's
     * data under ALBUM_RESULT_CODE.
     */
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * Shows the sample picture and name for imageType with a 请拍摄 caption. Confirming requests
     * storage permission and then opens the in-app camera for cameraType 1 or the system camera
     * for any other value. If only some permissions are granted, the dialog stays open. If
     * permission is denied, the dialog closes, and a permanent denial also shows the settings
     * hint.
     */
    private void cameraPicTip(String imageType, int cameraType) {
        Dialog dialog2 = new Dialog(context, R.style.MoreSelectorDialog);
        dialog2.setContentView(R.layout.layout_camera_pic_tip);
        dialog2.setCanceledOnTouchOutside(false);
        Button btn_back = (Button) dialog2.findViewById(R.id.bt_back);
        ImageView img_content = (ImageView) dialog2.findViewById(R.id.img_content);
        TextView tv_content = (TextView) dialog2.findViewById(R.id.tv_content);
        Button btn_submit = (Button) dialog2.findViewById(R.id.btn_submit);
        // The result is dereferenced with no null check, so imageType must be one that
        // ImageResourceUtil returns a resource for.
        ImageResource imageResource = ImageResourceUtil.getImageResource(imageType);
        img_content.setImageResource(imageResource.getResourceId());
        tv_content.setText("请拍摄" + imageResource.getResourceName());

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XXPermissions.with(DriverAuthenticatedIdentityActivity.this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        dialog2.dismiss();
                        // 1 comes from bt_def_carema and 0 from bt_take.
                        if (cameraType == 1) {
                            openDefCamera();
                        } else {
                            openSysCamera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        dialog2.dismiss();
                        if (never) {
                            DialogUtils.showAlert(DriverAuthenticatedIdentityActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                        }
                    }
                });

            }
        });
        dialog2.show();
    }

    /**
     * Same sample-and-caption dialog as cameraPicTip but with a 请选择 caption and no permission
     * request. Confirming opens the system album.
     */
    private void selectPicTip(String imageType) {
        Dialog dialog2 = new Dialog(context, R.style.MoreSelectorDialog);
        dialog2.setContentView(R.layout.layout_select_pic_tip);
        dialog2.setCanceledOnTouchOutside(false);
        Button btn_back = (Button) dialog2.findViewById(R.id.bt_back);
        ImageView img_content = (ImageView) dialog2.findViewById(R.id.img_content);
        TextView tv_content = (TextView) dialog2.findViewById(R.id.tv_content);
        Button btn_submit = (Button) dialog2.findViewById(R.id.btn_submit);
        ImageResource imageResource = ImageResourceUtil.getImageResource(imageType);
        img_content.setImageResource(imageResource.getResourceId());
        tv_content.setText("请选择" + imageResource.getResourceName());

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
                openSysAlbum();
            }
        });

        dialog2.show();

    }

    /**
     * All four image request codes share one path, and resultCode is not checked: what decides is
     * whether the intent carries a data Uri. A cancelled pick normally returns no data and ends in
     * the 未获取到图片 toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        File file;
        if (requestCode == CAMERA_RESULT_CODE || requestCode == CROP_RESULT_CODE || requestCode == ALBUM_RESULT_CODE || requestCode == CAMERA_WITH_DATA) {
            if (intent != null && intent.getData() != null) {
                // UriUtils.uri2File converts the returned content or file Uri into a File for the
                // form upload.
                file = UriUtils.uri2File(intent.getData());
                // This loading dialog is dismissed in each of the three upload callbacks, success,
                // fail and tip.
                DialogUtil.showDialog(this, "图片上传中");
                QiNiuUploadUtils.uploadByForm(file, QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
                    @Override
                    public void success(String tag, String key) {
                        DialogUtil.dismissDialog();
                        // The public URL is the image host prefix plus the storage key returned by
                        // the upload.
                        String url = "http://img.freight-app.example/" + key;
                        // Stored under imgTypeName as it is when the callback runs, so it follows
                        // the slot tapped most recently.
                        uploadImgPath.put(imgTypeName, url);
                        bitmaps = new ArrayList<>();
                        // imageIndex picks the view to show the URL. Slots 0, 1 and 2 also pass
                        // the URL to ocrImg with the index as the recognition type, so ocrImg's
                        // type 0, 1 and 2 branches mean ID front, ID back and licence front.
                        switch (imageIndex) {
                            case 0:
                                Glide.with(context).load(url).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_front);
                                ocrImg(url, imageIndex);
                                break;
                            case 1:
                                Glide.with(context).load(url).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_reverse);
                                ocrImg(url, imageIndex);
                                break;
                            case 2:
                                Glide.with(context).load(url).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_front);
                                ocrImg(url, imageIndex);
                                break;
                            case 3:
                                Glide.with(context).load(url).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_front_t);
                                break;
                            case 4:
                                Glide.with(context).load(url).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_reverse_t);
                                break;
                            case 5:
                                Glide.with(context).load(url).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_qualification_certificate);
                                break;
                            default:

                                break;
                        }
                    }

                    @Override
                    public void fail(String tag, String key) {
                        DialogUtil.dismissDialog();
                        UIUtils.toastShort("图片上传失败");
                    }

                    // The tip outcome only closes the loading dialog; uploadImgPath and the views
                    // are unchanged.
                    @Override
                    public void tip(String tag, String key) {
                        DialogUtil.dismissDialog();
                    }
                });
            } else {
                // Reached whenever an image request returns no intent or no data Uri.
                UIUtils.toastShort("未获取到图片");
            }
        }
        // 下面是一些权限检查
        else if (requestCode == EXTERNAL_RESULT_CODE) {
            // Android 11
            if (requestCode == EXTERNAL_RESULT_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // isExternalStorageManager reports whether all-files access was granted on the
                // system settings screen. Below Android 11 this branch does nothing.
                if (Environment.isExternalStorageManager()) {
                    writeFile();
                } else {
                    UIUtils.toast("存储权限获取失败", false);
                }
            }
        }
    }

    /**
     * Only request codes 0 and 3 produce output. Code 0 toasts whether the first permission was
     * granted, and code 3 repeats the all-files-access check done in onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults, as when the request is interrupted, is treated as a denial.
            case REQUEST_PERMISSIONS:
                // 这里是“相机”权限的检查
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTERNAL_RESULT_CODE:
                // Android 11
                if (requestCode == EXTERNAL_RESULT_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        writeFile();
                    } else {
                        UIUtils.toast("存储权限获取失败", false);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Posts the trimmed text fields and the image URLs as form parameters. The expiry and
     * issuing-unit fields are not among them.
     */
    private void submitAllNew() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("user_name", et_name.getText().toString().trim());
        params.put("sfz", et_id_card.getText().toString().trim());
        params.put("jszh", et_driver.getText().toString().trim());
        // loopj's RequestParams skips null values, so a slot missing from uploadImgPath adds no
        // parameter; this happens mainly for jszb, which validation doesn't require.
        params.put("sfzimgz", uploadImgPath.get("sfzimgz"));
        params.put("sfzimgb", uploadImgPath.get("sfzimgb"));
        params.put("jszz", uploadImgPath.get("jszz"));
        params.put("cyzgz", uploadImgPath.get("cyzgz"));
        params.put("jszfz", uploadImgPath.get("jszfz"));
        // The secondary-back slot goes out as jszfb, the same name httpGetMes reads back into that
        // slot.
        params.put("jszfb", uploadImgPath.get("jszb"));

        // HttpUtils builds the client from these params and the user id.
        AsyncHttpClient http = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        String driver_gerenxx;
        // A rejected driver (approve 2) is resubmitted through savegeren; every other status,
        // including a first submission, posts to gerenxx.
        if (approve == 2) {
            driver_gerenxx = "https://api.freight-app.example/api/driver/savegeren";
        } else {
            driver_gerenxx = "https://api.freight-app.example/api/driver/gerenxx";
        }
        Log.d("45645cq58", "submitAll: gerenxx:" + driver_gerenxx);
        // 60-second socket and connect timeouts are set on the client from HttpUtils before
        // posting.
        http.getHttpClient().getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
        http.getHttpClient().getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
        http.post(driver_gerenxx, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The spinner is closed before parsing, so it is gone even when the body is not
                // JSON.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);

                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    // Only code 200 counts as success. Both branches on the decoded data toast
                    // 提交成功 and finish the activity.
                    if (code == 200) {
                        String data = object.optString("data");
                        String s = UIUtils.unicodeDecode(data);
                        if (!TextUtils.isEmpty(s)) {
                            UIUtils.toast("提交成功", false);
                            finish();
                        } else {
                            UIUtils.toast("提交成功", false);
                            finish();
                        }
                    } else {
                        // For other codes the server's msg is toasted and the activity stays open
                        // so the driver can correct the form.
                        String msg = object.optString("msg");
                        ToastUtils.s(DriverAuthenticatedIdentityActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // A non-JSON body is only logged; the spinner is already gone and the user
                    // stays on the form without a message.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The error is recorded before anything else; the spinner is then closed and a
                // failure toast shown.
                EventRecordHelper.enterError(statusCode, error);
                // 网络异常时响应体可能为空
                String json = responseBody == null ? "" : new String(responseBody);
                // The dialog is dismissed here as well so a network error does not leave the
                // spinner blocking the screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UIUtils.toast("认证提交接口请求失败", false);
                MyLogUtils.debug("TAG", "请求失败: \n" + json);
            }
        });
    }

    /**
     * Stores the token delivered in the callback's key argument. fail and tip do nothing, so
     * QiNiuToken keeps its previous value.
     */
    private void getQiNiuToken() {
        QiNiuUploadUtils.getQiNiuToken(context, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String tag, String key) {
                QiNiuToken = key;
            }

            @Override
            public void fail(String tag, String key) {

            }

            @Override
            public void tip(String tag, String key) {

            }
        });
    }

    /**
     * Asks the recognition endpoint to read the uploaded image at url. type is the slot index and
     * selects which fields are parsed. Recognized values overwrite whatever the user typed in the
     * matching fields.
     */
    private void ocrImg(String url, int type) {
        RequestParams params = new RequestParams();
        params.put("img", url);
        // Only 0, 1 and 2 are sent, since onActivityResult calls this for those slots only.
        params.put("type", type);
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        String url2 = "https://api.freight-app.example/api/common/idCardIdentification";
        client.get(url2, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(json);
                    // HttpUtils.isSuccess decides success; the other branch hands the object to
                    // HttpUtils.getDesc.
                    if (HttpUtils.isSuccess(object)) {
                        if (type == 0) {
                            UIUtils.toast("身份证正面识别成功", false);
                            String dataJson = object.optString("data");
                            // data holds a JSON string, so it is parsed a second time. If data is
                            // missing, optString gives an empty string and this constructor throws
                            // a JSONException, which the catch below records.
                            JSONObject dataObj = new JSONObject(dataJson);
                            name = dataObj.optString("Name");
                            idNumber = dataObj.optString("IDNumber");
                            nationality = dataObj.optString("Nationality");
                            gender = dataObj.optString("Gender");
                            birthDate = dataObj.optString("BirthDate");
                            address = dataObj.optString("Address");
                            et_name.setText(name);
                            et_id_card.setText(idNumber);
                        }
                        if (type == 1) {
                            UIUtils.toast("身份证反面识别成功", false);
                            String dataJson = object.optString("data");
                            JSONObject dataObj = new JSONObject(dataJson);
                            sfzStartDate = dataObj.optString("StartDate");
                            sfzEndDate = dataObj.optString("EndDate");
                            sfzIssue = dataObj.optString("Issue");
                            MyLogUtils.debug("开始日期:" + sfzStartDate + "\n失效日期:" + sfzEndDate + "\n发证机关:" + sfzIssue);
                            // Only the end date is shown; the start date and issuing authority are
                            // logged.
                            ed_idSuitTime.setText(sfzEndDate);
                        }
                        if (type == 2) {
                            UIUtils.toast("驾驶证正面识别成功", false);
                            String dataJson = object.optString("data");
                            JSONObject dataObj = new JSONObject(dataJson);
                            // The licence number is read from the response field idCardNumber.
                            jszLicenseNumber = dataObj.optString("idCardNumber");
                            jszStartDate = dataObj.optString("validFromTime");
                            jszEndDate = dataObj.optString("expiringDate");
                            jszIssueDate = dataObj.optString("issueDate");
                            jszIssueUnit = dataObj.optString("issueUnit");
                            MyLogUtils.debug("驾驶证有效日期：" + jszStartDate + "\n失效日期：" + jszEndDate + "\n初次领证时间：" + jszIssueDate + "\n发证机关：" + jszIssueUnit);
                            // These three fields are overwritten by this result.
                            et_driver.setText(jszLicenseNumber);
                            ed_driverIssueUnit.setText(jszIssueUnit);
                            ed_driverSuitTime.setText(jszEndDate);
                        }
                    } else {
                        // The failure description from HttpUtils.getDesc is not displayed here.
                        HttpUtils.getDesc(object);

                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure is only recorded; the form keeps whatever values it had, so the driver
                // can type them in.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    /**
     * Inflates the popup once and wires its buttons. The system-camera button is hidden while the
     * in-app camera and enlarge buttons are shown, so shooting normally goes through
     * MCameraActivity.
     */
    private void initPopPicChoose() {
        View contentView = View.inflate(this, R.layout.pop_pic_choose, null);
        contentView.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.bt_take).setVisibility(View.GONE);
        contentView.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);

        // Full-screen, not focusable, but touchable so its buttons still receive clicks.
        popPicChoose = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    private void showPopPicChoose() {
        // bt_submit only supplies the window to attach to. With NO_GRAVITY at 0,0 the full-screen
        // popup covers the whole activity.
        popPicChoose.showAtLocation(bt_submit, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 重新进行数据初始化
     */
    private void httpGetMes() {
        // Fetches the saved certification. On success it fills the text fields, loads each slot's
        // stored image using that slot's sample drawable as placeholder and error image, and then
        // applies the status. fail is empty, so after an error the form stays as laid out and
        // approve stays 0.
        HttpUtils.doGET("https://api.freight-app.example/api/driver/getDriverCertification", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse respon) {
                String user_name = respon.getData().optString("user_name");
                // optInt returns 0 when the field is missing, which renderAuthStatus treats as not
                // certified.
                approve = respon.getData().optInt("approve");
                et_name.setText(user_name);
                et_id_card.setText(respon.getData().optString("sfz"));
                et_driver.setText(respon.getData().optString("jszh"));
                String mSelectedDate = respon.getData().optString("id_end_date");
                // The value 99999999 is shown as the text 长期 instead of a date. Any other string,
                // empty included, is shown as-is.
                if ("99999999".equals(mSelectedDate)) {
                    ed_idSuitTime.setText("长期");
                } else {
                    ed_idSuitTime.setText(mSelectedDate);
                }
                String idSuitTime = respon.getData().optString("driver_end_date");
                // The driving-licence expiry uses the same 99999999 rule.
                if ("99999999".equals(idSuitTime)) {
                    ed_driverSuitTime.setText("长期");
                } else {
                    ed_driverSuitTime.setText(idSuitTime);
                }
                ed_driverIssueUnit.setText(respon.getData().optString("IssueUnit"));

                // AppNetConfig.getImageBaseUrl turns each stored value into a loadable address. If
                // loading fails, the slot shows its sample artwork.
                String path1 = AppNetConfig.getImageBaseUrl(respon.getData().optString("sfzimgz"));
                Glide.with(context).load(path1).placeholder(R.drawable.auth_idcard_front).error(R.drawable.auth_idcard_front).into(iv_id_card_front);
                path1 = AppNetConfig.getImageBaseUrl(respon.getData().optString("sfzimgb"));
                Glide.with(context).load(path1).placeholder(R.drawable.auth_idcard_back).error(R.drawable.auth_idcard_back).into(iv_id_card_reverse);
                path1 = AppNetConfig.getImageBaseUrl(respon.getData().optString("jszz"));
                Glide.with(context).load(path1).placeholder(R.drawable.auth_driver_front).error(R.drawable.auth_driver_front).into(iv_driving_license_front);
                path1 = AppNetConfig.getImageBaseUrl(respon.getData().optString("jszb"));
                path1 = AppNetConfig.getImageBaseUrl(respon.getData().optString("jszfz"));
                Glide.with(context).load(path1).placeholder(R.drawable.auth_driversec_front).error(R.drawable.auth_driversec_front).into(iv_driving_license_front_t);
                // The secondary-back view loads from the server field jszfb.
                path1 = AppNetConfig.getImageBaseUrl(respon.getData().optString("jszfb"));
                Glide.with(context).load(path1).placeholder(R.drawable.auth_driversec_back).error(R.drawable.auth_driversec_back).into(iv_driving_license_reverse_t);
                path1 = AppNetConfig.getImageBaseUrl(respon.getData().optString("cyzgz"));
                Glide.with(context).load(path1).placeholder(R.drawable.auth_practice_front).error(R.drawable.auth_practice_front).into(iv_qualification_certificate);

                // When approve is 0 nothing is copied, so every required slot must be uploaded in
                // this session before submit passes validation.
                if (approve != 0) {
                    // 已提交过认证时沿用已有图片路径
                    uploadImgPath.put("sfzimgz", AppNetConfig.getImageBaseUrl(respon.getData().optString("sfzimgz")));
                    uploadImgPath.put("sfzimgb", AppNetConfig.getImageBaseUrl(respon.getData().optString("sfzimgb")));
                    uploadImgPath.put("jszz", AppNetConfig.getImageBaseUrl(respon.getData().optString("jszz")));
                    uploadImgPath.put("jszfz", AppNetConfig.getImageBaseUrl(respon.getData().optString("jszfz")));
                    uploadImgPath.put("jszb", AppNetConfig.getImageBaseUrl(respon.getData().optString("jszfb")));
                    uploadImgPath.put("cyzgz", AppNetConfig.getImageBaseUrl(respon.getData().optString("cyzgz")));
                }

                // Applied last, so a rejection's reason fetch starts only after the fields and
                // images are populated.
                renderAuthStatus(approve);

            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Fetches rejection reasons with type 1 and writes each non-empty reason in red into a tip
     * view; an empty reason leaves that tip's layout text. The pairing is not in numeric order:
     * driverBack goes to tv_tip5, driverLicense to tv_tip6 and practice to tv_tip4.
     */
    private void httpAuthFailReason() {
        //失败原因
        RequestParams params = new RequestParams();
        params.put("type", 1);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());

        AsyncHttpClient http = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        String getReason = "https://api.freight-app.example/api/driver/getReason";
        http.get(getReason, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);

                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    if (code == 200) {
                        // getJSONObject throws when data is missing or not an object; the catch
                        // below records it and no tip changes.
                        JSONObject jsonObject = object.getJSONObject("data");
                        String tip1 = jsonObject.optString("idFront");
                        String tip2 = jsonObject.optString("idBack");
                        String tip3 = jsonObject.optString("driverFront");
                        String tip4 = jsonObject.optString("driverBack");
                        String tip5 = jsonObject.optString("driverLicense");
                        String tip6 = jsonObject.optString("practice");

                        // isEmpty is called without a null check because optString returns an
                        // empty string, not null, for a missing key.
                        if (!tip1.isEmpty()) {
                            tv_tip1.setText(tip1);
                            tv_tip1.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!tip2.isEmpty()) {
                            tv_tip2.setText(tip2);
                            tv_tip2.setTextColor(getResources().getColor(R.color.red1));

                        }
                        if (!tip3.isEmpty()) {
                            tv_tip3.setText(tip3);
                            tv_tip3.setTextColor(getResources().getColor(R.color.red1));

                        }
                        if (!tip4.isEmpty()) {
                            tv_tip5.setText(tip4);
                            tv_tip5.setTextColor(getResources().getColor(R.color.red1));

                        }
                        if (!tip5.isEmpty()) {
                            tv_tip6.setText(tip5);
                            tv_tip6.setTextColor(getResources().getColor(R.color.red1));

                        }
                        if (!tip6.isEmpty()) {
                            tv_tip4.setText(tip6);
                            tv_tip4.setTextColor(getResources().getColor(R.color.red1));

                        }
                    } else {
                        // A non-200 code is toasted with the server's msg.
                        UIUtils.toastShort(code, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure is recorded and toasted; the tip views keep their layout text.
                EventRecordHelper.enterError(statusCode, error);
                Log.e("", "onFailure: ");
                UIUtils.toast("获取认证信息接口请求失败", false);
            }
        });
    }

    /**
     * Replaces dialog with a new spinner without dismissing one that may already be showing.
     * dismissDialog and the submit callbacks close only the instance the field currently holds.
     */
    public void showDialog(String message) {
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * 消除进度框
     */
    public void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only toasts that all-files access was granted; no file is written.
     */
    private void writeFile() {
        UIUtils.toast("获取外部媒体权限成功", false);
    }
}
