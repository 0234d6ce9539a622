/*
 * Shows the details of a vehicle listing passed in as a CheYuan extra and lets the user buy it
 * from their account balance. initData sets userId, fills the labels from the extra, then posts to
 * the fbjg endpoint. That reply sets the price jg, the balance ye and the spend amount as day ×
 * jg. The purchase button compares ye with amount: enough balance opens the payment dialog from
 * DialogUtil, whose payPass callback finishes the screen, while too little shows a toast. The
 * BigDecimal fields keep their zero start values until a reply succeeds.
 */
package com.beltara.driver.geren.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.beltara.driver.view.GmCYPassUtilDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseCheYuanActivity extends BaseFragmentActivity {

    private TextView txtTitle;
    private TextView ship_address;//发货地
    private TextView to_address;//到货地
    private TextView car_type;//车辆类型
    private TextView cargo_type;//货物类型
    private TextView car_weight;//车辆载重
    private TextView car_length;//车辆长度
    private TextView tv_public_price;//发布价格
    private TextView tv_balance;//账户余额
    private TextView zh_time;//预计时间
    private TextView tv_amount;//本次支出
    private Button btn_purchase;//购买

    /**
     * Created by showDialog and reused while it is still showing.
     */
    private ProgressDialog dialog;//请求数据进度条
    CheYuan cheYuan=null;
    /**
     * Multiplier applied to the price in getPriceAndBalance to give amount; it starts at 0.
     */
    long day=0;
    BigDecimal jg=BigDecimal.ZERO;//发布价格
    BigDecimal ye=BigDecimal.ZERO;//余额
    BigDecimal amount=BigDecimal.ZERO;//本次支出
    String payPass;
    int payType;
    int bankId;
    public static boolean YZZFMMSUCCESS;
    private PurchaseCheYuanActivity context = this;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_public_cheyuan_order);
        //标题
        txtTitle=findViewById(R.id.txtTitle);
        //发货地
        ship_address = (TextView) findViewById(R.id.ship_address);
        //到货地
        to_address = (TextView) findViewById(R.id.to_address);
        //车辆类型
        car_type = (TextView) findViewById(R.id.car_type);
        //货物类型
        cargo_type = (TextView) findViewById(R.id.cargo_type);
        //载重
        car_weight = (TextView) findViewById(R.id.car_weight);
        //长度
        car_length = (TextView) findViewById(R.id.car_length);
        //发布价格
        tv_public_price = (TextView) findViewById(R.id.tv_public_price);
        //账户余额
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        //本次支出
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        //预计时间
        zh_time = (TextView) findViewById(R.id.zh_time);
        btn_purchase=(Button) findViewById(R.id.btn_purchase);
        txtTitle.setText("购买车源");
    }

    /**
     * 初始化车源订单信息
     */
    private void initHuoYuanData() throws ParseException {
        // The caller must put a Serializable CheYuan under cheYuanDetail. Every line below reads
        // from it, and any exception they raise is caught in initData.
        cheYuan = (CheYuan) getIntent().getSerializableExtra("cheYuanDetail");
        MyLogUtils.debug("车源信息：" +cheYuan.toString());
        ship_address.setText(cheYuan.getShip_address());
        to_address.setText(cheYuan.getTo_address());
        // car_type and cargo_type hold numeric codes that EnumTypeUtils turns into display text.
        car_type.setText(EnumTypeUtils.getCarTypeByNum(cheYuan.getCar_type()));
        cargo_type.setText(EnumTypeUtils.getCargoTypeByNum(cheYuan.getCargo_type()));
        car_weight.setText(cheYuan.getCar_weight().toString());
        car_length.setText(cheYuan.getCar_length().toString());
        String zh_time = cheYuan.getZh_time();
        cheYuan.getDate();
        // The local string shadows the TextView field of the same name, so the field is reached
        // through this.
        this.zh_time.setText(zh_time);
        // Called last, so the labels are filled before the price request goes out. The field day
        // is passed through.
        getPriceAndBalance(day);
    }
    /**
     * 获取发布价格 和 账户余额
     */
    @SuppressLint("SetTextI18n")
    private void getPriceAndBalance(long day) {
        RequestParams params = new RequestParams();
        MyLogUtils.debug("userId================>", String.format("%d", userId));
        // userId must already be set; initData assigns it before calling initHuoYuanData.
        params.put("user_id", userId);
        HttpUtils.getAsyncHttpClient().post("https://api.freight-app.example/api/Hyapi/fbjg", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("getPriceAndBalance ResponseBody success:", json);
                Log.e("onSuccess: ", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Any status other than 1 shows the server's msg and leaves jg, ye and amount
                    // as they were.
                    if(jsonObject.optInt("status") != 1){
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowLongtoast(PurchaseCheYuanActivity.this,msg);
                    }else{
                        String publicPrice = jsonObject.optString("jg");
                        String balance = jsonObject.optString("ye");
                        MyLogUtils.debug("publicPrice:", publicPrice);
                        MyLogUtils.debug("balance:", balance);
                        // jg and ye arrive as strings and go through Double into BigDecimal.
                        // amount = day × jg, so day 3 and jg 12.5 give 37.5.
                        jg=BigDecimal.valueOf(Double.valueOf(publicPrice));
                        ye=BigDecimal.valueOf(Double.valueOf(balance));
                        amount=BigDecimal.valueOf(day).multiply(jg);

                        // amount is shown as the BigDecimal's string, while price and balance are
                        // shown as the raw strings from the reply.
                        tv_amount.setText(amount.toString());
                        tv_public_price.setText(publicPrice);
                        tv_balance.setText(balance);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                // On failure a toast is shown and the price, balance and amount stay unchanged.
                EventRecordHelper.enterError(i, throwable);
                MyLogUtils.debug("getPriceAndBalance ResponseBody fail:", responseBody == null ? "" : new String(responseBody));
                Toast.makeText(PurchaseCheYuanActivity.this, "查询发布价格失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    Integer userId;
    @Override
    protected void initData() {
        super.initData();
        try {
            // userId is set before initHuoYuanData because the price request it triggers posts
            // this value.
            userId = MyApplication.USERID;
            initHuoYuanData();
        }catch (Exception e){
            // Any exception during setup is logged and its text shown as a toast; labels filled
            // before the exception keep their text.
            MyLogUtils.debug(e.toString());
            Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void initListener() {
        super.initListener();
        /**
         * 购买，判断余额是否足够
         */
        btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 判断余额是否足够,
                 */
                if(ye.compareTo(amount)>=0){
                    // Reached when ye.compareTo(amount) is at least 0, so an exact balance passes:
                    // ye 50 and amount 50 give 0. The dialog receives the price as text, the
                    // listing and userId, and its payPass callback runs skipTo.
                    DialogUtil.gmCheYuanDialog(PurchaseCheYuanActivity.this,getSupportFragmentManager(),jg.toString(),cheYuan,userId, new GmCYPassUtilDialog.PayPassInterface() {
                        @Override
                        public void payPass(String s) {
                            skipTo();
                        }
                    });


                }else{
                    // A shortfall only shows a toast; no request is sent.
                    UIUtils.toast("余额不足，请先充值",false);
                }
            }
        });

    }

    //请求数据加载进度条
    private void showDialog(){
        // Returns early while a dialog is showing, so repeated calls do not stack dialogs.
        if(dialog != null && dialog.isShowing()){
            return;
        }
        // A fresh spinner dialog without a title that a touch outside it does not close.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求中。。。");
        dialog.show();
    }
    private void dismissDialog(){
        // Safe to call when no dialog was ever created or it is already gone.
        if(dialog!=null&&dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*时间戳转化*/
    public static String dateToStamp(String s) {
        // Parses a yyyy-MM-dd date as midnight in the device's default time zone and returns Unix
        // seconds as text; integer division by 1000 drops the milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String res ="";
        // An empty string yields the current time in seconds instead of a parsed date.
        if("".equals(s)) {
            res = String.valueOf(System.currentTimeMillis() / 1000);
        }else {
            try {
                Date date = simpleDateFormat.parse(s.toString());
                long ts = date.getTime();
                res = String.valueOf(ts / 1000);
            } catch (Exception e) {
                // A parse failure, or a null s, is logged here, and res stays empty and is
                // returned as is.
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 支付密码通过后关闭页面
     */
    private void skipTo() {
        // Called from the payment dialog's payPass callback. finish() closes the screen, and
        // dismissDialog removes the spinner that was shown just before it.
        showDialog();
        finish();
        dismissDialog();
    }

}
