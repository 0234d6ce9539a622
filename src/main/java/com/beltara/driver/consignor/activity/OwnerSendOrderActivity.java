/*
 * Screen where a shipper fills in and publishes a waybill, or edits one when the intent's pageType
 * is "change". initView binds the views, builds the goods-type picker, restores cached text and
 * sets up the popups and pickers; initListener then wires the clicks and two text watchers.
 * Address, driver and photo screens report back through onActivityResult, which fills the address
 * strings, the coordinate TextViews and the uploadImgPath map. The submit click checks
 * coordinates, the contract box, photos and required fields, asks for storage permission and shows
 * a progress dialog. httpToSaveNew then posts every form value, and on success it finishes and
 * opens the waybill history screen.
 */
package com.beltara.driver.consignor.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.PickerScrollView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布运单
 */
public class OwnerSendOrderActivity extends BaseActivity {

    /**
     * Tapping this row makes the goods-type overlay v_type visible. The overlay is hidden at
     * start.
     */
    RelativeLayout rl_goods_type;

    /**
     * Shows the straight-line distance in kilometres written by calcute. It is cleared when either
     * address-book address is missing.
     */
    TextView tv_distance;

    private RelativeLayout rl_isAdvance;

    /**
     * Filled in initView with one DatasBean per goodsType entry, where each bean's age holds its
     * index in goodsType.
     */
    PickerScrollView sv_goodstype;

    /**
     * Item the picker currently rests on. It starts as the first goodsType entry and reaches
     * tv_goods_type only when the confirm button is pressed.
     */
    DatasBean selectType;

    /**
     * Container of the goods-type picker and its confirm and cancel buttons. Both buttons hide it
     * again.
     */
    View v_type;

    TextView tv_sv_cancel, tv_sv_confirm;

    /**
     * Set only by the address-book results (request codes 55 and 56). calcute measures a distance
     * only when both are non-null.
     */
    AddressNewBean startAddress, endAddress;

    /**
     * Holds the confirmed goods type. It is a required field on submit and is posted as "type".
     */
    TextView tv_goods_type;

    /**
     * Visible only while a driver is assigned; clicking it clears the assignment.
     */
    TextView tv_cancel;

    /**
     * Checked by default in initView and posted as qrcode 1 or 0.
     */
    private ToggleButton tb_choose; // 二维码开关

    /**
     * Posted as is_advance 1 or 0. loadDetail sets it when the stored value is exactly 1.
     */
    private ToggleButton is_advance;

    /**
     * Posted as is_bidding 1 or 0, in the same way as is_advance.
     */
    private ToggleButton is_bidding; // 开启竞价

    private Button bt_orders; // 下单

    private EditText ed_goods; // 货物名称

    private EditText ed_cargo_size; // 货物细节

    /**
     * ed_name is also filled with the contact name from the departure address book, and it is
     * cached per user after a new release.
     */
    private EditText ed_name, ed_remarks, ed_loss_ratio;// 发货方

    private EditText ed_model, ed_car_length;// 车型要求

    /**
     * Filled from the destination address-book result. Both fields are required on submit and
     * posted as con_name and con_phone.
     */
    private EditText ed_consignee_name, ed_consignee_phone;// 联系方式

    /**
     * Going by the code, ed_total_freight is the value multiplied by et_unit into et_huo_price and
     * checked against 1000 per ton. ed_freight_single_room is only posted, as danjia.
     */
    private EditText ed_freight_single_room, ed_total_freight;// 运费单价、运费总价

    private ImageView iv_cargo; // 货物照片1

    private ImageView iv_cargo1; // 货物照片2

    /**
     * tv_assign_driver shows the chosen driver's name (request 8) or the phone sent back for
     * request 3.
     */
    private TextView txtTitle, tv_assign_driver;

    /**
     * Disabled in initView, so it only shows the computed product et_unit × ed_total_freight. It
     * is posted as price.
     */
    private EditText et_huo_price;

    private ImageView iv_unit;

    /**
     * Checked by default. Submission stops with a toast while it is unchecked.
     */
    private CheckBox cb_contract;

    private TextView txtContract;

    private TextView txtDeparture;

    private TextView select_map_begin;

    private TextView txtDestination;

    /**
     * Opens the driver list with request code 8.
     */
    private RelativeLayout iv_sel_driver;

    private LinearLayout ll_end, ll_start;

    /**
     * These TextViews, not the BigDecimal fields, are what submit validates and what httpToSaveNew
     * parses for the posted coordinates and distance. Results 30, 31, 55 and 56, and loadDetail,
     * fill them.
     */
    private TextView tv_startLng, tv_startLat, tv_endLng, tv_endLat;

    /**
     * Calendar icons that open datePickerDialog, in contrast to the text fields, which open
     * pvTime.
     */
    private ImageView iv_delivery_date, iv_deadline;

    private RelativeLayout rl_qrcode;

    /**
     * Both are required on submit and turned into epoch seconds by dateToStamp before posting.
     */
    private TextView txt_delivery_date, txt_deadline;            //发货日期，最晚时限

    /**
     * Built once in initDatePicker and seeded with the date captured when the activity object was
     * created. dateIndex chooses which text field receives the pick.
     */
    private DatePickerDialog datePickerDialog;

    //时间选择器
    private TimePickerView pvTime;
    /**
     * Set to Timt_Type_Begin or Timt_Type_End just before pvTime.show(). onTimeSelect compares it
     * with those two constants, so while it is still empty a pick is ignored.
     */
    private String timeType = "";
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";

    /**
     * Popup for unit choices, built by initPopUnit.
     */
    private PopupWindow popUnit;

    private View view;

    private ImageView iv_single;

    private MediaService mediaService;

    /**
     * Read once at construction time, so mYear, mMonth and mDay start as the current date. mMonth
     * is zero-based, as Calendar returns it.
     */
    Calendar calendar = Calendar.getInstance();

    private int mYear = calendar.get(Calendar.YEAR);
    private int mMonth = calendar.get(Calendar.MONTH);
    private int mDay = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * File URI on the external storage root. imageUri below is passed as the crop intents'
     * EXTRA_OUTPUT.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath()
            + "/temp.jpg";

    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Request codes for the photo switch in onActivityResult. The address and driver results use
     * the literal codes 5, 7, 8, 30, 31, 55 and 56, and the switch also handles the literal 3, so
     * these must not collide with them.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private String imgName = "wudi.jpg";

    /**
     * Shares the value 0 with CAMERA_RESULT_CODE without conflict, because permission results
     * arrive in onRequestPermissionsResult rather than onActivityResult.
     */
    private final int REQUEST_PERMISSIONS = 0;

    //记录上传的是第几张照片
    // 0:第一张图片，1：第二张图片
    private int imageIndex;

    //上传图片对应的参数名
    private String imgTypeName;

