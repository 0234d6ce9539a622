/*
 * Lets a user review a waybill's freight: it shows the shipped weight, cargo unit price and
 * freight total passed in by the launching Intent, derives a per-ton freight rate, and recomputes
 * the loss weight and freight total as the user edits received weight, extra cost, deduction, rate
 * and allowed loss. Each edit parses its field into a shared double field, then restarts an 800 ms
 * timer on mHandler so that one recalculation runs after typing pauses. Two image views collect
 * the shipping and receiving slips by camera or gallery; each picture goes through a system crop
 * step, and the cropped output is decoded back into the view chosen by imageIndex. Two nine-photo
 * grids fill from a third-party picker through the bgaCurrent field. Submitting only dismisses its
 * progress dialog and shows a notice.
 */
package com.beltara.driver.consignor.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as delegate for both photo grids, so the callbacks cannot tell the grids apart by type;
 * adding a photo records the grid in bgaCurrent, and picker results and preview limits then read
 * that field.
 */
public class PayOrderActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate
{
    private ImageView iv_cargo,iv_cargo1;
    private TextView txtTitle;
    private EditText edtRemarks,
            edtYunFeiUnitPrice,edtWeightGet,edtYunFeiPay,edtYunFeiPayReason,edtYunFeiDeduction,edtYunFeiDeductionReason,edtReasonableLoss;
    private Button bt_orders;
    private ProgressDialog dialog;
    private PopupWindow popPicChoose;
    /**
     * Request code that requestCameraPermission passes to requestPermissions.
     */
    public static final int CAMERA_PERMISSION = 300;
    //sd文件存放图片的位置
    private static final String IMAGE_FILE_LOCATION = 	"file:///"+Environment.getExternalStorageDirectory().getPath()+"/temp.jpg";
    /**
     * Output target of both crop paths; the CROP_RESULT_CODE branch reads the cropped picture back
     * from here, so the crop intents and the decoder must agree on this one URI.
     */
    private  Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * Used only with permission requests, whose codes are delivered to a separate callback from
     * activity results, so sharing the value 0 with CAMERA_RESULT_CODE does not clash.
     */
    private final int REQUEST_PERMISSIONS = 0;
    /**
     * Set by the image-view click just before the popup opens: 0 sends the cropped bitmap to
     * iv_cargo and 1 sends it to iv_cargo1; any other value leaves both views unchanged.
     */
    private int imageIndex;
    /**
     * Camera output URI. It is a file URI below Android N and a FileProvider content URI from N
     * on, and it is handed to the crop step when the camera returns.
     */
    private Uri imgUriOri;
    /**
     * file is the camera target chosen in openSysCamera; tempFile is the default file that is
     * re-created as empty before cropping.
     */
    private File file,tempFile;
    private String imgPathOri;
    private BGASortableNinePhotoLayout bgaNinePhoto;
    private BGASortableNinePhotoLayout bgaNinePhotoGet;
    private String imgName = "wudi.jpg";
    /**
     * Raw picture paths from a loaded record; tapping an image view clears its path.
     */
    private String urlImg = "";
    private String urlImg1 = "";

    private String pageType  = "";
    /**
     * Record id from the Intent. It is read only when pageType is change, with 0 as the default if
     * the extra is absent.
     */
    private int getId = -1;
    private PayOrderActivity context = null;
    private TextView txtLossWeight;//损耗重量
    private TextView txtAddress;
    private LinearLayout llAddress;
    /**
     * Raw Intent extras for the cargo unit price and the shipped weight; the weight string is
     * re-parsed into getWeightSend on every edit.
     */
    private String danjiaStr, fahuozhongliangStr;
    private TextView tvtWeightSend;//发货重量
    private TextView tvHuoWuUnitPrice;//货物单价
    /**
     * These parsed inputs are shared: the text watcher writes them and mHandler reads them. An
     * empty field resets its value to 0, and getWeightSend stays 0 until the first watcher call.
     */
    private double getWeightSend = 0;//发送数量
    private double getWeightGet = 0;
    private double getYunFeiPay = 0;
    private double getYunFeiDeduction = 0;
    private double getYunFeiUnitPrice = 0;//单价（吨）
    private double getReasonableLoss = 0;//合理损耗
    /**
     * Cargo unit price parsed from the danjia extra; it multiplies the weight shortfall beyond the
     * allowed loss in the freight formula.
     */
    private double danjia = 0;

