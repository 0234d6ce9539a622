/*
 * Lets a driver publish a vehicle listing. Addresses come back from AddressActivity, car and cargo
 * type from two in-layout scroll pickers, the loading date from a time or date picker, and up to
 * two car photos from the camera or album after a 13:22 crop. Submit checks the required fields
 * and then uploads the photos one by one through getBitmapImgUrl. It keeps each returned path in
 * urlImg/urlImg1, and httpToSave then fills a CheYuan and hands it to CreateCheyuanOrder. The
 * chosen picker entries, the address parts, imageIndex and the upload paths are fields shared by
 * these steps, and initListener uses views found in initView, so it must run after it.
 */
package com.beltara.driver.geren.activity;

import com.beltara.driver.common.AppNetConfig;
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
import com.beltara.driver.common.activity.AddressActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.CheYuan;
import com.beltara.driver.model.PicData;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.PickerScrollView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate only calls super; the view setup is in the initView and initListener overrides, and the
 * click handling is in the inner MyOnClickListener.
 */
public class CreateCheYuanActivity extends BaseActivity {

    /**
     * car_pic1 and car_pic2 show the cropped photos, and getBitmapImgUrl reads their drawables
     * back as the bitmaps to upload.
     */
    private ImageView car_pic1, car_pic2, iv_zh_time;
    /**
     * car_length and freight are parsed with Integer.parseInt in httpToSave, and car_weight with
     * TextUtil.getNumberValue; the text of car_type is not sent, because the type number comes
     * from selectCarType.
     */
    private EditText ed_remarks, car_type, car_length, car_weight, name, phone, freight;
    /**
     * cargo_type only shows the picked name; the number sent comes from selectCargoType.
     */
    private TextView cargo_type, ship_address, to_address, txtTitle, zh_time;

