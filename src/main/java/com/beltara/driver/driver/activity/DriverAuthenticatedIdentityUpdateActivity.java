/*
 * Lets a driver view and replace identity documents: ID card, driving license and qualification
 * certificate photos, plus the matching text fields. Tapping a photo stores its slot in imageIndex
 * and opens a full-screen popup. From there the user can pick from the album (which goes on to the
 * system crop screen), shoot with MCameraActivity, or enlarge the current photo. onActivityResult
 * decodes the returned image into the view chosen by imageIndex. For some slots it also compresses
 * the image to a file and sends it for upload or server recognition, which can fill text fields
 * and close the screen. initData uses the "approve" and "type" extras to choose between filling
 * the form from the server or from the local cache.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.MCameraActivity;
import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.FileUtilsHjd;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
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
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseActivity supplies the initView, initListener and initData hooks overridden here.
 * initListener and initData use views looked up in initView, so initView must run first.
 */
public class DriverAuthenticatedIdentityUpdateActivity extends BaseActivity {

	private Button bt_back;

	private TextView tv_title;
	private PopupWindow popPicChoose;
	private EditText et_name;
	private EditText et_id_card;
	private EditText et_driver;
	private ImageView iv_id_card_front;
	private ImageView iv_id_card_reverse;
	private ImageView iv_driving_license_front;
	private ImageView iv_driving_license_reverse;
	private ImageView iv_driving_license_front_t;//驾驶证副页
	private ImageView iv_driving_license_reverse_t;//驾驶证主页
	private ImageView iv_qualification_certificate;//从业资格证书
	private Button bt_submit;
	private ProgressDialog dialog;
	/**
	 * Set only by the click handler, to 0, 1, 2, 4, 5 or 6. Both the enlarge action and
	 * onActivityResult read it, so it carries the chosen slot across the whole round trip to
	 * another activity.
	 */
	private int imageIndex;// 被修改的图片下标
	/**
	 * Assigned when the system camera returns: a file named imgName in the external storage root,
	 * whose path is handed to startPhotoCrop.
	 */
	private File tempFile;
	private ArrayList<String> urls;
	/**
	 * Output file for the system camera. It first points at imgName under external storage, then
	 * createOriImageFile replaces it; if that throws, the first value stays.
	 */
	private File file;
	/**
	 * Passed to the camera as EXTRA_OUTPUT and later used as the crop input, so the camera result
	 * branch depends on it being set by openSysCamera.
	 */
	private Uri imgUriOri;
	/**
	 * Replaced with a new list by submit, uploadQiNiu and httpBitmapGetUrl, so its contents only
	 * reflect the most recent of those calls.
	 */
	private ArrayList<Bitmap> bitmaps;
	/**
	 * Comes from the "approve" extra and is -1 when the extra is absent. initData and the success
	 * callback of httpGetMes both read it.
	 */
	private int approve;
	/**
	 * Compared against "sfz" and "jsz" in initData to choose which layout section to make visible.
	 */
	private String type;
	private LinearLayout ll_sfz, ll_jsz;
	private EditText ed_idIssueUnit;//身份证发证机关
	private EditText ed_idSuitTime;//身份证有效期
	private EditText ed_driverIssueUnit;//驾驶证发证机关
	private EditText ed_driverSuitTime;//驾驶证有效期

	/**
	 * The jsz fields are filled from recognition responses in httpDriverFile and httpIdCardFile
	 * when the response code is 1.
	 */
	public String jszEndDate;
	public String jszIssueDate;
	public String jszIssueUnit;
	public String jszLicenseNumber;
	public String jszStartDate;
	public String sfzEndDate;
	public String sfzIssue;
	public String sfzStartDate;

	private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp.jpg为暂存的剪切的图片名称
	/**
	 * Both crop methods write their result here, and the CROP_RESULT_CODE branch reads the bitmap
	 * back from this same URI, so all three must agree on it.
	 */
	private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	/**
	 * Request codes for startActivityForResult. CAMERA_RESULT_CODE and REQUEST_PERMISSIONS are
	 * both 0 but arrive through different callbacks. EXTERNAL_RESULT_CODE is used both as an
	 * activity request code and as a permission request code.
	 */
	private final int CAMERA_RESULT_CODE = 0;
	private final int CROP_RESULT_CODE = 1;
	private final int ALBUM_RESULT_CODE = 2;
	private final int EXTERNAL_RESULT_CODE = 3;
	private String imgName = "wudi.jpg";              // 拍照的原图
	/**
	 * Holds the absolute path of the last file made by createOriImageFile.
	 */
	private String imgPathOri;

	private final int REQUEST_PERMISSIONS = 0;

	private boolean mJudgeRenzhengBeiJuFlag = false;

	/**
	 * Stays null until initView runs, so dialogs, Glide calls and cache reads that use it must
	 * come after that.
	 */
	private DriverAuthenticatedIdentityUpdateActivity context = null;
	/**
	 * String form of MyApplication.USERID, taken in initView; it prefixes every cache key read in
	 * cacheGetMes.
	 */
	String userId = "";
	/**
	 * Request code for MCameraActivity, whose result is expected to carry the image URI in
	 * data.getData().
	 */
	private final int CAMERA_WITH_DATA = 4;


