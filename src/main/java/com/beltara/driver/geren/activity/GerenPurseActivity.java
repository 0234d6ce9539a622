/*
 * Wallet screen that shows the balance, the account name and number, and a monthly, paged list of
 * wallet records. The balance is first taken from the "money" extra and then fetched again by
 * getMoney on every onResume. getBill requests records for the month in getTime, tracking the page
 * and a generation counter billGen so that replies from superseded requests are dropped. The
 * year-month picker from showTimePicker sets getTime and reloads the list from page 1.
 */
package com.beltara.driver.geren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.DriverPurseRecordBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.consignor.activity.TxActivity;
import com.beltara.driver.geren.adapter.GerenPurseAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包
 */
public class GerenPurseActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title, txtEmpty, txtMoney, recharge,txtTime,tv_zh_name,tv_zh_hao,tv_del;
    private RecyclerView recyclerView;
    private GerenPurseAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Last page requested. A refresh sets it to 1 and each load-more increments it.
     */
    private int page;
    /**
     * Incremented on every fresh load. Each callback compares it with the value it captured to
     * tell whether a newer load has started since.
     */
    private int billGen;
    private int user_id;
    private TimePickerView pvTime;
    TextView tv_bank_name;
    /**
     * Selected month as "yyyy-MM", sent as "time" with every bill request. It is empty until
     * initData sets the current month.
     */
    private String getTime = "";
    String money;

    private GerenPurseActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.com_purse);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        ButterKnife.bind(this);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("钱包");
        recyclerView = findViewById(R.id.recyclerView);
        txtEmpty = findViewById(R.id.txtEmpty);
        txtMoney = findViewById(R.id.txtMoney);
        tv_zh_name = findViewById(R.id.tv_zh_name);
        tv_zh_hao = findViewById(R.id.tv_zh_hao);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        money = getIntent().getStringExtra("money");
        // If the "money" extra is missing or empty, "¥0.00" is shown until getMoney replies.
        txtMoney.setText("¥" + (TextUtils.isEmpty(money)? "0.00": money));
        String cloudAcc = getIntent().getStringExtra("cloudAcc");
        String cloudName = getIntent().getStringExtra("cloudName");
        tv_zh_hao.setText(cloudAcc);
        tv_zh_name.setText(cloudName);
        tv_del = findViewById(R.id.tv_del);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GerenPurseAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout =findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader((new MaterialHeader(this)));
        refreshLayout.setRefreshFooter((new BallPulseFooter(this)));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                // The "" argument does not clear the month filter, because getBill sends getTime
                // and never reads searchYear.
                getBill(false, "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                getBill(true, "");
            }
        });

        recharge = findViewById(R.id.recharge);
        // The recharge entry is hidden. Its click listener only shows a toast.
        recharge.setVisibility(View.GONE);

    }

    @OnClick(R.id.rl_tx)
    public void onTxClick() {
        // Bound to rl_tx by the generated view binding, which also debounces repeated taps.
        startActivity(new Intent(this,TxActivity.class));
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
        txtTime.setOnClickListener(new MyOnClickListener());
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UIUtils.toast("开发中", false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tv_del.setVisibility(View.GONE);

        // The cached user supplies user_id for the bill requests. getMoney uses
        // MyApplication.USERID instead.
        User user = (User) CacheUtils.getObject(this, "user");
        user_id = user.getUser_id();

        // The picker is built before txtTime is looked up. This works because its callback reads
        // txtTime only when a date is picked later.
        showTimePicker();

        txtTime = (TextView) findViewById(R.id.txtTime);
        // Defaults the filter to the current month, in the same "yyyy-MM" form that getTimeYear
        // produces.
        getTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        MyLogUtils.debug("TAG", "--------------getTime: " + getTime);
        txtTime.setText(getTime + "账单");

        getBill(false, getTime);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched again each time the screen returns to the foreground, for example
        // after coming back from TxActivity.
        getMoney();
    }

    /**
     * With isMore false, the page resets to 1 and a new generation starts. With isMore true, the
     * page is incremented. For example, if page is 2 and billGen is 4, a load-more sends page 3,
     * and a later refresh sends page 1 with billGen 5, so a late reply from generation 4 is
     * ignored.
     */
    private void getBill(boolean isMore, String searchYear) {
        Map<String, Object> params = new HashMap<>();
        if (isMore) {
            int mPage = ++page;
            params.put("page", mPage);
        } else {
            page = 1;
            billGen++;
            params.put("page", 1);
        }
        // The page and generation are captured at request time, because the fields may change
        // before the reply arrives.
        final int reqPage = page;
        final int reqGen = billGen;
        params.put("user_id", user_id);
        // searchYear is not used. The month always comes from getTime.
        params.put("time", getTime);

        HttpUtils.doGET("https://api.driverapp.example/api/driver/driverRecord", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<DriverPurseRecordBean> purseRecordList = ObjectTransUtils.toList(response.getList(), DriverPurseRecordBean.class);

                // Ignores replies from before the latest refresh, and decides between refresh and
                // append from the page that was requested.
                if (reqGen != billGen) {
                    return;
                }
                // The captured page decides the mode. A page-1 reply replaces the rows and any
                // later page appends them.
                if (reqPage == 1) {
                    adapter.refresh(purseRecordList);
                } else {
                    adapter.more(purseRecordList);
                }
            }

            // On failure the list stays as it was, and a load-more's incremented page steps back.
            @Override
            public void fail(HttpUtils.HttpError error) {
                // The generation check stops a failed load-more from an older list from lowering
                // the page that a newer refresh reset to 1. The page > 1 test keeps the page at 1
                // or above.
                if (isMore && reqGen == billGen && page > 1) {
                    page--;
                }
            }
        });

    }

    //获取余额
    public void getMoney() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        String url = "https://api.driverapp.example/api/owner/getMoney";
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                Log.d("56465456123", "onSuccess: " + json);
                int code = 0;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt returns 0 when "code" is missing, so such a reply takes the else
                    // branch.
                    code = jsonObject.optInt("code");
                    if (code == 200) {
                        // If "data" is missing, optString gives "" and parsing it throws
                        // JSONException. That is caught below, and the balance text stays
                        // unchanged.
                        JSONObject data = new JSONObject(jsonObject.optString("data"));
                        money = data.optString("money");
                        // The money field is also updated here, so it holds the latest balance
                        // rather than the intent value.
                        txtMoney.setText("¥ " + money);
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                        txtMoney.setText("¥ 0.00");
                    }
                } catch (JSONException e) {
                    // On a parse error the error is recorded and the text set by the last
                    // successful update stays in place.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is only recorded. The balance shown does not change.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    /**
     * Shared click handler that switches on the view id. initListener attaches it to the back
     * button and the month label. The card package and withdraw cases run only for views given
     * this listener.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.tv_cardpack:
                    Intent intent = new Intent(GerenPurseActivity.this, CardPackageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_withdraw:
                    intent = new Intent(GerenPurseActivity.this, FleetWithdrawActivity.class);
                    startActivity(intent);
                    break;
                case R.id.txtTime:
                    // Opens the year-month picker. A selection triggers onTimeSelect, which
                    // reloads the list.
                    pvTime.show();
                    break;
            }

        }
    }

    /**
     * @Description: 日期时间选择器
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The selected month is formatted into getTime and shown on the label before the
                // list is reloaded.
                Date newDate = new Date((date.getTime()));
                getTime = getTimeYear(newDate);
                txtTime.setText(getTime + "账单");

                // A new month starts again from page 1 under a new generation, so replies for the
                // previous month are dropped.
                getBill(false, getTime);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(GerenPurseActivity.this, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(GerenPurseActivity.this, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(GerenPurseActivity.this, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(GerenPurseActivity.this, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(GerenPurseActivity.this, R.color.txt_color_66))
                .build();
        // In dialog style, the picker's container is stretched to full width and anchored at the
        // bottom. The window then gets a slide animation, bottom gravity and a 0.7 dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }




    /**
     * @Description: 日期时间选择器转 年月
     */
    private String getTimeYear(Date date) {
        // Uses the same "yyyy-MM" pattern as initData, so a picked month and the default month are
        // sent in the same form.
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

}