    //判断是哪个时间选取器
    // 0：发货日期 ；1: 最晚时限
    private int dateIndex;

    /**
     * Full-screen photo-option popup with take, choose, custom camera, enlarge and cancel buttons,
     * all handled by MyOnClickListener.
     */
    private PopupWindow popPicChoose;

    /**
     * Each is cleared when its photo slot is clicked and set from the stored image keys in
     * loadDetail. Neither is posted.
     */
    private String urlImg = "", urlImg1 = "";
    /**
     * Null when the intent carries no pageType. The comparisons use "change".equals(pageType), so
     * null simply means a new release.
     */
    private String pageType = "";
    /**
     * Stays -1 for a new release. In change mode it becomes the intent's "id" (0 if absent) and is
     * posted as id to the edit endpoint.
     */
    private int getId = -1;
    /**
     * Assigned in initView before the popups, pickers and permission callbacks that use it.
     */
    private OwnerSendOrderActivity context = null;

    /**
     * The eighteen goods-type labels. Each label's index becomes the age of its DatasBean in the
     * picker.
     */
    String[] goodsType = new String[]{"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药", "盐", "粮食",
            "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};

    /**
     * Absolute path of the last file made by createOriImageFile.
     */
    private String imgPathOri; // 原图路径
    private Uri imgUriOri;
    private final int CAMERA_WITH_DATA = 4; // 自定义相机请求码

    /**
     * Coordinates from the map-pick results (30 and 31) or loadDetail, mirrored into the
     * coordinate TextViews. They stay ZERO until one of those runs.
     */
    private BigDecimal startLongitude = BigDecimal.ZERO;
    private BigDecimal startLatitude = BigDecimal.ZERO;
    private BigDecimal endLongitude = BigDecimal.ZERO;
    private BigDecimal endLatitude = BigDecimal.ZERO;

    private ArrayList<Bitmap> bitmaps;

    /**
     * Maps "hpic" and "hpic2" to the image reference for each photo slot: a full URL after an
     * upload, or the stored value after loadDetail. Submit requires at least one entry, and
     * httpToSaveNew posts both keys.
     */
    Map<String, String> uploadImgPath = new HashMap<>();

    /**
     * file is the system-camera output created in openSysCamera.
     */
    private File file, tempFile;

    /**
     * urlMap and imageViewList are cleared before each submit.
     */
    Map<ImageView, Bitmap> imageMap = new HashMap<>();

    List<ImageView> imageViewList = new ArrayList<>();

    Map<ImageView, String> urlMap = new HashMap<>();

    /**
     * Region and detail parts of the departure and destination, posted as ship_address,
     * detail_address, to_address and to_detail_address.
     */
    private String addressBegin = "", addressDetial = "", toAddress = "", toAddressDetial = "";

    /**
     * 0 means no driver is assigned. Only values above 0 are posted, as sj_id, and tv_cancel
     * resets it to 0.
     */
    private int getDriveId = 0;

    /**
     * Progress dialog shown while publishing. While it is showing, a second submit returns early,
     * and both HTTP callbacks dismiss it.
     */
    private ProgressDialog dialog;

    private ImageView img_ed_start, img_ed_end;

    /**
     * Weight text. It is posted as both weight and car_load and is one factor of et_huo_price.
     */
    private TextView et_unit;

    /**
     * Prefix of the per-user cache keys, so the cached form text is kept apart for each user id.
     */
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById below. Otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_consignor_waybill);

        // Must come before initPopUnit, initPopPicChoose, initDatePicker and showTimePicker, which
        // build with context.
        context = this;

        userId = String.valueOf(MyApplication.USERID);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("发布运单");

        txtDeparture = (TextView) findViewById(R.id.txtDeparture);//出发地
        txtDestination = (TextView) findViewById(R.id.txtDestination);//目的地

        ed_name = (EditText) findViewById(R.id.ed_name);

        ed_model = (EditText) findViewById(R.id.ed_model);
        ed_car_length = (EditText) findViewById(R.id.ed_car_length);
        txt_delivery_date = (TextView) findViewById(R.id.txt_delivery_date);
        txt_deadline = (TextView) findViewById(R.id.txt_deadline);
        ed_goods = (EditText) findViewById(R.id.ed_goods);
        et_unit = (TextView) findViewById(R.id.et_unit);
        iv_unit = (ImageView) findViewById(R.id.iv_unit);
        ed_cargo_size = (EditText) findViewById(R.id.ed_cargo_size);
        ed_consignee_name = (EditText) findViewById(R.id.ed_consignee_name);
        ed_consignee_phone = (EditText) findViewById(R.id.ed_consignee_phone);

        ed_freight_single_room = (EditText) findViewById(R.id.ed_freight_single_room);
        ed_total_freight = (EditText) findViewById(R.id.ed_total_freight);
        iv_cargo = (ImageView) findViewById(R.id.iv_cargo);
        iv_cargo1 = (ImageView) findViewById(R.id.iv_cargo1);
        ed_loss_ratio = (EditText) findViewById(R.id.ed_loss_ratio);
        tb_choose = (ToggleButton) findViewById(R.id.tb_choose);
        is_advance = (ToggleButton) findViewById(R.id.is_advance);
        is_bidding = (ToggleButton) findViewById(R.id.is_bidding);
        ed_remarks = (EditText) findViewById(R.id.ed_remarks);
        iv_single = (ImageView) findViewById(R.id.iv_single);
        cb_contract = (CheckBox) findViewById(R.id.cb_contract);
        bt_orders = (Button) findViewById(R.id.tv_text1);
        txtContract = (TextView) findViewById(R.id.txtContract);
        iv_delivery_date = (ImageView) findViewById(R.id.iv_delivery_date);
        iv_deadline = (ImageView) findViewById(R.id.iv_deadline);
        tv_assign_driver = (TextView) findViewById(R.id.tv_assign_driver);
        iv_sel_driver = (RelativeLayout) findViewById(R.id.rl_sel_driver);
        et_huo_price = (EditText) findViewById(R.id.et_huo_price);
        // The total is only ever written by the two text watchers or by loadDetail, never typed.
        et_huo_price.setEnabled(false);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        rl_goods_type = (RelativeLayout) findViewById(R.id.rl_goods_type);
        rl_qrcode = (RelativeLayout) findViewById(R.id.rl_qrcode);
        rl_isAdvance = (RelativeLayout) findViewById(R.id.rl_isAdvance);
        tv_distance = (TextView) findViewById(R.id.tv_distance);

