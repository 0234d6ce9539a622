/*
 * Runs the driver identity-verification screen: it loads the driver's current verification record,
 * lets the driver photograph or pick images of six documents, uploads each image and, for three of
 * them, runs recognition to fill the form, then submits the names, numbers and image URLs.
 * initData starts httpGetMes, whose response sets approve, fills the fields, seeds uploadImgPath
 * and calls renderAuthStatus. Tapping a document image sets imgTypeName and registers its views in
 * ivMap and tvMap. The camera or album result then reaches onActivityResult, which calls
 * uploadImg, and a successful upload stores the URL under that key and may call ocrImg. submitAuth
 * checks the form and uploadImgPath before submitAllNew posts it.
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
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.DriveCardOCR;
import com.beltara.driver.bean.DriverAuthInfo;
import com.beltara.driver.bean.ImageResource;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.IdCardCheckUtils;
import com.beltara.driver.utils.ImageResourceUtil;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.ValidUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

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

public class DriverAuthActivity extends BaseActivity {

    private Button bt_back;
    private Button bt_submit;
    private TextView tv_title;
    private TextView tv_del;
    private EditText et_name;
    private EditText et_id_card;
    private EditText et_driver;
    private ImageView iv_id_card_front;
    private ImageView iv_id_card_reverse;
    private ImageView iv_driving_license_front;
    private ImageView iv_driving_license_front_t;
    private ImageView iv_driving_license_reverse_t;
    String Type_Image;
    private ImageView iv_qualification_certificate;
    private TextView tv_tip1;
    private TextView tv_tip2;
    private TextView tv_tip3;
    private TextView tv_tip4;
    private PopupWindow popPicChoose;
    private TextView tv_tip5;
    private TextView tv_tip6;

    /**
     * Content URI of the file the system camera writes to; openSysCamera also copies it into
     * MyApplication.IMAGECREATEURI.
     */
    private Uri imgUriOri;
    /**
     * Absolute path of the last file made by createOriImageFile.
     */
    private String imgPathOri;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int EXTERNAL_RESULT_CODE = 3;
    private File file;
    /**
     * Name of the first camera file openSysCamera builds, before createOriImageFile replaces it
     * with a timestamped file.
     */
    private String imgName = "wudi.jpg";
    /**
     * Chooses the image the tv_big button enlarges: 0 to 5 map, in order, to ID front, ID back,
     * licence front, licence second page, licence back and qualification certificate.
     */
    private int imageIndex;
    private final int REQUEST_PERMISSIONS = 0;
    private DriverAuthActivity context;
    private ArrayList<Bitmap> bitmaps;
    private TextView tv_approve;
    /**
     * Verification status from the server. It stays 0 until httpGetMes succeeds, and it is written
     * nowhere else. renderAuthStatus treats 1 as approved, 2 as rejected, 3 or 5 as expired, 4 as
     * under review and anything else as not yet verified.
     */
    private int approve;
    private boolean mJudgeRenzhengBeiJuFlag = false;
    private ProgressDialog dialog;
    private EditText ed_idIssueUnit;
    private EditText ed_idSuitTime;
    private EditText ed_driverIssueUnit;
    private EditText ed_driverSuitTime;

    /**
     * String form of MyApplication.USERID, set in initView.
     */
    String userId = "";

    Map<String, Object> paramMap = new HashMap<String, Object>();
    private File tempFile;
    private MediaService mediaService;
    /**
     * Request code for the in-app MCameraActivity started by openDefCamera.
     */
    private final int CAMERA_WITH_DATA = 4;
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Maps a document key (sfzimgz, sfzimgb, jszz, jszfz, jszb, cyzgz) to its uploaded image URL.
     * uploadImg success and httpGetMes fill it, and submitAuth and submitAllNew read it.
     */
    Map<String, String> uploadImgPath = new HashMap<String, String>();
    /**
     * Key of the document slot the driver last tapped. It is set in MyOnClickListener and read by
     * uploadImg and by the expiry dialog in ocrImg.
     */
    private String imgTypeName;

    /**
     * Key-to-view maps filled on each tap, so uploadImg can find the ImageView to show the new
     * picture in and the label to relabel.
     */
    private Map<String, ImageView> ivMap = new HashMap<String, ImageView>();
    private Map<String, TextView> tvMap = new HashMap<String, TextView>();

    Map<String, String> urlMap = new HashMap<String, String>();

    int uploadIndex = 0;
    /**
     * Set from the licence recognition result. When true, submitAuth requires the
     * qualification-certificate image as well.
     */
    boolean isCertificate = false;

    /**
     * Fields read by recognition of the ID front (splice 0) in ocrImg.
     */
    String name, idNumber, nationality, gender, birthDate, address;
    /**
     * Licence fields from splice 2 and ID back fields from splice 1 in ocrImg.
     */
    public String jszLicenseNumber, jszStartDate, jszEndDate, jszIssueDate, jszIssueUnit,
            sfzStartDate, sfzEndDate, sfzIssue;
    private LinearLayout llCertificate;
    private TextView tv_desc_iv_id_card_front;
    private TextView tv_desc_iv_id_card_reverse;
    private TextView tv_desc_iv_driving_license_front;
    private TextView tv_desc_iv_driving_license_front_t;
    private TextView tv_desc_iv_driving_license_reverse_tb;
    private TextView tv_desc_iv_qualification_certificate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_driver_authenticated_identity);

        // Kept so that anonymous listeners and dialogs can use the activity as their Context.
        context = this;
        userId = String.valueOf(MyApplication.USERID);

        bt_back = this.findViewById(R.id.bt_back);
        tv_title = this.findViewById(R.id.tv_title);
        tv_del = this.findViewById(R.id.tv_del);
        et_name = this.findViewById(R.id.et_name);
        et_id_card = this.findViewById(R.id.et_id_card);
        et_driver = this.findViewById(R.id.et_driver);
        iv_id_card_front = this.findViewById(R.id.iv_id_card_front);
        iv_id_card_reverse = this.findViewById(R.id.iv_id_card_reverse);
        iv_driving_license_front = this.findViewById(R.id.iv_driving_license_front);
        iv_driving_license_front_t = this.findViewById(R.id.iv_driving_license_front_t);
        iv_driving_license_reverse_t = this.findViewById(R.id.iv_driving_license_reverse_tb);
        iv_qualification_certificate = this.findViewById(R.id.iv_qualification_certificate);
        bt_submit = this.findViewById(R.id.bt_submit);
        ed_idIssueUnit = this.findViewById(R.id.ed_idIssueUnit);
        ed_idSuitTime = this.findViewById(R.id.ed_idSuitTime);
        ed_driverIssueUnit = this.findViewById(R.id.ed_driverIssueUnit);
        ed_driverSuitTime = this.findViewById(R.id.ed_driverSuitTime);
        tv_tip1 = this.findViewById(R.id.tv_tip1);
        tv_tip2 = this.findViewById(R.id.tv_tip2);
        tv_tip3 = this.findViewById(R.id.tv_tip3);
        tv_tip4 = this.findViewById(R.id.tv_tip4);
        tv_tip5 = this.findViewById(R.id.tv_tip5);
        tv_tip6 = this.findViewById(R.id.tv_tip6);
        tv_desc_iv_id_card_front = this.findViewById(R.id.tv_desc_iv_id_card_front);
        tv_desc_iv_id_card_reverse = this.findViewById(R.id.tv_desc_iv_id_card_reverse);
        tv_desc_iv_driving_license_front = this.findViewById(R.id.tv_desc_iv_driving_license_front);
        tv_desc_iv_driving_license_front_t = this.findViewById(R.id.tv_desc_iv_driving_license_front_t);
        tv_desc_iv_driving_license_reverse_tb = this.findViewById(R.id.tv_desc_iv_driving_license_reverse_tb);
        tv_desc_iv_qualification_certificate = this.findViewById(R.id.tv_desc_iv_qualification_certificate);
        llCertificate = this.findViewById(R.id.llCertificate);

        tv_approve = this.findViewById(R.id.tv_approve);

        // Builds the photo-choice popup once; its buttons share MyOnClickListener.
        initPopPicChoose();
        // The two validity-date fields can't be typed into. They are filled only by recognition
        // results or by the server record.
        ed_idSuitTime.setEnabled(false);
        ed_driverSuitTime.setEnabled(false);


    }

    @Override
    public void onBackPressed() {
        // Statuses 1 (approved) and 4 (under review) show a read-only form, so the activity closes
        // at once. Any other status first asks for confirmation, because leaving drops what was
        // entered.
        if (approve != 1 && approve != 4) {
            PopViewUtils.showButtonConfirmOption(approve, new Tip("确定要返回吗", "返回后您填写的内容将被清空", "返回", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void goback() {
        // Same choice as onBackPressed, used by the on-screen back button through
        // MyOnClickListener.
        if (approve != 1 && approve != 4) {
            PopViewUtils.showButtonConfirmOption(approve, new Tip("确定要返回吗", "返回后您填写的内容将被清空", "返回", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Label text shared by all six document images, chosen by renderAuthStatus from the status.
     */
    String picOperateDesc;

    /**
     * Sets the title, the status text and its colour, the submit controls and the image labels for
     * one status value. Statuses 1 and 4 hide both submit controls. Statuses 2, 3 and 5 relabel
     * them as resubmit buttons. The final branch covers 0 and any unknown value.
     */
    private void renderAuthStatus(int approve) {
        if (approve == 4) {
            tv_title.setText("身份认证信息");
            tv_approve.setText("审核中");
            picOperateDesc = "查看证件";
            tv_approve.setTextColor(getResources().getColor(R.color.gray));
            bt_submit.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
        } else if (approve == 3 || approve == 5) {
            UIUtils.toast("证件已过期，请上传新证件", false);
            tv_title.setText("证件过期");
            tv_approve.setText("证件过期,重新提交");
            tv_approve.setTextColor(getResources().getColor(R.color.fail));
            bt_submit.setText("再次提交");
            tv_del.setText("再次提交");
            picOperateDesc = "查看/重传证件";
            tv_del.setVisibility(View.VISIBLE);
        } else if (approve == 2) {
            UIUtils.toast("认证被拒绝，请核对信息后认证", false);
            tv_title.setText("修改认证");
            tv_approve.setText("审核未通过");
            tv_approve.setTextColor(getResources().getColor(R.color.fail));
            tv_del.setVisibility(View.VISIBLE);
            bt_submit.setText("再次提交");
            tv_del.setText("再次提交");
            picOperateDesc = "查看/重传证件";
            httpAuthFailReason();
        } else if (approve == 1) {
            tv_title.setText("身份认证信息");
            tv_approve.setText("审核通过");
            picOperateDesc = "查看证件";
            tv_approve.setTextColor(getResources().getColor(R.color.green_home));
            bt_submit.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
        } else {
            tv_title.setText("身份认证");
            tv_approve.setText("未认证");
            picOperateDesc = "点击上传";
            tv_approve.setTextColor(getResources().getColor(R.color.warn_yellow));
            //认证按钮
            tv_del.setText("提交认证");
            tv_del.setVisibility(View.VISIBLE);
        }
        // Applied after the branches, so every status updates all six labels.
        tv_desc_iv_id_card_front.setText(picOperateDesc);
        tv_desc_iv_id_card_reverse.setText(picOperateDesc);
        tv_desc_iv_driving_license_front.setText(picOperateDesc);
        tv_desc_iv_driving_license_front_t.setText(picOperateDesc);
        tv_desc_iv_driving_license_reverse_tb.setText(picOperateDesc);
        tv_desc_iv_qualification_certificate.setText(picOperateDesc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only while the record is under review, so a status change made on the server
        // shows on return. Before the first response approve is 0, so this doesn't overlap the
        // fetch started by initData.
        if (approve == 4) {
            httpGetMes();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A fresh listener instance per view is harmless, since MyOnClickListener keeps no state
        // and switches on the view id.
        bt_back.setOnClickListener(new MyOnClickListener());
        iv_id_card_front.setOnClickListener(new MyOnClickListener());
        iv_id_card_reverse.setOnClickListener(new MyOnClickListener());
        iv_driving_license_front.setOnClickListener(new MyOnClickListener());
        iv_driving_license_front_t.setOnClickListener(new MyOnClickListener());
        iv_driving_license_reverse_t.setOnClickListener(new MyOnClickListener());
        iv_qualification_certificate.setOnClickListener(new MyOnClickListener());
        bt_submit.setOnClickListener(new MyOnClickListener());
        // tv_del and bt_submit both lead to submitAuth.
        tv_del.setOnClickListener(view -> submitAuth());
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast. Name, ID
     * number and licence number come first, then the four required images; the qualification image
     * is required only when isCertificate is set. Only then is the ID number checked. Every path
     * that reaches submitAllNew first asks XXPermissions for the manage-external-storage
     * permission, and nothing is sent unless all of it is granted.
     */
    private void submitAuth() {
        String idCard = et_id_card.getText().toString().trim();

        if (et_name.getText().toString().trim().isEmpty()) {
            UIUtils.toast("请填写姓名", true);
            return;
        }

        if (idCard.isEmpty()) {
            UIUtils.toast("请填写身份证号信息", true);
            return;
        }

        if (et_driver.getText().toString().trim().isEmpty()) {
            UIUtils.toast("请填写驾驶证号信息", true);
            return;
        }

        // A key counts as uploaded only if it is present and its URL is non-empty. After
        // httpGetMes with a non-zero status, all keys are already seeded from the server.
        if (!(uploadImgPath.containsKey("sfzimgz") && !uploadImgPath.get("sfzimgz").isEmpty())) {
            UIUtils.toast("请先上传身份证人像面", true);
            return;
        }

        if (!(uploadImgPath.containsKey("sfzimgb") && !uploadImgPath.get("sfzimgb").isEmpty())) {
            UIUtils.toast("请先上传身份证国徽面", true);
            return;
        }

        if (!(uploadImgPath.containsKey("jszz") && !uploadImgPath.get("jszz").isEmpty())) {
            UIUtils.toast("请先上传驾驶证正面", true);
            return;
        }

        if (!(uploadImgPath.containsKey("jszfz") && !uploadImgPath.get("jszfz").isEmpty())) {
            UIUtils.toast("请先上传驾驶证副页", true);
            return;
        }

        // The certificate check is looser: with isCertificate false, a missing certificate image
        // is allowed.
        if (!(uploadImgPath.containsKey("cyzgz") && !uploadImgPath.get("cyzgz").isEmpty())) {
            if (isCertificate) {
                UIUtils.toast("请先上传从业资格证", true);
                return;
            }
        }
        // When IdCardCheckUtils rejects the number, a dialog shows it. Its confirm callback does
        // nothing and leaves the driver on the form, while its cancel callback goes on with the
        // permission request and submission.
        if (!IdCardCheckUtils.idCardNumberCheck(idCard)) {
            PopViewUtils.showButtonConfirmOption(this, new Tip("身份证号码错误，请核实", idCard, "返回修改", "确认无误"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    XXPermissions.with(DriverAuthActivity.this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (!allGranted) {
                                return;
                            }
                            submitAllNew();
                        }
                    });
                }
            });
        } else {
            // A valid ID number goes straight to the permission request and, if all is granted, to
            // submitAllNew.
            XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (!allGranted) {
                        return;
                    }

                    submitAllNew();
                }
            });
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Default title until renderAuthStatus sets the real one after httpGetMes returns.
        tv_title.setText("身份认证");
        httpGetMes();
    }

    /**
     * Returns the bitmap an ImageView shows, or null when it shows nothing. The drawable must be a
     * BitmapDrawable; any other Drawable type makes the cast throw ClassCastException.
     */
    private Bitmap getBitmap(ImageView imageView) {
        if (imageView.getDrawable() == null) {
            return null;
        }
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * Starts the system camera writing to a fresh file, using request code CAMERA_RESULT_CODE. If
     * createOriImageFile throws, the error is recorded and file keeps the File built just before
     * it, so the capture still starts.
     */
    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//android.media.action.IMAGE_CAPTURE
        file = new File(Environment.getExternalStorageDirectory(), imgName);//照片命名
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            //判断是否是android 7.0 以上的系统
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            // onActivityResult reads the capture from MyApplication.IMAGECREATEURI.
            MyApplication.IMAGECREATEURI = imgUriOri;
            // EXTRA_OUTPUT makes the camera write the full-size photo into this URI instead of
            // returning a thumbnail in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);//启动系统相机
        }
    }

    /**
     * Opens the in-app camera screen; its result comes back under CAMERA_WITH_DATA.
     */
    private void openDefCamera() {
        startActivityForResult(new Intent(context, MCameraActivity.class),
                CAMERA_WITH_DATA);
    }

    /**
     * Creates an empty .jpg in the app's own external Pictures/OriPicture folder and records its
     * path in imgPathOri. The prefix is HomePic_ followed by the current time in yyyyMMdd_HHmmss
     * form.
     */
    private File createOriImageFile() throws IOException {
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        // mkdirs also creates any missing parent folders; its result isn't checked.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile adds random characters between prefix and suffix, so two captures in the
        // same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * 打开系统相册
     */
    private void openSysAlbum() {
        // ACTION_PICK on the images content URI lets the driver choose one image. onActivityResult
        // reads its URI from data.getData() under ALBUM_RESULT_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * Shows a dialog with a sample picture and the name of the document to photograph, both taken
     * from ImageResourceUtil for Type. Confirming asks for the storage permission and then opens a
     * camera: cameraIndex 1 opens the in-app camera, any other value the system camera.
     */
    private void cameraPicTip(String Type, int cameraIndex) {
        final Dialog dialog = new Dialog(context,
                R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_camera_pic_tip);
        // Touching outside doesn't close the dialog; only its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        Button bt_back = dialog.findViewById(R.id.bt_back);
        ImageView img_content = dialog.findViewById(R.id.img_content);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        Button bt_comit = dialog.findViewById(R.id.btn_submit);
        ImageResource imageResource = ImageResourceUtil.getImageResource(Type);
        img_content.setImageResource(imageResource.getResourceId());
        tv_content.setText("请拍摄" + imageResource.getResourceName());

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(DriverAuthActivity.this)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                // With only part of the permission granted, the dialog stays open
                                // and no camera starts.
                                if (!allGranted) {
                                    return;
                                }
                                dialog.dismiss();
                                if (cameraIndex == 1) {
                                    openDefCamera();
                                } else {
                                    openSysCamera();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                // On denial the dialog always closes. The settings hint appears
                                // only when the system will no longer ask.
                                dialog.dismiss();
                                if (doNotAskAgain) {
                                    DialogUtils.showAlert(DriverAuthActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                                }
                            }
                        });

            }
        });
        dialog.show();
    }

    /**
     * Same sample-picture dialog as cameraPicTip, but its confirm button opens the album. The
     * storage permission was already requested by the bt_choose handler that calls this.
     */
    private void selectPicTip(String Type) {
        final Dialog dialog = new Dialog(context,
                R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_select_pic_tip);
        dialog.setCanceledOnTouchOutside(false);
        Button bt_back = dialog.findViewById(R.id.bt_back);
        ImageView img_content = dialog.findViewById(R.id.img_content);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        Button bt_comit = dialog.findViewById(R.id.btn_submit);
        ImageResource imageResource = ImageResourceUtil.getImageResource(Type);
        img_content.setImageResource(imageResource.getResourceId());
        tv_content.setText("请选择" + imageResource.getResourceName());

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openSysAlbum();
            }

        });
        dialog.show();
    }

    /**
     * 开启系统相机或者相册成功的回调函数
     *
     * @param requestCode 开启相机或相册的标识
     * @param resultCode  开启结果标识
     * @param data        相册的话data 应该不为null
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is inspected only for the camera, so each other case decides what to do
        // with the returned data itself.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                // Any result other than cancel is treated as a finished capture, and the file
                // behind the saved URI is uploaded.
                if (resultCode != RESULT_CANCELED) {
                    uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                }
                break;
            case CROP_RESULT_CODE:
                break;
            case ALBUM_RESULT_CODE:
                // An album result without a URI, whether cancelled or empty, only shows a toast.
                if (data != null && data.getData() != null) {
                    uploadImg(UriUtils.uri2File(data.getData()));
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
        }
    }

    /**
     * Uploads the file with QiNiuUploadUtils using the token in MyApplication.QiNiuToken. On
     * success it builds the image URL from the returned information, saves it under the captured
     * key, shows it in the registered ImageView and relabels the slot. The fail and tip callbacks
     * are empty, so a failed upload leaves the slot unchanged.
     */
    private void uploadImg(File imgFile) {
        final String typeName = imgTypeName;
        QiNiuUploadUtils.uploadByForm(context, imgFile, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String key, String information) {
                // The URL is a fixed image host followed by the information string from the upload
                // callback.
                String url = "http://img.driver-platform.example/" + information;

                // The slot is taken when the upload starts, so a later tap does not change where
                // the URL goes.
                uploadImgPath.put(typeName, url);

                // Acts as a key lookup: only the entry equal to typeName is used. tvMap always has
                // the same key, because each tap handler puts into both maps together.
                for (String imgType : ivMap.keySet()) {
                    if (typeName.equals(imgType)) {
                        MediaService.getInstance().displayPic(DriverAuthActivity.this, url, ivMap.get(imgType));
                        tvMap.get(imgType).setText("查看/重新上传");

                        // Recognition runs only for ID front (type 0), ID back (type 1) and
                        // licence front (type 2). The other three slots just display the image.
                        if (typeName.equals("sfzimgz")) {
                            ocrImg(url, 0);
                        }
                        if (typeName.equals("sfzimgb")) {
                            ocrImg(url, 1);
                        }

                        if (typeName.equals("jszz")) {
                            ocrImg(url, 2);
                        }
                        break;
                    }
                }


            }

            @Override
            public void fail(String errorCode, String errorInformation) {

            }

            @Override
            public void tip(String errorCode, String errorInformation) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches only report through toasts. In the EXTERNAL_RESULT_CODE branch, from
        // Android 11 (R) on, the app checks whether it holds all-files access and then calls
        // writeFile or shows a failure toast.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == EXTERNAL_RESULT_CODE) {
            if (requestCode == EXTERNAL_RESULT_CODE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //判断是否具有所有文件的访问权
                    if (Environment.isExternalStorageManager()) {
                        writeFile();
                    } else {
                        UIUtils.toast("存储权限获取失败", false);
                    }
                }
            }
        }
    }

    /**
     * Sends the uploaded image URL and a type to the recognition endpoint, then copies the
     * returned fields into the form. Type 0 fills name and ID number. Type 1 fills the ID validity
     * end date. Type 2 fills licence number, issuing unit and end date and sets isCertificate. For
     * types 1 and 2 it then checks the end date with ValidUtils and, if it has passed, offers to
     * replace the photo.
     */
    private void ocrImg(String imgUrl, int splice) {
        Map<String, Object> paramss = new HashMap<>();
        paramss.put("img", imgUrl);
        paramss.put("type", splice);
        HttpUtils.doGET("https://api.driver-platform.example/api/common/idCardIdentification", paramss, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                String certificateName = "";
                // Every field is read with optString, so a missing key gives an empty string
                // instead of throwing.
                if (splice == 0) {
                    //positive

                    name = response.getData().optString("Name");
                    idNumber = response.getData().optString("IDNumber");
                    nationality = response.getData().optString("Nationality");
                    gender = response.getData().optString("Gender");
                    birthDate = response.getData().optString("BirthDate");
                    address = response.getData().optString("Address");

                    et_name.setText(name);
                    et_id_card.setText(idNumber);
                    certificateName = "身份证";
                    String value = certificateName + "识别成功";
                    UIUtils.toast(value, false);
                }


                if (splice == 1) {
                    sfzStartDate = response.getData().optString("StartDate");
                    sfzEndDate = response.getData().optString("EndDate");
                    sfzIssue = response.getData().optString("Issue");
                    MyLogUtils.debug("开始日期:" + sfzStartDate + "\n" +
                            "失效日期:" + sfzEndDate + "\n" +
                            "发证机关:" + sfzIssue);

                    ed_idSuitTime.setText(sfzEndDate);
                    certificateName = "身份证";
                    String value = certificateName + "识别成功";
                    UIUtils.toast(value, false);
                }

                if (splice == 2) {
                    jszLicenseNumber = response.getData().optString("idCardNumber");
                    jszStartDate = response.getData().optString("validFromTime");
                    jszEndDate = response.getData().optString("expiringDate");
                    jszIssueDate = response.getData().optString("issueDate");
                    jszIssueUnit = response.getData().optString("issueUnit");
                    // optInt falls back to 0 when the key is missing, so only an explicit 1 makes
                    // the certificate image required.
                    int isCert = response.getData().optInt("is_certificate");
                    isCertificate = isCert == 1;
                    et_driver.setText(jszLicenseNumber);
                    ed_driverIssueUnit.setText(jszIssueUnit);
                    ed_driverSuitTime.setText(jszEndDate);
                    certificateName = "驾驶证";
                    String value = certificateName + "识别成功";
                    UIUtils.toast(value, false);
                }

                // Picks the date to test: the ID end date for type 1, the licence end date for
                // type 2.
                String expireDate = "";
                if (splice == 0) {
                    expireDate = "";
                } else if (splice == 1) {
                    expireDate = sfzEndDate;
                } else if (splice == 2) {
                    expireDate = jszEndDate;
                }
                // Expired dialog example: a licence result whose expiringDate is already past
                // shows the date from getDateFormat and offers "更换照片" or "继续上传". Continuing keeps
                // the uploaded image.
                ValidUtils.DateExpire isDateExpired = ValidUtils.isDateExpired(expireDate);
                if (isDateExpired.isExpire()) {
                    PopViewUtils.showButtonConfirmOption(DriverAuthActivity.this, new Tip(certificateName + "检测异常", "您的" + certificateName + "已于" + isDateExpired.getDateFormat() + "过期，建议您更换证件，如不更换可能审核不通过。\n(如果是系统识别错误可点击继续上传)", "更换照片", "继续上传"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            // Reopens the camera options for the slot in imgTypeName, which is the
                            // slot tapped last. This happens only if a tap has already created
                            // mediaService.
                            if (mediaService != null) {
                                mediaService.showCameraOption(DriverAuthActivity.this, true, imgTypeName);
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
            }
        });
    }

    /**
     * Shows a loading dialog and posts the form fields plus every non-empty image URL in
     * uploadImgPath. A driver whose status is non-zero posts to the savegeren endpoint, and a
     * driver with status 0 to gerenxx. On success the loading dialog closes, a toast is shown and
     * the activity finishes; on failure only the loading dialog closes.
     */
    private void submitAllNew() {
        DialogUtil.showDialog(this, "提交中");
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MyApplication.USERID);
        params.put("user_name", et_name.getText().toString().trim());
        params.put("sfz", et_id_card.getText().toString().trim());
        params.put("jszh", et_driver.getText().toString().trim());
        // Empty or absent URLs are left out of the request instead of being sent as blank values.
        if (!TextUtils.isEmpty(uploadImgPath.get("sfzimgz"))) {
            params.put("sfzimgz", uploadImgPath.get("sfzimgz"));
        }

        if (!TextUtils.isEmpty(uploadImgPath.get("sfzimgb"))) {
            params.put("sfzimgb", uploadImgPath.get("sfzimgb"));
        }

        if (!TextUtils.isEmpty(uploadImgPath.get("jszz"))) {
            params.put("jszz", uploadImgPath.get("jszz"));
        }

        if (!TextUtils.isEmpty(uploadImgPath.get("cyzgz"))) {
            params.put("cyzgz", uploadImgPath.get("cyzgz"));
        }

        if (!TextUtils.isEmpty(uploadImgPath.get("jszfz"))) {
            params.put("jszfz", uploadImgPath.get("jszfz"));
        }

        // The local key jszb is sent as jszfb, the same name httpGetMes reads that image from.
        if (!TextUtils.isEmpty(uploadImgPath.get("jszb"))) {
            params.put("jszfb", uploadImgPath.get("jszb"));
        }

        String url = approve != 0 ? "https://api.driver-platform.example/api/driver/savegeren" : ("https://api.driver-platform.example/api/driver/gerenxx");
        HttpUtils.doPOST(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                DialogUtil.dismissDialog();
                UIUtils.toast("提交成功", false);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Photo selection pop-up initialization
     */
    private void initPopPicChoose() {
        View viewPop = View.inflate(this, R.layout.pop_pic_choose, null);
        View bt_take = viewPop.findViewById(R.id.bt_take);
        bt_take.setOnClickListener(new MyOnClickListener());
        // Only the in-app camera button (bt_def_carema) is offered for taking photos; the
        // system-camera button stays hidden.
        bt_take.setVisibility(View.GONE);
        View bt_choose = viewPop.findViewById(R.id.bt_choose);
        bt_choose.setOnClickListener(new MyOnClickListener());
        View bt_flash_img = viewPop.findViewById(R.id.bt_def_carema);
        bt_flash_img.setOnClickListener(new MyOnClickListener());
        bt_flash_img.setVisibility(View.VISIBLE);
        View bt_cancel = viewPop.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new MyOnClickListener());

        View tv_big = viewPop.findViewById(R.id.tv_big);
        tv_big.setOnClickListener(new MyOnClickListener());
        tv_big.setVisibility(View.VISIBLE);
        // A full-screen popup that doesn't take focus, so the activity keeps key events; outside
        // touches are passed to it.
        popPicChoose = new PopupWindow(viewPop, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * One shared click handler for the form buttons, the popup buttons and the six document
     * images, which switches on the view id. Each image case records the slot key and its views,
     * then asks MediaService either for a view-only display (statuses 1 and 4) or for camera
     * options.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.bt_submit:
                    submitAuth();
                    break;
                case R.id.bt_back:
                    goback();
                    break;
                // System-camera path: a camera permission request, then cameraPicTip with index 0,
                // which asks for storage permission as well.
                case R.id.bt_take:
                    DriverAuthActivity.this.popPicChoose.dismiss();
                    XXPermissions.with(DriverAuthActivity.this)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    if (!allGranted) {
                                        return;
                                    }
                                    cameraPicTip(Type_Image, 0);
                                }
                            });

                    break;
                case R.id.bt_cancel:
                    DriverAuthActivity.this.popPicChoose.dismiss();
                    break;

                // The album path needs only the storage permission before the sample-picture
                // dialog.
                case R.id.bt_choose:
                    DriverAuthActivity.this.popPicChoose.dismiss();
                    XXPermissions.with(DriverAuthActivity.this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    if (!allGranted) {
                                        return;
                                    }
                                    selectPicTip(Type_Image);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        DialogUtils.showAlert(DriverAuthActivity.this, "需要获取相册权限，请前往设置-应用管理(权限管理)-货吉达-允许相册权限", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        });
                                    }
                                }
                            });

                    break;

                // Passes the chosen bitmap to BigImgActivity through its static img field instead
                // of the Intent, then opens it. Nothing opens when the chosen view shows no image.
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
                            bitmap = getBitmap(iv_driving_license_front);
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
                        BigImgActivity.img = bitmap;
                        startActivity(new Intent(context, BigImgActivity.class));
                    }

                    DriverAuthActivity.this.popPicChoose.dismiss();

                    break;
                // In-app camera path: the camera permission, then cameraPicTip with index 1, which
                // leads to openDefCamera.
                case R.id.bt_def_carema:
                    DriverAuthActivity.this.popPicChoose.dismiss();
                    XXPermissions.with(DriverAuthActivity.this)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    if (!allGranted) {
                                        return;
                                    }
                                    cameraPicTip(Type_Image, 1);
                                }
                            });

                    break;

                // ID front. The pattern here repeats for each image: set imgTypeName, register the
                // views, pass the existing URL (null if none) to MediaService, and choose
                // view-only or capture mode from approve.
                case R.id.iv_id_card_front:

                    imgTypeName = "sfzimgz";
                    ivMap.put(imgTypeName, iv_id_card_front);
                    tvMap.put(imgTypeName, tv_desc_iv_id_card_front);

                    // MediaService is fetched lazily on the first image tap; ocrImg's expiry
                    // dialog relies on it having been set.
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }

                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));

                    if (approve == 1 || approve == 4) {
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;

                case R.id.iv_id_card_reverse:

                    imgTypeName = "sfzimgb";
                    ivMap.put(imgTypeName, iv_id_card_reverse);
                    tvMap.put(imgTypeName, tv_desc_iv_id_card_reverse);

                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }

                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));

                    if (approve == 1 || approve == 4) {
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
                case R.id.iv_driving_license_front:

                    imgTypeName = "jszz";
                    ivMap.put(imgTypeName, iv_driving_license_front);
                    tvMap.put(imgTypeName, tv_desc_iv_driving_license_front);

                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }

                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));

                    if (approve == 1 || approve == 4) {
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
                case R.id.iv_driving_license_front_t:

                    imgTypeName = "jszfz";
                    ivMap.put(imgTypeName, iv_driving_license_front_t);
                    tvMap.put(imgTypeName, tv_desc_iv_driving_license_front_t);

                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }

                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));

                    if (approve == 1 || approve == 4) {
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
                case R.id.iv_driving_license_reverse_tb:

                    // The licence back slot uses the key jszb here and in uploadImgPath.
                    imgTypeName = "jszb";
                    ivMap.put(imgTypeName, iv_driving_license_reverse_t);
                    tvMap.put(imgTypeName, tv_desc_iv_driving_license_reverse_tb);

                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }

                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));

                    if (approve == 1 || approve == 4) {
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
                // Qualification certificate: upload is optional unless licence recognition set
                // isCertificate.
                case R.id.iv_qualification_certificate:

                    imgTypeName = "cyzgz";
                    ivMap.put(imgTypeName, iv_qualification_certificate);
                    tvMap.put(imgTypeName, tv_desc_iv_qualification_certificate);

                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }

                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));

                    if (approve == 1 || approve == 4) {
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
            }
        }
    }

    /**
     * Get personal authentication status
     */
    private void httpGetMes() {
        //http request
        HttpUtils.doGET("https://api.driver-platform.example/api/driver/getDriverCertification", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                // Converts the response data into DriverAuthInfo to read the status and the user
                // name; the remaining fields are read straight from the JSON.
                DriverAuthInfo driverAuthInfo = ObjectTransUtils.toObject(response.getData(), DriverAuthInfo.class);
                approve = driverAuthInfo.getId_card_status();
                String userName = driverAuthInfo.getUser_name();
                String json2 = driverAuthInfo.getJson2();

                // json2 holds stored licence recognition data. Gson returns null for null input,
                // and the check skips filling the issuing unit in that case.
                DriveCardOCR driveCardOCR = new Gson().fromJson(json2, DriveCardOCR.class);
                if (driveCardOCR != null) {
                    ed_driverIssueUnit.setText(TextUtil.getValue(driveCardOCR.getIssueUnit()));
                }

                et_name.setText(userName);
                et_id_card.setText(response.getData().optString("sfz"));
                et_driver.setText(response.getData().optString("jszh"));

                String idCardEndDate = response.getData().optString("id_end_date");
                // A stored end date of exactly 99999999 is shown as the text "长期" instead of as a
                // date.
                if ("99999999".equals(idCardEndDate)) {
                    ed_idSuitTime.setText("长期");
                } else {
                    ed_idSuitTime.setText(idCardEndDate);
                }

                String driverLicenceEndDate = response.getData().optString("driver_end_date");
                if ("99999999".equals(driverLicenceEndDate)) {
                    ed_driverSuitTime.setText("长期");
                } else {
                    ed_driverSuitTime.setText(driverLicenceEndDate);
                }

                //图片地址
                String sfzimgz = AppNetConfig.getImageBaseUrl(response.getData().optString("sfzimgz"));
                // Each stored image name is passed through AppNetConfig.getImageBaseUrl before
                // being displayed and stored; licence back comes from the jszfb field.
                String sfzimgb = AppNetConfig.getImageBaseUrl(response.getData().optString("sfzimgb"));
                String jszz = AppNetConfig.getImageBaseUrl(response.getData().optString("jszz"));
                String jszfz = AppNetConfig.getImageBaseUrl(response.getData().optString("jszfz"));
                String jszb = AppNetConfig.getImageBaseUrl(response.getData().optString("jszfb"));
                String cyzgz = AppNetConfig.getImageBaseUrl(response.getData().optString("cyzgz"));

                // All six images are displayed whatever the status.
                MediaService.getInstance().displayPic(DriverAuthActivity.this, sfzimgz, iv_id_card_front);
                MediaService.getInstance().displayPic(DriverAuthActivity.this, sfzimgb, iv_id_card_reverse);
                MediaService.getInstance().displayPic(DriverAuthActivity.this, jszz, iv_driving_license_front);
                MediaService.getInstance().displayPic(DriverAuthActivity.this, jszfz, iv_driving_license_front_t);
                MediaService.getInstance().displayPic(DriverAuthActivity.this, jszb, iv_driving_license_reverse_t);
                MediaService.getInstance().displayPic(DriverAuthActivity.this, cyzgz, iv_qualification_certificate);

                // For any non-zero status, the server URLs become the current uploads, so
                // resubmitting needs no new images. With status 0 nothing is seeded, and the
                // driver must upload each required image.
                if (approve != 0) {
                    uploadImgPath.put("sfzimgz", sfzimgz);
                    uploadImgPath.put("sfzimgb", sfzimgb);
                    uploadImgPath.put("jszz", jszz);
                    uploadImgPath.put("jszfz", jszfz);
                    uploadImgPath.put("jszb", jszb);
                    uploadImgPath.put("cyzgz", cyzgz);
                }
                // Runs last, so the status branch sees approve already updated and, for status 2,
                // fetches rejection reasons.
                renderAuthStatus(approve);
            }


            @Override
            public void fail(HttpUtils.HttpError e) {
                // Shows the server's message, or "请求失败" when the error has none.
                UIUtils.toastLong(TextUtil.getValue(e.getMsg(), "请求失败"));
            }
        });
    }

    /**
     * Fetches the rejection reasons with type 1 and shows each non-empty reason in red on its
     * document's tip view. ID front and back go to tip1 and tip2, licence front to tip3, practice
     * to tip4, licence back to tip5 and licence to tip6. An empty reason clears its tip.
     */
    private void httpAuthFailReason() {

        RequestParams params = new RequestParams();
        params.put("type", 1);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());



        /* 配置访问头 */

        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        // Unlike the other requests, this one goes through an AsyncHttpClient that
        // HttpUtils.getAsyncHttpClient sets up with the user id, and the JSON is parsed here.
        String getUrl = "https://api.driver-platform.example/api/driver/getReason";
        httpClient.get(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String content = new String(response);
                MyLogUtils.debug("TAG", "-------------------json: " + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.optInt("code");
                    // Only code 200 is read as data; any other code is shown as a toast with its
                    // msg. getJSONObject throws when data is missing, and that lands in the catch
                    // below.
                    if (code == 200) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String idFrontReason = dataObject.optString("idFront");
                        String idBackReason = dataObject.optString("idBack");
                        String driverFrontReason = dataObject.optString("driverFront");
                        String driverBackReason = dataObject.optString("driverBack");
                        String driverLicenseReason = dataObject.optString("driverLicense");
                        String practiceReason = dataObject.optString("practice");

                        if (!idFrontReason.isEmpty()) {
                            tv_tip1.setText("系统审核未通过!" + idFrontReason);
                            tv_tip1.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip1.setText("");
                        }

                        if (!idBackReason.isEmpty()) {
                            tv_tip2.setText("系统审核未通过!" + idBackReason);
                            tv_tip2.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip2.setText("");
                        }

                        if (!driverFrontReason.isEmpty()) {
                            tv_tip3.setText("系统审核未通过!" + driverFrontReason);
                            tv_tip3.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip3.setText("");
                        }

                        if (!driverBackReason.isEmpty()) {
                            tv_tip5.setText("系统审核未通过!" + driverBackReason);
                            tv_tip5.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip5.setText("");
                        }

                        if (!driverLicenseReason.isEmpty()) {
                            tv_tip6.setText("系统审核未通过!" + driverLicenseReason);
                            tv_tip6.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip6.setText("");
                        }

                        if (!practiceReason.isEmpty()) {
                            tv_tip4.setText("系统审核未通过!" + practiceReason);
                            tv_tip4.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip4.setText("");
                        }

                    } else {
                        String msg = jsonObject.optString("msg");
                        UIUtils.toastShort(code, msg);
                    }
                } catch (JSONException e) {
                    // A malformed body is recorded and leaves the tips unchanged.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            // Transport failures are recorded with their status code, and the driver sees a fixed
            // failure toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
                EventRecordHelper.enterError(statusCode, throwable);
                UIUtils.toast("获取认证信息接口请求失败", false);
            }
        });

    }

    /**
     * Creates a new modal spinner each call and keeps only the latest in dialog; touching outside
     * doesn't dismiss it.
     */
    public void showDialog(final String msg) {
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * Dismisses only if a dialog exists and is still showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only shows a toast that the media permission was granted.
     */
    private void writeFile() {
        UIUtils.toast("获取外部媒体权限成功", false);
    }
}