    private TextView txtYunFeiTotal;//运费总额计算

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void initView() {
        setContentView(R.layout.activity_consignor_waybill_change);
        context = this;
        //从上一个页面传来的字段
        danjiaStr = getIntent().getStringExtra("danjia");
        fahuozhongliangStr = getIntent().getStringExtra("dun");
        String getPrice = getIntent().getStringExtra("price");
        MyLogUtils.debug("TAG","---------------danjiaStr: "+danjiaStr);
        // Parsed only once, because the cargo unit price is shown in a TextView and is not edited
        // on this page; the raw string is what gets displayed.
        danjia = TextUtil.getNumberValue(danjiaStr);

        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("审核");
        iv_cargo = (ImageView) findViewById(R.id.iv_cargo);
        iv_cargo1 = (ImageView) findViewById(R.id.iv_cargo1);
        edtRemarks = (EditText) findViewById(R.id.edtRemarks);
        bt_orders = (Button) findViewById(R.id.tv_text1);
        edtWeightGet = (EditText) findViewById(R.id.edtWeightGet);//收货重量
        edtYunFeiPay = (EditText) findViewById(R.id.edtYunFeiPay);//支出费用
        edtYunFeiPayReason = (EditText) findViewById(R.id.edtYunFeiPayReason);//事由
        edtYunFeiDeduction = (EditText) findViewById(R.id.edtYunFeiDeduction);//扣除费用
        edtYunFeiDeductionReason = (EditText) findViewById(R.id.edtYunFeiDeductionReason);//事由
        edtYunFeiUnitPrice = (EditText) findViewById(R.id.edtYunFeiUnitPrice);//运费单价
        edtReasonableLoss = (EditText) findViewById(R.id.edtReasonableLoss);//合理损耗
        txtLossWeight = (TextView) findViewById(R.id.txtLossWeight);//损耗重量
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        llAddress.setVisibility(View.GONE);
        txtYunFeiTotal = (TextView) findViewById(R.id.txtYunFeiTotal);//运费总额计算
        edtRemarks = (EditText) findViewById(R.id.edtRemarks);

        bgaNinePhoto = (BGASortableNinePhotoLayout) findViewById(R.id.bgaNinePhoto);//发货单
        bgaNinePhotoGet = (BGASortableNinePhotoLayout) findViewById(R.id.bgaNinePhotoGet);//收货单

        //发货重量
        tvtWeightSend = (TextView) findViewById(R.id.tvtWeightSend);
        //单价
        tvHuoWuUnitPrice = (TextView) findViewById(R.id.tvHuoWuUnitPrice);

        tvtWeightSend.setText(fahuozhongliangStr);
        tvHuoWuUnitPrice.setText(danjiaStr);
        // Shows the passed-in total at first; the recomputed total replaces it about 800 ms after
        // the watchers fire through seteditlocation below.
        txtYunFeiTotal.setText(getPrice);
        double yunFeiNum = TextUtil.getNumberValue(getPrice);
        double cargoSendWeightStr = TextUtil.getNumberValue(fahuozhongliangStr);

        // Per-ton freight rate that seeds the editable rate field. For example, a price of 1200
        // over 30 tons gives 40.0, shown through plain double-to-string conversion.
        double yunFeiOne = yunFeiNum / cargoSendWeightStr;
        edtYunFeiUnitPrice.setText(yunFeiOne+"");

        //设置输入的类型
        edtWeightGet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtYunFeiPay.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtYunFeiDeduction.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtYunFeiUnitPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtReasonableLoss.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        txtYunFeiTotal.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //设置小数点位数
        ShowToast.afterDotThree(edtWeightGet);
        ShowToast.afterDotTwo(edtYunFeiPay);
        ShowToast.afterDotTwo(edtYunFeiDeduction);
        ShowToast.afterDotTwo(edtYunFeiUnitPrice);
        ShowToast.afterDotThree(edtReasonableLoss);
        //计算重量
        SetEditTextType(edtWeightGet);
        SetEditTextType(edtYunFeiPay);
        SetEditTextType(edtYunFeiDeduction);
        SetEditTextType(edtYunFeiUnitPrice);
        SetEditTextType(edtReasonableLoss);
        //光标所在位置
        seteditlocation(edtWeightGet);
        seteditlocation(edtYunFeiPay);
        seteditlocation(edtYunFeiDeduction);
        seteditlocation(edtYunFeiUnitPrice);
        seteditlocation(edtReasonableLoss);

        // Each grid holds at most two photos, and this cap is also passed to the picker and the
        // preview as their selection limit.
        bgaNinePhoto.setMaxItemCount(2);
        bgaNinePhoto.setEditable(true);
        bgaNinePhoto.setPlusEnable(true);
        bgaNinePhoto.setSortable(true);
        bgaNinePhoto.setDelegate(this);
        bgaNinePhotoGet.setMaxItemCount(2);
        bgaNinePhotoGet.setEditable(true);
        bgaNinePhotoGet.setPlusEnable(true);
        bgaNinePhotoGet.setSortable(true);
        bgaNinePhotoGet.setDelegate(this);


        // Only the change mode loads an existing record; any other value, including a missing
        // extra, leaves the form as seeded above.
        pageType = getIntent().getStringExtra("pageType");
        if ("change".equals(pageType))
        {
            getId = getIntent().getIntExtra("id",0);
            getProductDetail(getId);
        }
        // The popup must exist before an image view is tapped, because the click handler calls
        // showAtLocation on it directly.
        initPopPicChoose();//初始化
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One listener type handles both image views, the submit button and the popup's three
        // buttons, dispatching on the view id.
        iv_cargo.setOnClickListener(new MyOnClickListener());
        iv_cargo1.setOnClickListener(new MyOnClickListener());
        bt_orders.setOnClickListener(new MyOnClickListener());
    }

