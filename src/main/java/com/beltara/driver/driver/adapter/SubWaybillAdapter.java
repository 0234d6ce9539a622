package com.beltara.driver.driver.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.driver.activity.DriverApplyReplacePayActivity;
import com.beltara.driver.driver.activity.DriverGetWaybillActivity;
import com.beltara.driver.driver.activity.DriverPrepayActivity;
import com.beltara.driver.driver.activity.ProductDetailActivity;
import com.beltara.driver.driver.activity.UpImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.helper.UploadTransportWaybillHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.NetConnectedUtil;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.UserUtil;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status codes drive the layout: 0, 3, 4, 5, 6 and 7 each have a label, color and button set.
 * Later blocks in onBindViewHolder may override visibility that earlier blocks set.
 */
public class SubWaybillAdapter extends RecyclerView.Adapter<SubWaybillAdapter.ViewHolder> {

    private final int DelayTime = 1;
    private final Activity context;
    /**
     * Created empty by both constructors and never reassigned, so refresh and more change its
     * contents in place.
     */
    private List<ProductDriverBean> mList;
    private ProductDriverBean driverBean = new ProductDriverBean();
    /**
     * Null until setOnThreeClick is called. The change-history and refuse taps call it without a
     * null check, so it must be set before those buttons can be tapped.
     */
    public OnThreeClick onThreeClick;
    private ProductDriverBean productBean = new ProductDriverBean();
    private Fragment fragment;
    /**
     * Holds -1 until the first row is bound. After that it holds the area of the last row bound or
     * the last contract tapped.
     */
    int areaStatus = -1;

    /**
     * Shared singleton used by the four location-upload helpers below.
     */
    UploadTransportWaybillHelper uploadTransportWaybillHelper = UploadTransportWaybillHelper.getInstance();


    /**
     * Maps status code to label text. It is filled in onCreateViewHolder, so it stays empty until
     * the first holder exists. Later puts write the same values again, so its contents do not
     * change.
     */
    private Map<Integer, String> statusMap = new HashMap<>();
    private Map<Integer, String> colorMap = new HashMap<>();
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(R.layout.item_sub_waybill, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Codes 1 and 2 have no entry here. For those statuses, onBindViewHolder leaves tv_mark's
        // text and color as they were.
        statusMap.put(0, "待提货");
        statusMap.put(3, "运输中");
        statusMap.put(4, "待审核");
        statusMap.put(5, "待结算");
        statusMap.put(6, "已结算");
        statusMap.put(7, "结算失败");
        // 待提货：F2A900
        //运输中：ce4031
        //待审核：38894F
        //待结算：F34F85
        //已结算：38894F
        //结算失败：FE4848
        colorMap.put(0, "#F2A900");
        colorMap.put(3, "#ce4031");
        colorMap.put(4, "#38894F");
        colorMap.put(5, "#F34F85");
        colorMap.put(6, "#38894F");
        colorMap.put(7, "#FE4848");
        return viewHolder;
    }

    /**
     * Starts with no rows; data arrives through refresh or more.
     */
    public SubWaybillAdapter(Activity context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        mList = new ArrayList<>();
    }

