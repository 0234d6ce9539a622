/*
 * Shows a driver's waybills as item_order rows and wires each row's buttons by the
 * ProductDriverBean status, advance-pay and assignment fields. Clicks do one of three things:
 * start other activities, post to the backend (contract link, refusal), or drive location
 * reporting. Location reporting goes through UploadTransportWaybillHelper when the test field is
 * true, and through LocationOpenApi's auth, send, pause, restart and stop calls when it is false.
 * Rows share adapter fields: the refusal id, one progress dialog, areaStatus and a single refusal
 * popup built in the constructor. They also read and write MyApplication flags that apply to every
 * row at once.
 */
package com.beltara.driver.driver.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.bean.ShippingNoteInfoCache;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.driver.activity.AdvancePayActivity;
import com.beltara.driver.driver.activity.DriverApplyReplacePayActivity;
import com.beltara.driver.driver.activity.DriverGetWaybillActivity;
import com.beltara.driver.driver.activity.ProductDetailActivity;
import com.beltara.driver.driver.activity.UpImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.UploadTransportWaybillHelper;
import com.beltara.driver.helper.UploadTransportWaybillServiceHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.NetConnectedUtil;
import com.beltara.driver.utils.NewsUtil;
import com.beltara.driver.utils.OpenApiUtil;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.UserUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

/**
 * Rows are bound from mList, which only refresh and more change. statusMap and colorMap are filled
 * when the first holder is created, so they are populated before any bind.
 */
public class WaybillChangeFragmentAdapter extends RecyclerView.Adapter<WaybillChangeFragmentAdapter.ViewHolder> {
    /**
     * refuse() calls refuseClick on this callback without a null check after the server accepts a
     * refusal, so it must be set before the refusal popup can be sent.
     */
    public OnThreeClick onThreeClick;
    /**
     * Only the value 0 installs the refuse dialog on tv_text1 and the detail launch on tv_text2 in
     * the mType block of onBindViewHolder; other values skip that block.
     */
    private final int mType;
    private final Activity context;
    /**
     * Holds the constructor's id argument; it is separate from the id field that refuse() posts.
     */
    private int userId = -1;
    private List<ProductDriverBean> mList;
    boolean testPingtai = true;
    private Fragment fragment;
    private PopupWindow popRefuse;
    private TextView tv_close;
    private EditText et_reason;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    /**
     * Waybill id that refuse() posts, shared by all rows. The refuse dialog's positive button, the
     * arrival button and the signed-goods button write it, so it always holds the last row acted
     * on.
     */
    private int id;
    private TextView tv_send;
    private TextView tv_4;
    private TextView tv_location;
    private TextView tv_pause;
    private TextView tv_restart;
    private TextView endLat;
    private TextView endLng;
    private TextView startLat;
    private TextView startLng;
    /**
     * One progress dialog for the whole adapter. Each send, pause or restart click replaces it,
     * and the callbacks dismiss whatever the field holds when they run, so overlapping actions on
     * two rows can dismiss the newer dialog.
     */
    private ProgressDialog dialog;
    private TextView tv_show_route;
    private TextView tv_rest_weight;
    /**
     * Fallback for coordinates and address text when a row's own start or end longitude or
     * latitude is null. It is a freshly built bean, so the fallback carries whatever that bean
     * defaults to.
     */
    private ProductDriverBean driverBean = new ProductDriverBean();
    private ProductDriverBean productBean = new ProductDriverBean();
    private TextView clean_cache;
    /**
     * Sent as the "status" parameter by httpToLookHeTong. Every bind overwrites it with that row's
     * area, and the contract click sets it again just before the request, so the clicked row's
     * area is the one posted.
     */
    int areaStatus = -1;
    /**
     * When true, the location, pause, restart and arrival buttons only call the upload helpers;
     * the LocationOpenApi branches run only when it is false.
     */
    boolean test = true;
    UploadTransportWaybillHelper uploadTransportWaybillHelper = UploadTransportWaybillHelper.getInstance();
    /**
     * Status code to label and status code to hex color; onCreateViewHolder fills both with the
     * same five keys (0, 3, 4, 5, 6).
     */
    private Map<Integer, String> statusMap = new HashMap<>();
    private Map<Integer, String> colorMap = new HashMap<>();
    /**
     * Created and started only by locationByAmap.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Builds the refusal popup once here, so every row reuses the same popup and reason field. The
     * id argument becomes userId.
     */
    public WaybillChangeFragmentAdapter(Activity context, Fragment fragment, int type, int id) {
        this.context = context;
        this.fragment = fragment;
        this.userId = id;
        mList = new ArrayList<>();
        this.mType = type;
        initPopRefuse();
    }

    @Override
    public WaybillChangeFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot false, so RecyclerView adds the item view
        // itself and the layout params come from the parent.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        WaybillChangeFragmentAdapter.ViewHolder holder = new WaybillChangeFragmentAdapter.ViewHolder(view);
        // Runs for every new holder. put replaces the value for an existing key, so repeated calls
        // leave the same five status labels and colors.
        statusMap.put(0, "待提货");
        statusMap.put(3, "运输中");
        statusMap.put(4, "待审核");
        statusMap.put(5, "待结算");
        statusMap.put(6, "已结算");

