/*
 * Shows one cargo listing read-only and keeps the input paths of a cargo-entry form. initView
 * binds the views, fills the two scroll pickers and builds the popups and date pickers. initData
 * then reads a serialized HuoYuan from the launching intent, shows its values as hints, disables
 * those fields and loads its two photos with Glide, so it depends on the views initView binds.
 * Clicks go through one MyOnClickListener. Camera, album, crop, address and driver screens report
 * back through onActivityResult, keyed by request code. On submit the form is validated, packed
 * into the shared huoYuan object and handed to CreateHuoyuanOrder.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.PickerScrollView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 查看货源页面 - 个人
 */
public class GetGMHuoYuanActivity extends BaseActivity {
    private TextView txtTitle;
    private TextView txtDeparture;
    private TextView txtDetailFromAddress;
    private TextView txtDestination;
    private TextView txtDetailToAddress;
    private TextView txt_delivery_date;
    private ImageView iv_delivery_date;
    private EditText ed_name;// 货盘名称
    private EditText ed_model;// 车型
    private EditText ed_car_length;// 车长
    private TextView txt_deadline;// 到期日期
    private ImageView iv_deadline;// 到期日期
    private EditText ed_goods;// 货物名称
    private TextView ed_count;// 重量
    private TextView tv_goods_type;// 种类
    private EditText ed_consignee_name;// 收货人姓名
    private EditText ed_consignee_phone;// 收货人电话
    private EditText ed_total_freight;// 运输费用
    private EditText ed_remarks;
    /**
     * The two cargo photos. A finished crop is decoded into one of them, chosen by imageIndex, and
     * on submit a non-null drawable is what triggers getImgUrl for that slot.
     */
    private ImageView iv_cargo, iv_cargo1;
    /**
     * Camera output target set by openSysCamera: a file: Uri below API 24 and a FileProvider
     * content Uri from then on. It is later passed to startPhotoCrop as the image to crop.
     */
    private Uri imgUriOri;
    /**
     * Absolute path of the last file made by createOriImageFile.
     */
    private String imgPathOri;
    private File file;
    private Button bt_orders;
    TextView tv_cargo_unit;// 运价单位

    RelativeLayout rl_cargo_unit;
    RelativeLayout rl_goods_type;
    /**
     * Goods type under the picker, set to the first entry in initView; the goods-type confirm
     * button copies its name into tv_goods_type.
     */
    DatasBean selectType;
    /**
     * Panel that holds the goods-type picker. It starts hidden, and both its confirm and its
     * cancel button hide it again.
     */
    View v_type;
    View vCargoUnit;

    PickerScrollView sv_cargo_unit;
    PickerScrollView sv_goodstype;
    TextView tv_sv_cancel, tv_sv_confirm;
    TextView tv_cu_cancel, tv_cu_confirm;
    TextView tv_cancel;// 取消选择司机

    private DatePickerDialog datePickerDialog;
    /**
     * Static, so it is built once when the class loads, from the external storage root at that
     * moment.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    /**
     * Crop output target: both crop launchers write here, and the CROP_RESULT_CODE branch reads
     * the bitmap back from this Uri.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Request codes for the photo flow, matched in the switch of onActivityResult. The address and
     * driver screens use the literal codes 5, 7 and 8, which are checked before that switch.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private File tempFile;
    /**
     * File name under the external storage root that startPhotoCrop deletes and creates again as
     * an empty file before a camera crop.
     */
    private String imgName = "wudi.jpg";
    /**
     * Shares the value 0 with CAMERA_RESULT_CODE, but permission results arrive in
     * onRequestPermissionsResult, not onActivityResult, so the two do not collide.
     */
    private final int REQUEST_PERMISSIONS = 0;
    private PopupWindow popPicChoose, popUnit;

