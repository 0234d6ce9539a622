/*
 * Shows a paged list of JvBao entries fetched from the server, filtered by a status chosen in a
 * spinner, next to a balance and cloud-account details passed in the intent. Pull-to-refresh,
 * load-more, spinner changes and month picks all call getHuoYuan. getHuoYuan shares the page and
 * zt fields with those callbacks and either replaces or appends the adapter contents depending on
 * page. getMoney runs on every resume and overwrites the balance taken from the intent with the
 * server value. The balance row opens TxActivity through the ButterKnife binding, and the back
 * button finishes the activity.
 */
package com.beltara.driver.common.activity;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.adapter.JvBaoAdapter;
import com.beltara.driver.consignor.activity.TxActivity;
import com.beltara.driver.driver.activity.WithdrawActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.JvBao;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//聚宝首页
public class ListJvBaoActivity extends BaseActivity {
    private Button bt_back;
    private TextView tv_title;
    private ListJvBaoActivity context = null;
    private RecyclerView recyclerView;
    private TextView txtEmpty;
    private TextView txtMoney;
    private JvBaoAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Page number for the list request, starting at 1; load-more pre-increments it before sending
     * and rolls it back when no data or an error comes back, so a retry asks for the same page.
     */
    private int page = 1;
    private TextView tv_del;
    /**
     * Status filter sent as zt, starting at 1; the spinner sets it to 0 for 已上架 or 1 for 已下架 and
     * reloads only when the value actually changes.
     */
    private Integer zt = 1;
    private Spinner sp_zt;
    private TextView tv_zt;
    //选择JvBao显示Money
    String money;
    /**
     * Year-and-month picker built in showTimePicker; picking a month stores it in getTime, resets
     * page to 1 and reloads with the current zt.
     */
    private TimePickerView pvTime;
    //获取当前 的 年月
    private String getTime = "";
    // 设置云账户
    TextView tv_zh_name;
    TextView tv_zh_hao;
    TextView tv_bank_name;
    private boolean isFirstQuery = true;
    /**
     * Filled from the cached User in initData; getHuoYuan reads the cached User again on each call
     * instead of using this field.
     */
    private int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        context = this;
        setContentView(R.layout.list_huoyuan);
        sp_zt = (Spinner) findViewById(R.id.sp_zt);
        tv_zt = (TextView) findViewById(R.id.tv_zt);
        // 设置状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        // Binds the @OnClick on rl_tx by looking it up in the window's views, so it must stay
        // after setContentView or the required-view lookup finds nothing.
        ButterKnife.bind(this);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("货源管理");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        txtEmpty = (TextView) findViewById(R.id.txtEmpty);

        txtMoney = (TextView) findViewById(R.id.txtMoney);
        // 设置云账户
        tv_zh_name = findViewById(R.id.tv_zh_name);
        tv_zh_hao =  findViewById(R.id.tv_zh_hao);
        tv_bank_name =  findViewById(R.id.tv_bank_name);

        // The intent's money is only the initial display: a missing or empty extra shows 0.00, and
        // getMoney replaces it once onResume runs.
        money = getIntent().getStringExtra("money");
        txtMoney.setText("¥" + (TextUtils.isEmpty(money) ? "0.00" : money));
        // 设置云账户
        String cloudAcc = getIntent().getStringExtra("cloudAcc");
        String cloudName = getIntent().getStringExtra("cloudName");

        tv_zh_hao.setText(cloudAcc);
        tv_zh_name.setText(cloudName);


