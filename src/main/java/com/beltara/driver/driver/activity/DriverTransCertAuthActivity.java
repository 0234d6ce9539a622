/*
 * Lets a driver view or submit a transport qualification certificate, which is an image plus a
 * start and an end date. initData calls httpGetMes, which sets approve from the server and passes
 * it to renderAuthStatus. That status decides two things: whether tapping an image opens a viewer
 * or the capture options, and whether submitting is possible at all. A picked or captured image
 * goes through uploadImg, which stores the hosted URL in uploadImgPath under the key that the last
 * tap put in imgTypeName; three of those keys also start OCR, which fills form fields and may set
 * isCertificate. submitAuth checks the image and both dates, requests storage access, and then
 * submitAllNew posts only the certificate fields.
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
import android.view.ViewGroup;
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
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ImageResourceUtil;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.ValidUtils;
import com.blankj.utilcode.util.UriUtils;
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

//运输从业资格证认证
public class DriverTransCertAuthActivity extends BaseActivity {

    /**
     * File name for the first File that openSysCamera builds; that object is replaced as soon as
     * createOriImageFile succeeds, so this name is used only when creating that file throws.
     */
    private String imgName = "wudi.jpg";

    /**
     * Certification status taken from license_status in httpGetMes. Values 1 and 4 make the screen
     * read-only, 2 loads rejection reasons, 3 and 5 mean expired, and any other value counts as
     * not certified. It stays 0 until the first response arrives, so the back handlers ask for
     * confirmation before then.
     */
    private int approve;
    private Button bt_back;
    /**
     * Same instance as this, kept so anonymous callbacks can pass the activity where a plain this
     * would mean the callback object.
     */
    private DriverTransCertAuthActivity context = this;
    private TextView tv_title, tv_del;
    private EditText et_name, et_id_card, et_driver, ed_idIssueUnit, ed_idSuitTime, ed_driverIssueUnit, ed_driverSuitTime;
    private ImageView iv_id_card_front, iv_id_card_reverse, iv_driving_license_front, iv_driving_license_front_t, iv_driving_license_reverse_t, iv_qualification_certificate;
    private Button bt_submit;
    String userId = "";
    Map<String, Object> paramMap = new HashMap<>();
    /**
     * Progress dialog owned by showDialog and dismissDialog; the submit and fetch calls below use
     * DialogUtil for their loading state.
     */
    private ProgressDialog dialog;
    private TextView tv_tip1, tv_tip2, tv_tip3, tv_tip4, tv_tip5, tv_tip6;

    private PopupWindow popPicChoose;

    private File tempFile;
    /**
     * Built once when the class loads from the external storage root path; imageUri parses it for
     * each instance.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Request codes for startActivityForResult. onActivityResult only has cases for 0 (camera) and
     * 2 (album). The value 0 is shared with REQUEST_PERMISSIONS, which is fine because permission
     * results go to a different callback.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int EXTERNAL_RESULT_CODE = 3;
    private TextView tv_desc_iv_id_card_front, tv_desc_iv_id_card_reverse,
            tv_desc_iv_driving_license_front,
            tv_desc_iv_driving_license_front_t,
            tv_desc_iv_driving_license_reverse_tb,
            tv_desc_iv_qualification_certificate;
    /**
     * Chooses which image view tv_big enlarges; 0 to 5 follow the six image views in the order of
     * the switch. No method here assigns it, so it keeps its default of 0.
     */
    private int imageIndex;
    private final int REQUEST_PERMISSIONS = 0;
    private ArrayList<Bitmap> bitmaps;
    private boolean mJudgeRenzhengBeiJuFlag = false;
    private File file;
    private Uri imgUriOri;
    private String imgPathOri;

    /**
     * Request code for MCameraActivity, launched by openDefCamera; onActivityResult has no case
     * for 4, so that result goes to default.
     */
    private final int CAMERA_WITH_DATA = 4;

    /**
     * Key of the image tapped most recently. The click handler sets it before any capture or pick,
     * and uploadImg reads it when the upload finishes, so it decides which view and map entry
     * receive the result.
     */
    private String imgTypeName;//图片类型名

    /**
     * Created lazily on the first image tap; ocrImg checks it for null before using it to reopen
     * the capture options.
     */
    private MediaService mediaService;
    String Type_Image;
    /**
     * Caption text that renderAuthStatus chooses for the current status and then writes to all six
     * image captions.
     */
    String picOperateDesc;


    /**
     * Certificate section and the two tappable date rows; renderAuthStatus enables the date rows
     * only when the status allows editing.
     */
    private LinearLayout llCertificate, llStartDate, llEndDate;
    private TextView tv_approve;
    TextView tvStartDate, tvEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Binds every view and builds the chooser popup. initListener and initData read these
        // fields, so they rely on this having run first.
        this.setContentView(R.layout.activity_driver_auth_cyzgz);
        context = this;
        userId = String.valueOf(MyApplication.USERID);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_del = findViewById(R.id.tv_del);//提交认证
        et_name = findViewById(R.id.et_name);//姓名
        et_id_card = findViewById(R.id.et_id_card);//身份证号码
        et_driver = findViewById(R.id.et_driver);//驾驶证号码
        iv_id_card_front = findViewById(R.id.iv_id_card_front);//身份证正面
        iv_id_card_reverse = findViewById(R.id.iv_id_card_reverse);//身份证反面
        iv_driving_license_front = findViewById(R.id.iv_driving_license_front);//驾驶证主驾正面
        iv_driving_license_front_t = findViewById(R.id.iv_driving_license_front_t);//驾驶证副驾正面
        iv_driving_license_reverse_t = findViewById(R.id.iv_driving_license_reverse_tb);//驾驶证背面
        iv_qualification_certificate = findViewById(R.id.iv_qualification_certificate);//从业资格证
        bt_submit = findViewById(R.id.bt_submit);//提交认证

        ed_idIssueUnit = findViewById(R.id.ed_idIssueUnit);//身份证发证机关
        ed_idSuitTime = findViewById(R.id.ed_idSuitTime);//身份证失效期
        ed_driverIssueUnit = findViewById(R.id.ed_driverIssueUnit);//驾驶证发证机关
        ed_driverSuitTime = findViewById(R.id.ed_driverSuitTime);//驾驶证失效期

        tv_tip1 = findViewById(R.id.tv_tip1);
        tv_tip2 = findViewById(R.id.tv_tip2);
        tv_tip3 = findViewById(R.id.tv_tip3);
        tv_tip4 = findViewById(R.id.tv_tip4);
        tv_tip5 = findViewById(R.id.tv_tip5);
        tv_tip6 = findViewById(R.id.tv_tip6);

        tv_desc_iv_id_card_front = findViewById(R.id.tv_desc_iv_id_card_front);
        tv_desc_iv_id_card_reverse = findViewById(R.id.tv_desc_iv_id_card_reverse);
        tv_desc_iv_driving_license_front = findViewById(R.id.tv_desc_iv_driving_license_front);
        tv_desc_iv_driving_license_front_t = findViewById(R.id.tv_desc_iv_driving_license_front_t);
        tv_desc_iv_driving_license_reverse_tb = findViewById(R.id.tv_desc_iv_driving_license_reverse_tb);
        tv_desc_iv_qualification_certificate = findViewById(R.id.tv_desc_iv_qualification_certificate);

        llCertificate = findViewById(R.id.llCertificate);
        tv_approve = findViewById(R.id.tv_approve);
        llStartDate = findViewById(R.id.llStartDate);
        llEndDate = findViewById(R.id.llEndDate);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);

        // The chooser popup is built once here and reused by later taps instead of being
        // recreated.
        initPopPicChoose();

        // The two expiry fields are filled only from OCR results in ocrImg, so typing into them is
        // disabled.
        ed_idSuitTime.setEnabled(false);
        ed_driverSuitTime.setEnabled(false);
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // Any status other than approved (1) or under review (4) may hold unsaved input, so
        // leaving first asks for confirmation. Confirm finishes the activity; cancel does nothing,
        // so the screen stays open.
        if (approve != 1 && approve != 4)
            PopViewUtils.showButtonConfirmOption(approve, new Tip("确定要返回吗", "返回后您填写的内容将被清空", "返回", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
        else {
            finish();
        }
    }

    /**
     * Applies the same confirmation rule as onBackPressed; the bt_back view reaches it through
     * MyOnClickListener.
     */
    @Override
    protected void goback() {
        if (approve != 1 && approve != 4)
            PopViewUtils.showButtonConfirmOption(approve, new Tip("确定要返回吗", "返回后您填写的内容将被清空", "返回", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
        else {
            finish();
        }
    }

    /**
     * 认证状态控制（未认证0  <审核通过1>  认证驳回2  认证过期3/5 <审核中4>）
     *
     * @param approve 认证状态
     */
    private void renderAuthStatus(int approve) {
        // Approved and under-review records are read-only, so the date rows and the submit button
        // are disabled. For example, approve 4 makes isStatus_1_or_4 true, which disables all
        // three, and the branch below also hides both submit controls.
        boolean isStatus_1_or_4 = approve == 1 || approve == 4;
        llStartDate.setEnabled(!isStatus_1_or_4);
        llEndDate.setEnabled(!isStatus_1_or_4);
        bt_submit.setEnabled(!isStatus_1_or_4);
        if (approve == 4) {
            tv_title.setText("身份认证信息");
            tv_approve.setText("审核中");
            picOperateDesc = "查看证件";
            tv_approve.setTextColor(getResources().getColor(R.color.gray));

            bt_submit.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
        } else if (approve == 3 || approve == 5) {      //认证过期
            UIUtils.toast("证件已过期，请上传新证件", false);
            tv_title.setText("证件过期");
            tv_approve.setText("证件过期,重新提交");
            tv_approve.setTextColor(getResources().getColor(R.color.fail));

            // Both submit controls get the resubmit label; tv_del is shown because it also leads
            // to submitAuth.
            bt_submit.setText("再次提交");
            tv_del.setText("再次提交");
            picOperateDesc = "查看/重传证件";
            tv_del.setVisibility(View.VISIBLE);
        } else if (approve == 2) {     //认证驳回
            UIUtils.toast("认证被拒绝，请核对信息后认证", false);
            tv_title.setText("修改认证");
            tv_approve.setText("审核未通过");
            tv_approve.setTextColor(getResources().getColor(R.color.fail));

            tv_del.setVisibility(View.VISIBLE);
            bt_submit.setText("再次提交");

            tv_del.setText("再次提交");
            picOperateDesc = "查看/重传证件";
            // Only the rejected state fetches the per-image rejection reasons, which fill tv_tip1
            // to tv_tip6.
            httpAuthFailReason();
        } else if (approve == 1) {     //认证通过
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

            tv_del.setText("提交认证");
            tv_del.setVisibility(View.VISIBLE);
        }

        // Every image caption gets the same text, so the six captions always match the current
        // status.
        tv_desc_iv_id_card_front.setText(picOperateDesc);
        tv_desc_iv_id_card_reverse.setText(picOperateDesc);
        tv_desc_iv_driving_license_front.setText(picOperateDesc);
        tv_desc_iv_driving_license_front_t.setText(picOperateDesc);
        tv_desc_iv_driving_license_reverse_tb.setText(picOperateDesc);
        tv_desc_iv_qualification_certificate.setText(picOperateDesc);
    }

    @Override
    protected void onResume() {
        // Fetches again only while a record is under review (4), so coming back to the screen
        // picks up a decision made in the meantime; while approve is still 0 no fetch is made
        // here.
        super.onResume();
        if (approve == 4) {
            httpGetMes();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A new MyOnClickListener for each view; the class holds no state and dispatches on the
        // view id, so all the instances behave the same.
        bt_back.setOnClickListener(new MyOnClickListener());

        iv_id_card_front.setOnClickListener(new MyOnClickListener());//身份证正面
        iv_id_card_reverse.setOnClickListener(new MyOnClickListener());//身份证反面
        iv_driving_license_front.setOnClickListener(new MyOnClickListener());//驾驶证主驾正面
        iv_driving_license_front_t.setOnClickListener(new MyOnClickListener());//驾驶证副驾正面
        iv_driving_license_reverse_t.setOnClickListener(new MyOnClickListener());//驾驶证反面
        iv_qualification_certificate.setOnClickListener(new MyOnClickListener());//从业资格证
        bt_submit.setOnClickListener(new MyOnClickListener());//提交认证
        // tv_del and bt_submit both run submitAuth, so the same checks guard either control.
        tv_del.setOnClickListener((v) -> submitAuth());

        // A start date is refused when compareDatesIsExpire returns a positive value, which the
        // code treats as later than today. It is also refused when it is not strictly before an
        // end date already chosen: equal dates compare to 0 and fail. Only a date that passes both
        // checks is written to tvStartDate.
        llStartDate.setOnClickListener(v -> PopViewUtils.selectTime("选择发证日期", TextUtil.getValue(tvStartDate.getText().toString()), "yyyyMMdd", this, new PopViewUtils.OnTimeSelectedCallback() {
            @Override
            public void confirm(String time) {
                String endTime = tvEndDate.getText().toString();
                if (DateUtilHjd.compareDatesIsExpire(time, "yyyyMMdd") > 0) {
                    UIUtils.toastShort("起始日期晚于当前时间！");
                    return;
                }
                if (!TextUtils.isEmpty(endTime) && DateUtilHjd.compareDatesWithFormat(time, endTime, "yyyyMMdd") >= 0) {
                    UIUtils.toastShort("有效期限早于开始日期！");
                    return;
                }
                tvStartDate.setText(time);
            }

            @Override
            public void cancel() {
            }
        }));
        // An end date is refused when compareDatesIsExpire returns a negative value, which the
        // code treats as already expired. It is also refused when a chosen start is not strictly
        // earlier. Together with the start check, this keeps any pair of set dates ordered start
        // before end.
        llEndDate.setOnClickListener(v -> PopViewUtils.selectTime("选择到期日期", TextUtil.getValue(tvEndDate.getText().toString()), "yyyyMMdd", this, new PopViewUtils.OnTimeSelectedCallback() {
            @Override
            public void confirm(String time) {
                String startTime = tvStartDate.getText().toString();
                if (DateUtilHjd.compareDatesIsExpire(time, "yyyyMMdd") < 0) {
                    UIUtils.toastShort("该证已过期，请更换！");
                    return;
                }
                if (!TextUtils.isEmpty(startTime) && DateUtilHjd.compareDatesWithFormat(startTime, time, "yyyyMMdd") >= 0) {
                    UIUtils.toastShort("有效期限早于开始日期！");
                    return;
                }
                tvEndDate.setText(time);
            }

            @Override
            public void cancel() {
            }
        }));
    }

    /**
     * Set from the OCR result of type 2 when is_certificate is 1, and only then does submitAuth
     * require an uploaded certificate. It stays false if no OCR of that type has run.
     */
    boolean isCertificate = false;

    /**
     * 提交认证
     */
    private void submitAuth() {
        // A missing or empty cyzgz URL blocks submission only when isCertificate is true;
        // otherwise submission goes on without an image and submitAllNew leaves license_img out.
        if (!uploadImgPath.containsKey("cyzgz") || uploadImgPath.get("cyzgz").isEmpty()) {
            //驾驶证OCR识别结果要求从业资格证时，必须先上传
            if (isCertificate) {
                UIUtils.toast("请先上传从业资格证", true);
                return;
            }
        }
        // Both dates are required in every status, whether or not an image was uploaded.
        if (TextUtils.isEmpty(tvStartDate.getText().toString())) {
            UIUtils.toast("请选择从业资格证发证时间", true);
            return;
        }
        if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
            UIUtils.toast("请选择从业资格证到期时间", true);
            return;
        }
        // Submission goes ahead once the storage request is answered, whether it is granted or
        // denied, since the submission itself only sends data over the network.
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // With a partial grant (all false) nothing is submitted, while a full denial still
                // submits through onDenied.
                if (!all)
                    return;
                submitAllNew();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                submitAllNew();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Default title shown until httpGetMes answers; renderAuthStatus then replaces it to match
        // the status.
        tv_title.setText("身份认证");
        httpGetMes();
    }


    /**
     * 获取控件中显示的位图
     *
     * @param iv
     */
    private Bitmap getBitmap(ImageView iv) {
        Bitmap bitmap = null;
        // An empty view gives null, which the tv_big handler uses to skip opening the viewer.
        if (iv.getDrawable() == null) {
            return null;
        }
        // The cast throws ClassCastException if the view holds a Drawable that is not a
        // BitmapDrawable.
        bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        return bitmap;
    }

    /**
     * 调用系统相机拍照
     */
    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Fallback target in the external storage root; it stays in use only when
        // createOriImageFile throws, because the catch block does not clear file.
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();           //新建图片文件
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            // 判断是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            // The camera reports back through onActivityResult with CAMERA_RESULT_CODE.
            startActivityForResult(intent, CAMERA_RESULT_CODE);//跳入相机
        }
    }

    /**
     * 调用自定义相机拍照
     */
    private void openDefCamera() {
        Intent cameraIntent = new Intent(context, MCameraActivity.class);
        // Result code 4 comes back to onActivityResult, which has no case for it.
        startActivityForResult(cameraIntent, CAMERA_WITH_DATA);
    }

    /**
     * 新建原图文件
     */
    private File createOriImageFile() throws IOException {
        // Names combine HomePic_ with a timestamp to the second; createTempFile adds its own
        // random part, so two calls within the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        // The folder is created on first use, together with any missing parent folders.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );
        // The absolute path is kept in imgPathOri alongside the File it returns.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);//跳入相册
    }


    /**
     * 相机拍照提示框
     *
     * @param resImageName
     */
    private void cameraPicTip(String resImageName, int type) {
        // Shows a sample of the image to shoot. On confirm it asks for storage access, then opens
        // the in-app camera for type 1 or the system camera for any other type. Touching outside
        // does not close it, so the user must press back or confirm.
        Dialog dialog = new Dialog(context, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_camera_pic_tip);
        dialog.setCanceledOnTouchOutside(false);

        //初始化控件
        Button bt_back = dialog.findViewById(R.id.bt_back);
        ImageView img_content = dialog.findViewById(R.id.img_content);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);

        // ImageResourceUtil turns the key into a drawable id and a display name; both the sample
        // picture and the prompt text come from it.
        ImageResource imageResource = ImageResourceUtil.getImageResource(resImageName);

        img_content.setImageResource(imageResource.getResourceId());
        tv_content.setText("请拍摄" + imageResource.getResourceName());

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XXPermissions.with(context).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // On a partial grant the dialog stays open and no camera starts.
                        if (!all)
                            return;
                        dialog.dismiss();
                        if (type == 1) {
                            openDefCamera();// 直拍
                        } else {
                            openSysCamera();// 相机
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The dialog closes on any denial; the hint about settings appears only
                        // when never is true, meaning the system will not ask again.
                        dialog.dismiss();
                        if (never)
                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’"
                                    , "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                    }
                });
            }
        });

        dialog.show();

    }

    /**
     * 选择图片前提示
     *
     * @param resImageName
     */
    private void selectPicTip(String resImageName) {
        // Uses the same sample-image dialog as cameraPicTip, but confirm opens the album directly
        // with no permission request; bt_choose has already requested storage access before
        // calling this.
        Dialog dialog = new Dialog(context, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_select_pic_tip);
        dialog.setCanceledOnTouchOutside(false);

        //初始化控件
        Button bt_back = dialog.findViewById(R.id.bt_back);
        ImageView img_content = dialog.findViewById(R.id.img_content);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);

        ImageResource imageResource = ImageResourceUtil.getImageResource(resImageName);

        img_content.setImageResource(imageResource.getResourceId());
        tv_content.setText("请选择" + imageResource.getResourceName());

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openSysAlbum();
            }
        });

        dialog.show();

    }

    /**
     * 系统相机拍照及系统相册选择的回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The camera branch reads its file from MyApplication.IMAGECREATEURI.
            case CAMERA_RESULT_CODE: // 调用系统相机返回
                // A cancelled or failed capture skips the upload.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // UriUtils.uri2File turns the stored URI into a File before uploading.
                uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                break;
            case ALBUM_RESULT_CODE: // 调用系统相册返回
                // A missing intent or data URI ends the method with a toast; return and break have
                // the same effect here, since nothing follows the switch.
                if (data == null || data.getData() == null) {
                    UIUtils.toastShort("未获取到图片");
                    return;
                }
                uploadImg(UriUtils.uri2File(data.getData()));
                break;
            default:
                break;
        }
    }

    private void uploadImg(File imgFile) {
        // Uploads the file by form using the token held in MyApplication. On success it builds the
        // hosted URL from the returned key, records it, and updates the view registered for the
        // current key.
        QiNiuUploadUtils.uploadByForm(context, imgFile
                , MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
                    @Override
                    public void success(String result, String key) {
                        // The stored value is the fixed image host plus the key returned by the
                        // upload; submitAllNew later sends this full URL.
                        String urlImg = "http://img.freight-app.example/" + key;
                        // imgTypeName is read when this callback runs, not when the upload
                        // started. If another image is tapped while an upload is in progress, the
                        // result is filed under the newer key.
                        uploadImgPath.put(imgTypeName, urlImg);
                        // The loop stops at the entry whose key equals imgTypeName, so only that
                        // view and its caption change.
                        for (String s : ivMap.keySet()) {//枚举所有的key值
                            if (imgTypeName.equals(s)) {//如果值为imgTypeName
                                mediaService.getInstance().displayPic(context, urlImg, ivMap.get(s));
                                tvMap.get(s).setText("查看/重新上传");
                                // Only these three keys start recognition; types 0, 1 and 2 choose
                                // which fields ocrImg reads back.
                                if (imgTypeName.equals("sfzimgz")) {
                                    //身份证正面
                                    ocrImg(urlImg, 0);
                                }
                                if (imgTypeName.equals("sfzimgb")) {
                                    //身份证反面
                                    ocrImg(urlImg, 1);
                                }
                                if (imgTypeName.equals("jszz")) {
                                    //驾驶证正面
                                    ocrImg(urlImg, 2);
                                }

                                break;
                            }
                        }
                    }

                    // Tips and failures are ignored, so a failed upload leaves the previous image,
                    // caption and stored URL as they were.
                    @Override
                    public void tip(String s, String s1) {

                    }

                    @Override
                    public void fail(String s, String s1) {

                    }
                });
    }


    /**
     * 调用系统相机拍照 添加权限后的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 reports the camera result in a toast; code 3 checks all-files access on Android R
        // and later and calls writeFile only when access is held.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // An empty grantResults array, which the platform delivers when a request is
                // interrupted, counts as refused here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case EXTERNAL_RESULT_CODE:
                if (requestCode == EXTERNAL_RESULT_CODE) {
                    // isExternalStorageManager exists only from API 30 (R), so on older versions
                    // this case does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            //获得外部存储权限
                            writeFile();
                        } else {
                            //还有没有权限
                            UIUtils.toast("存储权限获取失败", false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * OCR识别图片(驾驶证,身份证)
     *
     * @param imgUrl
     */
    private void ocrImg(String imgUrl, int type) {
        // Sends the hosted image URL and a type to the recognition endpoint. Type 0 reads Name and
        // IDNumber into the form, type 1 reads the validity dates and Issue, and type 2 reads the
        // licence fields and is_certificate.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("img", imgUrl);
        paramMap.put("type", type);
        HttpUtils.doGET("https://api.freight-app.example/api/common/idCardIdentification", paramMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse object) {
                // str names the document in the success toast and in the expiry warning below.
                String str = "";
                if (type == 0) {
                    name = object.getData().optString("Name");
                    idNumber = object.getData().optString("IDNumber");
                    nationality = object.getData().optString("Nationality");
                    gender = object.getData().optString("Gender");
                    birthDate = object.getData().optString("BirthDate");
                    address = object.getData().optString("Address");
                    et_name.setText(name);
                    et_id_card.setText(idNumber);
                    str = "身份证";
                    UIUtils.toast(str + "识别成功", false);
                }
                // Holds the expiry date read for type 1 or 2 and is what ValidUtils checks; for
                // type 0 it stays an empty string.
                String issueDate = "";
                if (type == 1) {
                    sfzStartDate = object.getData().optString("StartDate");
                    sfzEndDate = object.getData().optString("EndDate");
                    sfzIssue = object.getData().optString("Issue");
                    MyLogUtils.debug("开始日期:" + sfzStartDate + "\n失效日期:" + sfzEndDate + "\n发证机关:" + sfzIssue);
                    ed_idSuitTime.setText(sfzEndDate);//身份证失效期
                    issueDate = sfzEndDate;
                    str = "身份证";
                    UIUtils.toast(str + "识别成功", false);
                }
                if (type == 2) {
                    jszLicenseNumber = object.getData().optString("idCardNumber");
                    jszStartDate = object.getData().optString("validFromTime");
                    jszEndDate = object.getData().optString("expiringDate");
                    jszIssueDate = object.getData().optString("issueDate");
                    jszIssueUnit = object.getData().optString("issueUnit");
                    //识别结果标明提交时是否必须上传从业资格证
                    isCertificate = object.getData().optInt("is_certificate") == 1;
                    et_driver.setText(jszLicenseNumber);
                    ed_driverIssueUnit.setText(jszIssueUnit);
                    ed_driverSuitTime.setText(jszEndDate);
                    issueDate = jszEndDate;
                    str = "驾驶证";
                    UIUtils.toast(str + "识别成功", false);
                }

                // The expiry check runs for every type. When it reports expired, the dialog offers
                // two choices: confirm reopens the capture options for the same key, and cancel
                // keeps the uploaded image.
                ValidUtils.DateExpire sfzExpire = ValidUtils.isDateExpired(issueDate);
                if (sfzExpire.isExpire()) {
                    Tip tip = new Tip(str + "检测异常", "您的" + str + "已于" + sfzExpire.getDateFormat() + "过期，建议您更换证件，如不更换可能审核不通过。\n(如果是系统识别错误可点击继续上传)", "更换照片", "继续上传");
                    PopViewUtils.showButtonConfirmOption(context, tip, new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            if (null != mediaService) {
                                mediaService.showCameraOption(context, true, imgTypeName);
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }


    /**
     * Recognition results kept as fields; only the values copied into edit texts are shown, and
     * submitAllNew sends none of them.
     */
    String name, idNumber, nationality, gender, birthDate, address;
    public String sfzIssue, sfzStartDate, sfzEndDate;//身份证信息
    public String jszLicenseNumber, jszStartDate, jszEndDate, jszIssueDate, jszIssueUnit;//驾驶证信息

    /**
     * 新接口提交
     */
    private void submitAllNew() {
        // Posts only the certificate image and its two dates. The loading dialog is dismissed on
        // both outcomes, and only success closes the screen.
        DialogUtil.showDialog(this, "提交中");
        Map<String, Object> paramMap = new HashMap<>();

        // license_img is left out when no certificate URL is stored, which submitAuth allows when
        // isCertificate is false.
        if (!TextUtils.isEmpty(uploadImgPath.get("cyzgz")))
            paramMap.put("license_img", uploadImgPath.get("cyzgz"));//从业资格
        paramMap.put("license_start_time", tvStartDate.getText().toString());//从业资格开始日期
        paramMap.put("license_end_time", tvEndDate.getText().toString());//从业资格到期日期
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/addDriverLicense", paramMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toast("提交成功", false);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Hosted URL for each image key. uploadImg fills it, and httpGetMes fills cyzgz. submitAuth
     * and submitAllNew read it, and the tap handler passes it to MediaService for viewing.
     */
    Map<String, String> uploadImgPath = new HashMap<>();

    /**
     * Filled on each tap so uploadImg can find the view and caption for imgTypeName; a key appears
     * only after its image has been tapped once.
     */
    private Map<String, ImageView> ivMap = new HashMap<>();
    private Map<String, TextView> tvMap = new HashMap<>();
    Map<String, String> urlMap = new HashMap<>();
    int uploadIndex = 0;

    private void initPopPicChoose() {
        // Builds the full-screen chooser with the take button hidden, leaving album, in-app
        // camera, cancel and enlarge.
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_take).setVisibility(View.GONE);
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        // Not focusable, so key events such as back still reach the activity while the popup is
        // up.
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * 重新获取认证
     */
    private void httpGetMes() {
        // Loads the stored certification, sets approve from license_status, fills both date texts,
        // shows the stored certificate image, and then renders the status. A failed request leaves
        // the screen as it was.
        HttpUtils.doGET("https://api.freight-app.example/api/driver/getDriverCertification", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DriverAuthInfo driverAuthInfo = ObjectTransUtils.toObject(response.getData(), DriverAuthInfo.class);
                // approve is set before renderAuthStatus and the tap handlers use it, so every
                // later branch follows the server value.
                approve = driverAuthInfo.getLicense_status();
                driverAuthInfo.getUser_name();
                tvStartDate.setText(TextUtil.getValue(driverAuthInfo.getLicense_start_time()));
                tvEndDate.setText(TextUtil.getValue(driverAuthInfo.getLicense_end_time()));

                // The image URL is built from the cyzgz field through AppNetConfig. It is stored
                // for submission only when approve is not 0, so a driver who is not yet certified
                // must upload before cyzgz counts as present.
                String url = AppNetConfig.getImageBaseUrl(response.getData().optString("cyzgz"));
                MediaService.getInstance().displayPic(context, url, iv_qualification_certificate);
                if (approve != 0) {
                    uploadImgPath.put("cyzgz", url);
                }
                renderAuthStatus(approve);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * 获取认证失败原因
     */
    private void httpAuthFailReason() {
        // Calls the reason endpoint through AsyncHttpClient and parses the code and data by hand;
        // type 1 goes as a request parameter.
        RequestParams params = new RequestParams();
        params.put("type", 1);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight-app.example/api/driver/getReason", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // Only code 200 fills the tips; any other code shows the server's msg in a
                    // toast.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String idFront = data.optString("idFront");
                        String idBack = data.optString("idBack");
                        String driverFront = data.optString("driverFront");
                        String driverBack = data.optString("driverBack");
                        String driverLicense = data.optString("driverLicense");
                        String practice = data.optString("practice");
                        // A non-empty reason gets a prefix and the fail colour; an empty one
                        // clears its tip. optString returns "" for an absent key, so a missing
                        // reason also clears.
                        if (!idFront.isEmpty()) {
                            tv_tip1.setText("系统审核未通过!" + idFront);
                            tv_tip1.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip1.setText("");
                        }
                        if (!idBack.isEmpty()) {
                            tv_tip2.setText("系统审核未通过!" + idBack);
                            tv_tip2.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip2.setText("");
                        }
                        if (!driverFront.isEmpty()) {
                            tv_tip3.setText("系统审核未通过!" + driverFront);
                            tv_tip3.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip3.setText("");
                        }
                        // The tip order differs from the field order: driverBack writes tv_tip5,
                        // driverLicense tv_tip6, and practice tv_tip4.
                        if (!driverBack.isEmpty()) {
                            tv_tip5.setText("系统审核未通过!" + driverBack);
                            tv_tip5.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip5.setText("");
                        }
                        if (!driverLicense.isEmpty()) {
                            tv_tip6.setText("系统审核未通过!" + driverLicense);
                            tv_tip6.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip6.setText("");
                        }
                        if (!practice.isEmpty()) {
                            tv_tip4.setText("系统审核未通过!" + practice);
                            tv_tip4.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip4.setText("");
                        }
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failures are logged with their status and reported with a toast;
                // the tips stay as they were.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("获取认证信息接口请求失败", false);
            }
        });

    }

    /**
     * Dispatches every click by view id. Each image case records its key in imgTypeName, registers
     * its view and caption for uploadImg, hands the stored URL to MediaService, and opens a viewer
     * when approve is 1 or 4, or the capture options otherwise.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_id_card_front://身份证正面
                    imgTypeName = "sfzimgz";
                    ivMap.put(imgTypeName, iv_id_card_front);
                    tvMap.put(imgTypeName, tv_desc_iv_id_card_front);
                    if (null == mediaService) {
                        mediaService = MediaService.getInstance();
                    }
                    // When nothing is stored for this key yet, get returns null, and that null is
                    // what MediaService receives.
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if (approve == 1 || approve == 4) {//审核通过或审核中
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }
                    break;
                case R.id.iv_id_card_reverse://身份证反面
                    imgTypeName = "sfzimgb";
                    ivMap.put(imgTypeName, iv_id_card_reverse);
                    tvMap.put(imgTypeName, tv_desc_iv_id_card_reverse);
                    if (null == mediaService) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if (approve == 1 || approve == 4) {//审核通过或审核中
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }
                    break;
                case R.id.iv_driving_license_front://驾驶证主驾正面
                    imgTypeName = "jszz";
                    ivMap.put(imgTypeName, iv_driving_license_front);
                    tvMap.put(imgTypeName, tv_desc_iv_driving_license_front);
                    if (null == mediaService) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if (approve == 1 || approve == 4) {//审核通过或审核中
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
                case R.id.iv_driving_license_front_t://驾驶证副驾正面
                    imgTypeName = "jszfz";
                    ivMap.put(imgTypeName, iv_driving_license_front_t);
                    tvMap.put(imgTypeName, tv_desc_iv_driving_license_front_t);
                    if (null == mediaService) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if (approve == 1 || approve == 4) {//审核通过或审核中
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
                case R.id.iv_driving_license_reverse_tb://驾驶证反面
                    imgTypeName = "jszb";
                    ivMap.put(imgTypeName, iv_driving_license_reverse_t);
                    tvMap.put(imgTypeName, tv_desc_iv_driving_license_reverse_tb);
                    if (null == mediaService) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if (approve == 1 || approve == 4) {//审核通过或审核中
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
                case R.id.iv_qualification_certificate://从业资格证
                    imgTypeName = "cyzgz";
                    ivMap.put(imgTypeName, iv_qualification_certificate);
                    tvMap.put(imgTypeName, tv_desc_iv_qualification_certificate);
                    if (null == mediaService) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if (approve == 1 || approve == 4) {//审核通过或审核中
                        mediaService.showUploadPic(context);
                    } else {
                        mediaService.showCameraOption(context, true, imgTypeName);
                    }

                    break;
                case R.id.bt_back:
                    goback();
                    break;
                // initPopPicChoose hides bt_take, so this path needs the button to be made visible
                // first.
                case R.id.bt_take:
                    popPicChoose.dismiss();

                    // Only onGranted is overridden, so a refused camera permission ends quietly
                    // with no dialog.
                    XXPermissions.with(context).permission(Permission.CAMERA).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all)
                                return;

                            cameraPicTip(Type_Image, 0);

                        }
                    });


                    break;
                case R.id.bt_choose:
                    popPicChoose.dismiss();

                    // Album access needs storage permission first; on a permanent denial, a hint
                    // points to the app's settings.
                    XXPermissions.with(context).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all)
                                return;
                            selectPicTip(Type_Image);


                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                DialogUtils.showAlert(context, "需要获取相册权限，请前往设置-应用管理(权限管理)-速运宝-允许相册权限"
                                        , "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        });
                            }
                        }
                    });

                    break;
                case R.id.bt_def_carema://默认相机拍照

                    popPicChoose.dismiss();

                    XXPermissions.with(context).permission(Permission.CAMERA).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all)
                                return;
                            // Type 1 makes cameraPicTip open the in-app camera instead of the
                            // system one.
                            cameraPicTip(Type_Image, 1);

                        }
                    });


                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.tv_big://图片展示
                    Bitmap bitmap = null;
                    // imageIndex chooses the view to enlarge; an index outside 0 to 5 leaves
                    // bitmap null.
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
                        // The bitmap reaches BigImgActivity through a static field rather than the
                        // intent, and nothing opens when the view holds no image.
                        BigImgActivity.img = bitmap;
                        startActivity(new Intent(context, BigImgActivity.class));
                    }
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_submit://提交
                    submitAuth();
                    break;
            }
        }
    }

    public void showDialog(String msg) {
        // Each call creates a new dialog; any earlier one held in dialog is replaced, not
        // dismissed.
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.show();

    }

    public void dismissDialog() {
        // The null and visibility checks let this run even when showDialog was never called.
        if ((null != dialog) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void writeFile() {
        // Runs after all-files access is confirmed and only shows a toast.
        UIUtils.toast("获取外部媒体权限成功", false);
    }

}
