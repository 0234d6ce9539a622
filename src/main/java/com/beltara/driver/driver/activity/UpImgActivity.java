/*
 * Shows one waybill's details and lets the driver upload, replace or just view three receipt
 * photos and an unloading net weight, then submit them. initData reads the ids from the Intent,
 * and getWaybillDetail fills the views, seeds uploadImgPath with photos already on the server and
 * picks editable or view-only mode from the status. Tapping a photo records imgTypeName and opens
 * MediaService's camera options; onActivityResult hands the file to uploadImg, which stores the
 * returned URL under that type. Submitting runs unloadWaybill's checks, then either arrival (after
 * a location request) or editUploadPic, both posting to the same arrive endpoint.
 */
package com.beltara.driver.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillDetailBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.tools.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传回单、查看回单界面
 */
public class UpImgActivity extends BaseActivity {

    @BindView(R.id.et_weight)
    TextView et_weight;

    @BindView(R.id.iv_fh)
    ImageView iv_fh;
    @BindView(R.id.iv_sh)
    ImageView iv_sh;
    @BindView(R.id.iv_xh)
    ImageView iv_xh;
    @BindView(R.id.ll_unloadWeight)
    LinearLayout ll_unloadWeight;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    /**
     * Null until getWaybillDetail succeeds; unloadWaybill refuses to submit while it is null, and
     * its status decides both the screen mode and which submit path runs.
     */
    private WaybillDetailBean waybillDetailBean;
    @BindView(R.id.tv_waybillNo)
    TextView tv_waybillNo;        //运单号
    @BindView(R.id.tv_loadTime)
    TextView tv_loadTime;
    @BindView(R.id.tv_unloadAddress)
    TextView tv_unloadAddress;
    @BindView(R.id.tv_cargoInfo)
    TextView tv_cargoInfo;
    @BindView(R.id.tv_loadWeight)
    TextView tv_loadWeight;
    /**
     * Set only from the loaded detail when the server already has that photo; validation and
     * submission read uploadImgPath instead.
     */
    String pic;
    String shd;
    String xh_img;

    @BindView(R.id.tv_send)
    TextView tv_send;

    int id;     //运单id
    /**
     * Sent as "id" in both POSTs to the arrive endpoint, while the Intent's "id" extra is only
     * used to load the detail.
     */
    int yund_id;     //运单主子订单yundans的id
    String unloading_weight = "";
    /**
     * Set by getWaybillDetail; when true, tapping a photo opens it full size instead of offering
     * the camera, and the weight field is disabled.
     */
    boolean justShowPic = false;    //是否仅仅展示图片，不能修改
    /**
     * Replaced by the waybill's standard_weight once the detail loads; a value of 0 or less turns
     * off the maximum-weight check in unloadWaybill.
     */
    float maxLoad = 40f;    //卸货的最大载重

    /**
     * Keys are "pic", "shd" and "xh_img", values are remote image URLs; filled from the loaded
     * detail and by each successful upload, and all three must be non-empty before submitting.
     */
    private Map<String, String> uploadImgPath = new HashMap<>();
    private MediaService mediaService = MediaService.getInstance();
    /**
     * Maps a photo type to the ImageView that should show its new upload; an entry is added only
     * when that photo is tapped in editable mode.
     */
    private Map<String, ImageView> ivMap = new HashMap<>();
    /**
     * Photo type of the last tapped ImageView; uploadImg copies it at the start of an upload.
     */
    private String imgTypeName;