        tv_del = (TextView) findViewById(R.id.tv_del);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Adapter owns the displayed list; getHuoYuan calls refresh for page 1 and more for later
        // pages.
        adapter = new JvBaoAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header 为 Material 样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为 球脉冲 样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新执行方法
                refreshLayout.finishRefresh(2000);
                //加载数据
                page = 1;
                // With page reset to 1 just before, the success handler replaces the list instead
                // of appending; the indicator above closes after a fixed 2000 ms, not when this
                // request ends.
                getHuoYuan(zt, false, getTime);
            }
        });
        // Load-more passes isAdd true and leaves page alone, because getHuoYuan increments it
        // itself and steps it back if the reply has no data.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多执行方法
                refreshLayout.finishLoadMore(2000);
                //加载数据
                getHuoYuan(zt, true, getTime);
            }
        });
        // Spinner entries come from R.array.spingarr; the listener below compares their text, so
        // entries must match the literal labels exactly.
        String spingStr[] = getResources().getStringArray(R.array.spingarr);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spingStr);
        sp_zt.setAdapter(arrayAdapter);
        sp_zt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Branches on the selected label text rather than its position.
                String sp_txt = (String) sp_zt.getSelectedItem();
                tv_zt.setText(sp_txt);
                if ("已上架".equals(sp_txt)) {
                    // Skipping the request when zt already equals 0 avoids reloading when the same
                    // status is selected again.
                    if (zt != 0) {
                        zt = 0;
                        page = 1;
                        getHuoYuan(zt, false, getTime);
                    }
                } else if ("已下架".equals(sp_txt)) {
                    tv_zt.setText(sp_txt);
                    if (zt != 1) {
                        zt = 1;
                        page = 1;
                        getHuoYuan(zt, false, getTime);
                    }
                } else {
                    // Any other label falls back to a status 0 request from the first page and
                    // shows 已上架 in tv_zt.
                    page = 1;
                    tv_zt.setText("已上架");
                    getHuoYuan(0, false, getTime);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * ListJvBaoActivity_ViewBinding calls this method by name when rl_tx is clicked, so the two
     * must change together.
     */
    @OnClick(R.id.rl_tx)
    public void onTxClick() {
        startActivity(new Intent(ListJvBaoActivity.this, TxActivity.class));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only bt_back is given MyOnClickListener here.
        bt_back.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        tv_del.setVisibility(View.GONE);
        // Assumes a User object is cached under user; the cast and getUser_id run without a check.
        user_id = ((User) CacheUtils.getObject(this, "user")).getUser_id();
        showTimePicker();
        tv_zt = (TextView) findViewById(R.id.tv_zt);
        // Default month filter is the current month as four-digit year, hyphen, two-digit month,
        // the same shape getTimeYear produces for picked dates.
        getTime = (new SimpleDateFormat("yyyy-MM").format(new Date()));
        MyLogUtils.debug("TAG", "--------------getTime: " + getTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground, so the balance is re-fetched
        // after screens such as TxActivity close.
        getMoney();
    }

    //货源主页的 货源列表 返回 数据
    private void getHuoYuan(int zt, final boolean isAdd, String gettime) {
        // The status sent is the zt argument, not the field, so a caller can request a status
        // without storing it.
        RequestParams params = new RequestParams();
        User user = (User) CacheUtils.getObject(ListJvBaoActivity.this, "user");
        params.put("user_id", user.getUser_id());
        params.put("zt", zt);

        // Load-more commits the increment before any reply: with page 2 shown, the request carries
        // 3 and page is already 3.
        if (isAdd) {
            params.put("page", ++page);
        } else {
            params.put("page", page);
        }
        // Callbacks run later and read the page field at reply time to choose between replacing
        // and appending.
        HttpUtils.getAsyncHttpClient().get("https://api.freight.example/api/Hyapi/hylb", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    // Status 1 means msg holds a JSON array string of JvBao objects, which Gson
                    // turns into a list.
                    if (status == 1) {
                        String msg = jsonObject.optString("msg");
                        List<JvBao> jvBaoList = new Gson().fromJson(msg, new TypeToken<List<JvBao>>() {
                        }.getType());
                        txtEmpty.setVisibility(View.GONE);
                        // Page 1 replaces the adapter contents; any higher page appends to them.
                        if (page == 1) {
                            adapter.refresh(jvBaoList);
                        } else {
                            adapter.more(jvBaoList);
                        }

                    } else {
                        // Any status other than 1 is treated as no more data; status 0 on the
                        // first page also reveals the empty view.
                        UIUtils.toast("数据已全部加载", false);
                        if (status == 0) {
                            if (page <= 1) {
                                txtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        // Undoes the pre-increment so the next load-more retries: sending page 3
                        // and getting no data brings page back to 2.
                        if (isAdd && page > 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is reported and logged, and the list is left unchanged.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                MyLogUtils.debug("TAG", "-------HYLB---fail!!!---------json:\n " + (responseBody == null ? "" : new String(responseBody)));
                // The same rollback on network failure keeps page pointing at the last page shown.
                if (isAdd && page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Fetches the balance for MyApplication.USERID; this reply uses code 200 with a data object,
     * unlike the status and msg shape of the list request.
     */
    public void getMoney() {

        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);

        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.freight.example/api/owner/getMoney", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                Log.d("56465456123", "onSuccess: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("code");
                    if (status == 200) {
                        String msg = jsonObject.optString("data");
                        // data is itself a JSON object string whose money field is stored and
                        // shown after a currency sign and a space.
                        JSONObject jsonData = new JSONObject(msg);
                        money = jsonData.optString("money");
                        txtMoney.setText("¥ "+money);
                    } else {
                        // A non-200 code shows the server message and resets the display to 0.00;
                        // a network failure leaves the current text unchanged.
                        UIUtils.toastShort(status, jsonObject.optString("msg"));
                        txtMoney.setText("¥ "+ "0.00");
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    /**
     * Builds pvTime once from initData, limited to year and month wheels, and styles its dialog to
     * slide up from the bottom.
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December; the range runs from
        // the start of 2000 to the end of 2099.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        // Picking a month reloads the list for that month with the current zt from the first page.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                getTime = getTimeYear(date);
                page = 1;
                getHuoYuan(zt, false, getTime);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(this, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(this, R.color.txt_color_33))//设置选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(this, R.color.txt_color_66))//设置没有被选中项文字的颜色
                .build();

        // In dialog mode the picker exposes a Dialog; its container is stretched to full width
        // with no side margins and pinned to the bottom.
        final Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The slide animation, bottom gravity and 0.7 dim are applied only when getWindow
            // returns a window.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * Drops the day, so every date in the same month formats to the same yyyy-MM string.
     */
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        return format.format(date);
    }

    //按钮的点击事件
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // bt_back closes the screen, tv_cardpack opens CardPackageActivity and tv_withdraw
            // opens WithdrawActivity when those views use this listener.
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.tv_cardpack:
                    //银行卡包
                    Intent intentCardPackage = new Intent(ListJvBaoActivity.this, CardPackageActivity.class);
                    startActivity(intentCardPackage);
                    break;
                case R.id.tv_withdraw:
                    //提现
                    Intent intentwithdraw = new Intent(ListJvBaoActivity.this, WithdrawActivity.class);
                    startActivity(intentwithdraw);
                    break;
            }
        }
    }
}
