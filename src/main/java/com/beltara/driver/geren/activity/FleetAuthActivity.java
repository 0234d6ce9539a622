/*
 * Runs the fleet identity-verification screen for the signed-in driver. On start it fetches the
 * member's saved details, fills the form and shows the approval state; a rejected record also
 * pulls per-image rejection reasons. Tapping a document slot records that slot's key in
 * imgTypeName and its ImageView in ivMap. A camera or album result then arrives through
 * onActivityResult, is uploaded by uploadImg, and the returned URL is stored in uploadImgPath
 * under that key. Some slots also go through OCR, which fills the text fields. Submitting checks
 * the form, asks for storage permission and posts the name, phone, ID number and both ID-card
 * image URLs.
 */
package com.beltara.driver.geren.activity;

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

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.FleetAuthBean;
import com.beltara.driver.bean.ImageResource;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.EventRecordHelper.LoggerEventEnum;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ImageResourceUtil;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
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

/**
 * 车队认证
 */
public class FleetAuthActivity extends BaseActivity {
    /**
     * Built once when the class loads, from the external storage root; it is only parsed into
     * imageUri below.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Request codes given to startActivityForResult; onActivityResult switches on these values to
     * tell a camera result from an album result.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int EXTERNAL_RESULT_CODE = 3;
    /**
     * Compared in onRequestPermissionsResult, which is a separate callback from onActivityResult,
     * so sharing the value 0 with CAMERA_RESULT_CODE causes no clash.
     */
    private final int REQUEST_PERMISSIONS = 0;
    private final int CAMERA_WITH_DATA = 4;
    private FleetAuthActivity context;
    private Button bt_back;
    private TextView tv_title;
    private ImageView iv_id_card_front;
    private ImageView iv_id_card_reverse;
    private EditText ed_idIssueUnit;
    private EditText ed_idSuitTime;
    private EditText ed_driverIssueUnit;
    private EditText ed_driverSuitTime;
    private EditText et_name;
    private EditText et_id_card;
    private EditText et_driver;
    private EditText et_phone;
    private ImageView iv_driving_license_front, iv_driving_license_front_t, iv_driving_license_reverse, iv_driving_license_reverse_t, iv_qualification_certificate;
    private Button bt_submit;
    /**
     * Handed to cameraPicTip and selectPicTip, where ImageResourceUtil turns it into the example
     * picture and caption shown in the guide dialog.
     */
    String Type_Image;
    private PopupWindow popPicChoose;
    /**
     * Chooses which ImageView the tv_big popup button enlarges: 0 ID front, 1 ID back, 2 licence
     * front, 3 licence front second slot, 4 licence back, 5 qualification certificate.
     */
    private int imageIndex;
    private ProgressDialog dialog;
    /**
     * Filled from the OCR result of the ID-card front (type 0); only name and idNumber are copied
     * into the form.
     */
    String address, name, gender, nationality, idNumber, birthDate;

    /**
     * Absolute path of the most recent file made by createOriImageFile.
     */
    private String imgPathOri;
    private Uri imgUriOri;
    /**
     * Photo target chosen by openSysCamera; it keeps its first default path if createOriImageFile
     * throws.
     */
    private File file;
    private String imgName = "wudi.jpg";

    private ArrayList<Bitmap> bitmaps;

    /**
     * Approval code from the server. renderAuthStatus treats 1 as approved, 2 as rejected, 4 as
     * under review and any other value as not yet verified. The back handlers close the screen
     * without asking only for 1 and 4.
     */
    private int approve;
    private boolean mJudgeRenzhengBeiJuFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * String form of MyApplication.USERID, captured in initView.
     */
    String userId = "";

    Map<String, Object> paramMap = new HashMap<>();
    int uploadPicNum = 6;

    /**
     * Fetched lazily from MediaService.getInstance() on the first slot tap and reused afterwards.
     */
    private MediaService mediaService;
    private File tempFile;

    /**
     * Slot key to uploaded image URL. Entries come from a successful uploadImg, or from
     * getAuthInfo when the record is not in state 0. Submit requires non-empty "sfzimgz" and
     * "sfzimgb" entries.
     */
    Map<String, String> uploadImgPath = new HashMap<>();

