/*
 * Shows one waybill and its sub-waybill, fetched from the server, and lets a driver accept it,
 * cancel it, or confirm pickup of the goods. initView reads the intent extras and binds the views.
 * initData fetches the detail only when a sendId extra is present, and a successful fetch fills
 * driverManifestBean, switches the panels in operateInit and fills the text in loadDetail. Every
 * click goes through MyOnClickListener, which switches on the view id. Accepting runs bt_orders
 * checks, then takeOrder, then sendOrders. sendOrders opens the contract and sets
 * MyApplication.tempPickWaybillSuccess, which onResume reads to offer the start of transport.
 * Pickup needs takePicUrl from uploadImg; it then runs takeWaybill, startTrans and
 * confirmDelivery, and the route, QR and transport clicks need driverManifestBean loaded first.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillDetailBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.common.myservice.IService;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.services.MyUploadLocationService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.NetConnectedUtil;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.OpenApiUtil;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.WaybillUtils;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as delegate for two photo widgets: the editable sortable layout used to pick a photo, and
 * the read-only nine-photo layout that shows the goods pictures.
 */
public class ProductDetailActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, BGANinePhotoLayout.Delegate {
    /**
     * Full-screen popup with take, choose and cancel buttons. It is built once in initPopPicChoose
     * and shown from iv_send and iv_send1, and its buttons use the same MyOnClickListener switch
     * as the main views.
     */
    private PopupWindow popPicChoose;
    private ImageView imgBack;    //返回键
    private TextView tv_departure, tv_destination, tv_id, tv_deadline, tv_hw_name, tv_hw_type, tv_hw_danwei, tv_hw_unit,
            tv_car_model, tv_car_length, tv_consignee, tv_consignee_phone, tv_hw_unit_price, tv_yunfei_price, tv_hw_price, tv_hw_loss_ratio, tv_remark;//详情
    private Button bt_orders;
    private EditText et_weight;

    /**
     * Full image URL of the waybill QR code, built in loadDetail. It is loaded into iv_qr only
     * when the raw qrcode field is non-empty and not "0".
     */
    private String getUrlCode;//二维码url

    private ImageView iv_photo, iv_qr, iv_send, iv_send1, iv_takePic;
    private LinearLayout llErWeiCode, ll_send, llSelectCar, llCheck;
    /**
     * getId comes from extra "id" (default 0) and getSendId from extra "sendId" (default -1). A
     * value of -1 means no sub-waybill, and initData then skips the fetch. sendOrders replaces
     * getSendId with the new sub_id after acceptance.
     */
    private int getId, getSendId;
    /**
     * String form of getSendId, so it is "-1" when the extra is absent. refuse sends it as the
     * sub-waybill id, and sendOrders overwrites it with the returned sub_id.
     */
    private String subId;
    /**
     * Bidding id from the intent. sendOrders sends it only when it is non-empty and not "0".
     */
    private String bidding_id;
    private TextView tv_contract;
    private CheckBox cb_choose;

    public static final int CAMERA_PERMISSION = 300;
    public AMapLocationClient mlocationClient;
    /**
     * Target file for the system camera, created in openSysCamera. onActivityResult uploads it
     * only when the camera returns RESULT_OK and this field is non-null.
     */
    private File file;
    /**
     * Holds the same "id" extra as getId, read again in initData; sendOrders posts it as add_id.
     */
    private int id;
    private String imgPathOri;
    private Uri imgUriOri;
    /**
     * Area code from the intent, handed to OpenApiUtil.saveArea during initView.
     */
    int area;
    /**
     * Maximum load of the chosen vehicle in the same unit as tonnes×1000. It defaults to 40000
     * when the car-list result lacks it and stays 0 until a car is picked, but bt_orders checks
     * car_id before comparing against it.
     */
    private float maxLoad;
    /**
     * Copy of the waybill number shown in tv_id, taken after loadDetail sets that text.
     */
    private String yd_num;