    class MyOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tv_text1://添加发货单
                    // Submitting needs a bitmap in both the shipping and the receiving slot;
                    // getBitmap returns null when an image view has no drawable.
                    if (getBitmap(iv_cargo)!=null&&getBitmap(iv_cargo1)!=null){
                        // Ignores repeat taps while an earlier request dialog is still on screen.
                        if (dialog != null && dialog.isShowing()) return;
                        dialog = new ProgressDialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("请求中。。。");
                        dialog.show();
                        // getBitmapImgUrl dismisses this dialog straight away and shows a notice,
                        // so the spinner is visible only briefly.
                        getBitmapImgUrl(0);
                    } else {
                        UIUtils.toast("添加发货单和收货单", true);
                    }
                    break;

                case R.id.iv_cargo:
                    // Clearing the stored path marks the slot as being replaced, and imageIndex
                    // tells the crop result which view to fill.
                    urlImg = "";
                    imageIndex = 0;
                    popPicChoose.showAtLocation(iv_cargo,Gravity.NO_GRAVITY,0,0);
                    break;
                case R.id.iv_cargo1:
                    urlImg1 = "";
                    imageIndex = 1;
                    popPicChoose.showAtLocation(iv_cargo1,Gravity.NO_GRAVITY,0,0);
                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    // The permission helper decides whether to prompt; only its accept callback
                    // opens the camera, while reject just shows a toast.
                    PermissionRequestUtils.checkPermission(context,new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            //拍照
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
                    // Same permission gate as the camera button, but accept opens the gallery
                    // picker instead.
                    PermissionRequestUtils.checkPermission(context,new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            //相册
                            openSysAlbum();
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
     * Grid most recently used for adding. Delete, preview and picker-result handling all read it,
     * so it is null until a plus cell is tapped.
     */
    private BGASortableNinePhotoLayout bgaCurrent;
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Empties the preselection list, so the picker starts with nothing selected each time a
        // plus cell is tapped.
        if (mImageList!=null){
            mImageList.clear();
        }

        // Remembers which grid asked for photos, because the picker result in onActivityResult and
        // the preview limit both read bgaCurrent rather than a parameter.
        bgaCurrent = sortableNinePhotoLayout;//替换
        requestCameraPermission();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        bgaCurrent.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews every photo in the grid, starting at the tapped one, with all of them marked
        // selected; the limit comes from bgaCurrent, so it reflects the grid last used for adding.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(bgaCurrent.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转到预览图片页面
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Opens the picker only when read storage, camera and write storage are all granted. Otherwise
     * it requests camera and write storage under CAMERA_PERMISSION and returns without opening the
     * picker.
     */
    public void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            choicePhotoWrapper();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
        }
    }

