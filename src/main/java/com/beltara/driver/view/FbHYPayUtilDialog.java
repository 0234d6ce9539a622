/*
 * Shows a payment-password dialog with an amount; each time the watched field is left holding six
 * characters it posts userId and the entry as zfmm for verification. Status 1 starts a
 * form-encoded post of the held HuoYuan's fields, then hands money to the PayPassInterface
 * callback and dismisses; other statuses only toast. If building that post fails to parse a date,
 * the callback and dismissal are skipped and a failure toast appears. Setters must supply huoYuan,
 * userId, payPassInterface and money before typing; without a callback six characters do nothing,
 * and without huoYuan the dialog closes.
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

/**
 * Values given through the setters are read inside the asynchronous response handlers, so they
 * must stay set until those requests answer.
 */
public class FbHYPayUtilDialog extends DialogFragment {
    RelativeLayout rl_title;
    PasswordEditText et_pass;
    ImageView iv_close;
    TextView tv_resetPwd;
    TextView tv_money;

    HuoYuan huoYuan;
    /**
     * Boxed and possibly null; sent unchanged as user_id in the verification request.
     */
    Integer userId;
    /**
     * Holds the latest six-character entry, set right before verification and read back as the
     * zfmm parameter.
     */
    String zfmm;
    Context myContext;
    PayPassInterface payPassInterface;
    /**
     * Shown in tv_money and passed as is to payPass on status 1.
     */
    String money;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature only works before a content view exists, and DialogFragment sets
        // that view after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 设置去掉默认的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the root's layout_ attributes are ignored and the dialog window
        // decides its size.
        View root = inflater.inflate(R.layout.dialog_pay_pass_util, null, false);
        rl_title = root.findViewById(R.id.rl_title);
        et_pass = root.findViewById(R.id.et_pass);
        iv_close = root.findViewById(R.id.iv_close);

        tv_money = root.findViewById(R.id.tv_money);

        // Picks up money set before the view was built; setMoney handles later changes.
        tv_money.setText(money);

