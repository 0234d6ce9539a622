/*
 * Screen where a driver creates, views or edits one vehicle record together with photos of its
 * licence documents. initData reads pageType and the car id from the Intent. For any page other
 * than add, getChangeCarInformation fetches the car, fills the fields, renders its review status
 * and, unless the status is 0, seeds uploadImgPath with the stored image paths. Tapping a document
 * image records the slot in Type_Image and imgTypeName, and a popup then routes through permission
 * requests to the album, the system camera or MCameraActivity. onActivityResult uploads the
 * resulting file with the QiNiuToken fetched in onCreate, stores and shows the returned URL, and
 * for the two licence pages calls ocrImg to auto-fill fields. The submit button checks the
 * required images and the plate number, converts the picked colour, energy and use names to codes
 * and posts everything through submitAllNew, returning result code 18 on success.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CarInformationbean;
import com.beltara.driver.bean.ImageResource;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ImageResourceUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.DatassBean;
import com.beltara.driver.view.PickerScrollView;
import com.beltara.driver.view.PickerScrollsView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.utils.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息页面
 */
public class CarAddChangeActivity extends BaseActivity {
    /**
     * Fixed crop destination under the external storage root, built once when the class loads;
     * imageUri below parses it, and both crop launchers pass it as EXTRA_OUTPUT. onActivityResult
     * never reads this Uri: it takes the picture from data.getData() or, for a system camera shot,
     * from the file field.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//临时存储拍照照片地址
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Upload token for QiNiuUploadUtils, written asynchronously by the success callback in
     * getQiNiuToken. It stays null until that callback runs, and stays null if the fetch fails
     * because fail and tip do nothing; onActivityResult passes whatever value it holds to
     * uploadByForm.
     */
    private String QiNiuToken;
    /**
     * Request codes for startActivityForResult, routed in onActivityResult. CAMERA_RESULT_CODE and
     * REQUEST_PERMISSIONS share the value 0 without clashing, because one arrives in
     * onActivityResult and the other in onRequestPermissionsResult. EXTERNAL_RESULT_CODE appears
     * in both callbacks: as an activity request on Android R and later, and as a runtime
     * permission request below R. The jiaoyunguan picker uses the literal 39 instead of a named
     * constant.
     */
    private final int CAMERA_RESULT_CODE = 0;//相机请求区分标识
    private final int CROP_RESULT_CODE = 1;//裁剪请求区分标识
    private final int ALBUM_RESULT_CODE = 2;//相册请求区分标识
    private final int EXTERNAL_RESULT_CODE = 3;//外部存储权限请求
    private final int CAMERA_WITH_DATA = 4;//库的照相机

    /**
     * Name of the first file openSysCamera creates in the storage root. That file is used only if
     * createOriImageFile throws; otherwise the timestamped file replaces it.
     */
    private String imgName = "wudi.jpg";//拍照图片名称
    private final int REQUEST_PERMISSIONS = 0;//用户请求打开相机权限申请
    private ConstraintLayout title;
    private TextView tv_title;
    private Button button4;

    private ArrayList<Bitmap> bitmapList;
    private ArrayList<Bitmap> bitmaps;

    private EditText et_number_plate;//车牌号码
    private EditText et_license_plate_type;//车牌类型
    private EditText et_frame_number;//车架号
    private EditText et_car_brand;//车辆品牌
    private EditText et_holder;
    private TextView tv_nature_use;
    private EditText edtNfc;//nfc id
    private EditText et_loadable;//额定载重
    private ImageView imgXszz;//行驶证正面
    private ImageView imgXszf;
    private ImageView imgXszff;
    private Button bt_submit;
    private boolean isChecked = false;
    private RelativeLayout rl_color_type;
    private TextView text_energy_type;
    private TextView text_color_type;
    private RelativeLayout rl_energy_type;

    private LinearLayout ll_guaCar;
    private ImageView imgGcXszf, imgGcXszff, imgYsjyxkz, imggcxszz;
    ImageView imgXszgf;

    private TextView tv_yxq;
    private TextView tv_approve;//审核状态提示
    private TextView tv_tip1, tv_tip2, tv_tip3, tv_tip4, tv_tip5;

    private ProgressDialog dialog;

    private PopupWindow popPicChoose;
    private TextView tv_add;//暂存
    private String pageType = "";//页面类型
    /**
     * Id of the car on screen, read from the Intent extra id. The value -1 is also the default
     * when the extra is absent, and it makes both submit methods call the create endpoint; any
     * other value is sent as id to the update endpoint.
     */
    private int carid = -1;
    private CarAddChangeActivity context = null;
    private PickerScrollView sv_goodstype;//颜色类型选择控件
    private PickerScrollsView sv_goodstype2;//能源类型选择控件

    private PickerScrollsView sv_use_type;//营运类型选择控件

    private LinearLayout ll_use_type;

    DatasBean selectType;//选择的颜色类型
    DatassBean selectType2;//选择的能源类型
    DatassBean selectUseType;

    private TimePickerView pvTime;//时间选择器
    private TextView et_fzrq;//发证日期
    private TextView et_zcrq;//注册日期
    private TextView ed_jiaoyunguan;//交运管
    TextView tv_sv_cancel, tv_sv_confirm;
    TextView tv_sv_cancel2, tv_sv_confirm2;//能源类型
    TextView tv_use_type_cancel, tv_use_type_confirm;//营运类型
    /**
     * Which date field the shared time picker writes to: 1 for issue date et_fzrq, 2 for register
     * date et_zcrq. MyOnClickListener sets it just before pvTime.show(), so the callback fills the
     * field that opened the picker; any other value drops the chosen date.
     */
    private int position;
    private EditText et_fzdw;
    private EditText ed_address;
    private EditText ed_xszdq;//行驶证到期日期
    private EditText ed_zi;
    private EditText ed_roa_transport;

    private RadioGroup rg_goods_type;
    private RadioButton rb_1, rb_2;

    private Switch sw_choose;

    private String getTime;

    private File tempFile;
    private String imgPathOri;//裁剪前的照片路径
    private Uri imgUriOri; //裁剪前图片的uri
    private String imgTypeName;
    View v_type, v2_type;//颜色类型选择,能源类型
    View v_use_type;//营运类型选择

    private Map<String, Bitmap> uploadBitMap; // 用于上传的照片
    private File file;
    String userId = "";

    ArrayList<DatasBean> colorTypeArr = new ArrayList<>();
    ArrayList<DatassBean> energyTypeArr = new ArrayList<>();
    ArrayList<DatassBean> useTypeArr = new ArrayList<>();

    /**
     * Set by ocrImg from the is_half flag of a main-page licence scan. While true, submit demands
     * a trailer image even when the plate-type text contains no 挂.
     */
    boolean isHalfCar = false;
    /**
     * These counters and urlMap are reset to zero and empty each time submit passes validation,
     * just before submitAllNew runs.
     */
    int uploadPicNum = 0;
    int uploadIndex = 0;
    Map<String, String> urlMap = new HashMap<>();
    boolean xszfyBmIsNull = false;
    boolean gcxszBmIsNull = false;
    private ArrayList<String> urls = new ArrayList<>();//图片上传地址集合
    /**
     * Slot of the current photo. Type_Image picks the ImageView that shows the uploaded result and
     * whether OCR runs; imgTypeName is the uploadImgPath key. Both are set together on each image
     * tap and differ only for the trailer licence, where Type_Image is xszgf but the key is
     * guaimg, matching the guaimg parameter sent at submit. Both are read when an upload finishes,
     * not when it starts.
     */
    String Type_Image = "xszz";//拍照的类型
    /**
     * Server image paths copied in getChangeCarInformation and cleared to empty when the user taps
     * that slot to replace it. Submission reads uploadImgPath, not these strings.
     */
    String xszz = "";//行驶证正面
    String xszf = "";
    String xszff = "";
    String guaimg = ""; //挂车行驶证
    boolean ifxszff = false;
    String ysjyxkz = "";
    String gcxszz = ""; //挂车行驶证

    /**
     * 车辆认证图片URL
     */
    Map<String, String> uploadImgPath = new HashMap<>();

    /**
     * 车辆认证状态
     */
    private int status;

