/*
 * Lists car-source entries for the cached user in pages, filtered by a listed or delisted status
 * that a spinner chooses. It also shows an account balance in the header. The balance starts from
 * the "money" intent extra and is re-fetched from the server on every onResume. getCheYuan is the
 * single loader: pull-to-refresh, the spinner and the month picker reload from page 1, and
 * load-more asks for the next page. The shared fields page, zt and getTime carry state between
 * these triggers and the response handlers. The tv_del button opens CreateCheYuanActivity, and the
 * rl_tx row, bound through ListCheYuanActivity01_ViewBinding, opens TxActivity.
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
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.consignor.activity.TxActivity;
import com.beltara.driver.driver.activity.WithdrawActivity;
import com.beltara.driver.geren.adapter.CheYuanAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.CheYuan;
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

import java.lang.reflect.Type;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListCheYuanActivity01 extends BaseActivity {

    private ListCheYuanActivity01 context = null;
    private Button bt_back;
    private RecyclerView recyclerView;
    private TextView txtEmpty;
    private RefreshLayout refreshLayout;
    private CheYuanAdapter adapter;
    /**
     * Number of the last page requested, starting at 1. getCheYuan moves it up for load-more and
     * puts it back if that request fails, so it always names the last page that actually loaded.
     */
    private int page = 1;
    private TimePickerView pvTime;
    /**
     * Current status filter passed to getCheYuan: 0 when the spinner shows the listed entry and 1
     * when it shows the delisted one. It starts at 1.
     */
    private Integer zt = 1;
    /**
     * Month filter as a "yyyy-MM" string. It is set to the current month in initData and replaced
     * by the month picked in the time picker.
     */
    private String getTime = "";
    private int user_id;
    TextView tv_bank_name;

    /**
     * Balance text. It is first taken from the intent extra and then overwritten by each
     * successful getMoney response.
     */
    String money;
    private TextView tv_zt;
    private TextView tv_title;
    private TextView txtMoney;
    private TextView tv_zh_name;
    private TextView tv_zh_hao;
    private TextView tv_del;
    private Spinner sp_zt;

    private boolean isFirstQuery = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        context = this;
        setContentView(R.layout.list_cheyuan);
        sp_zt = findViewById(R.id.sp_zt);
        tv_zt = findViewById(R.id.tv_zt);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        // Bound after setContentView so the rl_tx view exists when
        // ListCheYuanActivity01_ViewBinding looks it up and attaches onTxClick.
        ButterKnife.bind(this);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("车源列表");
        recyclerView = findViewById(R.id.recyclerView);
        txtEmpty = findViewById(R.id.txtEmpty);
        txtMoney = findViewById(R.id.txtMoney);
        tv_zh_name = findViewById(R.id.tv_zh_name);
        tv_zh_hao = findViewById(R.id.tv_zh_hao);
        tv_bank_name = findViewById(R.id.tv_bank_name);

        Intent intent = getIntent();
        money = intent.getStringExtra("money");

        // TextUtils.isEmpty covers both a missing extra and a zero-length one, so either case
        // shows a zero amount instead of a bare currency sign.
        txtMoney.setText("¥" + (TextUtils.isEmpty(money) ? "0.00" : money));
        String cloudAcc = intent.getStringExtra("cloudAcc");
        String cloudName = intent.getStringExtra("cloudName");
        tv_zh_hao.setText(cloudAcc);
        tv_zh_name.setText(cloudName);

        tv_del = findViewById(R.id.tv_del);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CheYuanAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes after a fixed 2000 ms, whatever the request does. Refresh
                // passes addPage false, so the list is reloaded from page 1.
                refreshLayout.finishRefresh(2000);
                getCheYuan(zt, false, getTime);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more passes addPage true, so getCheYuan increments page before the request;
                // with page at 2 the request asks for page 3.
                refreshLayout.finishLoadMore(2000);
                getCheYuan(zt, true, getTime);
            }
        });


        // Spinner labels come from the spingarr array resource; the listener below matches on two
        // of those labels.
        String[] spingarr = getResources().getStringArray(R.array.spingarr);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spingarr);
        sp_zt.setAdapter(arrayAdapter);
        sp_zt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the status already in zt does not send another request. For example,
                // picking the delisted entry while zt is 1 only updates the label.
                String selectme = (String) sp_zt.getSelectedItem();
                tv_zt.setText(selectme);

                if ("已上架".equals(selectme)) {
                    if (zt != 0) {
                        zt = 0;
                        page = 1;
                        getCheYuan(zt, false, getTime);
                    }
                } else if ("已下架".equals(selectme)) {
                    tv_zt.setText(selectme);
                    if (zt != 1) {
                        zt = 1;
                        page = 1;
                        getCheYuan(zt, false, getTime);
                    }
                } else {
                    // Any other label loads status 0 and shows the listed label, but leaves the zt
                    // field as it was.
                    page = 1;
                    tv_zt.setText("已上架");
                    getCheYuan(0, false, getTime);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Wired by ListCheYuanActivity01_ViewBinding, whose debouncing listener calls this on taps of
     * rl_tx.
     */
    @OnClick(R.id.rl_tx)
    public void onTxClick() {
        //跳转到提现页面
        startActivity(new Intent(this , TxActivity.class));
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
        tv_del.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        tv_del.setText("发布车源");
        tv_del.setVisibility(View.VISIBLE);
        User user = (User) CacheUtils.getObject(this, "user");
        // Reads the cached user, which must exist; getCheYuan reads it again on every request
        // instead of using this field.
        user_id = user.getUser_id();
        // Builds the month picker and its dialog layout here. Opening it is left to other code.
        showTimePicker();
        tv_zt = findViewById(R.id.tv_zt);

        // Sets the default filter to the current month, so the first month-less load still has a
        // value in getTime.
        getTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        MyLogUtils.debug("TAG", "--------------getTime: " + getTime);
    }

    @Override
    protected void onResume() {
        // The balance is re-fetched each time the screen returns to the foreground, for example
        // after coming back from TxActivity.
        super.onResume();
        getMoney();
    }

    /**
     * The page counter is a field. With addPage it is incremented before the request goes out, and
     * otherwise it goes back to 1.
     */
    private void getCheYuan(int zt, boolean addPage, String time) {
        RequestParams params = new RequestParams();
        //发送用户ID和货源状态即可
        User user = (User) CacheUtils.getObject(this, "user");
        params.put("user_id", user.getUser_id());
        params.put("zt", zt);
        if (addPage) {
            page++;
            params.put("page", page);
        } else {
            page = 1;
            params.put("page", page);
        }
        // Sends the parameters as a JSON body instead of form fields; the time argument is not
        // added to these parameters.
        params.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient().post("http://www.freight-list.example:20032/api/zhonghao/query/cheYuan", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB------success!!!------json:\n" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // The list sits under data.items, which Gson turns into CheYuan objects
                        // through the TypeToken so that the generic element type is kept.
                        String data = jsonObject.getJSONObject("data").optString("items");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CheYuan>>() {
                        }.getType();
                        List<CheYuan> cheYuans = gson.fromJson(data, type);
                        txtEmpty.setVisibility(View.GONE);
                        // The page field is read when the response arrives. Page 1 replaces the
                        // adapter's contents, and any later page is appended.
                        if (page == 1) {
                            adapter.refresh(cheYuans);
                        } else {
                            adapter.more(cheYuans);
                        }
                    } else {
                        // A response without success true is treated as the end of the data. The
                        // empty view appears only when there is no earlier page to show. For
                        // example, a load-more from page 3 that had moved page to 4 puts it back
                        // to 3, so the next load-more asks for page 4 again.
                        UIUtils.toast("数据已全部加载", false);
                        if (page <= 1) {
                            txtEmpty.setVisibility(View.VISIBLE);
                        }
                        if (addPage && page > 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    // A parse error rolls back a load-more page the same way, so a retry requests
                    // the same page again.
                    if (addPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(int Code, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(Code, error);
                UIUtils.toast("接口请求失败", false);
                // no body when the request never reached the server
                String json = responseBody == null ? "" : new String(responseBody);
                MyLogUtils.debug("TAG", "-------HYLB---fail!!!---------json:\n " + json);
                if (addPage && page > 1) {
                    page--;
                }
            }
        });
    }

    public void getMoney() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        // Uses MyApplication.USERID, not the cached user's id. The id is also passed to the client
        // factory together with the parameters.
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.freight-owner.example/api/owner/getMoney", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                Log.d("56465456123", "onSuccess: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // The data field is read as a string and parsed as a second JSON object
                        // before money is taken from it.
                        JSONObject data = new JSONObject(jsonObject.optString("data"));
                        money = data.optString("money");
                        txtMoney.setText("¥ " + money);
                    } else {
                        // Any code other than 200 shows the server message and resets the display
                        // to zero. A failed request only records the error and leaves the amount
                        // as it was.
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
            }
        });
    }

    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December. The range therefore
        // runs from the first day of the start year to the last day of the end year.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        // 时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Choosing a month replaces the filter and reloads from page 1 with the current
                // status.
                getTime = getTimeYear(date);
                getCheYuan(zt, false, getTime);
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(this, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(this, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(this, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(this, R.color.txt_color_66))
                .build();

        // The dialog exists only because isDialog(true) was set. Its content is stretched to full
        // width and pinned to the bottom, with a slide animation and 70% dimming behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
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

    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        // Formats the chosen date as a four-digit year, a dash and a two-digit month, matching the
        // default set in initData.
        Format format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Dispatches clicks by view id. initListener attaches an instance to bt_back and to tv_del.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_del:
                    Intent intent = new Intent(ListCheYuanActivity01.this, CreateCheYuanActivity.class);
                    startActivity(intent);
                    break;
                case R.id.bt_back:
                    ListCheYuanActivity01.this.finish();
                    break;
                case R.id.tv_withdraw:
                    Intent intent2 = new Intent(ListCheYuanActivity01.this, WithdrawActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tv_cardpack:
                    Intent intent3 = new Intent(ListCheYuanActivity01.this, CardPackageActivity.class);
                    startActivity(intent3);
                    break;
                default:
                    break;
            }
        }
    }
}