        colorMap.put(0, "#D0AB83");
        colorMap.put(3, "#ce4031");
        colorMap.put(4, "#38894F");
        colorMap.put(5, "#F34F85");
        colorMap.put(6, "#666666");
        return holder;
    }

    /**
     * Asks the helper to start uploading for the given traffic id. execute runs only when
     * resetOutSide returns true; otherwise the click does nothing and shows no message. The pause
     * and restart methods below differ only in the action string.
     */
    private void sendLocationUpload(String id) {
        if (uploadTransportWaybillHelper.resetOutSide()) {
            uploadTransportWaybillHelper.execute(context, id, "SEND");
        }
    }

    private void pauseLocationUpload(String id) {
        if (uploadTransportWaybillHelper.resetOutSide()) {
            uploadTransportWaybillHelper.execute(context, id, "PAUSE");
        }
    }

    private void restartLocationUpload(String id) {
        if (uploadTransportWaybillHelper.resetOutSide()) {
            uploadTransportWaybillHelper.execute(context, id, "RESTART");
        }
    }

    /**
     * Unlike the three methods above, this ignores the result of resetOutSide and always asks the
     * service helper to stop the local upload and then the location upload for the traffic id.
     */
    private void stopLocationUpload(String id) {
        UploadTransportWaybillServiceHelper uploadTransportWaybillServiceHelper = UploadTransportWaybillServiceHelper.getInstance();
        uploadTransportWaybillServiceHelper.resetOutSide();
        uploadTransportWaybillServiceHelper.stopLocalUpload(context, id);
        uploadTransportWaybillServiceHelper.stopUploadLocation(context, id);
    }

    /**
     * Opens the image upload screen with the three image fields and the shipment code. Here "id"
     * carries add_id and "yund_id" carries the bean id, while the other UpImgActivity launches in
     * this class put the bean id under "id" and send no "yund_id".
     */
    private void unloadWaybill(ProductDriverBean driverBean) {
        Intent intent = new Intent(context, UpImgActivity.class);
        intent.putExtra("fh_pic", driverBean.getPic());
        intent.putExtra("sh_pic", driverBean.getShd());
        intent.putExtra("xh_pic", driverBean.getXh_img());
        intent.putExtra("id", driverBean.getAdd_id());
        intent.putExtra("yund_id", driverBean.getId());
        intent.putExtra("code", driverBean.getShipmentCode());
        context.startActivity(intent);
    }

    /**
     * Order matters: later blocks overwrite what earlier ones set. The sj_id block at the end can
     * show tv_text1 again and hide tv_text2 and the contract button whatever the status branch
     * chose. Because holders are recycled, each branch must set or clear the views it relies on.
     */
    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    @Override
    public void onBindViewHolder(final WaybillChangeFragmentAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ProductDriverBean driverManifestBean = mList.get(position);
        // Overwritten on every bind, so between binds it holds the area of whichever row was bound
        // last.
        areaStatus = driverManifestBean.getArea();
        holder.ll_show_wight.setVisibility(View.GONE);

        UserUtil.showTextViewIcon(context, holder.tv_advance_icon, driverManifestBean.getIs_advance());
        UserUtil.showTextViewIcon(context, holder.tv_bidding_icon, driverManifestBean.getIs_bidding());
        UserUtil.showTextViewIcon(context, holder.tv_monthPay_icon, driverManifestBean.getYuejie());


        // Shows "add_id-id"; for example add_id 12 and id 345 give "12-345". The text is then read
        // back as yd_num and used as the shipping note number in every LocationOpenApi call for
        // this row.
        holder.tv_id.setText(driverManifestBean.getAdd_id() + "-" + driverManifestBean.getId());
        final String yd_num = holder.tv_id.getText().toString();
        // The traffic id, not yd_num, is what the upload helpers receive.
        final String waybillId = driverManifestBean.getTraffic_id();
        MediaService.getInstance().displayPic(context, AppNetConfig.getImageBaseUrl(driverManifestBean.getHpic()), holder.iv_photo);
        holder.tv_ship_address.setText(driverManifestBean.getShip_address());
        holder.tv_to_address.setText(driverManifestBean.getTo_address());
        holder.tv_weight.setText(driverManifestBean.getWeight() + "吨");
        holder.tv_rest_weight.setText(driverManifestBean.getSy_weight() + "吨");
        holder.txtName.setText(driverManifestBean.getName());
        holder.tv_money.setText("¥" + driverManifestBean.getPrice());
        // Rows waiting for pickup (0) and in transport (3) get the route button, labelled for the
        // loading or unloading place. Its click goes to getWaybillInfo, which only shows a toast.
        if (driverManifestBean.getStatus() == 0 || driverManifestBean.getStatus() == 3) {
            // 待提货 status=0，运输中的（接单的司机）status=3
            holder.tv_show_route.setVisibility(View.VISIBLE);
            if (driverManifestBean.getStatus() == 0) {
                holder.tv_show_route.setText("装货地点");
            } else if (driverManifestBean.getStatus() == 3) {
                holder.tv_show_route.setText("卸货地点");
            }
            holder.tv_show_route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getWaybillInfo(driverManifestBean.getMain_id(), driverManifestBean.getSub_id(), driverManifestBean.getStatus());
                }
            });

            // Opens the product detail through the fragment, so the result goes to the fragment
            // with request code 1. For status 3 this listener is replaced by the arrival handler
            // further down.
            holder.tv_text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("id", driverManifestBean.getAdd_id());
                    intent.putExtra("sendId", driverManifestBean.getId());
                    intent.putExtra("type", 1);
                    intent.putExtra("area", driverManifestBean.getArea());
                    intent.putExtra("isTest", driverManifestBean.getIs_test());
                    intent.putExtra("needCheck", true);
                    fragment.startActivityForResult(intent, 1);
                }
            });

        }

        // Advance-pay rows show both pay views. is_pay 0 to 3 picks the text, color and enabled
        // state. A value outside 0 to 3 leaves the text from the last row this holder showed.
        if (1 == driverManifestBean.getIs_advance()) {
            holder.tv_bro_pay.setVisibility(View.VISIBLE);
            holder.tv_bro_pay_detail.setVisibility(View.VISIBLE);
            String pay_money = driverManifestBean.getPay_money();
            int is_pay = driverManifestBean.getIs_pay();
            switch (is_pay) {
                case 0:
                    holder.tv_bro_pay.setText(String.format("申请预付运费"));
                    holder.tv_bro_pay.setTextColor(context.getResources().getColor(R.color.blue_home));
                    holder.tv_bro_pay.setEnabled(true);
                    // With nothing paid yet there is no breakdown to show, so the detail view is
                    // hidden and only the apply button remains.
                    holder.tv_bro_pay_detail.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.tv_bro_pay.setText(String.format("已预付金额:" + pay_money) + "元");
                    holder.tv_bro_pay.setTextColor(context.getResources().getColor(R.color.green));
                    // Disabling the view stops clicks on it, so the AdvancePayActivity listener
                    // set below only fires in the is_pay 0 case.
                    holder.tv_bro_pay.setEnabled(false);
                    break;
                case 2:
                    holder.tv_bro_pay.setText(String.format("预付中,预付金额:" + pay_money));
                    holder.tv_bro_pay.setTextColor(context.getResources().getColor(R.color.oriange1));
                    holder.tv_bro_pay.setEnabled(false);
                    break;
                case 3:
                    holder.tv_bro_pay.setText(String.format("预付失败"));
                    holder.tv_bro_pay.setTextColor(context.getResources().getColor(R.color.red1));
                    holder.tv_bro_pay.setEnabled(false);
                    break;
            }
            // Only status 5 rows reach the replace-pay view. The examine status sets its text and
            // color, and its value is captured in a final local so the click handler sees the
            // value from bind time.
            if (driverManifestBean.getStatus() == 5) {
                final int examineStatus = driverManifestBean.getExamine_status();
                switch (examineStatus) {
                    case 0:
                        holder.tv_otherPay.setText("申请代付");
                        break;
                    case 1:
                        holder.tv_otherPay.setText("代付审核中");
                        holder.tv_otherPay.setTextColor(context.getResources().getColor(R.color.txt_color_55));
                        break;
                    case 2:
                        holder.tv_otherPay.setText("代付已通过");
                        holder.tv_otherPay.setTextColor(context.getResources().getColor(R.color.green));
                        break;
                    case 3:
                        holder.tv_otherPay.setText("代付已拒绝");
                        holder.tv_otherPay.setTextColor(context.getResources().getColor(R.color.red1));
                        break;
                }
                // The view is hidden whether or not a text was set above, so the click handler
                // below takes effect only if something else makes tv_otherPay visible.
                holder.tv_otherPay.setVisibility(View.GONE);
                holder.tv_otherPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only status 0 or 3 opens DriverApplyReplacePayActivity. The activity is
                        // started from context with request code 45, so that result goes to the
                        // activity, not the fragment.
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
        } else {
            holder.tv_bro_pay.setVisibility(View.GONE);
            holder.tv_bro_pay_detail.setVisibility(View.GONE);
        }
        //1=已预付金额，2=预付中，3=预付失败
        if (driverManifestBean.getStatus() != 3 && driverManifestBean.getIs_pay() == 0) {
            // Overrides the advance block: any row not in transport whose is_pay is 0 loses both
            // pay views. For example, status 0 with is_advance 1 and is_pay 0 first shows the
            // apply text and is then hidden here.
            holder.tv_bro_pay.setVisibility(View.GONE);
            holder.tv_bro_pay_detail.setVisibility(View.GONE);
        }
        // Only statuses 0, 3, 4, 5 and 6 set a label and color; any other status keeps the
        // recycled holder's label. The sj_id block near the end can still replace the text.
        int status = driverManifestBean.getStatus();
        if (statusMap.containsKey(status)) {
            holder.tv_mark.setText(statusMap.get(status));
            holder.tv_mark.setTextColor(Color.parseColor(colorMap.get(status)));
        }
        // The contract button appears only when HTsn is non-empty. Its click fetches the contract
        // link for that number.
        if (!TextUtils.isEmpty(driverManifestBean.getHTsn())) {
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
        if (TextUtils.isEmpty(driverManifestBean.getQrcode()) || "0".equals(driverManifestBean.getQrcode())) {
            holder.txtErWeiMa.setVisibility(View.GONE);
        } else {
            holder.txtErWeiMa.setVisibility(View.GONE);
        }
        // The click requests the bill code only when qrcode is non-empty and not "0", passing
        // add_id as a string and null as the second argument.
        holder.txtErWeiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNetConfig.getImageBaseUrl(driverManifestBean.getQrcode());
                if (!TextUtils.isEmpty(driverManifestBean.getQrcode()) && !"0".equals(driverManifestBean.getQrcode()))
                    MediaService.getInstance().getBillCode(String.valueOf(driverManifestBean.getAdd_id()), null);
            }
        });

        // Sends the bean id as "yd_id" and the price as "money". Because the view is disabled for
        // is_pay 1 to 3, only the not-yet-applied state reaches this handler.
        holder.tv_bro_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdvancePayActivity.class);
                intent.putExtra("yd_id", driverManifestBean.getId());
                intent.putExtra("money", driverManifestBean.getPrice());
                context.startActivity(intent);
            }
        });
        // Both amounts are cut, not rounded, to two decimals before the subtraction. For example,
        // pay_money "1000.009" and commission "6.005" become 1000.00 and 6.00, giving 994.00. Both
        // fields must parse as numbers: Double.valueOf throws on null or non-numeric text.
        holder.tv_bro_pay_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal valueOf = BigDecimal.valueOf(Double.valueOf(driverManifestBean.getPay_money()));
                BigDecimal pay_money = valueOf.setScale(2, RoundingMode.DOWN);
                BigDecimal valueOf2 = BigDecimal.valueOf(Double.valueOf(driverManifestBean.getCommission()));
                BigDecimal commission = valueOf2.setScale(2, RoundingMode.DOWN);
                BigDecimal finallyPay = pay_money.subtract(commission);
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
                normalDialog.setTitle("预付明细").setIcon(android.R.drawable.ic_dialog_info);
                String msg = "预付金额：" + pay_money + "元" + "\n扣除手续费：" + commission + "元" + "\n实际到账：" + finallyPay + "元";
                normalDialog.setMessage(msg);
                // The close button needs no body because an AlertDialog button press dismisses the
                // dialog.
                normalDialog.setPositiveButton("关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                normalDialog.show();
            }
        });
        // Only adapters built with type 0 get the refuse confirmation and the detail launch.
        // Status 3 rows later hide tv_text1 and replace the tv_text2 listener.
        if (mType == 0) {
            holder.tv_text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("拒绝后请刷新界面再重新接单，确定要拒绝吗");
                    builder.setPositiveButton("取消接单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Status 5 rows with is_sign 0 close the dialog without opening the
                            // refusal popup.
                            if (driverManifestBean.getStatus() == 5 && driverManifestBean.getIs_sign() == 0) {
                                return;
                            }
                            // id must be written before the popup opens, because refuse() posts
                            // the field, not a value captured from this row.
                            id = driverManifestBean.getId();
                            showPopUnit(holder.itemView);
                        }
                    });
                    builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                }
            });
            holder.tv_text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("id", driverManifestBean.getAdd_id());
                    intent.putExtra("sendId", driverManifestBean.getId());
                    intent.putExtra("type", 1);
                    intent.putExtra("area", driverManifestBean.getArea());
                    intent.putExtra("isTest", driverManifestBean.getIs_test());
                    intent.putExtra("needCheck", true);
                    fragment.startActivityForResult(intent, 1);
                }
            });
        }
        // Recycled holders may still carry the location, pause and restart handlers from an
        // earlier transport row, so other statuses drop them here.
        if (driverManifestBean.getStatus() != 3) {
            holder.tv_location.setOnClickListener(null);
            holder.tv_pause.setOnClickListener(null);
            holder.tv_restart.setOnClickListener(null);
        }
        if (driverManifestBean.getStatus() == 3) {
            // Builds the shipping note once per bind for the send button. Each coordinate comes
            // from the row when non-null and from driverBean otherwise. The pause, restart and
            // arrival handlers build their own copies the same way at click time.
            final ShippingNoteInfo infoTemp = new ShippingNoteInfo();
            infoTemp.setShippingNoteNumber(yd_num);
            infoTemp.setSerialNumber(driverManifestBean.getFd_num());
            infoTemp.setStartCountrySubdivisionCode(driverManifestBean.getShip_code());
            infoTemp.setEndCountrySubdivisionCode(driverManifestBean.getTo_code());
            if (driverManifestBean.getStartLongitude() != null) {
                infoTemp.setStartLongitude(driverManifestBean.getStartLongitude());
            } else {
                infoTemp.setStartLongitude(driverBean.getStartLongitude());
            }
            if (driverManifestBean.getStartLatitude() != null) {
                infoTemp.setStartLatitude(driverManifestBean.getStartLatitude());
            } else {
                infoTemp.setStartLatitude(driverBean.getStartLatitude());
            }
            if (driverManifestBean.getEndLongitude() != null) {
                infoTemp.setEndLongitude(driverManifestBean.getEndLongitude());
            } else {
                infoTemp.setEndLongitude(driverBean.getEndLongitude());
            }
            if (driverManifestBean.getEndLatitude() != null) {
                infoTemp.setEndLatitude(driverManifestBean.getEndLatitude());
            } else {
                infoTemp.setEndLatitude(driverBean.getEndLatitude());
            }
            // Location text is filled in only while the getter still returns null, and then comes
            // from driverBean's address fields, not from the row.
            if (infoTemp.getStartLocationText() == null) {
                infoTemp.setStartLocationText(driverBean.getShip_address() + " " + driverBean.getDetail_address());
            }
            if (infoTemp.getEndLocationText() == null) {
                infoTemp.setEndLocationText(driverBean.getTo_address() + " " + driverBean.getTo_detail_address());
            }
            infoTemp.setVehicleNumber(driverManifestBean.getCph());
            infoTemp.setDriverName(driverManifestBean.getSjxm());
            ShippingNoteInfoCache temp = new ShippingNoteInfoCache(infoTemp);
            // Without coarse location permission the click only requests it. The accept callback
            // is empty, so the user has to tap again after granting.
            holder.tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        PermissionRequestUtils.checkLocationPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                            @Override
                            public void reject() {
                                UIUtils.toastShort("已拒绝权限");
                            }

                            @Override
                            public void accept() {

                            }
                        });
                    } else {
                        // When test is true, the click only asks the helper to send for the
                        // traffic id, and every check below is skipped.
                        if (test) {
                            sendLocationUpload(waybillId);
                        } else {
                            // Rows marked is_test 1 only record context in
                            // MyApplication.jtbActivity and stop. uploadStateLocation false stops
                            // with no message.
                            if (driverManifestBean.getIs_test() == 1) {
                                MyApplication.jtbActivity = context;
                                return;
                            }

                            if (!MyApplication.uploadStateLocation) {
                                return;
                            }
                            // The check uses &&, so it stops only when both start coordinates are
                            // null; a row missing just one goes on and uses driverBean for the
                            // missing value.
                            if (driverManifestBean.getStartLongitude() == null && driverManifestBean.getStartLatitude() == null) {
                                UIUtils.toast("运单经纬度信息不正确，请联系平台", false);
                                return;
                            }
                            if (NetConnectedUtil.isNetworkConnected(context)) {
                                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                // Any one of the fused, GPS or network providers counts as
                                // location switched on.
                                if (locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    // hasLocationed set in MyApplication blocks a second send and
                                    // shows the do-not-repeat toast, without opening a dialog.
                                    if (MyApplication.hasLocationed) {
                                        UIUtils.toast("正在发送定位，不要重复点击", true);
                                    } else {
                                        dialog = new ProgressDialog(context);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        dialog.setMessage("发送中");
                                        dialog.show();
                                        ShippingNoteInfo shippingNoteInfo = infoTemp;
                                        // Expects a User object cached under the key "user". The
                                        // per-user cache key is the user id followed by
                                        // "shippingNoteInfoCache"; the send and restart callbacks
                                        // write to that same key.
                                        int user_id1 = ((User) CacheUtils.getObject(context, "user")).getUser_id();
                                        ShippingNoteInfoCache cache = (ShippingNoteInfoCache) CacheUtils.getObject(context, user_id1 + "shippingNoteInfoCache");
                                        // 先初始化，再查询所有运单后判断处于暂停还是运输中
                                        OpenApiUtil.auth(shippingNoteInfo.getShippingNoteNumber(), context, new OpenApiUtil.InitFace() {
                                            @SuppressLint("MissingPermission")
                                            @Override
                                            public void onSuccess(List<ShippingNoteInfo> result) {
                                                //判断是否已注册
                                                if (!result.isEmpty()) {
                                                    // A non-empty auth result is searched for this row's
                                                    // yd_num. A match sends a location for the note; no
                                                    // match only shows a toast. An empty result goes to
                                                    // the restart branch instead.
                                                    boolean hasFound = false;
                                                    for (ShippingNoteInfo item : result) {
                                                        //如果已注册则直接发送运单定位
                                                        if (yd_num.equals(item.getShippingNoteNumber())) {
                                                            hasFound = true;
                                                            break;
                                                        }
                                                    }
                                                    if (hasFound) {
                                                        // Sends the locally built note as a one-element
                                                        // array, using the row's cph and sjxm as vehicle and
                                                        // driver.
                                                        OpenApiUtil.send(context, driverManifestBean.getCph(), driverManifestBean.getSjxm(), "发送运单定位", new ShippingNoteInfo[]{shippingNoteInfo}, new OpenApiUtil.InitFace() {
                                                            @Override
                                                            public void onSuccess(List<ShippingNoteInfo> result) {
                                                                if ((dialog != null) && dialog.isShowing()) {
                                                                    dialog.dismiss();
                                                                }
                                                                // Reads the first returned note with no emptiness
                                                                // check, so this path relies on send reporting at
                                                                // least one note. The note is cached per user, and
                                                                // the row switches to showing only pause.
                                                                ShippingNoteInfo usingShippingInfo = result.get(0);
                                                                int user_id = ((User) CacheUtils.getObject(context, "user")).getUser_id();
                                                                ShippingNoteInfoCache shippingNoteInfoCache = new ShippingNoteInfoCache(usingShippingInfo);
                                                                CacheUtils.setObject(context, user_id + "shippingNoteInfoCache", shippingNoteInfoCache);
                                                                holder.tv_pause.setVisibility(View.VISIBLE);
                                                                holder.tv_restart.setVisibility(View.GONE);
                                                                holder.tv_location.setVisibility(View.GONE);
                                                                MyApplication.jtbActivity = context;
                                                                if ((driverManifestBean.getSid() == 0) || (driverManifestBean.getTid() == 0)) {
                                                                    return;
                                                                }
                                                            }

                                                            @Override
                                                            public void onFail(String msg) {
                                                                if ((dialog != null) && dialog.isShowing()) {
                                                                    dialog.dismiss();
                                                                }
                                                                // The string "100045" gets its own handling:
                                                                // successLocationed and hasStoped are set and
                                                                // hasLocationed is cleared. tv_text2 is relabelled
                                                                // to the unload text, all three location buttons are
                                                                // hidden and a chat message is posted. Any other
                                                                // message is only shown in a toast.
                                                                if ("100045".equals(msg)) {
                                                                    UIUtils.toast("运单上传定位已结束", false);
                                                                    MyApplication.successLocationed = true;
                                                                    MyApplication.hasStoped = true;
                                                                    MyApplication.hasLocationed = false;
                                                                    holder.tv_text2.setText("上传卸货单");
                                                                    holder.tv_location.setVisibility(View.GONE);
                                                                    holder.tv_restart.setVisibility(View.GONE);
                                                                    holder.tv_pause.setVisibility(View.GONE);
                                                                    MyApplication.jtbActivity = context;
                                                                    NewsUtil.sendChatMsg(context, "warn", "示例物流", "运单已结束", "已停止发送定位，请上传卸货单和卸货照片");

                                                                } else {
                                                                    UIUtils.toast("发送定位失败：" + msg, false);
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        if ((dialog != null) && dialog.isShowing()) {
                                                            dialog.dismiss();
                                                        }
                                                        UIUtils.toast("SDK缓存未发现该运单，需要先点击暂停", false);
                                                    }
                                                } else {
                                                    if ((dialog != null) && dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                    //如果未注册使用本地缓存运单信息去restart
                                                    holder.tv_restart.setVisibility(View.VISIBLE);
                                                    // Restart is called right away with the same note,
                                                    // and the restart button is shown before the result
                                                    // arrives.
                                                    UIUtils.toast("运单已由交通部暂停，请先点击重启", false);
                                                    LocationOpenApi.restart(context, infoTemp.getVehicleNumber(),
                                                            infoTemp.getDriverName(), "重启运单运输", new ShippingNoteInfo[]{shippingNoteInfo}, new OnResultListener() {
                                                                @Override
                                                                public void onFailure(String code, String msg) {
                                                                    if ((dialog != null) && dialog.isShowing()) {
                                                                        dialog.dismiss();
                                                                    }
                                                                    ShowToast.ShowLongtoast(context, "交通部重启接口调用失败：" + code + ":" + msg);
                                                                    MyLogUtils.debug("交通部重启接口调用失败：" + code + ":" + msg);
                                                                }

                                                                @Override
                                                                public void onSuccess(List<ShippingNoteInfo> result) {
                                                                    if ((dialog != null) && dialog.isShowing()) {
                                                                        dialog.dismiss();
                                                                    }
                                                                    // The returned note replaces the per-user cache only
                                                                    // when restart reports at least one note. The
                                                                    // buttons switch to pause either way.
                                                                    ShippingNoteInfo usingShippingInfo = new ShippingNoteInfo();
                                                                    if (!result.isEmpty()) {
                                                                        usingShippingInfo = result.get(0);
                                                                        int user_id = ((User) CacheUtils.getObject(context, "user")).getUser_id();
                                                                        ShippingNoteInfoCache shippingNoteInfoCache = new ShippingNoteInfoCache(usingShippingInfo);
                                                                        CacheUtils.setObject(context, user_id + "shippingNoteInfoCache", shippingNoteInfoCache);
                                                                    }
                                                                    holder.tv_pause.setVisibility(View.VISIBLE);
                                                                    holder.tv_restart.setVisibility(View.GONE);
                                                                    holder.tv_location.setVisibility(View.GONE);
                                                                    MyLogUtils.debug("交通部重启接口调用成功：");
                                                                    MyApplication.jtbActivity = context;
                                                                    NewsUtil.sendChatMsg(context, "warn", "示例物流", "运单重启成功", "运单已重启，请发送定位");
                                                                    UIUtils.toast("交通部重启运单成功,请发送定位", false);
                                                                }
                                                            });
                                                }
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                // Auth failure also dismisses the dialog, so the
                                                // spinner never outlives any of the callbacks in
                                                // this chain.
                                                UIUtils.toast("交通部认证接口请求失败：" + msg, false);
                                                if ((dialog != null) && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }

                                } else {
                                    UIUtils.toast("定位未开启，请手动打开定位开关", false);
                                    // With every provider off, a toast appears and then a confirm
                                    // dialog whose confirm button opens the system location
                                    // settings.
                                    PopViewUtils.showButtonConfirmOption(context, new Tip("请先开启定位服务", "未开启定位服务开关，请前往开启", "去开启", "暂不开启"), new PopViewUtils.OnConfirmResultCallback() {
                                        @Override
                                        public void confirm() {
                                            Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            context.startActivity(intent1);
                                        }

                                        @Override
                                        public void cancel() {

                                        }

                                    });
                                }
                            } else {
                                // Without a network, nothing else is attempted.
                                UIUtils.toast("网络未连接,请先手动连接网络", false);
                            }
                        }
                    }
                }
            });
            holder.tv_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When test is true, pause only asks the helper to pause the traffic id.
                    if (test) {
                        pauseLocationUpload(waybillId);
                    } else {
                        if (driverManifestBean.getIs_test() == 1) {
                            return;
                        }
                        if (!MyApplication.uploadStateLocation) {
                            return;
                        }
                        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            UIUtils.toast("未获取到定位权限！请检查定位权限", false);
                            return;
                        }
                        dialog = new ProgressDialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("暂停中");
                        dialog.show();
                        // auth is started here, but pause is issued straight after it rather than
                        // from auth's success callback, so the two requests proceed independently.
                        // Only auth's failure is reported.
                        OpenApiUtil.auth(infoTemp.getShippingNoteNumber(), context, new OpenApiUtil.InitFace() {
                            @Override
                            public void onSuccess(List<ShippingNoteInfo> result) {

                            }

                            @Override
                            public void onFail(String msg) {
                                ShowToast.ShowLongtoast(context, "交通部初始化 : " + msg);
                            }
                        });
                        // The SDK calls take an array of notes. noteInfo is the same object as the
                        // array's only element, so the setters below fill in the entry that is
                        // passed to pause.
                        final ShippingNoteInfo[] shippingNoteInfo = {new ShippingNoteInfo()};
                        ShippingNoteInfo noteInfo = shippingNoteInfo[0];
                        noteInfo.setShippingNoteNumber(yd_num);
                        noteInfo.setSerialNumber(driverManifestBean.getFd_num());
                        noteInfo.setStartCountrySubdivisionCode(driverManifestBean.getShip_code());
                        noteInfo.setEndCountrySubdivisionCode(driverManifestBean.getTo_code());
                        if (driverManifestBean.getStartLongitude() != null) {
                            noteInfo.setStartLongitude(driverManifestBean.getStartLongitude());
                        } else {
                            noteInfo.setStartLongitude(driverBean.getStartLongitude());
                        }
                        if (driverManifestBean.getStartLatitude() != null) {
                            noteInfo.setStartLatitude(driverManifestBean.getStartLatitude());
                        } else {
                            noteInfo.setStartLatitude(driverBean.getStartLatitude());
                        }
                        if (driverManifestBean.getEndLongitude() != null) {
                            noteInfo.setEndLongitude(driverManifestBean.getEndLongitude());
                        } else {
                            noteInfo.setEndLongitude(driverBean.getEndLongitude());
                        }
                        if (driverManifestBean.getEndLatitude() != null) {
                            noteInfo.setEndLatitude(driverManifestBean.getEndLatitude());
                        } else {
                            noteInfo.setEndLatitude(driverBean.getEndLatitude());
                        }
                        if (noteInfo.getStartLocationText() == null) {
                            noteInfo.setStartLocationText(driverBean.getShip_address() + " " + driverBean.getDetail_address());
                        }
                        if (noteInfo.getEndLocationText() == null) {
                            noteInfo.setEndLocationText(driverBean.getTo_address() + " " + driverBean.getTo_detail_address());
                        }
                        noteInfo.setVehicleNumber(driverManifestBean.getCph());
                        noteInfo.setDriverName(driverManifestBean.getSjxm());
                        // The dialog is dismissed in both outcomes. Success clears hasLocationed
                        // and swaps the row to the restart button.
                        LocationOpenApi.pause(context, noteInfo.getVehicleNumber(),
                                noteInfo.getDriverName(), "暂停运单运输", shippingNoteInfo, new OnResultListener() {
                                    @Override
                                    public void onFailure(String code, String msg) {
                                        if ((dialog != null) && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        // Failure code "888884" shows a specific toast and returns
                                        // without logging; other codes are toasted and logged.
                                        if ("888884".equals(code)) {
                                            UIUtils.toast("运单已被交通部暂停，请重启运单", false);
                                            return;
                                        }
                                        ShowToast.ShowLongtoast(context, "交通部暂停接口调用失败：" + code + ":" + msg);
                                        MyLogUtils.debug("交通部暂停接口调用失败：" + code + ":" + msg);
                                    }

                                    @Override
                                    public void onSuccess(List<ShippingNoteInfo> result) {
                                        if ((dialog != null) && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        MyApplication.hasLocationed = false;
                                        holder.tv_pause.setVisibility(View.GONE);
                                        holder.tv_restart.setVisibility(View.VISIBLE);
                                        ShowToast.ShowLongtoast(context, "交通部暂停运单成功");
                                        MyLogUtils.debug("交通部暂停该接口调用成功：");
                                        // Stores 2 under "LocationStatus" after a successful
                                        // pause.
                                        CacheUtils.saveCacheInt("LocationStatus", context, 2);
                                        MyApplication.jtbActivity = context;
                                        NewsUtil.sendChatMsg(context, "warn", "示例物流", "暂停成功", "交通部暂停运单请求成功");
                                        if ((driverManifestBean.getSid() == 0) || (driverManifestBean.getTid() == 0)) {
                                            return;
                                        }
                                    }
                                });

                    }
                }
            });
            holder.clean_cache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.tv_restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When test is true, restart only asks the helper to restart the traffic id.
                    if (test) {
                        restartLocationUpload(waybillId);
                    } else {
                        if (driverManifestBean.getIs_test() == 1) {
                            return;
                        }

                        if (!MyApplication.uploadStateLocation) {
                            return;
                        }
                        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            UIUtils.toast("未获取到定位权限！请检查定位权限", false);
                            return;
                        }
                        dialog = new ProgressDialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("重启中");
                        dialog.show();
                        final ShippingNoteInfo[] shippingNoteInfo = {new ShippingNoteInfo()};
                        ShippingNoteInfo noteInfo = shippingNoteInfo[0];
                        noteInfo.setShippingNoteNumber(yd_num);
                        noteInfo.setSerialNumber(driverManifestBean.getFd_num());
                        noteInfo.setStartCountrySubdivisionCode(driverManifestBean.getShip_code());
                        noteInfo.setEndCountrySubdivisionCode(driverManifestBean.getTo_code());
                        if (driverManifestBean.getStartLongitude() != null) {
                            noteInfo.setStartLongitude(driverManifestBean.getStartLongitude());
                        } else {
                            noteInfo.setStartLongitude(driverBean.getStartLongitude());
                        }
                        if (driverManifestBean.getStartLatitude() != null) {
                            noteInfo.setStartLatitude(driverManifestBean.getStartLatitude());
                        } else {
                            noteInfo.setStartLatitude(driverBean.getStartLatitude());
                        }
                        if (driverManifestBean.getEndLongitude() != null) {
                            noteInfo.setEndLongitude(driverManifestBean.getEndLongitude());
                        } else {
                            noteInfo.setEndLongitude(driverBean.getEndLongitude());
                        }
                        if (driverManifestBean.getEndLatitude() != null) {
                            noteInfo.setEndLatitude(driverManifestBean.getEndLatitude());
                        } else {
                            noteInfo.setEndLatitude(driverBean.getEndLatitude());
                        }
                        if (noteInfo.getStartLocationText() == null) {
                            noteInfo.setStartLocationText(driverBean.getShip_address() + " " + driverBean.getDetail_address());
                        }
                        if (noteInfo.getEndLocationText() == null) {
                            noteInfo.setEndLocationText(driverBean.getTo_address() + " " + driverBean.getTo_detail_address());
                        }
                        noteInfo.setVehicleNumber(driverManifestBean.getCph());
                        noteInfo.setDriverName(driverManifestBean.getSjxm());
                        // The locally built note is cached before restart is called. On success it
                        // is replaced by the note restart returns, if there is one.
                        int user_id = ((User) CacheUtils.getObject(context, "user")).getUser_id();
                        ShippingNoteInfoCache shippingNoteInfoCache = new ShippingNoteInfoCache(noteInfo);
                        CacheUtils.setObject(context, user_id + "shippingNoteInfoCache", shippingNoteInfoCache);
                        LocationOpenApi.restart(context, noteInfo.getVehicleNumber(),
                                noteInfo.getDriverName(), "重启运单运输", shippingNoteInfo, new OnResultListener() {
                                    @Override
                                    public void onFailure(String code, String msg) {
                                        if ((dialog != null) && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        ShowToast.ShowLongtoast(context, "交通部重启接口调用失败：" + code + ":" + msg);
                                        MyLogUtils.debug("交通部重启接口调用失败：" + code + ":" + msg);
                                    }

                                    @Override
                                    public void onSuccess(List<ShippingNoteInfo> result) {
                                        // Success shows only the pause button and posts a chat
                                        // message saying the waybill was restarted.
                                        if ((dialog != null) && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        ShippingNoteInfo usingShippingInfo = new ShippingNoteInfo();
                                        if (!result.isEmpty()) {
                                            usingShippingInfo = result.get(0);
                                            int user_id = ((User) CacheUtils.getObject(context, "user")).getUser_id();
                                            ShippingNoteInfoCache shippingNoteInfoCache = new ShippingNoteInfoCache(usingShippingInfo);
                                            CacheUtils.setObject(context, user_id + "shippingNoteInfoCache", shippingNoteInfoCache);
                                        }
                                        holder.tv_pause.setVisibility(View.VISIBLE);
                                        holder.tv_restart.setVisibility(View.GONE);
                                        holder.tv_location.setVisibility(View.GONE);
                                        MyLogUtils.debug("交通部重启接口调用成功：");
                                        MyApplication.jtbActivity = context;
                                        NewsUtil.sendChatMsg(context, "warn", "示例物流", "运单重启成功", "运单已重启，请发送定位");
                                        UIUtils.toast("交通部重启运单成功,请发送定位", false);
                                    }
                                });
                    }
                }
            });
            // Transport rows never show the refuse button. The tv_text2 label depends on
            // MyApplication.hasStoped, which is app-wide, so every transport row gets the same
            // label.
            holder.tv_text1.setVisibility(View.GONE);
            if (MyApplication.hasStoped) {
                holder.tv_text2.setText("上传卸货单");
                holder.tv_text2.setVisibility(View.VISIBLE);
            } else {
                holder.tv_text2.setText("我已到达");
                holder.tv_text2.setVisibility(View.VISIBLE);
            }
            holder.tv_text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When test is true, rows not marked is_test 1 stop the upload for the traffic
                    // id, and every row then opens the image upload screen through unloadWaybill.
                    if (test) {
                        if (driverManifestBean.getIs_test() != 1) {
                            stopLocationUpload(waybillId);
                        }
                        unloadWaybill(driverManifestBean);
                    } else {
                        // Rows marked is_test 1, and any row while uploadStateLocation is false,
                        // skip LocationOpenApi. They mark the app stopped, hide the location
                        // buttons and open UpImgActivity directly.
                        if (driverManifestBean.getIs_test() == 1) {
                            if ((dialog != null) && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            MyApplication.hasStoped = true;
                            MyApplication.hasLocationed = false;
                            holder.tv_location.setVisibility(View.GONE);
                            holder.tv_restart.setVisibility(View.GONE);
                            holder.tv_pause.setVisibility(View.GONE);

                            Intent intent = new Intent(context, UpImgActivity.class);
                            intent.putExtra("fh_pic", driverManifestBean.getPic());
                            intent.putExtra("sh_pic", driverManifestBean.getShd());
                            intent.putExtra("xh_pic", driverManifestBean.getXh_img());
                            intent.putExtra("id", driverManifestBean.getId());
                            intent.putExtra("code", driverManifestBean.getShipmentCode());
                            context.startActivity(intent);
                            return;
                        }
                        if (!MyApplication.uploadStateLocation) {
                            if ((dialog != null) && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            MyApplication.hasStoped = true;
                            MyApplication.hasLocationed = false;
                            holder.tv_location.setVisibility(View.GONE);
                            holder.tv_restart.setVisibility(View.GONE);
                            holder.tv_pause.setVisibility(View.GONE);
                            Intent intent = new Intent(context, UpImgActivity.class);
                            intent.putExtra("fh_pic", driverManifestBean.getPic());
                            intent.putExtra("sh_pic", driverManifestBean.getShd());
                            intent.putExtra("xh_pic", driverManifestBean.getXh_img());
                            intent.putExtra("id", driverManifestBean.getId());
                            intent.putExtra("code", driverManifestBean.getShipmentCode());
                            context.startActivity(intent);
                            return;
                        }
                        // As with the send button, the coordinate check fails only when both start
                        // values are null.
                        if (driverManifestBean.getStartLongitude() == null && driverManifestBean.getStartLatitude() == null) {
                            UIUtils.toast("运单经纬度信息不正确，请联系平台", false);
                            return;
                        }

                        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            UIUtils.toast("未获取到定位权限！请检查定位权限", false);
                            return;
                        }

                        id = driverManifestBean.getId();
                        // When hasStoped is already set, there is nothing to stop, so the row goes
                        // straight to the image upload screen.
                        if (MyApplication.hasStoped) {
                            if ((driverManifestBean.getSid() != 0) && (driverManifestBean.getTid() != 0)) {
                                driverManifestBean.getTrid();
                            }
                            MyApplication.hasStoped = true;
                            MyApplication.hasLocationed = false;
                            holder.tv_location.setVisibility(View.GONE);
                            holder.tv_restart.setVisibility(View.GONE);
                            holder.tv_pause.setVisibility(View.GONE);

                            Intent intent = new Intent(context, UpImgActivity.class);

                            intent.putExtra("fh_pic", driverManifestBean.getPic());
                            intent.putExtra("sh_pic", driverManifestBean.getShd());
                            intent.putExtra("xh_pic", driverManifestBean.getXh_img());
                            intent.putExtra("id", driverManifestBean.getId());
                            intent.putExtra("code", driverManifestBean.getShipmentCode());
                            context.startActivity(intent);
                            return;
                        }
                        // 可以结束运单
                        String shippingNoteCode = UUID.randomUUID().toString();
                        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
                        shippingNoteInfo.setShippingNoteNumber(yd_num);
                        shippingNoteInfo.setSerialNumber(driverManifestBean.getFd_num());
                        shippingNoteInfo.setStartCountrySubdivisionCode(driverManifestBean.getShip_code());
                        shippingNoteInfo.setEndCountrySubdivisionCode(driverManifestBean.getTo_code());
                        if (driverManifestBean.getStartLongitude() != null) {
                            shippingNoteInfo.setStartLongitude(driverManifestBean.getStartLongitude());
                        } else {
                            shippingNoteInfo.setStartLongitude(driverBean.getStartLongitude());
                        }
                        if (driverManifestBean.getStartLatitude() != null) {
                            shippingNoteInfo.setStartLatitude(driverManifestBean.getStartLatitude());
                        } else {
                            shippingNoteInfo.setStartLatitude(driverBean.getStartLatitude());
                        }
                        if (driverManifestBean.getEndLongitude() != null) {
                            shippingNoteInfo.setEndLongitude(driverManifestBean.getEndLongitude());
                        } else {
                            shippingNoteInfo.setEndLongitude(driverBean.getEndLongitude());
                        }
                        if (driverManifestBean.getEndLatitude() != null) {
                            shippingNoteInfo.setEndLatitude(driverManifestBean.getEndLatitude());
                        } else {
                            shippingNoteInfo.setEndLatitude(driverBean.getEndLatitude());
                        }
                        if (shippingNoteInfo.getStartLocationText() == null) {
                            shippingNoteInfo.setStartLocationText(driverBean.getShip_address() + " " + driverBean.getDetail_address());
                        }
                        if (shippingNoteInfo.getEndLocationText() == null) {
                            shippingNoteInfo.setEndLocationText(driverBean.getTo_address() + " " + driverBean.getTo_detail_address());
                        }
                        shippingNoteInfo.setVehicleNumber(driverManifestBean.getCph());
                        shippingNoteInfo.setDriverName(driverManifestBean.getSjxm());
                        // The row's area is handed to OpenApiUtil before auth is called.
                        OpenApiUtil.saveArea(driverManifestBean.getArea());
                        Log.e("waybill", "初始化成功");

                        final ShippingNoteInfo[] shippingNoteInfo1 = {shippingNoteInfo};
                        Log.e("waybill", "结束订单");
                        // Unlike pause, stop is issued only from inside auth's success callback.
                        // If auth fails, only its message is shown.
                        OpenApiUtil.auth(shippingNoteInfo.getShippingNoteNumber(), context, new OpenApiUtil.InitFace() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onSuccess(List<ShippingNoteInfo> result) {
                                // A successful stop sets hasStoped, clears hasLocationed, posts a
                                // chat message and opens UpImgActivity. A failed stop toasts the
                                // code and message.
                                LocationOpenApi.stop(context, shippingNoteInfo.getVehicleNumber(),
                                        shippingNoteInfo.getDriverName(), "我已到达，结束订单", shippingNoteInfo1, new OnResultListener() {
                                            @Override
                                            public void onFailure(String code, String msg) {
                                                if ((dialog != null) && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                Log.e("waybill", "结束失败");
                                                UIUtils.toast("openapi " + code + " " + msg, false);
                                            }

                                            @Override
                                            public void onSuccess(List<ShippingNoteInfo> result) {
                                                if ((driverManifestBean.getSid() != 0) && (driverManifestBean.getTid() != 0)) {
                                                    driverManifestBean.getTrid();
                                                }
                                                if ((dialog != null) && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                MyApplication.hasStoped = true;
                                                MyApplication.hasLocationed = false;
                                                MyApplication.jtbActivity = context;
                                                NewsUtil.sendChatMsg(context, "warn", "示例物流", "运单已结束", "已停止发送定位，请上传卸货单和卸货照片");
                                                UIUtils.toast("交通部接口结束成功", false);
                                                Intent intent = new Intent(context, UpImgActivity.class);
                                                intent.putExtra("fh_pic", driverManifestBean.getPic());
                                                intent.putExtra("sh_pic", driverManifestBean.getShd());
                                                intent.putExtra("xh_pic", driverManifestBean.getXh_img());
                                                intent.putExtra("id", driverManifestBean.getId());
                                                intent.putExtra("code", driverManifestBean.getShipmentCode());
                                                context.startActivity(intent);
                                            }
                                        });
                            }

                            @Override
                            public void onFail(String msg) {
                                UIUtils.toast(msg, false);
                            }
                        });
                    }
                }
            });

        } else if (driverManifestBean.getStatus() == 0) {
            // Rows waiting for pickup only get their labels here; the handlers come from the mType
            // block, and from the detail listener set near the top.
            holder.tv_text1.setText("拒绝");
            holder.tv_text1.setVisibility(View.VISIBLE);
            holder.tv_text2.setText("确认");
            holder.tv_text2.setVisibility(View.VISIBLE);
        } else if (driverManifestBean.getStatus() == 4) {
            // Rows in status 4 open the image screen with type "update". This happens only once
            // location permission is held; otherwise the click just requests the permission.
            holder.tv_text2.setText("修改回单");
            holder.tv_text2.setVisibility(View.VISIBLE);
            holder.tv_text1.setVisibility(View.GONE);
            holder.tv_text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        PermissionRequestUtils.checkLocationPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                            @Override
                            public void reject() {
                                UIUtils.toastShort("已拒绝权限");
                            }

                            @Override
                            public void accept() {

                            }
                        });
                    } else {
                        Intent intent = new Intent(context, UpImgActivity.class);
                        intent.putExtra("fh_pic", driverManifestBean.getPic());
                        intent.putExtra("sh_pic", driverManifestBean.getShd());
                        intent.putExtra("xh_pic", driverManifestBean.getXh_img());
                        intent.putExtra("id", driverManifestBean.getId());
                        intent.putExtra("code", driverManifestBean.getShipmentCode());
                        intent.putExtra("type", "update");
                        context.startActivity(intent);
                    }
                }
            });
        } else if (driverManifestBean.getStatus() >= 5 && driverManifestBean.getIs_sign() == 0) {
            holder.tv_text2.setText("货已签收");
            holder.tv_text2.setVisibility(View.GONE);
            holder.tv_text1.setVisibility(View.GONE);
            holder.tv_text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    id = driverManifestBean.getId();
                    UIUtils.toastShort("接口已停止使用");
                    MyLogUtils.debug("接口已停止使用");
                }
            });
        } else if (driverManifestBean.getStatus() >= 5) {
            holder.tv_text2.setVisibility(View.GONE);
            holder.tv_text1.setVisibility(View.GONE);
        }

        // Runs after every status branch, so for sj_id above 0 with ys_status 1 it wins: tv_get
        // and tv_text1 are shown, and tv_text2 and the contract button are hidden.
        if (driverManifestBean.getSj_id() > 0 && driverManifestBean.getYs_status() == 1) {
            holder.tv_get.setVisibility(View.VISIBLE);
            holder.tv_text1.setVisibility(View.VISIBLE);
            holder.tv_text2.setVisibility(View.GONE);
            holder.txtHeTong.setVisibility(View.GONE);
        } else {
            holder.tv_get.setVisibility(View.GONE);
        }
        // Any sj_id above 0 replaces the status label set earlier with either the not-accepted or
        // the pickup text, depending on ys_status.
        if (driverManifestBean.getSj_id() > 0) {
            if (driverManifestBean.getYs_status() == 1)
                holder.tv_mark.setText("未接单");
            else
                holder.tv_mark.setText("待提货");
        }


        // The button and the whole card both open DriverGetWaybillActivity, with add_id and id
        // sent as strings under "mainId" and "subId".
        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverGetWaybillActivity.class);
                intent.putExtra("mainId", driverManifestBean.getAdd_id() + "");
                intent.putExtra("subId", driverManifestBean.getId() + "");
                context.startActivity(intent);
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverGetWaybillActivity.class);
                intent.putExtra("mainId", driverManifestBean.getAdd_id() + "");
                intent.putExtra("subId", driverManifestBean.getId() + "");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Only logs. RecyclerView does not call this, so it runs only if a host forwards results to
     * it.
     */
    public void onActivityResult(int resultCode, int requestCode, Intent data) {
        Log.d("MyAdapter", "onActivityResult");
    }

    /**
     * Posts the contract number, type "0" and areaStatus, with headers from HttpUtils for the
     * current user. On code 200 the "data" field is read as a string and parsed again, which works
     * for either a nested object or a JSON string. The url from it opens WebActivity; any other
     * code shows the server's msg.
     */
    private void httpToLookHeTong(String number) {
        RequestParams params = new RequestParams();
        params.put("hth", number);
        params.put("type", "0");
        params.put("status", areaStatus);
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight-demo.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    if (code == 200) {
                        JSONObject data = new JSONObject(object.optString("data"));
                        String getUrl = data.optString("url");

                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", getUrl);
                        context.startActivity(intent);
                    } else {
                        String msg = object.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is recorded through EventRecordHelper, and the
                    // user sees no message.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("后台确认失败", false);
            }
        });
    }

    /**
     * Posts the shared id and the trimmed reason text. On code 200 the popup is closed and
     * refuseClick tells the host to reload. Other codes show msg and also close the popup, but a
     * network failure leaves it open for another try.
     */
    private void refuse() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("desc", et_reason.getText().toString().trim());
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight-demo.example/api/driver/refuseOrders", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    JSONObject object = new JSONObject(json);
                    Log.e("onSuccess: ", json);
                    String msg = object.optString("msg");
                    int code = object.optInt("code");
                    if (code == 200) {
                        UIUtils.toast("提交成功", false);
                        dismiss();
                        onThreeClick.refuseClick();
                    } else {
                        UIUtils.toast(msg, false);
                        dismiss();
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("后台提交失败", false);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Guards a null list, although the constructor always assigns an empty list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * A null or empty list leaves the current rows in place. Otherwise the list is cleared and
     * refilled, with a full notify after each step.
     */
    public void refresh(List<ProductDriverBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            notifyDataSetChanged();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page and redraws every row. A null or empty page only shows the no-more-data toast
     * and keeps the list unchanged.
     */
    public void more(List<ProductDriverBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Ignores its arguments and only shows a toast and logs.
     */
    private void getWaybillInfo(String main_id, String sub_id, int status) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }


    /**
     * Only endPoi reaches the navigation params; the start and waypoint arguments are null. The
     * route page opens for driving with built-in voice.
     */
    private void showRoute(Poi startPoi, Poi endPoi) {
        AmapNaviParams amapNaviParams = new AmapNaviParams(null, null, endPoi, AmapNaviType.DRIVER, AmapPageType.ROUTE);
        amapNaviParams.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(context, amapNaviParams, null);
    }

    /**
     * Requests a single high-accuracy fix: setOnceLocation(true) makes one fix, even though a
     * 60-second interval is set. If GPS is not available, the location settings check is shown
     * first, but the request still goes ahead. The result is stored in MyApplication.aMapLocation
     * and logged.
     */
    private void locationByAmap() {
        if (!SystemUtil.isProvideGPS(context)) {
            SystemUtil.checkLocationSetting(context);
        }
        try {
            mlocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                MyApplication.aMapLocation = amapLocation;
                MyLogUtils.debug("高德定位成功,经纬度：" + MyApplication.aMapLocation.getLongitude() + "," + MyApplication.aMapLocation.getLatitude());
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(60 * 1000);
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }


    /**
     * Builds the refusal popup once. The four preset TextViews copy their trimmed text into the
     * reason field, send posts the refusal, and close dismisses the popup. The popup fills the
     * screen and closes on outside touches.
     */
    private void initPopRefuse() {
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.pop_reason, null);
        tv_close = view.findViewById(R.id.tv_close);
        et_reason = view.findViewById(R.id.et_reason);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        tv_4 = view.findViewById(R.id.tv_4);
        tv_send = view.findViewById(R.id.tv_send);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_reason.setText(tv_1.getText().toString().trim());
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_reason.setText(tv_2.getText().toString().trim());
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_reason.setText(tv_3.getText().toString().trim());
            }
        });
        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_reason.setText(tv_4.getText().toString().trim());
            }
        });
        /***
         * pop布局
         */
        popRefuse = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popRefuse.setOutsideTouchable(true);
        popRefuse.setFocusable(false);
        popRefuse.setTouchable(true);
    }

    /**
     * Dims the host window to half alpha. Every exit goes through dismiss, which restores full
     * alpha.
     */
    private void showPopUnit(View view) {
        popRefuse.showAtLocation(view, Gravity.CENTER, 0, 0);
        UIUtils.changeWindowAlfa(0.5f, context);
    }

    /**
     * Closes the popup and restores the window alpha that showPopUnit lowered. refuse() and the
     * close button both come here.
     */
    private void dismiss() {
        popRefuse.dismiss();
        UIUtils.changeWindowAlfa(1f, context);
    }

    private void location(int status) {
    }

    /**
     * Callback to the host. Only refuseClick is called in this adapter, after a refusal succeeds.
     */
    public interface OnThreeClick {
        void threeClick(int id);

        void refuseClick();
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    /**
     * Looks up each row view once, by id, from item_order. onBindViewHolder then reads and writes
     * these fields for every row this holder shows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        TextView tv_id;
        TextView tv_mark;
        TextView tv_ship_address;
        TextView tv_to_address;
        TextView tv_weight;
        TextView tv_text1;
        TextView tv_text2;
        TextView tv_get;
        TextView tv_money;
        TextView txtHeTong;
        TextView txtErWeiMa;
        TextView txtName;
        LinearLayout cardView;
        ImageView iv_mon;
        TextView tv_location;
        TextView tv_pause;
        TextView tv_restart;
        TextView startLng;
        TextView startLat;
        TextView endLng;
        TextView endLat;
        TextView tv_show_route;
        TextView tv_rest_weight;
        TextView clean_cache;
        TextView tv_bro_pay;
        TextView tv_bro_pay_detail;
        LinearLayout ll_show_wight;
        TextView tv_stop;

        TextView tv_otherPay;
        ImageView iv_mon_icon;
        TextView tv_monthPay_icon;
        TextView tv_advance_icon;
        TextView tv_bidding;
        TextView tv_bidding_icon;


        public ViewHolder(View view) {
            super(view);
            tv_id = view.findViewById(R.id.tv_id);
            tv_mark = view.findViewById(R.id.tv_mark);
            iv_photo = view.findViewById(R.id.iv_photo);
            txtErWeiMa = view.findViewById(R.id.txtErWeiMa);
            tv_ship_address = view.findViewById(R.id.tv_ship_address);
            tv_to_address = view.findViewById(R.id.tv_to_address);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_text1 = view.findViewById(R.id.tv_text1);
            tv_text2 = view.findViewById(R.id.tv_text2);
            tv_get = view.findViewById(R.id.tv_get);
            tv_money = view.findViewById(R.id.tv_money);
            txtName = view.findViewById(R.id.txtName);
            txtHeTong = view.findViewById(R.id.txtHeTong);
            cardView = view.findViewById(R.id.cardView);
            iv_mon = view.findViewById(R.id.iv_mon);
            tv_location = view.findViewById(R.id.tv_location);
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

            tv_otherPay = view.findViewById(R.id.tv_otherPay);
            iv_mon_icon = view.findViewById(R.id.iv_mon_icon);
            tv_monthPay_icon = view.findViewById(R.id.tv_monthPay_icon);
            tv_advance_icon = view.findViewById(R.id.tv_advance_icon);
            tv_bidding = view.findViewById(R.id.tv_bidding);
            tv_bidding_icon = view.findViewById(R.id.tv_bidding_icon);

        }
    }


}
