/*
 * Shows one vehicle-source (CheYuan) record read-only and also holds a photo, address and publish
 * flow that works through activity results. initView binds the views, fills two pickers from fixed
 * label arrays whose positions act as type codes, and builds the date pickers. initData reads the
 * serialized record from the launching intent, shows its values as hints, disables the fields and
 * loads both photos with Glide. Camera or album picks go through a crop step into the shared
 * imageUri file, and the crop result fills car_pic1 or car_pic2 according to imageIndex.
 * httpToSave packs the field texts, address parts and photo paths into cheYuan and opens
 * CreateCheyuanOrder.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.CheYuan;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.TextUtil;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GetGKCheYuanActivity extends BaseActivity {

    /**
     * initData puts the record into these only as hints, while httpToSave and loadDetail read and
     * write their text.
     */
    private EditText car_weight, car_length, name, phone, freight, car_type;

    private TextView ship_address, to_address;
    private TextView cargo_type;
    private TextView zh_time;
    private ImageView car_pic1, car_pic2, iv_zh_time;
    private EditText ed_remarks;
    private Button submit;
    private TextView txtTitle;

    // 申请车辆类型
    RelativeLayout rl_car_type, rl_cargo_type;
    private PopupWindow popUnit, popPicChoose;
    PickerScrollView sv_goodstype, sv_cargo_unit;
    // PickerScrollView 滑动监听的返回值 begin
    DatasBean selectCarType;
    DatasBean selectCargoType;
    /**
     * A label's array position becomes its code through setAge, so "货车" is code 1 and the six
     * entries span 0 to 5; reordering changes every stored code.
     */
    String[] car_types = {"半挂", "货车", "重型货车", "拖拉机", "摩托三轮车", "其他"};
    /**
     * Same position-as-code rule: 18 entries give codes 0 to 17, with "其他" as 17.
     */
    String[] cargo_types = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石",
            "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品",
            "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    /**
     * Computed once when the class loads. It points at temp.jpg in the external storage root, the
     * same file getFile writes.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    View vCargoUnit, v_type;
    /**
     * Output target of both crop intents and the source the CROP_RESULT_CODE case decodes, so each
     * crop replaces the previous image.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);//The Uri to store the big bitmap
    DatePickerDialog datePickerDialog;
    TextView tv_cancel, tv_sv_cancel, tv_sv_confirm, tv_cu_cancel, tv_cu_confirm;

    private ProgressDialog dialog;
    /**
     * These request codes route results in onActivityResult. REQUEST_PERMISSIONS shares the value
     * 0 with CAMERA_RESULT_CODE without clashing, because permission results arrive in
     * onRequestPermissionsResult.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * Names the file in the external storage root that the camera result case recreates empty
     * before cropping.
     */
    private String imgName = "wudi.jpg";
    private File file;
    private File tempFile;
    /**
     * Set by openSysCamera to the URI the camera writes into; the camera result case then crops
     * this URI.
     */
    private Uri imgUriOri;
    private String imgPathOri;
    private final int REQUEST_PERMISSIONS = 0;

    Calendar calendar = Calendar.getInstance();
    /**
     * Seeded from the construction-time calendar as the DatePickerDialog's start date, then
     * overwritten on each date the user sets.
     */
    private int mYear = calendar.get(Calendar.YEAR);
    private int mMonth = calendar.get(Calendar.MONTH);
    private int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Defaults to 0. In the date callback only a nonzero value writes the chosen date into
     * zh_time.
     */
    private int timeFlag;//标志位，用来判断当前选择的是开始时间TextView还是结束时间TextView
    private String imageUrl = "";
    /**
     * Server-relative photo paths filled by loadDetail and copied into cheYuan by httpToSave;
     * empty until then.
     */
    private String urlImg = "";
    private String urlImg1 = "";
    /**
     * Picks the ImageView for a cropped bitmap: 0 is car_pic1, 1 is car_pic2, and any other value
     * shows nothing. Defaults to 0.
     */
    private int imageIndex;
    private String pageType = "";// 车源类型 发布还是查看
    // 修改时 当前数据id
    private int getId = -1;
    private GetGKCheYuanActivity context = null;
    /**
     * Filled and forwarded by httpToSave. initData declares a local of the same name, so it never
     * touches this field.
     */
    CheYuan cheYuan = new CheYuan();

    /**
     * Area part of the departure address, set by the request 5 result or by splitting the field
     * text in httpToSave; addressDetial holds the rest after the first space.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    private String toAddress = "";
    private String toAddressDetial = "";

    private int getDriveId = 0;
    /**
     * Set true at the start of every onActivityResult call, whatever the request code. Once true,
     * httpToSave keeps the stored address parts and does not split the field text again.
     */
    private boolean hadSelectedAddress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must run before the findViewById calls below, which return null without the inflated
        // layout.
        setContentView(R.layout.activity_get_cheyuan_gk);
        // showTimePicker uses this for the builder and colour lookups, so it must be set before
        // that call.
        context = this;
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("查看车源");
        ship_address = findViewById(R.id.ship_address);
        to_address = findViewById(R.id.to_address);
        car_type = findViewById(R.id.car_type);
        car_length = findViewById(R.id.car_length);
        car_weight = findViewById(R.id.car_weight);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        cargo_type = findViewById(R.id.cargo_type);
        freight = findViewById(R.id.freight);
        zh_time = findViewById(R.id.zh_time);
        car_pic1 = findViewById(R.id.car_pic1);
        car_pic2 = findViewById(R.id.car_pic2);
        iv_zh_time = findViewById(R.id.iv_zh_time);

        tv_cancel = findViewById(R.id.tv_cancel);
        rl_car_type = findViewById(R.id.rl_car_type);
        rl_cargo_type = findViewById(R.id.rl_cargo_type);
        // Null when the extra is missing; the "change".equals check below accepts null.
        pageType = getIntent().getStringExtra("pageType");
        tv_sv_cancel = findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = findViewById(R.id.tv_sv_confirm);
        sv_goodstype = findViewById(R.id.sv_goodstype);
        tv_cu_cancel = findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = findViewById(R.id.sv_cargo_unit);
        ed_remarks = findViewById(R.id.ed_remarks);
        submit = findViewById(R.id.submit);

        // 车辆类型
        ArrayList<DatasBean> list = new ArrayList<>();
        for (int i = 0; i < car_types.length; i++) {
            DatasBean bean = new DatasBean();
            bean.setName(car_types[i]);
            bean.setAge(i);
            list.add(bean);
        }
        // 货物类型
        ArrayList<DatasBean> listUnit = new ArrayList<>();
        for (int j = 0; j < cargo_types.length; j++) {
            DatasBean bean = new DatasBean();
            bean.setName(cargo_types[j]);
            bean.setAge(j);
            listUnit.add(bean);
        }
        // 车辆类型
        sv_goodstype.setData(list);
        // Both pickers start on index 0, and the matching selection fields are preset so they
        // agree with what is shown.
        selectCarType = list.get(0);
        sv_goodstype.setSelected(0);
        // Both picker containers start hidden.
        v_type = findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);
        // 货物类型
        sv_cargo_unit.setData(listUnit);
        selectCargoType = listUnit.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        // In change mode getProductDetail only shows a notice, so no server data reaches the
        // fields here.
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // Both pickers are built here once, ready to be shown later.
        initDatePicker();
        showTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent it = getIntent();
        // Requires the "cheYuanDetail" extra. If it is missing, cheYuan is null and the first
        // getter call throws NullPointerException. The boxed numeric getters below also need
        // non-null values for toString.
        CheYuan cheYuan = (CheYuan) it.getSerializableExtra("cheYuanDetail");
        ship_address.setHint(cheYuan.getShip_address());
        to_address.setHint(cheYuan.getTo_address());
        // Numeric type codes become labels through EnumTypeUtils, for both car type and cargo
        // type.
        car_type.setHint(EnumTypeUtils.getCarTypeByNum(cheYuan.getCar_type()));
        car_length.setHint(cheYuan.getCar_length().toString());
        car_weight.setHint(cheYuan.getCar_weight().toString());
        name.setHint(cheYuan.getName());
        phone.setHint(cheYuan.getPhone());
        cargo_type.setHint(EnumTypeUtils.getCargoTypeByNum(cheYuan.getCargo_type()));
        freight.setHint(cheYuan.getFreight().toString());
        zh_time.setHint(cheYuan.getZh_time());

        //设置为不可编辑
        ship_address.setEnabled(false);
        to_address.setEnabled(false);
        car_type.setEnabled(false);
        car_length.setEnabled(false);
        car_weight.setEnabled(false);
        name.setEnabled(false);
        phone.setEnabled(false);
        cargo_type.setEnabled(false);
        freight.setEnabled(false);
        zh_time.setEnabled(false);

        // Photo paths are server-relative. They get a fixed file-server prefix and are wrapped by
        // MediaService.buildGlideUrl before Glide loads them.
        Glide.with(this)
                .load(MediaService.buildGlideUrl("http://files.example:20032" + cheYuan.getCar_pic1()))
                .into(car_pic1);
        Glide.with(this)
                .load(MediaService.buildGlideUrl("http://files.example:20032" + cheYuan.getCar_pic2()))
                .into(car_pic2);

    }

    @Override
    protected void initListener() {
        super.initListener();

    }


    /**
     * 按比例压缩图片文件大小
     */
    public File getFile(Bitmap bitmap, int index) {
        // 1.将内存里的图片写到本地硬盘，生成File
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality follows the bitmap's in-memory size. Above 1 MiB it uses 30, above 512 KiB it
        // uses 60, otherwise 100. For example, 1080 x 1920 ARGB_8888 is 8,294,400 bytes, so it
        // gets 30.
        if (bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 512 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }


        // Same path as IMAGE_FILE_LOCATION, so writing here overwrites the last crop output.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            // The returned boolean is ignored. FileOutputStream truncates an existing file anyway.
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {

                InputStream is = new ByteArrayInputStream(baos.toByteArray());

                // Copies the JPEG bytes in 100 KiB chunks. On any exception the error is logged
                // and the File is still returned, possibly empty or partly written.
                byte[] bs = new byte[1024 * 100];
                int len = -1;
                while ((len = is.read(bs)) != -1) {
                    out.write(bs, 0, len);
                }
            }

        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return file;
    }

    // 完成发布
    private void httpToSave() {
        // Needs a space in each address text: for "A B C" the area is "A" and the detail "B C".
        // Without a space indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        if (hadSelectedAddress == false) {
            String getAddress = ship_address.getText().toString().trim();
            int indexAddress = getAddress.indexOf(" ");

            addressBegin = getAddress.substring(0, indexAddress);
            // The detail starts one character past the first space, so the separator is dropped.
            addressDetial = getAddress.substring((addressBegin.length() + 1), getAddress.length());

            String getToAddress = to_address.getText().toString().trim();
            int indexToAddress = getToAddress.indexOf(" ");

            toAddress = getToAddress.substring(0, indexToAddress);
            toAddressDetial = getToAddress.substring((toAddress.length() + 1), getToAddress.length());
        }

        // 出发地
        cheYuan.setUser_id(MyApplication.USERID);
        // Only the area parts go into cheYuan; the detail parts stay in the fields.
        cheYuan.setShip_address(addressBegin);
        // 目的地
        cheYuan.setTo_address(toAddress);
        // 车源车型
        cheYuan.setCar_type(getCarType());
        // 车长
        cheYuan.setCar_length(Integer.parseInt(car_length.getText().toString()));
        // 载重
        double car_weight_1 = Double.parseDouble(TextUtil.getValue(car_weight.getText().toString().trim(), "0"));
        cheYuan.setCar_weight(car_weight_1);
        // 收货人
        cheYuan.setName(name.getText().toString().trim());
        // 电话
        cheYuan.setPhone(phone.getText().toString().trim());
        // 货物类别
        cheYuan.setCargo_type(getCargoType());
        // 运费
        cheYuan.setFreight(Integer.parseInt(freight.getText().toString().trim()));
        // 现在日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        cheYuan.setDate(date);
        // 装车时间
        cheYuan.setZh_time(zh_time.getText().toString().trim());
        // 车辆照片
        cheYuan.setCar_pic1(urlImg);
        cheYuan.setCar_pic2(urlImg1);

        MyLogUtils.debug("TAG", "------------cheYuanData: " + cheYuan.toString());
        // 确认生成车源订单 跳转到车源订单界面
        Intent it = new Intent(GetGKCheYuanActivity.this, CreateCheyuanOrder.class);
        // cheYuan travels as an extra; initData reads the same type with getSerializableExtra.
        it.putExtra("cheYuanVo", cheYuan);
        startActivity(it);
    }

    /**
     * 判断是否为空内容
     */
    private boolean isNotGoodsEmpty() {
        // getCarType yields an Integer whose string form, such as "0", has at least one character,
        // so this returns true whenever selectCarType is set.
        if (!TextUtils.isEmpty(getCarType().toString())) {
            return true;
        }
        return false;
    }

    /**
     * 车源车型 返回
     */
    private Integer getCarType() {
        // Returns the array index stored as age, for example 1 for "货车".
        return selectCarType.getAge();
    }

    /**
     * 货物类型 返回
     */
    private Integer getCargoType() {
        return selectCargoType.getAge();
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        datePickerDialog = new DatePickerDialog(GetGKCheYuanActivity.this, new DatePickerDialog.OnDateSetListener() {
            // DatePicker months are zero-based, hence month + 1. There is no zero padding, so
            // month index 2 with day 5 gives "-3-5" rather than "-03-05".
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                String days = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (timeFlag == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    zh_time.setText(days);
                }
            }
        }, mYear, mMonth, mDay);
    }

    /**
     * 时间转换成时间戳
     */
    public static String dateToStamp(String s) {
        String res = "";
        // Parses in the default time zone, so the result is that day's local midnight in whole
        // seconds (milliseconds / 1000, truncated).
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // An empty string gives the current time in seconds. Unparsable text, or null (parse(null)
        // throws NullPointerException), is logged and leaves "".
        if (!"".equals(s)) {
            try {
                res = String.valueOf(simpleDateFormat.parse(s).getTime() / 1000);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            res = String.valueOf(System.currentTimeMillis() / 1000);
        }

        return res;
    }


    //根据ImageView获得Bitmap
    private Bitmap getBitmap(ImageView iv) {
        if (iv.getDrawable() == null) {
            return null;
        } else {
            // Assumes the drawable is a BitmapDrawable; any other drawable type throws
            // ClassCastException.
            BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
            return bd.getBitmap();
        }
    }

    // 调起系统相机
    private void openSysCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Fallback path. If createOriImageFile throws IOException, the assignment below is skipped
        // and the camera writes to this file instead.
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {  //7.0以下版本，直接使用File创建Uri
                imgUriOri = Uri.fromFile(file);
            } else {  //7.0及以上版本，使用ContentProvider创建Uri
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intentCamera, CAMERA_RESULT_CODE);
        }
    }

    // 创建原图文件
    private File createOriImageFile() throws IOException {
        // createTempFile adds random digits after this timestamped prefix, so two shots in the
        // same second still get distinct files.
        @SuppressLint("SimpleDateFormat") String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Lives in the app-specific pictures directory; mkdirs creates OriPicture on first use.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {  //目录不存在则新建
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Records the absolute path of the newly created original.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    // 调起系统相册
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The chosen image's URI comes back as data.getData() under ALBUM_RESULT_CODE.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * 剪切图片
     */
    private void cropPic(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);

        // With return-data false the bitmap is not sent back in the result intent; the
        // CROP_RESULT_CODE case reads it from imageUri instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, including photo and permission-unrelated ones, before any request
        // code is checked.
        hadSelectedAddress = true;
        // 出发地选择
        if (requestCode == 5 && resultCode == 6) {
            // Requires a non-null data intent with extras. The address is split at its first
            // space: "X Y Z" gives area "X" and detail "Y Z", while text without a space becomes
            // the whole area with an empty detail.
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            ship_address.setText(address);
            if (address.contains(" ")) {
                int index = address.indexOf(" ");
                String area = address.substring(0, index);
                String detail = address.substring((area.length() + 1), address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            } else {
                addressBegin = address;
                addressDetial = "";
            }
        }
        // 目的地选择
        else if (requestCode == 7 && resultCode == 6) {
            // Same split as the departure branch, but it fills toAddress and toAddressDetial.
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + address);
            to_address.setText(address);
            if (address.contains(" ")) {
                int index = address.indexOf(" ");
                String area = address.substring(0, index);
                String detail = address.substring((area.length() + 1), address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            } else {
                toAddress = address;
                toAddressDetial = "";
            }
        }
        // 车辆类型选择
        else if (requestCode == 8 && resultCode == 9) {
            Bundle bundle = data.getExtras();
            // Keeps the chosen id and reveals tv_cancel; the name extra is read but not stored.
            getDriveId = bundle.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            bundle.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);
        }

        // Runs after the if-chain for every result. Requests 5, 7 and 8 match no case here and
        // fall to default.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:  //拍照
                if (resultCode != RESULT_OK) {
                    break;
                }
                //获得拍照后的图片文件
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE:  //剪切照片
                // resultCode is not checked here. The bitmap is decoded from whatever imageUri
                // holds, and a missing file surfaces as FileNotFoundException, which the catch
                // logs. decodeStream returns null for unreadable data, which clears the chosen
                // view.
                Bitmap bitmap;
                try {
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    switch (imageIndex) {
                        case 0:
                            car_pic1.setImageBitmap(bitmap);
                            break;
                        case 1:
                            car_pic2.setImageBitmap(bitmap);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:  //相册
                // data is null when the picker is dismissed, so nothing is cropped.
                if (data != null) {
                    Uri uri = data.getData();
                    cropPic(uri);
                }
                break;
            case 3:
                if (resultCode == 2) {
                    data.getStringExtra("phone");
                }
                break;
            default:
        }
    }


    /**
     * Deletes and recreates filePath as an empty file, then crops uri into imageUri. The crop
     * result lands in the CROP_RESULT_CODE case.
     */
    private void startPhotoCrop(String filePath, Uri uri) {
        try {
            File mTmpFile = new File(filePath);
            if (mTmpFile.exists()) {
                mTmpFile.delete();
            }
            mTmpFile.createNewFile();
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
        // imgUriOri is a FileProvider content URI on these versions. The crop app needs read
        // access to load it and write access for the output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * 权限控制相关 此方法用于在第一次打开程序
     * 动态授权，用户打开软件弹出对话框
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        // Only the camera permission is checked. If it is already granted nothing is requested,
        // even when the storage permissions are not. Both branches request all three; the
        // rationale branch first shows a toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 进行权限请求
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }

    }


    /**
     * 权限请求结果回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    //根据ImageView将图片按比例压缩
    public File getFile(Bitmap bitmap) {
        // 1.将内存里的图片写到本地硬盘，生成File
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Same thresholds and steps as the two-argument overload; both write the same temp.jpg, so
        // each call replaces the previous file.
        if (bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 512 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }


        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {

                InputStream is = new ByteArrayInputStream(baos.toByteArray());

                byte[] bs = new byte[1024 * 100];
                int len = -1;
                while ((len = is.read(bs)) != -1) {
                    out.write(bs, 0, len);
                }
            }
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return file;
    }


    /**
     * 查看页面数据复显，接口已停用，仅作提示
     */
    private void getProductDetail(int id) {
        // Fetches nothing and ignores id; it only shows a toast and writes a log line.
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * 页面数据复显
     */
    private void loadDetail(CheYuan cheYuan) {
        ship_address.setText(cheYuan.getShip_address());
        to_address.setText(cheYuan.getTo_address());
        car_type.setText(EnumTypeUtils.getCarTypeByNum(cheYuan.getCar_type()));
        car_length.setText(cheYuan.getCar_length().toString());
        car_weight.setText(cheYuan.getCar_weight().toString());
        name.setText(cheYuan.getName());
        phone.setText(cheYuan.getPhone());
        // Shows the raw numeric cargo code, whereas car_type above is converted to a label through
        // EnumTypeUtils.
        cargo_type.setText(cheYuan.getCargo_type().toString());
        freight.setText(cheYuan.getFreight().toString());
        if (!TextUtils.isEmpty(cheYuan.getZh_time())) {
            // A value that already contains "-" is not written to zh_time, and neither is an empty
            // one.
            if (!cheYuan.getZh_time().contains("-")) {
                zh_time.setText(MyLogUtils.transForDate1(cheYuan.getZh_time(), "yyyy-MM-dd"));
            }
        }
        // 车源照片
        Glide.with(this).load(MediaService.buildGlideUrl("http://files.example:20032" + cheYuan.getCar_pic1())).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(car_pic1);
        Glide.with(this).load(MediaService.buildGlideUrl("http://files.example:20032" + cheYuan.getCar_pic2())).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(car_pic2);
        // Kept so httpToSave sends the same server paths back unchanged.
        urlImg = cheYuan.getCar_pic1();
        urlImg1 = cheYuan.getCar_pic2();
        String imgUrl1 = "http://files.example:20032" + cheYuan.getCar_pic1();
        String imgUrl2 = "http://files.example:20032" + cheYuan.getCar_pic2();
        ArrayList<String> list = new ArrayList<>();
        // Collects full URLs only for paths that are non-empty and not "0".
        if (!TextUtils.isEmpty(cheYuan.getCar_pic1()) && !"0".equals(cheYuan.getCar_pic1())) {
            list.add(imgUrl1);
        }
        if (!TextUtils.isEmpty(cheYuan.getCar_pic2()) && !"0".equals(cheYuan.getCar_pic2())) {
            list.add(imgUrl2);
        }
    }

    /**
     * 显示时间选择弹框
     */
    private TimePickerView pvTime;

    /**
     * Calendar months are zero-based, so 0 and 11 are January and December; the set calls keep the
     * current time of day. The type array enables year, month and day only. isDialog(true) makes
     * getDialog non-null, and the block below then docks the dialog full width at the bottom with
     * a slide animation and 0.7 dim.
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        // 时间选择器 ，自定义布局
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String times = getTimeYear(date);
                // Only when timeType equals Timt_Type_End is the formatted date written to
                // zh_time; the begin branch does nothing.
                if (timeType.equals(Timt_Type_Begin)) {
                    // 开始日期不做处理
                } else if (timeType.equals(Timt_Type_End)) {
                    zh_time.setText(times);
                }
            }

        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("").setSubmitText("")
                .setContentTextSize(16).setTitleSize(16).setOutSideCancelable(true).isCyclic(false)
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate).setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66)).build();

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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    private String getTimeYear(Date date) {
        // Zero-padded, unlike the DatePickerDialog path: month 3, day 5 becomes "-03-05".
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    // 开始日期选择
    private String Timt_Type_Begin = "begin";//用来确定表示开始日期还是结束日期
    // 结束日期选择
    private String Timt_Type_End = "end";//用来确定表示开始日期还是结束日期
    /**
     * Compared with equals against the two keys above in onTimeSelect; it starts as "".
     */
    private String timeType = "";


}
