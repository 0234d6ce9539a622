/*
 * Shows one bidding order to a driver and lets the driver submit a bid price for it, with a chosen
 * car and photos attached on screen. The overridden initView, initListener and initData hooks bind
 * the views, read the intent extras, wire every click into one MyOnClickListener and switch the
 * screen into submit mode. loadDetail fills the views from a ProductDriverBean and keeps it in
 * mDetail, which the phone and QR-code clicks check before acting. A submit tap validates the
 * form, shows a progress dialog and calls sendBidding, whose HTTP callbacks close that dialog and
 * either return result code 43 or open the bidding list. Photos come in two ways: the BGA picker
 * feeds the one-slot bgaNinePhoto, while the system camera or album plus a crop step fills iv_send
 * or iv_send1, chosen by imageIndex.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.OpenApiUtil;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简介:竞价抢单司机端
 */
public class BiddingDetailActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, BGANinePhotoLayout.Delegate {

    private ImageView imgBack;
    private LinearLayout llSelectCar;
    /**
     * The activity itself, set in initView. Listeners and callbacks use it as their Context.
     */
    private BiddingDetailActivity context = null;
    private TextView tv_departure;
    private TextView tv_destination;
    private LinearLayout ll_send;
    private ImageView iv_send;
    private ImageView iv_send1;
    private LinearLayout llCheck;
    /**
     * Taken from the "pageType" extra. getStringExtra gives null when the extra is absent, so any
     * comparison should start from the literal.
     */
    private String pageType = "";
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
    private TextView tv_remark;
    private CheckBox cb_choose;
    private TextView tv_contract;
    private Button bt_orders;
    private EditText et_weight;
    private TextView tv_choose_car;
    private EditText et_bidding_price;
    /**
     * Plate text returned by the car-selection screen. onActivityResult shows it after the car
     * type.
     */
    public String cph;


    @BindView(R.id.ll_goodsDetail)LinearLayout ll_goodsDetail;
    @BindView(R.id.ll_look)LinearLayout ll_look;
    @BindView(R.id.ll_moneyDetail)LinearLayout ll_moneyDetail;
    @BindView(R.id.tv_moneyDetail)TextView tv_moneyDetail;
    @BindView(R.id.tv_goodsDetail)TextView tv_goodsDetail;
    @BindView(R.id.tv_transDetail)TextView tv_transDetail;
    @BindView(R.id.rl_dd_time) RelativeLayout rl_dd_time;
    @BindView(R.id.ll_time)LinearLayout ll_time;
    @BindView(R.id.tv_sj_name)TextView tv_sj_name;
    @BindView(R.id.tv_th_time)TextView tv_th_time;
    @BindView(R.id.tv_dd_time)TextView tv_dd_time;
    @BindView(R.id.v_dd_time)View v_dd_time;
    @BindView(R.id.v_photo)View v_photo;
    @BindView(R.id.rl_photo)RelativeLayout rl_photo;
    boolean goodsDetailShow=false;
    private double longitude;
    private double latitude;

    private ProgressDialog dialog;
    /**
     * Read from the same "id" extra as getId. This is the value sendBidding posts as add_id.
     */
    private int id;
    private Uri imgUriOri;
    private LinearLayout llErWeiCode;
    private ImageView iv_qr;
    /**
     * Full image URL built from the detail's qrcode field. It is set even when the QR row stays
     * hidden.
     */
    private String getUrlCode;

    /**
     * 相机权限请求码
     */
    public static final int CAMERA_PERMISSION = 300;
    /**
     * Absolute path of the last file made by createOriImageFile.
     */
    private String imgPathOri;//原图路径

    boolean flag = false;
    private int getId;
    /**
     * Read from the "sendId" extra, defaulting to 0. A non-zero value is appended to the shown
     * order number and is passed to LookImgActivity as its "id".
     */
    private int getSendId;
    /**
     * Copy of the order number exactly as loadDetail displays it, for example "1024-7".
     */
    private String yd_num;
    /**
     * Both prices start at zero and are replaced on each submit tap (the reference price by null
     * when none is shown), so sendBidding always sends the value from the latest tap.
     */
    BigDecimal transportUnitPrice = BigDecimal.ZERO;
    BigDecimal biddingUnitPrice = BigDecimal.ZERO;
    /**
     * Full-screen chooser with take, choose and cancel buttons. It is built once in initView and
     * reused for both send images.
     */
    private PopupWindow popPicChoose;

