/*
 * Shows a public cargo listing that arrives as a serialized HuoYuan under the "huoYuanDetail"
 * extra. initView finds the views and fills the goods-type and cargo-unit pickers; initData writes
 * the listing into those views and disables editing; initListener wires the call, picker and
 * cancel buttons. One MyOnClickListener class routes clicks from the screen and from two popups,
 * and its order branch checks required fields, copies the form into the huoYuan field and opens
 * CreateHuoyuanOrder. onActivityResult takes address and driver picks, and chains a camera shot or
 * album pick into a crop whose output fills one of two cargo images. initView must run before
 * initData, which reads the views it finds.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.PickerScrollView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 查看公开货源详情
 */
public class GetGKHuoYuanActivity extends BaseActivity {

    private TextView txtTitle, txtDeparture, txtDestination, txt_delivery_date, txt_deadline, ed_count;
    private EditText ed_goods, ed_consignee_name, ed_consignee_phone, ed_total_freight, ed_car_length, ed_name, ed_model, ed_remarks;
    private Button bt_orders;
    private ImageView iv_delivery_date, iv_deadline, iv_cargo, iv_cargo1, img_call;
    private PopupWindow popUnit;
    private PopupWindow popPicChoose;
    private File tempFile;
    private File file;
    /**
     * Built once when the class loads, from the external storage root; imageUri below is parsed
     * from it and is the single crop output location shared by both crop paths.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    /**
     * Passed as EXTRA_OUTPUT to cropPic and startPhotoCrop, then opened in the CROP_RESULT_CODE
     * case of onActivityResult to read the cropped picture back.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * The request codes 0, 1 and 2 are matched in the switch of onActivityResult, so they must
     * stay distinct from the codes 3, 5, 7 and 8 handled there; REQUEST_PERMISSIONS shares the
     * value 0 without conflict because permission results arrive through
     * onRequestPermissionsResult instead.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * File name that the camera branch rebuilds in the external storage root and passes to
     * startPhotoCrop as the path to recreate.
     */
    private String imgName = "wudi.jpg";//图片名称
    RelativeLayout rl_goods_type, rl_cargo_unit;
    private final int REQUEST_PERMISSIONS = 0x00;
    private DatePickerDialog datePickerDialog;
    /**
     * Calendar read when the activity object is created; the three fields below seed the
     * DatePickerDialog built in initDatePicker and are overwritten on each pick.
     */
    Calendar ca = Calendar.getInstance();
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);
    /**
     * Chooses which text view onDateSet writes: 0 writes txt_delivery_date, any other value writes
     * txt_deadline.
     */
    private int pickType;//0:发货时间，1：最晚到货时间
    private String imageUrl = "";
    /**
     * Chooses the ImageView that receives a cropped bitmap: 0 selects iv_cargo, 1 selects
     * iv_cargo1, and other values leave both unchanged.
     */
    private int imageIndex;
    private String imgPathOri;
    /**
     * Uri the camera writes its picture to; it is also handed to startPhotoCrop as the source the
     * crop reads.
     */
    private Uri imgUriOri;
    /**
     * Image references copied into hpic and hpic2 by httpToSave; loadDetail sets them from the
     * bean, and the order branch replaces them only when the matching ImageView holds a drawable.
     */
    private String urlImg = "";
    private String urlImg1 = "";
    private String pageType = "";
    private ProgressDialog dialog;
    /**
     * Stays -1 unless pageType is "change", in which case the "id" extra is read with 0 as its
     * default.
     */
    private int getId = -1;
    private GetGKHuoYuanActivity context = null;
    TextView  tv_cancel;
    /**
     * Array order defines the goods-type codes: each index becomes a DatasBean age in initView and
     * the types value in httpToSave through indexOf, so reordering entries changes the codes sent.
     */
    String[] goodsType = new String[]{"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材",
            "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属",
            "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    // 货物单位
    String[] cargoUnit = new String[]{"吨", "件", "箱", "罐", "其他"};
    /**
     * Scroll pickers filled in initView; each sits inside a panel (v_type, vCargoUnit) that starts
     * hidden.
     */
    PickerScrollView sv_goodstype, sv_cargo_unit;

    /**
     * Current picker choices, both set to the first entry in initView; the confirm buttons write
     * their names into the matching label.
     */
    DatasBean selectType, selectCargoUnit;
    /**
     * Order payload filled by httpToSave; initData declares a local of the same name that shadows
     * this field.
     */
    HuoYuan huoYuan = new HuoYuan();
    TextView tv_sv_cancel, tv_sv_confirm, tv_cu_cancel, tv_cu_confirm, tv_goods_type, tv_cargo_unit;
    View vCargoUnit, v_type;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup is done by the BaseActivity hooks initView, initData and initListener
        // overridden below.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Content view must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_get_huoyuan_gk);
        context = this;
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("查看公开货源");

        txtDeparture = findViewById(R.id.txtDeparture);
        txtDestination = findViewById(R.id.txtDestination);
        ed_name = findViewById(R.id.ed_name);//联系人
        ed_model = findViewById(R.id.ed_model);//车型
        ed_car_length = findViewById(R.id.ed_car_length);//车长
        txt_delivery_date = findViewById(R.id.txt_delivery_date);//发货时间
        txt_deadline = findViewById(R.id.txt_deadline);//最晚到货时间;
        ed_goods = findViewById(R.id.ed_goods);//货物
        ed_count = findViewById(R.id.ed_count);//货物重量
        ed_consignee_name = findViewById(R.id.ed_consignee_name);//收货人
        ed_consignee_phone = findViewById(R.id.ed_consignee_phone);//收货人电话
        ed_total_freight = findViewById(R.id.ed_total_freight);//总运费(元)
        iv_cargo = findViewById(R.id.iv_cargo);//货物图片1
        iv_cargo1 = findViewById(R.id.iv_cargo1);//货物图片2
        bt_orders = findViewById(R.id.tv_text1);//生成订单
        bt_orders.setVisibility(View.GONE);

        iv_delivery_date = findViewById(R.id.iv_delivery_date);//发货时间
        iv_deadline = findViewById(R.id.iv_deadline);//最晚到货时间
        img_call = findViewById(R.id.img_call);//收货人电话
        tv_cancel = findViewById(R.id.tv_cancel);//已选车主取消;
        tv_goods_type = findViewById(R.id.tv_goods_type);//货物类型
        rl_goods_type = findViewById(R.id.rl_goods_type);//货物类型
        tv_cargo_unit = findViewById(R.id.tv_cargo_unit);//货物单位
        rl_cargo_unit = findViewById(R.id.rl_cargo_unit);//单位
        // getStringExtra returns null when the extra is absent; the "change".equals check further
        // on still works then.
        pageType = getIntent().getStringExtra("pageType");
        tv_sv_cancel = findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = findViewById(R.id.tv_sv_confirm);
        sv_goodstype = findViewById(R.id.sv_goodstype);
        tv_cu_cancel = findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = findViewById(R.id.sv_cargo_unit);
        ed_remarks = findViewById(R.id.ed_remarks);
        // Each label becomes a DatasBean whose age is its array index, e.g. "水泥" at position 4
        // gets age 4; the unit list below is built the same way.
        ArrayList<DatasBean> datas = new ArrayList<>();
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean re = new DatasBean();
            re.setName(goodsType[i]);
            re.setAge(i);
            datas.add(re);
        }
        ArrayList<DatasBean> datas1 = new ArrayList<>();
        for (int i = 0; i < cargoUnit.length; i++) {
            DatasBean re = new DatasBean();
            re.setName(cargoUnit[i]);
            re.setAge(i);
            datas1.add(re);
        }
        sv_goodstype.setData(datas);
        // Preselects index 0 so a confirm tapped before any scrolling still writes a valid name.
        selectType = datas.get(0);
        sv_goodstype.setSelected(0);
        v_type = findViewById(R.id.v_type);
        // Picker panels stay hidden until something sets them visible; confirm and cancel hide
        // them again.
        v_type.setVisibility(View.GONE);

        sv_cargo_unit.setData(datas1);
        selectCargoUnit = datas1.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        // Only the "change" page type loads a record by id; any other value, including null, skips
        // it.
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // Popups and pickers are built once here; MyOnClickListener branches call show and dismiss
        // on them, so they must exist before any click arrives.
        initPopUnit();
        initPopPicChoose();
        initDatePicker();

        //初始化时间选择器
        showTimePicker();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The caller must put a HuoYuan under "huoYuanDetail"; if it is absent this is null and
        // the first getter below throws NullPointerException.
        HuoYuan huoYuan = (HuoYuan) intent.getSerializableExtra("huoYuanDetail");

        txtDeparture.setText(huoYuan.getShip_address());
        txtDestination.setText(huoYuan.getTo_address());
        ed_model.setText(huoYuan.getModels());
        ed_car_length.setText(huoYuan.getChechang());
        // Converts the listing's xh_time through MyLogUtils.transForDate1 using the pattern
        // yyyy-MM-dd before display.
        String end_time=MyLogUtils.transForDate1(huoYuan.getXh_time(),"yyyy-MM-dd");
        txt_deadline.setText(end_time);
        ed_goods.setText(huoYuan.getGoods());
        // The numeric goods type is mapped to its label by EnumTypeUtils rather than by indexing
        // the local goodsType array.
        int typeCode = huoYuan.getTypes();
        String types = EnumTypeUtils.getGoodsTypeByNum(typeCode);
        tv_goods_type.setText(types);
        ed_count.setText(huoYuan.getCar_load());

        tv_cargo_unit.setText(huoYuan.getDanwei());
        ed_consignee_name.setText(huoYuan.getCon_name());
        ed_consignee_phone.setText(huoYuan.getCon_phone());
        //总运费(元)
        String price=huoYuan.getHuo_price().equals("0.00")? "面议" : huoYuan.getHuo_price();
        ed_total_freight.setText(price);

        ed_remarks.setText(huoYuan.getRemark());

        // Disabling each view makes the listing read-only; txt_delivery_date and ed_name are not
        // in this set.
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

        //加载货源图片
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(huoYuan.getHpic()))).into(iv_cargo);
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(huoYuan.getHpic2()))).into(iv_cargo1);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each MyOnClickListener instance holds no state of its own; every branch works on the
        // activity's fields.
        iv_delivery_date.setOnClickListener(new MyOnClickListener());
        tv_cancel.setOnClickListener(new MyOnClickListener());
        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialling is skipped when the trimmed number is empty.
                String phone = ed_consignee_phone.getText().toString().trim();
                if (!phone.isEmpty()) {
                    SystemUtil.callPhoneNumber(GetGKHuoYuanActivity.this, phone);
                }
            }
        });
        tv_sv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm hides the panel and writes the currently selected name; the cancel
                // handlers below only hide the panel and leave the label unchanged.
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
    }

    /**
     * Builds a wrap-content popup of three unit options whose clicks go to MyOnClickListener.
     */
    private void initPopUnit() {
        View popunit = View.inflate(this, R.layout.pop_sel_unit, null);
        popunit.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
        popunit.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
        popunit.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());
        popUnit = new PopupWindow(popunit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not focusable, so the popup does not take input focus from the activity, while outside
        // touches are still reported to it.
        popUnit.setOutsideTouchable(true);
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /**
     * Dispatches every click by view id; the same class serves screen views and the buttons inside
     * popPicChoose and popUnit.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel://已选车主取消;
                    // Reverses a driver pick from request 8 by resetting the stored driver id to 0
                    // and hiding this button.
                    getDriveId = 0;
                    tv_cancel.setVisibility(View.GONE);
                    break;
                case R.id.txtDeparture:
                    // Departure and destination both open AddressActivity in select mode; request
                    // codes 5 and 7 tell the results apart, and onActivityResult expects result
                    // code 6 for both.
                    Intent intent = new Intent(context, AddressActivity.class);
                    intent.putExtra("pageType", "select");
                    startActivityForResult(intent, 5);
                    break;
                case R.id.txtDestination:
                    Intent intent1 = new Intent(context, AddressActivity.class);
                    intent1.putExtra("pageType", "select");
                    startActivityForResult(intent1, 7);
                    break;
                case R.id.txt_delivery_date:
                    // The date text itself opens the wheel picker in begin mode, while the
                    // calendar icons below open the DatePickerDialog with pickType 0 or 1.
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                case R.id.iv_delivery_date://发货时间
                    pickType = 0;
                    datePickerDialog.show();
                    break;
                case R.id.iv_deadline://最新到货时间
                    pickType = 1;
                    datePickerDialog.show();
                    break;
                case R.id.bt_take://拍照
                    popPicChoose.dismiss();
                    // The camera opens only when every requested permission is granted (all is
                    // true); a permanent denial shows an alert whose button listener is empty.
                    XXPermissions.with(context).permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            openSysCamera();
                        }

                        /**
                         * 权限拒绝
                         */
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                // 被永久拒绝时提示前往权限管理界面开启
                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            }
                        }
                    });

                    break;
                case R.id.bt_choose://打开图库
                    popPicChoose.dismiss();
                    // The album branch requests the same permission pair and opens the gallery
                    // picker only when all are granted.
                    XXPermissions.with(context).permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            openSysAlbum();
                        }

                        /**
                         * 权限拒绝
                         */
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                // 被永久拒绝时提示前往权限管理界面开启
                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            }
                        }
                    });
                    break;
                case R.id.bt_cancel://取消
                    popPicChoose.dismiss();
                    break;
                case R.id.txtContract:
                    // Opens WebActivity with the contract title and URL passed under "getTitle"
                    // and "getUrl".
                    Intent intent2 = new Intent(context, WebActivity.class);
                    intent2.putExtra("getTitle", "运输管理合同");
                    intent2.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent2);
                    break;
                case R.id.rl_sel_driver://选择车主
                    // Driver selection uses request code 8; onActivityResult reads getDriveId only
                    // when the result code is 9.
                    Intent intent3 = new Intent(GetGKHuoYuanActivity.this, SjListActivity.class);
                    intent3.putExtra("pageType","searchSj");
                    startActivityForResult(intent3, 8);
                    break;
                case R.id.tv_text1://生成订单
                    //先校验必填项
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

                    // An ImageView with no drawable keeps the earlier reference, either "" or the
                    // value loadDetail stored.
                    if (iv_cargo.getDrawable() != null) {
                        urlImg = getImgUrl(iv_cargo);
                        MyLogUtils.debug("pic1======================:|||||||||>>>>>", urlImg);
                    }
                    if (iv_cargo1.getDrawable() != null) {
                        urlImg1 = getImgUrl(iv_cargo1);
                        MyLogUtils.debug("pic2======================:|||||||||>>>>>", urlImg1);
                    }
                    httpToSave();
                    break;
            }
        }
    }

    /**
     * Ignores the ImageView passed in; shows a short toast, logs, and returns the imageUrl field.
     */
    private String getImgUrl(ImageView iv) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug( "接口已停止使用");
        return imageUrl;
    }


    /**
     * When no activity result has arrived, the displayed addresses are split at their first space
     * into area and detail, e.g. "A B C" gives area "A" and detail "B C"; text without a space
     * makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
     */
    private void httpToSave() {//跳转至填写运单页
        if (!hadSelectedAddress) {
            String address = txtDeparture.getText().toString().trim();
            String area = address.substring(0, address.indexOf(" "));
            String detail = address.substring(area.length() + 1, address.length());
            addressBegin = area;
            addressDetial = detail;

            String destination = txtDestination.getText().toString().trim();
            String toArea = destination.substring(0, destination.indexOf(" "));
            String toDetail = destination.substring(toArea.length() + 1, destination.length());
            toAddress = toArea;
            toAddressDetial = toDetail;
        }
        // Copies the form into the huoYuan field; phone and con_phone both come from the consignee
        // phone text.
        huoYuan.setUser_id(MyApplication.USERID);
        huoYuan.setShip_address(addressBegin);
        huoYuan.setDetail_address(addressDetial);
        huoYuan.setTo_address(toAddress);
        huoYuan.setTo_detail_address(toAddressDetial);
        huoYuan.setGoods(getGoods());
        huoYuan.setWeight(ed_count.getText().toString().trim());
        // The stored date is today's date in yyyy-MM-dd, not the delivery date shown on screen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String time = sdf.format(date);

        huoYuan.setDate(time);
        huoYuan.setName(ed_name.getText().toString().trim());
        huoYuan.setPhone(ed_consignee_phone.getText().toString().trim());
        huoYuan.setCon_name(getConName());
        huoYuan.setCon_phone(getConPhone());
        huoYuan.setRemark(getRemark());
        huoYuan.setModels(getModels());
        huoYuan.setChechang(getChechang());
        huoYuan.setCar_load(ed_count.getText().toString().trim());
        huoYuan.setHpic(urlImg);
        huoYuan.setHpic2(urlImg1);
        // The unit is always sent as "吨", whatever tv_cargo_unit shows.
        huoYuan.setDanwei("吨");
        //计算总价=总运费x货物重量
        huoYuan.setHuo_price(ed_total_freight.getText().toString().trim());
        // Freight and weight must both parse as numbers or Double.valueOf throws
        // NumberFormatException; "120.5" times "3" becomes 120.5 × 3.0 = 361.50, since BigDecimal
        // adds the two scales of 1 for a scale of 2.
        BigDecimal freight = BigDecimal.valueOf(Double.valueOf(huoYuan.getHuo_price()));
        BigDecimal weight = BigDecimal.valueOf(Double.valueOf(huoYuan.getWeight()));
        BigDecimal total = freight.multiply(weight);
        huoYuan.setPrice(total.toString());
        // The deadline text is stored unchanged in both fields, so its format depends on the
        // control that set it: yyyy-M-d from the DatePickerDialog, yyyy-MM-dd from the wheel
        // picker or initData.
        String last_xh_time=txt_deadline.getText().toString().trim();
        huoYuan.setXh_time(last_xh_time);
        huoYuan.setLast_xh_time(last_xh_time);
        // Looks up the label's position in goodsType; a label not in the array, such as one
        // produced by EnumTypeUtils with different wording, gives -1.
        huoYuan.setTypes(Arrays.asList(goodsType).indexOf(tv_goods_type.getText().toString()));
        huoYuan.setType("huiyuan");
        MyLogUtils.debug("TAG", "------------huoYuanData: " + huoYuan.toString());
        Intent intent = new Intent(this, CreateHuoyuanOrder.class);
        // The whole object travels as an extra; initData reads the same type back through
        // getSerializableExtra, so HuoYuan is Serializable.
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
     * 货物
     */
    private String getGoods() {
        return ed_goods.getText().toString().trim();
    }

    /**
     * 联系人
     */
    private String getName() {
        return ed_name.getText().toString().trim();
    }

    /**
     * 收货人
     */
    private String getConName() {
        return ed_consignee_name.getText().toString().trim();
    }

    /**
     * 收货人号码
     */
    private String getConPhone() {
        return ed_consignee_phone.getText().toString().trim();
    }

    /**
     * 备注
     */
    private String getRemark() {
        return ed_remarks.getText().toString().trim();
    }

    /**
     * 车型
     */
    private String getModels() {
        return ed_model.getText().toString().trim();
    }

    /**
     * 车长
     */
    private String getChechang() {
        return ed_car_length.getText().toString().trim();
    }

    /**
     * Builds the dialog once, starting at the mYear, mMonth and mDay values at that moment; the
     * month passed to onDateSet is zero-based.
     */
    private void initDatePicker() {
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker v, int y, int m, int d) {
                mYear = y;
                mMonth = m;
                mDay = d;
                // Unpadded text with the month shifted by one: year y, month 0, day 5 gives
                // "y-1-5".
                String days = y + "-" + (m + 1) + "-" + d;
                // The delivery branch formats through a Calendar instead, so the same pick gives
                // "y-01-05".
                if (pickType == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar picked = Calendar.getInstance();
                    picked.set(y, m, d);
                    txt_delivery_date.setText(sdf.format(picked.getTime()));

                } else {
                    txt_deadline.setText(days);
                }
            }
        }, mYear, mMonth, mDay);
    }

    //时间转时间戳
    public static String dateToStamp(String s) {
        String t = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (!"".equals(s)) {
            try {
                Date date = sdf.parse(s);
                long ts = date.getTime();
                t = String.valueOf(ts / 1000);
            } catch (Exception e) {
                EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            long ts = System.currentTimeMillis();
            t = String.valueOf(ts / 1000);
        }
        return t;
    }

    /**
     * Returns null when the view has no drawable; any drawable other than a BitmapDrawable makes
     * the cast throw ClassCastException.
     */
    private Bitmap getBitmap(ImageView iv) {//获取ImageView中的图片
        if (iv.getDrawable() == null) {

            return null;
        } else {

            return ((BitmapDrawable) iv.getDrawable()).getBitmap();
        }

    }

    /**
     * The file first points at imgName in the external storage root and is then replaced by a
     * fresh file from createOriImageFile; if that throws, the first path is kept.
     */
    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //文件路径
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {

            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        if (file != null) {
            //判断系统版本，适配7.0照相机
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                //适配7.0照相机
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }

            // With EXTRA_OUTPUT set, the camera writes the full picture to imgUriOri, so the
            // result intent's data is not read in the camera case.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * Creates an empty JPEG under the app's external Pictures directory in OriPicture, named
     * HomePic_ plus a timestamp plus the random suffix createTempFile adds, and records its path
     * in imgPathOri; getExternalFilesDir returns null when shared storage is unavailable, which
     * makes getAbsolutePath throw.
     */
    private File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic" + "_" + timeStamp;
        //是否创建文件夹
        File storageDir =
                new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) storageDir.mkdirs();
        //创建图片文件
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imgPathOri = image.getAbsolutePath();
        return image;
    }


    /**
     * The picker returns the chosen image's content Uri as the result data, read in the
     * ALBUM_RESULT_CODE case.
     */
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }


    /**
     * 裁剪图片
     *
     * @param uri 需要裁剪的文件的Uri路径
     */
    private void cropPic(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //裁剪框的比例
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        //不直接返回bitmap数据，结果写入输出Uri
        intent.putExtra("return-data", false);
        //输出位置的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //关闭人脸检测
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);

    }

    /**
     * 根据文件查询或创建媒体库中的uri
     */
    private Uri getImageContentUri(File scanFile) {
        String filePath = scanFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        // The cursor is closed on both paths before returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (scanFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Address parts filled by onActivityResult or by the text split in httpToSave, and the driver
     * id set by request 8.
     */
    private String addressBegin = "", addressDetial = "", toAddress = "", toAddressDetial = "";
    private int getDriveId;
    private boolean hadSelectedAddress;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set on every returned result, including camera, crop and cancelled ones, so from then on
        // httpToSave uses the stored address fields instead of splitting the displayed text.
        hadSelectedAddress = true;
        if (requestCode == 5 && resultCode == 6) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            txtDeparture.setText(address);
            // An address with a space is split at its first space, e.g. "X Y Z" gives area "X" and
            // detail "Y Z"; without a space the whole text is the area and the detail is empty.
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
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + address);
            txtDestination.setText(address);

            // Same split as for the departure, written to the destination fields.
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
            Bundle bundle = data.getExtras();
            // The int extra becomes the selected driver, and the cancel button is shown so the
            // pick can be cleared.
            getDriveId = bundle.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            bundle.getString("getDriveName");
            tv_cancel.setVisibility(View.VISIBLE);
        }
        // Codes 5, 7 and 8 match no case here, so address and driver results are handled only by
        // the if chain above. A cancelled camera result is skipped; the crop and album cases below
        // do not check resultCode.
        switch (requestCode) {
            case CAMERA_RESULT_CODE://相机
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Rebuilds the imgName path in the external storage root; startPhotoCrop recreates
                // that file as empty, while the crop itself reads from imgUriOri.
                File picture = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(picture.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE://裁剪
                try {
                    // Reads the cropped JPEG back from imageUri and places it by imageIndex; an
                    // IOException is logged and leaves both images unchanged.
                    InputStream is = this.getContentResolver().openInputStream(imageUri);

                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    switch (imageIndex) {
                        case 0:
                            iv_cargo.setImageBitmap(bitmap);
                            break;
                        case 1:
                            iv_cargo1.setImageBitmap(bitmap);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE://打开图库获取图片
                // A cancelled pick returns no data, so nothing is cropped.
                if (data != null) {
                    Uri pictureUri = data.getData();
                    cropPic(pictureUri);
                }
                break;
            case 3://搜索地址
                if (resultCode == 2) {
                    // Reads the "phone" extra into a local only when the result code is 2.
                    String address = data.getStringExtra("phone");
                }
                break;
        }

    }

    /**
     * Deletes and recreates the file at oldLastPath as empty, then sends data to the system crop
     * action with a 13:22 frame, writing the result to imageUri under CROP_RESULT_CODE.
     */
    private void startPhotoCrop(String oldLastPath, Uri data) {
        try {
            tempFile = new File(oldLastPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");// 可裁剪
        intent.putExtra("aspectX", 13);// 宽度的比例
        intent.putExtra("aspectY", 22);// 高度的比例

        intent.putExtra("scale", true);// 允许缩放

        //授予uri临时读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0后使用FileProvider
            // From API 24 the source is a FileProvider content Uri, so the crop app needs these
            // temporary read and write grants to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        intent.putExtra("return-data", false); //不返回bitmap数据

        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Requests camera and storage permissions only when the camera permission is missing; after an
     * earlier refusal a toast is shown before the same request, and the outcome arrives in
     * onRequestPermissionsResult under REQUEST_PERMISSIONS.
     */
    private void initPermission() {//权限申请
        String[] permissions = new String[]{Manifest.permission.CAMERA,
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // Only the first result, the camera permission, decides which toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                // permission denied

                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a full-screen popup whose take, choose and cancel buttons are handled by the matching
     * MyOnClickListener cases.
     */
    private void initPopPicChoose() {
        View popCho = View.inflate(this, R.layout.pop_pic_choose, null);
        popCho.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        popCho.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        popCho.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        popPicChoose = new PopupWindow(popCho, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * Picks JPEG quality from the bitmap's uncompressed pixel size, not its file size: over 1 MiB
     * uses 30, over 512 KiB uses 60, otherwise 100; a 1080×1920 ARGB_8888 bitmap of 8,294,400
     * bytes gets 30.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 大于0.5M的Bitmap 压缩
        if (bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 1024 * 512) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // Writes the compressed bytes to temp.jpg in the external storage root in 100 KiB chunks;
        // on any exception the error is logged and the same File is returned.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len = 0;
            byte[] b = new byte[1024 * 100];
            while ((len = is.read(b)) != -1) {
                fos.write(b, 0, len);
            }
            fos.close();
            return file;
        } catch (Exception e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;

    }

    /**
     * Ignores the id; shows a short toast and logs.
     */
    private void getProductDetail(int getId) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug( "接口已停止使用");
    }

    /**
     * Fills the form from a ProductOwnerBean, joining area and detail of each address with no
     * separator between them.
     */
    private void loadDetail(ProductOwnerBean productOwnerBean) {//回显货源详情
        txtDeparture.setText(productOwnerBean.getShip_address() + productOwnerBean.getDetail_address());
        txtDestination.setText(productOwnerBean.getTo_address() + productOwnerBean.getTo_detail_address());
        ed_name.setText(productOwnerBean.getName());
        ed_model.setText(productOwnerBean.getModels() + "");
        ed_car_length.setText(productOwnerBean.getChechang());
        String date = productOwnerBean.getDate();
        if (TextUtils.isEmpty(date) || date.contains("-")) {
        } else {
            MyLogUtils.transForDate1(productOwnerBean.getAdd_time(), "yyyy-MM-dd");
        }
        String lastdate = productOwnerBean.getLast_time();
        // A last date that is empty or already contains "-" is shown as empty; any other value is
        // converted to yyyy-MM-dd.
        if (TextUtils.isEmpty(lastdate) || lastdate.contains("-")) {
            lastdate = "";
        } else {
            lastdate = MyLogUtils.transForDate1(productOwnerBean.getLast_time(), "yyyy-MM-dd");
        }
        txt_deadline.setText(lastdate);
        ed_goods.setText(productOwnerBean.getGoods() + "");
        ed_count.setText(productOwnerBean.getWeight());
        ed_consignee_name.setText(productOwnerBean.getCon_name());
        ed_consignee_phone.setText(productOwnerBean.getCon_phone());
        ed_total_freight.setText(productOwnerBean.getHuo_price() + "");
        // Glide shows the failure drawable both while loading and when loading fails; the raw
        // picture references are kept in urlImg and urlImg1 for httpToSave.
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic()))).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo);
        Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic2()))).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo1);
        urlImg = productOwnerBean.getHpic();
        urlImg1 = productOwnerBean.getHpic2();

        tv_goods_type.setText(productOwnerBean.getType());

        String gPic1 = AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic());
        String gPic2 = AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic2());
        final ArrayList<String> gPics = new ArrayList<>();
        // Only references that are non-empty and not "0" are added to gPics, as full URLs.
        if (TextUtils.isEmpty(productOwnerBean.getHpic()) || "0".equals(productOwnerBean.getHpic())) {
        } else {
            gPics.add(gPic1);
        }
        if (TextUtils.isEmpty(productOwnerBean.getHpic2()) || "0".equals(productOwnerBean.getHpic2())) {
        } else {
            gPics.add(gPic2);
        }

    }

    /**
     * 时间选择器
     */
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";
    /**
     * Decides where onTimeSelect writes: the begin value writes txt_delivery_date, the end value
     * writes txt_deadline, and the initial "" writes nothing.
     */
    private String timeType = "";

    @SuppressLint("SimpleDateFormat")
    private void showTimePicker() {

        // 获取当前时间对象
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // 设置年与月
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        TimePickerBuilder timeBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timestr = getTimeYear(date);
                if (timeType.equals(Timt_Type_Begin)) {
                    txt_delivery_date.setText(timestr);
                } else if (timeType.equals(Timt_Type_End)) {
                    txt_deadline.setText(timestr);
                }
            }
        });


        //时间选择器总布局
        timeBuilder.setType(new boolean[]{true, true, true, false, false, false})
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
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))//设置选中项的颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66)); //设置选中项上下两侧的文字颜色;

        pvTime = timeBuilder.build();
        // Because the builder is in dialog mode, the picker has a Dialog; its container is
        // stretched to full width at the bottom, and the window gets a slide animation and 0.7
        // background dim.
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
                dialogWindow.setDimAmount(0.7f);//设置背景黑暗度

            }
        }
    }

    /**
     * 选中时间，回调此处
     *
     * @param date
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String getTimeYear(Date date) {
        // Formats the picked date as yyyy-MM-dd in the default time zone; the millisecond value is
        // only logged.
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

}
