/*
 * Runs a form for publishing a cargo listing. It collects departure and destination from address
 * screens that report back through onActivityResult, pickup and deadline dates from two kinds of
 * date picker, goods type and cargo unit from in-layout scroll pickers, and up to two photos taken
 * by camera or picked from the album and then cropped. Fields such as dateIndex, imageIndex,
 * timeType and hadSelectedAddress are set before a dialog or screen opens and read in its
 * callback, so they carry state between the two. httpToSave copies the form into one HuoYuan,
 * passes it to CreateHuoyuanOrder and closes this screen. The publish button checks required
 * fields, shows a progress dialog and calls getBitmapImgUrl(0), which only shows a toast and logs.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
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

/**
 * Keeps every view reference and all form state in fields, because results come back
 * asynchronously through onActivityResult, picker listeners and permission callbacks rather than
 * through return values.
 */
public class CreateHuoYuanActivity extends BaseActivity {

    private TextView txtTitle, txtDeparture, txtDestination;
    private EditText ed_name, ed_model, ed_car_length, ed_goods,
            ed_consignee_name, ed_consignee_phone, ed_total_freight;
    private ImageView iv_cargo, iv_cargo1,
            iv_delivery_date,
            iv_deadline;
    private TextView txt_delivery_date, txt_deadline;
    private TextView ed_count;
    private Button bt_orders;

    private DatePickerDialog datePickerDialog;
    /**
     * File URI of temp.jpg at the root of external storage, built once when the class loads;
     * imageUri parses it, both crop paths write their output there, the crop branch of
     * onActivityResult reads it back, and getFile writes to the same path.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///"
            + Environment.getExternalStorageDirectory().getPath()
            + "/temp.jpg";
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private ProgressDialog dialog;
    /**
     * dateIndex selects the date target and imageIndex the image target, each 0 or 1. Both must survive
     * the round trip to another screen or dialog.
     */
    private int dateIndex, imageIndex;
    /**
     * Camera output file; if createOriImageFile throws, it keeps the imgName path under the
     * external storage root that openSysCamera assigns just before the call.
     */
    private File file;
    /**
     * Set in the camera branch of onActivityResult to imgName under the external storage root;
     * startPhotoCrop deletes and recreates that path as an empty file.
     */
    private File tempFile;

    private PopupWindow popPicChoose, popUnit;

    /**
     * Absolute path of the file most recently made by createOriImageFile.
     */
    private String imgPathOri;
    /**
     * URI handed to the camera as EXTRA_OUTPUT and later used as the crop input; it is a file URI
     * below API 24 and a FileProvider content URI from API 24 on.
     */
    private Uri imgUriOri;

