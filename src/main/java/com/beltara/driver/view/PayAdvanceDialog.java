/*
 * A DialogFragment for entering a six-digit pay password under a displayed amount, using
 * PasswordEditText. When the sixth digit is typed, the password is passed to the registered
 * PayPassInterface and the dialog closes. Callers supply the amount, callback and other values
 * through setters before showing it; setMoney also works after the view exists. The class also
 * holds httpToSave, which posts the HuoYuan fields as form parameters and toasts the server's msg.
 * It also has a static helper that turns yyyy-MM-dd strings into epoch seconds.
 */
package com.beltara.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltara.driver.R;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAdvanceDialog extends DialogFragment {
    RelativeLayout rl_title;
    PasswordEditText et_pass;
    ImageView iv_close;
    /**
     * Cached so that onCreateView can show an amount set before the view existed.
     */
    String money;
    TextView tv_money;
    /**
     * When this is null, typing six digits neither submits nor dismisses the dialog.
     */
    PayPassInterface payPassInterface;
    /**
     * Must be set before httpToSave runs, because that method calls getters on it without a null
     * check.
     */
    HuoYuan huoYuan;

    Context myContext;
    Integer userId;
    String payPassword;

    public Context getMyContext() {
        return myContext;
    }

    public void setMyContext(Context myContext) {
        this.myContext = myContext;
    }

    public HuoYuan getHuoYuan() {
        return huoYuan;
    }

    public void setHuoYuan(HuoYuan huoYuan) {
        this.huoYuan = huoYuan;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    TextView tv_resetPwd;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 设置不需要标题
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the content view is set, which DialogFragment
        // does after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the Dialog's window becomes the parent later, once
        // DialogFragment sets this view as content.
        View view = inflater.inflate(R.layout.dialog_pay_pass_util, null, false);
        rl_title = view.findViewById(R.id.rl_title);
        et_pass = view.findViewById(R.id.et_pass);
        iv_close = view.findViewById(R.id.iv_close);
        tv_money = view.findViewById(R.id.tv_money);
        // If setMoney was not called, money is null and TextView shows empty text.
        tv_money.setText(money);
        // Uses the application context, so the screen width can be read even before this fragment
        // has its own context.
        WindowManager wm = (WindowManager) (MyApplication.context.getSystemService(Context.WINDOW_SERVICE));

        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        // The title row takes 92.4% of the screen width. Example: 1080 px gives 997.92, which
        // truncates to 997.
        rl_title.getLayoutParams().width = (int) (width * 0.924F);
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so any edit that leaves
                // exactly six characters triggers submission.
                String pwd = et_pass.getText().toString();
                // Six matches the six cells drawn by PasswordEditText; only this exact length
                // submits.
                if (pwd.length() == 6) {
                    // 提交密码验证
                    if (payPassInterface != null) {
                        payPassInterface.payPass(pwd);
                        // The dialog is dismissed only after a registered callback receives the
                        // password.
                        dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        tv_resetPwd = view.findViewById(R.id.tv_resetPwd);
        // Clearing the field triggers onTextChanged with length 0, so nothing is submitted.
        tv_resetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空已输入的密码
                et_pass.setText("");
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消支付
                dismiss();
            }
        });
        return view;
    }

    /**
     * 设置金额
     *
     * @param money
     */
    public void setMoney(String money) {
        this.money = money;
        // tv_money is null until onCreateView runs; the value kept in money is applied there
        // instead.
        if (tv_money != null) {
            tv_money.setText(money);
        }
    }

    public String getMoney() {
        return money;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible, without the
            // default dialog background behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setPayPassInterface(PayPassInterface payPassInterface) {
        this.payPassInterface = payPassInterface;
    }

    public interface PayPassInterface {
        void payPass(String pass);
    }

    /**
     * ParseException comes from format.parse on xh_time or date when either is not in yyyy-MM-dd
     * form.
     */
    private void httpToSave() throws ParseException {
        RequestParams mParams = new RequestParams();
        mParams.put("user_id", huoYuan.getUser_id());
        mParams.put("ship_address", huoYuan.getShip_address());
        mParams.put("detail_address", huoYuan.getDetail_address());
        mParams.put("to_address", huoYuan.getTo_address());
        mParams.put("to_detail_address", huoYuan.getTo_detail_address());
        mParams.put("goods", huoYuan.getGoods());
        mParams.put("weight", huoYuan.getWeight());
        // One pattern serves both for today's posting date and for parsing the HuoYuan dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date postdate = new Date();
        // Today is formatted and then parsed back, so the value sent is local midnight of today in
        // epoch seconds, not the current instant.
        mParams.put("date", dateToStamp(format.format(postdate)));//发布日期
        mParams.put("name", huoYuan.getName());
        mParams.put("phone", huoYuan.getPhone());
        mParams.put("con_name", huoYuan.getCon_name());
        mParams.put("con_phone", huoYuan.getCon_phone());
        mParams.put("remark", huoYuan.getRemark());
        mParams.put("models", huoYuan.getModels());
        mParams.put("chechang", huoYuan.getChechang());
        mParams.put("car_load", huoYuan.getCar_load());
        mParams.put("hpic", huoYuan.getHpic());
        mParams.put("hpic2", huoYuan.getHpic2());
        mParams.put("danwei", huoYuan.getDanwei());
        mParams.put("huo_price", huoYuan.getHuo_price());
        mParams.put("price", huoYuan.getPrice());
        // dateToStamp returns an empty string if the date cannot be parsed, so the parameter is
        // then sent empty.
        mParams.put("xh_time", dateToStamp(huoYuan.getXh_time()));
        mParams.put("last_time", dateToStamp(huoYuan.getXh_time()));
        mParams.put("goods_type", huoYuan.getTypes());
        mParams.put("type", huoYuan.getType());

        Date xuhuotime = format.parse(huoYuan.getXh_time());
        Date postdate2 = format.parse(huoYuan.getDate());
        // Whole days from date to xh_time: integer division truncates the millisecond difference.
        // Example: 3 × 86400000 ms gives 3.
        mParams.put("day", (xuhuotime.getTime() - postdate2.getTime()) / 86400000);

        MyLogUtils.debug("TAG", "------------params: " + mParams.toString());

        String url = "https://api.cargo.example/api/owner/releaseGoods";

        // The client is built from HttpUtils using the same params and the application's user id;
        // the handler below receives the result.
        HttpUtils.getAsyncHttpClient(mParams, MyApplication.USERID).post(url, mParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String responseBody1 = new String(responseBody);

                MyLogUtils.debug("FBHY ResponseBody success:\n", responseBody1);
                Log.e("onSuccess: ", responseBody1);
                try {
                    JSONObject mJsonObject = new JSONObject(responseBody1);
                    // optString returns an empty string when msg is absent. Whatever it holds is
                    // toasted, whatever the response says about success.
                    String errorCode = mJsonObject.optString("msg");


                    UIUtils.toast(errorCode, false);
                    // Any response that parses as JSON closes the dialog; a JSON error leaves it
                    // open and records the exception.
                    dismiss();

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                // The body can be null on failure, so an empty string is logged instead.
                String responseBody1 = responseBody != null ? new String(responseBody) : "";
                MyLogUtils.debug("FBHY ResponseBody failure:\n", responseBody1);
                UIUtils.toast("请求发布接口失败", false);
            }
        });
    }

    /**
     * An empty input gives the current time in seconds. Other input is parsed as yyyy-MM-dd in the
     * default time zone and divided by 1000, giving seconds at that day's midnight. A parse
     * failure returns an empty string. So does null, since s.toString() then throws inside the
     * try.
     */
    public static String dateToStamp(String s) {
        String res = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!"".equals(s)) {
            try {
                Date date = simpleDateFormat.parse(s.toString());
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

}