    /**
     * Shown on submit and closed by httpToSave or by any upload failure; while it is showing, a
     * second submit click is ignored.
     */
    private ProgressDialog dialog;
    /**
     * Camera output file chosen in openSysCamera.
     */
    private File file;
    //拍照时的uri
    private Uri imgUriOri;
    //图片的路径
    private String imgPathOri;
    private Button submit;
    //显示时间对话框
    private DatePickerDialog datePickerDialog;
    //1.当前时间
    Calendar ca = Calendar.getInstance();
    //年
    private int mYear = ca.get(Calendar.YEAR);
    //月
    private int mMonth = ca.get(Calendar.MONTH);
    //日
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);


    private int dateTarget;//日期由哪个控件设置：0.iv_delivery_date 1.iv_zh_time


    //2.共用PopupWindow
    private PopupWindow popPicChoose, popUnit;

    //3.上传图片
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    //裁剪后的图片存放位置
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    //4.定位图所在控件
    private int imageIndex;
    private String imageUrl = "";
    /**
     * Server paths of the uploaded photos for slot 0 and slot 1. A non-empty value makes
     * getBitmapImgUrl skip that slot, so a retry after a failed upload does not upload the
     * finished slot again.
     */
    private String urlImg = "", urlImg1 = "";
    /**
     * These request codes come back through onActivityResult and must not equal the literal codes
     * 3, 5, 7 and 8 that the same method also checks.
     */
    private final int CAMERA_RESULT_CODE = 0;//拍照
    private final int CROP_RESULT_CODE = 1;//裁剪
    private final int ALBUM_RESULT_CODE = 2;//相册
    //5.裁剪图片
    private String imgName = "wudi.jpg";
    /**
     * Recreated empty by startPhotoCrop before each crop of a camera photo.
     */
    private File tempFile;
    /**
     * Shares the value 0 with CAMERA_RESULT_CODE, but permission results arrive in
     * onRequestPermissionsResult, so the two do not collide.
     */
    private final int REQUEST_PERMISSIONS = 0;

    //2.商品详情页
    private String pageType = "";
    /**
     * Stays -1 unless the intent's pageType is "change".
     */
    private int getId = -1;
    /**
     * Set in initView; the inner listener and the time picker builder use it as their Context.
     */
    private CreateCheYuanActivity context = null;

    //车辆类型
    String[] car_types = {"半挂", "货车", "重型货车", "拖拉机", "摩托三轮车", "其他"};
    //货物类型
    String[] cargo_types = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药", "盐", "粮食",
            "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    //传递到后台
    CheYuan cheYuan = new CheYuan();
    /**
     * The area part of the start address, the text before the first space; the detail is the rest.
     * Both are set by onActivityResult or parsed from the shown text in httpToSave.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    /**
     * The same split for the destination address.
     */
    private String toAddress = "";
    private String toAddressDetial = "";
    /**
     * 0 means no driver picked; request 8 sets it and the tv_cancel click resets it.
     */
    private int getDriveId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // All views must be found here before initListener attaches handlers to them.
        setContentView(R.layout.activity_create_cheyuan);

        // Must be set before showTimePicker below, because the picker builder reads context.
        context = this;

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("发布车源");
        ship_address = (TextView) findViewById(R.id.ship_address);
        to_address = (TextView) findViewById(R.id.to_address);
        car_type = (EditText) findViewById(R.id.car_type);
        car_length = (EditText) findViewById(R.id.car_length);
        car_weight = (EditText) findViewById(R.id.car_weight);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        cargo_type = (TextView) findViewById(R.id.cargo_type);
        freight = (EditText) findViewById(R.id.freight);

        zh_time = (TextView) findViewById(R.id.zh_time);
        car_pic1 = (ImageView) findViewById(R.id.car_pic1);
        car_pic2 = (ImageView) findViewById(R.id.car_pic2);
        iv_zh_time = (ImageView) findViewById(R.id.iv_zh_time);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        rl_car_type = (RelativeLayout) findViewById(R.id.rl_car_type);
        rl_cargo_type = (RelativeLayout) findViewById(R.id.rl_cargo_type);

        //商品修改和详情页数据唯一性处理
        pageType = getIntent().getStringExtra("pageType");


        tv_sv_cancel = (TextView) findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = (TextView) findViewById(R.id.tv_sv_confirm);
        sv_goodstype = (PickerScrollView) findViewById(R.id.sv_goodstype);


        tv_cu_cancel = (TextView) findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = (TextView) findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = (PickerScrollView) findViewById(R.id.sv_cargo_unit);
        ed_remarks = (EditText) findViewById(R.id.ed_remarks);
        submit = (Button) findViewById(R.id.submit);

        // Each entry's age is its index in the source array, and that index is the number later
        // sent as car_type or cargo_type. For example, "货车" is index 1, so confirming it sends
        // car_type 1.
        ArrayList<DatasBean> list = new ArrayList<DatasBean>();
        for (int i = 0; i < car_types.length; i++) {
            DatasBean data = new DatasBean();
            data.setName(car_types[i]);
            data.setAge(i);
            list.add(data);
        }
        ArrayList<DatasBean> list1 = new ArrayList<DatasBean>();
        for (int i = 0; i < cargo_types.length; i++) {
            DatasBean data = new DatasBean();
            data.setName(cargo_types[i]);
            data.setAge(i);
            list1.add(data);
        }
