/*
 * Shows a vehicle-source record passed in the launching Intent as read-only hints, and also holds
 * a larger flow for building such a record: address picks, list selections, photo capture and
 * crop, then hand-off to an order screen. initView binds the views and seeds the two picker lists,
 * and initData then fills hints from the Intent extra using those views. Results from other
 * screens arrive in onActivityResult, which stores split address parts and cropped bitmaps in
 * fields that httpToSave later reads. Photos go camera to startPhotoCrop, or album to cropPic.
 * Both crops write to the shared imageUri and come back under CROP_RESULT_CODE.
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

/**
 * Most state lives in fields declared between the methods. They are written by the result
 * callbacks and pickers and read when the record is assembled.
 */
public class GetCheYuanActivity extends BaseActivity {

    /**
     * Both views are looked up in initView and hidden straight away.
     */
    View vCargoUnit,v_type;
    /**
     * car_type is an EditText, unlike cargo_type, which is a TextView. httpToSave does not read
     * its text; it takes the car type from selectCarType.
     */
    private EditText car_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_cheyuan);
        // showTimePicker passes this context to the picker builder and to the colour lookups, so
        // this assignment has to come before the showTimePicker call at the end of initView.
        context=this;
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("查看车源");

        ship_address=findViewById(R.id.ship_address);
        to_address=findViewById(R.id.to_address);
        car_type=findViewById(R.id.car_type);
        car_length=findViewById(R.id.car_length);
        car_weight=findViewById(R.id.car_weight);
        name=findViewById(R.id.name);
        phone=findViewById(R.id.phone);
        cargo_type=findViewById(R.id.cargo_type);
        freight=findViewById(R.id.freight);
        zh_time=findViewById(R.id.zh_time);

        car_pic1=findViewById(R.id.car_pic1);
        car_pic2=findViewById(R.id.car_pic2);

        iv_zh_time=findViewById(R.id.iv_zh_time);

        tv_cancel=findViewById(R.id.tv_cancel);
        rl_car_type=findViewById(R.id.rl_car_type);
        rl_cargo_type=findViewById(R.id.rl_cargo_type);

        // A missing extra gives null. "change".equals(null) is false, so the detail branch below
        // is then skipped.
        pageType = getIntent().getStringExtra("pageType");
        tv_sv_cancel=findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm=findViewById(R.id.tv_sv_confirm);
        sv_goodstype=findViewById(R.id.sv_goodstype);

        tv_cu_cancel=findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm=findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit=findViewById(R.id.sv_cargo_unit);

        ed_remarks=findViewById(R.id.ed_remarks);
        submit=findViewById(R.id.submit);

        //选择车型数据
        final ArrayList<DatasBean> datas1 = new ArrayList<>();
        // Each DatasBean stores a label and its array index in the age field. getCarType and
        // getCargoType later return that index as the numeric type code, so picking the third car
        // type gives 2.
        for (int i = 0; i < car_types.length; i++) {
            DatasBean data = new DatasBean();
            data.setName(car_types[i]);
            data.setAge(i);
            datas1.add(data);
        }

        //选择货物种类数据
        final ArrayList<DatasBean> datas2 = new ArrayList<>();
        for (int i = 0; i < cargo_types.length; i++) {
            DatasBean data = new DatasBean();
            data.setName(cargo_types[i]);
            data.setAge(i);
            datas2.add(data);
        }

        // Both pickers start on their first entry. The matching selection fields are set to it as
        // well, so getCarType and getCargoType return 0 until a different entry is chosen.
        sv_goodstype.setData(datas1);
        selectCarType = datas1.get(0);
        sv_goodstype.setSelected(0);
        v_type=findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);

        sv_cargo_unit.setData(datas2);
        selectCargoType = datas2.get(0);
        sv_cargo_unit.setSelected(0);

        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        // In change mode the id extra defaults to 0 when absent. getProductDetail only shows a
        // notice, so no field is filled from this id.
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // The system date dialog is only built here, not shown. showTimePicker builds the wheel
        // picker in the same way.
        initDatePicker();       //用来设置时间
        showTimePicker();
	}

    @Override
    protected void initData() {
        super.initData();

        // The cheYuanDetail extra is required. Without it the cast yields null and the next line
        // throws. Null length, weight or freight values also throw at their toString calls.
        CheYuan cheYuin=(CheYuan)getIntent().getSerializableExtra("cheYuanDetail");
        // The values go into hints, not text, so getText on these views stays empty unless
        // something sets text later. The numeric type codes are shown as labels through
        // EnumTypeUtils.
        ship_address.setHint(cheYuin.getShip_address());
        to_address.setHint(cheYuin.getTo_address());
        car_type.setHint(EnumTypeUtils.getCarTypeByNum(cheYuin.getCar_type()));
        car_length.setHint(cheYuin.getCar_length().toString());
        car_weight.setHint(cheYuin.getCar_weight().toString());
        name.setHint(cheYuin.getName());
        phone.setHint(cheYuin.getPhone());
        cargo_type.setHint(EnumTypeUtils.getCargoTypeByNum(cheYuin.getCargo_type()));
        freight.setHint(cheYuin.getFreight().toString());
        zh_time.setHint(cheYuin.getZh_time());

        // Turning every field off makes the screen read-only while still showing the hints.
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

        // Picture paths in the record are relative. Each is appended to a fixed server prefix and
        // wrapped by MediaService.buildGlideUrl. Unlike loadDetail, no placeholder or error image
        // is set.
        Glide.with(this)
                .load(MediaService.buildGlideUrl("http://www.cargo-host.example:20032"+cheYuin.getCar_pic1()))
                .into(car_pic1);
        Glide.with(this)
                .load(MediaService.buildGlideUrl("http://www.cargo-host.example:20032"+cheYuin.getCar_pic2()))
                .into(car_pic2);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * The JPEG quality is chosen from the in-memory bitmap size: above 1,048,576 bytes gives 30,
     * above 524,288 gives 60, otherwise 100. A 1000×800 ARGB_8888 bitmap takes 3,200,000 bytes, so
     * it is written at quality 30.
     */
    public  File getFile(Bitmap bitmap, int type) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if(bitmap.getByteCount() > 1024*1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if(bitmap.getByteCount() > 1024*512) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // Every call writes the same temp.jpg in the external storage root and overwrites the
        // previous one. Null is returned if the write fails.
        String path = Environment.getExternalStorageDirectory() + "/temp.jpg";
        File file = new File(path);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // The compressed bytes are copied in 100 KiB chunks until read returns -1.
            byte[] buffer = new byte[1024*100];
            int len = 0;
            while((len=is.read(buffer)) != -1){
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Builds the shared cheYuan object from the current form state and opens CreateCheyuanOrder
     * with it under the "cheYuanVo" key.
     */
    private void httpToSave() {
        // hadSelectedAddress becomes true at the start of any onActivityResult call, whatever the
        // request code. Otherwise each address is split at its first space: "Area Street 12" gives
        // "Area" and "Street 12". Text without a space makes indexOf return -1, and substring then
        // throws.
        if(!hadSelectedAddress){
            String addArr = ship_address.getText().toString().trim();
            addressBegin = addArr.substring(0, addArr.indexOf(" "));
            addressDetial = addArr.substring(addressBegin.length() + 1, addArr.length());

            String toAddArr = to_address.getText().toString().trim();
            toAddress = toAddArr.substring(0, toAddArr.indexOf(" "));
            toAddressDetial = toAddArr.substring(toAddress.length() + 1, toAddArr.length());
        }


        cheYuan.setUser_id(MyApplication.USERID);
        cheYuan.setShip_address(addressBegin);
        cheYuan.setTo_address(toAddress);
        cheYuan.setCar_type(getCarType());
        // Integer.parseInt throws NumberFormatException on empty or non-numeric length or freight
        // text. The weight goes through TextUtil.getNumberValue instead.
        cheYuan.setCar_length(Integer.parseInt(car_length.getText().toString()));
        cheYuan.setCar_weight(TextUtil.getNumberValue(car_weight.getText().toString().trim()));
        cheYuan.setName(name.getText().toString().trim());
        cheYuan.setPhone(phone.getText().toString().trim());
        cheYuan.setCargo_type(getCargoType());
        cheYuan.setFreight(Integer.parseInt(freight.getText().toString().trim()));
        // The record date is today's local date as zero-padded year-month-day.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        cheYuan.setDate(date);
        cheYuan.setZh_time(zh_time.getText().toString().trim());
        // urlImg and urlImg1 are filled only by loadDetail. Before that they are empty strings,
        // not the cropped images.
        cheYuan.setCar_pic1(urlImg);
        cheYuan.setCar_pic2(urlImg1);

        MyLogUtils.debug("TAG", "------------cheYuanData: " + cheYuan.toString());

        Intent intent = new Intent(GetCheYuanActivity.this, CreateCheyuanOrder.class);
        intent.putExtra("cheYuanVo", cheYuan);
        startActivity(intent);
    }

    private String imageUrl = "";
    private DatePickerDialog datePickerDialog;
    private File tempFile;
    private ProgressDialog dialog;
    //拍照
    private final int CAMERA_RESULT_CODE = 0;
    /**
     * The request codes 0, 1 and 2 are the cases of the switch in onActivityResult, next to the
     * literal case 3. The if-chain there uses 5, 7 and 8.
     */
    private final int CROP_RESULT_CODE = 1;
    //相册
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * IMAGE_FILE_LOCATION is static, so it is already initialised when this instance field reads
     * it, despite being declared below. Both crop intents write to this Uri, and the crop result
     * is read back from it.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * This is the same temp.jpg in the storage root that both getFile methods write.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    /**
     * imgName names the file in the storage root that the camera result path recreates. imgPathOri
     * keeps the path of the last file made by createOriImageFile.
     */
    private String imgName = "wudi.jpg",imgPathOri;
    private File file;
    private Uri imgUriOri ;
    private final int REQUEST_PERMISSIONS = 0;
    /**
     * The calendar is read once, when the activity is constructed. The three fields below seed the
     * date dialog and are overwritten in onDateSet.
     */
    Calendar ca = Calendar.getInstance();
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);
    private String urlImg = "", urlImg1 = "", pageType = "";
    /**
     * imageIndex picks the view that gets the cropped bitmap: 0 is car_pic1, 1 is car_pic2, and
     * any other value leaves both unchanged. getId stays -1 unless change mode reads the extra.
     */
    private int imageIndex, getId = -1;
    /**
     * pickType 0 only records the picked date in the fields; any other value also writes it into
     * zh_time.
     */
    private int pickType;
    private GetCheYuanActivity context = null;
    private PopupWindow popPicChoose, popUnit;
    /**
     * getCarType returns an index, and its string form is digits such as "0", never empty. So this
     * returns true whenever the selection holds a non-null index.
     */
    private boolean isNotGoodsEmpty() {
        String goodstype = getCarType().toString();
        if (TextUtils.isEmpty(goodstype)) {
            return false;
        }
        return true;
    }

    /**
     * This is the array index stored in initView, not a label.
     */
    private Integer getCarType() {
        return selectCarType.getAge();
    }

    private Integer getCargoType() {
        return selectCargoType.getAge();
    }

    /**
     * Both selections are set to the first entry in initView before any getter uses them.
     */
    DatasBean selectCarType, selectCargoType;
    /**
     * The position of each label is the code stored in the record, so reordering either array
     * changes what the codes mean.
     */
    String[] car_types = new String[]{"半挂", "货车", "重型货车", "拖拉机", "摩托三轮车", "其他"};
    String[] cargo_types = new String[]{"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材"
            , "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属"
            , "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    /**
     * The same instance is reused, and each httpToSave call overwrites its fields.
     */
    CheYuan cheYuan = new CheYuan();
    /**
     * The dialog opens on mYear, mMonth and mDay. DatePicker months are 0-based, hence the +1:
     * March 5 arrives as month 2, day 5 and becomes "…-3-5", without the zero padding used
     * elsewhere.
     */
    private void initDatePicker() {
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                mYear = year;
                mMonth = month;
                mDay = day;
                String time = year + "-" + (month + 1) + "-" + day;
                if (pickType == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    // Any non-zero pickType puts the unpadded date string straight into zh_time.
                    zh_time.setText(time);
                }
            }
        },mYear, mMonth, mDay);
    }

    /**
     * Parses yyyy-MM-dd in the default time zone and returns whole seconds since the epoch as a
     * string. In a UTC zone, midnight one day after the epoch yields "86400". An empty input
     * returns the current time in seconds. A parse failure, or null, which parse rejects, is
     * caught and returns "".
     */
    public static String dateToStamp(String s){
        String res = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!"".equals(s)) {
            try {
                Date date = simpleDateFormat.parse(s);
                long ts = date.getTime();
                res = String.valueOf(ts / 1000);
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
     * Returns null when the view has no drawable. The cast throws ClassCastException if the
     * drawable is not a BitmapDrawable.
     */
    private Bitmap getBitmap(ImageView iv) {
        Drawable drawable = iv.getDrawable();
        if (drawable == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable)drawable;
        return bd.getBitmap();
    }


    /**
     * If createOriImageFile throws, file keeps the storage-root File assigned just above, which is
     * non-null, so the camera still starts with that target.
     */
    private void openSysCamera(){
        //使用隐式意图，调用Android系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定SD卡，获取系统SD卡的路径
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        }catch (IOException e){
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null){
            // Before Android N a plain file Uri is passed. From N on, a FileProvider content Uri
            // is used, and its authority string must match a provider declared by the app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            }else {
                 imgUriOri = FileProvider.getUriForFile(this,"com.beltara.driver.provider",file);
            }
            //添加Uri路径信息
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            // The camera writes the full-size photo to imgUriOri, and the result comes back as
            // CAMERA_RESULT_CODE.
            startActivityForResult(intentCamera, CAMERA_RESULT_CODE);

        }
    }

    /**
     * The name carries a timestamp to the second. createTempFile adds its own random part, so two
     * calls in the same second still get different files. getExternalFilesDir can return null when
     * storage is unavailable, which throws here rather than raising IOException.
     */
    private File createOriImageFile()throws IOException{
        String timeStamp = "HomePic_"+new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp;
        File storeDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/OriPicture");
        if (!storeDir.exists()){
            storeDir.mkdirs();
        }
        File tempFile = File.createTempFile(fileName,".jpg",storeDir);
        imgPathOri = tempFile.getAbsolutePath();
        return tempFile;
    }

    /**
     * The picked image comes back as a content Uri in data.getData() under ALBUM_RESULT_CODE, and
     * is forwarded to cropPic.
     */
    private void openSysAlbum(){
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);
        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentAlbum, ALBUM_RESULT_CODE);
    }

    /**
     * A null Uri returns without starting anything. Otherwise this uses the same crop action as
     * startPhotoCrop, minus its permission flags.
     */
    private void cropPic(Uri uri) {
        if (uri == null) { return; }
        //裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio is passed as integers, 13 by 22. The crop result goes to imageUri, not
        // back in the returned Intent, because return-data is false.
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The output format is passed as the enum name "JPEG".
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent,CROP_RESULT_CODE);
    }

    /**
     * These hold the area and detail parts of the origin and destination. They are filled by
     * onActivityResult or by the split in httpToSave.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    private String toAddress = "";
    private String toAddressDetial = "";
    /**
     * This holds the driver id from the request-8 result, 0 until then.
     */
    private int getDriveId = 0;
    private boolean hadSelectedAddress = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        hadSelectedAddress = true;
        // Request 5 with result 6 carries the origin under "address". It is split at the first
        // space: "Area Street 12" gives area "Area" and detail "Street 12". Text without a space
        // becomes the whole area with an empty detail. Null data or extras would throw here.
        if (requestCode == 5 && resultCode == 6) {
            Bundle address = data.getExtras();
            String add = address.getString("address");
            ship_address.setText(add);

            if(add.contains(" ")){
                String area = add.substring(0, add.indexOf(" "));
                String detail = add.substring(area.length() + 1, add.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            }else{
                addressBegin = add;
                addressDetial = "";
            }
        }else if (requestCode == 7 && resultCode == 6) {
            Bundle address = data.getExtras();
            String add = address.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + add);
            to_address.setText(add);

            if(add.contains(" ")){
                String area = add.substring(0, add.indexOf(" "));
                String detail = add.substring(area.length() + 1, add.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            }else{
                toAddress = add;
                toAddressDetial = "";
            }
        }else if (requestCode == 8 && resultCode == 9) {
            Bundle b = data.getExtras();
            getDriveId = b.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String getDriveName = b.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);
        }


        Bitmap bitmap;
        switch (requestCode) {
            // The camera case recreates the storage-root file named by imgName through
            // startPhotoCrop. The crop input is imgUriOri, where the camera wrote the photo.
            case CAMERA_RESULT_CODE:
                //获取系统SD卡的图片
                tempFile = new File(Environment.getExternalStorageDirectory(),imgName);
                startPhotoCrop(tempFile.getAbsolutePath(),imgUriOri);
                break;
            case ALBUM_RESULT_CODE:
                // data is null when the album pick is cancelled, and then no crop starts.
                if (data != null){ //data为选中的图片信息
                    cropPic(data.getData());
                }
                break;
            case CROP_RESULT_CODE:
                try {
                    //读取裁剪后的图片
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    //将处理过的图片显示在界面上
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
            case 3:
                if (resultCode == 2) {
                    String phone = data.getStringExtra("phone");
                }
                break;
        }
    }

    /**
     * Deletes and recreates fileAbsolutePath as an empty file, then asks the system cropper to
     * read imgOri and write to imageUri. A failure to create the file is logged, and the crop
     * still starts.
     */
    private void startPhotoCrop(String fileAbsolutePath,Uri imgOri){
        try {
            File outPutImgFile = new File(fileAbsolutePath);
            if (outPutImgFile.exists()){
                outPutImgFile.delete();
            }
            outPutImgFile.createNewFile();
        }catch (IOException e){
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // Uri会因为sdk version变化为FileProvider
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgOri,"image/*");
        intent.putExtra("crop","true");
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From N on, imgOri is a FileProvider content Uri, so the cropper needs read and write
        // grants on it.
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
     * Requests all three permissions under code 0, but only when camera is not granted. Storage is
     * not requested on its own. Both branches make the same request; the rationale branch also
     * shows a toast.
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)){
                Toast.makeText(this,"用户曾拒绝打开相机权限",Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this,permissions,0);
            }else {
                ActivityCompat.requestPermissions(this,permissions,0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this,"用户授权相机权限",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,"用户拒绝相机权限",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This has the same size-to-quality rule and write as getFile(Bitmap, int), and it overwrites
     * the same temp.jpg.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if(bitmap.getByteCount() > 1024*1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if(bitmap.getByteCount() > 1024*512) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        String path = Environment.getExternalStorageDirectory() + "/temp.jpg";
        File file = new File(path);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024*100];
            int len = 0;
            while((len=is.read(buffer)) != -1){
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 详情接口已停用，仅提示
     */
    private void getProductDetail(int id) {


        // The id argument is not read; the method only shows the notice and logs it.
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");


    }

    /**
     * Fills real text, not hints, from a record and shows both pictures with download_fail as
     * placeholder and error image. The relative picture paths are kept so that httpToSave sends
     * them back.
     */
    private void loadDetail(CheYuan data) {

        ship_address.setText(data.getShip_address());
        to_address.setText(data.getTo_address());
        car_type.setText(EnumTypeUtils.getCarTypeByNum(data.getCar_type()));
        car_length.setText(data.getCar_length().toString());
        car_weight.setText(data.getCar_weight().toString());
        name.setText(data.getName());
        phone.setText(data.getPhone());
        // cargo_type receives the numeric code as text, while car_type receives the label from
        // EnumTypeUtils.
        cargo_type.setText(data.getCargo_type().toString());
        freight.setText(data.getFreight().toString());
        // zh_time is set only when the value is non-empty and has no '-'. It is then passed to
        // MyLogUtils.transForDate1 with the yyyy-MM-dd pattern; otherwise the field keeps its
        // current text.
        if(!TextUtils.isEmpty(data.getZh_time()) && !data.getZh_time().contains("-")){
            zh_time.setText(MyLogUtils.transForDate1(data.getZh_time(), "yyyy-MM-dd"));
        }

        Glide.with(this)
                .load(MediaService.buildGlideUrl("http://www.cargo-host.example:20032"+data.getCar_pic1()))
                .placeholder(R.drawable.download_fail) //占位图
                .error(R.drawable.download_fail) //加载失败
                .into(car_pic1);
        Glide.with(this)
                .load(MediaService.buildGlideUrl("http://www.cargo-host.example:20032"+data.getCar_pic2()))
                .placeholder(R.drawable.download_fail) //占位图
                .error(R.drawable.download_fail) //加载失败
                .into(car_pic2);

        urlImg = data.getCar_pic1();
        urlImg1 = data.getCar_pic2();
        String img1 = "http://www.cargo-host.example:20032" + data.getCar_pic1();
        String img2 = "http://www.cargo-host.example:20032" + data.getCar_pic2();

        // Only pictures whose path is non-empty and not "0" are added as full URLs. Path "/a.jpg"
        // with second path "0" gives a list holding only the first URL.
        ArrayList<String> picList = new ArrayList<>();
        if(TextUtils.isEmpty(data.getCar_pic1()) || "0".equals(data.getCar_pic1())){
        }else{
            picList.add(img1);
        }
        if(TextUtils.isEmpty(data.getCar_pic2()) || "0".equals(data.getCar_pic2())){
        }else{
            picList.add(img2);
        }
    }

    /**
     * ship_address and to_address are TextViews filled by the address results, and httpToSave
     * reads their text.
     */
    private EditText car_length, car_weight, name, phone, freight, ed_remarks;
    private TextView ship_address, to_address, cargo_type, txtTitle, zh_time;
    private Button submit;
    private ImageView car_pic1, car_pic2,iv_zh_time;
    RelativeLayout rl_car_type,rl_cargo_type;
    TextView tv_sv_cancel,tv_sv_confirm;
    PickerScrollView sv_goodstype;
    PickerScrollView sv_cargo_unit;
    TextView tv_cancel,tv_cu_cancel,tv_cu_confirm;
    /**
     * timeType is compared with these two markers in onTimeSelect. It starts as "", so neither
     * matches until it is set.
     */
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";
    private String timeType="";
    /**
     * 自定义控件
     */
    private TimePickerView pvTime;

    /** ----------------------------------选择时间内容-----------------------------------*/
    private void showTimePicker() {
        //控制时间范围(如果不设置范围，则使用默认时间1900-2100年，此段代码可注释)
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // startDate and endDate bound the selectable values, and selectedDate opens the wheel on
        // the current day.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months run 0–11, so month 11 is December.
        endDate.set(2099, 11, 31);

        // The chosen date is formatted by getTimeYear. It is written to zh_time only when timeType
        // equals Timt_Type_End.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin)) {
                }else if(timeType.equals(Timt_Type_End)){
                    zh_time.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，默认全部显示
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context,R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context,R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context,R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context,R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context,R.color.txt_color_66))
                .build();

        // With isDialog(true) the picker sits in a Dialog. The null check guards the restyling
        // below.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The container is stretched to full width and pinned to the bottom, with no side
            // margins.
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
                // A dim amount of 0.7 darkens the screen behind the sheet.
                dialogWindow.setDimAmount(0.7F);
            }
        }
    }

    /**
     * 格式化时间(yyyy-MM-dd)
     */
    private  String getTimeYear(Date date) {
        //可根据需要自行截取数据显示
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        // The output is zero-padded, so March 5 gives "…-03-05". onDateSet writes "…-3-5" for the
        // same day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }
}
