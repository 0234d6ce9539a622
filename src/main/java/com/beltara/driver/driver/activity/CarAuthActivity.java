/*
 * Runs the screen where a driver enters, views or resubmits a vehicle certification: licence and
 * permit photos, plate, vehicle type, plate colour, energy type, use, dates and load data.
 * initView binds the views and fills the three wheel pickers, initListener wires every click and
 * text watcher, and initData either loads an existing record through getChangeCarInformation or
 * prepares a blank form. Tapping a photo slot records its key in imgTypeName. The chosen or
 * captured file then goes through onActivityResult to uploadImg, which stores the resulting URL in
 * uploadImgPath and may call ocrImg to pre-fill fields. submitCarAuth checks uploadImgPath and the
 * selections before submitAllNew posts everything; the shared status field decides whether the
 * page is view-only.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.CarInformationbean;
import com.beltara.driver.bean.ImageResource;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.AppConstantUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ImageResourceUtil;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.DatassBean;
import com.beltara.driver.view.PickerScrollView;
import com.beltara.driver.view.PickerScrollsView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.utils.DateUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *车辆认证
 */
public class CarAuthActivity extends BaseActivity {


    /**
     * Kept as an explicit Context for use inside anonymous callbacks, where a bare "this" would
     * refer to the callback object; initView assigns it again to the same instance.
     */
    private CarAuthActivity carAuthActivity = this;
    /**
     * Filled in initView as the text form of MyApplication.USERID; the requests in this class pass
     * MyApplication.USERID directly instead.
     */
    String userId = "";
    /**
     * Wheel-picker data built in initView from colorType, energyType and useType; each bean keeps
     * its array index in its age field, so for example the bean for "黄色" has age 1.
     */
    ArrayList<DatasBean> COLORArr = new ArrayList<>();
    ArrayList<DatassBean> ENERGYArr = new ArrayList<>();
    ArrayList<DatassBean> USEArr = new ArrayList<>();

    /**
     * Set only by a successful OCR of the main-vehicle licence front page (is_half equal to 1);
     * submitCarAuth treats it as a second reason to require both trailer photos, and nothing here
     * resets it apart from a later OCR result.
     */
    boolean isHalfCar = false;
    /**
     * submitCarAuth resets UploadPicNum, UploadIndex and MapUrl to zero or empty just before it
     * calls submitAllNew.
     */
    int UploadPicNum = 0;
    int UploadIndex = 0;
    Map<String,String> MapUrl = new HashMap<>();

    private ConstraintLayout title;
    private TextView tv_title;
    private Button button4;
    private EditText et_number_plate;
    private EditText et_license_plate_type;
    private EditText et_frame_number;
    private EditText et_car_brand;
    private EditText et_holder;
    private TextView tv_nature_use;
    private EditText edtNfc;
    private EditText et_loadable;
    private ImageView imgXszz;
    private ImageView imgXszf;
    private ImageView imgXszff;
    private ImageView imgYsjyxkz;
    private Button bt_submit;
    private TextView tv_desc_imgXszz;
    private TextView tv_desc_imgXszf;
    private TextView tv_desc_imgXszff;
    private TextView tv_desc_imgYsjyxkz;
    private RelativeLayout rl_color_type;
    private LinearLayout ll_use_type;
    private TextView text_color_type;
    private RelativeLayout rl_energy_type;
    private TextView text_energy_type;
    private TextView ed_jiaoyunguan;
    private EditText ed_zi;
    private EditText ed_roa_transport;
    /**
     * Holds the licence validity text that the ed_xszdq watcher checks against the "yyyy年MM月"
     * pattern; it is filled by OCR of the auxiliary page or by the loaded record.
     */
    private EditText ed_address;

    //行驶证到期，发证日期，注册日期
    private EditText ed_xszdq;
    /**
     * Issue and registration dates are TextViews rather than edit fields because they are set only
     * through the shared date picker, which writes "yyyyMMdd" text into them.
     */
    private TextView et_fzrq;
    private TextView et_zcrq;

    private EditText et_fzdw;
    /**
     * Hint line for the validity date; both the OCR handler and the ed_xszdq watcher set it to
     * GONE whatever the parse result.
     */
    private TextView tv_yxq;
    private TextView tv_add;
    /**
     * The six tip lines receive rejection reasons from httpAuthFailReason; submitCarAuth also
     * reuses tv_tip5 and tv_tip6 for the trailer-photo prompts.
     */
    private TextView tv_tip1;
    private TextView tv_tip2;
    private TextView tv_tip3;
    private TextView tv_tip4;
    private TextView tv_tip5;
    private TextView tv_tip6;
    /**
     * Shows the review state text and colour chosen by renderAuthStatus or by initData for a new
     * entry.
     */
    private TextView tv_approve;

    //车牌颜色
    private TextView tv_sv_cancel;
    private TextView tv_sv_confirm;
    private PickerScrollView sv_goodstype;
    //能源类型
    private TextView tv_sv_cancel2;
    private TextView tv_sv_confirm2;
    private PickerScrollsView sv_goodstype2;
    //使用性质
    private TextView tv_use_type_confirm ;
    private TextView tv_use_type_cancel ;
    private PickerScrollsView sv_use_type;

    /**
     * Trailer plate number, sent as "trailer"; filled by trailer OCR or by the loaded record.
     */
    private EditText et_license_gua;
    //挂车
    private LinearLayout ll_guaCar;
    /**
     * ll_guaCar and ll_gua_license are shown together or hidden together by the plate-type
     * watcher, by OCR and by the record loader.
     */
    private LinearLayout ll_gua_license;
    private ImageView imgGcXszf;
    private TextView tv_desc_imgGcXszf;

    /**
     * Tapping llLoadType or llCarLength opens a list selector; the picked values land in
     * carTypeSelected and carLengthSelected, which submitCarAuth requires.
     */
    private LinearLayout llLoadType;
    TextView tvLoadType;
    private LinearLayout llCarLength;
    TextView tvCarLength;

    ImageView imgXszgf;
    private TextView tv_desc_imgXszgf;

    /**
     * Current wheel choice for each picker; these start at the first entry and are copied into the
     * visible text only when the matching confirm button is tapped.
     */
    DatasBean selectType;
    DatassBean selectType2;
    DatassBean selectUseType;
    /**
     * Overlay containers holding each wheel picker, hidden by default and shown by tapping the
     * matching row.
     */
    View v_type;
    View v2_type;
    View v_use_type;
    private Switch sw_choose;
    /**
     * submitAllNew sends is_zhu 0 when this is true and 1 when it is false.
     */
    private boolean isChecked = false;
    /**
     * One date picker shared by the issue and registration date fields; the position field tells
     * its callback which field to fill.
     */
    private TimePickerView pvTime;

