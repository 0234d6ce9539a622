/*
 * Shows a check screen for one goods item, filling its name and unit from the launching intent and
 * letting the user set a picture on the image view through a full-screen chooser popup. Both
 * "take" and "choose" first pass through PermissionRequestUtils.checkPermission and then start the
 * system camera or the album picker. onActivityResult chains the steps by request code: a camera
 * or album result starts a 505x320 crop whose output always goes to the shared imageUri, and a
 * crop result decodes that file into the image view.
 */
package com.beltara.driver.consignor.activity;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.UIUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckOrderActivityOld extends BaseActivity {

    private Button bt__send;
    private TextView txtTitle, tv_danwei, tv_name;
    private Button btn_back;
    private EditText et_sh, et_dw;
    private ImageView iv;
    private String huoname, huodw;
    private int add_id;
    /**
     * Holds this activity so the inner MyOnClickListener can hand it to
     * PermissionRequestUtils.checkPermission.
     */
    private CheckOrderActivityOld context;
    private PopupWindow popPicChoose;
    private File tempFile;
    /**
     * Built once when the class loads, from the external storage root, so every crop in this
     * screen writes to and is read back from the same temp.jpg.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///"+Environment.getExternalStorageDirectory().getPath()+"/temp.jpg";

    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Request codes 0, 1 and 2 pick the branch in onActivityResult; REQUEST_PERMISSIONS is also 0,
     * but it arrives through onRequestPermissionsResult, so the two never meet.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private String imgPathOri;//拍照图片文件路径
    /**
     * Set by openSysCamera and read back when the camera returns, because the camera's result
     * intent does not carry the photo's location.
     */
    private Uri imgUriOri;//原始图片URI
    private File file;
    /**
     * Names the file under the external storage root that openSysCamera falls back to and that the
     * camera branch of onActivityResult passes to startPhotoCrop.
     */
    private String imgName = "wudi.jpg";

    private final int REQUEST_PERMISSIONS = 0;//权限请求码


    public CheckOrderActivityOld() {
        context = this;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Binds every view that initListener and initData dereference, so those need this method
        // to have run first; the popup is built here so the image click can show it at once.
        setContentView(R.layout.activity_check_order);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        btn_back = (Button) findViewById(R.id.btn_back);
        txtTitle.setText("核对");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        et_sh = (EditText) findViewById(R.id.et_sh);
        et_dw = (EditText) findViewById(R.id.et_dw);
        iv = (ImageView) findViewById(R.id.iv);
        bt__send = (Button) findViewById(R.id.bt__send);

        initPopPicChoose();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Tapping the picture is the only way to open the camera/album chooser.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopPicChoose();
            }
        });

        bt__send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Absent extras leave huoname and huodw null and add_id at -1.
        huoname = getIntent().getStringExtra("huoname");
        huodw = getIntent().getStringExtra("huodw");
        add_id = getIntent().getIntExtra("add_id", -1);
        tv_name.setText(huoname);
        tv_danwei.setText(huodw);
    }

    /**
     * Returns null when the view has no drawable; any drawable other than a BitmapDrawable makes
     * the cast throw ClassCastException.
     */
    private Bitmap getBitmap(ImageView iv) {
        if (iv.getDrawable() == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        return bitmap;
    }

    /**
     * 打开系统摄像头，以拍照方式获取图片
     */
    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This root-directory file is kept only if createOriImageFile throws, because the
        // assignment below then never happens and the camera still launches with this path.
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * 创建原始图片文件路径
     */
    private File createOriImageFile() throws IOException {
        // The name is "HomePic_" plus the current time, and createTempFile adds random characters
        // before ".jpg", so two photos taken in the same second still get separate files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", dir);
        // Records the path as a side effect while the caller gets the File itself.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * 打开系统相册
     */
    private void openSysAlbum() {
        // The picked image comes back as a content URI in data.getData(), which the
        // ALBUM_RESULT_CODE branch hands to cropPic.
        Intent sysAlbumIntent = new Intent(Intent.ACTION_PICK);
        sysAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(sysAlbumIntent, ALBUM_RESULT_CODE);
    }

    /**
     * 裁剪相片
     * @param uri 需要裁剪图片的URI
     */
    private void cropPic(Uri uri){
        // A null URI returns without launching anything, so no CROP_RESULT_CODE result will
        // follow.
        if (uri == null) {
            return;
        }
        // The 505:320 aspect matches the 505x320 output, and with return-data false the cropped
        // image is read from imageUri rather than from the result intent.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true"); // 发送裁剪信号
        cropIntent.putExtra("aspectX", 505); // 宽高比 1.58:1
        cropIntent.putExtra("aspectY", 320);
        cropIntent.putExtra("outputX", 505); // 裁剪宽度:505
        cropIntent.putExtra("outputY", 320); // 裁剪高度:320
        cropIntent.putExtra("scale", true); // 能够缩放
        cropIntent.putExtra("return-data", false); // 不返回裁剪后的Bitmap（缩略图）
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri); //输出文件位置
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出文件格式
        cropIntent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(cropIntent, CROP_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        switch (requestCode) {
            //拍照返回
            case CAMERA_RESULT_CODE:
                // A cancelled or failed capture ends the chain here and leaves the image view
                // unchanged.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The crop source is imgUriOri, the camera's output; tempFile is only the path
                // that startPhotoCrop deletes and recreates as an empty file.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // BitmapFactory.decodeStream returns null when the stream cannot be decoded, and
                // setImageBitmap(null) then clears the view; try-with-resources closes the stream
                // either way.
                try (InputStream cropStream = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(cropStream);
                    iv.setImageBitmap(bitmap);
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:
                // This branch checks only for a null intent, not resultCode, before handing the
                // picked URI to the crop step.
                if (data == null) {
                    UIUtils.toastShort("未获取到图片");
                } else {
                    cropPic(data.getData());
                }

                break;
            default:
                break;
        }
    }

    /**
     * 打开裁剪页面
     * @param filePath
     * @param cropUri
     */
    private void startPhotoCrop(String filePath, Uri cropUri) {
        // Any existing file at filePath is removed and replaced by an empty one; an IOException
        // here is logged and the crop is still launched.
        File oldFile = new File(filePath);
        try {
            if (oldFile.exists()) {
                oldFile.delete();
            }
            oldFile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(cropUri, "image/*"); // cropUri是拍照得到的图片Uri
        cropIntent.putExtra("crop", "true"); // 发送裁剪信号
        cropIntent.putExtra("aspectX", 505); // 宽高比 1.58:1
        cropIntent.putExtra("aspectY", 320);
        cropIntent.putExtra("outputX", 505); // 裁剪宽度:505
        cropIntent.putExtra("outputY", 320); // 裁剪高度:320
        cropIntent.putExtra("scale", true); // 能够缩放
        // The crop app needs these grants to read the camera's FileProvider URI and write its
        // output on 7.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 及以上授予 URI 读写权限
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri); //输出文件位置
        cropIntent.putExtra("return-data", false); // 不返回裁剪后的Bitmap（缩略图）
        cropIntent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(cropIntent, CROP_RESULT_CODE);
    }

    private void initPermission() {
        // All three permissions are requested together, but only a missing CAMERA permission
        // triggers the request; if CAMERA is already granted, no storage permission is asked for.
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要 向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Only the first result, the CAMERA entry, decides which toast is shown; the
                // storage results are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void initPopPicChoose() {
        // Each of the three buttons gets its own MyOnClickListener instance, and the click's view
        // id decides the action.
        View popView = View.inflate(this, R.layout.pop_pic_choose, null);
        View bt_take = popView.findViewById(R.id.bt_take);
        View bt_choose = popView.findViewById(R.id.bt_choose);
        View bt_cancel = popView.findViewById(R.id.bt_cancel);

        bt_take.setOnClickListener(new MyOnClickListener());
        bt_choose.setOnClickListener(new MyOnClickListener());
        bt_cancel.setOnClickListener(new MyOnClickListener());
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popPicChoose = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    private void showPopPicChoose() {
        // bt__send only supplies the window token; NO_GRAVITY at offset 0,0 places the full-screen
        // popup at the top-left corner.
        popPicChoose.showAtLocation(bt__send, Gravity.NO_GRAVITY, 0, 0);
    }

    class MyOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Every button dismisses the popup first; take and choose differ only in whether
            // accept() opens the camera or the album.
            switch (v.getId()) {
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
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
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    PermissionRequestUtils.checkPermission(context,new PermissionRequestUtils.RequestPermissionCallback() {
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
            }

        }

    }
    /**
     * JPEG quality depends on the bitmap's in-memory size: an 800x600 ARGB_8888 bitmap is
     * 1,920,000 bytes, above 1 MiB, so it gets 30; 700x500 is 1,400,000, also 30; 400x300 is
     * 480,000, not above 512 KiB, so it gets 100.
     */
    public File getFile(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bm.getByteCount() > 1024 * 1024) {
            bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bm.getByteCount() > 512 * 1024) {
            bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // The fixed name means each call overwrites the previous jtemp.jpg; createNewFile returns
        // false when the file exists, and FileOutputStream truncates it anyway.
        File file = new File(Environment.getExternalStorageDirectory() + "/jtemp.jpg");
        try {
            file.createNewFile();
            OutputStream os = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // The compressed bytes are copied in 100 KiB chunks until read returns -1.
            byte buffer[] = new byte[100 * 1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

}
