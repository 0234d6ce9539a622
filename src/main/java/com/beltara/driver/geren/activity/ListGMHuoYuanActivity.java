/*
 * Shows the purchased freight sources in a paged list with pull-to-refresh and load-more, plus a
 * balance header. initView builds the views and the refresh listeners. initData reads the cached
 * user, builds the year-month picker and loads page 1, and onResume fetches the balance again each
 * time the screen comes back. getHuoYuan owns the shared page counter: a fresh load resets it to 1
 * and replaces the adapter's list, a load-more raises it and appends, and a failed load-more steps
 * it back. The balance first comes from intent extras and is then overwritten by getMoney.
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
import com.beltara.driver.geren.adapter.GmHuoYuanAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListGMHuoYuanActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView tv_title,tv_del;
    private Button bt_back;

    private GmHuoYuanAdapter adapter;

    private RefreshLayout refreshLayout;
    /**
     * Last page requested. It is shared by every list request and its handlers, starts at 1, and
     * only getHuoYuan moves it.
     */
    private int page = 1;
    
    private TimePickerView pvTime;
    /**
     * Sent as the zt request value on refresh, load-more and month pick; initData passes 0
     * directly.
     */
    private int zt = 0;
    /**
     * Month text in yyyy-MM form, set to the current month in initData and to the picked month by
     * the picker.
     */
    private String getTime = "";
    private TextView txtEmpty;
    private TextView txtMoney;
    private TextView tv_zh_name,tv_zh_hao,tv_bank_name;

    private TextView tv_zt;
    private Spinner sp_zt;
    private int  user_id;

    private ListGMHuoYuanActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.list_huoyuan_gm);
        sp_zt = (Spinner) findViewById(R.id.sp_zt);
        tv_zt = (TextView) findViewById(R.id.tv_zt);
        String[]arr=getResources().getStringArray(R.array.spingarr);
        ArrayAdapter<String> adapteer = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,arr);

        //Spinner和适配器进行绑定

        sp_zt.setAdapter(adapteer);

        sp_zt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        // Binds the rl_tx click to onTxClick, so it must come after setContentView, when that view
        // exists.
        ButterKnife.bind(this);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("已购货源");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        txtEmpty = (TextView) findViewById(R.id.txtEmpty);
        txtMoney = findViewById(R.id.txtMoney);
        tv_zh_name = findViewById(R.id.tv_zh_name);
        tv_zh_hao = findViewById(R.id.tv_zh_hao);
        tv_bank_name = findViewById(R.id.tv_bank_name);

        // The first balance shown comes from the launching intent; a missing or empty extra shows
        // 0.00 until getMoney answers.
        money = getIntent().getStringExtra("money");
        txtMoney.setText("¥" + (TextUtils.isEmpty(money)?"0.00":money));
        String cloudAcc = getIntent().getStringExtra("cloudAcc");
        String cloudName = getIntent().getStringExtra("cloudName");
        tv_zh_hao.setText(cloudAcc);
        tv_zh_name.setText(cloudName);
        tv_del = findViewById(R.id.tv_del);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GmHuoYuanAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // The header closes after a fixed 2000 ms delay rather than when the response
                // arrives.
                refreshlayout.finishRefresh(2000);
                getHuoYuan(zt,false,getTime);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                getHuoYuan(zt,true,getTime);
            }
        });
    }
    /**
     * Reached through the ButterKnife binding of rl_tx, which the bind call in initView sets up.
     */
    @OnClick(R.id.rl_tx)
    public void onTxClick(){
        startActivity(new Intent(this, TxActivity.class));
    }
    @Override
    protected void initListener() {
        super.initListener();
        // bt_back is assigned in initView, so this relies on initView having run first.
        bt_back.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        tv_del.setVisibility(View.GONE);
        // Requires a User cached under the key user; getHuoYuan rereads that cache on each
        // request.
        user_id = ((User)CacheUtils.getObject(this,"user")).getUser_id();
        showTimePicker();
        tv_zt = (TextView) findViewById(R.id.tv_zt);

        // Uses the same yyyy-MM pattern as getTimeYear, so the default matches the form of a
        // picked month.
        getTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        MyLogUtils.debug("TAG","--------------getTime: "+getTime);
        // First load: zt 0, page reset to 1, and the result replaces the list.
        getHuoYuan(0,false,getTime);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance is fetched again after coming back
        // from another screen such as TxActivity.
        getMoney();
    }

    private void getHuoYuan(int i, final boolean isMore, String time) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id",((User)CacheUtils.getObject(this,"user")).getUser_id());
        requestParams.put("zt",i);
        if (isMore){
            page++;
            requestParams.put("page",page);
        }else {
            // a fresh load always starts from the first page
            page = 1;
            requestParams.put("page",page);
        }
        // Snapshot of the page this request asked for; onSuccess compares it with the live counter
        // to spot a newer reset.
        final int requestPage = page;

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        client.get("https://api.freight.example/api/Hyapi/hyddlb", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A load-more answered after a refresh or a month pick went back to page 1 is
                // dropped, so the older page neither replaces nor joins the new list.
                if (isMore && page != requestPage) {
                    return;
                }
                String json = new String(responseBody);
                MyLogUtils.debug("TAG","------HYDDLB------success!!!------json:\n"+json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    // Status 1 means msg holds a JSON array of HuoYuan. Any other status is
                    // treated as no more data.
                    if (status==1){
                        String data = jsonObject.optString("msg");
                        // Gson maps the msg text to a list, and each item is logged with a 1-based
                        // counter.
                        List<HuoYuan> huoyuans = new Gson().fromJson(data,new TypeToken<List<HuoYuan>>(){}.getType());
                        int item = 1;
                        for (HuoYuan huoyuan:huoyuans){
                            MyLogUtils.debug("huoyuan_item"+item+" : "+huoyuan.toString()+"\n");
                            item ++;
                        }
                        // After a fresh load, page is 1 and the list is replaced; any later page
                        // is appended.
                        if (page==1){
                            adapter.refresh(huoyuans);
                        }else {
                            adapter.more(huoyuans);
                        }
                    }else {
                        UIUtils.toast("数据已全部加载",false);
                        // Worked case: page 1 is shown and a load-more sets page to 2. A status
                        // other than 1 toasts and brings page back to 1, so the next load-more
                        // asks for page 2 again. The page > 1 check keeps the counter from
                        // reaching 0.
                        if (isMore && page > 1){
                            page--;
                        }
                    }

                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    // An unparseable body is logged, and a load-more's page is rolled back the
                    // same way so the next load-more retries it.
                    if (isMore && page > 1){
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network or HTTP failure the error is logged and a load-more's page steps
                // back; the user gets no message.
                EventRecordHelper.enterError(statusCode, error);
                MyLogUtils.debug("TAG","-------HYDDLB---fail!!!---------json:\n "+(responseBody == null ? "" : new String(responseBody)));
                if (isMore && page > 1){
                    page--;
                }
            }
        });
    }

    String money;
    /**
     * Fetches the balance using MyApplication.USERID, not the cached User that getHuoYuan reads,
     * and writes it to txtMoney.
     */
    public void getMoney() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", MyApplication.USERID);

        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID);
        client.get("https://api.freight.example/api/owner/getMoney", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG","-------------------json: "+json);
                Log.d("56465456123", "onSuccess: "+json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("code");

                    // Code 200 means data is JSON object text whose money field is shown. Any
                    // other code toasts the server msg and shows 0.00.
                    if (status==200){
                        String data = jsonObject.optString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        money = jsonObject1.optString("money");
                        txtMoney.setText("¥ "+money);
                    }else {
                        String msg = jsonObject.optString("msg");
                        UIUtils.toastShort(status,msg);
                        txtMoney.setText("¥ 0.00");
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; txtMoney keeps whatever it showed before.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                 
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure is only logged, and the balance label is left as it
                // was.
                EventRecordHelper.enterError(i,throwable);
            }
        });
    }


    /**
     * Builds the month picker once. Picking a month stores it in getTime and reloads page 1 with
     * the current zt.
     */
    private void showTimePicker(){
        Calendar currentTime = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December: the range runs from
        // the first day of 2000 to the last day of 2099.
        startDate.set(2000, 0, 1);
        endDate.set(2099,11,31);

        // setType enables only the year and month wheels. Cancel and submit texts are blank, and a
        // tap outside dismisses the picker.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                getTime = getTimeYear(date);
                getHuoYuan(zt,false,getTime);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(this,R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(this,R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(this,R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(currentTime)
                .setRangDate(startDate,endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(this,R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(this,R.color.txt_color_66))
                .build();

        // When the picker returns a dialog, its container is stretched to full width and its
        // window is pinned to the bottom with a slide animation and a 0.7 dim.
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
     * Day and time are dropped, so any date within one month yields the same string.
     */
    private String getTimeYear(Date date){//可根据需要自行截取数据显示
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return  format.format(date);
    }


    /**
     * Dispatches by view id: back closes the screen, tv_cardpack opens the card package screen and
     * tv_withdraw opens the withdraw screen; other ids do nothing.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.tv_cardpack:
                    Intent intentCardPack = new Intent(ListGMHuoYuanActivity.this,CardPackageActivity.class);
                    startActivity(intentCardPack);
                    break;
                case R.id.tv_withdraw:
                    Intent intentWithdraw = new Intent(ListGMHuoYuanActivity.this, WithdrawActivity.class);
                    startActivity(intentWithdraw);
                    break;
            }
        }
    }

}