    /**
     * Slot key to the ImageView that shows it. Each slot tap writes its entry, so uploadImg can
     * find the view that belongs to the key it captured.
     */
    private Map<String, ImageView> ivMap = new HashMap<>();

    /**
     * Map of image URLs that no method in this class reads or writes.
     */
    Map<String, String> urlMap = new HashMap<>();

    int uploadIndex = 0;

    /**
     * Key of the slot tapped last, for example "sfzimgz" for the ID front or "jszz" for the
     * licence front. uploadImg copies it when an upload starts.
     */
    private String imgTypeName;
    /**
     * tv_tip1 to tv_tip6 show rejection reasons from httpAuthFailReason; tv_approve shows the
     * status text set by renderAuthStatus.
     */
    private TextView tv_tip1, tv_tip2, tv_tip3, tv_tip4, tv_tip5, tv_tip6, tv_approve;

    @Override
    protected void initView() {
        // Called through BaseActivity's setup hooks; it inflates the layout and binds every view
        // that initListener and the network callbacks use later.
        setContentView(R.layout.activity_fleet_auth);
        context = this;
        userId = String.valueOf(MyApplication.USERID);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("身份认证");

        et_name = findViewById(R.id.et_name);
        et_id_card = findViewById(R.id.et_id_card);
        et_driver = findViewById(R.id.et_driver);

        iv_id_card_front = findViewById(R.id.iv_id_card_front);
        iv_id_card_reverse = findViewById(R.id.iv_id_card_reverse);
        iv_driving_license_front = findViewById(R.id.iv_driving_license_front);
        iv_driving_license_front_t = findViewById(R.id.iv_driving_license_front_t);
        // This field is bound to the view with id iv_driving_license_reverse_tb, the same id the
        // click switch matches for slot "jszb".
        iv_driving_license_reverse_t = findViewById(R.id.iv_driving_license_reverse_tb);
        iv_qualification_certificate = findViewById(R.id.iv_qualification_certificate);
        bt_submit = findViewById(R.id.bt_submit);

        ed_idIssueUnit = findViewById(R.id.ed_idIssueUnit);
        ed_idSuitTime = findViewById(R.id.ed_idSuitTime);
        ed_driverIssueUnit = findViewById(R.id.ed_driverIssueUnit);
        ed_driverSuitTime = findViewById(R.id.ed_driverSuitTime);

        et_phone = findViewById(R.id.et_phone);
        tv_tip1 = findViewById(R.id.tv_tip1);
        tv_tip2 = findViewById(R.id.tv_tip2);
        tv_tip3 = findViewById(R.id.tv_tip3);
        tv_tip4 = findViewById(R.id.tv_tip4);
        tv_tip5 = findViewById(R.id.tv_tip5);
        tv_tip6 = findViewById(R.id.tv_tip6);
        tv_approve = findViewById(R.id.tv_approve);

        // The photo-choice popup is built once here and reused by every later show and dismiss.
        initPopPicChoose();
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // An approved record (1) or one under review (4) has its submit button hidden, so there is
        // nothing to lose and the screen closes at once.
        if (approve == 1 || approve == 4) {
            this.finish();
        } else {
            // In every other state the user must confirm that the entered data will be discarded;
            // confirm finishes the activity and cancel leaves it open.
            PopViewUtils.showButtonConfirmOption(this.approve, new Tip("确定要返回吗", "返回后您填写的内容将被清空", "返回", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    FleetAuthActivity.this.finish();
                }

                @Override
                public void cancel() {
                }
            });
        }


    }

    /**
     * 返回
     */
    @Override
    protected void goback() {
        // Same rule as onBackPressed; this path runs from the bt_back click in MyOnClickListener.
        if (approve == 1 || approve == 4) {
            this.finish();
        } else {
            PopViewUtils.showButtonConfirmOption(this.approve, new Tip("确定要返回吗", "返回后您填写的内容将被清空", "返回", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    FleetAuthActivity.this.finish();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /**
     * Public holders for OCR output. The ID-back fields come from type 1 and the licence fields
     * from type 2; of these, only the end dates, licence number and issue unit are shown in the
     * form.
     */
    public String sfzEndDate, sfzStartDate, sfzIssue;
    public String jszLicenseNumber;
    public String jszStartDate;
    public String jszEndDate;
    public String jszIssueDate;
    public String jszIssueUnit;

    /**
     * Maps the approval code to the title, the status text and colour, and the submit button's
     * label or visibility. Example: approve 2 gives a red status, the "submit again" label, a
     * toast, and a request for rejection reasons.
     */
    private void renderAuthStatus(int approve) {
        if (approve == 2) {
            tv_title.setText("修改认证");
            tv_approve.setText("审核未通过");
            tv_approve.setTextColor(getResources().getColor(R.color.red1));
            bt_submit.setText("再次提交");
            UIUtils.toast("认证被拒绝，请核对信息后认证", false);
            // Only the rejected state loads the reasons, which httpAuthFailReason writes into the
            // tip views.
            httpAuthFailReason();
        } else if (approve == 4) {
            tv_title.setText("身份认证信息");
            tv_approve.setText("审核中");
            tv_approve.setTextColor(getResources().getColor(R.color.gray));
            bt_submit.setVisibility(View.GONE);
        } else if (approve == 1) {
            tv_title.setText("身份认证信息");
            tv_approve.setText("审核通过");
            tv_approve.setTextColor(getResources().getColor(R.color.green));
            bt_submit.setVisibility(View.GONE);
        } else {
            tv_title.setText("身份认证");
            tv_approve.setText("未认证");
            tv_approve.setTextColor(getResources().getColor(R.color.color_orange));
            UIUtils.toast("未认证，请认证", false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every view gets its own MyOnClickListener instance. Because it is an inner class, all
        // instances share this activity's fields, such as imgTypeName and uploadImgPath.
        bt_back.setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        iv_id_card_front.setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        iv_id_card_reverse.setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        iv_driving_license_front.setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        iv_driving_license_front_t.setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        iv_driving_license_reverse_t.setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        iv_qualification_certificate.setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        bt_submit.setOnClickListener(new FleetAuthActivity.MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // getAuthInfo returns before the response arrives, so the log line below prints approve as
        // it is at that moment, 0 on a fresh screen.
        getAuthInfo();
        MyLogUtils.debug("TAG", "------------approve: " + approve);
    }

    /**
     * One dispatcher, keyed on the view id, for both the page's own views and the buttons inside
     * the photo-choice popup.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    goback();
                    break;

                case R.id.iv_id_card_front:
                    // The slot key is set before MediaService is called. The upload result is
                    // later filed under this key, and ivMap gives it the right ImageView.
                    imgTypeName = "sfzimgz";
                    ivMap.put(imgTypeName, iv_id_card_front);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    // Passes the slot's current URL, which is null for a slot with no upload yet
                    // and no server image.
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(FleetAuthActivity.this, true, imgTypeName);
                    break;

                case R.id.iv_id_card_reverse:
                    imgTypeName = "sfzimgb";
                    ivMap.put(imgTypeName, iv_id_card_reverse);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(FleetAuthActivity.this, true, imgTypeName);
                    break;

                case R.id.iv_driving_license_front:
                    imgTypeName = "jszz";
                    ivMap.put(imgTypeName, iv_driving_license_front);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(FleetAuthActivity.this, true, imgTypeName);
                    break;
                case R.id.iv_driving_license_front_t:
                    imgTypeName = "jszfz";
                    ivMap.put(imgTypeName, iv_driving_license_front_t);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(FleetAuthActivity.this, true, imgTypeName);
                    break;
                case R.id.iv_driving_license_reverse_tb:
                    imgTypeName = "jszb";
                    ivMap.put(imgTypeName, iv_driving_license_reverse_t);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(FleetAuthActivity.this, true, imgTypeName);
                    break;
                case R.id.iv_qualification_certificate:
                    imgTypeName = "cyzgz";
                    ivMap.put(imgTypeName, iv_qualification_certificate);
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(FleetAuthActivity.this, true, imgTypeName);
                    break;
                case R.id.bt_submit:
                    // The checks run in this order: name, ID number, phone, ID front, ID back. The
                    // first one that fails shows a toast and stops. Example: with text filled and
                    // only the front uploaded, the ID-back toast appears.
                    if (et_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写姓名", true);
                        return;
                    }
                    if (et_id_card.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写身份证号信息", true);
                        return;
                    }
                    if (et_phone.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请填写手机号信息", true);
                        return;
                    }
                    // containsKey runs before get, so a missing key never reaches isEmpty as a
                    // null.
                    if (!uploadImgPath.containsKey("sfzimgz") || uploadImgPath.get("sfzimgz").isEmpty()) {
                        UIUtils.toast("请先上传身份证人像面", true);
                        return;
                    }
                    if (!uploadImgPath.containsKey("sfzimgb") || uploadImgPath.get("sfzimgb").isEmpty()) {
                        UIUtils.toast("请先上传身份证国徽面", true);
                        return;
                    }
                    // Submission goes ahead only when every requested permission is granted. A
                    // partial grant returns without a message, and no onDenied is supplied here.
                    XXPermissions.with(FleetAuthActivity.this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    submitAllNew();
                                }
                            });
                    break;
                // Hands the chosen slot's bitmap to BigImgActivity through its static img field,
                // then opens that activity.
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
                    // getBitmap returns null for an ImageView with no drawable; then nothing
                    // opens, but the popup is still dismissed.
                    if (bitmap != null) {
                        BigImgActivity.img = bitmap;
                        startActivity(new Intent(context, BigImgActivity.class));
                    }
                    popPicChoose.dismiss();
                    break;
                // This button is hidden in initPopPicChoose. Its flow passes camera type 0, which
                // makes cameraPicTip use the system camera.
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    XXPermissions.with(FleetAuthActivity.this)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    cameraPicTip(Type_Image, 0);
                                }
                            });
                    break;
                // Camera type 1 makes cameraPicTip open the in-app MCameraActivity instead of the
                // system camera.
                case R.id.bt_def_carema:
                    popPicChoose.dismiss();
                    XXPermissions.with(FleetAuthActivity.this)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    cameraPicTip(Type_Image, 1);
                                }
                            });
                    break;
                // The album path asks for storage permission before the guide dialog. A permanent
                // denial shows an alert telling the user to allow access in the system settings.
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    XXPermissions.with(FleetAuthActivity.this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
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
                                        DialogUtils.showAlert(FleetAuthActivity.this, "需要获取相册权限，请前往设置-应用管理(权限管理)-货吉达-允许相册权限", "知道了", new DialogInterface.OnClickListener() {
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
            }

        }
    }

    /**
     * Expects the drawable to be a BitmapDrawable, because the cast below throws for any other
     * drawable type. An empty view gives null.
     */
    private Bitmap getBitmap(ImageView imageView) {
        if (imageView.getDrawable() == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        return bitmap;
    }

    /**
     * 实例化popwindow
     */
    private void initPopPicChoose() {
        // Every popup button sends its click to MyOnClickListener, where the popup's ids are
        // handled alongside the page's own.
        View pop_view = View.inflate(this, R.layout.pop_pic_choose, null);
        pop_view.findViewById(R.id.bt_take).setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        // Hiding bt_take and showing bt_def_carema means the popup's camera choice opens the
        // in-app camera.
        pop_view.findViewById(R.id.bt_take).setVisibility(View.GONE);

        pop_view.findViewById(R.id.bt_choose).setOnClickListener(new FleetAuthActivity.MyOnClickListener());

        pop_view.findViewById(R.id.bt_def_carema).setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        pop_view.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);

        pop_view.findViewById(R.id.bt_cancel).setOnClickListener(new FleetAuthActivity.MyOnClickListener());

        pop_view.findViewById(R.id.tv_big).setOnClickListener(new FleetAuthActivity.MyOnClickListener());
        pop_view.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
        // The window fills the screen and does not take focus, while touches inside and outside it
        // are allowed.
        popPicChoose = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    private void showPopPicChoose() {
        // bt_submit only supplies the window token. NO_GRAVITY at offset 0,0 places the
        // full-screen popup at the top-left corner.
        popPicChoose.showAtLocation(bt_submit, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 联网获取信息
     */
    private void httpGetMes() {
        // Queries the member status endpoint and fills the form much like getAuthInfo, but reads
        // the fields straight from the JSON instead of through FleetAuthBean.
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", MyApplication.USERID);
        HttpUtils.doGET("https://api.logistics-app.example/api/Hyapi/getMemberStatus", param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                String name = response.getData().optString("username");
                approve = response.getData().optInt("approve");
                et_name.setText(name);
                et_id_card.setText(response.getData().optString("sfzh"));
                et_phone.setText(response.getData().optString("phone"));
                //联网获取图片
                String imgPathFront = AppNetConfig.getImageBaseUrl(response.getData().optString("id_pic"));
                String imgPathBack = AppNetConfig.getImageBaseUrl(response.getData().optString("id_pic2"));
                MediaService.getInstance().displayPic(FleetAuthActivity.this, imgPathFront, iv_id_card_front);
                MediaService.getInstance().displayPic(FleetAuthActivity.this, imgPathBack, iv_id_card_reverse);
                // In any state other than 0, the server's ID images count as already uploaded, so
                // a resubmission passes the image checks without new photos.
                if (approve != 0) {
                    uploadImgPath.put("sfzimgz", imgPathFront);
                    uploadImgPath.put("sfzimgb", imgPathBack);
                }
                renderAuthStatus(approve);

            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }


    private void getAuthInfo() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_id", MyApplication.USERID);
        HttpUtils.doGET("https://api.logistics-app.example/api/fleet/getMemberDetail", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toastShort("成功");
                // When the response has no data, only the phone is prefilled from the current
                // user. renderAuthStatus is not called, so the status views keep their layout
                // defaults and approve stays 0.
                if (response.getData() != null) {
                    // The text fields come from the bean, but the two image names below are read
                    // from the raw JSON and turned into full URLs by AppNetConfig.
                    FleetAuthBean data = ObjectTransUtils.toObject(response.getData(), FleetAuthBean.class);
                    approve = data.getApprove();
                    et_name.setText(data.getUsername());
                    et_id_card.setText(data.getSfzh());
                    et_phone.setText(TextUtil.getValue(data.getPhone(), MyApplication.CurrentUser().getPhone()));
                    String imgPathFront = AppNetConfig.getImageBaseUrl(response.getData().optString("id_pic"));
                    String imgPathBack = AppNetConfig.getImageBaseUrl(response.getData().optString("id_pic2"));
                    MediaService.getInstance().displayPic(FleetAuthActivity.this, imgPathFront, iv_id_card_front);
                    MediaService.getInstance().displayPic(FleetAuthActivity.this, imgPathBack, iv_id_card_reverse);
                    if (approve != 0) {
                        uploadImgPath.put("sfzimgz", imgPathFront);
                        uploadImgPath.put("sfzimgb", imgPathBack);
                    }
                    renderAuthStatus(approve);
                } else {
                    et_phone.setText(MyApplication.CurrentUser().getPhone());
                }

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                UIUtils.toastShort("失败");
            }
        });

    }

    /**
     * Shows DialogUtil's progress dialog, not this class's showDialog. On success it closes the
     * dialog and finishes the screen; on failure it only closes the dialog, so the form stays as
     * entered.
     */
    private void submitAllNew() {
        DialogUtil.showDialog(FleetAuthActivity.this, "提交认证中");
        Map<String, Object> params = new HashMap<>();
        params.put("username", et_name.getText().toString().trim());
        params.put("phone", et_phone.getText().toString().trim());
        params.put("ID", et_id_card.getText().toString().trim());
        // These URLs are either fresh QiNiu uploads or the server images copied in by getAuthInfo;
        // the checks in the submit click make sure both are non-empty.
        params.put("front_card", uploadImgPath.get("sfzimgz"));
        params.put("back_card", uploadImgPath.get("sfzimgb"));
        HttpUtils.doPOST("https://api.logistics-app.example/api/fleet/fleetCertification", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                FleetAuthActivity.this.finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * Called from renderAuthStatus only when approve is 2. It sends type 1 and places each
     * non-empty reason under its image.
     */
    private void httpAuthFailReason() {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.logistics-app.example/api/driver/getReason", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The bytes are decoded with the platform's default charset.
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------------------json: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // getJSONObject throws if "data" is missing; the JSONException is
                                // caught below and logged, and the tip views stay unchanged.
                                JSONObject data = jsonObject.getJSONObject("data");
                                String sfzimgz = data.optString("idFront");
                                String sfzimgb = data.optString("idBack");
                                String jszz = data.optString("driverFront");
                                String jszb = data.optString("driverBack");
                                String driver = data.optString("driverLicense");
                                String style = data.optString("practice");
                                // The keys are not mapped to the tips in number order: idFront
                                // goes to tip1, idBack to tip2, driverFront to tip3, practice to
                                // tip4, driverBack to tip5 and driverLicense to tip6. An empty
                                // string leaves that tip as it was.
                                if (!sfzimgz.isEmpty()) {
                                    tv_tip1.setText(sfzimgz);
                                    tv_tip1.setTextColor(getResources().getColor(R.color.red1));
                                }
                                if (!sfzimgb.isEmpty()) {
                                    tv_tip2.setText(sfzimgb);
                                    tv_tip2.setTextColor(getResources().getColor(R.color.red1));
                                }
                                if (!jszz.isEmpty()) {
                                    tv_tip3.setText(jszz);
                                    tv_tip3.setTextColor(getResources().getColor(R.color.red1));
                                }
                                if (!jszb.isEmpty()) {
                                    tv_tip5.setText(jszb);
                                    tv_tip5.setTextColor(getResources().getColor(R.color.red1));
                                }
                                if (!driver.isEmpty()) {
                                    tv_tip6.setText(driver);
                                    tv_tip6.setTextColor(getResources().getColor(R.color.red1));
                                }
                                if (!style.isEmpty()) {
                                    tv_tip4.setText(style);
                                    tv_tip4.setTextColor(getResources().getColor(R.color.red1));
                                }
                            } else {
                                // Any code other than 200 is shown to the user together with the
                                // server's msg text.
                                UIUtils.toastShort(code, jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            EventRecordHelper.enterError(e, LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A transport or HTTP failure is logged and shown as a toast, and the tips
                        // stay unchanged.
                        EventRecordHelper.enterError(statusCode, error);
                        UIUtils.toast("获取认证信息接口请求失败", false);
                    }
                });

    }

    /**
     * Creates a new spinner dialog with no title on each call and keeps it in the dialog field, so
     * dismissDialog can close it later.
     */
    public void showDialog(String content) {
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(content);     // 内容
        dialog.show();
    }

    public void dismissDialog() {
        // The null and showing checks let this be called when no dialog was created, or after it
        // has already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    private void openSysCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This default path is replaced by createOriImageFile; it is kept only if that call
        // throws.
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(FleetAuthActivity.this, "com.beltara.driver.provider", file);
            }
            // onActivityResult reads the capture from MyApplication.IMAGECREATEURI.
            MyApplication.IMAGECREATEURI = imgUriOri;
            imageCaptureIntent
                    .putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            // The camera writes the photo to the EXTRA_OUTPUT URI, and onActivityResult then
            // handles it under CAMERA_RESULT_CODE.
            startActivityForResult(imageCaptureIntent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * 调用自定义相机
     */
    private void openDefCamera() {
        // Opens the in-app camera activity under request code CAMERA_WITH_DATA.
        Intent intent = new Intent(context, MCameraActivity.class);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    /**
     * Creates an empty file in an OriPicture folder under the app's external Pictures directory,
     * creating the folder first if needed. The name starts with "HomePic_" and a yyyyMMdd_HHmmss
     * timestamp; createTempFile adds random characters, so two shots in the same second still get
     * different files. The path is also stored in imgPathOri.
     */
    private File createOriImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir     /* directory */
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    private void openSysAlbum() {
        Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photo, ALBUM_RESULT_CODE);
    }

    /**
     * Shows a guide dialog with the example picture and caption for Type_Image. Its confirm button
     * asks for storage permission and then opens the camera chosen by cameraType: 1 for the in-app
     * camera, anything else for the system camera.
     */
    private void cameraPicTip(String Type_Image, int cameraType) {
        final Dialog dialog = new Dialog(context, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_camera_pic_tip);
        dialog.setCanceledOnTouchOutside(false);

        Button mBtBack = dialog.findViewById(R.id.bt_back);
        ImageView mImgContent = dialog.findViewById(R.id.img_content);
        TextView mTvContent = dialog.findViewById(R.id.tv_content);
        Button mBtnSubmit = dialog.findViewById(R.id.btn_submit);

        ImageResource imageResource = ImageResourceUtil.getImageResource(Type_Image);
        mImgContent.setImageResource(imageResource.getResourceId());
        mTvContent.setText("请拍摄" + imageResource.getResourceName());

        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(FleetAuthActivity.this)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // On a partial grant the method returns before dismiss, so the
                                // guide dialog stays open.
                                if (!all) {
                                    return;
                                }
                                dialog.dismiss();
                                if (cameraType == 1) {
                                    openDefCamera();
                                } else {
                                    openSysCamera();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // Any denial closes the guide; a permanent denial also tells the
                                // user where to turn the permission back on.
                                dialog.dismiss();
                                if (never) {
                                    DialogUtils.showAlert(FleetAuthActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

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
     * Album version of cameraPicTip. No permission is requested here, because the bt_choose click
     * already asked for it before calling this.
     */
    private void selectPicTip(String Type_Image) {
        final Dialog dialog = new Dialog(context, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_select_pic_tip);
        dialog.setCanceledOnTouchOutside(false);

        Button mBtBack = dialog.findViewById(R.id.bt_back);
        ImageView mImgContent = dialog.findViewById(R.id.img_content);
        TextView mTvContent = dialog.findViewById(R.id.tv_content);
        Button mBtnSubmit = dialog.findViewById(R.id.btn_submit);

        ImageResource imageResource = ImageResourceUtil.getImageResource(Type_Image);
        mImgContent.setImageResource(imageResource.getResourceId());
        mTvContent.setText("请选择" + imageResource.getResourceName());

        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openSysAlbum();
            }
        });
        dialog.show();
    }

    /**
     * 请求权限回调
     *
     * @param REQUEST_CODE  requestPermissions(String[] permissions, int requestCode)中设置的requestCode
     * @param permissions   requestPermissions(String[] permissions, int requestCode)中设置的permissions
     * @param grantResults 权限请求结果， 0为允许、-1为拒绝
     */
    @Override
    public void onRequestPermissionsResult(int REQUEST_CODE, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // REQUEST_PERMISSIONS only reports the first grant result as a toast. EXTERNAL_RESULT_CODE
        // checks all-files access on Android R and later and does nothing on older versions.
        switch (REQUEST_CODE) {

            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case EXTERNAL_RESULT_CODE:
                if (REQUEST_CODE == EXTERNAL_RESULT_CODE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            writeFile();
                        } else {
                            UIUtils.toast("存储权限获取失败", false);
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera case reads the shared MyApplication.IMAGECREATEURI rather than the intent,
        // because a capture written to EXTRA_OUTPUT may return no data.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // UriUtils.uri2File turns the content or file URI back into a File for the upload;
                // a cancelled capture never gets here because of the RESULT_OK check.
                uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                break;
            case ALBUM_RESULT_CODE://相册获取图片
                // A pick that returns no intent or no URI ends with a toast, and nothing is
                // uploaded.
                if (data != null && data.getData() != null) {
                    uploadImg(UriUtils.uri2File(data.getData()));
                } else {
                    UIUtils.toastShort("未获取到图片");
                }

                break;
            case CROP_RESULT_CODE:

                break;

            default:
                break;
        }
    }

    /**
     * Copies imgTypeName into a final local before the upload starts. If the user taps another
     * slot while this upload is running, the result still goes to the slot it started for.
     */
    private void uploadImg(File file) {
        final String typeName = imgTypeName;
        // Uploads through the QiNiu form API using the token kept in MyApplication. The fail and
        // tip callbacks do nothing, so a failed upload leaves uploadImgPath and the ImageView
        // unchanged.
        QiNiuUploadUtils.uploadByForm(context, file, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String key, String url) {
                // The path returned by QiNiu is prefixed with the image host to make the full URL
                // stored and shown.
                String imgUrl = "http://img.logistics-app.example/" + url;
                // The URL is filed under the slot that was selected when the upload started.
                uploadImgPath.put(typeName, imgUrl);
                // Only the ivMap entry matching typeName is used, and the loop stops after it.
                for (String typekey : ivMap.keySet()) {
                    if (typeName.equals(typekey)) {
                        MediaService.getInstance().displayPic(context, imgUrl, ivMap.get(typekey));
                        /**
                         * 根据不同类型调用OCR识别
                         */
                        if (typeName.equals("sfzimgz")) { // 身份证正面
                            ocrImg(imgUrl, 0);
                        }
                        if (typeName.equals("sfzimgb")) { // 身份证反面
                            ocrImg(imgUrl, 1);
                        }
                        if (typeName.equals("jszz")) { // 驾驶证正面
                            ocrImg(imgUrl, 2);
                        }
                        break;
                    }
                }
            }

            @Override
            public void fail(String key, String error) {
            }

            @Override
            public void tip(String key, String tip) {
            }
        });
    }

    /**
     * Runs after all-files access is confirmed in onRequestPermissionsResult, and only shows a
     * success toast.
     */
    private void writeFile() {
        UIUtils.toast("获取外部媒体权限成功", false);
    }

    /**
     * OCR识别图片 支持：身份证，驾驶证
     */
    private void ocrImg(String url, int type) {
        // Sends the uploaded image URL and a type to the recognition endpoint and copies the
        // parsed fields into the form. Example: an ID front upload calls this with type 0, and the
        // recognised name and number then replace whatever the user typed.
        RequestParams params = new RequestParams();
        params.put("img", url); // 图片URL
        params.put("type", type); // 0 身份证正面 1 身份证反面 2 驾驶证正面
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.logistics-app.example/api/common/idCardIdentification", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // HttpUtils.isSuccess decides success from the response body;
                            // otherwise the body goes to HttpUtils.getDesc and no field changes.
                            if (HttpUtils.isSuccess(jsonObject)) {
                                // 成功
                                if (type == 0) {
                                    UIUtils.toast("身份证正面识别成功", false);
                                    // "data" is read as a string and parsed again. If it is
                                    // absent, optString gives "" and the JSONObject constructor
                                    // throws, which the catch below logs.
                                    String data = jsonObject.optString("data");
                                    JSONObject jsonData = new JSONObject(data);
                                    name = jsonData.optString("Name");
                                    idNumber = jsonData.optString("IDNumber");
                                    nationality = jsonData.optString("Nationality");
                                    gender = jsonData.optString("Gender");
                                    birthDate = jsonData.optString("BirthDate");
                                    address = jsonData.optString("Address");

                                    // Only the name and ID number reach the form; nationality,
                                    // gender, birth date and address stay in fields.
                                    et_name.setText(name);
                                    et_id_card.setText(idNumber);
                                }
                                if (type == 1) {
                                    UIUtils.toast("身份证反面识别成功", false);
                                    String data = jsonObject.optString("data");
                                    JSONObject jsonData = new JSONObject(data);
                                    sfzStartDate = jsonData.optString("StartDate");
                                    sfzEndDate = jsonData.optString("EndDate");
                                    sfzIssue = jsonData.optString("Issue");
                                    MyLogUtils.debug("开始日期:" + sfzStartDate + '\n' + "失效日期:" + sfzEndDate + '\n' + "发证机关:" + sfzIssue);
                                    // Of the three ID-back values, only the end date is shown, in
                                    // ed_idSuitTime; the start date and issuing authority are only
                                    // logged.
                                    ed_idSuitTime.setText(sfzEndDate);
                                }
                                if (type == 2) {
                                    UIUtils.toast("驾驶证正面识别成功", false);
                                    String data = jsonObject.optString("data");
                                    JSONObject jsonData = new JSONObject(data);
                                    jszLicenseNumber = jsonData.optString("idCardNumber");
                                    jszStartDate = jsonData.optString("validFromTime");
                                    jszEndDate = jsonData.optString("expiringDate");
                                    jszIssueDate = jsonData.optString("issueDate");
                                    jszIssueUnit = jsonData.optString("issueUnit");
                                    MyLogUtils.debug("驾驶证有效日期：" + jszStartDate + '\n' +
                                            "失效日期：" + jszEndDate + '\n' +
                                            "初次领证时间：" + jszIssueDate + '\n' +
                                            "发证机关：" + jszIssueUnit);
                                    // Fills the licence number, issuing unit and expiry date; the
                                    // start and first-issue dates stay in fields and the log.
                                    et_driver.setText(jszLicenseNumber);
                                    ed_driverIssueUnit.setText(jszIssueUnit);
                                    ed_driverSuitTime.setText(jszEndDate);
                                }
                            } else {
                                HttpUtils.getDesc(jsonObject);
                            }
                        } catch (JSONException e) {
                            EventRecordHelper.enterError(e, LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A network failure is only logged, with no toast, so the user just sees
                        // no fields filled.
                        EventRecordHelper.enterError(statusCode, error);
                    }
                });
    }
}
