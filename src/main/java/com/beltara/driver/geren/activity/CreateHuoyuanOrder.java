/*
 * Shows a cargo listing passed in through the intent, prices its publication, and lets the user
 * pay for it from their balance. The listing arrives as the "huoYuanVo" extra, and its entry date
 * and deadline give a whole-day count. An async request then fetches the per-day price and the
 * balance, and its callback fills jg, ye, amount and priceLoaded, which the purchase button's
 * handler reads. initView must bind the views before initData writes into them. A balance check
 * opens a payment-password dialog, and its callback leaves for the listing screen. httpToSave
 * posts the whole listing to a release endpoint, with its dates as epoch seconds.
 */
package com.beltara.driver.geren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragmentActivity;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.FbHYPayUtilDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建货源订单页面
 *
 */
public class CreateHuoyuanOrder extends BaseFragmentActivity {
    private TextView txtTitle; // 标题
    private TextView tv_from_address; // 出发地
    private TextView tv_to_address; // 目的地
    private TextView cargo_name; // 货物名称
    private TextView freight_price; // 运费
    private TextView freight_count; // 货物数量
    private TextView freight_unit; // 货物单位
    private TextView tv_deadline; // 截止时间
    private TextView tv_public_price; // 发布价
    private TextView tv_balance; // 余额
    private TextView tv_amount; // 发布总费用
    private Button btn_purchase; // 发布按钮

    private CreateHuoyuanOrder context;

    /**
     * Stays null until initHuoYuanData reads the intent extra; the purchase dialog and httpToSave
     * both read it afterwards.
     */
    HuoYuan huoYuan = null;
    private ProgressDialog dialog;

    Integer userId;
    int payType ;
    String payPass;
    int bankId ;
    /**
     * Whole days from the entry date to the deadline, set once in initHuoYuanData; it sizes the
     * fee and is also posted as "day".
     */
    long day = 0;
    public static boolean YZZFMMSUCCESS = false;
    BigDecimal jg = BigDecimal.ZERO; // 每日发布价格
    BigDecimal ye = BigDecimal.ZERO; // 余额
    BigDecimal amount = BigDecimal.ZERO; // 发布总费用 = 天数 * 发布价格
    /**
     * Stays false when the price request fails or returns a status other than 1, so the purchase
     * button then only shows a retry toast.
     */
    boolean priceLoaded = false; // 发布价格和余额已获取

