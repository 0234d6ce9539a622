/*
 * Shows one cargo-source record read-only. initView binds the form views, fills the goods-type and
 * unit pickers, and builds the popups and both date pickers. initData then copies the record from
 * the "huoYuanDetail" intent extra into view hints, disables the fields and loads its two photos
 * with Glide. MyOnClickListener sends clicks to the camera, album, date, address and driver
 * screens, whose replies arrive in onActivityResult and update shared fields such as the address
 * parts, the driver id and the two previews. On submit, httpToSave packs the form into the huoYuan
 * field and opens CreateHuoyuanOrder with it.
 */
package com.beltara.driver.geren.activity;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.PickerScrollView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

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

public class GetHuoYuanActivity extends BaseActivity {

    /**
     * Set on each camera result to the file named imgName in the external storage root;
     * startPhotoCrop deletes and recreates that path before cropping.
     */
    private File tempFile;
    /**
     * Built once at class load from the external storage root, so every crop on this screen writes
     * to the same temp.jpg path.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    /**
     * Crop output target shared by cropPic and startPhotoCrop, and read back in the
     * CROP_RESULT_CODE branch of onActivityResult; all three must refer to this same URI for the
     * decoded bitmap to be the cropped one.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private File file;
    private ImageView iv_cargo;
    private ImageView iv_cargo1;
    private ImageView iv_delivery_date;
    private ImageView iv_deadline;
    TextView tv_goods_type;
    TextView tv_cargo_unit;
    View vCargoUnit;

    private Uri imgUriOri;
    /**
     * Chooses which preview receives the cropped bitmap: 0 for iv_cargo, 1 for iv_cargo1; any
     * other value leaves both unchanged. It starts at 0.
     */
    private int imageIndex;
    /**
     * Absolute path of the last file made by createOriImageFile.
     */
    private String imgPathOri;