    /**
     * Request codes 0, 1 and 2 only need to differ from each other and from the address and driver
     * codes used in onActivityResult; REQUEST_PERMISSIONS reuses 0 but arrives through
     * onRequestPermissionsResult, a separate channel.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private String imgName = "wudi.jpg";

    private final int REQUEST_PERMISSIONS = 0;

    /**
     * Captured when the activity is constructed; initDatePicker reads mYear, mMonth and mDay once
     * as the dialog's starting date, and later updates in onDateSet do not rebuild the dialog.
     */
    Calendar ca = Calendar.getInstance();
    //    当前日期
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);
    /**
     * urlImg and urlImg1 are sent as hpic and hpic2 by httpToSave and are filled here only by
     * loadDetail; pageType comes from the launching intent, and the value change selects edit
     * mode.
     */
    private String imageUrl = "", urlImg = "", urlImg1 = "", pageType = "";
    private int getId = -1;
    private CreateHuoYuanActivity context = null;
    /**
     * Order matters: each label's position becomes its DatasBean age, and httpToSave sends the
     * index of the shown label, so reordering changes the numbers saved for existing labels.
     */
    String[] goodsType = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    /**
     * The first entry is the default unit, preselected in initView and also used by httpToSave
     * when the unit text is empty.
     */
    String[] cargoUnit = {"吨", "件", "箱", "罐", "其他"};
    RelativeLayout rl_goods_type, rl_cargo_unit;
    TextView tv_goods_type, tv_cargo_unit, tv_sv_cancel, tv_sv_confirm, tv_cu_cancel, tv_cu_confirm;
    PickerScrollView sv_goodstype, sv_cargo_unit;
    DatasBean selectType, selectCargoUnit;
    View v_type, vCargoUnit;
    TextView tv_cancel;
    /**
     * One instance per screen; every httpToSave overwrites its fields before it is put into the
     * intent for CreateHuoyuanOrder.
     */
    HuoYuan huoYuan = new HuoYuan();
    /**
     * Province-level part and remainder of each address, filled by the address branches of
     * onActivityResult or, when hadSelectedAddress is false, by splitting the visible text in
     * httpToSave.
     */
    private String addressBegin = "", addressDetial = "", toAddress = "",
            toAddressDetial = "";
    private EditText ed_remarks;
    /**
     * Driver id from the request-code-8 result; the tv_cancel click resets it to 0.
     */
    private int getDriveId = 0;
    /**
     * Set to true at the top of every onActivityResult call, whatever the request code, so
     * returning from the camera or album also makes httpToSave trust the stored address fields
     * instead of re-splitting the text.
     */
    private boolean hadSelectedAddress = false;
    /**
     * The four coordinates come from Bundle.getDouble, which yields 0.0 for an absent key, so each
     * stays a non-null BigDecimal and defaults to zero.
     */
    private BigDecimal startLongitude = BigDecimal.ZERO;
    private BigDecimal startLatitude = BigDecimal.ZERO;
    private BigDecimal endLongitude = BigDecimal.ZERO;
    private BigDecimal endLatitude = BigDecimal.ZERO;
    private TimePickerView pvTime;//时间选择器
    /**
     * Tells the TimePickerView callback which field to fill; it stays empty until a date field is
     * tapped, and an empty value fills neither field.
     */
    private String timeType = "";
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";


    /**
     * Delegates only; layout and view lookups live in initView and listeners in initListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_bill_source);
        context = this;
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("发布货源");
        txtDeparture = (TextView) findViewById(R.id.txtDeparture);
        txtDestination = (TextView) findViewById(R.id.txtDestination);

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
        iv_delivery_date = (ImageView) findViewById(R.id.iv_delivery_date);
        iv_deadline = (ImageView) findViewById(R.id.iv_deadline);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_goods_type = findViewById(R.id.tv_goods_type);
        rl_goods_type = findViewById(R.id.rl_goods_type);
        tv_cargo_unit = findViewById(R.id.tv_cargo_unit);
        rl_cargo_unit = findViewById(R.id.rl_cargo_unit);
        pageType = getIntent().getStringExtra("pageType");

        tv_sv_cancel = findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = findViewById(R.id.tv_sv_confirm);
        sv_goodstype = findViewById(R.id.sv_goodstype);

        tv_cu_cancel = findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = findViewById(R.id.sv_cargo_unit);
        ed_remarks = findViewById(R.id.ed_remarks);
        //货物类型数据
        ArrayList<DatasBean> goodsTypeDatas = new ArrayList<>();
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean own = new DatasBean();
            own.setName(goodsType[i]);
            own.setAge(i);
            goodsTypeDatas.add(own);
        }
        //货物单位数据
        ArrayList<DatasBean> datas = new ArrayList<>();
        for (int i = 0; i < cargoUnit.length; i++) {
            DatasBean own = new DatasBean();
            own.setName(cargoUnit[i]);
            own.setAge(i);
            datas.add(own);
        }
        sv_goodstype.setData(goodsTypeDatas);
        // Model and wheel both start on index 0, so confirming without scrolling shows the first
        // label.
        selectType = goodsTypeDatas.get(0);
        sv_goodstype.setSelected(0);
        v_type = findViewById(R.id.v_type);
        // Both picker panels start hidden; tapping rl_goods_type or rl_cargo_unit shows them, and
        // confirm or cancel hides them again.
        v_type.setVisibility(View.GONE);

        sv_cargo_unit.setData(datas);
        selectCargoUnit = datas.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);
        // Edit mode reads the id extra, defaulting to 0 when it is absent, and calls
        // getProductDetail, which only toasts and logs.
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }
        // These must run before any click arrives, because MyOnClickListener calls popPicChoose,
        // datePickerDialog and pvTime without null checks.
        initPopUnit();
        initPopPicChoose();
        initDatePicker();
        showTimePicker();//初始化时间选择器
    }

    @Override
    protected void initListener() {
        // Uses the views found in initView, so it depends on initView having run first.
        super.initListener();
        //起始地
        txtDeparture.setOnClickListener(new MyOnClickListener());
        //目的地
        txtDestination.setOnClickListener(new MyOnClickListener());
        //提货日期
        txt_delivery_date.setOnClickListener(new MyOnClickListener());
        //截止日期
        txt_deadline.setOnClickListener(new MyOnClickListener());
        //货物图片
        iv_cargo.setOnClickListener(new MyOnClickListener());
        iv_cargo1.setOnClickListener(new MyOnClickListener());
        //发布货源
        bt_orders.setOnClickListener(new MyOnClickListener());
        //日期
        iv_delivery_date.setOnClickListener(new MyOnClickListener());
        //日期
        iv_deadline.setOnClickListener(new MyOnClickListener());
        //取消选择
        tv_cancel.setOnClickListener(new MyOnClickListener());
        // Scrolling only remembers the item; the label changes on confirm, and cancel hides the
        // panel without resetting selectType, so a later confirm shows whatever was last scrolled
        // to.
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


        // Same remember-then-confirm pattern as the goods type picker, applied to the unit text
        // read by httpToSave.
        sv_cargo_unit.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(DatasBean pickers) {
                selectCargoUnit = pickers;
            }
        });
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
        rl_cargo_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCargoUnit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a wrap-content popup whose three options route their clicks to MyOnClickListener.
     */
    private void initPopUnit() {
        View viewPop = View.inflate(this, R.layout.pop_sel_unit, null);
        viewPop.findViewById(R.id.tv_weight).setOnClickListener(
                new MyOnClickListener());
        viewPop.findViewById(R.id.tv_volume).setOnClickListener(
                new MyOnClickListener());
        viewPop.findViewById(R.id.tv_number).setOnClickListener(
                new MyOnClickListener());
        popUnit = new PopupWindow(viewPop, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        //设置点击窗口外边窗口消失
        popUnit.setOutsideTouchable(true);
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /**
     * 发布货源getBitmapImgUrl
     */
    private void getBitmapImgUrl(int index) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
        return;
    }

    /**
     * 存储发布货源：Save
     */
    private void httpToSave() {
        // When no address result came back, both visible texts must contain a space: indexOf gives
        // -1 otherwise and substring(0, -1) throws; for "A B C" the head is "A" and the detail is
        // "B C".
        if (!hadSelectedAddress) {
            String strDeparture = txtDeparture.getText().toString().trim();
            int indexAddress = strDeparture.indexOf(" ");
            addressBegin = strDeparture.substring(0, indexAddress);
            addressDetial = strDeparture.substring(indexAddress + 1, strDeparture.length());
            String strDestination = txtDestination.getText().toString().trim();
            int indexToAddress = strDestination.indexOf(" ");
            toAddress = strDestination.substring(0, indexToAddress);
            toAddressDetial = strDestination.substring(indexToAddress + 1, strDestination.length());
        }
        //货源数据
        huoYuan.setUser_id(MyApplication.USERID);//用户userid
        huoYuan.setShip_address(addressBegin);//始发地
        huoYuan.setDetail_address(addressDetial);
        huoYuan.setTo_address(toAddress);//目的地
        huoYuan.setTo_detail_address(toAddressDetial);
        // Every text getter trims, so leading or trailing spaces never reach the saved listing.
        huoYuan.setGoods(getGoods());//货物名称
        // ed_count supplies both weight and car_load.
        huoYuan.setWeight(ed_count.getText().toString().trim());//货物重量
        // Stamps the submission day in yyyy-MM-dd; txt_delivery_date is not read anywhere in this
        // method.
        String date1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        huoYuan.setDate(date1);//提交日期
        huoYuan.setName(ed_name.getText().toString().trim());//联系人
        // The contact phone and the consignee phone both come from ed_consignee_phone.
        huoYuan.setPhone(ed_consignee_phone.getText().toString().trim());//联系电话

        huoYuan.setCon_name(getConName());//收货人姓名
        huoYuan.setCon_phone(getConPhone());//收货人电话
        huoYuan.setRemark(getRemark());//备注
        huoYuan.setModels(getModels());//车型
        huoYuan.setChechang(getChechang());//车长
        huoYuan.setCar_load(ed_count.getText().toString().trim());

        huoYuan.setHpic(urlImg);//货物图片
        huoYuan.setHpic2(urlImg1);
        // The unit comes from tv_cargo_unit, with tons when none is chosen.
        String unit = tv_cargo_unit.getText().toString().trim();
        huoYuan.setDanwei(unit.isEmpty() ? "吨" : unit);
        huoYuan.setHuo_price(ed_total_freight.getText().toString().trim());
        // Both texts must parse as doubles or Double.valueOf throws, since publish only checks
        // that they are non-empty; for freight 120.5 and weight 3, BigDecimal.valueOf gives 120.5
        // × 3.0, stored as "361.50".
        BigDecimal price = BigDecimal.valueOf(Double.valueOf(huoYuan.getHuo_price())).multiply(BigDecimal.valueOf(Double.valueOf(huoYuan.getWeight())));
        huoYuan.setPrice(price.toString());
        // The deadline text fills both xh_time and last_xh_time.
        huoYuan.setXh_time(txt_deadline.getText().toString().trim());
        huoYuan.setLast_xh_time(txt_deadline.getText().toString().trim());
        // The label is matched untrimmed against goodsType; any text not in the array, such as a
        // value set by loadDetail, is sent as -1.
        huoYuan.setTypes(Arrays.asList(goodsType).indexOf(tv_goods_type.getText().toString()));
        huoYuan.setType("huiyuan");

        MyLogUtils.debug("TAG", "------------huoYuanData: " + huoYuan.toString());
        dialog.dismiss();
        //跳转到CreateHuoyuanOrder
        Intent intent = new Intent(CreateHuoYuanActivity.this, CreateHuoyuanOrder.class);
        intent.putExtra("huoYuanVo", huoYuan);
        // Finishing first takes this form off the back stack, so backing out of the order screen
        // skips it; startActivity still works from the finishing activity.
        finish();
        startActivity(intent);
    }

    /**
     * True when the trimmed goods name is non-empty.
     */
    private boolean isNotGoodsEmpty() {
        String name = getGoods();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return true;
    }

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

    /**
     * One dialog serves both calendar icons; dateIndex decides which field onDateSet fills.
     */
    private void initDatePicker() {
        // 生成一个DatePickerDialog对象
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // 将选择的日期显示到TextView中.
                        // monthOfYear从0开始，所以要加1才是当前月份
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        // monthOfYear is zero-based, hence the + 1; no zero padding is applied
                        // here.
                        String days = year + "-" + (monthOfYear + 1) + "-"
                                + dayOfMonth;
                        // dateIndex is set by the icon that opened the dialog: 0 for delivery, 1 for
                        // deadline. The delivery field shows the picked date padded as
                        // yyyy-MM-dd. The deadline shows the picked date unpadded, so
                        // month index 2 and day 5 appear as yyyy-3-5.
                        if (dateIndex == 0) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            // getInstance keeps the current time of day, which the date-only
                            // format drops.
                            Calendar picked = Calendar.getInstance();
                            picked.set(year, monthOfYear, dayOfMonth);
                            txt_delivery_date.setText(format.format(picked.getTime()));
                        } else {
                            txt_deadline.setText(days);
                        }
                    }
                }, mYear, mMonth, mDay);
    }

    // yyyy-MM-dd 日期转秒级时间戳
    public static String dateToStamp(String time) {
        SimpleDateFormat simpleDateFormat = null;
        String str = "";
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!"".equals(time)) {
            try {
                // Integer division truncates, so 1500 ms becomes "1".
                str = String.valueOf(simpleDateFormat.parse(time).getTime() / 1000);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            long mDate = System.currentTimeMillis() / 1000;
            str = String.valueOf(mDate);
        }
        return str;
    }

    /**
     * Returns null when the view has no drawable; any drawable that is not a BitmapDrawable makes
     * the cast throw ClassCastException.
     */
    private Bitmap getBitmap(ImageView image) {
        Drawable drawable = image.getDrawable();
        if (drawable == null) {
            return null;
        } else {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            return bitmap;
        }
    }

    /**
     * 打开系统相机
     */
    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file == null) {
            return;
        }
        // From API 24 on, passing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used; the authority string must match the provider declared
        // in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imgUriOri = Uri.fromFile(file);
        } else {
            //兼容android7.0 使用共享文件的形式
            imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
        startActivityForResult(intent, CAMERA_RESULT_CODE);
    }

    /**
     * @return
     * @throws IOException 创建原图保存的文件
     */
    private File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile inserts a generated number between prefix and suffix, so two shots in the
        // same second still get distinct files.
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
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * Crop path for album images: a 13:22 frame, output written to imageUri and read back in the
     * CROP_RESULT_CODE branch; a null URI means nothing is launched.
     */
    private void cropPic(Uri picOriUri) {
        if (picOriUri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(picOriUri, "image/*");

        intent.putExtra("crop", "true"); // 设置可裁剪
        intent.putExtra("aspectX", 13);// 设置裁剪框的宽高比例
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);// 是否保留比例
        intent.putExtra("return-data", false);// 是否返回Bitmap对象
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 裁剪后图片的Uri路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 裁剪后图片存储类型
        intent.putExtra("noFaceDetection", true);// 是否取消人脸识别功能

        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    private Uri getImageContentUri(File pictureFile) {
        String filePath = pictureFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (pictureFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Address branches read data.getExtras() without null checks, so callers returning 6, 9 or 32
     * must set a result intent carrying the named extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        hadSelectedAddress = true;
        // Codes 5 and 7 with result 6 set departure and destination from a plain address; a space
        // splits area from detail, and text without a space becomes the area with an empty detail.
        if (requestCode == 5 && resultCode == 6) {//6//返回码
            Bundle extras = data.getExtras();
            String string = extras.getString("address");
            txtDeparture.setText(string);
            if (string.contains(" ")) {
                String area = string.substring(0, string.indexOf(" "));
                String detail = string.substring(area.length() + 1, string.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            } else {
                addressBegin = string;
                addressDetial = "";
            }
        } else if (requestCode == 7 && resultCode == 6) {//6//返回码
            Bundle extras = data.getExtras();
            String string = extras.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + string);
            txtDestination.setText(string);
            if (string.contains(" ")) {
                String area = string.substring(0, string.indexOf(" "));
                String detail = string.substring(area.length() + 1, string.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            } else {
                toAddress = string;
                toAddressDetial = "";
            }

        } else if (requestCode == 8 && resultCode == 9) {//9//返回码
            Bundle extras = data.getExtras();
            // Shows tv_cancel so the chosen driver can be cleared again.
            getDriveId = extras.getInt("getDriveId");//司机ID
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String getDriveName = extras.getString("getDriveName");//司机姓名
            tv_cancel.setVisibility(View.VISIBLE);
        } else if (requestCode == 30 && resultCode == 32) {
            //获取地址信息 起点
            Bundle extras = data.getExtras();
            // infoAddress must be present, since isEmpty on null throws; an empty address only
            // toasts and is still written to the field.
            String address = extras.getString("infoAddress");
            // getDouble returns 0.0 when the key is absent, so missing coordinates become zero.
            startLongitude = BigDecimal.valueOf(extras.getDouble("infoLng"));
            startLatitude = BigDecimal.valueOf(extras.getDouble("infoLat"));
            if (address.isEmpty()) {
                UIUtils.toast("未获取到起点信息,请重新尝试获取地点", false);
            }
            if (startLongitude == null || startLatitude == null) {
                UIUtils.toast("未获取到起点经纬度,请重新尝试获取地点", false);
            }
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
        } else if (requestCode == 31 && resultCode == 32) {
            //获取终点地址信息
            Bundle extras = data.getExtras();
            String address = extras.getString("infoAddress");
            if (address.isEmpty()) {
                UIUtils.toast("未获取到终点信息,请重新尝试获取地点", false);
            }
            endLongitude = BigDecimal.valueOf(extras.getDouble("infoLng"));
            endLatitude = BigDecimal.valueOf(extras.getDouble("infoLat"));
            if (endLongitude == null || endLatitude == null) {
                UIUtils.toast("未获取到终点经纬度,请重新尝试获取地点", false);
            }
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

        // This switch runs after the address branches above. Request codes 0, 1 and 2 never
        // overlap 5, 7, 8, 30 or 31. The camera and crop cases act only on RESULT_OK.
        switch (requestCode) {
            // Cancelled picks usually return null data or a null URI; both lead to no crop.
            case ALBUM_RESULT_CODE:
                if (data != null) {
                    Uri oriUri = data.getData();
                    cropPic(oriUri);
                }
                break;
            case CAMERA_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The camera wrote into imgUriOri; tempFile's path is only emptied by
                // startPhotoCrop, while the crop reads imgUriOri and writes imageUri.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE:
                // 裁剪后显示图片
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Decodes the cropped temp.jpg and puts it into the view chosen by imageIndex; any
                // other index value leaves both views unchanged, and an IOException is logged with
                // no image change.
                Bitmap bitmap = null;
                try {
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    bitmap = BitmapFactory.decodeStream(in);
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
                if (resultCode == 2) {
                    String nowDriver_id = data.getStringExtra("phone");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The path parameter hides the field of the same name; the file at that path is deleted and
     * recreated empty before the crop starts.
     */
    private void startPhotoCrop(String imgPathOri, Uri picOriUri) {
        File fileThumb = new File(imgPathOri);
        try {
            if(fileThumb.exists()){
                fileThumb.delete();
            }
            fileThumb.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        // The frame and output match cropPic, but this path also grants URI read and write access
        // for the camera's content URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(picOriUri, "image/*");

        intent.putExtra("crop", "true"); // 设置可裁剪
        intent.putExtra("aspectX", 13);// 设置裁剪框的宽高比例
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);// 是否保留比例

        // The crop activity needs read access to the content URI it crops and write
        // access to the output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 裁剪后图片的Uri路径
        intent.putExtra("return-data", false);// 是否返回Bitmap对象
        intent.putExtra("noFaceDetection", true);// 是否取消人脸识别功能

        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Requests camera and both storage permissions whenever CAMERA is missing; the rationale
     * branch only adds a toast before the same request.
     */
    private void initPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT)
                        .show();
                ActivityCompat.requestPermissions(this,
                        permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this,
                        permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    /**
     * Full-screen popup with take, choose and cancel buttons; each button dismisses it before
     * acting.
     */
    private void initPopPicChoose() {
        View viewPop = View.inflate(this, R.layout.pop_pic_choose, null);
        viewPop.findViewById(R.id.bt_take)
                .setOnClickListener(new MyOnClickListener());
        viewPop.findViewById(R.id.bt_choose)
                .setOnClickListener(new MyOnClickListener());
        viewPop.findViewById(R.id.bt_cancel)
                .setOnClickListener(new MyOnClickListener());
        popPicChoose = new PopupWindow(viewPop, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        //设置点击窗口外边窗口消失
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    // Bitmap压缩后写入文件
    public File getFile(Bitmap bitmap, int width) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.getByteCount() > 1024 * 1024 * 1) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 1024 * 1024 / 2) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        // Same temp.jpg path as imageUri, so this overwrites the last crop output; the stream is
        // truncated on open even when createNewFile finds the file already there.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len = 0;
            byte[] buffer = new byte[1024 * 100];// 100K的缓冲

            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);// 写入sd卡中
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 获取pro信息
     *
     * @param id
     */
    private void getProductDetail(int id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
        return;
    }

    /**
     * 加载Detail
     *
     * @param productOwnerBean
     */
    private void loadDetail(ProductOwnerBean productOwnerBean) {
        txtDeparture.setText(productOwnerBean.getShip_address() + productOwnerBean.getDetail_address());
        txtDestination.setText(productOwnerBean.getTo_address() + productOwnerBean.getTo_detail_address());
        ed_name.setText(productOwnerBean.getName());
        ed_model.setText(productOwnerBean.getModels() + "");
        ed_car_length.setText(productOwnerBean.getChechang());

        String date_od = "";
        // Values already containing '-' are treated as formatted and left unconverted. In that
        // case the delivery and deadline fields end up empty.
        if (!TextUtils.isEmpty(productOwnerBean.getDate()) && !productOwnerBean.getDate().contains("-")) {
            date_od = MyLogUtils.transForDate1(productOwnerBean.getDate(), "yyyy-MM-dd");
        }
        txt_delivery_date.setText(date_od);

        String date_last = "";
        if (!TextUtils.isEmpty(productOwnerBean.getLast_time()) && !productOwnerBean.getLast_time().contains("-")) {
            date_last = MyLogUtils.transForDate1(productOwnerBean.getLast_time(), "yyyy-MM-dd");
        }
        txt_deadline.setText(date_last);
        ed_goods.setText(productOwnerBean.getGoods() + "");
        ed_count.setText(productOwnerBean.getWeight());
        ed_consignee_name.setText(productOwnerBean.getCon_name());
        ed_consignee_phone.setText(productOwnerBean.getCon_phone());
        ed_total_freight.setText(productOwnerBean.getHuo_price() + "");

        // Glide shows the placeholder while loading and the error drawable on failure, so iv_cargo
        // gets a drawable either way, which satisfies the publish check for at least one image.
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic()))).placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail).into(iv_cargo);

        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic2()))).placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail).into(iv_cargo1);
        // Keeps the stored image paths so httpToSave sends them unchanged.
        urlImg = productOwnerBean.getHpic();
        urlImg1 = productOwnerBean.getHpic2();

        tv_goods_type.setText(productOwnerBean.getType());
    }

    /**
     * Builds the year-month-day wheel dialog once; Calendar months are zero-based, so 0 and 11 in
     * the range bounds mean the first and last months.
     */
    private void showTimePicker() { //初始化日期选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        //时间选择器
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin)) {
                    txt_delivery_date.setText(time);
                } else if (timeType.equals(Timt_Type_End)) {
                    txt_deadline.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间的label文字
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();

        // The dialog and window can be null, so each customization is guarded; when present, the
        // dialog is moved to full width at the bottom with a slide animation and 0.7 dimming.
        Dialog mDialog = pvTime.getDialog();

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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);//设置灰度
            }
        }
    }

    /**
     * Always zero-padded yyyy-MM-dd, unlike the deadline set through datePickerDialog.
     */
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * One class dispatches every click by view id, covering form views and popup buttons alike;
     * ids without a case fall to default and do nothing.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // timeType is set before show so the picker callback knows which field to fill.
                case R.id.txt_delivery_date://日期
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                case R.id.txt_deadline://日期
                    timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                case R.id.iv_cargo:// 货物图片
                    // The popup is shown at 0,0 with no gravity; because it is full screen, its
                    // position does not depend on the anchor.
                    imageIndex = 0;
                    popPicChoose.showAtLocation(iv_cargo, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.iv_cargo1:// 货物图片
                    imageIndex = 1;
                    popPicChoose.showAtLocation(iv_cargo1, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.tv_text1://立即发布货源
                    // Checks run in a fixed order and stop at the first empty field with the same
                    // toast; the delivery date, ed_name, the second image and the unit are not
                    // required.
                    if (tv_goods_type.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }

                    if (txt_deadline.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_goods.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_count.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_consignee_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_consignee_phone.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_total_freight.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    // Only iv_cargo is checked; a drawable from loadDetail's Glide placeholder
                    // also passes.
                    if (iv_cargo.getDrawable() == null) {
                        UIUtils.toast("至少选择一张图片", false);
                        return;
                    }
                    // Ignores repeat taps while the progress dialog is still showing.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    dialog = new ProgressDialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage("请求中。。。");
                    dialog.show();
                    getBitmapImgUrl(0);
                    break;
                case R.id.tv_cancel:
                    getDriveId = 0;
                    tv_cancel.setVisibility(View.GONE);
                    break;
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    // The popup closes first, and the camera opens only from the accept callback
                    // once permission is granted.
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
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    // Same permission gate as bt_take, opening the album instead.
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

                case R.id.iv_delivery_date:
                    // dateIndex tells onDateSet which field to fill.
                    dateIndex = 0;
                    // The dialog keeps whatever date was last picked, whichever field was filled
                    // with it.
                    datePickerDialog.show();
                    break;
                case R.id.iv_deadline:
                    dateIndex = 1;
                    datePickerDialog.show();
                    break;
                // 选择司机
                case R.id.rl_sel_driver:
                    // Request code 8 pairs with result code 9 in onActivityResult, which reads
                    // getDriveId from the extras.
                    startActivityForResult(new Intent(CreateHuoYuanActivity.this,
                            SjListActivity.class).putExtra("pageType", "searchSj"), 8);
                    break;
                case R.id.txtContract:
                    // Opens the contract page in WebActivity with a fixed title and
                    // AppNetConfig.Owner_Send_Orders_HeTong as the URL.
                    context.startActivity(new Intent(context, WebActivity.class)
                            .putExtra("getTitle", "运输管理合同")
                            .putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong));
                    break;
                default:
                    break;
            }
        }
    }
}
