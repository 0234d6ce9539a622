/*
 * Drives the screen where a driver submits unloading proof for a waybill: three photo slots keyed
 * pic, shd and xh_img, an unloading weight field and a send action. A slot tap records the active
 * slot and opens the camera or gallery choice through MediaService. onActivityResult turns the
 * returned image into a File, and uploadImg sends it through QiNiuUploadUtils. On success it
 * stores the resulting URL in uploadImgPath and shows it in the slot's ImageView. onSendClick
 * requires all three URLs and a weight in (0, maxLoad]. arrival then posts them with the last
 * location fix that locationByAmap stored in MyApplication.aMapLocation.
 */
package com.beltara.driver.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.NewsUtil;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.tools.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImgActivity extends BaseActivity {
    String xh_path;
    String sh_path;
    String fh_path;
    int yund_id;// 运单ID
    /**
     * When pic, shd or xh_img is non-empty at initView time, it seeds uploadImgPath and is
     * displayed, so that slot starts out filled.
     */
    String pic;// 发货单
    String shd;// 卸货单
    String xh_img;// 卸货照片
    private UploadImgActivity context = this;
    String fh_url;
    String xh_url;
    String sh_url;
    /**
     * Waybill id read from the intent; getWaybillDetail is only called when it is above zero.
     */
    int id;
    int picType = 0;
    int urlNum = 0;
    String type;
    String shipmentCode;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_fh)
    ImageView iv_fh;
    @BindView(R.id.iv_sh)
    ImageView iv_sh;
    @BindView(R.id.iv_xh)
    ImageView iv_xh;
    @BindView(R.id.et_weight)
    TextView et_weight;

    /**
     * Shown in et_weight by initView when non-empty.
     */
    String unloading_weight = "";
    /**
     * Rebuilt on each locationByAmap call and released in onDestroy.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Upper bound for the entered unloading weight; 40 is kept if id is 0 or the detail request
     * fails.
     */
    float maxLoad = 40f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client before super, so it is released together with the
        // activity.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Requests a location fix and stores it in MyApplication.aMapLocation, where arrival reads it.
     * If GPS is off, the location settings check is shown, but the request still goes ahead. Any
     * earlier client is stopped and destroyed first, so calls from initView and from the
     * permission callback do not leave two clients running. If the constructor throws, the error
     * is recorded and no request is made, leaving the previous shared fix in place.
     */
    private void locationByAmap( ) {
        //检查定位设置
        if (!SystemUtil.isProvideGPS(context)){
            SystemUtil.checkLocationSetting(context);
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        try {
            mlocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            return;
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Each fix overwrites the shared value; arrival uses it instead of 0.00,0.00
                // whenever it is non-null.
                MyApplication.aMapLocation = aMapLocation;
                MyLogUtils.debug("高德定位成功,经纬度：" + MyApplication.aMapLocation.getLongitude()+","+MyApplication.aMapLocation.getLatitude());
            }
        });
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000*60);
        // Single-fix mode, so the interval set above does not cause repeated updates.
        mLocationOption.setOnceLocation(true);//单次定位
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void initView() {
        // setContentView must come before ButterKnife.bind, which looks up the bound views in the
        // window's decor view.
        setContentView(R.layout.activity_upimg);
        ButterKnife.bind(this);
        // Both ids default to 0 when the intent lacks them; with id 0 no detail is fetched and
        // maxLoad keeps 40.
        this.id = getIntent().getIntExtra("id", 0);
        yund_id = getIntent().getIntExtra("yund_id", 0);
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(unloading_weight)) {
            et_weight.setText(unloading_weight);
        }
        if (id > 0) {
            getWaybillDetail(id,yund_id); //获取卸货最大载重
        }
        // Pre-filled images are put into uploadImgPath so that onSendClick counts them as already
        // uploaded.
        if (!TextUtils.isEmpty(pic)) {
            uploadImgPath.put("pic", pic);
            mediaService.displayPic(this, pic, iv_fh);
        }
        if (!TextUtils.isEmpty(shd)) {
            uploadImgPath.put("shd", shd);
            mediaService.displayPic(this, shd, iv_sh);
        }
        if (!TextUtils.isEmpty(xh_img)) {
            uploadImgPath.put("xh_img", xh_img);
            mediaService.displayPic(this, xh_img, iv_xh);
        }
        // Location is requested right away and again only when the permission callback reports
        // every permission granted; a partial grant returns without retrying.
        locationByAmap();
        XXPermissions.with(context)
                .permission(Permission.CAMERA,Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        locationByAmap();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial shows the dialog pointing to the app's
                        // permission settings; its button listener is empty.
                        if (never) {
                            DialogUtils.showAlert(context,"权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’","知道了",new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            });
                        }
                    }
                });
    }

    /**
     * 请求回单接口
     */
    private void getProductDetail(String id) {
        // Sends the id as a query parameter and shows a short toast on success; failures are
        // ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.doGET("https://api.driverapp.example/api/driver/receipt", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toastShort("成功");
            }
            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * 获取运单详情
     */
    private void getWaybillDetail(int id ,int  yund_id) {
        // Fetches standard_weight for the waybill and uses it as maxLoad for the upper check in
        // onSendClick; on failure maxLoad keeps its previous value.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("yund_id", yund_id);
        HttpUtils.doGET("https://api.driverapp.example/api/driver/getBillDetail", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                maxLoad = TextUtil.getFloatValue(response.getData().optString("standard_weight"));
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();


    }

    @OnClick(R.id.bt_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Key of the slot last tapped: "pic", "shd" or "xh_img".
     */
    private String imgTypeName;
    @OnClick(R.id.iv_fh)
    public void onFhClick() {
        // imgTypeName selects which slot the next upload result fills; uploadImg reads it when the
        // upload starts, so a later tap on another slot does not move the result.
        imgTypeName = "pic";
        // Registers this slot's ImageView under its key so that the success callback in uploadImg
        // can find where to show the new URL.
        ivMap.put("pic", iv_fh);
        // Hands MediaService the slot's current URL, which is null if nothing has been stored for
        // that key yet.
        mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
        mediaService.showCameraOption(this);
    }

    @OnClick(R.id.iv_sh)
    public void onShClick() {
        // Same flow as onFhClick, for the shd slot.
        imgTypeName = "shd";
        ivMap.put("shd", iv_sh);
        mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
        mediaService.showCameraOption(this);
    }
    @OnClick(R.id.iv_xh)
    public void onXhClick() {
        // Same flow as onFhClick, for the xh_img slot.
        imgTypeName = "xh_img";
        ivMap.put("xh_img", iv_xh);
        mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
        mediaService.showCameraOption(this);
    }
    @OnClick(R.id.tv_send)
    public void onSendClick() {
        // Checks run in slot order pic, shd, xh_img, so only the first missing photo is reported;
        // a key present with an empty URL counts as missing.
        if (uploadImgPath.containsKey("pic") && !uploadImgPath.get("pic").isEmpty()){
            if (uploadImgPath.containsKey("shd") && !uploadImgPath.get("shd").isEmpty()){
                if (uploadImgPath.containsKey("xh_img") && !uploadImgPath.get("xh_img").isEmpty()){
                    //校验卸货净重
                    if (TextUtils.isEmpty(et_weight.getText().toString().trim())) {
                        ToastUtils.s(this, "请输入卸货净重");
                        return;
                    }

                    String tipStr = null;
                    // Example with maxLoad 40: 41.5 gives the over-limit tip, 0 or -2 gives the
                    // not-positive tip, and 40 passes because the upper check is strict.
                    float unloadWeight = TextUtil.getFloatValue(et_weight.getText().toString());
                    if (unloadWeight <= 0){
                        tipStr = "您填写的卸货吨数小于0，请修改后重新提交";
                    }else if (unloadWeight > maxLoad){
                        tipStr = "您填写的卸货吨数大于您车辆的最大载重" + maxLoad + "吨，请修改后重新提交";
                    }
                    // Either tip blocks submission; both dialog callbacks are empty, so the user
                    // can only go back and edit the weight.
                    if(tipStr != null){
                        PopViewUtils.showButtonConfirmOption(new Tip("提交失败",tipStr,"返回修改",null),new PopViewUtils.OnConfirmResultCallback(){
                            @Override
                            public void cancel() {

                            }
                            @Override
                            public void confirm() {

                            }
                        });
                        return;
                    }

                    // Reached only with all three URLs and a weight in (0, maxLoad].
                    arrival();
                } else {
                    UIUtils.toast("请先上传卸货照片",true);
                }
            } else {
                UIUtils.toast("请先上传卸货单",true);
            }
        } else {
            UIUtils.toast("请先上传发货单",true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 0 (camera capture) and 2 (gallery pick) are handled; any other code
        // does nothing here.
        switch (requestCode) {
            case 0:  //拍照完成回调
                // A cancelled capture uploads nothing, so the slot keeps its previous URL.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The captured image is read from the shared MyApplication.IMAGECREATEURI, not
                // from the result intent.
                File file = UriUtils.uri2File(MyApplication.IMAGECREATEURI);
                uploadImg(file);
                break;
            case 2://读取相册图片选择图片后回调
                if ((data == null) || (data.getData() == null)) {
                    UIUtils.toastShort("未获取到图片");
                } else {
                    file = UriUtils.uri2File(data.getData());
                    uploadImg(file);

                }
                break;

        }
    }

    /**
     * These initializers run when the activity is constructed, so both maps and mediaService exist
     * before initView uses them.
     */
    private Map<String, String> uploadImgPath = new HashMap<>();
    private MediaService mediaService = MediaService.getInstance();
    private Map<String, ImageView> ivMap = new HashMap<>();

    private void uploadImg(File file) {
        final String typeName = imgTypeName;
        QiNiuUploadUtils.uploadByForm(this.context
                , file
                , MyApplication.QiNiuToken
                , false
                , false
                , new QiNiuUploadUtils.OnQiNiuCallback() {
                    @Override
                    public void success(String key, String path) {
                        // The upload path is appended to the fixed image host prefix to form the
                        // URL stored for this slot.
                        String url = "http://img.driverapp.example/" + path;
                        uploadImgPath.put(typeName, url);

                        // Finds the ImageView registered for this slot; if none is registered, the
                        // URL is still stored but not shown.
                        for (String mapKey : ivMap.keySet()) {
                            if (typeName.equals(mapKey)) {
                                MediaService.getInstance().displayPic(UploadImgActivity.this, url, ivMap.get(mapKey));
                                break;
                            }
                        }
                    }
                    // Failures and tips are ignored, so a failed upload leaves the slot's earlier
                    // URL and image unchanged.
                    @Override
                    public void fail(String key, String msg) {
                    }
                    @Override
                    public void tip(String key, String msg) {
                    }
                });
    }


    private void arrival() {
        RequestParams param = new RequestParams();
        // The id sent to the server is yund_id, not id.
        param.put("id", yund_id);
        param.put("pic", uploadImgPath.get("pic"));
        param.put("shd", uploadImgPath.get("shd"));
        param.put("xh_img", uploadImgPath.get("xh_img"));
        // With no fix yet, loc is sent as 0.00,0.00; otherwise latitude comes first, for example
        // 31.2,121.5.
        String latitude = "0.00", longitude = "0.00";
        if (MyApplication.aMapLocation != null){
            latitude = String.valueOf(MyApplication.aMapLocation.getLatitude());
            longitude = String.valueOf(MyApplication.aMapLocation.getLongitude());
        }
        param.put("loc",latitude+","+longitude);
        // The text has already passed the positive and maxLoad checks in onSendClick and is sent
        // as a BigDecimal built from its double value.
        param.put("unloading_weight", BigDecimal.valueOf(Double.valueOf(et_weight.getText().toString())));
        HttpUtils.getAsyncHttpClient(param, MyApplication.USERID).post(
                "https://api.driverapp.example/api/driver/arrive"
                , param
                , new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String responsr = new String(bytes);
                        Log.e("onSuccess: ", responsr);
                        try {
                            JSONObject jsonObject = new JSONObject(responsr);
                            int status = jsonObject.optInt("status");
                            // Status 1 means the arrival was accepted; any other status shows the
                            // server's list message when it is non-empty and keeps the screen
                            // open.
                            if (status == 1) {
                                UIUtils.toastShort("提交成功");

                                // For a submission whose type is "update", the completion sound
                                // and the chat notice are skipped.
                                if (!"update".equals(type)) {
                                    MediaService.getInstance().playSound( "Cache_UnloadSound");
                                    NewsUtil.sendChatMsg(UploadImgActivity.this , "warn", "运联通","卸货单上传成功","运单已在平台完成运输，可以接新的运单了");
                                }
                                // The finishing activity is stored in MyApplication.jtbActivity
                                // before finish.
                                MyApplication.jtbActivity = UploadImgActivity.this;
                                finish();
                            } else {
                                String list = jsonObject.optString("list");
                                if (!TextUtils.isEmpty(list)) {
                                    UIUtils.toast(list,true);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response body is recorded as an error and gives the user
                            // no feedback.
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // A failed request records the status code and error and shows a toast; it
                        // is not retried.
                        EventRecordHelper.enterError(i,throwable);
                        UIUtils.toast("后台确认失败",false);
                    }
                });
    }

}