    private ProgressDialog dialog;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so they must
     * stay distinct from each other and from the codes 3, 5, 7 and 8 checked there.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;//裁剪
    private final int ALBUM_RESULT_CODE = 2;//相册
    /**
     * File name in the external storage root, used as openSysCamera's fallback file and as the
     * placeholder path emptied before a camera crop.
     */
    private String imgName = "wudi.jpg";
    /**
     * Code for the request in initPermission, checked in onRequestPermissionsResult; it shares the
     * value 0 with CAMERA_RESULT_CODE but arrives through a different callback.
     */
    private final int REQUEST_PERMISSIONS = 0;
    private EditText ed_consignee_name;
    private EditText ed_consignee_phone;
    private EditText ed_model;
    private EditText ed_car_length;
    private TextView ed_count;
    private TextView txt_delivery_date;
    private EditText ed_goods;
    private Button bt_orders;
    private EditText ed_total_freight;
    private EditText ed_remarks;
    private TextView txt_deadline;
    RelativeLayout rl_goods_type;
    private TextView txtTitle;
    private TextView txtDeparture;    //出发地
    private TextView txtDestination;    //目的地
    private EditText ed_name;
    /**
     * Today's date when the activity object is built; initDatePicker uses it as the dialog's first
     * selection, and onDateSet overwrites these fields with each pick.
     */
    Calendar ca = Calendar.getInstance();
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);
    private DatePickerDialog datePickerDialog; //自定义的年月日选择对话框
    /**
     * Set by the click listener just before datePickerDialog is shown, so onDateSet knows which
     * field to fill.
     */
    private int dateType;// 0 装货时间  1  截止时间
    /**
     * Built by initPopUnit and initPopPicChoose from initView; the bt_take, bt_choose and
     * bt_cancel cases dismiss popPicChoose, so it must exist before any of those clicks.
     */
    private PopupWindow popUnit;
    private PopupWindow popPicChoose;
    TextView tv_cancel;
    TextView tv_sv_cancel;
    TextView tv_sv_confirm;
    PickerScrollView sv_goodstype;
    RelativeLayout rl_cargo_unit;
    TextView tv_cu_cancel;
    TextView tv_cu_confirm;
    PickerScrollView sv_cargo_unit;

    private String imageUrl = "";

    /**
     * Server image paths for the two photos, sent with the record by httpToSave; loadDetail fills
     * them from a fetched record, and submit replaces each one through getImgUrl when its preview
     * holds a drawable.
     */
    private String urlImg = "",urlImg1 = "";
    private String pageType = "";
    /**
     * Read from the "id" extra, with 0 as the default, only when pageType is "change"; otherwise
     * it stays -1.
     */
    private int getId = -1;    // 货源id

    /**
     * Same object as this, assigned at the start of initView; the time picker and the permission
     * callbacks use it, so it must be set before showTimePicker runs.
     */
    private GetHuoYuanActivity context = null;
    /**
     * Current picker choices, both set to the first entry in initView.
     */
    DatasBean selectType;
    DatasBean selectCargoUnit;
    View v_type;
    /**
     * Goods-type labels. A label's array index is the numeric type stored by httpToSave and the
     * value given to DatasBean.setAge, so inserting or reordering entries changes the code of
     * every later label.
     */
    String[] goodsType = new String[]{"煤炭及制品", "金属矿石", "钢铁",
            "矿建材料", "水泥", "木材",
            "非金属矿石", "化肥及农药", "盐",
            "粮食", "机械、设备、电器", "轻工原料及制品",
            "有色金属", "轻工医药产品", "鲜活农产品",
            "冷藏冷冻货物", "商品汽车", "其他"};
    /**
     * Unit labels, indexed the same way as goodsType for the unit picker.
     */
    String[] cargoUnit = new String[]{"吨", "件", "箱", "罐", "其他"};

    /**
     * Record filled by httpToSave and passed on as the "huoYuanVo" extra; initData reads a
     * separate local copy from the intent, not this field.
     */
    HuoYuan huoYuan = new HuoYuan();
    /**
     * Each address is kept as the part before the first space and the rest. onActivityResult fills
     * them after an address pick; otherwise httpToSave splits the displayed text itself.
     */
    private String addressBegin = "", addressDetial = "", toAddress = "", toAddressDetial = "";    // 2个地址中的 每1个地址 的 “省市区” “详细地址”

    /**
     * Driver picked through SjListActivity; 0 when none is chosen or after tv_cancel clears it.
     */
    private int getDriveId = 0;    // 司机的id
    /**
     * Becomes true on any activity result, not only an address pick, and from then on httpToSave
     * uses the four stored address fields instead of reparsing the text views.
     */
    private boolean hadSelectedAddress = false;

    private TimePickerView pvTime;
    /**
     * Holds Timt_Type_Begin or Timt_Type_End so the shared pvTime callback knows which text view
     * to fill; while it is empty, a picked date is dropped.
     */
    private String timeType = "";
    private String Timt_Type_Begin = "begin", Timt_Type_End = "end";

    /**
     * Only forwards to the base class; the layout and views are set up in initView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_huo_yuan);

        context = this;

        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("查看货源");
        txtDeparture = findViewById(R.id.txtDeparture);
        txtDestination = findViewById(R.id.txtDestination);
        ed_name = findViewById(R.id.ed_name);

        ed_model = findViewById(R.id.ed_model);
        ed_car_length = findViewById(R.id.ed_car_length);
        txt_delivery_date = findViewById(R.id.txt_delivery_date);
        txt_deadline = findViewById(R.id.txt_deadline);
        ed_goods = findViewById(R.id.ed_goods);
        ed_count = findViewById(R.id.ed_count);
        ed_consignee_name = findViewById(R.id.ed_consignee_name);

        ed_consignee_phone = findViewById(R.id.ed_consignee_phone);
        ed_total_freight = findViewById(R.id.ed_total_freight);

        iv_cargo = findViewById(R.id.iv_cargo);

        iv_cargo1 = findViewById(R.id.iv_cargo1);

        // The submit button is hidden here, and initData disables the fields, which leaves the
        // screen for viewing.
        bt_orders = findViewById(R.id.tv_text1);
        bt_orders.setVisibility(View.GONE);
        iv_delivery_date = findViewById(R.id.iv_delivery_date);
        iv_deadline = findViewById(R.id.iv_deadline);

        tv_cancel = findViewById(R.id.tv_cancel);    // 右侧 红色“取消”文字
        tv_goods_type = findViewById(R.id.tv_goods_type);
        rl_goods_type = findViewById(R.id.rl_goods_type);
        tv_cargo_unit = findViewById(R.id.tv_cargo_unit);
        rl_cargo_unit = findViewById(R.id.rl_cargo_unit);

        Intent intent = getIntent();
        // pageType decides below whether a record id is read and a detail fetch is started.
        pageType = intent.getStringExtra("pageType");

        tv_sv_cancel = findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = findViewById(R.id.tv_sv_confirm);
        sv_goodstype = findViewById(R.id.sv_goodstype);
        tv_cu_cancel = findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = findViewById(R.id.sv_cargo_unit);
        ed_remarks = findViewById(R.id.ed_remarks);

        // 货物类型 数据
        ArrayList<DatasBean> datas = new ArrayList<>();
        // Each DatasBean carries the label and its array index, so a picker selection maps
        // straight back to goodsType.
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean data = new DatasBean();
            data.setName(goodsType[i]);
            data.setAge(i);
            datas.add(data);
        }

        // 货物单位 数据
        ArrayList<DatasBean> datasCargoUnit = new ArrayList<>();
        for (int i = 0; i < cargoUnit.length; i++) {
            DatasBean dataCargoUnit = new DatasBean();
            dataCargoUnit.setName(cargoUnit[i]);
            dataCargoUnit.setAge(i);
            datasCargoUnit.add(dataCargoUnit);
        }

        // Both pickers start on entry 0, and the selection fields are set to match so they agree
        // before any scroll.
        sv_goodstype.setData(datas);// 设置初始显示
        selectType = datas.get(0);
        sv_goodstype.setSelected(0);
        v_type = findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);

        sv_cargo_unit.setData(datasCargoUnit);// 设置初始显示
        selectCargoUnit = datasCargoUnit.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        // Edit mode: reads the record id and passes it to getProductDetail.
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // These builders use the views found above and the context field, so they run after both
        // are set.
        initPopUnit();
        initPopPicChoose();
        initDatePicker();

        // 时间
        showTimePicker();

    }


    @Override
    protected void initData() {
        super.initData();

        // Requires the "huoYuanDetail" extra; without it huoYuan is null and the first getter call
        // throws. This local variable shadows the huoYuan field.
        HuoYuan huoYuan = (HuoYuan) getIntent().getSerializableExtra("huoYuanDetail");

        // Values are shown as hints, not text, so getText on these views returns no record data.
        // Each address hint is area and detail joined by one space.
        txtDeparture.setHint(huoYuan.getShip_address() + " " + huoYuan.getDetail_address());
        txtDestination.setHint(huoYuan.getTo_address() + " " + huoYuan.getTo_detail_address());

        ed_model.setHint(huoYuan.getModels());
        ed_car_length.setHint(huoYuan.getChechang());
        // xh_time is passed through MyLogUtils.transForDate1 to get the yyyy-MM-dd form shown.
        txt_deadline.setHint(MyLogUtils.transForDate1(huoYuan.getXh_time(), "yyyy-MM-dd"));
        ed_goods.setHint(huoYuan.getGoods());
        // types is a numeric code that EnumTypeUtils turns back into a label.
        tv_goods_type.setHint(EnumTypeUtils.getGoodsTypeByNum(huoYuan.getTypes()));
        ed_count.setHint(huoYuan.getCar_load());
        //货物单位
        tv_cargo_unit.setHint(huoYuan.getDanwei());
        ed_consignee_name.setHint(huoYuan.getCon_name());
        ed_consignee_phone.setHint(huoYuan.getCon_phone());
        // A price of exactly "0.00" is shown as a fixed label instead of the amount, and any other
        // string passes through unchanged; getHuo_price must not be null here.
        ed_total_freight.setHint(huoYuan.getHuo_price().equals("0.00") ? "面议" : huoYuan.getHuo_price());
        ed_remarks.setHint(huoYuan.getRemark());

        // Every field that received a hint is disabled, so the shown record cannot be edited.
        txtDeparture.setEnabled(false);
        txtDestination.setEnabled(false);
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

        // Server paths go through AppNetConfig.getImageBaseUrl and MediaService.buildGlideUrl
        // before Glide loads them; no placeholder is set here, unlike in loadDetail.
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(huoYuan.getHpic()))).into(iv_cargo);

        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(huoYuan.getHpic2()))).into(iv_cargo1);

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Builds the small unit popup with three options routed to MyOnClickListener. It is
     * outside-touchable but not focusable, so a touch outside dismisses it without the popup
     * taking key focus.
     */
    private void initPopUnit() {
        View view = View.inflate(this, R.layout.pop_sel_unit, null);

        TextView tv_weight = view.findViewById(R.id.tv_weight);
        tv_weight.setOnClickListener(new MyOnClickListener());
        TextView tv_volume = view.findViewById(R.id.tv_volume);
        tv_volume.setOnClickListener(new MyOnClickListener());
        TextView tv_number = view.findViewById(R.id.tv_number);
        tv_number.setOnClickListener(new MyOnClickListener());

        popUnit = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popUnit.setOutsideTouchable(true);//外部可以点击消失
        popUnit.setFocusable(false);//不获取焦点
        popUnit.setTouchable(true);//popupWindow里面是否可以点击
    }

    /**
     * Ignores iv, shows a toast, writes a log line and returns the imageUrl field as it stands,
     * which starts empty.
     */
    private String getImgUrl(ImageView iv) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
        return imageUrl;
    }

    /**
     * Packs the form into the huoYuan field and opens CreateHuoyuanOrder with it under
     * "huoYuanVo"; nothing is sent to a server here. Some values are fixed rather than read: the
     * date is today, the unit is 吨 and the type string is "huiyuan", and both xh_time and
     * last_xh_time come from txt_deadline.
     */
    private void httpToSave() {

        // Without an address pick, the four address parts are cut from the displayed text at its
        // first space, so "A B C" gives area "A" and detail "B C". Each text must contain a space,
        // because an indexOf of -1 makes substring throw.
        if (!hadSelectedAddress) {
            // 出发地 目的地 详细地址 第一部分 和 第一部分后的东西
            String hintHadAddress = txtDeparture.getText().toString().trim();    // 含地址和详细地址 的整个字符串
            addressBegin = hintHadAddress.substring(0, hintHadAddress.indexOf(" "));    // 出发地已确定部分
            addressDetial = hintHadAddress.substring(addressBegin.length() + 1, hintHadAddress.length());    // 出发地一次选择后 增加的东西
            String hintHadAddressT = txtDestination.getText().toString().trim();
            toAddress = hintHadAddressT.substring(0, hintHadAddressT.indexOf(" "));    // 目的地已确定部分
            toAddressDetial = hintHadAddressT.substring(toAddress.length() + 1, hintHadAddressT.length());    // 目的地一次选择后 增加的东西
        }

        huoYuan.setUser_id(MyApplication.USERID);
        huoYuan.setShip_address(addressBegin);    // 出发地 第一次选择
        huoYuan.setDetail_address(addressDetial);    // 出发地 第二次选择
        huoYuan.setTo_address(toAddress);    // 目的地
        huoYuan.setTo_detail_address(toAddressDetial);    // 目的地 第二次选择
        huoYuan.setGoods(getGoods());
        // Weight and car_load both take ed_count's text, and the price calculation below needs
        // weight to be numeric.
        huoYuan.setWeight(ed_count.getText().toString().trim());
        // 日期默认是：当前日期
        String addTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date is formatted fresh on each call in the device's default time zone, not taken
        // from any picker.
        huoYuan.setDate(addTime);
        huoYuan.setName(ed_name.getText().toString().trim());

        // phone takes the consignee phone field, the same value that goes into con_phone.
        huoYuan.setPhone(ed_consignee_phone.getText().toString().trim());
        huoYuan.setCon_name(getConName());
        huoYuan.setCon_phone(getConPhone());
        huoYuan.setRemark(getRemark());
        huoYuan.setModels(getModels());
        huoYuan.setChechang(getChechang());

        huoYuan.setCar_load(ed_count.getText().toString().trim());
        huoYuan.setHpic(urlImg);
        huoYuan.setHpic2(urlImg1);
        huoYuan.setDanwei("吨");
        huoYuan.setHuo_price(ed_total_freight.getText().toString().trim());
        // The total is unit price times weight, computed through Double and BigDecimal.valueOf;
        // for example "12.5" and "4" give 12.5 × 4.0 = "50.00". An empty or non-numeric field
        // makes Double.valueOf throw a NumberFormatException, which is not caught.
        BigDecimal priceBigDecimal = BigDecimal.valueOf(Double.valueOf(huoYuan.getHuo_price())).multiply(BigDecimal.valueOf(Double.valueOf(huoYuan.getWeight())));
        huoYuan.setPrice(priceBigDecimal.toString());    // 货主 货物总价

        String xh_time = (txt_deadline.getText().toString().trim());
        huoYuan.setXh_time(xh_time);

        String lastTime = (txt_deadline.getText().toString().trim());
        huoYuan.setLast_xh_time(lastTime);

        // Maps the label back to its goodsType index, so the third label gives 2; text that is not
        // in the array gives -1.
        huoYuan.setTypes(Arrays.asList(goodsType).indexOf(tv_goods_type.getText().toString()));
        huoYuan.setType("huiyuan");

        MyLogUtils.debug("TAG", "------------huoYuanData: " + huoYuan.toString());

        Intent intent = new Intent(GetHuoYuanActivity.this, CreateHuoyuanOrder.class);
        intent.putExtra("huoYuanVo", huoYuan);
        startActivity(intent);


    }

    /**
     * True when the trimmed goods text has at least one character.
     */
    private boolean isNotGoodsEmpty() {
        return !TextUtils.isEmpty(getGoods());
    }

    /**
     * Each getter returns its field's text with surrounding whitespace removed, so input made only
     * of whitespace counts as empty.
     */
    private String getGoods() {
        return ed_goods.getText().toString().trim();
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


    //选择日期监听
    private void initDatePicker() {
        //生成一个DatePickerDialog对象，并显示。显示的同时，设置选中显示的日期。
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // Stores the pick in mYear, mMonth and mDay, then fills a field by dateType: for 0 it
            // writes today's date and ignores the pick, and for any other value it writes the
            // picked date to txt_deadline.
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //得到选中的日期。
                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                // DatePicker months are 0-based, hence the +1. Parts are not zero-padded, so month
                // index 2 with day 5 ends in "-3-5", unlike the yyyy-MM-dd form from getTimeYear.
                String dateStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (dateType == 0) {
                    //  装货日期 也选到当天。
                    String addTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    txt_delivery_date.setText(addTime);
                } else {
                    txt_deadline.setText(dateStr);
                }
            }
        }, mYear, mMonth, mDay);
    }

    /**
     * Converts a yyyy-MM-dd string to Unix seconds at local midnight of that day. An empty string
     * yields the current time in seconds; an unparsable or null input is logged and yields an
     * empty string.
     */
    public static String dateToStamp(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!"".equals(s)) {
            try {
                Date date = simpleDateFormat.parse(s);
                // Integer division drops the milliseconds, so 1,500 ms becomes 1 s.
                long ts = date.getTime() / 1000;
                res = String.valueOf(ts);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
                res = "";
            }
        } else {
            long ts = System.currentTimeMillis() / 1000;
            res = String.valueOf(ts);
        }
        return res;
    }


    // 从ImageView取出Bitmap
    private Bitmap getBitmap(ImageView image) {
        // Returns null when the view has no drawable; otherwise the drawable must be a
        // BitmapDrawable, or the cast below throws ClassCastException.
        if (image.getDrawable() == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable) image.getDrawable();
        return bd.getBitmap();
    }

    /**
     * Prepares a new file in the app's pictures folder, points the camera at it through
     * EXTRA_OUTPUT and waits for CAMERA_RESULT_CODE. If creating that file fails, file keeps the
     * imgName path assigned just before, so the camera still starts.
     */
    private void openSysCamera() {
        Intent intentToPickPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            intentToPickPic.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intentToPickPic, CAMERA_RESULT_CODE);
        }
    }

    // 创建照相的图片
    private File createOriImageFile() throws IOException {
        // Names the file HomePic_ plus a timestamp with one-second resolution; createTempFile then
        // adds random digits before .jpg, so two shots in the same second still get different
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // getExternalFilesDir can return null when external storage is unavailable, and the call
        // on it would then throw; the folder is created on first use.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }


    // 打开系统相册
    private void openSysAlbum() {
        // Opens the gallery filtered to images; the chosen image's URI comes back in data under
        // ALBUM_RESULT_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        // 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    //剪切
    private void cropPic(Uri uri) {
        // A null URI ends the flow without starting the crop screen.
        if (null == uri) {
            return;
        }
        // Uses the legacy crop action; the cropped JPEG is written to imageUri rather than
        // returned inside the intent, and the result arrives as CROP_RESULT_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 13);
        // Together with aspectX 13, this asks for a crop box 13 wide by 22 high, the same shape
        // startPhotoCrop requests.
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);

        //当 return-data 为 true 的时候，直接返回 bitmap 数据，但是这样不好，因为含图片的 intent 是有大小限制的,
        // 返回的 bitmap 一般是缩略图
        //当 return-data 为 false 的时候，不返回 bitmap ,我们需要传递一个 Uri 过去，让他把剪下来的图放到此 Uri 所对应的文件中
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    //由文件得到uri
    private Uri getImageContentUri(File imageFile) {
        // Looks up the MediaStore row whose DATA column equals this path and builds its content
        // URI from the _ID. If no row matches and the file exists, it inserts a row and returns
        // the new URI; otherwise it returns null.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set for every result, including camera, album and crop results, which makes httpToSave
        // use the stored address fields from then on.
        hadSelectedAddress = true;
        // Address picks: request 5 is the departure, 7 the destination, and result code 6 means an
        // address came back. The text is split at its first space, so "A B C" gives area "A" and
        // detail "B C"; without a space the whole text is the area and the detail is empty.
        if (requestCode == 5 && resultCode == 6) {
            // data must be non-null and carry an "address" string, or this throws.
            Bundle bundle1 = data.getExtras();
            String address = bundle1.getString("address");    // 出发地 省市区 详细地址
            txtDeparture.setText(address);

            if (address.contains(" ")) {
                String area = address.substring(0, address.indexOf(" "));    // 出发地
                String detail = address.substring(area.length() + 1, address.length());    // 出发地详细地址
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;   // 省市区 一行
                addressDetial = detail;
            } else {
                addressBegin = address;    // 省市区 一行
                addressDetial = "";
            }
        } else if (requestCode == 7 && resultCode == 6) {
            Bundle bundle7 = data.getExtras();
            String address = bundle7.getString("address");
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
        } else if (requestCode == 8 && resultCode == 9) {
            // Driver pick: stores the returned id and shows tv_cancel so the choice can be
            // cleared.
            Bundle bundle2 = data.getExtras();
            getDriveId = bundle2.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String getDriveName = bundle2.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);
        }

        // Runs after the branches above for every result, so codes 0 to 3 are handled here
        // whatever matched before.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                // A cancelled capture leaves the previews untouched.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // 裁剪照片
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);    //将File对象转换为Uri并启动动态剪切页面
                // Crops the captured photo from imgUriOri; tempFile's path is only deleted and
                // recreated by startPhotoCrop, while the crop output goes to imageUri.
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case ALBUM_RESULT_CODE:
                // A cancelled gallery pick gives null data, so nothing is cropped.
                if (data != null) {
                    Uri uri = data.getData();
                    cropPic(uri);
                }
                break;
            //剪切图片返回
            case CROP_RESULT_CODE:
                // Runs for any result code, decoding whatever the file at imageUri holds into the
                // preview chosen by imageIndex. If decoding yields null, the preview is cleared;
                // an IOException is logged and leaves the previews as they were.
                try {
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
            case 3:
                if (2 == resultCode) {
                    String phone = data.getStringExtra("phone");
                }
                break;
        }
    }

    /**
     * Empties picPath by deleting and recreating the file, then opens the crop screen on bitmapUri
     * with a 13:22 box and writes the JPEG to imageUri for the CROP_RESULT_CODE branch. A failure
     * to create the file is logged and the crop still starts.
     */
    private void startPhotoCrop(String picPath, Uri bitmapUri) {
        // 创建文件
        try {
            File file = new File(picPath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        // 配置Intent
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(bitmapUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 13);    // 宽度
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From N on, bitmapUri is a FileProvider content URI, so the crop app needs explicit read
        // and write grants to open it.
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
     * Requests camera and both storage permissions only when the camera permission is missing; if
     * the user refused before, a toast says so and the same request follows.
     */
    private void initPermission() {
        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // request code 在当前文件具有唯一性
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permission, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permission, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is checked, which is CAMERA because it comes first in the requested
        // array; the storage results do not affect the toast.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One click handler for popup buttons, date icons, address fields and the submit button; each
     * case is chosen by view id, and any id not listed is ignored.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Dismisses the chooser, then asks XXPermissions for camera and all-files access.
                // The camera opens only when every requested permission is granted, and a
                // permanent denial shows an alert pointing to the settings screen.
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    // 相机+存储权限
                    XXPermissions.with(context).permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean isAll) {
                                    if (!isAll) {
                                        return;
                                    }
                                    openSysCamera();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean isNever) {
                                    if (isNever) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                    }
                                }
                            });
                    break;
                // Same permission gate as bt_take, but a grant opens the gallery.
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    XXPermissions.with(context).permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean isAll) {
                                    if (!isAll) {
                                        return;
                                    }
                                    openSysAlbum();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean isNever) {
                                    if (isNever) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了",
                                                new DialogInterface.OnClickListener() {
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
                // Both date icons share one dialog; dateType tells onDateSet whether the delivery
                // date (0) or the deadline (1) is being set.
                case R.id.iv_delivery_date:
                    dateType = 0;
                    datePickerDialog.show();
                    break;
                case R.id.iv_deadline:
                    dateType = 1;
                    datePickerDialog.show();
                    break;
                // Address screens reply through onActivityResult, with request 5 for the departure
                // and 7 for the destination.
                case R.id.txtDeparture:
                    Intent getAddress = new Intent(GetHuoYuanActivity.this.context, AddressActivity.class);
                    getAddress.putExtra("pageType", "select");
                    // 出发地
                    startActivityForResult(getAddress, 5);
                    break;
                case R.id.txtDestination:
                    Intent getAddressT = new Intent(GetHuoYuanActivity.this.context, AddressActivity.class);
                    getAddressT.putExtra("pageType", "select");
                    // 目的地
                    startActivityForResult(getAddressT, 7);
                    break;
                // Marks the shared time picker for the delivery date before showing it.
                case R.id.txt_delivery_date:
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                // Checks the required fields in a fixed order and stops at the first empty one
                // with the same toast. Only when all seven are filled are the image paths
                // refreshed and httpToSave called.
                case R.id.tv_text1:
                    if (tv_goods_type.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (txt_deadline.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (ed_goods.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (ed_count.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (ed_consignee_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (ed_consignee_phone.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (ed_total_freight.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else {
                        // A preview with any drawable replaces its stored path with getImgUrl's
                        // return value.
                        if (iv_cargo.getDrawable() != null) {
                            urlImg = getImgUrl(iv_cargo);
                            MyLogUtils.debug("pic1======================:|||||||||>>>>>", urlImg);
                        }
                        if (iv_cargo1.getDrawable() != null) {
                            urlImg1 = getImgUrl(iv_cargo1);
                            MyLogUtils.debug("pic2======================:|||||||||>>>>>", urlImg1);
                        }
                        httpToSave();
                    }
                    break;
                case R.id.txtContract:
                    Intent contract = new Intent(context, WebActivity.class);
                    contract.putExtra("getTitle", "运输管理合同");
                    contract.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(contract);
                    break;
                // The driver list replies with request 8 and result 9.
                case R.id.rl_sel_driver:
                    // 跳转至司机页面，并获取返回来的司机数据等
                    startActivityForResult(new Intent(context, SjListActivity.class).putExtra("pageType", "searchSj"), 8);
                    break;
                // 取消该司机
                case R.id.tv_cancel:
                    // Resets the driver to none and hides the clear link.
                    getDriveId = 0;
                    tv_cancel.setVisibility(View.GONE);
                    break;


            }
        }
    }

    /**
     * Compresses to JPEG with a quality chosen by the bitmap's in-memory size (getByteCount, not
     * the file size) and writes it to temp.jpg in the external storage root, the same path as
     * imageUri. For example, a 1000×1000 ARGB_8888 bitmap is 4,000,000 bytes, above 1,048,576, so
     * quality 30; a 500×500 one is 1,000,000 bytes, between 524,288 and 1,048,576, so quality 60.
     */
    public File getFile(Bitmap bitmap) {
        // 把压缩图片写到文件
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.getByteCount() > 1024 * 1024) {
            // 图片大小大于1M时， 质量30
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 512 * 1024) {
            //图片大小 在512k-1M之间 质量60
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            // 图片大小 在512k以内
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// （0 - 100）压缩文件
        }
        // Overwrites any earlier temp.jpg. On a write error the exception is logged and the same
        // File is still returned, possibly empty or partly written.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // Copies the compressed bytes in 100 KB chunks.
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            return file;
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Shows a toast and writes a log line; it loads nothing.
     */
    private void getProductDetail(int id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Fills the form from a ProductOwnerBean as editable text. The address parts are joined
     * without a separator, images load with a failure drawable as placeholder and error, and the
     * server paths are kept in urlImg and urlImg1 for a later submit.
     */
    private void loadDetail(ProductOwnerBean data) {
        txtDeparture.setText(data.getShip_address() + data.getDetail_address());
        txtDestination.setText(data.getTo_address() + data.getTo_detail_address());

        ed_name.setText(data.getName());
        ed_model.setText("" + data.getModels());
        ed_car_length.setText(data.getChechang());

        String addTime = "";
        if (!TextUtils.isEmpty(data.getDate()) && !data.getDate().contains("-"))
            addTime = MyLogUtils.transForDate1(data.getAdd_time(), "yyyy-MM-dd");

        String lastTime = "";
        // Only a value without '-' is treated as a timestamp and formatted; any other value, or an
        // empty one, leaves the deadline blank.
        if (!TextUtils.isEmpty(data.getLast_time()) && !data.getLast_time().contains("-"))
            lastTime = MyLogUtils.transForDate1(data.getLast_time(), "yyyy-MM-dd");
        txt_deadline.setText(lastTime);

        ed_goods.setText("" + data.getGoods());
        ed_count.setText(data.getWeight());
        ed_consignee_name.setText(data.getCon_name());
        ed_consignee_phone.setText(data.getCon_phone());
        ed_total_freight.setText("" + data.getHuo_price());

        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(data.getHpic()))).placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(iv_cargo);

        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(data.getHpic2()))).placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(iv_cargo1);
        urlImg = data.getHpic();
        urlImg1 = data.getHpic2();

        tv_goods_type.setText(data.getType());

        String picImg1 = AppNetConfig.getImageBaseUrl(data.getHpic());
        String picImg2 = AppNetConfig.getImageBaseUrl(data.getHpic2());
        ArrayList<String> listImages = new ArrayList<>();
        // A path counts as present only when it is non-empty and not "0".
        if (!TextUtils.isEmpty(data.getHpic()) && !"0".equals(data.getHpic()))
            listImages.add(picImg1);
        if (!TextUtils.isEmpty(data.getHpic2()) && !"0".equals(data.getHpic2()))
            listImages.add(picImg2);

    }


    /**
     * Builds the full-screen photo-source popup with take, choose and cancel buttons, each wired
     * to a new MyOnClickListener.
     */
    private void initPopPicChoose() {
        View view = View.inflate(this, R.layout.pop_pic_choose, null);

        Button bt_take = view.findViewById(R.id.bt_take);
        bt_take.setOnClickListener(new GetHuoYuanActivity.MyOnClickListener());
        Button bt_choose = view.findViewById(R.id.bt_choose);
        bt_choose.setOnClickListener(new GetHuoYuanActivity.MyOnClickListener());
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new GetHuoYuanActivity.MyOnClickListener());

        popPicChoose = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);//外部可以点击消失
        popPicChoose.setFocusable(false);//不获取焦点
        popPicChoose.setTouchable(true);//popupWindow里面是否可以点击
    }

    // 时间
    private void showTimePicker() {
        // 时间选择器
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so 0 is the first month and 11 the last; the picker is
        // limited to the years 2000 through 2099.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        // One picker serves both date fields: timeType chooses the target, and getTimeYear writes
        // the date as zero-padded yyyy-MM-dd.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String Time = getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin)) {
                    txt_delivery_date.setText(Time);
                } else if (timeType.equals(Timt_Type_End)) {
                    txt_deadline.setText(Time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(calendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))//设置选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))//设置没有被选中项文字的颜色
                .build();
        // A dialog exists only in dialog mode. Its content is stretched to full width, and the
        // window is anchored to the bottom with a slide animation and a 0.7 dim.
        Dialog mDialog = pvTime.getDialog();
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);//设置阴影半透明
            }
        }
    }

    /**
     * Logs the date's epoch milliseconds, then formats it as zero-padded yyyy-MM-dd in the default
     * time zone.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }


}