    private UpImgActivity context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_upimg);
        ButterKnife.bind(this);
    }

    /**
     * 用运单id获取运单详情
     */
    private void getWaybillDetail(int id, int yund_id) {
        // The detail request sends both ids; initData passes yund_id as given, which defaults to 0
        // when the Intent has no such extra.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("yund_id", yund_id);
        HttpUtils.doGET("https://api.freight.example/api/driver/getBillDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                waybillDetailBean = ObjectTransUtils.toObject(response.getData(), WaybillDetailBean.class);
                // For example, a standard_weight of 32 makes 32 the limit, so an entered weight of
                // 35 is rejected unless the waybill allows overload.
                maxLoad=TextUtil.getFloatValue(waybillDetailBean.getStandard_weight());


                tv_waybillNo.setText(waybillDetailBean.getMain_id() + "-" + waybillDetailBean.getSub_id());
                tv_loadTime.setText(DateUtilHjd.getNormalDateStr(waybillDetailBean.getTh_time()));
                tv_unloadAddress.setText(waybillDetailBean.getTo_address());
                tv_cargoInfo.setText(waybillDetailBean.getGoods() + " | " + waybillDetailBean.getHuo_price() + "元/" + TextUtil.getValue(waybillDetailBean.getDanwei(), "吨"));
                tv_loadWeight.setText(waybillDetailBean.getWeight() + TextUtil.getValue(waybillDetailBean.getDanwei(), "吨"));

                // Photos already on the server go into uploadImgPath, so the driver passes
                // validation without uploading them again.
                if (!TextUtils.isEmpty(waybillDetailBean.getPic())) {
                    pic = waybillDetailBean.getPic();
                    uploadImgPath.put("pic", pic);
                    mediaService.displayPic(UpImgActivity.this, pic, iv_fh);
                }
                if (!TextUtils.isEmpty(waybillDetailBean.getShd())) {
                    shd = waybillDetailBean.getShd();
                    uploadImgPath.put("shd", shd);
                    mediaService.displayPic(UpImgActivity.this, shd, iv_sh);
                }
                if (!TextUtils.isEmpty(waybillDetailBean.getXh_img())) {
                    xh_img = waybillDetailBean.getXh_img();
                    uploadImgPath.put("xh_img", xh_img);
                    mediaService.displayPic(UpImgActivity.this, xh_img, iv_xh);
                }
                if (!TextUtils.isEmpty(waybillDetailBean.getUnloading_weight())) {
                    unloading_weight = waybillDetailBean.getUnloading_weight();
                    et_weight.setText(unloading_weight);
                }

                // Status 3 and status 4 both allow editing and submitting and differ only in the
                // title; any other status is view-only with the submit controls hidden.
                if (waybillDetailBean.getStatus()==3) {
                    tv_title.setText("上传回单");
                    tv_send.setText("提交");
                    justShowPic = false;
                    et_weight.setEnabled(true);
                    tv_send.setVisibility(View.VISIBLE);
                    tv_del.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setText("查看回单");
                    if (waybillDetailBean.getStatus()==4) {
                        tv_send.setText("提交");
                        justShowPic = false;
                        et_weight.setEnabled(true);
                        tv_send.setVisibility(View.VISIBLE);
                        tv_del.setVisibility(View.VISIBLE);
                    } else {
                        justShowPic = true;
                        et_weight.setEnabled(false);
                        //不可编辑状态，不现实提交按钮
                        tv_send.setVisibility(View.GONE);
                        tv_del.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // tv_del is shown in the same modes as tv_send and is relabelled "提交" in initData, so both
        // buttons run the same submit logic.
        tv_del.setOnClickListener(v -> {
            unloadWaybill();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        tv_del.setText("提交");
        id = getIntent().getIntExtra("id", 0);
        yund_id = getIntent().getIntExtra("yund_id", 0);
        // Without a positive id no detail is loaded, waybillDetailBean stays null, and
        // unloadWaybill answers every submit with a toast.
        if (id > 0) {
            getWaybillDetail(id, yund_id);
        }
    }


    @OnClick(R.id.leftImage)
    public void onBackClick() {
        finish();
    }

    //提交图片
    @OnClick(R.id.iv_fh)
    public void onFhClick() {
        // imgTypeName is captured when the upload starts, so the result is stored under the type
        // tapped before the photo was chosen.
        imgTypeName = "pic";
        // In view-only mode this opens the stored URL, which is null if the server had no such
        // photo; otherwise the ImageView is registered for the coming upload and the current URL
        // is handed to MediaService before its camera options open.
        if (justShowPic) {
            mediaService.lookBigPic(this, uploadImgPath.get("pic"));
        } else {
            ivMap.put("pic", iv_fh);
            mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
            mediaService.showCameraOption(UpImgActivity.this);
        }
    }

    @OnClick(R.id.iv_sh)
    public void onShClick() {
        // Same flow as onFhClick, for the "shd" photo and iv_sh.
        imgTypeName = "shd";
        if (justShowPic) {
            mediaService.lookBigPic(this, uploadImgPath.get("shd"));
        } else {
            ivMap.put("shd", iv_sh);
            mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
            mediaService.showCameraOption(UpImgActivity.this);
        }
    }

    @OnClick(R.id.iv_xh)
    public void onXhClick() {
        // Same flow as onFhClick, for the "xh_img" photo and iv_xh.
        imgTypeName = "xh_img";
        if (justShowPic) {
            mediaService.lookBigPic(this, uploadImgPath.get("xh_img"));
        } else {
            ivMap.put("xh_img", iv_xh);
            mediaService.setImageUrl(uploadImgPath.get(imgTypeName));
            mediaService.showCameraOption(UpImgActivity.this);
        }
    }

    @OnClick(R.id.tv_send)
    public void onSendClick() {
        unloadWaybill();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a message and stops: detail loaded,
     * status not above 4, all three photos present, weight entered, then the weight range. Only
     * after that does it pick the submit path.
     */
    private void unloadWaybill() {
        if (waybillDetailBean == null) {
            UIUtils.toastShort("运单详情未加载");
            return;
        }
        // This early return means the later else branch, editUploadPic, is reached only for status
        // 4.
        if (waybillDetailBean.getStatus() > 4) {
            UIUtils.toastShort("货主已审核，无法修改");
            return;
        }

        if (!uploadImgPath.containsKey("pic") || uploadImgPath.get("pic").isEmpty()) {
            UIUtils.toast("请先上传发货单", true);
            return;
        }
        if (!uploadImgPath.containsKey("shd") || uploadImgPath.get("shd").isEmpty()) {
            UIUtils.toast("请先上传收货单", true);
            return;
        }
        if (!uploadImgPath.containsKey("xh_img") || uploadImgPath.get("xh_img").isEmpty()) {
            UIUtils.toast("请先上传卸货照片", true);
            return;
        }

        if (TextUtils.isEmpty(et_weight.getText().toString().trim())) {
            ToastUtils.s(UpImgActivity.this, "请输入卸货净重");
            return;
        }

        // The range checks run in order, so a later failure overwrites tipMsg: for example, with
        // is_overload 0 and maxLoad 40, an entry of 45 gives the over-limit message, 0 gives the
        // at-or-below-zero one, and 40 passes.
        float cargoWeight = TextUtil.getFloatValue(et_weight.getText().toString());
        String tipMsg = null;
        if (cargoWeight <= 0) {
            tipMsg = "您填写的卸货吨数小于0，请修改后重新提交";
        }
        //未设置允许超载，且运单的载重大于0（司机如果没完善载重，会===0）,才需要做最大载重判断
        if (waybillDetailBean.getIs_overload() == 0 && maxLoad > 0 && cargoWeight > maxLoad) {
            tipMsg = "您填写的卸货吨数大于您车辆的最大载重" + maxLoad + "吨，请修改后重新提交";
        }
        // A failed range check only shows a one-button popup whose callbacks do nothing; nothing
        // is submitted, and the driver corrects the value and taps submit again.
        if (tipMsg != null) {
            Tip tip = new Tip("提交失败", tipMsg, "返回修改", null);
            PopViewUtils.showButtonConfirmOption(tip, new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });
            return;
        }
        // Status 3 and below need coarse-location permission first; once it is granted, arrival is
        // called with or without a fix.
        if (waybillDetailBean.getStatus() <= 3) {
            //新提交的回单，获取卸货位置后上传
            XXPermissions.with(context)
                    .permission("android.permission.ACCESS_COARSE_LOCATION")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // If only part of the requested permission was granted, the driver
                            // gets a hint to enable it in settings and nothing is submitted.
                            if (!all) {
                                DialogUtil.dismissDialog();
                                DialogUtils.showAlert(context, "定位权限未开启，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                        "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                return;
                            }else {
                                DialogUtil.showDialog(UpImgActivity.this,"获取卸货位置中");
                                AmapHelper.getLocationBySystem(new AmapHelper.LocationCallback() {
                                    @Override
                                    public void success(Location location) {
                                        DialogUtil.dismissDialog();
                                        arrival(location);
                                    }

                                    @Override
                                    public void fail() {
                                        DialogUtil.dismissDialog();
                                        UIUtils.toastShort("未获取到定位");
                                        // A failed location lookup still submits, and arrival then
                                        // sends "0.00,0.00" as the coordinates.
                                        arrival(null);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // When the denial is permanent, a settings hint appears; otherwise the
                            // denial is silent and nothing is submitted.
                            if (never) {
                                DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                        "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                            }
                        }
                    });
        } else {
            editUploadPic();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns here without uploading, so uploadImgPath keeps
        // whatever photo it already held for that type.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //拍照
            case 0:
                // For request code 0 the photo is read from the shared
                // MyApplication.IMAGECREATEURI rather than from the returned Intent.
                uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                break;
            //选相片
            case 2:
                if (data != null && data.getData() != null) {
                    uploadImg(UriUtils.uri2File(data.getData()));
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
        }
    }

    private void uploadImg(File imageFile) {
        // Copying the field here ties the result to the type tapped before this upload started,
        // even if imgTypeName changes before the callback arrives.
        final String typeName = imgTypeName;
        QiNiuUploadUtils.uploadByForm(context, imageFile,
                MyApplication.QiNiuToken, false, false,
                new QiNiuUploadUtils.OnQiNiuCallback() {
                    @Override
                    public void success(String filePath, String serverPath) {
                        // serverPath, the stored file's key, is appended to the image host to form
                        // the URL kept in uploadImgPath and sent on submit.
                        String imgUrl = "http://img.freight.example/" + serverPath;
                        uploadImgPath.put(typeName, imgUrl);
                        // Only a type registered in ivMap gets its preview refreshed; the URL is
                        // stored above either way.
                        for (String key : ivMap.keySet()) {
                            if (typeName.equals(key)) {
                                mediaService.displayPic(UpImgActivity.this, imgUrl, ivMap.get(key));
                                // A new "shd" photo clears the weight field, so the driver has to
                                // enter the net weight again before submitting.
                                if ("shd".equals(typeName)) {
                                    et_weight.setText("");
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void tip(String tag, String msg) {

                    }

                    @Override
                    public void fail(String tag, String msg) {

                    }
                });
    }

    /**
     * 所有图片都上传了，则运单到达卸货地坐标
     */
    private void arrival(Location location) {
        // uploadImgPath is read at submit time, so the request carries the latest upload of each
        // photo type.
        Map<String, Object> params = new HashMap<>();
        params.put("id", yund_id);
        params.put("pic", uploadImgPath.get("pic"));
        params.put("shd", uploadImgPath.get("shd"));
        params.put("xh_img", uploadImgPath.get("xh_img"));
        String lat="0.00";
        String lng="0.00";
        // With a fix of latitude 31.2 and longitude 121.5 the "loc" value is "31.2,121.5"; with no
        // location both parts stay "0.00".
        if(location!=null){
            lat= String.valueOf(location.getLatitude());
            lng= String.valueOf(location.getLongitude());
        }
        params.put("loc", lat + "," + lng);
        //提交回单时输入的卸货净重
        params.put("unloading_weight", BigDecimal.valueOf(Double.valueOf(et_weight.getText().toString())));
        HttpUtils.doPOST("https://api.freight.example/api/driver/arrive", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("回单上传成功");
                //关闭靠近卸货地 位置上传及语音播报、围栏报警，且停止上传轨迹
                stopUploadLocation(waybillDetailBean.getSub_id());

                //播放卸货语音
                MediaService.getInstance().playSound("Cache_UnloadSound");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 编辑回单图片
     */
    private void editUploadPic() {
        // Same arrive request as arrival, but without a location lookup, always sending
        // "0.00,0.00", and without stopping location upload or playing the sound on success.
        Map<String, Object> params = new HashMap<>();
        params.put("id", yund_id);
        params.put("pic", uploadImgPath.get("pic"));
        params.put("shd", uploadImgPath.get("shd"));
        params.put("xh_img", uploadImgPath.get("xh_img"));
        params.put("loc", "0.00" + "," + "0.00");
        params.put("unloading_weight", BigDecimal.valueOf(Double.valueOf(et_weight.getText().toString())));
        HttpUtils.doPOST("https://api.freight.example/api/driver/arrive", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("回单修改成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * 关闭靠近卸货地 位置上传及语音播报、围栏报警，且停止上传轨迹
     */
    private void stopUploadLocation(String subId) {
        // Three calls on the helper singleton, all but the first keyed by the waybill's sub id:
        // resetOutSide, then stop the local upload task, then stop location upload for the current
        // Context.
        UploadTransportWaybillServiceHelper.getInstance().resetOutSide();
        //停止本地上传任务
        UploadTransportWaybillServiceHelper.getInstance().stopLocalUpload(this, subId);
        //关闭靠近卸货地 位置上传及语音播报、围栏报警，且停止上传轨迹
        UploadTransportWaybillServiceHelper.getInstance().stopUploadLocation(this, subId);
    }
}