// 设置数据，默认选择第一条
        sv_goodstype.setData(list);
        // Preselecting the first entry means confirm and submit never read a null selection, even
        // if the user never scrolls; untouched, the car type sent is 0.
        selectCarType = list.get(0);
        sv_goodstype.setSelected(0);
        // The picker panel stays hidden until rl_car_type is tapped.
        v_type = findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);

        sv_cargo_unit.setData(list1);
        selectCargoType = list1.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        // getProductDetail sends no request; it only toasts and logs, so the form fields are not
        // filled from this id.
        if ("change".equals(pageType)) {//只有从列表进入才会有id
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // The popups and pickers are built once here, so the click handlers can show them
        // directly; pvTime must exist before zh_time is tapped.
        initPopUnit();
        initPopPicChoose();
        initDatePicker();
        //时间选择控件
        showTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * All simple clicks share MyOnClickListener, which picks its action by view id.
     */
    @Override
    protected void initListener() {
        super.initListener();
        ship_address.setOnClickListener(new MyOnClickListener());
        to_address.setOnClickListener(new MyOnClickListener());
        zh_time.setOnClickListener(new MyOnClickListener());
        car_pic1.setOnClickListener(new MyOnClickListener());
        car_pic2.setOnClickListener(new MyOnClickListener());
        submit.setOnClickListener(new MyOnClickListener());
        iv_zh_time.setOnClickListener(new MyOnClickListener());
        tv_cancel.setOnClickListener(new MyOnClickListener());
        // Scrolling only updates selectCarType; the field text changes only when confirm is
        // tapped.
        sv_goodstype.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(DatasBean pickers) {
                selectCarType = pickers;
            }
        });

        // Confirm hides the panel and writes the selected name into car_type.
        tv_sv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
                car_type.setText(selectCarType.getName());
            }
        });

        tv_sv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
            }
        });
        //车型选择处理
        rl_car_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.VISIBLE);
            }
        });
        //货物类型选择处理
        sv_cargo_unit.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(DatasBean pickers) {
                selectCargoType = pickers;
            }
        });
        tv_cu_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCargoUnit.setVisibility(View.GONE);
                cargo_type.setText(selectCargoType.getName());
            }
        });
        tv_cu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCargoUnit.setVisibility(View.GONE);

            }
        });


        rl_cargo_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCargoUnit.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * 得到上传的图片的URL地址
     *
     * @param numImg
     */
    private void getBitmapImgUrl(final int numImg) {
        // Uploads car_pic1 (numImg 0) and then car_pic2 (numImg 1) one after another, and calls
        // httpToSave only after the last step. A slot whose URL is already set, as after
        // loadDetail or an earlier successful upload, is skipped. A slot with no bitmap goes
        // straight to httpToSave, so an empty car_pic1 would also skip car_pic2; submit refuses
        // that case before calling here. On an HTTP failure, or a reply that is not JSON or has
        // no data, the progress dialog closes and the chain ends without saving. URLs already
        // stored stay set, so the next submit resumes with the slot that did not finish.
        Bitmap bitmap = null;

        //车源的图片
        if (numImg == 0) {
            // Slot 0 already has a server path, so it moves straight on to slot 1 without reading
            // the bitmap.
            if (!TextUtils.isEmpty(urlImg)) {
                MyLogUtils.debug("TAG", "--------12---numImg: " + numImg);
                getBitmapImgUrl(numImg + 1);
                return;
            }
            MyLogUtils.debug("TAG", "--------11---numImg: " + numImg);
            bitmap = getBitmap(car_pic1);

        } else if (numImg == 1) {
            // Slot 1 is the last one, so an existing path goes straight to saving.
            if (!TextUtils.isEmpty(urlImg1)) {
                MyLogUtils.debug("TAG", "--------22---numImg: " + numImg);
                httpToSave();
                return;
            }
            MyLogUtils.debug("TAG", "--------21---numImg: " + numImg);
            bitmap = getBitmap(car_pic2);
        }
        // An empty ImageView has no photo to send, so the chain ends and saving starts.
        if (bitmap == null) {
            httpToSave();
            return;
        }
        MyLogUtils.debug("TAG", "--------5---numImg: " + numImg);

        final RequestParams params = new RequestParams();
        try {
            // getFile writes the JPEG to temp.jpg on external storage. Both slots use that same
            // path, and the second write happens only after the first upload's reply, because the
            // chain is sequential.
            params.put("file", getFile(bitmap, numImg), "multipart/form-data");
        } catch (FileNotFoundException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            dialog.dismiss();
            return;
        }

        HttpUtils.getAsyncHttpClient().post("http://www.cheyuan.example:20032/api/fleet/upload/cheYuanPic", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The reply body is read as JSON, and its data field is decoded into PicData.
                String result = new String(bytes);
                try {
                    JSONObject jsonData1 = new JSONObject(result);
                    // optString gives an empty string when data is absent, and Gson returns null
                    // for empty input, which the next check catches.
                    PicData picData = new Gson().fromJson(jsonData1.optString("data"), PicData.class);
                    if (picData == null) {      // 错误回复没有 data
                        dialog.dismiss();
                        UIUtils.toast(jsonData1.optString("msg"), false);
                        return;
                    }
                    // The path is stored before the next step, so a later failure on slot 1 keeps
                    // slot 0's path for the next submit.
                    String url = picData.getUrl();
                    if (numImg == 0) {
                        urlImg = url;
                    } else if (numImg == 1) {
                        urlImg1 = url;
                    }
                    // Slot 1 is the last slot: saving starts after it, and after slot 0 the chain
                    // recurses to slot 1.
                    if (numImg == 1) {//最后一张图片上传完成后提交
                        httpToSave();
                    } else {
                        getBitmapImgUrl(numImg + 1);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {
                // A network or HTTP error closes the dialog and logs the status code; nothing is
                // saved.
                dialog.dismiss();
                EventRecordHelper.enterError(i, e);
            }
        });
    }

    /**
     * The JPEG quality depends on the bitmap's in-memory size: more than 1 MiB gives 30, more than
     * 512 KiB gives 60, anything else 100. A 1000x800 ARGB_8888 bitmap is 3,200,000 bytes, so it
     * gets 30; a 600x400 one is 960,000 bytes, so it gets 60; a 300x300 one is 360,000 bytes, so
     * it keeps 100.
     */
    public File getFile(Bitmap bitmap, int index) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        if (bitmap.getByteCount() > 1048576) {
            options = 30;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        } else if (bitmap.getByteCount() > 1048576 / 2) {
            options = 60;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        // Both calls write to the same temp.jpg; opening a FileOutputStream truncates it, so an
        // older picture does not remain in the file.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "temp" + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream fs = new FileOutputStream(file);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            byte[] buff = new byte[1024 * 100];
            int len = 0;
            // Copies the compressed bytes to the file in chunks of 100 KiB.
            while ((len = bais.read(buff)) != -1) {
                fs.write(buff, 0, len);
            }
            fs.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }


    //单位选择弹窗
    private void initPopUnit() {
        // Popup with weight, volume and count buttons, all routed to MyOnClickListener.
        View view1 = View.inflate(this, R.layout.pop_sel_unit, null);
        view1.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
        view1.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
        view1.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());
        // It does not take focus but can be touched, and a touch outside lets it close.
        popUnit = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popUnit.setOutsideTouchable(true);
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }


    //提交
    private void httpToSave() {
        // Every path into saving passes here, including the ones where no upload happened, so the
        // progress dialog closes in each case.
        if (dialog != null) dialog.dismiss();
        //1.地址和地址详情处理
        if (!hadSelectedAddress) {
            String address = ship_address.getText().toString().trim();
            addressBegin = address.substring(0, address.indexOf(" "));
            addressDetial = address.substring(addressBegin.length() + 1, address.length());
            String to_ad = to_address.getText().toString().trim();
            toAddress = to_ad.substring(0, to_ad.indexOf(" "));
            toAddressDetial = to_ad.substring(toAddress.length() + 1, to_ad.length());
        }
        //2.给后台上传数据
        cheYuan.setUser_id(MyApplication.USERID);
        cheYuan.setShip_address(addressBegin);
        cheYuan.setTo_address(toAddress);
        // Sends the index of the picked car type entry.
        cheYuan.setCar_type(getCarType());
        // Length and freight go through Integer.parseInt, so they must be whole numbers; submit
        // refuses other text such as "9.6" before the pictures are uploaded.
        cheYuan.setCar_length(Integer.parseInt(car_length.getText().toString()));
        cheYuan.setCar_weight(TextUtil.getNumberValue(car_weight.getText().toString().trim()));
        cheYuan.setName(name.getText().toString().trim());
        cheYuan.setPhone(phone.getText().toString().trim());
        cheYuan.setCargo_type(getCargoType());
        cheYuan.setFreight(Integer.parseInt(freight.getText().toString().trim()));

        // The listing date is today's date in yyyy-MM-dd form; the loading date is sent separately
        // as zh_time.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date nowdate = new Date();
        String time = sf.format(nowdate);
        cheYuan.setDate(time);
        // The loading date is sent as shown: yyyy-MM-dd from pvTime, or the unpadded
        // year-month-day from datePickerDialog.
        cheYuan.setZh_time(zh_time.getText().toString().trim());
        cheYuan.setCar_pic1(urlImg);
        cheYuan.setCar_pic2(urlImg1);
        MyLogUtils.debug("TAG", "------------cheYuanData: " + cheYuan.toString());
        //3.跳转到车源下单页
        Intent intent = new Intent(CreateCheYuanActivity.this, CreateCheyuanOrder.class);
        // cheYuan must be Serializable or Parcelable for this putExtra to compile.
        intent.putExtra("cheYuanVo", cheYuan);
        // Finishing first removes this form from the back stack, so going back from the order page
        // does not return here.
        finish();
        startActivity(intent);
    }

    //判断商品信息是否为空
    private boolean isNotGoodsEmpty() {

        // An Integer's toString is never empty, so this returns true whenever selectCarType is
        // set.
        if (TextUtils.isEmpty(getCarType().toString())) {
        } else {
            return true;
        }
        return false;
    }


    //求车辆类型
    private Integer getCarType() {
        // selectCarType is set in initView, so this reads a picked or default entry; the value is
        // the index in car_types.
        int whatType = selectCarType.getAge();

        return whatType;
    }

    private Integer getCargoType() {
        // Same as getCarType, but it gives the index in cargo_types.
        int cargo_type = selectCargoType.getAge();

        return cargo_type;
    }

    private void initDatePicker() {
        // The dialog opens on the date held in mYear, mMonth and mDay when it was built, which is
        // today's date at creation.
        datePickerDialog = new DatePickerDialog(
                CreateCheYuanActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The month is zero-based, so the text adds 1 and has no zero padding:
                        // picking the 9th of August gives a year followed by "-8-9". With
                        // dateTarget 1 this text goes into zh_time.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        //2.设置时间显示样式  2016-8-9
                        String time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        //注意，这里的月份跟正常的月份相差1
                        if (dateTarget == 0) {
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        } else
                            zh_time.setText(time);
                    }
                }, mYear, mMonth, mDay);
    }

    /**
     * 将日期转换为秒级时间戳，日期为空时取当前时间
     */
    public static String dateToStamp(String s) {
        // Parses yyyy-MM-dd in the default time zone and returns whole seconds as a string; for
        // example, 86,400,000 ms gives "86400". An empty input gives the current time. A parse
        // failure, or a null input that makes parse throw, is logged and returns an empty string.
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

    //取ImageView中的位图
    private Bitmap getBitmap(ImageView im) {
        // An empty ImageView gives null, which the upload chain treats as "no photo".
        if (im.getDrawable() == null) return null;
        // setImageBitmap in onActivityResult installs a BitmapDrawable, which this cast relies on.
        return ((BitmapDrawable) im.getDrawable()).getBitmap();
    }


    //拍照/相册选择弹窗
    private void initPopPicChoose() {
        // Full-screen chooser with camera, album and cancel buttons; the car_pic clicks show it
        // after setting imageIndex.
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());

        // Match-parent size lets it cover the form; it does not take focus, and a touch outside
        // lets it close.
        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * Same compression thresholds and temp.jpg output as getFile(Bitmap, int).
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        if (bitmap.getByteCount() > 1048576) {
            options = 30;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        } else if (bitmap.getByteCount() > 1048576 / 2) {
            options = 60;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        File file = new File(Environment.getExternalStorageDirectory() + "/" + "temp" + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream fs = new FileOutputStream(file);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            byte[] buff = new byte[1024 * 100];
            int len = 0;
            while ((len = bais.read(buff)) != -1) {
                fs.write(buff, 0, len);
            }
            fs.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 调用系统相机获取照片
     */
    private void openSysCamera() {
        // The camera writes the full-size photo to the EXTRA_OUTPUT Uri set below, not into the
        // result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // android.media.action.IMAGE_CAPTURE
        //2.将拍照得到的照片存储在文件夹pictures中
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        // If createOriImageFile throws, file keeps the imgName path set just above.
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // From Android N on, a file Uri cannot be passed to another app, so a FileProvider content
        // Uri is used; its authority must match a provider declared for this app.
        if (file != null) {
            //兼容不同的安卓版本
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) imgUriOri = Uri.fromFile(file);
            else
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            //3.启动相机进行拍照
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            // The result comes back as CAMERA_RESULT_CODE, which starts the crop step.
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * 在本地创建一个照片文件
     *
     * @return 创建的照片文件
     */
    private File createOriImageFile() throws IOException {
        //根据当前时间生成图片的名称
        String timeStamp = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        //获取存放图片的文件夹
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        //如果文件夹不存在，就创建它。
        if (!storageDir.exists()) storageDir.mkdirs();
        //创建图片
        File image = File.createTempFile(timeStamp, ".jpg", storageDir);
        // Keeps the absolute path of the new photo file.
        imgPathOri = image.getAbsolutePath();
        return image; //返回创建的照片文件
    }

    /**
     * 打开手机相册界面获取照片
     */
    private void openSysAlbum() {
        // The picked image's Uri comes back in the result data and goes to cropPic.
        Intent it = new Intent(Intent.ACTION_PICK, null);
        it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(it, ALBUM_RESULT_CODE);
    }

    //4.裁剪信息
    private void cropPic(Uri uri) {
        // A missing Uri, for example from a pick that returned no data, starts no crop.
        if (null == uri) return;
        // The crop screen writes its output to imageUri instead of returning data, so the
        // CROP_RESULT_CODE branch reads the picture back from imageUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //宽高比例
        intent.putExtra("aspectX", 13);//裁剪框的宽高比例
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //以文件形式返回
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    //4.将文件路径转化为Uri用于裁剪
    private Uri getImageContentUri(File imageFile) {
        // Looks up the MediaStore row whose DATA column equals this path and returns the images
        // base Uri with that row's id appended.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            //当cursor非空且能显示图片时
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            //如果图片不在手机的共享图片数据库，就先把它插入。
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else return null;
        }
    }

    //1>.startActivityForResult()运行后回调的onActivityResult()方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs for every request code and result, including photo and cancelled results, so
        // after any returned screen httpToSave uses the stored address fields instead of parsing
        // the text.
        hadSelectedAddress = true;//标记已选择过地址，提交时不再从文本解析
        // Request 5 was started by the start address field, and AddressActivity answers with
        // result 6. The text is split at its first space: "Area Street 5" gives "Area" and "Street
        // 5", and text with no space becomes the area with an empty detail.
        if (requestCode == 5 && resultCode == 6) {//地址跳转后，回调回来  取出用户选的地址
            Bundle extras = data.getExtras();
            String result = extras.getString("address");
            ship_address.setText(result);
            if (result.contains(" ")) {
                String area = result.substring(0, result.indexOf(" "));
                String detail = result.substring(area.length() + 1, result.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            } else {
                addressBegin = result;
                addressDetial = "";
            }
        } else if (requestCode == 7 && resultCode == 6) {//地址跳转后，回调回来  取出用户选的地址
            Bundle extras = data.getExtras();
            String address = extras.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + address);
            to_address.setText(address);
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
        } else if (requestCode == 8 && resultCode == 9) {//回调回来-->点击了选择指定司机
            Bundle extras = data.getExtras();
            getDriveId = extras.getInt("getDriveId");//查到司机的Id
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String getDriveName = extras.getString("getDriveName");//查到司机的姓名
            tv_cancel.setVisibility(View.VISIBLE);
        }

        // This switch runs after the address and driver checks above; requests 5, 7 and 8 have no
        // case here.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                // The photo is already in imgUriOri, and it goes to the crop step with tempFile as
                // the file prepared for it.
                if (resultCode != RESULT_OK) break;
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE:
                // A cancelled crop leaves the current picture unchanged.
                if (resultCode != RESULT_OK) break;
                try {
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    // decodeStream gives null for data it cannot decode, and setImageBitmap(null)
                    // then empties the slot, so getBitmap treats it as no photo.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    //不同的图片，加入不同的图片
                    switch (imageIndex) {
                        case 0:
                            car_pic1.setImageBitmap(bitmap);
                            break;
                        case 1:
                            car_pic2.setImageBitmap(bitmap);
                            break;
                        default:
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:
                // A cancelled pick can return null data, which is skipped.
                if (data != null) cropPic(data.getData());
                break;
            case 3://返回电话号码
                if (resultCode == 2) {
                    String phone = data.getStringExtra("phone");
                }
                break;
        }
    }

    //裁剪拍照得到的图片
    private void startPhotoCrop(String filePath, Uri uriInFile) {
        //1.先创建文件给这个图片
        try {
            // Deletes the file and creates it again empty before the crop starts.
            File file = new File(filePath);
            if (file.exists()) file.delete();
            file.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        //2.裁剪图片
        Intent intent1 = new Intent("com.android.camera.action.CROP");
        intent1.setDataAndType(uriInFile, "image/*");
        intent1.putExtra("crop", "true");//在intent上加载裁剪信息
        //宽高比例
        intent1.putExtra("aspectX", 13);//显示的输出框的宽高比例
        intent1.putExtra("aspectY", 22);
        intent1.putExtra("scale", true);
        // On N and later the source is a FileProvider Uri from openSysCamera, so the crop app
        // needs temporary read and write grants on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//授予临时读写Uri权限
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Sends the output to imageUri, the place the CROP_RESULT_CODE branch reads from.
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent1.putExtra("return-data", false);
        intent1.putExtra("noFaceDetection", true);
        startActivityForResult(intent1, CROP_RESULT_CODE);
    }


    /**
     * 申请相机及存储权限
     */
    private void initPermission() {
        // Only the CAMERA state decides whether to ask; when it is granted, the storage
        // permissions are not requested here. Both branches request the same three permissions
        // with REQUEST_PERMISSIONS.
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                //发起权限请求
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * 权限请求异步返回获取授权结果
     *
     * @param requestCode  请求的权限码
     * @param permissions  请求的权限数组
     * @param grantResults 权限请求的结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // Only the first entry, CAMERA, decides which toast appears.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
        }
    }


    //点击事件统一处理
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each case matches the id of the view that was tapped; ids with no case do nothing.
            switch (v.getId()) {
                // Request codes 5 and 7 tell onActivityResult which address field the answer
                // belongs to.
                case R.id.ship_address:
                    Intent intent = new Intent(context, AddressActivity.class);
                    intent.putExtra("pageType", "select");//选择地址
                    startActivityForResult(intent, 5);//返回值为选中的地址
                    break;
                case R.id.to_address:
                    Intent intent2 = new Intent(context, AddressActivity.class);
                    intent2.putExtra("pageType", "select");//选择地址
                    startActivityForResult(intent2, 7);//返回值为选中的地址
                    break;
                // Request 8 returns the driver id and name with result 9.
                case R.id.rl_sel_driver://获取司机的Id  8
                    intent = new Intent(CreateCheYuanActivity.this, SjListActivity.class);
                    intent.putExtra("pageType", "searchSj");//只看到标题，看到指定司机
                    startActivityForResult(intent, 8);//activity跳转返回值为指定司机的姓名和Id

                    break;
                case R.id.tv_cancel:
                    // 0 means no driver, the same value the field starts with.
                    getDriveId = 0;//指定的司机清零
                    tv_cancel.setVisibility(View.GONE);
                    break;
                // With timeType set to end, onTimeSelect writes the picked date into zh_time; the
                // begin type is ignored there.
                case R.id.zh_time:
                    timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                case R.id.txtContract:
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("getTitle", "运输管理合同");
                    intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent);
                    break;
                //选择图片
                case R.id.car_pic1:
                    // Set before the chooser opens, because the crop result reads it later to pick
                    // the slot.
                    imageIndex = 0;
                    popPicChoose.showAtLocation(car_pic1, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.car_pic2:
                    imageIndex = 1;
                    popPicChoose.showAtLocation(car_pic2, Gravity.NO_GRAVITY, 0, 0);
                    break;
                //图片来源弹窗
                case R.id.bt_take:
                    // The popup closes first; the camera opens only if PermissionRequestUtils
                    // reports the permission as accepted.
                    popPicChoose.dismiss();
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
                    // Same as the camera button, but it opens the album.
                    popPicChoose.dismiss();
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
                //2.日期选择
                case R.id.iv_delivery_date:
                    dateTarget = 0;
                    datePickerDialog.show();
                    break;
                // The date dialog with dateTarget 1 writes the unpadded year-month-day text into
                // zh_time.
                case R.id.iv_zh_time:
                    dateTarget = 1;
                    datePickerDialog.show();
                    break;
                case R.id.submit:
                    // Checks run in order, and the first empty required field stops the submit
                    // with the shared toast.
                    if (ship_address.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (to_address.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (car_type.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (car_length.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (car_weight.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (phone.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (cargo_type.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (zh_time.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (freight.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        break;
                    } else if (!car_length.getText().toString().matches("\\d{1,9}")
                            || !freight.getText().toString().trim().matches("\\d{1,9}")) {
                        // Length and freight are sent as whole numbers.
                        UIUtils.toast("车长和运费请填写整数", false);
                        break;
                    } else if (car_pic1.getDrawable() == null) {
                        UIUtils.toast("至少选择一张图片", false);
                        break;
                    } else if (dialog != null && dialog.isShowing()) {//防止重复提交
                    } else {//这里有多张图片的直接调用，没有图片的跳过图片处理
                        // The dialog is shown before the chain starts, because every failure path
                        // in getBitmapImgUrl and httpToSave dismisses it.
                        dialog = ProgressDialog.show(context, null, "正在提交...");
                        getBitmapImgUrl(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //---------------------商品详情展示页-----------------------
    private void getProductDetail(int id) {
        // No detail request is made; it only toasts and logs.
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Fills the form from an existing CheYuan. The car type is shown through EnumTypeUtils, while
     * the cargo type is shown as its raw number.
     */
    private void loadDetail(CheYuan data) {
        ship_address.setText(data.getShip_address());
        to_address.setText(data.getTo_address());
        car_type.setText(EnumTypeUtils.getCarTypeByNum(data.getCar_type()));
        car_length.setText(data.getCar_length().toString());
        car_weight.setText(data.getCar_weight().toString());
        name.setText(data.getName());
        phone.setText(data.getPhone());
        cargo_type.setText(data.getCargo_type().toString());
        freight.setText(data.getFreight().toString());
        //时间戳格式才需要转换
        if (!TextUtils.isEmpty(data.getZh_time()) && !data.getZh_time().contains("-")) {
            zh_time.setText(MyLogUtils.transForDate1(data.getZh_time(), "yyyy-MM-dd"));
        }
        // Stored picture paths are relative, so the server host is put in front for Glide; the
        // download_fail drawable shows while loading and on error.
        Glide.with(this).load(MediaService.buildGlideUrl("http://www.cheyuan.example:20032" + data.getCar_pic1())).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(car_pic1);
        Glide.with(this).load(MediaService.buildGlideUrl("http://www.cheyuan.example:20032" + data.getCar_pic2())).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(car_pic2);
        // Setting the paths makes the upload chain skip both slots unless they are cleared.
        urlImg = data.getCar_pic1();
        urlImg1 = data.getCar_pic2();
        String imgUrl = "http://www.cheyuan.example:20032" + data.getCar_pic1();
        String imgUrl2 = "http://www.cheyuan.example:20032" + data.getCar_pic2();
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getCar_pic1()) && !"0".equals(data.getCar_pic1()))
            list.add(imgUrl);
        if (!TextUtils.isEmpty(data.getCar_pic2()) && !"0".equals(data.getCar_pic2()))
            list.add(imgUrl2);
    }


    //时间滚轮


    //进行时间控件的选择
    private TimePickerView pvTime;
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";
    /**
     * Empty until zh_time is tapped; onTimeSelect ignores a selection while it matches neither
     * type.
     */
    private String timeType = "";
    RelativeLayout rl_car_type, rl_cargo_type;
    TextView tv_cancel;

    /**
     * Builds pvTime once, with only year, month and day wheels and empty button texts, inside a
     * range from the first day of 2000 to the last day of 2099.
     */
    private void showTimePicker() {
        //时间选择器
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        Dialog mDialog;
        // The selection is formatted as yyyy-MM-dd; the end type writes it into zh_time, and the
        // begin type returns without a change.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String getTime = getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin))
                    return;
                else if (timeType.equals(Timt_Type_End))
                    zh_time.setText(getTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setCancelText("")//设置空按钮名称
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)              //默认时间
                .setRangDate(startDate, endDate)//设置大小范围
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))///设置选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))///设置未选中项文字颜色
                .build();

        // The dialog exists only because isDialog(true) was set; it is pinned to the bottom at
        // full width, with a slide animation and a 0.7 dim.
        mDialog = pvTime.getDialog();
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
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * False until onActivityResult runs; while false, httpToSave parses the address texts itself.
     */
    private boolean hadSelectedAddress;//是否已经选择了地址

    /**
     * Logs the picked time in milliseconds and returns it as yyyy-MM-dd in the default time zone.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    /**
     * The currently selected car type entry; initView sets it and the scroll listener updates it,
     * and its age is the number sent.
     */
    DatasBean selectCarType;
    PickerScrollView sv_goodstype;
    View v_type;
    TextView tv_sv_cancel, tv_sv_confirm;

    /**
     * The same for the cargo type picker.
     */
    DatasBean selectCargoType;
    PickerScrollView sv_cargo_unit;
    View vCargoUnit;
    TextView tv_cu_cancel, tv_cu_confirm;
}