    @BindView(R.id.tv_sj_name)
    TextView tv_sj_name;
    @BindView(R.id.tv_th_time)
    TextView tv_th_time;
    @BindView(R.id.tv_dd_time)
    TextView tv_dd_time;

    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_take)
    LinearLayout ll_take;
    @BindView(R.id.ll_look)
    LinearLayout ll_look;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.v_photo)
    View v_photo;
    @BindView(R.id.rl_dd_time)
    RelativeLayout rl_dd_time;
    @BindView(R.id.v_dd_time)
    View v_dd_time;

    @BindView(R.id.tv_goodsDetail)
    TextView tv_goodsDetail;
    @BindView(R.id.ll_goodsDetail)
    LinearLayout ll_goodsDetail;
    @BindView(R.id.tv_moneyDetail)
    TextView tv_moneyDetail;
    @BindView(R.id.ll_moneyDetail)
    LinearLayout ll_moneyDetail;
    @BindView(R.id.tv_transDetail)
    TextView tv_transDetail;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.bt_refuse)
    Button bt_refuse;
    @BindView(R.id.bt_route)
    Button bt_route;
    @BindView(R.id.bt_transport)
    Button bt_transport;
    private TextView tv_choose_car;

    //bgaPhoto
    private BGASortableNinePhotoLayout bgaNinePhoto;
    private BGANinePhotoLayout photoNine;
    public static final int RC_CHOOSE_PHOTO = 1;
    public static final int RC_PHOTO_PREVIEW = 2;

    /**
     * Set to 0 by iv_send and 1 by iv_send1 just before the photo popup opens, so it records which
     * of the two photo slots the click came from.
     */
    private int imageIndex;//0 发货 1 收货

    //----------- mediaService ------------
    private MyConn conn;
    private IService myBinder;

    private MediaService mediaService;

    /**
     * The request codes are compared in onActivityResult. CROP_RESULT_CODE and ALBUM_RESULT_CODE
     * share the values 1 and 2 with RC_CHOOSE_PHOTO and RC_PHOTO_PREVIEW, so results from those
     * launchers land in the same switch cases.
     */
    private final int CAMERA_RESULT_CODE = 3;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private String imgName = "wudi.jpg";

    /**
     * File URI string for temp.jpg at the root of external storage. imageUri is parsed from it and
     * serves as the output target of both crop intents.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private File tempFile;
    private final int REQUEST_PERMISSIONS = 0;

    /**
     * -1 means no vehicle chosen yet. bt_orders refuses to continue until the car-list result in
     * onActivityResult replaces it.
     */
    private int car_id = -1;

    private String pageType = "";
    /**
     * Passed to the BGA picker as the preselected photos.
     */
    private ArrayList<String> mImageList = null;//pic list
    /**
     * Cleared at the start of every takeWaybill call.
     */
    final ArrayList<String> urlsEnd = new ArrayList<>();
    /**
     * Set to this in initView. Listeners, dialogs and permission requests use it as their Context.
     */
    private ProductDetailActivity context = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set to true once the takeGoods request succeeds.
     */
    boolean ifTiHuoSuccess = false;
    /**
     * Shipment code string, initialised empty.
     */
    String getShipmentCode = "";

    @Override
    protected void initView() {
        // ButterKnife.bind must run after setContentView so the @BindView fields resolve against
        // this layout; the later findViewById calls depend on the same order.
        setContentView(R.layout.activity_product_detail_driver);
        ButterKnife.bind(this);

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
        tv_yunfei_price = (TextView) findViewById(R.id.tv_yunfei_price);
        tv_hw_price = (TextView) findViewById(R.id.tv_hw_price);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_takePic = (ImageView) findViewById(R.id.iv_takePic);
        tv_hw_loss_ratio = (TextView) findViewById(R.id.tv_hw_loss_ratio);
        llErWeiCode = (LinearLayout) findViewById(R.id.llErWeiCode);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        cb_choose = (CheckBox) findViewById(R.id.cb_choose);
        tv_contract = (TextView) findViewById(R.id.tv_contract);
        bt_orders = (Button) findViewById(R.id.bt_orders);
        et_weight = (EditText) findViewById(R.id.et_weight);
        tv_choose_car = (TextView) findViewById(R.id.tv_choose_car);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        iv_send1 = (ImageView) findViewById(R.id.iv_send1);
        llSelectCar = (LinearLayout) findViewById(R.id.llSelectCar);
        llCheck = (LinearLayout) findViewById(R.id.llCheck);

        // The popup is built here, before any iv_send or iv_send1 click, so showPopPicChoose
        // always has a window to show.
        initPopPicChoose();

        // getSendId decides in initData whether the detail is fetched. subId copies it as text for
        // refuse.
        getId = getIntent().getIntExtra("id", 0);
        getSendId = getIntent().getIntExtra("sendId", -1);
        subId = getSendId + "";
        pageType = getIntent().getStringExtra("pageType");
        area = getIntent().getIntExtra("area", 0);
        bidding_id = getIntent().getStringExtra("bidding_id");//竞标id
        OpenApiUtil.saveArea(area);

        photoNine = (BGANinePhotoLayout) findViewById(R.id.photoNine);

        bgaNinePhoto = (BGASortableNinePhotoLayout) findViewById(R.id.bgaNinePhoto);
        // Limits the picker to one photo. choicePhotoWrapper and the preview read this maximum
        // back through getMaxItemCount.
        bgaNinePhoto.setMaxItemCount(1);
        bgaNinePhoto.setEditable(true);
        bgaNinePhoto.setPlusEnable(true);
        bgaNinePhoto.setSortable(true);
        bgaNinePhoto.setDelegate(this);

        // The contract checkbox starts checked. Both bt_orders and bt_transport refuse to proceed
        // while it is unchecked.
        cb_choose.setChecked(true);
    }

    //------------------------------BGASortableNinePhotoLayout editView Start ------------------
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition,
                                         ArrayList<String> models) {

    }

    /**
     * Tapping the add tile leads to the permission request, then to the photo picker.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                        ArrayList<String> models) {

        requestCameraPermission();
    }

    public void requestCameraPermission() {
        // Asks for camera and manage-external-storage together. The picker opens only when all are
        // granted. A permanent denial (never true) shows the settings hint dialog, and an ordinary
        // denial shows nothing.
        XXPermissions.with(context)
                .permission(Permission.CAMERA,
                        Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        choicePhotoWrapper();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Launches the BGA picker with RC_CHOOSE_PHOTO. Photos taken inside it are saved under
     * BGAPhotoPickerTakePhoto on external storage, and its choose limit follows bgaNinePhoto's
     * maximum of one.
     */
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir) // 设置拍照后的照片保存目录，如果传 null 表示拍照不保存到文件中
                .maxChooseCount(bgaNinePhoto.getMaxItemCount()) // 图片选择张数的最大值
                .selectedPhotos(mImageList)
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build(), RC_CHOOSE_PHOTO);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model,
                                     ArrayList<String> models) {
        // Opens the preview on the tapped photo, with the whole current list marked as selected,
        // under RC_PHOTO_PREVIEW.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(bgaNinePhoto.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model,
                                           ArrayList<String> models) {
        // Removes the tapped photo from the editable layout right away, with no confirmation.
        bgaNinePhoto.removeItem(position);
    }


    //--------------------- BGASortableNinePhotoLayout editView  End ----------------------

    //----------------- SelectPhoto API ------------------------

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position,
                                     String ItemPic, List<String> pics) {
        // Preview for the read-only goods photos; saved images go to BGAPhotoPickerDownload. One
        // photo previews only the clicked item, and two or more pass the whole list with the
        // clicked index. With zero items the builder carries only the save directory.
        File downLoaddir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        BGAPhotoPreviewActivity.IntentBuilder over = new BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(downLoaddir); // 保存图片的目录，如果传 null，则没有保存图片功能

        if (ninePhotoLayout.getItemCount() == 1) {
            // 预览单张图片
            over.previewPhoto(ninePhotoLayout.getCurrentClickItem());
        } else if (ninePhotoLayout.getItemCount() > 1) {
            // 预览多张图片
            over.previewPhotos(ninePhotoLayout.getData()) // 所有图片地址集合
                    .currentPosition(ninePhotoLayout.getCurrentClickItemPosition());   // 当前图片的索引
        }
        startActivity(over.build());
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }

    //--------------SelectPhoto API End ------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static MyApplication.MainId whenever this activity is created.
        if (MyApplication.MainId != null)
            MyApplication.MainId = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // sendOrders sets this flag and then opens the contract page. When the driver returns
        // here, onResume shows the start-transport prompt, and showWaybillOperation clears the
        // flag so the prompt appears once.
        if (MyApplication.tempPickWaybillSuccess) {
            showWaybillOperation();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Read again here because initData uses it as add_id for sendOrders.
        id = getIntent().getIntExtra("id", 0);

        // The fetch runs only for a real sub-waybill id (sendId extra present and ≥ 0). Otherwise
        // the bean fields stay null.
        if (getSendId >= 0) {
            getProductDetail();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own MyOnClickListener instance. They hold no state, and all of them
        // dispatch on the view id.
        imgBack.setOnClickListener(new MyOnClickListener());
        llErWeiCode.setOnClickListener(new MyOnClickListener());
        tv_contract.setOnClickListener(new MyOnClickListener());
        bt_orders.setOnClickListener(new MyOnClickListener());
        bt_transport.setOnClickListener(new MyOnClickListener());
        bt_refuse.setOnClickListener(new MyOnClickListener());
        bt_route.setOnClickListener(new MyOnClickListener());
        tv_choose_car.setOnClickListener(new MyOnClickListener());
        iv_send.setOnClickListener(new MyOnClickListener());
        iv_send1.setOnClickListener(new MyOnClickListener());

        // Wires the three collapse toggles. Their starting text comes from the layout, and
        // switchDisplay reads that text as the current state.
        switchDisplay(tv_goodsDetail, ll_goodsDetail);

        switchDisplay(tv_moneyDetail, ll_moneyDetail);

        switchDisplay(tv_transDetail, ll_time);

        // iv_takePic goes through MediaService's camera option. onActivityResult treats request
        // code 0 as that photo and uploads the file at MyApplication.IMAGECREATEURI.
        iv_takePic.setOnClickListener(view -> {
            selectPic();
        });
    }

    // ----------------- tools --------------------
    private void selectPic() {
        // Fetches the MediaService singleton on first use and keeps it in the field for later
        // taps.
        if (mediaService == null)
            mediaService = MediaService.getInstance();

        mediaService.showCameraOption(this);
    }


    /**
     * The button's own text is the toggle state. "收起" (collapse) hides the content, switches the
     * text to "展开" and shows the ic_show icon, and "展开" does the reverse. Any other text makes the
     * click do nothing.
     */
    private void switchDisplay(TextView btn, View content) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("收起".equals(btn.getText())) {
                    btn.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_show);
                    // setCompoundDrawables does not size the drawable itself, so bounds must be
                    // set first or the icon is drawn with empty bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn.setCompoundDrawables(null, null, drawable, null);
                    content.setVisibility(View.GONE);
                } else if ("展开".equals(btn.getText())) {
                    btn.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_dismiss);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn.setCompoundDrawables(null, null, drawable, null);
                    content.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * One dispatcher for the main screen views and the popup buttons. Each case handles one view
     * id and returns early when a check fails.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Builds the route start from the loading address and its coordinates. The
                // latitude goes through TextUtil.getNumberValue and the longitude through
                // Double.valueOf, so both coordinates must be present in driverManifestBean.
                case R.id.bt_route:
                    //导航到装货地
                    Poi start = new Poi(driverManifestBean.getDetail_address(), new LatLng(TextUtil.getNumberValue(driverManifestBean.getStartLatitude().toString()),
                            Double.valueOf(driverManifestBean.getStartLongitude().toString())), "");
                    MapUtils.showRoute(start, ProductDetailActivity.this);
                    break;
                case R.id.bt_cancel: //取消
                    popPicChoose.dismiss();
                    break;
                // iv_send and iv_send1 share the popup and differ only by imageIndex.
                case R.id.iv_send:
                    imageIndex = 0;
                    showPopPicChoose();
                    break;
                case R.id.iv_send1:
                    imageIndex = 1;
                    showPopPicChoose();
                    break;
                // Closes the popup first, then requests storage permission. The system camera
                // opens only when every requested permission is granted, and a permanent denial
                // shows the settings hint.
                case R.id.bt_take: //打开相机
                    popPicChoose.dismiss();

                    XXPermissions.with(ProductDetailActivity.this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)//存储权限
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    openSysCamera();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(ProductDetailActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                                    }
                                                });
                                    }
                                }
                            });
                    break;
                // Same permission flow as bt_take, but it opens the system album, whose result
                // comes back under ALBUM_RESULT_CODE.
                case R.id.bt_choose:
                    popPicChoose.dismiss();

                    XXPermissions.with(ProductDetailActivity.this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)//存储权限
                            .request(new OnPermissionCallback() {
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
                                        DialogUtils.showAlert(ProductDetailActivity.this, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                                    }
                                                });
                                    }
                                }
                            });
                    break;
                // Opens the car list in select mode with request code 14. onActivityResult accepts
                // the result only when the result code is 15.
                case R.id.tv_choose_car:
                    Intent intent = new Intent(ProductDetailActivity.this, DriverCarListActivity.class);
                    intent.putExtra("pageType", "select");
                    startActivityForResult(intent, 14);
                    break;
                // Cancelling the order asks for confirmation first. Only the confirm button calls
                // refuse.
                case R.id.bt_refuse:
                    DialogUtils.showAlert(ProductDetailActivity.this, "确定要取消接单吗", "是的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refuse();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    break;
                case R.id.img_back:
                    finish();
                    break;
                // Picks a four-character bill id. For example, getId 1234 gives "1234", while
                // getId 0 gives "0", so main_id from the detail is used instead. The bill code is
                // requested only when the chosen id has exactly four characters.
                case R.id.llErWeiCode: //二维码
                    AppNetConfig.getImageBaseUrl(driverManifestBean.getQrcode());
                    String getProductName = driverManifestBean.getName();
                    String getDepartureName = driverManifestBean.getDetail_address();
                    String getDeestinationName = driverManifestBean.getTo_detail_address();
                    String billId = String.valueOf(getId).length() != 4 ? String.valueOf(driverManifestBean.getMain_id()) : String.valueOf(getId);
                    if (billId.length() == 4) {
                        MediaService.getInstance().getBillCode(billId, null);
                    }
                    break;
                // Opens the fixed transport-management contract page in WebActivity.
                case R.id.tv_contract: //电子合同
                    Intent intent2 = new Intent(ProductDetailActivity.this.context, WebActivity.class);
                    intent2.putExtra("getTitle", "运输管理合同");
                    intent2.putExtra("getUrl", AppNetConfig.Driver_Receiving_Orders_HeTong);
                    context.startActivity(intent2);
                    break;
                // The checks run in this order: weight entered, vehicle chosen, weight within the
                // vehicle's limit, contract checked, location on, network up, coarse location
                // granted. Only after all of them does takeOrder show the confirmation.
                case R.id.bt_orders: //接单
                    if (et_weight.getText().toString().trim().isEmpty()) {
                        UIUtils.toastShort("请填写本次装货吨数");
                        return;
                    }
                    // Converts the entered tonnes to the unit of maxLoad. For example, "12.5"
                    // becomes 12500, which passes against the default 40000, while "45" gives
                    // 45000 and is rejected.
                    float loadKg = TextUtil.getFloatValue(et_weight.getText().toString()) * 1000;

                    if (car_id == -1) {
                        ShowToast.ShowShorttoast(ProductDetailActivity.this, "请选择车辆");
                        return;
                    } else if (loadKg > maxLoad) {
                        PopViewUtils.showButtonConfirmOption(new Tip("无法接单", "您输入的装货重量大于所选车辆的最大载重,请修改发货重量", "我知道了", null), new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        return;
                    }
                    if (cb_choose.isChecked()) {
                        //若没开启定位
                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        // Location counts as off only when the fused, GPS and network providers
                        // are all disabled; any one enabled provider passes.
                        if (!locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER)
                                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager
                                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            UIUtils.toast("定位未开启，请手动打开定位开关", false);
                            PopViewUtils.showButtonConfirmOption(context, new Tip("请先开启定位服务", "未开启定位服务开关，请前往开启", "去开启", "暂不开启"),
                                    new PopViewUtils.OnConfirmResultCallback() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                            return;
                        }
                        //若没打开网络
                        if (!NetConnectedUtil.isNetworkConnected(context)) {
                            UIUtils.toast("网络未连接,请先手动连接网络", false);
                            return;
                        }

                        // takeOrder runs only when coarse location is fully granted. A permanent
                        // denial shows the settings hint instead.
                        XXPermissions.with(ProductDetailActivity.this)
                                .permission(Permission.ACCESS_COARSE_LOCATION)//位置权限
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (!all) {
                                            return;
                                        }
                                        takeOrder();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                                        }
                                                    });
                                        }
                                    }
                                });
                    } else {
                        UIUtils.toast("请同意合同后接单！", false);
                    }

                    break;
                case R.id.bt_transport:
                    // Rejects only when both start coordinates are null; a waybill with just one
                    // of them missing passes this check.
                    if (driverManifestBean.getStartLongitude() == null && driverManifestBean.getStartLatitude() == null) {
                        UIUtils.toast("运单经纬度信息不正确，请联系平台", false);
                        return;
                    }

                    // takePicUrl is set only by a successful upload in uploadImg, so pickup needs
                    // the photo uploaded first.
                    if (takePicUrl == null || takePicUrl.isEmpty()) {
                        UIUtils.toastShort("请上传发货单(磅单照片)");
                        return;
                    }

                    //若没开启定位
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (!locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER)
                            && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager
                            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        UIUtils.toast("定位未开启，请手动打开定位开关", false);
                        PopViewUtils.showButtonConfirmOption(context, new Tip("请先开启定位服务", "未开启定位服务开关，请前往开启", "去开启", "暂不开启"),
                                new PopViewUtils.OnConfirmResultCallback() {
                                    @Override
                                    public void confirm() {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                        return;
                    }
                    //若没打开网络
                    if (!NetConnectedUtil.isNetworkConnected(context)) {
                        UIUtils.toast("网络未连接,请先手动连接网络", false);
                        return;
                    }

                    // Unlike bt_orders, this checks the contract box last, after the location and
                    // network checks.
                    if (cb_choose.isChecked()) {
                        takeWaybill();
                    } else {
                        UIUtils.toast("请同意合同后接单！", false);
                    }
                    break;
            }
        }
    }

    /**
     * Plate number from the car-list result. takeOrder shows it in the confirmation popup.
     */
    public String cph;

    /**
     * Clears urlsEnd, then asks for coarse location with a background-location explanation. accept
     * and reject both continue to startTrans, so a refusal never blocks pickup.
     */
    private void takeWaybill() {
        urlsEnd.clear();

        //权限判断，拒绝时同样开始提货
        PermissionsUtils.PermissionCallback callback = new PermissionsUtils.PermissionCallback() {
            @Override
            public void accept() {
                startTrans();
            }

            @Override
            public void reject() {
                startTrans();
            }
        };

        PermissionsUtils.checkPermissionGranted(callback, this, "为了实时监管轨迹",
                "需要获取您的后台位置，请选择始终允许！", Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Shows a progress dialog while AmapHelper asks the system for a location. On failure
     * confirmDelivery still runs, with a null location.
     */
    private void startTrans() {
        DialogUtil.showDialog(this, "获取装货位置中");

        AmapHelper.getLocationBySystem(new AmapHelper.LocationCallback() {
            @Override
            public void success(Location location) {
                DialogUtil.dismissDialog();
                confirmDelivery(takePicUrl, location);
            }

            @Override
            public void fail() {
                DialogUtil.dismissDialog();
                confirmDelivery(takePicUrl, null);
            }
        });
    }

    /**
     * Filled by getProductDetail and null until that response arrives. The route, QR, transport
     * and takeOrder paths read it.
     */
    WaybillDetailBean driverManifestBean;

    /**
     * Posts the sub-waybill id with a fixed description of cancelling the order. On success it
     * toasts and closes the screen, and a failure does nothing visible.
     */
    private void refuse() {
        Map<String, Object> getMap = new HashMap<>();
        getMap.put("id", subId);//子运单id
        getMap.put("desc", "取消接单");//描述
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/refuseOrders", getMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toast("提交成功", false);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    //接单
    private void takeOrder() {
        // Gathers the values for the confirmation popup. sj_phone holds getCompany_name(), and a
        // null remark becomes "". Only confirm proceeds to sendOrders with the bidding id.
        String startAddress = driverManifestBean.getShip_address();//始发地
        String destinationAddress = driverManifestBean.getTo_address();//Target location.
        String sj_phone = driverManifestBean.getCompany_name();

        String weight = et_weight.getText().toString().trim();//发货重量
        String desc = TextUtil.getValue(driverManifestBean.getRemark(), "");
        PopViewUtils.showWaybillInfoOption(this, desc, "确认接单信息", "确认接单",
                "返回修改", sj_phone, cph, weight, driverManifestBean, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        sendOrders(bidding_id);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Sends the sub-waybill id, the photo URL and "lat,lon". For example, a fix at 31.2, 121.5
     * gives "31.2,121.5", and a null location gives "0.00,0.00".
     */
    private void confirmDelivery(String imgUrl, Location location) {
        Map<String, Object> getMap = new HashMap<>();
        getMap.put("id", getSendId);//子运单id
        getMap.put("pic", imgUrl);//图片
        String latUpload = "0.00";
        String lonUpload = "0.00";

        if (location != null) {
            latUpload = String.valueOf(location.getLatitude());
            lonUpload = String.valueOf(location.getLongitude());
        }

        getMap.put("loc", latUpload + "," + lonUpload);//"地理位置的经纬度"

        DialogUtil.showDialog(this, "提货中");

        // On success, in order: mark pickup done, start location upload, toast, broadcast
        // "driver_ti_huo", play the pickup sound, then show a notice whose two buttons both close
        // the screen.
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/takeGoods", getMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                ifTiHuoSuccess = true;

                startUploadLocation();
                UIUtils.toast("平台提货成功，可以发车了", true);

                Intent intent = new Intent();
                intent.setAction("driver_ti_huo");
                ProductDetailActivity.this.sendBroadcast(intent); //发送提货广播

                MediaService.getInstance().playSound("Cache_TakeSound");

                PopViewUtils.showButtonConfirmOption(new Tip("您已提货成功", "可以开始运输了，卸货后必须点击'我已到达',上传卸货单，否则将影响运费结算和下次接单",
                                "我知道了", null),
                        new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                ProductDetailActivity.this.finish();
                            }

                            @Override
                            public void cancel() {
                                ProductDetailActivity.this.finish();
                            }
                        });
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                // On failure only the progress dialog is removed; the flag stays false and the
                // screen stays open.
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * Starts MyUploadLocationService with the sub-waybill id as transId and operateType "START".
     */
    private void startUploadLocation() {
        Intent intent = new Intent(ProductDetailActivity.this, MyUploadLocationService.class);
        intent.putExtra("transId", String.valueOf(getSendId));
        intent.putExtra("operateType", "START");
        ProductDetailActivity.this.startService(intent);
    }

    /**
     * GETs the detail by waybill id and sub-waybill id. A response that cannot become a
     * WaybillDetailBean shows a toast and leaves every panel in its layout state.
     */
    private void getProductDetail() {
        Map<String, Object> getMap = new HashMap<>();
        getMap.put("id", getId);//运单id
        getMap.put("yund_id", getSendId);//子运单id
        DialogUtil.showDialog(this, "正在获取运单信息");
        HttpUtils.doGET("https://api.freight-app.example/api/driver/getBillDetail", getMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                driverManifestBean = ObjectTransUtils.toObject(response.getData(), WaybillDetailBean.class);
                if (driverManifestBean == null) {
                    UIUtils.toastShort("未获取到运单数据");
                    return;
                }

                // operateInit runs before loadDetail; both use the same freshly parsed bean.
                operateInit(driverManifestBean);
                loadDetail(driverManifestBean);
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * A status of 0 or below shows the send and take panels, and any higher status hides them. The
     * order and car-select panels are hidden in both branches.
     */
    private void operateInit(WaybillDetailBean detail) {
        if (detail.getStatus() <= 0) {
            ll_order.setVisibility(View.GONE);
            llSelectCar.setVisibility(View.GONE);
            ll_send.setVisibility(View.VISIBLE);
            ll_take.setVisibility(View.VISIBLE);

        } else {
            ll_order.setVisibility(View.GONE);
            llSelectCar.setVisibility(View.GONE);
            ll_send.setVisibility(View.GONE);

            ll_take.setVisibility(View.GONE);
        }

    }

    /**
     * Set in loadDetail. onPhoneClick does nothing until a detail has loaded.
     */
    WaybillDetailBean mDetail;

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    @OnClick(2131362610)
    public void onPhoneClick() {
        if (mDetail == null)
            return;
        Intent dialActivity = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDetail.getSj_phone()));
        startActivity(dialActivity);
    }


    /**
     * Copies the detail into the views and keeps it in mDetail for onPhoneClick.
     */
    private void loadDetail(WaybillDetailBean detail) {
        this.mDetail = detail;
        tv_departure.setText(detail.getShip_address() + detail.getDetail_address());
        tv_destination.setText(detail.getTo_address() + detail.getTo_detail_address());

        // For example, detail id 5012 with sendId 88 shows "5012-88", and a sendId of 0 shows just
        // "5012".
        if (getSendId != 0) {
            tv_id.setText(detail.getId() + "-" + getSendId);
        } else {
            tv_id.setText(detail.getId() + "");
        }

        yd_num = tv_id.getText().toString();

        String lastTime = "";
        // Only a last_time without '-' is converted with transForDate1 and the yyyy-MM-dd pattern.
        // A value that already contains '-', or an empty one, leaves the deadline blank.
        if (!TextUtils.isEmpty(detail.getLast_time()) && !detail.getLast_time().contains("-")) {
            lastTime = MyLogUtils.transForDate1(detail.getLast_time(), "yyyy-MM-dd");
        }
        tv_deadline.setText(lastTime);//截止时间
        tv_hw_name.setText(detail.getGoods());
        tv_hw_type.setText("普通货物");
        tv_hw_danwei.setText(detail.getWeight() + "吨");
        tv_car_model.setText(detail.getModels());
        tv_car_length.setText(detail.getChechang());
        tv_consignee.setText(detail.getCon_name());
        tv_consignee_phone.setText(detail.getCon_phone());
        tv_hw_unit_price.setText(detail.getDanjia());//货物单价
        tv_yunfei_price.setText(detail.getPrice() + "");//运费金额
        tv_hw_price.setText(detail.getHuo_price() + "");//货物保价金额
        //货物图片
        Glide.with(this).load(AppNetConfig.getImageBaseUrl(detail.getHpic())).into(iv_photo);
        tv_hw_loss_ratio.setText(detail.getFraction() + "");//货物合理损耗比例
        tv_remark.setText(detail.getRemark());
        getUrlCode = AppNetConfig.getImageBaseUrl(detail.getQrcode());//二维码

        // Hides the QR block when qrcode is empty or "0". Otherwise Glide loads the prepared URL
        // into iv_qr.
        if (TextUtils.isEmpty(detail.getQrcode()) || "0".equals(detail.getQrcode())) {
            llErWeiCode.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(getUrlCode).into(iv_qr);
            llErWeiCode.setVisibility(View.VISIBLE);
        }

        String pic1 = AppNetConfig.getImageBaseUrl(detail.getHpic());
        String pic2 = AppNetConfig.getImageBaseUrl(detail.getHpic2());

        // Collects zero, one or two goods photos, skipping any field that is empty or "0", so an
        // empty list gives an empty grid.
        ArrayList<String> imgs = new ArrayList<>();
        if (!TextUtils.isEmpty(detail.getHpic())
                && !"0".equals(detail.getHpic())) {
            imgs.add(pic1);
        }
        if (!TextUtils.isEmpty(detail.getHpic2())
                && !"0".equals(detail.getHpic2())) {
            imgs.add(pic2);
        }
        photoNine.setDelegate(this);
        photoNine.setData(imgs);

        // The view-images panel appears only for status 4 and above.
        if (detail.getStatus() > 3) {
            ll_look.setVisibility(View.VISIBLE);
        } else
            ll_look.setVisibility(View.GONE);

        tv_sj_name.setText(detail.getSj_name());
        // A time that starts with 1970, the Unix epoch year, is shown as "暂无" (none) instead of
        // the raw value.
        tv_th_time.setText(TextUtil.getValue(detail.getTh_time()).startsWith("1970") ? "暂无" : detail.getTh_time());
        tv_dd_time.setText(TextUtil.getValue(detail.getDd_time()).startsWith("1970") ? "暂无" : detail.getDd_time());

        // The time block always starts hidden; the tv_transDetail toggle can show it.
        ll_time.setVisibility(View.GONE);
    }

    /**
     * Opens LookImgActivity for the current sub-waybill id.
     */
    @OnClick(2131362877)
    public void onLookClick() {
        Intent intent = new Intent(context, LookImgActivity.class);
        intent.putExtra("id", getSendId);
        context.startActivity(intent);
    }

    /**
     * Uploads the file with MyApplication.QiNiuToken. On success takePicUrl becomes the image host
     * plus the returned key, and the image is shown in iv_takePic. fail and tip leave takePicUrl
     * unchanged, so bt_transport keeps asking for the photo.
     */
    private void uploadImg(final File imgFile) {
        // 上传到七牛
        QiNiuUploadUtils.uploadByForm(this, imgFile, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String token, String key) {
                takePicUrl = "http://img.freight-app.example/" + key;

                MediaService.getInstance().displayPic(ProductDetailActivity.this, takePicUrl, iv_takePic);
            }

            @Override
            public void fail(String tag, String message) {
            }

            @Override
            public void tip(String tag, String message) {

            }
        });
    }

    /**
     * 打开相册
     *
     */
    private void openSysAlbum() {
        // ACTION_PICK over external image media; the chosen item comes back as a content Uri in
        // the result data.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//相片类型
        startActivityForResult(openAlbumIntent, ALBUM_RESULT_CODE);
    }

    /**
     * Null until an upload succeeds; the gate that bt_transport checks before pickup.
     */
    private String takePicUrl = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 0 uploads the file behind MyApplication.IMAGECREATEURI without looking
            // at resultCode.
            case 0:
                //拍照返回
                uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));  //上传图片

                break;

            case CAMERA_RESULT_CODE:
                // The camera wrote straight into file through EXTRA_OUTPUT, so only RESULT_OK and
                // a non-null file are needed; the result Intent is not read.
                if (resultCode == RESULT_OK && file != null) {
                    uploadImg(file);  //上传图片
                }

                break;

            case ALBUM_RESULT_CODE:

                // A cancelled pick returns no data, which falls to the toast saying no image was
                // obtained.
                if (data != null && data.getData() != null) { //判断是否有获取到数据
                    uploadImg(UriUtils.uri2File(data.getData()));  //上传图片

                } else {
                    UIUtils.toastShort("未获取到图片");
                }

                break;
        }

        // Car-list result. A missing car_id becomes 0, which passes the -1 check, and a missing
        // maxLoad becomes 40000. The button text becomes carType, '-' and the plate, for example
        // "Van-ABC123".
        if (requestCode == 14 && resultCode == 15) {
            car_id = data.getIntExtra("car_id", 0);
            maxLoad = data.getFloatExtra("maxLoad", 40000);
            String carType = data.getStringExtra("carType");
            this.cph = data.getStringExtra("cph");

            tv_choose_car.setText(carType + '-' + this.cph);

            MyLogUtils.debug("", "-------------------car_id: " + car_id);
        }

    }

    /**
     * Posts add_id, an optional bidding id, the weight text as typed in tonnes under "kg", and the
     * car id under car_leixing.
     */
    private void sendOrders(String biddingId) {
        Map<String, Object> map = new HashMap<>();

        map.put("add_id", id);
        if (!TextUtils.isEmpty(biddingId) && !"0".equals(biddingId)) {
            map.put("bidding_id", biddingId);
        }
        map.put("kg", et_weight.getText().toString().trim());

        map.put("car_leixing", car_id);//车型id

        // Returns before any request when the detail has a non-zero sj_id, with a toast that the
        // endpoint is no longer used.
        if (driverManifestBean != null && !TextUtils.isEmpty(driverManifestBean.getSj_id())
                && !"0".equals(driverManifestBean.getSj_id())) {
            UIUtils.toastShort("接口已停止使用");
            MyLogUtils.debug("接口已停止使用");
            return;
        }

        DialogUtil.showDialog(this, "接单中");
        // On success the order panels switch to the pickup state, and subId and getSendId take the
        // returned sub_id. sub_id must be an integer string, because optString returns "" when it
        // is absent and Integer.parseInt then throws.
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/receivingOrders", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                ll_send.setVisibility(View.VISIBLE);
                llSelectCar.setVisibility(View.GONE);
                ll_order.setVisibility(View.GONE);
                ll_take.setVisibility(View.VISIBLE);
                UIUtils.toast("已接单", false);
                subId = response.getData().optString("sub_id");
                getSendId = Integer.parseInt(subId);

                WaybillUtils.checkSdkCache(context, subId);

                //------运输管理合同
                MyApplication.jtbActivity = ProductDetailActivity.this;
                String contractUrl = response.getData().optString("url"); //合同url
                Intent intent = new Intent(ProductDetailActivity.this.context, WebActivity.class);
                intent.putExtra("getTitle", "合同");
                intent.putExtra("getUrl", contractUrl);
                ProductDetailActivity.this.startActivity(intent);
                //------------------------------

                MyApplication.tempPickWaybillSuccess = true;
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Clears the flag before anything else so the prompt is not shown twice. The wait time in the
     * message comes from the "del_bill_time" config value. Confirm simulates a bt_transport tap,
     * so all its checks still apply.
     */
    private void showWaybillOperation() {
        MyApplication.tempPickWaybillSuccess = false;
        MediaService.getInstance().playSound("Cache_PickingUpGoods");

        PopViewUtils.showButtonConfirmOption(this, new Tip("接单成功，等待运输", "请在" + ConfigUtils.getConfigByName(this,
                        "del_bill_time") + "分钟内完成装货并点击'开始运输'，超时后订单将自动取消，您需要重新接单哦", "开始运输", "还未装货"),
                new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        bt_transport.performClick();
                    }

                    @Override
                    public void cancel() {
                        UIUtils.toastLong("装完货后请点击开始运输，如果运单超时取消请您再次扫码接单");
                    }
                });
    }

    /**
     * Starts with a default imgName path and replaces it with a fresh file from
     * createOriImageFile. If creation throws, file keeps the default path and the camera still
     * launches.
     */
    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            // Below API 24 a file Uri is passed. From 24 on, a content Uri from FileProvider is
            // used, and its authority "com.beltara.driver.provider" must match the provider declared
            // in the manifest.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver." +
                        "provider", file);//7.0之后，拍照的生成图片需要从FileProvider生成公开的内容Uri
            }
            // With EXTRA_OUTPUT the camera writes the full image into file, and onActivityResult
            // uploads that file instead of reading the result data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * Creates an empty .jpg in the app's own pictures folder under OriPicture, named HomePic_ plus
     * a yyyyMMdd_HHmmss stamp plus a random suffix from createTempFile, and records its path in
     * imgPathOri.
     */
    private File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File icon = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!icon.exists()) {
            icon.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", icon);
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Asks the system crop activity for a 158:100 crop scaled to 505×320, written to imageUri
     * rather than returned as data. A null uri returns at once.
     */
    private void cropPic(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 158);// X方向上的比例
        intent.putExtra("aspectY", 100);//Y方向上的比例
        intent.putExtra("outputX", 505);//裁剪区的宽
        intent.putExtra("outputY", 320);//裁剪区的高
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Deletes and recreates an empty file at realPath, logging any IOException and continuing. It
     * then launches the same 158:100, 505×320 crop of uriOri, whose output goes to imageUri.
     */
    private void startPhotoCrop(String realPath, Uri uriOri) {
        try {
            File cropFile = new File(realPath);
            if (cropFile.exists()) {  //已存在则先删除
                cropFile.delete();
            }
            cropFile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 158);// X方向上的比例
        intent.putExtra("aspectY", 100);//Y方向上的比例
        intent.putExtra("outputX", 505);//裁剪区的宽
        intent.putExtra("outputY", 320);//裁剪区的高
        intent.putExtra("scale", true);
        // From Android 7.0 the crop app needs temporary read and write grants to use content Uris
        // from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0以上需要对文件URI临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);

        intent.putExtra("noFaceDetection", true);//去除人脸检测

        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Handles only request code 0: it toasts granted when the first result is PERMISSION_GRANTED,
     * and denied otherwise, including for an empty result array.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    /**
     * 按图片大小进行质量压缩并写入文件
     *
     * @param image 图片
     * @param size  未使用
     * @return 压缩后的文件
     */
    public File getFile(Bitmap image, int size) {

        // Picks the quality from the bitmap's in-memory size (width×height×bytes per pixel), not
        // from any file size. For example, 1000×1000 ARGB_8888 is 4,000,000 bytes, over 1 MiB, so
        // quality 30. At 400×300 it is 480,000 bytes, under 512 KiB, so quality 100.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (image.getByteCount() > 1 * 1024 * 1024) {//1M
            image.compress(Bitmap.CompressFormat.JPEG, 30, baos);//质量30
        } else if (image.getByteCount() > (512 * 1024)) {//512k
            image.compress(Bitmap.CompressFormat.JPEG, 60, baos);//质量60
        } else {
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//不压缩
        }
        // Always writes temp.jpg in the app's external files folder, replacing the output of any
        // earlier call.
        File file = new File(context.getExternalFilesDir(null) + "/temp.jpg");

        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            InputStream in = new ByteArrayInputStream(baos.toByteArray());
            // Copies the compressed bytes in chunks of up to 100 KB until read returns -1.
            byte[] buffer = new byte[1024 * 100];//每次存取100KB
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            out.close();

        } catch (Exception e) {
            // Errors are only logged; the File is returned even when writing failed.
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Stores the bound service's binder as IService on connect and clears it on disconnect, so
     * myBinder is null whenever no service is connected.
     */
    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (IService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            myBinder = null;
        }

    }

    /**
     * Each popup button gets its own MyOnClickListener, and the ids bt_take, bt_choose and
     * bt_cancel are handled in its switch.
     */
    private void initPopPicChoose() {
        View root = View.inflate(this, R.layout.pop_pic_choose, null);
        View take = root.findViewById(R.id.bt_take);
        take.setOnClickListener(new MyOnClickListener());
        View choose = root.findViewById(R.id.bt_choose);
        choose.setOnClickListener(new MyOnClickListener());
        View cancel = root.findViewById(R.id.bt_cancel);
        cancel.setOnClickListener(new MyOnClickListener());

        // Fills the screen and closes on outside touches. It is not focusable, so the activity
        // keeps input focus.
        popPicChoose = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);

    }

    private void showPopPicChoose() {
        // iv_send only supplies the window token for showAtLocation; the full-screen popup sits at
        // 0,0 whichever button opened it.
        popPicChoose.showAtLocation(iv_send, Gravity.NO_GRAVITY, 0, 0);
    }

}
