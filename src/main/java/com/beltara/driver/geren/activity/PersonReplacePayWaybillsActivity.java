/*
 * Shows a paged list of waybills fetched from getBillList for one of three states and lets the
 * user open a row. The checked radio button sets the state code in type (4, 5 or 6). Tab changes,
 * pull-to-refresh, load-more and the first load in initData all go through getWaybillList, which
 * fetches one page and either replaces or appends to both productDriverBeanList and the adapter.
 * The two lists are kept in step so that getClick can use an adapter position to index
 * productDriverBeanList. A result from the opened screen checks a tab again, and the tab listener
 * then clears the rows and reloads page 0.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.adapter.PersonReplacePayWaybillAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.viewbadger.BadgeView;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row taps from the adapter through OnThreeClick; getClick opens PersonReplacePayActivity
 * for the tapped row with request code 49.
 */
public class PersonReplacePayWaybillsActivity extends BaseActivity implements PersonReplacePayWaybillAdapter.OnThreeClick{
    /**
     * Used to build the refresh header, footer, layout manager, adapter and the launch intent.
     */
    private Context context;

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;

    @BindView(R.id.rg_waybill_status)
    RadioGroup rg_waybill_status;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * The field names differ from the labels set in initView: rb_waiting shows 待审核 (type 4),
     * rb_checked shows 待支付 (type 5) and rb_unchecked shows 已支付 (type 6).
     */
    @BindView(R.id.rb_dth)
    RadioButton rb_waiting;
    @BindView(R.id.rb_ysz)
    RadioButton rb_checked;
    @BindView(R.id.rb_dsh)
    RadioButton rb_unchecked;
    @BindView(R.id.tv_noData)
    TextView tv_noData;
    @BindView(R.id.rb_djs)
    RadioButton rb_djs;
    @BindView(R.id.rb_yjs)
    RadioButton rb_yjs;
    private PersonReplacePayWaybillAdapter adapter;