    /**
     * Read from the intent in initData; "add" forces a blank form and "info" hides both submit
     * buttons before the record loads.
     */
    private String pageType = "";
    /**
     * -1 means a new certification posted to the create endpoint; a positive id loads that record
     * and later submits to the save endpoint with "id".
     */
    private int carid = -1;
    /**
     * Review status from the server; 10000 stands for "not loaded yet". Status 0 or 1 makes back
     * leave at once and makes photo taps open a preview instead of a re-upload.
     */
    private int status = 10000;
    /**
     * rb_1 is checked at start by initView.
     */
    private RadioGroup rg_goods_type;
    private RadioButton rb_1;
    private RadioButton rb_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //重读数据
        if(status == 0){
            getChangeCarInformation(carid);
        }
    }
    /**
     * Target of the crop intents; the static IMAGE_FILE_LOCATION below is initialised when the
     * class loads, before this instance field, so the parse already sees the full path.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp.jpg为缓存的文件

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on CAMERA_RESULT_CODE
     * and ALBUM_RESULT_CODE, and EXTERNAL_RESULT_CODE is also used as a runtime-permission request
     * code.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int EXTERNAL_RESULT_CODE = 3;
    private final int CAMERA_WITH_DATA= 4;

    /**
     * 1 sends the picked date to et_fzrq (issue date) and 2 sends it to et_zcrq (registration
     * date); MyOnClickListener sets it before showing the picker.
     */
    private int position;
    private String getTime;
    private PopupWindow popPicChoose;
    /**
     * Default file name that openSysCamera uses until createOriImageFile supplies a timestamped
     * file.
     */
    private String imgName = "wudi.jpg";


    /**
     * Shares the value 0 with CAMERA_RESULT_CODE, which is harmless because permission results and
     * activity results arrive through different callbacks.
     */
    private final int REQUEST_PERMISSIONS = 0;
    @Override
    protected void initView() {

        setContentView(R.layout.activity_car_auth);

        carAuthActivity = this;
        // Converted to text once; later changes to MyApplication.USERID are not reflected here.
        userId = String.valueOf(MyApplication.USERID);

        tv_title = (TextView) findViewById(R.id.tv_title);
        button4 = (Button) findViewById(R.id.button4);
        et_number_plate = (EditText) findViewById(R.id.et_number_plate);
        et_license_plate_type = (EditText) findViewById(R.id.et_license_plate_type);
        et_frame_number = (EditText) findViewById(R.id.et_frame_number);
        et_car_brand = (EditText) findViewById(R.id.et_car_brand);
        et_holder = (EditText) findViewById(R.id.et_holder);
        tv_nature_use = (TextView) findViewById(R.id.tv_nature_use);
        edtNfc = (EditText) findViewById(R.id.edtNfc);
        et_loadable = (EditText) findViewById(R.id.et_loadable);

        imgXszz = (ImageView) findViewById(R.id.imgXszz);
        imgXszf = (ImageView) findViewById(R.id.imgXszf);
        imgXszff = (ImageView) findViewById(R.id.imgXszff);
        imgGcXszf = (ImageView) findViewById(R.id.imgGcXszf);
        imgXszgf = (ImageView) findViewById(R.id.imgXszgf);

        imgYsjyxkz = (ImageView) findViewById(R.id.imgYsjyxkz);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        tv_desc_imgXszz = (TextView) findViewById(R.id.tv_desc_imgXszz);
        tv_desc_imgXszf = (TextView) findViewById(R.id.tv_desc_imgXszf);
        tv_desc_imgXszff = (TextView) findViewById(R.id.tv_desc_imgXszff);
        tv_desc_imgYsjyxkz = (TextView) findViewById(R.id.tv_desc_imgYsjyxkz);
        tv_desc_imgXszgf = (TextView) findViewById(R.id.tv_desc_imgXszgf);
        tv_desc_imgGcXszf = (TextView) findViewById(R.id.tv_desc_imgGcXszf);

        rl_color_type = (RelativeLayout) findViewById(R.id.rl_color_type);
        ll_use_type = (LinearLayout) findViewById(R.id.ll_use_type);
        text_color_type = (TextView) findViewById(R.id.text_color_type);
        rl_energy_type = (RelativeLayout) findViewById(R.id.rl_energy_type);
        text_energy_type = (TextView) findViewById(R.id.text_energy_type);
        ed_jiaoyunguan = (TextView) findViewById(R.id.ed_jiaoyunguan);
        ed_zi = (EditText) findViewById(R.id.ed_zi);
        ed_roa_transport = (EditText) findViewById(R.id.ed_roa_transport);
        ed_address = (EditText) findViewById(R.id.ed_address);

        ed_xszdq = (EditText) findViewById(R.id.ed_xszdq);
        et_fzrq = (TextView) findViewById(R.id.et_fzrq);
        et_zcrq = (TextView) findViewById(R.id.et_zcrq);
        et_fzdw = (EditText) findViewById(R.id.et_fzdw);

        tv_yxq = (TextView) findViewById(R.id.tv_yxq);
        tv_add = (TextView) findViewById(R.id.tv_add);

        tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        tv_tip3 = (TextView) findViewById(R.id.tv_tip3);
        tv_tip4 = (TextView) findViewById(R.id.tv_tip4);
        tv_tip5 = (TextView) findViewById(R.id.tv_tip5);
        tv_tip6 = (TextView) findViewById(R.id.tv_tip6);
        tv_approve = (TextView) findViewById(R.id.tv_approve);

        //车牌颜色
        tv_sv_cancel = (TextView) findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = (TextView) findViewById(R.id.tv_sv_confirm);
        sv_goodstype = (PickerScrollView) findViewById(R.id.sv_goodstype);
        //能源类型
        tv_sv_cancel2 = (TextView) findViewById(R.id.tv_sv_cancel2);
        tv_sv_confirm2 = (TextView) findViewById(R.id.tv_sv_confirm2);
        sv_goodstype2 = (PickerScrollsView) findViewById(R.id.sv_goodstype2);
        //使用性质
        tv_use_type_cancel = (TextView) findViewById(R.id.tv_use_type_cancel);
        tv_use_type_confirm = (TextView) findViewById(R.id.tv_use_type_confirm);
        sv_use_type = (PickerScrollsView) findViewById(R.id.sv_use_type);

        et_license_gua = (EditText) findViewById(R.id.et_license_gua);
        ll_guaCar = (LinearLayout) findViewById(R.id.ll_guaCar);
        ll_gua_license = (LinearLayout) findViewById(R.id.ll_gua_license);

        llLoadType = (LinearLayout) findViewById(R.id.llLoadType);
        tvLoadType = (TextView) findViewById(R.id.tvLoadType);
        llCarLength = (LinearLayout) findViewById(R.id.llCarLength);
        tvCarLength = (TextView) findViewById(R.id.tvCarLength);

        // Builds one bean per colour with its index as age; because colorType is a non-empty
        // literal, COLORArr.get(0) below always exists and gives "蓝色" as the default selection.
        for (int i = 0; i < colorType.length; i++) {
            DatasBean bean = new DatasBean();
            bean.setName(colorType[i]);
            bean.setAge(i);
            COLORArr.add(bean);
        }
        sv_goodstype.setData(COLORArr);
        selectType = COLORArr.get(0);
        sv_goodstype.setSelected(0);

        v_type = findViewById(R.id.v_type);
        //默认隐藏选择框
        v_type.setVisibility(View.GONE);

        // Same construction for energy types; the default selection is index 0, "汽油".
        for (int i = 0; i < energyType.length; i++) {
            DatassBean bean = new DatassBean();
            bean.setName(energyType[i]);
            bean.setAge(i);
            ENERGYArr.add(bean);
        }
        sv_goodstype2.setData(ENERGYArr);
        selectType2 = ENERGYArr.get(0);
        sv_goodstype2.setSelected(0);
        v2_type = findViewById(R.id.v2_type);
        //默认隐藏选择框
        v2_type.setVisibility(View.GONE);

        //使用性质
        for (int i = 0; i < useType.length; i++) {
            DatassBean bean = new DatassBean();
            bean.setName(useType[i]);
            bean.setAge(i);
            USEArr.add(bean);
        }
        sv_use_type.setData(USEArr);
        selectUseType = USEArr.get(0);
        sv_use_type.setSelected(0);
        v_use_type = findViewById(R.id.v_use_type);
        //默认隐藏选择框
        v_use_type.setVisibility(View.GONE);

        initPopPicChoose();
        // Numeric input with a decimal point; ShowToast.afterDotThree then limits what may follow
        // the point.
        et_loadable.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 设置输入内容为浮点类型
        ShowToast.afterDotThree(et_loadable);// 设置可输入内容

        rg_goods_type = (RadioGroup) findViewById(R.id.rg_goods_type);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);

        rb_1.setChecked(true);

        showTimePicker();




    }

    /**
     * Maps a licence image type name to the mainType number that the recognition request expects:
     * "drivingLicense" gives 4, "drivingLicenseFy" gives 5 and any other name gives -1.
     */
    private int judgeImgType(String type){

        if ("drivingLicense".equals(type)) {//行驶证主页
            return 4;
        } else if ("drivingLicenseFy".equals(type)){//行驶证副页
            return 5;
        }
        return -1;
    }


    /**
     * Sends an uploaded image URL with mainType (4 licence front page, 5 auxiliary page, 6
     * transport permit) to the recognition service and copies the recognised fields into the form;
     * ocrType picks main vehicle (1) or trailer (2). uploadImg passes (4,1) for xszz, (5,1) for
     * xszf, (4,2) for guaimg and (6,1) for ysjyxkz. The progress dialog is closed in both the
     * success and the failure callbacks.
     */
    private void ocrImg(final String path, final int mainType, final int ocrType){

        DialogUtil.showDialog(carAuthActivity, "识别中");
        String img = path;
        // 请求参数
        final RequestParams params = new RequestParams();
        params.put("img", img);
        params.put("type", mainType);
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight.example/api/common/idCardIdentification", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Closed before any parsing, so a JSONException below cannot leave the progress
                // dialog on screen.
                DialogUtil.dismissDialog();

                String result = new String(responseBody);

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // When the server reports failure nothing is filled and no toast appears.
                    boolean success = HttpUtils.isSuccess(jsonObject);
                    if (success) {
                        if(mainType==4){
                            if(ocrType==1){
                                UIUtils.toast("主车行驶证主页识别成功", false);

                                String dataStr = jsonObject.optString("data");

                                // optString returns the "data" value as text, which is parsed
                                // again into an object; a missing key yields "", which makes this
                                // constructor throw into the catch below.
                                JSONObject dataJSON = new JSONObject(dataStr);

                                String Owner = dataJSON.optString("Owner");
                                String PlateNumber = dataJSON.optString("PlateNumber");
                                String EngineNumber = dataJSON.optString("EngineNumber");
                                String Address = dataJSON.optString("Address");
                                String VehicleType = dataJSON.optString("VehicleType");
                                String Model = dataJSON.optString("Model");
                                String RegisterDate = dataJSON.optString("RegisterDate");
                                String IssueDate = dataJSON.optString("IssueDate");
                                String Vin = dataJSON.optString("Vin");
                                String UseCharacter = dataJSON.optString("UseCharacter");

                                //是否是半挂多车
                                int is_half = dataJSON.getInt("is_half");
                                isHalfCar = is_half==1?true:false;
                                // This visibility can be replaced a few lines later: setting
                                // et_license_plate_type fires its TextWatcher, which shows or
                                // hides the same two sections by whether VehicleType contains "挂".
                                // The final state therefore follows the vehicle type text.
                                if(isHalfCar){
                                    ll_guaCar.setVisibility(View.VISIBLE);
                                    ll_gua_license.setVisibility(View.VISIBLE);
                                }else{
                                    ll_guaCar.setVisibility(View.GONE);
                                    ll_gua_license.setVisibility(View.GONE);
                                }

                                //车牌
                                et_number_plate.setText(PlateNumber);
                                //车牌类型
                                et_license_plate_type.setText(VehicleType);
                                //识别码
                                et_frame_number.setText(Vin);

                                //车辆品牌
                                et_car_brand.setText(Model);
                                //所有人
                                et_holder.setText(Owner);

                                //使用性质
                                tv_nature_use.setText(UseCharacter);


                                //发证日期
                                et_fzrq.setText(IssueDate);
                                //注册日期
                                et_zcrq.setText(RegisterDate);


                                //住址
                                ed_address.setText(Address);

                            }
                            // Trailer recognition fills only the trailer plate; the main vehicle's
                            // fields stay as they were.
                            if(ocrType==2){
                                UIUtils.toast("挂车行驶证主页识别成功", false);
                                String dataStr = jsonObject.optString("data");

                                JSONObject dataJSON = new JSONObject(dataStr);

                                String PlateNumber = dataJSON.optString("PlateNumber");

                                //车牌
                                et_license_gua.setText(PlateNumber);
                            }
                        }
                        if(mainType==5){
                            if(ocrType==1){
                                UIUtils.toast("行驶证附页识别成功", false);
                                String dataStr = jsonObject.optString("data");
                                JSONObject dataJSON = new JSONObject(dataStr);

                                String ApprovedPassengerCapacity = dataJSON.optString("ApprovedPassengerCapacity");
                                String GrossMass  = dataJSON.optString("GrossMass");
                                String PlateNumber = dataJSON.optString("PlateNumber");
                                String EnergyType = dataJSON.optString("EnergyType");
                                String TractionMass = dataJSON.optString("TractionMass");
                                String ApprovedLoad = dataJSON.optString("ApprovedLoad");
                                String InspectionRecord = dataJSON.optString("InspectionRecord");
                                String UnladenMass = dataJSON.optString("UnladenMass");
                                String OverallDimension = dataJSON.optString("OverallDimension");
                                String FileNumber = dataJSON.optString("FileNumber");

                                // Drops the last two characters when the text contains "kg", so
                                // "4500kg" becomes "4500"; other text passes through
                                // TextUtil.getValue.
                                if(TractionMass.contains("kg")){
                                    String s = TractionMass.substring(0, TractionMass.length() - 2);
                                    et_loadable.setText(s);
                                }else{
                                    et_loadable.setText(TextUtil.getValue(TractionMass));
                                }

                                // The recognised text is shown as-is; if it is not one of the
                                // energyType names, getEnergyTypeCode later submits the fallback
                                // "B".
                                text_energy_type.setText(EnergyType);

                                if(!TextUtils.isEmpty(InspectionRecord) ){
                                    // Takes the text after the first "至" up to and including the
                                    // first "月", so a record shaped like 检验有效期至, a year, 年, a
                                    // month and 月 leaves just the year-month part ending in 月;
                                    // records without all three markers are copied whole.
                                    if(InspectionRecord.contains("检验有效期至")&&InspectionRecord.contains("年")&&InspectionRecord.contains("月")){
                                        int start = InspectionRecord.indexOf("至")+1;
                                        int end = InspectionRecord.indexOf("月")+1;
                                        String dateStr = InspectionRecord.substring(start,end);

                                        ed_xszdq.setText(dateStr);

                                        // Parses the extracted text with the same "yyyy年MM月"
                                        // pattern that the ed_xszdq watcher uses; only the null
                                        // branch changes the hint text, and both branches leave it
                                        // hidden.
                                        Date targetDate = DateUtilHjd.getTargetDate("yyyy年MM月", dateStr);

                                        if(targetDate==null){
                                            tv_yxq.setText("识别错误，请选择正确清晰的附页照片");
                                            tv_yxq.setVisibility(View.GONE);
                                        }else{
                                            tv_yxq.setVisibility(View.GONE);
                                        }
                                    }else {
                                        ed_xszdq.setText(InspectionRecord);
                                    }
                                }else {
                                    ed_xszdq.setText(InspectionRecord);
                                }

                            }
                        }
                        // A permit result only raises a toast; no form field is filled from it.
                        if(mainType==6){
                            if(ocrType==1){
                                UIUtils.toast("车辆道路运输许可证识别成功", false);
                                String dataStr = jsonObject.optString("data");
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
                EventRecordHelper.enterError(statusCode, error);
                DialogUtil.dismissDialog();
            }
        });
    }


    @Override
    public void onBackPressed() {
        if(status==1||status==0){
            finish();
        }else{
            //---------------------返回-----------------------
            PopViewUtils.showButtonConfirmOption(status, new Tip("确定要返回吗","返回后您填写的内容将被清空","返回","取消"), new PopViewUtils.OnConfirmResultCallback() {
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
    protected void goback() {
        if(status==1||status==0){
            finish();
        }else{
            //---------------------返回-----------------------
            PopViewUtils.showButtonConfirmOption(status, new Tip("确定要返回吗","返回后您填写的内容将被清空","返回","取消"), new PopViewUtils.OnConfirmResultCallback() {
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
     * Builds the request map from the form and posts it. Colour, energy and use labels are turned
     * into server codes by the lookup methods, while the use label is also sent as raw text in
     * "syxz". Photo URLs come from uploadImgPath. It relies on submitCarAuth having already made
     * sure that carTypeSelected is not null.
     */
    private void submitAllNew() {
        DialogUtil.showDialog(this, "正在提交");

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MyApplication.USERID);
        params.put("cph", et_number_plate.getText().toString().trim());
        params.put("trailer", TextUtil.getEditTextValue(et_license_gua));
        params.put("car_lx", et_license_plate_type.getText().toString().trim());//车牌类型
        params.put("car_jh", et_frame_number.getText().toString().trim());
        params.put("car_pp", et_car_brand.getText().toString().trim());
        params.put("syr", et_holder.getText().toString().trim());
        params.put("kzz", et_loadable.getText().toString().trim());
        params.put("IssuingOrganizations", et_fzdw.getText().toString().trim());//  发证单位
        params.put("RegisterDate", et_zcrq.getText().toString().trim());//   注册日期
        params.put("IssueDate", et_fzrq.getText().toString().trim());//   发证日期

        String color = text_color_type.getText().toString().trim();
        String energy = text_energy_type.getText().toString().trim();
        String sYXZ = tv_nature_use.getText().toString().trim();
        // Lookups with fallbacks, for example "农绿色" gives 92, "柴油" gives "B" and "营运" gives 2;
        // text that matches no case gives 2, "B" and 1.
        int cardColor = getCardColorCode(color);
        String energyType = getEnergyTypeCode(energy);
        int syxz = getUseType(sYXZ);
        params.put("color", cardColor);
        params.put("energy", energyType);
        params.put("syxz", tv_nature_use.getText().toString().trim());
        params.put("use_type", syxz);//0其它，1货运，2营运，3非营运
        params.put("dlys_num", ed_roa_transport.getText().toString().trim());
        params.put("address", ed_address.getText().toString().trim());//住址

        //上传行驶证到期
        params.put("xszdq", ed_xszdq.getText().toString().trim());//   行驶证到期

        // HashMap.get returns null for a key never stored, which happens for photos that were
        // neither uploaded nor loaded, such as xszff on a new entry.
        params.put("xszz", uploadImgPath.get("xszz"));//行驶证主页照片
        params.put("xszf", uploadImgPath.get("xszf"));//行驶证副页照片
        params.put("xszff",uploadImgPath.get("xszff"));//副副页照片
        params.put("ysjyxkz", uploadImgPath.get("ysjyxkz"));//运输经营许可证
        params.put("guaimg", uploadImgPath.get("guaimg"));//挂车行驶证主页照片
        params.put("trailer_auxiliary_page",uploadImgPath.get("guaimgf"));//挂车行驶证副页照片

        params.put("nfcId", edtNfc.getText().toString().trim());

        if (isChecked) {
            params.put("is_zhu", 0);
        } else {//主车
            params.put("is_zhu", 1);
        }

        params.put("car_length",carLengthSelected);
        params.put("carriage_type",carTypeSelected.getName());


        String httpUrl;
        // carid stays -1 for a new entry, so it goes to the create endpoint; any loaded id adds
        // "id" and uses the save endpoint.
        if (carid == -1) {// 新增认证
            httpUrl = "https://api.freight.example/api/driver/carCertification";
        } else {// 修改认证
            params.put("id", carid);
            httpUrl = "https://api.freight.example/api/driver/saveCar";
        }
        MyLogUtils.debug("TAG", "--------6---pageType: " + pageType + "-----------params: " + params.toString());
        HttpUtils.doPOST(httpUrl, params, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                UIUtils.toast("提交成功", false);
                Intent intent = new Intent();
                // Result code 18 tells the calling screen that a submission succeeded; on failure
                // the dialog closes and the user stays on the form.
                setResult(18, intent);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }



    /**
     * Fetches rejection reasons (type 2) for the car and writes each non-empty reason into one of
     * the six tip lines in a fixed order (idFront to tv_tip1 through driverLicenseBack to
     * tv_tip6), clearing a tip whose reason is empty. renderAuthStatus calls it only for status 2,
     * 3 or 5.
     */
    private void httpAuthFailReason(int carId) {
        final RequestParams params = new RequestParams();
        params.put("type", 2);
        params.put("car_id", carId);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight.example/api/driver/getReason", params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);

                    // Any code other than 200 leaves all six tips unchanged.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        String idFront = dataObj.optString("idFront");
                        String idBack = dataObj.optString("idBack");
                        String driverFront = dataObj.optString("driverFront");
                        String driverBack = dataObj.optString("driverBack");
                        String driverLicense = dataObj.optString("driverLicense");
                        String driverLicenseBack = dataObj.optString("driverLicenseBack");
                        String practice = dataObj.optString("practice");
                        // optString returns "" for missing keys, so these isEmpty checks cannot
                        // meet null; tv_tip1 uses a different prefix from the other five.
                        if (!idFront.isEmpty()) {
                            tv_tip1.setText("证件未通过," + idFront);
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
                        if (!driverBack.isEmpty()) {
                            tv_tip4.setText("系统审核未通过!" + driverBack);
                            tv_tip4.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip4.setText("");
                        }
                        if (!driverLicense.isEmpty()) {
                            tv_tip5.setText("系统审核未通过!" + driverLicense);
                            tv_tip5.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip5.setText("");
                        }
                        if (!driverLicenseBack.isEmpty()) {
                            tv_tip6.setText("系统审核未通过!" + driverLicenseBack);
                            tv_tip6.setTextColor(getResources().getColor(R.color.fail));
                        } else {
                            tv_tip6.setText("");
                        }
                    } else {
                        String msg = jsonObject.optString("msg");

                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }


    /**
     * Display names kept in the same order as carTypeDTOS, so a selector position can index
     * straight into carTypeDTOS.
     */
    private List<String> carTypeStr = new ArrayList<>();

    List<AppConfigBean.CarTypeDTO> carTypeDTOS;
    AppConfigBean.CarTypeDTO carTypeSelected;
    /**
     * Appends the configured carriage type names; since it only appends, each call must come with
     * a fresh list, and initData calls it once.
     */
    private void getCarType() {
        carTypeDTOS = ConfigUtils.getCarType();
        if (!carTypeDTOS.isEmpty()) {
            for (AppConfigBean.CarTypeDTO carTypeDTO : carTypeDTOS) {
                carTypeStr.add(carTypeDTO.getName());
            }
        }
    }

    List<String> carLengthStr = new ArrayList<>();
    String carLengthSelected;
    /**
     * Replaces the list with the configured lengths; the picked string itself is later sent as
     * car_length.
     */
    private void getCarLength() {
        carLengthStr = ConfigUtils.getCarLength();
    }

    @Override
    protected void initListener() {
        super.initListener();
        button4.setOnClickListener(new MyOnClickListener());
        imgXszz.setOnClickListener(new MyOnClickListener());
        imgXszf.setOnClickListener(new MyOnClickListener());
        imgXszff.setOnClickListener(new MyOnClickListener());
        imgYsjyxkz.setOnClickListener(new MyOnClickListener());
        bt_submit.setOnClickListener(new MyOnClickListener());
        imgXszgf.setOnClickListener(new MyOnClickListener());
        imgGcXszf.setOnClickListener(new MyOnClickListener());
        et_fzrq.setOnClickListener(new MyOnClickListener());
        et_zcrq.setOnClickListener(new MyOnClickListener());
        ed_jiaoyunguan.setOnClickListener(new MyOnClickListener());

        // The top-right action runs the same validation and submit path as bt_submit.
        tv_add.setOnClickListener(v -> {
            submitCarAuth();
        });

        llLoadType.setOnClickListener(v -> {
            PopViewUtils.showBigOpinionSelector(this, carTypeStr, new PopViewUtils.OnOpinionSelectedCallBack() {
                @Override
                public void selected(String reason, int position) {
                    // Relies on carTypeStr and carTypeDTOS sharing their order, so the selected
                    // position picks the matching DTO.
                    carTypeSelected = carTypeDTOS.get(position);
                    tvLoadType.setText(reason);
                }
            });
        });

        llCarLength.setOnClickListener(v -> {
            PopViewUtils.showBigOpinionSelector(this, carLengthStr, new PopViewUtils.OnOpinionSelectedCallBack() {
                @Override
                public void selected(String reason, int position) {
                    carLengthSelected = carLengthStr.get(position);
                    tvCarLength.setText(reason);
                }
            });
        });


        // Shows the trailer sections whenever the plate type contains "挂" and hides them
        // otherwise; it fires on typing and also on every setText from OCR or the record loader.
        et_license_plate_type.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String trim = et_license_plate_type.getText().toString();
                        if (!TextUtils.isEmpty(trim) && trim.contains("挂")) {
                            ll_guaCar.setVisibility(View.VISIBLE);
                            ll_gua_license.setVisibility(View.VISIBLE);
                        }else{
                            ll_guaCar.setVisibility(View.GONE);
                            ll_gua_license.setVisibility(View.GONE);
                        }
                    }
                }

        );

        // The wheel callback only remembers the choice; confirm copies it into the visible text,
        // while cancel hides the overlay without copying, though the scrolled value stays
        // remembered for the next confirm.
        sv_goodstype.setOnSelectListener(new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(DatasBean pickers) {
                selectType = pickers;
            }
        });
        tv_sv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
                text_color_type.setText(selectType.getName());
            }
        });
        tv_sv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
            }
        });

        rl_color_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.VISIBLE);
            }
        });

        sv_goodstype2.setOnSelectListener(new PickerScrollsView.onSelectListener() {

            @Override
            public void onSelect(DatassBean pickers) {
                selectType2 = pickers;
            }
        });

        tv_sv_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2_type.setVisibility(View.GONE);
                text_energy_type.setText(selectType2.getName());
            }
        });
        tv_sv_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2_type.setVisibility(View.GONE);
            }
        });

        rl_energy_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2_type.setVisibility(View.VISIBLE);
            }
        });


        sv_use_type.setOnSelectListener(new PickerScrollsView.onSelectListener() {

            @Override
            public void onSelect(DatassBean pickers) {
                selectUseType = pickers;
            }
        });

        tv_use_type_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_use_type.setVisibility(View.GONE);
                tv_nature_use.setText(selectUseType.getName());
            }
        });
        tv_use_type_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_use_type.setVisibility(View.GONE);
            }
        });

        ll_use_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_use_type.setVisibility(View.VISIBLE);
            }
        });

        // Checks the validity text against "yyyy年MM月"; on failure it writes an example built from
        // the current month into tv_yxq, and in both branches the hint stays hidden.
        ed_xszdq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Date targetDate = DateUtilHjd.getTargetDate("yyyy年MM月", s.toString());

                if(targetDate==null){

                    String str = DateUtils.formatDate(new Date(), "yyyy年MM月");
                    tv_yxq.setText("正确格式为xxxx年xx月，例如：'"+str+"'");

                    tv_yxq.setVisibility(View.GONE);

                }else{
                    tv_yxq.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        pageType = getIntent().getStringExtra("pageType");
        tv_title.setText("我的车辆");
        carid = getIntent().getIntExtra("id", -1);
        if (!"add".equals(pageType) && carid > 0) {
            if ("info".equals(pageType)) {
                bt_submit.setVisibility(View.GONE);
                tv_add.setVisibility(View.GONE);
            }
            getChangeCarInformation(carid);
        } else {
            tv_add.setText("提交认证");
            tv_add.setVisibility(View.VISIBLE);
            tv_approve.setVisibility(View.GONE);
            tv_approve.setText("未认证");
            // picOperateDesc must be set before changePicOperateDesc copies it into all six photo
            // captions.
            picOperateDesc = "点击上传";
            tv_approve.setTextColor(getResources().getColor(R.color.color_orange));
            changePicOperateDesc();
        }
        getCarType();
        getCarLength();
    }


    /**
     * Builds the photo-source popup once: take photo, default camera, album, enlarge and cancel
     * all go to MyOnClickListener. Because it is not focusable, touches outside it reach the
     * activity.
     */
    private void initPopPicChoose() {
        View popPic = View.inflate(this, R.layout.pop_pic_choose, null);
        popPic.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        popPic.findViewById(R.id.bt_take).setVisibility(View.VISIBLE);
        popPic.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        popPic.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        popPic.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);
        popPic.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        popPic.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        popPic.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
        popPicChoose = new PopupWindow(popPic, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    private void showPopPicChoose() {
        // bt_submit serves only as the anchor for the window token; NO_GRAVITY with 0,0 puts the
        // full-screen popup at the window origin.
        popPicChoose.showAtLocation(bt_submit, Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * 校验车牌颜色与能源类型是否匹配
     *
     */
    //能源类型 [ A汽油 B柴油 C电D混合油 E天然气 F液化石油气 L甲醇 M乙醇 N太阳能 O混合动力 Y 无Z其它]
    //1蓝牌 2黄牌 3黑牌 4白牌 5绿牌 9其它
    public String validColorAndEnergy(String color, String energy){

        String result = "OK";
        if(color.equals("黄色")){
            if(energy.equals("柴油")||energy.equals("天然气")){
                return result;
            }
            return "您的车辆颜色为" + color + ",能源类型应选【柴油、天然气、甲醇】";
        }

        if(color.equals("蓝色")){
            if(energy.equals("汽油")||energy.equals("天然气")){
                return result;
            }
            return "您的车辆颜色为" + color + ",能源类型应选【汽油】";
        }

        if(color.equals("渐变绿")){
            if(energy.equals("电")||energy.equals("太阳能")){
                return result;
            }
            return "您的车辆颜色为" + color + ",能源类型应选【电、太阳能】";
        }

        if(color.equals("黄绿色")){
            if(energy.equals("其他")||energy.equals("混合油")){
                return result;
            }
            return "您的车辆颜色为" + color + ",能源类型应选【混合油、其它】";
        }

        return result;
    }

    private void showTimePicker() {
        // 时间选择器
        // 实例化Calendar
        Calendar selectDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 11 gives an end of 31 December 2099. The start
        // line above uses month 0, which is January.
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(carAuthActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                getTime = getTimeYear(date, "yyyyMMdd");
                // Any other position value means nothing is written.
                if (position == 1) {
                    et_fzrq.setText(getTime);
                } else if (position ==2) {
                    et_zcrq.setText(getTime);
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(carAuthActivity, R.color.txt_color_33))// 标题文字颜色
                .setSubmitColor(ContextCompat.getColor(carAuthActivity, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(carAuthActivity, R.color.txt_color_33))// 取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)// 标题背景色
                .setBgColor(Color.WHITE)// 滚轮背景色
                .setDate(selectDate)
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)// 是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(carAuthActivity, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(carAuthActivity, R.color.txt_color_66)).build();
        Dialog mDialog = pvTime.getDialog();
        // getDialog is non-null only because isDialog(true) was set; the container is stretched
        // full width and the window is anchored at the bottom, slides in and dims the screen
        // behind it.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); // 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);// 设置灰色背景0.7暗度
            }
        }
    }
    /**
     * Formats with the device's default locale; the debug line logs the raw milliseconds of the
     * pick.
     */
    private String getTimeYear(Date date, String pattern) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }


    /**
     * Stops at the first problem, with a toast: the main licence, auxiliary page and transport
     * permit photos must have non-empty URLs, then carriage type and length must be chosen.
     * Trailer front and auxiliary photos are required only for trailer vehicles, and finally the
     * plate number must be filled. The xszff photo is never required.
     */
    private void submitCarAuth() {


        String XSZZ = "";
        // A missing key and an empty value both count as not uploaded; the record loader stores ""
        // for photos it does not have, so the isEmpty branch is the one met after a load.
        if (uploadImgPath.containsKey("xszz")) {
            XSZZ = uploadImgPath.get("xszz");
            if (XSZZ.isEmpty()) {
                UIUtils.toast("请先上传主车行驶证", true);
                return;
            }
        } else {
            UIUtils.toast("请先上传主车行驶证", true);
            return;
        }


        String XSZF = "";
        if (uploadImgPath.containsKey("xszf")) {
            XSZF = uploadImgPath.get("xszf");
            if (XSZF.isEmpty()) {
                UIUtils.toast("请先上传行驶证副页", true);
                return;
            }
        } else {
            UIUtils.toast("请先上传行驶证副页", true);
            return;
        }

        String YSJYXKZ = "";
        if (uploadImgPath.containsKey("ysjyxkz")) {
            YSJYXKZ = uploadImgPath.get("ysjyxkz");
            if (YSJYXKZ.isEmpty()) {
                UIUtils.toast("请先上传道路运输经营许可证", true);
                return;
            }
        } else {
            UIUtils.toast("请先上传道路运输经营许可证", true);
            return;
        }
        if(carTypeSelected==null){
            UIUtils.toastShort("请选择车厢类型");
            return;
        }
        if(TextUtils.isEmpty(carLengthSelected)){
            UIUtils.toastShort("请选择车长");
            return;
        }

        String GUAIMG = "";
        if (uploadImgPath.containsKey("guaimg")) {
            GUAIMG = uploadImgPath.get("guaimg");
            if (GUAIMG.isEmpty()) {
                String text = et_license_plate_type.getText().toString();
                // Because && binds tighter than ||, this reads as (type not empty and contains
                // "挂") or isHalfCar, so an OCR half-trailer result alone requires the photo.
                if(!TextUtils.isEmpty(text) && text.contains("挂")||isHalfCar){
                    UIUtils.toast("您的车辆类型需上传挂车证照片",true);
                    tv_tip5.setText("请上传挂车行驶证主页");
                    tv_tip5.setTextColor(getResources().getColor(R.color.red1));
                    return;
                }
            }
        } else {
            String text = et_license_plate_type.getText().toString();
            if(!TextUtils.isEmpty(text) && text.contains("挂")||isHalfCar){
                UIUtils.toast("您的车辆类型需上传挂车证照片",true);
                tv_tip5.setText("请上传挂车行驶证主页");
                tv_tip5.setTextColor(getResources().getColor(R.color.red1));
                return;
            }
        }

        String GUAIMGF = "";
        if (uploadImgPath.containsKey("guaimgf")) {
            GUAIMGF = uploadImgPath.get("guaimgf");
            if (GUAIMGF.isEmpty()) {
                String text = et_license_plate_type.getText().toString();
                if(!TextUtils.isEmpty(text) && text.contains("挂")||isHalfCar){
                    UIUtils.toast("您的车辆类型需上传挂车证照片",true);
                    tv_tip6.setText("请上传挂车行驶证副页");
                    tv_tip6.setTextColor(getResources().getColor(R.color.red1));
                    return;
                }
            }
        } else {
            String text = et_license_plate_type.getText().toString();
            if(!TextUtils.isEmpty(text) && text.contains("挂")||isHalfCar){
                UIUtils.toast("您的车辆类型需上传挂车证照片",true);
                tv_tip6.setText("请上传挂车行驶证副页");
                tv_tip6.setTextColor(getResources().getColor(R.color.red1));
                return;
            }
        }


        if (et_number_plate.getText().toString().trim().isEmpty()) {
            UIUtils.toast("请输入车牌号", true);
            return;
        }
        // Cleared on every passing validation so each submission starts from zero.
        MapUrl.clear();
        UploadIndex = 0;
        UploadPicNum = 0;
        // 提交信息
        submitAllNew();
    }

    /**
     * Maps the review status to page state: 0 is under review and read-only, 3 or 5 means expired
     * with resubmit enabled, 2 means rejected with resubmit enabled, and every other value,
     * including 1, is shown as approved and read-only. For 2, 3 and 5 it also fetches the
     * rejection reasons. The parameter hides the field of the same name, and the caller passes
     * that field.
     */
    private void renderAuthStatus(int status) {
        if (status == 0) {
            tv_title.setText("车辆认证信息");

            tv_approve.setText("审核中");
            picOperateDesc = "查看证件";
            tv_approve.setTextColor(getResources().getColor(R.color.gray));

            bt_submit.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
        } else if(status==3||status==5){
            httpAuthFailReason(carid);
            tv_approve.setText("证件过期，重新提交");
            picOperateDesc = "查看/重传证件";
            tv_approve.setTextColor(getResources().getColor(R.color.red1));

            tv_title.setText("修改认证");
            tv_add.setVisibility(View.VISIBLE);
            tv_add.setText("再次提交");

            bt_submit.setVisibility(View.VISIBLE);
            bt_submit.setText("再次提交");
        }else if (status == 2) {
            httpAuthFailReason(carid);
            tv_approve.setText("审核未通过");
            tv_approve.setTextColor(getResources().getColor(R.color.red1));
            picOperateDesc = "查看/重传证件";

            tv_title.setText("修改认证");
            tv_add.setVisibility(View.VISIBLE);
            tv_add.setText("再次提交");

            bt_submit.setVisibility(View.VISIBLE);
            bt_submit.setText("再次提交");
        } else {
            tv_title.setText("车辆认证信息");

            tv_approve.setText("审核通过");
            picOperateDesc = "查看证件";
            tv_approve.setTextColor(getResources().getColor(R.color.green));

            tv_add.setVisibility(View.GONE);
            bt_submit.setVisibility(View.GONE);
        }
        // Runs last so the caption chosen by the branch above reaches all six photo slots.
        changePicOperateDesc();
    }


    /**
     * Loads one car record, sets status and renders it, then fills every field. Stored image paths
     * become full URLs through AppNetConfig.getImageBaseUrl, with null turned into "", and are
     * displayed and copied into uploadImgPath, so existing photos count as uploaded on resubmit.
     * Failures are ignored, so the form keeps its current content.
     */
    private void getChangeCarInformation(int carid) {
        Map<String, Object> params = new HashMap<>();
        params.put("car_id", carid);
        HttpUtils.doGET("https://api.freight.example/api/driver/getCarDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                JSONObject dataJSON = xtHttpResponse.getData();
                CarInformationbean carInformationbean = ObjectTransUtils.toObject(dataJSON, CarInformationbean.class);

                // status must be set before renderAuthStatus and before any photo tap, because
                // both branch on it.
                status = carInformationbean.getStatus();
                renderAuthStatus(status);
                et_number_plate.setText(carInformationbean.getCph());
                et_license_gua.setText(TextUtil.getValue(carInformationbean.getTrailer()));

                et_license_plate_type.setText(carInformationbean.getCar_lx());
                et_frame_number.setText(carInformationbean.getCar_jh());
                et_car_brand.setText(carInformationbean.getCar_pp());
                et_holder.setText(carInformationbean.getSyr());
                et_loadable.setText(carInformationbean.getKzz());
                edtNfc.setText(carInformationbean.getNfcId());

                ed_address.setText(carInformationbean.getAddress());//行驶证住址
                ed_roa_transport.setText(carInformationbean.getDlys_num());//dlys_num
                ed_xszdq.setText(carInformationbean.getXszdq());//行驶证到期

                et_fzrq.setText(carInformationbean.getIssueDate());//发证日期
                et_zcrq.setText(carInformationbean.getRegisterDate());//注册日期
                et_fzdw.setText(carInformationbean.getIssuingOrganizations());//发证单位

                String syxz = carInformationbean.getSyxz();
                tv_nature_use.setText(syxz);
                String energy = carInformationbean.getEnergy();
                // Turns the stored code back into a label, e.g. "E" gives "天然气"; unmatched codes
                // show "柴油", and a null code would throw at the string switch.
                text_energy_type.setText(getEnergyTypeValue(energy));
                // The colour code goes through its decimal text, so 92 becomes "92" and shows
                // "农绿色"; text that matches no case shows "黄色".
                String color = String.valueOf(carInformationbean.getColor());
                text_color_type.setText(getCardColorValue(color));


                xszz = carInformationbean.getXszz() == null ? "" : AppNetConfig.getImageBaseUrl(carInformationbean.getXszz());
                xszf = carInformationbean.getXszf() == null ? "" : AppNetConfig.getImageBaseUrl(carInformationbean.getXszf());
                xszff = carInformationbean.getXszff() == null ? "" : AppNetConfig.getImageBaseUrl(carInformationbean.getXszff());
                ysjyxkz = carInformationbean.getYsjyxkz() == null ? "" : AppNetConfig.getImageBaseUrl(carInformationbean.getYsjyxkz());
                guaimg = carInformationbean.getGuaimg() == null ? "" : AppNetConfig.getImageBaseUrl(carInformationbean.getGuaimg());
                // The trailer auxiliary page comes from a field with a different name and is
                // stored under the key "guaimgf".
                guaimgf = carInformationbean.getTrailer_auxiliary_page() == null ? "" : AppNetConfig.getImageBaseUrl(carInformationbean.getTrailer_auxiliary_page());

                // Empty length or carriage type leaves the current selection and text untouched,
                // so submitCarAuth will ask for them.
                if(!TextUtils.isEmpty(carInformationbean.getCar_length())){
                    carLengthSelected = carInformationbean.getCar_length();
                    tvCarLength.setText(carLengthSelected);
                }

                if(!TextUtils.isEmpty(carInformationbean.getCarriage_type())){
                    // The stored key is resolved to a carriage type; if no type matches,
                    // carTypeSelected becomes null and the label keeps its old text.
                    carTypeSelected = AppConstantUtils.getCarTypeByKey(carInformationbean.getCarriage_type());
                    if(carTypeSelected!=null){
                        tvLoadType.setText(carTypeSelected.getName());
                    }
                }


                MediaService.getInstance().displayPic(carAuthActivity, xszz, imgXszz);
                MediaService.getInstance().displayPic(carAuthActivity, xszf, imgXszf);
                MediaService.getInstance().displayPic(carAuthActivity, xszff, imgXszff);
                MediaService.getInstance().displayPic(carAuthActivity, ysjyxkz, imgYsjyxkz);
                MediaService.getInstance().displayPic(carAuthActivity, guaimg, imgXszgf);
                MediaService.getInstance().displayPic(carAuthActivity, guaimgf, imgGcXszf);

                // Storing "" for missing photos makes containsKey true while isEmpty still
                // triggers the upload prompts in submitCarAuth.
                uploadImgPath.put("xszz", xszz);
                uploadImgPath.put("xszf", xszf);
                uploadImgPath.put("xszff", xszff);
                uploadImgPath.put("ysjyxkz", ysjyxkz);
                uploadImgPath.put("guaimg", guaimg);
                uploadImgPath.put("guaimgf", guaimgf);

                // Sets the trailer sections explicitly from the stored plate type, with the same
                // rule as the plate-type watcher.
                String car_lx = carInformationbean.getCar_lx();
                if(!TextUtils.isEmpty(car_lx)&&car_lx.contains("挂")){
                    ll_guaCar.setVisibility(View.VISIBLE);
                    ll_gua_license.setVisibility(View.VISIBLE);
                }else{
                    ll_guaCar.setVisibility(View.GONE);
                    ll_gua_license.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(carInformationbean.getJiaoyunguan())) {
                    ed_jiaoyunguan.setText(carInformationbean.getJiaoyunguan());
                }
                if (!TextUtils.isEmpty(carInformationbean.getZi())) {
                    ed_zi.setText(carInformationbean.getZi());
                }

            }

            @Override
            public void fail(HttpUtils.HttpError e) {

            }
        });
    }


    /**
     * Returns null when the view has no drawable; otherwise the drawable must be a BitmapDrawable
     * for the cast to succeed.
     */
    private Bitmap getBitmap(ImageView iv) {
        if (iv.getDrawable() == null) {
            return null;
        }
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }
    /**
     * Absolute path of the last file made by createOriImageFile.
     */
    private String imgPathOri;
    private Uri imgUriOri;
    private File file;
    private void openSysCamera() {

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        file = new File(Environment.getExternalStorageDirectory(), imgName);
        //已在清单文件配置，7.0+需要使用内容提供器
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        if(file!=null){
            //android 7.0系統解決拍照的問題
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intentCamera, CAMERA_RESULT_CODE);
        }

    }
    /**
     * Key of the photo slot last tapped; uploadImg copies it at the start of an upload so the
     * result goes to that slot.
     */
    private String imgTypeName;
    //显示图片
    private Map<String, ImageView> ivMap = new HashMap<>();
    //显示描述
    private Map<String, TextView> tvMap = new HashMap<>();


    /**
     * Shows a guide dialog with the sample picture and name for the type, then on confirm asks for
     * storage access. Only when every requested permission is granted does it close and open
     * either the in-app camera (Camera 1) or the system camera; a denial closes it and, if
     * permanent, points the user to the settings page.
     */
    private void cameraPicTip(String type,int Camera){

        final Dialog dialog = new Dialog(carAuthActivity,R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_camera_pic_tip);
        dialog.setCanceledOnTouchOutside(false);
        Button bt_back= (Button) dialog.findViewById(R.id.bt_back);
        ImageView img_content = (ImageView) dialog.findViewById(R.id.img_content);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);


        ImageResource imageResource = ImageResourceUtil.getImageResource(type);
        img_content.setImageResource(imageResource.getResourceId());
        tv_content.setText("请拍摄"+imageResource.getResourceName());
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //添加权限
                XXPermissions.with(CarAuthActivity.this)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A partial grant returns without closing, so the guide dialog
                                // stays open.
                                if (!all) {
                                    return;
                                }
                                dialog.dismiss();
                                if(Camera==1){
                                    openDefCamera();
                                }else{
                                    openSysCamera();
                                }

                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                dialog.dismiss();
                                if (never) {
                                    DialogUtils.showAlert(CarAuthActivity.this,"权限已被拒绝，请前往‘我的-设置-权限管理’界面，" +
                                            "点击‘去开启’",
                                            "知道了", new DialogInterface.OnClickListener() {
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
     * Same guide dialog for album picking; confirm opens the album at once without another
     * permission request, because the bt_choose path already asked for storage access.
     */
    private void selectPicTip(String type){

        final Dialog dialog = new Dialog(CarAuthActivity.this, R.style.MoreSelectorDialog);
        dialog.setContentView(R.layout.layout_select_pic_tip);
        dialog.setCanceledOnTouchOutside(false);
        Button bt_back= (Button) dialog.findViewById(R.id.bt_back);
        ImageView img_content = (ImageView) dialog.findViewById(R.id.img_content);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);

        ImageResource imageResource = ImageResourceUtil.getImageResource(type);
        img_content.setImageResource(imageResource.getResourceId());
        tv_content.setText("请选择"+imageResource.getResourceName());
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openSysAlbum();
            }
        });

        dialog.show();
    }
    private void openDefCamera() {

        Intent camera = new Intent(carAuthActivity, MCameraActivity.class);
        startActivityForResult(camera, CAMERA_WITH_DATA);
    }

    /**
     * 请求相机权限
     */
    private void initCameraPermission() {
        // The grant result is reported from grantResults[0] only, which is the CAMERA entry.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_PERMISSIONS);
    }

    /**
     * From Android 11 the all-files access settings page is opened and returns as an activity
     * result; on Android 6 to 10 a runtime request is made instead, and below Android 6 nothing
     * happens.
     */
    private void initStoragePermission() {
        // 申请存储空间权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//android 11以上
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + carAuthActivity.getPackageName()));
            startActivityForResult(intent, EXTERNAL_RESULT_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},EXTERNAL_RESULT_CODE);
        }
    }
    /**
     * Names the file "HomePic_" plus a yyyyMMdd_HHmmss timestamp; createTempFile appends a unique
     * suffix and ".jpg", so two calls in the same second still get different files. The directory
     * is app-specific external storage, created on first use, which needs no storage permission.
     */
    private File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        //file 获取私有外部存储空间，无需存储权限
        File storageDir =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // 获得图像的真实路径
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * The picked image returns under ALBUM_RESULT_CODE with its Uri in the intent data.
     */
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);

    }
    /**
     * Requests a crop at a 158:100 ratio with output 790x500; dividing both by 5 gives exactly 158
     * and 100, so the output matches the requested ratio. The result is written as JPEG to
     * imageUri rather than returned as data; a null Uri returns without doing anything.
     */
    private void cropPic(Uri inUri) {
        if (inUri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//显示指定调用方具有指定URI的读取访问权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//显示指定调用方具有指定URI的写入访问权限
        }


        intent.putExtra("crop", "true");
        //aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 158);
        intent.putExtra("aspectY", 100);
        //outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 790);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Deletes and recreates an empty file at path before starting the same crop request; an
     * IOException is recorded and the crop intent is still sent.
     */
    private void startPhotoCrop(String path, Uri uri) {
        File cropFile = new File(path);
        try {
            if (cropFile.exists()) {
                cropFile.delete();
            }
            cropFile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 158);
        intent.putExtra("aspectY", 100);
        //outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 790);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//显示指定调用方具有指定URI的读取访问权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//显示指定调用方具有指定URI的写入访问权限
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {

        if (reqCode == CAMERA_RESULT_CODE) {//拍照返回
            if (resCode != RESULT_OK) {
                return;
            }
            File imageFile = UriUtils.uri2File(MyApplication.IMAGECREATEURI);
            uploadImg(imageFile);
        } else if (reqCode == ALBUM_RESULT_CODE) {//相册返回
            if(data==null||data.getData()==null){
                UIUtils.toastShort("未获取到图片");
                return ;
            }
            File imageFile = UriUtils.uri2File(data.getData());
            uploadImg(imageFile);
        }
    }


    /**
     * Uploads the file with the shared upload token and, on success, builds the public URL from
     * the returned key, stores it under the slot key, shows it in that slot's view, sets the
     * caption to "查看/重新上传" and runs OCR for the xszz, xszf, guaimg and ysjyxkz slots. Failure and
     * tip callbacks do nothing, so the slot keeps its previous URL.
     */
    private void uploadImg(final File imageFile){

        final String slotType = imgTypeName;
        QiNiuUploadUtils.uploadByForm(this, imageFile, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String url, String key) {
                String imgUrl = "http://img.freight.example/" + key;
                uploadImgPath.put(slotType,imgUrl);

                // slotType is captured when the upload starts, so the URL goes to the slot that
                // was tapped for this upload.
                Iterator iterator = ivMap.keySet().iterator();
                while(iterator.hasNext()){
                    String next = (String) iterator.next();
                    if(slotType.equals(next)){
                        MediaService.getInstance().displayPic(carAuthActivity, imgUrl, ivMap.get(next));
                        tvMap.get(next).setText("查看/重新上传");

                        if(slotType.equals("xszz")){
                            ocrImg(imgUrl, 4, 1);
                        }
                        if(slotType.equals("xszf")){
                            ocrImg(imgUrl, 5, 1);
                        }
                        if(slotType.equals("guaimg")){
                            ocrImg(imgUrl, 4, 2);
                        }
                        if(slotType.equals("ysjyxkz")){
                            ocrImg(imgUrl, 6, 1);
                        }
                        break;
                    }
                }
            }

            @Override
            public void fail(String code, String msg) {
            }

            @Override
            public void tip(String title, String tip) {
            }
        });


    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==REQUEST_PERMISSIONS){

        }else if (requestCode == EXTERNAL_RESULT_CODE) {//存储权限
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

        if (requestCode == REQUEST_PERMISSIONS){
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this,"用户授权相机权限",Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this,"用户拒绝相机权限",Toast.LENGTH_SHORT).show();
            }
        }


    }


    /**
     * Routes every click by view id: date fields set position and open the picker; photo slots
     * record their key, view and caption and then open a preview (status 0 or 1) or the upload
     * options; popup buttons ask for permission before the guide dialogs; enlarge hands a bitmap
     * to BigImgActivity.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            int i = view.getId();
            switch (i) {
                case R.id.et_fzrq:
                    position = 1;
                    pvTime.show();
                    break;
                case R.id.et_zcrq:
                    position = 2;
                    pvTime.show();
                    break;
                case R.id.ed_jiaoyunguan:
                    Intent intent1 = new Intent(carAuthActivity, JiaoYunGuanInfoActivity.class);
                    // Request code 39 is not handled in onActivityResult, so this screen gets no
                    // data back from it.
                    startActivityForResult(intent1, 39);
                    break;
                case R.id.imgXszz:
                    imgTypeName = "xszz";
                    ivMap.put(imgTypeName,imgXszz);
                    tvMap.put(imgTypeName,tv_desc_imgXszz);
                    // MediaService is fetched lazily on the first slot tap and then reused.
                    if(mediaService==null){
                        mediaService = MediaService.getInstance();
                    }
                    // The slot's current URL (possibly null or "") is handed over so the preview
                    // or option dialog can show it.
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));

                    if(status==1||status==0){
                        mediaService.showUploadPic(carAuthActivity);
                    }else{
                        mediaService.showCameraOption(carAuthActivity,true,imgTypeName);
                    }
                    break;
                case R.id.imgXszf:
                    // Only the field is cleared; uploadImgPath keeps the old URL, so submitCarAuth
                    // still treats the photo as present until a new upload replaces it.
                    xszf="";//重新上传
                    imgTypeName = "xszf";
                    ivMap.put(imgTypeName,imgXszf);
                    tvMap.put(imgTypeName,tv_desc_imgXszf);
                    if(mediaService==null){
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if(status==1||status==0){
                        mediaService.showUploadPic(carAuthActivity);
                    }else{
                        mediaService.showCameraOption(carAuthActivity,true,imgTypeName);
                    }
                    break;
                case R.id.imgXszff:
                    xszff="";//重新上传
                    imgTypeName = "xszff";
                    ivMap.put(imgTypeName,imgXszff);
                    tvMap.put(imgTypeName,tv_desc_imgXszff);
                    if(mediaService==null){
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if(status==1||status==0){
                        mediaService.showUploadPic(carAuthActivity);
                    }else{
                        mediaService.showCameraOption(carAuthActivity,true,imgTypeName);
                    }
                    break;
                case R.id.imgGcXszf:
                    imgTypeName = "guaimgf";
                    ivMap.put(imgTypeName,imgGcXszf);
                    tvMap.put(imgTypeName,tv_desc_imgGcXszf);
                    if(mediaService==null){
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if(status==1||status==0){
                        mediaService.showUploadPic(carAuthActivity);
                    }else{
                        mediaService.showCameraOption(carAuthActivity,true,imgTypeName);
                    }
                    break;
                case R.id.imgXszgf:
                    imgTypeName = "guaimg";
                    ivMap.put(imgTypeName,imgXszgf);
                    tvMap.put(imgTypeName,tv_desc_imgXszgf);
                    if(mediaService==null){
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if(status==1||status==0){
                        mediaService.showUploadPic(carAuthActivity);
                    }else{
                        mediaService.showCameraOption(carAuthActivity,true,imgTypeName);
                    }
                    break;
                case R.id.imgYsjyxkz:
                    imgTypeName = "ysjyxkz";
                    ivMap.put(imgTypeName,imgYsjyxkz);
                    tvMap.put(imgTypeName,tv_desc_imgYsjyxkz);
                    if(mediaService==null){
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    if(status==1||status==0){
                        mediaService.showUploadPic(carAuthActivity);
                    }else{
                        mediaService.showCameraOption(carAuthActivity,true,imgTypeName);
                    }
                    break;
                case R.id.tv_big:
                    Bitmap bitmap = null;
                    // Picks the bitmap by Type_Image; a type matching no branch, or a view without
                    // a drawable, opens nothing, and the popup closes in every case.
                    if (TextUtils.equals(Type_Image, "xszz")) {
                        bitmap = getBitmap(imgXszz);
                    } else if (TextUtils.equals(Type_Image, "xszf")) {
                        bitmap = getBitmap(imgXszf);
                    } else if (TextUtils.equals(Type_Image, "xszff")) {
                        bitmap = getBitmap(imgXszff);
                    } else if (TextUtils.equals(Type_Image, "ysjyxkz")) {
                        bitmap = getBitmap(imgYsjyxkz);
                    } else if (TextUtils.equals(Type_Image, "xszgf")) {
                        bitmap = getBitmap(imgXszgf);
                    }
                    if (bitmap != null) {
                        // The bitmap is passed through a static field on BigImgActivity rather
                        // than the intent, so it must be set before startActivity.
                        BigImgActivity.img = bitmap;
                        startActivity(new Intent(CarAuthActivity.this, BigImgActivity.class));
                    }
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_submit:
                    submitCarAuth();
                    break;
                case R.id.button4:
                    goback();
                    break;
                case R.id.bt_take://拍照
                    popPicChoose.dismiss();

                    //添加权限
                    XXPermissions.with(CarAuthActivity.this)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    // 0 makes cameraPicTip open the system camera; the
                                    // bt_def_carema case below passes 1 for the in-app camera.
                                    cameraPicTip(Type_Image,0);

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(CarAuthActivity.this,"权限已被拒绝，请前往‘我的-设置-权限管理’界面，" +
                                                "点击‘去开启’",
                                                "知道了", new DialogInterface.OnClickListener() {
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

                    //添加权限
                    XXPermissions.with(CarAuthActivity.this)
                            .permission(Permission.CAMERA)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    cameraPicTip(Type_Image,1);

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(CarAuthActivity.this,"权限已被拒绝，请前往‘我的-设置-权限管理’界面，" +
                                                "点击‘去开启’",
                                                "知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                    }

                                }
                            });

                    break;
                case R.id.bt_choose://相册
                    popPicChoose.dismiss();

                    //添加权限
                    XXPermissions.with(CarAuthActivity.this)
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
                                        DialogUtils.showAlert(CarAuthActivity.this,"权限已被拒绝，请前往‘我的-设置-权限管理’界面，" +
                                                "点击‘去开启’",
                                                "知道了", new DialogInterface.OnClickListener() {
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
     * Full URLs of the loaded photos; uploadImgPath, not these fields, is what validation and
     * submission read.
     */
    String xszz = "";
    String xszf = "";
    String xszff = "";
    String guaimg = "";
    String guaimgf = "";
    /**
     * Photo type handed to the guide dialogs and to the enlarge action; it starts as "xszz".
     */
    private String Type_Image = "xszz";

    private boolean ifxszff = false;
    String ysjyxkz = "";
    /**
     * Slot key to full image URL, for keys xszz, xszf, xszff, ysjyxkz, guaimg and guaimgf; after a
     * record load a key can hold "" when that photo is missing.
     */
    Map<String, String> uploadImgPath = new HashMap<>();


    /**
     * 黄色，柴油，天然气 甲醇
     * 蓝色，汽油
     * 渐变绿，电，太阳能
     * 黄绿双拼，混合油，其它
     *
     */

    private String[] colorType = new String[]{"蓝色","黄色","黑色","白色","绿色","农黄色","农绿色","黄绿色","渐变绿","其它"};
    /**
     * Labels must match the getEnergyTypeCode cases; index order is separate from the letter
     * codes.
     */
    private String[] energyType = new String[]{"汽油","柴油","电","混合油","天然气","液化石油气","甲醇","乙醇","太阳能","混合动力","无","其它"};
    private String[] useType = new String[]{"其它","货运","营运","非营运"};

    /**
     * Label to server colour code, e.g. "黑色" gives 3 and "渐变绿" gives 94; unmatched text gives 2,
     * and a null label would throw at the string switch.
     */
    private int getCardColorCode(String color) {
        switch (color) {
            case "蓝色":
                return 1;
            case "黄色":
                return 2;
            case "黑色":
                return 3;
            case "白色":
                return 4;
            case "绿色":
                return 5;
            case "农黄色":
                return 91;
            case "农绿色":
                return 92;
            case "黄绿色":
                return 93;
            case "渐变绿":
                return 94;
            case "其它":
                return 9;

        }
        return 2;
    }
    /**
     * Inverse of getCardColorCode, so 94 as "94" gives "渐变绿" and codes round-trip; unmatched text
     * gives "黄色".
     */
    private String getCardColorValue(String color) {
        switch (color) {
            case "1":
                return "蓝色";
            case "2":
                return "黄色";
            case "3":
                return "黑色";
            case "4":
                return "白色";
            case "5":
                return "绿色";
            case "91":
                return "农黄色";
            case "92":
               return "农绿色";
            case "93":
                return "黄绿色";
            case "94":
                return "渐变绿";
            case "9":
                return "其它";

        }
        return "黄色";
    }

    /**
     * Label to letter code, e.g. "天然气" gives "E" and "无" gives "Y"; unmatched labels give "B".
     */
    private String getEnergyTypeCode(String energyType) {
        switch (energyType) {
            case "汽油":
                return "A";
            case "柴油":
                return "B";
            case "电":
                return "C";
            case "混合油":
                return "D";
            case "天然气":
                return "E";
            case "液化石油气":
                return "F";
            case "甲醇":
                return "L";
            case "乙醇":
                return "M";
            case "太阳能":
                return "N";
            case "混合动力":
                return "O";
            case "无":
                return "Y";
            case "其它":
                return "Z";

        }
        return "B";
    }
    /**
     * Inverse of getEnergyTypeCode, so "E" gives back "天然气"; unmatched codes give "柴油".
     */
    private String getEnergyTypeValue(String energyType) {
        switch (energyType) {
            case "A":
                return "汽油";
            case "B":
                return "柴油";
            case "C":
                return "电";
            case "D":
                return "混合油";
            case "E":
                return "天然气";
            case "F":
                return "液化石油气";
            case "L":
                return "甲醇";
            case "M":
                return "乙醇";
            case "N":
                return "太阳能";
            case "O":
                return "混合动力";
            case "Y":
                return "无";
            case "Z":
                return "其它";

        }
        return "柴油";
    }

    /**
     * Label to the numeric use code sent as use_type, e.g. "非营运" gives 3; unmatched text,
     * including an empty label, gives 1.
     */
    private int getUseType(String useType) {
        switch (useType) {
            case "其它":
                return 0;
            case "货运":
                return 1;
            case "营运":
                return 2;
            case "非营运":
                return 3;

        }
        return 1;
    }

    /**
     * Numeric text to label, e.g. "2" gives "营运"; unmatched text gives "货运".
     */
    private String getUseTypeValue(String useType) {
        switch (useType) {
            case "0":
                return "其他";
            case "1":
                return "货运";
            case "2":
                return "营运";
            case "3":
                return "非营运";
        }
        return "货运";
    }



    /**
     * Called from the storage-permission result once external storage manager access is confirmed;
     * it only shows a toast.
     */
    private void writeFile() {
        UIUtils.toast("获取外部媒体权限成功", false);
    }

    /**
     * 根据自身定义的颜色返回UI中对应的颜色枚举
     */
    private int getCardColor(int color) {
        if (color <= 5) {
            return color - 1;
        } else if (color == 9) {
            return 9;
        }else if (color >=91){
            return color -91+5;
        }
        return 0;
    }

/**
 * Caption shared by all six photo slots, chosen by initData or renderAuthStatus.
 */
private String picOperateDesc;
    /**
     * Must follow every change to picOperateDesc; a later successful upload overwrites only its
     * own slot's caption.
     */
    private void changePicOperateDesc() {

        tv_desc_imgXszz.setText(picOperateDesc);
        tv_desc_imgXszf.setText(picOperateDesc);
        tv_desc_imgXszff.setText(picOperateDesc);
        tv_desc_imgYsjyxkz.setText(picOperateDesc);
        tv_desc_imgXszgf.setText(picOperateDesc);
        tv_desc_imgGcXszf.setText(picOperateDesc);
    }

    /**
     * Set lazily by the first photo-slot tap in MyOnClickListener.
     */
    private MediaService mediaService;
}
