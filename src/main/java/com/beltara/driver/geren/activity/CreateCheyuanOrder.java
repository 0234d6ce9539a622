/*
 * Shows a vehicle listing passed in the intent and fetches the per-day publish price and the
 * user's balance from the server. It lets the user pay to publish when the balance covers the
 * total. initData reads the listing, computes the day count between its two date fields and starts
 * the price request; it relies on the views bound in initView. The request callback fills jg, ye
 * and amount and sets priceLoaded. The purchase button checks that flag and compares ye against
 * amount before opening the payment dialog, and after the password is entered skipTo closes this
 * screen and opens the listing list.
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
import com.beltara.driver.model.CheYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.FbCYPayUtilDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCheyuanOrder extends BaseFragmentActivity {

    private TextView txtTitle;
    // 控件
    private TextView tv_public_price;
    private TextView tv_balance;
    private TextView ship_address;
    private TextView to_address;
    private TextView car_type;
    private TextView cargo_type;
    private TextView car_weight;
    private TextView car_length;
    private TextView zh_time;
    private TextView tv_amount;
    private Button btn_purchase;

    CheYuan cheYuan = null;
    /**
     * Whole days between zh_time and date, set in initHuoYuanData and used as the price
     * multiplier.
     */
    long day = 0L;
    /**
     * Per-day publish price from the server's jg field.
     */
    BigDecimal jg = BigDecimal.ZERO;
    /**
     * Account balance from the server's ye field.
     */
    BigDecimal ye = BigDecimal.ZERO;
    /**
     * Total cost, day times jg. It stays zero until the price reply is parsed.
     */
    BigDecimal amount = BigDecimal.ZERO;
    /**
     * Set only after a status-1 price reply is parsed. The purchase button refuses until then, so
     * a failed or pending request blocks payment.
     */
    private boolean priceLoaded = false;
    /**
     * Taken from MyApplication.USERID in initData and sent as user_id.
     */
    Integer userId;
    String payPass;
    int payType;
    int bankId;
    private ProgressDialog dialog;

    private CreateCheyuanOrder context=this;
    public static boolean YZZFMMSUCCESS;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_public_cheyuan_order);
        txtTitle = findViewById(R.id.txtTitle);

        ship_address = findViewById(R.id.ship_address);
        to_address = findViewById(R.id.to_address);
        car_type = findViewById(R.id.car_type);
        cargo_type = findViewById(R.id.cargo_type);
        car_weight = findViewById(R.id.car_weight);
        car_length = findViewById(R.id.car_length);
        tv_public_price = findViewById(R.id.tv_public_price);
        tv_balance = findViewById(R.id.tv_balance);
        tv_amount = findViewById(R.id.tv_amount);
        zh_time = findViewById(R.id.zh_time);
        btn_purchase = findViewById(R.id.btn_purchase);
        txtTitle.setText("发布车源");
    }

    /**
     * 初始化车源
     * @throws ParseException
     */
    private void initHuoYuanData() throws ParseException {

        // getSerializableExtra returns null when the extra is absent. The next line then throws,
        // and initData's catch turns that into a toast.
        cheYuan = (CheYuan) getIntent().getSerializableExtra("cheYuanVo");
        MyLogUtils.debug("车源信息：" + cheYuan.toString());

        ship_address.setText(cheYuan.getShip_address());
        to_address.setText(cheYuan.getTo_address());
        car_type.setText(EnumTypeUtils.getCarTypeByNum(cheYuan.getCar_type()));
        cargo_type.setText(EnumTypeUtils.getCargoTypeByNum(cheYuan.getCargo_type()));
        car_weight.setText(cheYuan.getCar_weight().toString());
        car_length.setText(cheYuan.getCar_length().toString());

        String zh_time = cheYuan.getZh_time();
        String date = cheYuan.getDate();
        this.zh_time.setText(zh_time);

        // 获取车源预估天数
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both strings must be yyyy-MM-dd. A parse failure throws ParseException up to initData,
        // which toasts it, and the price request is then never sent.
        Date parse = simpleDateFormat.parse(zh_time);
        Date parse1 = simpleDateFormat.parse(date);
        // Difference in milliseconds. For example, 259200000 ms gives 259200000 / 86400000 = 3
        // days. Integer division drops any remainder, and a zh_time earlier than date gives a
        // negative count.
        long svenDights = parse.getTime() - parse1.getTime();
        day = svenDights / (24 * 60 * 60 * 1000);

        // 获取当前发布价格和账户余额
        getPriceAndBalance(day);

    }

    /**
     * 获取发布价格个人余额
     * @param day 预估天数
     */
    private void getPriceAndBalance(final long day) {
        String url = "https://api.freight.example/api/Hyapi/fbjg";
        RequestParams params = new RequestParams();
        MyLogUtils.debug("userId================>",String.format("%d",userId));
        params.put("user_id", userId);
        HttpUtils.getAsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                MyLogUtils.debug("getPriceAndBalance ResponseBody success:", result);
                Log.e("onSuccess: ",result );
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any status other than 1, including a missing field read as 0, shows the
                    // server msg and leaves priceLoaded false.
                    int status = jsonObject.optInt("status");
                    if (status != 1) {
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowLongtoast(CreateCheyuanOrder.this, msg);
                        return;
                    }
                    String publicPrice = jsonObject.optString("jg");
                    String balance = jsonObject.optString("ye");
                    MyLogUtils.debug("publicPrice:", publicPrice);
                    MyLogUtils.debug("balance:", balance);
                    jg = BigDecimal.valueOf(Double.valueOf(publicPrice));
                    ye = BigDecimal.valueOf(Double.valueOf(balance));
                    // For example, day 3 and jg 12.5 give 37.5. BigDecimal.valueOf(double) builds
                    // from the double's string form, so 12.5 stays 12.5 rather than a long binary
                    // expansion.
                    amount = BigDecimal.valueOf(day).multiply(jg);
                    tv_amount.setText(amount.toString());
                    tv_public_price.setText(publicPrice);
                    tv_balance.setText(balance);
                    // Set last, so the button stays locked if any earlier step throws.
                    priceLoaded = true;
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                // responseBody can be null on failure, for example with no connection, hence the
                // empty-string fallback.
                String result = responseBody == null ? "" : new String(responseBody);
                MyLogUtils.debug("getPriceAndBalance ResponseBody fail:", result);
                Toast.makeText(CreateCheyuanOrder.this, "查询发布价格失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        try {
            userId = MyApplication.USERID;
            initHuoYuanData();
        } catch (Exception e) {
            MyLogUtils.debug(e.toString());
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!priceLoaded) {
                    UIUtils.toast("查询发布价格失败", false);
                    return;
                }
                // 个人余额够支付
                if (ye.compareTo(amount) >= 0) {
                    // The dialog gets the per-day price jg. Once it reports a password, skipTo
                    // moves on to the list.
                    DialogUtil.fbCheYuanDialog(context, getSupportFragmentManager(), jg.toString(), cheYuan, userId, new FbCYPayUtilDialog.PayPassInterface() {
                        @Override
                        public void payPass(String payPassword) {
                            skipTo();
                        }
                    });
                } else {   // 余额不足不够支付
                    UIUtils.toast("余额不足，请先充值", false);
                }
            }
        });
    }
    private void showDialog() {
        // Returns early while a dialog is already showing, so repeated calls do not stack dialogs.
        if (this.dialog != null && this.dialog.isShowing()) {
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
        // Does nothing when no dialog exists or it is already hidden.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * 日期转换成时间戳
     *
     * @param s 日期字符串（yyyy-MM-dd），为空串时取当前时间
     * @return 秒级时间戳
     */
    public static String dateToStamp(String s) {
        // For non-empty input, parses in local time and divides the milliseconds by 1000; for
        // example, 1500000 ms becomes "1500". Input that fails to parse is logged and yields an
        // empty string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String res = "";
        if (!"".equals(s)) {
            try {
                Date date = simpleDateFormat.parse(s.toString());
                long ts = date.getTime();
                res = String.valueOf(ts / 1000);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            // Empty input yields the current time in seconds.
            res = String.valueOf(System.currentTimeMillis() / 1000);
        }

        return res;
    }

    // 发布车源成功后跳转到车源列表
    private void skipTo(){
        // finish() only closes the activity after this method returns, so startActivity still runs
        // from this context.
        showDialog();
        finish();
        startActivity(new Intent(this,ListCheYuanActivity01.class));
        dismissDialog();
    }
}