    /**
     * Starts the token fetch as soon as the activity is created. The request runs asynchronously
     * and nothing waits for it, so an upload launched before it completes passes a null token.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getQiNiuToken();
    }

    /**
     * Binds every view, fills the three pickers with defaults, prepares the photo popup and builds
     * the date picker. initListener attaches handlers to these views, and the context assigned
     * here is what the date picker builder, the dialogs and getQiNiuToken receive.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_auth);
        context = this;
        // String copy of the user id; the network calls in this class read MyApplication.USERID
        // directly instead.
        userId = String.valueOf(MyApplication.USERID);


        tv_title = findViewById(R.id.tv_title);
        button4 = findViewById(R.id.button4);

        et_number_plate = findViewById(R.id.et_number_plate);
        et_license_plate_type = findViewById(R.id.et_license_plate_type);
        et_frame_number = findViewById(R.id.et_frame_number);
        et_car_brand = findViewById(R.id.et_car_brand);
        et_holder = findViewById(R.id.et_holder);
        tv_nature_use = findViewById(R.id.tv_nature_use);
        edtNfc = findViewById(R.id.edtNfc);
        et_loadable = findViewById(R.id.et_loadable);


        imgXszz = findViewById(R.id.imgXszz);
        imgXszf = findViewById(R.id.imgXszf);
        imgXszff = findViewById(R.id.imgXszff);
        imgGcXszf = findViewById(R.id.imgGcXszf);
        imgGcXszff = findViewById(R.id.imgGcXszff);
        imgXszgf = findViewById(R.id.imgXszgf);
        imgYsjyxkz = findViewById(R.id.imgYsjyxkz);
        imggcxszz = findViewById(R.id.imggcxszz);


        bt_submit = findViewById(R.id.bt_submit);//提交按钮


        rl_color_type = findViewById(R.id.rl_color_type);//颜色类型选择

        ll_use_type = findViewById(R.id.ll_use_type);
        text_color_type = findViewById(R.id.text_color_type);//颜色类型值

        rl_energy_type = findViewById(R.id.rl_energy_type);//能源类型
        text_energy_type = findViewById(R.id.text_energy_type);//能源类型值

        ed_jiaoyunguan = findViewById(R.id.ed_jiaoyunguan);//交运管
        ed_zi = findViewById(R.id.ed_zi);//字
        ed_roa_transport = findViewById(R.id.ed_roa_transport);//道路运输证号
        ed_address = findViewById(R.id.ed_address);//地址
        ed_xszdq = findViewById(R.id.ed_xszdq);//行驶证到期日期

        et_fzrq = findViewById(R.id.et_fzrq);//发证日期
        et_zcrq = findViewById(R.id.et_zcrq);//注册日期

        et_fzdw = findViewById(R.id.et_fzdw);//发证单位
        tv_yxq = findViewById(R.id.tv_yxq);
        tv_add = findViewById(R.id.tv_add);
        tv_tip1 = findViewById(R.id.tv_tip1);
        tv_tip2 = findViewById(R.id.tv_tip2);
        tv_tip3 = findViewById(R.id.tv_tip3);
        tv_tip4 = findViewById(R.id.tv_tip4);
        tv_tip5 = findViewById(R.id.tv_tip5);
        tv_approve = findViewById(R.id.tv_approve);//认证审核状态


        //颜色显示
        tv_sv_cancel = findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = findViewById(R.id.tv_sv_confirm);
        sv_goodstype = findViewById(R.id.sv_goodstype);


        //能源类型
        tv_sv_cancel2 = findViewById(R.id.tv_sv_cancel2);
        tv_sv_confirm2 = findViewById(R.id.tv_sv_confirm2);
        sv_goodstype2 = findViewById(R.id.sv_goodstype2);


        //营运类型
        tv_use_type_cancel = findViewById(R.id.tv_use_type_cancel);
        tv_use_type_confirm = findViewById(R.id.tv_use_type_confirm);
        sv_use_type = findViewById(R.id.sv_use_type);

        ll_guaCar = findViewById(R.id.ll_guaCar);


        // Each picker entry stores its array index through setAge, so colorTypeArr.get(i) holds
        // colorType[i]. getCardColor converts a server colour code into this same index: code 93
        // gives 93 - 91 + 5 = 7, which is 黄绿色.
        for (int i = 0; i < colorType.length; i++) {
            DatasBean bean = new DatasBean();
            bean.setName(colorType[i]);
            bean.setAge(i);
            colorTypeArr.add(bean);
        }

        sv_goodstype.setData(colorTypeArr);//设置颜色类型数据
        // The picker starts on index 0, so pressing confirm without scrolling writes 蓝色. Until
        // confirm is pressed the text stays empty, and getCardColorCode turns empty text into the
        // default code 1.
        selectType = colorTypeArr.get(0);
        sv_goodstype.setSelected(0);
        v_type = findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);//默认隐藏颜色类型view

        for (int i = 0; i < energyType.length; i++) {
            DatassBean bean = new DatassBean();
            bean.setName(energyType[i]);
            bean.setAge(i);
            energyTypeArr.add(bean);
        }
        // Same index scheme as the colour list; getEnergyTypeValue relies on energyType keeping
        // the order of the letter codes A to Z.
        sv_goodstype2.setData(energyTypeArr);//设置能源类型数据
        selectType2 = energyTypeArr.get(0);
        sv_goodstype2.setSelected(0);
        v2_type = findViewById(R.id.v2_type);
        v2_type.setVisibility(View.GONE);//默认隐藏能源类型view

        for (int i = 0; i < useType.length; i++) {
            DatassBean bean = new DatassBean();
            bean.setName(useType[i]);
            bean.setAge(i);
            useTypeArr.add(bean);
        }
        sv_use_type.setData(useTypeArr);
        // Index 0 of useType is 其它, which getUseType turns into use_type 0 once confirmed into
        // tv_nature_use.
        selectUseType = useTypeArr.get(0);//默认被选中为其它
        sv_use_type.setSelected(0);
        v_use_type = findViewById(R.id.v_use_type);
        v_use_type.setVisibility(View.GONE);//默认隐藏营运类型view

        // The popup is built once here; each image tap only shows it again.
        initPopPicChoose();//初始化选择照片控件
        // Numeric keyboard with a decimal point for the rated load, which is sent unchanged as the
        // kzz parameter.
        et_loadable.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ShowToast.afterDotThree(et_loadable);

        rg_goods_type = findViewById(R.id.rg_goods_type);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        rb_1.setChecked(true);

        // Built once and shared by both date fields; the position field tells the callback which
        // one to fill.
        showTimePicker();//初始化日期控件

    }

    /**
     * Instance field initialisers run during construction, before initView, so these arrays are
     * ready when the pickers are filled even though they are declared after initView. The names
     * must match the case labels in getCardColorCode, getEnergyTypeCode and getUseType exactly,
     * because submit maps the displayed text back to codes.
     */
    String[] colorType = {"蓝色", "黄色", "黑色", "白色", "绿色", "农黄色", "农绿色", "黄绿色", "渐变绿", "其它"};
    String[] energyType = {"汽油", "柴油", "电", "混合油", "天然气", "液化石油气", "甲醇", "乙醇", "太阳能", "混合动力", "无", "其它"};
    String[] useType = {"其它", "货运", "营运", "非营运"};

