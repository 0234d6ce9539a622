/*
 * Shows a CheYuan passed in the launching Intent under "cheYuanDetail" as a read-only screen.
 * initView binds the views, builds the car-type and cargo-type picker lists, and hides the submit
 * button and both picker panels; initData then reads those views, so it needs initView to have run
 * first, puts each value in as a hint, disables every field and loads both pictures with Glide.
 * The activity also carries a photo flow: camera or album, then the system crop writing to
 * imageUri, then decoding into car_pic1 or car_pic2 by imageIndex. httpToSave packs the field text
 * into the shared cheYuan field and opens CreateCheyuanOrder. onActivityResult routes address,
 * driver and photo results by request code, and the hadSelectedAddress flag it sets decides
 * whether httpToSave splits the address text again itself.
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
import java.util.List;

public class GetGMCheYuanActivity extends BaseActivity  {

    /**
     * Built in initDatePicker; its listener copies the chosen day into mYear, mMonth and mDay so
     * the fields always hold the latest pick.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Server-relative path of the second picture; loadDetail sets it and httpToSave sends it as
     * car_pic2, so it stays empty unless loadDetail ran.
     */
    private String urlImg1 = "";

    /**
     * Panels holding the two pickers; initView hides both.
     */
    View v_type;
    View vCargoUnit;
    /**
     * Current picks; their age value is the array index that getCarType and getCargoType return as
     * the type code.
     */
    DatasBean selectCarType;
    DatasBean selectCargoType;



    private TimePickerView pvTime;

    TextView tv_sv_cancel, tv_cu_cancel;
    TextView tv_sv_confirm,tv_cu_confirm;
    PickerScrollView sv_goodstype,sv_cargo_unit;////货品类型pickview
    private PopupWindow popUnit;
    private PopupWindow popPicChoose;

    TextView tv_cancel;//取消指派司机
    RelativeLayout rl_car_type;
    RelativeLayout rl_cargo_type;
    private File tempFile;
    /**
     * Position in this array is the car type code, because initView stores index i as age i, so
     * "货车" becomes code 1; reordering entries changes the codes.
     */
    String[] car_types = new String[]{"半挂", "货车", "重型货车", "拖拉机", "摩托三轮车", "其他"};//车型
    private ImageView iv_zh_time,car_pic1,car_pic2;
    /**
     * In the date dialog, 0 means the pick is stored but zh_time is left as it is; any other value
     * writes the date into zh_time.
     */
    private int dateSetMode;
    private EditText ed_remarks,car_length,car_weight;

    /**
     * Chooses the view the cropped bitmap goes into: 0 for car_pic1, 1 for car_pic2, anything else
     * drops the bitmap.
     */
    private int imageIndex;
    /**
     * As with car_types, the index of each entry is the cargo type code, so "钢铁" is code 2.
     */
    String[] cargo_types = new String[]{"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材","非金属矿石","化肥及农药","盐","粮食","机械、设备、电器","轻工原料及制品","有色金属","轻工医药产品","鲜活农产品","冷藏冷冻货物","商品汽车","其他"};//货品类型
    private Button submit;
    /**
     * Fixed file URI on the external storage root; both crop paths write their output here through
     * imageUri, and the CROP_RESULT_CODE branch reads it back from the same place.
     */
    private static final String IMAGE_FILE_LOCATION
            = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Request codes for startActivityForResult; REQUEST_PERMISSIONS shares the value 0 with the
     * camera code, but permission results arrive in onRequestPermissionsResult, so the two never
     * meet.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * Camera output URI from openSysCamera, later handed to startPhotoCrop as the crop source.
     */
    private Uri imgUriOri;
    /**
     * Name used for the root-level photo file in openSysCamera and for tempFile in the camera
     * branch of onActivityResult.
     */
    private String imgName="wudi.jpg";//照相存储图片名
    private String imgPathOri;//照相存储图片路径
    private File file;
    private final int REQUEST_PERMISSIONS = 0;
    private ProgressDialog dialog;


    /**
     * The defaults are the current year, 0-based month and day, taken when the activity object is
     * created, and they seed the date dialog.
     */
    Calendar ca =  Calendar.getInstance();
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);


    private String imageUrl = "";
    private String urlImg ="";
    private String pageType = "";
    /**
     * Stays -1 unless pageType is "change", where the Intent's "id" (0 if absent) replaces it.
     */
    private int getId = -1;
    /**
     * Set in initView; showTimePicker builds the picker with it, so it must be assigned before
     * that call, as initView does.
     */
    private GetGMCheYuanActivity context  = null;

    private TextView txtTitle;
    private TextView ship_address;
    private TextView to_address;
    private EditText car_type,phone,freight,name;

    private TextView zh_time,cargo_type;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }






    @Override
    protected void initView() {

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_get_cheyuan_gm);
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
        // Null when the Intent has no such extra; the "change".equals check below handles that.
        pageType = getIntent().getStringExtra("pageType");

        tv_sv_cancel = findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = findViewById(R.id.tv_sv_confirm);
        sv_goodstype = findViewById(R.id.sv_goodstype);
        tv_cu_cancel = findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = findViewById(R.id.sv_cargo_unit);
        ed_remarks = findViewById(R.id.ed_remarks);

        submit = findViewById(R.id.submit);
        // The screen only views a record, so the submit button is hidden.
        submit.setVisibility(View.GONE);

        //////车辆类型pickview
        List<DatasBean> carTypes = new ArrayList();
        // Wraps each name in a DatasBean whose age is its index, e.g. "拖拉机" gets age 3.
        for (int i = 0; i < car_types.length; i++) {
            DatasBean goodsUnit = new DatasBean();
            goodsUnit.setName(car_types[i]);
            goodsUnit.setAge(i);
            carTypes.add(goodsUnit);
        }
        //////货品类型pickview
        List<DatasBean> cargoUnits = new ArrayList();
        for (int i = 0; i < cargo_types.length; i++) {
            DatasBean carPortType = new DatasBean();
            carPortType.setName(cargo_types[i]);
            carPortType.setAge(i);
            cargoUnits.add(carPortType);
        }

        // With item 0 preselected, getCarType returns 0 until the user picks another entry.
        sv_goodstype.setData(carTypes);
        selectCarType = carTypes.get(0);
        sv_goodstype.setSelected(0);

        v_type = findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);
        sv_cargo_unit.setData(cargoUnits);
        selectCargoType = cargoUnits.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        //编辑
        if("change".equals(pageType)){
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }
        // Both dialogs are built here and only shown later; showTimePicker depends on context
        // assigned above.
        initDatePicker();
        showTimePicker();


    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The Intent must carry a CheYuan under this key, and its length, weight and freight must
        // be non-null, because the calls below dereference them without checks.
        CheYuan cheYuan = (CheYuan) intent.getSerializableExtra("cheYuanDetail");
        // Values go in as hints, not text, so getText() on these fields returns empty text;
        // httpToSave reads getText(), not hints.
        ship_address.setHint(cheYuan.getShip_address());
        to_address.setHint(cheYuan.getTo_address());
        // Type codes are turned back into names by EnumTypeUtils before display.
        car_type.setHint(EnumTypeUtils.getCarTypeByNum(cheYuan.getCar_type()));
        car_length.setHint(cheYuan.getCar_length().toString());
        car_weight.setHint(cheYuan.getCar_weight().toString());
        name.setHint(cheYuan.getName());
        phone.setHint(cheYuan.getPhone());
        cargo_type.setHint(EnumTypeUtils.getCargoTypeByNum(cheYuan.getCargo_type()));
        freight.setHint(cheYuan.getFreight().toString());
        zh_time.setHint(cheYuan.getZh_time());
        //不可编辑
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


        // The stored picture path is appended to a fixed host prefix and wrapped by
        // MediaService.buildGlideUrl before loading.
        Glide.with(this).load(MediaService.buildGlideUrl("http://www.cargo-files.example:20032" + cheYuan.getCar_pic1()))
                .into(car_pic1);
        Glide.with(this).load(MediaService.buildGlideUrl("http://www.cargo-files.example:20032" + cheYuan.getCar_pic2()))
                .into(car_pic2);

    }

    @Override
    protected void initListener() {
        super.initListener();



    }




    /**
     * The flag argument is not read; this behaves exactly like getFile(Bitmap). JPEG quality falls
     * with bitmap memory size: above 1 MiB it is 30, above 512 KiB 60, else 100. Example: an
     * 800x600 ARGB_8888 bitmap uses 1,920,000 bytes, so it is saved at quality 30.
     */
    public File getFile(Bitmap bmp, int flag) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bmp.getByteCount() > 1048576) {//1048576----1M
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);//图片质量
        } else if(bmp.getByteCount() > 524288) {//524288----512K
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);//图片质量
        }else{
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // Always the same temp.jpg on the storage root, overwritten on each call, and the same
        // file imageUri points at.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            // createNewFile just returns false if the file exists; the FileOutputStream below
            // truncates it anyway.
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                int len = 0;
                // Copies the compressed bytes in 100 KB chunks until read returns -1.
                byte[] b = new byte[1024 * 100];
                while ((len = is.read(b)) != -1) {
                    fos.write(b, 0, len);
                }
            }
        } catch (Exception e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }







    /**
     * One CheYuan instance is reused, so each httpToSave call overwrites the values set by the
     * previous one.
     */
    CheYuan cheYuan = new CheYuan();
    /**
     * Address halves, split at the first space, filled by onActivityResult or by httpToSave.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    private String toAddress = "";
    private String toAddressDetial = "";
    private int getDriveId = 0;

    //////发车运单   车源信息提交
    private void httpToSave() {
        // Until some result has arrived, the address text is split here: "A B C" gives begin "A"
        // and detail "B C". Text with no space makes indexOf return -1, and substring(0, -1)
        // throws StringIndexOutOfBoundsException. Any onActivityResult call, photo results
        // included, sets the flag, after which the stored parts are used as they are.
        if(!hadSelectedAddress){
            String shipText = ship_address.getText().toString().trim();
            addressBegin = shipText.substring(0,shipText.indexOf(" "));
            addressDetial = shipText.substring(addressBegin.length() + 1,shipText.length());
            String toText = to_address.getText().toString().trim();
            toAddress = toText.substring(0,toText.indexOf(" "));
            toAddressDetial = toText.substring(toAddress.length() + 1,toText.length());
        }
        cheYuan.setUser_id(MyApplication.USERID);
        cheYuan.setShip_address(addressBegin);
        cheYuan.setTo_address(toAddress);
        cheYuan.setCar_type(getCarType());
        // parseInt throws NumberFormatException on empty or non-numeric text, and nothing here
        // catches it.
        cheYuan.setCar_length(Integer.parseInt(car_length.getText().toString()));
        cheYuan.setCar_weight(TextUtil.getNumberValue(TextUtil.getValue(car_weight.getText().toString().trim())));
        cheYuan.setName(name.getText().toString().trim());
        cheYuan.setPhone(phone.getText().toString().trim());
        cheYuan.setCargo_type(getCargoType());
        cheYuan.setFreight(Integer.parseInt(freight.getText().toString().trim()));
        // Stamps the record with today's date in yyyy-MM-dd.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDateFormat.format(new Date());
        cheYuan.setDate(dateString);

        cheYuan.setZh_time(zh_time.getText().toString().trim());
        // Picture paths come from loadDetail; they are empty strings when it has not run.
        cheYuan.setCar_pic1(urlImg);
        cheYuan.setCar_pic2(urlImg1);
        MyLogUtils.debug("TAG","------------cheYuanData: "+cheYuan.toString());
        // The receiver gets cheYuan through the Intent, so CheYuan must stay serializable;
        // initData already casts it from getSerializableExtra.
        Intent intent = new Intent(this, CreateCheyuanOrder.class);
        intent.putExtra("cheYuanVo",cheYuan);
        startActivity(intent);
    }



    /**
     * Turns the car type code into text; a number like 0 gives "0", so the check fails only if
     * that text is empty.
     */
    private boolean isNotGoodsEmpty() {//车辆类型是否已选择
        String extraInfo = getCarType().toString();//车辆类型
        if (TextUtils.isEmpty(extraInfo)) // 判断是否为空
        {
            return false;
        }
        return true;
    }

    /**
     * Returns the index into car_types, e.g. "重型货车" gives 2.
     */
    private Integer getCarType() {
      return selectCarType.getAge();
    }

    private Integer getCargoType(){
        return selectCargoType.getAge();
    }

    /**
     * Builds the date dialog seeded with mYear, mMonth and mDay.
     */
    private void initDatePicker() {

        // 日期选择框布局
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Storing the pick makes the dialog's fields the latest chosen day.
                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                // DatePicker months are 0-based, hence month + 1; the text is not zero-padded, so
                // the fifth of March becomes year-3-5.
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                SimpleDateFormat simpleDateFormat;

                // Mode 0 only creates a formatter and leaves zh_time untouched; other modes write
                // the unpadded text.
                if (dateSetMode == 0) {

                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    zh_time.setText(date);
                }
            }
        }, mYear, mMonth, mDay);


    }
    /**
     * Converts a yyyy-MM-dd string, read as local midnight, into whole seconds since the epoch,
     * cutting off milliseconds by integer division. An empty string gives the current time
     * instead, and a parse failure is logged and returns "".
     */
    public static  String  dateToStamp(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String res = "";

        try {
            if(!"".equals(s)){
                Date date =  simpleDateFormat.parse(s);
                long ts = date.getTime();
                res = String.valueOf(ts/1000);
            }else {
                //取当前时间戳
                long ts = System.currentTimeMillis();
                res = String.valueOf(ts/1000);
            }

        } catch (Exception e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return res;
    }


    /**
     * Returns null for an empty view; otherwise the drawable must be a BitmapDrawable, or the cast
     * throws ClassCastException.
     */
    private Bitmap getBitmap(ImageView iv) {
        if (iv.getDrawable() == null){
            return null;
        }else {
            return ((BitmapDrawable) iv.getDrawable()).getBitmap();
        }
    }



    /**
     * ==========调用系统相机拍照===========
     */
    private void openSysCamera() { // 调用系统相机
        // The camera writes its photo to the URI passed as EXTRA_OUTPUT, and the result arrives as
        // CAMERA_RESULT_CODE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);// 保存照片
        try {
            // If createOriImageFile throws, file still holds the root-level path assigned above,
            // so the camera is launched with that path instead.
            file=createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if(file!=null){//保证照片已经生成
            // 从文件中创建uri
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){//7.0之前
                imgUriOri = Uri.fromFile(file);
            }else{//7.0之后
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);//告诉相机把文件存到uri地址
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    // 生成图片文件
    private File createOriImageFile() throws IOException {
        // Name is a prefix plus a seconds timestamp; createTempFile adds random characters, so two
        // shots in the same second still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imgFileName = "HomePic_" + timeStamp;
        // getExternalFilesDir can return null when shared storage is unavailable, which would
        // throw here before any file is made.
        File appDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File imageFile = File.createTempFile(imgFileName, ".jpg", appDir);
        // Keeps the absolute path of the new photo file in imgPathOri.
        imgPathOri = imageFile.getAbsolutePath();// 获取新的图片的绝对路径
        return imageFile;
    }



    /**
     * ========== 调用系统相册获取 ===========
     */
    private void openSysAlbum() {
        // Picks any image from the media store; onActivityResult passes the returned URI to
        // cropPic.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");// 相册
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * ========== 图片裁剪 ===========
     */
    private void cropPic(Uri uri) {
        // A null URI, such as a pick with no data, makes this a no-op.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Requests a 13:22 crop box.
        intent.putExtra("aspectX", 13); // 取值0时则忽略此比例，改以outputX,outputY决定比例
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);// 去黑边
        // With return-data false the crop result is not carried in the Intent; it is written to
        // imageUri and read back in the CROP_RESULT_CODE branch.
        intent.putExtra("return-data", false);// 不从onActivityResult方法中读取数据(Intent的Extra主要用于保存一些纯文本数据,只适用于图标大小的图片)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 保存到Uri
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// 关闭人脸检测
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * =============== 接收回调 ====================
     */


    private boolean hadSelectedAddress = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Set first, for every request code, so after any return httpToSave stops splitting the
        // address text itself.
        hadSelectedAddress = true;
        // Codes 5 and 7 with result 6 carry an "address" string for the ship and the destination
        // side; it is split at the first space, so "X Y Z" gives area "X" and detail "Y Z", and
        // text with no space leaves the detail empty.
        if(requestCode == 5 && resultCode == 6){
            String address = intent.getExtras().getString("address");
            ship_address.setText(address);
            if(address.contains(" ")){
                String area = address.substring(0,address.indexOf(" "));
                String detail = address.substring(area.length() + 1,address.length());
                MyLogUtils.debug("TAG","----------str1: "+area);
                MyLogUtils.debug("TAG","----------str2: "+detail);
                addressBegin = area;
                addressDetial = detail;
            }else {
                addressBegin = address;
                addressDetial = "";
            }

        }else if(requestCode == 7 && resultCode == 6){
            String address = intent.getExtras().getString("address");
            MyLogUtils.debug("TAG","----------address: "+address);
            to_address.setText(address);
            if(address.contains(" ")){
                String area = address.substring(0,address.indexOf(" "));
                String detail = address.substring(area.length() + 1,address.length());
                MyLogUtils.debug("TAG","----------str1: "+area);
                MyLogUtils.debug("TAG","----------str2: "+detail);
                toAddress = area;
                toAddressDetial = detail;
            }else {
                toAddress = address;
                toAddressDetial = "";
            }

        } else if(requestCode == 8 && resultCode == 9){
            Bundle bundle = intent.getExtras();
            getDriveId = bundle.getInt("getDriveId");
            MyLogUtils.debug("TAG","-----------getDriveId: "+getDriveId);
            String getDriveName = bundle.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);


        }

        // Runs after the chain above for every result; the photo cases here do not check
        // resultCode, so they also run when the user cancels.
        switch (requestCode){
            default:
                break;
            case CAMERA_RESULT_CODE: // 调用相机返回
                // Recreated empty by startPhotoCrop; the crop reads from imgUriOri, the camera's
                // own output, not from this file.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE: // 调用裁剪返回
                try {
                    // Reads the crop output written to imageUri; decodeStream returns null for
                    // undecodable data, which then clears the target view.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    Bitmap bitmapHome = BitmapFactory.decodeStream(in);
                    in.close();
                    //将照片显示
                    switch (imageIndex){
                        case 0:
                            car_pic1.setImageBitmap(bitmapHome);
                            break;
                        case 1:
                            car_pic2.setImageBitmap(bitmapHome);
                            break;
                        default:
                            break;
                    }

                } catch (IOException e) {
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE: // 调用相册返回
                // The Intent is null when the album closes without a pick, so nothing is cropped.
                if(intent!=null){
                    cropPic(intent.getData());
                }
                break;
            /////车源信息
            case 3:// 调用货品信息界面返回
                // Code 3 with result 2 carries a "phone" extra, read into a local only.
                if(resultCode == 2){
                    String phoneString = intent.getStringExtra("phone");
                }

                break;
        }
    }



    /**
     * ======== 创建文件，调用系统裁剪 =========
     */
    private void startPhotoCrop(String cropImgPath, Uri uriOri) {
        // Deletes any file at cropImgPath and creates it empty; an IOException is only logged and
        // the crop still starts.
        File cropFile = null;
        try {
            cropFile = new File(cropImgPath);
            if (cropFile.exists()) {
                cropFile.delete();
            }
            cropFile.createNewFile();

        } catch (IOException e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 13); // 取值0时则忽略此比例，改以outputX,outputY决定比例
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);// 去黑边
        // From Android 7.0 the source is a content URI, so the crop app is granted read and write
        // access on it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//7.0之后
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//因为要生成一张图片，所以需要写入权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Output goes to imageUri, so the CROP_RESULT_CODE branch reads the same file whichever
        // path started the crop.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 保存到Uri
        intent.putExtra("return-data", false);// 不从onActivityResult方法中读取数据(Intent的Extra主要用于保存一些纯文本数据,只适用于图标大小的图片)
        intent.putExtra("noFaceDetection", true);// 关闭人脸检测
        startActivityForResult(intent, CROP_RESULT_CODE);
    }


    /**
     * Requests camera and both storage permissions only while CAMERA is not granted; the rationale
     * branch merely adds a toast before the same request.
     */
    private void initPermission(){
        String permissions[]={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                !=PackageManager.PERMISSION_GRANTED){
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)){
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this,permissions,REQUEST_PERMISSIONS);
            }else{
                ActivityCompat.requestPermissions(this,permissions,REQUEST_PERMISSIONS);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_PERMISSIONS){
            // Only the first result, the CAMERA entry in initPermission's array, decides which
            // toast is shown; the storage results are not checked.
            if(grantResults.length>0
                    &&grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();

            }else{
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same steps as getFile(Bitmap, int): quality 30 above 1 MiB, 60 above 512 KiB, otherwise 100,
     * written to temp.jpg on the storage root.
     */
    public File getFile(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bmp.getByteCount() > 1048576) {//1048576----1M
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);//图片质量
        } else if(bmp.getByteCount() > 524288) {//524288----512K
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);//图片质量
        }else{
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                int len = 0;
                byte[] b = new byte[1024 * 100];
                while ((len = is.read(b)) != -1) {
                    fos.write(b, 0, len);
                }
            }
        } catch (Exception e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }


    /**
     * The id is not used; the method only shows a toast and logs.
     */
    private void getProductDetail(int id) {
       UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");

    }

    /**
     * 车源信息详情加载
     * @param cheyuan
     */
    private void loadDetail(CheYuan cheyuan) {
        // Unlike initData, this sets real text, which httpToSave then reads.
        ship_address.setText(cheyuan.getShip_address());
        to_address.setText(cheyuan.getTo_address());
        car_type.setText(EnumTypeUtils.getCarTypeByNum(cheyuan.getCar_type()));

        car_length.setText(cheyuan.getCar_length().toString());
        car_weight.setText(cheyuan.getCar_weight().toString());
        name.setText(cheyuan.getName());
        phone.setText(cheyuan.getPhone());
        // Shows the raw numeric cargo code, whereas initData maps it to a name.
        cargo_type.setText(cheyuan.getCargo_type().toString());
        freight.setText(cheyuan.getFreight().toString());
        // Only a non-empty value without '-' is converted to yyyy-MM-dd by transForDate1; a value
        // already containing '-' leaves zh_time untouched.
        if (!TextUtils.isEmpty(cheyuan.getZh_time())  && !cheyuan.getZh_time().contains("-")){
            zh_time.setText(MyLogUtils.transForDate1(cheyuan.getZh_time(),"yyyy-MM-dd"));
        }
        Glide.with(this).load(MediaService.buildGlideUrl("http://www.cargo-files.example:20032"+cheyuan.getCar_pic1())).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(car_pic1);
        Glide.with(this).load(MediaService.buildGlideUrl("http://www.cargo-files.example:20032"+cheyuan.getCar_pic2())).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(car_pic2);
        //////车源类型
        urlImg = cheyuan.getCar_pic1();
        urlImg1 = cheyuan.getCar_pic2();
        String oneUrl = "http://www.cargo-files.example:20032" + cheyuan.getCar_pic1();
        String twoUrl = "http://www.cargo-files.example:20032" + cheyuan.getCar_pic2();
        List<String> imgList = new ArrayList<>();
        // Paths that are empty or "0" count as no picture; the rest go into imgList as full URLs,
        // a list kept only inside this method.
        if(TextUtils.isEmpty(cheyuan.getCar_pic1()) || "0".equals(cheyuan.getCar_pic1())){
        }else{
            imgList.add(oneUrl);
        }
        if(TextUtils.isEmpty(cheyuan.getCar_pic2()) || "0".equals(cheyuan.getCar_pic2())){

        }else{

            imgList.add(twoUrl);
        }

    }







    /**
     *   添加自定义时间选择器
     */
    private void showTimePicker() {
        // Calendar months are 0-based, so 0 is January and 11 is December; the range runs from the
        // first day of 2000 to the last of 2099 and defaults to today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeStr = getTimeYear(date);

                // Only "end" writes the pick into zh_time; "begin" and the initial empty timeType
                // do nothing.
                if (timeType.equals(Timt_Type_Begin)) {
                } else if (timeType.equals(Timt_Type_End)){
                    zh_time.setText(timeStr);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                //设置选中项的颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                //设置没有被选中项的颜色
                .build();


        // 修改时间选取器样式
        Dialog mDialog = pvTime.getDialog();
        // Stretches the picker's container to full width at the bottom, then gives the dialog
        // window a slide animation, bottom gravity and 0.7 dimming.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置弹窗进出动画
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(.7f);
            }
        }
    }

    /**
     * Selects what a confirmed time pick updates; compared by equals in showTimePicker's listener.
     */
    private String timeType = "";
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";

    /**
     * 获取年 月 日
     *
     * @param date
     * @return
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