    ProductDriverBean driverManifestBean;
    private int type;
    /**
     * Value of the "area" extra. initView stores it through OpenApiUtil.saveArea.
     */
    int area;
    int isTest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be inflated before ButterKnife.bind and findViewById, since both look up
        // views inside it.
        setContentView(R.layout.activity_bidding_driver);
        ButterKnife.bind(this);
        context=this;
        imgBack = findViewById(R.id.img_back);
        tv_departure = findViewById(R.id.tv_departure);
        tv_destination = findViewById(R.id.tv_destination);
        tv_id = findViewById(R.id.tv_id);
        tv_deadline = findViewById(R.id.tv_deadline);
        tv_hw_name = findViewById(R.id.tv_hw_name);
        tv_hw_type = findViewById(R.id.tv_hw_type);
        tv_hw_danwei = findViewById(R.id.tv_hw_danwei);
        tv_hw_unit = findViewById(R.id.tv_hw_unit);
        tv_car_model = findViewById(R.id.tv_car_model);
        tv_car_length = findViewById(R.id.tv_car_length);
        tv_consignee = findViewById(R.id.tv_consignee);
        tv_consignee_phone = findViewById(R.id.tv_consignee_phone);
        tv_hw_unit_price = findViewById(R.id.tv_hw_unit_price);
        tv_yunfei_price = findViewById(R.id.tv_yunfei_price);
        tv_hw_price = findViewById(R.id.tv_hw_price);
        iv_photo = findViewById(R.id.iv_photo);
        tv_hw_loss_ratio = findViewById(R.id.tv_hw_loss_ratio);
        llErWeiCode = (LinearLayout) findViewById(R.id.llErWeiCode);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        tv_remark = findViewById(R.id.tv_remark);
        cb_choose = findViewById(R.id.cb_choose);
        tv_contract = findViewById(R.id.tv_contract);
        bt_orders = findViewById(R.id.bt_orders);
        et_weight = findViewById(R.id.et_weight);
        et_bidding_price = findViewById(R.id.et_bidding_price);
        tv_choose_car = findViewById(R.id.tv_choose_car);
        ll_send = findViewById(R.id.ll_send);
        iv_send = findViewById(R.id.iv_send);
        iv_send1 = findViewById(R.id.iv_send1);
        llSelectCar = findViewById(R.id.llSelectCar);

        llCheck = findViewById(R.id.llCheck);
        //加载选择图片的popupwindow
        initPopPicChoose();
        // Each int extra falls back to 0 when the caller did not supply it.
        getId = getIntent().getIntExtra("id", 0);
        getSendId = getIntent().getIntExtra("sendId", 0);
        pageType = getIntent().getStringExtra("pageType");
        area = getIntent().getIntExtra("area", 0);
        isTest = getIntent().getIntExtra("isTest", 0);
        // Stores the area before any request is made from this screen.
        OpenApiUtil.saveArea(area);

        // photoNine only displays the goods pictures that loadDetail supplies. bgaNinePhoto is the
        // editable picker the driver fills.
        photoNine = findViewById(R.id.photoNine);
        bgaNinePhoto = findViewById(R.id.bgaNinePhoto);
        // With one slot, choicePhotoWrapper and the preview both cap the choice at one photo,
        // because they read getMaxItemCount.
        bgaNinePhoto.setMaxItemCount(1);
        bgaNinePhoto.setEditable(true);
        bgaNinePhoto.setPlusEnable(true);
        bgaNinePhoto.setSortable(true);
        bgaNinePhoto.setDelegate(this);
        // Starting checked means the contract check in the submit handler passes unless the driver
        // unticks the box.
        cb_choose.setChecked(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own MyOnClickListener instance, but all instances route by view id
        // through the same switch.
        imgBack.setOnClickListener(new MyOnClickListener());
        llErWeiCode.setOnClickListener(new MyOnClickListener());
        tv_contract.setOnClickListener(new MyOnClickListener());
        bt_orders.setOnClickListener(new MyOnClickListener());
        tv_choose_car.setOnClickListener(new MyOnClickListener());
        iv_send.setOnClickListener(new MyOnClickListener());
        iv_send1.setOnClickListener(new MyOnClickListener());
        // Turns the two section headers into collapse and expand toggles for the content below
        // them.
        switchDisplay(tv_goodsDetail,ll_goodsDetail);
        switchDisplay(tv_moneyDetail,ll_moneyDetail);
    }