    /**
     * 获取七牛云token
     */
    private void getQiNiuToken() {
        // Only success writes the token; a failed fetch shows no message, and later uploads
        // receive a null token.
        QiNiuUploadUtils.getQiNiuToken(context, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String flag, String msg) {
                QiNiuToken = msg;
            }

            @Override
            public void fail(String flag, String msg) {

            }

            @Override
            public void tip(String flag, String msg) {

            }
        });
    }

    /**
     * Maps the OCR slot name to the type number the identification endpoint expects:
     * drivingLicense gives 4, drivingLicenseFy gives 5, anything else -1. ocrImg sends the number
     * as type and fills fields only for 4 and 5, so -1 leads to a request whose result is ignored.
     */
    private int judgeImgType(String imgTypeName) {
        if ("drivingLicense".equals(imgTypeName)) {
            //行驶证
            return 4;
        }

        if ("drivingLicenseFy".equals(imgTypeName)) {
            //行驶证副页
            return 5;
        }

        return -1;
    }

    /**
     * 提交所有的数据
     */
    private void submitAx() {
        // Builds the full vehicle form as RequestParams and posts it with AsyncHttpClient. Unlike
        // submitAllNew, it parses the response itself and treats only code 200 as success; a JSON
        // parse error is logged and leaves the screen open. Image parameters are whatever
        // uploadImgPath holds for each key.
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("cph", et_number_plate.getText().toString().trim());
        params.put("car_lx", et_license_plate_type.getText().toString().trim());
        params.put("car_jh", et_frame_number.getText().toString().trim());
        params.put("car_pp", et_car_brand.getText().toString().trim());
        params.put("syr", et_holder.getText().toString().trim());//所有人
        params.put("kzz", et_loadable.getText().toString().trim());
        params.put("IssuingOrganizations", et_fzdw.getText().toString().trim());//发证单位
        params.put("RegisterDate", et_zcrq.getText().toString().trim());//注册日期
        params.put("IssueDate", et_fzrq.getText().toString().trim());//发证日期
        String carColor = text_color_type.getText().toString().trim();
        // This local energyType hides the field array of the same name for the rest of the method.
        String energyType = text_energy_type.getText().toString().trim();
        String syxz = tv_nature_use.getText().toString().trim();
        // Display text is mapped back to server codes, so 黄色 becomes 2, 柴油 becomes B and 营运
        // becomes 2. Text that no switch recognises, including an empty field, falls to the
        // defaults 1, A and 1.
        int colorCode = getCardColorCode(carColor);
        String energyCode = getEnergyTypeCode(energyType);
        int useType = getUseType(syxz);
        params.put("color", colorCode);
        params.put("energy", energyCode);
        // syxz carries the raw use text, while use_type carries the numeric code derived from the
        // same text.
        params.put("syxz", tv_nature_use.getText().toString().trim()); //使用性质
        params.put("use_type", useType);//营运类型
        params.put("dlys_num", ed_roa_transport.getText().toString().trim());
        params.put("address", ed_address.getText().toString().trim());
        params.put("xszdq", ed_xszdq.getText().toString().trim());//行驶证到期
        params.put("xszz", uploadImgPath.get("xszz"));
        params.put("xszf", uploadImgPath.get("xszf"));
        params.put("xszff", uploadImgPath.get("xszff"));
        params.put("ysjyxkz", uploadImgPath.get("ysjyxkz"));
        params.put("guaimg", uploadImgPath.get("guaimg"));

        params.put("nfcId", edtNfc.getText().toString().trim());//nfc Id

        // is_zhu is the inverse of isChecked: false, its initial value, sends 1, and true sends 0.
        if (isChecked) {
            params.put("is_zhu", 0);
        } else {
            params.put("is_zhu", 1);
        }

        String submitUrl = "";
        // carid -1 selects the create endpoint and sends no id; any other value adds id and
        // selects the update endpoint.
        if (carid == -1) {
            submitUrl = "https://api.freight.example/api/driver/carCertification"; // 新增
        } else {
            params.put("id", carid);
            submitUrl = "https://api.freight.example/api/driver/saveCar";//修改车辆信息
        }
        MyLogUtils.debug("TAG", "--------6---pageType: " + pageType + "-----------" + "params: " + params.toString());
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        // Both timeouts are 60000 ms, or 60 seconds, set on the client returned for this request.
        httpClient.getHttpClient().getParams().setParameter("http.socket.timeout", 60000);
        httpClient.getHttpClient().getParams().setParameter("http.connection.timeout", 60000);
        httpClient.post(submitUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog is closed before parsing, so it goes away whether or not the body
                // parses.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                Log.d("456456as4d56as4d564as", "onSuccess: " + json);
                try {
                    JSONObject jb = new JSONObject(json);
                    int status = jb.optInt("code");
                    Log.d("456456as4d56as4d564as", "提交成功后status: " + status);
                    if (status == 200) {
                        final String list = jb.optString("list");
                        UIUtils.toast("提交成功", false);
                        Intent returnData = new Intent();
                        // RESULT_FIRST_USER is 1, so the caller receives result code 18 with an
                        // empty Intent; submitAllNew returns the same code.
                        setResult(RESULT_FIRST_USER + 17, returnData);
                        finish();
                    } else {
                        UIUtils.toastShort("提交失败");
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UIUtils.toast(UIUtils.unicodeDecode("提交失败，再提交试试吧"), false);

            }
        });
    }

    /**
     * Submit path called by the submit button after validation. It puts the same fields as
     * submitAx into a Map and posts them with HttpUtils.doPOST while a progress dialog shows. The
     * success callback never looks at the response body: it toasts, returns result code 18 and
     * finishes. On failure it only closes the dialog, and the screen stays open.
     */
    private void submitAllNew() {
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MyApplication.USERID);
        params.put("cph", et_number_plate.getText().toString().trim());
        params.put("car_lx", et_license_plate_type.getText().toString().trim());
        params.put("car_jh", et_frame_number.getText().toString().trim());
        params.put("car_pp", et_car_brand.getText().toString().trim());
        params.put("syr", et_holder.getText().toString().trim());//所有人
        params.put("kzz", et_loadable.getText().toString().trim());
        params.put("IssuingOrganizations", et_fzdw.getText().toString().trim());//发证单位
        params.put("RegisterDate", et_zcrq.getText().toString().trim());//注册日期
        params.put("IssueDate", et_fzrq.getText().toString().trim());//发证日期
        String carColor = text_color_type.getText().toString().trim();
        String energyType = text_energy_type.getText().toString().trim();
        String syxz = tv_nature_use.getText().toString().trim();
        // Picker text maps cleanly, but text that OCR wrote into these fields maps correctly only
        // when it matches a case label exactly; otherwise the default code is sent.
        int colorCode = getCardColorCode(carColor);
        String energyCode = getEnergyTypeCode(energyType);
        int useType = getUseType(syxz);
        params.put("color", colorCode);
        params.put("energy", energyCode);
        params.put("syxz", tv_nature_use.getText().toString().trim()); //使用性质
        params.put("use_type", useType);//营运类型
        params.put("dlys_num", ed_roa_transport.getText().toString().trim());
        params.put("address", ed_address.getText().toString().trim());
        params.put("xszdq", ed_xszdq.getText().toString().trim());//行驶证到期
        params.put("xszz", uploadImgPath.get("xszz"));
        params.put("xszf", uploadImgPath.get("xszf"));
        params.put("xszff", uploadImgPath.get("xszff"));
        params.put("ysjyxkz", uploadImgPath.get("ysjyxkz"));
        params.put("guaimg", uploadImgPath.get("guaimg"));

        params.put("nfcId", edtNfc.getText().toString().trim());//nfc Id

        if (isChecked) {
            params.put("is_zhu", 0);
        } else {
            params.put("is_zhu", 1);
        }

        String submitUrl = "";
        if (carid == -1) {
            submitUrl = "https://api.freight.example/api/driver/carCertification"; // 新增
        } else {
            params.put("id", carid);
            submitUrl = "https://api.freight.example/api/driver/saveCar";//修改车辆信息
        }
        MyLogUtils.debug("TAG", "--------6---pageType: " + pageType + "-----------" + "params: " + params.toString());


        HttpUtils.doPOST(submitUrl, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toast("提交成功", false);
                Intent returnData = new Intent();
                setResult(RESULT_FIRST_USER + 17, returnData);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });

    }


    /**
     * @brief 请求认证失败的原因
     */

    private void httpAuthFailReason(int carId) {
        // Asks the reason endpoint why a rejected car failed review, sending type 2 and the car
        // id. Each non-empty reason appears in red in one tip view: idFront in tv_tip1, idBack in
        // tv_tip2, driverFront in tv_tip3, driverBack in tv_tip4 and driverLicense in tv_tip5.
        // optString returns an empty string for a missing key, so absent reasons leave their tip
        // untouched. A missing data object makes getJSONObject throw; the exception is logged and
        // nothing on screen changes.
        RequestParams params = new RequestParams();
        params.put("type", 2); // 车辆信息
        params.put("car_id", carId);

        MyLogUtils.debug("TAG", "------------" + "params: " + params.toString());

        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.get("https://api.freight.example/api/driver/getReason", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    final JSONObject jb = new JSONObject(json);
                    int status = jb.optInt("code");
                    if (status == 200) {
                        final JSONObject data = jb.getJSONObject("data");
                        final String idFront = data.optString("idFront");
                        final String idBack = data.optString("idBack");

                        final String driverLicenseFront = data.optString("driverFront");
                        final String driverLicenseBack = data.optString("driverBack");

                        final String practice = data.optString("driverLicense");
                        final String transport = data.optString("practice");

                        if (!idFront.isEmpty()) {
                            tv_tip1.setText("未通过：" + idFront);
                            tv_tip1.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!idBack.isEmpty()) {
                            tv_tip2.setText("未通过：" + idBack);
                            tv_tip2.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!driverLicenseFront.isEmpty()) {
                            tv_tip3.setText("未通过：" + driverLicenseFront);
                            tv_tip3.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!driverLicenseBack.isEmpty()) {
                            tv_tip4.setText("未通过：" + driverLicenseBack);
                            tv_tip4.setTextColor(getResources().getColor(R.color.red1));
                        }
                        if (!practice.isEmpty()) {
                            tv_tip5.setText("未通过：" + practice);
                            tv_tip5.setTextColor(getResources().getColor(R.color.red1));
                        }
                    } else {
                        UIUtils.toastShort(status, jb.optString("msg"));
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
                UIUtils.toast("获取认证信息接口请求失败", false);

            }
        });
    }

    @Override
    protected void initListener() {
        // Every clickable control gets its own MyOnClickListener instance, but all of them run the
        // same switch on the view id and share state only through activity fields.
        super.initListener();
        //监听返回键
        button4.setOnClickListener(new MyOnClickListener());
        //证件照片监听
        imgXszz.setOnClickListener(new MyOnClickListener());
        imgXszf.setOnClickListener(new MyOnClickListener());
        imgXszff.setOnClickListener(new MyOnClickListener());
        imgGcXszf.setOnClickListener(new MyOnClickListener());
        imgGcXszff.setOnClickListener(new MyOnClickListener());
        imgYsjyxkz.setOnClickListener(new MyOnClickListener());
        imggcxszz.setOnClickListener(new MyOnClickListener());


        //提交
        bt_submit.setOnClickListener(new MyOnClickListener());
        imgXszgf.setOnClickListener(new MyOnClickListener());

        //日期控件
        et_fzrq.setOnClickListener(new MyOnClickListener());
        et_zcrq.setOnClickListener(new MyOnClickListener());

        ed_jiaoyunguan.setOnClickListener(new MyOnClickListener());//进入交运管列表

        //监听输入车牌类型
        et_license_plate_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                String type = et_license_plate_type.getText().toString();
                if (!TextUtils.isEmpty(type) && type.contains("挂")) {
                    ll_guaCar.setVisibility(View.VISIBLE);
                } else {
                    ll_guaCar.setVisibility(View.GONE);
                }

            }
        });


        //颜色类型选择控件
        sv_goodstype.setOnSelectListener(new PickerScrollView.onSelectListener() {
            // onSelect only stores the scrolled entry; the visible text changes on confirm. Cancel
            // hides the overlay without writing, but selectType keeps the scrolled value for the
            // next confirm.
            @Override
            public void onSelect(DatasBean pickers) {
                selectType = pickers;
            }
        });

        //确认
        tv_sv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
                text_color_type.setText(selectType.getName());
            }
        });

        //取消
        tv_sv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
            }
        });

        //弹出颜色类型选择
        rl_color_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.VISIBLE);
            }
        });

        //能源类型选择控件
        sv_goodstype2.setOnSelectListener(new PickerScrollsView.onSelectListener() {
            // Same pending-then-confirm pattern as the colour picker, using selectType2.
            @Override
            public void onSelect(DatassBean pickers) {
                selectType2 = pickers;
            }
        });

        //确认
        tv_sv_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v2_type.setVisibility(View.GONE);
                // Only names from energyType reach the field this way; ocrImg can write other
                // recognised text into it directly.
                text_energy_type.setText(selectType2.getName());
            }
        });

        //取消
        tv_sv_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2_type.setVisibility(View.GONE);
            }
        });

        //弹出能源类型选择
        rl_energy_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2_type.setVisibility(View.VISIBLE);
            }
        });

        //营运类型选择
        sv_use_type.setOnSelectListener(new PickerScrollsView.onSelectListener() {
            @Override
            public void onSelect(DatassBean pickers) {
                selectUseType = pickers;
            }
        });
        //确认
        tv_use_type_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v_use_type.setVisibility(View.GONE);
                // tv_nature_use receives the use name on confirm, and submit later derives
                // use_type from that text.
                tv_nature_use.setText(selectUseType.getName());
            }
        });
        //取消
        tv_use_type_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_use_type.setVisibility(View.GONE);
            }
        });
        //弹出营运类型选择
        ll_use_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_use_type.setVisibility(View.VISIBLE);
            }
        });

        //监听行驶证到期日期，判断输入格式
        ed_xszdq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Parses the expiry text with the pattern yyyy年MM月. When it does not parse,
                // tv_yxq's text becomes an example made by formatting the current month with the
                // same pattern.
                Date date = DateUtilHjd.getTargetDate("yyyy年MM月", editable.toString());
                if (date == null) {
                    Date curDate = new Date();//获取当前时间
                    String d2 = DateUtils.formatDate(curDate, "yyyy年MM月");
                    tv_yxq.setText("正确格式为xxxx年xx月，例如：'" + d2 + "'");
                    tv_yxq.setVisibility(View.GONE);
                } else {
                    tv_yxq.setVisibility(View.GONE);
                }
            }
        });

        //暂存
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCache();
            }
        });
        et_number_plate.getText().toString().trim().isEmpty();


    }

    /**
     * 暂存
     */
    private void showCache() {


    }

    @Override
    protected void initData() {
        // Reads pageType and the car id from the launching Intent and decides what is shown. add
        // hides the review status and info hides the submit button; every other value, including a
        // missing pageType, counts as an edit. Every page except add fetches the car by id, so a
        // non-add page opened without an id requests car -1.
        super.initData();
        pageType = getIntent().getStringExtra("pageType");
        tv_add.setVisibility(View.GONE);
        tv_title.setText("我的车辆");

        //根据页面类型，显示隐藏相应控件：添加车辆 修改车辆 车辆信息
        carid = getIntent().getIntExtra("id", -1);//获取司机车辆的id

        if ("add".equals(pageType)) {//新增
            tv_approve.setVisibility(View.GONE);//隐藏认证状态
            tv_approve.setText("未认证");
            tv_approve.setTextColor(getResources().getColor(R.color.color_orange));

        } else if ("info".equals(pageType)) {//查看车辆详情
            bt_submit.setVisibility(View.GONE);
        }

        if (!"add".equals(pageType)) {
            //如果是修改车辆 请求后台获取修改的车辆信息
            getChangeCarInformation(carid);
        }

    }


    //日期控件
    private void showTimePicker() {
        // Calendar months are zero-based, so month 0 is the first and 11 the last; the range
        // therefore covers the whole of the years 2000 to 2099.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        // The chosen Date is formatted as yyyyMMdd, eight digits with no separators, and written
        // to et_fzrq or et_zcrq according to position. Submit sends that text unchanged as
        // IssueDate or RegisterDate.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                getTime = getTimeYear(date, "yyyyMMdd");
                //发证日期
                if (position == 1) {
                    et_fzrq.setText(getTime);
                }//注册日期
                else if (position == 2) {
                    et_zcrq.setText(getTime);
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))//设置选中项的字体颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();
        // With isDialog(true) the picker lives in a Dialog. Its container is stretched to full
        // width and docked at the bottom, and the window gets a slide animation, bottom gravity
        // and a 0.7 dim. If the library returns no dialog or no window, its defaults stay.
        Dialog pvDialog = pvTime.getDialog();
        if (pvDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = pvDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * Creates a new SimpleDateFormat with the default locale on each call, and logs the chosen
     * time in milliseconds first.
     */
    private String getTimeYear(Date date, String dateType) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        return new SimpleDateFormat(dateType).format(date);
    }

    /**
     * 渲染认证状态
     */
    private void renderAuthStatus(int status) {
        // Status 2 means rejected: the failure reasons are fetched, the title and button switch to
        // resubmission, and bt_submit becomes visible even on an info page. Statuses 0 and 4 show
        // as under review and 1 as passed; any other value leaves tv_approve as it was.
        if (status == 2) {
            //拒绝
            httpAuthFailReason(carid);
            tv_approve.setText("审核未通过");
            tv_approve.setTextColor(getResources().getColor(R.color.red1));
            UIUtils.toast("认证被拒绝，请核对信息后认证", false);

            tv_title.setText("修改认证");
            bt_submit.setVisibility(View.VISIBLE);
            bt_submit.setText("再次提交");
        } else if (status == 0 || status == 4) {
            //认证中
            tv_approve.setText("审核中");
            tv_approve.setTextColor(getResources().getColor(R.color.gray));
        } else if (status == 1) {
            //认证通过
            tv_approve.setText("审核通过");
            tv_approve.setTextColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * 获取修改的车辆信息
     * car_id   车辆ID
     */
    private void getChangeCarInformation(int carId) {
        // Loads one car by id and fills the form from it. A code other than 200 toasts and stops,
        // and an empty data string stops silently. Gson maps data onto CarInformationbean, and the
        // status is rendered before the fields are filled.
        RequestParams params = new RequestParams();
        params.put("car_id", carId);
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.get("https://api.freight.example/api/driver/getCarDetail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "----------------json: " + json);
                try {
                    JSONObject jb = new JSONObject(json);
                    int status = jb.optInt("code");
                    if (status != 200) {
                        UIUtils.toastShort(status, jb.optString("msg"));
                        return;
                    }

                    String dataStr = jb.optString("data");
                    if (TextUtils.isEmpty(dataStr)) {
                        return;
                    }

                    Gson gson = new Gson();
                    Log.e("onSuccess: ", dataStr);
                    CarInformationbean carInformationbean = gson.fromJson(dataStr, CarInformationbean.class);
                    // The status is also kept in the field, because later in this callback it
                    // decides whether uploadImgPath is seeded.
                    CarAddChangeActivity.this.status = carInformationbean.getStatus();
                    renderAuthStatus(CarAddChangeActivity.this.status);

                    et_number_plate.setText(carInformationbean.getCph());//车牌
                    et_license_plate_type.setText(carInformationbean.getCar_lx());//车辆类型
                    et_frame_number.setText(carInformationbean.getCar_jh());//车架号
                    et_car_brand.setText(carInformationbean.getCar_pp());//车辆品牌

                    et_holder.setText(carInformationbean.getSyr());//所有人

                    et_loadable.setText(carInformationbean.getKzz());//kzz（额定载重）

                    edtNfc.setText(carInformationbean.getNfcId());

                    ed_address.setText(carInformationbean.getAddress());//地址
                    ed_roa_transport.setText(carInformationbean.getDlys_num());//道路运输证
                    ed_xszdq.setText(carInformationbean.getXszdq());//行驶证到期日期

                    et_fzrq.setText(carInformationbean.getIssueDate());//发证日期
                    et_zcrq.setText(carInformationbean.getRegisterDate());
                    et_fzdw.setText(carInformationbean.getIssuingOrganizations());//发证单位

                    tv_nature_use.setText(carInformationbean.getSyxz()); //使用性质
                    // Energy is converted only when present; an unknown letter shows the first
                    // name, 汽油.
                    if (carInformationbean.getEnergy() != null) {
                        text_energy_type.setText(getEnergyTypeValue(carInformationbean.getEnergy()));//能源类型
                    }
                    // The colour code is turned into a string for the switch in getCardColorValue.
                    text_color_type.setText(getCardColorValue(carInformationbean.getColor() + ""));//颜色

                    //呈现值
                    //xszz xszf xszff ysjyxkz（道路许可) guaimg xszgf

                    //行驶证
                    if (!TextUtils.isEmpty(carInformationbean.getXszz())) {
                        // AppNetConfig.getImageBaseUrl turns stored paths into full URLs, and the
                        // same drawable shows while loading and on error. An empty path skips the
                        // load and keeps the layout's image.
                        Glide.with(CarAddChangeActivity.this)
                                .load(AppNetConfig.getImageBaseUrl(carInformationbean.getXszz()))
                                .placeholder(R.drawable.download_fail)
                                .error(R.drawable.download_fail)
                                .into(imgXszz);
                    }

                    if (!TextUtils.isEmpty(carInformationbean.getXszf())) {
                        //行驶证副页
                        Glide.with(CarAddChangeActivity.this)
                                .load(AppNetConfig.getImageBaseUrl(carInformationbean.getXszf()))
                                .placeholder(R.drawable.download_fail)
                                .error(R.drawable.download_fail)
                                .into(imgXszf);
                    }

                    if (!TextUtils.isEmpty(carInformationbean.getYsjyxkz())) {
                        Glide.with(CarAddChangeActivity.this)
                                .load(AppNetConfig.getImageBaseUrl(carInformationbean.getYsjyxkz()))
                                .placeholder(R.drawable.download_fail)
                                .error(R.drawable.download_fail)
                                .into(imgYsjyxkz);
                    }

                    if (!TextUtils.isEmpty(carInformationbean.getXszff())) {
                        Glide.with(CarAddChangeActivity.this)
                                .load(AppNetConfig.getImageBaseUrl(carInformationbean.getXszff()))
                                .placeholder(R.drawable.download_fail)
                                .error(R.drawable.download_fail)
                                .into(imgXszff);
                    }

                    // The trailer path is skipped when it is empty and also when it equals the
                    // text NULL in any letter case, since the comparison runs after toUpperCase.
                    if (!TextUtils.isEmpty(carInformationbean.getGuaimg()) && !TextUtils.equals(carInformationbean.getGuaimg().toUpperCase(), "NULL")) {
                        Glide.with(CarAddChangeActivity.this)
                                .load(AppNetConfig.getImageBaseUrl(carInformationbean.getGuaimg()))
                                .placeholder(R.drawable.download_fail)
                                .error(R.drawable.download_fail)
                                .into(imgXszgf);
                    }

                    xszz = carInformationbean.getXszz();//行驶证主
                    xszf = carInformationbean.getXszf();//行驶证副
                    xszff = carInformationbean.getXszff();

                    ysjyxkz = carInformationbean.getYsjyxkz();
                    guaimg = carInformationbean.getGuaimg();

                    // Stored images count as already uploaded only when status is not 0. For
                    // status 0, uploadImgPath gets none of these keys, so submit asks for every
                    // required image again even though the pictures are shown. The trailer rule
                    // below repeats what the plate-type watcher did when et_license_plate_type was
                    // set.
                    if (CarAddChangeActivity.this.status != 0) {
                        uploadImgPath.put("xszz", xszz);
                        uploadImgPath.put("xszf", xszf);
                        uploadImgPath.put("xszff", xszff);
                        uploadImgPath.put("ysjyxkz", ysjyxkz);
                        uploadImgPath.put("guaimg", guaimg);

                        //挂车时显示挂车行驶证
                        String plate = carInformationbean.getCar_lx();
                        if (!TextUtils.isEmpty(plate) && plate.contains("挂")) {
                            ll_guaCar.setVisibility(View.VISIBLE);
                        } else {
                            ll_guaCar.setVisibility(View.GONE);
                        }
                    }

                    // These two fields are overwritten only by non-empty values, so a hint or
                    // earlier text stays otherwise.
                    if (!TextUtils.isEmpty(carInformationbean.getJiaoyunguan())) {
                        ed_jiaoyunguan.setText(carInformationbean.getJiaoyunguan());//交运管
                    }
                    if (!TextUtils.isEmpty(carInformationbean.getZi())) {
                        ed_zi.setText(carInformationbean.getZi());//字
                    }


                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is logged and toasted, and the form keeps its current
                // contents.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast(("接口请求失败"), false);

            }
        });
    }

    /**
     * Returns the bitmap currently shown, or null when the view has no drawable. Requires that
     * drawable to be a BitmapDrawable; any other drawable type makes the cast throw.
     */
    private Bitmap getBitmap(ImageView imageview) {
        if (imageview.getDrawable() == null)
            return null;
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageview.getDrawable();
        return bitmapDrawable.getBitmap();
    }

    /**
     * Launches the system camera with EXTRA_OUTPUT, so the full-size photo is written to file, and
     * onActivityResult uploads that file instead of reading the returned Intent.
     */
    private void openSysCamera() {//打开系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Fallback kept if createOriImageFile throws: the IOException is logged, and this file in
        // the storage root is used.
        file = new File(Environment.getExternalStorageDirectory(), imgName);

        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        if (file != null) {
            // Below Android N a file Uri goes to the camera directly. From N on a FileProvider
            // content Uri with the provider authority is needed, since exposing a file Uri to
            // another app throws FileUriExposedException there.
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
     * Shows a sample of the document to photograph, chosen for the slot by ImageResourceUtil.
     * Confirming requests MANAGE_EXTERNAL_STORAGE; only a full grant closes the dialog and opens a
     * camera, MCameraActivity for camType 1 and the system camera for any other value. A partial
     * grant leaves the dialog open. A denial closes it, and a permanent denial also shows an alert
     * pointing to the settings screen.
     */
    private void cameraPicTip(String type, int camType) {
        Dialog dialog = new Dialog(context, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_camera_pic_tip);
        dialog.setCanceledOnTouchOutside(false);
        Button btnBack = (Button) dialog.findViewById(R.id.bt_back);
        ImageView imgContent = (ImageView) dialog.findViewById(R.id.img_content);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);

        //匹配资源
        ImageResource resource = ImageResourceUtil.getImageResource(type);
        imgContent.setImageResource(resource.getResourceId());
        tvContent.setText("请拍摄" + resource.getResourceName());

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍摄
                XXPermissions.with(CarAddChangeActivity.this)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {


                                if (!allGranted) {
                                    return;
                                }

                                dialog.dismiss();

                                if (camType == 1) {
                                    openDefCamera();//打开自定义相机
                                } else {
                                    openSysCamera();//打开系统相机
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                dialog.dismiss();
                                if (doNotAskAgain) {
                                    DialogUtils.showAlert(CarAddChangeActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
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
     * Album counterpart of cameraPicTip, with the same sample image and a choose prompt.
     * Confirming only closes the dialog and opens the picker, since bt_choose already requested
     * the storage permission before calling this.
     */
    private void selectPicTip(String type) {
        Dialog dialog = new Dialog(context, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_select_pic_tip);
        dialog.setCanceledOnTouchOutside(false);
        Button btnBack = (Button) dialog.findViewById(R.id.bt_back);
        ImageView imgContent = (ImageView) dialog.findViewById(R.id.img_content);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);

        //匹配资源
        ImageResource resource = ImageResourceUtil.getImageResource(type);
        imgContent.setImageResource(resource.getResourceId());
        tvContent.setText("请选择" + resource.getResourceName());

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册选取
                dialog.dismiss();
                openSysAlbum();
            }
        });
        dialog.show();

    }

    /**
     * The custom camera starts under CAMERA_WITH_DATA, and onActivityResult expects its result
     * Intent to carry the photo Uri in getData().
     */
    private void openDefCamera() {
        Intent intent = new Intent(context, MCameraActivity.class);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    /**
     * Requests camera and both storage permissions together under REQUEST_PERMISSIONS; the answer
     * arrives in onRequestPermissionsResult.
     */
    private void initCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
    }

    /**
     * 存储写入权限
     */
    private void initStoragePermission() {
        // On Android R and later, all-files access can only be granted in system settings, so the
        // settings screen for this package opens and onActivityResult reads the outcome under
        // EXTERNAL_RESULT_CODE. From M up to R the runtime storage permissions are requested,
        // answered in onRequestPermissionsResult under the same code. Below M nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否要外部权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, EXTERNAL_RESULT_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_RESULT_CODE);
        }
    }

    /**
     * @return
     * @throws IOException
     * @brief 创建拍照原图的保存文件,保存在应用外部存储的 Pictures/OriPicture 目录下
     */
    private File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // File.createTempFile adds a random number between prefix and suffix, so two shots in the
        // same second still get different files.
        String imageFileName = "HomePic_" + timeStamp;

        // getExternalFilesDir points at this app's own external directory, and the OriPicture
        // subfolder is created on first use.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imgPathOri = image.getAbsolutePath();
        return image;
    }

    private void openSysAlbum() {
        // The picked image comes back as a content Uri in data.getData(), which onActivityResult
        // converts to a File with UriUtils.uri2File.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * @param uri
     * @brief 裁剪图片轮廓的方法
     */
    private void cropPic(Uri uri) {
        if (uri == null) {//如果用户在系统相机中取消操作的话，uri将会为null,后续步骤需要阻止
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        /**
         * 尺寸选择部分 true代表可以裁剪
         */
        intent.putExtra("crop", "true");
        // The crop frame is 158:100 and the output 790 x 500, the same ratio, since 790 / 500 =
        // 1.58 = 158 / 100.
        intent.putExtra("aspectX", 158);//裁剪框比例
        intent.putExtra("aspectY", 100);//裁剪框比例
        intent.putExtra("outputX", 790);//输出高宽
        intent.putExtra("outputY", 500);//输出高宽
        /**
         * 一些简单的设置部分
         */
        intent.putExtra("scale", true);//自由缩放
        // With return-data false and EXTRA_OUTPUT set, the cropper is asked to write its result to
        // imageUri instead of returning a bitmap in the Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//输出路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * 把相册的照片做裁剪
     */
    private void startPhotoCrop(String originalImagePath, Uri originalPhotoUri) {
        //创建一个用来保存裁剪后的图片的临时文件
        try {
            // Deletes and recreates the file at originalImagePath, so it exists and is empty when
            // the crop starts; an IOException is logged and the crop launches anyway. The crop
            // output still goes to imageUri, not to this file.
            File imageFile = new File(originalImagePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalPhotoUri, "image/*");
        //下面是一些裁剪参数调整
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 158);//裁剪框比例
        intent.putExtra("aspectY", 100);//裁剪框比例
        intent.putExtra("outputX", 790);//输出高宽
        intent.putExtra("outputY", 500);//输出高宽
        intent.putExtra("scale", true);//缩放比例

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//输出路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);//面部识别
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, crop, album and the custom camera all share this path. The Uri in
        // data.getData() is used, or the output file for a successful system camera shot; it is
        // turned into a File and uploaded. Without either, nothing is uploaded and a toast is shown.
        if (requestCode == CAMERA_RESULT_CODE || requestCode == CROP_RESULT_CODE || requestCode == ALBUM_RESULT_CODE || requestCode == CAMERA_WITH_DATA) {

            // A system camera result counts as a shot only with RESULT_OK and a non-null file, so
            // a cancelled camera whose Intent has no data reaches the toast branch. For album,
            // crop and the custom camera, the Uri must be in the result Intent.
            boolean isSysCameraShot = requestCode == CAMERA_RESULT_CODE && resultCode == RESULT_OK && file != null;
            if (isSysCameraShot || (data != null && data.getData() != null)) {
                Uri imgUri = isSysCameraShot ? imgUriOri : data.getData();

                File imgFile = isSysCameraShot ? file : UriUtils.uri2File(imgUri);

                DialogUtil.showDialog(this, "图片上传中");

                QiNiuUploadUtils.uploadByForm(imgFile, QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
                    @Override
                    public void success(String flag, String msg) {
                        DialogUtil.dismissDialog();
                        // The key returned by the upload is appended to the fixed image host, and
                        // the resulting URL is both stored and displayed.
                        String fullUrl = "http://img.freight.example/" + msg;

                        // uploadImgPath holds one URL for each of the keys xszz, xszf, xszff,
                        // ysjyxkz and guaimg. Submit reads only these entries, so an image counts
                        // as provided once this put runs or once getChangeCarInformation seeds the
                        // key.
                        uploadImgPath.put(imgTypeName, fullUrl);

                        if (Type_Image.equals("xszz")) {
                            Glide.with(context)
                                    .load(fullUrl)
                                    .placeholder(R.drawable.download_fail)
                                    .error(R.drawable.download_fail)
                                    .into(imgXszz);

                            // A main licence page is also sent to OCR as type 4, which fills
                            // plate, owner, dates, address and other fields.
                            ocrImg(fullUrl, "drivingLicense");

                        } else if (Type_Image.equals("xszf")) {
                            Glide.with(context)
                                    .load(fullUrl)
                                    .placeholder(R.drawable.download_fail)
                                    .error(R.drawable.download_fail)
                                    .into(imgXszf);

                            // The supplementary page is sent to OCR as type 5, which fills rated
                            // load, energy type and expiry.
                            ocrImg(fullUrl, "drivingLicenseFy");

                        } else if (Type_Image.equals("xszff")) {
                            Glide.with(context)
                                    .load(fullUrl)
                                    .placeholder(R.drawable.download_fail)
                                    .error(R.drawable.download_fail)
                                    .into(imgXszff);

                            ifxszff = true;

                        } else if (Type_Image.equals("ysjyxkz")) {
                            Glide.with(context)
                                    .load(fullUrl)
                                    .placeholder(R.drawable.download_fail)
                                    .error(R.drawable.download_fail)
                                    .into(imgYsjyxkz);

                        } else if (Type_Image.equals("xszgf")) {
                            Glide.with(context)
                                    .load(fullUrl)
                                    .placeholder(R.drawable.download_fail)
                                    .error(R.drawable.download_fail)
                                    .into(imgXszgf);
                        }
                    }

                    // Upload failure or a tip only closes the dialog; uploadImgPath keeps its
                    // previous value for this slot, and no message is shown here.
                    @Override
                    public void fail(String flag, String msg) {
                        DialogUtil.dismissDialog();
                    }

                    @Override
                    public void tip(String flag, String msg) {
                        DialogUtil.dismissDialog();
                    }
                });


                return;
            } else {
                UIUtils.toastShort("未获取到图片");
                return;
            }

        } else if (requestCode == EXTERNAL_RESULT_CODE) {
            // Below Android R this branch does nothing; the runtime storage answer arrives through
            // onRequestPermissionsResult instead.
            if (requestCode == EXTERNAL_RESULT_CODE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        writeFile();
                    } else {
                        UIUtils.toast("存储权限获取失败", false);
                    }
                }
            }
            return;

        } else if (requestCode == 39) {
            // Result of JiaoYunGuanInfoActivity, started with code 39. Only result code 40 is
            // read, with the chosen name taken from the jiaoyunguan extra; an empty name restores
            // the hint.
            UIUtils.toast("省份信息已返回", false);
            if (resultCode == 40) {
                Bundle b = data.getExtras(); //data为回传的Intent
                String jiaoyunguan = b.getString("jiaoyunguan");//回传的交运管
                if (StringUtils.isEmpty(jiaoyunguan)) {
                    ed_jiaoyunguan.setHint("请选择");
                    return;
                }
                ed_jiaoyunguan.setText(jiaoyunguan);
            }
        }


    }

    /**
     * Requests the camera and storage permissions only while camera is not yet granted. Both
     * branches make the same request; the rationale branch shows a toast first.
     */
    private void initPermission() {
        String permissions[] = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // 用户曾经拒绝过我们的申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // Only grantResults[0] is checked, which is CAMERA, the first entry in both arrays
            // requested under this code.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == EXTERNAL_RESULT_CODE) {
            if (requestCode == EXTERNAL_RESULT_CODE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
     * @brief 获取裁剪后的图片的压缩文件，这样获取的图片尺寸将会变小，用来便于上传图片
     */
    public File getFile(Bitmap originalImg, int type) {
        // getByteCount is the decoded pixel memory, not a file size. Above 1 MiB the JPEG quality
        // is 30, above 512 KiB it is 60, and otherwise 100. For example, a 790 x 500 ARGB_8888
        // crop takes 790 * 500 * 4 = 1580000 bytes, more than 1048576, so it gets quality 30.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (originalImg.getByteCount() > 1024 * 1024) { // byte（字节）
            originalImg.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (originalImg.getByteCount() > 512 * 1024) {
            originalImg.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            originalImg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        // These two public directories are only logged.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
        MyLogUtils.debug("TAG", filePath);
        String path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        MyLogUtils.debug("TAG", path2);

        //getExternalStorageDirectory() 获得外存目录 需要操作sdCard的读写权限
        File tempFile = new File(Environment.getExternalStorageDirectory() + "/j" + type + "temp.jpg");
        try {
            tempFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(tempFile);
            InputStream input = new ByteArrayInputStream(baos.toByteArray());
            // The compressed bytes are copied in 100 KiB chunks. Any exception is logged, and the
            // file is returned as it stands, which may be empty or partly written.
            byte[] buffer = new byte[100 * 1024];
            int len = 0;
            while ((len = input.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Log.w("TAG", "FileSize: " + tempFile.length() + "bit ");

        return tempFile;
    }


    /**
     * 初始化选择图片弹窗
     */
    private void initPopPicChoose() {
        // Every popup button shares MyOnClickListener, so popup actions are handled by view id in
        // the same switch as the form.
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_take).setVisibility(View.VISIBLE);//显示拍照
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);//显示拍照
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);

        // Full-screen and not focusable, with outside touches allowed; the buttons close it
        // explicitly.
        popPicChoose = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * 显示选择图片弹窗
     */
    private void showPopPicChoose() {
        // bt_submit only supplies the window. With NO_GRAVITY and offsets 0, 0, the full-screen
        // popup covers the window from its top-left corner.
        popPicChoose.showAtLocation(bt_submit, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 验证颜色和能源类型对应关系
     */
    public String validColorAndEnergy(String color, String energy) {

        // Returns OK when the colour has no rule or the energy is allowed for it; otherwise
        // returns a message to display. 黄色 accepts 柴油 or 天然气, 蓝色 accepts 汽油 or 天然气, 渐变绿 accepts 电
        // or 太阳能, and 黄绿色 accepts 其他 or 混合油. For example, 蓝色 with 柴油 yields the blue message, and
        // any other colour always yields OK.
        String tipStr = "OK";
        if (color.equals("黄色") && (!energy.equals("柴油") && !energy.equals("天然气"))) {
            tipStr = "您的车辆颜色为" + color + ",能源类型应选【柴油、天然气、甲醇】";
        } else if (color.equals("蓝色") && (!energy.equals("汽油") && !energy.equals("天然气"))) {
            tipStr = "您的车辆颜色为" + color + ",能源类型应选【汽油】";
        } else if (color.equals("渐变绿") && (!energy.equals("电") && !energy.equals("太阳能"))) {
            tipStr = "您的车辆颜色为" + color + ",能源类型应选【电、太阳能】";
        } else if (color.equals("黄绿色") && (!energy.equals("其他") && !energy.equals("混合油"))) {
            tipStr = "您的车辆颜色为" + color + ",能源类型应选【混合油、其它】";
        }

        return tipStr;
    }

    //颜色类型：1蓝色 2黄色 3:黑色 4:白色 5:绿色 91:农黄色  92:农绿色  93:黄绿色  94:渐变绿  9：其他
    private int getCardColorCode(String name) {
        // Names come from the displayed colour text; anything not listed, including an empty
        // field, is sent as 1.
        int code;
        switch (name) {
            case "蓝色":
                code = 1;
                break;
            case "黄色":
                code = 2;
                break;
            case "黑色":
                code = 3;
                break;
            case "白色":
                code = 4;
                break;
            case "绿色":
                code = 5;
                break;
            case "农黄色":
                code = 91;
                break;
            case "农绿色":
                code = 92;
                break;
            case "黄绿色":
                code = 93;
                break;
            case "渐变绿":
                code = 94;
                break;
            case "其它":
                code = 9;
                break;
            default:
                code = 1;
                break;
        }
        return code;
    }

    private String getCardColorValue(String code) {
        String name;
        // Codes are compared as strings. A code not listed shows 黄色, which becomes 2 if submitted
        // unchanged.
        switch (code) {
            case "1":
                name = "蓝色";
                break;
            case "2":
                name = "黄色";
                break;
            case "3":
                name = "黑色";
                break;
            case "4":
                name = "白色";
                break;
            case "5":
                name = "绿色";
                break;
            case "91":
                name = "农黄色";
                break;
            case "92":
                name = "农绿色";
                break;
            case "93":
                name = "黄绿色";
                break;
            case "94":
                name = "渐变绿";
                break;
            case "9":
                name = "其它";
                break;
            default:
                name = "黄色";
                break;
        }
        return name;
    }

    //    能源类型： A（汽油）B（柴油）C（电）D（混合油）E（天然气）F（液化石油气）L（甲醇）M (乙醇) N（太阳能）O（混合动力）Y（无）Z（其他）
    private String getEnergyTypeCode(String name) {
        // Unknown text, including OCR text that differs from these names, is sent as A.
        String code;
        switch (name) {
            case "汽油":
                code = "A";
                break;
            case "柴油":
                code = "B";
                break;
            case "电":
                code = "C";
                break;
            case "混合油":
                code = "D";
                break;
            case "天然气":
                code = "E";
                break;
            case "液化石油气":
                code = "F";
                break;
            case "甲醇":
                code = "L";
                break;
            case "乙醇":
                code = "M";
                break;
            case "太阳能":
                code = "N";
                break;
            case "混合动力":
                code = "O";
                break;
            case "无":
                code = "Y";
                break;
            case "其它":
                code = "Z";
                break;
            default:
                code = "A";
                break;
        }
        return code;
    }

    private String getEnergyTypeValue(String code) {
        String name;
        // Looks up the name by position in energyType, so the letters A, B, C, D, E, F, L, M, N,
        // O, Y, Z must stay aligned with that array; for example, L returns energyType[6], 甲醇.
        // Unknown letters give index 0.
        switch (code) {
            case "A":
                name = energyType[0];
                break;
            case "B":
                name = energyType[1];
                break;
            case "C":
                name = energyType[2];
                break;
            case "D":
                name = energyType[3];
                break;
            case "E":
                name = energyType[4];
                break;
            case "F":
                name = energyType[5];
                break;
            case "L":
                name = energyType[6];
                break;
            case "M":
                name = energyType[7];
                break;
            case "N":
                name = energyType[8];
                break;
            case "O":
                name = energyType[9];
                break;
            case "Y":
                name = energyType[10];
                break;
            case "Z":
                name = energyType[11];
                break;
            default:
                name = energyType[0];
                break;
        }
        return name;
    }


    /**
     * Use name to code: 其它 gives 0, 货运 1, 营运 2 and 非营运 3; anything else, including empty text,
     * gives 1.
     */
    private int getUseType(String name) {
        int code;
        switch (name) {
            case "其它":
                code = 0;
                break;
            case "货运":
                code = 1;
                break;
            case "营运":
                code = 2;
                break;
            case "非营运":
                code = 3;
                break;
            default:
                code = 1;
                break;
        }
        return code;
    }

    /**
     * Code to use name for display; an unknown code shows 货运.
     */
    private String getUseTypeValue(String code) {
        String name;
        switch (code) {
            case "0":
                name = "其他";
                break;
            case "1":
                name = "货运";
                break;
            case "2":
                name = "营运";
                break;
            case "3":
                name = "非营运";
                break;
            default:
                name = "货运";
                break;
        }
        return name;
    }

    /**
     * Only confirms the storage grant with a toast.
     */
    private void writeFile() {
        UIUtils.toast("获取外部媒体权限成功", false);
    }

    //颜色代码转为颜色列表下标
    private int getCardColor(int code) {
        // Codes 1 to 5 give indexes 0 to 4, code 9 gives 9, and codes from 91 give code - 91 + 5,
        // so 94 gives 8, which is 渐变绿. Codes 6 to 8 and 10 to 90 give 0.
        if (code <= 5) {
            return code - 1;
        }
        if (code == 9) {
            return 9;
        }
        if (code >= 91) {
            return code - 91 + 5;
        }
        return 0;
    }

    /**
     * Single click handler for the form, the photo popup and the date fields, dispatched on the
     * view id.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.et_zcrq://注册日期
                    // position is set before the shared picker is shown, so its callback writes to
                    // the field that was tapped.
                    position = 2;
                    pvTime.show();

                    break;

                case R.id.et_fzrq://发证日期
                    position = 1;
                    pvTime.show();
                    break;

                case R.id.ed_jiaoyunguan://交运管选择
                    // The jiaoyunguan list opens with request code 39, which onActivityResult
                    // matches.
                    Intent intent = new Intent(context, JiaoYunGuanInfoActivity.class);
                    startActivityForResult(intent, 39);

                    break;

                case R.id.button4://返回
                    finish();
                    break;

                case R.id.tv_big://预览

                    // Preview uses the image already shown in the slot last tapped, chosen by
                    // Type_Image; any type not listed falls to imggcxszz. The bitmap is handed
                    // over through the static img field of BigImgActivity. Nothing opens when the
                    // slot has no drawable, and the popup closes in both cases.
                    Bitmap bitmap = null;
                    if (TextUtils.equals(Type_Image, "xszz")) {
                        bitmap = getBitmap(imgXszz); // 行驶证正面
                    } else if (TextUtils.equals(Type_Image, "xszf")) {
                        bitmap = getBitmap(imgXszf); // 行驶证副页
                    } else if (TextUtils.equals(Type_Image, "xszff")) {
                        bitmap = getBitmap(imgXszff);
                    } else if (TextUtils.equals(Type_Image, "ysjyxkz")) {
                        bitmap = getBitmap(imgYsjyxkz);//道路运输许可证
                    } else if (TextUtils.equals(Type_Image, "xszgf")) {
                        bitmap = getBitmap(imgXszgf);
                    } else {
                        bitmap = getBitmap(imggcxszz);
                    }

                    if (bitmap != null) {
                        BigImgActivity.img = bitmap;
                        startActivity(new Intent(CarAddChangeActivity.this, BigImgActivity.class));
                    }

                    popPicChoose.dismiss();
                    break;

                case R.id.imgXszz: //行驶证
                    // Each slot tap clears the stored path string, records the slot in Type_Image
                    // and imgTypeName, and shows the popup. The uploadImgPath entry stays until a
                    // new upload replaces it.
                    xszz = "";
                    Type_Image = "xszz";
                    imgTypeName = "xszz";
                    showPopPicChoose();
                    break;
                case R.id.imgXszf://行驶证副页
                    xszf = "";
                    Type_Image = "xszf";
                    imgTypeName = "xszf";

                    showPopPicChoose();
                    break;
                case R.id.imgXszff:
                    xszff = "";
                    Type_Image = "xszff";
                    imgTypeName = "xszff";

                    showPopPicChoose();
                    break;

                case R.id.imgXszgf: //挂车行驶证
                    guaimg = "";
                    Type_Image = "xszgf";
                    imgTypeName = "guaimg";

                    showPopPicChoose();
                    break;

                case R.id.imgYsjyxkz: //道路运输经营许可证
                    ysjyxkz = "";
                    Type_Image = "ysjyxkz";
                    imgTypeName = "ysjyxkz";

                    showPopPicChoose();
                    break;
                // This image only opens the popup, so Type_Image and imgTypeName keep the slot
                // tapped before it.
                case R.id.imggcxszz:
                    showPopPicChoose();
                    break;

                case R.id.bt_submit: //提交

                    // The checks run in this order, and the first one that fails toasts and stops:
                    // main licence, supplementary page, road transport permit, trailer licence for
                    // trailer vehicles, then plate number. xszff is never required.
                    if (TextUtils.isEmpty(uploadImgPath.get("xszz"))) {
                        UIUtils.toast("请先上传主车行驶证", true);
                        return;
                    }

                    if (TextUtils.isEmpty(uploadImgPath.get("xszf"))) {
                        UIUtils.toast("请先上传行驶证副页", true);
                        return;
                    }
                    if (TextUtils.isEmpty(uploadImgPath.get("ysjyxkz"))) {
                        UIUtils.toast("请先上传道路运输经营许可证", true);
                        return;
                    }
                    if (TextUtils.isEmpty(uploadImgPath.get("guaimg"))) {
                        //判断是否是挂车
                        String type = et_license_plate_type.getText().toString();
                        // A trailer vehicle is one whose plate type contains 挂 or that OCR
                        // reported as a half trailer; for any other vehicle a missing guaimg
                        // passes. On failure tv_tip5 also turns red with a prompt.
                        if ((!TextUtils.isEmpty(type) && type.contains("挂")) || isHalfCar) {
                            UIUtils.toast("您的车辆类型需上传挂车证照片", true);
                            tv_tip5.setText("请上传挂车行驶证");
                            tv_tip5.setTextColor(getResources().getColor(R.color.red1));
                            return;
                        }
                    }

                    if (et_number_plate.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请输入车牌号", true);
                        return;
                    }

                    //提交前所有的，上传次数清空
                    urlMap.clear();
                    uploadIndex = 0;
                    uploadPicNum = 0;

                    //提交所有数据
                    submitAllNew();

                    break;


                case R.id.bt_choose:
                    popPicChoose.dismiss();

                    // The album path requires the all-files permission. Only a full grant
                    // continues to the sample dialog, and a permanent denial shows the settings
                    // hint.
                    XXPermissions.with(CarAddChangeActivity.this)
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
                                        DialogUtils.showAlert(CarAddChangeActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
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
                case R.id.bt_def_carema:
                    popPicChoose.dismiss();

                    // Custom camera: CAMERA is requested here and cameraPicTip then asks for
                    // storage, so both must be granted before MCameraActivity opens.
                    XXPermissions.with(CarAddChangeActivity.this)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {


                                    if (!allGranted) {
                                        return;
                                    }

                                    cameraPicTip(Type_Image, 1); // 自定义相机
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        DialogUtils.showAlert(CarAddChangeActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {


                                            }
                                        });
                                    }
                                }
                            });
                    break;
                case R.id.bt_take:
                    popPicChoose.dismiss();

                    // System camera: the same two-step permission flow, with camType 0.
                    XXPermissions.with(CarAddChangeActivity.this)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {


                                    if (!allGranted) {
                                        return;
                                    }

                                    cameraPicTip(Type_Image, 0); // 系统相机
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        DialogUtils.showAlert(CarAddChangeActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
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
     * 识别行驶证或行驶证副页
     */
    private void ocrImg(String imgPath, String imgTypeName) {
        // Sends an uploaded image URL to the identification endpoint, with type 4 or 5 from
        // judgeImgType, and fills the form from the result. A progress dialog covers the call and
        // closes on both success and failure.
        DialogUtil.showDialog(this, "识别中");

        int type = judgeImgType(imgTypeName);

        RequestParams params = new RequestParams();
        params.put("img", imgPath);
        params.put("type", type);


        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        httpClient.get("https://api.freight.example/api/common/idCardIdentification", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                DialogUtil.dismissDialog();
                String json = new String(responseBody);
                try {
                    JSONObject jb = new JSONObject(json);

                    // HttpUtils.isSuccess decides success; otherwise nothing is filled, and this
                    // callback shows no message.
                    boolean isSuccess = HttpUtils.isSuccess(jb);
                    if (isSuccess) {
                        if (type == 4) {
                            //主车行驶证
                            UIUtils.toast("行驶证主页识别成功", false);
                            // data is read as a string and parsed again as its own JSON object.
                            String the_data = jb.optString("data");
                            JSONObject the_data_obj = new JSONObject(the_data);
                            String Owner = the_data_obj.optString("Owner"); //车主
                            String PlateNumber = the_data_obj.optString("PlateNumber"); //车牌号
                            String EngineNumber = the_data_obj.optString("EngineNumber"); //发动机号
                            String Address = the_data_obj.optString("Address"); //地址
                            String VehicleType = the_data_obj.optString("VehicleType"); //车辆类型
                            String Model = the_data_obj.optString("Model"); //型号
                            String RegisterDate = the_data_obj.optString("RegisterDate"); //注册时间
                            String IssueDate = the_data_obj.optString("IssueDate"); //发证日期
                            String Vin = the_data_obj.optString("Vin"); //车架号
                            String UseCharacter = the_data_obj.optString("UseCharacter"); //使用性质

                            // getInt throws when is_half is missing or not a number. The
                            // JSONException is caught below, after the success toast, and none of
                            // the following fields are filled.
                            int is_half = the_data_obj.getInt("is_half"); //是否是半挂车
                            isHalfCar = is_half == 1;
                            if (isHalfCar) {
                                ll_guaCar.setVisibility(View.VISIBLE);
                            } else {
                                ll_guaCar.setVisibility(View.GONE);
                            }

                            // Setting et_license_plate_type here fires its TextWatcher, which sets
                            // ll_guaCar again from the text alone; isHalfCar still forces the
                            // trailer image check at submit.
                            et_number_plate.setText(PlateNumber);//车牌
                            et_license_plate_type.setText(VehicleType);//车辆类型
                            et_frame_number.setText(Vin);//车架号
                            et_car_brand.setText(Model);//车辆品牌

                            et_holder.setText(Owner);//所有人
                            tv_nature_use.setText(UseCharacter); //使用性质
                            et_fzrq.setText(IssueDate);//发证日期
                            et_zcrq.setText(RegisterDate);
                            ed_address.setText(Address);
                        }

                        if (type == 5) {
                            //行驶证副页
                            UIUtils.toast("行驶证附页识别成功", false);
                            String the_data = jb.optString("data");
                            JSONObject the_data_obj = new JSONObject(the_data);
                            String ApprovedPassengerCapacity = the_data_obj.optString("ApprovedPassengerCapacity"); //核准载客量：
                            String GrossMass = the_data_obj.optString("GrossMass"); //总质量：
                            String PlateNumber = the_data_obj.optString("PlateNumber"); //车牌
                            String EnergyType = the_data_obj.optString("EnergyType"); //能源类型
                            String TractionMass = the_data_obj.optString("TractionMass"); //准牵引总质量
                            String ApprovedLoad = the_data_obj.optString("ApprovedLoad"); //核准载重质量
                            String InspectionRecord = the_data_obj.optString("InspectionRecord"); //检验记录
                            String UnladenMass = the_data_obj.optString("UnladenMass"); //整备质量
                            String OverallDimension = the_data_obj.optString("OverallDimension"); //外廓尺寸
                            String FileNumber = the_data_obj.optString("FileNumber"); //档案编号

                            // A traction mass such as 18000kg loses its last two characters and
                            // becomes 18000. contains, not endsWith, decides this, so any text
                            // holding kg is cut by two characters from its end.
                            if (TractionMass.contains("kg")) {
                                TractionMass = TractionMass.substring(0, TractionMass.length() - 2);
                                et_loadable.setText(TractionMass);//kzz（额定载重）
                            } else {
                                et_loadable.setText(TractionMass);//kzz（额定载重）
                            }

                            // Recognised energy text goes straight into the field. At submit
                            // getEnergyTypeCode maps it, and text that is not one of the
                            // energyType names is sent as A.
                            text_energy_type.setText(EnergyType); //能源类型
                            // For records of at least 14 characters, substring(6, 14) takes the
                            // eight characters at indexes 6 through 13 as the expiry; a
                            // 20-character record keeps its 7th to 14th characters. Shorter
                            // records are copied whole. Either way, setText also fires the expiry
                            // TextWatcher.
                            if (InspectionRecord.length() >= 14) {
                                String inspectionInfo = InspectionRecord.substring(6, 14);
                                ed_xszdq.setText(inspectionInfo);

                                // The extracted text is checked against yyyy年MM月, and on failure
                                // tv_yxq's text becomes a recognition-error message.
                                Date date = DateUtilHjd.getTargetDate("yyyy年MM月", inspectionInfo);
                                if (date == null) {
                                    tv_yxq.setText("识别错误，请选择正确清晰的附页照片");
                                    tv_yxq.setVisibility(View.GONE);
                                } else {
                                    tv_yxq.setVisibility(View.GONE);
                                }

                            } else {
                                ed_xszdq.setText(InspectionRecord);
                            }
                        }
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure is logged and the dialog closed, and the form keeps whatever it held.
                EventRecordHelper.enterError(statusCode, error);
                DialogUtil.dismissDialog();
            }
        });
    }

}