    /**
     * Set by the click handler just before datePickerDialog opens: 0 sends the picked date to
     * txt_delivery_date, and any other value sends it to txt_deadline.
     */
    private int dateIndex;
    /**
     * Captured once when the activity object is created. mYear, mMonth and mDay give the initial
     * date of datePickerDialog. onDateSet writes them back later, but the dialog already received
     * them as ints when it was built.
     */
    Calendar calendar = Calendar.getInstance();
    private int mYear = this.calendar.get(Calendar.YEAR);
    private int mMonth = this.calendar.get(Calendar.MONTH);
    private int mDay = this.calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Value returned by getImgUrl; it starts empty and is never reassigned in this class.
     */
    private String imageUrl = "";
    /**
     * Image references written into huoYuan as hpic and hpic2. They are set either by the submit
     * branch through getImgUrl or by loadDetail from a ProductOwnerBean.
     */
    private String urlImg = "";
    private String urlImg1 = "";
    /**
     * Picks the ImageView for a decoded crop: 0 is iv_cargo, 1 is iv_cargo1, and any other value
     * leaves both unchanged.
     */
    private int imageIndex;
    /**
     * Extra read from the launching intent. Only the value "change" has an effect: it loads the
     * item given by the "id" extra.
     */
    private String pageType = "";
    private ProgressDialog dialog;
    /**
     * Stays -1 unless pageType is "change", in which case it takes the "id" extra, or 0 when that
     * extra is missing.
     */
    private int getId = -1;
    /**
     * Set in initView and used by the click listener to start activities and to run permission
     * checks.
     */
    private GetGMHuoYuanActivity context = null;

    private TimePickerView pvTime;

    /**
     * Order matters, because the index is used both as each picker entry's age and, through
     * indexOf in httpToSave, as huoYuan's types. For example, "钢铁" is stored as 2, and text that
     * matches no entry gives -1.
     */
    String[] goodsType = new String[]{"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    /**
     * Units offered by the cargo-unit picker. httpToSave still always writes "吨" as the unit.
     */
    String[] cargoUnit = new String[]{"吨", "件", "箱", "罐", "其他"};

    /**
     * One instance reused by every submit. httpToSave overwrites its fields on each call before
     * sending it on.
     */
    HuoYuan huoYuan = new HuoYuan();

    /**
     * Area and detail parts of the origin and destination. They come from the address-screen
     * results, or from splitting the address text in httpToSave when no result has arrived.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    private String toAddress = "";
    private String toAddressDetial = "";
    /**
     * Driver chosen on the driver list screen (request 8). 0 means none, and the cancel control
     * sets it back to 0.
     */
    private int getDriveId = 0;
    /**
     * Set true at the top of every onActivityResult call, including photo and cancelled results,
     * so any returned activity stops httpToSave from parsing the address text.
     */
    private boolean hadSelectedAddress = false;

    /**
     * Tells the pvTime callback which field to fill. It is compared with the two constants below,
     * and any other value, including the initial "", makes a selection do nothing.
     */
    private String timeType = "";
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        setContentView(R.layout.activity_get_huoyuan_gm);

        context = GetGMHuoYuanActivity.this;
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("查看货源");

        txtDeparture = (TextView) findViewById(R.id.txtDeparture);
        txtDestination = (TextView) findViewById(R.id.txtDestination);
        txtDetailFromAddress = (TextView) findViewById(R.id.txtDetailFromAddress);
        txtDetailToAddress =  findViewById(R.id.txtDetailToAddress);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_model = (EditText) findViewById(R.id.ed_model);
        ed_car_length = (EditText) findViewById(R.id.ed_car_length);
        txt_delivery_date = (TextView) findViewById(R.id.txt_delivery_date);

        txt_deadline = (TextView) findViewById(R.id.txt_deadline);
        ed_goods = (EditText) findViewById(R.id.ed_goods);
        ed_count = (TextView) findViewById(R.id.ed_count);
        ed_consignee_name = (EditText) findViewById(R.id.ed_consignee_name);
        ed_consignee_phone = (EditText) findViewById(R.id.ed_consignee_phone);
        ed_total_freight = (EditText) findViewById(R.id.ed_total_freight);
        iv_cargo = (ImageView) findViewById(R.id.iv_cargo);
        iv_cargo1 = (ImageView) findViewById(R.id.iv_cargo1);
        bt_orders = (Button) findViewById(R.id.tv_text1);
        bt_orders.setVisibility(View.GONE);

        iv_delivery_date = (ImageView) findViewById(R.id.iv_delivery_date);
        iv_deadline = (ImageView) findViewById(R.id.iv_deadline);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        rl_goods_type = (RelativeLayout) findViewById(R.id.rl_goods_type);
        tv_cargo_unit = (TextView) findViewById(R.id.tv_cargo_unit);// 标题: 运价单位:
        rl_cargo_unit = (RelativeLayout) findViewById(R.id.rl_cargo_unit);

        // getStringExtra returns null when the extra is absent; the "change".equals check further
        // down handles that without a null check.
        Intent i = getIntent();
        pageType = i.getStringExtra("pageType");

        tv_sv_cancel = (TextView) findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = (TextView) findViewById(R.id.tv_sv_confirm);
        sv_goodstype = (PickerScrollView) findViewById(R.id.sv_goodstype);

        tv_cu_cancel = (TextView) findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = (TextView) findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = (PickerScrollView) findViewById(R.id.sv_cargo_unit);

        ed_remarks = (EditText) findViewById(R.id.ed_remarks);

        // Each entry's age is its array index. For example, "钢铁" becomes name "钢铁", age 2. The
        // same is done for the cargo units.
        List<DatasBean> goodsTypes = new ArrayList<DatasBean>();
        for (int age = 0; age < goodsType.length; age++) {
            DatasBean data = new DatasBean();
            data.setName(goodsType[age]);
            data.setAge(age);
            goodsTypes.add(data);
        }

        List<DatasBean> cargoUnits = new ArrayList<DatasBean>();
        for (int age = 0; age < cargoUnit.length; age++) {
            DatasBean data = new DatasBean();
            data.setName(cargoUnit[age]);
            data.setAge(age);
            cargoUnits.add(data);
        }

        //设置数据，默认选择第一项
        sv_goodstype.setData(goodsTypes);
        // The default selection mirrors setSelected(0), so confirming without scrolling writes the
        // first entry.
        selectType = goodsTypes.get(0);
        sv_goodstype.setSelected(0);
        v_type = (View) findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);