        // For example a 720 px wide display gives (int) 665.28, so the title row becomes 665 px
        // wide.
        WindowManager wm = (WindowManager) MyApplication.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // 设置标题布局宽度为屏幕宽度的0.924倍
        rl_title.getLayoutParams().width = (int) (width * 0.924f);


        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the field's full text; since this runs on every edit, any edit that leaves
                // exactly six characters sends another verification request.
                String password = et_pass.getText().toString();
                if (password.length() == 6 && payPassInterface != null) {

                    // The save step needs a HuoYuan, so without one the dialog simply closes.
                    if (getHuoYuan() != null) {
                        setZfmm(password);

                        // Form-encoded user id and entry; the reply's integer status selects the
                        // branch below.
                        RequestParams params = new RequestParams();
                        params.put("user_id", getUserId());
                        params.put("zfmm", getZfmm());
                        HttpUtils.getAsyncHttpClient().post("https://api.logistics.example/api/Hyapi/zfmm", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String json = new String(responseBody);
                                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String msg = jsonObject.optString("msg");
                                    int status = jsonObject.optInt("status");
                                    // httpToSave builds all its parameters before returning, so a
                                    // date it cannot parse throws here and skips payPass and
                                    // dismiss; otherwise the save is only started and the dialog
                                    // closes before it answers.
                                    if (status == 1) {
                                        httpToSave();
                                        payPassInterface.payPass(money);
                                        dismiss();
                                    } else if (status == 2){
                                        UIUtils.toast(msg, false);
                                    } else if (status == 3) {
                                        int cishu = jsonObject.optInt("cishu");
                                        UIUtils.toast(String.format("%s!已错误%d次，连续3次错误两小时后方可输入", msg, cishu), false);
                                    } else if (status == 4) {
                                        UIUtils.toast(msg, false);
                                    }
                                } catch (JSONException | ParseException e) {
                                    // Both a reply that is not JSON and a ParseException from
                                    // httpToSave land here: the error is recorded, a failure toast
                                    // is shown and the dialog stays open.
                                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                                    e.printStackTrace();
                                    UIUtils.toast("发布失败", false);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // A transport or HTTP error is recorded, toasted and closes the
                                // dialog.
                                EventRecordHelper.enterError(statusCode, error);
                                String json = responseBody == null ? "" : new String(responseBody);
                                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                                UIUtils.toast("请求失败", false);
                                dismiss();
                            }
                        });

                    } else {
                        dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_resetPwd = root.findViewById(R.id.tv_resetPwd);
        tv_resetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field drops below six characters, so this edit triggers no request.
                et_pass.setText("");
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbHYPayUtilDialog.this.dismiss();
            }
        });

        return root;
    }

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

    public String getZfmm() {
        return zfmm;
    }

    public void setZfmm(String zfmm) {
        this.zfmm = zfmm;
    }

    /**
     * Works before or after the view exists, because onCreateView reads money and this updates the
     * label only once it is present.
     */
    public void setMoney(String money) {
        this.money = money;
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
        // Called whenever the dialog is started, after onCreateDialog; the null check covers a
        // dialog without a window.
        Window window = getDialog().getWindow();
        if (window != null) {
            // 设置背景为透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setPayPassInterface(PayPassInterface payPassInterface) {
        this.payPassInterface = payPassInterface;
    }

    // 发布货源
    private void httpToSave() throws ParseException {

        // Unlike the CheYuan save this body stays form-encoded, and the client comes from an
        // overload that is given the params and MyApplication.USERID.
        RequestParams params = new RequestParams();
        params.put("user_id", huoYuan.getUser_id());
        params.put("ship_address", huoYuan.getShip_address());
        params.put("detail_address", huoYuan.getDetail_address());
        params.put("to_address", huoYuan.getTo_address());
        params.put("to_detail_address", huoYuan.getTo_detail_address());
        params.put("goods", huoYuan.getGoods());
        params.put("weight", huoYuan.getWeight());

        // Formatting now and parsing it back in dateToStamp drops the time of day, so date is sent
        // as midnight of the current day in seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String curStr = simpleDateFormat.format(curDate);
        params.put("date", dateToStamp(curStr));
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
        // Passing xh_time through dateToStamp turns an empty value into the current second and an
        // unparseable one into an empty string.
        params.put("xh_time",  dateToStamp(huoYuan.getXh_time()));
        params.put("last_time", dateToStamp(huoYuan.getXh_time()));
        params.put("types", huoYuan.getTypes());
        params.put("type", huoYuan.getType());
        // Unlike dateToStamp these parses are not caught, so bad text throws ParseException up to
        // the verification handler. The result is whole days, truncated toward zero: xh_time three
        // days after date gives 259,200,000 / 86,400,000 = 3, and an earlier xh_time gives a
        // negative count.
        Date dateA = simpleDateFormat.parse(huoYuan.getXh_time());
        Date dateB = simpleDateFormat.parse(huoYuan.getDate());
        // 相差天数
        long nh = (dateA.getTime() - dateB.getTime()) / 86400000;
        params.put("day", nh);
        MyLogUtils.debug("TAG", "------------params: "+params.toString());
        // The success handler toasts the server msg and dismisses, a reply that is not JSON is
        // only recorded, and a failure toasts without dismissing.
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).post("https://api.logistics.example/api/owner/releaseGoods", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("FBHY ResponseBody success:\n", json);
                Log.e("onSuccess: ", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    UIUtils.toast(jsonObject.optString("msg"), false);
                    dismiss();
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                String json = responseBody == null ? "" : new String(responseBody);
                MyLogUtils.debug("FBHY ResponseBody failure:\n", json);
                UIUtils.toast("请求发布接口失败", false);
            }

        });
    }

    /**
     * Reads the leading yyyy-MM-dd in the device time zone as midnight and returns epoch
     * milliseconds divided by 1000 as text, e.g. 172,800,000 ms gives "172800". Empty input yields
     * the current second; null makes s.toString() throw, which the catch records, returning "" as
     * for unparseable text.
     */
    public static String dateToStamp(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String res = "";
        if (!"".equals(s)) {
            try {
                Date date=simpleDateFormat.parse(s.toString());
                long ts = date.getTime();
                //时间戳单位是秒
                res = String.valueOf(ts / 1000);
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
     * Callback set by the host; payPass gets the money string after verification returns status 1
     * and the save request has been started.
     */
    public interface PayPassInterface {
        void payPass(String money);
    }
}
