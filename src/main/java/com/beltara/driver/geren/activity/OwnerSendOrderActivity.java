/*
 * Collects a freight waybill from the user: departure and destination addresses picked in
 * AddressActivity, an optional assigned driver, ship and arrival dates, goods details, a goods
 * type from a scroll picker, and up to two cargo photos. initView binds the widgets, fills the
 * goods-type picker and builds the popups and date pickers, and initListener wires the clicks,
 * most of them through MyOnClickListener's switch on view id. Results come back in
 * onActivityResult by request code: addresses are split into area and detail fields, the driver id
 * is stored, and the camera→crop or album→crop chain ends by decoding imageUri into the cargo
 * ImageView chosen by imageIndex. Submitting checks the contract box and the required fields, then
 * shows a progress dialog and calls getBitmapImgUrl.
 */
package com.beltara.driver.geren.activity;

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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.activity.AddressActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.PickerScrollView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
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
import java.util.List;

/**
 * initView and initListener override BaseActivity methods, and nothing in this class calls them
 * itself; onCreate only delegates to super, so BaseActivity decides when and in what order they
 * run.
 */
public class OwnerSendOrderActivity extends BaseActivity {
    private TextView txtTitle;
    private TextView txtDeparture;
    private TextView txtDestination;
    private EditText ed_name;
    private EditText ed_model;
    private EditText ed_car_length;
    private EditText ed_cargo_size;
    private TextView txt_delivery_date;
    private TextView txt_deadline;
    private EditText ed_goods;
    private TextView et_unit;
    private ImageView iv_unit;
    private EditText ed_consignee_name;
    private EditText ed_consignee_phone;
    private EditText ed_freight_single_room;
    private EditText ed_total_freight;
    private EditText et_huo_price;
    private EditText ed_loss_ratio;
    private EditText ed_remarks;
    private ImageView iv_single;

    private ImageView iv_delivery_date;
    private ImageView iv_deadline;

    private PopupWindow popUnit;
    private ImageView iv_cargo;
    private ImageView iv_cargo1;
    TextView tv_cancel;
    private PopupWindow popPicChoose;
    /**
     * Camera capture target; openSysCamera assigns it twice, first to imgName under the external
     * storage root and then to the result of createOriImageFile.
     */
    private File file;
    /**
     * 用来存放摄像头拍下来的原图，或者从相册选择的原图。
     */
    private Uri imgUriOri;

    /**
     * 在手机SD卡上创建一个临时目录以及一个用于存储临时图片的文件
     */
    private File tempFile;
    /**
     * File-scheme URI string for temp.jpg at the external storage root; it is parsed into
     * imageUri, and getFile writes to the same path.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///"
            + Environment.getExternalStorageDirectory().getPath()
            + "/temp.jpg";// temp file
    /**
     * 图片的存储索引
     */
    private int imageIndex;
    /**
     * Output target for both crop intents; the CROP_RESULT_CODE branch of onActivityResult reads
     * the cropped picture back from here.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);// The Uri to store
    /**
     * 存储原图的路径，存储到自定的目录下，从相机和相册选择的原图都会存储到该路径下
     */
    private String imgPathOri;

    /**
     * 调用系统照相机的requestCode。（自定义）
     */
    private final int CAMERA_RESULT_CODE = 0;
    /**
     * 系统裁剪图片的requestCode。（自定义）
     */
    private final int CROP_RESULT_CODE = 1;
    /**
     * 从相册选择照片的requestCode。（自定义）
     */
    private final int ALBUM_RESULT_CODE = 2;

    /**
     * Used in two places: as the first file openSysCamera tries, and as the tempFile path that the
     * camera result passes to startPhotoCrop.
     */
    private String imgName = "wudi.jpg";
    /**
     * Same numeric value as CAMERA_RESULT_CODE, but it is matched in onRequestPermissionsResult,
     * not onActivityResult, so the two never collide.
     */
    private final int REQUEST_PERMISSIONS = 0;

    private ToggleButton tb_choose;

    /**
     * Created on each accepted submit; the isShowing check on the submit path uses it to ignore
     * taps while a request is showing.
     */
    private ProgressDialog dialog;
    private Button bt_orders;
    private CheckBox cb_contract;
    private TextView txtContract;

