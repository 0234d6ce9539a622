/*
 * Shows a fuel-payment QR code that is replaced on a timer, and watches for that code to be paid.
 * Each onResume clears the paused flag and calls getOilAccount and getUserInfo. A successful code
 * fetch cancels both pending timers, draws the new code, and schedules a refresh after the
 * effective time and a status query after the polling time. The refresh fetches the code and
 * balance again, and each unpaid status answer schedules the next query. Both loops share one
 * handler and stop on payment, onPause, opening the records screen, or destruction; qrCodeStr
 * holds the code each query asks about.
 */
package com.beltara.driver.driver.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.OilPayCode;
import com.beltara.driver.bean.OilPayOrder;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.AppConstantUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.QrcodeUtils;

import java.util.HashMap;
import java.util.Map;

public class OilPayQrcodeActivity extends BaseActivity {

    private ConstraintLayout title;
    private Button btnBack;
    private TextView txtTitle;
    private TextView tvSubTitle;
    private ImageView imgQrcode;
    private TextView tvRestMoney;
    private String qrCodeStr;
    private Runnable queryStatusTask;
    /**
     * Created with the constructing thread's looper, so both timer tasks run on the UI thread and
     * can update views directly.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask;
    private String restMoney;
    /**
     * True from onPause until the next onResume; the network callbacks check it so a response that
     * arrives while the screen is hidden does not restart the timers.
     */
    private boolean paused;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_oil_qrcode);
        // FLAG_SECURE keeps the payment code out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        title = (ConstraintLayout) findViewById(R.id.title);
        btnBack = (Button) findViewById(R.id.btn_back);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        tvSubTitle = (TextView) findViewById(R.id.tv_subTitle);
        imgQrcode = (ImageView) findViewById(R.id.img_qrcode);
        tvRestMoney = (TextView) findViewById(R.id.tv_restMoney);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnBack.setOnClickListener(v -> {
            goback();
        });
        tvSubTitle.setOnClickListener(v -> {
            // Timers are stopped before the records screen opens; onResume restarts both loops on
            // return.
            removeCallBack();
            Intent intent = new Intent(this, DriverBuyOilOrderActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        getOilAccount();
        getUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        removeCallBack();
    }

    private void removeCallBack() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        if (queryStatusTask != null) {
            handler.removeCallbacks(queryStatusTask);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("油气付款");
        tvSubTitle.setText("购买记录");
        tvSubTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void goback() {
        super.goback();
    }

    /**
     * Shows a loading dialog, then fetches a fresh code with its lifetime and polling interval in
     * seconds; the dialog is dismissed on success and on failure.
     */
    private void getOilAccount() {
        DialogUtil.showDialog(this, "刷新付款码");
        HttpUtils.doGET("https://api.fleet-app.example/api/driver/getDriverOilNumber", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // A response that arrives after onPause is dropped, since onResume fetches a new
                // code anyway.
                if (paused) {
                    return;
                }
                // Clearing both tasks first leaves only one refresh and one query pending, because
                // runRefreshTimerTask posts without removing.
                removeCallBack();
                OilPayCode oilPayCode = ObjectTransUtils.toObject(response.getData(), OilPayCode.class);
                qrCodeStr = oilPayCode.getCode();
                int effectiveTime = oilPayCode.getEffective_time();
                int pollingTime = oilPayCode.getPolling_time();
                // Lower bounds of 10 s and 2 s prevent tight loops; for example, a lifetime of 5
                // and a polling time of 0 become a refresh after 10 s and a query every 2 s.
                if (effectiveTime < 10) {
                    effectiveTime = 10;
                }
                if (pollingTime < 2) {
                    pollingTime = 2;
                }
                //定时刷新二维码
                runRefreshTimerTask(effectiveTime);
                //定时查询是否支付
                runQueryPayStatusTimerTask(pollingTime);
                Bitmap bitmap = QrcodeUtils.encodeQRCode(qrCodeStr, 360, 360);
                MediaService.getInstance().displayBitmap(OilPayQrcodeActivity.this, bitmap, imgQrcode);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Asks the server for the bill tied to the current code; pollingTime is only used to schedule
     * the next attempt.
     */
    private void queryPayStatus(int pollingTime) {

        Map<String, Object> params = new HashMap<>();
        params.put("code", qrCodeStr);
        HttpUtils.doGET("https://api.fleet-app.example/api/driver/getOilBillStatus", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                OilPayOrder oilPayOrder = ObjectTransUtils.toObject(response.getData(), OilPayOrder.class);
                // Status 1 counts as paid: the timers stop and the result screen opens with the
                // order fields under the extra keys that OilPaySuccessActivity reads.
                if (oilPayOrder.getStatus() == 1) {
                    removeCallBack();
                    Intent intent = new Intent(OilPayQrcodeActivity.this, OilPaySuccessActivity.class);
                    intent.putExtra("status", oilPayOrder.getStatus());
                    intent.putExtra("money", oilPayOrder.getMoney());
                    intent.putExtra("driver_name", oilPayOrder.getDriver_name());
                    intent.putExtra("number", oilPayOrder.getNum());
                    intent.putExtra("jy_time", oilPayOrder.getJy_time());
                    intent.putExtra("price", oilPayOrder.getPrice());
                    // The order's spec is mapped to a known oil type for its name and unit; an
                    // unmatched spec is shown as 其他 with an empty unit.
                    OilType oilType = AppConstantUtils.getOilTypeBySpec(oilPayOrder.getSpec());
                    if (oilType != null) {
                        intent.putExtra("spec", oilType.getName());
                        intent.putExtra("unit", oilType.getUnit());
                    } else {
                        intent.putExtra("spec", "其他");
                        intent.putExtra("unit", "");
                    }
                    startActivity(intent);
                } else if (!paused) {
                    //不成功，查询定时器重启
                    runQueryPayStatusTimerTask(pollingTime);
                }
            }

            // A failed request does not reschedule, so polling waits until the next code refresh
            // calls runQueryPayStatusTimerTask again.
            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    private void runQueryPayStatusTimerTask(int pollingTime) {
        if (queryStatusTask == null) {
            queryStatusTask = new Runnable() {
                @Override
                public void run() {
                    queryPayStatus(pollingTime);
                }
            };
        }
        // Removing before posting keeps at most one query pending, whether this is called from a
        // code fetch or a status answer; seconds become milliseconds, so 3 means 3000 ms.
        handler.removeCallbacks(queryStatusTask);
        handler.postDelayed(queryStatusTask, pollingTime * 1000);
    }

    private void runRefreshTimerTask(int effectiveTime) {
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    getOilAccount();
                    getUserInfo();
                }
            };
        }
        // Nothing is removed here; callers rely on getOilAccount having cleared the previous
        // refresh before this post.
        handler.postDelayed(refreshTask, effectiveTime * 1000);
    }

    /**
     * Loads the user record and shows its oil balance with a ¥ prefix; a failure leaves the
     * previous text unchanged.
     */
    public void getUserInfo() {
        HttpUtils.doGET("https://api.fleet-app.example/api/user/getUserInfo", new HashMap(), new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo userInfo = ObjectTransUtils.toObject(response.getData(), UserInfo.class);
                tvRestMoney.setText("¥" + userInfo.getOil_money());
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tasks so the handler does not run them against a destroyed activity.
        removeCallBack();
    }
}