	/**
	 * Adds nothing to the base class; the layout and all view lookups happen in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * setContentView has to come before the findViewById calls, or every lookup would return null.
	 */
	@Override
	protected void initView() {

		//修改证件
		setContentView(R.layout.activity_driver_authenticated_identity_update);

		// Saved so that anonymous listeners and callbacks can use the activity as a Context.
		context = DriverAuthenticatedIdentityUpdateActivity.this;
		userId = String.valueOf(MyApplication.USERID);

		bt_back = (Button) findViewById(R.id.bt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// Set in code, so this text replaces whatever title the layout defines.
		tv_title.setText("修改证件");

		et_name = (EditText) findViewById(R.id.et_name);
		et_id_card = (EditText) findViewById(R.id.et_id_card);
		et_driver = (EditText) findViewById(R.id.et_driver);

		iv_id_card_front = (ImageView) findViewById(R.id.iv_id_card_front);
		iv_id_card_reverse = (ImageView) findViewById(R.id.iv_id_card_reverse);
		iv_driving_license_front = (ImageView) findViewById(R.id.iv_driving_license_front);
		iv_driving_license_front_t = (ImageView) findViewById(R.id.iv_driving_license_front_t);
		iv_driving_license_reverse_t = (ImageView) findViewById(R.id.iv_driving_license_reverse_t);
		iv_qualification_certificate = (ImageView) findViewById(R.id.iv_qualification_certificate);

		bt_submit = (Button) findViewById(R.id.bt_submit);

		ed_idIssueUnit = (EditText) findViewById(R.id.ed_idIssueUnit);
		ed_idSuitTime = (EditText) findViewById(R.id.ed_idSuitTime);
		ed_driverIssueUnit = (EditText) findViewById(R.id.ed_driverIssueUnit);
		ed_driverSuitTime = (EditText) findViewById(R.id.ed_driverSuitTime);

		ll_sfz = (LinearLayout) findViewById(R.id.ll_sfz);
		ll_jsz = (LinearLayout) findViewById(R.id.ll_jsz);

		// Builds the popup once; it must exist before any image tap calls showPopPicChoose or
		// dismiss.
		initPopPicChoose();
	}

	/**
	 * Each view gets its own listener instance, but all of them route through the same id switch.
	 * The popup's buttons are wired separately in initPopPicChoose.
	 */
	@Override
	protected void initListener() {
		super.initListener();

		bt_back.setOnClickListener(new MyOnClickListener());

		iv_id_card_front.setOnClickListener(new MyOnClickListener());
		iv_id_card_reverse.setOnClickListener(new MyOnClickListener());
		iv_driving_license_front.setOnClickListener(new MyOnClickListener());
		iv_driving_license_front_t.setOnClickListener(new MyOnClickListener());
		iv_driving_license_reverse_t.setOnClickListener(new MyOnClickListener());
		iv_qualification_certificate.setOnClickListener(new MyOnClickListener());
		bt_submit.setOnClickListener(new MyOnClickListener());
	}

	/**
	 * Inner class, so it reads and writes the activity's fields, above all imageIndex, directly.
	 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.bt_back:
					finish();
					break;

				// Slot mapping: 0 ID front, 1 ID back, 2 license front, 4 license front_t view, 5
				// license reverse_t view, 6 qualification certificate. The same numbers drive the
				// enlarge action and onActivityResult.
				case R.id.iv_id_card_front:
					imageIndex = 0;
					showPopPicChoose();
					break;

				case R.id.iv_id_card_reverse:
					imageIndex = 1;
					showPopPicChoose();
					break;

				case R.id.iv_driving_license_front:
					imageIndex = 2;
					showPopPicChoose();
					break;

				case R.id.iv_driving_license_front_t:
					imageIndex = 4;
					showPopPicChoose();
					break;

				case R.id.iv_driving_license_reverse_t:
					imageIndex = 5;
					showPopPicChoose();
					break;

				case R.id.iv_qualification_certificate:
					imageIndex = 6;
					showPopPicChoose();
					break;

				// Submitting requires the name, ID number and license number to be non-blank, each
				// of the six photo views to have a drawable, and the license issuer and both
				// validity fields to be non-blank.
				case R.id.bt_submit:
					//判断输入框的内容是否为空
					if (et_name.getText().toString().trim().isEmpty()
									|| et_id_card.getText().toString().trim().isEmpty()
									|| et_driver.getText().toString().trim().isEmpty()
									|| getBitmap(iv_id_card_front) == null
									|| getBitmap(iv_id_card_reverse) == null
									|| getBitmap(iv_driving_license_front) == null
									|| getBitmap(iv_driving_license_front_t) == null
									|| getBitmap(iv_driving_license_reverse_t) == null
									|| getBitmap(iv_qualification_certificate) == null

									|| ed_driverIssueUnit.getText().toString().trim().isEmpty()
									|| ed_idSuitTime.getText().toString().trim().isEmpty()
									|| ed_driverSuitTime.getText().toString().trim().isEmpty()
					) {
						UIUtils.toast("请填写完整信息", true);
					} else {
						// Ignores taps while a previous request's spinner is still showing, so one
						// submission cannot start twice.
						if (dialog != null && dialog.isShowing()) {
							return;
						}
						// A new spinner is built for each submission and shown before submit runs.
						dialog = new ProgressDialog(context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						dialog.setMessage("请求中。。。");
						dialog.show();
						// 提交
						submit();
					}
					break;

				// initPopPicChoose sets bt_take to GONE, so this branch runs only if that
				// visibility is changed.
				case R.id.bt_take:
					popPicChoose.dismiss();
					// Opens the camera only after PermissionRequestUtils reports acceptance; if
					// refused, a toast is shown and nothing else happens.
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
				// Album picking goes through the same permission check as the camera.
				case R.id.bt_choose:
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

				// Opens the custom camera directly, without the permission check used by the album
				// path.
				case R.id.bt_def_carema:
					popPicChoose.dismiss();
					openDefCamera();
					break;

				case R.id.bt_cancel:
					popPicChoose.dismiss();
					break;

				// Uses imageIndex from the image tap that opened this popup. For example, tapping
				// the qualification view sets 6, so its bitmap is the one enlarged.
				case R.id.tv_big:
					Bitmap bm = null;
					switch (imageIndex) {
						case 0:
							bm = getBitmap(iv_id_card_front);
							break;
						case 1:
							bm = getBitmap(iv_id_card_reverse);
							break;
						case 2:
							bm = getBitmap(iv_driving_license_front);
							break;
						case 4:
							bm = getBitmap(iv_driving_license_front_t);
							break;
						case 5:
							bm = getBitmap(iv_driving_license_reverse_t);
							break;
						case 6:
							bm = getBitmap(iv_qualification_certificate);
							break;
						default:
							break;
					}
					// If the chosen view has no drawable, nothing opens, but the popup is still
					// dismissed.
					if (bm != null) {
						// The bitmap is handed over through a static field on BigImgActivity
						// rather than the Intent, so it must be set before startActivity.
						BigImgActivity.img = bm;
						startActivity(new Intent(context, BigImgActivity.class));
					}
					popPicChoose.dismiss();
					break;
			}
		}
	}

	/**
	 * 提交  修改
	 */
	private void submit() {

		// Collects bitmaps in a fixed order. Indexes 0 to 4 read the ID front, ID back, license
		// front, front_t and reverse_t views, and both 5 and 6 read the qualification view. That
		// gives 7 entries, with the last bitmap appearing twice.
		bitmaps = new ArrayList<>();
		urls = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			RequestParams params = new RequestParams();
			Bitmap bitmap = null;
			switch (i) {
				case 0:
					bitmap = getBitmap(iv_id_card_front);
					bitmaps.add(bitmap);
					break;
				case 1:
					bitmap = getBitmap(iv_id_card_reverse);
					bitmaps.add(bitmap);
					break;
				case 2:
					bitmap = getBitmap(iv_driving_license_front);
					bitmaps.add(bitmap);
					break;
				case 3:
					bitmap = getBitmap(iv_driving_license_front_t);
					bitmaps.add(bitmap);
					break;
				case 4:
					bitmap = getBitmap(iv_driving_license_reverse_t);
					bitmaps.add(bitmap);
					break;
				case 5:
				case 6:
					bitmap = getBitmap(iv_qualification_certificate);
					bitmaps.add(bitmap);
					break;

				default:
					break;
			}
		}
		// Starts sending from index 0 once the list is built.
		send(0);
	}