    public static final int RC_CHOOSE_PHOTO = 3;
    public static final int RC_PHOTO_PREVIEW = 2;
    /**
     * Passing a camera directory turns on the picker's camera tile; the selection limit is the
     * active grid's cap of two.
     */
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录，如果不传递该参数的话就没有拍照功能
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                .maxChooseCount(bgaCurrent.getMaxItemCount()) // 图片选择张数的最大值
                .selectedPhotos(mImageList) // 当前已选中的图片路径集合
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build(), RC_CHOOSE_PHOTO);
    }


    private void initPopPicChoose()
    {
        // Inflates the choose-picture sheet and gives each of its buttons a MyOnClickListener, so
        // the ids bt_take, bt_choose and bt_cancel are handled in the same switch as the page
        // buttons.
        View popView = View.inflate(this, R.layout.pop_pic_choose, null);
        View bt_take = popView.findViewById(R.id.bt_take);
        View bt_choose = popView.findViewById(R.id.bt_choose);
        View bt_cancel = popView.findViewById(R.id.bt_cancel);
        bt_take.setOnClickListener(new MyOnClickListener());
        bt_choose.setOnClickListener(new MyOnClickListener());
        bt_cancel.setOnClickListener(new MyOnClickListener());
        // Full-screen and non-focusable with outside touches allowed; bt_cancel closes it
        // explicitly, and the take and choose buttons also dismiss it before acting.
        popPicChoose = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }
    /**
     * Turns a yyyy-MM-dd date into Unix seconds as a string, taking local midnight in the default
     * time zone. An empty string returns the current time in seconds, and a parse failure is
     * logged and returns an empty string.
     */
    public static String dateToStamp(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String res = "";
        if (!"".equals(s)) {
            try {
                Date date = simpleDateFormat.parse(s);
                // Dividing the milliseconds by 1000 truncates to whole seconds.
                long ts = date.getTime() / 1000;
                res = String.valueOf(ts);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            res = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return res;
    }

    /**
     * Preselection list passed to the picker in choicePhotoWrapper; it is cleared, when present,
     * before each add.
     */
    private ArrayList<String> mImageList;
    private ArrayList<String> mImageListSend = null;
    private ArrayList<String> mImageListGet = null;

    /**
     * 接口已停用，仅提示
     */
    private void getBitmapImgUrl(final int index){
        // Closes the progress dialog opened by the submit button before showing the notice, so the
        // dialog does not stay on screen.
        if (dialog != null) dialog.dismiss();
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }


    /**
     * 获取用户备注
     */
    private String getRemark() {
        // Remark text with surrounding whitespace trimmed; an empty field yields an empty string.
        return edtRemarks.getText().toString().trim();
    }

    final ArrayList<String> urlsEnd = new ArrayList<>();

    private void httpToSave(){
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    // 获取bitmap
    private Bitmap getBitmap(ImageView imageView){
        // Casts to BitmapDrawable, which matches views filled by setImageBitmap. A view with no
        // drawable returns null, and the submit check treats that as an empty slot.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
       return drawable.getBitmap();
    }

    //拍照
    private void openSysCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Default path, replaced by a timestamped file from createOriImageFile; if that call
        // throws, the camera writes to this default file instead.
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            // Below Android N a plain file URI is passed. From N on, a file URI leaving the app is
            // rejected, so a FileProvider URI with this authority is used, and the authority must
            // match a provider declared in the manifest.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                //7.0及以上通过FileProvider获取
                imgUriOri = FileProvider.getUriForFile(this,
                        "com.beltara.driver.provider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            // The camera saves the full-size picture to imgUriOri; onActivityResult then sends
            // that URI to the crop step.
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }
    // 打开相册
    private void openSysAlbum()
    {
        // The pick result arrives under ALBUM_RESULT_CODE, with the chosen image's URI in the
        // Intent data, which is then passed to cropPic.
        Intent getImage = new Intent(Intent.ACTION_PICK);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getImage, ALBUM_RESULT_CODE);
    }

    private File createOriImageFile() throws IOException {
        // The name is HomePic_ plus a timestamp; createTempFile adds a random suffix before .jpg,
        // so repeated shots within the same second still get distinct files.
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Lives in the app-specific Pictures directory under OriPicture, which is created on first
        // use.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File oriImage = File.createTempFile(imageFileName, ".jpg", storageDir);
        imgPathOri = oriImage.getAbsolutePath();
        return oriImage;
    }


    /**
     * Starts the system crop action for a gallery image; a null URI returns without cropping.
     */
    private void cropPic(Uri data) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        // Requests a crop box with a width-to-height ratio of 13:22.
        intent.putExtra("aspectX", 13);// 输出是X方向的比例
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is written to imageUri instead of being
        // returned in the Intent, and that is where the CROP_RESULT_CODE branch reads it.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Maps a file path to a MediaStore content URI. A row matching the DATA column yields the
     * images URI with that row's id appended; otherwise an existing file is inserted as a new row
     * and its URI is returned, and a missing file returns null.
     */
    private Uri getImageContentUri(File imageFile) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //拍照和相册返回图片数据做相应处理
        switch (requestCode)
        {
            case CAMERA_RESULT_CODE:
                // A cancelled or failed capture leaves both image views untouched.
                if (resultCode != RESULT_OK) break;
                tempFile = new File(Environment.getExternalStorageDirectory(),imgName);
                // startPhotoCrop re-creates the default file as an empty file, then crops from
                // imgUriOri into imageUri; the file path itself is not the crop source.
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE:
                if (resultCode != RESULT_OK) break;
                Bitmap bitmap = null;
                try {
                    // Reads back the crop output; the stream is closed in finally even if decoding
                    // throws.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    MyLogUtils.debug("TAG","-----------imageUri: "+imageUri);
                    // imageIndex was set when the user tapped an image view, so the cropped
                    // picture lands in that slot.
                    switch (imageIndex)
                    {
                        case 0:
                            MyLogUtils.debug("TAG","-----------bitmap: "+bitmap);
                            iv_cargo.setImageBitmap(bitmap);
                            break;
                        case 1:
                            MyLogUtils.debug("TAG","-----------bitmap: "+bitmap);
                            iv_cargo1.setImageBitmap(bitmap);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case RC_CHOOSE_PHOTO:
                // The picker's selection replaces the active grid's contents as a whole.
                if (resultCode == RESULT_OK) {
                    bgaCurrent.setData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                }
                break;
            case ALBUM_RESULT_CODE:
                // A back press from the gallery leaves data null, so nothing happens; otherwise
                // the picked URI goes to the crop step.
                if (data == null) {
                    return;
                }
                cropPic(data.getData());
                break;
            default:
                break;
        }
    }

    /**
     * Crops the camera photo. The file at inputPath is deleted and re-created as an empty file
     * first, then photoUri is cropped at 13:22 into imageUri, and the result comes back under
     * CROP_RESULT_CODE.
     */
    private void startPhotoCrop(String inputPath, Uri photoUri) {
        try {
            File out = new File(inputPath);
            if (out.exists()) {
                out.delete();
            }
            out.createNewFile();
        } catch (IOException ex) {
            EventRecordHelper.enterError(ex, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            ex.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 13);// 输出是X方向的比例
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From Android N on, the FileProvider URI needs read and write grants so the external crop
        // app can open it.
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
     * Asks for camera and both storage permissions when the camera is not yet granted. When the
     * system says a rationale is due, it shows a toast first and then requests the same set.
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要 向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                //进行权限请求
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the REQUEST_PERMISSIONS code and checks only the first grant result, which
        // is the camera in initPermission's array.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compresses a bitmap to JPEG, choosing the quality by its in-memory size: over 1 MiB uses 30,
     * over 512 KiB uses 60, and anything smaller uses 100. For example, a 1080 by 1920 ARGB_8888
     * bitmap holds 8,294,400 bytes and gets quality 30. The bytes are written to temp.jpg at the
     * root of external storage, replacing earlier content, and that File is returned even when
     * writing failed and was logged.
     */
    public File getFile(Bitmap bitmap, int w) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 512 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // Copies in 100 KiB chunks until read returns -1.
            byte[] buffer = new byte[1024 * 100];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Called from initView in change mode; it only shows a notice and writes a debug log.
     */
    private void getProductDetail(int id)
    {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Fills both slip image views from a record through Glide, showing the download_fail drawable
     * while loading and on error. It keeps the raw paths in urlImg and urlImg1.
     */
    private void loadDetail(ProductOwnerBean productOwnerBean)
    {

        Glide.with(this)
                .load(AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic()))
                .placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(iv_cargo);

        Glide.with(this)
                .load(AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic2()))
                .placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(iv_cargo1);

        urlImg = productOwnerBean.getHpic();
        urlImg1 = productOwnerBean.getHpic2();

        String hpic = AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic());
        String hpic2 = AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic2());

        ArrayList<String> mImageList = new ArrayList<>();

        // An empty path or the value 0 counts as no picture, so only real paths become full URLs
        // in the local list.
        if (!TextUtils.isEmpty(productOwnerBean.getHpic()) && !"0".equals(productOwnerBean.getHpic()))
        {
            mImageList.add(hpic);
        }
        if (!TextUtils.isEmpty(productOwnerBean.getHpic2()) && !"0".equals(productOwnerBean.getHpic2()))
        {
            mImageList.add(hpic2);
        }

    }


    /**
     * 键盘设置
     */

    //重量
    private void SetEditTextType(final EditText eidt_ID){
        // Every change in the watched field re-parses that field into its shared value, re-reads
        // the shipped weight and restarts the recalculation timer.
        eidt_ID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogUtils.debug("Constraints","---------onTextChanged() returned: 2222");
                // Re-read on each edit, so the shipped weight stays 0 until some watched field
                // changes.
                getWeightSend = TextUtil.getNumberValue(fahuozhongliangStr);//发送数量
                // The branch is chosen by the identity of the captured EditText, so one watcher
                // body serves all five fields; an empty trimmed field stores 0.
                if (eidt_ID == edtYunFeiUnitPrice){
                    if (TextUtils.isEmpty(edtYunFeiUnitPrice.getText().toString().trim())){//运费一单价
                        getYunFeiUnitPrice = 0;
                    } else {
                        //运费单价
                        getYunFeiUnitPrice = TextUtil.getNumberValue(edtYunFeiUnitPrice.getText().toString().trim());
                    }
                } else if (eidt_ID ==edtWeightGet){
                    if (TextUtils.isEmpty(edtWeightGet.getText().toString().trim())){
                        getWeightGet = 0;
                    } else {
                        //收货数量（吨）
                        getWeightGet = TextUtil.getNumberValue(edtWeightGet.getText().toString().trim());
                    }
                } else if (eidt_ID ==edtYunFeiPay){//支出费用
                    if (TextUtils.isEmpty(edtYunFeiPay.getText().toString().trim())){
                        getYunFeiPay = 0;
                    } else {
                        getYunFeiPay = TextUtil.getNumberValue(edtYunFeiPay.getText().toString().trim());
                    }
                } else if (eidt_ID ==edtYunFeiDeduction){//扣除费用
                    if (TextUtils.isEmpty(edtYunFeiDeduction.getText().toString().trim())){
                        getYunFeiDeduction = 0;
                    } else {
                        getYunFeiDeduction = TextUtil.getNumberValue(edtYunFeiDeduction.getText().toString().trim());
                    }
                } else if (eidt_ID ==edtReasonableLoss){//合理损耗
                    if (TextUtils.isEmpty(edtReasonableLoss.getText().toString().trim())){
                        getReasonableLoss = 0;
                    } else {
                        getReasonableLoss = TextUtil.getNumberValue(edtReasonableLoss.getText().toString().trim());
                    }
                }
                MyLogUtils.debug("Constraints","----------onTextChanged() returned: ");
                // Removing the pending runnable first means rapid typing in any of the five fields
                // leads to a single recalculation, 800 ms after the last change.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable,800);

            }
        });
    }

    //光标移到最后一位
    private void seteditlocation(EditText eidt_ID){
        // Calling setText re-triggers the watcher attached earlier, and the selection then puts
        // the cursor after the last character.
        eidt_ID.setText(eidt_ID.getText().toString().trim());
        eidt_ID.setSelection(eidt_ID.getText().toString().trim().length());
    }

    /**
     * Created during construction on the thread that builds the activity, normally the main
     * thread, so handleMessage can update views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only EDIT_OK messages, which mRunnable sends, trigger the recalculation.
            if (EDIT_OK ==msg.what){
                MyLogUtils.debug("Constraints","---------handleMessage() returned:输入完成 ");
                //计算重量
                double weight = 0;
                // Loss weight is the absolute gap between shipped and received weight, shown with
                // three decimals; an empty or zero received weight shows 0.000. For example, 30
                // shipped and 29.5 received shows 0.500.
                if (!edtWeightGet.getText().toString().trim().isEmpty()){
                    if (getWeightGet != 0){//收货重量不为0
                        if (getWeightSend > getWeightGet){//Delivery weight>Receive weight
                            weight = getWeightSend - getWeightGet;
                        } else if (getWeightGet > getWeightSend){//Receive weight>Delivery weight
                            weight = getWeightGet - getWeightSend;
                        }
                        if (weight < 0){
                            weight = 0;
                        }

                        DecimalFormat df  = new DecimalFormat("######0.000");
                        txtLossWeight.setText(""+df.format(weight));//最后剩余的损耗数量
                    } else {
                        txtLossWeight.setText("0.000");
                    }
                } else {
                    txtLossWeight.setText("0.000");
                }

                Log.d("4654asdwe","handleMessage: "+getWeightSend+","+getWeightGet );
                // Billable weight is the smaller of the shipped and received weights, or the
                // shipped weight when the received field is empty; a received weight typed as 0
                // gives 0 here.
                double littelWeight = 0;
                if (!edtWeightGet.getText().toString().trim().isEmpty()){
                    if (getWeightSend <= getWeightGet){
                        littelWeight = getWeightSend;
                    } else {
                        littelWeight = getWeightGet;
                    }
                } else {
                    littelWeight = getWeightSend;
                }

                // Shortfall beyond the allowed loss, clamped at 0 so a surplus never raises the
                // total. For example, 30 shipped, 29 received and 0.5 allowed gives 0.5.
                double kuiSunTwo = getWeightSend - getWeightGet - getReasonableLoss;
                double kuiSunTwo2 = kuiSunTwo;
                if (kuiSunTwo <= 0){
                    kuiSunTwo2 = 0;
                }
                //运费计算
                double yunFeiTotal = 0;
                // With no received weight the penalty is left out, because the shortfall would
                // then count the whole shipment. Worked case: rate 40, billable weight 29, extra
                // cost 100, deduction 50, cargo price 2000 and shortfall 0.5 give
                // 40*29+100-50-2000*0.5 = 210.
                if (!edtWeightGet.getText().toString().trim().isEmpty()){
                    //运费总额 = 实际重量 X 运费单价 + 支出费用 - 扣除费用 - 超出合理损耗的重量 X 货物单价
                    //实际重量 = 发货重量与收货重量中的较小者（未填收货重量时为发货重量）

                    yunFeiTotal = getYunFeiUnitPrice*littelWeight+getYunFeiPay - getYunFeiDeduction
                            - danjia*kuiSunTwo2;
                } else {
                    yunFeiTotal = getYunFeiUnitPrice*littelWeight+getYunFeiPay
                            - getYunFeiDeduction;
                }
                Log.d("Constraints","handleMessage: getWeightSend:"+getWeightSend+"getWeightGet:"+getWeightGet
                +"getReasonableLoss:"+getReasonableLoss+"danjia:"+danjia+"littelWeight:"+littelWeight+"kuiSunTwo2:"+kuiSunTwo2
                +"getYunFeiPay:"+getYunFeiPay+"getYunFeiDeduction"+getYunFeiDeduction+"getYunFeiUnitPrice:"+getYunFeiUnitPrice);

                // Two decimals using DecimalFormat's default half-even rounding, so 210 shows as
                // 210.00; when deductions and the penalty exceed the earnings, the negative result
                // is shown as it is.
                DecimalFormat df  = new DecimalFormat("0.00");
                txtYunFeiTotal.setText(""+df.format(yunFeiTotal));//运费总额
            }
        }
    };
    /**
     * One runnable is shared by all watchers, so removeCallbacks can cancel any pending run before
     * a new one is posted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };
    /**
     * Read only when a message arrives, so declaring it after mHandler makes no difference.
     */
    private int EDIT_OK = 100;

}