    /**
     * Set by the two date icons just before the DatePickerDialog opens; onDateSet writes to the
     * delivery field for 0 and to the deadline field otherwise.
     */
    private int dateIndex; // 0,1
    /**
     * Read once when the activity object is constructed, so mYear, mMonth and mDay start as that
     * day's date; mMonth is zero-based, as Calendar.MONTH is.
     */
    Calendar ca = Calendar.getInstance();
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);
    private DatePickerDialog datePickerDialog;
    /**
     * Server-side image names for the two cargo photos; tapping a photo clears its name, and
     * loadDetail fills both from the loaded record.
     */
    private String urlImg = "";
    private String urlImg1 = "";
    private RelativeLayout iv_sel_driver; // 指定司机
    private TextView tv_assign_driver;
    /**
     * The literal "change" switches the screen into loading an existing record; any other value,
     * or null, leaves a blank form.
     */
    private String pageType = ""; // 重新发布：change
    /**
     * Stays -1 unless pageType is "change", in which case it takes the "id" extra (0 when the
     * extra is missing).
     */
    private int getId = -1;
    /**
     * Assigned at the start of initView and used as the Context for dialogs, intents, permission
     * requests and Glide; it is null before initView runs.
     */
    private OwnerSendOrderActivity context = null;
    RelativeLayout rl_goods_type; // 请选择货物父布局
    TextView tv_goods_type; // 选择的货物类型
    View v_type; // 选择货物类型父布局
    TextView tv_distance;

    // 商品类别
    PickerScrollView sv_goodstype;
    // 取消-确定
    TextView tv_sv_cancel, tv_sv_confirm;
    // 选择的具体货物类型
    DatasBean selectType;

    /**
     * Order matters: each entry's index becomes its DatasBean age in initView, the picker shows
     * them in this order, and entry 0 is preselected.
     */
    String[] goodsType = new String[]{
        "煤炭及制品",
        "金属矿石",
        "钢铁",
        "矿建材料",
        "水泥",
        "木材",
        "非金属矿石",
        "化肥及农药",
        "盐",
        "粮食",
        "机械、设备、电器",
        "轻工原料及制品",
        "有色金属",
        "轻工医药产品",
        "鲜活农产品",
        "冷藏冷冻货物",
        "商品汽车",
        "其他"
    };

    /**
     * Adds nothing to BaseActivity's onCreate; all screen setup happens in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * setContentView must come first so findViewById can resolve the fields, and context must be
     * set before showTimePicker, which passes it to TimePickerBuilder and ContextCompat.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_consignor_waybill);
        context = OwnerSendOrderActivity.this;
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("发布运单");
        txtDeparture = (TextView) findViewById(R.id.txtDeparture);
        txtDestination = (TextView) findViewById(R.id.txtDestination);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_model = (EditText) findViewById(R.id.ed_model);
        ed_car_length = (EditText) findViewById(R.id.ed_car_length);
        txt_delivery_date = (TextView) findViewById(R.id.txt_delivery_date);
        txt_deadline = (TextView) findViewById(R.id.txt_deadline);
        ed_goods = (EditText) findViewById(R.id.ed_goods);
        et_unit = (TextView) findViewById(R.id.et_unit);
        iv_unit = (ImageView) findViewById(R.id.iv_unit);
        ed_cargo_size = (EditText) findViewById(R.id.ed_cargo_size);
        ed_consignee_name = (EditText) findViewById(R.id.ed_consignee_name);
        ed_consignee_phone = (EditText) findViewById(R.id.ed_consignee_phone);
        ed_freight_single_room = (EditText) findViewById(R.id.ed_freight_single_room);
        ed_total_freight = (EditText) findViewById(R.id.ed_total_freight);
        iv_cargo = (ImageView) findViewById(R.id.iv_cargo);
        iv_cargo1 = (ImageView) findViewById(R.id.iv_cargo1);
        ed_loss_ratio = (EditText) findViewById(R.id.ed_loss_ratio);
        tb_choose = (ToggleButton) findViewById(R.id.tb_choose);
        ed_remarks = (EditText) findViewById(R.id.ed_remarks);
        iv_single = (ImageView) findViewById(R.id.iv_single);
        cb_contract = (CheckBox) findViewById(R.id.cb_contract);
        bt_orders = (Button) findViewById(R.id.tv_text1);
        txtContract = findViewById(R.id.txtContract);
        iv_delivery_date = findViewById(R.id.iv_delivery_date);
        iv_deadline = findViewById(R.id.iv_deadline);
        tv_assign_driver = findViewById(R.id.tv_assign_driver);
        iv_sel_driver = findViewById(R.id.rl_sel_driver);
        et_huo_price = findViewById(R.id.et_huo_price);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_goods_type = findViewById(R.id.tv_goods_type);
        rl_goods_type = findViewById(R.id.rl_goods_type);

        // Calling "change".equals on the literal keeps a null extra from throwing; a null pageType
        // simply means a new waybill.
        pageType = getIntent().getStringExtra("pageType");

        tv_sv_cancel = findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = findViewById(R.id.tv_sv_confirm);
        sv_goodstype = findViewById(R.id.sv_goodstype);
        tv_distance = findViewById(R.id.tv_distance);

        // Wraps each goods-type string in a DatasBean whose age holds its array index, e.g. "水泥"
        // at index 4 gets age 4.
        ArrayList<DatasBean> list = new ArrayList<>();
        for (int i = 0; i < goodsType.length; i++) {

            DatasBean type = new DatasBean();
            type.setName(goodsType[i]);
            type.setAge(i);
            list.add(type);
        }
        sv_goodstype.setData(list);
        // Defaulting selectType to the first entry means tapping confirm without scrolling still
        // writes a valid name instead of dereferencing null.
        selectType = list.get(0);
        sv_goodstype.setSelected(0);

        v_type = findViewById(R.id.v_type);
        // The type picker stays hidden until rl_goods_type is tapped; confirm and cancel both hide
        // it again.
        v_type.setVisibility(View.GONE);

        if ("change".equals(pageType)) {

            // getProductDetail is called with this id so the form can be prefilled for editing.
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // These build the popup windows, DatePickerDialog and pvTime that the click handlers
        // dereference, so they must finish before any of those clicks arrive.
        initPopUnit();
        initPopPicChoose();
        initDatePicker();
        showTimePicker();
    }

    /**
     * Each view gets its own MyOnClickListener instance; the class has no fields, so the instances
     * behave identically.
     */
    @Override
    protected void initListener() {
        super.initListener();
        txtDeparture.setOnClickListener(new MyOnClickListener());
        txtDestination.setOnClickListener(new MyOnClickListener());
        txt_delivery_date.setOnClickListener(new MyOnClickListener());
        txt_deadline.setOnClickListener(new MyOnClickListener());
        iv_unit.setOnClickListener(new MyOnClickListener());
        iv_cargo.setOnClickListener(new MyOnClickListener());
        iv_cargo1.setOnClickListener(new MyOnClickListener());
        bt_orders.setOnClickListener(new MyOnClickListener());
        txtContract.setOnClickListener(new MyOnClickListener());
        iv_sel_driver.setOnClickListener(new MyOnClickListener());
        // 图片点击
        iv_delivery_date.setOnClickListener(new MyOnClickListener());
        iv_deadline.setOnClickListener(new MyOnClickListener());

        tv_cancel.setOnClickListener(new MyOnClickListener());

        // 货物类型选择
        sv_goodstype.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(DatasBean pickers) {

                selectType = pickers;
            }
        });

        // 确定
        tv_sv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm copies the remembered selection's name; cancel leaves the earlier text,
                // but selectType keeps the scrolled value for the next confirm.
                v_type.setVisibility(View.GONE);
                tv_goods_type.setText(selectType.getName());
            }
        });

        // 取消
        tv_sv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_type.setVisibility(View.GONE);
            }
        });

        // 选择货物类型
        rl_goods_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v_type.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * One switch serves views from three sources: the activity layout, the unit popup and the
     * picture popup, whose buttons are registered with this same listener class.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 查看合同
                case R.id.txtContract:
                    // Opens the contract page in WebActivity with a fixed title and the URL from
                    // AppNetConfig; no result is expected.
                    Intent intent4 = new Intent(context,
                            WebActivity.class);
                    intent4.putExtra("getTitle", "运输管理合同");
                    intent4.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent4);
                    break;
                case R.id.txtDeparture: // 发货地址
                    // Departure (5) and destination (7) both open AddressActivity in select mode;
                    // onActivityResult tells them apart only by request code, and both need result
                    // code 6.
                    Intent intent = new Intent(context, AddressActivity.class);
                    intent.putExtra("pageType", "select");
                    startActivityForResult(intent, 5);
                    break;
                case R.id.txtDestination: // 收货地址
                    intent = new Intent(context, AddressActivity.class);
                    intent.putExtra("pageType", "select");
                    startActivityForResult(intent, 7);
                    break;

                case R.id.rl_sel_driver: // 指定司机
                    // Request code 8 expects result code 9 with getDriveId and getDriveName
                    // extras, which fill the driver row.
                    intent = new Intent(OwnerSendOrderActivity.this, SjListActivity.class);
                    intent.putExtra("pageType", "searchSj"); // 查找
                    startActivityForResult(intent, 8);
                    break;
                case R.id.txt_delivery_date: // 发货日期
                    // Tapping the text opens the pvTime wheel, while tapping the icon opens
                    // DatePickerDialog; both write the same TextView, but the wheel zero-pads
                    // ("yyyy-MM-dd") and the dialog does not (month index 2, day 5 becomes
                    // "-3-5").
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                case R.id.txt_deadline: // 到货日期
                    timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                case R.id.iv_delivery_date: // 发货日期
                    dateIndex = 0;
                    datePickerDialog.show();
                    break;
                case R.id.iv_deadline: // 到货日期
                    dateIndex = 1;
                    datePickerDialog.show();
                    break;
                case R.id.iv_unit: // 单位选择
                    showPopUnit();
                    break;
                case R.id.iv_cargo: // 货物图片1
                    // Clears the stored server name for this slot, and imageIndex tells the crop
                    // result which ImageView to fill (0 for iv_cargo, 1 for iv_cargo1).
                    urlImg = "";
                    imageIndex = 0;
                    // The popup is built MATCH_PARENT in both directions, so it covers the screen
                    // and the anchor view and zero offsets decide little.
                    popPicChoose.showAtLocation(iv_cargo, Gravity.NO_GRAVITY, 0,
                            0);
                    break;
                case R.id.iv_cargo1: // 货物图片2
                    urlImg1 = "";
                    imageIndex = 1;
                    popPicChoose.showAtLocation(iv_cargo1,
                            Gravity.NO_GRAVITY, 0, 0);
                    break;

                case R.id.bt_take:
                    popPicChoose.dismiss();

                    // Camera and storage are requested together; openSysCamera runs only when
                    // every permission is granted, and a partial grant returns without any
                    // message.
                    XXPermissions.with(context).permission("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            openSysCamera();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true only for permanent denial; then an alert tells the
                            // user to enable the permission in settings, and its button does
                            // nothing else. Ordinary denial shows nothing.
                            if (never) {
                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            }
                        }
                    });
                    break;
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    // The album path asks for storage access only, since no camera is used.
                    XXPermissions.with(context).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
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
                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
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
                case R.id.tv_cancel: // 清除司机
                    // A driver id of 0 stands for "no driver assigned"; the name is cleared and
                    // the clear button hidden until another driver is picked.
                    getDriveId = 0;
                    tv_assign_driver.setText("");
                    tv_cancel.setVisibility(View.GONE);
                    break;
                case R.id.tv_text1: // 提交
                    // The contract checkbox is checked before the fields, so an unchecked box
                    // reports that first even if fields are empty.
                    if (!cb_contract.isChecked()) {
                        UIUtils.toast("请同意后发布", false);
                    } else {
                        // Required: goods type, name, both dates, goods, unit, consignee name and
                        // phone, the three price fields, and the first cargo photo; model, car
                        // length, cargo size, loss ratio, remarks and the second photo are not
                        // checked.
                        if (tv_goods_type.getText().toString().trim().isEmpty()
                                || ed_name.getText().toString().trim().isEmpty()
                                || txt_delivery_date.getText().toString().trim().isEmpty()
                                || txt_deadline.getText().toString().trim().isEmpty()
                                || ed_goods.getText().toString().trim().isEmpty()
                                || et_unit.getText().toString().trim().isEmpty()
                                || ed_consignee_name.getText().toString().trim().isEmpty()
                                || ed_consignee_phone.getText().toString().trim().isEmpty()
                                || ed_freight_single_room.getText().toString().trim().isEmpty()
                                || et_huo_price.getText().toString().trim().isEmpty()
                                || ed_total_freight.getText().toString().trim().isEmpty()
                                || iv_cargo.getDrawable() == null) {
                            UIUtils.toast("带红色圆点为必填项", false);
                        } else {
                            // Repeated taps while the progress dialog is showing return here, so
                            // only one submission starts at a time.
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
                        }
                    }
                    break;
                // The three unit options share one case: the tapped TextView's own text is copied
                // into et_unit, so the popup labels are the values stored.
                case R.id.tv_weight:
                case R.id.tv_volume:
                case R.id.tv_number:
                    et_unit.setText(((TextView) v).getText());
                    popUnit.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 初始化选择单位布局
     */
    private void initPopUnit() {
        // The popup content is inflated without a parent; its three options reuse
        // MyOnClickListener, which handles tv_weight, tv_volume and tv_number.
        View view = View.inflate(this, R.layout.pop_sel_unit, null);
        view.findViewById(R.id.tv_weight).setOnClickListener(
                new MyOnClickListener());
        view.findViewById(R.id.tv_volume).setOnClickListener(
                new MyOnClickListener());
        view.findViewById(R.id.tv_number).setOnClickListener(
                new MyOnClickListener());

        popUnit = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popUnit.setOutsideTouchable(true);
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /*
     * 展示单位条
     */
    private void showPopUnit() {
        // measure(0, 0) passes an UNSPECIFIED spec so the content reports its natural width before
        // the popup has ever been shown.
        popUnit.getContentView().measure(0, 0);
        int width = iv_unit.getWidth();
        int w = popUnit.getContentView().getMeasuredWidth();

        // Centres the popup under the icon, e.g. icon width 60 and popup width 200 give 30 − 100 =
        // −70, shifting it 70 px left; both halves use integer division.
        int xoff = width / 2 - w / 2;

        popUnit.showAsDropDown(iv_unit, xoff, 0);
    }

    /**
     * 提交运单（接口已停用）
     */
    private void getBitmapImgUrl(int index) {

        // The index argument is not read; the body only shows a short toast and writes a debug
        // log.
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    // 产品名必填
    private boolean isNotGoodsEmpty() {
        // TextUtils.isEmpty is true for null or zero length, and getGoods trims first, so a field
        // of only spaces counts as empty.
        return !TextUtils.isEmpty(getGoods());
    }

    /**
     * Each getter trims surrounding whitespace, so values typed with leading or trailing spaces
     * come back without them.
     */
    private String getGoods() {
        return ed_goods.getText().toString().trim();
    }
    private String getTon() {
        return ed_cargo_size.getText().toString().trim();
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
    private String getChechang() { // 车长要求
        return ed_car_length.getText().toString().trim();
    }


    /*
     * 初始化日期选择
     */
    private void initDatePicker() {
        // 初始化日期选择框
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The chosen values are stored in mYear, mMonth and mDay; monthOfYear is
                        // zero-based, so it is shown plus one, e.g. 0 becomes "1".
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        String showYear = year + "-" + (mMonth + 1) + "-"
                                + dayOfMonth;
                        // dateIndex was set by the icon tapped just before show(); 0 targets the
                        // ship date and any other value the arrival date.
                        if (dateIndex == 0) { // 发货日期
                            txt_delivery_date.setText(showYear);
                        } else { // 到货日期
                            txt_deadline.setText(showYear);
                        }
                    }
                }, mYear, mMonth, mDay);

    }

    /**
     * 日期字符串转秒级时间戳，空串时取当前时间
     */
    public static String dateToStamp(String time) {
        // Parses in the device's default time zone, so "yyyy-MM-dd" becomes local midnight of that
        // day, then milliseconds are divided by 1000 to give seconds as a string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = "";
        Date date;
        // An empty string means "now"; a null argument skips this branch, parse(null) throws, the
        // catch logs it, and "" is returned, as for any unparseable text.
        if (!"".equals(time)) {
            try {
                date = simpleDateFormat.parse(time);
                long ts = date.getTime() / 1000;
                // 时间戳
                s = String.valueOf(ts);
            } catch (Exception e) {

                EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            long ts = System.currentTimeMillis() / 1000;
            // 时间戳
            s = String.valueOf(ts);
        }
        return s;
    }

    /**
     * 从控件中获取图片
     *
     * @param iv
     * @return
     */
    private Bitmap getBitmap(ImageView iv) {

        // Returns null when no image is set; otherwise the cast requires a BitmapDrawable and
        // throws ClassCastException for any other Drawable type.
        if (iv.getDrawable() == null) {
            return null;
        }
        //拿着ImageView，拿出他的drawable，再从drawable中拿出Bitmap
        BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
        return bd.getBitmap();
    }

    /**
     * 打开系统照相机
     */
    private void openSysCamera() {

        // The first assignment is a fallback: if createOriImageFile throws, file still points at
        // imgName under the external root and the camera is launched with that.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(),
                imgName);

        try {
            file = createOriImageFile();
        } catch (IOException e1) {

            EventRecordHelper.enterError(e1,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e1.printStackTrace();
        }
        if (file != null) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);

            } else {
                // The authority string must match the FileProvider declared in the app manifest,
                // or getUriForFile throws IllegalArgumentException.
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            // The camera writes the full image to imgUriOri, which the camera-result branch later
            // passes to startPhotoCrop.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * 生成存储原图的目录
     *
     * @return
     * @throws IOException
     */
    private File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // createTempFile inserts random digits between prefix and suffix, so two shots in the same
        // second still get distinct files; the folder is OriPicture in the app's external pictures
        // directory.
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        );

        // 保存图片的路径
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * 打开系统相册
     */
    private void openSysAlbum() {
        // ACTION_PICK over the image collection returns the chosen picture's Uri in the result
        // data, which the album branch hands to cropPic.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");//相片类型
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * 打开截图界面
     *
     * @param uri 原图的Uri
     */
    private void cropPic(Uri uri) {
        // A null Uri means nothing was picked, so no crop screen is opened.
        if (uri == null) {
            return;
        }
        // The extras ask for a 13:22 width-to-height crop, and with return-data false the crop is
        // written to imageUri rather than returned as a bitmap in the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        //裁剪宽高比
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Resolves a file path to a MediaStore content Uri: first it looks up an existing row whose
     * DATA column equals the path; if none, it inserts a row for an existing file; if the file is
     * missing it returns null.
     */
    private Uri getImageContentUri(File imageFile) {

        String filePath = imageFile.getAbsolutePath();
        Cursor cursor =getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);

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
     * timeType holds "begin" or "end" and is set by the click handlers just before pvTime.show(),
     * telling onTimeSelect which field to fill.
     */
    private String timeType = "";
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";
    private TimePickerView pvTime;

    /**
     * Builds the wheel picker once; Calendar months are zero-based, so 0 and 11 are January and
     * December and the range covers years 2000 through 2099.
     */
    private void showTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        final Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        // The builder shows year, month and day wheels only, runs in dialog mode, starts at the
        // current date, and uses empty strings for the cancel and submit texts.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                // Formats the pick as zero-padded "yyyy-MM-dd"; if timeType matches neither
                // constant, both fields stay as they were.
                String getTime = getTimeYear(date);

                if (timeType.equals(Timt_Type_Begin)) { // 开始时间

                    txt_delivery_date.setText(getTime);
                } else if (timeType.equals(Timt_Type_End)) { // 结束时间

                    txt_deadline.setText(getTime);
                }
            }

        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("") // 取消按钮文字
                .setSubmitText("") // 确认按钮文字
                .setContentTextSize(16)// 滚轮文字大小
                .setTitleSize(16)// 标题文字大小
                .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))// 标题文字颜色
                .setSubmitColor(
                        ContextCompat.getColor(context, R.color.txt_color_33))// 确定按钮文字颜色
                .setCancelColor(
                        ContextCompat.getColor(context, R.color.txt_color_33))// 取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)// 标题背景颜色 Night mode
                .setBgColor(Color.WHITE)// 滚轮背景颜色 Night mode
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();
        // In dialog mode the picker's container is resized to full width and pinned to the bottom,
        // and its window gets a slide animation and a 0.7 dim behind it.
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
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }
    /**
     * Logs the picked time in milliseconds before formatting it as year-month-day.
     */
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示

        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Filled by onActivityResult from the picked address: the part before the first space goes to
     * the area field and the rest to the detail field.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    private String toAddress = "";
    private String toAddressDetial = "";
    /**
     * 0 means no driver assigned; set from the driver-list result and reset by the clear button.
     */
    private int getDriveId = 0; // 司机id

    /**
     * Two independent if-chains run on every result: the first handles addresses and the driver,
     * the second the camera, crop and album steps, so one result is checked against both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 选取发货地址
        if (requestCode == 5 && resultCode == 6) { // get departure address
            // Result code 6 is expected to carry an extras Bundle with an "address" string; the
            // text view shows the full string unchanged.
            String address = data.getExtras().getString("address");
            txtDeparture.setText(address);

            // Splits at the first space, e.g. "north-district 12 main-street" gives area
            // "north-district" and detail "12 main-street"; a leading space gives an empty area.
            if (address.contains(" ")) {

                String area = address.substring(0, address.indexOf(" "));
                // Starting at area.length() + 1 skips exactly the one separating space.
                String detail = address.substring(area.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            } else {

                addressBegin = address;
                addressDetial = "";
            }
        } else if (requestCode == 7 && resultCode == 6) { // get destination address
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
        } else if (requestCode == 8  && resultCode == 9) { // 选择司机

            // The driver list returns the id and display name; the clear button is shown so the
            // choice can be undone.
            Bundle bundle2 = data.getExtras();
            getDriveId = bundle2.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String driveName = bundle2.getString("getDriveName");
            tv_assign_driver.setText(driveName);
            tv_cancel.setVisibility(View.VISIBLE);
        }

        // 通过相机拍摄并上传
        if (requestCode == CAMERA_RESULT_CODE && resultCode == RESULT_OK) { //请求码是调用系统相机的请求码
            // startPhotoCrop recreates this file empty, while the crop itself reads the captured
            // image from imgUriOri and writes to imageUri.
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    imgName);
            // 启动裁剪, 可以调用本地裁剪方法,也可以自定义裁剪方法
            startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
        } else if (requestCode == CROP_RESULT_CODE && resultCode == RESULT_OK) { //请求码是调用截图的请求码
            try {
                // Reads back the cropped picture saved at imageUri; imageIndex picks the slot, and
                // any value other than 0 or 1 leaves both views unchanged.
                InputStream in = getContentResolver().openInputStream(imageUri);
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                switch (imageIndex) {
                    case 0: // 货物图片1
                        iv_cargo.setImageBitmap(bmp);
                        break;
                    case 1: // 货物图片2
                        iv_cargo1.setImageBitmap(bmp);
                        break;
                }
            } catch (IOException e1) {

                EventRecordHelper.enterError(e1,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e1.printStackTrace();
            }
        } else if (requestCode == ALBUM_RESULT_CODE) { //请求码是从相册选择照片的请求码
            if (data != null) { //图库图片不为空
                cropPic(data.getData());
            }
        } else if (requestCode == 3 && resultCode == 2) {
            String phone = data.getStringExtra("phone");
            tv_assign_driver.setText(phone);
        }
    }

    /**
     * Deletes and recreates the file at tempPath before building a crop intent like cropPic's for
     * the camera Uri.
     */
    private void startPhotoCrop(String tempPath, Uri uri) {
        // Initialize
        try {
            File file = new File(tempPath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {

            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);

        intent.putExtra("scale", true);

        // On N and above the source is a FileProvider Uri, so read and write grants are added for
        // the crop app to open it.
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
     * Only the CAMERA grant is checked, but all three permissions are requested; both branches
     * request the same set, and the rationale branch just shows a toast first.
     */
    private void initPermission() {

        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Toast.makeText(OwnerSendOrderActivity.this, "用户曾拒绝打开相机权限",
                        Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(OwnerSendOrderActivity.this,
                        permissions, REQUEST_PERMISSIONS);

            } else {

                ActivityCompat.requestPermissions(OwnerSendOrderActivity.this,
                        permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * Only grantResults[0] is inspected, which is the CAMERA entry because it is first in the
     * array initPermission requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Builds the full-screen picture source popup whose take, choose and cancel buttons are
     * handled by MyOnClickListener's bt_take, bt_choose and bt_cancel cases.
     */
    private void initPopPicChoose() {
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        view.findViewById(R.id.bt_take).setOnClickListener(
                new MyOnClickListener());
        view.findViewById(R.id.bt_choose).setOnClickListener(
                new MyOnClickListener());
        view.findViewById(R.id.bt_cancel).setOnClickListener(
                new MyOnClickListener());

        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    // 按图片大小压缩后写入临时文件
    public File getFile(Bitmap bitmap, int index) {

        // The JPEG quality depends on the bitmap's in-memory size: e.g. 1000×800 at 4 bytes per
        // pixel is 3,200,000 bytes, above 1 MiB, so quality 30; 400×300 is 480,000 bytes, at most
        // 512 KiB, so quality 100.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //  压缩图片
        if (bitmap.getByteCount() > 1024 * 1024) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
        } else if (bitmap.getByteCount() > 1024 * 512) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        } else {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        }
        // The path matches IMAGE_FILE_LOCATION, so each call overwrites the same temp.jpg that
        // crop results are saved to.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        // 将byteArrayOutputStream输出到文件
        try {
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            InputStream inputStreamTwo = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            // Copies the compressed bytes to the file in 100 KB chunks until read returns -1.
            byte[] buffer = new byte[1024 * 100];
            int len;
            while ((len = (inputStreamTwo.read(buffer, 0, buffer.length))) != -1) {

                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.close();
        } catch (Exception e) {

            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return file;
    }

    private void getProductDetail(int id) {

        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Fills the form from a loaded record; each address is shown as its area and detail joined
     * without a separator.
     */
    private void loadDetail(ProductOwnerBean data) {

        txtDeparture.setText(data.getShip_address() + data.getDetail_address());
        txtDestination.setText(data.getTo_address() + data.getTo_detail_address());
        ed_name.setText(data.getName());
        ed_model.setText(data.getModels() + "");
        ed_car_length.setText(data.getChechang());
        String date;
        // A date is converted with transForDate1 only when it is non-empty and has no '-'; a value
        // that already contains '-' leaves the field blank.
        if (!TextUtils.isEmpty(data.getDate()) && !data.getDate().contains("-")) {

            date = MyLogUtils.transForDate1(data.getDate(), "yyyy-MM-dd");
        } else {

            date = "";
        }
        txt_delivery_date.setText(date);

        String date1;
        if (!TextUtils.isEmpty(data.getLast_time()) && !data.getLast_time().contains("-")) {

            date1 = MyLogUtils.transForDate1(data.getLast_time(), "yyyy-MM-dd");
        } else {

            date1 = "";
        }

        txt_deadline.setText(date1);
        ed_goods.setText(data.getGoods() + "");
        et_unit.setText(data.getWeight());
        ed_consignee_name.setText(data.getCon_name());
        ed_consignee_phone.setText(data.getCon_phone());
        ed_freight_single_room.setText(data.getDanjia());
        et_huo_price.setText(data.getPrice() + "");
        ed_total_freight.setText(data.getHuo_price() + "");
        // The same drawable is the placeholder and the error image, so after this call iv_cargo
        // has a drawable even if the download fails, which satisfies the photo check on submit.
        Glide.with(context).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(data.getHpic())))
                .placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(iv_cargo);
        Glide.with(context).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(data.getHpic2())))
                .placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(iv_cargo1);
        // Stores the raw server names rather than the full URLs, so a photo left untouched keeps
        // the record's existing image name.
        urlImg = data.getHpic();
        urlImg1 = data.getHpic2();
        tv_goods_type.setText(data.getType());

        String hPic = AppNetConfig.getImageBaseUrl(data.getHpic());
        String hPic2 = AppNetConfig.getImageBaseUrl(data.getHpic2());
        ArrayList<String> list = new ArrayList<>();
        // Only names that are non-empty and not "0" are added as full URLs, e.g. a getHpic2 of "0"
        // leaves the list with just the first photo.
        if (!TextUtils.isEmpty(data.getHpic()) && !"0".equals(data.getHpic())) {
            list.add(hPic);
        }
        if (!TextUtils.isEmpty(data.getHpic2()) && !"0".equals(data.getHpic2())) {
            list.add(hPic2);
        }
    }

}