	/**
	 * 调接口
	 */
	private void send(int index) {
		// Shows a toast and writes a debug log; the index is not read.
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	/**
	 * 把图片保存服务端
	 */
	private void submitAll(ArrayList<String> urls) {

		// Like send, this shows a toast and logs; the urls argument is not read.
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	/**
	 * Reads the "approve" and "type" extras, then picks how to fill the form.
	 */
	@Override
	protected void initData() {
		super.initData();

		//获取认证状态 approve：2 拒绝，1 通过，5 证件过期
		approve = getIntent().getIntExtra("approve", -1);
		//获取认证类型
		type = getIntent().getStringExtra("type");
		// Logs the approve value as read, including -1 when the extra is absent.
		MyLogUtils.debug("TAG", "------------approve: " + approve);
		// Any type other than "sfz" or "jsz", including null, leaves both sections at their layout
		// visibility.
		if ("sfz".equals(type)) {//身份证认证
			ll_sfz.setVisibility(View.VISIBLE);
		} else if ("jsz".equals(type)) {//驾驶证认证
			ll_jsz.setVisibility(View.VISIBLE);
		}

		//如果是被拒绝，从网络获取回显
		if (approve == 2) {
			UIUtils.toast("认证被拒绝，请核对信息后认证", false);
			httpGetMes(false);
		} else if (approve == 1) {//如果认证通过 隐藏提交按钮
			// Hidden before the request so an approved record cannot be resubmitted while it
			// loads.
			bt_submit.setVisibility(View.GONE);
			httpGetMes(true);
		} else if (approve == 5) {//证件过期，请上传最新证件，否则无法继续接单哦
			UIUtils.toast("证件已过期，请上传最新证件，否则无法继续接单哦", true);
			httpGetMes(false);
			bt_submit.setVisibility(View.GONE);
		} else {
			// Covers every other approve value, including -1 from a missing extra, and fills the
			// form from the local cache instead of the server.
			UIUtils.toast("未认证，请认证", false);
			//回显一次cache数据
			cacheGetMes();
		}

	}

	/**
	 * Returns null only when the view has no drawable; otherwise the drawable must be a
	 * BitmapDrawable, which is what setImageBitmap gives it.
	 */
	private Bitmap getBitmap(ImageView imageView) {
		if (imageView.getDrawable() == null) {
			return null;
		}
		return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
	}


	/**
	 * 打开系统照相机
	 */
	private void openSysCamera() {
		// Capture intent; the photo is written to imgUriOri rather than returned in the result
		// Intent.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		file = new File(Environment.getExternalStorageDirectory(), imgName);
		try {
			file = createOriImageFile();
		} catch (IOException e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		if (file != null) {
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
				imgUriOri =Uri.fromFile(file);
			}else{
				imgUriOri = FileProvider.getUriForFile(this,"com.beltara.driver.provider",file);
			}
			//拍照出来的原图
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
			// The result arrives in onActivityResult as CAMERA_RESULT_CODE, which then starts the
			// crop.
			startActivityForResult(intent, CAMERA_RESULT_CODE);
		}
	}

	/**
	 * 打开自定义照相机
	 */
	private void openDefCamera() {
		// The result is handled in the CAMERA_WITH_DATA branch of onActivityResult.
		startActivityForResult(new Intent(context, MCameraActivity.class), CAMERA_WITH_DATA);
	}

	/*
	创建一个拍摄的原图的保存路径
	 */
	private File createOriImageFile() throws IOException {
		// 在应用图片目录下创建一个“以当前时间为名”的文件
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The timestamp uses the pattern yyyyMMdd_HHmmss. createTempFile then inserts random
		// characters before ".jpg", so two shots in the same second still get different files.
		String imageFileName = "HomePic_" + timeStamp;

		// Creates an OriPicture folder, and any missing parents, under the app's own external
		// Pictures directory.
		File path = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
		if (!path.exists()) {
			path.mkdirs();
		}

		File image = File.createTempFile(imageFileName, ".jpg", path);

		// 保存原图路径
		imgPathOri = image.getAbsolutePath();

		return image;
	}

	/**
	 * 打开系统相册
	 */
	private void openSysAlbum() {
		// Picks an image from the media store; the result goes to ALBUM_RESULT_CODE, which passes
		// the chosen URI to cropPic.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, ALBUM_RESULT_CODE);
	}

	/**
	 * 裁剪照片（系统提供裁剪功能）
	 */
	private void cropPic(Uri uri) {
		// A null URI starts no crop and produces no result callback.
		if (uri == null) {
			return;
		}
		// Asks for a 790 by 500 output written to imageUri. return-data is false, so the result
		// handler reads the file rather than the Intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 790);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, CROP_RESULT_CODE);
	}

	// 重建临时文件并裁剪拍摄的照片
	private void startPhotoCrop(String path, Uri tempUri) {
		// Deletes and recreates an empty file at the given path before cropping. An IOException is
		// logged, and the crop is still launched.
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(tempUri, "image/*");
		intent.putExtra("crop", "true");
		// 158:100 matches the 790:500 output size, since 790 / 500 = 1.58, so the crop frame has
		// the same shape as the result.
		intent.putExtra("aspectX", 158);
		intent.putExtra("aspectY", 100);
		intent.putExtra("outputX", 790);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		// From N on, tempUri is a FileProvider content URI, so the crop app needs these temporary
		// read and write grants to open it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//申请临时的权限，裁剪完后收回该权限
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		intent.putExtra("output", imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, CROP_RESULT_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on request code. For image results, imageIndex from the last tap decides
		// which view receives the bitmap.
		switch (requestCode) {
			case CAMERA_RESULT_CODE:
				// A cancelled or failed capture does nothing; no crop starts.
				if (resultCode != RESULT_OK) {
					break;
				}
				tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
				startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
				break;
			// Like the camera branch, the crop branch is skipped unless the result is RESULT_OK.
			case CROP_RESULT_CODE:
				if (resultCode != RESULT_OK) {
					break;
				}
				try {
					// Reads back the crop output from imageUri. If decoding fails, bit is null,
					// and setImageBitmap(null) then clears the chosen view.
					InputStream in = getContentResolver().openInputStream(this.imageUri);
					Bitmap bit = BitmapFactory.decodeStream(in);
					in.close();
					// Slot 0 is displayed and uploaded through uploadQiNiu. Slot 1 goes to ID
					// recognition and slot 2 to license recognition through httpBitmapGetUrl.
					// Slots 4 to 6 are only displayed.
					switch (imageIndex) {
						case 0:
							iv_id_card_front.setImageBitmap(bit);
							// Clears the view's background so the layout's empty-state background
							// does not show around the new photo.
							iv_id_card_front.setBackground(null);
							uploadQiNiu("idCardZheng");
							break;
						case 1:
							iv_id_card_reverse.setImageBitmap(bit);
							iv_id_card_reverse.setBackground(null);
							httpBitmapGetUrl("idCardFan");
							break;
						case 2:
							iv_driving_license_front.setImageBitmap(bit);
							iv_driving_license_front.setBackground(null);
							httpBitmapGetUrl("driverCard");
							break;
						case 3:
							iv_driving_license_reverse.setImageBitmap(bit);
							iv_driving_license_reverse.setBackground(null);
							break;
						case 4:
							iv_driving_license_front_t.setImageBitmap(bit);
							iv_driving_license_front_t.setBackground(null);
							break;
						case 5:
							iv_driving_license_reverse_t.setImageBitmap(bit);
							iv_driving_license_reverse_t.setBackground(null);
							break;
						case 6:
							iv_qualification_certificate.setImageBitmap(bit);
							iv_qualification_certificate.setBackground(null);
							break;
						default:
							break;
					}

				} catch (IOException e) {
					EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e.printStackTrace();
				}
				break;
			// The result code is not checked here; a cancelled pick gives null data and is skipped
			// by the null test.
			case ALBUM_RESULT_CODE:
				// 裁剪系统图片
				if (data != null && data.getData() != null) {
					cropPic(data.getData());
				}
				break;
			case EXTERNAL_RESULT_CODE:
				if (requestCode == EXTERNAL_RESULT_CODE) {
					// From R on, this re-checks all-files access when returning from the settings
					// screen opened by requestPermission. Below R this branch does nothing.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						//先判断有没有权限
						if (Environment.isExternalStorageManager()) {
							//获取到权限后自己要做的逻辑
							writeFile();
						} else {
							UIUtils.toast("存储权限获取失败", false);
						}
					}
				}
				break;
			// A null Intent means the custom camera returned no image; otherwise its data URI is
			// decoded the same way as the crop result.
			case CAMERA_WITH_DATA:
				if (data == null) {
					UIUtils.toastShort("未获取到图片");
				} else {
					try {
						MyLogUtils.debug("自定义相机图片路径：" + data.getData().toString());
						// The image is read from the URI the custom camera put in data.getData(),
						// and the bitmap is used without cropping.
						InputStream in = getContentResolver().openInputStream(data.getData());
						Bitmap bit = BitmapFactory.decodeStream(in);
						in.close();
						switch (imageIndex) {
							case 0:
								iv_id_card_front.setImageBitmap(bit);
								iv_id_card_front.setBackground(null);
								uploadQiNiu("idCardZheng");
								break;
							case 1:
								iv_id_card_reverse.setImageBitmap(bit);
								iv_id_card_reverse.setBackground(null);
								httpBitmapGetUrl("idCardFan");
								break;
							case 2:
								iv_driving_license_front.setImageBitmap(bit);
								iv_driving_license_front.setBackground(null);
								httpBitmapGetUrl("driverCard");
								break;
							case 3:
								iv_driving_license_reverse.setImageBitmap(bit);
								iv_driving_license_reverse.setBackground(null);
								break;
							case 4:
								iv_driving_license_front_t.setImageBitmap(bit);
								iv_driving_license_front_t.setBackground(null);
								break;
							case 5:
								iv_driving_license_reverse_t.setImageBitmap(bit);
								iv_driving_license_reverse_t.setBackground(null);
								break;
							case 6:
								iv_qualification_certificate.setImageBitmap(bit);
								iv_qualification_certificate.setBackground(null);
								break;
							default:
								break;
						}

					} catch (IOException e) {
						EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
						e.printStackTrace();
					}
				}
			default:
				break;
		}
	}

	/**
	 * 判断权限，并请求存储与相机权限
	 */
	private void initPermission() {
		// 需要请求三个权限
		String permissions[] = new String[]{
						Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
		};
		// 检查相机权限是否已有
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
						!= PackageManager.PERMISSION_GRANTED) { // 没有权限，申请权限。
			// Both branches request the same three permissions; the rationale branch only adds a
			// toast first. The answer arrives in onRequestPermissionsResult under
			// REQUEST_PERMISSIONS.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
				// 申请权限
				ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
			} else {
				// 申请权限
				ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
			}
		}
	}