    public CreateHuoyuanOrder() {
        this.context = this;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_public_huoyuan_order);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        tv_from_address = (TextView) findViewById(R.id.tv_from_address);
        tv_to_address = (TextView) findViewById(R.id.tv_to_address);
        cargo_name = (TextView) findViewById(R.id.cargo_name);
        freight_price = (TextView) findViewById(R.id.freight_price);
        freight_count = (TextView) findViewById(R.id.freight_count);
        freight_unit = (TextView) findViewById(R.id.freight_unit);
        tv_public_price = (TextView) findViewById(R.id.tv_public_price);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        btn_purchase = (Button) findViewById(R.id.btn_purchase);
        // 设置标题
        txtTitle.setText("发布货源");
    }

    /**
     * 初始货源数据
     */
    private void initHuoYuanData() throws ParseException {
        // If the extra is absent, huoYuan is null and the toString call throws, which initData's
        // catch turns into a toast.
        huoYuan = (HuoYuan) getIntent().getSerializableExtra("huoYuanVo");
        MyLogUtils.debug("货源信息：" + huoYuan.toString());

        tv_from_address.setText(huoYuan.getDetail_address());
        tv_to_address.setText(huoYuan.getTo_detail_address());
        cargo_name.setText(huoYuan.getCon_name());
        freight_price.setText(huoYuan.getHuo_price());
        freight_count.setText(huoYuan.getWeight());
        freight_unit.setText(huoYuan.getDanwei());
        String dzsj = huoYuan.getXh_time();
        String jrsj = huoYuan.getDate();
        tv_deadline.setText(dzsj);
        // A string that does not match yyyy-MM-dd throws ParseException here, which propagates to
        // initData and skips the price request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dzsjDate = sdf.parse(dzsj);
        Date jrsjDate = sdf.parse(jrsj);
        // Both dates are parsed in UTC, which has no daylight-saving changes, and the span is
        // truncated to whole days: a deadline three days after the entry date gives
        // 259200000 / 86400000 = 3. A deadline before the date gives a negative count.
        day = (dzsjDate.getTime() - jrsjDate.getTime())/(24*3600*1000);
        // The day count is captured now, so the fee computed in the callback uses this value.
        getPriceAndBalance(day);
    }

    /**
     * 获取货源价格和余额
     */
    private void getPriceAndBalance(final long days) {
        RequestParams params = new RequestParams();
        MyLogUtils.debug("userId================>",String.format("%d",userId));
        params.put("user_id",userId);
        // The response is expected to be JSON with "status", "msg", "jg" (per-day price) and "ye"
        // (balance).
        HttpUtils.getAsyncHttpClient().post("https://api.freight-platform.example/api/Hyapi/fbjg", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                MyLogUtils.debug("getPriceAndBalance ResponseBody success:", response);
                Log.e("onSuccess: ",response );
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    // Any status other than 1 shows the server's msg and returns before
                    // priceLoaded is set.
                    if (status != 1) {
                        String msg = object.optString("msg");
                        ShowToast.ShowLongtoast(CreateHuoyuanOrder.this, msg);
                        return;
                    }
                    String publicPrice = object.optString("jg");
                    String balance = object.optString("ye");
                    MyLogUtils.debug("publicPrice:", publicPrice);
                    MyLogUtils.debug("balance:", balance);
                    // BigDecimal.valueOf(double) goes through Double.toString, so "5.5" stays
                    // exactly 5.5; with days = 3 the amount becomes 3 × 5.5 = 16.5.
                    jg = BigDecimal.valueOf(Double.valueOf(publicPrice));
                    ye = BigDecimal.valueOf(Double.valueOf(balance));
                    amount = BigDecimal.valueOf(days).multiply(jg);
                    // Set only after jg, ye and amount are assigned, so the click handler never
                    // sees the flag with stale numbers.
                    priceLoaded = true;
                    tv_amount.setText(amount.toString());
                    tv_public_price.setText(publicPrice);
                    tv_balance.setText(balance);
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    Toast.makeText(CreateHuoyuanOrder.this, "查询发布价格失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failures leave priceLoaded false, so purchasing stays blocked
                // until the screen is opened again.
                EventRecordHelper.enterError(statusCode, error);
                MyLogUtils.debug("getPriceAndBalance ResponseBody fail:", responseBody == null ? "" : new String(responseBody));
                Toast.makeText(CreateHuoyuanOrder.this, "查询发布价格失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // Read before initHuoYuanData because the price request it starts sends this user id.
            userId = MyApplication.USERID;
            initHuoYuanData();
        } catch (Exception e) {
            // Catches every exception from loading, including parse errors and a missing extra,
            // and shows its text.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!priceLoaded) {
                    UIUtils.toast("发布价格未获取，请稍后重试", false);
                    return;
                }
                // 余额足够时输入支付密码
                if (ye.compareTo(amount)>=0){
                    // The dialog receives the per-day price as text, the listing and the user id;
                    // the password handed to the callback is not used here, and skipTo runs.
                    DialogUtil.fbHuoYuanDialog(CreateHuoyuanOrder.this, CreateHuoyuanOrder.this.getSupportFragmentManager(), jg.toString(), huoYuan, userId, new FbHYPayUtilDialog.PayPassInterface() {
                        @Override
                        public void payPass(String password) {
                            skipTo();
                        }
                    });
                }else {
                    UIUtils.toast("余额不足，请先充值", false);
                }
            }
        });
    }


    /**
     * Returns early while a spinner is already showing, so repeated calls do not stack dialogs.
     */
    private void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求中。。。");
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Parses with the device's default time zone and returns epoch seconds as a string. An empty
     * input gives the current time instead. A parse failure, or a null input whose toString throws
     * inside the try, is logged and returns the initial empty result.
     */
    public static String dateToStamp(String s) {
        String res = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!"".equals(s)) {
            try {
                Date date = simpleDateFormat.parse(s.toString());
                // Integer division truncates the milliseconds, so local midnight of a date maps to
                // a whole number of seconds.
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
     * Every step runs synchronously: the spinner is shown and dismissed within the same call while
     * this activity finishes and the listing screen starts.
     */
    private void skipTo() {
        showDialog();
        finish();
        startActivity(new Intent(CreateHuoyuanOrder.this, ListHuoYuanActivity01.class));
        dismissDialog();
    }

    /**
     * Copies the listing's fields into form parameters and shows the spinner that both response
     * callbacks dismiss.
     */
    private void httpToSave() {
        showDialog();
        RequestParams params = new RequestParams();
        params.put("user_id", huoYuan.getUser_id());
        params.put("ship_address", huoYuan.getShip_address());
        params.put("detail_address", huoYuan.getDetail_address());
        params.put("to_address", huoYuan.getTo_address());
        params.put("to_detail_address", huoYuan.getTo_detail_address());
        params.put("goods", huoYuan.getGoods());
        params.put("weight", huoYuan.getWeight());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted in the default time zone and parsed back by dateToStamp,
        // giving the epoch seconds of local midnight today.
        String today = sdf.format(new Date());
        params.put("date", dateToStamp(today));
        params.put("name", huoYuan.getName());
        params.put("phone", huoYuan.getPhone());
        params.put("con_name", huoYuan.getCon_name());
        params.put("con_phone", huoYuan.getCon_phone());
        params.put("remark", huoYuan.getRemark());
        params.put("models", huoYuan.getModels());
        params.put("chechang", huoYuan.getChechang());
        params.put("car_load", huoYuan.getCar_load());
        params.put("hpic", huoYuan.getHpic());
        params.put("hpic2", huoYuan.getHpic2());
        params.put("danwei", huoYuan.getDanwei());
        params.put("huo_price", huoYuan.getHuo_price());
        params.put("price", huoYuan.getPrice());
        // xh_time, last_xh_time and last_time are all derived from the same deadline date.
        params.put("xh_time", dateToStamp(huoYuan.getXh_time()));
        params.put("last_xh_time", dateToStamp(huoYuan.getXh_time()));
        params.put("last_time", dateToStamp(huoYuan.getXh_time()));
        params.put("goods_type", huoYuan.getTypes());
        params.put("type", huoYuan.getType());
        params.put("day",day);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());
        // Uses the client overload that also takes the params and the user id, unlike the price
        // request.
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).post("https://api.freight-platform.example/api/owner/releaseGoods", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialog.dismiss();
                String result = new String(responseBody);
                MyLogUtils.debug("FBHY ResponseBody success:\n", result);
                Log.e("onSuccess: ", result);
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    // Success here is judged by "code" equal to 200, whereas the price request
                    // checks "status" equal to 1.
                    if (code == 200) {
                        UIUtils.toast("发布成功", false);
                        Intent intent = new Intent(CreateHuoyuanOrder.this, ListHuoYuanActivity01.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code shows the server's msg and keeps the user on this screen.
                        UIUtils.toastShort(code, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                // Dismisses the spinner shown at the start of httpToSave before reporting the
                // failure.
                dialog.dismiss();
                MyLogUtils.debug("FBHY ResponseBody failure:\n", responseBody == null ? "" : new String(responseBody));
                UIUtils.toast("请求发布接口失败", false);
            }
        });
    }


}
