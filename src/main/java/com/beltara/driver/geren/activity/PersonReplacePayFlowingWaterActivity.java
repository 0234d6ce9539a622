/*
 * Shows a paged list of payment flow records for the current user, filtered by payment status
 * through a group of radio tabs, and opens a detail screen when a row is tapped. Every load goes
 * through getWaybillList. It sends the page, a fixed page size of 15, MyApplication.USERID and a
 * status type code. It then replaces the rows for a refresh or tab change, or appends them for
 * load-more. The fields page and type are shared by the refresh, load-more and tab listeners, and
 * productDriverBeanList mirrors the adapter rows so that a click position can be resolved to a
 * record.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ReplacePayFlowingWaterBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.adapter.PersonReplacePayFlowingWaterAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:代收代付 流水列表
 */

public class PersonReplacePayFlowingWaterActivity extends BaseActivity implements PersonReplacePayFlowingWaterAdapter.OnThreeClick {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;

    /**
     * Tab group whose selection decides the type code sent with each request; its listener resets
     * paging on every change.
     */
    @BindView(R.id.rg_waybill_status)
    RadioGroup rg_waybill_status;
    @BindView(R.id.rb_waiting)
    RadioButton rb_waiting;
    @BindView(R.id.rb_checked)
    RadioButton rb_checked;
    @BindView(R.id.rb_unchecked)
    RadioButton rb_unchecked;
    @BindView(R.id.rb_djs)
    RadioButton rb_djs;
    @BindView(R.id.rb_yjs)
    RadioButton rb_yjs;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * llEmpty is the full-page empty layout for a first page with no rows, while tv_noData is the
     * smaller notice used when a later page comes back empty or with a non-zero status.
     */
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    @BindView(R.id.tv_noData)
    TextView tv_noData;


    private Context context;
    /**
     * The adapter is filled only through refresh (replace) and more (append) in getWaybillList.
     */
    private PersonReplacePayFlowingWaterAdapter adapter;

    /**
     * The activity keeps its own copy of the rows. It is cleared whenever the adapter is replaced
     * and appended whenever the adapter is appended, so getClick can look up a record by adapter
     * position.
     */
    private List<ReplacePayFlowingWaterBean> productDriverBeanList = new ArrayList<ReplacePayFlowingWaterBean>();

    /**
     * Read from the launching intent's extras in initData; the requests send MyApplication.USERID,
     * not this value.
     */
    String captionWaybillUserId;
    String captionWaybillCph;


