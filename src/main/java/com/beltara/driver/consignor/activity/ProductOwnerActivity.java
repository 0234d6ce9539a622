/*
 * Shows one consignment's details to the cargo owner and lets them pick or shoot a photo and crop
 * it. initView reads the intent extras, chooses the ids, and calls getProductDetail. loadDetail
 * copies a ProductOwnerBean into the views, the two-photo grid, the QR block and the sections that
 * depend on status, and keeps the bean in mDetail for the dial button. The extra "text" sets the
 * mode and is checked both in initView and in loadDetail. A popup leads to the camera or album,
 * then to a 505x320 crop written to temp.jpg, and onActivityResult tells the steps apart by
 * request codes 0 to 3.
 */
package com.beltara.driver.consignor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.LookImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;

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

/**
 * Implements the BGANinePhotoLayout delegate so taps on photoNine open the library's preview
 * screen.
 */
public class ProductOwnerActivity extends BaseActivity implements BGANinePhotoLayout.Delegate {
    private ImageView imgBack;
    private TextView tv_departure;
    private TextView tv_destination;
    private TextView tv_id;
    private TextView tv_deadline;
    private TextView tv_hw_name;
    private TextView tv_hw_type;
    private TextView tv_hw_danwei;
    private TextView tv_hw_unit;
    private TextView tv_car_model;
    private TextView tv_car_length;
    private TextView tv_consignee;
    private TextView tv_consignee_phone;
    private TextView tv_hw_unit_price;

    private TextView tv_yunfei_price;
    private TextView tv_hw_price;
    private ImageView iv_photo;
    private TextView tv_hw_loss_ratio;
    private LinearLayout llErWeiCode;
    private ImageView iv_qr;
    /**
     * Full QR image URL, built in loadDetail through AppNetConfig.getImageBaseUrl.
     */
    private String getUrlCode;
    private TextView tv_remark;
    private CheckBox cb_choose;
    private int type;
    private PopupWindow popPicChoose;
    /**
     * Request code 0 for onActivityResult. It shares the value 0 with REQUEST_PERMISSIONS, which
     * does not clash because permission results arrive in onRequestPermissionsResult instead.
     */
    private static final int CHOOSE_CAR=0;
    /**
     * Camera output file, set by openSysCamera.
     */
    private File file;
    private int car_id;
    private double latitude;
    private double longitude;
    private int user_id;
    private  BGANinePhotoLayout photoNine;
    /**
     * yund_id stays 0 unless text is 1, when it comes from the "id" extra. It is appended to the
     * shown id and passed to LookImgActivity.
     */
    int stauts,yund_id;
    /**
     * text is the mode flag from the intent. getId and userId go to getProductDetail, and getId
     * also goes to orderJy.
     */
    private int text,getId,userId;