    String captionWaybillCph;
    String captionWaybillUserId;
    BadgeView badgeView;
    /**
     * Holds the adapter's rows in the same order. Each change made to the adapter here is paired
     * with the same change to this list, so an adapter position can index it.
     */
    private List<ProductDriverBean> productDriverBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent to the server. Refresh and tab changes reset it to 0, and
     * load-more advances it.
     */
    int page = 0;
    //4:待审核，5:待支付，6:已支付
    int type = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned before super.onCreate, so it is already set if the base class's
        // onCreate runs initView, which uses it.
        context = this;
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_caption_waybill_list);
        ButterKnife.bind(this);
        tv_title.setText("代付运单列表");
        tv_operate.setVisibility(View.GONE);
        rb_waiting.setText("待审核");
        rb_waiting.setVisibility(View.VISIBLE);
        rb_checked.setText("待支付");
        rb_checked.setVisibility(View.VISIBLE);
        rb_unchecked.setText("已支付");
        rb_unchecked.setVisibility(View.VISIBLE);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the spinner after two seconds whatever the request
                // does; the rows change only when the response arrives.
                refreshLayout.finishRefresh(2000);
                page = 0;
                // page is reset first so that the response replaces the rows instead of appending
                // to them.
                getWaybillList(false, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not touched here because getWaybillList(true, ...) increments it itself.
                refreshLayout.finishLoadMore(2000);
                getWaybillList(true, type);
            }
        });
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll hides the tv_noData hint that an empty load-more showed.
                tv_noData.setVisibility(View.GONE);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty; rows arrive later through refresh or more.
        adapter = new PersonReplacePayWaybillAdapter(context, new ArrayList<>());
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);

        // The button is checked before the change listener below is registered, so this fires no
        // request; initData makes the first load.
        rb_waiting.setChecked(true);

        rg_waybill_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
               // Runs on every check change, including the -1 that clearCheck sends from
               // onActivityResult. The rows are emptied first, so an id that matches no case
               // leaves the list empty and sends no request.
               productDriverBeanList.clear();
               adapter.refresh(new ArrayList<>());
                // Each case resets page to 0 so that the response replaces the rows instead of
                // adding to them.
                switch (i){
                    case R.id.rb_dsh://已支付
                        page = 0;
                        type = 6;
                        getWaybillList(false, type);
                    break;
                    case R.id.rb_dth://待审核
                        page = 0;
                        type = 4;
                        getWaybillList(false, type);
                        break;
                    case R.id.rb_ysz://待支付
                        page = 0;
                        type = 5;
                        getWaybillList(false, type);
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The caller's user_id and cph extras are stored before page 0 of the default type 4 tab
        // is requested.
        captionWaybillUserId = getIntent().getStringExtra("user_id");
        captionWaybillCph= getIntent().getStringExtra("cph");
        getWaybillList(false,type);
    }
    private void showTip(int count) {
        badgeView.setTextSize(12);// 例如设置大小
        badgeView.setBadgePosition(5);// 例如设置位置
        badgeView.setText(String.valueOf(count));// 例如设置内容
        badgeView.show();
    }
    private void dismissTip() {
        if (badgeView.isShown()) {
            badgeView.hide();
        }
    }
    /**
     * 代付运单列表
     *   page: 页面
     *   user_id: 用户ID
     *   type: 4待审核 5待支付 6已支付
     */
    private void getWaybillList(boolean isLoadMore, int type) {
        // Builds a GET to getBillList with user_id, type and page. The handler runs later and
        // reads the page field again at that point.
        RequestParams params = new RequestParams();
        // Only a load-more advances page, and it does so before the request is sent; a failed
        // load-more steps it back. A refresh resets it to 0 first.
        if(isLoadMore) {
            page++;
        }
        // user_id comes from the application-wide MyApplication.USERID.
        params.put("user_id", MyApplication.USERID);
        params.put("type", type);
        params.put("page", page);
        MyLogUtils.debug("TAG", "-----------货主端 司机 列表--params: " + params.toString());
        HttpUtils.getAsyncHttpClient().get("https://api.freight-app.example/api/broker/getBillList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: "+json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    MyLogUtils.e("RESPONSE_BODY", jsonObject.toString());

                    // Only status 1 counts as success. Its data string is decoded by Gson as a
                    // JSON array of ProductDriverBean.
                    if(jsonObject.optInt("status") == 1){
                        String jsonDataStr = jsonObject.optString("data");

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ProductDriverBean>>(){}.getType();

                        List<ProductDriverBean> productDataList = gson.fromJson(jsonDataStr, type);
                        // A null list and an empty list are handled the same way, as no data.
                        if(null != productDataList && !productDataList.isEmpty()){
                            llEmpty.setVisibility(View.GONE);
                            tv_noData.setVisibility(View.GONE);

                            // On a refresh or tab change the old rows are dropped and
                            // adapter.refresh replaces them; on load-more both lists gain the new
                            // page at the end.
                            if(!isLoadMore){
                                productDriverBeanList.clear();
                            }
                            productDriverBeanList.addAll(productDataList);
                            if(isLoadMore){
                                adapter.more(productDataList);
                            }else{
                                adapter.refresh(productDataList);
                            }
                        }else {
                            //page = 0,表示是初始化加载数据
                            if(page == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                                productDriverBeanList.clear();
                                adapter.refresh(new ArrayList<>());
                            }else{
                                tv_noData.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        //page = 0,表示是初始化加载数据
                        if(page == 0){
                            llEmpty.setVisibility(View.VISIBLE);
                            productDriverBeanList.clear();
                            adapter.refresh(new ArrayList<>());
                        }else{
                            tv_noData.setVisibility(View.VISIBLE);
                        }
                        // Example: a load-more from page 1 sends page 2. A status of 0 shows
                        // tv_noData and steps page back to 1, so the next load-more asks for page
                        // 2 again.
                        if (isLoadMore && page > 0) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    // A parse error leaves the screen as it was and steps page back the same way.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    if (isLoadMore && page > 0) {
                        page--;
                    }
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                String json = responseBody == null ? "" : new String(responseBody);
                // A network or HTTP failure shows a toast and leaves the rows unchanged.
                UIUtils.toast("请求数据失败", false);
                if (isLoadMore && page > 0) {
                    page--;
                }
            }
        });
    }


    @Override
    public void getClick(int position) {
        // position comes from the adapter; it indexes this list because productDriverBeanList
        // holds the same rows.
        ProductDriverBean productDriverBean = productDriverBeanList.get(position);
        Intent intent = new Intent(context, PersonReplacePayActivity.class);
        // 状态为5且不是代理时去支付，否则查看详情
        intent.putExtra("usage", (productDriverBean.getStatus() == 5 && productDriverBean.getIs_agent() != 1)?"REPLACE_PAY":"REPLACE_DETAIL");
        // The row's user_id, add_id, id and price go to the next screen as extras; 49 is the
        // request code matched in onActivityResult.
        intent.putExtra("user_id", productDriverBean.getUser_id());
        intent.putExtra("add_id", productDriverBean.getAdd_id());
        intent.putExtra("id", productDriverBean.getId());
        intent.putExtra("money", productDriverBean.getPrice());
        startActivityForResult(intent, 49);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request 49 arrive with result code 50 and a CheckResult extra.
        if (requestCode == 49 && resultCode == 50) {
            if ("AcceptOK".equals(data.getStringExtra("CheckResult"))) {
                //成功，更新UI
                rg_waybill_status.clearCheck();
                // clearCheck runs first so that check always fires the listener, even when this
                // tab is already selected. The listener runs twice: once with -1, which clears the
                // rows, and once with the tab id, which reloads page 0. Example: on 待审核, AcceptOK
                // switches the list to type 5.
                rg_waybill_status.check(R.id.rb_ysz);
            }
            if ("RejectOK".equals(data.getStringExtra("CheckResult"))) {
                //成功，更新UI
                rg_waybill_status.clearCheck();
                // RejectOK moves the list back to the type 4 tab in the same way.
                rg_waybill_status.check(R.id.rb_dth);
            }
        }
        // A PayResult of Success with request 47 and result 48 switches to the 已支付 tab (type 6) in
        // the same way.
        if (requestCode == 47 && resultCode == 48) {
            if ("Success".equals(data.getStringExtra("PayResult"))) {
                //支付成功，更新UI
                rg_waybill_status.clearCheck();
                rg_waybill_status.check(R.id.rb_dsh);
            }
        }
    }

    @Override
    public void agreeClick(int position) {

    }

    @Override
    public void rejectClick(int position) {

    }

    @Override
    public void addClick(int position) {

    }
}