        //设置数据，默认选择第一项
        sv_cargo_unit.setData(cargoUnits);
        selectCargoUnit = cargoUnits.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = (View) findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        // Edit mode passes the "id" extra to getProductDetail.
        if ("change".equals(pageType)) {
            getId = i.getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // The popups and pickers are built here so that the click handlers, which call show() and
        // dismiss() on them, never find them null.
        initPopUnit();

        initPopPicChoose();
        initDatePicker();

        showTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();

        // The "huoYuanDetail" extra is required: if it is missing, intentHuoYuan is null and the
        // first getter call throws NullPointerException.
        Intent intent = getIntent();
        HuoYuan intentHuoYuan = (HuoYuan) intent.getSerializableExtra("huoYuanDetail");

        // Values are set as hints, not as text, so getText() on these views returns empty unless
        // something else writes text into them.
        txtDeparture.setHint(intentHuoYuan.getShip_address());
        txtDestination.setHint(intentHuoYuan.getTo_address());
        txtDetailFromAddress.setHint(intentHuoYuan.getDetail_address());
        txtDetailToAddress.setHint(intentHuoYuan.getTo_detail_address());
        ed_model.setHint(intentHuoYuan.getModels());
        ed_car_length.setHint(intentHuoYuan.getChechang());
        // xh_time goes through transForDate1 and is shown in yyyy-MM-dd form.
        txt_deadline.setHint(MyLogUtils.transForDate1(intentHuoYuan.getXh_time(), "yyyy-MM-dd"));
        ed_goods.setHint(intentHuoYuan.getGoods());
        // The numeric types value is turned into its goods-type name by EnumTypeUtils.
        tv_goods_type.setHint(EnumTypeUtils.getGoodsTypeByNum(intentHuoYuan.getTypes()));
        ed_count.setHint(intentHuoYuan.getCar_load());
        tv_cargo_unit.setHint(intentHuoYuan.getDanwei());
        ed_consignee_name.setHint(intentHuoYuan.getCon_name());
        ed_consignee_phone.setHint(intentHuoYuan.getCon_phone());
        // A stored price of exactly "0.00" is shown as "面议", and any other string is shown
        // unchanged. A null price throws NullPointerException at equals.
        ed_total_freight.setHint(intentHuoYuan.getHuo_price().equals("0.00") ? "面议" : intentHuoYuan.getHuo_price());
        ed_remarks.setHint(intentHuoYuan.getRemark());

        // Disabling every field makes the page read-only, so the pickers and address screens
        // attached to these views cannot be reached by tapping them.
        txtDeparture.setEnabled(false);
        txtDestination.setEnabled(false);
        txtDetailFromAddress.setEnabled(false);
        txtDetailToAddress.setEnabled(false);
        ed_model.setEnabled(false);
        ed_car_length.setEnabled(false);
        txt_deadline.setEnabled(false);
        ed_goods.setEnabled(false);
        tv_goods_type.setEnabled(false);
        ed_count.setEnabled(false);
        tv_cargo_unit.setEnabled(false);
        ed_consignee_name.setEnabled(false);
        ed_consignee_phone.setEnabled(false);
        ed_total_freight.setEnabled(false);
        ed_remarks.setEnabled(false);

        // Each path is first made into a full image URL by AppNetConfig, then wrapped by
        // MediaService for Glide. These two loads set no placeholder, unlike loadDetail.
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(intentHuoYuan.getHpic()))).into(iv_cargo);
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(intentHuoYuan.getHpic2()))).into(iv_cargo1);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Only these two views from the main layout get the shared listener here. The popup
        // buttons get theirs in initPopUnit and initPopPicChoose.
        iv_delivery_date.setOnClickListener(new MyOnClickListener());
        tv_cancel.setOnClickListener(new MyOnClickListener());

        // Confirm hides the panel and writes the current selection. Cancel only hides it, so the
        // field keeps its earlier text.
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

        // Same confirm and cancel pattern for the cargo-unit picker, which writes into
        // tv_cargo_unit.
        tv_cu_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCargoUnit.setVisibility(View.GONE);
                tv_cargo_unit.setText(selectCargoUnit.getName());
            }
        });
        tv_cu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCargoUnit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Cargo unit under the picker, set to the first unit in initView.
     */
    DatasBean selectCargoUnit;

    /**
     * Builds a wrap-content popup for choosing a unit. Its three text views use MyOnClickListener,
     * whose switch has no case for their ids, so their clicks reach the default branch.
     */
    private void initPopUnit() {
        View v = View.inflate(this, R.layout.pop_sel_unit, null);
        TextView tvWeight = (TextView) v.findViewById(R.id.tv_weight);
        TextView tvVolume = (TextView) v.findViewById(R.id.tv_volume);
        TextView tvNumber = (TextView) v.findViewById(R.id.tv_number);

        tvWeight.setOnClickListener(new MyOnClickListener());
        tvVolume.setOnClickListener(new MyOnClickListener());
        tvNumber.setOnClickListener(new MyOnClickListener());

        popUnit = new PopupWindow(v, RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        popUnit.setOutsideTouchable(true);
        // Not focusable, so the activity keeps key input while the popup is shown; outside touches
        // can still dismiss it because setOutsideTouchable is true.
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /**
     * Ignores its ImageView argument: it shows a short toast, writes a debug log and returns
     * imageUrl.
     */
    private String getImgUrl(ImageView imageView) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
        return imageUrl;
    }

    /**
     * 组装货源数据，跳转到创建订单页面
     */
    private void httpToSave() {
        // With no address-screen result, each address text is split at its first space. For
        // example, "A B C" gives area "A" and detail "B C". Text with no space makes indexOf
        // return -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
        if (hadSelectedAddress == false) {
            String departure = txtDeparture.getText().toString().trim();
            addressBegin = departure.substring(0, departure.indexOf(" "));
            addressDetial = departure.substring(addressBegin.length() + 1,
                    departure.length());
            String destination = txtDestination.getText().toString().trim();
            toAddress = destination.substring(0, destination.indexOf(" "));
            toAddressDetial = destination.substring(toAddress.length() + 1,
                    destination.length());
        }

        huoYuan.setUser_id(MyApplication.USERID);
        huoYuan.setShip_address(addressBegin);
        huoYuan.setDetail_address(addressDetial);
        huoYuan.setTo_address(toAddress);
        huoYuan.setTo_detail_address(toAddressDetial);
        huoYuan.setGoods(getGoods());
        huoYuan.setWeight(ed_count.getText().toString().trim());

        // 日期默认是系统当前日期
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        huoYuan.setDate(date);

        huoYuan.setName(ed_name.getText().toString().trim());
        huoYuan.setPhone(ed_consignee_phone.getText().toString().trim());

        huoYuan.setCon_name(getConName());
        huoYuan.setCon_phone(getConPhone());
        huoYuan.setRemark(getRemark());
        huoYuan.setModels(getModels());
        huoYuan.setChechang(getChechang());
        // car_load repeats the weight text.
        huoYuan.setCar_load(ed_count.getText().toString().trim());

        huoYuan.setHpic(urlImg);
        huoYuan.setHpic2(urlImg1);

        huoYuan.setDanwei("吨");
        huoYuan.setHuo_price(ed_total_freight.getText().toString().trim());

        // Both strings must parse as doubles, or Double.valueOf throws NumberFormatException. For
        // example, freight "120" and weight "3.5" give 120.0 × 3.5 = 420.00, because
        // BigDecimal.valueOf keeps one decimal place for each factor and the product adds the
        // scales.
        BigDecimal huoPrice = BigDecimal.valueOf(Double.valueOf(huoYuan.getHuo_price()));
        BigDecimal weight = BigDecimal.valueOf(Double.valueOf(huoYuan.getWeight()));
        BigDecimal price = huoPrice.multiply(weight);
        huoYuan.setPrice(price.toString());
        // The deadline text is stored unchanged, in whatever format the picker wrote it, as both
        // xh_time and last_xh_time.
        String lastTime = txt_deadline.getText().toString().trim();

        huoYuan.setXh_time(lastTime);
        huoYuan.setLast_xh_time(lastTime);
        // Goods-type text is mapped back to its index in goodsType; empty or unlisted text stores
        // -1.
        huoYuan.setTypes(Arrays.asList(goodsType).indexOf(tv_goods_type.getText().toString()));
        huoYuan.setType("huiyuan");

        MyLogUtils.debug("TAG", "------------huoYuanData: " + huoYuan.toString());

        // huoYuan travels as a Serializable extra, the same form initData reads with
        // getSerializableExtra.
        Intent intent = new Intent(this, CreateHuoyuanOrder.class);
        intent.putExtra("huoYuanVo", huoYuan);
        startActivity(intent);
    }

    /**
     * True when the goods name, after trimming, is not empty.
     */
    private boolean isNotGoodsEmpty() {
        return !TextUtils.isEmpty(getGoods());
    }

    /**
     * 获取货物名称
     *
     * @return
     */
    private String getGoods() {
        return ed_goods.getText().toString().trim();
    }

    /**
     * 获取货盘名称
     *
     * @return
     */
    private String getName() {
        return ed_name.getText().toString().trim();
    }

    /**
     * 获取收货人姓名
     *
     * @return
     */
    private String getConName() {
        return ed_consignee_name.getText().toString().trim();
    }

    /**
     * 获取收货人联系电话
     *
     * @return
     */
    private String getConPhone() {
        return ed_consignee_phone.getText().toString().trim();
    }

    /**
     * 获取备注信息
     *
     * @return
     */
    private String getRemark() {
        return ed_remarks.getText().toString().trim();
    }

    /**
     * 获取车型
     *
     * @return
     */
    private String getModels() {
        return ed_model.getText().toString().trim();
    }

    /**
     * 获取车长
     *
     * @return
     */
    private String getChechang() {
        return ed_car_length.getText().toString().trim();
    }


    /**
     * 初始化日期弹出框
     */
    private void initDatePicker() {
        // Built once, with the date held in mYear, mMonth and mDay at that moment. The same dialog
        // serves both date fields, and dateIndex decides which one it fills.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                // Months from DatePicker are zero-based, hence the +1. This string has no zero
                // padding: year Y, month index 2 and day 5 give "Y-3-5" for the deadline, while
                // the delivery branch gives "Y-03-05".
                String string = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (dateIndex == 0) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar picked = Calendar.getInstance();
                    // set() keeps the current time of day, but only the date part is formatted.
                    picked.set(year, month, dayOfMonth);
                    txt_delivery_date.setText(format.format(picked.getTime()));
                } else
                    txt_deadline.setText(string);
            }
        }, mYear, mMonth, mDay);
    }

    /**
     * 将时间转换为时间戳
     */
    public static String dateToStamp(String time) {
        // Returns whole seconds since the epoch as text. Empty input gives the current time. Input
        // that cannot be parsed, including null, is logged and gives "".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String mTime = "";
        if (!"".equals(time)) {
            Date date;
            try {
                date = simpleDateFormat.parse(time);

                /* 字符串转换成时间戳*/
                long ts = date.getTime() / 1000;
                mTime = String.valueOf(ts);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            mTime = System.currentTimeMillis() / 1000 + "";
        }
        return mTime;
    }

    /**
     * Returns null when the view has no drawable. Any drawable that is not a BitmapDrawable, such
     * as a vector placeholder, throws ClassCastException at the cast.
     */
    private Bitmap getBitmap(ImageView imageView) {
        if (imageView.getDrawable() == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();    //将ImageView中的图片转成BitmapDrawable
        return bd.getBitmap();                                                                    //作为Bitmap返回
    }

    private void openSysCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Fallback path; it is kept only when createOriImageFile throws.
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            // 创建用来保存照片的文件
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            // From API 24 a file: Uri cannot be handed to another app, so a content Uri from the
            // FileProvider authority is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }

            // With EXTRA_OUTPUT set, the camera writes the full image to imgUriOri and returns no
            // bitmap in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * 创建图片地址
     *
     * @return
     * @throws IOException
     */
    private File createOriImageFile() throws IOException {
        // createTempFile adds its own random part to this prefix, so two photos taken in the same
        // second still get different files.
        String timeStamp = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp;
        // Uses the app's own external pictures directory. getExternalFilesDir can return null when
        // that storage is unavailable, and then getAbsolutePath throws.
        File storageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imgPathOri = image.getAbsolutePath();

        return image;
    }

    private void openSysAlbum() {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // 选图后在结果回调中再裁剪
        startActivityForResult(intent, ALBUM_RESULT_CODE);

    }

    /**
     * A null Uri, as when the album returns no selection, is ignored.
     */
    private void cropPic(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Requests a 13:22 crop frame. With return-data false, the result is read from imageUri
        // and not from the intent.
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every returned request, so address parsing in httpToSave is skipped after any
        // result at all.
        hadSelectedAddress = true;
        // Address screen results use result code 6. The returned "address" is split at its first
        // space into area and detail; with no space, the whole text becomes the area and the
        // detail is "".
        if (requestCode == 5 && resultCode == 6) {
            // data is assumed non-null here; a code-5/6 result with no intent throws
            // NullPointerException.
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            txtDeparture.setText(address);
            if (address.contains(" ")) {
                String area = address.substring(0, address.indexOf(" "));
                String detail = address.substring(area.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            } else {
                addressBegin = address;
                addressDetial = "";
            }

        }

        // Same split for the destination, which was started with request 7.
        if (requestCode == 7 && resultCode == 6) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + address);
            txtDestination.setText(address);
            if (address.contains(" ")) {
                String area = address.substring(0, address.indexOf(" "));
                String detail = address.substring(area.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            } else {
                toAddress = address;
                toAddressDetial = "";
            }
        }

        // Driver list result (request 8, result 9). It stores the driver id and shows the control
        // that clears it.
        if (requestCode == 8 && resultCode == 9) {
            Bundle bundle = data.getExtras();
            getDriveId = bundle.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String getDriveName = bundle.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);
        }


        // This switch runs after the checks above. A cancelled camera result is skipped; a
        // cancelled crop still enters its case.
        switch (requestCode) {
            case CAMERA_RESULT_CODE: // 调用系统相机返回
                if (resultCode != RESULT_OK) {
                    break;
                }
                // tempFile points at the imgName file under the storage root. startPhotoCrop
                // recreates it empty, while the crop itself reads the camera image at imgUriOri.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE: // 调用系统裁剪
                try {
                    // The cropped image is read back from imageUri. If it cannot be decoded,
                    // decodeStream returns null and the chosen ImageView is cleared.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    switch (imageIndex) {
                        case 0:
                            iv_cargo.setImageBitmap(bitmap);
                            break;
                        case 1:
                            iv_cargo1.setImageBitmap(bitmap);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;

            case ALBUM_RESULT_CODE:

                // A cancelled album pick usually returns null data, which this check skips.
                if (data != null) {
                    Uri uri = data.getData();// 获取系统返回的照片的Uri

                    cropPic(uri); // 取得uri之后开始截图
                }
                break;

            case 3:
                if (resultCode == 2) {
                    String phone = data.getStringExtra("phone");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Deletes and recreates the file at strUrl. A failure there is only logged, and the crop still
     * starts.
     */
    private void startPhotoCrop(String strUrl, Uri fileUri) {
        //create file,delete it first time
        try {
            File delFile = new File(strUrl);
            if (delFile.exists()) {
                delFile.delete();
            }
            delFile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From API 24 the input is a content Uri, so the crop app needs explicit read and write
        // grants for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Only the camera permission is checked, but all three permissions are requested when it is
     * missing. Both branches make the same request; the rationale branch only adds a toast first.
     */
    private void initPermission() {

        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {// 提示用户开户权限
            String perStr = Manifest.permission.CAMERA;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perStr)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only grantResults[0] is checked, which is the camera because it comes first in the
        // request array; the storage results are ignored.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化照相
     */
    private void initPopPicChoose() {
        // Full-screen popup with take, choose and cancel buttons, all routed to MyOnClickListener.
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        Button btTake = (Button) view.findViewById(R.id.bt_take);
        Button btChoose = (Button) view.findViewById(R.id.bt_choose);
        Button btCancel = (Button) view.findViewById(R.id.bt_cancel);

        btTake.setOnClickListener(new MyOnClickListener());
        btChoose.setOnClickListener(new MyOnClickListener());
        btCancel.setOnClickListener(new MyOnClickListener());

        popPicChoose = new PopupWindow(view,
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT);

        // 需要设置一下此参数，点击外边可消失
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * 点击事件监听类
     */
    class MyOnClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // One listener serves every registered view and dispatches on the view id; ids with no
            // case fall to default and do nothing.
            switch (view.getId()) {
                case R.id.bt_take:
                    // The chooser is dismissed first. The camera opens only from accept(), after
                    // PermissionRequestUtils reports the permission granted.
                    popPicChoose.dismiss();
                    PermissionRequestUtils.checkPermission(GetGMHuoYuanActivity.this.context,
                            new PermissionRequestUtils.RequestPermissionCallback() {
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
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    PermissionRequestUtils.checkPermission(GetGMHuoYuanActivity.this.context,
                            new PermissionRequestUtils.RequestPermissionCallback() {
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
                // Opens the address screen in select mode with request 5; onActivityResult takes
                // result 6 as the origin.
                case R.id.txtDeparture:
                    Intent intent1 = new Intent(context, AddressActivity.class);
                    intent1.putExtra("pageType", "select");
                    startActivityForResult(intent1, 5);
                    break;
                case R.id.txtContract:

                    Intent intentContract = new Intent(context, WebActivity
                            .class);
                    intentContract.putExtra("getTitle", "运输管理合同");
                    intentContract.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intentContract);
                    break;
                // Same screen with request 7, whose result fills the destination.
                case R.id.txtDestination:
                    Intent intent5 = new Intent(context, AddressActivity.class);
                    intent5.putExtra("pageType", "select");
                    startActivityForResult(intent5, 7);
                    break;
                // timeType is set before show() so the pvTime callback writes into the delivery
                // date.
                case R.id.txt_delivery_date:
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                case R.id.iv_delivery_date:
                    // dateIndex is set before show() so that onDateSet knows which field to fill.
                    dateIndex = 0;
                    datePickerDialog.show();
                    break;
                case R.id.iv_deadline:
                    dateIndex = 1;
                    datePickerDialog.show();
                    break;
                // Request 8 pairs with result 9 in onActivityResult.
                case R.id.rl_sel_driver:// 选择司机
                    Intent intent = new Intent(context, SjListActivity.class);
                    intent.putExtra("pageType", "searchSj");
                    startActivityForResult(intent, 8);
                    break;


                case R.id.tv_cancel: // 取消选择司机
                    getDriveId = 0;
                    tv_cancel.setVisibility(View.GONE);
                    break;


                // Required fields are checked in this order, and the first empty one shows the
                // shared toast and stops the submit. The pallet name ed_name is not among them.
                case R.id.tv_text1:
                    if (tv_goods_type.getText().toString().trim().isEmpty()) {//货物种类
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }

                    if (txt_deadline.getText().toString().trim().isEmpty()) {//截止日期
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }

                    if (ed_goods.getText().toString().trim().isEmpty()) {//货物名称
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }

                    if (ed_count.getText().toString().trim().isEmpty()) {//货物重量
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }

                    if (ed_consignee_name.getText().toString().trim().isEmpty()) {//收货人姓名
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }

                    if (ed_consignee_phone.getText().toString().trim().isEmpty()) {//收货人电话
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }

                    if (ed_total_freight.getText().toString().trim().isEmpty()) {//运输费用
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }

                    // An image reference is fetched only for a slot that currently shows a
                    // drawable; otherwise urlImg or urlImg1 keeps its earlier value.
                    if (iv_cargo.getDrawable() != null) {
                        urlImg = getImgUrl(iv_cargo);
                        MyLogUtils.debug("pic1======================:|||||||||>>>>>", urlImg);
                    }
                    if (iv_cargo1.getDrawable() != null) {
                        urlImg1 = getImgUrl(iv_cargo1);
                        MyLogUtils.debug("pic2======================:|||||||||>>>>>", urlImg1);
                    }

                    httpToSave();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a short toast and writes a debug log; the id is not used.
     */
    private void getProductDetail(int getId) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Picks JPEG quality from getByteCount, the uncompressed pixel size. For example, 800×600
     * ARGB_8888 is 1,920,000 bytes, above 1 MiB, so quality 30; between 512 KiB and 1 MiB gives
     * 60; smaller images give 100.
     */
    public File getFile(Bitmap img) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (img.getByteCount() > 1024 * 1024) {
            img.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (img.getByteCount() > 512 * 1024) {
            img.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            img.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        File path = Environment.getExternalStorageDirectory();
        // Always writes temp.jpg at the storage root. FileOutputStream truncates an existing file,
        // and createNewFile does nothing when the file already exists.
        File file = new File(path, "temp.jpg");
        try {
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // Copies the compressed bytes in 100 KiB chunks until read returns -1.
            byte[] buff = new byte[1024 * 100];
            int len = 0;
            while ((len = is.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            fos.close();
            return file;
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

    private void loadDetail(ProductOwnerBean poBean) {
        // Area and detail are joined with no separator.
        txtDeparture.setText(poBean.getShip_address() + poBean.getDetail_address());
        txtDestination.setText(poBean.getTo_address() + poBean.getTo_detail_address());
        ed_name.setText(poBean.getName());
        ed_model.setText(poBean.getModels() + "");
        ed_car_length.setText(poBean.getChechang());

        String addTime = "";
        if (!TextUtils.isEmpty(poBean.getDate()) && !poBean.getDate().contains("-")) {
            addTime = MyLogUtils.transForDate1(poBean.getAdd_time(), "yyyy-MM-dd");
        }
        addTime = "";

        // last_time is converted only when it is non-empty and has no "-", meaning it is a raw
        // value rather than a formatted date; any other value leaves the deadline empty.
        String lastTime = "";
        if (!TextUtils.isEmpty(poBean.getLast_time()) && ! poBean.getLast_time().contains("-")) {
            lastTime = MyLogUtils.transForDate1(poBean.getLast_time(), "yyyy-MM-dd");
        }
        txt_deadline.setText(lastTime);
        ed_goods.setText(poBean.getGoods() + "");
        ed_count.setText(poBean.getWeight());
        ed_consignee_name.setText(poBean.getCon_name());
        ed_consignee_phone.setText(poBean.getCon_phone());
        ed_total_freight.setText(poBean.getHuo_price() + "");

        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(poBean.getHpic())))
                .placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo);
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(poBean.getHpic2())))
                .placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo1);

        // The server references are kept so that a later submit without new photos sends the same
        // images.
        urlImg = poBean.getHpic();
        urlImg1 = poBean.getHpic2();

        tv_goods_type.setText(poBean.getType());

        String picUrl = AppNetConfig.getImageBaseUrl(poBean.getHpic());
        String picUrl1 = AppNetConfig.getImageBaseUrl(poBean.getHpic2());
        ArrayList<String> imgUrls = new ArrayList<String>();

        // An empty reference or "0" counts as no image.
        if (!TextUtils.isEmpty(poBean.getHpic()) && !"0".equals(poBean.getHpic())) {
            imgUrls.add(picUrl);
        }
        if (!TextUtils.isEmpty(poBean.getHpic2()) && !"0".equals(poBean.getHpic2())) {
            imgUrls.add(picUrl1);
        }
    }

    /**
     * Builds the bottom-sheet date picker once. Months are zero-based, so the range runs from the
     * first day of 2000 to the last day of 2099, and it opens on the current date.
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);

        /***
         * setDate(): initially selected time
         * setRangDate(): starting and ending time
         */
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the choice as zero-padded yyyy-MM-dd and writes it to the field selected
                // by timeType; any other timeType ignores the choice.
                String time = getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin)) {
                    txt_delivery_date.setText(time);
                } else if (timeType.equals(Timt_Type_End)) {
                    txt_deadline.setText(time);
                }
            }
        });

        /** the 6 rows in type([boolean]) stands for year、month、day、hour、minute、second，
         * if true means show it rows */
        /** Label: the words following date */
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")//取消按钮
                .setSubmitText("")//确定按钮
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(this, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(this, R.color.txt_color_33))//设置选中项的颜色
                .setTextColorOut(ContextCompat.getColor(this, R.color.txt_color_66));

        pvTime = timePickerBuilder.build();

        // Dialog mode wraps the picker in a Dialog. Its container is stretched to full width at
        // the bottom and its window slides in with a 0.7 background dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                window.setDimAmount(0.7f);
            }
        }
    }

    /**
     * Logs the chosen epoch milliseconds, then returns the date as zero-padded yyyy-MM-dd in the
     * default time zone.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