    /**
     * Same as the two-argument constructor, but fragment stays null.
     */
    public SubWaybillAdapter(Activity context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    private EditText et_reason;
    private TextView tv_close, tv_send;
    private TextView tv_1, tv_2, tv_3, tv_4;
    private PopupWindow popRefuse;
    private int id;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Sends the "SEND" command only when resetOutSide returns true. The pause and restart variants
     * follow the same pattern with their own command strings.
     */
    private void sendLocationUpload(String mainId) {
        if (uploadTransportWaybillHelper.resetOutSide()) {
            uploadTransportWaybillHelper.execute(context, mainId, "SEND");
        }
    }

    private void pauseLocationUpload(String mainId) {
        if (uploadTransportWaybillHelper.resetOutSide()) {
            uploadTransportWaybillHelper.execute(context, mainId, "PAUSE");
        }
    }

    private void restartLocationUpload(String mainId) {
        if (uploadTransportWaybillHelper.resetOutSide()) {
            uploadTransportWaybillHelper.execute(context, mainId, "RESTART");
        }
    }

    /**
     * Unlike the other three helpers, this calls stopLocation directly, with no resetOutSide check
     * first.
     */
    private void stopLocationUpload(String mainId) {
        uploadTransportWaybillHelper.stopLocation(context, mainId, "STOP");
    }

    /**
     * Opens the receipt upload screen with the three picture fields of the row. add_id goes as
     * "id" and the bean's own id goes as "yund_id". The status 5 to 7 handler builds a similar
     * intent with extra fields.
     */
    private void unloadWaybill(ProductDriverBean driverBean) {
        Intent intent = new Intent(context, UpImgActivity.class);
        intent.putExtra("fh_pic", driverBean.getPic());
        intent.putExtra("sh_pic", driverBean.getShd());
        intent.putExtra("xh_pic", driverBean.getXh_img());
        intent.putExtra("id", driverBean.getAdd_id());
        intent.putExtra("yund_id", driverBean.getId());
        context.startActivity(intent);
    }

    /**
     * Both menu items build a deep link from main_id, sub_id and kg, and hand it to JumpHelper.
     * Values are joined into the query string exactly as the bean returns them.
     */
    private void showPopupMenu(View view, ProductDriverBean bean) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenu().add("我要换车").setOnMenuItemClickListener(item -> {
            String uri = "zh://driver/change/car?mainId=" + bean.getMain_id()+"&subId="+bean.getSub_id()+"&oriWeight="+bean.getKg();
            JumpHelper.handleJump(uri, context);
            return true;
        });
        popupMenu.getMenu().add("我要转单").setOnMenuItemClickListener(item -> {
            // The transfer link adds the owner, chosen by TextUtil.getValue from con_name and
            // name, plus the cargo. It also adds the bean itself, which string concatenation turns
            // into its toString output.
            String uri = "zh://driver/change/waybill?mainId=" + bean.getMain_id()+"&subId="+bean.getSub_id()+"&oriWeight="+bean.getKg()
                    +"&owner="+ TextUtil.getValue(bean.getCon_name(),bean.getName())+"&cargo="+bean.getGoods()
                    +"&waybill="+bean;
            JumpHelper.handleJump(uri, context);
            return true;
        });
        popupMenu.show();
    }

    /**
     * Only writes a debug log. Request code 45 from the pay-for-others button is delivered to the
     * hosting Activity's own onActivityResult, not to this method.
     */
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        Log.d("MyAdapter", "onActivityResult");
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Views are recycled, so every visibility and text that depends on the row is set in both
        // branches of its condition.
        final ProductDriverBean driverManifestBean = mList.get(position);
        // areaStatus keeps the area of the row bound most recently. The contract link sets it to
        // its own row's area before httpToLookHeTong sends it as "status".
        areaStatus = driverManifestBean.getArea();
        // Always hidden, whatever the row data.
        holder.ll_show_wight.setVisibility(View.GONE);
        UserUtil.showTextViewIcon(context, holder.tv_advance_icon, driverManifestBean.getIs_advance());
        UserUtil.showTextViewIcon(context, holder.tv_bidding_icon, driverManifestBean.getIs_bidding());

        if (driverManifestBean.getIs_change_car() == 1) {
            holder.ivChangeHistory.setVisibility(View.VISIBLE);
        } else {
            holder.ivChangeHistory.setVisibility(View.GONE);
        }
        // Reads mList at tap time, using the position captured when this row was bound.
        holder.ivChangeHistory.setOnClickListener(v -> {
            ProductDriverBean bean = mList.get(position);
            onThreeClick.changeVehicleHistory(bean);
        });

        // Shows "add_id-id". For example, add_id 12 and id 345 display as 12-345.
        holder.tv_id.setText(driverManifestBean.getAdd_id() + "-" + driverManifestBean.getId());
        holder.tv_id.getText().toString();
        driverManifestBean.getTraffic_id();

        holder.tv_ship_address.setText(driverManifestBean.getShip_address());
        holder.tv_to_address.setText(driverManifestBean.getTo_address());

        //装货重量  签收重量
        String danWei = TextUtil.getValue(driverManifestBean.getDanwei(),"吨");
        holder.tv_weight.setText(driverManifestBean.getWeight()+ danWei);
        holder.tv_loadWeight.setText(driverManifestBean.getKg()+ danWei);
        // The price comes from unit_price or huo_price, through the same helper, and is shown as
        // price + "元/" + unit.
        String unitPriceStr = TextUtil.getValue(driverManifestBean.getUnit_price(), driverManifestBean.getHuo_price());
        holder.tv_transUnitPrice.setText(unitPriceStr+"元/"+danWei);