        pageType = getIntent().getStringExtra("pageType");
        tv_sv_cancel = (TextView) findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = (TextView) findViewById(R.id.tv_sv_confirm);
        sv_goodstype = (PickerScrollView) findViewById(R.id.sv_goodstype);
        // Builds the picker data in goodsType order. For example, index 4 gives a bean named "水泥"
        // with age 4.
        ArrayList<DatasBean> mListDatas = new ArrayList<>();
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean sbean = new DatasBean();
            sbean.setName(goodsType[i]);
            sbean.setAge(i);
            mListDatas.add(sbean);
        }
        sv_goodstype.setData(mListDatas);
        // Picker and selectType start on the same first item, so confirming without scrolling
        // applies the first goods type.
        selectType = mListDatas.get(0);
        sv_goodstype.setSelected(0);
        v_type = findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);

        // Both toggles default to on. loadDetail may override them with stored values.
        tb_choose.setChecked(true);

        cb_contract.setChecked(true);

        // In change mode getProductDetail runs here, but it only shows a toast, so the form keeps
        // its blank or cached values.
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        initPopUnit();

        initPopPicChoose();

        initDatePicker();

        showTimePicker();

        select_map_begin = (TextView) findViewById(R.id.select_map_begin);

        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        ll_end = (LinearLayout) findViewById(R.id.ll_end);
        tv_startLng = (TextView) findViewById(R.id.tv_startLng);
        tv_startLat = (TextView) findViewById(R.id.tv_startLat);
        tv_endLng = (TextView) findViewById(R.id.tv_endLng);
        tv_endLat = (TextView) findViewById(R.id.tv_endLat);
        img_ed_start = (ImageView) findViewById(R.id.img_ed_start);
        img_ed_end = (ImageView) findViewById(R.id.img_ed_end);

        // Runs last so the cached text and default dates are written after every view has been
        // bound.
        initYunDan();
    }

    private void initYunDan(){
        // Restores four fields cached by httpToSaveNew after a previous new release. The keys are
        // the user id followed by a fixed suffix.
        ed_name.setText(CacheUtils.getCache(userId+"release_yd_fhf", context));
        ed_model.setText(CacheUtils.getCache(userId+"release_yd_cx", context));
        ed_goods.setText(CacheUtils.getCache(userId+"release_yd_hwmc", context));
        ed_remarks.setText(CacheUtils.getCache(userId+"release_yd_remarks", context));

        // Delivery date defaults to today. The deadline comes from DateUtilHjd, both in yyyy-MM-dd
        // form, which dateToStamp parses at submit.
        String startTime = DateUtilHjd.getNowTime("yyyy-MM-dd");
        String endTime = DateUtilHjd.getPerFirstDayOfMonth("yyyy-MM-dd");
        txt_delivery_date.setText(startTime);
        txt_deadline.setText(endTime);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own MyOnClickListener, which holds no state of its own and dispatches
        // on view id, so sharing one instance would behave the same.
        txtDeparture.setOnClickListener(new MyOnClickListener());
        txtDestination.setOnClickListener(new MyOnClickListener());

        txt_delivery_date.setOnClickListener(new MyOnClickListener());
        txt_deadline.setOnClickListener(new MyOnClickListener());
        iv_unit.setOnClickListener(new MyOnClickListener());
        iv_cargo.setOnClickListener(new MyOnClickListener());
        iv_cargo1.setOnClickListener(new MyOnClickListener());
        bt_orders.setOnClickListener(new MyOnClickListener());
        txtContract.setOnClickListener(new MyOnClickListener());
        iv_sel_driver.setOnClickListener(new MyOnClickListener());
        iv_delivery_date.setOnClickListener(new MyOnClickListener());
        iv_deadline.setOnClickListener(new MyOnClickListener());
        tv_cancel.setOnClickListener(new MyOnClickListener());

        // Scrolling only updates selectType. tv_goods_type changes when confirm is pressed, and
        // cancel keeps the previous choice.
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
                tv_goods_type.setText(selectType.getName());
            }
        });
        tv_sv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
            }
        });
        rl_goods_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.VISIBLE);
            }
        });

        select_map_begin.setOnClickListener(new MyOnClickListener());

        img_ed_start.setOnClickListener(new MyOnClickListener());
        img_ed_end.setOnClickListener(new MyOnClickListener());

        // Recomputes et_huo_price whenever this field changes. For example, et_unit "12.5" and
        // this field "80" give 12.5 × 80 = 1000.00. If either is empty, the total becomes "0.00".
        ed_total_freight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String danjia = et_unit.getText().toString().trim();
                String huo_price = s.toString();

                if (!danjia.isEmpty() && !huo_price.isEmpty()) {
                    double number = TextUtil.getNumberValue(huo_price);
                    // The warning does not block input. It appears on each change while the value
                    // is above 1000, so typing "1500" warns only at the fourth character, because
                    // "150" is below 1000.
                    if (number > 1000) {
                        String Prompt_content = "运费单价已超过1000元/吨\n请确认单价是否正确\n填写的是否为包车运费";
                        DialogUtils.showPrompt(OwnerSendOrderActivity.this, Prompt_content);
                    }
                    // BigDecimal.valueOf keeps the decimal text form of each double, and HALF_UP
                    // rounds to cents. For example, 2.345 × 1 gives 2.35, and 3.333 × 3 = 9.999
                    // gives 10.00.
                    BigDecimal price_huo = BigDecimal.valueOf(TextUtil.getNumberValue(et_unit.getText().toString().trim())).multiply(BigDecimal.valueOf(TextUtil.getNumberValue(s.toString()))).setScale(2, RoundingMode.HALF_UP);
                    et_huo_price.setText(price_huo.toString());
                } else {
                    et_huo_price.setText("0.00");
                }
            }
        });

        // Mirror of the watcher above for changes to et_unit. Here, when either field is empty the
        // previous total is left as it was, and there is no over-1000 prompt.
        et_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String huo_price = ed_total_freight.getText().toString().trim();
                if (!huo_price.isEmpty() && !s.toString().isEmpty()) {
                    BigDecimal price_huo = BigDecimal.valueOf(TextUtil.getNumberValue(s.toString())).multiply(BigDecimal.valueOf(TextUtil.getNumberValue(ed_total_freight.getText().toString().trim()))).setScale(2, RoundingMode.HALF_UP);
                    et_huo_price.setText(price_huo.toString());
                }
            }
        });

    }

    /**
     * Launches the in-app camera with CAMERA_WITH_DATA once storage access is fully granted. Its
     * result goes through the shared branch in onActivityResult that needs data.getData().
     */
    private void openDefCamera() {
        XXPermissions.with(context)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // With a partial grant (all false) nothing happens and no message is
                        // shown.
                        if (!all) return;
                        Intent intent = new Intent(context, MCameraActivity.class);
                        startActivityForResult(intent, CAMERA_WITH_DATA);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The alert appears only for a permanent denial. Its button handler is
                        // empty, so it just closes.
                        if (never) {
                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                    "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Converts the AMap straight-line distance from metres to kilometres at two decimals. For
     * example, 12345.6 m becomes 12.3456 and then "12.35公里". With either address null, tips stays
     * null and the TextView is cleared.
     */
    private void calcute() {
        String tips = null;
        if (startAddress != null && endAddress != null) {
            double lat1 = TextUtil.getNumberValue(startAddress.getLat());
            double lng1 = TextUtil.getNumberValue(startAddress.getLng());
            double lat2 = TextUtil.getNumberValue(endAddress.getLat());
            double lng2 = TextUtil.getNumberValue(endAddress.getLng());
            float distance = AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
            distance = distance / 1000;
            // A BigDecimal built from a float carries its full binary expansion, and the setScale
            // below is what cuts it to two places.
            BigDecimal bigDecimal = new BigDecimal(distance);
            tips = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "公里";
        }

        tv_distance.setText(tips);
    }

    // 单位米
    private float getDistance() {
        // Returns the distance in metres, or the sentinel -1 when either address-book address is
        // missing.
        if (startAddress != null && endAddress != null) {
            double lat1 = TextUtil.getNumberValue(startAddress.getLat());
            double lng1 = TextUtil.getNumberValue(startAddress.getLng());
            double lat2 = TextUtil.getNumberValue(endAddress.getLat());
            double lng2 = TextUtil.getNumberValue(endAddress.getLng());
            float distance = AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
            return distance;
        }
        return -1;
    }


    /**
     * First an if-chain handles address and driver results by matching (requestCode, resultCode)
     * pairs. Then a switch on requestCode handles photo results and request 3. A given code is
     * acted on by one of the two at most.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A free-text departure is split at the first space into region and detail. For example,
        // "A B C" gives region "A" and detail "B C". Without a space, the whole text is the region
        // and the detail is empty.
        if (requestCode == 5 && resultCode == 6) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            txtDeparture.setText(address);

            //字符串截取
            if (address.contains(" ")) {
                String region = address.substring(0, address.indexOf(" "));
                String detail = address.substring(region.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + region);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = region;
                addressDetial = detail;
            } else {
                addressBegin = address;
                addressDetial = "";
            }
        } else if (requestCode == 7 && resultCode == 6) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + address);
            txtDestination.setText(address);

            if (address.contains(" ")) {
                String region = address.substring(0, address.indexOf(" "));
                String detail = address.substring(region.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + region);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = region;
                toAddressDetial = detail;
            } else {
                toAddress = address;
                toAddressDetial = "";
            }
        } else if (requestCode == 8 && resultCode == 9) {
            Bundle bundle = data.getExtras();
            getDriveId = bundle.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String getDriveName = bundle.getString("getDriveName");
            tv_assign_driver.setText(getDriveName);
            tv_cancel.setVisibility(View.VISIBLE);
        } else if (requestCode == 30 && resultCode == 32) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("infoAddress");
            double startLongitude = bundle.getDouble("infoLng");
            double startLatitude = bundle.getDouble("infoLat");
            this.startLongitude = BigDecimal.valueOf(startLongitude);
            this.startLatitude = BigDecimal.valueOf(startLatitude);
            if (address.isEmpty()) {
                UIUtils.toast("未获取到起点信息,请重新尝试获取地点", false);
            }
            if (this.startLongitude == null || this.startLatitude == null) {
                UIUtils.toast("未获取到起点经纬度,请重新尝试获取地点", false);
            }
            txtDeparture.setText(address);
            ll_start.setVisibility(View.VISIBLE);
            tv_startLng.setText(this.startLongitude.toString());
            tv_startLat.setText(this.startLatitude.toString());

            //字符串截取
            if (address.contains(" ")) {
                String region = address.substring(0, address.indexOf(" "));
                String detail = address.substring(region.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + region);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = region;
                addressDetial = detail;
            } else {
                addressBegin = address;
                addressDetial = "";
            }
        } else if (requestCode == 31 && resultCode == 32) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("infoAddress");
            if (address.isEmpty()) {
                UIUtils.toast("未获取到终点信息,请重新尝试获取地点", false);
            }
            double endLongitude = bundle.getDouble("infoLng");
            this.endLongitude = BigDecimal.valueOf(endLongitude);
            double endLatitude = bundle.getDouble("infoLat");
            this.endLatitude = BigDecimal.valueOf(endLatitude);
            if (this.endLongitude == null || this.endLatitude == null) {
                UIUtils.toast("未获取到终点经纬度,请重新尝试获取地点", false);
            }
            txtDestination.setText(address);
            ll_end.setVisibility(View.VISIBLE);
            tv_endLng.setText(this.endLongitude.toString());
            tv_endLat.setText(this.endLatitude.toString());

            if (address.contains(" ")) {
                String region = address.substring(0, address.indexOf(" "));
                String detail = address.substring(region.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + region);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = region;
                toAddressDetial = detail;
            } else {
                toAddress = address;
                toAddressDetial = "";
            }
        } else if (requestCode == 55 && resultCode == 54) {
            startAddress = new AddressNewBean();
            startAddress.setProvince(data.getStringExtra("province"));
            startAddress.setCity(data.getStringExtra("city"));
            startAddress.setArea(data.getStringExtra("area"));
            startAddress.setDetail(data.getStringExtra("detail"));
            startAddress.setLng(data.getStringExtra("lng"));
            startAddress.setLat(data.getStringExtra("lat"));

            addressBegin = startAddress.getProvince() + "-" + startAddress.getCity() + "-" + startAddress.getArea();
            addressDetial = startAddress.getDetail();

            txtDeparture.setText(addressBegin + " " + addressDetial);
            ll_start.setVisibility(View.VISIBLE);
            tv_startLng.setText(data.getStringExtra("lng"));
            tv_startLat.setText(data.getStringExtra("lat"));
            ed_name.setText(data.getStringExtra("name"));

            // Runs after startAddress is set, so the distance appears once the destination is also
            // known.
            calcute();
        } else if (requestCode == 56 && resultCode == 54) {
            endAddress = new AddressNewBean();
            endAddress.setProvince(data.getStringExtra("province"));
            endAddress.setCity(data.getStringExtra("city"));
            endAddress.setArea(data.getStringExtra("area"));
            endAddress.setDetail(data.getStringExtra("detail"));
            endAddress.setLng(data.getStringExtra("lng"));
            endAddress.setLat(data.getStringExtra("lat"));

            toAddress = endAddress.getProvince() + "-" + endAddress.getCity() + "-" + endAddress.getArea();
            toAddressDetial = endAddress.getDetail();

            txtDestination.setText(toAddress + " " + toAddressDetial);
            ll_end.setVisibility(View.VISIBLE);
            tv_endLng.setText(data.getStringExtra("lng"));
            tv_endLat.setText(data.getStringExtra("lat"));
            ed_consignee_name.setText(data.getStringExtra("name"));
            ed_consignee_phone.setText(data.getStringExtra("phone"));

            calcute();
        }

        // This switch handles photo results. imageIndex and imgTypeName were set by the click that
        // opened the photo options, and are captured here when the result arrives. They decide
        // which slot and which key receive the image.
        final String slotKey = imgTypeName;
        final int slotIndex = imageIndex;
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The system camera writes to the URI that openSysCamera stored in
                // MyApplication.IMAGECREATEURI, so the file is taken from there and data is not
                // read. A non-OK result skips the upload.
                QiNiuUploadUtils.uploadByForm(this, UriUtils.uri2File(MyApplication.IMAGECREATEURI),
                        MyApplication.QiNiuToken,
                        false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
                            @Override
                            public void success(String type, String url) {
                                // The upload callback returns a key, which is prefixed with the
                                // image host to form the stored URL.
                                String imgUrl = "http://img.freight.example/" + url;
                                // The map entry is written before the image is displayed, so
                                // submit already counts this slot as filled.
                                uploadImgPath.put(slotKey, imgUrl);

                                switch (slotIndex) {

                                    case 0:
                                        // Loads at the slot's current size with centerCrop, and
                                        // shows download_fail while loading or on error.
                                        Glide.with(context).load(imgUrl).override(iv_cargo.getWidth(), iv_cargo.getHeight())
                                                .centerCrop().placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo);
                                        break;
                                    case 1:
                                        Glide.with(context).load(imgUrl).override(iv_cargo1.getWidth(), iv_cargo1.getHeight())
                                                .centerCrop().placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo1);
                                        break;

                                }
                            }

                            // fail and tip are empty. A failed upload leaves both the map entry
                            // and the slot image unchanged, with no message.
                            @Override
                            public void fail(String type, String msg) {
                            }

                            @Override
                            public void tip(String type, String msg) {
                            }
                        });
                break;
            // The crop, album and custom-camera results share one path. Each needs a returned URI,
            // which UriUtils turns into a File for upload.
            case CROP_RESULT_CODE:
            case ALBUM_RESULT_CODE:
            case CAMERA_WITH_DATA:
                if (data != null && data.getData() != null) {
                    File photo = UriUtils.uri2File(data.getData());
                    QiNiuUploadUtils.uploadByForm(this, photo, MyApplication.QiNiuToken,
                            false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
                                @Override
                                public void success(String type, String url) {
                                    String imgUrl = "http://img.freight.example/" + url;
                                    uploadImgPath.put(slotKey, imgUrl);

                                    switch (slotIndex) {

                                        case 0:
                                            Glide.with(context).load(imgUrl).override(iv_cargo.getWidth(), iv_cargo.getHeight())
                                                    .centerCrop().placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo);
                                            break;
                                        case 1:
                                            Glide.with(context).load(imgUrl).override(iv_cargo1.getWidth(), iv_cargo1.getHeight())
                                                    .centerCrop().placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo1);
                                            break;

                                    }
                                }

                                @Override
                                public void fail(String type, String msg) {
                                }

                                @Override
                                public void tip(String type, String msg) {
                                }
                            });
                } else {
                    // Shown when the result carries no data or no URI, for example when the picker
                    // is backed out of.
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            // Fills the driver field with a returned phone number only. getDriveId is not changed,
            // so no sj_id follows from this path.
            case 3:
                // 回填指定司机电话
                if (resultCode == 2) {
                    tv_assign_driver.setText(data.getStringExtra("phone"));
                }
                break;
        }

    }

    /**
     * Builds a full-width popup. It is not focusable but accepts touches and closes on outside
     * touches, and its three options are given MyOnClickListener.
     */
    private void initPopUnit() {
        view = View.inflate(this, R.layout.pop_sel_unit, null);
        view.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());
        popUnit = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popUnit.setOutsideTouchable(true);
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /**
     * Collects every form value into one POST. The route depends on pageType: change mode posts id
     * to the edit endpoint, otherwise the release endpoint is used after four fields are cached.
     */
    private void httpToSaveNew() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("ship_address", addressBegin);
        params.put("detail_address", addressDetial);
        params.put("to_address", toAddress);
        params.put("to_detail_address", toAddressDetial);
        // Omitted for 0, so a release without an assigned driver sends no sj_id.
        if (getDriveId > 0) {
            params.put("sj_id", getDriveId);
        }
        params.put("goods", getGoods());
        params.put("weight", et_unit.getText().toString());
        // The delivery text in yyyy-MM-dd form becomes local-midnight epoch seconds through
        // dateToStamp.
        String date = dateToStamp(txt_delivery_date.getText().toString().trim());
        params.put("date", date);
        params.put("name", ed_name.getText().toString().trim());
        params.put("phone", ed_consignee_phone.getText().toString().trim());
        String con_name = getConName();//收货人姓名
        String con_phone = getConPhone();//收货人电话
        params.put("con_name", con_name);
        params.put("con_phone", con_phone);
        String remark = getRemark();
        params.put("remark", remark);
        String models = getModels();//车型要求
        String chechang = getChechang();
        params.put("models", models);
        params.put("chechang", chechang);
        params.put("car_load", et_unit.getText().toString());
        params.put("hpic", uploadImgPath.get("hpic"));
        params.put("hpic2", uploadImgPath.get("hpic2"));
        // The unit is fixed as tons whatever was chosen elsewhere.
        params.put("danwei", "吨");
        params.put("danjia", ed_freight_single_room.getText().toString().trim());
        params.put("huo_price", ed_total_freight.getText().toString().trim());
        params.put("price", et_huo_price.getText().toString().trim());

        // The deadline stamp is reused for three parameters: xh_time, last_xh_time and last_time.
        date = dateToStamp(txt_deadline.getText().toString().trim());
        params.put("xh_time", date);
        params.put("last_xh_time", date);
        params.put("last_time", date);

        params.put("type", tv_goods_type.getText().toString());

        // Coordinates are parsed from the TextViews, so both map-picked and address-book points
        // are covered. Submit has already checked that the text is non-empty.
        params.put("startLongitude", TextUtil.getNumberValue(tv_startLng.getText().toString()));
        params.put("startLatitude", TextUtil.getNumberValue(tv_startLat.getText().toString()));
        params.put("endLongitude", TextUtil.getNumberValue(tv_endLng.getText().toString()));
        params.put("endLatitude", TextUtil.getNumberValue(tv_endLat.getText().toString()));
        // LatLng takes latitude first. The metre result is then scaled to kilometres and rounded
        // to two decimals, as in calcute.
        float distance = AMapUtils.calculateLineDistance(new LatLng(TextUtil.getNumberValue(tv_startLat.getText().toString()),
                TextUtil.getNumberValue(tv_startLng.getText().toString())),
                new LatLng(TextUtil.getNumberValue(tv_endLat.getText().toString()),
                        TextUtil.getNumberValue(tv_endLng.getText().toString())));
        distance = distance / 1000;
        BigDecimal bigDecimal = new BigDecimal(distance);
        params.put("distance", bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        int qrCode = tb_choose.isChecked() ? 1 : 0;
        params.put("qrcode", qrCode);
        params.put("is_advance", is_advance.isChecked() ? 1 : 0);
        params.put("is_bidding", is_bidding.isChecked() ? 1 : 0);
        String url;
        // The edit path sends no cache update. The release path saves four trimmed fields under
        // the per-user keys that initYunDan reads.
        if ("change".equals(pageType)) {
            params.put("id", getId);
            url = "https://api.freight.example/api/owner/editWayBill";
        } else {
            CacheUtils.saveCache(userId+"release_yd_fhf", context, ed_name.getText().toString().trim());
            CacheUtils.saveCache(userId+"release_yd_cx", context, ed_model.getText().toString().trim());
            CacheUtils.saveCache(userId+"release_yd_hwmc", context, ed_goods.getText().toString().trim());
            CacheUtils.saveCache(userId+"release_yd_remarks", context, ed_remarks.getText().toString().trim());
            url = "https://api.freight.example/api/owner/releaseWayBill";
        }
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        // Sets socket and connection timeouts of 60 000 ms, which is 60 s each, on the underlying
        // client.
        httpClient.getHttpClient().getParams().setParameter(cz.msebera.android.httpclient.params.CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
        httpClient.getHttpClient().getParams().setParameter(cz.msebera.android.httpclient.params.CoreConnectionPNames.CONNECTION_TIMEOUT, 60 * 1000);

        httpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Decoded with the platform default charset.
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // Only code 200 counts as success. Any other code shows the server's msg
                    // together with the code.
                    if (code == 200) {
                        UIUtils.toast("发布运单成功", false);
                        // finish() only schedules destruction, so the history screen can still be
                        // started from this context right after.
                        OwnerSendOrderActivity.this.finish();
                        Intent intent = new Intent(context, ConsignorWaybillHistoryHzFdShActivity.class);
                        OwnerSendOrderActivity.this.context.startActivity(intent);
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON shows the generic failure toast and is recorded
                    // through EventRecordHelper.
                    UIUtils.toast("运单发布接口请求失败", false);
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport failure: the error is recorded, the dialog is closed and a toast is
                // shown. The form stays filled, so the user can submit again.
                EventRecordHelper.enterError(i, throwable);
                Log.e("", "onFailure: /n");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                UIUtils.toast("运单发布接口请求失败", false);
            }
        });
    }

    private boolean isNotGoodsEmpty() {
        return !TextUtils.isEmpty(getGoods());
    }

    /**
     * Each getter here returns trimmed text, so input made only of spaces counts as empty.
     */
    private String getGoods() {
        return ed_goods.getText().toString().trim();
    }

    private String getTon() {
        return ed_cargo_size.getText().toString().trim();
    }

    private String getName() {
        return ed_name.getText().toString().trim();
    }

    private String getConName() {
        return ed_consignee_name.getText().toString().trim();
    }

    private String getConPhone() {
        return ed_consignee_phone.getText().toString().trim();
    }

    private String getRemark() {
        return ed_remarks.getText().toString().trim();
    }

    private String getModels() {
        return ed_model.getText().toString().trim();
    }

    private String getChechang() {
        return ed_car_length.getText().toString().trim();
    }


    private void initDatePicker() {

        // The listener writes the pick into the field chosen by dateIndex. The dialog object keeps
        // its own selected date between showings.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                // Calendar months are zero-based, hence month + 1. The result is not zero-padded:
                // month index 2 and day 7 give "Y-3-7", which dateToStamp still parses.
                String time = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (dateIndex == 0) {
                    txt_delivery_date.setText(time);
                } else {
                    txt_deadline.setText(time);
                }
            }
        }, mYear, mMonth, mDay);
    }

    /**
     * Parses yyyy-MM-dd in the default time zone and returns whole epoch seconds as text. An empty
     * string returns the current time instead, and a parse failure is logged and returns "".
     */
    public static String dateToStamp(String s) {
        String res = "";
        String format = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        if (!"".equals(s)) {
            try {
                Date date = simpleDateFormat.parse(s);
                // Integer division drops the milliseconds. For example, 1500 ms becomes 1.
                long ts = date.getTime() / 1000;
                res = String.valueOf(ts);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            res = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return res;
    }

    // 取控件上显示的位图
    private Bitmap getBitmap(ImageView img) {
        // Returns null when the view has no drawable. Otherwise it returns the drawable's bitmap.
        if (img.getDrawable() == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) img.getDrawable();
        return bitmapDrawable.getBitmap();
    }

    private void openSysCamera() {

        XXPermissions.with(context)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The camera is started only when every requested permission is granted.
                        if (!all) return;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // A fixed name on the external root. Any earlier capture is deleted first,
                        // so the camera writes a fresh file.
                        file = new File(Environment.getExternalStorageDirectory(), "photo.jpeg");
                        if (file.exists()) {
                            file.delete();
                        }
                        if (file != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                imgUriOri = Uri.fromFile(file);
                            } else {
                                //启动相机之后，把相片返回给file文件
                                imgUriOri = FileProvider.getUriForFile(context,
                                        "com.beltara.driver.provider", file); //兼容7.0
                            }
                        }

                        // onActivityResult reads the capture from MyApplication.IMAGECREATEURI.
                        MyApplication.IMAGECREATEURI = imgUriOri;
                        // The camera writes the full image to this URI. onActivityResult then
                        // uploads the file behind it.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);

                        startActivityForResult(intent, CAMERA_RESULT_CODE);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                    "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                        }
                    }
                });
    }

    //  获取照片名称
    private String getPhotoName() {
        // The file name is the current millisecond time with ".jpg".
        return System.currentTimeMillis() + ".jpg";
    }

    //创建图片
    private File createOriImageFile() throws IOException {
        // Creates a uniquely named JPEG in the app's own Pictures/OriPicture folder, creating the
        // folder if needed. createTempFile inserts a random part between the timestamp prefix and
        // ".jpg".
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    //调用系统相册获取图片
    private void openSysAlbum() {
        // Picks one image from the media store. The result URI comes back under ALBUM_RESULT_CODE.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, ALBUM_RESULT_CODE);//跳转到相册
    }


    // 调用系统相机进行裁剪
    private void cropPic(Uri uri) {
        // A null URI is a no-op. Otherwise it asks a crop activity for a 13:22 crop written to
        // imageUri rather than returned as bitmap data.
        if (null == uri) {
            return;
        }
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 指定长宽比例
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    // 根据文件取媒体库Uri
    private Uri getImageContentUri(File imageFile) {
        // Looks up the media-store row whose DATA column equals the file path and returns its
        // content URI. If there is no row, it inserts one when the file exists and returns the
        // inserted row's URI, or returns null when the file is missing.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Images.Media._ID));
            // The row id is appended to the external images base, for example id 42 gives
            // ".../images/media/42".
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, id + "");
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }

    }

    private void startPhotoCrop(String path, Uri uri) {
        try {
            // Replaces any file at path with an empty one. An IOException is logged and the crop
            // still starts.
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
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From API 24 the crop app is granted read and write access to the content URI it
        // receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    //摄像头权限
    private void initPermission() {

        // CAMERA must stay first, because onRequestPermissionsResult reports only grantResults[0].
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // A request is made only when camera access is missing. Both branches request all three
        // permissions, and the rationale branch also shows a toast first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers only REQUEST_PERMISSIONS, and only the first (camera) result decides which toast
        // appears.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    //初始化选择图片的弹出框
    private void initPopPicChoose() {
        // The take, custom-camera and enlarge buttons are made visible explicitly. All five
        // buttons share MyOnClickListener.
        View contentView = View.inflate(this, R.layout.pop_pic_choose, null);
        contentView.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.bt_take).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        contentView.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
        // Covers the whole screen and is not focusable, while still taking touches.
        popPicChoose = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * Chooses JPEG quality from the bitmap's in-memory size: above 1 MiB uses 30, above 512 KiB
     * uses 60, otherwise 100. For example, a 1080×1920 ARGB_8888 bitmap is 8,294,400 bytes and
     * gets 30.
     */
    public File getFile(Bitmap bitmap, int type) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else {
            if (bitmap.getByteCount() > 512 * 1024) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
        }

        // Always the same path. FileOutputStream truncates it, so each call overwrites the
        // previous image.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");

        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);

            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // Copies the compressed bytes in 100 KB chunks. Errors are logged and the file is
            // still returned, possibly incomplete.
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while ((len = (isBm.read(buffer))) != -1) {
                // 将缓冲区中的数据写入文件中
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Shows a toast and writes a debug log only. No request is made and loadDetail is not called
     * from here.
     */
    private void getProductDetail(int id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Fills the form from a stored waybill, including address strings, contacts, prices, toggles,
     * photos and coordinates, so that httpToSaveNew can post it back unchanged.
     */
    private void loadDetail(ProductOwnerBean bean) {
        rl_qrcode.setVisibility(View.VISIBLE);
        txtDeparture.setText(bean.getShip_address() + " " + bean.getDetail_address());
        txtDestination.setText(bean.getTo_address() + " " + bean.getTo_detail_address());
        addressBegin = bean.getShip_address();
        addressDetial = bean.getDetail_address();
        toAddress = bean.getTo_address();
        toAddressDetial = bean.getTo_detail_address();
        ed_name.setText(bean.getName());
        ed_model.setText("" + bean.getModels());
        ed_car_length.setText(bean.getChechang());
        String deliveryDate = "";
        // A date already containing "-" is left out, and the field is set empty. Any other
        // non-empty value goes through transForDate1 into yyyy-MM-dd.
        if (!TextUtils.isEmpty(bean.getDate()) && !bean.getDate().contains("-")) {
            deliveryDate = MyLogUtils.transForDate1(bean.getDate(), "yyyy-MM-dd");
        }
        txt_delivery_date.setText(deliveryDate);
        String deadline = "";
        if (!TextUtils.isEmpty(bean.getLast_time()) && !bean.getLast_time().contains("-")) {
            deadline = MyLogUtils.transForDate1(bean.getLast_time(), "yyyy-MM-dd");
        }
        txt_deadline.setText(deadline);
        ed_goods.setText("" + bean.getGoods());
        et_unit.setText(bean.getWeight());
        ed_consignee_name.setText(bean.getCon_name());
        ed_consignee_phone.setText(bean.getCon_phone());
        ed_freight_single_room.setText(bean.getDanjia());
        et_huo_price.setText("" + bean.getPrice());
        ed_total_freight.setText("" + bean.getHuo_price());
        if (!TextUtils.isEmpty(bean.getHpic())) {
            Glide.with(this).load(AppNetConfig.getImageBaseUrl(bean.getHpic()))
                    .placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo);
        }
        if (!TextUtils.isEmpty(bean.getHpic2())) {
            Glide.with(this).load(AppNetConfig.getImageBaseUrl(bean.getHpic2()))
                    .placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo1);
        }
        // The raw stored values, not the display URLs, go into the map, so resubmitting posts them
        // as they were received.
        uploadImgPath.put("hpic", bean.getHpic());
        uploadImgPath.put("hpic2", bean.getHpic2());
        urlImg = bean.getHpic();
        urlImg1 = bean.getHpic2();
        tv_goods_type.setText(bean.getType());
        // Any value other than "0", including null, turns the QR toggle on.
        tb_choose.setChecked(!"0".equals(bean.getQrcode()));
        is_advance.setChecked(bean.getIs_advance() == 1);
        is_bidding.setChecked(bean.getIs_bidding() == 1);
        String imageBaseUrl = AppNetConfig.getImageBaseUrl(bean.getHpic());
        String imageBaseUrl1 = AppNetConfig.getImageBaseUrl(bean.getHpic2());
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getHpic()) && !"0".equals(bean.getHpic())) {
            imageList.add(imageBaseUrl);
        }
        if (!TextUtils.isEmpty(bean.getHpic2()) && !"0".equals(bean.getHpic2())) {
            imageList.add(imageBaseUrl1);
        }
        // Coordinates are mirrored into the TextViews, which submit validation and httpToSaveNew
        // read.
        startLongitude = new BigDecimal(bean.getStartLongitude());
        startLatitude = new BigDecimal(bean.getStartLatitude());
        endLongitude = new BigDecimal(bean.getEndLongitude());
        endLatitude = new BigDecimal(bean.getEndLatitude());
        ll_start.setVisibility(View.VISIBLE);
        tv_startLng.setText(startLongitude.toString());
        tv_startLat.setText(startLatitude.toString());
        ll_end.setVisibility(View.VISIBLE);
        tv_endLng.setText(endLongitude.toString());
        tv_endLat.setText(endLatitude.toString());
        ed_remarks.setText(bean.getRemark());
    }

    //初始化时间选择器
    private void showTimePicker() {
        // Builds a year-month-day dialog picker. Calendar month arguments are zero-based, so 0 and
        // 11 in the range below are the first and last months.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats with zero padding, unlike datePickerDialog. Both forms parse in
                // dateToStamp.
                String time = getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin)) {
                    txt_delivery_date.setText(time);
                } else if (timeType.equals(Timt_Type_End)) {
                    txt_deadline.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();

        Dialog mDialog = pvTime.getDialog();
        // Available because the picker is built with isDialog(true). The container is stretched to
        // full width, pinned to the bottom, and given a slide animation and 0.7 dim.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * Zero-padded yyyy-MM-dd in the default time zone. The millisecond value is logged for
     * debugging.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Handles every click routed through it by switching on the view id, reading and writing the
     * activity's fields directly.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.txt_delivery_date:
                    // timeType must be set before show(), because onTimeSelect uses it to pick the
                    // target field.
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                case R.id.txt_deadline:
                    timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                // Clears the driver assignment, so the next submit sends no sj_id.
                case R.id.tv_cancel:
                    getDriveId = 0;
                    tv_assign_driver.setText("");
                    tv_cancel.setVisibility(View.GONE);
                    break;
                // The departure and destination texts, like img_ed_start and img_ed_end below,
                // open the address book with request codes 55 and 56.
                case R.id.txtDeparture:

                    intent = new Intent(context, AddressNewActivity.class);
                    startActivityForResult(intent, 55);
                    break;

                case R.id.txtDestination:
                    intent = new Intent(context, AddressNewActivity.class);
                    startActivityForResult(intent, 56);
                    break;

                // imageIndex and imgTypeName are set before the photo options open.
                // onActivityResult captures them when the result arrives, so they decide the slot
                // and the map key.
                case R.id.iv_cargo:
                    urlImg = "";
                    imageIndex = 0;
                    imgTypeName = "hpic";
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    // Passes the slot's current image reference, or null when it has none, to the
                    // option sheet.
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(OwnerSendOrderActivity.this);
                    break;

                case R.id.iv_cargo1:
                    urlImg1 = "";
                    imageIndex = 1;
                    imgTypeName = "hpic2";
                    if (mediaService == null) {
                        mediaService = MediaService.getInstance();
                    }
                    mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
                    mediaService.showCameraOption(OwnerSendOrderActivity.this);
                    break;

                case R.id.iv_delivery_date:
                    // dateIndex 0 routes the dialog's pick to the delivery date, and 1 routes it
                    // to the deadline.
                    dateIndex = 0;
                    datePickerDialog.show();
                    break;

                case R.id.iv_deadline:
                    dateIndex = 1;
                    datePickerDialog.show();
                    break;

                case R.id.txtContract:
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("getTitle", "运输管理合同");
                    intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent);
                    break;

                // Validation stops at the first failure, and each break leaves the switch with one
                // toast. The checks run in order: start coordinates, end coordinates, contract
                // box, photos, then required fields.
                case R.id.tv_text1:
                    // 验证起点坐标位置
                    if (!TextUtils.isEmpty(tv_startLng.getText().toString())) {
                        if (!TextUtils.isEmpty(tv_startLat.getText().toString())) {
                            if (!TextUtils.isEmpty(tv_endLng.getText().toString())) {
                                if (!TextUtils.isEmpty(tv_endLat.getText().toString())) {
                                } else {
                                    UIUtils.toast("未获取到终点经纬度", false);
                                    break;
                                }
                            } else {
                                UIUtils.toast("未获取到终点经纬度", false);
                                break;
                            }
                        } else {
                            UIUtils.toast("未获取到起点经纬度", false);
                            break;
                        }
                    } else {
                        UIUtils.toast("未获取到起点经纬度", false);
                        break;
                    }

                    if (cb_contract.isChecked()) {
                        // One uploaded or loaded photo in either slot is enough.
                        if (uploadImgPath.size() == 0) {
                            UIUtils.toast("至少添加一张货物照片", false);
                            break;
                        }
                        // Every one of these fields must be non-blank after trimming, otherwise
                        // the single red-dot toast is shown.
                        if (tv_goods_type.getText().toString().trim().isEmpty() || ed_name.getText().toString().trim().isEmpty()
                                || txt_delivery_date.getText().toString().trim().isEmpty() || txt_deadline.getText().toString().trim().isEmpty() ||
                                ed_goods.getText().toString().trim().isEmpty() || et_unit.getText().toString().trim().isEmpty() ||
                                ed_consignee_name.getText().toString().trim().isEmpty() ||
                                ed_consignee_phone.getText().toString().trim().isEmpty()
                                || et_huo_price.getText().toString().trim().isEmpty() || ed_total_freight.getText().toString().trim().isEmpty()) {
                            UIUtils.toast("带红色圆点为必填项", false);
                        } else {
                            XXPermissions.with(context)
                                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (!all) return;
                                            // Guards against a second submit while the first is
                                            // still in progress.
                                            if (dialog != null && dialog.isShowing()) {
                                                return;
                                            }
                                            dialog = new ProgressDialog(context);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            dialog.setMessage("发布中。。。");
                                            dialog.show();
                                            // Cleared before each publish attempt.
                                            urlMap.clear();
                                            imageViewList.clear();
                                            httpToSaveNew();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            if (never) {
                                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                        "知道了", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                            }
                                                        });
                                            }
                                        }
                                    });

                        }
                    } else {
                        UIUtils.toast("请同意后发布", false);
                    }
                    break;

                // The camera path asks for camera and storage permission here. openSysCamera then
                // asks for storage again before starting.
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) return;
                                    openSysCamera();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                    }
                                                });
                                    }
                                }
                            });
                    break;

                // Same permission pair as above, leading to the in-app camera.
                case R.id.bt_def_carema:
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) return;
                                    openDefCamera();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                    }
                                                });
                                    }
                                }
                            });
                    break;

                // The album path needs only storage access.
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) return;
                                    openSysAlbum();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了", new DialogInterface.OnClickListener() {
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

                case R.id.img_ed_start:
                    intent = new Intent(context, AddressNewActivity.class);
                    startActivityForResult(intent, 55);
                    break;
                case R.id.img_ed_end:
                    intent = new Intent(context, AddressNewActivity.class);
                    startActivityForResult(intent, 56);
                    break;

                // The list runs in "searchSj" mode. Its result comes back as request 8 with result
                // 9.
                case R.id.rl_sel_driver:
                    intent = new Intent(context, SjListActivity.class);
                    intent.putExtra("pageType", "searchSj");
                    startActivityForResult(intent, 8);
                    break;

                // Uses the slot of the last photo click. An uploaded URL is preferred; otherwise
                // the bitmap shown in the view is handed over through BigImgActivity's static
                // field, and when neither exists no screen opens.
                case R.id.tv_big:
                    Bitmap bitmap1 = null;
                    String imageUrl = "";
                    switch (imageIndex) {
                        case 0:
                            bitmap1 = getBitmap(iv_cargo);
                            imageUrl = uploadImgPath.get("hpic");
                            break;
                        case 1:
                            bitmap1 = getBitmap(iv_cargo1);
                            imageUrl = uploadImgPath.get("hpic2");
                            break;
                    }
                    if (imageUrl == null || imageUrl.isEmpty()) {
                        if (bitmap1 != null) {
                            BigImgActivity.img = bitmap1;
                            startActivity(new Intent(context, BigImgActivity.class));
                        }
                    } else {
                        intent = new Intent(context, BigImgActivity.class);
                        intent.putExtra("img", imageUrl);
                        startActivity(intent);
                    }
                    popPicChoose.dismiss();
                    break;
            }
        }
    }

}