    /**
     * Current page, starting at 1. It is reset to 1 on refresh and tab change and incremented by
     * load-more, and a failed load-more only decrements it while it is above 1, so it never drops
     * below 1.
     */
    int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so it is already set if the base class builds the views
        // during that call; initView passes it to the header, footer, layout manager and adapter.
        this.context = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_person_flowing_water_list);
        ButterKnife.bind(this);
        tv_title.setText("支付流水");
        tv_operate.setVisibility(View.GONE);

        rb_waiting.setText("支付中");
        rb_waiting.setVisibility(View.VISIBLE);
        rb_checked.setText("支付成功");
        rb_checked.setVisibility(View.VISIBLE);
        rb_unchecked.setText("支付失败");
        rb_unchecked.setVisibility(View.VISIBLE);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The header closes on a 2-second timer rather than when the response arrives, so
                // it can close before or after the data shows.
                refreshLayout.finishRefresh(2000);
                // Back to the first page; isLoadMore is false, so the result replaces the adapter
                // contents instead of being appended.
                page = 1;
                getWaybillList(false, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Passing true makes getWaybillList advance page and append the result instead of
                // replacing the rows.
                getWaybillList(true, type);

            }
        });
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int i, int i1, int i2, int i3) {
                // Any scroll of the list hides the end-of-list notice again.
                tv_noData.setVisibility(View.GONE);
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with its own empty list; rows reach it only through refresh and more.
        adapter = new PersonReplacePayFlowingWaterAdapter(context, new ArrayList<>());
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);


        //默认选中支付中
        rb_waiting.setChecked(true);

        // 切换支付状态
        rg_waybill_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every selection change empties the activity-side rows, including a clear to no
                // selection (id -1), which matches no case and loads nothing.
                productDriverBeanList.clear();
                // Each tab resets paging and loads page 1 with its own type code, replacing the
                // adapter contents; for example, tapping the failure tab requests page 1 with type
                // 11.
                switch (i) {
                    case R.id.rb_waiting:
                        page = 1;
                        // 支付中
                        type = 1;
                        getWaybillList(false, type);
                        break;
                    case R.id.rb_checked:
                        page = 1;
                        //支付成功
                        type = 111;
                        getWaybillList(false, type);

                        break;
                    case R.id.rb_unchecked:
                        page = 1;
                        //支付失败
                        type = 11;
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
        captionWaybillUserId = getIntent().getStringExtra("user_id");
        captionWaybillCph = getIntent().getStringExtra("cph");
        // The first load uses type 1 and page 1, which matches the tab checked by default in
        // initView.
        getWaybillList(false, type);
    }

    /**
     * Status code of the selected tab, sent as the type parameter. It is set when the instance is
     * created, so the listeners and initData read 1 until a tab changes it.
     */
    int type = 1;

    /**
     * 分页获取指定类型的支付流水
     */
    private void getWaybillList(boolean isLoadMore, int type) {
        RequestParams params = new RequestParams();
        // page is advanced before the request is sent, and a failed load-more rolls it back.
        if (isLoadMore) {
            page += 1;
        }

        // A second load-more on the success tab, for example, sends page 3, limit 15 and type 111.
        params.put("user_id", MyApplication.USERID);
        params.put("limit", 15);
        params.put("page", page);
        params.put("type", type);

        MyLogUtils.debug("TAG", "-----------货主端 司机 列表--params: " + params.toString());
        // The callbacks run when the request completes and read the page field as it is then when
        // they choose the empty view or roll back.
        HttpUtils.getAsyncHttpClient().get("https://api.freight-app.example/api/broker/flowingWater", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // The body is decoded with the platform default charset before being parsed as
                // JSON.
                String s = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    MyLogUtils.e("RESPONSE_BODY", jsonObject.toString());

                    // optInt yields 0 when status is absent, so such a reply is treated as a
                    // success whose data member should be a JSON array of records.
                    if (jsonObject.optInt("status") == 0) {

                        String data = jsonObject.optString("data");
                        List<ReplacePayFlowingWaterBean> list = new Gson().fromJson(data, new TypeToken<List<ReplacePayFlowingWaterBean>>() {
                        }.getType());
                        //展示空布局
                        if (list == null || list.isEmpty()) {

                            // On the first page an empty result clears the rows and shows the
                            // full empty layout; on later pages only the "no more data" text.
                            if (page == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                                productDriverBeanList.clear();
                                adapter.refresh(new ArrayList<>());

                            } else {
                                tv_noData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-empty page hides both empty indicators and updates the
                            // activity list and the adapter in the same way: replace for a first
                            // load, append for load-more.
                            llEmpty.setVisibility(View.GONE);
                            tv_noData.setVisibility(View.GONE);

                            if (!isLoadMore) productDriverBeanList.clear();
                            productDriverBeanList.addAll(list);
                            if (isLoadMore) {
                                adapter.more(list);
                            } else {
                                adapter.refresh(list);
                            }

                        }

                    } else {
                        // A non-zero status on page 1 clears everything and shows the empty
                        // layout; on later pages the rows already shown stay and only the notice
                        // appears.
                        if (page == 1) {

                            llEmpty.setVisibility(View.VISIBLE);
                            productDriverBeanList.clear();
                            adapter.refresh(new ArrayList<>());

                        } else {
                            tv_noData.setVisibility(View.VISIBLE);
                        }
                        // Undoes the advance made at the start of the method so the next load-more
                        // asks for the same page; for example, a rejected page 3 sets page back to
                        // 2.
                        if (isLoadMore && page > 1) {
                            page--;
                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON is recorded as an error event and rolls back a load-more page
                    // without changing the visible list.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    if (isLoadMore && page > 1) {
                        page--;
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // HTTP or network failures record the status code and error, show a toast and roll
                // back a load-more page in the same way.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("请求数据失败", false);
                if (isLoadMore && page > 1) {
                    page--;
                }

            }
        });
    }

    /**
     * agreeClick, rejectClick and addClick have empty bodies here; only getClick acts on a row.
     */
    @Override
    public void agreeClick(int position) {

    }

    @Override
    public void rejectClick(int position) {

    }

    @Override
    public void addClick(int position) {

    }

    @Override
    public void getClick(int position) {
        // The position indexes the activity-side list, so this relies on that list holding the
        // same rows in the same order as the adapter.
        ReplacePayFlowingWaterBean flowingWaterBean = productDriverBeanList.get(position);

        Intent intent = new Intent(context, PersonFlowingWaterDetailActivity.class);
        intent.putExtra("driver_name", flowingWaterBean.getDriver_name());
        // Concatenating with "" converts each value to text, and a null value becomes the text
        // null.
        intent.putExtra("add_time", "" + flowingWaterBean.getAdd_time());
        // The pay time is formatted by MyLogUtils.transForDate1 with the pattern yyyy-MM-dd
        // HH:mm:ss before being passed on.
        intent.putExtra("pay_time", MyLogUtils.transForDate1("" + flowingWaterBean.getPay_time(), "yyyy-MM-dd HH:mm:ss"));
        intent.putExtra("money_bill", flowingWaterBean.getMoney_bill());
        intent.putExtra("cph", "" + flowingWaterBean.getCph());
        // Two ids are joined into one extra with a hyphen; add_id 12 and yund_id 34 give 12-34.
        intent.putExtra("add_id-yund_id", flowingWaterBean.getAdd_id() + "-" + flowingWaterBean.getYund_id());
        intent.putExtra("syr", "" + flowingWaterBean.getSyr());
        intent.putExtra("true_name", "" + flowingWaterBean.getTrue_name());
        intent.putExtra("account", "" + flowingWaterBean.getAccount());
        intent.putExtra("dealNo", "" + flowingWaterBean.getDealNo());
        intent.putExtra("shkg", "" + flowingWaterBean.getShkg());
        intent.putExtra("yfdj", "" + flowingWaterBean.getYfdj());
        intent.putExtra("yfkj", "" + flowingWaterBean.getYfkj());
        intent.putExtra("yfzb", "" + flowingWaterBean.getYfzb());
        context.startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RadioGroup.check does nothing when that button is already checked, so the group is
        // cleared first to force a checked-change and a fresh load of the chosen tab.
        if (requestCode == 49 && resultCode == 50) {

            String checkResult = data.getStringExtra("CheckResult");
            if ("AcceptOK".equals(checkResult)) {
                rg_waybill_status.clearCheck();
                rg_waybill_status.check(R.id.rb_checked);

            }
            if ("RejectOK".equals(checkResult)) {
                rg_waybill_status.clearCheck();
                rg_waybill_status.check(R.id.rb_unchecked);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // For this request and result code pair, a Success result switches to the failure tab in
        // the same clear-then-check way.
        if (requestCode == 47 && resultCode == 48) {

            String aSuccess = data.getStringExtra("CheckResult");
            if ("Success".equals(aSuccess) ) {
                rg_waybill_status.clearCheck();
                rg_waybill_status.check(R.id.rb_unchecked);
            }
        }
    }
}
