/*
 * Account top-up screen that extends AppCompatActivity directly, so onCreate itself calls initView
 * and then initData. It shows a bank card, and picking another card in CardPackageActivity sends
 * it back as a SelectCardEvent on EventBus. selectCardEvent and getCard both write cardBean and
 * call showCard. The EventBus registration made in initView is released in onDestroy. initData
 * reads the cached user, calls getMoney for a notice only and loads the card list, preferring the
 * first card with status 1 and otherwise the first card.
 */
package com.beltara.driver.geren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltara.driver.R;
import com.beltara.driver.bean.BankCardBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.event.SelectCardEvent;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeByALiPayActivity extends AppCompatActivity {
    private ProgressDialog
            dialog; //等待框
    /**
     * Filled from the cached "user" object in initData.
     */
    private int user_id; //用户id
    private Button bt_back; //退出该界面
    private TextView tv_title; //标题
    private RechargeByALiPayActivity context = this;
    private EditText et_money; //输入充值的金额
    TextView tv_all_money; //金额
    TextView tv_bank; //用户银行名
    TextView tv_card; //用户卡号
    /**
     * Card currently shown. A null value makes showCard display the choose-card prompt.
     */
    BankCardBean cardBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before initData, whose getCard reply writes to them.
        initView();
        initData();
    }


    protected void initView() {
        setContentView(R.layout.activity_recharge);
        // Paired with unregister in onDestroy so no events reach a destroyed screen.
        EventBus.getDefault().register(this);
        findViewById(R.id.tv_del).setVisibility(View.GONE);
        et_money = findViewById(R.id.et_money); //充值金额
        // Digits and a decimal point only, so no negative sign can be typed.
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tv_title = findViewById(R.id.tv_title); //标题
        bt_back = findViewById(R.id.bt_back);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_bank = findViewById(R.id.tv_bank_name);
        tv_card = findViewById(R.id.tv_card_id);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("账户充值");

        findViewById(R.id.rl_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CardPackageActivity.class);
                // No result is requested; the chosen card comes back through selectCardEvent.
                intent.putExtra("select", true);
                startActivity(intent);
            }
        });

        /**
         * 确定充值提交
         * */
        findViewById(R.id.btn_submit1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank or whitespace-only amount has a branch, and it shows a prompt; a
                // filled amount leaves the screen unchanged.
                if (et_money.getText().toString().trim().isEmpty()) {

                    UIUtils.toast("请输入充值金额", false);

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode keeps the view updates in showCard on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCardEvent(SelectCardEvent event) {
        cardBean = event.getCardBean();
        showCard();
    }

    protected void initData() {
        user_id = ((User) CacheUtils.getObject(this, "user")).getUser_id();
        getMoney();
        getCard();
    }

    /**
     * A null card shows the choose-card prompt with an empty number; otherwise it shows the name
     * and the getYinhang value.
     */
    private void showCard() {
        if (cardBean == null) {
            tv_bank.setText("请选择银行卡");
            tv_card.setText("");
            return;
        }
        tv_bank.setText(cardBean.getName());
        tv_card.setText(cardBean.getYinhang());
    }

    private void getCard() {
        RequestParams client = new RequestParams();
        // GET with empty params through the client built with USERID.
        HttpUtils.getAsyncHttpClient(client, MyApplication.USERID).get("https://api.freight.example/api/driver/bankList", client, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code");
                    // Replies whose code is not 200 produce no message.
                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<List<BankCardBean>>() {
                            }.getType();
                            List<BankCardBean> cardBeanList = gson.fromJson(data, type);
                            // An empty list returns without touching the current card.
                            if (cardBeanList == null || cardBeanList.size() <= 0) {
                                return;
                            }
                            for (BankCardBean bean : cardBeanList) {
                                // Returns at the first status-1 card, so statuses [0, 1, 1] pick
                                // the second entry.
                                if (bean.getStatus() == 1) {//表示结算卡
                                    cardBean = bean;
                                    showCard();
                                    return;
                                }

                            }
                            // Fallback when no card has status 1: [0, 0] shows the first entry.
                            cardBean = cardBeanList.get(0);
                            showCard();
                        } else {
                            UIUtils.toast("请求失败", false);
                        }

                    }
                } catch (JSONException exception) {
                    EventRecordHelper.enterError(exception, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Records the status code and error, then tells the user the request failed.
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("接口请求失败", false);
            }
        });
    }

    /**
     * 余额接口已停用，仅提示
     */

    private void getMoney() {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

}