	/**
	 * REQUEST_PERMISSIONS looks only at grantResults[0], which is CAMERA because it is first in
	 * the requested array. EXTERNAL_RESULT_CODE repeats the all-files check from onActivityResult.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_PERMISSIONS:
				// 相机权限申请结果，只看第一个权限
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
				}
				break;
			case EXTERNAL_RESULT_CODE:
				if (requestCode == EXTERNAL_RESULT_CODE) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						//先判断有没有权限
						if (Environment.isExternalStorageManager()) {
							//获取到权限后自己要做的逻辑
							writeFile();
						} else {
							UIUtils.toast("存储权限获取失败", false);
						}
					}
				}
				break;
			default:
		}
	}

	/**
	 * 质量压缩（保持大小，改变质量）
	 */
	public File getFile(Bitmap bitmap, int to) {
		// Compresses the bitmap to JPEG in memory, then copies the bytes to a fixed file in the
		// external storage root.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The thresholds compare uncompressed pixel bytes, not file size. For example, a 790 by
		// 500 ARGB_8888 bitmap is 790 × 500 × 4 = 1,580,000 bytes, which is over 1,048,576, so it
		// gets quality 30.
		if (bitmap.getByteCount() > 1024 * 1024) { // 大于1M,质量压缩为30
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		} else if (bitmap.getByteCount() > 512 * 1024) { // 大于0.5M,质量压缩为60
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		}

		Log.w("TAG", "size: " + bitmap.getByteCount() + "bit, width: " + bitmap.getWidth() + ", heigth:" + bitmap.getHeight());

		// Both public directory paths are only logged; the file below is written elsewhere.
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
		String path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
		MyLogUtils.debug("TAG", path);
		MyLogUtils.debug("TAG", path1);

		// The name depends only on the to argument. Both callers pass 9, so every call reuses
		// j9temp.jpg and overwrites the previous image.
		File file = new File(Environment.getExternalStorageDirectory() + "/j" + to + "temp.jpg");
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			InputStream is = new ByteArrayInputStream(baos.toByteArray());
			int len = 0;
			// Copies in chunks of up to 100 KB from the in-memory JPEG to the file.
			byte[] buf = new byte[100 * 1024];
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		// Logs the length of the written file, which can be compared with the bitmap's byte count
		// logged above.
		Log.w("TAG", "FileSize: " + file.length() + "bit ");
		return file;
	}