    /**
     * The toggle keeps its state only in the button text. A click flips between the two labels,
     * swaps the arrow icon and hides or shows content. If the text is anything other than those
     * two labels, the click changes nothing.
     */
    private void switchDisplay(TextView btn,View content){
        btn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if ("收起".equals(btn.getText())){
                    //如果当前是 收起，则改为展开，同时收起下部内容
                    btn.setText("展开");
                    Drawable drawable= getResources().getDrawable(R.drawable.ic_show);
                    // setCompoundDrawables draws with the drawable's existing bounds, so the
                    // bounds must be set to its size first or the icon does not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    btn.setCompoundDrawables(null, null, drawable, null);
                    content.setVisibility(View.GONE);
                }else if("展开".equals(btn.getText())){
                    btn.setText("收起");

                    Drawable drawable_show= getResources().getDrawable(R.drawable.ic_dismiss);
                    drawable_show.setBounds(0, 0, drawable_show.getMinimumWidth(), drawable_show.getMinimumHeight());
                    btn.setCompoundDrawables(null, null, drawable_show, null);
                    content.setVisibility(View.VISIBLE);

                }

            }
        });
    }



    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        // Fixes the screen in bid mode: the send-photo row is hidden, and the car picker, the
        // photo row and the submit button are shown.
        bt_orders.setText("提交竞价");
        ll_send.setVisibility(View.GONE);
        llSelectCar.setVisibility(View.VISIBLE);
        v_photo.setVisibility(View.VISIBLE);
        rl_photo.setVisibility(View.VISIBLE);
        bt_orders.setVisibility(View.VISIBLE);
        getProductDetail();
    }

    //获取详情
    ProductDriverBean mDetail;

    /**
     * Shows a short toast and writes the same text to the debug log. No request is made here.
     */
    private void getProductDetail(){
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. The method does nothing until a detail has been loaded.
     */
    @OnClick(R.id.llayout_phone)
    public void onPhoneClick(){
        if(mDetail == null){
            return;
        }
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + mDetail.getSj_phone()));
        startActivity(dialIntent);
    }
    //加载数据
    private void loadDetail(ProductDriverBean addressDetailBean ){
        // Stored first so that the phone, QR-code and status checks below and later clicks all see
        // the same bean.
        mDetail = addressDetailBean;
        tv_departure.setText(addressDetailBean.getShip_address() +addressDetailBean.getDetail_address());
        tv_destination.setText(addressDetailBean.getTo_address() + addressDetailBean.getTo_detail_address());
        // The shown number joins the order id and the send id. For example, id 1024 with send id 7
        // shows "1024-7", and send id 0 shows just "1024".
        if(getSendId != 0) {
            tv_id.setText(addressDetailBean.getId() + "-" + getSendId);
        }else {
            tv_id.setText(addressDetailBean.getId() + "");
        }
        yd_num = tv_id.getText().toString();

        String last_time;
        // Only a non-empty value without a '-' is formatted through transForDate1 with the
        // yyyy-MM-dd pattern. A value that already contains '-' is not converted, and the deadline
        // then shows empty.
        if(!TextUtils.isEmpty(addressDetailBean.getLast_time()) && !addressDetailBean.getLast_time().contains("-")){
            last_time = MyLogUtils.transForDate1(addressDetailBean.getLast_time(), "yyyy-MM-dd");
        }else{
            last_time = "";
        }
        tv_deadline.setText(last_time);
        tv_hw_name.setText(addressDetailBean.getGoods());
        tv_hw_type.setText("普通货物");
        tv_hw_danwei.setText(addressDetailBean.getWeight() + "吨");
        tv_car_model.setText(addressDetailBean.getModels());
        tv_car_length.setText(addressDetailBean.getChechang());
        tv_consignee.setText(addressDetailBean.getCon_name());
        tv_consignee_phone.setText(addressDetailBean.getCon_phone());
        tv_hw_unit_price.setText(addressDetailBean.getDanjia());
        tv_yunfei_price.setText(addressDetailBean.getPrice()+"");
        tv_hw_price.setText(addressDetailBean.getHuo_price()+"");
        Glide.with(this).load(AppNetConfig.getImageBaseUrl(addressDetailBean.getHpic())).into(iv_photo);
        tv_hw_loss_ratio.setText(addressDetailBean.getFraction()+"");
        tv_remark.setText(addressDetailBean.getRemark());

        //二维码为"0"时填入原重量
        if("0".equals(addressDetailBean.getQrcode())){
            // A qrcode of exactly "0" pre-fills the weight box with the goods weight. Any other
            // value, including empty, clears it.
            et_weight.setText(addressDetailBean.getWeight());
        }else{
            et_weight.setText("");
        }
        // The URL is built before the check. The QR row is shown and its image loaded only when
        // qrcode is neither empty nor "0".
        getUrlCode = AppNetConfig.getImageBaseUrl(addressDetailBean.getQrcode());
        if(!TextUtils.isEmpty(addressDetailBean.getQrcode()) && !"0".equals(addressDetailBean.getQrcode())){
            Glide.with(this).load(getUrlCode).into(iv_qr);
            llErWeiCode.setVisibility(View.VISIBLE);
        }else{
            llErWeiCode.setVisibility(View.GONE);
        }

        //显示图片
        String pathNine1 = AppNetConfig.getImageBaseUrl(addressDetailBean.getHpic());
        String pathNine2 = AppNetConfig.getImageBaseUrl(addressDetailBean.getHpic2());

        // Holds at most two URLs. Each picture field is skipped when empty or "0". For example,
        // hpic set and hpic2 "0" gives a one-item list.
        ArrayList<String> dataNine = new ArrayList<>();
        if(!TextUtils.isEmpty(addressDetailBean.getHpic()) && !"0".equals(addressDetailBean.getHpic())){
            dataNine.add(pathNine1);
        }
        if(!TextUtils.isEmpty(addressDetailBean.getHpic2()) && !"0".equals(addressDetailBean.getHpic2())){
            dataNine.add(pathNine2);
        }
        photoNine.setDelegate(this);
        photoNine.setData(dataNine);

        // 判断什么状态显示查看
        if(addressDetailBean.getStatus() > 3){
            ll_look.setVisibility(View.VISIBLE);
        }else {
            ll_look.setVisibility(View.GONE);
        }

        tv_sj_name.setText(addressDetailBean.getSj_name());
        tv_th_time.setText(addressDetailBean.getTh_time());
        tv_dd_time.setText(addressDetailBean.getDd_time());
        // Status 3 shows only the pickup time, hiding the dd_time row and its divider. Status 4 or
        // more shows both times. Below 3, hiding the outer ll_time hides everything inside it.
        if(mDetail.getStatus() == 3){
            //只显示提货时间
            ll_time.setVisibility(View.VISIBLE);
            v_dd_time.setVisibility(View.GONE);
            rl_dd_time.setVisibility(View.GONE);
        }else if(mDetail.getStatus() >= 4){
            //显示提货时间和dd_time
            ll_time.setVisibility(View.VISIBLE);
            v_dd_time.setVisibility(View.VISIBLE);
            rl_dd_time.setVisibility(View.VISIBLE);
        }else{
            //隐藏时间
            ll_time.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.ll_look)
    public void onLookClick(){
        // Passes the send id, not the order id, as "id" to the picture viewer.
        Intent intent = new Intent(context, LookImgActivity.class);

        intent.putExtra("id", getSendId);
        context.startActivity(intent);


    }



    /**
     * The camera (3), crop (4) and album (5) codes differ from the picker codes 1 and 2 and from
     * car selection 14, which lets onActivityResult tell every flow apart.
     */
    private final int CAMERA_RESULT_CODE = 3;
    private final int CROP_RESULT_CODE = 4; //返回的结果码（裁剪图片）
    private final int ALBUM_RESULT_CODE = 5; //相册选取照片的返回码
    private String imgName = "wudi.jpg";

    /**
     * 定义缓存图片的位置
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    /**
     * Shared output target of both crop requests. The CROP_RESULT_CODE branch reads the cropped
     * image back from here.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION); //设置裁剪之后的图片路径文件
    /**
     * Selects which send image the next crop fills: 0 is iv_send, 1 is iv_send1. It is set just
     * before the chooser popup opens.
     */
    private int imageIndex;
    private File file;
    private File tempFile;
    private final int REQUEST_PERMISSIONS = 0;
    /**
     * The last photo selection. choicePhotoWrapper passes it back to the picker as the preselected
     * set; it is null before the first pick.
     */
    private ArrayList<String> mImageList = null;
    /**
     * Stays -1 until a car is chosen. sendBidding adds car_id only when it is above 0.
     */
    private int car_id=-1;

    /**
     * The order of checks matters. The picker branch needs RESULT_OK. The preview branch runs for
     * any result code. The car branch matches request 14 only with result code 15. Only after
     * these do the remaining RESULT_OK codes reach the camera, album and crop switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            //获取照片路径集合
            mImageList = BGAPhotoPickerActivity.getSelectedPhotos(data);
            bgaNinePhoto.setData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            mImageList = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            bgaNinePhoto.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }else if(requestCode == 14 && resultCode == 15){
            // Falls back to 0 if the car screen sent no id. A 0 keeps the car out of the bid.
            car_id = data.getIntExtra("car_id",0);
            String carType = data.getStringExtra("carType");
            cph = data.getStringExtra("cph");
            // Shows, for example, "Van-AB123" from car type "Van" and plate "AB123".
            tv_choose_car.setText(carType+"-"+ cph);
            MyLogUtils.debug("","-------------------car_id: "+car_id);
        }else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALBUM_RESULT_CODE:
                    if (data == null) {
                        UIUtils.toastShort("未获取到图片");
                        return;
                    }
                    Uri uri = data.getData();
                    // The album result still needs cropping. cropPic returns without action when
                    // the picked Uri is null.
                    cropPic(uri);
                    break;
                case CAMERA_RESULT_CODE:
                    // 拍照完成后裁剪
                    tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                    startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                    break;

                case CROP_RESULT_CODE: // 裁剪之后的返回工作
                    //根据 URI 解析流，然后拿到 bitmap
                    Bitmap bitmap;
                    try {
                        //外部存储中获取图片
                        InputStream in = getContentResolver().openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // Index 0 fills iv_send and 1 fills iv_send1. Any other value leaves both
                        // images unchanged.
                        switch (imageIndex) {
                            case 0:
                                iv_send.setImageBitmap(bitmap);

                                break;
                            case 1:
                                iv_send1.setImageBitmap(bitmap);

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
    }


    //提交竞价
    private void sendBidding(){
        // Builds the form body from the order id, the latest typed bid and the chosen car, then
        // posts it asynchronously. Both callbacks close the progress dialog opened by the submit
        // handler.
        RequestParams params = new RequestParams();
        params.put("add_id",id);
        // The bid is truncated to two decimals, not rounded. For example, 12.349 is sent as 12.34
        // and 12.5 as 12.50.
        params.put("price",biddingUnitPrice.setScale(2, RoundingMode.DOWN));
        // The car chosen with 选择车辆 goes with the bid. car_id stays -1 until one is chosen.
        if (car_id > 0) params.put("car_id", car_id);

        MyLogUtils.debug("TAG", "-------------BidBill------params: " + params.toString());
        // The client comes from HttpUtils, built from the same params and the current user id.
        HttpUtils.getAsyncHttpClient(params,MyApplication.USERID).post("https://api.freight.example/api/driver/participateBill", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog is dismissed before parsing, so the spinner closes whether the reply
                // succeeds, fails or cannot be parsed.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------OrdersListAdapter------json: " + json);
                try {
                    JSONObject object = new JSONObject(json);
                    // getInt throws when "code" is missing or not a number. The catch below then
                    // shows the generic failure toast.
                    int code = object.getInt("code");
                    String msg = object.optString("msg");
                    if (code == 200) {
                        UIUtils.toast(msg,false);

                        // 如果是从二维码扫描过来的竞价则直接跳转竞价列表
                        if (getIntent().getBooleanExtra("ScanToIntent", false)) {
                            Intent intent = new Intent(context, DriverBiddingWaybillActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("SendBiddingSuccess", true);
                            intent.putExtra("IsReturn", getIntent().getBooleanExtra("IsReturn", false));
                            setResult(43, intent);
                            goback();
                        }


                    } else if(TextUtils.isEmpty(msg)){
                        UIUtils.toast("竞价失败",false);
                    }else {
                        Toast.makeText(BiddingDetailActivity.this, "竞价失败：" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    UIUtils.toast("竞价失败",false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failures are recorded with their status code, and the error text
                // is shown to the driver.
                EventRecordHelper.enterError(statusCode,error);
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                UIUtils.toast("请求提交竞价接口失败："+error.toString(),false);
            }
        });
    }

//调用系统相机
private void openSysCamera() {
    //调用系统相机拍摄照片，并保存到应用外部文件目录下的 OriPicture 文件夹下
    //启动拍照意图
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // This first value is a fallback. If createOriImageFile throws, file keeps pointing at imgName
    // under the external root and the camera still writes there.
    file = new File(Environment.getExternalStorageDirectory(), imgName);
    try {
        file = createOriImageFile();
    } catch (IOException e) {
        EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
        e.printStackTrace();
    }
    if (file != null) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imgUriOri = Uri.fromFile(file);
        } else {
            imgUriOri = FileProvider.getUriForFile(this,
                    "com.beltara.driver.provider",
                    file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
        startActivityForResult(intent, CAMERA_RESULT_CODE);
    }
}

//生成拍照后照片存储文件
private File createOriImageFile() throws IOException {
    // File.createTempFile inserts generated characters between prefix and suffix, so two photos
    // taken in the same second still get distinct names.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imgFileName = "HomePic_" + timeStamp; //照片命名
    //存储在外部存储目录下的 OriPicture 文件夹下，方便查找
    File storeDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
            "/OriPicture");//保存路径
    if (!storeDir.exists()) {
        storeDir.mkdirs();//递归创建文件夹
    }
    File imgFile = File.createTempFile(imgFileName,   /* 前缀 */
            ".jpg",  /* 后缀 */
            storeDir    /* 文件夹 */
    );
    // Records the full path before returning, so imgPathOri always names the newest camera file.
    imgPathOri = imgFile.getAbsolutePath(); //获取图片的完整路径
    return imgFile;//返回该文件
}

    //打开相册
    private void openSysAlbum() {
        // ACTION_PICK over the external images collection returns one content Uri, which
        // onActivityResult hands to cropPic.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);

    }

    //相册选取照片之后裁剪
    private void cropPic(Uri uri) {
        if (uri == null) {
            return;
        }
        // Uses the same crop settings as startPhotoCrop: a 158:100 ratio at 505x320 output
        // (505/320 ≈ 1.58). With return-data false, the crop is written to imageUri instead of
        // being returned inside the intent.
        Intent intent = new Intent("com.android.camera.action.CROP"); //剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 158);
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 505);         // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //将裁剪好的图输出到所建的文件中
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }
    //开始剪切
    //将拍照完成的照片进行隐式跳转
    private void startPhotoCrop(String path, Uri uri) {
        //通过一个文件 filePath 来创建一个文件如果不存在的话
        try {
            // The file at path is deleted and created again empty before the crop starts. A
            // failure here is logged and the crop still proceeds.
            File file1 = new File(path);
            if (file1.exists()) { //如果文件存在则删除它
                file1.delete();
            }
            file1.createNewFile(); //创建文件
        } catch (IOException e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP"); //剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 158);        // 1.58:1 的长方形
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 505);        // 输出图片的宽高
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);

        // From N on, the input is a FileProvider content Uri, so the cropping app needs read
        // access to it and write access for its output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 临时添加读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //指定输出的图片地址
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE); //启动
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 only reports the first result in a toast. The camera-permission request
        // continues to the picker only when results exist and every one is granted. For example,
        // [granted, denied, granted] stops the flow.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_PERMISSION) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                choicePhotoWrapper();
            }
        }
    }

    /**
     * The JPEG quality depends on the decoded bitmap size, not on the file size. For example,
     * 800x600 ARGB_8888 is 1,920,000 bytes and gets quality 30, 500x300 is 600,000 bytes and gets
     * 60, and 400x300 is 480,000 bytes and gets 100.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //若bitmap文件过大，则降低压缩质量
        if (bitmap.getByteCount() > 1048576) { //当图片大于1Mb时进行压缩
            //质量压缩，这里 30 表示百分之 30 的质量，把压缩后的数据存放到 baos 中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 524288) { //当图片大于512Kb时进行压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        //获取的字节byteCount
        int b = bitmap.getByteCount();

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        //图片path存储位置
        File filefile = new File(context.getExternalFilesDir(null) + "/temp.jpg");
        FileOutputStream fos = null;
        try {
            filefile.createNewFile();
            fos = new FileOutputStream(filefile);
            int len = 0;
            byte[] buffer = new byte[1024 * 100];
            // Copies the compressed bytes in 100 KiB chunks until read returns -1 at the end of
            // the in-memory stream.
            while ((len = isBm.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return filefile;
    }

    //初始化popupWindow
    private void initPopPicChoose() {
        // All three popup buttons share the activity's click routing, so take, choose and cancel
        // are handled in MyOnClickListener.
        View viewPic = View.inflate(this, R.layout.pop_pic_choose, null);
        viewPic.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        viewPic.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        viewPic.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        // The popup covers the whole window. It is touchable but not focusable, so the back key
        // goes to the activity rather than closing it.
        popPicChoose = new PopupWindow(viewPic, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置外部是否可点击
        popPicChoose.setOutsideTouchable(true);
        //设置不获得焦点
        popPicChoose.setFocusable(false);
        //设置可点击
        popPicChoose.setTouchable(true);
    }

    private void showPopPicChoose() {
        //从左上角开始显示
        popPicChoose.showAtLocation(iv_send, Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * Routes every click wired in this activity by view id. Besides the popup and image cases, it
     * opens the car picker, the contract page and the QR-code service, and runs the bid submit
     * checks.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //照相点击事件
                case R.id.bt_take:
                    popPicChoose.dismiss();//关闭popupWindow
                    // Both camera and all-files storage access are requested. The camera opens
                    // only when every permission is granted, and a partial grant silently does
                    // nothing.
                    XXPermissions.with(context)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    openSysCamera();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    // Only a permanent refusal shows the alert pointing the driver
                                    // to the settings screen. An ordinary denial ends without a
                                    // message.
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
                //相册选择照片
                case R.id.bt_choose:
                    popPicChoose.dismiss();//关闭popupWindow
                    // The album path asks for the same permission pair as the camera path, camera
                    // included.
                    XXPermissions.with(context)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    openSysAlbum();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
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
                case R.id.img_back:
                    finish();
                    break;
                case R.id.iv_send:
                    imageIndex = 0;
                    showPopPicChoose();
                    break;
                case R.id.iv_send1:
                    imageIndex = 1;
                    showPopPicChoose();
                    break;
                case R.id.llErWeiCode:{
                    if (mDetail != null) {
                        // The order's add_id is passed as text, with null as the second argument.
                        MediaService.getInstance().getBillCode(String.valueOf(mDetail.getAdd_id()),null);
                    }
                }
                break;
                case R.id.tv_choose_car:{
                    // Opens the car list in select mode as request 14. onActivityResult handles it
                    // when the list answers with result code 15.
                    Intent intent = new Intent(BiddingDetailActivity.this,DriverCarListActivity.class);
                    intent.putExtra("pageType","select");
                    startActivityForResult(intent,14);
                } break;
                case R.id.tv_contract: {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("getTitle","运输管理合同");
                    intent.putExtra("getUrl", AppNetConfig.Driver_Receiving_Orders_HeTong);
                    context.startActivity(intent);
                }
                break;

                case R.id.bt_orders: {
                    // Checks run in order: contract agreement, a non-empty price, bid not above
                    // the reference price, and no request already in flight. The first failing
                    // check stops the submit.
                    if (!cb_choose.isChecked()) {
                        UIUtils.toast("请先阅读并同意运输管理合同", false);
                        return;
                    }
                    if (TextUtils.isEmpty(et_bidding_price.getText().toString().trim())) {
                        UIUtils.toast("请填写竞价金额", false);
                        return;
                    }
                    // Both texts are parsed as double and then wrapped with BigDecimal.valueOf,
                    // which keeps the double's shortest string form. So "12.5" becomes 12.5, not
                    // the long binary expansion. The reference value is the text loadDetail put
                    // into tv_hw_price; it stays empty while no detail is loaded (getProductDetail
                    // only toasts), and then there is no reference price to hold the bid to.
                    String hwPrice = tv_hw_price.getText().toString().trim();
                    transportUnitPrice = TextUtils.isEmpty(hwPrice) ? null : BigDecimal.valueOf(Double.valueOf(hwPrice));
                    biddingUnitPrice = BigDecimal.valueOf(Double.valueOf(et_bidding_price.getText().toString().trim()));

                    // compareTo ignores scale and yields -1 only when the reference is below the
                    // bid. For example, reference 100 with bid 120 is refused, while bid 100 (0)
                    // and bid 80 (1) pass. A missing reference counts as 1 and always passes.
                    int compareResult = transportUnitPrice == null ? 1 : transportUnitPrice.compareTo(biddingUnitPrice);
                    if (compareResult == -1) {
                        // The reference price is shown truncated to two decimals, the same way
                        // sendBidding truncates the bid.
                        UIUtils.toast("竞价金额不能大于运费单价(" + transportUnitPrice.setScale(2, RoundingMode.DOWN) + "元)", true);
                        return;
                    }

                    // A spinner that is still showing means a request is in flight, so repeated
                    // taps are ignored. Each new submit builds a fresh dialog.
                    if (dialog != null && dialog.isShowing()) return;
                    dialog = new ProgressDialog(context);
                    // The window feature must be requested before show, or the dialog keeps its
                    // title area.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage("请求中...");
                    dialog.show();

                    sendBidding();
                }
                    break;

            }

        }

    }

    protected void get() {

    }


    private BGASortableNinePhotoLayout bgaNinePhoto;
    private BGANinePhotoLayout photoNine;

    /**
     * Opens the picker directly when read storage, camera and write storage are all granted.
     * Otherwise it asks for all three under CAMERA_PERMISSION, and onRequestPermissionsResult
     * resumes the flow.
     */
    public void requestCameraPermission() {
        // 检查拍照、读写权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            choicePhotoWrapper();
        } else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},CAMERA_PERMISSION);
        }
    }

    public static final int RC_CHOOSE_PHOTO = 1;
    public static final int RC_PHOTO_PREVIEW = 2;
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

        // The choice is capped at bgaNinePhoto's one slot and starts from the previous selection.
        // The result returns under RC_CHOOSE_PHOTO.
        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                .maxChooseCount(bgaNinePhoto.getMaxItemCount()) // 图片选择张数的最大值
                .selectedPhotos(mImageList) // 当前已选中的图片路径集合
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build();
        startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
    }


    final ArrayList<String> urlsEnd = new ArrayList<>();

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Tapping the plus tile starts the permission check, which leads to the photo picker.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        requestCameraPermission();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the tile at the tapped position from the editable layout.
        bgaNinePhoto.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews the editable photos with all of them marked selected. The preview's answer
        // comes back as RC_PHOTO_PREVIEW and replaces the layout data.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
            .previewPhotos(models) // 当前预览的图片路径集合
            .selectedPhotos(models) // 当前已选中的图片路径集合
            .maxChooseCount(bgaNinePhoto.getMaxItemCount()) // 图片选择张数的最大值
            .currentPosition(position) // 当前预览图片的索引
            .isFromTakePhoto(false) // 是否是拍完照后跳转过来
            .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // 预览图片
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                .saveImgDir(new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload")); // 保存图片的目录
        // One picture opens the single-photo preview of the tapped item. More than one opens the
        // full list at the tapped position. Downloads from the preview go to the
        // BGAPhotoPickerDownload folder.
        if (ninePhotoLayout.getItemCount() == 1) {
            // 预览单张图片
            photoPreviewIntentBuilder.previewPhoto(ninePhotoLayout.getCurrentClickItem());
        } else if (ninePhotoLayout.getItemCount() > 1) {
            // 预览多张图片
            photoPreviewIntentBuilder.previewPhotos(ninePhotoLayout.getData())
                    .currentPosition(ninePhotoLayout.getCurrentClickItemPosition()); // 当前预览图片的索引
        }
        startActivity(photoPreviewIntentBuilder.build());
    }


    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {

    }




}
