/*
 * Screen for entering a vehicle: seven text fields, an NFC id field, a switch for main vehicle or
 * trailer, and four photo slots. Tapping a slot stores its position in imageIndex and opens a
 * full-screen chooser. A camera shot goes through the system crop into imageUri; an album pick is
 * decoded directly. onActivityResult then uses imageIndex to put the bitmap into the matching
 * slot. Camera and storage permissions are requested through XXPermissions before either source
 * opens. Submitting gathers the four slot bitmaps and calls send, while submitAll maps the form to
 * a POST and closes the screen when the server returns status 1.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.UIUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAddActivity extends BaseActivity {

    /**
     * Fixed output target for both crop flows: the crop activity writes here through imageUri, and
     * the CROP_RESULT_CODE branch reads it back from the same URI, so each crop replaces the
     * previous one.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" +
            Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";

    private ConstraintLayout title;
    private TextView tv_title;
    private Button bt_back;
    private EditText et_number_plate;
    private EditText et_license_plate_type;
    private EditText et_frame_number;
    private EditText et_car_brand;
    private EditText et_holder;
    private EditText et_nature_use;
    private EditText et_loadable;
    private EditText edtNfc;
    /**
     * The four photo slots; imageIndex 0 to 3 maps to them in this order in the click handler,
     * onActivityResult and submit.
     */
    private ImageView iv_front, iv_front_t, iv_reverse_t, iv_road;
    private Switch sw_choose;
    private Button bt_submit;
    private TextView tv_add;
    private PopupWindow popPicChoose;

    /**
     * Set to this in initView; the anonymous permission and dialog callbacks pass it as their
     * Activity.
     */
    private CarAddActivity context = null;

    private File tempFile;
    /**
     * Passed as EXTRA_OUTPUT to every crop intent and opened again in onActivityResult to read the
     * crop result.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so the three
     * must stay distinct.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * File name under the external storage root, used as the camera's fallback file and as the
     * temp file that startPhotoCrop recreates.
     */
    private String imgName = "wudi.jpg";
    private File file;
    /**
     * Set in openSysCamera to the camera's output file and given to the crop as its input once the
     * camera returns.
     */
    private Uri imgUriOri;
    private String imgPathOri;
    /**
     * Slot picked by the last image tap (0 to 3). It must survive until the camera, crop or album
     * result arrives, because onActivityResult uses it to choose the ImageView; any other value
     * leaves every slot unchanged.
     */
    private int imageIndex;
    private ArrayList<String> urls;
    private ArrayList<Bitmap> bitmaps;
    /**
     * Shares the value 0 with CAMERA_RESULT_CODE without a clash, because permission results
     * arrive in onRequestPermissionsResult, not onActivityResult.
     */
    private final int REQUEST_PERMISSIONS = 0;
    /**
     * Copy of the switch state kept by its listener: false means main vehicle and true means
     * trailer; submitAll turns it into is_zhu.
     */
    private boolean isChecked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Every view field is bound below; initListener and the click handler dereference them, so
        // this must run before either.
        setContentView(R.layout.activity_car_add);

        context = this;

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("增加车辆");

        bt_back = (Button) findViewById(R.id.bt_back);
        et_number_plate = (EditText) findViewById(R.id.et_number_plate);
        et_license_plate_type = (EditText) findViewById(R.id.et_license_plate_type);
        et_frame_number = (EditText) findViewById(R.id.et_frame_number);
        et_car_brand = (EditText) findViewById(R.id.et_car_brand);
        et_holder = (EditText) findViewById(R.id.et_holder);
        et_nature_use = (EditText) findViewById(R.id.et_nature_use);
        edtNfc = findViewById(R.id.edtNfc);
        et_loadable = (EditText) findViewById(R.id.et_loadable);
        iv_front = (ImageView) findViewById(R.id.iv_front);
        iv_front_t = (ImageView) findViewById(R.id.iv_front_t);
        iv_reverse_t = (ImageView) findViewById(R.id.iv_reverse_t);
        iv_road = (ImageView) findViewById(R.id.iv_road);
        sw_choose = (Switch) findViewById(R.id.sw_choose);
        bt_submit = (Button) findViewById(R.id.bt_submit);

        // Built once here, and showPopPicChoose only shows this instance, so the chooser's buttons
        // get their listeners a single time.
        initPopPicChoose();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
        iv_front.setOnClickListener(new MyOnClickListener());
        iv_front_t.setOnClickListener(new MyOnClickListener());
        iv_reverse_t.setOnClickListener(new MyOnClickListener());
        iv_road.setOnClickListener(new MyOnClickListener());
        bt_submit.setOnClickListener(new MyOnClickListener());
        // Each toggle overwrites isChecked and relabels the switch: off shows "主车" (main vehicle)
        // and on shows "挂车" (trailer).
        sw_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The parameter shadows the field, so the outer instance is named explicitly; a
                // bare isChecked = isChecked would only reassign the parameter.
                CarAddActivity.this.isChecked = isChecked;
                if (!isChecked) {
                    sw_choose.setText("主车");
                } else {
                    sw_choose.setText("挂车");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        initCarPic();
    }


    /**
     * Fills a fresh bitmaps list in slot order 0 to 3, so index i matches imageIndex i. An empty
     * slot adds null instead of being skipped, which keeps the list at exactly four entries.
     */
    private void submit() {
        urls = new ArrayList<>();
        bitmaps = new ArrayList<>();
        Bitmap bitmap;
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    bitmap = getBitmap(iv_front);
                    bitmaps.add(bitmap);
                    break;
                case 1:
                    bitmap = getBitmap(iv_front_t);
                    bitmaps.add(bitmap);
                    break;
                case 2:
                    bitmap = getBitmap(iv_reverse_t);
                    bitmaps.add(bitmap);
                    break;
                // Covers i = 3, the iv_road slot.
                default:
                    bitmap = getBitmap(iv_road);
                    bitmaps.add(bitmap);
                    break;
            }
        }

        send(0);
    }


    /**
     * Ignores i and sends no request; it shows a short toast and writes the same message to the
     * debug log.
     */
    private void send(int i) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Builds a form POST from the trimmed text of each field, the current user id, the NFC id and
     * four image URLs. urls must hold at least four entries, or urls.get throws
     * IndexOutOfBoundsException.
     */
    private void submitAll(ArrayList<String> urls) {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        String cph = et_number_plate.getText().toString().trim();
        params.put("cph", cph);
        String xslx = et_license_plate_type.getText().toString().trim();
        params.put("car_lx", xslx);
        String clsbh = et_frame_number.getText().toString().trim();
        params.put("car_jh", clsbh);
        String clxh = et_car_brand.getText().toString().trim();
        params.put("car_pp", clxh);
        String zcrq = et_holder.getText().toString().trim();
        params.put("syr", zcrq);
        String clxs = et_nature_use.getText().toString().trim();
        params.put("syxz", clxs);
        String clly = et_loadable.getText().toString().trim();
        params.put("kzz", clly);
        params.put("xszz", urls.get(0));
        params.put("xszf", urls.get(1));
        params.put("xszff", urls.get(2));
        params.put("ysjyxkz", urls.get(3));
        params.put("nfcId", edtNfc.getText().toString().trim());

        // 挂车传 0，主车传 1
        if (isChecked == true) {
            params.put("is_zhu", 0);
        } else {
            params.put("is_zhu", 1);
        }

        // The request is asynchronous, so this method returns before the handler's callbacks run.
        HttpUtils.getAsyncHttpClient().post("https://api.carrier.example/api/driver/carCertification", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset; an empty body gives "", and
                // the JSON parse below then falls into the catch.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt gives 0 when status is missing, so such a response still toasts its
                    // message but leaves the screen open; only status 1 closes it.
                    int status = jsonObject.optInt("status");
                    String list = jsonObject.optString("list");
                    // The list text is passed through unicodeDecode and shown whatever the status
                    // is.
                    UIUtils.toast(UIUtils.unicodeDecode(list), false);
                    if (status == 1) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; no toast appears and the form stays filled
                    // for another attempt.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // HTTP or network failures are recorded with their status code; nothing is shown
                // to the user.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }


    /**
     * Returns null for a slot without an image. Otherwise it expects a BitmapDrawable, which
     * setImageBitmap produces; any other drawable type throws ClassCastException at the cast.
     */
    private Bitmap getBitmap(ImageView imageView) {
        if (imageView.getDrawable() == null) {
            return null;
        }
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        return drawable.getBitmap();
    }

    /**
     * Prepares a file for the camera to write into, wraps it in a URI the camera app may write to,
     * and starts the capture under CAMERA_RESULT_CODE.
     */
    private void openSysCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建用于保存照片的文件，同时为了兼容版本，须做版本判断
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            // Replaces the root-directory default with a new temp file in app storage; if this
            // throws, file keeps the root-directory path and the camera is still started with it.
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                //从文件中创建uri
                imgUriOri = Uri.fromFile(file);
            } else {
                //兼容版本处理，因为 Android 7.0 以上，不能使用 file:// 这种方式访问跨应用文件，需要用内容提供器
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            // With EXTRA_OUTPUT the camera writes the full-size photo to this URI instead of
            // returning a thumbnail in the result Intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(cameraIntent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * 缓存原始的拍照图片
     */
    private File createOriImageFile() throws IOException {
        //通过 getExternalFilesDir() 获取应用私有目录作为存储路径
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The prefix is HomePic_ plus year, month, day, an underscore and 24-hour time to the
        // second. createTempFile then appends its own unique digits before .jpg, so two shots
        // within one second still get separate files.
        String timeStamp = simpleDateFormat.format(new Date());
        String fileName = "HomePic_" + timeStamp;
        // Lies under the app's own external files area; FileProvider.getUriForFile in
        // openSysCamera throws IllegalArgumentException unless the provider's path config covers
        // this directory.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");

        if (!storageDir.exists()) {
            //存储路径不存在时先创建
            storageDir.mkdirs();
        }
        //创建缓存文件
        File image = File.createTempFile(
                fileName,  /* 前缀文件名 */
                ".jpg",         /* 文件后缀名 */
                storageDir      /* 文件存储路径 */
        );
        //保存图片的绝对文件路径
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Lets a gallery app pick from external images; the picked content URI comes back in the
     * Intent data under ALBUM_RESULT_CODE, and no crop step follows.
     */
    private void openSysAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, ALBUM_RESULT_CODE);
    }

    /**
     * Crops to a 505:320 ratio and, with scale on, to 505 by 320 pixels, writing JPEG to imageUri;
     * a null uri starts nothing.
     */
    private void cropPic(Uri uri) {
        if (uri == null) {
            return;
        }
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是剪裁图片的宽高的比例
        intent.putExtra("aspectX", 505);
        intent.putExtra("aspectY", 320);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 505);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        // return-data false keeps the bitmap out of the result Intent, so the result has to be
        // read from imageUri.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // imageIndex, set when a slot was tapped, decides which ImageView receives the bitmap in
        // both the crop branch and the album branch.
        switch (requestCode) {
            case CAMERA_RESULT_CODE:// 调用相机后返回
                /**
                 * 拍完照，先临时保存，再剪裁，保存到指定的位置
                 */
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Resets the temp file under the external storage root; the crop itself reads
                // imgUriOri and writes to imageUri.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE:
                //显示图片到界面上
                if (resultCode != RESULT_OK) {
                    break;
                }
                Bitmap bitmap = null;
                // try-with-resources closes the stream; decodeStream returns null for data it
                // cannot decode, and setImageBitmap(null) then clears the slot.
                try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                    switch (imageIndex) {
                        case 0:
                            iv_front.setImageBitmap(bitmap);
                            break;
                        case 1:
                            iv_front_t.setImageBitmap(bitmap);
                            break;
                        case 2:
                            iv_reverse_t.setImageBitmap(bitmap);
                            break;
                        case 3:
                            iv_road.setImageBitmap(bitmap);
                            break;
                    }

                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:
                // A missing result Intent shows a toast and returns; resultCode is not checked in
                // this branch.
                if (data == null) {
                    UIUtils.toastShort("未获取到图片");
                    return;
                }
                Uri uri = data.getData();
                Bitmap bitmap1 = null;
                // The picked image is shown at its decoded size, without the 505:320 crop that the
                // camera path goes through.
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    bitmap1 = BitmapFactory.decodeStream(in);
                    switch (imageIndex) {
                        case 0:
                            iv_front.setImageBitmap(bitmap1);
                            break;
                        case 1:
                            iv_front_t.setImageBitmap(bitmap1);
                            break;
                        case 2:
                            iv_reverse_t.setImageBitmap(bitmap1);
                            break;
                        case 3:
                            iv_road.setImageBitmap(bitmap1);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 调用系统裁剪图片功能
     *
     * @param tmpPath 临时文件路径
     * @param uriOri  File或Gallery原始图片的URI路径
     **/
    private void startPhotoCrop(String tmpPath, Uri uriOri) {
        File tempFile = new File(tmpPath);
        // 若临时文件已存在则先删除，再新建一个空文件
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            // A failed delete or create is only logged; the crop intent is started regardless.
            tempFile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
       intent.putExtra("aspectX", 505);
       intent.putExtra("aspectY", 320);

        intent.putExtra("outputX", 505);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        // 兼容版本处理，因为 Android 7.0 以上，不能使用 file:// 这种方式访问跨应用文件，需要用内容提供器
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Output goes to the shared imageUri that the CROP_RESULT_CODE branch reads.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Requests camera and both storage permissions together, but only when camera permission is
     * missing, so storage is not requested while camera is granted. The rationale branch differs
     * only by an extra toast.
     */
    private void initPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//判断是否有相机权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//判断用户是否拒绝打开
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // Only grantResults[0] is checked, which is CAMERA because it comes first in the
            // requested array; the storage results do not change the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compresses to JPEG at a quality picked from the bitmap's in-memory size, then writes it to
     * the external storage root. Example: 505 by 320 pixels at 4 bytes each is 646,400 bytes,
     * above 512 KB (524,288) but not above 1 MB, so the quality is 60.
     */
    public File getFile(Bitmap bitmap, int index) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.getByteCount() > 1024 * 1024)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        else if (bitmap.getByteCount() > 512 * 1024)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        else
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Index 2 gives /j2temp.jpg; a different index per slot keeps the files apart, and the
        // same index reuses one file.
        String file = Environment.getExternalStorageDirectory() + "/j" + index + "temp" + ".jpg";
        File f = new File(file);
        try {
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // Copies the in-memory JPEG in 100 KB chunks until read returns -1.
            byte[] buffer = new byte[100 * 1024];
            int count = 0;
            while ((count = isBm.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return f;
    }

    /**
     * 初始化拍照选择界面
     */
    private void initPopPicChoose() {
        View viewPicChoose = View.inflate(this, R.layout.pop_pic_choose, null);
        View bt_take = viewPicChoose.findViewById(R.id.bt_take);
        View bt_choose = viewPicChoose.findViewById(R.id.bt_choose);
        View bt_cancel = viewPicChoose.findViewById(R.id.bt_cancel);

        bt_take.setOnClickListener(new MyOnClickListener());
        bt_choose.setOnClickListener(new MyOnClickListener());
        bt_cancel.setOnClickListener(new MyOnClickListener());

        // Sized to fill the window; it is not focusable, so it does not take input focus from the
        // activity.
        popPicChoose = new PopupWindow(viewPicChoose,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * 显示拍照选择界面
     */
    private void showPopPicChoose() {
        // bt_submit supplies only the window token; with NO_GRAVITY at 0,0 the full-screen popup
        // is placed at the top left.
        popPicChoose.showAtLocation(bt_submit, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 初始化车辆图片
     */
    private void initCarPic() {
    }

    /**
     * 监听
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener type serves back, submit, the four slots and the three chooser buttons,
            // dispatching on view id; it keeps no state and only writes imageIndex on the
            // activity.
            switch (v.getId()) {
                case R.id.iv_front:
                    // Each slot tap records imageIndex before showing the chooser, so the later
                    // result lands in that slot.
                    imageIndex = 0;
                    showPopPicChoose();
                    break;
                case R.id.iv_front_t:
                    imageIndex = 1;
                    showPopPicChoose();
                    break;
                case R.id.iv_reverse_t:
                    imageIndex = 2;
                    showPopPicChoose();
                    break;
                case R.id.iv_road:
                    imageIndex = 3;
                    showPopPicChoose();
                    break;
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    // Camera and MANAGE_EXTERNAL_STORAGE are requested together; onGranted can
                    // fire with only part of them granted, in which case all is false.
                    XXPermissions.with(context).permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // The camera opens once camera permission is granted, even
                                    // if storage access is not.
                                    if (!permissions.contains(Manifest.permission.CAMERA)) {
                                        return;
                                    }
                                    // 申请的权限全部允许
                                    openSysCamera();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never is true when a permission is permanently denied; only
                                    // then does the alert point the user to the app's permission
                                    // settings, and its button listener does nothing more.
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
                    // 先申请权限
                    XXPermissions.with(context).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Only storage access is requested for the album.
                            if (!all) {
                                return;
                            }
                            // 申请的权限全部允许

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
                    // Runs in the same click right after the request above is issued, not from its
                    // callbacks; accept does nothing and reject only shows a toast, so neither
                    // path opens the album.
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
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
                case R.id.bt_back:
                    // Closes the screen without keeping any entered data.
                    finish();
                    break;
                case R.id.bt_submit:
                    submit();
                    break;
                default:
                    break;
            }
        }
    }


}