        holder.tv_rest_weight.setText(driverManifestBean.getSy_weight() + danWei);
        holder.txtName.setText(driverManifestBean.getName());
        // Hidden when the price text is empty or parses to zero or less. For example, "0" hides
        // it, while "120.5" shows "¥120.5".
        if(TextUtils.isEmpty(driverManifestBean.getPrice()) || TextUtil.getNumberValue(driverManifestBean.getPrice())<=0){
            holder.tv_money.setVisibility(View.GONE);
        }else{
            holder.tv_money.setVisibility(View.VISIBLE);
            holder.tv_money.setText("¥" + driverManifestBean.getPrice());
        }

        if (driverManifestBean.getIs_sign() == 0) {
            holder.txtHeTong.setText("签署合同");
        } else {
            holder.txtHeTong.setText("查看合同");
        }

//运输状态：
//        0待提货
//        3运输中
//        4待审核
//        5待结算
//        6已结算
//        7结算失败

        if(TextUtil.getIntValue(driverManifestBean.getNew_main_bill())>0){
            holder.tv_mark.setText("已转单");
            holder.tv_mark.setTextColor(Color.parseColor("#38894F"));
        }else{
            int status = driverManifestBean.getStatus();
            if (statusMap.containsKey(status)) {
                holder.tv_mark.setText(statusMap.get(status));
                holder.tv_mark.setTextColor(Color.parseColor(colorMap.get(status)));
            }
        }

        holder.tv_show_route.setVisibility(View.GONE);