    /**
     * With exactly one item only the tapped photo is previewed. With several, the whole list and
     * the tapped index are passed so paging starts on that photo. Because saveImgDir is set, the
     * preview can save images under BGAPhotoPickerDownload in the external storage root.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(downloadDir); // 保存图片的目录，如果传 null，则没有保存图片功能
        if (ninePhotoLayout.getItemCount() == 1) {
            // 预览单张图片
            photoPreviewIntentBuilder.previewPhoto(ninePhotoLayout.getCurrentClickItem());
        } else if (ninePhotoLayout.getItemCount() > 1) {
            // 预览多张图片
            photoPreviewIntentBuilder.previewPhotos(ninePhotoLayout.getData()) // 当前组的所有图片
                    .currentPosition(ninePhotoLayout.getCurrentClickItemPosition()); // 当前图片所在的位置
        }

        startActivity(photoPreviewIntentBuilder.build());
    }

    /**
     * Expand taps do nothing.
     */
    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_product_detail_owner);
        // Binding comes before the lookups below so that the @BindView fields rl_photo, v_photo
        // and tv_jy are set before this method uses them.
        ButterKnife.bind(this);
        // The inner listener and the dialog builder use this field as their Context.
        context = this;


        imgBack = (ImageView) findViewById(R.id.img_back);
        tv_departure = (TextView) findViewById(R.id.tv_departure);
        tv_destination = (TextView) findViewById(R.id.tv_destination);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_hw_name = (TextView) findViewById(R.id.tv_hw_name);
        tv_hw_type = (TextView) findViewById(R.id.tv_hw_type);
        tv_hw_danwei = (TextView) findViewById(R.id.tv_hw_danwei);
        tv_hw_unit = (TextView) findViewById(R.id.tv_hw_unit);
        tv_car_model = (TextView) findViewById(R.id.tv_car_model);
        tv_car_length = (TextView) findViewById(R.id.tv_car_length);

        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_consignee_phone = (TextView) findViewById(R.id.tv_consignee_phone);

        tv_hw_unit_price = (TextView) findViewById(R.id.tv_hw_unit_price);
        // tv_money_bill has no @BindView, so it has to be found here before loadDetail writes to
        // it.
        tv_money_bill = findViewById(R.id.tv_money_bill);
        tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
        tv_hw_price = (TextView) findViewById(R.id.tv_hw_price);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_hw_loss_ratio = (TextView) findViewById(R.id.tv_hw_loss_ratio);
        llErWeiCode = (LinearLayout) findViewById(R.id.llErWeiCode);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        cb_choose = (CheckBox) findViewById(R.id.cb_choose);
        // Builds the photo-choice popup once. Its three buttons report to MyOnClickListener.
        initPopPicChoose();

        // A missing extra gives 0, which takes the else branch below.
        text = getIntent().getIntExtra("text", 0);
        rl_photo.setVisibility(View.VISIBLE);
        v_photo.setVisibility(View.VISIBLE);
        // In mode 1, the extras user_id, add_id and id fill userId, getId and yund_id, and the
        // photo row and its divider are hidden. Example: id=42 and add_id=7 give getId 7 and
        // yund_id 42.
        if ( text== 1) {
            userId = getIntent().getIntExtra("user_id", 0);
            getId = getIntent().getIntExtra("add_id", 0);
            yund_id = getIntent().getIntExtra("id", 0);
            rl_photo.setVisibility(View.GONE);
            v_photo.setVisibility(View.GONE);
        } else {
            getId = getIntent().getIntExtra("id", 0);
            userId = getIntent().getIntExtra("user_id", 0);
            // A missing or zero user_id falls back to MyApplication.USERID.
            if (userId == 0) {
                userId = MyApplication.USERID;
            }
        }
        // tv_jy starts hidden. loadDetail shows it only for status 5 with an empty fd_num.
        tv_jy.setVisibility(View.GONE);
        getProductDetail(getId, userId, yund_id);
        Log.i("222", "initView: " + userId + "\t" + getId + "\t" + user_id);

        // loadDetail calls setDelegate and setData on photoNine, so this lookup must happen before
        // loadDetail runs.
        photoNine = (BGANinePhotoLayout) findViewById(R.id.photoNine);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The popup buttons get their listeners in initPopPicChoose, not here.
        imgBack.setOnClickListener(new MyOnClickListener());
        llErWeiCode.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {

    }


    protected void get() {

    }

    /**
     * Shows a toast and writes a debug log with the same fixed message.
     */
    private void confirmDelivery(ArrayList<String> imgPath) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Same as confirmDelivery: a toast and a debug log with one fixed message.
     */
    private void getProductDetail(int id,int userId,int yund_id) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Sends yund_id under "id". ll_look is visible only in mode 1 with status above 3, and in that
     * mode yund_id was read from the intent.
     */
    @OnClick(R.id.ll_look)
    public void onLookClick() {
        Intent intent=new Intent(context,LookImgActivity.class);
        intent.putExtra("id",yund_id);
        context.startActivity(intent);
    }
    @OnClick(R.id.tv_phone)
    public void onPhoneClick(){
        // mDetail is set only in loadDetail. Until then, a tap does nothing.
        if(mDetail==null){
            return;
        }
        // ACTION_DIAL only fills in the dialer with the number and places no call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:"+mDetail.getSj_phone());
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * The last bean shown by loadDetail. onPhoneClick reads it.
     */
    ProductOwnerBean mDetail;
    /**
     * These four fields are copied from the bean at the end of loadDetail. addID is sent when the
     * QR block is clicked and stays 0 until then.
     */
    int addID;
    String begin,end,companyName;
    /**
     * Fills the views from one bean. Each address joins its two parts with no separator, so "A"
     * plus "B" shows "AB".
     */
    private void loadDetail(ProductOwnerBean detail) {
        mDetail=detail;

        MyLogUtils.debug("TAG","-------------------add: "+detail.getShip_address()+detail.getDetail_address());
        tv_departure.setText("aa");
        tv_departure.setText(detail.getShip_address()+detail.getDetail_address());
        tv_destination.setText(detail.getTo_address()+detail.getTo_detail_address());
        // Mode 1 joins the bean id and yund_id with a dash, so 12 and 345 show "12-345". Other
        // modes show the bean id alone.
        if(text==1){
            tv_id.setText(detail.getId()+"-"+yund_id);
        }else{
            tv_id.setText(detail.getId()+"");
        }
        // last_time is formatted only when it is non-empty and has no dash. It then goes to
        // transForDate1 with pattern yyyy-MM-dd. An empty value or one with a dash leaves the
        // deadline blank.
        String endTime="";
        if(!TextUtils.isEmpty(detail.getLast_time())){
            if(!detail.getLast_time().contains("-")){
                 endTime = MyLogUtils.transForDate1(detail.getLast_time(),"yyyy-MM-dd");
            }
        }
        tv_deadline.setText(endTime);
        tv_hw_name.setText(detail.getGoods());
        tv_hw_type.setText(detail.getType()+"");
        tv_hw_danwei.setText(detail.getWeight());
        tv_car_model.setText(detail.getModels());
        tv_car_length.setText(detail.getChechang());
        tv_consignee.setText(detail.getCon_name());
        tv_consignee_phone.setText(detail.getCon_phone());
        tv_hw_unit_price.setText(detail.getDanjia());
        tv_yunfei_price.setText(detail.getPrice()+"");
        tv_hw_price.setText(detail.getHuo_price()+"");
        // A null money_bill shows the placeholder 暂无 instead of the text "null".
        if(detail.getMoney_bill()!=null){
            tv_money_bill.setText(detail.getMoney_bill()+"");
        }else {
            tv_money_bill.setText("暂无");
        }
        Glide.with(this).load(AppNetConfig.getImageBaseUrl(detail.getHpic())).into(iv_photo);
        tv_hw_loss_ratio.setText(detail.getFraction()+"");
        tv_remark.setText(detail.getRemark());
        // The URL is built whatever qrcode holds. The image is loaded and the block shown only
        // when qrcode is non-empty and not "0", otherwise the whole block is hidden.
        getUrlCode = AppNetConfig.getImageBaseUrl(detail.getQrcode());
        if (TextUtils.isEmpty(detail.getQrcode()) || "0".equals(detail.getQrcode())) {
            llErWeiCode.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(getUrlCode).into(iv_qr);
            llErWeiCode.setVisibility(View.VISIBLE);
        }
        // The grid gets up to two URLs, one per photo field, and a field that is empty or "0" is
        // skipped. The resulting count of 0, 1 or 2 also decides between the single and
        // multi-photo preview in onClickNinePhotoItem.
        String imgUri1 = AppNetConfig.getImageBaseUrl(detail.getHpic());
        String imgUri2 = AppNetConfig.getImageBaseUrl(detail.getHpic2());
        ArrayList<String> imgPathList = new ArrayList<>();
        if (!TextUtils.isEmpty(detail.getHpic()) && !"0".equals(detail.getHpic())) {
            imgPathList.add(imgUri1);
        }
        if (!TextUtils.isEmpty(detail.getHpic2()) && !"0".equals(detail.getHpic2())) {
            imgPathList.add(imgUri2);
        }
        photoNine.setDelegate(this);
        photoNine.setData(imgPathList);
        if(detail.getStatus()== 5&&TextUtils.isEmpty(detail.getFd_num())){
            tv_jy.setVisibility(View.VISIBLE);
        }else{
            tv_jy.setVisibility(View.GONE);
        }
        // ll_look needs both status above 3 and mode 1.
        if( detail.getStatus() > 3 && text == 1){
            ll_look.setVisibility(View.VISIBLE);
        }
        else{
            ll_look.setVisibility(View.GONE);
        }
        tv_sj_name.setText(detail.getSj_name());
        tv_th_time.setText(detail.getTh_time());
        tv_dd_time.setText(detail.getDd_time());
        // Time rows appear only in mode 1. Status 3 shows the block but hides the dd_time row and
        // its divider, status 4 or more shows both, and lower statuses hide the block. In other
        // modes the block is always hidden.
        if(text==1){
            if (detail.getStatus()== 3) {
                ll_time.setVisibility(View.VISIBLE);
                v_dd_time.setVisibility(View.GONE);
                rl_dd_time.setVisibility(View.GONE);
            } else if(detail.getStatus() >= 4){
                ll_time.setVisibility(View.VISIBLE);
                v_dd_time.setVisibility(View.VISIBLE);
                rl_dd_time.setVisibility(View.VISIBLE);
            }else{
                ll_time.setVisibility(View.GONE);
            }
        }else{
            ll_time.setVisibility(View.GONE);
        }
        companyName=detail.getName();
        begin=detail.getDetail_address();
        end=detail.getTo_detail_address();
        addID=detail.getId();
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera, album or crop does nothing. Album
     * and camera results both lead to a crop that writes to imageUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALBUM_RESULT_CODE:
                    // The album may return no data, which ends the flow with a toast before any
                    // crop starts.
                    if (data == null) {
                        UIUtils.toastShort("未获取到图片");
                        return;
                    }
                    Uri realUri = data.getData();
                    cropPic(realUri);
                    break;
                case CROP_RESULT_CODE:
                    // Reads the cropped image back from imageUri, where both crop intents were
                    // told to write. Try-with-resources closes the stream.
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);

                    } catch (IOException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                    break;
                case CHOOSE_CAR:
                    // car_id defaults to 0 when the extra is missing.
                    car_id = data.getIntExtra("car_id", 0);
                    String carType = data.getStringExtra("carType");
                    MyLogUtils.debug("", "-------------------car_id: " + car_id);
                    break;
                case CAMERA_RESULT_CODE:
                    // tempFile is imgName in the external storage root. startPhotoCrop recreates
                    // it empty, while the image it crops comes from imgUriOri, the camera's output
                    // URI.
                    tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                    String path = tempFile.getAbsolutePath();
                    startPhotoCrop(path,imgUriOri);
                    break;
            }
        }
    }

    /**
     * 拍照后照片的原图
     */
    private Uri imgUriOri;
    /**
     * The crop output shared by cropPic, startPhotoCrop and the CROP_RESULT_CODE branch. It may
     * use IMAGE_FILE_LOCATION, declared below, because static fields are initialized before
     * instance fields.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//定义图片uri
    /**
     * The request codes 0 to 3 must stay distinct: as constant switch labels in onActivityResult,
     * equal values would not compile.
     */
    private final int CAMERA_RESULT_CODE = 3;//照相的requestCode
    private final int CROP_RESULT_CODE = 1;//剪裁后图片的requestCode
    private final int ALBUM_RESULT_CODE = 2;//相册选取的requestCode
    /**
     * Set to 0 or 1 by the iv_send and iv_send1 taps to record which image slot a pick is for.
     */
    private int imageIndex;
    private String imgName = "wudi.jpg";
    String getShipmentCode="";
    boolean ifTiHuoSuccess=false;



    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This path is kept only if createOriImageFile throws. Otherwise it is replaced by the
        // timestamped file.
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
     * ACTION_PICK on the external images collection returns the chosen image's URI in the result
     * data, which is handled under ALBUM_RESULT_CODE.
     */
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    private void cropPic(Uri uri) {
        // A null URI returns at once, so no crop screen opens.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 505:320 aspect matches the 505x320 output, about 1.58:1.
        intent.putExtra("aspectX", 505); //x方向的比例
        intent.putExtra("aspectY", 320); //y方向的比例
        intent.putExtra("outputX", 505);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        // With return-data false the cropper writes the result to EXTRA_OUTPUT instead of putting
        // a bitmap in the result intent, which keeps large images out of the intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Deletes the file at path and recreates it empty before cropping. Unlike cropPic, it grants
     * read and write URI access on API 24 and later, where uri is the FileProvider content URI
     * that openSysCamera produced.
     */
    private void startPhotoCrop(String path, Uri uri) {
        try {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 505); //x方向的比例
        intent.putExtra("aspectY", 320); //y方向的比例
        intent.putExtra("outputX", 505);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        //添加读取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    private final int REQUEST_PERMISSIONS = 0;

    /**
     * Asks for camera and both storage permissions in one request, but only when camera is not yet
     * granted. If camera is granted and storage is not, nothing is requested. Both branches make
     * the same request, and the rationale branch adds a toast first.
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(ProductOwnerActivity.this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    //处理权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which is CAMERA, the first permission in the request
        // array.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ProductOwnerActivity.this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ProductOwnerActivity.this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private File createOriImageFile() throws IOException {
        // The name is HomePic_ plus the time as yyyyMMdd_HHmmss. createTempFile adds random
        // characters, so two shots in the same second still get separate files.
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        //获取应用私有目录下的Pictures路径
        File storageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        //如果该路径不存在则创建
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        //生成一张jpg图片
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        //保存图片路径
        imgPathOri = image.getAbsolutePath();
        // The same path is also kept in imgPathOri.
        return image;
    }

    private File tempFile;
    private String imgPathOri;

    private boolean flag1=true;
    private ProductOwnerActivity context=null;

    // 按图片大小压缩后写入外部存储的temp.jpg
    public File getFile(Bitmap bitmap) {
        // Chooses JPEG quality by the bitmap's size in memory: over 1 MiB gives 30, over 512 KiB
        // gives 60, otherwise 100. A 1000x800 ARGB_8888 bitmap takes 3,200,000 bytes, so it is
        // saved at 30.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 512 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        File bFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            // createNewFile leaves an existing temp.jpg in place, and FileOutputStream then
            // truncates it, so old content is replaced rather than appended.
            bFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(bFile);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len = 0;
            byte[] buffer = new byte[1024 * 100];
            // Copies the compressed bytes in chunks of up to 100 KiB. Errors are logged and
            // recorded, and the File is returned anyway.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return bFile;
    }

    private void initPopPicChoose() {
        // 设置PopupWindow的View
        View view = View.inflate(this, R.layout.pop_pic_choose, null);
        // All three buttons share MyOnClickListener, which dispatches by view id.
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        // 创建全屏的PopupWindow对象
        popPicChoose = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 点击弹出框以外的区域可使其消失
        popPicChoose.setOutsideTouchable(true);
        // 不获取焦点
        popPicChoose.setFocusable(false);
        // 弹出框可响应触摸
        popPicChoose.setTouchable(true);
    }

    /**
     * Dispatches by view id. It holds no state, so one instance per view behaves the same as a
     * shared one.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_contract:
                    UIUtils.toast("查看合同",false);
                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.iv_send:
                    imageIndex = 0;
                    showPopPicChoose();
                    break;
                case R.id.iv_send1:
                    imageIndex = 1;
                    showPopPicChoose();
                    break;
                case R.id.bt_take:
                    popPicChoose.dismiss();

                    // The camera opens only after PermissionRequestUtils reports acceptance.
                    // Rejection only shows a toast.
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            openSysCamera();//图像或视频捕捉
                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });
                    break;
                case R.id.bt_choose:
                    popPicChoose.dismiss();

                    // The same permission gate as the camera button, but acceptance opens the
                    // album.
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            openSysAlbum();//打开系统相册
                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });
                    break;
                case R.id.llErWeiCode:
                    // Passes addID as a string. It is 0 until loadDetail has run.
                    MediaService.getInstance().getBillCode(String.valueOf(addID),null);
                    break;
            }
        }
    }

    private void showPopPicChoose() {

    }


    private void uploadImgs(RequestParams requestParams,ArrayList<String> imgPath,int index) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @BindView(R.id.tv_jy)
    TextView tv_jy;
    @OnClick(R.id.tv_jy)
    public void onjyClick() {
        // Asks for confirmation first. Only the positive button calls orderJy with getId, and the
        // negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定结束该运单吗？");
        builder.setPositiveButton("确认" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                orderJy(getId);
            }
        });
        builder.setNegativeButton("取消" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        builder.show();

    }

    /**
     * Shows a toast and writes a debug log with the same fixed message.
     */
    private void orderJy(int couponNo) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @BindView(R.id.tv_sj_name)
    TextView tv_sj_name;
    @BindView(R.id.tv_th_time)
    TextView tv_th_time;
    @BindView(R.id.tv_dd_time)
    TextView tv_dd_time;
    @BindView(R.id.ll_look)
    LinearLayout ll_look;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.v_photo)
    View v_photo;
    @BindView(R.id.rl_dd_time)
    RelativeLayout rl_dd_time;
    @BindView(R.id.v_dd_time)
    View v_dd_time;
    private TextView tv_money_bill;
}
