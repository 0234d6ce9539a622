/*
 * Runs the shipper's waybill review screen. It shows the sent weight, goods unit price, freight
 * unit price and freight total passed in the launching Intent, and lets the user edit the
 * unloading weight, surcharge, deduction and reasonable-loss fields. Text watchers store each
 * parsed value in a double field and restart one shared 800 ms timer. When the timer fires, the
 * Handler recomputes the loss weight and the freight total. Three photo slots are filled through a
 * popup and PictureSelector, and the picked files are kept in uploadMaps under "img1" to "img3".
 * The confirm button checks photos and weights, asks for a pay password when status is 5, and then
 * uploads the slots one after another, writing each resulting URL into urlMap.
 */
package com.beltara.driver.consignor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragmentActivity;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.BitmapUtil;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.PicturlUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.PayPassDialog;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认运单
 * 发货方
 **/
public class CheckOrderActivity extends BaseFragmentActivity implements BGASortableNinePhotoLayout.Delegate {

    /**
     * CAMERA_PERMISSION is the request code passed to requestPermissions in
     * requestCameraPermission. RC_CHOOSE_PHOTO and RC_PHOTO_PREVIEW are the request codes that
     * onActivityResult matches for the nine-photo picker and its preview.
     */
    public static final int CAMERA_PERMISSION = 300;
    public static final int RC_CHOOSE_PHOTO = 1;
    public static final int RC_PHOTO_PREVIEW = 2;
    /**
     * Builds a file URI under the external storage root, and imageUri is parsed from it. getFile
     * writes to the same temp.jpg name, but through a plain path instead of this URI.
     */
    private static final String
            IMAGE_FILE_LOCATION =
            "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * REQUEST_PERMISSIONS is the request code initPermission uses when it asks for the camera and
     * storage permissions together.
     */
    private final int REQUEST_PERMISSIONS = 0;

    /**
     * Holds which photo slot the popup and the next picture result apply to: 0 is iv_cargo, 1 is
     * iv_cargo1 and 2 is iv_xhuo. It is set when one of those views is clicked, and read by
     * onActivityResult and by the bt_choose and tv_big actions.
     */
    private int imageIndex;

    private ImageView iv_cargo, iv_cargo1, iv_xhuo;

    private Button bt_orders;
    private PopupWindow popPicChoose;
    /**
     * Rebuilt by submit in slot order 0, 1, 2. Each entry is whatever getBitmap returns for that
     * slot's ImageView.
     */
    private ArrayList<Bitmap> bitmaps;//上传

    /**
     * The spinner shown by send; showSucceedMsg and showFailedMsg dismiss it when it is showing.
     */
    private ProgressDialog dialog;

    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private Uri imgUriOri;
    private String imgName = "wudi.jpg";

    private File tempFile;
    private EditText edtRemarks,
            tvtWeightSend,
            edtWeightGet,
            edtYunFeiPay,
            edtYunFeiPayReason,
            edtYunFeiDeduction,
            edtYunFeiDeductionReason,
            edtYunFeiUnitPrice,
            edtReasonableLoss;
    private LinearLayout llAddress;
    private TextView tvHuoWuUnitPrice, txtTitle, txtAddress, txtYunFeiTotal, txtLossWeight;
    /**
     * Stays null until the success callback of getQiNiuToken stores the token. submit hands this
     * field to the upload chain, so an upload started earlier runs without a token.
     */
    private String QiNiuToken;

    /**
     * The nine-photo layout whose add button was clicked last. Results from the picker, from the
     * preview and from delete clicks are applied to this layout, not to the layout that raised the
     * event.
     */
    private BGASortableNinePhotoLayout bgaCurrent;
    private BGASortableNinePhotoLayout bgaNinePhoto;
    private BGASortableNinePhotoLayout bgaNinePhotoGet;

    /**
     * Local compressed paths of the photos picked for slots 0, 1 and 2. The enlarge action prefers
     * these over the remote paths.
     */
    String img_path1;
    String img_path2;
    String img_path3;
    int price_auto;
    String shd;
    String xh_img;

    private String urlImg = "";
    private String urlImg1 = "";
    private String urlXhuo = "";
    private String pageType = "";
    private int getId = -1;
    int status = 0;
    private CheckOrderActivity context = null;

    private ArrayList<String> urls = new ArrayList<>();
    /**
     * The number of photo slots. It bounds the loop in submit and is the last 1-based index that
     * the upload chain visits.
     */
    int uploadPicNum = 3;
    int uploadIndex = 0;
    /**
     * Maps "img1" to "img3" to remote image paths. It is seeded with existing paths from the
     * Intent or from loadDetail, and an entry is overwritten with the uploaded URL when its slot's
     * upload succeeds.
     */
    Map<String, String> urlMap = new HashMap<>();
    List<String> urlList = new ArrayList<>();
    /**
     * The 1-based slot that the upload chain is working on. It moves forward only after a slot is
     * skipped or its upload succeeds.
     */
    int urlCount = 1;
    private ArrayList<String> mImageList = null;
    final ArrayList<String> urlsEnd = new ArrayList<>();
    private ArrayList<String> mImageListSend = null;
    private ArrayList<String> mImageListGet = null;
    /**
     * Locally picked files for each slot, keyed "img1" to "img3". A slot with no entry keeps its
     * seeded URL and is skipped by the upload chain.
     */
    Map<String, File> uploadMaps = new HashMap<>();


