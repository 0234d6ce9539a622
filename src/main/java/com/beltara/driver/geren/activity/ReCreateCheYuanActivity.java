/*
 * Edits an existing vehicle record that arrives as the shangJiaCheYuan extra, and hands the edited
 * copy to CreateCheyuanOrder. initView binds the form, fills the two scroll pickers so that each
 * entry's age is its array index, and builds the popups and date pickers once. initData must run
 * after initView because it reads those default picker selections and then applies the saved
 * values over them. The address screens, the camera or album followed by a crop, and the two date
 * pickers all report back into fields that submit reads. On submit the form is checked, the slot 0
 * and slot 1 pictures are uploaded in sequence into urlImg and urlImg1, and httpToSave copies the
 * fields into cheYuan and closes this screen.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ReCreateCheYuanActivity extends BaseActivity{
    /**
     * Computed once when the class loads, under the root of external storage. Both crop intents
     * name it as EXTRA_OUTPUT, and the CROP_RESULT_CODE branch reads the cropped picture back from
     * it through imageUri.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    /**
     * Shared by cropPic, startPhotoCrop and the crop result branch. Whichever crop ran last
     * decides what the next crop result shows.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private Button submit;
    /**
     * Set only in the camera result branch, to the imgName file in the root of external storage;
     * startPhotoCrop leaves that path as an empty file.
     */
    private File tempFile;
    /**
     * Target of the camera capture. openSysCamera sets it first to the root imgName file and then,
     * unless createOriImageFile throws, to a new file under the app's Pictures directory.
     */
    private File file;
    private ImageView car_pic1,iv_zh_time,car_pic2;
    private TextView ship_address,to_address,zh_time,cargo_type,txtTitle,tv_cancel;
    private EditText name,phone,freight,car_type,car_length,car_weight,ed_remarks;
    private PopupWindow popPicChoose,popUnit;
    /**
     * Replaced in initView by the intent extra, which may be null; the "change" check there calls
     * equals on the constant, so a null value simply skips that branch.
     */
    private String pageType = "";
    /**
     * Comes from the intent in initData; the getters used there assume the record and its numeric
     * and picture fields are non-null. httpToSave changes this same object and passes it on as an
     * extra.
     */
    private CheYuan cheYuan;
    /**
     * The URI the camera writes the full photo to. The camera result branch passes it to
     * startPhotoCrop as the crop input, so it must survive until that result arrives.
     */
    private Uri imgUriOri;
    private DatePickerDialog datePickerDialog;//添加货源  选择发货日期
    private TimePickerView pvTime;
    private ProgressDialog dialog;
    /**
     * Only 0 and 1 are ever assigned, by the car_pic1 and car_pic2 clicks; the crop result switch
     * ignores any other value.
     */
    private int imageIndex;//图片选择的下标（拍照/相册获取图片后判断系哪哥imageview的图片）
    /**
     * Set by createOriImageFile to the absolute path of the photo file it created.
     */
    private String imgPathOri;
    private String imgName = "wudi.jpg";
    /**
     * Shares the value 0 with CAMERA_RESULT_CODE, but the two never meet: permission answers
     * arrive in onRequestPermissionsResult and camera results arrive in onActivityResult.
     */
    private final int REQUEST_PERMISSIONS = 0; // 相机权限回调
    /**
     * Used as the Context for intents, dialogs and the time picker, and assigned in initView
     * before any of them is created.
     */
    private ReCreateCheYuanActivity context = null;
    /**
     * addressBegin and addressDetial hold the start address split at its first space in
     * onActivityResult; toAddress and toAddressDetial do the same for the destination.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    private String toAddress = "";
    private String toAddressDetial = "";
    /**
     * Set to true at the top of onActivityResult for every result, whatever the request code.
     */
    private boolean hadSelectedAddress;
    /**
     * Only the zh_time click sets it, to Timt_Type_End, before the time picker opens; the picker
     * writes zh_time only when it holds that value.
     */
    private String timeType = "";
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";
    /**
     * Filled from the request code 8 result, and reset to 0 by the tv_cancel click.
     */
    private int getDriveId=0;
    /**
     * The position in this array is the number sent as car_type, because initView stores each
     * index as the entry's age. Reordering or inserting entries changes what stored numbers mean;
     * the 6 entries give indexes 0 to 5.
     */
    String[] car_types = {"半挂","货车","重型货车","拖拉机","摩托三轮车","其他"};
    /**
     * Same index scheme for cargo_type. There are 18 entries, so the valid numbers are 0 to 17,
     * and savedType falls back to the current selection for anything outside that range.
     */
    String[] cargo_types = {"煤炭及制品","金属矿石","钢铁","矿建材料","水泥","木材","非金属矿石","化肥及农药","盐","粮食","机械、设备、电器",
            "轻工原料及制品","有色金属","轻工医药产品","鲜活农产品","冷藏冷冻货物","商品汽车","其他"};
    /**
     * Tapping rl_car_type or rl_cargo_type shows the matching picker overlay, v_type or
     * vCargoUnit. selectCarType and selectCargoType hold the entry whose age is sent on save.
     */
    RelativeLayout rl_car_type,rl_cargo_type;
    DatasBean selectCarType,selectCargoType;
    TextView tv_sv_cancel,tv_sv_confirm,tv_cu_cancel,tv_cu_confirm;
    PickerScrollView sv_goodstype,sv_cargo_unit;
    View v_type,vCargoUnit;
    /**
     * 相机拍照返回
     */
    private final int CAMERA_RESULT_CODE = 0;
    /**
     * 剪切照片返回
     */
    private final int CROP_RESULT_CODE = 1;
    /**
     * 相册返回
     */
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * 当前日期
     */
    final Calendar ca = Calendar.getInstance();
    /**
     * These seed the DatePickerDialog, which is built once in initView. Later changes made by
     * onDateSet do not move the dialog's start position; the dialog keeps its own last selection.
     */
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);
    private int dateTarget;//发货时间：0，装货时间：1
    private String imageUrl="";
    /**
     * An empty value means that slot still needs uploading. A non-empty value, a server path,
     * makes getBitmapImgUrl skip that slot and reuse the path in httpToSave.
     */
    private String urlImg="",urlImg1="";
    /**
     * Stays -1 unless pageType is "change", when it takes the id extra (default 0).
     */
    private int getId=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; the layout and data are set up in the initView, initData and
        // initListener overrides.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_create_cheyuan);
        context = this;
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setText("发布车源");

        ship_address = (TextView)findViewById(R.id.ship_address);
        to_address = (TextView)findViewById(R.id.to_address);
        car_type = (EditText)findViewById(R.id.car_type);
        car_length = (EditText)findViewById(R.id.car_length);
        car_weight = (EditText)findViewById(R.id.car_weight);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText)findViewById(R.id.phone);
        cargo_type = (TextView)findViewById(R.id.cargo_type);
        freight = (EditText)findViewById(R.id.freight);
        zh_time = (TextView)findViewById(R.id.zh_time);
        car_pic1 = (ImageView)findViewById(R.id.car_pic1);
        car_pic2 = (ImageView)findViewById(R.id.car_pic2);
        iv_zh_time =(ImageView)findViewById(R.id.iv_zh_time);

        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        rl_car_type = (RelativeLayout)findViewById(R.id.rl_car_type);
        rl_cargo_type = (RelativeLayout)findViewById(R.id.rl_cargo_type);
        // The "change" check further down reads this value.
        pageType = getIntent().getStringExtra("pageType");
        tv_sv_cancel = (TextView)findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = (TextView)findViewById(R.id.tv_sv_confirm);
        sv_goodstype = (PickerScrollView)findViewById(R.id.sv_goodstype);

        tv_cu_cancel = (TextView)findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = (TextView)findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = (PickerScrollView)findViewById(R.id.sv_cargo_unit);

        ed_remarks = (EditText)findViewById(R.id.ed_remarks);
        submit = (Button)findViewById(R.id.submit);
        //设置数据
        ArrayList<DatasBean> models = new ArrayList<DatasBean>();
        // Each entry's age is its index, so getAge later returns the array position. For example,
        // "货车" at index 1 gets age 1, and choosing it sends car_type 1.
        for (int i = 0; i < car_types.length; i++) {
            DatasBean model = new DatasBean();
            model.setName(car_types[i]);
            model.setAge(i);
            models.add(model);
        }

        ArrayList<DatasBean> models1 = new ArrayList<DatasBean>();
        // Built the same way as the car type list: for example, "盐" at index 8 gets age 8.
        for (int i = 0; i < cargo_types.length; i++) {
            DatasBean model = new DatasBean();
            model.setName(cargo_types[i]);
            model.setAge(i);
            models1.add(model);
        }

        //设置数据，默认选择第一条
        sv_goodstype.setData(models);
        // If nothing is picked and initData finds no valid saved type, getCarType sends 0, the
        // first entry.
        selectCarType = models.get(0);
        sv_goodstype.setSelected(0);
        v_type = findViewById(R.id.v_type);
        // Both picker overlays start hidden, and only their row clicks show them again.
        v_type.setVisibility(View.GONE);

        sv_cargo_unit.setData(models1);
        selectCargoType = models1.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);
        // Only the "change" page type reads the id extra. getProductDetail then only shows a toast
        // and writes a log line, so no form field is filled from it.
        if ("change".equals(pageType)){
            getId =getIntent().getIntExtra("id",0);
            getProductDetail(getId);
        }


        // The popups and both date pickers are built once here, and every later click reuses these
        // instances.
        initPopUnit();
        initPopPicChoose();
        initDatePicker();
        showTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the shangJiaCheYuan extra. The toString calls on length, weight and freight and
        // the isEmpty calls on the picture paths throw if any of those values is null.
        cheYuan = (CheYuan)getIntent().getSerializableExtra("shangJiaCheYuan");
        ship_address.setText(cheYuan.getShip_address());
        to_address.setText(cheYuan.getTo_address());
        // The text shown is looked up by EnumTypeUtils, while the value sent later comes from
        // selectCarType. The two agree only because the next lines select the saved index.
        car_type.setText(EnumTypeUtils.getCarTypeByNum(cheYuan.getCar_type()));
        car_length.setText(cheYuan.getCar_length().toString());
        car_weight.setText(cheYuan.getCar_weight().toString());
        name.setText(cheYuan.getName());
        phone.setText(cheYuan.getPhone());
        cargo_type.setText(EnumTypeUtils.getCargoTypeByNum(cheYuan.getCargo_type()));
        freight.setText(cheYuan.getFreight().toString());
        // The saved types stay selected until a picker is used, so they are sent back unchanged.
        selectCarType = savedType(car_types, cheYuan.getCar_type(), selectCarType);
        // savedType builds an entry from the saved number. A saved car type of 3 selects "拖拉机" at
        // wheel index 3. A number of 6 or more, or below 0, leaves the default first entry
        // selected.
        sv_goodstype.setSelected(selectCarType.getAge());
        selectCargoType = savedType(cargo_types, cheYuan.getCargo_type(), selectCargoType);
        sv_cargo_unit.setSelected(selectCargoType.getAge());
        zh_time.setText(cheYuan.getZh_time());
        // urlImg is not filled from the record here, so on submit whatever picture the ImageView
        // shows is read back as a bitmap and uploaded again. An empty path leaves the slot without
        // a picture.
        if (!cheYuan.getCar_pic1().isEmpty()){
            Glide.with(this).load(MediaService.buildGlideUrl("http://www.freight-service.example:20032" + cheYuan.getCar_pic1())).into(car_pic1);
        }
        if (!cheYuan.getCar_pic2().isEmpty()){
            Glide.with(this).load(MediaService.buildGlideUrl("http://www.freight-service.example:20032" + cheYuan.getCar_pic2())).into(car_pic2);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // One listener class serves every one of these views and tells them apart by view id.
        ship_address.setOnClickListener(new MyOnClickListener());
        to_address.setOnClickListener(new MyOnClickListener());
        zh_time.setOnClickListener(new MyOnClickListener());
        car_pic1.setOnClickListener(new MyOnClickListener());
        car_pic2.setOnClickListener(new MyOnClickListener());
        submit.setOnClickListener(new MyOnClickListener());
        iv_zh_time.setOnClickListener(new MyOnClickListener());
        tv_cancel.setOnClickListener(new MyOnClickListener());
        // The selection changes as soon as the wheel moves. Confirm only copies the name into
        // car_type, and cancel hides the overlay without touching selectCarType.
        sv_goodstype.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(DatasBean pickers) {
                selectCarType = pickers;
            }
        });

        // car_type shows the entry's name, but getCarType sends selectCarType's age, so the
        // visible text itself is never sent.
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

        rl_car_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.VISIBLE);
            }
        });

        // Same pattern as the car type wheel: the cargo entry updates as the wheel moves, and
        // confirm copies its name into cargo_type.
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
     * 获取网络照片Url
     */
    private void getBitmapImgUrl(int numImg) {
        // Slot 0 with urlImg already set jumps straight to slot 1, and slot 1 with urlImg1 set
        // goes to httpToSave. For example, with urlImg empty and urlImg1 empty and two pictures
        // shown, this uploads car_pic1, then car_pic2 from the success callback, then saves.
        Bitmap bitmap = null;
        if (numImg == 0) {
            if (!TextUtils.isEmpty(urlImg)) {
                MyLogUtils.debug("TAG", "--------12---numImg: "+numImg);
                getBitmapImgUrl(numImg +1);
                return;
            }
            MyLogUtils.debug("TAG", "--------11---numImg: "+numImg);
            bitmap = getBitmap(car_pic1);
        } else if (numImg == 1) {
            if (!TextUtils.isEmpty(urlImg1)) {
                MyLogUtils.debug("TAG", "--------22---numImg: "+numImg);
                httpToSave();
                return;
            }
            MyLogUtils.debug("TAG", "--------21---numImg: "+numImg);
            bitmap = getBitmap(car_pic2);
        }
        // A slot without a picture goes straight to httpToSave. At slot 0 that would skip slot 1
        // as well, but submit only starts here once car_pic1 has a drawable. An empty car_pic2
        // therefore saves with urlImg1 still "".
        if (bitmap == null) {
            httpToSave();
            return;
        }
        MyLogUtils.debug("TAG", "--------5---numImg: "+numImg);
        RequestParams params = new RequestParams();
    try {
        // RequestParams.put throws FileNotFoundException when the file is missing, which is the
        // case after getFile deletes a file it could not write. The progress dialog is then
        // dismissed and the chain ends.
        params.put("file", getFile(bitmap,numImg), "multipart/form-data");
    } catch (FileNotFoundException e) {
        // 记录app错误
        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        e.printStackTrace();
        stopSubmit();
        return;
    }
    // The uploads form a chain: slot 0 first, then slot 1, then httpToSave. The next step starts
    // only from this success callback. On a failure, a refused upload or a JSONException the chain
    // stops, nothing is saved and the user is told.
    HttpUtils.getAsyncHttpClient().post("http://www.freight-service.example:20032/api/zhonghao/upload/cheYuanPic", params, new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The response bytes are decoded with the platform default charset before being parsed
            // as JSON.
            String json = new String(responseBody);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString returns "" when the data key is absent, and the string "null" when it
                // is JSON null. Gson turns both into a null PicData, which the check below treats
                // as a refused upload.
                String data = jsonObject.optString("data");
                PicData picData = new Gson().fromJson(data, PicData.class);
                // A refused upload has no data.
                if (picData == null) {
                    stopSubmit();
                    return;
                }
                String url = picData.getUrl();
                // The returned path goes into the slot just uploaded. Saving reads both fields, so
                // a path must be stored before the chain moves on.
                if (numImg == 0) {
                    urlImg = url;
                } else if (numImg == 1) {
                    urlImg1 = url;
                }
                // Only the slot 1 success saves, and a slot 0 success starts slot 1. This keeps
                // saving after both uploads, and the second getFile write after the first upload
                // has finished.
                if (numImg == 1) {
                    httpToSave();
                } else {
                    getBitmapImgUrl(numImg + 1);
                }
            } catch (JSONException e) {
                // 记录app错误
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
                stopSubmit();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // 记录app错误
            EventRecordHelper.enterError(statusCode, error);
            stopSubmit();
        }
    });
}
    /**
     * 将bitmap转换为File
     */
    public File getFile(Bitmap bitmap,int index) {
        // getByteCount is the uncompressed pixel size, not the file size. A 1080×1920 ARGB_8888
        // bitmap is 8,294,400 bytes, over 1,048,576, so it gets quality 30. A 600×400 one is
        // 960,000 bytes, over 524,288, so it gets 60. Anything smaller is written at 100.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if ( bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);//压缩
        } else if (bitmap.getByteCount() > 1024 * 512){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);//压缩
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//压缩
        }
        // Both slots write the same temp.jpg path. This also overwrites the crop output behind
        // imageUri. The second write only happens after the first upload's success callback has
        // started the next step. A file that could not be written whole is deleted, so the upload
        // stops instead of sending it.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "temp.jpg");
        try {
            // createNewFile returns false without error when the file already exists. The
            // FileOutputStream below truncates the file anyway, so an earlier write does not
            // linger.
            file.createNewFile();
            // try-with-resources closes the stream even when a write fails, so the delete in the
            // catch block runs on a closed file.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                int len = 0;
                // Copies the compressed bytes from memory to disk in chunks of 102,400 bytes.
                byte[] buffer = new byte[1024 * 100];
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            // 记录app错误
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            file.delete();
        }
        return file;
    }
    /**
     * 计量单位的popupWindow
     */
    private void initPopUnit() {
        // The three option views are wired to the shared click listener. The popup is not
        // focusable but closes on outside touches.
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
     * 添加车源http请求
     */
    private void httpToSave() {
        // Runs only at the end of the upload chain, once urlImg and urlImg1 hold their final
        // paths. Each field below overwrites the matching field of the record received in
        // initData.
        cheYuan.setUser_id(MyApplication.USERID);
        cheYuan.setShip_address(ship_address.getText().toString().trim());
        cheYuan.setTo_address(to_address.getText().toString().trim());
        cheYuan.setCar_type(getCarType());
        // Submit has already matched this untrimmed text against one to nine digits, so the most
        // it can hold is 999,999,999. That is below Integer.MAX_VALUE (2,147,483,647), so the
        // parse cannot overflow.
        cheYuan.setCar_length(Integer.parseInt(car_length.getText().toString()));
        // The weight goes through TextUtil.getValue with "0" as its second argument, and the
        // result is then parsed as a double.
        cheYuan.setCar_weight(Double.parseDouble(TextUtil.getValue(car_weight.getText().toString().trim(),"0")));
        cheYuan.setName(name.getText().toString().trim());
        cheYuan.setPhone(phone.getText().toString().trim());
        cheYuan.setCargo_type(getCargoType());
        // Trimmed here just as submit trims it before the digit check, so the same one to nine
        // digits reach parseInt.
        cheYuan.setFreight(Integer.parseInt(freight.getText().toString().trim()));
        SimpleDateFormat simpledataSddd = new SimpleDateFormat("yyyy-MM-dd");
        // The date is stamped with today's date in the device time zone as yyyy-MM-dd, whatever
        // date the record had before.
        String date = simpledataSddd.format(new Date());
        cheYuan.setDate(date);
        cheYuan.setZh_time(zh_time.getText().toString().trim());
        // Both picture fields take the upload results. A slot that was skipped with no picture
        // keeps "".
        cheYuan.setCar_pic1(urlImg);
        cheYuan.setCar_pic2(urlImg1);
        MyLogUtils.debug("TAG","------------cheYuanData: "+cheYuan.toString());
        Intent intent = new Intent(ReCreateCheYuanActivity.this,CreateCheyuanOrder.class);
        intent.putExtra("cheYuanVo",cheYuan);
        // The progress dialog is dismissed before finish, so it does not outlive the window it
        // belongs to.
        if (dialog != null) {
            dialog.dismiss();
        }
        // finish only schedules the close, so the startActivity on the next line still opens the
        // order screen with the updated record.
        finish();
        startActivity(intent);

    }

    /**
     * Every way out of the upload chain except success comes here. Dismissing the dialog re-opens
     * submit, which returns early while a dialog is showing.
     */
    private void stopSubmit() {
        if (dialog != null) {
            dialog.dismiss();
        }
        UIUtils.toast("图片上传失败", false);
    }

    /**
     * Builds a fresh entry from the saved number, with the name from names and age set to that
     * index. A null or out-of-range number returns fallback. For example, 2 with car_types gives
     * "重型货车" with age 2, and 6 gives fallback.
     */
    private DatasBean savedType(String[] names, Integer num, DatasBean fallback) {
        if (num == null || num < 0 || num >= names.length) {
            return fallback;
        }
        DatasBean saved = new DatasBean();
        saved.setName(names[num]);
        saved.setAge(num);
        return saved;
    }

    private boolean isNotGoodsEmpty() {
        return !TextUtils.isEmpty(getCarType().toString());
    }
    /**
     * The value sent is the picker index, because setAge(i) stored each entry's position. The text
     * in car_type is not sent. initData selects the saved type.
     */
    private Integer getCarType(){
        return selectCarType.getAge();
    }

    /**
     * Same scheme for cargo: the age of the current entry, from 0 to 17.
     */
    private Integer getCargoType(){
        return selectCargoType.getAge();
    }

    /**
     * 初始化添加车源发货时间日历
     */
    private void initDatePicker() {
        // The dialog gives a month counted from 0, hence the +1 below. The text has no zero
        // padding, so month index 2 and day 5 become "-3-5". The time picker instead writes
        // zero-padded yyyy-MM-dd into the same zh_time field.
        datePickerDialog = new android.app.DatePickerDialog(this, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int day) {
                mYear = year;
                mMonth = month;
                mDay = day;
                String dateTrue = year + "-" + (month + 1) + "-" + day;
                // dateTarget is 1 when the dialog was opened from iv_zh_time; that case writes the
                // unpadded text into zh_time.
                if (dateTarget == 0) {
                    SimpleDateFormat simpledata = new SimpleDateFormat("yyyy-MM-dd");

                }else {
                    zh_time.setText(dateTrue);
                }
            }
        }, mYear, mMonth, mDay);
    }
    /**
     * 将日期格式转换成时间戳
     *
     * @param time   格式为：2017-02-20
     */
    public static String dateToStamp(String time) {
        // Parses in the device time zone and returns whole seconds since the epoch (milliseconds /
        // 1000, truncated). An empty string gives the current time. A parse failure, or a null
        // argument, whose parse throws inside the try, leaves the result as "".
        String res = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!"".equals(time)) {
            try {
                Date date = simpleDateFormat.parse(time);
                long ts = date.getTime();
                res = String.valueOf(ts / 1000);
            } catch (Exception e) {
                // 记录app错误
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            res = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return res;
    }
    /**
     * 获取 ImageView 的 Bitmap 对象
     */
    private Bitmap getBitmap(ImageView imageView) {
        // The cast requires a BitmapDrawable, which setImageBitmap produces; any other Drawable
        // type on the view makes the cast throw. No drawable returns null, which getBitmapImgUrl
        // treats as an empty slot.
        if (imageView.getDrawable() == null) {
            return null;
        } else {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();//拿到绑定在imageview上的drawable
            return drawable.getBitmap();
        }
    }

    /**
     * 启动相机
     */
    private void openSysCamera() {
        // The root imgName file is a fallback kept only if createOriImageFile throws. Otherwise
        // the photo goes to the new file it returns.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            // 记录app错误
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            // Before Android N a file URI is passed. From N on, file URIs cannot be shared with
            // other apps, so FileProvider builds a content URI. Its authority must match a
            // provider declared for the app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            // With EXTRA_OUTPUT set, the camera writes the full photo to imgUriOri. The result
            // branch reads that URI rather than any data in the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }
    /**
     * 创建原图路径文件
     */
    private File createOriImageFile() throws IOException {
        // createTempFile adds generated characters between this prefix and ".jpg", so two captures
        // in the same second still get separate files.
        String timeStamp = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File albumDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }
        // Records the path in imgPathOri as a side effect before returning the file.
        File image = File.createTempFile(timeStamp, ".jpg", albumDir);
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * 启动相册
     */
    private void openSysAlbum() {
        // The chosen image's URI comes back in the ALBUM_RESULT_CODE branch, which passes it
        // straight to cropPic.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);

    }
    /** 裁剪照片
     */
    private void cropPic(Uri uri) {
        // A null URI, an album pick with no data, returns without starting a crop. The 13:22
        // aspect and return-data false mean the result is written to imageUri rather than returned
        // in the intent.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Looks up the MediaStore row whose DATA column equals this file path and builds a content URI
     * from its _ID. When no row exists, an existing file is inserted as a new row; a missing file
     * gives null.
     */
    private Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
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
     * 拍照和相册以及裁剪照片返回
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        请求后返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 5 and 7 come from the two AddressActivity launches, and 8 from the driver
        // list. All three need a non-null extras bundle in data, or the getExtras calls throw.
        hadSelectedAddress = true;
        if (requestCode == 5 && resultCode == 6) {
            String address = data.getExtras().getString("address");
            ship_address.setText(address);
            String area,detail;
            // The address is split at its first space. For "A B C", area is "A" and detail is "B
            // C", since area.length()+1 equals index+1. With no space, the whole string is the
            // area and the detail is empty.
            int index = address.indexOf(" ");
            if (address.contains(" ") == true) {
                area = address.substring(0, index);
                detail = address.substring(area.length()+1, address.length());
                MyLogUtils.debug("TAG", "----------str1: "+area);
                MyLogUtils.debug("TAG", "----------str2: "+detail);
                addressBegin = area;
                addressDetial = detail;
            }else{
                addressBegin = address;
                addressDetial="";
            }
        } else if (requestCode == 7 && resultCode == 6) {
            String address = data.getExtras().getString("address");
            MyLogUtils.debug("TAG", "----------address: "+address);
            to_address.setText(address);
            String area,detail;
            int index = address.indexOf(" ");
            if (address.contains(" ") == true) {
                area = address.substring(0, index);
                detail = address.substring(area.length()+1, address.length());
                MyLogUtils.debug("TAG", "----------str1: "+area);
                MyLogUtils.debug("TAG", "----------str2: "+detail);
                toAddress = area;
                toAddressDetial = detail;
            }else{
                toAddress = address;
                toAddressDetial = "";
            }
        } else if (requestCode == 8 && resultCode == 9) {
            Bundle bundle = data.getExtras();
            getDriveId = bundle.getInt("getDriveId");
            MyLogUtils.debug("TAG","-----------getDriveId: "+getDriveId);
            String getDriveName = bundle.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);
        }

        // These branches switch on requestCode. A cancelled camera or crop result is skipped, and a
        // cancelled album result has no data. Request codes 5, 7 and 8 fall through the switch
        // without a match.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The photo itself is at imgUriOri. tempFile only points at the root imgName path,
                // which startPhotoCrop deletes and recreates empty before cropping from imgUriOri
                // into imageUri.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    // ContentResolver opens both file and content URIs, so this works for the URI
                    // built from IMAGE_FILE_LOCATION. If decoding fails, decodeStream returns null
                    // and setImageBitmap(null) leaves the chosen slot empty.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // imageIndex was set by the car_pic1 or car_pic2 click that opened the picture
                    // popup, and it picks the slot that receives the crop.
                    switch (imageIndex) {
                        case 0:
                            car_pic1.setImageBitmap(bitmap);
                            break;
                        case 1:
                            car_pic2.setImageBitmap(bitmap);
                            break;
                    }
                } catch (IOException e) {
                    // 记录app错误
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:
                if (data != null) {
                    Uri uri = data.getData();
                    cropPic(uri);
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
     * 裁剪或拍照后照片
     */
    private void startPhotoCrop(String pathImg, Uri uriImg) {
        // Leaves an empty file at pathImg. The crop below reads uriImg and writes imageUri, so
        // nothing here reads pathImg again.
        try {
            File file = new File(pathImg);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            // 记录app错误
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriImg, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From N on, uriImg is a FileProvider content URI. These flags let the crop app read it
        // and write through the URIs in the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * android 6.0以上需要动态申请权限
     */
    private void initPermission() {
        // Only the camera permission is checked. When it is missing, all three are requested under
        // REQUEST_PERMISSIONS, and both branches make the same request; one only shows a toast
        // first.
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }
    /**
     * 用户权限 申请 的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is read, which is the camera permission because it is first in the
        // requested array.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意授权
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                // 用户拒绝授权
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 拍照/选择照片的popupWindow
     */
    private void initPopPicChoose() {
        // Fills the window, so anchoring it at 0,0 with NO_GRAVITY covers the screen. Its three
        // buttons go through the shared listener, and each of them closes it.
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
     * 将bitmap转换为File
     */
    public File getFile(Bitmap bitmap) {
        // Uses the same size tiers and the same temp.jpg path as the two-argument getFile. The
        // file is returned even when writing failed, and the error is only logged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if ( bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);//压缩
        } else if (bitmap.getByteCount() > 1024 * 512){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);//压缩
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//压缩
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "temp.jpg");
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len = 0;
            byte[] buffer = new byte[1024 * 100];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            // 记录app错误
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 页面及popupWindow上的点击事件
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Request codes 5 and 7 tell onActivityResult whether an AddressActivity result fills
            // the start or the destination address.
            switch (v.getId()) {
                case R.id.ship_address://选择出发地
                    Intent intent11 = new Intent(context, AddressActivity.class);
                    intent11.putExtra("pageType","select");
                    startActivityForResult(intent11, 5);
                    break;
                case R.id.to_address://选择目的地
                    Intent intent12 = new Intent(context, AddressActivity.class);
                    intent12.putExtra("pageType","select");
                    startActivityForResult(intent12, 7);
                    break;
                case R.id.iv_delivery_date://选择发货时间
                    dateTarget = 0;
                    datePickerDialog.show();
                    break;
                // dateTarget 1 makes the date dialog write zh_time. The zh_time text click below
                // opens the time picker instead, so both routes set the same field, in unpadded
                // and padded form.
                case R.id.iv_zh_time://选择装货时间
                    dateTarget = 1;
                    datePickerDialog.show();
                    break;
                case R.id.car_pic1://图片选择
                    imageIndex = 0;
                    popPicChoose.showAtLocation(car_pic1, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.car_pic2:
                    imageIndex = 1;
                    popPicChoose.showAtLocation(car_pic2, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.bt_take://照相
                    popPicChoose.dismiss();
                    // PermissionRequestUtils.checkPermission calls accept or reject on the
                    // callback. Only accept opens the camera, and reject just shows a toast.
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
                case R.id.bt_choose://从相册选取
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
                case R.id.submit://发布车源
                    // The checks run in order, and the first empty field stops with the same
                    // required-field toast, so only one missing field is reported per tap.
                    if (ship_address.getText().toString().trim().isEmpty()){
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (to_address.getText().toString().trim().isEmpty()){
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (car_type.getText().toString().trim().isEmpty()){
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (car_length.getText().toString().trim().isEmpty()){
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (car_weight.getText().toString().trim().isEmpty()){
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (name.getText().toString().trim().isEmpty()){
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (phone.getText().toString().trim().isEmpty()){
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (cargo_type.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (zh_time.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    else if (freight.getText().toString().trim().isEmpty()){
                        UIUtils.toast("带红色圆点为必填项",false);
                    }
                    // Length and freight are sent as whole numbers.
                    else if (!car_length.getText().toString().matches("\\d{1,9}")
                            || !freight.getText().toString().trim().matches("\\d{1,9}")) {
                        UIUtils.toast("车长和运费请填写整数",false);
                    }
                    else if (car_pic1.getDrawable() == null) {
                        UIUtils.toast("至少选择一张图片",false);
                    }else {
                        // A dialog still showing means a submit is in flight, so a second tap
                        // returns without starting another upload chain.
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                return;
                            }
                        }
                        dialog = new ProgressDialog(context);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setMessage("请求中。。。");
                        dialog.show();
                        // Slot 0 is always the start. Each slot then moves on only from its own
                        // success callback, in getBitmapImgUrl.
                        getBitmapImgUrl(0);
                    }
                    break;
                case R.id.txtContract:
                    Intent intent14 = new Intent(context, WebActivity.class);
                    intent14.putExtra("getTitle", "运输管理合同");
                    intent14.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent14);
                    break;
                case R.id.rl_sel_driver:
                    Intent intent13 = new Intent(ReCreateCheYuanActivity.this, SjListActivity.class);
                    intent13.putExtra("pageType","searchSj");
                    startActivityForResult(intent13, 8);
                    break;
                case R.id.tv_cancel:
                    // Clears the driver chosen through request code 8 and hides this control until
                    // another driver is picked.
                    getDriveId=0;
                    tv_cancel.setVisibility(View.GONE);
                    break;
                case R.id.zh_time://装货时间
                    // Marks the time picker result for zh_time. Without this, timeType stays ""
                    // and the picker's callback writes nothing.
                    timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 查询车源详情（接口已停用，仅提示）
     */
    private void getProductDetail(int id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }
    /**
     * Sets urlImg and urlImg1 from the item's paths. A later submit therefore skips uploading a
     * slot that has a non-empty path and sends that path unchanged.
     */
    private void loadDetail(CheYuan item){
        ship_address.setText(item.getShip_address());
        to_address.setText(item.getTo_address());
        car_type.setText(EnumTypeUtils.getCarTypeByNum(item.getCar_type()));
        car_length.setText(item.getCar_length().toString());
        car_weight.setText(item.getCar_weight().toString());
        name.setText(item.getName());
        phone.setText(item.getPhone());
        // Shows the raw cargo number as text, unlike initData, which shows the name looked up by
        // EnumTypeUtils.
        cargo_type.setText(item.getCargo_type().toString());
        freight.setText(item.getFreight().toString());
        // Only a value that is non-empty and contains no "-" is passed to MyLogUtils.transForDate1
        // with the yyyy-MM-dd pattern.
        if (!TextUtils.isEmpty(item.getZh_time()) && !item.getZh_time().contains("-")) {
            zh_time.setText(MyLogUtils.transForDate1(item.getZh_time(), "yyyy-MM-dd"));
        }
        // The download_fail drawable is shown while loading and again if the load fails, so the
        // ImageView ends up with some drawable either way.
        Glide.with(this).load(MediaService.buildGlideUrl("http://www.freight-service.example:20032" + item.getCar_pic1())).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(car_pic1);
        Glide.with(this).load(MediaService.buildGlideUrl("http://www.freight-service.example:20032" + item.getCar_pic2())).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(car_pic2);
        urlImg = item.getCar_pic1();
        urlImg1 = item.getCar_pic2();
        //轮播图片的url地址
        String img1 = "http://www.freight-service.example:20032"+item.getCar_pic1();
        String img2 = "http://www.freight-service.example:20032"+item.getCar_pic2();
        ArrayList<String> urls = new ArrayList<>();
        // A missing path or the string "0" counts as no picture, so no URL is added for it.
        if (!TextUtils.isEmpty(item.getCar_pic1()) && !("0").equals(item.getCar_pic1())) {
            urls.add(img1);
        }
        if (!TextUtils.isEmpty(item.getCar_pic2()) && !("0").equals(item.getCar_pic2())) {
            urls.add(img2);
        }
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // The wheels start on the current date. The range set below limits selection to the years
        // 2000 through 2099.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //年份范围
        startDate.set(2000, 0, 1);
        // Calendar months count from 0, so month 11 is December. The start line's month 0 is
        // January.
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String timeStr = getTimeYear(date);
                // The selected date is written to zh_time only when timeType equals Timt_Type_End,
                // which only the zh_time click sets.
                if (timeType.equals(Timt_Type_Begin)) {

                } else if (timeType.equals(Timt_Type_End)) {
                    zh_time.setText(timeStr);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))//设置选中项的颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))//设置没有被选中项的颜色
                .build();

        // isDialog(true) above makes the picker show inside a Dialog. Its content is then re-laid
        // to full width at the bottom of the screen.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            //屏幕下边弹出
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params); //重新设置位置
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置位置
                // Dims the screen behind the picker to 70% while it is open.
                dialogWindow.setDimAmount(0.7f);//设置背景暗度
            }
        }
    }
    //         获取时间：年-月-日
    private String getTimeYear(Date date) {
        // Formats in the device time zone with zero padding, so month index 2 and day 5 give
        // "-03-05". The date dialog writes "-3-5" for the same pick.
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
