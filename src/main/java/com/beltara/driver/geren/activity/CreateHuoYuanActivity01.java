/*
 * Gathers a cargo listing from a form and passes it as a HuoYuan extra to CreateHuoyuanOrder. The
 * listing covers both addresses, goods type and unit, quantity, freight, consignee, deadline and
 * up to two cargo photos. initView binds the views, fills the two scroll pickers and builds the
 * popups and date pickers. initListener then routes clicks, mostly through MyOnClickListener's
 * switch on view id. Address, driver, camera, album and crop screens report back through
 * onActivityResult, which stores their results in fields that the publish path (validation, then
 * httpToSave) reads later. Camera and album photos both pass through the system cropper, whose
 * output is decoded into the slot chosen by imageIndex.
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

public class CreateHuoYuanActivity01 extends BaseActivity {

	/**
	 * Progress spinner for publishing; while it is showing, a second tap cannot start another
	 * publish, and httpToSave dismisses it.
	 */
	private ProgressDialog dialog;
	private ImageView iv_cargo, iv_cargo1, iv_delivery_date, iv_deadline;
	private TextView txt_delivery_date, txt_deadline, txtTitle, tv_cancel;

	private TextView txtDeparture, txtDestination;
	private EditText ed_name, ed_model, ed_car_length, ed_goods, ed_consignee_name, ed_consignee_phone,
			ed_total_freight, ed_remarks;
	/**
	 * Holds the quantity that httpToSave uses for weight, car_load and the factor of the price
	 * product.
	 */
	private TextView ed_count;
	private Button bt_orders;
	private DatePickerDialog datePickerDialog;
	/**
	 * Set by the icon that opened the DatePickerDialog; 0 makes onDateSet write a zero-padded
	 * delivery date, and any other value writes the deadline in its unpadded form.
	 */
	private int dateType; // 0：发货时间，1：截止时间

	/**
	 * Points at imgName under the external storage root; startPhotoCrop deletes and recreates it
	 * as an empty file before each camera crop.
	 */
	private File tempFile;
	private File file;
	/**
	 * URI of the camera's full-size photo: a file: URI below N and a FileProvider content: URI
	 * from N on. After a successful shot it is the cropper's input.
	 */
	private Uri imgUriOri;
	private String imgPathOri;
	/**
	 * Crop output for both camera and album photos. Reading IMAGE_FILE_LOCATION here works because
	 * static fields are initialised before instance fields, whatever their order in the source.
	 */
	private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	/**
	 * Set just before the photo popup opens and read only when the crop result arrives, so
	 * whichever slot was tapped last receives the cropped image.
	 */
	private int imageIndex; // 0：图1，1：图2
	/**
	 * Request codes for the photo flow in onActivityResult; they sit beside the address (5, 7),
	 * driver (8) and phone (3) codes handled there.
	 */
	private final int CAMERA_RESULT_CODE = 0;
	private final int CROP_RESULT_CODE = 1;
	private final int ALBUM_RESULT_CODE = 2;

	private PopupWindow popPicChoose;
	private PopupWindow popUnit; // 选择重量，体积，数量

	/**
	 * File name under the external storage root that tempFile uses each time a camera photo goes
	 * to the cropper.
	 */
	private String imgName = "wudi.jpg";
	private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath()
			+ "/temp.jpg";

	/**
	 * Shares the value 0 with CAMERA_RESULT_CODE without clashing, because permission results
	 * arrive in onRequestPermissionsResult, not onActivityResult.
	 */
	private final int REQUEST_PERMISSIONS = 0;// 请求执行权限事件标志

	/**
	 * Seed the DatePickerDialog with today's date. onDateSet overwrites them later, but the dialog
	 * built once in initDatePicker keeps its own selection.
	 */
	Calendar ca = Calendar.getInstance();
	private int mYear = ca.get(Calendar.YEAR);
	private int mMonth = ca.get(Calendar.MONTH);
	private int mDay = ca.get(Calendar.DAY_OF_MONTH);
	/**
	 * Server paths of the two photos. Only loadDetail sets them, and httpToSave sends them as hpic
	 * and hpic2, so a new listing carries empty strings.
	 */
	private String imageUrl = "";
	private String urlImg = "";
	private String urlImg1 = "";
	private String pageType = "";
	/**
	 * Stays -1 unless pageType is "change", when the intent's "id" extra (default 0) replaces it.
	 */
	private int getId = -1;// 货源id 默认-1
	private CreateHuoYuanActivity01 context = null;

	View vCargoUnit, v_type;
	PickerScrollView sv_cargo_unit, sv_goodstype;
	TextView tv_cu_confirm, tv_cu_cancel, tv_goods_type, tv_cargo_unit, tv_sv_confirm, tv_sv_cancel;
	RelativeLayout rl_cargo_unit, rl_goods_type;
	/**
	 * A name's position in this array is its type code, because httpToSave sends the index of the
	 * shown text. Reordering or inserting entries changes the codes sent.
	 */
	String[] goodsType = { "煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器",
			"轻工原料及制品", "有色金属", "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他" };
	/**
	 * Labels for the unit picker; the choice made there only changes the text of tv_cargo_unit.
	 */
	String[] cargoUnit = { "吨", "件", "箱", "罐", "其他" };
	/**
	 * Follow the scroll pickers as they move; only the confirm buttons copy them into the text
	 * views.
	 */
	DatasBean selectType, selectCargoUnit;
	/**
	 * One instance per screen, filled by httpToSave and handed on as an intent extra, so HuoYuan
	 * has to be a type an Intent can carry.
	 */
	HuoYuan huoYuan = new HuoYuan();
	/**
	 * Region and detail halves of both addresses. They are set from an address result, or by
	 * splitting the texts in httpToSave when no result came back.
	 */
	private String addressBegin = "";
	private String addressDetial = "";
	private String toAddress = "";
	private String toAddressDetial = "";
	/**
	 * 0 means no driver. A driver result sets it and shows tv_cancel, whose click resets it to 0.
	 */
	private int getDriveId = 0;// 指定司机id
	/**
	 * Set at the top of onActivityResult for every request code. Any returned screen, a photo
	 * result included, therefore makes httpToSave keep the stored address fields instead of
	 * re-splitting the texts.
	 */
	private boolean hadSelectedAddress = false; // 标记是否已选择地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// Views must be bound before the pickers and popups below use them, and showTimePicker
		// needs context, which is assigned next.
		setContentView(R.layout.activity_create_bill_source);
		context = CreateHuoYuanActivity01.this;
		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("发布货源");
		txtDeparture = (TextView) findViewById(R.id.txtDeparture);
		txtDestination = (TextView) findViewById(R.id.txtDestination);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_model = (EditText) findViewById(R.id.ed_model);
		ed_car_length = (EditText) findViewById(R.id.ed_car_length);
		txt_delivery_date = (TextView) findViewById(R.id.txt_delivery_date);
		txt_deadline = (TextView) findViewById(R.id.txt_deadline);
		ed_goods = (EditText) findViewById(R.id.ed_goods);
		ed_count = findViewById(R.id.ed_count);
		ed_consignee_name = (EditText) findViewById(R.id.ed_consignee_name);
		ed_consignee_phone = (EditText) findViewById(R.id.ed_consignee_phone);
		ed_total_freight = (EditText) findViewById(R.id.ed_total_freight);
		iv_cargo = (ImageView) findViewById(R.id.iv_cargo);
		iv_cargo1 = (ImageView) findViewById(R.id.iv_cargo1);
		bt_orders = (Button) findViewById(R.id.tv_text1);
		iv_delivery_date = (ImageView) findViewById(R.id.iv_delivery_date);
		iv_deadline = (ImageView) findViewById(R.id.iv_deadline);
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

		// Each picker entry stores its array index through setAge, so entry i corresponds to
		// goodsType[i] or cargoUnit[i].
		ArrayList<DatasBean> lists = new ArrayList<DatasBean>();
		for (int i = 0; i < goodsType.length; i++) {
			DatasBean datasBean = new DatasBean();
			datasBean.setName(goodsType[i]);
			datasBean.setAge(i);
			lists.add(datasBean);
		}
		ArrayList<DatasBean> lists1 = new ArrayList<DatasBean>();
		for (int i = 0; i < cargoUnit.length; i++) {
			DatasBean datasBean = new DatasBean();
			datasBean.setName(cargoUnit[i]);
			datasBean.setAge(i);
			lists1.add(datasBean);
		}
		sv_goodstype.setData(lists);
		// Defaults to the first entry so that confirming without scrolling still yields a valid
		// name.
		selectType = lists.get(0);
		sv_goodstype.setSelected(0);
		v_type = findViewById(R.id.v_type);
		// Both picker overlays start hidden; rl_goods_type and rl_cargo_unit are the views that
		// open them.
		v_type.setVisibility(View.GONE);

		sv_cargo_unit.setData(lists1);
		selectCargoUnit = lists1.get(0);
		sv_cargo_unit.setSelected(0);
		vCargoUnit = findViewById(R.id.v_cargo_unit);
		vCargoUnit.setVisibility(View.GONE);

		// In edit mode the existing listing is requested by id. getProductDetail just toasts and
		// logs; loadDetail is the method that fills the form from a ProductOwnerBean.
		if ("change".equals(pageType)) {
			getId = getIntent().getIntExtra("id", 0);
			getProductDetail(getId);
		}

		// These must run before any click, because MyOnClickListener uses popPicChoose,
		// datePickerDialog and pvTime without null checks.
		initPopUnit();
		initPopPicChoose();
		initDatePicker();
		showTimePicker();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Each view gets its own MyOnClickListener; the listener holds no state, so every instance
		// behaves the same.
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

		// Scrolling only updates the pending choice and confirm copies it to the text. Cancel
		// leaves both unchanged, so a later confirm uses the last entry scrolled to.
		sv_goodstype.setOnSelectListener(new PickerScrollView.onSelectListener() {

			@Override
			public void onSelect(DatasBean pickers) {
				selectType = pickers;
			}

		});
		tv_sv_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_type.setVisibility(View.GONE);
				tv_goods_type.setText(selectType.getName());
			}
		});

		tv_sv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_type.setVisibility(View.GONE);
			}
		});

		rl_goods_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				v_type.setVisibility(View.VISIBLE);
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
			public void onClick(View arg0) {
				vCargoUnit.setVisibility(View.GONE);
				tv_cargo_unit.setText(selectCargoUnit.getName());
			}
		});

		tv_cu_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vCargoUnit.setVisibility(View.GONE);
			}
		});
		rl_cargo_unit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vCargoUnit.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Builds a popup of three unit options whose clicks go to MyOnClickListener. It is not
	 * focusable, so the window behind keeps key input, and touches outside it dismiss it.
	 */
	private void initPopUnit() {
		View viewPop = View.inflate(this, R.layout.pop_sel_unit, null);
		viewPop.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
		viewPop.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
		viewPop.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());
		popUnit = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popUnit.setOutsideTouchable(true);
		popUnit.setFocusable(false);
		popUnit.setTouchable(true);
	}

	/**
	 * Dispatches clicks by view id; an id without a case does nothing.
	 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Departure and destination both open AddressActivity in select mode. They differ
				// only in request code, 5 or 7, which onActivityResult uses to choose the field to
				// fill.
				case R.id.txtDeparture:
					// 发货地
					Intent inputLocation = new Intent(context, AddressActivity.class);
					inputLocation.putExtra("pageType", "select");
					startActivityForResult(inputLocation, 5);
					break;
				case R.id.txtDestination:
					// 收货地
					Intent input_location = new Intent(context, AddressActivity.class);
					input_location.putExtra("pageType", "select");
					startActivityForResult(input_location, 7);
					break;
				case R.id.txtContract:
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("getTitle", "运输管理合同");
					intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
					context.startActivity(intent);
					break;
				// Text taps open the wheel picker pvTime and icon taps open the DatePickerDialog.
				// Both write the same two text views, but the deadline format differs between
				// them.
				case R.id.txt_delivery_date:
					timeType = Timt_Type_Begin;
					pvTime.show();
					break;
				case R.id.txt_deadline:
					timeType = Timt_Type_End;
					pvTime.show();
					break;
				case R.id.iv_delivery_date:
					dateType = 0;
					datePickerDialog.show();
					break;
				case R.id.iv_deadline:
					dateType = 1;
					datePickerDialog.show();
					break;
				// The slot index is stored before the chooser opens because the crop result,
				// several screens later, reads it to choose the ImageView.
				case R.id.iv_cargo:
					imageIndex = 0;
					popPicChoose.showAtLocation(iv_cargo, Gravity.NO_GRAVITY, 0, 0);
					break;
				case R.id.iv_cargo1:
					imageIndex = 1;
					popPicChoose.showAtLocation(iv_cargo1, Gravity.NO_GRAVITY, 0, 0);
					break;
				// The popup is closed before the permission check so the system dialog and the
				// camera appear over the form. The camera opens only through accept.
				case R.id.bt_take:
					popPicChoose.dismiss();
					/* 请求执行相机权限 */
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
					popPicChoose.dismiss();
					/* 请求读取相册权限 */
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
				// Required fields are checked in order, and the first empty one shows the same
				// toast. An empty first photo slot only warns, and publishing continues.
				case R.id.tv_text1:
					// 发布订单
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
						if (iv_cargo.getDrawable() == null) {
							UIUtils.toast("至少选择一张图片", false);
						}
						// A showing dialog means a publish is already under way, so a repeated tap
						// returns here.
						if (dialog != null && dialog.isShowing()) {
							return;
						} else {
							dialog = new ProgressDialog(context);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							dialog.setMessage("请求中。。。");
							dialog.show();
						}
						// getBitmapImgUrl only toasts and logs, so urlImg keeps whatever
						// loadDetail set, or stays empty.
						getBitmapImgUrl(0);
						httpToSave();
					}
					break;
				// Clears the chosen driver and hides the control again until another driver result
				// arrives.
				case R.id.tv_cancel:
					getDriveId = 0;
					tv_cancel.setVisibility(View.GONE);
					break;
				case R.id.rl_sel_driver:
					// 选择司机
					Intent intent1 = new Intent(CreateHuoYuanActivity01.this, SjListActivity.class);
					intent1.putExtra("pageType", "searchSj");
					startActivityForResult(intent1, 8);
					break;
			}
		}

	}

	/**
	 * Shows a short toast and writes a debug log; the index argument is not read.
	 */
	private void getBitmapImgUrl(int i) {
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	/**
	 * Copies the form into huoYuan, dismisses the progress dialog and replaces this screen with
	 * CreateHuoyuanOrder. It needs dialog to be non-null, which the publish click guarantees
	 * before calling it.
	 */
	private void httpToSave() {
		// If no address result has come back, the two texts are split at their first space. A
		// text without a space is kept whole as the region, with an empty detail. Otherwise the
		// fields already filled in onActivityResult are used as they are.
		if (!hadSelectedAddress) {
			String departure = txtDeparture.getText().toString().trim();
			// 获取发货信息字段
			int index = departure.indexOf(" ");
			// Example: "A B C" has its first space at index 1, giving region "A" and detail "B C";
			// the +1 skips that space.
			addressBegin = index < 0 ? departure : departure.substring(0, index);
			addressDetial = index < 0 ? "" : departure.substring(addressBegin.length() + 1, departure.length());
			String destination = txtDestination.getText().toString().trim();
			// 获取收货地址
			int index2 = destination.indexOf(" ");
			toAddress = index2 < 0 ? destination : destination.substring(0, index2);
			toAddressDetial = index2 < 0 ? "" : destination.substring(toAddress.length() + 1, destination.length());
		}

		huoYuan.setUser_id(MyApplication.USERID);
		huoYuan.setShip_address(addressBegin);
		huoYuan.setDetail_address(addressDetial);  // 发货详细地址
		huoYuan.setTo_address(toAddress);        // 目的地地址
		huoYuan.setTo_detail_address(toAddressDetial);  // 目的地详细地址
		huoYuan.setGoods(getGoods());               // 货物名称
		// The quantity fills both weight and car_load, and the consignee phone field fills both
		// phone and con_phone below.
		huoYuan.setWeight(ed_count.getText().toString().trim());
		// The listing date is today on the device clock, not the picked delivery date.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		huoYuan.setDate(date);
		huoYuan.setName(ed_name.getText().toString().trim());
		huoYuan.setPhone(ed_consignee_phone.getText().toString().trim());
		huoYuan.setCon_name(getConName());    // 收货方姓名
		huoYuan.setCon_phone(getConPhone());  // 收货方手机号
		huoYuan.setRemark(getRemark());      // 备注
		huoYuan.setModels(getModels());
		huoYuan.setChechang(getChechang());
		huoYuan.setCar_load(ed_count.getText().toString().trim());
		huoYuan.setHpic(urlImg);
		huoYuan.setHpic2(urlImg1);
		// The unit is fixed here; the unit picker's choice is not read.
		huoYuan.setDanwei("吨"); // 货物单位
		huoYuan.setHuo_price(ed_total_freight.getText().toString().trim());
		// Total price is freight times quantity, both parsed as double, so a non-numeric entry
		// throws NumberFormatException. Example: "120.5" and "3" become BigDecimals 120.5 and 3.0,
		// each with scale 1, and their product 361.50 has scale 2, so "361.50" is stored.
		BigDecimal price = BigDecimal.valueOf(Double.valueOf(huoYuan.getHuo_price()))
				.multiply(BigDecimal.valueOf(Double.valueOf(huoYuan.getWeight())));
		huoYuan.setPrice(price.toString());
		String deadline = txt_deadline.getText().toString().trim();
		huoYuan.setXh_time(deadline);
		huoYuan.setLast_xh_time(deadline);
		// Index of the shown name in goodsType, or -1 when the text is not exactly one of the
		// entries.
		huoYuan.setTypes(Arrays.asList(goodsType).indexOf(tv_goods_type.getText().toString()));
		huoYuan.setType("huiyuan");
		MyLogUtils.debug("TAG", "------------huoYuanData: " + huoYuan.toString());
		dialog.dismiss();
		Intent intent = new Intent(CreateHuoYuanActivity01.this,
				CreateHuoyuanOrder.class);
		intent.putExtra("huoYuanVo", huoYuan);
		// Finishing first still opens CreateHuoyuanOrder, and the back stack then holds no copy of
		// this form.
		finish();
		startActivity(intent);
	}

	/**
	 * True when the trimmed goods name has at least one character.
	 */
	private boolean isNotGoodsEmpty() {
		return !TextUtils.isEmpty(getGoods());
	}

	/**
	 * These getters all trim, so an entry of only spaces reads as empty.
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
	 * Builds one reusable dialog; dateType, set by the icon that opened it, decides which field
	 * the callback fills.
	 */
	private void initDatePicker() {
		datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				// monthOfYear is zero-based, so +1 gives the calendar month. This text is
				// unpadded: month index 2 and day 5 give "-3-5", while the delivery branch's
				// formatter gives "-03-05".
				String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				if (dateType == 0) {
					SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");// 定义格式时间
					Calendar chosen = Calendar.getInstance();
					chosen.set(year, monthOfYear, dayOfMonth);
					txt_delivery_date.setText(sf.format(chosen.getTime()));// 设置文本为所选日期
				} else {
					txt_deadline.setText(date);
				}
			}
		}, mYear, mMonth, mDay);
	}

	/**
	 * 将时间转换为时间戳
	 */
	public static String dateToStamp(String time) {
		// Parses a yyyy-MM-dd text in the device time zone and returns whole seconds since the
		// epoch. An empty text returns the current time in seconds. An unparsable or null text is
		// logged and returns an empty string.
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date d;
		if (!"".equals(time)) {
			try {
				d = simpleDateFormat.parse(time);
				// Integer division by 1000 drops the millisecond part.
				res = String.valueOf(d.getTime() / 1000);
			} catch (Exception e) {
				EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
				e.printStackTrace();
				res = "";
			}
		} else {
			res = String.valueOf(System.currentTimeMillis() / 1000);
		}
		return res;
	}

	/**
	 * timeType, set by the text clicks, tells pvTime's callback which field to fill; it is
	 * compared against "begin" and "end" with equals.
	 */
	private TimePickerView pvTime;
	private String timeType = ""; // 日期类型
	private String Timt_Type_Begin = "begin";
	private String Timt_Type_End = "end";

	/**
	 * Returns null for an empty ImageView; otherwise it casts to BitmapDrawable, so any other
	 * drawable type throws ClassCastException.
	 */
	private Bitmap getBitmap(ImageView imageView) {
		if (imageView.getDrawable() == null) {
			return null;
		}
		return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
	}

	/**
	 * 启动系统相机
	 */
	private void openSysCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// createOriImageFile normally replaces this path at once. If it throws, file keeps this
		// path and the camera still opens with it.
		file = new File(Environment.getExternalStorageDirectory(), imgName);
		// 拍照
		// 创建图片文件
		try {
			file = createOriImageFile();
		} catch (IOException e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		if (file != null) {
			// 在Android7.0之后,使用FileProvider获取Uri
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				imgUriOri = Uri.fromFile(file);
			} else {
				imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
			}
			// The camera writes the full photo to imgUriOri, which the CAMERA_RESULT_CODE branch
			// then hands to the cropper.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
			startActivityForResult(intent, CAMERA_RESULT_CODE);
		}
	}

	/**
	 * 创建原图的文件
	 */
	private File createOriImageFile() throws IOException {
		File image;
		// createTempFile adds a random part to this prefix, so two shots in the same second still
		// get distinct files. imgPathOri is recorded as a side effect.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "HomePic_" + timeStamp; // 照片命名
		String filePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture";
		File storageDir = new File(filePath);
		// The result of mkdirs is not checked; if it fails, createTempFile throws an IOException
		// instead.
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		image = File.createTempFile(imageFileName, ".jpg", storageDir);
		imgPathOri = image.getAbsolutePath();// 赋值原图路径
		return image;
	}

	/**
	 * 启动系统相册
	 */
	private void openSysAlbum() {
		// The picked item's URI comes back in data.getData() under ALBUM_RESULT_CODE and goes
		// straight to cropPic.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, ALBUM_RESULT_CODE);
	}

	/**
	 * 剪裁图片
	 *
	 * @param uri
	 */
	private void cropPic(Uri uri) {
		// A result without a URI is ignored.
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
		// With return-data false the cropper writes a 13:22 JPEG to imageUri instead of returning
		// a bitmap extra, and the CROP_RESULT_CODE branch decodes that file.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CROP_RESULT_CODE);
	}


	/**
	 * 格式的转换
	 */
	private Uri getImageContentUri(File imageFile) {
		// Looks up the file's MediaStore row by its DATA path and builds a content URI from the
		// row id. With no row but an existing file, it inserts a row and returns the new URI;
		// otherwise it returns null.
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		hadSelectedAddress = true; // 标记是选择了地址
		// Address screens report success with result code 6. The text is split at its first space
		// into region and detail, or kept whole as the region when it has none.
		if (requestCode == 5 && resultCode == 6) {
			Bundle extras = data.getExtras();
			String address = extras.getString("address");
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
			Bundle extras = data.getExtras();
			String address = extras.getString("address");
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
		} else if (requestCode == 8 && resultCode == 9) {
			// 选择司机
			Bundle extras = data.getExtras();
			// The driver list answers with code 9. Only the id is kept, and the cancel control is
			// shown so the choice can be cleared.
			getDriveId = extras.getInt("getDriveId");
			MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
			extras.getString("getDriveName");
			tv_cancel.setVisibility(View.VISIBLE);
		}
		// This switch runs after the checks above for every result, so request codes 5, 7 and 8
		// also reach it and fall to default.
		switch (requestCode) {
			case CAMERA_RESULT_CODE:
				// Only a successful shot hands the FileProvider or file URI of the photo to the
				// cropper.
				if (resultCode == RESULT_OK) {
					// tempFile is only the path that startPhotoCrop empties; the cropper reads
					// imgUriOri and writes to imageUri.
					tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
					startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
				}
				break;
			case CROP_RESULT_CODE:
				// A cancelled crop leaves both ImageViews unchanged.
				if (resultCode != RESULT_OK) {
					break;
				}
				try {
					// 解析URI获取位图
					InputStream in = getContentResolver().openInputStream(imageUri);
					Bitmap bitmap = BitmapFactory.decodeStream(in);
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
				// A cancelled pick normally returns null data, so nothing happens.
				if (data != null) {
					Uri uri = data.getData();
					cropPic(uri); // 相册选图后进行裁剪
				}
				break;
			case 3: {
				if (resultCode == 2) {
					data.getStringExtra("phone");
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Empties outputPath, then asks the cropper to crop uri into imageUri at 13:22. From N the
	 * read and write grants let the cropper open a FileProvider URI.
	 */
	private void startPhotoCrop(String outputPath, Uri uri) {
		try {
			File outputFile = new File(outputPath);
			// Deleting and then creating leaves an empty file at outputPath. An IOException is
			// logged and the crop still starts.
			if (outputFile.exists()) {
				outputFile.delete();
			}
			outputFile.createNewFile();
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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		// MediaStore.EXTRA_OUTPUT 这里是将裁剪后的图片存到 imageUri中
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("return-data", false); //返回格式设置为Uri,不再使用bitmap
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CROP_RESULT_CODE);
	}

	// 检查Android M系统权限
	private void initPermission() {
		// Checks only CAMERA, but when it is missing requests all three permissions together. Both
		// branches make the same request; the rationale branch just shows a toast first.
		String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
				.permission.READ_EXTERNAL_STORAGE};
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 用户之前拒绝过相机申请，app需要用户授权相机
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
				ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);// 用户第二次授权而已
			} else {
				// 申请权限
				ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 权限请求结果记录
		if (requestCode == REQUEST_PERMISSIONS) {
			// Only grantResults[0], the CAMERA entry since it comes first in the requested array,
			// decides which toast appears.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// PERMISSION_GRANTED 表示通过
				Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
			} else {
				// PERMISSION_DENIED 表示不通过
				Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Builds a full-screen popup with take, choose and cancel buttons, all handled by
	 * MyOnClickListener. It is shown at the tapped slot with no gravity and zero offset.
	 */
	private void initPopPicChoose() {
		View viewPop = View.inflate(this, R.layout.pop_pic_choose, null);
		viewPop.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
		viewPop.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
		viewPop.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
		popPicChoose = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popPicChoose.setOutsideTouchable(true);
		popPicChoose.setFocusable(false);
		popPicChoose.setTouchable(true);
	}

	/**
	 * Writes the bitmap as a JPEG to temp.jpg at the external storage root and returns that file
	 * even if writing failed. It is the same file imageUri points at, so this overwrites the last
	 * crop output.
	 */
	public File getFile(Bitmap bitmap, int i) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality follows the bitmap's in-memory size. Example: an 800×600 ARGB_8888 bitmap takes
		// 800·600·4 = 1,920,000 bytes, above 1048576, so it is saved at quality 30.
		if (bitmap.getByteCount() > 1048576) {
			// 质量压缩到原来的30%
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		} else if (bitmap.getByteCount() > 524288) {
			// 质量压缩到原来的60%
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		} else {
			// 质量保持原来的100%
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		}
		// createNewFile does nothing when the file exists; the FileOutputStream below truncates it
		// either way.
		File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
		try {
			// 在手机SD卡上创建图片文件
			file.createNewFile();
			FileOutputStream fos = null;
			fos = new FileOutputStream(file);
			InputStream is = new ByteArrayInputStream(baos.toByteArray());
			int len = 0;
			// Copies through a 100 KiB buffer until read returns -1.
			byte[] b = new byte[1024 * 100];
			while ((len = is.read(b)) != -1) {
				fos.write(b, 0, len);
			}
			fos.close();
		} catch (Exception e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Shows a short toast and writes a debug log; the id is not read.
	 */
	private void getProductDetail(int getId) {
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	/**
	 * 货源详情渲染
	 *
	 * @param mBillSourceVo
	 */
	private void loadDetail(ProductOwnerBean mBillSourceVo) {
		// Region and detail are joined with no space between them. When no address result has come
		// back, httpToSave re-splits this text at its first space.
		txtDeparture.setText(mBillSourceVo.getShip_address() + mBillSourceVo.getDetail_address());
		txtDestination.setText(mBillSourceVo.getTo_address() + mBillSourceVo.getTo_detail_address());
		ed_name.setText(mBillSourceVo.getName());
		ed_model.setText(mBillSourceVo.getModels() + "");
		ed_car_length.setText(mBillSourceVo.getChechang());
		String date = "";
		if (!TextUtils.isEmpty(mBillSourceVo.getDate()) && !mBillSourceVo.getDate().contains("-")) {
			date = MyLogUtils.transForDate1(mBillSourceVo.getAdd_time(), "yyyy-MM-dd");
		}
		String deadline = "";
		// Only a last_time without "-" is converted through transForDate1; a value containing "-"
		// leaves the deadline text empty.
		if (!TextUtils.isEmpty(mBillSourceVo.getLast_time()) && !mBillSourceVo.getLast_time().contains("-")) {
			deadline = MyLogUtils.transForDate1(mBillSourceVo.getLast_time(), "yyyy-MM-dd");
		}
		txt_deadline.setText(deadline);
		ed_goods.setText(mBillSourceVo.getGoods() + "");
		ed_count.setText(mBillSourceVo.getWeight());
		ed_consignee_name.setText(mBillSourceVo.getCon_name());
		ed_consignee_phone.setText(mBillSourceVo.getCon_phone());
		ed_total_freight.setText(mBillSourceVo.getHuo_price() + "");

		// Missing or failed images show download_fail. The raw paths are kept in urlImg and
		// urlImg1 so a republish sends them back unchanged.
		Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(mBillSourceVo.getHpic())))
				.placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo);
		Glide.with(this).load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(mBillSourceVo.getHpic2())))
				.placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_cargo1);
		urlImg = mBillSourceVo.getHpic();
		urlImg1 = mBillSourceVo.getHpic2();
		// The type text is set directly here, so httpToSave's goodsType lookup gives -1 unless it
		// matches an entry exactly.
		tv_goods_type.setText(mBillSourceVo.getType());
	}

	/**
	 * Builds pvTime once, as a year-month-day wheel starting at today and limited to the range
	 * below. Its callback writes to the field named by timeType.
	 */
	private void showTimePicker() {
		Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		// Calendar months are zero-based, so 0 is January and 11 is December.
		startDate.set(2000, 0, 1);
		endDate.set(2099, 11, 31);

		//时间选择器
		pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				String timeYear = getTimeYear(date);
				if (timeType.equals(Timt_Type_Begin)) {
					txt_delivery_date.setText(timeYear);
				} else if (timeType.equals(Timt_Type_End)) {
					txt_deadline.setText(timeYear);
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
				.setRangDate(startDate, endDate)
				.setLabel("年", "月", "日", "时", "分", "秒")
				.isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
				.isDialog(true)//是否显示为对话框样式
				.setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))//设置选中项文字颜色
				.setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
				.build();

		// getDialog returns a dialog because isDialog(true) was set. The container is stretched to
		// full width and pinned to the bottom, and the window slides in with 0.7 dimming.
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
				dialogWindow.setDimAmount(0.7f);//窗口透明度为0时就是不变灰，1的时候就是全变灰
			}
		}
	}

	// 将选中的日期格式化为 yyyy-MM-dd
	private String getTimeYear(Date date) {
		// Formats in the device time zone; the log records the raw milliseconds of the pick.
		MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

}
