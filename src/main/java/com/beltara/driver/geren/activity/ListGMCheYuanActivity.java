/*
 * Shows the signed-in driver's vehicle-source orders as a paged, pull-to-refresh list beneath a
 * header with balance, account name and account number. initView reads the header values from the
 * launching Intent and sets up the RecyclerView, adapter and refresh layout. initData builds a
 * year-month picker, sets getTime to the current month and requests page 1. getCheYuan shares the
 * page counter with the refresh, load-more and picker callbacks: it advances the counter before a
 * load-more request and steps it back when that request fails. onResume calls getMoney each time
 * the screen returns, so the server balance replaces the Intent value.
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
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.consignor.activity.TxActivity;
import com.beltara.driver.driver.activity.WithdrawActivity;
import com.beltara.driver.geren.adapter.GmCheYuanAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.CheYuanOrder;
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

public class ListGMCheYuanActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;

    private Spinner sp_zt;
    private RecyclerView recyclerView;
    private TextView txtEmpty;
    private RefreshLayout refreshLayout;

    private GmCheYuanAdapter adapter;
    /**
     * Holds the 1-based index of the last page requested; getCheYuan resets it to 1 for a fresh
     * load and pre-increments it for load-more.
     */
    private int page = 1;
    private int zt = 1;
    /**
     * The chosen month as yyyy-MM text; it starts empty, is set to the current month in initData
     * and is replaced by each picker selection.
     */
    private String getTime = "";
    private TextView cyddlb, tv_del;

    public ListGMCheYuanActivity() {
    }

    TextView tv_bank_name;
    private TextView tv_zh_hao, tv_zh_name;

    private TextView txtMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ListGMCheYuanActivity context = this;
    private TimePickerView pvTime;

    @Override
    protected void initView() {
        // setContentView must come first, because each findViewById below and the ButterKnife
        // binding search this layout.
        setContentView(R.layout.list_cheyuan_gm);
        sp_zt = findViewById(R.id.sp_zt);
        cyddlb = findViewById(R.id.cyddlb);
        cyddlb.setVisibility(View.GONE);
        String[] arr = getResources().getStringArray(R.array.spingarr);
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arr);
        sp_zt.setAdapter(statusAdapter);

        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));

        // Attaches the onTxClick handler to rl_tx through ListGMCheYuanActivity_ViewBinding, which
        // looks the view up in the window's decor view, so it must run after setContentView.
        ButterKnife.bind(this);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("车源订单");
        recyclerView = findViewById(R.id.recyclerView);
        txtEmpty = findViewById(R.id.txtEmpty);
        txtMoney = findViewById(R.id.txtMoney);
        tv_zh_name = findViewById(R.id.tv_zh_name);
        tv_zh_hao = findViewById(R.id.tv_zh_hao);
        tv_bank_name = findViewById(R.id.tv_bank_name);

        // Keeps the Intent extra in money; when the extra is missing or empty the header reads
        // ¥0.00 until getMoney answers.
        money = getIntent().getStringExtra("money");
        txtMoney.setText("¥" + (TextUtils.isEmpty(money) ? "0.00" : money));
        // The cloudAcc and cloudName extras fill the account number and name; a missing extra
        // yields null, which TextView shows as empty text.
        String pzfh = getIntent().getStringExtra("cloudAcc");
        String name = getIntent().getStringExtra("cloudName");

        tv_zh_hao.setText(pzfh);
        tv_zh_name.setText(name);
        tv_del = findViewById(R.id.tv_del);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // One adapter instance serves the whole screen; getCheYuan later replaces its rows with
        // refresh or appends with more.
        adapter = new GmCheYuanAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // Pull-to-refresh reloads page 1 for the current month; finishRefresh(2000) closes the
        // indicator after two seconds rather than when the request returns.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                getCheYuan(zt, false, getTime);
            }
        });
        // Load-more asks for the next page; as with refresh, the indicator closes on a timer,
        // independent of the response.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                getCheYuan(zt, true, getTime);
            }
        });
    }

    /**
     * 提现
     */
    @OnClick(R.id.rl_tx)
    public void onTxClick() {
        // Reached through the ButterKnife binding for rl_tx, whose debouncing listener filters
        // rapid repeated taps.
        startActivity(new Intent(this, TxActivity.class));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Depends on initView having assigned bt_back; if bt_back were still null, this call would
        // throw a NullPointerException.
        bt_back.setOnClickListener(new MyOnClickListener());
    }

    private int user_id;

    @Override
    protected void initData() {
        super.initData();
        tv_del.setVisibility(View.GONE);
        // Requires a User already cached under the key user, because the cast result is
        // dereferenced at once.
        user_id = ((User) CacheUtils.getObject(this, "user")).getUser_id();
        // Builds the picker whose selection callback overwrites getTime and reloads the list from
        // page 1.
        showTimePicker();
        // Formats with the default time zone and locale: a four-digit year, a hyphen, then a
        // two-digit month.
        getTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        MyLogUtils.debug("TAG", "--------------getTime: " + getTime);
        // The first load always starts at page 1 with ismore false.
        getCheYuan(1, false, getTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the displayed balance is
        // re-fetched rather than kept from the Intent.
        getMoney();
    }

    /**
     * 获取车源订单列表
     */
    private void getCheYuan(int zt, boolean ismore, String time) {
        // Posts user_id and page; the user is read from the cache on every call, not from the
        // user_id field.
        RequestParams params = new RequestParams();
        User user = (User) CacheUtils.getObject(this, "user");
        params.put("user_id", user.getUser_id());

        // For load-more the counter is pre-incremented, so with page at 2 the request asks for
        // page 3; any other call resets it to 1.
        if (ismore) {
            params.put("page", ++page);
        } else {
            page = 1;
            params.put("page", page);
        }

        // Makes loopj encode the params as a JSON request body instead of form fields.
        params.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient()
                .post("http://orders.example:20032/api/zhonghao/query/cheYuanOrder", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------CYDDLB------success!!!------json:\n" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optBoolean yields false when success is absent, which takes the same
                            // path as a server refusal.
                            boolean isok = jsonObject.optBoolean("success");
                            if (isok) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // items is read as raw JSON text and handed to Gson; the anonymous
                                // TypeToken subclass keeps the List element type that erasure
                                // would otherwise drop.
                                String items = data.optString("items");
                                Gson gson = new Gson();
                                List<CheYuanOrder> list = gson.fromJson(items, new TypeToken<List<CheYuanOrder>>() {
                                }.getType());
                                // page is read when the response arrives: on page 1 the adapter
                                // contents are replaced, otherwise the rows are appended.
                                if (page == 1) {
                                    if (list.isEmpty()) {
                                        // An empty first page still goes through refresh, so
                                        // earlier rows are cleared before the empty view is shown.
                                        adapter.refresh(list);
                                        txtEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        txtEmpty.setVisibility(View.GONE);
                                        adapter.refresh(list);
                                    }
                                } else {
                                    adapter.more(list);
                                }
                            } else {
                                // A false success is treated as the end of the data.
                                UIUtils.toast("数据已全部加载",false);
                                // The empty view is shown only when the first page was the one
                                // requested.
                                if (page <= 1) {
                                    txtEmpty.setVisibility(View.VISIBLE);
                                }
                                // Undoes the pre-increment so the next load-more requests the same
                                // page again; if page 3 is refused, page returns to 2 and the
                                // retry asks for 3.
                                if (ismore && page > 1) {
                                    page--;
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is logged through EventRecordHelper and, for
                            // load-more, rolls the counter back just as a refused page does.
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                            if (ismore && page > 1) {
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Network or HTTP errors also roll back a load-more so the page can be
                        // retried, while the list keeps the rows it already showed.
                        EventRecordHelper.enterError(statusCode, error);
                        UIUtils.toast("接口请求失败", false);
                        // the body is null when no response was received
                        MyLogUtils.debug("TAG", "-------HYLB---fail!!!---------json:\n " + (responseBody == null ? "" : new String(responseBody)));
                        if (ismore && page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Routes clicks by view id: back closes the screen, tv_cardpack opens the card package,
     * tv_withdraw opens the withdrawal records, and other ids do nothing.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.bt_back:
                    finish();
                    break;
                case R.id.tv_cardpack:
                    //银行卡包
                    startActivity(new Intent(ListGMCheYuanActivity.this, CardPackageActivity.class));
                    break;
                case R.id.tv_withdraw:
                    //提现成功记录
                    startActivity(new Intent(ListGMCheYuanActivity.this, WithdrawActivity.class));
                    break;
            }
        }
    }

    /**
     * Latest balance text, taken first from the Intent and later from getMoney.
     */
    String money;

    public void getMoney() {
        // Unlike getCheYuan, takes the user id from MyApplication.USERID and passes it both to the
        // client factory and in the query params.
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID)
                .get("https://api.example/api/owner/getMoney", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "-------------------json: " + json);

                        Log.d("56465456123", "onSuccess: " + json);

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");
                            // Code 200 means success; data is read as text and parsed again, which
                            // works whether the server sends it as an object or as an encoded
                            // string.
                            if (code == 200) {
                                JSONObject jsonObject1 = new JSONObject(jsonObject.optString("data"));
                                money = jsonObject1.optString("money");
                                txtMoney.setText("¥ " + money);
                            } else {
                                // Any other code shows the server msg and resets the balance to
                                // zero; a parse error or failed request leaves the previous text
                                // in place.
                                UIUtils.toastShort(code, jsonObject.optString("msg"));
                                txtMoney.setText("¥ 0.00");
                            }
                        } catch (JSONException e) {
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        EventRecordHelper.enterError(statusCode, error);
                        UIUtils.toast("接口请求失败", false);
                    }
                });
    }

    /**
     * Builds a dialog-style picker with only year and month wheels; each selection stores the
     * month in getTime and reloads the list from page 1.
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are January and December, bounding the range
        // from the start of 2000 to the end of 2099.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                getTime = getTimeYear(date);
                getCheYuan(zt, false, getTime);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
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
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(this, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(this, R.color.txt_color_66))
                .build();
        // When the picker has a dialog, its content and window are adjusted so it sits across the
        // bottom of the screen.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Full-width content anchored to the bottom with zeroed side margins, so the picker
            // spans the screen width.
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
                dialogWindow.setDimAmount(0.7f);//弹出后，取消窗口外的高亮程度。（0（全亮）~1（全暗）之间）
            }
        }
    }

    /**
     * Keeps only the year and month in the default time zone, so any day within the same month
     * yields the same yyyy-MM string.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
