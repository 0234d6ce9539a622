/*
 * Shows a form pre-filled from a HuoYuan passed in the intent, lets the user edit it, and checks
 * the required fields on submit. initView looks up the views and builds the goods-type and unit
 * panels, the picture popup and both date pickers, so initData and initListener depend on it
 * having run first. One MyOnClickListener class dispatches taps by view id. Before showing a
 * picker it sets shared state (timeType, dateIndex, imageIndex), and the picker's callback reads
 * that state. Pictures go from camera or album through the system crop into imageUri, and
 * onActivityResult decodes the crop into the slot chosen by imageIndex; picked addresses come back
 * there too. httpToSave turns the form into a HuoYuan and opens CreateHuoyuanOrder with it, while
 * the submit button itself ends in getBitmapImgUrl.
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

public class ReCreateHuoYuanActivity extends BaseActivity {
    /**
     * A file URI string for temp.jpg at the external storage root. imageUri below is parsed from
     * it and is the output target of both crop paths.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//定义图片保存地址
    /**
     * Every crop writes to this same URI, so each result has to be read as soon as
     * CROP_RESULT_CODE arrives, before the next crop overwrites it. getFile also writes the same
     * temp.jpg path.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * These three request codes share onActivityResult with the address codes 5 and 7, the driver
     * code 8 and the literal case 3, so a new code must avoid all of these values.
     */
    private final int CAMERA_RESULT_CODE = 0;   //相机
    private final int CROP_RESULT_CODE = 1;     //裁剪
    private final int ALBUM_RESULT_CODE = 2;    //相册
    private File tempFile;
    private File file;
    /**
     * Name of the file at the external storage root that openSysCamera starts from and that the
     * camera result path deletes and recreates in startPhotoCrop.
     */
    private String imgName = "wudi.jpg";
    private String imgPathOri;//原图路径
    /**
     * Set in openSysCamera and handed to the camera as EXTRA_OUTPUT. The camera result later crops
     * from this URI, so it must survive until that result arrives.
     */
    private Uri imgUriOri;//原图Uri
    /**
     * 0 selects iv_cargo and 1 selects iv_cargo1. It is set when a picture slot is tapped and read
     * only when the crop result is decoded; any other value leaves both slots unchanged.
     */
    private int imageIndex;//选择图片索引
    //权限
    private final int REQUEST_PERMISSIONS = 0;

    private ImageView iv_cargo, iv_cargo1;//货物图片
    private TextView txtTitle, txtDeparture, txtDestination;//出发,到达
    private ProgressDialog dialog;
    private EditText ed_model, ed_car_length, ed_goods, ed_consignee_name, ed_consignee_phone;
    private EditText ed_total_freight, ed_name, ed_remarks;
    private TextView ed_count, txt_delivery_date, txt_deadline;//数量,送货日期,截止日期
    private Button bt_orders;
    private ImageView iv_delivery_date, iv_deadline;
    /**
     * Routes the DatePickerDialog result: 0 writes txt_delivery_date and any other value writes
     * txt_deadline.
     */
    private int dateIndex;//0 送货日期，1 截止日期
    private DatePickerDialog datePickerDialog;
    /**
     * The date is read once, when the activity object is constructed. mYear, mMonth and mDay seed
     * the DatePickerDialog, and because the dialog is built once in initDatePicker, later updates
     * in onDateSet do not re-seed it.
     */
    Calendar ca = Calendar.getInstance();
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);
    private PopupWindow popPicChoose, popUnit;
    private String imageUrl = "";
    /**
     * Sent as hpic and hpic2 by httpToSave. Only loadDetail fills them; otherwise they stay ""
     * even when initData has loaded images into the slots.
     */
    private String urlImg = "", urlImg1 = "";
    /**
     * Read from the intent in initView. The value "change" makes initView read the "id" extra and
     * call getProductDetail.
     */
    private String pageType = "";
    /**
     * Stays -1 unless pageType is "change"; then it takes the "id" extra, or 0 if that extra is
     * absent.
     */
    private int getId = -1;
    TextView tv_goods_type, tv_cargo_unit;
    RelativeLayout rl_goods_type, rl_cargo_unit;
    /**
     * The row currently under each picker's cursor, defaulted to the first entry in initView. It
     * is copied to the visible text only when the matching confirm button is pressed.
     */
    DatasBean selectType, selectCargoUnit;

    TextView tv_sv_cancel, tv_sv_confirm;//货物类型
    PickerScrollView sv_goodstype;

    TextView tv_cu_cancel, tv_cu_confirm;//货物单位
    PickerScrollView sv_cargo_unit;

    /**
     * Assigned in initView. MyOnClickListener and showTimePicker use it, so showTimePicker must be
     * called after that assignment.
     */
    private ReCreateHuoYuanActivity context = null;

    /**
     * Each DatasBean's age is its index in this array. httpToSave sends types as the index of the
     * displayed text found by indexOf, so reordering changes the numbers sent, and text not in the
     * array sends -1.
     */
    String[] goodsType = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药",
            "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品",
            "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    /**
     * The unit is sent as the displayed text, not as an index, so changing these names changes the
     * values sent.
     */
    String[] cargoUnit = {"吨", "件", "箱", "罐", "其他"};

    /**
     * Filled field by field in httpToSave and passed on as the "huoYuanVo" extra.
     */
    HuoYuan huoYuan = new HuoYuan();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Every id looked up below must exist in this layout, or the later setText and
        // setOnClickListener calls on that view fail.
        setContentView(R.layout.activity_create_bill_source);
        context = this;
        //初始化UI
        txtTitle = findViewById(R.id.txtTitle); txtTitle.setText("发布货源");
        txtDeparture = findViewById(R.id.txtDeparture);//出发地
        txtDestination = findViewById(R.id.txtDestination);//终点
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

        bt_orders = findViewById(R.id.tv_text1);
        iv_delivery_date = findViewById(R.id.iv_delivery_date);
        iv_deadline = findViewById(R.id.iv_deadline);
        // Shown after a driver is picked (result code 9) and hidden again by its own click, which
        // also clears getDriveId.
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
        // Both lists pair each name with its array index through setAge. For example, "盐" is at
        // index 8 of goodsType.
        ArrayList<DatasBean> goodsTypes = new ArrayList<>();
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean datas = new DatasBean();
            datas.setName(goodsType[i]);
            datas.setAge(i);
            goodsTypes.add(datas);
        }
        ArrayList<DatasBean> cargoUnits = new ArrayList<>();
        for (int i = 0; i < cargoUnit.length; i++) {
            DatasBean datas = new DatasBean();
            datas.setName(cargoUnit[i]);
            datas.setAge(i);
            cargoUnits.add(datas);
        }
        sv_goodstype.setData(goodsTypes);
        // Row 0 is the preset selection, so pressing confirm without scrolling writes the first
        // name into the text view.
        selectType = goodsTypes.get(0);
        sv_goodstype.setSelected(0);
        // Both picker panels start hidden; tapping rl_goods_type or rl_cargo_unit shows them, and
        // confirm or cancel hides them.
        v_type = findViewById(R.id.v_type);
        v_type.setVisibility(View.GONE);

        sv_cargo_unit.setData(cargoUnits);
        selectCargoUnit = cargoUnits.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        // getProductDetail only shows a toast and logs, so in change mode loadDetail is not
        // reached from here.
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // The popups and both pickers are built here, before any click can reach
        // MyOnClickListener, which calls popPicChoose, datePickerDialog and pvTime directly.
        initPopUnit();
        initPopPicChoose();
        initDatePicker();

        //选择时间
        showTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();

        //获取商家点击传来的货源信息，类型：HuoYuan
        Intent intent = getIntent();
        // A missing "shangJiaHuoYuan" extra leaves huoYuanIntent null, and the first getter call
        // below then throws a NullPointerException.
        HuoYuan huoYuanIntent = (HuoYuan)intent.getSerializableExtra("shangJiaHuoYuan");
        //显示
        txtDeparture.setText(huoYuanIntent.getShip_address()+" "+huoYuanIntent.getDetail_address());
        txtDestination.setText(huoYuanIntent.getTo_address()+" "+huoYuanIntent.getTo_detail_address());
        ed_model.setText(huoYuanIntent.getModels());
        ed_car_length.setText(huoYuanIntent.getChechang());
        ed_goods.setText(huoYuanIntent.getGoods());
        // The numeric type is turned into text here. httpToSave maps it back through
        // goodsType.indexOf, so the text from EnumTypeUtils must match an entry of goodsType.
        tv_goods_type.setText(EnumTypeUtils.getGoodsTypeByNum(huoYuanIntent.getTypes()));
        // The count field gets car_load. httpToSave sends this one field as both weight and
        // car_load.
        ed_count.setText(huoYuanIntent.getCar_load());
        tv_cargo_unit.setText(huoYuanIntent.getDanwei());
        ed_consignee_name.setText(huoYuanIntent.getCon_name());
        ed_consignee_phone.setText(huoYuanIntent.getCon_phone());
        ed_total_freight.setText(huoYuanIntent.getHuo_price());
        // Only non-empty picture paths are loaded; an empty path leaves the slot as the layout set
        // it. A null path makes isEmpty throw. Submitting needs iv_cargo to hold a drawable, which
        // this load or a cropped photo can supply.
        if (!huoYuanIntent.getHpic().isEmpty())
           Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(huoYuanIntent.getHpic()))).into(iv_cargo);
        if (!huoYuanIntent.getHpic2().isEmpty())
          Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(huoYuanIntent.getHpic2()))).into(iv_cargo1);

        ed_remarks.setText(huoYuanIntent.getRemark());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own MyOnClickListener. The class holds no state of its own and only
        // switches on the clicked view's id.
        txtDeparture.setOnClickListener(new MyOnClickListener());
        txtDestination.setOnClickListener(new MyOnClickListener());
        txt_delivery_date.setOnClickListener(new MyOnClickListener());
        txt_deadline.setOnClickListener(new MyOnClickListener());
        iv_cargo.setOnClickListener(new MyOnClickListener());
        iv_cargo1.setOnClickListener(new MyOnClickListener());
        bt_orders.setOnClickListener(new MyOnClickListener());
        iv_delivery_date.setOnClickListener(new MyOnClickListener());
        iv_deadline.setOnClickListener(new MyOnClickListener());
        tv_cancel.setOnClickListener(new MyOnClickListener());
        // selectType follows every scroll, but the text changes only on confirm. Cancel hides the
        // panel without resetting selectType, so a later confirm uses the last row scrolled to.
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

        // Same scroll-then-confirm rule as the goods type picker: cancel keeps the scrolled row in
        // selectCargoUnit.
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
     * 初始化货物单位
     */
    private void initPopUnit() {
        // Builds the unit popup with three options. Its size follows its content because of
        // WRAP_CONTENT.
        View inflate = View.inflate(this, R.layout.pop_sel_unit, null);
        inflate.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());

        popUnit = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击弹窗外隐藏自身
        popUnit.setOutsideTouchable(true);
        // A non-focusable popup does not take key focus, so key events such as back keep going to
        // the activity.
        popUnit.setFocusable(false);
        // 设置同意pop在其他区域得到触摸
        popUnit.setTouchable(true);
    }

    /**
     * Dispatches by view id. State set here (timeType, dateIndex, imageIndex) must be set before
     * the picker or popup is shown, because their callbacks read it later.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Request code 8 is handled in onActivityResult only when the result code is 9.
                case R.id.rl_sel_driver://司机
                    Intent intent1 = new Intent(ReCreateHuoYuanActivity.this, SjListActivity.class);
                    intent1.putExtra("pageType", "searchSj");
                    startActivityForResult(intent1, 8);
                    break;
                case R.id.txtContract://合同
                    intent1 = new Intent(context, WebActivity.class);
                    intent1.putExtra("getTitle","运输管理合同");
                    intent1.putExtra("getUrl",AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent1);
                    break;
                // Departure uses request code 5 and destination uses 7. Both count only when
                // AddressActivity returns result code 6.
                case R.id.txtDeparture://出发地
                    Intent intent = new Intent(context, AddressActivity.class);
                    intent.putExtra("pageType", "select");
                    startActivityForResult(intent, 5);
                    break;
                case R.id.txtDestination://目的地
                    intent = new Intent(context, AddressActivity.class);
                    intent.putExtra("pageType", "select");
                    startActivityForResult(intent, 7);
                    break;
                // timeType picks which text view the TimePickerView callback writes into.
                case R.id.txt_delivery_date://送货日期
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                case R.id.txt_deadline://截止日期
                    timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                // The icons open the platform DatePickerDialog instead; dateIndex decides which
                // field it fills.
                case R.id.iv_delivery_date://送货日期
                    dateIndex = 0;
                    datePickerDialog.show();
                    break;
                case R.id.iv_deadline://截止日期
                    dateIndex = 1;
                    datePickerDialog.show();
                    break;
                // imageIndex records the target slot before the choice popup appears; the crop
                // result reads it much later.
                case R.id.iv_cargo://货物图片1
                    imageIndex = 0;
                    popPicChoose.showAtLocation(iv_cargo, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.iv_cargo1://货物图片2
                    imageIndex = 1;
                    popPicChoose.showAtLocation(iv_cargo1, Gravity.NO_GRAVITY, 0, 0);
                    break;
                // The popup is dismissed first. The camera opens only if PermissionRequestUtils
                // calls accept.
                case R.id.bt_take://拍照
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
                case R.id.bt_choose://相册选取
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
                // Required fields are checked in this order, and the first empty one shows the
                // message and stops. Name, model, car length, remarks, the addresses and the
                // delivery date are not checked here.
                case R.id.tv_text1://下单
                    if (tv_goods_type.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                        return;
                    }
                    if (txt_deadline.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                        return;
                    }
                    if (ed_goods.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                        return;
                    }
                    if (ed_count.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                        return;
                    }
                    if (ed_consignee_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                        return;
                    }
                    if (ed_consignee_phone.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                        return;
                    }
                    if (ed_total_freight.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项",false);
                        return;
                    }
                    // Only the first picture slot is required; iv_cargo1 may stay empty.
                    if (iv_cargo.getDrawable() == null) {
                        UIUtils.toast("至少选择一张图片",false);
                        return;
                    }
                    // While a progress dialog is showing, a second tap returns here, so it cannot
                    // start a second submit.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    // Submitting ends in getBitmapImgUrl, which only shows a toast and writes a
                    // debug log.
                    getBitmapImgUrl(0);
                    break;
                // Clears the picked driver: the id goes back to 0 and the clear button is hidden.
                case R.id.tv_cancel://取消选择司机
                    getDriveId=0;
                    tv_cancel.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * type is ignored. The method only shows a toast and logs the same message.
     */
    private void getBitmapImgUrl(int type) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * When no address was picked, the departure and destination texts are split at their first
     * space. For example, "AreaX Road 5" gives addressBegin "AreaX" and addressDetial "Road 5".
     * Text with no space makes indexOf return -1, and substring then throws.
     */
    private void httpToSave() {
        if (!hadSelectedAddress) {
            String departure = txtDeparture.getText().toString().trim();
            addressBegin = departure.substring(0, departure.indexOf(" "));
            addressDetial = departure.substring(addressBegin.length() + 1, departure.length());

            String destination = txtDestination.getText().toString().trim();
            toAddress = destination.substring(0, destination.indexOf(" "));
            toAddressDetial = destination.substring(toAddress.length() + 1, destination.length());
        }
        // The user id comes from the static field on MyApplication at the moment of sending.
        huoYuan.setUser_id(MyApplication.USERID);
        huoYuan.setShip_address(addressBegin);
        huoYuan.setDetail_address(addressDetial);
        huoYuan.setTo_address(toAddress);
        huoYuan.setTo_detail_address(toAddressDetial);
        huoYuan.setGoods(getGoods());
        // The one count field is sent as both weight and car_load, and the price below multiplies
        // by it.
        huoYuan.setWeight(ed_count.getText().toString().trim());
        // date is today's date in yyyy-MM-dd form, not the delivery date picked in the form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        huoYuan.setDate(date);
        huoYuan.setName(ed_name.getText().toString().trim());
        // phone takes the consignee phone, the same value that con_phone gets below.
        huoYuan.setPhone(ed_consignee_phone.getText().toString().trim());
        huoYuan.setCon_name(getConName());
        huoYuan.setCon_phone(getConPhone());
        huoYuan.setRemark(getRemark());
        huoYuan.setModels(getModels());
        huoYuan.setChechang(getChechang());
        huoYuan.setCar_load(ed_count.getText().toString().trim());
        huoYuan.setHpic(urlImg);
        huoYuan.setHpic2(urlImg1);
        // The unit sent is the one shown: the source's own until the unit picker changes it.
        huoYuan.setDanwei(tv_cargo_unit.getText().toString().trim());
        huoYuan.setHuo_price(ed_total_freight.getText().toString().trim());
            // Both strings are parsed as doubles, so non-numeric freight or count throws
            // NumberFormatException. For example, "120" and "3" become BigDecimal 120.0 and 3.0,
            // each with scale 1, and their product is "360.00", with scale 2.
            BigDecimal price = BigDecimal.valueOf(Double.valueOf(huoYuan.getHuo_price()))
                                    .multiply(BigDecimal.valueOf(Double.valueOf(huoYuan.getWeight())));
            huoYuan.setPrice(price.toString());
        // The deadline text is sent as both xh_time and last_xh_time.
        String timt = txt_deadline.getText().toString().trim();
        huoYuan.setXh_time(timt);
        huoYuan.setLast_xh_time(timt);
        // Maps the shown goods type back to its index in goodsType. Text not in the array gives
        // -1.
        huoYuan.setTypes(Arrays.asList(goodsType).indexOf(tv_goods_type.getText().toString()));
        huoYuan.setType("huiyuan");
        MyLogUtils.debug("TAG", "------------huoYuanData: " + huoYuan.toString());
        dialog.dismiss();
        //下单
        Intent intent = new Intent(this, CreateHuoyuanOrder.class);
        intent.putExtra("huoYuanVo",huoYuan);
        finish();
        startActivity(intent);
    }

    private boolean isNotGoodsEmpty() {
        return !TextUtils.isEmpty(getGoods());
    }

    /**
     * Each getter returns the trimmed field text, so text made only of spaces counts as empty.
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

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // 参数时间都是从0开始的,0代表一月
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // Called with a zero-based month. The delivery date goes through Calendar and
            // SimpleDateFormat and comes out zero-padded. The deadline is built by string joining:
            // the month gets +1 and single digits stay unpadded, so month index 2 becomes "3".
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked date is stored back into the fields, but the dialog keeps its own
                // state, so these values do not re-seed it.
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                String str = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                if (dateIndex == 0)//送货日期
                {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar picked = Calendar.getInstance();
                    picked.set(year, monthOfYear, dayOfMonth);
                    txt_delivery_date.setText(format.format(picked.getTime()));//设置日期
                } else//截止日期
                {
                    txt_deadline.setText(str);
                }
            }
        }, mYear, mMonth, mDay);
    }

    /**
     * 日期变为时间戳
     *
     * @param s yyyy-MM-dd 格式的日期，为空时取当前时间
     */
    public static String dateToStamp(String s) {
        // Parses yyyy-MM-dd in the default time zone, so the stamp is local midnight, in seconds,
        // because integer division by 1000 drops the milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String res = "";
        // An empty string gives the current time in seconds. A parse failure, or a null s (which
        // makes parse throw), is logged and leaves "".
        if (!"".equals(s)) {
            try {
                res = String.valueOf(simpleDateFormat.parse(s).getTime() / 1000);//转时间戳
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            res = String.valueOf(System.currentTimeMillis() / 1000);//转时间戳
        }
        return res;
    }

    /**
     * Returns null for an empty view. Any drawable that is not a BitmapDrawable makes the cast
     * throw ClassCastException.
     */
    private Bitmap getBitmap(ImageView iv) {
        if (iv.getDrawable() == null) {
            return null;
        } else {
            return ((BitmapDrawable) iv.getDrawable()).getBitmap();
        }
    }

    /**
     * 打开系统相机
     */
    private void openSysCamera() {
        // file first points at imgName in the external storage root. If createOriImageFile throws
        // IOException, that first value is kept and the camera writes there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            // 适配安卓7系统
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri= Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
        startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * 创建原图图片存放文件夹
     *
     * @return File
     */
    private File createOriImageFile() throws IOException {
        // The prefix holds the capture time to the second. createTempFile adds its own characters
        // between prefix and suffix, so two captures in the same second still get different names.
        String timeStamp = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // getExternalFilesDir returns null when external storage is unavailable, and this line
        // then throws NullPointerException, which openSysCamera does not catch.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File imageFile = File.createTempFile(timeStamp, ".jpg", dir);
        // The absolute path is recorded in imgPathOri as a side effect of creating the file.
        imgPathOri = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * 打开系统相册
     */
    private void openSysAlbum() {
        // The picked image's URI comes back as data.getData() under ALBUM_RESULT_CODE, and from
        // there it is cropped.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * 裁剪方法1
     *
     * @param uri
     */
    private void cropPic(Uri uri) {
        // A null URI returns before any crop starts, so no CROP_RESULT_CODE arrives for it.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The ratio is passed as integers, width 13 to height 22.
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // With return-data false the crop app returns no bitmap in the intent; the result is read
        // from imageUri instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * 通过文件Path,转Uri
     */
    private Uri getImageContentUri(File imageFile) {
        // Looks up the MediaStore row whose DATA column equals the file path. If one exists, it
        // returns a content URI built from its id; for example, id 42 gives ".../images/media/42".
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // With no matching row, an existing file is inserted as a new row and the inserted URI
            // is returned. A missing file returns null.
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
        // A departure or destination pick sets this flag. After that, httpToSave uses the stored
        // address fields instead of splitting the departure and destination text.
        hadSelectedAddress |= (requestCode == 5 || requestCode == 7) && resultCode == 6;
        // The returned address is split at its first space. For example, "AreaX Road 5" gives area
        // "AreaX" and detail "Road 5". Text without a space becomes the whole area, with an empty
        // detail.
        if (requestCode == 5 && resultCode == 6) {
            //出发地选完值
            Bundle b = data.getExtras();
            String address = b.getString("address");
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
        } else if (requestCode == 7 && resultCode == 6) {
            //目的地选完值
            Bundle b = data.getExtras();
            String destination = b.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + destination);
            txtDestination.setText(destination);
            if (destination.contains(" ")) {
                String area = destination.substring(0, destination.indexOf(" "));
                String detail = destination.substring(area.length() + 1, destination.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            } else {
                toAddress = destination;
                toAddressDetial = "";
            }
        } else if (requestCode == 8 && resultCode == 9) {
            Bundle b = data.getExtras();
            getDriveId = b.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            b.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);
        }

        // 照相，保存并裁剪照片
        // 结果码不等于取消时候
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case CAMERA_RESULT_CODE://相机
                    // tempFile points at the same imgName file that startPhotoCrop deletes and
                    // recreates empty. The crop itself reads the camera's photo through imgUriOri.
                    tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                    startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);//拍照+裁剪
                    break;
                case CROP_RESULT_CODE:
                    Bitmap bitmap = null;
                    try {
                        // Reads back the file the crop app wrote to imageUri. If it cannot be
                        // decoded, decodeStream returns null and setImageBitmap(null) clears the
                        // slot, which then blocks submit when the slot is iv_cargo.
                        InputStream in = getContentResolver().openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(in);//图片设置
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
                    //相册中选取
                    if (data != null) {
                        cropPic(data.getData());
                    }
                    break;
                case 3://运者处理
                    if (resultCode==2){
                        data.getStringExtra("phone");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 拍照后裁剪
     *
     * @param data 原始图片Path
     * @param uri  图片路径
     */
    private void startPhotoCrop(String data, Uri uri) {
        // The file at data is deleted if present and recreated empty. An IOException is only
        // logged, and the crop still starts.
        try {
            File dir = new File(data);
            if (dir.exists()) {
                dir.delete();
            }
            dir.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
//系统裁剪图片的意图
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
//aspectX,aspectY裁剪比例
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From API 24 on, the URI comes from FileProvider, and these flags let the crop app read
        // it and write its output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
//给裁剪完的图片设置输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
//如果不需要返回的话改为fasle即可
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * 动态申请权限
     */
    private void initPermission() {
        // Only the camera permission is checked, but the camera and both storage permissions are
        // requested together. Both branches make the same request; they differ only in the toast
        // shown first.
        String permissions[] = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean checkCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        if (checkCameraPermission) {
            // 用户曾拒绝过该权限时返回true
            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            if (showRequestPermission) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked. That is CAMERA, because it comes first in the requested
        // array.
        if (requestCode == REQUEST_PERMISSIONS) {
            //如果允许授权，回调数组有值，数组第一个值时PERMISSION_GRANTED（允许）
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化选择选择图片弹窗
     */
    private void initPopPicChoose() {
        // The three buttons route through MyOnClickListener's bt_take, bt_choose and bt_cancel
        // cases. MATCH_PARENT makes the popup cover the screen wherever showAtLocation places it.
        View inflate = View.inflate(this, R.layout.pop_pic_choose, null);
        inflate.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        inflate.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        popPicChoose = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击弹窗外隐藏自身
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        // 设置同意pop在其他区域得到触摸
        popPicChoose.setTouchable(true);
    }

    /**
     * 压缩图片保存本地并获取file
     *
     * @param bitmap
     * @return
     */
    public File getFile(Bitmap bitmap, int type) {
        // Quality is chosen by the bitmap's in-memory size, not its file size. For example,
        // 1000×800 ARGB_8888 is 3,200,000 bytes, over 1 MiB, so quality 30. 600×400×4 is 960,000
        // bytes, over 512 KiB, so 60. Anything at or under 512 KiB gets 100. type is ignored.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
// 通过压缩图片，把压缩后的数据存放到baos中(质量压缩)
// 这里压缩不会影响bitmap占用内存大小
        if (bitmap.getByteCount() > 1024 * 1024)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        else if (bitmap.getByteCount() > 512 * 1024)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        else
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Writes to temp.jpg at the external storage root, the same path that imageUri names, so
        // it replaces the last crop output.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");// 输出的文件流,保存到手机根目录
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);// 输出的文件流
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把compress包装到InputStream
            // The compressed bytes are copied in chunks of up to 102,400 bytes. An exception is
            // logged, and the File is returned all the same.
            byte[] buffer = new byte[102400];
            int count = 0;// 每次写到
            while ((count = isBm.read(buffer)) != -1) {
                fos.write(buffer, 0, count);// 把数据写到file中
            }
            fos.close();// 关闭输出流
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

    /**
     * id is ignored. The method only shows a toast and logs the same message.
     */
    private void getProductDetail(int id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Fills the form from a ProductOwnerBean. Here the area and detail are joined with no space
     * between them.
     */
    private void loadDetail(ProductOwnerBean productBean) {
        txtDeparture.setText(productBean.getShip_address() + productBean.getDetail_address());
        txtDestination.setText(productBean.getTo_address() + productBean.getTo_detail_address());
        ed_name.setText(productBean.getName());
        ed_model.setText("" + productBean.getModels());
        ed_car_length.setText(productBean.getChechang());
        if (!TextUtils.isEmpty(productBean.getDate()) && !productBean.getDate().contains("-")) {
            MyLogUtils.transForDate1(productBean.getAdd_time(), "yyyy-MM-dd");
        }
        String endTime = "";
        // Only a non-empty last_time without '-' is converted as a timestamp. An empty value, or
        // one already containing '-', leaves the deadline blank.
        if (!TextUtils.isEmpty(productBean.getLast_time()) && !productBean.getLast_time().contains("-")) {
            endTime = MyLogUtils.transForDate1(productBean.getLast_time(), "yyyy-MM-dd");
        }
        txt_deadline.setText(endTime);
        ed_goods.setText("" + productBean.getGoods());
        ed_count.setText(productBean.getWeight());
        ed_consignee_name.setText(productBean.getCon_name());
        ed_consignee_phone.setText(productBean.getCon_phone());
        ed_total_freight.setText("" + productBean.getHuo_price());
        // download_fail serves as both placeholder and error image, so iv_cargo holds a drawable
        // from this call on and passes the submit picture check.
        Glide.with(this)
                .load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(productBean.getHpic())))
                .placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(iv_cargo);
        Glide.with(this)
                .load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(productBean.getHpic2())))
                .placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(iv_cargo1);
        // The server paths are kept so httpToSave can send them as hpic and hpic2.
        urlImg = productBean.getHpic();
        urlImg1 = productBean.getHpic2();
        // The shown goods type comes from getType. httpToSave maps it back by its position in
        // goodsType.
        tv_goods_type.setText(productBean.getType());
    }

    /**
     * Set by onActivityResult when an address is picked, or by httpToSave's text split when none
     * was.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    private String toAddress= "";
    private String toAddressDetial = "";
    /**
     * Set from the driver list result (code 9) and reset to 0 by the clear button.
     */
    private int getDriveId=0;
    /**
     * Once true it stays true, because onActivityResult only ORs into it.
     */
    private boolean hadSelectedAddress = false;//选择了地址

    View vCargoUnit;
    View v_type;

    TextView tv_cancel;
    /**
     * Built once in showTimePicker and reused for both the delivery date and the deadline, with
     * timeType telling them apart.
     */
    private TimePickerView pvTime;
    private final String Timt_Type_Begin = "begin",Timt_Type_End="end";
    /**
     * Stays "" until a date text view is tapped. A selection made while it is "" matches neither
     * branch and writes nothing.
     */
    private String timeType = "";
    private void showTimePicker(){
        // Calendar months are zero-based, so the 0 and 11 below are the first and last months of
        // the year.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //forword setRangDate() be sure don't repeat invoke setDate()
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Formats the chosen day as zero-padded yyyy-MM-dd and writes it to the field that
                // timeType names.
                String getTime = getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin)){
                    txt_delivery_date.setText(getTime);//送货日期
                }else if (timeType.equals(Timt_Type_End)){
                    txt_deadline.setText(getTime);//截止日期
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//default is true
                .isCyclic(false)//whether display cycle default is true
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//title text color
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//submit text color
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//cancel text color
                .setTitleBgColor(Color.WHITE)//头部背景色
                .setBgColor(Color.WHITE)//窗体背景色
                .setDate(selectedDate)//default is system time
                .setRangDate(startDate, endDate)// if not set will display all date from 1970-2099
                .setLabel("年", "月", "日", "时", "分", "秒")//defautl unit is 年月日时分秒
                .isCenterLabel(false) //whether only display center label default is true
                .isDialog(true) //whether display as dialog, default false
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))//center label color
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))//default is gray
                .build();

        // With isDialog(true), the picker lives in a dialog. Its container is stretched to full
        // width and the window is pinned to the bottom with a slide animation and 0.7 dimming.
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
                dialogWindow.setDimAmount(0.7f);// 背景变暗程度
            }
        }
    }
    /**
     * Logs the chosen instant in milliseconds and returns it as yyyy-MM-dd in the default time
     * zone, zero-padded.
     */
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