    /**
     * Requests the upload token as soon as the activity is created, so it can be in place before
     * the user submits.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getQiNiuToken();
    }

    /**
     * Asks QiNiuUploadUtils for an upload token. The success callback stores it in QiNiuToken. The
     * tip and fail callbacks only show "code:message" as a toast, so QiNiuToken stays null on
     * failure.
     */
    private void getQiNiuToken() {
        QiNiuUploadUtils.getQiNiuToken(context, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void tip(String code, String message) {
                UIUtils.toast(code + ":" + message, false);
            }

            @Override
            public void success(String code, String token) {
                QiNiuToken = token;
            }

            @Override
            public void fail(String code, String message) {
                UIUtils.toast(code + ":" + message, false);
            }
        });
    }

    /**
     * Maps "drivingLicense" to 4 and "drivingLicenseFy" to 5. Any other value, including null,
     * gives -1, because the equals call is made on the literal.
     */
    private int judgeImgType(String img_type) {
        int type = -1;
        if ("drivingLicense".equals(img_type)) {
            type = 4;
        } else if ("drivingLicenseFy".equals(img_type)) {
            type = 5;
        }
        return type;
    }

    /**
     * Snapshots the three slot bitmaps, resets the upload position, shows a progress dialog and
     * starts the sequential upload chain. The dialog is dismissed only by the chain itself.
     */
    private void submit() {
        bitmaps = new ArrayList<>();
        for (int i = 0; i < uploadPicNum; i++) {
            Bitmap b;
            switch (i) {
                case 0:
                    b = getBitmap(iv_cargo);
                    bitmaps.add(b);
                    break;
                case 1:
                    b = getBitmap(iv_cargo1);
                    bitmaps.add(b);
                    break;
                case 2:
                    b = getBitmap(iv_xhuo);
                    bitmaps.add(b);
                    break;
                default:
                    break;
            }
        }
        // Restarts the chain at slot 1. Without this reset, a second submit would begin from the
        // slot where the previous run stopped.
        urlCount = 1;
        DialogUtil.showDialog(context, "正在上传图片...");
        uploadImgListQiNiu(QiNiuToken);
    }

    /**
     * Uploads one file with the stored QiNiuToken. On success it only shows a toast: the returned
     * key is not recorded in urlMap.
     */
    private void uploadImgQiNiu(File file, String token) {
        QiNiuUploadUtils.uploadByForm(file, QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void tip(String code, String message) {
                UIUtils.toast(code + ":" + message, false);
            }

            @Override
            public void success(String code, String message) {
                UIUtils.toast("图片上传成功", false);
            }

            @Override
            public void fail(String code, String message) {
                UIUtils.toast(code + ":" + message, false);
            }
        });
    }


    /**
     * Handles the slot at urlCount and then moves on by calling itself. A slot with no local file
     * is skipped at once. A slot with a file moves on only from the upload's success callback, so
     * uploads never overlap. Example with only "img2" picked: slot 1 is skipped, slot 2 is
     * uploaded and stored as urlMap "img2", then slot 3 is skipped and the dialog is dismissed
     * because urlCount equals uploadPicNum.
     */
    private void uploadImgListQiNiu(String token) {
        File file = getFileFromMap(urlCount);

        if (file == null) {
            if (urlCount == uploadPicNum) {
                DialogUtil.dismissDialog();
            } else {
                urlCount++;
                uploadImgListQiNiu(QiNiuToken);
            }
        } else {
            QiNiuUploadUtils.uploadByForm(file, token, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
                @Override
                public void tip(String code, String message) {
                    // A tip or a failure dismisses the dialog and ends the chain. Later slots are
                    // not uploaded, and their urlMap entries keep their earlier values.
                    DialogUtil.dismissDialog();
                    UIUtils.toast(code + ":" + message, false);
                }

                @Override
                public void success(String code, String key) {
                    // Appends the key returned by the upload to a fixed image host.
                    String url = "http://img.example/" + key;
                    // urlCount still names the slot of this file, because it is only advanced
                    // after this line.
                    urlMap.put("img" + urlCount, url);
                    if (urlCount == uploadPicNum) {
                        DialogUtil.dismissDialog();
                    } else {
                        urlCount++;
                        uploadImgListQiNiu(QiNiuToken);
                    }
                }

                @Override
                public void fail(String code, String message) {
                    DialogUtil.dismissDialog();
                    UIUtils.toast(code + ":" + message, false);
                }
            });
        }
    }

    @Override
    protected void initView() {
        // Reads the display values from the Intent before any view is filled, because the send
        // weight, unit price and total fields are set from these strings further down.
        setContentView(R.layout.activity_consignor_waybill_change);
        context = this;

        danjiaStr = getIntent().getStringExtra("danjia");
        fahuozhongliangStr = getIntent().getStringExtra("dun");
        pricestr = getIntent().getStringExtra("price");
        // getFloatExtra returns 0 when the extra is missing, so yun_price becomes "0.0" in that
        // case.
        yun_price = getIntent().getFloatExtra("temp_yunfei_price", 0) + "";
        MyLogUtils.debug("TAG", "---------------danjiaStr: " + danjiaStr);
        danjia = TextUtil.getNumberValue(TextUtil.getValue(danjiaStr, "0"));
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("审核");

        iv_cargo = (ImageView) findViewById(R.id.iv_cargo);
        iv_cargo1 = (ImageView) findViewById(R.id.iv_cargo1);
        iv_xhuo = (ImageView) findViewById(R.id.iv_xhuo);
        edtRemarks = (EditText) findViewById(R.id.edtRemarks);
        bt_orders = (Button) findViewById(R.id.tv_text1);

        edtWeightGet = (EditText) findViewById(R.id.edtWeightGet);
        String un_w = getIntent().getStringExtra("unloading_weight");
        // The unloading weight is prefilled only when it parses to a positive number; an empty,
        // zero or missing value leaves the field blank.
        if (TextUtil.getNumberValue(un_w) > 0) {
            edtWeightGet.setText(un_w);
        }

        edtYunFeiPay = (EditText) findViewById(R.id.edtYunFeiPay);
        edtYunFeiPayReason = (EditText) findViewById(R.id.edtYunFeiPayReason);
        edtYunFeiDeduction = (EditText) findViewById(R.id.edtYunFeiDeduction);
        edtYunFeiDeductionReason = (EditText) findViewById(R.id.edtYunFeiDeductionReason);
        edtYunFeiUnitPrice = (EditText) findViewById(R.id.edtYunFeiUnitPrice);
        edtReasonableLoss = (EditText) findViewById(R.id.edtReasonableLoss);

        txtLossWeight = (TextView) findViewById(R.id.txtLossWeight);


        // Users cannot edit the freight unit price. Its value comes only from the Intent here, or
        // from the bean in loadDetail.
        edtYunFeiUnitPrice.setEnabled(false);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        llAddress.setVisibility(View.GONE);

        txtYunFeiTotal = (TextView) findViewById(R.id.txtYunFeiTotal);

        edtRemarks = (EditText) findViewById(R.id.edtRemarks);

        bgaNinePhoto = (BGASortableNinePhotoLayout) findViewById(R.id.bgaNinePhoto);
        bgaNinePhotoGet = (BGASortableNinePhotoLayout) findViewById(R.id.bgaNinePhotoGet);
        tvtWeightSend = (EditText) findViewById(R.id.tvtWeightSend);
        tvHuoWuUnitPrice = (TextView) findViewById(R.id.tvHuoWuUnitPrice);
        tvtWeightSend.setText(fahuozhongliangStr);
        tvHuoWuUnitPrice.setText(danjiaStr);
        txtYunFeiTotal.setText(pricestr);

        //设置运费信息
        TextUtil.getNumberValue(TextUtil.getValue(pricestr, "0"));
        TextUtil.getNumberValue(TextUtil.getValue(fahuozhongliangStr, "0"));
        edtYunFeiUnitPrice.setText(yun_price);
        // Seeds the freight rate used by the total. The unit-price field gets no text watcher
        // below, so this seed is the only place the rate is set.
        getYunFeiUnitPrice = TextUtil.getNumberValue(TextUtil.getValue(yun_price, "0"));

        tvtWeightSend.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtWeightGet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtYunFeiPay.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtYunFeiDeduction.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtYunFeiUnitPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtReasonableLoss.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        txtYunFeiTotal.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ShowToast.afterDotThree(tvtWeightSend);
        ShowToast.afterDotThree(edtWeightGet);
        ShowToast.afterDotTwo(edtYunFeiPay);
        ShowToast.afterDotTwo(edtYunFeiDeduction);
        ShowToast.afterDotThree(edtReasonableLoss);

        // Attaches watchers to five fields, all except the freight unit price. Each watcher
        // updates that field's cached double and restarts the recalculation timer.
        SetEditTextType(tvtWeightSend);
        SetEditTextType(edtWeightGet);
        SetEditTextType(edtYunFeiPay);
        SetEditTextType(edtYunFeiDeduction);
        SetEditTextType(edtReasonableLoss);
        // seteditlocation calls setText after the watchers are attached, so these calls fire the
        // watchers and schedule a first recalculation about 800 ms after setup.
        seteditlocation(tvtWeightSend);

        seteditlocation(edtWeightGet);
        seteditlocation(edtYunFeiPay);
        seteditlocation(edtYunFeiDeduction);
        seteditlocation(edtReasonableLoss);

        // Each nine-photo layout accepts at most two photos and can be edited and reordered. Both
        // send their callbacks to this activity.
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

        pageType = getIntent().getStringExtra("pageType");
        price_auto = getIntent().getIntExtra("price_auto", 0);
        urlImg = getIntent().getStringExtra("pic");
        shd = getIntent().getStringExtra("shd");
        xh_img = getIntent().getStringExtra("xh_img");
        // In "change" mode, status 5 turns the screen into payment: the button and title switch,
        // and the Intent photos are not loaded into the slots. Any other status, and any other
        // pageType, shows the Intent photos.
        if ("change".equals(pageType)) {
            getId = getIntent().getIntExtra("id", 0);
            status = getIntent().getIntExtra("status", 0);
            if (status == 5) {
                bt_orders.setText("支付");
                txtTitle.setText("支付运单");
            } else {
                if (!TextUtils.isEmpty(urlImg)) {
                    // Seeding urlMap keeps the existing remote path for any slot the user does not
                    // replace before submitting.
                    urlMap.put("img1", urlImg);
                    BitmapUtil.showImage(CheckOrderActivity.this, AppNetConfig
                            .getImageBaseUrl(urlImg), iv_cargo);
                }
                if (!TextUtils.isEmpty(shd)) {
                    urlMap.put("img2", shd);
                    BitmapUtil.showImage(CheckOrderActivity.this, AppNetConfig
                            .getImageBaseUrl(shd), iv_cargo1);
                }
                if (!TextUtils.isEmpty(xh_img)) {
                    urlMap.put("img3", xh_img);
                    BitmapUtil.showImage(CheckOrderActivity.this, AppNetConfig
                            .getImageBaseUrl(xh_img), iv_xhuo);
                }
            }
        } else {
            if (!TextUtils.isEmpty(urlImg)) {
                urlMap.put("img1", urlImg);
                BitmapUtil.showImage(CheckOrderActivity.this, AppNetConfig
                        .getImageBaseUrl(urlImg), iv_cargo);
            }
            if (!TextUtils.isEmpty(shd)) {
                urlMap.put("img2", shd);
                BitmapUtil.showImage(CheckOrderActivity.this, AppNetConfig
                        .getImageBaseUrl(shd), iv_cargo1);
            }
            if (!TextUtils.isEmpty(xh_img)) {
                urlMap.put("img3", xh_img);
                BitmapUtil.showImage(CheckOrderActivity.this, AppNetConfig
                        .getImageBaseUrl(xh_img), iv_xhuo);
            }
        }
        // The picture popup is built once here and then only shown and dismissed by the click
        // handlers.
        initPopPicChoose();
    }


    /**
     * Payment details captured from the pay-password dialog just before submit runs, when status
     * is 5.
     */
    int bankId;
    String payPass;
    int payType;

    /**
     * One listener instance serves the three photo slots and the confirm button. The popup buttons
     * get their own listener instances in initPopPicChoose.
     */
    @Override
    protected void initListener() {
        super.initListener();
        MyOnClickListener myOnClickListener = new MyOnClickListener();
        iv_cargo.setOnClickListener(myOnClickListener);
        iv_cargo1.setOnClickListener(myOnClickListener);
        bt_orders.setOnClickListener(myOnClickListener);
        iv_xhuo.setOnClickListener(myOnClickListener);
    }


    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout,
                                         int fromPosition,
                                         int toPosition,
                                         ArrayList<String> models) {

    }

    /**
     * Records which layout asked for photos so that onActivityResult can write the picks into it,
     * then checks permissions before opening the picker.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout,
                                        View view,
                                        int position,
                                        ArrayList<String> models) {
        if (mImageList != null) {
            mImageList.clear();
        }
        bgaCurrent = sortableNinePhotoLayout;
        requestCameraPermission();

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout,
                                           View view,
                                           int position,
                                           String model,
                                           ArrayList<String> models) {
        bgaCurrent.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout,
                                     View view,
                                     int position,
                                     String model,
                                     ArrayList<String> models) {
        // Opens the preview with the current photos, both listed and preselected, capped at the
        // current layout's maximum. The edited list comes back under RC_PHOTO_PREVIEW.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this).previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(bgaCurrent.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build(), RC_PHOTO_PREVIEW);
    }

    /**
     * 请求拍照权限
     */
    public void requestCameraPermission() {
        // Opens the picker only when read storage, write storage and camera are all granted.
        // Otherwise it requests only the camera and write-storage permissions, and the picker is
        // not opened in that branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager
                .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            choicePhotoWrapper();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
        }
    }

    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        // Passing a camera directory enables the picker's take-photo option. The selection is
        // capped by the layout recorded in bgaCurrent.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this).cameraFileDir(takePhotoDir)
                .maxChooseCount(bgaCurrent.getMaxItemCount())
                .selectedPhotos(mImageList)
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build(), RC_CHOOSE_PHOTO);
    }


    /**
     * Shows a titleless spinner that a touch outside cannot close. The early return keeps a second
     * spinner from stacking over one that is already showing.
     */
    private void send() {

        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE
        );
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条

        dialog.setMessage("请求中。。。");
        // 设置提示信息
        dialog.show();


    }


    @SuppressLint("InflateParams")
    private void initPopPicChoose() {
        View popup = View.inflate(this, R.layout.pop_pic_choose, null);
        popup.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        popup.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        popup.findViewById(R.id.tv_big).setOnClickListener(new MyOnClickListener());
        popup.findViewById(R.id.tv_big).setVisibility(View.VISIBLE);
        popup.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        popPicChoose = new PopupWindow(popup,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * Dismisses the spinner if it is showing, then shows a result dialog that cannot be cancelled;
     * its only button finishes the activity.
     */
    public void showSucceedMsg(String msg) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请求结果");
        builder.setMessage(msg);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        //显示对话框
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Same as showSucceedMsg but without a title, and the dialog can be cancelled; confirming
     * still finishes the activity.
     */
    public void showFailedMsg(String msg) {


        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });
        //显示对话框
        builder.show();
    }


    private String getRemark() {
        return edtRemarks.getText().toString().trim();
    }

    /**
     * Returns null when the view has no drawable. Any drawable other than a BitmapDrawable makes
     * the cast throw, so callers depend on the slots holding bitmap drawables.
     */
    private Bitmap getBitmap(ImageView iv) {
        Drawable drawable = iv.getDrawable();
        if (drawable == null) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PictureConfig.CHOOSE_REQUEST fills the three slots. RC_CHOOSE_PHOTO and RC_PHOTO_PREVIEW
        // update the nine-photo layout held in bgaCurrent.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first returned media is used, through its compressed path, for both display
            // and upload.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null && localMedia.size() > 0) {
                File file = FileUtils.getFileByPath(localMedia.get(0).getCompressPath());
                // imageIndex, set when the slot was clicked, picks the target slot. A new pick
                // replaces that slot's earlier file in uploadMaps.
                switch (imageIndex) {
                    case 0:
                        img_path1 = localMedia.get(0).getCompressPath();
                        Glide.with(this).load(img_path1).into(iv_cargo);
                        uploadMaps.put("img1", file);
                        break;
                    case 1:
                        img_path2 = localMedia.get(0).getCompressPath();
                        Glide.with(this).load(img_path2).into(iv_cargo1);
                        uploadMaps.put("img2", file);
                        break;
                    case 2:
                        img_path3 = localMedia.get(0).getCompressPath();
                        Glide.with(this).load(img_path3).into(iv_xhuo);
                        uploadMaps.put("img3", file);
                        break;
                    default:
                        break;
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            bgaCurrent.setData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW && data != null) {
            bgaCurrent.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }


    /**
     * Acts only when the camera permission is missing, and then requests all three permissions.
     * Both branches make the same request; the rationale branch only adds a toast first.
     */
    private void initPermission() {
        String permissions[] =
                {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    private File file;
    private String imgPathOri;

    /**
     * Picks the JPEG quality from the bitmap's in-memory size: above 1 MiB it uses 30, above 512
     * KiB 60, otherwise 100. For example, an 800x600 ARGB_8888 bitmap is 1,920,000 bytes and is
     * saved at quality 30. The output always goes to temp.jpg at the storage root, replacing
     * earlier output. An exception is logged and the file is still returned.
     */
    public File getFile(Bitmap bmp, int k) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bmp.getByteCount() > 1024 * 1024) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bmp.getByteCount() > 512 * 1024) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }


        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e,
                    EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns the locally picked file for 1-based slot k, or null when none was picked, which
     * makes the upload chain skip that slot.
     */
    public File getFileFromMap(int k) {
        if (!uploadMaps.containsKey("img" + k)) {
            return null;
        }
        return uploadMaps.get("img" + k);
    }


    /**
     * Fills the three slots from the bean and records their remote paths. Slot 1's path goes into
     * urlMap even when empty, while slots 2 and 3 are added only when non-empty. Glide shows the
     * download_fail drawable while loading and on error. When status is 5, the weight and freight
     * fields are filled from the bean and disabled.
     */
    private void loadDetail(ProductOwnerBean productOwnerBean) {

        urlImg = productOwnerBean.getHpic();
        urlImg1 = productOwnerBean.getHpic2();
        urlXhuo = productOwnerBean.getXh_img();
        if (!TextUtils.isEmpty(urlImg)) {
            BitmapUtil.showImage(CheckOrderActivity.this, AppNetConfig
                    .getImageBaseUrl(urlImg), iv_cargo);
        }
        urlMap.put("img1", urlImg);
        if (!TextUtils.isEmpty(urlImg1)) {
            urlMap.put("img2", urlImg1);
        }
        Glide.with(this).load(AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic2()))
                .placeholder(R.drawable.download_fail).error(R.drawable.download_fail)
                .into(iv_cargo1);
        if (!TextUtils.isEmpty(urlXhuo)) {
            urlMap.put("img3", urlXhuo);
        }
        Glide.with(this).load(AppNetConfig.getImageBaseUrl(productOwnerBean.getXh_img()))
                .placeholder(R.drawable.download_fail).error(R.drawable.download_fail)
                .into(iv_xhuo);
        String tempurl1 = AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic());
        String tempurl2 = AppNetConfig.getImageBaseUrl(productOwnerBean.getHpic2());


        ArrayList<String> imgs = new ArrayList<>();
        if (!TextUtils.isEmpty(productOwnerBean.getHpic()) && !"0".equals(productOwnerBean.getHpic())) {
            imgs.add(tempurl1);
        }
        if (!TextUtils.isEmpty(productOwnerBean.getHpic2()) && !"0".equals(productOwnerBean.getHpic2())) {
            imgs.add(tempurl2);
        }

        if (status == 5) {
            edtWeightGet.setText(productOwnerBean.getShkg());
            edtYunFeiPay.setText(productOwnerBean.getYfzb());
            edtYunFeiPayReason.setText(productOwnerBean.getZbyy());
            edtYunFeiDeduction.setText(productOwnerBean.getYfkj());
            edtYunFeiDeductionReason.setText(productOwnerBean.getKhyy());
            edtYunFeiUnitPrice.setText(productOwnerBean.getYfdj());
            edtReasonableLoss.setText(productOwnerBean.getHlks());
            txtLossWeight.setText(productOwnerBean.getKszl());
            txtYunFeiTotal.setText(productOwnerBean.getZyf());
            edtRemarks.setText(productOwnerBean.getBeizhu());
            tvtWeightSend.setEnabled(false);
            edtWeightGet.setEnabled(false);
            edtYunFeiPay.setEnabled(false);
            edtYunFeiDeduction.setEnabled(false);
            edtYunFeiPayReason.setEnabled(false);
            edtYunFeiDeductionReason.setEnabled(false);
            edtYunFeiUnitPrice.setEnabled(false);
        }
    }


    /**
     * Every watcher re-reads the send weight, whichever field changed, and then refreshes only the
     * cached value of its own field. Empty text becomes 0. The Handler and Runnable are shared by
     * all five watchers, so typing in any field resets one common timer.
     */
    private void SetEditTextType(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            //通过此方法可以获知EditText的内容变换
            @Override
            public void afterTextChanged(Editable arg0) {
                {

                    MyLogUtils.debug("Constraints", "---------onTextChanged() returned: 2222");
                    if (TextUtils.isEmpty(tvtWeightSend.getText().toString().trim())) {
                        getWeightSend = 0.00;
                    } else {
                        getWeightSend = TextUtil.getNumberValue(TextUtil.getValue(tvtWeightSend
                                .getText()
                                .toString()
                                .trim()));
                    }

                    if (editText == edtYunFeiUnitPrice) {
                        if (TextUtils.isEmpty(edtYunFeiUnitPrice.getText().toString().trim())) {
                            getYunFeiUnitPrice = 0.00;
                        } else {
                            getYunFeiUnitPrice = TextUtil.getNumberValue(TextUtil.getValue(edtYunFeiUnitPrice
                                    .getText()
                                    .toString().trim(), "0"));
                        }

                    } else if (editText == edtWeightGet) {
                        if (TextUtils.isEmpty(edtWeightGet.getText().toString().trim())) {
                            getWeightGet = 0.00;
                        } else {
                            getWeightGet = TextUtil.getNumberValue(TextUtil.getValue(edtWeightGet.getText()
                                    .toString()
                                    .trim(), "0"));
                        }
                    } else if (editText == edtYunFeiPay) {
                        if (TextUtils.isEmpty(edtYunFeiPay.getText().toString().trim())) {
                            getYunFeiPay = 0.00;
                        } else {
                            getYunFeiPay = TextUtil.getNumberValue(TextUtil.getValue(edtYunFeiPay.getText()
                                    .toString()
                                    .trim(), "0"));
                        }
                    } else if (editText == edtYunFeiDeduction) {
                        if (TextUtils.isEmpty(edtYunFeiDeduction.getText().toString().trim())) {
                            getYunFeiDeduction = 0.00;
                        } else {
                            getYunFeiDeduction = TextUtil.getNumberValue(edtYunFeiDeduction.getText()
                                    .toString()
                                    .trim());
                        }
                    } else if (editText == edtReasonableLoss) {
                        if (TextUtils.isEmpty(edtReasonableLoss.getText().toString().trim())) {
                            getReasonableLoss = 0.00;
                        } else {
                            getReasonableLoss = TextUtil.getNumberValue(edtReasonableLoss.getText()
                                    .toString()
                                    .trim());
                        }
                    }


                    MyLogUtils.debug("Constraints", "----------onTextChanged() returned: ");
                    // 输入停止 800ms 后再计算
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }
            }

            //通过此方法可以获知EditText的内容即将变换
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count, int after) {
            }

            //通过此方法可以获知EditText的内容改变后的内容
            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
            }
        });

    }

    /**
     * Created on the activity's thread during field initialisation. It acts only on EDIT_OK,
     * recomputing the loss weight and the freight total from the cached doubles.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (EDIT_OK == msg.what) {

                MyLogUtils.debug("Constraints", "---------handleMessage() returned:输入完成 ");
                // The loss shown is the absolute difference between sent and received weight, with
                // three decimals. For example, sent 30.5 and received 29.8 shows "0.700".
                if (!edtWeightGet.getText().toString().trim().isEmpty()) {
                    if (getWeightGet != 0.00) {
                        double leftWeight = 0.00;
                        boolean overWeight = false;
                        if (getWeightSend > getWeightGet) {
                            leftWeight = getWeightSend - getWeightGet;
                        } else if (getWeightGet > getWeightSend) {
                            leftWeight = getWeightGet - getWeightSend;
                            overWeight = true;
                        }

                        if (leftWeight < 0.00) {
                            leftWeight = 0.00;
                        }
                        txtLossWeight.setText("" + new DecimalFormat("0.000").format(leftWeight));
                        // 卸货重量大于发货重量且填写了合理亏损
                        if (overWeight && !edtReasonableLoss.getText().toString().trim().isEmpty()) {
                            flag = false;
                        }
                    } else {
                        double leftWeight = 0;
                        if (getWeightSend > getWeightGet) {
                            leftWeight = getWeightSend - getWeightGet;
                        } else if (getWeightGet > getWeightSend) {
                            leftWeight = getWeightGet - getWeightSend;
                        }
                        txtLossWeight.setText("" + new DecimalFormat("0.000").format(leftWeight));

                    }
                } else {
                    // An empty received-weight field resets the cached value to 0, so the loss
                    // shows the full send weight; sent 30 shows "30.000".
                    getWeightGet = 0;
                    double leftWeight = 0;
                    if (getWeightSend > getWeightGet) {
                        leftWeight = getWeightSend - getWeightGet;
                    } else if (getWeightGet > getWeightSend) {
                        leftWeight = getWeightGet - getWeightSend;
                    }
                    txtLossWeight.setText("" + new DecimalFormat("0.000").format(leftWeight));
                }
                double tempS = Math.abs(getWeightSend - getWeightGet);
                Log.i("222", "handleMessage: " + tempS + "\t" + (tempS - getReasonableLoss));
                double price = 0.0;
                if (!edtWeightGet.getText().toString().trim().isEmpty()) {
                    // The total is received weight times freight rate, plus surcharge, minus
                    // deduction. For example, 29.8 × 50 + 100 − 20 = 1570, shown as "1570.00".
                    price = getWeightGet * getYunFeiUnitPrice + getYunFeiPay - getYunFeiDeduction;
                } else {
                    price = getWeightGet * getYunFeiUnitPrice + getYunFeiPay - getYunFeiDeduction;
                }
                // In payment mode the total always shows the Intent price, formatted to two
                // decimals, whatever the user has typed.
                if (status == 5) {
                    txtYunFeiTotal.setText("" + new DecimalFormat("0.00").format(TextUtil.getNumberValue(pricestr)));
                } else {
                    txtYunFeiTotal.setText("" + new DecimalFormat("0.00").format(price));
                }
            }
        }
    };
    /**
     * Delivers the debounced EDIT_OK message to the handler once the 800 ms delay has passed.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };
    /**
     * Initialised after mHandler, but handleMessage reads it only when a message arrives, by which
     * time it holds 100.
     */
    private int EDIT_OK = 100;
    ProductOwnerBean driverManifestBean;


    /**
     * Another pricing formula. The billed weight is the smaller of sent and received weight, or
     * the sent weight when the received field is empty, and the rate times the reasonable loss is
     * added when the received weight is entered. For example, 29.8 × 50 + 100 − 20 + 50 × 0.5 =
     * 1595. The first call leaves the total unchanged because firstPrice is set; later calls write
     * it.
     */
    public void changeYunfei() {
        MyLogUtils.debug("Constraints", "---------handleMessage() returned:输入完成 ");
        if (!edtWeightGet.getText().toString().trim().isEmpty()) {
            if (getWeightGet != 0.00) {
                double leftWeight = 0.00;
                if (getWeightSend > getWeightGet) {
                    leftWeight = getWeightSend - getWeightGet;
                } else if (getWeightGet > getWeightSend) {
                    leftWeight = getWeightGet - getWeightSend;
                }

                if (leftWeight < 0.00) {
                    leftWeight = 0.00;
                }
                txtLossWeight.setText("" + new DecimalFormat("0.000").format(leftWeight));
            } else {
                // Unlike the handler, a zero or empty received weight shows a loss of "0.000"
                // here.
                txtLossWeight.setText("0.000");

            }
        } else {
            txtLossWeight.setText("0.000");
        }
        double checkWeight;
        Log.d("4654asdwe", "handleMessage: " + getWeightSend + "," + getWeightGet);

        if (!edtWeightGet.getText().toString().trim().isEmpty()) {
            checkWeight = getWeightSend <= getWeightGet ? getWeightSend : getWeightGet;
        } else {
            checkWeight = getWeightSend;
        }

        double tempS = Math.abs(getWeightSend - getWeightGet);
        Log.i("222", "handleMessage: " + tempS + "\t" + (tempS - getReasonableLoss));

        double price = 0.0;
        if (!edtWeightGet.getText().toString().trim().isEmpty()) {
            price = checkWeight * getYunFeiUnitPrice + getYunFeiPay - getYunFeiDeduction + getYunFeiUnitPrice * getReasonableLoss;
        } else {
            price = checkWeight * getYunFeiUnitPrice + getYunFeiPay - getYunFeiDeduction;
        }
        if (firstPrice) {
            firstPrice = false;
        } else {
            if (price_auto == 0) {
                txtYunFeiTotal.setText("" + new DecimalFormat("0.00").format(price));
            } else {
                txtYunFeiTotal.setText("" + new DecimalFormat("0.00").format(price));
            }
        }
    }


    /**
     * Lets changeYunfei skip writing the total on its first call only.
     */
    boolean firstPrice = true;

    /**
     * Parsed values of the input fields, cached by the watchers and read by the handler and by
     * changeYunfei. They all start at 0; getYunFeiUnitPrice is seeded in initView.
     */
    private double
            getWeightSend = 0.00,
            getWeightGet = 0.00,
            getYunFeiPay = 0.00,
            getYunFeiDeduction = 0.00,
            getYunFeiUnitPrice = 0.00,
            getReasonableLoss = 0.00;

    /**
     * The float freight-price extra turned into a string; it fills the unit-price field and seeds
     * getYunFeiUnitPrice.
     */
    private String yun_price;
    private double danjia = 0.00;

    private String fahuozhongliangStr, danjiaStr, pricestr;

    /**
     * Starts true and is set to false by the handler when the received weight exceeds the sent
     * weight and a reasonable loss is filled in.
     */
    boolean flag = true;

    /**
     * Trims the field and puts the cursor at the end. Because it calls setText, any watcher
     * already attached fires.
     */
    private void seteditlocation(EditText eid) {
        eid.setText(eid.getText().toString().trim());
        eid.setSelection(eid.getText().toString().trim().length());
    }


    /**
     * Handles the photo slots, the popup's buttons and the confirm button, switching on the view
     * id. imageIndex ties a popup action to the slot that opened the popup.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Bitmap bitmap = null;
            String imgUrl = "";
            String imgPath = "";
            switch (v.getId()) {
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    // Starts the camera capture for one photo. The result arrives in
                    // onActivityResult and fills the slot in imageIndex.
                    PicturlUtil.selectCamera(CheckOrderActivity.this, new ArrayList<>(), 1);
                    break;
                case R.id.bt_choose:
                    switch (imageIndex) {
                        case 0:
                            // Choosing from the album clears the remembered remote path of the
                            // current slot. urlMap is left unchanged.
                            urlImg = "";
                            break;
                        case 1:
                            urlImg1 = "";
                            break;
                        case 2:
                            urlXhuo = "";
                            break;
                    }
                    popPicChoose.dismiss();
                    PicturlUtil.selectPicter(CheckOrderActivity.this, new ArrayList<>(), 1);
                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.iv_cargo:
                    // imageIndex is set before the popup appears, so the popup actions and the
                    // picture result all target this slot.
                    imageIndex = 0;
                    popPicChoose.showAtLocation(iv_cargo, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.iv_cargo1:
                    imageIndex = 1;
                    popPicChoose.showAtLocation(iv_cargo1, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.iv_xhuo:
                    imageIndex = 2;
                    popPicChoose.showAtLocation(iv_xhuo, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.tv_big:
                    // Prefers the slot's local path and falls back to its remote path. Slot 0 uses
                    // urlImg, slot 1 uses shd and slot 2 uses xh_img, except in payment mode,
                    // where the paths loaded by loadDetail are used instead.
                    switch (imageIndex) {
                        case 0:
                            bitmap = getBitmap(iv_cargo);
                            imgUrl = urlImg;
                            imgPath = img_path1;
                            break;
                        case 1:
                            bitmap = getBitmap(iv_cargo1);
                            imgUrl = shd;
                            imgPath = img_path2;
                            break;
                        case 2:
                            bitmap = getBitmap(iv_xhuo);
                            imgUrl = xh_img;
                            imgPath = img_path3;
                            break;
                        default:
                            break;
                    }

                    if ("change".equals(pageType) && status == 5) {
                        switch (imageIndex) {
                            case 0:
                                imgUrl = urlImg;
                                break;
                            case 1:
                                imgUrl = urlImg1;
                                break;
                            case 2:
                                imgUrl = urlXhuo;
                                break;
                        }
                    }
                    if (bitmap != null) {
                        // Passes the current bitmap to BigImgActivity through its static field,
                        // but only when the slot has one.
                        BigImgActivity.img = bitmap;
                    }
                    if (!TextUtils.isEmpty(imgPath)) {
                        BigImgActivity.startPathImg(context, imgPath);
                    } else if (!TextUtils.isEmpty(imgUrl)) {
                        BigImgActivity.startBigImg(context, imgUrl);
                    }
                    popPicChoose.dismiss();
                    break;

                case R.id.tv_text1:
                    // Submitting needs a drawable in all three slots, and both weights non-empty
                    // and greater than zero. A zero weight is rejected along with negative ones.
                    if (getBitmap(iv_cargo) != null && getBitmap(iv_cargo1) != null && getBitmap(iv_xhuo) != null) {
                        if (TextUtils.isEmpty(tvtWeightSend.getText().toString().trim())) {
                            UIUtils.toast("请输入发货重量", true);
                            return;
                        }
                        if (TextUtils.isEmpty(edtWeightGet.getText().toString().trim())) {
                            UIUtils.toast("请输入卸货重量", true);
                            return;
                        }
                        if (TextUtil.getFloatValue(tvtWeightSend.getText().toString().trim()) <= 0) {
                            UIUtils.toast("发货重量不能小于0，请填写正确重量", true);
                            return;
                        }
                        if (TextUtil.getFloatValue(edtWeightGet.getText().toString().trim()) <= 0) {
                            UIUtils.toast("卸货重量不能小于0，请填写正确重量", true);
                            return;
                        }
                        // In payment mode, submit runs only after the pay-password dialog returns
                        // a password, pay type and bank id, which are stored first. The
                        // replacePayPass callback does nothing.
                        if (status == 5) {
                            DialogUtil.showPayPassDialog(getSupportFragmentManager(), getId, new PayPassDialog.payPassInterface() {
                                @Override
                                public void payPass(String pass, int type, int bank) {
                                    payPass = pass;
                                    payType = type;
                                    bankId = bank;
                                    submit();
                                }

                                @Override
                                public void replacePayPass(String pass, int type, int bank, String msg) {

                                }
                            });
                        } else {
                            submit();
                        }
                    } else UIUtils.toast("添加发货单,收货单和卸货照片", true);
                    break;


                default:
                    break;
            }
        }
    }
}
