/*
 * Shows the detail screen for one fuel order, identified by the "oilOrderNumber" Intent extra and
 * read from the getOilOrderDetail endpoint. initData fetches the order once and fills every field
 * through showGasOrder. Each onResume starts a status poll on the same endpoint; while the order
 * status is not 1, runTimerTask queues another poll 3 seconds later. Polling stops once the status
 * is 1, when a request fails, or on onPause, which clears the resumed flag and drops any queued
 * poll. Both requests overwrite the shared gasOrder field, which the route button reads later.
 */
package com.beltara.driver.driver.activity;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.GasOrderBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * 加油订单详情页
 */
public class DriverOilDetailActivity extends BaseActivity {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.img_gas_pic)
    ImageView img_gas_pic;
    @BindView(R.id.btn_back)
    TextView btn_back;
    @BindView(R.id.btn_service_person)
    TextView btn_service_person;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.tv_oilName)
    TextView tv_oilName;
    @BindView(R.id.tv_oilPrice)
    TextView tv_oilPrice;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.deleteLine)
    View deleteLine;
    @BindView(R.id.tv_copy_code)
    TextView tv_copy_code;
    @BindView(R.id.img_logo)
    ImageView img_logo;//网点logo
    @BindView(R.id.tv_gasName)
    TextView tv_gasName;
    @BindView(R.id.tv_gasAddress)
    TextView tv_gasAddress;
    @BindView(R.id.tv_show_route) TextView tv_show_route;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_copy_order_code)
    TextView tv_copy_order_code;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_purchase_time)
    TextView tv_purchase_time;
    @BindView(R.id.llOrderQrcode) LinearLayout llOrderQrcode;
    @BindView(R.id.ll_code) LinearLayout ll_code;

    GasOrderBean gasOrder;
    /**
     * Created with the activity, so the queued poll runs on the thread that built it, and its
     * success callback touches views.
     */
    private Handler handler = new Handler();
    /**
     * Created once and then reused, so handler.removeCallbacks always finds the same instance that
     * was posted.
     */
    private Runnable task;
    /**
     * True only between onResume and onPause; a status response that arrives after onPause
     * therefore cannot queue a new poll.
     */
    private boolean resumed;
    /**
     * Query key for both requests; it stays null when the Intent carries no such extra.
     */
    String oilOrderNumber;//加油订单号

    /**
     * Fills the whole card from one order. Status 0 is treated as unused and any other value as
     * used; queryOrderStatus uses the opposite test (1 means used, anything else means unused).
     */
    private void showGasOrder(GasOrderBean bean) {
        if (bean.getStatus() == 0) {//待消费
            tv_status.setText("待使用");
            tv_mark.setText("到站验券");
            // The QR image and the strike line are toggled together, so exactly one of them is
            // visible.
            img_qrcode.setVisibility(View.VISIBLE);
            deleteLine.setVisibility(View.GONE);
        } else {//已消费
            tv_status.setText("已使用");
            tv_mark.setText("已使用");
            img_qrcode.setVisibility(View.GONE);
            deleteLine.setVisibility(View.VISIBLE);
        }
        // The same logo path is loaded into both img_gas_pic and img_logo. Each path goes through
        // AppNetConfig.getImageBaseUrl before Glide loads it.
        Glide.with(this).load(AppNetConfig.getImageBaseUrl(bean.getLogo())).into(img_gas_pic);
        Glide.with(this).load(AppNetConfig.getImageBaseUrl(bean.getQrcode())).into(img_qrcode);
        Glide.with(this).load(AppNetConfig.getImageBaseUrl(bean.getLogo())).into(img_logo);
        tv_oilName.setText(bean.getSpec());
        // Price 7.5 is shown as "7.5¥/L".
        tv_oilPrice.setText(String.valueOf(bean.getPrice()) + "¥/L");
        tv_money.setText(String.valueOf(bean.getMoney()));

        // A num of 40 is shown as "约40升".
        tv_weight.setText(String.valueOf("约" + bean.getNum() + "升"));
        tv_code.setText(bean.getCode());
        tv_gasName.setText(bean.getStore_name());
        tv_gasAddress.setText(bean.getAddress());

        tv_order_num.setText(bean.getOil_order());
        tv_add_time.setText(bean.getAdd_time());
        tv_purchase_time.setText(bean.getJy_time());
    }

    /**
     * Opens the AMap route page in driving mode with voice on. Only a destination is given; the
     * start and way points are left null.
     */
    private void showRoute(Poi poi) {
        AmapNaviParams params = new AmapNaviParams(null, null, poi, AmapNaviType.DRIVER, AmapPageType.ROUTE);
        params.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(this, params, null);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.layout_driver_oil_order_detail);
        ButterKnife.bind(this);
        txtTitle.setText("订单详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Runs on every return to the foreground, so polling restarts after each pause.
        queryOrderStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Must follow the flag reset. If it did not, a poll that was already queued could still
        // run and queue the next one.
        removeCallBack();
    }

    @Override
    protected void initData() {
        super.initData();

        oilOrderNumber = getIntent().getStringExtra("oilOrderNumber");
        // The full detail is loaded only when an order number is present.
        if (!TextUtils.isEmpty(oilOrderNumber)) {
            queryOrderDetail();
        }
    }

    private void runTimerTask() {
        // This guard stops the polling loop once the screen is paused.
        if (!resumed) {
            return;
        }
        if (task == null) {
            task = new Runnable() {
                @Override
                public void run() {
                    queryOrderStatus();
                }
            };
        }
        // Removes any pending poll before posting a new one, so at most one poll is queued even if
        // this runs twice.
        handler.removeCallbacks(task);
        handler.postDelayed(task, 3000);
    }

    private void removeCallBack() {
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }


    /**
     * Single load at start-up. It sets gasOrder and draws the card, or shows a toast if the data
     * cannot be turned into a GasOrderBean. A failed request leaves the screen unchanged.
     */
    private void queryOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("oil_order", oilOrderNumber);
        HttpUtils.doGET("https://api.freight-app.example/api/gas_station/getOilOrderDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                gasOrder = ObjectTransUtils.toObject(response.getData(), GasOrderBean.class);
                if (gasOrder != null) {
                    showGasOrder(gasOrder);
                } else {
                    UIUtils.toastShort("未获取到获取油气订单");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * Polls the same endpoint and only updates the status-related views. Only the branch where
     * status is not 1 calls runTimerTask, so a used order, a null result or a failure ends the
     * loop until the next onResume.
     */
    private void queryOrderStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("oil_order", oilOrderNumber);
        HttpUtils.doGET("https://api.freight-app.example/api/gas_station/getOilOrderDetail", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                gasOrder = ObjectTransUtils.toObject(response.getData(), GasOrderBean.class);
                if (gasOrder != null) {
                    if (gasOrder.getStatus() == 1) {//已使用
                        // Pay status 2 hides both code sections and shows a green status. The text
                        // is either the refund amount or an on-site payment note.
                        if (gasOrder.getPay_status() == 2) {
                            // The emptiness check comes first, so parseDouble never sees an empty
                            // string. For example, "12.5" gives "已退款12.5元", while "0" falls
                            // through to the on-site payment text.
                            if (!TextUtils.isEmpty(gasOrder.getRefund_gas_money()) && Double.parseDouble(gasOrder.getRefund_gas_money()) > 0) {
                                tv_status.setText("已退款" + gasOrder.getRefund_gas_money() + "元");
                                tv_status.setTextColor(getResources().getColor(R.color.green_home));
                            } else {
                                tv_status.setText("已付款(现场付款)");
                                tv_status.setTextColor(getResources().getColor(R.color.green_home));
                            }
                            tv_mark.setText("");
                            llOrderQrcode.setVisibility(View.GONE);
                            ll_code.setVisibility(View.GONE);
                        } else {
                            llOrderQrcode.setVisibility(View.VISIBLE);
                            ll_code.setVisibility(View.VISIBLE);
                            tv_status.setText("已使用");
                            tv_mark.setText("已使用");
                            // This toast appears on every poll response that reaches this branch.
                            UIUtils.toastShort("订单已核销成功");
                        }
                        img_qrcode.setVisibility(View.GONE);
                        deleteLine.setVisibility(View.VISIBLE);
                    } else {
                        //未核销，继续定时查询
                        llOrderQrcode.setVisibility(View.VISIBLE);
                        ll_code.setVisibility(View.VISIBLE);
                        img_qrcode.setVisibility(View.VISIBLE);
                        deleteLine.setVisibility(View.GONE);
                        // Schedules the next poll 3 seconds later, if the screen is still resumed.
                        runTimerTask();
                    }
                } else {
                    UIUtils.toastShort("未获取到获取油气订单");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * Greys out and strikes through whatever text tv_code currently holds. Both spans cover the
     * whole string.
     */
    private void updateCodeStatus() {
        String code = tv_code.getText().toString();

        SpannableString ss = new SpannableString(code);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_code.setText(ss);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_service_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.toastShort("联系客服");
            }
        });
        tv_show_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route opens only after one of the queries has stored an order. Its
                // coordinates come from that order's lat and lng.
                if(gasOrder != null ){
                    MapUtils.showRoute(new Poi(gasOrder.getAddress(),new LatLng(gasOrder.getLat(),gasOrder.getLng()), ""),DriverOilDetailActivity.this);
                }
            }
        });
        tv_copy_order_code.setOnClickListener(v -> {
            // Copies the text that is currently displayed, which is empty until an order has
            // loaded.
            SystemUtil.copyTextToClipboard(this,tv_order_num.getText().toString());
        });
        tv_copy_code.setOnClickListener(v -> {
            SystemUtil.copyTextToClipboard(this,tv_code.getText().toString());
        });
    }

}
