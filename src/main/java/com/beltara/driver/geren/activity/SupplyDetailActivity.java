/*
 * Shows one freight source as a read-only form. initData takes a source id from the launching
 * intent and fetches it with a GET request. The success callback fills every field, disables them
 * and loads two cargo pictures. initView also builds the goods-type and cargo-unit scroll pickers,
 * two date pickers, and photo-choice and unit popups; initListener wires the clicks, so it depends
 * on the views initView sets. Several flows share state through fields. dateType and timeType pick
 * which text view a chosen date fills. imgUriOri carries the camera file's URI from openSysCamera
 * into onActivityResult. imageIndex picks which image view receives a cropped picture.
 */
package com.beltara.driver.geren.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.activity.AddressActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.SystemUtil;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看公开货源详情
 */

public class SupplyDetailActivity extends BaseActivity {
    /**
     * Set to the activity itself in initView; the click listeners, the network callback and the
     * time picker's colour lookups all read it.
     */
    private Context context;
    private TextView txtTitle, txtDeparture, txtDestination, ed_count;
    private EditText ed_name, ed_model, ed_car_length, ed_goods, ed_consignee_name, ed_consignee_phone, ed_total_freight, ed_remarks;
    private DatePickerDialog datePickerDialog;
    private ImageView iv_delivery_date, iv_deadline, iv_cargo, iv_cargo1, img_call;
    private Button bt_orders;
    private PopupWindow popPicChoose, popUnit;
    TextView tv_goods_type;
    RelativeLayout rl_goods_type;
    TextView tv_cargo_unit;
    RelativeLayout rl_cargo_unit;


    /**
     * onActivityResult sets this to true for every result it receives, whatever the request code.
     */
    private boolean hadSelectedAddress;  // 初始地址和目的地址是否已添加
    private File tempFile;
    /**
     * Target file for the camera capture, replaced by a timestamped file from createOriImageFile
     * when that succeeds.
     */
    private File file;
    /**
     * Camera output URI, kept between openSysCamera and the CAMERA_RESULT_CODE branch of
     * onActivityResult so the taken photo can be handed to the cropper.
     */
    private Uri imgUriOri;

    /**
     * A file URI for temp.jpg at the root of external storage. Both crop requests write their
     * result here through imageUri, and the CROP_RESULT_CODE branch reads it back.
     */
    private static final String IMAGE_FILE_LOCATION =
            "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private String imgPathOri;
    /**
     * Activity request codes: 0 for the camera, 1 for cropping, 2 for the album.
     * REQUEST_PERMISSIONS is also 0, but it arrives through onRequestPermissionsResult, so the two
     * never meet in one callback.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;

    /**
     * Selects the target of datePickerDialog: 0 writes txt_delivery_date, any other value writes
     * txt_deadline.
     */
    private int dateType;
    private TextView txt_delivery_date, txt_deadline;
    private String imgName = "wudi.jpg";
    private final int REQUEST_PERMISSIONS = 0;
    Calendar ca = Calendar.getInstance();
    /**
     * The year, month and day are seeded from the current date and read once by initDatePicker
     * when it builds the dialog; onDateSet stores each later pick back into them. The month
     * follows Calendar and is zero-based. imageIndex picks the image view for a crop result (0 for
     * iv_cargo, 1 for iv_cargo1); this class never assigns it, so it keeps the default 0.
     */
    private int imageIndex, mYear = ca.get(Calendar.YEAR), mMonth = ca.get(Calendar.MONTH), mDay = ca.get(Calendar.DAY_OF_MONTH);
    /**
     * supplyId is the source id from the intent. imageUrl is what getImgUrl returns, and urlImg
     * and urlImg1 hold that result for the two cargo pictures.
     */
    private String supplyId, imageUrl = "", urlImg = "", urlImg1 = "";
    private ProgressDialog dialog;
    private String pageType = "";
    private int getId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup happens in initView, initData and initListener, which this activity overrides
        // from BaseActivity.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must come first, because every findViewById below resolves against this layout.
        setContentView(R.layout.activity_get_huoyuan_gk);
        context = this;
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("查看公开货源");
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
        // The submit button is hidden, and the fetched fields are disabled later, so the form
        // cannot be sent from here.
        bt_orders.setVisibility(View.GONE);
        iv_delivery_date = (ImageView) findViewById(R.id.iv_delivery_date);
        iv_deadline = (ImageView) findViewById(R.id.iv_deadline);
        img_call = (ImageView) findViewById(R.id.img_call);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        rl_goods_type = (RelativeLayout) findViewById(R.id.rl_goods_type);