        // Status 0 rows get refuse and confirm. Confirm opens ProductDetailActivity with type 1,
        // area, isTest and needCheck true. Refuse goes to the listener.
        if (driverManifestBean.getStatus() == 0) {
            holder.tv_refuse.setVisibility(View.VISIBLE);
            holder.tv_confirm.setVisibility(View.VISIBLE);

            holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onThreeClick.refuseClick(driverManifestBean);
                }
            });

            holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("id", driverManifestBean.getAdd_id());
                    intent.putExtra("sendId", driverManifestBean.getId());
                    intent.putExtra("type", 1);
                    intent.putExtra("area", driverManifestBean.getArea());
                    intent.putExtra("isTest", driverManifestBean.getIs_test());
                    intent.putExtra("needCheck", true);
                    context.startActivity(intent);
                }
            });

        } else {
            holder.tv_refuse.setVisibility(View.GONE);
            holder.tv_confirm.setVisibility(View.GONE);
        }

        // Status 3 rows get the More menu and the unload button. Other statuses hide both.
        if (driverManifestBean.getStatus() == 3) {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvMore.setOnClickListener(v -> {
                showPopupMenu(v, mList.get(position));
            });

            holder.tv_unload.setVisibility(View.VISIBLE);
            holder.tv_unload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unload checks run in order: network first, then whether any of the fused,
                    // GPS or network providers is enabled, then coarse location permission, then a
                    // confirm dialog. Only confirming opens the upload screen.
                    if (!NetConnectedUtil.isNetworkConnected(context)) {
                        UIUtils.toast("网络未连接,请检查网络是否可用", false);
                        return;
                    }
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (!lm.isProviderEnabled(LocationManager.FUSED_PROVIDER)
                            && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        UIUtils.toast("定位未开启，请在设置中打开定位开关", false);
                        // The dialog can send the user to the system location settings. The return
                        // below ends this tap, so the driver must tap unload again after enabling
                        // location.
                        PopViewUtils.showButtonConfirmOption(context, new Tip("请先开启定位服务", "未开启定位服务开关，请前往开启", "去开启", "暂不开启"), new PopViewUtils.OnConfirmResultCallback() {
                            @Override
                            public void confirm() {
                                //跳转到定位服务开关页
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(intent);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        return;
                    }
                    // The request covers only ACCESS_COARSE_LOCATION. onGranted leads straight to
                    // the arrival confirmation.
                    XXPermissions.with(context)
                            .permission(Permission.ACCESS_COARSE_LOCATION)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    PopViewUtils.showButtonConfirmOption(context, new Tip("我已到达", "是否已到达目的地并完成卸货?", "确认到达", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                                        @Override
                                        public void confirm() {
                                            unloadWaybill(driverManifestBean);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    // The settings hint appears only when the permission is
                                    // permanently denied. A plain denial does nothing, so the
                                    // driver can simply tap again.
                                    if (doNotAskAgain) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                    }
                                }
                            });
                }
            });
        } else {
            holder.tv_unload.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.GONE);
        }

        // Status 4 shows the receipt button, which goes through unloadWaybill. The else hides
        // tv_upload, and the 5 to 7 block below shows it again, so that block must stay after this
        // one.
        if (driverManifestBean.getStatus() == 4) {
            holder.tv_upload.setText("查看回单");
            holder.tv_upload.setVisibility(View.VISIBLE);
            holder.tv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unloadWaybill(driverManifestBean);
                }
            });

        } else {
            holder.tv_upload.setVisibility(View.GONE);
        }

        // Settled or settling rows open the upload screen in view mode. The intent adds type
        // "get", the shipment code and the unloading weight to the usual picture and id extras.
        if (driverManifestBean.getStatus() == 5 || driverManifestBean.getStatus() == 6 || driverManifestBean.getStatus() == 7) {
            holder.tv_upload.setText("查看回单");
            holder.tv_upload.setVisibility(View.VISIBLE);
            holder.tv_settlement.setVisibility(View.VISIBLE);
            holder.tv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //待结算，返回原本的图片和卸货码
                    Intent intent = new Intent(context, UpImgActivity.class);
                    intent.putExtra("fh_pic", driverManifestBean.getPic());
                    intent.putExtra("sh_pic", driverManifestBean.getShd());
                    intent.putExtra("xh_pic", driverManifestBean.getXh_img());
                    intent.putExtra("id", driverManifestBean.getAdd_id());
                    intent.putExtra("yund_id", driverManifestBean.getId());
                    intent.putExtra("code", driverManifestBean.getShipmentCode());
                    intent.putExtra("type", "get");
                    intent.putExtra("unloading_weight", driverManifestBean.getUnloading_weight());
                    context.startActivity(intent);
                }
            });
            // Both JumpHelper callbacks are empty, so a failed jump gives the user no feedback.
            holder.tv_settlement.setOnClickListener(view -> JumpHelper.handleJump("zh://waybill/settlement/progress?mainId=" + driverManifestBean.getMain_id() + "&subId=" + driverManifestBean.getSub_id(), new JumpHelper.JumpCallback() {
                @Override
                public void fail() {

                }

                @Override
                public void success(String msg) {

                }
            }, context));

        } else {
            holder.tv_settlement.setVisibility(View.GONE);
        }

        // Advance-pay controls apply only when is_advance is 1. The label depends on is_pay.
        // String.format is called with no arguments, so it returns the text unchanged.
        if(1==driverManifestBean.getIs_advance()){
            holder.tv_applyPrepay.setVisibility(View.VISIBLE);
            driverManifestBean.getPay_money();
            String prepay = driverManifestBean.getIs_pay() == 0 ? "申请预付" : "预付详情";
            holder.tv_applyPrepay.setText(String.format(prepay));
            holder.tv_applyPrepay.setTextColor(context.getResources().getColor(R.color.blue_home));
            holder.tv_applyPrepay.setEnabled(true);
            holder.tv_bro_pay_detail.setVisibility(View.GONE);
            // Only status 5 rows fill in the pay-for-others button. examine_status values 0 to 3
            // choose text and color; any other value leaves both as they were.
            if (driverManifestBean.getStatus() == 5) {
                // 待结算 显示代付订单 状态
                int examineStatus = driverManifestBean.getExamine_status();
                if (examineStatus == 0) {
                    holder.tv_otherPay.setText("申请代付");
                } else if (examineStatus == 1) {
                    holder.tv_otherPay.setText("代付审核中");
                    holder.tv_otherPay.setTextColor(context.getResources().getColor(R.color.txt_color_55));
                } else if (examineStatus == 2) {
                    holder.tv_otherPay.setText("代付已通过");
                    holder.tv_otherPay.setTextColor(context.getResources().getColor(R.color.green));
                } else if (examineStatus == 3) {
                    holder.tv_otherPay.setText("代付已拒绝");
                    holder.tv_otherPay.setTextColor(context.getResources().getColor(R.color.red1));
                }
                // Set to GONE right after its label is chosen. The click listener below is still
                // attached.
                holder.tv_otherPay.setVisibility(View.GONE);

                holder.tv_otherPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only examine_status 0 (none) or 3 (rejected) opens the application
                        // screen, with request code 45. Statuses 1 and 2 ignore the tap.
                        if (examineStatus == 0 || examineStatus == 3) {
                            Intent intent = new Intent(context, DriverApplyReplacePayActivity.class);
                            intent.putExtra("addId", driverManifestBean.getAdd_id());
                            intent.putExtra("yundId", driverManifestBean.getId());
                            intent.putExtra("money", driverManifestBean.getPrice());
                            intent.putExtra("driverName", driverManifestBean.getSjxm());
                            intent.putExtra("examineStatus", examineStatus);
                            context.startActivityForResult(intent, 45);
                        }
                    }
                });
            } else {
                holder.tv_otherPay.setVisibility(View.GONE);
            }
        }else{
            holder.tv_applyPrepay.setVisibility(View.GONE);
            holder.tv_bro_pay_detail.setVisibility(View.GONE);
            holder.tv_otherPay.setVisibility(View.GONE);
        }
        // 非运输中且未预付时隐藏预付入口
        if (driverManifestBean.getStatus() != 3 && driverManifestBean.getIs_pay() == 0) {
            holder.tv_applyPrepay.setVisibility(View.GONE);
            holder.tv_bro_pay_detail.setVisibility(View.GONE);
        }
        // Every status except 6 shows the contract link. The tap sends the row's HTsn as the
        // contract number.
        if (driverManifestBean.getStatus() != 6) {
            holder.txtHeTong.setVisibility(View.VISIBLE);
            holder.txtHeTong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    areaStatus = driverManifestBean.getArea();
                    httpToLookHeTong(driverManifestBean.getHTsn());
                }
            });
        } else {
            holder.txtHeTong.setVisibility(View.GONE);
        }


        // The QR entry shows only when qrcode is non-empty and not "0". The click handler repeats
        // the same test before asking MediaService for the bill code by add_id.
        if (!TextUtils.isEmpty(driverManifestBean.getQrcode()) && !"0".equals(driverManifestBean.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.VISIBLE);
        } else {
            holder.txtErWeiMa.setVisibility(View.GONE);
        }
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNetConfig.getImageBaseUrl(driverManifestBean.getQrcode());
                if (!TextUtils.isEmpty(driverManifestBean.getQrcode()) && !"0".equals(driverManifestBean.getQrcode())) {
                    MediaService.getInstance().getBillCode(String.valueOf(driverManifestBean.getAdd_id()), null);
                }
            }
        });
        // Attached on every bind whether the button is visible or not. It opens the prepay screen
        // by main_id and sub_id.
        holder.tv_applyPrepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DriverPrepayActivity.class);
                intent.putExtra("mainId", driverManifestBean.getMain_id());
                intent.putExtra("subId", driverManifestBean.getSub_id());
                context.startActivity(intent);

            }
        });
        holder.tv_bro_pay_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both amounts are parsed with Double.valueOf and truncated to two decimals with
                // RoundingMode.DOWN. For example, pay "100.567" and commission "1.239" give 100.56
                // − 1.23 = 99.33 received.
                BigDecimal payMoneyBD = BigDecimal.valueOf(Double.valueOf(driverManifestBean.getPay_money()).doubleValue()).setScale(2, RoundingMode.DOWN);
                BigDecimal commissionBD = BigDecimal.valueOf(Double.valueOf(driverManifestBean.getCommission()).doubleValue()).setScale(2, RoundingMode.DOWN);
                BigDecimal realMoneyBD = payMoneyBD.subtract(commissionBD);


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("预付明细").setIcon(android.R.drawable.ic_dialog_info);
                builder.setMessage("预付金额：" + payMoneyBD + "元\n扣除手续费：" + commissionBD + "元\n实际到账：" + realMoneyBD + "元");
                builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });

        // A row assigned through sj_id that is still waiting for acceptance (ys_status 1) shows
        // accept and refuse. Confirm and contract are hidden, overriding the status blocks above,
        // so this must stay after them.
        if (driverManifestBean.getSj_id() > 0 && driverManifestBean.getYs_status() == 1) {
            holder.tv_accept.setVisibility(View.VISIBLE);
            holder.tv_refuse.setVisibility(View.VISIBLE);
            holder.tv_confirm.setVisibility(View.GONE);
            holder.txtHeTong.setVisibility(View.GONE);
        } else {
            holder.tv_accept.setVisibility(View.GONE);
        }
        // Whenever sj_id > 0, this replaces the label chosen above, including the transfer label.
        if (driverManifestBean.getSj_id() > 0) {
            if (driverManifestBean.getYs_status() == 1) {
                holder.tv_mark.setText("未接单");
            } else {
                holder.tv_mark.setText("待提货");
            }
        }

        // Accept opens the same detail screen as confirm but with type 0 and sj_id, and without
        // area, isTest or needCheck.
        holder.tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", driverManifestBean.getAdd_id());
                intent.putExtra("sendId", driverManifestBean.getId());
                intent.putExtra("type", 0);
                intent.putExtra("sj_id", driverManifestBean.getSj_id());
                context.startActivity(intent);
            }
        });

        // Stops this holder's countdown before leaving. subId here carries getId(), whereas the
        // prepay and settlement paths send getSub_id().
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cancelCountDown();
                Intent intent = new Intent(context, DriverGetWaybillActivity.class);
                intent.putExtra("mainId", driverManifestBean.getMain_id());
                intent.putExtra("subId", "" + driverManifestBean.getId());
                context.startActivity(intent);
            }
        });

        // Runs last so the countdown sees the new bean. startCountDown cancels any timer left from
        // the holder's previous row.
        holder.setData(driverManifestBean, onThreeClick);




    }


    /**
     * Posts hth, type "0" and the current areaStatus. A code 200 reply opens the returned url in
     * WebActivity titled with the contract label; any other code shows the server's msg as a
     * toast.
     */
    private void httpToLookHeTong(String hth) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("hth", hth);
        requestParams.put("type", "0");
        requestParams.put("status", areaStatus);

        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID);
        asyncHttpClient.post("https://api.freight-service.example/api/driver/getLink", requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    int code = jsonObject.optInt("code");
                    if (code == 200) {

                        // data is read as a string and parsed again. If data is absent, optString
                        // gives "" and new JSONObject throws, which the catch below records.
                        JSONObject dataObject = new JSONObject(jsonObject.optString("data"));
                        String url = dataObject.optString("url");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", url);
                        context.startActivity(intent);
                    } else {
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
                EventRecordHelper.enterError(statusCode, e);
                UIUtils.toast("后台确认失败", false);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list. Both constructors create one, though.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Copies the elements into the adapter's own list. A null or empty argument is ignored, so the
     * old rows stay on screen.
     */
    public void refresh(List<ProductDriverBean> mList) {
        if (mList != null && mList.size() > 0) {
            this.mList.clear();
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page. An empty or null page shows a toast instead and changes nothing.
     */
    public void more(List<ProductDriverBean> mList) {
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Shows a countdown in hh:mm:ss inside the given TextView. Hours are not capped at 24; for
     * example, 90,000,000 ms shows 25:00:00.
     */
    private class DelayCountDownTimer extends CountDownTimer {
        private final TextView textView;

        public DelayCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
// 计算小时、分钟和秒数
            long hours = millisUntilFinished / (3600 * 1000);
            // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, which shows as
            // 01:02:05.
            long minutes = (millisUntilFinished % (3600 * 1000)) / (60 * 1000);
            long seconds = (millisUntilFinished % (60 * 1000)) / 1000;
            // 格式化倒计时文本
            String timeLeftFormatted = String.format("剩余%02d:%02d:%02d 秒后运单取消", hours, minutes, seconds);
            textView.setText(timeLeftFormatted);
        }

        @Override
        public void onFinish() {
            // Replaces the countdown text once the timer reaches zero.
            textView.setText("已失效");
        }
    }

    /**
     * A static nested class, so it holds no reference to the adapter. The listener reaches it
     * through setData.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One main-thread handler shared by all holders. Timer threads post their UI updates
         * through it.
         */
        public static Handler uiHandle = new Handler(Looper.getMainLooper());
        TextView tv_id;
        TextView tv_mark;
        ImageView iv_photo;
        TextView txtErWeiMa;
        TextView tv_ship_address;
        TextView tv_to_address;
        TextView tv_weight;
        TextView tv_transUnitPrice;
        TextView tv_loadWeight;
        TextView tv_confirm;
        TextView tv_settlement;
        TextView tv_upload;
        TextView tv_accept;
        TextView tv_money;
        TextView txtName;
        TextView txtHeTong;
        LinearLayout cardView;
        ImageView iv_mon;
        ImageView iv_mon_icon;
        TextView tv_monthPay_icon;
        TextView tv_advance_icon;
        TextView tv_bidding;
        TextView tv_bidding_icon;
        TextView tv_otherPay;
        TextView tv_applyPrepay;
        TextView tv_location;
        ImageView ivChangeHistory;
        TextView tv_show_route;
        TextView tv_refuse;
        TextView tv_unload;
        TextView tvMore;
        TextView tv_pause;
        TextView clean_cache;
        TextView tv_restart;
        TextView startLng;
        TextView startLat;
        TextView endLng;
        TextView endLat;
        TextView tv_rest_weight;
        TextView tv_stop;
        TextView tv_bro_pay;
        TextView tv_bro_pay_detail;
        TextView tvSign;

        LinearLayout ll_show_wight;

        TextView tv_delayTime;
        TextView tv_delayStatus;

        LinearLayout ll_delay;

        private OnThreeClick onThreeClick;

        /**
         * Always set or cleared together, so checking timer alone tells whether task exists.
         */
        Timer timer;
        TimerTask task;


        /**
         * Safe to call repeatedly; with no running timer it does nothing.
         */
        public void cancelCountDown() {
            if (timer != null) {
                timer.cancel();
                task.cancel();
                timer = null;
                task = null;
            }
        }

        /**
         * Called from setData and whenever the view is attached. It cancels the old timer first,
         * so each holder runs at most one.
         */
        public void startCountDown() {
            ll_delay.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
                task.cancel();
                timer = null;
                task = null;
            }
            if (bean == null) {
                return;
            }
            // Only status 0 rows count down. Every other row keeps ll_delay hidden.
            if (bean.getStatus() != 0) {
                return;
            }

            ll_delay.setVisibility(View.VISIBLE);
            // Expire time is compared in epoch seconds.
            long current = System.currentTimeMillis() / 1000;
            //已过期
            if (bean.getExpireTime() < current) {
                tv_delayStatus.setText("运单已自动取消");
                tv_delayStatus.setTextColor(Color.parseColor("#333333"));
                return;
            }
            tv_delayTime.setVisibility(View.VISIBLE);
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // 如果当前在UI线程，直接更新UI；否则切换到UI线程更新
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // 当前在UI线程，直接更新UI
                        timeSchedule();
                    } else {
                        // 当前在子线程，切换到UI线程
                        uiHandle.post(new Runnable() {
                            @Override
                            public void run() {
                                // 在此处更新UI
                                timeSchedule();
                            }
                        });
                    }

                }
            };
            // First tick runs at once, then every 1000 ms.
            timer.schedule(task, 0, 1000);
        }

        /**
         * Remaining time is recomputed from the clock on each tick, so time spent detached is
         * counted correctly. Clearing the timer before refuse keeps later ticks from sending
         * another request.
         */
        private void timeSchedule() {
            long current = System.currentTimeMillis() / 1000;
            long restSeconds = bean.getExpireTime() - current;
            if(restSeconds > 0 ){
                showRestTime(restSeconds);
            }else{
                if (timer != null) {
                    timer.cancel();
                    task.cancel();
                    timer = null;
                    task = null;
                }
                tv_delayTime.setVisibility(View.GONE);
                tv_delayStatus.setText("运单已自动取消");
                tv_delayStatus.setTextColor(Color.parseColor("#333333"));
                refuse(bean);
            }

        }

        /**
         * Hours appear from 3600 s and minutes from 60 s. For example, 3725 s shows
         * 1时2分5秒, 61 s shows 1分1秒, and exactly 3600 s shows 1时0分0秒.
         */
        private void showRestTime(long restSeconds) {
            StringBuilder sb = new StringBuilder();
            // Hours appear only from 3600 s up, and minutes only from 60 s up.
            if(restSeconds >=3600){
                sb.append(restSeconds/3600).append("时");
            }
            if(restSeconds >=60){
                sb.append(restSeconds % 3600/60).append("分");
            }
            sb.append(restSeconds % 60).append("秒");
            tv_delayTime.setText(sb.toString());
            tv_delayStatus.setText("后将自动取消,请及时开始运输");
            tv_delayStatus.setTextColor(Color.parseColor("#F2A900"));
        }

        /**
         * Null until setData runs; startCountDown checks for that.
         */
        ProductDriverBean bean;

        /**
         * Posts the row's sub_id with an empty reason. On success it notifies the listener if one
         * is set. A failure is ignored, so the row only shows as cancelled.
         */
        private void refuse(ProductDriverBean bean) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", bean.getSub_id());
            params.put("desc", "");
            HttpUtils.doPOST("https://api.freight-service.example/api/driver/refuseOrders", params, new HttpUtils.RequestCallback() {
                @Override
                public void success(HttpUtils.XTHttpResponse response) {
                    if (onThreeClick != null) {
                        onThreeClick.refuseClick(bean);
                    }
                }

                @Override
                public void fail(HttpUtils.HttpError error) {

                }
            });
        }


        /**
         * Store the bean and listener before startCountDown, which reads both.
         */
        public void setData(ProductDriverBean bean, OnThreeClick onThreeClick) {
            this.bean = bean;
            this.onThreeClick = onThreeClick;
            startCountDown();
        }

        /**
         * Looks up the item views by id.
         */
        public ViewHolder(View view) {
            super(view);
            tv_id = view.findViewById(R.id.tv_id);
            tv_mark = view.findViewById(R.id.tv_mark);
            iv_photo = view.findViewById(R.id.iv_photo);
            txtErWeiMa = view.findViewById(R.id.txtErWeiMa);
            tv_ship_address = view.findViewById(R.id.tv_ship_address);
            tv_to_address = view.findViewById(R.id.tv_to_address);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_transUnitPrice = view.findViewById(R.id.tv_transUnitPrice);
            tv_loadWeight = view.findViewById(R.id.tv_loadWeight);
            tv_refuse = view.findViewById(R.id.tv_refuse);
            tv_confirm = view.findViewById(R.id.tv_confirm);
            tv_unload = view.findViewById(R.id.tv_unload);
            tv_settlement = view.findViewById(R.id.tv_settlement);
            tvMore = view.findViewById(R.id.tvMore);
            tv_upload = view.findViewById(R.id.tv_upload);
            tv_accept = view.findViewById(R.id.tv_accept);
            tv_money = view.findViewById(R.id.tv_money);
            txtName = view.findViewById(R.id.txtName);
            txtHeTong = view.findViewById(R.id.txtHeTong);
            cardView = view.findViewById(R.id.cardView);
            iv_mon = view.findViewById(R.id.iv_mon);
            tv_location = view.findViewById(R.id.tv_location);
            ivChangeHistory = view.findViewById(R.id.ivChangeHistory);
            tv_show_route = view.findViewById(R.id.tv_show_route);
            tv_pause = view.findViewById(R.id.tv_pause);
            clean_cache = view.findViewById(R.id.clean_cache);
            tv_restart = view.findViewById(R.id.tv_restart);
            startLng = view.findViewById(R.id.startLng);
            startLat = view.findViewById(R.id.startLat);
            endLng = view.findViewById(R.id.endLng);
            endLat = view.findViewById(R.id.endLat);
            tv_rest_weight = view.findViewById(R.id.tv_rest_weight);
            tv_bro_pay = view.findViewById(R.id.tv_bro_pay);
            tv_bro_pay_detail = view.findViewById(R.id.tv_bro_pay_detail);
            ll_show_wight = view.findViewById(R.id.ll_show_wight);
            iv_mon_icon = view.findViewById(R.id.iv_mon_icon);
            tv_monthPay_icon = view.findViewById(R.id.tv_monthPay_icon);
            tv_advance_icon = view.findViewById(R.id.tv_advance_icon);
            tv_bidding = view.findViewById(R.id.tv_bidding);
            tv_bidding_icon = view.findViewById(R.id.tv_bidding_icon);
            tv_otherPay = view.findViewById(R.id.tv_otherPay);
            tv_applyPrepay = view.findViewById(R.id.tv_applyPrepay);

            tv_delayTime = view.findViewById(R.id.tv_delayTime);
            tv_delayStatus = view.findViewById(R.id.tv_delayStatus);
            ll_delay = view.findViewById(R.id.ll_delay);
            // Ticking stops when the row scrolls off screen and restarts on reattach. Because the
            // remaining time comes from the clock, no count is lost.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startCountDown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    cancelCountDown();
                }
            });

        }
    }

    /**
     * Dims the activity window to half opacity while the popup shows. dismiss restores full
     * opacity, so the two should be called in pairs.
     */
    private void showPopUnit(View v) {
        popRefuse.showAtLocation(v, Gravity.CENTER, 0, 0);
        UIUtils.changeWindowAlfa(0.5f, context);
    }

    private void dismiss() {
        popRefuse.dismiss();
        UIUtils.changeWindowAlfa(1f, context);
    }

    /**
     * Has no body. Row timers are stopped by each holder on detach or card click.
     */
    public void cancelCountdowns() {
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    /**
     * refuseClick fires both for a manual refuse tap and after an automatic cancel request
     * succeeds. changeVehicleHistory fires from the history icon.
     */
    public interface OnThreeClick {
        void threeClick(int position);

        void refuseClick(ProductDriverBean driverBean);

        void changeVehicleHistory(ProductDriverBean bean);
    }

}
