/*
 * Lets a driver fill in and submit identity verification: name, ID number and phone fields, plus
 * photos of the ID card front and back. Tapping a photo slot stores its slot number in imageIndex
 * and opens a full-screen chooser. The picture that comes back in onActivityResult, from the
 * custom camera, the album or the crop flow, is set on that slot. For the two ID card slots the
 * picture is also uploaded and sent to a recognition endpoint whose results prefill the form.
 * Submitting validates the form, uploads the ID card bitmaps one after another with the stored
 * upload token, collects their URLs in urlMap, and only when all have arrived posts the form to an
 * endpoint chosen by the approve extra. initData uses the same approve value to load either the
 * server record or the per-user draft that cacheAll wrote.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.Gravity;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.FileUtilsHjd;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.UIUtils;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonAuthIdentityActivity extends BaseActivity {

    /**
     * Crop output target: a file URI for temp.jpg at the root of external storage. cropPic and
     * startPhotoCrop pass imageUri as the crop output, and the CROP_RESULT_CODE branch reads the
     * cropped picture back from the same URI.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Request codes that onActivityResult switches on. REQUEST_PERMISSIONS below shares the value
     * 0 with CAMERA_RESULT_CODE without clashing, because permission results arrive in
     * onRequestPermissionsResult instead. EXTERNAL_RESULT_CODE is handled in both callbacks.
     */
    private final int CAMERA_RESULT_CODE = 0;//系统拍照
    private final int CROP_RESULT_CODE = 1;//裁剪
    private final int ALBUM_RESULT_CODE = 2;//系统相册
    private final int EXTERNAL_RESULT_CODE = 3;//外部存储
    private final int CAMERA_WITH_DATA = 4;//自定义相机
    /**
     * The file name under the external storage root that openSysCamera uses as its first file
     * choice and the camera branch of onActivityResult uses as the crop save path.
     */
    private String imgName = "wudi.jpg";
    private File tempFile;//临时tempFile
    private File file;
    private ImageView iv_id_card_front;
    private ImageView iv_id_card_reverse;
    private ImageView iv_driving_license_front;

    private ImageView iv_driving_license_front_t;
    private ImageView iv_driving_license_reverse_t;
    private ImageView iv_qualification_certificate;

    private final int REQUEST_PERMISSIONS = 0;

    /**
     * Set by createOriImageFile to the absolute path of the file the camera writes into.
     */
    private String imgPathOri;// 图片地址
    private ImageView iv_driving_license_reverse;

    /**
     * The URI given to the camera as its output, later passed to startPhotoCrop as the crop
     * source, so it must survive from openSysCamera until the camera result arrives.
     */
    private Uri imgUriOri;
    private boolean mJudgeRenzhengBeiJuFlag = false;
    private Button bt_back;
    private TextView tv_title;
    private Button bt_submit;

    /**
     * Shared progress dialog. The submit click creates it, and every path that ends the upload and
     * submit chain dismisses it. While it is showing, further submit taps return early.
     */
    private ProgressDialog dialog;
    /**
     * Assigned in initView; the callbacks and helpers use it as the Context.
     */
    private PersonAuthIdentityActivity context = null;
    private EditText et_name;
    private PopupWindow popPicChoose;
    private EditText ed_telephone;
    private EditText et_id_card;
    private EditText et_driver;
    private EditText ed_idIssueUnit;
    private EditText ed_idSuitTime;
    private EditText ed_driverIssueUnit;
    private EditText ed_driverSuitTime;
    private LinearLayout ll_overTime;
    /**
     * Slot chosen by the last tapped photo view: 0 ID front, 1 ID back, 2 driving licence front, 4
     * and 5 the two other licence views, 6 qualification certificate. onActivityResult and the
     * enlarge action read it to decide which view receives or supplies the picture.
     */
    private int imageIndex;
    /**
     * Verification status from the intent, read in initData. In submitAllNew the value 2 selects
     * the update endpoint.
     */
    private int approve;
    /**
     * Prefix for every cache key, so each user's draft is kept apart; for example, USERID 42 gives
     * the key "42AuthName".
     */
    String userId = "";
    /**
     * Controls both how many bitmaps submit collects and the upload count at which
     * uploadImgListQiNiu hands over to submitAllNew. At 2, only the ID front and back are
     * uploaded.
     */
    int uploadPicNum = 2;

    /**
     * Recognition results stored by ocrImg; only some of them are copied into the form fields.
     */
    String name;
    String nationality;
    String gender;
    String idNumber;
    String birthDate;
    String address;
    public String sfzStartDate;
    public String sfzEndDate;
    public String sfzIssue;
    public String jszLicenseNumber;
    public String jszIssueUnit;
    public String jszIssueDate;
    public String jszStartDate;
    public String jszEndDate;

    /**
     * Bitmaps queued for upload, in upload order. submit rebuilds the list before each submission,
     * so index 0 is the ID front and index 1 the ID back.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Uploaded image URLs keyed "img1", "img2" and so on. Its size also serves as the index of the
     * next bitmap to upload, so it must be empty when a submission starts; the submit click clears
     * it.
     */
    Map<String,String> urlMap = new HashMap<>();
    /**
     * Counter behind the urlMap keys. It grows in step with urlMap.size() because every key it
     * produces is new.
     */
    int uploadIndex = 0;

    private ArrayList<String> urls;
    /**
     * Upload token. It stays null until a token request succeeds.
     */
    private String QiNiuToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upload token is first requested here, and again by an upload that finds it still
        // missing. Both the per-image uploads and the submit chain read the stored value.
        getQiNiuToken();
    }

    /**
     * Asks for an upload token asynchronously and stores it on success. The tip and fail callbacks
     * leave the field as it was, so an empty token is only noticed when an upload checks it and
     * calls this method again.
     */
    private void getQiNiuToken() {
        QiNiuUploadUtils.getQiNiuToken(context, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void tip(String code, String tip) {

            }

            @Override
            public void success(String code, String QiNiuToken) {
                PersonAuthIdentityActivity.this.QiNiuToken = QiNiuToken;
            }

            @Override
            public void fail(String code, String msg) {
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_person_auth_identity);

        // context and userId are set here, so any method that uses either one relies on initView
        // having run first.
        context = this;
        userId = String.valueOf(MyApplication.USERID);

        bt_back = (Button)findViewById(R.id.bt_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("身份认证");
        et_name = (EditText) findViewById(R.id.et_name);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        ed_telephone = (EditText) findViewById(R.id.ed_telephone);
        ll_overTime = (LinearLayout) findViewById(R.id.ll_overTime);

        et_driver = (EditText)findViewById(R.id.et_driver);

        iv_id_card_front = (ImageView)findViewById(R.id.iv_id_card_front);
        iv_id_card_reverse = (ImageView)findViewById(R.id.iv_id_card_reverse);
        iv_driving_license_front = (ImageView)findViewById(R.id.iv_driving_license_front);
        iv_driving_license_front_t = (ImageView)findViewById(R.id.iv_driving_license_front_t);

        iv_driving_license_reverse_t = (ImageView)findViewById(R.id.iv_driving_license_reverse_t);
        iv_qualification_certificate = (ImageView)findViewById(R.id.iv_qualification_certificate);

        bt_submit = (Button)findViewById(R.id.bt_submit);
        ed_idIssueUnit = (EditText) findViewById(R.id.ed_idIssueUnit);
        ed_idSuitTime = (EditText) findViewById(R.id.ed_idSuitTime);
        ed_driverIssueUnit = (EditText) findViewById(R.id.ed_driverIssueUnit);
        ed_driverSuitTime = (EditText) findViewById(R.id.ed_driverSuitTime);

        // The chooser popup is built once here and reused by every photo slot.
        initPopPicChoose();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own listener instance. The listener holds no state; everything it
        // changes lives in activity fields.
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
     * First step of a submission, called from the submit click after validation and after the
     * dialog is shown. It rebuilds bitmaps from the views and then starts the sequential upload
     * chain.
     */
    private void submit() {

        urls = new ArrayList<>();
        // 只上传本次提交的图片，避免之前选图时累积的图片错位
        bitmaps.clear();
        // With uploadPicNum at 2, only cases 0 and 1 run, so bitmaps holds the ID front and then
        // the ID back. This order matches the img1 and img2 keys that submitAllNew sends as id_pic
        // and id_pic2.
        for (int i = 0; i < uploadPicNum; i++) {
            RequestParams params = new RequestParams();
            switch (i){
                case 0:
                    Bitmap bitmap = getBitmap(iv_id_card_front);
                    bitmaps.add(bitmap);
                    break;
                case 1:
                    Bitmap bitmap2 = getBitmap(iv_id_card_reverse);
                    bitmaps.add(bitmap2);
                    break;
                case 2:
                    Bitmap bitmap3 = getBitmap(iv_driving_license_front);
                    bitmaps.add(bitmap3);
                    break;
                case 3:
                    Bitmap bitmap4 = getBitmap(iv_qualification_certificate);
                    bitmaps.add(bitmap4);
                    break;
                case 4:
                    Bitmap bitmap5 = getBitmap(iv_driving_license_front_t);
                    bitmaps.add(bitmap5);
                    break;
                default:
                    Bitmap bitmap8 = getBitmap(iv_driving_license_reverse_t);
                    bitmaps.add(bitmap8);
                    break;
            }
        }

        // Uses the token stored by getQiNiuToken; while it is missing, it is requested again and
        // the user submits once more.
        if (TextUtils.isEmpty(QiNiuToken)) {
            // Dismissing here lets the user tap submit again. The new token request stores a token
            // that the next attempt can use.
            dismissDialog();
            UIUtils.toast("上传凭证获取失败，请稍后重试", false);
            getQiNiuToken();
            return;
        }
        // The chain continues inside the upload callbacks; nothing after this call waits for it.
        uploadImgListQiNiu(QiNiuToken);
    }

    private void send(int i) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Maps an image name to the recognition type that ocrImg sends. Any other name gives -1, and
     * ocrImg's success handler has no branch for that value, so no field is filled.
     */
    private int judgeImgType(String imgName) {
                if ("idCardZheng".equals(imgName)) {
                    return 0;
                } else if ("idCardFan".equals(imgName)) {
                    return 1;
                } else if ("driverCard".equals(imgName)) {return 2;}
                else return -1;
    }

    /**
     * Runs as soon as a picture is set on an ID card slot, independently of submission, and uses
     * no dialog. On success it passes the same imgName to ocrImg so the response is parsed for
     * that side of the card. Failures only show a toast.
     */
    private void uploadImgQiNiu(File file,String imgName){
        if (TextUtils.isEmpty(QiNiuToken)) {
            UIUtils.toast("上传凭证获取失败，请稍后重试", false);
            getQiNiuToken();
            return;
        }
        QiNiuUploadUtils.uploadByForm(file, QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void tip(String code, String tip) {
                UIUtils.toast(code + ":" + tip,false);
            }

            @Override
            public void success(String code, String QiNiuImgUrl) {
                // The callback's second argument is the stored key; appending it to the image host
                // gives the URL that the recognition endpoint reads.
                String url = "http://img.freight-app.example/" + QiNiuImgUrl;
                ocrImg(url,imgName);
            }

            @Override
            public void fail(String code, String msg) {
                UIUtils.toast(code + ":" + msg,false);
            }
        });

    }

    /**
     * Uploads one bitmap per call. The next call is made only from the success callback, so
     * uploads are strictly sequential. urlMap.size() picks both the bitmap and the getFile rate,
     * so the two images go to separate cache files, j0temp.jpg and j1temp.jpg.
     */
    private void uploadImgListQiNiu(String QiNiuToken){
        File file = getFile(bitmaps.get(urlMap.size()), urlMap.size());
        QiNiuUploadUtils.uploadByForm(file, QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void tip(String code, String tip) {
                // A tip ends the chain: the dialog is dismissed and no further upload starts.
                // urlMap keeps its entries until the next submit click clears it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UIUtils.toast(code + ":" + tip,false);
            }

            @Override
            public void success(String code, String QiNiuImgUrl) {
                String url = "http://img.freight-app.example/" + QiNiuImgUrl;
                // Worked trace with uploadPicNum 2. After the first success, uploadIndex is 1 and
                // urlMap holds img1; its size 1 is below 2, so the next call uploads
                // bitmaps.get(1). After the second success the size reaches 2 and submitAllNew
                // runs.
                uploadIndex += 1;
                urlMap.put("img" + uploadIndex, url);
                if (urlMap.size() == uploadPicNum) {
                    UIUtils.toast("正在提交",false);
                    submitAllNew();
                    return;
                }
                //七牛云上传下一张
                uploadImgListQiNiu(PersonAuthIdentityActivity.this.QiNiuToken);
            }

            @Override
            public void fail(String code, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UIUtils.toast(code + ":" + msg,false);
            }
        });
    }

    /**
     * Sends the uploaded image URL and type to the recognition endpoint. The "data" member of a
     * successful response is itself a JSON string and is parsed a second time. The type then
     * selects which values are read and which form fields are filled.
     */
    private void ocrImg(String QiNiuImgUrl,String imgName){
        int type = judgeImgType(imgName);
        AsyncHttpClient client;
        RequestParams params;
        params = new RequestParams();
        params.put("img", QiNiuImgUrl);
        params.put("type", type);
        client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        String url = "https://api.freight-app.example/api/common/idCardIdentification";
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A response that HttpUtils.isSuccess rejects leaves the form untouched without a
                // message. A parse error at either level ends in the catch below, which only logs.
                String json = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean isSuc = HttpUtils.isSuccess(jsonObject);

                    if (isSuc){
                        // Type 0, the ID front, fills the name and ID number fields. Nationality,
                        // gender, birth date and address are only kept in fields.
                        if (type == 0) {
                            UIUtils.toast("身份证正面识别成功",false);
                            String data = jsonObject.optString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            name = jsonObject2.optString("Name");
                            idNumber = jsonObject2.optString("IDNumber");
                            nationality = jsonObject2.optString("Nationality");
                            gender = jsonObject2.optString("Gender");
                            birthDate = jsonObject2.optString("BirthDate");
                            address = jsonObject2.optString("Address");

                            et_name.setText(name);
                            et_id_card.setText(idNumber);
                        }
                        // Type 1, the ID back, fills only the ID validity field, with the end
                        // date.
                        if (type == 1){
                            UIUtils.toast("身份证反面识别成功",false);
                            String data = jsonObject.optString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            sfzStartDate = jsonObject2.optString("StartDate");
                            sfzEndDate = jsonObject2.optString("EndDate");
                            sfzIssue = jsonObject2.optString("Issue");

                            MyLogUtils.debug("开始日期:"+sfzStartDate+
                                    "\n失效日期:"+sfzEndDate+
                                    "\n发证机关:"+sfzIssue);

                            ed_idSuitTime.setText(sfzEndDate);

                        }
                        // Type 2, the driving licence, reads differently named keys and fills the
                        // licence number, issue unit and validity fields.
                        if (type == 2){
                            UIUtils.toast("驾驶证正面识别成功",false);
                            String data = jsonObject.optString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            jszLicenseNumber = jsonObject2.optString("idCardNumber");
                            jszStartDate = jsonObject2.optString("validFromTime");
                            jszEndDate = jsonObject2.optString("expiringDate");
                            jszIssueDate = jsonObject2.optString("issueDate");
                            jszIssueUnit = jsonObject2.optString("issueUnit");

                            MyLogUtils.debug("驾驶证有效日期："+jszStartDate+
                                    "\n失效日期："+jszEndDate+
                                    "\n初次领证时间："+jszIssueDate+
                                    "\n发证机关："+jszIssueUnit);

                            et_driver.setText(jszLicenseNumber);
                            ed_driverIssueUnit.setText(jszIssueUnit);
                            ed_driverSuitTime.setText(jszEndDate);

                        }

                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure is only recorded; the user sees no message.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    private boolean isNotPhoneEmpty() {
        return !TextUtils.isEmpty(getPhone());
    }

    private boolean isNotNameEmpty() {
        return !TextUtils.isEmpty(getName());
    }

    private String getPhone() {
        return ed_telephone.getText().toString().trim();
    }

    private String getName() {
        return et_name.getText().toString().trim();
    }

    private boolean isNotAllBitmapEmpty() {
        return getBitmap(iv_id_card_front) != null && getBitmap(iv_id_card_reverse) != null;
    }

    /**
     * Final step, reached from uploadImgListQiNiu once every image URL is in urlMap. It requires a
     * cached "user" with a non-zero id. Otherwise it resets urlMap and uploadIndex so that the
     * next submission starts again from the first image.
     */
    private void submitAllNew(){
        User user = (User) CacheUtils.getObject(this, "user");
        if (user == null || user.getUser_id() == 0) {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            urlMap.clear();
            uploadIndex = 0;
            ShowToast.ShowLongtoast(context, "登录已失效，请重新登录");
            return;
        }
        RequestParams p = new RequestParams();

        p.put("username", getName());
        // img1 and img2 are the ID front and back, in the order that submit added them to bitmaps.
        p.put("id_pic", urlMap.get("img1"));
        p.put("id_pic2", urlMap.get("img2"));
        p.put("user_id", MyApplication.USERID);
        p.put("phone", getPhone());
        p.put("sfzh", et_id_card.getText().toString().trim());
        MyLogUtils.debug("TAG", "params:\n " + p);

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();

        String url = "";

        // A rejected record (approve 2) goes to the update endpoint. Every other value, including
        // the default -1, goes to the creation endpoint.
        if (approve == 2){
            url = "https://api.freight-app.example/api/Hyapi/updateMember";
        }else {
            url = "https://api.freight-app.example/api/Hyapi/hyrz";
        }

        // The form text is cached before the response arrives. cacheGetMes therefore restores it
        // the next time the screen opens for an unverified user, even if this post fails.
        cacheAll();
        client.post(url, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The server message is shown whatever the status. Only status 1 closes the
                    // screen; otherwise the user stays and can submit again, and the click handler
                    // resets the upload state.
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");
                    ShowToast.ShowShorttoast(context, msg);
                    if (status == 1) {
                        finish();
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the dialog is dismissed and the body is logged, without a message to
                // the user.
                EventRecordHelper.enterError(i, error);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MyLogUtils.debug("TAG", "-------------------json: " + (responseBody != null ? new String(responseBody) : ""));
            }
        });
    }

    private void submitAll(ArrayList<String> urls) {

        int i = 0;
        for (; i < urls.size(); i++) {
            if (TextUtils.isEmpty(urls.get(i))) {
                if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4){
                }
            }

        }

        MyLogUtils.debug("---------图片的url参数都存在----------");

        User user = (User) CacheUtils.getObject(this, "user");
        if (user == null || user.getUser_id() == 0) {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            ShowToast.ShowLongtoast(context, "登录已失效，请重新登录");
            return;
        }
        RequestParams p;
        p = new RequestParams();

        p.put("username", getName());
        p.put("id_pic", urls.get(0));
        p.put("id_pic2", urls.get(1));
        p.put("user_id", MyApplication.USERID);
        p.put("phone", getPhone());
        p.put("sfzh", et_id_card.getText().toString().trim());
        MyLogUtils.debug("TAG", "params:\n " + p);

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();

        String url = "";

        if (approve == 2){
            url = "https://api.freight-app.example/api/Hyapi/updateMember";
        }else {
            url = "https://api.freight-app.example/api/Hyapi/hyrz";
        }

        cacheAll();
        client.post(url, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");
                    ShowToast.ShowShorttoast(context, msg);
                    if (status == 1) {
                        finish();
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(i, error);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MyLogUtils.debug("TAG", "-------------------json: " + (responseBody != null ? new String(responseBody) : ""));
            }
        });

    }

    /**
     * Saves seven trimmed field values under keys prefixed with userId. cacheGetMes reads the same
     * seven keys, so renaming a key here requires the same change there.
     */
    private void cacheAll() {
        CacheUtils.saveCache(userId+"AuthName", context, et_name.getText().toString().trim());
        CacheUtils.saveCache(userId+"AuthIdNumber", context, et_id_card.getText().toString().trim());
        CacheUtils.saveCache(userId+"AuthTel", context, ed_telephone.getText().toString().trim());
        CacheUtils.saveCache(userId+"AuthDriveCard", context, et_driver.getText().toString().trim());
        CacheUtils.saveCache(userId+"AuthDriverIssueUnit", context, ed_driverIssueUnit.getText().toString().trim());
        CacheUtils.saveCache(userId+"AuthDriveYxq", context, ed_driverSuitTime.getText().toString().trim());
        CacheUtils.saveCache(userId+"AuthIdYxq", context, ed_idSuitTime.getText().toString().trim());
    }

    @Override
    protected void initData() {
        super.initData();

        // The default -1 applies when the extra is absent and falls through to the final else.
        approve = getIntent().getIntExtra("approve", -1);
        MyLogUtils.debug("TAG", "------------approve: " + approve);
        // Rejected (2) and expired (5) load the server record and keep submit available. Approved
        // (1) loads it with submit hidden. Any other value restores the local draft. Uses
        // bt_submit and the fields bound in initView.
        if (approve == 2){
            UIUtils.toast("认证被拒绝，请核对信息后认证",false);
            httpGetMes(false);
        }else if (approve == 1){
            bt_submit.setVisibility(View.GONE);
            httpGetMes(true);
        } else if (approve == 5){
            UIUtils.toast("证件已过期，请上传最新证件，否则无法继续接单哦",true);
            httpGetMes(false);
        } else {
            UIUtils.toast("未认证，请认证",false);
            cacheGetMes();
        }
    }

    /**
     * Returns null when the view has no drawable. Otherwise the drawable is cast to
     * BitmapDrawable, so any view passed here must hold a bitmap drawable or nothing. The submit
     * validation and the bitmap collection in submit rely on this null result.
     */
    private Bitmap getBitmap(ImageView imageView) {
        Bitmap bitmap;
        if (imageView.getDrawable() == null) return null;
        BitmapDrawable drawable = ((BitmapDrawable)imageView.getDrawable());
        bitmap = drawable.getBitmap();
        return bitmap;
    }

    private void openSysCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This file is replaced by createOriImageFile just below. If that call throws, file keeps
        // this external-root path and the camera writes there.
        file = new File(Environment.getExternalStorageDirectory(), imgName);

        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        if (file != null) {
            // Below Android N a plain file URI is used. From N on, FileProvider issues a content
            // URI, and it only resolves this authority if the app declares a provider with it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                // 声明File对象，并且通过FileProvider.getUriForFile()方法将File对象转换为一个Uri对象
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }

            // 通过MediaStore.EXTRA_OUTPUT来指定照片拍摄后的存储位置
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * Opens the app's own camera screen. Its result comes back under CAMERA_WITH_DATA, and that
     * branch expects the picture's Uri in data.getData().
     */
    private void openDefCamera(){
        Intent intent = new Intent(context, MCameraActivity.class);
        startActivityForResult(intent,CAMERA_WITH_DATA);
    }

    /**
     * File.createTempFile appends random digits to the timestamp prefix, so two shots taken in the
     * same second still get different files. The directory lives in app-specific external storage
     * and is created on first use.
     */
    private File createOriImageFile() throws IOException {
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", dir);
        imgPathOri = image.getAbsolutePath();

        return image;
    }
    /**
     * 动态申请相机权限
     */
    private void initCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
    }

    /**
     * 动态申请外部存储权限
     */
    private void initStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            Intent intent = new Intent ( Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION ) ;
            intent.setData ( Uri.parse ( "package:"+context.getPackageName() ) ) ;
            startActivityForResult ( intent, EXTERNAL_RESULT_CODE ) ;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_RESULT_CODE);
        }
    }

    /**
     * The chosen image's Uri arrives in data.getData() under ALBUM_RESULT_CODE.
     */
    private void openSysAlbum(){

        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent,ALBUM_RESULT_CODE);
    }

    private void cropPic(Uri sourceUri) {
        if (sourceUri == null){
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri,"image/*");
        intent.putExtra("crop","true");
        intent.putExtra("outputX",790);
        intent.putExtra("outputY",500);
        intent.putExtra("scale",true);
        intent.putExtra("return-data",false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection",true);
        startActivityForResult(intent,CROP_RESULT_CODE);

    }

    /**
     * 裁剪原始的图片
     */
    private void startPhotoCrop(String savePath, Uri imgUri) {
        try {
            // The file at savePath is deleted and recreated empty before the crop starts. An
            // IOException here is only logged, and the crop still starts.
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        // 158:100 and 790:500 both reduce to a ratio of 1.58, so the crop box matches the output
        // size without stretching.
        intent.putExtra("aspectX", 158);// aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 790);// outputX,outputY 是裁剪图片宽高
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        // From N on, the camera URI is a FileProvider content URI, so the crop app needs these
        // temporary grants to read the source and write the output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The result is written to imageUri, the same URI the CROP_RESULT_CODE branch reads.
        // return-data is false, so the picture comes back only through that file.
        intent.putExtra("output", imageUri);

        // 剪切的格式:
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * A camera shot goes to the crop step first. Crop, album and custom-camera results all end
     * with a bitmap decoded into the slot chosen by imageIndex.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        switch (requestCode){
            case CAMERA_RESULT_CODE:
                // A cancelled shot or crop leaves the slot unchanged.
                if (resultCode != RESULT_OK) {
                    break;
                }
                tempFile = new File(Environment.getExternalStorageDirectory(),imgName);
                String imgPath = tempFile.getAbsolutePath();
                startPhotoCrop(imgPath, imgUriOri);
                break;
            case CROP_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    // Reads the cropped picture from the same imageUri that the crop was told to
                    // write to.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Only slots 0 and 1 are added to bitmaps and sent for upload and recognition;
                    // the other slots only display the picture. Entries added here do not reach
                    // the submission, because submit rebuilds the list.
                    switch (imageIndex){
                        case 0:
                            iv_id_card_front.setImageBitmap(bitmap);
                            iv_id_card_front.setBackground(null);
                            Bitmap bitmap1 = getBitmap(iv_id_card_front);
                            bitmaps.add(bitmap1);
                            // A rate of 30 produces the cache file name j30temp.jpg. The JPEG
                            // quality is chosen by getFile from the bitmap size, not from this
                            // number.
                            uploadImgQiNiu(getFile(bitmap1, 30),"idCardZheng");
                            break;
                        case 1:
                            iv_id_card_reverse.setImageBitmap(bitmap);
                            iv_id_card_reverse.setBackground(null);
                            Bitmap bitmap2 = getBitmap(iv_id_card_reverse);
                            bitmaps.add(bitmap2);
                            uploadImgQiNiu(getFile(bitmap2, 30),"idCardFan");
                            break;
                        case 2:
                            iv_driving_license_front.setImageBitmap(bitmap);
                            iv_driving_license_front.setBackground(null);
                            break;
                        case 3:
                            iv_driving_license_reverse.setImageBitmap(bitmap);
                            iv_driving_license_reverse.setBackground(null);
                            break;
                        case 4:
                            iv_driving_license_front_t.setImageBitmap(bitmap);
                            iv_driving_license_front_t.setBackground(null);
                            break;
                        case 5:
                            iv_driving_license_reverse_t.setImageBitmap(bitmap);
                            iv_driving_license_reverse_t.setBackground(null);
                            break;
                        case 6:
                            iv_qualification_certificate.setImageBitmap(bitmap);
                            iv_qualification_certificate.setBackground(null);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:
                try {
                    // This branch does not check resultCode. A cancelled pick arrives with null
                    // data and ends in the toast below.
                    if (data != null && data.getData() != null) {
                        InputStream in = this.getContentResolver().openInputStream(data.getData());
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        switch (imageIndex){
                            case 0:
                                iv_id_card_front.setImageBitmap(bitmap);
                                iv_id_card_front.setBackground(null);
                                Bitmap bitmap1 = getBitmap(iv_id_card_front);
                                bitmaps.add(bitmap1);
                                uploadImgQiNiu(getFile(bitmap1, 30),"idCardZheng");
                                break;
                            case 1:
                                iv_id_card_reverse.setImageBitmap(bitmap);
                                iv_id_card_reverse.setBackground(null);
                                Bitmap bitmap2 = getBitmap(iv_id_card_reverse);
                                bitmaps.add(bitmap2);
                                uploadImgQiNiu(getFile(bitmap2, 30),"idCardFan");
                                break;
                            case 2:
                                iv_driving_license_front.setImageBitmap(bitmap);
                                iv_driving_license_front.setBackground(null);
                                break;
                            case 3:
                                iv_driving_license_reverse.setImageBitmap(bitmap);
                                iv_driving_license_reverse.setBackground(null);
                                break;
                            case 4:
                                iv_driving_license_front_t.setImageBitmap(bitmap);
                                iv_driving_license_front_t.setBackground(null);
                                break;
                            case 5:
                                iv_driving_license_reverse_t.setImageBitmap(bitmap);
                                iv_driving_license_reverse_t.setBackground(null);
                                break;
                            case 6:
                                iv_qualification_certificate.setImageBitmap(bitmap);
                                iv_qualification_certificate.setBackground(null);
                                break;
                        }
                    } else {
                        UIUtils.toastShort("未获取到图片");
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;

            case CAMERA_WITH_DATA:
                // As with the album, a result without a Uri only shows the toast and leaves the
                // slot unchanged.
                if (data != null && data.getData() != null) {
                    try {
                        MyLogUtils.debug("自定义相机图片路径："+data.getData().toString());
                        InputStream in = this.getContentResolver().openInputStream(data.getData());
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        switch (imageIndex) {
                            case 0:
                                iv_id_card_front.setImageBitmap(bitmap);
                                iv_id_card_front.setBackground(null);
                                Bitmap bitmap1 = getBitmap(iv_id_card_front);
                                bitmaps.add(bitmap1);
                                uploadImgQiNiu(getFile(bitmap1, 30),"idCardZheng");
                                break;
                            case 1:
                                iv_id_card_reverse.setImageBitmap(bitmap);
                                iv_id_card_reverse.setBackground(null);
                                Bitmap bitmap2 = getBitmap(iv_id_card_reverse);
                                bitmaps.add(bitmap2);
                                uploadImgQiNiu(getFile(bitmap2, 30),"idCardFan");
                                break;
                            case 2:
                                iv_driving_license_front.setImageBitmap(bitmap);
                                iv_driving_license_front.setBackground(null);
                                break;
                            case 3:
                                iv_driving_license_reverse.setImageBitmap(bitmap);
                                iv_driving_license_reverse.setBackground(null);
                                break;
                            case 4:
                                iv_driving_license_front_t.setImageBitmap(bitmap);
                                iv_driving_license_front_t.setBackground(null);
                                break;
                            case 5:
                                iv_driving_license_reverse_t.setImageBitmap(bitmap);
                                iv_driving_license_reverse_t.setBackground(null);
                                break;
                            case 6:
                                iv_qualification_certificate.setImageBitmap(bitmap);
                                iv_qualification_certificate.setBackground(null);
                                break;
                        }
                    } catch (IOException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            case EXTERNAL_RESULT_CODE:
                if (requestCode == EXTERNAL_RESULT_CODE){
                    // On Android R and above, the all-files access screen returns no grant data,
                    // so access is judged by Environment.isExternalStorageManager().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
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

    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (checkPermission != PackageManager.PERMISSION_GRANTED){
            //判断用户是否勾选了，禁用后不在提示的选项
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);

            }else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * REQUEST_PERMISSIONS is judged only by the first entry, which is CAMERA in the permission
     * arrays this class builds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            // For this code the decision goes through isExternalStorageManager on Android R and
            // above; grantResults is not read.
            case EXTERNAL_RESULT_CODE:
                if (requestCode == EXTERNAL_RESULT_CODE){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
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

    /**
     * Compresses the bitmap to JPEG, choosing quality from its in-memory size, and writes it into
     * the cache directory; rate only shapes the file name. A 790×500 ARGB_8888 bitmap is 790×500×4
     * = 1,580,000 bytes, above 1,048,576, so it gets quality 30. A 500×300 bitmap is 600,000
     * bytes, above 524,288, so it gets 60. Smaller bitmaps get 100.
     */
    public File getFile(Bitmap bitmap, int rate) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.getByteCount() > 1024 * 1024){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 1024 * 512){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        Log.w("TAG", "size: " + bitmap.getByteCount() + "bit, width: " + bitmap.getWidth() + ", heigth:" + bitmap.getHeight());
        String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
        String downloadsPath1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        MyLogUtils.debug("TAG", downloadsPath);
        MyLogUtils.debug("TAG", downloadsPath1);
        // The same rate always gives the same name, so a later call replaces the earlier content.
        // createNewFile leaves an existing file in place, and FileOutputStream truncates it.
        File file = new File(getCacheDir(), "j" + rate + "temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            // Copies the compressed bytes into the file through a 100 KB buffer. An exception is
            // only logged, and the file is returned as it stands.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Log.w("TAG", "FileSize: " + file.length() + "bit ");
        return file;
    }

    /**
     * The popup fills the whole screen (MATCH_PARENT in both directions) and does not take focus.
     * All of its buttons use MyOnClickListener, and each action applies to the imageIndex recorded
     * when the popup was opened.
     */
    private void initPopPicChoose(){
        View view = View.inflate(this,R.layout.pop_pic_choose,null);
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        // With bt_take hidden, pictures come only from the custom camera or the album. tv_big
        // shows an enlarged copy of the current slot's picture.
        view.findViewById(R.id.bt_take).setVisibility(View.GONE);
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);

        //1、设置宽高
        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //2、设置点击外面时候会消失
        popPicChoose.setOutsideTouchable(true);
        //3、设置不获取焦点
        popPicChoose.setFocusable(false);
        //4、设置是否能响应点击事件
        popPicChoose.setTouchable(true);

    }

    private void showPopPicChoose(){
        //5、设置popuwindow 显示的位置
        // 第一个参数指参照物，第二个参数是对齐方式，第三和第四个参数指 x y 偏移量
        popPicChoose.showAtLocation(bt_submit,Gravity.NO_GRAVITY,0,0);
    }

    /**
     * Dispatches clicks by view id. Tapping a photo slot records its index and opens the popup.
     * The popup buttons then open the camera or album, enlarge the picture, or cancel. The submit
     * button validates the form and starts the upload chain.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.iv_driving_license_front:
                    imageIndex = 2;
                    showPopPicChoose();
                    break;
                case R.id.iv_id_card_front:
                    imageIndex = 0;
                    showPopPicChoose();
                    break;
                case R.id.iv_id_card_reverse:
                    imageIndex = 1;
                    showPopPicChoose();
                    break;
                case R.id.iv_driving_license_front_t:
                    imageIndex = 4;
                    showPopPicChoose();
                    break;
                case R.id.iv_driving_license_reverse_t:
                    imageIndex = 5;
                    showPopPicChoose();
                    break;
                case R.id.iv_qualification_certificate:
                    imageIndex = 6;
                    showPopPicChoose();
                    break;

                case R.id.bt_submit:
                    // Required: name, ID number, phone and both ID card pictures. The driving
                    // licence fields are optional.
                    if (et_name.getText().toString().trim().isEmpty() ||
                            et_id_card.getText().toString().trim().isEmpty() ||
                            getBitmap(iv_id_card_front) == null ||
                            getBitmap(iv_id_card_reverse) == null ||
                        ed_telephone.getText().toString().trim().isEmpty()){
                        UIUtils.toast("请填写完整信息", true);
                        return;
                    } else {
                        if (getBitmap(iv_driving_license_reverse_t) == null) uploadPicNum = 2;
                        // Blocks a second submission while one is in progress, since the dialog
                        // stays up until the chain ends. The check comes after validation, so an
                        // incomplete form always gets the toast.
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        dialog = new ProgressDialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Touches outside the dialog do not dismiss it, so the guard above holds
                        // until a callback dismisses the dialog.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("请求中。。。");
                        dialog.show();
                        // Resetting here makes uploadImgListQiNiu start from bitmaps index 0 and
                        // restart the keys at img1.
                        urlMap.clear();
                        uploadIndex = 0;
                        submit();
                    }
                    break;

                case R.id.bt_take:
                    popPicChoose.dismiss();
                    // The picker opens only from the accept callback; a refusal only shows a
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
                case R.id.bt_def_carema:
                    popPicChoose.dismiss();
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            openDefCamera();

                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });
                    break;
                case R.id.bt_choose:
                    popPicChoose.dismiss();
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
                case R.id.tv_big:
                    // An empty slot, or an index with no case here, leaves bitmap null, and the
                    // viewer does not open.
                    Bitmap bitmap = null;
                    switch (imageIndex){
                        case 0:
                            bitmap = getBitmap(iv_id_card_front);
                            break;
                        case 1:
                            bitmap = getBitmap(iv_id_card_reverse);
                            break;
                        case 2:
                            bitmap = getBitmap(iv_driving_license_front);
                            break;
                        case 4:
                            bitmap = getBitmap(iv_driving_license_front_t);
                            break;
                        case 5:
                            bitmap = getBitmap(iv_driving_license_reverse_t);
                            break;
                        case 6:
                            bitmap = getBitmap(iv_qualification_certificate);
                            break;
                        default:
                            break;
                    }
                    if (bitmap != null) {
                        // The bitmap is passed to the viewer through the static BigImgActivity.img
                        // field, not through the intent.
                        BigImgActivity.img = bitmap;
                        startActivity(new Intent(context, BigImgActivity.class));
                    }
                    popPicChoose.dismiss();
                    break;
            }
        }
    }

    /**
     * Loads the existing verification record with level 7. On code 200 it fills the name, ID
     * number and phone, and loads the two ID images into slots 0 and 1. Other codes leave the form
     * as it is, without a message.
     */
    private void httpGetMes(boolean isCache) {
        AsyncHttpClient client;
        RequestParams params = new RequestParams();
        params.put("level", 7);
        client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        String url = "https://api.freight-app.example/api/owner/getIdenAuth";
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String username = data.optString("username");
                        // Hides the ll_overTime section whenever a record has loaded.
                        ll_overTime.setVisibility(View.GONE);

                        et_name.setText(username);
                        et_id_card.setText(data.optString("sfzh"));
                        ed_telephone.setText(data.optString("phone"));

                        // Stored image paths are turned into full URLs by
                        // AppNetConfig.getImageBaseUrl. The download_fail drawable is shown while
                        // loading and if loading fails.
                        String imgUrl1 = AppNetConfig.getImageBaseUrl(data.optString("id_pic"));
                        Glide.with(context).load(MediaService.buildGlideUrl(imgUrl1)).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_front);
                        String imgUrl2 = AppNetConfig.getImageBaseUrl(data.optString("id_pic2"));
                        Glide.with(context).load(MediaService.buildGlideUrl(imgUrl2)).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_reverse);
                        // Only the approved status gets a confirmation toast; rejected and expired
                        // records load without one.
                        if (approve == 1){
                            UIUtils.toast("认证成功",false);
                        }
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                Log.e("", "onFailure: ");
                UIUtils.toast("获取认证信息接口请求失败",false);
            }
        });
    }

    /**
     * Restores the draft from the keys that cacheAll writes, plus ID images read from
     * userId+"image0" and userId+"image1". If a name was restored, it asks whether to clear the
     * previous recognition results.
     */
    private void cacheGetMes() {
        et_name.setText(CacheUtils.getCache(userId+"AuthName", context));
        et_id_card.setText(CacheUtils.getCache(userId+"AuthIdNumber", context));
        ed_telephone.setText(CacheUtils.getCache(userId+"AuthTel", context));
        et_driver.setText(CacheUtils.getCache(userId+"AuthDriveCard", context));
        ed_driverIssueUnit.setText(CacheUtils.getCache(userId+"AuthDriverIssueUnit", context));
        ed_idSuitTime.setText(CacheUtils.getCache(userId+"AuthIdYxq", context));
        ed_driverSuitTime.setText(CacheUtils.getCache(userId+"AuthDriveYxq", context));

        Bitmap bitmap1 = FileUtilsHjd.readBitmap2Cache(context,userId+"image0",false);
        if (bitmap1 != null) {
            Glide.with(context).load(bitmap1).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_front);
        }
        Bitmap bitmap2 = FileUtilsHjd.readBitmap2Cache(context,userId+"image1",false);
        if (bitmap2 != null) {
            Glide.with(context).load(bitmap2).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_reverse);
        }

        if (!et_name.getText().toString().trim().isEmpty()) {
            //创建Builder对象
            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            //设置提示内容
            builder.setMessage("是否清空上次识别内容？");
            //设置确定按钮的点击事件
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming empties the four text fields named here and every image view. The
                    // issue-unit and validity fields keep their cached text. With the images set
                    // to null, getBitmap returns null, so submission requires picking both ID
                    // pictures again.
                    et_name.setText(null);
                    et_id_card.setText(null);
                    ed_telephone.setText(null);
                    et_driver.setText(null);

                    iv_id_card_front.setImageBitmap(null);
                    iv_id_card_reverse.setImageBitmap(null);
                    iv_driving_license_front.setImageBitmap(null);
                    iv_driving_license_front_t.setImageBitmap(null);
                    iv_driving_license_reverse_t.setImageBitmap(null);
                    iv_qualification_certificate.setImageBitmap(null);
                }
            });
            //设置取消按钮的点击事件
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            //显示对话框
            builder.show();
        }

    }

    public void showDialog(String msg) {
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * Can be called whether or not a dialog was ever created, and whether or not it is still
     * showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void httpIdCardZheng(String imgPath, String imgName) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    private void httpDriverCard(String imgPath) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    private void httpDriverFile(File file){
        RequestParams params = new RequestParams();
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        String url = "https://api.freight-app.example/api/Api/uploadImageXG?t=appjsz";
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                dismissDialog();
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    UIUtils.toast(msg, false);
                    if (code == 1) {
                        jszLicenseNumber = jsonObject.optString("LicenseNumber");
                        jszStartDate = jsonObject.optString("StartDate");
                        jszEndDate = jsonObject.optString("EndDate");
                        jszIssueDate = jsonObject.optString("IssueDate");
                        jszIssueUnit = jsonObject.optString("IssueUnit");

                        MyLogUtils.debug("驾驶证有效日期："+jszStartDate+
                                            "\n失效日期："+jszEndDate+
                                            "\n初次领证时间："+jszIssueDate+
                                            "\n发证机关："+jszIssueUnit);

                        et_driver.setText(jszLicenseNumber);
                        ed_driverIssueUnit.setText(jszIssueUnit);
                        ed_driverSuitTime.setText(jszEndDate);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(i, error);
                MyLogUtils.debug("TAG", "----------responseBody: " + (responseBody != null ? new String(responseBody) : "") + " -----error: " + error);
                UIUtils.toast("未成功识别，请保证图片清晰齐全，没有反光或遮挡", true);
                et_driver.setText(null);
            }
        });
    }

    /**
     * 判断是否拥有外部存储空间的读写权限
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                writeFile();
            } else {
                Intent intent = new Intent ( Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION ) ;
                intent.setData ( Uri.parse ( "package:"+context.getPackageName() ) ) ;
                startActivityForResult ( intent, EXTERNAL_RESULT_CODE ) ;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int readState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            if (readState != PackageManager.PERMISSION_GRANTED || writeState != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_RESULT_CODE);
            } else {
                writeFile();
            }
        } else {
            writeFile();
        }
    }

    /**
     * Shows only a confirmation toast. Both storage-permission callbacks reach it once all-files
     * access is confirmed.
     */
    private void writeFile() {
        UIUtils.toast("获取外部媒体权限成功",false);
    }

    private void httpBitmapGetUrl(String imgPath) {
    }
}