        tv_cargo_unit = (TextView) findViewById(R.id.tv_cargo_unit);
        rl_cargo_unit = (RelativeLayout) findViewById(R.id.rl_cargo_unit);

        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        tv_sv_cancel = (TextView) findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = (TextView) findViewById(R.id.tv_sv_confirm);
        sv_goodstype = (PickerScrollView) findViewById(R.id.sv_goodstype);


        tv_cu_cancel = (TextView) findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = (TextView) findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = (PickerScrollView) findViewById(R.id.sv_cargo_unit);


        ed_remarks = (EditText) findViewById(R.id.ed_remarks);

        //---初始化滚动选择器
        ArrayList<DatasBean> list = new ArrayList<>();
        // Each picker row stores its label together with its array index, passed to setAge, so row
        // i of the picker matches goodsType[i].
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean mSourceBean = new DatasBean();
            mSourceBean.setName(goodsType[i]);
            mSourceBean.setAge(i);
            list.add(mSourceBean);
        }
        ArrayList<DatasBean> list1 = new ArrayList<>();
        for (int i = 0; i < cargoUnit.length; i++) {
            DatasBean mSourceBean = new DatasBean();
            mSourceBean.setName(cargoUnit[i]);
            mSourceBean.setAge(i);
            list1.add(mSourceBean);
        }
        sv_goodstype.setData(list);
        // The selection starts at the first entry, and the confirm listener writes selectType's
        // name into tv_goods_type.
        selectType = list.get(0);
        sv_goodstype.setSelected(0);
        // The goods-type overlay starts hidden, and both its confirm and cancel listeners hide it
        // again.
        v_type = (View) findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);


        sv_cargo_unit.setData(list1);
        // Same setup as the goods-type picker: the first unit is preselected and the overlay
        // starts hidden.
        selectCargoUnit = list1.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = (View) findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        // These builders run last. showTimePicker reads colours through context, which must
        // already be set above.
        initPopUnit();
        initPopPicChoose(); // 初始化图片选择弹窗
        initDatePicker();   // 初始化日期选择弹窗
        showTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();

        // A fetch starts only when the intent carries supplyId; without it the form stays empty.
        supplyId = getIntent().getStringExtra("supplyId");
        if (supplyId != null) {
            getYunDan(supplyId);
        }


    }

    /**
     * The index of each label here becomes the picker row index built in initView; cargoUnit works
     * the same way.
     */
    String[] goodsType = {"煤炭及制品", "金属矿石", "钢铁","矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品",
            "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    String[] cargoUnit = {"吨", "件", "箱", "罐","其他"};
    DatasBean selectType;
    DatasBean selectCargoUnit;

    /**
     * Shows a loading dialog, then requests the source details with hyid set to the given id and a
     * fixed sf value. The success callback converts response.getData() into a HuoYuan, copies its
     * fields into the views and locks them. The failure callback only closes the dialog, leaving
     * the form as it was.
     */
    private void getYunDan(String hyid) {
        DialogUtil.showDialog(context, "");
        Map<String, Object> params = new HashMap<>();
        params.put("hyid", hyid);

        params.put("sf", "cs");
        HttpUtils.doGET("https://api.freight-service.example/api/driver/sourceDetails", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();

                HuoYuan p = ObjectTransUtils.toObject(response.getData(), HuoYuan.class);
                txtDeparture.setText(p.getShip_address());
                txtDestination.setText(p.getTo_address());

                ed_model.setText(p.getModels());
                ed_car_length.setText(p.getChechang() );


                // The unload time from the server is formatted as yyyy-MM-dd by
                // MyLogUtils.transForDate1.
                txt_deadline.setText(MyLogUtils.transForDate1(p.getXh_time(),"yyyy-MM-dd"));
                ed_goods.setText(p.getGoods());
                // The server sends the goods type as a number; EnumTypeUtils maps it to its
                // display label.
                tv_goods_type.setText(EnumTypeUtils.getGoodsTypeByNum(p.getTypes()));
                ed_count.setText(p.getCar_load());
                tv_cargo_unit.setText(p.getDanwei());
                ed_consignee_name.setText(p.getCon_name());
                ed_consignee_phone.setText(p.getCon_phone());
                // An exact match on the string "0.00" shows 面议 instead of a price; "1200.00" is
                // shown unchanged. A string such as "0" or "0.0" does not match and appears as is.
                ed_total_freight.setText(p.getHuo_price().equals("0.00")?"面议":p.getHuo_price());

                ed_remarks.setText(p.getRemark());

                // Disabling every filled field makes the page display-only; none of them accepts
                // edits after the data arrives.
                txtDeparture.setEnabled(false); //初始地址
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

                // Both picture paths are turned into full URLs by AppNetConfig.getImageBaseUrl
                // before MediaService loads them into the two image views.
                MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(p.getHpic()), iv_cargo);
                MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(p.getHpic2()), iv_cargo1);


            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();

            }
        });


    }

    /**
     * Picker overlay views and their buttons, assigned in initView and used by the listeners
     * below.
     */
    TextView tv_cancel, tv_sv_cancel, tv_sv_confirm;
    View v_type, vCargoUnit;
    PickerScrollView sv_goodstype;  //货物类型

    TextView tv_cu_cancel, tv_cu_confirm;
    PickerScrollView sv_cargo_unit;  //货物单位

    @Override
    protected void initListener() {
        super.initListener();
        // Of the page views, only these two get the shared MyOnClickListener here. The popup
        // buttons get it in initPopUnit and initPopPicChoose.
        iv_delivery_date.setOnClickListener(new MyOnClickListener());

        tv_cancel.setOnClickListener(new MyOnClickListener());
        img_call.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The phone number is trimmed first, and an empty field starts no call.
                String phoneNumber = ed_consignee_phone.getText().toString().trim();
                if (!phoneNumber.isEmpty()) {
                    SystemUtil.callPhoneNumber(SupplyDetailActivity.this, phoneNumber);
                }
            }
        });

        // Confirm closes the overlay and copies the current selection's name into the goods-type
        // label; cancel only closes it.
        tv_sv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v_type.setVisibility(View.GONE);
                tv_goods_type.setText(selectType.getName()); //货物类型
            }
        });

        tv_sv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v_type.setVisibility(View.GONE);
            }
        });

        // Same confirm and cancel pattern for the cargo-unit overlay, writing into tv_cargo_unit.
        tv_cu_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vCargoUnit.setVisibility(View.GONE);
                tv_cargo_unit.setText(selectCargoUnit.getName()); //货物单位
            }
        });

        tv_cu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vCargoUnit.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Builds a wrap-content popup with three unit options, each routed to a new MyOnClickListener.
     * Outside touches are allowed, and the popup is not focusable, so the page beneath keeps input
     * focus.
     */
    private void initPopUnit() {
        View content = View.inflate(this, R.layout.pop_sel_unit, null);
        content.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
        content.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
        content.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());
        popUnit = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popUnit.setOutsideTouchable(true);
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /**
     * Shows and logs a notice, then returns the current imageUrl field, which starts as an empty
     * string and is not changed in this class.
     */
    private String getImgUrl(ImageView face) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
        return imageUrl;
    }

    //判断货品名称不为空
    private boolean isNotGoodsEmpty() {
        // True when the goods name, after trimming, has at least one character.
        return !TextUtils.isEmpty(getGoods());
    }

    //货品名称
    private String getGoods() {
        // Each of these getters returns its field's text with leading and trailing whitespace
        // removed.
        return ed_goods.getText().toString().trim();
    }

    //提货人
    private String getName() {
        return ed_name.getText().toString().trim();
    }

    //收货人
    private String getConName() {
        return ed_consignee_name.getText().toString().trim();
    }

    //获取收货人手机号
    private String getConPhone() {
        return ed_consignee_phone.getText().toString().trim();
    }

    //获取备注信息
    private String getRemark() {
        return ed_remarks.getText().toString().trim();
    }

    //获取车型要求
    private String getModels() {
        return ed_model.getText().toString().trim();
    }

    //获取车长要求
    private String getChechang() {
        return ed_car_length.getText().toString().trim();
    }


    //初始化日期选择器弹窗
    private void initDatePicker() {
        // onDateSet stores the pick, then formats it for the chosen field. For the delivery date
        // it goes through SimpleDateFormat and is zero-padded. For the deadline it is joined by
        // hand from the raw numbers plus one on the month. Month index 2 and day 5 give ...-03-05
        // for the delivery date but ...-3-5 for the deadline.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                mYear = year;
                mMonth = month;
                mDay = day;
                String date = year + "-" + (month + 1) + "-" + day;
                if (dateType == 0) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar picked = Calendar.getInstance();
                    picked.set(year, month, day);
                    String dateString = formatter.format(picked.getTime());
                    txt_delivery_date.setText(dateString);
                } else {
                    txt_deadline.setText(date);
                }
            }
        }, mYear, mMonth, mDay);
    }

    //转换时间为时间戳(yyyy-MM-dd格式)
    public static String dateToStamp(String s) {
        // Parses a yyyy-MM-dd string in the default time zone and returns seconds since the epoch.
        // The milliseconds are integer-divided by 1000, so 1,700,000,999 ms becomes 1700000. An
        // empty string returns the current time in seconds. Unparsable or null input is logged and
        // returns an empty string, because the exception is caught before res is set.
        String res = "";
        if (!"".equals(s)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = simpleDateFormat.parse(s);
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

    //获取图片
    private Bitmap getBitmap(ImageView img) {
        // Returns null when the view has no drawable. Otherwise the drawable must be a
        // BitmapDrawable, or the cast throws ClassCastException.
        Bitmap bmd = null;
        if (img.getDrawable() == null) {
            return null;
        } else {
            bmd = ((BitmapDrawable) img.getDrawable()).getBitmap();
            return bmd;
        }
    }

    //打开系统相机
    private void openSysCamera() {
        // If createOriImageFile throws, file keeps its first value (imgName at the storage root),
        // so the camera still starts with that path. Below Android N the URI is a plain file URI.
        // From N on, FileProvider wraps it under the authority given here, which must match the
        // provider the app declares.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            //将File对象转换为Uri并启动照相程序
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                //7.0 以上 FileProvider 把File 转换为 Uri
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(takePhotoIntent, CAMERA_RESULT_CODE);
        }
    }

    private File createOriImageFile() throws IOException {
        // createTempFile adds its own unique characters after the HomePic_ plus timestamp prefix,
        // so two shots in the same second get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;

        // The directory sits under the app's external Pictures folder, and mkdirs creates it on
        // first use.
        File picDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!picDir.exists()) {
            picDir.mkdirs();
        }

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                picDir      /* storage directory */
        );

        // Records the full path of the new file; openSysCamera receives the file itself as the
        // return value.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    //打开系统图库
    private void openSysAlbum() {
        // The picker returns the chosen image's URI in the result intent; onActivityResult passes
        // it to cropPic.
        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(picIntent, ALBUM_RESULT_CODE);
    }

    //图片裁剪
    private void cropPic(Uri uri) {
        // A null URI, for example from a result with no data, starts no crop.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是裁剪框宽高的比例
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);

        // 当 return-data 为 true 时，直接返回数据，
        // 如果 return-data 为 false，就传入一个imageUri将剪辑后的图片输出到 imageUri
        intent.putExtra("return-data", false);
        // With return-data set to false, the cropped image is read from imageUri in
        // onActivityResult, not from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(
                "outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's path and builds a content URI
     * from its _ID. Without a match, it inserts a new row for an existing file and returns the
     * inserted URI, or returns null when the file does not exist. The cursor is closed on both
     * paths.
     */
    private Uri getImageContentUri(File imgeFile) {
        String filePath = imgeFile.getAbsolutePath();
        Cursor cursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imgeFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return this.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        hadSelectedAddress = true;
        // Request 5 with result 6 is the departure address picked in AddressActivity. The text
        // splits at its first space into area and detail, so "A B C" gives area "A" and detail "B
        // C". With no space, the whole text is the area and the detail is empty.
        if (requestCode == 5 && resultCode == 6) {  //获取初始地址
            String address = data.getExtras().getString("address");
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
        } else if (requestCode == 7 && resultCode == 6) {  //获取目的地址
            String address = data.getExtras().getString("address");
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
        } else if (requestCode == 8 && resultCode == 9) { // 选择的发给司机id
            Bundle bundle = data.getExtras();
            getDriveId = bundle.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            bundle.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);
        }


        // This switch runs after the if-chain above. Only a taken photo is cropped; the album and
        // crop cases do not check resultCode.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:  //拍照
                // imgUriOri is lost when the process was recreated while the camera was open.
                if (resultCode != RESULT_OK || imgUriOri == null) {
                    break;
                }
                // startPhotoCrop empties this file at the storage root before cropping. The photo
                // itself is read from imgUriOri, and the crop result goes to imageUri.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case ALBUM_RESULT_CODE:
                // A cancelled album pick arrives with null data and is skipped.
                if (data != null) {
                    Uri uri = data.getData();
                    cropPic(uri);  // 裁剪
                }
                break;
            case CROP_RESULT_CODE://截图回来
                try {
                    // 这里有可能会抛出异常:The system cannot find the file specified(找不到指定文件)
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    Bitmap avatarBitmap =
                            BitmapFactory.decodeStream(in);
                    in.close();
                    // Only indexes 0 and 1 have a target; any other value drops the decoded
                    // bitmap.
                    switch (imageIndex) {
                        case 0:
                            iv_cargo.setImageBitmap(avatarBitmap);
                            break;
                        case 1:
                            iv_cargo1.setImageBitmap(avatarBitmap);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case 3:
                if (resultCode == 2) {
                    data.getStringExtra("phone");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Deletes dataPath and creates it again empty, then sends pictureUri to the system crop action
     * with the same 13:22 ratio and output as cropPic. A failure to create the file is logged, and
     * the crop still starts.
     */
    private void startPhotoCrop(String dataPath, Uri pictureUri) {
        //删除上一次截图的临时文件
        try {
            File file1 = new File(dataPath);
            if (file1.exists()) {
                file1.delete();
            }
            file1.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(pictureUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // A FileProvider content URI is readable by the crop app only through these temporary
        // grant flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // Only the first grant result is checked; an empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //初始化照片选择器
    private void initPopPicChoose() {
        // Builds a full-screen photo-choice popup. Its take, choose and cancel buttons go to
        // MyOnClickListener, which dismisses the popup before acting.
        View content = View.inflate(this, R.layout.pop_pic_choose, null);
        content.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        content.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        content.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        popPicChoose = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /*************************保存图到SD卡上********************************************/
    public File getFile(Bitmap bit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  //创建一个ByteArrayOutputStream对象
        // JPEG quality follows the bitmap's in-memory size in bytes: above 1 MiB it is 30, above
        // 512 KiB it is 60, otherwise 100. A 1080×1920 ARGB_8888 bitmap takes 8,294,400 bytes and
        // is saved at quality 30.
        int bytecount = bit.getByteCount();
        if (bytecount > 1024 * 1024) {
            bit.compress(Bitmap.CompressFormat.JPEG, 30, baos);  //将位图转换为byte 并压缩成JPEG
        } else if (bytecount > 1024 / 2 * 1024) {
            bit.compress(Bitmap.CompressFormat.JPEG, 60, baos);  //将位图转换为byte 并压缩成JPEG
        } else {
            bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);  //将位图转换为byte 并压缩成JPEG
        }
        // Every call writes to the same temp.jpg at the root of external storage, overwriting the
        // previous content.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");  //创建一个文件对象
        try {
            file.createNewFile();                 //创建物理文件
            FileOutputStream fos = new FileOutputStream(file);  //建立一个文件输出流
            InputStream is = new ByteArrayInputStream(baos.toByteArray());  //建立一个输入流，用于读入二进制流
            // The compressed bytes are copied to the file in 100 KiB chunks until read returns -1.
            byte[] bytes = new byte[100 * 1024];  //创建一个足够大的，用于装数据的字节数组
            int len;
            while ((len = is.read(bytes)) != -1) {   //从文件中读取一块字节
                fos.write(bytes, 0, len);   //向文件中写入一块字节
            }
            fos.close();              //释放文件句柄
            return file;                //返回文件对象
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // When writing fails, the same File object is still returned after the error is logged.
        return file;
    }


    private TimePickerView pvTime;

    /**
     * Builds a bottom dialog for year, month and day only. Its range comes from startDate and
     * endDate, whose months are zero-based (0 is January, 11 is December), and it opens on the
     * current date. A selection is formatted by getTimeYear and written to the text view chosen by
     * timeType; while timeType matches neither constant, nothing is written.
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTimeYear(date);
                //订单时间
                if (timeType.equals(Timt_Type_Begin)) {
                    txt_delivery_date.setText(time);
                } else if (timeType.equals(Timt_Type_End)) {
                    txt_deadline.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();

        // getDialog is null unless the picker is built in dialog mode, so the layout and window
        // changes are guarded.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The container fills the width and anchors at the bottom. The window slides in with
            // the picker animation and dims the page behind to 0.7.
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
     * Logs the picked time in milliseconds and returns it as yyyy-MM-dd in the default time zone.
     */
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * timeType starts empty and is set to Timt_Type_Begin only by the txt_delivery_date case in
     * MyOnClickListener.
     */
    private String timeType = "";
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";

    /**
     * Routes clicks by view id. Address and driver cases start activities whose results
     * onActivityResult handles under request codes 5, 7 and 8. Date cases set dateType or timeType
     * before showing a picker. The photo cases ask for permissions first.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtDeparture: // 起始地址
                    Intent intent = new Intent(context,
                            AddressActivity.class);
                    intent.putExtra("pageType", "select");
                    startActivityForResult(intent, 5);
                    break;
                case R.id.txtDestination: // 结束地址
                    Intent intent2 = new Intent(context,
                            AddressActivity.class);
                    intent2.putExtra("pageType", "select");
                    startActivityForResult(intent2, 7);
                    break;
                case R.id.txt_delivery_date: //  预计到达时间 日期选择
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                case R.id.iv_deadline:  //  截止日期
                    dateType = 1;
                    datePickerDialog.show();
                    break;
                case R.id.iv_delivery_date:  //  预计到达时间
                    dateType = 0;
                    datePickerDialog.show();
                    break;

                case R.id.bt_take:  //  拍照 0
                    popPicChoose.dismiss();
                    // Camera and storage permissions are requested together, and the camera opens
                    // only when all are granted. A permanent denial shows an alert that points to
                    // the app's permission settings.
                    XXPermissions.with(context).permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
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
                case R.id.bt_choose:  //  相册选择 1
                    popPicChoose.dismiss();
                    // Same permission gate as the camera case; the album opens only when every
                    // requested permission is granted.
                    XXPermissions.with(context).permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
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
                case R.id.bt_cancel:  //  取消选择 2
                    popPicChoose.dismiss();
                    break;
                case R.id.tv_text1: // 完成
                    // Required fields are checked in order, and the first empty one shows the same
                    // toast. When all are filled, each cargo picture that has a drawable is passed
                    // to getImgUrl.
                    if (tv_goods_type.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else if (txt_deadline.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else if (ed_goods.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else if (ed_count.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else if (ed_consignee_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else if (ed_consignee_phone.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else if (ed_total_freight.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                    } else {
                        if (iv_cargo.getDrawable() != null) {
                            urlImg = getImgUrl(iv_cargo);
                            MyLogUtils.debug("pic1======================:|||||||||>>>>>", urlImg);
                        }
                        if (iv_cargo1.getDrawable() != null) {
                            urlImg1 = getImgUrl(iv_cargo1);
                            MyLogUtils.debug("pic2======================:|||||||||>>>>>", urlImg1);
                        }
                    }
                    break;
                case R.id.rl_sel_driver:
                    Intent intent5 = new Intent(SupplyDetailActivity.this, SjListActivity.class);
                    intent5.putExtra("pageType", "searchSj");
                    startActivityForResult(intent5, 8);
                    break;
                case R.id.tv_cancel:
                    // Resets the driver id to 0 and hides the clear button, undoing a selection
                    // made through request 8.
                    getDriveId = 0;
                    tv_cancel.setVisibility(View.GONE);
                    break;

                case R.id.txtContract:
                    // Opens the transport contract page in WebActivity with a fixed title and the
                    // URL from AppNetConfig.
                    Intent intent3 = new Intent(context, WebActivity.class);
                    intent3.putExtra("getTitle", "运输管理合同");
                    intent3.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent3);
                    break;

            }
        }
    }

    // 初始地址
    private String addressBegin = "", addressDetial = "";
    // 目的地址
    private String toAddress = "", toAddressDetial = "";
    // 匹配司机
    private int getDriveId = 0;

}