	/**
	 * 初始化图片选择弹窗 剪切
	 */
	private void initPopPicChoose() {
		// The popup inflates its own layout, and each of its buttons gets a MyOnClickListener, so
		// popup taps go through the same id switch as the page.
		View view = View.inflate(this, R.layout.pop_pic_choose, null);
		view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
		// The system camera button is hidden and the custom camera button shown, so photos are
		// taken through MCameraActivity.
		view.findViewById(R.id.bt_take).setVisibility(View.GONE);

		view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
		view.findViewById(R.id.bt_def_carema).setOnClickListener(new MyOnClickListener());
		view.findViewById(R.id.bt_def_carema).setVisibility(View.VISIBLE);

		view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
		view.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
		view.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
		// The popup fills the screen. It is not focusable, but it takes touches and dismisses on
		// outside touch.
		popPicChoose = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popPicChoose.setOutsideTouchable(true);
		popPicChoose.setFocusable(false);
		popPicChoose.setTouchable(true);
	}

	/**
	 * 显示图片选择弹窗
	 */
	private void showPopPicChoose() {
		// bt_submit only supplies a window token; with NO_GRAVITY and offsets 0,0 the full-screen
		// popup covers the whole window.
		popPicChoose.showAtLocation(bt_submit, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 回显认证信息
	 */
	private void httpGetMes(boolean state) {
		// Sends no query parameters; HttpUtils.getAsyncHttpClient receives the params and
		// MyApplication.USERID to build the client.
		RequestParams params = new RequestParams();
		MyLogUtils.debug("TAG", "------------params: " + params.toString() + "\nurl : https://api.freight-app.example/api/driver/getDriverCertification");
		AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
		// GET for the driver's saved certification; the handler runs on completion and updates
		// views directly.
		asyncHttpClient.get("https://api.freight-app.example/api/driver/getDriverCertification", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the body with the platform default charset.
				String result = new String(responseBody);
				MyLogUtils.debug("TAG", "-------------------json: " + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only code 200 fills the form; any other code leaves the form unchanged with
					// no message.
					int code = jsonObject.optInt("code");
					if (code == 200) {//连接成功
						// getJSONObject throws when "list" is missing or not an object; the catch
						// below logs it and nothing is filled.
						JSONObject datalist = jsonObject.getJSONObject("list");
						String name = datalist.optString("user_name");
						et_name.setText(name);

						String sfz = datalist.optString("sfz");
						et_id_card.setText(sfz);

						String driver = datalist.optString("jszh");
						et_driver.setText(driver);

						//获取身份证有效期
						String id_end_date = datalist.optString("id_end_date");
						// The exact string "99999999" is shown as the 长期 text; any other value,
						// including an empty one, is shown as it is.
						if ("99999999".equals(id_end_date)) {//显示为 “长期”
							ed_idSuitTime.setText("长期");
						} else {
							ed_idSuitTime.setText(id_end_date);
						}

						//获取驾驶证有效期
						String driver_end_date = datalist.optString("driver_end_date");
						if ("99999999".equals(driver_end_date)) {//显示为 “长期”
							ed_driverSuitTime.setText("长期");
						} else {
							ed_driverSuitTime.setText(driver_end_date);
						}

						//获取发证机关
						String issueUnit = datalist.optString("IssueUnit");
						ed_driverIssueUnit.setText(issueUnit);

						// Each image field is turned into a URL by AppNetConfig.getImageBaseUrl
						// and loaded by Glide, with download_fail shown while loading and on
						// error.
						String url_zheng = AppNetConfig.getImageBaseUrl(datalist.optString("sfzimgz"));//身份证正面照
						Glide.with(context).load(url_zheng).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_front);

						String url_f = AppNetConfig.getImageBaseUrl(datalist.optString("sfzimgb"));//身份证反面照
						Glide.with(context).load(url_f).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_reverse);

						String url_jsz_m = AppNetConfig.getImageBaseUrl(datalist.optString("jszz"));//驾驶证主页
						Glide.with(context).load(url_jsz_m).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_front);

						String url_jsz_f = AppNetConfig.getImageBaseUrl(datalist.optString("jszb"));//驾驶证副页

						String url_jsz_f_m = AppNetConfig.getImageBaseUrl(datalist.optString("jszfz"));//驾驶证副页主页
						Glide.with(context).load(url_jsz_f_m).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_front_t);

						String url_j_f_f = AppNetConfig.getImageBaseUrl(datalist.optString("jszfb"));//驾驶证副页副页
						Glide.with(context).load(url_j_f_f).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_reverse_t);

						String url_cyzg = AppNetConfig.getImageBaseUrl(datalist.optString("cyzgz"));//从业资格证书
						Glide.with(context).load(url_cyzg).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_qualification_certificate);
						// This uses the approve field, not the state argument, to decide whether
						// to show the success toast.
						if (approve == 1) {//如果认证通过 使用toast弹出提示“认证成功”
							UIUtils.toast("认证成功", false);
						}
					}
				} catch (JSONException e) {
					EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Records the failure with its status code, then shows a toast; the form keeps
				// whatever it had.
				EventRecordHelper.enterError(statusCode, error);
				Log.e("", "onFailure: ");
				UIUtils.toast("后台获取认证信息接口请求失败", false);
			}
		});
	}


	/**
	 * 获取之前存入的cache，回显。
	 */
	private void cacheGetMes() {
		// Cache keys are the user id followed by a fixed suffix, so cached form data is kept apart
		// for each user.
		et_name.setText(CacheUtils.getCache(userId + "AuthName", context));
		et_id_card.setText(CacheUtils.getCache(userId + "AuthIdNumber", context));
		et_driver.setText(CacheUtils.getCache(userId + "AuthDriveCard", context));

		//获取发证机关
		ed_driverIssueUnit.setText(CacheUtils.getCache(userId + "AuthDriverIssueUnit", context));

		//获取身份证有效期
		ed_idSuitTime.setText(CacheUtils.getCache(userId + "AuthIdYxq", context));

		//获取驾驶证有效期
		ed_driverSuitTime.setText(CacheUtils.getCache(userId + "AuthDriveYxq", context));

		//获取身份证正面照
		Bitmap bitmap1 = FileUtilsHjd.readBitmap2Cache(context, userId + "image0", false);
		// Bitmap keys image0 to image5 map in order to the six views. For example, image3 fills
		// iv_driving_license_front_t and image5 fills the qualification view. A missing entry
		// leaves that view untouched.
		if (bitmap1 != null) {
			Glide.with(context).load(bitmap1).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_front);
		}

		//获取身份证反面照
		Bitmap bitmap2 = FileUtilsHjd.readBitmap2Cache(context, userId + "image1", false);
		if (bitmap2 != null) {
			Glide.with(context).load(bitmap2).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_reverse);
		}

		//获取驾驶证主页
		Bitmap bitmap3 = FileUtilsHjd.readBitmap2Cache(context, userId + "image2", false);
		if (bitmap3 != null) {
			Glide.with(context).load(bitmap3).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_front);
		}

		//获取驾驶证副页主页
		Bitmap bitmap4 = FileUtilsHjd.readBitmap2Cache(context, userId + "image3", false);
		if (bitmap4 != null) {
			Glide.with(context).load(bitmap4).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_front_t);
		}

		//获取驾驶证副页副页
		Bitmap bitmap5 = FileUtilsHjd.readBitmap2Cache(context, userId + "image4", false);
		if (bitmap5 != null) {
			Glide.with(context).load(bitmap5).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_driving_license_reverse_t);
		}

		//获取从业资格证书
		Bitmap bitmap6 = FileUtilsHjd.readBitmap2Cache(context, userId + "image5", false);
		if (bitmap6 != null) {
			Glide.with(context).load(bitmap6).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_qualification_certificate);
		}

		// The prompt appears only when the cached name is non-blank, which is used as the test for
		// whether a cached form was restored.
		if (!et_name.getText().toString().trim().isEmpty()) {//如果姓名框内数据不为空，弹出窗口，是否清空之前填写的内容
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("是否清空上次识别内容？");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming clears the three number fields and the six photos; the issuer and
					// validity fields keep their cached values.
					et_name.setText(null);
					et_id_card.setText(null);
					et_driver.setText(null);
					iv_id_card_front.setImageBitmap(null);
					iv_id_card_reverse.setImageBitmap(null);
					iv_driving_license_front.setImageBitmap(null);
					iv_driving_license_front_t.setImageBitmap(null);
					iv_driving_license_reverse_t.setImageBitmap(null);
					iv_qualification_certificate.setImageBitmap(null);
				}
			});
			// Cancelling keeps the restored data as it is.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.show();
		}
	}


	/**
	 * 调用七牛sdk上传
	 */
	private void uploadQiNiu(String key) {
		// The key must be one of the three shown; any other key leaves the list empty, and get(0)
		// below throws. onActivityResult only passes "idCardZheng".
		bitmaps = new ArrayList<>();
		Bitmap bitmap = null;
		if ("idCardZheng".equals(key)) {
			bitmap = getBitmap(iv_id_card_front);
			bitmaps.add(bitmap);
		} else if ("idCardFan".equals(key)) {
			bitmap = getBitmap(iv_id_card_reverse);
			bitmaps.add(bitmap);
		} else if ("driverCard".equals(key)) {
			bitmap = getBitmap(iv_driving_license_front);
			bitmaps.add(bitmap);
		}
		// Writes the compressed image to j9temp.jpg, the same file httpBitmapGetUrl uses.
		File file = getFile(bitmaps.get(0), 9);
		// Two steps: fetch a token, then in its success callback pass that callback's message as
		// the second argument to uploadByForm along with the file.
		QiNiuUploadUtils.getQiNiuToken(context, new QiNiuUploadUtils.OnQiNiuCallback() {
			@Override
			public void success(String code, String message) {
				QiNiuUploadUtils.uploadByForm(file, message, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
					@Override
					public void success(String code, String message) {
						// Upload success and failure are both only reported by toast; no field is
						// updated.
						UIUtils.toast(code + ":" + message, false);
					}

					@Override
					public void fail(String code, String message) {
						UIUtils.toast(code + ":" + message, false);
					}

					@Override
					public void tip(String code, String message) {

					}
				});
			}

			@Override
			public void fail(String code, String message) {
				// If getting the token fails, no upload is attempted.
				UIUtils.toast(code + ":" + message, false);
			}

			@Override
			public void tip(String code, String message) {

			}
		});
	}

	//识别身份证反面、驾驶证
	private void httpBitmapGetUrl(String type) {
		// Picks the bitmap for the given type as uploadQiNiu does; the type must be one of the
		// three, or get(0) throws.
		bitmaps = new ArrayList<>();
		Bitmap bitmap = null;
		if ("idCardZheng".equals(type)) {
			bitmap = getBitmap(iv_id_card_front);
			bitmaps.add(bitmap);
		} else if ("idCardFan".equals(type)) {
			bitmap = getBitmap(iv_id_card_reverse);
			bitmaps.add(bitmap);
		} else if ("driverCard".equals(type)) {
			bitmap = getBitmap(iv_driving_license_front);
			bitmaps.add(bitmap);
		}
		RequestParams params = new RequestParams();
		// Compressed to the shared j9temp.jpg before any request is made.
		File file = getFile(bitmaps.get(0), 9);
		// "idCardZheng" stops here after writing the file. "idCardFan" goes to ID recognition and
		// "driverCard" to license recognition.
		if ("idCardZheng".equals(type)) {
			// 身份证正面在此不做识别请求
		} else if ("idCardFan".equals(type)) {
			httpIdCardFile(file);
		} else if ("driverCard".equals(type)) {
			httpDriverFile(file);
		}
	}

	/**
	 * 弃用
	 */
	private void httpIdCardZheng(String key, String token) {
		// Shows a toast and logs; neither argument is read.
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	/**
	 * 接口已经停用
	 */
	private void httpDriverCard(String key) {
		// Shows a toast and logs; the key is not read.
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");

	}

	/**
	 * 用服务器接口识别驾驶证
	 */
	private void httpDriverFile(File file) {
		// Multipart form with the image and user id. If the file cannot be opened, the error is
		// logged and the request is still sent without it.
		RequestParams params = new RequestParams();
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		params.put("user_id", MyApplication.USERID);
		AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient();
		// POST with t=appjszxg, using the plain client without the user-id setup used by
		// httpGetMes.
		asyncHttpClient.post("https://api.freight-app.example/api/Api/uploadImageXG?t=appjszxg", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				MyLogUtils.debug("TAG", "-------------------json: " + json);
				try {
					JSONObject jsonobj = new JSONObject(json);
					int code = jsonobj.optInt("code");
					String msg = jsonobj.optString("msg");
					// The server's msg is shown whatever the code is.
					UIUtils.toast(msg, false);
					// Success here is code 1, unlike the 200 checked in httpGetMes.
					if (code == 1) {
						//驾驶证证号
						jszLicenseNumber = jsonobj.optString("LicenseNumber");
						//驾驶证有效开始时间
						jszStartDate = jsonobj.optString("StartDate");
						//驾照失效时间
						jszEndDate = jsonobj.optString("EndDate");
						//驾照初次领证时间
						jszIssueDate = jsonobj.optString("IssueDate");
						//发证机关
						jszIssueUnit = jsonobj.optString("IssueUnit");
						MyLogUtils.debug("驾驶证有效日期：" + jszStartDate + "\n" +
										"失效日期：" + jszEndDate + "\n" +
										"初次领证时间：" + jszIssueDate + "\n" +
										"发证机关：" + jszIssueUnit);

						//证件必要信息回显左侧
						et_driver.setText(jszLicenseNumber);
						ed_driverIssueUnit.setText(jszIssueUnit);
						ed_driverSuitTime.setText(jszEndDate);
						//关闭页面
						finish();
					}
				} catch (JSONException e1) {
					EventRecordHelper.enterError(e1, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				EventRecordHelper.enterError(statusCode, error);
				MyLogUtils.debug("TAG", "----------responseBody: " + (responseBody == null ? "" : new String(responseBody)) + " -----error: " + error);
				// On a transport failure the license number field is cleared, so stale text does
				// not stay after a failed recognition.
				UIUtils.toast("未成功识别，请保证图片清晰齐全，没有反光或遮挡", true);
				et_driver.setText(null);
			}
		});
	}

	/**
	 * 用服务器接口识别身份证
	 */
	private void httpIdCardFile(File idFrontFile) {

		// Builds the same multipart form as httpDriverFile, with the user id added before the
		// file.
		RequestParams params = new RequestParams();
		params.put("user_id", MyApplication.USERID);// 个人 ID

		try {
			params.put("file", idFrontFile);
		} catch (FileNotFoundException e) {
			EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
			e.printStackTrace();
		}
		MyLogUtils.debug("params:---------------\n" + params.toString());

		AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient();
		// POST with t=appsfzxg. The response is parsed with the same keys and written to the same
		// fields as httpDriverFile, and the screen is finished on code 1.
		asyncHttpClient.post("https://api.freight-app.example/api/Api/uploadImageXG?t=appsfzxg", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				MyLogUtils.debug("TAG", "-------------------json: " + json);
				try {
					JSONObject jsonobj = new JSONObject(json);
					int code = jsonobj.optInt("code");
					String msg = jsonobj.optString("msg");
					UIUtils.toast(msg, false);
					if (code == 1) {
						//驾驶证证号
						jszLicenseNumber = jsonobj.optString("LicenseNumber");
						//驾驶证有效开始时间
						jszStartDate = jsonobj.optString("StartDate");
						//驾照失效时间
						jszEndDate = jsonobj.optString("EndDate");
						//驾照初次领证时间
						jszIssueDate = jsonobj.optString("IssueDate");
						//发证机关
						jszIssueUnit = jsonobj.optString("IssueUnit");
						MyLogUtils.debug("驾驶证有效日期：" + jszStartDate + "\n" +
										"失效日期：" + jszEndDate + "\n" +
										"初次领证时间：" + jszIssueDate + "\n" +
										"发证机关：" + jszIssueUnit);

						//证件必要信息回显左侧
						et_driver.setText(jszLicenseNumber);
						ed_driverIssueUnit.setText(jszIssueUnit);
						ed_driverSuitTime.setText(jszEndDate);
						//关闭页面
						finish();
					}
				} catch (JSONException e1) {
					EventRecordHelper.enterError(e1, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				EventRecordHelper.enterError(statusCode, error);
				MyLogUtils.debug("TAG", "----------responseBody: " + (responseBody == null ? "" : new String(responseBody)) + " -----error: " + error);
				UIUtils.toast("未成功识别，请保证图片清晰齐全，没有反光或遮挡", true);
				// As in httpDriverFile, a failure clears the license number field.
				et_driver.setText(null);
			}
		});

	}


	/**
	 * 让应用获取用户的文件访问权限
	 */
	private void requestPermission() {
		// Three tiers. From R on, all-files access is granted through the settings screen, and the
		// answer comes back in onActivityResult. From M to Q, runtime read and write permission is
		// requested. Below M the permission is granted at install, so writeFile runs directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			//先判断有没有权限
			if (Environment.isExternalStorageManager()) {
				//获取到权限后自己要做的逻辑
				writeFile();
			} else {
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
				intent.setData(Uri.parse("package:" + context.getPackageName()));
				// This result comes back under EXTERNAL_RESULT_CODE in onActivityResult, which
				// checks the permission again.
				startActivityForResult(intent, EXTERNAL_RESULT_CODE);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
							ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_RESULT_CODE);
			} else {
				//获取到权限后自己要做的逻辑
				writeFile();
			}
		} else {
			//获取到权限后自己要做的逻辑
			writeFile();
		}
	}

	/**
	 * Called once storage access is confirmed; it only shows a toast.
	 */
	private void writeFile() {
		UIUtils.toast("获取外部媒体权限成功", false);
	}


}
