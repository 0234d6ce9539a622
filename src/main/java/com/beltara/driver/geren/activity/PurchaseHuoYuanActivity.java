/*
 * Shows a freight listing handed over in the launching Intent, loads the published price and the
 * user's balance from the server, and starts the purchase flow from the buy button. initView binds
 * the views, initData fills them from the HuoYuan extra and then starts the price request, and
 * initListener wires the button. The request runs asynchronously and writes jg and ye, which the
 * click handler reads later, so a click before the reply arrives still sees the starting values. A
 * successful password entry in the purchase dialog leads to skipTo, which replaces this screen
 * with the purchased-listings screen. httpToSave builds a separate release request from the same
 * HuoYuan fields.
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
import com.beltara.driver.view.GmHYPassUtilDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于购买货源
 *
 */
public class PurchaseHuoYuanActivity extends BaseFragmentActivity {
    /**
     * Set from the "huoYuanDetail" extra in initHuoYuanData and read by the click handler and
     * httpToSave; it stays null until that method runs.
     */
    HuoYuan huoYuan = null;
    /**
     * Sent as the "day" parameter by httpToSave.
     */
    long day = 0;
    private PurchaseHuoYuanActivity context = this;
    private ProgressDialog dialog;
    /**
     * Published price from the server. It starts at ZERO so jg.toString() yields "0" if the dialog
     * opens before the reply.
     */
    BigDecimal jg = BigDecimal.ZERO;
    /**
     * Account balance from the server; starts at ZERO for the same reason as jg.
     */
    BigDecimal ye  = BigDecimal.ZERO;
    /**
     * Threshold the balance is compared against in the buy click handler.
     */
    BigDecimal amount = BigDecimal.ZERO;
    private TextView txtTitle,cargo_name,freight_price,freight_count,freight_unit,tv_from_address,tv_to_address,tv_public_price,tv_balance,tv_amount,tv_deadline;
  private Button btn_purchase;
    int bankId;
    String payPass;
    int payType;
public static boolean YZZFMMSUCCESS = false;

/**
 * Boxed and null until getPriceAndBalance assigns it; passed unchanged to the purchase dialog.
 */
Integer userId;
    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_purchase_huoyuan_order);
        txtTitle = findViewById(R.id.txtTitle);
        tv_from_address= findViewById(R.id.tv_from_address);
        tv_to_address= findViewById(R.id.tv_to_address);
        cargo_name= findViewById(R.id.cargo_name);
        freight_price= findViewById(R.id.freight_price);
        freight_count= findViewById(R.id.freight_count);
        freight_unit= findViewById(R.id.freight_unit);
        tv_public_price= findViewById(R.id.tv_public_price);
        tv_balance= findViewById(R.id.tv_balance);
        tv_amount= findViewById(R.id.tv_amount);
        tv_deadline= findViewById(R.id.tv_deadline);
        btn_purchase= findViewById(R.id.btn_purchase);
        txtTitle.setText("购买货源");
    }

    /**
     * If the extra is missing, huoYuan is null and huoYuan.toString() throws a
     * NullPointerException. initData catches it and shows it as a toast, so the price request
     * below is never sent.
     */
    private void initHuoYuanData() throws ParseException {
        //取出传入的货源详细信息
        huoYuan = (HuoYuan) getIntent().getSerializableExtra("huoYuanDetail");
        MyLogUtils.debug("货源信息："+huoYuan.toString());
        tv_from_address.setText(huoYuan.getShip_address());

        tv_to_address.setText(huoYuan.getTo_address());

        cargo_name.setText(huoYuan.getGoods());

        freight_price.setText(huoYuan.getHuo_price());

        freight_count.setText(huoYuan.getWeight());
        freight_unit.setText(huoYuan.getDanwei());

        // The deadline is shown as the raw string from the model, without date parsing.
        String deadline_time = huoYuan.getDeadline_time();
        huoYuan.getDate();
        tv_deadline.setText(deadline_time);
        // The price and balance request starts only after the static fields are filled; its reply
        // fills the remaining views later.
        getPriceAndBalance();


    }

    /**
     * Posts the user id and, when the reply has status 1, parses the "jg" and "ye" strings into
     * BigDecimals and shows them. Any other status shows the server's msg and leaves jg and ye
     * unchanged.
     */
    private void getPriceAndBalance() {
        RequestParams params = new RequestParams();
       userId = Integer.valueOf(MyApplication.USERID);
        MyLogUtils.debug("userId================>", String.format("%d", userId));
        params.put("user_id", userId);
        HttpUtils.getAsyncHttpClient().post("https://api.freight.example/api/Hyapi/gmjg", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String str = new String(responseBody);
                MyLogUtils.debug("getPriceAndBalance ResponseBody success:", str);
                Log.e("onSuccess: ", str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int status = jsonObject.optInt("status");
                    if (status != 1) {
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowLongtoast(PurchaseHuoYuanActivity.this, msg);
                    } else {
                        String publicPrice = jsonObject.optString("jg");
                        String balance = jsonObject.optString("ye");
                        MyLogUtils.debug("publicPrice:", publicPrice);
                        MyLogUtils.debug("balance:", balance);
                        // Each value goes through Double, so "12.5" becomes 12.5. A missing key
                        // gives "" from optString, and Double.valueOf("") throws
                        // NumberFormatException, which the catch below handles. If only "ye" is
                        // bad, jg is already updated but ye and the three text views are not.
                        jg= BigDecimal.valueOf(Double.valueOf(publicPrice));
                        ye= BigDecimal.valueOf(Double.valueOf(balance));
                        // The amount view shows the published price as well.
                        tv_amount.setText(publicPrice);
                        tv_public_price.setText(publicPrice);
                        tv_balance.setText(balance);
                    }
                } catch (JSONException | NumberFormatException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                // The body may be null on failure, so it is guarded before decoding.
                MyLogUtils.debug("getPriceAndBalance ResponseBody fail:", responseBody == null ? "" : new String(responseBody));
                Toast.makeText(PurchaseHuoYuanActivity.this, "后台查询发布价格失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // Any exception from filling the views, including the null-extra case, ends up as a
            // short toast showing the exception text.
            initHuoYuanData();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里先得判断下余额在不在够发布价格
                if (ye.compareTo(amount)>=0) {
                    // The price goes in as text from jg, together with the listing and the user
                    // id. The dialog reports back only through payPass.
                    DialogUtil.gmHuoYuanDialog(PurchaseHuoYuanActivity.this, getSupportFragmentManager(),jg.toString(),huoYuan,userId,new GmHYPassUtilDialog.PayPassInterface() {
                        @Override
                        public void payPass(String pass) {
                          //购买成功后跳到已购货源页面
                            skipTo();
                        }
                    });
                } else {
                    //提示余额不足
                    UIUtils.toast("余额不足，请先充值", false);
                }
            }
        });
    }
    private void dismissDialog() {
        // Safe to call when no dialog was ever created.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
    /**
     * Parses a yyyy-MM-dd string in the default time zone and returns seconds since the epoch as a
     * string, the value at local midnight of that day. An empty string returns the current time in
     * seconds. An unparseable string, or null (s.toString() throws), is caught and returns "".
     */
    public static String dateToStamp(String s) {
        String res = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!"".equals(s)) {
            try {
                // Integer division by 1000 drops the milliseconds.
                res = String.valueOf(simpleDateFormat.parse(s.toString()).getTime() / 1000);
            } catch (Exception exception) {
                EventRecordHelper.enterError(exception, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                exception.printStackTrace();
            }
        } else {
            res = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return res;

    }
    private void showDialog() {
        // Returning early keeps at most one spinner on screen.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new ProgressDialog(this);
        // Window features must be requested before show(), so this comes before the show call.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求中。。。");
        dialog.show();
    }
    //购买货源成功跳转到货源库页面
    private void skipTo() {
        // finish() only marks the activity to close, so startActivity still works after it. The
        // spinner is shown and dismissed within the same call.
        showDialog();
        finish();
        startActivity(new Intent(this,ListGMHuoYuanActivity.class));
        dismissDialog();

    }
    //提交发布货源
    private void httpToSave() {
        // Shows the spinner first; both callbacks dismiss it, and they rely on dialog being
        // non-null because of this call.
        showDialog();
        RequestParams params = new RequestParams();
        params.put("user_id", huoYuan.getUser_id());
        params.put("ship_address", huoYuan.getShip_address());
        params.put("detail_address", huoYuan.getDetail_address());
        params.put("to_address", huoYuan.getTo_address());
        params.put("to_detail_address", huoYuan.getTo_detail_address());
        params.put("goods", huoYuan.getGoods());
        params.put("weight", huoYuan.getWeight());
        // Formats today as yyyy-MM-dd and parses it back, so "date" is today's local midnight in
        // seconds, not the current time.
        params.put("date", dateToStamp(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))); //用时间戳
        params.put("name", huoYuan.getName()); //货主姓名
        params.put("phone", huoYuan.getPhone()); //货主电话
        params.put("con_name", huoYuan.getCon_name());//联系人姓名
        params.put("con_phone", huoYuan.getCon_phone()); //联系人电话
        params.put("remark", huoYuan.getRemark());
        params.put("models", huoYuan.getModels());
        params.put("chechang", huoYuan.getChechang());
        params.put("car_load", huoYuan.getCar_load());
        params.put("hpic", huoYuan.getHpic());
        params.put("hpic2", huoYuan.getHpic2());
        params.put("danwei", huoYuan.getDanwei());
        params.put("huo_price", huoYuan.getHuo_price());
        params.put("price", huoYuan.getPrice());
        // The same xh_time value is converted for all three time parameters.
        params.put("xh_time", dateToStamp(huoYuan.getXh_time()));
        params.put("last_xh_time", dateToStamp(huoYuan.getXh_time()));
        params.put("last_time", dateToStamp(huoYuan.getXh_time()));//最迟装货时间
        params.put("goods_type", huoYuan.getTypes());
        params.put("type", huoYuan.getType());
        params.put("day", day);
        MyLogUtils.debug("TAG", "------------params: " + params.toString());
        // Unlike the price request, this client is built with the params and USERID.
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).post("https://api.freight.example/api/owner/releaseGoods", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialog.dismiss();
                String str = new String(responseBody);
                MyLogUtils.debug("FBHY ResponseBody success:\n", str);
                Log.e("onSuccess: ", str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code");
                    // This endpoint signals success with code 200, while the price endpoint uses
                    // status 1.
                    if (code == 200) {
                        UIUtils.toast("发布成功", false);
                        // Opens the listing screen before closing this one.
                        Intent intent = new Intent(PurchaseHuoYuanActivity.this, ListHuoYuanActivity01.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String msg = jsonObject.optString("msg");
                        // Non-200 codes are passed to the toast together with the server message.
                        UIUtils.toastShort(code,msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                dialog.dismiss();
                MyLogUtils.debug("FBHY ResponseBody failure:\n", new String(responseBody));
                UIUtils.toast("请求发布接口失败", false);
            }
        });
    }
}
