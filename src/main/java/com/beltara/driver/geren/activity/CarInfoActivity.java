/*
 * Collects a vehicle type and length and returns them to the calling screen as an activity result.
 * initView looks up the views and fills three scroll pickers (goods type, cargo unit, vehicle
 * type). It then builds the popups, date picker and time picker, and finally copies any incoming
 * "car_type" and "car_length" extras into the form. initListener ties picker scrolls to the
 * select* fields, and MyOnClickListener handles every button. Its save branch checks both fields
 * and finishes with result code 36. onActivityResult handles address, driver and coordinate
 * results from other screens by request code, and carries the camera or album image through a crop
 * step into the shared temp file.
 */
package com.beltara.driver.geren.activity;

import com.beltara.driver.common.AppNetConfig;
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
import android.view.ViewGroup;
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
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.PickerScrollView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarInfoActivity extends BaseActivity {

    /**
     * Photo file for the camera. openSysCamera first points it at imgName under the storage root,
     * then replaces it with a unique file from createOriImageFile if that succeeds.
     */
    private File file;
    /**
     * URI handed to the camera as EXTRA_OUTPUT. The camera branch of onActivityResult reuses it as
     * the input of the crop.
     */
    private Uri imgUriOri;
    /**
     * Destination of both crop flows, read back in the CROP_RESULT_CODE branch.
     * IMAGE_FILE_LOCATION is static, so it is already set when this instance field is initialised,
     * even though it is declared below.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);//传入目标图片的uri
    /**
     * Absolute path of the last file made by createOriImageFile.
     */
    private String imgPathOri;
    /**
     * A fixed temp.jpg path under the external storage root. getFile also writes to this same
     * path, so it and the crop output overwrite each other.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp.jpg为暂存的图片名
    /**
     * Request codes 0, 1 and 2 are matched by the switch in onActivityResult. They must stay
     * distinct from the literal codes 3, 5, 7, 8, 30 and 31 that the same method tests.
     */
    private final int CAMERA_RESULT_CODE = 0;//拍照时的Result值
    private final int CROP_RESULT_CODE = 1;      //裁剪时的Result值
    private final int ALBUM_RESULT_CODE = 2;  //打开相册时的Result值
    private ProgressDialog dialog;
    /**
     * File name under the storage root. It is the camera fallback in openSysCamera, and the file
     * that the camera branch hands to startPhotoCrop to recreate empty.
     */
    private String imgName = "wudi.jpg";
    private File tempFile;
    /**
     * Shares the value 0 with CAMERA_RESULT_CODE without clashing, because permission answers
     * arrive in onRequestPermissionsResult, not onActivityResult.
     */
    private final int REQUEST_PERMISSIONS = 0;
    private PopupWindow popPicChoose;

    private TextView txtTitle;
    private EditText ed_car_length;
    /**
     * Read once, when the activity object is built. The fields below take their starting date from
     * it.
     */
    Calendar ca = Calendar.getInstance();      //获取当前日期

    /**
     * Starting date for datePickerDialog, overwritten by each date the user sets. The month is
     * zero-based, as Calendar and DatePicker use it.
     */
    private int mYear = ca.get(Calendar.YEAR);     //获取当前年份
    private int mMonth = ca.get(Calendar.MONTH);   //获取当前月份
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);  //获取当日期
    /**
     * 0 when the delivery-date icon opened the date dialog, 1 for the deadline icon. It is set
     * just before the dialog is shown.
     */
    private int datePickTarget;
    private Button bt_orders;
    private String imageUrl = "";
    private String urlImg = "";
    private String urlImg1 = "";
    private String pageType = "";
    /**
     * Stays -1 unless pageType is "change". In that case initView reads the "id" extra, which
     * defaults to 0.
     */
    private int getId=-1;
    /**
     * Set at the start of initView. showTimePicker and the permission callbacks need it, so it
     * must be set before they run.
     */
    private CarInfoActivity context=null;

    //货物类型
    private TextView ed_model;
    //弹出框
    PickerScrollView sv_goodstype;
    TextView tv_sv_cancel;
    TextView tv_sv_confirm;
    View v_type;

    /**
     * Each label's array index becomes the age of its DatasBean in initView. The same holds for
     * cargoUnit and carType.
     */
    String[] goodsType = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器",
            "轻工原料及制品", "有色金属", "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    /**
     * Holds the goods entry last scrolled to. It starts as the first entry so that it matches the
     * picker's default position.
     */
    DatasBean selectType;

    //货物单位
    TextView tv_cu_cancel, tv_cu_confirm;
    PickerScrollView sv_cargo_unit;
    View vCargoUnit;
    DatasBean selectCargoUnit;
    String[] cargoUnit = {"吨", "件", "箱", "罐", "其他"};

    //车辆类型
    private RelativeLayout rl_car_type;
    TextView tv_car_cancel, tv_car_confirm;
    PickerScrollView sv_car_type;
    View v_car_type;
    DatasBean selectCarType;
    String[] carType = {"半挂", "货车", "重型货车", "拖拉机", "摩托三轮车", "其他"};
    //货物信息
    HuoYuan huoYuan = new HuoYuan();
    //选择提货时间 框
    private TimePickerView pvTime;
    /**
     * The area part of the pickup address, which is the text before the first space. addressDetial
     * keeps the rest.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    /**
     * The same split as addressBegin, applied to the destination address.
     */
    private String toAddress = "";
    private String toAddressDetial = "";
    //当前选择的时间类型
    private String timeType = "";
    private PopupWindow popUnit;
    private int getDriveId = 0;
    /**
     * Set to true by every onActivityResult call, whatever the request or result code.
     */
    private boolean hadSelectedAddress = false;
    //发车起始位置的具体经纬度
    private BigDecimal startLongitude = BigDecimal.ZERO;
    private BigDecimal startLatitude = BigDecimal.ZERO;
    private BigDecimal endLongitude = BigDecimal.ZERO;
    private BigDecimal endLatitude = BigDecimal.ZERO;

    /**
     * Filled from the intent by loadDetail. They hold the values that came in, not the ones later
     * typed.
     */
    String car_type = "";
    float car_length = 0;
    /**
     * The tokens that timeType is compared with (equals) in the time picker callback.
     */
    private String Timt_Type_Begin = "begin";//设置 提货日期监听
    private String Timt_Type_End = "end";//设置最多日期监听

    /**
     * Adds nothing to the superclass. View setup lives in the initView override.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up the views and fills the three pickers. Each picker selects index 0, with its
     * select* field set to that same first bean, so confirming without scrolling still has a
     * value. The steps run in a fixed order: context is assigned before showTimePicker uses it,
     * and loadDetail runs last so that the intent extras overwrite the form's defaults.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_car_info);
        context = this;
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("车辆信息");
        ed_model =  findViewById(R.id.ed_model);
        ed_car_length =  findViewById(R.id.ed_car_length);
        bt_orders =  findViewById(R.id.tv_text1);
        pageType = getIntent().getStringExtra("pageType");
        //货物类型
        tv_sv_cancel =  findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm =  findViewById(R.id.tv_sv_confirm);
        sv_goodstype =  findViewById(R.id.sv_huowu_leixing);
        //货物单位
        tv_cu_cancel =  findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm =  findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit =  findViewById(R.id.sv_huowu_danwei);
        //车辆类型
        tv_car_cancel =  findViewById(R.id.tv_car_cancel);
        tv_car_confirm =  findViewById(R.id.tv_car_confirm);
        sv_car_type =  findViewById(R.id.sv_car_type);
        rl_car_type =  findViewById(R.id.rl_car_type);
        // Builds one DatasBean per label, with age equal to its index. For example, the second
        // vehicle type gets age 1.
        ArrayList<DatasBean> list = new ArrayList<>();
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean bean = new DatasBean();
            bean.setName(goodsType[i]);
            bean.setAge(i);
            list.add(bean);
        }
        ArrayList<DatasBean> list2 = new ArrayList<>();
        for (int i = 0; i < cargoUnit.length; i++) {
            DatasBean bean = new DatasBean();
            bean.setName(cargoUnit[i]);
            bean.setAge(i);
            list2.add(bean);
        }
        ArrayList<DatasBean> list3 = new ArrayList<>();
        for (int i = 0; i < carType.length; i++) {
            DatasBean bean = new DatasBean();
            bean.setName(carType[i]);
            bean.setAge(i);
            list3.add(bean);
        }
        //货物类型展示框
        sv_goodstype.setData(list);
        selectType = list.get(0);
        sv_goodstype.setSelected(0);
        v_type = findViewById(R.id.v_type);
        // The three picker panels start hidden. Of the three, only v_car_type is made visible
        // anywhere in this class, when rl_car_type is clicked.
        v_type.setVisibility(View.GONE);
        //货物单位展示框
        sv_cargo_unit.setData(list2);
        selectCargoUnit = list2.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);
        //车辆类型
        sv_car_type.setData(list3);
        selectCarType = list3.get(0);
        sv_car_type.setSelected(0);
        v_car_type = findViewById(R.id.v_car_type);
        v_car_type.setVisibility(View.GONE);
        //根据页面类型判定是新增还是修改
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }
        initPopUnit();
        initPopPicChoose();
        initDatePicker();
        showTimePicker();
        loadDetail();

    }


    /**
     * Wires listeners onto views that initView looks up, so it relies on initView having run
     * first.
     */
    @Override
    protected void initListener() {
        super.initListener();
        bt_orders.setOnClickListener(new MyOnClickListener());
        //货物信息回调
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
            }
        });
        tv_sv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
            }
        });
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
            }
        });
        tv_cu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCargoUnit.setVisibility(View.GONE);
            }
        });
        rl_car_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_car_type.setVisibility(View.VISIBLE);
            }
        });
        sv_car_type.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(DatasBean pickers) {
                selectCarType = pickers;
            }
        });
        // Confirm is the only path that writes the vehicle type into ed_model. Cancel hides the
        // panel but keeps selectCarType at the scrolled value for the next confirm.
        tv_car_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_car_type.setVisibility(View.GONE);
                ed_model.setText(selectCarType.getName());
            }
        });
        tv_car_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_car_type.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化货品信息单位
     */
    private void initPopUnit() {
        View view = View.inflate(this, R.layout.pop_sel_unit, null);
        view.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());
        popUnit = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popUnit.setOutsideTouchable(true);
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /**
     * True when getGoods returns a non-empty string.
     */
    private boolean isNotGoodsEmpty() {
        return !TextUtils.isEmpty(getGoods());
    }

    /**
     * Created once in initDatePicker, using the date held in mYear/mMonth/mDay at that moment.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * 初始化日期选择器
     */

    private void initDatePicker() {

        // Stores the chosen year, zero-based month and day. For example, picking the 5th of March
        // gives month 2.
        datePickerDialog = new DatePickerDialog(CarInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //用户选择日期的结果
                mYear = year;//保存年份
                mMonth = month;//保存月份
                mDay = dayOfMonth;//保存日
                if (datePickTarget == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                }

            }
        }, mYear, mMonth, mDay);
    }

    /**
     * Parses yyyy-MM-dd in the default time zone and returns whole seconds since the epoch as
     * text. With UTC as the default, "1970-01-02" gives "86400". An empty string returns the
     * current time in seconds. Unparseable input is logged and returns "", and so does null,
     * because parse throws and the catch handles it.
     */
    public static String dateToStamp(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String res = "";
        if (!"".equals(s)) {
            Date date = null;
            try {
                date = simpleDateFormat.parse(s);
                // Integer division drops the milliseconds. For example, 86400999 ms becomes 86400.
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

    /**
     * Returns null when the view has no drawable. Any drawable other than a BitmapDrawable throws
     * ClassCastException at the cast.
     */
    private Bitmap getBitmap(ImageView imgTransport) {
        Bitmap bitmap;
        if (imgTransport.getDrawable() == null) {
            return null;
        } else {
            BitmapDrawable bd = (BitmapDrawable) imgTransport.getDrawable();
            return bitmap = bd.getBitmap();
        }
    }

    /**
     * Starts the camera to write into a file this app creates. The result comes back to
     * onActivityResult under CAMERA_RESULT_CODE.
     */
    private void openSysCamera() {
        //创建Intent，用于打开系统相机
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();

        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {//判断创建的file是否成功
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);//指定拍照后的图片存入imgUri路径
            startActivityForResult(takePicture, CAMERA_RESULT_CODE);
        }

    }

    /**
     * Makes a unique .jpg in the app's OriPicture folder under its external pictures directory.
     * The name prefix is HomePic_ plus the yyyyMMdd_HHmmss time, and createTempFile adds random
     * digits before the suffix, so two calls in the same second still differ. It also records the
     * path in imgPathOri. It requires external storage: getExternalFilesDir returns null
     * otherwise, and building the path then throws.
     */
    private File createOriImageFile() throws IOException {
        //指定image的保存路径
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        //区别压缩图片存放的目录
        File storageDirOri = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");

        // mkdirs creates any missing parent folders as well. Its boolean result is not checked,
        // and createTempFile throws IOException if the folder still does not exist.
        if (!storageDirOri.exists()) {
            storageDirOri.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  //前缀
                ".jpg",         //后缀
                storageDirOri   //目录
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * The picked image's URI comes back in data.getData() under ALBUM_RESULT_CODE and is then
     * cropped.
     */
    private void openSysAlbum() {
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);   //选取图库
        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentAlbum, ALBUM_RESULT_CODE);

    }

    /**
     * Ignores a null URI. It asks a crop activity for a 13:22 region written to imageUri. Because
     * return-data is false, the picture arrives as that file, not inside the result intent.
     */
    private void cropPic(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intentCrop = new Intent("com.android.camera.action.CROP");
        intentCrop.setDataAndType(uri, "image/*");
        intentCrop.putExtra("crop", "true");
        intentCrop.putExtra("aspectX", 13);
        intentCrop.putExtra("aspectY", 22);
        intentCrop.putExtra("scale", true);
        intentCrop.putExtra("return-data", false);
        intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intentCrop.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intentCrop, CROP_RESULT_CODE);
    }
    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path. If one exists,
     * it appends that row's id (for example 42) to the media images base URI. If not, it inserts a
     * new row for the file when the file exists, and returns null when it does not.
     */
    private Uri getImageContentUri(File imageFile) {
        //获取文件的绝对路径
        String filePath = imageFile.getAbsolutePath();
        //按文件路径查询媒体库中的图片 id
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[] { filePath},
                                null);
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

    /**
     * Two independent checks run on every result. The if-chain handles address, driver and
     * coordinate results, and the switch handles image and phone results. Their request codes do
     * not overlap, so at most one branch of each acts.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        hadSelectedAddress = true;
        // Request 5 with result 6 is a pickup address. The text before the first space becomes the
        // area, and everything after that space becomes the detail. For example, "AreaA Road 1"
        // gives "AreaA" and "Road 1". Text without a space goes whole into the area, with an empty
        // detail.
        if (requestCode ==  5 && resultCode == 6){
            Bundle extras = data.getExtras();
            String address = extras.getString("address");
            if (address.contains(" ")){
                String area = address.substring(0, address.indexOf(" "));
                // The +1 skips the space itself. If the address starts with a space, the area is
                // "" and the detail is the rest.
                String detail = address.substring(area.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            }else {
                addressBegin = address;
                addressDetial = "";
            }

        } else if (requestCode == 7 && resultCode == 6){
            Bundle extras = data.getExtras();
            String address = extras.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + address);
            if (address.contains(" ")){
                String area = address.substring(0, address.indexOf(" "));
                String detail = address.substring(area.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            }else {
                toAddress = address;
                toAddressDetial = "";
            }

        } else if (requestCode == 8 && resultCode == 9) {//搜索司机
            Bundle bundleExtra = data.getExtras();
            getDriveId = bundleExtra.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String getDriveName = bundleExtra.getString("getDriveName");
        } else if (requestCode == 30 && resultCode == 32) {//发货地获取经纬度
            Bundle bundle30To32 = data.getExtras();
            String addressBegin30To32 = bundle30To32.getString("infoAddress");
            startLongitude = BigDecimal.valueOf(bundle30To32.getDouble("infoLng"));
            startLatitude = BigDecimal.valueOf(bundle30To32.getDouble("infoLat"));
            // An empty address only shows a toast. Processing continues, and addressBegin becomes
            // "".
            if (addressBegin30To32.isEmpty()){
                UIUtils.toast("未获取到起点信息,请重新尝试获取地点", false);
            }
            if (startLongitude == null || startLatitude == null){
                UIUtils.toast("未获取到起点经纬度,请重新尝试获取地点", false);
            }
            if (addressBegin30To32.contains(" ")){
                String area = addressBegin30To32.substring(0, addressBegin30To32.indexOf(" "));
                String detail = addressBegin30To32.substring(area.length() + 1, addressBegin30To32.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            }else {
                addressBegin = addressBegin30To32;
                addressDetial = "";
            }
        } else if (requestCode == 31 && resultCode == 32) {//目的地获取经纬度
            Bundle bundle31To32 = data.getExtras();
            String addressEnd31To32 = bundle31To32.getString("infoAddress");
            if (addressEnd31To32.isEmpty()){
                UIUtils.toast("未获取到终点信息,请重新尝试获取地点", false);
            }
            endLongitude = BigDecimal.valueOf(bundle31To32.getDouble("infoLng"));
            endLatitude = BigDecimal.valueOf(bundle31To32.getDouble("infoLat"));
            if (endLongitude == null || endLatitude == null){
                UIUtils.toast("未获取到终点经纬度,请重新尝试获取地点", false);
            }
            if (addressEnd31To32.contains(" ")){
                String area = addressEnd31To32.substring(0, addressEnd31To32.indexOf(" "));
                String detail = addressEnd31To32.substring(area.length() + 1, addressEnd31To32.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            }else {
                toAddress = addressEnd31To32;
                toAddressDetial = "";
            }
        }

        switch (requestCode) {
            // Only a successful photo is cropped. The crop reads the photo from imgUriOri and
            // writes to imageUri, while the file at imgName is just recreated empty by
            // startPhotoCrop.
            case CAMERA_RESULT_CODE:                   //当为拍照时，对照片进行裁剪处理
                if (resultCode != RESULT_OK) {
                    break;
                }
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            // Reads back the cropped image from imageUri without checking resultCode. An
            // unreadable file ends in the logged IOException, and undecodable data makes
            // decodeStream return null.
            case CROP_RESULT_CODE:
                try {
                    //在此对imageUri中图片进行加工
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    Bitmap scaledBitmap = BitmapFactory.decodeStream(in);
                    in.close();

                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            // A cancelled pick usually returns no data, so the crop is skipped. cropPic also
            // ignores a null URI.
            case ALBUM_RESULT_CODE:                  //从相册获取图片，对照片进行裁剪
                if (data != null) {
                    cropPic(data.getData());
                }
                break;

            case 3:
                if (resultCode == 2) {
                    String phone = data.getStringExtra("phone");
                }
                break;
        }
    }

    /**
     * Empties the file at path by deleting and recreating it, then starts the same 13:22 crop as
     * cropPic, writing to imageUri.
     */
    private void startPhotoCrop(String path, Uri uri) {
        try {
            File temp = new File(path);
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intentZoom = new Intent("com.android.camera.action.CROP");
        intentZoom.setDataAndType(uri, "image/*");
        intentZoom.putExtra("crop", "true");
        intentZoom.putExtra("aspectX", 13);
        intentZoom.putExtra("aspectY", 22);
        intentZoom.putExtra("scale", true);
        // A FileProvider content URI is readable by another app only with an explicit grant, so
        // read and write access is granted on Android 7 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //授予裁剪程序读写 uri 的权限
            intentZoom.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentZoom.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intentZoom.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intentZoom.putExtra("return-data", false);
        intentZoom.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intentZoom, CROP_RESULT_CODE);
    }

    /**
     * 申请动态获取权限
     */

    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);

            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * Only the first result, which is CAMERA because it is first in the requested array, decides
     * which toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * A full-screen, non-focusable popup with take-photo, choose-from-album and cancel buttons.
     * MyOnClickListener handles all three and dismisses the popup first.
     */
    private void initPopPicChoose() {
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * Picks the JPEG quality from the bitmap's byte count: over 1 MiB uses 30, over 512 KiB uses
     * 60, and anything else uses 100. A 1080×1920 ARGB_8888 bitmap is 8,294,400 bytes, so it gets
     * 30. The bytes are then copied in 100 KB chunks to temp.jpg at the storage root.
     */
    public File getFile(Bitmap bm, int i) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bm.getByteCount() > 1024 * 1024) {
            bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bm.getByteCount() > 1024 * 512) {
            bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        File file;
        // This is the same path as IMAGE_FILE_LOCATION, so it replaces any cropped image stored
        // there.
        file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);

            }
            //关闭流
            fos.close();
            return file;
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }



    /**
     * Shows a short toast and writes a debug log. No request is made.
     */
    private void getProductDetail(int id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Same as the no-argument overload, except that the length is always written, so a missing
     * extra shows "0.0".
     */
    private void loadDetail(ProductOwnerBean product){
        Intent intent = getIntent();
        car_type = intent.getStringExtra("car_type");
        car_length = intent.getFloatExtra("car_length",0);

        ed_model.setText (car_type);
        ed_car_length.setText (String.valueOf(car_length));
    }

    /**
     * Reads the extras afresh. A missing "car_type" gives null, which a TextView shows as empty.
     * The length is shown only when positive: 12.5 shows "12.5", while a missing value (0) leaves
     * the field blank, so the save check makes the user fill it in.
     */
    private void loadDetail(){
        Intent intent = getIntent();
        car_type = intent.getStringExtra("car_type");
        car_length = intent.getFloatExtra("car_length",0);

        ed_model.setText (car_type);
        if (car_length > 0){
            ed_car_length.setText (String.valueOf(car_length));
        }
    }

    /**
     * Builds a year-month-day picker, since the flags turn off hour, minute and second, limited to
     * the years 2000 through 2099. When it has a dialog, that dialog is pinned full-width to the
     * bottom with a slide animation and 0.7 dim.
     */
    private void showTimePicker() {
        //now
        Calendar selectedDate = Calendar.getInstance();

        //  控制时间范围
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 mean January and December. Only the year,
        // month and day fields are set; the time of day stays as it is now.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        //时间选择器
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // getTimeYear logs the choice in milliseconds.
                getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin)) {
                } else if (timeType.equals(Timt_Type_End)) {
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
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();
        Dialog mDialog = pvTime.getDialog();
        // The layout and window changes run only when the picker has a dialog, and the window
        // changes only when that dialog has a window.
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
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * Formats with zero-padded month and day in the default time zone, so the 7th of March ends in
     * "-03-07".
     */
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private String getGoods() {
        String goods = "ed_goods.getText().toString().trim()";
        return goods;
    }

    private void httpToSave() {}

    /**
     * One class handles clicks for the save button and all popup buttons, dispatching on view id.
     * An id with no case is ignored.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Clears any driver chosen through request 8.
                case R.id.tv_cancel:
                    getDriveId = 0;
                    break;
                // timeType tells the picker callback which field the chosen date belongs to.
                case R.id.txt_deadline:
                     timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                case R.id.txt_delivery_date:
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                // Both fields must be non-blank after trimming; otherwise the same required-field
                // toast is shown. A showing progress dialog makes the click do nothing. On
                // success, the trimmed type and the length parsed as a float go back under result
                // code 36, which the caller must check.
                case R.id.tv_text1:
                    if (ed_model.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else if (ed_car_length.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("car_type",ed_model.getText().toString().trim());
                        intent.putExtra("car_length",TextUtil.getFloatValue(ed_car_length.getText().toString().trim()));
                        setResult(36, intent);
                        goback();

                    }
                    break;
                // Request code 8 matches the branch in onActivityResult that expects result 9.
                case R.id.rl_sel_driver:
                    Intent intent = new Intent(CarInfoActivity.this, SjListActivity.class);
                    intent.putExtra("pageType", "searchSj");
                    startActivityForResult(intent, 8);
                    break;
                // datePickTarget records which icon opened the shared dialog before it is shown.
                case R.id.iv_delivery_date:
                    datePickTarget = 0;
                    datePickerDialog.show();
                    break;
                case R.id.iv_deadline:
                    datePickTarget = 1;
                    datePickerDialog.show();
                    break;
                // Opens the web screen with a fixed title and the contract URL from AppNetConfig.
                case R.id.txtContract:
                    Intent toWeb = new Intent(context, WebActivity.class);
                    toWeb.putExtra("getTitle", "运输管理合同");
                    toWeb.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(toWeb);
                    break;

                // The camera opens only when every requested permission was granted; a partial
                // grant returns early. On a permanent denial an alert sends the user to settings,
                // and its button handler is empty, so it only closes.
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    openSysCamera();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context,
                                                "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                    }
                                }
                            });


                    break;

                // Same permission handling as bt_take, but opens the album instead of the camera.
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    openSysAlbum();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context,
                                                "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了",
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

            }
        }
    }

}
